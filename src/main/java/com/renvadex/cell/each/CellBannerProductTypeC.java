/*
 * Binds a banner cell: a colored header with a scaled title image, a title and an optional landing
 * link, followed by up to two product slots. createListCell only inflates the layout.
 * updateListCell must then be given data holding a bannerProductTypeC object; it reads the header
 * from it and passes the same object to bindItems. bindItems shows one slot per entry in its items
 * array and sets the image, title, price and click handling for each.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellBannerProductTypeC {
	/**
	 * View ids of the product slots, in display order; the array length caps how many items can
	 * appear.
	 */
	public static final int[] itemIds = new int[]{
		ViewIds.item01,
		ViewIds.item02
	};
	public static void bindItems(final Context context, final View cell, JSONObject data) {
		// Every slot is hidden first, so a slot filled by an earlier bind with more items does not
		// stay on screen.
		for(int n=0; n<itemIds.length; n++) {
			cell.findViewById(itemIds[n]).setVisibility(View.GONE);
		}

		JSONArray items = data.optJSONArray("items");
		// The shown count is the smaller of the slot count and the item count. Five items show
		// two, and a missing array shows none.
		int nTotalItems = items == null ? 0 : Math.min(itemIds.length, items.length());
		if(nTotalItems > 0) {
			for(int n=0; n<nTotalItems; n++) {
				final JSONObject item = items.optJSONObject(n);
				LinearLayout layoutItems = (LinearLayout) cell.findViewById(itemIds[n]);
				// Copied into a final local so the click listener reports this slot's position.
				final int index = n;
				layoutItems.setVisibility(View.VISIBLE);

				final View productLayout = layoutItems.findViewById(ViewIds.productLayout);
				String imgUrl = item.optString("imgUrl");
				// The square image side is half the screen width after 40dp of margins. A 1080px
				// screen at density 3 gives (1080 - 120) / 2 = 480px, and the debugEnabled flag
				// halves that to 240px.
				int ivWidth = (int)((ScreenInfo.shared().getWidthPx() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, context.getResources().getDisplayMetrics())) / 2);
				if(Mobile11stApplication.debugEnabled) ivWidth /= 2;

				layoutItems.findViewById(ViewIds.imgFrame).getLayoutParams().width = ivWidth;
				layoutItems.findViewById(ViewIds.imgFrame).getLayoutParams().height = ivWidth;

				GlideImageView imgView = layoutItems.findViewById(ViewIds.img);
				imgView.setDefaultImageResId(DrawableIds.thum_default);
				imgView.setImageUrl(DataManager.getInstance().resolveUrl(imgUrl));

				TextView textTitle = productLayout.findViewById(ViewIds.tv_title);
				// extraText takes precedence over prdNm for the title; the price below uses the
				// same fallback pattern, finalDscPrc then selPrc.
				String title = item.optString("extraText", "");
				if(StringUtil.isEmpty(title)) {
					title = item.optString("prdNm", "");
				}
				textTitle.setText(title);
				DisplayUtil.wrapText(textTitle, ivWidth);

				String finalDscPrc = item.optString("finalDscPrc", "");
				if(StringUtil.isEmpty(finalDscPrc)) {
					finalDscPrc = item.optString("selPrc", "");
				}
				String finalDscPrcText;
				// A value that already contains a comma, or is not numeric, is shown unchanged;
				// only a plain number such as 12000 goes through
				// CellCreator.addThousandsSeparators.
				if(finalDscPrc.contains(",") || !NumberFormatUtil.isNumeric(finalDscPrc)) {
					finalDscPrcText = finalDscPrc;
				} else {
					finalDscPrcText = CellCreator.addThousandsSeparators(finalDscPrc);
				}
				String unit = item.optString("unitTxt");
				TextView tvPrice = layoutItems.findViewById(ViewIds.tv_price);
				TextView tvWon = layoutItems.findViewById(ViewIds.tv_won);
				// tv_won keeps its layout text unless unitTxt is given; price and unit are shown
				// or hidden together.
				if(StringUtil.isNotEmpty(unit)) tvWon.setText(unit);
				if(StringUtil.isNotEmpty(finalDscPrcText)) {
					tvPrice.setText(finalDscPrcText);
					tvPrice.setVisibility(View.VISIBLE);
					tvWon.setVisibility(View.VISIBLE);
				} else {
					tvPrice.setVisibility(View.GONE);
					tvWon.setVisibility(View.GONE);
				}

				String optPrcText = item.optString("optPrcText", "");
				DisplayUtil.setTextById(optPrcText, layoutItems, ViewIds.priceWonTilt);

				layoutItems.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Errors from tracking or opening the link are logged, so a bad linkUrl
						// does not escape the click handler.
						try {
							ClickTracker.trackItemClick(v, index);
							HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
						} catch(Exception e) {
							AppLog.logException("CellBannerProductTypeC", e);
						}
					}
				});

				productLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener clickListener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View cell = inflater.inflate(LayoutIds.cell_banner_product_type_c, null, false);
		return cell;
	}

	public static void updateListCell(final Context context, JSONObject data, View cell, int cellPosition) {
		final JSONObject bannerProductTypeC = data.optJSONObject("bannerProductTypeC");
		// An empty bgColor falls back to a fixed header color.
		String bgColor = bannerProductTypeC.optString("bgColor");
		View banner_product_layout = cell.findViewById(ViewIds.banner_product_layout);
		if(StringUtil.isNotEmpty(bgColor)) {
			banner_product_layout.setBackgroundColor(Color.parseColor(bgColor));
		} else {
			banner_product_layout.setBackgroundColor(Color.parseColor("#f0b959"));
		}

		final GlideImageView titleBanner = cell.findViewById(ViewIds.title_banner);
		titleBanner.setImageUrl(bannerProductTypeC.optString("lnkBnnrImgUrl"));

		// The title image defaults to 300dp by 60dp. When half the screen width reaches 300dp, it
		// widens to the screen width minus 160dp and keeps the 5:1 ratio. At density 3, a 2000px
		// screen gives 1000 >= 900, so the width is 2000 - 480 = 1520 and the height is 1520 * 180
		// / 900 = 304. A 1080px screen keeps 900 by 180.
		float defWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, cell.getResources().getDisplayMetrics());
		float widthMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, cell.getResources().getDisplayMetrics());
		float defHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, cell.getResources().getDisplayMetrics());

		int ivHeight = (int) defHeight;
		int ivWidth = (int) defWidth;

		if(ScreenInfo.shared().getWidthPx() / 2 >= defWidth) {
			ivWidth = (int) (ScreenInfo.shared().getWidthPx() - widthMargin);
			ivHeight = (int) ((ivWidth * defHeight) / defWidth);
		}

		titleBanner.getLayoutParams().width = ivWidth;
		titleBanner.getLayoutParams().height = ivHeight;

		// The title area is clickable, with the landing image shown, only when linkUrl is
		// non-empty. The else branch clears the listener, so a view bound earlier does not keep an
		// old link.
		if(StringUtil.isNotEmpty(bannerProductTypeC.optString("linkUrl"))) {
			cell.findViewById(ViewIds.banner_product_title_area).setClickable(true);
			cell.findViewById(ViewIds.img_title_landing).setVisibility(View.VISIBLE);
			cell.findViewById(ViewIds.banner_product_title_area).setOnClickListener(new View.OnClickListener() {
				@Override public void onClick(View view) {
					ClickTracker.trackClick(view);
					try {
						String linkUrl = bannerProductTypeC.optString("linkUrl", "");
						if(!"".equals(linkUrl)) HbComponentManager.getInstance().openUrl(linkUrl);
					} catch (Exception e) {
						AppLog.logException("CellBannerProductTypeC", e);
					}
				}
			});
		} else {
			cell.findViewById(ViewIds.banner_product_title_area).setClickable(false);
			cell.findViewById(ViewIds.banner_product_title_area).setOnClickListener(null);
			cell.findViewById(ViewIds.img_title_landing).setVisibility(View.GONE);
		}

		String title = bannerProductTypeC.optString("title");
		((TextView) cell.findViewById(ViewIds.banner_product_title)).setText(title);
		cell.findViewById(ViewIds.banner_product_title_area).setContentDescription(title);
		// The slots are bound last from the same bannerProductTypeC object, whose items array
		// drives them.
		bindItems(context, cell, bannerProductTypeC);
	}
}
