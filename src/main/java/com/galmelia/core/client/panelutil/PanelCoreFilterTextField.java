/*
 * Builds a filter cell with a disabled title button on the left, a text field in the center and a
 * reset image button on the right, tied to an optional list panel. Each key release in the field
 * calls startTimer on the list, while reset clears the field through the base class and then calls
 * updateList directly. The constructor builds the widgets, stores the list and title, then calls
 * init, which styles, labels, sizes and enables the parts. Only the text field is reported for
 * focus ordering, and the reset button is made non-focusable to match.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;

import java.awt.Component;

public class PanelCoreFilterTextField extends AbstractChoiceFilterMenu {

    /**
     * May be null; both uses check it first, so the cell then behaves as a plain text field with
     * no list updates.
     */
    private AbstractPanelList abstractPanelList;
    private String title = "";
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonTitle;
    private javax.swing.JTextField jTextField;

    public PanelCoreFilterTextField(AbstractPanelList abstractPanelList, String title) {
	super();

	initComponents();

	this.abstractPanelList = abstractPanelList;

	this.title = title;

	init();
    }

    @Override
    public void reset() {
	// The field is cleared first and the list then refreshed at once, unlike typing, which only
	// goes through the list's timer.
	super.resetJTextField(jTextField);
	if (abstractPanelList != null) {
	    abstractPanelList.updateList();
	}
    }

    @Override
    public String getTitle() {
	return "";
    }

    @Override
    public void activated(boolean activated) {
	// Enabled and editable are switched together with the reset button; the title button is not
	// touched because init keeps it disabled in every state.
	jTextField.setEnabled(activated);
	jTextField.setEditable(activated);
	jButtonReset.setEnabled(activated);
    }

    @Override
    public void init() {
	PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);

	PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonTitle);

	PanelCoreFactory.getInstance().getStyle().initJTextField(jTextField);

	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset,
		new java.awt.Dimension(16, 20));

	// The title button serves as a label: it shows the title and is disabled so pressing it does
	// nothing.
	initJButtonFilterTitle(jButtonTitle);
	jButtonTitle.setText(title);
	jButtonTitle.setEnabled(false);

	initJButtonReset(jButtonReset);

	// Called last so the cell starts enabled after styling, which could otherwise leave the
	// field's state to the style code.
	activated(true);

	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
	// Widths are split into a left part for the title, a reset slot and a right part for the field
	// that leaves room for that reset slot.
	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterLeft(jButtonTitle);
	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
	PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterRightWithReset(jTextField);
    }

    public javax.swing.JTextField getjTextField() {
	return jTextField;
    }

    @Override
    public java.util.ArrayList<Component> getFocusableComponents() {
	java.util.ArrayList<Component> listComponent = new java.util.ArrayList<Component>();

	listComponent.add(jTextField);

	return listComponent;
    }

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

	jTextField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
	jTextField.setMinimumSize(new java.awt.Dimension(300, 30));
	jTextField.setPreferredSize(new java.awt.Dimension(300, 30));
	jTextField.addKeyListener(new java.awt.event.KeyAdapter() {

	    @Override
	    public void keyReleased(java.awt.event.KeyEvent evt) {
		jTextFieldKeyReleased(evt);
	    }
	});
	add(jTextField, java.awt.BorderLayout.CENTER);

	// Kept out of keyboard focus so traversal stays on the text field, the only component
	// getFocusableComponents reports.
	jButtonReset.setFocusable(false);
	jButtonReset.setMaximumSize(new java.awt.Dimension(20, 30));
	jButtonReset.setMinimumSize(new java.awt.Dimension(20, 30));
	jButtonReset.setPreferredSize(new java.awt.Dimension(20, 30));
	jButtonReset.addActionListener(new java.awt.event.ActionListener() {

	    @Override
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		jButtonResetActionPerformed(evt);
	    }
	});
	add(jButtonReset, java.awt.BorderLayout.EAST);

	// Placeholder text only; init replaces it with the stored title.
	jButtonTitle.setText("jButton1");
	jButtonTitle.setPreferredSize(new java.awt.Dimension(188, 30));
	add(jButtonTitle, java.awt.BorderLayout.WEST);
    }

    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {
	reset();
    }

    /**
     * Typing never refreshes the list itself; each key release hands off to the list's startTimer,
     * and nothing happens when there is no list.
     */
    private void jTextFieldKeyReleased(java.awt.event.KeyEvent evt) {
	if (abstractPanelList != null) {
	    abstractPanelList.startTimer();
	}
    }
}
