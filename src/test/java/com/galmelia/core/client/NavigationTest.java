package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreFollowPayment;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;
import com.progimax.swing.JPDialogPopup;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.text.DateFormat;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J30: the message bar's back button, links, home and treasury buttons, and the system-state popup. */
class NavigationTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    @Test
    void navigatesFromTheMessageBar() throws Exception {
        toMenu();
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        JButton back = Gui.get(bar, "jButtonReturnButton");
        assertFalse(Gui.edt(back::isVisible));

        openPayments();
        assertTrue(Gui.edt(back::isVisible));
        Gui.run(back::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);

        openPayments();
        // first link: home; second: the offers
        Gui.run(bar.getjButtonLink1()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        openPayments();
        Gui.run(bar.getjButtonLink2()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCorePayment);
        assertTrue(Gui.edt(() -> bar.getjButtonTreasury().isShowing()));
        Gui.run(bar.getjButtonTreasury()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);

        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        String date = DateFormat.getDateInstance().format(info.getExpireDate());
        JButton state = bar.getjButtonSystemState();
        Gui.run(() -> {
            state.dispatchEvent(new MouseEvent(state, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 2, 2, 1, false));
            JLabel label = null;
            for (Window window : Window.getWindows()) {
                if (window instanceof JPDialogPopup && window.isShowing()) {
                    label = Gui.find((JPDialogPopup) window, JLabel.class, l -> l.getText().contains(date)
                            && l.getText().contains(String.valueOf(info.getExpirationDays())));
                }
            }
            assertNotNull(label, date);
            JPDialogPopup.disposeJPDialogPopup();
        });
    }

    private static void openPayments() throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(Gui.current(), AbstractButton.class, b -> Gui.find(b, JLabel.class,
                    l -> Gui.structure("payments").equalsIgnoreCase(l.getText())) != null || Gui.structure("payments").equalsIgnoreCase(b.getText()));
            button.doClick();
        });
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowPayment);
    }

    /** A new account's user (trial expiry) logged in on her menu. */
    private static void toMenu() throws Exception {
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
        Gui.login(user.getLogin(), "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanel().showPrecedingPanel());
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
    }
}
