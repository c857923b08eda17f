/*
 * Builds a hotel search form with a check-in date, a night count, nationality and star spinners, a
 * city picker in a bottom sheet, and a list of room rows that each carry adult, child and
 * child-age counters. The nationality and city choices both come from one bundled JSON asset read
 * by readJSONFromAsset. Picking a city stores its id, country code and label in activity fields,
 * and the search click reads them later. The search click reads the form and each room row's
 * displayed counts, builds a HotelSearchRequest, serializes it with Gson and passes the JSON and
 * city label to HotelSearchListFragment. Room rows live in ItemModelList behind RoomlistAdapter;
 * addValue appends rows and each row's remove icon deletes one, and both keep numberofrooms equal
 * to the list size.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.fragment.HotelSearchListFragment;
import vwi.phonepaymoney.com.model.HotelModel.HotelCityNameModel;
import vwi.phonepaymoney.com.model.HotelModel.HotelSearchRequest;
import vwi.phonepaymoney.com.model.HotelModel.Model1;
import vwi.phonepaymoney.com.model.HotelModel.RoomGuestsItem;

/**
 * The activity is the city SearchView's query listener, so typing in the sheet reaches whichever
 * adapter is attached to recyclerViewHotelName at that moment.
 */
public class HotelActivity extends AppCompatActivity implements SearchView.OnQueryTextListener{

    /**
     * Shows the room count; the search click parses this text, not the roomcount field, as the
     * number of rooms.
     */
    TextView numberofrooms;
    RoomlistAdapter roomlistAdapter;
    /**
     * Holds the room rows; the search click looks up their view holders by layout position to read
     * each room's guests.
     */
    RecyclerView recyclerView;
    /**
     * Clicking it opens the city sheet, and the chosen city label is written back into it by
     * HotelCityNameAdapter.
     */
    TextView HotelCityName;
    /**
     * Holds the check-in date as zero-padded year-month-day text, which is copied unchanged into
     * the request.
     */
    EditText datetime;
    /**
     * Its text is parsed as an integer for the number of nights.
     */
    TextView for_nigths;
    SearchableSpinner nationality;
    Spinner AllStar;
    Button AddRoom;
    ImageButton deletButton;

    Button button;
    ProgressDialog progressDialog;
    RecyclerView recyclerViewHotelName;
    HotelCityNameAdapter hotelCityNameAdapter;
    /**
     * Cleared and refilled from the asset each time the city sheet opens, and handed by reference
     * to the city adapter.
     */
    ArrayList<HotelCityNameModel> hotelCityNameModels = new ArrayList();

    /**
     * Captured on the first filter call and searched by every later filter, so each query runs
     * against the list from that call rather than the previous result.
     */
    private ArrayList<HotelCityNameModel> originalData = null;
    ArrayList<String> nationalityNames = new ArrayList<>();

    /**
     * Labels and order must match the chain in the search click, which maps "ALL" to 0 and "n
     * Star" to n.
     */
    String[] starid = {"ALL","1 Star", "2 Star", "3 Star", "4 Star", "5 Star"};
    /**
     * Static, so one value is shared by every instance of this activity in the process; it holds
     * the spinner label text, such as "X(Y)".
     */
    public static String Nation;
    /**
     * Set from the star spinner's selected label and mapped to a number only when the search runs.
     */
    public  String Star_Ratting;
    /**
     * Full label of the chosen city, passed to the results fragment under the key "cityname".
     */
    String CityName;
    /**
     * Set when a city row is clicked and sent as the request's city id.
     */
    public String city_id1;
    /**
     * Set together with city_id1 from the same clicked row.
     */
    public String country_code1;
    HotelSearchRequest hotelSearchRequest;

    /**
     * One Model1 per room row; the same list object is given to RoomlistAdapter, so changes made
     * through either reference are seen by both.
     */
    ArrayList<Model1> ItemModelList;

    /**
     * Only ever incremented, and used to name new rows, so it can run ahead of the real row count
     * after removals.
     */
    public int roomcount = 1;
    String Child1Age;
    String Child2Age;
    /**
     * Reused across search clicks; it is filled for one request and cleared right after
     * serialization.
     */
    List<RoomGuestsItem> roomGuestsItemList = new ArrayList<>();
    String ChildAge[] = {"1","2","3","4","5","6","7","8","9","10","11","12"};

    /**
     * Builds the form with one room row, wires the date, spinners and city sheet, and sets the
     * search click that assembles and sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel);
        numberofrooms = (TextView) findViewById(R.id.numberofrooms);
        // The form starts with one room, named "Room1".
        numberofrooms.setText(String.valueOf(roomcount));
        recyclerView = (RecyclerView) findViewById(R.id.listview);
        ItemModelList = new ArrayList<>();
        String roomname = "Room"+roomcount;
        Model1 item3 = new Model1(roomname);
        ItemModelList.add(item3);
        // The adapter gets the activity's own ItemModelList and the room-count view so its remove
        // action can update both.
        roomlistAdapter = new RoomlistAdapter(HotelActivity.this,ItemModelList,numberofrooms);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(roomlistAdapter);

        HotelCityName = (TextView)findViewById(R.id.h_city_name);
        datetime = (EditText)findViewById(R.id.datet);
        for_nigths = (TextView)findViewById(R.id.h_room_night);
        nationality = (SearchableSpinner) findViewById(R.id.g_nationality);
        AllStar = (Spinner)findViewById(R.id.star_ratting);
        AddRoom = (Button)findViewById(R.id.addroom);
        deletButton = (ImageButton)findViewById(R.id.dlt);
        button = (Button)findViewById(R.id.sb);
        // A theme of 0 uses the default dialog theme; it is not cancelable, so the user cannot
        // dismiss it while the city list loads.
        progressDialog = new ProgressDialog(HotelActivity.this, 0);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Please Wait...");





        // A 1 px grey border with 5 px corners; the eight values are x and y radius pairs for the
        // four corners.
        GradientDrawable gd1 = new GradientDrawable();
        gd1.setStroke(1, Color.parseColor("#b3b3b3")); // border width and color
        float rad1 = 5;
        gd1.setCornerRadii(new float[]{rad1, rad1, rad1, rad1, rad1, rad1, rad1, rad1});
        // setBackground exists only from API 16 (JELLY_BEAN), so older devices use the older
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            HotelCityName.setBackgroundDrawable(gd1);
        } else {
            HotelCityName.setBackground(gd1);
        }


        // One drawable object is set as the background of all four views.
        GradientDrawable gd = new GradientDrawable();
        gd.setStroke(1, Color.parseColor("#b3b3b3")); // border width and color
        float rad = 5;
        gd.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            for_nigths.setBackgroundDrawable(gd);
            datetime.setBackgroundDrawable(gd);
            nationality.setBackgroundDrawable(gd);
            AllStar.setBackgroundDrawable(gd);
        } else {
            for_nigths.setBackground(gd);
            datetime.setBackground(gd);
            nationality.setBackground(gd);
            AllStar.setBackground(gd);
        }


        /*****************set todays date in  Checkin date field**************/
        Calendar c = Calendar.getInstance();
        // Gives zero-padded year-month-day text, the same shape that the date picker writes back.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String formattedDate1 = df.format(c.getTime());
        System.out.println("Today's date is " + df.format(c.getTime()));
        datetime.setText(formattedDate1);

        /*****************Check-In Date Time**************/
        datetime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens at the date in c, captured once when the activity was created,
                // not at the date currently in the field.
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                DatePickerDialog datePickerDialog = new DatePickerDialog(HotelActivity.this,
                        new DatePickerDialog.OnDateSetListener() {

                            // monthOfYear is zero-based, so it is shifted by one and padded when
                            // below 9: 8 gives "09", 9 gives "10"; the day is padded when below
                            // 10, so 7 gives "07".
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                // set day of month , month and year value in the edit text
                                //Check-in date format yyyy-MM-dd
                                datetime.setText(year+"-"
                                        + ((monthOfYear < 9)? "0"+(monthOfYear+1) :(monthOfYear+1))
                                        + "-"
                                        + ((dayOfMonth < 10)? "0"+dayOfMonth : dayOfMonth));

                            }
                        }, mYear, mMonth, mDay);
                datePickerDialog.show();
            }
        });

        //Nationality show to Spinner
        try {
            // The placeholder sits at index 0, and the search click refuses to run while Nation
            // still equals this exact text.
            nationalityNames.add(0,"Select Nationality");
            JSONObject obj = new JSONObject(readJSONFromAsset());
            JSONArray m_jArry = obj.getJSONArray("Sheet1");
            // The loop starts at 1, so element 0 of Sheet1 never appears in the list.
            for (int j = 1; j < m_jArry.length(); j++) {
                JSONObject jo_inside = m_jArry.getJSONObject(j);
                String country = jo_inside.getString("country");
                String countrycode = jo_inside.getString("countrycode");
                // Each entry is shown as country followed by its code in brackets; for country "X"
                // and code "Y" the label is "X(Y)".
                nationalityNames.add(country+"("+countrycode+")");
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        //Creating the ArrayAdapter instance having the country list
        ArrayAdapter aa = new ArrayAdapter(this,R.layout.support_simple_spinner_dropdown_item, nationalityNames);
        nationality.setAdapter(aa);

        // Arry Adapter for Spinner
        ArrayAdapter ArrayAa = new ArrayAdapter(HotelActivity.this, R.layout.support_simple_spinner_dropdown_item, starid);
        AllStar.setAdapter(ArrayAa);

        // Spinner adapter returning TextView rows
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, nationalityNames){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v=null;
                v=super.getView(position, convertView, parent);
                return (TextView) v;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v=null;
                v=super.getDropDownView(position, convertView, parent);
                return (TextView) v;
            }
        };
            // A view keeps one item-selected listener, so the nationality listener set further
            // down replaces this one.
            nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

        // Being the last adapter set on the nationality spinner, this is the one it keeps.
        nationality.setAdapter(adapter);

        // Arry Adapter for Spinner
        ArrayAdapter ArrayAa1 = new ArrayAdapter(HotelActivity.this, R.layout.support_simple_spinner_dropdown_item, starid);
        AllStar.setAdapter(ArrayAa1);

        // Spinner adapter returning TextView rows
        ArrayAdapter adapter1 = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, starid){
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View v=null;
                v=super.getView(position, convertView, parent);
                return (TextView) v;
            }
            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v=null;
                v=super.getDropDownView(position, convertView, parent);
                return (TextView) v;
            }
        };
        AllStar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Being the last adapter set on the star spinner, this is the one it keeps.
        AllStar.setAdapter(adapter1);


        // Spinner reports its initial selection after layout, so Nation gets the placeholder text
        // before the user picks anything.
        nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Nation = parent.getItemAtPosition(position).toString();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Likewise the star spinner reports "ALL" at first, so Star_Ratting holds a label before
        // any user choice.
        AllStar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Star_Ratting = parent.getItemAtPosition(position).toString();

            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });



        /********************************* Show-City Name In Recycler View****************************/
        HotelCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown and dismissed within this same click, since the asset is
                // loaded and parsed on the main thread before the dismiss runs.
                progressDialog.show();
                final BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(HotelActivity.this,R.style.BottomSheetDialog);
                bottomSheetDialog.setContentView(R.layout.hotel_city_layout);
                // Forces the sheet fully open on show; design_bottom_sheet is the frame
                // BottomSheetDialog wraps its content in.
                bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        BottomSheetDialog d = (BottomSheetDialog) dialog;
                        FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);
                        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                });
                bottomSheetDialog.show();
                recyclerViewHotelName = (RecyclerView)bottomSheetDialog.findViewById(R.id.HotelCityNameRecycler);
                SearchView searchView = (SearchView) bottomSheetDialog.findViewById(R.id.hotelsearchView);
                // With the activity as listener, each query change calls onQueryTextChange, which
                // filters this sheet's adapter.
                searchView.setOnQueryTextListener(HotelActivity.this);
                searchView.setSubmitButtonEnabled(true);
                searchView.setQueryHint("From Where ??");
                searchView.clearFocus();

                try {
                    // Clearing first keeps a reopened sheet from listing every city twice.
                    hotelCityNameModels.clear();
                    JSONObject obj = new JSONObject(readJSONFromAsset());
                    JSONArray m_jArry = obj.getJSONArray("Sheet1");
                    // As for the nationality list, element 0 of Sheet1 is skipped.
                    for (int j = 1; j < m_jArry.length(); j++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(j);
                        String cityid = jo_inside.getString("cityid");
                        String destination = jo_inside.getString("Destination");
                        String country = jo_inside.getString("country");
                        String country_code = jo_inside.getString("countrycode");

                        hotelCityNameModels.add(new HotelCityNameModel(cityid,destination,country,country_code));
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                progressDialog.dismiss();
                // A new adapter is made per opening, holding this sheet and the city field so a
                // row click can fill the field and close the sheet.
                hotelCityNameAdapter = new HotelCityNameAdapter(HotelActivity.this,hotelCityNameModels,bottomSheetDialog,HotelCityName);
                recyclerViewHotelName.setHasFixedSize(true);
                recyclerViewHotelName.setLayoutManager(new LinearLayoutManager(HotelActivity.this));
                recyclerViewHotelName.setAdapter(hotelCityNameAdapter);
            }
        });

        /**************** Search Button Click **************** */
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is read from the views as text at click time, so the request
                // reflects what is on screen.
                String CheckinDate1 =  datetime.getText().toString();
                String NightCount =  for_nigths.getText().toString();
                // This local roomcount hides the field and comes from the numberofrooms text.
                String roomcount  =  numberofrooms.getText().toString();
                // Compared with the placeholder text added at index 0 of the nationality list.
                if (Nation.equalsIgnoreCase("Select Nationality")){
                    Toast.makeText(HotelActivity.this, "Please Select Your Nationality", Toast.LENGTH_SHORT).show();
                }else {
                    hotelSearchRequest = new HotelSearchRequest();
                    hotelSearchRequest.setCityId(city_id1);
                    hotelSearchRequest.setCountryCode(country_code1);
                    hotelSearchRequest.setCheckInDate(CheckinDate1);
                    // Both counts must be plain integers; Integer.parseInt throws
                    // NumberFormatException otherwise and ends the click.
                    hotelSearchRequest.setNoOfNights(Integer.parseInt(NightCount));
                    hotelSearchRequest.setNoOfRooms(Integer.parseInt(roomcount));
                    hotelSearchRequest.setGuestNationality(Nation);

                    // Set Star Rating
                    if (Star_Ratting.equalsIgnoreCase("ALL")){
                        hotelSearchRequest.setStarRating(0);
                    }else if (Star_Ratting.equalsIgnoreCase("1 Star")){
                        hotelSearchRequest.setStarRating(1);
                    }else if (Star_Ratting.equalsIgnoreCase("2 Star")) {
                        hotelSearchRequest.setStarRating(2);
                    }else if (Star_Ratting.equalsIgnoreCase("3 Star")){
                        hotelSearchRequest.setStarRating(3);
                    }else if (Star_Ratting.equalsIgnoreCase("4 Star")){
                        hotelSearchRequest.setStarRating(4);
                    }else if (Star_Ratting.equalsIgnoreCase("5 Star")){
                        hotelSearchRequest.setStarRating(5);
                    }

                    // Guest counts are read back from the room rows' views by layout position,
                    // not from ItemModelList, so each room's adults, children and ages come from
                    // whatever its row currently displays. The form scrolls as a whole, so every
                    // row is laid out.
                    for (int i=0; i<ItemModelList.size();i++){
                       // Each room gets its own guest item and age list, so ages never spill from
                       // one room into the next.
                       RoomGuestsItem roomGuestsItem = new RoomGuestsItem();
                        List<Integer> childAge = new ArrayList<Integer>();
                       RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(i);

                       TextView numberofadults = (TextView) holder.itemView.findViewById(R.id.numberofadults);
                       TextView nc = (TextView) holder.itemView.findViewById(R.id.nmch);
                       TextView child_age = (TextView) holder.itemView.findViewById(R.id.child_age);
                       TextView child_age2 = (TextView) holder.itemView.findViewById(R.id.child_age2);

                        // The displayed child count decides which age fields are read: "0" reads
                        // none, "1" the first, "2" both; other text leaves their visibility as it
                        // was.
                        if (nc.getText().toString().equalsIgnoreCase("0")){
                            child_age.setVisibility(View.GONE);
                            child_age2.setVisibility(View.GONE);
                        }else if (nc.getText().toString().equalsIgnoreCase("1")){
                            child_age.setVisibility(View.VISIBLE);
                            child_age2.setVisibility(View.GONE);
                        }else if (nc.getText().toString().equalsIgnoreCase("2")){
                            child_age.setVisibility(View.VISIBLE);
                            child_age2.setVisibility(View.VISIBLE);
                        }

                       String AdultValue = numberofadults.getText().toString();
                       String ChildValue = nc.getText().toString();

                       // The adult and child counts come from the row's text, so they must be
                       // integers.
                       roomGuestsItem.setNoOfAdults(Integer.parseInt(AdultValue));
                       roomGuestsItem.setNoOfChild(Integer.parseInt(ChildValue));
                        Child1Age =    child_age.getText().toString();
                        Child2Age =    child_age2.getText().toString();
                        // Only visible age fields are added; with a count of "1" and ages "5" and
                        // "3", the list holds just 5.
                        if (child_age.getVisibility() == View.VISIBLE){
                            if (Child1Age != null) {
                                childAge.add(Integer.valueOf(Child1Age));
                            }
                        }
                        if (child_age2.getVisibility() == View.VISIBLE){
                            if (Child2Age != null){
                                childAge.add(Integer.valueOf(Child2Age));
                            }

                        }

                        // The age fields are shown again once read, so a child added to the row
                        // later shows its age; the age rows themselves decide what is seen.
                        child_age.setVisibility(View.VISIBLE);
                        child_age2.setVisibility(View.VISIBLE);
                       roomGuestsItem.setChildAge(childAge);

                       // Rooms are added in row order, so the request lists them in the same order
                       // as the form.
                       roomGuestsItemList.add(roomGuestsItem);

                   }
                   // The request now refers to the shared guest list with one entry per room.
                   hotelSearchRequest.setRoomGuests(roomGuestsItemList);
                    Gson gson = new Gson();
                    // Gson writes the JSON string now, so js keeps every room even though the list
                    // is cleared next.
                    String js = gson.toJson(hotelSearchRequest);
                    // Clearing lets the next click start from an empty list; the request object
                    // still refers to this same list, now empty.
                    roomGuestsItemList.clear();
                    /*********move To HotelSearchListFragment**************/
                    HotelSearchListFragment hotelSearchListFragment = new HotelSearchListFragment();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    Bundle b1 = new Bundle();
                    b1.putString("js", js);
                    b1.putString("cityname",CityName);
                    hotelSearchListFragment.setArguments(b1);
                    // The fragment is added over hotel_frame and pushed to the back stack, so Back
                    // removes the results and shows the form with its values intact.
                    fragmentManager.beginTransaction().add(R.id.hotel_frame, hotelSearchListFragment).addToBackStack(null).commit();
                }


            }
        });

    }


    /**
     * Reads HotelCity.json into a buffer sized by available(), with one read call, and decodes it
     * as UTF-8; on an IOException it prints the error and returns null.
     */
    private String readJSONFromAsset() {
        String json = null;
        try {
            InputStream is = getAssets().open("HotelCity.json");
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
     * Returns true when ConnectivityManager reports any active network info object.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /*************** HotelCityNameAdapter Adapter  For Show HotelCity Name List***************/
    private class HotelCityNameAdapter extends RecyclerView.Adapter<HotelCityNameAdapter.ViewHolder> {
        /**
         * Lists cities in the sheet; its list starts as the activity's list and is swapped for
         * each filter result.
         */
        Activity hotelActivity;
        ArrayList<HotelCityNameModel> hotelCityNameModels;
        BottomSheetDialog bottomSheetDialog;
        TextView hotelCityName;

        /**
         * Holds the sheet and the city field so a row click can write the choice and close the
         * sheet.
         */
        public HotelCityNameAdapter(HotelActivity hotelActivity, ArrayList<HotelCityNameModel> hotelCityNameModels, BottomSheetDialog bottomSheetDialog, TextView hotelCityName) {
            this.hotelActivity = hotelActivity;
            this.hotelCityNameModels = hotelCityNameModels;
            this.bottomSheetDialog = bottomSheetDialog;
            this.hotelCityName = hotelCityName;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates each row with the adapter's activity as the source of the layout inflater.
            LayoutInflater inflater = (LayoutInflater) hotelActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View convertView = inflater.inflate(R.layout.hotelcitynamelayout, parent, false);
            return new ViewHolder(convertView);
        }
        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            HotelCityNameModel hotelCityNameModel = hotelCityNameModels.get(position);
            final String cityName = hotelCityNameModel.destination;
            final String country = hotelCityNameModel.country;
            final String country_code = hotelCityNameModel.countrycode;
            final String city_id = hotelCityNameModel.cityid;
            // Rows read as destination, country, code in brackets and city id: destination "A",
            // country "B", code "C" and id "7" give "A,B(C)-7".
            holder.cityName.setText(cityName+","+country+"("+country_code+")"+"-"+city_id);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // These writes go to the activity's fields, which the search click reads to
                    // fill the request and the fragment arguments.
                    CityName = cityName+","+country+"("+country_code+")"+"-"+city_id;
                    city_id1 = city_id;
                    country_code1 = country_code;
                    hotelCityName.setText(cityName+","+country+"("+country_code+")"+"-"+city_id);
                    // Closing the sheet here ends the pick; a new sheet and adapter are made on
                    // the next field click.
                    bottomSheetDialog.dismiss();
                }

            });
        }

        @Override
        public int getItemCount() {
            // Counts the current list, which is the filtered one after any query.
            return hotelCityNameModels.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder{
            TextView cityName;
            public ViewHolder(View itemView) {
                super(itemView);
                cityName = (TextView)itemView.findViewById(R.id.hcityname);
            }
        }

        /******** Search FilterData **********/
        public Filter getFilter() {
            // Filter runs performFiltering on a worker thread and publishResults on the main
            // thread, so only publishResults touches the adapter.
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    FilterResults filteredResults = null;
                    ArrayList<HotelCityNameModel> filterList = new ArrayList<HotelCityNameModel>();
                    // originalData is set only while null, so it keeps the first list the filter
                    // saw for the activity's lifetime.
                    if(originalData == null) originalData =hotelCityNameModels;

                    if (constraint == null) {
                        filteredResults = new FilterResults();
                        return filteredResults;
                    }else{

                        // An empty query is contained in every string, so clearing the search box
                        // lists every city again.
                        if(originalData!=null&& originalData.size()>0){
                            for(final HotelCityNameModel data : originalData){
                                // The destination and the query are both lower-cased, so a city
                                // matches in any case. The country code is compared exactly as
                                // stored.
                                if(data.destination.toLowerCase().contains(constraint.toString().toLowerCase())
                                        || data.destination.toLowerCase().contains(constraint.toString()) || data.countrycode.contains(constraint.toString())|| data.countrycode.contains(constraint.toString()))
                                    filterList.add(data);
                            }
                        }
                        filteredResults = new FilterResults();
                        // Each result is a new list, so the source list in originalData is never
                        // changed by filtering.
                        filteredResults.values =filterList;
                    }
                    return filteredResults;
                }
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Replaces the adapter's list reference and redraws; the next query still
                    // searches originalData.
                    hotelCityNameModels =(ArrayList<HotelCityNameModel>) results.values;
                    notifyDataSetChanged();
                }};
        }

    }

    /*************** SearchView query callbacks **********************/
    @Override
    public boolean onQueryTextSubmit(String s) {
        // Returning false leaves submit to the SearchView's default handling, since filtering
        // already follows every change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String s) {
         // Reads the adapter from the sheet's list, so it needs the city sheet to have been opened
         // at least once.
         hotelCityNameAdapter = (HotelCityNameAdapter) recyclerViewHotelName.getAdapter();
        hotelCityNameAdapter.getFilter().filter(s);
        // Returning true marks the change as handled by this filter.
        return true;
    }



    /**
     * Adds a room row named from roomcount and sets the displayed count from the list size.
     */
    @SuppressLint("NewApi")
    public void addValue(View v) {
        // After one add the count is 2 and the new row is "Room2"; after a removal the next name
        // can skip ahead of the row count.
        roomcount = roomcount+1;
        numberofrooms.setText(String.valueOf(roomcount));
        String roomname = "Room"+roomcount;

        if (roomname.isEmpty()) {
            Toast.makeText(getApplicationContext(), "Plz enter Values",
                    Toast.LENGTH_SHORT).show();
            return;
        }
        else{
            Model1 item2 = new Model1(roomname);
            ItemModelList.add(item2);
            // Sets the displayed count from the list size, overwriting the value written from
            // roomcount above.
            numberofrooms.setText(String.valueOf(ItemModelList.size()));
            roomlistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Binds one row per Model1 in the shared room list, wiring per-row counters for adults,
     * children and two child ages, with a remove icon on every row but the first.
     */
    private class RoomlistAdapter extends RecyclerView.Adapter<RoomlistAdapter.ViewHolder> {
        Activity activity;
        TextView numberofrooms;
        ArrayList<Model1> itemModelList;
        /**
         * Receives the activity's own ItemModelList and room-count view, so removals here also
         * change what the search loop iterates.
         */
        public RoomlistAdapter(HotelActivity activity, ArrayList<Model1> itemModelList, TextView numberofrooms) {
            this.activity = activity;
            this.itemModelList = itemModelList;
            this.numberofrooms = numberofrooms;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Rows are inflated from the itemh layout, whose view ids the ViewHolder looks up.
            View convertView = inflater.inflate(R.layout.itemh, parent, false);
            return new ViewHolder(convertView);
        }
        /**
         * Listeners are rebuilt on each bind and capture this holder, so clicks always act on the
         * row currently bound.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // The counters are one-element arrays so the anonymous listeners below can change
            // them. They start from what the row shows, so a rebound row counts on from its own
            // values (a new row shows 0 children, 1 adult and age 1).
            final int[] childCount = {Integer.parseInt(holder.numberofChiled.getText().toString())};
            final int[] AdultCount = {Integer.parseInt(holder.numberofadults1.getText().toString())};
            final int[] ChildAge = {Integer.parseInt(holder.ChildAge.getText().toString())};
            final int[] ChildAge1 = {Integer.parseInt(holder.ChildAge1.getText().toString())};

            // The first row never shows a remove icon, which keeps at least one room on the form.
            if (position ==0) {
                holder.imgRemove.setVisibility(View.GONE);
            }
            holder.imgRemove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads ItemModelList, the same list object as itemModelList, to get the
                    // current room count.
                    int size = ItemModelList.size();
                    // Removal is allowed only while more than one room remains.
                    if (size != 1) {
                        // The row's current position is removed, and the rows below move up with
                        // their views, so each keeps its room's guest counts.
                        itemModelList.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        size = itemModelList.size();
                        // The displayed count is reset from the new list size, so it matches the
                        // rows left.
                        numberofrooms.setText(String.valueOf(size));
                    }

                }
            });

            /********************Increment And Decrement Numberof Adult and Child*************************/
            GradientDrawable gd = new GradientDrawable();
            gd.setStroke(1, Color.parseColor("#b3b3b3")); // border width and color
            float rad = 5;
            gd.setCornerRadii(new float[]{rad, rad, rad, rad, rad, rad, rad, rad});
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                holder.gAdult.setBackgroundDrawable(gd);
                holder.gMines.setBackgroundDrawable(gd);
                holder.gc_pulse.setBackgroundDrawable(gd);
                holder.gc_Mines.setBackgroundDrawable(gd);
                holder.childAge1pulse.setBackgroundDrawable(gd);
                holder.childAge2pulse.setBackgroundDrawable(gd);
                holder.childAge1mines.setBackgroundDrawable(gd);
                holder.childAge2mines.setBackgroundDrawable(gd);



            } else {
                holder.gAdult.setBackground(gd);
                holder.gMines.setBackground(gd);
                holder.gc_pulse.setBackground(gd);
                holder.gc_Mines.setBackground(gd);
                holder.childAge1pulse.setBackground(gd);
                holder.childAge2pulse.setBackground(gd);
                holder.childAge1mines.setBackground(gd);
                holder.childAge2mines.setBackground(gd);
            }
            //Number of Adult
            holder.gAdult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check reads the displayed count and the new value comes from the array;
                    // additions stop at 5, so a count of 5 shows the limit message.
                    int Max_No_Of_Adult = Integer.parseInt(holder.numberofadults1.getText().toString());
                    if (Max_No_Of_Adult <=4) {
                        AdultCount[0] = AdultCount[0] + 1;
                        holder.numberofadults1.setText(String.valueOf(AdultCount[0]));
                    }else {
                        Toast.makeText(activity, "Do Not Allow To You More Than 5 Adult For Per Room", Toast.LENGTH_LONG).show();

                    }
                }
            });
            holder.gMines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int Min_No_Of_Adult = Integer.parseInt(holder.numberofadults1.getText().toString());
                    // Decrements stop at 1, so each room keeps at least one adult.
                    if (Min_No_Of_Adult >=2) {
                        AdultCount[0] = AdultCount[0] - 1;
                        holder.numberofadults1.setText(String.valueOf(AdultCount[0]));

                    }
                }
            });

            //Number of Child
            holder.gc_pulse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     // Nc is the count before the increment, allowing at most 2 children; going
                     // from "0" to 1 shows the first age row, and from "1" to 2 shows both.
                     String Nc = holder.numberofChiled.getText().toString();
                    int Max_No_Of_Child = Integer.parseInt(Nc);
                    if (Max_No_Of_Child <=1) {
                        childCount[0] = childCount[0] + 1;
                        holder.numberofChiled.setText(String.valueOf(childCount[0]));
                        if (Nc.equalsIgnoreCase("0")){
                            holder.lay_child1.setVisibility(View.VISIBLE);
                            holder.lay_child2.setVisibility(View.GONE);
                        }else if (Nc.equalsIgnoreCase("1")){
                            holder.lay_child1.setVisibility(View.VISIBLE);
                            holder.lay_child2.setVisibility(View.VISIBLE);
                        }else {
                            holder.lay_child1.setVisibility(View.GONE);
                            holder.lay_child2.setVisibility(View.GONE);
                        }
                    }else {
                        Toast.makeText(activity, "Do Not Allow To You More Than 2 Child For Per Room", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.gc_Mines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Here the visibility follows the count after the decrement: 2 to 1 keeps only
                    // the first age row, and 1 to 0 hides both.
                    int Min_No_Of_Adult = Integer.parseInt(holder.numberofChiled.getText().toString());
                    if (Min_No_Of_Adult >=1) {
                        childCount[0] = childCount[0] - 1;
                        holder.numberofChiled.setText(String.valueOf(childCount[0]));
                        String Nc = holder.numberofChiled.getText().toString();
                        if (Nc.equalsIgnoreCase("1")){
                            holder.lay_child1.setVisibility(View.VISIBLE);
                            holder.lay_child2.setVisibility(View.GONE);
                        }else if (Nc.equalsIgnoreCase("2")){
                            holder.lay_child1.setVisibility(View.VISIBLE);
                            holder.lay_child2.setVisibility(View.VISIBLE);
                        }else {
                            holder.lay_child1.setVisibility(View.GONE);
                            holder.lay_child2.setVisibility(View.GONE);
                        }

                    }
                }
            });

           // On bind the age rows are shown again for a displayed count of 1 or 2, so a rebound
           // row keeps its age fields on screen.
           String Nc = holder.numberofChiled.getText().toString();
            if (Nc.equalsIgnoreCase("1")) {
                holder.lay_child1.setVisibility(View.VISIBLE);
            } else if (Nc.equalsIgnoreCase("2")) {
                holder.lay_child1.setVisibility(View.VISIBLE);
                holder.lay_child2.setVisibility(View.VISIBLE);
            }




            /****************** Child Age Increment And Decrement**********************************************/
            holder.childAge1pulse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ages go up only while the shown age is 11 or less, so the highest reachable
                    // age is 12.
                    int Max_Age = Integer.parseInt(holder.ChildAge.getText().toString());
                    if (Max_Age <=11){
                        ChildAge[0] =   ChildAge[0] + 1;
                        holder.ChildAge.setText(String.valueOf(ChildAge[0]));
                    }
                }
            });
            holder.childAge1mines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ages go down only while the shown age is 1 or more, so the lowest reachable
                    // age is 0.
                    int Min_Age = Integer.parseInt(holder.ChildAge.getText().toString());
                    if (Min_Age >=1){
                        ChildAge[0] =   ChildAge[0] - 1;
                        holder.ChildAge.setText(String.valueOf(ChildAge[0]));
                    }
                }
            });
            holder.childAge2pulse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The second child's age follows the same 0 to 12 range, using its own counter
                    // and field.
                    int Max_Age = Integer.parseInt(holder.ChildAge1.getText().toString());
                    if (Max_Age <=11){
                        ChildAge1[0] =   ChildAge1[0]+1 ;
                        holder.ChildAge1.setText(String.valueOf(ChildAge1[0]));
                    }

                }
            });
            holder.childAge2mines.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int Min_Age = Integer.parseInt(holder.ChildAge1.getText().toString());
                    if (Min_Age >=1){
                        ChildAge1[0] =   ChildAge1[0] - 1;
                        holder.ChildAge1.setText(String.valueOf(ChildAge1[0]));
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // One row per room in the shared list.
            return itemModelList.size();
        }

        /**
         * Looks up every counter, age field, age row and remove icon of a row once, so each bind
         * and click reuses these references.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView gAdult,gMines,gc_pulse,gc_Mines,numberofadults1,numberofChiled,childAge1pulse,childAge2pulse,childAge1mines,childAge2mines;
            LinearLayout lay_child1,lay_child2;
            /**
             * The ages are EditText fields, so their text can also be changed by typing, not only
             * by the buttons.
             */
            EditText ChildAge,ChildAge1;
            ImageView imgRemove;
            public ViewHolder(View convertView) {
                super(convertView);
                gAdult = (TextView) convertView.findViewById(R.id.p_ad);
                gMines = (TextView) convertView.findViewById(R.id.p_mi);
                gc_pulse= (TextView) convertView.findViewById(R.id.pc_ad);
                gc_Mines= (TextView) convertView.findViewById(R.id.pc_mi);
                numberofadults1 = (TextView) convertView.findViewById(R.id.numberofadults);
                numberofChiled = (TextView) convertView.findViewById(R.id.nmch);
                ChildAge = (EditText) convertView.findViewById(R.id.child_age);
                ChildAge1 = (EditText) convertView.findViewById(R.id.child_age2);
                imgRemove = (ImageView) convertView.findViewById(R.id.imgRemove);
                lay_child1 = (LinearLayout) convertView.findViewById(R.id.sp_child1);
                lay_child2 = (LinearLayout) convertView.findViewById(R.id.sp_child2);
                childAge1pulse = (TextView)convertView.findViewById(R.id.c_a_p);
                childAge2pulse  = (TextView)convertView.findViewById(R.id.c_a_p1);
                childAge1mines = (TextView)convertView.findViewById(R.id.c_a_m);
                childAge2mines = (TextView)convertView.findViewById(R.id.c_a_m1);

            }
        }
    }
}
