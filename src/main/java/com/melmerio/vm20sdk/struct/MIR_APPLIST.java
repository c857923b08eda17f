/*
 * Holds one application entry as a fixed-layout record and converts it to and from a flat byte
 * array whose length size() rounds up to a multiple of 4. toBytes writes the fields in declaration
 * order: single bytes as they are, and the seven long limit fields as 4-byte slots through
 * CommonConvert.longToBytes. toBean reads the same sequence back, using CommonConvert.bytesToLong
 * for those slots. The array setters store the passed array itself, so size(), the offsets in
 * toBytes and the reads in toBean all follow whatever array lengths are current. With the default
 * lengths the record is 193 data bytes plus 3 bytes of padding.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class MIR_APPLIST {
    /**
     * 16 bytes at offset 0. AidLen is a separate byte at offset 16, and toBytes still writes all
     * 16 AID bytes whatever AidLen holds.
     */
    public byte[] AID = new byte[16];
    public byte AidLen;
    public byte[] ucVersion = new byte[2];
    public byte ucKernelID;
    public byte KernelConfig;
    /**
     * A single byte at offset 21, while the three Check fields that follow are long and each take
     * a 4-byte slot, at offsets 22, 26 and 30.
     */
    public byte ucCLCDCVMTransLimitCheck;
    public long ucCLNOCDCVMTransLimitCheck;
    public long ucNoCVMLimitCheck;
    public long ucFloorLimitCheck;
    /**
     * The four limits sit at offsets 34, 38, 42 and 46, in declaration order, ending at offset 50.
     */
    public long ulNoCVMLimit;
    public long ulFloorLimit;
    public long ulCLCDCVM_TransLimit;
    public long ulCLNOCDCVM_TransLimit;
    /**
     * The three 5-byte TAC arrays sit back to back at offsets 50, 55 and 60, followed by priority
     * at 65.
     */
    public byte[] ucTACDenial = new byte[5];
    public byte[] ucTACOnline = new byte[5];
    public byte[] ucTACDefault = new byte[5];
    public byte priority;
    /**
     * 127 bytes at offset 66, ending the data at 193.
     */
    public byte[] reserved = new byte[127];

    public byte[] getAID() {
        return AID;
    }

    public void setAID(byte[] AID) {
        // Stores the caller's array itself, so later changes to it show up in toBytes. An array of
        // another length shifts size() and every later offset: for example, an 8-byte AID gives
        // 185 data bytes, padded to 188.
        this.AID = AID;
    }

    public byte getAidLen() {
        return AidLen;
    }

    public void setAidLen(byte aidLen) {
        AidLen = aidLen;
    }

    public byte[] getUcVersion() {
        return ucVersion;
    }

    public void setUcVersion(byte[] ucVersion) {
        this.ucVersion = ucVersion;
    }

    public byte getUcKernelID() {
        return ucKernelID;
    }

    public void setUcKernelID(byte ucKernelID) {
        this.ucKernelID = ucKernelID;
    }

    public byte getKernelConfig() {
        return KernelConfig;
    }

    public void setKernelConfig(byte kernelConfig) {
        KernelConfig = kernelConfig;
    }

    public byte getUcCLCDCVMTransLimitCheck() {
        return ucCLCDCVMTransLimitCheck;
    }

    public void setUcCLCDCVMTransLimitCheck(byte ucCLCDCVMTransLimitCheck) {
        this.ucCLCDCVMTransLimitCheck = ucCLCDCVMTransLimitCheck;
    }

    public long getUcCLNOCDCVMTransLimitCheck() {
        return ucCLNOCDCVMTransLimitCheck;
    }

    public void setUcCLNOCDCVMTransLimitCheck(long ucCLNOCDCVMTransLimitCheck) {
        this.ucCLNOCDCVMTransLimitCheck = ucCLNOCDCVMTransLimitCheck;
    }

    public long getUcNoCVMLimitCheck() {
        return ucNoCVMLimitCheck;
    }

    public void setUcNoCVMLimitCheck(long ucNoCVMLimitCheck) {
        this.ucNoCVMLimitCheck = ucNoCVMLimitCheck;
    }

    public long getUcFloorLimitCheck() {
        return ucFloorLimitCheck;
    }

    public void setUcFloorLimitCheck(long ucFloorLimitCheck) {
        this.ucFloorLimitCheck = ucFloorLimitCheck;
    }

    public long getUlNoCVMLimit() {
        return ulNoCVMLimit;
    }

    public void setUlNoCVMLimit(long ulNoCVMLimit) {
        this.ulNoCVMLimit = ulNoCVMLimit;
    }

    public long getUlFloorLimit() {
        return ulFloorLimit;
    }

    public void setUlFloorLimit(long ulFloorLimit) {
        this.ulFloorLimit = ulFloorLimit;
    }

    public long getUlCLCDCVM_TransLimit() {
        return ulCLCDCVM_TransLimit;
    }

    public void setUlCLCDCVM_TransLimit(long ulCLCDCVM_TransLimit) {
        this.ulCLCDCVM_TransLimit = ulCLCDCVM_TransLimit;
    }

    public long getUlCLNOCDCVM_TransLimit() {
        return ulCLNOCDCVM_TransLimit;
    }

    public void setUlCLNOCDCVM_TransLimit(long ulCLNOCDCVM_TransLimit) {
        this.ulCLNOCDCVM_TransLimit = ulCLNOCDCVM_TransLimit;
    }

    public byte[] getUcTACDenial() {
        return ucTACDenial;
    }

    public void setUcTACDenial(byte[] ucTACDenial) {
        this.ucTACDenial = ucTACDenial;
    }

    public byte[] getUcTACOnline() {
        return ucTACOnline;
    }

    public void setUcTACOnline(byte[] ucTACOnline) {
        this.ucTACOnline = ucTACOnline;
    }

    public byte[] getUcTACDefault() {
        return ucTACDefault;
    }

    public void setUcTACDefault(byte[] ucTACDefault) {
        this.ucTACDefault = ucTACDefault;
    }

    public byte getPriority() {
        return priority;
    }

    public void setPriority(byte priority) {
        this.priority = priority;
    }

    public byte[] getReserved() {
        return reserved;
    }

    public void setReserved(byte[] reserved) {
        // Any length is accepted and changes size() in the same way as setAID. A null here makes
        // size() and toBytes throw NullPointerException when they read reserved.length.
        this.reserved = reserved;
    }

    public byte[] toBytes() {
        // The array is allocated zeroed at size(), so the padding tail stays 0x00.
        byte[] bytes = new byte[size()];
        //AID
        int start = 0;
        byte[] aid = new byte[AID.length];
        System.arraycopy(AID, 0, bytes, start, aid.length);
        start = start + aid.length;
        //AidLen
        byte[] aidLen = new byte[1];
        aidLen[0] = AidLen;
        System.arraycopy(aidLen, 0, bytes, start, aidLen.length);
        start = start + aidLen.length;
        //ucVersion
        byte[] ucVersion = new byte[this.ucVersion.length];
        System.arraycopy(this.ucVersion, 0, bytes, start, ucVersion.length);
        start = start + ucVersion.length;
        //ucKernelID
        byte[] ucKernelID = new byte[1];
        // The local array shadows the field of the same name, so this. is needed to reach the
        // field; the same holds for the other locals named after fields below.
        ucKernelID[0] = this.ucKernelID;
        System.arraycopy(ucKernelID, 0, bytes, start, ucKernelID.length);
        start = start + ucKernelID.length;
        //KernelConfig
        byte[] kernelConfig = new byte[1];
        kernelConfig[0] = KernelConfig;
        System.arraycopy(kernelConfig, 0, bytes, start, kernelConfig.length);
        start = start + kernelConfig.length;
        //ucCLCDCVMTransLimitCheck
        byte[] ucCLCDCVMTransLimitCheck = new byte[1];
        ucCLCDCVMTransLimitCheck[0] = this.ucCLCDCVMTransLimitCheck;
        System.arraycopy(ucCLCDCVMTransLimitCheck, 0, bytes, start, ucCLCDCVMTransLimitCheck.length);
        start = start + ucCLCDCVMTransLimitCheck.length;
        //ucCLNOCDCVMTransLimitCheck
        byte[] ucCLNOCDCVMTransLimitCheck = CommonConvert.longToBytes(this.ucCLNOCDCVMTransLimitCheck);
        System.arraycopy(ucCLNOCDCVMTransLimitCheck, 0, bytes, start, ucCLNOCDCVMTransLimitCheck.length);
        start = start + 4;
        //ucNoCVMLimitCheck
        byte[] ucNoCVMLimitCheck = CommonConvert.longToBytes(this.ucNoCVMLimitCheck);
        System.arraycopy(ucNoCVMLimitCheck, 0, bytes, start, ucNoCVMLimitCheck.length);
        start = start + 4;
        //ucFloorLimitCheck
        byte[] ucFloorLimitCheck = CommonConvert.longToBytes(this.ucFloorLimitCheck);
        System.arraycopy(ucFloorLimitCheck, 0, bytes, start, ucFloorLimitCheck.length);
        start = start + 4;
        //ulNoCVMLimit
        byte[] ulNoCVMLimit = CommonConvert.longToBytes(this.ulNoCVMLimit);
        System.arraycopy(ulNoCVMLimit, 0, bytes, start, ulNoCVMLimit.length);
        start = start + 4;
        //ulFloorLimit
        byte[] ulFloorLimit = CommonConvert.longToBytes(this.ulFloorLimit);
        System.arraycopy(ulFloorLimit, 0, bytes, start, ulFloorLimit.length);
        start = start + 4;
        //ulCLCDCVM_TransLimit
        byte[] ulCLCDCVM_TransLimit = CommonConvert.longToBytes(this.ulCLCDCVM_TransLimit);
        System.arraycopy(ulCLCDCVM_TransLimit, 0, bytes, start, ulCLCDCVM_TransLimit.length);
        start = start + 4;
        //ulCLNOCDCVM_TransLimit
        byte[] ulCLNOCDCVM_TransLimit = CommonConvert.longToBytes(this.ulCLNOCDCVM_TransLimit);
        System.arraycopy(ulCLNOCDCVM_TransLimit, 0, bytes, start, ulCLNOCDCVM_TransLimit.length);
        start = start + 4;
        //ucTACDenial
        byte[] ucTACDenial = new byte[this.ucTACDenial.length];
        System.arraycopy(this.ucTACDenial, 0, bytes, start, ucTACDenial.length);
        start = start + ucTACDenial.length;
        //ucTACOnline
        byte[] ucTACOnline = new byte[this.ucTACOnline.length];
        System.arraycopy(this.ucTACOnline, 0, bytes, start, ucTACOnline.length);
        start = start + ucTACOnline.length;
        //ucTACDefault
        byte[] ucTACDefault = new byte[this.ucTACDefault.length];
        System.arraycopy(this.ucTACDefault, 0, bytes, start, ucTACDefault.length);
        start = start + ucTACDefault.length;
        //priority
        byte[] priority = new byte[1];
        priority[0] = this.priority;
        System.arraycopy(priority, 0, bytes, start, priority.length);
        start = start + priority.length;
        //reserved
        byte[] res = new byte[reserved.length];
        System.arraycopy(reserved, 0, bytes, start, res.length);
        start = start + res.length;

        // With the default lengths start is 193 here, so 3 zero bytes bring it to 196, equal to
        // bytes.length.
        if (start % 4 != 0) {
            byte[] re = new byte[4 - start % 4];
            System.arraycopy(re, 0, bytes, start, re.length);
            start = start + re.length;
        }

        return bytes;
    }

    public int size() {
        // 16 + 2 + 15 for the TACs + 5 single bytes + 7 × 4 for the limits + 127 = 193. Since 193
        // % 4 = 1, size returns 196.
        int size = AID.length + ucVersion.length + ucTACDefault.length + ucTACDenial.length + ucTACOnline.length
                + 1 + 1 + 1 + 1 + 1 + 4 + 4 + 4 + 4 + 4 + 4 + 4 + reserved.length;
        if (size % 4 != 0) {
            size = size + (4 - size % 4);
        }
        return size;
    }

    /**
     * Needs at least 193 bytes with the default lengths, and the trailing padding is never read.
     * Array fields are replaced by new arrays sized from the current ones, so lengths set through
     * the setters also decide how many bytes are read.
     */
    public void toBean(byte[] bytes) {
        int start = 0;
        //AID
        byte[] aid = new byte[AID.length];
        System.arraycopy(bytes, start, aid, 0, aid.length);
        AID = aid;
        start = start + aid.length;
        //AidLen
        byte[] aidLen = new byte[1];
        System.arraycopy(bytes, start, aidLen, 0, aidLen.length);
        AidLen = aidLen[0];
        start = start + aidLen.length;
        //ucVersion
        byte[] ucVersion = new byte[this.ucVersion.length];
        System.arraycopy(bytes, start, ucVersion, 0, ucVersion.length);
        this.ucVersion = ucVersion;
        start = start + ucVersion.length;
        //ucKernelID
        byte[] ucKernelID = new byte[1];
        System.arraycopy(bytes, start, ucKernelID, 0, ucKernelID.length);
        this.ucKernelID = ucKernelID[0];
        start = start + ucKernelID.length;
        //KernelConfig
        byte[] kernelConfig = new byte[1];
        System.arraycopy(bytes, start, kernelConfig, 0, kernelConfig.length);
        KernelConfig = kernelConfig[0];
        start = start + kernelConfig.length;
        //ucCLCDCVMTransLimitCheck
        byte[] ucCLCDCVMTransLimitCheck = new byte[1];
        System.arraycopy(bytes, start, ucCLCDCVMTransLimitCheck, 0, ucCLCDCVMTransLimitCheck.length);
        this.ucCLCDCVMTransLimitCheck = ucCLCDCVMTransLimitCheck[0];
        start = start + ucCLCDCVMTransLimitCheck.length;
        //ucCLNOCDCVMTransLimitCheck
        byte[] ucCLNOCDCVMTransLimitCheck = new byte[4];
        System.arraycopy(bytes, start, ucCLNOCDCVMTransLimitCheck, 0, ucCLNOCDCVMTransLimitCheck.length);
        this.ucCLNOCDCVMTransLimitCheck = CommonConvert.bytesToLong(ucCLNOCDCVMTransLimitCheck);
        start = start + 4;
        //ucNoCVMLimitCheck
        byte[] ucNoCVMLimitCheck = new byte[4];
        System.arraycopy(bytes, start, ucNoCVMLimitCheck, 0, ucNoCVMLimitCheck.length);
        this.ucNoCVMLimitCheck = CommonConvert.bytesToLong(ucNoCVMLimitCheck);
        start = start + 4;
        //ucFloorLimitCheck
        byte[] ucFloorLimitCheck = new byte[4];
        System.arraycopy(bytes, start, ucFloorLimitCheck, 0, ucFloorLimitCheck.length);
        this.ucFloorLimitCheck = CommonConvert.bytesToLong(ucFloorLimitCheck);
        start = start + 4;
        //ulNoCVMLimit
        byte[] ulNoCVMLimit = new byte[4];
        System.arraycopy(bytes, start, ulNoCVMLimit, 0, ulNoCVMLimit.length);
        this.ulNoCVMLimit = CommonConvert.bytesToLong(ulNoCVMLimit);
        start = start + 4;
        //ulFloorLimit
        byte[] ulFloorLimit = new byte[4];
        System.arraycopy(bytes, start, ulFloorLimit, 0, ulFloorLimit.length);
        this.ulFloorLimit = CommonConvert.bytesToLong(ulFloorLimit);
        start = start + 4;
        //ulCLCDCVM_TransLimit
        byte[] ulCLCDCVM_TransLimit = new byte[4];
        System.arraycopy(bytes, start, ulCLCDCVM_TransLimit, 0, ulCLCDCVM_TransLimit.length);
        this.ulCLCDCVM_TransLimit = CommonConvert.bytesToLong(ulCLCDCVM_TransLimit);
        start = start + 4;
        //ulCLNOCDCVM_TransLimit
        byte[] ulCLNOCDCVM_TransLimit = new byte[4];
        System.arraycopy(bytes, start, ulCLNOCDCVM_TransLimit, 0, ulCLNOCDCVM_TransLimit.length);
        this.ulCLNOCDCVM_TransLimit = CommonConvert.bytesToLong(ulCLNOCDCVM_TransLimit);
        start = start + 4;
        //ucTACDenial
        byte[] ucTACDenial = new byte[this.ucTACDenial.length];
        System.arraycopy(bytes, start, ucTACDenial, 0, ucTACDenial.length);
        this.ucTACDenial = ucTACDenial;
        start = start + ucTACDenial.length;
        //ucTACOnline
        byte[] ucTACOnline = new byte[this.ucTACOnline.length];
        System.arraycopy(bytes, start, ucTACOnline, 0, ucTACOnline.length);
        this.ucTACOnline = ucTACOnline;
        start = start + ucTACOnline.length;
        //ucTACDefault
        byte[] ucTACDefault = new byte[this.ucTACDefault.length];
        System.arraycopy(bytes, start, ucTACDefault, 0, ucTACDefault.length);
        this.ucTACDefault = ucTACDefault;
        start = start + ucTACDefault.length;
        //priority
        byte[] priority = new byte[1];
        System.arraycopy(bytes, start, priority, 0, priority.length);
        this.priority = priority[0];
        start = start + priority.length;
        //reserved
        byte[] res = new byte[reserved.length];
        System.arraycopy(bytes, start, res, 0, res.length);
        // start ends at 193 and is not used afterwards.
        reserved = res;
        start = start + res.length;
    }
}
