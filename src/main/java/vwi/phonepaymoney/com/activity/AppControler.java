/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface: a Retrofit instance
 * builds an implementation that turns each method's annotations and arguments into a request.
 * Calling a method only creates a Call; nothing is sent until the caller runs execute or enqueue
 * on it, and each Call runs once unless cloned. Most methods return the raw ResponseBody, which
 * the caller must read and close. The rest return a model or a list of models that Retrofit's
 * converter builds from the response. Relative paths resolve against the Retrofit base URL, and
 * arguments go out as URL query parameters except in the one multipart upload.
 */
package vwi.phonepaymoney.com.activity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import vwi.phonepaymoney.com.retrofitModel.AepsResponse;
import vwi.phonepaymoney.com.retrofitModel.BalanceModel;
import vwi.phonepaymoney.com.retrofitModel.DealerRechHistResponse;
import vwi.phonepaymoney.com.retrofitModel.FundTransferReportResponse;
import vwi.phonepaymoney.com.retrofitModel.ImpsHistoryResponse;
import vwi.phonepaymoney.com.retrofitModel.MposhistoryResponse;
import vwi.phonepaymoney.com.retrofitModel.PancardResponse;
import vwi.phonepaymoney.com.retrofitModel.PrepaidResponse;
import vwi.phonepaymoney.com.retrofitModel.RetailerlistResponse;
import vwi.phonepaymoney.com.retrofitModel.flighthistoryresponse;

/**
 * Every method is abstract, so the verb annotation, path and parameter annotations alone define
 * the request each one sends; the banner comments only group methods by feature and do not affect
 * requests.
 */
public interface AppControler {
////////////////////////////////////////////////////////////////// /// LOGIN ////////////////////////////////////////////////////////////
@POST("api/data/ResendPASSCODEPASSWORD")
Call<ResponseBody> ResendOtp();

@POST("api/data/CHECKPASSCODEPASSWORD?")
Call<ResponseBody> Submitotp(@Query("Passscodes")  String otp);

@POST("api/data/EnterOtp?")
Call<ResponseBody> Otpservice(@Query("otp") String otp);

/**
 * The from and to strings are sent unchanged; nothing on the client checks their format or that
 * from is before to.
 */
@GET("api/data/Show_UPImanual_Request_Report")
Call<ResponseBody> Show_UPImanual_Request_Report(@Query("from") String from, @Query("to") String to);


/**
 * Whatever the caller passes as at is sent under the key MDID.
 */
@GET("api/master/Profile?")
Call<ResponseBody> Retailerdetail(@Query("MDID")String at);

/**
 * The mobile number goes out as mobileno with no client-side length or digit check.
 */
@POST("api/Data/Checkcircle?")
Call<ResponseBody> CheckCircle(@Query("mobileno")String mobno);

/**
 * The operator type string chooses the list the server returns; the raw body must be parsed by the
 * caller.
 */
@GET("api/data/Optcodelist?")
Call<ResponseBody> operatorr(@Query("opttype") String operatorType);

@POST("api/data/nameupdate?")
Call<ResponseBody> editname(@Query("Name") String name);

@GET("api/data/Micro_Atm_hold_Rem_Report")
Call<ResponseBody> Micro_Atm_hold_Rem_Report();

/**
 * Unlike the raw endpoints, the response here is converted into a list of RetailerlistResponse, so
 * a body that is not a list makes the call fail with a conversion error.
 */
@POST("api/data/retailer_list")
Call<List<RetailerlistResponse>> getRetailerList(@Query("dlmid") String stu);


/**
 * Name and PAN number are sent as remusrname and rempanno in that order; swapping the two String
 * arguments at a call site compiles but sends each value under the other key.
 */
@POST("api/data/UpdateRetailerDetailsnamepancard?")
Call<ResponseBody> retdet(@Query("remusrname") String name,@Query("rempanno") String pancard);

////////////////////////////////////////////////////////////////// /// DEALER ////////////////////////////////////////////////////////////
@GET("api/data/DlmRemoldCreditbalance?")
Call<ResponseBody> dealercredit(@Query("useridcredit") String creditid,@Query("OrderType") String type);

/**
 * Returns the same element type as getRetailerList, so both lists can feed the same adapter code,
 * but this one uses GET under the master path.
 */
@GET("api/master/distibutorofremlist?")
Call<List<RetailerlistResponse>> distibutorofremlist(@Query("dlmid") String stu);

/////////////////////////////////////////// METHODS ////////////////////////////////////////////////////////////////
@GET("api/data/adminBankChargeInfo")
Call<ResponseBody> masterbankorcashinfo();

/**
 * Takes no arguments, so every call sends an identical request; the same holds for the bank list
 * endpoints below.
 */
@GET("api/data/ChargesBankInfo")
Call<ResponseBody> bandorcashinfo();

@GET("api/data/AdminDealerBankList")
Call<ResponseBody> retailerbanklist();

@GET("api/data/AdminMasterBankList")
Call<ResponseBody> dealerbanklist();

@GET("api/data/AdminMasterBankChargeInfo")
Call<ResponseBody> dlrbankorcashinfo();
/////////////////////////////////////////////////////// BALANCE ////////////////////////////////////////////////////////////////////////
@GET("api/Data/ShowBankinfo")
Call<ResponseBody> showdetail();

/**
 * The response is parsed into BalanceModel, which several unrelated endpoints below also use as
 * their result type.
 */
@GET("api/data/Retailer_remain?")
Call<BalanceModel> getBal(@Query("remid") String remid);
/////////////////////////////////////////////////// Retailer////////////////////////////////////////////////////////////
@GET("api/data/remaindealer?")
Call<BalanceModel> getDealerBal(@Query("dlmid") String dealer_iddd);

/**
 * Shares the useridcredit key with dealercredit but sends no OrderType.
 */
@GET("api/data/RemoldCreditbalance?")
Call<ResponseBody> retailercredit(@Query("useridcredit") String id);

/**
 * News is read through BalanceModel, so the caller picks the news field out of that model.
 */
@GET("api/data/Newsrem")
Call<BalanceModel> getNews();
////////////////////////////////////////////////// MASTER 1 VENDER BUY //////////////////////////////////////////////////////////////////
@GET("api/master/ChkbalanceMasterOutstandingAndMyCredit")
Call<ResponseBody> mastercredit();

/**
 * The dealer id is sent as dlmid, the same key getDealerBal uses.
 */
@GET("api/data/dealer_profile?")
Call<ResponseBody> Dealerdetail(@Query("dlmid") String ids);

/**
 * The value passed as startrecord is sent as pageindex and endrecord as pagesize, so callers pass
 * a page number and size, not record bounds; any filter passed as null is left out of the URL.
 */
@GET("api/data/Retailer_Aeps_Report?")
Call<List<AepsResponse>> GetAepsReport(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("userid") String retailerid,
        @Query("txt_frm_date") String fromdate,
        @Query("txt_to_date") String todate,
        @Query("ddl_status") String status
        , @Query("amount") String amount,
        @Query("BankId") String bankId,
        @Query("aadhar") String aadhar
);

/**
 * The third argument, named txnid, is sent as ddl_type.
 */
@GET("api/data/CreditorReportRetailer?")
Call<BalanceModel> getRetailercradit(@Query("txt_frm_date") String from,
                          @Query("txt_to_date") String to, @Query("ddl_type") String txnid);


/**
 * Paged like GetAepsReport: startrecord becomes pageindex and endrecord becomes pagesize.
 */
@GET("api/PAN/TokenPurchaseReport?")
Call<List<PancardResponse>> getPanHistory(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("ddl_status") String ddl_status,
        @Query("txt_frm_date") String fromdate,
        @Query("txt_to_date") String todate
);
/**
 * Role and Id are sent with the paging and date filters; the result is parsed into a list of
 * ImpsHistoryResponse.
 */
@GET("api/Money/GetBeneIMPSReport?")
Call<List<ImpsHistoryResponse>> GetIMPSReport(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("role") String role,
        @Query("Id") String Id,
        @Query("txt_frm_date") String fromdate,
        @Query("txt_to_date") String todate,
        @Query("status") String status
);

/**
 * Uses POST with query parameters only; the keys Role and Status are capitalised here, unlike the
 * lower-case role and status used by the other reports.
 */
@POST("api/mPos/History?")
Call<List<MposhistoryResponse>> GetMposReport(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("Role") String role,
        @Query("txt_frm_date") String fromdate,
        @Query("txt_to_date") String todate,
        @Query("Status") String status
);

/**
 * Takes no paging parameters, so the server decides how many rows come back.
 */
@GET("api/data/dealer_fund_trans_history?")
Call<List<FundTransferReportResponse>> GetFundTransferReport(
        @Query("dlmid") String dealerId,
        @Query("txt_frm_date") String fromdate,
        @Query("txt_to_date") String todate,
        @Query("remid") String retId
);


/**
 * Same report family as GetIMPSReport but unpaged: top replaces the page fields and the body comes
 * back raw.
 */
@GET("api/Money/GetBeneIMPSReport1?")
Call<ResponseBody> GetIMPSReport1(
        @Query("role") String role,
        @Query("Id") String serviceid,
        @Query("txt_frm_date") String fromDate,
        @Query("txt_to_date") String toDate,
        @Query("top") String top,
        @Query("status") String status);

@GET("api/Data/sliderImages")
Call<ResponseBody> getimageslider();

/**
 * Searches by customer id and mobile number and parses the result into PrepaidResponse items.
 */
@GET("api/data/MobSearch?")
Call<List<PrepaidResponse>> getrechistory(@Query("custid") String custid, @Query("mobile") String mobile);
//////////////////////////////////////////////  AEPS ///////////////////////////////////////
@POST("api/data/AepsForSettlement?")
Call<ResponseBody> getMainHistory(
        @Query("from_date") String fromDate,
        @Query("to_date") String toDate
);

/**
 * Takes no arguments; the generated id comes back in the raw body.
 */
@GET("api/data/dlm_to_Rem_Generate_Unique_ID")
Call<ResponseBody> dlrunique();

/**
 * The sender number goes out as sender_number; the beneficiary list is left for the caller to
 * parse.
 */
@GET("api/Money/GetBeneficiaryList?")
Call<ResponseBody> sendername(@Query("sender_number") String st);

/**
 * Each of the thirteen String arguments is bound to the short key in its annotation, so the call
 * site must pass them in this exact order; a swap compiles but sends values under the wrong keys,
 * for example an amount as ttt.
 */
@POST("api/Money/Imps_checking_transfer?")
Call<ResponseBody> Imps_checking_transfer(@Query("umm") String rem_id,
                                          @Query("snn") String otp,
                                          @Query("fggg") String req_id,
                                          @Query("eee") String amount,
                                          @Query("ttt") String nm,
                                          @Query("nnn") String mno,
                                          @Query("nttt") String bank,
                                          @Query("peee") String nba,
                                          @Query("nbb") String ifsc,
                                          @Query("bnm") String from_md,
                                          @Query("kyc") String type_bank,
                                          @Query("ip") String ip,
                                          @Query("mac") String mac
);

/**
 * Identical to getMasterIfsc1 apart from the path, so the two differ only in which server route
 * they hit.
 */
@GET("api/Money/MasterIfsc?")
Call<ResponseBody> getMasterIfsc(
        @Query("AccountNo") String accountNo
);
@GET("api/Money/MasterIfsc1?")
Call<ResponseBody> getMasterIfsc1(
        @Query("AccountNo") String accountNo
);

/**
 * Returns the AEPS wallet balance as a raw body, separate from the main balance read by getBal.
 */
@GET("api/data/Remain_Aeps_Balance")
Call<ResponseBody> getAepsBal();

/**
 * The second argument, named stringFromDate1, is sent as txt_to_date, so it is the end date of the
 * range.
 */
@POST("api/data/SettlementHistory?")
Call<ResponseBody> aepsSettlementHistory(@Query("txt_frm_date") String stringFromDate, @Query("txt_to_date") String stringFromDate1);

/**
 * A single date is sent and the response is parsed into BalanceModel.
 */
@POST("api/data/SettleAepsAmountInWallet?")
Call<BalanceModel> aepsSettlement(@Query("date") String date);




/////////////////////////////////////////////////////// Ekyc ////////////////////////////////////////////////////////////////////////////////
@GET("api/data/CheckEkyc")
Call<ResponseBody> aepscheckkyc();

/**
 * Takes no arguments, so what the OTP is tied to depends on the request context and not on
 * anything passed here.
 */
@POST("api/data/Ekycsendotp")
Call<ResponseBody> kycotp();

//////////////////////////////////////////////////////// AEPS ///////////////////////////////////////////////////////////////////////////////
@GET("api/app/Aeps/AEPSNAMEFIND")
Call<ResponseBody> Aepsname(@Query("mobile") String st);



//////////////////////////////////////////////// Transactions /////////////////////////////////////////////////////////////////////////////////////////////


@POST("api/data/AntiVirus_Secu_Purcharse")
Call<ResponseBody> antiviruspurchase(@Query("sspcode") String formid,
                                     @Query("offerprice") String offerprice,
                                     @Query("planname") String planname,
                                     @Query("month") String month,
                                     @Query("txtmobile") String mbno,
                                     @Query("email") String email,
                                     @Query("device") String device);

/**
 * ServiceCharge and ServicePurchase take the same Service key, so the same service string can be
 * sent to both.
 */
@POST("api/data/ServiceCharge?")
Call<ResponseBody> servicecharge(@Query("Service") String service);

@POST("api/data/ServicePurchase?")
Call<ResponseBody> servicepurchase(@Query("Service") String service);

/**
 * The key is Types, plural, with a capital letter.
 */
@GET("api/data/Checkpaidservices?")
Call<ResponseBody> Checkpaidservices(@Query("Types") String types);

/**
 * Brand and amount are both sent as strings; the amount's format is whatever the caller builds.
 */
@POST("api/data/GiftCardPurchase?")
Call<ResponseBody> giftcardpurchase(@Query("brand") String brand, @Query("amount") String amount);

//////////////////////////////////////////////////////// NEXTGEN ///////////////////////////////////
@POST("api/data/Apitransitions?")
Call<ResponseBody> Apitransitions(@Query("Transtionid") String Transtionid,@Query("Amount") String Amount,@Query("Type") String Type);



@POST("api/data/FillRetailerInformation")
Call<ResponseBody> fillretinfo();

@POST("api/data/ActiveMicroATM")
Call<ResponseBody> regsts();

/**
 * The device serial number is sent as DeviceSnNo.
 */
@POST("api/data/SubmitSnNo?")
Call<ResponseBody> submitsno(@Query("DeviceSnNo") String deviceSnNo);

@GET("api/data/_Recent_Transaction")
Call<ResponseBody> Recent_Transaction();
//////////////////////////////////////////////////////////  UPI ////////////////////////////////////
@POST("api/data/UPIManualFund_Transfer?")
Call<ResponseBody> upirqstmanual(
                                 @Query("txtamount") String amt,
                                 @Query("txtbankrrn") String rrn,
                                 @Query("txtupiid") String txtupiid,
                                 @Query("txttransfertime") String time
);

@POST("api/data/GatewayAuth")
Call<ResponseBody> Gatwayauth();

/**
 * Gatwayrqst sends the amount as txtamt while Gatwaycharge below sends it as amount, so the same
 * value needs a different key on each call.
 */
@POST("api/data/sendgateway_request?")
Call<ResponseBody> Gatwayrqst(@Query("txtamt") String amt);

@POST("api/data/calculatecharge_gateway?")
Call<ResponseBody> Gatwaycharge(@Query("amount") String amt);

//////////////////////////////////////////////////// CASH DEPOSIT ////////////////////////////////////////////////
@POST("api/data/CashDepositCheck")
Call<ResponseBody> CashDepositCheck();

/**
 * Sends location, mobile, IIN, amount, account and device IMEI; the verify and deposit calls below
 * repeat all of these fields.
 */
@POST("api/data/GenrateOtp?")
Call<ResponseBody> CashdepositGenrateOtp(@Query("lat") String lat,@Query("lon") String lon
        ,@Query("mobile") String mobile,
   @Query("iin") String iin
        ,@Query("amount") String amount,
   @Query("account") String account,
   @Query("deviceIMEI") String deviceIMEI);
/**
 * Takes every field of CashdepositGenrateOtp plus a transaction id, the OTP and cdPkId, so a
 * caller keeps the first call's values to send them again.
 */
@POST("api/data/Verifyotp?")
Call<ResponseBody> CashdepositverifyOtp(   @Query("lat") String lat,@Query("lon") String lon
        ,@Query("mobile") String mobile,
                                           @Query("iin") String iin
        ,@Query("amount") String amount,
                                           @Query("account") String account,
                                           @Query("fingpayTransactionId") String fingpayTransactionId,
                                           @Query("otp") String otp,
                                           @Query("cdPkId") String cdPkId,
                                           @Query("deviceIMEI") String deviceIMEI);

@GET("api/data/PayBYUPICHECKSTATUS")
Call<ResponseBody> PayBYUPICHECKSTATUS();

@GET("api/data/UPI_Status")
Call<ResponseBody> upicheck();

/**
 * Extends the CashdepositverifyOtp fields with bankname and benname, giving twelve positional
 * String arguments that must keep this order.
 */
@POST("api/data/CashDepositWithotp?")
Call<ResponseBody> CashDepositWithotp(@Query("lat") String lat,@Query("lon") String lon
        ,@Query("mobile") String mobile,
                                      @Query("iin") String iin
        ,@Query("amount") String amount,
                                      @Query("account") String account,
                                      @Query("fingpayTransactionId") String fingpayTransactionId,
                                      @Query("otp") String otp,
                                      @Query("cdPkId") String cdPkId,
                                      @Query("bankname") String bankname,
                                      @Query("benname") String benname,
                                      @Query("deviceIMEI") String deviceIMEI);

/**
 * The status filter is sent with the date range; a null status is left out of the URL.
 */
@POST("api/data/CashDepositHistory?")
Call<ResponseBody> CashDepositHistory(@Query("from") String from,
                                      @Query("to") String to,
                                      @Query("status") String status);

@POST("api/data/CHECKEVERYTIMEPASSCODESETTING")
Call<ResponseBody> Checkpasscode();

/**
 * Overloads the parameterless mastercredit; Java picks the method by argument count, and the two
 * hit different paths.
 */
@GET("api/data/MD_DLMoldCreditbalance?")
Call<ResponseBody> mastercredit(@Query("useridcredit") String id,@Query("OrderType") String otype);

@GET("api/data/AepsWalletUnloadlimit")
Call<ResponseBody> AepsWalletUnloadlimit();

@GET("api/data/MD_to_DLM_Generate_Unique_ID")
Call<ResponseBody> mstunique();

////////////////////////////////////////////////////// FLIGHT ///////////////////////////////////////////////////
@GET("api/app/Air/TicketReport?")
Call<List<flighthistoryresponse>> Flighthistoryy(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("txt_frm_date") String txt_frm_date,
        @Query("txt_to_date") String txt_to_date,
        @Query("ddl_status") String ddl_status,
        @Query("PNR") String PNR
);

/**
 * TraceId and ResultIndex are sent together as query parameters.
 */
@POST("api/app/Air/FareQuote?")
Call<ResponseBody> getFareQuote(
        @Query("TraceId") String TraceId,
        @Query("ResultIndex") String ResultIndex
);


/**
 * Amount and customer mobile are sent as amount and usermobile.
 */
@POST("api/app/Aeps/AadharpayGenrateOtp?")
Call<ResponseBody> AadharpayGenrateOtp(@Query("amount") String amount,@Query("usermobile") String usermobile);




////////////////////////////////////////////////////////// MICRO ATM REQUEST

@GET("api/data/MIcroAtmReport?")
Call<ResponseBody> matmreport(@Query("ddl_status") String status,
                              @Query("txt_frm_date") String txt_frm_date,
                              @Query("txt_to_date") String txt_to_date);
/////////////////////////////////////////////////////WALLET
@POST("api/data/OutletRegister")
Call<ResponseBody> Outlateregister();

////////////////////////////////////////////////////////PANCARD
@POST("api/PAN/PSALiveCheckStatus")
Call<ResponseBody> pansts();

/**
 * Same GET path as getPanRagister; this one returns the raw body, the other parses it into
 * BalanceModel.
 */
@GET("api/PAN/PencardRegisterInformation")
Call<ResponseBody> registerinformation();

@GET("api/PAN/PencardRegisterInformation")
Call<BalanceModel> getPanRagister();

/**
 * Same path as PanToken but with GET and a BalanceModel result; PanToken uses POST and a raw body.
 */
@GET("api/PAN/Pancardbuy?")
Call<BalanceModel> getPanToken(@Query("digitalCount") String stddcode, @Query("physicalCount") String number);

/**
 * Sends the digital and physical counts as query values with POST.
 */
@POST("api/PAN/Pancardbuy?")
Call<ResponseBody> PanToken(@Query("digitalCount") String digitalCount, @Query("physicalCount") String physicalCount);

@GET("api/PAN/PancardStatusCheck")
Call<ResponseBody> getPanCardStatus();

/**
 * Nine positional String arguments map to fixed keys; the date of birth and PIN code are sent
 * unchecked in whatever format the caller supplies.
 */
@GET("api/PAN/RegisterPSAPancard?")
Call<ResponseBody> registerpancard(@Query("txtpanname") String name,
                                   @Query("txtfirmnmpan") String firmName,
                                   @Query("txtemailpan") String email,
                                   @Query("panphone") String mobile,
                                   @Query("dobpan") String dob,
                                   @Query("panpancard") String pan,
                                   @Query("aadharpan") String aadhar,
                                   @Query("txtaddresspan") String address,
                                   @Query("pinpan") String pincode);

/////////////////////////////////////////////////ANTIVIRUS
@GET("api/data/AntiVirus_Security?")
Call<ResponseBody> antivirus();

/**
 * The month value is sent as monthVal.
 */
@POST("api/data/Get_Target_Offer?")
Call<ResponseBody> retaileroffer(@Query("monthVal") String offertype);


@POST("api/data/MerchantCreateToSubmit")
Call<ResponseBody> vm30status();

/**
 * The value sent as btnsendotp is whatever string the caller passes.
 */
@POST("api/data/SendingEmailOTP?")
Call<ResponseBody> SendingEmailOTP(@Query("btnsendotp") String btnsendotp);

/**
 * Sends both codes in one request, the mobile code as hdmobileotp and the email code as
 * hdemailotp.
 */
@POST("api/data/VeryfyUserEmailOTP?")
Call<ResponseBody> VeryfyUserEmailOTP(@Query("hdmobileotp") String hdmobileotp,@Query("hdemailotp") String hdemailotp);

/**
 * Status is sent as ddlstatus, with no underscore, unlike ddl_status elsewhere.
 */
@POST("api/data/ShowGetewayreports?")
Call<ResponseBody> getwayReport(@Query("ddlstatus") String ddlstatus,
                                          @Query("txt_frm_date") String from,
                                          @Query("txt_to_date") String to);

/**
 * Only a date range is sent; no status or paging key is included.
 */
@GET("api/data/DealerRetailerRequestRecivedReports?")
Call<ResponseBody> getrqst(@Query("txt_frm_date") String from,
                                          @Query("txt_to_date") String to);

@GET("api/Account/getOtp?")
Call<ResponseBody> getOtp(@Query("userid") String userid,
                          @Query("pwd") String pwd);

/**
 * getRechargeHistory, getRechargeHistory2, getlastfiveRecharge and getDealerRechargeHist all GET
 * the same path and differ only in which keys they send and how the response is parsed.
 */
@GET("api/data/rem_rch_report?")
Call<List<PrepaidResponse>> getRechargeHistory(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("retailerid") String retailerid,
        @Query("fromdate") String fromdate,
        @Query("todate") String todate,
        @Query("role") String role,
        @Query("rechargeNo") String mobileno,
        @Query("status") String status,
        @Query("OperatorName") String operatorname,
        @Query("portno") String portno
);
/**
 * Omits pageindex, pagesize and portno and returns the raw body, so the caller parses the rows
 * itself.
 */
@GET("api/data/rem_rch_report?")
Call<ResponseBody> getRechargeHistory2(
        @Query("retailerid") String retailerid,
        @Query("fromdate") String fromdate,
        @Query("todate") String todate,
        @Query("role") String role,
        @Query("rechargeNo") String mobileno,
        @Query("status") String status,
        @Query("OperatorName") String operatorname
);

/**
 * Same request as getRechargeHistory; the caller chooses the page values that limit the result.
 */
@GET("api/data/rem_rch_report?")
Call<List<PrepaidResponse>> getlastfiveRecharge(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("retailerid") String retailerid,
        @Query("fromdate") String fromdate,
        @Query("todate") String todate,
        @Query("role") String role,
        @Query("rechargeNo") String mobileno,
        @Query("status") String status,
        @Query("OperatorName") String operatorname,
        @Query("portno") String portno
);

/**
 * Same parameters as getRechargeHistory, but each row is parsed into DealerRechHistResponse.
 */
@GET("api/data/rem_rch_report?")
Call<List<DealerRechHistResponse>> getDealerRechargeHist(
        @Query("pageindex") String startrecord,
        @Query("pagesize") String endrecord,
        @Query("retailerid") String retailerid,
        @Query("fromdate") String fromdate,
        @Query("todate") String todate,
        @Query("role") String role,
        @Query("rechargeNo") String mobileno,
        @Query("status") String status,
        @Query("OperatorName") String operatorname,
        @Query("portno") String portno
);
@POST("api/data/ADD_UPI_Transfer")
Call<ResponseBody> AddQrcode();

@GET("api/data/UPI_Transfer")
Call<ResponseBody> Qrcode();

/**
 * Profileimage and Remname send the same request to the same versioned path, so both receive the
 * same profile body.
 */
@GET("api/v1.1/data/Rem_profile?")
Call<ResponseBody> Profileimage(@Query("remid") String remid);

@GET("api/v1.1/data/Rem_profile?")
Call<ResponseBody> Remname(@Query("remid") String remid);

@Multipart
@POST("https://www.sample-host.example/user/UploadUserImages?")
Call<ResponseBody> Uploadimage(
        @Part("txtretailerid") String retid,
        @Part("currentrole") String role,
        @Part MultipartBody.Part file
);


/**
 * Dealer and retailer reset both send only an email as txtemail; they differ only in path.
 */
@POST("api/data/Reset_TransPinFromdealer?")
Call<ResponseBody> Reset_TransPinFromdealer(
        @Query("txtemail") String txtemail
);

@POST("api/data/Reset_TransPinFromRetailer?")
Call<ResponseBody> Reset_TransPinFromRetailer(
        @Query("txtemail") String txtemail
);

/**
 * Only a date range is sent, under the same txt_ keys used by the other reports.
 */
@POST("api/data/Get_UPI_Transfer_History?")
Call<ResponseBody> Qrhistory(
        @Query("txt_frm_date") String from,
        @Query("txt_to_date") String to
);

/**
 * Category, top count, date range and status are sent together; null values are left out of the
 * URL.
 */
@POST("api/ECOMM/EcommHistroy?")
Call<ResponseBody> getEcommerceHistory(
        @Query("category") String category,
        @Query("ddl_top") String top,
        @Query("txt_frm_date") String from,
        @Query("txt_to_date") String to,
        @Query("ddl_status") String ddl_status
);

@GET("api/data/VeryFY_Profiles_users")
Call<ResponseBody> VeryFY_Profiles_users();

/**
 * The amount and type are sent as Amount and Type.
 */
@POST("api/data/GenerateWalletTransectiongenerateid?")
Call<ResponseBody> GenerateWalletTransectiongenerateid(
        @Query("Amount") String Amount,
        @Query("Type") String Type
);

///////////////////////////////////PAY BY UPI
@GET("api/data/UPI_Insert_TXN?")
Call<ResponseBody> upitxn(
        @Query("amount") String txtamount,
        @Query("refid") String refid
);


/**
 * Reuses the refid from upitxn and adds the status and bank reference number.
 */
@GET("api/data/UPI_Update_TXN?")
Call<ResponseBody> Upiupdate(
        @Query("refid") String refid,
        @Query("status") String status,
        @Query("bankrrn") String bankrrn
);

@POST("api/data/StatusCheck")
Call<ResponseBody> statuschk();

/**
 * Takes no arguments and returns the dealer bank list as a raw body.
 */
@GET("api/data/DealerBankList")
Call<ResponseBody> dealerbamklist2();
}
