/*
 * Binds a fashion banner deal cell from the "fashionBannerProduct" object in the cell data. The
 * cell has a top banner with an image, title, store and product counts and an optional link,
 * followed by a horizontal strip of up to ten item slots. createListCell only inflates the layout,
 * and all binding happens in updateListCell, which runs bindTopBanner and then bindItems on the
 * same object. Both binders hide the sections whose fields are empty and show the rest.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 패션배너딜
 */
public abstract class FashionBannerProductCell {

	/**
	 * Fixed slots in the strip, in display order. bindItems shows at most this many items (10) and
	 * drops the rest.
	 */
	public static final int[] itemIds = new int[] { 
		ViewIds.item01, ViewIds.item02, ViewIds.item03, ViewIds.item04, ViewIds.item05, 
		ViewIds.item06, ViewIds.item07, ViewIds.item08, ViewIds.item09, ViewIds.item10
	};
	
	public static void bindItems(Context context, final View view, JSONObject fashionBannerProduct) {
		FixedHorizontalScrollView scrollView = (FixedHorizontalScrollView) view.findViewById(ViewIds.scrollView);
		// Resets the strip to its start so a reused view does not keep the previous scroll offset.
		scrollView.scrollTo(0, 0);
		// Every slot is hidden first, so slots past the current item count stay hidden after
		// rebinding a view that previously had more items.
		for (int i=0; i<itemIds.length; i++) {
			View item = view.findViewById(itemIds[i]);
			item.setVisibility(View.GONE);
		}
		JSONArray itemArr = fashionBannerProduct.optJSONArray("items");
		int length = itemArr == null ? 0 : itemArr.length();
		// Missing "items" counts as 0. For example, 12 items give length 10, and 3 items show only
		// slots 0 to 2.
		length = Math.min(itemIds.length, length);
		if (length > 0) {
			// Index of the last shown slot. Only that slot gets its right divider line, in either
			// the product or the more layout.
			int length2 = length-1;
			for (int i=0; i<length; i++) {
				final JSONObject item = itemArr.optJSONObject(i);
				LinearLayout itemLayout = (LinearLayout) view.findViewById(itemIds[i]);
				itemLayout.setVisibility(View.VISIBLE);
				
				View productLayout = itemLayout.findViewById(ViewIds.productLayout);
				View moreLayout = itemLayout.findViewById(ViewIds.moreLayout);
				
				String imgUrl = item.optString("imgUrl");
				// A "more" entry shows the more layout and opens "linkUrl". Any other entry is
				// treated as a product: it shows the product layout and opens "apiUrl".
				if ("more".equals(item.optString("type"))) {
					itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							try {
								ClickTracker.sendClick(v);
								HbComponentManager.getInstance().openUrl(item.optString("linkUrl"));
							} catch (Exception e) {
								AppLog.logException("CellFashionBannerProduct", e);
							}
						}
					});
					View moreRightLine = moreLayout.findViewById(ViewIds.rightLine);
					if (i == length2) {
						moreRightLine.setVisibility(View.VISIBLE);
					} else {
						moreRightLine.setVisibility(View.GONE);
					}
					productLayout.setVisibility(View.GONE);
					moreLayout.setVisibility(View.VISIBLE);
				} else {
					GlideImageView img = (GlideImageView) itemLayout.findViewById(ViewIds.img);
					img.setDefaultImageResId(DrawableIds.thum_default);
					// imgUrl is passed through DataManager.getImageUrl before loading, the same as
					// the banner image.
					img.setImageUrl(DataManager.getInstance().getImageUrl(imgUrl));
					
					TextView tvProductName = (TextView) productLayout.findViewById(ViewIds.tv_title);
					tvProductName.setText(item.optString("prdNm"));
					
					String price = item.optString("selPrc");
					TextView tvPrice = (TextView) itemLayout.findViewById(ViewIds.tv_price);
					TextView tvWon = (TextView) itemLayout.findViewById(ViewIds.tv_won);
					// optString yields "" for a missing key, so a product without "selPrc" hides
					// both price and unit. Otherwise the unit defaults to "원" when "unitTxt" is
					// absent.
					if(!"".equals(price)){
						tvPrice.setText(item.optString("selPrc"));
						tvWon.setText(item.optString("unitTxt", "원"));
						tvPrice.setVisibility(View.VISIBLE);
						tvWon.setVisibility(View.VISIBLE);
					}else {
						tvPrice.setVisibility(View.GONE);
						tvWon.setVisibility(View.GONE);
					}

					DisplayUtil.setTextById(item.optString("optPrcText",""), itemLayout, ViewIds.priceWonTilt);
					
					itemLayout.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View v) {
							try {
								ClickTracker.sendClick(v);
								HbComponentManager.getInstance().openUrl(item.optString("apiUrl"));
							} catch (Exception e) {
								AppLog.logException("CellFashionBannerProduct", e);
							}
						}
					});
					
					View productRightLine = productLayout.findViewById(ViewIds.rightLine);
					if (i == length2) {
						productRightLine.setVisibility(View.VISIBLE);
					} else {
						productRightLine.setVisibility(View.GONE);
					}
					productLayout.setVisibility(View.VISIBLE);
					moreLayout.setVisibility(View.GONE);
				}
			}
		}
	}
	
	public static void bindTopBanner(final View view, JSONObject fashionBannerProduct) {
		TouchEffectFrameLayout topBannerView = (TouchEffectFrameLayout) view.findViewById(ViewIds.topBanner);
		String bnrImgUrl = fashionBannerProduct.optString("bnrImgUrl");
		// Without a banner image the whole banner is hidden, and none of its text, size or click
		// handling is set.
		if ("".equals(bnrImgUrl)) {
			topBannerView.setVisibility(View.GONE);
		} else {
			GlideImageView img = (GlideImageView) topBannerView.findViewById(ViewIds.img);
			img.setImageUrl(DataManager.getInstance().getImageUrl(bnrImgUrl));
			
			View descLayout = topBannerView.findViewById(ViewIds.descLayout);
			String title = fashionBannerProduct.optString("title");
			// An empty title hides the whole description block, including the counts and the extra
			// text.
			if ("".equals(title)) {
				descLayout.setVisibility(View.GONE);
			} else {
				TextView titleText = (TextView) descLayout.findViewById(ViewIds.titleText);
				titleText.setText(fashionBannerProduct.optString("title"));
				
				View subTextLayout = descLayout.findViewById(ViewIds.subTextLayout);
				String storeCnt = fashionBannerProduct.optString("storeCnt");
				String itemCnt = fashionBannerProduct.optString("itemCnt");
				
				// When both counts are empty the count line is hidden. Otherwise each non-empty
				// count gets its label prefix; for example, storeCnt "12" becomes "스토어 12".
				if ("".equals(storeCnt) && "".equals(itemCnt)) {
					subTextLayout.setVisibility(View.GONE);
				} else {
					TextView subText1 = (TextView) descLayout.findViewById(ViewIds.subText1);
					TextView subText2 = (TextView) descLayout.findViewById(ViewIds.subText2);
					View dash = descLayout.findViewById(ViewIds.dash);
					if (!"".equals(storeCnt)) {
						subText1.setText("스토어 " + storeCnt);
					}
					if (!"".equals(itemCnt)) {
						subText2.setText("상품 " + itemCnt);
					}
					// The dash between the two counts shows only when both are present.
					if ("".equals(fashionBannerProduct.optString("storeCnt")) || "".equals(fashionBannerProduct.optString("itemCnt"))) {
						dash.setVisibility(View.GONE);
					} else {
						dash.setVisibility(View.VISIBLE);
					}
					
					subTextLayout.setVisibility(View.VISIBLE);
				}
				
				String extraText = fashionBannerProduct.optString("extraText");
				TextView boxText = (TextView) descLayout.findViewById(ViewIds.boxText);
				if ("".equals(extraText)) {
					boxText.setVisibility(View.GONE);
				} else {
					boxText.setText(extraText);
					boxText.setVisibility(View.VISIBLE);
				}
				
				descLayout.setVisibility(View.VISIBLE);
			}
			
			// The banner height is half of the screen width less 32dp. For example, 1080px wide at
			// density 3 gives (1080 - 96) / 2 = 492px.
			int bannerMargins = (int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, 32, view.getResources().getDisplayMetrics());
			ViewGroup.LayoutParams lp = topBannerView.getLayoutParams();
			lp.height = (ScreenInfo.shared().getWidthPx() - bannerMargins) / 2;
			
			String miniMallUrl = fashionBannerProduct.optString("miniMallUrl");
			// Without a mini mall link the touch feedback is switched off and no click listener is
			// attached.
			if ("".equals(miniMallUrl)) {
				topBannerView.touchEffect.effectOn = false;
			} else {
				topBannerView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							ClickTracker.sendClick(v);
							HbComponentManager.getInstance().openUrl(fashionBannerProduct.optString("miniMallUrl"));
						} catch (Exception e) {
							AppLog.logException("CellFashionBannerProduct", e);
						}
					}
				});
				
				topBannerView.touchEffect.effectOn = true;
			}
			
			topBannerView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Returns the bare inflated layout with no tag or listener; the cell gets its content only
	 * through updateListCell.
	 */
	public static View createListCell(Context context, JSONObject cellData,
			CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_fashion_banner_product, null, false);
	    return view;
	}

	public static void updateListCell(Context context, JSONObject cellData, View view, int position) {
		// The banner is bound first, then the items. Both read this nested object, so it is
		// expected to be present in the cell data.
		JSONObject fashionBannerProduct = cellData.optJSONObject("fashionBannerProduct");
		bindTopBanner(view, fashionBannerProduct);
		bindItems(context, view, fashionBannerProduct);
	}

}
