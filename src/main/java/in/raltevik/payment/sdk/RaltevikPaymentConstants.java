/*
 * Holds the SDK's fixed codes for transaction types, outcomes and card types, plus one lazily
 * created shared object that carries mutable settings. Callers get the shared object through
 * getInstance() and chain its setters, which store a value on the receiver and return the shared
 * object. getApiUrl and getChargeSlipUrl choose an endpoint from the build type and the shared
 * object's production flag, so that flag must be set before either is read.
 */
package in.raltevik.payment.sdk;

public class RaltevikPaymentConstants {

    /**
     * Transaction type codes, stored through setTransactionType; they run from 0 to 9 without
     * gaps.
     */
    public static final int PURCHASE = 0;
    public static final int CASH_AT_POS = 1;
    public static final int PURCHASE_WITH_CASHBACK = 2;
    public static final int VOID = 3;
    public static final int REFUND = 4;
    public static final int MICROATM = 5;
    public static final int TIP = 6;
    public static final int PREAUTH = 7;
    public static final int BALANCE_ENQUIRY = 8;
    public static final int CHANGE_PASSWORD = 9;
    /**
     * Outcome codes; several reuse numbers from the type codes above (TRANSACTION_COMPLETED is 1,
     * like CASH_AT_POS), so a value only means something within the group its context expects.
     */
    public static final int TRANSACTION_CANCELLED = 99;
    public static final int BLUETOOTH_CONNECTIVITY_FAILED = 100;
    public static final int TRANSACTION_COMPLETED = 1;
    public static final int VOID_CANCELLED = 2;
    public static final int LOGIN_FAILED = 3;
    public static final int CHANGE_PASSWORD_SUCCESS = 5;
    public static final int CHANGE_PASSWORD_FAILED = 6;
    /**
     * Card read method codes, a third numbering that starts again at 0.
     */
    public static final int CARD_TYPE_MAG = 0;
    public static final int CARD_TYPE_IC = 1;
    public static final int CARD_TYPE_PICC = 2;
    /**
     * Unlike the codes above, these two are static but not final, so any code can reassign them at
     * runtime.
     */
    public static int LOGIN_SUCCESS = 123;
    public static int TqRANSACTION_RESULT = 124;
    /**
     * One charge slip and API endpoint pair per environment; getApiUrl and getChargeSlipUrl choose
     * among them by build type.
     */
    public String CHARGE_SLIP_URL_DEV = "http://192.168.0.100:3103/transactions/slip";
    public String API_URL_DEV = "https://devtunnel.example";

    public String CHARGE_SLIP_URL_UAT = "https://gateway.uat-payments.example/transactions/slip";
    public String API_URL_UAT = "https://api.uat-payments.example/";

    public String CHARGE_SLIP_URL_PROD = "https://business.payments.example/transactions/slip";
    public String API_URL_PROD = "https://proxy.payments.example:2053/";

    public boolean IS_DEBUG = false;
    /**
     * -1 means no transaction type has been chosen yet, because every type code above is 0 or
     * more.
     */
    public int TRANSACTION_TYPE = -1;
    public boolean EXT_APP = false;
    /**
     * Defaults to true, so a release build targets the production endpoints unless
     * setIsProduction(false) is called.
     */
    public boolean IS_PRODUCTION = true;
    public boolean PRINT_RECEIPT = false;
    public boolean REPRINT_RECEIPT = false;
    public boolean RETRY_TXN = true;
    /**
     * Delay in milliseconds, as the parameter name of setSuccessDismissTimeout shows; the default
     * is two seconds.
     */
    public long SUCCESS_DISMISS_TIMEOUT = 2000;
    public String LOGIN_ID = null;
    public String LOGIN_PASSWORD = null;

    /**
     * Optional extra values; each stays null until its setter receives a non-empty string.
     */
    public String CUSTOM_FIELD1 = null;
    public String CUSTOM_FIELD2 = null;
    public String CUSTOM_FIELD3 = null;
    public String CUSTOM_FIELD4 = null;
    public String CUSTOM_FIELD5 = null;
    public String CUSTOM_FIELD6 = null;
    public String CUSTOM_FIELD7 = null;
    public String CUSTOM_FIELD8 = null;
    public String CUSTOM_FIELD9 = null;
    public String CUSTOM_FIELD10 = null;

    /**
     * Shared object, created by the first getInstance() call; every setter returns it rather than
     * the receiver.
     */
    private static RaltevikPaymentConstants instance;

    /**
     * Assigns to the receiver but returns the shared object, so a chain stays on one object only
     * when it starts from getInstance().
     */
    public RaltevikPaymentConstants setIsDebug(boolean isDebug) {
        this.IS_DEBUG = isDebug;
        return instance;
    }

    public RaltevikPaymentConstants setIsProduction(boolean isProduction) {
        this.IS_PRODUCTION = isProduction;
        return instance;
    }

    public RaltevikPaymentConstants setTransactionType(int transactionType) {
        this.TRANSACTION_TYPE = transactionType;
        return instance;
    }

    public RaltevikPaymentConstants setPrintReceipt(boolean printReceipt) {
        this.PRINT_RECEIPT = printReceipt;
        return instance;
    }

    public RaltevikPaymentConstants setRePrintReceipt(boolean rePrintReceipt) {
        this.REPRINT_RECEIPT = rePrintReceipt;
        return instance;
    }

    public RaltevikPaymentConstants setRetryTxn(boolean retryTxn) {
        this.RETRY_TXN = retryTxn;
        return instance;
    }

    public RaltevikPaymentConstants setSuccessDismissTimeout(long millSeconds) {
        this.SUCCESS_DISMISS_TIMEOUT = millSeconds;
        return instance;
    }

    public RaltevikPaymentConstants setExtApp(boolean extApp) {
        this.EXT_APP = extApp;
        return instance;
    }

    public RaltevikPaymentConstants setLoginId(String loginId) {
        this.LOGIN_ID = loginId;
        return instance;
    }

    public RaltevikPaymentConstants setLoginPassword(String loginPassword) {
        this.LOGIN_PASSWORD = loginPassword;
        return instance;
    }

    public String getLoginId() {
        return LOGIN_ID;
    }

    public String getLoginPassword() {
        return LOGIN_PASSWORD;
    }

    /**
     * Creates the shared object on the first call and returns that same object on every later
     * call.
     */
    public static RaltevikPaymentConstants getInstance() {
        if (instance == null)
            instance = new RaltevikPaymentConstants();

        return instance;
    }

    /**
     * Null or empty input is ignored and the previous value is kept, so a field that has been set
     * cannot be cleared through its setter; fields 2 to 10 follow the same rule.
     */
    public RaltevikPaymentConstants setCustomField1(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD1 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField2(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD2 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField3(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD3 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField4(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD4 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField5(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD5 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField6(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD6 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField7(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD7 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField8(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD8 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField9(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD9 = value;
        return instance;
    }

    public RaltevikPaymentConstants setCustomField10(String value) {
        if (value != null && !value.isEmpty())
            this.CUSTOM_FIELD10 = value;
        return instance;
    }

    /**
     * Starts from the dev endpoint. A release build picks prod or UAT by IS_PRODUCTION, a uat
     * build always uses UAT, and any other build type, such as debug, stays on dev. For example,
     * release with setIsProduction(false) returns API_URL_UAT. All values are read from the shared
     * object, not the receiver.
     */
    public String getApiUrl() {
        String apiURL = getInstance().API_URL_DEV;
        // contentEquals compares the whole build type string exactly, so a name differing only in
        // case falls through to dev.
        if (BuildConfig.BUILD_TYPE.contentEquals("release")) {
            apiURL = getInstance().IS_PRODUCTION
                    ? getInstance().API_URL_PROD
                    : getInstance().API_URL_UAT;
        } else if (BuildConfig.BUILD_TYPE.contentEquals("uat")) {
            apiURL = getInstance().API_URL_UAT;
        }
        return apiURL;
    }

    /**
     * Applies the same selection as getApiUrl to the charge slip endpoints, also read from the
     * shared object.
     */
    public String getChargeSlipUrl() {
        String chargeSlipUrl = getInstance().CHARGE_SLIP_URL_DEV;
        if (BuildConfig.BUILD_TYPE.contentEquals("release")) {
            chargeSlipUrl = getInstance().IS_PRODUCTION
                    ? getInstance().CHARGE_SLIP_URL_PROD
                    : getInstance().CHARGE_SLIP_URL_UAT;
        } else if (BuildConfig.BUILD_TYPE.contentEquals("uat")) {
            chargeSlipUrl = getInstance().CHARGE_SLIP_URL_UAT;
        }
        return chargeSlipUrl;
    }
}
