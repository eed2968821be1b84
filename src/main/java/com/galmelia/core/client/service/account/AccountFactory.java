/*
 * Lazily builds the AccountService and FollowAccountService through SrmiFactory's service factory
 * and caches each in a static field, so every later call returns the same instance.
 */
package com.galmelia.core.client.service.account;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.account.AccountService;
import com.galmelia.core.service.account.FollowAccountService;

public class AccountFactory {

	private static AccountService		theAccountService		= null;
	private static FollowAccountService	theFollowAccountService;

	public static AccountService getAccountService() {
		if (theAccountService == null) {

			// Requires SrmiFactory.setSrmiClient to have run; until then getSrmiServiceFactory
			// returns null and this call throws NullPointerException.
			theAccountService = SrmiFactory.getSrmiServiceFactory().createService(AccountService.class);

		}
		return theAccountService;
	}

	public static FollowAccountService getFollowAccountService() {
		if (theFollowAccountService == null) {

			theFollowAccountService = SrmiFactory.getSrmiServiceFactory().createService(FollowAccountService.class);

		}
		return theFollowAccountService;
	}
}
