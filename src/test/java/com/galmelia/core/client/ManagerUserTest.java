package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.user.PanelCoreManagerUser;
import com.galmelia.core.client.manager.user.follow.list.PanelCoreManagerFollowUser;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.user.UserService;
import com.progimax.srmi.SrmiAuthorization;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J10: the manager's list of all users, their edition and admin flag. */
class ManagerUserTest {

    private static final String PASSWORD = "pass1";

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void managerEditsAUserOfAnyAccountAndItsAdminFlag() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        Account account = new Account();
        account.setActivated(true);
        assertTrue(service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).add(account, user(admin)).getMessageKeys().isEmpty());
        assertTrue(service(admin, PASSWORD, UserService.class).add(user(prefix + "u@x.org")).getMessageKeys().isEmpty());
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        PanelCoreManagerFollowUser list = openList(prefix, 2);

        rowButton(list.getTable(), prefix + "u@x.org", Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && login().getjTextField().getText().equals(prefix + "u@x.org"));
        PanelCoreManagerUser form = (PanelCoreManagerUser) Gui.edt(Gui::current);
        PanelCoreChoiceCheckBox administrator = Gui.get(form, "administrator");
        assertFalse(Gui.edt(() -> administrator.getjCheckBox().isSelected()));

        // A login already taken comes back under the login field.
        Gui.run(() -> login().getjTextField().setText(Gui.MANAGER));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.login.exist").equals(login().getjLabelError().getText()));

        Gui.run(() -> {
            login().getjTextField().setText(prefix + "v@x.org");
            administrator.getjCheckBox().setSelected(true);
        });
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("setted.successfully"), Gui.message());
        User stored = storedUser(prefix + "v@x.org");
        assertTrue(stored.hasRole(Role.ADMIN));

        // The flag comes off the same way.
        PanelCoreManagerFollowUser list2 = openList(prefix, 2);
        rowButton(list2.getTable(), prefix + "v@x.org", Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && administrator.getjCheckBox().isSelected()
                && login().getjTextField().getText().equals(prefix + "v@x.org"));
        Gui.run(() -> administrator.getjCheckBox().setSelected(false));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser);
        assertFalse(storedUser(prefix + "v@x.org").hasRole(Role.ADMIN));
    }

    /** The manager saving himself with the password unchanged stays logged in. */
    @Test
    void managerSavingHimselfStaysLoggedIn() throws Throwable {
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        PanelCoreManagerFollowUser list = openList(Gui.MANAGER, 1);
        rowButton(list.getTable(), Gui.MANAGER, Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerUser && login().getjTextField().getText().equals(Gui.MANAGER));
        press(Gui.edt(Gui::current), Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser
                && ((PanelCoreManagerFollowUser) Gui.current()).getTable().getRowCount() > 0);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("setted.successfully"), Gui.message());
        Object session;
        Object store = Gui.get(Gui.start(), "store");
        synchronized (store) {
            session = ((Map<?, ?>) Gui.get(store, "sessions")).get(SrmiFactory.getSrmiClient().getSessionId());
        }
        assertEquals(storedUser(Gui.MANAGER).getId(), Gui.get(session, "userId"));
    }

    private static PanelCoreChoiceTextField login() {
        try {
            return Gui.get(Gui.current(), "login");
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** Opens the manager's user list from his menu, filtered by the text. */
    private static PanelCoreManagerFollowUser openList(String filter, int rows) throws Exception {
        if (!Gui.edt(() -> Gui.current() instanceof PanelCoreManagerMenu)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink1().doClick());
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenu);
        press(Gui.edt(Gui::current), Gui.structure("list.users"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser);
        PanelCoreManagerFollowUser list = (PanelCoreManagerFollowUser) Gui.edt(Gui::current);
        PanelCoreFilterTextField field = Gui.get(list, "panelCoreFilterTextField");
        Gui.run(() -> {
            field.getjTextField().setText(filter);
            field.getjTextField().dispatchEvent(new KeyEvent(field.getjTextField(), KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
        });
        Gui.waitFor(() -> list.getTable().getRowCount() == rows);
        return list;
    }

    private static User storedUser(String login) throws Exception {
        Object store = Gui.get(Gui.start(), "store");
        synchronized (store) {
            for (Object user : ((Map<?, ?>) Gui.get(store, "users")).values()) {
                if (login.equals(((User) user).getLogin())) {
                    return (User) user;
                }
            }
        }
        throw new AssertionError("no user " + login);
    }

    /** Presses the button whose text, tooltip or label (the style moves texts into labels) is the text. */
    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                || text.equals(b.getToolTipText())
                || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null).doClick());
    }

    /** Opens the action cell of the row with that login and presses its button. */
    private static void rowButton(JPTable table, String login, String tooltip) throws Exception {
        Gui.run(() -> {
            int row = -1;
            for (int i = 0; i < table.getRowCount(); i++) {
                row = login.equals(table.getValueAt(i, 1)) ? i : row;
            }
            table.editCellAt(row, table.getColumnCount() - 1);
            Container cell = Gui.find((Container) table.getEditorComponent(), AbstractPanelEditorCell.class, c -> true);
            Gui.find(cell, AbstractButton.class, b -> tooltip.equals(b.getToolTipText())).doClick();
        });
    }

    /** A service of the server in a session of its own. */
    private static <T> T service(String login, String password, Class<T> type) throws Throwable {
        SrmiClient client = new SrmiClient(System.getProperty("srmi.url"));
        client.authenticate(new SrmiAuthorization(login, password));
        return new SrmiServiceFactory(client, ErrorException.class, null).createService(type);
    }

    private static User user(String login) {
        User user = new User();
        user.setLogin(login);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        return user;
    }
}
