package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstractpanel.PanelPaginator;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.user.PanelCoreUser;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.user.FollowUserService;
import com.galmelia.core.service.user.UserService;
import com.progimax.srmi.SrmiAuthorization;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J9: the users of my account; the rule of pagination and ordering of the lists. */
class FollowUserTest {

    private static final String PASSWORD = "pass1";

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void adminAddsEditsAndRemovesUsers() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        createAccount(admin, 10);
        for (String login : new String[] { "c", "d", "e" }) {
            addUser(admin, prefix + login + "@x.org");
        }
        Gui.login(admin, PASSWORD);
        PanelCoreFollowUser list = openList(4);

        // Add through the message bar's second link; passwords that differ come back as a field error.
        Gui.click(PanelCoreFactory.getInstance().getPanelMessage(), Gui.structure("add.user"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreUser);
        PanelCoreUser form = (PanelCoreUser) Gui.edt(Gui::current);
        fill(form, prefix + "b@x.org", PASSWORD, "other");
        press(form, Gui.structure("valid"));
        PanelCoreChoicePasswordField rePassword = Gui.get(form, "rePassword");
        Gui.waitFor(() -> Gui.error("error.re.password").equals(rePassword.getjLabelError().getText()));
        assertTrue(Gui.edt(() -> Gui.current() == form));
        fill(form, prefix + "b@x.org", PASSWORD, PASSWORD);
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() == list && list.getTable().getRowCount() == 5);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("added.successfully"), Gui.message());

        // Edit the row of b: its login becomes b2.
        rowButton(list.getTable(), prefix + "b@x.org", Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreUser
                && ((PanelCoreChoiceTextField) Gui.get(Gui.current(), "login")).getjTextField().getText().equals(prefix + "b@x.org"));
        assertTrue(Gui.edt(() -> Gui.current() == form));
        fill(form, prefix + "b2@x.org", Gui.structure("unchanged.password"), Gui.structure("unchanged.password"));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() == list && logins(list.getTable()).contains(prefix + "b2@x.org"));

        // Remove one (row button, then yes), then the two selected rows.
        rowButton(list.getTable(), prefix + "b2@x.org", Gui.structure("delete"));
        Gui.waitFor(() -> Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jPanelYesNo") instanceof Container
                && ((Container) Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jPanelYesNo")).isVisible());
        clickYes();
        Gui.waitFor(() -> list.getTable().getRowCount() == 4);
        assertFalse(Gui.edt(() -> logins(list.getTable()).contains(prefix + "b2@x.org")));
        Gui.run(() -> {
            List<Object> logins = logins(list.getTable());
            list.getTable().getModel().setValueAt(true, logins.indexOf(prefix + "c@x.org"), 0);
            list.getTable().getModel().setValueAt(true, logins.indexOf(prefix + "d@x.org"), 0);
        });
        Gui.run(() -> {
            try {
                ((JButton) Gui.get(Gui.get(list, "panelCoreManageTable"), "jButtonRemoveSelected")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        clickYes();
        Gui.waitFor(() -> list.getTable().getRowCount() == 2);
        assertEquals(Set.of(admin, prefix + "e@x.org"), new HashSet<>(Gui.edt(() -> logins(list.getTable()))));
        assertEquals(2, service(admin, FollowUserService.class).search(new Paginator(0, 20), "").size());
    }

    /** J9: a double click on a row leaves the session and offers that row's login on the login screen. */
    @Test
    void doubleClickOnARowLogsInAsThatUser() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        createAccount(prefix + "a@x.org", 5);
        addUser(prefix + "a@x.org", prefix + "e@x.org");
        Gui.login(prefix + "a@x.org", PASSWORD);
        PanelCoreFollowUser list = openList(2);
        Gui.run(() -> {
            JPTable table = list.getTable();
            int row = logins(table).indexOf(prefix + "e@x.org");
            table.setRowSelectionInterval(row, row);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    5, table.getCellRect(row, 1, true).y + 5, 2, false, MouseEvent.BUTTON1));
        });
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator
                && (prefix + "e@x.org").equals(((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox().getSelectedItem()));
        Thread.sleep(1500);
        assertEquals(PanelCoreAuthenticator.class, Gui.edt(() -> Gui.current().getClass()));
        assertFalse(Gui.error("error.get").equals(Gui.message()));
        Gui.login(prefix + "e@x.org", PASSWORD);
        Gui.waitFor(() -> InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
                && (prefix + "e@x.org").equals(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().getLogin()));
    }

    /** The server's search: page size, page, order by the login column, filter text, as the list shows them. */
    @Test
    void listsPageSortAndFilterOnTheServer() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        createAccount(admin, 30);
        // Added from u21 down to u00, so that the unsorted order is not the sorted one.
        for (int i = 21; i >= 0; i--) {
            addUser(admin, prefix + String.format("u%02d@x.org", i));
        }
        Gui.login(admin, PASSWORD);
        PanelCoreFollowUser list = openList(20);
        PanelPaginator paginator = Gui.find(list, PanelPaginator.class, p -> true);
        JButton next = Gui.get(paginator, "jButtonNext");
        JButton previous = Gui.get(paginator, "jButtonPrevious");
        assertTrue(Gui.edt(() -> next.isEnabled() && !previous.isEnabled()));

        // Ascending then descending by login (the column header's sort keys).
        Gui.run(() -> list.getTable().getRowSorter().toggleSortOrder(1));
        Gui.waitFor(() -> (prefix + "u00@x.org").equals(list.getTable().getValueAt(1, 1)));
        assertEquals(admin, Gui.edt(() -> list.getTable().getValueAt(0, 1)));
        assertEquals(prefix + "u18@x.org", Gui.edt(() -> list.getTable().getValueAt(19, 1)));
        Gui.run(() -> list.getTable().getRowSorter().toggleSortOrder(1));
        Gui.waitFor(() -> (prefix + "u21@x.org").equals(list.getTable().getValueAt(0, 1)));

        // The second page holds the last three of the descending order.
        Gui.run(next::doClick);
        Gui.waitFor(() -> list.getTable().getRowCount() == 3);
        assertEquals(List.of(prefix + "u01@x.org", prefix + "u00@x.org", admin), Gui.edt(() -> logins(list.getTable())));
        assertTrue(Gui.edt(() -> !next.isEnabled() && previous.isEnabled()));

        // The filter text narrows the rows (one page then).
        PanelCoreFilterTextField filter = Gui.get(list, "panelCoreFilterTextField");
        Gui.run(() -> {
            filter.getjTextField().setText("U1");
            filter.getjTextField().dispatchEvent(new KeyEvent(filter.getjTextField(), KeyEvent.KEY_RELEASED,
                    System.currentTimeMillis(), 0, KeyEvent.VK_1, '1'));
        });
        Gui.waitFor(() -> list.getTable().getRowCount() == 10);
        assertEquals(prefix + "u19@x.org", Gui.edt(() -> list.getTable().getValueAt(0, 1)));
        assertTrue(Gui.edt(() -> !next.isEnabled() && !previous.isEnabled()));
    }

    private static PanelCoreFollowUser openList(int rows) throws Exception {
        // The start help shows once after the first login of the run: its home link leads to the menu.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink1()::doClick);
            Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
        }
        press(Gui.edt(Gui::current), Gui.structure("list.users"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowUser
                && ((PanelCoreFollowUser) Gui.current()).getTable().getRowCount() == rows);
        return (PanelCoreFollowUser) Gui.edt(Gui::current);
    }

    /** Presses the button whose text, tooltip or label (the style moves texts into labels) is the text. */
    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                || text.equals(b.getToolTipText())
                || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null).doClick());
    }

    private static void fill(PanelCoreUser form, String login, String password, String rePassword) throws Exception {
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

    private static List<Object> logins(JPTable table) {
        List<Object> logins = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            logins.add(table.getValueAt(i, 1));
        }
        return logins;
    }

    /** Opens the action cell of the row with that login and presses its button. */
    private static void rowButton(JPTable table, String login, String tooltip) throws Exception {
        Gui.run(() -> {
            table.editCellAt(logins(table).indexOf(login), table.getColumnCount() - 1);
            Container cell = Gui.find((Container) table.getEditorComponent(), AbstractPanelEditorCell.class, c -> true);
            Gui.find(cell, AbstractButton.class, b -> tooltip.equals(b.getToolTipText())).doClick();
        });
    }

    private static void clickYes() throws Exception {
        Gui.run(() -> {
            try {
                ((JButton) Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonYes")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /** A service of the server in a session of its own, logged in as login. */
    private static <T> T service(String login, Class<T> type) throws Throwable {
        SrmiClient client = new SrmiClient(System.getProperty("srmi.url"));
        client.authenticate(new SrmiAuthorization(login, login.equals(Gui.MANAGER) ? Gui.MANAGER_PASSWORD : PASSWORD));
        return new SrmiServiceFactory(client, ErrorException.class, null).createService(type);
    }

    private static void createAccount(String admin, int maxUser) throws Throwable {
        Account account = new Account();
        account.setActivated(true);
        account.setMaxUser(maxUser);
        assertTrue(service(Gui.MANAGER, AccountService.class).add(account, user(admin)).getMessageKeys().isEmpty());
    }

    private static void addUser(String admin, String login) throws Throwable {
        assertTrue(service(admin, UserService.class).add(user(login)).getMessageKeys().isEmpty());
    }

    private static User user(String login) {
        User user = new User();
        user.setLogin(login);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        return user;
    }
}
