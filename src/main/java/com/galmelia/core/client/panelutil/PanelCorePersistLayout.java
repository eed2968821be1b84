/*
 * Arranges sub-forms in a row, or in a column when vertical is true, inside a GridBagLayout, and
 * builds a keyboard focus order from them. The focus order is each sub-form's own order in turn,
 * followed by the extra components given. This panel is made a focus cycle root, so the policy
 * built from that order governs traversal inside it.
 */
package com.galmelia.core.client.panelutil;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JPanel;

public class PanelCorePersistLayout extends JPanel {

	private ArrayList<Component> order = new ArrayList<Component>();

	public PanelCorePersistLayout(Component[] componentsAddToOrder,
			PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
		this(false, componentsAddToOrder, panelCoreGridBagLayouts);
	}

	public PanelCorePersistLayout(boolean vertical, Component[] componentsAddToOrder,
			PanelCoreGridBagLayout... panelCoreGridBagLayouts) {

		setOpaque(false);
		setLayout(new GridBagLayout());
		GridBagConstraints gridBagConstraints;

		if (panelCoreGridBagLayouts != null) {
			int grid = 0;

			for (PanelCoreGridBagLayout panel : panelCoreGridBagLayouts) {

				gridBagConstraints = new GridBagConstraints();

				if (vertical) {
					// Both orientations use the same 5-pixel left and right insets.
					gridBagConstraints.insets = new Insets(0, 5, 0, 5);
					gridBagConstraints.gridy = grid;
				} else {
					gridBagConstraints.insets = new Insets(0, 5, 0, 5);
					gridBagConstraints.gridx = grid;
				}

				if (panel != null) {
					this.add(panel, gridBagConstraints);
					order.addAll(panel.getOrder());
				}
				// The index advances even for null entries, so [a, null, b] puts a in cell 0 and b
				// in cell 2 and leaves cell 1 empty.
				grid++;
			}
		}

		// Configure focus policy
		this.setFocusCycleRoot(true);

		if (componentsAddToOrder != null) {
			order.addAll(Arrays.asList(componentsAddToOrder));
		}

		this.setFocusTraversalPolicy(new PanelCoreFocusTraversalPolicy(order));
	}

}
