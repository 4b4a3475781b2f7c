/*
 * Watches the shared SKPAdBrowser for an open event over a three-second window, then removes its
 * own listener. registerListener attaches one internal listener that sets browserOpened. When the
 * browser closes or the delayed check runs, release detaches that listener and resets the flag.
 */
package com.skplanet.skpad.benefit.presentation.common;

import android.content.Context;
import android.os.Handler;

import com.skplanet.skpad.browser.SKPAdBrowser;

public class BrowserOpenChecker {

    public Context context;

    public boolean browserOpened;

    public SKPAdBrowser.OnBrowserEventListener browserListener;

    public final Handler handler = new Handler();

    public BrowserOpenChecker(Context context) {
        this.context = context;
        this.browserOpened = false;
    }

    private void handleBrowserClosed() {
        release();
    }

    public final void release() {
        if(browserListener != null) {
            SKPAdBrowser.getInstance(context).removeBrowserEventListener(browserListener);
            browserListener = null;
        }
        this.browserOpened = false;
    }

    public final void registerListener() {
        // This guard stops repeated calls from attaching a second internal listener.
        if(browserListener == null) {
            browserListener = new SKPAdBrowser.OnBrowserEventListener() {
                @Override
                public void onBrowserOpened() {
                    BrowserOpenChecker.this.browserOpened = true;
                }

                @Override
                public void onBrowserClosed() {
                    handleBrowserClosed();
                }
            };

            SKPAdBrowser.getInstance(context).addBrowserEventListener(browserListener);
        }
    }

    /**
     * After 3000 ms, if no open was reported, the caller's listener is also removed from the
     * browser so it is not left waiting. The internal listener is released whether or not the
     * browser opened.
     */
    public void startBrowserOpenCheck(SKPAdBrowser.OnBrowserEventListener listener) {
        registerListener();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(!browserOpened) {
                    SKPAdBrowser.getInstance(BrowserOpenChecker.this.context).removeBrowserEventListener(listener);
                }
                handleBrowserClosed();
            }
        }, 3000);
    }
}
