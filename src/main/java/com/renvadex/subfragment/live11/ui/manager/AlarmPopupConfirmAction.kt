/*
 * Handles the confirm choice of the alarm popup. It sets the view model's alarm state to
 * PIP_CLOSE_ON and then sends a click event tied to the view.
 */
package com.renvadex.subfragment.live11.ui.manager

import android.view.View
import com.renvadex.subfragment.live11.models.AlarmState
import com.renvadex.subfragment.live11.util.Live11Tracker
import com.renvadex.tracker.Tracker3
import com.renvadex.tracker.TrackerEvent

class AlarmPopupConfirmAction(private val logic: Live11ShareLogic, private val view: View) : () -> Unit {

    override fun invoke() {
        logic.viewModel.setAlarmState(AlarmState.PIP_CLOSE_ON)
        val event: TrackerEvent? = Live11Tracker.createEvent("click.seller_alim_popup.alim")
        // The parameter is set only when an event was created.
        event?.setParam(64, "Y")
        Tracker3.createTracker(event).send(view)
    }
}
