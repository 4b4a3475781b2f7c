/*
 * Renders a vertical list of product rows from the cell's "items" array. createListCell only
 * inflates the container. updateListCell clears it and inflates one row per item on every call.
 * Each row binds the title, image, sold-out and adult state, like button, price with its
 * accessibility text, unit, badges and a click that tracks the row's position and opens the
 * product detail link.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.LikeManager;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ShockingDealProductCell {
    private static final String TAG = "CellShockingDealProductB";

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_shocking_deal_product_b, null, false);
    }

    public static void updateListCell(final Context context, JSONObject data, View view, int position) {
        JSONArray items = data.optJSONArray("items");
        final ViewGroup containerLayout = (LinearLayout) view.findViewById(ViewIds.containerLayout);
        // Clearing first keeps repeated updates from stacking duplicate rows; an empty or missing
        // "items" leaves the container empty.
        containerLayout.removeAllViews();
        if (items != null && items.length() > 0) {
            for (int i = 0; i < items.length(); i++) {
                LinearLayout itemLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_shocking_deal_product_item_b, null);
                containerLayout.addView(itemLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                final JSONObject item = items.optJSONObject(i);
                TextView titleView = itemLayout.findViewById(ViewIds.tv_title);
                titleView.setText(item.optString("prdNm", ""));
                // The title wraps to 130dp minus 5dp minus 1px, with each dp value rounded down
                // separately. At density 2, that is 260 - 10 - 1 = 249px.
                DisplayUtil.wrapText(titleView, ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 130.0f, context.getResources().getDisplayMetrics())) - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0f, context.getResources().getDisplayMetrics())) - 1);
                final GlideImageView imageView = itemLayout.findViewById(ViewIds.img);
                imageView.setImageUrl(item.optString("img1", ""));
                imageView.setDefaultImageResId(DrawableIds.thum_default);
                ProductGridCell3.applySoldOutVisibility(itemLayout, ViewIds.img_sold_out, item);

                // For adult products, the placeholder image replaces the product image. Both views
                // are set in each branch because rows are rebuilt from a fresh layout.
                if ("Y".equals(item.optString("adultProduct", ""))) {
                    itemLayout.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                    itemLayout.findViewById(ViewIds.img).setVisibility(View.GONE);
                } else {
                    itemLayout.findViewById(ViewIds.img19).setVisibility(View.GONE);
                    itemLayout.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
                }
                LikeManager.bindLike(itemLayout, item);
                TextView priceView = itemLayout.findViewById(ViewIds.tv_price);
                String finalPrice = item.optString("finalPrc", "");
                // An empty "finalPrc" keeps the layout's default price text.
                if (!"".equals(finalPrice)) {
                    priceView.setText(finalPrice);
                }
                DisplayUtil.setTextById(item.optString("optPrcText"), itemLayout, ViewIds.priceWonTilt);
                // Without a "selPrc", screen readers get the shown price text. With one, they get
                // a fixed discount label followed by "finalPrc", even when "finalPrc" is empty.
                if ("".equals(item.optString("selPrc", ""))) {
                    priceView.setContentDescription(priceView.getText());
                } else {
                    priceView.setContentDescription("할인가 " + finalPrice);
                }

                // When "unitTxt" is absent, the default unit text is used.
                String unitText = item.optString("unitTxt", "원");
                final String detailUrl = item.optString("prdDtlUrl", "");
                JSONObject clickCodeInfoJson = item.optJSONObject("clickCodeInfo");
                final JSONArray adClickUrls = item.optJSONArray("adClickTrcUrl");
                // i is not effectively final, so the listener gets its own copy of the position.
                final int itemPosition = i;
                itemLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's index in "items" is sent along with the click before the ad
                        // tracking URLs are sent and the detail link is opened.
                        ClickTracker.sendClickWithPosition(v, itemPosition);
                        try {
                            AccessLogger.getInstance().sendTrackingUrls(context, adClickUrls);
                            HbComponentManager.getInstance().openAppLink(detailUrl);
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                    }
                });
                TextView won = (TextView) itemLayout.findViewById(ViewIds.won);
                won.setText(unitText);
                // Badge binding and the ad icon's click handling are delegated to the shared
                // search-cell helper.
                SearchProductCellHelper.bindBadges(itemLayout, item);
                SearchProductCellHelper.bindClickListeners(itemLayout.findViewById(ViewIds.ad_icon));
            }
        }
    }
}
