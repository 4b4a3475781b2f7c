/*
 * Routes a web page's JavaScript alert and confirm calls to native dialogs on the given activity,
 * and forwards console and close events to the debug log. Each handled dialog settles its JsResult
 * through a button, or cancels it at once when the activity is finishing.
 */
package com.renvadex.payment.skpay.webkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvadex.payment.skpay.utils.SkPayLog;

public class SkPayWebChromeClient extends WebChromeClient {
    public final Activity activity;

    public static final void onAlertConfirmed(JsResult result, DialogInterface dialogInterface, int which) {
        result.confirm();
    }

    public static final void onConfirmAccepted(JsResult result, DialogInterface dialogInterface, int which) {
        result.confirm();
    }

    public static final void onConfirmCancelled(JsResult result, DialogInterface dialogInterface, int which) {
        result.cancel();
    }

    public SkPayWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        SkPayLog.logInfoIfEnabled(consoleMessage.message());
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onCloseWindow(WebView window) {
        SkPayLog.logInfoIfEnabled("");
        super.onCloseWindow(window);
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        // A finishing activity gets no dialog; cancelling right away releases the page's script,
        // which waits until the result is settled.
        if (!this.activity.isFinishing()) {
            // The dialog is not cancelable, so the only way out is the OK button, which always
            // confirms the result.
            AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("").setMessage(message).setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                onAlertConfirmed(result, dialogInterface, which);
            }).setCancelable(false).create();
            dialog.show();
        } else {
            result.cancel();
        }
        // Returning true tells the WebView that this client handles the dialog itself, so the
        // WebView does not show its own.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        SkPayLog.logInfoIfEnabled("");
        SkPayLog.logInfoIfEnabled("url : " + url);
        if (!this.activity.isFinishing()) {
            // OK confirms, so the page's confirm() returns true; Cancel makes it return false.
            AlertDialog dialog = new AlertDialog.Builder(this.activity).setTitle("").setMessage(message).setPositiveButton(android.R.string.ok, (dialogInterface, which) -> {
                onConfirmAccepted(result, dialogInterface, which);
            }).setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> {
                onConfirmCancelled(result, dialogInterface, which);
            }).setCancelable(false).create();
            dialog.show();
        } else {
            result.cancel();
        }
        return true;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Defers to the default, which returns false, so the page gets no file picker from this
        // client.
        return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
}
