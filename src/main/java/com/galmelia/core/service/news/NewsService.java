/*
 * Returns the latest news items, with server failures thrown as ErrorException.
 */
package com.galmelia.core.service.news;

import com.galmelia.core.entity.ErrorException;
import com.galmelia.core.entity.news.News;

import java.util.List;

/**
 * The news, latest first.
 */
public interface NewsService {

    List<News> getLastNews() throws ErrorException;
}
