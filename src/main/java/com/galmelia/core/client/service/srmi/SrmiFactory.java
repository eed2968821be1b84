/*
 * Holds the process-wide SrmiClient and the SrmiServiceFactory built from it, which every service
 * factory uses; setSrmiClient must be called before any service getter.
 */
package com.galmelia.core.client.service.srmi;

import com.galmelia.core.entity.ErrorException;
import com.progimax.srmi.SrmiClient;
import com.progimax.srmi.SrmiServiceFactory;

import java.util.logging.Level;
import java.util.logging.Logger;

public class SrmiFactory {

	private static SrmiServiceFactory	SRMI_SERVICE_FACTORY;

	private static SrmiClient	CLIENT;
	
	static public SrmiServiceFactory getSrmiServiceFactory() {
		return SRMI_SERVICE_FACTORY;
	}

	public static void setSrmiClient(SrmiClient theClient) {
		
		try {

			// Built before CLIENT is assigned, so if construction throws, the exception is only
			// logged and both fields keep their previous values.
			SRMI_SERVICE_FACTORY = new SrmiServiceFactory(theClient, ErrorException.class, null);
			CLIENT = theClient;
		} catch (Exception ex) {
			Logger.getLogger(SrmiFactory.class.getName()).log(Level.SEVERE, null, ex);
		}
	}

	public static SrmiClient getSrmiClient() {
		return CLIENT;
	}
}
