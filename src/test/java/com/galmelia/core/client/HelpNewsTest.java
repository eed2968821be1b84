/*
 * Checks the start help, the help button and the news panel by driving the shared client through
 * the Gui helpers. Each test makes a fresh account with Gui.newAccount and logs in as its admin,
 * whose login is the account's reference. Before logging in, the tests set the UserConfig keys
 * "help.show" and "timestamp.last.news" to choose what the client shows. They then read the
 * store's news list and the blink factory's map by reflection. The second test empties the store's
 * news and puts the items back in a finally block, so other tests still see them.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.PanelCoreNews;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.entity.news.News;
import com.progimax.swing.BlinkComponentFactory;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextPane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J15 help (button and start help) and J16 news (list, expand, blink when new). */
class HelpNewsTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void startHelpOnceThenHelpButtonWherePageExists() throws Exception {
        String login = Gui.newAccount("t3-").getReference();
        // An empty help.show makes the client open the start help after this login.
        UserConfig.getInstance().set("help.show", "");
        Gui.login(login, "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreHelp);
        assertTrue(helpText().contains(Gui.structure("my.profile")));
        // Once the start help has shown, the client saves "true", so the next login below goes
        // straight to the menu.
        assertEquals("true", UserConfig.getInstance().get("help.show"));

        Gui.login(login, "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        // The message bar's help button must be visible on the menu, which has a help page, and
        // hidden on the news panel.
        JButton help = PanelCoreFactory.getInstance().getPanelMessage().getjButtonHelp();
        assertTrue(Gui.edt(help::isVisible));
        Gui.run(help::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreHelp);
        assertTrue(helpText().contains(Gui.structure("my.profile")));
        // clickTo presses the help panel's "exited" button and waits until the menu is current
        // again.
        Gui.clickTo(Gui.current(), "exited", PanelCoreMenuImpl.class);

        // The news panel has no help page: no help button there.
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonNews()::doClick);
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreNews);
        assertFalse(Gui.edt(help::isVisible));
    }

    @Test
    void newsBlinkWhenNewAndExpandOne() throws Exception {
        String login = Gui.newAccount("t3-").getReference();
        // A help.show of "true" keeps the start help away, so the login ends on the menu.
        UserConfig.getInstance().set("help.show", "true");
        // An empty timestamp means no news has been read yet, so the client counts any news as
        // new.
        UserConfig.getInstance().set("timestamp.last.news", "");
        Gui.login(login, "pass1");
        // The client writes a timestamp once it has read the news, so a non-empty value means the
        // read is done.
        Gui.waitFor(() -> !UserConfig.getInstance().get("timestamp.last.news").isEmpty());
        assertTrue(blinking());

        // Opening the panel reads the news again: wait for the new entries.
        PanelCoreNews panel = Gui.edt(() -> PanelCoreFactory.getInstance().getPanelCoreNews());
        // The current first entry is kept so the wait below can tell when the panel has rebuilt
        // its entries.
        Component before = Gui.edt(() -> entries(panel).get(0));
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonNews()::doClick);
        // The wait needs the news panel current, two entries, and a first entry that differs from
        // the kept one, meaning the list was refilled.
        Gui.waitFor(() -> Gui.current() == panel && entries(panel).size() == 2 && entries(panel).get(0) != before);
        assertFalse(blinking());
        List<JPanel> entries = Gui.edt(() -> entries(panel));
        Object store = Gui.store();
        List<News> news = Gui.get(store, "news");
        // The first component of an entry is its title label, which is compared with the title of
        // the store's first news item.
        assertEquals(news.get(0).getTitle(), Gui.edt(() -> ((JLabel) entries.get(0).getComponent(0)).getText()));
        // At first only the first entry shows its second component; the second entry's is hidden.
        assertTrue(Gui.edt(() -> entries.get(0).getComponent(1).isVisible()));
        assertFalse(Gui.edt(() -> entries.get(1).getComponent(1).isVisible()));
        // A mouse release on the second entry expands it and collapses the first, as the next two
        // asserts check.
        Gui.run(() -> entries.get(1).dispatchEvent(new MouseEvent(entries.get(1), MouseEvent.MOUSE_RELEASED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        assertFalse(Gui.edt(() -> entries.get(0).getComponent(1).isVisible()));
        assertTrue(Gui.edt(() -> entries.get(1).getComponent(1).isVisible()));

        // Nothing new at the next login: no blinking.
        Gui.login(login, "pass1");
        // Waiting for two entries on the factory's news panel lets this login's news read finish
        // before blinking is checked.
        Gui.waitFor(() -> entries(PanelCoreFactory.getInstance().getPanelCoreNews()).size() == 2);
        assertFalse(blinking());

        // No news at all, nothing read yet: no blinking either.
        List<News> kept = new ArrayList<>(news);
        try {
            synchronized (store) {
                news.clear();
            }
            UserConfig.getInstance().set("timestamp.last.news", "");
            Gui.login(login, "pass1");
            // With no news, the client writes "0" as the last timestamp, which shows the read has
            // finished.
            Gui.waitFor(() -> "0".equals(UserConfig.getInstance().get("timestamp.last.news")));
            assertFalse(blinking());
        } finally {
            synchronized (store) {
                news.addAll(kept);
            }
        }
    }

    private static boolean blinking() throws Exception {
        // The blink factory keeps each blinking component as a key of its private "blinks" map.
        Map<JComponent, ?> blinks = Gui.get(BlinkComponentFactory.getInstance(), "blinks");
        return Gui.edt(() -> blinks.containsKey(PanelCoreFactory.getInstance().getPanelMessage().getjButtonNews()));
    }

    /** The entries of a news panel, latest first. */
    private static List<JPanel> entries(PanelCoreNews panel) throws Exception {
        List<JPanel> entries = new ArrayList<>();
        // Each child of newsContainer is cast to a JPanel and taken as one entry.
        for (Component component : ((JPanel) Gui.get(panel, "newsContainer")).getComponents()) {
            entries.add((JPanel) component);
        }
        return entries;
    }

    private static String helpText() throws Exception {
        // The first JTextPane under the help panel holds the page text.
        return Gui.edt(() -> Gui.find(Gui.current(), JTextPane.class, p -> true).getText());
    }
}
