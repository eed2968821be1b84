/*
 * Declares the client session service: authenticating a login, connecting with an Info, switching
 * to and back from another account, refreshing session info and the window title, reading the
 * current user, currency and expiry, and disconnecting.
 */
package com.galmelia.core.client.authentificator;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.model.CurrencyType;

public interface InfoUserService {

    void authenticate(String login, char[] password) throws ErrorException;

    Long getIdCurrentUser();

    Info getCurrentInfo();

    CurrencyType getCurrencyType();

    void connect(final Info info, final Class classStartHelp);

    void forceConnectToAccount(final long id);

    void refreshInfo();

    void resetConnectToAccount();

    void disconnect();

    void refreshTitle(final boolean managerPart);

    boolean isExpired();

    void quickenRefresh();

    void executeRefresh();
}
