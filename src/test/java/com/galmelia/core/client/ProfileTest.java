package com.galmelia.core.client;


import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.user.PanelCoreSimpleUser;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;

import java.awt.Container;
import java.lang.reflect.Method;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J8: a user changes his own login, then his own password, from "my profile". */
class ProfileTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    @Test
    void changesOwnLoginThenPassword() throws Exception {
        String login = newUser(server, "pass1");
        String unchanged = Gui.structure("unchanged.password");
        Gui.login(login, "pass1");
        Gui.waitFor(ProfileTest::userMenu);

        PanelCoreSimpleUser form = open(login);
        fill(form, login, "pass2", "pass3");
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.re.password").equals(((PanelCoreChoicePasswordField) Gui.get(form, "rePassword")).getjLabelError().getText()));

        // The login alone: the session goes on under the new login.
        String newLogin = "t1-new-" + System.nanoTime() + "@x.org";
        fill(form, newLogin, unchanged, unchanged);
        save(form);
        Gui.waitFor(() -> newLogin.equals(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().getLogin()));

        // The password alone.
        PanelCoreSimpleUser again = open(newLogin);
        fill(again, newLogin, "pass4", "pass4");
        save(again);

        refused(login, "pass1");
        refused(newLogin, "pass1");
        Gui.login(newLogin, "pass4");
        Gui.waitFor(ProfileTest::userMenu);
    }

    /** The menu's "my profile" button; waits for the form to show the login. */
    private static PanelCoreSimpleUser open(String login) throws Exception {
        press(PanelCoreFactory.getInstance().getPanelMenu(), Gui.structure("my.profile"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreSimpleUser
                && login.equals(((PanelCoreChoiceTextField) Gui.get(Gui.current(), "login")).getjTextField().getText()));
        return (PanelCoreSimpleUser) Gui.edt(Gui::current);
    }

    private static void fill(PanelCoreSimpleUser form, String login, String password, String rePassword) throws Exception {
        Gui.run(() -> {
            try {
                ((PanelCoreChoiceTextField) Gui.get(form, "login")).getjTextField().setText(login);
                ((PanelCoreChoicePasswordField) Gui.get(form, "password")).getjTextField().setText(password);
                ((PanelCoreChoicePasswordField) Gui.get(form, "rePassword")).getjTextField().setText(rePassword);
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /** Saves and waits for the success message and the menu. */
    private static void save(PanelCoreSimpleUser form) throws Exception {
        Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> MessageFactory.getMessageService().getBundleMessage("setted.successfully").equals(message())
                && Gui.current() instanceof PanelCoreMenuImpl);
    }

    private static void refused(String login, String password) throws Exception {
        Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
        Gui.login(login, password);
        Gui.waitFor(() -> Gui.error("error.authentificate").equals(message()));
    }

    private static String message() throws Exception {
        return Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "message");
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

    /** Clicks the button whose text, or the text of a label on it, is the text (case aside). */
    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                    || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null);
            if (button == null) {
                throw new AssertionError("no button " + text);
            }
            button.doClick();
        });
    }
}
