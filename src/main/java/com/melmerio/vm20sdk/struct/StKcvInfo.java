/*
 * Packs an int mode and a 128-byte buffer into a block whose length is a multiple of 4, and
 * unpacks it again. toBytes() fills a size()-byte array with the int at offset 0 and the buffer at
 * offset 4, and toBean() reads from the same offsets, so both methods depend on aucCheckBuf
 * keeping its length.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class StKcvInfo  implements StructInterface {
    //校验值计算模式
    public int iCheckMode;
    //密钥加密校验值数据
    public byte[] aucCheckBuf = new byte[128];

    public int getiCheckMode() {
        return iCheckMode;
    }

    public void setiCheckMode(int iCheckMode) {
        this.iCheckMode = iCheckMode;
    }

    public byte[] getAucCheckBuf() {
        return aucCheckBuf;
    }

    public void setAucCheckBuf(byte[] aucCheckBuf) {
        // Zeroes the existing array and then copies min(128, input length) bytes into it. A
        // 16-byte input leaves 112 trailing zeros, and a 200-byte input is cut to 128 bytes.
        int length = this.aucCheckBuf.length > aucCheckBuf.length ? aucCheckBuf.length : this.aucCheckBuf.length;
        ByteUtils.memset(this.aucCheckBuf,0,this.aucCheckBuf.length);
        System.arraycopy(aucCheckBuf,0,this.aucCheckBuf,0,length);
    }

    @Override
    public int size() {
        int size = 0;
        size += 4;//结构体iCheckMode是四个字节
        size += aucCheckBuf.length;//结构体aucCheckBuf是128个字节
        // 4 + 128 = 132, which is already a multiple of 4, so no padding is added.
        int remandar = size % 4;
        if( remandar != 0){
            size += 4 - remandar;
        }
        return size;
    }

    @Override
    public byte[] toBytes() {
        byte[] buff = new byte[size()];
        //iCheckMode
        byte[] iCheckModeByte = CommonConvert.intToBytes(iCheckMode);
        System.arraycopy(iCheckModeByte, 0, buff, 0, iCheckModeByte.length);
        //aucCheckBuf
        byte[] aucCheckBufByte = new byte[aucCheckBuf.length];
        System.arraycopy(aucCheckBuf, 0, buff, 4, aucCheckBufByte.length);
        int remandar = (aucCheckBuf.length + 4) % 4;
        if( remandar != 0){
            byte[] padding = new byte[4 - remandar];
            System.arraycopy(padding, 0, buff, aucCheckBuf.length + 4, padding.length);
        }
        return buff;
    }

    @Override
    public void toBean(byte[] data) {
        //iCheckMode
        byte[] iCheckModeByte = new byte[4];
        // data needs at least 132 bytes or System.arraycopy throws IndexOutOfBoundsException.
        // After the copy, aucCheckBuf is replaced by a new array.
        System.arraycopy(data, 0, iCheckModeByte, 0, iCheckModeByte.length);
        iCheckMode = CommonConvert.bytesToInt(iCheckModeByte);
        //aucCheckBuf
        byte[] aucCheckBufByte = new byte[aucCheckBuf.length];
        System.arraycopy(data, 4, aucCheckBufByte, 0, aucCheckBufByte.length);
        aucCheckBuf = aucCheckBufByte;
    }
}
