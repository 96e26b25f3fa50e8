// Stand-in for the host's statistics server client.
package com.polopoly.statistics.client;

import com.polopoly.statistics.pageviews.PageViewsManager;

public class StatisticsClient {
    private final PageViewsManager pageViewsManager = new PageViewsManager();

    public PageViewsManager getPageViewsManager() {
        return pageViewsManager;
    }
}
