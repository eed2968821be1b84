package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.payment.PanelCoreManagerPayment;
import com.galmelia.core.client.manager.payment.follow.list.PanelCoreManagerFollowPayment;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterCombobox;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentState;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J25: the manager's payments: filters by text, state and period, state change, removal. */
class ManagerPaymentTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    /**
     * Completing a payment extends its account by the offer's months, or makes it unlimited for an
     * offer without a duration; the list filters by state and month; a payment can be removed.
     */
    @Test
    void filtersCompletesAndRemovesPayments() throws Exception {
        Account months = newAccount();
        Account unlimited = newAccount();
        Payment first = buy(months, offer(3));
        Payment second = buy(unlimited, offer(null));
        LocalDate expiry = day(months.getClient().getExpirationDate());

        home(Gui.MANAGER, Gui.MANAGER_PASSWORD, PanelCoreManagerMenuImpl.class);
        press(Gui.current(), Gui.structure("payments"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowPayment);
        PanelCoreManagerFollowPayment list = (PanelCoreManagerFollowPayment) Gui.current();
        JPTable table = list.getTable();
        find(list, first.getPaymentId());

        JComboBox<?> state = ((PanelCoreFilterCombobox) Gui.get(list, "paymentState")).getjComboBox();
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.completed")));
        Gui.waitFor(() -> rows(table) == 0);
        Gui.run(() -> state.setSelectedItem(Gui.structure("payment.pending")));
        Gui.waitFor(() -> rows(table) == 1);
        JSpinner year = Gui.get(PanelCoreFactory.getInstance().getPanelCorePeriod(PanelCoreEnum.PanelCoreManagerFollowPayment), "jSpinnerYearMonth");
        int now = LocalDate.now().getYear();
        Gui.run(() -> year.setValue(now - 1));
        Gui.waitFor(() -> rows(table) == 0);
        Gui.run(() -> year.setValue(now));
        Gui.waitFor(() -> rows(table) == 1);

        complete(list, first);
        assertEquals(PaymentState.COMPLETED, payment(first).getGalmeliaPaymentState());
        assertEquals(expiry.plusMonths(3), day(months.getClient().getExpirationDate()));
        complete(list, second);
        assertNull(unlimited.getClient().getExpirationDate());

        find(list, first.getPaymentId());
        action(table, Gui.structure("delete"));
        Gui.click(PanelCoreFactory.getInstance().getPanelMessage(), Gui.structure("yes"));
        Gui.waitFor(() -> payment(first) == null && rows(table) == 0);
    }

    /** Opens the payment from the list, sets it COMPLETED and saves; back on the list. */
    private static void complete(PanelCoreManagerFollowPayment list, Payment payment) throws Exception {
        find(list, payment.getPaymentId());
        action(list.getTable(), Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerPayment);
        PanelCoreManagerPayment form = (PanelCoreManagerPayment) Gui.current();
        assertEquals(payment.getGalmeliaPaymentType().getName(),
                Gui.edt(((PanelCoreChoiceTextField) Gui.get(form, "paymentName")).getjTextField()::getText));
        Gui.run(() -> {
            try {
                ((PanelCoreChoiceComboBox) Gui.get(form, "paymentState")).getjComboBox().setSelectedItem(Gui.structure("payment.completed"));
                ((AbstractButton) Gui.get(Gui.get(form, "thePanelCoreSaveLinkNext"), "jButtonSave")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        Gui.waitFor(() -> Gui.current() == list && payment(payment).getGalmeliaPaymentState() == PaymentState.COMPLETED);
    }

    /** Types the paymentId into the list's text filter and waits for that one row. */
    private static void find(PanelCoreManagerFollowPayment list, String paymentId) throws Exception {
        JTextField field = ((PanelCoreFilterTextField) Gui.get(list, "panelCoreFilterTextField")).getjTextField();
        Gui.run(() -> {
            field.setText(paymentId);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'A');
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
        Gui.waitFor(() -> rows(list.getTable()) == 1 && paymentId.equals(list.getTable().getModel().getValueAt(0, 6)));
    }

    /** Clicks the button with that tooltip in the action cell of the first row. */
    private static void action(JPTable table, String tooltip) throws Exception {
        Gui.run(() -> {
            table.editCellAt(0, table.getColumnCount() - 1);
            AbstractButton button = Gui.find((Container) table.getEditorComponent(), AbstractButton.class, b -> tooltip.equals(b.getToolTipText()));
            assertNotNull(button, tooltip);
            button.doClick();
        });
    }

    /** The account's user buys the offer (pending), as the buy screen does. */
    private static Payment buy(Account account, long offer) throws Exception {
        home(account.getReference(), "pass1", PanelCoreMenuImpl.class);
        Payment payment = new Payment();
        payment.setGalmeliaPaymentType(new PaymentType());
        payment.getGalmeliaPaymentType().setId(offer);
        Payment result = PaymentFactory.getPaymentService().add(payment).getResult();
        assertTrue(result.getPaymentId() != null && result.getGalmeliaPaymentState() == PaymentState.PENDING);
        return result;
    }

    private static void home(String login, String password, Class<?> menu) throws Exception {
        Gui.login(login, password);
        Gui.waitFor(() -> menu.isInstance(Gui.current()) || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanel().showPrecedingPanel());
        }
        Gui.waitFor(() -> menu.isInstance(Gui.current()));
    }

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

    /** A public offer of that many months (null: unlimited) in the server's store. */
    private static long offer(Integer months) throws Exception {
        Object store = Gui.get(server, "store");
        Method next = store.getClass().getDeclaredMethod("nextId");
        next.setAccessible(true);
        PaymentType offer = new PaymentType();
        offer.setName("t4-manager-" + System.nanoTime());
        offer.setDuration(months);
        offer.setAmountHT(30.0);
        offer.setVat(20.0);
        offer.setPublic(true);
        synchronized (store) {
            offer.setId((Long) next.invoke(store));
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            offers.put(offer.getId(), offer);
        }
        return offer.getId();
    }

    /** The payment as the server keeps it, or null once removed. */
    private static Payment payment(Payment payment) throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            Object record = ((Map<?, ?>) Gui.get(store, "payments")).get(payment.getId());
            return record == null ? null : Gui.get(record, "payment");
        }
    }

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static int rows(JPTable table) {
        List<?> list = ((AbstractTable<?>) table.getModel()).getList();
        return list == null ? 0 : list.size();
    }

    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                    || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null);
            assertNotNull(button, text);
            button.doClick();
        });
    }
}
