// Stand-in for the host CMS: the content store, holding the policies the host created.
package com.polopoly.cm.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.VersionedContentId;
import com.polopoly.cm.client.CMException;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PolicyCMServer {
    private final Map<ContentId, ContentPolicy> policies = new ConcurrentHashMap<>();

    public void register(VersionedContentId contentId, ContentPolicy policy) {
        policy.init(contentId, this);
        policies.put(contentId.getContentId(), policy);
        policy.initSelf();
    }

    /**
     * Finds only policies passed to register; the host's server loads any stored content.
     */
    public ContentPolicy getPolicy(ContentId contentId) throws CMException {
        ContentPolicy policy = policies.get(contentId.getContentId());
        if (policy == null) {
            throw new CMException("No content " + contentId);
        }
        return policy;
    }
}
