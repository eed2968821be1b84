/*
 * Logs reported errors at SEVERE with an empty message, unless the "is.embedded" configuration
 * flag is true, in which case they are dropped.
 */
package com.galmelia.core.client.service.error;

import com.progimax.util.Config;

import java.util.logging.Level;
import java.util.logging.Logger;

class ErrorExceptionServiceImpl implements ErrorExceptionService{

	private final static Logger	LOG	= Logger.getLogger(ErrorExceptionServiceImpl.class.getName());
	

	public void manageErrorException(Throwable error) {
		boolean embedded = Config.getDefaultInstance().getBoolean("is.embedded");
		if (!embedded) {
			LOG.log(Level.SEVERE, "", error);
		}
	}
}
