/*
 * Serializes a key-block record into one block and parses it back. The record holds one-byte
 * format, key type, index, key length and ucKcvMode fields, together with five byte arrays of 3,
 * 24, 8, 10 and 8 bytes by default. Unlike StKeyInfo, the destination index comes before the
 * destination type. size() sums the current array lengths, toBytes() writes each field in order at
 * a running index into a buffer of that size, and toBean() reads them in the same order. The array
 * lengths at both ends therefore fix every offset.
 */
package com.melmerio.vm20sdk.struct;

public class StKeyblockInfo implements StructInterface {
    //密钥格式
    public byte ucFmt;
    //源密钥类型
    public byte  ucSrcKeyType;
    //源密钥索引值
    public byte  ucSrcKeyIdx;
    //目的密钥索引值
    public byte ucDstKeyIdx;
    //目的密钥类型
    public byte ucDstKeyType;
    //密钥类型扩展
    public byte[] aucRFU;
    //密钥长度
    public byte ucDstKeyLen;
    //密钥数值
    public byte[] aucDstKeyValue;
    //校验值计算模式
    public byte ucKcvMode;
    //目的密钥校验值
    public byte[] aucKcvValue;
    //自定义KSN
    public byte[] aucInitKSN;
    //目的密钥的Kbcv值
    public byte[] aucKbcv;

    public StKeyblockInfo(){
        // These default lengths give the 60-byte block traced in size(). toBean() reads exactly
        // these lengths unless a setter has replaced an array.
        aucRFU = new byte[3];
        aucDstKeyValue = new byte[24];
        aucKcvValue = new byte[8];
        aucInitKSN = new byte[10];
        aucKbcv = new byte[8];
    }

    public byte getUcFmt() {
        return ucFmt;
    }

    public void setUcFmt(byte ucFmt) {
        this.ucFmt = ucFmt;
    }

    public byte getUcSrcKeyType() {
        return ucSrcKeyType;
    }

    public void setUcSrcKeyType(byte ucSrcKeyType) {
        this.ucSrcKeyType = ucSrcKeyType;
    }

    public byte getUcSrcKeyIdx() {
        return ucSrcKeyIdx;
    }

    public void setUcSrcKeyIdx(byte ucSrcKeyIdx) {
        this.ucSrcKeyIdx = ucSrcKeyIdx;
    }

    public byte getUcDstKeyIdx() {
        return ucDstKeyIdx;
    }

    public void setUcDstKeyIdx(byte ucDstKeyIdx) {
        this.ucDstKeyIdx = ucDstKeyIdx;
    }

    public byte getUcDstKeyType() {
        return ucDstKeyType;
    }

    public void setUcDstKeyType(byte ucDstKeyType) {
        this.ucDstKeyType = ucDstKeyType;
    }

    public byte[] getAucRFU() {
        return aucRFU;
    }

    public void setAucRFU(byte[] aucRFU) {
        // Stores the caller's array itself, with no copy and no length check. Later changes the
        // caller makes to it appear in toBytes(), and its length replaces 3 in size() and shifts
        // every later offset.
        this.aucRFU = aucRFU;
    }

    public byte getUcDstKeyLen() {
        return ucDstKeyLen;
    }

    public void setUcDstKeyLen(byte ucDstKeyLen) {
        this.ucDstKeyLen = ucDstKeyLen;
    }

    public byte[] getAucDstKeyValue() {
        return aucDstKeyValue;
    }

    public void setAucDstKeyValue(byte[] aucDstKeyValue) {
        // Unlike the other array setters, this copies into a new array of at least 24 bytes and
        // zero-pads a shorter key. A 16-byte key therefore still takes 24 bytes in the block, with
        // the last 8 zero.
        this.aucDstKeyValue = new byte[Math.max(24, aucDstKeyValue.length)];
        System.arraycopy(aucDstKeyValue, 0, this.aucDstKeyValue, 0, aucDstKeyValue.length);
    }

    public byte getUcKcvMode() {
        return ucKcvMode;
    }

    public void setUcKcvMode(byte ucKcvMode) {
        this.ucKcvMode = ucKcvMode;
    }

    public byte[] getAucKcvValue() {
        return aucKcvValue;
    }

    public void setAucKcvValue(byte[] aucKcvValue) {
        // Stores the reference as given, like setAucRFU. A 16-byte array would raise size() from
        // 60 to 68 and move aucInitKSN from offset 42 to 50.
        this.aucKcvValue = aucKcvValue;
    }

    public byte[] getAucInitKSN() {
        return aucInitKSN;
    }

    public void setAucInitKSN(byte[] aucInitKSN) {
        // Stored as given. A null array makes size() and toBytes() throw NullPointerException when
        // they read its length.
        this.aucInitKSN = aucInitKSN;
    }

    public byte[] getAucKbcv() {
        return aucKbcv;
    }

    public void setAucKbcv(byte[] aucKbcv) {
        // Stored as given; its length is the last field length counted before alignment.
        this.aucKbcv = aucKbcv;
    }

    @Override
    public int size() {
        int size = 0;
        size += 1;//结构体ucFmt是一个字节
        size += 1;//结构体ucSrcKeyType是一个字节
        size += 1;//结构体ucSrcKeyIdx是一个字节
        size += 1;//结构体ucDstKeyIdx是一个字节
        size += 1;//结构体ucDstKeyType是一个字节
        size += aucRFU.length;//结构体aucRFU是3个字节
        size += 1;//结构体ucDstKeyLen是一个字节
        size += aucDstKeyValue.length;//结构体aucDstKeyValue是24个字节
        size += 1;//结构体ucKcvMode是一个字节
        size += aucKcvValue.length;//结构体aucKcvValue是8个字节
        size += aucInitKSN.length;//结构体aucInitKSN是10个字节
        size += aucKbcv.length;//结构体aucKbcv是8个字节
        // With the defaults, 5 single bytes + 3 + 1 + 24 + 1 + 8 + 10 + 8 = 60, a multiple of 4,
        // so no padding is added.
        int remandar = size % 4;//最后给4字节补充对齐
        if( remandar != 0){
            size += 4 - remandar;
        }
        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] buff = new byte[size()];
        // Default offsets: ucFmt 0, ucSrcKeyType 1, ucSrcKeyIdx 2, ucDstKeyIdx 3, ucDstKeyType 4,
        // aucRFU 5 to 7, ucDstKeyLen 8, key 9 to 32, ucKcvMode 33, aucKcvValue 34 to 41,
        // aucInitKSN 42 to 51, aucKbcv 52 to 59.
        int index = 0;
        //ucFmt
        byte[] ucFmt = new byte[1];
        ucFmt[0] = this.ucFmt;
        System.arraycopy(ucFmt, 0, buff, index, ucFmt.length);
        index += ucFmt.length;
        //ucSrcKeyType
        byte[] ucSrcKeyType = new byte[1];
        ucSrcKeyType[0] = this.ucSrcKeyType;
        System.arraycopy(ucSrcKeyType, 0, buff, index, ucSrcKeyType.length);
        index += ucSrcKeyType.length;
        //ucSrcKeyIdx
        byte[] ucSrcKeyIdx = new byte[1];
        ucSrcKeyIdx[0] = this.ucSrcKeyIdx;
        System.arraycopy(ucSrcKeyIdx, 0, buff, index, ucSrcKeyIdx.length);
        index += ucSrcKeyIdx.length;
        //ucDstKeyIdx
        byte[] ucDstKeyIdx = new byte[1];
        ucDstKeyIdx[0] = this.ucDstKeyIdx;
        System.arraycopy(ucDstKeyIdx, 0, buff, index, ucDstKeyIdx.length);
        index += ucDstKeyIdx.length;
        //ucDstKeyType
        byte[] ucDstKeyType = new byte[1];
        ucDstKeyType[0] = this.ucDstKeyType;
        System.arraycopy(ucDstKeyType, 0, buff, index, ucDstKeyType.length);
        index += ucDstKeyType.length;
        //aucRFU
        byte[] aucRFU = new byte[this.aucRFU.length];
        System.arraycopy(this.aucRFU, 0, buff, index, aucRFU.length);
        index += aucRFU.length;
        //ucDstKeyLen
        byte[] ucDstKeyLen = new byte[1];
        // ucDstKeyLen goes out as set, and nothing here relates it to aucDstKeyValue. The key
        // array always contributes its full length.
        ucDstKeyLen[0] = this.ucDstKeyLen;
        System.arraycopy(ucDstKeyLen, 0, buff, index, ucDstKeyLen.length);
        index += ucDstKeyLen.length;
        //aucDstKeyValue
        byte[] aucDstKeyValue = new byte[this.aucDstKeyValue.length];
        System.arraycopy(this.aucDstKeyValue, 0, buff, index, aucDstKeyValue.length);
        index += aucDstKeyValue.length;
        //ucKcvMode
        byte[] ucKcvMode = new byte[1];
        ucKcvMode[0] = this.ucKcvMode;
        System.arraycopy(ucKcvMode, 0, buff, index, ucKcvMode.length);
        index += ucKcvMode.length;
        //aucKcvValue
        byte[] aucKcvValue = new byte[this.aucKcvValue.length];
        System.arraycopy(this.aucKcvValue, 0, buff, index, aucKcvValue.length);
        index += aucKcvValue.length;
        //aucInitKSN
        byte[] aucInitKSN = new byte[this.aucInitKSN.length];
        System.arraycopy(this.aucInitKSN, 0, buff, index, aucInitKSN.length);
        index += aucInitKSN.length;
        //aucKbcv
        byte[] aucKbcv = new byte[this.aucKbcv.length];
        System.arraycopy(this.aucKbcv, 0, buff, index, aucKbcv.length);
        index += aucKbcv.length;

        // index equals the unpadded sum, which is 60 by default, so no padding is written. When
        // array lengths change, zero padding fills the buffer up to size().
        int remandar = index % 4;
        if( remandar != 0){
            byte[] padding = new byte[4 - remandar];
            System.arraycopy(padding, 0, buff, index, padding.length);
        }
        return buff;
    }

    @Override
    public void toBean(byte[] data) {
        // data must hold at least the unpadded sum of the current field lengths, which is 60 by
        // default. Extra bytes are ignored. A shorter array makes System.arraycopy throw after
        // earlier fields have already been overwritten.
        int index = 0;
        //ucFmt
        byte[] ucFmt = new byte[1];
        System.arraycopy(data, index, ucFmt, 0, ucFmt.length);
        this.ucFmt = ucFmt[0];
        index += ucFmt.length;
        //ucSrcKeyType
        byte[] ucSrcKeyType = new byte[1];
        System.arraycopy(data, index, ucSrcKeyType, 0, ucSrcKeyType.length);
        this.ucSrcKeyType = ucSrcKeyType[0];
        index += ucSrcKeyType.length;
        //ucSrcKeyIdx
        byte[] ucSrcKeyIdx = new byte[1];
        System.arraycopy(data, index, ucSrcKeyIdx, 0, ucSrcKeyIdx.length);
        this.ucSrcKeyIdx = ucSrcKeyIdx[0];
        index += ucSrcKeyIdx.length;
        //ucDstKeyIdx
        byte[] ucDstKeyIdx = new byte[1];
        System.arraycopy(data, index, ucDstKeyIdx, 0, ucDstKeyIdx.length);
        this.ucDstKeyIdx = ucDstKeyIdx[0];
        index += ucDstKeyIdx.length;
        //ucDstKeyType
        byte[] ucDstKeyType = new byte[1];
        System.arraycopy(data, index, ucDstKeyType, 0, ucDstKeyType.length);
        this.ucDstKeyType = ucDstKeyType[0];
        index += ucDstKeyType.length;
        //aucRFU
        byte[] aucRFU = new byte[this.aucRFU.length];
        System.arraycopy(data, index, aucRFU, 0, aucRFU.length);
        this.aucRFU = aucRFU;
        index += aucRFU.length;
        //ucDstKeyLen
        byte[] ucDstKeyLen = new byte[1];
        System.arraycopy(data, index, ucDstKeyLen, 0, ucDstKeyLen.length);
        this.ucDstKeyLen = ucDstKeyLen[0];
        index += ucDstKeyLen.length;
        //aucDstKeyValue
        byte[] aucDstKeyValue = new byte[this.aucDstKeyValue.length];
        System.arraycopy(data, index, aucDstKeyValue, 0, aucDstKeyValue.length);
        this.aucDstKeyValue = aucDstKeyValue;
        index += aucDstKeyValue.length;
        //ucKcvMode
        byte[] ucKcvMode = new byte[1];
        System.arraycopy(data, index, ucKcvMode, 0, ucKcvMode.length);
        this.ucKcvMode = ucKcvMode[0];
        index += ucKcvMode.length;
        //aucKcvValue
        byte[] aucKcvValue = new byte[this.aucKcvValue.length];
        System.arraycopy(data, index, aucKcvValue, 0, aucKcvValue.length);
        this.aucKcvValue = aucKcvValue;
        index += aucKcvValue.length;
        //aucInitKSN
        byte[] aucInitKSN = new byte[this.aucInitKSN.length];
        System.arraycopy(data, index, aucInitKSN, 0, aucInitKSN.length);
        this.aucInitKSN = aucInitKSN;
        index += aucInitKSN.length;
        //aucKbcv
        byte[] aucKbcv = new byte[this.aucKbcv.length];
        System.arraycopy(data, index, aucKbcv, 0, aucKbcv.length);
        this.aucKbcv = aucKbcv;
        index += aucKbcv.length;

    }
}
