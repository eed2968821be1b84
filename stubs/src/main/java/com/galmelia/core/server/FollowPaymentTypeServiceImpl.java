/*
 * Stand-in for the product's server offer list: the public offers (all of them for the manager's
 * own menu), filtered by name or description, sorted and paged; and their removal (manager).
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.payment.FollowPaymentTypeService;
import com.galmelia.core.tools.ToolsCommon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FollowPaymentTypeServiceImpl implements FollowPaymentTypeService {

    private final Store store;

    FollowPaymentTypeServiceImpl(Store store) {
        this.store = store;
    }

    /**
     * The list row of an offer: the manager's own list adds the VAT to its amount HT; the others
     * show what is paid, VAT included.
     */
    static FollowPaymentType row(PaymentType offer, boolean managerView) {
        FollowPaymentType row = new FollowPaymentType();
        row.setId(offer.getId());
        row.setName(offer.getName());
        row.setDuration(offer.getDuration());
        row.setAmount(managerView ? offer.getAmountHT()
                : ToolsCommon.getInstance().round(ToolsCommon.getInstance().getAmountTTC(offer.getAmountHT(), offer.getVat()), 2));
        row.setVat(offer.getVat());
        row.setDescription(offer.getDescription());
        row.setPublic(offer.isPublic());
        return row;
    }

    /** criteria: the filter text. */
    @Override
    public PaginableList<FollowPaymentType> search(Paginator paginator, Object... criteria) throws ErrorException {
        store.requireUser();
        String filter = Store.filterText(criteria);
        List<FollowPaymentType> rows = new ArrayList<>();
        for (PaymentType offer : store.offers.values()) {
            if ((offer.isPublic() || store.managerView())
                    && (Store.contains(offer.getName(), filter) || Store.contains(offer.getDescription(), filter))) {
                rows.add(row(offer, store.managerView()));
            }
        }
        Map<AttributeType, Function<FollowPaymentType, Comparable<?>>> columns = Map.of(
                FollowPaymentType.Attribute.NAME, FollowPaymentType::getName,
                FollowPaymentType.Attribute.DURATION, FollowPaymentType::getDuration,
                FollowPaymentType.Attribute.AMOUNT, FollowPaymentType::getAmount,
                FollowPaymentType.Attribute.IS_PUBLIC, FollowPaymentType::isPublic,
                FollowPaymentType.Attribute.DESCRIPTION, FollowPaymentType::getDescription);
        return Store.page(rows, paginator, columns);
    }

    @Override
    public PaymentType get(FollowPaymentType followPaymentType) throws ErrorException {
        store.requireUser();
        PaymentType offer = followPaymentType == null || followPaymentType.getId() == null ? null : store.offers.get(followPaymentType.getId());
        if (offer == null || !(offer.isPublic() || store.managerView())) {
            throw Store.error("No such offer");
        }
        return Store.copy(offer);
    }

    @Override
    public void remove(FollowPaymentType followPaymentType) throws ErrorException {
        store.requireManager();
        store.offers.remove(followPaymentType.getId());
    }

    @Override
    public void removes(List<FollowPaymentType> followPaymentTypes) throws ErrorException {
        for (FollowPaymentType followPaymentType : followPaymentTypes) {
            remove(followPaymentType);
        }
    }
}
