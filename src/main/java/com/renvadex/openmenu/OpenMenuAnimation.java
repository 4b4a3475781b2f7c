/*
 * Slides an OpenMenuView in from the right edge by animating an opening rate from 0 (hidden) to 1
 * (fully open), while dimming the OpenMenuMotherView behind it. startOpenAnimation starts from the
 * menu's current rate. On each frame, the interpolated rate goes to applyOpeningRate, which stores
 * it on the menu and moves the menu's left margin.
 */
package com.renvadex.openmenu;

import android.graphics.Color;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;

import com.renvadex.global.util.ScreenInfo;

public class OpenMenuAnimation extends Animation {

    public OpenMenuMotherView motherView = null;
    public OpenMenuView menuView = null;

    public float toRate = 0.0f;
    public float fromRate = 0.0f;

    public static Animation startOpenAnimation(OpenMenuMotherView aMotherView, OpenMenuView aMenuView, float aToRate) {
        Animation ani = new OpenMenuAnimation(aMotherView, aMenuView, aMenuView.getOpeningRate(), aToRate);

        ani.setInterpolator(new DecelerateInterpolator(3f));
        // Duration scales with the distance travelled. A full 0→1 slide takes 600 ms, 0.25→1 takes
        // 450 ms, and a zero distance gives a zero duration.
        int animTime = (int) (Math.abs(aMenuView.getOpeningRate() - aToRate) * 600f);

        ani.setDuration(animTime);
        aMenuView.clearAnimation();
        aMenuView.startAnimation(ani);

        // The open flag is set when the animation starts, not when it ends. Only a target of
        // exactly 1.0 counts as open.
        if(Float.compare(aToRate, 1.0f) == 0)
            aMenuView.setOpen(true);
        else
            aMenuView.setOpen(false);

        return ani;
    }

    public static void applyOpeningRate(OpenMenuMotherView aMotherView, OpenMenuView aMenuView, float aRate) {

        // The backdrop darkens up to alpha 128 at rate 1, so rate 0.5 gives alpha 64.
        aMotherView.setBackgroundColor(Color.argb((int) (128 * aRate), 0, 0, 0));

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) aMenuView.getLayoutParams();
        int leftMargin;
        aMenuView.setOpeningRate(aRate);

        // For example, a 1080 px screen, an 800 px menu and rate 0.5 give a margin of 680, with
        // 400 px of the menu visible. At rate 0 the menu sits just past the right edge. The cast
        // above requires a FrameLayout parent.
        leftMargin = (int) (ScreenInfo.shared().getWidthPx() - aMenuView.getWidth() * aRate);
        params.leftMargin = leftMargin;

        aMenuView.requestLayout();
    }

    public OpenMenuAnimation(OpenMenuMotherView aMotherView, OpenMenuView aMenuView, float aFromRate, float aToRate) {
        motherView = aMotherView;
        menuView = aMenuView;
        toRate = aToRate;
        fromRate = aFromRate;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {

        float rate = fromRate + interpolatedTime * (toRate - fromRate);
        applyOpeningRate(motherView, menuView, rate);
    }

    @Override
    public boolean willChangeBounds() {
        return false;
    }
}
