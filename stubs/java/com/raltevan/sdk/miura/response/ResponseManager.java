// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.miura.response.ResponseManager: its shared date
// format, which the app sets and uses.
package com.raltevan.sdk.miura.response;

import java.text.DateFormat;

public class ResponseManager {
    public static DateFormat dateFormat;
}
