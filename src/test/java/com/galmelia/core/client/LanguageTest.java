/*
 * Checks the flag button's popup, which switches the language and the currency for the logged-in
 * user. Choosing French must change the default Locale, save "fr" on the stored user and translate
 * the message bar and new panels. Choosing USD must save that currency. A new login with an
 * English default must bring back French and USD, and the test then switches back to English. The
 * JVM default locale is saved when the class loads and restored after all tests, followed by a
 * logout so the next class starts on the login screen.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.model.ModelCurrencyType;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PopupCoreLanguage;
import com.galmelia.core.client.util.JRadioButtonLocale;
import com.galmelia.core.client.util.PanelCoreNews;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.entity.model.CurrencyType;

import java.awt.event.MouseEvent;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J14: the flag button's popup switches the language and the currency; both are saved for the user. */
class LanguageTest {

    /**
     * This is read at class initialization, before any test changes the default locale.
     */
    private static final Locale ORIGINAL = Locale.getDefault();

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @AfterAll
    static void restore() throws Exception {
        Locale.setDefault(ORIGINAL);
        Gui.logout();
    }

    @Test
    void switchesLanguageAndCurrencyAndKeepsThem() throws Exception {
        String login = Gui.newAccount("t3-").getReference();
        UserConfig.getInstance().set("help.show", "true");
        Gui.login(login, "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        // The current menu is kept, because a language change replaces it with a new instance that
        // the wait below detects.
        Object englishMenu = Gui.edt(Gui::current);

        chooseLanguage(Locale.FRENCH);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl && Gui.current() != englishMenu);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals("fr", Gui.storedUser(login).getLocale());
        // The message bar shows the French "load.language" text of the "message" bundle.
        assertEquals(ResourceBundle.getBundle("message", Locale.FRENCH).getString("load.language"), Gui.message());
        assertEquals(ResourceBundle.getBundle("structure", Locale.FRENCH).getString("yes"),
                Gui.edt(() -> ((JButton) Gui.get(PanelCoreFactory.getInstance().getPanelMessage(), "jButtonYes")).getText()));
        // The panels opened next speak French.
        String news = ResourceBundle.getBundle("structure", Locale.FRENCH).getString("the.news");
        // The news button is found by its French label, which shows that panels opened after the
        // switch use French.
        Gui.click(Gui.current(), news);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreNews);
        assertEquals(news, Gui.edt(() -> ((PanelCoreNews) Gui.current()).getTitle()));
        // The bar's button labelled with the French "access.treasury" text leads back to the menu.
        Gui.click(PanelCoreFactory.getInstance().getPanelMessage(),
                ResourceBundle.getBundle("structure", Locale.FRENCH).getString("access.treasury"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);

        // The combo box lists the model's display strings, so USD is selected by its string.
        String usd = ModelCurrencyType.getInstance().getString(CurrencyType.USD);
        Object menu = Gui.edt(Gui::current);
        JComboBox<?> currency = Gui.get(openPopup(), "currency");
        Gui.run(() -> currency.setSelectedItem(usd));
        // A currency change also rebuilds the menu, hence the wait for a different instance.
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl && Gui.current() != menu);
        assertEquals(CurrencyType.USD, Gui.storedUser(login).getCurrencyType());

        // A new session on an English machine finds both choices again.
        Gui.logout();
        // An English default locale stands for another machine; the login must restore French from
        // the stored user.
        Locale.setDefault(Locale.ENGLISH);
        Gui.login(login, "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        assertEquals("fr", Locale.getDefault().getLanguage());
        assertEquals(CurrencyType.USD, InfoUserServiceFactory.getInfoUserService().getCurrencyType());
        JComboBox<?> currencyAgain = Gui.get(openPopup(), "currency");
        assertEquals(usd, currencyAgain.getSelectedItem());

        Object frenchMenu = Gui.edt(Gui::current);
        chooseLanguage(Locale.ENGLISH);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl && Gui.current() != frenchMenu);
        assertEquals("en", Locale.getDefault().getLanguage());
        assertEquals("en", Gui.storedUser(login).getLocale());
    }

    /** Presses the flag button of the message bar (it opens on mouse release) and gives the popup. */
    private static PopupCoreLanguage openPopup() throws Exception {
        Gui.run(() -> {
            JButton flag = PanelCoreFactory.getInstance().getPanelMessage().getjButtonLanguage();
            // The flag reacts to a mouse release, not to doClick, so the event is dispatched to it
            // directly.
            flag.dispatchEvent(new MouseEvent(flag, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, 5, 5, 1,
                    false, MouseEvent.BUTTON1));
        });
        Gui.waitFor(() -> PanelCoreFactory.getInstance().getPopupCoreLanguage().isShowing());
        return Gui.edt(() -> PanelCoreFactory.getInstance().getPopupCoreLanguage());
    }

    private static void chooseLanguage(Locale locale) throws Exception {
        PopupCoreLanguage popup = openPopup();
        // getDisplayLanguage uses the current default locale, so while French is the default,
        // English is found under "anglais". If no button matches, find gives null and the call
        // fails.
        Gui.run(() -> Gui.find(popup, JRadioButtonLocale.class,
                b -> b.getText().equals(locale.getDisplayLanguage())).doClick());
    }
}
