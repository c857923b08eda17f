/*
 * Reads EMV tag values from the card reader library and builds an encrypted IC data block for an
 * online transaction. getEncryptedICData picks a tag list from the card network or the transaction
 * type and fetches all those tags in one library call. It then reparses the binary reply into a
 * tag-length-value hex string, optionally appends script results, prefixes the length and passes
 * the result to KeyManager for encryption. Along the way it copies TVR and TSI into the shared
 * TransactionSession.
 */
package in.raltevik.payment.sdk;

import android.util.Log;

import com.melmerio.vm20sdk.api.CommonApi;

public class OnlineTransactionData extends CommonOnlineTransactionData {

    /**
     * Package-private, so only SDK classes create it; the session given here supplies the
     * transaction type and script results, and receives TVR and TSI.
     */
    OnlineTransactionData(TransactionSession mTransactionSession) {
        this.mTransactionSession = mTransactionSession;
    }

    /**
     * Reads one tag into a 1024-byte buffer and returns only the len[0] bytes the library reports,
     * as hex; any nonzero return code gives null.
     */
    public static String getEmvTagValue(int tag) {
        byte[] tagValue = new byte[1024];
        int[] len = new int[1];

        int ret = CommonApi.Common_GetTLV_Api(tag, tagValue, len);
        if (ret == 0) {
            final byte[] temp = new byte[len[0]];
            System.arraycopy(tagValue, 0, temp, 0, len[0]);
            return Utils.bytes2HexString(temp);
        }

        return null;
    }

    @Override
    public String getTagValue(int tag) {
        return getEmvTagValue(tag);
    }

    /**
     * Same as passing false, so no 9F5B script-results entry is ever added.
     */
    public String getEncryptedICData() {
        return getEncryptedICData(false);
    }

    public String getEncryptedICData(boolean lastScriptResults) {
        String visaTagList = "9F06 5F2A 9F09 0084 009B 5F25 0057 9F36 9F03 9F07 009C 5F34 5F24 0081 9F33 9F10 005A 5F20 009A 9F26 9F35 9F27 9F02 0082 9F34 9F1A 9F37 9F1E 9F21 0095 008A 9F6E".replace(" ", "");
        String mastercardTagList = "5F2A 0084 9F36 9F03 009C 5F34 9F33 9F10 009A 9F26 9F35 9F27 9F02 0082 9F34 9F1A 9F37 9F1E 0095".replace(" ", "");
        String refundTagList = "9F06 5F2A 9F09 0084 004F 9F36 9F03 9F07 009C 9F33 9F10 009A 9F26 9F35 9F27 9F02 0082 9F34 9F1A 9F37 9F1E 0095 9F41".replace(" ", "");

        String tagList = visaTagList;

        String cardNetwork = Utils.getNetworkType(getAid());

        // TVR (0x95) and TSI (0x9B) are stored only when the read succeeds, so a failed read keeps
        // the session's earlier values.
        String tvr = getTagValue(0x95);
        String tsi = getTagValue(0x9B);

        if (tvr != null)
            mTransactionSession.tvr = tvr;

        if (tsi != null)
            mTransactionSession.tsi = tsi;

        // Visa and any network not named here keep the Visa list; rupay, diners, upi and jcb get
        // the same tags as refundTagList.
        if (!cardNetwork.equals("visa")) {
            if (cardNetwork.equals("master")) {
                tagList = mastercardTagList;
            } else if (cardNetwork.equals("rupay")
                    || cardNetwork.equals("diners")
                    || cardNetwork.equals("upi")
                    || cardNetwork.equals("jcb")) {
                tagList = "9F06 5F2A 9F09 0084 004F 9F36 9F03 9F07 009C 9F33 9F10 009A 9F26 9F35 9F27 9F02 0082 9F34 9F1A 9F37 9F1E 0095 9F41".replace(" ", "");
            }
        }

        String icDataStr = "";
        // Transaction types 5 and 8 use refundTagList whatever the card network.
        byte[] obj = Utils.hexString2Bytes((mTransactionSession.transactionType == 5 ||
                mTransactionSession.transactionType == 8) ? refundTagList : tagList);

        byte data[] = new byte[1024];
        int[] length = new int[1];

        // The count argument is the number of tags; with two bytes per tag, the 32 Visa tags make
        // 64 bytes, giving 32.
        CommonApi.Common_GetMulTLV_Api(obj, (obj.length / 2), data, length);

        byte[] icDataBytes = new byte[length[0]];
        System.arraycopy(data, 0, icDataBytes, 0, length[0]);

        Log.d("ICDATASTR", "---------- " + icDataBytes.length);

        // Each entry: 2-byte big-endian tag, 2-byte little-endian length, then the value bytes
        int idx = 0;
        // An empty response reads no entry; the loop ends only when idx lands exactly on the
        // array length.
        while (idx != icDataBytes.length) {
            byte tagNum[] = new byte[2];
            byte len[] = new byte[2];
            System.arraycopy(icDataBytes, idx, tagNum, 0, 2);
            idx += 2;
            int tagint = (((tagNum[0] & 0xff) << 8) | (tagNum[1] & 0xff));

            System.arraycopy(icDataBytes, idx, len, 0, 2);
            idx += 2;
            int len1 = ((len[1] & 0xff) << 8) | len[0] & 0xff;

            // Zero-length entries are dropped entirely. The tag uses %X, so 0x0084 prints as "84"
            // while 0x5F2A stays "5F2A"; a length of 8 prints as "08".
            if (len1 > 0) {
                icDataStr += String.format("%X", tagint);
                icDataStr += String.format("%02X", len1);
                byte value[] = new byte[len1];

                System.arraycopy(icDataBytes, idx, value, 0, len1);
                idx += len1;
                icDataStr += Utils.bytes2HexString(value);
            }
        }

        // Script results are appended only for type 5, only when the caller asks, and only when
        // the session holds them.
        if (mTransactionSession.transactionType == 5
                && lastScriptResults && mTransactionSession.scriptResults != null) {
            icDataStr += ("9F5B" + String.format("%02X", mTransactionSession.scriptResults.length) + Utils.bytes2HexString(mTransactionSession.scriptResults));
        }

        Log.d("ICDATASTR", "---------- " + icDataStr.length());

        // The hex string's character count is prefixed as three decimal digits, so 150 characters
        // become "150" followed by the data.
        String request = Utils.str2HexStr(String.format("%03d", icDataStr.length()) + icDataStr);

        return Utils.bytes2HexString(KeyManager.getInstance().getEncryptedData(request));
    }
}
