/*
 * Callbacks through which the login, OTP and password-change requests report results and ask the
 * screen for its next form.
 */
package in.raltevik.payment.sdk;

public interface LoginListener {

    void onSuccess(boolean loadTerminalParameters);
    void onFailure(String failureMsg);

    void onChangePasswordSuccess();
    void onChangePasswordFailure(String failureMsg);
    void requestChangePassword(boolean init);

    void onVerifyOtpFailure(String failureMsg);
    void requestVerifyOtp();

}
