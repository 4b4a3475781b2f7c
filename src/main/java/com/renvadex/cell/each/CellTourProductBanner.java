/*
 * Binds a travel product banner: createListCell inflates the row and attaches a click handler, and
 * updateListCell fills it from the "tourProductBanner" object. That covers image, title, discount,
 * rating, prices, product-type label, seller, tag icons, free delivery and sold quantity. The
 * click handler reads that object from the row's CellTag at tap time, so it follows whatever data
 * was last bound. updateListCell clears and rebuilds the product-type label on each call, so a
 * reused row does not pile up labels.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.CellTagStyler;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellTourProductBanner {

    /**
     * Three tag slots, passed with the "icons" array to CellTagStyler.bindTagViews.
     */
    public static int[] tagIconIds = { ViewIds.tag_icon1, ViewIds.tag_icon2, ViewIds.tag_icon3 };

    public static View createListCell(final Context context, final JSONObject data, CellClickListener listener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_tour_product_banner, null, false);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    CellTag tag = (CellTag) v.getTag();
                    JSONObject thisGroupData = tag.data.optJSONObject("tourProductBanner");

                    // Taps on a missing item, or one whose "soldout" is "Y" in any letter case, do
                    // nothing, not even a click log, since the return comes before
                    // ClickTracker.logClick.
                    if (thisGroupData == null || "Y".equalsIgnoreCase(thisGroupData.optString("soldout"))) {
                        return;
                    }

                    ClickTracker.logClick(v);

                    final String linkUrl = thisGroupData.optString("linkUrl");
                    HbComponentManager.getInstance().openAppLink(linkUrl);
                }
                catch (Exception e) {
                    AppLog.logException("CellTourProductBanner", e);
                }
            }
        });

        GlideImageView iv_product = view.findViewById(ViewIds.img);
        iv_product.setDefaultImageResId(DrawableIds.thum_default_trip11st);

        return view;
    }

    public static void updateListCell(Context context, JSONObject data, View view, int position) {

        // No null check follows, so data must hold a "tourProductBanner" object or the first
        // optString call throws.
        JSONObject thisGroupData = data.optJSONObject("tourProductBanner");

        GlideImageView iv_product = view.findViewById(ViewIds.img);
        iv_product.setImageUrl(DataManager.getInstance().getImageUrl(thisGroupData.optString("imgUrl")));

        // A non-empty "extraText" replaces the product name as the title.
        if(!"".equals(thisGroupData.optString("extraText"))) {
            ((TextView) view.findViewById(ViewIds.title)).setText(thisGroupData.optString("extraText"));
        }
        else {
            ((TextView) view.findViewById(ViewIds.title)).setText(thisGroupData.optString("prdNm"));
        }

        // 할인
        DiscountUtil.setDiscountText(view, thisGroupData.optString("discountText"), thisGroupData.optString("discountRate"));

        // 별점
        int buySatisfyGrd = thisGroupData.optInt("buySatisfyGrd", 0);
        CellActions.updateStars(view, buySatisfyGrd, CellActions.starIds);

        // 후기수
        String reviewCount = thisGroupData.optString("reviewCount");
        CellActions.setReviewCount(view, reviewCount);

        DisplayUtil.setTextById(thisGroupData.optString("optPrcText"), view, ViewIds.priceWonTilt);

        // 원가(금액 적용)
        String unitText = thisGroupData.optString("unitTxt", "원");
        // The original price is hidden, keeping its space, when "selPrc" is empty or equals
        // "finalDscPrc" as text; "10000" and "10,000" count as different.
        if ("".equals(thisGroupData.optString("selPrc"))) {
            view.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        }
        else if (thisGroupData.optString("finalDscPrc").equals(thisGroupData.optString("selPrc"))) {
            view.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        }
        else {
            SpannableString spannableString = null;
            // A price that already has a comma is used as is, others go through
            // addThousandsSeparators. The unit, "원" by default, is then shrunk to f_10 by a span
            // over its last unitText.length() characters, so "25000" becomes "25,000원" with one
            // small character.
            if (thisGroupData.optString("selPrc").contains(",")) {
                spannableString = new SpannableString(thisGroupData.optString("selPrc") + unitText);
            }
            else {
                spannableString = new SpannableString(CellCreator.addThousandsSeparators(thisGroupData.optString("selPrc")) + unitText);
            }
            spannableString.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(DimenResources.f_10)), spannableString.length() - unitText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            ((TextView)view.findViewById(ViewIds.oprice)).setText(spannableString);
            view.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
            // Prefixes the spoken text for screen readers.
            view.findViewById(ViewIds.oprice).setContentDescription("원가," + spannableString);
        }

        // 할인금액
        TextView tv_discountPrice = view.findViewById(ViewIds.price);
        tv_discountPrice.setText(CellCreator.addThousandsSeparators(thisGroupData.optString("finalDscPrc")));


        final LinearLayout prdBenefitLayout = view.findViewById(ViewIds.prd_benefit_layout);
        prdBenefitLayout.removeAllViews();

        final String prd_text = thisGroupData.optString("tourPrdType");
        // The label uses #666666 by default and switches to #5472e0 when "prdTypCd" is "29" or
        // "30", whatever the variable's name says.
        int color_666666 = Color.parseColor("#666666");

        // 투어 상품 유형 노출
        if ("29".equals(thisGroupData.optString("prdTypCd")) || "30".equals(thisGroupData.optString("prdTypCd"))) {
            color_666666 = Color.parseColor("#5472e0");
        }

        TextView main_prdBenefitText = new TextView(context);
        main_prdBenefitText.setText(prd_text);
        main_prdBenefitText.setTextColor(color_666666);
        main_prdBenefitText.setSingleLine(true);
        main_prdBenefitText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);

        prdBenefitLayout.addView(main_prdBenefitText);

        // Without a logo URL the seller name is shown as text and the image is removed; with one,
        // the text is emptied and the logo shown instead.
        if ("".equals(thisGroupData.optString("sellerLogoUrl"))) {
            ((TextView) view.findViewById(ViewIds.seller_text)).setText(thisGroupData.optString("sellerNm"));
            view.findViewById(ViewIds.seller_img).setVisibility(View.GONE);
        }
        else {
            GlideImageView sellerImage = view.findViewById(ViewIds.seller_img);
            sellerImage.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
                @Override
                public void onComplete(GlideImageView imageView, int width, int height) {
                    try {
                        // Scales the loaded logo's width to keep its aspect ratio at a height of
                        // dp10 + dp1; a 200 by 50 image at a height of 33 px gets 200 * 33 / 50 =
                        // 132 px. Multiplying before dividing keeps integer precision, and a zero
                        // height throws and is logged.
                        imageView.getLayoutParams().width = width * (Mobile11stApplication.dp10 + Mobile11stApplication.dp1) / height;
                        imageView.requestLayout();
                    }
                    catch (Exception e) {
                        AppLog.logException("CellTourProductBanner", e);
                    }
                }
            });
            sellerImage.setImageUrl(thisGroupData.optString("sellerLogoUrl"));
            ((TextView) view.findViewById(ViewIds.seller_text)).setText("");
            view.findViewById(ViewIds.seller_img).setVisibility(View.VISIBLE);
        }

        JSONArray jsonArray = thisGroupData.optJSONArray("icons");
        CellTagStyler.bindTagViews(context, jsonArray, view, tagIconIds);

        // 태그가 없으면 태그 컨테이너 숨김
        if (!thisGroupData.has("icons") || thisGroupData.optJSONArray("icons").length() < 1) {
            view.findViewById(ViewIds.tag_container).setVisibility(View.GONE);
        }
        else {
            view.findViewById(ViewIds.tag_container).setVisibility(View.VISIBLE);
        }

        // 배송비 여부
        if ("Y".equals(thisGroupData.optString("freeDlv"))) {
            view.findViewById(ViewIds.tv_delivery).setVisibility(View.VISIBLE);
        }
        else {
            view.findViewById(ViewIds.tv_delivery).setVisibility(View.GONE);
        }

        // 있는 경우 0보다 큰경우
        if (thisGroupData.has("selQty")&&!"0".equals(thisGroupData.optString("selQty"))) {
            view.findViewById(ViewIds.leftAmount).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ViewIds.leftAmount)).setText(CellCreator.addThousandsSeparators(thisGroupData.optString("selQty"))+"개 구매");
        }else {
            view.findViewById(ViewIds.leftAmount).setVisibility(View.GONE);
        }
    }
}
