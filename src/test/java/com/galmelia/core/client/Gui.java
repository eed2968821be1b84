package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.MainPanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.user.UserService;
import com.progimax.srmi.SrmiAuthorization;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test support: one server stand-in on a free loopback port and one client started through Main, shared
 * by every test of the run, with helpers to reach the real panels on the event thread.
 */
public final class Gui {

    public static final String MANAGER = "boss";
    public static final String MANAGER_PASSWORD = "secret";
    /** The password of the users the helpers create. */
    public static final String PASSWORD = "pass1";

    private static ServerMain server;

    private Gui() {
    }

    /** Starts the server and the client once; later calls return the same server. */
    public static synchronized ServerMain start() throws Exception {
        if (server == null) {
            File home = Files.createTempDirectory("galmelia-home").toFile();
            System.setProperty("user.home", home.getAbsolutePath());
            server = new ServerMain(MANAGER, MANAGER_PASSWORD);
            server.start(0);
            System.setProperty("srmi.url", "http://localhost:" + server.getPort() + "/srmi");
            Main.main(new String[0]);
            waitFor(() -> PanelCoreFactory.getInstance().getFrameCoreSwing() != null
                    && PanelCoreFactory.getInstance().getFrameCoreSwing().isShowing());
        }
        return server;
    }

    /** Calls the callable on the event thread (at once when already on it) and gives its result. */
    public static <T> T edt(Callable<T> callable) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return callable.call();
        }
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> error = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(callable.call());
            } catch (Exception ex) {
                error.set(ex);
            }
        });
        if (error.get() != null) {
            throw error.get();
        }
        return result.get();
    }

    public static void run(Runnable runnable) throws Exception {
        SwingUtilities.invokeAndWait(runnable);
    }

    /** Waits (up to 10 s) until the condition, read on the event thread, holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!Boolean.TRUE.equals(edt(condition))) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            Thread.sleep(50);
        }
    }

    /** A field of the object or of one of its superclasses, private ones too. */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object object, String name) {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            } catch (IllegalAccessException ex) {
                throw new IllegalStateException(ex);
            }
        }
        throw new IllegalArgumentException("no field " + name);
    }

    public static JPanel current() {
        return PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
    }

    /** The text of the message bar. */
    public static String message() throws Exception {
        return edt(() -> get(PanelCoreFactory.getInstance().getPanelMessage(), "message"));
    }

    public static String structure(String key) {
        return MessageFactory.getMessageService().getBundleStructure(key);
    }

    public static String error(String key) {
        return MessageFactory.getMessageService().getBundleError(key);
    }

    /** The first component under the container of that type that the predicate accepts. */
    public static <T extends Component> T find(Container container, Class<T> type, Predicate<T> predicate) {
        for (Component component : container.getComponents()) {
            if (type.isInstance(component) && predicate.test(type.cast(component))) {
                return type.cast(component);
            }
            if (component instanceof Container) {
                T found = find((Container) component, type, predicate);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the showing button whose text or inner label (any case), or tooltip, is the text. */
    public static void click(Container container, String text) throws Exception {
        run(() -> {
            AbstractButton button = find(container, AbstractButton.class, b -> b.isShowing() && (text.equalsIgnoreCase(b.getText())
                    || text.equals(b.getToolTipText()) || find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null));
            if (button == null) {
                throw new AssertionError("no button " + text);
            }
            button.doClick();
        });
    }

    /** Clicks the container's button named by the key and gives the panel of that type once it shows. */
    public static <T extends JPanel> T clickTo(Container container, String key, Class<T> type) throws Exception {
        click(container, structure(key));
        waitFor(() -> type.isInstance(current()));
        return type.cast(edt(Gui::current));
    }

    /** Waits for the message bar's question and answers yes. */
    public static void yes() throws Exception {
        PanelCoreMessage bar = PanelCoreFactory.getInstance().getPanelMessage();
        waitFor(() -> Gui.<JPanel>get(bar, "jPanelYesNo").isShowing());
        click(bar, structure("yes"));
    }

    /** Logs out (lock button) when logged in, then logs in through the login screen's fields and button. */
    public static void login(String login, String password) throws Exception {
        logout();
        run(() -> {
            Object panel = current();
            ((PanelCoreChoiceComboBox) get(panel, "fieldLogin")).getjComboBox().setSelectedItem(login);
            ((PanelCoreChoicePasswordField) get(panel, "fieldPassword")).getjTextField().setText(password);
            ((AbstractButton) get(panel, "jButtonConnexion")).doClick();
        });
    }

    /** Presses the message bar's lock button unless the login screen shows, and waits for it. */
    public static void logout() throws Exception {
        if (!edt(() -> current() instanceof PanelCoreAuthenticator)) {
            run(() -> ((AbstractButton) get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonLock")).doClick());
        }
        waitFor(() -> current() instanceof PanelCoreAuthenticator);
    }

    /** Logs in from a blank message bar and waits for the refusal (error.authentificate). */
    public static void refused(String login, String password) throws Exception {
        run(() -> MessageFactory.getMessageService().showMessageString(""));
        login(login, password);
        waitFor(() -> error("error.authentificate").equals(message()));
    }

    /** Logs the manager in and waits for his menu. */
    public static void manager() throws Exception {
        login(MANAGER, MANAGER_PASSWORD);
        waitFor(() -> current() instanceof PanelCoreManagerMenuImpl);
    }

    /** Logs a user in and waits for her menu, leaving the start help (shown once, after the run's first login). */
    public static void home(String login, String password) throws Exception {
        login(login, password);
        waitFor(() -> current() instanceof PanelCoreMenuImpl || current() instanceof PanelCoreHelp);
        if (edt(() -> current() instanceof PanelCoreHelp)) {
            click(edt(Gui::current), structure("exited"));
        }
        waitFor(() -> current() instanceof PanelCoreMenuImpl);
    }

    /** Goes to a menu if elsewhere, opens the key's list, types the filter (if any) and waits for the rows. */
    public static <T extends JPanel> T openList(String key, Class<T> type, String filter, int rows) throws Exception {
        if (!edt(() -> current() instanceof MainPanelCoreMenu)) {
            run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLink1()::doClick);
            waitFor(() -> current() instanceof MainPanelCoreMenu);
        }
        T list = clickTo(edt(Gui::current), key, type);
        if (filter != null) {
            type(field(list, "panelCoreFilterTextField"), filter);
        }
        JTable table = edt(() -> find(list, JTable.class, t -> true));
        waitFor(() -> table.getRowCount() == rows);
        return list;
    }

    /** The text field of the form's choice field of that name (a text, password, entity or filter field). */
    public static JTextField field(Object form, String name) {
        return call(get(form, name), "getjTextField");
    }

    /** The error text under the form's choice field of that name. */
    public static String fieldError(Object form, String name) {
        return Gui.<JLabel>call(get(form, name), "getjLabelError").getText();
    }

    /** Presses the save button of the form's save bar. */
    public static void save(Object form) throws Exception {
        run(() -> ((AbstractButton) get(get(form, "panelCoreSaveLinkNext"), "jButtonSave")).doClick());
    }

    /** Sets the texts of the form's fields, given as name, text, name, text... */
    public static void fill(Object form, String... namesAndTexts) throws Exception {
        run(() -> {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                field(form, namesAndTexts[i]).setText(namesAndTexts[i + 1]);
            }
        });
    }

    /** Types the text as a user does: the field's key listeners see a key release. */
    public static void type(JTextField field, String text) throws Exception {
        run(() -> {
            field.setText(text);
            KeyEvent key = new KeyEvent(field, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, 'A');
            for (KeyListener listener : field.getKeyListeners()) {
                listener.keyReleased(key);
            }
        });
    }

    /** Presses the button of that tooltip in the action cell of the row whose cell in the column holds the value. */
    public static void rowButton(JTable table, int column, Object value, String tooltip) throws Exception {
        run(() -> {
            int row = 0;
            while (row < table.getRowCount() && !value.equals(table.getValueAt(row, column))) {
                row++;
            }
            AbstractButton button = !table.editCellAt(row, table.getColumnCount() - 1) ? null
                    : find((Container) table.getEditorComponent(), AbstractButton.class, b -> tooltip.equals(b.getToolTipText()));
            if (button == null) {
                throw new AssertionError("no row button " + tooltip + " for " + value);
            }
            button.doClick();
        });
    }

    /** Selects the row and double-clicks it. */
    public static void doubleClick(JTable table, int row) throws Exception {
        run(() -> {
            table.setRowSelectionInterval(row, row);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    5, table.getCellRect(row, 1, true).y + 5, 2, false, MouseEvent.BUTTON1));
        });
    }

    /** Asserts that the window title holds every fixed piece of the bundle text and the values. */
    public static void assertTitle(String key, String... values) throws Exception {
        String title = edt(PanelCoreFactory.getInstance().getFrameCoreSwing()::getTitle);
        for (String piece : structure(key).split("\\{[^}]*\\}")) {
            assertTrue(title.contains(piece), title + " / " + key);
        }
        for (String value : values) {
            assertTrue(title.contains(value), title + " / " + value);
        }
    }

    /** The server stand-in's store (lock it while reading its maps). */
    public static Object store() throws Exception {
        return get(start(), "store");
    }

    /** The client's session in the store, or null. */
    public static Object session() throws Exception {
        Object store = store();
        synchronized (store) {
            return ((Map<?, ?>) get(store, "sessions")).get(SrmiFactory.getSrmiClient().getSessionId());
        }
    }

    /** The account of that reference as the store keeps it, or null. */
    public static Account storedAccount(String reference) throws Exception {
        Object store = store();
        synchronized (store) {
            Map<Long, Account> accounts = get(store, "accounts");
            return accounts.values().stream().filter(a -> reference.equals(a.getReference())).findFirst().orElse(null);
        }
    }

    /** The user of that login as the store keeps it. */
    public static User storedUser(String login) throws Exception {
        Object store = store();
        synchronized (store) {
            Map<Long, User> users = get(store, "users");
            return users.values().stream().filter(u -> login.equals(u.getLogin())).findFirst().orElseThrow();
        }
    }

    /** A new activated account (trial expiry) put into the store; its admin's login and reference: prefix, number, "@x.org". */
    public static Account newAccount(String prefix) throws Exception {
        User user = new User();
        user.setLogin(prefix + System.nanoTime() + "@x.org");
        Account account = new Account();
        account.setActivated(true);
        Object store = store();
        Method create = store.getClass().getDeclaredMethod("createAccount", Account.class, User.class, String.class);
        create.setAccessible(true);
        synchronized (store) {
            create.invoke(store, account, user, PASSWORD);
        }
        return account;
    }

    /** A public offer (null months: unlimited) put straight into the store; its id. */
    public static long newOffer(String name, Integer months, double ht, double vat) throws Exception {
        Object store = store();
        Method next = store.getClass().getDeclaredMethod("nextId");
        next.setAccessible(true);
        PaymentType offer = new PaymentType();
        offer.setName(name);
        offer.setDuration(months);
        offer.setAmountHT(ht);
        offer.setVat(vat);
        offer.setPublic(true);
        synchronized (store) {
            offer.setId((Long) next.invoke(store));
            Map<Long, PaymentType> offers = get(store, "offers");
            offers.put(offer.getId(), offer);
        }
        return offer.getId();
    }

    /** A service of the server in a session of its own. */
    public static <T> T service(String login, String password, Class<T> type) throws Throwable {
        SrmiClient client = new SrmiClient(System.getProperty("srmi.url"));
        client.authenticate(new SrmiAuthorization(login, password));
        return new SrmiServiceFactory(client, ErrorException.class, null).createService(type);
    }

    /** Adds the account, activated, with its admin (password PASSWORD) through the manager's service. */
    public static Account addAccount(String admin, Account account) throws Throwable {
        account.setActivated(true);
        assertTrue(service(MANAGER, MANAGER_PASSWORD, AccountService.class).add(account, user(admin)).getMessageKeys().isEmpty());
        return account;
    }

    /** Adds a user (password PASSWORD) to the admin's account through the admin's service. */
    public static void addUser(String admin, String login) throws Throwable {
        assertTrue(service(admin, PASSWORD, UserService.class).add(user(login)).getMessageKeys().isEmpty());
    }

    /** The day of the date, here. */
    public static LocalDate day(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** The start of the day, here. */
    public static Date date(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    private static User user(String login) {
        User user = new User();
        user.setLogin(login);
        user.setPassword(PASSWORD);
        user.setRePassword(PASSWORD);
        return user;
    }

    @SuppressWarnings("unchecked")
    private static <T> T call(Object object, String method) {
        try {
            return (T) object.getClass().getMethod(method).invoke(object);
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        }
    }
}
