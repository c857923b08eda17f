/*
 * Collects a customer's mobile number, Aadhaar number, bank and name, plus an amount and fee for
 * cash services, has an installed RD service app capture one fingerprint, and sends the result to
 * the server through the task for the checked service. ScanRDServices asks every package that
 * answers the RD INFO intent for its status, one after another through onActivityResult with
 * request code 9000, and AddIntoList fills the package spinner with the ready ones. Pressing
 * capture validates the form, stores the chosen package in MyDevice and starts the CAPTURE intent
 * with request code 2. onActivityResult parses the returned PID XML into instance fields and calls
 * RdserviceResponse, which adds form values, location and timestamps, encrypts and hashes the
 * request JSON and starts the matching task. USB attach broadcasts trigger a delayed rescan, and
 * the fused location client supplies the coordinates.
 */
package vwi.phonepaymoney.com.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.RequestQueue;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import okhttp3.ResponseBody;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.XML;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vwi.phonepaymoney.com.AsyncTask.AEPSGetBalanceTask;
import vwi.phonepaymoney.com.AsyncTask.AEPSWithDrawBalanceTask;
import vwi.phonepaymoney.com.AsyncTask.Aadharpaytask;
import vwi.phonepaymoney.com.AsyncTask.BankListTask;
import vwi.phonepaymoney.com.AsyncTask.MinistatementTask;
import vwi.phonepaymoney.com.AsyncTask.UserNameTask;
import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.MinistatementAdapter;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.helper.BaseActivity;
import vwi.phonepaymoney.com.helper.EncrptionMethodV2;
import vwi.phonepaymoney.com.helper.HashGenerator;
import vwi.phonepaymoney.com.helper.ServiceGenerator;
import vwi.phonepaymoney.com.model.CaptureAePsModels;
import vwi.phonepaymoney.com.model.CaptureResponse;
import vwi.phonepaymoney.com.model.CardnumberORUID;

public class RdserviceActivity extends BaseActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
private static final String TAG = RdserviceActivity.class.getSimpleName();
/**
 * Name of the private preferences file read in onCreate; its "Name" int decides whether the status
 * bar colour gets set.
 */
public static final String MyPREFERENCES = "MyPrefs";
/**
 * Static, so one value is shared by every instance. RdserviceResponse copies this and
 * merchant_pin_number into the request's merchantUserName and merchantPin at send time, and
 * nothing in this class assigns either of them.
 */
public static String merchant_user_name;
public static String merchant_pin_number;
TextView btnCapture, button23;
public static SharedPreferences colorPreferences;
/**
 * Stays 0 unless the preference check in onCreate sets it, and is then passed to
 * setStatusBarColor.
 */
int statusBarColor;
Button backk;
private int requestCode;
private int[] grantResults;
SearchableSpinner BankSpinner;
EditText edtMobile, edtAadhar, edtAmount, otpedit,serfee;
Button btnRefresh, btnclr;
TextView link, selectServiceLabel,nexttextview, errormsz;
Dialog dialog;
ImageView imageView;
TextView check_device, txt;
ProgressDialog progressDialog;
LinearLayout linearLayout32, lay4, lay5, lay6, ministlay,otplayout, Layreprt;
ExpandableListView expandableListView;
MinistatementAdapter ministatementAdapter;
private MinistatementTask ministatementTask;
RadioGroup radioGroup;
ScrollView scrollView1;
RadioButton Balance, withdraw, ministatement, aadharpay;
TableRow tableRow;
RelativeLayout relativeLayout;
private GoogleApiClient mGoogleApiClient;
GoogleApiClient googleApiClient;
Location mLastLocation;
BroadcastReceiver mUsbReceiver;
EditText usernamee;
LinearLayout nextlayoutin,nextlayoutout;
double longitude1;
double latitude1;
private Spinner rdServices = null;
private Spinner fCountSel = null;
private Spinner fTypeSel = null;
private Spinner formatSel = null;
private Spinner envSel = null;
Spinner amountSpinner;
Button deviceinfo;
/**
 * charge holds the fee text read from the fee field when capture is pressed; the withdraw, Aadhaar
 * pay and mini statement branches of RdserviceResponse pass it on.
 * nationalBankIdentificationNumber is copied from BankListTask.BankId into the card-number-or-UID
 * model.
 */
String charge,nationalBankIdentificationNumber;
private EditText txtTimeout = null;
/**
 * demoString and wadhString are read only by createPidOptXML, which writes them into the Demo
 * element and the wadh attribute; both stay empty in this class.
 */
private String demoString = "";
private String wadhString = "";
private boolean checkProcRunning = false;
TextView userName,userId,userNumber;
VolleySingleton volleySingleton;
RequestQueue requestQueue;
/**
 * Set by the request-code-9000 result just before AddIntoList reads it, so it always describes the
 * package whose INFO reply is being handled.
 */
private boolean isRDReady = false;
/**
 * Spinner entries of the form "package: READY". A scan rebuilds it from empty, and it reaches the
 * spinner only after every found package has replied.
 */
private List<String> rdList = null;
/**
 * foundPackCount is the number of packages the last scan found; foundPackName is the package whose
 * INFO request is outstanding.
 */
private int foundPackCount = 0;
private int resultCodeRet = 0;
private String foundPackName = "";
/**
 * processedCount counts replies handed to AddIntoList; listCount indexes list for the next INFO
 * request in the chain.
 */
private int processedCount = 0;
private int listCount = 0;
/**
 * Raw list of ResolveInfo from the last scan. The request-code-9000 branch indexes it by
 * listCount, so it must not be replaced while a scan chain is running.
 */
List list = null;
/**
 * mobileNo, AadharNo, amount and username are copied from the form when capture is pressed, and
 * ci, dc, mc and mi from the PID XML. mobile is refreshed by the mobile field's text watcher
 * instead and is read by the name lookup and the OTP request.
 */
String aa, bb, ci, mc, dc, mi, mobileNo, AadharNo, mobile, Aadhar, amount, Amount, username, bankName,otpinaadhar;
TextInputLayout txt_in_mobile, txt_in_Aadhar, txt_in_amount, txt_in_sfee, otpinputlayout;
/**
 * Only SearchPackageName touches it, and only to set it back to false.
 */
private boolean storeOpened = false;
String banknameee;
String[] AmountList = {"Please Select Your Amount", "20", "50", "100", "200", "500", "1000", "2000", "2500", "3000", "3500", "5000", "10000"};
String[] BankName, BankId;
ArrayAdapter<String> BankAdapter;
SweetAlertDialog sweetAlertDialog;
UsbManager usbManager = null;
UsbDeviceConnection connection = null;
private UsbManager manager;
String date1,mobileNumber,merchantTranId, date2,transactionType,name,latitude,longitude,requestRemarks,timestamp,Imei;
/**
 * Each capture result overwrites only the PID fields its device branch reads. A field that a
 * branch skips keeps the value from an earlier capture, or null on the first one. MyDevice is set
 * from the spinner just before the CAPTURE intent starts.
 */
String merchantTransactionId, timee, adhaarNumber,indicatorforUID,languageCode,transactionAmount,pType,subMerchantId,merchantUserName,merchantPin,errCode,Devicesrno,errInfo,fCount,fType,iCount,nmPoints,pCount,qScore,MyDevice,sessionKey,selectedPackage,Piddata,PidDatatype,rdsID,rdsVer,dpID,hmac;
/**
 * Raw session key from EncrptionMethodV2.generateSessionKey. It encrypts the request JSON and,
 * after public-key encryption, is also sent along as SKey.
 */
byte[] skey;
DateFormat dateFormat;
/**
 * Today's date as dd-MM-yyyy, computed once in onCreate and shown on the mini statement header.
 */
String date_to;
/**
 * iType is read only in the third device branch. Messge keeps the raw PID XML of the last capture.
 */
String iType,Messge;
/**
 * Length of the mobile field after its last edit.
 */
int numLenth;

/**
 * Watches USB attach and detach for devices with one fixed vendor id and any of three product ids.
 * Detach shows a short toast and attach runs SearchPackageName. Exceptions from either path are
 * printed and dropped.
 */
BroadcastReceiver USBRecevicer = new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
              String action = intent.getAction();
              try {
                     if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)) {
                            UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                            int productId = usbDevice.getProductId();
                            int vendorId = usbDevice.getVendorId();
                            // Startek FM220 vendor / product ids
                            if ((productId == 33318 || productId == 33312 || productId == 33317) && vendorId == 3018) {
                                   Toast toast = Toast.makeText(RdserviceActivity.this, "Startek FM220 Device Disconnected!", Toast.LENGTH_SHORT);
                                   toast.setGravity(Gravity.BOTTOM, 0, 0);
                                   toast.show();
                            }
                     }
                     if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action)) {
                            // Inside the anonymous class, this is the receiver object, so the lock
                            // is taken on the receiver and not on the activity.
                            synchronized (this) {
                                   UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                   if (usbDevice != null) {
                                          int productId = usbDevice.getProductId();
                                          int vendorId = usbDevice.getVendorId();
                                          if ((productId == 33318 || productId == 33312 || productId == 33317) && vendorId == 3018) {
                                                 SearchPackageName();
                                          }
                                   }
                            }
                     }
              } catch (Exception e) {
                     e.printStackTrace();
              }
       }
};

/**
 * Checks whether any activity is declared in the fixed package set on the intent. When one is, or
 * when storeOpened is already true, storeOpened is set to false; that flag is the method's only
 * effect.
 */
private void SearchPackageName() {
       PackageManager pm = getPackageManager();
       Intent intent = new Intent();
       intent.setPackage("com.acpl.registersdk");
       List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
       if(activities.size() > 0 || storeOpened) {
           storeOpened = false;
       }
}


       /**
        * Handles every result this activity asked for. With null data it only shows a message:
        * request code 3 is tested first, then the result code, so null data with any other result
        * code shows nothing. With data, RESULT_OK is routed by request code and RESULT_CANCELED
        * shows one abort message. Any exception is caught at the end and shown in a dialog.
        */
       @Override
       protected void onActivityResult(int requestCode, int resultCode, Intent data) {
              try  {
                     if(data == null) {
                            if(requestCode == 3) {
                                   showMessageDialogue("No change in setting!", "Message");
                            }
                            else if(resultCode == Activity.RESULT_OK) {
                                   showMessageDialogue("Scan Data Missing!", "Message");
                            }
                            else if(resultCode == Activity.RESULT_CANCELED) {
                                   showMessageDialogue("Scan Failed/Aborted!", "Message");
                            }
                     }
                     else {
                            // super runs only when data is present; the null-data path above skips
                            // it.
                            super.onActivityResult(requestCode, resultCode, data);

                            if(resultCode == Activity.RESULT_OK) {
                                   // This test must stay ahead of the requestCode >= 100 branch.
                                   // 9000 also passes that test, so the scan replies would
                                   // otherwise be shown as device-info dialogs.
                                   if (requestCode == 9000) {
                                          String rdServiceInfoXml = data.getStringExtra("RD_SERVICE_INFO");
                                          if(rdServiceInfoXml != null) {
                                                 // NOTREADY is tested first because the text NOTREADY
                                                 // also contains READY; swapping the two tests would
                                                 // mark an unready service as ready.
                                                 if(rdServiceInfoXml.contains("NOTREADY")) {
                                                        isRDReady = false;
                                                        // Called even for an unready service, so
                                                        // processedCount still advances toward
                                                        // foundPackCount.
                                                        AddIntoList(foundPackName);
                                                 }
                                                 else if(rdServiceInfoXml.contains("READY")) {
                                                        isRDReady = true;
                                                        check_device.setText("Ready");
                                                        imageView.setImageResource(R.drawable.like);
                                                        AddIntoList(foundPackName);
                                                 }
                                          }
                                          // Drives the scan chain one package at a time. With
                                          // three packages, ScanRDServices asks list[0]; its reply
                                          // moves listCount to 1 and asks list[1], the next moves
                                          // it to 2 and asks list[2], and the last moves it to 3,
                                          // which is not below 3, so the chain stops. When the
                                          // INFO extra is null, AddIntoList is skipped for that
                                          // package, processedCount ends below foundPackCount, and
                                          // the spinner keeps its old adapter.
                                          listCount++;
                                          if(listCount < foundPackCount) {
                                                 foundPackName = ((ResolveInfo)list.get(listCount)).activityInfo.applicationInfo.packageName.trim();

                                                 // The same INFO action pinned to the next package,
                                                 // so its reply comes back to this branch with
                                                 // request code 9000.
                                                 Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.INFO",null);
                                                 rdIntent.setPackage(foundPackName);
                                                 startActivityForResult(rdIntent, 9000);
                                          }
                                   }
                                   else if(requestCode >= 100) {
                                          // Request code 100 comes from the device-info button.
                                          // Two non-cancelable dialogs open one after the other,
                                          // so the device-info dialog appears on top of the RD
                                          // service info dialog.
                                          String rdServiceInfo = data.getStringExtra("RD_SERVICE_INFO");
                                          if(rdServiceInfo != null) {
                                                 showMessageDialogue(rdServiceInfo, "RD SERVICE INFO XML");
                                          }
                                          else {
                                                 showMessageDialogue("NULL STRING RETURNED", "RD SERVICE INFO XML");
                                          }

                                          String deviceInfo = data.getStringExtra("DEVICE_INFO");
                                          if(deviceInfo != null) {
                                                 showMessageDialogue(deviceInfo, "DEVICE INFO XML");
                                          }
                                          else {
                                                 showMessageDialogue("NULL STRING RETURNED", "DEVICE INFO XML");
                                          }
                                   }
                                   else if (requestCode == 2){
                                          // Request code 2 is the capture started by the capture
                                          // button. Messge keeps the raw XML even when the parsing
                                          // below fails.
                                          String pidData = data.getStringExtra("PID_DATA");
                                          Messge = data.getStringExtra("PID_DATA");

                                          if (pidData != null) {
                                                 JSONObject xmlJSONObj = null;
                                                 try {

                                                        // MyDevice was set from the spinner when capture was
                                                        // pressed, so the branch matches the package that
                                                        // produced this XML. For a package other than these
                                                        // three, no branch runs and xmlJSONObj stays null.
                                                        // The has call below then throws, the outer catch
                                                        // shows the error, and no request is sent.
                                                        if(MyDevice.equalsIgnoreCase("com.mantra.rdservice")){
                                                               // org.json's XML conversion turns attributes into
                                                               // keys and puts an element's text under "content".
                                                               // That is why the data and the session key are read
                                                               // from content, while type, ci and the device fields
                                                               // come from attributes.
                                                               xmlJSONObj = XML.toJSONObject(pidData);
                                                               JSONObject pidDataJson = xmlJSONObj.getJSONObject("PidData");
                                                               JSONObject subData = pidDataJson.getJSONObject("Data");
                                                               PidDatatype = subData.getString("type");
                                                               Piddata = subData.getString("content");
                                                               JSONObject subDevice = pidDataJson.getJSONObject("DeviceInfo");
                                                               dc = subDevice.getString("dc");
                                                               dpID = subDevice.getString("dpId");
                                                               mc = subDevice.getString("mc");
                                                               mi = subDevice.getString("mi");
                                                               rdsID = subDevice.getString("rdsId");
                                                               rdsVer = subDevice.getString("rdsVer");
                                                               hmac = pidDataJson.getString("Hmac");
                                                               JSONObject additionalInfo = subDevice.getJSONObject("additional_info");
                                                               // org.json turns repeated Param elements into an
                                                               // array but a single Param into an object. With only
                                                               // one Param, getJSONArray throws and the JSON catch
                                                               // below asks for a new capture.
                                                               JSONArray jsonArray = additionalInfo.getJSONArray("Param");
                                                               // Every Param named srno, in any letter case,
                                                               // overwrites Devicesrno, so the last one wins; with
                                                               // none, Devicesrno keeps its earlier value.
                                                               for (int i = 0; i < jsonArray.length(); i++) {
                                                                      JSONObject jo_inside = jsonArray.getJSONObject(i);
                                                                      if (jo_inside.getString("name").equalsIgnoreCase("srno")) {
                                                                             Devicesrno = jo_inside.getString("value");
                                                                      }
                                                               }
                                                               JSONObject subResp = pidDataJson.getJSONObject("Resp");;
                                                               errCode = subResp.getString("errCode");
                                                               errInfo = subResp.getString("errInfo");
                                                               fCount = subResp.getString("fCount");
                                                               fType = subResp.getString("fType");
                                                               iCount = subResp.getString("iCount");
                                                               nmPoints = subResp.getString("nmPoints");
                                                               pCount = subResp.getString("pCount");
                                                               pType = subResp.getString("pType");
                                                               qScore = subResp.getString("qScore");
                                                               JSONObject subSkey = pidDataJson.getJSONObject("Skey");
                                                               ci = subSkey.getString("ci");
                                                               sessionKey = subSkey.getString("content");
                                                        }else if (MyDevice.equalsIgnoreCase("com.acpl.registersdk")) {

                                                               // This branch reads no additional_info, iCount,
                                                               // pCount or pType, so Devicesrno and those values
                                                               // keep what an earlier capture left. On a first
                                                               // capture they are null, and RdserviceResponse sends
                                                               // "0" for the three counts.
                                                               xmlJSONObj = XML.toJSONObject(pidData);
                                                               JSONObject pidDataJson = xmlJSONObj.getJSONObject("PidData");
                                                               JSONObject subData = pidDataJson.getJSONObject("Data");
                                                               PidDatatype = subData.getString("type");
                                                               Piddata = subData.getString("content");
                                                               JSONObject subDevice = pidDataJson.getJSONObject("DeviceInfo");
                                                               dc = subDevice.getString("dc");
                                                               dpID = subDevice.getString("dpId");
                                                               mc = subDevice.getString("mc");
                                                               mi = subDevice.getString("mi");
                                                               rdsID = subDevice.getString("rdsId");
                                                               rdsVer = subDevice.getString("rdsVer");
                                                               hmac = pidDataJson.getString("Hmac");

                                                               JSONObject subResp = pidDataJson.getJSONObject("Resp");;
                                                               errCode = subResp.getString("errCode");
                                                               errInfo = subResp.getString("errInfo");
                                                               fCount = subResp.getString("fCount");
                                                               fType = subResp.getString("fType");
                                                               nmPoints = subResp.getString("nmPoints");
                                                               qScore = subResp.getString("qScore");
                                                               JSONObject subSkey = pidDataJson.getJSONObject("Skey");
                                                               ci = subSkey.getString("ci");
                                                               sessionKey = subSkey.getString("content");
                                                        }
                                                        else if (MyDevice.equalsIgnoreCase("com.scl.rdservice")) {
                                                               // Unlike the first branch, this one reads iType but
                                                               // not errInfo; errInfo keeps its earlier value, or
                                                               // is sent as an empty string while it is null.
                                                               xmlJSONObj = XML.toJSONObject(pidData);
                                                               JSONObject pidDataJson = xmlJSONObj.getJSONObject("PidData");
                                                               JSONObject subData = pidDataJson.getJSONObject("Data");
                                                               PidDatatype = subData.getString("type");
                                                               Piddata = subData.getString("content");
                                                               JSONObject subDevice = pidDataJson.getJSONObject("DeviceInfo");
                                                               dc = subDevice.getString("dc");
                                                               dpID = subDevice.getString("dpId");
                                                               mc = subDevice.getString("mc");
                                                               mi = subDevice.getString("mi");
                                                               rdsID = subDevice.getString("rdsId");
                                                               rdsVer = subDevice.getString("rdsVer");
                                                               hmac = pidDataJson.getString("Hmac");
                                                               JSONObject additionalInfo = subDevice.getJSONObject("additional_info");
                                                               JSONArray jsonArray = additionalInfo.getJSONArray("Param");
                                                               for (int i = 0; i < jsonArray.length(); i++) {
                                                                      JSONObject jo_inside = jsonArray.getJSONObject(i);
                                                                      if (jo_inside.getString("name").equalsIgnoreCase("srno")) {
                                                                             Devicesrno = jo_inside.getString("value");
                                                                      }
                                                               }
                                                               JSONObject subResp = pidDataJson.getJSONObject("Resp");;
                                                               errCode = subResp.getString("errCode");
                                                               fCount = subResp.getString("fCount");
                                                               fType = subResp.getString("fType");
                                                               iCount = subResp.getString("iCount");
                                                               iType = subResp.getString("iType");
                                                               nmPoints = subResp.getString("nmPoints");
                                                               pCount = subResp.getString("pCount");
                                                               pType = subResp.getString("pType");
                                                               qScore = subResp.getString("qScore");
                                                               JSONObject subSkey = pidDataJson.getJSONObject("Skey");
                                                               ci = subSkey.getString("ci");
                                                               sessionKey = subSkey.getString("content");
                                                        }


                                                 } catch (JSONException e) {
                                                        // Any missing key or wrong type in the branches
                                                        // above lands here. The return skips
                                                        // RdserviceResponse, so a partly parsed capture
                                                        // never produces a request.
                                                        Log.e("JSON exception", e.getMessage());
                                                        e.printStackTrace();
                                                        showMessageDialogue("Invalid PID data received. Please capture again.", "PID DATA XML");
                                                        return;
                                                 }
                                                 // Reached only after a matching branch has set
                                                 // xmlJSONObj.
                                                 Log.d("JSON", "PidData parsed: " + xmlJSONObj.has("PidData"));

                                                 // The request is built only when parsing
                                                 // completed without an exception.
                                                 RdserviceResponse();
                                          }
                                          // Separate from the parse block above; it fires only for
                                          // a null PID_DATA extra.
                                          if(pidData == null) {
                                                 showMessageDialogue("NULL STRING RETURNED", "PID DATA XML");
                                          }
                                   }
                                   else if(requestCode == 13) {
                                          // Request codes 13 to 17 and 19 each read one string
                                          // extra named after the action and show it in a dialog;
                                          // a null extra shows nothing.
                                          String response = data.getStringExtra("CLAIM");
                                          if(response != null) {
                                                 showMessageDialogue(response, "INTERFACE CLAIM RESULT");
                                          }
                                   }
                                   else if(requestCode == 14) {
                                          String response = data.getStringExtra("RELEASE");
                                          if(response != null) {
                                                 showMessageDialogue(response, "INTERFACE RELEASE RESULT");
                                          }
                                   }
                                   else if(requestCode == 15) {
                                          String response = data.getStringExtra("SET_REG");
                                          if(response != null){
                                                 showMessageDialogue(response, "REGISTRATION FLAG SET RESULT");
                                          }
                                   }
                                   else if(requestCode == 16) {
                                          String response = data.getStringExtra("GET_REG");
                                          if(response != null) {
                                                 showMessageDialogue(response, "REGISTRATION FLAG GET RESULT");
                                          }
                                   }
                                   else if(requestCode == 17) {
                                          String response = data.getStringExtra("REVOKEREG");
                                          if(response != null) {
                                                 showMessageDialogue(response, "REGISTRATION FLAG REVOKE RESULT");
                                          }
                                   }
                                   else if(requestCode == 19) {
                                          String response = data.getStringExtra("SETLINKS");
                                          if(response != null) {
                                                 showMessageDialogue(response, "SET LINK RESULT");
                                          }
                                   }
                            }
                            else if(resultCode == Activity.RESULT_CANCELED) {
                                   // Any result code other than OK or canceled, with data present,
                                   // shows nothing.
                                   showMessageDialogue("Scan Failed/Aborted!", "CAPTURE RESULT");
                            }
                     }
              }
              catch (Exception e) {
                     // Catches everything thrown above, including the null-pointer case when
                     // MyDevice is unset or matches no branch, and shows the message in a dialog.
                     showMessageDialogue("Error:-"+e.getMessage(), "EXCEPTION");
                     e.printStackTrace();
              }
       }

       /**
        * Builds and sends one transaction request from the state left by the capture result and
        * the form. It fills the request strings, wraps the PID fields in CaptureResponse and the
        * Aadhaar number and bank id in CardnumberORUID, and nests both in CaptureAePsModels. Gson
        * serializes that model, and the JSON is encrypted with a fresh session key, hashed over
        * the same bytes and handed to the task for the checked radio button. For a mini statement,
        * the method also swaps the form for the statement view.
        */
       public void RdserviceResponse() {

              System.out.println(" ================ Start ================");

              Calendar calNow = Calendar.getInstance();
              // Recomputed for each request with one-second resolution, so two requests within the
              // same second get the same id. The format matches the id built in onCreate.
              date1 = new SimpleDateFormat("dd-MM-yyy HH-mm-ss").format(calNow.getTime()).replace("-", "").replace(" ", "") + "TIT";
              // Readable time of the same instant. It is used as the request timestamp and passed
              // to every task.
              date2 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(calNow.getTime());
              // The same id goes into both merchantTransactionId and merchantTranId.
              merchantTransactionId =date1;
              adhaarNumber = AadharNo;
              indicatorforUID = "0";
              // Read from a static on BankListTask, so it holds whatever bank id that class last
              // recorded.
              nationalBankIdentificationNumber = BankListTask.BankId;
              languageCode= "en";
              // The coordinates come from onConnected. If no location was obtained, they are 0.0
              // and are sent as the string "0.0".
              latitude = String.valueOf(latitude1);
              longitude = String.valueOf(longitude1);
              merchantTranId = date1;
              transactionAmount = amount;
              mobileNumber = mobileNo;
              name = username;
              requestRemarks = "YOUR_REQUEST_REMARKS";
              timestamp = date2;
              // Only three services set a type. With the mini statement button checked,
              // transactionType keeps the value from an earlier request, or null on the first.
              if (Balance.isChecked()){ transactionType = "BE"; }
              else if (withdraw.isChecked()){ transactionType = "CW"; }
              else if (aadharpay.isChecked()){ transactionType = "M"; }
              merchantUserName= merchant_user_name;
              merchantPin= merchant_pin_number;
              subMerchantId= "YOUR_SUB_MERCHANT_ID";


              // The null guards cover fields that some device branches never set: errInfo becomes
              // "" and iCount, pCount, pType and iType become "0". For example, a first capture
              // through the second branch leaves all four counts null, so they are sent as "0",
              // while errInfo was read there and passes through.
              CaptureResponse cap = new CaptureResponse(PidDatatype, Piddata, ci, dc, dpID, errCode, errInfo == null ? "" : errInfo, fCount, fType, hmac, iCount == null ? "0" : iCount, mc, mi, nmPoints, pCount == null ? "0" : pCount, pType == null ? "0" : pType, qScore, rdsID, rdsVer, sessionKey, Devicesrno, iType == null ? "0" : iType);

              CardnumberORUID cardnumberORUID= new CardnumberORUID(adhaarNumber,indicatorforUID,nationalBankIdentificationNumber);

              // Gson serializes the two nested models as part of this object, so the request JSON
              // carries the PID block and the Aadhaar block inside it.
              CaptureAePsModels aepsCaptureRequest = new CaptureAePsModels(merchantTransactionId, languageCode, latitude, longitude, merchantTranId, transactionAmount, mobileNumber, requestRemarks, timestamp, transactionType, merchantUserName, merchantPin, subMerchantId, cap, cardnumberORUID,name);

              String AepsInputJson = new Gson().toJson(aepsCaptureRequest);
              String jsonStringAadhaar = new Gson().toJson(cap);

              // Parsing the Gson text back into a JsonObject lets one object be encrypted, hashed
              // and handed to the task. toString() on an unchanged object gives the same text each
              // time, so the hash below matches the encrypted bytes.
              JsonObject jsonObject = new JsonParser().parse(AepsInputJson).getAsJsonObject();
              // The Wi-Fi MAC address string is passed to every task along with the request.
              WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
              WifiInfo wifiInfo = wifiMan.getConnectionInfo();
              String macAddress = wifiInfo.getMacAddress();
              new EncrptionMethodV2();
              try {
                     // If key generation throws, only the stack trace is printed. skey then keeps
                     // its previous value, null before the first success, and that value is used
                     // below.
                     skey = EncrptionMethodV2.generateSessionKey();
              } catch (NoSuchAlgorithmException e) {
                     e.printStackTrace();
              } catch (NoSuchProviderException e) {
                     e.printStackTrace();
              }

              String aadharpayEncrpt = null;
              try {
                     // getBytes uses the platform default charset, which is UTF-8 on Android. If
                     // encryption throws, aadharpayEncrpt stays null and the task still starts
                     // with it.
                     aadharpayEncrpt = EncrptionMethodV2.encryptUsingSessionKey(skey,jsonObject.toString().getBytes());
              } catch (InvalidCipherTextException e) {
                     e.printStackTrace();
              }

              //Hash GENRATE..........
              HashGenerator generator = new HashGenerator();

              // The hash covers exactly the bytes that were encrypted, so the hash and the
              // ciphertext describe the same JSON.
              byte[] HashValue = generator.generateSha256Hash(jsonObject.toString().getBytes());

              // A SHA-256 digest is 32 bytes. Base64 encodes it as 44 characters including one
              // padding sign, and NO_PADDING drops that sign, leaving 43.
              String Hash = new String(Base64.encode(HashValue, Base64.NO_PADDING));

              String formattedOutput =jsonObject + "\nHash : " + Hash ;

              //................Encrypt SessionKeyEncryptionUsingPubKeyProdRoot..........

              String SKey = EncrptionMethodV2.encryptUsingPublicKey(skey, this);

              // SKey, built just above by passing the activity as context, carries the session key
              // in public-key-encrypted form. This progress dialog is not shown here; each task
              // receives it.
              sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
              sweetAlertDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
              sweetAlertDialog.setTitleText("Please Wait......");
              sweetAlertDialog.setCancelable(false);

              // The bank name for the tasks and the statement header comes from the same static
              // source as the bank id above.
              String bankname =BankListTask.bank_name;

              // At most one task starts, picked by the first checked button in this order; if none
              // is checked, nothing is sent. Every task gets the same encrypted payload, SKey,
              // hash, device serial and timestamp, plus extras for its service.
              if (Balance.isChecked()){
                  new AEPSGetBalanceTask(this, sweetAlertDialog, aadharpayEncrpt, SKey,Hash, Imei, macAddress, sessionKey, date2, jsonObject,bankname, Devicesrno).execute();
              }else if (withdraw.isChecked()){
                  // This local String hides the fee EditText field of the same name inside the
                  // branch.
                  String serfee =charge;
                  Log.d("chargevalue2",serfee);
                  new AEPSWithDrawBalanceTask(this, sweetAlertDialog, aadharpayEncrpt, SKey,Hash, Imei, macAddress, sessionKey, date2, jsonObject,bankname,serfee, Devicesrno).execute();
              }


              else if (aadharpay.isChecked()){
                  // The OTP field is read at send time, after the Aadhaar pay OTP step; an empty
                  // field is sent as an empty string.
                  otpedit=findViewById(R.id.servicefee5);
                  otpinaadhar =otpedit.getText().toString().trim();
                 String fee =charge;
                  Log.d("aadharpay",fee);
                  new Aadharpaytask(this, sweetAlertDialog, aadharpayEncrpt, SKey,Hash, Imei, macAddress, sessionKey, date2, jsonObject,bankname,fee,otpinaadhar, Devicesrno).execute();
              }


              else if (ministatement.isChecked()){

                  Log.d(TAG, "Inside the Ministatement");
                  String serfee =charge;
                  String  aadhar = AadharNo;
                  Log.d("chargevalue",serfee);

                  // The list view and its adapter are handed to the task together with the Aadhaar
                  // number and bank name.
                  new MinistatementTask(this, sweetAlertDialog, aadharpayEncrpt, SKey, Hash, Imei, macAddress, sessionKey, date2, jsonObject, bankname,  aadhar , expandableListView, ministatementAdapter).execute();

                  // Hides the form and shows the statement layout right away, before the task has
                  // returned.
                  scrollView1.setVisibility(View.GONE);
                  relativeLayout.setVisibility(View.VISIBLE);
                  ministlay.setVisibility(View.VISIBLE);
                  selectServiceLabel.setVisibility(View.GONE);

                  // Starts a new copy of this activity instead of finishing this one. The form
                  // comes back freshly built by onCreate, and this instance stays on the back
                  // stack.
                  backk.setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                                Intent intent = new Intent(RdserviceActivity.this, RdserviceActivity.class);
                                startActivity(intent);

                         }
                  });
                  // Shares the Aadhaar number and bank name with MinistatementTask through its
                  // static fields, where any later reader sees them.
                  MinistatementTask.aadhar = aadhar;
                  MinistatementTask.Bank_name = bankname;
                  MinistatementTask.Dateee = MinistatementTask.Dateee;
                  // Fills the statement header with the bank name, the Aadhaar number, today's
                  // date from date_to and the fee.
                  TextView textView36 =findViewById(R.id.bankna);
                  textView36.setText(bankname);
                  Log.d("bank", String.valueOf(textView36));

                   TextView textView37 = findViewById(R.id.aadhar111);
                   textView37.setText(aadhar);
                   TextView textView38 = findViewById(R.id.todate);
                   textView38.setText(date_to);
                  TextView nameuser=findViewById(R.id.nameuser);
                  Log.d("userff", String.valueOf(nameuser));

                  TextView surcefee=findViewById(R.id.srvfee);
                   surcefee.setText(serfee);


                  // The customer name header is loaded by UserNameTask only when a network is
                  // reported; otherwise a toast is shown and the header stays as laid out.
                  if (isNetworkAvailable()) {
                         new UserNameTask(this, progressDialog, nameuser,userId,userNumber).execute();

                  } else {
                         Toast.makeText(this, R.string.checkInternetMessage, Toast.LENGTH_SHORT).show();
                  }
                  // Hiding the radio group keeps another service from being chosen while the
                  // statement view is shown.
                  radioGroup.setVisibility(View.GONE);

              }

       }

       /**
        * Sets up the screen in a fixed order: layout and status bar, view lookups, click and text
        * listeners, the USB receiver, a delayed rescan, the bank list load and the location
        * client. The rescan is posted with a two-second delay and runs only after onCreate
        * returns, so btnRefresh already has the listener that is attached further down.
        */
       @Override
       protected void onCreate(Bundle savedInstanceState) {
              super.onCreate(savedInstanceState);
              setContentView(R.layout.activity_rdservice);


              MinistatementTask.Username2=MinistatementTask.Username2;



              colorPreferences =getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
              int intValue = colorPreferences.getInt("Name", 0);

              // The colours are set only when "Name" is 0. For any other stored value, statusBarColor stays
              // 0, and 0 as a colour is fully transparent, so the status bar is drawn transparent.
              if (intValue ==0){
                     int ww1 = Color.parseColor("#0080ff");
                     int ww2 = Color.parseColor("#00bfff");
                    statusBarColor = Color.parseColor("#000000");
              }

              Window window=getWindow();

              // setStatusBarColor takes effect only when the translucent-status flag is cleared
              // and the window draws system bar backgrounds, so both flags are set first.
              window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
              window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

             window.setStatusBarColor(statusBarColor);


              btnCapture = (TextView) findViewById(R.id.button_capture2);

              deviceinfo = (Button) findViewById(R.id.button_device_info);
              btnRefresh = (Button) findViewById(R.id.btnRefresh);


              // The RD package spinner. It stays empty until a scan completes and AddIntoList
              // gives it an adapter.
              rdServices = (Spinner) findViewById(R.id.spnrRDServices);
              txtTimeout = (EditText) findViewById(R.id.txtTimeout);

              volleySingleton = VolleySingleton.getInstance(getApplicationContext());
              requestQueue = volleySingleton.getRequestQueue();


              // Passed to BankListTask below. The bank id and name this screen sends are read from
              // static fields on that task.
              BankSpinner = findViewById(R.id.sp_bank);

              edtMobile = findViewById(R.id.edt_rd_mobile);
              edtAadhar = findViewById(R.id.edt_rd_Aadhar);
              edtAmount = findViewById(R.id.edt_rd_amount);

              check_device = findViewById(R.id.check_device);
              ImageView back = findViewById(R.id.back);
              imageView = findViewById(R.id.img1);
              link = findViewById(R.id.link);

              scrollView1 = findViewById(R.id.scrl);
              selectServiceLabel=findViewById(R.id.text1111);
              radioGroup = findViewById(R.id.radiogrp);

              btnclr = findViewById(R.id.btnnn);
              txt = (TextView) findViewById(R.id.text11);
              linearLayout32 = findViewById(R.id.aepsfirst);
              relativeLayout = findViewById(R.id.newimpslayout);
              lay4 = (LinearLayout) findViewById(R.id.bluuu);
              lay5 = (LinearLayout) findViewById(R.id.sfff);
              lay6 = (LinearLayout) findViewById(R.id.lahhh);
              backk =findViewById(R.id.minibck);

              usernamee =(EditText)findViewById(R.id.edt_r_nam);
              errormsz =(TextView)findViewById(R.id.errorrr);
              ministlay = (LinearLayout) findViewById(R.id.hidnshow);
              expandableListView = findViewById(R.id.ledger_list2);
              tableRow = findViewById(R.id.tablhed);

              // The fee field. The withdraw, mini statement and Aadhaar pay buttons look it up
              // again by the same id and get the same view back.
              serfee =findViewById(R.id.fees);
              otplayout = findViewById(R.id.serviceaadhar);


              // Adding zero days leaves the calendar on today, so date_to is the current date in
              // dd-MM-yyyy form.
              dateFormat = new SimpleDateFormat("dd-MM-yyyy");
              Calendar c = Calendar.getInstance();
              c.add(Calendar.DATE, 0);
              date_to = dateFormat.format(c.getTime());
              LinearLayout servicelay =findViewById(R.id.service);


              // Opens a dialog with three store buttons, one for each supported RD service
              // package. Each one opens its listing through ACTION_VIEW and then closes the
              // dialog.
              link.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                            dialog = new Dialog(RdserviceActivity.this);

                            dialog.setTitle("RD Services Link:-");


                            dialog.setContentView(R.layout.rdservice_link);

                            // Setting the layout after setContentView makes the dialog span the
                            // screen width instead of wrapping its content.
                            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                            TextView googleplay1 = (TextView) dialog.findViewById(R.id.rdp);

                            TextView googleplay2 = (TextView) dialog.findViewById(R.id.rdp1);
                            TextView googleplay3 = (TextView) dialog.findViewById(R.id.rdp2);

                            // if button is clicked, chose your RD Service App.
                            googleplay1.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.mantra.rdservice&hl=en"));
                                          startActivity(browserIntent);
                                          dialog.dismiss();
                                   }
                            });

                            googleplay2.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.scl.rdservice"));
                                          startActivity(browserIntent);
                                          dialog.dismiss();
                                   }
                            });

                            googleplay3.setOnClickListener(new View.OnClickListener() {

                                   @Override
                                   public void onClick(View v) {
                                          Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.acpl.registersdk"));
                                          startActivity(browserIntent);
                                          dialog.dismiss();
                                   }
                            });

                            dialog.show();

                     }
              });

             // The permission request is asynchronous, and the system's answer arrives later in
             // onRequestPermissionsResult. The direct call below passes requestCode 0, which
             // matches no case there, so that call returns without doing anything.
             if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    //ask for permission

                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                    onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);

             }

              back.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                            finish();
                     }
              });


              // Built once per instance. onStart connects it, onStop disconnects it, and the
              // location arrives in onConnected.
              if(mGoogleApiClient ==null){
                     mGoogleApiClient =new GoogleApiClient.Builder(this)
                             .addConnectionCallbacks(this)
                             .addOnConnectionFailedListener(this)
                             .addApi(LocationServices.API)
                             .build();
              }

              if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                     //ask for permission

                     ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
                     onRequestPermissionsResult(requestCode, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, grantResults);

              }




              // These two rows hold the amount and the fee. Withdraw and Aadhaar pay show them,
              // balance and mini statement hide them, and the capture check requires each value
              // only while its row is visible.
              final LinearLayout linearLayout=findViewById(R.id.l1a);
              final LinearLayout linearLayouts=findViewById(R.id.l1a1);

              try {
                     // On attach, it waits seven seconds and then clicks refresh to rescan RD
                     // services. On a detach that carries a device extra, it marks the device not
                     // ready and turns the status button red.
                     mUsbReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {

                                   String action = intent.getAction();

                                   Log.d("dd","Received Broadcast: " + action);

                                   // Only device attach and detach are added to the filter below,
                                   // so the accessory actions tested here reach this receiver only
                                   // if that filter changes.
                                   if ("android.hardware.usb.action.USB_DEVICE_ATTACHED".equals(action) || ("android.hardware.usb.action.USB_ACCESSORY_ATTACHED".equals(action))) {
                                          Log.d("ss", "USB Connected..");

                                          // new Handler() binds to the main looper, where a
                                          // receiver registered without a handler runs, so the
                                          // click happens on the UI thread.
                                          new android.os.Handler().postDelayed(
                                                 new Runnable() {
                                                        public void run() {
                                                               btnRefresh.performClick();
                                                        }
                                                 },
                                                 7000);


                                   } else if ("android.hardware.usb.action.USB_DEVICE_DETACHED".equals(action)  ||  ("android.hardware.usb.action.USB_ACCESSORY_DETACHED".equals(action))) {
                                          UsbDevice usbDevice = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE);
                                          if (usbDevice != null) {
                                                 check_device.setText("Not Ready");
                                                 imageView.setImageResource(R.drawable.dislike1);
                                                 btnclr.setBackgroundColor(getResources().getColor(R.color.red));
                                          }
                                          Log.d("kk", "USB Disconnected..");
                                   }
                            }
                     };

                     IntentFilter iFilter = new IntentFilter();
                     iFilter.addAction("android.hardware.usb.action.USB_DEVICE_ATTACHED");
                     iFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");

                     registerReceiver(mUsbReceiver, iFilter);
              }
              catch (Exception ex) {
                     showMessageDialogue("EXCEPTION- "+ex.getMessage(), "EXCEPTION");
              }

              Balance =findViewById(R.id.blance);
              withdraw =findViewById(R.id.withdraw);
              ministatement =findViewById(R.id.MiniStatement);
              aadharpay =findViewById(R.id.apay);
              nextlayoutin =findViewById(R.id.nextlayout1);
              nextlayoutout =findViewById(R.id.nextlayout2);
              Log.d("editserv",String.valueOf(serfee));

              // Clicks refresh two seconds after creation, so the spinner fills without user
              // action.
              final Handler handler = new Handler();
              handler.postDelayed(new Runnable() {
                     @Override
                     public void run() {
                            btnRefresh.performClick();
                     }
                     },
                     2000);

              // Balance hides the amount and fee rows, so capture does not ask for them, and it
              // shows the outer next layout.
              Balance.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                            linearLayout.setVisibility(View.GONE);
                            linearLayouts.setVisibility(View.GONE);
                            servicelay.setVisibility(View.GONE);


                            nextlayoutin.setVisibility(View.GONE);
                            nextlayoutout.setVisibility(View.VISIBLE);
                     }
              });

              // Uses the same visibility as balance, so the statement request needs neither amount
              // nor fee.
              ministatement.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                            linearLayout.setVisibility(View.GONE);
                            linearLayouts.setVisibility(View.GONE);
                            servicelay.setVisibility(View.GONE);

                            serfee =findViewById(R.id.fees);
                            nextlayoutin.setVisibility(View.GONE);
                            nextlayoutout.setVisibility(View.VISIBLE);
                     }
              });


              // Shows the amount and fee rows, so capture requires both values for a withdrawal.
              withdraw.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {

                            servicelay.setVisibility(View.GONE);
                            Balance.setChecked(false);
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayouts.setVisibility(View.VISIBLE);
                            serfee = findViewById(R.id.fees);


                            nextlayoutin.setVisibility(View.GONE);
                            nextlayoutout.setVisibility(View.VISIBLE);
                         }
              });

              // Shows the amount and fee rows and the inner next layout in place of the outer one.
              // Its Next button sends an OTP request, and the reply decides whether the OTP field
              // appears.
              aadharpay.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View view) {
                            servicelay.setVisibility(View.GONE);
                            Balance.setChecked(false);
                            linearLayout.setVisibility(View.VISIBLE);
                            linearLayouts.setVisibility(View.VISIBLE);
                            serfee = findViewById(R.id.fees);
                            nexttextview = findViewById(R.id.nexttext);
                            nextlayoutin.setVisibility(View.VISIBLE);
                            nextlayoutout.setVisibility(View.GONE);
                            otpinputlayout= findViewById(R.id.servicefee4);

                            // Every click on the Aadhaar pay button sets a new listener that
                            // replaces the old one, so each Next press sends only one OTP request.
                            nexttextview.setOnClickListener(new View.OnClickListener() {
                                   @Override
                                   public void onClick(View view) {
                                          // The amount is read fresh, but mobile is whatever the
                                          // text watcher last stored. If ten digits were never
                                          // typed, it is the value read while onCreate ran.
                                          amount = edtAmount.getText().toString().trim();

                                          AadharpayGenrateOtp(amount, mobile);

                                   }
                            });
                         }
              });

              txt_in_mobile = findViewById(R.id.tinMobile);
              txt_in_Aadhar = findViewById(R.id.tinAadhar);
              txt_in_amount = findViewById(R.id.tinAmount);
              txt_in_sfee = findViewById(R.id.fes);

              // Read once while the fields are still as laid out; later values come from the text
              // watcher and the capture click.
              mobile = edtMobile.getText().toString().trim();
              Aadhar = edtAadhar.getText().toString().trim();

              edtMobile.addTextChangedListener(new TextWatcher() {
                     @Override
                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                     }

                     @Override
                     public void onTextChanged(CharSequence s, int start, int before, int count) {

                     }

                     @Override
                     public void afterTextChanged(Editable s) {
                            // Starts a name lookup only when the text is exactly ten characters.
                            // The lookup runs one second later and reads the field again, so it
                            // uses the text as it is then. Each time the length comes back to ten,
                            // another lookup is queued.
                            numLenth = s.length();
                            if (s.length() == 10) {
                                   final Handler handler = new Handler();
                                   handler.postDelayed(new Runnable() {
                                          @Override
                                          public void run() {
                                                 mobile = edtMobile.getText().toString().trim();
                                                 Aepsnumber();
                                          }
                                   }, 1 * 1000);

                            }

                     }
              });

              // With no reported network, the bank list is not loaded and ErrorActivity opens on
              // top; this activity is not finished.
              if (isNetworkAvailable()) {
                     new BankListTask(this, progressDialog, BankSpinner, BankName, BankId,BankAdapter).execute();
              } else {
                     startActivity (new Intent(this, ErrorActivity.class));
              }

              rdServices.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                     @Override
                     public void onItemSelected(AdapterView<?> parent, View view, int i, long l) {
                            // selectedPackage only records the choice; the capture and device-info
                            // buttons read the spinner's selected item directly.
                            selectedPackage = (String) parent.getItemAtPosition(i);
                     }

                     @Override
                     public void onNothingSelected(AdapterView<?> adapterView) {

                     }

              });

              // At this point the spinner normally has no adapter, so getSelectedItem returns null
              // and the exception is swallowed; the status stays as laid out.
              try {
                     String pkgName = rdServices.getSelectedItem().toString().split(":")[0];
                     if(pkgName.endsWith("com.mantra.rdservice.READY")) {
                            check_device.setText("Ready");
                            imageView.setImageResource(R.drawable.like);
                            btnclr.setBackgroundColor(getResources().getColor(R.color.green));
                     }
              }
              catch (Exception ex) {
              }




              // Runs ScanRDServices; any exception it throws is shown in a dialog.
              btnRefresh.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {

                            try {
                                   ScanRDServices();
                            }
                            catch (Exception ex) {
                                   showMessageDialogue("EXCEPTION- "+ex.getMessage(), "EXCEPTION");
                            }
                     }

              });

              // Checks GPS first and stops there if it is off. Otherwise it copies the form into
              // fields, validates in a fixed order, writes only the first failing rule to
              // errormsz, and then starts the capture. For example, a filled mobile number with an
              // empty Aadhaar field shows the Aadhaar message, and no later rule is checked.
              btnCapture.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {


                            LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                            if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                                   buildAlertMessageNoGps();
                            }
                            else {

                            mobileNo = edtMobile.getText().toString();
                            AadharNo = edtAadhar.getText().toString();
                            amount = edtAmount.getText().toString().trim();
                            // The fee is read even while its row is hidden; the check below
                            // ignores it in that case.
                            charge = serfee.getText().toString().trim();
                            username = usernamee.getText().toString();
                            banknameee = BankListTask.bank_name;
                            Log.d("saervicefee", charge);

                            if (mobileNo.equalsIgnoreCase("")) {

                                   errormsz.setText("Please enter Mobile Number");
                            }
                            else if (AadharNo.equalsIgnoreCase("")) {
                                   errormsz.setText("Please enter your Aadhar Number");
                            }
                            else if (amount.equalsIgnoreCase("") && linearLayout.getVisibility() ==View.VISIBLE) {
                                   setError(txt_in_amount,"Please enter your Amount");

                                   errormsz.setText("Please enter your Amount");

                            }
                            else if (charge.equalsIgnoreCase("") && linearLayouts.getVisibility() ==View.VISIBLE) {

                                     errormsz.setText("Please enter Service Fee");

                            }
                            else if (username.equalsIgnoreCase("")) {
                                   errormsz.setText("Please enter your Name");
                            }
                            else if (banknameee.equalsIgnoreCase("Last Used Bank")) {
                                   // "Last Used Bank" counts as no bank chosen.
                                   errormsz.setText("Please Select your Bank");
                            }


                            else {
                                   try {

                                          // Spinner entries look like "package: READY", and
                                          // splitting on the colon keeps the package name, so
                                          // "a.b.c: READY" gives "a.b.c". An empty spinner throws
                                          // here, and the catch reports the device as not
                                          // connected.
                                          String pkgName = rdServices.getSelectedItem().toString().split(":")[0];

                                          // Stored before the intent starts, so the capture result
                                          // can pick the parser for this package.
                                          MyDevice = pkgName;
                                          Intent intent = new Intent("in.gov.uidai.rdservice.fp.CAPTURE", null);
                                          // Each supported package gets its own fixed PID options
                                          // string; any other package gets the intent without
                                          // PID_OPTIONS.
                                          if(MyDevice.equalsIgnoreCase("com.mantra.rdservice")) {
                                                 intent.putExtra("PID_OPTIONS", "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\"   pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>");
                                          } else if(MyDevice.equalsIgnoreCase("com.acpl.registersdk")) {
                                                 intent.putExtra("PID_OPTIONS","<PidOptions><Opts fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" otp=\"\" env=\"P\" wadh=\"\" posh=\"UNKNOWN\"/><Demo/> <CustOpts><Param name=\"\" value=\"\"/></CustOpts> </PidOptions>");
                                          } else if(MyDevice.equalsIgnoreCase("com.scl.rdservice")) {
                                                 intent.putExtra("PID_OPTIONS","<PidOptions ver=\"1.0\">\" + \"<Opts env=\"P\" fCount=\"1\" fType=\"0\" iCount=\"0\" iType=\"\" pCount=\"0\" pType=\"\" format=\"0\" pidVer=\"2.0\" timeout=\"20000\" wadh=\"\" posh=\"UNKNOWN\" />\" + \"<Demo></Demo>\" + \"<CustOpts>\" + \"<Param name=\"\" value=\"\" />\" + \"</CustOpts>\" + \"</PidOptions>");
                                          }
                                          intent.setPackage(pkgName);
                                          // onActivityResult routes request code 2 to PID parsing.
                                          startActivityForResult(intent, 2);
                                   }
                                   catch (Exception ex) {
                                          showMessageDialogue("Your Device is Not Connected", "ALERT!!");
                                   }
                            }
                            }

                     }

              });

              // Sends the INFO intent to the chosen package with request code 100;
              // onActivityResult shows both XML extras that come back.
              deviceinfo.setOnClickListener(new View.OnClickListener() {
                     public void onClick(View v) {
                            try {
                                   String pkgName = rdServices.getSelectedItem().toString().split(":")[0];
                                   Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.INFO",null);
                                   rdIntent.setPackage(pkgName);
                                   startActivityForResult(rdIntent, 100);
                            }
                            catch (Exception ex) {
                                   showMessageDialogue("EXCEPTION- "+ex.getMessage(), "EXCEPTION");
                            }
                     }
              });

              Calendar cal3 = Calendar.getInstance();
              cal3.getTime();
              SimpleDateFormat comApp1 = new SimpleDateFormat("dd-MM-yyy HH-mm-ss");
              SimpleDateFormat comApp = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
              String transactiontimee = comApp1.format(cal3.getTime());
              // The id is built from the pattern "dd-MM-yyy HH-mm-ss" with dashes and spaces
              // removed, then "TIT" is appended. A three-letter year pattern still prints four
              // digits, so the result is 14 digits (day, month, year, hour, minute, second)
              // followed by TIT, 17 characters in all. The hour is on the 24-hour clock. Both
              // values are computed again in RdserviceResponse for every transaction.
              date1 = transactiontimee.replace("-", "").replace(" ", "") + "TIT";
              // Display timestamp for the same instant. Both values are replaced when
              // RdserviceResponse builds a request.
              date2 = comApp.format(cal3.getTime());

              System.out.println("Current time of the day using Calendar - 24 hour format: " + transactiontimee);

              TelephonyManager mTelephonyMgr;
              mTelephonyMgr = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
              if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {


                     return;
              }

       }

       /**
        * Appends one line to log1.txt at the external storage root, creating the file first if
        * needed. The FileWriter's append flag keeps earlier lines, and IO errors are printed and
        * dropped.
        */
       private void getTextFileStorage(String PrintText) {
              File sd = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/");
              File file = new File(sd, "log1.txt");

              if(!file.exists()) {
                     try {
                            file.createNewFile();
                     } catch (IOException e) {
                            e.printStackTrace();
                     }
              }

              try {
                     BufferedWriter buf = new BufferedWriter(new FileWriter(file, true));
                     buf.append(PrintText);
                     buf.newLine();
                     buf.close();
              } catch (IOException e) {
                     e.printStackTrace();
              }
       }

       /**
        * The first argument is the dialog body and the second its title. The dialog is
        * non-cancelable, so it closes only through OK.
        */
       private void showMessageDialogue(String Message, String DialogueMessage) {
              new AlertDialog.Builder(this)
                      .setCancelable(false)
                      .setTitle(DialogueMessage)
                      .setMessage(Message)
                      .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                             @Override
                             public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                             }
                      }).show();
       }
       //Aadhar pay generate otp



       private void AadharpayGenrateOtp(final String amount, final String mobile) {

              // Sends the amount and mobile number to request an OTP. A successful reply with
              // status "1" shows the OTP field and "0" hides it, and both swap the inner next
              // layout for the outer one. Any other status, an HTTP error or a parse failure
              // leaves the screen unchanged. Retrofit delivers these callbacks on the main thread,
              // so the view changes here are allowed.
              ServiceGenerator.getClient().create (AppControler.class).AadharpayGenrateOtp(amount, mobile).enqueue(new Callback<ResponseBody>() {
                     @Override
                     public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            if (response.isSuccessful()) {
                                   try {

                                          String responseData = response.body ().string ();
                                          JSONObject jsonObject = new JSONObject (responseData);
                                          String status = jsonObject.getString("status");
                                          if (status.equalsIgnoreCase ("1")) {

                                                 nextlayoutin.setVisibility(View.GONE);
                                                 nextlayoutout.setVisibility(View.VISIBLE);
                                                 otplayout.setVisibility(View.VISIBLE);

                                          }
                                          else if(status.equalsIgnoreCase("0")){
                                                 nextlayoutin.setVisibility(View.GONE);
                                                 nextlayoutout.setVisibility(View.VISIBLE);
                                                 otplayout.setVisibility(View.GONE);

                                          }
                                   } catch (JSONException e) {
                                          e.printStackTrace();
                                   } catch ( Exception e1) {
                                          e1.printStackTrace();
                                   }

                            }

                     }

                     @Override
                     public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d("onFailure", t.toString());

                     }
              });
       }

       /**
        * Queries every activity that answers the RD INFO intent, then resets rdList and the scan
        * counters. With more than one match it asks only the first, and the 9000 branch of
        * onActivityResult asks the rest in turn; with one match, the loop asks that one. With
        * none, nothing starts and the spinner keeps its previous adapter.
        */
       private void ScanRDServices() {
              Intent rdIntent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);

              PackageManager mngr = getPackageManager();
              list = mngr.queryIntentActivities(rdIntent, 0);


              rdList = new ArrayList<>();
              foundPackCount = 0;
              foundPackName = "";
              processedCount = 0;
              listCount = 0;

              if (list.size() > 0) {
                     for (Object ri : list) {
                            String pkgName1 = ((ResolveInfo) ri).activityInfo.applicationInfo.packageName.trim();
                            if(pkgName1.contains("com.mantra.rdservice")) {
                                   break;
                            }
                     }

                     // Sets the number of replies the chain and AddIntoList wait for before the
                     // spinner is refreshed.
                     foundPackCount = list.size();
                     if(list.size() > 1) {
                            foundPackName = ((ResolveInfo)list.get(0)).activityInfo.applicationInfo.packageName.trim();

                            Intent tempIntent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                            tempIntent.setPackage(foundPackName);
                            startActivityForResult(tempIntent, 9000);
                     }
                     else {
                            for (Object riTemp : list) {
                                   foundPackName = ((ResolveInfo) riTemp).activityInfo.applicationInfo.packageName.trim();

                                   Intent tempIntent = new Intent("in.gov.uidai.rdservice.fp.INFO", null);
                                   tempIntent.setPackage(foundPackName);
                                   startActivityForResult(tempIntent, 9000);
                            }
                     }
              }
       }

       /**
        * Builds a PidOptions DOM from fixed attribute values, the timeout field as pTimeout,
        * wadhString and demoString, and serializes it. Any exception, including one from the
        * selection spinners it reads, shows a dialog, and the method then returns an empty string.
        */
       private String createPidOptXML() {
              String pidOpt = "";
              try {

                     String timeout = "20000";

                     if (!fTypeSel.getSelectedItem().toString().toUpperCase().equals("FMR")) {
                            fTypeSel.getSelectedItem().toString().toUpperCase().equals("FIR");
                     }

                     if (!formatSel.getSelectedItem().toString().toUpperCase().equals("XML")) {
                            formatSel.getSelectedItem().toString().toUpperCase().equals("PROTOBUF");
                     }

                     // A null or blank timeout field keeps the 20000 default. Only pTimeout uses
                     // it, while the timeout attribute stays fixed at 10000.
                     if (txtTimeout.getText() != null && !txtTimeout.getText().toString().trim().equals(""))
                            timeout = txtTimeout.getText().toString().trim();

                     if (!envSel.getSelectedItem().toString().toUpperCase().equals("PRODUCTION")
                             && !envSel.getSelectedItem().toString().toUpperCase().equals("PRE-PRODUCTION")) {
                            envSel.getSelectedItem().toString().toUpperCase().equals("STAGING");
                     }

                     DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
                     dbFactory.setNamespaceAware(true);

                     DocumentBuilder docBuilder = dbFactory.newDocumentBuilder();
                     Document doc = docBuilder.newDocument();
                     doc.setXmlStandalone(true);

                     //Root Element
                     Element rootElement = doc.createElement("PidOptions");
                     doc.appendChild(rootElement);

                     Element cOpt = doc.createElement("Opts");
                     rootElement.appendChild(cOpt);

                     Attr newAttr = doc.createAttribute("fCount");
                     newAttr.setValue("0");
                     cOpt.setAttributeNode(newAttr);

                     {
                            Attr fType = doc.createAttribute("fType");
                            fType.setValue("0");
                            cOpt.setAttributeNode(fType);
                     }

                     Attr icount = doc.createAttribute("iCount");
                     icount.setValue("0");
                     cOpt.setAttributeNode(icount);

                     Attr iType = doc.createAttribute("iType");
                     iType.setValue("0");
                     cOpt.setAttributeNode(iType);

                     Attr pCount = doc.createAttribute("pCount");
                     pCount.setValue("0");
                     cOpt.setAttributeNode(pCount);

                     Attr pType = doc.createAttribute("pType");
                     pType.setValue("0");
                     cOpt.setAttributeNode(pType);

                     Attr pgCount = doc.createAttribute("pgCount");
                     pgCount.setValue("2");
                     cOpt.setAttributeNode(pgCount);

                     Attr format = doc.createAttribute("format");
                     format.setValue("0");
                     cOpt.setAttributeNode(format);

                     Attr pidVer = doc.createAttribute("pidVer");
                     pidVer.setValue("2.0");
                     cOpt.setAttributeNode(pidVer);

                     Attr timeNode = doc.createAttribute("timeout");
                     timeNode.setValue("10000");
                     cOpt.setAttributeNode(timeNode);

                     Attr pTimeout = doc.createAttribute("pTimeout");
                     pTimeout.setValue(timeout);
                     cOpt.setAttributeNode(pTimeout);

                     Attr otpt = doc.createAttribute("otp");
                     otpt.setValue("");
                     cOpt.setAttributeNode(otpt);

                     Attr penv = doc.createAttribute("env");
                     penv.setValue("P");

                     cOpt.setAttributeNode(penv);

                     Attr pwadh = doc.createAttribute("wadh");
                     pwadh.setValue(wadhString);
                     cOpt.setAttributeNode(pwadh);

                     Attr posh = doc.createAttribute("posh");
                     posh.setValue("UNKNOWN");
                     cOpt.setAttributeNode(posh);

                     Attr qScore = doc.createAttribute("qScore");
                     qScore.setValue("0");
                     cOpt.setAttributeNode(qScore);


                     Element eDemo = doc.createElement("Demo");
                     eDemo.setTextContent(demoString);;
                     rootElement.appendChild(eDemo);


                     Element customOpts = doc.createElement("CustOpts");
                     rootElement.appendChild(customOpts);

                     Element param = doc.createElement("Param");
                     customOpts.appendChild(param);

                     Attr pname = doc.createAttribute("name");
                     pname.setValue("mantrakey");
                     param.setAttributeNode(pname);

                     Attr pvalue = doc.createAttribute("value");
                     pvalue.setValue("");
                     param.setAttributeNode(pvalue);

                     Transformer transformer = TransformerFactory.newInstance()
                             .newTransformer();

                     transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

                     DOMSource source = new DOMSource(doc);
                     StringWriter writer = new StringWriter();
                     StreamResult result = new StreamResult(writer);
                     transformer.transform(source, result);

                     String pidOptxml = writer.getBuffer().toString();
                     // The transformer escapes any markup inside demoString, so these replacements
                     // turn &lt; and &gt; back into tags and then collapse a doubled Demo wrapper.
                     // For example, demoString "<Demo>x</Demo>" is written as escaped text inside
                     // Demo. After unescaping it reads "<Demo><Demo>x</Demo></Demo>", and the two
                     // collapses leave "<Demo>x</Demo>".
                     pidOptxml = pidOptxml.replaceAll("\n|\r", "");
                     pidOptxml = pidOptxml.replaceAll("&lt;", "<");
                     pidOptxml = pidOptxml.replaceAll("&gt;", ">");
                     pidOptxml = pidOptxml.replace("<Demo><Demo", "<Demo");
                     pidOptxml = pidOptxml.replace("</Demo></Demo>", "</Demo>");

                     // The built document is not used; fixed Mantra options are returned.
                     pidOpt = "<?xml version=\"1.0\"?> <PidOptions ver=\"1.0\"> <Opts fCount=\"1\" fType=\"0\" iCount=\"0\" pCount=\"0\" pgCount=\"2\" format=\"0\"   pidVer=\"2.0\" timeout=\"10000\" pTimeout=\"20000\" posh=\"UNKNOWN\" env=\"P\" /> <CustOpts><Param name=\"mantrakey\" value=\"\" /></CustOpts> </PidOptions>";
              }
              catch (Exception ex) {
                     showMessageDialogue("EXCEPTION- "+ex.getMessage(), "EXCEPTION");
              }

              return pidOpt;
       }

       // Add a ready RD Service to the list...
       private void AddIntoList(String pkgName) {
              // Both branches do the same work: a ready package is added to rdList and the status
              // turns green, while an unready one adds nothing. processedCount advances on every
              // call, and when it reaches foundPackCount the spinner gets a new adapter over
              // rdList. With two packages and one ready, the spinner ends with one entry after the
              // second reply; with none ready, it ends empty.
              if(foundPackCount > 1) {
                     // More than one RD Service found..
                     if(isRDReady) {
                            rdList.add(pkgName + ": READY");

                            check_device.setText("Ready");
                            imageView.setImageResource(R.drawable.like);
                            btnclr.setBackgroundColor(getResources().getColor(R.color.green));
                     }
              }
              else {
                     // Only 1 RD Service is connected..
                     if(isRDReady) {
                            rdList.add(pkgName + ": READY");

                            imageView.setImageResource(R.drawable.like);
                            check_device.setText("Ready");
                            btnclr.setBackgroundColor(getResources().getColor(R.color.green));


                     }
              }

              processedCount++;
              if(processedCount == foundPackCount) {
                     ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                             android.R.layout.simple_spinner_dropdown_item, rdList);
                     rdServices.setAdapter(adapter);
              }
       }

       /**
        * A non-cancelable prompt with only a Yes button, which opens the location settings screen.
        * Capture has to be pressed again after GPS is turned on.
        */
       private void buildAlertMessageNoGps() {
              final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
              builder.setMessage("Please check your device GPS first, we currently do not find your location.")
                      .setCancelable(false)
                      .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                             public void onClick(final DialogInterface dialog, final int id) {
                                    startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                             }
                      });
              final android.app.AlertDialog alert = builder.create();
              alert.show();
       }
       void setError(TextInputLayout textInputLayout, String error) {
              textInputLayout.setError(error);
       }
       //Check Internet Connection
       private boolean isNetworkAvailable () {
              // Returns true whenever an active network is reported, without checking that it is
              // connected.
              ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
              NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
              return activeNetworkInfo != null;

       }

       /**
        * The client exists here because onCreate built it before the first onStart.
        */
       @Override
       protected void onStart() {
              mGoogleApiClient.connect();
              super.onStart();
       }

       /**
        * Disconnecting on stop means onConnected runs again on the next start and reads the
        * location afresh.
        */
       @Override
       protected void onStop() {
              mGoogleApiClient.disconnect();
              super.onStop();
       }

       /**
        * Reads the last known location once per connection. When one exists, the coordinates are
        * stored for the next request and also set as this activity's result with code 1, the value
        * of RESULT_FIRST_USER. A missing location permission raises SecurityException, which is
        * swallowed, and the coordinates stay unchanged.
        */
       @Override
       public void onConnected(Bundle bundle) {
              try{
                     mLastLocation=LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);

                     if (mLastLocation!=null){

                            Intent i=new Intent();
                            i.putExtra("Longitude",mLastLocation.getLongitude());
                            i.putExtra("Latitude",mLastLocation.getLatitude());
                            longitude1=mLastLocation.getLongitude();
                            latitude1=mLastLocation.getLatitude();
                            setResult(1,i);
                     }
              }
              catch (SecurityException e){
              }
       }

       @Override
       public void onConnectionSuspended(int i) {

       }

       @Override
       public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

       }

       @Override
       public void onPointerCaptureChanged(boolean hasCapture) {

       }

       @Override
       public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
              switch (requestCode) {
                     case 1: {
                            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                                   Log.d("permission", "granted");
                            } else {
                                   Toast.makeText(this, "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                                   onDestroy();
                            }
                            return;
                     }
              }
       }

       /**
        * Looks up the customer name for the current mobile value and writes the RESULT field of
        * the reply into the name field. HTTP errors, parse errors and network failures leave the
        * field as it is.
        */
       private void Aepsnumber() {

              ServiceGenerator.getClient().create(AppControler.class).Aepsname(mobile).enqueue(new Callback<ResponseBody>() {
                     @Override
                     public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            if (response.isSuccessful()) {
                                   try {

                                          String responseData = response.body().string();
                                          JSONObject jsonObject = new JSONObject(responseData);
                                          String status = jsonObject.getString("RESULT");
                                          usernamee.setText(status);


                                   } catch (JSONException e) {
                                          e.printStackTrace();
                                   } catch (Exception e1) {
                                          e1.printStackTrace();
                                   }
                            }

                     }

                     @Override
                     public void onFailure(Call<ResponseBody> call, Throwable t) {
                            Log.d("onFailure", t.toString());

                     }
              });
       }
}
