/*
 * Plain holder whose user and manager fields point to User objects. The expiry comes as a date, a
 * day count and a flag, each set separately, so nothing keeps the three in agreement.
 */
package com.galmelia.core.entity.info;

import com.galmelia.core.entity.user.User;
import java.io.Serializable;
import java.util.Date;

/**
 * What the server tells of the session: the user, the manager connected into the account, the
 * expiry and the name.
 */
public class Info implements Serializable {

    private static final long serialVersionUID = 1L;

    private User user;
    private User userManager;
    private Date expireDate;
    /**
     * A primitive, so an unset count reads 0.
     */
    private int expirationDays;
    private boolean expired;
    /**
     * firstName, lastName and photo have no setters; they stay null unless filled by
     * deserialization or reflection.
     */
    private String firstName;
    private String lastName;
    /**
     * The getter returns this same array, so a change to its bytes alters this Info.
     */
    private byte[] photo;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUserManager() {
        return userManager;
    }

    public void setUserManager(User userManager) {
        this.userManager = userManager;
    }

    public Date getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(Date expireDate) {
        this.expireDate = expireDate;
    }

    public int getExpirationDays() {
        return expirationDays;
    }

    public void setExpirationDays(int expirationDays) {
        this.expirationDays = expirationDays;
    }

    public boolean isExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public byte[] getPhoto() {
        return photo;
    }
}
