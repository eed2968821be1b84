package com.galmelia.core.client;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.authentificator.PanelCoreLostPassword;
import com.galmelia.core.client.authentificator.PanelCoreRegistration;
import com.galmelia.core.client.manager.account.PanelCoreManagerAccount;
import com.galmelia.core.client.manager.account.follow.list.PanelCoreFollowAccount;
import com.galmelia.core.client.manager.payment.PanelCoreManagerPayment;
import com.galmelia.core.client.manager.payment.follow.list.PanelCoreManagerFollowPayment;
import com.galmelia.core.client.manager.payment.type.PanelCoreManagerPaymentType;
import com.galmelia.core.client.manager.payment.type.follow.list.PanelCoreManagerFollowPaymentType;
import com.galmelia.core.client.manager.user.PanelCoreManagerUser;
import com.galmelia.core.client.manager.user.follow.list.PanelCoreManagerFollowUser;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreColorChooser;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.panelutil.PopupCoreLanguage;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.follow.list.PanelCoreFollowPayment;
import com.galmelia.core.client.payment.type.list.PanelCoreFollowPaymentType;
import com.galmelia.core.client.redmine.PanelRedmineIssue;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.user.PanelCoreSimpleUser;
import com.galmelia.core.client.user.PanelCoreUser;
import com.galmelia.core.client.user.follow.list.PanelCoreFollowUser;
import com.galmelia.core.client.util.PanelCoreHelp;
import com.galmelia.core.client.util.PanelCoreInfoMessage;
import com.galmelia.core.client.util.PanelCoreNews;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.client.util.sound.AudioPlayer;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;

import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.text.JTextComponent;

/**
 * This PanelCoreFactory is used to initialize all PanelCore main components.
 * The concrete factory is looked up through CLASS_NAME and METHOD_NAME, so a
 * derived class can provide the instance.
 */
public abstract class PanelCoreFactory {

	/** The name of the class to use for getInstance. */
	public static String CLASS_NAME = "";

	/** The name of the method to use for getInstance. */
	public static String METHOD_NAME = "";

	/**
	 * Returns the factory by invoking the static method METHOD_NAME of the
	 * class CLASS_NAME.
	 * 
	 * @return the factory
	 * @throws IllegalStateException if the factory could not be obtained
	 */
	public static PanelCoreFactory getInstance() {
		// Looks the factory up again on every call; nothing is cached here. CLASS_NAME must name a
		// loadable class and METHOD_NAME a no-argument method declared on that class itself, since
		// getDeclaredMethod does not search superclasses.
		try {
			// get the class
			Class myClass = Class.forName(PanelCoreFactory.CLASS_NAME);
			// get the method
			Method method = myClass.getDeclaredMethod(PanelCoreFactory.METHOD_NAME);
			// invoke(null) only works for a static method. A result of another type raises
			// ClassCastException, which is not caught here; a null result is returned as null.
			return (PanelCoreFactory) method.invoke(null);
		} catch (ClassNotFoundException ex) {
			// Each reflection failure is logged at SEVERE and then falls through to the exception
			// at the end of the method.
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		} catch (NoSuchMethodException ex) {
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		} catch (SecurityException ex) {
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalAccessException ex) {
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		} catch (IllegalArgumentException ex) {
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		} catch (InvocationTargetException ex) {
			Logger.getLogger(PanelCoreFactory.class.getName()).log(Level.SEVERE, null, ex);
		}
		// Reached only after a logged failure. The exception carries no message or cause, so the
		// details are only in the log.
		throw new IllegalStateException();
	}
	/** The Follow List Add/Update/Delete/Delete for User. */
	private PanelCoreFollowUser thePanelCoreFollowUser;

	public abstract StyleCore getStyle();

	/** The Add/Update/Delete panel to manage user. */
	private PanelCoreUser thePanelCoreUser;

	/** The Help panel. */
	private PanelCoreHelp thePanelCoreHelp;

	/** The info message panel about buying. */
	private PanelCoreInfoMessage thePanelCoreInfoMessageBuy;

	/** The info message panel about options. */
	private PanelCoreInfoMessage thePanelCoreInfoMessageOptions;

	/**
	 * Created on the first call and kept; every later call returns the same panel, so its state
	 * lasts between visits. The other lazy getters below follow the same rule.
	 */
	public PanelCoreHelp getPanelCoreHelp() {
		if (thePanelCoreHelp == null) {
			thePanelCoreHelp = new PanelCoreHelp();
		}
		return thePanelCoreHelp;
	}

	public PanelCoreInfoMessage getPanelCoreInfoMessageBuy() {
		if (thePanelCoreInfoMessageBuy == null) {
			// The file name follows the default locale's language: "en" gives
			// /message/InfoMessageBuy-en.html, read from the classpath root. getResourceAsStream
			// returns null when no such file exists. The language is read only on the first call,
			// so a later setLocale does not rebuild this panel.
			InputStream inputStream = PanelCoreMessage.class.getResourceAsStream("/message/InfoMessageBuy-"
					+ Locale.getDefault().getLanguage() + ".html");
			thePanelCoreInfoMessageBuy = new PanelCoreInfoMessage(inputStream,
					MessageFactory.getMessageService().getBundleStructure("buy.title"),
					MessageFactory.getMessageService().getBundleStructure("access.offer"), false,
					PanelCoreEnum.PanelCorePayment);
		}
		return thePanelCoreInfoMessageBuy;
	}

	public PanelCoreInfoMessage getPanelCoreInfoMessageOptions() {
		if (thePanelCoreInfoMessageOptions == null) {
			// Same scheme as the buy panel, with the Options file, "access.offers" and true
			// instead of false. Both panels lead to PanelCorePayment.
			InputStream inputStream = PanelCoreMessage.class.getResourceAsStream("/message/InfoMessageOptions-"
					+ Locale.getDefault().getLanguage() + ".html");
			thePanelCoreInfoMessageOptions = new PanelCoreInfoMessage(inputStream,
					MessageFactory.getMessageService().getBundleStructure("options.title"),
					MessageFactory.getMessageService().getBundleStructure("access.offers"), true,
					PanelCoreEnum.PanelCorePayment);
		}
		return thePanelCoreInfoMessageOptions;
	}

	/** The Panel of News. */
	private PanelCoreNews thePanelCoreNews;

	/** The Panel of the simple user. */
	private PanelCoreSimpleUser thePanelCoreSimpleUser;

	/** The Panel Lost Password. */
	private PanelCoreLostPassword thePanelCoreLostPassword;

	/** The manager panel to manage users. */
	private PanelCoreManagerUser thePanelCoreManagerUser;

	/** The manager follow list for users. */
	private PanelCoreManagerFollowUser thePanelCoreManagerFollowUser;

	public abstract PanelCoreAuthenticator getPanelAuthenticator();

	public PanelCoreNews getPanelCoreNews() {
		if (thePanelCoreNews == null) {
			thePanelCoreNews = new PanelCoreNews();
		}
		return thePanelCoreNews;
	}

	public PanelCoreLostPassword getPanelCoreLostPassword() {
		if (thePanelCoreLostPassword == null) {
			thePanelCoreLostPassword = new PanelCoreLostPassword();
		}
		return thePanelCoreLostPassword;
	}
	public PanelCoreSimpleUser getPanelCoreSimpleUser() {
		if (thePanelCoreSimpleUser == null) {
			thePanelCoreSimpleUser = new PanelCoreSimpleUser();
		}
		return thePanelCoreSimpleUser;
	}

	public PanelCoreManagerUser getPanelCoreManagerUser() {
		if (thePanelCoreManagerUser == null) {
			thePanelCoreManagerUser = new PanelCoreManagerUser();
		}
		return thePanelCoreManagerUser;
	}

	public PanelCoreManagerFollowUser getPanelCoreManagerFollowUser() {
		if (thePanelCoreManagerFollowUser == null) {
			thePanelCoreManagerFollowUser = new PanelCoreManagerFollowUser();
		}
		return thePanelCoreManagerFollowUser;
	}

	/** The Add/Update/Delete manager account panel to manage account. */
	private PanelCoreManagerAccount thePanelCoreAccount;

	/** The Follow panel to manage account. */
	private PanelCoreFollowAccount thePanelCoreFollowAccount;

	private PanelRedmineIssue thePanelRedmineIssue;

	/**
	 * The Color Chooser Panel.
	 */
	private PanelCoreColorChooser thePanelCollorChooser;

	/** The Follow List Add/Update/Delete/Delete for Payment. */
	private PanelCoreFollowPayment thePanelCoreFollowPayment;

	/** The Follow List Add/Update/Delete/Delete for PaymentType. */
	private PanelCoreFollowPaymentType thePanelCoreFollowPaymentType;

	/** The Follow Manager List Add/Update/Delete for Payment Type. */
	private PanelCoreManagerPaymentType thePanelCoreManagerPaymentType;

	/** The Follow Manager List Add/Update/Delete for Payment Type FollowList. */
	private PanelCoreManagerFollowPaymentType thePanelCoreManagerFollowPaymentType;

	/** The Follow Manager List Add/Update/Delete for Payment FollowList. */
	private PanelCoreManagerFollowPayment thePanelCoreManagerFollowPayment;

	/** The Follow Manager List Add/Update/Delete for Payment. */
	private PanelCoreManagerPayment thePanelCoreManagerPayment;

	/** The Add/Update Claim Registration panel to create/manage user. */
	private PanelCoreRegistration thePanelCoreRegistration;

	public PanelCoreRegistration getPanelCoreRegistration() {
		if (thePanelCoreRegistration == null) {
			thePanelCoreRegistration = new PanelCoreRegistration();
		}
		return thePanelCoreRegistration;
	}

	public abstract PanelCorePayment getPanelCorePayment();

	public PanelCoreManagerPayment getPanelCoreManagerPayment() {
		if (thePanelCoreManagerPayment == null) {
			thePanelCoreManagerPayment = new PanelCoreManagerPayment();
		}
		return thePanelCoreManagerPayment;
	}

	public PanelCoreManagerFollowPayment getPanelCoreManagerFollowPayment() {
		if (thePanelCoreManagerFollowPayment == null) {
			thePanelCoreManagerFollowPayment = new PanelCoreManagerFollowPayment();
		}
		return thePanelCoreManagerFollowPayment;
	}

	public PanelCoreManagerPaymentType getPanelCoreManagerPaymentType() {
		if (thePanelCoreManagerPaymentType == null) {
			thePanelCoreManagerPaymentType = new PanelCoreManagerPaymentType();
		}
		return thePanelCoreManagerPaymentType;
	}

	public PanelCoreManagerFollowPaymentType getPanelCoreManagerFollowPaymentType() {
		if (thePanelCoreManagerFollowPaymentType == null) {
			thePanelCoreManagerFollowPaymentType = new PanelCoreManagerFollowPaymentType();
		}
		return thePanelCoreManagerFollowPaymentType;
	}

	public PanelCoreFollowPayment getPanelCoreFollowPayment() {
		if (thePanelCoreFollowPayment == null) {
			thePanelCoreFollowPayment = new PanelCoreFollowPayment();
		}
		return thePanelCoreFollowPayment;
	}

	public PanelCoreFollowPaymentType getPanelCoreFollowPaymentType() {
		if (thePanelCoreFollowPaymentType == null) {
			thePanelCoreFollowPaymentType = new PanelCoreFollowPaymentType();
		}
		return thePanelCoreFollowPaymentType;
	}

	public PanelCoreColorChooser getPanelCollorChooser() {
		if (thePanelCollorChooser == null) {
			thePanelCollorChooser = new PanelCoreColorChooser();
		}
		return thePanelCollorChooser;
	}

	public PanelRedmineIssue getPanelRedmineIssue() {
		if (thePanelRedmineIssue == null) {
			thePanelRedmineIssue = new PanelRedmineIssue();
		}
		return thePanelRedmineIssue;
	}

	public PanelCoreManagerAccount getPanelCoreAccount() {
		if (thePanelCoreAccount == null) {
			thePanelCoreAccount = new PanelCoreManagerAccount();
		}
		return thePanelCoreAccount;
	}

	public PanelCoreFollowAccount getPanelCoreFollowAccount() {
		if (thePanelCoreFollowAccount == null) {
			thePanelCoreFollowAccount = new PanelCoreFollowAccount();
		}
		return thePanelCoreFollowAccount;
	}

	public PanelCoreUser getPanelCoreUser() {
		if (thePanelCoreUser == null) {
			thePanelCoreUser = new PanelCoreUser();
		}
		return thePanelCoreUser;
	}

	public abstract PanelCorePeriod getPanelCorePeriod(PanelCoreInterfaceEnum panelEnum);

	public PanelCoreFollowUser getPanelCoreFollowUser() {
		if (thePanelCoreFollowUser == null) {
			thePanelCoreFollowUser = new PanelCoreFollowUser();
		}
		return thePanelCoreFollowUser;
	}
	/** This is the main Frame. */
	private FrameCoreSwing theFrameCoreSwing;

	/**
	 * Null until setFrameCoreSwing has been called.
	 */
	public FrameCoreSwing getFrameCoreSwing() {
		return theFrameCoreSwing;
	}

	public void setFrameCoreSwing(FrameCoreSwing theFrameCoreSwing) {
		this.theFrameCoreSwing = theFrameCoreSwing;
	}

	/**
	 * The message Panel.
	 * 
	 * @return the message panel
	 */
	public abstract PanelCoreMessage getPanelMessage();

	/**
	 * The Panel.
	 * 
	 * @return the main panel
	 */
	public abstract PanelCore getPanel();

	/** The language popupmenu. */
	private PopupCoreLanguage thePopupCoreLanguage;

	/**
	 * This will provide the language popup.
	 * 
	 * @return the language popup
	 */
	public PopupCoreLanguage getPopupCoreLanguage() {
		// initComponent runs once, right after creation, and never on later calls.
		if (thePopupCoreLanguage == null) {
			thePopupCoreLanguage = new PopupCoreLanguage();
			initComponent(thePopupCoreLanguage);
		}
		return thePopupCoreLanguage;
	}

	public abstract PopupCoreFastMenu getPopupFastMenu();

	/**
	 * This method will allow you to display a panel simple to copy/paste.
	 * 
	 * @return the copy/paste panel
	 */
	public abstract PanelCoreCopyPaste getPanelCoreCopyPaste(JTextComponent textComponent);

	/**
	 * getPanel compares against this value by identity to decide whether to skip the reset.
	 */
	public abstract PanelCoreInterfaceEnum getNone();

	public abstract PanelCoreMenu getPanelMenu();

	public abstract PanelCoreManagerMenu getPanelManagerMenu();

	/**
	 * init some component after instantiation.
	 * 
	 * @param component
	 */
	public void initComponent(JComponent component) {
	}

	/**
	 * Manage this method to return the list of usable locale in the
	 * application.
	 * 
	 * @return the supported locales
	 */
	public abstract Locale[] getLocales();

	/**
	 * This method will return the panel to show.
	 * 
	 * @param panelEnum
	 *            the interface to return
	 * @return the panel
	 */
	public AbstractPanel getPanelNoReset(PanelCoreEnum panelEnum) {
		AbstractPanel panel = null;
		// The parameter is already a PanelCoreEnum, so this test only rules out null; a switch on
		// null would throw NullPointerException. Returns null for null and for any constant
		// without a case, such as PanelCoreExternPaypal.
		if (panelEnum instanceof PanelCoreEnum) {
			switch (panelEnum) {
			case PanelAuthenticator:
				panel = getPanelAuthenticator();
				break;
			case PanelMenu:
				panel = getPanelMenu();
				break;
			case PanelManagerMenu:
				panel = getPanelManagerMenu();
				break;
			case PanelCoreAccount:
				panel = getPanelCoreAccount();
				break;
			case PanelCoreFollowAccount:
				panel = getPanelCoreFollowAccount();
				break;
			case PanelCoreUser:
				panel = getPanelCoreUser();
				break;
			case PanelCoreFollowUser:
				panel = getPanelCoreFollowUser();
				break;
			case PanelRedmineIssue:
				panel = getPanelRedmineIssue();
				break;
			case PanelCollorChooser:
				panel = getPanelCollorChooser();
				break;
			case PanelCorePayment:
				panel = getPanelCorePayment();
				break;
			case PanelCoreFollowPayment:
				panel = getPanelCoreFollowPayment();
				break;
			case PanelCoreFollowPaymentType:
				panel = getPanelCoreFollowPaymentType();
				break;
			case PanelCoreManagerPaymentType:
				panel = getPanelCoreManagerPaymentType();
				break;
			case PanelCoreManagerFollowPaymentType:
				panel = getPanelCoreManagerFollowPaymentType();
				break;
			case PanelCoreManagerPayment:
				panel = getPanelCoreManagerPayment();
				break;
			case PanelCoreManagerFollowPayment:
				panel = getPanelCoreManagerFollowPayment();
				break;
			case PanelCoreRegistration:
				panel = getPanelCoreRegistration();
				break;
			case PanelCoreManagerFollowUser:
				panel = getPanelCoreManagerFollowUser();
				break;
			case PanelCoreManagerUser:
				panel = getPanelCoreManagerUser();
				break;
			case PanelCoreSimpleUser:
				panel = getPanelCoreSimpleUser();
				break;
			case PanelCoreLostPassword:
				panel = getPanelCoreLostPassword();
				break;
			case PanelCoreNews:
				panel = getPanelCoreNews();
				break;
			case PanelCoreInfoMessageBuy:
				panel = getPanelCoreInfoMessageBuy();
				break;
			case PanelCoreInfoMessageOptions:
				panel = getPanelCoreInfoMessageOptions();
				break;
			default:
				panel = null;
				break;
			}
		}
		return panel;
	}

	/**
	 * This method will return the panel to show.
	 * 
	 * @param panelEnum
	 *            the interface to return
	 * @return the panel
	 */
	public abstract AbstractPanel getPanelNoReset(PanelCoreInterfaceEnum panelEnum);

	/**
	 * This method will return the panel to show, reset unless it is the none
	 * panel.
	 * 
	 * @param panelEnum
	 *            the interface to return
	 * @return the panel
	 */
	public AbstractPanel getPanel(final PanelCoreInterfaceEnum panelEnum) {
		AbstractPanel panel;
		// The cast matters. Without it the call binds at compile time to the abstract overload,
		// because panelEnum is declared as the interface. Values of any other enum type go to that
		// subclass overload.
		if (panelEnum instanceof PanelCoreEnum) {
			panel = getPanelNoReset((PanelCoreEnum) panelEnum);
		} else {
			panel = getPanelNoReset(panelEnum);
		}

		// A null panel is returned as it is. The none panel is never reset; != compares identity,
		// which is sufficient for enum constants.
		if (panel != null
				&& panelEnum != getNone()) {
			panel.reset();
		}
		return panel;
	}

	/**
	 * Search for the default locale.
	 * 
	 * @return the default locale
	 */
	abstract public Locale getDefaultLocale();

	/**
	 * Checks first that the language of the locale is supported, otherwise the
	 * default locale is used.
	 * 
	 * @param locale
	 */
	public void setLocale(Locale locale) {
		boolean localeSupported = false;
		// Only the language is compared. With fr_FR supported, fr_CA is accepted and kept
		// unchanged as the default. A null locale or a null list of locales falls back to
		// getDefaultLocale().
		if (locale != null && getLocales() != null) {
			for (Locale supportedLocale : getLocales()) {
				if (locale.getLanguage().equals(supportedLocale.getLanguage())) {
					localeSupported = true;
				}
			}
		}
		// getDefaultLocale() must not return null, since Locale.setDefault rejects null with
		// NullPointerException.
		if (!localeSupported) {
			locale = getDefaultLocale();
		}
		// This changes the default locale for the whole JVM, not only for this factory.
		Locale.setDefault(locale);
		// Works on the message panel from getInstance(), which need not be this object.
		getInstance().getPanelMessage().init();
		getInstance().getPanelMessage().setLocale(locale);
		getInstance().getPanelMessage().refreshLogo();
	}

	/**
	 * Resets the galmelia panels.
	 */
	public abstract void resetGalmeliaPanels();

	/**
	 * Shows the menu matching the current user's role and refreshes the
	 * title.
	 */
	public void returnToMenu() {
		// getCurrentInfo() must not return null. A user without a manager account, or whose
		// manager account lacks Role.MANAGER, gets the plain menu.
		Info info = InfoUserServiceFactory.getInfoUserService().getCurrentInfo();
		boolean managerPart = info.getUserManager() != null
				&& info.getUserManager().hasRole(Role.MANAGER);
		if (managerPart) {
			getInstance().getPanel().addPanel(PanelCoreEnum.PanelManagerMenu);
		} else {
			getInstance().getPanel().addPanel(PanelCoreEnum.PanelMenu);
		}
		// The title receives the same flag that chose the menu.
		InfoUserServiceFactory.getInfoUserService().refreshTitle(managerPart);
	}

	/** The Audio player. */
	private AudioPlayer audioPlayer = new AudioPlayer();

	public AudioPlayer getAudioPlayer() {
		return audioPlayer;
	}

	/** The Panels enabled if Expired. */
	private PanelCoreInterfaceEnum[] enabledPanelCoreEnum = { PanelCoreEnum.PanelMenu,
			PanelCoreEnum.PanelCorePayment, PanelCoreEnum.PanelCoreInfoMessageBuy,
			PanelCoreEnum.PanelCoreInfoMessageOptions, PanelCoreEnum.PanelCoreFollowPayment,
			PanelCoreEnum.PanelCoreExternPaypal };

	/**
	 * This method will return true if the coreEnum is enabled. This method will
	 * be useful when you have an expired account.
	 * 
	 * @param coreEnum
	 * @return true if the panel is enabled
	 */
	public boolean isEnabled(PanelCoreInterfaceEnum coreEnum) {
		// While the account is not expired every panel is enabled. Once it has expired, only those
		// in getEnabledPanelCoreEnum() are, compared with equals; with the default list a null
		// coreEnum is then disabled.
		if (!InfoUserServiceFactory.getInfoUserService().isExpired()) {
			return true;
		}
		// Read through the getter so that a subclass can replace the list.
		for (PanelCoreInterfaceEnum pce : getEnabledPanelCoreEnum()) {
			if (pce.equals(coreEnum)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns the panels still available when the account is expired.
	 * 
	 * @return the enabled panels
	 */
	protected PanelCoreInterfaceEnum[] getEnabledPanelCoreEnum() {
		// The array itself is returned, not a copy, so changing its entries changes what isEnabled
		// allows.
		return enabledPanelCoreEnum;
	}

	/**
	 * This method will return true if the Add button must blink.
	 * 
	 * @param panelEnum
	 */
	public abstract boolean blinkAddButton(PanelCoreInterfaceEnum panelEnum);

	/**
	 * This method will return true if the NextStage button must blink.
	 */
	public abstract boolean blinkNextStageButton();

	/**
	 * This method will return true if the Help button must blink.
	 */
	public abstract boolean blinkHelpButton();

	public abstract boolean blinkSeeData();

	/**
	 * This method will return true if we can deactivate the menu.
	 */
	public abstract boolean activationMenuItem();

	public abstract void initProfile();

	/**
	 * Return the menu bar Menu.
	 * 
	 * @return the menu bar
	 */
	public abstract MenuBarCore getMenuBarCore();
}
