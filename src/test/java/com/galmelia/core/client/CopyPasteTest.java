/*
 * Gets a plain text field by logging out and opening the lost-password screen, then drives the
 * field's right-click menu through copy, cancel, paste, cut, undo and redo, checking the field and
 * the system clipboard after each. The menu's calculator item opens a modal calculator; keys 1, 2,
 * *, 3, = give 36, and its fill button closes it and writes 36 into the field. Mouse events are
 * built by hand: a right-button press marked as popup trigger opens the menu, a left-button
 * release on an item makes it act.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galmelia.core.client.authentificator.PanelCoreLostPassword;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.calculator.DialogCalculator;

import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J18: the right-click menu of a text field, with its calculator writing into the field. */
class CopyPasteTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void editsTheFieldAndTheCalculatorFillsIt() throws Exception {
        // The login field of the lost-password screen is reachable without a session, so no
        // account is needed.
        Gui.logout();
        Gui.clickTo(Gui.current(), "lost.password", PanelCoreLostPassword.class);
        JTextField field = Gui.edt(() -> Gui.field(Gui.current(), "login"));
        Gui.run(() -> field.setText("abc"));

        menu(field, "copy");
        assertEquals("abc", clipboard());
        // Cancel is expected to empty the field, after which paste brings "abc" back from the
        // clipboard that copy filled.
        menu(field, "cancel");
        assertEquals("", Gui.edt(field::getText));
        menu(field, "paste");
        assertEquals("abc", Gui.edt(field::getText));
        // The clipboard is set to "x" first, so finding "abc" there after cut proves cut wrote it.
        Gui.run(() -> Toolkit.getDefaultToolkit().getSystemClipboard()
                .setContents(new StringSelection("x"), null));
        menu(field, "cut");
        assertEquals("", Gui.edt(field::getText));
        assertEquals("abc", clipboard());
        // Undo brings back the text removed by cut, and redo removes it again.
        menu(field, "undo");
        assertEquals("abc", Gui.edt(field::getText));
        menu(field, "redo");
        assertEquals("", Gui.edt(field::getText));

        // The calculator is modal: choose it without waiting for it to close.
        rightClick(field);
        // The calculator dialog is modal, so the click is queued instead of run and waited on.
        SwingUtilities.invokeLater(() -> click(item("calculator")));
        Gui.waitFor(() -> calculator() != null);
        DialogCalculator calculator = Gui.edt(CopyPasteTest::calculator);
        // Keys are pressed by button label: 12 * 3 = 36.
        for (String key : new String[] { "1", "2", "*", "3", "=" }) {
            Gui.click(calculator, key);
        }
        assertEquals("36", Gui.edt(() -> ((JTextField) Gui.get(calculator, "jTextFieldResult")).getText()));
        // The fill button is reached through its field name; its click is expected to close the
        // dialog and fill the field.
        Gui.run(((JButton) Gui.get(calculator, "jButtonFillTextFieldWithResult"))::doClick);
        Gui.waitFor(() -> calculator() == null);
        assertEquals("36", Gui.edt(field::getText));
    }

    /** A right click on the field (the popup trigger), then the item named by the key. */
    private static void menu(JTextField field, String key) throws Exception {
        rightClick(field);
        Gui.run(() -> click(item(key)));
    }

    private static void rightClick(JTextField field) throws Exception {
        // A right-button press at (5, 5), one click, with the popup-trigger flag set, so the
        // field's popup menu opens whichever event the platform uses as trigger.
        Gui.run(() -> field.dispatchEvent(new MouseEvent(field, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(),
                MouseEvent.BUTTON3_DOWN_MASK, 5, 5, 1, true, MouseEvent.BUTTON3)));
        // Waits until the field's popup menu is the copy-paste menu and is on screen.
        Gui.waitFor(() -> field.getComponentPopupMenu() instanceof PanelCoreCopyPaste
                && field.getComponentPopupMenu().isShowing());
    }

    /** Releases the mouse on the item, as a click does: the menu closes and the item acts. */
    private static void click(JMenuItem item) {
        // Menu items act on mouse release, so a release alone is enough to close the menu and run
        // the item.
        item.dispatchEvent(new MouseEvent(item, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1, false,
                MouseEvent.BUTTON1));
    }

    private static JMenuItem item(String key) {
        // The item is looked up in the menu the factory returns for a null argument, which is
        // expected to be the one shown on the field; matching is on the label from Gui.structure.
        return Gui.find(PanelCoreFactory.getInstance().getPanelCoreCopyPaste(null), JMenuItem.class,
                i -> Gui.structure(key).equals(i.getText()));
    }

    private static String clipboard() throws Exception {
        // The clipboard is read on the event thread and cast to String, the test only ever putting
        // text there.
        return Gui.edt(() -> (String) Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    private static DialogCalculator calculator() {
        for (Window window : Window.getWindows()) {
            // Returns the first showing calculator, or null once it has closed.
            if (window instanceof DialogCalculator && window.isShowing()) {
                return (DialogCalculator) window;
            }
        }
        return null;
    }
}
