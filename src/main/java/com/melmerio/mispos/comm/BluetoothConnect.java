/*
 * Keeps one RFCOMM link to a device given by MAC address and moves framed packets over it. The
 * socket and both streams are static, so every instance shares one link. Connect opens a socket
 * only when none is held, BluetoothSend takes both streams from it, and BluetoothRecv reads the
 * input stream that a send stored, so a receive needs a send first. Received frames are a start
 * byte, a two-byte length L, content, an LRC byte and ETX (3), L+4 bytes in all. Methods return 0
 * on success and small positive codes on failure rather than throwing.
 */
package com.melmerio.mispos.comm;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;
import com.melmerio.vm20sdk.utils.DateUtils;
import com.melmerio.vm20sdk.utils.DesUtils;
import com.melmerio.vm20sdk.utils.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * 蓝牙连接类
 */
public class BluetoothConnect {


	/**
	 * Description:定义变量
	 *
	 */
	private static final UUID MY_UUID = UUID
			.fromString("00001101-0000-1000-8000-00805F9B34FB");

	private static OutputStream blueout = null;
	private static InputStream bluein = null;
	public static BluetoothSocket bluesocket = null;
	private BluetoothAdapter mBluetoothAdapter = BluetoothAdapter
			.getDefaultAdapter();

	/**
	 * Description:关闭蓝牙连接
	 *
	 */
	public void Close() {
		// Each reference is nulled after its close, so a second Close does nothing. If a close
		// throws, the socket reference is still dropped, so the next Connect builds a new socket.
		try {
			if (bluein != null) {
				bluein.close();
				bluein = null;
			}
			if (blueout != null) {
				blueout.close();
				blueout = null;
			}
			if (bluesocket != null) {
				bluesocket.close();
				bluesocket = null;
			}
		} catch (Exception e) {
			bluesocket = null;
			e.printStackTrace();
		}

	}
	/**
	 * Description:蓝牙发送
	 *
	 */
	public int BluetoothSend(byte[] pbtSendBuf, int nSendLen) {
		// Only lengths of 1 to 2048 that fit in the buffer are accepted; anything else gives 254
		// without touching the link. Just the first nSendLen bytes are copied and sent, so
		// pbtSendBuf may be larger.
		if (nSendLen > 2048 || nSendLen <= 0)
			return 254;
		if (pbtSendBuf.length < nSendLen)
			return 254;


		byte SendData[] = new byte[nSendLen];
		ByteUtils.memcpy(SendData, pbtSendBuf, nSendLen);
		try {
			// Both streams are refetched on every send; BluetoothRecv has no other source for
			// bluein. With no socket held this throws, and the call returns 255.
			bluein = bluesocket.getInputStream();
			blueout = bluesocket.getOutputStream();
			blueout.write(SendData);
			blueout.flush();
		} catch (Exception e) {
			e.printStackTrace();
			// After a failed write the socket is closed and nulled so the next Connect must dial
			// again; the result is 255 whether or not the closing succeeds.
			try {
				blueout.close();
				bluesocket.close();
				bluesocket = null;

			} catch (Exception ee) {
				return 255;
			}
			return 255;
		}

		return 0;
	}
	/**
	 * Description:蓝牙接收
	 *
	 */
	public int BluetoothRecv(byte[] pbtRecvBuf, byte[] pnRecvLen, int wTimeOut) {

		// Chunks read here are appended to pbtRecvBuf until a whole frame is present. wTimeOut is
		// in seconds; the mask keeps it non-negative, and 0 means no deadline.
		byte szRecv[] = new byte[2048];
		int tmpLen = 0;
		int startMs = DateUtils.TimerSet_Api();
		wTimeOut = wTimeOut & 0x7fffffff;
		try {
			while (true) {
				ByteUtils.memset(szRecv, (byte) 0x00, szRecv.length);
				if (wTimeOut > 0) {
					if (DateUtils.TimerCheck_Api(startMs,
							wTimeOut * 1000) != 0) {
						Log.writeLog("timeout1");
						return 255;
					}
				}
				// Polls without sleeping; while nothing is pending, only the deadline check above
				// ends the wait.
				int nInput = bluein.available();
				if (nInput <= 0)
					continue;
				int nLen = bluein.read(szRecv, 0, Math.min(nInput, szRecv.length));
				if (nLen == 0) {
					// 不限时时读到0字节即退出
					if (wTimeOut <= 0) {
						Log.writeLog("timeout2");
						return 255;
					}
					continue;
				}
				if (nLen < 0 || tmpLen + nLen > pbtRecvBuf.length) {
					Log.writeLog("data error");
					return 255;
				}
				ByteUtils.memcpy(pbtRecvBuf, tmpLen, szRecv, 0, nLen);
				tmpLen += nLen;
				if (tmpLen < 3)
					continue;

				// 长度域为两字节大端
				int nDataLen = (pbtRecvBuf[1] & 0xff) * 256 + (pbtRecvBuf[2] & 0xff);
				if (nDataLen + 4 > pbtRecvBuf.length) {
					Log.writeLog("data error");
					return 255;
				}
				if (tmpLen < (nDataLen + 4))
					continue;

				// Accepted only if the last frame byte is ETX and the XOR of the nDataLen+1 bytes
				// from index 1 (length field and content) equals the LRC. pnRecvLen then gets
				// nDataLen+4 as a four-byte int; bytes read past the frame are not counted.
				if (pbtRecvBuf[nDataLen + 3] == 3) {
					byte[] szTmp = ByteUtils.subBytes(pbtRecvBuf, 1, nDataLen + 1);
					if (DesUtils.XorCalc_Api(szTmp, nDataLen + 1) == (pbtRecvBuf[nDataLen + 2] & 0xff)) {
						ByteUtils.memcpy(pnRecvLen, CommonConvert.intToBytes(nDataLen + 4));
						return 0;
					}
				}
				Log.writeLog("data error");
				return 255;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Log.writeLog("Throwable");
			return 255;
		}
	}
	/**
	 * Description:蓝牙多次接收
	 *
	 */
	public int BluetoothRecvManyTimes(byte[] pbtRecvBuf, byte[] pnRecvLen, int wTimeOut) {
		// Same loop and frame checks as BluetoothRecv; only the scratch buffer is 2050 bytes.
		byte szRecv[] = new byte[2050];

		int tmpLen = 0;
		int startMs = DateUtils.TimerSet_Api();
		wTimeOut = wTimeOut & 0x7fffffff;
		try {
			while (true) {
				ByteUtils.memset(szRecv, (byte) 0x00, szRecv.length);
				if (wTimeOut > 0) {
					if (DateUtils.TimerCheck_Api(startMs, wTimeOut * 1000) != 0) {
						Log.writeLog("timeout1");
						return 255;
					}
				}

				int nInput = bluein.available();
				if (nInput <= 0)
					continue;
				int nLen = bluein.read(szRecv, 0, Math.min(nInput, szRecv.length));
				if (nLen == 0) {
					// 不限时时读到0字节即退出
					if (wTimeOut <= 0) {
						Log.writeLog("timeout2");
						return 255;
					}
					continue;
				}
				if (nLen < 0 || tmpLen + nLen > pbtRecvBuf.length) {
					Log.writeLog("data error");
					return 255;
				}
				ByteUtils.memcpy(pbtRecvBuf, tmpLen, szRecv, 0, nLen);
				tmpLen += nLen;
				if (tmpLen < 3)
					continue;

				// 长度域为两字节大端
				int nDataLen = (pbtRecvBuf[1] & 0xff) * 256 + (pbtRecvBuf[2] & 0xff);
				if (nDataLen + 4 > pbtRecvBuf.length) {
					Log.writeLog("data error");
					return 255;
				}
				if (tmpLen < (nDataLen + 4))
					continue;

				if (pbtRecvBuf[nDataLen + 3] == 3) {
					byte[] szTmp = ByteUtils.subBytes(pbtRecvBuf, 1, nDataLen + 1);
					if (DesUtils.XorCalc_Api(szTmp, nDataLen + 1) == (pbtRecvBuf[nDataLen + 2] & 0xff)) {
						ByteUtils.memcpy(pnRecvLen, CommonConvert.intToBytes(nDataLen + 4));
						return 0;
					}
				}
				Log.writeLog("data error");
				return 255;
			}
		} catch (Throwable e) {
			e.printStackTrace();
			Log.writeLog("Throwable");
			return 255;
		}
	}

	/**
	 * Description:检查连接
	 *
	 */
	private int CheckNetLink() {

		int nRet;
		// Refetches the default adapter each time so BlueConnect uses the current one; returns 0
		// only when an adapter exists and is switched on.
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			nRet = 1;
		} else {
			if (!mBluetoothAdapter.isEnabled()) {
				nRet = 1;
			} else
				nRet = 0;
		}
		return nRet;
	}

	/**
	 * Description:关闭旧连接并重新获取蓝牙适配器
	 *
	 */
	private int Dial(byte[] pszIpAddrPort) {
		try {
			// Connect calls this while the adapter is missing or off, so any held socket is closed
			// and the adapter is refetched before the next attempt.
			if (bluesocket != null) {// 已经连接上了
				try {
					bluesocket.close();
					bluesocket = null;
				} catch (IOException e) {
					bluesocket = null;
				}
			}

			mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		} catch (Exception e) {
			e.printStackTrace();
			return 1;
		}

		return 0;
	}


	/**
	 * Description:连接
	 *
	 */

	public int Connect(String macAddress, int wTimeOut) {
		// With a positive wTimeOut (seconds), attempts repeat until one succeeds or time runs out,
		// which returns 8; with 0, one attempt is made and its code returned. TranProc passes 10,
		// so it retries for up to ten seconds.
		int nRet;
		int startMs = DateUtils.TimerSet_Api();
		wTimeOut = wTimeOut & 0x7fffffff;
		do {
			if (wTimeOut > 0) {
				if (1 == DateUtils.TimerCheck_Api(startMs, wTimeOut * 1000)) {
					return 8;
				}
			}
			if (CheckNetLink() == 0) {
				nRet = BlueConnect(macAddress);
			} else {
				Dial(null);
				nRet = 1;
			}
			if (nRet == 0) {
				break;
			}
		} while (wTimeOut > 0);
		return nRet;
	}

	/**
	 * Description:蓝牙连接
	 *
	 */
	private int BlueConnect(String macAddress) {
		try {
			// A held socket is reused with no check that it is still connected. A new socket needs
			// at least one bonded device, not necessarily the one addressed, and connect() blocks
			// until it opens or throws.
			if (mBluetoothAdapter == null) {
				return 1;
			} else if (bluesocket == null) {
				if (mBluetoothAdapter.getBondedDevices().size() > 0) {
					BluetoothDevice device = mBluetoothAdapter
							.getRemoteDevice(macAddress);
					bluesocket = device
							.createRfcommSocketToServiceRecord(MY_UUID);
					bluesocket.connect();
					return 0;
				} else
					return 1;
			} else {
				return 0;
			}
		} catch (Exception e) {
			// 通过反射直接在RFCOMM通道1上建立连接
			try {
				BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(macAddress);
				Method m = device.getClass().getMethod("createRfcommSocket", int.class);
				bluesocket = (BluetoothSocket) m.invoke(device, 1);
				// cancelDiscovery is retried for up to two seconds until it reports success; the
				// connect then goes ahead either way.
				if(mBluetoothAdapter.isDiscovering()){ //判断蓝牙是否正在搜索，如果正在搜索，就让其取消搜索
					long dwTimesOut = System.currentTimeMillis();
					while((System.currentTimeMillis()-dwTimesOut) <= 2000){
						if(mBluetoothAdapter.cancelDiscovery()){
							break;
						}
					}
				}
				bluesocket.connect();
				return 0;
			}
			catch(Exception ee){


				// When the fallback also fails, the shared streams and socket are released and 1
				// is returned, so the next attempt starts from scratch.
				Close();
				e.printStackTrace();
			return 1;
			}
		}
	}

}
