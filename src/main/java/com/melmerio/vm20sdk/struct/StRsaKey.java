/*
 * Holds an RSA key record as fixed-size buffers and converts it to and from a flat byte layout
 * through StructInterface. toBytes writes the modulus length, the modulus buffer, the exponent
 * length, the exponent buffer and the key-info buffer in that order, and toBean reads them back in
 * the same order. size, toBytes and toBean all take each buffer's width from the current array
 * length, so replacing an array through a setter changes the layout for all three. With the
 * default arrays the record is 4+512+4+512+128 = 1160 bytes.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class StRsaKey implements StructInterface{
	// 模长
	public int iModulusLen;
	// 模
	public byte[] aucModulus = new byte[512];//最大512
	// 指数长度
	public int iExponentLen;
	// 指数 最大512
	public byte[] aucExponent = new byte[512];
	// 密钥信息
	public byte[] aucKeyInfo = new byte[128];
	public int getiModulusLen() {
		return iModulusLen;
	}
	public void setiModulusLen(int iModulusLen) {
		this.iModulusLen = iModulusLen;
	}
	public byte[] getAucModulus() {
		return aucModulus;
	}
	public void setAucModulus(byte[] aucModulus) {
		this.aucModulus = aucModulus;
	}
	public int getiExponentLen() {
		return iExponentLen;
	}
	public void setiExponentLen(int iExponentLen) {
		this.iExponentLen = iExponentLen;
	}
	public byte[] getAucExponent() {
		return aucExponent;
	}
	public void setAucExponent(byte[] aucExponent) {
		this.aucExponent = aucExponent;
	}
	public byte[] getAucKeyInfo() {
		return aucKeyInfo;
	}
	public void setAucKeyInfo(byte[] aucKeyInfo) {
		this.aucKeyInfo = aucKeyInfo;
	}
	@Override
	public byte[] toBytes() {
		byte[] bRsaKey = new byte[size()];
		byte[] bTmp = CommonConvert.intToBytes(iModulusLen);
		System.arraycopy(bTmp, 0, bRsaKey, 0, bTmp.length);
		// The offset advances by the 4 bytes reserved for the length field.
		int len = 4;
		bTmp = new byte[aucModulus.length];
		bTmp = aucModulus;
		System.arraycopy(bTmp, 0, bRsaKey, len, bTmp.length);
		len += bTmp.length;
		bTmp = CommonConvert.intToBytes(iExponentLen);
		System.arraycopy(bTmp, 0, bRsaKey, len, bTmp.length);
		len += 4;
		bTmp = new byte[aucExponent.length];
		bTmp = aucExponent;
		System.arraycopy(bTmp, 0, bRsaKey, len, bTmp.length);
		len += bTmp.length;
		bTmp = new byte[aucKeyInfo.length];
		bTmp = aucKeyInfo;
		System.arraycopy(bTmp, 0, bRsaKey, len, bTmp.length);
		len += bTmp.length;
		// Pads to a multiple of 4; with the default widths 1160 % 4 == 0, so nothing is added, and
		// any padding bytes are already zero in the new array.
		if (len % 4 != 0) {
			bTmp = new byte[4 - len % 4];
			System.arraycopy(bTmp, 0, bRsaKey, len, bTmp.length);
			len += bTmp.length;
		}
		return bRsaKey;
	}
	@Override
	public int size() {
		int len = 4;
		len += aucModulus.length;
		len += 4;
		len += aucExponent.length;
		len += aucKeyInfo.length;
		if (len % 4 != 0) {
			len += 4 - len % 4;
		}
		return len;
	}
	@Override
	public void toBean(byte[] aucData) {
		int nOffset = 0;
		byte[] bTmp = new byte[4];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		this.iModulusLen = CommonConvert.bytesToInt(bTmp);
		nOffset += bTmp.length;
		// Reads as many bytes as the current modulus array holds and installs a fresh copy, so
		// later changes to aucData do not reach this object; aucData shorter than the unpadded
		// total makes arraycopy throw IndexOutOfBoundsException.
		bTmp = new byte[this.aucModulus.length];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		this.aucModulus = bTmp;
		nOffset += bTmp.length;
		
		bTmp = new byte[4];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		this.iExponentLen = CommonConvert.bytesToInt(bTmp);
		nOffset += bTmp.length;
		
		bTmp = new byte[this.aucExponent.length];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		this.aucExponent = bTmp;
		nOffset += bTmp.length;
		
		bTmp = new byte[this.aucKeyInfo.length];
		System.arraycopy(aucData, nOffset, bTmp, 0, bTmp.length);
		this.aucKeyInfo = bTmp;
		nOffset += bTmp.length;
	}
}
