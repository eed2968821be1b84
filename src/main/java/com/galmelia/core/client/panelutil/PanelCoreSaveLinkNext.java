/*
 * Builds a centered row of up to three controls (a save button, a link-stage combo box and a
 * next-stage button), and each one forwards its action to an AbstractPersistPanel. The constructor
 * creates the components, stores the flags and picks the save button's label and image. It then
 * calls init, which reads withLink and withNext to hide unused controls and choose button styles.
 * The owning code can make the next-stage button blink, and it can fill and read the combo box
 * through its getter.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanel;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.BlinkComponentFactory;

import java.awt.BorderLayout;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.LayoutStyle;
import javax.swing.UIManager;

public class PanelCoreSaveLinkNext extends AbstractPanel{

	/**
	 * Read by init to show or hide the combo box and next-stage button and to choose button
	 * styles, so both must be set before init runs.
	 */
	private boolean withNext, withLink;
	/**
	 * Receives all three actions; when it is null the controls still show, but clicking them does
	 * nothing.
	 */
	private AbstractPersistPanel abstractPersistPanel;

	/**
	 * forceSave only matters when neither link nor next is shown: it still gives the "sav.set"
	 * label and save image. A non-empty saveBundleTitle overrides all three flags.
	 */
	public PanelCoreSaveLinkNext(boolean withNext, boolean withLink, boolean forceSave, AbstractPersistPanel abstractPersistPanel, String saveBundleTitle){
		// Must come first, because it creates the buttons and combo box that the label code below
		// and init use.
		initComponents();
		this.abstractPersistPanel=  abstractPersistPanel;
		this.withNext= withNext;
		this.withLink= withLink;

		// a custom title leaves the button without an image
		boolean setMode= false;
		if(saveBundleTitle!=null && !saveBundleTitle.isEmpty()){
			jButtonSave.setText(MessageFactory.getMessageService().getBundleStructure(saveBundleTitle));
		}else if((withLink || withNext || forceSave )){
			jButtonSave.setText(MessageFactory.getMessageService().getBundleStructure("sav.set"));
			setMode= true;
		}else{
			jButtonSave.setText(MessageFactory.getMessageService().getBundleStructure("valid"));
			PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CHECK, jButtonSave, StyleConstants.imageSaveLinkNext, BorderLayout.CENTER, BorderLayout.WEST);
		}

		if(setMode)
			PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.SAVE, jButtonSave, StyleConstants.imageSaveLinkNext, BorderLayout.CENTER, BorderLayout.WEST);

		// The next-stage label is set even when that button stays hidden.
		jButtonNextStage.setText(MessageFactory.getMessageService().getBundleStructure("next.stage"));
		// Runs last because it reads withLink and withNext, which are assigned above.
		init();
	}

	private void initComponents() {

		jButtonSave = new JButton();
		jComboBoxLinkStage = new JComboBox();
		jButtonNextStage = new JButton();
		setOpaque(false);

		jButtonSave.setMaximumSize(new java.awt.Dimension(200, 30));
		jButtonSave.setMinimumSize(new java.awt.Dimension(200, 30));
		jButtonSave.setPreferredSize(new java.awt.Dimension(200, 30));
		jButtonSave.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonSaveActionPerformed(evt);
			}
		});

		jComboBoxLinkStage.setMaximumSize(new java.awt.Dimension(200, 30));
		jComboBoxLinkStage.setMinimumSize(new java.awt.Dimension(200, 30));
		jComboBoxLinkStage.setPreferredSize(new java.awt.Dimension(200, 30));
		jComboBoxLinkStage.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jComboBoxLinkStageActionPerformed(evt);
			}
		});

		jButtonNextStage.setMaximumSize(new java.awt.Dimension(200, 30));
		jButtonNextStage.setMinimumSize(new java.awt.Dimension(200, 30));
		jButtonNextStage.setPreferredSize(new java.awt.Dimension(200, 30));
		jButtonNextStage.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				jButtonNextStageActionPerformed(evt);
			}
		});

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Each control is fixed at 300 pixels wide, since its minimum and maximum equal its
		// preferred size. The two container gaps of at least 144 pixels stretch equally and keep
		// the row centered. GroupLayout by default gives hidden components no space, so a panel
		// showing only the save button centers that button alone.
		layout.setHorizontalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addContainerGap(144, Short.MAX_VALUE)
						.addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jComboBoxLinkStage, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(jButtonNextStage, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(144, Short.MAX_VALUE))
				);
		// Zero gaps and baseline alignment make the panel exactly as tall as its tallest control,
		// which is 30 pixels with the sizes set above.
		layout.setVerticalGroup(
				layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup()
						.addGap(0, 0, 0)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE, false)
								.addComponent(jButtonNextStage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jComboBoxLinkStage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(jButtonSave, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addGap(0, 0, 0))
				);
	}

	private void jButtonSaveActionPerformed(java.awt.event.ActionEvent evt) {

		if(abstractPersistPanel!=null){			
			abstractPersistPanel.persistEntity();
		}
	}

	/**
	 * JComboBox fires action events for selections made in code as well as by the user, so
	 * selecting in the combo programmatically also calls linkStage.
	 */
	private void jComboBoxLinkStageActionPerformed(java.awt.event.ActionEvent evt) {

		if(abstractPersistPanel!=null)
			abstractPersistPanel.linkStage(getjComboBoxLinkStage(), abstractPersistPanel.getModelLinkStage(), abstractPersistPanel.getPanelHomeEnumLinkStage());
	}

	private void jButtonNextStageActionPerformed(java.awt.event.ActionEvent evt) {

		if(abstractPersistPanel!=null){
			// Passes the persist panel's own next-stage targets back to it, with the third
			// argument left null.
			abstractPersistPanel.nextStage(abstractPersistPanel.getPanelHomeEnumNextStage(), abstractPersistPanel.getPanelHomeEnumAddSetNextStage(), null);
		}

	}

	@Override
	public void reset() {
	}

	@Override
	public String getTitle() {
		return "";
	}

	public void stopBlinkNextStage(){
		BlinkComponentFactory.getInstance().stopBlink(jButtonNextStage);
	}

	public void startBlinkNextStage(){
		// The blink colour is read from UIManager under the StyleConstants key each time blinking
		// starts.
		BlinkComponentFactory.getInstance().startBlink(jButtonNextStage, UIManager.getColor(StyleConstants.keyColorblink));
	}

	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonNextStage, jButtonSave);
		PanelCoreFactory.getInstance().getStyle().initJComboBox(jComboBoxLinkStage);

		// Visibility comes only from these two flags; forceSave never shows either control.
		jComboBoxLinkStage.setVisible(withLink);
		jButtonNextStage.setVisible(withNext);

		// When the next step is shown, that button gets the BUTTON_NEXT style and save falls back
		// to the plain BUTTON style; otherwise save takes BUTTON_SAVE.
		if(withNext){
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_NEXT,jButtonNextStage);
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON, jButtonSave);
		}else{
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON, jButtonNextStage);
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_SAVE, jButtonSave);
		}

		// Applied even when the next-stage button is hidden.
		ToolsClient.getInstance().setNextStageImage(jButtonNextStage);
	}


	// Variables declaration - do not modify
	private JButton jButtonNextStage;
	private JButton jButtonSave;
	private JComboBox jComboBoxLinkStage;
	// End of variables declaration

	public JComboBox getjComboBoxLinkStage() {
		return jComboBoxLinkStage;
	}

}
