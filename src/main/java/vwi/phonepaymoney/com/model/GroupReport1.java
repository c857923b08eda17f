/*
 * Holds one report row as fifteen String fields, filled by a single constructor and then read or
 * replaced through paired getters and setters. No value is parsed, checked or computed: amounts,
 * dates and status stay as the caller's text, and null is stored as given. Setters change the
 * instance in place, so every holder of the same reference sees the new value.
 */
package vwi.phonepaymoney.com.model;

public class GroupReport1 {
    /**
     * Fields have package access, so other classes in this package can read or assign them
     * directly and skip the setters.
     */
    String status1,transaction_id,op_name,re_amount,mob_name,commision,check,date_time,mode,operatorid,
            remain_amount,remainPost,debitamount,responsediff,remainPre;


    /**
     * Parameter order differs from field declaration order: check comes first and status1 is
     * eighth, after date_time. Because every parameter is a String, passing values in field order
     * still compiles but puts each into the wrong field, so callers must follow this signature.
     */
    public GroupReport1(String check, String transaction_id, String op_name, String re_amount, String mob_name, String commision, String date_time, String status1, String mode, String remain_amount, String operatorid, String remainPost, String debitamount, String responsediff, String remainPre) {
        this.check = check;
        this.transaction_id = transaction_id;
        this.op_name=op_name;
        this.re_amount=re_amount;
        this.mob_name=mob_name;
        this.commision=commision;
        this.date_time=date_time;
        this.status1=status1;
        this.mode=mode;
        this.remain_amount=remain_amount;
        this.operatorid=operatorid;
        this.remainPost=remainPost;
        this.debitamount=debitamount;
        this.responsediff=responsediff;
        this.remainPre=remainPre;

    }

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public String getTransaction_id() {
        return transaction_id;
    }

    public void setTransaction_id(String transaction_id) {
        this.transaction_id = transaction_id;
    }

    public String getOp_name() {
        return op_name;
    }

    public void setOp_name(String op_name) {
        this.op_name=op_name;
    }

    public String getRe_amount() {
        return re_amount;
    }

    public void setRe_amount(String re_amount) {
        this.re_amount=re_amount;
    }

    public String getMob_name() {
        return mob_name;
    }

    public void setMob_name(String mob_name) {
        this.mob_name=mob_name;

    }

    public String getCommision() {
        return commision;
    }

    public void setCommision(String commision) {
        this.commision=commision;
    }

    public String getDate_time() {
        return date_time;
    }

    public void setDate_time(String date_time) {
        this.date_time=date_time;
    }

    public String getStatus1() {
        return status1;
    }
    public void setStatus1(String status1) {
        this.status1=status1;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode=mode;
    }

    public String getRemain_amount() {
        return remain_amount;
    }

    public void setRemain_amount(String remain_amount) {
        this.remain_amount=remain_amount;
    }

    public String getOperatorid() {
        return operatorid;
    }

    public void setOperatorid(String operatorid) {
        this.operatorid=operatorid;
    }
    /**
     * remainPost, remainPre, debitamount and remain_amount are independent; nothing here derives
     * one from another or keeps them consistent.
     */
    public String getRemainPost() {
        return remainPost;
    }

    public void setRemainPost(String remainPost) {this.remainPost = remainPost;}

    public String getDebitamount() {return debitamount;}

    public void setDebitamount(String debitamount) {this.debitamount = debitamount;}

    public String getResponsediff() {
        return responsediff;
    }

    public void setResponsediff(String responsediff) {
        this.responsediff = responsediff;
    }

    public String getRemainPre() { return remainPre;}

    public void setRemainPre(String remainPre) {
        this.remainPre = remainPre;
    }
}
