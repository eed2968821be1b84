/*
 * Marker interface with no members; PanelCore.isMenuPanel checks the current panel against it to
 * choose which message-panel buttons to show.
 */
package com.galmelia.core.client.panelutil;

public interface MainPanelCoreMenu {

}
