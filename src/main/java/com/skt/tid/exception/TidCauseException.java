/*
 * Checked exception built only from a Throwable, kept as its cause.
 */
package com.skt.tid.exception;

public final class TidCauseException extends Exception {

    public TidCauseException(Throwable error) {
        super(error);
    }

}
