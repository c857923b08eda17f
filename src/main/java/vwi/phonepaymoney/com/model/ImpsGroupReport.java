/*
 * Holds one transfer report row as thirty-two String fields, all set together by one positional
 * constructor and then exposed through a getter and setter per field. The class does no parsing or
 * arithmetic: amounts, fees, timestamps and status stay exactly as the caller's text, and nulls
 * are stored as given. Getters return the stored reference, and setters replace it in place, so
 * every holder of the same instance sees the change.
 */
package vwi.phonepaymoney.com.model;

public class ImpsGroupReport {
    /**
     * All thirty-two fields have package access, so code in this package can bypass the accessors;
     * their declaration order matches the constructor's parameter order.
     */
    String transaction_id,bankRefId,senderName,senderMob,beniAccountNo,beniName,beniBankName,beniIfscCode,amount,status,cashBack,
    total_amount_send,rem_reamin,total_amount_charge,transactionMode,transactionType,date_time,dates,
            fee,total_a,sharing_p,my_sharing,gst,tds,opning_amount,res_time,re_Mobile,re_email,
            firmName,customerFeeNetAmount,customerFeeGST,commonTranid;

    /**
     * Takes all thirty-two values positionally in the same order as the field declarations.
     * Because every parameter is a String, a shifted or swapped argument, such as passing dates
     * where date_time is expected, compiles and silently lands in the wrong field, so callers must
     * match this order exactly.
     */
    public ImpsGroupReport(String transaction_id, String bankRefId, String senderName, String senderMob, String beniAccountNo,
                           String beniName, String beniBankName, String beniIfscCode, String amount, String status, String cashBack,
                           String total_amount_send, String rem_reamin, String total_amount_charge, String transactionMode,
                           String transactionType, String date_time, String dates, String fee, String total_a, String sharing_p,
                           String my_sharing, String gst, String tds, String opning_amount, String res_time, String re_Mobile,
                           String re_email, String firmName, String customerFeeNetAmount, String customerFeeGST, String commonTranid) {
        this.transaction_id = transaction_id;
        this.bankRefId=bankRefId;
        this.senderName=senderName;
        this.senderMob=senderMob;
        this.beniAccountNo=beniAccountNo;
        this.beniName = beniName;
        this.beniBankName = beniBankName;
        this.beniIfscCode=beniIfscCode;
        // amount, total_amount_send and total_amount_charge are stored independently; no total is
        // checked against its parts here.
        this.amount=amount;
        // status is free text; no set of allowed values is enforced.
        this.status = status;
        this.cashBack=cashBack;
        this.total_amount_send = total_amount_send;
        this.rem_reamin= rem_reamin;
        this.total_amount_charge=total_amount_charge;
        this.transactionMode=transactionMode;
        this.transactionType=transactionType;
        // date_time and dates are kept as separate strings and neither is derived from the other,
        // so both must be supplied, null if absent.
        this.date_time = date_time;
        this.dates=dates;
        this.fee=fee;
        this.total_a = total_a;
        this.sharing_p=sharing_p;
        this.my_sharing=my_sharing;
        // gst and tds are stored as received; neither is computed from fee or amount.
        this.gst=gst;
        this.tds=tds;
        this.opning_amount=opning_amount;
        this.res_time=res_time;
        this.re_Mobile=re_Mobile;
        this.re_email=re_email;
        this.firmName=firmName;
        // customerFeeNetAmount and customerFeeGST are separate inputs; their sum is not formed
        // anywhere in this class.
        this.customerFeeNetAmount=customerFeeNetAmount;
        this.customerFeeGST=customerFeeGST;
        // commonTranid is independent of transaction_id; nothing here links or compares the two.
        this.commonTranid=commonTranid;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getBankRefId() {
        return bankRefId;
    }

    public void setBankRefId(String bankRefId) {
        this.bankRefId = bankRefId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getSenderMob() {
        return senderMob;
    }

    public void setSenderMob(String senderMob) {
        this.senderMob = senderMob;
    }

    public String getBeniAccountNo() {
        return beniAccountNo;
    }

    public void setBeniAccountNo(String beniAccountNo) {
        this.beniAccountNo = beniAccountNo;
    }

    public String getBeniName() {
        return beniName;
    }

    public void setBeniName(String beniName) {
        this.beniName = beniName;
    }

    public String getBeniBankName() {
        return beniBankName;
    }

    public void setBeniBankName(String beniBankName) {
        this.beniBankName = beniBankName;
    }

    public String getBeniIfscCode() {
        return beniIfscCode;
    }

    public void setBeniIfscCode(String beniIfscCode) {
        this.beniIfscCode = beniIfscCode;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    /**
     * Returns whatever text the constructor or setStatus last stored, including null.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCashBack() {
        return cashBack;
    }

    public void setCashBack(String cashBack) {
        this.cashBack = cashBack;
    }

    public String getTotal_amount_send() {
        return total_amount_send;
    }

    public void setTotal_amount_send(String total_amount_send) {
        this.total_amount_send = total_amount_send;
    }

    /**
     * rem_reamin and opning_amount are separate inputs; neither is computed from the other or from
     * the amounts above.
     */
    public String getRem_reamin() {
        return rem_reamin;
    }

    public void setRem_reamin(String rem_reamin) {
        this.rem_reamin = rem_reamin;
    }

    public String getTotal_amount_charge() {
        return total_amount_charge;
    }

    public void setTotal_amount_charge(String total_amount_charge) {
        this.total_amount_charge = total_amount_charge;
    }

    public String getTransactionMode() {
        return transactionMode;
    }

    public void setTransactionMode(String transactionMode) {
        this.transactionMode = transactionMode;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time = date_time;
    }

    public String getDates() {
        return dates;
    }

    public void setDates(String dates) {
        this.dates = dates;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getTotal_a() {
        return total_a;
    }

    public void setTotal_a(String total_a) {
        this.total_a = total_a;
    }

    public String getSharing_p() {
        return sharing_p;
    }

    public void setSharing_p(String sharing_p) {
        this.sharing_p = sharing_p;
    }

    public String getMy_sharing() {
        return my_sharing;
    }

    public void setMy_sharing(String my_sharing) {
        this.my_sharing = my_sharing;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
    }

    public String getTds() {
        return tds;
    }

    public void setTds(String tds) {
        this.tds = tds;
    }

    public String getOpning_amount() {
        return opning_amount;
    }

    public void setOpning_amount(String opning_amount) {
        this.opning_amount = opning_amount;
    }

    /**
     * res_time is held as text, so any duration or time arithmetic must parse it first.
     */
    public String getRes_time() {
        return res_time;
    }

    public void setRes_time(String res_time) {
        this.res_time = res_time;
    }

    public String getRe_Mobile() {
        return re_Mobile;
    }

    public void setRe_Mobile(String re_Mobile) {
        this.re_Mobile = re_Mobile;
    }

    public String getRe_email() {
        return re_email;
    }

    public void setRe_email(String re_email) {
        this.re_email = re_email;
    }

    public String getFirmName() {
        return firmName;
    }

    public void setFirmName(String firmName) {
        this.firmName = firmName;
    }

    public String getCustomerFeeNetAmount() {
        return customerFeeNetAmount;
    }

    public void setCustomerFeeNetAmount(String customerFeeNetAmount) {
        this.customerFeeNetAmount = customerFeeNetAmount;
    }

    public String getCustomerFeeGST() {
        return customerFeeGST;
    }

    public void setCustomerFeeGST(String customerFeeGST) {
        this.customerFeeGST = customerFeeGST;
    }

    /**
     * Last accessor pair; since the field has package access, only these accessors make it
     * reachable outside the package.
     */
    public String getCommonTranid() {
        return commonTranid;
    }

    public void setCommonTranid(String commonTranid) {
        this.commonTranid = commonTranid;
    }


}
