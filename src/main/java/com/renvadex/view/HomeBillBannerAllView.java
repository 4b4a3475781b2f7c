/*
 * Frame that inflates a bill banner layout into itself and fills its list from the
 * billGroupBannerList array of the JSON passed to setData. Each setData call builds a new
 * BillBannerAdapter with whatever listener is set at that moment, so setListener must come first
 * for the adapter to receive it.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.renvadex.R;
import com.renvadex.cell.AdapterHelper;
import com.renvadex.cell.BillBannerLayer.BillBannerListener;
import com.renvadex.gird.BillBannerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeBillBannerAllView extends FrameLayout {

	private RelativeLayout rl;
	private ListView lv_list;
	private BillBannerAdapter mAdapter;
	private BillBannerListener listener;

	public HomeBillBannerAllView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public HomeBillBannerAllView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public HomeBillBannerAllView(Context context) {
		super(context);
		initView();
	}

	public void setListener(BillBannerListener listener) {
		this.listener = listener;
	}
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		// Inflating without a root drops the layout's own root params, so addView gives the child
		// the FrameLayout default of match-parent in both directions.
		rl = (RelativeLayout) inflater.inflate(R.layout.layout_home_billbanner_all_view, null);
		addView(rl);
	}

	/**
	 * Runs on every setData call. Each call builds a fresh adapter with the current listener; the
	 * footer is added to the ListView only once.
	 */
	private void setupListView() {
		lv_list = (ListView) rl.findViewById(R.id.lv_home_billbanner_layer_list);
		lv_list.setDividerHeight(0);
		mAdapter = new BillBannerAdapter(getContext(), listener);
		// One density-independent pixel converted to pixels and handed to the adapter as the fifth
		// spacing value.
		final int pxValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
				getContext().getResources().getDisplayMetrics());
		mAdapter.setItemSpacing(0, 0, 0, 0, pxValue, 0);
		lv_list.setAdapter(mAdapter);

		FrameLayout frameLayout = new FrameLayout(getContext());
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
				getContext().getResources().getDisplayMetrics());
		// The footer is 40dp tall and empty. Its width is read from the list at call time, which
		// is 0 if the list has not been laid out yet.
		frameLayout.setLayoutParams(new AbsListView.LayoutParams(lv_list.getWidth(), padding));
		if (lv_list.getFooterViewsCount() == 0)
			lv_list.addFooterView(frameLayout);
	}

	public void setData(JSONObject data) {
		// Null data leaves the current list and adapter untouched.
		if (data == null)
			return;

		setupListView();
		// If the array is missing, the list has already been switched to the fresh adapter, which
		// then receives no items.
		JSONArray arr = data.optJSONArray("billGroupBannerList");
		if (arr != null) {
			if (mAdapter != null) {
				mAdapter.setItems(arr);
				AdapterHelper.prepare(mAdapter);
				mAdapter.notifyDataSetChanged();
			}
		}
	}

}
