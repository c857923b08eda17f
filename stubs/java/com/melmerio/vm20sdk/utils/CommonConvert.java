// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.utils.CommonConvert (hex/BCD and big-endian number conversions).
package com.melmerio.vm20sdk.utils;

import in.raltevik.payment.sdk.Utils;

public class CommonConvert {
    /** "604000" gives {0x60, 0x40, 0x00}; the same conversion as the SDK's Utils.hexString2Bytes. */
    public static byte[] ascStringToBCD(String hex) {
        return Utils.hexString2Bytes(hex);
    }

    public static String bytes2HexString(byte[] b) {
        return Utils.bytes2HexString(b);
    }

    /** Numbers are big-endian, high byte first, as the reader's frames carry them. */
    public static long bytesToLong(byte[] b) {
        long v = 0;
        for (byte x : b) v = (v << 8) | (x & 0xFF);
        return v;
    }

    public static int bytesToInt(byte[] b) {
        return (int) bytesToLong(b);
    }

    public static short bytesToShort(byte[] b) {
        return (short) bytesToLong(b);
    }

    /** A long takes a 4-byte slot in the reader's structures. */
    public static byte[] longToBytes(long v) {
        return intToBytes((int) v);
    }

    public static byte[] intToBytes(int v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    public static byte[] shortToBytes(short v) {
        return new byte[]{(byte) (v >> 8), (byte) v};
    }
}
