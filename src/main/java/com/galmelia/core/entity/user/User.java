/*
 * A serializable user bean used both for the connected user and for the registration and
 * lost-password forms: the second typings of login and password sit beside the originals, and the
 * registration key, promo code and captcha travel with it. Roles live in a set the object owns,
 * changed through addRole and removeRole or through the set getRoles returns.
 */
package com.galmelia.core.entity.user;

import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.model.CurrencyType;
import com.progimax.captcha.Captcha;
import java.io.Serializable;
import java.util.EnumSet;
import java.util.Set;

/**
 * A user: login and password (each typed twice on forms), roles, locale, currency, and on
 * registration the key, the promo code and the captcha.
 */
public class User implements Serializable {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String login;
    /**
     * Second typing of the login; the class itself never compares it with login, and the same
     * holds for rePassword.
     */
    private String reLogin;
    private String password;
    private String rePassword;
    /**
     * Starts as an empty EnumSet rather than null, so hasRole works on a new user; adding a role
     * twice keeps one entry and removing an absent one does nothing.
     */
    private Set<Role> roles = EnumSet.noneOf(Role.class);
    private String locale;
    private CurrencyType currencyType;
    private String registrationKey;
    private String promoCode;
    private Captcha captcha;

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

    public String getReLogin() {
        return reLogin;
    }

    public void setReLogin(String reLogin) {
        this.reLogin = reLogin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRePassword() {
        return rePassword;
    }

    public void setRePassword(String rePassword) {
        this.rePassword = rePassword;
    }

    /**
     * The live set, not a copy, and there is no setter: changes made through it change this user.
     */
    public Set<Role> getRoles() {
        return roles;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public CurrencyType getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(CurrencyType currencyType) {
        this.currencyType = currencyType;
    }

    public String getRegistrationKey() {
        return registrationKey;
    }

    public void setRegistrationKey(String registrationKey) {
        this.registrationKey = registrationKey;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public Captcha getCaptcha() {
        return captcha;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }

    public boolean hasRole(Role role) {
        return roles.contains(role);
    }

    public void addRole(Role role) {
        roles.add(role);
    }

    public void removeRole(Role role) {
        roles.remove(role);
    }

}
