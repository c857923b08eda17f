/*
 * Converts a fixed 16-byte record of terminal parameters to public fields and back. toBean reads
 * Capability, then ExCapability, then eight single flag bytes. toBytes writes them in the same
 * order into a buffer sized by size(), which rounds up to a multiple of four. The record order
 * differs from the field declaration order, so the read and write sequences, not the declarations,
 * define the layout.
 */
package com.melmerio.vm20sdk.struct;

public class QUICS_TERM_PARAM {
    /**
     * TTQ is declared first but sits at offset 14 of the record, and reserved sits last at offset
     * 15.
     */
    public byte TTQ;
    public byte
            bSurportSM,
    bNotSurportCVM,
    GetDataPIN,
    ForceOnline,
    TermIsSupEct,
    bCheckBlacklist,
    reserved;
    /**
     * Capability takes offsets 0–2 and ExCapability offsets 3–7; an array of another length set
     * through a setter moves every flag offset after it and changes size().
     */
    public byte[] Capability = new byte[3];
    public byte[] ExCapability = new byte[5];


    public byte[] getCapability() {
        return Capability;
    }

    /**
     * Keeps the caller's array itself, without a length check, so its length decides how many
     * bytes the record uses for this field.
     */
    public void setCapability(byte[] capability) {
        Capability = capability;
    }

    public byte[] getExCapability() {
        return ExCapability;
    }

    public void setExCapability(byte[] exCapability) {
        ExCapability = exCapability;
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

    public byte getTermIsSupEct() {
        return TermIsSupEct;
    }

    public void setTermIsSupEct(byte termIsSupEct) {
        TermIsSupEct = termIsSupEct;
    }

    public byte getbSurportSM() {
        return bSurportSM;
    }

    public void setbSurportSM(byte bSurportSM) {
        this.bSurportSM = bSurportSM;
    }

    public byte getbNotSurportCVM() {
        return bNotSurportCVM;
    }

    public void setbNotSurportCVM(byte bNotSurportCVM) {
        this.bNotSurportCVM = bNotSurportCVM;
    }

    public byte getTTQ() {
        return TTQ;
    }

    public void setTTQ(byte ttq) {
        TTQ = ttq;
    }

    public byte getReserved() {
        return reserved;
    }

    public void setReserved(byte reserved) {
        this.reserved = reserved;
    }

    /**
     * Reads Capability, ExCapability, then one byte each at offsets 8–15: bCheckBlacklist,
     * ForceOnline, GetDataPIN, TermIsSupEct, bSurportSM, bNotSurportCVM, TTQ, reserved. With
     * default lengths bys needs at least 16 bytes. A shorter array makes System.arraycopy throw
     * after earlier fields are already assigned, and any bytes beyond 16 are ignored.
     */
    public void toBean(byte[] bys) {
        int bCompleteFlag = 0;
        byte[] btArr = new byte[Capability.length];
        System.arraycopy(bys, 0, btArr, 0, btArr.length);
        Capability = btArr;
        bCompleteFlag += btArr.length;
        btArr = new byte[ExCapability.length];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        ExCapability = btArr;
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bCheckBlacklist = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        ForceOnline = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        GetDataPIN = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        TermIsSupEct = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bSurportSM = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        bNotSurportCVM = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        TTQ = btArr[0];
        bCompleteFlag += btArr.length;
        btArr = new byte[1];
        System.arraycopy(bys, bCompleteFlag, btArr, 0, btArr.length);
        reserved = btArr[0];
        bCompleteFlag += btArr.length;
    }

    /**
     * With default lengths 3 + 5 + 8 = 16, already a multiple of four, so nothing is added. A
     * 4-byte Capability would give 17, rounded up to 20.
     */
    public int size() {
        int iResLen =
                Capability.length
                        + ExCapability.length
                        + 1 + 1 + 1 + 1 +
                        1 + 1 + 1 + 1;

        int modValue = iResLen % 4;
        if (modValue != 0) {
            iResLen += 4 - modValue;
        }
        return iResLen;
    }

    /**
     * Writes in exactly the order toBean reads. Adding or moving a field in only one of the two
     * methods would make a round trip swap values between flags.
     */
    public byte[] toBytes() {
        int bCompleteFlag = 0;
        int iMaxLen = size();
        byte[] bytes = new byte[iMaxLen];
        byte[] nByte = Capability;
        byte[] rByte = new byte[nByte.length];
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = ExCapability;
        rByte = new byte[nByte.length];
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;
        nByte = new byte[]{bCheckBlacklist};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{ForceOnline};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{GetDataPIN};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{TermIsSupEct};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{bSurportSM};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{bNotSurportCVM};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{TTQ};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        nByte = new byte[]{reserved};
        System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
        bCompleteFlag += nByte.length;

        // With default lengths the offset ends at 16 and no padding is written. When padding is
        // needed, the zero bytes fill the rest of the buffer that size() allocated.
        int modValue = bCompleteFlag % 4;
        if (modValue != 0) {
            nByte = new byte[4 - modValue];
            System.arraycopy(nByte, 0, bytes, bCompleteFlag, nByte.length);
            bCompleteFlag += nByte.length;
        }

        return bytes;
    }


}
