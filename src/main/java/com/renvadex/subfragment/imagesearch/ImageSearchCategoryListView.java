/*
 * ListView that caps its measured height at 440dp while keeping the measure mode its parent passed
 * in.
 */
package com.renvadex.subfragment.imagesearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.renvadex.hybrid.util.LayoutUtil;

public class ImageSearchCategoryListView extends ListView {
    private final int maxHeight;

    public ImageSearchCategoryListView(Context context) {
        this(context, null);
    }

    public ImageSearchCategoryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageSearchCategoryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        maxHeight = (int) LayoutUtil.dpToPx(440, context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the size is replaced. A parent offering 600dp has the list measured against 440dp.
        // A size already under 440dp, or a zero size from an unspecified spec, passes through
        // unchanged.
        int height = View.MeasureSpec.getSize(heightMeasureSpec);
        if (maxHeight > 0 && maxHeight < height) {
            int mode = View.MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, mode);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
