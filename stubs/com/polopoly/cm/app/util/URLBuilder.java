// Stand-in for the host CMS: builds the URLs of a content's files.
package com.polopoly.cm.app.util;

import com.polopoly.cm.ContentId;
import com.polopoly.orchid.OrchidException;
import com.polopoly.orchid.context.OrchidContext;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class URLBuilder {

    public static String getFileUrl(ContentId contentId, String fileName, OrchidContext context)
            throws OrchidException {
        if (fileName == null || fileName.isEmpty()) {
            throw new OrchidException("No file name for " + contentId);
        }
        return context.getContextPath() + "/file/" + contentId.getContentIdString() + "/"
                + URLEncoder.encode(fileName, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
