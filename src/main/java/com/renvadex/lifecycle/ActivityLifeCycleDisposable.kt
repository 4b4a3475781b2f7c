package com.renvadex.lifecycle

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import io.reactivex.disposables.CompositeDisposable

/**
 * 자동 메모리 해제가 필요한 Disposable 자동 관리를 위한 클래스.
 *
 *         onStopEnabled 가 true 이면 FragmentActivity 에서 onStop 상태 때 모든 Disposable 전송을 중단 시킨다.
 */
class ActivityLifeCycleDisposable(
    private val activity: FragmentActivity,
    // onStop 상태 시 disposables 를 해제할지 여부에 대한 변수
    private val onStopEnabled: Boolean,
    // 라이프사이클 상태 변경 시 콜백을 태울 리스너
    callback: Callback
) : LifecycleObserver {

    /**
     * 콜백 리스너
     */
    interface Callback {
        /**
         * ActivityLifeCycleDisposable 에 대한 상태 변경 return
         * @param event Lifecycle.Event
         */
        fun onLifecycleEvent(event: Lifecycle.Event)
    }

    /** 메모리 해제를 일괄 처리하기 위한 변수 */
    private val disposables = CompositeDisposable()

    private var callback: Callback? = callback

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        disposables.clear()
        activity.lifecycle.removeObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_STOP)

        if (!onStopEnabled) {
            return
        }
        // onStop 상태에서 disposables 를 전송 중단 시킨다
        disposables.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    private fun pause() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    private fun resume() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    private fun start() {
        callback?.onLifecycleEvent(Lifecycle.Event.ON_START)
    }
}
