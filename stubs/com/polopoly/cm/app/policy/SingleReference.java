// Stand-in for the host CMS: a field holding one content reference.
package com.polopoly.cm.app.policy;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.client.CMException;

public interface SingleReference {

    ContentId getReference() throws CMException;
}
