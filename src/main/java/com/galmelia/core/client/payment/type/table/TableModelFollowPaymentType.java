/*
 * Adapts FollowPaymentType entities to a four-column table: name, duration, amount with tax and
 * description. The header array given to the base constructor and the two switch statements use
 * the same column order. getValueAt supplies the cell text and getColumnAttribute tells which
 * entity attribute a column stands for, so adding or moving a column means changing all three
 * together.
 */
package com.galmelia.core.client.payment.type.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.payment.FollowPaymentType;
import com.galmelia.core.tools.ToolsCommon;

public class TableModelFollowPaymentType extends AbstractTable<FollowPaymentType> {

	public TableModelFollowPaymentType() {
		super(new String[] {
				MessageFactory.getMessageService()
						.getBundleStructure("payment.name"),
				MessageFactory.getMessageService()
						.getBundleStructure("duration"),
				MessageFactory.getMessageService()
						.getBundleStructure("amount.ttc"),
				MessageFactory.getMessageService().getBundleStructure(
						"description") }, null);
	}

	@Override
	protected Object getValueAt(FollowPaymentType object, int rowIndex,
			int columnIndex) {

		switch (columnIndex) {
		case 0:
			return object.getName();
		case 1:
			// A null duration means no limit and is shown with the localized unlimited label;
			// otherwise the month count becomes text built with the singular and plural month
			// labels.
			Integer duration = object.getDuration();
			if (duration == null) {
				return MessageFactory.getMessageService().getBundleStructure(
						"illimity");
			} else {
				return ToolsCommon.getInstance().convertToMonthString(
						object.getDuration(),
						MessageFactory.getMessageService().getBundleStructure(
								"month"),
						MessageFactory.getMessageService().getBundleStructure(
								"months"));
			}
		case 2:
			// Rounds the amount to two decimal places before formatting it for display.
			return ToolsClient.getInstance().formatDoubleAmount(
					ToolsCommon.getInstance().round(object.getAmount(),
							2));
		case 3:
			return object.getDescription();
		}
		// Any column index outside 0 to 3 gives an empty cell.
		return "";
	}

	@Override
	public AttributeType getColumnAttribute(int columnIndex) {

		switch (columnIndex) {
		case 0:
			return FollowPaymentType.Attribute.NAME;
		case 1:
			return FollowPaymentType.Attribute.DURATION;
		case 2:
			return FollowPaymentType.Attribute.AMOUNT;
		case 3:
			return FollowPaymentType.Attribute.DESCRIPTION;
		}
		// Unknown columns map to the EMPTY attribute rather than to null.
		return FollowPaymentType.Attribute.EMPTY;
	}
}
