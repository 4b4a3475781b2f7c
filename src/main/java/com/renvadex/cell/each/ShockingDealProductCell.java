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

/**
 * Vertical list of deal products from "items". Every update clears and reinflates all rows, and a
 * null or empty array leaves the list empty.
 */
public abstract class ShockingDealProductCell {
    private static final String TAG = "CellShockingDealProductB";

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        return LayoutInflater.from(context).inflate(LayoutIds.cell_shocking_deal_product_b, null, false);
    }

    public static void updateListCell(final Context context, JSONObject data, View view, int position) {
        JSONArray jSONArray = data.optJSONArray("items");
        final ViewGroup containerLayout = (LinearLayout) view.findViewById(ViewIds.containerLayout);
        containerLayout.removeAllViews();
        if (jSONArray != null && jSONArray.length() > 0) {
            for (int i10 = 0; i10 < jSONArray.length(); i10++) {
                LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_shocking_deal_product_item_b, null);
                containerLayout.addView(linearLayout, new LinearLayout.LayoutParams(-1, -2));
                final JSONObject optJSONObject = jSONArray.optJSONObject(i10);
                TextView textView = linearLayout.findViewById(ViewIds.tv_title);
                textView.setText(optJSONObject.optString("prdNm", ""));
                // The wrap width is 130dp minus 5dp minus 1px, with each dp value truncated
                // separately. At density 3.0 that is 390 - 15 - 1 = 374px.
                DisplayUtil.wrapText(textView, ((int) TypedValue.applyDimension(1, 130.0f, context.getResources().getDisplayMetrics())) - ((int) TypedValue.applyDimension(1, 5.0f, context.getResources().getDisplayMetrics())) - 1);
                final GlideImageView imageView = linearLayout.findViewById(ViewIds.img);
                imageView.setImageUrl(optJSONObject.optString("img1", ""));
                imageView.setDefaultImageResId(DrawableIds.thum_default);
                ProductGridCell3.applySoldOutVisibility(linearLayout, ViewIds.img_sold_out, optJSONObject);

                // Adult items show img19 in place of the product image; the image URL is still
                // set.
                if ("Y".equals(optJSONObject.optString("adultProduct", ""))) {
                    linearLayout.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                    linearLayout.findViewById(ViewIds.img).setVisibility(View.GONE);
                } else {
                    linearLayout.findViewById(ViewIds.img19).setVisibility(View.GONE);
                    linearLayout.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
                }
                LikeManager.bindLike(linearLayout, optJSONObject);
                TextView textView2 = linearLayout.findViewById(ViewIds.tv_price);
                String optString = optJSONObject.optString("finalPrc", "");
                // An empty "finalPrc" keeps the layout's default price text.
                if (!"".equals(optString)) {
                    textView2.setText(optString);
                }
                DisplayUtil.setTextById(optJSONObject.optString("optPrcText"), linearLayout, ViewIds.priceWonTilt);
                // With a "selPrc", the price is announced with the discount label in front.
                // Without it, the displayed text is read as it is.
                if ("".equals(optJSONObject.optString("selPrc", ""))) {
                    textView2.setContentDescription(textView2.getText());
                } else {
                    textView2.setContentDescription("할인가 " + optString);
                }

                String unit_json = optJSONObject.optString("unitTxt", "원");
                final String detailUrl = optJSONObject.optString("prdDtlUrl", "");
                JSONObject clickCodeInfoJson = optJSONObject.optJSONObject("clickCodeInfo");
                final JSONArray adClickUrls = optJSONObject.optJSONArray("adClickTrcUrl");
                // i10 is not effectively final, so the listener gets its own copy of the position.
                final int itemPosition = i10;
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is logged before the ad URLs are sent. If sending them
                        // throws, the link is not opened.
                        ClickTracker.sendClickWithPosition(v, itemPosition);
                        try {
                            AccessLogger.getInstance().sendTrackingUrls(context, adClickUrls);
                            HbComponentManager.getInstance().openAppLink(detailUrl);
                        } catch (Exception e) {
                            AppLog.logException(TAG, e);
                        }
                    }
                });
                TextView won = (TextView) linearLayout.findViewById(ViewIds.won);
                won.setText(unit_json);
                SearchProductCellHelper.bindBadges(linearLayout, optJSONObject);
                SearchProductCellHelper.bindClickListeners(linearLayout.findViewById(ViewIds.ad_icon));
            }
        }
    }
}
