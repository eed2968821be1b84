package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreLostPassword;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.server.ServerMain;

import java.awt.Container;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J5 register a free account, J6 re-activate, J7 lost password: the forms of the login screen. */
class RegistrationTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    /** J5: captcha, mailed key, register, log in; then every mistake at once comes back on its field. */
    @Test
    void registersAFreeAccount() throws Exception {
        String mail = register("pass1");
        assertEquals(mail, Gui.edt(() -> ((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox().getSelectedItem()));
        Gui.login(mail, "pass1");
        Gui.waitFor(RegistrationTest::userMenu);

        // The login is now taken; the e-mails, the passwords, the captcha and the key are wrong.
        PanelCoreRegistration form = open("free.registration");
        String answer = captcha();
        fill(form, "login", mail, "reLogin", "other@x.org", "password", "pass1", "rePassword", "pass2",
                "captcha", "wrong", "key", "nokey");
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.key.invalid").equals(label(form, "key")));
        assertEquals(Gui.error("error.login.exist"), label(form, "login"));
        assertEquals(Gui.error("error.re.login"), label(form, "reLogin"));
        assertEquals(Gui.error("error.re.password"), label(form, "rePassword"));
        assertEquals(Gui.error("error.captcha"), label(form, "captcha"));
        // A wrong captcha brings a new one.
        Gui.waitFor(() -> !answer.equals(captcha()));
    }

    /** J6: the reactivate.key button opens the same form under its own title. */
    @Test
    void reactivationIsTheRegistrationFormWithItsTitle() throws Exception {
        PanelCoreRegistration form = open("reactivate.key");
        assertEquals(Gui.structure("reregistration.title"), Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "title"));
        assertSame(PanelCoreRegistration.class, form.getClass());
        assertSame(PanelCoreRegistration.class, open("free.registration").getClass());
        assertEquals(Gui.structure("registration.title"), Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "title"));
    }

    /** J7: an unknown login is refused; a known one gets a key by mail, sets a new password, and the old one stops working. */
    @Test
    void lostPasswordSetsANewOne() throws Exception {
        String mail = register("pass1");
        PanelCoreRegistration form = open("lost.password");
        assertTrue(form instanceof PanelCoreLostPassword);
        fill(form, "login", "t1-unknown-" + System.nanoTime() + "@x.org", "captcha", captcha());
        Gui.click(form, Gui.structure("get.key"));
        Gui.waitFor(() -> Gui.error("error.login.not.valid").equals(label(form, "login")));

        fill(form, "login", mail);
        Gui.click(form, Gui.structure("get.key"));
        waitMessage("mail.key");
        fill(form, "password", "pass2", "rePassword", "pass2", "key", key("lostPasswordKeys", mail));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator);

        Gui.run(() -> MessageFactory.getMessageService().showMessageString(""));
        Gui.login(mail, "pass1");
        Gui.waitFor(() -> Gui.error("error.authentificate").equals(message()));
        Gui.login(mail, "pass2");
        Gui.waitFor(RegistrationTest::userMenu);
    }

    /** A new account through the registration form; returns its login. */
    private static String register(String password) throws Exception {
        String mail = "t1-" + System.nanoTime() + "@x.org";
        PanelCoreRegistration form = open("free.registration");
        fill(form, "login", mail, "reLogin", mail, "captcha", captcha());
        Gui.click(form, Gui.structure("get.key.new.account"));
        waitMessage("mail.key");
        fill(form, "password", password, "rePassword", password, "key", key("registrationKeys", mail));
        press(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreAuthenticator);
        return mail;
    }

    /** Presses the login screen's button and waits for its form with a new captcha. */
    private static PanelCoreRegistration open(String button) throws Exception {
        Gui.logout();
        String before = captcha();
        Gui.click(Gui.current(), Gui.structure(button));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreRegistration && Gui.get(Gui.current(), "captchaObject") != null);
        Gui.waitFor(() -> captcha() != null && !captcha().equals(before));
        return (PanelCoreRegistration) Gui.edt(Gui::current);
    }

    /** Types the values into the form's fields, given as field name, value, ... */
    private static void fill(PanelCoreRegistration form, String... fieldsAndValues) throws Exception {
        Gui.run(() -> {
            try {
                for (int i = 0; i < fieldsAndValues.length; i += 2) {
                    ((PanelCoreChoiceTextField) Gui.get(form, fieldsAndValues[i])).getjTextField().setText(fieldsAndValues[i + 1]);
                }
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
    }

    private static String label(Object form, String field) throws Exception {
        return ((PanelCoreChoiceTextField) Gui.get(form, field)).getjLabelError().getText();
    }

    private static String message() throws Exception {
        return Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "message");
    }

    private static void waitMessage(String key) throws Exception {
        Gui.waitFor(() -> MessageFactory.getMessageService().getBundleMessage(key).equals(message()));
    }

    /** The captcha answer the server stand-in keeps in the client's session. */
    private static String captcha() throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            Object session = ((Map<?, ?>) Gui.get(store, "sessions")).get(SrmiFactory.getSrmiClient().getSessionId());
            return session == null ? null : Gui.get(session, "captcha");
        }
    }

    /** The key the server stand-in "mailed" to the login. */
    private static String key(String keys, String mail) throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            return ((Map<?, ?>) Gui.get(store, keys)).get(mail.toLowerCase(Locale.ROOT)).toString();
        }
    }

    /** The user menu, under the start help after the first login of the run. */
    private static boolean userMenu() {
        PanelCore core = PanelCoreFactory.getInstance().getPanel();
        return core.getCurrentPanel() instanceof PanelCoreMenuImpl
                || core.getCurrentPanel() instanceof PanelCoreHelp && core.getPrecedingJPanel() instanceof PanelCoreMenuImpl;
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
