/*
 * Stand-in for the vendor's SRMI login data: the login and password a client session is
 * opened with.
 */
package com.progimax.srmi;

import java.io.Serializable;

public class SrmiAuthorization implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String login;
    private final String password;

    public SrmiAuthorization(String login, String password) {
        this.login = login;
        this.password = password;
    }

    public String getLogin() {
        return login;
    }

    public String getPassword() {
        return password;
    }
}
