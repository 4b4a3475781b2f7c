/*
 * Shows a network-loaded image with a touch effect drawn over it. The constructor builds a
 * TouchEffectCore from the XML attributes, and each touch event hands it the event and the view
 * size. Pressed-state changes start or release the press, and each draw pass paints the effect and
 * keeps requesting frames while it animates.
 */
package com.renvadex.toucheffect;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;

public class TouchEffectNetworkImageView extends NetworkImageView {

    public TouchEffectCore touchEffect;

    public TouchEffectNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchEffect = new TouchEffectCore();
        touchEffect.applyAttributes(this, context, attrs);

        // Placeholder image resource given to NetworkImageView.
        setDefaultImageResId(R.drawable.thum_default);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        touchEffect.drawEffect(canvas);

        // keep redrawing while the touch effect is running
        if (touchEffect.getAnimating()) {
            invalidate();
        }
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Any pressed entry in the drawable state starts the press and returns early; without one
        // the press is released, and both paths request a redraw.
        for (int s : getDrawableState()) {
            if (s == android.R.attr.state_pressed) {
                touchEffect.startPress(this);
                invalidate();
                return;
            }
        }
        touchEffect.releasePress();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        touchEffect.setTouchInfo(event, getWidth(), getHeight());
        return super.onTouchEvent(event);
    }
}
