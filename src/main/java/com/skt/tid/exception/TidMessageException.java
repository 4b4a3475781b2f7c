/*
 * Checked exception type constructed from a single String argument.
 */
package com.skt.tid.exception;

public final class TidMessageException extends Exception {

    public TidMessageException(String message) {
        super();
    }

}
