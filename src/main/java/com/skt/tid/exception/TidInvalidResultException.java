package com.skt.tid.exception;

public final class TidInvalidResultException extends Exception {
}
