/*
 * Serializes a trade record and reads it back. The record holds a response code and message, two
 * file counters, a table of 20 nested CFileStruct entries, a digest buffer with its length, and a
 * device type. Fields go in declaration order, each int taking 4 bytes, and the nested entries are
 * serialized one after another through their own toBytes and toBean. size() takes the buffer
 * length from the fixed arrays plus 20 times file[0].size(), so the constructor must fill every
 * slot before any method runs.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class CTmsTrade {

    public int trade_type;
    public byte[] respCode = new byte[16];
    public byte[] respMsg = new byte[32];
    public int fnum;
    public int curfindex;
    /**
     * Holds exactly 20 entries; the loops in toBytes, size and toBean use the literal 20 rather
     * than fnum, so all slots are serialized regardless of fnum.
     */
    public CFileStruct[] file = new CFileStruct[20];
    public byte[] md5data = new byte[64];
    public int mdlen;
    public byte[] deviceType = new byte[8];

    /**
     * Fills all 20 slots so the loops in toBytes, size and toBean never dereference a null entry.
     */
    public CTmsTrade() {
        for (int i = 0; i < 20; i++) {
            file[i] = new CFileStruct();
        }
    }

    /**
     * Writes each field at the running offset, copying byte arrays as they stand and ints through
     * CommonConvert.intToBytes. No trailing padding is written; because the buffer comes from new
     * byte[], any bytes past the last field stay zero.
     */
    public byte[] toBytes() {
        int offset = 0;

        byte[] tradeBuf = new byte[size()];
        byte[] trade_type = CommonConvert.intToBytes(this.trade_type);
        System.arraycopy(trade_type, 0, tradeBuf, offset, trade_type.length);
        offset += trade_type.length;

        byte[] bytes_respCode = this.respCode;
        byte[] respCode = new byte[bytes_respCode.length];
        System.arraycopy(bytes_respCode, 0, tradeBuf, offset, bytes_respCode.length);
        offset += bytes_respCode.length;

        byte[] bytes_respMsg = this.respMsg;
        byte[] respMsg = new byte[bytes_respMsg.length];
        System.arraycopy(bytes_respMsg, 0, tradeBuf, offset, bytes_respMsg.length);
        offset += bytes_respMsg.length;

        byte[] fnum = CommonConvert.intToBytes(this.fnum);
        System.arraycopy(fnum, 0, tradeBuf, offset, fnum.length);
        offset += fnum.length;

        byte[] curfindex = CommonConvert.intToBytes(this.curfindex);
        System.arraycopy(curfindex, 0, tradeBuf, offset, curfindex.length);
        offset += curfindex.length;

        // The offset advances by the length each entry's toBytes actually returns, while size()
        // assumes every entry is file[0].size() long.
        for (int i = 0; i < 20; i++) {
            byte[] fileBuf = this.file[i].toBytes();
            System.arraycopy(fileBuf, 0, tradeBuf, offset, fileBuf.length);
            offset += fileBuf.length;
        }

        byte[] md5data = this.md5data;
        byte[] MD5data = new byte[this.md5data.length];
        System.arraycopy(md5data, 0, tradeBuf, offset, md5data.length);
        offset += md5data.length;

        byte[] mdlen = CommonConvert.intToBytes(this.mdlen);
        System.arraycopy(mdlen, 0, tradeBuf, offset, mdlen.length);
        offset += mdlen.length;


        byte[] deviceTypes = this.deviceType;
        byte[] deviceTypess = new byte[deviceTypes.length];
        System.arraycopy(deviceTypes, 0, tradeBuf, offset, deviceTypes.length);
        offset += deviceTypes.length;


        return tradeBuf;
    }

    public int size() {
        // With the declared lengths this is 4+16+32+4+4+64+4+8 = 136 plus 20 times file[0].size().
        // Both 136 and any multiple of 20 are multiples of 4, so the rounding adds nothing unless
        // an array length is changed.
        int tradeBufSize = 4 + respCode.length + respMsg.length + 4 + 4 + (file[0].size() * 20) + md5data.length + 4 + deviceType.length;
        int num = tradeBufSize % 4;
        if (num != 0) {
            tradeBufSize += (4 - num);
        }
        return tradeBufSize;
    }

    /**
     * Reads the layout written by toBytes; the input must cover 136 bytes plus 20 entry sizes, or
     * System.arraycopy throws. Array fields are replaced by new arrays instead of being filled in
     * place.
     */
    public void toBean(byte[] tradeBuf) {
        int offset = 0;


        byte[] trade_type = new byte[4];
        System.arraycopy(tradeBuf, offset, trade_type, 0, trade_type.length);
        this.trade_type = CommonConvert.bytesToInt(trade_type);
        offset = offset + trade_type.length;

        byte[] bytes_respCode = new byte[this.respCode.length];
        System.arraycopy(tradeBuf, offset, bytes_respCode, 0, bytes_respCode.length);
        this.respCode = bytes_respCode;
        offset = offset + bytes_respCode.length;

        byte[] bytes_respMsg = new byte[this.respMsg.length];
        System.arraycopy(tradeBuf, offset, bytes_respMsg, 0, bytes_respMsg.length);
        this.respMsg = bytes_respMsg;
        offset = offset + bytes_respMsg.length;

        byte[] fnum = new byte[4];
        System.arraycopy(tradeBuf, offset, fnum, 0, fnum.length);
        this.fnum = CommonConvert.bytesToInt(fnum);
        offset = offset + fnum.length;


        byte[] curfindex = new byte[4];
        System.arraycopy(tradeBuf, offset, curfindex, 0, curfindex.length);
        this.curfindex = CommonConvert.bytesToInt(curfindex);
        offset = offset + curfindex.length;

        // One buffer of file[0].size() bytes is reused for all 20 entries, refilled from the next
        // slice on each pass before that entry's toBean is called.
        byte[] fileBufs = new byte[this.file[0].size()];
        for (int i = 0; i < 20; i++) {
            System.arraycopy(tradeBuf, offset, fileBufs, 0, fileBufs.length);
            this.file[i].toBean(fileBufs);
            offset = offset + fileBufs.length;

        }

        byte[] mdsata = new byte[this.md5data.length];
        System.arraycopy(tradeBuf, offset, mdsata, 0, mdsata.length);
        this.md5data = mdsata;
        offset = offset + mdsata.length;


        byte[] mdlen = new byte[4];
        System.arraycopy(tradeBuf, offset, mdlen, 0, mdlen.length);
        this.mdlen = CommonConvert.bytesToInt(mdlen);
        offset = offset + mdlen.length;


        byte[] deviceTypes = new byte[this.deviceType.length];
        System.arraycopy(tradeBuf, offset, deviceTypes, 0, deviceTypes.length);
        this.deviceType = deviceTypes;
        offset = offset + deviceTypes.length;
    }

}
