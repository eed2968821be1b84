/*
 * Payment modes; only CHEQUE and PAYPAL change the payment panel's behaviour.
 */
package com.galmelia.core.client.payment;

public enum PaymentMode {
    RIB,
    CHEQUE,
    PAYPAL
}
