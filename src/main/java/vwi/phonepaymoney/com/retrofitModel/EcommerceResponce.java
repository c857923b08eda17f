/*
 * Holds one ordered-product record decoded by Gson, with vendor, product, list price, amount,
 * order date, quantity and retailer name all kept as Strings behind plain accessors.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class EcommerceResponce  {

    @SerializedName("VendorName")
    String VendorName;
    @SerializedName("ProductName")
    String ProductName;
    @SerializedName("ListPrice")
    String ListPrice;
    @SerializedName("Amount")
    String Amount;
    @SerializedName("OrderDate")
    String OrderDate;
    /**
     * QTY is text too, so a quantity such as "3" must be parsed before multiplying it by
     * ListPrice; a missing key leaves it null.
     */
    @SerializedName("QTY")
    String QTY;

    public String getRetailerName() {
        return RetailerName;
    }

    public void setRetailerName(String retailerName) {
        RetailerName = retailerName;
    }

    /**
     * RetailerName is declared after its accessors, which Java allows and which does not change
     * how Gson maps it.
     */
    @SerializedName("RetailerName")
    String RetailerName;

    public String getVendorName() {
        return VendorName;
    }

    public void setVendorName(String vendorName) {
        VendorName = vendorName;
    }

    public String getProductName() {
        return ProductName;
    }

    public void setProductName(String productName) {
        ProductName = productName;
    }

    public String getListPrice() {
        return ListPrice;
    }

    public void setListPrice(String listPrice) {
        ListPrice = listPrice;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }


}
