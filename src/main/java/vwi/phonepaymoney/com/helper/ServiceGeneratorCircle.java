/*
 * Builds one Retrofit for ServerUtils.ApiRootUrl on first use through ServiceGenerator.build, so
 * it shares that client's auth header and main-thread callbacks.
 */
package vwi.phonepaymoney.com.helper;

import retrofit2.Retrofit;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Retrofit client for the operator/circle look-up (ServerUtils.CircleCheckUrl's host).
 */
public class ServiceGeneratorCircle {

    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = ServiceGenerator.build(ServerUtils.ApiRootUrl);
        }
        return retrofit;
    }
}
