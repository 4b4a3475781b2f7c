/*
 * Checked exception created either around a Throwable cause or with a message string.
 */
package com.skt.tid.exception;

public final class TidDetailException extends Exception {


    public TidDetailException(Throwable error) {
        super(error);
    }

    public TidDetailException(String message) {
        super(message);

    }
}
