package com.galmelia.core.entity.payment;

/**
 * State of a payment.
 */
public enum PaymentState {

    COMPLETED, PENDING
}
