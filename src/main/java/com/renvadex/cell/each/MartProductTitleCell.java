/*
 * Builds a mart product title row whose two title texts and arrow link are bound only at creation.
 * updateListCell does nothing, so a reused view keeps the content of the data it was created with.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

/**
 * Mart 상품 타이틀 셀
 */
public abstract class MartProductTitleCell {

	/**
	 * 셀 생성
	 */
	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
		final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_mart_product_title, null, false);
		// Without a "martProductTitle" object, the layout keeps its default texts and arrow.
		final JSONObject martObject = data.optJSONObject("martProductTitle");

		if (null != martObject) {
			((TextView) view.findViewById(ViewIds.tv_title1)).setText(martObject.optString("titleText", ""));
			((TextView) view.findViewById(ViewIds.tv_title2)).setText(" " + martObject.optString("boldTitleText", ""));

			ImageView iv_arrow = ((ImageView) view.findViewById(ViewIds.iv_arrow));

            final String url = martObject.optString("url", "");

            // An empty or missing URL hides the arrow with INVISIBLE, which keeps its space in the
            // row. Only a non-empty URL gets a click listener.
            if (!"".equals(url)) {
            	iv_arrow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						try {
							HbComponentManager.getInstance().openUrl(url);
						} catch (Exception e) {
							AppLog.logException("CellMartProductTitle", e);
						}
					}
				});
            } else {
                iv_arrow.setVisibility(View.INVISIBLE);
            }
        }

		return view;
	}

	/**
	 * 셀 업데이트
	 */
	public static void updateListCell(Context context, JSONObject data, View view, int position) {
	}
}
