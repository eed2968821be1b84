/*
 * Provides a variant of the user form that hides administrator features. After a reset it fetches
 * the user from the user service in the background and fills the form with it. It opens the menu
 * after a successful save and comes back to itself on failure.
 */
package com.galmelia.core.client.user;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.user.User;

public class PanelCoreSimpleUser extends PanelCoreUser {

    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public boolean isAdministratorVisible() {
        return false;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelCoreEnum.PanelCoreSimpleUser;
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return null;
    }

    /**
     * Replaces the base hook, which clears the loading flag straight away, so the loading flag
     * that reset() set stays raised until the fetched user has been placed in the form.
     */
    @Override
    protected void finishReset() {
        new GalmeliaSwingWorker<User, Object>() {
            @Override
            protected User doInBackground() throws Exception {
                return UserFactory.getUserService().get();
            }

            @Override
            protected void done() {
                try {
                    // When the service is absent, the form is filled through setField(null), which
                    // installs a blank User in update mode.
                    if (UserFactory.getUserService() != null){
                        PanelCoreSimpleUser.this.setField(this.getSafe());
                    }
                    else{
                        PanelCoreSimpleUser.this.setField(null);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", PanelCoreSimpleUser.class, ex);
                }
                // This call sits outside the try, so loading ends even after an ErrorException has
                // been reported to the user.
                PanelCoreSimpleUser.this.setLoad(false);
            }
        }.execute();
    }
}
