package com.skt.tid.exception;

public final class TidDecryptException extends Exception {
}
