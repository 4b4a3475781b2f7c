package com.skt.tid;

/**
 * TID 전용 문자열 Builder
 *
 */
public final class TidStringBuilder {

    /**
     * Builder 생성.
     *
     * @param str 초기문자열
     */
    public static StringBuilder startBuilder(final String str) {
        return new StringBuilder().append(str);
    }

}
