// Stand-in for the host CMS: a content with a segment in the URL path.
package com.polopoly.cm.path;

import com.polopoly.cm.client.CMException;

public interface PathSegment {

    String getPathSegmentString() throws CMException;
}
