package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreInterfaceEnum;

/**
 * The root panel of the frame.
 */
public class PanelCoreImpl extends PanelCore {

    /**
     * No panel is reloaded.
     */
    @Override
    protected PanelCoreInterfaceEnum[] getPanelReload() {
        return new PanelCoreInterfaceEnum[0];
    }
}
