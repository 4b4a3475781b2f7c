/*
 * Binds a product banner cell: one top banner image, then a horizontally scrolling row of up to
 * eleven product or "more" slots. createListCell only inflates the layout. updateListCell takes
 * the "bannerProductTypeA" object from the row data and passes it to bindTopBanner and then
 * bindProductItems, which fill the inflated views in place. Because cells are reused, each binder
 * resets what it changes. The banner sets its visibility and click state both ways, and the
 * product row scrolls back to the start and hides every slot before showing the ones the data
 * fills.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 아이템 배너 A
 * (상단 배너 1개, 하단 상품 목록) cell
 */
public abstract class BannerProductTypeACell {
    /**
     * Slot view ids in display order. The array length caps how many items are shown, and any slot
     * past the item count stays hidden.
     */
    public static final int[] ITEM_IDS = new int[] {
            ViewIds.item01,
            ViewIds.item02,
            ViewIds.item03,
            ViewIds.item04,
            ViewIds.item05,
            ViewIds.item06,
            ViewIds.item07,
            ViewIds.item08,
            ViewIds.item09,
            ViewIds.item10,
            ViewIds.item11
    };

    /**
     * Only inflates the layout; the data and listener are not used here. The view shows layout
     * defaults until updateListCell binds it.
     */
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener cellListener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_banner_product_type_a, null, false);
    }

    public static void updateListCell(final Context context, final JSONObject data, final View viewForPositionClick, final int positionForExpClick) {
        final JSONObject bannerProductTypeAData = data.optJSONObject("bannerProductTypeA");

        bindTopBanner(viewForPositionClick, bannerProductTypeAData);
        bindProductItems(context, viewForPositionClick, bannerProductTypeAData);
    }

    public static void bindTopBanner(final View viewForPositionClick, final JSONObject topBannerData) {
        final TouchEffectFrameLayout topBannerLayout = (TouchEffectFrameLayout) viewForPositionClick.findViewById(ViewIds.topBanner);

        final String imgUrl = topBannerData.optString("lnkBnnrImgUrl");

        // An empty or missing lnkBnnrImgUrl hides the whole banner, since optString yields "" for
        // a missing key. Otherwise the image is shown, the fallback description is hidden, the
        // height is sized and the click is wired.
        if( !"".equals(imgUrl)  ) {
            final GlideImageView bannerImageView = (GlideImageView) topBannerLayout.findViewById(ViewIds.img);
            bannerImageView.setImageUrl(DataManager.getInstance().getImageUrl(imgUrl));
            final View defaultTextView = topBannerLayout.findViewById(ViewIds.descLayout);
            defaultTextView.setVisibility(View.GONE);
            // Height is half of the screen width minus 32dp. For example, a 1080px-wide screen at
            // density 3 gives (1080 - 96) / 2 = 492px. The layout params are changed in place, so
            // the height applies on the next layout pass.
            int marginVal = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    32, viewForPositionClick.getResources().getDisplayMetrics());
            final int height = (ScreenInfo.shared().getWidthPx() - marginVal ) /2 ;
            topBannerLayout.getLayoutParams().height = height;

            final String linkUrl = topBannerData.optString("linkUrl");

            // A banner without linkUrl has its listener removed and its touch effect turned off,
            // so a reused view does not keep the previous banner's link.
            if ( StringUtil.isNotEmpty(linkUrl) ) {
                topBannerLayout.setOnClickListener(new View.OnClickListener() {
                    public void onClick(final View v) {
                        try {
                            ClickTracker.trackClick(v);
                            // linkUrl is read from the JSON again at click time. Exceptions from
                            // tracking or opening are logged and not rethrown.
                            HbComponentManager.getInstance().openUrl(topBannerData.optString("linkUrl"));
                        } catch (Exception e) {
                            AppLog.error("CellBannerProductTypeA", e);
                        }
                    }
                });

                topBannerLayout.touchEffect.effectOn = true;
            } else {
                topBannerLayout.touchEffect.effectOn = false;
                topBannerLayout.setOnClickListener(null);
            }


            topBannerLayout.setVisibility(View.VISIBLE);
            final String title = topBannerData.optString("title");
            // The title view is looked up from the whole cell, not from the banner layout. The
            // same text also becomes the banner's content description.
            final TextView textView = (TextView) viewForPositionClick.findViewById(ViewIds.titleText);
            textView.setText(title);
            topBannerLayout.setContentDescription(title);
        } else {
            topBannerLayout.setVisibility(View.GONE);
        }
    }

    public static void bindProductItems(Context context, View listCellView, JSONObject bannerProductTypeAData) {
        FixedHorizontalScrollView horizontalSV = (FixedHorizontalScrollView) listCellView.findViewById(ViewIds.scrollView);
        // A reused cell may still be scrolled from its earlier data, so the row is moved back to
        // its start.
        horizontalSV.scrollTo(0, 0); // 스크롤 0으로
        // Every slot is hidden first, so a shorter item list leaves no stale items from the
        // previous binding.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            listCellView.findViewById(ITEM_IDS[i]).setVisibility(View.GONE);
        }
        final JSONArray itemsData = bannerProductTypeAData.optJSONArray("items");

        // A missing items array gives zero. Otherwise the count is capped at the slot count, so 14
        // items show only the first 11.
        int numberOfItem = itemsData == null ? 0 : Math.min(ITEM_IDS.length, itemsData.length());
        if (numberOfItem > 0) {
            for (int i = 0; i < numberOfItem; i++) {
                final LinearLayout item = (LinearLayout) listCellView.findViewById(ITEM_IDS[i]);
                item.setVisibility(View.VISIBLE);
                final View productLayout = item.findViewById(ViewIds.productLayout);
                final View moreLayout =  item.findViewById(ViewIds.moreLayout);
                final JSONObject item01 = itemsData.optJSONObject(i);
                final String prd_img = item01.optString("imgUrl");

                // A "more" item shows moreLayout with its prdNm text, or the default label when
                // prdNm is absent. It opens linkUrl without sending a click log. Any other type is
                // bound as a product.
                if ("more".equals(item01.optString("type"))) {
                    item.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            try {
                                ClickTracker.trackClick(v);
                                HbComponentManager.getInstance().openUrl(item01.optString("linkUrl"));
                            } catch (Exception e) {
                                AppLog.error("CellBannerProductTypeA", e);
                            }
                        }
                    });

                    final TextView textView = (TextView) moreLayout.findViewById(ViewIds.tv_title);
                    textView.setText(item01.optString("prdNm", "더보기"));

                    final View rightLine = moreLayout.findViewById(ViewIds.rightLine);
                    // Only the last visible slot shows its right divider. Both layouts apply this
                    // rule, since either kind of item can end the row.
                    if (i == numberOfItem - 1) {
                        rightLine.setVisibility(View.VISIBLE);
                    } else {
                        rightLine.setVisibility(View.GONE);
                    }
                    productLayout.setVisibility(View.GONE);
                    moreLayout.setVisibility(View.VISIBLE);


                }else {
                    final GlideImageView image = (GlideImageView) item.findViewById(ViewIds.img);
                    image.setDefaultImageResId(DrawableIds.thum_default);
                    image.setImageUrl(DataManager.getInstance().getImageUrl(prd_img));

                    final TextView tv_title = (TextView) productLayout.findViewById(ViewIds.tv_title);
                    // extraText, when non-empty, takes precedence over prdNm as the shown title.
                    final String productTitleForA11y = item01.optString("extraText", "");
                    if (StringUtil.isNotEmpty(productTitleForA11y)) {
                        tv_title.setText(productTitleForA11y);
                    } else {
                        tv_title.setText(item01.optString("prdNm", ""));
                    }
                    // The discounted price finalDscPrc is used when present, otherwise selPrc.
                    // Separators are added only to a purely numeric value that has no comma yet,
                    // so an already formatted string passes through unchanged.
                    String price = item01.optString("finalDscPrc", "");
                    if (StringUtil.isEmpty(price)) {
                        price = item01.optString("selPrc", "");
                    }
                    if (!price.contains(",") && NumberFormatUtil.isNumeric(price)) {
                        price = CellCreator.addThousandsSeparators(price);
                    }
                    final TextView tv_price = (TextView) item.findViewById(ViewIds.tv_price);
                    final TextView tv_won = (TextView) item.findViewById(ViewIds.tv_won);

                    // An empty price hides both the amount and its currency label together.
                    if (StringUtil.isNotEmpty(price)) {
                        tv_price.setText(price);
                        tv_price.setVisibility(View.VISIBLE);
                        tv_won.setVisibility(View.VISIBLE);
                    } else {
                        tv_price.setVisibility(View.GONE);
                        tv_won.setVisibility(View.GONE);
                    }
                    DisplayUtil.setTextById(item01.optString("optPrcText", ""), item, ViewIds.priceWonTilt);
                    item.setOnClickListener(new View.OnClickListener() {
                        public void onClick(final View v) {
                            try {
                                ClickTracker.trackClick(v);
                                // A non-empty clickLogLink is sent through the access logger
                                // before the link opens. Both steps sit in one try, so an
                                // exception while logging means the link is not opened.
                                if (!"".equals(item01.optString("clickLogLink"))) {
                                    AccessLogger.getInstance().sendLog(Intro.instance, item01.optString("clickLogLink"));
                                }
                                HbComponentManager.getInstance().openUrl(item01.optString("linkUrl"));
                            } catch (Exception e) {
                                AppLog.error("CellBannerProductTypeA", e);
                            }
                        }
                    });
                    final View rightLine = productLayout.findViewById(ViewIds.rightLine);
                    if (i == numberOfItem - 1) {
                        rightLine.setVisibility(View.VISIBLE);
                    } else {
                        rightLine.setVisibility(View.GONE);
                    }
                    productLayout.setVisibility(View.VISIBLE);
                    moreLayout.setVisibility(View.GONE);

                }
            }
        }
    }
}
