/*
 * Shows a photo the user picks from disk, or a default image when there is none, next to a title
 * button and a reset button. Clicking the title button opens a file chooser, and the chosen file
 * is scaled to the photo label and shown. The imageReset flag records whether a user image is on
 * screen. reset sets the flag back; it is called by the reset button, by setIcon(null), and by
 * setImageGalmelia when no user image is shown. While the flag is set, getIcon returns null, so
 * callers only see an image the user chose or one passed to setIcon.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmelia;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.tools.ToolsCommon;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

public class PanelCoreChoiceImage extends AbstractChoiceFilterMenu {

	private String title = "";

	private boolean isObligatory = false;

	/**
	 * When true, init applies the reduced set of dimensions to the panel, photo label, error label
	 * and title button.
	 */
	private boolean reduct = false;

	/**
	 * Default image that reset draws into the photo label; when null, reset leaves the label with
	 * no icon.
	 */
	private ImageGalmelia imageGalmelia;

	/**
	 * True while the label shows the default image (or no icon) rather than one chosen in
	 * openPhoto or passed to setIcon. getIcon returns null in this state.
	 */
	private boolean imageReset = true;

	/**
	 * Creates new form PanelCoreChoiceImage
	 */
	public PanelCoreChoiceImage() {
		this("", false, false);
	}

	public PanelCoreChoiceImage(String title) {
		this(title, false, false);
	}

	public PanelCoreChoiceImage(String title, boolean isObligatory, boolean reduct) {
		this(title, isObligatory, reduct, null);
	}

	public PanelCoreChoiceImage(String title, boolean isObligatory, boolean reduct, ImageGalmelia imageGalmelia) {
		// Components must exist before init styles and sizes them. The fields must be set before
		// init is called because init reads title, isObligatory and reduct.
		initComponents();
		this.title = title;
		this.isObligatory = isObligatory;
		this.reduct = reduct;
		this.imageGalmelia = imageGalmelia;
		init();
	}

	/**
	 * @return the imageGalmelia
	 */
	public ImageGalmelia getImageGalmelia() {
		return imageGalmelia;
	}

	/**
	 * @param imageGalmelia the imageGalmelia to set
	 */
	public void setImageGalmelia(ImageGalmelia imageGalmelia) {
		this.imageGalmelia = imageGalmelia;
		// The new default image is only drawn if no user image is displayed, so a photo the user
		// picked survives a change of default.
		if (imageReset) {
			reset();
		}
	}

	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	private void openPhoto() {
		JFileChooser chooser = new JFileChooser(".");
		chooser.setDialogTitle(MessageFactory.getMessageService().getBundleStructure("open.photo"));
		chooser.setApproveButtonText(MessageFactory.getMessageService().getBundleStructure("open"));
		chooser.setFileFilter(getFileFilter());
		// Starts in the path saved by the last accepted choice. That key stores the full path of
		// the chosen file, and JFileChooser uses the parent of a non-directory file as its current
		// folder.
		chooser.setCurrentDirectory(new File(UserConfig.getInstance().get("path.photo")));
		if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
			UserConfig.getInstance().set("path.photo", chooser.getSelectedFile().getAbsolutePath());
			// Scales the chosen file to the label's current size. Clearing imageReset makes
			// getIcon return this icon and stops setImageGalmelia from overwriting it.
			jLabelPhoto.setIcon(ToolsCommon.getInstance().getImage(chooser.getSelectedFile(), jLabelPhoto.getSize()));
			imageReset = false;
		}
	}

	private FileFilter getFileFilter() {
		// Accepts every file and gives an empty description, so the chooser does not restrict
		// which files can be picked.
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				return true;
			}

			@Override
			public String getDescription() {
				return "";
			}
		};
	}

	/**
	 * Clears the error text and shows the default image, or no icon when imageGalmelia is null. This
	 * also marks the panel as having no user image.
	 */
	@Override
	public void reset() {
		resetError();
		jLabelPhoto.setText("");
		if (imageGalmelia != null) {
			// Draws the default image at the label's preferred size, which is 200x75 unless the
			// style calls in init change it.
			PanelCoreFactory.getInstance().getStyle().setImageLabel(imageGalmelia, jLabelPhoto, jLabelPhoto.getPreferredSize());
		} else {
			jLabelPhoto.setIcon(null);
		}
		// Set after either branch, so getIcon reports null even when a default image is visible.
		imageReset = true;
	}

	@Override
	public String getTitle() {
		return title;
	}

	@Override
	public void activated(boolean activated) {
		// Only enables or disables the controls. The displayed image and the imageReset flag are
		// left unchanged.
		jLabelPhoto.setEnabled(activated);
		jButtonTitle.setEnabled(activated);
		jButtonReset.setEnabled(activated);
	}

	@Override
	public void init() {
		// initialise style des composants
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);
		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelPhoto);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);
		// The obligatory flag is handed to the shared title-button setup from the base class.
		initJButtonTitle(jButtonTitle, isObligatory);
		initJButtonReset(jButtonReset);
		// initialise image des boutons
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
		// initialise le nom du panel
		jButtonTitle.setText(title);
		// initialise dimensions
		if (reduct) {
			// Reduced layout. The photo label uses the "RightWithoutReset" size in both branches;
			// only the reset button's size is shared by both modes.
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReducRightWithoutReset(jLabelPhoto);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReducLeft(jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLarge(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeRightWithoutReset(jLabelPhoto);
		}
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLargeReset(jButtonReset);
	}

	@Override
	public void resetError() {
		super.resetErrors(jLabelError);
	}

	/**
	 * @return the icon
	 */
	public Icon getIcon() {
		// Hides the default image from callers. For example, right after construction or after the
		// reset button, this returns null even if imageGalmelia is drawn.
		if (imageReset) {
			return null;
		}
		return jLabelPhoto.getIcon();
	}

	/**
	 * @param icon the icon to set
	 */
	public void setIcon(Icon icon) {
		// A null icon behaves like the reset button: the error is cleared and the default image is
		// restored, instead of leaving the label empty.
		if (icon == null) {
			reset();
		} else {
			imageReset = false;
			jLabelPhoto.setIcon(icon);
		}
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">                          
	private void initComponents() {

		jLabelPhoto = new JLabel();
		jButtonTitle = new JButton();
		jLabelError = new JLabel();
		jButtonReset = new JButton();

		// Grid layout: title button in column 0, photo in column 1 and reset button in column 2 on
		// row 0; the error label fills row 1 across all three columns.
		setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		setMinimumSize(new Dimension(340, 90));
		setOpaque(false);
		setPreferredSize(new Dimension(340, 90));
		setLayout(new GridBagLayout());

		jLabelPhoto.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelPhoto.setBorder(BorderFactory.createEtchedBorder());
		jLabelPhoto.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jLabelPhoto.setMinimumSize(new Dimension(200, 75));
		jLabelPhoto.setPreferredSize(new Dimension(200, 75));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		add(jLabelPhoto, gridBagConstraints);

		jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jButtonTitle.setMinimumSize(new Dimension(140, 75));
		jButtonTitle.setPreferredSize(new Dimension(140, 75));
		jButtonTitle.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonTitleActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		add(jButtonTitle, gridBagConstraints);

		jLabelError.setHorizontalAlignment(SwingConstants.CENTER);
		jLabelError.setText("error"); // NOI18N
		jLabelError.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
		jLabelError.setMinimumSize(new Dimension(340, 15));
		jLabelError.setPreferredSize(new Dimension(340, 15));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridwidth = 3;
		add(jLabelError, gridBagConstraints);

		jButtonReset.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButtonResetActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		add(jButtonReset, gridBagConstraints);
	}// </editor-fold>                        

	/**
	 * The title button is the only way to open the file chooser.
	 */
	private void jButtonTitleActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButtonTitleActionPerformed
		openPhoto();
	}// GEN-LAST:event_jButtonTitleActionPerformed

	private void jButtonResetActionPerformed(ActionEvent evt) {// GEN-FIRST:event_jButtonResetActionPerformed
		reset();
	}// GEN-LAST:event_jButtonResetActionPerformed

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JButton jButtonReset;
	private JButton jButtonTitle;
	private JLabel jLabelError;
	private JLabel jLabelPhoto;

	// End of variables declaration//GEN-END:variables

	@Override
	public ArrayList<Component> getFocusableComponents() {
		// Only the title button is returned; the photo label and reset button are not listed.
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jButtonTitle);
		return listComponent;
	}

}
