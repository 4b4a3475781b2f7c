/*
 * Checked exception created either around a Throwable cause or with no details.
 */
package com.skt.tid.exception;

public final class TidFallbackException extends Exception {


    public TidFallbackException(Throwable error) {
        super(error);
    }

    public TidFallbackException() {
        super();
    }

}
