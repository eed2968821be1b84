/*
 * Swing panel whose paintComponent either paints normally or, when isGradient is overridden to
 * true, fills itself with a gradient from its background color to white in the direction chosen by
 * orientation. Adding a child then makes nested panels non-opaque so the gradient shows through
 * them.
 */
package com.galmelia.core.client.style;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
 * Panel that paints a gradient from its background to white only when a subclass makes isGradient
 * return true.
 */
public class PanelGradient extends JPanel {

	/**
	 * Fixed end color of the gradient; only the start color follows setBackground.
	 */
	private Color color = new Color(255, 255, 255);

	public PanelGradient() {
		super();
	}

	public PanelGradient(BorderLayout borderLayout) {
		super(borderLayout);
	}

	@Override
	public Component add(Component comp) {
		// Only this single-argument add runs the walk, and the walk restarts from this panel, so
		// earlier children are processed again.
		Component component = super.add(comp);
		if (isGradient()) {
			setTransparentBackgroundToPanel(this);
		}
		return component;
	}


	@Override
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		if (isGradient()) {
			GradientPaint gradient = null;
			// For a 200x100 panel, COLOR_BOTTOM runs vertically from (100,0) to (100,100),
			// COLOR_BOTTOM_LEFT from (200,0) to (0,100), and the default diagonal from (0,0) to
			// (200,100).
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

	/**
	 * Only JPanels with children become non-opaque; recursion stops at non-panel components. This
	 * panel keeps its own background, where its gradient starts.
	 */
	private void setTransparentBackgroundToPanel(Component component) {
		if (component instanceof JPanel) {
			Component[] components = ((JPanel) component).getComponents();
			if (components != null) {
	
				for (Component componentIntern : components) {
					((JPanel) component).setOpaque(false);
					if (component != this) {
						component.setBackground(new Color(3));
					}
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
