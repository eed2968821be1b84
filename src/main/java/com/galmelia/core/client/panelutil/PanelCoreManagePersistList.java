/*
 * Builds a one-row toolbar for a persist list: four 30-pixel action buttons (select all, remove,
 * print, reset), then one amount button per non-blank title, all as direct children of this panel.
 * The action buttons forward to the PanelCorePersistList given at construction and skip that call
 * when it is null; reset then also calls the public no-argument hook, which does nothing here.
 * setAmount reaches the amount buttons by component index rather than through a stored list, so it
 * depends on the four action buttons being added first. Print fills a PanelCorePrint with the
 * table and the list's title, with no period, and shows it in a popup.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.JPDialogPopup;

import java.awt.GridBagConstraints;
import java.util.Arrays;

public class PanelCoreManagePersistList extends AbstractPanel {

	private boolean withRemove;
	private boolean withPrint;
	private PanelCorePersistList panelCorePersistList;
	/**
	 * Non-blank titles only; entry i labels the amount button at component index i + 4.
	 */
	private String[] titles;
	private JPTable jPTable;
	private PanelCorePrint panelCorePrint;
	
	public PanelCoreManagePersistList(PanelCorePersistList panelCorePersistList,
			boolean withRemove, boolean withPrint,
			JPTable jPTable,
			String ... titles) {
		super();
		// The buttons must exist before the fields are set; init runs last because it reads titles
		// and the flags.
		initComponents();
		// Blank titles get no button, so they are dropped here and positions follow the buttons.
		this.titles = titles == null ? null : Arrays.stream(titles).filter(t -> !t.equals("")).toArray(String[]::new);
		this.withRemove = withRemove;
		this.withPrint = withPrint;
		this.panelCorePersistList = panelCorePersistList;
		this.jPTable = jPTable;
		init();
	}
	
	// Hook called after the reset button was handled; subclasses may override it
	public void jButtonResetActionPerformed() {
		
	}

    /**
     * The add order here (remove, print, select all, reset) makes these buttons components 0 to 3,
     * whatever their gridx; setAmount relies on exactly four children coming before the amount
     * buttons.
     */
    private void initComponents() {

        jButtonRemoveSelected = new javax.swing.JButton();
        jButtonPrintSelected = new javax.swing.JButton();
        jButtonSelectedAll = new javax.swing.JButton();
        jButtonReset = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(1, 1));
        setOpaque(false);
        setPreferredSize(new java.awt.Dimension(1024, 30));
        setLayout(new java.awt.GridBagLayout());

        jButtonRemoveSelected.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveSelectedActionPerformed(evt);
            }
        });
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(jButtonRemoveSelected, gridBagConstraints);

        jButtonPrintSelected.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonPrintSelected.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonPrintSelected.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonPrintSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonPrintSelectedActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(jButtonPrintSelected, gridBagConstraints);

        jButtonSelectedAll.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonSelectedAll.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonSelectedAll.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonSelectedAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectedAllActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(jButtonSelectedAll, gridBagConstraints);

        jButtonReset.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonReset.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonReset.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonReset.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonResetActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        add(jButtonReset, gridBagConstraints);
    }

    private void jButtonRemoveSelectedActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCorePersistList != null) {
    		panelCorePersistList.confirmRemoveSelectedObject();
    	}
	}

    private void jButtonSelectedAllActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCorePersistList != null) {
    		panelCorePersistList.selectedAll();
    	}
	}

    /**
     * The hook runs after the list's own reset, and also when no persist list is set.
     */
    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCorePersistList != null) {
    		panelCorePersistList.reset();
    	}
    	jButtonResetActionPerformed();
	}

    /**
     * Needs panelCorePrint from init; the period argument is null here, and the title is empty
     * when there is no persist list.
     */
    private void jButtonPrintSelectedActionPerformed(java.awt.event.ActionEvent evt) {
    	panelCorePrint.init(jPTable,
    			panelCorePersistList != null ? panelCorePersistList.getTitle() : "",
    			null);
        JPDialogPopup.showJPDialogPopup(panelCorePrint, jButtonPrintSelected);
	}

    private javax.swing.JButton jButtonPrintSelected;
    private javax.swing.JButton jButtonRemoveSelected;
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonSelectedAll;
	
	@Override
	public void reset() {
		// Zeroes each amount button by position; titles is null only when no titles were passed.
		if (titles != null) {
			for (int i = 0 ; i < titles.length ; i++) {
				setAmount(i, 0.0);
			}
		}
	}
	
	// The first four components are the action buttons, the amount buttons follow
	public void setAmount(int position, double amount) {
		// Position maps to component index position + 4; buttons hidden by init still count, since
		// setVisible does not remove them. Example: with titles A and B, position 1 is component
		// 5. A position past the last button fails the count check and nothing changes.
		if ((position + 4) < getComponentCount()
				&& getComponent(position + 4) != null
				&& position < titles.length
				&& getComponent(position + 4) instanceof PanelCoreButtonAmountOrNumber) {
			PanelCoreButtonAmountOrNumber buttonAmount = (PanelCoreButtonAmountOrNumber)getComponent(position + 4);
			// Positions count the buttons, which are made for the non-blank titles kept in titles.
			buttonAmount.setAmount(titles[position], amount);
			buttonAmount.setEnabled(false);
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_AMOUNT_OR_NUMBER, buttonAmount);			
		}
	}

	@Override
	public String getTitle() {
		return "";
	}

	@Override
	public void init() {
		// panelCorePrint is created here, so printing works only after init.
		panelCorePrint = new PanelCorePrint(panelCorePersistList);
		PanelCoreFactory.getInstance().getStyle().initJPanelFont(this);
    	PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonPrintSelected, jButtonRemoveSelected, jButtonSelectedAll);

    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CHECK, jButtonSelectedAll, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PRINT, jButtonPrintSelected, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemoveSelected, StyleConstants.imageButtonChoice);

    	if (withRemove) {
    		jButtonRemoveSelected.setVisible(true);
    	} else {
    		jButtonRemoveSelected.setVisible(false);
    	}

    	if (withPrint) {
    		jButtonPrintSelected.setVisible(true);
    	} else {
    		jButtonPrintSelected.setVisible(false);
    	}

    	// Amount buttons start at column 4, right of the action buttons in columns 0 to 3, and
    	// each takes the next column in the same single row.
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.gridx = 4;
    	if (titles != null && titles.length > 0) {
    		for (String title : titles) {
    			if (!title.equals("")) {
        			add(new PanelCoreButtonAmountOrNumber(title, 0.0), constraints);
        			constraints.gridx++;
    			}
			}
    	}

    	// Tooltip texts come from the message bundle by key.
    	jButtonPrintSelected.setToolTipText(MessageFactory.getMessageService().getBundleStructure("print"));
    	jButtonRemoveSelected.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    	jButtonReset.setToolTipText(MessageFactory.getMessageService().getBundleStructure("reset.system"));
    	jButtonSelectedAll.setToolTipText(MessageFactory.getMessageService().getBundleStructure("selected.deselected"));

    	// Print is enabled only when there is no current user info or that info has no expire
    	// date.
    	jButtonPrintSelected.setEnabled(InfoUserServiceFactory.getInfoUserService().getCurrentInfo() == null || InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);

	}
	
}
