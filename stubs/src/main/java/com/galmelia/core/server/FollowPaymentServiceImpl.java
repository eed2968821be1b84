/*
 * Stand-in for the product's server payment list: the payments of the session's account (all of
 * them for the manager's own menu), filtered by text, state and period, sorted and paged; their
 * removal; and the offer proposed by default (the first public one).
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Period;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.payment.FollowPaymentService;
import com.galmelia.core.tools.ToolsCommon;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FollowPaymentServiceImpl implements FollowPaymentService {

    private final Store store;

    FollowPaymentServiceImpl(Store store) {
        this.store = store;
    }

    private boolean visible(Store.PaymentRecord record) throws ErrorException {
        return store.managerView() || Long.valueOf(record.accountId).equals(store.accountId());
    }

    /** criteria: filter text (name or paymentId), PaymentState or null, Period or null (days included). */
    @Override
    public PaginableList<FollowPayment> search(Paginator paginator, Object... criteria) throws ErrorException {
        store.requireUser();
        String filter = Store.filterText(criteria);
        PaymentState state = criteria.length > 1 && criteria[1] instanceof PaymentState ? (PaymentState) criteria[1] : null;
        Period period = criteria.length > 2 && criteria[2] instanceof Period ? (Period) criteria[2] : null;
        Date from = period == null || period.getDateBeginning() == null ? null : Store.toDate(Store.toDay(period.getDateBeginning()));
        Date to = period == null || period.getDateEnd() == null ? null : Store.toDate(Store.toDay(period.getDateEnd()).plusDays(1));
        List<FollowPayment> rows = new ArrayList<>();
        for (Store.PaymentRecord record : store.payments.values()) {
            Payment payment = record.payment;
            if (visible(record) && (state == null || payment.getGalmeliaPaymentState() == state)
                    && (from == null || !record.date.before(from)) && (to == null || record.date.before(to))
                    && (Store.contains(payment.getGalmeliaPaymentType().getName(), filter) || Store.contains(payment.getPaymentId(), filter))) {
                FollowPayment row = new FollowPayment();
                row.setId(payment.getId());
                row.setDate(record.date);
                row.setPaymentDate(record.paymentDate);
                row.setGalmeliaPaymentState(payment.getGalmeliaPaymentState());
                row.setName(payment.getGalmeliaPaymentType().getName());
                row.setAmount(ToolsCommon.getInstance().round(payment.getAmountHT() + payment.getAmountVAT(), 2));
                row.setPaymentId(payment.getPaymentId());
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparing(FollowPayment::getDate).reversed());
        Map<AttributeType, Function<FollowPayment, Comparable<?>>> columns = Map.of(
                FollowPayment.Attribute.DATE, FollowPayment::getDate,
                FollowPayment.Attribute.PAYMENT_DATE, FollowPayment::getPaymentDate,
                FollowPayment.Attribute.PAYMENT_STATE, FollowPayment::getGalmeliaPaymentState,
                FollowPayment.Attribute.PAYMENT_NAME, FollowPayment::getName,
                FollowPayment.Attribute.PAYMENT_AMOUNT, FollowPayment::getAmount,
                FollowPayment.Attribute.PAYMENT_ID, FollowPayment::getPaymentId);
        return Store.page(rows, paginator, columns);
    }

    private Store.PaymentRecord find(FollowPayment followPayment) throws ErrorException {
        store.requireUser();
        Store.PaymentRecord record = followPayment == null || followPayment.getId() == null ? null : store.payments.get(followPayment.getId());
        if (record == null || !visible(record)) {
            throw Store.error("No such payment");
        }
        return record;
    }

    @Override
    public Payment get(FollowPayment followPayment) throws ErrorException {
        return Store.copy(find(followPayment).payment);
    }

    @Override
    public void remove(FollowPayment followPayment) throws ErrorException {
        store.payments.remove(find(followPayment).payment.getId());
    }

    @Override
    public void removes(List<FollowPayment> followPayments) throws ErrorException {
        for (FollowPayment followPayment : followPayments) {
            remove(followPayment);
        }
    }

    @Override
    public FollowPaymentType getDefaultFollowPaymentType() throws ErrorException {
        store.requireUser();
        for (PaymentType offer : store.offers.values()) {
            if (offer.isPublic()) {
                return FollowPaymentTypeServiceImpl.row(offer, false);
            }
        }
        return null;
    }
}
