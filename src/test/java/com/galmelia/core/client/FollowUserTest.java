/*
 * Tests the list of users in the logged-in admin's account: adding through the message bar with a
 * mismatched then a matching password, editing a login, removing one row then two ticked rows, a
 * declined remove of ticked rows, a double click that logs in as another user, and paging, sorting
 * and filtering done by the server. Each test makes a fresh account with its own maxUser cap and
 * nanoTime-prefixed logins, adds users, logs in and opens the list through openList, which expects
 * a given row count. Column 0 holds the tick box and column 1 the login; the admin is always one
 * of the rows.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstractpanel.PanelPaginator;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.user.PanelCoreUser;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.service.user.FollowUserService;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J9: the users of my account; the rule of pagination and ordering of the lists. */
class FollowUserTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void adminAddsEditsAndRemovesUsers() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        // maxUser 10 leaves room for the admin and the four users this test adds.
        createAccount(admin, 10);
        for (String login : new String[] { "c", "d", "e" }) {
            Gui.addUser(admin, prefix + login + "@x.org");
        }
        Gui.home(admin, Gui.PASSWORD);
        // Four rows: the admin plus c, d and e.
        PanelCoreFollowUser list = openList(4);

        // Add through the message bar's second link; passwords that differ come back as a field error.
        PanelCoreUser form = Gui.clickTo(PanelCoreFactory.getInstance().getPanelMessage(), "add.user", PanelCoreUser.class);
        // Gui.fill takes pairs of field name and value.
        Gui.fill(form, "login", prefix + "b@x.org", "password", Gui.PASSWORD, "rePassword", "other");
        Gui.click(form, Gui.structure("valid"));
        // Mismatched passwords keep the same form on screen with error.re.password under
        // rePassword.
        Gui.waitFor(() -> Gui.error("error.re.password").equals(Gui.fieldError(form, "rePassword")));
        assertTrue(Gui.edt(() -> Gui.current() == form));
        Gui.fill(form, "login", prefix + "b@x.org", "password", Gui.PASSWORD, "rePassword", Gui.PASSWORD);
        Gui.click(form, Gui.structure("valid"));
        // Saving goes back to the same list instance, now with five rows, and shows
        // added.successfully.
        Gui.waitFor(() -> Gui.current() == list && list.getTable().getRowCount() == 5);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("added.successfully"), Gui.message());

        // Edit the row of b: its login becomes b2.
        Gui.rowButton(list.getTable(), 1, prefix + "b@x.org", Gui.structure("set"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreUser && Gui.field(Gui.current(), "login").getText().equals(prefix + "b@x.org"));
        // The edit opens the same form instance used for adding, filled with b's login.
        assertTrue(Gui.edt(() -> Gui.current() == form));
        String unchanged = Gui.structure("unchanged.password");
        // The text of unchanged.password goes into both password fields while only the login
        // changes.
        Gui.fill(form, "login", prefix + "b2@x.org", "password", unchanged, "rePassword", unchanged);
        Gui.click(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() == list && logins(list.getTable()).contains(prefix + "b2@x.org"));

        // Remove one (row button, then yes), then the two selected rows.
        Gui.rowButton(list.getTable(), 1, prefix + "b2@x.org", Gui.structure("delete"));
        Gui.yes();
        Gui.waitFor(() -> list.getTable().getRowCount() == 4);
        assertFalse(Gui.edt(() -> logins(list.getTable()).contains(prefix + "b2@x.org")));
        Gui.run(() -> {
            List<Object> logins = logins(list.getTable());
            // The tick box column is set for c and d at the indexes where their logins sit in the
            // table.
            list.getTable().getModel().setValueAt(true, logins.indexOf(prefix + "c@x.org"), 0);
            list.getTable().getModel().setValueAt(true, logins.indexOf(prefix + "d@x.org"), 0);
        });
        // The remove-selected button sits in the private panelCoreManageTable and is reached by
        // field names.
        Gui.run(() -> ((JButton) Gui.get(Gui.get(list, "panelCoreManageTable"), "jButtonRemoveSelected")).doClick());
        Gui.yes();
        Gui.waitFor(() -> list.getTable().getRowCount() == 2);
        // Only the admin and e remain, and the server's own search with page 0, size 20 and an
        // empty filter agrees with two.
        assertEquals(Set.of(admin, prefix + "e@x.org"), new HashSet<>(Gui.edt(() -> logins(list.getTable()))));
        assertEquals(2, Gui.service(admin, Gui.PASSWORD, FollowUserService.class).search(new Paginator(0, 20), "").size());
    }

    /** J9: a remove of the selected rows answered no leaves the next single remove to its own row. */
    @Test
    void declinedRemoveOfSelectedRowsLeavesTheSingleRemoveToItsRow() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        createAccount(admin, 5);
        for (String login : new String[] { "c", "e" }) {
            Gui.addUser(admin, prefix + login + "@x.org");
        }
        Gui.home(admin, Gui.PASSWORD);
        PanelCoreFollowUser list = openList(3);
        // c is ticked, but the remove below is answered no, so it must stay.
        Gui.run(() -> list.getTable().getModel().setValueAt(true, logins(list.getTable()).indexOf(prefix + "c@x.org"), 0));
        Gui.run(() -> ((JButton) Gui.get(Gui.get(list, "panelCoreManageTable"), "jButtonRemoveSelected")).doClick());
        // Waits for the yes/no panel of the message bar before answering no.
        Gui.waitFor(() -> Gui.<JPanel>get(PanelCoreFactory.getInstance().getPanelMessage(), "jPanelYesNo").isShowing());
        Gui.click(PanelCoreFactory.getInstance().getPanelMessage(), Gui.structure("no"));
        // The following single delete on e must remove only e; c, though still ticked, stays.
        Gui.rowButton(list.getTable(), 1, prefix + "e@x.org", Gui.structure("delete"));
        Gui.yes();
        Gui.waitFor(() -> list.getTable().getRowCount() == 2);
        assertEquals(Set.of(admin, prefix + "c@x.org"), new HashSet<>(Gui.edt(() -> logins(list.getTable()))));
    }

    /** J9: a double click on a row leaves the session and offers that row's login on the login screen. */
    @Test
    void doubleClickOnARowLogsInAsThatUser() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        createAccount(prefix + "a@x.org", 5);
        Gui.addUser(prefix + "a@x.org", prefix + "e@x.org");
        Gui.home(prefix + "a@x.org", Gui.PASSWORD);
        PanelCoreFollowUser list = openList(2);
        Gui.doubleClick(list.getTable(), Gui.edt(() -> logins(list.getTable()).indexOf(prefix + "e@x.org")));
        // The login screen must appear with e's login selected in its combo box.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator
                && (prefix + "e@x.org").equals(((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox().getSelectedItem()));
        // After 1.5 s the login screen must still be current and error.get not shown, which would
        // catch a later switch or failed load.
        Thread.sleep(1500);
        assertEquals(PanelCoreAuthenticator.class, Gui.edt(() -> Gui.current().getClass()));
        assertFalse(Gui.error("error.get").equals(Gui.message()));
        // Logging in with e's password must make e the current user.
        Gui.login(prefix + "e@x.org", Gui.PASSWORD);
        Gui.waitFor(() -> InfoUserServiceFactory.getInfoUserService().getCurrentInfo() != null
                && (prefix + "e@x.org").equals(InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getUser().getLogin()));
    }

    /** The server's search: page size, page, order by the login column, filter text, as the list shows them. */
    @Test
    void listsPageSortAndFilterOnTheServer() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        // maxUser 30 covers the admin and the 22 users u00 to u21, 23 rows in all.
        createAccount(admin, 30);
        // Added from u21 down to u00, so that the unsorted order is not the sorted one.
        for (int i = 21; i >= 0; i--) {
            Gui.addUser(admin, prefix + String.format("u%02d@x.org", i));
        }
        Gui.home(admin, Gui.PASSWORD);
        // The first page shows 20 of 23 rows, so next is enabled and previous is not.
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
        // A second toggle sorts descending, putting u21 first.
        Gui.run(() -> list.getTable().getRowSorter().toggleSortOrder(1));
        Gui.waitFor(() -> (prefix + "u21@x.org").equals(list.getTable().getValueAt(0, 1)));

        // The second page holds the last three of the descending order.
        Gui.run(next::doClick);
        // The second page holds 23 - 20 = 3 rows: u01, u00 and the admin last.
        Gui.waitFor(() -> list.getTable().getRowCount() == 3);
        assertEquals(List.of(prefix + "u01@x.org", prefix + "u00@x.org", admin), Gui.edt(() -> logins(list.getTable())));
        assertTrue(Gui.edt(() -> !next.isEnabled() && previous.isEnabled()));

        // The filter text narrows the rows (one page then).
        Gui.type(Gui.field(list, "panelCoreFilterTextField"), "U1");
        Gui.waitFor(() -> list.getTable().getRowCount() == 10);
        assertEquals(prefix + "u19@x.org", Gui.edt(() -> list.getTable().getValueAt(0, 1)));
        assertTrue(Gui.edt(() -> !next.isEnabled() && !previous.isEnabled()));
    }

    private static PanelCoreFollowUser openList(int rows) throws Exception {
        // Opens the list through the list.users entry and waits for the given number of rows.
        return Gui.openList("list.users", PanelCoreFollowUser.class, null, rows);
    }

    private static List<Object> logins(JPTable table) {
        List<Object> logins = new ArrayList<>();
        for (int i = 0; i < table.getRowCount(); i++) {
            // Logins are read through the table's view, so the order follows any sort in place.
            logins.add(table.getValueAt(i, 1));
        }
        return logins;
    }

    private static void createAccount(String admin, int maxUser) throws Throwable {
        Account account = new Account();
        // maxUser is the only field set; it caps how many users the account can hold.
        account.setMaxUser(maxUser);
        Gui.addAccount(admin, account);
    }
}
