package vwi.phonepaymoney.com.model;

/**
 * One plan of a plan group: price, description, talk time and validity, kept as received.
 */
public class PlanDetailModel {
    /**
     * All four stay strings as received, so price and validity carry whatever units and form the
     * source used.
     */
    String price, detail, talktime, validity;

    public PlanDetailModel(String price, String detail, String talktime, String validity) {
        this.price = price;
        this.detail = detail;
        this.talktime = talktime;
        this.validity = validity;
    }

    public String getPrice() {
        return price;
    }

    public String getDetail() {
        return detail;
    }

    public String getTalktime() {
        return talktime;
    }

    public String getValidity() {
        return validity;
    }
}
