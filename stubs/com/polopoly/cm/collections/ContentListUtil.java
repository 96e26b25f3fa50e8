// Stand-in for the host CMS: content list helpers.
package com.polopoly.cm.collections;

import com.polopoly.cm.ContentId;

public class ContentListUtil {

    /** A view that gives the list's read members only. */
    public static ContentList unmodifiableContentList(ContentList list) {
        return new ContentList() {
            public int size() {
                return list.size();
            }

            public ContentId getContentId(int index) {
                return list.getContentId(index);
            }
        };
    }
}
