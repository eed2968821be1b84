/*
 * Covers buying on the user's side and the server's pricing of payments: buying an offer with a
 * promo code, paying by cheque, the one-click purchase of the default offer, the user's payment
 * list filtered by state, and the HT, promo and VAT amounts. A logging handler on PayPalFormUtil's
 * logger collects checkout requests, and a test finds its own request by the payment id it
 * contains. The server's store, read under its lock, gives the offers and each account's payments.
 * Every test creates its own account and an offer with a nanoTime-suffixed name.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextArea;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreFollowPayment;
import com.galmelia.core.client.payment.type.list.PanelCoreFollowPaymentType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.PanelCoreInfoMessage;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;
import com.progimax.paypal.PayPalFormUtil;

import java.awt.Container;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J22 buy, J23 one-click payment, J24 my payments; the promo and VAT amounts of a payment. */
class PaymentTest {

    /** The checkout requests the billing stand-in was handed. */
    private static final List<String> checkouts = new CopyOnWriteArrayList<>();
    /**
     * This logger is named after PayPalFormUtil's class; the handler below is attached to it for
     * the lifetime of the class.
     */
    private static final Logger BILLING = Logger.getLogger(PayPalFormUtil.class.getName());
    /**
     * The handler keeps only the first parameter of each record, as a string. flush and close have
     * nothing to do, since nothing is buffered.
     */
    private static final Handler billing = new Handler() {
        @Override
        public void publish(LogRecord record) {
            // A record without parameters is kept as the text "null" by String.valueOf, so the
            // list never holds a null.
            checkouts.add(String.valueOf(record.getParameters() == null ? null : record.getParameters()[0]));
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
        // The handler is added once Gui.start has returned, and it is removed again in stop.
        BILLING.addHandler(billing);
    }

    @AfterAll
    static void stop() {
        BILLING.removeHandler(billing);
    }

    /** J22: an offer chosen in the list, a wrong then a good promo code, "go to PayPal": pending, unpaid. */
    @Test
    void buysAnOfferWithAPromoCode() throws Exception {
        Account account = Gui.newAccount("t4-");
        String name = "t4-buy-" + System.nanoTime();
        long offer = Gui.newOffer(name, 12, 100.0, 20.0);
        // The description is made long enough to wrap over several lines. It ends with END, so the
        // last line can be checked below.
        String description = "An offer " + "whose description wraps over many lines ".repeat(6) + "END";
        // The description is set straight in the store's offer, under the store's lock, before the
        // user opens the buy screen.
        synchronized (Gui.store()) {
            Gui.<Map<Long, PaymentType>>get(Gui.store(), "offers").get(offer).setDescription(description);
        }
        // The expiry date from before the purchase is used for the new date shown and for the
        // check that a pending payment changes nothing.
        Date expiry = account.getClient().getExpirationDate();
        Gui.home(account.getReference(), "pass1");

        Gui.clickTo(Gui.current(), "offers", PanelCoreInfoMessage.class);
        PanelCorePayment panel = Gui.clickTo(Gui.current(), "access.offer", PanelCorePayment.class);
        PanelCoreChoiceEntity type = Gui.get(panel, "paymentType");
        // the offer proposed by default is loaded first
        Gui.waitFor(() -> !type.getjTextField().getText().isEmpty());

        // The title button of the offer field opens the offer chooser list.
        Gui.run(() -> type.getjButtonTitle().doClick());
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPaymentType);
        PanelCoreFollowPaymentType list = (PanelCoreFollowPaymentType) Gui.current();
        // the chooser shows the first page (20) of the public offers
        Gui.waitFor(() -> row(list.getTable(), name) >= 0);
        // row() gives a view row index, which the double click needs when the table is sorted.
        Gui.doubleClick(list.getTable(), Gui.edt(() -> row(list.getTable(), name)));
        Gui.waitFor(() -> Gui.current() == panel && name.equals(type.getjTextField().getText()));
        // the whole description is shown: its last line lies inside the area that scrolls
        JTextArea area = ((PanelCoreChoiceTextArea) Gui.get(panel, "paymentDescription")).getjTextArea();
        // The area must hold the whole text, and the bottom of the last character's view rectangle
        // must lie within the area's height. In other words, the area has grown to show every
        // line.
        Gui.waitFor(() -> description.equals(area.getText())
                && area.modelToView2D(description.length()).getBounds().getMaxY() <= area.getHeight());

        JTextField amount = Gui.field(panel, "paymentAmount");
        JTextField promo = Gui.field(panel, "promoCode");
        // what is paid: 100 HT and 20 % VAT
        assertEquals("120.0", Gui.edt(amount::getText));
        // the new expiry: the current one plus the offer's 12 months
        Calendar newDate = Calendar.getInstance();
        newDate.setTime(expiry);
        // The offer's 12 months are added as calendar months to the expiry from before the
        // purchase.
        newDate.add(Calendar.MONTH, 12);
        assertEquals(panel.getDateFormat().format(newDate.getTime()), Gui.edt(Gui.field(panel, "newDate")::getText));
        Gui.type(promo, "NOPE");
        // The panel's requested field going back to false means the lookup of the unknown code has
        // been answered. The amount then stays 120.0.
        Gui.waitFor(() -> !(boolean) Gui.get(panel, "requested"));
        assertEquals("120.0", Gui.edt(amount::getText));
        Gui.type(promo, "WELCOME10");
        // WELCOME10 takes 12 off the 120.0 incl. VAT, giving 108.0, and the saving is shown as "-
        // 12.0".
        Gui.waitFor(() -> "108.0".equals(amount.getText()));
        assertEquals("- 12.0", Gui.edt(Gui.field(panel, "economist")::getText));

        Gui.save(panel);
        Gui.waitFor(() -> payments(account).size() == 1);
        Payment payment = payments(account).get(0);
        // The checkout record names the new payment as invoice=<paymentId>.
        Gui.waitFor(() -> checkouts.stream().anyMatch(c -> c.contains("invoice=" + payment.getPaymentId())));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("paypal"), Gui.message());
        assertEquals(name, payment.getGalmeliaPaymentType().getName());
        assertEquals(PaymentState.PENDING, payment.getGalmeliaPaymentState());
        assertEquals("WELCOME10", payment.getPaymentPromo().getCode());
        String checkout = checkouts.stream().filter(c -> c.contains(payment.getPaymentId())).findFirst().get();
        // The checkout amounts are based on HT. The amount is 100.00 and the discount is 10.00,
        // leaving 90. The tax is 20 % of 90, so 18.00, and 90 + 18 = 108 matches the screen.
        assertTrue(checkout.contains("amount=100.00") && checkout.contains("discount_amount=10.00") && checkout.contains("tax=18.00"), checkout);
        // A pending payment leaves the account's expiry unchanged.
        assertEquals(expiry, account.getClient().getExpirationDate());
    }

    /** J22 by cheque: the form shows the mode and the cheque details; the payment stays pending, nothing goes to billing. */
    @Test
    void paysByCheque() throws Exception {
        Account account = Gui.newAccount("t4-");
        Gui.newOffer("t4-cheque-" + System.nanoTime(), 3, 30.0, 20.0);
        Gui.home(account.getReference(), "pass1");
        Gui.clickTo(Gui.current(), "offers", PanelCoreInfoMessage.class);
        PanelCorePayment panel = Gui.clickTo(Gui.current(), "access.offer", PanelCorePayment.class);
        PanelCoreChoiceEntity type = Gui.get(panel, "paymentType");
        Gui.waitFor(() -> !type.getjTextField().getText().isEmpty());
        JComboBox<?> mode = ((PanelCoreChoiceComboBox) Gui.get(panel, "paymentMode")).getjComboBox();
        Container cheque = Gui.get(panel, "panelCheque");
        // Before any choice, the mode combo and the new date are showing and the cheque details
        // are hidden.
        assertTrue(Gui.edt(() -> mode.isShowing() && Gui.field(panel, "newDate").isShowing() && !cheque.isShowing()));
        Gui.run(() -> mode.setSelectedItem(Gui.structure("cheque")));
        // Choosing cheque brings up the cheque details panel.
        assertTrue(Gui.edt(cheque::isShowing));

        Gui.save(panel);
        Gui.waitFor(() -> payments(account).size() == 1);
        Payment payment = payments(account).get(0);
        assertEquals(PaymentState.PENDING, payment.getGalmeliaPaymentState());
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        // No checkout record carries this payment's id, so nothing was sent to PayPal.
        assertTrue(checkouts.stream().noneMatch(c -> c.contains(payment.getPaymentId())));
    }

    /** J23: the buy page pays the offer proposed by default in one click; the account stays as it was. */
    @Test
    void paysTheDefaultOfferInOneClick() throws Exception {
        Account account = Gui.newAccount("t4-");
        Gui.newOffer("t4-click-" + System.nanoTime(), 1, 10.0, 20.0);
        Date expiry = account.getClient().getExpirationDate();
        Gui.home(account.getReference(), "pass1");

        Gui.clickTo(Gui.current(), "offers", PanelCoreInfoMessage.class);
        // The offers entry opens the buy page, recognised here by its title.
        assertEquals(Gui.structure("buy.title"), Gui.edt(() -> ((PanelCoreInfoMessage) Gui.current()).getTitle()));
        Gui.click(Gui.current(), Gui.structure("go.to.payPal"));
        Gui.waitFor(() -> payments(account).size() == 1);
        Payment payment = payments(account).get(0);
        // The one-click purchase must use the first public offer that firstPublicOffer finds in
        // the store.
        assertEquals(firstPublicOffer(), payment.getGalmeliaPaymentType().getId());
        assertEquals(PaymentState.PENDING, payment.getGalmeliaPaymentState());
        Gui.waitFor(() -> checkouts.stream().anyMatch(c -> c.contains("invoice=" + payment.getPaymentId())));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        // As in a normal purchase, the pending payment leaves the expiry as it was.
        assertEquals(expiry, account.getClient().getExpirationDate());
    }

    /** J24: my payments lists the pending payment; the state filter keeps only the chosen state. */
    @Test
    void listsMyPaymentsByState() throws Exception {
        Account account = Gui.newAccount("t4-");
        String name = "t4-mine-" + System.nanoTime();
        long offer = Gui.newOffer(name, 6, 50.0, 10.0);
        Gui.home(account.getReference(), "pass1");
        // An empty list of message keys means the service accepted the payment.
        assertTrue(PaymentFactory.getPaymentService().add(payment(offer, null)).getMessageKeys().isEmpty());

        PanelCoreFollowPayment list = Gui.clickTo(Gui.current(), "payments", PanelCoreFollowPayment.class);
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
        // In the user's list, column 4 holds the offer name and column 3 the state label.
        assertEquals(name, Gui.edt(() -> list.getTable().getModel().getValueAt(0, 4)));
        assertEquals(Gui.structure("payment.pending"), Gui.edt(() -> list.getTable().getModel().getValueAt(0, 3)));

        javax.swing.JComboBox<?> state = ((PanelCoreFilterCombobox) Gui.get(list, "paymentState")).getjComboBox();
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.completed")));
        // Filtering on completed hides the pending payment; pending and all both show it again.
        Gui.waitFor(() -> rows(list.getTable()).isEmpty());
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.pending")));
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
        Gui.run(() -> state.setSelectedItem(Gui.structure("all")));
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
    }

    /** The server prices a payment: promo off the HT, VAT on what is left, TTC in the list; unknown codes give nothing off. */
    @Test
    void promoAndVatAmounts() throws Exception {
        Account account = Gui.newAccount("t4-");
        String name = "t4-price-" + System.nanoTime();
        // A null duration makes this an offer without a duration: 80 HT at 5.5 % VAT.
        long offer = Gui.newOffer(name, null, 80.0, 5.5);
        Gui.home(account.getReference(), "pass1");

        // An unknown code has no promo, while SPRING25 stands for 25 off per hundred.
        assertNull(PaymentFactory.getPaymentService().getPaymentPromo("NOPE"));
        assertEquals(25.0, PaymentFactory.getPaymentService().getPaymentPromo("SPRING25").getPromo());
        Payment full = PaymentFactory.getPaymentService().add(payment(offer, "NOPE")).getResult();
        assertEquals(0.0, full.getPromoHT());
        assertEquals(80.0, full.getAmountHT());
        // Without a discount, the VAT is 5.5 % of 80 = 4.4.
        assertEquals(4.4, full.getAmountVAT());
        Payment promo = PaymentFactory.getPaymentService().add(payment(offer, "SPRING25")).getResult();
        // 25 % of the 80 HT is 20 off, leaving 60 HT, and 5.5 % of 60 is 3.3 VAT.
        assertEquals(20.0, promo.getPromoHT());
        assertEquals(60.0, promo.getAmountHT());
        assertEquals(3.3, promo.getAmountVAT());
        // The search filters on the offer name alone, so it finds the two payments made just
        // above.
        List<FollowPayment> rows = PaymentFactory.getFollowPaymentService().search(null, name, null, null);
        assertEquals(2, rows.size());
        // The list shows the amounts incl. VAT: 80 + 4.4 = 84.4 and 60 + 3.3 = 63.3.
        assertTrue(rows.stream().anyMatch(r -> r.getAmount() == 84.4) && rows.stream().anyMatch(r -> r.getAmount() == 63.3));
    }

    /** A payment of the offer, with that promo code if any, as the buy screen sends it. */
    private static Payment payment(long offer, String code) {
        // Only the offer's id is set. A promo is attached, carrying just its code, when a code is
        // given.
        Payment payment = new Payment();
        PaymentType type = new PaymentType();
        type.setId(offer);
        payment.setGalmeliaPaymentType(type);
        if (code != null) {
            PaymentPromo promo = new PaymentPromo();
            promo.setCode(code);
            payment.setPaymentPromo(promo);
        }
        return payment;
    }

    /**
     * Returns the first public offer in the order of the store map's values. The get throws if no
     * offer is public.
     */
    private static Long firstPublicOffer() throws Exception {
        Object store = Gui.store();
        synchronized (store) {
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            return offers.values().stream().filter(PaymentType::isPublic).findFirst().get().getId();
        }
    }

    /** The payments the server keeps for the account. */
    private static List<Payment> payments(Account account) throws Exception {
        // Scans every payment record under the store's lock and keeps those whose accountId
        // matches the account.
        Object store = Gui.store();
        List<Payment> list = new ArrayList<>();
        synchronized (store) {
            Map<Long, ?> payments = Gui.get(store, "payments");
            for (Object record : payments.values()) {
                if (account.getId().equals(Gui.get(record, "accountId"))) {
                    list.add(Gui.get(record, "payment"));
                }
            }
        }
        return list;
    }

    /** The view row of the offer of that name, or -1. */
    private static int row(JPTable table, String name) {
        // The rows are scanned in model order, and a match is converted to its view index so that
        // a sorted table still gives the right row.
        List<?> rows = rows(table);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(((FollowPaymentType) rows.get(i)).getName())) {
                return table.convertRowIndexToView(i);
            }
        }
        return -1;
    }

    private static List<?> rows(JPTable table) {
        // The list is null before the table's first load. The empty list returned in that case
        // lets the waits poll without a null check.
        List<?> list = ((AbstractTable<?>) table.getModel()).getList();
        return list == null ? new ArrayList<>() : list;
    }
}
