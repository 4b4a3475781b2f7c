/*
 * Builds and binds search-result rows for products and catalogs. createListCell inflates the row
 * once and stores a CellTag on it, and updateListCell reuses that tag for each new row.
 * updateListCell runs the shared item binding, then applyTypeVisibility hides every optional area
 * and shows only those that the "type" field and its keys call for. Most steps catch and log their
 * failures, so a row can be left partly bound.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.tracker.TrackingData;
import com.renvadex.util.AppLog;
import com.renvadex.util.CellBinder;
import com.renvadex.util.DiscountUtil;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class SearchProductCells2 {

    /**
     * Inflates without a parent, wires the like and style-finder click areas, and tags the view.
     * If wiring throws, the view is still returned, untagged.
     */
    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener){
        View cell = LayoutInflater.from(context).inflate(LayoutIds.cell_search_product_v3, null, false);
        try{
            CellBinder.bindClickAreasStatic(context, cell, cell.findViewById(ViewIds.likeLayer), cell.findViewById(ViewIds.style_finder_icon));
            // updateListCell casts this tag back and overwrites its view, data and position, so
            // rows passed there must come from this method.
            cell.setTag(new CellCreator.CellTag(cell, data, 0, 0, 0, 0, 0));
            return cell;
        }catch(Exception e){
            AppLog.logException("CellSearchProductV3", e);
            return cell;
        }
    }

    public static void updateListCell(Context context, JSONObject data, View convertView, int position){
        try{
            // Tracking data is attached first, so it stays on the view even if a later step
            // throws.
            TrackingData.ofJson(data, data.optJSONObject("logData")).attachTo(convertView);

            CellCreator.CellTag ct = (CellCreator.CellTag) convertView.getTag();
            ct.view = convertView;
            ct.data = data;
            ct.position = position;

            // applyTypeVisibility runs last, so the areas it hides end up hidden even if an
            // earlier binder showed them.
            DiscountUtil.applyCatalogBadge(context, data, convertView, ct);
            bindItemView(context, data, convertView, ct);

            applyTypeVisibility(data, convertView);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void bindItemView(Context context, JSONObject data, View convertView, CellCreator.CellTag ct) {
        try {
            DiscountUtil.bindProductInfo(convertView, data);
            DiscountUtil.bindProductExtra(convertView, data);
            int iconsAreaWidth = 0;
            int buttonLeftMargin = 0;

            View iconsAreaLayout = convertView.findViewById(ViewIds.icon_layout);

            // The like layer gets the same CellTag as the row, so any code reading the tag from
            // that layer sees the current data and position.
            ViewGroup likeLayer = (ViewGroup) convertView.findViewById(ViewIds.likeLayer);
            likeLayer.setTag(ct);
            // With a like button, the icons area reserves Mobile11stApplication.dp38 and gets a
            // 32dp right margin. Without one, both stay 0, which gives the icons and title the
            // extra width.
            if (data.has("likeBtn")) {
                DiscountUtil.bindLikeState(likeLayer, (ImageView) likeLayer.findViewById(ViewIds.likeIcon), data.optJSONObject("likeBtn").optString("likeYn"));
                DisplayUtil.showView(likeLayer);

                iconsAreaWidth = Mobile11stApplication.dp38;
                buttonLeftMargin = PuiUtil.dpToPx(32);
            } else {
                DisplayUtil.hideView(likeLayer);
            }

            LinearLayout.LayoutParams iconsAreaParams = (LinearLayout.LayoutParams) iconsAreaLayout.getLayoutParams();
            iconsAreaParams.setMargins(0, 0, buttonLeftMargin, PuiUtil.dpToPx(6));
            iconsAreaLayout.setLayoutParams(iconsAreaParams);

            TextView titleTextView = (TextView) convertView.findViewById(ViewIds.title);
            titleTextView.setText(data.optString("title"));

            // Width left for icons and title: the screen width minus Mobile11stApplication.dp52,
            // 124dp and the like-button reserve. The icon row and the title wrapping both use this
            // same value.
            int widthPx = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp52 - PuiUtil.dpToPx(124) - iconsAreaWidth;
            DiscountUtil.bindIcons(context, data, (LinearLayout) convertView.findViewById(ViewIds.icon_layout), widthPx);
            DisplayUtil.wrapText((TextView) convertView.findViewById(ViewIds.title), widthPx);

            DiscountUtil.bindProductFooter(convertView, data);

        } catch (Exception e) {
            AppLog.logException("CellSearchProductV3", e);
        }
    }

    public static void applyTypeVisibility(JSONObject data, View convertView) {
        try {
            // Every optional area is hidden first, so a recycled row never keeps the previous
            // item's areas. The switch below then shows only what this item needs.
            DisplayUtil.hideView(convertView.findViewById(ViewIds.sub_title));

            DisplayUtil.hideView(convertView.findViewById(ViewIds.product_price_area));
            DisplayUtil.hideView(convertView.findViewById(ViewIds.catalog_price_area));
            DisplayUtil.hideView(convertView.findViewById(ViewIds.prdCountLayout));

            DisplayUtil.hideView(convertView.findViewById(ViewIds.tv_delivery));
            DisplayUtil.hideView(convertView.findViewById(ViewIds.additional_price_title));

            DisplayUtil.hideView(convertView.findViewById(ViewIds.ll_search_comingsoon_area));

            DisplayUtil.hideView(convertView.findViewById(ViewIds.star_layout));
            DisplayUtil.hideView(convertView.findViewById(ViewIds.ll_search_counsel_area));
            DisplayUtil.hideView(convertView.findViewById(ViewIds.product_discount_area));

            // optString yields "" for a missing type, and any type other than "product" or
            // "catalog" leaves all these areas hidden.
            String type = data.optString("type");
            switch (type) {
                case "product":
                    DiscountUtil.bindCommonInfo(convertView, data);

                    if(data.has("counselInfo")){
                        DisplayUtil.showView(convertView.findViewById(ViewIds.ll_search_counsel_area));
                        DiscountUtil.bindCounselInfo(convertView, data);
                    }else{
                        // The price text width is the screen width minus 170dp, whether or not
                        // there is a like button.
                        int widthPx = ScreenInfo.shared().getWidthPx() - PuiUtil.dpToPx(170);
                        DiscountUtil.bindProductPrice(convertView, data, widthPx);
                    }

                    // The spacer is shown only when delivery or additional price text is visible
                    View spacerView = convertView.findViewById(ViewIds.spacer);
                    // This check reads visibility set by the hide pass and by the counsel or price
                    // binding above, so it must stay after them.
                    View tvDelivery = convertView.findViewById(ViewIds.tv_delivery);
                    View additionalPriceTitle = convertView.findViewById(ViewIds.additional_price_title);
                    if(tvDelivery.getVisibility() == View.GONE && additionalPriceTitle.getVisibility() == View.GONE){
                        spacerView.setVisibility(View.GONE);
                    }else{
                        spacerView.setVisibility(View.VISIBLE);
                    }
                    DiscountUtil.bindBottomInfo(convertView, data);
                    break;

                case "catalog":
                    // A coming-soon catalog shows only the coming-soon area and skips common info,
                    // counsel, count and bottom info.
                    if (data.has("comingsoon")) {
                        DisplayUtil.showView(convertView.findViewById(ViewIds.ll_search_comingsoon_area));
                        DiscountUtil.bindComingSoon(convertView, data);
                    }else{
                        DiscountUtil.bindCommonInfo(convertView, data);
                        if(data.has("counselInfo")){
                            DisplayUtil.showView(convertView.findViewById(ViewIds.ll_search_counsel_area));
                            DiscountUtil.bindCounselInfo(convertView, data);
                        }else{
                            bindPrdCount(convertView, data);
                        }
                        DiscountUtil.bindBottomInfo(convertView, data);
                    }
                    break;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Has no try block of its own, so a failure here is logged by applyTypeVisibility's handler.
     * The catalog price area is always shown, while the count layout and beta info appear only
     * when prdCount is non-empty.
     */
    public static void bindPrdCount(View root, JSONObject data){
        DisplayUtil.showView(root.findViewById(ViewIds.catalog_price_area));

        DiscountUtil.bindCatalogPrice(root, data);
        String prdCount = data.optString("prdCount");
        if(StringUtil.isNotEmpty(prdCount)){
            DisplayUtil.showView(root.findViewById(ViewIds.prdCountLayout));
            ((TextView) root.findViewById(ViewIds.prdCountText)).setText(prdCount);
            CellBinder.bindBetaInfoStatic(data, root.findViewById(ViewIds.btnCatalogBeta));
        }
    }
}
