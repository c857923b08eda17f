/*
 * Represents one file-list entry (name, size and version as fixed-width byte arrays) and copies it
 * to and from a flat byte array in that order. Unlike the other records here, toBytes and size add
 * no padding, so the result is exactly the sum of the current array lengths.
 */
package com.melmerio.vm20sdk.tms;

/**
 * 	文件列表中的条目: 52
 */
public class I_TMSFileInfo {
    public byte[] fname=new byte[32];//32
    public byte[] fsize=new byte[4];//4
    public byte[] ver=new byte[16];//16

    public byte[] getFname() {
        return fname;
    }

    public void setFname(byte[] fname) {
        this.fname = fname;
    }

    public byte[] getFsize() {
        return fsize;
    }

    public void setFsize(byte[] fsize) {
        this.fsize = fsize;
    }

    public byte[] getVer() {
        return ver;
    }

    public void setVer(byte[] ver) {
        this.ver = ver;
    }

    public byte[] toBytes()
    {
        // Fields land at offsets 0 (fname), 32 (fsize) and 36 (ver).
        byte[] aucData = new byte[size()];
        byte[] bTmp = new byte[0];
        int nLen = 0;

        bTmp = new byte[fname.length];
        bTmp = fname;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[fsize.length];
        bTmp = fsize;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[ver.length];
        bTmp = ver;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        return aucData;
    }

    public int size()
    {
        int len = 0;
        len += fname.length;
        len += fsize.length;
        len += ver.length;
        return len;
    }

    public void toBean(byte[] aucData)
    {
        int nLen = 0;
        // Each field takes a fresh copy of its slice; aucData shorter than size() makes arraycopy
        // throw IndexOutOfBoundsException.
        byte bTmp[] = new byte[fname.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        fname = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[fsize.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        fsize = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[ver.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        ver = bTmp;
        nLen += bTmp.length;

        return;
    }
}
