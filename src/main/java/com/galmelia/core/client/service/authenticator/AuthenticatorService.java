/*
 * Client-side login contract: authenticate with or without an explicit password, disconnect, and
 * keep a list of previously used logins.
 */
package com.galmelia.core.client.service.authenticator;

import com.galmelia.core.entity.ErrorException;

public interface AuthenticatorService {

	public void authenticate(String login) throws ErrorException;
	
	public void authenticate(String login, char[] password) throws ErrorException;
	
	public void disconnect() throws ErrorException;
	
	public String[] getLogins();
	
	public void removeLogins();
	
	public void addLogin(String login);
	
}
