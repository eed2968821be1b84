/*
 * Exercises the colour chooser panel: a colour for the panel background row is picked through the
 * modal colour dialog and an alpha through a slider, then the try, send and reset buttons are
 * pressed in turn. After try the test checks UIManager, the main panel's background, the button
 * painter's ratio and the stored "colors" entry; after send the new issue text; after reset the
 * defaults. The helpers read private fields of the panel by name (mapColors, chooserPanel,
 * nimbusPanel, jSliderAlpha) through Gui.get, so renaming those fields breaks them. Buttons are
 * found by the start of their French labels.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.panelutil.PanelCoreColorChooser;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.UserConfig;
import com.progimax.swing.laf.nimbus.PButtonPainter;
import com.progimax.swing.laf.nimbus.chooser.MultiChooserPanel;

import java.awt.Color;
import java.awt.Window;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J20: the colour chooser; try shows the chosen colours and alpha, send reports them, reset restores the defaults. */
class ColorChooserTest {

    /**
     * A colour unlike any default, so each equality check proves the choice travelled through.
     */
    private static final Color CHOSEN = new Color(10, 120, 30);

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void tryThenSendThenReset() throws Exception {
        // The look-and-feel key of the panel background, compared with UIManager after try and
        // reset.
        String key = PanelCoreFactory.getInstance().getStyle().getLafKey(LafConstant.PANEL_BACKGROUND);
        Gui.manager();
        PanelCoreColorChooser chooser = open();

        // The colour button of the background row opens a colour dialog (modal).
        MultiChooserPanel background = row(chooser);
        // The dialog is modal, so the click is queued with invokeLater; a direct doClick would
        // block until the dialog closed.
        SwingUtilities.invokeLater(() -> Gui.find(background, JButton.class, b -> "...".equals(b.getText())).doClick());
        Gui.waitFor(() -> colourDialog() != null);
        Window dialog = Gui.edt(ColorChooserTest::colourDialog);
        Gui.run(() -> Gui.find(dialog, JColorChooser.class, c -> true).setColor(CHOSEN));
        // The OK button is found by the look-and-feel's own text for it, so it matches whatever
        // language that text is in.
        Gui.click(dialog, UIManager.getString("ColorChooser.okText"));
        Gui.waitFor(() -> colourDialog() == null);
        assertEquals(CHOSEN, Gui.edt(() -> background.getSelectedColor(null)));
        JSlider alpha = alpha(chooser);
        // Slider value 100 is expected to be stored as "0.1" and later to set the painter ratio to
        // 0.1f; value 0 gives "0.0".
        Gui.run(() -> alpha.setValue(100));
        Gui.waitFor(() -> "0.1".equals(UserConfig.getInstance().get("alpha")));

        // Try closes the chooser and returns to the manager menu, which is awaited before the
        // applied colours are checked.
        pressStartingWith(chooser, "Essayer");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
        assertEquals(CHOSEN, UIManager.getColor(key));
        assertEquals(CHOSEN, Gui.edt(() -> PanelCoreFactory.getInstance().getPanel().getBackground()));
        assertEquals(0.1f, PButtonPainter.ratio);
        // Stored entries read NAME#rgb followed by a comma; getRGB packs alpha, red, green and
        // blue into one int, negative here since alpha is 255.
        assertTrue(UserConfig.getInstance().get("colors").contains("PANEL_BACKGROUND#" + CHOSEN.getRGB() + ","));

        // A new chooser starts from the colours tried; send posts them to the issue tracker.
        chooser = open();
        // The new chooser's background row must already show the tried colour.
        assertEquals(CHOSEN, Gui.edt(() -> row(Gui.current()).getSelectedColor(null)));
        // The issues list is read from the store by field name; its size before send marks where
        // the new issue lands.
        List<String> issues = Gui.get(Gui.store(), "issues");
        int before = issues.size();
        pressStartingWith(chooser, "Envoyer");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerMenuImpl);
        // The list is read while holding the store's lock, as it is shared with the code that
        // records issues.
        synchronized (Gui.store()) {
            assertEquals(before + 1, issues.size());
            String issue = issues.get(before);
            assertTrue(issue.contains("colors + fonts") && issue.contains("PANEL_BACKGROUND#" + CHOSEN.getRGB()), issue);
        }

        chooser = open();
        // Reset must bring the background back to StyleConstants.color1 and empty the stored
        // colours.
        pressStartingWith(chooser, "Réinitialiser");
        Gui.waitFor(() -> StyleConstants.color1.equals(UIManager.getColor(key)));
        assertEquals("", UserConfig.getInstance().get("colors"));
        // An effectively final copy, since the lambdas below cannot capture the reassigned
        // variable.
        PanelCoreColorChooser reset = chooser;
        Gui.waitFor(() -> StyleConstants.color1.equals(row(reset).getSelectedColor(null)));
        JSlider resetAlpha = alpha(reset);
        // The alpha is put back to 0, which the configuration is expected to hold as "0.0".
        Gui.run(() -> resetAlpha.setValue(0));
        Gui.waitFor(() -> "0.0".equals(UserConfig.getInstance().get("alpha")));
    }

    private static PanelCoreColorChooser open() throws Exception {
        // Opening goes through addPanel with the enum value, then waits until that panel is the
        // current one.
        Gui.run(() -> PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCollorChooser));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreColorChooser);
        return Gui.edt(() -> (PanelCoreColorChooser) Gui.current());
    }

    /** The chooser row of the panel background. */
    private static MultiChooserPanel row(Object chooser) throws Exception {
        // mapColors maps each LafConstant to a row object whose chooserPanel field is the
        // MultiChooserPanel.
        Map<LafConstant, ?> map = Gui.get(chooser, "mapColors");
        return Gui.get(map.get(LafConstant.PANEL_BACKGROUND), "chooserPanel");
    }

    private static JSlider alpha(Object chooser) throws Exception {
        return Gui.get(Gui.get(chooser, "nimbusPanel"), "jSliderAlpha");
    }

    private static void pressStartingWith(PanelCoreColorChooser chooser, String text) throws Exception {
        // A prefix match, so the label may carry more text after the given word.
        Gui.run(() -> Gui.find(chooser, JButton.class, b -> b.getText() != null && b.getText().startsWith(text)).doClick());
    }

    private static Window colourDialog() {
        for (Window window : Window.getWindows()) {
            // Any showing window that contains a JColorChooser counts; null means none is open,
            // which is how the test waits for it to close.
            if (window.isShowing() && Gui.find(window, JColorChooser.class, c -> true) != null) {
                return window;
            }
        }
        return null;
    }
}
