/*
 * Shows one language choice as a styled radio button with that locale's flag images and display
 * name. A click closes any open popup, saves the locale for the user in a background task, and
 * then, on completion, makes it the default locale, resets all panels, returns to the menu,
 * announces the change and refreshes the user info.
 */
package com.galmelia.core.client.util;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.JPDialogPopup;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JRadioButton;

public class JRadioButtonLocale extends JRadioButton {

	private Locale	locale;

	public JRadioButtonLocale(Locale locale) {
		this.locale = locale;
		setMargin(new Insets(0, 5, 0, 5));
		setText(locale.getDisplayLanguage());
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				JPDialogPopup.disposeJPDialogPopup();
				// The service call runs off the event thread, and done runs on it afterwards; done
				// does not call getSafe, so a failure in setLocale does not stop the local
				// language switch.
				new GalmeliaSwingWorker() {
					protected Object doInBackground() throws Exception {
						UserFactory.getUserService().setLocale(JRadioButtonLocale.this.locale);
						return null;
					}

					protected void done() {
						// The default locale is set first, so the panel reset and the message
						// after it see the new language through Locale.getDefault.
						Locale.setDefault(JRadioButtonLocale.this.locale);
						PanelCoreFactory.getInstance().resetGalmeliaPanels();
						PanelCoreFactory.getInstance().returnToMenu();
						MessageFactory.getMessageService().showMessage("load.language");
						InfoUserServiceFactory.getInfoUserService().executeRefresh();
					}
				}.execute();
			}
		});
		// Only the language is compared, so a default of en_US preselects a button built for
		// en_GB.
		if (Locale.getDefault().getLanguage().equals(locale.getLanguage())) {
			setSelected(true);
		}
		PanelCoreFactory.getInstance().getStyle().setImageRadio(ToolsClient.getInstance().getLocaleImage(locale, true), ToolsClient.getInstance().getLocaleImage(locale, false), this,
				new Dimension(100, 20));
		PanelCoreFactory.getInstance().getStyle().initJRadioButton(this);
	}
}
