package com.melmerio.vm20sdk.tms;

/**
 * All fields are static, so every instance and every toBean() call share one buffer set; a parse
 * overwrites values seen by all holders.
 */
public class I_TMSDownFileResp {
    public static byte[] fname=new byte[32];//32
    public static byte[] foff=new byte[4];//4
    public static byte[] dataLen=new byte[4];//4
    public static byte[] data=new byte[2048];//2048

    public static byte[] getFname() {
        return fname;
    }

    public static void setFname(byte[] fname) {
        I_TMSDownFileResp.fname = fname;
    }

    public static byte[] getFoff() {
        return foff;
    }

    public static void setFoff(byte[] foff) {
        I_TMSDownFileResp.foff = foff;
    }

    public static byte[] getDataLen() {
        return dataLen;
    }

    public static void setDataLen(byte[] dataLen) {
        I_TMSDownFileResp.dataLen = dataLen;
    }

    public static byte[] getData() {
        return data;
    }

    public static void setData(byte[] data) {
        I_TMSDownFileResp.data = data;
    }

    /**
     * Layout 32+4+4+2048 = 2088 bytes, a multiple of 4. The whole 2048-byte data array is sent
     * whatever dataLen holds.
     */
    public byte[] toBytes()
    {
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
     * Needs at least 2088 bytes with default sizes, and replaces the static arrays for every user
     * of the class.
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

        bTmp = new byte[data.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        data = bTmp;
        nLen += bTmp.length;

        return;
    }
}
