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
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <b> 
 * Cette classe permet d'afficher une donnée via un combobox<br/>
 * Type principal du panel:
 * - <i>Liste</i>
 * </b> 
 */
public class PanelCoreChoiceComboBox extends AbstractChoiceFilterMenu 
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

	
	
	/*
	 * Composant du panel
	 *  - Boutons titre et reset
	 *  - ComboBox
	 *  - Jlabel erreur
	 */
	private JButton jButtonReset;
	private JButton jButtonTitle;
	private JComboBox jComboBox;
	private JLabel jLabelError;

	/**
	 * Holds the combo box in its centre and the reset button on its east side; together they fill
	 * column 1 of the grid.
	 */
	private JPanel jPanelText;

	
    /**
     * ************************************************************
     * CONSTRUCTEURS
     * ************************************************************
     */
	
    /**
     * Création du panel 
     */
    public PanelCoreChoiceComboBox()
    {
    	this("",false);
    }

    /** 
     * Création du panel 
     * @param title titre du bouton
     */
    public PanelCoreChoiceComboBox(String title)
    {
		this(title,false);
    }

    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     */
    public PanelCoreChoiceComboBox(String title, boolean isObligatory)
    {
		// The panel is neither reduced nor editable.
		this(title, isObligatory,false,false);
    }


    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param reduct utilise les dimensions réduites
     */
    public PanelCoreChoiceComboBox(String title, boolean isObligatory, boolean reduct)
    {
    	this(title, isObligatory, reduct,false);
    }
    
    /** 
     * Création du panel 
     * @param title titre du bouton
     * @param isObligatory affiche le caractères *
     * @param reduct utilise les dimensions réduites
     * @param editable rend la liste éditable et affiche le bouton reset
     */
    public PanelCoreChoiceComboBox(String title, boolean isObligatory, boolean reduct, boolean editable)
    {
    	// initComponents must run before init() styles the components, and title, isObligatory and
    	// reduct must be set before init() reads them.
    	initComponents();
    	this.title = title;
    	this.isObligatory = isObligatory;
    	this.reduct = reduct;
		init();
		// Editability is applied after init(), which does not touch it. The reset button is only
		// visible on an editable list.
		jButtonReset.setVisible(editable);
		jComboBox.setEditable(editable);
    }
    
    /*
     * (non-Javadoc)
     * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#reset()
     */
	@Override
	public void reset() 
	{
		resetError();
		// Clears the error text first, then resets the list through the parent class.
		super.resetJComboBox(jComboBox);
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

	/*(non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#activated(boolean)
	 */
	@Override
	public void activated(boolean activated) 
	{
		// Only the list is toggled. The reset button keeps its state, and the title button stays
		// disabled.
		jComboBox.setEnabled(activated);
	}
	
	@Override
	public void init()
	{
		//Style
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this,jPanelText);
		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBox);
		
		//Init des bouton
		initJButtonTitle(jButtonTitle, isObligatory);
		initJButtonReset(jButtonReset);
		
		//Init du texte
		jButtonTitle.setText(title);
		// Because the title button is disabled, jButtonTitleActionPerformed() is only reached if a
		// caller re-enables it.
		jButtonTitle.setEnabled(false);
		//Image du bouton reset
        PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);

		//Init visable des bouton
		activated(true);
		
		// The reduced branch sizes the combo box with its without-reset variant. In both branches
		// the reset button gets its own size after the branch.
		if (reduct){
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(jComboBox);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReductRight(jPanelText);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(jComboBox);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRight(jPanelText);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
		}
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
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
	 * @return the jComboBox
	 */
	public JComboBox getjComboBox() {
		return jComboBox;
	}

	/**
	 * @param jComboBox the jComboBox to set
	 */
	public void setjComboBox(JComboBox jComboBox) {
		this.jComboBox = jComboBox;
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
		  ArrayList<Component> listComponent = new ArrayList<Component>();
		  // This is checked at call time. An editable list hands out its editor component, so
		  // focus lands on the text field; otherwise the combo box itself is returned.
		  if (jComboBox.isEditable()){
			  listComponent.add(jComboBox.getEditor().getEditorComponent());
		  } else {
			  listComponent.add(jComboBox);
		  }
		  return listComponent;
	  }
	  
	  /**
	   * Removes every item, not just the selection. The reset button calls it, so subclasses can
	   * override it to change what that button does.
	   */
	  protected void resetCombobox() 
	  {
		  jComboBox.removeAllItems();
	  }
    

	  /*
	   * 
      * *************************************************************
      * METHODES LIEES AUX BUTTONS
      * *************************************************************
	   */

	  /**
	   * <b>Lors de l'action jButtonTitle</b><br/>
	   * Quand clique sur le jbutton on call la méthode. 
	   */
	  public void jButtonTitleActionPerformed() 
	  {
	  }

	/**
	 * @return the jButtonTitle
	 */
	public JButton getjButtonTitle() {
		return jButtonTitle;
	}
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        jLabelError = new JLabel();
        jPanelText = new JPanel();
        jComboBox = new JComboBox<>();
        jButtonReset = new JButton();
        jButtonTitle = new JButton();

        // The panel is 340 px wide: the 140 px title button plus the 200 px text panel, which is
        // itself 170 px of list plus a 30 px reset button.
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
        // The error label spans both columns, under the title button and the list.
        gridBagConstraints.gridwidth = 2;
        add(jLabelError, gridBagConstraints);

        jPanelText.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jPanelText.setMinimumSize(new Dimension(200, 30));
        jPanelText.setOpaque(false);
        jPanelText.setPreferredSize(new Dimension(200, 30));
        jPanelText.setLayout(new BorderLayout());

        jComboBox.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jComboBox.setMinimumSize(new Dimension(170, 30));
        jComboBox.setPreferredSize(new Dimension(170, 30));
        jPanelText.add(jComboBox, BorderLayout.CENTER);

        jButtonReset.setMaximumSize(new Dimension(30, 30));
        jButtonReset.setMinimumSize(new Dimension(30, 30));
        jButtonReset.setPreferredSize(new Dimension(30, 30));
        // Clicks on the reset button empty the list through resetCombobox().
        jButtonReset.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });
        jPanelText.add(jButtonReset, BorderLayout.EAST);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        add(jPanelText, gridBagConstraints);

        // This is placeholder text; init() replaces it with the title.
        jButtonTitle.setText("jButton1");
        jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
        jButtonTitle.setMinimumSize(new Dimension(140, 30));
        jButtonTitle.setPreferredSize(new Dimension(140, 30));
        jButtonTitle.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jButtonTitleActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jButtonTitle, gridBagConstraints);
    }

    private void jButtonResetActionPerformed(ActionEvent evt) {
        resetCombobox();
    }

    /**
     * Drops the event and calls the public no-argument hook, which subclasses override.
     */
    private void jButtonTitleActionPerformed(ActionEvent evt) {
        jButtonTitleActionPerformed();
    }
}
