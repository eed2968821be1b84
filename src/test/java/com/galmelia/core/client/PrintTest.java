/*
 * Drives the follow-user manager list, narrows it with the filter to the two accounts made here,
 * checks one row, and prints first the checked rows and then all rows through the print popup.
 * While the modal print dialog is open, print copies the model's list and draws page 0 of the
 * table's Printable on a white 612 by 792 image, counting non-white pixels as ink. The test
 * compares those rows and ink counts, then checks that the checks, the Select column and the
 * original list come back. printPopup and printDialog find those windows among all open windows.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.manager.user.follow.list.PanelCoreManagerFollowUser;
import com.galmelia.core.client.panelutil.PanelCorePrint;
import com.galmelia.core.entity.user.FollowUser;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Graphics2D;
import java.awt.Panel;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * J21: print all / print selected of a list. Xvfb has no printer, so the print job stops at its dialog; while it
 * is open, the Printable the client built is drawn on an image.
 */
class PrintTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    @Test
    void printsAllRowsOrTheCheckedOnes() throws Exception {
        // The nanoTime suffix makes both logins unique to this run, so filtering on the prefix
        // keeps only these two accounts.
        String prefix = "t3-print-" + System.nanoTime();
        Gui.newAccount(prefix + "-a");
        Gui.newAccount(prefix + "-b");
        Gui.manager();
        Gui.run(() -> PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreManagerFollowUser));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreManagerFollowUser);
        JPTable table = Gui.edt(() -> Gui.find(Gui.current(), JPTable.class, t -> true));
        AbstractTable<?> model = (AbstractTable<?>) table.getModel();
        // Typing in the filter reloads the list: only the two users of this test remain.
        Gui.type(Gui.field(Gui.current(), "panelCoreFilterTextField"), prefix);
        // The null check covers the moment before the filtered list has loaded; the wait ends only
        // when exactly the two users of this test remain.
        Gui.waitFor(() -> model.getList() != null && model.getList().size() == 2 && model.getList().stream()
                .allMatch(u -> ((FollowUser) u).getLogin().startsWith(prefix)));
        // A copy is taken because, while the print dialog is open, the model's list holds only the
        // rows being printed.
        List<Object> all = new ArrayList<>(Gui.edt(model::getList));
        // Column 0 is the Boolean Select column (see the check below), so this checks only the
        // second user.
        Gui.run(() -> model.setValueAt(Boolean.TRUE, 1, 0));

        Printed selected = print(table, "print.selected");
        // While the selection prints, the model holds just the checked row.
        assertEquals(List.of(all.get(1)), selected.rows);
        Printed everything = print(table, "print.all");
        assertEquals(all, everything.rows);
        assertTrue(selected.ink > 0);
        // Two rows put more non-white pixels on the page than one, so the full print must out-ink
        // the selection.
        assertTrue(everything.ink > selected.ink);
        // The checks are cleared by now: the selection prints no row, and the Select column comes back after.
        assertEquals(List.of(), print(table, "print.selected").rows);
        assertEquals(Boolean.class, Gui.edt(() -> table.getColumnClass(0)));
        // Back to the list as it was.
        assertEquals(all, Gui.edt(model::getList));
        assertEquals(Gui.structure("list.users"), Gui.message());
    }

    /**
     * The model's rows at print time and the number of non-white pixels on the drawn page.
     */
    private static final class Printed {
        List<Object> rows;
        int ink;
    }

    /** Presses the print button, then the popup's button; draws page 1 while the print dialog is open. */
    private static Printed print(JPTable table, String key) throws Exception {
        Gui.click(Gui.current(), Gui.structure("print"));
        // Until the popup shows, printPopup returns an empty Panel, so no button is found there
        // and the wait goes on.
        Gui.waitFor(() -> Gui.find(printPopup(), JButton.class, b -> true) != null);
        // invokeLater because the click opens a modal print dialog, and showing a modal dialog
        // blocks until it closes; a blocking call would never return here.
        SwingUtilities.invokeLater(() -> Gui.find(printPopup(), JButton.class,
                b -> Gui.structure(key).equals(b.getText())).doClick());
        Gui.waitFor(() -> printDialog() != null);
        Printed printed = Gui.edt(() -> {
            Printed result = new Printed();
            result.rows = new ArrayList<>(((AbstractTable<?>) table.getModel()).getList());
            // 612 by 792 points is the size of the Letter page that a default PageFormat
            // describes, so page 0 fits the image.
            BufferedImage page = new BufferedImage(612, 792, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = page.createGraphics();
            graphics.setColor(Color.WHITE);
            // A white background lets the count below treat each pixel still equal to white as
            // blank.
            graphics.fillRect(0, 0, 612, 792);
            // FIT_WIDTH scales the table to the page width; page index 0 must exist even for an
            // empty selection.
            assertEquals(Printable.PAGE_EXISTS, table.getPrintable(JTable.PrintMode.FIT_WIDTH, null, null)
                    .print(graphics, new PageFormat(), 0));
            graphics.dispose();
            // Any pixel not exactly white, antialiased edges included, adds one to ink.
            for (int x = 0; x < 612; x++) {
                for (int y = 0; y < 792; y++) {
                    result.ink += page.getRGB(x, y) == Color.WHITE.getRGB() ? 0 : 1;
                }
            }
            return result;
        });
        // The print.preview message stays up while the dialog is open.
        assertEquals(Gui.structure("print.preview"), Gui.message());
        Gui.run(() -> printDialog().dispose());
        // Waiting for the dialog to go keeps the next print call from finding this one.
        Gui.waitFor(() -> printDialog() == null);
        return printed;
    }

    /**
     * The first showing window holding a PanelCorePrint; otherwise an empty Panel, so callers can
     * search it without a null check.
     */
    private static Container printPopup() {
        for (Window window : Window.getWindows()) {
            if (window.isShowing() && Gui.find(window, PanelCorePrint.class, p -> true) != null) {
                return window;
            }
        }
        return new Panel();
    }

    /**
     * Any showing modal Dialog matches, not only the print dialog; null when none is open.
     */
    private static Dialog printDialog() {
        for (Window window : Window.getWindows()) {
            if (window instanceof Dialog && ((Dialog) window).isModal() && window.isShowing()) {
                return (Dialog) window;
            }
        }
        return null;
    }
}
