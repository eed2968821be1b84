/*
 * Table model for the followed-accounts list with seven columns: a selection column, reference,
 * maximum users, activated, maintenance, expiry date and an action column. getValueAt turns a
 * column index into the matching value of the row's FollowAccount, and getColumnAttribute turns
 * the same index into the entity attribute for that column. Deleting selected rows is passed on to
 * the account service.
 */
package com.galmelia.core.client.manager.account.follow.table;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.AttributeType;

import java.util.List;

public class TableModelFollowAccount extends AbstractTable<FollowAccount> {

    public TableModelFollowAccount() {
        // The label order fixes the column indexes that getValueAt and getColumnAttribute switch
        // on. Index 0 is the select column and index 6 is the action column, and these are the two
        // indexes passed as the second argument.
        super(new String[]{MessageFactory.getMessageService().getBundleStructure("jtable.select"),
            MessageFactory.getMessageService().getBundleStructure("reference"),
            MessageFactory.getMessageService().getBundleStructure("max.user"),
            MessageFactory.getMessageService().getBundleStructure("activated"),
            MessageFactory.getMessageService().getBundleStructure("maintenance"),
            MessageFactory.getMessageService().getBundleStructure("expire.date"),
            MessageFactory.getMessageService().getBundleStructure("jtable.action")},
                new Integer[]{0, 6});
    }

    @Override
    protected Object getValueAt(FollowAccount followAccount, int rowIndex, int columnIndex) {
        // Column 6 returns the whole entity rather than a field, giving the action column the row
        // object. Any index outside 0 to 6 yields an empty string.
        switch (columnIndex) {
            case 0:
                return super.isSelectedRow(rowIndex);
            case 1:
                return followAccount.getReference();
            case 2:
                return followAccount.getMaxUser();
            case 3:
                return followAccount.isActivated();
            case 4:
                return followAccount.isMaintenance();
            case 5:
                // The expiry date is returned as a formatted string rather than a date object.
                return ToolsClient.getInstance().formatDate(followAccount.getExpireDate());
            case 6:
                return followAccount;
            default:
                return "";
        }
    }

    @Override
    protected void persistDeleteList(List<Integer> listSelected) {
        try {
            // Rows are removed through the general account service rather than the follow-account
            // service. A failure is shown under the key error.remove and is not rethrown.
            AccountFactory.getAccountService().removes(super.getEntities(listSelected));
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove", TableModelFollowAccount.class, ex);
        }
    }

    @Override
    public AttributeType getColumnAttribute(int columnIndex) {
        // Columns without an entity field map to EMPTY: the select column, the action column
        // (index 6 falls to default) and any unknown index.
        switch (columnIndex) {
            case 0:
                return FollowAccount.Attribute.EMPTY;
            case 1:
                return FollowAccount.Attribute.REFERENCE;
            case 2:
                return FollowAccount.Attribute.MAXUSER;
            case 3:
                return FollowAccount.Attribute.ACTIVATED;
            case 4:
                return FollowAccount.Attribute.MAINTENANCE;
            case 5:
                return FollowAccount.Attribute.EXPIRE_DATE;
            default:
                return FollowAccount.Attribute.EMPTY;
        }
    }

}
