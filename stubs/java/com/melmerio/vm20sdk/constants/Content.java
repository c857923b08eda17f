// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.constants.Content (shared settings of the reader link).
package com.melmerio.vm20sdk.constants;

public class Content {
    /** Bluetooth address of the reader, set by SystemApi.setMacAddr. */
    public static String MAC_ADDR;
}
