package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;

import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J2 log in, J3 log out, J4 close the window. */
class LoginTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    /** J2: the manager gets his menu, a user hers; a wrong password or no login is refused; saved logins until reset. */
    @Test
    void logsInByRoleAndKeepsTheLogin() throws Exception {
        Gui.manager();

        String login = Gui.newAccount("t1-").getReference();
        refused(login, "wrong");
        refused(null, "pass1");
        Gui.home(login, "pass1");

        Gui.logout();
        JComboBox<?> combo = Gui.edt(() -> ((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox());
        assertEquals(login, Gui.edt(combo::getSelectedItem));
        Gui.run(() -> ((AbstractButton) Gui.get(Gui.get(Gui.current(), "fieldLogin"), "jButtonReset")).doClick());
        assertEquals(0, (int) Gui.edt(combo::getItemCount));
        assertFalse(Arrays.asList(AuthenticatorFactory.getAuthenticatorService().getLogins()).contains(login));
    }

    /** J3: the lock button ends the session on both sides and shows the login screen. */
    @Test
    void lockButtonLogsOut() throws Exception {
        Gui.manager();
        // A user's pause: the info refresh the login starts is back before the lock is pressed.
        Thread.sleep(500);
        Gui.run(() -> ((AbstractButton) Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonLock")).doClick());
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator);
        assertEquals(Gui.structure("authentication.title"), Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle));
        assertNull(InfoUserServiceFactory.getInfoUserService().getCurrentInfo());
        assertNull(Gui.get(Gui.session(), "userId"));
    }

    /** J4: closing asks confirm.close outside the login screen ("no" keeps the window) and exits from it. */
    @Test
    @SuppressWarnings("removal")
    void closeAsksElsewhereAndExitsFromTheLoginScreen() throws Exception {
        Gui.manager();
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
        Gui.refused(login, password);
        assertTrue(Gui.edt(() -> Gui.current() instanceof PanelCoreAuthenticator));
    }
}
