package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <b> 
 *  Cette classe permet d'afficher une donnée avec un bouton<br/>
 *  Type principal du panel:
 * 	- <i>Bouton</i>
 * </b> 
 */
public class PanelCoreChoiceButton extends AbstractChoiceFilterMenu
{
	/**
	 * Contient la chaine de caractère correspondant 
	 * à l'affichage du bouton pour le panel
	 */
	private String title = "";

	/**
	 * Affiche une * à côte du titre du bouton si true
	 */
	private boolean isObligatory = false;
	/**
	 * Selects the reduced dimension set in init().
	 */
	private boolean reduct = false;
	/**
	 * The wanted enabled state of the button. init() copies it onto the button, and activated()
	 * keeps both in step.
	 */
	private boolean isActivated = false;
	
	
	/*
	 * Composant du panel
	 *  - Bouton
	 *  - Jlabel erreur
	 */
	private JButton jButtonTitle;
	private JLabel jLabelError;

	
    /**
     * ************************************************************
     * CONSTRUCTEURS
     * ************************************************************
     */
	
    /**
     * Création du panel 
     */
    public PanelCoreChoiceButton()
    {
    	// Defaults are an empty title, no asterisk, an enabled button and full-size dimensions.
    	this("",false);
    }

    /** 
     * Création du panel 
     * @param title titre du bouton
     */
    public PanelCoreChoiceButton(String title)
    {
		this(title,false);
    }

    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     */
    public PanelCoreChoiceButton(String title, boolean isObligatory)
    {
    	this(title, isObligatory, true);
    }
    
    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param activated affiche le bouton grisé si false
     */
    public PanelCoreChoiceButton(String title, boolean isObligatory, boolean activated)
    {
    	this(title, isObligatory, activated, false);
    }
    
    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param activated affiche le bouton grisé si false
     * @param reduct utilise les dimensions réduites
     */
    public PanelCoreChoiceButton(String title, boolean isObligatory, boolean activated, boolean reduct)
    {
    	// initComponents must create the components before init() styles them, and the fields must
    	// be set before init() reads them, so this order matters.
    	initComponents();
    	this.title = title;
    	this.isObligatory = isObligatory;
    	this.isActivated = activated;
    	this.reduct = reduct;
		init();
    }

    /*(non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#reset()
	 */
    @Override
    public void reset() 
	{
    	resetError();
	}
    
	/*(non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#activated(boolean)
	 */
    @Override
    public void activated(boolean activated) 
	{
    	isActivated = activated;
    	jButtonTitle.setEnabled(activated);
	}
    
    @Override
    public void init()
	{
		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		
		initJButtonTitle(jButtonTitle, isObligatory);
		jButtonTitle.setText(title);
		// The button is disabled first; the call below then sets its final state from isActivated.
		jButtonTitle.setEnabled(false);
		activated(isActivated);
		
		// The reduced set sizes the button with its without-reset variant. The full set sizes the
		// button with the same call used for the panel.
		if (reduct){
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducWithoutReset(jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(jButtonTitle);
		}
	}
    
    /*(non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#resetError()
	 */
    @Override
    public void resetError()
    {
    	super.resetErrors(jLabelError);
    }
    

	/**
	 * @return the jLabelError
	 */
	public JLabel getjLabelError() {
		return jLabelError;
	}


	/**
	 * @param jLabelError the jLabelError to set
	 */
	public void setjLabelError(JLabel jLabelError) {
		// Only the field changes. The label added by initComponents stays in the layout, while
		// resetError and the getter then use the new one.
		this.jLabelError = jLabelError;
	}


	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	  /*
	   * (non-Javadoc)
	   * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#getFocusableComponents()
	   */
	  @Override
	  public ArrayList<Component> getFocusableComponents() 
	  {
		  // The button is the only focusable part, and a new list is returned on each call.
		  ArrayList<Component> listComponent = new ArrayList<Component>();		  
		  listComponent.add(jButtonTitle);
		  return listComponent;
	  }
	
  public void jTextFieldKeyReleased()
  {
  }

	
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabelError = new JLabel();
        jButtonTitle = new JButton();

        // The panel is 45 px high: a 30 px button row plus a 15 px error row.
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
        // The error label sits on row 1, under the button, and spans two columns.
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        add(jLabelError, gridBagConstraints);

        // This is placeholder text; init() replaces it with the title.
        jButtonTitle.setText("jButton1");
        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }


}
