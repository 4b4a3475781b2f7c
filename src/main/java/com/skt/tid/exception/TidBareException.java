/*
 * Checked exception created with neither message nor cause by its only constructor.
 */
package com.skt.tid.exception;

public final class TidBareException extends Exception {

    public TidBareException() {
        super();
    }

}
