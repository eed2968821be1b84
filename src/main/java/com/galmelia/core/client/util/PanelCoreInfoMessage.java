package com.galmelia.core.client.util;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Information panel showing an HTML page and a button that opens the target panel. The title is
 * shown in the message bar through getTitle.
 */
public class PanelCoreInfoMessage extends AbstractPanel {

	private final String	title;

	/**
	 * A null stream leaves the page empty. options is true for the options page and false for the
	 * buy page, which also pays the offer proposed by default in one click (PanelCoreExternPaypal).
	 */
	public PanelCoreInfoMessage(InputStream inputStream, String title, String accessText, boolean options,
			final PanelCoreEnum target) {
		this.title = title;
		setOpaque(false);
		setLayout(new BorderLayout());
		JTextPane textPane = new JTextPane();
		textPane.setContentType("text/html");
		if (inputStream != null) {
			try {
				textPane.setText(FileUtil.convertStreamToString(inputStream));
			} catch (IOException ex) {
				Logger.getLogger(PanelCoreInfoMessage.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
		textPane.setEditable(false);
		textPane.setOpaque(false);
		JScrollPane jScrollPane = new JScrollPane(textPane);
		jScrollPane.setPreferredSize(StyleConstants.textPaneHelp);
		jScrollPane.setOpaque(false);
		jScrollPane.getViewport().setOpaque(false);
		JButton access = new JButton(accessText);
		access.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().getPanel().addPanel(target);
			}
		});
		JPanel panelAccess = new JPanel(new FlowLayout());
		panelAccess.setOpaque(false);
		panelAccess.add(access);
		if (!options) {
			JButton pay = new JButton(MessageFactory.getMessageService().getBundleStructure("go.to.payPal"));
			pay.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					PanelCoreFactory.getInstance().getPanel().addPanel(PanelCoreEnum.PanelCoreExternPaypal);
				}
			});
			panelAccess.add(pay);
		}
		add(panelAccess, BorderLayout.NORTH);
		add(jScrollPane, BorderLayout.CENTER);
	}

	@Override
	public void reset() {

	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	@Override
	public void init() {

	}
}
