/*
 * Renders a review contents banner with an optional background color and image that opens a link
 * when tapped. The click listener is set once at creation and reads the link from the banner
 * view's tag. bindBannerView refreshes that tag with the current component JSON, so the same
 * listener follows whatever data the cell was last bound to.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellReviewContentsBanner {

    public static View createBannerView(Context context, JSONObject module, Object component, CellClickListener listener) {

		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_contents_banner, null, false);

		View contentsBannerView = cell.findViewById(ViewIds.reviewContentsBanner);
		contentsBannerView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					// The tag here is the component JSON set in bind, not the CellTag. A tap
					// before any bind finds a null tag, and the cast exception is caught and
					// logged.
					String link = ((JSONObject)v.getTag()).optString("bannerLink");
					
					if(StringUtil.isNotEmpty(link)){
						HbComponentManager.getInstance().openUrl(link);
					}
				} catch (Exception e) {
					AppLog.logException("ProductCellReviewContentsBanner", e);
				}
			}
		});

		// The CellTag starts with module as its data; bind replaces it with the component.
		CellTag tag = new CellTag(cell, module, -1, -1, -1, -1, -1);
		cell.setTag(tag);
		return cell;
	}
	
	public static void bindBannerView(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
		CellTag tag = (CellTag)cell.getTag();
		tag.data = (JSONObject)component;
		tag.position = pos;

		try {
			String bgColor = tag.data.optString("bgColor");

			// Only colors starting with '#' are applied. Color.parseColor throws on a malformed
			// value such as "#12", which is caught here. The second try block still runs, so the
			// tag and image are set anyway.
			if (StringUtil.isNotEmpty(bgColor) && bgColor.startsWith("#")) {
				View contentsBannerView = cell.findViewById(ViewIds.reviewContentsBanner);
				contentsBannerView.setBackgroundColor(Color.parseColor(bgColor));
			}

		} catch (Exception e) {
			AppLog.logException("ProductCellReviewContentsBanner", e);
		}
		
		try {
			// The tag is set before the image load, so clicks see the current data even if the
			// image step fails.
			cell.findViewById(ViewIds.reviewContentsBanner).setTag(tag.data);
			
			String url = tag.data.optString("bannerImgUrl");
			
			// With an empty bannerImgUrl the image view is left as it is.
			if(StringUtil.isNotEmpty(url)){
				GlideImageView bannerImg = (GlideImageView)cell.findViewById(ViewIds.imgReviewContentsBanner);
				bannerImg.setDefaultImageResId(DrawableIds.thum_default);
				bannerImg.setImageUrl(url);
			}
		} catch (Exception e) {
			AppLog.logException("ProductCellReviewContentsBanner", e);
		}
	}
}
