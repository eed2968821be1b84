/*
 * Keeps the connected session's Info in currentInfo and drives the Swing window from it. connect
 * picks the locale, then prepare builds the manager or user interface; both paths call the private
 * refreshInfo, which stores the Info, sets the frame title and adjusts the timer. A Swing Timer
 * calls executeRefresh, which fetches fresh Info in a background SwingWorker and applies it on the
 * event thread through refreshInfo. Account switching and the public refreshInfo follow the same
 * pattern: the remote call runs off the event thread and the interface is updated in done().
 * disconnect stops the timer and clears currentInfo.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.error.ErrorExceptionFactory;
import com.galmelia.core.client.service.info.InfoFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.model.CurrencyType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;
import javax.swing.Timer;

/**
 * Global class to keep info about user and manage this authentificaiton
 */
public class InfoUserServiceImpl implements InfoUserService {

    private static final Logger LOG = Logger.getLogger(InfoUserServiceImpl.class.getName());
    /**
     * Shared session state: null before connect and after disconnect, written by the private
     * refreshInfo and by getTitle, read by the getters and executeRefresh.
     */
    private Info currentInfo;
    /**
     * Fires executeRefresh on the Swing event thread; its delay is switched between the three
     * values below.
     */
    private Timer refreshInfoTimer;
    /**
     * 20000 ms, used by quickenRefresh until the next refreshInfo resets the delay.
     */
    private int quickDelay = 20 * 1000;
    private int delayWhenNotRegister = 60 * 1* 1000;
    /**
     * 5 × 60000 = 300000 ms.
     */
    private int delayWhenRegister = 5 * delayWhenNotRegister;

    public InfoUserServiceImpl() {
        // Not started here; connect starts it and disconnect stops it.
        this.refreshInfoTimer = new Timer(delayWhenNotRegister, new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                executeRefresh();
            }
        });
    }

    private void refreshInfoTimer() {
        // An Info with an expire date gives 60000 ms; no expire date, or no Info at all, gives
        // 300000 ms.
        int newDelay;
        if (this.currentInfo != null && this.currentInfo.getExpireDate() != null) {
            newDelay = delayWhenNotRegister;
        } else {
            newDelay = delayWhenRegister;
        }
        // Restarting only on a change keeps the countdown running across normal refreshes; with
        // initial delay 0 a change fires a refresh at once. After quickenRefresh the delay is
        // 20000, which matches neither value, so the next refreshInfo always restarts the timer.
        if (refreshInfoTimer.getDelay() != newDelay) {
            refreshInfoTimer.setDelay(newDelay);
            refreshInfoTimer.setInitialDelay(0);
            refreshInfoTimer.restart();
        }
    }

    @Override
    public CurrencyType getCurrencyType() {
        // The manager branch takes the currency from the user manager, the other branch (also a
        // manager user without a user manager) from the user. Either way a null currency falls
        // back to EURO.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if (info != null && info.getUserManager() != null && (info.getUserManager().hasRole(Role.MANAGER)
                || (info.getUser() != null) && info.getUser().hasRole(Role.MANAGER))) {
            if (info.getUserManager().getCurrencyType() != null) {
                return info.getUserManager().getCurrencyType();
            } else {
                return CurrencyType.EURO;
            }
        } else {
            if (info != null && info.getUser().getCurrencyType() != null) {
                return info.getUser().getCurrencyType();
            } else {
                return CurrencyType.EURO;
            }
        }
    }

    @Override
    public void executeRefresh() {
        // Skipped when no session is connected, so a timer tick after disconnect does nothing.
        if (this.currentInfo != null) {
            new SwingWorker<Info, Object>() {
                @Override
                protected Info doInBackground() throws Exception {
                    try {
                        return InfoFactory.getInfoService().refresh();
                    } catch (Throwable ex) {
                        LOG.log(Level.WARNING, ex.getMessage());
                        return null;
                    }
                }

                @Override
                protected void done() {
                    try {
                        Info infoTmp = get();
                        // Compared before refreshInfo replaces currentInfo; a changed expire date
                        // resets the follow-payment panel, but only while it is on screen.
                        if (InfoUserServiceImpl.this.currentInfo != null && infoTmp != null
                                && InfoUserServiceImpl.this.currentInfo.getExpireDate() != null
                                && !InfoUserServiceImpl.this.currentInfo.getExpireDate().equals(infoTmp.getExpireDate())) {
                            AbstractPanel panel = PanelCoreFactory.getInstance().getPanelNoReset(PanelCoreEnum.PanelCoreFollowPayment);
                            if (panel.isShowing()) {
                                panel.reset();
                            }
                        }
                        if (infoTmp != null) {
                            // Always passes managerPart false, so the title is rebuilt in user
                            // form.
                            InfoUserServiceImpl.this.refreshInfo(infoTmp, false);
                        }
                    } catch (Throwable ex) {
                        LOG.log(Level.WARNING, ex.getMessage());
                    }
                }
            }.execute();
        }
    }

    @Override
    public void quickenRefresh() {
        // Sets 20000 ms and fires at once; the refreshed Info then goes through refreshInfoTimer,
        // which sets the delay back to 60000 or 300000 and restarts the timer.
        refreshInfoTimer.setDelay(quickDelay);
        refreshInfoTimer.setInitialDelay(0);
        refreshInfoTimer.restart();
    }

    @Override
    public void authenticate(final String login, final char[] password) throws ErrorException {
        // Does not set currentInfo; the caller must afterwards pass an Info to connect.
        AuthenticatorFactory.getAuthenticatorService().authenticate(login, password);
    }

    @Override
    public Long getIdCurrentUser() {
        // Needs a connected session, since currentInfo is null before connect and after
        // disconnect.
        return this.currentInfo.getUser().getId();
    }

    @Override
    public Info getCurrentInfo() {
        return this.currentInfo;
    }

    @Override
    public void connect(final Info info, final Class classStartHelp) {
        if (info != null) {
            // The locale comes from the user manager when there is one, otherwise from the user,
            // and falls back to the JVM default language when null.
            if (info.getUserManager() != null) {
                String language = info.getUserManager().getLocale();
                if (language == null) {
                    language = Locale.getDefault().getLanguage();
                }
                PanelCoreFactory.getInstance().setLocale(new Locale(language));
            } else {
                String language = info.getUser().getLocale();
                if (language == null) {
                    language = Locale.getDefault().getLanguage();
                }
                PanelCoreFactory.getInstance().setLocale(new Locale(language));
            }
            // prepare stores the Info through refreshInfo before the profile is initialised and
            // the greeting is built.
            prepare(info, classStartHelp);
            PanelCoreFactory.getInstance().initProfile();
            PanelCoreFactory.getInstance().getPanelMessage().reset();
            // The greeting uses getTitle with showLastName false, so only the first name, or the
            // login, follows the manager login.
            MessageFactory.getMessageService().showMessageString(MessageFactory.getMessageService().getStructureMessage(new MessageKey("hello").appendArgs(MessageKey.ArgsType.VALUE, getTitle(info, info.getUserManager() != null, false))));
        }
        // Runs even when info is null; initial delay 0 makes the first refresh fire immediately.
        if (!refreshInfoTimer.isRunning()) {
            refreshInfoTimer.setInitialDelay(0);
            refreshInfoTimer.start();
        }
    }

    @Override
    public void disconnect() {
        try {
            // Stopped before currentInfo is cleared so that no new timer refresh starts for the
            // closed session.
            if (refreshInfoTimer.isRunning()) {
                refreshInfoTimer.stop();
            }
            this.currentInfo = null;
            AuthenticatorFactory.getAuthenticatorService().disconnect();
        } catch (ErrorException ex) {
            // Server-side disconnect failures are only logged at CONFIG level, after local state
            // has already been cleared.
            Logger.getLogger(InfoUserServiceImpl.class.getName()).log(Level.CONFIG, "Disconnect : ", ex);
        }
    }

    @Override
    public void forceConnectToAccount(final long id) {
        new GalmeliaSwingWorker<Info, Object>() {
            @Override
            protected Info doInBackground() throws Exception {
                // Both remote calls run off the event thread, and the Info is re-read after
                // switching.
                AccountFactory.getAccountService().connectToAccount(id);
                return InfoFactory.getInfoService().get();
            }

            @Override
            protected void done() {
                try {
                    // Always builds the user interface with no help class, so the start-up help
                    // page is never shown from here.
                    InfoUserServiceImpl.this.prepareUserInterface(getSafe(), null);
                } catch (Throwable ex) {
                    InfoUserServiceImpl.this.showError(ex);
                }
            }
        }.execute();
    }

    @Override
    public void refreshInfo() {
        new GalmeliaSwingWorker<Info, Object>() {
            @Override
            protected Info doInBackground() throws Exception {
                return InfoFactory.getInfoService().get();
            }

            @Override
            protected void done() {
                try {
                    // Refreshes with managerPart false, so the title takes user form.
                    InfoUserServiceImpl.this.refreshInfo(getSafe(), false);
                } catch (ErrorException ex) {
                    InfoUserServiceImpl.this.showError(ex);
                }
            }
        }.execute();
    }

    @Override
    public void resetConnectToAccount() {
        Info info = currentInfo;
        // Reference comparison: this runs whenever the manager and user objects differ, including
        // when there is no user manager.
        if (info != null && info.getUserManager() != info.getUser()) {
            new GalmeliaSwingWorker<Info, Object>() {
                @Override
                protected Info doInBackground() throws Exception {
                    AccountFactory.getAccountService().resetConnectToAccount();
                    return InfoFactory.getInfoService().get();
                }

                @Override
                protected void done() {
                    try {
                        // managerPart true puts the title back into manager form, which shows only
                        // the manager login.
                        InfoUserServiceImpl.this.refreshInfo(getSafe(), true);
                    } catch (ErrorException ex) {
                        InfoUserServiceImpl.this.showError(ex);
                    }
                }
            }.execute();
        }
    }

    private void prepare(final Info info, final Class classStartHelp) {
        // Without a user nothing is stored and an authentication error is shown instead.
        if (info != null && info.getUser() != null) {
            // The manager role on either the user manager or the user selects the manager
            // interface.
            if ((info.getUserManager() != null && info.getUserManager().hasRole(Role.MANAGER))
                    || (info.getUser() != null && info.getUser().hasRole(Role.MANAGER))) {
                prepareManagerInterface(info);
            } else {
                prepareUserInterface(info, classStartHelp);
            }
        } else {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(MessageFactory.getMessageService().getBundleError("error.authentificate"), true);
        }
    }

    private void prepareManagerInterface(final Info info) {
        if (info != null) {
            refreshInfo(info, true);
            PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelManagerMenu);
        } else {
            throw new IllegalStateException("account doesnt exists!");
        }
    }

    private void prepareUserInterface(final Info info, final Class classStartHelp) {
        if (info != null) {
            refreshInfo(info, false);
            String showHelp = UserConfig.getInstance().get("help.show");
            // Help is shown at most once: only when a help class is given and the stored value is
            // an empty string. Storing "true" blocks later displays, and a null value also skips
            // help.
            if (classStartHelp != null && showHelp != null && showHelp.isEmpty()) {
                UserConfig.getInstance().set("help.show", "true");
                // The path is built from the simple class name and the JVM default language; for
                // example, a class named Start with language fr gives /help/Start-fr.html. A
                // missing resource leaves only the menu.
                InputStream inputStream = PanelCoreMessage.class.getResourceAsStream("/help/" + classStartHelp.getSimpleName() + "-" + Locale.getDefault().getLanguage() + ".html");
                // The menu is added before the help panel.
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelMenu);
                if (inputStream != null) {
                    PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreFactory.getInstance().getPanelCoreHelp());
                    PanelCoreFactory.getInstance().getPanelCoreHelp().setInputStream(inputStream);
                }
            } else {
                PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelMenu);
            }
            PanelCoreFactory.getInstance().getPanelCoreNews().refreshNews();
        } else {
            throw new IllegalStateException("account doesnt exists!");
        }
    }

    /**
     * Shows the generic authentication error whatever the cause, then hands the throwable to the
     * error service.
     */
    private void showError(Throwable throwable) {
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(
                MessageFactory.getMessageService().getBundleError("error.authentificate"), true);
        ErrorExceptionFactory.getErrorExceptionService().manageErrorException(throwable);
    }

    /**
     * Stores info as currentInfo, then sets the title, logo and timer. Later checks override
     * earlier keys, so the order of precedence is: no expire date, expired, expires today, then
     * the manager or user title. For example, expirationDays 0 with isExpired true gives
     * account.expired.
     */
    private void refreshInfo(final Info info, final boolean managerPart) {
        String titleKey = "user.title";
        this.currentInfo = info;
        if (managerPart) {
            titleKey = "manager.title";
        }
        if (info.getExpirationDays() == 0) {
            titleKey = "account.expire.today";
        }
        if (info.isExpired()) {
            titleKey = "account.expired";
        }
        if (info.getExpireDate() == null) {
            titleKey = "user.title.illimity";
        }
        showTitle(titleKey, getTitle(info, managerPart, true), info.getExpireDate(),
                info.getExpirationDays());
        PanelCoreFactory.getInstance().getPanelMessage().refreshLogo();
        // Called last so the delay is chosen from the Info just stored.
        refreshInfoTimer();
    }

    @Override
    public void refreshTitle(final boolean managerPart) {
        // Re-applies the stored Info and needs a connected session.
        refreshInfo(getCurrentInfo(), managerPart);
    }

    private void showTitle(final String titleKey, final String title, final Date expireDate, final int expirationDays) {
        // Stays empty when there is no expire date, so the expire.date argument is never null.
        String formatedDate = "";
        if (expireDate != null) {
            formatedDate = DateFormat.getDateInstance().format(expireDate);
        }
        // The DATE argument is today's date; both dates use the default locale's default date
        // style.
        PanelCoreFactory.getInstance().getFrameCoreSwing().setTitle(
                MessageFactory.getMessageService().getStructureMessage(new MessageKey(titleKey)
                        .appendArgs(MessageKey.ArgsType.VALUE, title)
                        .appendArgs(MessageKey.ArgsType.DATE, DateFormat.getDateInstance().format(new Date()))
                        .appendArgs("expire.date", formatedDate)
                        .appendArgs("expire.days", "" + expirationDays)));
    }

    /**
     * Builds the display name. With manager login m, first name A and last name B, managerPart
     * false and showLastName true give "m -- A B", showLastName false gives "m -- A", and
     * managerPart true gives just "m". Without a manager there is no prefix.
     */
    private String getTitle(final Info info, final boolean managerPart, final boolean showLastName) {
        StringBuilder title = new StringBuilder();
        if (info.getUserManager() != null) {
            title.append(info.getUserManager().getLogin());
            if (!managerPart) {
                title.append(" -- ");
            }
        }
        // Side effect: overwrites currentInfo with the given Info.
        this.currentInfo = info;
        if (!managerPart) {
            boolean hasName = false;
            if (info.getFirstName() != null && !info.getFirstName().trim().isEmpty()) {
                title.append(info.getFirstName());
                hasName = true;
            }
            if (info.getLastName() != null && !info.getLastName().trim().isEmpty()
                    && showLastName) {
                title.append(" ");
                title.append(info.getLastName());
                hasName = true;
            }
            // The user's login is used only when no name part was appended.
            if (!hasName && info.getUser().getLogin() != null) {
                title.append(info.getUser().getLogin());
            }
        }
        return title.toString();
    }

    @Override
    public boolean isExpired() {
        // Sessions that have a user manager never count as expired.
        return getCurrentInfo() != null && getCurrentInfo().isExpired() && getCurrentInfo().getUserManager() == null;
    }
}
