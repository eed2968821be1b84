/*
 * Builds one filter-menu row for free text: a disabled title button on the left, a scrolling
 * multi-line text area with a reset button on its right, and an error label below. The
 * constructors chain to the three-argument one, which lays out the components, stores its settings
 * and then calls init to style and size them. Unlike the spinner row, it keeps no enabled flag,
 * and init always ends in the enabled state. Text can be cleared through reset, which also clears
 * the error label, or through the reset button, which clears only the text.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * PanelCore for filter menu, multi-line text area.
 * String only.
 */
public class PanelCoreChoiceTextArea extends AbstractChoiceFilterMenu {

    /**
     * Text put on the title button by init; set before init runs.
     */
    private String title = "";
    /**
     * Passed to the inherited initJButtonTitle.
     */
    private boolean isObligatory = false;
    /**
     * Chooses between the reduced and the normal large-size dimension calls in init.
     */
    private boolean reduct = false;

    public PanelCoreChoiceTextArea() {
        this("", false);
    }

    public PanelCoreChoiceTextArea(String title) {
        this(title, false);
    }

    /**
     * Chains on with reduct set to false.
     */
    public PanelCoreChoiceTextArea(String title, boolean isObligatory) {

        this(title, isObligatory, false);
    }

    /**
     *
     * @param reduct If the panel uses the reduced dimensions.
     */
    public PanelCoreChoiceTextArea(String title, boolean isObligatory, boolean reduct) {
        // Components must exist before init styles them and the fields must be set before init
        // reads them, so this order is required.
        initComponents();
        this.title = title;
        this.isObligatory = isObligatory;
        this.reduct = reduct;
        init();
    }

    /**
     * Clears the error label, then hands the text area to the inherited clearing method.
     */
    @Override
    public void reset() {

        resetError();
        super.resetJTextArea(jTextArea);
    }

    /**
     * Turns off editing and the whole component, plus the reset button; nothing stores the flag,
     * so a later init call would enable them again.
     */
    @Override
    public void activated(boolean activated) {

        jButtonReset.setEnabled(activated);
        jTextArea.setEditable(activated);
        jTextArea.setEnabled(activated);

    }

    @Override
    public void init() {

        PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, jPanelText);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().initJTextArea(jTextArea);
        initJButtonTitle(jButtonTitle, isObligatory);
        jButtonTitle.setText(title);
        jButtonTitle.setEnabled(false);
        initJButtonReset(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
        // The row always starts enabled, whatever the caller wants later.
        activated(true);

        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeLeft(jButtonTitle);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLarge(this);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReset(jButtonReset);
        PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeRight(jPanelText);

        // With reduct the LargeReduc left, panel and right sizes and the reduced error size are
        // used, otherwise the Large ones; the reset button gets the large reset size in both
        // cases.
        if (reduct) {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReducLeft(jButtonTitle);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReset(jButtonReset);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReducRight(jPanelText);
        } else {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeLeft(jButtonTitle);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLarge(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReset(jButtonReset);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeRight(jPanelText);
        }
    }

    @Override
    public void resetError() {
        super.resetErrors(jLabelError);
    }

    public JTextArea getjTextArea() {
        return jTextArea;
    }

    /**
     * Replaces only the field; the area shown in the scroll pane stays, while reset, activated and
     * the reset button act on the new one.
     */
    public void setJTextArea(JTextArea jTextArea) {
        this.jTextArea = jTextArea;
    }

    public JLabel getjLabelError() {
        return jLabelError;
    }

    /**
     * Replaces only the field; the label in the layout stays, while resetError uses the new one.
     */
    public void setjLabelError(JLabel jLabelError) {
        this.jLabelError = jLabelError;
    }

    /**
     * Only the text area is listed; the reset button is made non-focusable and the title button is
     * left out.
     */
    @Override
    public ArrayList<Component> getFocusableComponents() {
        ArrayList<Component> listComponent = new ArrayList<Component>();
        listComponent.add(jTextArea);
        return listComponent;
    }

    public JButton getjButtonTitle() {
        return jButtonTitle;
    }

    public JPanel getjPanelText() {
        return jPanelText;
    }

    public void jTextFieldKeyReleased() {
    }

    /**
     * Creates the components and lays them out.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        jLabelError = new JLabel();
        jPanelText = new JPanel();
        jButtonReset = new JButton();
        jScrollPane = new JScrollPane();
        jTextArea = new JTextArea();
        jButtonTitle = new JButton();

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
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        add(jLabelError, gridBagConstraints);

        jPanelText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jPanelText.setMinimumSize(new Dimension(200, 85));
        jPanelText.setOpaque(false);
        jPanelText.setPreferredSize(new Dimension(200, 85));
        jPanelText.setLayout(new BorderLayout());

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
        jPanelText.add(jButtonReset, BorderLayout.EAST);

        // 170 for the scroll pane plus 30 for the reset button gives the text panel's 200 width;
        // the height of 85 matches the panel and the title button.
        jScrollPane.setMinimumSize(new Dimension(170, 85));
        jScrollPane.setPreferredSize(new Dimension(170, 85));

        // 20 columns and 5 rows are the area's own size hint; it grows with its text, which the
        // scroll pane then scrolls.
        jTextArea.setColumns(20);
        jTextArea.setRows(5);
        jTextArea.setMinimumSize(new Dimension(170, 85));
        jScrollPane.setViewportView(jTextArea);

        jPanelText.add(jScrollPane, BorderLayout.CENTER);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The text panel spans two grid rows, which places the error label on row 2.
        gridBagConstraints.gridheight = 2;
        add(jPanelText, gridBagConstraints);

        jButtonTitle.setText("jButton1");
        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 85));
        jButtonTitle.setPreferredSize(new Dimension(140, 85));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }

    /**
     * Clears only the text; the error label keeps its message, unlike reset.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {
        jTextArea.setText("");
    }

    /**
     * Created in initComponents, which the constructor calls before anything else reads them.
     */
    private JButton jButtonReset;
    private JButton jButtonTitle;
    private JLabel jLabelError;
    private JPanel jPanelText;
    private JScrollPane jScrollPane;
    private JTextArea jTextArea;
}
