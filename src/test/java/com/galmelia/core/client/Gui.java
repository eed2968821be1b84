package com.galmelia.core.client;

import com.galmelia.core.server.ServerMain;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Test support: one server stand-in on a free loopback port and one client started through Main, shared
 * by every test of the run, with helpers to reach the real panels on the event thread.
 */
public final class Gui {

    public static final String MANAGER = "boss";
    public static final String MANAGER_PASSWORD = "secret";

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

    public static <T> T edt(Callable<T> callable) throws Exception {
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
    public static <T> T get(Object object, String name) throws Exception {
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return (T) field.get(object);
            } catch (NoSuchFieldException ex) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public static JPanel current() {
        return PanelCoreFactory.getInstance().getPanel().getCurrentPanel();
    }

    /** The text of the message bar. */
    public static String message() throws Exception {
        return edt(() -> get(PanelCoreFactory.getInstance().getPanelMessage(), "message"));
    }

    public static String structure(String key) {
        return com.galmelia.core.client.util.message.MessageFactory.getMessageService().getBundleStructure(key);
    }

    public static String error(String key) {
        return com.galmelia.core.client.util.message.MessageFactory.getMessageService().getBundleError(key);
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

    /** Clicks the button of the container whose text or tooltip is the text. */
    public static void click(Container container, String text) throws Exception {
        run(() -> {
            AbstractButton button = find(container, AbstractButton.class,
                    b -> text.equals(b.getText()) || text.equals(b.getToolTipText()));
            if (button == null) {
                throw new AssertionError("no button " + text);
            }
            button.doClick();
        });
    }

    /** Logs out (lock button) when logged in, then logs in through the login screen's fields and button. */
    public static void login(String login, String password) throws Exception {
        logout();
        run(() -> {
            try {
                Object panel = current();
                com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox field = get(panel, "fieldLogin");
                field.getjComboBox().setSelectedItem(login);
                com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField password1 = get(panel, "fieldPassword");
                password1.getjTextField().setText(password);
                ((AbstractButton) get(panel, "jButtonConnexion")).doClick();
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    /** Presses the message bar's lock button unless the login screen shows, and waits for it. */
    public static void logout() throws Exception {
        if (!edt(() -> current() instanceof com.galmelia.core.client.authentificator.PanelCoreAuthenticator)) {
            run(() -> {
                try {
                    ((AbstractButton) get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonLock")).doClick();
                } catch (Exception ex) {
                    throw new IllegalStateException(ex);
                }
            });
        }
        waitFor(() -> current() instanceof com.galmelia.core.client.authentificator.PanelCoreAuthenticator);
    }
}
