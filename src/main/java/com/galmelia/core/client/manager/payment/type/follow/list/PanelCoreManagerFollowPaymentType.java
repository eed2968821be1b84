/*
 * Shows FollowPaymentType records in a paginated table that can be filtered and whose rows can be
 * removed. The inherited follow panel asks getList for each page, and getList passes the filter
 * field's current text to the follow-payment-type service search. initializeTable connects the
 * table model and the per-row editor cell to this panel. reset clears the filter before reloading.
 * The link methods point back to the manager menu and the payment type editor.
 */
package com.galmelia.core.client.manager.payment.type.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.manager.payment.type.follow.table.PanelEditorCellManagerFollowPaymentType;
import com.galmelia.core.client.manager.payment.type.follow.table.TableModelManagerFollowPaymentType;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.FollowPaymentType;

import java.util.List;

/**
 * PanelCoreManagerFollowPaymentType
 */
public class PanelCoreManagerFollowPaymentType extends PanelCoreFollow<FollowPaymentType> {

  //COMPONENT
  private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this,MessageFactory.getMessageService().getBundleStructure("find"));

  /**
   * Constructeur par défault
   */
  public PanelCoreManagerFollowPaymentType() {
    super(PanelCoreEnum.PanelCoreManagerFollowPaymentType);
    // The layout is built with true and holds only the filter field; init gets null as its first
    // argument.
    super.init(null,new PanelCoreGridBagLayout(true).addCmp(
            panelCoreFilterTextField));
  }

  @Override
  public void reset() {
    panelCoreFilterTextField.reset();
    // The filter must be cleared first, because updateList goes through getList, which reads the
    // field's text; the reload then searches with the cleared text.
    this.updateList();
  }

  @Override
  protected void persistRemoveObject(FollowPaymentType followPaymentType) {
    try {
      PaymentFactory.getFollowPaymentTypeService().remove(followPaymentType);
    } catch (ErrorException ex) {
      // A failed removal is shown to the user and not rethrown, so the caller carries on normally.
      MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreManagerFollowPaymentType.class, ex);
    }
  }

  @Override
  public String getTitle() {
    return MessageFactory.getMessageService().getBundleStructure("payment.types");
  }

  @Override
  public PanelCoreEnum getFirstLink() {
    return PanelCoreEnum.PanelManagerMenu;
  }

  @Override
  public PanelCoreEnum getSecondLink() {
    return PanelCoreEnum.PanelCoreManagerPaymentType;
  }

  @Override
  public String getTitleSecondLink() {
    // The second link goes to PanelCoreManagerPaymentType, but its title comes from the "offer"
    // bundle key.
    return MessageFactory.getMessageService().getBundleStructure("offer");
  }

  @Override
  protected List<FollowPaymentType> getList(Paginator paginator) throws ErrorException {
    // The text is read from the field on every call, so an edit to the filter takes effect at the
    // next page load.
    return PaymentFactory.getFollowPaymentTypeService().search(paginator,panelCoreFilterTextField.getjTextField().getText());
  }

  @Override
  protected void initializeTable() {
    getTable().initialize(new TableModelManagerFollowPaymentType(),PanelEditorCellManagerFollowPaymentType.class,FollowPaymentType.class, this);
  }

  @Override
  public PanelCoreInterfaceEnum[] getSelect() {
    // No select entries are offered, and callers get null rather than an empty array.
    return null;
  }
}
