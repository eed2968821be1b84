package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreInterfaceEnum;

/**
 * The period chooser of a list panel; the parent already reloads the list on a new period.
 */
public class PanelCorePeriodImpl extends PanelCorePeriod {

	@Override
	protected void processShowPeriod(PanelCoreInterfaceEnum panel) {
	}
}
