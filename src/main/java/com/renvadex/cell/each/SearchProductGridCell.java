/*
 * Inflates and binds a two-column search-result product cell: image, title, price, star rating,
 * review count, delivery label, rank, and a counsel area that replaces the price when present.
 * createListCell wires three actions and sizes the image frame: a tap opens the product, and both
 * the "more" button and a long press open the more layer. updateListCell refreshes the shared
 * CellTag and fills each field from the product JSON on every bind. An exception in either method
 * is logged and leaves the cell only partly set up.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.DiscountUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchProductGridCell {
    /**
     * Star image ids in display order; index j is compared against the thresholds in
     * updateListCell.
     */
    public static int[] starIds = {R.id.star1,R.id.star2,R.id.star3,R.id.star4,R.id.star5};

    public static View createListCell(final Context context, JSONObject origin, final CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_search_product_grid, null, false);

        try{
            view.setOnClickListener(v -> {
                try {
                    // The cell tag is read on click, so the product last bound by updateListCell
                    // is opened and its ad click tracking URLs are sent.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    if(tag.sectionIndex >= 0){
                        ClickTracker.sendClickWithIndex(v, tag.sectionIndex);
                    }else {
                        ClickTracker.sendClick(v);
                    }
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));

                    //광고시 트랙킹
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.error("CellSearchProduct", e );
                }
                
            });

            view.findViewById(R.id.iv_more).setOnClickListener(v -> {
                ClickTracker.sendClick(v);
                CellCreator.CellTag tag = null;
                try {
                    // This reads the more button's own tag, not the cell's, so the button must
                    // carry a CellTag. Without one the cast or tag.data fails and the error is
                    // only logged.
                    tag = (CellCreator.CellTag) v.getTag();
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), listener);
                } catch (Exception e) {
                    AppLog.error("CellSearchProductGrid", e);
                }
            }
            );

            // A long press anywhere on the cell repeats the more button's action through that
            // button's tag. Returning true consumes the press, so no tap follows it.
            view.setOnLongClickListener(v -> {
                CellCreator.CellTag tag = null;
                try{
                    ClickTracker.sendClick(view.findViewById(R.id.iv_more));

                    tag = (CellCreator.CellTag) view.findViewById(R.id.iv_more).getTag();
                    CellActions.loadMoreLayer(tag, tag.data.optString("seeMoreUrl"), listener);
                } catch (Exception e) {
                    AppLog.error("CellSearchProductGrid", e);
                }
                return true;
            });

            // The tag starts with the creation-time data; updateListCell later replaces its view,
            // data and position.
            view.setTag(new CellCreator.CellTag(view, origin, 0, 0, 0, 0, 0));

            if (Mobile11stApplication.debugEnabled) {
                // The frame height is 165/360 of half the screen width when debugEnabled is set,
                // and of the full width otherwise. For example, 1080 px gives 540 * 165 / 360 =
                // 247 or 1080 * 165 / 360 = 495.
                view.findViewById(R.id.imgFrame).getLayoutParams().height = (int) (((ScreenInfo.shared().getWidthPx()) / 2) * 165f / (float) 360);
            } else {
                view.findViewById(R.id.imgFrame).getLayoutParams().height = (int) ((ScreenInfo.shared().getWidthPx()) * 165f / (float) 360);
            }
        } catch (Exception e) {
            AppLog.error("CellSearchProductGrid", e);
        }
        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int p) {
        try {
            CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
            tag.view = view;
            tag.data = data;
            tag.position = p;

            final String adultproductYn = data.optString("adultProduct");
            if("Y".equals(adultproductYn)) {
                view.findViewById(R.id.img19).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.img19).setVisibility(View.GONE);

                String img1Url = data.optString("img1");
                img1Url = img1Url.replace("450x450", "300x300");

                String adYN = data.optString("adYN");
                if("Y".equals(adYN)) {
                    ((GlideImageView) view.findViewById(R.id.img)).setDefaultImageResId(R.drawable.thum_default_ad);
                } else {
                    ((GlideImageView) view.findViewById(R.id.img)).setDefaultImageResId(R.drawable.thum_default);
                }

                ((GlideImageView) view.findViewById(R.id.img)).setImageUrl(img1Url);
            }

            CellActions.setDealIcon(view, data.optString("dealPrdYN"));

            ((TextView) view.findViewById(R.id.title)).setText(data.optString("prdNm"));

            // Half of the width left after three paddings and three dp6 gaps, here using the
            // passed context. For example, 720 px with padding 20 and dp6 12 gives (720 - 60 - 36)
            // / 2 = 312 px.
            int padding = context.getResources().getDimensionPixelSize(R.dimen.cell_search_padding_left_right);//양쪽 padding
            int gridWidth = (ScreenInfo.shared().getWidthPx() - (padding * 3) - (Mobile11stApplication.dp6 * 3)) / 2;
            DisplayUtil.wrapText(((TextView) view.findViewById(R.id.title)), gridWidth);

            ((TextView) view.findViewById(R.id.price)).setText(data.optString("finalPrc"));

            // satisfaction grade (0-100) shown as five stars; hidden below 55
            double dealEval = data.optInt("buySatisfyGrd", 0);
            // The grade is read as an int with a default of 0, so a missing grade hides the stars.
            // The layout becomes INVISIBLE rather than GONE and keeps its space, and the
            // star_layout check repeats once per star with the same effect.
            if (dealEval < 55) {
                for (int j = 0; j < 5; j++) {
                    view.findViewById(starIds[j]).setVisibility(View.GONE);
                    if(view.findViewById(R.id.star_layout) != null) {
                        view.findViewById(R.id.star_layout).setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                for (int j = 0; j < 5; j++) {
                    view.findViewById(starIds[j]).setVisibility(View.VISIBLE);
                    // Star j is full from 20(j + 0.75) and half from 20(j + 0.25). For example, 70
                    // gives full, full, full (55 <= 70), half (65 <= 70 < 75) and off. Only grades
                    // of 55 and up reach here, so the first three stars are always full.
                    if (dealEval >= 20 * (0.75 + j)) {
                        ((ImageView) view.findViewById(starIds[j])).setImageResource(R.drawable.img_star_on);
                    } else if (dealEval >= 20 * (0.25 + j)) {
                        ((ImageView) view.findViewById(starIds[j])).setImageResource(R.drawable.img_star_half);
                    } else {
                        ((ImageView) view.findViewById(starIds[j])).setImageResource(R.drawable.img_star_off);
                    }
                }
                if(view.findViewById(R.id.star_layout) != null) {
                    view.findViewById(R.id.star_layout).setVisibility(View.VISIBLE);
                }
            }

            CellActions.setReviewCount(view, data.optString("reviewCount"));

            TextView tvDelivery = (TextView) view.findViewById(R.id.tv_delivery);
            // Cleared first so a recycled cell drops its old label. When several icons are FREE or
            // NOW, the last one's title wins. A non-object entry throws and skips the rest of the
            // binding through the catch.
            tvDelivery.setText("");
            JSONArray deliveryList = data.optJSONArray("deliveryIcons");
            if (deliveryList != null) {
                for (int j = 0; j < deliveryList.length(); j++) {
                    JSONObject tmpOb = deliveryList.optJSONObject(j);
                    if ("FREE".equals(tmpOb.optString("type")) || "NOW".equals(tmpOb.optString("type"))) {
                        tvDelivery.setText(tmpOb.optString("title"));
                    }
                }
            }

            CellActions.setProductBackground(view, data.optString("bgColor"));

            CellActions.bindSeeMoreButton(view, data.optString("seeMoreUrl"), tag);

            ProductGridCell3.applySoldOutVisibility(view, R.id.img_sold_out, data);

            if(data.has("unitTxt")){
                ((TextView) view.findViewById(R.id.won)).setText(data.optString("unitTxt"));
            } else {
                ((TextView) view.findViewById(R.id.won)).setText("원");
            }

            DisplayUtil.setTextById(data.optString("optPrcText", ""), view, R.id.priceWonTilt);

            CellActions.bindRankInfo(view, data, true);

            /*
            상담 정보가 있으면 가격 영역과 rank_info를 숨기고 상담 영역 노출
             */
            if(data.has("counselInfo")){
                view.findViewById(R.id.ll_search_product_price_area).setVisibility(View.GONE);
                view.findViewById(R.id.rank_info).setVisibility(View.GONE);
                view.findViewById(R.id.ll_search_counsel_area).setVisibility(View.VISIBLE);
                DiscountUtil.bindCounselInfo(view, data);
            } else {
                // This branch does not touch rank_info, so outside the counsel case its visibility
                // stays as bindRankInfo just set it.
                view.findViewById(R.id.ll_search_product_price_area).setVisibility(View.VISIBLE);
                view.findViewById(R.id.ll_search_counsel_area).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // A failure stops binding at that point and is only logged, so the cell can show a mix
            // of new and earlier data.
            AppLog.error("CellSearchProductGrid", e);
        }
    }

}
