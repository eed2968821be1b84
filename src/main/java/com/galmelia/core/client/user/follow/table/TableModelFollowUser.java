/*
 * Supplies the three columns of the followed-user table: a selection flag, the login, and an
 * action column that returns the whole FollowUser so the editor cell can act on it. Bulk deletion
 * of the selected rows goes to the follow-user service in one call, and only the login column
 * reports a sortable or filterable attribute.
 */
package com.galmelia.core.client.user.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.user.FollowUser;

import java.util.List;

public class TableModelFollowUser extends AbstractTable<FollowUser> {

	public TableModelFollowUser() {
		// Headers come from the bundle; the indexes 0 and 2 given alongside are those of the
		// select and action columns.
		super(new String[] { MessageFactory.getMessageService().getBundleStructure("jtable.select"), MessageFactory.getMessageService().getBundleStructure("login"),
				MessageFactory.getMessageService().getBundleStructure("jtable.action") }, new Integer[] { 0, 2 });
	}

	@Override
	protected void persistDeleteList(List<Integer> listSelected) {
		try {
			// All selected rows' entities are sent in a single removes call; a failure is shown as
			// an error.remove message instead of being thrown.
			UserFactory.getFollowUserService().removes(super.getEntities(listSelected));
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowUser.class, ex);
		}
	}

	@Override
	protected Object getValueAt(FollowUser followUser, int rowIndex, int columnIndex) {
		switch (columnIndex) {
			case 0:
				return super.isSelectedRow(rowIndex);
			case 1:
				return followUser.getLogin();
			case 2:
				// The entity itself is returned so the action column's editor gets the row's
				// FollowUser.
				return followUser;
			default:
				return "";
		}
	}

	@Override
	public AttributeType getColumnAttribute(int columnIndex) {
		// Every column but 1 falls back to EMPTY; for example column 0 or 2 gives EMPTY, and
		// column 1 gives LOGIN.
		FollowUser.Attribute attribute = FollowUser.Attribute.EMPTY;
		switch (columnIndex) {
			case 1:
				attribute = FollowUser.Attribute.LOGIN;
				break;
		}
		return attribute;
	}
}
