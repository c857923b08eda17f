/*
 * Holds a status result with a return code, a two-byte SW and an FCI template, and converts it to
 * and from a 268-byte block. The layout is retCode (4 bytes), SW (2), FCITemplateLen (4) and a
 * 256-byte FCITemplate, padded with two zero bytes to a multiple of 4. size, toBytes and toBean
 * share these offsets.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class COMMON_PPSE_STATUS  {
    /// <summary>
    /// 返回状态
    /// </summary>
    public int retCode;
    public int getRetCode()
    {
        return retCode;

    }
    public void setRetCode(int retCode)
    {
        this.retCode = retCode;

    }

    /// <summary>
    /// SW1SW2
    /// </summary>
    public byte[] SW = new byte[2];
    public byte[] getSW()
    {
        return SW;

    }
    public void setSW(byte[] param)
    {
        int length=SW.length>param.length?param.length: SW.length;
        ByteUtils.memset(SW,0,SW.length);
        System.arraycopy(param, 0, SW, 0, length);
    }
    /// <summary>
    /// FCITemplate长度
    /// </summary>
    public int FCITemplateLen;
    public int getFCITemplateLen()
    {
        return FCITemplateLen;

    }
    public void setFCITemplateLen(int param)
    {
        this.FCITemplateLen = param;
    }
    /**
     * FCITemplateLen is stored separately; setFCITemplate does not update it, and no method here
     * checks it against the 256-byte buffer.
     */
    public byte[] FCITemplate = new byte[256];
    public byte[] getFCITemplate()
    {
        return FCITemplate;

    }
    /**
     * Clears all 256 bytes, then copies at most 256 from param and cuts longer input; a null param
     * throws NullPointerException.
     */
    public void setFCITemplate(byte[] param)
    {
        int length=FCITemplate.length>param.length?param.length: FCITemplate.length;
        ByteUtils.memset(FCITemplate,0,FCITemplate.length);
        System.arraycopy(param, 0, FCITemplate, 0, length);
    }

    public byte[] toBytes() {
        byte[] data=new byte[size()];

        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream= CommonConvert.intToBytes(retCode);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream=new byte[SW.length];
        System.arraycopy(SW,0,data,i,SW.length);
        i+=SW.length;
        // FCITemplateLen is written at offset 6, directly after SW, with no alignment gap, and
        // FCITemplate occupies offsets 10-265.
        structStream= CommonConvert.intToBytes(FCITemplateLen);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=4;
        structStream=new byte[FCITemplate.length];
        System.arraycopy(FCITemplate,0,data,i,FCITemplate.length);
        i+=FCITemplate.length;
        // 266 is not a multiple of 4, so two zero bytes are appended to reach 268.
        if ((i%4)!=0)
        {
            structStream=new byte[4-i%4];
            System.arraycopy(structStream,0,data,i,structStream.length);
            i+=structStream.length;
        }
        return data;

    }

    public int size() {
        int size=0;
        size+=0;
        size+=4;
        size+=SW.length;
        size+=4;
        size+=FCITemplate.length;
        if ((size%4)!=0)
        {
            size=size+(4-size%4);
        }
        return size;

    }

    /**
     * Reads 266 bytes and ignores the padding, so any data of 266 bytes or more works; shorter
     * input throws IndexOutOfBoundsException. SW and FCITemplate become new arrays of the same
     * lengths.
     */
    public void toBean(byte[] data) {
        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        retCode= CommonConvert.bytesToInt(structStream);
        i+=4;
        structStream=new byte[SW.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        SW=structStream;
        i+=SW.length;
        structStream=new byte[4];
        System.arraycopy(data,i,structStream,0,structStream.length);
        FCITemplateLen= CommonConvert.bytesToInt(structStream);
        i+=4;
        structStream=new byte[FCITemplate.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        FCITemplate=structStream;
        i+=FCITemplate.length;
    }
}
