package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreLostPassword;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.panelutil.PanelCoreChoiceComboBox;
import com.galmelia.core.client.util.message.MessageFactory;

import java.time.LocalDate;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J5 register a free account, J6 re-activate, J7 lost password: the forms of the login screen. */
class RegistrationTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    /** J5: captcha, mailed key, register, log in; then every mistake at once comes back on its field. */
    @Test
    void registersAFreeAccount() throws Exception {
        String mail = register("pass1");
        assertEquals(LocalDate.now().plusDays(30), Gui.day(Gui.storedAccount(mail).getClient().getExpirationDate()));
        assertEquals(mail, Gui.edt(() -> ((PanelCoreChoiceComboBox) Gui.get(Gui.current(), "fieldLogin")).getjComboBox().getSelectedItem()));
        Gui.home(mail, "pass1");

        // The login is now taken; the e-mails, the passwords, the captcha and the key are wrong.
        PanelCoreRegistration form = open("free.registration");
        String answer = captcha();
        Gui.fill(form, "login", mail, "reLogin", "other@x.org", "password", "pass1", "rePassword", "pass2",
                "captcha", "wrong", "key", "nokey");
        Gui.click(form, Gui.structure("valid"));
        Gui.waitFor(() -> Gui.error("error.key.invalid").equals(Gui.fieldError(form, "key")));
        assertEquals(Gui.error("error.login.exist"), Gui.fieldError(form, "login"));
        assertEquals(Gui.error("error.re.login"), Gui.fieldError(form, "reLogin"));
        assertEquals(Gui.error("error.re.password"), Gui.fieldError(form, "rePassword"));
        assertEquals(Gui.error("error.captcha"), Gui.fieldError(form, "captcha"));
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
        Gui.fill(form, "login", "t1-unknown-" + System.nanoTime() + "@x.org", "captcha", captcha());
        Gui.click(form, Gui.structure("get.key"));
        Gui.waitFor(() -> Gui.error("error.login.not.valid").equals(Gui.fieldError(form, "login")));

        Gui.fill(form, "login", mail);
        Gui.click(form, Gui.structure("get.key"));
        waitMessage("mail.key");
        Gui.fill(form, "password", "pass2", "rePassword", "pass2", "key", key("lostPasswordKeys", mail));
        Gui.clickTo(form, "valid", PanelCoreAuthenticator.class);

        Gui.refused(mail, "pass1");
        Gui.home(mail, "pass2");
    }

    /** A new account through the registration form; returns its login. */
    private static String register(String password) throws Exception {
        String mail = "t1-" + System.nanoTime() + "@x.org";
        PanelCoreRegistration form = open("free.registration");
        Gui.fill(form, "login", mail, "reLogin", mail, "captcha", captcha());
        Gui.click(form, Gui.structure("get.key.new.account"));
        waitMessage("mail.key");
        Gui.fill(form, "password", password, "rePassword", password, "key", key("registrationKeys", mail));
        Gui.clickTo(form, "valid", PanelCoreAuthenticator.class);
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

    private static void waitMessage(String key) throws Exception {
        Gui.waitFor(() -> MessageFactory.getMessageService().getBundleMessage(key).equals(Gui.message()));
    }

    /** The captcha answer the server stand-in keeps in the client's session. */
    private static String captcha() throws Exception {
        Object session = Gui.session();
        return session == null ? null : Gui.get(session, "captcha");
    }

    /** The key the server stand-in "mailed" to the login. */
    private static String key(String keys, String mail) throws Exception {
        Object store = Gui.store();
        synchronized (store) {
            return ((Map<?, ?>) Gui.get(store, keys)).get(mail.toLowerCase(Locale.ROOT)).toString();
        }
    }
}
