/*
 * Gates an order or cart action behind the funnel check and turns its outcome into
 * OrderDrawerListener calls. When the UI-test switch is on and the activity is not finishing,
 * startQuaviFen uses QuaviFenLauncher polling. Otherwise it hands the ids, the funnel session and
 * QuaviFenHandler to Quavifen.a. The handler then shows or hides the waiting dialog and reports
 * success or stop for each message.
 */
package com.renvadex.productDetail.feature.orderdrawer

import android.app.Activity
import android.os.Handler
import android.os.Message
import com.renvadex.netf.QuavifenManager.QuaviFenUtils
import com.renvadex.productDetail.core.common.quavifen.QuaviFenLauncher
import com.renvadex.productDetail.core.common.quavifen.QuaviFenUiTest
import com.renvadex.util.AppLog
import com.quavifen.api.Quavifen
import java.lang.ref.WeakReference

class OrderQuaviFen(
    private val activity: Activity,
    private val listener: OrderDrawerListener
) {
    /**
     * Handler() binds to the calling thread's Looper, so this object must be created on a thread
     * that has one.
     */
    private val handler = QuaviFenHandler(activity, listener)

    /**
     * 넷퍼넬 시작
     * @param serviceId String
     * @param key String
     */
    fun startQuaviFen(serviceId: String, key: String) {
        // A finishing activity always takes the Quavifen.a path, even when the UI test is enabled.
        if (!activity.isFinishing && QuaviFenUiTest.INSTANCE.isUiTestEnabled(activity)) {
            QuaviFenLauncher.INSTANCE.runWithPolling(activity, { listener.onSuccess() }, { listener.onStop() })
        } else {
            val sessionKey = QuaviFenUtils.getFunnelSession(activity)
            Quavifen.a(serviceId, key, sessionKey, handler)
        }
    }

    /**
     * 서버로부터 이벤트를 받는 핸들러
     */
    class QuaviFenHandler(activity: Activity, private val listener: OrderDrawerListener) :
        Handler() {
        /**
         * Held weakly so that a pending handler does not keep the activity alive. get() may then
         * return null when the dialog is shown.
         */
        private val activityRef: WeakReference<Activity> = WeakReference(activity)
        override fun handleMessage(msg: Message) {
            try {
                msg.data
                val event = Quavifen.EvnetCode.g(msg.what)
                val quavifen = msg.obj as Quavifen

                // This event keeps the waiting dialog up and returns early, skipping the listener
                // calls and Quavifen.c(). A failed cast or call is only logged.
                if (event.b()) {
                    QuaviFenUtils.showWaitingDialog(activityRef.get())
                    return
                }
                QuaviFenUtils.hideWaitingDialog()
                // Two of the three checks report success and one reports stop. A message that
                // matches none of them notifies no one but still reaches Quavifen.c().
                if (event.e()) {
                    listener.onSuccess()
                } else if (event.d()) {
                    listener.onStop()
                } else if (event.c()) {
                    listener.onSuccess()
                }
                Quavifen.c()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }
}
