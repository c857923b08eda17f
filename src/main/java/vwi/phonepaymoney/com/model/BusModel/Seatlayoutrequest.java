package vwi.phonepaymoney.com.model.BusModel;

import com.google.gson.annotations.SerializedName;

/**
 * Gson body of the seat layout request: the chosen result and its search's trace id.
 */
public class Seatlayoutrequest {

    /**
     * Both are Strings. Gson leaves an unset one out of the JSON.
     */
    @SerializedName("ResultIndex")
    private String resultIndex;

    @SerializedName("TraceId")
    private String traceId;

    public void setResultIndex(String resultIndex) {
        this.resultIndex = resultIndex;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }
}
