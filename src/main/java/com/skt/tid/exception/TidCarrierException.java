/*
 * Checked exception wrapping a Throwable, which becomes its cause and message source.
 */
package com.skt.tid.exception;

public final class TidCarrierException extends Exception {

    public TidCarrierException(Throwable error) {
        super(error);
    }

}
