/*
 * Shows a message cell with optional sub-text, an optional image and an optional link button.
 * buildReviewSellerJson packs those fields into a JSONObject, and createReviewSellerView inflates
 * the layout and attaches a CellTag. bindReviewSellerView must then read the JSON back to fill the
 * views and wire the button.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class ProductCellNoReviewDataForSeller {

	/**
	 * putOpt skips null strings, so those keys are absent and bind's optString shows an empty
	 * string for them.
	 */
	public static JSONObject buildReviewSellerJson(String text, String subText, String linkUrl, boolean showImg) {
		JSONObject jobj = new JSONObject();

		try {
			jobj.putOpt("text", text);
			jobj.putOpt("subText", subText);
			jobj.putOpt("linkUrl", linkUrl);
			jobj.putOpt("showImg", showImg);

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}

		return jobj;
	}

	public static View createReviewSellerView(Context context, JSONObject module, Object component, CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_no_review_data_for_seller, null);
		CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
		cell.setTag(tag);
		return cell;
	}

	public static void bindReviewSellerView(Context context, JSONObject module, Object component, View cellView, int pos, CellClickListener listener) {
		CellTag tag = (CellTag)cellView.getTag();
		tag.position = pos;
		tag.data = (JSONObject)component;
		
		try {
			((TextView) cellView.findViewById(ViewIds.text)).setText(tag.data.optString("text") + "");
			((TextView) cellView.findViewById(ViewIds.subText)).setText(tag.data.optString("subText") + "");
			// A missing showImg reads as false, so the image is hidden by default.
			if (tag.data.optBoolean("showImg")) {
				cellView.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
			} else {
				cellView.findViewById(ViewIds.img).setVisibility(View.GONE);
			}
			
			// Declared final so the click listener below can capture the URL from this bind.
			final String linkUrl = tag.data.optString("linkUrl");
			
			// The button is shown only for a non-empty linkUrl. The listener is set again on every
			// bind, so a reused view opens the URL of its current data rather than an earlier one.
			// With an empty URL the button is only hidden.
			if(StringUtil.isNotEmpty(linkUrl)){
				cellView.findViewById(ViewIds.btn_experience).setVisibility(View.VISIBLE);
				cellView.findViewById(ViewIds.btn_experience).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						ClickTracker.trackClick(v);
						HbComponentManager.getInstance().openUrl(linkUrl);
						
					}
				});
			}else{
				cellView.findViewById(ViewIds.btn_experience).setVisibility(View.GONE);
			}
			
		} catch (Exception e) {
			AppLog.logException("ProductCellNoReviewDataForSeller", e);
		}
	}
}
