/*
 * Animates a view's layout width and height from their current values to a target by rewriting its
 * LayoutParams on each frame and requesting layout. resize builds the animation, sets a 300 ms
 * accelerate-decelerate timing and starts it on the view.
 */
package com.renvadex.global.anim;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ResizeAnimationForView extends Animation { 
    View v; 
    int toX, toY;
    int startX, startY;
    
    public static Animation resize(View v, int toX, int toY){
		Animation ani = new ResizeAnimationForView(v, toX, toY);
		ani.setInterpolator(new AccelerateDecelerateInterpolator());
		ani.setDuration(300); 
		v.startAnimation(ani);
		return ani;
    }
    
    public ResizeAnimationForView(View v, int toX, int toY) {
    	this.v = v;
    	// The start size is read at construction, so a view that has not been laid out yet starts
    	// from 0 by 0.
    	this.startX = v.getWidth();
    	this.startY = v.getHeight();
    	this.toX = toX;
    	this.toY = toY;
	}

	@Override 
    protected void applyTransformation(float interpolatedTime, Transformation t) { 
		// Example: a start width of 100, a target of 300 and interpolatedTime 0.5 give 100 + 200 *
		// 0.5 = 200.
		int newWidth = (int) (startX+(toX-startX) * interpolatedTime); 
		int newHeight = (int) (startY+(toY-startY) * interpolatedTime); 

        ViewGroup.LayoutParams l = v.getLayoutParams();
        l.width = newWidth;
        l.height = newHeight;
        v.requestLayout();
    }
    @Override 
    public boolean willChangeBounds() { 
        return true; 
    }
}
