package com.galmelia.core.client;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.PanelCoreAuthenticator;
import com.galmelia.core.client.panelutil.MenuBarCore;
import com.galmelia.core.client.panelutil.MenuBarCoreImpl;
import com.galmelia.core.client.panelutil.PanelCore;
import com.galmelia.core.client.panelutil.PanelCoreCopyPaste;
import com.galmelia.core.client.panelutil.PanelCoreImpl;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenu;
import com.galmelia.core.client.panelutil.PanelCoreManagerMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMenu;
import com.galmelia.core.client.panelutil.PanelCoreMenuImpl;
import com.galmelia.core.client.panelutil.PanelCoreMessage;
import com.galmelia.core.client.panelutil.PanelCoreMessageImpl;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.panelutil.PanelCorePeriodImpl;
import com.galmelia.core.client.panelutil.PopupCoreFastMenu;
import com.galmelia.core.client.panelutil.PopupCoreFastMenuImpl;
import com.galmelia.core.client.payment.PanelCorePayment;
import com.galmelia.core.client.payment.PanelCorePaymentImpl;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleCore;
import com.galmelia.core.client.style.StyleCoreImpl;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * The factory of the application: Main names this class and its static getInstance in
 * PanelCoreFactory.CLASS_NAME and METHOD_NAME. The root panel, the message bar and the menu bar
 * live as long as the frame; the style and every other panel are built on first use and dropped
 * by resetGalmeliaPanels.
 */
public class PanelCoreFactoryImpl extends PanelCoreFactory {

	/** The value of getNone: no panel. */
	public enum PanelCoreImplEnum implements PanelCoreInterfaceEnum {
		None
	}

	private static final PanelCoreFactoryImpl instance = new PanelCoreFactoryImpl();

	/**
	 * Called by reflection through PanelCoreFactory.getInstance().
	 */
	public static PanelCoreFactoryImpl getInstance() {
		return instance;
	}

	private final Locale[] locales = { Locale.FRENCH, Locale.ENGLISH };

	private StyleCore thePanelStyle;
	private PanelCore thePanel;
	private PanelCoreMessage thePanelMessage;
	private MenuBarCore theMenuBarCore;
	private PanelCoreAuthenticator thePanelAuthenticator;
	private PanelCoreMenu thePanelMenu;
	private PanelCoreManagerMenu thePanelManagerMenu;
	private PanelCorePayment thePanelCorePayment;
	private PopupCoreFastMenu thePopupFastMenu;
	private PanelCoreCopyPaste thePanelCoreCopyPaste;
	private Map<PanelCoreInterfaceEnum, PanelCorePeriod> panelCorePeriods = new HashMap<PanelCoreInterfaceEnum, PanelCorePeriod>();

	private PanelCoreFactoryImpl() {
	}

	@Override
	public StyleCore getStyle() {
		if (thePanelStyle == null) {
			thePanelStyle = new StyleCoreImpl();
		}
		return thePanelStyle;
	}

	@Override
	public PanelCore getPanel() {
		if (thePanel == null) {
			thePanel = new PanelCoreImpl();
		}
		return thePanel;
	}

	@Override
	public PanelCoreMessage getPanelMessage() {
		if (thePanelMessage == null) {
			thePanelMessage = new PanelCoreMessageImpl();
		}
		return thePanelMessage;
	}

	@Override
	public MenuBarCore getMenuBarCore() {
		if (theMenuBarCore == null) {
			theMenuBarCore = new MenuBarCoreImpl();
		}
		return theMenuBarCore;
	}

	@Override
	public PanelCoreAuthenticator getPanelAuthenticator() {
		if (thePanelAuthenticator == null) {
			// The start help after the first login is the page of the user menu.
			thePanelAuthenticator = new PanelCoreAuthenticator(true, PanelCoreMenuImpl.class);
		}
		return thePanelAuthenticator;
	}

	@Override
	public PanelCoreMenu getPanelMenu() {
		if (thePanelMenu == null) {
			thePanelMenu = new PanelCoreMenuImpl();
		}
		return thePanelMenu;
	}

	@Override
	public PanelCoreManagerMenu getPanelManagerMenu() {
		if (thePanelManagerMenu == null) {
			thePanelManagerMenu = new PanelCoreManagerMenuImpl();
		}
		return thePanelManagerMenu;
	}

	@Override
	public PanelCorePayment getPanelCorePayment() {
		if (thePanelCorePayment == null) {
			thePanelCorePayment = new PanelCorePaymentImpl();
		}
		return thePanelCorePayment;
	}

	@Override
	public PopupCoreFastMenu getPopupFastMenu() {
		if (thePopupFastMenu == null) {
			thePopupFastMenu = new PopupCoreFastMenuImpl();
		}
		return thePopupFastMenu;
	}

	/**
	 * One popup serves every text field; it acts on the component it is shown on.
	 */
	@Override
	public PanelCoreCopyPaste getPanelCoreCopyPaste(JTextComponent textComponent) {
		if (thePanelCoreCopyPaste == null) {
			thePanelCoreCopyPaste = new PanelCoreCopyPaste();
		}
		return thePanelCoreCopyPaste;
	}

	/**
	 * One period panel per list panel, told which list it drives.
	 */
	@Override
	public PanelCorePeriod getPanelCorePeriod(PanelCoreInterfaceEnum panelEnum) {
		PanelCorePeriod panelCorePeriod = panelCorePeriods.get(panelEnum);
		if (panelCorePeriod == null) {
			panelCorePeriod = new PanelCorePeriodImpl();
			panelCorePeriod.setPanel(panelEnum);
			panelCorePeriods.put(panelEnum, panelCorePeriod);
		}
		return panelCorePeriod;
	}

	@Override
	public PanelCoreInterfaceEnum getNone() {
		return PanelCoreImplEnum.None;
	}

	/**
	 * PanelCoreEnum values go to the overload of the parent; None and any other value give no
	 * panel.
	 */
	@Override
	public AbstractPanel getPanelNoReset(PanelCoreInterfaceEnum panelEnum) {
		if (panelEnum instanceof PanelCoreEnum) {
			return getPanelNoReset((PanelCoreEnum) panelEnum);
		}
		return null;
	}

	@Override
	public Locale[] getLocales() {
		return locales;
	}

	/**
	 * The language of the JVM when it is supported, English otherwise.
	 */
	@Override
	public Locale getDefaultLocale() {
		for (Locale locale : locales) {
			if (locale.getLanguage().equals(Locale.getDefault().getLanguage())) {
				return Locale.getDefault();
			}
		}
		return Locale.ENGLISH;
	}

	/**
	 * Drops every cached panel, here and in the parent, and the style with its images (the currency
	 * image is drawn from the user's currency), so that the panels opened next are built again in
	 * the current language, currency and colours. The root panel (given the current background),
	 * the message bar (given the current language again) and the menu bar (rebuilt by its init)
	 * are kept.
	 */
	@Override
	public void resetGalmeliaPanels() {
		thePanelStyle = null;
		thePanelAuthenticator = null;
		thePanelMenu = null;
		thePanelManagerMenu = null;
		thePanelCorePayment = null;
		thePopupFastMenu = null;
		thePanelCoreCopyPaste = null;
		panelCorePeriods.clear();
		// The parent keeps its panels in private fields.
		for (Field field : PanelCoreFactory.class.getDeclaredFields()) {
			if (JComponent.class.isAssignableFrom(field.getType())) {
				try {
					field.setAccessible(true);
					field.set(this, null);
				} catch (IllegalAccessException ex) {
					Logger.getLogger(PanelCoreFactoryImpl.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		}
		getPanel().setBackground(UIManager.getColor(getStyle().getLafKey(LafConstant.PANEL_BACKGROUND)));
		setLocale(Locale.getDefault());
	}

	@Override
	public boolean blinkAddButton(PanelCoreInterfaceEnum panelEnum) {
		return false;
	}

	@Override
	public boolean blinkNextStageButton() {
		return false;
	}

	@Override
	public boolean blinkHelpButton() {
		return false;
	}

	@Override
	public boolean blinkSeeData() {
		return false;
	}

	/**
	 * The menu bar shows on every panel but the login, registration and lost password ones.
	 */
	@Override
	public boolean activationMenuItem() {
		return true;
	}

	@Override
	public void initProfile() {
	}
}
