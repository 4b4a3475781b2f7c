/*
 * Builds and binds a search result product cell for a grid, with image, title, price, badges, a
 * like toggle and at most one extra link row. createListCell inflates the layout, attaches all of
 * the click listeners once and puts a CellTag on the root. updateListCell then rewrites that same
 * tag's view, data and position, so createListCell must have run on any view passed to it.
 * Listeners read their data from view tags at click time: the root and like layer use the CellTag,
 * while the search info and price comparison rows hold the raw JSON set by bindSearchInfo.
 * gridCellHeight is a static value shared by all cells.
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

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.DiscountUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchProductGridCell2 {
    /**
     * Image frame height in pixels, shared by every cell of this type. Zero means it has not been
     * computed yet.
     */
    public static int gridCellHeight = 0;

    public static View createListCell(final Context context, JSONObject json, CellCreator.CellClickListener clickListener){
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_grid_v2, null, false);
        // Opens the product's "prdDtlUrl", then sends the ad click tracking URLs from
        // "adClickTrcUrl". A negative sectionIndex falls back to plain click tracking, and any
        // failure, such as a missing tag, is only logged.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View v) {
                try {
                    CellCreator.CellTag ct = (CellCreator.CellTag) v.getTag();
                    if(ct.sectionIndex >= 0) {
                        ClickTracker.trackIndexedClick(v, ct.sectionIndex);
                    }else{
                        ClickTracker.trackClick(v);
                    }
                    HbComponentManager.getInstance().openUrl(ct.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, ct.data.optJSONArray("adClickTrcUrl"));
                }catch(Exception e) {
                    AppLog.logException("CellSearchProduct", e);
                }
            }
        });

        // Opens the ad info popup with the JSON held as this icon's tag. A wrong or missing tag
        // throws, and the exception is caught and logged.
        convertView.findViewById(ViewIds.ad_icon).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                try{
                    ClickTracker.trackIndexedClick(v, -7);
                    new CellPopupDialogAd((JSONObject)v.getTag());
                }catch(Exception e){
                    AppLog.logException("CellSearchProductGridV2", e);
                }
            }
        });

        // The view's selected state stands for the current like. When it is unselected, a click
        // sends the add URL with "Y"; when it is selected, a click sends the remove URL with "N".
        // Either way the state flips right after the request call.
        convertView.findViewById(ViewIds.likeLayer).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                try{
                    CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                    // The tag is set only when the bound item has "likeBtn", and it is checked
                    // against the current data, so a cell without one ignores clicks.
                    if (tag == null || tag.data == null || !tag.data.has("likeBtn")) {
                        return;
                    }

                    org.json.JSONObject likeBtn = tag.data.optJSONObject("likeBtn");
                    if(!v.isSelected()) {
                        SearchProductCellHelper.requestLikeToggle(tag, likeBtn.optString("addLikeUrl"), "Y");
                        v.setSelected(true);
                        ClickTracker.trackEventClick("search_add_like", v, -2);
                    }else{
                        SearchProductCellHelper.requestLikeToggle(tag, likeBtn.optString("removeLikeUrl"), "N");
                        v.setSelected(false);
                        ClickTracker.trackEventClick("search_remover_like", v, -3);
                    }
                }catch(Exception e){
                    AppLog.logException("CellSearchProductGridV2", e);
                }
            }
        });

        // Opens the image search link only when "imgPrdSchInfo" exists and has a non-empty "url",
        // then logs its click tracking URL. The tag is the raw JSON set in bindSearchInfo.
        convertView.findViewById(ViewIds.imgPrdSchInfoTextWrap).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                try{
                    ClickTracker.trackIndexedClick(v, -4);
                    JSONObject data = (JSONObject)v.getTag();
                    if(data.has("imgPrdSchInfo")) {
                        JSONObject imgPrdSchInfo = data.optJSONObject("imgPrdSchInfo");
                        if(imgPrdSchInfo != null) {
                            String url = imgPrdSchInfo.optString("url", "");
                            if(!"".equals(url)) {
                                AnalyticsTracker.sendClick("experiment_click", url);
                                HbComponentManager.getInstance().openAppLink(url);
                                AccessLogger.getInstance().logUrl(context, imgPrdSchInfo.optString("clickTrcUrl"));
                            }
                        }
                    }
                }catch(Exception e){
                    AppLog.logException("CellSearchProductGridV2", e);
                }
            }
        });

        // Works the same way for "priceComparison": it opens a non-empty "url" and then logs
        // "clickTrcUrl".
        convertView.findViewById(ViewIds.priceComparisonLayer).setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                try{
                    ClickTracker.trackIndexedClick(v, -5);
                    JSONObject data = (JSONObject)v.getTag();
                    if(data.has("priceComparison")) {
                        JSONObject priceComparison = data.optJSONObject("priceComparison");
                        String url = priceComparison.optString("url", "");
                        if(!"".equals(url)) {
                            HbComponentManager.getInstance().openAppLink(url);
                            AccessLogger.getInstance().logUrl(context, priceComparison.optString("clickTrcUrl"));
                        }
                    }
                }catch(Exception e){
                    AppLog.logException("CellSearchProductGridV2", e);
                }
            }
        });

        // Computed once per process, and later cells reuse it. Example: with getWidthPx 1440 and
        // dp8 24, (1440 - 72) / 2 = 684. In a debug build, (1440 - 120) / 4 = 330.
        if (gridCellHeight == 0) {
            if (Mobile11stApplication.debugEnabled) {
                gridCellHeight = (ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp8 * 5) / 4;
            } else {
                gridCellHeight = (ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp8 * 3) / 2;
            }
        }

        // tag 설정
        CellCreator.CellTag tag = new CellCreator.CellTag(convertView, json, 0, 0, 0, 0, 0);
        // The tag starts with zero position fields and is filled in only by updateListCell, which
        // casts it back without a null check.
        convertView.setTag(tag);
        View imgView = convertView.findViewById(ViewIds.imgFrame);
        // Every cell's image frame gets the same height, derived from screen width rather than
        // from the image.
        imgView.getLayoutParams().height = gridCellHeight;
        return convertView;
    }

    public static void updateListCell(final Context context, JSONObject json, View convertView, int position){
        // The CellTag from createListCell is reused rather than replaced, so the root and like
        // listeners see the current item after the view is recycled.
        CellCreator.CellTag tag = (CellCreator.CellTag)convertView.getTag();
        tag.view = convertView;
        tag.data = json;
        tag.position = position;
        // Adult products show only the "img19" marker and load no image. Otherwise the marker is
        // hidden and the product image loads.
        if("Y".equals(json.optString("adultProduct"))){
            // 19금으로 설정한다.
            (convertView.findViewById(ViewIds.img19)).setVisibility(View.VISIBLE);
        }else{
            convertView.findViewById(ViewIds.img19).setVisibility(View.GONE);
            String imageUrl = json.optString("img1");
            // Example: ".../a_450x450.jpg" becomes ".../a_300x300.jpg". A URL without "450x450"
            // stays as it is.
            imageUrl = imageUrl.replace("450x450", "300x300");
            ((GlideImageView)convertView.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            ((GlideImageView) convertView.findViewById(ViewIds.img)).setImageUrl(imageUrl);
        }
        // The badges are bound by SearchProductCellHelper from the same JSON.
        SearchProductCellHelper.bindBadges(convertView, json);
        ((TextView)convertView.findViewById(ViewIds.title)).setText(json.optString("prdNm"));
        int cellPadding = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_top);
        // Example: getWidthPx 1440, cellPadding 30, dp8 24 gives (1440 - 90 - 96) / 2 = 627 px.
        int titleMaxWidth = (ScreenInfo.shared().getWidthPx() - ( cellPadding * 3 ) - (
                Mobile11stApplication.dp8*4)) / 2;
        // The title is wrapped to the width computed just above, which depends on the screen and
        // not on the view's measured size.
        DisplayUtil.wrapText((TextView)convertView.findViewById(ViewIds.title), titleMaxWidth);
        ((TextView)convertView.findViewById(ViewIds.price)).setText(json.optString("finalPrc"));
        SearchProductCellHelper.bindSatisfaction(convertView, json);
        ProductGridCell3.applySoldOutVisibility(convertView, ViewIds.img_sold_out, json);

        // has() is checked, so the fallback "원" applies only when the key is absent. A key that is
        // present but empty shows empty text.
        if(json.has("unitTxt")) {
            ((TextView) convertView.findViewById(ViewIds.won)).setText(json.optString("unitTxt"));
        } else {
            ((TextView) convertView.findViewById(ViewIds.won)).setText("원");
        }

        DisplayUtil.setTextById(json.optString("optPrcText", ""), convertView, ViewIds.priceWonTilt);

        DiscountUtil.bindDiscount(convertView, json);

        SearchProductCellHelper.bindDeliveryText(convertView, json.optString("deliveryDescription"));

        // This runs on every bind and first hides both extra rows, so a recycled cell does not
        // keep a stale row.
        bindSearchInfo(context, convertView, json);

        // like
        if(json.has("likeBtn")) {
            // The like layer is shown and given the shared CellTag only when "likeBtn" exists.
            ViewGroup likeLayer = (ViewGroup) convertView.findViewById(ViewIds.likeLayer);
            ImageView likeView = likeLayer.findViewById(ViewIds.likeIcon);
            SearchProductCellHelper.setLikeState(likeLayer, likeView, json.optJSONObject("likeBtn").optString("likeYn"), false);
            likeLayer.setTag(tag);
            likeLayer.setVisibility(View.VISIBLE);
        }else{
            // A hidden layer may still hold the shared CellTag, but that tag's data is now this
            // item, which has no "likeBtn", so a click returns early.
            convertView.findViewById(ViewIds.likeLayer).setVisibility(View.GONE);
        }
    }

    /**
     * Shows at most one extra row, and price comparison wins over image search info. The container
     * becomes visible only when a row is shown; each early return leaves all three views hidden.
     */
    public static void bindSearchInfo(Context context, View convertView, JSONObject json){
        View textWrap = convertView.findViewById(ViewIds.imgPrdSchInfoTextWrap);
        textWrap.setVisibility(View.GONE);
        View priceComparisionView = convertView.findViewById(ViewIds.priceComparisonLayer);
        priceComparisionView.setVisibility(View.GONE);

        View addDisplayContainer = convertView.findViewById(ViewIds.addDisplayContainer);
        addDisplayContainer.setVisibility(View.GONE);
        // If "priceComparison" exists but fails a check below, the method returns without trying
        // "imgPrdSchInfo", even when that key is valid.
        if(json.has("priceComparison")) {
            JSONObject priceComparisonJson = json.optJSONObject("priceComparison");
            if(priceComparisonJson == null) { return; }
            TextView countText = convertView.findViewById(ViewIds.countText);
            if(countText == null) {
                return;
            }
            String countTextStr = priceComparisonJson.optString("countText", "");
            String url = priceComparisonJson.optString("url", "");
            // Example: countText "12" with url "" leaves the row hidden.
            if("".equals(countTextStr) || "".equals(url)){
                return;
            }
            countText.setText(countTextStr);
            // The raw JSON goes on the row so that the priceComparisonLayer listener can read
            // "priceComparison" from it.
            priceComparisionView.setTag(json);
            priceComparisionView.setVisibility(View.VISIBLE);
        } else if(json.has("imgPrdSchInfo")) {
            JSONObject imgPrdSchInfo = json.optJSONObject("imgPrdSchInfo");
            if(imgPrdSchInfo == null) { return; }
            String text = imgPrdSchInfo.optString("text", "");
            String url = imgPrdSchInfo.optString("url", "");
            if("".equals(text) || "".equals(url)){
                return;
            }
            TextView textView = convertView.findViewById(ViewIds.imgPrdSchInfoText);
            textView.setText(text);

            textWrap.setTag(json);
            // Version 3 gets bold text, a left icon with dp4 spacing and its own color. Any other
            // version, including a missing key that defaults to 1, gets regular text, a right icon
            // and no spacing. Both branches set every property, so a recycled view does not keep
            // the other style.
            if(json.optInt("version", 1) == 3) {
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setCompoundDrawablePadding(Mobile11stApplication.dp4);
                textView.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(DrawableIds.ic_stylefinder_16_p), null, null, null);
                textView.setTextColor(Color.parseColor("#9393ef"));
            } else {
                textView.setTypeface(Typeface.DEFAULT);
                textView.setCompoundDrawablePadding(0);
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getResources().getDrawable(DrawableIds.stylesearch), null);
                textView.setTextColor(Color.parseColor("#666666"));
            }
            textWrap.setVisibility(View.VISIBLE);
        } else {
            return;
        }
        // This is reached only after one of the two rows was made visible.
        addDisplayContainer.setVisibility(View.VISIBLE);
    }
}
