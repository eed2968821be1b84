package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.payment.type.PanelCoreManagerPaymentType;
import com.galmelia.core.client.manager.payment.type.follow.list.PanelCoreManagerFollowPaymentType;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.server.ServerMain;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J26: the manager's offers: create (TTC shown from HT and VAT), edit, remove; a missing name is a field error. */
class OfferTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    @Test
    void createsEditsAndRemovesAnOffer() throws Exception {
        String name = "t4-offer-" + System.nanoTime();
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanel().showPrecedingPanel());
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
        press(Gui.current(), Gui.structure("payment.types"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowPaymentType);
        PanelCoreManagerFollowPaymentType list = (PanelCoreManagerFollowPaymentType) Gui.current();
        press(PanelCoreFactory.getInstance().getPanelMessage(), Gui.structure("offer"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerPaymentType);
        PanelCoreManagerPaymentType form = (PanelCoreManagerPaymentType) Gui.current();

        type(field(form, "duration"), "12");
        type(field(form, "amount"), "100");
        type(field(form, "vat"), "20");
        assertEquals("120.0", Gui.edt(field(form, "amountTTC")::getText));
        Gui.run(() -> ((PanelCoreChoiceCheckBox) get(form, "activate")).getjCheckBox().setSelected(true));
        save(form);
        JLabel nameError = ((PanelCoreChoiceTextField) Gui.get(form, "name")).getjLabelError();
        Gui.waitFor(() -> Gui.error("error.obligatory").equals(nameError.getText()));
        assertTrue(Gui.edt(() -> Gui.current() == form));

        type(field(form, "name"), name);
        save(form);
        Gui.waitFor(() -> Gui.current() == list && offer(name) != null);
        PaymentType offer = offer(name);
        assertEquals(100.0, offer.getAmountHT());
        assertEquals(20.0, offer.getVat());
        assertEquals(12, offer.getDuration());
        assertTrue(offer.isPublic());

        find(list, name);
        assertEquals("120", Gui.edt(() -> list.getTable().getModel().getValueAt(0, 3)));
        action(list.getTable(), Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() == form && name.equals(field(form, "name").getText()));
        assertEquals("100", Gui.edt(field(form, "amount")::getText));
        type(field(form, "name"), name + "-b");
        type(field(form, "amount"), "80");
        assertEquals("96.0", Gui.edt(field(form, "amountTTC")::getText));
        save(form);
        Gui.waitFor(() -> Gui.current() == list && offer(name + "-b") != null);
        assertEquals(80.0, offer(name + "-b").getAmountHT());
        assertEquals(offer.getId(), offer(name + "-b").getId());

        find(list, name + "-b");
        action(list.getTable(), Gui.structure("delete"));
        Gui.click(PanelCoreFactory.getInstance().getPanelMessage(), Gui.structure("yes"));
        Gui.waitFor(() -> offer(name + "-b") == null && rows(list.getTable()) == 0);
    }

    private static JTextField field(PanelCoreManagerPaymentType form, String name) throws Exception {
        return ((PanelCoreChoiceTextField) Gui.get(form, name)).getjTextField();
    }

    private static Object get(Object object, String name) {
        try {
            return Gui.get(object, name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static void save(PanelCoreManagerPaymentType form) throws Exception {
        Gui.run(() -> ((AbstractButton) get(get(form, "thePanelCoreSaveLinkNext"), "jButtonSave")).doClick());
    }

    /** The offer of that name in the server's store, or null. */
    private static PaymentType offer(String name) throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            return offers.values().stream().filter(o -> name.equals(o.getName())).findFirst().orElse(null);
        }
    }

    private static void find(PanelCoreManagerFollowPaymentType list, String name) throws Exception {
        type(((PanelCoreFilterTextField) Gui.get(list, "panelCoreFilterTextField")).getjTextField(), name);
        Gui.waitFor(() -> rows(list.getTable()) == 1 && name.equals(list.getTable().getModel().getValueAt(0, 1)));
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

    private static int rows(JPTable table) {
        List<?> list = ((AbstractTable<?>) table.getModel()).getList();
        return list == null ? 0 : list.size();
    }

    /** Types the text as a user does: the field's key listeners see a key release. */
    private static void type(JTextField field, String text) throws Exception {
        Gui.run(() -> {
            field.setText(text);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'A');
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
    }

    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(container, AbstractButton.class, b -> b.isShowing() && (text.equalsIgnoreCase(b.getText())
                    || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null));
            assertNotNull(button, text);
            button.doClick();
        });
    }
}
