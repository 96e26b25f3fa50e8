// Stand-in for the host CMS: a field holding one value.
package com.polopoly.cm.app.policy;

import com.polopoly.cm.client.CMException;

public interface SingleValued {

    String getValue() throws CMException;
}
