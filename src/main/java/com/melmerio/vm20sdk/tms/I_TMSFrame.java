package com.melmerio.vm20sdk.tms;

/**
 * TMS frame: STX(1) + length(2) + command(1) + data. The sender puts the XOR, 8 reserved bytes and
 * ETX at the end of data.
 */
public class I_TMSFrame {
    public byte stx;
    public byte[] length = new byte[2];
    public byte cmd;
    public byte[] data = new byte[4096];

    public void setStx(byte stx) {
        this.stx = stx;
    }

    public byte[] getLength() {
        return length;
    }

    public byte getCmd() {
        return cmd;
    }

    public byte[] getData() {
        return data;
    }

    public byte[] toBytes() {
        // The whole data array is sent, trailing zeros included, so the frame is 4 header bytes
        // plus 4096, which is 4100 bytes, unless toBean enlarged data.
        byte[] buf = new byte[4 + data.length];
        buf[0] = stx;
        System.arraycopy(length, 0, buf, 1, 2);
        buf[3] = cmd;
        System.arraycopy(data, 0, buf, 4, data.length);
        return buf;
    }

    /**
     * Reads a received frame; data takes what follows the command byte.
     */
    public void toBean(byte[] frame) {
        stx = frame[0];
        System.arraycopy(frame, 1, length, 0, 2);
        cmd = frame[3];
        // data never shrinks below 4096 bytes, so a short frame leaves zeros after its payload.
        data = new byte[Math.max(4096, frame.length - 4)];
        System.arraycopy(frame, 4, data, 0, frame.length - 4);
    }
}
