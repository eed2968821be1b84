/*
 * Stand-in for the vendor's updater: there is no update server, so synchronize only logs.
 */
package com.progimax.updater.ihm;

import java.awt.Component;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UpdaterIhm {

    private static final Logger LOG = Logger.getLogger(UpdaterIhm.class.getName());

    private UpdaterIhm() {
    }

    public static void synchronize(Component owner, ConfigJDialogProgressSynchronize config, String directory,
            String url) {
        LOG.log(Level.INFO, "No update server: synchronize of {0} from {1} skipped", new Object[] { directory, url });
    }
}
