package vwi.phonepaymoney.com.activity;

import android.view.View;

/**
 * Shown when the gift card service is not paid. It offers "ALL" or "GIFTCARD" as
 * AcceseriesActivity.giftcardstatus allows, fetches that option's charge, then buys it.
 */
public class GiftCardServicePurchase extends PancardServicePurchase {

    {
        service = "GIFTCARD";
        serviceName = "Gift Card";
    }

    @Override
    void showOffers() {
        // Matched without regard to case; any other status changes neither button.
        String status = AcceseriesActivity.giftcardstatus;
        if (status.equalsIgnoreCase("BOTHNOTDONE")) {
            purchase.setVisibility(View.VISIBLE);
            purchasepan.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("NOTOK")) {
            purchasepan.setVisibility(View.VISIBLE);
        } else if (status.equalsIgnoreCase("ALLNOTDONE")) {
            purchase.setVisibility(View.VISIBLE);
        }
    }
}
