package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MyCustomProgressDialog;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;

/**
 * A form POST with the login token, for the forms whose answer is {"Response", "Message"}
 * (change password, change PIN, retailer to retailer transfer): the message is shown as a success
 * dialog when Response is "Success" and as a failure dialog otherwise.
 */
public class ResponseMessageRequest extends StringRequest {

    private final Map<String, String> params;

    /**
     * Private so it is built only through send(), which shows the progress dialog this request
     * dismisses.
     */
    private ResponseMessageRequest(final Context context, final ProgressDialog progressDialog, String url, Map<String, String> params, final Runnable onSuccess) {
        super(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Case is ignored, so "success" also counts. onSuccess runs only on this
                    // branch, after the dialog is shown.
                    if (jsonObject.getString("Response").equalsIgnoreCase("Success")) {
                        CommonUtils.showSuccessDialog(context, jsonObject.getString("Message"));
                        onSuccess.run();
                    } else {
                        CommonUtils.showFaliedDialog(context, jsonObject.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A reply that isn't JSON, or that lacks Response or Message, is shown raw as
                    // the failure text.
                    CommonUtils.showFaliedDialog(context, response);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Every Volley error shows the internet message, an HTTP error status included.
                Toast.makeText(context, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
            }
        });
        this.params = params;
    }

    /**
     * Sends the form to url with a progress dialog; onSuccess runs after a successful answer.
     */
    public static void send(Context context, String url, Map<String, String> params, Runnable onSuccess) {
        ProgressDialog progressDialog = MyCustomProgressDialog.ctor(context);
        progressDialog.show();
        VolleySingleton.getInstance(context).getRequestQueue().add(new ResponseMessageRequest(context, progressDialog, url, params, onSuccess));
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Read when the request is built for sending, so the current token goes out. The form
        // fields travel in the body from getParams().
        headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
        return headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
