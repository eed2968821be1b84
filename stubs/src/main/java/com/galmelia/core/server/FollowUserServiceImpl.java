/*
 * Stand-in for the product's server user list: the users of the session's account (all users for
 * the manager's own menu), filtered by login, sorted and paged; and their removal.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Role;
import com.galmelia.core.entity.pagination.AttributeType;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.user.FollowUserService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

class FollowUserServiceImpl implements FollowUserService {

    private final Store store;

    FollowUserServiceImpl(Store store) {
        this.store = store;
    }

    /** criteria: the filter text. */
    @Override
    public PaginableList<FollowUser> search(Paginator paginator, Object... criteria) throws ErrorException {
        String filter = Store.filterText(criteria);
        List<FollowUser> rows = new ArrayList<>();
        for (User user : store.visibleUsers()) {
            if (Store.contains(user.getLogin(), filter)) {
                FollowUser row = new FollowUser();
                row.setId(user.getId());
                row.setLogin(user.getLogin());
                rows.add(row);
            }
        }
        Map<AttributeType, Function<FollowUser, Comparable<?>>> columns = Map.of(FollowUser.Attribute.LOGIN, FollowUser::getLogin);
        return Store.page(rows, paginator, columns);
    }

    private User find(FollowUser followUser) throws ErrorException {
        User user = followUser == null || followUser.getId() == null ? null : store.users.get(followUser.getId());
        if (user == null || !store.visibleUsers().contains(user)) {
            throw Store.error("No such user");
        }
        return user;
    }

    @Override
    public User get(FollowUser followUser) throws ErrorException {
        return store.publicUser(find(followUser));
    }

    /** Not oneself, not the manager. */
    @Override
    public void remove(FollowUser followUser) throws ErrorException {
        User user = find(followUser);
        if (!store.mayEdit(user) || user.getId().equals(store.requireUser().getId()) || user.hasRole(Role.MANAGER)) {
            throw Store.error("This user cannot be removed");
        }
        store.removeUser(user.getId());
    }

    @Override
    public void removes(List<FollowUser> followUsers) throws ErrorException {
        for (FollowUser followUser : followUsers) {
            remove(followUser);
        }
    }
}
