// Stand-in for the host CMS: a failure of its web layer.
package com.polopoly.orchid;

public class OrchidException extends Exception {

    public OrchidException(String message) {
        super(message);
    }
}
