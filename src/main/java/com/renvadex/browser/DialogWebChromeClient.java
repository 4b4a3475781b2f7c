/*
 * Handles JavaScript dialogs, console output and load progress for a WebView. Page alert and
 * confirm calls become a native AlertDialog, and console messages go to the app log. An optional
 * ProgressBar follows page load progress. onJsAlert and onJsConfirm both go through showJsDialog
 * and differ only in whether a Cancel button is added. The static helpers are the dialog
 * callbacks, and each one completes the JsResult with confirm or cancel.
 */
package com.renvadex.browser;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.renvadex.DrawableIds;
import com.renvadex.StringResources2;
import com.renvadex.util.AppLog;

public final class DialogWebChromeClient extends WebChromeClient {
    public final String tag;
    public WebView webView;
    public ProgressBar progressBar;


    public DialogWebChromeClient(WebView webView, ProgressBar progressBar) {
        this.tag = "BaseWebChromeClient";
        this.webView = webView;
        this.progressBar = progressBar;
    }

    public static void cancelOnCancel(JsResult result, DialogInterface dialogInterface) {
        result.cancel();
    }

    public static void cancelOnNegative(JsResult result, DialogInterface dialogInterface, int i) {
        result.cancel();
    }

    public static void confirmOnPositive(JsResult result, DialogInterface dialogInterface, int i) {
        result.confirm();
    }

    /**
     * Always returns true, which claims the dialog for the app, so the JsResult must be completed
     * on every path. When the dialog is shown, its listeners complete it. Otherwise, or if
     * building it throws, cancel() is called directly so the page's script is not left waiting.
     */
    public final boolean showJsDialog(boolean required, WebView view, String url, String message, JsResult result) {
        try {
            AppLog.logger.logMessage(this.tag, "BaseWebChromeClient alertDlg " + url);
            AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
            builder.setIcon(DrawableIds.logo);
            builder.setTitle(StringResources2.message_info);
            builder.setMessage(message);
            // Dismissing with back or outside touch counts as cancel, so a confirm reports false
            // to the page, as the Cancel button does.
            builder.setOnCancelListener((dialogInterface) -> {
                cancelOnCancel(result, dialogInterface);
            });
            builder.setPositiveButton(android.R.string.ok, (dialogInterface, i) -> {
                confirmOnPositive(result, dialogInterface, i);
            });
            // Only confirm passes true here; an alert gets the OK button alone.
            if (required) {
                builder.setNegativeButton(android.R.string.cancel, (dialogInterface, i) -> {
                    cancelOnNegative(result, dialogInterface, i);
                });
            }
            // The dialog is shown only on an Activity context that is not finishing. A
            // non-Activity or finishing context falls through to result.cancel().
            if (view.getContext() instanceof Activity) {
                Context context = view.getContext();
                if (!((Activity) context).isFinishing()) {
                    builder.show();
                    return true;
                }
            }
            result.cancel();
        } catch (Exception e) {
            AppLog.logger.logError(this.tag, e);
            result.cancel();
        }

        return true;
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks the message as handled after it has been logged with its line and
        // source.
        AppLog.logger.logMessage(this.tag, consoleMessage.message() + " -- From line " + consoleMessage.lineNumber() + " of " + consoleMessage.sourceId());
        return true;
    }

    @Override
    public void onProgressChanged(WebView webView, int progress) {
        if (this.progressBar != null) {
            ProgressBar view = this.progressBar;
            // Progress 0 shows an empty bar and 100 or more hides it and resets it to 0, so the
            // next load starts empty. A value such as 45 only moves the bar.
            if (progress == 0) {
                view.setVisibility(View.VISIBLE);
                view.setProgress(0);
            } else if (progress >= 100) {
                view.setVisibility(View.GONE);
                view.setProgress(0);
            } else {
                view.setProgress(progress);
            }
        }

    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return this.showJsDialog(false, view, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        return this.showJsDialog(true, view, url, message, result);
    }
}
