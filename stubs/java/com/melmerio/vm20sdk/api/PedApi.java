// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.PedApi (the reader's PIN pad and key store: master/work keys, DUKPT).
package com.melmerio.vm20sdk.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class PedApi {
    static final Map<Integer, byte[]> masterKeys = new HashMap<>(), workKeys = new HashMap<>();
    /** DUKPT groups: {initial key, KSN (10 bytes)}. */
    static final Map<Integer, byte[][]> dukpt = new HashMap<>();

    /** Two ASCII digits of length, then the reader's serial number. */
    public static int PEDReadPinPadSn_Api(byte[] out) {
        if (!Reader.linked()) return Reader.NO_LINK;
        byte[] sn = (String.format("%02d", Reader.serial.length()) + Reader.serial).getBytes();
        System.arraycopy(sn, 0, out, 0, Math.min(sn.length, out.length));
        return 0;
    }

    public static int PEDWriteMKey_Api(int index, int mode, byte[] key) {
        masterKeys.put(index, key.clone());
        return 0;
    }

    /** mode bit 0x80: the key comes in clear; otherwise it is enciphered under master key mkIndex. */
    public static int PEDWriteWKey_Api(int mkIndex, int wkIndex, int mode, byte[] key) {
        byte[] k = key.clone();
        if ((mode & 0x80) == 0) {
            byte[] mk = masterKeys.get(mkIndex);
            if (mk == null) return -1;
            k = Reader.des(mk, k, false, null);
        }
        workKeys.put(wkIndex, k);
        return 0;
    }

    /** TDES-ECB with work key keyIndex: op 1 enciphers, any other op deciphers. */
    public static int PEDDes_Api(int keyIndex, int mode, int op, byte[] in, int len, byte[] out) {
        byte[] k = workKeys.get(keyIndex);
        if (k == null) return -1;
        byte[] r = Reader.des(k, Arrays.copyOf(in, len), op == 1, null);
        System.arraycopy(r, 0, out, 0, Math.min(r.length, out.length));
        return 0;
    }

    public static int PedDukptWriteTIK_Api(int group, int keyIndex, int len, byte[] ipek, byte[] ksn, int mode) {
        dukpt.put(group, new byte[][]{Arrays.copyOf(ipek, len), Arrays.copyOf(ksn, 10)});
        return 0;
    }

    public static int PedGetDukptKSN_Api(int group, byte[] ksn) {
        byte[][] d = dukpt.get(group);
        if (d == null) return -1;
        System.arraycopy(d[1], 0, ksn, 0, 10);
        return 0;
    }

    /** Counts the 21-bit transaction counter at the end of the KSN up by one. */
    public static int PedDukptIncreaseKsn_Api(int group) {
        byte[][] d = dukpt.get(group);
        if (d == null) return -1;
        byte[] k = d[1];
        int c = ((((k[7] & 0x1F) << 16) | ((k[8] & 0xFF) << 8) | (k[9] & 0xFF)) + 1) & 0x1FFFFF;
        k[7] = (byte) ((k[7] & 0xE0) | (c >> 16));
        k[8] = (byte) (c >> 8);
        k[9] = (byte) c;
        return 0;
    }

    /** TDES-CBC of len bytes with the current DUKPT data key of group; encrypt 1 enciphers, 0 deciphers. */
    public static int PedDukptTdes_Api(int group, int mode, int keyVariant, byte[] iv, byte[] in, int len, int encrypt, byte[] out, byte[] ksnOut) {
        byte[] key = key(group, false);
        if (key == null) return -1;
        byte[] r = Reader.des(key, Arrays.copyOf(in, len), encrypt == 1, iv);
        System.arraycopy(r, 0, out, 0, r.length);
        return PedGetDukptKSN_Api(group, ksnOut);
    }

    /** Takes the PIN typed on the pad: 1 when the cardholder cancels, 2 when it is refused; else an ISO 9564 format 0 block under the DUKPT PIN key. */
    public static int PedGetPinDukpt_Api(int group, int mode, int minLen, int maxLen, String pan, byte[] ksnOut, byte[] pinBlock) {
        String pin = Reader.pin;
        if (pin == null) return 1;
        if (pin.length() < minLen || pin.length() > maxLen) return 2;
        return pinBlock(group, pan, ksnOut, pinBlock) == 0 ? 0 : 2;
    }

    static int pinBlock(int group, String pan, byte[] ksnOut, byte[] pinBlock) {
        String pin = Reader.pin;
        byte[] key = key(group, true);
        if (pin == null || key == null) return -1;
        String p = String.format("0%X%s", pin.length(), pin) + "FFFFFFFFFFFFFF";
        String a = ("000000000000" + pan.substring(0, pan.length() - 1));
        byte[] block = Reader.xor(in.raltevik.payment.sdk.Utils.hexString2Bytes(p.substring(0, 16)),
                in.raltevik.payment.sdk.Utils.hexString2Bytes("0000" + a.substring(a.length() - 12)));
        System.arraycopy(Reader.des(key, block, true, null), 0, pinBlock, 0, 8);
        return PedGetDukptKSN_Api(group, ksnOut);
    }

    /** ANSI X9.24 DUKPT: the current key from the initial key and the KSN counter, then the PIN or data variant. */
    static byte[] key(int group, boolean pinKey) {
        byte[][] d = dukpt.get(group);
        if (d == null) return null;
        byte[] key = d[0].clone();
        byte[] reg = Arrays.copyOfRange(d[1], 2, 10);
        int counter = ((reg[5] & 0x1F) << 16) | ((reg[6] & 0xFF) << 8) | (reg[7] & 0xFF);
        reg[5] &= (byte) 0xE0;
        reg[6] = reg[7] = 0;
        for (int bit = 0x100000; bit > 0; bit >>= 1) {
            if ((counter & bit) == 0) continue;
            reg[5] |= (byte) (bit >> 16);
            reg[6] |= (byte) (bit >> 8);
            reg[7] |= (byte) bit;
            key = nextKey(key, reg);
        }
        byte[] variant = new byte[16];
        variant[pinKey ? 7 : 5] = variant[pinKey ? 15 : 13] = (byte) 0xFF;
        key = Reader.xor(key, variant);
        if (pinKey) return key;
        byte[] l = Reader.des(key, Arrays.copyOf(key, 8), true, null), r = Reader.des(key, Arrays.copyOfRange(key, 8, 16), true, null);
        byte[] dataKey = Arrays.copyOf(l, 16);
        System.arraycopy(r, 0, dataKey, 8, 8);
        return dataKey;
    }

    static byte[] nextKey(byte[] key, byte[] reg) {
        byte[] right = half(key, reg);
        byte[] k = Reader.xor(key, in.raltevik.payment.sdk.Utils.hexString2Bytes("C0C0C0C000000000C0C0C0C000000000"));
        byte[] left = half(k, reg);
        byte[] out = Arrays.copyOf(left, 16);
        System.arraycopy(right, 0, out, 8, 8);
        return out;
    }

    private static byte[] half(byte[] key, byte[] reg) {
        byte[] r = Arrays.copyOfRange(key, 8, 16);
        return Reader.xor(Reader.des(Arrays.copyOf(key, 8), Reader.xor(reg, r), true, null), r);
    }
}
