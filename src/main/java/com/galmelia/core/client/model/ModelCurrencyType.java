/*
 * Combo-box model listing the supported currencies, shared through a single instance that is built
 * when the class loads. Each entry's string type is the enum constant's own name. A custom label
 * builder turns that name into a lowercase bundle key and appends the currency's symbol.
 */
package com.galmelia.core.client.model;

import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractmodel.ModelType;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.model.CurrencyType;

public class ModelCurrencyType extends AbstractModel<CurrencyType> {

    private static ModelCurrencyType modelType = new ModelCurrencyType();

    public static ModelCurrencyType getInstance() {
        return modelType;
    }

    public ModelCurrencyType() {
        // EMPTY is passed to the base class apart from the sixteen listed currencies, which keep
        // the order given here.
        super(CurrencyType.EMPTY,
                new ModelType(CurrencyType.EURO, CurrencyType.EURO.name()),
                new ModelType(CurrencyType.CAD, CurrencyType.CAD.name()),
                new ModelType(CurrencyType.GBP, CurrencyType.GBP.name()),
                new ModelType(CurrencyType.USD, CurrencyType.USD.name()),
                new ModelType(CurrencyType.CHF, CurrencyType.CHF.name()),
                new ModelType(CurrencyType.TND, CurrencyType.TND.name()),
                new ModelType(CurrencyType.MAD, CurrencyType.MAD.name()),
                new ModelType(CurrencyType.EGP, CurrencyType.EGP.name()),
                new ModelType(CurrencyType.RUB, CurrencyType.RUB.name()),
                new ModelType(CurrencyType.XPF, CurrencyType.XPF.name()),
                new ModelType(CurrencyType.CFA, CurrencyType.CFA.name()),
                new ModelType(CurrencyType.AUD, CurrencyType.AUD.name()),
                new ModelType(CurrencyType.SGD, CurrencyType.SGD.name()),
                new ModelType(CurrencyType.TRY, CurrencyType.TRY.name()),
                new ModelType(CurrencyType.JPY, CurrencyType.JPY.name()),
                new ModelType(CurrencyType.CNY, CurrencyType.CNY.name()));
    }

    @Override
    protected String getStringType(ModelType modelType) {
        // Example: for the entry built from CHF, the string type is "CHF", so the key looked up is
        // "currency.chf". The label is that translation, a space, then
        // CurrencyType.CHF.getSymbol().
        return MessageFactory.getMessageService().getBundleStructure("currency."
                + modelType.getStringType().toLowerCase()) + " " + ((CurrencyType) modelType.getEnumType()).getSymbol();
    }
}
