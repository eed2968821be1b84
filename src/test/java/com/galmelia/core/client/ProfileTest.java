/*
 * Exercises the "my profile" form: a new account changes its login, then its password, and the
 * change is checked by logging in; then a manager forced into an account changes its admin's login
 * and keeps his own session. open clicks the menu button and waits until the form shows the
 * expected login, and save clears the message before clicking valid so that its wait cannot match
 * an earlier success message. The unchanged.password text in both password fields leaves the
 * password as it is.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.user.PanelCoreSimpleUser;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8: a user changes his own login, then his own password, from "my profile". */
class ProfileTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void changesOwnLoginThenPassword() throws Exception {
        // The account's reference is its admin's login here: the form opened with it shows it in
        // the login field.
        String login = Gui.newAccount("t1-").getReference();
        String unchanged = Gui.structure("unchanged.password");
        Gui.home(login, "pass1");

        PanelCoreSimpleUser form = open(login);
        // pass2 and pass3 differ, so the form must refuse and mark rePassword; save is not used
        // because it waits for success.
        Gui.fill(form, "login", login, "password", "pass2", "rePassword", "pass3");
        Gui.click(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.re.password").equals(Gui.fieldError(form, "rePassword")));

        // The login alone: the session goes on under the new login.
        String newLogin = "t1-new-" + System.nanoTime() + "@x.org";
        Gui.fill(form, "login", newLogin, "password", unchanged, "rePassword", unchanged);
        save(form);
        // The session's current user takes the new login without a new log-in.
        Gui.waitFor(() -> newLogin.equals(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().getLogin()));

        // The password alone.
        PanelCoreSimpleUser again = open(newLogin);
        Gui.fill(again, "login", newLogin, "password", "pass4", "rePassword", "pass4");
        save(again);

        // Neither the old login nor the old password opens a session any more; only the new login
        // with pass4 does.
        Gui.refused(login, "pass1");
        Gui.refused(newLogin, "pass1");
        Gui.home(newLogin, "pass4");
    }

    /** J8 for the manager connected into an account: the refused re-authentication as its admin leaves him there. */
    @Test
    void managerConnectedIntoAnAccountChangesItsAdminsLogin() throws Exception {
        Account account = Gui.newAccount("t1-");
        String unchanged = Gui.structure("unchanged.password");
        Gui.manager();
        Gui.run(() -> InfoUserServiceFactory.getInfoUserService().forceConnectToAccount(account.getId()));
        // Waits until the menu shows and the session's accountId is the forced account.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl && account.getId().equals(Gui.get(Gui.session(), "accountId")));

        PanelCoreSimpleUser form = open(account.getReference());
        String newLogin = "t1-new-" + System.nanoTime() + "@x.org";
        Gui.fill(form, "login", newLogin, "password", unchanged, "rePassword", unchanged);
        save(form);
        // The admin is stored under the new login, but the session keeps the manager as user and
        // stays in the account.
        assertNotNull(Gui.storedUser(newLogin));
        assertEquals(Gui.storedUser(Gui.MANAGER).getId(), Gui.get(Gui.session(), "userId"));
        assertEquals(account.getId(), Gui.get(Gui.session(), "accountId"));
    }

    /** The menu's "my profile" button; waits for the form to show the login. */
    private static PanelCoreSimpleUser open(String login) throws Exception {
        Gui.click(PanelCoreFactory.getInstance().getPanelMenu(), Gui.structure("my.profile"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreSimpleUser && login.equals(Gui.field(Gui.current(), "login").getText()));
        return (PanelCoreSimpleUser) Gui.edt(Gui::current);
    }

    /** Saves and waits for the success message and the menu. */
    private static void save(PanelCoreSimpleUser form) throws Exception {
        // Clearing the message first means the wait in save sees only the message from this click.
        Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
        Gui.click(form, Gui.structure("valid"));
        Gui.waitFor(() -> MessageFactory.getMessageService().getBundleMessage("setted.successfully").equals(Gui.message())
                && Gui.current() instanceof PanelCoreMenuImpl);
    }
}
