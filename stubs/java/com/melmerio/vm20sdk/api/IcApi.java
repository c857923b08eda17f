// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.IcApi (the contact slot).
package com.melmerio.vm20sdk.api;

public class IcApi {
    /** Powers the inserted card up and returns its ATR. */
    public static int IccInit_Api(int slot, int mode, byte[] atr, short[] len) {
        if (!Reader.cardIn(Reader.INSERT)) return Reader.NO_CARD;
        byte[] a = Reader.card.atr;
        System.arraycopy(a, 0, atr, 0, a.length);
        len[0] = (short) a.length;
        return 0;
    }
}
