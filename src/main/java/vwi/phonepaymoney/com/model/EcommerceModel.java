/*
 * Holds one product's catalogue data as String fields, with a getter and setter for each scalar
 * field and a child-string list. Every field is public, so callers may read or write a field
 * directly or through its accessors, and both reach the same storage. The class is Serializable,
 * so an instance, including its list of Strings, can be written out whole.
 */
package vwi.phonepaymoney.com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EcommerceModel implements Serializable {
    public String productName;
    /**
     * Prices are kept as Strings, so any numeric parsing or formatting happens outside this class,
     * and text that does not parse is stored unchanged.
     */
    public String ShortDescription,ListPrice,Standardprice;
    public String ProductStock,ProductFullDescription,ImageUrl,ProductID,Cate_Id,Sub_Cat_id,Cate_Name,Quantity,Vendor_FirmName;
    /**
     * The reference is final and starts as an empty list, but its contents can still change; there
     * is no accessor, so callers use the field itself.
     */
    public final List<String> e_commerce_child = new ArrayList<>();


    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShortDescription() {
        return ShortDescription;
    }

    public void setShortDescription(String shortDescription) {
        // The parameter is lowercase and the field capitalised, so the bare assignment reaches the
        // field; giving the parameter the field's exact name would make it a self-assignment.
        ShortDescription = shortDescription;
    }

    public String getListPrice() {
        return ListPrice;
    }

    public void setListPrice(String listPrice) {
        ListPrice = listPrice;
    }

    public String getStandardprice() {
        return Standardprice;
    }

    public void setStandardprice(String standardprice) {
        Standardprice = standardprice;
    }

    public String getProductStock() {
        return ProductStock;
    }

    public void setProductStock(String productStock) {
        ProductStock = productStock;
    }

    public String getProductFullDescription() {
        return ProductFullDescription;
    }

    public void setProductFullDescription(String productFullDescription) {
        ProductFullDescription = productFullDescription;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    public String getProductID() {
        return ProductID;
    }

    public void setProductID(String productID) {
        ProductID = productID;
    }

    public String getQuantity() {
        return Quantity;
    }

    public void setQuantity(String quantity) {
        Quantity = quantity;
    }

    public String getVendor_FirmName() {
        return Vendor_FirmName;
    }

    public void setVendor_FirmName(String vendor_FirmName) {
        Vendor_FirmName = vendor_FirmName;
    }

    public String getCate_Id() {
        return Cate_Id;
    }

    public void setCate_Id(String cate_Id) {
        Cate_Id = cate_Id;
    }

    public String getCate_Name() {
        return Cate_Name;
    }

    public void setCate_Name(String cate_Name) {
        Cate_Name = cate_Name;
    }

    public String getSub_Cat_id() {
        return Sub_Cat_id;
    }

    public void setSub_Cat_id(String sub_Cat_id) {
        Sub_Cat_id = sub_Cat_id;
    }
}
