// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.HostResponse: the acquirer host's terms of a sale.
package com.raltevan.sdk.vo;

import java.io.Serializable;

public class HostResponse implements Serializable {
    private double tdrPercentage, incentiveAmount;

    public double getTdrPercentage() {
        return tdrPercentage;
    }

    public double getIncentiveAmount() {
        return incentiveAmount;
    }
}
