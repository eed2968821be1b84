/*
 * Serves the paged user list: search with free criteria, load the full User behind a row, and
 * remove one row or several.
 */
package com.galmelia.core.service.user;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;
import com.galmelia.core.entity.user.FollowUser;
import com.galmelia.core.entity.user.User;

import java.util.List;

/**
 * The user list.
 */
public interface FollowUserService {

    /**
     * Criteria come as varargs of any type; this interface fixes no meaning for them.
     */
    PaginableList<FollowUser> search(Paginator paginator, Object... criteria) throws ErrorException;

    User get(FollowUser followUser) throws ErrorException;

    void remove(FollowUser followUser) throws ErrorException;

    void removes(List<FollowUser> followUsers) throws ErrorException;
}
