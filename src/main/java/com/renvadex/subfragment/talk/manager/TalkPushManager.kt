package com.renvadex.subfragment.talk.manager

import android.app.Activity
import android.widget.FrameLayout
import com.renvadex.ViewIds
import com.renvadex.push.domain.PushContentsData
import com.renvadex.subfragment.talk.ui.util.TalkSnackBar

/** Shows a talk push inside the running app: the talk snackbar in the screen's talk toast container. */
object TalkPushManager {
    @JvmStatic
    fun show(activity: Activity, data: PushContentsData) {
        activity.runOnUiThread {
            val container = activity.findViewById<FrameLayout>(ViewIds.talk_toast_container) ?: return@runOnUiThread
            TalkSnackBar.create(container, data).show()
        }
    }
}
