/*
 * Checks TopListProvider, which turns an analyzer field, a department reference and a resolution
 * field into the most viewed content ids below that department. setUp spreads views over times,
 * analyzers and sections so that each test shows what is counted and what is left out.
 */
package com.talmetra.plugins.baseline.collection.statisticsbased;

import static com.talmetra.plugins.baseline.example.HostExample.ids;
import static com.talmetra.plugins.baseline.example.HostExample.register;
import static com.talmetra.plugins.baseline.example.HostExample.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.app.policy.SingleReferencePolicy;
import com.polopoly.cm.app.policy.SingleValuePolicy;
import com.polopoly.cm.policy.PolicyCMServer;
import com.polopoly.statistics.client.StatisticsClient;
import com.talmetra.plugins.baseline.policy.BaselinePolicy;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class TopListProviderTest {
    /**
     * One hour in milliseconds: 60 × 60 × 1000.
     */
    private static final long HOUR = 3600000L;
    private static final ContentId NEWS = new ContentId(1, 2);

    private final PolicyCMServer server = new PolicyCMServer();
    private final StatisticsClient statistics = new StatisticsClient();
    private final TopListProvider provider = new TopListProvider(statistics, server);

    @Before
    public void setUp() {
        register(server, new BaselinePolicy(), 1, "Site", 0);
        register(server, new BaselinePolicy(), 2, "News", 1);
        register(server, new BaselinePolicy(), 3, "Sport", 1);
        long now = System.currentTimeMillis();
        view(statistics, "article", "/1.1/1.2/1.10", 3, now);
        view(statistics, "article", "/1.1/1.2/1.11", 2, now);
        // These views lie 30 hours back: day:1 counts them but the default window does not, which
        // flips the order between the first two tests.
        view(statistics, "article", "/1.1/1.2/1.11", 2, now - 30 * HOUR);
        // 72 hours back, outside day:1.
        view(statistics, "article", "/1.1/1.2/1.12", 9, now - 72 * HOUR);
        // These views belong to another analyzer.
        view(statistics, "video", "/1.1/1.2/1.12", 9, now);
        // index is not a content id, so this path is dropped.
        view(statistics, "article", "/1.1/1.2/index", 9, now);
        // 1.20 lies under Sport 1.3, not under News.
        view(statistics, "article", "/1.1/1.3/1.20", 9, now);
    }

    @Test
    public void countsTheAnalyzersViewsBelowTheDepartmentInTheWindowAndDropsBadIds() throws Exception {
        // 1.11 has 2 + 2 = 4 views in the window against 3 for 1.10; every other path is left out.
        assertEquals(List.of(new ContentId(1, 11), new ContentId(1, 10)), ids(provider.getContentList(
                new SingleValuePolicy("article"), new SingleReferencePolicy(NEWS), new SingleValuePolicy("day:1"))));
    }

    @Test
    public void unsetResolutionAndAnalyzerTakeTheDefaults() throws Exception {
        // With the defaults, 1.10 (3) leads 1.11 (2), so the default window leaves out the views
        // from 30 hours back. The default analyzer also does not count the video views of 1.12.
        assertEquals(List.of(new ContentId(1, 10), new ContentId(1, 11)), ids(provider.getContentList(
                new SingleValuePolicy(null), new SingleReferencePolicy(NEWS), new SingleValuePolicy(null))));
    }

    @Test
    public void noDepartmentGivesNull() throws Exception {
        // Without a department the provider gives null, whereas the policy gives an empty list.
        assertNull(provider.getContentList(
                new SingleValuePolicy("article"), new SingleReferencePolicy(null), new SingleValuePolicy("day:1")));
    }

    @Test(expected = NumberFormatException.class)
    public void malformedExtensionThrows() throws Exception {
        // A resolution with a third part throws rather than giving an empty list.
        provider.getContentList(
                new SingleValuePolicy("article"), new SingleReferencePolicy(NEWS), new SingleValuePolicy("day:2:1"));
    }
}
