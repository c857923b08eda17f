// Stand-in for the Melmerio VM20/VM30 card reader itself (no SDK class): what a test or run puts into it (the reader
// switched on, the card presented, the PIN typed) and what it holds (PED keys, EMV kernel data, screen, LEDs).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.constants.Content;
import com.payneteasy.tlv.BerTag;
import com.payneteasy.tlv.BerTlv;
import com.payneteasy.tlv.BerTlvParser;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import in.raltevik.payment.sdk.Utils;

public class Reader {
    public static final int SWIPE = 2, INSERT = 4, TAP = 8;
    static final int NO_LINK = -1025, NO_CARD = -2, DECLINED = -9, USE_CONTACT = -25;

    /** A card as the reader sees it: how it is presented, its track 2 and its chip data. */
    public static class Card {
        public final int iface;
        public final String track2;
        public final Map<Integer, byte[]> tags = new HashMap<>();
        public String offlinePin;
        public byte[] atr = {0x3B, 0x00};

        /** iface is SWIPE, INSERT or TAP; track2 as "PAN=YYMMSSS...". */
        public Card(int iface, String track2) {
            this.iface = iface;
            this.track2 = track2;
        }

        public Card tag(int tag, String hex) {
            tags.put(tag, Utils.hexString2Bytes(hex));
            return this;
        }
    }

    /** Bluetooth address of the reader that is switched on and in reach; null when none is. */
    public static volatile String address;
    public static volatile String serial = "", firmware = "";
    public static volatile Card card;
    /** What the cardholder types on the PIN pad; null cancels. */
    public static volatile String pin;
    public static final String[] lcd = {"", "", "", ""};
    public static int leds, beeps, standbySeconds;
    static long clockOffset;
    static boolean magOpen, piccOpen, pinBypass;

    public static void switchOn(String btAddress, String serialNo, String firmwareVersion) {
        serial = serialNo;
        firmware = firmwareVersion;
        address = btAddress;
    }

    public static void present(Card c) {
        card = c;
    }

    static boolean linked() {
        return address != null && address.equalsIgnoreCase(Content.MAC_ADDR);
    }

    static boolean cardIn(int iface) {
        Card c = card;
        return linked() && c != null && c.iface == iface;
    }

    static Calendar now() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis() + clockOffset);
        return c;
    }

    // ---- EMV kernel data of the running transaction ----
    static final Map<Integer, byte[]> tlv = new HashMap<>();
    static byte[][] tac = new byte[3][5];
    static long[] limits = new long[3];
    static byte[] scriptResults;

    static void start(byte[] amount, byte[] other) {
        tlv.clear();
        scriptResults = null;
        tlv.put(0x9F02, amount.clone());
        tlv.put(0x9F03, other.clone());
    }

    static long amount() {
        byte[] a = tlv.get(0x9F02);
        return a == null ? 0 : Long.parseLong(Utils.bytes2HexString(a));
    }

    static void tvr(int index, int bit) {
        tlv.get(0x95)[index] |= bit;
    }

    static void tsi(int bit) {
        tlv.get(0x9B)[0] |= bit;
    }

    /**
     * Application selection: picks the first terminal AID the presented card's AID (4F) starts with and fills the
     * terminal's data for the transaction. Returns the index of that AID, or -1.
     */
    static int select(int iface, byte[][] aids, int[] aidLens) {
        if (!cardIn(iface)) return -1;
        byte[] cardAid = card.tags.get(0x4F);
        for (int i = 0; cardAid != null && i < aids.length; i++) {
            byte[] aid = Arrays.copyOf(aids[i], aidLens[i]);
            if (aid.length > 0 && aid.length <= cardAid.length && Arrays.equals(aid, Arrays.copyOf(cardAid, aid.length))) {
                Calendar c = now();
                tlv.put(0x9F06, aid);
                tlv.put(0x84, cardAid.clone());
                tlv.put(0x5F2A, CommonApi.common.TransCurrCode.clone());
                tlv.put(0x9F1A, CommonApi.common.CountryCode.clone());
                tlv.put(0x9C, new byte[]{CommonApi.common.TransType});
                tlv.put(0x9F35, new byte[]{CommonApi.common.TerminalType});
                tlv.put(0x9F15, CommonApi.common.MerchCateCode.clone());
                tlv.put(0x9F33, EmvApi.param.Capability.clone());
                tlv.put(0x9A, Utils.hexString2Bytes(String.format("%1$ty%1$tm%1$td", c)));
                tlv.put(0x9F21, Utils.hexString2Bytes(String.format("%1$tH%1$tM%1$tS", c)));
                byte[] un = new byte[4];
                new Random().nextBytes(un);
                tlv.put(0x9F37, un);
                tlv.put(0x9F1E, Arrays.copyOf(serial.getBytes(), 8));
                tlv.put(0x95, new byte[5]);
                tlv.put(0x9B, new byte[2]);
                return i;
            }
        }
        return -1;
    }

    /** Reads the card's records into the kernel. */
    static int readCard(int iface) {
        if (!cardIn(iface)) return NO_CARD;
        for (Map.Entry<Integer, byte[]> e : card.tags.entrySet())
            tlv.put(e.getKey(), e.getValue().clone());
        return 0;
    }

    /** Offline data authentication as far as the card (AIP 82) asks for it: the CA key (RID + 8F) must be loaded. */
    static int offlineDataAuth() {
        byte[] aip = tlv.get(0x82);
        if (aip == null || (aip[0] & 0x61) == 0) {
            tvr(0, 0x80);
            return 0;
        }
        tsi(0x80);
        byte[] index = tlv.get(0x8F);
        if (index == null || !CommonApi.hasCapk(Arrays.copyOf(tlv.get(0x84), 5), index[0]))
            tvr(0, (aip[0] & 0x01) != 0 ? 0x04 : (aip[0] & 0x20) != 0 ? 0x08 : 0x40);
        return 0;
    }

    /** Processing restrictions: application versions, expiry (5F24) and effective (5F25) dates; contactless limit. */
    static int restrictions(boolean contactless) {
        String today = Utils.bytes2HexString(tlv.get(0x9A));
        byte[] exp = tlv.get(0x5F24), eff = tlv.get(0x5F25), ver = tlv.get(0x9F08), tver = tlv.get(0x9F09);
        if (ver != null && tver != null && !Arrays.equals(ver, tver)) tvr(1, 0x80);
        if (exp != null && Utils.bytes2HexString(exp).compareTo(today) < 0) tvr(1, 0x40);
        if (eff != null && Utils.bytes2HexString(eff).compareTo(today) > 0) tvr(1, 0x20);
        if (contactless && amount() > limits[0]) return USE_CONTACT;
        return 0;
    }

    /** Terminal risk management: the floor limit. */
    static int riskManagement() {
        if (amount() > limits[2]) tvr(3, 0x80);
        tsi(0x28);
        return 0;
    }

    /** Runs the first rule of the card's CVM list (8E); online PIN is taken and enciphered by the PED. */
    static int verifyCardholder(int group, String pan, byte[] ksnOut, byte[] pinBlock) {
        byte[] list = tlv.get(0x8E);
        byte rule = list != null && list.length >= 10 ? list[8] : 0x1F;
        byte cond = list != null && list.length >= 10 ? list[9] : 0;
        int method = rule & 0x3F, result = 2;
        if (method == 0x02 && pin == null && pinBypass) {
            result = 1;
            tvr(2, 0x08);
        } else if (method == 0x02) {
            if (PedApi.pinBlock(group, pan, ksnOut, pinBlock) != 0) return -1;
            result = 0;
        } else if (method == 0x01 || (method >= 0x03 && method <= 0x05)) {
            if (pin == null) return -1;
            if (!pin.equals(card.offlinePin)) {
                result = 1;
                tvr(2, 0x80);
            }
        } else if (method != 0x1F) {
            result = 0;
        }
        tlv.put(0x9F34, new byte[]{rule, cond, (byte) result});
        tsi(0x40);
        return 0;
    }

    /** Contactless CVM: above the CVM limit the card asks for online PIN (2), else no CVM (0). */
    static int contactlessCvm() {
        boolean pinNeeded = amount() > limits[1];
        tlv.put(0x9F34, pinNeeded ? new byte[]{0x02, 0, 0} : new byte[]{0x1F, 0, 2});
        return pinNeeded ? 2 : 0;
    }

    /** Terminal action analysis with the selected AID's TACs and the card's IACs: decline, else go online. */
    static int actionAnalysis() {
        byte[] tvr = tlv.get(0x95), iac = tlv.get(0x9F0E);
        for (int i = 0; i < 5; i++)
            if ((tvr[i] & (tac[0][i] | (iac == null ? 0 : iac[i]))) != 0) {
                generateAC(0x00);
                return DECLINED;
            }
        generateAC(0x80);
        return 0;
    }

    /** The card's GENERATE AC: counts its ATC up and computes the cryptogram over the transaction data. */
    static void generateAC(int cid) {
        byte[] atc = card.tags.get(0x9F36);
        int n = atc == null ? 1 : (((atc[0] & 0xFF) << 8) | (atc[1] & 0xFF)) + 1;
        card.tags.put(0x9F36, new byte[]{(byte) (n >> 8), (byte) n});
        tlv.put(0x9F36, card.tags.get(0x9F36).clone());
        tlv.put(0x9F27, new byte[]{(byte) cid});
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            for (int tag : new int[]{0x5A, 0x9F02, 0x9F03, 0x9F1A, 0x95, 0x5F2A, 0x9A, 0x9C, 0x9F37, 0x82, 0x9F36, 0x9F27, 0x8A})
                if (tlv.get(tag) != null) md.update(tlv.get(tag));
            tlv.put(0x9F26, Arrays.copyOf(md.digest(), 8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Second GENERATE AC after the host's answer; runs the issuer scripts (71/72) and keeps their results. */
    static int complete(boolean hostApproved, byte[] rsp, byte[] auth, int authLen, byte[] iad, int iadLen, byte[] script, int scriptLen) {
        if (!cardIn(INSERT)) return NO_CARD;
        tlv.put(0x8A, Arrays.copyOf(rsp, 2));
        if (authLen > 0) tlv.put(0x89, Arrays.copyOf(auth, authLen));
        if (iadLen > 0) tlv.put(0x91, Arrays.copyOf(iad, iadLen));
        if (scriptLen > 0) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            for (BerTlv t : new BerTlvParser().parse(script, 0, scriptLen).getList()) {
                BerTlv id = t.find(new BerTag(0x9F, 0x18));
                out.write(0x20);
                out.write(id == null ? new byte[4] : id.getBytesValue(), 0, 4);
            }
            scriptResults = out.toByteArray();
            tsi(0x04);
        }
        boolean approve = hostApproved && rsp[0] == '0' && rsp[1] == '0';
        generateAC(approve ? 0x40 : 0x00);
        return approve ? 0 : DECLINED;
    }

    // ---- PED crypto ----
    static byte[] des(byte[] key, byte[] data, boolean encrypt, byte[] iv) {
        try {
            String alg = key.length == 8 ? "DES" : "DESede";
            byte[] k = key.length == 16 ? Arrays.copyOf(key, 24) : key;
            if (key.length == 16) System.arraycopy(key, 0, k, 16, 8);
            Cipher c = Cipher.getInstance(alg + (iv == null ? "/ECB/NoPadding" : "/CBC/NoPadding"));
            int mode = encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE;
            if (iv == null) c.init(mode, new SecretKeySpec(k, alg));
            else c.init(mode, new SecretKeySpec(k, alg), new IvParameterSpec(iv));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] xor(byte[] a, byte[] b) {
        byte[] r = a.clone();
        for (int i = 0; i < r.length; i++) r[i] ^= b[i];
        return r;
    }
}
