package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstracttable.AbstractTable;
import com.galmelia.core.client.abstracttable.JPTable;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.CloneDeep;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.service.PersistService;

import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * Abstract panel which manages the persistence of an entity and of a list
 * <p/>
 */
public abstract class AbstractPersistPanelList<ENTITY extends Serializable, TYPE_LIST_ENTITY extends Serializable> extends AbstractPersistPanel<ENTITY> {

    /**
     * Null until set; addObjectToList creates it on first add.
     */
    private List<TYPE_LIST_ENTITY> list;
    private TYPE_LIST_ENTITY entity;
    /**
     * Row of the entity being edited or removed; -1 means none.
     */
    private int index;
    /**
     * Model of the Table
     */
    private AbstractTable<TYPE_LIST_ENTITY> tableModel;
    private PanelCoreInterfaceEnum panelEnum;
    /**
     * Set mode or add
     */
    private boolean setMode = false;
    /**
     * IF TRUE WE REMOVE THE LIST SELECTED ELSE WE REMOVE THE ENTITY
     */
    private boolean deleteList = false;
    private JTable jTableList;

    
    /**
     * Constructor
     * @param panelEnum 
     */
    public AbstractPersistPanelList(PanelCoreInterfaceEnum panelEnum) {
        // This overridable method is called from the constructor, before subclass fields are
        // initialised. The default returns null, which fails on the next line, so subclasses must
        // return a table here.
        this.tableModel = getAbstractTable();
        tableModel.setAbstractPersistPanelList(this);
        this.panelEnum = panelEnum;
    }

    /**
     * Set the list
     * @param list 
     */
    public void setList(List<TYPE_LIST_ENTITY> list) {
        this.list = list;
    }

    @Override
    public void setField(ENTITY entity) {
        // The argument is only checked for null; the rows come from getEntityList.
        reset();
        setList(null);
        if (entity != null) {
            setList(getEntityList());
        }
        updateList();
    }

    @Override
    public ENTITY getField() {
        // Errors are cleared before the entity is read.
        resetError();
        return getEntityFirstPanel();
    }

    /**
     * Returns the entity list
     *
     * @return
     */
    public List getEntityList() {
        return null;
    }

    /**
     * Returns abstract model of table
     *
     * @return
     */
    public AbstractTable<TYPE_LIST_ENTITY> getAbstractTable() {
        return null;
    }

    public void setjTableList(JTable jTableList) {
        this.jTableList = jTableList;
    }

    public TYPE_LIST_ENTITY getEntity() {
        return entity;
    }

    public void setEntity(TYPE_LIST_ENTITY entity) {
        this.entity = entity;
    }

    protected void setIndex(int index) {
        this.index = index;
    }

    /**
     * Table Model
     *
     * @return
     */
    protected AbstractTable<TYPE_LIST_ENTITY> getTableModel() {
        return tableModel;
    }

    /**
     * Return TypeListEntity from converter
     *
     * @param idTypeListEntity
     * @return
     */
    protected TYPE_LIST_ENTITY getTypeListEntity(Long idTypeListEntity) {
        return null;
    }

    /**
     * Select an entity from a jTable
     *
     * @param typeListEntity
     */
    public void select(TYPE_LIST_ENTITY typeListEntity) {
        // Every matching row is loaded and selected in turn, so with duplicates the last match
        // stays selected. jTableList must be set first.
        if (list != null && typeListEntity != null) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).equals(typeListEntity)) {
                    setFieldList(typeListEntity, i);
                    jTableList.setRowSelectionInterval(i, i);
                }
            }
        }
        // Runs even when nothing matched.
        optimizeDisplay(true);
    }

    /**
     * Add or set mode
     *
     * @param jButton
     * @param setMode
     */
    protected void setMode(JButton jButton, boolean setMode) {
        this.setMode = setMode;
        if (jButton != null) {
            if (setMode) {
                ToolsClient.getInstance().setText(jButton, MessageFactory.getMessageService().getBundleStructure("set"));
            } else {
                ToolsClient.getInstance().setText(jButton, MessageFactory.getMessageService().getBundleStructure("add"));
            }
        }
    }

    protected boolean getMode() {
        return setMode;
    }

    public List<TYPE_LIST_ENTITY> getList() {
        return list;
    }

    /**
     * Prepare Calculate by list
     *
     * @param list
     */
    protected void calculate(List<TYPE_LIST_ENTITY> list) {
    }

    /**
     * Calculates the TOTAL
     *
     * @return
     */
    public double calculate() {
        return 0;
    }

    /**
     * Returns the table
     *
     * @return
     */
    public JPTable getTable() {
        return null;
    }

    /**
     * Packs the columns of the table
     */
    private void packColumns() {
        // getTable returns null by default, so subclasses that call updateList must override it.
        getTable().packColumns();
    }

    /**
     * Update the table
     */
    protected void updateList() {
        // The total is computed before the table gets the list; the returned value is discarded
        // here.
        calculate();
        if (tableModel != null) {
            tableModel.setList(list);
        }
        packColumns();
    }

    /**
     * Add Object to the list with verify
     *
     */
    public List<MessageKey> persistObjectToList() {
        // Edits the held entity instance, creating one if none is held.
        TYPE_LIST_ENTITY object = getFieldList(true);
        List<MessageKey> messageKeys = verifyObjectOfList(object);
        // Stores only on an empty, non-null result. Null means there was no follow service, no
        // entity, or a failed verify.
        if (messageKeys != null && messageKeys.isEmpty()) {
            if (setMode) {
                setObjectToList(object);
            } else {
                addObjectToList(object);
            }
            reset();
            persistListEntity();
        }
        return messageKeys;
    }

    /**
     * Duplicate Object With verify
     *
     * @param entity
     */
    public void duplicateObject(TYPE_LIST_ENTITY entity) {
        List<MessageKey> messageKeys = verifyObjectOfList(entity);
        if (messageKeys != null && messageKeys.isEmpty()) {
            // Only CloneDeep entities are copied, and only into an existing list; the table
            // refreshes either way.
            if (entity != null && entity instanceof CloneDeep && list != null) {
                list.add((TYPE_LIST_ENTITY) ((CloneDeep) entity).cloneDeep());
            }
            updateList();
        }
    }

    /**
     * Add Object to the list Without verify
     *
     * @param object
     */
    public void addObjectToList(TYPE_LIST_ENTITY object) {
        if (object != null) {
            if (list == null) {
                list = new ArrayList<TYPE_LIST_ENTITY>();
            }
            list.add(object);
        }
    }

    /**
     * set list Object With index
     *
     * @param object
     */
    protected void setObjectToList(TYPE_LIST_ENTITY object) {
        // Nothing is replaced when there is no index (-1) or it is past the end of the list.
        if (object != null && list != null && index != -1 && index <= list.size() - 1) {
            list.set(index, object);
        }
    }

    /**
     * Selected all items
     */
    public void selectedAll() {
        tableModel.setSelectedDeselectedAll();
    }

    /**
     * Method that must contains the persistence service which allows to verify
     * syntax before recording
     *
     * @return
     */
    public abstract PersistService<TYPE_LIST_ENTITY> getPersistFollowService();

    /**
     * Verification of the object
     *
     * @param entity
     * @return
     */
    protected List<MessageKey> verifyObjectOfList(TYPE_LIST_ENTITY entity) {
        // Returns null when there is no follow service, the entity is null, or verify throws.
        if (getPersistFollowService() != null && entity != null) {
            try {
                return getPersistFollowService().verify(entity);
            } catch (ErrorException ex) {
                MessageFactory.getMessageService().showMessageErrorException("error.verify", AbstractPersistPanelList.class, ex);
                return null;
            }
        }
        return null;
    }

    public ENTITY getEntityFirstPanel() {
        return null;
    }

    /**
     * Set the fields of the object
     *
     * @param entity
     * @param indexTable
     */
    public abstract void setFieldList(TYPE_LIST_ENTITY entity, int indexTable);

    /**
     * Get the fields of the object
     *
     * @param entity
     *
     * @return
     */
    protected abstract TYPE_LIST_ENTITY getFieldList(TYPE_LIST_ENTITY entity);

    /**
     * Returns the entry field Converts the entity to list and vice versa
     *
     * @param referenceEntity
     *
     * @return
     */
    protected TYPE_LIST_ENTITY getFieldList(boolean referenceEntity) {
        resetError();
        TYPE_LIST_ENTITY object;
        // True edits the held entity in place; false fills a fresh instance.
        if (referenceEntity) {
            if (getEntity() == null) {
                setEntity(newInstance());
            }
            object = getFieldList(getEntity());
        } else {
            object = newInstance();
            object = getFieldList(object);
        }
        return object;
    }

    /**
     * Create a new object
     *
     * @return
     */
    protected abstract TYPE_LIST_ENTITY newInstance();

    /**
     * Selection in tableList
     *
     * @param evt
     */
    protected void select(MouseEvent evt) {
        // Only a double-click opens the row for editing.
        if (evt.getClickCount() == 2) {
            ToolsClient.getInstance().editObject(getTable(), this);
        }
    }

    /**
     * Recover message for case of a delete
     *
     * @param entity
     * @param index
     */
    public void confirmRemoveObject(TYPE_LIST_ENTITY entity, int index) {
        // The index is reset first, so a null entity leaves nothing for removeObject to remove.
        // deleteList is cleared so a bulk delete declined earlier does not take its place.
        this.index = -1;
        deleteList = false;
        if (entity != null) {
            this.index = index;
            this.entity = entity;
            MessageFactory.getMessageService().showMessageYesNo("confirm.suppress", this.panelEnum, 0);
        }
    }

    /**
     * Recover message for delete selected items
     */
    public void confirmRemoveSelectedObject() {
        // Switches removeObject to deleting the table selection instead of the single entity.
        deleteList = true;
        index = -1;
        MessageFactory.getMessageService().showMessageYesNo("confirm.suppress", this.panelEnum, 0);
    }

    /**
     * Remove the selected items or the current object
     */
    public void removeObject() {
        if (deleteList) {
            tableModel.deleteListSelected();
        } else {
            removeObject(entity);
        }
        updateList();
        // The flag is cleared after every removal, so each bulk delete needs a new confirmation.
        deleteList = false;
    }

    /**
     * Remove Object at the current index, nothing is removed if index is -1
     */
    public void removeObject(TYPE_LIST_ENTITY entity) {
        // Removes by the stored index and ignores the argument. The list is persisted even when
        // nothing was removed.
        if (list != null) {
            if (index != -1) {
                list.remove(index);
                tableModel.fireTableRowsDeleted(index, index);
            }
            index = -1;
            persistListEntity();
        }
    }

    /**
     * Remove Object To tableModel
     */
    @Override
    public void remove(int rowIndex) {
        if (list != null) {
            if (rowIndex != -1) {
                // The row is removed from the list before the table is notified.
                list.remove(rowIndex);
                tableModel.fireTableRowsDeleted(rowIndex, rowIndex);
            }
            persistListEntity();
        }
    }

    /**
     * Method to be implemented when the list changes
     */
    protected abstract void persistListEntity();
}
