/*
 * Logs in as a fresh user and walks through the message bar, waiting after each click until the
 * current screen has the expected type. The back button is hidden on the home menu, shows on the
 * payments list and leads back home. The first link goes home and the second goes to the payment
 * screen. The treasury button, shown there, also returns to the menu. A mouse release on the
 * system-state button opens a popup, and one of its labels must show the current info's expiry
 * date and its number of days.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreFollowPayment;
import com.galmelia.core.entity.info.Info;
import com.progimax.swing.JPDialogPopup;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.text.DateFormat;

import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J30: the message bar's back button, links, home and treasury buttons, and the system-state popup. */
class NavigationTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void navigatesFromTheMessageBar() throws Exception {
        Gui.home(Gui.newAccount("t4-").getReference(), "pass1");
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        JButton back = Gui.get(bar, "jButtonReturnButton");
        // The back button stays hidden on the home menu, since there is nothing to go back to.
        assertFalse(Gui.edt(back::isVisible));

        Gui.clickTo(Gui.current(), "payments", PanelCoreFollowPayment.class);
        // On the payments list, the back button has become visible.
        assertTrue(Gui.edt(back::isVisible));
        Gui.run(back::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);

        Gui.clickTo(Gui.current(), "payments", PanelCoreFollowPayment.class);
        // first link: home; second: the offers
        Gui.run(bar.getjButtonLink1()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        Gui.clickTo(Gui.current(), "payments", PanelCoreFollowPayment.class);
        Gui.run(bar.getjButtonLink2()::doClick);
        // The second link, clicked from the payments list, opens the payment screen itself.
        Gui.waitFor(() -> Gui.current() instanceof PanelCorePayment);
        // The link back reads the title of the payments, not the text it had on the screen before.
        assertEquals(Gui.structure("payments").toUpperCase(), Gui.edt(bar.getjButtonLink2()::getText));
        // The treasury button must be on screen here, not merely exist, before it is clicked.
        assertTrue(Gui.edt(() -> bar.getjButtonTreasury().isShowing()));
        Gui.run(bar.getjButtonTreasury()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);

        // The expected text comes from the session's current info: its expiry date in the default
        // DateFormat, plus its day count below.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        String date = DateFormat.getDateInstance().format(info.getExpireDate());
        JButton state = bar.getjButtonSystemState();
        Gui.run(() -> {
            // The popup opens on a mouse release, so the event is dispatched directly instead of
            // calling doClick. Its arguments are no modifiers, the point (2, 2) and a click count
            // of 1.
            state.dispatchEvent(new MouseEvent(state, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false));
            JLabel label = null;
            // Every open window is searched, and only a JPDialogPopup that is showing is examined.
            // A later match replaces an earlier one.
            for (Window window : Window.getWindows()) {
                if (window instanceof JPDialogPopup && window.isShowing()) {
                    label = Gui.find((JPDialogPopup) window, JLabel.class, l -> l.getText().contains(date)
                            && l.getText().contains(String.valueOf(info.getExpirationDays())));
                }
            }
            // The formatted date is passed as the failure message, so a failure shows which date
            // was missing.
            assertNotNull(label, date);
            // The popup is disposed so that it does not stay open over the following screens.
            JPDialogPopup.disposeJPDialogPopup();
        });
    }
}
