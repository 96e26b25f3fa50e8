// Stand-in for the host's statistics server: page views, most viewed first.
package com.polopoly.statistics.pageviews;

public class TopList {
    private final PageViewInfo[] topList;

    TopList(PageViewInfo[] topList) {
        this.topList = topList;
    }

    public PageViewInfo[] getTopList() {
        return topList;
    }
}
