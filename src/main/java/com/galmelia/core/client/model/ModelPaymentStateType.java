/*
 * Single shared model offering COMPLETED and PENDING payment states. It passes null to the base
 * class where the other models pass an EMPTY constant.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.entity.payment.PaymentState;

public class ModelPaymentStateType extends AbstractModel<PaymentState> {

    private static ModelPaymentStateType modelPaymentState = new ModelPaymentStateType();

    public static ModelPaymentStateType getInstance() {
        return modelPaymentState;
    }

    public ModelPaymentStateType() {
        super(null, new ModelType(PaymentState.COMPLETED, "payment.completed"),
                new ModelType(PaymentState.PENDING, "payment.pending"));
    }
}
