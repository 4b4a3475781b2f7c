/*
 * Exposes native actions to JavaScript running in the WebView, covering the SDK version, title,
 * alerts, confirms, clipboard, opening links and closing the screen. Calls arrive off the main
 * thread, so each UI step is moved to the UI thread with runOnUiThread. Results go back to the
 * page by evaluating `<callbackId>.callback(success, data)` through WebViews. Dialogs are built
 * here as AlertDialogs when isSdkInitialized() is true; otherwise the listeners are handed to the
 * constructor's alert or confirm callbacks, which must show the dialog and wire the listeners.
 */
package co.vellezo.offerwall.ui.web

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import co.vellezo.offerwall.VellezoInternal
import co.vellezo.offerwall.IntentRouter
import co.vellezo.offerwall.utils.ClipboardUtils
import co.vellezo.offerwall.utils.WebViews
import org.json.JSONObject

class JsBridge2(
    private val activity: Activity,
    private val webView: WebView,
    private val titleCallback: (title: String) -> Unit,
    private val alertCallback: (message: String, callback: DialogInterface.OnClickListener?, isSimpleCallback: Boolean, cancelCallback: DialogInterface.OnCancelListener?) -> Unit,
    private val confirmCallback: (message: String, positiveText: String, positiveCallback: DialogInterface.OnClickListener, negativeText: String, negativeCallback: DialogInterface.OnClickListener, closeCallback: DialogInterface.OnCancelListener) -> Unit,
) {

    @JavascriptInterface
    fun getSdkVersion(): String {
        return "3.17.0"
    }

    /**
     * Asynchronous form of the version query: the value goes through sendResult, so a callbackId
     * of "cb1" makes the page run `cb1.callback(true, "<JSON-quoted version>")`.
     */
    @JavascriptInterface
    fun getSdkVersion(callbackId: String) {
        sendResult(callbackId, getSdkVersion())
    }

    @JavascriptInterface
    fun setTitle(title: String) {
        // Moved to the UI thread because the title callback touches the host's views.
        activity.runOnUiThread {
            notifyTitle(this, title)
        }
    }

    @JavascriptInterface
    fun showAlert(message: String, callbackId: String) {
        try {
            activity.runOnUiThread {
                showAlertDialog(this, message, callbackId)
            }
        } catch (e: Throwable) {
        }
    }

    @JavascriptInterface
    fun showAlert(message: String) {
        activity.runOnUiThread {
            showSimpleAlertDialog(this, message)
        }
    }

    @JavascriptInterface
    fun showConfirm(
        message: String,
        positiveText: String?,
        positiveCallbackId: String?,
        negativeText: String?,
        negativeCallbackId: String?
    ) {
        try {
            activity.runOnUiThread {
                showConfirmDialog(positiveText, negativeText, this, message, positiveCallbackId, negativeCallbackId)
            }
        } catch (e: Throwable) {
        }
    }

    @JavascriptInterface
    fun copyToClipboard(text: String) {
        try {
            ClipboardUtils.copyToClipboard(activity, "label", text, null)
        } catch (e: Throwable) {
        }
    }

    @JavascriptInterface
    fun openExternal(uri: String): Boolean {
        return try {
            val intent = IntentRouter.buildIntentFromScheme(Uri.parse(uri))!!
            IntentRouter.startIntent(activity, intent)
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JavascriptInterface
    fun open(uri: String): Boolean {
        return try {
            val intent = IntentRouter.resolve(activity, Uri.parse(uri))
            IntentRouter.startIntent(activity, intent)
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JavascriptInterface
    fun close(): Boolean {
        return try {
            activity.finish()
            true
        } catch (e: Throwable) {
            false
        }
    }

    @JavascriptInterface
    fun openExternal(uri: String, packageName: String?): Boolean {
        return try {
            val intent = IntentRouter.buildIntentFromScheme(Uri.parse(uri))!!
            if (!packageName.isNullOrBlank())
                intent.setPackage(packageName)
            activity.startActivity(intent)
            true
        } catch (e: Exception) {
            try {
                activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
                true
            } catch (e1: Exception) {
                false
            }
        }
    }

    /**
     * data must already be a JavaScript literal, because it is pasted into the script text as it
     * stands.
     */
    private fun invokeCallback(callbackId: String, success: Boolean, data: String) {
        WebViews.evaluateJavascriptOnMainThread(webView, "$callbackId.callback($success, $data)")
    }

    /**
     * A null value reports failure with `{}`. A String is escaped and quoted by JSONObject.quote,
     * so ab"c becomes "ab\"c". Any other value uses toString(), so 5 becomes 5.
     */
    private fun sendResult(callbackId: String, data: Any?) {
        if (data == null) {
            // No result: report failure with an empty object
            invokeCallback(callbackId, false, "{}")
            return
        }
        try {
            invokeCallback(callbackId, true, if (data is String) JSONObject.quote(data) else data.toString())
        } catch (e: Throwable) {
            invokeCallback(callbackId, false, "{}")
        }
    }

    companion object {
        private fun showAlertDialog(bridge: JsBridge2, message: String, callbackId: String) {

            // OK and cancel both evaluate the same callbackId, so the page cannot tell which of
            // the two ended the dialog.
            val confirmCallback = DialogInterface.OnClickListener { di, which ->
                WebViews.evaluateJavascriptOnMainThread(bridge.webView, callbackId)
                di.dismiss()
            }

            val cancelCallback = DialogInterface.OnCancelListener { di ->
                WebViews.evaluateJavascriptOnMainThread(bridge.webView, callbackId)
            }

            // In the fallback path, true is passed as isSimpleCallback together with both
            // listeners.
            if (VellezoInternal.isSdkInitialized()) {
                val dialog = AlertDialog.Builder(bridge.activity).create()
                dialog.setMessage(message)
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "확인", confirmCallback)
                dialog.setOnCancelListener(cancelCallback)
                dialog.show()
            } else bridge.alertCallback(message, confirmCallback, true, cancelCallback)
        }

        private fun showConfirmDialog(
            positiveText: String?, negativeText: String?,
            bridge: JsBridge2, message: String, positiveCallbackId: String?,
            negativeCallbackId: String?
        ) {
            // isNullOrEmpty means "" also takes the default label, but a blank " " is kept.
            val positiveButtonText = if (positiveText.isNullOrEmpty()) "확인" else positiveText
            val negativeButtonText = if (negativeText.isNullOrEmpty()) "취소" else negativeText

            val confirmCallback = DialogInterface.OnClickListener { di, which ->
                if (positiveCallbackId != null) WebViews.evaluateJavascriptOnMainThread(
                    bridge.webView,
                    positiveCallbackId
                )
                di.dismiss()
            }

            val cancelCallback = DialogInterface.OnClickListener { di, which ->
                if (negativeCallbackId != null) WebViews.evaluateJavascriptOnMainThread(
                    bridge.webView,
                    negativeCallbackId
                )
                di.dismiss()
            }

            // Back or outside-touch cancel is reported like the negative button. No dismiss call
            // is made because cancelling already dismisses.
            val closeCallback = DialogInterface.OnCancelListener { di ->
                if (negativeCallbackId != null)
                    WebViews.evaluateJavascriptOnMainThread(
                        bridge.webView,
                        negativeCallbackId
                    )
            }

            if (VellezoInternal.isSdkInitialized()) {
                val dialog = AlertDialog.Builder(bridge.activity).create()
                dialog.setMessage(message)
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, confirmCallback)
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, cancelCallback)
                dialog.setOnCancelListener(closeCallback)
                dialog.show()
            } else bridge.confirmCallback(
                message,
                positiveButtonText,
                confirmCallback,
                negativeButtonText,
                cancelCallback,
                closeCallback
            )
        }

        private fun notifyTitle(bridge: JsBridge2, title: String) {
            bridge.titleCallback(title)
        }

        /**
         * The fallback passes null listeners, so the host alone decides how the dialog closes.
         */
        private fun showSimpleAlertDialog(bridge: JsBridge2, message: String) {
            val confirmCallback = DialogInterface.OnClickListener { di, id ->
                di.dismiss()
            }

            if (VellezoInternal.isSdkInitialized()) {
                val dialog = AlertDialog.Builder(bridge.activity).create()
                dialog.setMessage(message)
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, "확인", confirmCallback)
                dialog.show()
            } else bridge.alertCallback(message, null, true, null)
        }
    }
}
