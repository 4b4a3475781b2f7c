package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.DrawableIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class LifePlusBestProductCell {

    /**
     * Five star view ids in display order, passed with satisfyGrade to CellActions.updateStars.
     */
    public static int[] starImageIds = {ViewIds.star1, ViewIds.star2, ViewIds.star3, ViewIds.star4, ViewIds.star5};

    public static View createListCell(Context context, final JSONObject data, final CellCreator.CellClickListener listener) {

        final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_life_plus_category_best_tab_product, null, false);

        view.findViewById(ViewIds.productLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClick(v);
                    // This uses the outer cell's tag rather than the clicked child's tag. If the
                    // tag or a JSON key is missing, the code throws, and the exception is only
                    // logged.
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optJSONObject("lifePlusCategoryBestTabProduct").optString("linkUrl"));

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        ((GlideImageView)(view.findViewById(ViewIds.img))).setDefaultImageResId(DrawableIds.thum_default);
        ((GlideImageView)(view.findViewById(ViewIds.bottomImg))).setDefaultImageResId(DrawableIds.thum_default_small);

        // The seller footer opens sellerInfo.sellerUrl. Unlike the product handler, this one does
        // not call ClickTracker.
        view.findViewById(ViewIds.productLayoutBottom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                    HbComponentManager.getInstance().openAppLink(cellTag.data.optJSONObject("lifePlusCategoryBestTabProduct").optJSONObject("sellerInfo").optString("sellerUrl"));

                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        return view;
    }

    public static void updateListCell(final Context context, final JSONObject data, View view, int position) {
        // Precondition: data must hold this object. optJSONObject returns null when it is absent,
        // and the next line would then throw.
        JSONObject contents = data.optJSONObject("lifePlusCategoryBestTabProduct");
        ((TextView) view.findViewById(ViewIds.type_text)).setText(contents.optString("icSvc"));
        ((TextView) view.findViewById(ViewIds.category_name_text)).setText(contents.optString("sCtgrNm"));

        ((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(contents.optString("imgUrl"));
        ((TextView) view.findViewById(ViewIds.title)).setText(contents.optString("prdNm"));
        ((TextView) view.findViewById(ViewIds.tv_brand)).setText(contents.optString("advrtStmt"));

        // The text is set in both branches. Only the visibility depends on whether rateTxt is
        // empty.
        if (StringUtil.isEmpty(contents.optString("rateTxt"))) {
            view.findViewById(ViewIds.title2).setVisibility(View.GONE);
            ((TextView) view.findViewById(ViewIds.title2)).setText(contents.optString("rateTxt"));
        } else {
            view.findViewById(ViewIds.title2).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(ViewIds.title2)).setText(contents.optString("rateTxt"));
        }

        //할인율, 원가, 최종가격
        String discountRate = contents.optString("discountRate","");
        String originalPrice = contents.optString("selPrc","");
        String finalPrice = contents.optString("finalDscPrc","");
        String discountText = contents.optString("discountText","");
        // The currency unit defaults to "원" when unitTxt is absent. The same value labels both the
        // original price and the final price.
        String unitTxt = contents.optString("unitTxt","원");

        DiscountUtil.setDiscountRate(view,discountText,discountRate);
        CellActions.setOriginalPrice(view,originalPrice,unitTxt);

        ((TextView)view.findViewById(ViewIds.price)).setText(finalPrice);
        ((TextView)view.findViewById(ViewIds.won)).setText(unitTxt);

        String priceWonTilt = contents.optString("optPrcText");
        DisplayUtil.setTextById(priceWonTilt, view, ViewIds.priceWonTilt);

        // The additional discount row is shown only when addDsc contains dcType. A dcRate of "10"
        // is shown as "(10↓)".
        if(contents.has("addDsc") && contents.optJSONObject("addDsc").has("dcType")) {
            view.findViewById(ViewIds.additional_price_container).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds.additional_price_title)).setText(contents.optJSONObject("addDsc").optString("dcType"));
            ((TextView)view.findViewById(ViewIds.additional_price_price)).setText(contents.optJSONObject("addDsc").optString("dcPrice"));
            ((TextView)view.findViewById(ViewIds.additional_price_rate)).setText("(" + contents.optJSONObject("addDsc").optString("dcRate") + "\u2193)");
        } else {
            view.findViewById(ViewIds.additional_price_container).setVisibility(View.GONE);
        }

        // A missing satisfyGrade or a grade of 0 hides the whole star row. star_text2 below is
        // still set either way.
        if(contents.optInt("satisfyGrade", 0) == 0) {
            view.findViewById(ViewIds.star_layout).setVisibility(View.GONE);
        }
        else {
            view.findViewById(ViewIds.star_layout).setVisibility(View.VISIBLE);
            CellActions.updateStars(view, contents.optInt("satisfyGrade", 0), starImageIds);
        }
        ((TextView)view.findViewById(ViewIds.star_text2)).setText(contents.optString("revAvgPnt"));

        // A missing or "0" revCnt hides the review label. Otherwise the count is formatted by
        // CellCreator.addThousandsSeparators and wrapped as 리뷰(...).
        if("0".equals(contents.optString("revCnt", "0"))) {
            view.findViewById(ViewIds.star_text).setVisibility(View.GONE);
        }
        else {
            view.findViewById(ViewIds.star_text).setVisibility(View.VISIBLE);
            ((TextView)view.findViewById(ViewIds.star_text)).setText("리뷰("+ CellCreator.addThousandsSeparators(contents.optString("revCnt"))+")");
        }

        // The seller footer and its two divider lines are shown or hidden together, depending only
        // on whether sellerInfo exists.
        if(contents.has("sellerInfo")) {
            view.findViewById(ViewIds.productLayoutBottom).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.productLayoutBottomLine1).setVisibility(View.VISIBLE);
            view.findViewById(ViewIds.productLayoutBottomLine2).setVisibility(View.VISIBLE);
            ((GlideImageView)(view.findViewById(ViewIds.bottomImg))).setImageUrl(contents.optJSONObject("sellerInfo").optString("sellerLogo"));
            ((TextView)view.findViewById(ViewIds.bottomText)).setText(contents.optJSONObject("sellerInfo").optString("sellerNm"));
            // An empty seller rating hides both the star icon and the rating text.
            if (StringUtil.isEmpty(contents.optJSONObject("sellerInfo").optString("sellerRevAvgPnt"))) {
                view.findViewById(ViewIds.bottomStar).setVisibility(View.GONE);
                view.findViewById(ViewIds.bottomStarRate).setVisibility(View.GONE);
            } else {
                view.findViewById(ViewIds.bottomStar).setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.bottomStarRate).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(ViewIds.bottomStarRate)).setText(contents.optJSONObject("sellerInfo").optString("sellerRevAvgPnt"));
            }
            // The divider between rating and shop statement appears only when both values are
            // non-empty.
            if (StringUtil.isEmpty(contents.optJSONObject("sellerInfo").optString("sellerRevAvgPnt")) || StringUtil.isEmpty(contents.optJSONObject("sellerInfo").optString("shopStmtCont"))) {
                view.findViewById(ViewIds.bottomStarLine).setVisibility(View.GONE);
            } else {
                view.findViewById(ViewIds.bottomStarLine).setVisibility(View.VISIBLE);
            }
            ((TextView)view.findViewById(ViewIds.bottomText2)).setText(contents.optJSONObject("sellerInfo").optString("shopStmtCont"));
        } else {
            view.findViewById(ViewIds.productLayoutBottom).setVisibility(View.GONE);
            view.findViewById(ViewIds.productLayoutBottomLine1).setVisibility(View.GONE);
            view.findViewById(ViewIds.productLayoutBottomLine2).setVisibility(View.GONE);
        }

        // A prdLfTypCd of "02" gets right and bottom padding of Mobile11stApplication.dp16. Any
        // other value resets the padding to zero, so a view bound again does not keep it.
        if("02".equals(contents.optString("prdLfTypCd"))){
            int padding16dp = Mobile11stApplication.dp16;
            view.findViewById(ViewIds.imgFrame).setPadding(0,0, padding16dp, padding16dp);
        }else {
            view.findViewById(ViewIds.imgFrame).setPadding(0,0, 0, 0);
        }
    }
}
