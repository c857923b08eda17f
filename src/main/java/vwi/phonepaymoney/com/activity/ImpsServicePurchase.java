package vwi.phonepaymoney.com.activity;

import android.content.Intent;
import android.view.View;

import vwi.phonepaymoney.com.AsyncTask.CheckMoneyStatusTask;

/**
 * Shown when the money transfer service is not bought or has expired. CheckMoneyStatusTask.status
 * picks the offers: BOTHNOTDONE both, NOTOK "DMT" only, ALLNOTDONE "ALL" only. Each fetches its
 * charge, then buys it; a purchase opens the money transfer screen.
 */
public class ImpsServicePurchase extends PancardServicePurchase {

    {
        service = "DMT";
        serviceName = "Money Transfer";
    }

    @Override
    void showOffers() {
        // String.valueOf makes a null status "null", which matches neither check, so both offers
        // show.
        String status = String.valueOf(CheckMoneyStatusTask.status);
        purchase.setVisibility(status.equalsIgnoreCase("NOTOK") ? View.GONE : View.VISIBLE);
        purchasepan.setVisibility(status.equalsIgnoreCase("ALLNOTDONE") ? View.GONE : View.VISIBLE);
    }

    @Override
    void purchased() {
        startActivity(new Intent(this, New_IMPSActivity.class));
        // Finished so that going back from money transfer does not return here.
        finish();
    }
}
