/*
 * Runs the plugin's policies end to end against an in-memory content server and statistics client,
 * and prints what each one gives. main first registers a small content tree through register. It
 * then records page views with view and configures the top-list policy through its child fields.
 * It reads the top list before and after more views and a refresh, to show that the list is
 * cached. The remaining lines print a parent, a parent path, a path segment, a Solr sort and a
 * file URL. The tests import register, view and ids to build the same kind of fixture.
 */
package com.talmetra.plugins.baseline.example;

import com.polopoly.cache.SynchronizedUpdateCache;
import com.polopoly.cm.ContentId;
import com.polopoly.cm.VersionedContentId;
import com.polopoly.cm.app.policy.SingleReferencePolicy;
import com.polopoly.cm.app.policy.SingleValuePolicy;
import com.polopoly.cm.collections.ContentList;
import com.polopoly.cm.policy.PolicyCMServer;
import com.polopoly.orchid.context.OrchidContext;
import com.polopoly.statistics.pageviews.PageViewsManager;
import com.polopoly.statistics.client.StatisticsClient;
import com.talmetra.plugins.baseline.collection.statisticsbased.PublishingQueuePolicyStatisticsBased;
import com.talmetra.plugins.baseline.policy.BaselinePolicy;
import com.talmetra.plugins.baseline.search.solr.SortByPublishingDate;
import com.talmetra.plugins.baseline.url.OrchidUrlResolver;

import org.apache.solr.client.solrj.SolrQuery;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the host CMS through the stand-ins in stubs/: builds a small site, records page views,
 * registers the plugin's policies with their fields and prints what each job gives.
 */
public class HostExample {

    public static void main(String[] args) throws Exception {
        PolicyCMServer server = new PolicyCMServer();
        // Content ids are 1.minor, so the tree is Site 1.1 at the root, News 1.2 and Sport 1.3
        // below it, articles 1.10 to 1.12 below News and 1.20 below Sport.
        register(server, new BaselinePolicy(), 1, "Site", 0);
        register(server, new BaselinePolicy(), 2, "News", 1);
        register(server, new BaselinePolicy(), 3, "Sport", 1);
        BaselinePolicy storm = register(server, new BaselinePolicy(), 10, "Storm hits the coast", 2);
        register(server, new BaselinePolicy(), 11, "Budget passed", 2);
        BaselinePolicy economy = new BaselinePolicy();
        // A non-empty pathsegment field wins over the name. The segment printed below is
        // economie-sport: the accent is dropped, the run " & " becomes one hyphen, and the result
        // is lowercased.
        economy.setChildPolicy("pathsegment", new SingleValuePolicy("Économie & Sport"));
        register(server, economy, 12, "Sport money", 2);
        BaselinePolicy derby = new BaselinePolicy();
        // An insertParentId reference in the polopoly.Parent group outranks the security parent
        // 1.3, so the parent printed below is 1.2.
        derby.setContentReference("polopoly.Parent", "insertParentId", new ContentId(1, 2));
        register(server, derby, 20, "Derby day", 3);

        StatisticsClient statistics = new StatisticsClient();
        // Every view below shares this one timestamp, so the views taken now fall in the same
        // window.
        long now = System.currentTimeMillis();
        view(statistics, "article", "/1.1/1.2/1.10", 3, now);
        view(statistics, "article", "/1.1/1.2/1.11", 5, now);
        // These nine views lie five days back, outside the day:1 window, so 1.12 does not lead the
        // top list.
        view(statistics, "article", "/1.1/1.2/1.12", 9, now - 5 * 86400000L);
        // 1.20 sits under Sport 1.3, outside the News department, so its views are not counted.
        view(statistics, "article", "/1.1/1.3/1.20", 7, now);

        PublishingQueuePolicyStatisticsBased topList =
                new PublishingQueuePolicyStatisticsBased(statistics, new SynchronizedUpdateCache());
        topList.setChildPolicy("title", new SingleValuePolicy("Most read in News"));
        // The top list counts article views below department 1.2 over the day:1 window.
        topList.setChildPolicy("department", new SingleReferencePolicy(new ContentId(1, 2)));
        topList.setChildPolicy("resolution", new SingleValuePolicy("day:1"));
        topList.setChildPolicy("analyzerName", new SingleValuePolicy("article"));
        register(server, topList, 30, "Top list", 1);

        System.out.println("Top list title: " + topList.getTitle());
        // Prints [1.11, 1.10]: 1.11 has 5 counted views against 3 for 1.10, and the most viewed
        // comes first.
        System.out.println("Top list: " + ids(topList.getContentList()));
        view(statistics, "article", "/1.1/1.2/1.10", 4, now);
        // 1.10 now has 7 views, but the list built above is still served from the cache, so the
        // order is unchanged.
        System.out.println("Top list after more views (cached): " + ids(topList.getContentList()));
        // refresh makes the next getContentList count again, which gives [1.10, 1.11].
        topList.refresh();
        System.out.println("Top list after refresh: " + ids(topList.getContentList()));

        System.out.println("Parent of 1.20: " + derby.getParentId());
        // The path runs from the root down to the article itself: [1.1, 1.2, 1.10].
        System.out.println("Parent path of 1.10: " + List.of(storm.getParentIds()));
        System.out.println("Path segment of 1.12: " + economy.getPathSegmentString());

        // Prints publishingDate desc.
        SolrQuery query = new SortByPublishingDate(SolrQuery.ORDER.desc).decorate(new SolrQuery("*:*"));
        System.out.println("Search sort: " + query.get("sort"));
        // The space in the file name is encoded as %20, giving /site/file/1.10/photo%201.jpg.
        System.out.println("File URL: "
                + new OrchidUrlResolver(new OrchidContext("/site")).getFileUrl(new ContentId(1, 10), "photo 1.jpg"));
    }

    /** Registers the policy as content 1.minor, version 1, under content 1.parentMinor (none when 0). */
    public static <P extends BaselinePolicy> P register(PolicyCMServer server, P policy, int minor, String name,
            int parentMinor) {
        policy.setName(name);
        policy.setSecurityParentId(parentMinor == 0 ? null : new ContentId(1, parentMinor));
        // The policy is stored under the versioned id 1.minor.1, but the server keys it by the
        // unversioned id. Lookups by 1.minor therefore find it, and a second register with the
        // same minor replaces the first.
        server.register(new VersionedContentId(1, minor, 1), policy);
        return policy;
    }

    /**
     * Records the same page view times times, all at one timestamp; a times of 0 or less records
     * nothing.
     */
    public static void view(StatisticsClient statistics, String analyzerName, String path, int times, long time) {
        PageViewsManager views = statistics.getPageViewsManager();
        for (int i = 0; i < times; i++) {
            views.recordPageView(analyzerName, path, time);
        }
    }

    /**
     * Copies the ContentList into a java.util.List so it can be compared with equals and printed.
     */
    public static List<ContentId> ids(ContentList list) {
        List<ContentId> ids = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ids.add(list.getContentId(i));
        }
        return ids;
    }
}
