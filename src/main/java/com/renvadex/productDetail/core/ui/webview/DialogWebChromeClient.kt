/*
 * Chrome client that logs page console output and shows JavaScript alert and confirm prompts as
 * native dialogs built with AlertHelper. Each dialog's buttons and cancel listener settle the
 * pending JsResult through the companion helpers, and most of those helpers catch and log
 * exceptions from confirm or cancel. Both prompt handlers return true, so the WebView leaves the
 * prompt to this client.
 */
package com.renvadex.productDetail.core.ui.webview

import android.app.Activity
import android.content.DialogInterface
import android.webkit.ConsoleMessage
import android.webkit.JsResult
import android.webkit.WebView
import com.renvadex.StringResources2
import com.renvadex.browser.FileChooserChromeClient
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog

open class DialogWebChromeClient(private val activity2: Activity) : FileChooserChromeClient(activity2) {
    companion object {
        private val TAG3 = DialogWebChromeClient::class.java.simpleName

        /**
         * An exception from cancel is logged rather than rethrown, so the dialog callback does not
         * throw.
         */
        private fun cancelOnDismiss(result: JsResult, dialog: DialogInterface) {
            try {
                result.cancel()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun cancelOnCancel(result: JsResult, dialog: DialogInterface) {
            try {
                result.cancel()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * This helper has no try block, so an exception from confirm propagates into the click
         * listener.
         */
        private fun confirmWithoutCancel(result: JsResult, dialog: DialogInterface, which: Int) {
            result.confirm()
        }

        private fun cancelOnButton(result: JsResult, dialog: DialogInterface, which: Int) {
            try {
                result.cancel()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        private fun confirmOnButton(result: JsResult, dialog: DialogInterface, which: Int) {
            try {
                result.confirm()
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }
    }

    /**
     * Every console message is written to the app log with its line number and source, and
     * returning true marks it as handled.
     */
    override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
        AppLog
            .logMessage(TAG3, "console: " + consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId())
        return true
    }


    /**
     * An alert has a single neutral button that confirms. Dismissing the dialog by back press or
     * an outside touch goes through the cancel listener and cancels the result, so either path
     * settles the pending prompt.
     */
    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val alert = AlertHelper(activity2, message).apply {
            setOnCancelListener { dialog -> cancelOnDismiss(result, dialog) }
            setNeutralButton(
                android.R.string.yes
            ) { dialog, which -> confirmWithoutCancel(result, dialog, which) }
            setCancelable2(true)
        }

        alert.show(activity2)
        return true
    }

    /**
     * Neutral confirms and negative cancels, which the page's confirm call sees as true and false.
     * Cancelling the dialog also yields false.
     */
    override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
        val alert = AlertHelper(activity2, message).apply {
            setOnCancelListener { dialog -> cancelOnCancel(result, dialog) }
            setNeutralButton(
                StringResources2.message_ok
            ) { dialog, which -> confirmOnButton(result, dialog, which) }
            setNegativeButton(
                StringResources2.message_cancel
            ) { dialog, which -> cancelOnButton(result, dialog, which) }
            setCancelable2(true)
        }

        alert.show(activity2)
        return true
    }
}
