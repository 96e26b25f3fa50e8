/*
 * Checks the statistics-based top-list policy: its order by view count, its caching until refresh,
 * its title fallback and the cases that give the empty list. setUp gives 1.11 three views and 1.10
 * two, both now and both below News 1.2. topList builds a policy from the given client, cache,
 * department and resolution and registers it as 1.30 under 1.1. JUnit creates a new instance for
 * each test, so every test starts with a fresh server, statistics client and cache.
 */
package com.talmetra.plugins.baseline.collection.statisticsbased;

import static com.talmetra.plugins.baseline.collection.statisticsbased.PublishingQueuePolicyStatisticsBased.EMPTY_CONTENT_LIST;
import static com.talmetra.plugins.baseline.example.HostExample.ids;
import static com.talmetra.plugins.baseline.example.HostExample.register;
import static com.talmetra.plugins.baseline.example.HostExample.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.polopoly.cache.SynchronizedUpdateCache;
import com.polopoly.cm.ContentId;
import com.polopoly.cm.app.policy.SingleReferencePolicy;
import com.polopoly.cm.app.policy.SingleValuePolicy;
import com.polopoly.cm.policy.PolicyCMServer;
import com.polopoly.statistics.client.StatisticsClient;
import com.talmetra.plugins.baseline.policy.BaselinePolicy;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

public class PublishingQueuePolicyStatisticsBasedTest {
    private static final ContentId NEWS = new ContentId(1, 2);
    /**
     * Most viewed first: 1.11 with 3 views, then 1.10 with 2.
     */
    private static final List<ContentId> MOST_READ = List.of(new ContentId(1, 11), new ContentId(1, 10));

    private final PolicyCMServer server = new PolicyCMServer();
    private final StatisticsClient statistics = new StatisticsClient();
    private final SynchronizedUpdateCache cache = new SynchronizedUpdateCache();

    @Before
    public void setUp() {
        register(server, new BaselinePolicy(), 1, "Site", 0);
        register(server, new BaselinePolicy(), 2, "News", 1);
        view(statistics, "article", "/1.1/1.2/1.11", 3, System.currentTimeMillis());
        view(statistics, "article", "/1.1/1.2/1.10", 2, System.currentTimeMillis());
    }

    private PublishingQueuePolicyStatisticsBased topList(StatisticsClient client, SynchronizedUpdateCache syncCache,
            ContentId department, String resolution) {
        PublishingQueuePolicyStatisticsBased policy = new PublishingQueuePolicyStatisticsBased(client, syncCache);
        // An empty title field makes getTitle fall back to the registered name, Most read.
        policy.setChildPolicy("title", new SingleValuePolicy(""));
        policy.setChildPolicy("department", new SingleReferencePolicy(department));
        policy.setChildPolicy("resolution", new SingleValuePolicy(resolution));
        policy.setChildPolicy("analyzerName", new SingleValuePolicy("article"));
        return register(server, policy, 30, "Most read", 1);
    }

    @Test
    public void topListIsTheMostViewedBelowTheDepartmentAndCached() throws Exception {
        PublishingQueuePolicyStatisticsBased policy = topList(statistics, cache, NEWS, "day:1");
        assertEquals(MOST_READ, ids(policy.getContentList()));

        // 1.10 reaches 7 views, yet the second read still gives the cached order.
        view(statistics, "article", "/1.1/1.2/1.10", 5, System.currentTimeMillis());
        assertEquals(MOST_READ, ids(policy.getContentList()));
    }

    @Test
    public void refreshCountsAgain() throws Exception {
        PublishingQueuePolicyStatisticsBased policy = topList(statistics, cache, NEWS, "day:1");
        // This first read fills the cache, so only refresh can reveal the new counts.
        policy.getContentList();
        view(statistics, "article", "/1.1/1.2/1.10", 5, System.currentTimeMillis());

        policy.refresh();
        // After refresh, 1.10 with 7 views leads 1.11 with 3.
        assertEquals(List.of(new ContentId(1, 10), new ContentId(1, 11)), ids(policy.getContentList()));
    }

    @Test
    public void titleIsTheTitleFieldOrTheNameWhenEmpty() throws Exception {
        PublishingQueuePolicyStatisticsBased policy = topList(statistics, cache, NEWS, "day:1");
        assertEquals("Most read", policy.getTitle());

        policy.setChildPolicy("title", new SingleValuePolicy("Top stories"));
        // A changed title field shows at once, so the title is read on each call rather than
        // cached.
        assertEquals("Top stories", policy.getTitle());
    }

    @Test
    public void emptyWithoutDepartmentStatisticsOrCacheEvenAfterRefresh() throws Exception {
        // A missing department gives a list of size 0, which need not be EMPTY_CONTENT_LIST. A
        // missing statistics client gives that very constant.
        assertEquals(0, topList(statistics, cache, null, "day:1").getContentList().size());
        assertSame(EMPTY_CONTENT_LIST, topList(null, cache, NEWS, "day:1").getContentList());
        PublishingQueuePolicyStatisticsBased uncached = topList(statistics, null, NEWS, "day:1");
        // refresh with no cache must not throw, and the list stays the shared empty one.
        uncached.refresh();
        assertSame(EMPTY_CONTENT_LIST, uncached.getContentList());
    }

    @Test
    public void malformedResolutionGivesTheEmptyListUncached() throws Exception {
        PublishingQueuePolicyStatisticsBased policy = topList(statistics, cache, NEWS, "day:");
        // The resolution day: has no number after the colon and gives the empty constant.
        assertSame(EMPTY_CONTENT_LIST, policy.getContentList());

        policy.setChildPolicy("resolution", new SingleValuePolicy("day:1"));
        // Fixing the field gives the real list at once, so the empty result of the bad resolution
        // was not kept in the cache.
        assertEquals(MOST_READ, ids(policy.getContentList()));
    }
}
