package com.skt.tid;

/**
 * TID 관련 상수
 */
public final class TidConstants {

    public static final int DEFAULT_CODE = 0;


}
