/*
 * A form row with a title button on the left and, on the right, a password field with a reset
 * button in a nested panel, plus an error label below. The constructor builds the components, then
 * init styles them, disables the title button, enables the field and reset button through
 * activated(true), and applies sizes. reset clears the error text and the field through base-class
 * helpers, while the reset button only empties the field's text. The getters give callers direct
 * access to the field, the error label and the title button.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingConstants;

public class PanelCoreChoicePasswordField extends AbstractChoiceFilterMenu {

	private String title = "";

	private boolean isObligatory = false;

	/**
	 * Creates new form PanelCoreChoicePasswordField
	 */
	public PanelCoreChoicePasswordField() {
		this("", false);
	}

	public PanelCoreChoicePasswordField(String title) {
		this(title, false);
	}

	/**
	 * initComponents must run before init styles the components, and title and isObligatory must
	 * be set before init reads them.
	 */
	public PanelCoreChoicePasswordField(String title, boolean isObligatory) {
		initComponents();
		this.title = title;
		this.isObligatory = isObligatory;
		init();
	}

	@Override
	public void reset() {
		// Clears the error label as well, unlike the reset button's handler, which only empties
		// the field text.
		resetError();
		super.resetJTextField(jPasswordField);
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void activated(boolean activated) {
		// Setting both editable and enabled means a deactivated field can neither be typed into
		// nor focused.
		jPasswordField.setEditable(activated);
		jPasswordField.setEnabled(activated);
		jButtonReset.setEnabled(activated);
	}

	@Override
	public void init() {
		// initialise style des composants
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);
		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jPasswordField);
		initJButtonTitle(jButtonTitle, isObligatory);
		// initialise le nom du panel
		jButtonTitle.setText(title);
		// The title button is kept disabled and has no action listener here, so it only shows the
		// panel's name.
		jButtonTitle.setEnabled(false);
		// initialise image bouton
		initJButtonReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
		// Forces the field and reset button to the active state on construction, whatever the
		// component defaults were.
		activated(true);
		// initialise dimensions
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jPanelText);
	}

	@Override
	public void resetError() {
		super.resetErrors(jLabelError);
	}

	public JPasswordField getjTextField() {
		return jPasswordField;
	}

	public JLabel getjLabelError() {
		return jLabelError;
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		jLabelError = new JLabel();
		jPanelText = new JPanel();
		jButtonReset = new JButton();
		jPasswordField = new JPasswordField();
		jButtonTitle = new JButton();

		// Grid layout: title button in column 0, text panel in column 1 on row 0, and the error
		// label on row 1 spanning both columns.
		setMinimumSize(new Dimension(340, 45));
		setOpaque(false);
		setPreferredSize(new Dimension(340, 45));
		setLayout(new GridBagLayout());

		jLabelError.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelError.setText("error"); // NOI18N
		jLabelError.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jLabelError.setMinimumSize(new Dimension(340, 15));
		jLabelError.setPreferredSize(new Dimension(340, 15));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 2;
		add(jLabelError, gridBagConstraints);

		jPanelText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jPanelText.setMinimumSize(new Dimension(200, 30));
		jPanelText.setOpaque(false);
		jPanelText.setPreferredSize(new Dimension(200, 30));

		// Not focusable, which keeps keyboard traversal on the password field, matching
		// getFocusableComponents.
		jButtonReset.setFocusable(false);
		jButtonReset.setMaximumSize(new Dimension(30, 30));
		jButtonReset.setMinimumSize(new Dimension(30, 30));
		jButtonReset.setPreferredSize(new Dimension(30, 30));
		jButtonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonResetActionPerformed(evt);
			}
		});

		jPasswordField.setHorizontalAlignment(SwingConstants.CENTER);
		jPasswordField.setText("jPasswordField1"); // NOI18N
		jPasswordField.setMinimumSize(new Dimension(170, 30));
		jPasswordField.setPreferredSize(new Dimension(170, 30));

		GroupLayout jPanelTextLayout = new GroupLayout(jPanelText);
		jPanelText.setLayout(jPanelTextLayout);
		// Horizontally, the field stretches to fill the panel and the reset button follows at its
		// preferred 30px width with no gap.
		jPanelTextLayout.setHorizontalGroup(jPanelTextLayout.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, jPanelTextLayout.createSequentialGroup().addComponent(jPasswordField, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(0, 0, 0).addComponent(jButtonReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));
		// Vertically, both components sit at their preferred heights aligned to the top, and any
		// extra height becomes a gap below them.
		jPanelTextLayout.setVerticalGroup(jPanelTextLayout.createParallelGroup(Alignment.LEADING).addGroup(jPanelTextLayout.createSequentialGroup().addGroup(jPanelTextLayout.createParallelGroup(Alignment.LEADING).addComponent(jButtonReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(jPasswordField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		add(jPanelText, gridBagConstraints);

		jButtonTitle.setText("jButton1"); // NOI18N
		jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jButtonTitle.setMinimumSize(new Dimension(140, 30));
		jButtonTitle.setPreferredSize(new Dimension(140, 30));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(jButtonTitle, gridBagConstraints);
	}// </editor-fold>                        

	private void jButtonResetActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButtonResetActionPerformed
		// Empties only the field text; the error label is not touched, unlike reset().
		jPasswordField.setText("");
	}// GEN-LAST:event_jButtonResetActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jButtonReset;
	private JButton jButtonTitle;
	private JLabel jLabelError;
	private JPanel jPanelText;
	private JPasswordField jPasswordField;

	// End of variables declaration//GEN-END:variables

	@Override
	public ArrayList<Component> getFocusableComponents() {
		// Only the password field is returned; the reset button is also non-focusable and the
		// title button is disabled by init.
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jPasswordField);
		return listComponent;
	}

}
