/*
 * Fills the logo button's fast menu with four buttons in a fixed order. Each button is wrapped so
 * the open popup closes before the given action runs. The actions return to the menu, open a VAT
 * calculator dialog over the frame, or add the colour chooser or the issue panel to the root
 * panel. prepareAndShow only shows the popup, because init has already added the buttons.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.panelutil.calculator.DialogCalculatorVatImpl;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.JPDialogPopup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * The fast menu of the logo button: home, VAT calculator, colour chooser, report an issue.
 */
public class PopupCoreFastMenuImpl extends PopupCoreFastMenu {

	/**
	 * Called from the parent constructor, so it uses no field.
	 */
	@Override
	public void init() {
		// Buttons appear in the order they are added: home, calculator, colour chooser, issue.
		add(createButton("home", ImageGalmeliaCoreEnum.HOME, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().returnToMenu();
			}
		}));
		// A new calculator dialog is built on each click, owned by the factory's frame.
		add(createButton("calculator.vat", ImageGalmeliaCoreEnum.POURCENT, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Nothing to fill: the result is only read.
				new DialogCalculatorVatImpl(PanelCoreFactory.getInstance().getFrameCoreSwing(), true, new JTextField());
			}
		}));
		add(createButton("color.chooser", ImageGalmeliaCoreEnum.SET, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCollorChooser);
			}
		}));
		add(createButton("redmine.title", ImageGalmeliaCoreEnum.HELP_2, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelRedmineIssue);
			}
		}));
	}

	/**
	 * The popup closes before the action runs.
	 */
	private JButton createButton(String key, ImageGalmelia image, final ActionListener action) {
		JButton jButton = new JButton(MessageFactory.getMessageService().getBundleStructure(key));
		jButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This wrapper runs on every click of any of the four buttons, so none of the
				// actions has to close the popup itself.
				JPDialogPopup.disposeJPDialogPopup();
				action.actionPerformed(e);
			}
		});
		// The action button style is applied first, then the image is set with
		// StyleConstants.imageButtonChoice.
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButton);
		PanelCoreFactory.getInstance().getStyle().setImageButton(image, jButton, StyleConstants.imageButtonChoice);
		return jButton;
	}

	@Override
	protected void prepareAndShow() {
		// The buttons were already added by init, so showing the popup is all that is left.
		showJPDialogPopup();
	}
}
