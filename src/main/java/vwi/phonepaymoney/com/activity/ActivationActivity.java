/*
 * Shows an activation screen whose button asks the SDK's AccountValidator to activate the account,
 * passing a Handler that receives the result. The handler opens MpossActivity on success or shows
 * a failure dialog with the returned message.
 */
package vwi.phonepaymoney.com.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.raltevan.sdk.auth.AccountValidator;
import com.raltevan.sdk.interfaces.PaymentTransactionConstants;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.utils.CommonUtils;

public class ActivationActivity extends Activity implements
		PaymentTransactionConstants {

	private Activity activity;
	/**
	 * It is created during construction on the main thread, so it binds to that thread's looper
	 * and handleMessage runs there.
	 */
	private Handler handler = new ActivationHandler();

	private Button activation;
	private EditText merchantKey, partnerKey;

	private String partnerAPIKey = "YOUR_PARTNER_API_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);
		activity = this;

		activation = (Button) findViewById(R.id.active);
		merchantKey = (EditText) findViewById(R.id.merchant_edit);
		partnerKey = (EditText) findViewById(R.id.partner_edit);

		activation.setOnClickListener(new ActivationClickListener());

	}

	class ActivationClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			try {
				new AccountValidator(getApplicationContext())
						.accountActivation(handler, "YOUR_ACTIVATION_KEY", "YOUR_ACTIVATION_KEY");
			} catch (RuntimeException e) {
				e.printStackTrace();
			}
		}
	}

	// Handles the activation success (1018) and failure (1019) responses
	class ActivationHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1018) {
                startActivity(new Intent(ActivationActivity.this, MpossActivity.class));
			}
			if (msg.what == 1019) {
				// msg.obj is cast to String, so a failure message must carry a String or null in
				// obj.
				CommonUtils.showFaliedDialog(ActivationActivity.this,
						(String) msg.obj);
			}
		}
	}

}
