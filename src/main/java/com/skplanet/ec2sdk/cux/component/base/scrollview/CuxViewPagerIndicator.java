/*
 * Shows one dot per pager page in a GridView inflated from layout_cux_viewpager_indicator, backed
 * by CuxAdapterIndicator over a list of CuxIndicator flags. setAdapter must be called before
 * setSelect: it builds the list with the first dot selected and sizes the grid. setSelect then
 * flips the flags so only one dot is selected and asks the adapter to redraw.
 */
package com.skplanet.ec2sdk.cux.component.base.scrollview;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.skplanet.ec2sdk.util.AppContext;

import com.skplanet.ec2sdk.util.DisplayUtils;

public class CuxViewPagerIndicator extends LinearLayout {
    Context mContext;
    GridView mGridIndicator;

    List<CuxIndicator> mIndicatorList;

    CuxAdapterIndicator mAdapter;

    public CuxViewPagerIndicator(Context mContext) {
        this(mContext, null);
    }

    /**
     * Called from the constructor, so mGridIndicator exists before setAdapter uses it.
     */
    public void initControl() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.layout_cux_viewpager_indicator, this);
        mGridIndicator = (GridView) findViewById(R.id.cux_indicator_gridview);
    }

    public void setAdapter(int count) {
        mIndicatorList = new ArrayList<CuxIndicator>();
        for (int index = 0; index < count; index++) {
            CuxIndicator indi = new CuxIndicator();
            if (index == 0) {
                indi.isSelect = true;
            } else {
                indi.isSelect = false;
            }
            mIndicatorList.add(indi);
        }

        // One column per page keeps all the dots on a single row.
        mGridIndicator.setNumColumns(count);
        ViewGroup.LayoutParams params = mGridIndicator.getLayoutParams();
        // The width is 10dp per dot, truncated to whole pixels before the multiply: at a density
        // of 2.75, 10dp gives 27 pixels, and three pages give a grid 81 pixels wide.
        params.width = (int) DisplayUtils.dipToPixels(AppContext.getContext(), 10f) * count;
        mGridIndicator.setLayoutParams(params);

        mAdapter = new CuxAdapterIndicator(mContext, mIndicatorList);
        mGridIndicator.setAdapter(mAdapter);
    }

    /**
     * Selects only the dot at position; a position outside the list leaves every dot unselected.
     */
    public void setSelect(int position) {
        for (int index = 0; index < mIndicatorList.size(); index++) {
            CuxIndicator indi = mIndicatorList.get(index);

            if (index == position) {
                indi.isSelect = true;
            } else {
                indi.isSelect = false;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public CuxViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initControl();
    }

    /**
     * Mutable flag shared with the adapter; isSelect stays false until setAdapter or setSelect
     * sets it.
     */
    public class CuxIndicator {
        public boolean isSelect;
    }
}
