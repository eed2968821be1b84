/*
 * A filter entry that pairs a title button on the left with a combo box in the centre of an etched
 * 512x34 panel. The constructor builds both controls, stores the title and calls init. init styles
 * the controls, sets the button text, enables both and applies the style's left and right widths.
 * Clicking the title opens the combo box popup. The title button can be made to blink on demand,
 * and only the combo box is offered for focus.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.style.StyleConstants;
import com.progimax.swing.BlinkComponentFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.UIManager;

public class PanelCoreFilterCombobox extends AbstractChoiceFilterMenu {

	private String title = "";
	private JButton jButtonTitle;
	private JComboBox jComboBox;

	public PanelCoreFilterCombobox(AbstractPanelList abstractPanelList, String title) {
		super();
		initComponents();
		this.title = title;
		init();
	}

	@Override
	public void reset() {
		super.resetJComboBox(jComboBox);
	}

	@Override
	public String getTitle() {
		// An empty title is reported because the text lives on the title button.
		return "";
	}

	@Override
	public void activated(boolean activated) {
		// Both controls share one enabled state.
		jComboBox.setEnabled(activated);
		jButtonTitle.setEnabled(activated);
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBox);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		initJButtonFilterTitle(jButtonTitle);
		jButtonTitle.setText(title);
		// activated(true) on the next line overrides this, so both controls end up enabled after
		// init.
		jButtonTitle.setEnabled(false);
		activated(true);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterLeft(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterRight(jComboBox);
	}

	/**
	 * Stops the blinking started by startBlinkButtonTitle.
	 */
	public void stopBlinkButtonTitle() {
		BlinkComponentFactory.getInstance().stopBlink(jButtonTitle);
	}

	public void startBlinkButtonTitle() {
		// The blink colour is read from UIManager under the style constant key, so it follows the
		// installed UI defaults.
		BlinkComponentFactory.getInstance().startBlink(jButtonTitle,
				UIManager.getColor(StyleConstants.keyColorblink));
	}

	public JComboBox getjComboBox() {
		return jComboBox;
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jComboBox);
		return listComponent;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jComboBox = new javax.swing.JComboBox<>();
		jButtonTitle = new javax.swing.JButton();

		setBorder(javax.swing.BorderFactory.createEtchedBorder());
		setMaximumSize(new java.awt.Dimension(512, 34));
		setMinimumSize(new java.awt.Dimension(512, 34));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(512, 34));
		setLayout(new java.awt.BorderLayout());

		jComboBox.setMaximumSize(new java.awt.Dimension(300, 30));
		jComboBox.setMinimumSize(new java.awt.Dimension(300, 30));
		jComboBox.setPreferredSize(new java.awt.Dimension(300, 30));
		add(jComboBox, java.awt.BorderLayout.CENTER);

		// Placeholder text; init replaces it with the title.
		jButtonTitle.setText("jButton1");
		jButtonTitle.setPreferredSize(new java.awt.Dimension(188, 30));
		jButtonTitle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTitleActionPerformed(evt);
			}
		});
		add(jButtonTitle, java.awt.BorderLayout.WEST);
	}

	private void jButtonTitleActionPerformed(ActionEvent evt) {
		// Clicking the title acts like clicking the combo box and opens its popup list.
		if (jComboBox != null) {
			jComboBox.showPopup();
		}
	}
}
