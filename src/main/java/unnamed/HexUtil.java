/*
 * Forwards byte-to-hex conversion to Utils.bytes2HexString, unchanged.
 */
package unnamed;

import in.raltevik.payment.sdk.Utils;

public class HexUtil {
    public static String bytesToHex(byte[] bytes) {
        return Utils.bytes2HexString(bytes);
    }
}
