package com.galmelia.core.client.util;

import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.PTableColumnModel;
import com.galmelia.core.client.style.StyleConstants;
import com.galmelia.core.entity.pagination.AttributeType;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.RowSorter;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.UIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * A class to make some UI operations on the JTable
 *
 */
public class TableInitializer {

    private final JTable table;
    private static final Logger LOG = Logger.getLogger(TableInitializer.class.getName());

    /**
     * Constructor. Call it for each new instance of {@link JTable}
     *
     * @param table {@code JTable} to be managed.
     */
    public TableInitializer(JTable table) {
        this.table = table;
        init();
    }

    /**
     * Applies the default settings and the column menu to the table.
     */
    private void init() {
        // The column model is replaced before columns are created, so
        // createDefaultColumnsFromModel fills the PTableColumnModel. The cast in the column menu
        // relies on this.
        table.setColumnModel(new PTableColumnModel());
        table.createDefaultColumnsFromModel();
        table.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        setDefaultRowHeight(StyleConstants.tableRowHeight);
        centerTable();
        ((JCheckBox) table.getDefaultRenderer(Boolean.class)).setOpaque(true);
        // The menu button is only added when the table already sits in a JScrollPane viewport. A
        // table wrapped afterwards gets no column menu.
        setMenu();
    }

    /**
     * Sets *cells* alignment - there is no way of setting different alignment
     * for Integers and Strings.
     *
     * @return this {@link TableInitializer}
     */
    public TableInitializer centerTable() {
        DefaultTableCellRenderer cellRenderer = new DefaultTableCellRenderer();
        cellRenderer.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Only Object.class is replaced, so column classes with their own default renderers, such
        // as Number or Boolean, keep their own alignment.
        table.setDefaultRenderer(Object.class, cellRenderer);
        if (table.getTableHeader().getDefaultRenderer() instanceof JLabel) {
            ((JLabel) table.getTableHeader().getDefaultRenderer()).setHorizontalAlignment(JLabel.CENTER);
        }
        return this;
    }

    /**
     * Has no effect.
     *
     * @param defaultTableCellRenderer ignored
     * @return this {@link TableInitializer}
     * @deprecated
     */
    @Deprecated
    public TableInitializer centerTable(DefaultTableCellRenderer defaultTableCellRenderer) {
        return this;
    }

    /**
     * Has no effect.
     *
     * @param columnId ignored
     * @return this (chaining {@link TableInitializer} this
     * @deprecated
     */
    @Deprecated
    public TableInitializer setCheckable(int columnId) {
        return this;
    }

    /**
     * Has no effect.
     *
     * @return this (chaining {@link TableInitializer} this
     * @deprecated
     */
    @Deprecated
    public TableInitializer setFirstColumnAsCheckable() {
        return this;
    }

    /**
     * Sets the renderer and the editor of the last column, when given.
     *
     * @param renderer
     * @param editor
     * @return this {@link TableInitializer}
     */
    public TableInitializer setLastColumnEditable(TableCellRenderer renderer, TableCellEditor editor) {
        if (renderer != null) {
            getLastColumn().setCellRenderer(renderer);
        }
        if (editor != null) {
            getLastColumn().setCellEditor(editor);
        }
        return this;
    }

    /**
     * Fix the width of the last column
     *
     * @param width
     * @return this {@link TableInitializer}
     */
    public TableInitializer fixLastColumnWidth(int width) {
        // Equal min and max widths keep the column fixed under every resize mode.
        getLastColumn().setMinWidth(width);
        getLastColumn().setMaxWidth(width);
        return this;
    }

    /**
     * Set default {@link JTable} row height
     *
     * @param rowHeight Row height in pixels
     * @return this {@link TableInitializer}
     */
    public TableInitializer setDefaultRowHeight(int rowHeight) {
        table.setRowHeight(rowHeight);
        return this;
    }

    /**
     * Lets the table create its own {@link TableRowSorter}.
     *
     * @return {@link TableInitializer}
     */
    public TableInitializer setSortableTable() {
        table.setAutoCreateRowSorter(true);
        return this;
    }

    /**
     * Installs a single-key row sorter that calls the Sortable callback
     * whenever the sort keys change.
     *
     * @param sortable
     * @return {@link TableInitializer}
     */
    public TableInitializer setSortableTable(final Sortable sortable) {
        TableRowSorter tableRowSorter = new TableRowSorter<TableModel>(table.getModel()) {
            @Override
            public void setSortKeys(List<? extends RowSorter.SortKey> sortKeys) {
                // The callback runs after super, so the sorter already holds the new keys. The
                // callback must not call setSortKeys on this sorter, or it recurses. Its
                // exceptions are logged at INFO and swallowed.
                super.setSortKeys(sortKeys);
                try {
                    sortable.sortTable();
                } catch (Exception e) {
                    LOG.log(Level.INFO, "Exception : " + e);
                }
            }
        };

        // Columns whose attribute is null cannot be sorted. The view column count is used as the
        // model index range.
        if (table.getModel() instanceof AbstractTable) {
            AbstractTable abstractTable = (AbstractTable) tableRowSorter.getModel();
            for (int i = 0; i < table.getColumnCount(); i++) {
                AttributeType attributeType = abstractTable.getColumnAttribute(i);

                if (attributeType == null) {
                    tableRowSorter.setSortable(i, false);
                }
            }
        }
        // A single key matches the header renderer, which only reads the first sort key.
        tableRowSorter.setMaxSortKeys(1);
        table.setRowSorter(tableRowSorter);
        return this;
    }

    /**
     * Last column getter
     *
     * @return the column at {@link #getLastColumnId()}
     */
    private TableColumn getLastColumn() {
        return table.getColumnModel().getColumn(getLastColumnId());
    }

    /**
     * Last column Id getter. Added check if one exists.
     *
     * @return the index of the last column, or 0 when there is none
     */
    private int getLastColumnId() {
        // With no columns this still returns 0, so getLastColumn needs at least one column to
        // exist.
        if (table.getColumnCount() > 0) {
            return table.getColumnCount() - 1;
        } else {
            return 0;
        }
    }

    /**
     * Adds and configures a popup menu to the table. The menu allows selecting
     * the column to display/hide and allows switching the resize mode between
     * horizontal scrollbar or resizable.
     */
    private void setMenu() {
        Container container;
        if ((container = table.getParent()) != null
                && (container = container.getParent()) != null
                && container instanceof JScrollPane) {
            JScrollPane jScrollPane = (JScrollPane) container;

            final JButton button = new JButton();
            final JPopupMenu popupMenu = new JPopupMenu();

            button.addMouseListener(new MouseAdapter() {

                @Override
                public void mousePressed(MouseEvent e) {
                    showPopupMenu(popupMenu, button);
                }
            });

            addColumMenuItem(popupMenu, button);
            popupMenu.add(new JSeparator());
            popupMenu.add(createAutoResizeModeItem());
            jScrollPane.setCorner(JScrollPane.UPPER_RIGHT_CORNER, button);
        }
    }

    private void addColumMenuItem(final JPopupMenu popupMenu, final JButton buttonToHackPopupVisibility) {
        for (int i = 0; i < table.getColumnModel().getColumnCount(); i++) {
            final ColumnModelJCheckBox modelJCheckBox = new ColumnModelJCheckBox(
                    table.getColumnModel().getColumn(i),
                    table.getModel().getColumnName(i));
            modelJCheckBox.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(ActionEvent e) {
                    final TableColumn column = modelJCheckBox.getColumn();
                    final TableColumnModel columnModel = table.getColumnModel();
                    if (modelJCheckBox.isSelected()) {
                        ((PTableColumnModel) columnModel).setColumnVisible(column, true);
                    } else {
                        // When the model reports a single column, the box is re-checked instead of
                        // hiding it, so at least one column always stays visible.
                        if (columnModel.getColumnCount() > 1) {
                            ((PTableColumnModel) columnModel).setColumnVisible(column, false);
                        } else {
                            modelJCheckBox.setSelected(true);
                        }
                    }
                    // Clicking a menu item closes the popup; reopening it lets several columns be
                    // toggled in a row.
                    showPopupMenu(popupMenu, buttonToHackPopupVisibility);
                }
            });
            // Every column starts visible, so every box starts checked.
            modelJCheckBox.setSelected(true);
            popupMenu.add(modelJCheckBox);
        }
    }

    private void showPopupMenu(JPopupMenu menu, JButton button) {
        // A negative x places the popup's right edge at the button's left edge. A popup 120 wide
        // is shown at x = -120.
        menu.show(button, -menu.getPreferredSize().width, 0);
    }

    private JMenuItem createAutoResizeModeItem() {
        final JCheckBoxMenuItem menu = new JCheckBoxMenuItem("H. Scroll");
        menu.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // mousePressed runs before the item toggles, so isSelected gives the state before
                // the click. A checked item is switching to resizing columns, and an unchecked one
                // to horizontal scrolling.
                if (menu.isSelected()) {
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
                } else {
                    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
                }
            }
        });
        // Initial state matches the checked item: resizing off, so a horizontal scrollbar appears
        // when needed.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        menu.setSelected(true);
        return menu;
    }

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
     * As a UIResource, this renderer may be replaced by the look and feel when the header's UI is
     * updated.
     */
    private static class HeaderRenderer extends DefaultTableCellRenderer implements UIResource {

        public HeaderRenderer() {
            setHorizontalAlignment(JLabel.CENTER);
            setHorizontalTextPosition(LEFT);
        }

        public void setBorder(Border border) {
            super.setBorder(border);
        }

        @Override
        public String getName() {
            String name = super.getName(); // super makes it null
            // A fixed name is returned while none has been set.
            return name == null ? "TableHeader.renderer" : name;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            setText(value == null ? "" : value.toString());
            // A new renderer is built per call. The returned panel shows that copy with the sort
            // icon and a check box on the west.
            HeaderRenderer headerRendererTmp = new HeaderRenderer();
            headerRendererTmp.setText(value == null ? "" : value.toString());
            Icon icon = null;
            if (table.getRowSorter() != null) {
                List<? extends RowSorter.SortKey> sortKeys = table.getRowSorter().getSortKeys();
                if (sortKeys.size() > 0) {
                    // The view column is converted to a model index before comparing with the sort
                    // key.
                    if (sortKeys.get(0).getColumn() == table.convertColumnIndexToModel(column)) {
                        switch (sortKeys.get(0).getSortOrder()) {

                            case ASCENDING:
                                icon = UIManager.getIcon("Table.ascendingSortIcon");
                                break;

                            case DESCENDING:
                                icon = UIManager.getIcon("Table.descendingSortIcon");
                                break;

                            case UNSORTED:
                                icon = UIManager.getIcon("Table.naturalSortIcon");
                                break;
                        }
                    }
                }
            }
            headerRendererTmp.setIcon(icon);
            JPanel panel = new JPanel(new BorderLayout(0, 0));
            panel.add(headerRendererTmp, BorderLayout.CENTER);
            javax.swing.JCheckBox box = new javax.swing.JCheckBox();
            panel.add(box, BorderLayout.WEST);
            return panel;
        }
    }
}
