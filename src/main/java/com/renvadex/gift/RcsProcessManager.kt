package com.renvadex.gift

import android.content.Intent
import com.renvadex.gift.model.GiftStartDestination
import com.renvadex.gift.model.GiftStartingPoint
import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger

/**
 * 문자 선물하기 또는 T선물하기 처리를 담당
 *
 */
object RcsProcessManager {

    private val disposables = io.reactivex.disposables.CompositeDisposable()
    /**
     * callback and message are held in a process-wide object, so only one pending gift result
     * exists at a time and a later setCallback replaces the earlier one.
     */
    private var callback: ResultCallback? = null
    private var message = ""

    /**
     * 수신 완료 처리
     *
     * @param isSuccess
     */
    @JvmStatic
    fun complete(isSuccess: Boolean) {
        disposables.clear()
        //콜백이 있으면 호출
        callback?.onResult(isSuccess && message.isNotBlank(), message)
        // Both are reset after each completion, so a second complete() without a new setCallback
        // notifies no one and cannot reuse the old message.
        callback = null
        message = ""
    }

    /**
     * 인텐트 처리
     *
     * @param intent
     */
    @JvmStatic
    fun handleIntent(intent: Intent?) {
        // A null intent is ignored.
        intent ?: return //intent가 없으면 처리안함
        try {
            //intent에서 라우팅 해야하는지 판단 후 라우팅 처리
            when (resolveStartingPoint(intent)) {
                GiftStartingPoint.RCS_GIFT -> {
                    openPresentScheme()
                }
                GiftStartingPoint.T_GIFT -> {
                    // T_GIFT opens the same present scheme as RCS_GIFT and then also the gift box
                    // tab.
                    openPresentScheme()
                    openGiftBoxTab()
                }
                else -> {
                    //do nothing
                }
            }
        } catch (e: Exception) {
            // Errors while reading the extras are only logged, and the intent is left unrouted.
            Logger.logException("RcsProcessManager", e)
        }
    }

    /**
     * 메세지 셋팅
     *
     * @param message
     */
    @JvmStatic
    fun setMessage(message: String) {
        this.message = message
    }

    /**
     * 콜백 셋팅
     *
     * @param callback
     */
    @JvmStatic
    fun setCallback(callback: ResultCallback) {
        this.callback = callback
    }

    fun interface ResultCallback {
        fun onResult(isSuccess: Boolean, message: String)
    }

    /**
     * Message앱 진입 확인 Key가 있으면 제거 후 선물 목적지에서 시작지점을 받아온다
     */
    private fun resolveStartingPoint(intent: Intent): GiftStartingPoint {
        return if (intent.getBooleanExtra("EXTRA_KEY_FROM_MESSAGE_APP", false)) { //문자앱에서 진입일 경우
            // The flag is removed so that handling the same intent again returns NONE and does not
            // route a second time.
            intent.removeExtra("EXTRA_KEY_FROM_MESSAGE_APP") //확인 Key 제거
            //선물 목적지의 시작지점, 없으면 NONE
            intent.getParcelableExtra<GiftStartDestination>("EXTRA_GIFT_DESTINATION")?.startingPoint ?: GiftStartingPoint.NONE
        } else {
            GiftStartingPoint.NONE //문자앱 선물하기로 진입한 경우만 처리하므로 NONE 리턴
        }
    }

    /**
     * 선물하기 Scheme으로 라우팅하기
     */
    private fun openPresentScheme() {
        Completable.timer(200, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                val scheme = "app://gopage/PRESENT"
                HbComponentManager.getInstance().openUrl(scheme)
            }, { throwable ->
                Logger.logError("RcsProcessManager", throwable.message)
            }).let { disposables.add(it) }
    }

    /**
     * T선물하기 보관함 라우팅하기
     */
    private fun openGiftBoxTab() {
        Completable.timer(1000, TimeUnit.MILLISECONDS)
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                val scheme = "http://m.shop.example/MW/MyPage/giftBox?giftBoxTab=sent"
                HbComponentManager.getInstance().openUrl(scheme)
            }, { throwable ->
                Logger.logError("RcsProcessManager", throwable.message)
            }).let { disposables.add(it) }
    }


}
