/*
 * Books a flight through two chained HTTP calls and reports the outcome in dialogs. onPreExecute
 * shows a progress dialog the user cannot cancel, and doInBackground only enqueues a JSON POST to
 * the booking endpoint on the shared Volley queue, then returns at once. When the booking reply
 * carries ResponseCode "0", its listener extracts the PNR, booking id, fares, first passenger's
 * name, domestic flag, airline and source, and hands them to TicketBookingRequest. That method
 * sends a form POST to the ticketing endpoint on the same queue, and the ticketing reply decides
 * which dialog appears; most of these dialogs lead back to FlightActivity. The progress dialog
 * stays up across both calls until a reply or an error dismisses it.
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
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.activity.FlightActivity;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class AirTicketBookTask extends AsyncTask<String, Void, String> {
    Activity activity;
    /**
     * json is the complete booking request body, parsed into a JSONObject in doInBackground;
     * result_index and traceId are only forwarded to the ticketing call.
     */
    String json, result_index;
    /**
     * Filled from the booking reply and then passed into TicketBookingRequest; if a later reply
     * has no passengers or segments, they keep their values from the previous one.
     */
    String traceId, AirLineName, LeadPaxFirstName, LeadPaxLastName, PassangerName;
    ProgressDialog progressDialog;

    VolleySingleton volleySingleton;
    /**
     * Set in doInBackground and reused by TicketBookingRequest, so the ticketing call can only be
     * made after doInBackground has run.
     */
    RequestQueue requestQueue;

    public AirTicketBookTask(Activity activity, String json, String result_index, String traceId, ProgressDialog progressDialog) {
        this.activity = activity;
        this.json = json;
        this.result_index = result_index;
        this.traceId = traceId;
        this.progressDialog = progressDialog;
    }

    @Override
    protected void onPreExecute() {
        // The user cannot cancel the dialog, so every response path has to dismiss it.
        super.onPreExecute();
        progressDialog.setMessage("Please wait..");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Runs on the background thread but only builds and enqueues the request; Volley delivers the
     * listener callbacks on the main thread, which lets them show dialogs. The null result is
     * never used, since onPostExecute is not overridden.
     */
    @Override
    protected String doInBackground(String... strings) {
        volleySingleton = VolleySingleton.getInstance(activity);
        requestQueue = volleySingleton.getRequestQueue();
        String url = ServerUtils.ApiRootUrl + "api/app/Air/Book";

        JsonObjectRequest jsonObjectRequest = null;
        try {
            // Because a body object is supplied, this JsonObjectRequest constructor sends a POST.
            jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(json), new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.d("response", String.valueOf(response));

                    try {
                        // Success is signalled by Content.ResponseCode equal to "0". Keys are
                        // case-sensitive, and this reply uses "ADDINFO" in upper case while the
                        // ticketing reply uses "Addinfo".
                        JSONObject jsonObject = response.getJSONObject("Content");
                        String ResponseCode = jsonObject.getString("ResponseCode");
                        if (ResponseCode.equalsIgnoreCase("0")) {
                            JSONObject jObj = jsonObject.getJSONObject("ADDINFO");
                            JSONObject jsonObject1 = jObj.getJSONObject("Response");
                            String PNR = jsonObject1.getString("PNR");
                            String BookingId = jsonObject1.getString("BookingId");

                            JSONObject FlightItinerary = jsonObject1.getJSONObject("FlightItinerary");
                            JSONObject Fare = FlightItinerary.getJSONObject("Fare");
                            String OfferedFare = Fare.getString("OfferedFare");
                            String PublishedFare = Fare.getString("PublishedFare");
                            // The Passenger array must be present; if it is empty, the loop does
                            // nothing and the name fields keep their earlier values.
                            JSONArray Passenger = FlightItinerary.getJSONArray("Passenger");
                            // The first passenger's names are taken as the lead passenger and
                            // passenger name.
                            for (int i = 0; i < Passenger.length(); i++) {
                                JSONObject jsonObject2 = Passenger.getJSONObject(i);
                                LeadPaxFirstName = jsonObject2.getString("FirstName");
                                LeadPaxLastName = jsonObject2.getString("LastName");
                                PassangerName = LeadPaxFirstName + " " + LeadPaxLastName;
                                break;
                            }

                            // org.json's getBoolean accepts either a JSON boolean or the strings
                            // "true" and "false".
                            boolean IsDomestic = FlightItinerary.getBoolean("IsDomestic");
                            JSONArray Segments = FlightItinerary.getJSONArray("Segments");
                            // Each pass overwrites AirLineName, so the last segment's airline is
                            // sent; for segments flown by airline A and then airline B, B is used.
                            for (int i = 0; i < Segments.length(); i++) {
                                JSONObject jsonObject3 = Segments.getJSONObject(i);
                                JSONObject Airline = jsonObject3.getJSONObject("Airline");
                                AirLineName = Airline.getString("AirlineName");
                            }
                            String Source = FlightItinerary.getString("Source");
                            // The progress dialog is left showing here; the ticketing reply or
                            // error dismisses it.
                            TicketBookingRequest(traceId, result_index, PNR, BookingId, OfferedFare, PublishedFare, LeadPaxFirstName, LeadPaxLastName, PassangerName, IsDomestic, AirLineName, Source);
                        } else {
                            // On a non-zero code, the reply's ADDINFO.Error.ErrorMessage is shown;
                            // if that path is missing, the JSONException handler below shows a
                            // generic message instead.
                            progressDialog.dismiss();
                            JSONObject jObj = jsonObject.getJSONObject("ADDINFO");
                            JSONObject Error = jObj.getJSONObject("Error");
                            String errormsg = Error.getString("ErrorMessage");
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText(errormsg)
                                    .setTitleText("Oops...")
                                    .show();
                        }
                    } catch (JSONException e) {
                        // A JSON error in the response is logged, the progress dialog is
                        // dismissed and an error is shown.
                        e.printStackTrace();
                        progressDialog.dismiss();
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setContentText("Failed!!")
                                .setTitleText("Oops...")
                                .show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A network or HTTP error only dismisses the dialog and logs it; the user sees
                    // no message.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    // The token type and access token come from CommonUtils static fields at the
                    // moment Volley builds the request.
                    headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 60-second timeout. With a maximum retry count of -1, DefaultRetryPolicy has no attempt
        // left after the first failure, so the booking is sent only once.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjectRequest);
        return null;
    }

    /**
     * Called from the booking listener on the main thread; the anonymous request below captures
     * every argument and reads them when Volley builds the form body.
     */
    private void TicketBookingRequest(String traceId, String result_index, String PNR, String BookingId, String OfferedFare, String PublishedFare, String LeadPaxFirstName, String LeadPaxLastName, String PassangerName, boolean IsDomestic, String AirLineName, String Source) {
        String url = ServerUtils.ApiRootUrl + "api/app/Air/TicketNONLCC";

        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("response", String.valueOf(response));
                // The dialog is dismissed as soon as any ticketing reply arrives, before the reply
                // is parsed.
                progressDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject Content = jsonObject.getJSONObject("Content");
                    String ResponseCode = Content.getString("ResponseCode");
                    if (ResponseCode.equalsIgnoreCase("0")) {
                        JSONObject Addinfo = Content.getJSONObject("Addinfo");
                        JSONObject response1 = Addinfo.getJSONObject("Response");
                        String TicketStatus = response1.getString("TicketStatus");
                        // IsPriceChanged is read as a string and compared to "true" ignoring case.
                        // It is checked before TicketStatus, so a price change wins even if the
                        // status would report a ticket.
                        String IsPriceChanged = response1.getString("IsPriceChanged");
                        if (IsPriceChanged.equalsIgnoreCase("true")) {
                            new AlertDialog.Builder(activity)
                                    .setCancelable(false).setTitle("Flight Fare Price Changed...!!")
                                    .setMessage("Please Try With Updated Fare..!! ")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            activity.startActivity(new Intent(activity, FlightActivity.class));
                                            dialog.cancel();
                                        }
                                    })
                                    .setNegativeButton("", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }

                                    }).create().show();
                        } else if (TicketStatus.equalsIgnoreCase("1")) {
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("Ticket Book Successfully!!")
                                    .setTitleText("Wow...")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(activity, FlightActivity.class);
                                            activity.startActivity(intent);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        } else if (TicketStatus.equalsIgnoreCase("2")) {
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("Ticket Processed Successfully,Please Verify From Supporting Team.!!")
                                    .setTitleText("Wow...")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(activity, FlightActivity.class);
                                            activity.startActivity(intent);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        } else if (TicketStatus.equalsIgnoreCase("5")) {
                            new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE)
                                    .setContentText("Ticket Processed Successfully,Please Verify From Supporting Team.!!")
                                    .setTitleText("Wow...")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(activity, FlightActivity.class);
                                            activity.startActivity(intent);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        } else {
                            new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                    .setContentText("Failed!!")
                                    .setTitleText("Oops...")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            Intent intent = new Intent(activity, FlightActivity.class);
                                            activity.startActivity(intent);
                                            sDialog.dismiss();
                                        }
                                    }).show();
                        }
                    } else {
                        progressDialog.dismiss();
                        // For a non-zero code, the message comes from Addinfo.Error.ErrorMessage,
                        // and this dialog does not navigate anywhere.
                        JSONObject Addinfo = Content.getJSONObject("Addinfo");
                        JSONObject Error = Addinfo.getJSONObject("Error");
                        String errormsg = Error.getString("ErrorMessage");
                        new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE)
                                .setContentText(errormsg)
                                .setTitleText("Oops...")
                                .show();
                    }
                } catch (JSONException e) {
                    // A parse failure here is only logged; the progress dialog was already
                    // dismissed, so nothing is shown for it.
                    e.printStackTrace();
                }
            }
        };

        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // As with the booking call, errors only dismiss the dialog and log.
                progressDialog.dismiss();
                Log.e("VOLLEY", error.toString());
            }
        };

        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, stringListener, errorListener) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("TraceId", traceId);
                params.put("ResultIndex", result_index);
                params.put("PNR", PNR);
                params.put("BookingId", BookingId);
                params.put("OfferedFare", OfferedFare);
                params.put("PublishedFare", PublishedFare);
                params.put("LeadPaxFirstName", LeadPaxFirstName);
                params.put("LeadPaxLastName", LeadPaxLastName);
                params.put("PassengerName", PassangerName);
                params.put("isDomastic", String.valueOf(IsDomestic));
                params.put("AirlineName", AirLineName);
                params.put("OptionalServicesCharge", "0");
                params.put("Source", Source);
                params.put("JourneyType", FlightActivity.JourneyType);
                return params;
            }

            @Override
            public String getBodyContentType() {
                // Matches the form encoding that getParams produces, unlike the JSON body of the
                // booking call.
                return "application/x-www-form-urlencoded; charset=UTF-8";
            }
        };

        // Same single-attempt, 60-second policy as the booking request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(60000, -1,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);
    }
}
