package vwi.phonepaymoney.com.activity;

import java.util.Locale;

/**
 * Amount helpers of the card-payment screens: what the user typed, read as a number and written with two decimals.
 */
public class ServerUtils1 {

    /** 0 for text that is no number (an empty field too). */
    public static double convertStringToDouble(String amount) {
        try {
            // A null amount throws NullPointerException, a RuntimeException, so null gives 0 as
            // well.
            return Double.parseDouble(amount.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** "100" gives "100.00", the amount as the card reader and the server take it. */
    public static String getAmountFormat(String amount) {
        // Locale.US keeps '.' as the decimal separator on any device locale. "abc" gives "0.00".
        return String.format(Locale.US, "%.2f", convertStringToDouble(amount));
    }

    /** EMI needs an amount greater than 11. */
    public static boolean checkAmount(String amount) {
        // Exactly 11 fails.
        return convertStringToDouble(amount) > 11;
    }

    public static String chckStringNull(String text) {
        return text == null ? "" : text;
    }

    public static String getRupeeAmount(double amount) {
        // For example, 100 gives "₹ 100.00".
        return "\u20B9 " + String.format(Locale.US, "%.2f", amount);
    }
}
