/*
 * Supplies a top list of content ids ranked by page views and caches each computed list in a
 * SynchronizedUpdateCache. The constructor stores the statistics client and cache. initSelf builds
 * a TopListProvider and the cache key. getSourceContentList reads the cache; on a miss it builds
 * the list from three child policies and stores it. refresh clears the entry so the next read
 * builds the list again. Without a client or a cache, the shared empty list is returned.
 */
package com.talmetra.plugins.baseline.collection.statisticsbased;

import com.talmetra.plugins.baseline.collection.PublishingQueuePolicyBase;
import com.talmetra.plugins.baseline.collection.RefreshableContentListProvider;
import com.polopoly.cache.CacheKey;
import com.polopoly.cache.SynchronizedUpdateCache;
import com.polopoly.cm.app.policy.SingleReference;
import com.polopoly.cm.app.policy.SingleValued;
import com.polopoly.cm.client.CMException;
import com.polopoly.cm.collections.ContentList;
import com.polopoly.cm.collections.ContentListSimple;
import com.polopoly.cm.collections.ContentListUtil;
import com.polopoly.model.ModelTypeDescription;
import com.polopoly.statistics.client.StatisticsClient;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * CMPolicy for top lists based on page view statistics.
 *
 */
public class PublishingQueuePolicyStatisticsBased extends PublishingQueuePolicyBase
        implements ModelTypeDescription, RefreshableContentListProvider {

    private static Logger LOG = Logger.getLogger(PublishingQueuePolicyStatisticsBased.class.getName());

    private final StatisticsClient _statisticsClient;

    protected TopListProvider topListProvider = null;

    private CacheKey cacheKey = null;
    private final SynchronizedUpdateCache _syncCache;

    /**
     * Shared unmodifiable empty list returned whenever no real list can be produced; when the
     * provider yields null, this list is also cached, so that content is not queried again until
     * the entry expires or refresh runs.
     */
    static final ContentList EMPTY_CONTENT_LIST = ContentListUtil
            .unmodifiableContentList(new ContentListSimple(new ArrayList<>(0)));

    /**
     * This constructor is used by the platform in its instantiation process.
     */
    public PublishingQueuePolicyStatisticsBased(StatisticsClient statisticsClient, SynchronizedUpdateCache syncCache) {

        // Null collaborators are accepted here; getSourceContentList then returns
        // EMPTY_CONTENT_LIST instead of failing.
        if (statisticsClient == null) {
            LOG.fine("Statistics client unavailable. Will always return an empty result list.");
        }
        if (syncCache == null) {
            LOG.fine("Sync cache unavailable, will always return an empty result list.");
        }

        _syncCache = syncCache;
        _statisticsClient = statisticsClient;
    }

    /**
     * This method is called by the platform at the end of its instantiation process. It creates a TopListProvider
     * instance to use.
     */
    @Override
    protected void initSelf() {

        super.initSelf();

        // TopListProvider's constructor throws IllegalArgumentException on a null client, so it is
        // only created when a client exists.
        if (_statisticsClient != null) {
            this.topListProvider = new TopListProvider(_statisticsClient, this.getCMServer());
        }

        // The key combines the concrete class and the content id, giving each top list content its
        // own entry; refresh writes to the same key.
        cacheKey = new CacheKey(this.getClass(), getContentId());
    }

    public String getTitle() throws CMException {

        SingleValued sv = (SingleValued) getChildPolicy("title");

        String title = sv.getValue();
        // A null or empty title falls back to the policy name.
        if (title == null || title.length() <= 0) {
            title = getName();
        }
        return title;
    }

    @Override
    protected ContentList getSourceContentList() throws CMException {

        if ((this.topListProvider == null) || (_syncCache == null)) {
            return EMPTY_CONTENT_LIST;
        }

        ContentList result = null;
        try {
            result = (ContentList) _syncCache.get(cacheKey);
        } catch (RuntimeException e) {
            LOG.log(Level.WARNING, "Failed to look up cached result for key=" + cacheKey, e);
            return EMPTY_CONTENT_LIST;
        }

        // A cache miss; from here the finally block either puts a value for this key or calls
        // release on it.
        if (result == null) {
            try {

                SingleReference reference = getReferenceSource();
                SingleValued resolution = getResolutionSource();
                SingleValued analyzerName = getAnalyzerNameSource();

                if ((reference == null) || (resolution == null) || (analyzerName == null)) {

                    LOG.log(Level.WARNING,
                            "Could not retrieve analyzer name, reference source or  resolution source, returning the empty list.");

                } else {

                    // The provider returns null when the department reference is unset, because no
                    // parent path can then be resolved.
                    result = this.topListProvider.getContentList(analyzerName, reference, resolution);
                }

                if (result == null) {
                    result = EMPTY_CONTENT_LIST;
                }

            } catch (Exception e) {

                // An exception leaves result null, so the finally block takes the release branch
                // instead of caching.
                LOG.log(Level.WARNING, "Error while retrieving toplist.", e);

            } finally {

                if (result != null) {
                    // Both real and empty lists are kept for 120000 ms, that is two minutes.
                    _syncCache.put(cacheKey, result, 120000L);
                } else {
                    // After a failure, any list returned by release is used, with 2000 ms passed
                    // as its wait argument; a null falls back to the empty list.
                    result = (ContentList) _syncCache.release(cacheKey, 2000L);
                    if (result == null) {
                        result = EMPTY_CONTENT_LIST;
                    }

                }
            }
        }
        return result;
    }

    protected SingleValued getAnalyzerNameSource() throws CMException {
        return (SingleValued) getChildPolicy("analyzerName");
    }

    /**
     * The value is a resolution name, optionally followed by ':' and an integer interval
     * extension; for example "name:2" gives the resolution parsed from "name" and an extension of
     * 2.
     */
    protected SingleValued getResolutionSource() throws CMException {
        return (SingleValued) getChildPolicy("resolution");
    }

    protected SingleReference getReferenceSource() throws CMException {
        return (SingleReference) getChildPolicy("department");
    }

    @Override
    public void refresh() throws Exception {
        // Remove the old value from the cache, if there is one.
        if (_syncCache != null) {
            // Writing null with a zero lifetime replaces the stored list, so the next
            // getSourceContentList call finds no list and recomputes it.
            this._syncCache.put(cacheKey, null, 0L);
        }
    }

}
