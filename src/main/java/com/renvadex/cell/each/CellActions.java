/*
 * Binds search-result product data held in JSON objects onto an inflated cell layout and opens the
 * product's "see more" popup. createListCell inflates a cell once, registers its click handlers
 * and attaches a CellCreator.CellTag. updateListCell then rebinds that same view for each item by
 * updating the tag and calling the smaller setters, each of which shows, hides or fills one area
 * from one JSON field. Because cells are reused, each setter sets both the shown and the hidden
 * state so values from the previous item do not remain. The see-more flow runs from loadMoreLayer,
 * which fetches the layer data or reuses a copy cached in the tag, to showMorePopup, which shows
 * it in the single static popupDialog.
 */
package com.renvadex.cell.each;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.cell.CellTagStyler;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.search.seemore.SearchSeeMoreView;
import com.renvadex.search.seemore.SearchSeeMoreWhiteView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CellActions {
    
    public static String TAG = "CellSearchProduct";
    /**
     * Five view ids, indexed 0 to 4 by updateStars; the order sets which star fills first.
     */
    public static int[] starIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
    /**
     * Three tag-icon view ids, handed to CellTagStyler.bindTagNames by bindTagIcons.
     */
    public static int[] tagIconIds = {ViewIds.tag_icon1, ViewIds.tag_icon2, ViewIds.tag_icon3};
    /**
     * Holds the popup dialog, shared by every cell; showMorePopup replaces it and dismissPopup
     * clears it, so the code tracks one popup at a time.
     */
    public static CellPopupDialog popupDialog = null;

// Grades below 55 hide the stars; each star spans 20 points of the grade.
public static void updateStars(View popupView, int stars, int starsArray[]) {
    // Worked example for a grade of 70: the full-star threshold is (i + 0.75) * 20 and the
    // half-star threshold is (i + 0.25) * 20. This gives thresholds 15, 35 and 55, which are all
    // met (three full stars), then 75, which is not met while its half threshold of 65 is (a half
    // star), then 95 and 85 (an empty star). A grade of exactly 55 gives three full stars and two
    // empty ones.
    int nstar = stars;
    if (((double) nstar) < 55.0d) {
        for (int i = 0; i < 5; i++) {
            // Both the stars and their container are hidden, so the review-count text inside
            // star_layout is hidden with them.
            popupView.findViewById(starsArray[i]).setVisibility(View.GONE);
            if (popupView.findViewById(ViewIds.star_layout) != null) {
                popupView.findViewById(ViewIds.star_layout).setVisibility(View.GONE);
            }
        }
        return;
    }
    for (int i = 0; i < 5; i++) {
        popupView.findViewById(starsArray[i]).setVisibility(View.VISIBLE);
        // Each star is made visible again first, because a reused view may have had it hidden by a
        // low grade.
        if (((double) nstar) >= (0.75d + ((double) i)) * 20.0d) {
            ((ImageView) popupView.findViewById(starsArray[i])).setImageResource(DrawableIds.img_star_on);
        } else if (((double) nstar) >= (((double) i) + 0.25d) * 20.0d) {
            ((ImageView) popupView.findViewById(starsArray[i])).setImageResource(DrawableIds.img_star_half);
        } else {
            ((ImageView) popupView.findViewById(starsArray[i])).setImageResource(DrawableIds.img_star_off);
        }
    }
    if (popupView.findViewById(ViewIds.star_layout) != null) {
        popupView.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
    }
}


/**
 * Runs once per inflated view. Item data is bound later by updateListCell, which reuses the
 * CellTag attached here.
 */
public static View createListCell(final Context context, JSONObject jsonItem, final CellCreator.CellClickListener cellClickListener) {
    View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product, null, false);
    try {
        // Reads the tag at click time rather than capturing jsonItem, so the click follows
        // whatever item updateListCell bound last. A missing tag or URL ends up in the catch and
        // is logged.
        view.setOnClickListener(v -> {
            ClickTracker.trackClick(v);
            try {
                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                // Opens the product detail URL and then sends the item's ad click tracking URLs. A
                // missing array is handed on as null.
                HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
            } catch (Exception e) {
                AppLog.logException("CellSearchProduct", e);
            }
        });

        // The iv_more button carries its own tag, which bindSeeMoreButton sets. Until that happens
        // getTag returns null, the NullPointerException is caught, and nothing opens.
        view.findViewById(ViewIds.iv_more).setOnClickListener(v -> {
            // The index -2 marks this click apart from a plain cell click in the tracker.
            ClickTracker.trackClickWithIndex(v, -2);
            try {
                CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), cellClickListener);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
        });
        // A long press on the cell acts like tapping iv_more and uses that button's tag. Returning
        // true consumes the press, so the ordinary click handler does not also fire.
        view.setOnLongClickListener(v -> {
            try {
                ClickTracker.trackClick(view.findViewById(ViewIds.iv_more));
                CellCreator.CellTag tag = (CellCreator.CellTag) view.findViewById(ViewIds.iv_more).getTag();
                loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), cellClickListener);
            } catch (Exception e) {
                AppLog.logException(TAG, e);
            }
            return true;
        });
        // The tag is attached after the listeners are registered. This is enough because the
        // listeners read it only when a click happens.
        view.setTag(new CellCreator.CellTag(view, jsonItem, 0, 0, 0, 0, 0));
    } catch (Exception e) {
        AppLog.logException(TAG, e);
    }
    return view;
}



public static String getLogTag() {
    return TAG;
}

/**
 * Opens the popup straight away. It assumes moreLayerInfo is already in tag.data, as loadMoreLayer
 * ensures before calling it.
 */
public static void openMoreLayer(CellCreator.CellTag tag) {
    showMorePopup(tag);
}

/**
 * Only the exact string "Y" shows the divider lines. Empty text, "N" or a lowercase "y" hides
 * them.
 */
public static void setDividerVisible(View view, String visibleType) {
    if ("Y".equals(visibleType)) {
        view.findViewById(ViewIds.leftLine).setVisibility(View.VISIBLE);
        view.findViewById(ViewIds.rightLine).setVisibility(View.VISIBLE);
        return;
    }
    view.findViewById(ViewIds.leftLine).setVisibility(View.GONE);
    view.findViewById(ViewIds.rightLine).setVisibility(View.GONE);
}

/**
 * Dismisses whatever popup is stored in the static field, whichever cell opened it.
 */
public static void dismissPopup(CellCreator.CellTag tag) {
    Dialog dialog = popupDialog;
    if (dialog != null) {
        dialog.dismiss();
        popupDialog = null;
    }
}

/**
 * The first call for a cell fetches the layer and stores it under moreLayerInfo. Any later call
 * takes the early return at 153 and reopens the popup without a request.
 */
public static void loadMoreLayer(final CellCreator.CellTag tag, String url, final CellCreator.CellClickListener cellClickListener) {
    if (tag.data.has("moreLayerInfo")) {
        showMorePopup(tag);
        return;
    }
    int debugType = 0;
    // In debug builds, see-more requests go to the development server
    if (AppLog.debugEnabled) {
        if (url.contains("service_mp_more")) {
            debugType = 1;
            url = "http://dev-api.example:8888/search/service_mp_more";
        } else if (url.contains("search_syrup_wallet")) {
            debugType = 1;
            url = "http://dev-api.example:8888/search/search_syrup_wallet";
        }
    }

    // The listener gets a third argument of 1 before the request, and 0 once a failure or a
    // successful response arrives.
    if (cellClickListener != null) {
        cellClickListener.onCellClick(tag, 1, 1);
    }

    // The response body is treated as a JSON string. debugType is 1 only when a debug URL was
    // substituted above.
    ApiCalls.requestCached(url, debugType, true, new Callback<String>() {
        @Override
        public void onFailure(Call<String> call, Throwable t) {
            if (cellClickListener != null) {
                cellClickListener.onCellClick(tag, 1, 0);
            }
            // Intro.instance is used as the Toast context because no Context is passed into this
            // callback.
            Toast.makeText(Intro.instance, StringResources2.message_service_error, Toast.LENGTH_SHORT).show();
            AppLog.logThrowable(t);
        }

        @Override
        public void onResponse(Call<String> call, Response<String> response) {
            try {
                if (!response.isSuccessful()) {
                    return;
                }
                if (cellClickListener != null) {
                    cellClickListener.onCellClick(tag, 1, 0);
                }
                // A body that is not a JSON object throws here, is logged, and no popup opens.
                JSONObject result = new JSONObject(response.body());
                // Data is stored before the popup opens because showMorePopup and the see-more
                // views read it from tag.data.
                storeMoreLayerInfo(tag, result);
                openMoreLayer(tag);
            } catch (Exception e) {
                AppLog.logException(CellActions.getLogTag(), e);
            }
        }
    });
}

/**
 * Picks one of three layouts from the first salePrices entry: a priced row, a descriptive row for
 * an "OCB" entry with a "desc" field, or a hidden container. optString returns "" for a missing
 * key, so an entry without "price" falls through to the later branches.
 */
public static void bindAdditionalPrice(View parent, JSONArray salePrices) {
    if (salePrices != null && salePrices.optJSONObject(0) != null && !"".equals(salePrices.optJSONObject(0).optString("price"))) {
        JSONObject salePrice = salePrices.optJSONObject(0);

        parent.findViewById(ViewIds.additional_price_container).setVisibility(View.VISIBLE);

        TextView name = (TextView) parent.findViewById(ViewIds.additional_price_title);
        TextView price = (TextView) parent.findViewById(ViewIds.additional_price_price);
        TextView rate = (TextView) parent.findViewById(ViewIds.additional_price_rate);

        // When a membership text is present it replaces the whole row, so the price, currency sign
        // and rate are all hidden.
        if (salePrice.has("tmembershipTxt")) {
            View priceWon = parent.findViewById(ViewIds.additional_price_priceWon);
            if (priceWon != null) {
                priceWon.setVisibility(View.GONE);
            }

            price.setVisibility(View.GONE);
            rate.setVisibility(View.GONE);
            name.setText(salePrice.optString("tmembershipTxt"));
        } else {
            name.setText(salePrice.optString("name"));
            price.setText(salePrice.optString("price"));
            price.setVisibility(View.VISIBLE);
            View priceWon = parent.findViewById(ViewIds.additional_price_priceWon);
            if (priceWon != null) {
                priceWon.setVisibility(View.VISIBLE);
            }

            String rateString = salePrice.optString("rate");
            // A rate of "" or "0" hides the rate view. A rate of "15" is shown as "(15↓)".
            if ("".equals(rateString) || "0".equals(rateString)) {
                rate.setVisibility(View.GONE);
            } else {
                rate.setText(String.format("(%s↓)", new Object[]{rateString}));
                rate.setVisibility(View.VISIBLE);
            }
        }
    } else if (salePrices == null || salePrices.optJSONObject(0) == null || !"OCB".equalsIgnoreCase(salePrices.optJSONObject(0).optString("type")) || !salePrices.optJSONObject(0).has("desc")) {
        parent.findViewById(ViewIds.additional_price_container).setVisibility(View.GONE);
    } else {
        JSONObject salePrice = salePrices.optJSONObject(0);

        parent.findViewById(ViewIds.additional_price_container).setVisibility(View.VISIBLE);
        ((TextView) parent.findViewById(ViewIds.additional_price_title)).setText(salePrice.optString("desc"));
        parent.findViewById(ViewIds.additional_price_priceWon).setVisibility(View.GONE);
        parent.findViewById(ViewIds.additional_price_price).setVisibility(View.GONE);
        parent.findViewById(ViewIds.additional_price_rate).setVisibility(View.GONE);
    }
    // The tag row is hidden in every case. bindTagIcons in turn hides this container, so the two
    // areas are never shown together.
    parent.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
}

/**
 * The price, rate and currency views are cleared after DiscountUtil fills the description, so text
 * left from a previous item does not appear next to it.
 */
public static void bindSaleDescription(View view, JSONObject saleDescriptionTag) {
    DiscountUtil.setSaleDescription(view, saleDescriptionTag);
    ((TextView) view.findViewById(ViewIds.additional_price_price)).setText("");
    ((TextView) view.findViewById(ViewIds.additional_price_rate)).setText("");
    ((TextView) view.findViewById(ViewIds.additional_price_priceWon)).setText("");
    view.findViewById(ViewIds.additional_price_container).setVisibility(View.VISIBLE);
    view.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
}

/**
 * Requires rootView's layout params to be FrameLayout.LayoutParams, or the cast throws. A layout
 * without attrLayout is left unchanged.
 */
public static void bindAttributes(Context context, View view, JSONArray attributes) {
    View attrLayout = view.findViewById(ViewIds.attrLayout);
    if (attrLayout == null) {
        return;
    }
    FrameLayout.LayoutParams rootparams = (FrameLayout.LayoutParams) view.findViewById(ViewIds.rootView).getLayoutParams();

    if (attributes == null || attributes.length() <= 0) {
        attrLayout.setVisibility(View.GONE);
        rootparams.bottomMargin = 0;
    } else {
        attrLayout.setVisibility(View.VISIBLE);
        // The 35dp bottom margin leaves room for the attribute row, and the margin goes back to 0
        // when there are no attributes.
        rootparams.bottomMargin = Mobile11stApplication.dp1 * 35;
        int leftRightPadding = view.getContext().getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
        // The width available to the attribute row is the screen width minus 20dp minus the side
        // padding on both sides.
        int width = ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp1 * 20) - (leftRightPadding * 2);
        LinearLayout container = (LinearLayout) view.findViewById(ViewIds.attrContainer);
        AttributeBinder.populateAttributes(view, context, container, width, attributes);
    }
    // The params are set again so the changed bottom margin takes effect.
    view.findViewById(ViewIds.rootView).setLayoutParams(rootparams);
}

public static void setProductBackground(View view, String backgroundColor) {
    View productLayout = view.findViewById(ViewIds.productLayout);
    if (!"".equals(backgroundColor) && productLayout != null) {
        // A malformed colour string makes Color.parseColor throw. Inside updateListCell this ends
        // the rest of that cell's binding.
        productLayout.setBackgroundColor(Color.parseColor(backgroundColor));
    } else if (productLayout != null) {
        productLayout.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}

public static void setBestRanking(View promotionView, String bestRanking) {
    if (!"".equals(bestRanking)) {
        promotionView.findViewById(ViewIds.bestText).setVisibility(View.VISIBLE);
        ((TextView) promotionView.findViewById(ViewIds.bestText)).setText(String.format("BEST %s", bestRanking));
        return;
    }
    promotionView.findViewById(ViewIds.bestText).setVisibility(View.GONE);
}

public static void setBrandName(View view, String brandName) {
    TextView brandView = (TextView) view.findViewById(ViewIds.tv_brand);
    if (!"".equals(brandName)) {
        brandView.setText(brandName);
        brandView.setVisibility(View.VISIBLE);
        return;
    }
    brandView.setVisibility(View.GONE);
}

/**
 * Mutates the shared tag data. This is what lets the next loadMoreLayer call skip the network.
 */
public static void storeMoreLayerInfo(CellCreator.CellTag tag, JSONObject jsonItem) {
    try {
        tag.data.put("moreLayerInfo", jsonItem);
    } catch (Exception e) {
        AppLog.logException(TAG, e);
    }
}

/**
 * An empty string hides the label. Text equal to one of the fixed labels is shown unchanged, and
 * any other text, such as "2,500", is shown after the fixed prefix in the format string.
 */
public static void setDeliveryText(View view, String deliveryText) {
    if (!"".equals(deliveryText)) {
        TextView tvDeliveryTxt = (TextView) view.findViewById(ViewIds.tv_delivery);
        tvDeliveryTxt.setVisibility(View.VISIBLE);
        if ("무료배송".equals(deliveryText) || "해외배송".equals(deliveryText) || "NOW배송".startsWith(deliveryText)) {
            tvDeliveryTxt.setText(deliveryText);
        } else {
            tvDeliveryTxt.setText(String.format("배송비 %s", new Object[]{deliveryText}));
        }
    } else {
        view.findViewById(ViewIds.tv_delivery).setVisibility(View.GONE);
    }
}

/**
 * Passing null hides the whole delivery row; updateListCell does this for counsel items.
 */
public static void bindDeliveryIcons(View view, JSONArray deliveryTags) {
    View llDelivery = view.findViewById(ViewIds.ll_delivery);
    if (deliveryTags != null) {
        llDelivery.setVisibility(View.VISIBLE);

        TextView deliveryPrice = (TextView) view.findViewById(ViewIds.tv_delivery);
        View separatorDot = view.findViewById(ViewIds.divider);
        ImageView nowIcon = (ImageView) view.findViewById(ViewIds.iv_now);
        TextView nowExpectedDelivery = (TextView) view.findViewById(ViewIds.tv_now_dlv_desc);

        // All four child views are reset first, so a reused cell shows only what this item's tags
        // turn on.
        deliveryPrice.setVisibility(View.GONE);
        separatorDot.setVisibility(View.GONE);
        nowIcon.setVisibility(View.GONE);
        nowExpectedDelivery.setVisibility(View.GONE);

        for (int i = 0; i < deliveryTags.length(); ++i) {
            JSONObject item = deliveryTags.optJSONObject(i);

            // FREE and OVERSEA entries show their title, and a PRICE entry shows title and price,
            // e.g. "Delivery 2,500". A later entry of any of these types overwrites the text of an
            // earlier one.
            if ("FREE".equalsIgnoreCase(item.optString("type")) || "OVERSEA".equalsIgnoreCase(item.optString("type"))) {
                deliveryPrice.setText(item.optString("title"));
                deliveryPrice.setVisibility(View.VISIBLE);
            } else if ("PRICE".equalsIgnoreCase(item.optString("type"))) {
                deliveryPrice.setText(String.format("%s %s", item.optString("title"), item.optString("price")));
                deliveryPrice.setVisibility(View.VISIBLE);
            } else if ("NOW".equalsIgnoreCase(item.optString("type"))) {
                nowIcon.setVisibility(View.VISIBLE);
                if (!"".equals(item.optString("desc"))) {
                    nowExpectedDelivery.setText(item.optString("desc"));
                    nowExpectedDelivery.setVisibility(View.VISIBLE);
                }
            }

            // Checked after every entry, so the separator dot appears once both a price text and
            // the NOW icon are visible, in whichever order the entries arrive.
            if (deliveryPrice.getVisibility() == View.VISIBLE && nowIcon.getVisibility() == View.VISIBLE) {
                separatorDot.setVisibility(View.VISIBLE);
            }
        }
    } else {
        llDelivery.setVisibility(View.GONE);
    }
}


/**
 * Attaching the cell tag to iv_more is what the click and long-click handlers in createListCell
 * read back. An empty URL hides the button and leaves the tag unchanged.
 */
public static void bindSeeMoreButton(View view, String seeMoreUrl, CellCreator.CellTag tag) {
    if ("".equals(seeMoreUrl)) {
        view.findViewById(ViewIds.iv_more).setVisibility(View.GONE);
        return;
    }
    view.findViewById(ViewIds.iv_more).setTag(tag);
    view.findViewById(ViewIds.iv_more).setVisibility(View.VISIBLE);
}

/**
 * An empty or missing unit falls back to the default won sign. A price of "12,000" is shown as
 * "12,000" followed by the unit, with a spoken description that adds a fixed prefix.
 */
public static void setOriginalPrice(View view, String originalPrice, String unitTxt) {
    if (StringUtil.isEmpty(unitTxt)) {
        unitTxt = "원";
    }
    TextView oPrice = (TextView) view.findViewById(ViewIds.oprice);
    if (!"".equals(originalPrice)) {
        oPrice.setText(String.format("%s%s", new Object[]{originalPrice, unitTxt}));
        oPrice.setContentDescription("판매가 " + originalPrice + unitTxt);
        oPrice.setVisibility(View.VISIBLE);
        return;
    }
    oPrice.setVisibility(View.GONE);
    // When hidden, the accessibility description is reset to the view's current text so the
    // previous item's description does not remain.
    oPrice.setContentDescription(oPrice.getText());
}

/**
 * Unlike the other setters this one accepts a null text and a layout without the view.
 */
public static void setPromotionText(View view, String promotionText) {
    TextView promotionView = (TextView) view.findViewById(ViewIds.tv_promotion);
    if (promotionView == null) {
        return;
    }
    if (promotionText == null || "".equals(promotionText)) {
        promotionView.setVisibility(View.GONE);
        return;
    }
    promotionView.setText(promotionText);
    promotionView.setVisibility(View.VISIBLE);
}

/**
 * Rebinds a view created by createListCell, so its tag must already be a CellCreator.CellTag. The
 * type argument is stored as the tag's position. Everything runs in one try block: any exception
 * skips the remaining bindings, and the view keeps part of the previous item's data.
 */
public static void updateListCell(Context context, JSONObject jsonItem, View view, int type) {
    try {
        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
        tag.view = view;
        tag.data = jsonItem;
        tag.position = type;
        // Adult products show the img19 overlay and skip the image load altogether.
        if ("Y".equals(jsonItem.optString("adultProduct"))) {
            view.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.img19).setVisibility(View.GONE);

            // The image URL is rewritten to ask for the smaller size; for example
            // ".../450x450/a.jpg" becomes ".../300x300/a.jpg".
            String imgUrl300 = jsonItem.optString("img1").replace("450x450", "300x300");
            if ("Y".equals(jsonItem.optString("adYN"))) {
                ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default_ad);
            } else {
                ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            }
            ((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().getImageUrl(imgUrl300));
        }
        
        setBestRanking(view, jsonItem.optString("bestRanking"));
        setDealIcon(view, jsonItem.optString("dealPrdYN"));
        ((TextView) view.findViewById(ViewIds.title)).setText(jsonItem.optString("prdNm"));
        // The title width is the screen width minus 30dp, minus the side padding on both sides,
        // minus 136dp. For example, with a 1080px screen, dp10 = 30px, 48px padding and 136dp =
        // 408px, this is 1080 - 90 - 96 - 408 = 486px, and wrapText gets 485.
        int width = ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp10 * 3) - (context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right) * 2) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136.0f, context.getResources().getDisplayMetrics()));

        DisplayUtil.wrapText((TextView) view.findViewById(ViewIds.title), width - 1);
        setBrandName(view, jsonItem.optString("brandName"));
        // A missing grade defaults to 0, which is below 55, so the stars are hidden.
        updateStars(view, jsonItem.optInt("buySatisfyGrd", 0), starIds);
        setReviewCount(view, jsonItem.optString("reviewCount"));
        setPromotionText(view, jsonItem.optString("promotionText"));
        setProductBackground(view, jsonItem.optString("bgColor"));
        bindAttributes(context, view, jsonItem.optJSONArray("attributes"));
        // The same adYN flag sets both the ad placeholder image above and the divider lines here.
        setDividerVisible(view, jsonItem.optString("adYN"));
        bindSeeMoreButton(view, jsonItem.optString("seeMoreUrl"), tag);
        ProductGridCell3.applySoldOutVisibility(view, ViewIds.img_sold_out, jsonItem);

        if (jsonItem.has("innerLayoutDivider") && "Y".equalsIgnoreCase(jsonItem.optString("innerLayoutDivider"))) {
            view.findViewById(ViewIds.v_search_product_bottom_line).setBackgroundColor(Color.parseColor("#e3e3e8"));
        } else {
            view.findViewById(ViewIds.v_search_product_bottom_line).setBackgroundColor(Color.parseColor("#d7d7dc"));
        }

        if ("Y".equals(jsonItem.optString("paddingYN"))) {
            // When paddingYN is "Y", the top padding takes the side-padding dimension; otherwise
            // it is cleared to 0 so a reused view does not keep it.
            view.setPadding(view.getPaddingLeft(), context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right), view.getPaddingRight(), view.getPaddingBottom());
        } else {
            view.setPadding(view.getPaddingLeft(), 0, view.getPaddingRight(), view.getPaddingBottom());
        }

        bindRankInfo(view, jsonItem, false);
        View priceAreaView = view.findViewById(ViewIds.ll_search_product_price_area);
        // Counsel items replace the whole price area. Each price-related view is reset through its
        // own setter (empty strings, or null for delivery), so none of them keeps a previous
        // item's values.
        if (jsonItem.has("counselInfo")) {
            view.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
            view.findViewById(ViewIds.additional_price_container).setVisibility(View.GONE);
            priceAreaView.setVisibility(View.GONE);
            setOriginalPrice(view, "", "");
            bindDeliveryIcons(view, null);
            DiscountUtil.setDiscountInfo(view, "", "");
            view.findViewById(ViewIds.ll_search_counsel_area).setVisibility(View.VISIBLE);
            DiscountUtil.setCounselInfo(view, jsonItem);
        } else {
            // Only one of the three areas is bound, in this order: icons first, then
            // saleDescription, then salePrices.
            if (jsonItem.optJSONArray("icons") != null) {
                bindTagIcons(context, view, jsonItem.optJSONArray("icons"));
            } else if (jsonItem.optJSONArray("saleDescription") != null) {
                bindSaleDescription(view, jsonItem);
            } else {
                bindAdditionalPrice(view, jsonItem.optJSONArray("salePrices"));
            }

            priceAreaView.setVisibility(View.VISIBLE);
            TextView finalPriceView = (TextView) view.findViewById(ViewIds.price);
            TextView finalPriceUnitView = (TextView) view.findViewById(ViewIds.won);
            finalPriceView.setVisibility(View.VISIBLE);
            finalPriceView.setText(jsonItem.optString("finalPrc"));
            finalPriceUnitView.setVisibility(View.VISIBLE);
            // has("unitTxt") is true even when the value is empty, so an empty unit is shown as-is
            // here, while setOriginalPrice below falls back to the default sign.
            if (jsonItem.has("unitTxt")) {
                finalPriceUnitView.setText(jsonItem.optString("unitTxt"));
            } else {
                finalPriceUnitView.setText("원");
            }

            // When an original price is present, the final price is spoken with a fixed prefix;
            // otherwise it is spoken as its plain text.
            if (!"".equals(jsonItem.optString("selPrc", ""))) {
                finalPriceView.setContentDescription("할인가 " + jsonItem.optString("finalPrc"));
            } else {
                finalPriceView.setContentDescription(finalPriceView.getText());
            }

            String unitText = jsonItem.optString("unitTxt", "원");
            setOriginalPrice(view, jsonItem.optString("selPrc"), unitText);
            DisplayUtil.setTextById(jsonItem.optString("optPrcText"), view, ViewIds.priceWonTilt);
            bindDeliveryIcons(view, jsonItem.optJSONArray("deliveryIcons"));
            DiscountUtil.setDiscountInfo(view, jsonItem.optString("discountText"), jsonItem.optString("discountRate"));
            view.findViewById(ViewIds.ll_search_counsel_area).setVisibility(View.GONE);
        }
    } catch (Exception e) {
        AppLog.logException(TAG, e);
    }
}

/**
 * Uses only the first rankInfo entry and needs a non-empty category name and a non-zero rank. A
 * value of the wrong JSON type makes getJSONArray or getJSONObject throw, and the exception is
 * logged before the view is hidden.
 */
public static void bindRankInfo(View view, JSONObject jsonItem, boolean isForReview) {
    TextView rankInfoTextView = (TextView) view.findViewById(ViewIds.rank_info);
    try {
        if (jsonItem.has("rankInfo")) {
            JSONArray rankInfoList = jsonItem.getJSONArray("rankInfo");
            if (rankInfoList != null && rankInfoList.length() > 0) {
                JSONObject rankInfoItem = rankInfoList.getJSONObject(0);
                if (rankInfoItem != null) {
                    String rankInfoName = rankInfoItem.optString("dispCtgrNm", "");
                    int rankOrder = rankInfoItem.optInt("rank", 0);
                    if (!"".equals(rankInfoName) && rankOrder != 0) {
                        rankInfoTextView.setVisibility(View.VISIBLE);
                        // For example, category "Shoes" with rank 2 fills the format with "Shoes"
                        // and 2.
                        rankInfoTextView.setText(String.format("%s 베스트 %d위", rankInfoName, rankOrder));
                        return;
                    }
                }
            }
        }
    } catch (Exception e) {
        AppLog.logException(TAG, e);
    }
    // Review layouts pass true to get INVISIBLE, which keeps the view's space; other callers get
    // GONE, which collapses it.
    rankInfoTextView.setVisibility(isForReview ? View.INVISIBLE : View.GONE);
}

public static void setReviewCount(View view, String reviewCount) {
    // A count of "" or "0" clears the text but leaves star_layout's visibility as updateStars set
    // it.
    if ("".equals(reviewCount) || "0".equals(reviewCount)) {
        ((TextView) view.findViewById(ViewIds.star_text)).setText("");
        return;
    }
    ((TextView) view.findViewById(ViewIds.star_text)).setText(String.format("리뷰(%s)", new Object[]{CellCreator.addThousandsSeparators(reviewCount)}));
    if (view.findViewById(ViewIds.star_layout) != null) {
        view.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
    }
}

public static void setDealIcon(View view, String isDeal) {
    // Matches "Y" without regard to case, unlike the exact "Y" checks elsewhere in this class.
    if ("Y".equalsIgnoreCase(isDeal)) {
        view.findViewById(ViewIds.deal_icon).setVisibility(View.VISIBLE);
    } else {
        view.findViewById(ViewIds.deal_icon).setVisibility(View.GONE);
    }
}

/**
 * An empty or null icon array hides the tag row. The additional-price container is hidden in both
 * cases, which keeps it exclusive with the tag row.
 */
public static void bindTagIcons(Context context, View view, JSONArray icons) {
    if (icons != null && icons.length() > 0) {
        view.findViewById(ViewIds.tag_container).setVisibility(View.VISIBLE);
        CellTagStyler.bindTagNames(context, icons, view, tagIconIds);
    } else {
        view.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
    }
    view.findViewById(ViewIds.additional_price_container).setVisibility(View.GONE);
}

/**
 * Builds a new dialog on every call, using Intro.instance as its context. The previous dialog is
 * dismissed only if it is still showing, and is then replaced in the static field.
 */
public static void showMorePopup(CellCreator.CellTag tag) {
    Dialog dialog = popupDialog;
    if (dialog != null && dialog.isShowing()) {
        popupDialog.dismiss();
    }
    popupDialog = new CellPopupDialog(Intro.instance, LayoutIds.cell_search_product_popup);
    SearchSeeMoreView seeMoreView = (SearchSeeMoreView) popupDialog.findViewById(ViewIds.seeMoreView);
    SearchSeeMoreWhiteView seeMoreWhiteView = (SearchSeeMoreWhiteView) popupDialog.findViewById(ViewIds.seeMoreWhiteView);
    seeMoreView.setVisibility(View.GONE);
    seeMoreWhiteView.setVisibility(View.GONE);
    // Items carrying lifePlusInfo use the white see-more view, and all other items use the
    // standard one. Both branches set the same two flags in tag.data before binding.
    if (tag.data.has("lifePlusInfo")) {
        seeMoreView.setVisibility(View.GONE);
        seeMoreWhiteView.setVisibility(View.VISIBLE);
                try {
            tag.data.put("JSON_MORELAYER_IS_POP", true);
            tag.data.put("JSON_MORELAYER_SHOW_ANIM", true);
        } catch (JSONException e) {
            AppLog.logException(TAG, e);
        }
        // Binding uses the cell view's context, so tag.view must be set, as updateListCell does.
        seeMoreWhiteView.bindData(tag.view.getContext(), tag);
    } else {
        seeMoreView.setVisibility(View.VISIBLE);
        seeMoreWhiteView.setVisibility(View.GONE);
                try {
            tag.data.put("JSON_MORELAYER_IS_POP", true);
            tag.data.put("JSON_MORELAYER_SHOW_ANIM", true);
        } catch (JSONException e) {
            AppLog.logException(TAG, e);
        }
        seeMoreView.bindProductView(tag.view.getContext(), tag);
    }
    popupDialog.setCanceledOnTouchOutside(true);
    // The handler reads the static field when the click happens, so it dismisses whichever popup
    // is current at that moment.
    popupDialog.findViewById(ViewIds.rootView).setOnClickListener(v -> {
        try {
            if (popupDialog != null) {
                popupDialog.dismiss();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, e);
        }
    });
    popupDialog.show();
    // The window attributes are changed after show(): a 0.2 dim amount together with
    // FLAG_DIM_BEHIND gives a light shade behind the popup.
    if (popupDialog.getWindow() != null) {
        WindowManager.LayoutParams lpWindow = popupDialog.getWindow().getAttributes();
        lpWindow.dimAmount = 0.2f;
        popupDialog.getWindow().setAttributes(lpWindow);
        popupDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
}
