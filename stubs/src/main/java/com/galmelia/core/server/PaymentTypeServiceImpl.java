/*
 * Stand-in for the product's server offer service (manager): create and change offers (name,
 * duration in months or none for unlimited, amount HT, VAT rate, public).
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.payment.PaymentTypeService;

import java.util.List;

class PaymentTypeServiceImpl implements PaymentTypeService {

    private final Store store;

    PaymentTypeServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<MessageKey> verify(PaymentType offer) throws ErrorException {
        store.requireManager();
        List<MessageKey> keys = Store.keys();
        if (offer.getName() == null || offer.getName().trim().isEmpty()) {
            keys.add(new MessageKey("error.name"));
        }
        if (offer.getAmountHT() == null || offer.getAmountHT() < 0) {
            keys.add(new MessageKey("error.amount"));
        }
        if (offer.getVat() == null || offer.getVat() < 0) {
            keys.add(new MessageKey("error.vat"));
        }
        if (offer.getDuration() != null && offer.getDuration() < 1) {
            keys.add(new MessageKey("error.during"));
        }
        return keys;
    }

    @Override
    public Result<PaymentType> add(PaymentType offer) throws ErrorException {
        List<MessageKey> keys = verify(offer);
        if (keys.isEmpty()) {
            offer.setId(store.nextId());
            offer.setName(offer.getName().trim());
            store.offers.put(offer.getId(), offer);
        }
        return Store.result(keys, Store.copy(offer));
    }

    @Override
    public Result<PaymentType> update(PaymentType offer) throws ErrorException {
        List<MessageKey> keys = verify(offer);
        if (offer.getId() == null || !store.offers.containsKey(offer.getId())) {
            throw Store.error("No such offer");
        }
        if (keys.isEmpty()) {
            offer.setName(offer.getName().trim());
            store.offers.put(offer.getId(), offer);
        }
        return Store.result(keys, Store.copy(offer));
    }
}
