/*
 * Builds a filter-menu row for picking one date, with a title button on the left, a text field and
 * reset button on the right, and an error label below spanning both. The date is held by a
 * JPAbstractDateChooser made in the constructor and wired to this panel's own text field and title
 * button. getDate, setDate, addCalendarListener and both reset paths go through that chooser. The
 * full constructor stores the title, obligatory flag and reduct flag before calling init, which
 * builds and styles the widgets and picks compact or normal sizes from the reduct flag.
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
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class PanelCoreChoicePeriod extends AbstractChoiceFilterMenu{
    
    private String title = "";
    private boolean isObligatory = false;
    /**
     * Holds the selected date. It is created only after init returns, so nothing that init reaches
     * may use it.
     */
    private JPAbstractDateChooser dateChooser;
    /**
     * When true, init applies the compact Reduc dimension set instead of the normal one.
     */
    private boolean reduct = false;

    /**
     * Delegates to the full constructor with an empty title and both flags false.
     */
    public PanelCoreChoicePeriod() {
        this("", false);
    }
    
    public PanelCoreChoicePeriod(String title) {
        this(title, false);
    }

    public PanelCoreChoicePeriod(String title, boolean isObligatory) {
        this(title, isObligatory, false);
    }

    public PanelCoreChoicePeriod(String title, boolean isObligatory, boolean reduct) {
        super();
        // These fields must be set before init runs, because init reads the title for the button
        // text, isObligatory for initJButtonTitle and reduct to choose the sizes.
        this.title = title;
        this.reduct = reduct;
        this.isObligatory = isObligatory;
        this.init();
        // Built after init, so jTextField and jButtonTitle already exist. Its getters read the
        // panel's fields on each call, so the chooser works on this panel's widgets, and its init
        // override is empty, so any call to it does nothing.
        this.dateChooser = new JPAbstractDateChooser() {

            @Override
            protected JTextField getTextField() {
                return PanelCoreChoicePeriod.this.jTextField;
            }

            @Override
            protected JButton getButton() {
                return PanelCoreChoicePeriod.this.jButtonTitle;
            }

            @Override
            protected void init() {
            }
        };
    }
    
    public JButton getjButtonTitle() {
        return this.jButtonTitle;
    }
    
    
    /**
     * The date lives in the chooser, not in this panel; getDate and setDate only forward to it.
     */
    public Date getDate() {
        return this.dateChooser.getDate();
    }

    public void setDate(Date date) {
        this.dateChooser.setDate(date);
    }
    
    /**
     * Forwards to the chooser; this panel keeps no listener list of its own.
     */
    public void addCalendarListener(CalendarChangeListener listener) {
        this.dateChooser.addCalendarListener(listener);        
    }

    @Override
    public void reset() {
        // Clears the error label first, then the date; unlike the reset button handler it does not
        // blank the text field directly.
        this.resetError();
        this.dateChooser.setDate(null);
    }

    @Override
    public void activated(boolean activated) {
        // Only the reset button, title button and text field follow the flag; with false the text
        // field is made both non-editable and disabled.
        this.jButtonReset.setEnabled(activated);
        this.jButtonTitle.setEnabled(activated);
        this.jTextField.setEditable(activated);
        this.jTextField.setEnabled(activated);
    }

    @Override
    public void init() {
        // Must run first, because every later call styles the widgets it creates.
        initComponents();
        PanelCoreFactory.getInstance().getStyle().initJPanelStage(this, this.jPanelText);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(this.jLabelError);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(this.jButtonReset, this.jButtonTitle);
        
        
        PanelCoreFactory.getInstance().getStyle().initJTextField(this.jTextField);
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, this.jButtonReset, StyleConstants.imageButtonReset);

        
        // The parent's initJButtonTitle gets the obligatory flag before the title text is set.
        this.initJButtonTitle(this.jButtonTitle, this.isObligatory);
        this.jButtonTitle.setText(this.title);
        this.initJButtonReset(this.jButtonReset);
        
        // Starts enabled; callers switch it off through activated(false).
        this.activated(true);
        
        // Both branches size the same five pieces: the panel, the text field, the right-hand text
        // panel, the error label and the title button.
        if (this.reduct) { 
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(this.jTextField);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(this.jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(this.jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(this.jButtonTitle);
        } else { 
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(this.jTextField);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(this.jPanelText);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(this.jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(this.jButtonTitle);
        }
    }
    
    @Override
    public void resetError() {
        // Clears through the ToolsCommon singleton rather than a parent helper.
        ToolsCommon.getInstance().resetErrors(this.jLabelError);
    }
    
    
    public JTextField getjTextField() {
        return this.jTextField;
    }

    /**
     * Replaces only the field reference; the chooser sees the new field because it reads
     * jTextField on each call, but the layout still holds the old one.
     */
    public void setjTextField(JTextField jTextField) {
        this.jTextField = jTextField;
    }
    
    public JLabel getjLabelError() {
        return this.jLabelError;
    }

    public void setjLabelError(JLabel jLabelError) {
        this.jLabelError = jLabelError;
    }
    

    @Override
    public ArrayList<Component> getFocusableComponents() {
        // A new list on each call holding only the title button; the text field and the
        // non-focusable reset button are left out.
        ArrayList<Component> listComponent = new ArrayList<>();
        listComponent.add(this.jButtonTitle);
        return listComponent;
    }

    public JButton getjButtonReset() {
        return this.jButtonReset;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        this.jLabelError = new javax.swing.JLabel();
        this.jPanelText = new javax.swing.JPanel();
        this.jButtonReset = new javax.swing.JButton();
        this.jTextField = new javax.swing.JTextField();
        this.jButtonTitle = new javax.swing.JButton();

        // 340 x 45 fits the 30-pixel first row (140 title + 200 text panel = 340) and the 15-pixel
        // error row beneath it.
        this.setMinimumSize(new java.awt.Dimension(340, 45));
        this.setOpaque(false);
        this.setPreferredSize(new java.awt.Dimension(340, 45));
        this.setLayout(new java.awt.GridBagLayout());

        this.jLabelError.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.jLabelError.setText("error");
        this.jLabelError.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.jLabelError.setMinimumSize(new java.awt.Dimension(340, 15));
        this.jLabelError.setPreferredSize(new java.awt.Dimension(340, 15));
        // The error label sits in row 1 and spans both columns, under the title and the text
        // panel.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        this.add(this.jLabelError, gridBagConstraints);

        this.jPanelText.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.jPanelText.setMinimumSize(new java.awt.Dimension(200, 30));
        this.jPanelText.setOpaque(false);
        this.jPanelText.setPreferredSize(new java.awt.Dimension(200, 30));

        // Kept out of the focus cycle, which matches its absence from getFocusableComponents.
        this.jButtonReset.setFocusable(false);
        this.jButtonReset.setMaximumSize(new java.awt.Dimension(30, 30));
        this.jButtonReset.setMinimumSize(new java.awt.Dimension(30, 30));
        this.jButtonReset.setPreferredSize(new java.awt.Dimension(30, 30));
        this.jButtonReset.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                PanelCoreChoicePeriod.this.jButtonResetActionPerformed(evt);
            }
        });

        this.jTextField.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        this.jTextField.setMinimumSize(new java.awt.Dimension(170, 30));
        this.jTextField.setPreferredSize(new java.awt.Dimension(170, 30));
        javax.swing.GroupLayout jPanelTextLayout = new javax.swing.GroupLayout(this.jPanelText);
        this.jPanelText.setLayout(jPanelTextLayout);
        // Horizontally the text field stretches up to Short.MAX_VALUE while the reset button stays
        // at its preferred 30 pixels, with no gap between them, aligned to the trailing edge.
        jPanelTextLayout.setHorizontalGroup(
                jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(javax.swing.GroupLayout.Alignment.TRAILING,
                                jPanelTextLayout.createSequentialGroup()
                                        .addComponent(this.jTextField, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addGap(0, 0, 0)
                                        .addComponent(this.jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );
        // Vertically both sit on a common baseline at their preferred heights.
        jPanelTextLayout.setVerticalGroup(
                jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addGroup(jPanelTextLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jButtonReset, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                                .addComponent(this.jTextField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
        );

        // The text panel goes in column 1 of row 0, right of the title button at column 0.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        this.add(this.jPanelText, gridBagConstraints);

        this.jButtonTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.jButtonTitle.setMinimumSize(new java.awt.Dimension(140, 30));
        this.jButtonTitle.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.add(this.jButtonTitle, gridBagConstraints);
    }// </editor-fold>                        

    /**
     * Blanks the text and clears the chooser date; the error label is left as it is.
     */
    private void jButtonResetActionPerformed(ActionEvent evt) {
        this.jTextField.setText("");
        this.dateChooser.setDate(null);
    }

    // Variables declaration                     
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonTitle;
    private javax.swing.JLabel jLabelError;
    private javax.swing.JPanel jPanelText;
    private javax.swing.JTextField jTextField;
    // End of variables declaration                   

}
