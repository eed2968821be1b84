/*
 * Loads entities into a Swing table one page at a time on a background worker, applies pending
 * filters, sorts by the table's row sorter, and deletes entities after a yes/no confirmation. A
 * load runs updateList, then preparePaginator builds a fresh Paginator with the current sort keys,
 * then getList runs off the event thread, and done() refreshes the paginator, the table model, the
 * amount hooks and the column widths. The paginator field is swapped for a new object on every
 * page, size or sort change and again from a PaginableList result. deleteList and object are set
 * by the confirm methods and read later by removeObject(). A second display mode splits the loaded
 * list into month groups and shows one table panel per group.
 */
package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.panelutil.DialogConfirmDelete;
import com.galmelia.core.client.panelutil.PanelCorePeriod;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.Sortable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.Timer;

/**
 * ENTITY is the row type. Subclasses supply the table, the page loader and the default page-size
 * position. The timer uses the ActionListener side, and Sortable lets a sort change trigger a
 * reload.
 */
public abstract class AbstractPanelList<ENTITY> extends AbstractPanel implements ActionListener, Sortable {
    /**
     * Filters passed to setFilter. They are held until the next updateList hands each one to
     * actionFilter and then drops them.
     */
    private Object[] objectFilter;
    /**
     * True while setFilter's filters are still unapplied. updateList applies them only when this
     * flag is set, objectFilter is non-null and the panel is not loading.
     */
    private boolean actionFilter;
    /**
     * Delays a reload. startTimer starts it, and after 1000 ms actionPerformed reloads and stops
     * it, so the timer fires once per start.
     */
    private Timer timerSearch;
    private PanelCoreInterfaceEnum panelEnum;
    /**
     * Panel that should receive the double-clicked entity when the list is opened to pick one.
     * When it is null, a double-click edits the row instead.
     */
    private PanelCoreInterfaceEnum panelEnumSelect;

    /**
     * True when the pending delete covers every selected row rather than the single object field.
     */
    private boolean deleteList = false;
    /**
     * Single entity that removeObject() deletes when deleteList is false.
     */
    private ENTITY object;
    /**
     * Current page, page size, page count and sort orders. It is null until initPaginator runs.
     */
    private Paginator paginator;
    private PanelPaginator panelPaginator;

    /**
     * The 1000 ms search timer reports to this panel's actionPerformed.
     */
    public AbstractPanelList(PanelCoreInterfaceEnum panelEnum) {
        this.panelEnum = panelEnum;
        timerSearch = new Timer(1000, this);
    }

    /**
     * On a double-click in select mode, the selected row's value goes to the matching panel if
     * that panel is a SetObject, in the background, and the view then returns to the preceding
     * panel. If select mode is set but no given enum matches, or the panel is not a SetObject, the
     * double-click does nothing. Without select mode, or with null panelEnums, the row opens for
     * editing.
     */
    protected void select(MouseEvent evt, final PanelCoreInterfaceEnum... panelEnums) {
        if (evt.getClickCount() == 2) {
            if (getPanelEnumSelect() != null && panelEnums != null) {
                for (PanelCoreInterfaceEnum panelEnumTmp : panelEnums) {
                    if (getPanelEnumSelect() == panelEnumTmp) {
                        final AbstractPanel abstractPanel = PanelCoreFactory.getInstance().getPanelNoReset(panelEnumTmp);
                        if (abstractPanel instanceof SetObject) {
                            // The value is read on the event thread before the worker starts, so
                            // it is the row that was clicked.
                            final Object value = getTableModel().getValueAt(getTable().getSelectedRow());
                            new GalmeliaSwingWorker() {
                                @Override
                                protected Object doInBackground() throws Exception {
                                    ((SetObject) abstractPanel).setObject(value);
                                    // Clearing select mode makes later double-clicks edit rows
                                    // instead of selecting again.
                                    AbstractPanelList.this.setSelectMode(null);
                                    return null;
                                }

                                @Override
                                protected void done() {
                                    // Select mode is cleared by now, so the target is the matched
                                    // panelEnumTmp.
                                    if (!panelEnumTmp.equals(PanelCoreFactory.getInstance().getNone())) {
                                        PanelCoreFactory.getInstance().getPanel().showPrecedingPanel(PanelCoreFactory.getInstance().getPanelNoReset(panelEnumTmp));
                                    } else {
                                        PanelCoreFactory.getInstance().getPanel().showPrecedingPanel();
                                    }
                                }
                            }.execute();
                            return;
                        }
                    }
                }
            } else {
                ToolsClient.getInstance().editObject(getTable(), AbstractPanelList.this);
            }
        }
    }

    @Override
    public void setPanelShowing(boolean showing) {
        super.setPanelShowing(showing);
        // panelPaginator stays null until initPaginator has run.
        if (panelPaginator != null) {
            panelPaginator.setPanelShowing(showing);
        }
    }

    /**
     * Must run before any load, because preparePaginator, setCurrentPage and setElementCountByPage
     * all read paginator. The first page is 0, and the page size is the panel's default for the
     * subclass's position.
     */
    protected void initPaginator(JPanel container) {
        panelPaginator = new PanelPaginator(this, defaultElementCountByPagePosition());
        paginator = new Paginator(0, panelPaginator.getDefaultElementCountByPage());

        container.add(panelPaginator);
    }

    /**
     * Same as the other initPaginator, but adds the panel under the given layout constraint.
     */
    protected void initPaginator(JPanel container, String layout) {
        panelPaginator = new PanelPaginator(this, defaultElementCountByPagePosition());
        paginator = new Paginator(0, panelPaginator.getDefaultElementCountByPage());

        container.add(panelPaginator, layout);
    }

    /**
     * Position handed to PanelPaginator to pick the default page size.
     */
    public abstract int defaultElementCountByPagePosition();

    @Override
    public void sortTable() {
        // A reload is enough, because preparePaginator reads the new sort keys and getList does
        // the sorting.
        updateList();
    }

    /**
     * Executed by the Timer of Search.
     *
     * @param e the event causing.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Stopping after the reload keeps the repeating Swing timer from firing again each second.
        updateList();
        timerSearch.stop();
    }

    public void startTimer() {
        // A running timer is left alone, so the reload happens 1000 ms after the first call and
        // later calls in that window add nothing.
        if (!timerSearch.isRunning()) {
            timerSearch.start();
        }
    }

    public void setSelectMode(PanelCoreInterfaceEnum panelEnumSelect) {
        this.panelEnumSelect = panelEnumSelect;
    }

    protected PanelCoreInterfaceEnum getPanelEnumSelect() {
        return panelEnumSelect;
    }

    public PanelCorePeriod getPanelPeriod(PanelCoreInterfaceEnum panelEnum) {
        return PanelCoreFactory.getInstance().getPanelCorePeriod(panelEnum);
    }

    /**
     * Stores the single target that removeObject() deletes, and clears deleteList so a bulk delete
     * declined earlier does not take its place.
     */
    public void removeObject(ENTITY object) {
        this.object = object;
        deleteList = false;
        confirmRemoveObject();
    }

    /**
     * Unchecked cast. The table's model must be an AbstractTable of ENTITY.
     */
    protected AbstractTable<ENTITY> getTableModel() {
        return (AbstractTable<ENTITY>) getTable().getModel();
    }

    protected abstract JPTable getTable();

    /**
     * Runs on the worker thread. It may return a PaginableList that carries its own paginator, a
     * plain list treated as one page, or null.
     */
    protected abstract List<ENTITY> getList(Paginator paginator) throws ErrorException;

    private void packColumns() {
        getTable().packColumns();
    }

    /**
     * Filters are only stored and marked pending here. They take effect at the next updateList,
     * after the inherited reset().
     */
    public void setFilter(Object ... filters) {
        this.objectFilter = filters;
        this.actionFilter = true;
        reset();
    }

    /**
     * Empty hook, called once per stored filter while the load flag is forced true.
     */
    public void actionFilter(Object object) {

    }

    public void updateList() {
        // apply pending filters without loading, then update the list if it is not loading
        boolean isLoad = isLoad();
        if (objectFilter != null && !isLoad() && this.actionFilter) {
            // Forcing the flag true means any updateList reached from inside actionFilter sees
            // isLoad() and skips loading, so only the call below loads.
            super.setLoad(true);
            this.actionFilter = false;
            for (Object filter : objectFilter) {
                actionFilter(filter);
            }
            objectFilter = null;
        }
        // Puts back the flag as it was before filtering.
        super.setLoad(isLoad);

        if (!isLoad()) {
            updateListDefault();
        }
    }

    /**
     * Always loads the page in the background and fills the flat table in done() on the event
     * thread.
     */
    private void updateListDefault() {
        preparePaginator();
        final Paginator paginatorLoad = paginator;
        new GalmeliaSwingWorker<List<ENTITY>, Object>() {
            @Override
            protected List<ENTITY> doInBackground() throws Exception {
                return getList(paginatorLoad);
            }

            @Override
            protected void done() {
                try {
                    // If getSafe throws ErrorException, the error.get message is shown and the
                    // table model is left as it was.
                    List<ENTITY> list = refreshPagination(getSafe());

                    getTableModel().setList(list);
                    // A null result still clears the model through setList(null) but skips the
                    // amount hooks.
                    if (list != null) {
                        setAmounts(list);
                    }
                    packColumns();
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", getClass(), ex);
                }
            }
        }.execute();
    }

    /**
     * Grouped display: loads the page the same way, then rebuilds jPanelListTable with one new
     * AbstractPanelAppTable per month group. Instances are created reflectively, so the class
     * needs an accessible no-argument constructor. A class that cannot be instantiated is logged
     * and skipped.
     */
    protected void updateList(final JPanel jPanelListTable, final Class abstractPanelAppTableClass) {
        preparePaginator();
        final Paginator paginatorLoad = paginator;
        new GalmeliaSwingWorker<List<ENTITY>, Object>() {
            @Override
            protected List<ENTITY> doInBackground() throws Exception {
                return getList(paginatorLoad);
            }

            @Override
            protected void done() {
                try {
                    List<ENTITY> list = refreshPagination(getSafe());
                    getTableModel().setList(list);
                    // Clearing first keeps repeated loads from stacking old tables under new ones.
                    jPanelListTable.removeAll();

                    if (list != null) {
                        // If getComparator returns null, this list is empty and no group tables
                        // are added.
                        List<List<ENTITY>> listList = getListListObject(list);
                        for (List<ENTITY> monthList : listList) {
                            try {
                                AbstractPanelAppTable abstractPanelAppTable = (AbstractPanelAppTable) abstractPanelAppTableClass.newInstance();
                                if (abstractPanelAppTable != null) {
                                    abstractPanelAppTable.updateTable(monthList);
                                    jPanelListTable.add(abstractPanelAppTable);
                                }
                            } catch (InstantiationException ex) {
                                Logger.getLogger(AbstractPanelList.class.getName()).log(Level.SEVERE, null, ex);
                            } catch (IllegalAccessException ex) {
                                Logger.getLogger(AbstractPanelList.class.getName()).log(Level.SEVERE, null, ex);
                            }
                        }

                        setAmounts(list);

                    } else {
                        // A null result still shows one table, filled with null.
                        AbstractPanelAppTable abstractPanelAppTable = null;
                        try {
                            abstractPanelAppTable = (AbstractPanelAppTable) abstractPanelAppTableClass.newInstance();
                        } catch (InstantiationException ex) {
                            Logger.getLogger(AbstractPanelList.class.getName()).log(Level.SEVERE, null, ex);
                        } catch (IllegalAccessException ex) {
                            Logger.getLogger(AbstractPanelList.class.getName()).log(Level.SEVERE, null, ex);
                        }
                        if (abstractPanelAppTable != null) {
                            abstractPanelAppTable.updateTable(null);
                            jPanelListTable.add(abstractPanelAppTable);
                        }
                    }
                    packColumns();
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.get", getClass(), ex);
                }
            }
        }.execute();

    }

    private void preparePaginator() {
        // Keeps page, page size and page count but takes fresh sort orders, so each load follows
        // the table's current sorting. This runs on the calling thread before each load starts,
        // and the load keeps the paginator it made, so a page change meanwhile cannot race with it.
        paginator = new Paginator(paginator.getPage(), paginator.getElementCountByPage(), paginator.getPageCount(), getOrders());

    }

    /**
     * A PaginableList supplies the paginator as returned with the page. A plain list becomes a
     * single page, so 37 rows give Paginator(0, 37, 1). A null list leaves the paginator
     * unchanged, and the panel is updated in every case.
     */
    private List<ENTITY> refreshPagination(List<ENTITY> list) {
        if (panelPaginator != null && list != null) {
            if (list instanceof PaginableList) {
                PaginableList paginableList = (PaginableList) list;
                paginator = paginableList.getPaginator();
            } else {
                paginator = new Paginator(0, list.size(), 1);
            }
        }
        panelPaginator.update();
        return list;
    }

    /**
     * Default false, so only the yes/no message is shown.
     */
    protected boolean confirmDeleteMessage() {
        return false;
    }

    /**
     * Shows the optional DialogConfirmDelete first, then the yes/no message keyed confirm.suppress
     * for panelEnum. No deletion happens here.
     */
    protected void confirmRemoveObject() {
        if (confirmDeleteMessage()) {
            DialogConfirmDelete.show(
                    PanelCoreFactory.getInstance().getFrameCoreSwing(),
                    MessageFactory.getMessageService().getBundleMessage("message.confirm.mac"),
                    MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
        }

        MessageFactory.getMessageService().showMessageYesNo("confirm.suppress", panelEnum, 0);
    }

    public void confirmRemoveSelectedObject() {
        // Marks a bulk delete before asking. removeObject(ENTITY) clears it, and so does a
        // finished delete.
        deleteList = true;

        if (confirmDeleteMessage()) {
            DialogConfirmDelete.show(
                    PanelCoreFactory.getInstance().getFrameCoreSwing(),
                    MessageFactory.getMessageService().getBundleMessage("message.confirm.mac"),
                    MessageFactory.getMessageService().getBundleMessage("title.message.confirm.mac"));
        }
        MessageFactory.getMessageService().showMessageYesNo("confirm.suppress", panelEnum, 0);
    }

    public void selectedAll() {
        getTableModel().setSelectedDeselectedAll();
    }

    protected void selectedAll(JComboBox jComboBoxDisplayMode, JPanel jPanelListTable) {
        // Index 0 is the flat table. Any other index means the grouped tables, whose selections
        // are toggled one by one.
        if (jComboBoxDisplayMode.getSelectedIndex() == 0) {
            selectedAll();
        } else {
            for (int i = 0; i < jPanelListTable.getComponentCount(); i++) {
                Component component = jPanelListTable.getComponent(i);
                if (component instanceof AbstractPanelAppTable) {
                    ((AbstractPanelAppTable) component).getTableModel().setSelectedDeselectedAll();
                }
            }
        }
    }

    /**
     * Picks the overload by runtime type. Both overloads are empty unless a subclass overrides
     * them.
     */
    public void setAmounts(List<ENTITY> list) {
        if (list instanceof PaginableList) {
            calculateAmounts((PaginableList<ENTITY>) list);
        } else {
            calculateAmounts(list);
        }
    }

    protected void calculateAmounts(PaginableList<ENTITY> list) {

    }

    protected void calculateAmounts(List<ENTITY> list) {

    }

    /**
     * Deletes in the background, then reloads in done() on the event thread.
     */
    public void removeObject() {
        new GalmeliaSwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                // delete the selected list, or else the single object
                if (deleteList) {
                    getTableModel().deleteListSelected();
                } else {
                    persistRemoveObject(object);
                }
                return null;
            }

            @Override
            protected void done() {
                updateList();
                // Resetting after the delete makes the next delete default to the single object.
                deleteList = false;
            }

        }.execute();
    }

    /**
     * Runs the delete and the reload on the calling thread. The combo index picks the flat table
     * or the grouped tables, as in selectedAll.
     */
    protected void removeObject(JComboBox jComboBoxDisplayMode, JPanel jPanelListTable) {
        // delete the selected list, or else the single object
        if (deleteList) {
            if (jComboBoxDisplayMode.getSelectedIndex() == 0) {
                getTableModel().deleteListSelected();
            } else {
                for (int i = 0; i < jPanelListTable.getComponentCount(); i++) {
                    Component component = jPanelListTable.getComponent(i);
                    if (component instanceof AbstractPanelAppTable) {
                        ((AbstractPanelAppTable) component).getTableModel().deleteListSelected();
                    }
                }
            }
        } else {
            persistRemoveObject(object);
        }
        updateList();
        deleteList = false;
    }

    /**
     * Default null. Rows whose date is null are left out of every group.
     */
    protected Date getDate(List<ENTITY> list, int position) {
        return null;
    }

    protected Comparator getComparator() {
        return null;
    }

    /**
     * Sorts the given list in place with getComparator, then starts a new group each time the
     * month field changes between consecutive dated rows. Dates of Jan 5, Jan 20 and Feb 3 give
     * [[Jan 5, Jan 20], [Feb 3]]. Only the month is compared, not the year.
     */
    protected List<List<ENTITY>> getListListObject(List<ENTITY> list) {
        List<List<ENTITY>> listListObject = new ArrayList<List<ENTITY>>();

        if (list != null && getComparator() != null) {
            Collections.sort(list, getComparator());
            List<ENTITY> listEntity = new ArrayList<ENTITY>();
            GregorianCalendar cal = new GregorianCalendar();
            // get the date of the first element
            Date date = getDate(list, 0);
            if (date != null) {
                cal.setTime(date);
            }
            // If the first row has no date, the calendar still holds the current time, so grouping
            // starts from the current month.
            int month = cal.get(Calendar.MONTH);

            for (int i = 0; i < list.size(); i++) {
                date = getDate(list, i);
                if (date != null) {
                    cal.setTime(date);
                    if (month != cal.get(Calendar.MONTH)) {
                        listListObject.add(listEntity);
                        listEntity = new ArrayList<ENTITY>();
                    }
                    listEntity.add(list.get(i));
                    month = cal.get(Calendar.MONTH);
                }
            }

            // The last open group is added after the loop, so a non-null comparator always yields
            // at least one group.
            listListObject.add(listEntity);
        }

        return listListObject;
    }

    protected void persistRemoveObject(final ENTITY object) {

    }

    /**
     * Index 0 shows the flat list's scroll pane, and any other index shows the grouped one.
     * revalidate() re-lays out the panel after the visibility change.
     */
    protected void setDisplayMode(JComboBox jComboBoxDisplayMode, JScrollPane jScrollPaneList, JScrollPane jScrollPaneListTable) {
        if (jComboBoxDisplayMode.getSelectedIndex() == 0) {
            jScrollPaneList.setVisible(true);
            jScrollPaneListTable.setVisible(false);
        } else {
            jScrollPaneList.setVisible(false);
            jScrollPaneListTable.setVisible(true);

        }
        revalidate();
    }

    //paginator

    public void setCurrentPage(int currentPage) {
        // Reloads only when the page actually changes. preparePaginator then rebuilds this
        // paginator again with the sort orders of that moment.
        if (paginator.getPage() != currentPage) {
            paginator = new Paginator(currentPage, paginator.getElementCountByPage(), paginator.getPageCount(), getOrders());
            updateList();
        }
    }

    /**
     * Same pattern as setCurrentPage. The page size changes and the current page and page count
     * are kept.
     */
    void setElementCountByPage(int elementCountByPage) {
        if (paginator.getElementCountByPage() != elementCountByPage) {
            paginator = new Paginator(paginator.getPage(), elementCountByPage, paginator.getPageCount(), getOrders());
            updateList();
        }
    }

    /**
     * Turns each row-sorter key into a PaginationOrder on the model column's attribute. Any order
     * other than DESCENDING, including UNSORTED, becomes ASC. With keys [(2, DESCENDING)] the
     * result is one order, column 2's attribute with DESC.
     */
    protected PaginationOrder[] getOrders() {
        // An empty array is returned when the table has no row sorter or its sort keys are null.
        PaginationOrder[] orders = new PaginationOrder[0];
        if (getTable().getRowSorter() != null) {

            List<? extends RowSorter.SortKey> sortKeys = getTable().getRowSorter().getSortKeys();

            if (sortKeys != null) {
                int sortKeysSize = sortKeys.size();
                orders = new PaginationOrder[sortKeysSize];
                RowSorter.SortKey sortKey;
                AttributeType attribute;
                PaginationOrderType orderType;
                for (int i = 0; i < sortKeysSize; i++) {
                    sortKey = sortKeys.get(i);
                    orderType = PaginationOrderType.ASC;
                    if (sortKey.getSortOrder() == SortOrder.DESCENDING) {
                        orderType = PaginationOrderType.DESC;
                    }
                    attribute = getTableModel().getColumnAttribute(sortKey.getColumn());
                    orders[i] = new PaginationOrder(attribute, orderType);

                }
            }
        }
        return orders;
    }

    Paginator getPaginator() {
        return paginator;
    }
}
