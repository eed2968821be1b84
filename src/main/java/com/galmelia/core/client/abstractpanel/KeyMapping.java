package com.galmelia.core.client.abstractpanel;

import javax.swing.JLabel;

/**
 * Table between the MessageKeys and the fields to be superimposed on error
 *
 */
public class KeyMapping {

    /**
     * Compared with the keys of server MessageKeys.
     */
    private final String serverKey;
    /**
     * Replaces the server key when the displayed message is built.
     */
    private final String clientKey;
    /**
     * Null sends the message to the message panel instead.
     */
    private final JLabel label;

    /**
     * Constructor
     * @param serverKey
     * @param clientKey
     * @param label 
     */
    public KeyMapping(String serverKey, String clientKey, JLabel label) {
        this.serverKey = serverKey;
        this.clientKey = clientKey;
        this.label = label;
    }

    /**
     * Getters
     * @return 
     */
    public String getServerKey() {
        return serverKey;
    }

    public JLabel getLabel() {
        return label;
    }

    public String getClientKey() {
        return clientKey;
    }
}
