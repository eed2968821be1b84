/*
 * Builds a toolbar for a follow list: four 30-pixel action buttons (select all, remove, print,
 * reset) in one inner panel, then one amount-or-number button per non-blank title, spread over
 * nbLign rows. The action buttons forward to the PanelCoreFollow given at construction and do
 * nothing when it is null. Print fills a PanelCorePrint with the table, the follow's title and its
 * period for the interface enum, then shows it in a popup. Callers push figures through setAmount
 * and setNumber by position, which is both the index into the filtered titles and the index into
 * the button list that init builds.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.authentificator.InfoUserServiceFactory;
import com.galmelia.core.client.style.ImageGalmeliaCoreEnum;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.message.MessageFactory;
import com.progimax.swing.JPDialogPopup;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JPanel;

public class PanelCoreManageFollowList extends AbstractPanel {

	private boolean withRemove;
	private boolean withPrint;
	private PanelCoreFollow panelCoreFollow;
	/**
	 * Non-blank titles only; entry i labels button i in listPanelCoreButtonAmountOrNumber, so the
	 * array and the list share one position space.
	 */
	private String[] titles;
	/**
	 * Number of rows the amount buttons are spread over; it also sets the preferred height at 30
	 * pixels per row, and it must not be 0.
	 */
	private int nbLign;
	private JPTable jPTable;
	private PanelCorePrint panelCorePrint;
	private PanelCoreInterfaceEnum panelCoreInterfaceEnum;
	/**
	 * Created by init in title order; setAmount and setNumber index into it and ignore positions
	 * at or past its size.
	 */
	private List<PanelCoreButtonAmountOrNumber> listPanelCoreButtonAmountOrNumber;
	
	
	
	public PanelCoreManageFollowList(PanelCoreFollow panelCoreFollow,
			boolean withRemove, boolean withPrint,
			JPTable jPTable,
			PanelCoreInterfaceEnum panelCoreInterfaceEnum,
			int nbLign,
			String ... titles) {
		super();
		// The buttons must exist before the fields are set, and init must run last because it
		// reads titles, nbLign and the flags assigned below.
		initComponents();		
		this.panelCoreInterfaceEnum = panelCoreInterfaceEnum;
		// Blank titles get no button, so they are dropped here and positions follow the buttons.
		this.titles = titles == null ? null : Arrays.stream(titles).filter(t -> !t.equals("")).toArray(String[]::new);
		this.withRemove = withRemove;
		this.withPrint = withPrint;
		this.panelCoreFollow = panelCoreFollow;
		this.jPTable = jPTable;
		this.nbLign = nbLign;
		init();
	}
	
	private JPanel jPanelEdit;
    private javax.swing.JButton jButtonReset;
    private javax.swing.JButton jButtonSelectedAll;
    private javax.swing.JButton jButtonPrintSelected;
    private javax.swing.JButton jButtonRemoveSelected;

    /**
     * Creates the four action buttons at a fixed 30x30 size and places them in jPanelEdit by
     * gridx: select all 0, remove 1, print 2, reset 3, each with 5-pixel side insets; each
     * listener forwards to a private handler.
     */
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jPanelEdit = new javax.swing.JPanel();
        jButtonReset = new javax.swing.JButton();
        jButtonSelectedAll = new javax.swing.JButton();
        jButtonPrintSelected = new javax.swing.JButton();
        jButtonRemoveSelected = new javax.swing.JButton();

        setMinimumSize(new java.awt.Dimension(1, 1));
        setOpaque(false);
        // The initial height fits one 30-pixel row; init replaces it with 30 times nbLign and
        // keeps the width.
        setPreferredSize(new java.awt.Dimension(1024, 30));
        setLayout(new java.awt.GridBagLayout());

        jPanelEdit.setOpaque(false);
        jPanelEdit.setLayout(new java.awt.GridBagLayout());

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
        jPanelEdit.add(jButtonReset, gridBagConstraints);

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
        jPanelEdit.add(jButtonSelectedAll, gridBagConstraints);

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
        jPanelEdit.add(jButtonPrintSelected, gridBagConstraints);

        jButtonRemoveSelected.setMaximumSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.setMinimumSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.setPreferredSize(new java.awt.Dimension(30, 30));
        jButtonRemoveSelected.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonRemoveSelectedActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 5);
        jPanelEdit.add(jButtonRemoveSelected, gridBagConstraints);

        // jPanelEdit is the first child of this panel; init places the first row of amount buttons
        // at gridx 1 beside it.
        add(jPanelEdit, new java.awt.GridBagConstraints());
    }

    /**
     * This handler and the next two forward to panelCoreFollow and do nothing when none was given.
     */
    private void jButtonRemoveSelectedActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCoreFollow != null) {
    		panelCoreFollow.confirmRemoveSelectedObject();
    	}
	}

    private void jButtonSelectedAllActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCoreFollow != null) {
    		panelCoreFollow.selectedAll();
    	}
	}

    private void jButtonResetActionPerformed(java.awt.event.ActionEvent evt) {
    	if (panelCoreFollow != null) {
    		panelCoreFollow.reset();
    	}
	}

    /**
     * Needs init to have run, since panelCorePrint is created there; with no follow, the print
     * panel gets an empty title and a null period. The popup is anchored to the print button.
     */
    private void jButtonPrintSelectedActionPerformed(java.awt.event.ActionEvent evt) {
    	PanelCorePeriod panelCorePeriod = panelCoreFollow != null ? panelCoreFollow.getPanelPeriod(panelCoreInterfaceEnum) : null;
    	panelCorePrint.init(jPTable,
        		panelCoreFollow != null ? panelCoreFollow.getTitle() : "",
        		panelCorePeriod);
        JPDialogPopup.showJPDialogPopup(panelCorePrint, jButtonPrintSelected);
	}

	@Override
	public void reset() {
		// Zeroes every button by position; the null foreground leaves each button's current colour
		// unchanged.
		if (titles != null) {
			for (int i = 0 ; i < titles.length ; i++) {
				setAmount(i, 0.0, null);
			}
		}

	}
	
	/**
	 * position must not be negative, since only the upper bound is checked before List.get. The
	 * list holds one button per entry of titles, so titles[position] is in range whenever the size
	 * check passes. The button is disabled and restyled after every update.
	 */
	public void setAmount(int position, double amount, Color foreground) {
		if (listPanelCoreButtonAmountOrNumber != null && position < listPanelCoreButtonAmountOrNumber.size()) {
			PanelCoreButtonAmountOrNumber buttonAmount = listPanelCoreButtonAmountOrNumber.get(position);
			if (foreground != null) {
				buttonAmount.setForeground(foreground);
			}
			// Positions count the buttons, which are made for the non-blank titles kept in titles.
			buttonAmount.setAmount(titles[position], amount);
			buttonAmount.setEnabled(false);
			PanelCoreFactory.getInstance().getStyle().initJButton(LafConstant.BUTTON_AMOUNT_OR_NUMBER, buttonAmount);			
		}
	}
	
	/**
	 * Same path as setAmount, but it shows an integer count and keeps the button's foreground
	 * colour.
	 */
	public void setNumber(int position, int number) {
		if (listPanelCoreButtonAmountOrNumber != null && position < listPanelCoreButtonAmountOrNumber.size()) {
			PanelCoreButtonAmountOrNumber buttonAmount = listPanelCoreButtonAmountOrNumber.get(position);
			buttonAmount.setNumber(titles[position], number);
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
		// panelCorePrint is created here, so the print handler works only after init; the follow
		// it receives may be null.
		panelCorePrint = new PanelCorePrint(panelCoreFollow);
		PanelCoreFactory.getInstance().getStyle().initJPanelFont(this);
    	PanelCoreFactory.getInstance().getStyle().initJButtonAction(jButtonReset, jButtonPrintSelected, jButtonRemoveSelected, jButtonSelectedAll);

    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.RESET, jButtonReset, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.CHECK, jButtonSelectedAll, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.PRINT, jButtonPrintSelected, StyleConstants.imageButtonChoice);
    	PanelCoreFactory.getInstance().getStyle().setImageButton(ImageGalmeliaCoreEnum.REMOVE, jButtonRemoveSelected, StyleConstants.imageButtonChoice);

    	// Hidden buttons stay in jPanelEdit, so the others keep their gridx slots.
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

    	// The first row panel goes to column 1 of row 0, next to jPanelEdit. After each full row,
    	// gridy moves down, gridx returns to 0 and gridwidth becomes 2, so later rows sit under
    	// both the action panel and the first row.
    	GridBagConstraints constraints = new GridBagConstraints();
    	constraints.gridx = 1;
    	constraints.gridy = 0;
    	
    	// Column counter inside the current row panel; it is reset to 0 whenever a row is closed.
    	GridBagConstraints constraintsRow = new GridBagConstraints();
    	constraintsRow.gridy = 0;
    	constraintsRow.gridx = 0;
    	
    	// Example: nbLign 3 gives a preferred height of 90 pixels.
    	setPreferredSize(new Dimension((int)getPreferredSize().getWidth(), ((30 * (nbLign)))));
    	
    	// Counts the button being placed, this one included, so it starts at 1. After a row closes
    	// it is set to 0, and the increment that follows brings it back to 1 for the next button.
    	int nbElementAdd = 1;
    	JPanel panelRow = new JPanel();
    	panelRow.setLayout(new GridBagLayout());
    	panelRow.setOpaque(false);

    	// Buttons are spread over nbLign rows, each row being its own panel
    	listPanelCoreButtonAmountOrNumber = new ArrayList<>();
    	if (titles != null && titles.length > 0) {
    		for (String title : titles) {
    			if (!title.equals("")) {
    				PanelCoreButtonAmountOrNumber panelCoreButtonAmountOrNumber = new PanelCoreButtonAmountOrNumber(title, 0.0);
        			panelRow.add(panelCoreButtonAmountOrNumber, constraintsRow);
        			
        			// A row holds titles.length / nbLign buttons rounded up, so the buttons fill
        			// nbLign rows: with 7 titles and nbLign 2 a row is closed after the 4th button
        			// and the last row holds 3. nbLign 0 throws ArithmeticException.
        			if (nbElementAdd >= (titles.length + nbLign - 1) / nbLign) {
        				// A row is closed right after its last button is placed. When the final
        				// title closes a row, the new panel stays empty and the check after the
        				// loop skips it.
        				add(panelRow, constraints);
        				panelRow = new JPanel();
        		    	panelRow.setLayout(new GridBagLayout());
        		    	panelRow.setOpaque(false);        				
        		    	constraints.gridy++;
        		    	constraints.gridx = 0;
        		    	constraints.gridwidth = 2;
        		    	// The increment below moves this to 1, so rows after the first start their
        		    	// buttons at column 1; GridBagLayout gives an empty column no width, so
        		    	// the row still starts at its left edge.
        		    	constraintsRow.gridx = 0;
        		    	nbElementAdd = 0;
        		    	 
        			}
        			
        			// Added in title order, so the list index equals the title's position in
        			// titles.
        			listPanelCoreButtonAmountOrNumber.add(panelCoreButtonAmountOrNumber);
        			constraintsRow.gridx++;
        			nbElementAdd++;
    			}
			}
    		// The last row, when not full, is added after the loop.
    		if (panelRow.getComponentCount() > 0) {
    			add(panelRow, constraints);
    		}
    	}

    	// Tooltip texts come from the message bundle by key.
    	jButtonPrintSelected.setToolTipText(MessageFactory.getMessageService().getBundleStructure("print"));
    	jButtonRemoveSelected.setToolTipText(MessageFactory.getMessageService().getBundleStructure("delete"));
    	jButtonReset.setToolTipText(MessageFactory.getMessageService().getBundleStructure("reset.system"));
    	jButtonSelectedAll.setToolTipText(MessageFactory.getMessageService().getBundleStructure("selected.deselected"));

    	// Print stays enabled when there is no current user info or that info has no expire date;
    	// otherwise it is disabled.
    	jButtonPrintSelected.setEnabled(InfoUserServiceFactory.getInfoUserService().getCurrentInfo() == null || InfoUserServiceFactory.getInfoUserService().getCurrentInfo().getExpireDate() == null);

	}
	
}
