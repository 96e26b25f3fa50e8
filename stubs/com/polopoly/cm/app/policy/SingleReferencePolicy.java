// Stand-in for the host CMS: a reference field, put in as a child policy.
package com.polopoly.cm.app.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.policy.Policy;

public class SingleReferencePolicy implements Policy, SingleReference {
    private final ContentId reference;

    public SingleReferencePolicy(ContentId reference) {
        this.reference = reference;
    }

    public ContentId getReference() {
        return reference;
    }
}
