/*
 * Provides a file choice row: a title button that opens a file dialog, a bordered label that shows
 * the chosen file name, a reset button, and an error label below them. A click on the title button
 * runs openFile, which filters the dialog to .csv, .exl, .ofx and .qif files and starts in the
 * folder saved under the UserConfig key path.csv. When the user approves a file, openFile saves
 * the new path, shows the name, keeps the File and calls the overridable fileSelectAction hook.
 * The reset button runs reset, which clears the error, the label and the kept File.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractChoiceFilterMenu;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;

/**
 * Panel de choix d'un fichier (.csv, .exl, .ofx, .qif), avec un bouton de réinitialisation
 */
public class PanelCoreChoiceFile extends AbstractChoiceFilterMenu {


	
	/**
	 * Text of the title button and value of getTitle, assigned before init reads it.
	 */
	private String title = "";
	private boolean isObligatory = false;
	/**
	 * Picks the reduced or normal dimension set in init; the reset button gets the same size
	 * either way.
	 */
	private boolean reduct = false;
	/**
	 * Null until a file is approved in the dialog, and null again after reset; read through
	 * getFile.
	 */
	private File file;
	
	/**
	 * Creates new form PanelCoreChoiceFile
	 */
	public PanelCoreChoiceFile() {
		this("");
	}

	public PanelCoreChoiceFile(String title) {
		this(title, false, false);
	}
	
	public PanelCoreChoiceFile(String title, boolean isObligatory, boolean reduct) {
		this(title, isObligatory, reduct, null);
	}

	/**
	 * initComponents must run before init, which styles the widgets it creates. The fields must
	 * also be set first, or init would see the empty title and the normal size.
	 */
	public PanelCoreChoiceFile(String title, boolean isObligatory, boolean reduct, ImageGalmeliaCoreEnum imageGalmelia) {
		super();
		initComponents();
		this.title = title;
		this.isObligatory = isObligatory;
		this.reduct = reduct;
		
		init();
	}

	
	public JButton getjButtonTitle() {
		return jButtonTitle;
	}

	//ouvre le pannel d'ouverture de fichier
	private void openFile() {
		// open file dialog
		JFileChooser chooser = new JFileChooser( ".");
		
		// The dialog title and the approve button text come from the message bundle keys open.csv
		// and open.
		chooser.setDialogTitle(MessageFactory.getMessageService().getBundleStructure("open.csv"));
		chooser.setApproveButtonText(MessageFactory.getMessageService().getBundleStructure("open"));
		
		chooser.setFileFilter(getFileFilter());
		
		// Replaces the "." start folder with the saved path. That path names a selected file, and
		// JFileChooser uses the parent folder when given a non-directory, so the dialog reopens
		// next to the last chosen file.
		chooser.setCurrentDirectory(new File(UserConfig.getInstance().get("path.csv")));
		int returnVal = chooser.showOpenDialog(this);
		
		// Cancel or a dialog error leaves the previous file, label text and saved path unchanged.
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			
			// The path is saved before the hook runs, so it stays saved even if fileSelectAction
			// throws.
			UserConfig.getInstance().set("path.csv", chooser.getSelectedFile().getAbsolutePath());
			jLabelFileName.setText(chooser.getSelectedFile().getName());
			file = chooser.getSelectedFile();
			// Runs after file is assigned, so getFile already returns the new file inside the
			// hook.
			fileSelectAction(file);
		}
	}
	
	/**
	 * action apres clique du bouton charger et selection d'un fichier
	 * devra etre surchargee pour choisir une action a faire en fonction 
	 * du fichier choisit (exemple : charger imediatement un csv)
	 * 
	 * @param file
	 */
	public void fileSelectAction(File file) {
	
	}

	//retourne le mask des fichiers accepte
	private FileFilter getFileFilter() {
		// A new filter is built for each openFile call.
		return new FileFilter() {
			@Override
			public boolean accept(File file) {
				if (file==null || file.getAbsolutePath() == null ) {
					return false;
				}
				String fileName = file.getAbsoluteFile().getName() ;
				// Folders and names without a dot are accepted, which keeps every folder visible
				// for navigation.
				if (file.isDirectory() || !fileName.contains(".")) {
					return true;
				}
				// The extension is taken from the last dot and compared without regard to case.
				// For example, bank.export.CSV gives .CSV and is accepted, while notes.txt gives
				// .txt and is rejected.
				String fileType = fileName.substring(fileName.lastIndexOf("."), fileName.length()); 
				if (fileType.equalsIgnoreCase(".csv")) {
					return true;
				}
				if (fileType.equalsIgnoreCase(".exl")) {
					return true;
				}
				if (fileType.equalsIgnoreCase(".ofx")) {
					return true;
				}
				if (fileType.equalsIgnoreCase(".qif")) {
					return true;
				}			
				return false;
			}

			@Override
			public String getDescription() {
				// Shown in the dialog's file-type list; it names the same four extensions checked
				// above.
				return ".qif, .ofx, .csv, .exl";
			}
		};
	}
	/**
	 * reset du choix de fichier
	 */
	@Override
	public void reset() {
		resetError();
		jLabelFileName.setText("");
		// The saved folder in UserConfig is not cleared, so the next dialog still opens there.
		file = null;
	}

	public File getFile() {
		return file;
	}
	
	@Override
	public String getTitle() {
		return title;
	}
	
	@Override
	public void activated(boolean activated) {
		// The reset button is not toggled here, unlike the title button and the label.
		jLabelFileName.setEnabled(activated);
		jButtonTitle.setEnabled(activated);
	}
	
	@Override
	public void init() {
		PanelCoreFactory.getInstance().getStyle().initJPanelStage(this);

		PanelCoreFactory.getInstance().getStyle().initJLabelError(jLabelError);
		PanelCoreFactory.getInstance().getStyle().initJLabelField(jLabelFileName);
		PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonTitle);

		initJButtonTitle(jButtonTitle, isObligatory);
		initJButtonReset(jButtonReset);
		PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonReset);
		
		jButtonTitle.setText(title);
		
		
		// choix de la taille
		if (reduct) {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReduc(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducRightWithoutReset(jLabelFileName);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReducLeft(jButtonTitle);
		} else {
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceLeft(jButtonTitle);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceError(jLabelError);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoice(this);
			PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceRightWithoutReset(jLabelFileName);
		}
		// Runs after both branches, so the reset button gets the same size in reduced and normal
		// mode; initComponents gives it none.
		PanelCoreFactory.getInstance().getStyle().setDimensionPanelCoreChoiceReset(jButtonReset);
	}
	
	 @Override
	public void resetError() {
		super.resetErrors(jLabelError);
	}

	/**
	 * This method is called from within the constructor to
	 * initialize the form.
	 */
	@SuppressWarnings("unchecked")
     private void initComponents() {

         jLabelFileName = new JLabel();
         jButtonTitle = new JButton();
         jLabelError = new JLabel();
         jButtonReset = new JButton();

         // The height of 90 is 75 for the button row plus 15 for the error label, and the width of
         // 340 is 140 for the title button plus 200 for the file-name label.
         setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
         setMinimumSize(new Dimension(340, 90));
         setOpaque(false);
         setPreferredSize(new Dimension(340, 90));
         setLayout(new GridBagLayout());

         jLabelFileName.setHorizontalAlignment(SwingConstants.CENTER);
         jLabelFileName.setBorder(BorderFactory.createEtchedBorder());
         jLabelFileName.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
         jLabelFileName.setMinimumSize(new Dimension(200, 75));
         jLabelFileName.setPreferredSize(new Dimension(200, 75));
         GridBagConstraints gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 1;
         gridBagConstraints.gridy = 0;
         // Row 0 holds the title button in column 0, the file-name label in column 1 and the reset
         // button in column 2; row 1 holds the error label across all three columns.
         add(jLabelFileName, gridBagConstraints);

         jButtonTitle.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
         jButtonTitle.setMinimumSize(new Dimension(140, 75));
         jButtonTitle.setPreferredSize(new Dimension(140, 75));
         jButtonTitle.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 PanelCoreChoiceFile.this.jButtonTitleActionPerformed(evt);
             }
         });
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 0;
         add(jButtonTitle, gridBagConstraints);

         jLabelError.setHorizontalAlignment(SwingConstants.CENTER);
         jLabelError.setText("error");
         jLabelError.setMaximumSize(new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE));
         jLabelError.setMinimumSize(new Dimension(340, 15));
         jLabelError.setPreferredSize(new Dimension(340, 15));
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 0;
         gridBagConstraints.gridy = 1;
         gridBagConstraints.gridwidth = 3;
         add(jLabelError, gridBagConstraints);

         // No size or focus setting is applied here, so the button stays focusable; init sets its
         // size.
         jButtonReset.addActionListener(new ActionListener() {
             public void actionPerformed(ActionEvent evt) {
                 PanelCoreChoiceFile.this.jButtonResetActionPerformed(evt);
             }
         });
         gridBagConstraints = new GridBagConstraints();
         gridBagConstraints.gridx = 2;
         gridBagConstraints.gridy = 0;
         add(jButtonReset, gridBagConstraints);
     }

    private void jButtonTitleActionPerformed(ActionEvent evt) {
    	// The click opens the dialog directly, with no abstract hook in between.
    	openFile();
    }

    private void jButtonResetActionPerformed(ActionEvent evt) {
    	// A click on the reset button does exactly what the public reset() does.
    	reset();
    }

	@Override
	public ArrayList<Component> getFocusableComponents() {
		// Builds a new list on each call holding only the title button; the file-name label and
		// the reset button are not listed.
		ArrayList<Component> listComponent = new ArrayList<Component>();
		listComponent.add(jButtonTitle);
		return listComponent;
	}
    	
        /**
         * Created in initComponents; jLabelFileName shows only the chosen file's name, not its
         * path.
         */
        private JButton jButtonReset;
        private JButton jButtonTitle;
        private JLabel jLabelError;
        private JLabel jLabelFileName;
}
