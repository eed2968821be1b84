/*
 * Builds one filter-menu row: a disabled title button on the left, an integer spinner with a reset
 * button on the right, and an error label underneath. Every constructor chains to the
 * five-argument one. That constructor creates and lays out the components, stores its settings,
 * and only then calls init, which styles and sizes the components and so needs both to exist.
 * Every value change (spinner change event, key release on the spinner or in its editor field,
 * reset button) ends in jSpinnerChange, an empty overridable hook. activated keeps isActivated in
 * step with the enabled state of the spinner and the reset button.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;
import java.util.ArrayList;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * PanelCore for filter menu, only one line, one spinner.
 * Integer only.
 */
public class PanelCoreChoiceSpinner extends AbstractChoiceFilterMenu {

    /**
     * Text put on the title button by init; it must be stored before init runs.
     */
    private String title = "";
    /**
     * Passed to the inherited initJButtonTitle when init styles the title button.
     */
    private boolean isObligatory = false;
    /**
     * Chooses between the reduced and the normal dimension calls in init.
     */
    private boolean reduct = false;
    /**
     * Enabled state applied by init and updated on every activated call.
     */
    private boolean isActivated = false;

    /**
     * Through the chain this gives an empty title, not obligatory, enabled and normal size.
     */
    public PanelCoreChoiceSpinner() {
        this("", false, false);
    }

    public PanelCoreChoiceSpinner(String title) {
        this(title, false, false);
    }

    /**
     * Chains on with activated set to true.
     */
    public PanelCoreChoiceSpinner(String title, boolean isObligatory, boolean isAmount) {

        this(title, isObligatory, isAmount, true);
    }

    public PanelCoreChoiceSpinner(String title, boolean isObligatory, boolean isAmount, boolean activated) {

        this(title, isObligatory, isAmount, activated, false);
    }

    /**
     *
     * @param reduct If the panel uses the reduced dimensions.
     */
    public PanelCoreChoiceSpinner(String title, boolean isObligatory, boolean isAmount, boolean activated, boolean reduct) {
        // Components must exist before init styles them, and the fields must be set before init
        // reads them, so this order is required.
        initComponents();
        this.title = title;
        this.isObligatory = isObligatory;
        isActivated = activated;
        this.reduct = reduct;
        init();

    }

    /**
     * Clears the error label, then sets the spinner to 0; the spinner model fires a change only if
     * the old value was not already 0, so jSpinnerChange may or may not run.
     */
    @Override
    public void reset() {

        resetError();
        jSpinner.setValue(0);

    }

    /**
     * Enables or disables the spinner and reset button together; the title button is left as init
     * set it, disabled.
     */
    @Override
    public void activated(boolean activated) {

        isActivated = activated;
        jSpinner.setEnabled(activated);
        jButtonReset.setEnabled(activated);

    }

    /**
     * Styles the components first, then applies the stored enabled state, then sizes them
     * according to reduct, and finally hooks the editor's key listener.
     */
    @Override
    public void init() {

        PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonTitle);
        PanelCoreFactory.getInstance().getStyle().initJSpinner(jSpinner);
        initJButtonTitle(jButtonTitle, isObligatory);
        initJButtonReset(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
        jButtonTitle.setText(title);
        // A disabled button fires no action events, so clicking the title does nothing.
        jButtonTitle.setEnabled(false);
        activated(isActivated);

        // With reduct the Reduc dimension calls are used, otherwise the normal ones; the reset
        // button gets the same size in both cases below.
        if (reduct) {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(jSpinner);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
        } else {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(jSpinner);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
        }

        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);

        // Commits the typed value on each key release, as on a text field.
        ((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent ke) {

                // commitEdit parses the typed text into the spinner model and the caret is then
                // put at the end of the text; if the text does not parse, an error message is
                // shown and the model keeps its previous value. jSpinnerChange runs in both cases,
                // so it may run again after the change event that a successful commit can fire.
                try {
                    ((JSpinner.DefaultEditor) jSpinner.getEditor()).commitEdit();
                    ((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().setCaretPosition(((JSpinner.DefaultEditor) jSpinner.getEditor()).getTextField().getText().length());
                } catch (ParseException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.parse.number", PanelCoreChoiceSpinner.class, new ErrorException(ex));
                }
                jSpinnerChange();
            }

        });

    }

    /**
     * Passes this panel's own error label to the inherited reset.
     */
    @Override
    public void resetError() {
        super.resetErrors(jLabelError);
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }

    /**
     * Replaces only the field; the label already added to the panel stays in the layout, while
     * later resetError calls use the new one.
     */
    public void setjLabelError(JLabel jLabelError) {
        this.jLabelError = jLabelError;
    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }

    public JButton getjButtonReset() {
        return jButtonReset;
    }

    /**
     * Only the spinner is listed; the reset button is made non-focusable in initComponents and the
     * title button is left out.
     */
    @Override
    public ArrayList<Component> getFocusableComponents() {
        ArrayList<Component> listComponent = new ArrayList<>();
        listComponent.add(jSpinner);
        return listComponent;
    }

    public JPanel getjPanelText() {
        return jPanelText;
    }

    /**
     * Empty hook for subclasses; it is called from the change listener and both key listeners, so
     * a single edit can call it more than once.
     */
    public void jSpinnerChange() {
    }

    public JSpinner getJSpinner() {
        return jSpinner;
    }

    /**
     * Creates the components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelError = new JLabel();
        jPanelText = new JPanel();
        jButtonReset = new JButton();
        jSpinner = new JSpinner();
        jButtonTitle = new JButton();

        // 340 by 45 is the two columns side by side, 140 + 200 = 340, over rows of 30 + 15 = 45.
        setMinimumSize(new Dimension(340, 45));
        setOpaque(false);
        setPreferredSize(new Dimension(340, 45));
        setLayout(new GridBagLayout());

        jLabelError.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelError.setText("error");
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

        jButtonReset.setFocusable(false);
        jButtonReset.setMaximumSize(new Dimension(30, 30));
        jButtonReset.setMinimumSize(new Dimension(30, 30));
        jButtonReset.setPreferredSize(new Dimension(30, 30));
        jButtonReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });

        // Fires on every model value change, including those from setValue in reset and the reset
        // button.
        jSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent evt) {
                jSpinnerStateChanged(evt);
            }
        });
        // Listens on the spinner component itself; the listener added in init is on the editor's
        // text field, where typing actually happens.
        jSpinner.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent evt) {
                jSpinnerKeyReleased(evt);
            }
        });

        GroupLayout jPanelTextLayout = new GroupLayout(jPanelText);
        jPanelText.setLayout(jPanelTextLayout);
        jPanelTextLayout.setHorizontalGroup(
            jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanelTextLayout.createSequentialGroup()
                .addComponent(jSpinner, GroupLayout.DEFAULT_SIZE, 158, Short.MAX_VALUE)
                .addGap(0, 0, 0)
                .addComponent(jButtonReset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanelTextLayout.setVerticalGroup(
            jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanelTextLayout.createSequentialGroup()
                .addGroup(jPanelTextLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSpinner, GroupLayout.DEFAULT_SIZE, 30, Short.MAX_VALUE)
                    .addComponent(jButtonReset, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(jPanelText, gridBagConstraints);

        jButtonTitle.setText("jButton1");
        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }

    /**
     * Sets 0 without clearing the error label, unlike reset.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {
        jSpinner.setValue(0);
    }

    private void jSpinnerStateChanged(ChangeEvent evt) {
        jSpinnerChange();
    }

    private void jSpinnerKeyReleased(KeyEvent evt) {
        jSpinnerChange();
    }

    /**
     * Created in initComponents, which the constructor calls before anything else reads them.
     */
    private JButton jButtonReset;
    private JButton jButtonTitle;
    private JLabel jLabelError;
    private JPanel jPanelText;
    private JSpinner jSpinner;
}
