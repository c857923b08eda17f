/*
 * Holds one application's parameter record as fixed-size fields and converts it to and from a
 * flat, packed byte layout. Array setters copy into the existing fixed-length buffers, and scalar
 * setters store values directly. toBytes writes the fields in declaration order into a buffer
 * sized by size(). toBean reads the same offsets back in the same order, so any field added,
 * removed or resized must change all three methods together. size() rounds the total up to a
 * multiple of four, and the trailing padding stays zero.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class RUPAY_APPLIST {
    /**
     * Fixed at 16 bytes. The setter and toBean keep this length, so the field always fills bytes 0
     * to 15 of the layout.
     */
    public byte[] AID = new byte[16];
    public byte AidLen;
    public byte[] Version = new byte[2];
    public byte SelFlag;
    public byte TargetPer;
    public byte MaxTargetPer;
    public byte RandTransSel;
    public byte VelocityCheck;
    /**
     * Stored as a long but given only a four-byte slot in the layout, at offsets 24 to 27. Its
     * setter accepts an int.
     */
    public long Threshold;
    public byte[] TACDenial = new byte[6];
    public byte[] TACOnline = new byte[6];
    public byte[] TACDefault = new byte[6];
    /**
     * The largest field at 128 bytes. It occupies offsets 46 to 173, so it shifts every later
     * field.
     */
    public byte[] tDOL = new byte[128];

    public byte[] RiskManData = new byte[9];
    public byte ucCLTlmtChk;
    public byte ucCLCvmlmtChk;
    public byte ucCLFllmtChk;
    public long FloorLimit;
    public long ulCLCvmLimit;
    public long ulCLTransLimit;

    /**
     * Copied through verbatim at offsets 198 to 325, with no interpretation.
     */
    public byte[] reserved = new byte[128];

    public byte[] getAID() {
        return AID;
    }

    public void setAID(byte[] AID) {
        // Copies the shorter of the two lengths. For a 7-byte input, bytes 0 to 6 are copied, and
        // a 20-byte input is cut to its first 16. A null argument throws NullPointerException at
        // the length read.
        int len=(this.AID.length>AID.length)?AID.length:this.AID.length;
        // Zero-fills before copying, so a shorter new value leaves no bytes from an earlier,
        // longer one.
        ByteUtils.memset(this.AID,0,this.AID.length);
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
        // Same bounded copy for the two-byte version. One input byte sets byte 0, and byte 1 stays
        // zero from the memset.
        int len=(this.Version.length>version.length)?version.length:this.Version.length;
        ByteUtils.memset(this.Version,0,this.Version.length);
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

    public long getThreshold() {
        return Threshold;
    }

    /**
     * The int argument widens to long, so negative ints stay negative. toBytes still reserves only
     * four bytes for the value.
     */
    public void setThreshold(int threshold) {
        Threshold = threshold;
    }

    public byte[] getTACDenial() {
        return TACDenial;
    }

    public void setTACDenial(byte[] TACDenial) {
        // The three TAC setters share one pattern: clear all six bytes, then copy up to six from
        // the input.
        int len=(this.TACDenial.length>TACDenial.length)?TACDenial.length:this.TACDenial.length;
        ByteUtils.memset(this.TACDenial,0,this.TACDenial.length);
        System.arraycopy(TACDenial,0,this.TACDenial,0,len);
    }

    public byte[] getTACOnline() {
        return TACOnline;
    }

    public void setTACOnline(byte[] TACOnline) {
        int len=(this.TACOnline.length>TACOnline.length)?TACOnline.length:this.TACOnline.length;
        ByteUtils.memset(this.TACOnline,0,this.TACOnline.length);
        System.arraycopy(TACOnline,0,this.TACOnline,0,len);
    }

    public byte[] getTACDefault() {
        return TACDefault;
    }

    public void setTACDefault(byte[] TACDefault) {
        int len=(this.TACDefault.length>TACDefault.length)?TACDefault.length:this.TACDefault.length;
        ByteUtils.memset(this.TACDefault,0,this.TACDefault.length);
        System.arraycopy(TACDefault,0,this.TACDefault,0,len);
    }

    public byte[] gettDOL() {
        return tDOL;
    }

    public void settDOL(byte[] tDOL) {
        // An input longer than 128 bytes is truncated. A shorter one is zero-padded to 128.
        int len=(this.tDOL.length>tDOL.length)?tDOL.length:this.tDOL.length;
        ByteUtils.memset(this.tDOL,0,this.tDOL.length);
        System.arraycopy(tDOL,0,this.tDOL,0,len);
    }

    public byte[] getRiskManData() {
        return RiskManData;
    }

    public void setRiskManData(byte[] riskManData) {
        int len=(this.RiskManData.length>riskManData.length)?riskManData.length:this.RiskManData.length;
        ByteUtils.memset(this.RiskManData,0,this.RiskManData.length);
        System.arraycopy(riskManData,0,this.RiskManData,0,len);
    }

    public byte getucCLTlmtChk() {
        return ucCLTlmtChk;
    }

    public void setucCLTlmtChk(byte ucCLTlmtChk) {
        this.ucCLTlmtChk = ucCLTlmtChk;
    }

    public byte getucCLCvmlmtChk() {
        return ucCLCvmlmtChk;
    }

    public void setucCLCvmlmtChk(byte ucCLCvmlmtChk) {
        this.ucCLCvmlmtChk = ucCLCvmlmtChk;
    }

    public byte getucCLFllmtChk() {
        return ucCLFllmtChk;
    }

    public void setucCLFllmtChk(byte ucCLFllmtChk) {
        this.ucCLFllmtChk = ucCLFllmtChk;
    }

    public long getFloorLimit() {
        return FloorLimit;
    }

    public void setFloorLimit(int floorLimit) {
        FloorLimit = floorLimit;
    }

    public long getulCLCvmLimit() {
        return ulCLCvmLimit;
    }

    public void setulCLCvmLimit(int ulCLCvmLimit) {
        this.ulCLCvmLimit = ulCLCvmLimit;
    }

    public long getulCLTransLimit() {
        return ulCLTransLimit;
    }

    public void setulCLTransLimit(int ulCLTransLimit) {
        this.ulCLTransLimit = ulCLTransLimit;
    }

    public byte[] getreserved() {
        return reserved;
    }

    public void setreserved(byte[] reserved) {
        int len=(this.reserved.length>reserved.length)?reserved.length:this.reserved.length;
        ByteUtils.memset(this.reserved,0,this.reserved.length);
        System.arraycopy(reserved,0,this.reserved,0,len);
    }

    /**
     * Packs the fields with no gaps between them: AID 0-15, AidLen 16, Version 17-18, five flag
     * bytes 19-23, Threshold 24-27, TACs 28-45, tDOL 46-173, RiskManData 174-182, three check
     * flags 183-185, and three limits 186-197.
     */
    public byte[] toBytes() {
        //对象各个属性的字节码长度之和==size会导致数据错乱,因为系统为了加快运行速度需要布局对齐
        byte[] ret = new byte[this.size()];
        // Running write offset. It must follow the same sequence as the reads in toBean.
        int index = 0;
        byte[] bytesAID = getAID();
        System.arraycopy(bytesAID, 0, ret, index, bytesAID.length);
        index += bytesAID.length;
        byte[] bytesAidLen = {getAidLen()};
        System.arraycopy(bytesAidLen, 0, ret, index, bytesAidLen.length);
        index += bytesAidLen.length;
        byte[] bytesVersion = getVersion();
        System.arraycopy(bytesVersion, 0, ret, index, bytesVersion.length);
        index += bytesVersion.length;
        byte[] bytesSelFlag = {getSelFlag()};
        System.arraycopy(bytesSelFlag, 0, ret, index, bytesSelFlag.length);
        index += bytesSelFlag.length;
        byte[] bytesTargetPer = {getTargetPer()};
        System.arraycopy(bytesTargetPer, 0, ret, index, bytesTargetPer.length);
        index += bytesTargetPer.length;
        byte[] bytesMaxTargetPer = {getMaxTargetPer()};
        System.arraycopy(bytesMaxTargetPer, 0, ret, index, bytesMaxTargetPer.length);
        index += bytesMaxTargetPer.length;
        byte[] bytesRandTransSel = {getRandTransSel()};
        System.arraycopy(bytesRandTransSel, 0, ret, index, bytesRandTransSel.length);
        index += bytesRandTransSel.length;
        byte[] bytesVelocityCheck = {getVelocityCheck()};
        System.arraycopy(bytesVelocityCheck, 0, ret, index, bytesVelocityCheck.length);
        index += bytesVelocityCheck.length;
        // CommonConvert.longToBytes sets the byte order. The offset then advances by a fixed 4,
        // matching the 4 that size() counts for this field.
        byte[] bytesThreshold = CommonConvert.longToBytes(getThreshold());
        System.arraycopy(bytesThreshold, 0, ret, index, bytesThreshold.length);
        index += 4;
        byte[] bytesTACDenial = getTACDenial();
        System.arraycopy(bytesTACDenial, 0, ret, index, bytesTACDenial.length);
        index += bytesTACDenial.length;
        byte[] bytesTACOnline = getTACOnline();
        System.arraycopy(bytesTACOnline, 0, ret, index, bytesTACOnline.length);
        index += bytesTACOnline.length;
        byte[] bytesTACDefault = getTACDefault();
        System.arraycopy(bytesTACDefault, 0, ret, index, bytesTACDefault.length);
        index += bytesTACDefault.length;
        byte[] bytesTDOL = gettDOL();
        System.arraycopy(bytesTDOL, 0, ret, index, bytesTDOL.length);
        index += bytesTDOL.length;
        byte[] bytesRiskManData = getRiskManData();
        System.arraycopy(bytesRiskManData, 0, ret, index, bytesRiskManData.length);
        index += bytesRiskManData.length;
        byte[] bytesTlmtChk = {getucCLTlmtChk()};
        System.arraycopy(bytesTlmtChk, 0, ret, index, bytesTlmtChk.length);
        index += bytesTlmtChk.length;
        byte[] bytesCvmlmtChk = {getucCLCvmlmtChk()};
        System.arraycopy(bytesCvmlmtChk, 0, ret, index, bytesCvmlmtChk.length);
        index += bytesCvmlmtChk.length;
        byte[] bytesFllmtChk = {getucCLFllmtChk()};
        System.arraycopy(bytesFllmtChk, 0, ret, index, bytesFllmtChk.length);
        index += bytesFllmtChk.length;
        byte[] bytesFloorLimit = CommonConvert.longToBytes(getFloorLimit());
        System.arraycopy(bytesFloorLimit, 0, ret, index, bytesFloorLimit.length);
        // Same fixed four-byte step as Threshold. The limits that follow land at 190 and 194.
        index += 4;
        byte[] bytesCvmLimit = CommonConvert.longToBytes(getulCLCvmLimit());
        System.arraycopy(bytesCvmLimit, 0, ret, index, bytesCvmLimit.length);
        index += 4;
        byte[] bytesTransLimit = CommonConvert.longToBytes(getulCLTransLimit());
        System.arraycopy(bytesTransLimit, 0, ret, index, bytesTransLimit.length);
        index += 4;
        byte[] bytesreserved = getreserved();
        System.arraycopy(bytesreserved, 0, ret, index, bytesreserved.length);
        // After the reserved block, index is 326.
        index += bytesreserved.length;
        //最后不足4位的补齐
        int temp = index % 4;
        // Here 326 % 4 is 2, so two pad bytes fall at 326 and 327. They are already zero from
        // array creation, so the copy only writes zeros again.
        if (temp != 0) {
            byte[] bytes = new byte[4 - temp];
            System.arraycopy(bytes, 0, ret, index, bytes.length);
        }
        return ret;
    }

    /**
     * Adds 16+1+2+5+4+18+128+9+3+12+128, which is 326, then rounds up to 328. It reads the current
     * array lengths, so it must match the fixed offsets used by toBytes and toBean.
     */
    public int size() {
        int count = 0;
        count += this.AID.length;
        count += 1;
        count += this.Version.length;
        count += 1;
        count += 1;
        count += 1;
        count += 1;
        count += 1;
        count += 4;
        count += this.TACDenial.length;
        count += this.TACOnline.length;
        count += this.TACDefault.length;
        count += this.tDOL.length;
        count += this.RiskManData.length;
        count += 1;
        count += 1;
        count += 1;
        count += 4;
        count += 4;
        count += 4;
        count += this.reserved.length;

        //最后不足4位的补齐
        int temp = count % 4;
        // Rounds up to the next multiple of four. A total that is already aligned is left
        // unchanged.
        if (temp != 0) {
            count += 4 - temp;
        }
        return count;
    }

    /**
     * Reads fields at the same offsets toBytes writes. data must hold at least 326 bytes, or
     * System.arraycopy throws IndexOutOfBoundsException. The padding is never read.
     */
    public void toBean(byte[] data) {
        int index = 0;
        byte[] bytesAID = new byte[this.AID.length];
        System.arraycopy(data, index, bytesAID, 0, bytesAID.length);
        // Replaces the array rather than copying into it. An array obtained earlier from getAID
        // keeps its old contents.
        this.AID = bytesAID;
        index += bytesAID.length;
        byte[] bytesAidLen = new byte[1];
        System.arraycopy(data, index, bytesAidLen, 0, bytesAidLen.length);
        setAidLen(bytesAidLen[0]);
        index += bytesAidLen.length;
        byte[] bytesVersion = new byte[this.Version.length];
        System.arraycopy(data, index, bytesVersion, 0, bytesVersion.length);
        this.Version = bytesVersion;
        index += bytesVersion.length;
        byte[] bytesSelFlag = new byte[1];
        System.arraycopy(data, index, bytesSelFlag, 0, bytesSelFlag.length);
        setSelFlag(bytesSelFlag[0]);
        index += bytesSelFlag.length;
        byte[] bytesTargetPer = new byte[1];
        System.arraycopy(data, index, bytesTargetPer, 0, bytesTargetPer.length);
        setTargetPer(bytesTargetPer[0]);
        index += bytesTargetPer.length;
        byte[] bytesMaxTargetPer = new byte[1];
        System.arraycopy(data, index, bytesMaxTargetPer, 0, bytesMaxTargetPer.length);
        setMaxTargetPer(bytesMaxTargetPer[0]);
        index += bytesMaxTargetPer.length;
        byte[] bytesRandTransSel = new byte[1];
        System.arraycopy(data, index, bytesRandTransSel, 0, bytesRandTransSel.length);
        setRandTransSel(bytesRandTransSel[0]);
        index += bytesRandTransSel.length;
        byte[] bytesVelocityCheck = new byte[1];
        System.arraycopy(data, index, bytesVelocityCheck, 0, bytesVelocityCheck.length);
        setVelocityCheck(bytesVelocityCheck[0]);
        index += bytesVelocityCheck.length;
        byte[] bytesThreshold = new byte[4];
        System.arraycopy(data, index, bytesThreshold, 0, bytesThreshold.length);
        // Decodes the four bytes with CommonConvert.bytesToLong, the inverse of the longToBytes
        // call in toBytes.
        this.Threshold = CommonConvert.bytesToLong(bytesThreshold);
        index += 4;
        byte[] bytesTACDenial = new byte[this.TACDenial.length];
        System.arraycopy(data, index, bytesTACDenial, 0, bytesTACDenial.length);
        this.TACDenial = bytesTACDenial;
        index += bytesTACDenial.length;
        byte[] bytesTACOnline = new byte[this.TACOnline.length];
        System.arraycopy(data, index, bytesTACOnline, 0, bytesTACOnline.length);
        this.TACOnline = bytesTACOnline;
        index += bytesTACOnline.length;
        byte[] bytesTACDefault = new byte[this.TACDefault.length];
        System.arraycopy(data, index, bytesTACDefault, 0, bytesTACDefault.length);
        this.TACDefault = bytesTACDefault;
        index += bytesTACDefault.length;
        byte[] bytesTDOL = new byte[this.tDOL.length];
        System.arraycopy(data, index, bytesTDOL, 0, bytesTDOL.length);
        this.tDOL = bytesTDOL;
        index += bytesTDOL.length;
        byte[] bytesRiskManData = new byte[this.RiskManData.length];
        System.arraycopy(data, index, bytesRiskManData, 0, bytesRiskManData.length);
        // Every array field is rebuilt at its current length, so the lengths of the arrays set
        // here drive later size() results.
        this.RiskManData = bytesRiskManData;
        index += bytesRiskManData.length;
        byte[] bytesTlmtChk = new byte[1];
        System.arraycopy(data, index, bytesTlmtChk, 0, bytesTlmtChk.length);
        setucCLTlmtChk(bytesTlmtChk[0]);
        index += bytesTlmtChk.length;
        byte[] bytesCvmlmtChk = new byte[1];
        System.arraycopy(data, index, bytesCvmlmtChk, 0, bytesCvmlmtChk.length);
        setucCLCvmlmtChk(bytesCvmlmtChk[0]);
        index += bytesCvmlmtChk.length;
        byte[] bytesFllmtChk = new byte[1];
        System.arraycopy(data, index, bytesFllmtChk, 0, bytesFllmtChk.length);
        setucCLFllmtChk(bytesFllmtChk[0]);
        index += bytesFllmtChk.length;
        byte[] bytesFloorLimit = new byte[4];
        System.arraycopy(data, index, bytesFloorLimit, 0, bytesFloorLimit.length);
        this.FloorLimit = CommonConvert.bytesToLong(bytesFloorLimit);
        index += 4;
        byte[] bytesCvmLimit = new byte[4];
        System.arraycopy(data, index, bytesCvmLimit, 0, bytesCvmLimit.length);
        this.ulCLCvmLimit = CommonConvert.bytesToLong(bytesCvmLimit);
        index += 4;
        byte[] bytesTransLimit = new byte[4];
        System.arraycopy(data, index, bytesTransLimit, 0, bytesTransLimit.length);
        this.ulCLTransLimit = CommonConvert.bytesToLong(bytesTransLimit);
        index += 4;
        byte[] bytesreserved = new byte[this.reserved.length];
        System.arraycopy(data, index, bytesreserved, 0, bytesreserved.length);
        this.reserved = bytesreserved;
        // The final value of index is not used. Trailing pad bytes in data are ignored.
        index += bytesreserved.length;
    }
}
