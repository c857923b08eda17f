/*
 * Holds a configuration entry (an ID byte, name, version, start and end address) as public
 * fixed-width byte fields and copies it to and from a flat byte array. toBytes joins the fields in
 * declaration order and pads to a multiple of 4, size computes the same padded total, and toBean
 * reads the same sequence back. All three take widths from the current array lengths, so a setter
 * that installs an array of another length shifts every later offset.
 */
package com.melmerio.vm20sdk.tms;

/**
 * 配置信息  总长度：56
 */
public class I_TMSConfigureInfo {
    public byte ID;//1
    public byte[] Name=new byte[31];//31
    public byte[] Version=new byte[16];//16
    public byte[] StartAddr=new byte[4];//4
    public byte[] EndAddr=new byte[4];//4

    public byte getID() {
        return ID;
    }

    public void setID(byte ID) {
        this.ID = ID;
    }

    /**
     * Returns the stored array itself, so writes to it change what toBytes emits.
     */
    public byte[] getName() {
        return Name;
    }

    public void setName(byte[] name) {
        Name = name;
    }

    public byte[] getVersion() {
        return Version;
    }

    public void setVersion(byte[] version) {
        Version = version;
    }

    public byte[] getStartAddr() {
        return StartAddr;
    }

    public void setStartAddr(byte[] startAddr) {
        StartAddr = startAddr;
    }

    public byte[] getEndAddr() {
        return EndAddr;
    }

    public void setEndAddr(byte[] endAddr) {
        EndAddr = endAddr;
    }

    public byte[] toBytes()
    {
        // Fields land at offsets 0 (ID), 1 (Name), 32 (Version), 48 (StartAddr) and 52 (EndAddr).
        byte[] aucData = new byte[size()];
        int nLen = 0;

        byte[] bTmp = new byte[0];
        bTmp = new byte[1];
        bTmp[0] = ID;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[Name.length];
        bTmp = Name;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[Version.length];
        bTmp = Version;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[StartAddr.length];
        bTmp = StartAddr;
        System.arraycopy(bTmp, 0, aucData, nLen, bTmp.length);
        nLen += bTmp.length;

        bTmp = new byte[EndAddr.length];
        bTmp = EndAddr;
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
        len += 1;
        len += Name.length;
        len += Version.length;
        len += StartAddr.length;
        len += EndAddr.length;
        // With default widths 1+31+16+4+4 is already a multiple of 4; a 20-byte Name would give
        // 45, padded by 3 to 48.
        if(len % 4 != 0)
        {
            len += 4 - len % 4;
        }
        return len;
    }

    public void toBean(byte[] aucData)
    {
        int nLen = 0;

        byte[] bTmp = new byte[1];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        ID = bTmp[0];
        nLen += bTmp.length;

        // Each field gets a fresh copy of its slice, so later changes to aucData do not reach this
        // object; aucData shorter than the unpadded total makes arraycopy throw
        // IndexOutOfBoundsException.
        bTmp = new byte[this.Name.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.Name = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.Version.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.Version = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.StartAddr.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.StartAddr = bTmp;
        nLen += bTmp.length;

        bTmp = new byte[this.EndAddr.length];
        System.arraycopy(aucData, nLen, bTmp, 0, bTmp.length);
        this.EndAddr = bTmp;
        nLen += bTmp.length;

        return;
    }
}
