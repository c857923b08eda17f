// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.CardApi (card detection).
package com.melmerio.vm20sdk.api;

public class CardApi {
    /** Waits up to timeoutMs for a card on one of the interfaces in eventMask (2 stripe, 4 chip, 8 contactless); -3 on time-out. */
    public static int DetectCardEvent_Api(int eventMask, int timeoutMs, byte[] out) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (Reader.linked()) {
            Reader.Card c = Reader.card;
            if (c != null && (c.iface & eventMask) != 0 && (c.iface != Reader.SWIPE || Reader.magOpen)
                    && (c.iface != Reader.TAP || Reader.piccOpen)) {
                out[0] = (byte) c.iface;
                return c.iface;
            }
            if (System.currentTimeMillis() >= end) return -3;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return -3;
            }
        }
        return Reader.NO_LINK;
    }
}
