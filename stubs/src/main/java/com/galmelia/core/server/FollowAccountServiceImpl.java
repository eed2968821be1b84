/*
 * Stand-in for the product's server account list (manager): accounts filtered by reference or by
 * the login of one of their users, sorted and paged; and their removal.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.account.FollowAccountService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FollowAccountServiceImpl implements FollowAccountService {

    private final Store store;

    FollowAccountServiceImpl(Store store) {
        this.store = store;
    }

    private boolean matches(Account account, String filter) {
        if (Store.contains(account.getReference(), filter)) {
            return true;
        }
        for (User user : store.users.values()) {
            if (account.getId().equals(store.userAccount.get(user.getId())) && Store.contains(user.getLogin(), filter)) {
                return true;
            }
        }
        return false;
    }

    /** criteria: the filter text. */
    @Override
    public PaginableList<FollowAccount> search(Paginator paginator, Object... criteria) throws ErrorException {
        store.requireManager();
        String filter = Store.filterText(criteria);
        List<FollowAccount> rows = new ArrayList<>();
        for (Account account : store.accounts.values()) {
            if (matches(account, filter)) {
                FollowAccount row = new FollowAccount();
                row.setId(account.getId());
                row.setReference(account.getReference());
                row.setMaxUser(account.getMaxUser());
                row.setActivated(account.isActivated());
                row.setMaintenance(account.isMaintenance());
                row.setExpireDate(store.expireDate(account.getId()));
                rows.add(row);
            }
        }
        Map<AttributeType, Function<FollowAccount, Comparable<?>>> columns = Map.of(
                FollowAccount.Attribute.REFERENCE, FollowAccount::getReference,
                FollowAccount.Attribute.MAXUSER, FollowAccount::getMaxUser,
                FollowAccount.Attribute.ACTIVATED, FollowAccount::isActivated,
                FollowAccount.Attribute.MAINTENANCE, FollowAccount::isMaintenance,
                FollowAccount.Attribute.EXPIRE_DATE, FollowAccount::getExpireDate);
        return Store.page(rows, paginator, columns);
    }

    @Override
    public Account get(FollowAccount followAccount) throws ErrorException {
        store.requireManager();
        Account account = store.accounts.get(followAccount.getId());
        if (account == null) {
            throw Store.error("No such account");
        }
        return Store.copy(account);
    }

    @Override
    public void remove(FollowAccount followAccount) throws ErrorException {
        store.requireManager();
        store.removeAccount(followAccount.getId());
    }
}
