/*
 * Builds a flight search form: origin and destination picked from airport lists read from a
 * bundled JSON asset, departure and return dates from date pickers, and traveler counts and cabin
 * class from a bottom sheet. onCreate wires all the views and listeners; each listener reads or
 * writes shared fields such as the three traveler counters, the static JourneyType, ADate and the
 * segments list. The search button reads the chosen city codes back from the TextViews and builds
 * a FlightSearchRequestPOJO with one segment for one way or two for round trip. It serializes the
 * request with Gson and hands it, with the display values, to OneWayFlightFragment through a
 * back-stacked fragment transaction. The segments list is cleared only after serialization, so
 * every search starts from an empty list.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.AsyncTask.NEWBALANCETASK;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.FlightAireportNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.fragment.OneWayFlightFragment;
import vwi.phonepaymoney.com.model.FlightModel.AirportNameModel;
import vwi.phonepaymoney.com.model.FlightModel.FlightSearchRequestPOJO;
import vwi.phonepaymoney.com.model.FlightModel.RequestSegment;

/**
 * Acts as the query listener for the SearchView in whichever airport bottom sheet is open, so
 * typing filters the adapter attached to the current AirportName list.
 */
public class FlightActivity extends AppCompatActivity implements SearchView.OnQueryTextListener
{
    /**
     * Re-pointed to the RecyclerView of the most recently opened airport sheet; onQueryTextChange
     * reads its adapter, so it must be set before any query text arrives.
     */
    RecyclerView AirportName;
    FlightAireportNameAdapter flightAireportNameAdapter;
    /**
     * Static, so the value survives across instances; the search click reads it to decide how many
     * segments to build and whether to open the results fragment.
     */
    public static String JourneyType;
    RequestQueue requestQueue;
    ProgressDialog progressDialog;
    /**
     * Filled from FromCityCode and ToCityCode on each search click and sent both in the request
     * segments and as fragment arguments.
     */
    public String Origincitycode,Destinationcitycode;
    LinearLayout Flight_Way_Layout,checklay,chkfly,specialfly,checklay2;

    /**
     * Static set of country names from the asset; because it is a set, rerunning onCreate adds no
     * duplicates, but entries accumulate for the life of the process.
     */
    public static Set<String> hash_Set = new HashSet<String>();
    /**
     * Rebuilt on every onCreate as a case-insensitively sorted copy of hash_Set.
     */
    public static ArrayList<String> countryName;
    /**
     * Receives the cabin class text when the travelers sheet's Done button is pressed; it is reset
     * to empty each time the sheet opens.
     */
    String ss = "";
    /**
     * year, month and day are reloaded from the calendar captured in onCreate before each date
     * picker opens, so every picker starts at that day rather than at a previously picked date.
     */
    int year;
    int month;
    int day;
    /**
     * Holds the day after the last picked date, formatted yyyy-MM-dd; it starts as tomorrow and is
     * sent to the fragment as "AdvanceDate".
     */
    String ADate;
    ImageView FlightFrom, FlightTo,back;
    RadioButton radio1,radio2;
    TextView FromCityCode, FromCityName, ToCityCode, ToCityName, one_way, round_trip,special,specialToggle;
    LinearLayout from_fly, to_fly;
    ImageView imagefly;
    /**
     * One list shared by both airport sheets; it is cleared and refilled from the asset each time
     * a sheet opens, and the new adapter receives this same list.
     */
    ArrayList<AirportNameModel> airportNameModels = new ArrayList<>();
    /**
     * Filled during a search click and cleared at its end, so it is empty whenever a new search
     * begins.
     */
    ArrayList<RequestSegment> segments = new ArrayList<>();
    int i = 0;
    /**
     * count holds adults, count1 children and count2 infants, as shown by which sheet TextView
     * each updates; TotalCount is their sum and is recomputed at specific steps, so it can briefly
     * lag behind a change.
     */
    int count, count1, count2, TotalCount;
    EditText edtClass;
    EditText edtTravelers;
    EditText Departure_Date, Return_Date;
    CheckBox checkBox;
    Button Flight_Search;
    int strokeColorSecond,strokeColor;
    /**
     * Numeric cabin class code "1" to "6" derived from edtClass text on search; it keeps its
     * previous value if the text matches none of the labels.
     */
    public String FlightCabinClass;
    RadioGroup radioGroup;
    VolleySingleton volleySingleton;


    @SuppressLint("WrongViewCast")
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight);

        String[] textViews={String.valueOf(round_trip),String.valueOf(from_fly)};
        try
        {
            finalize();
        }
        catch (Throwable throwable)
        {
            throwable.printStackTrace();
        }

        JourneyType = "1";  // 1 For One Way  ,  2 For Rond Way

         /// Toggle Menu Visibility ////

        specialToggle=(TextView)findViewById(R.id.sip1);
        // Points the shared balance TextView at this screen's view; the balance task started below
        // receives it and updates it.
        MainActivity.tvBalance1=(TextView)findViewById(R.id.tvBalance);

        one_way = (TextView) findViewById(R.id.oneway);
        round_trip = (TextView) findViewById(R.id.roundtrip);
        from_fly = (LinearLayout) findViewById(R.id.Rj);
        to_fly = (LinearLayout) findViewById(R.id.Uj);
        imagefly = (ImageView) findViewById(R.id.imagefly);
        Flight_Way_Layout = (LinearLayout) findViewById(R.id.flight_way_layout);
        FromCityCode = (TextView) findViewById(R.id.FromCityCode);
        FromCityName = (TextView) findViewById(R.id.FromCityName);
        ToCityCode = (TextView) findViewById(R.id.ToCityCode);
        ToCityName = (TextView) findViewById(R.id.ToCityName);
        specialfly=findViewById(R.id.lkg);
        special=(TextView)findViewById(R.id.specialtrip1);

       chkfly=(LinearLayout)findViewById(R.id.red1);

        Departure_Date = (EditText) findViewById(R.id.departure_date);
        Return_Date = (EditText) findViewById(R.id.edtReturnDate);
        edtTravelers = (EditText) findViewById(R.id.edt_Travlers);
        edtClass = (EditText) findViewById(R.id.edtTravelClass);

        back=(ImageView)findViewById(R.id.back);

        FlightFrom = (ImageView) findViewById(R.id.flightfrom);
        FlightTo = (ImageView) findViewById(R.id.flightto);

         checkBox = (CheckBox) findViewById(R.id.nonstopflight);

        Flight_Search = (Button) findViewById(R.id.flight_search);

        radioGroup=(RadioGroup)findViewById(R.id.radiobutt);

        checklay2=findViewById(R.id.chkbok2);

        checklay=findViewById(R.id.chkbok);

        radio1=(RadioButton)findViewById(R.id.radio1);
        // Checked before the group's listener is attached further down, so this initial state does
        // not toggle checklay or checklay2.
        radio1.setChecked(true);
        radio2=(RadioButton)findViewById(R.id.radio2);

        // Highlights the special tab and reveals its extra views; JourneyType is not changed here,
        // so a search afterwards uses whichever of one way or round trip was last chosen.
        special.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                 special.setBackgroundResource(R.drawable.onetwoway);
                 special.setTextColor(getResources().getColor(R.color.Color_White));
                 one_way.setTextColor(getResources().getColor(R.color.colorPrimary));
                 round_trip.setBackgroundResource(R.drawable.onewaysecond);
                 round_trip.setTextColor(getResources().getColor(R.color.colorPrimary));
                 one_way.setBackgroundResource(R.drawable.onewaysecond);
                 specialfly.setVisibility(View.VISIBLE);
                 specialToggle.setVisibility(View.VISIBLE);

            }
        });

            // Keeps exactly one of checklay and checklay2 visible: radio1 shows checklay, radio2
            // shows checklay2.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
            {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkId)
                {
                       if(checkId==R.id.radio1)
                       {
                           checklay.setVisibility(View.VISIBLE);
                           checklay2.setVisibility(View.GONE);
                       }
                       else if(checkId==R.id.radio2)
                       {
                           checklay2.setVisibility(View.VISIBLE);
                           checklay.setVisibility(View.GONE);
                       }
                }
            });


        // Reveals the radio group together with checklay, matching radio1's initial checked state.
        specialToggle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                radioGroup.setVisibility(View.VISIBLE);
                checklay.setVisibility(View.VISIBLE);
            }
        });

        // Swaps origin and destination; the icon turns by a further 180 degrees relative to its
        // current rotation, so repeated taps keep spinning in the same direction.
        imagefly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagefly.animate().rotation(imagefly.getRotation() - 180).start();

                String OrigionCityName = FromCityName.getText().toString();
                String destinationCityName = ToCityName.getText().toString();
                String OrigionCityCode = FromCityCode.getText().toString();
                String destinationCityCode = ToCityCode.getText().toString();


                // Each exchange goes through a temporary string so the first setText does not
                // overwrite the value still needed for the second view.
                String TempFromCityName = FromCityName.getText().toString();
                FromCityName.setText(ToCityName.getText().toString());
                ToCityName.setText(TempFromCityName);

                String TempFromCityode = FromCityCode.getText().toString();
                FromCityCode.setText(ToCityCode.getText().toString());
                ToCityCode.setText(TempFromCityode);

            }
        });

       // Passed to the balance task below, which receives it together with the balance view.
       progressDialog = new ProgressDialog(this, 0);
        // The queue comes from a singleton built on the application context, so it outlives this
        // activity.
        volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            // Disabling the soft keyboard lets a tap on the date fields open only the date picker
            // dialog.
            Departure_Date.setShowSoftInputOnFocus(false);
            Return_Date.setShowSoftInputOnFocus(false);
        }
        else
            {
            Departure_Date.setShowSoftInputOnFocus(false);
            Return_Date.setShowSoftInputOnFocus(false);
        }

        // The form starts with one adult and no children or infants, so the travelers field shows
        // 1.
        count = 1;
        TotalCount = count + count1 + count2;
        edtTravelers.setText(TotalCount+"");
        // Every class label carries a trailing newline; the search click compares against the same
        // "label\n" strings, so changing the suffix in one place breaks the cabin class mapping.
        edtClass.setText("ALL"+"\n");

        try
        {
            // The loop starts at index 1, so element 0 of the asset array is never read.
            JSONArray jsonArray = new JSONArray(readJSONFromAsset());
            for (int i = 1; i < jsonArray.length(); i++)
            {
                JSONObject jsonobject = jsonArray.getJSONObject(i);

                // getString throws JSONException on a missing key, which ends the loop and keeps
                // only the countries read so far.
                String country = jsonobject.getString("Country name");

                hash_Set.add(country);
                }

           } catch (JSONException e)
            {
               e.printStackTrace();
             }

        System.out.println(hash_Set);

                countryName = new ArrayList<>(hash_Set);  // Set To ArrayList
                // Compares ignoring case, so "india" and "Italy" sort as "india" before "Italy"
                // because n comes before t.
                Collections.sort(countryName, new Comparator<String>()
                {
                 @Override
                 public int compare(String string1, String string2)
                  {
                        return string1.compareToIgnoreCase(string2);
                   }
             });

            // With an active network the balance is fetched; otherwise ErrorActivity is started on
            // top while this activity stays on the back stack.
            if (isNetworkAvailable())
            {

                NEWBALANCETASK newbalancetask=new NEWBALANCETASK(FlightActivity.this,progressDialog,MainActivity.tvBalance1);
                newbalancetask.execute();
            }

            else
                {
                Intent it1=new Intent(FlightActivity.this,ErrorActivity.class);
                startActivity(it1);
            }


        // White rounded box with a thin gray border for the from and to panels; the eight radii
        // are x,y pairs for the four corners.
        GradientDrawable shape =  new GradientDrawable();

        shape.setColor(Color.parseColor("#FFFFFF"));
        shape.setCornerRadii(
        new float[] {5, 5, 5, 5, 5, 5, 5, 5});
        shape.setStroke(1, Color.parseColor("#9e9e9e"));   // Gray color code

        // setBackground exists only from API 16, so older devices use the deprecated
        // setBackgroundDrawable; the one drawable instance is shared by both panels.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            from_fly.setBackgroundDrawable(shape); to_fly.setBackgroundDrawable(shape);
        }
        else {
            from_fly.setBackground(shape); to_fly.setBackground(shape);
        }

        // One way is the initial selection, matching JourneyType "1" set above.
        one_way.setTextColor(Color.parseColor("#FFFFFF"));
        one_way.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Switching to one way clears the return date, so a later round trip shows its
                // default again.
                JourneyType = "1";
                one_way.setTextColor(getResources().getColor(R.color.Color_White));

                round_trip.setBackgroundResource(R.drawable.onewaysecond);
                round_trip.setTextColor(getResources().getColor(R.color.colorPrimary));

                special.setBackgroundResource(R.drawable.onewaysecond);
                one_way.setBackgroundResource(R.drawable.onetwoway);
                special.setTextColor(getResources().getColor(R.color.colorPrimary));
                imagefly.setImageResource(R.drawable.flydubln);

                specialfly.setVisibility(View.GONE);
                // set text is Empty //
                Return_Date.setText("");
            }
        });




            // Captured once when the screen is created; both date pickers open at this day.
            final Calendar c = Calendar.getInstance();
            SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd");  // Set your date format
            System.out.println("Today's date is " + dfDate.format(c.getTime()));

          // The departure field defaults to today in yyyy-MM-dd, the format the request segments
          // carry.
          String TodayDate= dfDate.format(c.getTime());

           Departure_Date.setText(TodayDate);

        // Tomorrow is computed once here; it seeds ADate and becomes the default return date when
        // round trip is chosen.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        String tomorrowDate = dfDate.format(calendar.getTime());
        ADate = tomorrowDate;

            // Formats today as abbreviated month, year and weekday name; the result and the
            // weekday below are only printed to the log.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy EEEE", Locale.ENGLISH);
            SimpleDateFormat dfDate1 = new SimpleDateFormat("yyyy-MM-dd");  // Set your date format
            Date date = null;
            try
            {
                date = dfDate1.parse(TodayDate);
            }
            catch (ParseException e)
            {
                e.printStackTrace();
            }
            String monthName = sdf.format(date);

           System.out.println("Month :" + monthName);

            SimpleDateFormat dayDateFormat = new SimpleDateFormat("EEEE");  // Set your date format
            Date date2 = new Date();
            String dayOfTheWeek = dayDateFormat.format(date2);

          System.out.println("Month1 :" + dayOfTheWeek);

        round_trip.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Round trip sets JourneyType "2" and fills the return date with tomorrow as
                // computed in onCreate, not the day after the chosen departure.
                JourneyType = "2";
               round_trip.setTextColor(getResources().getColor(R.color.Color_White));

                one_way.setTextColor(getResources().getColor(R.color.colorPrimary));
                one_way.setBackgroundResource(R.drawable.onewaysecond);

                round_trip.setBackgroundResource(R.drawable.onetwoway);
                imagefly.setImageResource(R.drawable.flydubln);
                special.setBackgroundResource(R.drawable.onewaysecond);
                special.setTextColor(getResources().getColor(R.color.colorPrimary));
                specialfly.setVisibility(View.GONE);

               Return_Date.setText(tomorrowDate);
            }
        });



        Departure_Date.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog =new DatePickerDialog(FlightActivity.this, new DatePickerDialog.OnDateSetListener()
                {

                    @Override
                    public void onDateSet(DatePicker view, int
                            year, int monthOfYear, int dayOfMonth)
                    {
                        // monthOfYear is zero-based, so the test is against 9: monthOfYear 8
                        // prints "09" and monthOfYear 9 prints "10"; days below 10 get a leading
                        // zero, so monthOfYear 0 with dayOfMonth 5 ends in "-01-05".
                        String FromDate = (new StringBuilder().append(year).append("-").append(monthOfYear < 9 ? "0" + (monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth)).toString());
                        Departure_Date.setText(FromDate);
                        // Stores the day after the chosen departure; nextDay lets Calendar roll
                        // over month and year ends.
                        ADate = nextDay(year, monthOfYear, dayOfMonth);

                          Log.d("dda",ADate);
                    }

                }, year, month, day);

                    dialog.show();

            }
        });

        // Opens the return date picker; like the departure picker it starts at the day captured in
        // onCreate, with no lower bound set from the departure date.
        Return_Date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                final GradientDrawable shape =  new GradientDrawable();
                shape.setStroke(1, strokeColor);
                shape.setCornerRadii(
                        new float[] {5, 5, 5, 5, 5, 5, 5, 5});

                int sdk = android.os.Build.VERSION.SDK_INT;

                imagefly.setImageResource(R.drawable.flydubln);

                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH);
                day = c.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog dialog =new DatePickerDialog(FlightActivity.this, new DatePickerDialog.OnDateSetListener()
                {

                    @Override
                    public void onDateSet(DatePicker view, int
                            year, int monthOfYear, int dayOfMonth)
                    {
                        String returnDate = (new StringBuilder().append(year).append("-").append(monthOfYear < 9 ? "0" + (
                                monthOfYear + 1) : (monthOfYear + 1)).append("-").append(dayOfMonth < 10 ? "0" + (dayOfMonth) : (dayOfMonth)).toString());
                        Return_Date.setText(returnDate);
                        // Also overwrites ADate, so whichever date was picked last decides the
                        // "AdvanceDate" sent to the fragment.
                        ADate = nextDay(year, monthOfYear, dayOfMonth);

                        Log.d("dda",ADate);
                    }

                }, year, month, day);

                dialog.show();

            }
        });

        edtClass.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Handler handler = new Handler();
                // Class is chosen inside the travelers sheet, so tapping the class field opens
                // that sheet after a 500 ms delay on the main thread.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        edtTravelers.performClick();
                    }
                }, 500);

            }
        });


        edtTravelers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v)
            {

                // Non-cancelable, so back and outside taps do nothing; the sheet closes only
                // through Done once its checks pass.
                final BottomSheetDialog dialog = new BottomSheetDialog(FlightActivity.this,  R.style.BottomSheetDialog);
                dialog.setContentView(R.layout.travelers_layout);
                dialog.setCancelable(false);

                // Each opening resets the counts to one adult, zero children and zero infants and
                // writes 1 into the travelers field, discarding earlier choices.
                ss= "";
                count=1;
                count1=0;
                count2 = 0;


                TotalCount=count+count1+count2;

                // Forces the sheet fully expanded once shown so all counters and class options are
                // visible without dragging.
                dialog.setOnShowListener(new DialogInterface.OnShowListener()
                {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet)
                                .setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });

                edtTravelers.setText(TotalCount+"");


                final TextView text_count_adults = (TextView) dialog.findViewById(R.id.count_adults);
                final TextView text_count_child = (TextView) dialog.findViewById(R.id.count_chiled);
                final TextView text_count_infants = (TextView) dialog.findViewById(R.id.count_infants);

                // One oval drawable with a black 2 px border is shared by all six plus and minus
                // buttons.
                int strokecolor = Color.parseColor("#000000");
                final GradientDrawable shape =  new GradientDrawable();
                shape.setShape(GradientDrawable.OVAL);
                shape.setStroke(2, strokecolor);
                final ImageView adm = (ImageView) dialog.findViewById(R.id.adm);//Adult minus
                final ImageView adm1 = (ImageView)dialog.findViewById(R.id.adm1);
                final ImageView adm2 = (ImageView)dialog.findViewById(R.id.adm2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    adm.setBackground(shape);
                    adm1.setBackground(shape);
                    adm2.setBackground(shape);
                }


                final ImageView adp = (ImageView) dialog.findViewById(R.id.adp);//Adult plus
                final ImageView adp1 = (ImageView) dialog.findViewById(R.id.adp1);
                final ImageView adp2 = (ImageView) dialog.findViewById(R.id.adp2);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                {
                    adp.setBackground(shape);
                    adp1.setBackground(shape);
                    adp2.setBackground(shape);
                }


                final TextView txt = (TextView) dialog.findViewById(R.id.done);
                final TextView waring=(TextView)dialog.findViewById(R.id.warning);
                final TextView waring1=(TextView)dialog.findViewById(R.id.warning1);



                // Decrements adults down to 0; reaching 0 is allowed here, and Done then refuses
                // to close with a warning.
                adm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {



                        TotalCount=count+count1+count2;
                        if (count == 0 && count ==0) {


                        } else {
                            count--;
                            text_count_adults.setText(String.valueOf(count));
                        }

                    }
                });

                // Adults rise only while the three counts total less than 9: with 2 adults, 3
                // children and 4 infants the total is 9 and the tap only shows a toast.
                adp.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {


                        TotalCount=count+count1+count2;
                        if (TotalCount==9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        }
                       else if (count == 0)
                        {
                            ++count;
                            text_count_adults.setText(String.valueOf(count));
                        }
                        else if (count >= 9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        }
                        else if ( count < 9 && count != 0) {
                            ++count;
                            text_count_adults.setText(String.valueOf(count));
                        }
                    }
                });


                // Decrements children down to 0; TotalCount is not recomputed here and is
                // refreshed by the next plus tap.
                adm1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {

                        if (count1 == 0 && count1 ==0) {


                        } else {
                            count1--;
                            text_count_child.setText(String.valueOf(count1));
                        }
                    }
                });

                // Same cap as adults: a child is added only while the total of all three counts is
                // below 9.
                adp1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {


                        TotalCount=count+count1+count2;
                        if (TotalCount==9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        }

                        else if (count1 == 0)
                        {
                            ++count1;
                            text_count_child.setText(String.valueOf(count1));
                        }
                        else if (count1 >= 9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        } else if (count1 < 9 && count1 != 0) {
                            ++count1;
                            text_count_child.setText(String.valueOf(count1));
                        }
                    }
                });

                // Decrements infants down to 0.
                adm2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view)
                    {


                        TotalCount=count+count1+count2;
                        if (count2 == 0 && count2 ==0) {


                        } else {
                            count2--;
                            text_count_infants.setText(String.valueOf(count2));
                        }
                    }
                });

                // Besides the total cap of 9, infants may not reach more than the adult count:
                // with 2 adults and 2 infants the next tap is refused by the count2 >= count
                // check.
                adp2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {


                        TotalCount=count+count1+count2;

                        if (TotalCount==9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        }
                        else if (count2 >= count)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        }

                        else if (count2 == 0)
                        {
                            ++count2;
                            text_count_infants.setText(String.valueOf(count2));
                        }
                        else if (count2 >= 9)
                        {
                            Toast.makeText(FlightActivity.this, "", Toast.LENGTH_LONG).show();
                        } else if (count2 < 9 && count2 != 0) {
                            ++count2;
                            text_count_infants.setText(String.valueOf(count2));
                        }
                    }
                });

                // Each option writes its label with the trailing newline into edtClass; the search
                // click turns that label into the numeric cabin class.
                final RadioGroup rg = (RadioGroup) dialog.findViewById(R.id.myRadioGroup);

                rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                {


                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId)
                    {
                        if (checkedId == R.id.aec)
                        {
                            edtClass.setText("ALL" + "\n");
                        } else if (checkedId == R.id.ec) {
                            edtClass.setText("Economy" + "\n");
                        } else if (checkedId == R.id.pec) {
                            edtClass.setText("Premium Economy" + "\n");
                        } else if (checkedId == R.id.bc) {
                            edtClass.setText("Business" + "\n");
                        } else if (checkedId == R.id.pbc) {
                            edtClass.setText("Premium Business" + "\n");
                        } else if (checkedId == R.id.fbc) {
                            edtClass.setText("First" + "\n");
                        }
                    }
                });

                if (TotalCount==0)

                {
                    dialog.setCancelable(false);
                }

                // Checks run in order: more infants than adults, then empty class text, then zero
                // adults; a minus tap on adults can create the first case, for example 1 adult and
                // 1 infant becoming 0 adults.
                txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        ss=edtClass.getText().toString();


                        if (count2 > count)
                        {
                            waring.setText("No. Of Infants can not exceed the no. of adults");
                            waring.setVisibility(View.VISIBLE);
                            waring1.setVisibility(View.GONE);
                        }

                        else if (ss.equalsIgnoreCase("") )
                            {
                                waring1.setVisibility(View.VISIBLE);
                                waring1.setText("Choose Your Class");
                                waring.setVisibility(View.GONE);
                            }
                         else if (count==0) {

                            waring.setText("You Are Not Added The No OF Travellers");
                            waring.setVisibility(View.VISIBLE);
                            waring1.setVisibility(View.GONE);

                        } else
                        {
                            // On success the total is written with a trailing space and the sheet
                            // is dismissed; the counts themselves stay in the fields for the
                            // search click.
                            TotalCount=count+count1+count2;
                            edtTravelers.setText(TotalCount + " ");
                            dialog.dismiss();
                        }

                    }
                });
                dialog.show();

            }
        });




        // Opens the origin picker; the airport list is re-read from the asset on every opening.
        from_fly.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {

                final BottomSheetDialog dialog = new BottomSheetDialog(FlightActivity.this,  R.style.BottomSheetDialog);
                dialog.setContentView(R.layout.flight_list_layout);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet)
                                .setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });

                // Re-points the shared field so onQueryTextChange filters this sheet's list.
                AirportName = (RecyclerView) dialog.findViewById(R.id.AirportNameRecycler);
                SearchView flightsearchView = (SearchView) dialog.findViewById(R.id.flightsearchView);
                flightsearchView.setOnQueryTextListener(FlightActivity.this);
                flightsearchView.setSubmitButtonEnabled(true);
                flightsearchView.setQueryHint("From Where ??");
                flightsearchView.clearFocus();

                try {

                    // Cleared first because the same list is shared with the destination sheet and
                    // would otherwise collect duplicates.
                    airportNameModels.clear();

                    JSONArray jsonArray = new JSONArray(readJSONFromAsset());
                    // As with the country names, element 0 of the asset array is skipped.
                    for (int i = 1; i < jsonArray.length(); i++) {

                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        // Keys must match the asset's field names exactly; a missing key throws
                        // JSONException, which ends the loop and leaves only the airports read so
                        // far.
                        String AirportName = jsonobject.getString("Airport Name");
                        String AirportCode = jsonobject.getString("Aiport Code");
                        String CityName = jsonobject.getString("City Name");
                        String CityCode = jsonobject.getString("City Code");
                        String CountryName = jsonobject.getString("Country name");
                        String CountryCode = jsonobject.getString("Country Code");
                        String CountryNationality = jsonobject.getString("Nationalty");
                        String CoutryCurrency = jsonobject.getString("Currency");

                        airportNameModels.add(new AirportNameModel(AirportName, AirportCode, CityName, CityCode, CountryName, CountryCode, CountryNationality, CoutryCurrency));
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


                // The adapter receives the origin views and the "from" tag, so a chosen row fills
                // the origin code, name and icon and is given this dialog.
                flightAireportNameAdapter = new FlightAireportNameAdapter(FlightActivity.this,
                        airportNameModels,
                        dialog,
                        FromCityCode,
                        FromCityName,
                        FlightFrom,
                        "from");


                // Each opening builds a new adapter and layout manager for the freshly inflated
                // sheet.
                AirportName.setHasFixedSize(true);
                AirportName.setLayoutManager(new LinearLayoutManager(FlightActivity.this));
                AirportName.setAdapter(flightAireportNameAdapter);
                dialog.show();

            }
        });

        // Mirror of the origin picker, wired to the destination views with the "to" tag and its
        // own query hint.
        to_fly.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {

                final BottomSheetDialog dialog = new BottomSheetDialog(FlightActivity.this,  R.style.BottomSheetDialog);
                dialog.setContentView(R.layout.flight_list_layout);
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet)
                                .setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });

                AirportName = (RecyclerView) dialog.findViewById(R.id.AirportNameRecycler);
                SearchView flightsearchView = (SearchView) dialog.findViewById(R.id.flightsearchView);
                flightsearchView.setOnQueryTextListener(FlightActivity.this);
                flightsearchView.setSubmitButtonEnabled(true);
                flightsearchView.setQueryHint("To Where ??");
                flightsearchView.clearFocus();

                try {

                    // Clearing the shared list here also empties the list referenced by any
                    // earlier origin adapter.
                    airportNameModels.clear();

                    JSONArray jsonArray = new JSONArray(readJSONFromAsset());
                    for (int i = 1; i < jsonArray.length(); i++) {

                        JSONObject jsonobject = jsonArray.getJSONObject(i);

                        String AirportName = jsonobject.getString("Airport Name");
                        String AirportCode = jsonobject.getString("Aiport Code");
                        String CityName = jsonobject.getString("City Name");
                        String CityCode = jsonobject.getString("City Code");
                        String CountryName = jsonobject.getString("Country name");
                        String CountryCode = jsonobject.getString("Country Code");
                        String CountryNationality = jsonobject.getString("Nationalty");
                        String CoutryCurrency = jsonobject.getString("Currency");

                        airportNameModels.add(new AirportNameModel(AirportName, AirportCode, CityName, CityCode, CountryName, CountryCode, CountryNationality, CoutryCurrency));
                    }
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }


                flightAireportNameAdapter = new FlightAireportNameAdapter(FlightActivity.this,
                        airportNameModels,
                        dialog,
                        ToCityCode,
                        ToCityName,
                        FlightTo,
                        "to");

                AirportName.setHasFixedSize(true);
                AirportName.setLayoutManager(new LinearLayoutManager(FlightActivity.this));
                AirportName.setAdapter(flightAireportNameAdapter);
                dialog.show();
            }
        });


        Flight_Search.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View view)
            {

                // The code TextViews still hold their placeholder labels until an airport is
                // chosen, so "From" and "To" below mark a missing selection.
                Origincitycode = FromCityCode.getText().toString();  //Origion City Code
                Destinationcitycode = ToCityCode.getText().toString(); // Destination City Code

                // Compared case-insensitively; a missing origin is reported first, so with both
                // missing only the departure message appears.
                if (Origincitycode.equalsIgnoreCase("From"))
                {

                    ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);

                    // Inflated against the content root only to resolve layout parameters;
                    // attachToRoot is false so the AlertDialog owns the view.
                    View view1 = LayoutInflater.from(FlightActivity.this).inflate(R.layout.my_flight_dialog, viewGroup, false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(FlightActivity.this);

                    TextView messageText = view1.findViewById(R.id.msg);
                    ImageView spectacleimg=view1.findViewById(R.id.img);

                    spectacleimg.setImageResource(R.drawable.departures);

                    messageText.setText("Please Select Your Departure Flight.!!!");

                    builder.setView(view1);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    Button buttonOk = view1.findViewById(R.id.buttonOk);
                    buttonOk.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            alertDialog.dismiss();
                        }
                    });
                }
                else if (Destinationcitycode.equalsIgnoreCase("To"))
                {
                    ViewGroup viewGroup = (ViewGroup) findViewById(android.R.id.content);

                    View view1 = LayoutInflater.from(FlightActivity.this).inflate(R.layout.my_flight_dialog, viewGroup, false);

                    AlertDialog.Builder builder = new AlertDialog.Builder(FlightActivity.this);

                    Button buttonOk = view1.findViewById(R.id.buttonOk);
                    ImageView spectacleimg=view1.findViewById(R.id.img);

                    spectacleimg.setImageResource(R.drawable.arrivals);

                    TextView messageText = view1.findViewById(R.id.msg);
                    messageText.setText("Please Select Your Arrival Flight.!!!");

                    builder.setView(view1);
                    final AlertDialog alertDialog = builder.create();
                    alertDialog.show();

                    buttonOk.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            alertDialog.dismiss();
                        }
                    });
                }

                else
                {
                    String OrigionCityName = FromCityName.getText().toString();
                    String destinationCityName = ToCityName.getText().toString();
                    String FlightCLs = edtClass.getText().toString();

                    // Each label includes the trailing newline written by the class options;
                    // "ALL\n" maps to "1" and "First\n" to "6".
                    if (FlightCLs.equalsIgnoreCase("ALL" + "\n"))
                    {
                        FlightCabinClass = "1";
                    } else if (FlightCLs.equalsIgnoreCase("Economy" + "\n"))
                    {
                        FlightCabinClass = "2";
                    } else if (FlightCLs.equalsIgnoreCase("Premium Economy" + "\n"))
                    {
                        FlightCabinClass = "3";
                    } else if (FlightCLs.equalsIgnoreCase("Business" + "\n"))
                    {
                        FlightCabinClass = "4";
                    } else if (FlightCLs.equalsIgnoreCase("Premium Business" + "\n"))
                    {
                        FlightCabinClass = "5";
                    } else if (FlightCLs.equalsIgnoreCase("First" + "\n")) {
                        FlightCabinClass = "6";
                    }


                    String DDate = Departure_Date.getText().toString();
                    String RDate = Return_Date.getText().toString();

                    // OBJECT OF FlightSearchRequestPOJO
                    FlightSearchRequestPOJO flightSearchRequestPOJO = new FlightSearchRequestPOJO();
                    RequestSegment requestSegment = new RequestSegment();
                    RequestSegment requestSegment2 = new RequestSegment();

                    // One way builds a single segment whose preferred departure and arrival times
                    // are both the departure date.
                    if (JourneyType.equalsIgnoreCase("1"))
                    {
                        requestSegment.setOrigin(Origincitycode);
                        requestSegment.setDestination(Destinationcitycode);
                        requestSegment.setFlightCabinClass(FlightCabinClass);
                        requestSegment.setPreferredDepartureTime(DDate);


                        if (JourneyType.equalsIgnoreCase("1"))
                        {
                            requestSegment.setPreferredArrivalTime(DDate);
                        } else
                        {
                            requestSegment.setPreferredArrivalTime(RDate);
                        }


                        segments.add(requestSegment);
                    } else if (JourneyType.equalsIgnoreCase("2"))
                    {

                        // Round trip builds two segments: index 0 flies origin to destination on
                        // the departure date, index 1 flies back on the return date; segments is
                        // empty here, so add at 0 then 1 is valid.
                        for (int i = 0; i < 2; i++)
                        {

                            if (i == 0)
                            {
                                requestSegment.setOrigin(Origincitycode);
                                requestSegment.setDestination(Destinationcitycode);
                                requestSegment.setFlightCabinClass(FlightCabinClass);
                                requestSegment.setPreferredDepartureTime(DDate);
                                requestSegment.setPreferredArrivalTime(DDate);
                                segments.add(i, requestSegment);
                            } else if (i == 1)
                            {

                                requestSegment2.setOrigin(Destinationcitycode);
                                requestSegment2.setDestination(Origincitycode);
                                requestSegment2.setFlightCabinClass(FlightCabinClass);
                                requestSegment2.setPreferredDepartureTime(RDate);
                                requestSegment2.setPreferredArrivalTime(RDate);

                                segments.add(i, requestSegment2);
                            }
                        }
                    }

                    flightSearchRequestPOJO.setEndUserIP("");
                    flightSearchRequestPOJO.setTokenID("");
                    // Counts come straight from the fields last set in the travelers sheet.
                    flightSearchRequestPOJO.setAdultCount(count);
                    flightSearchRequestPOJO.setChildCount(count1);
                    flightSearchRequestPOJO.setInfantCount(count2);
                    // The nonstop checkbox sets only the direct flight flag; the one-stop flag is
                    // always false.
                    if (checkBox.isChecked()) {
                        flightSearchRequestPOJO.setDirectFlight(true);
                    } else
                    {
                        flightSearchRequestPOJO.setDirectFlight(false);
                    }

                    flightSearchRequestPOJO.setOneStopFlight(false);

                    flightSearchRequestPOJO.setJourneyType(JourneyType);
                    flightSearchRequestPOJO.setPreferredAirlines("");

                    flightSearchRequestPOJO.setSegments(segments);
                    flightSearchRequestPOJO.setSources("");

                    // Serialized here while segments still holds the new entries; the clear at the
                    // end runs after this string exists.
                    final String json = new Gson().toJson(flightSearchRequestPOJO);
                    Log.d("json", json);

                    // Compares the static source and destination country codes held on the adapter
                    // class to choose between the two branches; case is ignored.
                    if (FlightAireportNameAdapter.SourceCountryCode.equalsIgnoreCase(FlightAireportNameAdapter.DestinationCountryCode))
                    {
                        // In both branches a round trip only shows a toast and opens no results
                        // screen.
                        if (JourneyType.equalsIgnoreCase("2"))
                        {
                            Toast.makeText(FlightActivity.this, "Not Avalable", Toast.LENGTH_LONG).show();

                        } else if (JourneyType.equalsIgnoreCase("1")) {
                            final OneWayFlightFragment nextFrag = new OneWayFlightFragment();
                            // Added to the back stack so back returns to this form; the new
                            // fragment slides in from the right with no exit animation.
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            Bundle args;

                            args = new Bundle();
                            // Every value, including the three counts, is passed as a String.
                            args.putString("JsonData", json);
                            args.putString("Origion", Origincitycode);
                            args.putString("Destination", Destinationcitycode);
                            args.putString("adult", String.valueOf(count));
                            args.putString("child", String.valueOf(count1));
                            args.putString("infants", String.valueOf(count2));
                            args.putString("OriCityName", OrigionCityName);
                            args.putString("DestiCityName", destinationCityName);
                            args.putString("AdvanceDate", ADate);
                            args.putString("SelectDate", DDate);
                            args.putString("FrAd", "act");
                            nextFrag.setArguments(args);
                            // replace removes whatever fragment currently sits in action_fram
                            // before adding the results screen.
                            transaction.replace(R.id.action_fram, nextFrag);
                            transaction.commit();

                        }
                    }

                    else
                    {

                        // Same handling as the branch above, except that any JourneyType other
                        // than "2" opens the results screen.
                        if (JourneyType.equalsIgnoreCase("2"))
                        {
                            Toast.makeText(FlightActivity.this, "Not Avalable", Toast.LENGTH_LONG).show();

                        } else {
                            final OneWayFlightFragment nextFrag = new OneWayFlightFragment();
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().addToBackStack(null);
                            transaction.setCustomAnimations(R.anim.enter_from_right, 0);
                            Bundle args;

                            args = new Bundle();
                            args.putString("JsonData", json);
                            args.putString("Origion", Origincitycode);
                            args.putString("Destination", Destinationcitycode);
                            args.putString("adult", String.valueOf(count));
                            args.putString("child", String.valueOf(count1));
                            args.putString("infants", String.valueOf(count2));
                            args.putString("OriCityName", OrigionCityName);
                            args.putString("DestiCityName", destinationCityName);
                            args.putString("AdvanceDate", ADate);
                            args.putString("SelectDate", DDate);
                            args.putString("FrAd", "act");
                            nextFrag.setArguments(args);
                            transaction.replace(R.id.action_fram, nextFrag);
                            transaction.commit();

                        }
                    }

                    // Reached after every valid search so the next click starts with no segments;
                    // the request sent already lives in the json string.
                    segments.clear();
                }

            }


        });

    }

    /**
     * Reads the whole asset with one read into a buffer sized by available() and decodes it as
     * UTF-8; on IOException it returns null after printing the stack trace.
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
     * Adds one day through Calendar so month and year ends roll over: monthOfYear 11 and
     * dayOfMonth 31 give the next year's "-01-01"; the time of day is dropped by the yyyy-MM-dd
     * format.
     */
    private String nextDay(int year, int monthOfYear, int dayOfMonth)
    {
        Calendar next = Calendar.getInstance();
        next.set(year, monthOfYear, dayOfMonth);
        next.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(next.getTime());
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering happens as the
     * text changes.
     */
    @Override
    public boolean onQueryTextSubmit(String query)
    {
        return false;
    }

    /**
     * Filters the adapter of the list in the most recently opened airport sheet with each change
     * and returns true as handled; AirportName must already be set, which holds once a sheet has
     * been opened.
     */
    @Override
    public boolean onQueryTextChange(String newText)
    {
        flightAireportNameAdapter = (FlightAireportNameAdapter) AirportName.getAdapter();
        flightAireportNameAdapter.getFilter().filter(newText);
        return true;
    }

    /**
     * Counts any active network as available by checking only that getActiveNetworkInfo returned a
     * non-null value, without testing whether it is connected.
     */
    private boolean isNetworkAvailable()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

}
