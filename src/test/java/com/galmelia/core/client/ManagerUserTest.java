/*
 * Drives the manager's user list and user form in the Swing client and checks the server's stored
 * users. In the first test, an account with a second user is created, the list is filtered by a
 * prefix made unique per run, one user is renamed and its admin role is switched on and then off.
 * In the second test, the manager opens and validates his own record and the session must keep his
 * user id. Both tests log in as the manager first. Each successful validation returns to the list
 * with the setted.successfully message.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.manager.user.PanelCoreManagerUser;
import com.galmelia.core.client.manager.user.follow.list.PanelCoreManagerFollowUser;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J10: the manager's list of all users, their edition and admin flag. */
class ManagerUserTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void managerEditsAUserOfAnyAccountAndItsAdminFlag() throws Throwable {
        // The nanoTime part keeps these logins apart from those of earlier runs, so a filter on
        // the prefix finds only the two logins added below.
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        Gui.addAccount(admin, new Account());
        Gui.addUser(admin, prefix + "u@x.org");
        Gui.manager();
        // Two rows are expected: the account's admin login and the user added under it.
        PanelCoreManagerFollowUser list = openList(prefix, 2);

        Gui.rowButton(list.getTable(), 1, prefix + "u@x.org", Gui.structure("set"));
        // The wait also checks the login text, so the checkbox read next belongs to the loaded
        // user and not to an empty form.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && login().getText().equals(prefix + "u@x.org"));
        PanelCoreManagerUser form = (PanelCoreManagerUser) Gui.edt(Gui::current);
        PanelCoreChoiceCheckBox administrator = Gui.get(form, "administrator");
        assertFalse(Gui.edt(() -> administrator.getjCheckBox().isSelected()));

        // A login already taken comes back under the login field.
        Gui.run(() -> login().setText(Gui.MANAGER));
        Gui.click(form, Gui.structure("valid"));
        // The error is waited for because it appears against the login field after validation, not
        // at once.
        Gui.waitFor(() -> Gui.error("error.login.exist").equals(Gui.fieldError(form, "login")));

        // The new login and the admin flag are set in one step, so the next validation saves both
        // together.
        Gui.run(() -> {
            login().setText(prefix + "v@x.org");
            administrator.getjCheckBox().setSelected(true);
        });
        Gui.clickTo(form, "valid", PanelCoreManagerFollowUser.class);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("setted.successfully"), Gui.message());
        // The user is looked up under its new login, which shows the rename was stored along with
        // the role.
        User stored = Gui.storedUser(prefix + "v@x.org");
        assertTrue(stored.hasRole(Role.ADMIN));

        // The flag comes off the same way.
        PanelCoreManagerFollowUser list2 = openList(prefix, 2);
        Gui.rowButton(list2.getTable(), 1, prefix + "v@x.org", Gui.structure("set"));
        // The form and its administrator field captured earlier are reused here. A selected
        // checkbox therefore shows that the stored ADMIN role came back into the form.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && administrator.getjCheckBox().isSelected()
                && login().getText().equals(prefix + "v@x.org"));
        Gui.run(() -> administrator.getjCheckBox().setSelected(false));
        Gui.clickTo(form, "valid", PanelCoreManagerFollowUser.class);
        assertFalse(Gui.storedUser(prefix + "v@x.org").hasRole(Role.ADMIN));
    }

    /** The manager saving himself with the password unchanged stays logged in. */
    @Test
    void managerSavingHimselfStaysLoggedIn() throws Throwable {
        Gui.manager();
        PanelCoreManagerFollowUser list = openList(Gui.MANAGER, 1);
        Gui.rowButton(list.getTable(), 1, Gui.MANAGER, Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && login().getText().equals(Gui.MANAGER));
        // Validating without any change keeps the manager's password as it is.
        Gui.click(Gui.edt(Gui::current), Gui.structure("valid"));
        // The wait asks for rows as well as the screen type, so the message is read only after the
        // list has reloaded.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser
                && ((PanelCoreManagerFollowUser) Gui.current()).getTable().getRowCount() > 0);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("setted.successfully"), Gui.message());
        // The session still holding the manager's stored user id shows that he stayed logged in.
        assertEquals(Gui.storedUser(Gui.MANAGER).getId(), Gui.get(Gui.session(), "userId"));
    }

    /**
     * This method reads the login field of whatever screen is current at each call, because the
     * current screen changes between the steps.
     */
    private static JTextField login() {
        return Gui.field(Gui.current(), "login");
    }

    /** Opens the manager's user list from his menu, filtered by the text. */
    private static PanelCoreManagerFollowUser openList(String filter, int rows) throws Exception {
        // The rows argument is the exact row count that Gui.openList waits for once the filter is
        // applied.
        return Gui.openList("list.users", PanelCoreManagerFollowUser.class, filter, rows);
    }
}
