package in.raltevik.payment.sdk;

/**
 * Outcome of KeyExchange: one onSuccess or onFailure per run.
 */
public interface KeyExchangeListener {
    void onSuccess();

    /**
     * Called instead of onSuccess when the run fails; failureMsg says why.
     */
    void onFailure(String failureMsg);
}
