/*
 * Builds an info dialog with an optional title, up to two text blocks and one or two buttons, from
 * values the caller stores before the dialog is shown. The setters only store text and listeners
 * in fields. onCreate reads those fields once to inflate the layout, hide or fill each view and
 * wire the buttons, so values set after the first show do not reach the views. Each button click
 * first calls the listener stored for it and then dismisses the dialog. Exceptions during setup
 * are passed to ReviewLogger and are not rethrown.
 */
package com.renvadex.review.dialog

import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.photoreviewlibrary.LayoutIds
import com.renvadex.photoreviewlibrary.ViewIds
import com.renvadex.review.ReviewLogger
import com.renvadex.review.toucheffect.TouchEffectTextView

@Suppress("unused", "MemberVisibilityCanBePrivate")
internal class PhotoReviewInfoDialog(context: Context) : BaseDialog(context) {

    companion object {

        private const val TAG = "PhotoReviewInfoDialog"
    }

    private lateinit var titleView: TextView
    private lateinit var contentView1: TextView
    private lateinit var contentView2: TextView
    private lateinit var cancelButton: TouchEffectTextView
    private lateinit var okButton: TouchEffectTextView
    /**
     * A null or blank value leaves the title and its divider hidden in onCreate.
     */
    private var titleText: String? = null
    private var contentText: String? = null
    /**
     * A null or blank value leaves the second text view hidden in onCreate.
     */
    private var contentText2: String? = null
    private var okText: String? = null
    private var cancelText: String? = null
    /**
     * Weights are applied only in the two-button layout, and only when either one differs from 1.
     */
    private var okWeight = 1
    private var cancelWeight = 1
    /**
     * When true, onCreate makes the OK label bold.
     */
    private var boldOkButton = false
    // Invoked by the cancel button
    private var okListener: DialogInterface.OnClickListener? = null
    // Invoked by the OK button
    private var cancelListener: DialogInterface.OnClickListener? = null

    init {
        try {
            // The no-title feature is requested here, before onCreate calls setContentView,
            // because Android rejects window features requested after content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    /**
     * Runs the listener stored by setOkButton, which is held in cancelListener, with
     * BUTTON_POSITIVE, then dismisses. If no OK listener was set, onCreate has put dismissListener
     * there, so the click only closes the dialog.
     */
    private fun onOkClick(v: View) {
        if (cancelListener != null) {
            cancelListener?.onClick(this, DialogInterface.BUTTON_POSITIVE)
        }
        dismiss()
    }

    /**
     * Fallback for the OK button when no listener was given; it only dismisses.
     */
    private val dismissListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog: DialogInterface, which: Int -> dismiss() }

    /**
     * Runs the listener stored by setCancelButton, which is held in okListener, with
     * BUTTON_NEGATIVE, then dismisses.
     */
    private fun onCancelClick(v: View) {
        if (okListener != null) {
            okListener?.onClick(this, DialogInterface.BUTTON_NEGATIVE)
        }
        dismiss()
    }

    /**
     * Width in dp reported to BaseDialog.
     */
    override fun getDialogWidthDp(): Float {
        return 280f
    }

    fun setContentText(contentText: String) {
        this.contentText = contentText
    }

    /**
     * Stores the label and listener only. The cancel button shows them only if setOkButton was
     * also called before the dialog is shown.
     */
    fun setCancelButton(text: String, listener: DialogInterface.OnClickListener) {
        try {
            cancelText = text
            okListener = listener
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    /**
     * Stores the label and listener. Without this call, onCreate falls back to a close-only OK
     * button that keeps the layout's own label.
     */
    fun setOkButton(text: String, listener: DialogInterface.OnClickListener) {
        try {
            okText = text
            cancelListener = listener
        } catch (e: Exception) {
            ReviewLogger.helper.requireError(TAG, e)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // The window uses the platform dialog animation and dims what lies behind it to half
            // strength.
            window?.attributes?.windowAnimations = android.R.style.Animation_Dialog
            window?.attributes?.dimAmount = 0.5f
            setContentView(LayoutIds.photoreview_info_dialog)
            titleView = findViewById(ViewIds.title)
            contentView1 = findViewById(ViewIds.text1)
            contentView2 = findViewById(ViewIds.text2)
            cancelButton = findViewById(ViewIds.cancel)
            okButton = findViewById(ViewIds.ok)
            // Null titles and blank titles, such as "  ", both hide the title and its divider.
            if (titleText == null || titleText?.isBlank() == true) {
                titleView.visibility = View.GONE
                findViewById<View>(ViewIds.title_divider).visibility = View.GONE
            } else {
                titleView.visibility = View.VISIBLE
                findViewById<View>(ViewIds.title_divider).visibility = View.VISIBLE
                titleView.text = titleText
                titleView.contentDescription = titleText
            }
            // A null contentText gives empty text here and does not hide the view.
            contentView1.text = contentText
            contentView1.contentDescription = contentText
            contentView1.gravity = Gravity.CENTER_VERTICAL
            if (contentText2 == null || contentText2?.isBlank() == true) {
                contentView2.visibility = View.GONE
            } else {
                contentView2.visibility = View.VISIBLE
                contentView2.text = contentText2
                contentView2.contentDescription = contentText2
                contentView2.gravity = Gravity.CENTER_VERTICAL
            }
            val onOkClick: View.OnClickListener = View.OnClickListener { v: View -> onOkClick(v) }
            val onCancelClick: View.OnClickListener =
                View.OnClickListener { v: View -> onCancelClick(v) }
            // When both setters were called, both buttons get labels, the divider shows and
            // weights may apply. When only setOkButton was called, a single OK button shows and
            // the cancel button and divider are hidden.
            if (cancelListener != null && okListener != null) {
                okButton.setOnClickListener(onOkClick)
                okButton.text = okText
                okButton.contentDescription = okText
                cancelButton.text = cancelText
                cancelButton.contentDescription = cancelText
                cancelButton.setOnClickListener(onCancelClick)
                cancelButton.visibility = LinearLayout.VISIBLE
                findViewById<View>(ViewIds.btn_divider).visibility = View.VISIBLE
                // For example, okWeight 2 and cancelWeight 1 set the layout weights to 2f and 1f.
                // With both at 1, the layout's own weights are kept. The casts assume both buttons
                // sit in a LinearLayout; otherwise the exception is logged and the rest of setup
                // is skipped.
                if (okWeight != 1 || cancelWeight != 1) {
                    var lp = okButton.layoutParams as LinearLayout.LayoutParams
                    lp.weight = okWeight.toFloat()
                    okButton.layoutParams = lp
                    lp = cancelButton.layoutParams as LinearLayout.LayoutParams
                    lp.weight = cancelWeight.toFloat()
                    cancelButton.layoutParams = lp
                }
            } else if (cancelListener != null) {
                okButton.text = okText
                okButton.contentDescription = okText
                okButton.setOnClickListener(onOkClick)
                cancelButton.visibility = LinearLayout.GONE
                findViewById<View>(ViewIds.btn_divider).visibility = View.GONE
            } else {
                // This branch is also reached when only setCancelButton was called. Its label and
                // listener are then left unused, and the OK button just closes the dialog.
                cancelListener = dismissListener
                okButton.setOnClickListener(onOkClick)
            }
            if (boldOkButton) {
                okButton.setTypeface(null, Typeface.BOLD)
            }
        } catch (e: Exception) {
            // A failure partway leaves the remaining views as the layout defines them.
            ReviewLogger.helper.requireError(TAG, e)
        }
    }
}
