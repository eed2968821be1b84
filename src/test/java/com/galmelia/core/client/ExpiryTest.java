package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreButtonGeneralMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Client;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;
import com.progimax.srmi.SrmiAuthorization;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.text.DateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.Timer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J13: the expiry state in the window title, the panels of an expired account, the refresh timer. */
class ExpiryTest {

    private static final String PASSWORD = "pass1";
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
        openMenu(admin);
        assertTitle("account.expired", admin, DateFormat.getDateInstance().format(expire));

        PanelCoreMenu menu = (PanelCoreMenu) Gui.edt(Gui::current);
        Map<PanelCoreButtonGeneralMenu, PanelCoreEnum> buttons = Gui.get(menu, "buttons");
        for (Map.Entry<PanelCoreButtonGeneralMenu, PanelCoreEnum> entry : buttons.entrySet()) {
            assertEquals(EXPIRED_PANELS.contains(entry.getValue()), Gui.edt(() -> entry.getKey().getjButton().isEnabled()),
                    entry.getValue().name());
        }
        assertTrue(buttons.containsValue(PanelCoreEnum.PanelCoreFollowUser));
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        assertFalse(Gui.edt(() -> bar.getjButtonTreasury().isEnabled() || bar.getjButtonLogo().isEnabled()
                || bar.getjButtonNews().isEnabled() || bar.getjButtonSystemState().isEnabled()));

        // Pressing a disabled menu button leaves the menu in place.
        for (Map.Entry<PanelCoreButtonGeneralMenu, PanelCoreEnum> entry : buttons.entrySet()) {
            if (entry.getValue() == PanelCoreEnum.PanelCoreFollowUser) {
                Gui.run(entry.getKey().getjButton()::doClick);
            }
        }
        Thread.sleep(300);
        assertTrue(Gui.edt(() -> Gui.current() == menu));
    }

    @Test
    void infoRefreshesOnTheTimer() throws Throwable {
        String admin = "t2-" + System.nanoTime() + "-a@x.org";
        createAccount(admin, LocalDate.now().plusDays(10));
        openMenu(admin);
        assertTitle("user.title", admin, "10");
        Timer timer = Gui.get(InfoUserServiceFactory.getInfoUserService(), "refreshInfoTimer");
        assertTrue(Gui.edt(() -> timer.isRunning() && timer.getDelay() == 60 * 1000));

        // The manager sets the expiry to yesterday; the next tick of the timer brings it to the title.
        Account account = find(admin);
        Account changed = new Account();
        changed.setId(account.getId());
        changed.setReference(account.getReference());
        changed.setMaxUser(account.getMaxUser());
        changed.setActivated(true);
        changed.setClient(client(LocalDate.now().minusDays(1)));
        assertTrue(service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).update(changed).getMessageKeys().isEmpty());
        Gui.run(() -> {
            timer.setInitialDelay(0);
            timer.restart();
        });
        Gui.waitFor(() -> InfoUserServiceFactory.getInfoUserService().isExpired());
        assertTitle("account.expired", admin, DateFormat.getDateInstance().format(changed.getClient().getExpirationDate()));
    }

    /** Expires today: not expired yet; unlimited: its own title; a manager in an expired account reaches every panel. */
    @Test
    void titleAndPanelsFollowTheExpiryState() throws Throwable {
        String prefix = "t2-" + System.nanoTime() + "-";
        createAccount(prefix + "today@x.org", LocalDate.now());
        createAccount(prefix + "unlimited@x.org", null);
        createAccount(prefix + "expired@x.org", LocalDate.now().minusDays(3));

        openMenu(prefix + "today@x.org");
        assertTitle("account.expire.today", prefix + "today@x.org");
        assertAllEnabled();

        openMenu(prefix + "unlimited@x.org");
        assertTitle("user.title.illimity", prefix + "unlimited@x.org");
        assertAllEnabled();

        openMenu(prefix + "expired@x.org");
        for (PanelCoreEnum panel : PanelCoreEnum.values()) {
            assertEquals(EXPIRED_PANELS.contains(panel), PanelCoreFactory.getInstance().isEnabled(panel), panel.name());
        }

        Gui.login(Gui.MANAGER, Gui.MANAGER_PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof com.galmelia.core.client.panelutil.PanelCoreManagerMenu);
        long id = find(prefix + "expired@x.org").getId();
        Gui.run(() -> InfoUserServiceFactory.getInfoUserService().forceConnectToAccount(id));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
        assertTitle("account.expired", prefix + "expired@x.org");
        assertAllEnabled();
    }

    private static void assertAllEnabled() {
        for (PanelCoreEnum panel : PanelCoreEnum.values()) {
            assertTrue(PanelCoreFactory.getInstance().isEnabled(panel), panel.name());
        }
    }

    /** The title holds every fixed piece of the bundle text and the values. */
    private static void assertTitle(String key, String... values) throws Exception {
        String title = Gui.edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle);
        for (String piece : Gui.structure(key).split("\\{[^}]*\\}")) {
            assertTrue(title.contains(piece), title + " / " + key);
        }
        for (String value : values) {
            assertTrue(title.contains(value), title + " / " + value);
        }
    }

    /** Logs in and reaches the menu (the start help shows once after the first login of the run). */
    private static void openMenu(String login) throws Exception {
        Gui.login(login, PASSWORD);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink1()::doClick);
            Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenu);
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
        throw new AssertionError("no account " + reference);
    }

    private static Client client(LocalDate expire) {
        Client client = new Client();
        client.setExpirationDate(expire == null ? null : Date.from(expire.atStartOfDay(ZoneId.systemDefault()).toInstant()));
        return client;
    }

    /** An account (through the manager's service) whose client expires on that day (null: unlimited). */
    private static Date createAccount(String admin, LocalDate expire) throws Throwable {
        Account account = new Account();
        account.setActivated(true);
        account.setClient(client(expire));
        User user = new User();
        user.setLogin(admin);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        assertTrue(service(Gui.MANAGER, Gui.MANAGER_PASSWORD, AccountService.class).add(account, user).getMessageKeys().isEmpty());
        return account.getClient().getExpirationDate();
    }

    /** A service of the server in a session of its own. */
    private static <T> T service(String login, String password, Class<T> type) throws Throwable {
        SrmiClient client = new SrmiClient(System.getProperty("srmi.url"));
        client.authenticate(new SrmiAuthorization(login, password));
        return new SrmiServiceFactory(client, ErrorException.class, null).createService(type);
    }
}
