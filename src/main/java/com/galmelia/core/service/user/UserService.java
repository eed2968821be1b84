/*
 * Works on users beyond the generic add, update and verify: the connected user, a captcha for
 * registration, the registration and lost-password flows, each with its own call that sends a key,
 * and the locale and currency settings.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;
import com.progimax.captcha.Captcha;

import java.util.Locale;

/**
 * Users: the connected user, registration, lost password and the user's settings.
 */
public interface UserService extends PersistService<User> {

    User get() throws ErrorException;

    Captcha getCaptcha() throws ErrorException;

    Result<User> sendKeyValidation(User user) throws ErrorException;

    Result<User> register(User user) throws ErrorException;

    Result<User> sendKeyLostPassword(User user) throws ErrorException;

    Result<User> lostPassword(User user) throws ErrorException;

    void setLocale(Locale locale) throws ErrorException;

    void setCurrencyType(CurrencyType currencyType) throws ErrorException;
}
