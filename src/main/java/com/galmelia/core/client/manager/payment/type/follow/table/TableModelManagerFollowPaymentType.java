/*
 * Table model for FollowPaymentType rows with six columns: selection box, name, duration, amount
 * including tax, activated flag, and actions. getValueAt turns each column index into a display
 * value. getColumnAttribute maps the same indexes to entity attributes. The header order in the
 * constructor must match both methods. persistDeleteList sends all selected rows to the service in
 * a single removes call.
 */
package com.galmelia.core.client.manager.payment.type.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.tools.ToolsCommon;

import java.util.List;

/**
 * TableModelManagerFollowPaymentType
 */
public class TableModelManagerFollowPaymentType extends AbstractTable<FollowPaymentType> {

  /**
   * Constructeur par défaut de TableModelManagerFollowPaymentType
   */
  public TableModelManagerFollowPaymentType() {
    // The header positions 0 to 5 must match the case numbers in getValueAt and
    // getColumnAttribute. The second array names column 0 (select) and column 5 (action).
    super(new String[]{
              MessageFactory.getMessageService().getBundleStructure("jtable.select"),
              MessageFactory.getMessageService().getBundleStructure("payment.name"),
              MessageFactory.getMessageService().getBundleStructure("duration"),
              MessageFactory.getMessageService().getBundleStructure("amount.ttc"),
              MessageFactory.getMessageService().getBundleStructure("activated"),
              MessageFactory.getMessageService().getBundleStructure("jtable.action")},
          new Integer[]{0, 5});
  }

  @Override
  protected void persistDeleteList(List<Integer> listSelected) {
    try {
      // getEntities turns the selected row indexes into entities, and all of them are removed in
      // one call. A failure is shown, not rethrown.
      PaymentFactory.getFollowPaymentTypeService().removes(super.getEntities(listSelected));
    } catch (ErrorException ex) {
      MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelManagerFollowPaymentType.class, ex);
    }
  }

  @Override
  protected Object getValueAt(FollowPaymentType followPaymentType, int rowIndex, int columnIndex) {
    switch (columnIndex) {
      case 0:
        // The select column shows the model's own selection state, not a field of the entity.
        return super.isSelectedRow(rowIndex);
      case 1:
        return followPaymentType.getName();
      case 2:
        Integer duration = followPaymentType.getDuration();
        // A null duration means no limit and shows the "illimity" text. Any other value is
        // formatted with both the singular and plural month labels.
        if(duration ==null){
          return MessageFactory.getMessageService().getBundleStructure("illimity");
        }else {
          return ToolsCommon.getInstance().convertToMonthString(followPaymentType.getDuration(),
                                                            MessageFactory.getMessageService().getBundleStructure("month"),
                                                            MessageFactory.getMessageService().getBundleStructure("months"));
        }
      case 3:
        // The amount including tax is computed from the amount and the VAT, then rounded to 2
        // decimals before it is turned into text.
        double ttc = (ToolsCommon.getInstance().getAmountTTC(followPaymentType.getAmount(), followPaymentType.getVat()));
        return ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(ttc,2));
      case 4:
        return followPaymentType.isPublic();
      case 5:
        // The action column returns the whole entity, so the editor cell receives the object it
        // edits or removes.
        return followPaymentType;
      default:
        return "";
    }
  }

  @Override
  public AttributeType getColumnAttribute(final int column) {
    switch (column) {
      case 0:
        return FollowPaymentType.Attribute.EMPTY;
      case 1:
        return FollowPaymentType.Attribute.NAME;
      case 2:
        return FollowPaymentType.Attribute.DURATION;
      case 3:
        // This column displays the amount including tax but maps to the plain AMOUNT attribute.
        return FollowPaymentType.Attribute.AMOUNT;
      case 4:
        return FollowPaymentType.Attribute.IS_PUBLIC;
      // Column 0, column 5 and any other index have no entity attribute and map to EMPTY.
      default:
        return FollowPaymentType.Attribute.EMPTY;
    }
  }
}
