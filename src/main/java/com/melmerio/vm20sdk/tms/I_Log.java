/*
 * Appends timestamped messages to a daily log file and to the Android log when the static logFlag
 * is set. The other writeLog overloads turn their argument into a string (hex for byte arrays, a
 * bracketed tag prefix, or a stack trace) and pass it to writeLog(String), which does the
 * formatting and file I/O.
 */
package com.melmerio.vm20sdk.tms;

import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringWriter;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class I_Log {
	/**
	 * 存放日志的目录路径
	 */
	public static final String LOG_PATH = "/mnt/sdcard";

	/**
	 * 日志文件名标题
	 */
	public static final String LOG_FILE_TITLE = "Debug";


	/**
	 * true时输出日志，false不输出日志
	 */
	public static boolean logFlag;

	/**
	 * Tells you whether write Log
	 *
	 * @return true -- write Log , else -- not
	 */
	public static boolean isLogFlag() {
		return logFlag;
	}

	/**
	 * Set whether write Log
	 *
	 * @param logFlag : true --write Log , else -- not
	 */
	public static void setLogFlag(boolean logFlag) {
		I_Log.logFlag = logFlag;
	}

	public static void writeLog(byte[] s) {
		writeLog(I_TmsUtils.bytes2HexString(s));
	}

	public static void writeLog(String TAG,byte[] s) {
		writeLog("["+TAG+"] "+I_TmsUtils.bytes2HexString(s));
	}




	/**
	 * write Log into file
	 *
	 * @param ex : exception
	 */
	public static void writeLog(Throwable ex) {
		StringWriter str = new StringWriter();
		PrintWriter writer = new PrintWriter(str);
		ex.printStackTrace(writer);
		writeLog(str.toString());
	}

	public static void writeLog(String TAG,String s) {
		writeLog("["+TAG+"] "+s);
	}


	/**
	 * write Log into file
	 *
	 * @param msg : string message
	 */
	public static void writeLog(String msg) {
		if (logFlag) {
			// One file per day, named LOG_FILE_TITLE followed by the yyyyMMdd date, under
			// LOG_PATH.
			String fileName = LOG_FILE_TITLE
					+ (new SimpleDateFormat("yyyyMMdd", Locale.CHINESE))
					.format(new Date((System.currentTimeMillis())));
			msg = "[" + (new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss SS", Locale.CHINESE))
					.format(new Date((System.currentTimeMillis())))
					+ "]" + msg + "\r\n";
			Log.i("INFO", msg);
			try {
				File file = new File(LOG_PATH + "/" + fileName);
				if (!file.exists())
					file.createNewFile();

				// Seeking to the current file length before writing appends to the file rather
				// than overwriting it.
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				raf.seek(file.length());
				raf.write(msg.getBytes());
				raf.close();

			} catch (Exception e) {

				// I/O failures are printed and swallowed, so logging never throws to the caller.
				e.printStackTrace();

			}
		}
	}
	public static void print(byte[] res) {
		String outp = "";
		writeLog("输出数据:");
		writeLog(res);
		for (int i = 0; i < res.length; i++) {
			if (i % 16 == 0) {
				outp = "";
			}
			String k = new String();
			// Integer.toHexString widens a negative byte to eight hex digits, so 0xAB becomes
			// FFFFFFAB and substring(6) keeps AB; a value of 5 gives "5" and gets a leading zero.
			k = Integer.toHexString(res[i]).toUpperCase();
			if (k.length() > 3)
				outp = outp + k.substring(6);
			else if (k.length() < 2)
				outp = outp + "0" + k;
			else
				outp = outp + k;

			outp = outp + " ";
		}
	}

	/**
	 * Logs nothing; kept for callers.
	 */
	public static void ByteLog(String ErrCode, Throwable t, String str, int nSend, int nRecv) {
	}

}
