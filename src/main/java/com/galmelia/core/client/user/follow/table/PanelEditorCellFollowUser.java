/*
 * Draws the action cell of a followed-user row, holding an edit button and a remove button of 40
 * by 40 pixels each. The button handlers call the base class's editObject and removeObject; the
 * persist overrides here then either load a fresh copy of the user into the user panel and open
 * it, or hand the removal to the follow-user list panel and reload that list. The constructor's
 * order matters because init styles buttons that initComponents creates.
 */
package com.galmelia.core.client.user.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.FollowUser;

import java.awt.event.ActionEvent;

import javax.swing.GroupLayout;

public class PanelEditorCellFollowUser extends AbstractPanelEditorCell<FollowUser> {

	private javax.swing.JButton	jButtonEdit;
	private javax.swing.JButton	jButtonRemove;

	public PanelEditorCellFollowUser() {
		// initComponents must run before init, which dereferences jButtonEdit and jButtonRemove
		// and would otherwise meet null fields.
		initComponents();
		init();
	}

	@Override
	protected void persistEditObject(FollowUser followUser) {
		try {
			// The user panel is filled with a copy fetched from the service, not with the row's
			// own object; if the fetch fails, a message is shown and the navigation below still
			// runs.
			PanelCoreFactory.getInstance().getPanelCoreUser().setField(UserFactory.getFollowUserService().get(followUser));
		} catch (ErrorException ex) {
			MessageFactory.getMessageService().showMessageErrorException("error.get", PanelEditorCellFollowUser.class, ex);
		}
		// Opens the user panel after its fields have been set.
		PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreUser);
		// Moves focus up to the cell's focus cycle root once the action is done.
		transferFocusUpCycle();
	}

	@Override
	protected void persistRemoveObject(FollowUser object) {
		// The list panel, not this cell, performs the removal, and its list is reloaded right
		// after so the removed row disappears.
		PanelCoreFactory.getInstance().getPanelCoreFollowUser().removeObject(object);
		PanelCoreFactory.getInstance().getPanelCoreFollowUser().updateList();
		transferFocusUpCycle();
	}

	@Override
	public void init() {
		// Both buttons take their icons from the style at the table image size, and their tooltips
		// from the message bundle.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit, StyleConstants.imageJPtable);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemove, StyleConstants.imageJPtable);
		jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
		jButtonRemove.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
	}

	private void initComponents() {

		jButtonEdit = new javax.swing.JButton();
		jButtonRemove = new javax.swing.JButton();

		setOpaque(false);
		jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonEditActionPerformed(evt);
			}
		});

		jButtonRemove.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonRemoveActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Horizontally the two buttons sit side by side with zero gaps, giving a cell 80 pixels
		// wide; vertically both are 40 pixels tall and aligned to the top.
		layout.setHorizontalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0).addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE) .addGap(0, 0, 0)));
		layout.setVerticalGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup() .addGap(0, 0, 0).addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jButtonRemove, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(jButtonEdit, javax.swing.GroupLayout.PREFERRED_SIZE, 40, javax.swing.GroupLayout.PREFERRED_SIZE))
						.addGap(0, 0, 0)));
	}

	private void jButtonEditActionPerformed(ActionEvent evt) {
		super.editObject();
	}

	private void jButtonRemoveActionPerformed(ActionEvent evt) {
		super.removeObject();
	}

}
