/*
 * Text view that animates its text from one integer to another. A single ValueAnimator, built on
 * every constructor path, writes each frame's value into the text, formatted by an optional
 * DecimalFormat, over 1000 ms unless setDuration changes it. A flag set when the animation starts
 * and cleared when it ends makes animateCount ignore calls while a count is running. Detaching
 * from the window cancels the animation.
 */
package co.vellezo.offerwall.utils;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

public class CountAnimationTextView extends AppCompatTextView {

    public ValueAnimator animator;
    public DecimalFormat formatter;

    public boolean animating = false;

    public CountAnimationTextView(Context context) {
        this(context, null);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountAnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupAnimator();
    }

    // No callback is ever registered, so this always yields null.
    public static CountCallback getCallback(CountAnimationTextView view) {
        return null;
    }

    public final void setupAnimator() {
        animator = new ValueAnimator();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With no formatter the raw Integer is printed, so 1500 shows as "1500", while a
                // DecimalFormat of "#,##0" shows "1,500".
                final String text = formatter == null
                        ? String.valueOf(animation.getAnimatedValue())
                        : formatter.format(animation.getAnimatedValue());
                setText(text);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                animating = true;
                getCallback(CountAnimationTextView.this);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // ValueAnimator also calls onAnimationEnd after a cancel, so the flag is cleared
                // there too.
                animating = false;
                getCallback(CountAnimationTextView.this);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.setDuration(1000L);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    public void animateCount(int from, int to) {
        // Calls made while a count is running are dropped rather than queued, so their target
        // value never shows.
        if (animating) return;
        animator.setIntValues(from, to);
        animator.start();
    }

    public CountAnimationTextView setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    /**
     * Takes effect from the next animation frame; both setters return this for chaining.
     */
    public CountAnimationTextView setFormatter(DecimalFormat formatter) {
        this.formatter = formatter;
        return this;
    }

    public interface CountCallback {

    }
}
