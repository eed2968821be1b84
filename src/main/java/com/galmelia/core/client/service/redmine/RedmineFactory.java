/*
 * Supplies the RedmineService, creating it through SrmiFactory's service factory on first use;
 * setRedmineService replaces the cached instance, and null forces it to be created again on the
 * next get.
 */
package com.galmelia.core.client.service.redmine;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.redmine.RedmineService;

public class RedmineFactory {

	private static RedmineService theRedmineService;

	public static RedmineService getRedmineService() {
		if (theRedmineService == null) {

			theRedmineService = SrmiFactory.getSrmiServiceFactory().createService(RedmineService.class);

		}
		return theRedmineService;
	}

	public static void setRedmineService(RedmineService theRedmineService) {
		RedmineFactory.theRedmineService = theRedmineService;
	}
}
