/*
 * Shows a paged, filterable table of followed users. Rows come from the follow-user service's
 * search, driven by the paginator and the filter field's text. Removing a row asks the service to
 * remove it and reports any error without rethrowing. A double click on a row ends the current
 * session and puts that row's login into the authenticator. Editing goes through
 * PanelEditorCellManagerFollowUser, and byte[] columns are drawn as photos.
 */
package com.galmelia.core.client.manager.user.follow.list;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.DefaultTableEditorCellPhoto;
import com.galmelia.core.client.manager.user.follow.table.PanelEditorCellManagerFollowUser;
import com.galmelia.core.client.panelutil.PanelCoreFilterTextField;
import com.galmelia.core.client.panelutil.PanelCoreFollow;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePhotoRowTable;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.user.follow.table.TableModelFollowUser;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;

public class PanelCoreManagerFollowUser extends PanelCoreFollow<FollowUser> {

    /**
     * Built from this panel and the localized "find" label. getList reads its text on every fetch,
     * and reset clears it.
     */
    private PanelCoreFilterTextField panelCoreFilterTextField = new PanelCoreFilterTextField(this,
            MessageFactory.getMessageService().getBundleStructure("find"));

    public PanelCoreManagerFollowUser() {
        super(PanelCoreEnum.PanelCoreManagerFollowUser);
        // The base init receives null as its first argument and a grid-bag layout that holds only
        // the filter field.
        init(null, new PanelCoreGridBagLayout(true).addCmp(panelCoreFilterTextField));

        super.getTable().addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                // Single clicks are ignored here; only a click count of exactly 2 switches the
                // login.
                if (evt.getClickCount() == 2) {
                    // The current session is disconnected first. Then column 1 of the selected
                    // view row is read as a String login, added to the authenticator's logins and
                    // filled into the authenticator panel. Column 1 must hold a String, or the
                    // cast fails.
                    PanelCoreFactory.getInstance().getPanel().disconnect();
                    String login = (String) getTable().getValueAt(getTable().getSelectedRow(), 1);
                    AuthenticatorFactory.getAuthenticatorService().addLogin(login);
                    PanelCoreFactory.getInstance().getPanelAuthenticator().setLogin(login);
                }
            }
        });
    }

    @Override
    public void reset() {
        // The filter is cleared before the reload, so updateList searches with empty text and not
        // the old filter.
        panelCoreFilterTextField.reset();
        updateList();
    }

    @Override
    protected void persistRemoveObject(FollowUser followUser) {
        try {
            // A failure is shown under the "error.remove" key and swallowed, so the caller is not
            // told the remove failed.
            UserFactory.getFollowUserService().remove(followUser);
        } catch (ErrorException ex) {
            MessageFactory.getMessageService().showMessageErrorException("error.remove",
                    PanelCoreManagerFollowUser.class, ex);
        }
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("list.users");
    }

    @Override
    public PanelCoreEnum getFirstLink() {
        return PanelCoreEnum.PanelManagerMenu;
    }

    @Override
    protected List<FollowUser> getList(Paginator paginator) throws ErrorException {
        // The criteria array always has exactly one element, the raw filter text. Empty text is
        // passed as it is.
        return UserFactory.getFollowUserService().search(paginator,
                new Object[]{panelCoreFilterTextField.getjTextField().getText()});
    }

    @Override
    protected void initializeTable() {
        // One photo-row helper is shared by the renderer and the row height, so every row is tall
        // enough for its photo.
        PanelCorePhotoRowTable panelCorePhotoRowTable = new PanelCorePhotoRowTable();

        // Ties the table to its model, to PanelEditorCellManagerFollowUser as the cell editor, to
        // FollowUser rows and to this panel.
        getTable().initialize(new TableModelFollowUser(), PanelEditorCellManagerFollowUser.class, FollowUser.class,
                this);

        //renderer image code
        getTable().setDefaultRenderer(byte[].class, new DefaultTableEditorCellPhoto(panelCorePhotoRowTable));
        getTable().setDefaultRowHeight(panelCorePhotoRowTable.getHeightMax());
    }

    @Override
    public PanelCoreInterfaceEnum[] getSelect() {
        // Returning null offers no panels to select from a row.
        return null;
    }

    /**
     * A double click switches the session (see the constructor); it does not also edit the row.
     */
    @Override
    protected void select(MouseEvent evt, PanelCoreInterfaceEnum... panelEnums) {
    }
}
