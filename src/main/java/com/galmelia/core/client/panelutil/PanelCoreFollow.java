/*
 * Abstract list screen with a top area (optional period panel above the filter layout, then a
 * management strip), a scrolling table in the center and a paginator panel at the bottom.
 * Construction builds the widgets and the management strip around the table. init asks the
 * subclass to fill the table, styles it, attaches the paginator, sizes the strip by the title line
 * count and adds the filter layout, which only the array overload of init creates, so that
 * overload is the one to call. Clicks on the table go to select with the subclass's getSelect.
 */
package com.galmelia.core.client.panelutil;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractpanel.AbstractPanelList;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;

import java.awt.BorderLayout;
import java.io.Serializable;

/**
 *
 * @param <FOLLOWENTITY> Entity in List
 */
public abstract class PanelCoreFollow<FOLLOWENTITY extends Serializable> extends AbstractPanelList<FOLLOWENTITY> {

    /**
     * Created in the constructor around the table; setAmount, setNumber and resetPanelCoreFollow
     * forward to it and skip the call while it is null.
     */
    private PanelCoreManageFollowList panelCoreManageTable;
    private PanelCorePersistLayout panelCoreFilter;
    private PanelCoreInterfaceEnum panelCoreInterfaceEnum;
    private javax.swing.JPanel jPanelBottom;
    private javax.swing.JPanel jPanelFilter;
    private javax.swing.JPanel jPanelManageTable;
    private javax.swing.JPanel jPanelPeriod;
    private javax.swing.JPanel jPanelTop;
    private javax.swing.JScrollPane jScrollPaneCenter;
    private javax.swing.JTable jTableList;

    public PanelCoreFollow(PanelCoreInterfaceEnum panelCoreInterfaceEnum) {
	// by default, the Period panel is not displayed
	this(panelCoreInterfaceEnum, false);
    }

    public PanelCoreFollow(PanelCoreInterfaceEnum panelCoreInterfaceEnum, boolean panelCorePeriod, boolean withRemove) {
	super(panelCoreInterfaceEnum);

	initComponents();

	this.panelCoreInterfaceEnum = panelCoreInterfaceEnum;

	// getTable, nbLignTitles and getTitleAmounts are called from this superclass constructor, so
	// subclass overrides run before the subclass's own fields are set and should not depend on
	// them.
	panelCoreManageTable =
		new PanelCoreManageFollowList(this, withRemove, true, getTable(),
			panelCoreInterfaceEnum, nbLignTitles(), getTitleAmounts());

	// The period panel is hidden when not requested and only filled when shown.
	jPanelPeriod.setVisible(panelCorePeriod);
	if (panelCorePeriod) {
	    resetPanelPeriod();
	}
    }

    public PanelCoreFollow(PanelCoreInterfaceEnum panelCoreInterfaceEnum, boolean panelCorePeriod) {
	this(panelCoreInterfaceEnum, panelCorePeriod, true);
    }

    /**
     * Preview hides the top and bottom panels, leaving only the table, and swaps the static
     * message between the print.preview bundle text and the screen title.
     */
    public void setPrintPreview(boolean printPreview) {
	jPanelTop.setVisible(!printPreview);
	jPanelBottom.setVisible(!printPreview);
	if (printPreview) {
	    MessageFactory.getMessageService().showStaticMessageNoBundle(
		    MessageFactory.getMessageService().getBundleStructure(
			    "print.preview"));
	} else {
	    MessageFactory.getMessageService().showStaticMessageNoBundle(getTitle());
	}
    }

    public void setVisiblePaginator(boolean visible) {
	jPanelBottom.setVisible(visible);
    }

    public String[] getTitleAmounts() {
	// default is null
	return null;
    }

    public int nbLignTitles() {
	// default is one line
	return 1;
    }

    @Override
    public boolean optimizeDisplay(boolean test) {
	return super.optimizeDisplay(test, null, jPanelFilter);
    }

    @Override
    public JPTable getTable() {
	// The cast holds because initComponents creates jTableList as a JPTable.
	return (JPTable) jTableList;
    }

    public void init(final java.awt.Component[] componentsAddToOrder, final PanelCoreGridBagLayout... panelCoreGridBagLayouts) {
	// The filter layout must exist before init, which adds it to the filter panel.
	panelCoreFilter = new PanelCorePersistLayout(true, componentsAddToOrder, panelCoreGridBagLayouts);

	init();
    }

    @Override
    public void setPanelShowing(boolean showing) {
	super.setPanelShowing(showing);

	// Each time the screen is shown the period panel is fetched and added again.
	if (showing) {
	    resetPanelPeriod();
	}
    }

    protected abstract void initializeTable();

    public abstract PanelCoreInterfaceEnum[] getSelect();

    @Override
    public void init() {
	initializeTable();

	ToolsClient.getInstance().initJPTable(getTable());

	initPaginator(jPanelBottom, BorderLayout.SOUTH);

	// Height is 30 pixels per title line, so two lines give 60; width follows the panel's current
	// preferred width.
	jPanelManageTable.setPreferredSize(new java.awt.Dimension((int) getPreferredSize().getWidth(),
		30 * nbLignTitles()));

	jPanelManageTable.add(panelCoreManageTable);

	PanelCoreFactory.getInstance().getStyle().initJPanelFont(this, panelCoreManageTable, jPanelFilter);
	PanelCoreFactory.getInstance().getStyle().initJScrollPane(jScrollPaneCenter);

	// Placed at CENTER because the period panel already holds NORTH of the filter panel.
	jPanelFilter.add(panelCoreFilter, BorderLayout.CENTER);
    }

    @Override
    public int defaultElementCountByPagePosition() {
	return 1;
    }

    public void setAmount(final int position, final double amount, final java.awt.Color foreground) {
	if (panelCoreManageTable != null) {
	    panelCoreManageTable.setAmount(position, amount, foreground);
	}
    }

    public void setNumber(final int position, final int number) {
	if (panelCoreManageTable != null) {
	    panelCoreManageTable.setNumber(position, number);
	}
    }

    private void resetPanelPeriod() {
	jPanelPeriod.add(super.getPanelPeriod(panelCoreInterfaceEnum), BorderLayout.CENTER);
    }

    public void resetPanelCoreFollow() {
	resetPanelPeriod();

	if (panelCoreManageTable != null) {
	    panelCoreManageTable.reset();
	}
    }

    private void initComponents() {
	jPanelTop = new javax.swing.JPanel();
	jPanelFilter = new javax.swing.JPanel();
	jPanelPeriod = new javax.swing.JPanel();
	jPanelManageTable = new javax.swing.JPanel();
	jScrollPaneCenter = new javax.swing.JScrollPane();
	jTableList = new com.galmelia.core.client.abstracttable.JPTable();
	jPanelBottom = new javax.swing.JPanel();

	setOpaque(false);
	setLayout(new java.awt.BorderLayout());

	jPanelTop.setMaximumSize(new java.awt.Dimension(0, 0));
	jPanelTop.setOpaque(false);
	jPanelTop.setLayout(new java.awt.BorderLayout());

	jPanelFilter.setMaximumSize(new java.awt.Dimension(0, 0));
	jPanelFilter.setOpaque(false);
	jPanelFilter.setLayout(new java.awt.BorderLayout());

	jPanelPeriod.setOpaque(false);
	jPanelPeriod.setPreferredSize(new java.awt.Dimension(1024, 40));
	jPanelFilter.add(jPanelPeriod, java.awt.BorderLayout.NORTH);

	jPanelTop.add(jPanelFilter, java.awt.BorderLayout.CENTER);

	jPanelManageTable.setMaximumSize(new java.awt.Dimension(0, 0));
	jPanelManageTable.setOpaque(false);
	jPanelManageTable.setPreferredSize(new java.awt.Dimension(1024, 50));
	jPanelManageTable.setLayout(new java.awt.BorderLayout());
	jPanelTop.add(jPanelManageTable, java.awt.BorderLayout.SOUTH);

	add(jPanelTop, java.awt.BorderLayout.NORTH);

	// The vertical bar is always present so column widths do not shift when rows start to
	// overflow.
	jScrollPaneCenter.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	jScrollPaneCenter.setOpaque(false);

	// With the row sorter, view row indices differ from model indices once the user sorts.
	jTableList.setAutoCreateRowSorter(true);
	jTableList.setFont(new java.awt.Font("Tahoma", 0, 10)); // NOI18N
	jTableList.setModel(new javax.swing.table.DefaultTableModel(new Object[][] { }, new String[] {
	}));
	// Columns keep their own widths, so a wide table scrolls horizontally instead of shrinking to
	// fit.
	jTableList.setAutoResizeMode(javax.swing.JTable.AUTO_RESIZE_OFF);
	jTableList.setOpaque(false);
	jTableList.addMouseListener(new java.awt.event.MouseAdapter() {

	    @Override
	    public void mouseClicked(final java.awt.event.MouseEvent evt) {
		jTableListMouseClicked(evt);
	    }
	});
	jScrollPaneCenter.setViewportView(jTableList);

	add(jScrollPaneCenter, java.awt.BorderLayout.CENTER);

	// The bottom panel keeps a 40-pixel preferred height for the paginator that init attaches.
	jPanelBottom.setMaximumSize(new java.awt.Dimension(0, 400));
	jPanelBottom.setMinimumSize(new java.awt.Dimension(0, 40));
	jPanelBottom.setOpaque(false);
	jPanelBottom.setPreferredSize(new java.awt.Dimension(0, 40));
	jPanelBottom.setLayout(new java.awt.BorderLayout());
	add(jPanelBottom, java.awt.BorderLayout.SOUTH);
    }

    private void jTableListMouseClicked(final java.awt.event.MouseEvent evt) {
	// getSelect is asked again on every click, so a subclass may return different choices over
	// time.
	select(evt, getSelect());
    }
}
