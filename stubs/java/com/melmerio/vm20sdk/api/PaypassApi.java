// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.PaypassApi (the MasterCard contactless kernel).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.struct.COMMON_PPSE_STATUS;
import com.melmerio.vm20sdk.struct.PAYPASS_APPLIST;
import com.melmerio.vm20sdk.struct.PAYPASS_TERM_PARAM;

import java.util.ArrayList;
import java.util.List;

public class PaypassApi {
    static PAYPASS_TERM_PARAM param = new PAYPASS_TERM_PARAM();
    static final List<PAYPASS_APPLIST> apps = new ArrayList<>();

    public static int PayPass_Init_Api() {
        return Reader.linked() ? 0 : Reader.NO_LINK;
    }

    public static int PayPass_GetParam_Api(PAYPASS_TERM_PARAM p) {
        p.toBean(param.toBytes());
        return 0;
    }

    public static int PayPass_SetParam_Api(PAYPASS_TERM_PARAM p) {
        param = new PAYPASS_TERM_PARAM();
        param.toBean(p.toBytes());
        return 0;
    }

    public static int PayPass_ClearApp_Api() {
        apps.clear();
        return 0;
    }

    public static int PayPass_AddApp_Api(PAYPASS_APPLIST app) {
        apps.add(app);
        return 0;
    }

    public static int PayPass_PreProcess_Api(byte[] amount, byte[] otherAmount) {
        Reader.start(amount, otherAmount);
        return 0;
    }

    public static int PayPass_SelectApp_Api(COMMON_PPSE_STATUS status) {
        byte[][] aids = new byte[apps.size()][];
        int[] lens = new int[apps.size()];
        for (int i = 0; i < aids.length; i++) {
            aids[i] = apps.get(i).AID;
            lens[i] = apps.get(i).AidLen;
        }
        int i = Reader.select(Reader.TAP, aids, lens);
        if (i < 0) return -1;
        PAYPASS_APPLIST app = apps.get(i);
        Reader.tac = new byte[][]{app.TACDenial, app.TACOnline, app.TACDefault};
        Reader.limits = new long[]{app.TransLimitNoODCVM, app.CVMLimit, app.FloorLimit};
        return 0;
    }

    /** pnOutLen[0]: 1 = EMV mode, 2 = mag-stripe mode (the card's AIP 82 lacks EMV mode). */
    public static int PayPass_InitApp_Api(int[] pnOutLen) {
        if (!Reader.cardIn(Reader.TAP)) return Reader.NO_CARD;
        byte[] aip = Reader.card.tags.get(0x82);
        pnOutLen[0] = aip != null && aip.length > 1 && (aip[1] & 0x80) != 0 ? 1 : 2;
        return 0;
    }

    public static int PayPass_ReadAppData_Api() {
        return Reader.readCard(Reader.TAP);
    }

    public static int PayPass_ProcRestrictions_Api() {
        return Reader.restrictions(true);
    }

    public static int PayPass_VerifyCardholder_Api(int[] status) {
        status[0] = Reader.contactlessCvm();
        return 0;
    }

    public static int PayPass_TermActAnalyse_Api() {
        Reader.riskManagement();
        return 0;
    }

    /** termAAC[0] = 1 once the card has answered and may be taken away. */
    public static int PayPass_CardActAnalyse_Api(int[] termAAC) {
        if (!Reader.cardIn(Reader.TAP)) return Reader.NO_CARD;
        int ret = Reader.actionAnalysis();
        termAAC[0] = 1;
        return ret;
    }

    public static int PayPass_CompleteTrans_Api(int[] outcome) {
        outcome[0] = Reader.tlv.get(0x9F27)[0];
        return 0;
    }
}
