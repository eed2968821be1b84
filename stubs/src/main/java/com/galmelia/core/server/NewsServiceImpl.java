/*
 * Stand-in for the product's server news: the news of server-data.properties, latest first.
 */
package com.galmelia.core.server;

import com.galmelia.core.entity.news.News;
import com.galmelia.core.service.news.NewsService;

import java.util.ArrayList;
import java.util.List;

class NewsServiceImpl implements NewsService {

    private final Store store;

    NewsServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<News> getLastNews() {
        return new ArrayList<>(store.news);
    }
}
