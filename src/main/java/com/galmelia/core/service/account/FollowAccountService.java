/*
 * Paged search of account rows with free criteria, loading the full Account behind a row, and
 * removing one row; removing several is on AccountService.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.pagination.PaginableList;
import com.galmelia.core.entity.pagination.Paginator;

/**
 * The account list (manager).
 */
public interface FollowAccountService {

    PaginableList<FollowAccount> search(Paginator paginator, Object... criteria) throws ErrorException;

    Account get(FollowAccount followAccount) throws ErrorException;

    void remove(FollowAccount followAccount) throws ErrorException;
}
