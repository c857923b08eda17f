/*
 * Gathers the API endpoint strings as public static fields, which other code reads to address the
 * server. Three forms are mixed. Some fields are full URLs built by concatenating ApiHostUrl,
 * others are bare paths with no scheme or host, and a few hard-code a complete URL of their own.
 * The concatenation runs once, when the class is first initialized, so assigning a new ApiHostUrl
 * later leaves every already-built field pointing at the old host. Most entries end in "?", so
 * query parameters can be appended directly.
 */
package vwi.phonepaymoney.com.utils;

public class ServerUtils {

    // Base URL of the API host
    public static String ApiHostUrl = "http://webapi.retailhub.example/";
    /**
     * Holds the same value as ApiHostUrl but is a separate field; no field in this class is built
     * from it, so changing it moves no endpoint here.
     */
    public static String ApiRootUrl = "http://webapi.retailhub.example/";

    /**
     * ApiHostUrl ends in a slash and each appended path starts without one, so the join yields a
     * single slash before "api/Money/yyyy2?". The 1-suffixed field below differs only by a
     * trailing 1 in the path segment.
     */
    public static String SendMoneyUrl = ApiHostUrl + "api/Money/yyyy2?";
    public static String SendMoneyUrl1 = ApiHostUrl + "api/Money/yyyy21?";

    /**
     * Bare paths like this one carry no host, so a base URL has to be prefixed before they can be
     * requested.
     */
    public static String StasteListUrl = "api/data/statelist";
    public static String BalanceReceiveReportUrl = "api/data/BalReceive?";
    public static String SendComplainRequestUrl = "api/data/ComplainRequest?";
    /**
     * Holds the same path as SendComplainRequestUrl; the two are independent fields, so editing
     * one leaves the other unchanged.
     */
    public static String ComplaintUrl = "api/data/ComplainRequest?";
    /**
     * A complete URL written out in full rather than built from ApiHostUrl, so a host change has
     * to be made here separately.
     */
    public static String ReinitiateAmountUrl = "http://webapi.retailhub.example/api/Money/fate?";
    public static String PurchaseOrderReportUrl = "api/Data/PurchaseOrderReport?";

    public static String LedgerReportUrl = "api/data/LedgerReport?";
    /**
     * One of the paths with no trailing "?", so appending parameters to it needs its own
     * separator.
     */
    public static String fundTransferUrl = "api/data/jlklkj";
    public static String CreditReportUrl = "api/master/CreditorReportMaster?";
    public static String rechargeUrlPath = "api/data/hkhk2?";
    public static String EkycVerifyFinger = "api/data/EkycVerifyFinger";
    public static String SearchMobileUrl = "api/data/MobSearch?";
    public static String PurchaseOrderUrl = "api/Data/PurchaseOrder";
    public static String MasterBalanceReceiveReportUrl = "api/master/BalanceReceive?";
    public static String AlldistibutorlistForSignUpUrl = "api/master/AlldistibutorlistForSignUp";

    public static String authorize = ApiHostUrl + "api/data/authenticate?";

    public static String AcountRagisterSignUp = "api/Account/Register";

    public static String JoinUsUrl = "api/data/JoinUsRequest?";
    public static String ComplaintReportUrl = "api/data/ComplainRequestReport?";
    public static String ViewBillURL = ApiHostUrl+"api/data/viewbill?";
    public static String ResetPasswordUrl = "api/Account/ResetPassword";
    public static String CheckAepsUrl="api/data/AepsStatusCheck";
    public static String CheckMoneyTransferStatus="api/data/DMTStatusCheck";
    public static String CheckPancardStatus="api/data/PancardStatusCheck";
    public static String RechargeReportUrl="api/data/rem_rch_report?";
    public static String DisputeUrl="api/data/dispute?";
    public static String DisputeListUrl="api/data/disputelist?";
    public static String ForgotPassUrl="api/Account/Forgotpassword";
    public static String ChangePINUrl="api/data/changepin?";
    public static String DTHConnectionVIewUrl = "api/Data/DTHBooking?";
    public static String DTHConnectionBookingUrl = "api/Data/DTHConnectionBooking?";
    /**
     * This IMPS group is built from ApiHostUrl. Each field in the 1-suffixed block below matches
     * one here with a 1 added to the path segment; for example, GetBeneficiaryList becomes
     * GetBeneficiaryList1.
     */
    public static String IMPSLoginURL = ApiHostUrl+"api/Money/GetBeneficiaryList?";
    public static String IMPSRegistrationURL =ApiHostUrl+ "api/Money/RegisterMobileForIMPS?";
    public static String IMPSSendOTPURL = ApiHostUrl+"api/Money/VerifiyOTP_ToAddNewMobile?";
    public static String IMPSVerifyAccountUrl = ApiHostUrl+"api/Money/mmmn2?";
    public static String IMPSAgainVerifyAccountUrl = ApiHostUrl+"api/Money/mmmn2Again?";
    public static String IMPSAddRecipient =ApiHostUrl+ "api/Money/AddNewRecipient?";
    public static String IMPSDeleteRecipient = ApiHostUrl+"api/Money/DeleteReceipent?";
    public static String IMPSVerifyBenifeciaryURL = ApiHostUrl+"api/Money/ValidateBeneficiaryList1?";
    /**
     * Holds a bare path, while IMPSVerifyBeneficiaryResendOtp further down holds the same path
     * prefixed with ApiHostUrl.
     */
    public static String BeneficiaryRegistrationResendOTPTask = "api/Money/BeneficiaryRegistrationResendOTP?";

    public static String IMPSLoginURL1 = ApiHostUrl+"api/Money/GetBeneficiaryList1?";
    public static String IMPSRegistrationURL1 =ApiHostUrl+ "api/Money/RegisterMobileForIMPS1?";
    public static String IMPSSendOTPURL1 = ApiHostUrl+"api/Money/VerifiyOTP_ToAddNewMobile1?";
    public static String IMPSVerifyAccountUrl1 = ApiHostUrl+"api/Money/mmmn21?";
    public static String IMPSAddRecipient1 =ApiHostUrl+ "api/Money/AddNewRecipient1?";
    public static String IMPSDeleteRecipient1 = ApiHostUrl+"api/Money/DeleteReceipent1?";
    /**
     * Must stay declared above RetailerProfileUrl, because static initializers run in textual
     * order and a simple-name forward reference in an initializer does not compile. With "v1.1",
     * the profile path becomes "api/v1.1/data/Rem_profile?".
     */
    public static String AppVersion = "v1.1";

    public static String RetailerProfileUrl = "api/" + AppVersion + "/data/Rem_profile?";
    public static String AdminProfileUrl = "api/data/admin_profile?";
    public static String MasterProfileUrl = "api/master/Profile?";
    public static String DealerProfileUrl = "api/data/dealer_profile?";
    public static String dealerProfileInfoUrl = "api/Data/DealerInfo";
    public static String masterdealerProfileInfoUrl = "api/Data/MasterInfo";
    public static String AdminProfileInfoUrl = "api/Data/AdminInfo";
    /**
     * Same path as dealerProfileInfoUrl, but kept as a separate field.
     */
    public static String ApplogoUrl = "api/Data/DealerInfo";
    public static String ProfileUpdateAPIUrl = "api/data/UpdateAPIProfile?";
    public static String ProfileUpdateUrl = "api/data/UpdateRetailerProfile";
    public static String ProfileUpdateDealerUrl = "api/data/UpdateDealerProfile?";
    public static String ProfileUpdateMasterUrl = "api/data/UpdateMasterProfile?";
    public static String ImageSliderUrl = "api/Data/sliderImages";

    public static String DealerChangePINUrl = "api/data/Transectionpinchange?";
    public static String DealerBalanceUrl = "api/data/remaindealer?";
    public static String RetailerBalanceUrl = "api/data/Retailer_remain?";
    public static String MasterBalanceUrl = "api/master/RemainAmount?";

    public static String CheckVersionUrl = "api/data/cv?";
    public static String IncomeUrl = "api/data/ShowIncome?";
    public static String VerifyOTPUrl = "api/data/otpVerify?";
    public static String DistListUrl = "api/data/districtList?";

    public static String CreateRetailerUrl = "api/data/Retailer_create";

    /**
     * A complete https URL on a host of its own, outside ApiHostUrl, so changing the API host does
     * not affect this entry.
     */
    public static String uploadimage = "https://www.retailhub.example/user/UploadUserImages?";
    public static String UpdateRetailerBank = "api/data/UpdateRetailerBank";

    public static String DealerRetaikerSlabListUrl = "api/data/Dealer_retailer_slab_list?";

    public static String DealerBalanceReceiveReportUrl = "api/data/dealerbalrecive?";
    public static String MasterFundTransferUrl = "api/master/FundTransfer";
    public static String MasterFundTransreportUrl = "api/master/Fund_transfer_history?";
    public static String FundTransreportUrl = "api/data/dealer_fund_trans_history?";
    /**
     * MasterDealerSlabListUrl and MasterDealerSlabDetailsUrl hold identical paths, so both reach
     * the same endpoint unless one is edited.
     */
    public static String MasterDealerSlabListUrl = "api/master/Dealer_slab?";
    public static String MasterDealerSlabDetailsUrl = "api/master/Dealer_slab?";
    public static String MasterSlabAssignUrl = "api/master/AssignSlab?";
    public static String MasterDelaerListUrl = "api/master/distibutorlist?";

    public static String GSTReportUrl = "api/Data/GST_Report?";

    public static String Gatwayresponse = "api/data/Gatewayresponse";
    /**
     * Host-built, unlike most neighbouring entries; because the forms are mixed, each field must
     * be checked before a base is prefixed, or the host would appear twice.
     */
    public static String CircleCheckUrl=ApiHostUrl+"api/Data/Checkcircle?";
    public static String RtoRFundTransferUrl = "api/data/rem_rem_fund_transfer?";
    public static String RtoRreportListUrl = "api/data/rem_rem_fund_transfer_report?";
    public static String RetailerListUrl = "api/data/retailer_list?";

    public static String BestOfferPlanUrl=ApiHostUrl+ "api/Data/BestOfferPlan?";
    public static String PlanCheckUrl=ApiHostUrl+ "api/Data/PlanCheck?";
    public static String PlanDetailUrl=ApiHostUrl+ "api/Data/Plandetails?";
    public static String Otp_Status_Url = "api/data/TwoFactorStatus?";
    public static String Otp_Enable_Disable_Url = "api/Account/TwoFactorAuthentication?";
    public static String RetailerActivrDeactiveStatusUrl = "api/data/SetRetailerStatus?";
    /**
     * Full URL for the same path that SetRetailerOptCodeStatus further down stores bare.
     */
    public static String OperatorActiveDeactiveStatusUrl = ApiHostUrl+"api/data/SetRetailerOptCodeStatus?";
    public static String ImpsTransferReportUrl = "api/Money/GetBeneIMPSReport?";
    public static String ImpsTransferReportUrl1 = "api/Money/GetBeneIMPSReport1?";
    public static String LoginInfoUrl = "api/data/LoginDetails?";
    public static String RetailerLoginInfo = "api/data/LoginDetailsRetailer?";

    public static String IMPSRequestReinitialize = ApiHostUrl+"api/Money/RequestForReInitiate?";
    public static String DealerOperatorStatusUrl = "api/data/OptWithCommissionAndStatus?";
    public static String RetailerCreditReportUrl = "api/data/CreditorReportRetailer?";
    public static String IMPSVerifyBeneficiaryResendOtp = ApiHostUrl+"api/Money/BeneficiaryRegistrationResendOTP?";
    public static String IMPSVerifyBeneficiaryResendOtp1 = ApiHostUrl+"api/Money/BeneficiaryRegistrationResendOTP1?";
    public static String MasterIfscUrl = "api/Money/MasterIfsc?";
    public static String MasterIfscUrl1 = "api/Money/MasterIfsc1?";
    public static String BankResponseUrl = ApiHostUrl+"api/Money/GetBankDown?";
    public static String BankResponseUrl1 = ApiHostUrl+"api/Money/GetBankDown1?";
    public static String SetRetailerOptCodeStatus = "api/data/SetRetailerOptCodeStatus?";

    //Mpos
    public static String MpossMachineReportUrl="api/mPos/History?";
    /**
     * Has no trailing "?", like mPosInfo below, whereas the history path above ends with one.
     */
    public static String MpossActivationUrl="api/mPos/Check";
    public static String MpossMachineMessageUrl="api/mPos/mPosInfo";

    public static String MasterCommissionDetailsUrl = "api/data/MasterOpertorByCommission";
    public static String MasterCreateDealerUrl = "api/master/createDealer";
    public static String MasterRechHistUrl = "";


    /**
     * These entries mix the prefixes api/app/AEPS, api/app/Aeps and api/Aeps; URL paths are
     * case-sensitive by standard, so the differing case must be kept as written.
     */
    public static String AepsBallInquiryurl="api/app/AEPS/balanceEnquiry";
    public static String BankListUrl="api/Aeps/banklist";
    public static String Aeps_With_Draw_url="api/app/Aeps/cashWithdrawal";
    public static String Aepsministatement="api/app/AEPS/MiniStatement";
    public static String Aadhar_Pay="api/app/Aeps/Aadharpay";
    public static String Aeps_History_Url="api/data/Retailer_Aeps_Report?";
    public static String getAepsPinUrl="api/Aeps/getPin";
    public static String ChangePasswordUrl="api/Account/ChangePassword";
    public static String MasterOutstandingUrl="api/master/Show_Dealer_outstandingreport";
    public static String DistributorOutstandingUrl="api/Dealer/Show_Retailer_outstandingreport?";

    public static String DealerTotalOutstandingUrl="api/Dealer/ChkbalanceRetailerOutstandingAndMyCredit";
    public static String DealerTotalTransferUrl="api/Dealer/Totalbaltransfer";
    public static String FlightBookingHistoryUrl= "api/app/Air/TicketReport?";


    /**
     * VerifyOutletUrl is a bare path, while the other Outlet entries below carry ApiHostUrl, so
     * only this one needs a base prefixed.
     */
    public static String VerifyOutletUrl="api/Outlet/VerifyOutlet?";
    public static String RagisterOutlateUrl=ApiHostUrl+"api/Outlet/RegisterOutlet?";
    public static String UpdatePanCardUrl=ApiHostUrl+"api/Outlet/UpdatePancard?";
    public static String Upload_kyc_url=ApiHostUrl+"api/Outlet/Upload_KYC_Doc?";
    public static String Kyc_Screening_url=ApiHostUrl+"api/Outlet/GetKYC?";


}
