/*
 * The dialog is rebuilt by onCreateDialog whenever the fragment needs it, showing the lowest price
 * guarantee string with one OK button whose null listener just dismisses it.
 */
package com.skplanet.skpad.benefit.presentation.feed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * Explains the lowest price guarantee of the shopping feed.
 */
class FeedLowestPriceDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.skpad_feed_lowest_price_guarantee)
            .setPositiveButton(android.R.string.ok, null)
            .create()
}
