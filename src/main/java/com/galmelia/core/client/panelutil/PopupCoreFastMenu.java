/*
 * Base for vertically stacked popup panels. The constructor calls the subclass's init before the
 * subclass's field initializers run, and show stores the invoker for prepareAndShow.
 */
package com.galmelia.core.client.panelutil;

import com.progimax.swing.JPDialogPopup;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

public abstract class PopupCoreFastMenu extends JPanel{
	private Component invoker;
	
	public PopupCoreFastMenu(){
		setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
		init();
	}

	public void show(Component invoker, int x, int y){
		this.invoker= invoker;
		prepareAndShow();
	}
	
	protected void showJPDialogPopup(){
		JPDialogPopup.showJPDialogPopup(this, invoker);
	}
	
	public abstract void init();
	
	protected abstract void prepareAndShow();
}
