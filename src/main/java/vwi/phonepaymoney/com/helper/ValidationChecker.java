package vwi.phonepaymoney.com.helper;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Input checks shared by the forms.
 */
public class ValidationChecker {

    /** A mobile number: ten digits, the first 6 to 9. */
    public boolean isValidNumber(String number) {
        // matches() must cover the whole string. "9876543210" passes; "5876543210",
        // "+919876543210" and padded input fail.
        return number != null && number.matches("[6-9][0-9]{9}");
    }

    public void HideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no keyboard to hide.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
