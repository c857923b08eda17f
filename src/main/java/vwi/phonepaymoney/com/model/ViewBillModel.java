package vwi.phonepaymoney.com.model;

/**
 * One row of a fetched bill: either a label and its value, or the summary of bill amount (a),
 * due date (b) and customer name (c).
 */
public class ViewBillModel {
    String label, value, a, b, c;

    public ViewBillModel(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public ViewBillModel(String a, String b, String c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getA() {
        return a;
    }

    public String getB() {
        return b;
    }

    public String getC() {
        return c;
    }
}
