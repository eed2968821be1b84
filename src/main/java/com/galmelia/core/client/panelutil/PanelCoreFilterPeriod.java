/*
 * A date filter with a title button in grid column 0 and, in column 1, a nested panel holding a
 * text field and a reset button. A JPAbstractDateChooser subclass is bound to this panel's text
 * field and title button, and getDate, setDate and addCalendarListener forward to it. The
 * constructor stores the title and runs init, which creates, styles, sizes and enables the
 * components. Only after that is the date chooser built, so no date method may be called before
 * construction ends. Both reset and the reset button clear the text and set the date to null.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.tools.ToolsCommon;
import com.progimax.swing.CalendarChangeListener;
import com.progimax.swing.JPAbstractDateChooser;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class PanelCoreFilterPeriod extends AbstractChoiceFilterMenu {
	private String title = "";
	/**
	 * Created last in the constructor, so it is still null while init runs.
	 */
	private JPAbstractDateChooser dateChooser;
	private JButton jButtonReset;
	private JButton jButtonTitle;
	private JPanel jPanelText;
	private JTextField jTextField;

	public PanelCoreFilterPeriod() {
		this("");
	}

	public PanelCoreFilterPeriod(String title) {
		super();
		this.title = title;
		init();

		// The anonymous subclass reads the outer fields on each call, so it always uses the
		// current jTextField and jButtonTitle, including a field later passed to setjTextField.
		dateChooser = new JPAbstractDateChooser() {

			@Override
			protected JTextField getTextField() {
				return jTextField;
			}

			@Override
			protected JButton getButton() {
				return jButtonTitle;
			}

			// Overridden with an empty body; the chooser gets this panel's components through the
			// two getters above.
			@Override
			protected void init() {

			}

		};
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	public Date getDate() {
		return dateChooser.getDate();
	}

	public void setDate(Date date) {
		this.dateChooser.setDate(date);
	}

	public void addCalendarListener(CalendarChangeListener listener) {
		this.dateChooser.addCalendarListener(listener);
	}

	@Override
	public void reset() {
		// Unlike the reset button handler, this also clears the error state.
		resetError();
		ToolsCommon.getInstance().resetJTextField(jTextField);
		dateChooser.setDate(null);
	}

	@Override
	public void activated(boolean activated) {
		jButtonReset.setEnabled(activated);
		jButtonTitle.setEnabled(activated);
		// Each control follows the argument; the text field becomes both editable and enabled.
		jTextField.setEditable(activated);
		jTextField.setEnabled(activated);
	}

	@Override
	public void init() {
		// Components are created here rather than in the constructor, so init must run before any
		// getter, before activated and before the date chooser is built.
		initComponents();
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextField);
		PanelCoreFactory.getInstance().getStyle()
				.setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
		initJButtonFilterTitle(jButtonTitle);
		jButtonTitle.setText(title);
		initJButtonReset(jButtonReset);
		activated(true);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilter(this);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterLeft(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreFilterRightWithReset(jTextField);
	}

	public JTextField getjTextField() {
		return jTextField;
	}

	public void setjTextField(JTextField jTextField) {
		this.jTextField = jTextField;
	}

	@Override
	public ArrayList<Component> getFocusableComponents() {
		ArrayList<Component> listComponent = new ArrayList<Component>();
		// The title button, not the text field, is offered for focus.
		listComponent.add(jButtonTitle);
		return listComponent;
	}

	public JButton getjButtonReset() {
		return jButtonReset;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {

		jPanelText = new JPanel();
		jButtonReset = new JButton();
		jTextField = new JTextField();
		jButtonTitle = new JButton();

		setBorder(javax.swing.BorderFactory.createEtchedBorder());
		setMinimumSize(new java.awt.Dimension(340, 45));
		setOpaque(false);
		setPreferredSize(new java.awt.Dimension(340, 45));
		setLayout(new java.awt.GridBagLayout());

		jPanelText.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jPanelText.setMinimumSize(new java.awt.Dimension(200, 30));
		jPanelText.setOpaque(false);
		jPanelText.setPreferredSize(new java.awt.Dimension(200, 30));

		jButtonReset.setFocusable(false);
		jButtonReset.setMaximumSize(new java.awt.Dimension(30, 30));
		jButtonReset.setMinimumSize(new java.awt.Dimension(30, 30));
		jButtonReset.setPreferredSize(new java.awt.Dimension(30, 30));
		jButtonReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonResetActionPerformed(evt);
			}
		});

		jTextField.setHorizontalAlignment(SwingConstants.CENTER);
		jTextField.setMinimumSize(new java.awt.Dimension(170, 30));
		jTextField.setPreferredSize(new java.awt.Dimension(170, 30));

		javax.swing.GroupLayout jPanelTextLayout = new javax.swing.GroupLayout(jPanelText);
		// The text field stretches up to Short.MAX_VALUE while the reset button keeps its
		// preferred width, with no gap between them.
		jPanelText.setLayout(jPanelTextLayout);
		jPanelTextLayout.setHorizontalGroup(jPanelTextLayout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				jPanelTextLayout
						.createSequentialGroup()
						.addComponent(jTextField, javax.swing.GroupLayout.DEFAULT_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addGap(0, 0, 0)
						.addComponent(jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE,
								javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)));
		// Both controls share a baseline at their preferred heights.
		jPanelTextLayout
				.setVerticalGroup(jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
						.addGroup(
								jPanelTextLayout
										.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
										.addComponent(jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)
										.addComponent(jTextField, javax.swing.GroupLayout.PREFERRED_SIZE,
												javax.swing.GroupLayout.DEFAULT_SIZE,
												javax.swing.GroupLayout.PREFERRED_SIZE)));

		GridBagConstraints gridBagConstraints =

		new GridBagConstraints();
		// Column 1 places the text panel right of the title button in column 0.
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		add(jPanelText, gridBagConstraints);

		jButtonTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jButtonTitle.setMinimumSize(new java.awt.Dimension(140, 30));
		jButtonTitle.setPreferredSize(new java.awt.Dimension(140, 30));
		gridBagConstraints =

		new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(jButtonTitle, gridBagConstraints);
	}

	private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {
		// Clears the text and the date but not the error state, which reset() also clears.
		jTextField.setText("");
		dateChooser.setDate(null);
	}
}
