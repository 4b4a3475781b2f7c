/*
 * Draws a row of page-indicator dots through a GridView: setAdapter builds one item per page with
 * the first one selected, sizes the grid and attaches an IndicatorAdapter, and setSelect later
 * marks one item as selected and asks the adapter to redraw. setAdapter must run before setSelect,
 * since the item list and adapter are created only there.
 */
package com.skplanet.ec2sdk.view;

import com.renvadex.R;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import com.skplanet.ec2sdk.adapter.IndicatorAdapter;
import com.skplanet.ec2sdk.util.AppContext;
import com.skplanet.ec2sdk.util.DisplayUtils;

public class ViewPagerIndicator extends LinearLayout {

	/**
	 * Holds whether one dot is the current page; setSelect rewrites it for every item.
	 */
	public class IndicatorItem {
		public boolean selected;
	}

	GridView gridView;
	IndicatorAdapter adapter;
	List items;
	Context context;

	public ViewPagerIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	public void initView() {
LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.layout_viewpager_indicator, this);
		gridView = (GridView) findViewById(R.id.indicator_gridview);
	}

	/**
	 * Each call replaces the items and adapter, which resets the selection to the first dot. The
	 * width reserves 2n+1 slots of 4dp: for gridNum 3 that is 4 * 7 = 28dp, or 84 pixels when 1dp
	 * is 3 pixels.
	 */
	public void setAdapter(int gridNum) {
		items = new ArrayList();
		for (int i = 0; i < gridNum; i++) {
			IndicatorItem item = new IndicatorItem();
			item.selected = i == 0;
			items.add(item);
		}
		gridView.setNumColumns(gridNum);
		ViewGroup.LayoutParams layoutParams = gridView.getLayoutParams();
		layoutParams.width = DisplayUtils.dpToPx(AppContext.getContext(), 1.0F)
				* 4 * ((gridNum * 2) + 1);
		gridView.setLayoutParams(layoutParams);
		adapter = new IndicatorAdapter(context, items);
		gridView.setAdapter(adapter);
	}

	/**
	 * A position outside 0 to size-1 leaves every dot unselected.
	 */
	public void setSelect(int position) {
		for (int i = 0; i < items.size(); i++) {
			((IndicatorItem) items.get(i)).selected = i == position;
		}
		adapter.notifyDataSetChanged();
	}
}
