/*
 * Dialog that shows a caller-supplied view across the whole window, with no title, the default
 * background replaced, centered gravity and a slide animation. Back presses go through the
 * OnBackPressedDispatcher to an optional listener and then always dismiss the dialog. Setup
 * exceptions are logged rather than thrown, so construction does not fail on them, though the
 * dialog may then be only partly configured.
 */
package com.renvadex.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.activity.ComponentDialog;
import androidx.activity.OnBackPressedCallback;

import com.renvadex.StyleResources;

public final class NativeInterfaceDialog extends ComponentDialog {

    public final String tag;

    /**
     * Read at the moment back is pressed, so it may be set or replaced after construction through
     * setListener.
     */
    public BackPressedListener listener;

    public interface BackPressedListener {
        void onBackPressed();
    }

    public NativeInterfaceDialog(Context context, View view) {
        super(context, 0);
        this.tag = "NativeInterfaceDialog";
        try {
            // Window.FEATURE_NO_TITLE must be requested before setContentView, or Android
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            Window dialogWindow = getWindow();
            if (dialogWindow != null) {
                // Replaces the window's default background with a plain color drawable.
                dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
            }
            setContentView(view);
            Window window = getWindow();
            if (window != null) {
                // Sized after setContentView so that the window fills its parent in both
                // directions.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            }
            Window window2 = getWindow();
            if (window2 != null) {
                window2.setGravity(Gravity.CENTER);
            }
            Window window3 = getWindow();
            if (window3 != null) {
                WindowManager.LayoutParams windowAttrs = window3.getAttributes();
                if (windowAttrs != null) {
                    windowAttrs.windowAnimations = StyleResources.SlideDialogAnimation;
                }
            }
            setCancelable(true);
            // Enabled from the start, so this callback handles back presses for the dialog.
            getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    try {
                        NativeInterfaceDialog.BackPressedListener backPressedListener = NativeInterfaceDialog.this.listener;
                        if (backPressedListener != null) {
                            backPressedListener.onBackPressed();
                        }
                    } catch (Exception e) {
                        // A listener exception is logged and does not prevent the dismissal below.
                        Logger.logger.logException(NativeInterfaceDialog.this.tag, e);
                    }
                    NativeInterfaceDialog.this.dismiss();
                }
            });
        } catch (Exception e) {
            Logger.logger.logException(this.tag, e);
        }
    }

    public final void setListener(BackPressedListener listener) {
        this.listener = listener;
    }
}
