/*
 * Help panel that shows HTML text in a read-only pane, under a row of buttons for closing and for
 * opening two PDF documents in the system browser. The text starts empty and is replaced whenever
 * setInputStream reads a new stream. Each download button is disabled when its document name in
 * the bundle is blank, and each is added only if its visibility method returns true. Every time
 * the panel's showing state changes, both download buttons start or stop blinking according to the
 * factory's blinkHelpButton flag.
 */
package com.galmelia.core.client.util;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.BlinkComponentFactory;
import com.progimax.util.Config;
import com.progimax.util.FileUtil;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeListener;
import javax.swing.text.Caret;
import javax.swing.text.JTextComponent;

public class PanelCoreHelp extends AbstractPanel {

	private JTextPane		textPane;
	private JScrollPane		jScrollPane;
	private JButton			cardGalmelia			= null;
	private JButton			close				= null;
	private JButton			manualGalmelia		= null;
	/**
	 * Starts empty, so the pane is blank until setInputStream succeeds.
	 */
	private String			html				= "";

	public PanelCoreHelp() {
		setOpaque(false);
		setLayout(new BorderLayout());
		jScrollPane = new JScrollPane();
		textPane = new JTextPane();
		// Every method of this caret does nothing or returns a fixed value, with dot and mark
		// pinned at 0 and selection never visible, so no caret is painted and the text cannot be
		// visibly selected.
		textPane.setCaret(new Caret() {
			public void install(JTextComponent c) {
			}

			public void deinstall(JTextComponent c) {
			}

			public void paint(Graphics g) {
			}

			public void addChangeListener(ChangeListener l) {
			}

			public void removeChangeListener(ChangeListener l) {
			}

			public boolean isVisible() {
				return false;
			}

			public void setVisible(boolean v) {
			}

			public boolean isSelectionVisible() {
				return false;
			}

			public void setSelectionVisible(boolean v) {
			}

			public void setMagicCaretPosition(Point p) {
			}

			public Point getMagicCaretPosition() {
				return new Point(0, 0);
			}

			public void setBlinkRate(int rate) {
			}

			public int getBlinkRate() {
				return 10000;
			}

			public int getDot() {
				return 0;
			}

			public int getMark() {
				return 0;
			}

			public void setDot(int dot) {
			}

			public void moveDot(int dot) {
			}
		});
		// The content type must be set before setText so the string is parsed as HTML and not
		// shown as plain text.
		textPane.setContentType("text/html");
		textPane.setText(html);
		jScrollPane.setPreferredSize(StyleConstants.textPaneHelp);
		jScrollPane.setPreferredSize(StyleConstants.textPaneHelp);
		jScrollPane.setViewportView(textPane);
		// Both the scroll pane and the text pane are made non-opaque, matching the panel itself.
		jScrollPane.setOpaque(false);
		textPane.setOpaque(false);
		textPane.setEditable(false);
		JPanel panelDownload = new JPanel(new FlowLayout());
		cardGalmelia = new JButton(MessageFactory.getMessageService().getBundleStructure("download.card"));
		close = new JButton(MessageFactory.getMessageService().getBundleStructure("exited"));
		manualGalmelia = new JButton(MessageFactory.getMessageService().getBundleStructure("download.manual"));
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				PanelCoreFactory.getInstance().getPanel().showPrecedingPanel();
			}
		});
		cardGalmelia.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				download(MessageFactory.getMessageService().getBundleStructure("galmelia.card"));
			}
		});
		manualGalmelia.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				download(MessageFactory.getMessageService().getBundleStructure("galmelia.manuel"));
			}
		});
		cardGalmelia.setPreferredSize(StyleConstants.buttonHelp);
		manualGalmelia.setPreferredSize(StyleConstants.buttonHelp);
		// Close keeps its natural width but takes the manual button's height, which comes from
		// StyleConstants.buttonHelp, so all three buttons line up.
		close.setPreferredSize(new Dimension((int) close.getPreferredSize().getWidth(), (int) manualGalmelia.getPreferredSize().getHeight()));
		// A name that is empty or only whitespace disables the button, but it is still added,
		// since only manuelVisible and cardVisible decide that.
		if (MessageFactory.getMessageService().getBundleStructure("galmelia.manuel").trim().equals("")) {
			manualGalmelia.setEnabled(false);
		}
		if (MessageFactory.getMessageService().getBundleStructure("galmelia.card").trim().equals("")) {
			cardGalmelia.setEnabled(false);
		}
		// In the flow layout this gives the order card, close, manual from left to right.
		if (cardVisible()) {
			panelDownload.add(cardGalmelia);
		}
		panelDownload.add(close);
		if (manuelVisible()) {
			panelDownload.add(manualGalmelia);
		}
		add(panelDownload, BorderLayout.NORTH);
		add(jScrollPane, BorderLayout.CENTER);
	}

	@Override
	public void setPanelShowing(boolean showing) {
		super.setPanelShowing(showing);
		// The factory flag decides, not the showing argument, so hiding the panel can also start
		// the blinking.
		if (PanelCoreFactory.getInstance().blinkHelpButton()) {
			startBlinkHelp();
		} else {
			stopBlinkHelp();
		}
	}

	public void stopBlinkHelp() {
		// Only the two download buttons blink; close never does.
		BlinkComponentFactory.getInstance().stopBlink(manualGalmelia);
		BlinkComponentFactory.getInstance().stopBlink(cardGalmelia);
	}

	public void startBlinkHelp() {
		// The blink colour is looked up in UIManager under StyleConstants.keyColorblink on each
		// start.
		BlinkComponentFactory.getInstance().startBlink(manualGalmelia, UIManager.getColor(StyleConstants.keyColorblink));
		BlinkComponentFactory.getInstance().startBlink(cardGalmelia, UIManager.getColor(StyleConstants.keyColorblink));
	}

	private void download(String pdfName) {
		// When browsing is unsupported the click does nothing and nothing is shown or logged.
		if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
			try {
				// Built as galmelia.url + "/pdf/" + name + "-" + language + ".pdf". For example,
				// name "guide" with language "en" gives <base>/pdf/guide-en.pdf. Characters
				// invalid in a URI raise URISyntaxException, which is only logged.
				Desktop.getDesktop().browse(new URI(Config.getDefaultInstance().get("galmelia.url") + "/pdf/" + pdfName + "-" + Locale.getDefault().getLanguage() + ".pdf"));
			} catch (IOException ex) {
				// Failures to launch the browser are only logged, not shown to the user.
				Logger.getLogger(PanelCoreHelp.class.getName()).log(Level.SEVERE, null, ex);
			} catch (URISyntaxException ex) {
				Logger.getLogger(PanelCoreHelp.class.getName()).log(Level.SEVERE, null, ex);
			}
		}
	}

	public void setInputStream(InputStream inputStream) {
		try {
			// html is assigned only when the read succeeds, so on an IOException the previous text
			// is shown again.
			html = FileUtil.convertStreamToString(inputStream);
		} catch (IOException ex) {
			Logger.getLogger(PanelCoreHelp.class.getName()).log(Level.SEVERE, null, ex);
		}
		textPane.setText(html);
	}

	@Override
	public void reset() {

	}

	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("help");
	}

	@Override
	public PanelCoreInterfaceEnum getFirstLink() {
		return PanelCoreEnum.PanelMenu;
	}

	/**
	 * Both methods return true, so all three buttons are added; a subclass can override them to
	 * leave a download button out.
	 */
	public boolean manuelVisible() {
		return true;
	}

	public boolean cardVisible() {
		return true;
	}

	@Override
	public void init() {

	}
}
