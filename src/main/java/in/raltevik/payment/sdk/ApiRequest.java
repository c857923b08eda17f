/*
 * Holds the fields of a request body that Gson turns into JSON, with each public field becoming a
 * key of the same name. Gson leaves out null fields by default. That lets one class serve the
 * login, password, OTP and transaction calls with only the relevant fields set.
 */
package in.raltevik.payment.sdk;

public class ApiRequest
{
    public String card_type;

    public String payment_method;

    public String card_holder_name;

    public String masked_pan;

    public String card_application_name;

    public String aid;

    public String tvr;

    public String tsi;

    public String kin;

    public String transaction_type;

    public String transaction_group;

    /**
     * Boxed types let amount, other_amount and the Boolean flags stay null, so they drop out of
     * the JSON when unused.
     */
    public Double amount;

    public Double other_amount;

    public Boolean is_pin_entered;

    public Boolean is_card_fallback;

    public String tid;

    public String transaction_id;

    public String latitude;

    public String longitude;

    public String imei_number;

    public String device_serial_no;

    public String app_version;

    public String transaction_certificate;

    public String mobile_number;

    public String otp;

    public String username;

    public String password;

    public String script_results;

    public IsoData iso_data;

    public String network;

    public String custom_field1;

    public String custom_field2;

    public String custom_field3;

    public String custom_field4;

    public String custom_field5;

    public String custom_field6;

    public String custom_field7;

    public String custom_field8;

    public String custom_field9;

    public String custom_field10;

    /**
     * The nested object is serialized under the iso_data key. As an inner class, each instance
     * needs an enclosing ApiRequest, for example request.new IsoData().
     */
    public class IsoData
    {
        public String DE02;

        public String DE03;

        public String DE04;

        public String DE106;

        public String DE11;

        public String DE14;

        public String DE18;

        public String DE22;

        public String DE23;

        public String DE35;

        public String DE38;

        public String DE39;

        public String DE40;

        public String DE41;

        public String DE45;

        public String DE48;

        public String DE52;

        public String DE54;

        public String DE55;

        public String DE60;

        public String DE61;

        public String ksn;
    }
}
