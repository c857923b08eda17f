/*
 * Groups three public static final String constants so other classes share a single definition of
 * each.
 */
package vwi.phonepaymoney.com.FCM;

public class Helper {

    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String TOKEN_TO_SERVER = "server_token";
    public static final String PATH_TO_SERVER_IMAGE_UPLOAD = "";
}
