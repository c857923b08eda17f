// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.SystemApi (reader address, clock, beeper, firmware).
package com.melmerio.vm20sdk.api;

import com.melmerio.vm20sdk.constants.Content;
import com.melmerio.vm20sdk.struct.DateUser;
import com.melmerio.vm20sdk.struct.TimeUser;

import java.util.Calendar;

public class SystemApi {
    public static void setMacAddr(String mac) {
        Content.MAC_ADDR = mac;
    }

    public static int SetPowerStandTime_Api(int seconds) {
        if (!Reader.linked()) return Reader.NO_LINK;
        Reader.standbySeconds = seconds;
        return 0;
    }

    /** Sets the reader's clock; -1 for a date or time out of range. */
    public static int SetTime_Api(DateUser date, TimeUser time) {
        if (!Reader.linked()) return Reader.NO_LINK;
        if (date.getMon() < 1 || date.getMon() > 12 || date.getDay() < 1 || date.getDay() > 31
                || time.getHour() < 0 || time.getHour() > 23 || time.getMin() < 0 || time.getMin() > 59)
            return -1;
        Calendar c = Calendar.getInstance();
        c.set(date.getYear(), date.getMon() - 1, date.getDay(), time.getHour(), time.getMin(), time.getSec());
        Reader.clockOffset = c.getTimeInMillis() - System.currentTimeMillis();
        return 0;
    }

    public static int Beep_Api(int type) {
        Reader.beeps++;
        return 0;
    }

    /** The reader's firmware version in ASCII. */
    public static int GetMisAppVersion_Api(byte[] out) {
        if (!Reader.linked()) return Reader.NO_LINK;
        byte[] v = Reader.firmware.getBytes();
        System.arraycopy(v, 0, out, 0, Math.min(v.length, out.length));
        return 0;
    }

    public static int BackToMainMenu_Api() {
        return LcdApi.ScrCls_Api();
    }
}
