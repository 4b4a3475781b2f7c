package com.skt.tid.exception;

public final class TidInvalidLoginUrlException extends Exception {
}
