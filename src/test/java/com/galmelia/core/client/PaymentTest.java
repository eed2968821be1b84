package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.panelutil.PanelCoreChoiceEntity;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreFollowPayment;
import com.galmelia.core.client.payment.type.list.PanelCoreFollowPaymentType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.PanelCoreInfoMessage;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentPromo;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;
import com.progimax.paypal.PayPalFormUtil;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J22 buy, J23 one-click payment, J24 my payments; the promo and VAT amounts of a payment. */
class PaymentTest {

    private static ServerMain server;
    /** The checkout requests the billing stand-in was handed. */
    private static final List<String> checkouts = new CopyOnWriteArrayList<>();
    private static final Logger BILLING = Logger.getLogger(PayPalFormUtil.class.getName());
    private static final Handler billing = new Handler() {
        @Override
        public void publish(LogRecord record) {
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
        server = Gui.start();
        BILLING.addHandler(billing);
    }

    @AfterAll
    static void stop() {
        BILLING.removeHandler(billing);
    }

    /** J22: an offer chosen in the list, a wrong then a good promo code, "go to PayPal": pending, unpaid. */
    @Test
    void buysAnOfferWithAPromoCode() throws Exception {
        Account account = newAccount();
        String name = "t4-buy-" + System.nanoTime();
        offer(name, 12, 100.0, 20.0);
        Date expiry = account.getClient().getExpirationDate();
        toMenu(account.getReference());

        press(Gui.current(), Gui.structure("offers"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreInfoMessage);
        press(Gui.current(), Gui.structure("access.offer"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCorePayment);
        PanelCorePayment panel = (PanelCorePayment) Gui.current();
        PanelCoreChoiceEntity type = Gui.get(panel, "paymentType");
        // the offer proposed by default is loaded first
        Gui.waitFor(() -> !type.getjTextField().getText().isEmpty());

        Gui.run(() -> type.getjButtonTitle().doClick());
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPaymentType);
        PanelCoreFollowPaymentType list = (PanelCoreFollowPaymentType) Gui.current();
        // the chooser shows the first page (20) of the public offers
        Gui.waitFor(() -> row(list.getTable(), name) >= 0);
        doubleClick(list.getTable(), Gui.edt(() -> row(list.getTable(), name)));
        Gui.waitFor(() -> Gui.current() == panel && name.equals(type.getjTextField().getText()));

        JTextField amount = ((PanelCoreChoiceTextField) Gui.get(panel, "paymentAmount")).getjTextField();
        JTextField promo = ((PanelCoreChoiceTextField) Gui.get(panel, "promoCode")).getjTextField();
        assertEquals("100.0", Gui.edt(amount::getText));
        type(promo, "NOPE");
        Gui.waitFor(() -> !(boolean) Gui.get(panel, "requested"));
        assertEquals("100.0", Gui.edt(amount::getText));
        type(promo, "WELCOME10");
        Gui.waitFor(() -> "90.0".equals(amount.getText()));
        assertEquals("- 10.0", Gui.edt(((PanelCoreChoiceTextField) Gui.get(panel, "economist")).getjTextField()::getText));

        Gui.run(() -> {
            try {
                ((AbstractButton) Gui.get(Gui.get(panel, "thePanelCoreSaveLinkNext"), "jButtonSave")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        Gui.waitFor(() -> payments(account).size() == 1);
        Payment payment = payments(account).get(0);
        Gui.waitFor(() -> checkouts.stream().anyMatch(c -> c.contains("invoice=" + payment.getPaymentId())));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("paypal"), Gui.message());
        assertEquals(name, payment.getGalmeliaPaymentType().getName());
        assertEquals(PaymentState.PENDING, payment.getGalmeliaPaymentState());
        assertEquals("WELCOME10", payment.getPaymentPromo().getCode());
        String checkout = checkouts.stream().filter(c -> c.contains(payment.getPaymentId())).findFirst().get();
        assertTrue(checkout.contains("amount=100.00") && checkout.contains("discount_amount=10.00") && checkout.contains("tax=18.00"), checkout);
        assertEquals(expiry, account.getClient().getExpirationDate());
    }

    /** J23: the buy page pays the offer proposed by default in one click; the account stays as it was. */
    @Test
    void paysTheDefaultOfferInOneClick() throws Exception {
        Account account = newAccount();
        offer("t4-click-" + System.nanoTime(), 1, 10.0, 20.0);
        Date expiry = account.getClient().getExpirationDate();
        toMenu(account.getReference());

        press(Gui.current(), Gui.structure("offers"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreInfoMessage);
        assertEquals(Gui.structure("buy.title"), Gui.edt(() -> ((PanelCoreInfoMessage) Gui.current()).getTitle()));
        press(Gui.current(), Gui.structure("go.to.payPal"));
        Gui.waitFor(() -> payments(account).size() == 1);
        Payment payment = payments(account).get(0);
        assertEquals(firstPublicOffer(), payment.getGalmeliaPaymentType().getId());
        assertEquals(PaymentState.PENDING, payment.getGalmeliaPaymentState());
        Gui.waitFor(() -> checkouts.stream().anyMatch(c -> c.contains("invoice=" + payment.getPaymentId())));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        assertEquals(expiry, account.getClient().getExpirationDate());
    }

    /** J24: my payments lists the pending payment; the state filter keeps only the chosen state. */
    @Test
    void listsMyPaymentsByState() throws Exception {
        Account account = newAccount();
        String name = "t4-mine-" + System.nanoTime();
        long offer = offer(name, 6, 50.0, 10.0);
        toMenu(account.getReference());
        assertTrue(PaymentFactory.getPaymentService().add(payment(offer, null)).getMessageKeys().isEmpty());

        press(Gui.current(), Gui.structure("payments"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
        PanelCoreFollowPayment list = (PanelCoreFollowPayment) Gui.current();
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
        assertEquals(name, Gui.edt(() -> list.getTable().getModel().getValueAt(0, 4)));
        assertEquals(Gui.structure("payment.pending"), Gui.edt(() -> list.getTable().getModel().getValueAt(0, 3)));

        javax.swing.JComboBox<?> state = ((PanelCoreFilterCombobox) Gui.get(list, "paymentState")).getjComboBox();
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.completed")));
        Gui.waitFor(() -> rows(list.getTable()).isEmpty());
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.pending")));
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
        Gui.run(() -> state.setSelectedItem(Gui.structure("all")));
        Gui.waitFor(() -> rows(list.getTable()).size() == 1);
    }

    /** The server prices a payment: promo off the HT, VAT on what is left, TTC in the list; unknown codes give nothing off. */
    @Test
    void promoAndVatAmounts() throws Exception {
        Account account = newAccount();
        String name = "t4-price-" + System.nanoTime();
        long offer = offer(name, null, 80.0, 5.5);
        toMenu(account.getReference());

        assertNull(PaymentFactory.getPaymentService().getPaymentPromo("NOPE"));
        assertEquals(25.0, PaymentFactory.getPaymentService().getPaymentPromo("SPRING25").getPromo());
        Payment full = PaymentFactory.getPaymentService().add(payment(offer, "NOPE")).getResult();
        assertEquals(0.0, full.getPromoHT());
        assertEquals(80.0, full.getAmountHT());
        assertEquals(4.4, full.getAmountVAT());
        Payment promo = PaymentFactory.getPaymentService().add(payment(offer, "SPRING25")).getResult();
        assertEquals(20.0, promo.getPromoHT());
        assertEquals(60.0, promo.getAmountHT());
        assertEquals(3.3, promo.getAmountVAT());
        List<FollowPayment> rows = PaymentFactory.getFollowPaymentService().search(null, name, null, null);
        assertEquals(2, rows.size());
        assertTrue(rows.stream().anyMatch(r -> r.getAmount() == 84.4) && rows.stream().anyMatch(r -> r.getAmount() == 63.3));
    }

    /** A payment of the offer, with that promo code if any, as the buy screen sends it. */
    private static Payment payment(long offer, String code) {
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

    /** Logs in (password pass1) and leaves the start help if it shows. */
    private static void toMenu(String login) throws Exception {
        Gui.login(login, "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanel().showPrecedingPanel());
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
    }

    /** A new activated account (the stand-in's trial expiry) with its admin user; the login is the reference. */
    private static Account newAccount() throws Exception {
        User user = new User();
        user.setLogin("t4-" + System.nanoTime() + "@x.org");
        Account account = new Account();
        account.setActivated(true);
        Object store = Gui.get(server, "store");
        Method create = store.getClass().getDeclaredMethod("createAccount", Account.class, User.class, String.class);
        create.setAccessible(true);
        synchronized (store) {
            create.invoke(store, account, user, "pass1");
        }
        return account;
    }

    /** A public offer put in the server's store; its id. */
    private static long offer(String name, Integer months, double ht, double vat) throws Exception {
        Object store = Gui.get(server, "store");
        Method next = store.getClass().getDeclaredMethod("nextId");
        next.setAccessible(true);
        PaymentType offer = new PaymentType();
        offer.setName(name);
        offer.setDuration(months);
        offer.setAmountHT(ht);
        offer.setVat(vat);
        offer.setPublic(true);
        synchronized (store) {
            offer.setId((Long) next.invoke(store));
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            offers.put(offer.getId(), offer);
        }
        return offer.getId();
    }

    private static Long firstPublicOffer() throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            return offers.values().stream().filter(PaymentType::isPublic).findFirst().get().getId();
        }
    }

    /** The payments the server keeps for the account. */
    private static List<Payment> payments(Account account) throws Exception {
        Object store = Gui.get(server, "store");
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
        List<?> rows = rows(table);
        for (int i = 0; i < rows.size(); i++) {
            if (name.equals(((FollowPaymentType) rows.get(i)).getName())) {
                return table.convertRowIndexToView(i);
            }
        }
        return -1;
    }

    private static List<?> rows(JPTable table) {
        List<?> list = ((AbstractTable<?>) table.getModel()).getList();
        return list == null ? new ArrayList<>() : list;
    }

    /** Types the text into the field as a user does: the field's key listeners see a key release. */
    private static void type(JTextField field, String text) throws Exception {
        Gui.run(() -> {
            field.setText(text);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'A');
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
    }

    private static void doubleClick(JPTable table, int row) throws Exception {
        Gui.run(() -> {
            table.setRowSelectionInterval(row, row);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 5, 5, 2, false));
        });
    }

    /** Clicks the button whose text, label or tooltip is the text (any case). */
    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                    || text.equals(b.getToolTipText()) || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null);
            assertNotNull(button, text);
            button.doClick();
        });
    }
}
