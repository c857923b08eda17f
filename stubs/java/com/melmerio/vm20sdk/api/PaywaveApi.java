// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.PaywaveApi (the Visa contactless kernel).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.struct.COMMON_PPSE_STATUS;
import com.melmerio.vm20sdk.struct.PAYWAVE_APPLIST;

import java.util.ArrayList;
import java.util.List;

public class PaywaveApi {
    static final List<PAYWAVE_APPLIST> apps = new ArrayList<>();

    public static int PayWave_Init_Api() {
        return Reader.linked() ? 0 : Reader.NO_LINK;
    }

    public static int PayWave_ClearApp_Api() {
        apps.clear();
        return 0;
    }

    public static int PayWave_AddApp_Api(PAYWAVE_APPLIST app) {
        apps.add(app);
        return 0;
    }

    public static int PayWave_PreProcess_Api(byte[] amount, byte[] otherAmount) {
        Reader.start(amount, otherAmount);
        return 0;
    }

    public static int PayWave_SelectApp_Api(COMMON_PPSE_STATUS status) {
        byte[][] aids = new byte[apps.size()][];
        int[] lens = new int[apps.size()];
        for (int i = 0; i < aids.length; i++) {
            aids[i] = apps.get(i).AID;
            lens[i] = apps.get(i).AidLen;
        }
        int i = Reader.select(Reader.TAP, aids, lens);
        if (i < 0) return -1;
        PAYWAVE_APPLIST app = apps.get(i);
        Reader.tac = new byte[3][5];
        Reader.limits = new long[]{app.bTransLimitCheck != 0 ? app.TransLimit : Long.MAX_VALUE,
                app.bCVMLimitCheck != 0 ? app.CVMLimit : Long.MAX_VALUE, app.bFloorLimitCheck != 0 ? app.FloorLimit : Long.MAX_VALUE};
        return 0;
    }

    /** path[0] = 1: the qVSDC path. */
    public static int PayWave_InitApp_Api(int[] path) {
        if (!Reader.cardIn(Reader.TAP)) return Reader.NO_CARD;
        path[0] = 1;
        return 0;
    }

    public static int PayWave_ReadAppData_Api() {
        return Reader.readCard(Reader.TAP);
    }

    public static int PayWave_ProcRestrictions_Api() {
        return Reader.restrictions(true);
    }

    public static int PayWave_OfflineDataAuth_Api() {
        return Reader.offlineDataAuth();
    }

    /** cvm[0] = 2 when the amount is above the CVM limit (online PIN); no signature is asked for. */
    public static int PayWave_VerifyCardholder_Api(int[] cvm, int[] signature) {
        cvm[0] = Reader.contactlessCvm();
        signature[0] = 0;
        return 0;
    }

    public static int PayWave_Completion_Api(int onlineResult, int authLen, int scriptLen, int[] isr) {
        if (!Reader.cardIn(Reader.TAP)) return Reader.NO_CARD;
        Reader.riskManagement();
        isr[0] = 0;
        return Reader.actionAnalysis();
    }
}
