// Stand-in for the Melmerio VM20 SDK's com.melmerio.vm20sdk.api.PiccApi (the contactless field).
package com.melmerio.vm20sdk.api;

public class PiccApi {
    public static int PiccOpen_Api() {
        Reader.piccOpen = Reader.linked();
        return Reader.piccOpen ? 0 : Reader.NO_LINK;
    }

    public static int PiccClose_Api() {
        Reader.piccOpen = false;
        return 0;
    }
}
