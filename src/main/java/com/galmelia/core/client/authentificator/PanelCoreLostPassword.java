/*
 * Runs the registration form as a lost-password request: it reuses PanelCoreRegistration's fields
 * and captcha, hides the promo-code and re-login parts and relabels the key button. persistEntity
 * works only in create mode. Its worker connects anonymously, calls lostPassword and always
 * disconnects afterward. On the event thread it then reports the result and refreshes the captcha
 * when any returned message key is error.captcha.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.client.PanelCoreEnum;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.abstractmodel.AbstractModel;
import com.galmelia.core.client.service.user.UserFactory;
import com.galmelia.core.client.util.GalmeliaSwingWorker;
import com.galmelia.core.client.util.message.MessageFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.user.User;

/**
 * Panel de mot de passe perdu
 */
public class PanelCoreLostPassword extends PanelCoreRegistration {

    /*
     ****************************************************
     * Override
     ****************************************************
     */
    @Override
    public PanelCoreInterfaceEnum getPanelHomeEnumNoSuccessfully() {
        // Passed to showError in persistEntity as the panel tied to an unsuccessful result; this
        // panel names itself.
        return PanelCoreEnum.PanelCoreLostPassword;
    }

    @Override
    public AbstractModel getModelLinkStage() {
        return null;
    }

    @Override
    public void persistEntity() {
        final User userTmp = getField();

        // METHOD NO SUPPORTED
        if (isUpdateMode()) {
            // Update mode is rejected before any worker starts, because a lost-password request
            // only creates.
            throw new IllegalStateException("update not supported");
        }

        // PERSIST USER
        new GalmeliaSwingWorker<Result, Object>() {

            @Override
            protected Result doInBackground() throws Exception {
                // The finally block disconnects the anonymous session even when lostPassword
                // throws, so no anonymous connection outlives the request.
                try {
                    // CONNEXION ANONYME
                    connectAsAnonymous();

                    return UserFactory.getUserService().lostPassword(userTmp);
                } finally {
                    // DECONNEXION
                    InfoUserServiceFactory.getInfoUserService().disconnect();
                }
            }

            @Override
            protected void done() {
                try {
                    Result result = getSafe();

                    // The captcha is checked only when showError returns true; each message key
                    // equal to error.captcha triggers a refresh.
                    if (showError(result, getPanelHomeEnumNoSuccessfully())) {

                        // REINITIALISATION DU CATCHA
                        for (MessageKey messageKey : result.getMessageKeys()) {
                            if (messageKey.getKey().equals("error.captcha")) {
                                refreshCaptcha();
                            }
                        }
                    }
                } catch (ErrorException ex) {

                    // A failure from getSafe is reported under error.add, using
                    // PanelCoreRegistration as the message class.
                    MessageFactory.getMessageService().showMessageErrorException("error.add", PanelCoreRegistration.class, ex);
                }
            }
        }.execute();
    }

    @Override
    public String getTitle() {
        return MessageFactory.getMessageService().getBundleStructure("lost.password.title");
    }

    @Override
    public PanelCoreInterfaceEnum getPanelFollow() {
        return PanelCoreEnum.PanelCoreLostPassword;
    }

    @Override
    protected boolean isVisiblePromoCode() {
        return false;
    }

    @Override
    protected boolean isVisibleReLogin() {
        return false;
    }

    @Override
    protected String getButtonGetKeyName() {
        return MessageFactory.getMessageService().getBundleStructure("get.key");
    }

    @Override
    protected Result sendKey(User user) throws ErrorException {
        // Asks the user service to send the lost-password key for the form's user.
        return UserFactory.getUserService().sendKeyLostPassword(user);
    }
    
    @Override
    public void reset() {
        super.reset();
        
        // After the parent reset, a new captcha is loaded so the cleared form never shows a
        // previously used one.
        refreshCaptcha();
    }
}
