/*
 * Runs a bus search screen: the user picks an origin and a destination city from bottom sheets
 * filled from a bundled JSON asset, picks a travel date, and the search button POSTs these to the
 * bus search API through Volley. On success the results are turned into BusBookingModel rows and
 * shown in a RecyclerView; a nonzero error code in the response shows a failure dialog instead.
 * Both city sheets share one city list, one adapter field and this activity's query listener, so
 * only the most recently opened sheet is filtered. An inner AsyncTask can fetch and show the
 * retailer balance.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.BusBookingAdapter;
import vwi.phonepaymoney.com.adapter.BusCityNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.BusModel.BusBookingModel;
import vwi.phonepaymoney.com.model.BusModel.BusCityModel;
import vwi.phonepaymoney.com.model.BusModel.BusSearchRequest;
import vwi.phonepaymoney.com.model.BusModel.BusSearchResponse.BusResultsItem;
import vwi.phonepaymoney.com.model.BusModel.BusSearchResponse.BusSearchResponse;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Acts as the query listener for the search box of each city sheet, so typing in either sheet
 * lands in onQueryTextChange below.
 */
public class BusBookingActivity extends AppCompatActivity implements SearchView.OnQueryTextListener  {
    LinearLayout BusWayLayout,FromBusLayout,ToBusLayout,buslistlayout;
    TextView FromCityCode,FromCityName,ToCityName,ToCityCode,tvBalance;
    EditText Departure_Date;
    int year;
    int month;
    int day;
    Button busSearch;
    RecyclerView BusName;
    BusCityNameAdapter busCityNameAdapter;
    BusBookingAdapter busBookingAdapter;
    /**
     * Shared by the From and To sheets; it is cleared and reloaded from the asset each time either
     * sheet opens, so both sheets see the same list.
     */
    ArrayList<BusCityModel> busCityModels=new ArrayList<>();
    /**
     * Holds the rows of the last successful search; cleared before new results are added.
     */
    ArrayList<BusBookingModel> busBookingModels=new ArrayList<>();
    RequestQueue requestQueue;
    RecyclerView Buslistrecycler;
    /**
     * Static copy of the chosen travel date in yyyy-MM-dd form, set to today in onCreate and
     * updated whenever a date is picked.
     */
    public static String DateOfGerny;
    String shree="Jai Shree Ganeshay Nam:";
    int ssw,ssw1;
    VolleySingleton volleySingleton;
    ProgressDialog progressDialog;
    CardView cardView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_booking);
        // The queue comes from the app-wide singleton, so search requests share one Volley queue
        // with other screens that use it.
        volleySingleton=VolleySingleton.getInstance(this);
        requestQueue=volleySingleton.getRequestQueue();
        BusWayLayout=findViewById(R.id.bus_way_place);
        FromBusLayout=findViewById(R.id.FromLayout);
        ToBusLayout=findViewById(R.id.ToLayout);
        buslistlayout=findViewById(R.id.bus_list_layout);
        FromCityCode=findViewById(R.id.FromCityCode);
        FromCityName=findViewById(R.id.FromCityName);
        ToCityCode=findViewById(R.id.ToCityCode);
        ToCityName=findViewById(R.id.ToCityName);
        Departure_Date=findViewById(R.id.departure_date);
        Buslistrecycler=findViewById(R.id.buslist);
        tvBalance=findViewById(R.id.tvBalance);
        busSearch=findViewById(R.id.bus_search);
        ImageView close=findViewById(R.id.back);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One non-cancelable dialog is shown when a search starts and dismissed in both the
        // success and error listeners; without both dismissals the screen would stay blocked.
        progressDialog=new ProgressDialog(BusBookingActivity.this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);

        // Draws a rounded grey 1-pixel border behind the route box; the SDK check is there because
        // View.setBackground only exists from API 16.
        GradientDrawable showboxTopLayout = new GradientDrawable();
        showboxTopLayout.setCornerRadii(new float[]{5,5,5,5,5,5,5,5});
        showboxTopLayout.setStroke(1,Color.parseColor("#9e9e9e"));
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            BusWayLayout.setBackground(showboxTopLayout);
        }

        // Opens the origin picker: a fresh bottom sheet with a searchable city list tagged "from".
        FromBusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               final BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(BusBookingActivity.this,R.style.BottomSheetDialog);
                bottomSheetDialog.setContentView(R.layout.bus_city_list_layout);


                bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                        // Forces the sheet fully open as soon as it shows, so the list is not cut
                        // off at the peek height.
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                // BusName is reassigned on every open; onQueryTextChange reads its adapter, so
                // filtering always acts on the sheet opened last.
                BusName=bottomSheetDialog.findViewById(R.id.buscitylist);
                SearchView search = bottomSheetDialog.findViewById(R.id.flightsearchView);
                // Routes this sheet's typed text to the activity's onQueryTextChange.
                search.setOnQueryTextListener(BusBookingActivity.this);
                search.setSubmitButtonEnabled(true);
                search.setQueryHint("From Where ??");
                search.clearFocus();
                // The city list is rebuilt from the asset on every open rather than cached between
                // opens.
                try {
                    busCityModels.clear();
                    String jsonFileString = readJSONFromAsset();
                    JSONObject jsonObject = new JSONObject(jsonFileString);
                    JSONArray BusCities = jsonObject.getJSONArray("BusCities");
                    // The loop starts at index 1, so the entry at index 0 of BusCities is never
                    // added; each other entry gives its CityName and CityId.
                    for (int i=1;i<BusCities.length();i++){
                        JSONObject object=BusCities.getJSONObject(i);
                        String CityNAme=object.getString("CityName");
                        String cityCode=object.getString("CityId");
                        busCityModels.add(new BusCityModel(CityNAme,cityCode));

                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                // The adapter gets the sheet and the code and name views of both ends, plus the
                // tag "from"; the search button later reads FromCityCode and ToCityCode as the ids
                // to send.
                busCityNameAdapter=new BusCityNameAdapter(BusBookingActivity.this,busCityModels,bottomSheetDialog,FromCityCode,FromCityName,ToCityCode,ToCityName,"from");
                BusName.setHasFixedSize(true);
                BusName.setLayoutManager(new LinearLayoutManager(BusBookingActivity.this));
                BusName.setAdapter(busCityNameAdapter);
                bottomSheetDialog.show();

            }
        });
        // Opens the destination picker; it repeats the origin steps but tags the adapter with
        // "to".
        ToBusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

               final BottomSheetDialog bottomSheetDialog=new BottomSheetDialog(BusBookingActivity.this,R.style.BottomSheetDialog);
                bottomSheetDialog.setContentView(R.layout.bus_city_list_layout);


                bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        BottomSheetDialog dialog = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                BusName=bottomSheetDialog.findViewById(R.id.buscitylist);
                SearchView search = bottomSheetDialog.findViewById(R.id.flightsearchView);
                search.setOnQueryTextListener(BusBookingActivity.this);
                search.setSubmitButtonEnabled(true);
                search.setQueryHint("From Where ??");
                search.clearFocus();
                try {
                    busCityModels.clear();
                    String jsonFileString = readJSONFromAsset();
                    JSONObject jsonObject = new JSONObject(jsonFileString);
                    JSONArray BusCities = jsonObject.getJSONArray("BusCities");
                    for (int i=1;i<BusCities.length();i++){
                        JSONObject object=BusCities.getJSONObject(i);
                        String CityNAme=object.getString("CityName");
                        String cityCode=object.getString("CityId");
                        busCityModels.add(new BusCityModel(CityNAme,cityCode));

                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                }
                busCityNameAdapter=new BusCityNameAdapter(BusBookingActivity.this,busCityModels,bottomSheetDialog,FromCityCode,FromCityName,ToCityCode,ToCityName,"to");
                BusName.setHasFixedSize(true);
                BusName.setLayoutManager(new LinearLayoutManager(BusBookingActivity.this));
                BusName.setAdapter(busCityNameAdapter);
                bottomSheetDialog.show();
            }
        });
        // The Calendar is captured once at creation, so the date picker always opens on the
        // creation date, not on the date picked last.
        final Calendar c= Calendar.getInstance();

        // The same yyyy-MM-dd pattern is produced by onDateSet, so the date field has one format
        // whether it holds the default date or a picked one.
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
        System.out.println("Today's date is "+format.format(c.getTime()));


        String todayDate=format.format(c.getTime());
        Departure_Date.setText(todayDate);
        DateOfGerny=todayDate;

        Departure_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the date parts from the Calendar captured at creation; c.YEAR is the
                // static Calendar.YEAR constant reached through the instance.
                year=c.get(c.YEAR);
                month=c.get(Calendar.MONTH);
                day=c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog datePickerDialog=new DatePickerDialog(BusBookingActivity.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // month is zero-based; month and day are padded to two digits
                        Departure_Date.setText(year+"-"+((month < 9) ? "0"+(month+1):(month+1))+"-"+((day < 10) ? "0"+day:day));
                        // Keeps the static copy in step with the field; for example, picking month
                        // index 8 and day 5 writes "-09-05" to both.
                        DateOfGerny=Departure_Date.getText().toString().trim();
                    }
                },year,month,day);
                datePickerDialog.show();


            }
        });
        busSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before the request is built, so a failure while building it leaves the
                // dialog on screen.
                progressDialog.show();
                Log.d("doj",DateOfGerny);
                // The city ids are whatever text the code views hold, so if no city has been
                // chosen their initial layout text is sent.
                String OriginId=FromCityCode.getText().toString().trim();
                String DestinationId=ToCityCode.getText().toString().trim();
                // The body uses the date field's text; DateOfGerny is only logged here.
                String DateOfJourney=Departure_Date.getText().toString().trim();

                BusSearchRequest modelSearch=new BusSearchRequest();
                modelSearch.setOriginId(OriginId);
                modelSearch.setDestinationId(DestinationId);
                modelSearch.setDateOfJourney(DateOfJourney);
                modelSearch.setPreferredCurrency("INR");
                JsonObjectRequest request ;
                // Gson serializes the request model to a JSON string, which is then parsed into a
                // JSONObject because that is what JsonObjectRequest takes as its body.
                String push=new Gson().toJson(modelSearch);
                String url = ServerUtils.ApiRootUrl + "api/app/Bus/Search";
                Log.i("sts_url", url);
                try {
                   // With a non-null body and no method given, Volley's JsonObjectRequest sends a
                   // POST.
                   request =new JsonObjectRequest(url, new JSONObject(push), new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            Gson gson=new GsonBuilder().create();
                            // The response JSONObject is turned back into a string so Gson can map
                            // it onto the typed BusSearchResponse.
                            BusSearchResponse BusSearchResponse=gson.fromJson(String.valueOf(response),BusSearchResponse.class);
                            Log.i("booking",String.valueOf(BusSearchResponse));
                            // Success and failure are told apart by this nested error code, not by
                            // HTTP status: 0 means results follow, anything else shows
                            // ErrorMessage in a dialog.
                            int ErrorCode=BusSearchResponse.getContent().getAddinfo().getError().getErrorCode();
                            String  ErrorMessage=BusSearchResponse.getContent().getAddinfo().getError().getErrorMessage();
                            if(ErrorCode!=0){
                                CommonUtils.showFaliedDialog(BusBookingActivity.this, ErrorMessage);
                            }else{
                                // The results area is only made visible once a search returns
                                // error code 0.
                                buslistlayout.setVisibility(View.VISIBLE);
                                busBookingModels.clear();
                               List<BusResultsItem> BusResults=BusSearchResponse.getContent().getAddinfo().getBusResults();
                               // One TraceId covers the whole search and is copied into every row,
                               // along with each result's own ResultIndex.
                               String TraceId= BusSearchResponse.getContent().getAddinfo().getTraceId();
                                for(BusResultsItem model:BusResults){
                                    String ResultIndex=model.getResultIndex();
                                    String TravelName=model.getTravelName();

                                    String BusType=model.getBusType();

                                    int availableSeats=model.getAvailableSeats();

                                    String ArrivalTime=model.getArrivalTime();

                                    String DepartureTime=model.getDepartureTime();

                                    // The shown price is the PublishedPrice taken from each
                                    // result's nested BusPrice object.
                                    float pprice=model.getBusPrice().getPublishedPrice();

                                    boolean ProofRequired = model.isIdProofRequired();

                                    // Results are appended to busBookingModels, which is cleared
                                    // before each successful search's results are added.
                                    busBookingModels.add(new BusBookingModel(TravelName,BusType,availableSeats,ArrivalTime,DepartureTime,pprice,TraceId,ResultIndex,ProofRequired));
                                    Log.d("1",""+busBookingModels);

                                }
                                // A new adapter is built over the refilled list on every
                                // successful search and then set on the RecyclerView.
                                busBookingAdapter=new BusBookingAdapter(BusBookingActivity.this,busBookingModels);
                                busBookingAdapter.notifyItemRangeChanged(0,busBookingAdapter.getItemCount());
                                Buslistrecycler.setLayoutManager(new LinearLayoutManager(BusBookingActivity.this));
                                Buslistrecycler.setAdapter(busBookingAdapter);
                            }
                            }
                    }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // Network or HTTP failures only dismiss the dialog and log; nothing is
                            // shown to the user.
                            Log.e("VOLLEY", error.toString());
                        }
                    }){
                        /** Passing some request headers */
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<>();
                            // The header value is CommonUtils.type, a space, then
                            // CommonUtils.access_token, read when Volley sends the request.
                            headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                            return headers;
                        }
                        @Override
                        public String getBodyContentType() {
                            return "application/json; charset=UTF-8";
                        }

                    };
                } catch (JSONException e) {e.printStackTrace();request=null;}
                // Each attempt may wait 30000 ms; with a retry count below zero, Volley's
                // DefaultRetryPolicy makes no retries after the first attempt times out.
                request.setRetryPolicy(new DefaultRetryPolicy(
                        30000,
                        -1,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(request);
            }
        });

    }


    /**
     * Returning false leaves submit handling to the SearchView; filtering already happens as text
     * changes.
     */
    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
        // Fetches the adapter of the sheet opened last and applies its filter to the typed text on
        // every keystroke.
        busCityNameAdapter= (BusCityNameAdapter) BusName.getAdapter();
        busCityNameAdapter.getFilter().filter(s);
        return true;
    }

    /**
     * Reads the bundled LiveBusCityList.json asset into one string, or returns null if it cannot
     * be opened or read.
     */
    private String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("LiveBusCityList.json");
            // The buffer is sized from available() and filled by one read call, so the whole file
            // is expected in a single read.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8, so city names outside ASCII come through intact.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }
    /**
     * Fetches the retailer balance with HttpURLConnection off the main thread and writes the
     * RemainBal value into the given TextView; VolyBlance does the same fetch through Volley.
     */
    private class MyBalance extends AsyncTask<String, Void, String> {
        Activity activity;
        ProgressDialog progressDialog;
        RequestQueue requestQueue;
        TextView tvBalance;
        /**
         * requestQueue is not set here; only VolyBlance assigns it before use.
         */
        public MyBalance(BusBookingActivity busBookingActivity, ProgressDialog progressDialog, TextView tvBalance) {
            this.activity = busBookingActivity;
            this.progressDialog = progressDialog;
            this.tvBalance=tvBalance;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setMessage("Please wait..");
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            StringBuffer stringBuffer=new StringBuffer();
            HttpURLConnection connection =null;
            String result = null;
            try{
               // The balance URL ends with remid= followed by the current user id, so it relies on
               // CommonUtils.userId being set beforehand.
               URL url=new URL(ServerUtils.ApiHostUrl + ServerUtils.RetailerBalanceUrl + "remid=" + CommonUtils.userId);
                connection= (HttpURLConnection) url.openConnection();
                connection.setRequestProperty("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                int res = connection.getResponseCode();
                Log.d("vbv", String.valueOf(res));

                // Any status other than 200 opens LoginActivity, but the method keeps going; for
                // error statuses getInputStream throws, the catch logs it, and null is returned.
                if (res != 200) {
                    Intent intent = new Intent(activity, LoginActivity.class);
                    activity.startActivity(intent);
                }
                // Reads the body line by line into one string; line breaks are dropped, which JSON
                // parsing does not need.
                InputStream inputStream=new BufferedInputStream(connection.getInputStream());
                BufferedReader reader=new BufferedReader(new InputStreamReader(inputStream));
                String inputLine;
                while((inputLine=reader.readLine())!=null){stringBuffer.append(inputLine);}
                result=stringBuffer.toString();

                // Reads the input stream a second time and throws away every character; result is
                // already set from the first read.
                InputStream in = connection.getInputStream();
                InputStreamReader reader1 = new InputStreamReader(in);
                int data = reader1.read();
                while (data != -1) {
                    data = reader1.read();
                }
            }catch (Exception e){
                e.printStackTrace();

            }finally {
                if (connection!=null){
                    connection.disconnect();
                }
            }

            return result;
        }


        @Override
        protected void onPostExecute(String s) {
            if(progressDialog!=null) {
                progressDialog.dismiss();
            }
                if(s!=null) {
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        // The balance is taken as a string from the top-level RemainBal key; a
                        // missing key throws and is only logged.
                        String RemainBal = jsonObject.getString("RemainBal");
                        tvBalance.setText(RemainBal);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
        }
        /**
         * Volley version of the balance fetch; on success it writes to MainActivity's static
         * tvBalance1 and not to this task's own tvBalance.
         */
        private void VolyBlance() {
            requestQueue= VolleySingleton.getInstance(activity).getRequestQueue();
            try {
                String url = ServerUtils.ApiHostUrl + ServerUtils.RetailerBalanceUrl + "remid=" + CommonUtils.userId;
                StringRequest request = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.i("VOLLEY", response);
                        try {
                            // Dismissed before parsing, so the dialog closes even if the JSON is
                            // malformed.
                            progressDialog.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            String RemainBal = jsonObject.getString("RemainBal");
                            MainActivity.tvBalance1.setText(RemainBal);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        Log.e("VOLLEY", error.toString());
                    }
                }) {
                    /** Passing some request headers */
                    @Override
                    public Map<String, String> getHeaders() throws AuthFailureError {
                        HashMap<String, String> headers = new HashMap<>();
                        headers.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                        return headers;
                    }
                };
                // Builds the retry policy from an initial timeout of 0 and Volley's default retry
                // count and backoff multiplier.
                request.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

                requestQueue.add(request);
            }catch (NullPointerException e){
                e.printStackTrace();
            }catch (Throwable e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Reports a network as present whenever an active NetworkInfo exists; it does not check
     * whether that network is connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nSetWorkInfo = connectivityManager.getActiveNetworkInfo();
        return nSetWorkInfo != null;
    }
}
