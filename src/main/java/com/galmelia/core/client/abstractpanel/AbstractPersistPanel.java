package com.galmelia.core.client.abstractpanel;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.ToolsClient;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.service.PersistService;

import java.io.Serializable;
import java.util.List;
import java.util.logging.Logger;

import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Abstract panel which manages the persistence
 * <p/>
 */
public abstract class AbstractPersistPanel<ENTITY extends Serializable> extends AbstractPanel {

    /**
     * Chooses update over add in persistEntity and picks the "setted" or "added" success message.
     */
    private boolean updateMode = false;
    /**
     * Table between the MessageKeys and the fields to be superimposed on error
     */
    private KeyMapping[] showErrors = new KeyMapping[0];
    /**
     * Logger
     */
    protected Logger LOG = Logger.getLogger(AbstractPersistPanel.class.getName());

    /**
     * Table between the MessageKeys and the fields to be superimposed on error
     * 
     * @param showError
     */
    protected void setShowError(KeyMapping[] showError) {
        // A null or empty table is accepted; showError then maps no keys to labels and treats
        // every message as unmapped.
        this.showErrors = showError;
    }

    /**
     * Method that must contains the persistence service which allows to verify
     * syntax before recording
     *
     * @return
     */
    public abstract PersistService<ENTITY> getPersistService();

    /**
     * Next stage action
     *
     * @param panelNextStage
     * @param panelNextAddSetStage
     * @param abstractPersistPanelList
     */
    public void nextStage(PanelCoreInterfaceEnum panelNextStage, PanelCoreInterfaceEnum panelNextAddSetStage,
            AbstractPersistPanelList abstractPersistPanelList) {
        // Verification runs in the background; navigation and error display happen in done().
        // The add/set stage panel is reset before verifying, and only when an enum is given and
        // the panel is an AbstractPanel. The reset and the reading of the entity happen here,
        // before the worker starts, so the forms are not touched from the background thread.
        if (panelNextAddSetStage != null && PanelCoreFactory.getInstance().getPanelNoReset(panelNextAddSetStage) instanceof AbstractPanel) {
            ((AbstractPanel) PanelCoreFactory.getInstance().getPanelNoReset(panelNextAddSetStage)).reset();
        }
        final ENTITY entity = getField();
        new GalmeliaSwingWorker<List<MessageKey>, Object>() {

            @Override
            protected List<MessageKey> doInBackground() throws Exception {
                return verify(entity);
            }

            @Override
            protected void done() {
                try {
                    if (abstractPersistPanelList != null) {
                        // The list panel is brought back whether or not verification finds errors.
                        PanelCoreFactory.getInstance().getPanel().showPrecedingPanel(abstractPersistPanelList);
                    }
                    // showErrorNextStage is true when verification gave any message, so only a
                    // null or empty list lets the panel advance. A failed verify is thrown and
                    // shown below.
                    if (!showErrorNextStage(getSafe())
                            && !isLoad()) {
                        // The current entity is handed on only if the next panel is a persist
                        // panel.
                        if (PanelCoreFactory.getInstance().getPanelNoReset(panelNextStage) instanceof AbstractPersistPanel) {
                            ((AbstractPersistPanel<ENTITY>) PanelCoreFactory.getInstance().getPanelNoReset(panelNextStage)).setField(getField());
                        }
                        PanelCoreFactory.getInstance().getPanel().addPanelNoReset(panelNextStage);
                    }
                } catch (ErrorException ex) {
                    MessageFactory.getMessageService().showMessageErrorException("error.verify", AbstractPersistPanel.class, ex);
                }
            }
        }.execute();
    }

    /**
     * Link action
     *
     * @param jComboBox
     * @param abstractModel combo
     * @param panelStageStart
     */
    public void linkStage(JComboBox jComboBox, AbstractModel<? extends PanelCoreInterfaceEnum> abstractModel,
            PanelCoreInterfaceEnum panelStageStart) {
        // The enum comes from the combo's selected item through the model.
        PanelCoreInterfaceEnum panelCoreInterfaceEnum = abstractModel.getEnum(jComboBox.getSelectedItem());
        // Choosing the starting stage again, or acting while loading, does nothing.
        if (!panelCoreInterfaceEnum.equals(panelStageStart)
                && !isLoad()) {
            // Called for its side effects only; the returned entity is discarded.
            getField();
            PanelCoreFactory.getInstance().getPanel().addPanelNoReset(panelCoreInterfaceEnum);
            // The panel is shown first and then filled; the combo entry at index 0 gets no entity.
            if (jComboBox.getSelectedIndex() != 0 && PanelCoreFactory.getInstance().getPanelNoReset(panelCoreInterfaceEnum) instanceof AbstractPersistPanel) {
                ((AbstractPersistPanel<ENTITY>) PanelCoreFactory.getInstance().getPanelNoReset(panelCoreInterfaceEnum)).setField(getField());
            }
        }
    }

    /**
     * Jcombo button of next stage
     *
     * @return
     */
    public abstract JComboBox getjComboBoxLinkStage();

    /**
     * Put Next Stage image for button that contains text
     *
     * @param jButton
     */
    protected void setNextStageImage(JButton jButton) {
        ToolsClient.getInstance().setNextStageImage(jButton);
    }

    /**
     * Enum panel home link stage
     *
     * @return
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumLinkStage() {
        return null;
    }

    /**
     * First link Panel Home Enum after save
     *
     * @return
     */
    public PanelCoreInterfaceEnum getFirstPanelHomeEnumSuccessfully() {
        // Used after a save as the only destination, or as the first of three return links.
        return null;
    }

    /**
     * Second link Panel Home Enum after save
     *
     * @return
     */
    public PanelCoreInterfaceEnum getSecondPanelHomeEnumSuccessfully() {
        // The three-link return message is shown only when both the second and third enums are
        // non-null.
        return null;
    }

    /**
     * Third link Panel Home Enum after save
     *
     * @return
     */
    public PanelCoreInterfaceEnum getThirdPanelHomeEnumSuccessfully() {
        return null;
    }

    /**
     * Enum panel add next stage
     *
     * @return
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumAddSetNextStage() {
        return null;
    }

    /**
     * Enum panel home next stage
     *
     * @return
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumNextStage() {
        return null;
    }

    /**
     * Enum panel home if not successful
     *
     * @return
     */
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // Passed to showError as its fallback panel. showError calls equals on it, so a subclass
        // that calls persistEntity must override this with a non-null value.
        return null;
    }

    /**
     * Model to return
     *
     * @return
     */
    public AbstractModel getModelLinkStage() {
        return null;
    }

    /**
     * Verification before pass to the next screen
     *
     * @return
     */
    protected List<MessageKey> verify(ENTITY entity) throws ErrorException {
        // Returns null when there is no persist service. A failing verify is thrown to the caller,
        // which shows the error and does not advance.
        if (getPersistService() != null) {
            return getPersistService().verify(entity);
        }
        return null;
    }

    /**
     * Returns the message reporting of the success code bundle with static
     * action key
     *
     * @return
     */
    public String getStaticBundleMessageSuccessfully() {
        // When non-null, this text is shown through showErrorMessage in place of the default
        // success keys.
        return null;
    }

    /**
     * Treating upon successful backup
     *
     * @param result
     */
    protected void setSuccessfully(Result<ENTITY> result) {
        // Return to selected panel if it exists
        if (this.returnToSelectPanel(result) == false) {
            if (isUpdateMode()) {
                if (getStaticBundleMessageSuccessfully() == null) {
                    MessageFactory.getMessageService().showMessage("setted.successfully");
                } else {
                    MessageFactory.getMessageService().showErrorMessage(getStaticBundleMessageSuccessfully(), 40000);
                }
            } else {
                if (getStaticBundleMessageSuccessfully() == null) {
                    MessageFactory.getMessageService().showMessage("added.successfully");
                } else {
                    MessageFactory.getMessageService().showErrorMessage(getStaticBundleMessageSuccessfully(), 40000);
                }
            }
            // Three return links need titles from all three panels; otherwise the first panel is
            // opened directly.
            if (getSecondPanelHomeEnumSuccessfully() != null && getThirdPanelHomeEnumSuccessfully() != null) {
                PanelCoreFactory.getInstance().getPanelMessage().showReturnLink(PanelCoreFactory.getInstance().getPanelNoReset(getFirstPanelHomeEnumSuccessfully()).getTitle(),
                        PanelCoreFactory.getInstance().getPanelNoReset(getSecondPanelHomeEnumSuccessfully()).getTitle(),
                        PanelCoreFactory.getInstance().getPanelNoReset(getThirdPanelHomeEnumSuccessfully()).getTitle(),
                        getFirstPanelHomeEnumSuccessfully(), getSecondPanelHomeEnumSuccessfully(), getThirdPanelHomeEnumSuccessfully());
            } else {
                PanelCoreFactory.getInstance().getPanel().addPanel(getFirstPanelHomeEnumSuccessfully());
            }
        }
    }

    // Method which contains panel list selected after persists edit
    public abstract PanelCoreInterfaceEnum getPanelFollow();

    // Return the selection to the list in case of persistent and edition in case of creation and selection
    private boolean returnToSelectPanel(Result<ENTITY> result) {
        // Return to selected panel if it exists
        if (result != null && result.getResult() != null && getPanelFollow() != null) {
            // Returning to the select panel needs a non-null result entity, a follow panel that is
            // an AbstractPanelList, and an empty, non-null message list.
            AbstractPanel abstractPanelFollow = PanelCoreFactory.getInstance().getPanelNoReset(getPanelFollow());
            if (abstractPanelFollow instanceof AbstractPanelList) {
                if (result.getMessageKeys() != null && result.getMessageKeys().isEmpty()) {
                    // A select panel equal to the none enum means there is nowhere to return to.
                    if (((AbstractPanelList) abstractPanelFollow).getPanelEnumSelect() != null && !((AbstractPanelList) abstractPanelFollow).getPanelEnumSelect().equals(PanelCoreFactory.getInstance().getNone())) {
                        AbstractPanel abstractPanel = PanelCoreFactory.getInstance().getPanelNoReset(((AbstractPanelList) abstractPanelFollow).getPanelEnumSelect());
                        // The panel is shown before it receives the saved object, and select mode
                        // is cleared afterwards.
                        PanelCoreFactory.getInstance().getPanel().showPrecedingPanel(abstractPanel);
                        ((SetObject) abstractPanel).setObject(result.getResult());
                        ((AbstractPanelList) abstractPanelFollow).setSelectMode(null);
                        // True skips the success message and the home navigation in
                        // setSuccessfully.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Persistent entity
     *
     */
    public void persistEntity() {
        // The entity is read here, before either worker starts, so the form is not touched from
        // the background thread.
        final ENTITY entity = getField();
        if (!isUpdateMode()) {
            // To create
            new GalmeliaSwingWorker<Result<ENTITY>, Object>() {

                @Override
                protected Result<ENTITY> doInBackground() throws Exception {
                    return getPersistService().add(entity);
                }

                @Override
                protected void done() {
                    try {
                        // Success, field errors and the fallback panel are all handled by
                        // showError. Only the error key differs between add and update.
                        showError(this.getSafe(), getPanelHomeEnumNoSuccessfully());
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.add", AbstractPersistPanel.class, ex);
                    }
                }
            }.execute();
        } else {
            // To update
            new GalmeliaSwingWorker<Result<ENTITY>, Object>() {

                @Override
                protected Result<ENTITY> doInBackground() throws Exception {
                    return getPersistService().update(entity);
                }

                @Override
                protected void done() {
                    try {
                        showError(this.getSafe(), getPanelHomeEnumNoSuccessfully());
                    } catch (ErrorException ex) {
                        MessageFactory.getMessageService().showMessageErrorException("error.set", AbstractPersistPanel.class, ex);
                    }
                }
            }.execute();
        }
    }

    /**
     * Set a field
     *
     * @param entity
     */
    public abstract void setField(ENTITY entity);

    /**
     * Recover a field
     *
     * @return
     */
    public abstract ENTITY getField();

    /**
     * Delete all errors
     */
    @Override
    protected abstract void resetError();

    /**
     * Treat errors of an object
     *
     * @param result
     * @param panelEnumIfAllError
     * @return
     */
    protected boolean showError(Result<ENTITY> result, PanelCoreInterfaceEnum panelEnumIfAllError) {
        // True only when at least one message was written to a label. Messages shown in the
        // message panel still return false.
        boolean error = false;
        boolean showMessage = false;
        // Labels set by an earlier attempt are cleared before the new messages are mapped.
        resetError();
        List<MessageKey> messages = null;
        if (result != null) {
            messages = result.getMessageKeys();
        }
        // With no mappings, a non-empty list skips both passes and the success branch, and ends in
        // the generic error below.
        if (messages != null && !messages.isEmpty() && showErrors != null && showErrors.length > 0) {
            for (KeyMapping keyMapping : showErrors) {
                for (MessageKey messageKey : messages) {
                    // First pass: messages whose mapping has a label are written to that label.
                    // Every MessageKey must have a non-null key.
                    if (keyMapping.getLabel() != null && messageKey.getKey().equals(keyMapping.getServerKey())) {
                        error = true;
                        // The server key is swapped for the client key and the server arguments
                        // are kept.
                        MessageKey clientMessageKey = new MessageKey(keyMapping.getClientKey(),
                                messageKey.getArgs());
                        keyMapping.getLabel().setText(MessageFactory.getMessageService().getErrorMessage(clientMessageKey));
                    }
                }
            }
            // The second pass, for mappings without a label, runs only when no label was set.
            if (!error) {
                for (KeyMapping keyMapping : showErrors) {
                    for (MessageKey messageKey : messages) {
                        if (keyMapping.getLabel() == null && messageKey.getKey().equals(keyMapping.getServerKey())) {
                            showMessage = true;
                            MessageKey clientMessageKey = new MessageKey(keyMapping.getClientKey(),
                                    messageKey.getArgs());
                            PanelCoreFactory.getInstance().getPanelMessage().showMessage(MessageFactory.getMessageService().getErrorMessage(clientMessageKey), true);
                            // break leaves only the inner loop, so each label-less mapping shows
                            // at most one message.
                            break;
                        }
                    }
                }
            }
        } else if (!error && messages != null && messages.isEmpty() && !panelEnumIfAllError.equals(PanelCoreFactory.getInstance().getNone())) {
            // Success needs a non-null, empty message list. A null list on a non-null result does
            // nothing here.
            setSuccessfully(result);
        }
        // Messages that matched no mapping show the generic form error, open the fallback panel
        // and log each unmapped key.
        if (!showMessage && !error && !panelEnumIfAllError.equals(PanelCoreFactory.getInstance().getNone()) && messages != null && !messages.isEmpty()) {
            // None of the errors were mapped
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(MessageFactory.getMessageService().getBundleError("error.set.form"), true);
            PanelCoreFactory.getInstance().getPanel().showPrecedingPanel(PanelCoreFactory.getInstance().getPanelNoReset(panelEnumIfAllError));
            LOG.info("MessageKey unmapped : ");
            for (MessageKey messageKey : messages) {
                LOG.info(messageKey.getKey());
            }
        }
        return error;
    }

    /**
     * Treat errors of an object in next stage
     *
     * @param messageKeys
     * @return
     */
    protected boolean showErrorNextStage(List<MessageKey> messageKeys) {
        Result<ENTITY> result = new Result<ENTITY>();
        result.setMessageKeys(messageKeys);
        // With the none enum as fallback, the success handling and the generic fallback are both
        // disabled. Any message counts as an error, shown on a label, in the message panel or
        // not mapped at all.
        return showError(result, PanelCoreFactory.getInstance().getNone()) || (messageKeys != null && !messageKeys.isEmpty());
    }

    /**
     * Get Update mode
     *
     * @return
     */
    public boolean isUpdateMode() {
        return updateMode;
    }

    /**
     * Define Update mode
     *
     * @param updateMode
     */
    public void setUpdateMode(boolean updateMode) {
        this.updateMode = updateMode;
    }
}
