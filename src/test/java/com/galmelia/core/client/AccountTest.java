package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.account.PanelCoreManagerAccount;
import com.galmelia.core.client.manager.account.follow.list.PanelCoreFollowAccount;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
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
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J11: the manager's accounts; J12: connecting into one and leaving it. */
class AccountTest {

    private static final String PASSWORD = "pass1";

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void managerCreatesEditsAndRemovesAnAccount() throws Throwable {
        String admin = "t2-" + System.nanoTime() + "-a@x.org";
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        openList(admin, 0);
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink2()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerAccount);
        PanelCoreManagerAccount form = (PanelCoreManagerAccount) Gui.edt(Gui::current);
        PanelCoreChoiceTextField maxUser = Gui.get(form, "maxUser");

        // A maximum of no user is refused under its field; then the account and its admin are created.
        Gui.run(() -> {
            field(form, "login").setText(admin);
            ((PanelCoreChoicePasswordField) get(form, "password")).getjTextField().setText(PASSWORD);
            ((PanelCoreChoicePasswordField) get(form, "rePassword")).getjTextField().setText(PASSWORD);
            maxUser.getjTextField().setText("0");
        });
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.obligatory").equals(maxUser.getjLabelError().getText()));
        Gui.run(() -> maxUser.getjTextField().setText("3"));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowAccount);
        Account account = storedAccount(admin);
        assertEquals(3, account.getMaxUser());
        assertTrue(account.isActivated());
        assertEquals(LocalDate.now().plusDays(30), day(account.getClient().getExpirationDate()));
        assertTrue(storedUser(admin).hasRole(Role.ADMIN));

        // Edit: maximum, expiry date, activated, maintenance.
        PanelCoreFollowAccount list = openList(admin, 1);
        rowButton(list.getTable(), Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() == form && "3".equals(maxUser.getjTextField().getText()));
        PanelCoreChoicePeriod expireDate = Gui.get(form, "expireDate");
        assertEquals(LocalDate.now().plusDays(30), Gui.edt(() -> day(expireDate.getDate())));
        Date later = Date.from(LocalDate.now().plusDays(90).atStartOfDay(ZoneId.systemDefault()).toInstant());
        Gui.run(() -> {
            maxUser.getjTextField().setText("4");
            expireDate.setDate(later);
            ((PanelCoreChoiceCheckBox) get(form, "activated")).getjCheckBox().setSelected(false);
            ((PanelCoreChoiceCheckBox) get(form, "maintenance")).getjCheckBox().setSelected(true);
        });
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowAccount);
        account = storedAccount(admin);
        assertEquals(4, account.getMaxUser());
        assertEquals(later, account.getClient().getExpirationDate());
        assertFalse(account.isActivated());
        assertTrue(account.isMaintenance());
        list = openList(admin, 1);
        JPTable table = list.getTable();
        assertEquals(4, Gui.edt(() -> table.getValueAt(0, 2)));
        assertEquals(false, Gui.edt(() -> table.getValueAt(0, 3)));

        // Remove: the row's button, then yes.
        rowButton(list.getTable(), Gui.structure("delete"));
        Gui.run(() -> ((JButton) get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonYes")).doClick());
        PanelCoreFollowAccount shown = list;
        Gui.waitFor(() -> shown.getTable().getRowCount() == 0);
        assertNull(find(admin));
    }

    @Test
    void managerConnectsIntoAnAccountAndLeavesIt() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        Account created = new Account();
        created.setActivated(true);
        assertTrue(service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).add(created, user(admin)).getMessageKeys().isEmpty());
        assertTrue(service(admin, PASSWORD, UserService.class).add(user(prefix + "u@x.org")).getMessageKeys().isEmpty());
        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        PanelCoreFollowAccount list = openList(admin, 1);

        // The row's connect button: the client account's menu, under its admin, the manager named in the title.
        Gui.run(() -> {
            list.getTable().editCellAt(0, list.getTable().getColumnCount() - 1);
            ((JButton) get(cell(list.getTable()), "jButtonConnect")).doClick();
        });
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
        String title = Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle);
        assertTrue(title.contains(Gui.MANAGER) && title.contains(admin), title);
        assertEquals(storedAccount(admin).getId(), Gui.get(session(), "accountId"));
        press(Gui.edt(Gui::current), Gui.structure("list.users"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowUser
                && ((PanelCoreFollowUser) Gui.current()).getTable().getRowCount() == 2);

        // The treasury button of the message bar leads back to the manager's menu and account.
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonTreasury()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenu
                && !PanelCoreFactory.getInstance().getFrameCoreSwing().getTitle().contains(admin));
        Gui.waitFor(() -> Gui.get(session(), "accountId") == null);
        for (String piece : Gui.structure("manager.title").split("\\{[^}]*\\}")) {
            assertTrue(Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle).contains(piece));
        }
    }

    /** Opens the manager's account list from his menu, filtered by the text. */
    private static PanelCoreFollowAccount openList(String filter, int rows) throws Exception {
        if (!Gui.edt(() -> Gui.current() instanceof PanelCoreManagerMenu)) {
            Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink1()::doClick);
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenu);
        press(Gui.edt(Gui::current), Gui.structure("list.account"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowAccount);
        PanelCoreFollowAccount list = (PanelCoreFollowAccount) Gui.edt(Gui::current);
        PanelCoreFilterTextField field = Gui.get(list, "panelCoreFilterTextField");
        Gui.run(() -> {
            field.getjTextField().setText(filter);
            field.getjTextField().dispatchEvent(new KeyEvent(field.getjTextField(), KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_A, 'a'));
        });
        Gui.waitFor(() -> list.getTable().getRowCount() == rows);
        return list;
    }

    private static Object session() throws Exception {
        Object store = Gui.get(Gui.start(), "store");
        synchronized (store) {
            return ((Map<?, ?>) Gui.get(store, "sessions")).get(SrmiFactory.getSrmiClient().getSessionId());
        }
    }

    private static Account find(String reference) throws Exception {
        Object store = Gui.get(Gui.start(), "store");
        synchronized (store) {
            for (Object account : ((Map<?, ?>) Gui.get(store, "accounts")).values()) {
                if (reference.equals(((Account) account).getReference())) {
                    return (Account) account;
                }
            }
        }
        return null;
    }

    private static Account storedAccount(String reference) throws Exception {
        Account account = find(reference);
        assertTrue(account != null, "no account " + reference);
        return account;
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

    private static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static <T> T get(Object object, String name) {
        try {
            return Gui.get(object, name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    private static javax.swing.JTextField field(Object form, String name) {
        return ((PanelCoreChoiceTextField) get(form, name)).getjTextField();
    }

    /** Presses the button whose text, tooltip or label (the style moves texts into labels) is the text. */
    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                || text.equals(b.getToolTipText())
                || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null).doClick());
    }

    private static AbstractPanelEditorCell<?> cell(JPTable table) {
        return Gui.find((Container) table.getEditorComponent(), AbstractPanelEditorCell.class, c -> true);
    }

    /** Opens the action cell of the first row and presses its button. */
    private static void rowButton(JPTable table, String tooltip) throws Exception {
        Gui.run(() -> {
            table.editCellAt(0, table.getColumnCount() - 1);
            Gui.find(cell(table), AbstractButton.class, b -> tooltip.equals(b.getToolTipText())).doClick();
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
