/*
 * Edits a user's login and password and saves them through the user PersistService taken from
 * UserFactory. reset() clears the three fields, installs a fresh User, switches to add mode and
 * ends with the finishReset hook. setField fills the form from a User and switches to update mode,
 * and getField writes the form back into that same User object. Both password fields show a
 * placeholder bundle text that means "unchanged", and getField maps that text to a null password.
 * After a save, setSuccessfully re-authenticates if the edited user is the logged-in one, moves to
 * the success panel and reports either an add or an update.
 */
package com.galmelia.core.client.user;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;

import java.util.logging.Level;
import java.util.logging.Logger;

public class PanelCoreUser extends PanelCorePersist<User> {

    /**
     * This is the object that getField fills and returns; it is kept across calls so its id
     * survives editing, and reset() replaces it with a new User.
     */
    private User user;
    private PanelCoreChoiceTextField login = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("login"), true, false);
    private PanelCoreChoicePasswordField password = new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("password"));
    private PanelCoreChoicePasswordField rePassword = new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("re.password"));

    public PanelCoreUser() {
        super(false, false);
        super.init(null, new PanelCoreGridBagLayout()
                .addCmp(login, password, rePassword));
        // Each mapping ties an error key to the error label of one field; four of the six go to
        // the login field, and one each goes to password and rePassword.
        super.setShowError(new KeyMapping[]{
            new KeyMapping("error.login", "error.obligatory.size", login.getjLabelError()),
            new KeyMapping("error.login.not.valid", "error.login.not.valid", login.getjLabelError()),
            new KeyMapping("error.nb.user", "error.nb.user", login.getjLabelError()),
            new KeyMapping("error.login.exist", "error.login.exist", login.getjLabelError()),
            new KeyMapping("error.re.password", "error.re.password", rePassword.getjLabelError()),
            new KeyMapping("error.password", "error.password", password.getjLabelError())
        });
        //Les images des boutons
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, login.getjButtonTitle(),
                StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, password.getjButtonTitle(),
                StyleConstants.imageButtonChoice, "Center", "West");
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, rePassword.getjButtonTitle(),
                StyleConstants.imageButtonChoice, "Center", "West");
    }

    /**
     * Administrator features are shown for this form; PanelCoreSimpleUser overrides this to return
     * false.
     */
    public boolean isAdministratorVisible() {
        return true;
    }

    @Override
    protected void setSuccessfully(Result result) {
        // The authenticator is refreshed only when the saved user's id equals the id of the
        // logged-in user, for example when both are 7; in every other case no re-authentication
        // happens.
        Long idCurrentUser = InfoUserServiceFactory.getInfoUserService().getIdCurrentUser();
        if (idCurrentUser != null && user != null && user.getId() != null && idCurrentUser.equals(user.getId())){
            char[] newPassword = null;
            // The placeholder text means the password was left alone, so only the login is passed
            // on; any other text, even an empty one, is sent as the new password.
            if (!String.valueOf(password.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
                newPassword = password.getjTextField().getPassword();
            }
            try {
                if (newPassword == null){
                    AuthenticatorFactory.getAuthenticatorService().authenticate(user.getLogin());
                }
                else{
                    AuthenticatorFactory.getAuthenticatorService().authenticate(user.getLogin(), newPassword);
                }
            } catch (ErrorException ex) {
                Logger.getLogger(PanelCoreUser.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        PanelCoreFactory.getInstance().getPanel().addPanel(getFirstPanelHomeEnumSuccessfully());
        // The mode comes from the last call to setField or reset: a save after reset() reports
        // added.successfully, and a save after setField(u) reports setted.successfully.
        if (isUpdateMode()) {
            MessageFactory.getMessageService().showMessage("setted.successfully");
        } else {
            MessageFactory.getMessageService().showMessage("added.successfully");
        }
        InfoUserServiceFactory.getInfoUserService().refreshInfo();
    }

    public User getUser() {
        return user;
    }

    @Override
    public PanelCoreInterfaceEnum getFirstLink() {
        return PanelCoreEnum.PanelMenu;
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("identification");
    }

    /**
     * This is the success target here; PanelCoreSimpleUser replaces it with the menu.
     */
    @Override
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        return PanelCoreEnum.PanelCoreFollowUser;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    /**
     * This is the same service that PanelCoreSimpleUser reads the current user from.
     */
    @Override
    public PersistService<User> getPersistService() {
        return UserFactory.getUserService();
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        return PanelCoreEnum.PanelCoreUser;
    }

    @Override
    public void setField(User user) {
        resetError();
        this.user = user;
        // Update mode is set before the null check, so setField(null) gives a blank User that
        // still reports an update after it is saved.
        super.setUpdateMode(true);
        if (this.user == null) {
            this.user = new User();
        }
        login.getjTextField().setText(this.user.getLogin());
        password.getjTextField().setText(MessageFactory.getMessageService().getBundleStructure("unchanged.password"));
        rePassword.getjTextField().setText(MessageFactory.getMessageService().getBundleStructure("unchanged.password"));
        // The login stays editable unless the user holds the SUPER_ADMIN role; the same check
        // applies to the blank User.
        login.activated(!this.user.getRoles().contains(Role.SUPER_ADMIN));
    }

    @Override
    public User getField() {
        resetError();
        if (user == null) {
            user = new User();
        }
        user.setLogin(login.getjTextField().getText());
        // Typing exactly the placeholder text counts as unchanged and sends a null password;
        // password and rePassword are mapped independently, so one can be null while the other is
        // set.
        if (!String.valueOf(password.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
            user.setPassword(String.valueOf(password.getjTextField().getPassword()));
        } else {
            user.setPassword(null);
        }
        if (!String.valueOf(rePassword.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
            user.setRePassword(String.valueOf(rePassword.getjTextField().getPassword()));
        } else {
            user.setRePassword(null);
        }
        return user;
    }

    @Override
    protected void resetError() {
        password.resetError();
        rePassword.resetError();
        login.resetError();
    }

    @Override
    public void reset() {
        // Loading is raised first so that finishReset decides when it ends; the base version ends
        // it at once, while a subclass can wait for background work to finish.
        super.setLoad(true);
        this.user = new User();
        password.reset();
        rePassword.reset();
        login.reset();
        super.setUpdateMode(false);
        finishReset();
    }

    /**
     * This hook runs last in reset(); an override has to clear the loading flag that reset()
     * raised, either directly or once its own work is done.
     */
    protected void finishReset() {
        super.setLoad(false);
    }

    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelCoreEnum.PanelCoreFollowUser;
    }

}
