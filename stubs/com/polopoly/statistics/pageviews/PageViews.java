// Stand-in for the host's statistics server: the page views of one analyzer and window.
package com.polopoly.statistics.pageviews;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PageViews {
    private final List<String> paths;

    PageViews(List<String> paths) {
        this.paths = paths;
    }

    /** Counts the views of each content below path, most viewed first. */
    public TopList getTopList(String path) {
        String below = path.endsWith("/") ? path : path + "/";
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (String viewed : paths) {
            if (viewed.startsWith(below)) {
                counts.merge(viewed.substring(viewed.lastIndexOf('/') + 1), 1, Integer::sum);
            }
        }
        List<String> ids = new ArrayList<>(counts.keySet());
        ids.sort((a, b) -> counts.get(b) - counts.get(a));
        PageViewInfo[] infos = new PageViewInfo[ids.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new PageViewInfo(ids.get(i));
        }
        return new TopList(infos);
    }
}
