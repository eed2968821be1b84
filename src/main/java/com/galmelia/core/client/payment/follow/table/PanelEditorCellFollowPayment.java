/*
 * Editor for the action column of the follow payment table, holding a payment button and a remove
 * button, each 40 pixels square. The remove button is hidden from construction on. The payment
 * button is shown only while the row's state is not COMPLETED. Editing reloads the follow payment
 * from the service, puts it into the payment panel and then shows that panel. Removing hands the
 * object to the follow payment list panel from PanelCoreFactory and refreshes that list. Both
 * actions finish by moving focus out of the cell.
 */
package com.galmelia.core.client.payment.follow.table;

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
import com.galmelia.core.entity.payment.PaymentState;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;

/**
 * Edition panel in several columns of the table.
 */
public class PanelEditorCellFollowPayment extends AbstractPanelEditorCell<FollowPayment> {

    /**
     * Button Payment.
     */
    private JButton jButtonPayment;

    /**
     * Button Remove Object.
     */
    private JButton jButtonRemove;

    /**
     * Panel Edit Cell
     */
    public PanelEditorCellFollowPayment() {
        // The buttons must be created before init styles them. Reversing these calls would
        // dereference null buttons.
        initComponents();
        init();
        // The remove button is hidden only after init, so it still gets its image and tooltip.
        this.jButtonRemove.setVisible(false);
    }

    @Override
    protected void persistRemoveObject(FollowPayment followPayment) {
        // The list panel does the actual removal, and updateList then reloads its rows so the
        // removed payment drops out of the table.
        PanelCoreFactory.getInstance().getPanelCoreFollowPayment().removeObject(followPayment);
        PanelCoreFactory.getInstance().getPanelCoreFollowPayment().updateList();
        // Moves focus up one traversal cycle, out of the editor cell.
        transferFocusUpCycle();
    }

    /**
     * Set image and tooltip
     */
    @Override
    public void init() {
        // Both buttons use the StyleConstants.imageJPtable size. The payment button gets the SET
        // image and the remove button gets the REMOVE image.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, this.jButtonPayment, StyleConstants.imageJPtable);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, this.jButtonRemove, StyleConstants.imageJPtable);
        this.jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    }

    /**
     * SetObject and cell icons
     */
    @Override
    protected void setObject() {
        // The base setObject runs first so that getObject returns this row's payment.
        super.setObject();
        boolean completed = false;
        // A missing object or a missing state counts as not completed, so the button stays
        // visible. Only a state equal to COMPLETED hides it.
        if(getObject() != null && getObject().getGalmeliaPaymentState() != null){
            completed = getObject().getGalmeliaPaymentState().equals(PaymentState.COMPLETED);
        }
        jButtonPayment.setVisible(!completed);
    }

    /**
     * Add (open panel Payment) or Modify Payment (open panel Payment)
     */
    @Override
    protected void persistEditObject(FollowPayment followPayment) {
        // A failed get shows the error message and opens no payment panel.
        try {
            // The payment is fetched again from the service, not taken from the table row. The
            // payment panel is filled before it is shown through addPanelNoReset.
            PanelCoreFactory.getInstance().getPanelCorePayment().setField(PaymentFactory.getFollowPaymentService().get(followPayment));
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCorePayment);
        } catch (ErrorException ex) {
            // On a failed get the payment panel is neither filled nor shown, and focus still
            // leaves the cell below.
            MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowPayment.class, ex);
        }
        transferFocusUpCycle();
    }

    private void initComponents() {

        this.jButtonPayment = new JButton();
        this.jButtonRemove = new JButton();

        setOpaque(false);

        this.jButtonPayment.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                jButtonPaymentActionPerformed(evt);
            }
        });

        this.jButtonRemove.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent evt) {
                jButtonRemoveActionPerformed(evt);
            }
        });

        // The two buttons sit side by side with zero gaps, each at a fixed 40 by 40 size.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(this.jButtonPayment, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addGap(0, 0, 0)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(this.jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
                    .addComponent(this.jButtonPayment, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
                    .addGap(0, 0, 0))
        );
    }

    private void jButtonPaymentActionPerformed(final ActionEvent evt) {
        // The payment button goes through the base editObject.
        editObject();
    }

    private void jButtonRemoveActionPerformed(final ActionEvent evt) {
        // The remove button goes through the base removeObject.
        super.removeObject();
    }

}
