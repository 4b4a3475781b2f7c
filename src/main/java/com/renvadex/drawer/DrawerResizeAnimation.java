/*
 * Animates a view's layout height from its height when the animation starts to a target height.
 * Each frame rewrites LayoutParams.height through resize and requests a layout.
 */
package com.renvadex.drawer;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class DrawerResizeAnimation extends Animation{

    View view;
    int toHeight = -1;
    int startHeight = -1;

    public static Animation start(View v, int height, AnimationListener l, long duration){
        Animation ani = new DrawerResizeAnimation(v, height);
        ani.setInterpolator(new AccelerateDecelerateInterpolator());
        ani.setDuration(duration);
        ani.setAnimationListener(l);
        v.startAnimation(ani);
        return ani;
    }
    
    public static void resize(View v, int height){
        v.getLayoutParams().height = height;
        v.requestLayout();
    }
    
    public DrawerResizeAnimation(View v, int targetHeight) {
        view = v;
        toHeight = targetHeight;
    }
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // startHeight is read on the first frame, not in the constructor, so it is the height when
        // the animation actually runs; -1 means it has not been read yet.
        if(startHeight == -1){
            startHeight = view.getHeight();
        }
        // Linear step on the interpolated fraction, truncated toward zero: from 100 to 300 at 0.5
        // gives 200.
        int to = (int)(startHeight + (toHeight - startHeight) * interpolatedTime);
        resize(view, to);
    }
    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
