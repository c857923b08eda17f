/*
 * Declares the payment API endpoints as Retrofit calls, each path relative to the base URL set in
 * ApiClient. Request bodies are ApiRequest objects turned into JSON by the Gson converter.
 * Responses are parsed into ApiResponse, TransactionResponse or a list of
 * TransactionAggregateResponse. Authorization values are sent exactly as passed, with no scheme
 * prefix added here. Every method asks for a JSON reply through the Accept header.
 */
package in.raltevik.payment.sdk;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only classes in this package, such as ApiClient, can create calls from it.
 */
interface ApiInterface {

    /**
     * login, forgotPassword and verifyTerminalOtp send no Authorization header.
     */
    @Headers("Accept: application/json")
    @POST("v1.0/terminals/login")
    Call<ApiResponse> login(@Body ApiRequest request);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/password/change")
    Call<ApiResponse> changePassword(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/forgot/password")
    Call<ApiResponse> forgotPassword(@Body ApiRequest request);


    @Headers("Accept: application/json")
    @POST("v1.0/terminals/otp/verify")
    Call<ApiResponse> verifyTerminalOtp(@Body ApiRequest request);

    @GET("v1.0/terminals/support")
    @Headers("Accept: application/json")
    Call<ApiResponse> getSupportDetails(@Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/tmk")
    Call<ApiResponse> getTmk(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/tmk/ack")
    Call<ApiResponse> getTmkAck(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/dukpt")
    Call<ApiResponse> getDukpt(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/terminals/dukpt/ack")
    Call<ApiResponse> getDukptAck(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/transactions/send")
    Call<ApiResponse> doTransaction(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/transactions/complete")
    Call<ApiResponse> doComplete(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/transactions/void")
    Call<ApiResponse> doVoid(@Body ApiRequest request, @Header("Authorization") String accessToken);

    @Headers("Accept: application/json")
    @POST("v1.0/transactions/reversal")
    Call<ApiResponse> doReversal(@Body ApiRequest request, @Header("Authorization") String accessToken);

    /**
     * encoded = true inserts transaction_id into the path without percent-encoding, so the caller
     * must pass a value that is already valid in a URL path. A slash in it would add a path
     * segment.
     */
    @Headers("Accept: application/json")
    @POST("v1.0/transactions/terminal/refund/{transaction_id}")
    Call<ApiResponse> submitRefundRequest(@Path(value = "transaction_id", encoded = true) String transaction_id,@Body ApiRequest request, @Header("Authorization") String accessToken);


    @Headers("Accept: application/json")
    @POST("v1.0/transactions/upi/dynamic")
    Call<ApiResponse> getUpiQrCode(@Body ApiRequest request,@Header("Authorization") String accessToken);

    /**
     * This is the only POST that also takes a query map, so both the JSON body and the map's
     * entries are sent.
     */
    @Headers("Accept: application/json")
    @POST("v1.0/transactions/terminal/today")
    Call<TransactionResponse> getTodayTransactions(@Body ApiRequest request,@Header("Authorization") String accessToken,@QueryMap Map<String, Object> queryMap);

    /**
     * The GET endpoints have no body. Each map entry becomes one query parameter, so an empty map
     * sends none.
     */
    @GET("v1.0/transactions/terminal")
    @Headers("Accept: application/json")
    Call<TransactionResponse> getTerminalTransactions(@Header("Authorization") String accessToken, @QueryMap Map<String, Object> queryMap);

    @GET("v1.0/transactions/terminal/aggregate")
    @Headers("Accept: application/json")
    Call<List<TransactionAggregateResponse>> getTerminalTrxnAggregate(@Header("Authorization") String accessToken, @QueryMap Map<String, Object> queryMap);

    @GET("v1.0/transactions/terminal/timeline")
    @Headers("Accept: application/json")
    Call<List<TransactionAggregateResponse>> getTerminalTrxnTimeline(@Header("Authorization") String accessToken, @QueryMap Map<String, Object> queryMap);
}
