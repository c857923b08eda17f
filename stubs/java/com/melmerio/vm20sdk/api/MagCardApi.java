// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.MagCardApi (the stripe reader).
package com.melmerio.vm20sdk.api;

import in.raltevik.payment.sdk.Utils;

public class MagCardApi {
    public static int MagOpen_Api() {
        Reader.magOpen = Reader.linked();
        return Reader.magOpen ? 0 : Reader.NO_LINK;
    }

    /** Track 2 of the swiped card packed as BCD ('=' as D, F-padded) from tracks[1]; lens[0] its byte count. 49 = read. */
    public static int MagRead_Api(byte[] tracks, short[] lens) {
        if (!Reader.magOpen || !Reader.cardIn(Reader.SWIPE)) return 0;
        String t2 = Reader.card.track2.replace('=', 'D');
        byte[] b = Utils.hexString2Bytes(t2.length() % 2 == 0 ? t2 : t2 + "F");
        tracks[0] = 0;
        System.arraycopy(b, 0, tracks, 1, b.length);
        lens[0] = (short) b.length;
        return 49;
    }
}
