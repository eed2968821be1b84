/*
 * Creates accounts with chosen client expiry dates through the manager's account service, logs in
 * as their admins, and checks the window title key, which menu and message-bar buttons are
 * enabled, and which panels the factory allows. An account expired yesterday may reach only
 * EXPIRED_PANELS; one expiring today and an unlimited one reach all; a manager forced into an
 * expired account also reaches all. Another test moves an expiry into the past on the server and
 * restarts the one-minute info refresh timer with no initial delay, so the title follows at once.
 * Logins carry System.nanoTime(), so each run makes new accounts.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreButtonGeneralMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Client;
import com.galmelia.core.service.account.AccountService;

import java.text.DateFormat;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J13: the expiry state in the window title, the panels of an expired account, the refresh timer. */
class ExpiryTest {

    /**
     * The panels an expired account may still open; every other PanelCoreEnum value is expected
     * disabled for it.
     */
    private static final List<PanelCoreEnum> EXPIRED_PANELS = List.of(PanelCoreEnum.PanelMenu, PanelCoreEnum.PanelCorePayment,
            PanelCoreEnum.PanelCoreInfoMessageBuy, PanelCoreEnum.PanelCoreInfoMessageOptions,
            PanelCoreEnum.PanelCoreFollowPayment, PanelCoreEnum.PanelCoreExternPaypal);

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void expiredAccountReachesOnlyTheExpiredPanels() throws Throwable {
        String admin = "t2-" + System.nanoTime() + "-a@x.org";
        Date expire = createAccount(admin, LocalDate.now().minusDays(1));
        Gui.home(admin, Gui.PASSWORD);
        // Title arguments are the login and the expiry date formatted with the default locale's
        // DateFormat.
        Gui.assertTitle("account.expired", admin, DateFormat.getDateInstance().format(expire));

        PanelCoreMenu menu = (PanelCoreMenu) Gui.edt(Gui::current);
        // The menu's private map of button to panel, read by field name.
        Map<PanelCoreButtonGeneralMenu, PanelCoreEnum> buttons = Gui.get(menu, "buttons");
        for (Map.Entry<PanelCoreButtonGeneralMenu, PanelCoreEnum> entry : buttons.entrySet()) {
            // Each button is enabled exactly when its panel is in EXPIRED_PANELS; the panel name
            // labels any failure.
            assertEquals(EXPIRED_PANELS.contains(entry.getValue()), Gui.edt(() -> entry.getKey().getjButton().isEnabled()),
                    entry.getValue().name());
        }
        // The follow-user button is present though disabled, so clicking it below tests a disabled
        // button.
        assertTrue(buttons.containsValue(PanelCoreEnum.PanelCoreFollowUser));
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        // All four message-bar buttons must be disabled together; one enabled button fails the
        // check.
        assertFalse(Gui.edt(() -> bar.getjButtonTreasury().isEnabled() || bar.getjButtonLogo().isEnabled()
                || bar.getjButtonNews().isEnabled() || bar.getjButtonSystemState().isEnabled()));

        // Pressing a disabled menu button leaves the menu in place.
        for (Map.Entry<PanelCoreButtonGeneralMenu, PanelCoreEnum> entry : buttons.entrySet()) {
            if (entry.getValue() == PanelCoreEnum.PanelCoreFollowUser) {
                Gui.run(entry.getKey().getjButton()::doClick);
            }
        }
        // A disabled click raises no event to wait for, so a short sleep is taken before checking
        // the menu is still current.
        Thread.sleep(300);
        assertTrue(Gui.edt(() -> Gui.current() == menu));
    }

    @Test
    void infoRefreshesOnTheTimer() throws Throwable {
        String admin = "t2-" + System.nanoTime() + "-a@x.org";
        createAccount(admin, LocalDate.now().plusDays(10));
        Gui.home(admin, Gui.PASSWORD);
        // "10" is the number of days left for an expiry ten days ahead.
        Gui.assertTitle("user.title", admin, "10");
        Timer timer = Gui.get(InfoUserServiceFactory.getInfoUserService(), "refreshInfoTimer");
        // The timer must be running with a delay of 60 * 1000 ms, one minute.
        assertTrue(Gui.edt(() -> timer.isRunning() && timer.getDelay() == 60 * 1000));

        // The manager sets the expiry to yesterday; the next tick of the timer brings it to the title.
        Account account = Gui.storedAccount(admin);
        // The update carries the id, reference, maxUser, activation and a new client with
        // yesterday's expiry; an empty list of message keys means the server accepted it.
        Account changed = new Account();
        changed.setId(account.getId());
        changed.setReference(account.getReference());
        changed.setMaxUser(account.getMaxUser());
        changed.setActivated(true);
        changed.setClient(new Client());
        changed.getClient().setExpirationDate(Gui.date(LocalDate.now().minusDays(1)));
        assertTrue(Gui.service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).update(changed).getMessageKeys().isEmpty());
        Gui.run(() -> {
            // A zero initial delay with restart makes the timer fire almost at once instead of a
            // minute later.
            timer.setInitialDelay(0);
            timer.restart();
        });
        Gui.waitFor(() -> InfoUserServiceFactory.getInfoUserService().isExpired());
        // The title now shows the new date, formatted the same way as in the first test.
        Gui.assertTitle("account.expired", admin, DateFormat.getDateInstance().format(changed.getClient().getExpirationDate()));
    }

    /** Expires today: not expired yet; unlimited: its own title; a manager in an expired account reaches every panel. */
    @Test
    void titleAndPanelsFollowTheExpiryState() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        // An expiry of today must not count as expired: the title uses account.expire.today and
        // every panel stays enabled.
        createAccount(prefix + "today@x.org", LocalDate.now());
        createAccount(prefix + "unlimited@x.org", null);
        createAccount(prefix + "expired@x.org", LocalDate.now().minusDays(3));

        Gui.home(prefix + "today@x.org", Gui.PASSWORD);
        Gui.assertTitle("account.expire.today", prefix + "today@x.org");
        assertAllEnabled();

        Gui.home(prefix + "unlimited@x.org", Gui.PASSWORD);
        Gui.assertTitle("user.title.illimity", prefix + "unlimited@x.org");
        assertAllEnabled();

        Gui.home(prefix + "expired@x.org", Gui.PASSWORD);
        // Every enum value is checked, not just the menu's buttons, against the expired list.
        for (PanelCoreEnum panel : PanelCoreEnum.values()) {
            assertEquals(EXPIRED_PANELS.contains(panel), PanelCoreFactory.getInstance().isEnabled(panel), panel.name());
        }

        Gui.manager();
        long id = Gui.storedAccount(prefix + "expired@x.org").getId();
        // The manager is forced into the expired account on the event thread; the title still says
        // expired, but all panels are open.
        Gui.run(() -> InfoUserServiceFactory.getInfoUserService().forceConnectToAccount(id));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
        Gui.assertTitle("account.expired", prefix + "expired@x.org");
        assertAllEnabled();
    }

    private static void assertAllEnabled() {
        for (PanelCoreEnum panel : PanelCoreEnum.values()) {
            assertTrue(PanelCoreFactory.getInstance().isEnabled(panel), panel.name());
        }
    }

    /** An account (through the manager's service) whose client expires on that day (null: unlimited). */
    private static Date createAccount(String admin, LocalDate expire) throws Throwable {
        Account account = new Account();
        account.setClient(new Client());
        // Gui.date turns the LocalDate into a Date; null leaves the client without an expiry.
        account.getClient().setExpirationDate(expire == null ? null : Gui.date(expire));
        Gui.addAccount(admin, account);
        if (expire == null) {
            // a new account gets the trial; the manager's edit makes it unlimited
            account.setId(Gui.storedAccount(admin).getId());
            account.setReference(admin);
            assertTrue(Gui.service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).update(account).getMessageKeys().isEmpty());
        }
        // The Date set on the client, or null for the unlimited case; callers format it for the
        // title check.
        return account.getClient().getExpirationDate();
    }
}
