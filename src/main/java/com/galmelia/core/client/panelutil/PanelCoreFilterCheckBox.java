/*
 * A filter entry holding one centred check box inside an etched 512x34 panel. Toggling the box
 * asks the owning AbstractPanelList to refresh through updateList. The constructor builds the
 * components and keeps the list reference and title. It then calls init, which styles the panel,
 * puts the title on the check box and enables it.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class PanelCoreFilterCheckBox extends AbstractChoiceFilterMenu {

	/**
	 * May be null, in which case the click handler does nothing.
	 */
	private AbstractPanelList abstractPanelList;

	private String title = "";
	private JCheckBox jCheckBox;

	public PanelCoreFilterCheckBox(AbstractPanelList abstractPanelList, String title) {
		super();
		initComponents();
		this.abstractPanelList = abstractPanelList;
		this.title = title;
		init();
	}

	@Override
	public void reset() {
		super.resetJCheckBox(jCheckBox);
	}

	@Override
	public String getTitle() {
		// The title is shown as the check box text, so no separate title is reported.
		return "";
	}

	@Override
	public void activated(boolean activated) {
		jCheckBox.setEnabled(activated);
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJCheckBox(jCheckBox);
		jCheckBox.setText(title);
		// init always enables the box, whatever state it had before.
		activated(true);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(jCheckBox);
	}

	public JCheckBox getjCheckBox() {
		return jCheckBox;
	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jCheckBox);
		return listComponent;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jCheckBox = new javax.swing.JCheckBox();

		setBorder(javax.swing.BorderFactory.createEtchedBorder());
		setMaximumSize(new java.awt.Dimension(512, 34));
		setMinimumSize(new java.awt.Dimension(512, 34));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(512, 34));
		setLayout(new java.awt.BorderLayout());

		jCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
		jCheckBox.setMaximumSize(new java.awt.Dimension(508, 30));
		jCheckBox.setMinimumSize(new java.awt.Dimension(508, 30));
		// Sized to fit inside the 512x34 panel in the centre of its BorderLayout.
		jCheckBox.setPreferredSize(new java.awt.Dimension(508, 30));
		jCheckBox.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jCheckBoxActionPerformed(evt);
			}
		});
		add(jCheckBox, java.awt.BorderLayout.CENTER);
	}

	private void jCheckBoxActionPerformed(java.awt.event.ActionEvent evt) {
		// Runs on each user click of the box; with no list attached, the change triggers nothing
		// here.
		if (abstractPanelList != null) {
			abstractPanelList.updateList();
		}
	}
}
