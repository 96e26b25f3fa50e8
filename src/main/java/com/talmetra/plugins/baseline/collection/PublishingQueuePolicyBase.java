package com.talmetra.plugins.baseline.collection;

import com.polopoly.cm.client.CMException;
import com.polopoly.cm.collections.ContentList;
import com.talmetra.plugins.baseline.policy.BaselinePolicy;

/**
 * Base of the publishing queues. A subclass supplies the list the queue gives.
 */
public abstract class PublishingQueuePolicyBase extends BaselinePolicy {

    protected abstract ContentList getSourceContentList() throws CMException;

    public ContentList getContentList() throws CMException {
        return getSourceContentList();
    }
}
