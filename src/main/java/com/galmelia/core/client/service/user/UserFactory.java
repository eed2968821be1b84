/*
 * Lazily builds UserService and FollowUserService through SrmiFactory's service factory and caches
 * them in static fields; instances built before a later setSrmiClient call stay cached.
 */
package com.galmelia.core.client.service.user;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.user.FollowUserService;
import com.galmelia.core.service.user.UserService;

public class UserFactory {

	private static UserService theUserService = null;
	private static FollowUserService theFollowUserService;

	public static UserService getUserService() {
		if (theUserService == null) {

			// Fails with NullPointerException when called before SrmiFactory.setSrmiClient.
			theUserService = SrmiFactory.getSrmiServiceFactory().createService(UserService.class);

		}
		return theUserService;
	}

	public static FollowUserService getFollowUserService() {
		if (theFollowUserService == null) {

			theFollowUserService = SrmiFactory.getSrmiServiceFactory().createService(FollowUserService.class);

		}
		return theFollowUserService;
	}
}
