/*
 * Holds one recharge record or reply that Gson fills from JSON through @SerializedName keys. Every
 * value, including amounts, balances and times, is kept as a String. The getters and setters only
 * read or write single fields. Some fields have package access and others are public, so code
 * outside this package can reach the package-access ones only through their accessors.
 */
package vwi.phonepaymoney.com.retrofitModel;

import com.google.gson.annotations.SerializedName;

public class PrepaidResponse {

    /**
     * Operator and Circle have package access, while Recharge_number and Recharge_amount are
     * public.
     */
    @SerializedName("Operator")
    String Operator;
    @SerializedName("Circle")
    String  Circle;
    @SerializedName("Recharge_number")
    public String Recharge_number;
    @SerializedName("Recharge_amount")
    public String Recharge_amount;
    @SerializedName("postpaid")
    String  postpaid;
    @SerializedName("product_id")
    String  product_id;
    @SerializedName("Response")
    String Response;
    @SerializedName("source")
    String  source;
    /**
     * Lower-case key status binds here, while key Status binds to the public Status field further
     * down. Java and Gson treat the two names as different, so getstatus and getStatus can return
     * different values from the same response.
     */
    @SerializedName("status")
    String  status;
    /**
     * Returns the lower-case status field. Note the all-lower-case method name, which sets it
     * apart from getStatus.
     */
    public String getstatus() {
        return status;
    }

    public void setstatus(String status) {
        this.status = status;
    }

    public String getResponse() {
        return Response;
    }

    public void setResponse(String response) {
        Response = response;
    }

    public String getOperator() {
        return Operator;
    }

    /**
     * Uses this.Operator to write the field, because the parameter is spelled operator with a
     * lower-case first letter.
     */
    public void setOperator(String operator) {
        this.Operator = operator;
    }

    public String getCircle() {
        return Circle;
    }

    public void setCircle(String circle) {
        Circle = circle;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getPostpaid() {
        return postpaid;
    }

    public void setPostpaid(String postpaid) {
        this.postpaid = postpaid;
    }

    public String getSource() {
        return source;
    }

    /**
     * The parameter is capitalised Source while the field is source, and the assignment goes to
     * the field through this.
     */
    public void setSource(String Source) {
        this.source = Source;
    }

    /**
     * Filled from key Request_ID. The field name request_id does not change which key is matched.
     */
    @SerializedName("Request_ID")
    public String request_id;

    public String getRequest_id() {
        return request_id;
    }

    public void setRequest_id(String request_id) {
        this.request_id = request_id;
    }

    public String getOperatorname() {
        return Operatorname;
    }

    public void setOperatorname(String operatorname) {
        Operatorname = operatorname;
    }

    public String getRecharge_amount() {
        return Recharge_amount;
    }

    public void setRecharge_amount(String recharge_amount) {
        Recharge_amount = recharge_amount;
    }

    public String getRecharge_number() {
        return Recharge_number;
    }

    public void setRecharge_number(String recharge_number) {
        Recharge_number = recharge_number;
    }

    public String getCommision() {
        return Commision;
    }

    public void setCommision(String commision) {
        Commision = commision;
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

    public String getReqesttime() {
        return Reqesttime;
    }

    public void setReqesttime(String reqesttime) {
        Reqesttime = reqesttime;
    }

    /**
     * Returns the field filled from capitalised key Status, not the lower-case status field.
     */
    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getIdno() {
        return Idno;
    }

    public void setIdno(String idno) {
        Idno = idno;
    }

    /**
     * Key Operator_name is separate from key Operator, and each fills its own field.
     */
    @SerializedName("Operator_name")
    public String Operatorname;

public String getOperatorid() {
        return Operatorid;
        }

public void setOperatorid(String operatorid) {
        Operatorid = operatorid;
        }

@SerializedName("Idno")
public String Idno;

@SerializedName("Operatorid")
public String Operatorid;

/**
 * The key is spelled Commision and must appear that way in the JSON for this field to bind.
 */
@SerializedName("Commision")
public String Commision;

@SerializedName("RechargeMode")
public String RechargeMode;

@SerializedName("RemainPost")
public String RemainPost;

/**
 * Key Reqesttime is matched exactly as spelled. The value stays as text and is not parsed as a
 * time.
 */
@SerializedName("Reqesttime")
public String Reqesttime;

@SerializedName("Status")
public String Status;

public String getDebitamount() {
        return Debitamount;
        }

public void setDebitamount(String debitamount) {
        Debitamount = debitamount;
        }

@SerializedName("Debitamount")
public String Debitamount;

public String getResponsediff() {
        return responsediff;
        }

public void setResponsediff(String responsediff) {
        this.responsediff = responsediff;
        }

@SerializedName("responsediff")
public String responsediff;

public String getRemainPre() {
        return RemainPre;
        }

public void setRemainPre(String remainPre) {
        RemainPre = remainPre;
        }

/**
 * Paired with RemainPost under key RemainPost. Both are strings, so comparing them requires
 * parsing.
 */
@SerializedName("RemainPre")
public String RemainPre;


}
