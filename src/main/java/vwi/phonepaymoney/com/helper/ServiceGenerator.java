package vwi.phonepaymoney.com.helper;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Retrofit client for AppControler on the API host; every call carries the login token.
 */
public class ServiceGenerator {

    /**
     * Built on the first getClient() and reused afterwards, so ApiHostUrl is read only once.
     */
    private static Retrofit retrofit;

    public static Retrofit getClient() {
        if (retrofit == null) {
            retrofit = build(ServerUtils.ApiHostUrl);
        }
        return retrofit;
    }

    /**
     * Shared with ServiceGeneratorCircle, which passes another base URL. Retrofit rejects a base
     * URL that does not end in "/".
     */
    static Retrofit build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    // The token is read on every request, so a new login takes effect without
                    // rebuilding the client. header() replaces any existing Authorization value.
                    Request request = chain.request().newBuilder()
                            .header("Authorization", CommonUtils.type + " " + CommonUtils.access_token)
                            .build();
                    return chain.proceed(request);
                })
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                // Answers reach the main thread, as Retrofit does on a device (its own detection misses Robolectric).
                .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
