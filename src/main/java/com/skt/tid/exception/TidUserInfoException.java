package com.skt.tid.exception;

public final class TidUserInfoException extends Exception {
}
