package in.raltevik.payment.sdk;

/**
 * Build constants of the payment SDK module.
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
}
