/*
 * Runs a card-reader payment from start to finish. Bluetooth is checked first, then the user
 * confirms the reader is on, then the transaction details are posted to the server. Only when the
 * server replies with STATUS "Success" does the matching PaymentInitialization call start, chosen
 * by paymentType. onCreate copies the intent extras into fields, and every later step reads them.
 * checkFlag becomes true once the server accepts or any handler message arrives, and from then on
 * onStart and onResume never restart the flow. The SDK reports progress and results to handler as
 * Message codes, which update the step views, open a dialog or toast, or finish and open
 * TransactionDetails.
 */
package vwi.phonepaymoney.com.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.raltevan.sdk.interfaces.PaymentTransactionConstants;
import com.raltevan.sdk.payment.PaymentInitialization;
import com.raltevan.sdk.vo.HostResponse;
import com.raltevan.sdk.vo.TransactionVO;
import com.raltevan.sdk.vo.request.EMI;
import com.raltevan.sdk.vo.response.ICCTransactionResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.adapter.VolleySingleton;
import vwi.phonepaymoney.com.utils.CommonUtils;
import vwi.phonepaymoney.com.utils.ServerUtils;

public class PaymentTransactionActivity extends Activity implements PaymentTransactionConstants{

	/**
	 * Request code for the system Bluetooth-enable prompt started in onStart; onActivityResult
	 * only reacts when this code comes back.
	 */
	public static final int REQUEST_ENABLE_BT = 1;
	
	
	private BluetoothAdapter mBtAdapter;

	private EMI emivo;
	private String paymentType;
	private String amount;
	/**
	 * Static, so it stays visible outside this instance; each onCreate overwrites it. It is sent
	 * as reqid and passed to the SDK as the reference.
	 */
	public static String merchantRefNo;
	private int deviceCommMode;
	public static final String MyPREFERENCES = "MyPrefs" ;
	public static SharedPreferences colorPreferences; 
	public static final String TRANSACTION_TYPE	      = "transactionType";
	/**
	 * Intent extra keys for the reader communication mode and MAC address, read in onCreate.
	 */
	private static String DEVICE_COMMUNICATION_MODE   = "transactionmode";
	private static String MAC_ADDRESS                 = "macAddress";
	private String deviceMACAddress;
	/**
	 * False until the server accepts the request or the SDK sends any message. While false,
	 * onStart re-checks Bluetooth and onResume shows the reader prompt again, so coming back to
	 * the screen after a refusal or error retries. Once true, neither step runs again for this
	 * instance.
	 */
	private boolean checkFlag;
	
	private ListView emvList;
	String paymentoptioncode;
	 ProgressDialog progressDialog;
	 TextView txt_bl,txt_tr_in,txt_pin,txt_status;
	CheckBox checkBox,checkBox1,checkBox2;
	ImageView bluetooth;
	RelativeLayout relativeLayout;
	AVLoadingIndicatorView avLoadingIndicatorView;
	/**
	 * Created fresh in each successful branch of deviceConnection. EmvApplicationSelectListener
	 * later uses it to pass the chosen EMV application back to the SDK.
	 */
	@SuppressLint("HandlerLeak")
	private com.raltevan.sdk.payment.PaymentInitialization initialization;
	
	/**
	 * True when the adapter was already enabled in onStart or the user accepted the enable prompt.
	 * onResume needs it before it shows the reader prompt.
	 */
	private boolean bluetoothOnFlag;
    
    
	private HostResponse response;
	
    /**
     * Volley queue taken from the app-wide singleton in onCreate; deviceConnection adds its POST
     * to it.
     */
    VolleySingleton volleySingleton;
    RequestQueue requestQueue;
    
    private String sign =  "89504E470D0A1A0A0000000D4948445200000310000000F10802000000D46BC6100000000373424954080808DBE14FE000000EDE49444154789CEDDD4F68DB679EC0E19FC21E3490830229782187CA2430B3EC2136EDC1A173A84C02E33287386420365D689514DA78075AA7031B3B3D64E5043A4E07BAF1069AB885429CC3100766B10B5BAC1C529C438B15E810173658812CB8D082053B10DFB207EF641CF9CFD75664C9F53ECFCDB22CBD760AFDF0BEAFDE3795AC944E2707BB928EAEE4EFFF21D9DFB6CA130000769807A564FE7E727732B937992C2E567D339524C993274F9A312E00809F80542AB5ABD9630000D8EE041300404030010004041300406057924E377B0C0000DB583ABD2B39D8D5EC5100006C6307BB76251D820900606D1D5DBB9217B2CD1E0500C036F6427657F2F343CD1E0500C036F6F3433E25070010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1040010104C000001C1043B50F176B152A9347B14003B8760829DA6FCB0DC99EBCC1EC80E5D1C924D0075219860A719BA30942449E5C7CAE0D9C1EC81ECC89591668F08E0274F30C18E527E581EBD3AFAF4CBCA8F15934C00CF4F30C18EB234BDB4DCE9B74F376524003B8960829DA36A7A294992FCA97C269369D67800760CC1043BC7D88DB1AA4706CE0E346524003B8C60821DA252A90C7F34BCFC91FCA97CF6C56CB3C603B0930826D82146AE8C547E7C667FB7E925807A114C6C5AE95EA9F348672A953AF69B634317875A0FB4A652A9D603AD2BD7836818D34B005B2A958C3F7E7234DDEC61F053D27AA0B5FCA0BCEAB7B2FBB385F3859E133D0D1E1243178706CF0E2E7F64AA38957B35D7ACF100EC24A95B8B6698D89C4AA5B2562D2549527E50EEEDE935DBD478A39F3EF3E1B8DCE19C5A02A823C1C4E6643299F4EE604A523635D8D88DB1AA8A1DF817BB9700EA4930B169D377A65BF6B5844F5BCAA63D2FEC71A3D9561BFCE099C538D34B00752798D8B4B6836DF38FE6DB5E6ADBC8939FDE68367471A8FC70CDB53C6AB6727AC9D1DE00752798A8D19E3D7B967FD9F14AC73A4B754BD9D49A6D3DF9D649D9545F55D34BD9FDD9EEA3DDCD1A0CC04E2598A88FC2F9C2E3FF793C539A193837F08B7FFCC55A4F1BBD3ADA9A6D3DF69B63C5DBC5460E6FA72ADE2E564D2F15CE179A3518801D4C30514F6D07DB0AE70BF7BFBD3F579EEB797DCDC305C6FF38DE99EBEC3CD259BA576AE4F036A5FCB03C7E6B7CE4CAC8769E121BBAF8CC55BBD9FD59673A006C05C1C496C8BE98BDFEF9F5A56C5A6BA9AEF865B1BDADFDCCEFCE6C932DE1A57BA5B11B637DBFED3BF4CB437B5ED8D39A6D3DD67DACEF9DBED66CEBC89591668F6E15C5DBC5E297CF4CD4995E02D8220EAEA4469D473A97FFDF7A9D6312970EA1BEF4874B8B7F595CF509D9FDD9CB1F5FEEFA55D7960C740DE587E572B95CBC5D9CFD6E76767676F6CFB3EB3FBFFB78F7E827A3994CA631C3DB88AA7F82ECFEECDC7FCD35713C003B55EAD6E2DF357B0CEC7C994CA670BE70E6BD33A39F8D0E7F34FCFD7F7F5FF584F283F26B5DAF751FEF1EFE70788B6EF3A8542A33A599E2EDE2F7DF7F7F7FF6FEDDAFEE6EF615C6FF385E2E9747AF8EB61DDCD0C703B7DACAE9A5FC9BF9660D0660C733C3448D363EC35465F4B3D1C10F06576653922499BD99C2F9425D3E155FBA579ABE3B3D3B3B3B539A99FD6EB6EA56DA9A65F666463E1ED90EFB844EBE7572F4EADF4EF74EEF4ECF3F9ADF561360003B86AB516882FC1BF9F947F3C31F0DAFDCDB54F9B1D2F74E5FFBCBEDCFB319BC52A9741EE96C6F6BEF7BA76FE4DF46EE7E75B7E65AEA78A563E5087B7B7ACFFCEE4CCDC3AB8BF2C3F2F25A4A9264F0ECA05A02D83A8289E6E87FB7FFFEB7F7BB7EBDCABEA5D237A59A378397EE95DA5F6EAF5AABDAA0F4EE74C72B1D03E7066E8EDF9C29CD3C79F264FACEF4C4E4C4CAB0BBF4FB4B9D473A9BB8577DE8C2331F8E4BEF4E3BAC12604B5992A346352FC95599FC6232FF567ED515BACD6E061FB932D2F74EDFC6DFBAE3958EF6B6F66C36DB76B0ADBDAD7DAD199AD2BD52FE54BEF44DF5A457666FA6F7446FFECD7C837735951F965BB3ADCB1F295C28B83C0E60EBA46E2D26C9F8E327B079B9C3CFE4D15471AAE6975A5858E87FBF7FADFF4C73877373E5B9F015BA8F07C75B77BCD2D1F37ACFC0B981A9E254F8822B5F3F7F6ACD2DD5FDEFF7D7FCBBD760E54836FBEB00B029C9F863C1448DEA184C4B664A336BDD4F97D99B295C286CF607D3BBD34BEB6BF5EA89E18F86D76AA6FCA97C5DDE22B4B0B0D0ACB706F87F2B197F6C0F13DB45DBC1B699AF67D6DA0C3E7876B0FDE5F69517AA8CDD18CB1DCEAD5C2F6B7BA9EDFEB7F70BE70BDD47BBEB755441FFBBFD53C5A955CFE11CBD3A7AF2AD93757997F5AD3C4273E0ACC538802D2798D85ED6DF0CDE99EB5CBE19FCE45B277B7B7A577E08AEFFFDFE99AF67B6E248A7DCABB9F947F32B3F3D97FCB599B67427F8D211A0CB1FC99FCA6FD1C955002C2798D876B22F6627FE34313139D1B2AF65E5772FFDFE52F64076ECC658FBCBED551FAD4F9224BD3B3D313931FCE19A6B67CF2F93C94CDF995E585858B942377A75347738B775CD347265A4AA0E4D2F01348660A23E4AF74A2BD7CB9E47D7AFBA66BF9D5D7533F8D26148AB2EC34DDF996ECC152B994CA6FFDDFE99D24CD50A5DE99B52EE70AEBE7F8A252BA797728773A697001A4330511F67DE3BD399EB4CA552AD075A9FE7D8C9E53299CCF087C3EB6C065F2E7F2A5FFCB2D8E04FF8B71D6C9BBE33BDB2993A739D431787D6FAA9DA4C7E31593DBDE428018046114CD459F94139773837F9C564BD5E709DCDE04F152E14AE7D72AD29475DAFDA4C49920C9E1DACEFE196831F0C2EFF32773857DBC15700D4403051A37516832A3F565EEB7AADF348671D57A6D6D90C9E24C9E0D9C1BACFE86C5CDBC1B6EB9F5F5FF978F1CB62F640B62EED387663ACFCA0BCFC11D34B008DE4A46F6A547E583EF4CB43AB9ED0BD5CFE547EE0EC401DB7DAB41E68AD4A87A7B2FBB3F937F33D277A1ABCB367FCD6F8B1EE634992B4EC6B59F50F923B9CBBF6C9B5E71955D56F9D3B9C9BFACFA99A5F0D804D49DD5A144C3C97E2EDE2D23452F176B1FCB0BC6A2E64F666CEBC77E6F4DBA79F7FC9AC78BBD899EB0C9FD67DBCBBF7446FF7D1E0ECEF3A5A0A9AFCA97C4B4BCBD0BFAE3ED755B850A8ED8F307663ACB7A777F923D7C7AEF79CE8A971AC006C92AB51A8A7B9F2DCAA07142DC9EECF5E1FBBFE9CAF1FDE7F52F58E850B85C65C1B727DECFF96E4E6CA736B1D6EB934A489C989CDBE78D59EF7ECFEEC56FC0A00ACC5D528D4DF54716AD5F39396E40EE76AB84465AA38557513CB929BE33707CEC55B79BA8F77DF1CBFB915BFEC72D9FDD9E4AFF7CA2D2C2CACB5DD2AD9D8ED784F4D15AB97DE9EB33B01D82CC1C45659FF436DDDC7BB37580CEBCC2A3D9D68992BCFAD5327CB9FBFA5134E139313D73EBDB6FC91F5DBB170A1B0B0B010BE6C55299A5E02683CC1C4165A5858587FFA67FD62982BCFE54FE5D7FFF1AAE70F9C1B5827509E6ACC84D35303E706D669C79A2D4D6501D000C9F8639BBED95AE587E5BEDFF64DFE47DD8E655AD2F14AC7F49DE955BF357E6B7CF4B3D1F01D2FFFFBE5D36F9FAEEFA8D6527E58EE7DBDF7EE5777EBFBB2B67E033446EAD6A27398D85A4B17C34D15A736725A77A8655FCBE97F3E3D539A59AB969224E93EDA3DF1A78970C2A9F744EF5ADFAABBEC8BD9E93BD36BDD8E57B3F2C3D58F5700A0EE04138D907B3537F3F5CCB54FAFD5BC38D5B2AFE5DAA7D7E61FCD5FFEF8F246EE3FC9BE982D9C2FCC3F9ABF397E73E50EA7FCA97CE38F055FBA1D6F23BBD437C84572000D2398689CFC1BF9F947F39BDDD393DE9D5E4AA5FC1BEB6D695ACBAA134ECD5AC9CA643285F385F5CF5FD888F4EEF4C0B901EB71000D630F134DB0C18D4D2DFB5AF26FE4CFBC77A68EB341E3B7C66FDEBAB9EA4D260D36FAD968DF6FFB16FFB2B8F465E142C16D2700DB9393BE69A6E2ED62EF3FF5AE7A3878FE54FEDA27D71A3FA406AB542A831F0CCE9466F26FE66B9B3F03A0010413CD77E90F97063F187C3AD1B224B337B3F0C342B3860400CBF9941CCDD7FF6EFFFCA3F99ED79FD98E73ECE8B1668D070056124C345F2693B9FEF9F5A9E2D4D256E8AE5F770D7F38DCEC4101C0DF58920300588F253900809860020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008082600808060020008EC4ABE9B6EF6180000B6B1EFA677253F949B3D0A00806DEC87F2AEE4EE64B3470100B08DDD9D4C25E9F493C78F9B3D1000806D2AF5B39FA5922479F2E449B3470200B04DA552299F9203000808260080806002000808260080406A95C7D2E9A4A33B79E9B5E4856CB2BFADE143020068B807A5E48772F2CD4472773C595CACFAE6FF024DC98A7EABBBE7060000000049454E44AE426082";
    
    
    /**
     * Counts handled -2 messages for the step display. At 0 the next text goes to the Bluetooth
     * row; after one increment every later -2 goes to the transaction-start row. It is never
     * reset, so it stays at 1.
     */
    int bluetoothStage = 0;
    StringBuilder s1 = new StringBuilder();
    StringBuilder s2 = new StringBuilder();
    
	@Override
	@SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_transaction);
		
		
		
		// The queue must be set here, before the user can trigger deviceConnection from the
		// prompt.
		volleySingleton = VolleySingleton.getInstance(getApplicationContext());
        requestQueue = volleySingleton.getRequestQueue();
       
		
		Window window = getWindow();
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set and the translucent flag cleared for
        // setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.Color_black));
		
		
		final TextView labelView = (TextView)findViewById(R.id.progressBarMessage);
		final TextView labelView1 = (TextView)findViewById(R.id.progressBarMessage1);
		
		// Defaults to 0 when the extra is absent. The value goes unchanged into the server message
		// and every SDK call that takes a mode.
		deviceCommMode          = getIntent().getIntExtra(DEVICE_COMMUNICATION_MODE, 0);
		deviceMACAddress        = getIntent().getStringExtra(MAC_ADDRESS);
		// paymentType must be present: the Sale/EMI check below calls equalsIgnoreCase on it
		// directly.
		paymentType = getIntent().getStringExtra("paymentType");
		amount = getIntent().getStringExtra("amount");
		merchantRefNo = getIntent().getStringExtra("referanceno");
		checkBox = (CheckBox)findViewById(R.id.checkbox1);
		checkBox1 = (CheckBox)findViewById(R.id.checkbox2);
		checkBox2 = (CheckBox)findViewById(R.id.checkbox3);

		bluetooth = (ImageView)findViewById(R.id.bltoothimage);

		
		txt_bl = (TextView)findViewById(R.id.txt_bluetooth);
		txt_tr_in = (TextView)findViewById(R.id.txt_tr_start);
		txt_pin = (TextView)findViewById(R.id.txt_pin);
		txt_status = (TextView)findViewById(R.id.txt_success_m);

		avLoadingIndicatorView = (AVLoadingIndicatorView) findViewById(R.id.avi);

		// Fall back to a timestamp when no reference number was passed in
		// The literal text "null" is treated as missing as well, which covers an extra built by
		// concatenating a null value. The timestamp fallback gives each request a distinct reqid.
		if (merchantRefNo == null || merchantRefNo.equalsIgnoreCase("null") || merchantRefNo.equalsIgnoreCase("")) {
			merchantRefNo = String.valueOf(System.currentTimeMillis());
		}

		// The EMI value object and payment option code are read only for "Sale" and "EMI". For any other
		// payment type, emivo and paymentoptioncode stay null.
		if (paymentType.equalsIgnoreCase("Sale") || paymentType.equalsIgnoreCase("EMI")) {
            emivo = (EMI) getIntent().getSerializableExtra("vo");
			paymentoptioncode = getIntent().getStringExtra("paymentcode");
        }
		    // getDefaultAdapter gives null on a device without Bluetooth. onStart then skips its
		    // check, bluetoothOnFlag stays false, and onResume never shows the reader prompt.
		    mBtAdapter = BluetoothAdapter.getDefaultAdapter();	

	}//end of oncreate

	@Override
	protected void onStart() {
		super.onStart();
		// Skipped once checkFlag is set, so a restarted activity does not ask for Bluetooth again
		// mid-transaction.
		if (!checkFlag && mBtAdapter!=null) {
			// Stops any running discovery, since an ongoing scan slows down Bluetooth connections
			// to the reader.
			mBtAdapter.cancelDiscovery();
			if (mBtAdapter.isEnabled()) {
				bluetoothOnFlag = true;
			} else {
				bluetoothOnFlag = false;
				// Asks the system to turn Bluetooth on. The answer arrives in onActivityResult,
				// which runs before the following onResume.
				Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
				startActivityForResult(intent, REQUEST_ENABLE_BT);
				return;
			}
		}
	 }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an accepted prompt sets the flag. If the user declines, bluetoothOnFlag stays false
		// and onResume leaves the screen idle without the reader prompt.
		if (requestCode == REQUEST_ENABLE_BT && resultCode == RESULT_OK) {
			bluetoothOnFlag = true;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Because onActivityResult runs first, accepting the Bluetooth prompt leads straight to
		// the reader confirmation here.
		if (!checkFlag && bluetoothOnFlag) {
			initiateConnection();
		}
	}

	private void initiateConnection() {
		// The prompt's YES button calls deviceConnection with the intent's MAC address; NO closes
		// the screen.
		isDeviceON("Please check whether card reader available and it's ON?");
	}
	
	public void deviceConnection(final String macAddress){

		// Builds the comma-separated message from fixed values and fields. For example, MAC "M",
		// amount "100", type "Sale", reference "R1" and mode 0 give "DeviceType=C-ME30S, M, 100,
		// Sale, 9000000000, 71.000001,17.000001, R1, 0". A null extra appears as the text "null".
		String args1 = "DeviceType=C-ME30S, "+macAddress+", "+amount+", "+paymentType+", 9000000000, 71.000001,17.000001, "+merchantRefNo+", "+deviceCommMode;
		String URL = ServerUtils.ApiRootUrl + "api/mPos/mPOSInfo_request";
		// Volley calls this listener on the main thread, which is why it may build dialogs and
		// start SDK calls directly.
		StringRequest req = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				Log.i("VOLLEY", response);
				try {
					final JSONObject jsonObject = new JSONObject(response);
					// getString throws JSONException when STATUS or MESSAGE is missing. The catch
					// below only logs it, so the user sees no message and checkFlag stays false.
					String STATUS = jsonObject.getString("STATUS");
					String MESSAGE = jsonObject.getString("MESSAGE");
                    if(STATUS.equalsIgnoreCase("Success")){
                        // Set before any SDK call, so that leaving for an SDK screen and resuming
                        // does not show the reader prompt again.
                        checkFlag = true;
                        if (paymentType.equalsIgnoreCase("EMI")) {
                            // The option code picks the EMI call. "emilist" sends the EMI object
                            // from the intent; any other code is passed on as the payment option
                            // code.
                            if(paymentoptioncode.equalsIgnoreCase("emilist")){
                                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                                // This call uses the deviceMACAddress field while the other
                                // branches use the macAddress parameter. Both hold the same value
                                // when the call comes from ConnectDeviceOnYesListener.
                                initialization.initiateTransaction(handler, "C-ME30S", deviceMACAddress, amount, paymentType, "Credit", null, null, 71.000001, 17.000001, merchantRefNo, null, emivo, deviceCommMode, merchantRefNo,null,null);
                            }
                            else{
                                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                                initialization.initiateEMITransactionWithPaymentOptionCode(handler, "C-ME30S", deviceMACAddress, amount, paymentType, "Credit", null, null, 71.000001, 17.000001, merchantRefNo, null, paymentoptioncode, deviceCommMode);
                            }
                        }
                        else if (paymentType.equalsIgnoreCase("devicestatus")) {
                            try {
                                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                                // Only queries whether the reader is available. The result comes
                                // back through handler like the payment calls, and a
                                // RuntimeException here is logged and swallowed.
                                initialization.isQPOSCardReaderAvailable(handler,deviceCommMode,macAddress);

                            } catch (final RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        else if (paymentType.equalsIgnoreCase("Sale with cash back")) {
                            initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                            // Differs from the general call by passing 0.0 for both coordinates
                            // where the other branches pass 71.000001 and 17.000001.
                            initialization.initiateTransaction(handler, "C-ME30S", macAddress, amount, paymentType, null, null, null,0.0, 0.0, merchantRefNo,"",deviceCommMode,merchantRefNo,"","");
                        }
                        else if (paymentType.equalsIgnoreCase("Cash")) {
                            initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                            // Cash needs no reader: neither the MAC address nor the communication
                            // mode is passed.
                            initialization.initiateCashTransaction(handler, amount,paymentType,"POS",null, null,71.000001, 17.000001, merchantRefNo,"","");
                        }
                        else if (paymentType.equalsIgnoreCase("vasSale")) {
                            initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                            initialization.initiateTransaction(handler, "C-ME30S", macAddress, amount, paymentType, "POS", null, null, 71.000001, 17.000001, merchantRefNo, null,deviceCommMode,merchantRefNo,"","");
                        }
                        else if (paymentType.equalsIgnoreCase("serialNumber")) {
                            initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                            // Asks the reader for its serial number instead of running a payment.
                            initialization.getDeviceeserialNumber(handler,"C-ME30S", deviceCommMode,macAddress);
                        }
                        else if (paymentType.equalsIgnoreCase("MICROATM")) {
                            initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                            initialization.initiateTransaction(handler, "C-ME30S", macAddress, amount, "MICROATM", "POS", null, null, 71.000001, 17.000001, merchantRefNo, null, deviceCommMode, merchantRefNo,null,null);
                        }
                        else {
                            try {
                                initialization = new PaymentInitialization(PaymentTransactionActivity.this);
                                initialization.initiateTransaction(handler, "C-ME30S", macAddress, amount, paymentType, "POS", null, null, 71.000001, 17.000001, merchantRefNo, null,deviceCommMode,merchantRefNo,"","");
                            } catch (final RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else{
                        // checkFlag stays false on this path, so resuming the activity later shows
                        // the reader prompt again.
                        CommonUtils.showFaliedDialog(PaymentTransactionActivity.this, "Please Try Again Letter..");
                    }

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Network or timeout failures only show a toast; checkFlag stays false and nothing
				// is retried here.
				Log.e("VOLLEY", error.toString());
				Toast.makeText(PaymentTransactionActivity.this,"Something went wrong: Please check your network connection", Toast.LENGTH_LONG).show();
			}
		}) {
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers = new HashMap<String, String>();
				// The header value is CommonUtils.type, a space, then the access token. Both come
				// from static fields, so they must be set before this request is queued.
				headers.put("Authorization", CommonUtils.type +" "+ CommonUtils.access_token);
				return headers;
			}

			@Override
			public Map<String, String> getParams() {
				// Volley form-encodes these pairs into the POST body. reqid reuses the reference,
				// which is why onCreate makes sure one exists.
				Map<String, String> params = new HashMap<String, String>();
				params.put("message", args1);
				params.put("transtype", paymentType);
				params.put("amount", amount);
				params.put("reqid", merchantRefNo);
				return params;
			}
		};
		int socketTimeout = 0;
		// A 0 ms timeout with one retry and backoff 1f. The retry timeout is 0 + 0 × 1 = 0, and
		// HttpURLConnection treats a 0 timeout as no limit, so the request waits as long as the
		// server takes.
		RetryPolicy policy = new DefaultRetryPolicy(socketTimeout, 1, 1f);
		req.setRetryPolicy(policy);
		requestQueue.add(req);
	}

	@SuppressLint("HandlerLeak")
	private final Handler handler = new Handler() {
		@SuppressLint("ResourceAsColor")
		@Override
		public void handleMessage(Message msg) {
			// Any SDK message marks the transaction as started, so onStart and onResume stop
			// intervening from then on.
			checkFlag = true;
			// Checked outside the else-if chain below. No later branch matches 1008, so only the
			// alert runs.
			if (msg.what == 1008){
				alertMessage((String) msg.obj);
			}

			if (msg.what == 2050){
				Toast.makeText(PaymentTransactionActivity.this, (String) msg.obj, Toast.LENGTH_LONG).show();

			}
			else if (msg.what == 1001 || msg.what ==1003) {

				// Codes 1001 and 1003 carry an ICCTransactionResponse. It goes to
				// TransactionDetails with the payment type and a "res" marker. finish() before
				// startActivity drops this screen from the back stack, so Back does not return to
				// it.
				final Intent intent = new Intent(PaymentTransactionActivity.this, TransactionDetails.class);
				final ICCTransactionResponse vo =(ICCTransactionResponse) msg.obj;
				intent.putExtra("vo", vo);
				intent.putExtra("paymentType",paymentType);
				intent.putExtra("res","res");
				finish();
				startActivity(intent);

			}
			else if (msg.what == 1032 || msg.what == 1002 || msg.what == 1004) {
				// These codes also carry an ICCTransactionResponse; only its transaction status is
				// shown. The dialog's YES button closes the screen.
				alertMessage("Transaction Status : " + ((ICCTransactionResponse) msg.obj).getTransactionStatus());
			}
			else if (msg.what == -1) {
				alertMessage((String)msg.obj);
			}
			else if (msg.what == 1034) {

				// Shows the text directly followed by "Pending status", with no separator, and
				// closes the screen at once.
				Toast.makeText(PaymentTransactionActivity.this,(String) msg.obj+ "Pending status", 1000).show();
				finish();
			}
			else if (msg.what == -2) {

				// First status message shows the bluetooth step, later ones the transaction start
				if (bluetoothStage == 0) {
					bluetooth.setVisibility(View.VISIBLE);
					txt_bl.setText ((String) msg.obj);
					// Increments only on the first pass, so later -2 messages all take the else
					// branch.
					bluetoothStage++;
				}
				else {
					checkBox.setVisibility(View.VISIBLE);
					txt_tr_in.setText((String) msg.obj);
				}

			}
				else if (msg.what == 1021) {


					// Each code reveals one more step row with its check box: 1021 fills txt_pin
					// and 1023 fills txt_status with the message text.
					checkBox1.setVisibility(View.VISIBLE);
					txt_pin.setText((String) msg.obj);

				} else if (msg.what == 1023) {


					checkBox2.setVisibility(View.VISIBLE);
					txt_status.setText((String) msg.obj);

				}
		}
	};

	/**
	 * Handles SDK result codes like handler, but expects TransactionVO payloads and mostly reports
	 * with toasts. It also handles 2048 by listing the EMV applications the user can pick from.
	 */
	class TransactionResultHandler extends Handler {

		@Override
		public void handleMessage(final Message msg) {
			// Same rule as in handler: any message marks the flow as started.
			checkFlag = true;
			if (msg.what == 1008){
				alertMessage((String) msg.obj);
			}
			else if (msg.what == 1001 || msg.what ==1003) {
				final Intent intent = new Intent(PaymentTransactionActivity.this, TransactionDetails.class);
				final TransactionVO vo =(TransactionVO) msg.obj;
				intent.putExtra("vo", vo);
				// Adds the host response's TDR percentage and incentive amount right after the
				// text, without separators. getHostResponse must therefore be non-null for an
				// approved result.
				Toast.makeText(PaymentTransactionActivity.this,"TRANSACTION APPROVED"+vo.getHostResponse().getTdrPercentage()+vo.getHostResponse().getIncentiveAmount(), Toast.LENGTH_LONG).show();
				finish();
				startActivity(intent);
			}
			// Starts a second if chain. Codes handled above also reach it, but none of them match
			// the later branches.
			if (msg.what == 1033) {
				alertMessage((String) msg.obj);
			}
			else if (msg.what == 1032) {
				// Unlike handler, which shows a dialog for 1032, this path shows a toast with the
				// TransactionVO status and closes immediately.
				Toast.makeText(PaymentTransactionActivity.this, "Transaction Status : " + ((TransactionVO) msg.obj).getStatus(), Toast.LENGTH_LONG).show();
				finish();

			}
			else if (msg.what == 1012) {
				// toString accepts any payload type for this code, unlike the casts to String
				// elsewhere.
				Toast.makeText(PaymentTransactionActivity.this,msg.obj.toString(), Toast.LENGTH_LONG).show();
			}
			else if (msg.what == -1) {
				alertMessage((String) msg.obj);
			}
			else if (msg.what == 1034) {

				Toast.makeText(PaymentTransactionActivity.this,(String) msg.obj+ "Pending status", Toast.LENGTH_LONG).show();
			}

			else if (msg.what == -2) {
				Toast.makeText(PaymentTransactionActivity.this,(String) msg.obj, Toast.LENGTH_LONG).show();
			}
			else if(msg.what == 2048){
				// The payload is the list of application names. A row's position is its index in
				// this list, and that index is what goes back to the SDK.
				ArrayList<String> applications = (ArrayList<String>) msg.obj;
				emvList = (ListView) findViewById(R.id.application_list);
				emvList.setVisibility(View.VISIBLE);
				emvList.setAdapter(new ArrayAdapter(PaymentTransactionActivity.this,
						R.layout.support_simple_spinner_dropdown_item, applications));

				emvList.setOnItemClickListener((AdapterView.OnItemClickListener) new EmvApplicationSelectListener());
			}
		}

		class EmvApplicationSelectListener implements DialogInterface.OnClickListener{
			/**
			 * Passes the tapped position to the SDK's QPOS listener. Nothing happens if
			 * initialization has not been created yet.
			 */
			public void onItemClick(AdapterView<?> parent, View view, int position, long id){
				if (initialization != null) {
					initialization.getQposListener().executeSelectedEMVApplication(position);
					emvList.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}
	}
	/**
	 * Used for every error and status dialog. It cannot be cancelled, so the user must tap YES,
	 * which closes the activity.
	 */
	public void alertMessage(final String content) {
        final AlertDialog.Builder builder;
        // Both branches build the same default-themed dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Alert").setMessage(content).setCancelable(false).setPositiveButton("YES",	new FinishOnOkListener()).show();
	}
	class FinishOnOkListener implements DialogInterface.OnClickListener {
		public void onClick(final DialogInterface dialog, final int which) {
			finish();
		}
	}

	/**
	 * Confirmation shown from onResume. It cannot be cancelled, so the user must pick YES to start
	 * the server request or NO to leave the screen.
	 */
	public void isDeviceON(final String content) {
		final AlertDialog.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			builder = new AlertDialog.Builder(this);
		} else {
			builder = new AlertDialog.Builder(this);
		}
		builder.setTitle("Alert").setMessage(content).setCancelable(false).setNegativeButton("NO", new FinishOnCancelListener()).setPositiveButton("YES", new ConnectDeviceOnYesListener()).show();
	}

	/**
	 * NO on the reader prompt closes the activity without any server call.
	 */
	class FinishOnCancelListener implements DialogInterface.OnClickListener {
		public void onClick(final DialogInterface dialog, final int which) {
			finish();
		}
	}
	class ConnectDeviceOnYesListener implements DialogInterface.OnClickListener {
		public void onClick(final DialogInterface dialog, final int which) {
			// Uses the MAC address from the intent. A null extra reaches the server message as
			// "null".
			deviceConnection(deviceMACAddress);
		}
	}


}
