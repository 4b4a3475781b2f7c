/*
 * Fades a view's background between fully transparent and the alpha of the popup_background color,
 * drawing every frame in black at the current alpha. fadeInBackground and fadeOutBackground each
 * build a ValueAnimator over an integer alpha range and pass each frame to applyShowAlpha or
 * applyDismissAlpha. When the run ends, the view's background is set to a resource color:
 * popup_background after fading in, tran after fading out. If setup throws, the error is logged
 * and the view jumps straight to that end color. Each call makes its own animator, so two calls on
 * one view run side by side and both write its background.
 */
package com.renvadex.edgesheet;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvadex.ColorResources;
import com.renvadex.util.AppLog;

public abstract class BackgroundAlphaAnimator {

    // 애니메이션 값(알파)을 검은색 배경의 알파 채널로 적용한다.
    public static void applyShowAlpha(
        View target,
        ValueAnimator it
    ) {
        Object animatedValue = it.getAnimatedValue();
        // Multiplying by 16777216 (2^24) moves the 0–255 value into the top byte and leaves RGB at
        // zero. Any value from 128 up wraps to a negative int, but the bits still read as ARGB:
        // 128 gives 0x80000000, half-transparent black, and 255 gives 0xFF000000, opaque black.
        target.setBackgroundColor(((Integer) animatedValue).intValue() * 16777216);
    }

    /**
     * Does the same conversion as applyShowAlpha, but the fade-out listener calls this one, so the
     * two can be changed apart.
     */
    public static void applyDismissAlpha(
        View target,
        ValueAnimator it
    ) {
        Object animatedValue = it.getAnimatedValue();
        target.setBackgroundColor(((Integer) animatedValue).intValue() * 16777216);
    }

    public static final void fadeOutBackground(
        View target,
        long duration
    ) {
        try {
            // Only the alpha byte of popup_background is kept: shifting right by 24 copies the
            // sign bit into the upper bits, and masking with 0xff removes them. With an alpha of
            // 0xCC, the run goes from 204 down to 0.
            ValueAnimator animator =
                ValueAnimator.ofInt(
                    (ContextCompat.getColor(
                        target.getContext(),
                        ColorResources.popup_background
                    ) >> 24) & 0xff,
                    0
                );
            animator.addUpdateListener(
                it -> {
                    BackgroundAlphaAnimator.applyDismissAlpha(target, it);
                }
            );
            animator.setDuration(duration);
            animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // This also runs after cancel(). The frames only ever set black, so this
                        // puts the tran color in place as the settled state.
                        target.setBackgroundColor(
                            ContextCompat.getColor(
                                target.getContext(),
                                ColorResources.tran
                            )
                        );
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                }
            );
            animator.start();
        } catch (Exception e) {
            // The try covers only setup and start(); update callbacks on later frames run outside
            // it.
            AppLog.logger.logError("dismissAlpha", e);
            target.setBackgroundColor(
                ContextCompat.getColor(target.getContext(), ColorResources.tran)
            );
        }
    }

    public static final void fadeInBackground(
        View target,
        long duration
    ) {
        try {
            ValueAnimator animator =
                ValueAnimator.ofInt(
                    0,
                    (ContextCompat.getColor(
                        target.getContext(),
                        ColorResources.popup_background
                    ) >> 24) & 0xff
                );
            animator.addUpdateListener(
                it -> {
                    BackgroundAlphaAnimator.applyShowAlpha(target, it);
                }
            );
            animator.setDuration(duration);
            animator.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The full popup_background color, including its own RGB, appears only
                        // here; during the run the background is black at that color's alpha.
                        target.setBackgroundColor(
                            ContextCompat.getColor(
                                target.getContext(),
                                ColorResources.popup_background
                            )
                        );
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                    }
                }
            );
            animator.start();
        } catch (Exception e) {
            AppLog.logger.logError("showAlpha", e);
            target.setBackgroundColor(
                ContextCompat.getColor(target.getContext(), ColorResources.popup_background)
            );
        }
    }
}
