/*
 * Holds one application entry's parameters and converts them to and from a flat byte layout.
 * size() computes the buffer length, toBytes() writes the fields into it in declaration order, and
 * toBean() reads them back in the same order. Fields are packed with no gaps: each long limit
 * takes a 4-byte slot, and only the total is rounded up to a multiple of 4. The three methods must
 * agree on field order and widths, or a record written by toBytes() will be misread by toBean().
 * The array setters copy into the existing fixed-size arrays, while toBean() swaps in fresh
 * arrays.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

/***
 * structure of parameter applist(PAYWAVE)
 */
public class PAYWAVE_APPLIST {

    /**
     * Sixteen bytes wide. The setters and toBean() keep that length, and size(), toBytes() and
     * toBean() all take the slot width from the array's current length.
     */
    public byte[] AID = new byte[16];
    /**
     * Kept apart from AID: setAID does not update it, so callers must set both.
     */
    public byte AidLen;
    /**
     * Serialized in a 4-byte slot even though the Java field is a long.
     */
    public long TermFloorLimit;
    public byte SelFlag;
    public byte bStatusCheck;
    public byte bZeroAmtCheck;
    public byte ZeroAmtCheckOpt;
    public byte bTransLimitCheck;
    public byte bCVMLimitCheck;
    public byte bFloorLimitCheck;
    public byte bHasFloorLimit;
    public long TransLimit;
    public long CVMLimit;
    public long FloorLimit;
    public byte[] reserved = new byte[128];
    public byte bCLAppNotAllowed;
    public byte[] TTQ = new byte[4];

    /**
     * Returns the live array, not a copy, so writes through the result change what toBytes()
     * emits.
     */
    public byte[] getAID() {
        return AID;
    }

    public void setAID(byte[] AID) {
        // Copies at most 16 bytes. A 7-byte AID clears all 16 bytes and then fills the first 7,
        // leaving 9 zeros; a 20-byte input is cut to its first 16. A null argument throws
        // NullPointerException here.
        int len = this.AID.length>AID.length?AID.length:this.AID.length;
        // Clearing first stops bytes from a longer earlier AID from surviving after a shorter one
        // is set.
        ByteUtils.memset(this.AID, 0, this.AID.length);
        System.arraycopy(AID, 0, this.AID, 0, len);
    }

    public byte getAidLen() {
        return AidLen;
    }

    public void setAidLen(byte aidLen) {
        AidLen = aidLen;
    }

    public long getTermFloorLimit() {
        return TermFloorLimit;
    }

    public void setTermFloorLimit(long termFloorLimit) {
        TermFloorLimit = termFloorLimit;
    }

    public byte getSelFlag() {
        return SelFlag;
    }

    public void setSelFlag(byte selFlag) {
        SelFlag = selFlag;
    }

    public byte getbStatusCheck() {
        return bStatusCheck;
    }

    public void setbStatusCheck(byte bStatusCheck) {
        this.bStatusCheck = bStatusCheck;
    }

    public byte getbZeroAmtCheck() {
        return bZeroAmtCheck;
    }

    public void setbZeroAmtCheck(byte bZeroAmtCheck) {
        this.bZeroAmtCheck = bZeroAmtCheck;
    }

    public byte getZeroAmtCheckOpt() {
        return ZeroAmtCheckOpt;
    }

    public void setZeroAmtCheckOpt(byte zeroAmtCheckOpt) {
        ZeroAmtCheckOpt = zeroAmtCheckOpt;
    }

    public byte getbTransLimitCheck() {
        return bTransLimitCheck;
    }

    public void setbTransLimitCheck(byte bTransLimitCheck) {
        this.bTransLimitCheck = bTransLimitCheck;
    }

    public byte getbCVMLimitCheck() {
        return bCVMLimitCheck;
    }

    public void setbCVMLimitCheck(byte bCVMLimitCheck) {
        this.bCVMLimitCheck = bCVMLimitCheck;
    }

    public byte getbFloorLimitCheck() {
        return bFloorLimitCheck;
    }

    public void setbFloorLimitCheck(byte bFloorLimitCheck) {
        this.bFloorLimitCheck = bFloorLimitCheck;
    }

    public byte getbHasFloorLimit() {
        return bHasFloorLimit;
    }

    public void setbHasFloorLimit(byte bHasFloorLimit) {
        this.bHasFloorLimit = bHasFloorLimit;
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

    public void setCVMLimit(long CVMLimit) {
        this.CVMLimit = CVMLimit;
    }

    public long getFloorLimit() {
        return FloorLimit;
    }

    public void setFloorLimit(long floorLimit) {
        FloorLimit = floorLimit;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        // Same clear-then-copy-the-shorter-length rule as setAID, applied to the 128-byte reserved
        // array.
        int len = this.reserved.length>reserved.length?reserved.length:this.reserved.length;
        ByteUtils.memset(this.reserved, 0, this.reserved.length);
        System.arraycopy(reserved, 0, this.reserved, 0, len);
    }

    public byte getbCLAppNotAllowed() {
        return bCLAppNotAllowed;
    }

    public void setbCLAppNotAllowed(byte bCLAppNotAllowed) {
        this.bCLAppNotAllowed = bCLAppNotAllowed;
    }

    public byte[] getTTQ() {
        return TTQ;
    }

    public void setTTQ(byte[] TTQ) {
        // Same rule for the 4-byte TTQ: a 2-byte input leaves the last 2 bytes zero.
        int len = this.TTQ.length>TTQ.length?TTQ.length:this.TTQ.length;
        ByteUtils.memset(this.TTQ, 0, this.TTQ.length);
        System.arraycopy(TTQ, 0, this.TTQ, 0, len);
    }

    public byte[] toBytes() {

        // The buffer is allocated at the padded length, so any bytes after the last field start as
        // zero.
        byte[] buf = new byte[size()];

        int position = 0;

        byte[] sub;

        //AID
        sub = new byte[this.AID.length];
        // Copies straight from AID; sub is used only for its length.
        System.arraycopy(AID, 0, buf, position, sub.length);
        position += sub.length;

        //AidLen
        sub = new byte[]{AidLen};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //TermFloorLimit
        sub = CommonConvert.longToBytes(TermFloorLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        // Advances by a fixed 4, not by the converter's array length, to stay in step with the
        // 4-byte slot in size() and toBean().
        position += 4;

        //SelFlag
        sub = new byte[]{SelFlag};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bStatusCheck
        sub = new byte[]{bStatusCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bZeroAmtCheck
        sub = new byte[]{bZeroAmtCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //ZeroAmtCheckOpt
        sub = new byte[]{ZeroAmtCheckOpt};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bTransLimitCheck
        sub = new byte[]{bTransLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bCVMLimitCheck
        sub = new byte[]{bCVMLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bFloorLimitCheck
        sub = new byte[]{bFloorLimitCheck};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //bHasFloorLimit
        sub = new byte[]{bHasFloorLimit};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //TransLimit
        sub = CommonConvert.longToBytes(TransLimit);
        // The same 4-byte slot rule applies to TransLimit, CVMLimit and FloorLimit.
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += 4;

        //CVMLimit
        sub = CommonConvert.longToBytes(CVMLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += 4;

        //FloorLimit
        sub = CommonConvert.longToBytes(FloorLimit);
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += 4;

        //reserved
        sub = new byte[this.reserved.length];
        // All 128 reserved bytes are written, whatever their content.
        System.arraycopy(reserved, 0, buf, position, sub.length);
        position += sub.length;

        //bCLAppNotAllowed
        sub = new byte[]{bCLAppNotAllowed};
        System.arraycopy(sub, 0, buf, position, sub.length);
        position += sub.length;

        //TTQ
        sub = new byte[this.TTQ.length];
        System.arraycopy(TTQ, 0, buf, position, sub.length);
        position += sub.length;

        //align 4
        if (position % 4 != 0){
            // Pad count: with the default array lengths, position is 174 here. 174 % 4 is 2, so 2
            // zero bytes bring the total to 176.
            int remain = 4 - position % 4;
            byte[] remainByte = new byte[remain];
            System.arraycopy(remainByte, 0, buf, position, remainByte.length);
        }

        // The result length always equals size(), since buf was allocated from it.
        return buf;
    }

    /**
     * Sums the field widths in serialization order, then rounds up to a multiple of 4. With the
     * default arrays that is 16 + 1 + 4 + 8 single bytes + 3×4 + 128 + 1 + 4 = 174, padded to 176.
     */
    public int size(){
        int remain = 0;

        int position = 0;

        //AID, byte[16]
        position += AID.length;

        //AidLen, byte
        position += 1;

        //TermFloorLimit, long
        position += 4;

        //SelFlag, byte
        position += 1;

        //bStatusCheck, byte
        position += 1;

        //bZeroAmtCheck, byte
        position += 1;

        //ZeroAmtCheckOpt, byte
        position += 1;

        //bTransLimitCheck, byte
        position += 1;

        //bCVMLimitCheck, byte
        position += 1;

        //bFloorLimitCheck, byte
        position += 1;

        //bHasFloorLimit, byte
        position += 1;

        //TransLimit, long
        position += 4;

        //CVMLimit, long
        position += 4;

        //FloorLimit, long
        position += 4;

        //reserved, byte[128]
        position += reserved.length;

        //bCLAppNotAllowed, byte
        position += 1;

        //TTQ, byte[4]
        position += TTQ.length;

        //align 4
        if (position % 4 != 0){
            // remain stays 0 when the sum is already a multiple of 4.
            remain = 4 - position % 4;
        }



        return position + remain;
    }

    /**
     * Parses fields from offset 0 in the order toBytes() wrote them. data must hold at least the
     * unpadded length, 174 bytes by default, or System.arraycopy throws IndexOutOfBoundsException.
     * If it throws, fields parsed before the failure keep their new values. Trailing padding is
     * never read.
     */
    public void toBean(byte[] data){

        byte[] sub;

        int offset = 0;

        //AID
        sub = new byte[this.AID.length];
        System.arraycopy(data, offset, sub, 0, sub.length);
        // Replaces the array rather than filling it, so an array obtained earlier from getAID() no
        // longer reflects this object.
        AID = sub;
        offset += sub.length;

        //AidLen
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        AidLen = sub[0];
        offset += sub.length;

        //TermFloorLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        // Reads back the same 4-byte slot that toBytes() wrote for this limit.
        TermFloorLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //SelFlag
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        SelFlag = sub[0];
        offset += sub.length;

        //bStatusCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bStatusCheck = sub[0];
        offset += sub.length;

        //bZeroAmtCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bZeroAmtCheck = sub[0];
        offset += sub.length;

        //ZeroAmtCheckOpt
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        ZeroAmtCheckOpt = sub[0];
        offset += sub.length;

        //bTransLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bTransLimitCheck = sub[0];
        offset += sub.length;

        //bCVMLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bCVMLimitCheck = sub[0];
        offset += sub.length;

        //bFloorLimitCheck
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bFloorLimitCheck = sub[0];
        offset += sub.length;

        //bHasFloorLimit
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bHasFloorLimit = sub[0];
        offset += sub.length;

        //TransLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        TransLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //CVMLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        CVMLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //FloorLimit
        sub = new byte[4];
        System.arraycopy(data, offset, sub, 0, sub.length);
        FloorLimit = CommonConvert.bytesToLong(sub);
        offset += sub.length;

        //reserved
        sub = new byte[this.reserved.length];
        System.arraycopy(data, offset, sub, 0, sub.length);
        // Like AID and TTQ, reserved is swapped for a new array of the same length.
        reserved = sub;
        offset += sub.length;

        //bCLAppNotAllowed
        sub = new byte[1];
        System.arraycopy(data, offset, sub, 0, sub.length);
        bCLAppNotAllowed = sub[0];
        offset += sub.length;

        //TTQ
        sub = new byte[this.TTQ.length];
        System.arraycopy(data, offset, sub, 0, sub.length);
        TTQ = sub;
        // offset ends at 174 with the default arrays; the padding bytes after it are ignored.
        offset += sub.length;

    }
}
