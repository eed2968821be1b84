/*
 * Builds the NewsService through SrmiFactory's service factory on the first call and keeps it in a
 * static field for later calls; SrmiFactory.setSrmiClient must run first.
 */
package com.galmelia.core.client.service.news;

import com.galmelia.core.client.service.srmi.SrmiFactory;
import com.galmelia.core.service.news.NewsService;

public class NewsFactory {

	private static NewsService		theNewsService		= null;

	public static NewsService getNewsService() {
		if (theNewsService == null) {

			theNewsService = SrmiFactory.getSrmiServiceFactory().createService(NewsService.class);

		}
		return theNewsService;
	}
}
