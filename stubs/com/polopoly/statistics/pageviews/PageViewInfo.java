// Stand-in for the host's statistics server: the views of one content.
package com.polopoly.statistics.pageviews;

public class PageViewInfo {
    private final String id;

    PageViewInfo(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
