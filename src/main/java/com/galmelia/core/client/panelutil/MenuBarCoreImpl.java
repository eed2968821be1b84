/*
 * Builds the menu bar from the current user's info. A manager gets four manager panels, any other
 * user gets seven user panels, and every user gets a data menu that backs up and restores the
 * local data directory. init empties and refills the bar on each call, so it can run again at any
 * time; PanelCoreManagerMenuImpl.reset calls it. Panel items open their panels through the
 * factory. A restore reloads the user settings and resets the factory's panels, so the panels
 * opened afterwards pick up the restored data.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * The menu bar: the panels of the manager or of the user, and the back-up and restore of the
 * local data directory.
 */
public class MenuBarCoreImpl extends MenuBarCore {

    /**
     * Rebuilt each time a menu is shown, in the current language and for the current role.
     */
    @Override
    public void init() {
        // Emptying the bar first keeps repeated init calls from stacking duplicate menus.
        removeAll();
        // With no current info, as before a login, only the data menu is built.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if (info != null) {
            // The manager menu needs both a user manager and the MANAGER role; a null user manager
            // falls through to the user menu.
            if (info.getUserManager() != null && info.getUserManager().hasRole(Role.MANAGER)) {
                addJMenu(createJMenu("home.manager", true,
                        createJMenuItem("list.account", PanelCoreEnum.PanelCoreFollowAccount),
                        createJMenuItem("list.users", PanelCoreEnum.PanelCoreManagerFollowUser),
                        createJMenuItem("payments", PanelCoreEnum.PanelCoreManagerFollowPayment),
                        createJMenuItem("payment.types", PanelCoreEnum.PanelCoreManagerFollowPaymentType)));
            } else {
                // The offers item is chosen here from the expiry date: no expiry date leads to the
                // options panel, a date leads to the buy panel, the same mapping
                // PanelCoreMenuImpl.setExpired applies with buy true.
                addJMenu(createJMenu("home", true,
                        createJMenuItem("my.profile", PanelCoreEnum.PanelCoreSimpleUser),
                        createJMenuItem("list.users", PanelCoreEnum.PanelCoreFollowUser),
                        createJMenuItem("payments", PanelCoreEnum.PanelCoreFollowPayment),
                        createJMenuItem("offers", info.getExpireDate() == null
                                ? PanelCoreEnum.PanelCoreInfoMessageOptions : PanelCoreEnum.PanelCoreInfoMessageBuy),
                        createJMenuItem("the.news", PanelCoreEnum.PanelCoreNews),
                        createJMenuItem("redmine.title", PanelCoreEnum.PanelRedmineIssue),
                        createJMenuItem("color.chooser", PanelCoreEnum.PanelCollorChooser)));
            }
        }
        // Labels are read from the message bundle when init runs, so a language change shows only
        // after the next init.
        JMenuItem backup = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("backup"));
        backup.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                // Cancelling or closing the dialog does nothing; only an approved file is written.
                if (chooser.showSaveDialog(PanelCoreFactory.getInstance().getFrameCoreSwing()) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // The success message shows only if saveAs returns; an IOException is
                        // logged and shown as an error instead.
                        ToolsClient.getInstance().saveAs(chooser.getSelectedFile());
                        MessageFactory.getMessageService().showMessage("backup.successfully");
                    } catch (IOException ex) {
                        Logger.getLogger(MenuBarCoreImpl.class.getName()).log(Level.SEVERE, null, ex);
                        MessageFactory.getMessageService().showErrorMessage("error.backup");
                    }
                }
            }
        });
        JMenuItem restore = new JMenuItem(MessageFactory.getMessageService().getBundleStructure("restore"));
        restore.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                JFileChooser chooser = new JFileChooser();
                if (chooser.showOpenDialog(PanelCoreFactory.getInstance().getFrameCoreSwing()) == JFileChooser.APPROVE_OPTION) {
                    try {
                        // An IOException from either restore step skips the config reload, the
                        // style constants and the panel reset below, and shows the error message
                        // instead.
                        ToolsClient.getInstance().restore(chooser.getSelectedFile());
                        ToolsClient.getInstance().restoreBackup();
                        // The restored data (saved logins, colours) in the panels opened next.
                        UserConfig.reload();
                        // This runs before resetGalmeliaPanels, which reads the root panel
                        // background back from UIManager through the style's PANEL_BACKGROUND key.
                        PanelCoreFactory.getInstance().getStyle().initLafConstants();
                        PanelCoreFactory.getInstance().resetGalmeliaPanels();
                        MessageFactory.getMessageService().showMessage("restore.successfully");
                    } catch (IOException ex) {
                        Logger.getLogger(MenuBarCoreImpl.class.getName()).log(Level.SEVERE, null, ex);
                        MessageFactory.getMessageService().showErrorMessage("error.restore");
                    }
                }
            }
        });
        // The data menu is added last, after the role menu, and it is built even without user
        // info.
        addJMenu(createJMenu("data", true, backup, restore));
        // The bar's children have changed while it may be on screen, so layout and painting are
        // redone.
        revalidate();
        repaint();
    }

    /**
     * Once the account has expired, only the panels the factory enables are offered.
     */
    private JMenuItem createJMenuItem(String jMenuItemKey, PanelCoreInterfaceEnum panelCoreEnumDest) {
        // Delegates to the parent overload, passing the factory's enabled flag for the target
        // panel.
        return createJMenuItem(jMenuItemKey, PanelCoreFactory.getInstance().isEnabled(panelCoreEnumDest), panelCoreEnumDest);
    }

    /**
     * The style is applied to the menu and to each item it already holds before the menu joins the
     * bar.
     */
    private void addJMenu(JMenu jMenu) {
        PanelCoreFactory.getInstance().getStyle().initJMenu(jMenu);
        for (int i = 0; i < jMenu.getItemCount(); i++) {
            PanelCoreFactory.getInstance().getStyle().initJMenuItem(jMenu.getItem(i));
        }
        add(jMenu);
    }
}
