/*
 * Static helpers used across the SDK. They pad strings and convert between hex, ASCII and bytes
 * for card and terminal data, and they check the network, hide the keyboard and pull error text
 * out of failed HTTP responses. Others mask a PAN, find the card network from the start of an
 * application ID, and map integer codes to card-type and transaction-type keys. No method keeps
 * state between calls. getTransactionType returns the same keys the transaction picker attaches to
 * its grid entries, and getTransactionTypeText turns such a key back into a display label.
 */
package in.raltevik.payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.ResponseBody;

public class Utils {

    public static String getAssetsJson(String fileName, Context context) {
        StringBuilder buf = new StringBuilder();
        AssetManager manager = context.getAssets();
        InputStream json = null;

        // Lines are appended without their line breaks, which is harmless for JSON; on an
        // IOException, whatever was read so far is returned, or an empty string.
        try {
            json = manager.open(fileName);
            BufferedReader in =
                    new BufferedReader(new InputStreamReader(json));

            String line;
            while ((line = in.readLine()) != null) {
                buf.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buf.toString();
    }

    /***
     * This method left pads zeros to a string , total length of string is maintained length
     * @param refString This is the string to which zero padded at the left
     * @param totalLength This the total length of resulting string , this includes zero padding counts
     * @return The string with the required number of zeros padded at its left such that total length of resulting string is maintained length
     */
    public static String padLeftZeros(String refString, int totalLength) {
        String resultString = "";

        // A string already at or beyond the target length comes back unchanged, not truncated; for
        // example ("42", 5) gives "00042".
        if (refString.length() >= totalLength) {
            resultString = refString;
        } else {
            StringBuilder builder = new StringBuilder();
            while (builder.length() < totalLength  - refString.length()) {
                builder.append('0');
            }
            builder.append(refString);
            resultString = builder.toString();
        }
        return resultString;
    }

    public static String padRightSpaces(String str, int num) {
        String rString = "";
        // Unlike padLeftZeros, a longer input is cut to num characters: ("ABCDEF", 4) gives
        // "ABCD", and ("AB", 4) gives "AB" plus two spaces.
        if (str.length() >= num)
            rString = str.substring(0, num);
        else {
            StringBuilder builder = new StringBuilder();
            builder.append(str);
            while (builder.length() < num) {
                builder.append(' ');
            }
            rString = builder.toString();
        }

        return rString;
    }

    public static String asciiToHex(String ascii) {
        char[] chars = ascii.toCharArray();
        StringBuilder hex = new StringBuilder();
        for (char ch : chars) {
            // No zero padding is added, so characters below 0x10 produce a single digit; "A" gives
            // "41" but a tab gives "9".
            hex.append(Integer.toHexString(ch));
        }

        return hex.toString();
    }

    public static String intToHexString(int i) {
        // Negative values print in two's complement, so -1 gives "0xffffffff".
        return "0x" + String.format(Locale.getDefault(), "%x", i);
    }

    /***
     * This method extracts ASCII value at offset and returns the string of length
     * @param data   This is the data from which ASCII value is retrieved
     * @param offset This is the offset at which bytes are collected from data
     * @param length This is the length of string to be made
     * @return The desired String at position offset with length of length
     */
    public static String bytesToAscii(byte[] data, int offset, int length) {
        // Any null, empty or out-of-range request returns null, including one where offset plus
        // length runs past the end of data.
        if (data == null || data.length == 0 || offset < 0 || length <= 0 || offset >= data.length || (data.length - offset) < length) {
            //Check for null data
            return null;
        } else {
            byte[] refBytes = new byte[length];
            System.arraycopy(data, offset, refBytes, 0, length);
            String shortString = null;
            try {
                // ISO8859-1 maps each byte to exactly one character, so the string has length
                // characters; if the charset were missing, null would be returned.
                shortString = new String(refBytes, "ISO8859-1");
            } catch (UnsupportedEncodingException e) {

            }
            return shortString;
        }
    }

    /**
     * This method pads the bytes with zeros to a multiple of 8 bytes
     */
    public static byte[] padData(byte[] data) {
        int paddedSize = 0;

        // Zero bytes are appended up to the next multiple of 8, the block size TripleDES.encrypt
        // pads to the same way; 13 bytes gives 5 extra, so 3 zeros make 16, and 16 bytes stays 16.
        int extra = data.length % 8;
        if (extra > 0) {
            paddedSize = 8 - extra;
        }
        byte[] result = new byte[data.length + paddedSize];
        System.arraycopy(data, 0, result, 0, data.length);
        return result;
    }

    public static boolean isNetworkConnected(@NonNull Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm != null ? cm.getActiveNetworkInfo() : null;
        // Reports true whenever the system has an active network entry, and false when the
        // connectivity service is unavailable.
        return activeNetwork != null;
    }

    public static String getErrorMessage(ResponseBody responseBody) {
        try {
            Gson gson = new Gson();
            // OkHttp's string() reads and closes the body, so it can be read only once; a null
            // body, invalid JSON or a JSON null all land in the catch and yield the fallback text.
            ApiErrorResponse object = gson.fromJson(responseBody.string(), ApiErrorResponse.class);
            // The error field takes priority over message when both are present.
            if(object.error != null) {
                return object.error;
            } else if(object.message != null) {
                return object.message;
            } else {
                return "Something went wrong";
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "Something went wrong";
        }
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With nothing focused, a new View stands in so that getWindowToken has something to be
        // called on.
        if (view == null) {
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static String getMaskedPan(String pan) {
        int len = pan.length();
        StringBuffer maskedPan = new StringBuffer();
        // Keeps the first 6 and last 4 characters and writes X for the rest; a 16-digit PAN
        // becomes 6 digits, 6 X and 4 digits.
        maskedPan.append(pan.substring(0, 6));
        for(int i = 0; i < len - 10; i ++) {
            maskedPan.append('X');
        }
        maskedPan.append(pan.substring(len - 4, len));

        return maskedPan.toString();
    }

    public static String getNetworkType(String aid) {
        String networkType;
        // Each pattern is anchored with ^, so only the start of the application ID is compared;
        // prefixes are tried in order and the first match wins.
        if (regexMatch("^A000000003", aid))
            networkType = "visa";
        else if (regexMatch("^A000000004", aid))
            networkType = "master";
        else if (regexMatch("^A000000524", aid))
            networkType = "rupay";
        else if (regexMatch("^A000000152", aid))
            networkType = "diners";
        else if (regexMatch("^A000000065", aid))
            networkType = "jcb";
        else if (regexMatch("^A000000333", aid))
            networkType = "upi";
        else
            networkType = "other";

        return networkType;
    }

    public static boolean regexMatch(String regexString, String checkString) {
        // The pattern is compiled on every call, and find succeeds on a match anywhere unless the
        // pattern itself is anchored.
        Pattern pattern = Pattern.compile(regexString);
        Matcher matcher = pattern.matcher(checkString);

        return matcher.find();
    }

    public static boolean isBitSet(String data, int byteIndex, int bitIndex) {
        // Both indexes start at 1 and bit 1 is the least significant bit; for "0480" with byte 1
        // and bit 3, byte 0x04 shifted right 2 gives 1, so the result is true.
        byte byteData = hexString2Bytes(data)[byteIndex - 1];
        int bit = (byteData >> (bitIndex - 1)) & 1;

        boolean isSet = false;
        if (bit < 1) isSet = false;
        else isSet = true;

        return isSet;
    }

    public static byte hex2byte(char caracter) {
        if (caracter <= 'f' && caracter >= 'a') {
            return (byte) ((caracter - 'a') + 10);
        }
        if (caracter <= 'F' && caracter >= 'A') {
            return (byte) ((caracter - 'A') + 10);
        }
        if (caracter <= '9' && caracter >= '0') {
            return (byte) (caracter - '0');
        }
        // Any non-hex character becomes 0 instead of raising an error.
        return 0x00;
    }

    public static byte[] hexString2Bytes(String source) {
        if (source == null) {
            return null;
        }
        // The size rounds up, and an odd-length input gets a trailing "0", so "ABC" becomes the
        // bytes 0xAB and 0xC0.
        byte[] sourceArray = new byte[(source.length() + 1) / 2];
        if ((source.length() & 1) == 1) {
            source = source + "0";
        }
        for (int index = 0; index < sourceArray.length; index++) {
            byte high_byte = hex2byte(source.charAt(2 * index));
            byte low_byte = hex2byte(source.charAt(2 * index + 1));
            sourceArray[index] = (byte) ((high_byte << 4) | low_byte);
        }
        return sourceArray;
    }

    /**
     * Convert hex string to String.
     */
    public static String hexToAscii(String hexStr) {
        StringBuilder output = new StringBuilder("");

        // Every two hex digits become one character; "4142" gives "AB".
        for (int i = 0; i < hexStr.length(); i += 2) {
            String str = hexStr.substring(i, i + 2);
            output.append((char) Integer.parseInt(str, 16));
        }

        return output.toString();
    }

    /**
     * Convert string to hex string.
     */
    public static String str2HexStr(String str) {

        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder();
        // The bytes come from the platform default charset, so characters outside ASCII may
        // produce several byte pairs.
        byte[] bs = str.getBytes();
        int bit;

        for (int i = 0; i < bs.length; i++) {
            // Masking with 0x0f0 before shifting clears the sign bits of a negative byte, keeping
            // the index within 0-15.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }

        return sb.toString().trim();
    }

    public static String bytes2HexString(byte[] b) {
        if( b == null) return "";
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            // Bytes below 0x10 get a leading zero so that each byte is always two characters:
            // {0x0A, 0xFF} gives "0AFF".
            if (hex.length() == 1) {
                ret.append('0');
            }
            ret.append(hex);
        }
        return ret.toString().toUpperCase();
    }

    public static byte[] getVariableImage(Drawable d) {

        // The drawable must be a BitmapDrawable or the cast throws; PNG is lossless, so the
        // quality value does not matter.
        Bitmap bitmap = ((BitmapDrawable) d).getBitmap();
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);

        return stream.toByteArray();
    }

    public static boolean isStrNotEmpty(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Util to parse underscore separated Strings to Camel Case Strings
     * @param inputString Input string to be parsed to Camel Case
     * @return String in Camel Case
     */
    public static String toCamelCase(String inputString) {
        // Runs of underscores, dots, commas or whitespace split the words, and the words are
        // joined with spaces rather than run together: "cash_at_pos" gives "Cash At Pos".
        String[] arr = inputString.split("[_.,\\s]+");
        for (int i = 0; i < arr.length; i++) {
            arr[i] = arr[i].substring(0, 1).toUpperCase() + arr[i].substring(1).toLowerCase();
        }
        return TextUtils.join(" ", arr);
    }

    public static String getTransactionTypeText(String type) {
        // Handled separately because toCamelCase would turn "microatm" into "Microatm"; this label
        // matches the grid's "Cash Withdrawal".
        if (type.equals("microatm")) {
            return "Cash Withdrawal";
        }
        return toCamelCase(type);
    }

    public static String getCardType(int cardTypeIntType) {
        String cardType = "";
        // Codes other than 0-2 give an empty string.
        switch (cardTypeIntType) {
            case 0:
                cardType = "magstripe";
                break;
            case 1:
                cardType = "chip";
                break;
            case 2:
                cardType = "contactless";
                break;
        }
        return cardType;
    }

    public static String getTransactionType(int transactionTypeInt) {
        String transactionType = "";
        // Codes other than 0-8 give an empty string; this order is not the order of the grid in
        // the transaction picker.
        switch (transactionTypeInt) {
            case 0:
                transactionType = "purchase";
                break;
            case 1:
                transactionType = "cash_at_pos";
                break;
            case 2:
                transactionType = "purchase_with_cashback";
                break;
            case 3:
                transactionType = "void";
                break;
            case 4:
                transactionType = "refund";
                break;
            case 5:
                transactionType = "microatm";
                break;
            case 6:
                transactionType = "tip";
                break;
            case 7:
                transactionType = "preauth";
                break;
            case 8:
                transactionType = "balance_enquiry";
                break;
        }
        return transactionType;
    }
}
