/*
 * Converts a fixed binary record of application parameters to public fields and back. toBean reads
 * the fields from a byte array at consecutive offsets. toBytes writes them in the same order into
 * a buffer whose length comes from size(), which rounds the total up to a multiple of four. The
 * current lengths of the three array fields set every offset, so replacing one through a setter
 * with an array of another length shifts all later fields when reading and writing.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class QUICS_APPLIST {
    /**
     * AID fills offsets 0–15 of the record; its full array length is always copied, whatever
     * AidLen (offset 16) holds.
     */
    public byte[] AID = new byte[16];
    public byte AidLen;
    public byte[] Version = new byte[2];
    public byte SelFlag;
    public byte bStatusCheck;
    public byte bHasFloorLimit;
    /**
     * Each of the three limits is held as a long but takes exactly four bytes in the record, at
     * offsets 22, 26 and 30.
     */
    public long TermFloorLimit;
    public long TransLimit;
    public long CVMLimit;
    /**
     * Occupies offsets 34–161 and is copied as-is in both directions, so a round trip keeps its
     * contents.
     */
    public byte[] reserved = new byte[128];
    public byte bCLAppNotAllowed;
    public byte byteTTQ;

    public byte[] getAID() {
        return AID;
    }

    /**
     * Stores the caller's array itself, with no length check; its length then sets how many bytes
     * toBean reads and toBytes writes for AID.
     */
    public void setAID(byte[] aID) {
        AID = aID;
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

    public byte getbHasFloorLimit() {
        return bHasFloorLimit;
    }

    public void setbHasFloorLimit(byte bHasFloorLimit) {
        this.bHasFloorLimit = bHasFloorLimit;
    }

    public long getTermFloorLimit() {
        return TermFloorLimit;
    }

    public void setTermFloorLimit(long termFloorLimit) {
        TermFloorLimit = termFloorLimit;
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

    public void setCVMLimit(long cvmLimit) {
        CVMLimit = cvmLimit;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        this.reserved = reserved;
    }

    public byte getbCLAppNotAllowed() {
        return bCLAppNotAllowed;
    }

    public void setbCLAppNotAllowed(byte bCLAppNotAllowed) {
        this.bCLAppNotAllowed = bCLAppNotAllowed;
    }

    public byte getByteTTQ() {
        return byteTTQ;
    }

    public void setByteTTQ(byte byteTTQ) {
        this.byteTTQ = byteTTQ;
    }

    /**
     * Reads fields in record order from offset 0, using the current array lengths. With default
     * lengths bys must hold at least 164 bytes; a shorter array makes System.arraycopy throw
     * IndexOutOfBoundsException partway through, after earlier fields are already overwritten.
     * Bytes past the record are ignored. Each array field receives a fresh array, so later changes
     * to bys do not reach this object.
     */
    public void toBean(byte[] bys) {
        int bCompleteFlag = 0;
        byte[] btArr = new byte[AID.length];
        System.arraycopy(bys, 0, btArr, 0, btArr.length);
        AID = btArr;
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        AidLen = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[Version.length];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        Version = btArr;
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        SelFlag = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bStatusCheck = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bHasFloorLimit = btArr[0];
        bCompleteFlag += btArr.length;
        // Each limit is taken from a 4-byte slice and turned into a long by
        // CommonConvert.bytesToLong; toBytes must encode with the matching
        // CommonConvert.longToBytes for values to survive a round trip.
        btArr = new byte[4];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        TermFloorLimit = CommonConvert.bytesToLong(btArr);
        bCompleteFlag += btArr.length;
        btArr = new byte[4];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        TransLimit = CommonConvert.bytesToLong(btArr);
        bCompleteFlag += btArr.length;
        btArr = new byte[4];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        CVMLimit = CommonConvert.bytesToLong(btArr);
        bCompleteFlag += btArr.length;
        btArr = new byte[reserved.length];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        reserved = btArr;
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bCLAppNotAllowed = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        byteTTQ = btArr[0];
        bCompleteFlag += btArr.length;
    }

    /**
     * With default lengths the sum is 16 + 2 + 128 + six single bytes + three 4-byte limits = 164,
     * and 164 % 4 == 0, so no padding is added. An AID of 17 bytes would give 165, rounded up to
     * 168.
     */
    public int size() {
        int iResLen = AID.length
                + Version.length
                + reserved.length
                + 1 + 1 + 1 + 1
                + 1 + 1
                + 4 + 4 + 4;

        int modValue = iResLen % 4;
        if (modValue != 0) {
            iResLen += 4 - modValue;
        }
        return iResLen;
    }

    /**
     * Writes the fields at the same offsets toBean reads them from, so toBean(toBytes()) restores
     * the values as long as the array lengths stay unchanged. Unwritten bytes of the new buffer
     * stay zero.
     */
    public byte[] toBytes() {
        int bCompleteFlag = 0;
        int iMaxLen = size();
        byte[] bytes = new byte[iMaxLen];
        byte[] nByte = AID;
        byte[] rByte = new byte[nByte.length];
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{AidLen};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = Version;
        rByte = new byte[nByte.length];
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{SelFlag};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{bStatusCheck};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{bHasFloorLimit};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = CommonConvert.longToBytes(TermFloorLimit);
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        // The offset moves on by a fixed 4 for each limit, keeping the 4-byte slots that size()
        // counts and toBean reads.
        bCompleteFlag += 4;
        nByte = CommonConvert.longToBytes(TransLimit);
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += 4;
        nByte = CommonConvert.longToBytes(CVMLimit);
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += 4;
        nByte = reserved;
        rByte = new byte[nByte.length];
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{bCLAppNotAllowed};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{byteTTQ};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        // Pads up to the multiple of four that size() allocated; with default lengths the offset
        // ends at 164 and nothing is added. The padding array is all zeros, the same as the
        // untouched buffer bytes.
        int modValue = bCompleteFlag % 4;
        if (modValue != 0) {
            nByte = new byte[4 - modValue];
            System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
            bCompleteFlag += nByte.length;
        }

        return bytes;
    }

}
