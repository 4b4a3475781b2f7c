/*
 * Renders one product as a wide banner card with its image, title, brand, prices, discount,
 * rating, review count, delivery and tag icons, and sold-out and rank marks. createListCell
 * inflates the card, wires its tap, more-button and long-press handlers, and sizes the image. It
 * also stores the context in a static field that updateListCell reads for a padding size, so
 * creation must come before any update. The card's CellTag is the shared state: updateListCell
 * resets its view and data on every bind, and the handlers read it when a tap arrives.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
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
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SearchProductBannerCell {

    /**
     * Passed to CellActions.updateStars together with the buySatisfyGrd grade.
     */
    public static int[] starIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};
    public static String cellName = "CellSearchProductBanner";

    /**
     * Overwritten by every createListCell call and read by updateListCell, so it holds the context
     * of the most recently created card.
     */
    public static Context context;

    public static String getCellName() {
        return cellName;
    }

    public static View createListCell(Context context, final JSONObject jsonObject, final CellCreator.CellClickListener cellClickListener) {
        LayoutInflater vi = LayoutInflater.from(context);
        View v = vi.inflate(LayoutIds.cell_search_product_banner, null, false);
        SearchProductBannerCell.context = context;

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    // Cells with a section index are logged with that index, and a negative index
                    // falls back to the plain click log.
                    if (tag.sectionIndex >= 0) {
                        ClickTracker.sendIndexedClickLog(v, tag.sectionIndex);
                    } else {
                        ClickTracker.sendClickLog(v);
                    }
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));

                } catch (Exception e) {
                    AppLog.logException("CellSearchProduct", e);
                }
            }
        });

        v.findViewById(ViewIds.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.sendClickLog(view);
                try {
                    CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                    // Reads the CellTag from the more button itself, not from the card.
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), cellClickListener);
                } catch (Exception e) {
                    AppLog.logException(getCellName(), e);
                }
            }
        });
        // A long press anywhere on the card does what tapping the more button does and logs
        // against that button; returning true consumes the press, so no normal click follows.
        v.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                try {
                    ClickTracker.sendClickLog(v.findViewById(ViewIds.iv_more));
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.findViewById(ViewIds.iv_more).getTag();
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), cellClickListener);
                } catch (Exception e) {
                    AppLog.logException(getCellName(), e);
                }
                return true;
            }
        });

        v.setTag(new CellCreator.CellTag(v, jsonObject, 0, 0, 0, 0, 0));

        if (Mobile11stApplication.isTablet) {
            // On tablets the image is half the screen width scaled by 336/360; getWidthPx()/2 is
            // integer division, so 1081 px gives 540 and a height of 504.
            v.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() / 2 * 336f / 360f);
            v.findViewById(ViewIds.descriptionLayout).setMinimumHeight(Mobile11stApplication.dp1 * 130);
        } else {
            // On phones the image is 336/360 of the screen width, so 720 px gives 672.
            v.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() * 336f / 360f);
        }
        return v;
    }

    public static void updateListCell(Context context, final JSONObject jsonObject, View v, int position) {

        // Reuses the tag created in createListCell; pointing it at this view and item makes the
        // click handlers act on the current product.
        CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
        tag.view = v;
        tag.data = jsonObject;

        int textViewMaxWidth = 0;


        // Adult products show the age badge and skip loading the product image; ad products get
        // their own placeholder.
        if ("Y".equals( jsonObject.optString("adultProduct") )) {
            v.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(ViewIds.img19).setVisibility(View.GONE);
            if ("Y".equals(jsonObject.optString("adYN"))) {
                ((GlideImageView) v.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default_ad);
            } else {
                ((GlideImageView) v.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            }
            ((GlideImageView) v.findViewById(ViewIds.img)).setImageUrl(DataManager.getInstance().getImageUrl(jsonObject.optString("img1")));
        }


        CellActions.setDealIcon(v,jsonObject.optString("dealPrdYN"));

        ((TextView) v.findViewById(ViewIds.title)).setText(jsonObject.optString("prdNm"));
        int padding = SearchProductBannerCell.context.getResources().getDimensionPixelSize( DimenResources.cell_search_padding_left_right);
        // The title may use the screen width less the side padding and 10dp on each side; with
        // 1080 px, 48 px padding and 30 px per 10dp, that gives 1080 - 96 - 60 = 924 px.
        textViewMaxWidth = (ScreenInfo.shared().getWidthPx()
                - padding * 2
                - Mobile11stApplication.dp10 * 2);

        DisplayUtil.wrapText((TextView) v.findViewById(ViewIds.title), textViewMaxWidth);

        CellActions.setBrandName(v,jsonObject.optString("brandName"));

        ((TextView) v.findViewById(ViewIds.price)).setText(jsonObject.optString("finalPrc"));
        // The price gets a spoken label only when a sale price exists; otherwise the label is
        // cleared so a reused view does not keep an old one.
        if(!"".equals(jsonObject.optString("selPrc",""))){
            ((TextView) v.findViewById(ViewIds.price)).setContentDescription("할인가 "+jsonObject.optString("finalPrc"));
        } else {
            ((TextView) v.findViewById(ViewIds.price)).setContentDescription(null);
        }

        CellActions.updateStars(v, jsonObject.optInt("buySatisfyGrd", 0), starIds);
        CellActions.setReviewCount(v, jsonObject.optString("reviewCount"));

        String unitText = jsonObject.optString("unitTxt", "원");
        CellActions.setOriginalPrice(v,jsonObject.optString("selPrc"),unitText);
        DisplayUtil.setTextById(jsonObject.optString("optPrcText"), v, ViewIds.priceWonTilt);

        // Tag icons and additional sale prices are alternatives, and the icons win whenever the
        // icons array is present.
        if (jsonObject.optJSONArray("icons") != null) {
            CellActions.bindTagIcons(context, v, jsonObject.optJSONArray("icons"));
        } else {
            CellActions.bindAdditionalPrice(v, jsonObject.optJSONArray("salePrices"));
        }
        CellActions.bindDeliveryIcons(v, jsonObject.optJSONArray("deliveryIcons"));

        DiscountUtil.bindDiscount(v, jsonObject.optString("discountText", ""), jsonObject.optString("discountRate", ""));

        CellActions.setProductBackground(v,jsonObject.optString("bgColor"));

        CellActions.setDividerVisible(v,jsonObject.optString("adYN"));
        CellActions.bindSeeMoreButton(v, jsonObject.optString("seeMoreUrl"), tag);

        ProductGridCell3.applySoldOutVisibility(v, ViewIds.img_sold_out, jsonObject);

        // Without a unitTxt key the default unit text is set explicitly, so a recycled view does
        // not keep the previous product's unit.
        if (jsonObject.has("unitTxt")) {
            ((TextView) v.findViewById(ViewIds.won)).setText(jsonObject.optString("unitTxt"));
        } else {
            ((TextView) v.findViewById(ViewIds.won)).setText("원");
        }
        CellActions.bindRankInfo(v, jsonObject,false);
    }
}
