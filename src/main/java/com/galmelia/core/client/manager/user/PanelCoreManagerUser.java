/*
 * Form for adding or editing a user's login, password, password confirmation and administrator
 * flag, saved through the user service from UserFactory. setField loads a user and fills both
 * password fields with a placeholder text. getField builds the User back from the form. It treats
 * the placeholder as "unchanged" by setting those password fields to null, and sets or clears the
 * ADMIN role from the checkbox. Persistence error keys are routed to the error label of the
 * matching field. After a successful save of the logged-in user's own account, the session is
 * authenticated again before the user list opens and the current user info is refreshed.
 */
package com.galmelia.core.client.manager.user;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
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

/**
 * PanelCoreManagerUser
 */
public class PanelCoreManagerUser extends PanelCorePersist<User> {

  //ENTITY
  private User user;
  //COMPONENT
  private PanelCoreChoiceTextField login =
          new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("login"), true, false);
  private PanelCoreChoicePasswordField password =
          new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("password"));
  private PanelCoreChoicePasswordField rePassword =
          new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("re.password"));
  private PanelCoreChoiceCheckBox administrator =
          new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("administrator"));

  /**
   * Constructeur par defaut de PanelCoreManagerUser
   */
  public PanelCoreManagerUser() {
    super(false,false);
    super.init(null,new PanelCoreGridBagLayout().addCmp(
            login,password,rePassword,administrator));
    // Each KeyMapping links an error key to a message key and the label that shows it. All three
    // login-related errors appear under the login field.
    super.setShowError(
            new KeyMapping[]{
              new KeyMapping("error.login","error.obligatory.size",login.getjLabelError()),
              new KeyMapping("error.nb.user","error.nb.user",login.getjLabelError()),
              new KeyMapping("error.login.exist","error.login.exist",login.getjLabelError()),
              new KeyMapping("error.re.password","error.re.password",rePassword.getjLabelError()),
              new KeyMapping("error.password","error.password",password.getjLabelError())
            });

    // The field title buttons get icons: the mail image for login and the password image for both
    // password fields.
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, login.getjButtonTitle(), StyleConstants.imageButtonChoice,"Center","West");
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, password.getjButtonTitle(), StyleConstants.imageButtonChoice,"Center","West");
    PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, rePassword.getjButtonTitle(), StyleConstants.imageButtonChoice,"Center","West");
  }

  @Override
  protected void setSuccessfully(final Result result) {
    final Long idCurrentUser = InfoUserServiceFactory.getInfoUserService().getIdCurrentUser();
    // Re-authentication only happens when the saved user is the logged-in one. A user without an
    // id, such as one that was never saved, skips it.
    if (idCurrentUser != null && user != null && user.getId() != null && idCurrentUser.equals(user.getId())) {
      // newPassword stays null when the password field still holds the placeholder, meaning the
      // password was not changed.
      char newPassword[] = null;
      // The comparison is on text, so a password typed exactly as the placeholder counts as
      // unchanged.
      if (!String.valueOf(password.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
        newPassword = password.getjTextField().getPassword();
      }
      try {
        if (newPassword == null) {
          // When the password did not change, only the login is passed again.
          AuthenticatorFactory.getAuthenticatorService().authenticate(user.getLogin());
        } else {
          AuthenticatorFactory.getAuthenticatorService().authenticate(user.getLogin(), newPassword);
        }
      } catch (ErrorException ex) {
        // A failed re-authentication is only logged. The save is still reported as successful
        // below.
        Logger.getLogger(PanelCoreManagerUser.class.getName()).log(Level.SEVERE, null, ex);
      }
    }
    PanelCoreFactory.getInstance().getPanel().addPanel(getFirstPanelHomeEnumSuccessfully());
    if (isUpdateMode()) {
      MessageFactory.getMessageService().showMessage("setted.successfully");
    } else {
      MessageFactory.getMessageService().showMessage("added.successfully");
    }
    // The info is refreshed last, after any re-authentication, so it reflects the saved user.
    InfoUserServiceFactory.getInfoUserService().refreshInfo();
  }

  @Override
  public PanelCoreInterfaceEnum getFirstLink() {
    return PanelCoreEnum.PanelManagerMenu;
  }

  @Override
  public String getTitle() {
    return MessageFactory.getMessageService().getBundleStructure("identification");
  }

  @Override
  public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
    return PanelCoreEnum.PanelCoreManagerFollowUser;
  }

  @Override
  public AbstractModel getModelLinkStage() {
    return null;
  }

  @Override
  public PersistService<User> getPersistService() {
    return UserFactory.getUserService();
  }

  @Override
  public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
    return PanelCoreEnum.PanelCoreManagerUser;
  }

  @Override
  public void setField(final User user) {
    // reset sets update mode to false and creates a new User. Update mode must therefore be turned
    // on after it, or it would be lost.
    reset();
    this.user = user;
    super.setUpdateMode(true);
    // A null argument gives an empty User while the form stays in update mode.
    if (this.user == null) {
      this.user = new User();
    }
    login.getjTextField().setText(this.user.getLogin());
    password.getjTextField().setText(MessageFactory.getMessageService().getBundleStructure("unchanged.password"));
    rePassword.getjTextField().setText(MessageFactory.getMessageService().getBundleStructure("unchanged.password"));
    // A SUPER_ADMIN gets a locked, checked box. Because isSelected stays true, getField then also
    // adds ADMIN to that user.
    if (this.user.getRoles().contains(Role.SUPER_ADMIN)) {
      administrator.getjCheckBox().setEnabled(false);
      administrator.getjCheckBox().setSelected(true);
    } else {
      // Only the ADMIN role decides the checkbox for users without SUPER_ADMIN.
      if (this.user.getRoles().contains(Role.ADMIN)) {
        administrator.getjCheckBox().setSelected(true);
      } else {
        administrator.getjCheckBox().setSelected(false);
      }
    }
  }

  @Override
  public User getField() {
    // Earlier error labels are cleared each time the form is read.
    resetError();
    if (user == null) {
      user = new User();
    }
    user.setLogin(login.getjTextField().getText());
    if (!String.valueOf(password.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
      user.setPassword(String.valueOf(password.getjTextField().getPassword()));
    } else {
      // null marks the password as not changed, as opposed to the placeholder text being sent as a
      // real password.
      user.setPassword(null);
    }
    if (!String.valueOf(rePassword.getjTextField().getPassword()).equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
      user.setRePassword(String.valueOf(rePassword.getjTextField().getPassword()));
    } else {
      user.setRePassword(null);
    }
    // Only ADMIN is added or removed here. Other roles, such as SUPER_ADMIN, are left as they are.
    if (administrator.getjCheckBox().isSelected()) {
      user.addRole(Role.ADMIN);
    } else {
      user.removeRole(Role.ADMIN);
    }
    return user;
  }

  @Override
  protected void resetError() {
    password.resetError();
    rePassword.resetError();
    login.resetError();
    administrator.resetError();
  }

  @Override
  public void reset() {
    // The load flag stays true while the fields are cleared and is set back to false only at the
    // end.
    super.setLoad(true);
    user = new User();
    password.reset();
    rePassword.reset();
    login.reset();
    administrator.reset();
    // The checkbox is enabled again because setField disables it for a SUPER_ADMIN.
    administrator.getjCheckBox().setEnabled(true);
    // reset always leaves the form in add mode. setField turns update mode back on afterwards.
    super.setUpdateMode(false);
    super.setLoad(false);
  }

  @Override
  public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
    throw new UnsupportedOperationException("Not supported yet.");
  }

  @Override
  public PanelCoreInterfaceEnum getPanelFollow() {
    return PanelCoreEnum.PanelCoreManagerFollowUser;
  }
}
