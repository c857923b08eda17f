/*
 * Plain holder of aggregate transaction totals and a count, each typed Number.
 */
package in.raltevik.payment.sdk;

public class TransactionAggregateResponse {
    public Number total_void;
    public Number total_volume;
    public Number total_disputed;
    public Number count;
}
