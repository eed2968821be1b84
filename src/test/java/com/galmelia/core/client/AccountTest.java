/*
 * Drives the Swing client end to end as the manager: it creates, edits and removes an account
 * through the account form and list, connects into a client account and comes back to the
 * manager's own menu, and sorts the list by the maintenance flag. Each test makes its logins
 * unique with System.nanoTime, filters the list by them, and checks both what the screens show and
 * what the server stored, read back through Gui. Components are changed through Gui.run and read
 * through Gui.edt, and steps wait with Gui.waitFor before going on.
 */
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
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;

import java.awt.Container;
import java.time.LocalDate;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J11: the manager's accounts; J12: connecting into one and leaving it. */
class AccountTest {

    /**
     * Starts the client once for the whole class; each test then logs in as manager itself through
     * Gui.manager.
     */
    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void managerCreatesEditsAndRemovesAnAccount() throws Throwable {
        // The nanoTime part keeps this login apart from accounts left by earlier runs, so the list
        // filtered by it starts with 0 rows.
        String admin = "t2-" + System.nanoTime() + "-a@x.org";
        Gui.manager();
        openList(admin, 0);
        // jButtonLink2 of the message panel leads from the list to the account form, which the
        // next wait checks.
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink2()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerAccount);
        PanelCoreManagerAccount form = (PanelCoreManagerAccount) Gui.edt(Gui::current);
        // Kept so the maximum can be rewritten after the refused submission without filling the
        // form again.
        JTextField maxUser = Gui.field(form, "maxUser");

        // A maximum of no user is refused under its field; then the account, with the expiry date
        // chosen in the form, and its admin are created.
        Gui.fill(form, "login", admin, "password", Gui.PASSWORD, "rePassword", Gui.PASSWORD, "maxUser", "0");
        Gui.click(form, Gui.structure("valid"));
        // A maximum of 0 is reported with the same obligatory message as an empty field, shown
        // under maxUser.
        Gui.waitFor(() -> Gui.error("error.obligatory").equals(Gui.fieldError(form, "maxUser")));
        PanelCoreChoicePeriod expireDate = Gui.get(form, "expireDate");
        // Login and passwords stay as filled, so only the maximum and the expiry change before the
        // second submission.
        Gui.run(() -> {
            maxUser.setText("3");
            expireDate.setDate(Gui.date(LocalDate.now().plusDays(60)));
        });
        // clickTo submits and waits for the account list, so the stored account can be read right
        // after.
        Gui.clickTo(form, "valid", PanelCoreFollowAccount.class);
        Account account = Gui.storedAccount(admin);
        assertEquals(3, account.getMaxUser());
        assertTrue(account.isActivated());
        // Creation is checked by calendar day through Gui.day, whereas the edit below compares the
        // exact Date it set.
        assertEquals(LocalDate.now().plusDays(60), Gui.day(account.getClient().getExpirationDate()));
        // The login given in the form becomes a user holding the ADMIN role.
        assertTrue(Gui.storedUser(admin).hasRole(Role.ADMIN));

        // Edit: maximum, expiry date, activated, maintenance.
        PanelCoreFollowAccount list = openList(admin, 1);
        // Presses the set button in the row whose column 1 holds the admin login, which reopens
        // the same form instance.
        Gui.rowButton(list.getTable(), 1, admin, Gui.structure("set"));
        // Waiting for the stored maximum 3 to show keeps the edits below from running before the
        // form has loaded the account.
        Gui.waitFor(() -> Gui.current() == form && "3".equals(maxUser.getText()));
        assertEquals(LocalDate.now().plusDays(60), Gui.edt(() -> Gui.day(expireDate.getDate())));
        Date later = Gui.date(LocalDate.now().plusDays(90));
        Gui.run(() -> {
            maxUser.setText("4");
            expireDate.setDate(later);
            ((PanelCoreChoiceCheckBox) Gui.get(form, "activated")).getjCheckBox().setSelected(false);
            ((PanelCoreChoiceCheckBox) Gui.get(form, "maintenance")).getjCheckBox().setSelected(true);
        });
        Gui.clickTo(form, "valid", PanelCoreFollowAccount.class);
        account = Gui.storedAccount(admin);
        assertEquals(4, account.getMaxUser());
        // The edited expiry is stored as the exact Date chosen, not just its day.
        assertEquals(later, account.getClient().getExpirationDate());
        assertFalse(account.isActivated());
        assertTrue(account.isMaintenance());
        list = openList(admin, 1);
        JPTable table = list.getTable();
        // Column 2 shows the maximum and column 3 the activated flag, read on the event thread.
        assertEquals(4, Gui.edt(() -> table.getValueAt(0, 2)));
        assertEquals(false, Gui.edt(() -> table.getValueAt(0, 3)));

        // Remove: the row's button, then yes.
        Gui.rowButton(table, 1, admin, Gui.structure("delete"));
        // The removal goes ahead only once the confirmation is answered yes; the list then empties
        // and the server no longer finds the account.
        Gui.yes();
        Gui.waitFor(() -> table.getRowCount() == 0);
        assertNull(Gui.storedAccount(admin));
    }

    @Test
    void managerConnectsIntoAnAccountAndLeavesIt() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        String admin = prefix + "a@x.org";
        // Seeds an account for this admin login straight on the server, then a second user, so the
        // account's user list should hold two rows.
        Gui.addAccount(admin, new Account());
        Gui.addUser(admin, prefix + "u@x.org");
        Gui.manager();
        PanelCoreFollowAccount list = openList(admin, 1);

        // The row's connect button: the client account's menu, under its admin, the manager named in the title.
        Gui.run(() -> {
            // Starting an edit on the last column makes its cell editor live, so the connect
            // button inside it can be found and clicked.
            list.getTable().editCellAt(0, list.getTable().getColumnCount() - 1);
            Container cell = Gui.find((Container) list.getTable().getEditorComponent(), AbstractPanelEditorCell.class, c -> true);
            ((JButton) Gui.get(cell, "jButtonConnect")).doClick();
        });
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
        String title = Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle);
        // The frame title then names both the manager and the client admin.
        assertTrue(title.contains(Gui.MANAGER) && title.contains(admin), title);
        // The session's accountId now holds the id of the connected account.
        assertEquals(Gui.storedAccount(admin).getId(), Gui.get(Gui.session(), "accountId"));
        Gui.click(Gui.edt(Gui::current), Gui.structure("list.users"));
        // Two rows: the seeded admin and the added user.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreFollowUser
                && ((PanelCoreFollowUser) Gui.current()).getTable().getRowCount() == 2);

        // The treasury button of the message bar leads back to the manager's menu and account.
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonTreasury()::doClick);
        // The admin's login leaving the title marks the return to the manager.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenu
                && !PanelCoreFactory.getInstance().getFrameCoreSwing().getTitle().contains(admin));
        // Leaving clears accountId from the session.
        Gui.waitFor(() -> Gui.get(Gui.session(), "accountId") == null);
        Gui.assertTitle("manager.title");
    }

    /** The maintenance column sorts the accounts by their maintenance flag. */
    @Test
    void managerSortsAccountsByMaintenance() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        // Only the a account is in maintenance, so column 4 tells the two rows apart.
        Account inMaintenance = new Account();
        inMaintenance.setMaintenance(true);
        Gui.addAccount(prefix + "a@x.org", inMaintenance);
        Gui.addAccount(prefix + "b@x.org", new Account());
        Gui.manager();
        // Before any sort, row 0 holds the a login.
        JPTable table = openList(prefix, 2).getTable();
        assertEquals(prefix + "a@x.org", Gui.edt(() -> table.getValueAt(0, 1)));
        // The first toggle sorts column 4 ascending, false before true, so the b account comes
        // first.
        Gui.run(() -> table.getRowSorter().toggleSortOrder(4));
        Gui.waitFor(() -> (prefix + "b@x.org").equals(table.getValueAt(0, 1)));
        // The second toggle reverses the order, bringing the a account, with true in column 4,
        // back to row 0.
        Gui.run(() -> table.getRowSorter().toggleSortOrder(4));
        Gui.waitFor(() -> (prefix + "a@x.org").equals(table.getValueAt(0, 1)) && Boolean.TRUE.equals(table.getValueAt(0, 4)));
    }

    /** Opens the manager's account list from his menu, filtered by the text. */
    private static PanelCoreFollowAccount openList(String filter, int rows) throws Exception {
        // Opens the list from the menu entry list.account, filtered by the text, with the number
        // of rows it should then show.
        return Gui.openList("list.account", PanelCoreFollowAccount.class, filter, rows);
    }
}
