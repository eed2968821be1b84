/*
 * A list screen for an entity and its follow entities, made of three areas. The top area holds an
 * add form above a table management bar, the center holds a table in a scroll pane, and the bottom
 * holds a save, link and next bar. The constructor builds the containers, the table and both bars.
 * init(JButton, ...) then creates the add form, sizes the top area to fit it, hooks the add button
 * to a background persist and calls init(), which lets the subclass fill the table and then styles
 * and inserts the bars. setPrintPreview and optimizeDisplay hide or resize the areas around the
 * table.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.style.LafConstant;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.PersistService;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

public abstract class PanelCorePersistList<ENTITY extends Serializable, FOLLOWENTITY extends Serializable>
		extends AbstractPersistPanelList<ENTITY, FOLLOWENTITY> {

	private PanelCoreSaveLinkNext panelCoreSaveLinkNext;

	/**
	 * The management bar above the table, created in the constructor with the table and the
	 * optional amount titles.
	 */
	private PanelCoreManagePersistList panelCoreManagePersistList;

	private PanelCorePersistLayout panelCorePersistLayout;

	public PanelCorePersistList(boolean withNext, boolean withLink,
			boolean withRemove, boolean withPrint,
			PanelCoreInterfaceEnum panelCoreInterfaceEnum) {
		this(false, withNext, withLink, withRemove, withPrint,
				panelCoreInterfaceEnum);
	}

	public PanelCorePersistList(boolean forceSave, boolean withNext,
			boolean withLink, boolean withRemove, boolean withPrint,
			PanelCoreInterfaceEnum panelCoreInterfaceEnum) {
		super(panelCoreInterfaceEnum);

		// Must run first: getTable() casts jTable, which initComponents assigns, and the
		// management bar below is given that table.
		initComponents();

		panelCoreSaveLinkNext = new PanelCoreSaveLinkNext(withNext,
				withLink, forceSave, this, getSaveBundleTitle());

		// The anonymous subclass routes the bar's reset button to manageReset, which is an empty
		// hook by default.
		panelCoreManagePersistList = new PanelCoreManagePersistList(this,
				withRemove, withPrint, getTable(), getTitleAmounts()) {
			@Override
			public void jButtonResetActionPerformed() {
				PanelCorePersistList.this.manageReset();
			}
		};
	}

	@Override
	public void setPanelShowing(boolean showing) {
		super.setPanelShowing(showing);
		// Blinking needs both conditions, the screen shown and the factory flag set; any other
		// case stops it.
		if (showing && PanelCoreFactory.getInstance().blinkNextStageButton()) {
			panelCoreSaveLinkNext.startBlinkNextStage();
		} else {
			panelCoreSaveLinkNext.stopBlinkNextStage();
		}
	}

	@Override
	public abstract PanelCoreInterfaceEnum getPanelHomeEnumLinkStage();

	@Override
	public abstract PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully();

	@Override
	public abstract PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully();

	@Override
	public abstract AbstractModel getModelLinkStage();

	@Override
	public JComboBox getjComboBoxLinkStage() {
		return panelCoreSaveLinkNext.getjComboBoxLinkStage();
	}

	public abstract Class getClassForSetObject();

	public String getTitleButtonExistEntity() {
		return "";
	}

	@Override
	public abstract PersistService<FOLLOWENTITY> getPersistFollowService();

	@Override
	public abstract List getEntityList();

	@Override
	public abstract ENTITY getEntityFirstPanel();

	@Override
	public JPTable getTable() {
		// The cast holds because initComponents assigns a JPTable to jTable.
		return (JPTable) jTable;
	}

	protected abstract void initializeTable();

	public String getSaveBundleTitle() {
		return null;
	}

	/**
	 * Null by default; the array is passed to the management bar when it is constructed.
	 */
	public String[] getTitleAmounts() {
		return null;
	}

	public void manageReset() {
	}

	public void setPrintPreview(boolean printPreview) {
		// Hiding the top and bottom areas leaves only the center table during printing. The static
		// message switches to the print.preview text, and back to the screen title when the
		// preview ends.
		jPanelTop.setVisible(!printPreview);
		jPanelBottom.setVisible(!printPreview);

		if (printPreview) {
			MessageFactory.getMessageService().showStaticMessageNoBundle(
					MessageFactory.getMessageService().getBundleStructure("print.preview"));
		} else {
			MessageFactory.getMessageService().showStaticMessageNoBundle(
					this.getTitle());
		}
	}

	public void setAmount(int position, double amount) {
		// The null check matters only before the constructor has assigned the management bar.
		if (panelCoreManagePersistList != null) {
			panelCoreManagePersistList.setAmount(position, amount);
		}
	}

	@Override
	public boolean optimizeDisplay(boolean test) {
		// The superclass receives jPanelAdd and records its decision, which is read back below
		// through isOptimizeDisplay.
		boolean optimizeDisplay = super.optimizeDisplay(test, null, jPanelAdd);

		if (super.isOptimizeDisplay()) {
			// Optimized case: the top area keeps its width and shrinks to the management bar's
			// height, for example 40.
			jPanelTop.setPreferredSize(new java.awt.Dimension(
					(int) jPanelTop.getPreferredSize().getWidth(),
					(int) jPanelManageTable.getPreferredSize().getHeight()));
		} else {
			// Otherwise the height is the form plus the bar, such as 120 + 40 = 160. This branch
			// reads panelCorePersistLayout, so it relies on init(JButton, ...) having run.
			jPanelTop
					.setPreferredSize(new java.awt.Dimension((int) jPanelTop
							.getPreferredSize().getWidth(), (int) panelCorePersistLayout
							.getPreferredSize().getHeight()
							+ (int) jPanelManageTable.getPreferredSize()
									.getHeight()));
		}

		return optimizeDisplay;
	}

	@Override
	public void init() {
		super.setLoad(true);

		// initializeTable, the subclass hook, runs before initJPTable, which receives the same
		// table.
		initializeTable();

		// init jPTable
		ToolsClient.getInstance().initJPTable(this.getTable());

		// display
		PanelCoreFactory
				.getInstance()
				.getStyle()
				.initJPanelStage(jPanelTop, jPanelBottom,
						jPanelCenter);

		// The bars are inserted only here, so until init() runs the bottom strip and the
		// management area stay empty.
		jPanelBottom.add(panelCoreSaveLinkNext);
		jPanelManageTable.add(panelCoreManagePersistList);

		if (getModelLinkStage() != null) {
			getModelLinkStage().setComboBox(
					panelCoreSaveLinkNext.getjComboBoxLinkStage());
		}

		super.setLoad(false);

	}

	public void init(JButton jButton, Component[] componentsAddToOrder,
			PanelCoreGridBagLayout... panelCoreGridBagLayouts) {

		// Create GridBagLayout
		panelCorePersistLayout = new PanelCorePersistLayout(componentsAddToOrder,
				panelCoreGridBagLayouts);
		jPanelAdd.add(panelCorePersistLayout, BorderLayout.CENTER);
		// jPanelAdd takes the top area's current width and the form's preferred height.
		jPanelAdd.setPreferredSize(new Dimension((int) jPanelTop
				.getPreferredSize().getWidth(), (int) panelCorePersistLayout
				.getPreferredSize().getHeight()));
		
		// The top area grows to hold the form plus the management bar: a 120-high form and the
		// default 40-high bar give 160.
		jPanelTop.setPreferredSize(new java.awt.Dimension(
				(int) jPanelTop.getPreferredSize().getWidth(), (int) panelCorePersistLayout.getPreferredSize().getHeight() + (int) jPanelManageTable.getPreferredSize()
						.getHeight()));

		if (jButton != null) {
			jButton.addActionListener(new ActionListener() {

				@Override
				public void actionPerformed(ActionEvent e) {
					// Each click starts its own worker: doInBackground runs persistObjectToList,
					// and done reads the result with getSafe and passes it to showErrorNextStage.
					new GalmeliaSwingWorker<List<MessageKey>, Object>() {

						@Override
						protected List<MessageKey> doInBackground()
								throws Exception {
							return persistObjectToList();
						}

						@Override
						protected void done() {
							try {
								showErrorNextStage(getSafe());
							} catch (ErrorException ex) {
								MessageFactory
										.getMessageService()
										.showMessageErrorException(
												"error.add",
												PanelCorePersistList.class,
												ex);
							}
						}

					}.execute();
				}
			});

			// A null button skips both the listener and the styling.
			PanelCoreFactory
					.getInstance()
					.getStyle()
					.initJButton(LafConstant.BUTTON_SECOND_LINK_ADD,
							jButton);
		}

		// init model and display
		init();
	}

	private void initComponents() {

		// jTable is created as a JPTable, which the cast in getTable relies on.
		jPanelCenter = new javax.swing.JPanel();
		jScrollPaneTable = new javax.swing.JScrollPane();
		jTable = new JPTable();
		jPanelTop = new javax.swing.JPanel();
		jPanelManageTable = new javax.swing.JPanel();
		jPanelAdd = new javax.swing.JPanel();
		jPanelBottom = new javax.swing.JPanel();

		setOpaque(false);
		setLayout(new java.awt.BorderLayout());

		jPanelCenter.setOpaque(false);
		jPanelCenter.setLayout(new java.awt.BorderLayout());

		jScrollPaneTable.setOpaque(false);

		jTable.setOpaque(false);
		// Each mouse click on the table is forwarded to the superclass select.
		jTable.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				jTableMouseClicked(evt);
			}
		});
		jScrollPaneTable.setViewportView(jTable);

		jPanelCenter.add(jScrollPaneTable, java.awt.BorderLayout.CENTER);

		add(jPanelCenter, java.awt.BorderLayout.CENTER);

		jPanelTop.setOpaque(false);
		// The initial top size is 1024x95; init(JButton, ...) and optimizeDisplay later replace
		// its height.
		jPanelTop.setPreferredSize(new java.awt.Dimension(1024, 95));
		jPanelTop.setLayout(new java.awt.BorderLayout());

		// The management area is fixed at 40 pixels high and sits SOUTH inside the top area, under
		// the add form in CENTER.
		jPanelManageTable.setMinimumSize(new java.awt.Dimension(1024, 40));
		jPanelManageTable.setOpaque(false);
		jPanelManageTable.setPreferredSize(new java.awt.Dimension(1024, 40));

		jPanelTop.add(jPanelManageTable, java.awt.BorderLayout.SOUTH);

		jPanelAdd.setOpaque(false);
		jPanelAdd.setLayout(new java.awt.BorderLayout());

		jPanelTop.add(jPanelAdd, BorderLayout.CENTER);
		
		add(jPanelTop, java.awt.BorderLayout.NORTH);

		jPanelBottom.setOpaque(false);
		jPanelBottom.setPreferredSize(new java.awt.Dimension(1024, 30));
		jPanelBottom.setLayout(new java.awt.BorderLayout());
		add(jPanelBottom, java.awt.BorderLayout.SOUTH);
	}

	// Variables declaration
	private javax.swing.JTable jTable;
	private javax.swing.JPanel jPanelManageTable;
	private javax.swing.JPanel jPanelCenter;
	private javax.swing.JPanel jPanelTop;
	private javax.swing.JPanel jPanelBottom;
	private javax.swing.JPanel jPanelAdd;
	private javax.swing.JScrollPane jScrollPaneTable;

	// End of variables declaration

	private void jTableMouseClicked(java.awt.event.MouseEvent evt) {
		super.select(evt);
	}

}
