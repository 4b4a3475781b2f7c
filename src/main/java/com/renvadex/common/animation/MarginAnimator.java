/*
 * Animates a view to new left and top margins by changing its layout params on each frame and
 * asking for a new layout. animateTo takes the current margins as the start, stops any running
 * animation on the view, then starts a 300 ms decelerating run. The view's layout params must be
 * MarginLayoutParams, or the casts fail.
 */
package com.renvadex.common.animation;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

/**
 * Moves a view to new left/top margins by rewriting its layout params frame by frame.
 */
public class MarginAnimator extends Animation {

	private final View view;
	private final int fromLeft;
	private final int fromTop;
	private final int toLeft;
	private final int toTop;

	private MarginAnimator(View view, int fromLeft, int fromTop, int toLeft, int toTop) {
		this.view = view;
		this.fromLeft = fromLeft;
		this.fromTop = fromTop;
		this.toLeft = toLeft;
		this.toTop = toTop;
	}

	public static Animation animateTo(View view, int x, int y) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		Animation animation = new MarginAnimator(view, lp.leftMargin, lp.topMargin, x, y);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setDuration(300);
		view.clearAnimation();
		view.startAnimation(animation);
		return animation;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		// Linear step between the margins, with the interpolator shaping the time. Going from 0 to
		// 100 at time 0.5 gives 50; the int cast truncates.
		lp.leftMargin = (int) (fromLeft + (toLeft - fromLeft) * interpolatedTime);
		lp.topMargin = (int) (fromTop + (toTop - fromTop) * interpolatedTime);
		view.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		// The movement comes from layout passes, not from the Transformation, so the animation
		// reports no change of bounds.
		return false;
	}
}
