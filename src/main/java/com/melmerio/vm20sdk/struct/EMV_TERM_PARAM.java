/*
 * Holds a fixed-layout block of terminal settings and converts it to and from a flat byte array.
 * toBytes writes the fields in declaration order into an array sized by size(), and toBean reads
 * them back in the same order, so size(), toBytes and toBean must change together whenever a field
 * is added, removed or resized. The array setters copy into the existing fixed-size arrays instead
 * of replacing them, which keeps the 3, 5 and 128 byte lengths that the offsets depend on. toBean,
 * by contrast, swaps in freshly allocated arrays of those same lengths. Byte fields are stored
 * raw, one byte each.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;

public class EMV_TERM_PARAM {
    /**
     * Three bytes at offset 0 of the serialized form, followed by ExCapability at offsets 3 to 7.
     */
    public byte[] Capability = new byte[3];
    public byte[] ExCapability = new byte[5];
    public byte bCheckBlacklist;
    public byte ForceOnline;
    public byte GetDataPIN;
    public byte SupportPSESel;
    public byte bSupportAccTypeSel;
    /**
     * 128 bytes at offset 13, after the 3 + 5 array bytes and the five single-byte flags, so the
     * data ends at offset 141 before padding.
     */
    public byte[] reserved = new byte[128];

    /**
     * Returns the live array, so writes through it change what toBytes emits until toBean replaces
     * the array.
     */
    public byte[] getCapability() {
        return Capability;
    }

    public void setCapability(byte[] capability) {
        // Copies the shorter of the two lengths. A 2-byte input fills offsets 0 and 1 and leaves
        // the third byte at the 0x00 fill, while a 4-byte input has its last byte dropped. A null
        // input throws NullPointerException here, before anything changes.
        int length = Capability.length > capability.length ? capability.length : Capability.length;
        // The fill runs over the whole array before the copy, so bytes from an earlier, longer
        // value cannot survive past a shorter new input.
        ByteUtils.memset(Capability, (byte) 0x00, Capability.length);
        System.arraycopy(capability, 0, Capability, 0, length);
    }

    public byte[] getExCapability() {
        return ExCapability;
    }

    public void setExCapability(byte[] exCapability) {
        // Same clipping rule as setCapability over 5 bytes: a 7-byte input keeps its first 5, and
        // a 3-byte input leaves the last 2 at the fill.
        int length = ExCapability.length > exCapability.length ? exCapability.length : ExCapability.length;
        ByteUtils.memset(ExCapability, (byte) 0x00, ExCapability.length);
        System.arraycopy(exCapability, 0, ExCapability, 0, length);
    }

    public byte getbCheckBlacklist() {
        return bCheckBlacklist;
    }

    public void setbCheckBlacklist(byte bCheckBlacklist) {
        this.bCheckBlacklist = bCheckBlacklist;
    }

    public byte getForceOnline() {
        return ForceOnline;
    }

    public void setForceOnline(byte forceOnline) {
        ForceOnline = forceOnline;
    }

    public byte getGetDataPIN() {
        return GetDataPIN;
    }

    public void setGetDataPIN(byte getDataPIN) {
        GetDataPIN = getDataPIN;
    }

    public byte getSupportPSESel() {
        return SupportPSESel;
    }

    public void setSupportPSESel(byte supportPSESel) {
        SupportPSESel = supportPSESel;
    }

    public byte getbSupportAccTypeSel() {
        return bSupportAccTypeSel;
    }

    public void setbSupportAccTypeSel(byte bSupportAccTypeSel) {
        this.bSupportAccTypeSel = bSupportAccTypeSel;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        // this.reserved is the field and the bare name is the argument. Inputs longer than 128
        // bytes are cut to 128, and shorter ones leave the tail at the 0x00 fill.
        int length = this.reserved.length > reserved.length ? reserved.length : this.reserved.length;
        ByteUtils.memset(this.reserved, (byte) 0x00, this.reserved.length);
        System.arraycopy(reserved, 0, this.reserved, 0, length);
    }

    public byte[] toBytes() {
        // A new Java byte array starts all zero, so any slot not written below, including the
        // alignment tail, goes out as 0x00.
        byte[] bytes = new byte[size()];
        //capability
        int start = 0;
        // The local copies only supply a length; the data is copied straight from the field.
        byte[] capability = new byte[Capability.length];
        System.arraycopy(Capability, 0, bytes, start, capability.length);
        start = start + capability.length;
        //exCapability
        byte[] exCapability = new byte[ExCapability.length];
        System.arraycopy(ExCapability, 0, bytes, start, exCapability.length);
        start = start + exCapability.length;
        //bCheckBlacklist
        byte[] checkBlacklist = new byte[1];
        checkBlacklist[0] = bCheckBlacklist;
        System.arraycopy(checkBlacklist, 0, bytes, start, checkBlacklist.length);
        start = start + checkBlacklist.length;
        //forceOnline
        byte[] forceOnline = new byte[1];
        forceOnline[0] = ForceOnline;
        System.arraycopy(forceOnline, 0, bytes, start, forceOnline.length);
        start = start + forceOnline.length;
        //getDataPin
        byte[] getDataPin = new byte[1];
        getDataPin[0] = GetDataPIN;
        System.arraycopy(getDataPin, 0, bytes, start, getDataPin.length);
        start = start + getDataPin.length;
        //support_PSESEL
        byte[] support_PSESE = new byte[1];
        support_PSESE[0] = SupportPSESel;
        System.arraycopy(support_PSESE, 0, bytes, start, support_PSESE.length);
        start = start + support_PSESE.length;
        //b_Support_accType_sel
        byte[] b_Support_accType_sel = new byte[1];
        b_Support_accType_sel[0] = bSupportAccTypeSel;
        System.arraycopy(b_Support_accType_sel, 0, bytes, start, b_Support_accType_sel.length);
        start = start + b_Support_accType_sel.length;
        //reserved
        byte[] res = new byte[reserved.length];
        System.arraycopy(reserved, 0, bytes, start, res.length);
        start = start + res.length;

        // start is 141 here, so 3 zero bytes are added and start ends at 144, matching
        // bytes.length from size().
        if (start % 4 != 0) {
            byte[] re = new byte[4 - start % 4];
            System.arraycopy(re, 0, bytes, start, re.length);
            start = start + re.length;
        }
        return bytes;
    }

    public int size() {
        // 3 + 5 + five one-byte flags + 128 = 141. Since 141 % 4 = 1, 3 is added and size returns
        // 144, a multiple of 4.
        int size = Capability.length + ExCapability.length + 1 + 1 + 1 + 1 + 1 + reserved.length;
        if (size % 4 != 0) {
            size = size + (4 - size % 4);
        }
        return size;
    }

    /**
     * Reads the same offsets that toBytes writes, so bytes needs at least 141 entries; the padding
     * is never read. A shorter array throws ArrayIndexOutOfBoundsException partway through,
     * leaving the fields before the failing one already replaced.
     */
    public void toBean(byte[] bytes) {
        int start = 0;
        //capability
        byte[] capability = new byte[Capability.length];
        System.arraycopy(bytes, start, capability, 0, capability.length);
        // Replaces the field with a new array rather than copying into the old one, so an array
        // obtained earlier from getCapability no longer reflects this object.
        Capability = capability;
        start = start + capability.length;
        //exCapability
        byte[] exCapability = new byte[ExCapability.length];
        System.arraycopy(bytes, start, exCapability, 0, exCapability.length);
        ExCapability = exCapability;
        start = start + exCapability.length;
        //bCheckBlacklist
        byte[] checkBlacklist = new byte[1];
        System.arraycopy(bytes, start, checkBlacklist, 0, checkBlacklist.length);
        bCheckBlacklist = checkBlacklist[0];
        start = start + checkBlacklist.length;
        //forceOnline
        byte[] forceOnline = new byte[1];
        System.arraycopy(bytes, start, forceOnline, 0, forceOnline.length);
        ForceOnline = forceOnline[0];
        start = start + forceOnline.length;
        //getDataPin
        byte[] getDataPin = new byte[1];
        System.arraycopy(bytes, start, getDataPin, 0, getDataPin.length);
        GetDataPIN = getDataPin[0];
        start = start + getDataPin.length;
        //support_PSESEL
        byte[] support_PSESE = new byte[1];
        System.arraycopy(bytes, start, support_PSESE, 0, support_PSESE.length);
        SupportPSESel = support_PSESE[0];
        start = start + support_PSESE.length;
        //b_Support_accType_sel
        byte[] b_Support_accType_sel = new byte[1];
        System.arraycopy(bytes, start, b_Support_accType_sel, 0, b_Support_accType_sel.length);
        bSupportAccTypeSel = b_Support_accType_sel[0];
        start = start + b_Support_accType_sel.length;
        //reserved
        byte[] res = new byte[reserved.length];
        System.arraycopy(bytes, start, res, 0, res.length);
        // This is the last field read; start ends at 141 and is not used afterwards.
        reserved = res;
        start = start + res.length;

    }
}
