// Stand-in for the raltevan card-reader SDK's com.raltevan.sdk.vo.TransactionVO: a transaction with the host's answer.
package com.raltevan.sdk.vo;

import java.io.Serializable;

public class TransactionVO implements Serializable {
    private HostResponse hostResponse;
    private String status;

    public HostResponse getHostResponse() {
        return hostResponse;
    }

    public String getStatus() {
        return status;
    }
}
