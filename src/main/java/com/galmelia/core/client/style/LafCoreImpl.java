package com.galmelia.core.client.style;

import com.galmelia.core.client.PanelCoreFactory;

import javax.swing.UIDefaults;

/**
 * Nimbus with the colours, fonts and alpha of the style.
 */
public class LafCoreImpl extends LafCore {

	@Override
	protected void setNimbusLookAndFeel(UIDefaults uid) {
		PanelCoreFactory.getInstance().getStyle().initLafConstants();
	}
}
