/*
 * Serves as a general record for many kinds of report and list rows. Each instance field is a
 * public String, except the read flag and the child list, and most have a getter and setter that
 * read or write that one field. Nothing here computes or checks values, so amounts, balances and
 * dates stay as the text callers supplied, or null if never set. Several fields differ only by
 * letter case or a suffix, such as date and Date, and each accessor is tied to exactly one of
 * them. The children list also drives toString, so printing an instance shows only that list.
 */
package vwi.phonepaymoney.com.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GroupReport implements Serializable {


    /**
     * Fixed at 1 so the serialized form keeps the same version id when fields are added or
     * removed; without it the JVM computes one from the class shape, and a changed class rejects
     * older streams.
     */
    private static final long serialVersionUID = 1L;
    public String status;
    public String requestId;
    public String customerNo;
    public String amount;
    public String date;
    /**
     * Separate from date above because Java names are case-sensitive; getDate and setDate only
     * touch the lowercase date, so this one is reached only as a field.
     */
    public String Date;
    /**
     * newRemain/oldRemain and the suffixed newRemain1/oldRemain1 on the next line are four
     * independent fields, each with its own accessor pair.
     */
    public String newRemain,oldRemain;
    public String newRemain1,oldRemain1,id;
    public String receiveFrom;

    public String getSendervpa() {
        return sendervpa;
    }

    public void setSendervpa(String sendervpa) {
        this.sendervpa = sendervpa;
    }

    public String sendervpa;

    public String getUpitxnid() {
        return upitxnid;
    }

    public void setUpitxnid(String upitxnid) {
        this.upitxnid = upitxnid;
    }

    public String upitxnid;
    public String transferdate;
    public String getTransferdate() {
        return transferdate;
    }

    public void setTransferdate(String transferdate) {
        this.transferdate = transferdate;
    }
    public String join_date;
    public String remain_value;
    public String mobile;
    public String state;
    /**
     * requestdate and responsedate are separate from req_date and rep_date declared later, and
     * each has its own getter and setter.
     */
    public String getRequestdate() {
        return requestdate;
    }

    public void setRequestdate(String requestdate) {
        this.requestdate = requestdate;
    }

    public String requestdate;
    public String getResponsedate() {
        return responsedate;
    }

    public void setResponsedate(String responsedate) {
        this.responsedate = responsedate;
    }

    public String responsedate;
    public String retailerId,retailerstatus;
    /**
     * Distinct from the lowercase retailerId on the line above; getRetailerId and setRetailerId
     * read and write only the lowercase one.
     */
    public String RetailerId;
    public String senderNumber;
    public String accountNumber;
    public String getPancard() {
        return pancard;
    }

    public void setPancard(String pancard) {
        this.pancard = pancard;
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


    /**
     * Declared after their accessors; the getters above return whatever was last stored, or null
     * if nothing was set, since String fields default to null.
     */
    public String pancard;
    public String gst;
    public String tds;
    public String operatorStatus;
    public String blockTime;
    public String txnType;
    public String bal,name;
    /**
     * Remain_pre and Remain_pos are separate from retailer_remain_pre/post and from
     * newRemain/oldRemain; setRemain_pre and setRemain_pos write only these capitalised fields.
     */
    public String Remain_pre,Remain_pos,CreditValue,OldCreditPay;
    /**
     * Each of these balances has its own accessor pair below; RetailerOldCr is unrelated to
     * OldCreditPay and CreditValue, and setting one never changes another.
     */
    public String DealerCurrentBal,DealerOldBal,RetailerOldCr,RetailerCurrentBal,RetailerOldBal;
    /**
     * amount1 and Date1 are separate from amount and date, and balance is separate from bal;
     * getBalance returns balance while getBal returns bal.
     */
    public String amount1,Date1,district,operatorType,balance;
    /**
     * The dealer bank fields and the admin fields on the next two lines form parallel groups with
     * matching accessor pairs; setting a dealer field never changes its admin counterpart.
     */
    public String dealeraddress,dealerholdername,dealeractype,dealeracno,dealerifsccode,dealerbanknm;
    public String adminwalletholdername,adminwalletno,adminwalletname,adminaddress,adminholdername;
    public String adminbanknm,adminifsccode,adminacno,adminactype;
    /**
     * FarmName and IfscCode are set through setFarmName and setIfscCode, whose parameters carry
     * other names; FarmName is a different field from Frm_Name declared later.
     */
    public String planname,spcode,sspcode,month,device,FarmName,IfscCode;

    public String getPlanname() {
        return planname;
    }

    public void setPlanname(String planname) {
        this.planname = planname;
    }

    public String getSpcode() {
        return spcode;
    }

    public void setSpcode(String spcode) {
        this.spcode = spcode;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getSspcode() {
        return sspcode;
    }

    public void setSspcode(String sspcode) {
        this.sspcode = sspcode;
    }


    public String getCardnumber() {
        return cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        this.cardnumber = cardnumber;
    }

    public String cardnumber;
    public String getFinalamnt() {
        return finalamnt;
    }

    public void setFinalamnt(String finalamnt) {
        this.finalamnt = finalamnt;
    }


    /**
     * Stored as given; nothing here derives it from amount, Charge or Commission.
     */
    public String finalamnt;



    public String getProductionprise() {
        return productionprise;
    }

    public void setProductionprise(String productionprise) {
        this.productionprise = productionprise;
    }

    public String getOfferprise() {
        return offerprise;
    }

    public void setOfferprise(String offerprise) {
        this.offerprise = offerprise;
    }

    public String getFeatures1() {
        return features1;
    }

    public void setFeatures1(String features1) {
        this.features1 = features1;
    }

    public String getFeatures2() {
        return features2;
    }

    public void setFeatures2(String features2) {
        this.features2 = features2;
    }

    public String getFeatures3() {
        return features3;
    }

    public void setFeatures3(String features3) {
        this.features3 = features3;
    }

    public String getFeatures4() {
        return features4;
    }

    public void setFeatures4(String features4) {
        this.features4 = features4;
    }

    public String getFeatures5() {
        return features5;
    }

    public void setFeatures5(String features5) {
        this.features5 = features5;
    }

    /**
     * Declared after the accessors above that use them; each feature slot is independent, and no
     * method joins or counts them.
     */
    public String productionprise,offerprise,features1,features2,features3,features4,features5;
    public String operatorName;

    /**
     * comm has its own getComm/setComm pair, separate from Commission and commision, which each
     * have their own pair as well.
     */
    public String comm;

    public String getPayerName() {
        return PayerName;
    }

    public void setPayerName(String payerName) {
        PayerName = payerName;
    }

    public String PayerName;

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String comments;


    public String getComm() {
        return comm;
    }

    public void setComm(String comm) {
        this.comm = comm;
    }





     public String getOrderno() {
        return orderno;
    }

    public void setOrderno(String orderno) {
        this.orderno = orderno;
    }

    public String orderno;



     public String getCommission() {
        return Commission;
    }

    /**
     * The parameter is lowercase and the field capitalised, so the bare assignment reaches the
     * field; several setters here rely on the same pattern.
     */
    public void setCommission(String commission) {
        Commission = commission;
    }

    public String Commission;



    public String getHead() {
        return Head;
    }

    public void setHead(String head) {
        Head = head;
    }

    public String Head;


    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String detail;


    public String getOperatorCode() {
        return operatorCode;
    }

    public void setOperatorCode(String operatorCode) {
        this.operatorCode = operatorCode;
    }

    public String operatorCode;

    public String getDealerCurrentBal() {
        return DealerCurrentBal;
    }

    public void setDealerCurrentBal(String dealerCurrentBal) {
        DealerCurrentBal = dealerCurrentBal;
    }

    public String getDealerOldBal() {
        return DealerOldBal;
    }

    public void setDealerOldBal(String dealerOldBal) {
        DealerOldBal = dealerOldBal;
    }

    public String getRetailerOldCr() {
        return RetailerOldCr;
    }

    public void setRetailerOldCr(String retailerOldCr) {
        RetailerOldCr = retailerOldCr;
    }

    public String getRetailerCurrentBal() {
        return RetailerCurrentBal;
    }

    public void setRetailerCurrentBal(String retailerCurrentBal) {
        RetailerCurrentBal = retailerCurrentBal;
    }

    public String getRetailerOldBal() {
        return RetailerOldBal;
    }

    public void setRetailerOldBal(String retailerOldBal) {
        RetailerOldBal = retailerOldBal;
    }

    public String getDealeraddress() {
        return dealeraddress;
    }

    public void setDealeraddress(String dealeraddress) {
        this.dealeraddress = dealeraddress;
    }

    public String getDealerholdername() {
        return dealerholdername;
    }

    public void setDealerholdername(String dealerholdername) {
        this.dealerholdername = dealerholdername;
    }

    public String getDealeractype() {
        return dealeractype;
    }

    public void setDealeractype(String dealeractype) {
        this.dealeractype = dealeractype;
    }

    public String getDealeracno() {
        return dealeracno;
    }

    public void setDealeracno(String dealeracno) {
        this.dealeracno = dealeracno;
    }

    public String getDealerifsccode() {
        return dealerifsccode;
    }

    public void setDealerifsccode(String dealerifsccode) {
        this.dealerifsccode = dealerifsccode;
    }

    public String getDealerbanknm() {
        return dealerbanknm;
    }

    public void setDealerbanknm(String dealerbanknm) {
        this.dealerbanknm = dealerbanknm;
    }

    public String getAdminwalletholdername() {
        return adminwalletholdername;
    }

    public void setAdminwalletholdername(String adminwalletholdername) {
        this.adminwalletholdername = adminwalletholdername;
    }

    public String getAdminwalletno() {
        return adminwalletno;
    }

    public void setAdminwalletno(String adminwalletno) {
        this.adminwalletno = adminwalletno;
    }

    public String getAdminwalletname() {
        return adminwalletname;
    }

    public void setAdminwalletname(String adminwalletname) {
        this.adminwalletname = adminwalletname;
    }

    public String getAdminaddress() {
        return adminaddress;
    }

    public void setAdminaddress(String adminaddress) {
        this.adminaddress = adminaddress;
    }

    public String getAdminholdername() {
        return adminholdername;
    }

    public void setAdminholdername(String adminholdername) {
        this.adminholdername = adminholdername;
    }

    public String getAdminbanknm() {
        return adminbanknm;
    }

    public void setAdminbanknm(String adminbanknm) {
        this.adminbanknm = adminbanknm;
    }

    public String getAdminifsccode() {
        return adminifsccode;
    }

    public void setAdminifsccode(String adminifsccode) {
        this.adminifsccode = adminifsccode;
    }

    public String getAdminacno() {
        return adminacno;
    }

    public void setAdminacno(String adminacno) {
        this.adminacno = adminacno;
    }

    public String getAdminactype() {
        return adminactype;
    }

    public void setAdminactype(String adminactype) {
        this.adminactype = adminactype;
    }

    public String getBankRRN() {
        return BankRRN;
    }

    public void setBankRRN(String bankRRN) {
        BankRRN = bankRRN;
    }

    public String BankRRN;
    /**
     * Returns Date1, which setDate never writes.
     */
    public String getDate1() {
        return Date1;
    }

    public void setDate1(String date1) {
        Date1 = date1;
    }

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public String getAmount1() {
        return amount1;
    }

    public void setAmount1(String amount1) {
        this.amount1 = amount1;
    }

    public String getClosebal() {
        return closebal;
    }

    public void setClosebal(String closebal) {
        this.closebal = closebal;
    }

    public String getOpenbal() {
        return openbal;
    }

    public void setOpenbal(String openbal) {
        this.openbal = openbal;
    }


    /**
     * Both stay as the text given; no method here checks that closebal follows from openbal and an
     * amount.
     */
    public String closebal;
    public String openbal;
    public String Usernm;

    public String getUsernm() {
        return Usernm;
    }

    public void setUsernm(String usernm) {
        Usernm = usernm;
    }

    public String getCdate() {
        return cdate;
    }

    public void setCdate(String cdate) {
        this.cdate = cdate;
    }

    public String getBank_name() {
        return Bank_name;
    }

    public void setBank_name(String bank_name) {
        Bank_name = bank_name;
    }

    public String getAadhar2() {
        return aadhar2;
    }

    public void setAadhar2(String aadhar2) {
        this.aadhar2 = aadhar2;
    }

    public String cdate;
    public String Bank_name;
    public String aadhar2;
    /**
     * Particular and Particulars are two fields with separate accessor pairs; setParticular fills
     * only the singular one.
     */
    public String Particular;
    public String Particulars;
    public String ProcessingFees,Address,Email;
    public String Charge;

    public String getCharge() {
        return Charge;
    }

    public void setCharge(String charge) {
        Charge = charge;
    }

    public String getRetailerName() {
        return RetailerName;
    }

    public void setRetailerName(String retailerName) {
        RetailerName = retailerName;
    }

    public String RetailerName;
    public String Frm_Name;
    public void setParticulars(String particulars) {
        this.Particulars = particulars;
    }
    public String getParticulars() {
        return this.Particulars;
    }
    public void setProcessingFees(String processingFees) {
        this.ProcessingFees = processingFees;
    }
    public String getProcessingFees() {
        return this.ProcessingFees;
    }

    public String retailer_remain_pre,retailer_remain_post,MerchantTxnId,response,subject,complaint_msg,req_date,rep_date;
    /**
     * Writes retailer_remain_pre, which is separate from Remain_pre and remain_value.
     */
    public void setRetailer_remain_pre(String retailer_remain_pre) {
        this.retailer_remain_pre = retailer_remain_pre;
    }
    /**
     * Writes Frm_Name only; FarmName is a different field handled by setFarmName.
     */
    public void setFrm_Name(String frm_Name) {
        this.Frm_Name = frm_Name;
    }
    public String getFrm_Name() {
        return this.Frm_Name;
    }
    public String getRetailer_remain_pre() {
        return this.retailer_remain_pre;
    }
    public void setRetailer_remain_post(String retailer_remain_post) {
        this.retailer_remain_post = retailer_remain_post;
    }
    public String getRetailer_remain_post() {
        return this.retailer_remain_post;
    }
    /**
     * The parameter called name shadows the name field, so this setter and the similar ones below
     * write only their own field and leave name unchanged.
     */
    public void setMerchantTxnId(String name) {
        this.MerchantTxnId = name;
    }
    public String getMerchantTxnId() {
        return this.MerchantTxnId;
    }
    public void setResponse(String name) {
        this.response = name;
    }
    public String getResponse() {
        return this.response;
    }
    public void setSubject(String name) {
        this.subject = name;
    }
    public String getSubject() {
        return this.subject;
    }
    public void setComplaint_msg(String name) {
        this.complaint_msg = name;
    }
    public String getComplaint_msg() {
        return this.complaint_msg;
    }
    public void setReq_date(String name) {
        this.req_date = name;
    }
    public String getReq_date() {
        return this.req_date;
    }
    public void setRep_date(String name) {
        this.rep_date = name;
    }
    public String getRep_date() {
        return this.rep_date;
    }
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    /**
     * lastLogin and currentLogin are plain text with no link between them; setting one never
     * updates the other.
     */
    public String lastLogin,currentLogin;
    public void setLastLogin(String loginDetail) {
        this.lastLogin = loginDetail;
    }
    public String getLastLogin() {
        return this.lastLogin;
    }
    public String getCurrentLogin() {
        return currentLogin;
    }
    public void setCurrentLogin(String currentLogin) {
        this.currentLogin = currentLogin;
    }
    public void setBal(String bal) {
        this.bal = bal;
    }
    public String getBal() {
        return this.bal;
    }
    public void setRemain_pre(String remain_pre) {
        this.Remain_pre = remain_pre;
    }
    public String getRemain_pre() {
        return this.Remain_pre;
    }
    public void setRemain_pos(String remain_pos) {
        this.Remain_pos = remain_pos;
    }
    public String getRemain_pos() {
        return this.Remain_pos;
    }
    /**
     * The parameter has the same name as the field, so this. is required; without it the value
     * would go to the parameter and the field would keep its old value.
     */
    public void setCreditValue(String CreditValue) {
        this.CreditValue = CreditValue;
    }
    public String getCreditValue() {
        return this.CreditValue;
    }
    /**
     * Same shadowing as setCreditValue: this. is what reaches the field.
     */
    public void setOldCreditPay(String OldCreditPay) {
        this.OldCreditPay = OldCreditPay;
    }
    public String getOldCreditPay() {
        return this.OldCreditPay;
    }
    public void setNewRemain1(String newRemain1) {
        this.newRemain1 = newRemain1;
    }
    public String getNewRemain1() {
        return this.newRemain1;
    }
    public void setOldRemain1(String oldRemain1) {
        this.oldRemain1 = oldRemain1;
    }
    public String getOldRemain1() {
        return this.oldRemain1;
    }
    /**
     * Returns balance, declared with amount1 and district, not the bal field.
     */
    public String getBalance() {
        return balance;
    }
    public void setBalance(String balance) {
        this.balance = balance;
    }
    /**
     * Credit and Debit are declared further down; they are stored as given, with no sign or
     * balance check.
     */
    public String getCredit() {
        return Credit;
    }
    public void setCredit(String credit) {
        this.Credit = credit;
    }
    public String getDebit() {
        return Debit;
    }
    /**
     * The parameter Debit shadows the field, so this. is needed to store it.
     */
    public void setDebit(String Debit) {
        this.Debit = Debit;
    }
    public void setParticular(String particular) {
        this.Particular = particular;
    }
    public String getParticular() {
        return this.Particular;
    }
    public String Credit,Debit;
    /**
     * Package-private and not a String, so it starts false when an instance is constructed, and
     * other packages reach it only through getIsRead/setIsRead.
     */
    boolean isRead = false;
    public void setOperatorType(String operatorType) {
        this.operatorType = operatorType;
    }
    public String getOperatorType() {
        return this.operatorType;
    }
    public String getBlockTime() {
        return blockTime;
    }
    public void setBlockTime(String blockTime) {
        this.blockTime = blockTime;
    }
    public String getSenderNumber() {
        return senderNumber;
    }
    public void setSenderNumber(String senderNumber) {
        this.senderNumber = senderNumber;
    }
    public String getAccountNumber() {
        return accountNumber;
    }
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
    /**
     * Returns retailerstatus, declared with retailerId; it is separate from status, which
     * getStatus returns, and from operatorStatus.
     */
    public String getRetailerstatus() {
        return retailerstatus;
    }
    public void setRetailerstatus(String retailerstatus) {
        this.retailerstatus = retailerstatus;
    }
    public String getOperatorName() {
        return operatorName;
    }
    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }
    public String getCommision() {
        return commision;
    }
    public void setCommision(String commision) {
        this.commision = commision;
    }
    public String getOperatorStatus() {
        return operatorStatus;
    }
    public void setOperatorStatus(String operatorStatus) {
        this.operatorStatus = operatorStatus;
    }
    public String getRetailerId() {
        return retailerId;
    }
    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }
    public String commision;
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }
    public String getDistrict() {
        return district;
    }
    public void setDistrict(String district) {
        this.district = district;
    }
    /**
     * Reads the capitalised Address field declared with ProcessingFees and Email.
     */
    public String getAddress() {
        return Address;
    }
    public void setAddress(String address) {
        this.Address = address;
    }
    public String getMobile() {
        return mobile;
    }
    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
    /**
     * Returns remain_value, which is independent of the Remain_pre/Remain_pos and retailer_remain
     * fields.
     */
    public String getRemain_value() {
        return remain_value;
    }
    public void setRemain_value(String remain_value) {
        this.remain_value = remain_value;
    }
    public String getJoin_date() {
        return join_date;
    }
    public void setJoin_date(String join_date) {
        this.join_date = join_date;
    }
    public String getReceiveFrom() {
        return receiveFrom;
    }
    public void setReceiveFrom(String receiveFrom) {
        this.receiveFrom = receiveFrom;
    }
    public String getOldRemain() {
        return oldRemain;
    }
    public void setOldRemain(String oldRemain) {
        this.oldRemain = oldRemain;
    }
    public String getNewRemain() {
        return newRemain;
    }
    public void setNewRemain(String newRemain) {
        this.newRemain = newRemain;
    }
    /**
     * Reads only the lowercase date; Date and Date1 are unaffected.
     */
    public String getDate() {
        return date;
    }
    public void setDate(String date) {
        this.date = date;
    }
    public String getRequestId() {
        return requestId;
    }
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
    public String getCustomerNo() {
        return customerNo;
    }
    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }
    public String getAmount() {
        return amount;
    }
    public void setAmount(String amount) {
        this.amount = amount;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    /**
     * The final reference is created empty with each instance; callers can add or remove entries,
     * and toString shows them.
     */
    public final List<String> children = new ArrayList<String>();

    /**
     * Prints only the children list in List format and ignores every field; for example, children
     * holding "A" and "B" gives [A, B], and an empty list gives [].
     */
    @Override
    public String toString() {
        return children.toString();
    }

    public boolean getIsRead() {
        return isRead;
    }
    /**
     * Returns the value just stored, so a caller can set and test the flag in one expression; for
     * example, setIsRead(true) yields true.
     */
    public boolean setIsRead(boolean r) {
        isRead = r;
        return isRead;
    }
    /**
     * price, Talktime and Validity are plain text; no method combines or checks them.
     */
    public String getPrice() {
        return price;
    }
    public void setPrice(String price) {
        this.price = price;
    }
    public String price;
    public String getTalktime() {
        return Talktime;
    }
    public void setTalktime(String talktime) {
        this.Talktime = talktime;
    }
    public String Talktime;
    public String getValidity() {
        return Validity;
    }
    public void setValidity(String validity) {
        this.Validity = validity;
    }
    public String Validity;
    public String getEmail() {
        return Email;
    }
    /**
     * The parameter Email shadows the field, so this. is required to store it.
     */
    public void setEmail(String Email) {
        this.Email = Email;
    }
    public String getFarmName() {
        return FarmName;
    }
    /**
     * Stores into FarmName, not Frm_Name, even though the parameter is named Farm_Name.
     */
    public void setFarmName(String Farm_Name) {
        this.FarmName = Farm_Name;
    }

    /**
     * balance_type is text independent of balance and bal.
     */
    public String getBalance_type() {
        return balance_type;
    }
    public void setBalance_type(String balance_type) {
        this.balance_type = balance_type;
    }
    public String balance_type;
    public String getIfscCode() {
        return IfscCode;
    }
    /**
     * Writes IfscCode, which is independent of dealerifsccode and adminifsccode, so those keep
     * their own values.
     */
    public void setIfscCode(String ifsc) {
        this.IfscCode = ifsc;
    }
    /**
     * type is separate from txnType and operatorType, each of which has its own accessor pair.
     */
    public String type;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }





}
