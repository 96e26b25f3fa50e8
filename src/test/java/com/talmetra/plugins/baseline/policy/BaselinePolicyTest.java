/*
 * Checks how BaselinePolicy finds its parent, builds and caches its path from the root, and
 * derives its URL path segment. Each test registers only the contents it needs, so a missing one
 * exposes the fallback.
 */
package com.talmetra.plugins.baseline.policy;

import static com.talmetra.plugins.baseline.example.HostExample.register;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.app.policy.SingleValuePolicy;
import com.polopoly.cm.policy.PolicyCMServer;

import org.junit.Test;

public class BaselinePolicyTest {
    private static final ContentId SITE = new ContentId(1, 1);
    private static final ContentId NEWS = new ContentId(1, 2);
    private static final ContentId ARTICLE = new ContentId(1, 10);

    private final PolicyCMServer server = new PolicyCMServer();

    @Test
    public void parentIsTheInsertParentWhenSetElseTheSecurityParent() throws Exception {
        // There is no insertParentId reference, so the parent is the security parent 1.2.
        BaselinePolicy plain = register(server, new BaselinePolicy(), 10, "Plain", 2);
        BaselinePolicy inserted = new BaselinePolicy();
        // This reference outranks the security parent 1.2 given at registration.
        inserted.setContentReference("polopoly.Parent", "insertParentId", SITE);
        register(server, inserted, 11, "Inserted", 2);

        assertEquals(NEWS, plain.getParentId());
        assertEquals(SITE, inserted.getParentId());
    }

    @Test
    public void parentPathRunsFromTheRootToSelfAndIsCachedUntilCleared() throws Exception {
        register(server, new BaselinePolicy(), 1, "Site", 0);
        register(server, new BaselinePolicy(), 2, "News", 1);
        BaselinePolicy article = register(server, new BaselinePolicy(), 10, "Article", 2);

        assertArrayEquals(new ContentId[] { SITE, NEWS, ARTICLE }, article.getParentIds());
        article.setSecurityParentId(SITE);
        // The path still runs through News because it was cached on the first call.
        assertArrayEquals(new ContentId[] { SITE, NEWS, ARTICLE }, article.getParentIds());
        article.clearParentIdsCache();
        // After clearing, the path is rebuilt from the new security parent 1.1.
        assertArrayEquals(new ContentId[] { SITE, ARTICLE }, article.getParentIds());
    }

    @Test
    public void missingContentOnTheWayGivesOnlySelfUncached() throws Exception {
        register(server, new BaselinePolicy(), 2, "News", 1);
        BaselinePolicy article = register(server, new BaselinePolicy(), 10, "Article", 2);

        // 1.1 is not registered, so looking it up fails and the path falls back to the article
        // alone.
        assertArrayEquals(new ContentId[] { ARTICLE }, article.getParentIds());
        register(server, new BaselinePolicy(), 1, "Site", 0);
        // Once 1.1 exists the full path comes back, so the fallback was not cached.
        assertArrayEquals(new ContentId[] { SITE, NEWS, ARTICLE }, article.getParentIds());
    }

    @Test
    public void pathSegmentIsTheNameOrANonEmptyPathsegmentFieldFriendlyAndLowercased() throws Exception {
        BaselinePolicy policy = register(server, new BaselinePolicy(), 10, "Économie & Sport", 2);
        // The accent is dropped, " & " becomes one hyphen, and the result is lowercased.
        assertEquals("economie-sport", policy.getPathSegmentString());

        policy.setChildPolicy("pathsegment", new SingleValuePolicy(""));
        // An empty pathsegment field counts as unset, so the name is used.
        assertEquals("economie-sport", policy.getPathSegmentString());

        policy.setChildPolicy("pathsegment", new SingleValuePolicy(" Top 10: Goals! "));
        // The outer spaces and punctuation are dropped and ": " becomes one hyphen, giving
        // top-10-goals.
        assertEquals("top-10-goals", policy.getPathSegmentString());
    }
}
