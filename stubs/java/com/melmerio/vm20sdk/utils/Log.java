// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.utils.Log (its file logger).
package com.melmerio.vm20sdk.utils;

import com.melmerio.vm20sdk.tms.I_Log;

public class Log {
    public static void writeLog(String msg) {
        I_Log.writeLog(msg);
    }
}
