/*
 * Stand-in for the product's server user service: the connected user, adding and changing users,
 * the captcha, registration and lost-password keys (the "mail" is printed on the server console),
 * and each user's locale and currency.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.model.CurrencyType;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.user.UserService;
import com.progimax.captcha.Captcha;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

class UserServiceImpl implements UserService {

    private static final String CAPTCHA_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final String KEY_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";

    private final Store store;

    UserServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public User get() throws ErrorException {
        return store.publicUser(store.actingUser());
    }

    /** A new user in the session's account, by one of its admins or the manager. */
    @Override
    public Result<User> add(User user) throws ErrorException {
        User creator = store.requireUser();
        long accountId = store.requireAccountId();
        if (!store.isManager(creator) && !creator.hasRole(Role.ADMIN)) {
            throw Store.error("Only an administrator adds users");
        }
        List<MessageKey> keys = verify(user);
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        User stored = new User();
        stored.setId(store.nextId());
        stored.setLogin(user.getLogin().trim());
        if (user.hasRole(Role.ADMIN)) {
            stored.addRole(Role.ADMIN);
        }
        stored.setLocale(user.getLocale());
        stored.setCurrencyType(user.getCurrencyType());
        store.users.put(stored.getId(), stored);
        store.userAccount.put(stored.getId(), accountId);
        store.setPassword(stored.getId(), user.getPassword());
        return Store.result(keys, store.publicUser(stored));
    }

    /** Login, password (null keeps it) and, for an admin or the manager, the ADMIN role. */
    @Override
    public Result<User> update(User user) throws ErrorException {
        User editor = store.requireUser();
        User stored = user.getId() == null ? null : store.users.get(user.getId());
        if (stored == null || !store.mayEdit(stored)) {
            throw Store.error("No such user");
        }
        List<MessageKey> keys = verify(user);
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        stored.setLogin(user.getLogin().trim());
        if (user.getPassword() != null) {
            store.setPassword(stored.getId(), user.getPassword());
        }
        if (store.isManager(editor) || editor.hasRole(Role.ADMIN)) {
            if (user.hasRole(Role.ADMIN)) {
                stored.addRole(Role.ADMIN);
            } else {
                stored.removeRole(Role.ADMIN);
            }
        }
        return Store.result(keys, store.publicUser(stored));
    }

    @Override
    public List<MessageKey> verify(User user) throws ErrorException {
        store.requireUser();
        boolean newUser = user.getId() == null;
        List<MessageKey> keys = store.checkUser(user, user.getId(), newUser);
        if (newUser) {
            Long accountId = store.requireAccountId();
            if (store.userCount(accountId) >= store.accounts.get(accountId).getMaxUser()) {
                keys.add(new MessageKey("error.nb.user"));
            }
        }
        return keys;
    }

    /** A random text drawn into an image; the answer stays in the session until the next captcha. */
    @Override
    public Captcha getCaptcha() throws ErrorException {
        store.requireSession();
        String text = store.randomText(CAPTCHA_LETTERS, 5);
        store.session().captcha = text;
        BufferedImage image = new BufferedImage(170, 50, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 12; i++) {
            g.setColor(new Color(150 + store.random.nextInt(100), 150 + store.random.nextInt(100), 150 + store.random.nextInt(100)));
            g.drawLine(store.random.nextInt(170), store.random.nextInt(50), store.random.nextInt(170), store.random.nextInt(50));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 30));
        for (int i = 0; i < text.length(); i++) {
            Graphics2D letter = (Graphics2D) g.create();
            letter.translate(15 + i * 30, 36 + store.random.nextInt(6));
            letter.rotate((store.random.nextDouble() - 0.5) * 0.6);
            letter.setColor(new Color(store.random.nextInt(120), store.random.nextInt(120), store.random.nextInt(120)));
            letter.drawString(String.valueOf(text.charAt(i)), 0, 0);
            letter.dispose();
        }
        g.dispose();
        try {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            return new Captcha(png.toByteArray());
        } catch (IOException ex) {
            throw new ErrorException("Captcha image", ex);
        }
    }

    /** Captcha, e-mail login typed twice and not yet taken; the password too when asked. */
    private List<MessageKey> checkRegistration(User user, boolean withPassword) {
        List<MessageKey> keys = store.checkUser(user, null, true);
        if (!withPassword) {
            keys.removeIf(key -> key.getKey().equals("error.password") || key.getKey().equals("error.re.password"));
        }
        String login = user.getLogin() == null ? "" : user.getLogin().trim();
        if (!login.isEmpty() && !Store.isMail(login)) {
            keys.add(new MessageKey("error.login.not.valid"));
        }
        if (!login.isEmpty() && (user.getReLogin() == null || !login.equalsIgnoreCase(user.getReLogin().trim()))) {
            keys.add(new MessageKey("error.re.login"));
        }
        if (!store.captchaOk(user)) {
            keys.add(new MessageKey("error.captcha"));
        }
        return keys;
    }

    @Override
    public Result<User> sendKeyValidation(User user) throws ErrorException {
        store.requireSession();
        List<MessageKey> keys = checkRegistration(user, false);
        if (keys.isEmpty()) {
            String key = store.randomText(KEY_LETTERS, 10);
            store.registrationKeys.put(user.getLogin().trim().toLowerCase(Locale.ROOT), key);
            Store.say("mail to " + user.getLogin().trim() + ": your registration key is " + key);
        }
        return Store.result(keys, null);
    }

    /** A new account with the trial and its first user, an ADMIN, once the mailed key matches. */
    @Override
    public Result<User> register(User user) throws ErrorException {
        store.requireSession();
        List<MessageKey> keys = checkRegistration(user, true);
        String login = user.getLogin() == null ? "" : user.getLogin().trim().toLowerCase(Locale.ROOT);
        String key = store.registrationKeys.get(login);
        if (key == null || user.getRegistrationKey() == null || !key.equals(user.getRegistrationKey().trim())) {
            keys.add(new MessageKey("error.key.invalid"));
        }
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        Account account = new Account();
        account.setActivated(true);
        store.createAccount(account, user, user.getPassword());
        store.registrationKeys.remove(login);
        store.session().captcha = null;
        return Store.result(keys, store.publicUser(store.findUser(login)));
    }

    /** Captcha and a known login. */
    private List<MessageKey> checkLostPassword(User user) {
        List<MessageKey> keys = Store.keys();
        if (user.getLogin() == null || user.getLogin().trim().isEmpty()) {
            keys.add(new MessageKey("error.login"));
        } else if (store.findUser(user.getLogin()) == null) {
            keys.add(new MessageKey("error.login.not.valid"));
        }
        if (!store.captchaOk(user)) {
            keys.add(new MessageKey("error.captcha"));
        }
        return keys;
    }

    @Override
    public Result<User> sendKeyLostPassword(User user) throws ErrorException {
        store.requireSession();
        List<MessageKey> keys = checkLostPassword(user);
        if (keys.isEmpty()) {
            User stored = store.findUser(user.getLogin());
            String key = store.randomText(KEY_LETTERS, 10);
            store.lostPasswordKeys.put(stored.getLogin().toLowerCase(Locale.ROOT), key);
            Store.say("mail to " + stored.getLogin() + ": your key for a new password is " + key);
        }
        return Store.result(keys, null);
    }

    /** The new password replaces the old one once the mailed key matches. */
    @Override
    public Result<User> lostPassword(User user) throws ErrorException {
        store.requireSession();
        List<MessageKey> keys = checkLostPassword(user);
        if (user.getPassword() == null || user.getPassword().length() < Store.MIN_PASSWORD) {
            keys.add(new MessageKey("error.password"));
        } else if (!user.getPassword().equals(user.getRePassword())) {
            keys.add(new MessageKey("error.re.password"));
        }
        User stored = store.findUser(user.getLogin());
        String key = stored == null ? null : store.lostPasswordKeys.get(stored.getLogin().toLowerCase(Locale.ROOT));
        if (key == null || user.getRegistrationKey() == null || !key.equals(user.getRegistrationKey().trim())) {
            keys.add(new MessageKey("error.key.invalid"));
        }
        if (keys.isEmpty()) {
            store.setPassword(stored.getId(), user.getPassword());
            store.lostPasswordKeys.remove(stored.getLogin().toLowerCase(Locale.ROOT));
            store.session().captcha = null;
            Store.say("new password set for " + stored.getLogin());
        }
        return Store.result(keys, null);
    }

    @Override
    public void setLocale(Locale locale) throws ErrorException {
        store.requireUser().setLocale(locale == null ? null : locale.getLanguage());
    }

    @Override
    public void setCurrencyType(CurrencyType currencyType) throws ErrorException {
        store.requireUser().setCurrencyType(currencyType);
    }
}
