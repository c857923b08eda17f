/*
 * Collects one framed reply from a serial port supplied through IRs232Oper and passes sends to it.
 * setRs232Oper must be called first, and the port is static, so every caller shares it. Frames
 * start with STX (0x02), carry a big-endian length L in bytes 1 and 2, and end with ETX (3) after
 * L+4 bytes.
 */
package com.melmerio.mispos.component;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;
import com.melmerio.vm20sdk.utils.DesUtils;

/**
 * 通过 IRs232Oper 端口收发数据
 */
public class Ex37Comm {

    /**
     * 发送、接收端口
     */
    public interface IRs232Oper
    {
        //系统收发数据端口
        int portSends(byte[] pSendBuf, int uiSendLen);
        int portRecvs(byte[] pRecvBuf, int uiSize, int uiTimeoutMs);
    }

    private static IRs232Oper mRs232Oper;

    public static void setRs232Oper (IRs232Oper operator) {
        mRs232Oper = operator;
    }
    
    public static int TimerSet_Api()
	{
		// Masking to 31 bits keeps times non-negative. TimerCheck_Api masks the current time the
		// same way and returns 1 once the difference reaches the timeout in milliseconds.
		return (int) (System.currentTimeMillis() & 0x7fffffff);
	}
	
	public static int TimerCheck_Api(int iStartMs, int iTimeoutMs)
	{
		int iCurrMs;
		
		iCurrMs = (int) (System.currentTimeMillis() & 0x7fffffff);
		if(iCurrMs - iStartMs >= (iTimeoutMs & 0x7fffffff))
			return 1;
		return 0;
	}
	
	/** 一次接收 */
	public static int RecvDatas(byte [] sRspData, byte [] sRspDataLen, int iWaitSec)
	{
		byte [] sTmp = new byte[9216];
		
		
		int iOffset, iGetDataLen;
		// State 0 discards input until an STX appears; state 1 appends every later chunk whole.
		int iState = 0; /** 0-等待STX*/
		int iStartMs;
		byte [] sLog;
		
		if(sRspData == null || sRspDataLen == null)
			return -1;
		
		ByteUtils.memset(sTmp, 0x00, sTmp.length);
		iOffset = 0;
		iStartMs = TimerSet_Api();
		while(TimerCheck_Api(iStartMs, iWaitSec*1000)==0){
			// Each port read may wait up to five seconds, so the whole call can run past iWaitSec
			// by up to one read.
			iGetDataLen = mRs232Oper.portRecvs(sTmp, sTmp.length, 5000);
			if(iGetDataLen < 1)
				continue;
			if(iGetDataLen > sTmp.length)
				iGetDataLen = sTmp.length;
			sLog = new byte[32];
			ByteUtils.memcpy(sLog, sTmp, 32);
			if(iState==0)
			{
				int ff;
				// Bytes before the first STX in a chunk are dropped, and a chunk without one is
				// skipped.
				for(ff=0; ff<iGetDataLen; ff++)
				{
					if(sTmp[ff] == 0x02)
						break;
				}
				if(ff==iGetDataLen)
					continue;
				if(iOffset + (iGetDataLen-ff) > sRspData.length)
					return 0xFF;
				ByteUtils.memcpy(sRspData, iOffset, sTmp, ff, iGetDataLen-ff);
				iOffset += iGetDataLen-ff;
				iState = 1;
			}
			else
			{
				if(iOffset + iGetDataLen > sRspData.length)
					return 0xFF;
				ByteUtils.memcpy(sRspData, iOffset, sTmp, 0, iGetDataLen);
				iOffset += iGetDataLen;
			}
			
			// The length bytes are read as unsigned values to get the frame size.
			if(iState==1 && iOffset>=3 && iOffset>=((sRspData[1]&0xFF)*256+(sRspData[2]&0xFF)+4))
			{
				// Only the last byte received is tested, so the reply must end exactly at ETX;
				// trailing bytes make the call return 0xFF.
				if(sRspData[iOffset-1] != 0x03)
				{
					return 0xFF;
				}
				// The length bytes, the data and the LRC before ETX XOR to zero in a sound frame.
				if(DesUtils.XorCalc_Api(ByteUtils.subBytes(sRspData, 1, iOffset - 2), iOffset - 2) != 0)
					return 0xFF;
				// On success sRspDataLen gets the frame length as four bytes. Null arguments give
				// -1, a bad frame 0xFF and a timeout -2.
				ByteUtils.memcpy(sRspDataLen, 0, CommonConvert.intToBytes(iOffset), 0, 4);
				ByteUtils.memcpy(new byte[4], sRspDataLen, 4);
				return 0;
			}
		}
		return -2;
	}
	
	/** 一次发送 */
	public static int SendDatas(byte [] sSendData, int iDataLen)
	{
         if(mRs232Oper == null)
             return -1;

         return mRs232Oper.portSends(sSendData, iDataLen);
	}
	
	public static void Reset()
	{
        if(mRs232Oper == null) {
            return;
        }
		// Drains stale input by reading in 100 ms steps until a read returns nothing, so old bytes
		// do not mix into the next reply.
		byte sRcv[] = new byte[8*1024];

		while(mRs232Oper.portRecvs(sRcv, sRcv.length, 100) >0);
	}
}
