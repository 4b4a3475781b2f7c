/*
 * Draws a filled pie wedge that starts at twelve o'clock and sweeps clockwise in proportion to
 * currentPercent. It can also animate from zero up to a target while showing the number in a
 * TextView. updateTarget sets the color and jumps straight to the final value. startTextAnimation
 * runs AnimDataAnimation on this view, and each frame calls setAnimData with a fraction of
 * targetPercent, which updates the text and redraws. targetPercent is read on every frame, so a
 * change during the animation takes effect at once.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.TextView;

import com.renvadex.util.AppLog;

public class CircularGraphView extends View {

    public String colorValue;
    public Paint paint;
    public RectF rect;
    public void startTextAnimation(TextView tvERC20, long delay, int duration) {
        percentText = tvERC20;

        AnimDataAnimation ani = new AnimDataAnimation(this);
        Interpolator localInter = new AccelerateDecelerateInterpolator();
        ani.setInterpolator(localInter);
        ani.setStartOffset(delay);
        ani.setDuration(duration);
        this.startAnimation(ani);
    }

    public class AnimDataAnimation extends Animation {
        public CircularGraphView thiz = null;
        public AnimDataAnimation(CircularGraphView _thiz) {
            thiz = _thiz;
        }
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            try {
                // The cast truncates: with a target of 75 and an interpolated time of 0.5 the
                // frame shows 37, and at time 1.0 it reaches exactly 75.
                int value = (int)( interpolatedTime * CircularGraphView.getTargetPercent(thiz));
                CircularGraphView.this.setAnimData(value);
            } catch(Exception ex){
                AppLog.logThrowable(ex);
            }
        }

        @Override
        public boolean willChangeBounds() {
            return false;
        }
    };

    public TextView percentText;
    public int currentPercent = 0;

    public static int getTargetPercent(CircularGraphView thiz){
        return thiz.targetPercent;
    }
    public int targetPercent = 0;

    public CircularGraphView(Context c) {
        super(c);
        this.initPaint();
    }

    public CircularGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaint();
    }

    public CircularGraphView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.initPaint();
    }
    public void initPaint(){
        paint = new Paint();
        paint.setAntiAlias(true);
        rect = new RectF(0,0,0,0);
    }

    public void updateTarget(int percent, String colorValue){
        targetPercent = percent;
        currentPercent = percent;
        this.colorValue = colorValue;
        invalidate();
    }

    @Override
    public void onDraw(Canvas g){
        float percent = currentPercent;
        // Sweep is 3.6 degrees per percent, so 75 gives 270 and 100 gives a full circle.
        float pointer = percent * (360/100f);
        if(this.colorValue != null){
            try{
                // A color that fails to parse is logged and the paint keeps its previous color,
                // which is black for a fresh Paint; a null colorValue skips parsing.
                paint.setColor(Color.parseColor(this.colorValue));
            } catch (Exception ex){
                AppLog.logThrowable(ex);
            }
        }
        // Left and top stay 0 from initPaint, so the wedge fills the canvas bounds and is
        // stretched to an ellipse when width and height differ.
        rect.right = g.getWidth();
        rect.bottom = g.getHeight();
        g.drawArc(rect, -90, pointer, true, paint);
    }

    public void setAnimData( int percent ){
        currentPercent = percent;
        if(null != percentText){
            // The text shows the bare integer, with no percent sign.
            percentText.setText(Integer.toString(percent));

        }
        this.invalidate();
    }
}
