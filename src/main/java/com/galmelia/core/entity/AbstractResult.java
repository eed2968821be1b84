package com.galmelia.core.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The messages of a Result. They live in this plain class so that a raw Result still gives a
 * List of MessageKey.
 */
public abstract class AbstractResult implements Serializable {

    private static final long serialVersionUID = 1L;

    private List<MessageKey> messageKeys;

    public List<MessageKey> getMessageKeys() {
        return messageKeys;
    }

    public void setMessageKeys(List<MessageKey> messageKeys) {
        this.messageKeys = messageKeys;
    }
}
