// Stand-in for the host CMS: the context of a web request.
package com.polopoly.orchid.context;

public class OrchidContext {
    private final String contextPath;

    /** contextPath: that of the web application the request came in on, such as "/site". */
    public OrchidContext(String contextPath) {
        this.contextPath = contextPath;
    }

    public String getContextPath() {
        return contextPath;
    }
}
