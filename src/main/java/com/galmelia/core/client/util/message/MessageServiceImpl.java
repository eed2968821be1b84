/*
 * Resolves keys against layered resource bundles and shows the results in the message panel from
 * PanelCoreFactory. getValue does every lookup and tries three override bundles before the base
 * one. getMessage adds placeholder filling on top. The show methods choose a bundle ("message",
 * "error" or "structure") and pass an error flag to the panel. showMessageErrorException picks its
 * text from the exception's causes, then hands the exception to the error exception service.
 */
package com.galmelia.core.client.util.message;

import com.galmelia.core.client.PanelCoreFactory;
import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.client.service.error.ErrorExceptionFactory;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;

import java.io.IOException;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.logging.Logger;

public class MessageServiceImpl implements MessageService {

    private final Logger LOG = Logger.getLogger(MessageServiceImpl.class.getName());
    private final String errorBundleName = "error";
    private final String structureBundleName = "structure";

    @Override
    public String getMessage(MessageKey messageKey, String bundleName) {
        // A null key returns "" without any bundle lookup, so callers get an empty string here but
        // "..." for an unknown key.
        if (messageKey.getKey() == null) {
            LOG.info("MessageKey contains a null key !");
            return "";
        }
        // An unknown key gives "..." and the replacements below then find nothing to change.
        String message = getValue(bundleName, messageKey.getKey());
        if (messageKey.getArgs() != null && !messageKey.getArgs().isEmpty()) {
            for (Map.Entry<MessageKey.ArgsTypeInterface, String> entry : messageKey.getArgs().entrySet()) {
                // Replaces every occurrence. For example, "Hi {name}, {name}" with name mapped to
                // "Ann" becomes "Hi Ann, Ann". A placeholder with no matching argument stays as
                // written.
                message = message.replace("{" + entry.getKey().getName() + "}", entry.getValue());
            }
        }
        return message;
    }

    @Override
    public String getErrorMessage(MessageKey messageKey) {
        return getMessage(messageKey, errorBundleName);
    }

    @Override
    public String getStructureMessage(MessageKey messageKey) {
        return getMessage(messageKey, structureBundleName);
    }

    @Override
    public void showMessageString(String message) {
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(message, false);
    }

    @Override
    public void showMessage(String messageBundle) {
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("message", messageBundle), false);
    }

    @Override
    public void showStaticMessageNoBundle(String message) {
        PanelCoreFactory.getInstance().getPanelMessage().showStaticMessage(message, false);
    }

    @Override
    public void showErrorMessage(String messageBundle, int tpsTimerAttente) {
        // The key is read from the "message" bundle but is shown with the error flag set, together
        // with the timer value.
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("message", messageBundle), true,
                tpsTimerAttente);
    }

    @Override
    public void showStaticErrorMessage(String messageBundle) {
        PanelCoreFactory.getInstance().getPanelMessage().showStaticMessage(getValue("message", messageBundle), true);
    }

    @Override
    public void showErrorMessage(String messageBundle) {
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", messageBundle), true);
    }

    @Override
    public void showMessageYesNo(String messageBundle, PanelCoreInterfaceEnum panelEnum, int diff) {
        // The question text comes from the "structure" bundle. panelEnum and diff are forwarded
        // unchanged.
        PanelCoreFactory.getInstance().getPanelMessage().showYesNo(getValue("structure", messageBundle), panelEnum, diff);
    }

    @Override
    public void showMessageErrorException(String messageBundle, Class class_, ErrorException ex) {
        ex.printStackTrace();
        // Order decides the text. An IOException cause wins over a SecurityException cause, which
        // wins over the exception's own bundle key, and only then is messageBundle used. An
        // exception whose cause wraps an IOException still matches the first branch.
        if (isCauseBy(IOException.class, ex)) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", "error.no.http.connection"), true);
        }
        else if (isCauseBy(SecurityException.class, ex)) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", "error.restart.needed"), true);
        }
        else if (ex.getBunble() != null) {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", ex.getBunble()), true);
        }
        else {
            PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", messageBundle), true);
        }
        // Runs after the message is shown, in every branch.
        ErrorExceptionFactory.getErrorExceptionService().manageErrorException(ex);
    }

    /**
     * Checks only the direct cause and the cause's cause, not ex itself or anything deeper.
     * isAssignableFrom lets subclasses match, for example a FileNotFoundException cause matches
     * IOException. A null direct cause gives false.
     */
    private boolean isCauseBy(Class clazz, ErrorException ex) {
        Throwable cause = ex.getCause();
        Throwable causeOfCause = null;
        if (cause != null) {
            causeOfCause = cause.getCause();
        }
        return cause != null && (clazz.isAssignableFrom(cause.getClass()) || (causeOfCause != null && clazz.isAssignableFrom(causeOfCause.getClass())));
    }

    @Override
    public void showErrorMessage(String messageBundle, ErrorException ex) {
        PanelCoreFactory.getInstance().getPanelMessage().showMessage(getValue("error", messageBundle), true);
        // Shows the message first, then passes the exception on.
        ErrorExceptionFactory.getErrorExceptionService().manageErrorException(ex);
    }

    @Override
    public String getBundleWay(String messageBundle) {
        return getValue("way", messageBundle);
    }

    @Override
    public String getBundleStructure(String messageBundle) {
        return getValue("structure", messageBundle);
    }

    @Override
    public String getBundleUrlVideo(String messageBundle) {
        return getValue("url_video", messageBundle);
    }

    @Override
    public String getBundleMessage(String message) {
        return getValue("message", message);
    }

    @Override
    public String getBundleError(String messageBundle) {
        return getValue("error", messageBundle);
    }

    @Override
    public String getValue(String bundleName, String key) {
        // The first bundle that has the key wins: _override2, then _override1, then _override,
        // then the base name. So a key present in both "error_override" and "error" returns the
        // override text. MissingResourceException is thrown both when a bundle is absent and when
        // it lacks the key, and either case moves on to the next layer.
        try {
            return ResourceBundle.getBundle(bundleName + "_override2").getString(key);
        }
        catch (MissingResourceException missingResourceException) {
        }
        try {
            return ResourceBundle.getBundle(bundleName + "_override1").getString(key);
        }
        catch (MissingResourceException missingResourceException) {
        }
        try {
            return ResourceBundle.getBundle(bundleName + "_override").getString(key);
        }
        catch (MissingResourceException missingResourceException) {
        }
        try {
            return ResourceBundle.getBundle(bundleName).getString(key);
        }
        catch (MissingResourceException missingResourceException) {
        }
        // All four layers missed. The method logs and returns "..." rather than null, so every
        // show method can display the result directly.
        LOG.info(key + " not exists in " + bundleName + " bundle");
        return "...";
    }
}
