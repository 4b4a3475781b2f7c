/*
 * Binds a hotel search result row: background color, image, name, hotel info, price or no-price
 * text, booking grade and an optional bottom line. createListCell attaches a CellTag and a click
 * listener that reads the tag's data at tap time. updateListCell rewrites the view, data and
 * position of that same tag, so it must run on a view made by createListCell. A tap opens linkUrl
 * and then sends the adClickTrcUrl tracking URLs.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchHotelProductCell {

	public static View createListCell(final Context context, JSONObject data, CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context); 
		final View root = inflater.inflate(LayoutIds.cell_search_hotel_product_list, null, false);
		
		root.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			ClickTracker.logClick(v);
				try {
					// Opening and tracking share one try, so if openUrl throws, the tracking URLs
					// are not sent.
					CellTag cellTag = (CellTag) root.getTag();
					HbComponentManager.getInstance().openUrl(cellTag.data.optString("linkUrl"));
					// 광고 클릭 로그
					AccessLogger.getInstance().sendTrackingUrls(context, cellTag.data.optJSONArray("adClickTrcUrl"));
				} catch (Exception e) {
					AppLog.logException("CellSearchHotelProductList", e);
				}
			}
		});
		// updateListCell depends on this tag being present and updates it in place.
		root.setTag(new CellTag(root, data, 0, -1, -1, -1, -1));
		
		return root;
	}
	
	public static void updateListCell(Context context, JSONObject data, View root, int position) {
		final CellTag cellTag = (CellTag) root.getTag();
		
		cellTag.view = root;
		cellTag.data = data;
		cellTag.position = position;

		View line = root.findViewById(ViewIds.layout);
		String bgColor = data.optString("bgColor");

		// A non-empty bgColor goes straight to Color.parseColor, which throws on a malformed value
		// and is not caught here; an empty value resets the background to white, so a reused row
		// drops an earlier color.
		if(!"".equals(bgColor) && line!=null){
			line.setBackgroundColor(Color.parseColor(bgColor));
		}
		else if(line!=null){
			line.setBackgroundColor(Color.parseColor("#ffffff"));
		}

		String img1 = data.optString("img1");
		
		((GlideImageView)cellTag.view.findViewById(ViewIds.img1)).setDefaultImageResId(DrawableIds.thum_default);
		((GlideImageView)cellTag.view.findViewById(ViewIds.img1)).setImageUrl(img1);
		
		// The product name is wrapped to the screen width minus the dp136 value.
		int prdnmTvMaxWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp136;
		((TextView)cellTag.view.findViewById(ViewIds.tv_prdnm)).setText(data.optString("prdNm"));
		DisplayUtil.wrapText((TextView) cellTag.view.findViewById(ViewIds.tv_prdnm), prdnmTvMaxWidth);
		DisplayUtil.bindHotelInfo(cellTag.view, data);
		
		final View ll_price = cellTag.view.findViewById(ViewIds.ll_search_product_price_area);
		final TextView tv_none_price = cellTag.view.findViewById(ViewIds.tv_none_price);
		
		String prc = data.optString("finalPrc");
		
		// The price shows only when finalPrc is non-empty and not "0"; a "0" price shows
		// nonePriceTxt instead.
		if(!TextUtils.isEmpty(prc) && !"0".equals(prc)) {
			// 제공하는 가격이 있으면 가격 표시
			tv_none_price.setVisibility(View.GONE);
			ll_price.setVisibility(View.VISIBLE);
			((TextView)cellTag.view.findViewById(ViewIds.finalPrc)).setText(prc);
			
			// The default covers only a missing key; a unitTxt that is present but empty is
			// replaced just below.
			String unitTxt = data.optString("unitTxt", "원");
			
			if(StringUtil.isEmpty(unitTxt)) {
				unitTxt = "원";
			}
			((TextView)cellTag.view.findViewById(ViewIds.won)).setText(unitTxt);
			DisplayUtil.setTextById(data.optString("optPrcText"), cellTag.view, ViewIds.priceWonTilt);

			((TextView)cellTag.view.findViewById(ViewIds.lodgementUnitText)).setText(data.optString("lodgementUnitText"));
		} else {
			// 미제공 텍스트를 표시함.
			ll_price.setVisibility(View.GONE);
			tv_none_price.setVisibility(View.VISIBLE);
			
			tv_none_price.setText(data.optString("nonePriceTxt"));
		}

		DisplayUtil.bindBookingGrade(data, cellTag.view);
		
		// bottomLineYn 값에 따라 밑줄 표시
		if ("Y".equals(data.optString("bottomLineYn"))) {
			// Only "Y" shows the bottom line; any other value, or none, hides it, which clears
			// whatever state a reused row had.
			cellTag.view.findViewById(ViewIds.v_search_product_bottom_line).setVisibility(View.VISIBLE);
		} else {
			cellTag.view.findViewById(ViewIds.v_search_product_bottom_line).setVisibility(View.GONE);
		}
	}
}
