/*
 * Handles the cancel choice of the alarm popup. It sends a click log tied to the view, then
 * collapses the outer container whether or not a log was built.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.view.View
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.live11.util.Live11LogBuilder
import com.renvadex.tracker.TrackingData

class AlarmPopupCancelAction(private val view: View) : () -> Unit {
    override fun invoke() {
        TrackingData.from(Live11LogBuilder.INSTANCE.buildLog("click.seller_alim_popup.alim_cancel"))?.send(view)
        Live11Manager.collapseOuterContainer()
    }
}
