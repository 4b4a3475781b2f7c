package com.renvadex.subfragment.live11.ui.manager

import android.view.View
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.util.Live11Tracker
import com.renvadex.tracker.Tracker3

class AlarmPopupCancelAction(private val view: View) : () -> Unit {
    override fun invoke() {
        // The cancel click is tracked before the dismiss. send is skipped if createTracker returns
        // null.
        Tracker3.createTracker(Live11Tracker.createEvent("click.seller_alim_popup.alim_cancel"))?.send(view)
        Live11Manager.dismiss()
    }
}
