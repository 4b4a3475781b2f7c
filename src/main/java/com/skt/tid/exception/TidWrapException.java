/*
 * Checked exception that holds one Throwable as its cause and nothing more.
 */
package com.skt.tid.exception;

public final class TidWrapException extends Exception {

    public TidWrapException(Throwable error) {
        super(error);
    }

}
