/*
 * A filter entry made of one titled button in a GridBagLayout, styled through the shared style of
 * PanelCoreFactory. The constructor builds the button and stores the title and activation flag.
 * init then applies the style, the text, the enabled state and the dimensions.
 * getFocusableComponents exposes only the button.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JButton;

public class PanelCoreFilterButton extends AbstractChoiceFilterMenu {

	private String title = "";
	private boolean isActivated = false;
	private JButton jButtonTitle;

	public PanelCoreFilterButton() {
		this("", true);
	}

	public PanelCoreFilterButton(String title) {
		this(title, true);
	}

	public PanelCoreFilterButton(String title, boolean activated) {
		super();
		// initComponents must run first, because init and activated dereference jButtonTitle.
		initComponents();
		this.title = title;
		this.isActivated = activated;
		init();
	}

	@Override
	public void reset() {
		resetError();
	}

	@Override
	public void activated(boolean activated) {
		// The flag is kept so that a later call to init reapplies the same state.
		this.isActivated = activated;
		jButtonTitle.setEnabled(activated);
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		jButtonTitle.setText(title);
		// activated(isActivated) on the next line overrides this, so the stored flag decides the
		// final state.
		jButtonTitle.setEnabled(false);
		activated(isActivated);
		// Sizing is applied to the panel first and then to the button.
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(jButtonTitle);
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	public void jTextFieldKeyReleased() {

	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jButtonTitle);
		return listComponent;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		java.awt.GridBagConstraints gridBagConstraints;

		jButtonTitle = new javax.swing.JButton();

		setMinimumSize(new java.awt.Dimension(340, 45));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(340, 45));
		setLayout(new java.awt.GridBagLayout());

		// Placeholder text; init replaces it with the title.
		jButtonTitle.setText("jButton1");
		jButtonTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jButtonTitle.setMinimumSize(new java.awt.Dimension(140, 30));
		jButtonTitle.setPreferredSize(new java.awt.Dimension(140, 30));
		gridBagConstraints = new java.awt.GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(jButtonTitle, gridBagConstraints);
	}
}
