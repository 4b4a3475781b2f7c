package com.skplanet.payment.elevenpay.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    private SoftKeyboardListener listener;

    public LinearLayoutThatDetectsSoftKeyboard(Context context,
                                               AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LinearLayoutThatDetectsSoftKeyboard(Context context,
                                               AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);

        // fortunately you can get you activity from the Context
        final android.app.Activity activity = (android.app.Activity) getContext();
        final android.graphics.Rect rect = new android.graphics.Rect();
        // retrieve the window rectangle
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // retrieve the top coordinate of the window
        final int statusBarHeight = rect.top;
        // and from the activity get the window manager
        final android.view.WindowManager wm = activity.getWindowManager();
        // retrieve the display height
        final int displayHeight = wm.getDefaultDisplay().getHeight();
        // calculate
        final int keyboardHeight = displayHeight - statusBarHeight - proposedHeight;

        // finally check if the keyboard is opened or closed
        if (listener != null) {
            listener.onKeyboardVisibilityChanged(keyboardHeight > KEYBOARD_OPENED_IF_TOP_MINIMUM_HEIGHT);
        }

        // it is a good practice to call the default implementation
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static final int KEYBOARD_OPENED_IF_TOP_MINIMUM_HEIGHT = 128;

    public interface SoftKeyboardListener {

        void onKeyboardVisibilityChanged(boolean opened);
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

}
