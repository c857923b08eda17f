package vwi.phonepaymoney.com.model;

/**
 * One row of a fetched bill: either a label and its value, or the summary of bill amount, due
 * date and customer name.
 */
public class ViewBillModel {
    String label, value, billAmount, billDueDate, customerName;

    /**
     * This form leaves bill amount, due date and customer name null.
     */
    public ViewBillModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * This form leaves label and value null, so a row holds one shape or the other, never both.
     */
    public ViewBillModel(String billAmount, String billDueDate, String customerName) {
        this.billAmount = billAmount;
        this.billDueDate = billDueDate;
        this.customerName = customerName;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getBillAmount() {
        return billAmount;
    }

    public String getBillDueDate() {
        return billDueDate;
    }

    public String getCustomerName() {
        return customerName;
    }
}
