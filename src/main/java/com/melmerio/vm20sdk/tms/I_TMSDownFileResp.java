/*
 * Represents a file download response: a file name, an offset, a data length and a data block,
 * each a fixed-width byte array. toBytes, size and toBean share one field order. The defaults give
 * 32+4+4+2048 = 2088 bytes, already a multiple of 4, so the padding branch adds nothing unless a
 * setter changes a width.
 */
package com.melmerio.vm20sdk.tms;

public class I_TMSDownFileResp {
    public byte[] fname=new byte[32];//32
    public byte[] foff=new byte[4];//4
    public byte[] dataLen=new byte[4];//4
    public byte[] data=new byte[2048];//2048

    public byte[] getFname() {
        return fname;
    }

    public void setFname(byte[] fname) {
        this.fname = fname;
    }

    public byte[] getFoff() {
        return foff;
    }

    public void setFoff(byte[] foff) {
        this.foff = foff;
    }

    public byte[] getDataLen() {
        return dataLen;
    }

    public void setDataLen(byte[] dataLen) {
        this.dataLen = dataLen;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Replacing data with an array of another length changes size() and the layout; a 100-byte
     * array gives 32+4+4+100 = 140 bytes.
     */
    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] toBytes()
    {
        // Fields land at offsets 0 (fname), 32 (foff), 36 (dataLen) and 40 (data).
        byte[] aucData = new byte[size()];
        int nLen = 0;

        byte[] bTmp = new byte[0];
        bTmp = new byte[fname.length];
        bTmp = fname;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[foff.length];
        bTmp = foff;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[dataLen.length];
        bTmp = dataLen;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[data.length];
        bTmp = data;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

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
        len += foff.length;
        len += dataLen.length;
        len += data.length;
        if(len % 4 != 0)
        {
            len += 4 - len % 4;
        }
        return len;
    }

    /**
     * Needs at least 2088 bytes with default sizes.
     */
    public void toBean(byte[] aucData)
    {
        int nLen = 0;

        byte bTmp[] = new byte[fname.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        fname = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[foff.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        foff = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[dataLen.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        dataLen = bTmp;
        nLen += bTmp.length;

        // The whole data array is copied whatever dataLen holds, so the full block must be present
        // even for a short payload.
        bTmp = new byte[data.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        data = bTmp;
        nLen += bTmp.length;

        return;
    }
}
