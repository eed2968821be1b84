/*
 * Base class for a filter whose value appears in a read-only text field, with a title button on
 * the left and a reset button on the right. Subclasses define what the two buttons do through
 * jButtonTitleActionPerformed and jButtonResetActionPerformed; the private Swing listeners only
 * forward to these hooks. The constructor builds the components, stores the title and runs init,
 * which styles, sizes and enables the buttons. The text field is never editable, so only code
 * writes its content, for example through getjTextField.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public abstract class PanelCoreFilterEntity extends AbstractChoiceFilterMenu {

	private String title = "";
	private JButton jButtonReset;
	private JButton jButtonTitle;
	private JTextField jTextField;

	public PanelCoreFilterEntity(String title) {
		super();
		initComponents();
		this.title = title;
		init();

	}

	@Override
	public void reset() {
		// The subclass reset hook runs only when the field holds text; an empty field skips it.
		if (!jTextField.getText().equals("")) {
			super.resetJTextField(jTextField);
			jButtonResetActionPerformed();
		}
		// This clearing runs in both cases, so the field ends up empty even if the hook wrote to
		// it.
		super.resetJTextField(jTextField);
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public void activated(boolean activated) {
		// Only the buttons follow the argument; the text field stays disabled and non-editable in
		// every case.
		jButtonTitle.setEnabled(activated);
		jButtonReset.setEnabled(activated);
		jTextField.setEditable(false);
		jTextField.setEnabled(false);
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextField);
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset,
						new Dimension(16, 20));
		initJButtonFilterTitle(jButtonTitle);
		jButtonTitle.setText(title);
		initJButtonReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterLeft(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterRightWithReset(jTextField);
		activated(true);

	}

	public JTextField getjTextField() {
		return jTextField;
	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jTextField);
		return listComponent;
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	/**
	 * Called on each click of the title button; no event is passed.
	 */
	public abstract void jButtonTitleActionPerformed();

	/**
	 * Called on each click of the reset button, and by reset when the field held text.
	 */
	public abstract void jButtonResetActionPerformed();

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jTextField = new javax.swing.JTextField();
		jButtonReset = new javax.swing.JButton();
		jButtonTitle = new javax.swing.JButton();

		setBorder(javax.swing.BorderFactory.createEtchedBorder());
		setMaximumSize(new java.awt.Dimension(512, 34));
		setMinimumSize(new java.awt.Dimension(512, 34));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(512, 34));
		setLayout(new java.awt.BorderLayout());

		jTextField.setHorizontalAlignment(SwingConstants.CENTER);
		jTextField.setMinimumSize(new java.awt.Dimension(300, 30));
		jTextField.setPreferredSize(new java.awt.Dimension(300, 30));
		add(jTextField, java.awt.BorderLayout.CENTER);

		// Neither button takes focus; getFocusableComponents offers the text field instead.
		jButtonReset.setFocusable(false);
		jButtonReset.setMaximumSize(new java.awt.Dimension(20, 30));
		jButtonReset.setMinimumSize(new java.awt.Dimension(20, 30));
		jButtonReset.setPreferredSize(new java.awt.Dimension(20, 30));
		jButtonReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonResetActionPerformed(evt);
			}
		});
		add(jButtonReset, java.awt.BorderLayout.EAST);

		jButtonTitle.setFocusable(false);
		jButtonTitle.setMaximumSize(new java.awt.Dimension(188, 30));
		jButtonTitle.setMinimumSize(new java.awt.Dimension(188, 30));
		jButtonTitle.setPreferredSize(new java.awt.Dimension(188, 30));
		jButtonTitle.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonTitleActionPerformed(evt);
			}
		});
		add(jButtonTitle, java.awt.BorderLayout.WEST);
	}

	/**
	 * This has the same name as the abstract hook but a different signature, so the call reaches
	 * the subclass implementation rather than recursing.
	 */
	private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {
		jButtonResetActionPerformed();
	}

	private void jButtonTitleActionPerformed(java.awt.event.ActionEvent evt) {
		jButtonTitleActionPerformed();
	}

}
