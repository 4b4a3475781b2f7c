/*
 * Displays a trend banner from the "trendBanner" object: an image, a title, a tag link, and view,
 * review and like counts. createListCell wires the listeners and puts one CellCreator.CellTag on
 * the cell, its image and its clickable layout. When updateListCell swaps that tag's data and
 * position, every listener sees the current banner. The image height measured after loading is
 * cached in the data as "nHeight" and reapplied on later binds.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class TrendBannerCell {

	public static View createListCell(final Context context, JSONObject dataJson, CellCreator.CellClickListener cellClickListener) {
		View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_trend_banner, null, false);
		View layout = cellView.findViewById(ViewIds.layout);
		GlideImageView imgContents = (GlideImageView)cellView.findViewById(ViewIds.iv_trend_banner_img);
		// Until a real image loads, the banner is sized to 80% of the screen width, for example
		// 864px on a 1080px screen.
		imgContents.getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() * 0.8f);
		imgContents.setDefaultImageResId(DrawableIds.thum_default);
		imgContents.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
			
			@Override
			public void onComplete(GlideImageView view, int width, int height) {
				try {
					CellCreator.CellTag cellTag = (CellCreator.CellTag)view.getTag();
					// The height is computed once per data object; later loads of the same banner
					// reuse the cached value.
					if( !cellTag.data.has("nHeight") ) {
						int vw = view.getWidth() > 0 ? view.getWidth() : ScreenInfo.shared().getWidthPx();
						// The height keeps the image's aspect ratio at the view width, so a
						// 750×500 image in a 1080px view gives 1080 × 500 / 750 = 720px. The
						// screen width is used when the view has no width yet.
						int ih = (vw * height) / width;
						cellTag.data.put("nHeight", ih);
						LayoutParams lp = view.getLayoutParams();
						lp.height = ih;
					}
				} catch(Exception e) {
					AppLog.logException("CellTrendBanner", e);
				}
			}
		});
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.sendClickLog(v);
				try {
					JSONObject dataJson = ((CellCreator.CellTag)v.getTag()).data;
					String linkUrl = dataJson.optJSONObject("trendBanner").optString("dispObjLnkUrl");
					HbComponentManager.getInstance().openUrl(linkUrl);
				} catch(Exception e) {
					AppLog.logException("CellTrendBanner", e);
				}
			}
		});
		// The same tag object goes on all three views, which lets the listeners above read data
		// that updateListCell later replaces.
		cellView.setTag(new CellCreator.CellTag(cellView, dataJson, 0, 0, 0, 0, 0));
		imgContents.setTag(cellView.getTag());
		layout.setTag(cellView.getTag());		
		
		return cellView;
	}


	public static void updateListCell(final Context context, JSONObject dataJson, View cellView, int position) {
		CellCreator.CellTag cellTag = (CellCreator.CellTag) cellView.getTag();
		cellTag.data = dataJson;
		cellTag.position = position;
		
		final JSONObject trendBanner = dataJson.optJSONObject("trendBanner");
		TextView tv_trend_banner_title = (TextView)cellView.findViewById(ViewIds.tv_trend_banner_title);
		tv_trend_banner_title.setText(trendBanner.optString("dispObjNm"));

		TouchEffectTextView tv_trend_banner_tag = (TouchEffectTextView)cellView.findViewById(ViewIds.tv_trend_banner_tag);
		tv_trend_banner_tag.setText(trendBanner.optString("tagNm"));
		// This listener is replaced on each bind and captures this bind's trendBanner, so a
		// recycled cell opens the current tag link.
		tv_trend_banner_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.sendClickLog(v);
				String tagLink = trendBanner.optString("tagLink");
				if(tagLink != null) 
					HbComponentManager.getInstance().openUrl(tagLink);
			}
		});

		TextView tv_trend_banner_view_count = (TextView)cellView.findViewById(ViewIds.tv_trend_banner_view_count);
		String viewCount = trendBanner.optString("clickCnt");
		// optString returns an empty string for an absent count, and that case is shown as "0".
		if(viewCount == null || viewCount.length() < 1) viewCount = "0";
		String viewCntLabel = tv_trend_banner_view_count.getContext().getString(StringResources2.talk_view_count_text);
		String viewCntTxt = viewCntLabel + " : " + viewCount;
		
		SpannableString viewCntSs = new SpannableString(viewCntTxt);
		// Only the count after the label is bold: for a count of 12 the span covers the last two
		// characters. The flag 33 is the exclusive-exclusive span mode.
		viewCntSs.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), viewCntTxt.length() - viewCount.length(), viewCntTxt.length(), 33);
		tv_trend_banner_view_count.setText(viewCntSs);
		
		// A zero view count uses INVISIBLE, so the layout around it keeps its place.
		if("0".equals(viewCount)) tv_trend_banner_view_count.setVisibility(View.INVISIBLE);
		else tv_trend_banner_view_count.setVisibility(View.VISIBLE);
		
		TextView tv_trend_banner_review_count = (TextView)cellView.findViewById(ViewIds.tv_trend_banner_review_count);
		String reviewCount = trendBanner.optString("brdCnt");
		if(reviewCount == null || reviewCount.length() < 1) reviewCount = "0";
		tv_trend_banner_review_count.setText(reviewCount);
		
		TextView tv_trend_banner_like_count = (TextView)cellView.findViewById(ViewIds.tv_trend_banner_like_count);
		String likeCount = trendBanner.optString("likeCnt");
		if(likeCount == null || likeCount.length() < 1) likeCount = "0";
		tv_trend_banner_like_count.setText(likeCount);
		
		LinearLayout countboxLayout = (LinearLayout)cellView.findViewById(ViewIds.tv_trend_banner_countbox_layout);
		// The count box is hidden only when both the review count and the like count are zero.
		if("0".equals(reviewCount) && "0".equals(likeCount)) countboxLayout.setVisibility(View.INVISIBLE);
		else countboxLayout.setVisibility(View.VISIBLE);
		
		GlideImageView imgContents = (GlideImageView)cellView.findViewById(ViewIds.iv_trend_banner_img);
		imgContents.setImageUrl(trendBanner.optString("lnkBnnrImgUrl"));
		// Without a cached "nHeight", the image keeps its current height: the 80% default or
		// whatever an earlier bind set.
		if(dataJson.has("nHeight")) {
			int nh = dataJson.optInt("nHeight");
			LayoutParams lp = imgContents.getLayoutParams();
			lp.height = nh;
		}
	}

}
