/*
 * Collects one passenger form per chosen seat, turns the forms into a bus booking request, asks
 * the user to confirm, and posts the request. onCreate reads the booking context from the Intent,
 * including the result and trace ids, the point indexes, the boarding and dropping point JSON text
 * and the seat-name list. It then builds a RecyclerView whose inner adapter inflates one form row
 * per seat name and records each bound row holder by position. The Submit handler reads every row
 * through that holder map, validates it, and pairs it with the seat at the same index in
 * BusBookingLayoutAdapter's static selected-seat list. When all rows pass, the request is
 * serialized with Gson and the passenger names are shown for confirmation; on Yes, BusBook posts
 * the JSON if a network is reported. The activity fields Title, Gender and idNumberType are
 * written both by the row spinners and by the submit loop.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.BusBookingLayoutAdapter;
import vwi.phonepaymoney.com.adapter.BusCityNameAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.BoardingPoint;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.BookInfo;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.BusSeatBookingRequest;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.DroppingPoint;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.PassengerItem;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.Price;
import vwi.phonepaymoney.com.model.BusModel.BusSeatBookRequest.Seat;
import vwi.phonepaymoney.com.model.BusModel.BusSeatSelectedModel;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

/**
 * Holds the booking context taken from the launching Intent, the passenger list adapter and the
 * network objects shared by the submit handler and BusBook.
 */
public class BusPassangersActivity extends Activity {
/**
 * Values copied from Intent extras in onCreate. BoardingPointIndex and DropingPointIndex are
 * passed to Integer.parseInt on submit, so they have to carry decimal integer text.
 */
String BusResultIndex,BusTraceID,BusName,BoardingPointIndex,DropingPointIndex;
    RecyclerView recyclerView;
    Button Submit;
    /**
     * Seat names, one per passenger row. onCreate replaces this empty list with the "ArrayList"
     * extra, and its size sets both the adapter's row count and the number of rows the submit loop
     * walks.
     */
    ArrayList<String>arrayList=new ArrayList<>();
    /**
     * Written by the spinner listeners in the adapter and again by the submit loop, which re-reads
     * the current row's spinners before building each PassengerItem. The values stored for a
     * passenger therefore always come from that passenger's own row, not from whichever spinner
     * changed last.
     */
    String Title,Gender,idNumberType;
    ArrayList<BusSeatSelectedModel>busSeatSelectedModels;
    VolleySingleton volleySingleton;
    /**
     * Queue from the shared VolleySingleton; BusBook adds the booking request to it.
     */
    RequestQueue requestQueue;
    /**
     * Modal dialog shown while the booking request is in flight. It is made non-cancelable in
     * onCreate, so only the response or error listener in BusBook closes it.
     */
    ProgressDialog progressDialog;
    BusPassangerDetailAdapter1 busPassangerDetailAdapter;
    /**
     * boardingPointModels and dropingPointModels hold JSON object text; the submit handler reads
     * the keys cityPointIndex, cityPointLocation, cityPointName and cityPointTime from each.
     */
    String boardingPointModels,dropingPointModels,BusType,TravelAgency;
    /**
     * isReady is reset to false at the start of each row and becomes true only when that row
     * produces a PassengerItem. idProofRequired comes from the Intent, defaulting to false, and
     * controls both the visibility of the ID fields and whether an ID type and number are sent.
     */
    boolean isReady,idProofRequired=false;

    /**
     * Loads all Intent extras before any view wiring, because the adapter and the submit handler
     * read these fields directly. It also creates the reusable progress dialog and attaches the
     * back button, which simply finishes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bus_passangers);
        recyclerView=(RecyclerView)findViewById(R.id.busPassangerDetail);
        volleySingleton=VolleySingleton.getInstance(this);
        requestQueue=volleySingleton.getRequestQueue();
        BusResultIndex=getIntent().getStringExtra("Result_index");
        BusTraceID=getIntent().getStringExtra("TraceId");
        BusName=getIntent().getStringExtra("busName");
        idProofRequired=getIntent().getBooleanExtra("idProofRequired",false);
        BoardingPointIndex=getIntent().getStringExtra("BoardingPointIndex");
        DropingPointIndex=getIntent().getStringExtra("DropingPointIndex");
        boardingPointModels=getIntent().getStringExtra("BoardingPoint");
        dropingPointModels=getIntent().getStringExtra("DropingPoint");
        // The adapter built below receives this same list instance, so its row count and the
        // submit loop's bound stay equal.
        arrayList=getIntent().getStringArrayListExtra("ArrayList");
        Submit=(Button)findViewById(R.id.bsubmit);
        ImageView imageView=(ImageView)findViewById(R.id.back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Created once here and reused by every BusBook call for show and dismiss.
        progressDialog = new ProgressDialog(this, 0);
        progressDialog.setMessage("Please Wait.....");
        progressDialog.setCancelable(false);
        // The inner adapter is an inner class, so it reads idProofRequired and writes Title,
        // Gender and idNumberType on this activity.
        busPassangerDetailAdapter=new BusPassangerDetailAdapter1(BusPassangersActivity.this,arrayList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Sizing the off-screen view cache to the passenger count keeps rows that scroll away with
        // their typed text, rather than having them recycled into other positions.
        recyclerView.setItemViewCacheSize(arrayList.size());
        recyclerView.swapAdapter(busPassangerDetailAdapter,false);
        recyclerView.setAdapter(busPassangerDetailAdapter);
        // On each press, starts a fresh request and a fresh passenger list, so a failed attempt
        // leaves nothing behind for the next press.
        Submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shared by all rows and handed to bookInfo again after every add. After the loop,
                // bookInfo therefore holds every accepted passenger in row order.
                List<PassengerItem>passengerItems=new ArrayList<>();
                BusSeatBookingRequest busSeatBookingRequest=new BusSeatBookingRequest();
                // The selected-seats value is the String.valueOf text of the static arrayList
                // field on BusBookingLayoutAdapter, not the seat names received through this
                // activity's Intent.
                busSeatBookingRequest.setSelectedSeats(String.valueOf(BusBookingLayoutAdapter.arrayList));
                busSeatBookingRequest.setBusOperatorName(BusName);
                busSeatBookingRequest.setIdProofRequired(true);
                BookInfo bookInfo=new BookInfo();
                bookInfo.setResultIndex(BusResultIndex);
                bookInfo.setTraceId(BusTraceID);
                // Both indexes are parsed from the Intent strings on every press. For example, the
                // extra "7" becomes boarding point id 7.
                bookInfo.setBoardingPointId(Integer.parseInt(BoardingPointIndex));
                bookInfo.setDropingPointId(Integer.parseInt(DropingPointIndex));
                bookInfo.setClientId("");
                // Source city, destination city and journey date are read from static fields of
                // BusCityNameAdapter and BusBookingActivity. They hold whatever those classes last
                // stored.
                bookInfo.setSourceCity(BusCityNameAdapter.frmCity);
                bookInfo.setDestinationCity(BusCityNameAdapter.toCity);
                bookInfo.setDoj(BusBookingActivity.DateOfGerny);
                BoardingPoint boardingPoint=new BoardingPoint();
                // Parses the boarding point text. If a key is missing, a JSONException prints a
                // trace and the BoardingPoint keeps only the fields set before the failing key. It
                // is still attached to bookInfo.
                try {
                    JSONObject jsonObject=new JSONObject(boardingPointModels);
                    boardingPoint.setCityPointIndex(jsonObject.getInt("cityPointIndex"));
                    boardingPoint.setCityPointLocation(jsonObject.getString("cityPointLocation"));
                    boardingPoint.setCityPointName(jsonObject.getString("cityPointName"));
                    boardingPoint.setCityPointTime(jsonObject.getString("cityPointTime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bookInfo.setBoardingPoint(boardingPoint);
                // Same parsing as the boarding point, applied to the dropping point text. It has
                // the same partial-fill behaviour when a key is missing.
                DroppingPoint droppingPoint=new DroppingPoint();
                try {
                    JSONObject jsonObject=new JSONObject(dropingPointModels);
                    droppingPoint.setCityPointIndex(jsonObject.getInt("cityPointIndex"));
                    droppingPoint.setCityPointLocation(jsonObject.getString("cityPointLocation"));
                    droppingPoint.setCityPointName(jsonObject.getString("cityPointName"));
                    droppingPoint.setCityPointTime(jsonObject.getString("cityPointTime"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                bookInfo.setDroppingPoint(droppingPoint);
                // Read each passenger's input from the rows bound by the adapter
                for(int i=0;i<arrayList.size();i++){
                    // Reset per row, so a success on an earlier row cannot mark a failing later
                    // row as ready.
                    isReady=false;
                    // Returns null when row i was never bound. That case falls to the outer else
                    // below, which shows the mobile prompt and stops the loop.
                    RecyclerView.ViewHolder viewHolder=busPassangerDetailAdapter.holders.get(i);
                    if(viewHolder!=null){
                        // Views are looked up by id in the row's itemView rather than through the
                        // ViewHolder fields. b_age reads R.id.bedt_gender, the same view the
                        // ViewHolder keeps as edt_Age.
                        EditText b_mobile=((EditText)viewHolder.itemView.findViewById(R.id.bedt_mobile));
                        EditText b_email=((EditText)viewHolder.itemView.findViewById(R.id.bedt_email));
                        EditText b_firstName=((EditText)viewHolder.itemView.findViewById(R.id.bedt_first_name));
                        EditText b_lastName=((EditText)viewHolder.itemView.findViewById(R.id.bedt_last_name));
                        EditText b_age=((EditText)viewHolder.itemView.findViewById(R.id.bedt_gender));
                        EditText b_address=((EditText)viewHolder.itemView.findViewById(R.id.bedt_address));
                        EditText b_idnumber=((EditText)viewHolder.itemView.findViewById(R.id.bedt_idnumber));
                        Spinner b_title=((Spinner)viewHolder.itemView.findViewById(R.id.btitle));
                        Spinner b_gender=((Spinner)viewHolder.itemView.findViewById(R.id.bgender));
                        Spinner b_spinId=((Spinner)viewHolder.itemView.findViewById(R.id.bspin_idtype));
                        LinearLayout btxtinput_idtype=(LinearLayout)viewHolder.itemView.findViewById(R.id.btxtinput_idtype);
                        TextInputLayout btxtinput_idnumber=(TextInputLayout)viewHolder.itemView.findViewById(R.id.btxtinput_idnumber);
                        // All inputs are trimmed, so text made only of spaces counts as empty in
                        // the checks below.
                        String mobile =b_mobile.getText().toString().trim();
                        String email =b_email.getText().toString().trim();
                        String first_Name =b_firstName.getText().toString().trim();
                        String last_Name =b_lastName.getText().toString().trim();
                        String age =b_age.getText().toString().trim();
                        String address =b_address.getText().toString().trim();
                        String idnumber =b_idnumber.getText().toString().trim();
                        // Checks run in this order: mobile, then email, first name, last name, age
                        // and address, and finally the ID number when its layout is visible. The
                        // first failure shows one toast and leaves isReady false.
                        if (mobile.equalsIgnoreCase("")) {
                            Toast.makeText(BusPassangersActivity.this, "Please Enter Your Mobile", Toast.LENGTH_LONG).show();
                        } else if (mobile.length() < 10) {
                            Toast.makeText(BusPassangersActivity.this, "Please Enter Your 10 Digit Mobile Number Only.", Toast.LENGTH_LONG).show();
                        } else if (b_email.getVisibility() == View.VISIBLE) {
                            if (email.equalsIgnoreCase("")) {
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your Email", Toast.LENGTH_LONG).show();
                            } else if (first_Name.equalsIgnoreCase("")) {
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your FirstName", Toast.LENGTH_LONG).show();
                            } else if (last_Name.equalsIgnoreCase("")) {
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your LastName", Toast.LENGTH_LONG).show();
                            } else if (age.equalsIgnoreCase("")) {
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your Age", Toast.LENGTH_LONG).show();
                            } else if (address.equalsIgnoreCase("")) {
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your Address", Toast.LENGTH_LONG).show();
                            }else if (btxtinput_idnumber.getVisibility()==View.VISIBLE){
                                if (idnumber.equalsIgnoreCase("")){
                                    Toast.makeText(BusPassangersActivity.this, "Please Enter Your IdNumber", Toast.LENGTH_LONG).show();
                                }else {
                                    // Marks the row as accepted and reads this row's spinners into
                                    // the shared fields, so the codes below reflect the choices
                                    // made in this row.
                                    isReady=true;
                                    Title=b_title.getSelectedItem().toString();
                                    Gender=b_gender.getSelectedItem().toString();
                                    idNumberType=b_spinId.getSelectedItem().toString();
                                    PassengerItem passengerItem=new PassengerItem();
                                    // Row 0 is always the lead passenger; every other row is not.
                                    if (i==0) {
                                        passengerItem.setLeadPassenger(true);
                                    }else {
                                        passengerItem.setLeadPassenger(false);
                                    }
                                    passengerItem.setTitle(Title);
                                    passengerItem.setAddress(address);
                                    // The age text is parsed to an int. For example, "34" is sent
                                    // as 34.
                                    passengerItem.setAge(Integer.parseInt(age));
                                    passengerItem.setEmail(email);
                                    passengerItem.setFirstName(first_Name);
                                    passengerItem.setLastName(last_Name);
                                    // Gender code: "Male" maps to 1, and any other selection,
                                    // which is "Female" given the adapter's list, maps to 2.
                                    if (Gender.equalsIgnoreCase("Male")){
                                        passengerItem.setGender(1);
                                    }else{
                                        passengerItem.setGender(2);
                                    }
                                    // Every passenger is sent with passenger id 0.
                                    passengerItem.setPassengerId(0);
                                    // ID type codes come from the spinner text: PanNo is 1,
                                    // VoteridCard is 2 and Passport is 3. When ID proof is not
                                    // required, the number is the literal text "null" and the type
                                    // is 0.
                                    if (idProofRequired==true) {
                                        if (idNumberType.equalsIgnoreCase("PanNo")) {
                                            passengerItem.setIdType(1);
                                        } else if (idNumberType.equalsIgnoreCase("VoteridCard")) {
                                            passengerItem.setIdType(2);
                                        } else if (idNumberType.equalsIgnoreCase("Passport")) {
                                            passengerItem.setIdType(3);
                                        }
                                        passengerItem.setIdNumber(idnumber);
                                    }else {
                                        passengerItem.setIdNumber("null");
                                        passengerItem.setIdType(0);
                                    }
                                    passengerItem.setPhoneno(mobile);
                                    Log.d("nn",""+BusBookingLayoutAdapter.mybusSeatSelectedModels);
                                    // Passenger i takes the i-th entry of
                                    // BusBookingLayoutAdapter's static mybusSeatSelectedModels.
                                    // That list's order must therefore match the seat names in
                                    // arrayList, or passengers are paired with the wrong seats.
                                    BusSeatSelectedModel busSeatSelectedModel=BusBookingLayoutAdapter.mybusSeatSelectedModels.get(i);
                                    Seat seat=new Seat();
                                    // Copies the seat JSON field by field. A missing or mistyped
                                    // key throws, and the fields after it, including Price, stay
                                    // unset. The trace is printed and the partial seat is still
                                    // attached.
                                    try {
                                        seat.setColumnNo(busSeatSelectedModel.getSeatjson().getString("ColumnNo"));
                                        seat.setHeight(busSeatSelectedModel.getSeatjson().getInt("Height"));
                                        seat.setIsLadiesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsLadiesSeat"));
                                        seat.setIsMalesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsMalesSeat"));
                                        seat.setIsUpper(busSeatSelectedModel.getSeatjson().getBoolean("IsUpper"));
                                        seat.setRowNo(busSeatSelectedModel.getSeatjson().getString("RowNo"));
                                        seat.setSeatName(busSeatSelectedModel.getSeatjson().getString("SeatName"));
                                        seat.setSeatFare(busSeatSelectedModel.getSeatjson().getDouble("SeatFare"));
                                        seat.setSeatIndex(busSeatSelectedModel.getSeatjson().getInt("SeatIndex"));
                                        seat.setSeatStatus(busSeatSelectedModel.getSeatjson().getBoolean("SeatStatus"));
                                        seat.setSeatType(busSeatSelectedModel.getSeatjson().getInt("SeatType"));
                                        seat.setWidth(busSeatSelectedModel.getSeatjson().getInt("Width"));
                                        // The nested Price object is read as doubles and narrowed
                                        // to float. A base price of 1234.56 is stored as the
                                        // nearest float value.
                                        Price price=new Price();
                                        JSONObject price1=busSeatSelectedModel.getSeatjson().getJSONObject("Price");
                                        price.setCurrencyCode(price1.getString("CurrencyCode"));
                                        price.setBasePrice((float) price1.getDouble("BasePrice"));
                                        price.setTax((float) price1.getDouble("Tax"));
                                        price.setOtherCharges((float) price1.getDouble("OtherCharges"));
                                        price.setDiscount((float) price1.getDouble("Discount"));
                                        price.setPublishedPrice((float) price1.getDouble("PublishedPrice"));
                                        price.setPublishedPriceRoundedOff((float) price1.getDouble("PublishedPriceRoundedOff"));
                                        price.setOfferedPrice((float) price1.getDouble("OfferedPrice"));
                                        price.setOfferedPriceRoundedOff((float) price1.getDouble("OfferedPriceRoundedOff"));
                                        price.setAgentCommission((float) price1.getDouble("AgentCommission"));
                                        price.setAgentMarkUp((float) price1.getDouble("AgentMarkUp"));
                                        price.setTDS((float) price1.getDouble("TDS"));
                                        seat.setPrice(price);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    passengerItem.setSeat(seat);
                                    passengerItems.add(passengerItem);
                                    // Re-attaching the same list after each add keeps bookInfo
                                    // pointing at the complete list even if the loop stops on a
                                    // later row.
                                    bookInfo.setPassenger(passengerItems);
                                }
                            }
                            else {
                                // Lead-passenger branch when the ID fields are hidden: it builds
                                // the PassengerItem, seat and price exactly as the ID branch above
                                // does, without the ID number check.
                                isReady=true;
                                Title=b_title.getSelectedItem().toString();
                                Gender=b_gender.getSelectedItem().toString();
                                idNumberType=b_spinId.getSelectedItem().toString();
                                PassengerItem passengerItem=new PassengerItem();
                                if (i==0) {
                                    passengerItem.setLeadPassenger(true);
                                }else {
                                    passengerItem.setLeadPassenger(false);
                                }
                                passengerItem.setTitle(Title);
                                passengerItem.setAddress(address);
                                passengerItem.setAge(Integer.parseInt(age));
                                passengerItem.setEmail(email);
                                passengerItem.setFirstName(first_Name);
                                passengerItem.setLastName(last_Name);
                                if (Gender.equalsIgnoreCase("Male")){
                                    passengerItem.setGender(1);
                                }else{
                                    passengerItem.setGender(2);
                                }
                                passengerItem.setPassengerId(0);
                                if (idProofRequired==true) {
                                    if (idNumberType.equalsIgnoreCase("PanNo")) {
                                        passengerItem.setIdType(1);
                                    } else if (idNumberType.equalsIgnoreCase("VoteridCard")) {
                                        passengerItem.setIdType(2);
                                    } else if (idNumberType.equalsIgnoreCase("Passport")) {
                                        passengerItem.setIdType(3);
                                    }
                                    passengerItem.setIdNumber(idnumber);
                                }else {
                                    passengerItem.setIdNumber("null");
                                    passengerItem.setIdType(0);
                                }
                                passengerItem.setPhoneno(mobile);
                                Log.d("nn",""+BusBookingLayoutAdapter.mybusSeatSelectedModels);
                                BusSeatSelectedModel busSeatSelectedModel=BusBookingLayoutAdapter.mybusSeatSelectedModels.get(i);
                                Seat seat=new Seat();
                                try {
                                    seat.setColumnNo(busSeatSelectedModel.getSeatjson().getString("ColumnNo"));
                                    seat.setHeight(busSeatSelectedModel.getSeatjson().getInt("Height"));
                                    seat.setIsLadiesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsLadiesSeat"));
                                    seat.setIsMalesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsMalesSeat"));
                                    seat.setIsUpper(busSeatSelectedModel.getSeatjson().getBoolean("IsUpper"));
                                    seat.setRowNo(busSeatSelectedModel.getSeatjson().getString("RowNo"));
                                    seat.setSeatName(busSeatSelectedModel.getSeatjson().getString("SeatName"));
                                    seat.setSeatFare(busSeatSelectedModel.getSeatjson().getDouble("SeatFare"));
                                    seat.setSeatIndex(busSeatSelectedModel.getSeatjson().getInt("SeatIndex"));
                                    seat.setSeatStatus(busSeatSelectedModel.getSeatjson().getBoolean("SeatStatus"));
                                    seat.setSeatType(busSeatSelectedModel.getSeatjson().getInt("SeatType"));
                                    seat.setWidth(busSeatSelectedModel.getSeatjson().getInt("Width"));
                                    Price price=new Price();
                                    JSONObject price1=busSeatSelectedModel.getSeatjson().getJSONObject("Price");
                                    price.setCurrencyCode(price1.getString("CurrencyCode"));
                                    price.setBasePrice((float) price1.getDouble("BasePrice"));
                                    price.setTax((float) price1.getDouble("Tax"));
                                    price.setOtherCharges((float) price1.getDouble("OtherCharges"));
                                    price.setDiscount((float) price1.getDouble("Discount"));
                                    price.setPublishedPrice((float) price1.getDouble("PublishedPrice"));
                                    price.setPublishedPriceRoundedOff((float) price1.getDouble("PublishedPriceRoundedOff"));
                                    price.setOfferedPrice((float) price1.getDouble("OfferedPrice"));
                                    price.setOfferedPriceRoundedOff((float) price1.getDouble("OfferedPriceRoundedOff"));
                                    price.setAgentCommission((float) price1.getDouble("AgentCommission"));
                                    price.setAgentMarkUp((float) price1.getDouble("AgentMarkUp"));
                                    price.setTDS((float) price1.getDouble("TDS"));
                                    seat.setPrice(price);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                passengerItem.setSeat(seat);
                                passengerItems.add(passengerItem);
                                bookInfo.setPassenger(passengerItems);
                            }
                        }else if (first_Name.equalsIgnoreCase("")){
                            Toast.makeText(BusPassangersActivity.this,"Please Enter Your FirstName",Toast.LENGTH_LONG).show();
                        }else if (last_Name.equalsIgnoreCase("")){
                            Toast.makeText(BusPassangersActivity.this,"Please Enter Your LastName",Toast.LENGTH_LONG).show();
                        }else if (age.equalsIgnoreCase("")){
                            Toast.makeText(BusPassangersActivity.this,"Please Enter Your Age",Toast.LENGTH_LONG).show();
                        }else if (address.equalsIgnoreCase("")){
                            Toast.makeText(BusPassangersActivity.this,"Please Enter Your Address",Toast.LENGTH_LONG).show();
                        }else if (btxtinput_idnumber.getVisibility()==View.VISIBLE){
                            if (idnumber.equalsIgnoreCase("")){
                                Toast.makeText(BusPassangersActivity.this, "Please Enter Your IdNumber", Toast.LENGTH_LONG).show();
                            }else {
                                // Same passenger, seat and price construction as the
                                // lead-passenger branches. The email sent here is the trimmed text
                                // of the hidden field.
                                isReady=true;
                                Title=b_title.getSelectedItem().toString();
                                Gender=b_gender.getSelectedItem().toString();
                                idNumberType=b_spinId.getSelectedItem().toString();
                                PassengerItem passengerItem=new PassengerItem();
                                if (i==0) {
                                    passengerItem.setLeadPassenger(true);
                                }else {
                                    passengerItem.setLeadPassenger(false);
                                }
                                passengerItem.setTitle(Title);
                                passengerItem.setAddress(address);
                                passengerItem.setAge(Integer.parseInt(age));
                                passengerItem.setEmail(email);
                                passengerItem.setFirstName(first_Name);
                                passengerItem.setLastName(last_Name);
                                if (Gender.equalsIgnoreCase("Male")){
                                    passengerItem.setGender(1);
                                }else{
                                    passengerItem.setGender(2);
                                }
                                passengerItem.setPassengerId(0);
                                if (idProofRequired==true) {
                                    if (idNumberType.equalsIgnoreCase("PanNo")) {
                                        passengerItem.setIdType(1);
                                    } else if (idNumberType.equalsIgnoreCase("VoteridCard")) {
                                        passengerItem.setIdType(2);
                                    } else if (idNumberType.equalsIgnoreCase("Passport")) {
                                        passengerItem.setIdType(3);
                                    }
                                    passengerItem.setIdNumber(idnumber);
                                }else {
                                    passengerItem.setIdNumber("null");
                                    passengerItem.setIdType(0);
                                }
                                passengerItem.setPhoneno(mobile);
                                Log.d("nn",""+BusBookingLayoutAdapter.mybusSeatSelectedModels);
                                // Pairs this row with the seat at the same index, as in the
                                // lead-passenger branches.
                                BusSeatSelectedModel busSeatSelectedModel=BusBookingLayoutAdapter.mybusSeatSelectedModels.get(i);
                                Seat seat=new Seat();
                                try {
                                    seat.setColumnNo(busSeatSelectedModel.getSeatjson().getString("ColumnNo"));
                                    seat.setHeight(busSeatSelectedModel.getSeatjson().getInt("Height"));
                                    seat.setIsLadiesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsLadiesSeat"));
                                    seat.setIsMalesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsMalesSeat"));
                                    seat.setIsUpper(busSeatSelectedModel.getSeatjson().getBoolean("IsUpper"));
                                    seat.setRowNo(busSeatSelectedModel.getSeatjson().getString("RowNo"));
                                    seat.setSeatName(busSeatSelectedModel.getSeatjson().getString("SeatName"));
                                    seat.setSeatFare(busSeatSelectedModel.getSeatjson().getDouble("SeatFare"));
                                    seat.setSeatIndex(busSeatSelectedModel.getSeatjson().getInt("SeatIndex"));
                                    seat.setSeatStatus(busSeatSelectedModel.getSeatjson().getBoolean("SeatStatus"));
                                    seat.setSeatType(busSeatSelectedModel.getSeatjson().getInt("SeatType"));
                                    seat.setWidth(busSeatSelectedModel.getSeatjson().getInt("Width"));
                                    Price price=new Price();
                                    JSONObject price1=busSeatSelectedModel.getSeatjson().getJSONObject("Price");
                                    price.setCurrencyCode(price1.getString("CurrencyCode"));
                                    price.setBasePrice((float) price1.getDouble("BasePrice"));
                                    price.setTax((float) price1.getDouble("Tax"));
                                    price.setOtherCharges((float) price1.getDouble("OtherCharges"));
                                    price.setDiscount((float) price1.getDouble("Discount"));
                                    price.setPublishedPrice((float) price1.getDouble("PublishedPrice"));
                                    price.setPublishedPriceRoundedOff((float) price1.getDouble("PublishedPriceRoundedOff"));
                                    price.setOfferedPrice((float) price1.getDouble("OfferedPrice"));
                                    price.setOfferedPriceRoundedOff((float) price1.getDouble("OfferedPriceRoundedOff"));
                                    price.setAgentCommission((float) price1.getDouble("AgentCommission"));
                                    price.setAgentMarkUp((float) price1.getDouble("AgentMarkUp"));
                                    price.setTDS((float) price1.getDouble("TDS"));
                                    seat.setPrice(price);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                passengerItem.setSeat(seat);
                                passengerItems.add(passengerItem);
                                bookInfo.setPassenger(passengerItems);
                            }
                        }
                         else {
                            // Non-lead row with the ID fields hidden: every visible field passed,
                            // so the passenger is built without an ID number check.
                            isReady=true;
                            Title=b_title.getSelectedItem().toString();
                            Gender=b_gender.getSelectedItem().toString();
                            idNumberType=b_spinId.getSelectedItem().toString();
                            PassengerItem passengerItem=new PassengerItem();
                            if (i==0) {
                                passengerItem.setLeadPassenger(true);
                            }else {
                                passengerItem.setLeadPassenger(false);
                            }
                            passengerItem.setTitle(Title);
                            passengerItem.setAddress(address);
                            passengerItem.setAge(Integer.parseInt(age));
                            passengerItem.setEmail(email);
                            passengerItem.setFirstName(first_Name);
                            passengerItem.setLastName(last_Name);
                            if (Gender.equalsIgnoreCase("Male")){
                                passengerItem.setGender(1);
                            }else{
                                passengerItem.setGender(2);
                            }
                            passengerItem.setPassengerId(0);
                            if (idProofRequired==true) {
                                if (idNumberType.equalsIgnoreCase("PanNo")) {
                                    passengerItem.setIdType(1);
                                } else if (idNumberType.equalsIgnoreCase("VoteridCard")) {
                                    passengerItem.setIdType(2);
                                } else if (idNumberType.equalsIgnoreCase("Passport")) {
                                    passengerItem.setIdType(3);
                                }
                                passengerItem.setIdNumber(idnumber);
                            }else {
                                passengerItem.setIdNumber("null");
                                passengerItem.setIdType(0);
                            }
                            passengerItem.setPhoneno(mobile);
                            Log.d("nn",""+BusBookingLayoutAdapter.mybusSeatSelectedModels);
                            // Index-based seat pairing, identical to the other three construction
                            // branches.
                            BusSeatSelectedModel busSeatSelectedModel=BusBookingLayoutAdapter.mybusSeatSelectedModels.get(i);
                            Seat seat=new Seat();
                            try {
                                seat.setColumnNo(busSeatSelectedModel.getSeatjson().getString("ColumnNo"));
                                seat.setHeight(busSeatSelectedModel.getSeatjson().getInt("Height"));
                                seat.setIsLadiesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsLadiesSeat"));
                                seat.setIsMalesSeat(busSeatSelectedModel.getSeatjson().getBoolean("IsMalesSeat"));
                                seat.setIsUpper(busSeatSelectedModel.getSeatjson().getBoolean("IsUpper"));
                                seat.setRowNo(busSeatSelectedModel.getSeatjson().getString("RowNo"));
                                seat.setSeatName(busSeatSelectedModel.getSeatjson().getString("SeatName"));
                                seat.setSeatFare(busSeatSelectedModel.getSeatjson().getDouble("SeatFare"));
                                seat.setSeatIndex(busSeatSelectedModel.getSeatjson().getInt("SeatIndex"));
                                seat.setSeatStatus(busSeatSelectedModel.getSeatjson().getBoolean("SeatStatus"));
                                seat.setSeatType(busSeatSelectedModel.getSeatjson().getInt("SeatType"));
                                seat.setWidth(busSeatSelectedModel.getSeatjson().getInt("Width"));
                                Price price=new Price();
                                JSONObject price1=busSeatSelectedModel.getSeatjson().getJSONObject("Price");
                                price.setCurrencyCode(price1.getString("CurrencyCode"));
                                price.setBasePrice((float) price1.getDouble("BasePrice"));
                                price.setTax((float) price1.getDouble("Tax"));
                                price.setOtherCharges((float) price1.getDouble("OtherCharges"));
                                price.setDiscount((float) price1.getDouble("Discount"));
                                price.setPublishedPrice((float) price1.getDouble("PublishedPrice"));
                                price.setPublishedPriceRoundedOff((float) price1.getDouble("PublishedPriceRoundedOff"));
                                price.setOfferedPrice((float) price1.getDouble("OfferedPrice"));
                                price.setOfferedPriceRoundedOff((float) price1.getDouble("OfferedPriceRoundedOff"));
                                price.setAgentCommission((float) price1.getDouble("AgentCommission"));
                                price.setAgentMarkUp((float) price1.getDouble("AgentMarkUp"));
                                price.setTDS((float) price1.getDouble("TDS"));
                                seat.setPrice(price);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            passengerItem.setSeat(seat);
                            passengerItems.add(passengerItem);
                            bookInfo.setPassenger(passengerItems);
                        }
                    }else {
                        Toast.makeText(BusPassangersActivity.this, "Please Enter Your Mobile", Toast.LENGTH_LONG).show();
                    }
                    // Stopping at the first failing row means each press shows at most one
                    // validation toast, and later rows are not checked.
                    if (!isReady) {
                        break;
                    }
                }
                // The loop stops at the first row that fails, so isReady is true only when every
                // row passed, and it decides whether the booking dialog appears.
                if (isReady){
                    // bookInfo is attached only after every row passed, so a partly built request
                    // is never serialized.
                    busSeatBookingRequest.setBookInfo(bookInfo);
                    // The JSON keys come from Gson's serialization of the request model. The keys
                    // read back below ("bookInfo", "Passenger", "FirstName", "LastName") must
                    // match it, or the JSONException path skips the confirmation dialog.
                    String json=new Gson().toJson(busSeatBookingRequest);
                    Log.d("js",json);
                    // Collects one "First Last" line per passenger for the dialog message. Two
                    // passengers produce two newline-separated lines.
                    StringBuilder builder=new StringBuilder();
                        try {
                            JSONObject jsonObject=new JSONObject(json);
                            JSONObject jsonObject1=jsonObject.getJSONObject("bookInfo");
                            JSONArray jsonArray=jsonObject1.getJSONArray("Passenger");
                            for (int i=0;i<jsonArray.length();i++) {
                                JSONObject jsonObject2=jsonArray.getJSONObject(i);
                                String fname = jsonObject2.getString("FirstName");
                                String lname = jsonObject2.getString("LastName");
                                builder.append(fname + " " + lname + "\n");
                            }
                            // The confirmation dialog can't be dismissed by tapping outside it.
                            // Yes starts the booking and No only closes the dialog, so the form
                            // stays as it is.
                            AlertDialog.Builder alert=new AlertDialog.Builder(BusPassangersActivity.this);
                            alert.setTitle("ARE YOU SURE..??")
                                    .setMessage("Do You Want To Book This Ticket...\nPassenger Detail\n"+builder);
                            alert.setIcon(R.mipmap.ic_launcher)
                                    .setCancelable(false)
                                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // The same JSON text built above is posted; nothing is
                                            // rebuilt between confirmation and sending.
                                            if (isNetworkAvailable()){
                                                BusBook(json);
                                            }else {
                                                // With no active network reported, ErrorActivity is
                                                // opened instead of sending, and this activity stays
                                                // on the back stack.
                                                startActivity(new Intent(BusPassangersActivity.this,ErrorActivity.class));
                                            }
                                        }
                                    })
                                    .setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            alert.create().show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                }else {
                    Log.d("hi","I Am Here");
                }
            }
        });
    }

    /**
     * Posts the booking JSON to the BookSeat endpoint under ServerUtils.ApiRootUrl and shows the
     * server's result in a dialog. Callers must pass valid JSON text, because it is parsed again
     * here to form the request body.
     */
    private void BusBook(final String json) {
        // Shown before the request is queued. The response and error listeners each dismiss it
        // first, so the spinner clears on either outcome.
        progressDialog.show();
        String url= ServerUtils.ApiRootUrl+"api/app/Bus/BookSeat";
        Log.i("sts_url", url);
        JsonObjectRequest jsonObjectRequest = null;
        try {
            // With a non-null JSON body, this Volley constructor sends a POST carrying that body.
            jsonObjectRequest = new JsonObjectRequest(url, new JSONObject(json),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            try {
                                // Expected response shape is Content.ADDINFO.Error with ErrorCode
                                // and ErrorMessage. On code 0, InvoiceAmount, BusBookingStatus and
                                // BusId are read from ADDINFO for the success dialog; any other
                                // code shows ErrorMessage. A JSONException prints a trace, and no
                                // dialog appears.
                                JSONObject jsonObject=response.getJSONObject("Content");
                                JSONObject jsonObject1=jsonObject.getJSONObject("ADDINFO");
                                JSONObject jsonObject2=jsonObject1.getJSONObject("Error");
                                int ErrorCode=jsonObject2.getInt("ErrorCode");
                                String ErroMessage=jsonObject2.getString("ErrorMessage");
                                if (ErrorCode==0) {
                                    String SuccessAmmout = jsonObject1.getString("InvoiceAmount");
                                    String SuccessStatus = jsonObject1.getString("BusBookingStatus");
                                    String BusId = jsonObject1.getString("BusId");
                                    new SweetAlertDialog(BusPassangersActivity.this, SweetAlertDialog.SUCCESS_TYPE)
                                            .setTitleText("Success!!")
                                            .setContentText("Status: " + SuccessStatus + "\nAmount: " + SuccessAmmout + "\nBusId: " + BusId)
                                            .show();
                                }else {
                                    CommonUtils.showFaliedDialog(BusPassangersActivity.this,ErroMessage);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network or HTTP errors are logged after the progress dialog closes, and a
                    // failure dialog is shown.
                    progressDialog.dismiss();
                    Log.e("VOLLEY", error.toString());
                    CommonUtils.showFaliedDialog(BusPassangersActivity.this,"Booking failed. Please try again.");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    // The Authorization header value is built from CommonUtils.type and
                    // CommonUtils.access_token joined by one space. It is read from these static
                    // fields when Volley asks for headers.
                    params.put("Authorization", CommonUtils.type + " " + CommonUtils.access_token);
                    return params;
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as UTF-8 JSON, to match the JSONObject body passed to the
                    // constructor.
                    return "application/json; charset=UTF-8";
                }
            };
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Uses a 30000 ms socket timeout; the backoff multiplier of 1.0 keeps the timeout the same
        // across attempts.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, -1, 1.0f));
        requestQueue.add(jsonObjectRequest);
    }
    /**
     * Inflates one passenger form per seat name and records every bound holder by position. The
     * activity's submit loop reads rows through that record instead of through the adapter's data.
     */
    public class BusPassangerDetailAdapter1 extends RecyclerView.Adapter<BusPassangerDetailAdapter1.ViewHolder>{
    Activity activity;
        ArrayList<String>arrayList;
        /**
         * These exact strings are what the submit loop compares ("Male", "PanNo", "VoteridCard",
         * "Passport"). Renaming an entry changes the gender or ID code sent.
         */
        String[] ptitle = {"Mr", "Mrs", "Ms","Miss","Mstr"};
        String[] gender = {"Male", "Female"};
        String[] idType = {"PanNo", "VoteridCard", "Passport"};
        /**
         * Maps an adapter position to the holder last bound to it; each bind overwrites that
         * position's entry. The submit loop treats a missing key as an unfilled row.
         */
        Map<Integer,ViewHolder> holders=new HashMap<>();
        public BusPassangerDetailAdapter1(BusPassangersActivity busPassangersActivity, ArrayList<String> arrayList) {
            this.activity=busPassangersActivity;
            this.arrayList=arrayList;
        }

        /**
         * Inflates the row layout with attachToRoot false, because RecyclerView attaches the view
         * itself.
         */
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater=(LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view=layoutInflater.inflate(R.layout.bus_passanger_detail_layout,parent,false);
            ViewHolder viewHolder=new ViewHolder(view);
            return viewHolder;
        }
        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // Recorded before anything else so the submit loop can find this row's views by
            // position.
            holders.put(position, holder);
            // Only the first passenger is asked for an email address
            if (position==0){
                holder.edt_Email.setVisibility(View.VISIBLE);
            }else{
                holder.edt_Email.setVisibility(View.GONE);
            }
            // Shows or hides both ID views according to the activity's idProofRequired. The submit
            // loop requires an ID number exactly when btxtinput_idnumber is visible.
            if (idProofRequired==true){
                holder.btxtinput_idtype.setVisibility(View.VISIBLE);
                holder.btxtinput_idnumber.setVisibility(View.VISIBLE);
            }else{
                holder.btxtinput_idtype.setVisibility(View.GONE);
                holder.btxtinput_idnumber.setVisibility(View.GONE);
            }
            // Labels the row from its position and seat name. Position 0 with seat "12" shows
            // "Passanger 1" and "Seat 12".
            final String arr=arrayList.get(position);
            holder.passanggerCount.setText("Passanger "+(position+1));
            holder.SeatName.setText("Seat "+arr);
            // A new spinner adapter is set on each bind, so the spinner starts at its first entry
            // ("Mr" here, "Male" and "PanNo" below).
            ArrayAdapter arrayAdapter = new ArrayAdapter(activity, R.layout.spinner_dropdown, ptitle);
            arrayAdapter.setDropDownViewResource(R.layout.spinner_dropdown);
            holder.spin_Title.setAdapter(arrayAdapter);
            holder.spin_Title.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Writes the activity-wide Title field. The submit loop reads the spinner
                    // again, so this value matters only until then.
                    Title=holder.spin_Title.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            ArrayAdapter arrayAdapter1 = new ArrayAdapter(activity, R.layout.spinner_dropdown, gender);
            holder.spin_Gender.setAdapter(arrayAdapter1);
            holder.spin_Gender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    Gender=holder.spin_Gender.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // The ID type spinner uses the platform's simple dropdown item layout, unlike the
            // title and gender spinners.
            ArrayAdapter ad = new ArrayAdapter(activity,R.layout.support_simple_spinner_dropdown_item, idType);
            holder.spinIdtype.setAdapter(ad);
            holder.spinIdtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Stores the chosen ID type label. At submit time it is mapped to a numeric
                    // code only when idProofRequired is true.
                    idNumberType=holder.spinIdtype.getSelectedItem().toString();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        @Override
        public int getItemCount() {
            // One row per seat name in the list passed to the constructor.
            return arrayList.size();
        }
        /**
         * Caches the row's views for binding. The submit loop looks its inputs up again by id from
         * itemView.
         */
        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        Spinner spin_Title, spin_Gender;
        EditText edt_Mobile, edt_Email,edt_First_Name,edt_Last_Name,edt_Age;
        TextView passanggerCount,SeatName;
        TextInputLayout inputLayout,inputLayout1,btxtinput_idnumber;
        Spinner spinIdtype;
        LinearLayout btxtinput_idtype;
        public ViewHolder(View itemView) {
            super(itemView);
            spin_Title=(Spinner)itemView.findViewById(R.id.btitle);
            spin_Gender=(Spinner)itemView.findViewById(R.id.bgender);
            edt_Mobile=(EditText)itemView.findViewById(R.id.bedt_mobile);
            edt_Email=(EditText)itemView.findViewById(R.id.bedt_email);
            edt_First_Name=(EditText)itemView.findViewById(R.id.bedt_first_name);
            edt_Last_Name=(EditText)itemView.findViewById(R.id.bedt_last_name);
            // The age field lives under the view id bedt_gender, which the submit loop also uses
            // as b_age.
            edt_Age=(EditText)itemView.findViewById(R.id.bedt_gender);
            inputLayout=(TextInputLayout)itemView.findViewById(R.id.mobile_input);
            inputLayout1=(TextInputLayout)itemView.findViewById(R.id.email_input);
            btxtinput_idtype=(LinearLayout) itemView.findViewById(R.id.btxtinput_idtype);
            btxtinput_idnumber=(TextInputLayout)itemView.findViewById(R.id.btxtinput_idnumber);
            passanggerCount=(TextView)itemView.findViewById(R.id.p1);
            SeatName=(TextView)itemView.findViewById(R.id.stname);
          spinIdtype=  (Spinner)itemView.findViewById(R.id.bspin_idtype);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
    /**
     * Returns true whenever getActiveNetworkInfo gives a non-null object; the network's connected
     * state is not checked.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }
}
