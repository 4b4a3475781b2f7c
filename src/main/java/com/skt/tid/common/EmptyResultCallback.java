/*
 * Result callback that handles any error by asking the SsoLogManager's repository to delete logs,
 * passing an empty list and the stored LogSendController as listener.
 */
package com.skt.tid.common;

import com.skt.tid.common.callback.ResultCallback;
import com.skt.tid.common.data.ConvertData;

import kotlin.collections.CollectionsKt;

/**
 * 빈값 전달에 대한 전용 콜백관리 클래스
 */
public final class EmptyResultCallback implements ResultCallback {

    public final ConvertData convertData;
    public final LogSendController resultListener;
    /**
     * Source of the repository used in onError.
     */
    public final SsoLogManager callbackTarget;

    /**
     * 생성자
     *
     * @param target caller
     * @param conv default param
     * @param listener callback
     */
    public EmptyResultCallback(final SsoLogManager target, final ConvertData conv, final LogSendController listener) {
        this.callbackTarget = target;
        this.convertData = conv;
        this.resultListener = listener;
    }

    @Override
    public void onError(final int id, final Exception e) {
        // The error id and exception are not inspected; every error leads to the same deleteLogs
        // call with an empty list.
        callbackTarget.getRepository().deleteLogs(CollectionsKt.emptyList(), resultListener);
    }
}
