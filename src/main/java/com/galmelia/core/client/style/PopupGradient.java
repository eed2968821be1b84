/*
 * Children added through add(Component) are walked so that panels holding other components turn
 * non-opaque and let the gradient show. The gradient direction comes from orientation on each
 * paint.
 */
package com.galmelia.core.client.style;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

/**
 * Popup menu counterpart of PanelGradient; paints the same gradient only when a subclass makes
 * isGradient return true.
 */
public abstract class PopupGradient extends JPopupMenu {

	/**
	 * End color of every gradient; the start color is the popup's own background.
	 */
	private Color color = new Color(255, 255, 255);

	@Override
	public Component add(Component comp) {
		
		Component component = super.add(comp);
		
		// The popup is no JPanel, so the walk over the panels starts at the child.
		if (isGradient()) {
			// A child that is not a panel, such as a menu item, is left untouched.
			setTransparentBackgroundToPanel(comp);
		}
		
		return component;
	}


	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (isGradient()) {
			GradientPaint gradient = null;
			// Same mapping as PanelGradient: COLOR_BOTTOM runs vertically through the middle,
			// COLOR_BOTTOM_LEFT from top-right to bottom-left, and anything else from top-left to
			// bottom-right.
			switch (orientation()) {
				case COLOR_BOTTOM:
					gradient = new GradientPaint(getWidth() / 2, 0, getBackground(), getWidth() / 2, getHeight(), color, true);
					break;
				case COLOR_BOTTOM_LEFT:
					gradient = new GradientPaint(getWidth(), 0, getBackground(), 0, getHeight(), color, true);
					break;
				default:
					gradient = new GradientPaint(0, 0, getBackground(), getWidth(), getHeight(), color, true);
					break;
			}
			g2.setPaint(gradient);
			g2.fillRect(0, 0, getWidth(), getHeight());
		} else {
			super.paintComponent(g);
		}
	}

	private void setTransparentBackgroundToPanel(Component component) {
		if (component instanceof JPanel) {
			Component[] components = ((JPanel) component).getComponents();
			if (components != null) {
	
				for (Component componentIntern : components) {
					((JPanel) component).setOpaque(false);
					// Unlike PanelGradient there is no exclusion here, so the added child panel
					// itself also gets the replaced background.
					component.setBackground(new Color(3));
					setTransparentBackgroundToPanel(componentIntern);
				}
			}
		}
	}
	
	protected boolean isGradient() {
		return false;
	}

	protected PanelGradientType orientation() {
		return PanelGradientType.COLOR_BOTTOM_RIGHT;
	}
}
