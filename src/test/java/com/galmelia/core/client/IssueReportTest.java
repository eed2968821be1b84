package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.redmine.PanelRedmineIssue;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.util.message.MessageFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J27 report an issue, J28 automatic error report. */
class IssueReportTest {

    @BeforeAll
    static void start() throws Exception {
        Gui.start();
    }

    /** J27: an empty subject comes back as a field error; a full report reaches the issue tracker with the recent log. */
    @Test
    void reportsAnIssue() throws Exception {
        String login = toMenu();
        String subject = "t4-issue-" + System.nanoTime();
        // The menu's button labelled by the "redmine.title" bundle text opens the report panel.
        PanelRedmineIssue panel = Gui.clickTo(Gui.current(), "redmine.title", PanelRedmineIssue.class);
        Gui.fill(panel, "login", login, "password", "pass1");
        Gui.run(() -> ((JTextArea) Gui.get(panel, "jTextAreaDescription")).setText("The list stays empty."));
        // The issue count before posting shows that a refused post adds nothing.
        int before = issues().size();
        Gui.click(panel, Gui.structure("redmine.post.issue"));
        // Posting without a subject leaves the "subject" field with an error text; the test waits
        // until that text appears.
        Gui.waitFor(() -> !Gui.fieldError(panel, "subject").isEmpty());
        assertEquals(Gui.error("error.obligatory.size"), Gui.edt(() -> Gui.fieldError(panel, "subject")));
        assertEquals(before, issues().size());

        Gui.fill(panel, "subject", subject);
        // A complete post returns to the menu, which clickTo waits for.
        Gui.clickTo(panel, "redmine.post.issue", PanelCoreMenuImpl.class);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("added.successfully"), Gui.message());
        // The last item of the copied list is taken as the report just posted.
        String issue = issues().get(issues().size() - 1);
        assertTrue(issue.contains(subject) && issue.contains("by " + login) && issue.contains("The list stays empty.")
                && issue.contains(" log records"), issue);
    }

    /** J28: an uncaught exception is logged and posted to the tracker with the recent log records. */
    @Test
    void reportsAnUncaughtException() throws Exception {
        String login = toMenu();
        String text = "t4-crash-" + System.nanoTime();
        // Nothing in this thread catches the exception, so it reaches the uncaught-exception
        // handling under test.
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(text);
        }, "t4-crash");
        thread.start();
        thread.join();
        // The report arrives after join returns, so the test polls the store until an issue holds
        // the text.
        Gui.waitFor(() -> issues().stream().anyMatch(i -> i.contains(text)));
        String report = issues().stream().filter(i -> i.contains(text)).findFirst().get();
        // The report must begin with "automatic report" and name the thread and the user. It must
        // also hold a line of two spaces, a positive count and "log records"; (?s) lets .* cross
        // line breaks.
        assertTrue(report.startsWith("automatic report") && report.contains("uncaughtException in Thread[t4-crash")
                && report.contains("by " + login) && report.matches("(?s).*\\n  [1-9][0-9]* log records.*"), report);
        assertTrue(RedmineHandler.getLastRecords().stream()
                .anyMatch(r -> r.getLevel() == Level.SEVERE && r.getThrown() != null && text.equals(r.getThrown().getMessage())));
    }

    private static List<String> issues() throws Exception {
        Object store = Gui.store();
        synchronized (store) {
            // The copy is made under the lock, so the caller can walk the list after the lock is
            // released.
            return new ArrayList<>(Gui.<List<String>>get(store, "issues"));
        }
    }

    /** A new account's user logged in (password pass1) on her menu; her login. */
    private static String toMenu() throws Exception {
        String login = Gui.newAccount("t4-").getReference();
        Gui.home(login, "pass1");
        return login;
    }
}
