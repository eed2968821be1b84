/*
 * Declares text lookups by key and bundle name, with filling of {name} placeholders, and display
 * calls for plain, error, static and yes/no messages. The get methods return text. The show
 * methods return nothing and only display it. In MessageServiceImpl, every lookup goes through
 * getValue, so a missing key comes back as "..." rather than null.
 */
package com.galmelia.core.client.util.message;

import com.galmelia.core.client.PanelCoreInterfaceEnum;
import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;

public interface MessageService {

    /**
     * MessageServiceImpl returns an empty string when the key itself is null, and "..." when the
     * key is not found.
     */
    public String getMessage(MessageKey messageKey, String bundleName);

    public String getErrorMessage(MessageKey messageKey);

    public String getStructureMessage(MessageKey messageKey);

    public void showStaticMessageNoBundle(String message);

    public void showErrorMessage(String messageBundle, int tpsTimerAttente);

    public void showStaticErrorMessage(String messageBundle);

    public void showMessage(String messageBundle);

    public void showMessageString(String message);

    public void showErrorMessage(String messageBundle);

    public void showErrorMessage(String messageBundle, ErrorException ex);

    public void showMessageYesNo(String messageBundle, PanelCoreInterfaceEnum panelEnum, int diff);

    /**
     * MessageServiceImpl chooses the displayed text from the exception's cause chain before using
     * messageBundle, and never reads class_.
     */
    public void showMessageErrorException(String messageBundle, Class class_, ErrorException ex);

    public String getBundleStructure(String messageBundle);

    public String getBundleUrlVideo(String messageBundle);

    public String getBundleError(String messageBundle);

    public String getBundleWay(String messageBundle);

    public String getBundleMessage(String message);

    public String getValue(String bundleName, String key);
}
