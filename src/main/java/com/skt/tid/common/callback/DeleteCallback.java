package com.skt.tid.common.callback;

/**
 * 전송한 로그 삭제 뒤 이어서 할 일을 가진 콜백
 */
public interface DeleteCallback {
}
