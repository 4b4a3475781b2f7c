package com.renvadex.securekeypad;

import android.app.Activity;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.renvadex.securekeypad.core.KeypadSession;
import com.renvadex.securekeypad.data.WebMetadata;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

public class KeypadWebBridge {
    public WebView webView;
    public Activity activity;
    public KeypadSession session;

    public KeypadWebBridge(Activity activity) {
        this.activity = activity;
    }

    public static WebView getWebView(KeypadWebBridge bridge) {
        return bridge.webView;
    }

    public int dpToPx(float dp) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        float logicalDensity = displayMetrics.densityDpi / 160.0f;
        return (int)(dp * logicalDensity);
    }

    public float pxToDp(float px) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        float logicalDensity = displayMetrics.densityDpi / 160.0f;
        return px / logicalDensity;
    }

    /**
     * Returns true when the URL was consumed; unknown or empty hosts return false. A show URL
     * carries a metadata query parameter holding URL-encoded JSON.
     */
    public final boolean handleBridgeUrl(WebView view, String url) throws JSONException {
        webView = view;

        Uri uri = Uri.parse(url);

        String host = uri.getHost();
        if (TextUtils.isEmpty(host))
            return false;

        // skeypad://show
        if (TextUtils.equals(host, "show")) {
            String m = uri.getQueryParameter("metadata");
            String s;
            try {
                s = URLDecoder.decode(m, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                listener.onError(4, "Invalid metadata");
                return true;
            }
            WebMetadata metadata = new WebMetadata();
            // Every field but rect is required; a missing one throws JSONException, which
            // shouldOverrideUrl reports as error 4.
            JSONObject json = new JSONObject(s);
            metadata.isInit = json.getBoolean("isInit");
            metadata.transactionId = json.getString("transactionId");
            metadata.publicKey = json.getString("publicKey");
            metadata.doneTitle = json.getString("doneTitle");
            metadata.optionText = json.getString("optionText");
            metadata.maxLength = json.getInt("maxLength");
            metadata.enabledRandomOrder = json.getBoolean("enabledRandomOrder");
            metadata.enabledPinLayout = json.getBoolean("enabledPinLayout");
            metadata.enableAnimation = json.getBoolean("enableAnimation");
            // rect is optional and, when present, must hold all four integers in dp.
            json = json.optJSONObject("rect");
            metadata.rect = json == null ? null : new WebMetadata.ViewRect();
            if (json != null) {
                metadata.rect.x = json.getInt("x");
                metadata.rect.y = json.getInt("y");
                metadata.rect.w = json.getInt("w");
                metadata.rect.h = json.getInt("h");
            }

            // Without a session the request is always treated as an init, whatever the page sent.
            if (session == null) {
                metadata.isInit = true;
            } else if (session.isShown()) {
                // A visible keypad asked to show again without init only clears its input and
                // takes the new length; with init it is closed and rebuilt below.
                if (metadata.isInit == false){
                    session.reset();
                    session.setMaxLength(metadata.maxLength);
                    return true;
                } else {
                    session.close();
                }
            }

            if (TextUtils.isEmpty(metadata.publicKey)) {
                listener.onError(4, "Invalid public key");
                return true;
            }

            // With no rect the keypad fills the WebView width in a 232 dp strip at the bottom; at
            // factor 3 a 2400 px tall view is 800 dp, so y is 568.
            if (metadata.rect == null) {
                metadata.rect = new WebMetadata.ViewRect();
                metadata.rect.x = 0;
                metadata.rect.y = (int)(pxToDp(webView.getHeight()) - 232);
                metadata.rect.w = (int)pxToDp(webView.getWidth());
                metadata.rect.h = 232;
            } else if (metadata.rect.w == 0 || metadata.rect.h == 0) {
                listener.onError(4, "Invalid keypad size");
                return true;
            }

            // Query decoding turns '+' into a space, so spaces are turned back into '+' to restore
            // the Base64 key.
            metadata.publicKey = metadata.publicKey.replace(" ", "+");

            // Init builds a new session from every metadata option; otherwise the existing one is
            // cleared, resized and shown again without rebuilding its views.
            if (metadata.isInit) {
                session = new KeypadSession.Builder(activity)
                        .setListener(listener)
                        .setPublicKey(metadata.publicKey)
                        .setDoneTitle(metadata.doneTitle)
                        .setOptionText(metadata.optionText)
                        .setEnableRandomOrder(metadata.enabledRandomOrder)
                        .setEnablePinLayout(metadata.enabledPinLayout)
                        .setEnableAnimation(metadata.enableAnimation)
                        .setTransactionId(metadata.transactionId)
                        .build();
            } else {
                session.reset();
                session.setMaxLength(metadata.maxLength);
            }

            if (session == null) {
                listener.onError(3, "Not Initialized");
                return true;
            }

            // Rect values are in dp and become pixels here; isInit tells the session whether to
            // create its keypad views.
            session.show(view,
                    metadata.isInit,
                    metadata.maxLength,
                    dpToPx(metadata.rect.x),
                    dpToPx(metadata.rect.y),
                    dpToPx(metadata.rect.w),
                    dpToPx(metadata.rect.h));
            return true;
        }

        // skeypad://hide
        if (TextUtils.equals(host, "hide")) {
            // The session animates out only when it was built with animation enabled.
            if (session != null)
                session.hide(webView);
            return true;
        }

        // skeypad://terminate
        if (TextUtils.equals(host, "terminate")) {
            // Clearing the field makes the next show build a fresh session.
            if (session != null) {
                session.terminate();
                session = null;
            }
            return true;
        }

        return false;
    }

    /**
     * Any other URL hides a visible keypad and returns false, so the WebView goes on loading it.
     */
    public boolean shouldOverrideUrl(WebView view, String url) {
        if (url.startsWith("skeypad://")) {
            try {
                return handleBridgeUrl(view, url);
            } catch (Exception ex) {
                // Errors while handling a bridge URL, including JSON errors, become error 4 and
                // the URL is still consumed.
                listener.onError(4, "UnKnow");
                return true;
            }
        } else if (session != null && session.isShown()) {
            session.hide(view);
        }
        return false;
    }

    /**
     * Calls the page's SKeypad.Native functions by loading javascript: URLs; onLength passes the
     * count as a quoted string.
     */
    public KeypadSession.KeypadListener listener = new KeypadSession.KeypadListener() {
        @Override
        public void onLength(int i, int count) {
            runScript("onLength('" + count + "')");
        }

        @Override
        public void onHide() {
            runScript("onHide()");
        }

        @Override
        public void onShow() {
            runScript("onShow()");
        }

        @Override
        public void onError(int i, String message) {
            runScript("onError(" + i + "," + quote(message) + ")");
        }

        @Override
        public void onClickOption() {
            runScript("onClickOptionButton()");
        }

        @Override
        public void onResult(String s) {
            runScript("onCompleted(" + quote(s) + ")");
        }

        // String.valueOf makes null the text null, and JSONObject.quote escapes the value into a
        // JavaScript string literal.
        private String quote(String value) {
            return JSONObject.quote(String.valueOf(value));
        }

        private void runScript(String function) {
            // The script runs in webView, the view last passed to handleBridgeUrl.
            function = "javascript:SKeypad.Native." + function;
            webView.loadUrl(function);
        }
    };
}
