/*
 * Checked exception wrapping a Throwable; getCause returns the wrapped error.
 */
package com.skt.tid.exception;

public final class TidThrowableException extends Exception {

    public TidThrowableException(Throwable error) {
        super(error);
    }

}
