/*
 * Builds a fixed-size filter cell that holds one centered radio button, optionally joined to a
 * shared button group so that selecting one member deselects the others. The constructor must
 * build the widgets first, then store the title, then call init. init styles the panel and button
 * through the factory style, writes the title into the button text, enables it and sizes both.
 * reset selects this button, and the button is the only entry reported for focus ordering.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;

public class PanelCoreFilterRadioButton extends AbstractChoiceFilterMenu {

    private String title = "";
    private javax.swing.JRadioButton jRadioButton;

    public PanelCoreFilterRadioButton(String title, javax.swing.ButtonGroup buttonGroup) {
	super();

	initComponents();

	// Without a group the button toggles on its own and reset can only turn it on.
	if (buttonGroup != null) {
	    buttonGroup.add(jRadioButton);
	}

	// Stored before init runs, because init copies it into the button text.
	this.title = title;

	init();
    }

    @Override
    public void reset() {
	// Inside a ButtonGroup, selecting this button clears the other members, so reset makes this
	// option the group's current choice.
	jRadioButton.setSelected(true);
    }

    @Override
    public String getTitle() {
	return "";
    }

    @Override
    public void activated(boolean activated) {
	jRadioButton.setEnabled(activated);
    }

    @Override
    public void init() {
	PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);

	PanelCoreFactory.getInstance().getStyle().initJRadioButton(jRadioButton);

	jRadioButton.setText(title);

	// Ensures the cell starts enabled whatever state the button was created in.
	activated(true);

	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(jRadioButton);
    }

    public javax.swing.JRadioButton getjRadioButton() {
	return jRadioButton;
    }

    @Override
    public java.util.ArrayList<Component> getFocusableComponents() {
	java.util.ArrayList<Component> listComponent = new java.util.ArrayList<Component>();

	listComponent.add(jRadioButton);

	return listComponent;
    }

    private void initComponents() {
	jRadioButton = new javax.swing.JRadioButton();

	setBorder(javax.swing.BorderFactory.createEtchedBorder());
	setMaximumSize(new java.awt.Dimension(512, 34));
	setMinimumSize(new java.awt.Dimension(512, 34));
	setOpaque(false);
	setPreferredSize(new java.awt.Dimension(512, 34));
	setLayout(new java.awt.BorderLayout());

	// Placeholder text only; init overwrites it with the stored title.
	jRadioButton.setText("jRadioButton1");
	jRadioButton.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	add(jRadioButton, java.awt.BorderLayout.CENTER);
    }
}
