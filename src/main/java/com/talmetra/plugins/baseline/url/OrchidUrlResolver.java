/*
 * Builds file URLs for content through the Orchid context supplied at construction, and turns
 * Orchid's checked failures into runtime exceptions.
 */
package com.talmetra.plugins.baseline.url;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.app.util.URLBuilder;
import com.polopoly.cm.client.CMRuntimeException;
import com.polopoly.orchid.OrchidException;
import com.polopoly.orchid.context.OrchidContext;

public class OrchidUrlResolver implements UrlResolver {
    private final OrchidContext context;

    public OrchidUrlResolver(OrchidContext context) {
        this.context = context;
    }

    @Override
    public String getFileUrl(ContentId contentId, String fileName) {
        try {
            return URLBuilder.getFileUrl(contentId, fileName, context);
        } catch (OrchidException e) {
            // Wrapping keeps the original message and cause, and lets the method match the
            // interface, which declares no checked exceptions.
            throw new CMRuntimeException(e.getMessage(), e);
        }
    }
}
