package com.skt.tid.exception;

public final class TidLogException extends Exception {
    public TidLogException(String message) {
        super(message);
    }
}
