/*
 * A transparent panel that arranges filter components with a FlowLayout. Its preferred size comes
 * from computePreferredSize, which uses the window width and an estimate of how many rows the
 * children wrap onto, so the parent reserves height for every row. add also trims each child's
 * preferred width by the horizontal gap.
 */
package com.galmelia.core.client.panelutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel de filtres dont la hauteur préférée s'adapte au nombre de lignes occupées.
 */
public class PanelCoreFilter extends JPanel {

	private final double hgap = 5.0;
	private final double vgap = 5.0;

	public PanelCoreFilter() {
		super();
		this.setOpaque(false);
		// The override replaces only FlowLayout's size computation; FlowLayout still places the
		// children.
		FlowLayout layout = new FlowLayout(FlowLayout.CENTER, (int) hgap, (int) vgap) {
			@Override
			public Dimension preferredLayoutSize(Container target) {
				return computePreferredSize();
			}
		};
		this.setLayout(layout);
	}

	private Dimension computePreferredSize() {
		Component[] components = getComponents();

		double maxHeight = 0.0;
		double width = 0;
		// Width stays 0 until the panel is inside a window.
		if (SwingUtilities.getWindowAncestor(this) != null) {
			width = SwingUtilities.getWindowAncestor(this).getWidth();
		}
		double widthLeft = width;
		int nbLigne = 1;
		if (components != null && components.length > 0) {
			// A wide first child means one row per component. For example, with width 800 a first
			// child of 420 px gives 425 > 400, so three children count as three rows.
			if (components[0].getWidth() + hgap > width / 2) {
				nbLigne = components.length;
				maxHeight = (int) components[0].getPreferredSize().getHeight();
			} else {
				for (Component component : components) {
					if (component.getPreferredSize().getHeight() > maxHeight) {
						maxHeight = (int) component.getPreferredSize().getHeight();
					}
					// For example, width 800 and three 300 px children leave 495, then 190, then
					// -115, which starts a second row.
					widthLeft -= (component.getPreferredSize().getWidth() + hgap);
					if (widthLeft <= 0) {
						nbLigne++;
						widthLeft = width;
					}
				}
			}
		}
		// Two rows of height 30 give 2*30 + 2*5 + 5 = 75.
		return new Dimension((int) width, (int) (maxHeight * (nbLigne) + vgap * (nbLigne) + vgap));
	}

	@Override
	public Component add(Component comp) {
		Component component = super.add(comp);
		component.setPreferredSize(new Dimension((int) (component.getPreferredSize().getWidth() - hgap),
				(int) component.getPreferredSize().getHeight()));
		return component;
	}

}
