/*
 * A singleton that registers with the JNLP SingleInstanceService, so that later launches are
 * reported to the instance already running; its listener only logs the arguments of each new
 * launch. The service is looked up lazily and cached. If the lookup fails, the error is logged and
 * registration does nothing.
 */
package com.galmelia.core.client;

import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.jnlp.ServiceManager;
import javax.jnlp.SingleInstanceListener;
import javax.jnlp.SingleInstanceService;
import javax.jnlp.UnavailableServiceException;

public class JnlpSingleInstance {

    protected final static Logger LOG = Logger.getLogger(JnlpSingleInstance.class.getName());
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static JnlpSingleInstance instance = new JnlpSingleInstance();

    public static JnlpSingleInstance getInstance() {
        return instance;
    }
    // Step 1: Define a SingleInstanceListener

    private SingleInstanceListener instanceListener = new SingleInstanceListener() {
        public void newActivation(String[] strings) {
            // Logs the arguments of the new activation.
            LOG.log(Level.INFO, Arrays.toString(strings));
        }
    };
    // instance to access the single instance service object.
    private SingleInstanceService instanceService = null;

    // Step 2: Register the Single Instance Listener
    public void registerSingleInstanceService() {
        // This local variable shadows the field but holds the same cached service returned by the
        // lookup method.
        SingleInstanceService instanceService = getSingleInstanceService();
        if (instanceService != null) {
            instanceService.addSingleInstanceListener(instanceListener);
        }
    }

    private SingleInstanceService getSingleInstanceService() {

        // A failed lookup leaves the field null, so the next call tries the lookup again.
        if (instanceService == null) {
            try {
                instanceService = (SingleInstanceService) ServiceManager.lookup("javax.jnlp.SingleInstanceService");
            } catch (UnavailableServiceException ex) {
                LOG.log(Level.SEVERE, null, ex);
            }
        }
        return instanceService;
    }
}
