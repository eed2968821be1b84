/*
 * Paged, filterable list of followed accounts. getList sends the paginator and the filter box's
 * text to the follow-account service's search, and rows are shown through the account table model
 * and cell editor. A removal goes to the service, and an error is shown as a message. reset()
 * clears the filter and then reloads. The navigation links lead to the manager menu and the
 * account form.
 */
package com.galmelia.core.client.manager.account.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.manager.account.follow.table.PanelEditorCellFollowAccount;
import com.galmelia.core.client.manager.account.follow.table.TableModelFollowAccount;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.Paginator;

import java.util.List;

/**
 * The class <b>PanelCoreFollowAccount</b>.
 *
 */
public class PanelCoreFollowAccount extends PanelCoreFollow<FollowAccount> {

	/** The panel core filter text field. */
	private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("find"));

	/**
	 * Instantiates a new panel core follow account.
	 */
	public PanelCoreFollowAccount() {
		super(PanelCoreEnum.PanelCoreFollowAccount);
		/** Add the filter field. **/
		init(null, new PanelCoreGridBagLayout(true).addCmp(panelCoreFilterTextField));
	}

	@Override
	protected void initializeTable() {
		// Binds the table to its model, the editor cell class and the row type, with this panel as
		// owner.
		getTable().initialize(new TableModelFollowAccount(), PanelEditorCellFollowAccount.class, FollowAccount.class, this);
	}

	@Override
	public PanelCoreInterfaceEnum getSecondLink() {
		return PanelCoreEnum.PanelCoreAccount;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelManagerMenu;
	}

	@Override
	public String getTitleSecondLink() {
		return MessageFactory.getMessageService().getBundleStructure("account");
	}

	@Override
	protected List<FollowAccount> getList(Paginator paginator) throws ErrorException {
		// The filter text is the only search criterion and is passed as typed, even when empty.
		return AccountFactory.getFollowAccountService().search(paginator, new Object[] {
				/* Filter text. */
				panelCoreFilterTextField.getjTextField().getText()
		});
	}

	@Override
	protected void persistRemoveObject(FollowAccount object) {
		try {
			// Errors are shown to the user and are not rethrown, so the caller carries on after a
			// failed removal.
			AccountFactory.getFollowAccountService().remove(object);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreFollowAccount.class, ex);
		}
	}

	@Override
	public void reset() {
		// The filter is cleared first so that updateList searches with empty text.
		panelCoreFilterTextField.reset();
		updateList();
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("list.account");
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		// No select panels for this list.
		return null;
	}
}
