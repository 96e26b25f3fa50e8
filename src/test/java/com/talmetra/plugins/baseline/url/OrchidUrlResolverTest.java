/*
 * Checks that file URLs are built in the request's context path and that web-layer failures are
 * rethrown unchecked.
 */
package com.talmetra.plugins.baseline.url;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.polopoly.cm.ContentId;
import com.polopoly.cm.client.CMRuntimeException;
import com.polopoly.orchid.OrchidException;
import com.polopoly.orchid.context.OrchidContext;

import org.junit.Test;

public class OrchidUrlResolverTest {
    private final UrlResolver resolver = new OrchidUrlResolver(new OrchidContext("/site"));

    @Test
    public void givesTheFileUrlInTheRequestsContext() {
        // The context path /site comes first, and the space is encoded as %20 rather than +.
        assertEquals("/site/file/1.10/photo%201.jpg", resolver.getFileUrl(new ContentId(1, 10), "photo 1.jpg"));
    }

    @Test
    public void orchidFailureComesOutAsCMRuntimeExceptionWithItsCause() {
        try {
            // An empty file name makes the URL builder fail with OrchidException.
            resolver.getFileUrl(new ContentId(1, 10), "");
            fail();
        } catch (CMRuntimeException e) {
            assertTrue(e.getCause() instanceof OrchidException);
            // The wrapper also carries the cause's message.
            assertEquals(e.getCause().getMessage(), e.getMessage());
        }
    }
}
