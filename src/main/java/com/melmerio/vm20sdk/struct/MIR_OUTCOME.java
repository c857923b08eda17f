/*
 * Holds a small outcome record of three 2-byte arrays and one byte, converted to and from an
 * 8-byte array. OPS sits at offset 0, UI at 2, UIRS at 4 and EI at 6, with one zero padding byte
 * at 7. toBytes and toBean walk the fields in the same order. The setters store the caller's array
 * itself, so its length drives size() and every later offset.
 */
package com.melmerio.vm20sdk.struct;

public class MIR_OUTCOME {
    public byte[] OPS = new byte[2];
    public byte[] UI = new byte[2];
    public byte[] UIRS = new byte[2];
    public byte EI;

    public byte[] getOPS() {
        return OPS;
    }

    public void setOPS(byte[] OPS) {
        this.OPS = OPS;
    }

    public byte[] getUI() {
        return UI;
    }

    public void setUI(byte[] UI) {
        this.UI = UI;
    }

    public byte[] getUIRS() {
        return UIRS;
    }

    public void setUIRS(byte[] UIRS) {
        this.UIRS = UIRS;
    }

    public byte getEI() {
        return EI;
    }

    public void setEI(byte EI) {
        this.EI = EI;
    }

    public byte[] toBytes() {
        byte[] bytes = new byte[size()];
        //OPS
        int start = 0;
        byte[] ops = new byte[OPS.length];
        System.arraycopy(OPS, 0, bytes, start, ops.length);
        start = start + ops.length;
        //UI
        byte[] ui = new byte[UI.length];
        System.arraycopy(UI, 0, bytes, start, ui.length);
        start = start + ui.length;
        //UIRS
        byte[] uirs = new byte[UIRS.length];
        System.arraycopy(UIRS, 0, bytes, start, uirs.length);
        start = start + uirs.length;
        //EI
        byte[] ei = new byte[1];
        ei[0] = EI;
        System.arraycopy(ei, 0, bytes, start, ei.length);
        start = start + ei.length;

        // start is 7 here, which gives one zero byte and brings start to 8.
        if(start%4!=0){
            byte[] re = new byte[4-start%4];
            System.arraycopy(re, 0, bytes, start, re.length);
            start = start + re.length;
        }
        return bytes;
    }

    public int size() {
        // 2 + 2 + 2 + 1 = 7. Since 7 % 4 = 3, 1 byte is added and size returns 8.
        int size = OPS.length + UI.length + UIRS.length + 1;
        if (size % 4 != 0) {
            size = size + (4 - size % 4);
        }
        return size;
    }

    /**
     * Reads 7 bytes from index 0, and byte 7 is ignored. A shorter input throws
     * ArrayIndexOutOfBoundsException, with the fields read before the failure already replaced.
     */
    public void toBean(byte[] bytes) {
        int start = 0;
        //OPS
        byte[] ops = new byte[OPS.length];
        System.arraycopy(bytes, start, ops, 0, ops.length);
        OPS = ops;
        // Advancing by OPS.length works because OPS was just replaced by ops, so both lengths are
        // the same.
        start = start + OPS.length;
        //UI
        byte[] ui = new byte[UI.length];
        System.arraycopy(bytes, start, ui, 0, ui.length);
        UI = ui;
        start = start + UI.length;
        //UIRS
        byte[] uirs = new byte[UIRS.length];
        System.arraycopy(bytes, start, uirs, 0, uirs.length);
        UIRS = uirs;
        start = start + UIRS.length;
        //ei
        byte[] ei = new byte[1];
        System.arraycopy(bytes, start, ei, 0, ei.length);
        EI = ei[0];
        start = start + ei.length;
    }
}
