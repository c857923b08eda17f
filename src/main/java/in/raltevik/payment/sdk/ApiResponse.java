package in.raltevik.payment.sdk;

/**
 * Response body of the payment host, read by Gson. Each endpoint fills only its own fields: login
 * and OTP verification the token, terminal and merchant fields; key exchange iso_data.DE98;
 * transactions the transaction fields and iso_data; support and UPI their contact and QR fields.
 */
public class ApiResponse {
    public String token;
    /**
     * Boolean wrappers leave an absent flag null, and readers test it with Boolean.TRUE.equals, so
     * null acts as false.
     */
    public Boolean change_password;
    public Boolean verify_otp;
    public String tid;
    public String mid;
    public String merchant_name;
    public String merchant_address;
    public String merchant_pincode;
    public String merchant_tcc;
    public TransactionSets transaction_sets;

    public String transaction_id;
    public String rrn;
    public String network;
    public String response_description;
    public String created_at;
    /**
     * Stays null when absent, and readResult copies it only when it is set.
     */
    public Double account_balance;
    public IsoData iso_data;

    public String vpa_id;
    public String qr_code_url;

    public String email;
    public String mobile_number;
    public String whatsapp_number;
    public String phone_number;
    public String website;

    /**
     * DE38 approval code, DE39 response code ("00" approved), DE55 issuer data (tags 91, 71, 72),
     * DE98 key material of the key exchange.
     */
    public static class IsoData {
        public String DE38;
        public String DE39;
        public String DE55;
        public String DE98;
    }

    /**
     * Transaction types the terminal may run; a null flag counts as not allowed.
     */
    public static class TransactionSets {
        public Boolean pos_sales;
        public Boolean pos_cashpos;
        public Boolean pos_purchase_with_cashback;
        public Boolean pos_refund;
        public Boolean pos_void;
        public Boolean pos_preauth;
        public Boolean pos_tip;
        public Boolean micro_atm_withdrawal;
        public Boolean micro_atm_balance_enquiry;
        public Boolean upi_sales;
    }
}
