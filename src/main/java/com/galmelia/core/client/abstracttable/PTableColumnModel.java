package com.galmelia.core.client.abstracttable;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * Column model whose columns can be hidden and shown again at their former place. getColumnCount
 * and getColumn(int) see the visible columns only; allTableColumns keeps every column in order.
 */
public class PTableColumnModel extends DefaultTableColumnModel {

    private final ArrayList<TableColumn> allTableColumns = new ArrayList<TableColumn>();

    @Override
    public void addColumn(TableColumn column) {
        allTableColumns.add(column);
        super.addColumn(column);
    }

    /**
     * Removing the last visible column, as JTable does before it rebuilds the columns from a new
     * model, drops the hidden ones too.
     */
    @Override
    public void removeColumn(TableColumn column) {
        allTableColumns.remove(column);
        super.removeColumn(column);
        if (getColumnCount() == 0) {
            allTableColumns.clear();
        }
    }

    /**
     * Moves a visible column and keeps it at the same place among all columns, right after the
     * visible column now before it.
     */
    @Override
    public void moveColumn(int columnIndex, int newIndex) {
        TableColumn column = getColumn(columnIndex);
        super.moveColumn(columnIndex, newIndex);
        if (columnIndex != newIndex) {
            allTableColumns.remove(column);
            if (newIndex == 0) {
                allTableColumns.add(allTableColumns.indexOf(getColumn(1)), column);
            } else {
                allTableColumns.add(allTableColumns.indexOf(getColumn(newIndex - 1)) + 1, column);
            }
        }
    }

    /**
     * A shown column goes back between the visible columns that surround it among all columns.
     */
    public void setColumnVisible(TableColumn column, boolean visible) {
        if (column == null || visible == isColumnVisible(column)) {
            return;
        }
        if (visible) {
            int visibleIndex = 0;
            for (TableColumn tableColumn : allTableColumns) {
                if (tableColumn == column) {
                    break;
                }
                if (isColumnVisible(tableColumn)) {
                    visibleIndex++;
                }
            }
            super.addColumn(column);
            super.moveColumn(getColumnCount() - 1, visibleIndex);
        } else {
            super.removeColumn(column);
        }
    }

    public void setColumnVisible(List<TableColumn> columns, boolean visible) {
        for (TableColumn column : columns) {
            setColumnVisible(column, visible);
        }
    }

    public boolean isColumnVisible(TableColumn column) {
        return tableColumns.contains(column);
    }

    /**
     * Every column, hidden ones included, in order.
     */
    public ArrayList<TableColumn> getAllColumns() {
        return allTableColumns;
    }

    /**
     * The column, visible or not, showing the given model column, or null.
     */
    public TableColumn getColumnByModelIndex(int modelColumnIndex) {
        for (TableColumn column : allTableColumns) {
            if (column.getModelIndex() == modelColumnIndex) {
                return column;
            }
        }
        return null;
    }

    /**
     * The column at the index among the visible columns when onlyVisible is true, among all columns
     * otherwise.
     */
    public TableColumn getColumn(int columnIndex, boolean onlyVisible) {
        if (onlyVisible) {
            return getColumn(columnIndex);
        }
        return allTableColumns.get(columnIndex);
    }
}
