/*
 * Adds nothing to CommonTransactionSession; it only gives that class this name.
 */
package in.raltevik.payment.sdk;

public class TransactionSession extends CommonTransactionSession {
}
