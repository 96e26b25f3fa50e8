// Stand-in for the host CMS: a failure of the content store.
package com.polopoly.cm.client;

public class CMException extends Exception {

    public CMException(String message) {
        super(message);
    }
}
