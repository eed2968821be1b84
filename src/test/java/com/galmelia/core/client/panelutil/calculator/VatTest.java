/*
 * Drives the fast menu's VAT calculator dialog through the Gui helper and also checks the
 * Calculator VAT methods the dialog rests on. The first test opens the dialog, types 120 on its
 * keys, and reads the fields after each choice of TTC/HT mode and rate. The second calls the
 * Calculator directly with fixed amounts. The dialog() and text() helpers find the showing dialog
 * and read its fields.
 */
package com.galmelia.core.client.panelutil.calculator;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galmelia.core.client.Gui;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.model.ModelTtcHt;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J19: the VAT calculator of the fast menu, and the VAT amounts it rests on. */
class VatTest {

    @Test
    void ttcOrHtAndRateGiveVatAndTheOtherAmount() throws Exception {
        Gui.start();
        Gui.manager();
        // The logo button opens the fast menu; the wait below polls until the popup is showing
        // before any item in it is looked up.
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLogo()::doClick);
        Gui.waitFor(() -> PanelCoreFactory.getInstance().getPopupFastMenu().isShowing());
        // The dialog is modal: press the item without waiting for it to close.
        SwingUtilities.invokeLater(() -> Gui.find(PanelCoreFactory.getInstance().getPopupFastMenu(), JButton.class,
                b -> Gui.structure("calculator.vat").equals(b.getText())).doClick());
        // dialog() returns null until a DialogCalculatorVat is showing, so this polls for the
        // modal dialog opened above.
        Gui.waitFor(() -> dialog() != null);
        DialogCalculatorVat dialog = Gui.edt(VatTest::dialog);
        try {
            for (String key : new String[] { "1", "2", "0" }) {
                Gui.click(dialog, key);
            }
            JComboBox<?> ttcHt = Gui.get(dialog, "jComboBoxTtcHt");
            JComboBox<?> vat = Gui.get(dialog, "jComboBoxVat");
            // With item 0, the typed 120 counts as TTC at 20%: VAT is 120 × 20 / 120 = 20.00 and
            // the other amount is 100.00, labelled HT.
            Gui.run(() -> ttcHt.setSelectedItem(ModelTtcHt.get(0)));
            Gui.run(() -> vat.setSelectedItem("20"));
            assertEquals("20.00", text(dialog, "jTextFieldVat"));
            assertEquals("100.00", text(dialog, "jTextFieldTtcHt"));
            assertEquals(Gui.structure("ht"), Gui.edt(() -> ((JLabel) Gui.get(dialog, "jLabelTtcHt")).getText()));

            // With item 1, the same 120 counts as HT: VAT is 120 × 20 / 100 = 24.00 and TTC is
            // 144.00.
            Gui.run(() -> ttcHt.setSelectedItem(ModelTtcHt.get(1)));
            assertEquals("24.00", text(dialog, "jTextFieldVat"));
            assertEquals("144.00", text(dialog, "jTextFieldTtcHt"));
            assertEquals(Gui.structure("ttc"), Gui.edt(() -> ((JLabel) Gui.get(dialog, "jLabelTtcHt")).getText()));

            // A rate typed with a decimal comma.
            JTextField rate = Gui.get(dialog, "textVat");
            Gui.run(() -> {
                rate.setText("5,5");
                // setText alone does not act as a keystroke, so a key release is dispatched to run
                // the field's key listeners, as a typed key would. With 5,5%, 120 × 5.5 / 100 =
                // 6.60 and TTC is 126.60.
                rate.dispatchEvent(new KeyEvent(rate, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0,
                        KeyEvent.VK_5, '5'));
            });
            assertEquals("6.60", text(dialog, "jTextFieldVat"));
            assertEquals("126.60", text(dialog, "jTextFieldTtcHt"));
        } finally {
            // Disposing in finally closes the dialog even when an assertion fails, so no modal
            // window is left open.
            Gui.run(dialog::dispose);
        }
    }

    @Test
    void vatAmounts() {
        Calculator calculator = new Calculator();
        // calculVatHt takes the amount as HT: 200 × 20 / 100 = 40.00. calculVatTtc takes it as
        // TTC: 100 × 5.5 / 105.5 = 5.213…, shown as 5.21.
        assertEquals("40.00", calculator.calculVatHt("200", new BigDecimal("20")));
        assertEquals("5.50", calculator.calculVatHt("100", new BigDecimal("5.5")));
        assertEquals("20.00", calculator.calculVatTtc("120", new BigDecimal("20")));
        assertEquals("5.21", calculator.calculVatTtc("100", new BigDecimal("5.5")));
        assertEquals("0.00", calculator.calculVatTtc("0", new BigDecimal("20")));
        assertEquals("100.00", calculator.calculTtcHt("120", Operator.MINUS, "20.00"));
        // The second operand may use a decimal comma. Results keep two decimals, so 10 / 3 gives
        // 3.33.
        assertEquals("105.50", calculator.calculTtcHt("100", Operator.PLUS, "5,50"));
        assertEquals("3.33", calculator.calculTtcHt("10", Operator.DIVIDE, "3"));
    }

    /**
     * Returns the first showing DialogCalculatorVat among all windows, or null, which lets the
     * poll above wait on it.
     */
    private static DialogCalculatorVat dialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof DialogCalculatorVat && window.isShowing()) {
                return (DialogCalculatorVat) window;
            }
        }
        return null;
    }

    private static String text(Object dialog, String field) throws Exception {
        return Gui.edt(() -> ((JTextField) Gui.get(dialog, field)).getText());
    }
}
