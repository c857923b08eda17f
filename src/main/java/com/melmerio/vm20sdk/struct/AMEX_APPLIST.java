/*
 * Holds one application entry and converts it to and from a fixed byte record. The entry has an
 * AID, kernel settings, three limit-check flags, four limits, three TAC arrays and a reserved
 * block. toBytes writes the fields in declaration order, with each limit taking 4 bytes, and pads
 * the record to a multiple of 4; toBean reads them back in the same order. Both rely on size(),
 * which computes the record length from the current array lengths. With the default arrays the
 * record is 188 bytes: 186 bytes of fields plus 2 padding bytes.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class AMEX_APPLIST {
	/**
	 * The initial array lengths fix the record layout, because toBean, toBytes and size() all use
	 * AID.length and the other array lengths. Replacing an array through a setter with one of a
	 * different length shifts every later offset.
	 */
	public byte[] AID= new byte[16];         /*!< AID*/
	public byte AidLen;                      /*!< AID length*/
	public byte[] Version= new byte[2];      /*!< Version*/
	public byte KernelID;                      /*!< kernel Id*/
	public byte KernelConfig;                  /*!< kernel config*/
	public byte TransLimitCheck;             /*!< [0x00]:Not Support 0x01:Support*/
	public byte CVMLimitCheck;               /*!< [0x00]:Not Support 0x01:Support*/
	public byte FloorLimitCheck;             /*!< [0x00]:Not Support 0x01:Support*/
	/**
	 * Each of the four limits takes exactly 4 bytes in the record even though the field is a long;
	 * CommonConvert does the conversion both ways.
	 */
	public long TransLimit;                  /*!< Transaction Limit*/
	public long CVMLimit;                    /*!< CVM Limit*/
	public long FloorLimit;                  /*!< Floor Limit*/
	public long CLTransLimit;
	public byte[] TACDenial= new byte[6];        /*!< TAC Denial*/
	public byte[] TACOnline= new byte[6];        /*!< TAC Online*/
	public byte[] TACDefault= new byte[6];       /*!< TAC Default*/
	public byte[] reserved = new byte[128];
	public byte[] getAID() {
		return AID;
	}
	/**
	 * Stores the caller's array itself, so later changes to that array also appear here and in
	 * toBytes, and its length becomes the AID width in the layout.
	 */
	public void setAID(byte[] AID) {
		this.AID = AID;
	}
	public byte getAidLen() {
		return AidLen;
	}
	public void setAidLen(byte aidLen) {
		AidLen = aidLen;
	}
	public byte[] getVersion() {
		return Version;
	}
	public void setVersion(byte[] version) {
		Version = version;
	}
	public byte getKernelID() {
		return KernelID;
	}
	public void setKernelID(byte kernelID) {
		KernelID = kernelID;
	}
	public byte getKernelConfig() {
		return KernelConfig;
	}
	public void setKernelConfig(byte kernelConfig) {
		KernelConfig = kernelConfig;
	}
	public byte getTransLimitCheck() {
		return TransLimitCheck;
	}
	public void setTransLimitCheck(byte transLimitCheck) {
		TransLimitCheck = transLimitCheck;
	}
	public byte getCVMLimitCheck() {
		return CVMLimitCheck;
	}
	public void setCVMLimitCheck(byte cVMLimitCheck) {
		CVMLimitCheck = cVMLimitCheck;
	}
	public byte getFloorLimitCheck() {
		return FloorLimitCheck;
	}
	public void setFloorLimitCheck(byte floorLimitCheck) {
		FloorLimitCheck = floorLimitCheck;
	}
	public long getTransLimit() {
		return TransLimit;
	}
	public void setTransLimit(long transLimit) {
		TransLimit = transLimit;
	}
	public long getCVMLimit() {
		return CVMLimit;
	}
	public void setCVMLimit(long cVMLimit) {
		CVMLimit = cVMLimit;
	}
	public long getFloorLimit() {
		return FloorLimit;
	}
	public void setFloorLimit(long floorLimit) {
		FloorLimit = floorLimit;
	}
	public long getCLTransLimit() {
		return CLTransLimit;
	}
	public void setCLTransLimit(long cLTransLimit) {
		CLTransLimit = cLTransLimit;
	}
	public byte[] getTACDenial() {
		return TACDenial;
	}
	public void setTACDenial(byte[] tACDenial) {
		TACDenial = tACDenial;
	}
	public byte[] getTACOnline() {
		return TACOnline;
	}
	public void setTACOnline(byte[] tACOnline) {
		TACOnline = tACOnline;
	}
	public byte[] getTACDefault() {
		return TACDefault;
	}
	public void setTACDefault(byte[] tACDefault) {
		TACDefault = tACDefault;
	}
	public byte[] getReserved() {
		return reserved;
	}
	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}
	/**
	 * Parses bb field by field from offset 0 and puts each value into a fresh array. With the
	 * default lengths the offsets are: AID 0-15, AidLen 16, Version 17-18, KernelID 19,
	 * KernelConfig 20, the three check flags 21-23, limits at 24, 28, 32 and 36, TACs at 40, 46
	 * and 52, and reserved 58-185. bb must hold at least size() bytes (188 by default), or
	 * System.arraycopy throws IndexOutOfBoundsException.
	 */
	public byte[] toBean(byte[] bb) {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		byte[] midbys = new byte[AID.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		AID = midbys;
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		AidLen = midbys[0];
		index += midbys.length;
		midbys = new byte[Version.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		Version = midbys;
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		KernelID = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		KernelConfig = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TransLimitCheck = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		CVMLimitCheck = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		FloorLimitCheck = midbys[0];
		index += midbys.length;
		midbys = new byte[4];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TransLimit = CommonConvert.bytesToLong(midbys);
		// The index advances by a fixed 4 to match the 4 bytes that size() allots to each limit.
		index += 4;
		midbys = new byte[4];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		CVMLimit = CommonConvert.bytesToLong(midbys);
		index += 4;
		midbys = new byte[4];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		FloorLimit = CommonConvert.bytesToLong(midbys);
		index += 4;
		midbys = new byte[4];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		CLTransLimit = CommonConvert.bytesToLong(midbys);
		index += 4;
		midbys = new byte[TACDenial.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TACDenial = midbys;
		index += midbys.length;
		midbys = new byte[TACOnline.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TACOnline = midbys;
		index += midbys.length;
		midbys = new byte[TACDefault.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TACDefault = midbys;
		index += midbys.length;
		midbys = new byte[reserved.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		reserved = midbys;
		index += midbys.length;
		// Reads past the padding that rounds the record to a multiple of 4 (186 % 4 = 2, so 2
		// bytes) and discards it. bb must still reach the full padded length.
		if(index % 4 != 0) {
			midbys = new byte[4-index % 4];
			System.arraycopy(bb,index,midbys,0,midbys.length);
			index += midbys.length;
		}
		return tempbytes;
	}
	/**
	 * Fills a zeroed array of size() bytes at a running index, in the same field order that toBean
	 * reads.
	 */
	public byte[] toBytes() {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		System.arraycopy(AID, 0, tempbytes, index, AID.length);
		index += AID.length;
		byte[] midbys = new byte[1];
		midbys[0] = AidLen;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		System.arraycopy(Version, 0, tempbytes, index, Version.length);
		index += Version.length;
		midbys = new byte[1];
		midbys[0] = KernelID;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = KernelConfig;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = TransLimitCheck;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = CVMLimitCheck;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = FloorLimitCheck;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		// The write position moves on by 4 whatever the returned array length, so the next limit
		// starts 4 bytes later.
		midbys = CommonConvert.longToBytes(TransLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		midbys = CommonConvert.longToBytes(CVMLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		midbys = CommonConvert.longToBytes(FloorLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		midbys = CommonConvert.longToBytes(CLTransLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		System.arraycopy(TACDenial, 0, tempbytes, index, TACDenial.length);
		index += TACDenial.length;
		System.arraycopy(TACOnline, 0, tempbytes, index, TACOnline.length);
		index += TACOnline.length;
		System.arraycopy(TACDefault, 0, tempbytes, index, TACDefault.length);
		index += TACDefault.length;
		System.arraycopy(reserved, 0, tempbytes, index, reserved.length);
		index += reserved.length;
		// The padding bytes stay zero because both midbys and tempbytes start out zeroed; this
		// copy only advances index to size().
		if(index % 4 != 0) {
			midbys = new byte[4-index % 4];
			System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
			index += midbys.length;
		}
		return tempbytes;
	}
	/**
	 * Adds the array lengths, six single-byte fields and four 4-byte limits (16+2+18+128+6+16 =
	 * 186), then rounds up to a multiple of 4. Here 186 % 4 = 2, so 2 is added, giving 188.
	 */
	public int size() {
		int size = 0;
		size += AID.length;
		size += Version.length;
		size += TACDenial.length;
		size += TACOnline.length;
		size += TACDefault.length;
		size += reserved.length;
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		size += 4;
		size += 4;
		size += 4;
		size += 4;
		if(size % 4 != 0)
			size += (4-size % 4);
		return size;
	}
}
