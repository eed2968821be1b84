/*
 * Popup that lets the user change the currency from a combo box and pick a locale from a column of
 * radio buttons, one per locale from PanelCoreFactory. Choosing a currency closes the popup and
 * saves the choice through the user service in a worker. The worker then resets the panels,
 * returns to the menu and refreshes user info. The load flag stops the combo's setup events from
 * triggering that save.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.model.ModelCurrencyType;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.JRadioButtonLocale;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.model.CurrencyType;
import com.progimax.swing.JPDialogPopup;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EmptyBorder;

public class PopupCoreLanguage extends JPanel {

	ButtonGroup buttonGroup = new ButtonGroup();
	JComboBox currency;
	/**
	 * False while the constructor fills and preselects the currency combo, whose programmatic
	 * changes also fire action events; set to true afterwards, so only later selections are saved.
	 */
	boolean load= false;
	
	public PopupCoreLanguage() {
		load= false;
		Locale[] locales = PanelCoreFactory.getInstance().getLocales();
		setLayout(new BorderLayout());

		currency= new JComboBox();
		currency.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				if(load){
					// The popup is closed before the worker starts, so it does not wait on the
					// save.
					JPDialogPopup.disposeJPDialogPopup();
					new GalmeliaSwingWorker() {
						@Override
						protected Object doInBackground() throws Exception {
							UserFactory.getUserService().setCurrencyType(getCurrencyType());
							return null;
						}
						@Override
						protected void done() {
							PanelCoreFactory.getInstance().resetGalmeliaPanels();
							PanelCoreFactory.getInstance().returnToMenu(); 
							InfoUserServiceFactory.getInfoUserService().executeRefresh();
						}
					}.execute();
				}
			}
		});
		ModelCurrencyType.getInstance().setComboBox(currency);
		// Preselects the user's current currency; because load is still false, this fires no save.
		currency.setSelectedItem(ModelCurrencyType.getInstance().getString(InfoUserServiceFactory.getInfoUserService().getCurrencyType()));
		JPanel currencyPanel= new JPanel(new BorderLayout());
		currencyPanel.setBorder(new EmptyBorder(new Insets(5, 5, 10, 5)));
		currencyPanel.setBounds(0, 5, 0, 20);
		currencyPanel.setOpaque(false);
		currencyPanel.add(new JLabel(MessageFactory.getMessageService().getBundleStructure("currency")),BorderLayout.WEST);
		currencyPanel.add(currency,BorderLayout.CENTER);
		add(currencyPanel, BorderLayout.NORTH);
				
		JPanel centerPanel= new JPanel(new FlowLayout(FlowLayout.CENTER));
		JPanel langPanel= new JPanel();
		// Starts with one column and zero rows, then gains one row per locale, so the buttons
		// stack in a single column. With no locales the panel stays empty.
		GridLayout gridLayout= new GridLayout();
		gridLayout.setColumns(1);
		gridLayout.setRows(0);
		langPanel.setLayout(gridLayout);
		langPanel.setOpaque(false);
		for (Locale locale : locales) {
			gridLayout.setRows(gridLayout.getRows()+1);
			langPanel.add(createJRadioButton(locale));
		}
		centerPanel.add(langPanel);
		add(centerPanel,BorderLayout.CENTER);
		load= true;
	}

	public void show(Component invoker, int x, int y) {
		JPDialogPopup.showJPDialogPopup(this, invoker);
	}

	private JRadioButton createJRadioButton(Locale locale) {
		JRadioButtonLocale jRadioButton = new JRadioButtonLocale(locale);
		// The shared group keeps at most one locale selected.
		buttonGroup.add(jRadioButton);
		return jRadioButton;
	}

	
	/**
	 * Maps the selected label back to its CurrencyType; EURO is returned only when the combo was
	 * never created.
	 */
	private CurrencyType getCurrencyType(){
		if(currency!=null)
			return ModelCurrencyType.getInstance().getEnum(currency.getSelectedItem());
		return CurrencyType.EURO;
	}

}
