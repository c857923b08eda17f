/*
 * Holds one retailer entry that Gson fills from JSON through @SerializedName keys. It covers id,
 * name, mobile, firm name, status, remaining amount, email, state, district, address and join
 * date. Every field is a public String, and each accessor only reads or writes one field, so
 * values stay as sent and a missing key leaves null.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class RetailerlistResponse {

    @SerializedName("UserID")
    public String UserID;
    @SerializedName("Name")
    public String Name;
    @SerializedName("Mobile")
    public String Mobile;

    public String getFiemname() {
        return fiemname;
    }

    public void setFiemname(String fiemname) {
        this.fiemname = fiemname;
    }

    /**
     * Key firmName binds to a field named fiemname, with the accessors getFiemname and
     * setFiemname. Renaming the field does not change the key, but renaming the annotation does.
     */
    @SerializedName("firmName")
    public String fiemname;
    @SerializedName("Status")
    public String Status;
    /**
     * The remaining amount arrives as text, so it must be parsed before any arithmetic.
     */
    @SerializedName("RemainAmt")
    public String RemainAmt;
    @SerializedName("Email")
    public String Email;

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getMobile() {
        return Mobile;
    }

    public void setMobile(String mobile) {
        Mobile = mobile;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRemainAmt() {
        return RemainAmt;
    }

    public void setRemainAmt(String remainAmt) {
        RemainAmt = remainAmt;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getDistrict() {
        return District;
    }

    public void setDistrict(String district) {
        District = district;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getJoinDate() {
        return JoinDate;
    }

    public void setJoinDate(String joinDate) {
        JoinDate = joinDate;
    }

    @SerializedName("State")
    public String State;
    @SerializedName("District")
    public String District;
    @SerializedName("Address")
    public String Address;
    /**
     * The join date is kept as the raw string from key JoinDate, and no format is enforced.
     */
    @SerializedName("JoinDate")
    public String JoinDate;

}
