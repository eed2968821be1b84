/*
 * Serializable row of plain fields for the account list, each set and read as is. Attribute, as an
 * AttributeType, is what a PaginationOrder names to sort this list by a column.
 */
package com.galmelia.core.entity.account;

import com.galmelia.core.entity.pagination.AttributeType;
import java.io.Serializable;
import java.util.Date;

/**
 * A row of the account list.
 */
public class FollowAccount implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Sortable columns of the list.
     */
    public enum Attribute implements AttributeType {
        /**
         * EMPTY matches no field and id has no constant; the others follow the field names,
         * MAXUSER for maxUser and EXPIRE_DATE for expireDate.
         */
        EMPTY, REFERENCE, MAXUSER, ACTIVATED, MAINTENANCE, EXPIRE_DATE
    }

    private Long id;
    private String reference;
    /**
     * Starts at 0 here, unlike Account, which starts at 5, so an unfilled row reads 0.
     */
    private int maxUser;
    private boolean activated;
    private boolean maintenance;
    /**
     * Unlike Account, the expiry sits on the row itself rather than in a Client.
     */
    private Date expireDate;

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

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }
}
