package in.raltevik.payment.sdk;

/**
 * Error body of the payment host: error, or else message, is shown to the user.
 */
public class ApiErrorResponse {
    /**
     * Either field stays null when the body leaves it out.
     */
    public String error;
    public String message;
}
