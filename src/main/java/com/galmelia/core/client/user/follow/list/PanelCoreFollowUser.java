/*
 * Lists followed users in a paged table filtered by a single text field, and lets a double click
 * on a row switch the session to that row's login. getList sends the filter text as the only
 * search criterion to the follow-user service, and reset clears that text before reloading.
 * initializeTable ties the table to TableModelFollowUser for its columns,
 * PanelEditorCellFollowUser for each row's edit and remove buttons, and a photo renderer for
 * byte[] cells. The navigation links point back to the menu and forward to the user panel, styled
 * as an add button.
 */
package com.galmelia.core.client.user.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.user.follow.table.PanelEditorCellFollowUser;
import com.galmelia.core.client.user.follow.table.TableModelFollowUser;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class PanelCoreFollowUser extends PanelCoreFollow<FollowUser> {

	/**
	 * Built with this panel as its owner; getList reads its text again on every reload.
	 */
	private PanelCoreFilterTextField	panelCoreFilterTextField	= new PanelCoreFilterTextField(this, MessageFactory.getMessageService().getBundleStructure("find"));

	public PanelCoreFollowUser() {
		super(PanelCoreEnum.PanelCoreFollowUser);
		// The filter field is the only component placed above the table.
		init(null, new PanelCoreGridBagLayout(true).addCmp(panelCoreFilterTextField));
		getTable().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				// Only double clicks act here; select is left empty so the same click does not
				// also edit the row.
				if (evt.getClickCount() == 2) {
					// The current session is disconnected first, then the row's login is recorded
					// with the authenticator service and placed in the authenticator panel.
					PanelCoreFactory.getInstance().getPanel().disconnect();
					// Column 1 is the login column in TableModelFollowUser.getValueAt, which is
					// why the value can be cast to String.
					String login = (String) getTable().getValueAt(getTable().getSelectedRow(), 1);
					AuthenticatorFactory.getAuthenticatorService().addLogin(login);
					PanelCoreFactory.getInstance().getPanelAuthenticator().setLogin(login);
				}
			}
		});
	}

	@Override
	public void reset() {
		// The filter is cleared before updateList so the reloaded page is unfiltered.
		panelCoreFilterTextField.reset();
		updateList();
	}

	@Override
	protected void persistRemoveObject(FollowUser followUser) {
		try {
			UserFactory.getFollowUserService().remove(followUser);
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.remove", PanelCoreFollowUser.class, ex);
		}
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("list.users");
	}

	@Override
	public PanelCoreEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public PanelCoreEnum getSecondLink() {
		return PanelCoreEnum.PanelCoreUser;
	}

	@Override
	public String getTitleSecondLink() {
		return MessageFactory.getMessageService().getBundleStructure("user");
	}

	@Override
	public LafConstant getSecondLinkLaf() {
		return LafConstant.BUTTON_SECOND_LINK_ADD;
	}

	@Override
	public String getToolTipTextSecondLink() {
		return MessageFactory.getMessageService().getBundleStructure("add.user");
	}

	@Override
	protected List<FollowUser> getList(Paginator paginator) throws ErrorException {
		// The criteria array always has one element, the raw filter text; an empty field sends an
		// empty string.
		return UserFactory.getFollowUserService().search(paginator, new Object[] { panelCoreFilterTextField.getjTextField().getText() });
	}

	@Override
	protected void initializeTable() {
		// One photo row table serves both as the renderer's source and as the source of the row
		// height, so each row is as tall as its maximum photo height.
		PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();
		// Passing the editor cell class and the entity class lets the table build a
		// PanelEditorCellFollowUser for the action column of each FollowUser row.
		getTable().initialize(new TableModelFollowUser(), PanelEditorCellFollowUser.class, FollowUser.class, this);
		getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
		getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
	}

	@Override
	public PanelCoreInterfaceEnum[] getSelect() {
		return null;
	}

	/**
	 * A double click switches the session (see the constructor); it does not also edit the row.
	 */
	@Override
	protected void select(MouseEvent evt, PanelCoreInterfaceEnum... panelEnums) {
	}
}
