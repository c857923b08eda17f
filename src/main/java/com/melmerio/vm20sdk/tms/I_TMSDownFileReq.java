/*
 * Builds a file download request from seven fixed-width byte fields and converts it to and from a
 * flat byte array. toBytes lays the fields out in declaration order and pads to a multiple of 4.
 * size returns that same padded length so the output buffer fits, and toBean reads the fields back
 * in the same order. Widths come from the current array lengths rather than constants, so a setter
 * that installs a shorter or longer array moves all later offsets in both directions.
 */
package com.melmerio.vm20sdk.tms;

public class I_TMSDownFileReq {
    /**
     * Default widths total 32+2+2+16+4+4+8 = 68 bytes, a multiple of 4, so no padding is added.
     */
    public byte[] fname=new byte[32];//32
    public byte[] blkNum=new byte[2];//2
    public byte[] blkSize=new byte[2];//2
    public byte[] ver=new byte[16];//16
    public byte[] foff=new byte[4];//4
    public byte[] rate=new byte[4];//4
    public byte[] PosModel=new byte[8];//8

    public byte[] getFname() {
        return fname;
    }

    /**
     * Stores the caller's array as is; its length becomes this field's serialized width.
     */
    public void setFname(byte[] fname) {
        this.fname = fname;
    }

    public byte[] getBlkNum() {
        return blkNum;
    }

    public void setBlkNum(byte[] blkNum) {
        this.blkNum = blkNum;
    }

    public byte[] getBlkSize() {
        return blkSize;
    }

    public void setBlkSize(byte[] blkSize) {
        this.blkSize = blkSize;
    }

    public byte[] getVer() {
        return ver;
    }

    public void setVer(byte[] ver) {
        this.ver = ver;
    }

    public byte[] getFoff() {
        return foff;
    }

    public void setFoff(byte[] foff) {
        this.foff = foff;
    }

    public byte[] getRate() {
        return rate;
    }

    public void setRate(byte[] rate) {
        this.rate = rate;
    }

    public byte[] getPosModel() {
        return PosModel;
    }

    public void setPosModel(byte[] posModel) {
        PosModel = posModel;
    }

    public byte[] toBytes()
    {
        // Fields land at offsets 0 (fname), 32 (blkNum), 34 (blkSize), 36 (ver), 52 (foff), 56
        // (rate) and 60 (PosModel), ending at 68.
        byte[] aucData = new byte[size()];
        int nLen = 0;

        byte[] bTmp = new byte[0];
        bTmp = new byte[fname.length];
        bTmp = fname;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[blkNum.length];
        bTmp = blkNum;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[blkSize.length];
        bTmp = blkSize;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[ver.length];
        bTmp = ver;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[foff.length];
        bTmp = foff;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[rate.length];
        bTmp = rate;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[PosModel.length];
        bTmp = PosModel;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        // Only adds bytes when a replaced array breaks 4-byte alignment; a 30-byte fname gives 66,
        // so 2 zero bytes bring it to 68.
        if(nLen % 4 != 0)
        {
            bTmp = new byte[4 - nLen % 4];
            System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
            nLen += bTmp.length;
        }
        return aucData;
    }

    public int size()
    {
        int len = 0;
        len += fname.length;
        len += blkNum.length;
        len += blkSize.length;
        len += ver.length;
        len += foff.length;
        len += rate.length;
        len += PosModel.length;
        if(len % 4 != 0)
        {
            len += 4 - len % 4;
        }
        return len;
    }

    public void toBean(byte[] aucData)
    {
        int nLen = 0;

        // Input shorter than the unpadded total (68 bytes by default) makes arraycopy throw
        // IndexOutOfBoundsException; longer input is read only up to that point.
        byte bTmp[] = new byte[this.fname.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.fname = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.blkNum.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.blkNum = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.blkSize.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.blkSize = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.ver.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.ver = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.foff.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.foff = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.rate.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.rate = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.PosModel.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.PosModel = bTmp;
        nLen += bTmp.length;

        return;
    }
}
