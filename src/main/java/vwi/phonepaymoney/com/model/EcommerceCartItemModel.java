package vwi.phonepaymoney.com.model;

/**
 * One cart row as the ViewCart answer gives it; every value is kept as the String received.
 */
public class EcommerceCartItemModel {
    /**
     * satandardPrice and venderFirmName stay as spelled. Prices and qty are text and must be
     * parsed before arithmetic.
     */
    public String productId, productName, imgurl, listPrice, satandardPrice, qty, venderFirmName, fullDescription;

    /**
     * Eight Strings in field order; swapping two compiles silently.
     */
    public EcommerceCartItemModel(String productId, String productName, String imgurl, String listPrice, String satandardPrice, String qty, String venderFirmName, String fullDescription) {
        this.productId = productId;
        this.productName = productName;
        this.imgurl = imgurl;
        this.listPrice = listPrice;
        this.satandardPrice = satandardPrice;
        this.qty = qty;
        this.venderFirmName = venderFirmName;
        this.fullDescription = fullDescription;
    }
}
