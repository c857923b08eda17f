/*
 * Represents one recharge-history record as Gson decodes it, binding each JSON key to a public
 * String field with matching accessors. Because the fields are public, Gson and app code can both
 * set them without the setters, which add no checks. A key missing from a record leaves its field
 * null.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class DealerRechHistResponse {
    @SerializedName("Operator_name")
    public String Operator_name;
    @SerializedName("Status")
    public String Status;
    @SerializedName("Recharge_number")
    public String Recharge_number;
    @SerializedName("Recharge_amount")
    public String Recharge_amount;
    @SerializedName("Idno")
    public String Idno;
    /**
     * Commision is kept with that spelling as the JSON key, so it must stay as written for Gson to
     * fill the field.
     */
    @SerializedName("Commision")
    public String Commision;
    @SerializedName("Reqesttime")
    public String Reqesttime;
    @SerializedName("RechargeMode")
    public String RechargeMode;
    @SerializedName("RemainPost")
    public String RemainPost;
    /**
     * RemainPre and RemainPost are text; comparing them needs parsing first, since as Strings "90"
     * sorts after "100".
     */
    @SerializedName("RemainPre")
    public String RemainPre;
    /**
     * Request_ID fills the lowercase field request_id; the key and field name differ in case, and
     * it is the annotation string, not the field name, that parsing depends on.
     */
    @SerializedName("Request_ID")
    public String request_id;

    /**
     * responsediff uses a lowercase key and lowercase accessors, getresponsediff and
     * setresponsediff, which callers must spell that way.
     */
    @SerializedName("responsediff")
    public String responsediff;

    @SerializedName("Operatorid")
    public String Operatorid;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }


    public String getOperator_name() {
        return Operator_name;
    }

    public void setOperator_name(String operator_name) {
        Operator_name = operator_name;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getRecharge_number() {
        return Recharge_number;
    }

    public void setRecharge_number(String recharge_number) {
        Recharge_number = recharge_number;
    }

    public String getRecharge_amount() {
        return Recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        Recharge_amount = recharge_amount;
    }

    public String getIdno() {
        return Idno;
    }

    public void setIdno(String idno) {
        Idno = idno;
    }

    public String getCommision() {
        return Commision;
    }

    public void setCommision(String commision) {
        Commision = commision;
    }

    public String getReqesttime() {
        return Reqesttime;
    }

    public void setReqesttime(String reqesttime) {
        Reqesttime = reqesttime;
    }

    public String getRechargeMode() {
        return RechargeMode;
    }

    public void setRechargeMode(String rechargeMode) {
        RechargeMode = rechargeMode;
    }

    public String getRemainPost() {
        return RemainPost;
    }

    public void setRemainPost(String remainPost) {
        RemainPost = remainPost;
    }

    public String getRemainPre() {
        return RemainPre;
    }

    public void setRemainPre(String remainPre) {
        RemainPre = remainPre;
    }

    public String getresponsediff() {
        return responsediff;
    }

    public void setresponsediff(String responsediff) {
        this.responsediff = responsediff;
    }

    public String getOperatorid() {
        return Operatorid;
    }

    public void setOperatorid(String operatorid) {
        Operatorid = operatorid;
    }

    public int size() {
        return 0;
    }
}
