/*
 * Holds terminal parameters, including an embedded AMEX_SETS_DYNLIMITS default-limit set, and
 * converts them to and from bytes. toBytes starts with the 16-byte limit record. It then writes
 * ClCapbilities, the 4-byte enhanced capabilities, four flag bytes, the 3-byte TermCapability and
 * the 128-byte reserved block, padded to a multiple of 4. size() gives the length of the buffer
 * that toBytes fills. toBean reads a different lead-in: a 4-byte flag, then the limit record only
 * when that flag equals 1, then the same remaining fields in the same order.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class AMEX_TERM_PARAM {

    /**
     * Created up front so that size(), toBytes and toBean can call into it directly. If it is set
     * to null, those calls throw NullPointerException.
     */
    public AMEX_SETS_DYNLIMITS DynDefultLimt = new AMEX_SETS_DYNLIMITS();
    public byte ClCapbilities;            /*!< Contactless capabilities*/
    public byte[] EnhancedClCapbilities = new byte[4];    /*!< Enhanced Contactless Reader Capabilities*/
    public byte CheckBlacklist;           /*!< Process blacklist or not*/
    public byte ForceOnline;              /*!< Force transactions online*/
    public byte DelayedAuthFlag;          /*!< Supports Delayed Authorization*/
    public byte MagStripeOnlyFlag;
    public byte[] TermCapability = new byte[3];           /*!< Terminal Capabilities 9F33 */
	public byte[] reserved = new byte[128];
	
	public AMEX_SETS_DYNLIMITS getDynDefultLimt() {
		return DynDefultLimt;
	}

	public void setDynDefultLimt(AMEX_SETS_DYNLIMITS dynDefultLimt) {
		DynDefultLimt = dynDefultLimt;
	}

	public byte getClCapbilities() {
		return ClCapbilities;
	}

	public void setClCapbilities(byte clCapbilities) {
		ClCapbilities = clCapbilities;
	}

	public byte[] getEnhancedClCapbilities() {
		return EnhancedClCapbilities;
	}

	public void setEnhancedClCapbilities(byte[] enhancedClCapbilities) {
		EnhancedClCapbilities = enhancedClCapbilities;
	}

	public byte getCheckBlacklist() {
		return CheckBlacklist;
	}

	public void setCheckBlacklist(byte checkBlacklist) {
		CheckBlacklist = checkBlacklist;
	}

	public byte getForceOnline() {
		return ForceOnline;
	}

	public void setForceOnline(byte forceOnline) {
		ForceOnline = forceOnline;
	}

	public byte getDelayedAuthFlag() {
		return DelayedAuthFlag;
	}

	public void setDelayedAuthFlag(byte delayedAuthFlag) {
		DelayedAuthFlag = delayedAuthFlag;
	}

	public byte getMagStripeOnlyFlag() {
		return MagStripeOnlyFlag;
	}

	public void setMagStripeOnlyFlag(byte magStripeOnlyFlag) {
		MagStripeOnlyFlag = magStripeOnlyFlag;
	}

	public byte[] getTermCapability() {
		return TermCapability;
	}

	public void setTermCapability(byte[] termCapability) {
		TermCapability = termCapability;
	}

	public byte[] getReserved() {
		return reserved;
	}

	public void setReserved(byte[] reserved) {
		this.reserved = reserved;
	}

	/**
	 * When the flag is 1, the layout is: flag 0-3, limits 4-19, ClCapbilities 20, enhanced
	 * capabilities 21-24, flag bytes 25-28, TermCapability 29-31 and reserved 32-159, so bb needs
	 * 160 bytes. For any other flag value the limits are skipped, DynDefultLimt keeps its previous
	 * values, and 144 bytes are enough.
	 */
	public void toBean(byte[] bb) {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		// leading 4-byte flag: 1 means dynamic limits follow
		byte[] midbys = new byte[4];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		index += midbys.length;
		if (CommonConvert.bytesToInt(midbys) == 1){
			midbys = new byte[DynDefultLimt.size()];
			System.arraycopy(bb,index,midbys,0,midbys.length);
			DynDefultLimt.toBean(midbys);
			// Advances by size(), which is 16 and includes the nested record's 3 padding bytes,
			// even though the nested toBean reads only 13 of them.
			index += DynDefultLimt.size();
		}
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		ClCapbilities = midbys[0];
		index += midbys.length;
		midbys = new byte[EnhancedClCapbilities.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		EnhancedClCapbilities = midbys;
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		CheckBlacklist = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		ForceOnline = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		DelayedAuthFlag = midbys[0];
		index += midbys.length;
		midbys = new byte[1];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		MagStripeOnlyFlag = midbys[0];
		index += midbys.length;
		midbys = new byte[TermCapability.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		TermCapability = midbys;
		index += midbys.length;
		midbys = new byte[reserved.length];
		System.arraycopy(bb,index,midbys,0,midbys.length);
		reserved = midbys;
		index += midbys.length;
	}
	/**
	 * Writes DynDefultLimt's 16-byte record at 0, ClCapbilities at 16, enhanced capabilities at
	 * 17-20, the four flag bytes at 21-24, TermCapability at 25-27 and reserved at 28-155. No
	 * leading flag word is written here.
	 */
	public byte[] toBytes() {
		byte[] tempbytes = new byte[size()];
		int index = 0;
		byte[] midbys = new byte[DynDefultLimt.size()];
		midbys = DynDefultLimt.toBytes();
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = ClCapbilities;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		System.arraycopy(EnhancedClCapbilities, 0, tempbytes, index, EnhancedClCapbilities.length);
		index += EnhancedClCapbilities.length;
		midbys = new byte[1];
		midbys[0] = CheckBlacklist;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = ForceOnline;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = DelayedAuthFlag;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		midbys = new byte[1];
		midbys[0] = MagStripeOnlyFlag;
		System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
		index += midbys.length;
		System.arraycopy(TermCapability, 0, tempbytes, index, TermCapability.length);
		index += TermCapability.length;
		System.arraycopy(reserved, 0, tempbytes, index, reserved.length);
		index += reserved.length;
		// With the default lengths, index is already 156 here, a multiple of 4, so no padding is
		// added.
		if(index % 4 != 0) {
			midbys = new byte[4-index % 4];
			System.arraycopy(midbys, 0, tempbytes, index, midbys.length);
			index += midbys.length;
		}
		return tempbytes;
	}
	/**
	 * Counts the arrays (4 + 3 + 128), the nested record (16) and four single bytes for a total of
	 * 155, then rounds up to 156. That is the same length toBytes writes with the default arrays.
	 */
	public int size() {
		int size = 0;
		size += EnhancedClCapbilities.length;
		size += TermCapability.length;
		size += reserved.length;
		size += DynDefultLimt.size();
		size += 1;
		size += 1;
		size += 1;
		size += 1;
		if(size % 4 != 0)
			size += (4-size % 4);
		return size;
	}
}
