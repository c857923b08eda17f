/*
 * Serializes a file record to a flat 195-byte block and back. The block holds five fixed byte
 * arrays (name 32, type 5, version 26, filePath 100, md5 16) followed by four ints: fsize,
 * startPosi, status and NeedDownload. This class adds no 4-byte padding, so the first int starts
 * at offset 179 and the total stays 195. size gives the length toBytes allocates, and toBean reads
 * the fields at the same offsets.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

/**
 * Fields are public with no setters, so the byte arrays can be replaced with any length. size,
 * toBytes and toBean all read the current lengths, which keeps them consistent with each other but
 * shifts the layout of the block.
 */
public class CFileStruct {
    public byte[] name = new byte[32];
    public byte[] type = new byte[5];
    public byte[] version = new byte[26];
    public byte[] filePath = new byte[100];
    public byte[] md5 = new byte[16];
    public int fsize;           //文件大小
    public int startPosi;
    public int status;
    public int NeedDownload;    //是否需要下载


    public byte[] toBytes() {
        byte[] data=new byte[size()];

        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[name.length];
        System.arraycopy(name,0,data,i,name.length);
        i+=name.length;
        structStream=new byte[type.length];
        System.arraycopy(type,0,data,i,type.length);
        i+=type.length;
        structStream=new byte[version.length];
        System.arraycopy(version,0,data,i,version.length);
        i+=version.length;
        structStream=new byte[filePath.length];
        System.arraycopy(filePath,0,data,i,filePath.length);
        i+=filePath.length;
        structStream=new byte[md5.length];
        System.arraycopy(md5,0,data,i,md5.length);
        i+=md5.length;
        // The ints sit at offsets 179, 183, 187 and 191, and each is converted through
        // CommonConvert.intToBytes.
        structStream= CommonConvert.intToBytes(fsize);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream= CommonConvert.intToBytes(startPosi);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream= CommonConvert.intToBytes(status);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream= CommonConvert.intToBytes(NeedDownload);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        return data;

    }

    /**
     * Sums 179 bytes of arrays and four 4-byte ints to 195, with no rounding.
     */
    public int size() {
        int size=0;
        size+=0;
        size+=name.length;
        size+=type.length;
        size+=version.length;
        size+=filePath.length;
        size+=md5.length;
        size+=4;
        size+=4;
        size+=4;
        size+=4;
        return size;

    }

    /**
     * Needs at least 195 bytes, or System.arraycopy throws an IndexOutOfBoundsException. Each
     * array field is replaced by a fresh copy of the same length, so earlier references to the old
     * arrays are no longer updated.
     */
    public void toBean(byte[] data) {
        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[name.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        name=structStream;
        i+=name.length;
        structStream=new byte[type.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        type=structStream;
        i+=type.length;
        structStream=new byte[version.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        version=structStream;
        i+=version.length;
        structStream=new byte[filePath.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        filePath=structStream;
        i+=filePath.length;
        structStream=new byte[md5.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        md5=structStream;
        i+=md5.length;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        fsize= CommonConvert.bytesToInt(structStream);
        i+=4;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        startPosi= CommonConvert.bytesToInt(structStream);
        i+=4;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        status= CommonConvert.bytesToInt(structStream);
        i+=4;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        NeedDownload= CommonConvert.bytesToInt(structStream);
        i+=structStream.length;
    }
}
