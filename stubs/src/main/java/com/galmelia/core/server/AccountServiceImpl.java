/*
 * Stand-in for the product's server account service (manager): create an account with its first
 * user, change and remove accounts, connect into one and leave it.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.MessageKey;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.AccountService;

import java.util.List;

class AccountServiceImpl implements AccountService {

    private final Store store;

    AccountServiceImpl(Store store) {
        this.store = store;
    }

    private List<MessageKey> check(Account account, User user) {
        List<MessageKey> keys = Store.keys();
        boolean newAccount = account.getId() == null;
        if (newAccount) {
            keys.addAll(user == null ? Store.keys("error.login", "error.password") : store.checkUser(user, null, true));
        }
        String reference = account.getReference() == null ? "" : account.getReference().trim();
        if (!newAccount && (reference.isEmpty() || reference.length() > Store.MAX_LOGIN)) {
            keys.add(new MessageKey("error.reference"));
        } else if (!reference.isEmpty() && store.referenceTaken(reference, account.getId())) {
            keys.add(new MessageKey("error.reference.exist"));
        }
        if (account.getMaxUser() < 1) {
            keys.add(new MessageKey("error.max.user"));
        } else if (!newAccount && account.getMaxUser() < store.userCount(account.getId())) {
            keys.add(new MessageKey("error.nb.user"));
        }
        return keys;
    }

    /** The account gets the trial unless its client brings an expiry date; its reference is the login if left empty. */
    @Override
    public Result<Account> add(Account account, User user) throws ErrorException {
        store.requireManager();
        account.setId(null);
        List<MessageKey> keys = check(account, user);
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        return Store.result(keys, Store.copy(store.createAccount(account, user, user.getPassword())));
    }

    @Override
    public Result<Account> add(Account account) throws ErrorException {
        return add(account, null);
    }

    /** Reference, max users, activated, maintenance and the client's expiry (null: unlimited). */
    @Override
    public Result<Account> update(Account account) throws ErrorException {
        store.requireManager();
        Account stored = account.getId() == null ? null : store.accounts.get(account.getId());
        if (stored == null) {
            throw Store.error("No such account");
        }
        List<MessageKey> keys = check(account, null);
        if (!keys.isEmpty()) {
            return Store.result(keys, null);
        }
        stored.setReference(account.getReference().trim());
        stored.setMaxUser(account.getMaxUser());
        stored.setActivated(account.isActivated());
        stored.setMaintenance(account.isMaintenance());
        if (account.getClient() != null) {
            stored.getClient().setExpirationDate(account.getClient().getExpirationDate());
            stored.getClient().setLangue(account.getClient().getLangue());
        }
        return Store.result(keys, Store.copy(stored));
    }

    @Override
    public List<MessageKey> verify(Account account) throws ErrorException {
        store.requireManager();
        return check(account, null);
    }

    @Override
    public void removes(List<FollowAccount> followAccounts) throws ErrorException {
        store.requireManager();
        for (FollowAccount followAccount : followAccounts) {
            store.removeAccount(followAccount.getId());
        }
    }

    /** The manager then works as the account's admin until resetConnectToAccount. */
    @Override
    public void connectToAccount(long id) throws ErrorException {
        User manager = store.requireManager();
        if (!store.accounts.containsKey(id)) {
            throw Store.error("No such account");
        }
        store.adminOf(id);
        store.session().accountId = id;
        Store.say(manager.getLogin() + " connected into account " + store.accounts.get(id).getReference());
    }

    @Override
    public void resetConnectToAccount() throws ErrorException {
        store.requireUser();
        store.session().accountId = null;
    }
}
