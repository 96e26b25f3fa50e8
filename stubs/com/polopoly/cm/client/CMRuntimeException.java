// Stand-in for the host CMS: an unchecked failure of the content store.
package com.polopoly.cm.client;

public class CMRuntimeException extends RuntimeException {

    public CMRuntimeException(String message, Throwable cause) {
        super(message, cause);
    }
}
