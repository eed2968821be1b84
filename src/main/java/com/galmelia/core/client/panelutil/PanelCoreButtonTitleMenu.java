/*
 * Builds a menu block: a title button carrying an image and the uppercased title at the top, with
 * a row of choice buttons below it. The constructor stores the title and image, creates the
 * gap-free flow panel, and then calls init. init lays out the title button and the panel, or a
 * blank placeholder when the title or image is null. addButton and addButtonPlacebo append to that
 * panel and return this so calls can be chained. Clicks on the title button are passed to the
 * abstract jButtonActionPerformed.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.StyleConstants;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * <b> 
 * Panel Reutilisable avec une image , un titre et une liste de bouton.
 * </b> 
 * 
 */
public abstract class PanelCoreButtonTitleMenu extends AbstractChoiceFilterMenu
{
	private String title = "";
	private JButton jButton;
	private ImageGalmelia imageGalmelia;
	private JPanel panel;

    /**
     * ***************************************************************
     * CONSTRUCTEUR
     * ***************************************************************
     */
    public PanelCoreButtonTitleMenu(String title,ImageGalmelia imageGalmelia)
    {
		this.title = title;
		this.imageGalmelia = imageGalmelia;
		setOpaque(false);
		this.setLayout(new BorderLayout());
		FlowLayout flowLayout = new FlowLayout();
		flowLayout.setHgap(0);
		flowLayout.setVgap(0);
		// The panel must exist before init runs, because init adds it to this container.
		this.panel =  new JPanel(flowLayout);
		panel.setOpaque(false);
		// init runs last because it reads title, imageGalmelia and panel.
		init();
    }
    
    /*(non-Javadoc)
	 * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#activated(boolean)
	 */
	@Override
	public void activated(boolean activated) {
		// jButton stays null when init took the placeholder branch, so enabling then does nothing.
		if (jButton != null)
		jButton.setEnabled(activated);
	}
	
	
	  
	  /*
	   * (non-Javadoc)
	   * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#getFocusableComponents()
	   */
	  @Override
	  public ArrayList<Component> getFocusableComponents()
	  {
		  return new ArrayList<Component>();
	  }

	  /*
	   * (non-Javadoc)
	   * @see com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu#reset()
	   */
	  @Override
	  public void reset()
	  {
	  }
    

    public PanelCoreButtonTitleMenu addButton(PanelCoreButtonChoiceMenu...buttons){
    	// A null varargs array is ignored; each button is appended in argument order into the flow
    	// row.
    	if (buttons != null){
    		for (PanelCoreButtonChoiceMenu panelCoreButtonChoiceMenu : buttons) {
    			this.panel.add(panelCoreButtonChoiceMenu);
			}
    	}
    	return this;
    }
    
    public PanelCoreButtonTitleMenu addButtonPlacebo(){
    	// An empty transparent panel sized like a choice button fills a slot so the row keeps its
    	// spacing.
    	JPanel placebo = new JPanel();
		PanelCoreFactory.getInstance().getStyle().setDimensionButtonChoiceMenu(placebo);
		placebo.setOpaque(false);
    	this.panel.add(placebo);
    	return this;
    }

	public JPanel getPanel() {
		return panel;
	}

	public JButton getjButton() {
		return jButton;
	}

	
	@Override
	public void init()
	{
		// Both a title and an image are needed for the button; otherwise the flow panel is never
		// added, so buttons added later are not shown.
		if (title != null && imageGalmelia != null){
			jButton = new JButton();
			initJButtonTitle(jButton, false);
			jButton.setText(title.toUpperCase());
			PanelCoreFactory.getInstance().getStyle().setDimensionButtonTitleMenu(jButton);
			PanelCoreFactory.getInstance().getStyle().setImageButton(imageGalmelia, jButton , new Dimension(StyleConstants.widthButtonTitleMenu, StyleConstants.heightImageTitleMenu), BorderLayout.CENTER, BorderLayout.NORTH);
			this.add(jButton,BorderLayout.NORTH);
			this.add(panel,BorderLayout.CENTER);
		}
		else
		{
			JPanel jPanel = new JPanel();
			jPanel.setOpaque(false);
			// The placeholder takes the title button's size so the layout keeps its height.
			PanelCoreFactory.getInstance().getStyle().setDimensionButtonTitleMenu(jPanel);
			this.add(jPanel);
		}
		
		// on ajoute un listener
		if (jButton != null)
		jButton.addActionListener(new java.awt.event.ActionListener() 
		{
			@Override
			public void actionPerformed(final ActionEvent e) 
			{
				jButtonActionPerformed(e);
			}
		});
	}
    

	public abstract void jButtonActionPerformed(ActionEvent evt);



	
}
