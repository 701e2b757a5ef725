/*
 * Unchecked exception that carries the numeric billing response code alongside the message.
 */
package app.billing.impl;

public class BillingException extends RuntimeException {

    public int responseCode;

    public BillingException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }
}
