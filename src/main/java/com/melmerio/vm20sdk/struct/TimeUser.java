/*
 * Carries an hour, minute and second as single bytes and serializes them through StructInterface
 * into a 4-byte record. Bytes 0, 1 and 2 hold hour, min and sec, and byte 3 is zero padding.
 * toBean reads the same three offsets back and ignores the padding.
 */
package com.melmerio.vm20sdk.struct;

public class TimeUser implements StructInterface {

	private byte hour;
	private byte min;
	private byte sec;
	
	/**
	 * @return the hour
	 */
	public byte getHour() {
		return hour;
	}
	/**
	 * @param b the hour to set
	 */
	public void setHour(byte b) {
		this.hour = b;
	}
	/**
	 * @return the min
	 */
	public byte getMin() {
		return min;
	}
	/**
	 * @param min the min to set
	 */
	public void setMin(byte min) {
		this.min = min;
	}
	/**
	 * @return the sec
	 */
	public byte getSec() {
		return sec;
	}
	/**
	 * @param sec the sec to set
	 */
	public void setSec(byte sec) {
		this.sec = sec;
	}
	
	@Override
	public byte[] toBytes() {
		byte[] timeUserByte = new byte[size()];
		
		int nLen = 0;
		byte[] bTmp = new byte[1];
		bTmp[0] = hour;
		System.arraycopy(bTmp, 0, timeUserByte, nLen, bTmp.length);
		nLen += bTmp.length;
		
		bTmp = new byte[1];
		bTmp[0] = min;
		System.arraycopy(bTmp, 0, timeUserByte, nLen, bTmp.length);
		nLen += bTmp.length;
		
		bTmp = new byte[1];
		bTmp[0] = sec;
		System.arraycopy(bTmp, 0, timeUserByte, nLen, bTmp.length);
		nLen += bTmp.length;
		
		// nLen is 3 here, so one zero byte is appended to reach 4.
		if(nLen % 4 != 0){
			bTmp = new byte[4 - nLen % 4];
			System.arraycopy(bTmp, 0, timeUserByte, nLen, bTmp.length);
			nLen += bTmp.length;
		}
		return timeUserByte;
	}

	@Override
	public void toBean(byte[] aucData) {
		// Needs at least 3 input bytes; the padding byte is not required.
		int nLen = 0;
		byte[] bTmp = new byte[1];
		System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
		hour = bTmp[0];
		nLen += bTmp.length;
		
		bTmp = new byte[1];
		System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
		min = bTmp[0];
		nLen += bTmp.length;
		
		bTmp = new byte[1];
		System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
		sec = bTmp[0];
		nLen += bTmp.length;
		
	}

	@Override
	public int size() {
		int nLen = 3;
		// 3 % 4 == 3, so 4 - 3 = 1 is added, giving 4.
		if(nLen % 4 != 0){
			nLen += 4 - nLen % 4;
		}
		return nLen;
	}

}
