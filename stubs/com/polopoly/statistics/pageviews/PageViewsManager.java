// Stand-in for the host's statistics server: records page views and gives those of a time window.
package com.polopoly.statistics.pageviews;

import com.polopoly.statistics.time.TimeResolution;

import java.util.ArrayList;
import java.util.List;

public class PageViewsManager {
    private record View(String analyzerName, String path, long time) {
    }

    private final List<View> views = new ArrayList<>();

    /** Records a view of the content at path, such as "/1.1/1.2/1.7", its own id last. */
    public synchronized void recordPageView(String analyzerName, String path, long timeMillis) {
        views.add(new View(analyzerName, path, timeMillis));
    }

    /** The analyzer's views within the last (1 + intervalExtension) intervals; the flag is not used here. */
    public synchronized PageViews getPageViews(String analyzerName, TimeResolution resolution,
            int intervalExtension, boolean flag) {
        long from = System.currentTimeMillis() - (1L + intervalExtension) * resolution.getIntervalLength();
        List<String> paths = new ArrayList<>();
        for (View view : views) {
            if (view.analyzerName().equals(analyzerName) && view.time() > from) {
                paths.add(view.path());
            }
        }
        return new PageViews(paths);
    }
}
