/*
 * Keyboard focus order that cycles through a fixed list of components copied at construction.
 * Moving forward from the last entry wraps to the first and moving backward from the first wraps
 * to the last, while components not in the list give null. First and default are both the first
 * entry and last is the final one; an empty list gives null for each.
 */
package com.galmelia.core.client.panelutil;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.util.ArrayList;

public class PanelCoreFocusTraversalPolicy extends FocusTraversalPolicy {

    ArrayList<Component> order = new ArrayList<Component>();

    public PanelCoreFocusTraversalPolicy(ArrayList<Component> order) {
	// References are copied into this policy's own list, so later additions to the caller's list
	// do not change the order.
	this.order.addAll(order);
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
	// If a component is listed twice, indexOf finds its first position, so traversal always
	// continues from that entry.
	if (order.indexOf(aComponent) != -1) {
	    // Example: with three entries and the focus on index 2, (2 + 1) % 3 gives 0 and focus
	    // wraps to the first entry.
	    int idx = (order.indexOf(aComponent) + 1) % order.size();
	    return order.get(idx);
	}

	return null;
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
	if (order.indexOf(aComponent) != -1) {
	    int idx = order.indexOf(aComponent) - 1;
	    if (idx < 0) {
		idx = order.size() - 1;
	    }

	    return order.get(idx);
	}

	return null;
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
	if (order.size() == 0) {
	    return null;
	}

	return order.get(0);
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
	int idx = order.size() - 1;

	if (idx >= 0) {
	    return order.get(idx);
	}

	return null;
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
	if (order.size() == 0) {
	    return null;
	}

	return order.get(0);
    }
}
