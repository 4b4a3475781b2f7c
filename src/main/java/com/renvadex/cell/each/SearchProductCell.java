/*
 * Builds and binds one product cell in a search-result grid: image, badges, title, price, an
 * optional search-info or price-comparison banner, background colour and a like button.
 * createListCell inflates the layout, attaches the click listeners, puts a CellCreator.CellTag on
 * the root and sizes the image frame. updateListCell must then run, because it fills that tag's
 * view, data and position and sets the child tags the listeners read. cellWidth is static, shared
 * by every cell, and computed only on the first createListCell call. Like toggles go through
 * SearchProductCellHelper, while clicks open URLs through HbComponentManager and send tracking
 * through AccessLogger and ClickTracker.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.DimenResources;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchProductCell {
	/**
	 * Image-frame height in pixels, shared by all cells; 0 means not yet computed. Once set it
	 * never changes, so a later change in screen width is not reflected.
	 */
	public static int cellWidth;
	
	/**
	 * Shows at most one extra line under the product, and addDisplayContainer is visible only when
	 * one is shown. imgPrdSchInfo takes precedence, and priceComparison is considered only when
	 * the imgPrdSchInfo key is absent. Both lines start hidden so recycled views are reset.
	 */
	public static void bindSearchInfoBanner(final Context context, View view, JSONObject item) {
		View imgPrdSchInfoText = view.findViewById(ViewIds.imgPrdSchInfoTextWrap);
		TextView imgPrdSchInfoTextView = (TextView) view.findViewById(ViewIds.imgPrdSchInfoText);
		imgPrdSchInfoText.setVisibility(View.GONE);

		View priceTemperatureLayer = view.findViewById(ViewIds.priceComparisonLayer);
		priceTemperatureLayer.setVisibility(View.GONE);

		// If this key exists but its text or url is empty, control falls through to the final line
		// that hides the container, and priceComparison is not tried even when present.
		if (item.has("imgPrdSchInfo")) {
			JSONObject infoObj = item.optJSONObject("imgPrdSchInfo");
			if (infoObj != null) {
				String prdSchCategoryName = infoObj.optString("text", "");
				String prdSchCategoryUrl = infoObj.optString("url", "");

				if (!"".equals(prdSchCategoryName) && !"".equals(prdSchCategoryUrl)) {
					imgPrdSchInfoTextView.setText(prdSchCategoryName);
					// The whole item is stored as the tag so the banner's click listener can read
					// imgPrdSchInfo's url and clickTrcUrl.
					imgPrdSchInfoText.setTag(item);

					// Version 3 (missing defaults to 1) gets bold purple text with the stylefinder
					// icon on the left and dp3 padding. Any other version gets normal grey text
					// with the stylesearch icon on the right. Both branches set every style
					// property, so a recycled view never keeps the other style.
					if(item.optInt("version",1) == 3){
						imgPrdSchInfoTextView.setTypeface(Typeface.DEFAULT_BOLD);
						imgPrdSchInfoTextView.setCompoundDrawablePadding(Mobile11stApplication.dp3);
						imgPrdSchInfoTextView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.ic_stylefinder_16_p), null, null, null);
						imgPrdSchInfoTextView.setTextColor(Color.parseColor("#9393ef"));
					}else{
						imgPrdSchInfoTextView.setTypeface(Typeface.DEFAULT);
						imgPrdSchInfoTextView.setCompoundDrawablePadding(0);
						imgPrdSchInfoTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.stylesearch), null);
						imgPrdSchInfoTextView.setTextColor(Color.parseColor("#666666"));
					}

					imgPrdSchInfoText.setVisibility(View.VISIBLE);
					view.findViewById(ViewIds.addDisplayContainer).setVisibility(View.VISIBLE);
					return;
				}
			}

		} else if (item.has("priceComparison")) {
			JSONObject priceTemperatureObj = item.optJSONObject("priceComparison");

			TextView textView = (TextView) view.findViewById(ViewIds.countText);

			// If the layout has no countText view, nothing is shown and the container is hidden
			// below.
			if (textView != null) {
				String countText = priceTemperatureObj.optString("countText", "");
				String recommendUrl = priceTemperatureObj.optString("url", "");

				if (!"".equals(countText) && !"".equals(recommendUrl)) {
					textView.setText(countText);

					// The item is stored as the tag so the layer's click listener can read
					// priceComparison's url and clickTrcUrl.
					priceTemperatureLayer.setTag(item);
					priceTemperatureLayer.setVisibility(View.VISIBLE);
					view.findViewById(ViewIds.addDisplayContainer).setVisibility(View.VISIBLE);
					return;
				}
			}
		}
		view.findViewById(ViewIds.addDisplayContainer).setVisibility(View.GONE);
	}

	/**
	 * An empty value leaves the background unchanged. A string Color.parseColor cannot parse
	 * throws IllegalArgumentException, which is logged, and the background stays as it was.
	 */
	public static void applyBackgroundColor(View view, String backgroundColorValue) {
		if (StringUtil.isNotEmpty(backgroundColorValue)) {
			try {
				view.setBackgroundColor(Color.parseColor(backgroundColorValue));
			} catch (Exception e) {
				AppLog.logThrowable(e);
			}
		}
	}

    public static View createListCell(final Context context, JSONObject section, CellCreator.CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_grid_simple, null, false);

        // Reads the CellTag placed on the root below and refreshed by updateListCell. A
        // non-negative extraIndex is logged with the click; otherwise a plain click is logged. The
        // detail page is opened with openUrl, not openAppLink.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    if(tag.extraIndex >= 0){
                    	ClickTracker.logClickAt(v,tag.extraIndex);
					}else {
						ClickTracker.logClick(v);
					}
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellSearchProduct", e);
                }
            }
        });

        // The ad icon's tag is read as the product JSON and passed to CellPopupDialogAd.
        view.findViewById(ViewIds.ad_icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.logClick(v);
                    JSONObject item = (JSONObject) v.getTag();
                    new CellPopupDialogAd(item);
                } catch (Exception e) {
                    AppLog.logException("CellSearchProductGridSimple", e);
                }
            }
        });

        // The layer's selected flag decides the direction. Unselected calls addLikeUrl with "Y"
        // and then marks the layer selected; selected calls removeLikeUrl with "N" and then clears
        // it. The flag flips as soon as requestLikeToggle returns. The tag is set by
        // updateListCell only when likeBtn is present, which is why null is checked.
        view.findViewById(ViewIds.likeLayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    if (tag != null && tag.data != null && tag.data.has("likeBtn")) {
                        JSONObject likeBtnObj = tag.data.optJSONObject("likeBtn");
                        if (!v.isSelected()) {
                            SearchProductCellHelper.requestLikeToggle(tag, likeBtnObj.optString("addLikeUrl"), "Y");
                            v.setSelected(true);
                            ClickTracker.logNamedClick("search_add_like", v);
                        } else {
                            SearchProductCellHelper.requestLikeToggle(tag, likeBtnObj.optString("removeLikeUrl"), "N");
                            v.setSelected(false);
                            ClickTracker.logNamedClick("search_remover_like", v);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchProductGridSimple", e);
                }
            }
        });

        // Opens the banner URL only when it is non-empty, then logs its clickTrcUrl. A null
        // imgPrdSchInfo object ends the click quietly.
        view.findViewById(ViewIds.imgPrdSchInfoTextWrap).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.logClick(v);
                    JSONObject product = (JSONObject) v.getTag();
                    if (product.has("imgPrdSchInfo")) {
                        JSONObject imgPrdSchInfoObj = product.optJSONObject("imgPrdSchInfo");
                        if(imgPrdSchInfoObj == null) return;
                        String url = imgPrdSchInfoObj.optString("url", "");
                        if(!"".equals(url)) {
                            HbComponentManager.getInstance().openAppLink(url);
                            AccessLogger.getInstance().logUrl(context, imgPrdSchInfoObj.optString("clickTrcUrl"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchProductGridSimple", e);
                }
            }
        });

        // Same flow as the search-info banner, using the priceComparison url and clickTrcUrl.
        view.findViewById(ViewIds.priceComparisonLayer).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.logClick(v);
                    JSONObject product = (JSONObject) v.getTag();
                    if (product.has("priceComparison")) {
                        JSONObject priceTemperatureObj = product.optJSONObject("priceComparison");
                        String url = priceTemperatureObj.optString("url", "");
                        if(!"".equals(url)) {
                            HbComponentManager.getInstance().openAppLink(url);
                            AccessLogger.getInstance().logUrl(context, priceTemperatureObj.optString("clickTrcUrl"));
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchProductGridSimple", e);
                }
            }
        });
        
        // Column width is computed once and used as the image frame height
        if(cellWidth == 0) {
        	// Debug builds lay out four columns with five dp8 gaps; other builds use two columns
        	// with three gaps. Example: a width of 1080 and a dp8 of 24 gives (1080 - 72) / 2 =
        	// 504.
        	if(Mobile11stApplication.debugEnabled) {
            	cellWidth = (ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp8 * 5)) / 4;        			
        	}else {
            	cellWidth = (ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp8 * 3)) / 2;        			
        	}
        }

        // A placeholder tag whose view, data and position are replaced in place by updateListCell,
        // so the listeners above always see the current product.
        CellCreator.CellTag tag = new CellCreator.CellTag(view, section, 0, 0, 0, 0, 0);
        view.setTag(tag);

        // The image frame's height is set to the shared column width.
        ViewGroup.LayoutParams imgFrameParam = view.findViewById(ViewIds.imgFrame).getLayoutParams();
        imgFrameParam.height = cellWidth;
        
        return view;
    }

    /**
     * The view must come from createListCell, because its tag is cast to CellCreator.CellTag. The
     * tag is updated in place rather than replaced.
     */
    public static void updateListCell(final Context context, JSONObject section, View view, int index) {
        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.view = view;
        tag.data = section;
        tag.position = index;

        if ("Y".equals(section.optString("adultProduct"))) {
            view.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.img19).setVisibility(View.GONE);
            // Swaps the 450x450 size token for 300x300 and loads the path as it is, without
            // resolving it through DataManager.
            String imagePath = section.optString("img1").replace("450x450", "300x300");
            ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(com.renvadex.DrawableIds.thum_default);
            ((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(imagePath);
        }

        SearchProductCellHelper.bindBadges(view, section);

        TextView title = (TextView) view.findViewById(ViewIds.title);
        title.setText(section.optString("prdNm"));
        int padding = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_top);
        // Title width is the screen width minus three paddings and four dp8, halved. Example: a
        // width of 1080, padding 30 and dp8 24 gives (1080 - 90 - 96) / 2 = 447.
        int w = ScreenInfo.shared().getWidthPx() - (padding * 3) - (Mobile11stApplication.dp8 * 4);
        w = w / 2;
        DisplayUtil.wrapText(title, w);
        // Price
        ((TextView) view.findViewById(ViewIds.price)).setText(section.optString("finalPrc"));
        ProductGridCell3.applySoldOutVisibility(view, ViewIds.img_sold_out, section);

        // Falls back to "원" only when the unitTxt key is absent.
        if (section.has("unitTxt")) ((TextView) view.findViewById(ViewIds.won)).setText(section.optString("unitTxt"));
        else ((TextView) view.findViewById(ViewIds.won)).setText("원");

        DisplayUtil.setTextById(section.optString("optPrcText", ""), view, ViewIds.priceWonTilt);

        bindSearchInfoBanner(context, view, section);

        // A missing key gives the default "#f4f4f4"; an empty value leaves the background
        // untouched.
        applyBackgroundColor(view, section.optString("bottomPaddingColor", "#f4f4f4"));

        // The like layer shares the root's tag, so the toggle request gets the same product data.
        // Its initial state comes from likeYn.
        if (section.has("likeBtn")) {
            ViewGroup likeLayer = view.findViewById(ViewIds.likeLayer);
            likeLayer.setVisibility(View.VISIBLE);
            ImageView likeIcon = likeLayer.findViewById(ViewIds.likeIcon);
            JSONObject likeBtn = section.optJSONObject("likeBtn");
            SearchProductCellHelper.setLikeState(likeLayer, likeIcon, likeBtn.optString("likeYn"), false);
            likeLayer.setTag(tag);
        } else {
            view.findViewById(ViewIds.likeLayer).setVisibility(View.GONE);
        }
    }
}
