// Stand-in for the host CMS: an ordered list of content ids.
package com.polopoly.cm.collections;

import com.polopoly.cm.ContentId;

public interface ContentList {

    int size();

    ContentId getContentId(int index);
}
