/*
 * Returns one shared InfoUserServiceImpl, created when the class loads, on every call.
 */
package com.galmelia.core.client.authentificator;

public class InfoUserServiceFactory {

    private static final InfoUserService infoUserService = new InfoUserServiceImpl();

    public static InfoUserService getInfoUserService() {
        return infoUserService;
    }
}
