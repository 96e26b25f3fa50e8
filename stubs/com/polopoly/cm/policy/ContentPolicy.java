// Stand-in for the host CMS: what the host gives a content, set by the host before it registers the policy.
package com.polopoly.cm.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.VersionedContentId;
import com.polopoly.cm.client.CMException;

import java.util.HashMap;
import java.util.Map;

public class ContentPolicy implements Policy {
    private VersionedContentId contentId;
    private PolicyCMServer cmServer;
    private String name;
    private ContentId securityParentId;
    private final Map<String, ContentId> references = new HashMap<>();
    private final Map<String, Policy> childPolicies = new HashMap<>();

    void init(VersionedContentId contentId, PolicyCMServer cmServer) {
        this.contentId = contentId;
        this.cmServer = cmServer;
    }

    /** Called by the server at the end of the instantiation. */
    protected void initSelf() {
    }

    public VersionedContentId getContentId() {
        return contentId;
    }

    public PolicyCMServer getCMServer() {
        return cmServer;
    }

    /**
     * Null until setName is called; the host reads the name from the stored content.
     */
    public String getName() throws CMException {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ContentId getSecurityParentId() throws CMException {
        return securityParentId;
    }

    public void setSecurityParentId(ContentId securityParentId) {
        this.securityParentId = securityParentId;
    }

    public ContentId getParentId() throws CMException {
        return getSecurityParentId();
    }

    /**
     * Gives only what setContentReference stored; the host reads references from the stored
     * content.
     */
    public ContentId getContentReference(String group, String name) throws CMException {
        return references.get(group + "/" + name);
    }

    public void setContentReference(String group, String name, ContentId reference) {
        references.put(group + "/" + name, reference);
    }

    public Policy getChildPolicy(String name) throws CMException {
        return childPolicies.get(name);
    }

    public void setChildPolicy(String name, Policy policy) {
        childPolicies.put(name, policy);
    }
}
