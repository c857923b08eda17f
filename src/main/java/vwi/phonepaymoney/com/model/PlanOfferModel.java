package vwi.phonepaymoney.com.model;

/**
 * One plan offer: its amount (empty where the list gives only a name) and its plan name.
 */
public class PlanOfferModel {
    String amount, planName;

    /**
     * The amount may be empty, but it is not null, for entries that carry only a plan name.
     */
    public PlanOfferModel(String amount, String planName) {
        this.amount = amount;
        this.planName = planName;
    }

    public String getAmount() {
        return amount;
    }

    public String getPlanName() {
        return planName;
    }
}
