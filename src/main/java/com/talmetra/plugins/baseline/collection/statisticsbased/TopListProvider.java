package com.talmetra.plugins.baseline.collection.statisticsbased;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.ContentIdFactory;
import com.polopoly.cm.app.policy.SingleReference;
import com.polopoly.cm.app.policy.SingleValued;
import com.polopoly.cm.client.CMException;
import com.polopoly.cm.collections.ContentList;
import com.polopoly.cm.collections.ContentListSimple;
import com.polopoly.cm.collections.ContentListUtil;
import com.polopoly.cm.policy.PolicyCMServer;
import com.polopoly.siteengine.structure.ParentPathResolver;
import com.polopoly.statistics.client.StatisticsClient;
import com.polopoly.statistics.pageviews.PageViewInfo;
import com.polopoly.statistics.pageviews.PageViews;
import com.polopoly.statistics.pageviews.PageViewsManager;
import com.polopoly.statistics.pageviews.TopList;
import com.polopoly.statistics.time.TimeResolution;

import java.util.ArrayList;

/**
 * The TopListProvider retrieves the top lists from the statistics server and translates the result to a more usable
 * format (ContentList).
 */
public class TopListProvider {

    private final PolicyCMServer cmServer;
    private final StatisticsClient statisticsClient;

    /**
     * Used when the resolution field holds no value.
     */
    static final TimeResolution DEFAULT_RESOLUTION = new TimeResolution(8);

    /**
     * Creates a new instance of TopListProvider.
     *
     * @param policyCMServer the CM server used to resolve parent paths.
     */
    public TopListProvider(StatisticsClient statisticsClient, PolicyCMServer policyCMServer)
            throws IllegalArgumentException {
        // Both dependencies are required here; the policy only creates a provider when it has a
        // statistics client.
        if (statisticsClient == null || policyCMServer == null) {
            throw new IllegalArgumentException("StatisticsClient or PolicyCMServer may not be null");
        }
        this.cmServer = policyCMServer;
        this.statisticsClient = statisticsClient;
    }

    /**
     * Get content list.
     *
     * @return A ContentList object containing the TopList data.
     */
    public ContentList getContentList(SingleValued analyzerNameSource, SingleReference referenceSource,
            SingleValued resolutionSource) throws CMException {

        // Resolution and extension are parsed before the path is resolved. A malformed resolution
        // value therefore throws even when no department is set.
        TimeResolution selectedTimeResolution = getSelectedTimeResolution(resolutionSource);
        int intervalExtension = getSelectedIntervalExtension(resolutionSource);
        ContentId[] path = getSelectedPath(referenceSource);

        String analyzerName = getAnalyzerNameOrDefault(analyzerNameSource);

        // Null when no department is referenced; the policy turns that into the empty list.
        return path != null ? getContentListInternal(
                analyzerName,
                path,
                selectedTimeResolution,
                intervalExtension
                ) : null;
    }

    /*
     * Get analyzer name or default.
     */
    private String getAnalyzerNameOrDefault(SingleValued analyzerNameSource) throws CMException {
        String analyzerName = analyzerNameSource.getValue();
        // Only null falls back to "article"; any other stored value is passed through unchanged.
        if (analyzerName == null) {
            analyzerName = "article";
        }
        return analyzerName;
    }

    /**
     * Gets the top list based on the given parameters.
     *
     * @param resolution the time resolution of the list.
     * @return the top list.
     */
    TopList getTopList(String analyzerName,
            String contentPath,
            TimeResolution resolution,
            int intervalExtension)
            throws IllegalArgumentException {

        PageViewsManager pageViewsManager = this.statisticsClient.getPageViewsManager();

        PageViews pageViews = pageViewsManager.getPageViews(analyzerName, resolution, intervalExtension, true);

        return pageViews.getTopList(contentPath);
    }

    /**
     * Creates a content list to be used by the framework.
     *
     * @param contentPath the content path to use.
     * @return the created content list.
     */
    ContentList getContentListInternal(String analyzerName,
            ContentId[] contentPath,
            TimeResolution timeResolution,
            int intervalExtension) {

        // This string is the path the top list is requested for.
        String path = this.createPath(contentPath);

        TopList topList = getTopList(analyzerName, path, timeResolution, intervalExtension);

        PageViewInfo[] pageViewInfos = topList.getTopList();

        // Create a list of ContentIds from the top list.
        ArrayList<ContentId> contentIdList = createContentIdListFromPageViewInfoArray(pageViewInfos);

        // Create a ContentListSimple containing the list of ContentIds
        ContentListSimple contentListSimple = createContentListSimple(contentIdList);

        // Create an unmodifiable ContentList containing the ContentListSimple
        return createUnmodifiableContentList(contentListSimple);
    }

    /**
     * Helper method converting the input parameter into the string representation of the path.
     *
     * @param contentPath the path to convert.
     * @return the converted path.
     */
    String createPath(ContentId[] contentPath) {

        // Example: ids A and B give "/A/B", built from each id's content id string. A null or
        // empty path gives "/".
        if (contentPath == null || contentPath.length <= 0) {
            return "/";
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (ContentId contentId : contentPath) {
            stringBuilder.append('/');
            stringBuilder.append(contentId.getContentIdString());
        }

        return stringBuilder.toString();
    }

    /**
     * Create an ArrayList of ContentIds from the given PageViewInfo array.
     *
     * @param pageViewInfos the PageViewInfo array to convert.
     * @return the ArrayList created.
     */
    ArrayList<ContentId> createContentIdListFromPageViewInfoArray(PageViewInfo[] pageViewInfos) {

        ArrayList<ContentId> contentIdList = new ArrayList<ContentId>();

        // Ids that ContentIdFactory rejects with IllegalArgumentException are dropped, so the list
        // can be shorter than the top list. The order of the remaining ids is kept.
        for (int i = 0; i < pageViewInfos.length; i++) {
            try {
                contentIdList.add(ContentIdFactory.createContentId(pageViewInfos[i].getId()));
            } catch (IllegalArgumentException e) {
            }

        }

        return contentIdList;
    }

    /**
     * Get the selected path from the ReferenceSource.
     *
     * @param referenceSource Reference source to use when retrieving the selected path.
     * @return The selected path as a ContentId[];
     */
    ContentId[] getSelectedPath(SingleReference referenceSource) throws CMException {
        ContentId[] parentPath = null;

        // An unset reference yields null, not an empty array, and getContentList relies on that to
        // return null.
        ContentId reference = referenceSource.getReference();
        if (reference != null) {
            parentPath = this.getParentPath(reference);
        }

        return parentPath;
    }

    /**
     * Gets the parent path using the given ContentId.
     * @param contentId the content id for which to get the parent path.
     * @return the parent path.
     * @throws CMException
     */
    ContentId[] getParentPath(ContentId contentId) throws CMException {
        // A new resolver is made per call, through a method that can be overridden to supply
        // another one.
        ParentPathResolver parentPathResolver = createParentPathResolver();
        return parentPathResolver.getParentPath(contentId, this.cmServer);
    }

    /**
     * Gets the selected time resolution.
     *
     * @param resolutionSource The SingleValued object to use when retrieving the time resolution.
     * @return The resolution as a TimeResolution instance.
     */
    TimeResolution getSelectedTimeResolution(SingleValued resolutionSource) throws CMException {
        String resolutionString = resolutionSource.getValue();

        if (resolutionString == null) {
            return DEFAULT_RESOLUTION;
        } else {
            // The value has the form "name:extension" and only the text before the first colon is
            // the resolution name. Example: "x:3" gives the name "x"; "x" alone is used whole.
            int index = resolutionString.indexOf(":");
            if (index != -1) {
                resolutionString = resolutionString.substring(0, index);
            }

            return new TimeResolution(TimeResolution.parseResolutionName(resolutionString));
        }
    }

    /**
     * Gets the selected interval extension.
     *
     * @param resolutionSource The SingleValued object to use when retrieving the interval extension.
     * @return The selected interval extension.
     */
    private int getSelectedIntervalExtension(SingleValued resolutionSource) throws CMException {
        String resolutionString = resolutionSource.getValue();

        if (resolutionString != null) {
            // Example: "x:3" gives 3; no value, or no colon, gives 0. The text after the first
            // colon must be a plain integer. "x:" or "x:2:1" makes Integer.parseInt throw
            // NumberFormatException, which getContentList passes on.
            int index = resolutionString.indexOf(":");
            if (index != -1) {
                return Integer.parseInt(resolutionString.substring(index + 1));
            }
        }

        return 0;
    }

    /**
     * Creates an unmodifiable ContentList from the ContentListSimple.
     *
     * @param contentListSimple the ContentListSimple to use.
     * @return the created unmodifiable ContentList.
     */
    ContentList createUnmodifiableContentList(ContentListSimple contentListSimple) {
        return ContentListUtil.unmodifiableContentList(contentListSimple);
    }

    /**
     * Creates a ContentListSimple from a list of ContentIds.
     *
     * @param contentIdList the list of ContentIds to use.
     * @return the created ContentListSimple created.
     */
    ContentListSimple createContentListSimple(ArrayList<ContentId> contentIdList) {
        return new ContentListSimple(contentIdList);
    }

    /**
     * Creates a parent path resolver to use internally.
     *
     * @return the parent path resolver created.
     */
    ParentPathResolver createParentPathResolver() {
        return new ParentPathResolver();
    }

}
