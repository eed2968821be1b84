/*
 * Draws the action cell of each table row as two 40-pixel buttons, edit and remove, placed side by
 * side with no gaps. Clicks go to the inherited editObject and removeObject. The persist hooks
 * overridden here hand removal to the list panel obtained from PanelCoreFactory. Editing loads the
 * linked PaymentType through the service and opens the payment type editor with it. The
 * constructor must run initComponents before init, because init styles buttons that only exist
 * after initComponents.
 */
package com.galmelia.core.client.manager.payment.type.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.entity.payment.PaymentType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.Serializable;

import javax.swing.GroupLayout;
import javax.swing.JButton;

/**
 * PanelEditorCellManagerFollowPaymentType
 */
public class PanelEditorCellManagerFollowPaymentType extends AbstractPanelEditorCell<FollowPaymentType> {

  //COMPONENT
  private JButton jButtonEdit;
  private JButton jButtonRemove;

  /**
   * Constructeur par défault de PanelEditorCellManagerFollowPaymentType
   */
  public PanelEditorCellManagerFollowPaymentType() {
    // init dereferences jButtonEdit and jButtonRemove, which stay null until initComponents
    // creates them.
    initComponents();
    this.init();
  }

  @Override
  protected void persistRemoveObject(FollowPaymentType object) {
    // Removal goes through the shared list panel instance instead of calling the service directly
    // from the cell.
    PanelCoreFactory.getInstance().getPanelCoreManagerFollowPaymentType().removeObject(object);
    // Focus moves out of the cell's focus cycle once the action is done.
    this.transferFocusUpCycle();
  }

  @Override
  protected void persistEditObject(FollowPaymentType object) {
    // getLinkObject returns null when the service call fails, after it has already shown the
    // error. The null check turns that case into a no-op. The cast expects the service to return a
    // PaymentType.
    PaymentType paymentType = (PaymentType)getLinkObject(object);
    if(paymentType !=null){
      // The editor is filled before it is shown, so it opens with this payment type already
      // loaded.
      PanelCoreFactory.getInstance().getPanelCoreManagerPaymentType().setField(paymentType);
      PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreManagerPaymentType);
    }
    // Focus is released whether or not a linked payment type was found.
    this.transferFocusUpCycle();
  }

  @Override
  public void init(){
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
    jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
    jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
  }

  @Override
  protected Serializable getLinkObject(FollowPaymentType object) {
    try {
      return PaymentFactory.getFollowPaymentTypeService().get(object);
    } catch (ErrorException ex) {
      // Errors are reported here and turned into null for persistEditObject to check.
      MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellManagerFollowPaymentType.class, ex);
      return null;
    }
  }

  /**
   * This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents() {

    jButtonEdit = new JButton();
    jButtonRemove = new JButton();

    setOpaque(false);

    jButtonEdit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonEditActionPerformed(evt);
      }
    });

    jButtonRemove.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent evt) {
        jButtonRemoveActionPerformed(evt);
      }
    });

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    // Horizontally the edit button comes first, then remove, each at a fixed preferred width of 40
    // with zero gaps.
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addComponent(jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0)
        .addComponent(jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
        .addGap(0, 0, 0))
    );
    // Vertically both buttons share one 40-high row, with zero gaps above and below.
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGroup(layout.createSequentialGroup()
        .addGap(0, 0, 0)
        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
          .addComponent(jButtonRemove, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE)
          .addComponent(jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE))
        .addGap(0, 0, 0))
    );
  }

    private void jButtonEditActionPerformed(ActionEvent evt) {
      super.editObject();
    }

    private void jButtonRemoveActionPerformed(ActionEvent evt) {
      super.removeObject();
    }
}
