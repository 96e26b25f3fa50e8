/*
 * Content policy for structure content that supplies its parent id, its ancestor path and its URL
 * path segment. getParentIds computes the path lazily, using double-checked locking on a volatile
 * field, and clearParentIdsCache resets that field under the same lock. getPathSegmentString
 * prefers a non-empty "pathsegment" child value over the name.
 */
package com.talmetra.plugins.baseline.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.app.policy.SingleValued;
import com.polopoly.cm.client.CMException;
import com.polopoly.cm.path.PathSegment;
import com.polopoly.cm.policy.ContentPolicy;
import com.polopoly.cm.policy.Policy;
import com.polopoly.siteengine.structure.ParentPathResolver;
import com.polopoly.siteengine.util.FriendlyUrlConverter;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * All policies that is part of the structure in a baseline should extend this.
 * <ul>
 * 	<li> It supports the methods for {@link BaselinePolicyModelTypeDescription}. </li>
 * </ul>
 */
public class BaselinePolicy extends ContentPolicy implements PathSegment, BaselinePolicyModelTypeDescription {

	/**
	 * Volatile so the unlocked first read in getParentIds sees an array fully published by the
	 * thread that computed it.
	 */
	private volatile ContentId[] parentIds = null;

	@Override
    public ContentId getParentId() throws CMException {
		// A reference stored as "insertParentId" in group "polopoly.Parent" takes precedence;
		// otherwise the security parent is used.
		ContentId parentId = getContentReference("polopoly.Parent", "insertParentId");
		if (parentId == null) {
			parentId = getSecurityParentId();
		}
		return parentId;
    }

	@Override
	public ContentId[] getParentIds() throws CMException {

        ContentId[] result = parentIds;
        if (result == null) {

        	synchronized (this) {

        		// Reading again under the lock means only the first waiting thread resolves the
        		// path.
        		result = parentIds;
        		if (result == null) {

        			try {
        				result = new ParentPathResolver().getParentPath(getContentId(), getCMServer());

        				/*
        				 *  Update the cached value *AFTER* the result has been calculated, so a
        				 *  failed lookup leaves the cache empty.
        				 */
        				parentIds = result;

        			} catch (CMException e) {

        				Logger.getLogger(this.getClass().getName()).log(Level.WARNING,
        						"Could not get parent path for "+getContentId()+" returning self as only element in parent path.", e);

        				// This fallback path is not cached, so later calls try the resolver again;
        				// getContentId() here drops the version.
        				result = new ContentId[] { getContentId().getContentId() };
        			}
        		}
        	}
        }

        return result;
	}

	/**
	 * Synchronized on the same monitor as getParentIds, so a reset cannot interleave with a
	 * computation in progress.
	 */
	protected synchronized void clearParentIdsCache() {
		parentIds = null;
	}

	public String getPathSegmentString() throws CMException {
        String pathSegment = "";
        if (getName() != null) {
            pathSegment = getName();
        }

        Policy p = getChildPolicy("pathsegment");

        if (p instanceof SingleValued) {
            String value = ((SingleValued) p).getValue();
            if (value != null && value.length() > 0) {
            	pathSegment = value;
            }
        }

        // A value of "" is used when there is no name and no pathsegment value; the result is
        // lowercased after conversion.
        return FriendlyUrlConverter.convertPermissive(pathSegment).toLowerCase();
    }
}
