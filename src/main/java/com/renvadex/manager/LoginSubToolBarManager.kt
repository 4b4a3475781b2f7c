/*
 * Drives the login screen's sub toolbar, whose back, forward and close buttons act on
 * AppLoginActivity.instance. setupSubToolBar shows the bar, wires the buttons and sets their
 * enabled states. setHeaderVisible swaps between the sub toolbar and the login header. Each method
 * that takes an activity returns at once on null and logs any exception instead of throwing it.
 */
package com.renvadex.manager

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renvadex.ViewIds
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog

class LoginSubToolBarManager {
    companion object {
        private var instance: LoginSubToolBarManager? = null

        @JvmStatic
        @Synchronized
        fun obtainInstance(): LoginSubToolBarManager {
            // Creates the shared instance lazily; @Synchronized keeps two first calls made at the
            // same time from creating two instances.
            var manager = instance
            if (manager == null) {
                manager = LoginSubToolBarManager()
                instance = manager
            }
            return manager
        }

        /**
         * Each click handler records the click first and then acts on the activity. A failure
         * there is logged, and the click has no further effect.
         */
        private fun onBackClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                AppLoginActivity.instance.goBackInHistory()
            } catch (e: java.lang.Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun onForwardClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                AppLoginActivity.instance.goForwardInHistory()
            } catch (e: java.lang.Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private fun onCloseClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                AppLoginActivity.instance.closeLogin()
            } catch (e: java.lang.Exception) {
                AppLog.logException(TAG, e)
            }
        }

        private val TAG: String = "LoginSubToolBarManager"
    }

    fun setupSubToolBar(activity: Activity?) {
        if (activity == null) {
            return
        }

        try {
            val subToolBar = activity.findViewById<ViewGroup>(ViewIds.subToolBar)
            subToolBar.setVisibility(View.VISIBLE)

            // register button listeners
            subToolBar.findViewById<View>(ViewIds.btnBackLayout).setOnClickListener(::onBackClick)
            subToolBar.findViewById<View>(ViewIds.btnForwardLayout).setOnClickListener(::onForwardClick)
            subToolBar.findViewById<View>(ViewIds.btnCloseLayout).setOnClickListener(::onCloseClick)

            // The buttons' states are set right after wiring, so they match the current history
            // from the start.
            updateNavButtons(activity)
        } catch (e: java.lang.Exception) {
            AppLog.logException(TAG, e)
        }
    }

    fun showLoginHeader(activity: Activity?) {
        // false here shows the login header and hides the sub toolbar.
        setHeaderVisible(activity, false)
    }

    fun showSubToolBar(activity: Activity?) {
        setHeaderVisible(activity, true)
    }

    fun setHeaderVisible(activity: Activity?, show: Boolean) {
        if (activity == null) {
            return
        }
        try {
            // show = true shows the sub toolbar and hides the login header, and false does the
            // reverse, so exactly one of the two is visible after a successful call.
            activity.findViewById<ViewGroup>(ViewIds.setting_login_header).visibility = if (show) View.GONE else View.VISIBLE
            activity.findViewById<ViewGroup>(ViewIds.subToolBar).visibility = if (!show) View.GONE else View.VISIBLE
        } catch (e: Exception) {
            AppLog.logException(TAG, e)
        }
    }

    fun updateNavButtons(activity: Activity?) {
        if (activity == null) {
            return
        }

        try {
            val subToolBar = activity.findViewById<View>(ViewIds.subToolBar) as ViewGroup

            // The enabled states reflect the history only at the time of the call and stay
            // unchanged until this runs again.
            subToolBar.findViewById<ImageView>(ViewIds.btnBack).isEnabled = AppLoginActivity.instance.hasBackHistory()

            subToolBar.findViewById<ImageView>(ViewIds.btnForward).isEnabled = AppLoginActivity.instance.hasForwardHistory()
        } catch (e: java.lang.Exception) {
            AppLog.logException(TAG, e)
        }
    }
}
