/*
 * Checked exception whose sole constructor stores a Throwable as its cause.
 */
package com.skt.tid.exception;

public final class TidNestedException extends Exception {

    public TidNestedException(Throwable error) {
        super(error);
    }

}
