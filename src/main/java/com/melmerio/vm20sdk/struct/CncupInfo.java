/*
 * Converts a card-number record to and from a 4-byte-aligned buffer; besides the card number it
 * holds a key index, min and max values and a mode byte. The wire order is wkindex, min, max, the
 * 2-byte cardNoLen, the cardNo bytes and then mode, which differs from the field declaration
 * order. toBytes() and toBean() must keep that order in step. Getters and setters expose each
 * field directly.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class CncupInfo implements StructInterface{

public short cardNoLen;
public byte [] cardNo=new byte[23];
public byte wkindex;
public byte min;
public byte max;
public byte mode;

    public short getCardNoLen() {
        return cardNoLen;
    }

    public void setCardNoLen(short cardNoLen) {
        this.cardNoLen = cardNoLen;
    }

    public byte[] getCardNo() {
        return cardNo;
    }

    /**
     * Stores the caller's array itself; its length becomes the cardNo slot width used by size(),
     * toBytes() and toBean().
     */
    public void setCardNo(byte[] cardNo) {
        this.cardNo = cardNo;
    }

    public byte getWkindex() {
        return wkindex;
    }

    public void setWkindex(byte wkindex) {
        this.wkindex = wkindex;
    }

    public byte getMin() {
        return min;
    }

    public void setMin(byte min) {
        this.min = min;
    }

    public byte getMax() {
        return max;
    }

    public void setMax(byte max) {
        this.max = max;
    }

    public byte getMode() {
        return mode;
    }

    public void setMode(byte mode) {
        this.mode = mode;
    }

    /**
     * Offsets with the default 23-byte cardNo: wkindex 0, min 1, max 2, cardNoLen 3–4, cardNo
     * 5–27, mode 28, then zero padding at 29–31. cardNoLen is written as given and is not checked
     * against the array length.
     */
    @Override
    public byte[] toBytes() {
        int offset = 0;
        byte[] structSer = null;
        byte[] bytes = null;
        byte[] mcBean = new byte[size()];

        byte[] mlByte = { wkindex };
        System.arraycopy(mlByte, 0, mcBean, offset, mlByte.length);
        offset += mlByte.length;

        byte[] minlByte = { min };
        System.arraycopy(minlByte, 0, mcBean, offset, minlByte.length);
        offset += minlByte.length;

        byte[] maxByte = { max };
        System.arraycopy(maxByte, 0, mcBean, offset, maxByte.length);
        offset += maxByte.length;


        bytes = CommonConvert.shortToBytes(cardNoLen);
        System.arraycopy(bytes, 0, mcBean, offset, bytes.length);
        // Advances by the 2 bytes that size() counts for cardNoLen.
        offset += 2;

        structSer = this.cardNo;
        bytes = new byte[structSer.length];
        System.arraycopy(structSer, 0, mcBean, offset, structSer.length);
        offset += structSer.length;

        byte[] modeByte = { mode };
        System.arraycopy(modeByte, 0, mcBean, offset, modeByte.length);
        offset += modeByte.length;

        // 结构体四字节对齐 占位
        int num = offset % 4;
        if (num != 0) {
            bytes = new byte[4 - num];
            System.arraycopy(bytes, 0, mcBean, offset, bytes.length);
        }
        return mcBean;
    }

    @Override
    public int size() {
        // 5 covers the three single bytes plus the 2-byte cardNoLen, and 1 is mode; with 23 card
        // bytes that is 29, 29 % 4 = 1, so 3 padding bytes give 32.
        int offset = 5 + cardNo.length+1;
        int num = offset % 4;
        if (num != 0) {
            return offset + (4 - num);
        } else {
            return offset;
        }
    }

    @Override
    public void toBean(byte[] structBean) {
        int offset = 0;
        byte[] bytes = null;
        byte[] mlByte = new byte[1];
        System.arraycopy(structBean, offset, mlByte, 0, mlByte.length);
        this.wkindex= mlByte[0];
        offset += mlByte.length;

        byte[] minByte = new byte[1];
        System.arraycopy(structBean, offset, minByte, 0, minByte.length);
        this.min= minByte[0];
        offset += minByte.length;

        byte[] maxByte = new byte[1];
        System.arraycopy(structBean, offset, maxByte, 0, maxByte.length);
        this.max= maxByte[0];
        offset += maxByte.length;

        bytes = new byte[2];
        System.arraycopy(structBean, offset, bytes, 0, bytes.length);
        this.cardNoLen = CommonConvert.bytesToShort(bytes);
        offset += bytes.length;

        bytes = new byte[this.cardNo.length];
        System.arraycopy(structBean, offset, bytes, 0, bytes.length);
        this.cardNo= bytes;
        offset += bytes.length;

        byte[] modeByte = new byte[1];
        System.arraycopy(structBean, offset, modeByte, 0, modeByte.length);
        this.mode= modeByte[0];
        offset += modeByte.length;
    }

}
