/*
 * Collects traveller details for a flight identified by a trace id and a result index, and turns
 * them into a booking request. onCreate reads passenger counts, fares and identifiers from the
 * launching Intent. It builds one form row per passenger in a RecyclerView and sends two POST
 * requests: one loads fare rules for a bottom sheet, the other loads extra services (meals, and
 * baggage on the LCC path) into two spinners. The isLcc flag chooses between the
 * TicketRequestForLcc and OneWayTicketrequest models, between two SSR endpoints and between two
 * booking tasks. On submit, each row is validated in order, turned into a passenger item appended
 * to a shared list, serialized with Gson and passed to TicketBooking, which asks for confirmation
 * first. Spinner selections reach the submit handler through static and instance fields shared by
 * the listeners, the adapter and the handler.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.AirTicketBookTask;
import vwi.phonepaymoney.com.AsyncTask.LccAirTicketBookTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.FareRuleDetailAdapter;
import vwi.phonepaymoney.com.adapter.FlightAireportNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.FlightModel.FareRuleDetailModel;
import vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.LstPaxItem;
import vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.Meal;
import vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.OneWayTicketrequest;
import vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.Seat;
import vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.BaggageItem;
import vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.Fare;
import vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.MealDynamicItem;
import vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.PassengersItem;
import vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.TicketRequestForLcc;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class TravellerInforMationActivity extends Activity {
    /**
     * Selected meal. On the LCC path it is the raw JSON text of a MealDynamic entry or the "-- No
     * Meals --" placeholder; on the non-LCC path it is the text shown in the spinner. The field is
     * static, so every instance of this activity shares it and the value lasts until overwritten.
     */
    public static String PassengerMeals;
    /**
     * Meal code paired with PassengerMeals on the non-LCC path, taken from MealsCode at the same
     * spinner position. The LCC path never writes it.
     */
    public static String PassengerMealsCode;
    /**
     * Selected baggage: the raw JSON text of a Baggage entry, or the "No Excess/Extra Baggage"
     * placeholder stored at index 0. On submit it is parsed back into a BaggageItem for the lead
     * passenger only.
     */
    public static String PassengerBuggage;
    /**
     * Adult, Child and Infants must hold numeric strings, because onCreate passes them to
     * Integer.parseInt to build the passenger rows. A missing or non-numeric extra throws
     * NumberFormatException.
     */
    String Way, Adult, Child, Infants, TraceId, Result_index;
    Spinner buggage, meals;
    TextView baggageRouteLabel, mealRouteLabel, txtFare, sddLabel, mealLabel;
    RecyclerView listView, fare_rule;
    RequestQueue requestQueue;
    FareRuleDetailAdapter fareRuleDetailAdapter;
    ProgressDialog progressDialog;
    Button Flight_Submit;
    ArrayList<FareRuleDetailModel> fareRuleDetailModels = new ArrayList<>();
    /**
     * Labels for the LCC meal spinner. Index 0 is the "-- No Meals --" placeholder, and every
     * later label sits at the same index as its JSON text in MealsObject.
     */
    ArrayList<String> stringArrayList = new ArrayList<>();
    /**
     * JSON text of each LCC meal, index-aligned with stringArrayList so that the spinner position
     * picks the matching object.
     */
    ArrayList<String> MealsObject = new ArrayList<>();
    /**
     * Non-LCC meal codes, added in the same step as their descriptions, so position i in the meal
     * spinner matches code i here.
     */
    ArrayList<String> MealsCode = new ArrayList<>();
    /**
     * JSON text of each LCC baggage option, index-aligned with arrayList, which holds the labels
     * shown in the baggage spinner.
     */
    ArrayList<String> BuggageObjectlist = new ArrayList<>();
    ArrayList<String> result_index_list = new ArrayList<>();
    VolleySingleton volleySingleton;
    /**
     * Baggage labels shown in the spinner. Example: Weight "20" and Price "1500" give "20 KG - RS:
     * 1500".
     */
    ArrayList<String> arrayList = new ArrayList<>();
    OneWayTicketrequest oneWayTicketrequest;
    String BuggageObject;
    String MealObject;
    TravelInformationAdapter1 travelInformationAdapter;
    /**
     * isLcc is read from the Intent and defaults to false. It selects the request model, the SSR
     * endpoint, the passenger key looked up in TicketBooking and the booking task.
     */
    boolean isLcc, isLcc1;
    String Result_index1, TraceId1, FareQuateMod;
    /**
     * Reset to false at the start of each row and set to true only when that row passes every
     * check. A failing row breaks out while it is still false, so after the loop it is true only
     * if the last row passed.
     */
    boolean isReady;
    LinearLayout layout_bg, layout_meal;
    /**
     * Non-LCC passengers gathered across rows during one submit. It is cleared after the request
     * is serialized and after a failed validation, so the next tap starts empty.
     */
    List<LstPaxItem> lstPax = new ArrayList<>();
    RelativeLayout relativeLayout;
    /**
     * Sorted nationality choices with a placeholder at index 0. It is static and feeds each row's
     * nationality spinner.
     */
    public static ArrayList<String> countryName1;
    /**
     * Removes repeated nationality values read from the asset. Because it is static, its entries
     * persist across instances of the activity.
     */
    public static Set<String> hash_Set = new HashSet<>();
    public float basefare;
    float basefare1;
    public float tax;
    float tax1;
    public float fuelTax;
    float fuelTax1, AdditionalTxnFeeOfrd1, AdditionalTxnFeePub1, OfferdFare1, PublishFare1;

    public float PublishFare;
    public float OfferdFare;
    public float AdditionalTxnFeeOfrd, AdditionalTxnFeePub;
    /**
     * Per-passenger base fares from the Intent. The submit handler reads them by row index, so the
     * list needs at least as many entries as there are passenger rows.
     */
    public ArrayList<Float> multibasefare = new ArrayList<>();
    /**
     * Per-passenger taxes, read by row index like multibasefare, with the same size requirement.
     */
    public ArrayList<Float> multitaxfare = new ArrayList<>();
    /**
     * LCC passengers gathered during one submit, cleared under the same rules as lstPax.
     */
    List<PassengersItem> passengers1 = new ArrayList<>();
    /**
     * Title, Gender, countryName and Nationality are written by the row spinner listeners and by
     * the submit loop. The loop reads each row's spinners directly, so at any moment these hold
     * the row read or touched last.
     */
    String Title;
    String Gender;
    String countryName = "";
    String Nationality = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_infor_mation);
        try {
            finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        System.gc();
        listView = findViewById(R.id.passenger_type);
        txtFare = findViewById(R.id.txtfare);
        buggage = findViewById(R.id.buggage);
        meals = findViewById(R.id.meals);
        baggageRouteLabel = findViewById(R.id.od);
        mealRouteLabel = findViewById(R.id.od1);
        sddLabel = findViewById(R.id.sdd);
        mealLabel = findViewById(R.id.sa);
        layout_bg = findViewById(R.id.sdd1);
        layout_meal = findViewById(R.id.dd);
        Flight_Submit = findViewById(R.id.flight_booking_submit);
        // Not cancellable, so the user cannot dismiss it while the SSR request is running. The
        // same dialog is handed to the adapter and to the booking tasks.
        progressDialog = new ProgressDialog(this, ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setCancelable(false);
        volleySingleton = VolleySingleton.getInstance(TravellerInforMationActivity.this);
        requestQueue = volleySingleton.getRequestQueue();
        Intent intent = getIntent();
        Way = intent.getStringExtra("Way");
        Adult = intent.getStringExtra("adult");
        Child = intent.getStringExtra("child");
        Infants = intent.getStringExtra("infants");
        TraceId = intent.getStringExtra("TraceId");
        Result_index = intent.getStringExtra("Result_index");
        // When the extra is absent the value is false, which sends everything down the non-LCC
        // path.
        isLcc = intent.getBooleanExtra("isLcc", false);


        // Trip-level fare parts default to 0 when an extra is absent. The submit handler copies
        // them into each passenger's fare object.
        basefare = intent.getFloatExtra("basefare", 0);
        tax = intent.getFloatExtra("tax", 0);
        fuelTax = intent.getFloatExtra("fuelTax", 0);
        PublishFare = intent.getFloatExtra("PublishFare", 0);
        OfferdFare = intent.getFloatExtra("OfferdFare", 0);
        AdditionalTxnFeeOfrd = intent.getFloatExtra("AdditionalTxnFeeOfrd", 0);
        AdditionalTxnFeePub = intent.getFloatExtra("AdditionalTxnFeePub", 0);
        // getSerializableExtra returns null when the extra is absent, and the per-passenger fare
        // lookups on submit then fail.
        multibasefare = (ArrayList<Float>) getIntent().getSerializableExtra("multiBaseFare");
        multitaxfare = (ArrayList<Float>) getIntent().getSerializableExtra("multiTaxFare");

        // Maps the spinner position straight into BuggageObjectlist, where position 0 is the
        // placeholder. An index outside the list is caught and leaves PassengerBuggage unchanged.
        buggage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                try {
                    PassengerBuggage = BuggageObjectlist.get(i).toString();
                    Log.d("hg", PassengerBuggage);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // On the LCC path this stores the JSON text of the meal at the chosen position, where
        // position 0 is the placeholder. On the non-LCC path it stores the visible description and
        // the code at the same index. Out-of-range positions are caught.
        meals.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                if (isLcc) {
                    try {
                        meals.getItemAtPosition(i).toString();
                        PassengerMeals = MealsObject.get(i).toString();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        PassengerMeals = meals.getItemAtPosition(i).toString();
                        PassengerMealsCode = MealsCode.get(i).toString();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {


            }
        });

        // Fills the nationality set from the "Nationalty" field of the objects in the bundled
        // asset. The set drops repeated values.
        try {
            JSONArray jsonArray = new JSONArray(readJSONFromAsset());
            for (int i = 1; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String NA = jsonObject.getString("Nationalty");

                hash_Set.add(NA);


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        System.out.println(hash_Set);

        countryName1 = new ArrayList<>(hash_Set);

        // Case-insensitive order, so for example "american" sorts before "British" even though
        // plain compareTo would put the uppercase letter first.
        Collections.sort(countryName1, new Comparator<String>() {
            @Override
            public int compare(String name1, String name2) {
                return name1.compareToIgnoreCase(name2);
            }
        });

        // The placeholder is inserted after sorting so it stays first. The submit check rejects it
        // as a nationality.
        countryName1.add(0, "-- Nationality* --");

        // Sends the fare-rule request now and makes the fare text the trigger that opens the rules
        // sheet.
        getFareRule(TraceId, Result_index, txtFare);
        // One label per passenger: adults, then children, then infants. Example: adult "2", child
        // "1", infants "0" gives [adult1, adult2, Child1]. The prefix later decides the pax type,
        // and index 0 is the lead passenger.
        List<String> list = new ArrayList<>();
        for (int i = 1; i <= Integer.parseInt(Adult); i++) {
            list.add("adult" + i + "");
        }
        for (int i = 1; i <= Integer.parseInt(Child); i++) {
            list.add("Child" + i + "");
        }
        for (int i = 1; i <= Integer.parseInt(Infants); i++) {
            list.add("Infants" + i + "");
        }
        Log.d("ad", String.valueOf(list));
        travelInformationAdapter = new TravelInformationAdapter1(this, (ArrayList<String>) list, Flight_Submit, progressDialog);
        listView.setHasFixedSize(true);
        // With the cache size equal to the passenger count, rows that scroll off screen stay in
        // the view cache. This way each entry in boundHolders keeps pointing at that row's own
        // views.
        listView.setItemViewCacheSize(list.size());
        listView.setLayoutManager(new LinearLayoutManager(TravellerInforMationActivity.this));
        listView.setAdapter(travelInformationAdapter);

        // Walks the rows in order and stops at the first unbound or invalid one, showing a toast
        // or a field error for it. Each valid row becomes one passenger appended to passengers1 or
        // lstPax. The request object is rebuilt for every row but always receives the same growing
        // list, so after the last row it holds every passenger.
        Flight_Submit.setOnClickListener(view -> {
            TicketRequestForLcc ticketRequestLcc = new TicketRequestForLcc();
            for (int k = 0; k < list.size(); k++) {


                isReady = false;
                // The holder that onBindViewHolder recorded for this position. Null means the row
                // has never been bound and its fields cannot be read, so the list scrolls to it
                // and the loop stops.
                RecyclerView.ViewHolder viewHolder = travelInformationAdapter.boundHolders.get(k);
                if (viewHolder == null) {
                    listView.scrollToPosition(k);
                    Toast.makeText(TravellerInforMationActivity.this, "Please fill in the details of every passenger", Toast.LENGTH_LONG).show();
                    break;
                }


                TextInputLayout mobileNo1 = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_mobile);
                TextInputLayout email1 = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_email);
                TextInputLayout firstAddressLayout = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_first_address);
                TextInputLayout lastAddresslayout = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_last_address);
                TextInputLayout passportNoLayout = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_passport);
                TextInputLayout passportDateLayout = (TextInputLayout) viewHolder.itemView.findViewById(R.id.txt_input_passport_Expire);


                EditText dobEdit = (EditText) viewHolder.itemView.findViewById(R.id.dob);
                EditText firstNameEdit = (EditText) viewHolder.itemView.findViewById(R.id.first_name);
                EditText lastNameEdit = (EditText) viewHolder.itemView.findViewById(R.id.last_name);
                EditText mobileNoEdit = (EditText) viewHolder.itemView.findViewById(R.id.mobile);
                EditText emailEdit = (EditText) viewHolder.itemView.findViewById(R.id.Email);
                EditText firstAddress = (EditText) viewHolder.itemView.findViewById(R.id.first_address);
                EditText lastAddress = (EditText) viewHolder.itemView.findViewById(R.id.last_address);
                EditText cityName = (EditText) viewHolder.itemView.findViewById(R.id.city);
                EditText passportNo = (EditText) viewHolder.itemView.findViewById(R.id.passport);
                EditText passportDate = (EditText) viewHolder.itemView.findViewById(R.id.passport_expire);
                SearchableSpinner spinner = (SearchableSpinner) viewHolder.itemView.findViewById(R.id.cn_sp);
                Spinner spTitle = (Spinner) viewHolder.itemView.findViewById(R.id.sp_title);
                Spinner spGender = (Spinner) viewHolder.itemView.findViewById(R.id.sp_gender);
                Spinner nationality = (Spinner) viewHolder.itemView.findViewById(R.id.nationality);

                String DOB = dobEdit.getText().toString().trim();
                String fName = firstNameEdit.getText().toString().trim();
                String lName = lastNameEdit.getText().toString().trim();
                String Mobile = mobileNoEdit.getText().toString().trim();
                String Email = emailEdit.getText().toString().trim();
                String ADD = firstAddress.getText().toString().trim();
                String LAdd = lastAddress.getText().toString().trim();
                String City = cityName.getText().toString().trim();
                String passportNo1 = passportNo.getText().toString().trim();
                String passportExpire = passportDate.getText().toString().trim();
                // Reads this row's spinners directly, overwriting whatever the adapter's listeners
                // last stored in these shared fields.
                Title = spTitle.getSelectedItem().toString();
                Gender = spGender.getSelectedItem().toString();
                countryName = spinner.getSelectedItem().toString();
                Nationality = nationality.getSelectedItem().toString();
                // Checks stop at the first failure, in this order: DOB, first and last name,
                // mobile, email and first address (only while their layouts are visible, which is
                // row 0), nationality, city, then passport number and expiry (only while visible).
                // The adapter makes the passport fields visible when the source and destination
                // country codes differ.
                if (DOB.equalsIgnoreCase("")) {
                    Toast.makeText(TravellerInforMationActivity.this, "Please enter your DOB", Toast.LENGTH_LONG).show();
                    break;
                } else if (fName.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please enter your first name", Toast.LENGTH_LONG).show();
                    break;
                } else if (lName.equalsIgnoreCase("")) {
                    Toast.makeText(this, "Please enter your last name", Toast.LENGTH_LONG).show();
                    break;
                } else if (mobileNo1.getVisibility() == View.VISIBLE && Mobile.equalsIgnoreCase("")) {
                    mobileNo1.setError("Please enter your mobile Number.");
                    break;
                } else if (email1.getVisibility() == View.VISIBLE && Email.equalsIgnoreCase("")) {
                    email1.setError("Please Enter Your Valid Email Address.");
                    break;
                } else if (firstAddressLayout.getVisibility() == View.VISIBLE && ADD.equalsIgnoreCase("")) {
                    firstAddressLayout.setError("Please Enter Your First Address.");
                    break;
                } else if (Nationality.equalsIgnoreCase("") || Nationality.equalsIgnoreCase("-- Nationality* --")) {
                    Toast.makeText(TravellerInforMationActivity.this, "please enter your nationality", Toast.LENGTH_LONG).show();
                    break;
                } else if (City.equalsIgnoreCase("")) {
                    Toast.makeText(this, "please enter your City", Toast.LENGTH_LONG).show();
                    break;
                } else if (passportNoLayout.getVisibility() == View.VISIBLE && passportNo1.equalsIgnoreCase("")) {
                    passportNoLayout.setError("Please Enter Your Passport Number..");
                    break;
                } else if (passportDateLayout.getVisibility() == View.VISIBLE && passportExpire.equalsIgnoreCase("")) {
                    passportDateLayout.setError("Please Enter Your Passport Expire Date..");
                    break;
                } else {
                    isReady = true;
                    // Fresh request objects are created for every valid row and only the last ones
                    // survive. They still hold all passengers because each one is given the shared
                    // list.
                    ticketRequestLcc = new TicketRequestForLcc();
                    oneWayTicketrequest = new OneWayTicketrequest();
                    PassengersItem passengersItem = new PassengersItem();
                    LstPaxItem lstPaxItem = new LstPaxItem();

                    if (isLcc) {
                        List<MealDynamicItem> newList = new ArrayList<>();
                        List<BaggageItem> newBaggageList = new ArrayList<>();
                        MealDynamicItem mealDynamicItem = new MealDynamicItem();
                        BaggageItem baggageItem = new BaggageItem();
                        vwi.phonepaymoney.com.model.FlightModel.TicketForLcc.Fare fare = new Fare();
                        // Base fare and tax come from the per-passenger lists at this row's index.
                        // Example: with two adults, row 1 reads multibasefare.get(1).
                        float base = multibasefare.get(k);
                        float tax = multitaxfare.get(k);
                        fare.setBaseFare(base);
                        fare.setTax(tax);
                        // Fuel tax, transaction fees and the offered and published fares are
                        // trip-level values, copied unchanged onto every passenger.
                        fare.setYqTax(fuelTax);
                        fare.setAdditionalTxnFeeOfrd(AdditionalTxnFeeOfrd);
                        fare.setAdditionalTxnFeePub(AdditionalTxnFeePub);
                        fare.setOfferedFare(OfferdFare);
                        fare.setPublishedFare(PublishFare);

                        passengersItem.setFare(fare);

                        passengersItem.setCountryName(countryName);
                        passengersItem.setTitle(Title);
                        passengersItem.setGender(Gender);
                        passengersItem.setDateOfBirth(DOB);
                        passengersItem.setFirstName(fName);
                        passengersItem.setLastName(lName);
                        passengersItem.setContactNo(Mobile);
                        passengersItem.setEmail(Email);
                        passengersItem.setAddressLine1(ADD);
                        passengersItem.setAddressLine2(LAdd);
                        passengersItem.setCity(City);
                        // Every passenger gets the source airport's country code from
                        // FlightAireportNameAdapter, not a code derived from the country chosen in
                        // the row.
                        passengersItem.setCountryCode(FlightAireportNameAdapter.SourceCountryCode);
                        passengersItem.setNationality(Nationality);
                        passengersItem.setPassportNo(passportNo1);
                        passengersItem.setPassportExpiry(passportExpire);

                        String def = list.get(k);

                        // Only the lead passenger (row 0) carries the selected meal and baggage.
                        // Other rows get empty MealDynamicItem and BaggageItem objects.
                        if (k == 0) {

                            passengersItem.setIsLeadPax(true);
                            newList.clear();
                            newBaggageList.clear();
                            JSONObject jsonObject = null;
                            try {
                                // a missing weight does not stop the remaining meal fields from being read
                                try {
                                    jsonObject = new JSONObject(PassengerMeals);
                                    mealDynamicItem.setWeight(jsonObject.getInt("Weight"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // If PassengerMeals is the "-- No Meals --" placeholder, the parse
                                // above fails and jsonObject stays null. The NullPointerException
                                // thrown here is caught below, so an empty MealDynamicItem is
                                // still attached.
                                mealDynamicItem.setAirlineCode(jsonObject.getString("AirlineCode"));
                                mealDynamicItem.setFlightNumber(jsonObject.getString("FlightNumber"));
                                mealDynamicItem.setWayType(jsonObject.getInt("WayType"));
                                mealDynamicItem.setCode(jsonObject.getString("Code"));
                                mealDynamicItem.setDescription(jsonObject.getInt("Description"));
                                mealDynamicItem.setCurrency(jsonObject.getString("Currency"));
                                mealDynamicItem.setPrice(jsonObject.getInt("Price"));
                                mealDynamicItem.setOrigin(jsonObject.getString("Origin"));
                                mealDynamicItem.setDestination(jsonObject.getString("Destination"));
                                mealDynamicItem.setAirlineDescription(jsonObject.getString("AirlineDescription"));
                                mealDynamicItem.setQuantity(jsonObject.getInt("Quantity"));

                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            newList.add(mealDynamicItem);
                            passengersItem.setMealDynamic(newList);

                            try {
                                // The "No Excess/Extra Baggage" placeholder is not a JSON object,
                                // so parsing throws and is caught, and an empty BaggageItem is
                                // attached instead.
                                JSONObject jsonObject1 = new JSONObject(PassengerBuggage);
                                baggageItem.setAirlineCode(jsonObject1.getString("AirlineCode"));
                                baggageItem.setFlightNumber(jsonObject1.getString("FlightNumber"));
                                baggageItem.setWayType(jsonObject1.getInt("WayType"));
                                baggageItem.setCode(jsonObject1.getString("Code"));
                                baggageItem.setDescription(jsonObject1.getInt("Description"));
                                baggageItem.setWeight(jsonObject1.getInt("Weight"));
                                baggageItem.setCurrency(jsonObject1.getString("Currency"));
                                baggageItem.setPrice(jsonObject1.getInt("Price"));
                                baggageItem.setOrigin(jsonObject1.getString("Origin"));
                                baggageItem.setDestination(jsonObject1.getString("Destination"));
                                baggageItem.setAirlineDescription(jsonObject1.getString("AirlineDescription"));
                                // Quantity is read in its own try, so a missing key leaves all the
                                // baggage fields set above intact.
                                try {
                                    baggageItem.setQuantity(jsonObject1.getInt("Quantity"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (NullPointerException e) {
                                e.printStackTrace();
                            }
                            newBaggageList.add(baggageItem);
                            passengersItem.setBaggage(newBaggageList);

                        }
                        else {
                            passengersItem.setIsLeadPax(false);
                            newList.add(mealDynamicItem);
                            passengersItem.setMealDynamic(newList);
                            newBaggageList.add(baggageItem);
                            passengersItem.setBaggage(newBaggageList);
                        }

                        // The label prefix decides the pax type: "adult" gives "1", "Child" gives
                        // "2", "Infants" gives "3". The LCC model takes the type as a string,
                        // while the non-LCC model below takes an int.
                        if (def.contains("adult")) {
                            passengersItem.setPaxType("1");
                        } else if (def.contains("Child")) {
                            passengersItem.setPaxType("2");
                        } else if (def.contains("Infants")) {
                            passengersItem.setPaxType("3");
                        }
                        Log.d("ff", def);
                        passengers1.add(passengersItem);
                        ticketRequestLcc.setPassengers(passengers1);
                        // The trip counts as domestic when the source and destination country
                        // codes match, ignoring case.
                        if (FlightAireportNameAdapter.SourceCountryCode.equalsIgnoreCase(FlightAireportNameAdapter.DestinationCountryCode)) {
                            ticketRequestLcc.setIsDomastic(true);
                        } else {
                            ticketRequestLcc.setIsDomastic(false);
                        }
                        // Journey type comes from a static string on FlightActivity and must parse
                        // as an integer.
                        ticketRequestLcc.setJourneyType(Integer.parseInt(FlightActivity.JourneyType));
                        ticketRequestLcc.setTraceId(TraceId);
                        ticketRequestLcc.setResultIndex(Result_index);
                        ticketRequestLcc.setOfferedFare(OfferdFare);
                        ticketRequestLcc.setPublishedFare(PublishFare);
                    }

                    else {
                        // The non-LCC fare carries only base fare, tax and the two transaction
                        // fees. Fuel tax and the trip totals are not set on it.
                        vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.Fare fare = new vwi.phonepaymoney.com.model.FlightModel.OneWayBookingRequest.Fare();
                        float base = multibasefare.get(k);
                        float tax = multitaxfare.get(k);
                        fare.setBaseFare(base);
                        fare.setTax(tax);
                        fare.setAdditionalTxnFeeOfrd(AdditionalTxnFeeOfrd);
                        fare.setAdditionalTxnFeePub(AdditionalTxnFeePub);
                        lstPaxItem.setFare(fare);
                        // Each passenger gets an empty Seat object.
                        lstPaxItem.setSeat(new Seat());
                        oneWayTicketrequest.setTraceId(TraceId);
                        oneWayTicketrequest.setResultIndex(Result_index);
                        // On this path every passenger gets the same meal code and description
                        // chosen in the single meal spinner.
                        Meal meal = new Meal();
                        meal.setCode(PassengerMealsCode);
                        meal.setDescription(PassengerMeals);
                        lstPaxItem.setMeal(meal);
                        lstPaxItem.setCountryName(countryName);
                        lstPaxItem.setTitle(Title);
                        lstPaxItem.setDateOfBirth(DOB);
                        lstPaxItem.setFirstName(fName);
                        lstPaxItem.setLastName(lName);
                        lstPaxItem.setContactNo(Mobile);
                        lstPaxItem.setEmail(Email);
                        lstPaxItem.setAddressLine1(ADD);
                        lstPaxItem.setAddressLine2(LAdd);
                        lstPaxItem.setCity(City);
                        lstPaxItem.setCountryCode(FlightAireportNameAdapter.SourceCountryCode);
                        lstPaxItem.setNationality(Nationality);
                        lstPaxItem.setPassportNo(passportNo1);
                        lstPaxItem.setPassportExpiry(passportExpire);

                        String def = list.get(k);

                        if (k == 0) {

                            lstPaxItem.setIsLeadPax(true);

                        } else {
                            lstPaxItem.setIsLeadPax(false);

                        }

                        if (def.contains("adult")) {
                            lstPaxItem.setPaxType(1);
                        } else if (def.contains("Child")) {
                            lstPaxItem.setPaxType(2);
                        } else if (def.contains("Infants")) {
                            lstPaxItem.setPaxType(3);
                        }
                        Log.d("ff", def);
                        // "Male" in any case maps to 1; every other value, including "Female",
                        // maps to 2.
                        if (Gender.equalsIgnoreCase("Male")) {
                            lstPaxItem.setGender(1);
                        } else {
                            lstPaxItem.setGender(2);
                        }
                        lstPax.add(lstPaxItem);
                        if (FlightAireportNameAdapter.SourceCountryCode.equalsIgnoreCase(FlightAireportNameAdapter.DestinationCountryCode)) {
                            oneWayTicketrequest.setIsDomastic(true);
                        } else {
                            oneWayTicketrequest.setIsDomastic(false);
                        }
                        oneWayTicketrequest.setLstPax(lstPax);
                    }
                }
            }
            // Booking starts only when isReady shows that the last row, and so every row before
            // it, passed validation.
            if (isReady) {
                if (isLcc) {


                    // The request is turned into a JSON string before the list is cleared, so
                    // clearing does not change what TicketBooking receives. Clearing stops a later
                    // submit from repeating these passengers.
                    String ticketRequestLcc1 = new Gson().toJson(ticketRequestLcc);
                    Log.d("ticketRequestLcc", ticketRequestLcc1);
                    TicketBooking(ticketRequestLcc1, Result_index, TraceId, progressDialog);
                    passengers1.clear();
                } else {
                    String ticketRequestNonLcc = new Gson().toJson(oneWayTicketrequest);
                    Log.d("ticketRequestNonLcc", ticketRequestNonLcc);
                    TicketBooking(ticketRequestNonLcc, Result_index, TraceId, progressDialog);
                    lstPax.clear();

                }
            } else {
                // Drops passengers appended by rows that passed before the failing one, so the
                // next tap rebuilds the list from row 0.
                passengers1.clear();
                lstPax.clear();

                Log.d("I", "I AM HERE");
            }
        });


        getSSRBooking(TraceId, Result_index, isLcc, buggage);
    }


    /**
     * Shows a confirmation listing each traveller's first and last name taken from the
     * "passengers" (LCC) or "lstPax" (non-LCC) array of the serialized request. If a name key is
     * missing, a JSONException is caught and no dialog appears, so nothing is booked. Booking starts only on
     * "Yes", and isLcc chooses which task runs.
     */
    private void TicketBooking(String ticketRequestJson, String result_index1, String traceId1, ProgressDialog progressDialog) {
        Log.d("h1", ticketRequestJson);
        StringBuilder stringBuilder = new StringBuilder();
        try {
            JSONObject jsonObject = new JSONObject(ticketRequestJson);
            // The key must match the name of the passenger list in the JSON built by the submit
            // handler. The model is told by the isLcc field, not by the string itself.
            JSONArray jsonArray = jsonObject.getJSONArray(isLcc ? "passengers" : "lstPax");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                String fName = jsonObject1.getString("firstName");
                String lName = jsonObject1.getString("lastName");
                // Builds one "first last" line per passenger for the dialog message.
                stringBuilder.append(fName + " " + lName + "\n");
            }
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(TravellerInforMationActivity.this);
            // Setting Dialog Title
            alertDialogBuilder.setTitle("Are You Sure??");
// Setting Dialog Message
            alertDialogBuilder.setMessage("Do You Want Book your Ticket...\n" + stringBuilder);
            // Not cancellable, so the dialog closes only through Yes or No.
            alertDialogBuilder.setCancelable(false);
            alertDialogBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The task is chosen by isLcc and gets the same JSON string, result index,
                    // trace id and progress dialog passed in here.
                    if (isLcc) {
                        new LccAirTicketBookTask(TravellerInforMationActivity.this, ticketRequestJson, result_index1, traceId1, progressDialog).execute();
                    } else {
                        new AirTicketBookTask(TravellerInforMationActivity.this, ticketRequestJson, result_index1, traceId1, progressDialog).execute();
                    }

                    dialog.cancel();
                }
            });
            alertDialogBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });
// Showing Alert Message
            AlertDialog alertDialog = alertDialogBuilder.create();
            alertDialog.show();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the text of the "aireportname.json" asset decoded as UTF-8, or null if opening or
     * reading throws IOException.
     */
    private String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("aireportname.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Loads the optional services for the chosen fare and fills the baggage and meal spinners. The
     * LCC path reads per-segment Baggage and MealDynamic arrays; the non-LCC path hides the
     * baggage UI and reads a flat Meal array. Every success, parse-error and network-error path
     * dismisses the progress dialog shown at the start.
     */
    private void getSSRBooking(String traceId, String resultIndex, boolean isLcc1, Spinner buggage) {
        progressDialog.show();
        if (isLcc1) {
            // Trace id and result index travel as query parameters of a POST with no body.
            String url = ServerUtils.ApiRootUrl + "api/app/Air/SSRLCC?TraceId=" + traceId + "&ResultIndex=" + resultIndex;
            Log.d("url", url);
            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {


                    try {
                        // The placeholders go in first so that spinner position 0 means no extra
                        // baggage. BuggageObjectlist receives its placeholder at the same index as
                        // the label list.
                        arrayList.add("No Excess/Extra Baggage");
                        BuggageObjectlist.add(0, "No Excess/Extra Baggage");
                        stringArrayList.add("-- No Meals --");
                        // keeps meal objects aligned with the spinner entries
                        MealsObject.add("-- No Meals --");
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject JOC = jsonObject.getJSONObject("Content");
                        JSONObject JOA = JOC.getJSONObject("Addinfo");
                        JSONArray JAB = JOA.getJSONArray("Baggage");
                        // Baggage is an array of arrays, one inner array per segment. The route
                        // label is overwritten for every option, so it ends up showing the origin
                        // and destination of the last option read.
                        for (int i = 0; i < JAB.length(); i++) {
                            JSONArray JBI = JAB.getJSONArray(i);
                            for (int k = 0; k < JBI.length(); k++) {
                                JSONObject jsonObject1 = JBI.getJSONObject(k);
                                String origin = jsonObject1.getString("Origin");
                                String dest = jsonObject1.getString("Destination");
                                baggageRouteLabel.setText(origin + " --> " + dest);
                                String Weight = jsonObject1.getString("Weight");
                                String Price = jsonObject1.getString("Price");
                                // Options with weight "0" are skipped. The label and the JSON text
                                // are added in the same step, which keeps the two lists
                                // index-aligned.
                                if (!Weight.equalsIgnoreCase("0")) {
                                    arrayList.add(Weight + " KG - RS: " + Price);
                                    BuggageObject = String.valueOf(jsonObject1);
                                    BuggageObjectlist.add(BuggageObject);
                                }
                            }
                        }
                        JSONArray JAM = JOA.getJSONArray("MealDynamic");
                        for (int i = 0; i < JAM.length(); i++) {
                            JSONArray JMI = JAM.getJSONArray(i);
                            for (int k = 0; k < JMI.length(); k++) {
                                JSONObject jsonObject1 = JMI.getJSONObject(k);
                                String origin = jsonObject1.getString("Origin");
                                String dest = jsonObject1.getString("Destination");
                                // Like the baggage label, this ends up showing the route of the
                                // last meal option read.
                                mealRouteLabel.setText(origin + " --> " + dest);
                                String meal = jsonObject1.getString("AirlineDescription");
                                jsonObject1.getString("Code");
                                // Meals with an empty description are skipped, and the label and
                                // the object are added together to keep indices matched.
                                if (!meal.equalsIgnoreCase("")) {
                                    stringArrayList.add(meal);
                                    MealObject = String.valueOf(jsonObject1);
                                    MealsObject.add(MealObject);
                                    Log.d("MO", String.valueOf(MealsObject));


                                }
                            }
                        }
                        progressDialog.dismiss();
                        ArrayAdapter<String> buggageAdapter = new ArrayAdapter<>(TravellerInforMationActivity.this, R.layout.support_simple_spinner_dropdown_item, arrayList);
                        buggage.setAdapter(buggageAdapter);
                        if (stringArrayList.size() == 0) {
                            layout_meal.setVisibility(View.GONE);
                            mealLabel.setVisibility(View.GONE);
                        } else {
                            ArrayAdapter<String> mealAdapter = new ArrayAdapter<>(TravellerInforMationActivity.this, R.layout.support_simple_spinner_dropdown_item, stringArrayList);
                            meals.setAdapter(mealAdapter);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", error.toString());
                    progressDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The header is the token type, a space, then the access token, both read from
                    // CommonUtils at the moment the request is sent.
                    params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        } else {
            // The non-LCC path offers no baggage selection, so the baggage spinner section and
            // both route labels are hidden.
            baggageRouteLabel.setVisibility(View.GONE);
            mealRouteLabel.setVisibility(View.GONE);
            layout_bg.setVisibility(View.GONE);
            sddLabel.setVisibility(View.GONE);
            String url = ServerUtils.ApiRootUrl + "api/app/Air/SSRNonLCC?TraceId=" + traceId + "&ResultIndex=" + resultIndex;
            Log.d("url", url);

            StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {

                    try {
                        // The labels are local to this response, while MealsCode is a field. Both
                        // receive their entries in the same step, so position i in the spinner
                        // matches code i.
                        ArrayList<String> mealList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject(response);
                        JSONObject JOC = jsonObject.getJSONObject("Content");
                        JSONObject JOA = JOC.getJSONObject("Addinfo");
                        JSONArray JAM = JOA.getJSONArray("Meal");
                        for (int i = 0; i < JAM.length(); i++) {
                            JSONObject JMI = JAM.getJSONObject(i);
                            String desc = JMI.getString("Description");
                            String code = JMI.getString("Code");
                            // A description of "0" marks an entry that is left out of both lists.
                            if (!desc.equalsIgnoreCase("0")) {
                                mealList.add(desc);
                                MealsCode.add(code);
                            }
                        }
                        progressDialog.dismiss();
                        ArrayAdapter<String> mealAdapter = new ArrayAdapter<>(TravellerInforMationActivity.this, R.layout.support_simple_spinner_dropdown_item, mealList);
                        meals.setAdapter(mealAdapter);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("VOLLEY", error.toString());
                    progressDialog.dismiss();

                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return params;
                }
            };
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, -1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            requestQueue.add(stringRequest);
        }
    }


    /**
     * Attaches a click handler to the fare text that opens a bottom sheet listing fare rules, then
     * sends the fare-rule request that fills fareRuleDetailModels. The handler and the response
     * share that list, so the sheet shows whatever rules have arrived by the time it is opened.
     */
    public void getFareRule(String traceId, String resultIndex, TextView txtFare) {
        txtFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new sheet and adapter are built on every click, so repeated taps never reuse
                // stale views.
                BottomSheetDialog dialog = new BottomSheetDialog(TravellerInforMationActivity.this, R.style.BottomSheetDialog);
                dialog.setContentView(R.layout.fare_rule_layout);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        BottomSheetDialog d = (BottomSheetDialog) dialog;

                        // design_bottom_sheet is the Material container inside BottomSheetDialog.
                        // Forcing it to STATE_EXPANDED opens the sheet at full height instead of
                        // the peek height.
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet)
                                .setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                fare_rule = dialog.findViewById(R.id.fare_rule);

                ImageView close = dialog.findViewById(R.id.cl);
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View viewRole) {
                        dialog.dismiss();
                    }
                });
                ProgressBar progressBar = dialog.findViewById(R.id.pr);
                progressBar.setVisibility(View.VISIBLE);
                // This is the same list instance the response handler fills, not a copy.
                ArrayList<FareRuleDetailModel> list = fareRuleDetailModels;
                fareRuleDetailAdapter = new FareRuleDetailAdapter(TravellerInforMationActivity.this, list, progressBar);
                fareRuleDetailAdapter.notifyDataSetChanged();
                fare_rule.setHasFixedSize(true);
                fare_rule.setLayoutManager(new LinearLayoutManager(TravellerInforMationActivity.this));
                fare_rule.setAdapter(fareRuleDetailAdapter);
                dialog.show();
            }
        });
        String url = ServerUtils.ApiRootUrl + "api/app/Air/FareRule?TraceId=" + traceId + "&ResultIndex=" + resultIndex;
        Log.d("url", url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    String Origin;
                    String Destination;
                    String FareRuleDetail;
                    // Cleared before refilling, so a repeated response does not duplicate the
                    // rules.
                    fareRuleDetailModels.clear();
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject AIO = jsonObject.getJSONObject("Content");
                    JSONObject AIO1 = AIO.getJSONObject("Addinfo");
                    JSONArray JAFR = AIO1.getJSONArray("FareRules");
                    // Each FareRules entry becomes one model with its origin, destination and rule
                    // text.
                    for (int i = 0; i < JAFR.length(); i++) {
                        JSONObject jsonObject1 = JAFR.getJSONObject(i);
                        Origin = jsonObject1.getString("Origin");
                        Destination = jsonObject1.getString("Destination");
                        FareRuleDetail = jsonObject1.getString("FareRuleDetail");
                        FareRuleDetailModel model = new FareRuleDetailModel(Origin, Destination, FareRuleDetail);
                        fareRuleDetailModels.add(model);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are only logged, so the list keeps its previous contents, which is empty
                // if no response ever arrived.
                Log.e("VOLLEY", error.toString());

            }


        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);

                return params;
            }


        };
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(0, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(stringRequest);

    }


    // Travellers information adapter start here
    public class TravelInformationAdapter1 extends RecyclerView.Adapter<TravelInformationAdapter1.ViewHolder> {
        /**
         * Title choices. A Spinner starts on position 0, so "Mr" is preselected.
         */
        String[] title ={
                "Mr","Mrs","Ms","Miss","Mstr"
        };
        /**
         * Gender choices. The non-LCC request maps "Male" to 1 and the other entry to 2.
         */
        String[] gender ={
          "Male","Female"
        };

        TravellerInforMationActivity context;
        Button flight_Submit;
        ProgressDialog progressDialog;
        private ArrayList<String> list;
        /**
         * Maps each position to the holder most recently bound there, overwritten on every bind. A
         * position missing from the map has never been bound, and the submit handler treats that
         * as an unfilled row.
         */
        HashMap<Integer, ViewHolder> boundHolders = new HashMap<>();

        public TravelInformationAdapter1(TravellerInforMationActivity activity, ArrayList<String> list, Button flight_Submit, ProgressDialog progressDialog) {
            this.context = activity;
            this.list = list;
            this.flight_Submit=flight_Submit;
            this.progressDialog=progressDialog;
        }


        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View views = inflater.inflate(R.layout.travelersdetail, viewGroup, false);
            return new ViewHolder(views);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            boundHolders.put(position, holder);

            String listview_String = list.get(position);

            holder.passengerTypeText.setText(listview_String);
            SearchableSpinner searchableSpinner = holder.searchableSpinner;

            // The country spinner takes its entries from FlightActivity.countryName, while the
            // nationality spinner below uses countryName1 built in onCreate.
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.support_simple_spinner_dropdown_item, FlightActivity.countryName);
            searchableSpinner.setAdapter(adapter);

            searchableSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    countryName = searchableSpinner.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(context,R.layout.support_simple_spinner_dropdown_item,title);
            holder.sp_title.setAdapter(adapter1);
            holder.sp_title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Title=holder.sp_title.getSelectedItem().toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(context,R.layout.support_simple_spinner_dropdown_item,gender);
            holder.sp_gender.setAdapter(adapter2);
            holder.sp_gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Gender=holder.sp_gender.getSelectedItem().toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            ArrayAdapter<String> NA = new ArrayAdapter<>(context,R.layout.support_simple_spinner_dropdown_item,countryName1);
            holder.nationality.setAdapter(NA);
            holder.nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    Nationality=holder.nationality.getSelectedItem().toString();

                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Passport fields are shown when the source and destination country codes differ. That
            // visibility also makes the submit handler require them.
            if (!FlightAireportNameAdapter.SourceCountryCode.equalsIgnoreCase(FlightAireportNameAdapter.DestinationCountryCode))
            {
                holder.passport_input_layout.setVisibility(View.VISIBLE);
                holder.passport_expire_input_layout.setVisibility(View.VISIBLE);
            }

            // Rows after the first hide the contact and address fields, so only the lead passenger
            // enters them and the submit checks skip them on the other rows.
            if (position != 0) {
                holder.mobile_input_layout.setVisibility(View.GONE);
                holder.email_input_layout.setVisibility(View.GONE);
                holder.first_address_input_layout.setVisibility(View.GONE);
                holder.last_address_input_layout.setVisibility(View.GONE);

            }


            holder.dob.setOnClickListener(v -> {
                Log.d("gh", position + "");
                // The picker opens at today's date.
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {

                                // monthOfYear is zero-based, so adding 1 gives the calendar month,
                                // and values below 9 (January to September) get a leading zero.
                                // Example: year 1990, monthOfYear 2, dayOfMonth 5 gives
                                // "1990-03-05"; monthOfYear 10, dayOfMonth 25 gives "1990-11-25".
                                String date = year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                                holder.dob.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            });

            // The passport expiry picker also opens at today's date and writes the same yyyy-MM-dd
            // format as the DOB field.
            holder.PassportDate.setOnClickListener(v -> {
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR);
                int mMonth = c.get(Calendar.MONTH);
                int mDay = c.get(Calendar.DAY_OF_MONTH);

                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view,
                                                  int year, int monthOfYear, int dayOfMonth) {

                                String date = year + "-" + ((monthOfYear < 9) ? "0" + (monthOfYear + 1) : (monthOfYear + 1)) + "-" + ((dayOfMonth < 10) ? "0" + dayOfMonth : dayOfMonth);
                                holder.PassportDate.setText(date);
                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            });

        }


        @Override
        public int getItemCount() {
            // One row per passenger label built in onCreate.
            return list.size();
        }


        /**
         * Looks up the views of one traveller row once per holder. The submit handler finds these
         * same views again by id through itemView, so the ids here and there must match the
         * travelersdetail layout.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView passengerTypeText;
            SearchableSpinner searchableSpinner;
            Spinner sp_title;
            Spinner sp_gender;
            RelativeLayout relativeLayout;
            EditText dob;
            EditText firstName;
            EditText lastName;
            EditText mobile;
            EditText email;
            EditText firstAddress;
            EditText lastAddress;
            EditText City;
            EditText Passport;
            EditText PassportDate;
            TextView addDetail;
            TextView addDetail1;
            Spinner nationality;
            TextInputLayout mobile_input_layout, email_input_layout, first_address_input_layout, last_address_input_layout,passport_input_layout,passport_expire_input_layout;


            public ViewHolder(@NonNull View view) {
                super(view);

                passengerTypeText = view.findViewById(R.id.p_type);
                searchableSpinner = view.findViewById(R.id.cn_sp);
                sp_title = view.findViewById(R.id.sp_title);
                sp_gender = view.findViewById(R.id.sp_gender);
                relativeLayout = view.findViewById(R.id.passenger_count1);
                dob = view.findViewById(R.id.dob);
                firstName = view.findViewById(R.id.first_name);
                lastName = view.findViewById(R.id.last_name);
                mobile = view.findViewById(R.id.mobile);
                email = view.findViewById(R.id.Email);
                firstAddress = view.findViewById(R.id.first_address);
                lastAddress = view.findViewById(R.id.last_address);
                City = view.findViewById(R.id.city);
                Passport = view.findViewById(R.id.passport);
                PassportDate = view.findViewById(R.id.passport_expire);
                addDetail = view.findViewById(R.id.add_detail);
                addDetail1 = view.findViewById(R.id.add_detail1);
                nationality = view.findViewById(R.id.nationality);
                mobile_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_mobile);
                email_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_email);
                first_address_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_first_address);
                last_address_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_last_address);
                passport_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_passport);
                passport_expire_input_layout = (TextInputLayout) view.findViewById(R.id.txt_input_passport_Expire);
            }
        }
    }
}
