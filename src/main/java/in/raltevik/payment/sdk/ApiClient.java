/*
 * Wraps a Retrofit client for the payment API behind a lazily created singleton. init() builds an
 * OkHttp client with a 60-second connect timeout and 80-second read and write timeouts, adds body
 * logging only under the debug flag, and creates the ApiInterface proxy for the configured base
 * URL. init() must run before any request method, because each one calls apiInterface, which is
 * null until then. Every request method enqueues its call asynchronously and passes the result to
 * the caller's Callback. Some take the Authorization value as an argument; the rest read the login
 * token from TerminalParameters at call time.
 */
package in.raltevik.payment.sdk;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    private static ApiClient instance;

    private ApiClient() {
    }

    /**
     * Both fields are static, so the whole process shares them, and each init() call replaces them
     * with a newly built client.
     */
    static ApiInterface apiInterface = null;
    static OkHttpClient.Builder httpClientBuilder = null;

    public void init() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BODY level writes full request and response bodies and headers to the log.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.connectTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(80, TimeUnit.SECONDS)
                .readTimeout(80, TimeUnit.SECONDS);

        if (RaltevikPaymentConstants.getInstance().IS_DEBUG)
            httpClientBuilder.addInterceptor(logging);

        String apiBaseUrl = RaltevikPaymentConstants.getInstance().getApiUrl();
        apiInterface = new Retrofit.Builder()
                .baseUrl(apiBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build().create(ApiInterface.class);
    }


    /**
     * The instance is made on first use. getInstance() does not call init(), so callers must call
     * it separately.
     */
    public static ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }
    public void login(ApiRequest request,Callback<ApiResponse> callback){
        apiInterface.login(request).enqueue(callback);
    }

    public void changePassword(String accessToken,ApiRequest request,Callback<ApiResponse> callback){
        apiInterface.changePassword(request,accessToken).enqueue(callback);
    }

    public void forgotPassword(ApiRequest request,Callback<ApiResponse> callback){
        apiInterface.forgotPassword(request).enqueue(callback);
    }

    public void verifyTerminalOtp(ApiRequest request,Callback<ApiResponse> callback){
        apiInterface.verifyTerminalOtp(request).enqueue(callback);
    }

    public void getSupportDetails(Callback<ApiResponse> callback){
        // The token is fetched from TerminalParameters each time a call is made, not stored in
        // this class.
        apiInterface.getSupportDetails(TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    public void getTmk(String accessToken,ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.getTmk(request,accessToken).enqueue(callback);
    }
    public void getTmkAck(String accessToken,ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.getTmkAck(request,accessToken).enqueue(callback);
    }

    public void getDukpt(String accessToken,ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.getDukpt(request,accessToken).enqueue(callback);
    }

    public void getDukptAck(String accessToken,ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.getDukptAck(request,accessToken).enqueue(callback);
    }

    public void doTransaction(ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.doTransaction(request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }
    public void doComplete(ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.doComplete(request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    public void doVoid(ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.doVoid(request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    public void doReversal(ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.doReversal(request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    /**
     * transaction_id goes into the URL path, and request is sent as the JSON body.
     */
    public void submitRefundRequest(String transaction_id, ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.submitRefundRequest(transaction_id,request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    public void getUpiQrCode(ApiRequest request, Callback<ApiResponse> callback){
        apiInterface.getUpiQrCode(request,TerminalParameters.getInstance().getLoginToken()).enqueue(callback);
    }

    /**
     * The map's entries become URL query parameters, while request is sent as the JSON body.
     */
    public void getTodayTransactions(ApiRequest request,Map<String, Object> map, Callback<TransactionResponse> callback){
        apiInterface.getTodayTransactions(request,TerminalParameters.getInstance().getLoginToken(),map).enqueue(callback);
    }

    public void getTerminalTransactions(Map<String, Object> map, Callback<TransactionResponse> callback){
        apiInterface.getTerminalTransactions(TerminalParameters.getInstance().getLoginToken(),map).enqueue(callback);
    }

    public void getTerminalTrxnAggregate(Map<String, Object> map, Callback<List<TransactionAggregateResponse>> callback){
        apiInterface.getTerminalTrxnAggregate(TerminalParameters.getInstance().getLoginToken(),map).enqueue(callback);
    }

    public void getTerminalTrxnTimeline(Map<String, Object> map, Callback<List<TransactionAggregateResponse>> callback){
        apiInterface.getTerminalTrxnTimeline(TerminalParameters.getInstance().getLoginToken(),map).enqueue(callback);
    }
}
