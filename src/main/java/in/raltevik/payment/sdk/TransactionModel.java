/*
 * Plain record for one transaction with public snake_case fields; the list adapter formats amount
 * as rupees and parses created_at as a UTC timestamp.
 */
package in.raltevik.payment.sdk;

public class TransactionModel {
  public String _id;
  public String payment_method;
  public String response_description;
  public String status;
  public String transaction_type;
  public double amount;
  public double other_amount;
  public String card_application_name;
  public String card_type;
  public String card_holder_name;
  public String network;
  public String rrn;
  public String masked_pan;
  public String auth_code;
  public String tid;
  public String created_at;
  public String aid;
  public Boolean is_settled;
}
