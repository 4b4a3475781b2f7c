package com.skt.tid.common.callback;

/**
 * 로그 전송 실패 결과
 */
public interface ResultCallback {
    void onError(int id, Exception e);
}
