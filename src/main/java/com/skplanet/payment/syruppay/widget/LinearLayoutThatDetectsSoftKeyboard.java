/*
 * A LinearLayout that, on every measure pass, estimates the soft keyboard height and reports it as
 * shown or hidden to an optional listener set through setListener. It compares the height it is
 * offered against the display height minus the top of the visible window frame. The listener is
 * called on each measure, not only on changes, so it can receive the same value repeatedly. The
 * view's context must be an Activity.
 */
package com.skplanet.payment.syruppay.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class LinearLayoutThatDetectsSoftKeyboard extends LinearLayout {

    private SoftKeyboardListener keyboardListener;

    public interface SoftKeyboardListener {
        public void onKeyboardVisibilityChanged(boolean shown);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context) {
        super(context);
    }

    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LinearLayoutThatDetectsSoftKeyboard(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int actualHeight = MeasureSpec.getSize(heightMeasureSpec);

        // The cast throws ClassCastException if the view was created with a context that is not an
        // Activity.
        Activity activity = (Activity)getContext();

        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

        // The top of the window's visible display frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        int proposedHeight = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
        // For example, with a 1920 display and a frame top of 75, proposedHeight is 1845; an
        // offered height of 1100 gives 745, which is above 128, so the keyboard is reported as
        // shown.
        int keyboardHeight = proposedHeight - actualHeight;

        // Treat a height difference above 128 pixels as a shown soft keyboard
        if(keyboardListener != null) keyboardListener.onKeyboardVisibilityChanged(keyboardHeight > 128);

        // The listener is notified before normal measurement, which still runs unchanged.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setListener(SoftKeyboardListener listener) {
        keyboardListener = listener;
    }
}
