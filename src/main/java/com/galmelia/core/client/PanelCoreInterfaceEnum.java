/*
 * Empty marker type for panel keys: PanelCoreFactory.getPanel handles PanelCoreEnum values itself
 * and sends all others to the abstract getPanelNoReset overload.
 */
package com.galmelia.core.client;

public interface PanelCoreInterfaceEnum {
}
