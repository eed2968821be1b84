/*
 * Adds the lookup of a promo code to the generic add, update and verify on payments.
 */
package com.galmelia.core.service.payment;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.service.PersistService;

/**
 * Payments and promo codes.
 */
public interface PaymentService extends PersistService<Payment> {

    /**
     * Gives the promo matching the typed code.
     */
    PaymentPromo getPaymentPromo(String code) throws ErrorException;
}
