/*
 * Runs one request/response exchange with the device at Content.MAC_ADDR over BluetoothConnect. It
 * writes the LRC into the outgoing frame, connects with up to ten seconds of retries, sends, waits
 * for the reply and checks the reply's LRC again. The static SendRecvFlag lets only one exchange
 * run at a time, and CancleCmd allows a cancel frame onto the same link while
 * MposSendRecvPacketCancle waits. Results are the reply length on success, -1025 when connecting
 * fails, -1026 when busy or sending fails, and -1027 when receiving or checking fails.
 */
package com.melmerio.mispos.component;

import com.melmerio.mispos.comm.BluetoothConnect;
import com.melmerio.vm20sdk.constants.Content;
import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;
import com.melmerio.vm20sdk.utils.DesUtils;
import com.melmerio.vm20sdk.utils.Log;

/**
 * 发送接收逻辑
 */
public class TranProc {


	/** 发送接收状态0：空闲，1：正在发送接收，发送接收中，不能切换到发送接收状态 */
	static int SendRecvFlag = 0;
	/** 取消命令状态，0：没有给机具下取消命令，1：已经给机具下取消命令，2：已经给机具取消命令，并反应回商户 */
	static int CancleCmd = 0;
	/**
	 * Description:发送接接数据逻辑
	 */
	public static int MposSendRecvPacket(byte[] pbtSendBuf, int nSendLen,
										 byte[] pbtRecvBuf, int TimeOut) {
		int ret;
		ret = 0;
		byte szTxBuf[] = pbtSendBuf;
		byte szRxBuf[] = pbtRecvBuf;
		int nTxl = nSendLen;
		if (SendRecvFlag != 0) {// 已经处于发送接收状态具不能进行多次发送
			return -1026;
		}
		SendRecvFlag = 1;// 改变状态，要发送了
		// The LRC is the XOR of the nTxl-3 bytes from index 1, written in place into the
		// second-to-last byte ahead of ETX. For example, a 9-byte frame XORs indices 1 to 6 into
		// index 7. The caller's buffer is changed.
		byte[] SendLrc = ByteUtils.subBytes(pbtSendBuf, 1, nTxl - 3);
		int iLrc = DesUtils.XorCalc_Api(SendLrc, nTxl - 3);
		szTxBuf[nTxl - 2] = (byte) iLrc;

		// Instances share one static socket, so a link left open by an earlier call is reused and
		// Connect returns at once.
		BluetoothConnect bluetooth = new BluetoothConnect();
		do {
			ret = bluetooth.Connect(Content.MAC_ADDR, 10);
			Log.writeLog("Connect=" + ret);
			if (ret != 0) {
				ret = -1025;
				SendRecvFlag = 0;// 改变状态回到空闲状态
				break;
			} else {
				ret = bluetooth.BluetoothSend(szTxBuf, nTxl);
				Log.writeLog("Send=" + ret + "Send len:" + nTxl
						+ "  Send data:" + CommonConvert.bytes2HexString(ByteUtils.subBytes(szTxBuf, 0, nTxl)));
				if (ret != 0) {
					ret = -1026;
					SendRecvFlag = 0;// 改变状态回到空闲状态
					bluetooth.Close();
					break;
				} else {
					byte[] rLen = new byte[4];
					try {
						// TimeOut is in seconds, with 0 waiting without limit. On 255 the link is
						// closed so the next call reconnects; on success it stays open.
						ret = bluetooth.BluetoothRecv(szRxBuf, rLen, TimeOut);
						Log.writeLog("Recv=" + ret);
						if (ret == 255) {
							SendRecvFlag = 0;// 改变状态回到空闲状态
							bluetooth.Close();
						}
					} catch (Throwable e) {
						e.printStackTrace();
						bluetooth.Close();
						return -1027;
					}
					// len is the whole frame size, from start byte to ETX, as counted by
					// BluetoothRecv.
					int len = CommonConvert.bytesToInt(rLen);
					Log.writeLog("Recv len:" + len + "  Recv data:"
							+ CommonConvert.bytes2HexString(ByteUtils.subBytes(szRxBuf, 0, len)));
					if (ret != 0) {
						ret = -1027;
						SendRecvFlag = 0;// 改变状态回到空闲状态
						break;
					} else {
						// Recomputes the XOR that BluetoothRecv already checked, over the len-3
						// bytes from index 1, against the byte before ETX.
						byte[] byData = ByteUtils.subBytes(szRxBuf, 1, len - 3);
						int xor = DesUtils.XorCalc_Api(byData, len - 3);
						if (xor != (szRxBuf[len - 2] & 0xFF)) {
							Log.writeLog("检验失败");
							ret = -1027;
							SendRecvFlag = 0;// 改变状态回到空闲状态
							break;
						}
						ret = len;
					}
				}
			}
		} while (false);
		SendRecvFlag = 0;
		return ret;
	}

	/**
	 * Description:发送接接数据逻辑
	 */
	public static int MposSendRecvPacketCancle(byte[] pbtSendBuf, int nSendLen,
											   byte[] pbtRecvBuf, int TimeOut) {
		int ret;

		ret = 0;
		byte szTxBuf[] = pbtSendBuf;
		byte szRxBuf[] = pbtRecvBuf;
		int nTxl = nSendLen;

		if (SendRecvFlag != 0) {// 已经处于发送接收状态具不能进行多次发送
			return -1026;
		}
		SendRecvFlag = 1;// 改变状态，要发送了
		CancleCmd = 0;// 取消状态无效
		byte[] SendLrc = ByteUtils.subBytes(pbtSendBuf, 1, nTxl - 3);
		int iLrc = DesUtils.XorCalc_Api(SendLrc, nTxl - 3);
		szTxBuf[nTxl - 2] = (byte) iLrc;

		BluetoothConnect bluetooth = new BluetoothConnect();
		do {
			ret = bluetooth.Connect(Content.MAC_ADDR, 10);
			Log.writeLog("Connect=" + ret);
			if (ret != 0) {
				ret = -1025;
				SendRecvFlag = 0;// 改变状态回到空闲状态
				break;
			} else {
				ret = bluetooth.BluetoothSend(szTxBuf, nTxl);
				if (ret != 0) {
					ret = -1026;
					SendRecvFlag = 0;// 改变状态回到空闲状态
					bluetooth.Close();
					break;
				} else {
					// Set only after the send succeeded; from here until the reply arrives or
					// fails, MposSendCanclePacket may send.
					CancleCmd = 1;// 已经给机具下了取消命令
					byte[] rLen = new byte[4];
					try {
						ret = bluetooth.BluetoothRecv(szRxBuf, rLen, TimeOut);
						Log.writeLog("Recv=" + ret);
						if (ret == 255) {
							SendRecvFlag = 0;// 改变状态回到空闲状态
							CancleCmd = 0;// 回到没有下取消命令的状态
							bluetooth.Close();
						}
					} catch (Throwable e) {
						e.printStackTrace();
						bluetooth.Close();
						return -1027;
					}
					int len = CommonConvert.bytesToInt(rLen);
					Log.writeLog("Recv len:" + len + "  Recv data:"
							+ CommonConvert.bytes2HexString(ByteUtils.subBytes(szRxBuf, 0, len)));
					if (ret != 0) {
						ret = -1027;
						SendRecvFlag = 0;// 改变状态回到空闲状态
						CancleCmd = 0;// 回到没有下取消命令的状态
						break;
					} else {
						byte[] byData = ByteUtils.subBytes(szRxBuf, 1, len - 3);
						int xor = DesUtils.XorCalc_Api(byData, len - 3);
						if (xor != (szRxBuf[len - 2] & 0xFF)) {
							Log.writeLog("检验失败");
							ret = -1027;
							SendRecvFlag = 0;// 改变状态回到空闲状态
							CancleCmd = 0;// 回到没有下取消命令的状态
							break;
						}
						ret = len;
					}
				}
			}
		} while (false);

		// Clearing both flags on the way out closes the window for a cancel.
		SendRecvFlag = 0;
		CancleCmd = 0;

		return ret;
	}

	/**
	 * Description:发送取消命令
	 */
	public static int MposSendCanclePacket(byte[] pbtSendBuf, int nSendLen) {
		int ret;
		ret = 0;
		byte szTxBuf[] = pbtSendBuf;
		int nTxl = nSendLen;

		// Both flags are 1 only while MposSendRecvPacketCancle is blocked waiting for its reply,
		// so this must be called from another thread during that wait; otherwise it returns -1026.
		if (SendRecvFlag != 1 || CancleCmd != 1) {// 如果现在的状态不是给机具下取消命令的状态，那就缺省为用户已掉线，不能下发取消命令
			return -1026;
		}
		byte[] SendLrc = ByteUtils.subBytes(pbtSendBuf, 1, nTxl - 3);
		int iLrc = DesUtils.XorCalc_Api(SendLrc, nTxl - 3);
		szTxBuf[nTxl - 2] = (byte) iLrc;

		BluetoothConnect bluetooth = new BluetoothConnect();
		do {
			// The shared socket is normally still open from the waiting exchange, so Connect
			// reuses it and the frame goes out on the same link. No reply is read here.
			ret = bluetooth.Connect(Content.MAC_ADDR, 10);
			if (ret != 0) {
				ret = -1025;
				SendRecvFlag = 0;// 改变状态回到空闲状态
				CancleCmd = 2;// 已经给机具下了取消命令，并且已经给商户回复了
				break;
			} else {
				ret = bluetooth.BluetoothSend(szTxBuf, nTxl);
				if (ret != 0) {
					ret = -1026;
					SendRecvFlag = 0;// 改变状态回到空闲状态
					CancleCmd = 2;// 已经给机具下了取消命令，并且已经给商户回复了
					bluetooth.Close();
					break;
				} else {
					// Every outcome sets CancleCmd to 2 and frees SendRecvFlag, so a second cancel
					// is refused until a new exchange starts.
					ret = 0;
					SendRecvFlag = 0;// 改变状态回到空闲状态
					CancleCmd = 2;// 已经给机具下了取消命令，并且已经给商户回复了

				}
			}
		} while (false);
		return ret;
	}
}
