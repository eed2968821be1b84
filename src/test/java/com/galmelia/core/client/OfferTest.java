/*
 * Drives the manager's offer list and offer form and checks the offers in the server's store. A
 * save without a name stays on the form with error.obligatory. Filled in, the offer is stored with
 * its HT, VAT, duration and public flag, and the list's TTC column is checked. An edit then
 * renames and reprices the same offer, and a delete confirmed with yes removes it. The form's TTC
 * field follows the HT and VAT as they are typed. Store lookups go through offer(name) under the
 * store's lock, and the list is narrowed through find.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.manager.payment.type.PanelCoreManagerPaymentType;
import com.galmelia.core.client.manager.payment.type.follow.list.PanelCoreManagerFollowPaymentType;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.entity.payment.PaymentType;

import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J26: the manager's offers: create (TTC shown from HT and VAT), edit, remove; a missing name is a field error. */
class OfferTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void createsEditsAndRemovesAnOffer() throws Exception {
        String name = "t4-offer-" + System.nanoTime();
        Gui.manager();
        // The list is opened from the menu, and the empty form is then opened from the message
        // bar's offer button.
        PanelCoreManagerFollowPaymentType list = Gui.clickTo(Gui.current(), "payment.types", PanelCoreManagerFollowPaymentType.class);
        PanelCoreManagerPaymentType form = Gui.clickTo(PanelCoreFactory.getInstance().getPanelMessage(), "offer", PanelCoreManagerPaymentType.class);

        Gui.type(Gui.field(form, "duration"), "12");
        Gui.type(Gui.field(form, "amount"), "100");
        Gui.type(Gui.field(form, "vat"), "20");
        // 100 HT with 20 % VAT gives 100 + 20 = 120.0 incl. VAT, shown before anything is saved.
        assertEquals("120.0", Gui.edt(Gui.field(form, "amountTTC")::getText));
        Gui.run(() -> ((PanelCoreChoiceCheckBox) Gui.get(form, "activate")).getjCheckBox().setSelected(true));
        Gui.save(form);
        // With the name left empty, the save is refused on that field and the form stays the
        // current screen.
        Gui.waitFor(() -> Gui.error("error.obligatory").equals(Gui.fieldError(form, "name")));
        assertTrue(Gui.edt(() -> Gui.current() == form));

        Gui.type(Gui.field(form, "name"), name);
        Gui.save(form);
        // A successful save returns to the same list instance, and the offer can then be found in
        // the store by its name.
        Gui.waitFor(() -> Gui.current() == list && offer(name) != null);
        PaymentType offer = offer(name);
        assertEquals(100.0, offer.getAmountHT());
        assertEquals(20.0, offer.getVat());
        assertEquals(12, offer.getDuration());
        // Ticking the activate box stores the offer as public.
        assertTrue(offer.isPublic());

        find(list, name);
        // The list's column 3 shows the TTC as "120", without the ".0" that the form shows.
        assertEquals("120", Gui.edt(() -> list.getTable().getModel().getValueAt(0, 3)));
        Gui.rowButton(list.getTable(), 1, name, Gui.structure("set"));
        // The set button reopens the same form instance, filled from the stored offer.
        Gui.waitFor(() -> Gui.current() == form && name.equals(Gui.field(form, "name").getText()));
        assertEquals("100", Gui.edt(Gui.field(form, "amount")::getText));
        Gui.type(Gui.field(form, "name"), name + "-b");
        // the amount cleared to be typed again: no amount incl. VAT meanwhile
        Gui.type(Gui.field(form, "amount"), "");
        assertEquals("", Gui.edt(Gui.field(form, "amountTTC")::getText));
        Gui.type(Gui.field(form, "amount"), "80");
        // 80 HT with 20 % VAT gives 80 + 16 = 96.0.
        assertEquals("96.0", Gui.edt(Gui.field(form, "amountTTC")::getText));
        Gui.save(form);
        Gui.waitFor(() -> Gui.current() == list && offer(name + "-b") != null);
        assertEquals(80.0, offer(name + "-b").getAmountHT());
        // The same id under the new name shows that the edit updated the offer in place instead of
        // adding one.
        assertEquals(offer.getId(), offer(name + "-b").getId());

        find(list, name + "-b");
        Gui.rowButton(list.getTable(), 1, name + "-b", Gui.structure("delete"));
        Gui.yes();
        // Both the store and the filtered list must be empty before the removal counts as done.
        Gui.waitFor(() -> offer(name + "-b") == null && list.getTable().getModel().getRowCount() == 0);
    }

    /** The offer of that name in the server's store, or null. */
    private static PaymentType offer(String name) throws Exception {
        // The lock on the store keeps the offers map from changing while it is read. The first
        // offer with that name is returned; the nanoTime in each name makes it unique.
        Object store = Gui.store();
        synchronized (store) {
            Map<Long, PaymentType> offers = Gui.get(store, "offers");
            return offers.values().stream().filter(o -> name.equals(o.getName())).findFirst().orElse(null);
        }
    }

    private static void find(PanelCoreManagerFollowPaymentType list, String name) throws Exception {
        // The text filter should leave one row, whose column 1 must hold the name, before a row
        // button is pressed.
        Gui.type(Gui.field(list, "panelCoreFilterTextField"), name);
        Gui.waitFor(() -> list.getTable().getModel().getRowCount() == 1 && name.equals(list.getTable().getModel().getValueAt(0, 1)));
    }
}
