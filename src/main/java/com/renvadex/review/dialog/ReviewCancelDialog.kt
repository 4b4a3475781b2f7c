/*
 * Builds a confirm/cancel dialog with a title, optional content text and two buttons. The setters
 * only store the texts and listeners; they are applied to the binding in onCreate. Title and
 * content text are lateinit, so callers must set both before the dialog is created. Each button
 * click calls its stored listener, if any, then dismisses the dialog. Exceptions from window setup
 * and view binding are caught and logged under TAG rather than thrown.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import com.renvadex.photoreviewlibrary.PhotoReviewStringIds
import com.renvadex.photoreviewlibrary.databinding.ReviewCancelDialogBinding
import com.renvadex.review.ReviewLogger

class ReviewCancelDialog(context: Context) : BaseDialog(context) {

    private val binding = ReviewCancelDialogBinding.inflate(layoutInflater)

    private lateinit var titleText: String
    private lateinit var contentText: String
    private var negativeListener: DialogInterface.OnClickListener? = null
    private var positiveListener: DialogInterface.OnClickListener? = null

    init {
        try {
            // Window features must be requested before any content is added, so this runs in init,
            // ahead of setContentView in onCreate.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    override val dialogWidth: Float
        get() = 280f

    fun setTitleText(text: String) {
        titleText = text
    }

    fun setContentText(text: String) {
        contentText = text
    }

    fun setNegativeButton(
        text: String? = null,
        listener: DialogInterface.OnClickListener
    ) {
        negativeListener = listener
        // A null text keeps the label from the layout, and only the listener is stored.
        text?.let {
            binding.negativeButton.text = it
        }
    }

    fun setPositiveButton(
        text: String? = null,
        listener: DialogInterface.OnClickListener
    ) {
        positiveListener = listener
        text?.let {
            binding.positiveButton.text = it
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // If titleText was never set, reading it throws here and the outer catch logs it, skipping
        // the content and button binding.
        try {
            window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
            window?.attributes?.dimAmount = 0.5f

            setContentView(binding.root)

            // Blank means empty or whitespace only, so a title of "  " also falls back to the
            // cancel-title string resource.
            val title =
                titleText.ifBlank { context.getString(PhotoReviewStringIds.photoreview_cancel_title) }
            binding.titleTextView.apply {
                binding.titleTextView.text = title
                contentDescription = title
            }

            // Its own try means an unset contentText is logged without undoing the title already
            // bound, but the button listeners below are then never attached.
            try {
                if (contentText.isBlank().not()) {
                    binding.contentTextView.text = contentText
                    binding.contentTextView.contentDescription = contentText
                } else {
                    binding.contentTextView.visibility = View.GONE
                }

                // The listener field is read at click time, so it may be set or replaced after the
                // dialog is shown.
                binding.positiveButton.setOnClickListener {
                    positiveListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }

                binding.negativeButton.setOnClickListener {
                    negativeListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
                    dismiss()
                }
            } catch (e: Exception) {
                ReviewLogger.helper.requireError(TAG, e)
            }
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    companion object {
        private const val TAG = "PhotoReviewCancelDialog"
    }
}
