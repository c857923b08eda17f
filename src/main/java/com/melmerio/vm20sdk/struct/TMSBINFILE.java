/*
 * Describes a binary file entry as a 20-byte name plus two numeric fields and packs it into a
 * 28-byte layout: the name at offset 0, BinFileLen at 20 and BinFileType at 24. toBytes and toBean
 * use the same offsets, converting the numbers with CommonConvert.longToBytes and bytesToLong.
 * size returns the constant 28 rather than measuring the fields.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class TMSBINFILE {
	byte[] BinFileName = new byte[20];
	/**
	 * @return the binFileName
	 */
	public byte[] getBinFileName() {
		return BinFileName;
	}
	/**
	 * @param binFileName the binFileName to set
	 */
	public void setBinFileName(byte[] binFileName) {
		// Resets the existing 20-byte buffer and copies at most 20 bytes into it: a 25-byte name
		// keeps its first 20 bytes, and a 5-byte name fills offsets 0 to 4 only.
		int nLen = BinFileName.length > binFileName.length ? binFileName.length : BinFileName.length;
		ByteUtils.memset(BinFileName, 0, BinFileName.length);
		System.arraycopy(binFileName, 0, BinFileName, 0, nLen);
	}
	long BinFileLen;
	/**
	 * @return the binFileLen
	 */
	public long getBinFileLen() {
		return BinFileLen;
	}
	/**
	 * @param binFileLen the binFileLen to set
	 */
	public void setBinFileLen(long binFileLen) {
		BinFileLen = binFileLen;
	}
	long BinFileType;
	/**
	 * @return the binFileType
	 */
	public long getBinFileType() {
		return BinFileType;
	}
	/**
	 * @param binFileType the binFileType to set
	 */
	public void setBinFileType(long binFileType) {
		BinFileType = binFileType;
	}
	public byte[] toBytes()
	{
		byte[] apdu = new byte[size()];
		byte[] bTmp = new byte[BinFileName.length];
		bTmp = BinFileName;
		int nOffset = 0;
		System.arraycopy(bTmp, 0, apdu, nOffset, bTmp.length);
		nOffset += bTmp.length;
		
		bTmp = CommonConvert.longToBytes(BinFileLen);
		System.arraycopy(bTmp, 0, apdu, nOffset, bTmp.length);
		// Each numeric field gets a 4-byte slot in the 28-byte layout, so the offset moves by 4.
		nOffset += 4;
		
		bTmp = CommonConvert.longToBytes(BinFileType);
		System.arraycopy(bTmp, 0, apdu, nOffset, bTmp.length);
		nOffset += 4;
		
		// 28 % 4 == 0, so this padding step adds no bytes.
		if ( nOffset%4 != 0)
		{
			bTmp = new byte[4 - nOffset%4];
			System.arraycopy(bTmp, 0, apdu, nOffset, bTmp.length);
			nOffset += bTmp.length;
		}
		
		return apdu;
	}
	public void toBean(byte[] aucData)
	{
		int nOffset = 0;
		byte[] bTmp = new byte[BinFileName.length];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		// Unlike setBinFileName, this replaces the name array with a fresh 20-byte copy.
		BinFileName = bTmp;
		nOffset += BinFileName.length;
		
		bTmp = new byte[4];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		BinFileLen = CommonConvert.bytesToLong(bTmp);
		nOffset += 4;
		
		bTmp = new byte[4];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		BinFileType = CommonConvert.bytesToLong(bTmp);
		nOffset += 4;
	}
	public int size() {
		int nSize = 20;
		nSize += 4;
		nSize += 4;
		return nSize;
	}
}
