/*
 * Shows a list of call-center rows, each with a title, subtitle and number, and opens the phone
 * dialer when one is tapped. bindCallCenterItems reuses row views already in callWrap where it can
 * and inflates the rest. Each row keeps its number in its tag, which the click handler passes to
 * dialPhone. updateListCell stores the new data on the cell's existing CellCreator.CellTag and
 * rebinds.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class DeliveryCallCenterCell {
	public static void bindCallCenterItems(final Context context, final View cell, JSONObject cellObj) {
		JSONObject callCenterAreaV2 = cellObj.optJSONObject("callCenterAreaV2");
		final JSONArray items = callCenterAreaV2.optJSONArray("items");
		if (items != null && items.length() > 0 ) {
			final ViewGroup callWrap = (ViewGroup) cell.findViewById(ViewIds.callWrap);
			int childCnt = callWrap.getChildCount();
			// Extra rows are not removed one by one: if there are more children than items, all
			// are cleared and rebuilt. For example, 3 rows for 2 items gives 2 new rows, while 2
			// rows for 3 items reuses both and inflates one.
			if (childCnt > items.length()) {
				callWrap.removeAllViews();
			}
			for(int i = 0;i<items.length();i++) { 
				final int position = i;
				JSONObject item = items.optJSONObject(i);
				
				String title = item.optString("title");
				String subTitle = item.optString("subTitle");
				String tel = item.optString("tel");
	
				View rowLayout;
				if (callWrap.getChildCount() > i) {
					rowLayout = callWrap.getChildAt(i);
				} else {
					LayoutInflater inflater = LayoutInflater.from(context);
					rowLayout = inflater.inflate(LayoutIds.cell_delivery_callcenter_row, callWrap, false);
					callWrap.addView(rowLayout);
				}
	
				TextView tvTitle = (TextView) rowLayout.findViewById(ViewIds.title);
				tvTitle.setText(title);
	
				TextView tvSubTitle = (TextView) rowLayout.findViewById(ViewIds.subTitle);
				tvSubTitle.setText(subTitle);
	
				TextView tvTel = (TextView) rowLayout.findViewById(ViewIds.tel);
				tvTel.setText(tel);
				rowLayout.setTag(tel);
				rowLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// The first row logs one tracking label and every later row logs
							// another.
							if(position == 0) {
								ClickTracker.trackClickWithLog(v, new TrackingLog("click.cs.yogiyo"));
							} else {
								ClickTracker.trackClickWithLog(v, new TrackingLog("click.cs.11st"));
							}
							
							String tel = (String) v.getTag();
							dialPhone(tel);
						} catch (Exception e) {
							AppLog.logException("CellDeliveryCallCenter", e);
						}
					}
				});
			}
		}
	}
	
	/**
	 * Adds the tel: scheme only when it is missing. Devices that report no phone type get a toast
	 * and no intent. ACTION_DIAL opens the dialer with the number filled in rather than placing
	 * the call. The Intro activity is used here, not the caller's context.
	 */
	public static void dialPhone(String tel) {
		if (!tel.startsWith("tel:")) {
			tel = "tel:" + tel;
		}	
		TelephonyManager tm = ((TelephonyManager)(Intro.instance.getSystemService(Context.TELEPHONY_SERVICE)));
		if (tm.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			Toast.makeText(Intro.instance, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
			return;
		}
		try {
			Intent callIntent = new Intent(Intent.ACTION_DIAL);   				
			callIntent.setData(android.net.Uri.parse(tel));   
			Intro.instance.startActivity(callIntent);
		} catch (Exception ex) {
			Toast.makeText(Intro.instance, StringResources2.phone_not_support_call, Toast.LENGTH_SHORT).show();
			AppLog.logException("CellDeliveryCallCenter", ex);
		}
	}

	public static View createListCell(Context context, JSONObject cellObj, CellCreator.CellClickListener cb) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View cell = inflater.inflate(LayoutIds.cell_delivery_callcenter, null);
		return cell;
	}
	
	public static void updateListCell(final Context context, JSONObject cellObj, View cell, int position) {
		CellCreator.CellTag tag = (CellCreator.CellTag) cell.getTag();
		tag.data = cellObj;
		
		bindCallCenterItems(context, cell, cellObj);
	}
}
