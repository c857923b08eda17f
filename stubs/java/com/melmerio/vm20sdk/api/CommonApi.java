// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.CommonApi (reader link, terminal parameters, CA keys, kernel TLV data).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.struct.COMMON_PPSE_STATUS;
import com.melmerio.vm20sdk.struct.COMMON_TERMINAL_PARAM;
import com.melmerio.vm20sdk.struct.EMV_CAPK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CommonApi {
    static COMMON_TERMINAL_PARAM common = new COMMON_TERMINAL_PARAM();
    static final List<EMV_CAPK> capks = new ArrayList<>();
    static int icCardType;

    /** Opens the link to the reader at Content.MAC_ADDR; -1025 when no reader answers there. */
    public static int Common_Init_Api() {
        if (!Reader.linked()) return Reader.NO_LINK;
        Reader.tlv.clear();
        return 0;
    }

    public static int Common_GetParam_Api(COMMON_TERMINAL_PARAM p) {
        p.toBean(common.toBytes());
        return 0;
    }

    public static int Common_SetParam_Api(COMMON_TERMINAL_PARAM p) {
        common = new COMMON_TERMINAL_PARAM();
        common.toBean(p.toBytes());
        return 0;
    }

    /** Copies the value of tag into out and its length into len[0]; -1 when the kernel holds no such tag. */
    public static int Common_GetTLV_Api(int tag, byte[] out, int[] len) {
        byte[] v = Reader.tlv.get(tag);
        if (v == null) return -1;
        System.arraycopy(v, 0, out, 0, v.length);
        len[0] = v.length;
        return 0;
    }

    public static int Common_SetTLV_Api(int tag, byte[] data, int len) {
        Reader.tlv.put(tag, Arrays.copyOf(data, len));
        return 0;
    }

    /** For each 2-byte tag of the list: the tag, a 2-byte little-endian length (0 when absent), the value. */
    public static int Common_GetMulTLV_Api(byte[] tagList, int count, byte[] out, int[] len) {
        int n = 0;
        for (int i = 0; i < count; i++) {
            int tag = ((tagList[2 * i] & 0xFF) << 8) | (tagList[2 * i + 1] & 0xFF);
            byte[] v = Reader.tlv.get(tag);
            int l = v == null ? 0 : v.length;
            out[n++] = tagList[2 * i];
            out[n++] = tagList[2 * i + 1];
            out[n++] = (byte) l;
            out[n++] = (byte) (l >> 8);
            if (v != null) System.arraycopy(v, 0, out, n, l);
            n += l;
        }
        len[0] = n;
        return 0;
    }

    /** Selects the PPSE of a tapped card in the open contactless field. */
    public static int Common_SelectPPSE_Api(COMMON_PPSE_STATUS status) {
        boolean ok = Reader.piccOpen && Reader.cardIn(Reader.TAP);
        status.retCode = ok ? 0 : -1;
        status.SW[0] = (byte) (ok ? 0x90 : 0x6A);
        status.SW[1] = (byte) (ok ? 0x00 : 0x82);
        return status.retCode;
    }

    public static int Common_SetIcCardType_Api(byte type, byte reserved) {
        icCardType = type;
        return 0;
    }

    public static int Common_ClearCapk_Api() {
        capks.clear();
        return 0;
    }

    public static int Common_AddCapk_Api(EMV_CAPK capk) {
        capks.add(capk);
        return 0;
    }

    static boolean hasCapk(byte[] rid, byte index) {
        for (EMV_CAPK k : capks)
            if (k.KeyID == index && Arrays.equals(k.RID, rid)) return true;
        return false;
    }
}
