/*
 * Builds and binds a product grid cell for search results. createListCell inflates the view and
 * stores the context in the static appContext. It also attaches the click, more-button and
 * long-click listeners, sets a CellCreator.CellTag and sizes the image frame. updateListCell then
 * updates that tag's view, data and position in place and binds the images, title, price, delivery
 * text, background, more button and sold-out state. The listeners read the tags at click time, so
 * they act on the most recently bound data. updateListCell reads appContext, so createListCell
 * must have run before it.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.hybrid.util.LayoutUtil;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchLifeProductCell2 {
	/**
	 * Holds the context from the most recent createListCell call; updateListCell uses it to read
	 * the padding dimension.
	 */
	public static Context appContext = null;

    public static void bindPackageImages(Context context, View view, JSONObject data) {
    	boolean isPackage = false;
    	
    	// All four image views start hidden, and exactly one of package_img, img, package_img19 or
    	// img19 is shown again below.
    	view.findViewById(ViewIds.package_img19).setVisibility(View.GONE);
    	view.findViewById(ViewIds.img19).setVisibility(View.GONE);
    	view.findViewById(ViewIds.package_img).setVisibility(View.GONE);
    	view.findViewById(ViewIds.img).setVisibility(View.GONE);

    	// The package layout applies only when lifePlusInfo exists and its packageYn is "Y".
    	if (data.optJSONObject("lifePlusInfo") != null) {
    		JSONObject lifePlusInfo = data.optJSONObject("lifePlusInfo");
    		if ("Y".equals(lifePlusInfo.optString("packageYn"))) {
    			isPackage = true;
    		}
    	}
    	if (isPackage) {
    		float width = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 158.0f, context.getResources().getDisplayMetrics());
    		float height = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 146.0f, context.getResources().getDisplayMetrics());
    		int allWidth = 0 ;
            // The container side is a quarter of the screen width, or half when the flag is off,
            // minus 18 dp.
            if (Mobile11stApplication.debugEnabled) {
                allWidth = (int)(ScreenInfo.shared().getWidthPx() / 4 - LayoutUtil.dpToPx(18.0f, context));
            }else {
                allWidth = (int)(ScreenInfo.shared().getWidthPx() / 2 - LayoutUtil.dpToPx(18.0f, context));
            }
    		
    		view.findViewById(ViewIds.package_img_container).getLayoutParams().width = allWidth;
    		view.findViewById(ViewIds.package_img_container).getLayoutParams().height = allWidth;
    		
    		// The inner image keeps the 146:158 ratio of the container, and the dp conversion
    		// cancels out; for allWidth 500 px the inner side is (int)(500 * 146 / 158) = 462 px.
    		int innerWidth = (int)(allWidth * height / width);
    		view.findViewById(ViewIds.package_img_content).getLayoutParams().width = innerWidth;
    		view.findViewById(ViewIds.package_img_content).getLayoutParams().height = innerWidth;

    		view.findViewById(ViewIds.package_img19).getLayoutParams().width = innerWidth;
    		view.findViewById(ViewIds.package_img19).getLayoutParams().height = innerWidth;
    	}
    	
    	int imgId = isPackage ? ViewIds.package_img : ViewIds.img;
    	int img19Id = isPackage ? ViewIds.package_img19 : ViewIds.img19;

    	// Adult products show only the restricted image slot and load no picture. Other products
    	// get the normal slot, with a default drawable for ads or regular items, and load img1
    	// through DataManager's URL resolution.
    	if("Y".equals(data.optString("adultProduct"))) {
    		view.findViewById(img19Id).setVisibility(View.VISIBLE);
    	} else {
			view.findViewById(imgId).setVisibility(View.VISIBLE);
			if("Y".equals(data.optString("adYN"))) {
				((GlideImageView) view.findViewById(imgId)).setDefaultImageResId(DrawableIds.thum_default_ad);
			} else {
				((GlideImageView) view.findViewById(imgId)).setDefaultImageResId(DrawableIds.thum_default);
			}
			((GlideImageView) view.findViewById(imgId)).setImageUrl(DataManager.getInstance().resolveImageUrl(data.optString("img1")));
    	}
    	
    	// The package container's visibility follows the same flag that chose the image slots
    	// above.
    	if (isPackage) {
    		view.findViewById(ViewIds.package_img_container).setVisibility(View.VISIBLE);
    	} else {
    		view.findViewById(ViewIds.package_img_container).setVisibility(View.GONE);
    	}
    }
	
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_life_product_grid, null, false);
		
		appContext = context;
		
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The CellTag is read at click time, so the click uses the data and position
					// from the latest updateListCell. A negative position is tracked without a
					// position.
					CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
					int position = tag.position;
					if (position >= 0) {
						ClickTracker.trackClickAt(view, position);
					} else {
						ClickTracker.trackClick(view);
					}
	                String prdDtlUrl = tag.data.optString("prdDtlUrl");
	                HbComponentManager.getInstance().openUrl(prdDtlUrl);
	                
	                // Ad click tracking URLs are sent after the product page is opened, using the
	                // tag's current data.
	                AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
				} catch (Exception e) {
					AppLog.logException("CellSearchProduct", e);
				}
			}
		});
		
		// The more button reads its own tag, not the cell's, when clicked.
		view.findViewById(ViewIds.iv_more).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ClickTracker.trackClick(view);
				try {
					CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
					CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), listener);
				} catch (Exception e) {
					AppLog.logException("CellSearchLifeProductGrid", e);
				}
			}
		});			
		// A long press on the cell acts like a tap on the more button, reading that button's tag,
		// and returns true to consume the event.
		view.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				try {
					ClickTracker.trackClick(view.findViewById(ViewIds.iv_more));
					CellCreator.CellTag tag = (CellCreator.CellTag)view.findViewById(ViewIds.iv_more).getTag();
					CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), listener);
				} catch (Exception e) {
					AppLog.logException("CellSearchLifeProductGrid", e);
				}
				return true;
			}
		});
		
		// The tag starts at position 0 with the creation data until updateListCell replaces its
		// view, data and position.
		CellCreator.CellTag tag = new CellCreator.CellTag(view, data , 0, 0, 0, 0, 0);
		view.setTag(tag);
		if (Mobile11stApplication.debugEnabled) {
		    // The image frame height is 165/360 of the screen width, or of half of it when the
		    // flag is set; a 1080 px screen gives 495 px, or 540 * 165 / 360 = 247 px.
		    view.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int)(ScreenInfo.shared().getWidthPx() / 2 * 165.0f / 360.0f) ;
		}else {
		    view.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int)(ScreenInfo.shared().getWidthPx() * 165.0f / 360.0f) ;
		}
		
		return view;
	}

	public static void updateListCell(final Context context, final JSONObject data, View view, final int position) {
		// The tag created in createListCell is changed in place, so the listeners already attached
		// see this binding's data and position.
		CellCreator.CellTag tag = (CellCreator.CellTag)view.getTag();
		tag.view = view;
		tag.data = data;
		tag.position = position;
		
		CellBinder.bindPackageInfo(view,  data);
		bindPackageImages(context, view, data);
		
		CellActions.setDealIcon(view, data.optString("dealPrdYN"));
		((TextView)view.findViewById(ViewIds.title)).setText(data.optString("prdNm"));
		
		int paddingLeftRightForProductGrid = appContext.getResources()
				.getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
		
		// The title wrap width is half of the screen minus three side paddings and three dp6 gaps;
		// with a padding of 30 and a dp6 of 18 that is (1080 - 90 - 54) / 2 = 468 px.
		int width = ScreenInfo.shared().getWidthPx() - (paddingLeftRightForProductGrid * 3) - (Mobile11stApplication.dp6 * 3) ;
		width /= 2;
		
		DisplayUtil.wrapText(((TextView)view.findViewById(ViewIds.title)), width);
		
		((TextView)view.findViewById(ViewIds.price)).setText(data.optString("finalPrc"));
		
		TextView delivery = (TextView)view.findViewById(ViewIds.tv_delivery);
		// The delivery text is cleared first so a reused cell shows no stale text; when several
		// icons are FREE or NOW, the last one's title wins.
		delivery.setText("");		
		JSONArray deliveryIcons = data.optJSONArray("deliveryIcons");
		if (deliveryIcons != null) {
			for(int i=0;i<deliveryIcons.length();i++) {
				JSONObject item = deliveryIcons.optJSONObject(i);
				if ("FREE".equals(item.optString("type")) || "NOW".equals(item.optString("type"))) {
					delivery.setText(item.optString("title"));
				}
			}
		}
		
		CellActions.setProductBackground(view, data.optString("bgColor"));
		
		CellActions.bindSeeMoreButton(view, data.optString("seeMoreUrl"), tag);
        ProductGridCell3.applySoldOutVisibility(view, ViewIds.img_sold_out, data);
		// unitTxt replaces the fixed unit text whenever the key is present, even if its value is
		// empty.
		if (data.has("unitTxt")) {
			((TextView) view.findViewById(ViewIds.won)).setText(data.optString("unitTxt"));
		} else {
			((TextView) view.findViewById(ViewIds.won)).setText("원");
		}
        DisplayUtil.setTextById(data.optString("optPrcText", ""), view, ViewIds.priceWonTilt);
	}	

}
