/*
 * Lays out a user's menu as three rows of buttons. The panel each button opens is stored in the
 * buttons map and read at click time. That lets setExpired retarget the offers button and enable
 * or disable every button without rebuilding the layout. It offers the same panels as the user
 * menu in MenuBarCoreImpl.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The menu of a user: one button per panel of the user.
 */
public class PanelCoreMenuImpl extends PanelCoreMenu implements MainPanelCoreMenu {

	/** The panel each button opens. */
	private final Map<PanelCoreButtonGeneralMenu, PanelCoreInterfaceEnum> buttons = new LinkedHashMap<PanelCoreButtonGeneralMenu, PanelCoreInterfaceEnum>();

	/**
	 * Kept in a field so setExpired can retarget it; it starts out on the buy panel.
	 */
	private PanelCoreButtonGeneralMenu buttonBuy;

	public PanelCoreMenuImpl() {
		buttonBuy = createButton("offers", ImageGalmeliaCoreEnum.OFFER, PanelCoreEnum.PanelCoreInfoMessageBuy);
		init(null,
				new PanelCoreGridBagLayout().addCmp(
						createButton("my.profile", ImageGalmeliaCoreEnum.KEY, PanelCoreEnum.PanelCoreSimpleUser),
						createButton("list.users", ImageGalmeliaCoreEnum.CONTACT, PanelCoreEnum.PanelCoreFollowUser),
						createButton("payments", ImageGalmeliaCoreEnum.CHECK, PanelCoreEnum.PanelCoreFollowPayment)),
				new PanelCoreGridBagLayout().addCmp(buttonBuy,
						createButton("the.news", ImageGalmeliaCoreEnum.NEWS, PanelCoreEnum.PanelCoreNews)),
				new PanelCoreGridBagLayout().addCmp(
						createButton("redmine.title", ImageGalmeliaCoreEnum.HELP_2, PanelCoreEnum.PanelRedmineIssue),
						createButton("color.chooser", ImageGalmeliaCoreEnum.SET, PanelCoreEnum.PanelCollorChooser)));
	}

	/**
	 * Each button is registered in the map; LinkedHashMap keeps creation order, so setExpired
	 * visits the buttons in layout-building order.
	 */
	private PanelCoreButtonGeneralMenu createButton(String key, ImageGalmelia image, PanelCoreInterfaceEnum panelEnum) {
		final PanelCoreButtonGeneralMenu button = new PanelCoreButtonGeneralMenu(
				MessageFactory.getMessageService().getBundleStructure(key), image);
		button.getjButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The target is read from the map at click time, so a retarget made by setExpired
				// takes effect without a new listener.
				PanelCoreFactory.getInstance().getPanel().addPanel(buttons.get(button));
			}
		});
		buttons.put(button, panelEnum);
		return button;
	}

	/**
	 * buy is true when the account has no expiry date: options are offered instead of a purchase.
	 * Once expired, only the panels the factory enables stay reachable.
	 */
	@Override
	public void setExpired(boolean expired, boolean buy) {
		// With buy true the offers button opens the options panel, otherwise the buy panel; put on
		// an existing key replaces only the value and keeps the key's place.
		buttons.put(buttonBuy, buy ? PanelCoreEnum.PanelCoreInfoMessageOptions : PanelCoreEnum.PanelCoreInfoMessageBuy);
		for (Map.Entry<PanelCoreButtonGeneralMenu, PanelCoreInterfaceEnum> entry : buttons.entrySet()) {
			// Every button, buttonBuy included, is enabled or disabled by the factory for its
			// current target.
			entry.getKey().activated(PanelCoreFactory.getInstance().isEnabled(entry.getValue()));
		}
	}

	/**
	 * Nothing to do: the whole layout is built in the constructor.
	 */
	@Override
	public void reset() {
	}

	@Override
	public void init() {
	}
}
