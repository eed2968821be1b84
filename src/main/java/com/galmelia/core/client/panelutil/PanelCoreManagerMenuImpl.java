/*
 * Lays out a manager's menu as two rows of two buttons, each adding one manager panel to the root
 * panel through the factory. These are the four panels of the manager menu in MenuBarCoreImpl.
 * reset rebuilds the menu bar each time this menu is opened.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The menu of a manager: one button per panel of the manager.
 */
public class PanelCoreManagerMenuImpl extends PanelCoreManagerMenu implements MainPanelCoreMenu {

	public PanelCoreManagerMenuImpl() {
		setLayout(new BorderLayout());
		// Not opaque, so the root panel's background shows through behind the buttons.
		setOpaque(false);
		add(new PanelCorePersistLayout(null,
				new PanelCoreGridBagLayout().addCmp(
						createButton("list.account", ImageGalmeliaCoreEnum.HOME, PanelCoreEnum.PanelCoreFollowAccount),
						createButton("list.users", ImageGalmeliaCoreEnum.CONTACT, PanelCoreEnum.PanelCoreManagerFollowUser)),
				new PanelCoreGridBagLayout().addCmp(
						createButton("payments", ImageGalmeliaCoreEnum.CHECK, PanelCoreEnum.PanelCoreManagerFollowPayment),
						createButton("payment.types", ImageGalmeliaCoreEnum.OFFER, PanelCoreEnum.PanelCoreManagerFollowPaymentType))),
				BorderLayout.CENTER);
	}

	/**
	 * The target panel is fixed when the button is built, unlike PanelCoreMenuImpl, which looks
	 * its target up at each click.
	 */
	private PanelCoreButtonGeneralMenu createButton(String key, ImageGalmelia image, final PanelCoreEnum panelEnum) {
		PanelCoreButtonGeneralMenu button = new PanelCoreButtonGeneralMenu(
				MessageFactory.getMessageService().getBundleStructure(key), image);
		button.getjButton().addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().getPanel().addPanel(panelEnum);
			}
		});
		return button;
	}

	/**
	 * Runs each time the menu is opened: the menu bar follows the manager.
	 */
	@Override
	public void reset() {
		PanelCoreFactory.getInstance().getMenuBarCore().init();
	}

	/**
	 * Nothing to do: the whole layout is built in the constructor.
	 */
	@Override
	public void init() {
	}
}
