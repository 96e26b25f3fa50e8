/*
 * Abstracts building a URL for a named file attached to content.
 */
package com.talmetra.plugins.baseline.url;

import com.polopoly.cm.ContentId;

public interface UrlResolver {

    public String getFileUrl(ContentId contentId, String fileName);
}
