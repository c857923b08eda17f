/*
 * Packs an APDU-style request into a fixed 312-byte block and reads one back. The block holds a
 * 4-byte Command, a 2-byte Lc, a 300-byte DataIn, a 2-byte Le and a one-byte EnableCancel,
 * followed by zero padding. size computes the padded length that toBytes allocates, and toBean
 * reads the same fields from the same offsets, so the three methods must change together. Shorts
 * are converted through CommonConvert, whose byte order decides the order of those bytes in the
 * block.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class ApduSend  implements StructInterface {
    /// <summary>
    /// 命令
    /// </summary>
    public byte[] Command = new byte[4];
    /**
     * Returns the live array, so writes through it change what toBytes sends.
     */
    public byte[] getCommand()
    {
        return Command;

    }
    /**
     * Zeroes the whole 4-byte Command and then copies at most 4 bytes from param. A 2-byte param
     * leaves the last two bytes zero, a longer one is cut, and a null param throws
     * NullPointerException.
     */
    public void setCommand(byte[] param)
    {
        int length=Command.length>param.length?param.length: Command.length;
        ByteUtils.memset(Command,0,Command.length);
        System.arraycopy(param, 0, Command, 0, length);
    }
    /// <summary>
    /// DataIn长度
    /// </summary>
    public short Lc;
    public short getLc()
    {
        return Lc;

    }
    public void setLc(short param)
    {
        this.Lc = param;
    }
    public byte[] DataIn = new byte[300];
    public byte[] getDataIn()
    {
        return DataIn;

    }
    /**
     * Uses the same clear-then-copy rule over 300 bytes; Lc is set separately and is not derived
     * from param.length here.
     */
    public void setDataIn(byte[] param)
    {
        int length=DataIn.length>param.length?param.length: DataIn.length;
        ByteUtils.memset(DataIn,0,DataIn.length);
        System.arraycopy(param, 0, DataIn, 0, length);
    }
    public short Le;
    public short getLe()
    {
        return Le;

    }
    public void setLe(short param)
    {
        this.Le = param;
    }
    public byte EnableCancel;
    public byte getEnableCancel()
    {
        return EnableCancel;

    }
    public void setEnableCancel(byte param)
    {
        this.EnableCancel = param;
    }
    @Override
    public byte[] toBytes() {
        byte[] data=new byte[size()];

        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[Command.length];
        System.arraycopy(Command,0,data,i,Command.length);
        i+=Command.length;
        // Lc takes bytes 4-5, DataIn 6-305, Le 306-307 and EnableCancel 308.
        structStream= CommonConvert.shortToBytes(Lc);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=2;
        // the whole DataIn is written, so Le sits at the fixed offset that size and toBean use
        structStream=new byte[DataIn.length];
        System.arraycopy(DataIn,0,data,i,DataIn.length);
        i+=DataIn.length;
        structStream= CommonConvert.shortToBytes(Le);
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=2;
        structStream=new byte[]{EnableCancel};
        System.arraycopy(structStream,0,data,i,structStream.length);
        i+=structStream.length;
        // Pads to a 4-byte boundary: 4+2+300+2+1 = 309, so three zero bytes are added.
        if ((i%4)!=0)
        {
            structStream=new byte[4-i%4];
            System.arraycopy(structStream,0,data,i,structStream.length);
            i+=structStream.length;
        }
        return data;

    }

    @Override
    public int size() {
        int size=0;
        size+=0;
        size+=Command.length;
        size+=2;
        size+=DataIn.length;
        size+=2;
        size++;
        if ((size%4)!=0)
        {
            size=size+(4-size%4);
        }
        return size;

    }

    /**
     * Reads back the layout toBytes writes and needs at least 309 bytes of data, or
     * System.arraycopy throws an IndexOutOfBoundsException; the padding is not read. Command and
     * DataIn are replaced by new arrays of the same lengths, so arrays obtained earlier from the
     * getters no longer belong to this object.
     */
    @Override
    public void toBean(byte[] data) {
        byte[] structStream=null;
        int i=0;

        i+=0;
        structStream=new byte[Command.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        Command=structStream;
        i+=Command.length;
        structStream=new byte[2];
        System.arraycopy(data,i,structStream,0,structStream.length);
        Lc= CommonConvert.bytesToShort(structStream);
        i+=2;
        structStream=new byte[DataIn.length];
        System.arraycopy(data,i,structStream,0,structStream.length);
        DataIn=structStream;
        i+=DataIn.length;
        structStream=new byte[2];
        System.arraycopy(data,i,structStream,0,structStream.length);
        Le= CommonConvert.bytesToShort(structStream);
        i+=2;
        structStream=new byte[1];
        System.arraycopy(data,i,structStream,0,structStream.length);
        EnableCancel=structStream[0];
        i++;
    }
}
