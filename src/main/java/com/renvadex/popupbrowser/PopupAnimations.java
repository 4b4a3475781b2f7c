package com.renvadex.popupbrowser;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.renvadex.AnimationResources;
import com.renvadex.intro.Intro;

/**
 * 모든 팝업 브라우저 View 에 대한 Animation 을 제어한다. <br/>
 */
public abstract class PopupAnimations {

	/**
	 * From the RIGHT of the current screen.
	 * 
	 * @return the animation
	 */
	public static Animation slideInFromRight() {
		// Starts one full parent width to the right (x fraction 1.0) and ends at its resting
		// place; y never moves.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 1.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(600);
		// A factor of 3.0 slows down harder than the default 1.0, so most of the 600 ms travel
		// happens early.
		animation.setInterpolator(new DecelerateInterpolator(3.0f));
		return animation;
	}

	public static Animation getDialogShowAnimation() {
		// Loaded against Intro.instance, so that activity must exist when this is called.
		return AnimationUtils.loadAnimation(Intro.instance, AnimationResources.popup_webview_dialog_show);
	}

	public static Animation getDialogHideAnimation() {
		return AnimationUtils.loadAnimation(Intro.instance, AnimationResources.popup_webview_dialog_hide);
	}

	/**
	 * To the RIGHT of the current screen.
	 * 
	 * @return the animation
	 */
	public static Animation slideOutToRight() {
		// The mirror of slideInFromRight: moves from rest to one parent width to the right, with
		// the same timing.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animation.setDuration(600);
		animation.setInterpolator(new DecelerateInterpolator(3.0f));
		return animation;
	}
}
