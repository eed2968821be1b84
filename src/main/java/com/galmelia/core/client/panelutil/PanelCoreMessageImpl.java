/*
 * Fills in the application's message bar. It shows a fixed logo and disables the news button for
 * an expired account. The yes and no buttons both just reset the bar, and the treasury button
 * returns to the menu. The system state button opens a small popup describing the account's
 * expiry, built from the current user info at the moment of the click.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.info.Info;
import com.progimax.swing.JPDialogPopup;

import java.text.DateFormat;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The message bar of the application.
 */
public class PanelCoreMessageImpl extends PanelCoreMessage {

    @Override
    public ImageGalmelia getLogo(Info info) {
        // The same logo is returned whatever the info, null included.
        return ImageGalmeliaCoreEnum.ICONE;
    }

    /**
     * The news panel is not among the panels of an expired account.
     */
    @Override
    public void setExpired(boolean expired, boolean buy) {
        // expired true disables the button and false enables it again; buy has no effect here.
        getjButtonNews().setEnabled(!expired);
    }

    @Override
    protected void jButtonNoActionPerformed() {
        // The no and yes buttons behave the same here: both only reset the bar.
        reset();
    }

    @Override
    protected void jButtonYesActionPerformed() {
        reset();
    }

    @Override
    protected void jButtonTreasuryActionPerformed() {
        PanelCoreFactory.getInstance().returnToMenu();
    }

    /**
     * Shows the state of the account: unlimited, expired, or its expiry date and the days left.
     */
    @Override
    protected void jButtonSystemStateMouseReleased_(java.awt.event.MouseEvent evt, JButton jButtonSystemState) {
        // With no current info, the click shows nothing.
        Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
        if (info != null) {
            MessageKey messageKey;
            // There are three cases: no expiry date gives the unlimited message; otherwise the
            // expired or expiring message gets the date, formatted with the default locale's
            // default date style, and the day count as text, for example 12 becomes "12".
            if (info.getExpireDate() == null) {
                messageKey = new MessageKey("system.state.unlimited");
            } else {
                messageKey = new MessageKey(info.isExpired() ? "system.state.expired" : "system.state.expire")
                        .appendArgs("expire.date", DateFormat.getDateInstance().format(info.getExpireDate()))
                        .appendArgs("expire.days", "" + info.getExpirationDays());
            }
            JLabel jLabelTitle = new JLabel(MessageFactory.getMessageService().getBundleStructure("scoreboard.now"));
            JLabel jLabelState = new JLabel(MessageFactory.getMessageService().getStructureMessage(messageKey));
            // Only the title is styled; the state label keeps the default label look.
            PanelCoreFactory.getInstance().getStyle().initJLabelMessage(jLabelTitle);
            JPanel jPanel = new JPanel();
            jPanel.setLayout(new BoxLayout(jPanel, BoxLayout.PAGE_AXIS));
            // This adds an empty margin of 5 pixels on each side around the two stacked labels.
            jPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            jPanel.add(jLabelTitle);
            jPanel.add(jLabelState);
            // The popup is anchored to the button that was released.
            JPDialogPopup.showJPDialogPopup(jPanel, jButtonSystemState);
        }
    }
}
