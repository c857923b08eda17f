/*
 * Fetches the path of a logo image from a fixed endpoint and loads that image into the given
 * ImageView. doInBackground only enqueues an authorized GET on the shared Volley queue. The
 * listener, which Volley runs on the main thread, reads the path from the JSON reply and passes
 * the full media URL to Picasso, which downloads and sets the image asynchronously. Failures are
 * only logged, and the ImageView is left unchanged.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class ApplogoTask extends AsyncTask<String, Void, String> {

    Context context;
    ProgressDialog progressDialog;
    RequestQueue requestQueue;
    ImageView logo;

    public ApplogoTask(Context context, ProgressDialog progressDialog, ImageView logo) {
        this.context = context;
        this.progressDialog = progressDialog;
        this.logo = logo;
    }

    @Override
    protected String doInBackground(String... strings) {

        requestQueue = VolleySingleton.getInstance(context).getRequestQueue();

        // Unlike the other tasks, this address is fixed here rather than built from ServerUtils.
        StringRequest logoRequest = new StringRequest(Request.Method.GET, "https://api.payservice.example/api/Data/logo",

                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        Log.i("VOLLEY", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The value is discarded, but getString throws if Response is missing,
                            // so such a reply skips the image load.
                            jsonObject.getString("Response");
                            String Message = jsonObject.getString("Message");
                            Log.d("pathh","http://media.payservice.example"+Message);
                            // Message is treated as a path under the media host, with a '/' added
                            // between the two.
                            Picasso.get()
                                    .load("http://media.payservice.example/"+Message)
                                    .into(logo);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e("VOLLEY", error.toString());

                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();

                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

                return headers;
            }

        };
        // The timeout is zero milliseconds, passed to the HTTP stack as given, and one retry is
        // allowed.
        logoRequest.setRetryPolicy(new DefaultRetryPolicy(0,
                1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(logoRequest);
        // Returns right after enqueueing; nothing reads this result because onPostExecute is not
        // overridden, and the listener sets the logo later.
        return String.valueOf(strings);
    }
}
