/*
 * Binds a header and up to two product sections from the cell's JSON on every update.
 * updateListCell calls bindPluHeader and then bindPluProducts. createListCell only inflates, so no
 * data shows until the first update. Product sections are all hidden first and then shown again
 * one per item, so rebinding a reused view with fewer products hides the extra sections. Clicks
 * open URLs taken from the JSON bound at that time.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PlusProductListCell {
    public static void bindPluProducts(Context context, View view, final JSONObject data) {
        // Resetting every section first makes the number of visible sections match this bind. For
        // example, a view that showed two products and now gets one hides the second.
        for (int i = 0; i < productSectionIds.length; i++){
            view.findViewById(productSectionIds[i]).setVisibility(View.GONE);
        }

        // The array is required. Without it pluPrdList is null and the length call below throws,
        // and nothing here catches it.
        JSONArray pluPrdList = data.optJSONArray("pluPrdList");

        // Five products fill both sections and the rest are dropped; one product fills only the
        // first section.
        int itemNum = Math.min(productSectionIds.length, pluPrdList.length());
        if (pluPrdList.length() > 0) {
            for (int i = 0; i < itemNum; i++) {

                final JSONObject product = pluPrdList.optJSONObject(i);
                LinearLayout productSectionView = view.findViewById(productSectionIds[i]);
                productSectionView.setVisibility(View.VISIBLE);

                String imgUrl = product.optString("img");
                GlideImageView niv_img = productSectionView.findViewById(ViewIds.img);
                niv_img.setDefaultImageResId(DrawableIds.thum_default);
                // The raw "img" value is converted by DataManager.toImageUrl before loading.
                niv_img.setImageUrl(DataManager.getInstance().toImageUrl(imgUrl));

                // 상품명
                TextView tv_title = productSectionView.findViewById(ViewIds.tv_title);
                tv_title.setText(product.optString("prdNm"));

                // 뱃지
                TextView evtTitle = productSectionView.findViewById(ViewIds.evtTitle);
                    // The badge shows only when evtInfo.badge is "plu" and its text is not empty.
                    // Clearing the text in the else branch stops a reused view from showing an old
                    // badge.
                    if(product.has("evtInfo") && "plu".equals(product.optJSONObject("evtInfo").optString("badge", "")) && !"".equals(product.optJSONObject("evtInfo").optString("text", ""))){
                    evtTitle.setVisibility(View.VISIBLE);
                    evtTitle.setText(product.optJSONObject("evtInfo").optString("text"));
                }else{
                    evtTitle.setVisibility(View.GONE);
                    evtTitle.setText("");
                }

                // 할인
                DiscountUtil.setDiscount(productSectionView, product.optString("discountText", ""), product.optString("discountRate", ""));

                // 할인가격
                String finalPrc = product.optString("finalPrc", "");
                // An empty "finalPrc" skips setText, so the price view keeps whatever text an
                // earlier bind put there.
                if (!finalPrc.equals("")) {
                    TextView tv_price = productSectionView.findViewById(ViewIds.tv_price);
                    tv_price.setText(finalPrc);
                }

                // 원
                String unitTxt = product.optString("unitTxt", "원");
                TextView won = productSectionView.findViewById(ViewIds.won);
                won.setText(unitTxt);

                // 옵션
                DisplayUtil.setTextById(product.optString("optPrcText", ""), productSectionView, ViewIds.priceWonTilt);

                // priceLayout2
                // 2.중복할인
                View priceLayout2 = productSectionView.findViewById(ViewIds.ll_price2);



                // 2. 중복할인요소 추가
                String selPrc = product.optString("selPrc", "");
                if (!"".equals(selPrc)) {
                    // 취소선 가격
                    TextView tv_orig_price = productSectionView.findViewById(ViewIds.tv_orig_price);
                    // The struck-through price joins raw strings, e.g. "12,000" and the default
                    // unit give "12,000원".
                    tv_orig_price.setText(selPrc + unitTxt);
                    priceLayout2.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the row's space, so the section height does not change when
                    // there is no original price.
                    priceLayout2.setVisibility(View.INVISIBLE);
                }

                final int position = i;
                productSectionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            ClickTracker.trackItemClick(v, position);
                            // product is this iteration's final local, so each section opens its
                            // own detail URL.
                            HbComponentManager.getInstance().openUrl(product.optString("prdDtlUrl"));
                        } catch (Exception e) {
                            AppLog.logException("CellPlusProductList", e);
                        }
                    }
                });

            }
        }
    }

    public static void bindPluHeader(View view, final JSONObject data) {
        TextView topTitleView = view.findViewById(ViewIds.topTitleView);
        // Both the "header" and "moreInfo" objects are required; a missing one throws, and nothing
        // here catches it.
        topTitleView.setText(data.optJSONObject("header").optString("title"));

        TextView moreTextView = view.findViewById(ViewIds.more_text);
        // The "more" text shows only when moreInfo has a non-empty linkUrl.
        if(!"".equals(data.optJSONObject("moreInfo").optString("linkUrl"))){
            moreTextView.setText(data.optJSONObject("moreInfo").optString("title"));
            view.findViewById(ViewIds.more_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ClickTracker.trackClick(v);

                        // The URL is read again from data at click time, using the object captured
                        // for this bind.
                        HbComponentManager.getInstance().openUrl(data.optJSONObject("moreInfo").optString("linkUrl"));
                    } catch (Exception e) {
                        AppLog.logException("CellPlusProductList", e);
                    }
                }
            });
            moreTextView.setVisibility(View.VISIBLE);
        }else{
            moreTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Two section ids; the length of this array caps how many products can display.
     */
    public static final int[] productSectionIds = new int[] {
            ViewIds.productSection_01,
            ViewIds.productSection_02,
    };



    /**
     * Only inflates the layout; all data binding happens in updateListCell.
     */
    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener clickListener) {

        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_plus_product_list, null, false);

        return view;
    }

    public static void updateListCell(final Context context, final JSONObject data, final View view, int position) {

        // Header first, then products; each call rebinds everything from data.
        bindPluHeader(view, data);
        bindPluProducts(context, view, data);
    }

}
