/*
 * Creates and binds one product tile of a category-best list. createListCell inflates the tile
 * once, sizes the image frame and puts in a click handler that reads the tile's CellTag when
 * tapped, sends any ad click tracking URLs and opens the item's "linkUrl". updateListCell points
 * that same tag at the current data and position, so a recycled tile opens the item it now shows.
 * It then fills the image, flags, rank, title, price, delivery text, sold-out overlay, deal badge,
 * stars, reviews, counsel block and ad icon. createListCell must set the tag first, because
 * updateListCell casts it without a check.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialogAd;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.TagViewGroup;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 카테고리 베스트 상품
 *
 */


public abstract class CtgrBestProductCells {

    /**
     * These are the star views in display order, passed to DisplayUtil.updateStarRating together
     * with the on, off and half drawables.
     */
    public static int[] starIds = {
            ViewIds.star1,
            ViewIds.star2,
            ViewIds.star3,
            ViewIds.star4,
            ViewIds.star5};

    /**
     * 상담형 컨텐츠 판단 여부
     */
    public static boolean isCounsel(JSONObject data) {
        // A missing "expansInfo" or a "type" other than "counsel" both give false, so plain
        // product data uses the normal price layout.
        JSONObject expansInfo = data.optJSONObject("expansInfo");
        return expansInfo != null && "counsel".equals(expansInfo.optString("type"));
    }

    /**
     * 특수 배송 조건 판단
     */
    public static boolean isSpecialDelivery(String delivery) {
        // These delivery labels are shown as they are; any other delivery value gets a "배송비"
        // prefix in updateListCell.
        return "무료배송".equals(delivery) || "해외배송".equals(delivery) || "NOW배송".equals(delivery);
    }

    /**
     * 상담형 컨텐츠 UI
     * @param cellView
     * @param data
     */
    public static void updateCounselLayout(View cellView, JSONObject data) {
        // Both layouts are set on every call, so a recycled tile does not keep the previous item's
        // counsel or price state.
        LinearLayout counselLayout = cellView.findViewById(ViewIds.counseling_layout);
        LinearLayout commonLayout = cellView.findViewById(ViewIds.ll_priceinfo);

        JSONObject expansInfo = data.optJSONObject("expansInfo");
        if (expansInfo != null && "counsel".equals(expansInfo.optString("type"))) {
            // bindCounselInfo is what makes the counsel layout visible, so this branch only has to
            // hide the price info.
            bindCounselInfo(cellView, expansInfo);
            commonLayout.setVisibility(View.GONE);
        } else {
            counselLayout.setVisibility(View.GONE);
            commonLayout.setVisibility(View.VISIBLE);
        }
    }

    public static View createListCell(final Context context, final JSONObject cellData, final CellCreator.CellClickListener listener) {
        View cellView = null;
        LayoutInflater mInflater = LayoutInflater.from(context);
        cellView = mInflater.inflate(LayoutIds.cell_ctgr_best_product_item, null, false);
        // Any failure while setting up is logged and the partly set up view is still returned.
        try {
            cellView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    ClickTracker.trackClick(view);
                    try {
                        CellCreator.CellTag tag = (CellCreator.CellTag) view.getTag();
                        // The tag is read when the tile is clicked rather than kept from creation,
                        // because updateListCell swaps its data when the tile is reused.
                        String linkUrl = tag.data.optString("linkUrl");

                        JSONArray jsonArrayAdClickTrcUrlList = tag.data.optJSONArray("adClickTrcUrlList");
                        // Tracking URLs are sent only when the list is present and non-empty, and
                        // always before the link is opened.
                        if(jsonArrayAdClickTrcUrlList != null && jsonArrayAdClickTrcUrlList.length() > 0) {
                            AccessLogger.getInstance().sendTrackingUrls(context, jsonArrayAdClickTrcUrlList);
                        }

                        HbComponentManager.getInstance().openAppLink(linkUrl);
                    } catch (Exception e) {
                        AppLog.logException("CellCtgrBestProduct", e);
                    }

                }
            });

            ((GlideImageView)cellView.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
            // The tag starts with position -1; updateListCell overwrites its view, data and
            // position before the tile is shown.
            cellView.setTag(new CellCreator.CellTag(cellView, cellData, -1, -1, -1, -1, -1));

            if (Mobile11stApplication.isTablet) {
                // The image frame keeps a 360:168 ratio to the screen width, or to half of it on
                // tablets: 1080 px gives 504 px on a phone and 252 px on a tablet.
                cellView.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) ((float) (ScreenInfo.shared().getWidthPx() / 2) * 168.0f / 360.0f);
            } else {
                cellView.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) ((float) ScreenInfo.shared().getWidthPx() * 168.0f / 360.0f);
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrBestProduct", e);
        }
        return cellView;
    }

    /**
     * Colors fall back to the given default when the key is absent, and that same default is also
     * handed to PuiUtil.parseColorOr.
     */
    public static void bindCounselInfo(View cellView, JSONObject expansInflow) {
        LinearLayout counseling_layout = cellView.findViewById(ViewIds.counseling_layout);
        counseling_layout.setVisibility(View.VISIBLE);

        TextView tvFree = counseling_layout.findViewById(ViewIds.free_counseling_request_txt);
        TextView tvPayment = counseling_layout.findViewById(ViewIds.counsel_without_payment_txt);

        String infoText1 = expansInflow.optString("infoText1");
        String infoColor1 = expansInflow.optString("infoColor1", "#0b83e6");
        tvFree.setText(infoText1);
        tvFree.setTextColor(PuiUtil.parseColorOr(infoColor1, "#0b83e6"));

        String infoText2 = expansInflow.optString("infoText2");
        String infoColor2 = expansInflow.optString("infoColor2", "#666666");
        tvPayment.setText(infoText2);
        tvPayment.setTextColor(PuiUtil.parseColorOr(infoColor2, "#666666"));

        // Only the first line is hidden when its text is empty; the second text view keeps
        // whatever visibility it already had.
        if(StringUtil.isNotEmpty(infoText1)) {
            tvFree.setVisibility(View.VISIBLE);
        } else {
            tvFree.setVisibility(View.GONE);
        }
    }

    public static void bindSoldOutImage(View cellView, JSONObject data){
        View soldOut = cellView.findViewById(ViewIds.sold_out_img_layout);
        // "soldOutYn" decides when present; when it is absent, the value of "soldout" is used, and
        // only an exact "Y" shows the overlay.
        if ("Y".equals(data.optString("soldOutYn", data.optString("soldout")))) {
            String soldOutText = "SOLD OUT";
            // The label is "SOLD OUT" unless the data gives a non-empty "soldOutImgText".
            if (StringUtil.isNotEmpty(data.optString("soldOutImgText")))
                soldOutText = data.optString("soldOutImgText");

            TextView tv = cellView.findViewById(ViewIds.sold_out_img_text);
            tv.setText(soldOutText);
            soldOut.setVisibility(View.VISIBLE);
        } else {
            soldOut.setVisibility(View.GONE);
        }
    }

    public static void updateListCell(Context context, JSONObject cellData, View cellView, int position) {
        try {
            final CellCreator.CellTag tag = (CellCreator.CellTag) cellView.getTag();
            tag.view = cellView;
            tag.data = cellData;
            tag.position = position;

            // The blind image replaces the product image only when "minorSelCnYn" is exactly "N"
            // and the lock screen instance is not in its Tmall static mode; a missing key shows
            // the real image.
            boolean isShowBlindImg = "N".equals(cellData.optString("minorSelCnYn")) && !LockScreenInstance.getInstance().isTmallStatic();


            GlideImageView productImg = cellView.findViewById(ViewIds.img);
            View imgLike19 = cellView.findViewById(ViewIds.img19);

            if(isShowBlindImg) {
                imgLike19.setVisibility(View.VISIBLE);
                productImg.setVisibility(View.GONE);
            } else {
                imgLike19.setVisibility(View.GONE);
                productImg.setVisibility(View.VISIBLE);
                productImg.setImageUrl(DataManager.getInstance().resolveImageUrl(cellData.optString("originalPrdImgUrl")));
            }


            TagViewGroup tagview1 = cellView.findViewById(ViewIds.promotion_flag);
            JSONArray promotionFlags = cellData.optJSONArray("promotionFlags");
            CellUtil.renderTagsSimple(tagview1, promotionFlags);

            // An empty rank clears the text so a recycled tile does not show the previous item's
            // rank.
            String rank = cellData.optString("rank");
            if (rank.length() > 0) {
                TextView tvRank = cellView.findViewById(ViewIds.rank);
                tvRank.setText(rank);
            } else {
                TextView tvRank = cellView.findViewById(ViewIds.rank);
                tvRank.setText("");
            }

            TextView titleTextView = cellView.findViewById(ViewIds.title);
            titleTextView.setText(cellData.optString("prdNm"));

            // The title wraps to the tile width: the screen width minus 16 dp, split into two
            // columns on phones or four on tablets. On a 1080 px screen where 16 dp is 48 px, that
            // is 516 px on a phone and 258 px on a tablet.
            int oneRowBestGridStyleWidth = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16)) / 2;
            int oneRowWidth = oneRowBestGridStyleWidth;
            if (Mobile11stApplication.isTablet) {
                oneRowWidth = (ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(16)) / 4;
            }
            DisplayUtil.wrapText(titleTextView, oneRowWidth);

            String finalDscPrc = cellData.optString("finalDscPrc");
            // A price that already has a comma is shown as it is; any other price is passed
            // through CellCreator.addThousandsSeparators.
            if (finalDscPrc.contains(",")) {
                TextView tv = cellView.findViewById(ViewIds.price);
                tv.setText(cellData.optString("finalDscPrc"));
            } else {
                TextView tv = cellView.findViewById(ViewIds.price);
                tv.setText(CellCreator.addThousandsSeparators(cellData.optString("finalDscPrc")));
            }

            // The currency label is "원" when "unitTxt" is absent.
            String unitTxt = cellData.optString("unitTxt", "원");
            TextView tvCurrency = cellView.findViewById(ViewIds.priceWon);
            tvCurrency.setText(unitTxt);

            String optPrcText = cellData.optString("optPrcText", "");
            DisplayUtil.setTextById(optPrcText, cellView, ViewIds.priceWonTilt);

            String dlvPrc = cellData.optString("dlvPrc", "");
            TextView tagIcon = cellView.findViewById(ViewIds.tag_icon);
            // Delivery text shows only when it is non-empty and the item is not counsel-type.
            // Special labels stay as they are, and others get a prefix, so "2,500원" becomes "배송비
            // 2,500원". The whole string is then colored #0B83E6.
            if (!("".equals(dlvPrc)) && !isCounsel(cellData)) {
                tagIcon.setVisibility(View.VISIBLE);

                if(!isSpecialDelivery(dlvPrc)){
                    dlvPrc = String.format("배송비 %s", dlvPrc);
                }

                Spannable word = new SpannableString(dlvPrc);
                word.setSpan(new ForegroundColorSpan(Color.parseColor("#0B83E6")),0, dlvPrc.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE );
                tagIcon.setText(word);
            } else {
                tagIcon.setVisibility(View.GONE);
            }

            bindSoldOutImage(cellView, cellData);

            if ("Y".equals(cellData.optString("dealPrdYN"))) {
                cellView.findViewById(ViewIds.shocking).setVisibility(View.VISIBLE);
            } else {
                cellView.findViewById(ViewIds.shocking).setVisibility(View.GONE);
            }

            int[] starBgOnOff = {
                    DrawableIds.star_brand_on,
                    DrawableIds.star_brand_off,
                    DrawableIds.star_brand_half
            };
            // The average rating is scaled by 20, so 4.5 becomes 90 and 5.0 becomes 100. A missing
            // value gives NaN from optDouble, and casting NaN to int gives 0.
            int reviewStar = (int) (cellData.optDouble("reviewAvgPoint") * 20);
            DisplayUtil.updateStarRating(cellView, reviewStar, starIds, starBgOnOff);

            CellActions.setReviewCount(cellView, cellData.optString("reviewCount"));

            CellActions.bindRankInfo(cellView, cellData, true);

            // 상담형 컨텐츠 UI
            updateCounselLayout(cellView, cellData);

            View adIcon = cellView.findViewById(ViewIds.ad_icon);
            // The ad icon shows only when "adYn" is exactly "Y".
            adIcon.setVisibility("Y".equals(cellData.optString("adYn")) ? View.VISIBLE : View.GONE);

            // 광고 아이콘 클릭 처리
            final JSONObject adInfo = cellData.optJSONObject("adInfo");
            // The icon gets a popup handler only when "adInfo" is present; the handler keeps that
            // adInfo object through the final local variable.
            if (adInfo != null) {
                adIcon.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            ClickTracker.trackClick(v);
                            new CellPopupDialogAd(adInfo);
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logException("CellCtgrBestProduct", e);
        }
    }

}
