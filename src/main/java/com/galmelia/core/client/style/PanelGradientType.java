/*
 * Gradient directions read by the gradient panels; COLOR_BOTTOM_RIGHT falls into their default
 * branch.
 */
package com.galmelia.core.client.style;

public enum PanelGradientType {

	COLOR_BOTTOM_LEFT,
	COLOR_BOTTOM,
	COLOR_BOTTOM_RIGHT
}
