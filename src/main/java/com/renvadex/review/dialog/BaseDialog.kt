package com.renvadex.review.dialog

import android.app.Dialog
import android.content.Context
import android.view.ViewGroup
import com.renvadex.review.extention.dpToPx

/**
 * Plain dialog of the review screens; its subclasses give the width in dp (dialogWidth or
 * getDialogWidthDp), which is applied when the dialog starts. Height wraps the content.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    open val dialogWidth: Float
        get() = getDialogWidthDp()

    open fun getDialogWidthDp(): Float = 280f

    override fun onStart() {
        super.onStart()
        window?.setLayout(context.dpToPx(dialogWidth).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }
}
