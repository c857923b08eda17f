package com.melmerio.vm20sdk.tms;

/**
 * File list sent in answer to PREADY: a 275-byte header, the file count and fcnt file entries
 * (I_TMSFileInfo, 52 bytes each).
 */
public class I_TMSInfo {
    public byte[] head = new byte[275];
    public byte fcnt;
    public I_TMSFileInfo[] arrFileInfo = new I_TMSFileInfo[16];

    public byte getFcnt() {
        return fcnt;
    }

    public void setFcnt(byte fcnt) {
        this.fcnt = fcnt;
    }

    public I_TMSFileInfo[] getArrFileInfo() {
        return arrFileInfo;
    }

    public byte[] toBytes() {
        int entry = new I_TMSFileInfo().size();
        // Only fcnt entries are written, and arrFileInfo[0] to arrFileInfo[fcnt-1] must be set.
        // For example, 3 entries of 52 bytes give 275 + 1 + 156 = 432 bytes.
        byte[] buf = new byte[head.length + 1 + fcnt * entry];
        System.arraycopy(head, 0, buf, 0, head.length);
        buf[head.length] = fcnt;
        for (int i = 0; i < fcnt; i++)
            System.arraycopy(arrFileInfo[i].toBytes(), 0, buf, head.length + 1 + i * entry, entry);
        return buf;
    }
}
