/*
 * Abstract menu panel whose getTitle resets the user service's account connection on every call,
 * then returns the bundle text for home.manager.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.util.message.MessageFactory;

public abstract class PanelCoreManagerMenu extends AbstractPanel {
	@Override
	public String getTitle() {
		InfoUserServiceFactory.getInfoUserService().resetConnectToAccount();
		return MessageFactory.getMessageService().getBundleStructure("home.manager");
	}
}
