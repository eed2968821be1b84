/*
 * Stand-in for the product's server storage: the one in-memory store every service of the server
 * stand-in shares (users, accounts, sessions, offers, payments, keys, issue reports, and the news
 * and promo codes of server-data.properties). Callers hold its lock for the whole call.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.info.Info;
import com.galmelia.core.entity.news.News;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.PaginationOrder;
import com.galmelia.core.entity.pagination.PaginationOrderType;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.payment.Payment;
import com.galmelia.core.entity.payment.PaymentType;
import com.galmelia.core.entity.user.User;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.function.Function;
import java.util.regex.Pattern;

final class Store {

    /** Days of use a registered or newly created account gets. */
    static final int TRIAL_DAYS = 30;
    static final String ANONYMOUS = "anonymous";
    static final int MAX_LOGIN = 100;
    static final int MIN_PASSWORD = 4;
    private static final Pattern MAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    /** One client's session: who is logged in, the account a manager connected into, the captcha answer. */
    static final class Session {
        final String id;
        Long userId;
        boolean anonymous;
        Long accountId;
        String captcha;

        Session(String id) {
            this.id = id;
        }
    }

    /** A payment with what the entity does not carry: its account and its dates. */
    static final class PaymentRecord {
        Payment payment;
        long accountId;
        Date date;
        Date paymentDate;
    }

    final Map<String, Session> sessions = new HashMap<>();
    /** Users without their password; passwords are kept apart, salted and hashed. */
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, String> passwords = new HashMap<>();
    /** User id to account id; the manager has none. */
    final Map<Long, Long> userAccount = new HashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<Long, PaymentType> offers = new LinkedHashMap<>();
    final Map<Long, PaymentRecord> payments = new LinkedHashMap<>();
    /** Lower-case login to the key "mailed" to it. */
    final Map<String, String> registrationKeys = new HashMap<>();
    final Map<String, String> lostPasswordKeys = new HashMap<>();
    final Map<String, Double> promos = new HashMap<>();
    final List<News> news = new ArrayList<>();
    final List<String> issues = new ArrayList<>();

    final SecureRandom random = new SecureRandom();
    private final ThreadLocal<Session> current = new ThreadLocal<>();
    private long lastId;

    Store(String managerLogin, String managerPassword) {
        User manager = new User();
        manager.setId(nextId());
        manager.setLogin(managerLogin);
        manager.addRole(Role.MANAGER);
        users.put(manager.getId(), manager);
        setPassword(manager.getId(), managerPassword);
        loadData();
    }

    /** News and promo codes: news.N.date (yyyy-MM-dd), news.N.title, news.N.message; promo.CODE=percent. */
    private void loadData() {
        Properties data = new Properties();
        try (InputStream in = Store.class.getResourceAsStream("/server-data.properties")) {
            if (in != null) {
                data.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException ex) {
            say("server-data.properties unreadable: " + ex);
        }
        for (String name : data.stringPropertyNames()) {
            if (name.startsWith("promo.")) {
                promos.put(name.substring(6).toUpperCase(Locale.ROOT), Double.valueOf(data.getProperty(name).trim()));
            } else if (name.startsWith("news.") && name.endsWith(".title")) {
                String prefix = name.substring(0, name.length() - ".title".length());
                News item = new News();
                item.setTitle(data.getProperty(name));
                item.setMessage(data.getProperty(prefix + ".message", ""));
                try {
                    item.setNewsDate(new SimpleDateFormat("yyyy-MM-dd").parse(data.getProperty(prefix + ".date", "")));
                } catch (ParseException ex) {
                    say("news without a date: " + prefix);
                }
                news.add(item);
            }
        }
        news.sort(Comparator.comparing(News::getNewsDate, Comparator.nullsLast(Comparator.<Date>reverseOrder())));
    }

    long nextId() {
        return ++lastId;
    }

    static void say(String text) {
        System.out.println("[server] " + text);
    }

    static ErrorException error(String message) {
        return new ErrorException(message, null);
    }

    String randomText(String alphabet, int length) {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) {
            text.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return text.toString();
    }

    // ------------------------------------------------------------------ sessions

    void enter(Session session) {
        current.set(session);
    }

    void leave() {
        current.remove();
    }

    Session session() {
        return current.get();
    }

    /** The logged-in user (the manager himself when connected into an account), or null. */
    User sessionUser() {
        Session session = session();
        return session == null || session.userId == null ? null : users.get(session.userId);
    }

    User requireUser() throws ErrorException {
        User user = sessionUser();
        if (user == null) {
            throw error("Not logged in");
        }
        return user;
    }

    /** Anonymous sessions (captcha, keys, registration) and logged-in ones. */
    void requireSession() throws ErrorException {
        if (sessionUser() == null && !session().anonymous) {
            throw error("Not logged in");
        }
    }

    boolean isManager(User user) {
        return user != null && user.hasRole(Role.MANAGER);
    }

    /** A manager working in his own menu, not connected into an account. */
    boolean managerView() {
        return isManager(sessionUser()) && connectedAccount() == null;
    }

    User requireManager() throws ErrorException {
        User user = requireUser();
        if (!isManager(user)) {
            throw error("Reserved to the manager");
        }
        return user;
    }

    Account connectedAccount() {
        Session session = session();
        if (session.accountId != null && !accounts.containsKey(session.accountId)) {
            session.accountId = null;
        }
        return session.accountId == null ? null : accounts.get(session.accountId);
    }

    /** The account the session works in: the one a manager connected into, else the user's own. */
    Long accountId() throws ErrorException {
        Account connected = connectedAccount();
        if (connected != null) {
            return connected.getId();
        }
        return userAccount.get(requireUser().getId());
    }

    Long requireAccountId() throws ErrorException {
        Long accountId = accountId();
        if (accountId == null) {
            throw error("No account in this session");
        }
        return accountId;
    }

    /** The user the session acts as: the admin of the account a manager connected into, else the logged-in user. */
    User actingUser() throws ErrorException {
        Account connected = connectedAccount();
        return connected != null ? adminOf(connected.getId()) : requireUser();
    }

    /** May the session's user change or remove this user? Himself, an admin of the account, the manager. */
    boolean mayEdit(User target) throws ErrorException {
        User user = requireUser();
        if (isManager(user) || user.getId().equals(target.getId())) {
            return true;
        }
        return user.hasRole(Role.ADMIN) && userAccount.get(user.getId()) != null
                && userAccount.get(user.getId()).equals(userAccount.get(target.getId()));
    }

    /** The users a list shows: all for the manager's own menu, else those of the session's account. */
    List<User> visibleUsers() throws ErrorException {
        if (managerView()) {
            return new ArrayList<>(users.values());
        }
        Long accountId = requireAccountId();
        List<User> list = new ArrayList<>();
        for (User user : users.values()) {
            if (accountId.equals(userAccount.get(user.getId()))) {
                list.add(user);
            }
        }
        return list;
    }

    User adminOf(long accountId) throws ErrorException {
        User first = null;
        for (User user : users.values()) {
            if (Long.valueOf(accountId).equals(userAccount.get(user.getId()))) {
                if (user.hasRole(Role.ADMIN)) {
                    return user;
                }
                if (first == null) {
                    first = user;
                }
            }
        }
        if (first == null) {
            throw error("The account has no user");
        }
        return first;
    }

    // ------------------------------------------------------------------ users and passwords

    User findUser(String login) {
        if (login == null) {
            return null;
        }
        for (User user : users.values()) {
            if (user.getLogin().equalsIgnoreCase(login.trim())) {
                return user;
            }
        }
        return null;
    }

    void setPassword(long userId, String password) {
        String salt = randomText("0123456789abcdef", 16);
        passwords.put(userId, salt + "$" + hash(salt, password));
    }

    boolean checkPassword(long userId, String password) {
        String stored = passwords.get(userId);
        if (stored == null || password == null) {
            return false;
        }
        String salt = stored.substring(0, stored.indexOf('$'));
        return MessageDigest.isEqual(stored.getBytes(StandardCharsets.UTF_8),
                (salt + "$" + hash(salt, password)).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(digest.digest((salt + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException ex) {
            throw new IllegalStateException(ex);
        }
    }

    /** A copy to send: no password and no captcha. */
    User publicUser(User user) {
        User copy = copy(user);
        copy.setPassword(null);
        copy.setRePassword(null);
        copy.setCaptcha(null);
        return copy;
    }

    /** Login and password checks shared by every form; selfId is the user being changed, or null. */
    List<MessageKey> checkUser(User user, Long selfId, boolean newUser) {
        List<MessageKey> keys = new ArrayList<>();
        String login = user.getLogin() == null ? "" : user.getLogin().trim();
        if (login.isEmpty() || login.length() > MAX_LOGIN) {
            keys.add(new MessageKey("error.login"));
        } else {
            User other = findUser(login);
            if (login.equalsIgnoreCase(ANONYMOUS) || (other != null && !other.getId().equals(selfId))) {
                keys.add(new MessageKey("error.login.exist"));
            }
        }
        String password = user.getPassword();
        if ((newUser || password != null) && (password == null || password.length() < MIN_PASSWORD)) {
            keys.add(new MessageKey("error.password"));
        } else if (password != null && !password.equals(user.getRePassword())) {
            keys.add(new MessageKey("error.re.password"));
        }
        return keys;
    }

    static boolean isMail(String login) {
        return login != null && MAIL.matcher(login.trim()).matches();
    }

    /** Is the captcha answer sent with the user the one kept in the session? */
    boolean captchaOk(User user) {
        String answer = session().captcha;
        return answer != null && user.getCaptcha() != null && user.getCaptcha().getResult() != null
                && answer.equalsIgnoreCase(user.getCaptcha().getResult().trim());
    }

    int userCount(long accountId) {
        int count = 0;
        for (Long id : userAccount.values()) {
            if (id == accountId) {
                count++;
            }
        }
        return count;
    }

    /** Removes a user and ends the sessions logged in as him. */
    void removeUser(long userId) {
        users.remove(userId);
        passwords.remove(userId);
        userAccount.remove(userId);
        for (Session session : sessions.values()) {
            if (Long.valueOf(userId).equals(session.userId)) {
                session.userId = null;
                session.accountId = null;
            }
        }
    }

    void removeAccount(long accountId) {
        for (Long userId : new ArrayList<>(userAccount.keySet())) {
            if (userAccount.get(userId) == accountId) {
                removeUser(userId);
            }
        }
        payments.values().removeIf(record -> record.accountId == accountId);
        accounts.remove(accountId);
        say("account " + accountId + " removed");
    }

    // ------------------------------------------------------------------ accounts and expiry

    /**
     * An account with its first user, an ADMIN; the client's expiry is kept, else the trial. An
     * empty reference becomes the login, numbered when another account has it.
     */
    Account createAccount(Account account, User user, String password) {
        account.setId(nextId());
        String reference = account.getReference() == null ? "" : account.getReference().trim();
        if (reference.isEmpty()) {
            reference = user.getLogin().trim();
            for (int i = 2; referenceTaken(reference, null); i++) {
                reference = user.getLogin().trim() + "-" + i;
            }
        }
        account.setReference(reference);
        if (account.getClient().getExpirationDate() == null) {
            account.getClient().setExpirationDate(toDate(LocalDate.now().plusDays(TRIAL_DAYS)));
        }
        if (account.getClient().getLangue() == null) {
            account.getClient().setLangue(user.getLocale() != null ? user.getLocale() : Locale.getDefault().getLanguage());
        }
        accounts.put(account.getId(), account);
        User stored = new User();
        stored.setId(nextId());
        stored.setLogin(user.getLogin().trim());
        stored.addRole(Role.ADMIN);
        stored.setLocale(user.getLocale());
        stored.setCurrencyType(user.getCurrencyType());
        users.put(stored.getId(), stored);
        userAccount.put(stored.getId(), account.getId());
        setPassword(stored.getId(), password);
        say("account " + account.getReference() + " created, admin " + stored.getLogin() + ", expires "
                + account.getClient().getExpirationDate());
        return account;
    }

    boolean referenceTaken(String reference, Long selfId) {
        for (Account account : accounts.values()) {
            if (account.getReference().equalsIgnoreCase(reference.trim()) && !account.getId().equals(selfId)) {
                return true;
            }
        }
        return false;
    }

    static Date toDate(LocalDate day) {
        return Date.from(day.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    static LocalDate toDay(Date date) {
        return date.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
    }

    Date expireDate(Long accountId) {
        Account account = accountId == null ? null : accounts.get(accountId);
        return account == null || account.getClient() == null ? null : account.getClient().getExpirationDate();
    }

    /** The session's Info: user, userManager and the expiry of the account it works in. */
    Info info() throws ErrorException {
        User user = requireUser();
        Info info = new Info();
        Account connected = connectedAccount();
        if (connected != null) {
            info.setUser(publicUser(adminOf(connected.getId())));
            info.setUserManager(publicUser(user));
        } else if (isManager(user)) {
            User manager = publicUser(user);
            info.setUser(manager);
            info.setUserManager(manager);
        } else {
            info.setUser(publicUser(user));
        }
        Date expire = expireDate(accountId());
        info.setExpireDate(expire);
        if (expire != null) {
            LocalDate today = LocalDate.now();
            info.setExpirationDays((int) ChronoUnit.DAYS.between(today, toDay(expire)));
            info.setExpired(today.isAfter(toDay(expire)));
        }
        return info;
    }

    // ------------------------------------------------------------------ results, copies, pages

    static List<MessageKey> keys(String... names) {
        List<MessageKey> keys = new ArrayList<>();
        for (String name : names) {
            keys.add(new MessageKey(name));
        }
        return keys;
    }

    static <T> Result<T> result(List<MessageKey> keys, T value) {
        Result<T> result = new Result<>();
        result.setMessageKeys(keys);
        if (keys.isEmpty()) {
            result.setResult(value);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    static <T> T copy(T object) {
        if (object == null) {
            return null;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return (T) in.readObject();
            }
        } catch (IOException | ClassNotFoundException ex) {
            throw new IllegalStateException(ex);
        }
    }

    static boolean contains(String value, String filter) {
        return value != null && value.toLowerCase(Locale.ROOT).contains(filter);
    }

    /** The first criterion as a lower-case filter text, "" when none. */
    static String filterText(Object[] criteria) {
        if (criteria == null || criteria.length == 0 || !(criteria[0] instanceof String)) {
            return "";
        }
        return ((String) criteria[0]).trim().toLowerCase(Locale.ROOT);
    }

    /**
     * Sorts the rows by the paginator's orders (each attribute read through columns) and cuts the
     * asked page; a page past the end gives the last one.
     */
    static <R> PaginableList<R> page(Collection<R> rows, Paginator paginator,
            Map<AttributeType, Function<R, Comparable<?>>> columns) {
        List<R> sorted = new ArrayList<>(rows);
        Comparator<R> order = null;
        PaginationOrder[] orders = paginator == null || paginator.getOrders() == null ? new PaginationOrder[0] : paginator.getOrders();
        for (PaginationOrder paginationOrder : orders) {
            Function<R, Comparable<?>> column = columns.get(paginationOrder.getAttribute());
            if (column == null) {
                continue;
            }
            Comparator<R> next = Comparator.comparing(row -> sortable(column.apply(row)),
                    Comparator.nullsFirst(Comparator.<Comparable<Object>>naturalOrder()));
            if (paginationOrder.getOrderType() == PaginationOrderType.DESC) {
                next = next.reversed();
            }
            order = order == null ? next : order.thenComparing(next);
        }
        if (order != null) {
            sorted.sort(order);
        }
        int size = paginator == null || paginator.getElementCountByPage() <= 0 ? Math.max(1, sorted.size()) : paginator.getElementCountByPage();
        int pageCount = Math.max(1, (sorted.size() + size - 1) / size);
        int page = paginator == null ? 0 : Math.max(0, Math.min(paginator.getPage(), pageCount - 1));
        List<R> rowsOfPage = sorted.subList(Math.min(page * size, sorted.size()), Math.min((page + 1) * size, sorted.size()));
        return new PaginableList<>(rowsOfPage, new Paginator(page, paginator == null ? size : paginator.getElementCountByPage(), pageCount, orders));
    }

    @SuppressWarnings("unchecked")
    private static Comparable<Object> sortable(Comparable<?> value) {
        if (value instanceof String) {
            return (Comparable<Object>) (Comparable<?>) ((String) value).toLowerCase(Locale.ROOT);
        }
        return (Comparable<Object>) value;
    }
}
