package com.galmelia.core.entity.account;

import java.io.Serializable;
import java.util.Date;

/**
 * The client of an account: its expiration date (null: unlimited) and its language.
 */
public class Client implements Serializable {

    private static final long serialVersionUID = 1L;

    private Date expirationDate;
    private String langue;

    public Date getExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getLangue() {
        return langue;
    }

    public void setLangue(String langue) {
        this.langue = langue;
    }
}
