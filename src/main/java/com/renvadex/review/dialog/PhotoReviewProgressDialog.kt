/*
 * Shows a progress dialog whose layout is set in the constructor, so callers can fill it before or
 * after showing it. setMessages adds one text line per message item, and updateProgress moves the
 * bar and sets a count label; both look up their views by id on each call. The false flag passed
 * to Dialog stops back presses from canceling. The cancel listener therefore runs when the
 * dialog's own cancel button calls cancel().
 */
package com.renvadex.review.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.photoreviewlibrary.ViewIds
import com.renvadex.review.ReviewLogger

internal class PhotoReviewProgressDialog(context: Context, cancelListener: DialogInterface.OnCancelListener) :
    Dialog(context, false, cancelListener) {

    companion object {

        private const val TAG = "PhotoReviewProgressDialog"
    }

    private var messages: PhotoReviewProgressData? = null
    private val messageViews: MutableList<TextView> = ArrayList<TextView>()

    init {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(LayoutIds.photoreview_progress_dialog)
            findViewById<View>(ViewIds.btn_cancel).setOnClickListener { v: View -> this.onCancelClick(v) }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    private fun onCancelClick(v: View) {
        // cancel() dismisses the dialog and fires the listener given to the constructor.
        super.cancel()
    }

    fun setMessages(messages: PhotoReviewProgressData) {
        try {
            val container = findViewById<LinearLayout>(ViewIds.textContainer)
            messageViews.clear()
            this.messages = messages

            for (i in messages.items.indices) {
                val tv = TextView(getContext())
                tv.text = messages.items[i]
                tv.contentDescription = messages.items[i]
                tv.setTextColor(Color.parseColor("#000000"))
                // Only the first item is bold, each line capped at two lines. For example, items
                // ["Uploading", "1 of 3"] give a bold heading followed by one plain line.
                if (i == 0) tv.setTypeface(null, Typeface.BOLD)
                tv.maxLines = 2
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                container.addView(tv, LinearLayout.LayoutParams(-1, -2))
                messageViews.add(tv)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    /**
     * progress is in the bar's own scale; a null progressCount clears the count text.
     */
    fun updateProgress(progress: Int, progressCount: String?) {
        try {
            val progressBar = findViewById<ProgressBar>(ViewIds.progress)
            progressBar.progress = progress
            val textView = findViewById<TextView>(ViewIds.progressTextCount)
            textView.text = progressCount
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }
}
