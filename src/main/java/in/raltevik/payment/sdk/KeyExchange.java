/*
 * Runs a key download chain for the terminal: fetch the TMK, acknowledge it, fetch the DUKPT IPEK
 * and KSN, acknowledge that, then report success. Each step starts the next from inside its
 * Retrofit callback, so the steps run strictly one after another, and a step is reached only when
 * the previous one got a 200. KeyManager's loaded flags let steps be skipped: getTmk jumps
 * straight to getDukpt, and getDukpt reports success without a request. Every request carries the
 * authorization string given at construction. A failure at any step stops the chain with an
 * onFailure message.
 */
package in.raltevik.payment.sdk;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyExchange {
    /**
     * Receives the chain's outcome: onSuccess at the end, or onFailure with a message from the
     * step that failed.
     */
    KeyExchangeListener mKeyExchangeListener;
    String authorization;

    public KeyExchange(String authorization, KeyExchangeListener listener) {
        mKeyExchangeListener = listener;
        this.authorization = authorization;
    }

    /**
     * Entry point of the chain. KeyManager's mContext must be set before this is called, because
     * it is used to read the IMEI.
     */
    public void getTmk() {
        if (KeyManager.getInstance().isTmkLoaded()) {
            getDukpt();
            return;
        }
        ApiRequest apiRequest = new ApiRequest();
        // The TMK request identifies the device by serial number, IMEI and kin.
        apiRequest.device_serial_no = PaymentManager.getInstance().getDeviceSerialNumber(3);
        apiRequest.imei_number = TerminalUtils.getImeiNumber(KeyManager.getInstance().mContext);
        apiRequest.kin = KeyManager.getInstance().getKin();
        ApiClient.getInstance().getTmk(authorization, apiRequest, new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse res = response.body();
                if (response.code() == 200) {
                    // The key block arrives in iso_data.DE98; a missing field is reported as No
                    // TMK Data.
                    if (res.iso_data.DE98 != null) {
                        // The TMK is acknowledged only after KeyManager accepts it, so a key the
                        // device failed to load is never acknowledged from this path.
                        if (loadTmk(res.iso_data.DE98)) {
                            getTmkAck();
                        } else {
                            mKeyExchangeListener.onFailure("Loading TMK Failed");
                        }
                    } else {
                        mKeyExchangeListener.onFailure("No TMK Data");
                    }
                } else if (response.code() == 422) {
                    String errorMessage = "TMK Failed";
                    try {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.has("error")) {
                            errorMessage = error.getString("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mKeyExchangeListener.onFailure(errorMessage);
                } else {
                    mKeyExchangeListener.onFailure("TMK Failed");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                // Transport errors pass the throwable's localized message, which can be null.
                mKeyExchangeListener.onFailure(t.getLocalizedMessage());
            }
        });
    }

    public void getTmkAck() {
        // The ack sends an empty request, and only the status code of the answer is read.
        ApiRequest apiRequest = new ApiRequest();
        ApiClient.getInstance().getTmkAck(authorization, apiRequest, new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse res = response.body();
                if (response.code() == 200) {
                    // A successful ack moves on to the DUKPT step.
                    getDukpt();
                } else if (response.code() == 422) {
                    String errorMessage = "TMK Ack Failed";
                    try {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.has("error")) {
                            errorMessage = error.getString("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mKeyExchangeListener.onFailure(errorMessage);
                } else {
                    mKeyExchangeListener.onFailure("TMK Ack Failed");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mKeyExchangeListener.onFailure(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fixed offsets are used. For a 42-character value, characters 2 to 33 (32 chars) are taken as
     * the encrypted key and 36 to 41 as the KCV. Characters 0-1 and 34-35 are dropped. A value
     * shorter than 36 throws StringIndexOutOfBoundsException.
     */
    public boolean loadTmk(String tmkData) {
        String tmkEncrypted = tmkData.substring(2, 34);
        String tmkKcv = tmkData.substring(36, tmkData.length());
        return KeyManager.getInstance().loadTmk(tmkEncrypted, tmkKcv);
    }

    public void getDukpt() {
        // When an IPEK is already loaded, no request is made and the chain ends in success right
        // away.
        if (!KeyManager.getInstance().isIpekLoaded()) {
            ApiRequest apiRequest = new ApiRequest();
            ApiClient.getInstance().getDukpt(authorization, apiRequest, new retrofit2.Callback<ApiResponse>() {
                @Override
                public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                    ApiResponse res = response.body();
                    if (response.code() == 200) {
                        if (res.iso_data.DE98 != null) {
                            // The DUKPT ack is sent only after KeyManager accepts the IPEK and
                            // KSN.
                            if (loadPekAndKsn(res.iso_data.DE98)) {
                                getDukptAck();
                            } else {
                                mKeyExchangeListener.onFailure("Loading IPEK Failed");
                            }
                        } else {
                            mKeyExchangeListener.onFailure("No DUKPT Data");
                        }
                    } else if (response.code() == 422) {
                        String errorMessage = "Dukpt Failed";
                        try {
                            JSONObject error = new JSONObject(response.errorBody().string());
                            if (error.has("error")) {
                                errorMessage = error.getString("error");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mKeyExchangeListener.onFailure(errorMessage);
                    } else {
                        mKeyExchangeListener.onFailure("Dukpt Failed");
                    }
                }

                @Override
                public void onFailure(Call<ApiResponse> call, Throwable t) {
                    mKeyExchangeListener.onFailure(t.getLocalizedMessage());
                }
            });
        } else {
            mKeyExchangeListener.onSuccess();
        }

    }

    /**
     * This is the last network step of the chain. Its 200 is the only place besides getDukpt's
     * already-loaded branch that reports success.
     */
    public void getDukptAck() {
        ApiRequest apiRequest = new ApiRequest();
        ApiClient.getInstance().getDukptAck(authorization, apiRequest, new retrofit2.Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                ApiResponse res = response.body();
                if (response.code() == 200) {
                    mKeyExchangeListener.onSuccess();
                } else if (response.code() == 422) {
                    String errorMessage = "Dukpt Ack Failed";
                    try {
                        JSONObject error = new JSONObject(response.errorBody().string());
                        if (error.has("error")) {
                            errorMessage = error.getString("error");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mKeyExchangeListener.onFailure(errorMessage);
                } else {
                    mKeyExchangeListener.onFailure("Dukpt Ack Failed");
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                mKeyExchangeListener.onFailure(t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fixed offsets are used. For a 64-character value, characters 2 to 33 are the key, 36 to 41
     * the 6-character KCV, and 44 to 63 the KSN, upper-cased before loading. Characters 0-1, 34-35
     * and 42-43 are dropped. A value shorter than 44 throws.
     */
    public boolean loadPekAndKsn(String dukptData) {
        String dukpt = dukptData.substring(2, 34);
        String dukptKcv = dukptData.substring(36, 42);
        String ksn = dukptData.substring(44, dukptData.length()).toUpperCase();
        return KeyManager.getInstance().loadIpek(dukpt, dukptKcv, ksn);
    }
}
