/*
 * Table model over a list of entities with a parallel list of row check flags; column 0 toggles a
 * row's flag, and subclasses supply every other cell through the abstract getValueAt(entity, row,
 * column). setList first records which entities were checked into selectedList, then swaps the
 * list and resets every flag to false, keeping listCheck at one entry per row. Deleting goes
 * through deleteListSelected, which turns the flags into row indexes, and the overridable
 * persistDeleteList, which in the base class drops those rows.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.entity.pagination.AttributeType;
import com.progimax.util.Pair;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.table.AbstractTableModel;

public abstract class AbstractTable<ENTITY> extends AbstractTableModel {

    private List<String> labels;
    private List<Boolean> listCheck;
    private List<ENTITY> list;
    private Integer[] cellEditables;
    private AbstractPersistPanelList abstractPersistPanelList;
    /**
     * Checked entities kept across setList calls; as a HashSet, its membership follows the
     * entity's equals and hashCode.
     */
    private Set<ENTITY> selectedList = null;
    /**
     * Indexes of columns whose label pair was flagged true; the String[] constructor leaves it
     * empty.
     */
    private List<Integer> visibleCols = null;

    /**
     * Example: (Name, true), (Id, false), (Date, true) gives labels Name, Id, Date and visible
     * columns 0 and 2.
     */
    public AbstractTable(Integer[] cellEditables, Pair<String, Boolean>... labels) {
        init(cellEditables);
        if (labels != null) {
            int i = 0;
            for (Pair<String, Boolean> pair : labels) {
                this.labels.add(pair.getKey());
                if (pair.getValue().equals(true)) {
                    this.visibleCols.add(i);
                }
                i++;
            }
        }
    }

    public AbstractTable(String[] labels, Integer[] cellEditables) {
        init(cellEditables);
        if (labels != null) {
            for (String label : labels) {
                this.labels.add(label);
            }
        }
    }

    /**
     * Both constructors call this first so the label and flag lists exist before labels are added;
     * the entity list stays null until setList.
     */
    private void init(Integer[] cellEditables) {
        this.labels = new ArrayList<String>();
        this.listCheck = new ArrayList<Boolean>();
        this.selectedList = new HashSet<ENTITY>();
        this.visibleCols = new ArrayList<Integer>();
        this.cellEditables = cellEditables;
    }

    public void setAbstractPersistPanelList(AbstractPersistPanelList abstractPersistPanelList) {
        this.abstractPersistPanelList = abstractPersistPanelList;
    }

    protected AbstractPersistPanelList getAbstractPersistPanelList() {
        return abstractPersistPanelList;
    }

    public List<Boolean> getListCheck() {
        return listCheck;
    }

    public List<Integer> getVisibleColumns() {
        return visibleCols;
    }

    public void deleteListSelected() {
        if (this.list != null) {
            List<Integer> listSelected = new ArrayList<Integer>();
            for (int i = 0; i < this.list.size(); i++) {
                // Relies on listCheck having an entry for each row, which setList keeps; example:
                // flags true, false, true give indexes 0 and 2.
                if (this.listCheck.get(i)) {
                    listSelected.add(i);
                }
            }
            persistDeleteList(listSelected);
        }
    }

    protected void persistDeleteList(List<Integer> listSelected) {
        if (this.list != null) {
            int i = 0;
            // Removes through the iterator while counting original positions, so the indexes refer
            // to rows before any removal; removing by index in a loop would shift them.
            for (Iterator<ENTITY> it = this.list.iterator(); it.hasNext();) {
                it.next();
                if (listSelected.contains(i)) {
                    it.remove();
                }
                i++;
            }
            // Every checked row is gone, so the checks are cleared for the rows that remain.
            this.updateListCheck(false);
        }
    }

    /**
     * A row index past the end yields a null entry rather than an exception.
     */
    protected List<ENTITY> getEntities(List<Integer> rowIndexes) {
        List<ENTITY> listEntity = new ArrayList<ENTITY>();
        if (rowIndexes != null) {
            for (Integer index : rowIndexes) {
                listEntity.add(this.getValueAt(index));
            }
        }
        return listEntity;
    }

    /**
     * Rebuilds the flags to one per current row, all set to the given value; nothing happens while
     * the list is null.
     */
    private void updateListCheck(boolean selected) {
        if (this.list != null && this.listCheck != null) {
            this.listCheck.clear();
            for (int i = 0; i < this.list.size(); i++) {
                this.listCheck.add(selected);
            }
        }
    }

    /**
     * Selects every row, or deselects them all if all are already selected.
     */
    public void setSelectedDeselectedAll() {
        // An empty flag list counts as all selected and stays empty; example: flags true, false
        // become true, true, and true, true become false, false.
        if (this.listCheck != null) {
            boolean allSelected = true;
            boolean selected = false;
            for (int i = 0; i < this.listCheck.size(); i++) {
                if (!this.listCheck.get(i)) {
                    allSelected = false;
                }
            }
            if (allSelected == false) {
                selected = true;
            }
            this.updateListCheck(selected);
            this.fireTableDataChanged();
        }
    }

    public void setList(List<ENTITY> list) {
        // Must run before the list is replaced, because it reads the old rows through getValueAt
        // and pairs them with the old flags.
        this.postUpdateSelectedList();
        this.fireRowsDeleted(this.list, list);
        this.list = list;
        this.updateListCheck(false);
        this.fireTableDataChanged();
    }

    /**
     * Acts only when the new list is shorter, firing a single-row delete event at each index of
     * the new list whose entity was not in the old list; example: old A, B, C and new A, D fire a
     * delete for row 1.
     */
    private void fireRowsDeleted(List<ENTITY> oldList, List<ENTITY> newList) {
        if (oldList != null && newList != null && newList.size() < oldList.size()) {
            for (int i = 0; i < newList.size(); i++) {
                if (newList.get(i) != null && !oldList.contains(newList.get(i))) {
                    this.fireTableRowsDeleted(i, i);
                }
            }
        }
    }

    /**
     * Checked entities are added and unchecked ones removed, so entities not in the current list
     * keep their last recorded state.
     */
    private void postUpdateSelectedList() {
        List<Boolean> listChecked = getListCheck();
        for (int i = 0; i < listChecked.size(); i++) {
            if (listChecked.get(i)) {
                this.selectedList.add(this.getValueAt(i));
            } else {
                this.selectedList.remove(this.getValueAt(i));
            }
        }
    }

    @Override
    public int getRowCount() {
        if (this.list != null) {
            return this.list.size();
        }
        return 0;
    }

    @Override
    public String getColumnName(int col) {
        if (col < this.labels.size()) {
            return this.labels.get(col);
        } else {
            return "";
        }
    }

    @Override
    public int getColumnCount() {
        return this.labels.size();
    }

    @Override
    public Class getColumnClass(int columnIndex) {
        // Takes the class of the row-0 value; an empty list yields "" and a null value is replaced
        // by a String, so both give String.
        switch (columnIndex) {
            default:
                Object value = this.getValueAt(0, columnIndex);
                if (value == null) {
                    value = new String();
                }
                return value.getClass();
        }
    }

    @Override
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        // Only column 0 reacts, and it flips the row's flag regardless of aValue; other columns
        // are not stored.
        switch (columnIndex) {
            case 0:
                this.select(rowIndex, !this.listCheck.get(rowIndex));
                break;
        }
    }

    public void select(int row, boolean selected) {
        this.listCheck.set(row, selected);
    }

    /**
     * Null when the list is null, empty or not longer than rowIndex.
     */
    public ENTITY getValueAt(int rowIndex) {
        if (this.list != null && this.list.size() > 0) {
            if (rowIndex < this.list.size()) {
                return this.list.get(rowIndex);
            }
        }
        return null;
    }

    public List<ENTITY> getList() {
        return list;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // The row is ignored: a column is editable in every row or in none.
        if (this.cellEditables != null) {
            for (Integer cellEditable : cellEditables) {
                if (cellEditable == col) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        ENTITY object = null;
        // With a non-empty list, rowIndex must be below its size or list.get throws; an empty list
        // or a null entity yields an empty string.
        if (this.list != null && this.list.size() > 0) {
            object = this.list.get(rowIndex);
        }
        if (object == null) {
            return "";
        }
        return getValueAt(object, rowIndex, columnIndex);
    }

    protected boolean isSelectedRow(int rowIndex) {
        // Rows past the flag list read as unchecked.
        if (rowIndex < this.getListCheck().size()) {
            return this.getListCheck().get(rowIndex);
        }
        return false;
    }

    protected abstract Object getValueAt(ENTITY object, int rowIndex, int columnIndex);

    /**
     * Returns null by default; subclasses may map a column to an attribute.
     */
    public AttributeType getColumnAttribute(int columnIndex) {
        return null;
    }
}
