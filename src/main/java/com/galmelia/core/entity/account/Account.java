package com.galmelia.core.entity.account;

import java.io.Serializable;

/**
 * An account: its reference, its user limit, its state and its client.
 */
public class Account implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String reference;
    private int maxUser = 5;
    private boolean activated;
    private boolean maintenance;
    /** A new account has a client with no expiration date yet, for the form to fill. */
    private Client client = new Client();

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public int getMaxUser() {
        return maxUser;
    }

    public void setMaxUser(int maxUser) {
        this.maxUser = maxUser;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public boolean isMaintenance() {
        return maintenance;
    }

    public void setMaintenance(boolean maintenance) {
        this.maintenance = maintenance;
    }

    public Client getClient() {
        return client;
    }

    public void setClient(Client client) {
        this.client = client;
    }
}
