/*
 * Shows a fixed-size calculator dialog whose keypad and keyboard shortcuts drive a Calculator, and
 * whose result can be copied into a text component supplied by the caller. Each digit, comma,
 * operator and C button forwards to an Action stored in the panel's action map. That Action is
 * keyed by an Operand or Operator constant, or by "reset", and the keystrokes put into the panel's
 * input map point at the same keys. The digit, comma and operator actions pass their constant to
 * Calculator and write the string it returns into a read-only display field. The constructor
 * builds the components, registers bindings and styles, creates the Calculator, resets the display
 * and shows the dialog last, so a modal dialog blocks the constructor until it closes. The arrow
 * button turns the display into a number, rounds it, writes it into the target component and
 * disposes the dialog.
 */
package com.galmelia.core.client.panelutil.calculator;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.tools.ToolsCommon;

import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.KeyStroke;
import javax.swing.text.JTextComponent;

/**
 * Holds one Calculator per dialog instance. The display only ever mirrors strings that Calculator
 * returns, or "0" after a reset, so the display text is parsed only when the result is sent back
 * to the caller's field.
 */
public class DialogCalculator extends javax.swing.JDialog {

    /**
     * Assigned in the constructor after init(). The actions registered in init() read this field
     * only when they fire, so the later assignment is enough, but reset() must not run before it.
     */
    private Calculator calculator;
    /**
     * The caller's component. It is written only by the fill-button handler and never read, so the
     * dialog does not pick up its current value.
     */
    private JTextComponent jTextField;

    /**
     * Creates new form DialogCalculator
     *
     * @param parent owner frame of the dialog
     * @param modal whether the dialog is modal
     * @param jTextField field that receives the result
     */
    public DialogCalculator(java.awt.Frame parent, boolean modal, JTextComponent jTextField) {
        // When modal is true, the setVisible(true) call at the end of the constructor blocks until
        // the dialog is disposed.
        super(parent, modal);

        // Stored first, but it is only used when the fill button is pressed.
        this.jTextField = jTextField;

        // Must precede init(), because init() reads the button, panel and text field fields, which
        // stay null until initComponents() creates them.
        initComponents();
        init();
        // Must be created before reset() on the next steps, because reset() calls
        // calculator.reset() and would throw a NullPointerException on a null field.
        calculator = new Calculator();
        // Passing null centers the dialog on the screen rather than over the parent. It comes
        // after pack() in initComponents so the centering uses the final size.
        setLocationRelativeTo(null);
        // Starts every new dialog with "0" in the display and a cleared calculator.
        reset();
        // Showing is the last step so all bindings exist first. For a modal dialog this call
        // returns only after dispose, whether from the fill button or from closing the window. A
        // non-modal dialog returns at once.
        setVisible(true);
    }

    /**
     * The display is replaced with whatever string Calculator.addOperand returns. This method
     * computes nothing itself, so number formatting and the accumulated digits live in Calculator.
     */
    private void addNumber(Operand operand) {
        jTextFieldResult.setText(calculator.addOperand(operand));
    }

    /**
     * Used for all operators including EQUALS. The returned string replaces the display, so a
     * running or final result appears only if Calculator returns it.
     */
    private void addOperator(Operator operator) {
        jTextFieldResult.setText(calculator.addOperator(operator));
    }

    /**
     * The display is set to the literal "0" rather than to a value returned by Calculator, and
     * then the calculator state is cleared.
     */
    private void reset() {
        jTextFieldResult.setText("0");
        calculator.reset();
    }

    /**
     * Public, and called once from the constructor. A second call would put the same keys again;
     * ActionMap.put replaces the existing entries, and each style call is repeated.
     */
    public void init() {

        // The fill and comma buttons are styled here and the other seventeen at the end of this
        // method, so each of the nineteen buttons gets initJButtonAction exactly once.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonFillTextFieldWithResult);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonComma);

        // This key is a plain string, unlike the Operand and Operator keys below. No keystroke is
        // put into the input map for it, so the C button handler is its only route.
        jPanelCalculator.getActionMap().put("reset", new AbstractAction() {//Touche C
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reset();
            }
        });

        /*****************************
         ****************************** COMMA **********************************
         ******************************/
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_COMMA, 0), Operand.COMMA); //Virgule
        // The period key maps to the same COMMA key as the comma key above, so either key enters
        // the separator. Entries go into the WHEN_FOCUSED map, which is what the no-argument
        // getInputMap returns.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_PERIOD, 0), Operand.COMMA); //Point
        // A third keystroke for COMMA. KeyStroke matching includes modifiers, so this binds only
        // Shift plus the semicolon code; plain semicolon stays unbound.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_SEMICOLON, InputEvent.SHIFT_MASK), Operand.COMMA);
        // The action map key is the same Operand constant used as the input map value above. That
        // equality is what links each keystroke to its Action.
        jPanelCalculator.getActionMap().put(Operand.COMMA, new AbstractAction() {//virgule
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The comma goes through addOperand like a digit, so Calculator receives it as
                // part of the number being typed rather than as an operator.
                addNumber(Operand.COMMA);
            }
        });

        /*****************************
         ****************************** NUMBERS **********************************
         ******************************/
        //ZERO
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_0, 0), Operand.ZERO); //Touche normale

        // Each digit follows the same two steps: a main-row key code with no modifier maps to an
        // Operand constant, and that constant maps to an Action calling addNumber.
        jPanelCalculator.getActionMap().put(Operand.ZERO, new AbstractAction() {//0
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Typing 0 first after a reset still goes to Calculator; the display shows
                // whatever string it returns.
                addNumber(Operand.ZERO);
            }
        });

        //ONE
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_1, 0), Operand.ONE); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.ONE, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.ONE);
            }
        });

        //TWO
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_2, 0), Operand.TWO); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.TWO, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.TWO);
            }
        });

        //THREE
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_3, 0), Operand.THREE); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.THREE, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.THREE);
            }
        });

        //FOUR
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_4, 0), Operand.FOUR); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.FOUR, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.FOUR);
            }
        });

        //FIVE
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_5, 0), Operand.FIVE); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.FIVE, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.FIVE);
            }
        });

        //SIX
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_6, 0), Operand.SIX); //Touche normale
        // Plain 6 stays bound to SIX. Shift plus 6 is bound separately to MINUS further down, and
        // since modifiers are part of KeyStroke equality the two never collide.
        jPanelCalculator.getActionMap().put(Operand.SIX, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.SIX);
            }
        });

        //SEVEN
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_7, 0), Operand.SEVEN); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.SEVEN, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.SEVEN);
            }
        });

        //EIGHT
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_8, 0), Operand.EIGHT); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.EIGHT, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.EIGHT);
            }
        });

        //NINE
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_9, 0), Operand.NINE); //Touche normale
        jPanelCalculator.getActionMap().put(Operand.NINE, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addNumber(Operand.NINE);
            }
        });

        /*****************************
         ****************************** OPERATOR **********************************
         ******************************/
        //PLUS
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_PLUS, 0), Operator.PLUS); //Touche plus
        // Shift plus the equals code maps to PLUS, while plain equals is bound to EQUALS further
        // down. The modifier keeps these two bindings apart.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, InputEvent.SHIFT_MASK), Operator.PLUS); //Touche normale
        // The Operator constant is both the input map value above and the action map key here.
        jPanelCalculator.getActionMap().put(Operator.PLUS, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Pressing + after a number hands PLUS to Calculator, and the display shows its
                // returned string, which may be an intermediate result.
                addOperator(Operator.PLUS);
            }
        });

        //MINUS
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_MINUS, 0), Operator.MINUS); //Touche normale
        // Shift plus the 6 key is a second keystroke for MINUS, next to the plain minus code.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_6, InputEvent.SHIFT_MASK), Operator.MINUS); //Touche normale
        jPanelCalculator.getActionMap().put(Operator.MINUS, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOperator(Operator.MINUS);
            }
        });

        //MULTIPLY
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_MULTIPLY, 0), Operator.MULTIPLY); //clavier numérique
        // The asterisk code is bound next to the keypad multiply code, so both keys reach the same
        // MULTIPLY action.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ASTERISK, 0), Operator.MULTIPLY); //Touche normale
        jPanelCalculator.getActionMap().put(Operator.MULTIPLY, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOperator(Operator.MULTIPLY);
            }
        });

        //DIVIDE
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_DIVIDE, 0), Operator.DIVIDE); //clavier numérique
        // Shift plus the colon code is the second keystroke for DIVIDE, next to the keypad divide
        // code above.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_COLON, InputEvent.SHIFT_MASK), Operator.DIVIDE); //Touche normale
        jPanelCalculator.getActionMap().put(Operator.DIVIDE, new AbstractAction() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOperator(Operator.DIVIDE);
            }
        });

        //EQUALS
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_EQUALS, 0), Operator.EQUALS); //Touche normale
        // Enter triggers EQUALS just like the plain equals key.
        jPanelCalculator.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), Operator.EQUALS); //ENTER
        // EQUALS is handled as an operator through addOperator, so the final value shown is
        // whatever Calculator returns for it.
        jPanelCalculator.getActionMap().put(Operator.EQUALS, new AbstractAction() {//=

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addOperator(Operator.EQUALS);
            }
        });

        //=========================================
        // INITIALISATION DES STYLES
        //=========================================
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonEquals);
        // Styling runs after all bindings are registered. The two steps do not depend on each
        // other, so their order here does not matter.
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandEight);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandFive);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandFour);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandNine);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandOne);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandSeven);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandSix);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandThree);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandTwo);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperandZero);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperatorDivide);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperatorMinus);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperatorMultiply);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonOperatorPlus);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReverseResult);
        // The read-only display field is styled as well.
        PanelCoreFactory.getInstance().getStyle().initJTextField(jTextFieldResult);
        // The fill button asks the style for the NEXT image, passing a 70 by 30 Dimension. In
        // initComponents all its sizes were set to 75 by 30.
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.NEXT, jButtonFillTextFieldWithResult, new Dimension(70, 30));

    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // All components are created before any is configured, so the listeners and constraints
        // below can refer to any field.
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

        // Closing the window disposes the dialog without writing anything to the caller's field.
        // For a modal dialog this also ends the blocking setVisible call.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // With resizing off and every component at a fixed size, the grid cannot stretch.
        setResizable(false);

        // Sets the panel background with an RGB triple of (1, 1, 1).
        jPanelCalculator.setBackground(new java.awt.Color(1, 1, 1));
        // The grid has four columns and six rows. Row 0 holds the display across columns 0–2 and
        // the fill button in column 3. Rows 1–4 hold the keypad with an operator in column 3. Row
        // 5 holds C and = at two columns each.
        jPanelCalculator.setLayout(new java.awt.GridBagLayout());

        // Setting the minimum, maximum and preferred sizes all to 75 by 30 keeps GridBagLayout
        // from growing or shrinking the button. Every column is therefore 75 pixels wide and every
        // row 30 high.
        jButtonFillTextFieldWithResult.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonFillTextFieldWithResult.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonFillTextFieldWithResult.setPreferredSize(new java.awt.Dimension(75, 30));
        // The listener only forwards to a handler, which for keypad buttons forwards again to the
        // action map.
        jButtonFillTextFieldWithResult.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonFillTextFieldWithResultActionPerformed(evt);
            }
        });
        // Each component gets its own GridBagConstraints instance. A new instance starts from
        // defaults, so a gridwidth of 3 or 2 set for a spanning component never carries into the
        // next cell.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        // Column 3, row 0 puts the fill button to the right of the three-column display.
        gridBagConstraints.gridx = 3;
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
        // Seven sits at column 0, row 1. Rows 1 to 3 hold 7–9, 4–6 and 1–3 in columns 0 to 2, like
        // a phone-style keypad upside down.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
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
        gridBagConstraints.gridy = 1;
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
        gridBagConstraints.gridy = 1;
        jPanelCalculator.add(jButtonOperandNine, gridBagConstraints);

        // Divide heads the operator column (column 3), followed by multiply, minus and plus in
        // rows 2 to 4.
        jButtonOperatorDivide.setText("/");
        jButtonOperatorDivide.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorDivide.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorDivide.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperatorDivide.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorDivideActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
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
        gridBagConstraints.gridy = 2;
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
        gridBagConstraints.gridy = 2;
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
        gridBagConstraints.gridy = 2;
        jPanelCalculator.add(jButtonOperandSix, gridBagConstraints);

        jButtonOperatorMultiply.setText("*");
        jButtonOperatorMultiply.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMultiply.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMultiply.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMultiply.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorMultiplyActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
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
        gridBagConstraints.gridy = 3;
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
        gridBagConstraints.gridy = 3;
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
        gridBagConstraints.gridy = 3;
        jPanelCalculator.add(jButtonOperandThree, gridBagConstraints);

        jButtonOperatorMinus.setText("-");
        jButtonOperatorMinus.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMinus.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMinus.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperatorMinus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorMinusActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        jPanelCalculator.add(jButtonOperatorMinus, gridBagConstraints);

        // Row 4 holds 0, the comma, the sign toggle and plus, in that column order.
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
        gridBagConstraints.gridy = 4;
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
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonComma, gridBagConstraints);

        // The sign-toggle button has no Action in the panel's map and no keystroke. Its handler
        // calls Calculator directly.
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
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonReverseResult, gridBagConstraints);

        jButtonOperatorPlus.setText("+");
        jButtonOperatorPlus.setMaximumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorPlus.setMinimumSize(new java.awt.Dimension(75, 30));
        jButtonOperatorPlus.setPreferredSize(new java.awt.Dimension(75, 30));
        jButtonOperatorPlus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonOperatorPlusActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        jPanelCalculator.add(jButtonOperatorPlus, gridBagConstraints);

        // Not editable, so the user cannot type into the display. Its text changes only through
        // the setText calls in this class, which keeps it matching the calculator state.
        jTextFieldResult.setEditable(false);
        // Numbers are right-aligned, as on a pocket calculator.
        jTextFieldResult.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        // 225 is 3 × 75, matching the three-column span set below. Row 0 therefore totals 300
        // pixels with the 75-pixel fill button.
        jTextFieldResult.setMaximumSize(new java.awt.Dimension(225, 30));
        jTextFieldResult.setMinimumSize(new java.awt.Dimension(225, 30));
        jTextFieldResult.setPreferredSize(new java.awt.Dimension(225, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // Spans columns 0 to 2, so the fill button takes the fourth column.
        gridBagConstraints.gridwidth = 3;
        jPanelCalculator.add(jTextFieldResult, gridBagConstraints);

        jButtonEquals.setText("=");
        // 150 is 2 × 75, so the = button fills the two columns it spans and row 5 also totals 300
        // pixels.
        jButtonEquals.setMaximumSize(new java.awt.Dimension(150, 30));
        jButtonEquals.setMinimumSize(new java.awt.Dimension(150, 30));
        jButtonEquals.setPreferredSize(new java.awt.Dimension(150, 30));
        jButtonEquals.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonEqualsActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        // The = button covers columns 2 and 3 of the bottom row.
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonEquals, gridBagConstraints);

        // The C button is 150 by 30 like =, and is placed over two columns below.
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
        // C covers columns 0 and 1 of row 5, to the left of =.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        jPanelCalculator.add(jButtonReset, gridBagConstraints);

        // The content pane holds only the calculator panel.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Using PREFERRED_SIZE as both minimum and maximum pins the panel to its preferred size.
        // With fixed cells that is 4 × 75 by 6 × 30, which is 300 by 180 pixels.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelCalculator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jPanelCalculator, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
        );

        // Sizes the dialog to the pinned panel plus the window decorations. This must run before
        // the constructor's setLocationRelativeTo, so centering uses the final size.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonOperandSevenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandSevenActionPerformed
        // Runs the same Action as the 7 key. It relies on init() having registered Operand.SEVEN;
        // otherwise the lookup returns null.
        jPanelCalculator.getActionMap().get(Operand.SEVEN).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandSevenActionPerformed

    private void jButtonOperandEightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandEightActionPerformed
        jPanelCalculator.getActionMap().get(Operand.EIGHT).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandEightActionPerformed

    private void jButtonOperandNineActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandNineActionPerformed
        jPanelCalculator.getActionMap().get(Operand.NINE).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandNineActionPerformed

    private void jButtonOperatorDivideActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperatorDivideActionPerformed
        // Reaches the same DIVIDE action as the keypad divide key and Shift plus colon.
        jPanelCalculator.getActionMap().get(Operator.DIVIDE).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperatorDivideActionPerformed

    private void jButtonOperandFourActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandFourActionPerformed
        jPanelCalculator.getActionMap().get(Operand.FOUR).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandFourActionPerformed

    private void jButtonOperandFiveActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandFiveActionPerformed
        jPanelCalculator.getActionMap().get(Operand.FIVE).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandFiveActionPerformed

    private void jButtonOperandSixActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandSixActionPerformed
        jPanelCalculator.getActionMap().get(Operand.SIX).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandSixActionPerformed

    private void jButtonOperatorMultiplyActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperatorMultiplyActionPerformed
        jPanelCalculator.getActionMap().get(Operator.MULTIPLY).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperatorMultiplyActionPerformed

    private void jButtonOperandOneActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandOneActionPerformed
        jPanelCalculator.getActionMap().get(Operand.ONE).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandOneActionPerformed

    private void jButtonOperandTwoActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandTwoActionPerformed
        jPanelCalculator.getActionMap().get(Operand.TWO).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandTwoActionPerformed

    private void jButtonOperandThreeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandThreeActionPerformed
        jPanelCalculator.getActionMap().get(Operand.THREE).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandThreeActionPerformed

    private void jButtonOperatorMinusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperatorMinusActionPerformed
        jPanelCalculator.getActionMap().get(Operator.MINUS).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperatorMinusActionPerformed

    private void jButtonOperandZeroActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperandZeroActionPerformed
        jPanelCalculator.getActionMap().get(Operand.ZERO).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperandZeroActionPerformed

    private void jButtonCommaActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCommaActionPerformed
        // Pressing the comma button has the same effect as typing comma or period.
        jPanelCalculator.getActionMap().get(Operand.COMMA).actionPerformed(evt);
    }//GEN-LAST:event_jButtonCommaActionPerformed

    private void jButtonReverseResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonReverseResultActionPerformed
        // Bypasses the action map and calls Calculator.inverseResult directly. The display is
        // replaced with the returned string.
        jTextFieldResult.setText(calculator.inverseResult());
    }//GEN-LAST:event_jButtonReverseResultActionPerformed

    private void jButtonOperatorPlusActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonOperatorPlusActionPerformed
        jPanelCalculator.getActionMap().get(Operator.PLUS).actionPerformed(evt);
    }//GEN-LAST:event_jButtonOperatorPlusActionPerformed

    private void jButtonEqualsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonEqualsActionPerformed
        // Same path as the equals key and Enter.
        jPanelCalculator.getActionMap().get(Operator.EQUALS).actionPerformed(evt);
    }//GEN-LAST:event_jButtonEqualsActionPerformed

    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
        // This is the only route to the "reset" action, since no keystroke maps to it.
        jPanelCalculator.getActionMap().get("reset").actionPerformed(evt);
    }//GEN-LAST:event_jButtonResetActionPerformed

    private void jButtonFillTextFieldWithResultActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonFillTextFieldWithResultActionPerformed
        // Parses the current display through ToolsCommon.convertToNumber as a Double. The display
        // holds either the last string Calculator returned or "0" after a reset, so a fresh dialog
        // sends 0.0.
        double amount = ToolsCommon.getInstance().convertToNumber(jTextFieldResult.getText(), Double.class).doubleValue();
        // The value goes through ToolsCommon.round with 2 as the second argument, then through
        // convertToString. The result overwrites all of the caller's text.
        jTextField.setText(ToolsCommon.getInstance().convertToString(ToolsCommon.getInstance().round(amount, 2)));
        // Disposing after the write ends the modal wait in the constructor. This Calculator's
        // state is dropped with the dialog, and the next dialog starts again from "0".
        this.dispose();
    }//GEN-LAST:event_jButtonFillTextFieldWithResultActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.JButton jButtonComma;
    private javax.swing.JButton jButtonEquals;
    private javax.swing.JButton jButtonFillTextFieldWithResult;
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
     * Its action map holds every keypad Action that the button handlers look up by key, and its
     * input map holds every keyboard binding.
     */
    private javax.swing.JPanel jPanelCalculator;
    /**
     * The read-only display, written only from Calculator results or the reset value, and read
     * only by the fill button.
     */
    private javax.swing.JTextField jTextFieldResult;
    // End of variables declaration//GEN-END:variables
}
