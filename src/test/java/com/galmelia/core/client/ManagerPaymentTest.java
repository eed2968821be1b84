package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.payment.PanelCoreManagerPayment;
import com.galmelia.core.client.manager.payment.follow.list.PanelCoreManagerFollowPayment;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;

import java.time.LocalDate;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JSpinner;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J25: the manager's payments: filters by text, state and period, state change, removal. */
class ManagerPaymentTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    /**
     * Completing a payment extends its account by the offer's months, or makes it unlimited for an
     * offer without a duration; the list filters by state and month; a payment can be removed.
     */
    @Test
    void filtersCompletesAndRemovesPayments() throws Exception {
        Account months = Gui.newAccount("t4-");
        Account unlimited = Gui.newAccount("t4-");
        Payment first = buy(months, Gui.newOffer("t4-manager-" + System.nanoTime(), 3, 30.0, 20.0));
        Payment second = buy(unlimited, Gui.newOffer("t4-manager-" + System.nanoTime(), null, 30.0, 20.0));
        LocalDate expiry = Gui.day(months.getClient().getExpirationDate());

        Gui.manager();
        PanelCoreManagerFollowPayment list = Gui.clickTo(Gui.current(), "payments", PanelCoreManagerFollowPayment.class);
        JPTable table = list.getTable();
        find(list, first.getPaymentId());

        JComboBox<?> state = ((PanelCoreFilterCombobox) Gui.get(list, "paymentState")).getjComboBox();
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.completed")));
        Gui.waitFor(() -> table.getModel().getRowCount() == 0);
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.pending")));
        Gui.waitFor(() -> table.getModel().getRowCount() == 1);
        JSpinner year = Gui.get(PanelCoreFactory.getInstance().getPanelCorePeriod(PanelCoreEnum.PanelCoreManagerFollowPayment), "jSpinnerYearMonth");
        int now = LocalDate.now().getYear();
        Gui.run(() -> year.setValue(now - 1));
        Gui.waitFor(() -> table.getModel().getRowCount() == 0);
        Gui.run(() -> year.setValue(now));
        Gui.waitFor(() -> table.getModel().getRowCount() == 1);

        complete(list, first);
        assertEquals(PaymentState.COMPLETED, payment(first).getGalmeliaPaymentState());
        assertEquals(expiry.plusMonths(3), Gui.day(months.getClient().getExpirationDate()));
        complete(list, second);
        assertNull(unlimited.getClient().getExpirationDate());

        find(list, first.getPaymentId());
        Gui.rowButton(table, 6, first.getPaymentId(), Gui.structure("delete"));
        Gui.yes();
        Gui.waitFor(() -> payment(first) == null && table.getModel().getRowCount() == 0);
    }

    /** Opens the payment from the list, sets it COMPLETED and saves; back on the list. */
    private static void complete(PanelCoreManagerFollowPayment list, Payment payment) throws Exception {
        find(list, payment.getPaymentId());
        Gui.rowButton(list.getTable(), 6, payment.getPaymentId(), Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerPayment);
        PanelCoreManagerPayment form = (PanelCoreManagerPayment) Gui.current();
        assertEquals(payment.getGalmeliaPaymentType().getName(),
                Gui.edt(Gui.field(form, "paymentName")::getText));
        // what the user pays: 30 HT and 20 % VAT, as the list shows it
        assertEquals("36.0", Gui.edt(Gui.field(form, "paymentAmount")::getText));
        Gui.run(() -> ((PanelCoreChoiceComboBox) Gui.get(form, "paymentState")).getjComboBox().setSelectedItem(Gui.structure("payment.completed")));
        Gui.save(form);
        Gui.waitFor(() -> Gui.current() == list && payment(payment).getGalmeliaPaymentState() == PaymentState.COMPLETED);
    }

    /** Types the paymentId into the list's text filter and waits for that one row. */
    private static void find(PanelCoreManagerFollowPayment list, String paymentId) throws Exception {
        Gui.type(Gui.field(list, "panelCoreFilterTextField"), paymentId);
        Gui.waitFor(() -> list.getTable().getModel().getRowCount() == 1 && paymentId.equals(list.getTable().getModel().getValueAt(0, 6)));
    }

    /** The account's user buys the offer (pending), as the buy screen does. */
    private static Payment buy(Account account, long offer) throws Exception {
        Gui.home(account.getReference(), "pass1");
        Payment payment = new Payment();
        payment.setGalmeliaPaymentType(new PaymentType());
        payment.getGalmeliaPaymentType().setId(offer);
        Payment result = PaymentFactory.getPaymentService().add(payment).getResult();
        assertTrue(result.getPaymentId() != null && result.getGalmeliaPaymentState() == PaymentState.PENDING);
        return result;
    }

    /** The payment as the server keeps it, or null once removed. */
    private static Payment payment(Payment payment) throws Exception {
        Object store = Gui.store();
        synchronized (store) {
            Object record = ((Map<?, ?>) Gui.get(store, "payments")).get(payment.getId());
            return record == null ? null : Gui.get(record, "payment");
        }
    }
}
