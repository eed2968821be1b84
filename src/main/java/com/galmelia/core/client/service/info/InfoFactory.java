/*
 * Creates the InfoService through SrmiFactory's service factory on first request and returns that
 * cached instance afterwards; SrmiFactory.setSrmiClient must run first.
 */
package com.galmelia.core.client.service.info;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.info.InfoService;

public class InfoFactory {

	private static InfoService theInfoService;

	public static InfoService getInfoService() {
		if (theInfoService == null) {

			theInfoService = SrmiFactory.getSrmiServiceFactory().createService(InfoService.class);

		}
		return theInfoService;
	}
}
