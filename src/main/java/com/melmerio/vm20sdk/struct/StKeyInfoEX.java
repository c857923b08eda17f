/*
 * Serializes a 1-byte source type and index, a destination type and index, a 4-byte length and a
 * key value, followed by one trailing ucWriteMode byte. toBytes() writes these fields in
 * declaration order into a zero-filled buffer of size() bytes, and toBean() reads them back in the
 * same order. Both methods take the key's span from the current aucDstKeyValue length. The sending
 * and receiving objects therefore need key arrays of equal length for the offsets to line up.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class StKeyInfoEX implements StructInterface {
    //源密钥类型
    public byte  ucSrcKeyType;
    //源密钥索引值
    public byte  ucSrcKeyIdx;

    /*Dst parameter*/
    //目的密钥类型
    public byte  ucDstKeyType;
    //目的密钥索引值
    public byte  ucDstKeyIdx;
    //加密密钥长度
    public int iDstKeyLen;
    //加密密钥
    public byte[]  aucDstKeyValue;
    //加载模式
    public byte ucWriteMode;

    public StKeyInfoEX(){
        // The default 24-byte key gives a 36-byte block, as traced in size().
        aucDstKeyValue = new byte[24];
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

    public byte getUcDstKeyType() {
        return ucDstKeyType;
    }

    public void setUcDstKeyType(byte ucDstKeyType) {
        this.ucDstKeyType = ucDstKeyType;
    }

    public byte getUcDstKeyIdx() {
        return ucDstKeyIdx;
    }

    public void setUcDstKeyIdx(byte ucDstKeyIdx) {
        this.ucDstKeyIdx = ucDstKeyIdx;
    }

    public int getiDstKeyLen() {
        return iDstKeyLen;
    }

    public void setiDstKeyLen(int iDstKeyLen) {
        this.iDstKeyLen = iDstKeyLen;
    }

    public byte[] getAucDstKeyValue() {
        return aucDstKeyValue;
    }

    /**
     * Copies the caller's array into a buffer of at least 24 bytes, so a shorter key is zero-padded
     * and size() and the serialized layout stay as for the 24-byte default.
     */
    public void setAucDstKeyValue(byte[] aucDstKeyValue) {
        // A null argument throws NullPointerException when .length is read, before the field is
        // changed.
        this.aucDstKeyValue = new byte[Math.max(24, aucDstKeyValue.length)];
        System.arraycopy(aucDstKeyValue, 0, this.aucDstKeyValue, 0, aucDstKeyValue.length);
    }

    public byte getUcWriteMode() {
        return ucWriteMode;
    }

    public void setUcWriteMode(byte ucWriteMode) {
        this.ucWriteMode = ucWriteMode;
    }

    @Override
    public int size() {
        int size = 0;
        size += 1;//结构体ucSrcKeyType是一个字节
        size += 1;//结构体ucSrcKeyIdx是一个字节
        size += 1;//结构体ucDstKeyType是一个字节
        size += 1;//结构体ucDstKeyIdx是一个字节
        size += 4;//结构体iDstKeyLen是四个字节
        // Counts the actual array length, which setAucDstKeyValue can raise above 24. For example,
        // a 30-byte key gives 8+30+1 = 39, which is padded to 40.
        size += aucDstKeyValue.length;//结构体aucDstKeyValue是24个字节
        size += 1;//结构体ucWriteMode是一个字节
        // With the default 24-byte key, 33 % 4 = 1, so 3 padding bytes are added and size()
        // returns 36.
        int remandar = size % 4;
        if( remandar != 0){
            size += 4 - remandar;
        }
        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] buff = new byte[size()];
        // Offsets with the default key: types and indexes 0 to 3, iDstKeyLen 4 to 7, key 8 to 31,
        // ucWriteMode 32, padding 33 to 35.
        int index = 0;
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
        //ucDstKeyType
        byte[] ucDstKeyType = new byte[1];
        ucDstKeyType[0] = this.ucDstKeyType;
        System.arraycopy(ucDstKeyType, 0, buff, index, ucDstKeyType.length);
        index += ucDstKeyType.length;
        //ucDstKeyIdx
        byte[] ucDstKeyIdx = new byte[1];
        ucDstKeyIdx[0] = this.ucDstKeyIdx;
        System.arraycopy(ucDstKeyIdx, 0, buff, index, ucDstKeyIdx.length);
        index += ucDstKeyIdx.length;
        //iDstKeyLen
        byte[] iDstKeyLenByte = CommonConvert.intToBytes(iDstKeyLen);
        System.arraycopy(iDstKeyLenByte, 0, buff, index, iDstKeyLenByte.length);
        // Advances by a fixed 4, so the layout assumes that intToBytes yields four bytes.
        index += 4;
        //aucDstKeyValue
        byte[] aucDstKeyValue = new byte[this.aucDstKeyValue.length];
        System.arraycopy(this.aucDstKeyValue, 0, buff, index, aucDstKeyValue.length);
        index += aucDstKeyValue.length;
        //ucWriteMode
        byte[] ucWriteMode = new byte[1];
        ucWriteMode[0] = this.ucWriteMode;
        System.arraycopy(ucWriteMode, 0, buff, index, ucWriteMode.length);
        index += ucWriteMode.length;

        // For a 24-byte key, index is 33 here, so 3 zero bytes are copied to positions 33 to 35.
        // buff is already zero-filled, so the result is the same either way.
        int remandar = index % 4;
        if( remandar != 0){
            byte[] padding = new byte[4 - remandar];
            System.arraycopy(padding, 0, buff, index, padding.length);
        }
        return buff;
    }

    @Override
    public void toBean(byte[] data) {
        // Needs at least 8 + key length + 1 bytes of data (33 for the default), not the padded
        // size. Trailing padding is ignored. A shorter array makes System.arraycopy throw after
        // earlier fields have already been set.
        int index = 0;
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
        //ucDstKeyType
        byte[] ucDstKeyType = new byte[1];
        System.arraycopy(data, index, ucDstKeyType, 0, ucDstKeyType.length);
        this.ucDstKeyType = ucDstKeyType[0];
        index += ucDstKeyType.length;
        //ucDstKeyIdx
        byte[] ucDstKeyIdx = new byte[1];
        System.arraycopy(data, index, ucDstKeyIdx, 0, ucDstKeyIdx.length);
        this.ucDstKeyIdx = ucDstKeyIdx[0];
        index += ucDstKeyIdx.length;
        //iDstKeyLen
        byte[] iDstKeyLenByte = new byte[4];
        System.arraycopy(data, index, iDstKeyLenByte, 0, iDstKeyLenByte.length);
        this.iDstKeyLen = CommonConvert.bytesToInt(iDstKeyLenByte);
        index += iDstKeyLenByte.length;
        //aucDstKeyValue
        byte[] aucDstKeyValue = new byte[this.aucDstKeyValue.length];
        System.arraycopy(data, index, aucDstKeyValue, 0, aucDstKeyValue.length);
        this.aucDstKeyValue = aucDstKeyValue;
        index += aucDstKeyValue.length;
        //ucWriteMode
        byte[] ucWriteMode = new byte[1];
        System.arraycopy(data, index, ucWriteMode, 0, ucWriteMode.length);
        this.ucWriteMode = ucWriteMode[0];
        index += ucWriteMode.length;
    }
}
