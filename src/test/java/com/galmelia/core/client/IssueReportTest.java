package com.galmelia.core.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.redmine.PanelRedmineIssue;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.server.ServerMain;

import java.awt.Container;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J27 report an issue, J28 automatic error report. */
class IssueReportTest {

    private static ServerMain server;

    @BeforeAll
    static void start() throws Exception {
        server = Gui.start();
    }

    /** J27: an empty subject comes back as a field error; a full report reaches the issue tracker with the recent log. */
    @Test
    void reportsAnIssue() throws Exception {
        String login = toMenu();
        String subject = "t4-issue-" + System.nanoTime();
        press(Gui.current(), Gui.structure("redmine.title"));
        Gui.waitFor(() -> Gui.current() instanceof PanelRedmineIssue);
        PanelRedmineIssue panel = (PanelRedmineIssue) Gui.current();
        Gui.run(() -> {
            try {
                ((PanelCoreChoiceTextField) Gui.get(panel, "login")).getjTextField().setText(login);
                ((PanelCoreChoicePasswordField) Gui.get(panel, "password")).getjTextField().setText("pass1");
                ((JTextArea) Gui.get(panel, "jTextAreaDescription")).setText("The list stays empty.");
            } catch (Exception ex) {
                throw new IllegalStateException(ex);
            }
        });
        int before = issues().size();
        press(panel, Gui.structure("redmine.post.issue"));
        JLabel error = ((PanelCoreChoiceTextField) Gui.get(panel, "subject")).getjLabelError();
        Gui.waitFor(() -> !error.getText().isEmpty());
        assertEquals(Gui.error("error.obligatory.size"), Gui.edt(error::getText));
        assertEquals(before, issues().size());

        Gui.run(() -> ((PanelCoreChoiceTextField) get(panel, "subject")).getjTextField().setText(subject));
        press(panel, Gui.structure("redmine.post.issue"));
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        assertEquals(MessageFactory.getMessageService().getBundleMessage("added.successfully"), Gui.message());
        String issue = issues().get(issues().size() - 1);
        assertTrue(issue.contains(subject) && issue.contains("by " + login) && issue.contains("The list stays empty.")
                && issue.contains(" log records"), issue);
    }

    /** J28: an uncaught exception is logged and posted to the tracker with the recent log records. */
    @Test
    void reportsAnUncaughtException() throws Exception {
        String login = toMenu();
        String text = "t4-crash-" + System.nanoTime();
        Thread thread = new Thread(() -> {
            throw new IllegalStateException(text);
        }, "t4-crash");
        thread.start();
        thread.join();
        Gui.waitFor(() -> issues().stream().anyMatch(i -> i.contains(text)));
        String report = issues().stream().filter(i -> i.contains(text)).findFirst().get();
        assertTrue(report.startsWith("automatic report") && report.contains("uncaughtException in Thread[t4-crash")
                && report.contains("by " + login) && report.matches("(?s).*\\n  [1-9][0-9]* log records.*"), report);
        assertTrue(RedmineHandler.getLastRecords().stream()
                .anyMatch(r -> r.getLevel() == Level.SEVERE && r.getThrown() != null && text.equals(r.getThrown().getMessage())));
    }

    private static List<String> issues() throws Exception {
        Object store = Gui.get(server, "store");
        synchronized (store) {
            return new ArrayList<>(Gui.<List<String>>get(store, "issues"));
        }
    }

    private static Object get(Object object, String name) {
        try {
            return Gui.get(object, name);
        } catch (Exception ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A new account's user logged in (password pass1) on her menu; her login. */
    private static String toMenu() throws Exception {
        User user = new User();
        user.setLogin("t4-" + System.nanoTime() + "@x.org");
        Account account = new Account();
        account.setActivated(true);
        Object store = Gui.get(server, "store");
        Method create = store.getClass().getDeclaredMethod("createAccount", Account.class, User.class, String.class);
        create.setAccessible(true);
        synchronized (store) {
            create.invoke(store, account, user, "pass1");
        }
        Gui.login(user.getLogin(), "pass1");
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl || Gui.current() instanceof PanelCoreHelp);
        if (Gui.edt(() -> Gui.current() instanceof PanelCoreHelp)) {
            Gui.run(() -> PanelCoreFactory.getInstance().getPanel().showPrecedingPanel());
        }
        Gui.waitFor(() -> Gui.current() instanceof PanelCoreMenuImpl);
        return user.getLogin();
    }

    private static void press(Container container, String text) throws Exception {
        Gui.run(() -> {
            AbstractButton button = Gui.find(container, AbstractButton.class, b -> text.equalsIgnoreCase(b.getText())
                    || Gui.find(b, JLabel.class, l -> text.equalsIgnoreCase(l.getText())) != null);
            assertNotNull(button, text);
            button.doClick();
        });
    }
}
