/*
 * Table model for the follow payment list with eight columns: selection, date, payment date,
 * state, name, amount, payment id and action. Only columns 0 and 7 are editable. getValueAt turns
 * each payment into formatted cell values, and column 7 returns the payment itself for the editor
 * cell. getColumnAttribute gives each data column its entity attribute. Deleting a selection
 * removes the chosen rows' payments through the service in one call.
 */
package com.galmelia.core.client.payment.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelPaymentStateType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPayment;

import java.util.List;

/**
 * Class of table model for the row for PanelCoreFollowPayment
 */
public class TableModelFollowPayment extends AbstractTable<FollowPayment> {

    /**
     * Constructor with columns names and editable columns.
     */
    public TableModelFollowPayment() {
        // The header order must match the column indexes used in getValueAt and
        // getColumnAttribute. The Integer array marks column 0, the selection box, and column 7,
        // the action cell, as editable.
        super(
            new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                         MessageFactory.getMessageService().getBundleStructure("date"),
                         MessageFactory.getMessageService().getBundleStructure("payment.date"),
                         MessageFactory.getMessageService().getBundleStructure("payment.state"),
                         MessageFactory.getMessageService().getBundleStructure("payment.name"),
                         MessageFactory.getMessageService().getBundleStructure("amount"),
                         MessageFactory.getMessageService().getBundleStructure("payment.id"),
                         MessageFactory.getMessageService().getBundleStructure("jtable.action")},
            new Integer[]{
                0,
                7
            }
        );
    }

    @Override
    protected void persistDeleteList(final List<Integer> listSelected) {
        try {
            // Selected row indexes are turned into entities first, and the whole batch goes to
            // removes together. Errors are shown under "error.remove" instead of being thrown.
            PaymentFactory.getFollowPaymentService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowPayment.class, ex);
        }
    }

    /**
     * Return the value of the cell indicated.
     *
     * @param followGalmeliaPayment The {@link FollowPayment}
     * @param rowIndex Row
     * @param columnIndex Column
     * @return Return the value of the cell indicated.
     */
    @Override
    protected Object getValueAt(final FollowPayment followGalmeliaPayment, final int rowIndex, final int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Selection is looked up by row index, not by payment.
                return super.isSelectedRow(rowIndex);
            case 1:
                // Both dates are returned as strings formatted by ToolsClient, not as date
                // objects.
                return ToolsClient.getInstance().formatDate(followGalmeliaPayment.getDate());
            case 2:
                return ToolsClient.getInstance().formatDate(followGalmeliaPayment.getPaymentDate());
            case 3:
                // The state enum is turned into display text by the same model that fills the
                // state filter combobox.
                return ModelPaymentStateType.getInstance().getString(followGalmeliaPayment.getGalmeliaPaymentState());
            case 4:
                return followGalmeliaPayment.getName();
            case 5:
                // The amount is returned as a formatted string, not a number.
                return ToolsClient.getInstance().formatDoubleAmount(followGalmeliaPayment.getAmount());
            case 6:
                return followGalmeliaPayment.getPaymentId();
            case 7:
                // The action column gets the whole payment so that the editor cell can act on it.
                return followGalmeliaPayment;
            default:
                // Any column outside 0 to 7 shows an empty string.
                return "";
        }
    }

    @Override
    public AttributeType getColumnAttribute(final int columnIndex) {
        // Columns 0 and 7 and any unknown index all map to EMPTY. For example, column 5 maps to
        // PAYMENT_AMOUNT and column 7 falls to the default, EMPTY.
        FollowPayment.Attribute attribute = FollowPayment.Attribute.EMPTY;
        switch (columnIndex) {
            case 0:
                attribute = FollowPayment.Attribute.EMPTY;
                break;
            case 1:
                attribute = FollowPayment.Attribute.DATE;
                break;
            case 2:
                attribute = FollowPayment.Attribute.PAYMENT_DATE;
                break;
            case 3:
                attribute = FollowPayment.Attribute.PAYMENT_STATE;
                break;
            case 4:
                attribute = FollowPayment.Attribute.PAYMENT_NAME;
                break;
            case 5:
                attribute = FollowPayment.Attribute.PAYMENT_AMOUNT;
                break;
            case 6:
                attribute = FollowPayment.Attribute.PAYMENT_ID;
                break;
            default:
                attribute = FollowPayment.Attribute.EMPTY;
        }
        return attribute;
    }

}
