/*
 * Authenticates through the SrmiClient held by SrmiFactory and remembers the last accepted
 * password for login-only calls. Failures clear that password and surface as ErrorException. Used
 * logins are kept as one line-separated string under the "logins" key of UserConfig, newest first.
 */
package com.galmelia.core.client.service.authenticator;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.client.util.UserConfig;
import com.galmelia.core.entity.ErrorException;
import com.progimax.srmi.SrmiAuthorization;

import java.util.logging.Level;
import java.util.logging.Logger;

public class AuthenticatorServiceCoreImpl implements AuthenticatorService {

	private char[] currentPass;
	
	public AuthenticatorServiceCoreImpl() {
		super();
	}

	public void authenticate(String login) throws ErrorException {
		// Reuses the password from the last successful call; before any success it sends null.
		this.authenticate(login, currentPass);
	}

	@Override
	public void authenticate(String login, char[] pass) throws ErrorException {
		
		String password;
		
		if (pass == null) {
			password = null;
		} else {
			password = new String(pass);
		}
		
		try {
			SrmiFactory.getSrmiClient().authenticate(new SrmiAuthorization(login, password));
			// Set only after the client accepts the credentials, so a rejected password is not
			// reused.
			currentPass = pass;
		} catch (Throwable ex) {
			currentPass = null;
			if (ErrorException.class.isAssignableFrom(ex.getClass())) {
				throw (ErrorException) ex;
			} 
			throw new ErrorException(ex.getMessage(), ex);
		}
	}

	public void disconnect() throws ErrorException {
		try {
			// Failures are logged, not thrown.
			SrmiFactory.getSrmiClient().authenticate(null);
		} catch (Throwable ex) {
			Logger.getLogger(AuthenticatorServiceCoreImpl.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	
	public String[] getLogins() {
		return UserConfig.getInstance().get("logins").split(System.getProperty("line.separator"));
	}

	public void removeLogins() {
		UserConfig.getInstance().set("logins", "");
	}
	
	public void addLogin(String newLogin) {
		String logins[] = this.getLogins();
		StringBuilder outputLogins = new StringBuilder();
		
		// Example: with "bob" stored, addLogin(" alice ") gives "alice" then "bob"; adding "bob"
		// again moves it to the front without a duplicate.
		outputLogins.append(newLogin.trim());
		for(String login : logins) {
			if (!login.trim().equals(newLogin.trim())) {
				outputLogins.append(System.getProperty("line.separator"));
				outputLogins.append(login.trim());
			}
		}
				
		UserConfig.getInstance().set("logins", outputLogins.toString());
	}
	
}
