/*
 * Base for choice and filter menu panels. Subclasses report activation and their focusable
 * components, and style their title and reset buttons through the shared style from
 * PanelCoreFactory, with the LafConstant chosen by the button's role.
 */
package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.style.LafConstant;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JButton;

public abstract class AbstractChoiceFilterMenu extends AbstractPanel {
	
	/**
	 * Supplies the title that AbstractPanel requires, so subclasses need not.
	 */
	public String getTitle(){
		return "";
	}
	
	public abstract void activated(boolean activated);
	
	public abstract ArrayList<Component> getFocusableComponents();
	
	/**
	 * Obligatory choices get BUTTON_OBLIGATORY and all others get BUTTON_CHOICE.
	 */
	protected void initJButtonTitle(JButton jButtonTitle, boolean isObligatory) {
		if (isObligatory) {
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_OBLIGATORY, jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_CHOICE, jButtonTitle);
		}
	}

	protected void initJButtonFilterTitle(JButton jButtonTitle) {
		PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_FILTER, jButtonTitle);
	}

	protected void initJButtonReset(JButton jButtonReset) {
		PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_RESET, jButtonReset);

	}

}
