package com.talmetra.plugins.baseline.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.VersionedContentId;
import com.polopoly.cm.client.CMException;

/**
 * All policies that is part of the structure in a baseline should implement this.
 * It supports the methods for the model type description.
 */
public interface BaselinePolicyModelTypeDescription {

	/**
     * Returns the content ID of this content.
     *
     * @return the content ID of this content
     * @throws CMException on remote invocation failure
     */
    VersionedContentId getContentId() throws CMException;

    /**
     * Returns the content ID of the parent of this content.
     */
    ContentId getParentId() throws CMException;

    /**
     * Returns the content IDs of all ancestors in the main structure of this content, recursively until the site root
     * is found, as well as this content's ID, last in the list (i.e. first in the list is the root).
     *
     * @return the content IDs of all parents in the structure
     * @throws CMException on remote invocation failure
     */
    ContentId[] getParentIds() throws CMException;

	/**
     * Returns the name of this policy.
     *
     * @return the name of this policy
     * @throws CMException on remote invocation failure
     */
    String getName() throws CMException;
}
