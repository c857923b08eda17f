/*
 * Serializes a source key type and index, a destination key type and index, a 4-byte length and a
 * 24-byte key value into one block, and parses that block back. size() fixes the block length.
 * toBytes() writes the fields in declaration order using a running index, and toBean() reads them
 * in exactly the same order. Any field that is added or moved must therefore be changed in all
 * three methods together.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class StKeyInfo implements StructInterface {
    /*Src parameter*/
    //源密钥类型
    public byte  ucSrcKeyType;
    //源密钥索引值
    public byte  ucSrcKeyIdx;

    /*Dst parameter*/
    //目的密钥类型
    public byte  ucDstKeyType;
    //目的密钥索引值
    public byte  ucDstKeyIdx;
    //密钥长度
    public int iDstKeyLen;
    //密钥
    public byte aucDstKeyValue[];

    public StKeyInfo(){
        // This 24-byte length decides both the result of size() and how many key bytes toBean()
        // reads.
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

    public void setAucDstKeyValue(byte[] aucDstKeyValue) {
        // Keeps the 24-byte array: the old contents are zeroed, then min(24, input length) bytes
        // are copied. An 8-byte key leaves bytes 8 to 23 zero, and a 32-byte key loses its last 8
        // bytes.
        int length = this.aucDstKeyValue.length > aucDstKeyValue.length ? aucDstKeyValue.length : this.aucDstKeyValue.length;
        ByteUtils.memset(this.aucDstKeyValue,0,this.aucDstKeyValue.length);
        System.arraycopy(aucDstKeyValue,0,this.aucDstKeyValue,0,length);
    }

    @Override
    public int size() {
        int size = 0;
        size += 1;//结构体ucSrcKeyType是一个字节
        size += 1;//结构体ucSrcKeyIdx是一个字节
        size += 1;//结构体ucDstKeyType是一个字节
        size += 1;//结构体ucDstKeyIdx是一个字节
        size += 4;//结构体iDstKeyLen是四个字节
        size += aucDstKeyValue.length;//结构体aucDstKeyValue是24个字节
        // 1+1+1+1+4+24 = 32, which is divisible by 4, so the result stays 32.
        int remandar = size % 4;//最后给4字节补充对齐
        if( remandar != 0){
            size += 4 - remandar;
        }
        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] buff = new byte[size()];
        // Offsets used below: types and indexes at 0 to 3, iDstKeyLen at 4 to 7, key value at 8 to
        // 31.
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
        index += 4;
        //aucDstKeyValue
        byte[] aucDstKeyValue = new byte[this.aucDstKeyValue.length];
        System.arraycopy(this.aucDstKeyValue, 0, buff, index, aucDstKeyValue.length);
        index += aucDstKeyValue.length;

        // buff comes zero-filled from new byte[], so any padding bytes are zero. With the 24-byte
        // key, index is 32 and this branch does not run.
        int remandar = index % 4;
        if( remandar != 0){
            byte[] padding = new byte[4 - remandar];
            System.arraycopy(padding, 0, buff, index, padding.length);
        }
        return buff;
    }

    @Override
    public void toBean(byte[] data) {
        // data must hold at least 32 bytes for the default key length. A shorter array makes
        // System.arraycopy throw IndexOutOfBoundsException partway, after some fields have already
        // been overwritten.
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
    }
}
