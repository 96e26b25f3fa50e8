// Stand-in for the host CMS: a content list over a list of ids.
package com.polopoly.cm.collections;

import com.polopoly.cm.ContentId;

import java.util.List;

public class ContentListSimple implements ContentList {
    private final List<ContentId> contentIds;

    public ContentListSimple(List<ContentId> contentIds) {
        this.contentIds = contentIds;
    }

    public int size() {
        return contentIds.size();
    }

    public ContentId getContentId(int index) {
        return contentIds.get(index);
    }
}
