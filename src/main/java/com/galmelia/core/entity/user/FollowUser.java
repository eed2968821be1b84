/*
 * One row of the user list, holding only the id and login, plus the Attribute keys the list can
 * sort by.
 */
package com.galmelia.core.entity.user;

import com.galmelia.core.entity.pagination.AttributeType;
import java.io.Serializable;

/**
 * A row of the user list.
 */
public class FollowUser implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sortable columns of the list.
     */
    public enum Attribute implements AttributeType {
        /**
         * EMPTY is a key of its own beside LOGIN.
         */
        EMPTY, LOGIN
    }

    private Long id;
    private String login;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }
}
