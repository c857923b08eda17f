/*
 * Packs a request into a 4-byte-aligned buffer and reads it back. It holds a group index, a length
 * with a 30-byte buffer, a second length with a 23-byte buffer, a mode byte and a millisecond
 * timeout. Fields follow declaration order with no alignment between them; only the end of the
 * record is padded. size() derives the length from the current array lengths, toBytes() fills a
 * buffer of that length, and toBean() walks the same offsets.
 */
package com.melmerio.vm20sdk.struct;

import com.melmerio.vm20sdk.utils.CommonConvert;

public class DukptInfo implements StructInterface {

    public byte GroupIdx;
    public short ExpPinLen;
    public byte[] ExpPinLenIn = new byte[30];
    public short DataInLen;
    public byte[] DataIn = new byte[23];
    public byte Mode;
    public int TimeoutMs;

    public byte getGroupIdx() {
        return GroupIdx;
    }

    public void setGroupIdx(byte groupIdx) {
        GroupIdx = groupIdx;
    }

    public short getExpPinLen() {
        return ExpPinLen;
    }

    public void setExpPinLen(short expPinLen) {
        ExpPinLen = expPinLen;
    }

    public byte[] getExpPinLenIn() {
        return ExpPinLenIn;
    }

    /**
     * Stores the given array by reference; its length sets the slot width in size() and shifts
     * every later offset.
     */
    public void setExpPinLenIn(byte[] expPinLenIn) {
        this.ExpPinLenIn = expPinLenIn;
    }

    public short getDataInLen() {
        return DataInLen;
    }

    public void setDataInLen(short dataInLen) {
        DataInLen = dataInLen;
    }

    public byte[] getDataIn() {
        return DataIn;
    }

    /**
     * As with ExpPinLenIn, this array's length defines the DataIn slot and the offsets of Mode and
     * TimeoutMs.
     */
    public void setDataIn(byte[] dataIn) {
        this.DataIn = dataIn;
    }

    public byte getMode() {
        return Mode;
    }

    public void setMode(byte mode) {
        this.Mode = mode;
    }

    public int getTimeoutMs() {
        return TimeoutMs;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.TimeoutMs = timeoutMs;
    }

    @Override
    public byte[] toBytes() {
        int offset = 0;
        byte[] bytes = null;
        byte[] beanStruct = new byte[size()];

        byte[] groupIdxByte = { GroupIdx };
        System.arraycopy(groupIdxByte, 0, beanStruct, offset, groupIdxByte.length);
        offset += groupIdxByte.length;

        // 录入长度
        bytes = CommonConvert.shortToBytes(ExpPinLen);
        System.arraycopy(bytes, 0, beanStruct, offset, bytes.length);
        offset += 2;

        // 录入列表
        byte[] ExpPinLenIn = this.ExpPinLenIn;
        bytes = new byte[ExpPinLenIn.length];
        System.arraycopy(ExpPinLenIn, 0, beanStruct, offset, ExpPinLenIn.length);
        offset += ExpPinLenIn.length;

        bytes = CommonConvert.shortToBytes(DataInLen);
        System.arraycopy(bytes, 0, beanStruct, offset, bytes.length);
        offset += 2;

        byte[] DataIn = this.DataIn;
        bytes = new byte[DataIn.length];
        System.arraycopy(DataIn, 0, beanStruct, offset, DataIn.length);
        offset += DataIn.length;

        byte[] modeByte = { Mode };
        System.arraycopy(modeByte, 0, beanStruct, offset, modeByte.length);
        offset += modeByte.length;

        bytes = CommonConvert.intToBytes(TimeoutMs);
        System.arraycopy(bytes, 0, beanStruct, offset, bytes.length);
        // Advances by the 4 bytes that size() reserves for the timeout.
        offset += 4;

        // 结构体四字节对齐 占位
        int num = offset % 4;
        if (num != 0) {
            bytes = new byte[4 - num];
            System.arraycopy(bytes, 0, beanStruct, offset, bytes.length);
        }
        return beanStruct;
    }

    @Override
    public void toBean(byte[] bean) {
        int offset = 0;
        byte[] bytes = null;

        byte[] groupIdxByte = new byte[1];
        System.arraycopy(bean, offset, groupIdxByte, 0, groupIdxByte.length);
        this.GroupIdx = groupIdxByte[0];
        offset += groupIdxByte.length;

        // 录入长度
        bytes = new byte[2];
        System.arraycopy(bean, offset, bytes, 0, bytes.length);
        this.ExpPinLen = CommonConvert.bytesToShort(bytes);
        offset += bytes.length;

        // 录入列表
        byte[] ExpPinLenIn = new byte[this.ExpPinLenIn.length];
        System.arraycopy(bean, offset, ExpPinLenIn, 0, ExpPinLenIn.length);
        this.ExpPinLenIn = ExpPinLenIn;
        offset += ExpPinLenIn.length;

        bytes = new byte[2];
        System.arraycopy(bean, offset, bytes, 0, bytes.length);
        this.DataInLen = CommonConvert.bytesToShort(bytes);
        offset += bytes.length;

        byte[] DataIn = new byte[this.DataIn.length];
        System.arraycopy(bean, offset, DataIn, 0, DataIn.length);
        this.DataIn = DataIn;
        offset += DataIn.length;

        byte[] modeByte = new byte[1];
        System.arraycopy(bean, offset, modeByte, 0, modeByte.length);
        this.Mode = modeByte[0];
        offset += modeByte.length;


        bytes = new byte[4];
        System.arraycopy(bean, offset, bytes, 0, bytes.length);
        this.TimeoutMs = CommonConvert.bytesToInt(bytes);
        offset += bytes.length;

    }

    @Override
    public int size() {
        // 3 is GroupIdx plus ExpPinLen; with the defaults, 3+30+2+23+1+4 = 63, and 63 % 4 = 3, so
        // 1 padding byte makes 64.
        int offset = 3 + ExpPinLenIn.length + 2 + DataIn.length + 1 + 4;
        // 结构体四字节对齐 占位
        int num = offset % 4;
        if (num != 0) {
            return offset + (4 - num);
        } else {
            return offset;
        }
    }
}
