/*
 * A one-row Swing form field: a disabled title button on the left and, on the right, a text field,
 * a hidden label and a reset button, with an error label below spanning both columns. Every
 * constructor chains to the five-argument one, which builds the widgets, stores the flags and then
 * calls init to apply the shared style and sizes from the PanelCoreFactory style object. The reset
 * button clears the text and then calls the public empty hook jButtonReseted. Each key release in
 * the field calls the public empty hook jTextFieldKeyReleased, so subclasses can react by
 * overriding either hook.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PanelCoreChoiceTextField extends AbstractChoiceFilterMenu {

    private String title = "";
    private boolean isObligatory = false;
    /**
     * When true, init applies the reduced dimension set instead of the normal one.
     */
    private boolean reduct = false;
    /**
     * Holds the last state given to activated; init reapplies it once styling is done.
     */
    private boolean isActivated = false;
    private JButton jButtonReset;
    private JButton jButtonTitle;
    private JLabel jLabelCurrency;
    private JLabel jLabelError;
    private JPanel jPanelText;
    private JTextField jTextField;

    /**
     * Creates new form PanelCoreChoiceTextField
     */
    public PanelCoreChoiceTextField() {
        // Empty title, not obligatory; through the chain it ends up activated and not reduced.
        this("", false, false);
    }

    public PanelCoreChoiceTextField(String title) {
        this(title, false, false);
    }

    /**
     * Defaults to activated, which in turn defaults reduct to false.
     */
    public PanelCoreChoiceTextField(String title, boolean isObligatory, boolean isAmount) {
        this(title, isObligatory, isAmount, true);
    }

    public PanelCoreChoiceTextField(String title, boolean isObligatory, boolean isAmount, boolean activated) {
        this(title, isObligatory, isAmount, activated, false);
    }

    public PanelCoreChoiceTextField(String title, boolean isObligatory, boolean isAmount, boolean activated, boolean reduct) {
        // Order matters: initComponents creates the widgets that init styles, and the fields must
        // be set before init because init reads title, isObligatory, isActivated and reduct.
        initComponents();
        this.title = title;
        this.isObligatory = isObligatory;
        this.isActivated = activated;
        this.reduct = reduct;
        init();
    }

    @Override
    public void reset() {
        // The error label is cleared first, then the superclass helper resets the text field.
        resetError();
        super.resetJTextField(jTextField);
    }

    @Override
    public void activated(boolean activated) {
        // Both editable and enabled are switched, and the reset button follows the same state; the
        // title button is left alone because init always disables it.
        this.isActivated = activated;
        jTextField.setEditable(activated);
        jTextField.setEnabled(activated);
        jButtonReset.setEnabled(activated);
    }

    @Override
    public void init() {
        PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonTitle);
        PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelCurrency);
        PanelCoreFactory.getInstance().getStyle().initJTextField(jTextField);
        // The obligatory flag is handed to the superclass helper, which decides how the title
        // button marks a required field.
        initJButtonTitle(jButtonTitle, isObligatory);
        initJButtonReset(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
        jButtonTitle.setText(title);
        // The title button is disabled so that clicking it does nothing.
        jButtonTitle.setEnabled(false);
        // Because GroupLayout by default gives no space to invisible components, the text field
        // and reset button sit next to each other with zero gaps.
        jLabelCurrency.setVisible(false);
        // Applied after all styling calls so the enable and edit state set here is the one that
        // holds.
        activated(isActivated);
        // Both branches size the text field with the WithoutReset variant, and the reset button
        // gets the same size either way, set after the branch.
        if (reduct) {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(jTextField);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
        } else {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(jTextField);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
        }
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
    }

    @Override
    public void resetError() {
        super.resetErrors(jLabelError);
    }

    public JTextField getjTextField() {
        return jTextField;
    }

    public void setjTextField(JTextField jTextField) {
        this.jTextField = jTextField;
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }

    public void setjLabelError(JLabel jLabelError) {
        this.jLabelError = jLabelError;
    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }

    public JButton getjButtonReset() {
        return jButtonReset;
    }

    @Override
    public ArrayList<Component> getFocusableComponents() {
        // Only the text field is listed: the reset button is built non-focusable and the title
        // button is disabled.
        ArrayList<java.awt.Component> listComponent = new ArrayList<>();
        listComponent.add(jTextField);
        return listComponent;
    }

    public JPanel getjPanelText() {
        return jPanelText;
    }
  

    /**
     * Empty hook called on every key release in the text field, with the event dropped.
     */
    public void jTextFieldKeyReleased() {
    }

    /**
     * Empty hook called after the reset button has already cleared the text.
     */
    public void jButtonReseted() {
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jLabelError = new javax.swing.JLabel();
        jPanelText = new javax.swing.JPanel();
        jButtonReset = new javax.swing.JButton();
        jTextField = new javax.swing.JTextField();
        jLabelCurrency = new javax.swing.JLabel();
        jButtonTitle = new javax.swing.JButton();

        // The 340 x 45 size is the sum of the parts: title 140 plus text panel 200 gives the
        // width, and the 30-high row plus the 15-high error label gives the height. init may later
        // replace these with style dimensions.
        setMinimumSize(new java.awt.Dimension(340, 45));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(340, 45));
        setLayout(new java.awt.GridBagLayout());

        jLabelError.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelError.setText("error");
        jLabelError.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabelError.setMinimumSize(new java.awt.Dimension(340, 15));
        jLabelError.setPreferredSize(new java.awt.Dimension(340, 15));
        // gridy 1 with gridwidth 2 places the error label under both the title (gridx 0) and the
        // text panel (gridx 1).
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        add(jLabelError, gridBagConstraints);

        jPanelText.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jPanelText.setMinimumSize(new java.awt.Dimension(200, 30));
        jPanelText.setOpaque(false);
        jPanelText.setPreferredSize(new java.awt.Dimension(200, 30));

        // Non-focusable, so tabbing passes over it and stays on the text field.
        jButtonReset.setFocusable(false);
        jButtonReset.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonReset.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonReset.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });

        jTextField.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jTextField.setMinimumSize(new java.awt.Dimension(150, 30));
        // 150 for the field plus 20 for the label plus 30 for the reset button fills the 200-wide
        // panel; with the label hidden the row takes 180.
        jTextField.setPreferredSize(new java.awt.Dimension(150, 30));
        jTextField.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                jTextFieldKeyReleased(evt);
            }
        });

        jLabelCurrency.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jLabelCurrency.setMinimumSize(new java.awt.Dimension(20, 30));
        jLabelCurrency.setPreferredSize(new java.awt.Dimension(20, 30));

        javax.swing.GroupLayout jPanelTextLayout = new javax.swing.GroupLayout(jPanelText);
        jPanelText.setLayout(jPanelTextLayout);
        // One sequential row with zero gaps, aligned to the trailing edge, so any spare panel
        // width falls on the left of the field.
        jPanelTextLayout.setHorizontalGroup(
            jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanelTextLayout.createSequentialGroup()
                .addComponent(jTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jLabelCurrency, javax.swing.GroupLayout.PREFERRED_SIZE, 20, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(0, 0, 0)
                .addComponent(jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Baseline alignment keeps the text of the field and label on one line with the button.
        jPanelTextLayout.setVerticalGroup(
            jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                .addComponent(jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addComponent(jLabelCurrency, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(jPanelText, gridBagConstraints);

        jButtonTitle.setText("jButton1");
        jButtonTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new java.awt.Dimension(140, 30));
        jButtonTitle.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonResetActionPerformed
        // Only the text is cleared; the error label stays unless a subclass clears it in the hook
        // that follows.
        jTextField.setText("");
        jButtonReseted();
    }//GEN-LAST:event_jButtonResetActionPerformed

    private void jTextFieldKeyReleased(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_jTextFieldKeyReleased
        // Forwards to the public no-argument hook, so overriders do not see the KeyEvent.
        jTextFieldKeyReleased();
    }//GEN-LAST:event_jTextFieldKeyReleased

}
