/*
 * Stand-in for the product's server session info: the acting user, the manager, and the expiry
 * of the account the session works in.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.service.info.InfoService;

class InfoServiceImpl implements InfoService {

    private final Store store;

    InfoServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public Info get() throws ErrorException {
        return store.info();
    }

    @Override
    public Info refresh() throws ErrorException {
        return store.info();
    }
}
