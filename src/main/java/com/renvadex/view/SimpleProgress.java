/*
 * Vertical progress bar built from a background image and a bar image, inflated into this frame.
 * setPercent records a value, and a global layout listener on the background turns it into the bar
 * height once sizes are known. setPercent and the listener share the percent and needsUpdate
 * fields, so the bar is resized once per change.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvadex.R;

import com.renvadex.util.Logger;

public class SimpleProgress extends FrameLayout {

    private ImageView backgroundView;

    private ImageView barView;

    /**
     * Set by setPercent and cleared after resizing, so the listener's own requestLayout does not
     * resize the bar again on every later layout pass.
     */
    private boolean needsUpdate = false;

    private int percent = 0;


    public SimpleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public SimpleProgress(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        ViewGroup inflatedLayout = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.layout_simple_progress, this, false);
        this.addView(inflatedLayout);
        backgroundView = (ImageView)inflatedLayout.findViewById(R.id.bg);
        barView = (ImageView)inflatedLayout.findViewById(R.id.bar);

        backgroundView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                try {
                    // apply a pending percent once the background has been measured
                    if (needsUpdate) {
                        // Multiplying before dividing keeps integer precision: a 200 px background
                        // at 45 gives 200*45/100 = 90 px.
                        barView.getLayoutParams().height = backgroundView.getHeight() * percent / 100;
                        barView.requestLayout();
                        needsUpdate = false;
                    }
                }
                catch (Exception e) {
                    Logger.error("SimpleProgress", e);
                }
            }
        });
    }

    public void setBarBg(int res) {
        barView.setBackgroundResource(res);
    }

    public void setPercent(int p) {
        this.percent = p;
        // This marks the change. The bar resizes on the next global layout pass, which this
        // call requests.
        needsUpdate = true;
        requestLayout();
    }
}
