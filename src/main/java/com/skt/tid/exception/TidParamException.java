/*
 * Checked exception type whose only constructor takes one String argument.
 */
package com.skt.tid.exception;

public final class TidParamException extends Exception {

    public TidParamException(String paramName) {
        super();
    }
}
