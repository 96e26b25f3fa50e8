// Stand-in for the host CMS: resolves a content's path in the site structure.
package com.polopoly.siteengine.structure;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.client.CMException;
import com.polopoly.cm.policy.PolicyCMServer;

import java.util.LinkedList;

public class ParentPathResolver {

    /** The ids from the root to the content itself, unversioned. */
    public ContentId[] getParentPath(ContentId contentId, PolicyCMServer cmServer) throws CMException {
        LinkedList<ContentId> path = new LinkedList<>();
        for (ContentId id = contentId; id != null; id = cmServer.getPolicy(id).getParentId()) {
            path.addFirst(id.getContentId());
        }
        return path.toArray(new ContentId[0]);
    }
}
