/*
 * Each host call is an asynchronous Retrofit enqueue. Login, OTP and password results are posted
 * to the main thread through mainHandler; transaction callbacks call mTransactionListener directly
 * or count down the latch passed in. Requests are built in layers: baseRequest adds the device,
 * app version and custom fields, cardRequest adds the session's card with the PAN enciphered, and
 * transactionRequest adds amounts, entry mode and EMV data. transactionSession is the shared
 * state: the transaction methods read the card from it and readResult writes the host's answer
 * back into it, so it must be set before doTransaction, doVoid, doComplete, doReversal or
 * getTodayTransactions.
 */
package in.raltevik.payment.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Terminal session and host side of the payment SDK: login, OTP and passwords with the key
 * exchange that follows a login, and the online steps of a card transaction (authorisation,
 * completion, reversal, void, today's transactions). PaymentManager adds the card reader.
 */
public abstract class CommonPaymentManager {
    static final String TAG = "PaymentManager";
    Context mContext;
    String packageName;
    boolean sdkIntialized;
    int transactionType;
    Activity currentActivity;
    TransactionListener mTransactionListener;
    /**
     * Current card transaction; the request builders read it and the host answers are stored into
     * it.
     */
    TransactionSession transactionSession;
    byte cardType;
    /**
     * Bound to the main looper, so posted listener calls run on the UI thread whatever thread
     * Retrofit answers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract String getDeviceSerialNumber(int count);

    public boolean isSdkIntialized() {
        return sdkIntialized;
    }

    public boolean isLoggedIn() {
        // The login token is stored only after the key exchange succeeds (see loginCallback), so a
        // login whose keys failed does not count.
        return !TextUtils.isEmpty(TerminalParameters.getInstance().getLoginToken());
    }

    /** The host asked for a new password and handed a token for changing it. */
    public boolean isChangePasswordRequested() {
        return !TextUtils.isEmpty(TerminalParameters.getInstance().getChangePasswordToken());
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    /** The 21-bit transaction counter of the transaction's KSN. */
    public int getTransactionCount() {
        String ksn = transactionSession == null ? null : transactionSession.ksn;
        // Takes the last 6 hex digits and keeps the low 21 bits. For example, "E00005" gives
        // 0xE00005 & 0x1FFFFF = 5. A missing or short KSN gives 0, and non-hex text throws
        // NumberFormatException.
        return ksn == null || ksn.length() < 6 ? 0 : Integer.parseInt(ksn.substring(ksn.length() - 6), 16) & 0x1FFFFF;
    }

    public void login(String username, String password, LoginListener listener) {
        ApiRequest request = baseRequest();
        request.username = username;
        request.password = password;
        request.imei_number = TerminalUtils.getImeiNumber(mContext);
        // init = true routes failures to onFailure and passes true to requestChangePassword.
        ApiClient.getInstance().login(request, loginCallback(listener, true));
    }

    public void verifyTerminalOtp(String username, String otp, LoginListener listener) {
        ApiRequest request = baseRequest();
        request.username = username;
        request.otp = otp;
        // init = false routes failures to onVerifyOtpFailure instead.
        ApiClient.getInstance().verifyTerminalOtp(request, loginCallback(listener, false));
    }

    /** The host sends an OTP to the terminal's user; the OTP form follows. */
    public void forgotPassword(String username, LoginListener listener) {
        ApiRequest request = baseRequest();
        request.username = username;
        ApiClient.getInstance().forgotPassword(request, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // Any status other than 200 is a failure. The message is read on the callback
                // thread, and only the listener call is posted.
                String error = response.code() == 200 ? null : Utils.getErrorMessage(response.errorBody());
                post(() -> {
                    if (error == null) listener.requestVerifyOtp();
                    else listener.onFailure(error);
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                String error = failure(t);
                post(() -> listener.onFailure(error));
            }
        });
    }

    public void changePassword(String newPassword, LoginListener listener) {
        ApiRequest request = baseRequest();
        request.password = newPassword;
        ApiClient.getInstance().changePassword(TerminalParameters.getInstance().getChangePasswordToken(), request, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                String error = response.code() == 200 ? null : Utils.getErrorMessage(response.errorBody());
                // The token is cleared only on success, so a failed attempt can be retried with
                // the same token.
                if (error == null) TerminalParameters.getInstance().setChangePasswordToken("");
                post(() -> {
                    if (error == null) listener.onChangePasswordSuccess();
                    else listener.onChangePasswordFailure(error);
                });
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                String error = failure(t);
                post(() -> listener.onChangePasswordFailure(error));
            }
        });
    }

    /**
     * Answer to a login or an OTP check: asks for the OTP or a new password when the host does,
     * else stores the terminal and merchant, loads the keys and reports success.
     */
    private Callback<ApiResponse> loginCallback(LoginListener listener, boolean init) {
        return new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // A 200 without a body is treated like an error response.
                ApiResponse res = response.body();
                if (response.code() != 200 || res == null) {
                    String error = Utils.getErrorMessage(response.errorBody());
                    post(() -> {
                        if (init) listener.onFailure(error);
                        else listener.onVerifyOtpFailure(error);
                    });
                } else if (Boolean.TRUE.equals(res.verify_otp)) {
                    // verify_otp is checked first, so when both flags are set the OTP step wins.
                    post(listener::requestVerifyOtp);
                } else if (Boolean.TRUE.equals(res.change_password)) {
                    // On this path the token serves only for changePassword; it is not stored as
                    // the login token.
                    TerminalParameters.getInstance().setChangePasswordToken(res.token);
                    post(() -> listener.requestChangePassword(init));
                } else {
                    TerminalParameters p = TerminalParameters.getInstance();
                    // Clearing a leftover change-password token makes isChangePasswordRequested
                    // false after a normal login.
                    p.setChangePasswordToken("");
                    p.setTid(res.tid);
                    p.setMid(res.mid);
                    p.setMerchantName(res.merchant_name);
                    p.setMerchantAddress(res.merchant_address);
                    p.setMerchantPincode(res.merchant_pincode);
                    p.setMerchantTcc(res.merchant_tcc);
                    p.setTerminalTxnSets(res.transaction_sets);
                    // Terminal and merchant data are already stored at this point, but the login
                    // token is saved only in onSuccess. If the key exchange fails, isLoggedIn
                    // stays false.
                    new KeyExchange(res.token, new KeyExchangeListener() {
                        @Override
                        public void onSuccess() {
                            TerminalParameters.getInstance().setLoginToken(res.token);
                            post(() -> listener.onSuccess(true));
                        }

                        @Override
                        public void onFailure(String failureMsg) {
                            post(() -> listener.onFailure(failureMsg));
                        }
                    }).getTmk();
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                String error = failure(t);
                post(() -> {
                    if (init) listener.onFailure(error);
                    else listener.onVerifyOtpFailure(error);
                });
            }
        };
    }

    /** Forgets the terminal (the paired reader stays), its keys and the credentials it was given. */
    public void logout() {
        TerminalParameters.getInstance().clearAll();
        KeyManager.getInstance().removeKeys();
        RaltevikPaymentConstants.getInstance().setLoginId(null).setLoginPassword(null);
    }

    /**
     * Online authorisation of the card read into transactionSession; fills the session from the
     * host's answer. Counts the latch down on every path.
     */
    public void doTransaction(CountDownLatch latch) {
        try {
            // The listener is told before the request is built, so exceptions thrown while
            // building it are caught below.
            mTransactionListener.onTransactionStarted();
            ApiRequest request = transactionRequest();
            // Kept in the session so that the request sent can be read back later.
            transactionSession.apiRequest = request;
            ApiClient.getInstance().doTransaction(request, new Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    // On an error answer readResult is not called, so responseCode and
                    // isHostApproved keep their earlier values and only the description changes.
                    if (response.code() == 200 && response.body() != null) readResult(response.body());
                    else transactionSession.responseDescription = Utils.getErrorMessage(response.errorBody());
                    // Every path counts down exactly once, so a thread awaiting the latch is
                    // released when the host answers or fails.
                    latch.countDown();
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    transactionSession.responseDescription = failure(t);
                    latch.countDown();
                }
            });
        } catch (Exception e) {
            // Without this countDown, a caller awaiting the latch with no timeout would block
            // forever when building the request throws.
            e.printStackTrace();
            transactionSession.responseDescription = "Something went wrong";
            latch.countDown();
        }
    }

    /**
     * Tells the host the card accepted its approval (TC, TSI, script results), trying up to
     * retries times. The sale is approved by then, so it is reported approved either way.
     */
    public void doComplete(int retries) {
        TransactionSession s = transactionSession;
        ApiRequest request = baseRequest();
        request.tid = TerminalParameters.getInstance().getTid();
        request.transaction_id = s.transactionId;
        request.transaction_certificate = s.tc;
        ApiRequest.IsoData iso = request.new IsoData();
        iso.DE55 = new OnlineTransactionData(s).getEncryptedICData(true);
        iso.ksn = s.ksn;
        request.iso_data = iso;
        request.tvr = s.tvr;
        request.tsi = s.tsi;
        // Issuer script results are sent only when the card produced some, as hex.
        if (s.scriptResults != null) request.script_results = Utils.bytes2HexString(s.scriptResults);
        complete(request, retries);
    }

    private void complete(ApiRequest request, int retries) {
        ApiClient.getInstance().doComplete(request, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // retries counts the calls: doComplete(3) makes at most 3 calls, and the sale is
                // reported approved after the first 200 or after the last call, whatever it
                // returned. A retries of 1 or less makes a single call.
                if (response.code() == 200 || retries <= 1) approved();
                else complete(request, retries - 1);
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (retries <= 1) approved();
                else complete(request, retries - 1);
            }
        });
    }

    private void approved() {
        mTransactionListener.onTransactionSuccess(transactionSession.getResultData(), "Approved");
    }

    /** Undoes a host approval the card did not accept (reversalResponseCode E1/E2); the sale fails. */
    public void doReversal() {
        TransactionSession s = transactionSession;
        ApiRequest request = baseRequest();
        request.tid = TerminalParameters.getInstance().getTid();
        request.transaction_id = s.transactionId;
        ApiRequest.IsoData iso = request.new IsoData();
        // DE39 carries the session's reversal response code to the host.
        iso.DE39 = s.reversalResponseCode;
        iso.ksn = s.ksn;
        request.iso_data = iso;
        ApiClient.getInstance().doReversal(request, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                // The sale ends as a failure either way; only the message tells whether the host
                // accepted the reversal.
                mTransactionListener.onTransactionFailure(response.code() == 200 ? "Transaction Reversed"
                        : Utils.getErrorMessage(response.errorBody()));
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mTransactionListener.onTransactionFailure(failure(t));
            }
        });
    }

    /** Voids the transaction picked from today's list of the card just read. */
    public void doVoid(TransactionModel transactionModel) {
        TransactionSession s = transactionSession;
        ApiRequest request = cardRequest();
        // The id and amount come from the picked transaction, while the card fields come from the
        // card read for this session.
        request.transaction_id = transactionModel._id;
        request.amount = transactionModel.amount;
        s.apiRequest = request;
        ApiClient.getInstance().doVoid(request, new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (response.code() == 200 && response.body() != null) {
                    readResult(response.body());
                    // A void counts as approved only when the host's DE39 is "00", and it is
                    // reported through the same success path as a sale.
                    if (s.isHostApproved) approved();
                    else mTransactionListener.onTransactionFailure(TextUtils.isEmpty(s.responseDescription)
                            ? "Transaction Declined" : s.responseDescription);
                } else {
                    mTransactionListener.onTransactionFailure(Utils.getErrorMessage(response.errorBody()));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mTransactionListener.onTransactionFailure(failure(t));
            }
        });
    }

    /** Today's successful transactions of the card just read, for the void. */
    public void getTodayTransactions() {
        Map<String, Object> query = new HashMap<>();
        // Asks the host for successful transactions only.
        query.put("status", "success");
        ApiClient.getInstance().getTodayTransactions(cardRequest(), query, new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                TransactionResponse res = response.body();
                // Three outcomes: an error answer, an empty or missing list (both failures), or
                // the list handed to the listener for picking.
                if (response.code() != 200 || res == null)
                    mTransactionListener.onTransactionFailure(Utils.getErrorMessage(response.errorBody()));
                else if (res.docs == null || res.docs.isEmpty())
                    mTransactionListener.onTransactionFailure("No transactions of this card today");
                else
                    mTransactionListener.showTransactionList(res.docs);
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                mTransactionListener.onTransactionFailure(failure(t));
            }
        });
    }

    private ApiRequest baseRequest() {
        RaltevikPaymentConstants c = RaltevikPaymentConstants.getInstance();
        ApiRequest request = new ApiRequest();
        // Uses the session's serial when a transaction is running, otherwise asks
        // getDeviceSerialNumber.
        request.device_serial_no = transactionSession != null ? transactionSession.device_serial_no : getDeviceSerialNumber(3);
        try {
            // If the version lookup fails, app_version stays null and the request is still sent.
            request.app_version = mContext.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        request.custom_field1 = c.CUSTOM_FIELD1;
        request.custom_field2 = c.CUSTOM_FIELD2;
        request.custom_field3 = c.CUSTOM_FIELD3;
        request.custom_field4 = c.CUSTOM_FIELD4;
        request.custom_field5 = c.CUSTOM_FIELD5;
        request.custom_field6 = c.CUSTOM_FIELD6;
        request.custom_field7 = c.CUSTOM_FIELD7;
        request.custom_field8 = c.CUSTOM_FIELD8;
        request.custom_field9 = c.CUSTOM_FIELD9;
        request.custom_field10 = c.CUSTOM_FIELD10;
        return request;
    }

    /** The card of the session: masked PAN in clear, the PAN DUKPT-enciphered in DE02. */
    private ApiRequest cardRequest() {
        TransactionSession s = transactionSession;
        ApiRequest request = baseRequest();
        request.tid = TerminalParameters.getInstance().getTid();
        request.payment_method = "card";
        request.card_type = Utils.getCardType(s.cardType);
        request.transaction_type = Utils.getTransactionType(s.transactionType);
        request.masked_pan = Utils.getMaskedPan(s.cardNumber);
        request.mobile_number = s.mobileNumber;
        request.iso_data = request.new IsoData();
        // The clear PAN goes only into masked_pan after masking; DE02 carries it enciphered.
        request.iso_data.DE02 = encrypt(s.cardNumber);
        request.iso_data.DE41 = request.tid;
        request.iso_data.ksn = s.ksn;
        return request;
    }

    private ApiRequest transactionRequest() {
        TransactionSession s = transactionSession;
        ApiRequest request = cardRequest();
        ApiRequest.IsoData iso = request.iso_data;
        // Amounts are held in minor units: 12550 becomes 125.5 in amount and "000000012550" in
        // DE04.
        request.amount = s.amount / 100.0;
        iso.DE04 = Utils.padLeftZeros(String.valueOf(s.amount), 12);
        // The other amount is sent only when it is positive; otherwise other_amount and DE54 stay
        // unset.
        if (s.otherAmount > 0) {
            request.other_amount = s.otherAmount / 100.0;
            iso.DE54 = Utils.padLeftZeros(String.valueOf(s.otherAmount), 12);
        }
        request.is_pin_entered = s.isPinEntered;
        request.is_card_fallback = s.isFallback;
        // The PIN block goes online only when the PIN was not verified offline by the card.
        if (s.pinBlockData != null && !s.isOfflinePin) iso.DE52 = Utils.bytes2HexString(s.pinBlockData);
        if (s.cardType == RaltevikPaymentConstants.CARD_TYPE_MAG) {
            // A fallback swipe is marked 801, a normal swipe 901. Swipes send the session's expiry
            // and track 2, since there is no chip data.
            iso.DE22 = s.isFallback ? "801" : "901";
            iso.DE14 = s.expiryDate;
            iso.DE35 = encrypt(s.track2);
        } else {
            OnlineTransactionData data = new OnlineTransactionData(s);
            request.aid = data.getAid();
            // The network is derived from the AID and also kept in the session; readResult
            // replaces it when the host sends one.
            request.network = s.network = Utils.getNetworkType(request.aid);
            request.card_holder_name = data.getCardHolderName();
            request.card_application_name = data.getApplicationName();
            // Expiry and sequence number are written into the session as well as the request.
            iso.DE14 = s.expiryDate = data.getExpiryDate();
            iso.DE23 = s.cardSequenceNumber = data.getPanSequenceNumber();
            iso.DE35 = encrypt(data.getTrack2());
            // Contact chip cards get 051; any other non-magnetic card type gets 071.
            iso.DE22 = s.cardType == RaltevikPaymentConstants.CARD_TYPE_IC ? "051" : "071";
            iso.DE55 = data.getEncryptedICData();
            request.tvr = s.tvr;
            request.tsi = s.tsi;
        }
        return request;
    }

    private void readResult(ApiResponse res) {
        TransactionSession s = transactionSession;
        if (res.iso_data != null) {
            s.responseCode = res.iso_data.DE39;
            s.approvalCode = res.iso_data.DE38;
            s.issuerScripts = res.iso_data.DE55;
        }
        // Only "00" approves. When iso_data is absent, the session's earlier responseCode decides.
        s.isHostApproved = "00".equals(s.responseCode);
        s.transactionId = res.transaction_id;
        s.rrn = res.rrn;
        s.responseDescription = res.response_description;
        // The card's network and the earlier balance are kept when the host leaves these fields
        // out.
        if (res.network != null) s.network = res.network;
        s.txnDateTime = res.created_at;
        if (res.account_balance != null) s.accountBalance = res.account_balance;
        // The slip URL is the configured base, a '/', and the transaction id.
        if (res.transaction_id != null)
            s.chargeSlipUrl = RaltevikPaymentConstants.getInstance().getChargeSlipUrl() + "/" + res.transaction_id;
    }

    /** Clear text DUKPT-enciphered as the IC data is: three digits of length, then the text. */
    private String encrypt(String clear) {
        if (clear == null) return null;
        // Prefixes the length as three digits, so a 16-digit PAN becomes "016" followed by the
        // PAN, and then turns the text to hex for KeyManager. A null input returns null, so absent
        // fields stay absent.
        String data = Utils.str2HexStr(String.format("%03d", clear.length()) + clear);
        return Utils.bytes2HexString(KeyManager.getInstance().getEncryptedData(data));
    }

    private String failure(Throwable t) {
        // The Throwable itself is not used; the message depends only on whether a network is
        // connected.
        return Utils.isNetworkConnected(mContext) ? "Something went wrong" : "No Internet Connectivity";
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
