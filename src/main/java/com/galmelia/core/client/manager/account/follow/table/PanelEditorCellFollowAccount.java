/*
 * Swing editor cell for one row of the followed-accounts table, showing edit, remove and connect
 * buttons side by side. The button handlers call the inherited editObject and removeObject, or use
 * the row object directly for connect. The overridden persistEditObject loads the full account
 * through the follow-account service, puts it into the account panel and switches to that panel.
 * persistRemoveObject removes the row through the follow-account panel and reloads its list.
 * Connect forces a session onto the row's account by its id.
 */
package com.galmelia.core.client.manager.account.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;

/**
 * Panel of edition on an account
 *
 */
public class PanelEditorCellFollowAccount extends AbstractPanelEditorCell<FollowAccount> {

    /**
     * Creates new form PanelEditorCellFollowAccount
     */
    public PanelEditorCellFollowAccount() {
        // Order matters: initComponents creates the buttons, and init then styles them, so
        // swapping these calls would make init dereference null button fields.
        super();
        initComponents();
        init();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jButtonEdit = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();
        jButtonConnect = new javax.swing.JButton();

        // A non-opaque panel lets the table row's own background show around the buttons.
        setOpaque(false);

        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        jButtonConnect.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonConnectActionPerformed(evt);
            }
        });

        // The three buttons sit in one horizontal row, each fixed at 40 pixels wide with zero
        // gaps, so the cell is 120 pixels wide. Vertically, edit and remove share a baseline group
        // while connect sits directly in the outer parallel group, and all three are 40 pixels
        // high.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonConnect, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
            .addComponent(jButtonConnect, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
    }// </editor-fold>//GEN-END:initComponents

    @Override
    protected void persistEditObject(FollowAccount followAccount) {
        try {
            // Fetches the complete account behind the row and fills the account panel with it. If
            // the lookup throws, the error is shown under the key error.get and the panel keeps
            // its previous content.
            PanelCoreFactory.getInstance().getPanelCoreAccount().setField(AccountFactory.getFollowAccountService().get(followAccount));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowAccount.class, ex);
        }
        // Runs whether or not the lookup succeeded, so the account panel is shown in both cases.
        PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreAccount);
        // Moves keyboard focus up to the cell's focus cycle root, taking it off the editor
        // buttons.
        transferFocusUpCycle();
    }

    @Override
    protected void persistRemoveObject(FollowAccount object) {
        // Removal goes through the follow-account panel, and the list is reloaded afterwards so
        // the removed row no longer appears.
        PanelCoreFactory.getInstance().getPanelCoreFollowAccount().removeObject(object);
        PanelCoreFactory.getInstance().getPanelCoreFollowAccount().updateList();
        transferFocusUpCycle();
    }

    @Override
    public void init() {
        // All three buttons get the action style, but only edit and remove receive an image and
        // tooltip below, so connect keeps its default look and has no tooltip.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonEdit, jButtonConnect, jButtonRemove);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
        jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
        jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_jButtonEditActionPerformed
        super.editObject();
    }// GEN-LAST:event_jButtonEditActionPerformed

    private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonRemoveActionPerformed
        super.removeObject();
    }//GEN-LAST:event_jButtonRemoveActionPerformed

    private void jButtonConnectActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonConnectActionPerformed
        // Skips the call when no row object is bound to the editor, since getId would fail on
        // null.
        if (super.getObject() != null) {
            InfoUserServiceFactory.getInfoUserService().forceConnectToAccount(super.getObject().getId());
        }
    }//GEN-LAST:event_jButtonConnectActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonConnect;
    private javax.swing.JButton jButtonEdit;
    private javax.swing.JButton jButtonRemove;
    // End of variables declaration//GEN-END:variables

}
