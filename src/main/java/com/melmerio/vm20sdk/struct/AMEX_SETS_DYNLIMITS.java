/*
 * Holds a set of dynamic limits, a check byte and three 4-byte limits, and converts it to and from
 * a 16-byte record (13 bytes of fields plus 3 padding bytes). AMEX_TERM_PARAM embeds this record
 * and uses size() to know how many bytes it takes.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class AMEX_SETS_DYNLIMITS {

    public byte Checked;             /*!< Internal used variable*/
    public long  CVMLimit;                /*!< CVM Limit*/
    public long  FloorLimit;              /*!< Floor Limit*/
    public long  CLTransLimit;            /*!< Transaction Limit*/
	public byte getChecked() {
		return Checked;
	}
	public void setChecked(byte checked) {
		Checked = checked;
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
	/**
	 * Reads Checked at offset 0 and the limits at offsets 1, 5 and 9. The trailing padding is not
	 * read, so bb needs only 13 bytes; a caller that embeds this record advances by size() itself.
	 */
	public void toBean(byte[] bb) {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		byte[] midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		Checked = midbys[0];
		index += midbys.length;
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
	}
	public byte[] toBytes() {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		byte[] midbys = new byte[1];
		midbys[0] = Checked;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = CommonConvert.longToBytes(CVMLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		midbys = CommonConvert.longToBytes(FloorLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		midbys = CommonConvert.longToBytes(CLTransLimit);
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += 4;
		// index is 13 here, so 3 zero bytes pad the record to 16.
		if(index % 4 != 0) {
			midbys = new byte[4-index % 4];
			System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
			index += midbys.length;
		}
		return tempbytes;
	}
	/**
	 * 1 + 3 × 4 = 13, which rounds up to 16.
	 */
	public int size() {
		int size = 0;
		size += 1;
		size += 4;
		size += 4;
		size += 4;
		if(size % 4 != 0)
			size += (4-size % 4);
		return size;
	}
}
