/*
 * A home-menu panel that, when built, may run a file synchronization against a URL a subclass
 * supplies, and later shows a form inside a panel that paints up to two optional images behind it.
 * The constructor only sets up the outer panel and the synchronization. The form appears once
 * init(Component[], ...) is called: it builds a PanelCorePersistLayout, wraps it in the painted
 * panel and then calls the no-argument init(). Subclasses change the images, their alignment, the
 * URL and the progress dialog by overriding the hook methods.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.JnlpSingleInstance;
import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.updater.ihm.ConfigJDialogProgressSynchronize;
import com.progimax.updater.ihm.UpdaterIhm;
import com.progimax.util.Config;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public abstract class PanelCoreMenu extends AbstractPanel {

	private PanelCorePersistLayout panelCorePersistLayout;

	private JPanel panel;
	
	/**
	 * Gap in pixels between an image and the panel edge when the image is aligned LEFT or RIGHT;
	 * CENTER ignores it.
	 */
	private final int border = 15;
	
	@Override
	public String getTitle() {
		return MessageFactory.getMessageService().getBundleStructure("home");
	}

	/**
	 * Both image hooks return null by default, and paintComponent draws nothing for a slot whose
	 * image is null.
	 */
	public ImageIcon getImage1() {
		return null;
	}

	public ImageIcon getImage2() {
		return null;
	}

	public int getSwingConstantsImage1() {
		return SwingConstants.LEFT;
	}

	public int getSwingConstantsImage2() {
		return SwingConstants.RIGHT;
	}

	public PanelCoreMenu() {
		setLayout(new BorderLayout());
		setOpaque(false);
		
		// The current working directory; its absolute path is passed to UpdaterIhm.synchronize.
		File file = new File(".");

		// synchronizeUrl is overridable and is called here from the constructor, so an override
		// runs before the subclass's own constructor body has executed.
		String url = synchronizeUrl();
		

		// Synchronization runs only when a subclass returns a non-null URL and no JNLP single
		// instance is found. The "galmelia.description" config value is appended to the URL.
		if (url != null && !isJnlpContext()) {
			UpdaterIhm.synchronize(PanelCoreFactory.getInstance().getFrameCoreSwing(), getConfigJDialogProgressSynchronize(), file.getAbsolutePath(), url + Config.getDefaultInstance().get("galmelia.description"));
		}

	}
	
	
	/**
	 * Any Throwable from the lookup, errors included, is treated as not being in a JNLP context,
	 * so a failed lookup lets synchronization go ahead.
	 */
	private boolean isJnlpContext()  {
		try {
			JnlpSingleInstance instance = JnlpSingleInstance.getInstance();
			if (instance == null) {
				return false;
			} else {
				return true;
			}
		} catch (Throwable e) {
			return false;
		}
	}


	@SuppressWarnings("serial")
	public void init(Component[] componentsAddToOrder, PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
		// Built before the painted panel below, which adds it as its only child.
		panelCorePersistLayout = new PanelCorePersistLayout(componentsAddToOrder,
				panelCoreGridBagLayouts);

		panel = new JPanel() {
			@Override
			public void paintComponent(Graphics g) {

				int widthPanel = (int) this.getSize().getWidth();
				int heightPanel = (int) this.getSize().getHeight();

				// Image 1 is drawn before image 2, so where they overlap, image 2 is on top.
				if (getImage1() != null) {
					int x = 0;
					int y = 0;
					int widthImg = getImage1().getIconWidth();
					int heightImg = getImage1().getIconHeight();
					// Vertically centered: a 400-high panel and a 100-high image give y=150; an
					// image taller than the panel gets a negative y and starts above the top edge.
					y = (heightPanel - heightImg) / 2;

					// For a 600-wide panel and a 100-wide image: CENTER gives x=250, LEFT gives
					// x=15, RIGHT gives 600-100-15=485. Any other constant leaves x=0.
					switch (getSwingConstantsImage1()) {
					case SwingConstants.CENTER:
						x = (widthPanel - widthImg) / 2;
						break;
					case SwingConstants.LEFT:
						x = border;
						break;
					case SwingConstants.RIGHT:
						x = (widthPanel - widthImg) - border;
						break;
					default:
						break;
					}

					g.drawImage(getImage1().getImage(), x, y, null);
				}

				// Uses the same placement rules as image 1, driven by getSwingConstantsImage2,
				// which defaults to RIGHT while image 1 defaults to LEFT.
				if (getImage2() != null) {
					int x = 0;
					int y = 0;
					int widthImg = getImage2().getIconWidth();
					int heightImg = getImage2().getIconHeight();
					y = (heightPanel - heightImg) / 2;

					switch (getSwingConstantsImage2()) {
					case SwingConstants.CENTER:
						x = (widthPanel - widthImg) / 2;
						break;
					case SwingConstants.LEFT:
						x = border;
						break;
					case SwingConstants.RIGHT:
						x = (widthPanel - widthImg) - border;
						break;
					default:
						break;
					}

					g.drawImage(getImage2().getImage(), x, y, null);
				}
			}
		};

		panel.setLayout(new BorderLayout());
		panel.setOpaque(false);
		
		// The form is non-opaque, so the images painted by this panel show behind it.
		panel.add(panelCorePersistLayout, BorderLayout.CENTER);
		
		this.add(panel, BorderLayout.CENTER);

		// The no-argument init() runs last, after panel and panelCorePersistLayout are set, so
		// getPanel() already returns the painted panel inside it.
		init();
	}

	/**
	 * Returns null until init(Component[], ...) has run.
	 */
	public JPanel getPanel() {
		return panel;
	}

	/**
	 * The default null return turns off the synchronization in the constructor.
	 */
	protected String synchronizeUrl() {
		return null;
	}
	
	protected ConfigJDialogProgressSynchronize getConfigJDialogProgressSynchronize() {
		// The synchronize image is requested at the same 530x230 size that is passed as the dialog
		// dimension; the progress text x (162) and y (190) go on either side of the message
		// argument.
		Dimension dimsynchro = new Dimension(530, 230);
		Dimension dimjprogress = new Dimension(200, 25);
		int xprogressText = 162;
		int yprogressText = 190;
				
		return new ConfigJDialogProgressSynchronize(PanelCoreFactory.getInstance().getStyle().getImage(ImageGalmeliaCoreEnum.SYNCHRONIZE, dimsynchro), dimsynchro, dimjprogress, xprogressText, MessageFactory.getMessageService().getBundleMessage("synchronize"), yprogressText);
	}

	public void setExpired(boolean expired, boolean buy) {
	}
}
