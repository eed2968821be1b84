/*
 * Per-row editor panel: setObject(entity, index) stores both and then calls the empty setObject()
 * hook that subclasses override to fill their fields. Each action method works on the stored
 * entity and does nothing while it is null. Edit and duplicate call their persist hook on a
 * GalmeliaSwingWorker and call getSafe in done(), which shows an ErrorException under the
 * error.get message key. Remove calls its hook directly on the calling thread.
 */
package com.galmelia.core.client.abstracttable;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.abstractpanel.AbstractPersistPanelList;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.def.FrequencyType;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * Base for per-row editor panels. It holds the entity and its row index and runs the persist
 * hooks, which do nothing by default; edit, duplicate and link run through GalmeliaSwingWorker.
 */
public abstract class AbstractPanelEditorCell<ENTITY extends Serializable> extends JPanel {

    private ENTITY object;
    private int index;
    private AbstractPersistPanelList abstractPersistPanelList;

    /**
     * Leaves the panel list null, so getAbstractPersistPanelList returns null for cells built this
     * way.
     */
    public AbstractPanelEditorCell() {
        this(null);
    }

    public AbstractPanelEditorCell(AbstractPersistPanelList abstractPersistPanelList) {
        super();
        this.abstractPersistPanelList = abstractPersistPanelList;
    }

    public AbstractPersistPanelList getAbstractPersistPanelList() {
        return abstractPersistPanelList;
    }

    /**
     * Abstract setup hook; no method of this class calls it.
     */
    public abstract void init();

    public ENTITY getObject() {
        return object;
    }

    /**
     * Adds the fast.link bundle entry as a placeholder choice; linkObject ignores the combo while
     * that entry is selected, and a null combo is ignored here.
     */
    protected void setFastLink(JComboBox jComboBox) {
        if (jComboBox != null) {
            jComboBox.addItem(MessageFactory.getMessageService().getBundleStructure("fast.link"));
        }
    }

    protected int getIndex() {
        return index;
    }

    /**
     * The index is stored before the hook runs, so setObject() overrides can read both getObject
     * and getIndex.
     */
    public void setObject(ENTITY object, int index) {
        this.object = object;
        this.index = index;
        this.setObject();
    }

    protected void setObject() {
    }

    public void editObject() {
        if (object != null) {
            new GalmeliaSwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    persistEditObject(object);
                    return null;
                }

                @Override
                protected void done() {
                    try {
                        // getSafe surfaces any exception thrown by the background persist hook.
                        getSafe();
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.get", AbstractPanelEditorCell.class, ex);
                    }
                }
            }.execute();
        }
    }

    protected void removeObject() {
        if (object != null) {
            persistRemoveObject(object);
        }
    }

    protected void duplicateObject() {
        if (object != null) {
            new GalmeliaSwingWorker() {
                @Override
                protected Object doInBackground() throws Exception {
                    persistDuplicateObject(object);
                    return null;
                }

                @Override
                protected void done() {
                    try {
                        getSafe();
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.get", AbstractPanelEditorCell.class, ex);
                    }
                }
            }.execute();
        }
    }

    /**
     * Empty hook for subclasses that duplicate by frequency; the base class ignores both
     * arguments.
     */
    public void duplicateObject(FrequencyType frequencyType, int nbFrequency) {
    }

    /**
     * getLinkObject runs in the background. Persisting the link, opening the panel for the chosen
     * entry and resetting the combo to index 0 happen in done(). Failures are logged, not shown.
     * The entity and the chosen entry are taken before the worker starts, so a later setObject or
     * combo change does not alter them.
     */
    protected void linkObject(final JComboBox jComboBox, final AbstractModel<? extends PanelCoreInterfaceEnum> abstractModel) {
        if (object != null && abstractModel != null && jComboBox != null
                && !jComboBox.getSelectedItem().equals(MessageFactory.getMessageService().getBundleStructure("fast.link"))) {
            final ENTITY objectLink = object;
            final Object selectedItem = jComboBox.getSelectedItem();
            new GalmeliaSwingWorker<Serializable, Object>() {
                @Override
                protected Serializable doInBackground() throws Exception {
                    return getLinkObject(objectLink);
                }

                @Override
                protected void done() {
                    try {
                        persistLinkObject(objectLink, getSafe());
                        PanelCoreFactory.getInstance().getPanel().addPanelNoReset(abstractModel.getEnum(selectedItem));
                        jComboBox.setSelectedIndex(0);
                    } catch (ErrorException ex) {
                        Logger.getLogger(AbstractPanelEditorCell.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            }.execute();
        }
    }

    protected void objectLink() {
    }

    /**
     * The persist hooks are empty, so without overrides edit, remove, duplicate and link change
     * nothing.
     */
    protected void persistEditObject(ENTITY object) {
    }

    protected void persistRemoveObject(ENTITY object) {
    }

    protected void persistDuplicateObject(ENTITY object) {
    }

    protected void persistLinkObject(ENTITY objectFollow, Serializable object) {
    }

    /**
     * Returns the entity itself by default, so persistLinkObject then receives the same object as
     * both arguments.
     */
    protected Serializable getLinkObject(ENTITY object) {
        return object;
    }
}
