/*
 * Wraps one ConfirmDialog, built non-cancelable by one of four constructors, with setters that
 * each forward to a single dialog call, and shows it only against a live Activity. Callers
 * configure it through the setters, then call show or showIfActivity, which log instead of
 * throwing when the Activity is null or finishing or when showing fails.
 */
package com.renvadex.util

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.renvadex.DrawableIds
import com.renvadex.StringResources2

class AlertHelper {
    companion object

    val dialog: ConfirmDialog

    /**
     * This is the only constructor that adds a button itself: a positive one with a fixed Korean
     * label and a listener that does nothing. A null message becomes an empty string.
     */
    constructor(context: Context?, message: String?) {
        dialog = ConfirmDialog(context)
        dialog.setCancelable(false)
        dialog.setIcon(DrawableIds.logo)
        dialog.setTitle(StringResources2.message_info)
        dialog.setMessage(message ?: "")
        setPositiveButton("확인") { _, _ -> }
    }

    /**
     * Sets the icon only when hasIcon is true and uses message_info2 as the title, where the other
     * resource-id constructor always sets the icon and uses message_info.
     */
    constructor(context: Context, messageResId: Int, hasIcon: Boolean) {
        dialog = ConfirmDialog(context)
        dialog.setCancelable(false)
        if (hasIcon) {
            dialog.setIcon(DrawableIds.logo)
        }
        dialog.setTitle(StringResources2.message_info2)
        dialog.setMessageRes(messageResId)
    }

    constructor(context: Context?, messageResId: Int) {
        dialog = ConfirmDialog(context)
        dialog.setCancelable(false)
        dialog.setIcon(DrawableIds.logo)
        dialog.setTitle(StringResources2.message_info)
        dialog.setMessageRes(messageResId)
    }

    constructor(context: Context?, title: String?, message: CharSequence?) {
        dialog = ConfirmDialog(context)
        dialog.setCancelable(false)
        dialog.setIcon(DrawableIds.logo)
        dialog.setTitleText(title)
        dialog.setMessage(message ?: "")
    }

    fun setDialogSize(widthRatio: Int, heightRatio: Int) {
        dialog.setButtonWeights(widthRatio, heightRatio)
    }

    fun setCancelable2(cancelable: Boolean) {
        dialog.setCancelable(cancelable)
    }

    fun setMessageRes(resId: Int) {
        dialog.setMessageRes(resId)
    }

    fun setNegativeButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        dialog.setNegativeButtonRes(resId, listener)
    }

    /**
     * Adds a negative button whose click only dismisses the dialog.
     */
    fun setCloseButton(title: String) {
        dialog.setNegativeButton(title) { d, _ -> d.dismiss() }
    }

    fun setButtonText(index: String, listener: DialogInterface.OnClickListener?) {
        dialog.setNegativeButton(index, listener)
    }

    /**
     * The flag sets whether the positive button is bold; no touch-outside setting is made here.
     */
    fun setCanceledOnTouchOutside(isBold: Boolean) {
        dialog.setPositiveBold(isBold)
    }

    fun setOnCancelListener(listener: DialogInterface.OnCancelListener?) {
        dialog.setOnCancelListener(listener)
    }

    /**
     * Calls the same setPositiveButtonRes as setPositiveButton(Int, ...), so both fill the
     * positive button.
     */
    fun setNeutralButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        dialog.setPositiveButtonRes(resId, listener)
    }

    fun setPositiveButton(title: String, listener: DialogInterface.OnClickListener?) {
        dialog.setPositiveButton(title, listener)
    }

    fun setPositiveButton(resId: Int, listener: DialogInterface.OnClickListener?) {
        dialog.setPositiveButtonRes(resId, listener)
    }

    fun enableClose() {
        dialog.setShowProgress(true)
    }

    fun setTitleRes(messageResId: Int) {
        dialog.setSubMessageRes(messageResId)
    }

    fun setTitleText(message: String?) {
        dialog.setTitleText(message)
    }

    fun setIconRes(color: Int) {
        dialog.setPositiveColor(color)
    }

    /**
     * Only the activity's state is checked; the dialog keeps the context given to the constructor.
     * An exception from dialog.show() is logged, not rethrown.
     */
    fun show(activity: Activity?) {
        if (activity != null) {
            if (activity.isFinishing) {
                AppLog.logMessage("11st-AlertUtil", "Fail to show alert. Activity is finishing.$activity")
            } else {
                try {
                    dialog.show()
                } catch (e: Exception) {
                    AppLog.logException("11st-AlertUtil", e)
                }
            }
        } else {
            AppLog.logMessage("11st-AlertUtil", "Fail to show alert. Activity is null.")
        }
    }

    /**
     * A null or non-Activity context is dropped silently here, without the log line that show
     * writes.
     */
    fun showIfActivity(activity: Context?) {
        if (activity != null && activity is Activity) {
            show(activity)
        }
    }
}
