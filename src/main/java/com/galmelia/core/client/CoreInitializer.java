/*
 * Sets up process-wide client state: a default handler for uncaught exceptions, and the SRMI
 * client stored in SrmiFactory. For every uncaught throwable, the handler builds a message naming
 * the thread and, when known, the logged-in user's login. It logs that message and posts an
 * automatic Redmine issue from a background worker, together with the recent log records and the
 * system properties. A SecurityException additionally shows a restart-needed error to the user
 * first.
 */
package com.galmelia.core.client;

import com.galmelia.core.client.authentificator.InfoUserService;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.redmine.RedmineFactory;
import com.galmelia.core.client.service.redmine.RedmineHandler;
import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.progimax.srmi.SrmiClient;

import java.util.Set;
import java.util.logging.Level;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

public class CoreInitializer {

    protected final Logger LOG = Logger.getLogger(CoreInitializer.class.getName());

    /**
     * The handler is installed before the client is stored, so any exception that escapes later
     * startup code reaches it.
     */
    public void initialize(SrmiClient client) {
        setDefaultUncaughtExceptionHandler();
        SrmiFactory.setSrmiClient(client);

        System.getProperties().setProperty("javaws.cfg.jauthenticator", "none");
    }

    /**
     * This replaces the JVM-wide default, so it covers every thread that has no handler of its
     * own; calling it again replaces the earlier handler.
     */
    protected void setDefaultUncaughtExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            private final Logger LOG = Logger.getLogger("Thread.UncaughtExceptionHandler");

            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Only SecurityException gets a dialog, but every throwable, this one included,
                // still goes on to be logged and reported below.
                if (e instanceof SecurityException) {
                    ErrorException errorException = new ErrorException(e.getMessage(), e);
                    MessageFactory.getMessageService().showMessageErrorException("error.restart.needed", null, errorException);
                }
                String messageTmp = "uncaughtException in " + t;
                InfoUserService service = InfoUserServiceFactory.getInfoUserService();
                // Each link is null-checked, so the login is appended only when the service, its
                // current info and its user all exist; otherwise the message is just
                // "uncaughtException in " plus the thread's toString.
                if (service != null && service.getCurrentInfo() != null && service.getCurrentInfo().getUser() != null) {
                    messageTmp += " by " + service.getCurrentInfo().getUser().getLogin();
                }

                // The final copies let the anonymous worker capture them, and the log records are
                // read now, at the moment of failure, rather than when the worker runs.
                final String message = messageTmp;
                final Set<LogRecord> records = RedmineHandler.getLastRecords();
                LOG.log(Level.SEVERE, messageTmp, e);

                // report the error as a Redmine issue in the background
                new GalmeliaSwingWorker() {
                    @Override
                    protected Object doInBackground() throws Exception {
                        RedmineFactory.getRedmineService().postAutoIssue(message, e, records, System.getProperties());
                        return null;
                    }

                    // Because done is empty, the worker's result and any failure from
                    // postAutoIssue are not examined here.
                    @Override
                    protected void done() {
                    }
                }.execute();

            }
        });
    }
}
