/*
 * Holds a status byte, a 2-byte length LenOut, a data buffer and the two status bytes SW1 and SW2,
 * and converts them to and from bytes through the StructInterface methods. toBytes writes the
 * whole current dataOut array, so with the default 300-byte buffer the record is 305 bytes padded
 * to 308. toBean replaces dataOut with an array exactly LenOut bytes long, after which size() and
 * toBytes shrink to match.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.ByteUtils;
import com.melmerio.vm20sdk.utils.CommonConvert;

public class ApduResp implements StructInterface {
    public byte readCardDataOk;
    public short LenOut;
    public byte[] dataOut = new byte[300];
    public byte sWA; // SW1
    public byte sWB; // SW2

    public byte getReadCardDataOk() {
        return readCardDataOk;
    }

    public void setReadCardDataOk(byte readCardDataOk) {
        this.readCardDataOk = readCardDataOk;
    }

    public short getLenOut() {
        return LenOut;
    }

    public void setLenOut(short lenOut) {
        LenOut = lenOut;
    }

    public byte[] getDataOut() {
        return dataOut;
    }

    public void setDataOut(byte[] dataOut) {
        // Copies no more than the current buffer length (300 unless toBean replaced the array) and
        // drops any longer input. The existing array is kept, and ByteUtils.memset is first run
        // over all of it with value 0.
        int len = this.dataOut.length > dataOut.length?dataOut.length:this.dataOut.length;
        ByteUtils.memset(this.dataOut,0,this.dataOut.length);
        System.arraycopy(dataOut,0,this.dataOut,0,len);
    }

    public byte getsWA() {
        return sWA;
    }

    public void setsWA(byte sWA) {
        this.sWA = sWA;
    }

    public byte getsWB() {
        return sWB;
    }

    public void setsWB(byte sWB) {
        this.sWB = sWB;
    }

    @Override
    public byte[] toBytes() {
        byte[] bytes = new byte[size()];
        int index = 0;
        byte[] midby = new byte[1];
        midby[0] = readCardDataOk;
        System.arraycopy(midby,0,bytes,index,midby.length);
        index += midby.length;
        midby = CommonConvert.shortToBytes(LenOut);
        System.arraycopy(midby,0,bytes,index,midby.length);
        index += 2;
        System.arraycopy(dataOut,0,bytes,index,dataOut.length);
        index += dataOut.length;
        midby = new byte[1];
        midby[0] = sWA;
        System.arraycopy(midby,0,bytes,index,midby.length);
        index += midby.length;
        midby = new byte[1];
        midby[0] = sWB;
        System.arraycopy(midby,0,bytes,index,midby.length);
        index += midby.length;
        if(index % 4 != 0) {
            midby = new byte[4-index % 4];
            System.arraycopy(midby,0,bytes,index,midby.length);
            index += midby.length;
        }
        return bytes;
    }

    @Override
    public int size() {
        int size = 0;
        size += (1+2+dataOut.length+1+1);
        if(size % 4 != 0)
            size += (4-size % 4);
        return size;
    }

    @Override
    public void toBean(byte[] bb) {
        int index = 0;
        byte[] midby = new byte[1];
        System.arraycopy(bb,index,midby,0,midby.length);
        readCardDataOk = midby[0];
        index += midby.length;
        midby = new byte[2];
        System.arraycopy(bb,index,midby,0,midby.length);
        LenOut = CommonConvert.bytesToShort(midby);
        index += midby.length;
        // Limits the data length so that two bytes remain for SW1 and SW2 and no more than 300 are
        // taken. For example, a 20-byte bb gives maxLen 20 - 3 - 2 = 15, so a LenOut of 50 becomes
        // 15; a negative LenOut becomes 0.
        int maxLen = Math.max(0, Math.min(300, bb.length - index - 2));
        if (LenOut < 0 || LenOut > maxLen) {
            LenOut = (short) (LenOut < 0 ? 0 : maxLen);
        }
        midby = new byte[LenOut];
        System.arraycopy(bb,index,midby,0,midby.length);
        dataOut = midby;
        // SW1 and SW2 are read right after the LenOut data bytes rather than at a fixed offset. bb
        // must be at least 5 bytes long, or System.arraycopy throws IndexOutOfBoundsException.
        index += LenOut;
        midby = new byte[1];
        System.arraycopy(bb,index,midby,0,midby.length);
        sWA = midby[0];
        index += midby.length;
        midby = new byte[1];
        System.arraycopy(bb,index,midby,0,midby.length);
        sWB = midby[0];
        index += midby.length;
    }
}
