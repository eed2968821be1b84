/*
 * Swing form that creates an account together with its first user, or edits an existing account.
 * reset() puts the form in add mode with the login and password fields shown, while setField()
 * loads an account, switches to update mode and hides those user fields. getField() copies the
 * widget values into the shared account and user fields, and persistEntity() sends them to the
 * account service on a background worker. The worker then passes the service result to showError.
 * setField() or reset() must run before getField(), because the mode and the visible fields come
 * from them.
 */
package com.galmelia.core.client.manager.account;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceCheckBox;
import com.galmelia.core.client.panelutil.PanelCoreChoicePasswordField;
import com.galmelia.core.client.panelutil.PanelCoreChoicePeriod;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.account.AccountFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;

import java.util.Locale;

/**
 * The class <b>PanelCoreManagerAccount</b>.
 *
 */
public class PanelCoreManagerAccount extends PanelCorePersist<Account> {

	/** The account. */
	private Account account;

	/** The user. */
	private User user;

	/** The reference. */
	private PanelCoreChoiceTextField reference = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("reference"), true, false, false);

	/**
	 * Copied into the user by getField; shown only in add mode.
	 */
	private PanelCoreChoiceTextField login = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("login"), true, false);

	/**
	 * If this field still holds the bundle text "unchanged.password", getField gives the user a
	 * null password instead of that text.
	 */
	private PanelCoreChoicePasswordField password = new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("password"), true);

	/**
	 * Uses the same "unchanged.password" rule as password, but for the user's re-password.
	 */
	private PanelCoreChoicePasswordField rePassword = new PanelCoreChoicePasswordField(MessageFactory.getMessageService().getBundleStructure("re.password"), true);

	private PanelCoreChoiceTextField maxUser = new PanelCoreChoiceTextField(MessageFactory.getMessageService().getBundleStructure("max.user"), true, false);

	private PanelCoreChoiceCheckBox activated = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("activate"));

	private PanelCoreChoiceCheckBox maintenance = new PanelCoreChoiceCheckBox(MessageFactory.getMessageService().getBundleStructure("maintenance"));

	/**
	 * Written back only when the account has a client.
	 */
	private PanelCoreChoicePeriod expireDate = new PanelCoreChoicePeriod(MessageFactory.getMessageService().getBundleStructure("expire.date"), true);

	/**
	 * Instantiates a new panel core manager account.
	 */
	public PanelCoreManagerAccount() {
		super(false, false);

		// The widgets are laid out in this order.
		super.init(null, new PanelCoreGridBagLayout().addCmp(reference, login, password, rePassword, maxUser, expireDate, activated, maintenance));

		// Maps the error keys returned by the service onto widget error labels. Two keys share the
		// reference label and two share the maxUser label, so either error shows beside the same
		// field.
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.reference", "error.obligatory.size", reference.getjLabelError()),
				new KeyMapping("error.reference.exist", "error.reference.exist", reference.getjLabelError()),
				new KeyMapping("error.login", "error.obligatory.size", login.getjLabelError()),
				new KeyMapping("error.max.user", "error.obligatory", maxUser.getjLabelError()),
				new KeyMapping("error.nb.user", "error.nb.user", maxUser.getjLabelError()),
				new KeyMapping("error.login.exist", "error.login.exist", login.getjLabelError()),
				new KeyMapping("error.re.password", "error.re.password", rePassword.getjLabelError()),
				new KeyMapping("error.password", "error.password", password.getjLabelError()),
				new KeyMapping("error.expire.date", "error.obligatory", expireDate.getjLabelError())
		});

		/** ICONS **/
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.MAIL, login.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		// The login button uses the MAIL icon, and both password buttons use the PASSWORD icon.
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, password.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PASSWORD, rePassword.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}

	@Override
	public PersistService<Account> getPersistService() {
		// The same service that persistEntity calls for update and add.
		return AccountFactory.getAccountService();
	}

	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		// Panel shown after a successful save: the account list.
		return PanelCoreEnum.PanelCoreFollowAccount;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		// Also passed to showError in both workers of persistEntity.
		return PanelCoreEnum.PanelCoreAccount;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	/**
	 * reset() runs first and leaves add mode, so update mode has to be set after it.
	 */
	@Override
	public void setField(Account account) {
		/** Reset all fields. **/
		reset();
		this.account = account;
		super.setUpdateMode(true);

		// A null argument still ends in update mode, editing a fresh default Account.
		if (this.account == null) {
			this.account = new Account();
		}

		reference.getjTextField().setText(this.account.getReference());
		activated.getjCheckBox().setSelected(this.account.isActivated());
		maxUser.getjTextField().setText("" + this.account.getMaxUser());
		maintenance.getjCheckBox().setSelected(this.account.isMaintenance());
		// Without a client, the expire date keeps the value that reset cleared.
		if (this.account.getClient() != null) {
			expireDate.setDate(this.account.getClient().getExpirationDate());
		}
		// Editing hides login and passwords and shows reference and maintenance.
		setVisibleUserFields(false);
	}

	/**
	 * Sets the visible user fields.
	 *
	 * @param visible
	 *            the new visible user fields
	 */
	private void setVisibleUserFields(boolean visible) {
		// When true, shows the user fields and hides reference and maintenance; when false, the
		// reverse. maxUser, activated and expireDate are not changed here.
		login.setVisible(visible);
		reference.setVisible(!visible);
		password.setVisible(visible);
		rePassword.setVisible(visible);
		maintenance.setVisible(!visible);
	}

	@Override
	public void persistEntity() {
		// Reads the widgets on the calling thread before any worker starts, and keeps the result
		// in a final local so the anonymous workers can use it.
		final Account accountTmp = getField();
		// Service.
		if (isUpdateMode()) {
			new GalmeliaSwingWorker<Result, Object>() {
				@Override
				protected Result doInBackground() throws Exception {
					// Only the account is sent in update mode; the user built by getField is not
					// passed.
					return AccountFactory.getAccountService().update(accountTmp);
				}

				@Override
				protected void done() {
					try {
						// getSafe supplies the worker's result, and showError reports it against
						// the account panel. An ErrorException is shown with the "error.set" key.
						showError(getSafe(), getPanelHomeEnumNoSuccessfully());
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.set", PanelCoreManagerAccount.class, ex);
					}
				}
			}.execute();
		} else {
			// Captures the current user so the background add uses this instance.
			final User userTmp = user;
			// Service.
			new GalmeliaSwingWorker<Result, Object>() {
				@Override
				protected Result doInBackground() throws Exception {
					return AccountFactory.getAccountService().add(accountTmp, userTmp);
				}

				@Override
				protected void done() {
					try {
						// Same handling as update, with "error.add" as the message key.
						showError(getSafe(), getPanelHomeEnumNoSuccessfully());
					} catch (ErrorException ex) {
						MessageFactory.getMessageService().showMessageErrorException("error.add", PanelCoreManagerAccount.class, ex);
					}
				}
			}.execute();
		}
	}

	@Override
	public Account getField() {
		// Clears the earlier error labels before the new values are collected.
		resetError();

		if (account == null) {
			account = new Account();
		}

		/** User. **/
		if (user == null) {
			// Created lazily and kept in the field; reset() does not clear it, so later calls
			// reuse the same user.
			user = new User();
		}
		user.setLogin(login.getjTextField().getText());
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
		/** Account. **/
		account.setReference(reference.getjTextField().getText());
		// Parses the text into an int, e.g. "10" becomes 10.
		account.setMaxUser(ToolsCommon.getInstance().convertToNumber(maxUser.getjTextField().getText(), Integer.class).intValue());
		account.setActivated(activated.getjCheckBox().isSelected());
		account.setMaintenance(maintenance.getjCheckBox().isSelected());
		// Expiration date and language are set only when a client exists. The language is the code
		// of the default locale, e.g. "fr" under a French locale.
		if (account.getClient() != null) {
			account.getClient().setExpirationDate(expireDate.getDate());
			account.getClient().setLangue(Locale.getDefault().getLanguage());
		}

		/** Add role. **/
		user.addRole(Role.ADMIN);

		// Returns the account held in the field, not a copy.
		return account;
	}

	@Override
	protected void resetError() {
		// Clears the error state of every widget, including the check boxes.
		reference.resetError();
		password.resetError();
		rePassword.resetError();
		login.resetError();
		maxUser.resetError();
		activated.resetError();
		maintenance.resetError();
		expireDate.resetError();
	}

	@Override
	public void reset() {
		// The load flag stays true while the fields are cleared and goes back to false at the end
		// of this method.
		super.setLoad(true);
		// A fresh Account supplies the default max user shown below.
		account = new Account();
		reference.reset();

		password.reset();

		rePassword.reset();

		login.reset();

		maxUser.reset();
		maxUser.getjTextField().setText("" + account.getMaxUser());
		activated.reset();
		maintenance.reset();
		expireDate.reset();

		// New accounts default to activated and not in maintenance.
		activated.getjCheckBox().setSelected(true);
		maintenance.getjCheckBox().setSelected(false);
		// User fields set visible.
		setVisibleUserFields(true);
		// Add mode; setField switches to update mode after calling this.
		super.setUpdateMode(false);
		super.setLoad(false);
	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("account.title");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		// No linked stage panel, matching the null stage model.
		return null;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		// Follow panel of the form: the account list.
		return PanelCoreEnum.PanelCoreFollowAccount;
	}
}
