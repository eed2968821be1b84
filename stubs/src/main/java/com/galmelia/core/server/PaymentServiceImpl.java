/*
 * Stand-in for the product's server payment service: a bought offer becomes a PENDING payment
 * with its amounts, promo and a unique paymentId; only the manager's change to COMPLETED pays,
 * extending the account's expiry by the offer's duration (none: unlimited). Promo codes come
 * from server-data.properties.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.service.payment.PaymentService;
import com.galmelia.core.tools.ToolsCommon;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class PaymentServiceImpl implements PaymentService {

    private final Store store;

    PaymentServiceImpl(Store store) {
        this.store = store;
    }

    /** The stored offer the payment names, if the session may buy it. */
    private PaymentType offer(Payment payment) {
        PaymentType type = payment.getGalmeliaPaymentType();
        PaymentType stored = type == null || type.getId() == null ? null : store.offers.get(type.getId());
        return stored != null && (stored.isPublic() || store.managerView()) ? stored : null;
    }

    @Override
    public List<MessageKey> verify(Payment payment) throws ErrorException {
        store.requireUser();
        return offer(payment) == null ? Store.keys("error.galmelia.payment.type") : Store.keys();
    }

    /** Amounts from the stored offer and promo, never from the client. */
    @Override
    public Result<Payment> add(Payment payment) throws ErrorException {
        long accountId = store.requireAccountId();
        List<MessageKey> keys = verify(payment);
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        PaymentType offer = offer(payment);
        PaymentPromo promo = payment.getPaymentPromo() == null ? null : getPaymentPromo(payment.getPaymentPromo().getCode());
        ToolsCommon tools = ToolsCommon.getInstance();
        double promoHT = promo == null ? 0 : tools.round(offer.getAmountHT() * promo.getPromo() / 100.0, 2);
        Payment stored = new Payment();
        stored.setId(store.nextId());
        stored.setGalmeliaPaymentType(Store.copy(offer));
        stored.setGalmeliaPaymentState(PaymentState.PENDING);
        stored.setPaymentPromo(promo);
        stored.setPromoHT(promoHT);
        stored.setAmountHT(tools.round(offer.getAmountHT() - promoHT, 2));
        stored.setAmountVAT(tools.round(stored.getAmountHT() * offer.getVat() / 100.0, 2));
        stored.setPaymentId("GAL-" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + "-" + stored.getId() + "-"
                + store.randomText("0123456789ABCDEF", 6));
        Store.PaymentRecord record = new Store.PaymentRecord();
        record.payment = stored;
        record.accountId = accountId;
        record.date = new Date();
        store.payments.put(stored.getId(), record);
        Store.say("payment " + stored.getPaymentId() + " PENDING for account " + store.accounts.get(accountId).getReference()
                + ": " + offer.getName() + ", HT " + stored.getAmountHT() + " + VAT " + stored.getAmountVAT());
        return Store.result(keys, Store.copy(stored));
    }

    /** The manager's state change; the change to COMPLETED extends the account. */
    @Override
    public Result<Payment> update(Payment payment) throws ErrorException {
        store.requireManager();
        Store.PaymentRecord record = payment.getId() == null ? null : store.payments.get(payment.getId());
        if (record == null) {
            throw Store.error("No such payment");
        }
        PaymentState state = payment.getGalmeliaPaymentState();
        if (state == null) {
            return Store.result(Store.keys("error.galmelia.payment.state"), null);
        }
        PaymentState before = record.payment.getGalmeliaPaymentState();
        record.payment.setGalmeliaPaymentState(state);
        if (state == PaymentState.COMPLETED && before != PaymentState.COMPLETED) {
            record.paymentDate = new Date();
            extend(record.accountId, record.payment.getGalmeliaPaymentType().getDuration());
        } else if (state != PaymentState.COMPLETED) {
            record.paymentDate = null;
        }
        Store.say("payment " + record.payment.getPaymentId() + " is now " + state);
        return Store.result(Store.keys(), Store.copy(record.payment));
    }

    /** From the later of today and the current expiry; an unlimited account stays so. */
    private void extend(long accountId, Integer months) {
        Account account = store.accounts.get(accountId);
        if (account == null || account.getClient().getExpirationDate() == null) {
            return;
        }
        if (months == null) {
            account.getClient().setExpirationDate(null);
        } else {
            LocalDate expiry = Store.toDay(account.getClient().getExpirationDate());
            LocalDate base = expiry.isAfter(LocalDate.now()) ? expiry : LocalDate.now();
            account.getClient().setExpirationDate(Store.toDate(base.plusMonths(months)));
        }
        Store.say("account " + account.getReference() + " now expires "
                + (account.getClient().getExpirationDate() == null ? "never" : account.getClient().getExpirationDate()));
    }

    @Override
    public PaymentPromo getPaymentPromo(String code) throws ErrorException {
        store.requireUser();
        Double percent = code == null ? null : store.promos.get(code.trim().toUpperCase(Locale.ROOT));
        if (percent == null) {
            return null;
        }
        PaymentPromo promo = new PaymentPromo();
        promo.setCode(code.trim().toUpperCase(Locale.ROOT));
        promo.setPromo(percent);
        return promo;
    }
}
