// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.EmvApi (the contact EMV kernel).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.struct.EMV_APPLIST;
import com.melmerio.vm20sdk.struct.EMV_TERM_PARAM;

import java.util.ArrayList;
import java.util.List;

public class EmvApi {
    static EMV_TERM_PARAM param = new EMV_TERM_PARAM();
    static final List<EMV_APPLIST> apps = new ArrayList<>();
    static int selected = -1;

    public static int EMV_Init_Api() {
        return Reader.linked() ? 0 : Reader.NO_LINK;
    }

    public static int EMV_GetParam_Api(EMV_TERM_PARAM p) {
        p.toBean(param.toBytes());
        return 0;
    }

    public static int EMV_SetParam_Api(EMV_TERM_PARAM p) {
        param = new EMV_TERM_PARAM();
        param.toBean(p.toBytes());
        return 0;
    }

    public static int EMV_ClearApp_Api() {
        apps.clear();
        return 0;
    }

    public static int EMV_AddApp_Api(EMV_APPLIST app) {
        apps.add(app);
        return 0;
    }

    public static int EMV_Clear_Api() {
        Reader.tlv.clear();
        return 0;
    }

    public static int EMV_SetTradeAmt_Api(byte[] amount, byte[] otherAmount) {
        Reader.start(amount, otherAmount);
        return 0;
    }

    /** Selects the inserted card's application among the loaded AIDs; -4 (no common application) sends it to the stripe. */
    public static int EMV_SelectApp_Api(int reselect, int transCount) {
        byte[][] aids = new byte[apps.size()][];
        int[] lens = new int[apps.size()];
        for (int i = 0; i < aids.length; i++) {
            aids[i] = apps.get(i).AID;
            lens[i] = apps.get(i).AidLen;
        }
        if (!Reader.cardIn(Reader.INSERT)) return Reader.NO_CARD;
        selected = Reader.select(Reader.INSERT, aids, lens);
        if (selected < 0) return -4;
        EMV_APPLIST app = apps.get(selected);
        Reader.tlv.put(0x9F09, app.Version.clone());
        Reader.tlv.put(0x9F41, com.melmerio.vm20sdk.utils.CommonConvert.intToBytes(transCount));
        Reader.tac = new byte[][]{app.TACDenial, app.TACOnline, app.TACDefault};
        Reader.limits = new long[]{Long.MAX_VALUE, Long.MAX_VALUE, app.FloorLimitCheck != 0 ? app.FloorLimit : Long.MAX_VALUE};
        return 0;
    }

    /** flag 1 lets the cardholder skip an online PIN (the CVM then counts as failed). */
    public static int EMV_SetPINbyPass_API(byte flag) {
        Reader.pinBypass = flag == 1;
        return 0;
    }

    public static int EMV_InitApp_Api() {
        return Reader.cardIn(Reader.INSERT) ? 0 : Reader.NO_CARD;
    }

    public static int EMV_ReadAppData_Api() {
        return Reader.readCard(Reader.INSERT);
    }

    public static int EMV_OfflineDataAuth_Api() {
        return Reader.offlineDataAuth();
    }

    public static int EMV_ProcRestrictions_Api() {
        return Reader.restrictions(false);
    }

    /** Cardholder verification; an online PIN is taken from the PIN pad and enciphered with the DUKPT key of group. */
    public static int EMV_VerifyCardholderDukpt_Api(int group, int mode, int minLen, int maxLen, byte[] pan, byte[] ksnOut, byte[] pinBlock) {
        if (!Reader.cardIn(Reader.INSERT)) return Reader.NO_CARD;
        return Reader.verifyCardholder(group, new String(pan), ksnOut, pinBlock);
    }

    public static int EMV_RiskManagement_Api() {
        return Reader.riskManagement();
    }

    public static int EMV_TermActAnalyse_Api(int[] status) {
        if (!Reader.cardIn(Reader.INSERT)) return Reader.NO_CARD;
        int ret = Reader.actionAnalysis();
        status[0] = ret == 0 ? 2 : 0;
        return ret;
    }

    /** onlineRet 0 = the host approved. */
    public static int EMV_Complete_Api(byte onlineRet, byte[] rsp, byte[] auth, int authLen, byte[] iad, int iadLen, byte[] script, int scriptLen) {
        return Reader.complete(onlineRet == 0, rsp, auth, authLen, iad, iadLen, script, scriptLen);
    }

    public static int EMV_GetScriptResult_Api(byte[] out, int[] len) {
        byte[] r = Reader.scriptResults;
        if (r == null) return -1;
        System.arraycopy(r, 0, out, 0, r.length);
        len[0] = r.length;
        return 0;
    }
}
