// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.utils.DateUtils (millisecond timers).
package com.melmerio.vm20sdk.utils;

import com.melmerio.mispos.component.Ex37Comm;

public class DateUtils {
    public static int TimerSet_Api() {
        return Ex37Comm.TimerSet_Api();
    }

    /** 1 once timeoutMs have passed since start, else 0. */
    public static int TimerCheck_Api(int start, int timeoutMs) {
        return Ex37Comm.TimerCheck_Api(start, timeoutMs);
    }
}
