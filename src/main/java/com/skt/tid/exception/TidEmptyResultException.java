package com.skt.tid.exception;

public final class TidEmptyResultException extends Exception {
}
