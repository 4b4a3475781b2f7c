/*
 * Keeps position clamped to 0..maxTime and draws a translucent track as the middle third of the
 * height. The handle is a white bar half as wide as the view is tall, placed proportionally along
 * the width that remains. Down, move and up events map the finger's x to a position and notify the
 * listener, which reads the new value back through getPosition or getCurrentPosition.
 */
package com.renvadex.review.movie;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A time bar over a video's length with a handle the user drags. The handle stands at
 * position / maxTime of the track; dragging moves it and reports the new position to the listener.
 */
public class DraggableTimeBar extends View {

    public interface OnHandleMotionListener {
        void onHandleMotion(DraggableTimeBar view);
    }

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnHandleMotionListener listener;
    private long maxTime = 1;
    private long position;

    public DraggableTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#66FFFFFF"));
        handlePaint.setColor(Color.WHITE);
    }

    public void setHandleMotionListener(OnHandleMotionListener listener) {
        this.listener = listener;
    }

    public long getMaxTime() {
        return maxTime;
    }

    /** Values below 1 are taken as 1, so the bar never divides by zero. */
    public void setMaxTime(long maxTime) {
        this.maxTime = Math.max(1, maxTime);
        // Re-clamps against the new maximum; position 8000 becomes 5000 when maxTime is set to
        // 5000.
        setPosition(position);
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = Math.max(0, Math.min(position, maxTime));
        invalidate();
    }

    public long getCurrentPosition() {
        return position;
    }

    private float handleWidth() {
        return getHeight() / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float h = getHeight();
        float hw = handleWidth();
        canvas.drawRect(0, h / 3f, getWidth(), h * 2f / 3f, trackPaint);
        // Width 300 and height 40 give a 20 px handle; position 2500 of 5000 puts its left edge at
        // 280 * 0.5 = 140.
        float left = (getWidth() - hw) * position / (float) maxTime;
        canvas.drawRect(left, 0, left + hw, h, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // At least 1, so a view with no width cannot divide by zero.
                float track = Math.max(1f, getWidth() - handleWidth());
                // Subtracting half the handle centres it under the finger: x = 150 on the bar
                // above gives 140 / 280 = 0.5, which draws the handle at 140 to 160.
                float x = event.getX() - handleWidth() / 2f;
                // The ratio is clamped to 0..1 before scaling, and the cast truncates toward zero.
                setPosition((long) (maxTime * Math.max(0f, Math.min(1f, x / track))));
                if (listener != null) listener.onHandleMotion(this);
                // Returning true on ACTION_DOWN keeps the following move and up events coming to
                // this view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
