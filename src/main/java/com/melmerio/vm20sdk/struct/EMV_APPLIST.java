/*
 * Holds one terminal application's settings in fixed-size fields and converts them to and from a
 * flat byte record. Each array setter zeroes its target and copies in at most the target's length,
 * so every array keeps the size that toBytes, size and toBean rely on. toBytes writes the fields
 * in a fixed order that differs from the declaration order. size counts the same widths, and
 * toBean reads them back in the same order, so all three must change together. With the current
 * widths the record is 444 bytes, already a multiple of 4, so no padding is added.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class EMV_APPLIST {

    /**
     * Fixed at 16 bytes, and AidLen says how many of them are meaningful. setAID does not update
     * AidLen, so callers set both.
     */
    public byte[] AID = new byte[16];		/* Application identifier(terminal)*/
    public byte AidLen;						/* Application identifier(terminal) length*/
    public byte[] Version = new byte[2];	/* Application version number (terminal)*/
    /* TAC-Terminal Action Code*/
    public byte[] TACDenial = new byte[6];	/* Terminal action code -denied*/
    public byte[] TACOnline = new byte[6];	/* Terminal action code -online*/
    public byte[] TACDefault = new byte[6];	/* Terminal action code -default*/
    /* DDOL - Dynamic data authentication data object list (Default)*/
    public byte[] dDOL = new byte[128];
    /* TDOL -  Transaction Certificate data object list (Default)*/
    public byte[] tDOL = new byte[128];
    /**
     * Declared long, but its setter takes an int and the record gives it a 4-byte slot.
     */
    public long FloorLimit;					/* Floor limit */
    public byte RandTransSel;				/* Random Transaction Selection*/
    public byte VelocityCheck;				/* Velocity Checking*/
    /**
     * Same as FloorLimit: an int setter and a 4-byte slot in the record.
     */
    public long Threshold;					/* Threshold value for Biased Random Selection*/
    public byte TargetPer;					/* Target Percentage for Random Selection*/
    public byte MaxTargetPer;				/* Max Target Percentage for Biased Random Selection*/
    public byte SelFlag;
    public byte[] RiskManData = new byte[9];			/* Risk management data */
    public byte FloorLimitCheck;  /* Floor limit check flag */

    /* Reserved for Expanding*/
    public byte[] reserved = new byte[128];
    /**
     * Returns the live array, not a copy, so writing into the result changes this struct until
     * toBean swaps in a new array; the other array getters behave the same way.
     */
    public byte[] getAID() {
        return AID;
    }

    public void setAID(byte[] AID) {
        // The copy length is the smaller of the two lengths. A 7-byte AID fills bytes 0-6 and
        // leaves 7-15 zero, while a 20-byte input is cut to its first 16 bytes. A null argument
        // throws on .length before anything is cleared.
        int len = this.AID.length > AID.length ? AID.length : this.AID.length;
        // Clearing first matters when a shorter value replaces a longer one; without it the old
        // trailing bytes would remain.
        ByteUtils.memset(this.AID, (byte) 0, this.AID.length);
        System.arraycopy(AID,0,this.AID,0,len);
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
        // Same clamp rule with a 2-byte target: a 1-byte version leaves the second byte zero.
        int len = Version.length > version.length ? version.length : Version.length;
        ByteUtils.memset(this.Version, (byte) 0, this.Version.length);
        System.arraycopy(version,0,this.Version,0,len);
    }

    public byte getSelFlag() {
        return SelFlag;
    }

    public void setSelFlag(byte selFlag) {
        SelFlag = selFlag;
    }

    public byte getTargetPer() {
        return TargetPer;
    }

    public void setTargetPer(byte targetPer) {
        TargetPer = targetPer;
    }

    public byte getMaxTargetPer() {
        return MaxTargetPer;
    }

    public void setMaxTargetPer(byte maxTargetPer) {
        MaxTargetPer = maxTargetPer;
    }

    public byte getFloorLimitCheck() {
        return FloorLimitCheck;
    }

    public void setFloorLimitCheck(byte floorLimitCheck) {
        FloorLimitCheck = floorLimitCheck;
    }

    public byte getRandTransSel() {
        return RandTransSel;
    }

    public void setRandTransSel(byte randTransSel) {
        RandTransSel = randTransSel;
    }

    public byte getVelocityCheck() {
        return VelocityCheck;
    }

    public void setVelocityCheck(byte velocityCheck) {
        VelocityCheck = velocityCheck;
    }

    public long getFloorLimit() {
        return FloorLimit;
    }

    /**
     * The int is widened to long, so a negative int stays negative.
     */
    public void setFloorLimit(int floorLimit) {
        FloorLimit = floorLimit;
    }

    public long getThreshold() {
        return Threshold;
    }

    public void setThreshold(int threshold) {
        Threshold = threshold;
    }

    public byte[] getTACDenial() {
        return TACDenial;
    }

    public void setTACDenial(byte[] TACDenial) {
        // The same clamp-and-zero rule applies to each 6-byte TAC setter; a 4-byte input leaves
        // bytes 4-5 zero.
        int len = this.TACDenial.length > TACDenial.length ? TACDenial.length : this.TACDenial.length;
        ByteUtils.memset(this.TACDenial, (byte) 0, this.TACDenial.length);
        System.arraycopy(TACDenial,0,this.TACDenial,0,len);
    }

    public byte[] getTACOnline() {
        return TACOnline;
    }

    public void setTACOnline(byte[] TACOnline) {
        int len = this.TACOnline.length > TACOnline.length ? TACOnline.length : this.TACOnline.length;
        ByteUtils.memset(this.TACOnline, (byte) 0, this.TACOnline.length);
        System.arraycopy(TACOnline,0,this.TACOnline,0,len);
    }

    public byte[] getTACDefault() {
        return TACDefault;
    }

    public void setTACDefault(byte[] TACDefault) {
        int len = this.TACDefault.length > TACDefault.length ? TACDefault.length : this.TACDefault.length;
        ByteUtils.memset(this.TACDefault, (byte) 0, this.TACDefault.length);
        System.arraycopy(TACDefault,0,this.TACDefault,0,len);
    }

    public byte[] getdDOL() {
        return dDOL;
    }

    public void setdDOL(byte[] dDOL) {
        // Both DOL setters use the same rule with a 128-byte target, so a DOL shorter than 128
        // bytes is followed by zeros.
        int len = this.dDOL.length > dDOL.length ? dDOL.length : this.dDOL.length;
        ByteUtils.memset(this.dDOL, (byte) 0, this.dDOL.length);
        System.arraycopy(dDOL,0,this.dDOL,0,len);
    }

    public byte[] gettDOL() {
        return tDOL;
    }

    public void settDOL(byte[] tDOL) {
        int len = this.tDOL.length > tDOL.length ? tDOL.length : this.tDOL.length;
        ByteUtils.memset(this.tDOL, (byte) 0, this.tDOL.length);
        System.arraycopy(tDOL,0,this.tDOL,0,len);
    }

    public byte[] getRiskManData() {
        return RiskManData;
    }

    public void setRiskManData(byte[] riskManData) {
        // Copies min(9, input length) bytes into the cleared risk management array.
        int len = RiskManData.length > riskManData.length ? riskManData.length : this.RiskManData.length;
        ByteUtils.memset(this.RiskManData, (byte) 0, this.RiskManData.length);
        System.arraycopy(riskManData,0,this.RiskManData,0,len);
    }

    public byte[] getreserved() {
        return reserved;
    }

    public void setreserved(byte[] reserved) {
        // Same clamp-and-zero rule with a 128-byte target.
        int len = this.reserved.length > reserved.length ? reserved.length : this.reserved.length;
        ByteUtils.memset(this.reserved, (byte) 0, this.reserved.length);
        System.arraycopy(reserved,0,this.reserved,0,len);
    }
    /**
     * Builds the record in a zeroed buffer of size() bytes, copying each field at a running
     * offset. The layout is: AID 0-15, AidLen 16, Version 17-18, then SelFlag, TargetPer,
     * MaxTargetPer, FloorLimitCheck, RandTransSel and VelocityCheck at 19-24. After those come
     * FloorLimit 25-28, Threshold 29-32, TACDenial 33-38, TACOnline 39-44, TACDefault 45-50, dDOL
     * 51-178, tDOL 179-306, RiskManData 307-315 and reserved 316-443.
     */
    public byte[] toBytes(){
        byte data[] = new byte[size()];
        byte[] temp = new byte[AID.length];
        System.arraycopy(AID, 0, data, 0, AID.length);
        int offset = 0 + AID.length ;
        temp = new byte[1];
        temp[0] = AidLen;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[Version.length];
        System.arraycopy(Version, 0, data, offset, Version.length);
        offset += Version.length;
        temp = new byte[1];
        temp[0] = SelFlag;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = TargetPer;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = MaxTargetPer;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = FloorLimitCheck;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = RandTransSel;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        temp = new byte[1];
        temp[0] = VelocityCheck;
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += temp.length;
        // The offset moves by a fixed 4 rather than temp.length, matching the 4 bytes counted in
        // size and read back in toBean.
        temp = CommonConvert.longToBytes(FloorLimit);
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += 4;
        temp = CommonConvert.longToBytes(Threshold);
        System.arraycopy(temp, 0, data, offset, temp.length);
        offset += 4;
        temp = new byte[TACDenial.length];
        System.arraycopy(TACDenial, 0, data, offset, TACDenial.length);
        offset += TACDenial.length ;
        temp = new byte[TACOnline.length];
        System.arraycopy(TACOnline, 0, data, offset, TACOnline.length);
        offset += TACOnline.length ;
        temp = new byte[TACDefault.length];
        System.arraycopy(TACDefault, 0, data, offset, TACDefault.length);
        offset += TACDefault.length ;
        temp = new byte[dDOL.length];
        System.arraycopy(dDOL, 0, data, offset, dDOL.length);
        offset += dDOL.length ;
        temp = new byte[tDOL.length];
        System.arraycopy(tDOL, 0, data, offset, tDOL.length);
        offset += tDOL.length ;
        temp = new byte[RiskManData.length];
        System.arraycopy(RiskManData, 0, data, offset, RiskManData.length);
        offset += RiskManData.length ;
        temp = new byte[reserved.length];
        System.arraycopy(reserved, 0, data, offset, reserved.length);
        offset += reserved.length ;
        // Pads the end up to a multiple of 4. The fill comes from a fresh zero array, so the pad
        // bytes are zero. At 444 bytes this branch is not taken.
        if((offset%4) != 0){
            int fill = 4 - (offset%4);
            temp = new byte[fill];
            System.arraycopy(temp, 0, data, offset, fill);

        }
        return data;
    }
    /**
     * Sums the same widths in the same order as toBytes: 1 for each single-byte field and 4 for
     * each numeric field. It then rounds up to a multiple of 4. 16+1+2+6+4+4+18+128+128+9+128 =
     * 444, which is already aligned.
     */
    public int size(){
        int size = 0;
        size += AID.length;
        size += 1;
        size += Version.length;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += 1;
        size += 4;
        size += 4;
        size += TACDenial.length;
        size += TACOnline.length;
        size += TACDefault.length;
        size += dDOL.length;
        size += tDOL.length;
        size += RiskManData.length;
        size += reserved.length;
        if((size%4) != 0){
            size += 4 - (size%4);

        }
        return size;
    }
    /**
     * Reads the layout written by toBytes field by field at a running offset. data must hold at
     * least 444 bytes, or System.arraycopy throws partway through with the earlier fields already
     * updated. The trailing pad bytes are not read.
     */
    public void toBean(byte[] data){
        int offset = 0;
        // Each read width is taken from the current field's length, so the layout stays correct
        // only while the arrays keep their declared sizes.
        byte[] temp = new byte[AID.length];
        byte[] datas = data;
        System.arraycopy(datas, 0, temp, 0, temp.length);
        // Array fields are replaced by new arrays of the same length, so references obtained
        // earlier from the getters no longer track this object.
        AID = temp;
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        AidLen = temp[0];
        offset = offset + temp.length;
        temp = new byte[Version.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        Version = temp;
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        SelFlag = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        TargetPer = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        MaxTargetPer = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        FloorLimitCheck = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        RandTransSel = temp[0];
        offset = offset + temp.length;
        temp = new byte[1];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        VelocityCheck = temp[0];
        offset = offset + temp.length;
        temp = new byte[4];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        // Turns the 4-byte slot back into a long with CommonConvert, the counterpart of the
        // longToBytes call in toBytes.
        FloorLimit = CommonConvert.bytesToLong(temp);
        offset = offset + 4;
        temp = new byte[4];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        Threshold = CommonConvert.bytesToLong(temp);
        offset = offset + 4;
        temp = new byte[TACDenial.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        TACDenial = temp;
        offset = offset + temp.length;
        temp = new byte[TACOnline.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        TACOnline = temp;
        offset = offset + temp.length;
        temp = new byte[TACDefault.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        TACDefault = temp;
        offset = offset + temp.length;
        temp = new byte[dDOL.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        dDOL = temp;
        offset = offset + temp.length;
        temp = new byte[tDOL.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        tDOL = temp;
        offset = offset + temp.length;
        temp = new byte[RiskManData.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        RiskManData = temp;
        offset = offset + temp.length;
        temp = new byte[reserved.length];
        System.arraycopy(datas, offset, temp, 0, temp.length);
        reserved = temp;
        offset = offset + temp.length;

    }

}
