/*
 * Draws a page indicator as a row of dots. Each list element must be a
 * ViewPagerIndicator.IndicatorItem, and getView paints a 4 dp oval whose colour follows that
 * item's selected flag, so a new selection shows only when the views are drawn again.
 */
package com.skplanet.ec2sdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.view.ViewPagerIndicator;

import java.util.List;

/** One dot per page of a ViewPagerIndicator; the selected page's dot is dark, the others light. */
public class IndicatorAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Raw list: getView casts each element to ViewPagerIndicator.IndicatorItem, so any other
     * element type throws ClassCastException when its dot is drawn.
     */
    private final List items;

    public IndicatorAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View dot = convertView != null ? convertView : new View(context);
        int size = DisplayUtils.dpToPx(context, 4);
        dot.setLayoutParams(new AbsListView.LayoutParams(size, size));
        // A fresh drawable on every call, even for a recycled view, so a reused dot never keeps
        // the previous page's colour.
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        boolean selected = ((ViewPagerIndicator.IndicatorItem) items.get(position)).selected;
        shape.setColor(selected ? Color.DKGRAY : Color.LTGRAY);
        dot.setBackground(shape);
        return dot;
    }
}
