package com.galmelia.core.client;

import com.galmelia.core.client.panelutil.PanelCoreColorChooser;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.redmine.PanelRedmineIssue;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J17: the logo button's fast menu; its items open what they name (the VAT item: VatTest). */
class FastMenuTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void itemsOpenWhatTheyName() throws Exception {
        Gui.manager();

        choose("redmine.title");
        Gui.waitFor(() -> Gui.current() instanceof PanelRedmineIssue);
        choose("color.chooser");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreColorChooser);
        choose("home");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
    }

    /** Presses the logo button, then the item of the fast menu named by the key. */
    private static void choose(String key) throws Exception {
        Gui.run(PanelCoreFactory.getInstance().getPanelMessage().getjButtonLogo()::doClick);
        Gui.waitFor(() -> PanelCoreFactory.getInstance().getPopupFastMenu().isShowing());
        Gui.click(PanelCoreFactory.getInstance().getPopupFastMenu(), Gui.structure(key));
        Gui.waitFor(() -> !PanelCoreFactory.getInstance().getPopupFastMenu().isShowing());
    }
}
