package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;

import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.security.Permission;
import java.util.Arrays;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J2 log in, J3 log out, J4 close the window. */
class LoginTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    /** J2: the manager gets his menu, a user hers; a wrong password or no login is refused; saved logins until reset. */
    @Test
    void logsInByRoleAndKeepsTheLogin() throws Exception {
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);

        String login = newUser(server, "pass1");
        refused(login, "wrong");
        refused(null, "pass1");
        Gui.login(login, "pass1");
        Gui.waitFor(LoginTest::userMenu);

        Gui.logout();
        JComboBox<?> combo = Gui.edt(() -> ((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox());
        assertEquals(login, Gui.edt(combo::getSelectedItem));
        Gui.run(() -> {
            try {
                ((AbstractButton) Gui.get(Gui.get(Gui.current(), "fieldLogin"), "jButtonReset")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        assertEquals(0, (int) Gui.edt(combo::getItemCount));
        assertFalse(Arrays.asList(AuthenticatorFactory.getAuthenticatorService().getLogins()).contains(login));
    }

    /** J3: the lock button ends the session on both sides and shows the login screen. */
    @Test
    void lockButtonLogsOut() throws Exception {
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
        // A user's pause: the info refresh the login starts is back before the lock is pressed.
        Thread.sleep(500);
        Gui.run(() -> {
            try {
                ((AbstractButton) Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonLock")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator);
        assertEquals(Gui.structure("authentication.title"), Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle));
        assertNull(InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
        Object store = Gui.get(server, "store");
        synchronized (store) {
            Map<String, ?> sessions = Gui.get(store, "sessions");
            assertNull(Gui.get(sessions.get(SrmiFactory.getSrmiClient().getSessionId()), "userId"));
        }
    }

    /** J4: closing asks confirm.close outside the login screen ("no" keeps the window) and exits from it. */
    @Test
    @SuppressWarnings("removal")
    void closeAsksElsewhereAndExitsFromTheLoginScreen() throws Exception {
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
        FrameCoreSwing frame = PanelCoreFactory.getInstance().getFrameCoreSwing();
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        JPanel yesNo = Gui.get(bar, "jPanelYesNo");
        // An exit asked for while this runs throws instead of ending the test run.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
                if (permission.getName().startsWith("exitVM")) {
                    throw new SecurityException("exit");
                }
            }
        });
        try {
            close(frame);
            assertTrue(Gui.edt(yesNo::isVisible));
            assertEquals(Gui.structure("confirm.close"), Gui.edt(() -> ((JLabel) Gui.get(bar, "jLabelMessageYesNo")).getText()));
            Gui.click(bar, Gui.structure("no"));
            assertFalse(Gui.edt(yesNo::isVisible));
            assertTrue(Gui.edt(() -> frame.isShowing() && Gui.current() instanceof PanelCoreManagerMenuImpl));

            Gui.logout();
            assertThrows(SecurityException.class, () -> close(frame));
            assertFalse(Gui.edt(yesNo::isVisible));
        } finally {
            System.setSecurityManager(null);
        }
    }

    private static void close(FrameCoreSwing frame) throws Exception {
        Gui.edt(() -> {
            frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
            return null;
        });
    }

    /** The login screen refuses the login with error.authentificate. */
    private static void refused(String login, String password) throws Exception {
        Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
        Gui.login(login, password);
        Gui.waitFor(() -> Gui.error("error.authentificate").equals(Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "message")));
        assertTrue(Gui.edt(() -> Gui.current() instanceof PanelCoreAuthenticator));
    }

    /** The user menu, under the start help after the first login of the run. */
    private static boolean userMenu() {
        PanelCore core = PanelCoreFactory.getInstance().getPanel();
        return core.getCurrentPanel() instanceof PanelCoreMenuImpl
                || core.getCurrentPanel() instanceof PanelCoreHelp && core.getPrecedingJPanel() instanceof PanelCoreMenuImpl;
    }

    /** A new account and its admin user, made in the server stand-in's store. */
    private static String newUser(ServerMain server, String password) throws Exception {
        User user = new User();
        user.setLogin("t1-" + System.nanoTime() + "@x.org");
        Account account = new Account();
        account.setActivated(true);
        Object store = Gui.get(server, "store");
        Method create = store.getClass().getDeclaredMethod("createAccount", Account.class, User.class, String.class);
        create.setAccessible(true);
        synchronized (store) {
            create.invoke(store, account, user, password);
        }
        return user.getLogin();
    }
}
