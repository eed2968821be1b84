/*
 * A ten-column table model for follow payments, with headers taken from the message bundle. Column
 * 0 shows whether the row is selected, and column 9 holds the row object itself for the action
 * cell. The columns in between show dates, payment state, name, amount and payment identifiers.
 * getColumnAttribute maps each data column to a FollowPayment attribute. persistDeleteList removes
 * the selected rows as entities in a single service call.
 */
package com.galmelia.core.client.manager.payment.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.model.ModelPaymentStateType;
import com.galmelia.core.client.service.payment.PaymentFactory;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPayment;

import java.util.List;

public class TableModelManagerFollowPayment extends AbstractTable<FollowPayment> {

    public TableModelManagerFollowPayment() {
        // Header order must match the case numbers in getValueAt and getColumnAttribute; the
        // second array passes 0 and 9, the selection and action column indices.
        super(new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
                            MessageFactory.getMessageService().getBundleStructure("date"),
                            MessageFactory.getMessageService().getBundleStructure("payment.date"),
                            MessageFactory.getMessageService().getBundleStructure("payment.state"),
                            MessageFactory.getMessageService().getBundleStructure("payment.name"),
                            MessageFactory.getMessageService().getBundleStructure("amount"),
                            MessageFactory.getMessageService().getBundleStructure("payment.id"),
                            MessageFactory.getMessageService().getBundleStructure("paypal.receipt.id"),
                            MessageFactory.getMessageService().getBundleStructure("paypal.id"),
                            MessageFactory.getMessageService().getBundleStructure("jtable.action")}, new Integer[]{0, 9});
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // Selected row indices are turned into entities by getEntities and removed together in
            // a single removes call.
            PaymentFactory.getFollowPaymentService().removes(this.getEntities(listSelected));
        } catch (ErrorException ex) {
            // A removal failure is shown under "error.remove" and swallowed, so the caller sees no
            // exception.
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelManagerFollowPayment.class, ex);
        }
    }

    @Override
    protected Object getValueAt(FollowPayment object, int rowIndex, int columnIndex) {
        switch (columnIndex) {
            case 0:
                // Column 0 reports whether this row is currently selected, rather than a field of
                // the entity.
                return super.isSelectedRow(rowIndex);
            case 1:
                // Both date columns use the same formatting with hours from ToolsClient.
                return ToolsClient.getInstance().formatDateWithHours(object.getDate());
            case 2:
                return ToolsClient.getInstance().formatDateWithHours(object.getPaymentDate());
            case 3:
                // The raw state is turned into display text by ModelPaymentStateType instead of
                // being shown directly.
                return ModelPaymentStateType.getInstance().getString(object.getGalmeliaPaymentState());
            case 4:
                return object.getName();
            case 5:
                return object.getAmount();
            case 6:
                return object.getPaymentId();
            case 7:
                return object.getPaypalReceiptId();
            case 8:
                return object.getPaypalTransactionId();
            case 9:
                // The action column returns the whole FollowPayment, so the action cell has the
                // entity it works on.
                return object;
            default:
                // Any index outside 0 to 9 displays as an empty string.
                return "";
        }
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // EMPTY marks columns with no entity attribute: selection, action and any unknown index
        // all return it.
        final FollowPayment.Attribute empty = FollowPayment.Attribute.EMPTY;
        switch (columnIndex) {
            case 0:
                return empty;
            case 1:
                return FollowPayment.Attribute.DATE;
            case 2:
                return FollowPayment.Attribute.PAYMENT_DATE;
            case 3:
                return FollowPayment.Attribute.PAYMENT_STATE;
            case 4:
                return FollowPayment.Attribute.PAYMENT_NAME;
            case 5:
                return FollowPayment.Attribute.PAYMENT_AMOUNT;
            case 6:
                return FollowPayment.Attribute.PAYMENT_ID;
            case 7:
                return FollowPayment.Attribute.PAYPAL_RECEIPT_ID;
            case 8:
                return FollowPayment.Attribute.PAYPAL_TRANSACTION_ID;
            default:
                return empty;
        }
    }
}
