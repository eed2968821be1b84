/*
 * Lays out groups of components in a grid-bag panel: each add call wraps its components in one
 * inner panel, optionally with a titled border, and that inner panel takes the next cell of the
 * outer grid. Horizontal mode advances cells along x, otherwise along y, for the outer grid, and
 * inner components follow the same direction. Filter menus and period choosers added this way
 * contribute their focusable components to order, in the order they were added, and getOrder
 * exposes that list.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;

public class PanelCoreGridBagLayout extends javax.swing.JPanel {

    private java.util.ArrayList<Component> order = new java.util.ArrayList<Component>();
    /**
     * One constraints object is reused for every inner panel; GridBagLayout copies constraints
     * when a component is added, so advancing gridx or gridy afterwards only affects later calls.
     */
    private java.awt.GridBagConstraints gridBagConstraints = null;
    /**
     * Fixed at construction; the no-argument constructor stacks groups vertically.
     */
    private boolean horizontalMode;

    public PanelCoreGridBagLayout() {
	this(false);
    }

    public PanelCoreGridBagLayout(boolean horizontalMode) {
	super();

	setOpaque(false);
	setLayout(new java.awt.GridBagLayout());

	gridBagConstraints = new java.awt.GridBagConstraints();
	gridBagConstraints.gridy = 0;
	gridBagConstraints.gridx = 0;

	this.horizontalMode = horizontalMode;
    }

    public PanelCoreGridBagLayout addLargeCmpBorder(Component... components) {
	return addLargeCmp(true, components);
    }

    public PanelCoreGridBagLayout addLargeCmpBorder(String title, Component... components) {
	return addLargeCmp(title, true, components);
    }

    public PanelCoreGridBagLayout addLargeCmp(Component... components) {
	return addLargeCmp(false, components);
    }

    /**
     * Null components add nothing and return this. Otherwise every component of one call goes into a
     * single inner panel, which fills one outer cell.
     */
    private PanelCoreGridBagLayout addLargeCmp(String title, boolean border, Component... components) {
	if (components != null) {
	    final javax.swing.JPanel jPanel = new javax.swing.JPanel();
	    jPanel.setBackground(javax.swing.UIManager.getColor("galmelia.panel.core.grid.bag.layout.color"));
	    jPanel.setOpaque(false);
	    jPanel.setLayout(new java.awt.GridBagLayout());

	    if (border) {
		// The overloads without a title pass an empty string here.
		final javax.swing.border.TitledBorder titledBorder = javax.swing.BorderFactory.createTitledBorder(title);
		titledBorder.setTitleColor(javax.swing.UIManager.getColor("galmelia.panel.core.grid.bag.layout.title.color"));
		titledBorder.setTitleFont(javax.swing.UIManager.getFont("galmelia.panel.core.grid.bag.layout.title.font"));

		jPanel.setBorder(titledBorder);
	    }

	    for (Component component : components) {
		final java.awt.GridBagConstraints gridBagConstraintsJPanel = new java.awt.GridBagConstraints();

		// Only the fixed coordinate is set; the other stays RELATIVE, so GridBagLayout places each
		// component right after the previous one in that row or column.
		if (horizontalMode) {
		    gridBagConstraintsJPanel.gridy = 0;
		} else {
		    gridBagConstraintsJPanel.gridx = 0;
		}

		jPanel.add(component, gridBagConstraintsJPanel);

		if (horizontalMode) {
		    gridBagConstraintsJPanel.gridx++;
		} else {
		    gridBagConstraintsJPanel.gridy++;
		}

		// Other component types are laid out but not recorded in order.
		if (component != null && component instanceof AbstractChoiceFilterMenu) {
		    order.addAll(((AbstractChoiceFilterMenu) component).getFocusableComponents());
		} else if (component != null && component instanceof PanelCoreChoicePeriod) {
		    order.addAll(((PanelCoreChoicePeriod) component).getFocusableComponents());
		}
	    }

	    // Example: in vertical mode two calls place the first inner panel at (0,0) and the second
	    // at (0,1).
	    add(jPanel, gridBagConstraints);

	    if (horizontalMode) {
		gridBagConstraints.gridx++;
	    } else {
		gridBagConstraints.gridy++;
	    }
	}

	return this;
    }

    private PanelCoreGridBagLayout addLargeCmp(boolean border, Component... components) {
	return addLargeCmp("", border, components);
    }

    /**
     *
     * @param components list of Component
     * @return PanelCoreGridBagLayout
     */
    public PanelCoreGridBagLayout addCmp(Component... components) {
	// Same behavior as addLargeCmp; both names share one implementation.
	return addLargeCmp(components);
    }

    /**
     *
     * @param components list of Component
     * @return PanelCoreGridBagLayout
     */
    public PanelCoreGridBagLayout addCmpBorder(Component... components) {
	return addLargeCmp(true, components);
    }

    /**
     *
     * @param title Title of Border
     * @param components list of Component
     * @return PanelCoreGridBagLayout
     */
    public PanelCoreGridBagLayout addCmpBorder(String title, Component... components) {
	return addLargeCmp(title, true, components);
    }

    /**
     * Returns the live list rather than a copy, so changes made through it alter this panel's
     * recorded order.
     */
    public java.util.ArrayList<Component> getOrder() {
	return order;
    }
}
