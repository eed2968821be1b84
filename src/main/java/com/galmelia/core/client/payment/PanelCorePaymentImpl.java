package com.galmelia.core.client.payment;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.entity.model.CurrencyType;
import com.progimax.paypal.PayPalForm;

/**
 * The purchase panel; PayPal is asked for the currency of the user.
 */
public class PanelCorePaymentImpl extends PanelCorePayment {

    @Override
    protected PayPalForm createPayPalForm() {
        CurrencyType currencyType = InfoUserServiceFactory.getInfoUserService().getCurrencyType();
        PayPalForm payPalForm = new PayPalForm();
        // No currency counts as the euro. The names are ISO codes but for EURO and CFA.
        payPalForm.setCurrencyCode(currencyType == CurrencyType.EURO || currencyType == CurrencyType.EMPTY
                ? "EUR" : currencyType.name());
        return payPalForm;
    }
}
