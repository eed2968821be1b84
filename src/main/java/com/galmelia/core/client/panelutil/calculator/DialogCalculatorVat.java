/*
 * Shows a keypad dialog that builds an amount, derives a VAT figure and the matching TTC or HT
 * figure from a rate, and can write a rounded value back into the caller's text component. The
 * rate is either picked from a list that subclasses supply through getListVat or typed into the
 * same combo. Digit and operator keys and their buttons share one action per Operand or Operator
 * constant in the panel's ActionMap. Each action forwards to a Calculator, which keeps the running
 * expression and returns the text to display. Every change to the display, the rate or the TTC/HT
 * choice ends in updateVatTtcHt, which recomputes the two derived fields from the displayed text.
 * The constructor must build the components, bind the actions, create the calculator and fill the
 * TTC/HT combo before reset runs, and it shows the dialog itself.
 */
package com.galmelia.core.client.panelutil.calculator;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.model.ModelTtcHt;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * 
 * Calculatrice pour le calcul TTC HT
 * 
 */
public abstract class DialogCalculatorVat extends javax.swing.JDialog {

	/**
	 * Holds the running expression. addNumber, addOperator and the sign button put its returned
	 * text straight into jTextFieldResult, so the display mirrors its state. reset is the one
	 * place that writes "0" itself and then clears the calculator to match.
	 */
	private Calculator calculator;
	/**
	 * Caller's component that receives the rounded value when one of the fill buttons is pressed.
	 * The dialog only ever calls setText on it and never reads it.
	 */
	private JTextComponent jTextField;
	/**
	 * Editor text field of the editable VAT combo, captured in init. When its text is not empty,
	 * updateVatTtcHt uses it as the rate ahead of the selected list item.
	 */
	private JTextField textVat;

	/**
	 * Creer le dialge pour le calcul
	 * 
	 * @param parent
	 *            la fenetre parent
	 * @param modal
	 *            bloquant ou pas
	 * @param jTextField
	 *            le champs recuperant la valeur finale
	 */
	public DialogCalculatorVat(java.awt.Frame parent, boolean modal,
			JTextComponent jTextField) {
		super(parent, modal);
		this.jTextField = jTextField;
		// initComponents must run first: init reads the VAT combo's editor and binds actions on
		// the panel, and both are created there.
		initComponents();
		init();
		// Created after init but before reset, because reset's combo changes can fire the combo
		// listeners into updateVatTtcHt, which calls calculator. jComboBoxTtcHt is filled by
		// ModelTtcHt.setComboBox just below, before reset, for the same ordering reason.
		calculator = new Calculator();

		// le bouton de transfert de la tva dans le montant ne doit pas etre
		// afficher
		jButtonFillTextFieldWithVat.setVisible(false);
		// le combo boite ttc et ht
		ModelTtcHt.setComboBox(jComboBoxTtcHt);

		// Passing null centres the dialog on the screen rather than relative to the parent frame.
		setLocationRelativeTo(null);
		// reset selects TTC/HT index 0. JComboBox throws IllegalArgumentException for that index
		// on an empty list, so the setComboBox call above must already have filled the combo.
		reset();
		// With modal true, setVisible blocks here until the dialog is closed or disposed, so the
		// constructor returns only after the user is done. Pressing a fill button is one such
		// exit, since it disposes the dialog.
		setVisible(true);

	}

	/**
	 * mettre a jour la tva et le montant ttc ou ht
	 */
	private void updateVatTtcHt() {
		// The rate comes from typed editor text if there is any, else from the selected list item,
		// else it stays empty. Example: the user types 5,5 in the combo. The editor text wins over
		// the selection, and the replace below turns it into 5.5 before getNumber sees it.
		String vatRate="";
		if (textVat!=null&&!textVat.getText().isEmpty()){
			vatRate = textVat.getText();
		}else if (jComboBoxVat.getSelectedIndex() != -1) {
			vatRate = (String) jComboBoxVat
					.getSelectedItem();
		} 
		// Comma decimals, whether typed or listed, become dots. This way 19,6 and 19.6 reach
		// getNumber as the same text.
		vatRate = vatRate.replaceAll(",", ".");
		// With no TTC/HT selection nothing is recomputed, and the VAT and TTC/HT fields keep
		// whatever text they last had.
		if (jComboBoxTtcHt.getSelectedIndex() != -1) {
			// ModelTtcHt maps the selected entry to a code. Only 0 is tested here, so any other
			// code takes the HT branch of each if below.
			int choiceTtcHt = ModelTtcHt.get(jComboBoxTtcHt
					.getSelectedItem());
			String vat = "";
			// 0 : le montant saisi est ttc
			if (choiceTtcHt == 0) {
				// The displayed result text is passed as it stands, and the calculator parses it.
				// The rate is passed already converted by ToolsCommon.getNumber.
				vat = calculator.calculVatTtc(
						jTextFieldResult.getText(), ToolsCommon.getInstance()
								.getNumber(vatRate));
			} else {
				vat = calculator.calculVatHt(
						jTextFieldResult.getText(), ToolsCommon.getInstance()
								.getNumber(vatRate));
			}
			// The same vat string is reused for the second field below. The derived amount is
			// therefore result minus or plus exactly the text shown in this field.
			jTextFieldVat.setText(vat);

			// mettre a jour les informations pour le ttc ou ht
			if (choiceTtcHt == 0) {
				jLabelTtcHt.setText(MessageFactory.getMessageService().getBundleStructure("ht"));//$NON-NLS-1$
				jTextFieldTtcHt.setText(calculator
						.calculTtcHt(jTextFieldResult.getText(), Operator.MINUS,
								vat));
			} else {
				// The label text comes from the message bundle under "ttc", so it always names the
				// figure shown in jTextFieldTtcHt.
				jLabelTtcHt.setText(MessageFactory.getMessageService().getBundleStructure("ttc"));//$NON-NLS-1$
				jTextFieldTtcHt.setText(calculator
						.calculTtcHt(jTextFieldResult.getText(), Operator.PLUS,
								vat));
			}
		}
	}

	/**
	 * Ajouter un nombre en fonction de la touche presser
	 * 
	 * @param operand
	 *            le nombre a ajouter
	 */
	private void addNumber(Operand operand) {
		// The new display text must be set before updateVatTtcHt runs, because that method reads
		// jTextFieldResult rather than the calculator's state.
		jTextFieldResult.setText(calculator.addOperand(operand));
		updateVatTtcHt();
	}

	/**
	 * Ajouter un operateur
	 * 
	 * @param operator
	 *            l'operateur a ajouter
	 */
	private void addOperator(Operator operator) {
		// Follows the same order as addNumber. EQUALS also comes through here, so the derived
		// fields follow the evaluated result once = is pressed.
		jTextFieldResult.setText(calculator.addOperator(operator));
		updateVatTtcHt();
	}

	/**
	 * Reinitialiser la saisie
	 */
	private void reset() {
		// The three value fields are zeroed directly, and calculator.reset then clears the
		// expression so the next key starts from the same state as the display.
		jTextFieldResult.setText("0");//$NON-NLS-1$
		jTextFieldVat.setText("0");//$NON-NLS-1$
		jTextFieldTtcHt.setText("0");//$NON-NLS-1$
		calculator.reset();
		
		// The VAT list is rebuilt from getListVat on every reset, so a subclass may return a
		// different list each time. Removing and adding items can fire the VAT combo's action
		// listener, so updateVatTtcHt may run part-way through the rebuild.
		jComboBoxVat
					.removeAllItems();
		List<String> listVat = getListVat();
		// A null list is tolerated and leaves the combo empty. The rate can then only come from
		// text typed into the editor.
		if (listVat != null) {
			for (String vat : listVat) {
				jComboBoxVat.addItem(vat);
			}
		}
		// Index 0 is the first entry placed by ModelTtcHt.setComboBox. Changing the selection here
		// fires the TTC/HT listener as well.
		jComboBoxTtcHt.setSelectedIndex(0);
		// Guarded because the list may be null or empty, and setSelectedIndex(0) on an empty combo
		// would throw.
		if (jComboBoxVat.getItemCount() > 0) {
			jComboBoxVat.setSelectedIndex(0);
		}
		// This last explicit recompute leaves the derived fields matching the final selections,
		// whatever the listener calls during the rebuild produced.
		updateVatTtcHt();
	}

	/**
	 * Recuperation de la liste de la tva
	 * 
	 * @return la liste de la tva
	 */
	public abstract List<String> getListVat();

	/**
	 * Initialiser les composants
	 */
	public void init() {
		// The cast relies on the editable combo's editor component being a JTextField, which holds
		// for the default Swing combo editor. It is taken before initJComboBox styles the combo
		// further down.
		textVat = (JTextField)jComboBoxVat.getEditor().getEditorComponent();
		// Recomputing on every key release makes a typed rate take effect as the user types. The
		// editable combo itself fires its action only when an edit is committed.
		textVat.addKeyListener(new java.awt.event.KeyListener() {
		    public void keyTyped(java.awt.event.KeyEvent ke) {}
		    public void keyPressed(java.awt.event.KeyEvent ke) {}
		    public void keyReleased(java.awt.event.KeyEvent ke) {
		        DialogCalculatorVat.this.updateVatTtcHt();
		    }
		});

		// The fill and comma buttons go through the shared style helper. The digit and operator
		// buttons get the same treatment further down.
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonFillTextFieldWithHtTtc);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonFillTextFieldWithResult);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonFillTextFieldWithVat);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonComma);
		// The string key "reset" must match the lookup in jButtonResetActionPerformed, or that
		// lookup returns null.
		jPanelCalculator.getActionMap().put("reset", new AbstractAction() {//$NON-NLS-1$

					@Override
					public void actionPerformed(ActionEvent evt) {
						reset();
					}
				});
		// These bindings go into the panel's default InputMap, which is the WHEN_FOCUSED one, so
		// the keys act while the panel itself has focus. The comma, period and Shift+semicolon
		// keys all lead to the single COMMA action.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, 0), Operand.COMMA);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, 0), Operand.COMMA);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, InputEvent.SHIFT_MASK),
				Operand.COMMA);
		// ActionMap keys are the enum constants themselves, the same objects the button handlers
		// look up. A click and a key press therefore run one shared action.
		jPanelCalculator.getActionMap().put(Operand.COMMA, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.COMMA);
			}
		});
		// VK_0 to VK_9 are the main-row digit keys. Numeric keypad digits arrive as VK_NUMPAD
		// codes, which have no binding here.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_0, 0), Operand.ZERO);
		jPanelCalculator.getActionMap().put(Operand.ZERO, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.ZERO);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_1, 0), Operand.ONE);
		jPanelCalculator.getActionMap().put(Operand.ONE, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.ONE);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_2, 0), Operand.TWO);
		jPanelCalculator.getActionMap().put(Operand.TWO, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.TWO);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_3, 0), Operand.THREE);
		jPanelCalculator.getActionMap().put(Operand.THREE, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.THREE);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_4, 0), Operand.FOUR);
		jPanelCalculator.getActionMap().put(Operand.FOUR, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.FOUR);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_5, 0), Operand.FIVE);
		jPanelCalculator.getActionMap().put(Operand.FIVE, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.FIVE);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_6, 0), Operand.SIX);
		jPanelCalculator.getActionMap().put(Operand.SIX, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.SIX);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_7, 0), Operand.SEVEN);
		jPanelCalculator.getActionMap().put(Operand.SEVEN, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.SEVEN);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_8, 0), Operand.EIGHT);
		jPanelCalculator.getActionMap().put(Operand.EIGHT, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.EIGHT);
			}
		});
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_9, 0), Operand.NINE);
		jPanelCalculator.getActionMap().put(Operand.NINE, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addNumber(Operand.NINE);
			}
		});
		// Plus answers to VK_PLUS and to Shift with the equals key. Several keystrokes can name
		// one action.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), Operator.PLUS);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.SHIFT_MASK),
				Operator.PLUS);
		jPanelCalculator.getActionMap().put(Operator.PLUS, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addOperator(Operator.PLUS);
			}
		});
		// Minus answers to VK_MINUS and to Shift with the 6 key. A KeyStroke includes its
		// modifiers, so VK_6 without Shift stays bound to SIX.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), Operator.MINUS);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.SHIFT_MASK),
				Operator.MINUS);
		jPanelCalculator.getActionMap().put(Operator.MINUS, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addOperator(Operator.MINUS);
			}
		});
		// Multiply accepts both VK_MULTIPLY and VK_ASTERISK as keystrokes.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0), Operator.MULTIPLY);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ASTERISK, 0), Operator.MULTIPLY);
		jPanelCalculator.getActionMap().put(Operator.MULTIPLY,
				new AbstractAction() {

					@Override
					public void actionPerformed(ActionEvent evt) {
						addOperator(Operator.MULTIPLY);
					}
				});
		// Divide accepts VK_DIVIDE and Shift with the colon key.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), Operator.DIVIDE);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_COLON, InputEvent.SHIFT_MASK),
				Operator.DIVIDE);
		jPanelCalculator.getActionMap().put(Operator.DIVIDE, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addOperator(Operator.DIVIDE);
			}
		});
		// Both the equals key and Enter evaluate. Shift with equals is taken by PLUS above, so the
		// Shift modifier decides which action runs.
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0), Operator.EQUALS);
		jPanelCalculator.getInputMap().put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), Operator.EQUALS);
		jPanelCalculator.getActionMap().put(Operator.EQUALS, new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				addOperator(Operator.EQUALS);
			}
		});

		// Each keypad button is passed to the shared style helper, in no required order.
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonEquals);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandEight);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandFive);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandFour);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandNine);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandOne);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandSeven);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandSix);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperandThree);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandTwo);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandZero);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperatorDivide);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperatorMinus);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperatorMultiply);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonOperatorPlus);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset);
		PanelCoreFactory.getInstance().getStyle()
				.initJButtonAction(jButtonReverseResult);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxTtcHt);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxVat);
		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelTtcHt);
		// The font is set after initJLabelField, so this call is the last one applied to the
		// label.
		jLabelTtcHt.setFont(PanelCoreFactory.getInstance().getStyle().getFont2());

		PanelCoreFactory.getInstance().getStyle().initJPanelFont(jPanelCalculator);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldVat);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldTtcHt);
		PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldResult);
		// The three fill buttons get the NEXT image at 70 by 30.
		PanelCoreFactory.getInstance()
		.getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.NEXT,
				jButtonFillTextFieldWithResult,
				new Dimension(70, 30));
		PanelCoreFactory.getInstance()
		.getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.NEXT,
				jButtonFillTextFieldWithHtTtc,
				new Dimension(70, 30));
		PanelCoreFactory.getInstance()
		.getStyle()
		.setImageButton(ImageGalmeliaCoreEnum.NEXT,
				jButtonFillTextFieldWithVat,
				new Dimension(70, 30));
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	// This method is called from within the constructor to
	// initialize the form.
    private void initComponents() {

        // Builds every widget before init runs. The creation order has no effect on screen
        // placement; only the grid coordinates set below decide it.
        jPanelCalculator = new javax.swing.JPanel();
        jButtonFillTextFieldWithResult = new javax.swing.JButton();
        jButtonOperandSeven = new javax.swing.JButton();
        jButtonOperandEight = new javax.swing.JButton();
        jButtonOperandNine = new javax.swing.JButton();
        jButtonOperatorDivide = new javax.swing.JButton();
        jButtonOperandFour = new javax.swing.JButton();
        jButtonOperandFive = new javax.swing.JButton();
        jButtonOperandSix = new javax.swing.JButton();
        jButtonOperatorMultiply = new javax.swing.JButton();
        jButtonOperandOne = new javax.swing.JButton();
        jButtonOperandTwo = new javax.swing.JButton();
        jButtonOperandThree = new javax.swing.JButton();
        jButtonOperatorMinus = new javax.swing.JButton();
        jButtonOperandZero = new javax.swing.JButton();
        jButtonComma = new javax.swing.JButton();
        jButtonReverseResult = new javax.swing.JButton();
        jButtonOperatorPlus = new javax.swing.JButton();
        jTextFieldResult = new javax.swing.JTextField();
        jButtonEquals = new javax.swing.JButton();
        jButtonReset = new javax.swing.JButton();
        jComboBoxVat = new javax.swing.JComboBox();
        jTextFieldVat = new javax.swing.JTextField();
        jTextFieldTtcHt = new javax.swing.JTextField();
        jComboBoxTtcHt = new javax.swing.JComboBox();
        jLabelTtcHt = new javax.swing.JLabel();
        jButtonFillTextFieldWithVat = new javax.swing.JButton();
        jButtonFillTextFieldWithHtTtc = new javax.swing.JButton();

        // Closing the window disposes it, which also ends a modal constructor's wait.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        // Columns 0 to 2 hold the result, VAT and TTC/HT fields in rows 0 to 2, and the digit keys
        // in rows 4 to 7. Column 3 holds the TTC/HT combo, VAT combo and label in rows 0 to 2, and
        // the operators, each two columns wide, in rows 4 to 7. Column 4 holds the fill buttons in
        // rows 0 to 2. No component uses row 3.
        jPanelCalculator.setLayout(new java.awt.GridBagLayout());

        jButtonFillTextFieldWithResult.setMaximumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithResult.setMinimumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithResult.setPreferredSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFillTextFieldWithResultActionPerformed(evt);
            }
        });
        // A fresh GridBagConstraints for each component keeps a setting such as gridwidth 2 from
        // carrying over to the next component added.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        jPanelCalculator.add(jButtonFillTextFieldWithResult, gridBagConstraints);

        jButtonOperandSeven.setText("7");
        jButtonOperandSeven.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandSeven.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandSeven.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandSeven.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandSevenActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonOperandSeven, gridBagConstraints);

        jButtonOperandEight.setText("8");
        jButtonOperandEight.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandEight.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandEight.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandEight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandEightActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonOperandEight, gridBagConstraints);

        jButtonOperandNine.setText("9");
        jButtonOperandNine.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandNine.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandNine.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandNine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandNineActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonOperandNine, gridBagConstraints);

        jButtonOperatorDivide.setText("/");
        jButtonOperatorDivide.setMaximumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorDivide.setMinimumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorDivide.setPreferredSize(new java.awt.Dimension(185, 30));
        jButtonOperatorDivide.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorDivideActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonOperatorDivide, gridBagConstraints);

        jButtonOperandFour.setText("4");
        jButtonOperandFour.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandFour.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandFour.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandFour.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandFourActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        jPanelCalculator.add(jButtonOperandFour, gridBagConstraints);

        jButtonOperandFive.setText("5");
        jButtonOperandFive.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandFive.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandFive.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandFive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandFiveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        jPanelCalculator.add(jButtonOperandFive, gridBagConstraints);

        jButtonOperandSix.setText("6");
        jButtonOperandSix.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandSix.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandSix.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandSix.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandSixActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        jPanelCalculator.add(jButtonOperandSix, gridBagConstraints);

        jButtonOperatorMultiply.setText("*");
        jButtonOperatorMultiply.setMaximumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMultiply.setMinimumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMultiply.setPreferredSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMultiply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorMultiplyActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonOperatorMultiply, gridBagConstraints);

        jButtonOperandOne.setText("1");
        jButtonOperandOne.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandOne.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandOne.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandOne.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandOneActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        jPanelCalculator.add(jButtonOperandOne, gridBagConstraints);

        jButtonOperandTwo.setText("2");
        jButtonOperandTwo.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandTwo.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandTwo.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandTwo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandTwoActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        jPanelCalculator.add(jButtonOperandTwo, gridBagConstraints);

        jButtonOperandThree.setText("3");
        jButtonOperandThree.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandThree.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandThree.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandThree.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandThreeActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        jPanelCalculator.add(jButtonOperandThree, gridBagConstraints);

        jButtonOperatorMinus.setText("-");
        jButtonOperatorMinus.setMaximumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMinus.setMinimumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMinus.setPreferredSize(new java.awt.Dimension(185, 30));
        jButtonOperatorMinus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorMinusActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonOperatorMinus, gridBagConstraints);

        jButtonOperandZero.setText("0");
        jButtonOperandZero.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperandZero.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperandZero.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperandZero.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperandZeroActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        jPanelCalculator.add(jButtonOperandZero, gridBagConstraints);

        jButtonComma.setText(",");
        jButtonComma.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonComma.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonComma.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonComma.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCommaActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        jPanelCalculator.add(jButtonComma, gridBagConstraints);

        jButtonReverseResult.setText("-/+");
        jButtonReverseResult.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonReverseResult.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonReverseResult.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonReverseResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonReverseResultActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 7;
        jPanelCalculator.add(jButtonReverseResult, gridBagConstraints);

        jButtonOperatorPlus.setText("+");
        jButtonOperatorPlus.setMaximumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorPlus.setMinimumSize(new java.awt.Dimension(185, 30));
        jButtonOperatorPlus.setPreferredSize(new java.awt.Dimension(185, 30));
        jButtonOperatorPlus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorPlusActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonOperatorPlus, gridBagConstraints);

        // Not editable: the display changes only through calculator results and reset.
        jTextFieldResult.setEditable(false);
        jTextFieldResult.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldResult.setMaximumSize(new java.awt.Dimension(225, 30));
        jTextFieldResult.setMinimumSize(new java.awt.Dimension(225, 30));
        jTextFieldResult.setPreferredSize(new java.awt.Dimension(225, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        jPanelCalculator.add(jTextFieldResult, gridBagConstraints);

        jButtonEquals.setText("=");
        jButtonEquals.setMaximumSize(new java.awt.Dimension(260, 30));
        jButtonEquals.setMinimumSize(new java.awt.Dimension(260, 30));
        jButtonEquals.setPreferredSize(new java.awt.Dimension(260, 30));
        jButtonEquals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEqualsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 3;
        jPanelCalculator.add(jButtonEquals, gridBagConstraints);

        jButtonReset.setText("C");
        jButtonReset.setMaximumSize(new java.awt.Dimension(150, 30));
        jButtonReset.setMinimumSize(new java.awt.Dimension(150, 30));
        jButtonReset.setPreferredSize(new java.awt.Dimension(150, 30));
        jButtonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonReset, gridBagConstraints);

        // Editable, so a rate can be typed as well as picked. init reads this editor's text.
        jComboBoxVat.setEditable(true);
        jComboBoxVat.setMaximumSize(new java.awt.Dimension(100, 30));
        jComboBoxVat.setMinimumSize(new java.awt.Dimension(100, 30));
        jComboBoxVat.setPreferredSize(new java.awt.Dimension(100, 30));
        // Fires on selection changes, including those made by reset, and on edits committed in the
        // editor. Each one leads to a recompute.
        jComboBoxVat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxVatActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        jPanelCalculator.add(jComboBoxVat, gridBagConstraints);

        // Read-only like the result field. Only updateVatTtcHt and reset write to it.
        jTextFieldVat.setEditable(false);
        jTextFieldVat.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldVat.setMaximumSize(new java.awt.Dimension(225, 30));
        jTextFieldVat.setMinimumSize(new java.awt.Dimension(225, 30));
        jTextFieldVat.setPreferredSize(new java.awt.Dimension(225, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        jPanelCalculator.add(jTextFieldVat, gridBagConstraints);

        jTextFieldTtcHt.setEditable(false);
        jTextFieldTtcHt.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        jTextFieldTtcHt.setMaximumSize(new java.awt.Dimension(225, 30));
        jTextFieldTtcHt.setMinimumSize(new java.awt.Dimension(225, 30));
        jTextFieldTtcHt.setPreferredSize(new java.awt.Dimension(225, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        jPanelCalculator.add(jTextFieldTtcHt, gridBagConstraints);

        jComboBoxTtcHt.setMaximumSize(new java.awt.Dimension(100, 30));
        jComboBoxTtcHt.setMinimumSize(new java.awt.Dimension(100, 30));
        jComboBoxTtcHt.setPreferredSize(new java.awt.Dimension(100, 30));
        // Changing the TTC/HT choice recomputes both derived fields and swaps the label.
        jComboBoxTtcHt.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxTtcHtActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        jPanelCalculator.add(jComboBoxTtcHt, gridBagConstraints);

        jLabelTtcHt.setMaximumSize(new java.awt.Dimension(100, 30));
        jLabelTtcHt.setMinimumSize(new java.awt.Dimension(100, 30));
        jLabelTtcHt.setPreferredSize(new java.awt.Dimension(100, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        jPanelCalculator.add(jLabelTtcHt, gridBagConstraints);

        // This button is built and placed here, but the constructor hides it once init has run.
        jButtonFillTextFieldWithVat.setMaximumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithVat.setMinimumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithVat.setPreferredSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithVat.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFillTextFieldWithVatActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        jPanelCalculator.add(jButtonFillTextFieldWithVat, gridBagConstraints);

        jButtonFillTextFieldWithHtTtc.setMaximumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithHtTtc.setMinimumSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithHtTtc.setPreferredSize(new java.awt.Dimension(85, 30));
        jButtonFillTextFieldWithHtTtc.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFillTextFieldWithHtTtcActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        jPanelCalculator.add(jButtonFillTextFieldWithHtTtc, gridBagConstraints);

        // GroupLayout gives the content pane the panel's preferred size. pack then fits the window
        // to it, and setResizable(false) keeps that size.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelCalculator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelCalculator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        pack();
    }// </editor-fold>

    /**
     * Click sur le 7
     *
     * @param evt
     *            l'evenement
     */
    private void jButtonOperandSevenActionPerformed(ActionEvent evt) {
		// Delegates to the action bound in init, so clicking 7 runs the same code as the 7 key.
		// Every handler of this form needs init to have registered its constant first; an unbound
		// key would make get return null.
		jPanelCalculator.getActionMap().get(Operand.SEVEN).actionPerformed(evt);
	}

	/**
	 * Click sur le 8
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandEightActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.EIGHT).actionPerformed(evt);
	}

	/**
	 * Click sur le 9
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandNineActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.NINE).actionPerformed(evt);
	}

	/**
	 * Click sur le divide
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperatorDivideActionPerformed(ActionEvent evt) {
		// Looks up the DIVIDE action in the panel's ActionMap, which lands in addOperator like the
		// divide keys do.
		jPanelCalculator.getActionMap().get(Operator.DIVIDE).actionPerformed(evt);
	}

	/**
	 * Click sur le 4
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandFourActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.FOUR).actionPerformed(evt);
	}

	/**
	 * Click sur le 5
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandFiveActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.FIVE).actionPerformed(evt);
	}

	/**
	 * Click sur le 6
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandSixActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.SIX).actionPerformed(evt);
	}

	/**
	 * Click sur le multiply
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperatorMultiplyActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operator.MULTIPLY)
				.actionPerformed(evt);
	}

	/**
	 * Click sur le 1
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandOneActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.ONE).actionPerformed(evt);
	}

	/**
	 * Click sur le 2 a ajouter
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandTwoActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.TWO).actionPerformed(evt);
	}

	/**
	 * Click sur le 3 a ajouter
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandThreeActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operand.THREE).actionPerformed(evt);
	}

	/**
	 * Click sur le moins
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperatorMinusActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operator.MINUS).actionPerformed(evt);
	}

	/**
	 * Click sur le zero
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperandZeroActionPerformed(ActionEvent evt) {
		// Runs the ZERO action, the same one bound to the main-row 0 key.
		jPanelCalculator.getActionMap().get(Operand.ZERO).actionPerformed(evt);
	}

	/**
	 * Click sur la virgule
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonCommaActionPerformed(ActionEvent evt) {
		// Runs the COMMA action, which comma, period and Shift+semicolon also reach.
		jPanelCalculator.getActionMap().get(Operand.COMMA).actionPerformed(evt);
	}

	/**
	 * Inversion du resultat en negatif ou positif
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonReverseResultActionPerformed(ActionEvent evt) {
		// The sign toggle has no key binding and calls the calculator directly. The derived fields
		// are then recomputed from the new display.
		jTextFieldResult.setText(calculator.inverseResult());
		updateVatTtcHt();
	}

	/**
	 * Click sur le plus
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonOperatorPlusActionPerformed(ActionEvent evt) {
		jPanelCalculator.getActionMap().get(Operator.PLUS).actionPerformed(evt);
	}

	/**
	 * Click sur le egal
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonEqualsActionPerformed(ActionEvent evt) {
		// Runs the same EQUALS action that the equals key and Enter trigger.
		jPanelCalculator.getActionMap().get(Operator.EQUALS).actionPerformed(evt);
	}

	/**
	 * Click sur le remis a zero
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonResetActionPerformed(ActionEvent evt) {
		// Looks up the action under the "reset" string registered in init.
		jPanelCalculator.getActionMap().get("reset").actionPerformed(evt);//$NON-NLS-1$
	}

	/**
	 * Selection de la tva
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jComboBoxVatActionPerformed(ActionEvent evt) {
		// Any VAT combo action, whether a selection or a committed edit, recomputes the derived
		// fields.
		updateVatTtcHt();
	}

    /**
     * Click sur le Ttc ou ht
     *
     * @param evt
     *            l'evenement
     */
	private void jComboBoxTtcHtActionPerformed(ActionEvent evt) {
		// Recomputes so that the VAT field, the TTC/HT field and the label all follow the new
		// choice.
		updateVatTtcHt();
	}

	
	/**
	 * Click pour copier la valeur calculer dans le champs
	 *
	 * @param evt
	 *            l'evenement
	 */
	private void jButtonFillTextFieldWithResultActionPerformed(ActionEvent evt) {
		// The display text is parsed by ToolsCommon into a Double and unboxed into amount.
		double amount = ToolsCommon.getInstance().convertToNumber(jTextFieldResult.getText(), Double.class);
    	// The amount is rounded to two decimals by ToolsCommon.round and turned back into text
    	// before it replaces the caller's field content.
    	jTextField.setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(amount, 2)));
		// The dialog closes right after the write. For a modal dialog this also returns control to
		// whoever called the constructor.
		dispose();
	}

    /**
     * Click pour copier la valeur calculer dans le champs
     *
     * @param evt
     *            l'evenement
     */
	private void jButtonFillTextFieldWithVatActionPerformed(ActionEvent evt) {
		// Performs the same transfer as the result button, but reads the VAT field.
		double amount = ToolsCommon.getInstance().convertToNumber(jTextFieldVat.getText(), Double.class);
    	jTextField.setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(amount, 2)));
		dispose();
	}
	

    /**
     * Click pour copier la valeur calculer dans le champs
     *
     * @param evt
     *            l'evenement
     */
	private void jButtonFillTextFieldWithHtTtcActionPerformed(ActionEvent evt) {
		// Transfers the TTC or HT figure, whichever one the label currently names.
		double amount = ToolsCommon.getInstance().convertToNumber(jTextFieldTtcHt.getText(), Double.class);
    	jTextField.setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(amount, 2)));
		dispose();
	}
    // Variables declaration
    private javax.swing.JButton jButtonComma;
    private javax.swing.JButton jButtonEquals;
    private javax.swing.JButton jButtonFillTextFieldWithHtTtc;
    private javax.swing.JButton jButtonFillTextFieldWithResult;
    /**
     * This button is hidden by the constructor, so its handler has no visible trigger.
     */
    private javax.swing.JButton jButtonFillTextFieldWithVat;
    private javax.swing.JButton jButtonOperandEight;
    private javax.swing.JButton jButtonOperandFive;
    private javax.swing.JButton jButtonOperandFour;
    private javax.swing.JButton jButtonOperandNine;
    private javax.swing.JButton jButtonOperandOne;
    private javax.swing.JButton jButtonOperandSeven;
    private javax.swing.JButton jButtonOperandSix;
    private javax.swing.JButton jButtonOperandThree;
    private javax.swing.JButton jButtonOperandTwo;
    private javax.swing.JButton jButtonOperandZero;
    private javax.swing.JButton jButtonOperatorDivide;
    private javax.swing.JButton jButtonOperatorMinus;
    private javax.swing.JButton jButtonOperatorMultiply;
    private javax.swing.JButton jButtonOperatorPlus;
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonReverseResult;
    /**
     * Filled by ModelTtcHt.setComboBox. Its entry, mapped by ModelTtcHt.get, decides whether the
     * display counts as TTC (code 0) or not.
     */
    private javax.swing.JComboBox jComboBoxTtcHt;
    /**
     * Lists the rates from getListVat and lets the user type one. Its editor is the textVat field.
     */
    private javax.swing.JComboBox jComboBoxVat;
    /**
     * Names the figure in jTextFieldTtcHt, taking its text from the bundle key "ht" or "ttc".
     */
    private javax.swing.JLabel jLabelTtcHt;
    /**
     * Owns the key bindings and the actions that the button handlers also look up.
     */
    private javax.swing.JPanel jPanelCalculator;
    /**
     * Running display, and the source for both derived fields and for the result fill button.
     */
    private javax.swing.JTextField jTextFieldResult;
    /**
     * Shows result minus or plus the VAT figure, depending on the TTC/HT choice.
     */
    private javax.swing.JTextField jTextFieldTtcHt;
    /**
     * Shows the VAT figure computed from the display and the current rate.
     */
    private javax.swing.JTextField jTextFieldVat;
    // End of variables declaration
}
