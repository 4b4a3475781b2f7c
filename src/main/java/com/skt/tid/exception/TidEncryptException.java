package com.skt.tid.exception;

public final class TidEncryptException extends Exception {
}
