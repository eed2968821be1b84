/*
 * Builds a filter-menu row with a title button, a radio button beside it and an error label below.
 * The radio button joins the ButtonGroup passed to the constructor, so several of these panels can
 * act as one exclusive choice; a null group leaves it on its own. The constructor builds the
 * widgets, joins the group, stores the title and flags, then calls init. init styles the widgets,
 * disables the title button and picks compact or normal sizes from the reduct flag.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

public class PanelCoreChoiceRadioButton extends AbstractChoiceFilterMenu{
    
    private String title = "";
    private boolean isObligatory = false;
    private boolean reduct = false;

    /**
     * Uses an empty title with both flags false and passes the group through.
     */
    public PanelCoreChoiceRadioButton(ButtonGroup buttonGroup) {
        this("", false, false, false, buttonGroup);
    }
    
    public PanelCoreChoiceRadioButton(String title, ButtonGroup buttonGroup) {
        this(title, false, false, false, buttonGroup);
    }
    
    public PanelCoreChoiceRadioButton(String title, boolean isObligatory, boolean isAmount, boolean reduct, ButtonGroup buttonGroup) {
        // The widgets must exist before the radio button can join the group, and title,
        // isObligatory and reduct must be set before init reads them.
        this.initComponents();
        // With a null group the button is joined to no group.
        if (buttonGroup != null) 
            buttonGroup.add(this.jRadioButton);
        this.title = title;
        this.isObligatory = isObligatory;
        this.reduct = reduct;
        this.init();
    }
    
    
    @Override
    public void reset() {
        // Only the error is cleared; the radio selection is left as it is.
        this.resetError();
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public void activated(boolean activated) {
        // Only the radio button follows the flag; the title button stays disabled as set in init.
        this.jRadioButton.setEnabled(activated);
    }

    @Override
    public void init() {
        PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
        PanelCoreFactory.getInstance().getStyle().initJLabelError(this.jLabelError);
        PanelCoreFactory.getInstance().getStyle().initJButtonAction(this.jButtonTitle);
        PanelCoreFactory.getInstance().getStyle().initJRadioButton(this.jRadioButton);

        this.initJButtonTitle(this.jButtonTitle, this.isObligatory);
        this.jButtonTitle.setText(this.title);
        // The title button serves only as a label here; activated never re-enables it.
        this.jButtonTitle.setEnabled(false);
        
        this.activated(true);
        
        // Compact mode sizes the panel, radio, error and title; normal mode sizes the same four in
        // a different order.
        if (this.reduct) {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(this.jRadioButton);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(this.jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(this.jButtonTitle);
        } else {
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(this.jButtonTitle);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(this.jLabelError);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(this.jRadioButton);
            PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
        }
    }
    
    @Override
    public void resetError() {
        // Uses the parent's resetErrors helper on this panel's error label.
        super.resetErrors(this.jLabelError);
    }
    
    
    public JRadioButton getjRadioButton() {
        return this.jRadioButton;
    }
    
    /**
     * Swaps only the reference; the old radio button stays in the layout and the ButtonGroup,
     * while activated and getFocusableComponents then act on the new one.
     */
    public void setjRadioButton(JRadioButton jRadioButton) {
        this.jRadioButton = jRadioButton;
    }
    
    public JLabel getjLabelError() {
        return this.jLabelError;
    }

    public void setjLabelError(JLabel jLabelError) {
        this.jLabelError = jLabelError;
    }

    @Override
    public ArrayList<Component> getFocusableComponents() {
        // A fresh list per call holding only the radio button, since the title button is disabled.
        ArrayList<Component> listComponent = new ArrayList<>();
        listComponent.add(this.jRadioButton);
        return listComponent;
    }
    
    

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        this.jLabelError = new javax.swing.JLabel();
        this.jButtonTitle = new javax.swing.JButton();
        this.jRadioButton = new javax.swing.JRadioButton();

        // The 45-pixel height holds the title row plus the 15-pixel error row below it.
        this.setMinimumSize(new java.awt.Dimension(340, 45));
        this.setOpaque(false);
        this.setPreferredSize(new java.awt.Dimension(340, 45));
        this.setLayout(new java.awt.GridBagLayout());

        this.jLabelError.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.jLabelError.setText("error");
        this.jLabelError.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.jLabelError.setMinimumSize(new java.awt.Dimension(340, 15));
        this.jLabelError.setPreferredSize(new java.awt.Dimension(340, 15));
        // The error label spans both columns of row 1.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        this.add(this.jLabelError, gridBagConstraints);

        this.jButtonTitle.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        this.jButtonTitle.setMinimumSize(new java.awt.Dimension(140, 30));
        this.jButtonTitle.setPreferredSize(new java.awt.Dimension(140, 30));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        this.add(this.jButtonTitle, gridBagConstraints);

        this.jRadioButton.setText("jRadioButton1");
        this.jRadioButton.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        // Default constraints are relative, so the radio button lands right after the title button
        // added just before it; reordering these add calls would change its cell.
        this.add(this.jRadioButton, new java.awt.GridBagConstraints());
    }// </editor-fold>                        


    // Variables declaration                     
    private javax.swing.JButton jButtonTitle;
    private javax.swing.JLabel jLabelError;
    private javax.swing.JRadioButton jRadioButton;
    // End of variables declaration                   

}
