/*
 * Opens the inquiry web screen for an ad unit.
 */
package com.skplanet.skpad.benefit.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent

import com.skplanet.lib.SKPAdLog

class InquiryManager {
    companion object {

        private val TAG = "InquiryManager"

        /**
         * The fresh Throwable makes the debug log carry the caller's stack trace.
         */
        @SuppressLint("AndroidLogIssue")
        @JvmStatic
        fun showInquiryPage(context: Context, unitId: String) {

            SKPAdLog.d(
                TAG,
                "showInquiryPage() called",
                Throwable()
            )

            val intent = Intent(context, SKPAdBenefitInquiryWebActivity::class.java)
            intent.putExtra(
                "EXTRA_UNIT_ID",
                unitId
            )
            // Lets a context that is not an Activity, such as the application context, start the
            // screen.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            context.startActivity(intent)
        }

    }
}
