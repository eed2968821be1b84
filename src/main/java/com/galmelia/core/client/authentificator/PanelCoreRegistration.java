/*
 * Builds the Swing form for creating a new account from an email, a repeated email, a password, a
 * repeated password, a registration key and a captcha answer. getField copies the field texts into
 * a User. The key button and persistEntity each send that User from a background worker. Each
 * worker signs in with fixed anonymous credentials, makes one user-service call, then disconnects.
 * Server error keys are routed to the error label of the matching field, and a captcha error
 * triggers refreshCaptcha to load a new image. After a successful registration, the login is
 * passed to the authenticator panel and the user config is marked as activated.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.KeyMapping;
import com.galmelia.core.client.panelutil.PanelCoreChoiceTextField;
import com.galmelia.core.client.panelutil.PanelCoreGridBagLayout;
import com.galmelia.core.client.panelutil.PanelCorePersist;
import com.galmelia.core.client.service.authenticator.AuthenticatorFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.captcha.Captcha;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;

public class PanelCoreRegistration extends PanelCorePersist<User> {

	/**
	 * Entity that getField fills in place; reset and setField replace it, and getField creates one
	 * if it is still null.
	 */
	private User user;
	private PanelCoreChoiceTextField login = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("email"), true, false);
	private PanelCoreChoiceTextField reLogin = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("re.email"), true, false);
	private PanelCoreChoiceTextField password = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("password"), true, false);
	private PanelCoreChoiceTextField rePassword = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("re.password"), true, false);
	private PanelCoreChoiceTextField promoCode = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("promo.code"));
	private PanelCoreChoiceTextField key = new PanelCoreChoiceTextField(MessageFactory.getMessageService()
			.getBundleStructure("key"), true, false);
	private JButton jButtonGetKey = new JButton(getButtonGetKeyName());
	/**
	 * Text field where the user types the captcha answer; its title button shows the captcha image
	 * once refreshCaptcha has completed.
	 */
	private PanelCoreChoiceTextField captcha;
	/**
	 * Stays null until a refreshCaptcha worker succeeds; while null, getField attaches no answer
	 * and sets a null captcha on the user.
	 */
	private Captcha captchaObject;

	/**
	 * Only switches getTitle between the re-registration and registration titles.
	 */
	private boolean reactivate;

	// ------------------------------------------------------------------------
	//
	// Constructors
	//
	// ------------------------------------------------------------------------

	public PanelCoreRegistration() {
		super(false, false);

		// Sized to the left plus right choice widths, so the button matches the width of a full
		// choice row in the grid.
		jButtonGetKey.setPreferredSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
				StyleConstants.height25));
		jButtonGetKey.setSize(new Dimension(StyleConstants.widthChoiceRight + StyleConstants.widthChoiceLeft,
				StyleConstants.height25));

		jButtonGetKey.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(final ActionEvent e) {
				// The form is read on the event thread before the worker starts, because Swing
				// components should not be read from the background thread.
				final User userTmp = getField();
				new GalmeliaSwingWorker<Result, Object>() {

					@Override
					protected Result doInBackground() throws Exception {
						// The finally block disconnects the anonymous session even when sendKey
						// throws.
						try {
							connectAsAnonymous();
							return sendKey(userTmp);
						} finally {
							InfoUserServiceFactory.getInfoUserService().disconnect();
						}
					}

					@Override
					protected void done() {
						try {
							List<MessageKey> list = getSafe().getMessageKeys();

							// A false result from showErrorNextStage means no errors were shown,
							// so the key mail is treated as sent and confirmed. Otherwise a
							// captcha error in the list fetches a fresh image.
							if (!showErrorNextStage(list)) {
								MessageFactory.getMessageService().showStaticErrorMessage("mail.key");
							} else {
								for (MessageKey messageKey : list) {
									if (messageKey.getKey().equals("error.captcha")) {
										refreshCaptcha();
									}
								}
							}
						} catch (ErrorException e) {
							MessageFactory.getMessageService().showMessageErrorException("error.add",
									PanelCoreRegistration.class, e);
						}
					}

				}.execute();
			}
		});

		// Captcha field with an empty label whose reset button clears the field and also requests
		// a new captcha from the server.
		captcha = new PanelCoreChoiceTextField("", true, false) {

			@Override
			public void jButtonReseted() {
				super.reset();
				refreshCaptcha();
			}

		};

		promoCode.setVisible(isVisiblePromoCode());
		promoCode.setVisible(false);
		reLogin.setVisible(isVisibleReLogin());

		// Lays the form out as two bordered groups: the login and password fields, then the
		// captcha, the key button and the key.
		super.init(
				null,
				new PanelCoreGridBagLayout().addCmpBorder(login, reLogin, password, rePassword).addCmpBorder(captcha,
						jButtonGetKey, key));

		// Set error
		super.setShowError(new KeyMapping[] {
				new KeyMapping("error.login", "error.obligatory.size", login.getjLabelError()),
				new KeyMapping("error.login.not.valid", "error.login.not.valid", login.getjLabelError()),
				new KeyMapping("error.re.login", "error.re.login", reLogin.getjLabelError()),
				new KeyMapping("error.key.invalid", "error.key.invalid", key.getjLabelError()),
				new KeyMapping("error.login.exist", "error.login.exist", login.getjLabelError()),
				new KeyMapping("error.re.password", "error.re.password", rePassword.getjLabelError()),
				new KeyMapping("error.password", "error.password", password.getjLabelError()),
				new KeyMapping("error.captcha", "error.captcha", captcha.getjLabelError()) });

		// Set Image
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.MAIL, login.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.MAIL, reLogin.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PASSWORD, password.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.PASSWORD, rePassword.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.KEY, key.getjButtonTitle(), StyleConstants.imageButtonChoice, "Center", "West");
	}

	public boolean isReactivate() {
		return reactivate;
	}

	public void setReactivate(final boolean reactivate) {
		this.reactivate = reactivate;
	}

	// ------------------------------------------------------------------------
	//
	// Core Abstract override
	//
	// ------------------------------------------------------------------------

	@Override
	public boolean isVisibleTreasuryButton() {
		return false;
	}

	@Override
	public boolean isVisibleNewButton() {
		return false;
	}

	@Override
	public boolean isVisibleSystemStateButton() {
		return false;
	}

	@Override
	public boolean isVisibleVideoButton() {
		return false;
	}

	@Override
	public boolean isVisibleHelpButton() {
		return false;
	}

	@Override
	public boolean isVisibleLogoButton() {
		return false;
	}

	@Override
	public PersistService<User> getPersistService() {
		return null;
	}

	/**
	 * A successful registration leads to the authenticator panel; a failed one stays on this
	 * panel.
	 */
	@Override
	public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
		return PanelCoreEnum.PanelAuthenticator;
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
		return PanelCoreEnum.PanelCoreRegistration;
	}

	@Override
	public AbstractModel getModelLinkStage() {
		return null;
	}

	/**
	 * Clears the form first, then keeps the given user, or a new one if null, and turns on update
	 * mode. persistEntity refuses to run while update mode is on.
	 */
	@Override
	public void setField(final User user) {
		reset();
		this.user = user;
		super.setUpdateMode(true);
		if (this.user == null) {
			this.user = new User();
		}
	}

	@Override
	public void persistEntity() {
		// Calling getField here also clears the previous error labels before the new request.
		final User userTmp = getField();
		if (isUpdateMode()) {
			throw new IllegalStateException("update not supported");
		}

		new GalmeliaSwingWorker<Result, Object>() {

			@Override
			protected Result doInBackground() throws Exception {
				try {
					connectAsAnonymous();
					return UserFactory.getUserService().register(userTmp);
				} finally {
					InfoUserServiceFactory.getInfoUserService().disconnect();
				}
			}

			@Override
			protected void done() {
				try {
					Result result = getSafe();
					// A true result from showError means errors were displayed. Only a captcha
					// error among them triggers a new image.
					if (PanelCoreRegistration.this.showError(result, getPanelHomeEnumNoSuccessfully())) {
						for (MessageKey messageKey : result.getMessageKeys()) {
							if (messageKey.getKey().equals("error.captcha")) {
								refreshCaptcha();
							}
						}
					} else {
						PanelCoreAuthenticator authenticator = (PanelCoreAuthenticator) PanelCoreFactory
								.getInstance().getPanel(PanelCoreEnum.PanelAuthenticator);
						// The authenticator receives the trimmed login, while addLogin records the
						// login exactly as typed.
						authenticator.setLogin(userTmp.getLogin().trim());
						AuthenticatorFactory.getAuthenticatorService().addLogin(userTmp.getLogin());
						UserConfig.getInstance().set("activated", "true");
					}

				} catch (ErrorException e) {
					MessageFactory.getMessageService().showMessageErrorException("error.add",
							PanelCoreRegistration.class, e);
				}
			}

		}.execute();
	}

	@Override
	public User getField() {
		resetError();
		if (user == null) {
			user = new User();
		}
		user.setLogin(login.getjTextField().getText());
		user.setReLogin(reLogin.getjTextField().getText());
		// If the field still holds the localized "unchanged.password" placeholder text, no
		// password is sent (null) rather than the placeholder itself.
		if (!password.getjTextField().getText()
				.equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
			user.setPassword(password.getjTextField().getText());
		} else {
			user.setPassword(null);
		}
		if (!rePassword.getjTextField().getText()
				.equals(MessageFactory.getMessageService().getBundleStructure("unchanged.password"))) {
			user.setRePassword(rePassword.getjTextField().getText());
		} else {
			user.setRePassword(null);
		}
		if (captchaObject != null) {
			// Stores the typed answer on the captcha object that was last fetched, so the server
			// can check it against that captcha.
			captchaObject.setResult(captcha.getjTextField().getText());
		}
		user.setRegistrationKey(key.getjTextField().getText());
		user.setPromoCode(promoCode.getjTextField().getText());
		user.setCaptcha(captchaObject);

		// For Registration
		user.addRole(Role.ADMIN);
		user.setLocale(Locale.getDefault().getLanguage());
		return user;
	}

	@Override
	protected void resetError() {
		password.resetError();
		rePassword.resetError();
		login.resetError();
		reLogin.resetError();
		promoCode.resetError();
		key.resetError();
		captcha.resetError();
	}

	@Override
	public void reset() {
		// The field resets run while the load flag is set, and they end with update mode off, so
		// persistEntity will accept the form again.
		super.setLoad(true);
		user = new User();
		password.reset();
		rePassword.reset();
		login.reset();
		reLogin.reset();
		promoCode.reset();
		key.reset();
		captcha.reset();
		super.setUpdateMode(false);
		super.setLoad(false);
		// After clearing, the error labels of the login, password, key and captcha fields are
		// reused to show spelling, password, copy-paste and captcha hints.
		login.getjLabelError().setText(
				MessageFactory.getMessageService().getBundleError("error.login.spelling"));
		password.getjLabelError().setText(
				MessageFactory.getMessageService().getBundleError("error.password"));
		key.getjLabelError().setText(MessageFactory.getMessageService().getBundleStructure("copy.paste.key"));
		captcha.getjLabelError().setText(
				MessageFactory.getMessageService().getBundleError("error.captcha"));
	}

	/**
	 * Loads a new captcha in the background. On success it replaces captchaObject and shows the
	 * image as the disabled icon of the captcha title button. On failure it shows an error and
	 * keeps the previous captcha.
	 */
	public void refreshCaptcha() {
		new GalmeliaSwingWorker<Captcha, Object>() {

			@Override
			protected Captcha doInBackground() throws Exception {
				try {
					connectAsAnonymous();
					return UserFactory.getUserService().getCaptcha();
				} finally {
					InfoUserServiceFactory.getInfoUserService().disconnect();
				}
			}

			@Override
			protected void done() {
				try {
					PanelCoreRegistration.this.captchaObject = getSafe();
					captcha.getjButtonTitle().setDisabledIcon(
							ToolsCommon.getInstance().getIcon(PanelCoreRegistration.this.captchaObject.getImage()));
				} catch (ErrorException e) {
					MessageFactory.getMessageService().showMessageErrorException("error.get",
							PanelCoreRegistration.class, e);
				}
			}

		}.execute();
	}

	/**
	 * Every server call from this panel runs under this fixed anonymous login, and the caller must
	 * disconnect afterwards.
	 */
	protected void connectAsAnonymous() throws ErrorException {
		InfoUserServiceFactory.getInfoUserService().authenticate("anonymous", "anonymous".toCharArray());
	}

	@Override
	public String getTitle() {
		if (reactivate) {
			return MessageFactory.getMessageService().getBundleStructure("reregistration.title");
		}
		return MessageFactory.getMessageService().getBundleStructure("registration.title");
	}

	@Override
	public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
		return null;
	}

	/**
	 * After an action, this panel stays the current one.
	 */
	@Override
	public PanelCoreInterfaceEnum getPanelFollow() {
		return PanelCoreEnum.PanelCoreRegistration;
	}

	/**
	 * Hook that subclasses can override; the constructor reads it, but the promo code field is
	 * then hidden regardless.
	 */
	protected boolean isVisiblePromoCode() {
		return true;
	}

	/**
	 * Hook for the key button label; it is called during field initialisation, before the
	 * constructor body runs.
	 */
	protected String getButtonGetKeyName() {
		return MessageFactory.getMessageService().getBundleStructure("get.key.new.account");
	}

	/**
	 * Hook for the key request; it runs on the worker thread inside the anonymous session.
	 */
	protected Result sendKey(final User user) throws ErrorException {
		return UserFactory.getUserService().sendKeyValidation(user);
	}

	/**
	 * Hook that decides, in the constructor, whether the repeated email field is shown.
	 */
	protected boolean isVisibleReLogin() {
		return true;
	}

}
