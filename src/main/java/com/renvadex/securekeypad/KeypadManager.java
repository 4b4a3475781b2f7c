/*
 * Shows a native secure keypad inside a given container and relays its events to one
 * ManagerCallback. show stores the callback, then posts a task that measures the container, builds
 * a fresh KeypadSession and shows it there, while the inner listener forwards each session event
 * to the stored callback. dismiss and reset act on the current session and do nothing before show
 * has created one.
 */
package com.renvadex.securekeypad;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.renvadex.securekeypad.core.KeypadSession;
import com.renvadex.securekeypad.data.SKeypadInitData;
import com.renvadex.securekeypad.data.WebMetadata;

public class KeypadManager {

    public final int width = 640;
    public KeypadSession session;
    public Activity activity;
    public ManagerCallback callback;
    /**
     * Each forwarded event reads callback at call time, so show must have set it before the
     * session fires; the first int of onLength is dropped.
     */
    public KeypadSession.KeypadListener listener = new KeypadSession.KeypadListener() {
        @Override
        public void onLength(int i, int len) {
            getCallback(KeypadManager.this).onLength(len);
        }

        @Override
        public void onHide() {
            getCallback(KeypadManager.this).onHide();
        }

        @Override
        public void onShow() {
            getCallback(KeypadManager.this).onShow();
        }

        @Override
        public void onError(int i, String s) {
            getCallback(KeypadManager.this).onError(i, s);
        }

        @Override
        public void onClickOption() {
            getCallback(KeypadManager.this).onClickOption();
        }

        @Override
        public void onResult(String s) {
            getCallback(KeypadManager.this).onResult(s);
        }
    };

    public KeypadManager(Activity activity) {
        this.activity = activity;
    }

    public static KeypadSession getSession(KeypadManager manager) {
        return manager.session;
    }

    public static KeypadSession setSession(KeypadManager manager, KeypadSession session) {
        manager.session = session;
        return session;
    }

    public static Activity getActivity(KeypadManager manager) {
        return manager.activity;
    }

    public static ManagerCallback getCallback(KeypadManager manager) {
        return manager.callback;
    }

    public static KeypadManager create(Activity activity) {
        return new KeypadManager(activity);
    }

    /**
     * Scales by densityDpi over the 160 dpi baseline and truncates; at 480 dpi the factor is 3.0,
     * so 10.5 dp gives 31 px.
     */
    public int dpToPx(float dp) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        float logicalDensity = displayMetrics.densityDpi / 160.0f;
        return (int)(dp * logicalDensity);
    }

    /**
     * Inverse of dpToPx without rounding; at 480 dpi, 1081 px gives about 360.33 dp.
     */
    public float pxToDp(float px) {
        Resources resources = activity.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        float logicalDensity = displayMetrics.densityDpi / 160.0f;
        return px / logicalDensity;
    }

    /**
     * The new View is only an argument; the session posts its close on its own keypad view.
     */
    public void dismiss() {
        if (session != null) {
            session.postDismiss(new View(activity));
        }
    }

    public void reset() {
        if (session != null) {
            session.reset();
        }
    }

    public void show(ViewGroup container,
                     int maxLength,
                     SKeypadInitData data,
                     boolean isAnimate,
                     ManagerCallback callback) {
        // A keypad already on screen is left alone and the new callback is not stored.
        if (session != null && session.isShown())
            return;

        this.callback = callback;
        // Runs on the container's message queue after this call returns, and only then reads its
        // size and position.
        container.post(new Runnable() {
            @Override
            public void run() {
                // Sizes go to dp and back to pixels; the added 1 dp keeps truncation from
                // shrinking the keypad, e.g. at factor 3 a width of 1081 px becomes 361 dp and
                // then 1083 px.
                float ch = pxToDp(container.getHeight()) + 1;
                WebMetadata.ViewRect viewRect = new WebMetadata.ViewRect();

                viewRect.x = 0;
                viewRect.y = (int)pxToDp(container.getY());
                viewRect.w = (int)pxToDp(container.getWidth()) + 1;
                viewRect.h = (int)ch;

                // Each show builds a new session with fixed options: keys in order, no PIN layout
                // and no done title, so results are delivered as soon as the keypad produces them.
                session = new KeypadSession.Builder(getActivity(KeypadManager.this))
                        .setListener(listener)
                        .setPublicKey(data.publicKey)
                        .setEnableRandomOrder(false)
                        .setEnablePinLayout(false)
                        .setEnableAnimation(isAnimate)
                        .setTransactionId(data.transactionId)
                        .build();

                getSession(KeypadManager.this).show(container,
                        true,
                        maxLength,
                        dpToPx(viewRect.x),
                        dpToPx(viewRect.y),
                        dpToPx(viewRect.w),
                        dpToPx(viewRect.h));
            }
        });
    }

    public interface ManagerCallback {
        public void onShow();
        public void onHide();
        public void onLength(int len);
        public void onResult(String result);
        public void onError(int errorCode, String message);
        public void onClickOption();
    }
}
