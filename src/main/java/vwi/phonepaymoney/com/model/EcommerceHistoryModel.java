package vwi.phonepaymoney.com.model;

/**
 * One shop order of the e-commerce history; every value is kept as the String received.
 */
public class EcommerceHistoryModel {
    public String retailerName, vendorName, productName, amount, orderDate, qty;

    /**
     * Six Strings in field order. amount and qty must be parsed before summing.
     */
    public EcommerceHistoryModel(String retailerName, String vendorName, String productName, String amount, String orderDate, String qty) {
        this.retailerName = retailerName;
        this.vendorName = vendorName;
        this.productName = productName;
        this.amount = amount;
        this.orderDate = orderDate;
        this.qty = qty;
    }
}
