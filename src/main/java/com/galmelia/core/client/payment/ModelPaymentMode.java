/*
 * Pairs PaymentMode values with the keys paypal and cheque for the mode combo box; RIB gets no
 * pair here.
 */
package com.galmelia.core.client.payment;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;

public class ModelPaymentMode extends AbstractModel<PaymentMode> {

    /**
     * Created once when the class loads and returned by getInstance.
     */
    private static ModelPaymentMode modelType = new ModelPaymentMode();

    public static ModelPaymentMode getInstance() {
        return modelType;
    }

    public ModelPaymentMode() {
        super(
                null, 
                new ModelType(PaymentMode.PAYPAL, "paypal"), 
                new ModelType(PaymentMode.CHEQUE, "cheque")
        );
    }
}
