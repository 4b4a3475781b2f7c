/*
 * Binds a search-result product banner together with a see-more layer. createListCell inflates the
 * view, attaches the click, see-more and long-press handlers and a CellTag, and sizes the image
 * frame once. updateListCell then rewrites that tag's view and data so the handlers act on the
 * current row, and fills in each field, mostly through CellActions, CellBinder and DiscountUtil.
 * applyLifePlusLayout chooses between a plain image and a square package frame, and between the
 * normal and the adult image slot.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class LifeProductBannerCell {
	
	public static String cellName = "CellSearchLifeProductBanner";
	public static Context context;
	
	public static String getCellName() {
		return cellName;
	}


	/**
	 * Star view ids, handed to CellActions.updateStars in this order.
	 */
	public static int[] starIds = new int[]{R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
	
	public static void applyLifePlusLayout(Context context, View view, JSONObject data) {
		
		// All four image slots are hidden first, so that exactly one is shown below for the chosen
		// layout and adult flag.
		view.findViewById(R.id.package_img19).setVisibility(View.GONE);
		view.findViewById(R.id.img19).setVisibility(View.GONE);
		view.findViewById(R.id.package_img).setVisibility(View.GONE);
		view.findViewById(R.id.img).setVisibility(View.GONE);
		
		// The package layout applies only when lifePlusInfo exists and its packageYn is "Y"; a
		// missing object counts as no.
		boolean packageYn = data.optJSONObject("lifePlusInfo") != null && "Y".equals(data.optJSONObject("lifePlusInfo").optString("packageYn"));

		if (packageYn) {
			float targetWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 328, context.getResources().getDisplayMetrics());
			float targetHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, context.getResources().getDisplayMetrics());

			// The container side is the screen width (halved when debugEnabled) less 28dp, kept
			// square. At 1080px and density 3 without debug, this is 1080 - 84 = 996px.
			int width = (int) ((ScreenInfo.shared().getWidthPx() / (Mobile11stApplication.debugEnabled ? 2 : 1)) - LayoutUtil.dpToPx(28, context));
			int height = width;

			view.findViewById(R.id.package_img_container).getLayoutParams().width = width;
			view.findViewById(R.id.package_img_container).getLayoutParams().height = height;

			// The inner image is scaled by 300/328 of the container side: 996 * 300 / 328 gives
			// 910px after truncation.
			width = (int) (width * targetHeight / targetWidth);
			height = width;

			view.findViewById(R.id.package_img_content).getLayoutParams().width = width;
			view.findViewById(R.id.package_img_content).getLayoutParams().height = height;

			view.findViewById(R.id.package_img19).getLayoutParams().width = width;
			view.findViewById(R.id.package_img19).getLayoutParams().height = height;
		}
		
		int productImgId;
		if (packageYn) productImgId = R.id.package_img;
		else productImgId = R.id.img;
		
		int adultProductImgId;
		if (packageYn) adultProductImgId = R.id.package_img19;
		else adultProductImgId = R.id.img19;
		
		if("Y".equals(data.optString("adultProduct"))) {
			//성인상품
			view.findViewById(adultProductImgId).setVisibility(View.VISIBLE);
		} else {
			//일반상품
			view.findViewById(productImgId).setVisibility(View.VISIBLE);
			// Ad products get a different default image from other products.
			if( "Y".equals(data.optString("adYN") )) {
				((GlideImageView)view.findViewById(productImgId)).setDefaultImageResId(R.drawable.thum_default_ad);
			} else {
				((GlideImageView)view.findViewById(productImgId)).setDefaultImageResId(R.drawable.thum_default);
			}
			((GlideImageView)view.findViewById(productImgId)).setImageUrl(DataManager.getInstance().getImageUrl(data.optString("img1")));
		}
		
		if (packageYn) {
			view.findViewById(R.id.package_img_container).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.package_img_container).setVisibility(View.GONE);
		}
		
	}
	
	/**
	 * Also stores the application context in the static field.
	 */
	public static View createListCell(Context context, final JSONObject data, final CellCreator.CellClickListener callback) {
		
		View view = LayoutInflater.from(context).inflate(R.layout.cell_search_life_product_banner, null, false);

		LifeProductBannerCell.context = context.getApplicationContext();
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					final CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
					
					int sectionIndex = tag.sectionIndex;
					// A negative section index falls back to a plain click log without an index.
					if(sectionIndex >= 0) {
						ClickTracker.sendClickWithIndex(v, sectionIndex);
					} else {
						ClickTracker.sendClick(v);
					}
					String prdDtlUrl = tag.data.optString("prdDtlUrl");
					HbComponentManager.getInstance().openUrl(prdDtlUrl);

					// Ad click tracking URLs are sent after the detail URL is opened.
					AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
				} catch(Exception e) {
					AppLog.logException(getCellName(), e);
				}
			}
		});
		
		view.findViewById(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.sendClick(v);
				try {
					CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
					String allViewUrl = cellTag.data.optString("seeMoreUrl");
					CellActions.loadMoreLayer(cellTag, allViewUrl, callback);
				} catch(Exception e) {
					AppLog.logException(getCellName(), e);
				}
			}
		});
		// A long press on the whole cell runs the same see-more action as tapping iv_more, using
		// the tag that iv_more holds.
		view.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				try {
					ClickTracker.sendClick(view.findViewById(R.id.iv_more));
					CellCreator.CellTag cellTag = (CellCreator.CellTag)view.findViewById(R.id.iv_more).getTag();
					String allViewUrl = cellTag.data.optString("seeMoreUrl");
					CellActions.loadMoreLayer(cellTag, allViewUrl, callback);         
				} catch(Exception e) {
					AppLog.logException(getCellName(), e);
				}
				// Returning true consumes the long press, so no regular click follows it.
				return true;
			}
			
		});
		
		// updateListCell later overwrites the view and data fields of this same tag object.
		view.setTag(new CellCreator.CellTag(view, data, 0, 0, 0, 0, 0));
		
		if (Mobile11stApplication.debugEnabled) {
			// The frame height is 336/360 of the available width: 540 * 336 / 360 = 504px for half
			// of a 1080px screen in debug, or 1008px for the full width otherwise.
			view.findViewById(R.id.imgFrame).getLayoutParams().height = (int)(((ScreenInfo.shared().getWidthPx() / 2) * 336.0f) / 360.0f);
			view.findViewById(R.id.descriptionLayout).setMinimumHeight(Mobile11stApplication.dp1 * 130);
		} else {
			view.findViewById(R.id.imgFrame).getLayoutParams().height = (int)((ScreenInfo.shared().getWidthPx() * 336.0f) / 360.0f);
		}
		return view;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {

		// The view must already hold a CellTag from createListCell. Updating it in place lets the
		// listeners, which read the tag at click time, act on the newly bound product.
		CellCreator.CellTag cellTag = (CellCreator.CellTag)view.getTag();
		cellTag.view = view;
		cellTag.data = data;

		CellBinder.bindPackageInfo(view, data);
		applyLifePlusLayout(context, view, data);
		
		CellActions.setDealIcon(view, data.optString("dealPrdYN"));
		((TextView)view.findViewById(R.id.title)).setText(data.optString("prdNm"));
		// Title width is the screen minus the side padding twice and 10dp twice. The padding is
		// read through the context passed in.
		final int MARGIN_PX = context.getResources().getDimensionPixelSize(R.dimen.cell_search_padding_left_right);
		// Example: a 1080px screen, 48px padding and a dp10 of 30 give 1080 - 96 - 60 = 924px.
		int titleMaxWidth = (ScreenInfo.shared().getWidthPx() - MARGIN_PX * 2) - Mobile11stApplication.dp10 * 2;
		DisplayUtil.wrapText((TextView)view.findViewById(R.id.title), titleMaxWidth);
		
		CellActions.setBrandName(view, data.optString("brandName"));

		((TextView)view.findViewById(R.id.price)).setText(data.optString("finalPrc"));
		// unitTxt falls back to "원" when missing, and the same unit is passed on for the original
		// price.
		final String unitText = data.optString("unitTxt", "원");
		((TextView)view.findViewById(R.id.won)).setText(unitText);
		DisplayUtil.setTextById(data.optString("optPrcText"), view, R.id.priceWonTilt);
		
		// A non-empty selPrc means an original price exists, so the price gets a spoken label;
		// otherwise any earlier label is cleared on the reused view.
		if(!"".equals(data.optString("selPrc", ""))) {
			view.findViewById(R.id.price).setContentDescription("할인가 " + data.optString("finalPrc"));
		} else {
			view.findViewById(R.id.price).setContentDescription(null);
		}
		
		CellActions.updateStars(view, data.optInt("buySatisfyGrd", 0), starIds);
		CellActions.setReviewCount(view, data.optString("reviewCount"));
		CellActions.setOriginalPrice(view, data.optString("selPrc"), unitText);
		
		// Tag icons and additional sale prices are alternatives: salePrices is bound only when
		// icons is absent.
		if (data.optJSONArray("icons") != null) {
			CellActions.bindTagIcons(context, view, data.optJSONArray("icons"));
		} else {
			CellActions.bindAdditionalPrice(view, data.optJSONArray("salePrices"));
		}
		
		CellActions.bindDeliveryIcons(view, data.optJSONArray("deliveryIcons"));
		DiscountUtil.bindDiscount(view, data.optString("discountText", ""), data.optString("discountRate", ""));
		
		CellActions.setProductBackground(view, data.optString("bgColor"));
		CellActions.setDividerVisible(view, data.optString("adYN"));
		CellActions.bindSeeMoreButton(view, data.optString("seeMoreUrl"), cellTag);

		ProductGridCell3.applySoldOutVisibility(view, R.id.img_sold_out, data);
		// The won label is set again at the end: a present unitTxt key is used as it stands,
		// otherwise "원".
		if(data.has("unitTxt")) {
			((TextView)view.findViewById(R.id.won)).setText(data.optString("unitTxt"));
		} else {
			((TextView)view.findViewById(R.id.won)).setText("원");
		}
	}

}
