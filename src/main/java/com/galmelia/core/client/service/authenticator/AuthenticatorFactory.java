/*
 * Hands every caller the same AuthenticatorServiceCoreImpl, created when the class loads, so its
 * remembered password is shared.
 */
package com.galmelia.core.client.service.authenticator;

public class AuthenticatorFactory {

	private static final AuthenticatorService	theAuthenticatorService	= new AuthenticatorServiceCoreImpl();

	public static AuthenticatorService getAuthenticatorService() {
		return theAuthenticatorService;
	}
}
