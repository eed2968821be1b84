/*
 * Drives the data menu through a full back-up and restore of the real data directory under the
 * user's home, checking both files on disk and the running client's configuration. The test writes
 * "before" values, backs up, changes them and adds a file, tries a restore from a plain text file
 * that must be refused, then restores the archive and expects the earlier state back. The helper
 * choose finds a menu item by its shown text and answers the modal file chooser from the test
 * thread. The helper shown polls the message bar for a bundle text.
 */
package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J29: the data menu backs the local data directory up into an archive and restores it. */
class BackupTest {

    @Test
    void backsUpAndRestoresTheDataDirectory() throws Exception {
        Gui.start();
        Gui.manager();
        // The test works in the real data directory, so it only writes files with its own t4-
        // prefix and removes them at the end.
        File data = new File(System.getProperty("user.home"), ".galmelia");
        File marker = new File(data, "t4-marker.txt");
        File extra = new File(data, "t4-extra.txt");
        Files.writeString(marker.toPath(), "before");
        // The same value goes to a file and to the user configuration, so the restore can be
        // checked on disk and in memory.
        UserConfig.getInstance().set("t4.value", "before");
        // A fresh temporary directory holds the archive; the name is chosen with a .zip extension
        // on purpose.
        File archive = new File(Files.createTempDirectory("t4-backup").toFile(), "mine.zip");
        try {
            choose("backup", archive);
            // The back-up is expected under the .galmelia extension rather than the one chosen:
            // mine.zip gives mine.galmelia, and mine.zip itself must not exist.
            File saved = new File(archive.getParentFile(), "mine.galmelia");
            shown("backup.successfully");
            assertTrue(saved.isFile());
            assertFalse(archive.exists());

            // Each value changes after the back-up and a new file appears, so a correct restore
            // must undo all three.
            Files.writeString(marker.toPath(), "after");
            Files.writeString(extra.toPath(), "new");
            UserConfig.getInstance().set("t4.value", "after");
            // A file that is not a back-up is refused and the data stays as it is.
            File text = new File(archive.getParentFile(), "notes.txt");
            Files.writeString(text.toPath(), "not a back-up");
            choose("restore", text);
            // The refused restore shows the error.restore text, and the marker still reading
            // "after" proves nothing was overwritten.
            Gui.waitFor(() -> Gui.error("error.restore").equals(Gui.message()));
            assertEquals("after", Files.readString(marker.toPath(), StandardCharsets.UTF_8));

            choose("restore", saved);
            shown("restore.successfully");
            assertEquals("before", Files.readString(marker.toPath(), StandardCharsets.UTF_8));
            // The file written after the back-up is gone, so the restore replaces the directory's
            // content rather than merging into it.
            assertFalse(extra.exists());
            // the running client reads the restored data
            assertEquals("before", UserConfig.getInstance().get("t4.value"));
        } finally {
            // Cleanup runs even when an assertion fails; the archive stays in its temporary
            // directory.
            marker.delete();
            extra.delete();
        }
    }

    private static void shown(String key) throws Exception {
        // The key is resolved once to its bundle text, which is then compared with the message bar
        // until they match.
        String text = MessageFactory.getMessageService().getBundleMessage(key);
        Gui.waitFor(() -> text.equals(Gui.message()));
    }

    /** Picks the data menu's item, then the file in its file chooser. */
    private static void choose(String item, File file) throws Exception {
        JMenuBar bar = PanelCoreFactory.getInstance().getMenuBarCore();
        // Items are matched on their label, so the key must resolve through Gui.structure to
        // exactly the text the menu shows.
        String text = Gui.structure(item);
        // The menu bar is walked on the event thread; null comes back when no item of any menu
        // matches.
        JMenuItem menuItem = Gui.edt(() -> {
            for (int i = 0; i < bar.getMenuCount(); i++) {
                JMenu menu = bar.getMenu(i);
                for (int j = 0; j < menu.getItemCount(); j++) {
                    // JMenu.getItem returns null for entries that are not menu items, such as
                    // separators, hence the check.
                    if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText())) {
                        return menu.getItem(j);
                    }
                }
            }
            return null;
        });
        assertNotNull(menuItem, text);
        // the chooser is modal: click later, then answer it from here
        SwingUtilities.invokeLater(menuItem::doClick);
        // A one-element array lets the polling lambda hand the found chooser back; if several
        // dialogs show one, the last found wins.
        JFileChooser[] chooser = new JFileChooser[1];
        Gui.waitFor(() -> {
            for (Window window : Window.getWindows()) {
                if (window instanceof JDialog && window.isShowing()) {
                    chooser[0] = Gui.find(((JDialog) window).getContentPane(), JFileChooser.class, c -> true);
                }
            }
            return chooser[0] != null;
        });
        Gui.run(() -> {
            // Selecting and approving on the event thread acts as the user's approve click, which
            // closes the modal chooser and lets the menu action go on.
            chooser[0].setSelectedFile(file);
            chooser[0].approveSelection();
        });
    }
}
