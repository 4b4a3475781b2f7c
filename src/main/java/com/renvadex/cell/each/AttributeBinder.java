/*
 * Binds search-result catalog card views from JSON. createListCell inflates a card once, wires its
 * click handlers and attaches a CellTag. updateListCell rebinds that same view for each new item
 * and position by calling the static setters. Each setter shows or hides one section (ranking,
 * count, stars, reviews, price range, best badge, marketing text, attribute chips) based on one
 * JSON field, and an empty string from optString is what hides a section. The card and min-price
 * handlers read the item through the CellTag rather than captured data, so they act on whatever
 * updateListCell stored last.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class AttributeBinder {

    /**
     * View ids of the five star images in display order; setSatisfactionStars indexes positions 0
     * to 4, so any array passed there needs at least five entries.
     */
    public static int[] starImageIds = { ViewIds.star1, ViewIds.star2, ViewIds.star3,
            ViewIds.star4, ViewIds.star5 };

    /**
     * Replaces the children of parent with one tappable "#name" chip per JSON entry; a null array
     * returns early and leaves the current chips in place. Entries with selectedYN "Y" get the
     * brighter blue and bold type, the rest the darker blue.
     */
    public static void populateAttributes(View v, final Context context,LinearLayout parent,
                                          int maxWidthPx, JSONArray attrJsonArr) {
        if (attrJsonArr != null) {
            // Clearing first keeps chips from an earlier bound item from piling up when the card
            // view is reused by updateListCell.
            parent.removeAllViews();
            for (int j = 0; j < attrJsonArr.length(); j++) {
                // Copied into a final local so the click listener can report the chip's position
                // to ClickTracker.
                final int index = j;
                final JSONObject attr = attrJsonArr.optJSONObject(j);
                TextView textView = new TouchEffectTextView(context);
                String attrName = "#" + attr.optString("name");
                textView.setText(attrName);
                textView.setGravity(Gravity.CENTER);
                textView.setMaxLines(1);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                if ("Y".equals(attr.optString("selectedYN"))) {
                    textView.setTextColor(Color.parseColor("#6398f7"));
                    textView.setTypeface(null, Typeface.BOLD);
                } else {
                    textView.setTextColor(Color.parseColor("#5b7dba"));
                }
                textView.setFocusable(true);
                // Padding of 6dp left and right and 5dp top and bottom, built from the app's
                // pixels-per-dp value.
                textView.setPadding(6 * Mobile11stApplication.dp1, 5 * Mobile11stApplication.dp1,
                        6 * Mobile11stApplication.dp1, 5 * Mobile11stApplication.dp1);
                textView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View clickedView) {
                        try {
                            CellTag tag = (CellTag) v.getTag();
                            ClickTracker.logClickAt(clickedView, index);
                            // brand and attr chips are added to filter history under their own
                            // type; attr chips also reset the right search menu filters for that
                            // code, while any other type only navigates.
                            if ("brand".equals(attr.optString("type"))) {
                                SearchFilterCells.addFilterHistory(attr.optString("code"),"brand");
                            } else if ("attr".equals(attr.optString("type"))) {
                                SearchFilterCells.addFilterHistory(attr.optString("code"), "attr");
                                RightSearchMenu.resetFiltersFor(attr.optString("code"));
                            }
                            // Opens the chip's url with "/nopush" appended; any exception in the
                            // handler is logged instead of thrown.
                            HbComponentManager.getInstance().openUrl(attr.optString("url") + "/nopush");
                        } catch (Exception e) {
                            AppLog.logException("CellSearchCatalogCard", e);
                        }
                    }
                });
                parent.addView(textView);
            }
        }
    }

    /**
     * Shows attrLayout and fills attrContainer when the array has entries, otherwise hides
     * attrLayout; a card whose layout has no attrLayout is left untouched.
     */
    public static void bindAttributes(Context context, View v, JSONArray attrJsonArr) {
        View attrLayout = v.findViewById(ViewIds.attrLayout);
        if (attrLayout != null) {
            if (attrJsonArr != null && attrJsonArr.length() > 0) {
                attrLayout.setVisibility(View.VISIBLE);
                int estMarginWidthPx = 10 * Mobile11stApplication.dp1 + 10 * Mobile11stApplication.dp1;
                int padding = v.getContext().getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
                // Width left for the chips: screen width minus 20dp of margin and both side
                // paddings. Example: a 1080px screen with dp1 = 3 and padding 45px gives 1080 - 60
                // - 90 = 930px.
                int maxWidthPx = ScreenInfo.shared().getWidthPx() - estMarginWidthPx - padding * 2;
                LinearLayout parent = (LinearLayout) v.findViewById(ViewIds.attrContainer);
                AttributeBinder.populateAttributes(v, context, parent, maxWidthPx, attrJsonArr);

            } else {
                attrLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows "BEST <rank>" in the badge; an empty rank, which optString also returns for a missing
     * key, hides bestLayout.
     */
    public static void setBestBadge(View v, String bestRanking) {
        if (!"".equals(bestRanking)) {
            v.findViewById(ViewIds.bestLayout).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(ViewIds.bestText)).setText("BEST " + bestRanking);
        } else {
            v.findViewById(ViewIds.bestLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the card with no parent and installs its listeners once; the item's content is
     * filled later by updateListCell.
     */
    public static View createListCell(final Context context, JSONObject data,
                                      CellCreator.CellClickListener cellClickEventListener) {

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(LayoutIds.cell_search_catalog_card, null, false);

        v.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ClickTracker.logClick(v);
                try {
                    // Here v is the clicked card itself, whose tag updateListCell keeps pointing
                    // at the current item, so catalogUrl comes from the latest data.
                    CellTag tag = (CellTag) v.getTag();
                    HbComponentManager.getInstance().openUrl(tag.data.optString("catalogUrl"));
                    if (tag.data.has("catalogClickTrackUrl")) {
                        // The tracking request is sent only when the item has
                        // catalogClickTrackUrl; success and failure are only written to the debug
                        // log.
                        ApiCalls.requestCached(tag.data.optString("catalogClickTrackUrl"), 1, true, new Callback() {
                            @Override
                            public void onFailure(Call call, Throwable t) {
                                AppLog.logDebug("CellSearchCatalogCard", t.getMessage());
                            }

                            @Override
                            public void onResponse(Call call, Response response) {
                                AppLog.logDebug("CellSearchCatalogCard", (String) response.body());
                            }
                        });
                    }
                } catch (Exception e) {
                    AppLog.logException("CellSearchCatalogCard", e);
                }
            }
        });
        v.findViewById(ViewIds.goMinPriceProduct).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // This v is the min-price button, so the cast works only because the same
                    // CellTag is also set on the button further down.
                    CellTag tag = (CellTag) v.getTag();
                    // The button reports -2 as its click position.
                    ClickTracker.logClickAt(v, -2);
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellSearchCatalogCard", e);
                }
            }
        });
        GlideImageView img = (GlideImageView) v.findViewById(ViewIds.img);
        // Placeholder drawable for the card image, used until a URL is bound.
        img.setDefaultImageResId(DrawableIds.thum_default);
        // the cell and its min-price button share one tag so updates reach both
        CellTag cellTag = new CellTag(v, data, 0, 0, 0, 0, 0);
        v.setTag(cellTag);
        v.findViewById(ViewIds.goMinPriceProduct).setTag(cellTag);
        return v;
    }

    /**
     * Shows the count text when it is non-empty, otherwise hides catalogCountLayout.
     */
    public static void setCatalogCount(View v, String catalogCount) {
        if (!"".equals(catalogCount)) {
            v.findViewById(ViewIds.catalogCountLayout).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(ViewIds.catalogCountText)).setText(catalogCount);
        } else {
            v.findViewById(ViewIds.catalogCountLayout).setVisibility(View.GONE);
        }
    }

    /**
     * Same empty-string rule as the other setters, but here the ranking TextView itself is shown
     * or hidden rather than a wrapper layout.
     */
    public static void setCategoryRanking(View v, String categoryRanking) {
        if (!"".equals(categoryRanking)) {
            ((TextView) v.findViewById(ViewIds.rankingText)).setText(categoryRanking);
            v.findViewById(ViewIds.rankingText).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.rankingText).setVisibility(View.GONE);
        }
    }

    /**
     * marketing_layout is shown only when subject is non-empty; object is optional text beside it.
     */
    public static void setMarketingInfo(View v, JSONObject marketingInfo) {
        String subject = marketingInfo.optString("subject");
        String object = marketingInfo.optString("object");
        if (!"".equals(subject)) {
            v.findViewById(ViewIds.marketing_layout).setVisibility(View.VISIBLE);
            ((TextView) v.findViewById(ViewIds.marketingSubject)).setText(subject);
            // Setting an empty object explicitly matters because updateListCell rebinds reused
            // views, so an earlier item's text would otherwise stay on screen.
            if (!"".equals(object)) {
                ((TextView) v.findViewById(ViewIds.marketingObject)).setText(object);
            } else {
                ((TextView) v.findViewById(ViewIds.marketingObject)).setText("");
            }
        } else {
            v.findViewById(ViewIds.marketing_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Minimum and maximum are toggled independently. Example: minPrice "10" and maxPrice "20" show
     * "10" and "~ 20"; an empty maxPrice hides maxLayout while the minimum still shows.
     */
    public static void setPriceRange(View v, String minPrice, String maxPrice) {
        if (!"".equals(minPrice)) {
            ((TextView) v.findViewById(ViewIds.minPrice)).setText(minPrice);
            v.findViewById(ViewIds.minText).setVisibility(View.VISIBLE);
            v.findViewById(ViewIds.minLayout).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.minText).setVisibility(View.GONE);
            v.findViewById(ViewIds.minLayout).setVisibility(View.GONE);
        }
        if (!"".equals(maxPrice)) {
            ((TextView) v.findViewById(ViewIds.maxPrice)).setText("~ " + maxPrice);
            v.findViewById(ViewIds.maxLayout).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.maxLayout).setVisibility(View.GONE);
        }
    }

    public static void setReviewCount(View v, String reviewCount) {
        // A count of "" or "0" blanks the text; otherwise it shows 리뷰(n) with the count passed
        // through CellCreator.addThousandsSeparators and makes star_layout visible. updateListCell
        // calls this after setSatisfactionStars, so a nonzero count shows star_layout even after a
        // low rating hid it, while a zero count leaves it as the rating left it.
        if (!"".equals(reviewCount) && !"0".equals(reviewCount)) {
            ((TextView) v.findViewById(ViewIds.star_text)).setText("리뷰(" + CellCreator.addThousandsSeparators(reviewCount) + ")");
            if (v.findViewById(ViewIds.star_layout) != null) {
                v.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
            }

        } else {
            ((TextView) v.findViewById(ViewIds.star_text)).setText("");
        }
    }

    // 20 rating points per star; ratings below 55 hide the stars
    public static void setSatisfactionStars(View v, int rate, int[] starImageIds) {
        // Below the threshold, every star view is hidden along with star_layout, which is
        // null-checked so layouts without it still work.
        if (rate < 55) {
            for (int i = 0; i < 5; i++) {
                v.findViewById(starImageIds[i]).setVisibility(View.GONE);
                if (v.findViewById(ViewIds.star_layout) != null) {
                    v.findViewById(ViewIds.star_layout).setVisibility(View.GONE);
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                v.findViewById(starImageIds[i]).setVisibility(View.VISIBLE);
                // Star i (0-based) is full from 20*(i+0.75) and half from 20*(i+0.25). Example:
                // rate 70 meets 15, 35 and 55 for three full stars, misses 75 but meets 65 for a
                // half fourth star, and misses 95 and 85 for an empty fifth, giving 3.5 stars.
                if (rate >= 20 * (i + 0.75)) {
                    ((ImageView) v.findViewById(starImageIds[i])).setImageResource(DrawableIds.img_star_on);
                } else if (rate >= 20 * (i + 0.25)) {
                    ((ImageView) v.findViewById(starImageIds[i])).setImageResource(DrawableIds.img_star_half);
                } else {
                    ((ImageView) v.findViewById(starImageIds[i])).setImageResource(DrawableIds.img_star_off);
                }
            }
            if (v.findViewById(ViewIds.star_layout) != null) {
                v.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Rebinds a view made by createListCell: it rewrites the shared CellTag first so the click
     * handlers act on this item, then runs each section setter against the new data.
     */
    public static void updateListCell(Context context, JSONObject data, View v, int position) {
        CellTag tag = (CellTag) v.getTag();
        tag.view = v;
        tag.data = data;
        tag.position = position;

        // Items flagged adultProduct "Y" show the img19 badge and do not load the product image.
        if ("Y".equals(data.optString("adultProduct"))) {
            v.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
            ((ImageView) v.findViewById(ViewIds.img19)).setImageResource(DrawableIds.img_li_19_m);
        } else {
            v.findViewById(ViewIds.img19).setVisibility(View.GONE);
            // The 450x450 size token in the image URL is swapped for 300x300 before DataManager
            // builds the final URL.
            String img = data.optString("img").replace("450x450", "300x300");
            GlideImageView gImage = (GlideImageView) v.findViewById(ViewIds.img);
              gImage.setImageUrl(DataManager.getInstance().getImageUrl(img));
        }

        ((TextView) v.findViewById(ViewIds.title)).setText(data.optString("catalogNm"));
        int padding = context.getResources().getDimensionPixelSize(DimenResources.cell_search_padding_left_right);
        // Title width is screen width minus 10dp and both side paddings; one more pixel is taken
        // off in the truncate call.
        int w = ScreenInfo.shared().getWidthPx() - 10 * Mobile11stApplication.dp1 - padding * 2;
        DisplayUtil.truncateText((TextView) v.findViewById(ViewIds.title), w - 1);

        setCategoryRanking(v, data.optString("categoryRanking"));
        setCatalogCount(v, data.optString("catalogCount"));
        // buySatisfyGrd defaults to 0 when absent, which is under the threshold and hides the
        // stars.
        setSatisfactionStars(v, data.optInt("buySatisfyGrd", 0), starImageIds);
        setReviewCount(v, data.optString("reviewCount"));
        setPriceRange(v, data.optString("minPrice"), data.optString("maxPrice"));
        setBestBadge(v, data.optString("bestRanking"));
        // Marketing info is bound when the key is present and hidden otherwise.
        if (data.has("marketingInfo")) {
            setMarketingInfo(v, data.optJSONObject("marketingInfo"));
        } else {
            v.findViewById(ViewIds.marketing_layout).setVisibility(View.GONE);
        }
        bindAttributes(context, v, data.optJSONArray("attributes"));
        // Sold-out overlay visibility is handled by ProductGridCell3 using the same item data.
        ProductGridCell3.applySoldOutVisibility(v, ViewIds.img_sold_out,  data);
    }


}
