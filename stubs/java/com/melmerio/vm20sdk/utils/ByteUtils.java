// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.utils.ByteUtils (C-style byte-array helpers).
package com.melmerio.vm20sdk.utils;

import java.util.Arrays;

public class ByteUtils {
    public static void memcpy(byte[] dst, byte[] src) {
        memcpy(dst, src, src.length);
    }

    /** Copies len bytes, never more than either array holds. */
    public static void memcpy(byte[] dst, byte[] src, int len) {
        System.arraycopy(src, 0, dst, 0, Math.min(len, Math.min(src.length, dst.length)));
    }

    public static void memcpy(byte[] dst, int dstOff, byte[] src, int srcOff, int len) {
        System.arraycopy(src, srcOff, dst, dstOff, len);
    }

    public static void memset(byte[] buf, int value, int len) {
        Arrays.fill(buf, 0, len, (byte) value);
    }

    public static byte[] subBytes(byte[] src, int off, int len) {
        return Arrays.copyOfRange(src, off, off + len);
    }

    public static boolean isByteEmpty(byte[] buf) {
        for (byte b : buf)
            if (b != 0) return false;
        return true;
    }
}
