/*
 * Table cell editor for a followed-user row, holding one 40-pixel edit button. Clicking the button
 * calls the base editObject. The persistEditObject override fetches the user again from the
 * follow-user service and loads it into the manager-user panel, then shows that panel. Errors are
 * reported with the "error.get" key. Either way, focus then leaves the cell.
 */
package com.galmelia.core.client.manager.user.follow.table;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstracttable.AbstractPanelEditorCell;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.FollowUser;

import javax.swing.GroupLayout;

public class PanelEditorCellManagerFollowUser extends AbstractPanelEditorCell<FollowUser> {

    private javax.swing.JButton jButtonEdit;

    public PanelEditorCellManagerFollowUser() {
        // initComponents must run before init, because init styles jButtonEdit, which is only
        // created there.
        initComponents();
        init();
    }

    @Override
    protected void persistEditObject(FollowUser followUser) {
        try {
            // The fetched user is set into the manager-user panel before that panel is added, so
            // the panel is filled before it is shown.
            PanelCoreFactory.getInstance().getPanelCoreManagerUser().setField(
                    UserFactory.getFollowUserService().get(followUser));
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(PanelCoreEnum.PanelCoreManagerUser);
        } catch (ErrorException ex) {
            // A failed fetch is reported here, and the user form is not opened.
            MessageFactory.getMessageService().showMessageErrorException("error.get",
                    PanelEditorCellManagerFollowUser.class, ex);
        }
        // Runs after success and after failure alike, moving focus up out of the cell's focus
        // cycle.
        transferFocusUpCycle();
    }

    @Override
    public void init() {
        // Gives the button the SET image at the table-sized image style and a localized "set"
        // tooltip.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SET, jButtonEdit,
                StyleConstants.imageJPtable);
        jButtonEdit.setToolTipText(MessageFactory.getMessageService().getBundleStructure("set"));
    }

    private void initComponents() {

        jButtonEdit = new javax.swing.JButton();

        // Left transparent so the table row's own background shows behind the button.
        setOpaque(false);

        jButtonEdit.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEditActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Minimum and maximum are both the preferred size and the preferred size is 40, so the
        // button is fixed at 40 pixels wide.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addComponent(jButtonEdit, GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE));
        // Zero gaps above and below keep the button flush, also at a fixed 40 pixels high.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(layout.createSequentialGroup().addGap(0, 0, 0).addComponent(jButtonEdit,
                        GroupLayout.PREFERRED_SIZE, 40, GroupLayout.PREFERRED_SIZE).addGap(0, 0, 0)));
    }

    private void jButtonEditActionPerformed(java.awt.event.ActionEvent evt) {
        super.editObject();
    }
}
