/*
 * Extends JTable with a hiding column model, single selection, a fixed row height and centered
 * default and header renderers. The initialize methods set the model, put reflectively built panel
 * editor and renderer cells on the last column, and install a row sorter. With a Sortable, the
 * sorter records the clicked sort key and hands the actual reordering to it. When the table sits
 * in a JScrollPane, each setModel call adds a corner button whose popup shows or hides columns and
 * switches horizontal scrolling. Overrides of doLayout, columnMarginChanged and
 * getScrollableTracksViewportWidth make the columns fill a wide viewport and keep widths the user
 * drags when auto-resize is off.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.abstractpanel.AbstractPanel;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.client.util.Sortable;
import com.galmelia.core.entity.pagination.AttributeType;
import com.progimax.swing.JPTablePrintable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.Printable;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class JPTable extends JTable {

    /**
     * When set, this replaces the default printable entirely.
     */
    private JPTablePrintable jPTablePrintable = null;

    public JPTable() {
        super();
        // Passing null makes centerTable create a plain DefaultTableEditorCell as the default
        // renderer.
        initDefaultValues(null);
        setOpaque(true);
    }

    @Override
    public Printable getPrintable(JTable.PrintMode printMode, MessageFormat headerFormat,MessageFormat footerFormat) {
       // The stored printable is returned as is, so the print mode and the header and footer
       // formats are ignored.
       if (jPTablePrintable !=null) {
           return jPTablePrintable;
       } else {
           return super.getPrintable(printMode, headerFormat, footerFormat);
       }
    }

    public void setjPTablePrintable(JPTablePrintable jPTablePrintable) {
        this.jPTablePrintable = jPTablePrintable;
    }

    @Override
    public void setModel(TableModel dataModel){
        super.setModel(dataModel);
        // The menu depends on the model's columns, so it is rebuilt for each new model; setMenu
        // does nothing unless the table is already inside a JScrollPane viewport.
        setMenu();
    }

    public void initialize(TableModel dataModel,
            Class<? extends AbstractPanelEditorCell> panelEditorClass, AbstractPersistPanelList abstractPersistPanelList, Class classEntity) {

        // The model comes first because setLastColumnEditable works on the last column of the
        // columns built from it; the sorter comes last because it wraps getModel().
        setModel(dataModel);
        setLastColumnEditable(panelEditorClass, abstractPersistPanelList, classEntity, null);
        // A null Sortable falls back to Swing's own automatic row sorter.
        setAutoCreateRowSorter(null);
    }

    public void initialize(TableModel dataModel,
            Class<? extends AbstractPanelEditorCell> panelEditorClass, Class classEntity) {

        setModel(dataModel);
        setLastColumnEditable(panelEditorClass, null, classEntity, null);
        setAutoCreateRowSorter(null);
    }

    public void initialize(TableModel dataModel,
            Class<? extends AbstractPanelEditorCell> panelEditorClass, Class classEntity, Sortable sortable) {

        setModel(dataModel);
        setLastColumnEditable(panelEditorClass, null, classEntity, null);
        setAutoCreateRowSorter(sortable);
    }

    public void initialize(TableModel dataModel,
            Class<? extends AbstractPanelEditorCell> panelEditorClass, Class classEntity, Sortable sortable, final AbstractPanel abstractPanel) {

        setModel(dataModel);

         // Delegates row colors to abstractPanel when one is given; centerTable below installs it
         // for Object and Boolean cells, while the last column keeps its own renderer.
         DefaultTableEditorCell cellPanel = new DefaultTableEditorCell() {
            @Override
            public Color getSpecialColor(Object object, JTable table, int row) {
                if (abstractPanel != null) {
                    return abstractPanel.getSpecialColor(object, table, row);
                }
                return null;
            }
        };

        setLastColumnEditable(panelEditorClass, null, classEntity, abstractPanel);
        setAutoCreateRowSorter(sortable);
        centerTable(cellPanel);
    }

    private void initDefaultValues(DefaultTableEditorCell cellRenderer) {
        // The column menu casts the column model to PTableColumnModel, so this model must stay in
        // place.
        setColumnModel(new PTableColumnModel());
        createDefaultColumnsFromModel();
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setDefaultRowHeight(StyleConstants.tableRowHeight);
        centerTable(cellRenderer);
        setMenu();
    }

    /**
     * A null renderer is replaced by a new DefaultTableEditorCell; the header text is centered
     * only when the header's default renderer is a JLabel.
     */
    public void centerTable(DefaultTableEditorCell cellRenderer) {
        if (cellRenderer == null) {
            cellRenderer = new DefaultTableEditorCell();
        }
        setDefaultRenderer(Object.class, cellRenderer);
        setDefaultRenderer(Boolean.class, cellRenderer);
        if (getTableHeader().getDefaultRenderer() instanceof JLabel) {
            ((JLabel) getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.CENTER);
        }
    }

    /**
     * Each column gets the widest preferred width among its header and every row's rendered cell,
     * plus 20 pixels. For example, a header of 60 and a widest cell of 85 give 105. The returned
     * height is rowHeight times rowCount plus the header height: ten rows of 25 under a 30 pixel
     * header give 280.
     */
    public Dimension packColumns() {

        int totalWidth = 0;
        int totalHeight = 0;

        DefaultTableColumnModel colModel = (DefaultTableColumnModel) getColumnModel();
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn col = colModel.getColumn(c);
            int width = 0;

            // Get width of column header
            TableCellRenderer renderer = col.getHeaderRenderer();
            if (renderer == null) {
                renderer = getTableHeader().getDefaultRenderer();
            }
            // The header renderer is asked with row and column 0, because only the header value
            // matters here.
            Component comp = renderer.getTableCellRendererComponent(this, col.getHeaderValue(), false, false, 0, 0);
            width = comp.getPreferredSize().width;

            // Get maximum width of column data
            for (int r = 0; r < getRowCount(); r++) {
                renderer = getCellRenderer(r, c);
                comp = renderer.getTableCellRendererComponent(this, getValueAt(r, c), false, false, r, c);
                width = Math.max(width, comp.getPreferredSize().width);
            }
            width += 20;

            // Set the width
            col.setPreferredWidth(width);
            // Setting both values keeps the width after a later layout recomputes widths from
            // preferred widths.
            col.setWidth(width);

            totalWidth += width;
        }
        totalHeight = (int) (getRowHeight() * getRowCount() + getTableHeader().getPreferredSize().getHeight());

        return new Dimension(totalWidth, totalHeight);
    }

    /**
     * Builds two separate panel instances, one for editing and one for rendering, so the shared
     * state of each panel serves only one role. With an AbstractPersistPanelList, the panel class
     * must have a public constructor taking that list. Without one, its no-argument constructor is
     * used, and in that branch abstractPanel is not consulted, so getSpecialColor stays null. Any
     * reflective failure is logged at SEVERE and leaves the last column unchanged.
     */
    public void setLastColumnEditable(Class<? extends AbstractPanelEditorCell> panelEditorClass, AbstractPersistPanelList abstractPersistPanelList, Class classEntity, final AbstractPanel abstractPanel) {
        try {
            if (abstractPersistPanelList != null) {

                Class[] parameterTypes = {AbstractPersistPanelList.class};
                Constructor constructor = null;
                try {
                    constructor = panelEditorClass.getConstructor(parameterTypes);
                } catch (NoSuchMethodException ex) {
                    Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                } catch (SecurityException ex) {
                    Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                }
                // The constructor is null when the lookup failed above; in that case nothing is
                // installed.
                if (constructor != null) {
                    try {
                        DefaultTableEditorCellPanel editorCell = new DefaultTableEditorCellPanel((AbstractPanelEditorCell) constructor.newInstance(abstractPersistPanelList), classEntity) {
                            @Override
                            public Color getSpecialColor(Object object, JTable table, int row) {
                                if (abstractPanel != null) {
                                    return abstractPanel.getSpecialColor(object, table, row);
                                }
                                return null;
                            }
                        };
                        DefaultTableEditorCellPanel rendererCell = new DefaultTableEditorCellPanel((AbstractPanelEditorCell) constructor.newInstance(abstractPersistPanelList), classEntity) {
                            @Override
                            public Color getSpecialColor(Object object, JTable table, int row) {
                                if (abstractPanel != null) {
                                    return abstractPanel.getSpecialColor(object, table, row);
                                }
                                return null;
                            }
                        };
                        setLastColumnEditable(rendererCell, editorCell);
                    } catch (InstantiationException ex) {
                        Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalAccessException ex) {
                        Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (IllegalArgumentException ex) {
                        Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                    } catch (InvocationTargetException ex) {
                        Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            } else {
                DefaultTableEditorCellPanel editorCell = new DefaultTableEditorCellPanel(panelEditorClass.newInstance(), classEntity);
                DefaultTableEditorCellPanel rendererCell = new DefaultTableEditorCellPanel(panelEditorClass.newInstance(), classEntity);
                setLastColumnEditable(rendererCell, editorCell);
            }
        } catch (InstantiationException ex) {
            Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(JPTable.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Null arguments are skipped. The editor's panel width fixes the last column's width, so the
     * column fits the panel and cannot be resized.
     */
    public void setLastColumnEditable(TableCellRenderer tableCellRenderer, DefaultTableEditorCellPanel tableCellEditor) {

        if (tableCellRenderer != null) {
            getLastColumn().setCellRenderer(tableCellRenderer);
        }
        if (tableCellEditor != null) {
            getLastColumn().setCellEditor(tableCellEditor);
            fixLastColumnWidth(tableCellEditor.getContentPanel().getPreferredSize().width);
        }
    }

    public void fixLastColumnWidth(int width) {
        // Equal minimum and maximum widths pin the column to exactly this width.
        getLastColumn().setMinWidth(width);
        getLastColumn().setMaxWidth(width);
    }

    public void setDefaultRowHeight(int rowHeight) {
        setRowHeight(rowHeight);
    }

    public void setAutoCreateRowSorter() {
        setAutoCreateRowSorter(true);
    }

    /**
     * With a Sortable, the comparator ranks every pair as equal, so the sorter never reorders rows
     * itself and they stay in model order. Each change of sort keys still updates the header state
     * and then calls sortable.sortTable, which does the real sorting. Only one sort key is allowed
     * at a time.
     */
    public void setAutoCreateRowSorter(final Sortable sortable) {
        if (sortable == null) {
            setAutoCreateRowSorter();
            return;
        }
        TableRowSorter tableRowSorter = new TableRowSorter<TableModel>(getModel()) {
            private final Comparator defaultComparator = new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return 0;
                }
            };

            @Override
            public Comparator<?> getComparator(int column) {
                return defaultComparator;
            }

            @Override
            public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys) {
                super.setSortKeys(sortKeys);
                sortable.sortTable();
            }
        };
        // For an AbstractTable model, any column with no AttributeType is made unsortable, so
        // clicking its header does nothing.
        if (getModel() instanceof AbstractTable) {
            AbstractTable abstractTable = (AbstractTable) tableRowSorter.getModel();
            for (int i = 0; i < getColumnCount(); i++) {
                AttributeType attributeType = abstractTable.getColumnAttribute(i);
                if (attributeType == null) {
                    tableRowSorter.setSortable(i, false);
                }
            }
        }
        tableRowSorter.setMaxSortKeys(1);
        setRowSorter(tableRowSorter);
    }

    private TableColumn getLastColumn() {
        return getColumnModel().getColumn(getLastColumnId());
    }

    private int getLastColumnId() {
        // With no columns this returns 0, not -1.
        if (getColumnCount() > 0) {
            return getColumnCount() - 1;
        } else {
            return 0;
        }
    }
    /**
     * Same key as the scroll pane's upper-right corner constant.
     */
    private static final String UPPER_RIGHT_CORNER = "UPPER_RIGHT_CORNER";
    /**
     * Only decides whether the corner button is placed; it must be set before setModel runs to
     * have an effect.
     */
    private boolean columnMenuItemVisible = true;

    private void setMenu() {
        Container container = null;
        // The menu is built only when the parent's parent is a JScrollPane, which is the case for
        // a table inside the scroll pane's viewport.
        if ((container = getParent()) != null && (container = container.getParent()) != null && container instanceof JScrollPane) {
            final JScrollPane jScrollPane = (JScrollPane) container;
            final JButton button = new JButton();
            final JPopupMenu popupMenu = new JPopupMenu();
            button.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    showPopupMenu(popupMenu, button);
                }
            });
            // The popup lists one checkbox per current column, then a separator, then the
            // horizontal scroll item.
            addColumnMenuItem(popupMenu, button);
            popupMenu.add(new JSeparator());
            // Building this item also switches the table to AUTO_RESIZE_OFF, even when the button
            // is not shown.
            popupMenu.add(createAutoResizeModeItem());
            if (columnMenuItemVisible) {
                jScrollPane.setCorner(UPPER_RIGHT_CORNER, button);
            }
            // The vertical scrollbar always shows, so the upper-right corner holding the button is
            // always laid out.
            jScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        }
    }

    public void setColumnMenuItemVisible(boolean columnMenuItemVisible) {
        this.columnMenuItemVisible = columnMenuItemVisible;
    }

    /**
     * Each checkbox is tied to a TableColumn object rather than an index, because indexes shift as
     * columns are hidden.
     */
    private void addColumnMenuItem(final JPopupMenu popupMenu, final JButton buttonToHackPopupVisibility) {
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            final ColumnModelJCheckBox modelJCheckBox = new ColumnModelJCheckBox(getColumnModel().getColumn(i), getModel().getColumnName(i));
            modelJCheckBox.addActionListener((new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {

                    TableColumn column = modelJCheckBox.getColumn();

                    TableColumnModel columnModel = getColumnModel();
                    if (modelJCheckBox.isSelected()) {
                        ((PTableColumnModel) columnModel).setColumnVisible(column, true);
                    } else if (columnModel.getColumnCount() > 1) {
                        ((PTableColumnModel) columnModel).setColumnVisible(column, false);
                    } else {
                        modelJCheckBox.setSelected(true);
                    }
                    // Choosing an item closes the popup, so it is reopened to let the user toggle
                    // several columns in a row.
                    showPopupMenu(popupMenu, buttonToHackPopupVisibility);
                }
            }));
            modelJCheckBox.setSelected(true);
            popupMenu.add(modelJCheckBox);
        }
    }

    /**
     * Checkbox states are synced with actual visibility before showing. The popup opens to the
     * left of the button, its right edge at the button's left edge.
     */
    private void showPopupMenu(final JPopupMenu menu, final JButton button) {
        for (Component component : menu.getComponents()) {
            if (component instanceof ColumnModelJCheckBox) {
                ColumnModelJCheckBox modelJCheckBox = (ColumnModelJCheckBox) component;
                // The instanceof test on the column also rejects a null column.
                if (modelJCheckBox != null && getColumnModel() instanceof PTableColumnModel && modelJCheckBox.getColumn() instanceof TableColumn) {
                    modelJCheckBox.setSelected(((PTableColumnModel) getColumnModel()).isColumnVisible(modelJCheckBox.getColumn()));
                }
            }
        }
        menu.show(button, -menu.getPreferredSize().width, -1);
    }

    /**
     * The item starts checked with auto-resize off, so the table scrolls horizontally.
     * mousePressed sees the state before the click toggles it: a checked item being unchecked
     * switches to fitting subsequent columns. An unchecked item being checked turns auto-resize
     * off and packs columns to their content.
     */
    private JMenuItem createAutoResizeModeItem() {
        final JCheckBoxMenuItem menu = new JCheckBoxMenuItem("H. Scroll");
        menu.addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent e) {
                if (menu.isSelected()) {
                    setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                } else {
                    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                    packColumns();
                }
            }
        });
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        menu.setSelected(true);
        return menu;
    }

    /**
     * Pairs a column menu checkbox with the TableColumn it hides or shows.
     */
    private static class ColumnModelJCheckBox extends JCheckBoxMenuItem {

        private final TableColumn column;

        public ColumnModelJCheckBox(TableColumn column, String name) {
            super(name);
            this.column = column;
        }

        public TableColumn getColumn() {
            return column;
        }
    }
    /**
     * True only while doLayout runs, so width changes made by layout are not taken for user drags.
     */
    private boolean inLayout;
    private int resizeModeOld;

    @Override
    public void doLayout() {
        // Layout is done as if in AUTO_RESIZE_SUBSEQUENT_COLUMNS, so columns stretch when the
        // table tracks the viewport width. The stored mode is then restored, and callers and the
        // horizontal scroll item still see their own setting.
        inLayout = true;
        resizeModeOld = autoResizeMode;
        autoResizeMode = AUTO_RESIZE_SUBSEQUENT_COLUMNS;
        super.doLayout();
        autoResizeMode = resizeModeOld;
        inLayout = false;
    }

    public void setInLayout(boolean inLayout) {
        this.inLayout = inLayout;
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) {
        // Any open editor is removed before widths change, so it is not left at the old column
        // bounds.
        if (isEditing()) {
            removeEditor();
        }
        TableColumn resizingColumn = getResizingColumn();
        // With auto-resize off, a width the user drags in the header is copied into the preferred
        // width, so the next layout keeps it.
        if (resizingColumn != null && (autoResizeMode == AUTO_RESIZE_OFF) && !inLayout) {
            resizingColumn.setPreferredWidth(resizingColumn.getWidth());
        }
        resizeAndRepaint();
    }

    @Override
    public boolean getScrollableTracksViewportWidth() {
        // The table follows the viewport width, so it fills the viewport, when it is narrower than
        // its parent. When it is wider, it keeps its own width and the scroll pane scrolls
        // horizontally.
        return super.getScrollableTracksViewportWidth() || getPreferredSize().width < getParent().getWidth();
    }

    /**
     * Returns the column currently being resized through the table header,
     * or <code>null</code> if the table has no header.
     *
     * @return the <code>TableColumn</code> being resized, or <code>null</code>
     */
    private TableColumn getResizingColumn() {
        return (tableHeader == null) ? null : tableHeader.getResizingColumn();
    }
}
