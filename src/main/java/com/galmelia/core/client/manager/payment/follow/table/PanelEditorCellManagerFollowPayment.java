/*
 * A Swing cell editor with two buttons for a row of the follow-payment table. The edit button
 * opens the payment manager panel, loaded with the payment linked to the row. The remove button
 * removes the row through the follow-payment manager panel. Both button handlers call the
 * inherited editObject and removeObject, while the persist hooks overridden here hold the
 * follow-payment-specific actions. getLinkObject resolves the linked payment through the
 * follow-payment service and returns null after showing an error.
 */
package com.galmelia.core.client.manager.payment.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.payment.FollowPayment;
import com.galmelia.core.entity.payment.Payment;

import java.io.Serializable;

public class PanelEditorCellManagerFollowPayment extends AbstractPanelEditorCell<FollowPayment> {

    public PanelEditorCellManagerFollowPayment() {
        // initComponents must run before init, because init styles jButtonEdit and jButtonRemove,
        // which are null until initComponents creates them.
        initComponents();
        init();
    }

    @Override
    protected void persistRemoveObject(FollowPayment object) {
        // The removal goes through the shared follow-payment manager panel from PanelCoreFactory,
        // not through a service call made here.
        PanelCoreFactory.getInstance().getPanelCoreManagerFollowPayment().removeObject(object);
        // Moves keyboard focus up out of this editor to its focus cycle root once the action is
        // done.
        transferFocusUpCycle();
    }

    @Override
    protected void persistEditObject(FollowPayment object) {
        // The result of the lookup is cast to Payment; it is null when the lookup failed and an
        // error message was already shown.
        Payment payment = (Payment) this.getLinkObject(object);
        // When the lookup fails, no panel is opened and only the focus change below happens.
        if (payment != null) {
            // The payment manager fields are filled before that panel is added, so it appears
            // already loaded with this payment.
            PanelCoreFactory.getInstance().getPanelCoreManagerPayment().setField(payment);
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreManagerPayment);
        }

        transferFocusUpCycle();
    }

    @Override
    public void init() {
        // Both buttons take their icons from the core style, using the table image size so they
        // fit the cell.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, this.jButtonEdit, StyleConstants.imageJPtable);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, this.jButtonRemove, StyleConstants.imageJPtable);
        // Tooltip texts come from the message bundle keys "set" and "delete".
        this.jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    @Override
    protected Serializable getLinkObject(FollowPayment object) {
        try {
            return PaymentFactory.getFollowPaymentService().get(object);
        } catch (ErrorException ex) {
            // A failed lookup is reported under the key "error.get" and not rethrown; the method
            // then returns null.
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellManagerFollowPayment.class, ex);
            return null;
        }

    }


    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jButtonEdit = new javax.swing.JButton();
        jButtonRemove = new javax.swing.JButton();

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

        // Lays the two buttons side by side, each fixed at 40 by 40 pixels, with zero gaps on
        // every side.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(0, 0, 0))
        );
    }
	
	private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
            super.editObject();
        }

	private void jButtonRemoveActionPerformed(java.awt.event.ActionEvent evt) {
            super.removeObject();
        }
        
	/**
	 * Both buttons are created in initComponents; their actions are set up there and their styling
	 * in init.
	 */
	private javax.swing.JButton jButtonEdit;
	private javax.swing.JButton jButtonRemove;
}
