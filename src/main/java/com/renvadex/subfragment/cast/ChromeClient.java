/*
 * The WebChromeClient that CastWebView installs. It writes page console output to the app log and
 * replaces JavaScript alert and confirm with AlertHelper dialogs shown over Intro.instance. Each
 * button and each dismissal is wired to a listener that settles the JsResult, so the blocked
 * script gets an answer in every case. onProgressChanged only checks its argument.
 */
package com.renvadex.subfragment.cast;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.renvadex.R;
import com.renvadex.intro.Intro;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import com.renvadex.util.Logger;
import com.renvadex.util.AlertHelper;

public final class ChromeClient extends WebChromeClient {

    public void onProgressChanged(@NotNull WebView view, int newProgress) {
        Intrinsics.checkNotNullParameter(view, "view");
    }

    public boolean onConsoleMessage(@NotNull ConsoleMessage cm) {
        Intrinsics.checkNotNullParameter(cm, "cm");
        Logger.debug("CastWebView", String.valueOf(cm.message()) + " -- From line " + cm.lineNumber() + " of " + cm.sourceId());
        // Returning true marks the message as handled, so the WebView does not log it again
        // itself.
        return true;
    }

    public boolean onJsAlert(@NotNull WebView view, @NotNull String url, @NotNull String message, @NotNull JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        AlertHelper dialog = new AlertHelper(view.getContext(), message);
        // The alert has a single yes button that confirms. Dismissing it with back or an outside
        // touch cancels instead.
        dialog.setPositiveButton(android.R.string.yes, new ConfirmClickListener(result));
        dialog.setOnCancelListener(new DialogCancelListener(result));
        dialog.setCancelable2(true);
        dialog.show(Intro.instance);
        // Returning true tells the WebView the app shows the dialog, and the page script waits
        // until the JsResult is confirmed or cancelled.
        return true;
    }

    public boolean onJsConfirm(@NotNull WebView view, @NotNull String url, @NotNull String message, @NotNull JsResult result) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(message, "message");
        Intrinsics.checkNotNullParameter(result, "result");
        AlertHelper dialog = new AlertHelper(view.getContext(), message);
        // OK answers the page's confirm() with true. The cancel button and a dismissal both answer
        // false.
        dialog.setPositiveButton(R.string.message_ok, new OkClickListener(result));
        dialog.setNegativeButton(R.string.message_cancel, new CancelClickListener(result));
        dialog.setOnCancelListener(new DismissCancelListener(result));
        dialog.setCancelable2(true);
        dialog.show(Intro.instance);
        return true;
    }

    ChromeClient() {
    }
}
