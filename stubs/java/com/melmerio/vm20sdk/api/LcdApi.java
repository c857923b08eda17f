// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.LcdApi (the reader's screen and LEDs).
package com.melmerio.vm20sdk.api;

public class LcdApi {
    public static int LedLightOn_Api(int mask) {
        Reader.leds |= mask;
        return 0;
    }

    public static int LedLightOff_Api(int mask) {
        Reader.leds &= ~mask;
        return 0;
    }

    public static int ScrCls_Api() {
        java.util.Arrays.fill(Reader.lcd, "");
        return 0;
    }

    public static int ScrDisp_Api(int line, int col, String text, int mode) {
        if (line < 0 || line >= Reader.lcd.length) return -1;
        StringBuilder s = new StringBuilder(Reader.lcd[line]);
        while (s.length() < col) s.append(' ');
        s.replace(col, Math.min(s.length(), col + text.length()), text);
        Reader.lcd[line] = s.toString();
        return 0;
    }
}
