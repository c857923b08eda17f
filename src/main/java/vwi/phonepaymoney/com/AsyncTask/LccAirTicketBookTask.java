/*
 * Books a flight ticket by posting a prepared JSON body to the Air/TicketLCC endpoint through the
 * shared Volley queue, and reports the result in dialogs that lead back to FlightActivity.
 * onPreExecute shows a non-cancelable progress dialog. doInBackground only builds and enqueues the
 * request, then returns null at once; onPostExecute is not overridden, so the dialog is closed
 * from the Volley callbacks instead. The response listener reads Content.ResponseCode. A code of 0
 * leads to checks of IsPriceChanged and then TicketStatus; any other code shows
 * Addinfo.Error.ErrorMessage.
 */
package vwi.phonepaymoney.com.AsyncTask;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class LccAirTicketBookTask extends AsyncTask<String, Void, String> {

    Activity activity;
    ProgressDialog progressDialog;
    /**
     * json is the complete request body as a string; it is parsed into a JSONObject only when the
     * request is built.
     */
    String json, result_index, traceId,LeadPaxFirstName,LeadPaxLastName,PassangerName,AirLineName;
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;

    /**
     * s is the booking payload. The caller's ProgressDialog is reused and configured in
     * onPreExecute.
     */
    public LccAirTicketBookTask(Activity activity, String s, String ressult_index, String trace_id, ProgressDialog progressDialog) {
        this.activity = activity;
        this.json = s;
        this.result_index = ressult_index;
        this.traceId = trace_id;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        // Not cancelable, so the user cannot close it while the booking is in flight; only a
        // Volley callback dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();


    }


    @Override
    protected String doInBackground(String... strings) {

        // Volley runs the request on its own threads, so this method only has to enqueue it. The
        // queue comes from VolleySingleton with activity as the context.
        volleySingleton = VolleySingleton.getInstance(activity);
        requestQueue = volleySingleton.getRequestQueue();

        String url = ServerUtils.ApiRootUrl + "api/app/Air/TicketLCC";
        JsonObjectRequest jsonObjectRequest = null;
        try {
            // With a non-null body this JsonObjectRequest constructor issues a POST. new
            // JSONObject(json) throws JSONException if json is not a JSON object.
            jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(json), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));
                    try {
                        // Dismissing first closes the dialog on every outcome, including the catch
                        // below; the error branch dismisses it again, which has no further effect.
                        progressDialog.dismiss();
                        JSONObject jsonObject = response.getJSONObject("Content");
                        String responsecode = jsonObject.getString("ResponseCode");


                        // ResponseCode is compared as a string, so "0" or a numeric 0 both select
                        // the booking-status branch.
                        if (responsecode.equalsIgnoreCase("0")) {
                            JSONObject jsonObject2 = jsonObject.getJSONObject("Addinfo");
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("Response");
                            // Both fields are read before branching, so a response missing either
                            // one goes to the catch even when the other would decide the outcome.
                            String TicketStatus = jsonObject3.getString("TicketStatus");
                            String IsPriceChanged = jsonObject3.getString("IsPriceChanged");
                            // A price change takes priority over TicketStatus. When IsPriceChanged
                            // is "true" in any case, the status is not examined and the user
                            // returns to FlightActivity to retry with the new fare.
                            if (IsPriceChanged.equalsIgnoreCase("true")) {
                                new AlertDialog.Builder(activity).setCancelable(false)
                                        .setTitle("Flight Fare Price Changed...!!").setMessage("Please Try With Updated Fare..!!")
                                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                // A new FlightActivity is started without finishing
                                                // the current activity.
                                                activity.startActivity(new Intent(activity,FlightActivity.class));
                                                dialog.cancel();
                                            }
                                        })
                                        .setNegativeButton("", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.cancel();
                                            }
                                        })
                                        .create().show();
                            } else if (TicketStatus.equalsIgnoreCase("1")) {
                                // TicketStatus "1" reports a booked ticket, while "2" and "5" both
                                // show the processed-but-verify message. Every other value falls
                                // through to the failure dialog; e.g. TicketStatus "3" with
                                // IsPriceChanged "false" shows "Failed!!".
                                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                        .setContentText("Ticket Book Successfully!!")
                                        .setTitleText("Wow...")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(activity,FlightActivity.class);
                                                activity.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else if (TicketStatus.equalsIgnoreCase("2")) {
                                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                        .setContentText("Ticket Processed Successfully,Please Verify From Supporting Team.!!")
                                        .setTitleText("Wow...")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(activity,FlightActivity.class);
                                                activity.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else if (TicketStatus.equalsIgnoreCase("5")) {
                                new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                        .setContentText("Ticket Processed Successfully,Please Verify From Supporting Team.!!")
                                        .setTitleText("Wow...")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(activity,FlightActivity.class);
                                                activity.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            } else {
                                new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                        .setContentText("Failed!!")
                                        .setTitleText("Oops...")
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                Intent intent = new Intent(activity,FlightActivity.class);
                                                activity.startActivity(intent);
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        } else {
                            progressDialog.dismiss();
                            JSONObject jsonObject2 = jsonObject.getJSONObject("Addinfo");
                            // On a non-zero ResponseCode the server's message is shown as is. A
                            // missing Addinfo.Error or ErrorMessage jumps to the catch and the
                            // unknown-status dialog.
                            JSONObject jsonObject3 = jsonObject2.getJSONObject("Error");
                            String errorMessage = jsonObject3.getString("ErrorMessage");
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(errorMessage)
                                    .setTitleText("Oops...")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            activity.startActivity(new Intent(activity,FlightActivity.class));
                                            // Only this path finishes the current activity after
                                            // starting FlightActivity, so the booking screen
                                            // leaves the back stack here but not on the other
                                            // outcomes.
                                            activity.finish();
                                            sDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Reaching here means the response shape was unexpected, so the outcome is
                        // reported as unknown rather than failed and the user is told to verify
                        // with support.
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Ticket Status Unknown,Please Verify From Supporting Team.!!")
                                .setTitleText("Oops...")
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        Intent intent = new Intent(activity,FlightActivity.class);
                                        activity.startActivity(intent);
                                        sDialog.dismiss();
                                    }
                                })
                                .show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors, HTTP error statuses and timeouts only close the dialog and
                    // log. The user gets no message and stays on the current screen.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {

                    HashMap<String, String> headers = new HashMap<>();
                    // Same header format as the other tasks: token type, one space, then the
                    // access token, both read from CommonUtils when the request is sent.
                    headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    // Declares the JSON body as UTF-8 so the server parses the serialized
                    // JSONObject correctly.
                    return "application/json; charset=UTF-8";
                }

            };
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 180000 ms is a 3-minute socket timeout.
        int socketTimeout = 180000;
        // The arguments are initial timeout, maximum retries and backoff multiplier. Volley
        // retries only while the incremented count stays at or below the maximum, so with -1 the
        // first timeout ends the request and no retry is made.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);

        // Enqueuing returns immediately; the result arrives through the listeners above.
        requestQueue.add(jsonObjectRequest);


        // The booking result reaches the user only through the Volley callbacks, so this return
        // value carries nothing.
        return null;
    }
}
