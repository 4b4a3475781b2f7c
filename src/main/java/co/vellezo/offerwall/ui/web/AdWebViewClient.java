/*
 * Forwards a WebView's page start, page finish, load error and URL override events to optional
 * Kotlin function callbacks supplied at construction, so the hosting screen decides what happens.
 * Page start, finish and error first run the framework's default handler, then the callback if one
 * is set; errors are also logged by name through Logger.logWarn, which prints only when warnings
 * are enabled. Both URL override entry points end in the string overload, where the callback's
 * answer decides whether the WebView loads the URL itself.
 */
package co.vellezo.offerwall.ui.web;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.vellezo.offerwall.utils.Logger;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class AdWebViewClient extends WebViewClient {

    /**
     * Any callback may be null, and its event then gets only the framework's default handling; the
     * three Function1 callbacks receive the URL as a String.
     */
    public final Function1 onPageStartCallback;
    public final Function1 urlOverrideCallback;
    public final Function1 onPageFinishCallback;
    public final Function0 onErrorCallback;
    public AdWebViewClient(Function1 onPageStartCallback,
                           Function1 urlOverrideCallback,
                           Function1 onPageFinishCallback,
                           Function0 onErrorCallback) {
        this.onPageStartCallback = onPageStartCallback;
        this.urlOverrideCallback = urlOverrideCallback;
        this.onPageFinishCallback = onPageFinishCallback;
        this.onErrorCallback = onErrorCallback;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (onPageStartCallback != null) {
            onPageStartCallback.invoke(url);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (onPageFinishCallback != null) {
            onPageFinishCallback.invoke(url);
        }
    }

    @Override
    public void onReceivedError(WebView view, int code, String description, String failingUrl) {
        super.onReceivedError(view, code, description, failingUrl);
        // The error is logged before the callback runs, so the warning is written even if the
        // callback then throws.
        logError(code);
        if (onErrorCallback != null) {
            onErrorCallback.invoke();
        }
    }

    /**
     * Maps a WebViewClient error constant to its name in a warning; any code not listed logs "OK"
     * instead.
     */
    public final void logError(int code) {
        switch (code) {
            case ERROR_AUTHENTICATION -> Logger.logWarn("!ERROR_AUTHENTICATION");
            case ERROR_BAD_URL -> Logger.logWarn("!ERROR_BAD_URL");
            case ERROR_CONNECT -> Logger.logWarn("!ERROR_CONNECT");
            case ERROR_FAILED_SSL_HANDSHAKE -> Logger.logWarn("!ERROR_FAILED_SSL_HANDSHAKE");
            case ERROR_FILE -> Logger.logWarn("!ERROR_FILE");
            case ERROR_FILE_NOT_FOUND -> Logger.logWarn("!ERROR_FILE_NOT_FOUND");
            case ERROR_HOST_LOOKUP -> Logger.logWarn("!ERROR_HOST_LOOKUP");
            case ERROR_IO -> Logger.logWarn("!ERROR_IO");
            case ERROR_PROXY_AUTHENTICATION -> Logger.logWarn("!ERROR_PROXY_AUTHENTICATION");
            case ERROR_REDIRECT_LOOP -> Logger.logWarn("!ERROR_REDIRECT_LOOP");
            case ERROR_TIMEOUT -> Logger.logWarn("!ERROR_TIMEOUT");
            case ERROR_TOO_MANY_REQUESTS -> Logger.logWarn("!ERROR_TOO_MANY_REQUESTS");
            case ERROR_UNKNOWN -> Logger.logWarn("!ERROR_UNKNOWN");
            case ERROR_UNSUPPORTED_AUTH_SCHEME -> Logger.logWarn("!ERROR_UNSUPPORTED_AUTH_SCHEME");
            case ERROR_UNSUPPORTED_SCHEME -> Logger.logWarn("!ERROR_UNSUPPORTED_SCHEME");
            default ->
                    Logger.logWarn("OK");
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // Delegates to the string overload; the framework default for the request is consulted
        // only when that returns false.
        return shouldOverrideUrlLoading(view, request.getUrl().toString()) || super.shouldOverrideUrlLoading(view, request);
    }


    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The callback must return a Boolean, which the cast unboxes; returning true tells the
        // WebView not to load the URL itself.
        if (urlOverrideCallback != null) {
            return (boolean) urlOverrideCallback.invoke(url);
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
