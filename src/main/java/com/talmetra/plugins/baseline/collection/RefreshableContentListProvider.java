package com.talmetra.plugins.baseline.collection;

import com.polopoly.cm.client.CMException;
import com.polopoly.cm.collections.ContentList;

/**
 * A provider of a content list that can be told to build its list again.
 */
public interface RefreshableContentListProvider {

    ContentList getContentList() throws CMException;

    /**
     * Makes the next getContentList call build the list again.
     */
    void refresh() throws Exception;
}
