package com.skt.tid.exception;

public final class TidLoadCustomTabException extends Exception {
}
