/*
 * Holds one contactless application's kernel parameters as fixed-size fields and converts them to
 * and from a flat byte layout. The array setters copy into the existing fixed-length buffers, so
 * each array keeps its length. size() computes the stream length from those lengths. toBytes
 * writes the fields in declaration order at running offsets, and toBean reads them back in the
 * same order. Because toBean sizes each read from the current arrays, the two stay in step only
 * while field order and array lengths match in both.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

/**
 * The fields are public, so they can be assigned without the setters' length rules. An array of
 * another length assigned directly shifts every later offset in toBytes and toBean and changes
 * size().
 */
public class PAYPASS_APPLIST {
	/**
	 * setAID never changes AidLen, so set both when replacing the identifier.
	 */
	public byte[] AID = new byte[16]; //kernel AID
	public byte AidLen; //kernel application identifier length
	public byte[] Version = new byte[2]; //emv version num
	public byte[] MagStripeAVN = new byte[2]; //magsripe version num
	public byte[] RiskManData = new byte[9]; //rish manage data
	public byte KernelID; //kernel id
	public byte KernelConfig; //kernel conf
	public byte CVMCapabilityCVM; //Cardholder verification method CVM
	public byte CVMCapabilityNoCVM; //Cardholder verification method No-CVM
	public byte MagCVMCapabilityCVM; //MSS CVM capabilities-with CVM
	public byte MagCVMCapabilityNoCVM; //MSS CVM capabilities-without CVM
	/**
	 * These four limits are held as long but take only 4 bytes each in the stream, written at
	 * offsets 36, 40, 44 and 48.
	 */
	public long TransLimitODCVM; //transction limit on device cvm
	public long TransLimitNoODCVM; //transction limit without on device cvm
	public long CVMLimit; //cvm limit
	public long FloorLimit; //floor limit
	public byte[] TACDenial = new byte[6]; //TAC DENIAL
	public byte[] TACOnline = new byte[6]; //tac online
	public byte[] TACDefault = new byte[6]; //tac default
	/**
	 * uDOL and reserved are 128 bytes each, which is 256 of the 328 stream bytes.
	 */
	public byte[] uDOL = new byte[128]; //tags
	public byte[] reserved = new byte[128]; //reserved
	/**
	 * Returns the live internal array, so writes through it change this object and the next
	 * toBytes output. After toBean, a reference obtained earlier no longer belongs to the object,
	 * because toBean installs new arrays.
	 */
	public byte[] getAID() {
		return AID;
	}
	public void setAID(byte[] aID) {
		// Clamps the copy to the buffer length: a 7-byte input fills bytes 0..6, and bytes 7..15
		// stay zero. A 20-byte input keeps only its first 16 bytes. A null input throws
		// NullPointerException here.
		int length = aID.length < this.AID.length ? aID.length:this.AID.length;
		// Clearing first stops bytes past the new length from keeping earlier content.
		ByteUtils.memset(this.AID, 0, AID.length);
		System.arraycopy(aID, 0, this.AID, 0, length);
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
	/**
	 * Same clamp, clear and copy steps as setAID. A one-byte input leaves the second byte zero,
	 * and an empty array clears both bytes.
	 */
	public void setVersion(byte[] version) {
		int length = version.length < this.Version.length ? version.length:this.Version.length;
		ByteUtils.memset(this.Version, 0, this.Version.length);
		System.arraycopy(version, 0, this.Version, 0, length);
	}
	public byte[] getMagStripeAVN() {
		return MagStripeAVN;
	}
	public void setMagStripeAVN(byte[] magStripeAVN) {
		int length = magStripeAVN.length < MagStripeAVN.length ? magStripeAVN.length:MagStripeAVN.length;
		ByteUtils.memset(MagStripeAVN, 0, MagStripeAVN.length);
		System.arraycopy(magStripeAVN, 0, this.MagStripeAVN, 0, length);
	}
	public byte[] getRiskManData() {
		return RiskManData;
	}
	/**
	 * RiskManData is 9 bytes, which puts the single-byte fields that follow at offset 30 in the
	 * stream.
	 */
	public void setRiskManData(byte[] riskManData) {
		int length = riskManData.length < RiskManData.length ? riskManData.length:RiskManData.length;
		ByteUtils.memset(RiskManData, 0, RiskManData.length);
		System.arraycopy(riskManData, 0, RiskManData, 0, length);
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
	public byte getCVMCapabilityCVM() {
		return CVMCapabilityCVM;
	}
	public void setCVMCapabilityCVM(byte cVMCapabilityCVM) {
		CVMCapabilityCVM = cVMCapabilityCVM;
	}
	public byte getCVMCapabilityNoCVM() {
		return CVMCapabilityNoCVM;
	}
	public void setCVMCapabilityNoCVM(byte cVMCapabilityNoCVM) {
		CVMCapabilityNoCVM = cVMCapabilityNoCVM;
	}
	public byte getMagCVMCapabilityCVM() {
		return MagCVMCapabilityCVM;
	}
	public void setMagCVMCapabilityCVM(byte magCVMCapabilityCVM) {
		MagCVMCapabilityCVM = magCVMCapabilityCVM;
	}
	public byte getMagCVMCapabilityNoCVM() {
		return MagCVMCapabilityNoCVM;
	}
	public void setMagCVMCapabilityNoCVM(byte magCVMCapabilityNoCVM) {
		MagCVMCapabilityNoCVM = magCVMCapabilityNoCVM;
	}
	public long getTransLimitODCVM() {
		return TransLimitODCVM;
	}
	public void setTransLimitODCVM(long transLimitODCVM) {
		TransLimitODCVM = transLimitODCVM;
	}
	public long getTransLimitNoODCVM() {
		return TransLimitNoODCVM;
	}
	public void setTransLimitNoODCVM(long transLimitNoODCVM) {
		TransLimitNoODCVM = transLimitNoODCVM;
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
	public byte[] getTACDenial() {
		return TACDenial;
	}
	/**
	 * Each TAC buffer is 6 bytes. Shorter input is zero-padded on the right, and longer input is
	 * cut.
	 */
	public void setTACDenial(byte[] tACDenial) {
		int length = tACDenial.length < TACDenial.length ? tACDenial.length:TACDenial.length;
		ByteUtils.memset(TACDenial, 0, TACDenial.length);
		System.arraycopy(tACDenial, 0, this.TACDenial, 0, length);
	}
	public byte[] getTACOnline() {
		return TACOnline;
	}
	public void setTACOnline(byte[] tACOnline) {
		int length = tACOnline.length < TACOnline.length ? tACOnline.length:TACOnline.length;
		ByteUtils.memset(TACOnline, 0, TACOnline.length);
		System.arraycopy(tACOnline, 0, this.TACOnline, 0, length);
	}
	public byte[] getTACDefault() {
		return TACDefault;
	}
	public void setTACDefault(byte[] tACDefault) {
		int length = tACDefault.length < TACDefault.length ? tACDefault.length:TACDefault.length;
		ByteUtils.memset(TACDefault, 0, TACDefault.length);
		System.arraycopy(tACDefault, 0, this.TACDefault, 0, length);
	}
	public byte[] getuDOL() {
		return uDOL;
	}
	/**
	 * The parameter shadows the field, so this.uDOL is needed to reach the 128-byte buffer.
	 */
	public void setuDOL(byte[] uDOL) {
		int length = uDOL.length < this.uDOL.length ? uDOL.length:this.uDOL.length;
		ByteUtils.memset(this.uDOL, 0, this.uDOL.length);
		System.arraycopy(uDOL, 0, this.uDOL, 0, length);
	}
	public byte[] getReserved() {
		return reserved;
	}
	public void setReserved(byte[] reserved) {
		int length = reserved.length < this.reserved.length ? reserved.length:this.reserved.length;
		ByteUtils.memset(this.reserved, 0, this.reserved.length);
		System.arraycopy(reserved, 0, this.reserved, 0, length);
	}
    
    /**
     * Builds the layout by copying each field at a running offset. The resulting offsets must
     * match the reads in toBean one for one.
     */
    public byte[] toBytes () {
    	// The new array starts zero-filled, which also covers the trailing pad bytes.
    	byte[] stream = new byte[this.size()];
		int offset = 0;
		byte[] temp = AID;
		byte[] a = new byte[temp.length];
		// AID takes offsets 0..15, AidLen 16, Version 17..18, MagStripeAVN 19..20 and RiskManData
		// 21..29.
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{AidLen};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = Version;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = MagStripeAVN;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = RiskManData;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		// Single-byte fields are wrapped in one-element arrays so the same copy step applies. The
		// six of them take offsets 30..35.
		temp = new byte[]{KernelID};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{KernelConfig};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{CVMCapabilityCVM};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{CVMCapabilityNoCVM};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{MagCVMCapabilityCVM};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = new byte[]{MagCVMCapabilityNoCVM};
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		// each limit occupies 4 bytes in the stream
		byte[] temp1 = CommonConvert.longToBytes(TransLimitODCVM);
		System.arraycopy(temp1, 0, stream, offset, temp1.length);
		offset += 4;
		temp1 = CommonConvert.longToBytes(TransLimitNoODCVM);
		System.arraycopy(temp1, 0, stream, offset, temp1.length);
		offset += 4;
		temp1 = CommonConvert.longToBytes(CVMLimit);
		System.arraycopy(temp1, 0, stream, offset, temp1.length);
		offset += 4;
		temp1 = CommonConvert.longToBytes(FloorLimit);
		System.arraycopy(temp1, 0, stream, offset, temp1.length);
		offset += 4;
		// TACDenial starts at 52, TACOnline at 58, TACDefault at 64, uDOL at 70 and reserved at
		// 198, so offset reaches 326 after reserved.
		temp = TACDenial;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = TACOnline;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = TACDefault;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = uDOL;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		temp = reserved;
		a = new byte[temp.length];
		System.arraycopy(temp, 0, stream, offset, temp.length);
		offset += temp.length;
		// 326 % 4 is 2, so 2 zero bytes are counted, ending at 328, the same total size() returns.
		// Copying the zero array only advances offset, since the stream is already zero there.
		if(offset % 4 != 0) {
			temp = new byte[4 - offset % 4];
			System.arraycopy(temp, 0, stream, offset, temp.length);
			offset += temp.length;
		}
		return stream;
    }
    
    /**
     * Adds the array lengths, the six single bytes and four 4-byte limits. The sum is
     * 16+1+2+2+9+6+16+18+128+128 = 326 with the current lengths.
     */
    public int size() {
    	int size = 0;
    	size += AID.length;
    	size += 1;
    	size += Version.length;
    	size += MagStripeAVN.length;
    	size += RiskManData.length;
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
    	size += TACDenial.length;
    	size += TACOnline.length;
    	size += TACDefault.length;
    	size += uDOL.length;
    	size += reserved.length;
    	// Rounds up to a multiple of 4: 326 becomes 328. A sum already divisible by 4 is left
    	// unchanged.
    	if(size % 4 != 0) size += 4 - size % 4;
    	return size;
    }
    
    /**
     * Reads fields in the same order and widths as toBytes, starting at offset 0. data needs at
     * least 326 bytes, or System.arraycopy throws IndexOutOfBoundsException partway through,
     * leaving earlier fields already replaced.
     */
    public void toBean (byte[] data) {
    	int offset = 0;
    	// Each array field gets a freshly allocated copy rather than being filled in place. The
    	// new array has the old length, so later toBytes and size() results are unchanged.
    	byte[] a = new byte[AID.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.AID = a;
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.AidLen = a[0];
    	offset += a.length;
		a = new byte[Version.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.Version = a;
    	offset += a.length;
		a = new byte[MagStripeAVN.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.MagStripeAVN = a;
    	offset += a.length;
		a = new byte[RiskManData.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.RiskManData = a;
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.KernelID = a[0];
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.KernelConfig = a[0];
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.CVMCapabilityCVM = a[0];
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.CVMCapabilityNoCVM = a[0];
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.MagCVMCapabilityCVM = a[0];
    	offset += a.length;
		a = new byte[1];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.MagCVMCapabilityNoCVM = a[0];
    	offset += a.length;
		// Each limit is rebuilt from exactly 4 bytes through CommonConvert.bytesToLong.
		a = new byte[4];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.TransLimitODCVM = CommonConvert.bytesToLong(a);
    	offset += a.length;
		a = new byte[4];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.TransLimitNoODCVM = CommonConvert.bytesToLong(a);
    	offset += a.length;
		a = new byte[4];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.CVMLimit = CommonConvert.bytesToLong(a);
    	offset += a.length;
		a = new byte[4];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.FloorLimit = CommonConvert.bytesToLong(a);
    	offset += a.length;
		a = new byte[TACDenial.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.TACDenial = a;
    	offset += a.length;
		a = new byte[TACOnline.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.TACOnline = a;
    	offset += a.length;
		a = new byte[TACDefault.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.TACDefault = a;
    	offset += a.length;
		a = new byte[uDOL.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.uDOL = a;
    	offset += a.length;
		// This last read ends at offset 326. The pad bytes that toBytes appends are not read, and
		// the final offset is not returned or checked against data.length.
		a = new byte[reserved.length];
    	System.arraycopy(data, offset, a, 0, a.length);
		this.reserved = a;
    	offset += a.length;
    }
}
