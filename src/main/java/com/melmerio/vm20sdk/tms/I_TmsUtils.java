/*
 * Gives the TMS download code C-like calls over Java byte arrays. Most calls forward to ByteUtils
 * or CommonConvert, while the range fill, the compare, the zero-terminated string calls and the
 * ini lookup are done here. The string helpers treat a zero byte as the end of text. strcpy and
 * strcat cut the copy at the destination's length and write the terminating zero only when there
 * is room for it. Timing goes through Ex37Comm: the start value from TimerSet_Api is passed back
 * to TimerCheck_Api together with a timeout in milliseconds.
 */
package com.melmerio.vm20sdk.tms;

import com.melmerio.mispos.component.Ex37Comm;
import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Arrays;

/**
 * C-style buffer, string, ini and timer helpers of the TMS download.
 */
public class I_TmsUtils {

    public static byte[] subBytes(byte[] src, int off, int len) {
        return ByteUtils.subBytes(src, off, len);
    }

    public static byte[] subBytes(byte[] src, int off) {
        // Copies from off to the end of src. An off equal to src.length gives an empty array, and
        // a larger off throws.
        return Arrays.copyOfRange(src, off, src.length);
    }

    public static void memset(byte[] buf, int value, int len) {
        ByteUtils.memset(buf, value, len);
    }

    public static void memset(byte[] buf, int off, char value, int len) {
        // Fills only the range [off, off + len), keeping the low 8 bits of value. A range that
        // runs past the end of buf throws.
        Arrays.fill(buf, off, off + len, (byte) value);
    }

    public static void memcpy(byte[] dst, byte[] src) {
        ByteUtils.memcpy(dst, src);
    }

    public static void memcpy(byte[] dst, byte[] src, int len) {
        ByteUtils.memcpy(dst, src, len);
    }

    public static void memcpy(byte[] dst, String src) {
        // String.getBytes uses the platform default charset, as do the other String overloads.
        memcpy(dst, src.getBytes());
    }

    public static void memcpy(byte[] dst, String src, int len) {
        memcpy(dst, src.getBytes(), len);
    }

    public static void memcpy(byte[] dst, int dstOff, byte[] src, int srcOff, int len) {
        ByteUtils.memcpy(dst, dstOff, src, srcOff, len);
    }

    public static void memcpy(byte[] dst, int dstOff, String src, int srcOff, int len) {
        memcpy(dst, dstOff, src.getBytes(), srcOff, len);
    }

    /**
     * Text such as "/x23/x23" with each prefix replaced by repl, read as hex: len bytes into dst.
     */
    public static void memcpyHex(byte[] dst, String src, String prefix, String repl, int len) {
        memcpy(dst, CommonConvert.ascStringToBCD(src.replace(prefix, repl)), len);
    }

    public static int memcmp(byte[] a, byte[] b, int len) {
        // Bytes are compared as unsigned values, so 0x90 against 0x10 returns 144 - 16 = 128,
        // which is positive. Both arrays need at least len bytes.
        for (int i = 0; i < len; i++)
            if (a[i] != b[i]) return (a[i] & 0xFF) - (b[i] & 0xFF);
        return 0;
    }

    public static int strlen(byte[] s) {
        // Stops at the first zero byte, or at the array's end when there is none, so an
        // unterminated buffer reports its full length.
        int n = 0;
        while (n < s.length && s[n] != 0) n++;
        return n;
    }

    public static void strcpy(byte[] dst, byte[] src) {
        // A src of "ABC" followed by a zero byte, copied into a 2-byte dst, leaves "AB" with no
        // terminator.
        int n = Math.min(strlen(src), dst.length);
        System.arraycopy(src, 0, dst, 0, n);
        if (n < dst.length) dst[n] = 0;
    }

    public static void strcpy(byte[] dst, String src) {
        strcpy(dst, src.getBytes());
    }

    public static void strcat(byte[] dst, String src) {
        byte[] s = src.getBytes();
        // When dst holds no zero byte, off equals dst.length and n is 0, so nothing is appended.
        int off = strlen(dst), n = Math.min(s.length, dst.length - off);
        System.arraycopy(s, 0, dst, off, n);
        if (off + n < dst.length) dst[off + n] = 0;
    }

    /**
     * Value of key in [section] of an ini file, or def when the file, section or key is missing.
     */
    public static String getValue(String iniPath, String section, String key, String def) {
        boolean inSection = false;
        try (BufferedReader reader = new BufferedReader(new FileReader(iniPath))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith("[")) {
                    // Every header line resets inSection, so only the keys under the exact,
                    // case-sensitive section name are matched.
                    inSection = line.equals("[" + section + "]");
                } else if (inSection && line.startsWith(key) && line.substring(key.length()).trim().startsWith("=")) {
                    // The key must be followed only by spaces before '=', so key "tid" does not
                    // match "tidx=1". For "Port = 8080" the value is "8080", taken after the first
                    // '='.
                    return line.substring(line.indexOf('=') + 1).trim();
                }
            }
        } catch (Exception e) {
            // A missing or unreadable file ends up here and the default is returned.
            I_Log.writeLog(e);
        }
        return def;
    }

    public static int bytesToInt(byte[] b) {
        return CommonConvert.bytesToInt(b);
    }

    public static byte[] intToBytes(int v) {
        return CommonConvert.intToBytes(v);
    }

    public static String bytes2HexString(byte[] b) {
        return CommonConvert.bytes2HexString(b);
    }

    public static int TimerSet_Api() {
        return Ex37Comm.TimerSet_Api();
    }

    public static int TimerCheck_Api(int start, int timeoutMs) {
        return Ex37Comm.TimerCheck_Api(start, timeoutMs);
    }
}
