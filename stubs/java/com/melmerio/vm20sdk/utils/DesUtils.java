// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.utils.DesUtils (the frame LRC).
package com.melmerio.vm20sdk.utils;

public class DesUtils {
    /** XOR of the first len bytes, the LRC of a reader frame (as I_tmsSend.CalcXorSum). */
    public static int XorCalc_Api(byte[] data, int len) {
        int x = 0;
        for (int i = 0; i < len; i++) x ^= data[i] & 0xFF;
        return x;
    }
}
