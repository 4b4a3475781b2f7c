/*
 * Builds and binds one product card in a two-column category grid from a JSON object.
 * createListCell inflates the layout, sizes the image frame from the screen width and attaches
 * click handlers that read the cell's tag. updateListCell must then be called with each item,
 * since it refreshes that same tag and fills the texts, icons, padding and info-area height. Both
 * click handlers share one CellTag object, so the data updateListCell stores in it decides which
 * URLs they open and which tracking URLs they send. showOriginalPrice is the helper for the
 * original-price row.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class CtgrProductGridCell {

    /**
     * Shows originalPrice followed by unit when it is non-empty; otherwise hides the view with
     * INVISIBLE rather than GONE, so the row keeps its space and neighbouring views do not shift.
     */
    public static void showOriginalPrice(View view, String originalPrice, String unit) {
        if (StringUtil.isNotEmpty(originalPrice)) {
            ((TextView) view.findViewById(ViewIds.oprice)).setText(originalPrice + unit);
            view.findViewById(ViewIds.oprice).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(ViewIds.oprice).setVisibility(View.INVISIBLE);
        }
    }

    public static View createListCell(final Context context, final JSONObject json, final CellCreator.CellClickListener cellClickListener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_ctgr_product_grid, null, false);

        // The tag starts with zeroed numbers and the creation-time json; updateListCell later
        // overwrites its view, data and position on every bind.
        final CellCreator.CellTag tag = new CellCreator.CellTag(view, json, 0, 0, 0, 0, 0);
        view.setTag(tag);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                try {
                    // The tag is read at click time rather than captured, so a recycled cell opens
                    // the product currently bound to it.
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    HbComponentManager.getInstance().openUrl(tag.data.optString("prdDtlUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));

                } catch (Exception e) {
                    AppLog.logException("CellCtgrProductGrid", e);
                }
            }
        });
        // This is the same CellTag instance as the root view's, so updating cellTag.data in
        // updateListCell also changes what the department row opens.
        view.findViewById(ViewIds.ll_department).setTag(tag);
        view.findViewById(ViewIds.ll_department).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ClickTracker.trackClick(v);
                    CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();
                    // The department row opens departPrdUrl but reports the same adClickTrcUrl
                    // list as a tap on the card body.
                    HbComponentManager.getInstance().openUrl(tag.data.optString("departPrdUrl"));
                    AccessLogger.getInstance().sendTrackingUrls(context, tag.data.optJSONArray("adClickTrcUrl"));
                } catch (Exception e) {
                    AppLog.logException("CellCtgrProductGrid", e);
                }
            }
        });

        ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
        // 컨텐츠 크기
        if (Mobile11stApplication.debugEnabled) {
            // With debugEnabled the frame is half the screen width times 165/360, otherwise the
            // full width times 165/360; for example, a 1080 px screen gives 247 px and 495 px.
            view.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() / 2 * (float) 165 / (float) 360);
        } else {
            view.findViewById(ViewIds.imgFrame).getLayoutParams().height = (int) (ScreenInfo.shared().getWidthPx() * (float) 165 / (float) 360);
        }
        return view;
    }


    public static void updateListCell(final Context context, final JSONObject json, View convertView, int position) {
        // set tag
        CellCreator.CellTag cellTag = (CellCreator.CellTag) convertView.getTag();
        cellTag.view = convertView;
        cellTag.data = json;
        cellTag.position = position;

        // Items without ctgrProductIndex count as index 0 and get the left-column padding.
        int ctgrProductIndex = json.optInt("ctgrProductIndex", 0);

        // 디버그 모드에서는 해당되지 않는다...
        if (!Mobile11stApplication.debugEnabled) {
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());

            // Even indexes pad 10 dp on the left and odd indexes pad 10 dp on the right, giving
            // each column an outer margin.
            if (ctgrProductIndex % 2 == 0) {
                convertView.findViewById(ViewIds.root_layout).setPadding(padding, 0, 0, 0);
            } else {
                convertView.findViewById(ViewIds.root_layout).setPadding(0, 0, padding, 0);
            }
        }

        if ("Y".equals(json.optString("adultProduct"))) {
            convertView.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(ViewIds.img19).setVisibility(View.GONE);
            // The image URL is set only for non-adult products, and a "450x450" size token in it
            // is swapped for "300x300".
            String imgUrl = json.optString("img1").replace("450x450", "300x300");
            ((GlideImageView) convertView.findViewById(ViewIds.img)).setImageUrl(imgUrl);
        }

        CellActions.setDealIcon(convertView, json.optString("dealPrdYN"));
        ((TextView) convertView.findViewById(ViewIds.title)).setText(json.optString("prdNm"));
        // Adds 32 dp of outer padding and 20 dp between the columns; at 3x density that is 96 + 60
        // = 156 px.
        int horizontalPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16 * 2, context.getResources().getDisplayMetrics()) +//좌우패딩
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10 * 2, context.getResources().getDisplayMetrics()); //중간패딩
        // Half of the screen width left after padding; a 1080 px screen at 3x density gives (1080
        // - 156) / 2 = 462 px for wrapping the title.
        int gridWidth = (int) (((float) ScreenInfo.shared().getWidthPx() - horizontalPadding) / 2);
        DisplayUtil.wrapText((TextView) convertView.findViewById(ViewIds.title), gridWidth);
        ((TextView) convertView.findViewById(ViewIds.price)).setText(json.optString("finalPrc"));

        // The unit falls back to the literal default when unitTxt is absent, and is reused for the
        // original price and for the unit label at the end.
        String unit = json.optString("unitTxt", "원");
        showOriginalPrice(convertView, json.optString("selPrc"), unit);

        CellActions.setDeliveryText(convertView, json.optString("dlvPrc", ""));

        String discountStr = json.optString("discountText");
        String discountRate = json.optString("discountRate");
        DiscountUtil.setDiscount(convertView, discountStr, discountRate);

        // 상품 "일시적" 품절
        ProductGridCell3.applySoldOutVisibility(convertView, ViewIds.img_sold_out, json);


        // Height is tracked in dp and converted to pixels once at the end: 110 for a plain card,
        // plus 32 for the department row, plus 18 for the sales line.
        int productHeight = 0;

        //베스트 상품
        if ("Y".equals(json.optString("bestPrdYN", ""))) {
            convertView.findViewById(ViewIds.rank).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(ViewIds.rank)).setText(json.optString("bestRank"));

        } else {
            convertView.findViewById(ViewIds.rank).setVisibility(View.GONE);
        }


        // 브랜드관 상품
        if ("Y".equals(json.optString("departPrdYN", ""))) {
            convertView.findViewById(ViewIds.ll_department).setVisibility(View.VISIBLE);
            ((TextView) convertView.findViewById(ViewIds.tv_department)).setText((json.optString("selNm")));
            productHeight = 110 + 32;
        } else {
            convertView.findViewById(ViewIds.ll_department).setVisibility(View.GONE);
            productHeight = 110;
        }

        // 베스트 브랜드 상품 둘다 아닌경우는 상품구매 지수/부문별 판매랭킹 표출
        if ("N".equals(json.optString("bestPrdYN", "N")) && "N".equals(json.optString("departPrdYN", "N"))) {
            productHeight += 18;
            convertView.findViewById(ViewIds.sel_text).setVisibility(View.VISIBLE);
            String strSelQty = json.optString("selQty");
            if (strSelQty != null && strSelQty.length() > 0) {
                // A quantity of "0" shows a fixed label instead of a count.
                if ("0".equals(strSelQty)) {
                    ((TextView) convertView.findViewById(ViewIds.sel_text)).setText("추천상품");
                } else {
                    String selQtyStr;
                    // 이미 콤마가 포함된 경우 그대로 사용한다.
                    if (strSelQty.contains(",")) {
                        selQtyStr = json.optString("selQty");
                    } else {
                        // A count without commas goes through CellCreator.addThousandsSeparators
                        // before the suffix is appended.
                        selQtyStr = CellCreator.addThousandsSeparators(json.optString("selQty"));
                    }
                    String str = "";
                    // Rental products get a different suffix from ordinary purchases.
                    if ("Y".equals(json.optString("rentalPrdYn"))) {
                        str = "개 신청";
                    } else {
                        str = "개 구매";
                    }

                    Spannable spannable = new SpannableString(selQtyStr + str);
                    ((TextView) convertView.findViewById(ViewIds.sel_text)).setText(spannable);
                }

            } else {
                convertView.findViewById(ViewIds.sel_text).setVisibility(View.GONE);
            }

        } else {
            convertView.findViewById(ViewIds.sel_text).setVisibility(View.GONE);
        }

        //상품 높이
        if (productHeight > 0) {
            // Converts the dp total to pixels; 128 dp at 3x density becomes 384 px for the info
            // area.
            productHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, productHeight, context.getResources().getDisplayMetrics());

            convertView.findViewById(ViewIds.rl_prd_info).getLayoutParams().height = productHeight;
        }

        ((TextView) convertView.findViewById(ViewIds.won)).setText(unit);

    }
}
