package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

/**
 * <b> 
 *  Cette classe permet d'afficher une donnée via un checkbox<br/>
 *  Type principal du panel:
 * 	- <i>CheckBox</i>
 * </b> 
 */
public class PanelCoreChoiceCheckBox extends AbstractChoiceFilterMenu
{
	/**
	 * Contient la chaine de caractère correspondant 
	 * à l'affichage du bouton pour le panel
	 */
	private String title = "";
	/**
	 * Text shown beside the checkbox, kept separate from the title on the button.
	 */
	private String titleCheckBox = "";

	/**
	 * Affiche une * à côte du titre du bouton si true
	 */
	private boolean isObligatory = false;
	private boolean reduct = false;

	
	
	/*
	 * Composant du panel
	 *  - Bouton
	 *  - CheckBox
	 *  - Jlabel erreur
	 */
	private JButton jButtonTitle;
	private JCheckBox jCheckBox;
	private JLabel jLabelError;

	
    /**
     * ************************************************************
     * CONSTRUCTEURS
     * ************************************************************
     */
	
    /**
     * Création du panel 
     */
    public PanelCoreChoiceCheckBox()
    {
    	// Defaults are an empty title, no asterisk, full-size dimensions and empty checkbox text.
    	this("",false,false,false);
    }

    /** 
     * Création du panel 
     * @param title titre du bouton
     */
    public PanelCoreChoiceCheckBox(String title)
    {
		this(title,false,false,false);
    }

    /** 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param isAmount non utilisé
     * @param reduct utilise les dimensions réduites
     */
    public PanelCoreChoiceCheckBox(String title, boolean isObligatory,boolean isAmount, boolean reduct)
    {
    	this(title, isObligatory, isAmount, reduct, "");
    }

    /** 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param isAmount non utilisé
     * @param reduct utilise les dimensions réduites
     * @param titleCheckBox texte de la checkbox
     */
    public PanelCoreChoiceCheckBox(String title, boolean isObligatory, boolean isAmount, boolean reduct, String titleCheckBox)
    {
    	// initComponents must run before init() styles the components, and the fields must be set
    	// before init() reads them. isAmount is not stored.
    	initComponents();
    	this.title = title;
    	this.isObligatory = isObligatory;
    	this.reduct = reduct;
    	this.titleCheckBox = titleCheckBox;
		init();
    }


    /*
     * (non-Javadoc)
     * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#reset()
     */
	@Override
	public void reset() 
	{
		// Clears the error text first, then resets the checkbox through the parent class.
		resetError();
		super.resetJCheckBox(jCheckBox);
	}
	
    /*
     * (non-Javadoc)
     * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#getTitle()
     */
	@Override
	public String getTitle() 
	{
		return title;
	}

	/*
	 * (non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#activated(boolean)
	 */
	@Override
	public void activated(boolean activated) 
	{
		// Only the checkbox is toggled; the title button stays disabled as init() left it.
		jCheckBox.setEnabled(activated);
	}
	
	@Override
	public void init()
	{
		//Style
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().initJCheckBox(jCheckBox);

		//Init des bouton
		initJButtonTitle(jButtonTitle, isObligatory);
		
		//Init du texte
		jButtonTitle.setText(title);
		// The title button is disabled and only serves as a label. The checkbox always starts
		// enabled, because activated(true) follows whatever the caller passed.
		jButtonTitle.setEnabled(false);
		jCheckBox.setText(titleCheckBox);

		//Init visable des bouton
		activated(true);
		
		// Both branches size the same four components; the reduced branch sizes the panel first
		// and the full branch sizes it last.
		if (reduct){
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(jCheckBox);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jCheckBox);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
		}
	}
    
	/**
	 * <b>Supprime les erreurs</b> via le super
	 */
	@Override
    public void resetError()
    {
    	super.resetErrors(jLabelError);
    }
    

	/**
	 * @return the jCheckBox
	 */
	public JCheckBox getjCheckBox() {
		return jCheckBox;
	}

	/**
	 * @param jCheckBox the jCheckBox to set
	 */
	public void setjCheckBox(JCheckBox jCheckBox) {
		// Only the field changes. The checkbox added by initComponents stays in the layout, while
		// activated, reset and getFocusableComponents then act on the new one.
		this.jCheckBox = jCheckBox;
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
		this.jLabelError = jLabelError;
	}
	

	  /*
	   * (non-Javadoc)
	   * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#getFocusableComponents()
	   */
	  @Override
	  public ArrayList<Component> getFocusableComponents() 
	  {
		  // Only the checkbox takes focus, not the title button, and a new list is returned on
		  // each call.
		  ArrayList<Component> listComponent = new ArrayList<Component>();		  
		  listComponent.add(jCheckBox);
		  return listComponent;
	  }
    

    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabelError = new JLabel();
        jCheckBox = new JCheckBox();
        jButtonTitle = new JButton();

        // 340 x 45 matches the grid. The width is the 140 px button plus the 200 px checkbox; the
        // height is the 30 px row plus the 15 px error row.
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
        // The error label spans both columns, under the button and the checkbox.
        gridBagConstraints.gridwidth = 2;
        add(jLabelError, gridBagConstraints);

        jCheckBox.setBorder(BorderFactory.createEtchedBorder());
        jCheckBox.setBorderPainted(true);
        jCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
        jCheckBox.setHorizontalTextPosition(SwingConstants.RIGHT);
        jCheckBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jCheckBox.setMinimumSize(new Dimension(200, 30));
        jCheckBox.setPreferredSize(new Dimension(200, 30));
        gridBagConstraints = new GridBagConstraints();
        // The checkbox goes in column 1, to the right of the title button in column 0.
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(jCheckBox, gridBagConstraints);

        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }


}
