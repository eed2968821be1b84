/*
 * Extends the generic add, update and verify on accounts with manager actions: adding an account
 * together with its first user, removing several list rows at once, and connecting the session
 * into an account by id until resetConnectToAccount.
 */
package com.galmelia.core.service.account;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.Result;
import com.galmelia.core.entity.account.Account;
import com.galmelia.core.entity.account.FollowAccount;
import com.galmelia.core.entity.user.User;
import com.galmelia.core.service.PersistService;

import java.util.List;

/**
 * Accounts (manager): create one with its first user, remove, and connect into one.
 */
public interface AccountService extends PersistService<Account> {

    Result<Account> add(Account account, User user) throws ErrorException;

    void removes(List<FollowAccount> followAccounts) throws ErrorException;

    void connectToAccount(long id) throws ErrorException;

    void resetConnectToAccount() throws ErrorException;
}
