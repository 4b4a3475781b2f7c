/*
 * Builds and fills one search-result product row that may carry "lifePlusInfo" package data.
 * createListCell inflates the layout once, wires the tap, more-button and long-press handlers, and
 * attaches a CellCreator.CellTag. updateListCell later rebinds that same view: it overwrites the
 * tag's view, data and position, then calls bindPackageInfo, bindProductImage, setStarRating and
 * the CellActions helpers. The handlers read the tag only when clicked, so they act on the dataset
 * bound last. updateListCell needs a view that came from createListCell, because it casts and
 * mutates that tag.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Creates and binds the search life product list cell.
 */
public abstract class CellBinder {
    /**
     * Used as the log tag through getCellType in the click handlers and callbacks.
     */
    public static String cellTypeName = "CellSearchLifeProduct";
    /**
     * setStarRating indexes positions 0 to 4 of this array, so it must hold at least five ids in
     * left-to-right star order.
     */
    public static int [] starIds = { ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
    public static int [] tagIconIds = { ViewIds.tag_icon1, ViewIds.tag_icon2, ViewIds.tag_icon3 };
    /**
     * Shared by every cell. Each createListCell call replaces it, and the more handlers read it
     * only at click time, so all rows use the listener passed most recently.
     */
    public static CellCreator.CellClickListener clickListener = null;

    /** Returns the cell type identifier. */
    public static String getCellType(){
        return cellTypeName;
    }

    /** Returns the current internal click listener. */
    public static CellCreator.CellClickListener getClickListener() {
        return clickListener;
    }

    /**
     * 상품 이미지 및 상품특이사항 처리 (성인용품 계열)
     *
     * @param context: 적용할 context
     * @param v: 적용할 view
     * @param dataset: 데이터셋
     */
    public static void bindProductImage(Context context, View v, JSONObject dataset) {
        // All four image views are hidden first, so on a reused view only the one chosen below
        // ends up visible.
        v.findViewById(ViewIds.package_img19).setVisibility(View.GONE);
        v.findViewById(ViewIds.img19).setVisibility(View.GONE);

        v.findViewById(ViewIds.package_img).setVisibility(View.GONE);
        v.findViewById(ViewIds.img).setVisibility(View.GONE);

        boolean isPackage = false;

        // optJSONObject yields null when the key is absent or is not an object, so isPackage stays
        // false in those cases.
        if(dataset.optJSONObject("lifePlusInfo") != null) {
            isPackage = "Y".equals(dataset.optJSONObject("lifePlusInfo").optString("packageYn"));
        }

        // The package flag picks which pair of image views is used. The adult flag then picks the
        // placeholder or the real image within that pair.
        int imgViewID = isPackage ? ViewIds.package_img : ViewIds.img;
        int imgViewID19 = isPackage ? ViewIds.package_img19 : ViewIds.img19;
        // Adult products show only the placeholder view and load no URL.
        if ("Y".equals(dataset.optString("adultProduct"))) {
            v.findViewById(imgViewID19).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(imgViewID).setVisibility(View.VISIBLE);

            // Asks for a smaller image by rewriting the size token in the URL. A URL without that
            // token passes through unchanged.
            String imgUrl = dataset.optString("img1").replace("450x450", "300x300");
            // The placeholder shown while loading or on failure depends on the ad flag.
            if("Y".equals(dataset.optString("adYN"))){
                ((GlideImageView) v.findViewById(imgViewID)).setDefaultImageResId(DrawableIds.thum_default_ad);
            }else {
                ((GlideImageView) v.findViewById(imgViewID)).setDefaultImageResId(DrawableIds.thum_default);
            }
            ((GlideImageView) v.findViewById(imgViewID)).setImageUrl(DataManager.getInstance().getImageUrl(imgUrl));
        }

        // The package container tracks the same flag as the image choice, so a plain product hides
        // it again after reuse.
        if(isPackage) {
            v.findViewById(ViewIds.package_img_container).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.package_img_container).setVisibility(View.GONE);
        }
    }

    /**
     * LifePlus Mode 사용시 뷰홀더 생성해서 return
     *
     * @param context: 적용할 context
     * @param dataset: 데이터셋
     * @param listener: 클릭 이벤트 리스너
     */
    public static View createListCell(Context context, JSONObject dataset, CellCreator.CellClickListener listener) {

        // The layout is inflated with no parent, so it isn't attached here. The caller's list
        // decides its placement.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LayoutIds.cell_search_life_product, null, false);

        // Overwrites the shared static listener for every cell, not just this one.
        clickListener = listener;

        // On tap it opens prdDtlUrl from the tag's data, sends the ad click tracking URLs, and,
        // only if the key exists, fires the catalog tracking request. Any exception, such as a
        // missing tag, is caught and logged.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                    if(tag.data.has("catalogClickTrackUrl")) {
                        // The callback only logs. The response body is cast to String, so it
                        // depends on the request producing a string body.
                        ApiCalls.request(tag.data.optString("catalogClickTrackUrl"), 1, true, new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                AppLog.logDebug(CellBinder.getCellType(), t.getMessage());
                            }
                            @Override
                            public void onResponse(Call call, Response response) {
                                AppLog.logDebug(CellBinder.getCellType(), (String) response.body());
                            }
                        });
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchProduct", e);
                }
            }
        });
        // This reads the tag of the more button itself, not the cell's CellTag, so that button
        // must carry its own tag before it is clicked.
        v.findViewById(ViewIds.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag(); // Tag has information about this cell.
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), CellBinder.getClickListener());
                } catch (Exception e) {
                    AppLog.logException(CellBinder.getCellType(), e);
                }
            }
        });

        // A long press on the cell does the same as tapping the more button, using the button's
        // tag. Returning true consumes the event, so a tap isn't also handled.
        v.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {

                try {
                    ClickTracker.trackClick(v.findViewById(ViewIds.iv_more));
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.findViewById(ViewIds.iv_more).getTag(); // Tag has information about this cell.
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), CellBinder.getClickListener());
                } catch(Exception e){
                    AppLog.logException(CellBinder.getCellType(), e);
                }
                return true;
            }
        });

        // Position and the remaining fields start at zero. updateListCell fills view, data and
        // position on every bind.
        v.setTag(new CellCreator.CellTag(v, dataset, 0, 0, 0, 0, 0));
        return v;
    }

    /**
     * 상품 포장비닐
     *
     * @param v: 적용할 view
     * @param dataset: 데이터셋
     */
    public static void bindPackageInfo(View v, final JSONObject dataset) {
        try {
            // Both the key and an object value are required. A non-object lifePlusInfo falls
            // through to the branch that hides everything.
            boolean isLifePlus = dataset.has("lifePlusInfo");
            JSONObject plusInfo =  dataset.optJSONObject("lifePlusInfo");
            if (plusInfo != null && isLifePlus) {
                boolean isPackage = "Y".equals(plusInfo.optString("packageYn"));

                // An empty name makes the view INVISIBLE rather than GONE, so its space stays in
                // the layout.
                String name = plusInfo.optString("representativePrdNm", "");
                TextView tv = v.findViewById(ViewIds.package_name);
                if(tv != null) {
                    if (!"".equals(name)) {
                        tv.setText(plusInfo.optString("representativePrdNm"));
                        tv.setVisibility(View.VISIBLE);
                    } else {
                        tv.setVisibility(View.INVISIBLE);
                    }
                }

                // Both type views are hidden first, then only the one matching the package flag is
                // shown, e.g. packageYn "Y" with a non-empty type shows package_type_text.
                v.findViewById(ViewIds.type_text).setVisibility(View.GONE);
                v.findViewById(ViewIds.package_type_text).setVisibility(View.GONE);

                String type = plusInfo.optString("type", "");
                tv = v.findViewById(isPackage ? ViewIds.package_type_text : ViewIds.type_text);
                if (!"".equals(type)) {
                    tv.setVisibility(View.VISIBLE);
                    tv.setText(type);
                } else {
                    tv.setVisibility(View.GONE);
                }

                // Only one category container can end up visible: the package one when packaged,
                // the plain one otherwise, and neither when categoryName is empty.
                String category = plusInfo.optString("categoryName", "");
                if (isPackage) {

                    v.findViewById(ViewIds.category_container).setVisibility(View.GONE);

                    tv = v.findViewById(ViewIds.package_category_name_text);
                    if (!"".equals(category)) {
                        v.findViewById(ViewIds.package_category_container).setVisibility(View.VISIBLE);
                        tv.setText(category);
                    } else {
                        v.findViewById(ViewIds.package_category_container).setVisibility(View.GONE);
                    }


                } else {
                    v.findViewById(ViewIds.package_category_container).setVisibility(View.GONE);
                    tv = v.findViewById(ViewIds.category_name_text);
                    if (!"".equals(category)) {
                        v.findViewById(ViewIds.category_container).setVisibility(View.VISIBLE);
                        tv.setText(category);
                    } else {
                        v.findViewById(ViewIds.category_container).setVisibility(View.GONE);
                    }
                }

            } else { // not life-plus mode.

                // Each lookup is null-checked here, so a missing view id is skipped instead of
                // throwing.
                if(v.findViewById(ViewIds.package_category_container) != null)
                v.findViewById(ViewIds.package_category_container).setVisibility(View.GONE);
                if(v.findViewById(ViewIds.category_container) != null)
                    v.findViewById(ViewIds.category_container).setVisibility(View.GONE);
                if(v.findViewById(ViewIds.type_text) != null)
                v.findViewById(ViewIds.type_text).setVisibility(View.GONE);

                if(v.findViewById(ViewIds.package_img_container) != null)
                v.findViewById(ViewIds.package_img_container).setVisibility(View.GONE);

                if(v.findViewById(ViewIds.package_name) != null)
                v.findViewById(ViewIds.package_name).setVisibility(View.GONE);
            }
        } catch(Exception e) {
            // Any exception is only logged, which can leave some views bound and others untouched.
            AppLog.logThrowable(e);
        }
    }


    /**
     * 별점 레이아웃 표시/숨김
     * 별점 모양 변경 (on, off, half)
     *
     * @param v: 적용할 view
     * @param starRating: 별점(원시데이터)
     * @param starIds: 별점 아이디 배열
     *
     */
    public static void setStarRating(View v, int starRating, int [] starIds) {

        // Values below 55 hide all five stars and the star layout. Otherwise every star is shown,
        // and each one's on, half or off image is chosen by the thresholds below.
        if ( starRating  < 55) {
            // star off
            for ( int i=0; i < 5; i++) {

                v.findViewById(starIds[i]).setVisibility(View.GONE);
                if(v.findViewById(ViewIds.star_layout) != null) v.findViewById(ViewIds.star_layout).setVisibility(View.GONE);
            }
        } else {
            for ( int i=0; i < 5; i++) {

                v.findViewById(starIds[i]).setVisibility(View.VISIBLE);

                // Star i is full at 20*(i+0.75) and half at 20*(i+0.25). For a rating of 70, stars
                // 1 to 3 are full (15, 35, 55), star 4 is half (65 but not 75) and star 5 is off.
                // A rating of 100 fills all five.
                if (starRating >= 20 * (i + 0.75)) {
                    ((ImageView)v.findViewById(starIds[i])).setImageResource(DrawableIds.img_star_on);
                } else if (starRating >= 20 * (i + 0.25)) {
                    ((ImageView)v.findViewById(starIds[i])).setImageResource(DrawableIds.img_star_half);
                } else {
                    ((ImageView)v.findViewById(starIds[i])).setImageResource(DrawableIds.img_star_off);
                }
            }
            if(v.findViewById(ViewIds.star_layout) != null) v.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * LifePlus Mode 사용시 상품셀에 데이터 할당하는 함수
     *
     * @param context: 적용할 context
     * @param v: 적용할 view
     * @param dataset: 데이터셋
     * @param position: 적용할 position
     */
    public static void updateListCell(Context context, JSONObject dataset, View v, int position) {

        // The cast assumes the tag set in createListCell. Updating the same tag object in place
        // lets the existing click handlers see the new data.
        CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
        tag.view = v;
        tag.data = dataset;
        tag.position = position;
        CellBinder.bindPackageInfo(v, dataset);
        CellBinder.bindProductImage(context, v, dataset);

        CellActions.setBestRanking(v, dataset.optString("bestRanking"));
        CellActions.setDealIcon(v, dataset.optString("dealPrdYN"));

        // 상품명
        ((TextView) v.findViewById(ViewIds.title)).setText(dataset.optString("prdNm"));

        // trace title:
        {
            // The wrap width is the screen width minus 3 times dp10 (15/5 is integer 3), minus the
            // side padding on both sides, minus 136dp. For example, with a width of 1080, dp10 of
            // 30, padding of 45 and 136dp of 408 px, it gives 492, and wrapText receives 491.
            int rightPaddingPx = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
            // 텍스트 뷰(title) 기준으로 Wrapping될 최대 너비 계산
            int wrapWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp10 * (15 / 5) - rightPaddingPx * 2 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136, context.getResources().getDisplayMetrics());

            TextView tv = (TextView) v.findViewById(ViewIds.title);
            DisplayUtil.wrapText(tv, wrapWidth - 1);
        }

        // 브랜드명 중단
        CellActions.setBrandName(v, dataset.optString("brandName"));

        CellActions.setPromotionText(v, dataset.optString("promotionText"));

        // The unit falls back to "원" when unitTxt is missing, and the same unit is passed on to
        // the original-price helper.
        TextView priceView = (TextView) v.findViewById(ViewIds.price);
        priceView.setText(dataset.optString("finalPrc")); // 금액
        String unit = dataset.optString("unitTxt", "원");
        ((TextView) v.findViewById(ViewIds.won)).setText(unit); // 단위

        DisplayUtil.setTextById(dataset.optString("optPrcText"), v, ViewIds.priceWonTilt); // 옵션가 텍스트
        // When an original price exists, screen readers hear the final price with a "discounted
        // price" prefix. Otherwise they hear the displayed text.
        if (!"".equals(dataset.optString("selPrc", ""))) {
            priceView.setContentDescription("할인가 " + dataset.optString("finalPrc"));
        }
        else {
            priceView.setContentDescription(priceView.getText());
        }
        // A missing grade defaults to 0, which is below the threshold and hides the stars.
        setStarRating(v, dataset.optInt("buySatisfyGrd", 0), starIds); // 별점
        CellActions.setReviewCount(v, dataset.optString("reviewCount")); // 후기수
        CellActions.setOriginalPrice(v, dataset.optString("selPrc"), unit); // 원래 가격

        // Only one of the two is bound: tag icons when an icons array exists, sale prices
        // otherwise.
        if (dataset.optJSONArray("icons") != null)
            CellActions.bindTagIcons(context, v, dataset.optJSONArray("icons")); // 태그 아이콘
        else
            CellActions.bindAdditionalPrice(v, dataset.optJSONArray("salePrices")); // 태그 아이콘 가격

        CellActions.bindDeliveryIcons(v, dataset.optJSONArray("deliveryIcons")); // 배송 아이콘
        DiscountUtil.setDiscount(v, dataset.optString("discountText", ""), dataset.optString("discountRate", ""));
        CellActions.setProductBackground(v, dataset.optString("bgColor"));
        CellActions.bindAttributes(context, v, dataset.optJSONArray("attributes"));
        CellActions.setDividerVisible(v, dataset.optString("adYN"));
        CellActions.bindSeeMoreButton(v, dataset.optString("seeMoreUrl"), tag);

        ProductGridCell3.applySoldOutVisibility(v, ViewIds.img_sold_out, dataset);//품절상품처리

        // The value is compared without regard to case, so "y" also picks the lighter divider
        // color. Any other value picks the darker one.
        if ( dataset.has("innerLayoutDivider") && "Y".equalsIgnoreCase(dataset.optString("innerLayoutDivider")) ) {
            v.findViewById(ViewIds.v_search_product_bottom_line).setBackgroundColor(Color.parseColor("#e3e3e8"));
        }
        else {
            v.findViewById(ViewIds.v_search_product_bottom_line).setBackgroundColor(Color.parseColor("#d7d7dc"));
        }

        // The top padding is set in both branches, so a reused view doesn't keep the padding from
        // its last binding.
        if ("Y".equals(dataset.optString("paddingYN"))) {
            v.setPadding(v.getPaddingLeft(), context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right), v.getPaddingRight(), v.getPaddingBottom());
        } else {
            v.setPadding(v.getPaddingLeft(), 0, v.getPaddingRight(), v.getPaddingBottom());
        }
        // Sets the unit label again, last, from unitTxt when the key exists and "원" otherwise,
        // replacing the text set earlier.
        if(dataset.has("unitTxt")) {
            ((TextView)v.findViewById(ViewIds.won)).setText(dataset.optString("unitTxt"));
        } else {
            ((TextView)v.findViewById(ViewIds.won)).setText("원");
        }
    }
}
