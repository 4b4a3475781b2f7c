/*
 * Builds a hot-product block from a JSON object. createListCell only inflates the container
 * layout. updateListCell sets the background, clears the container and adds one freshly inflated
 * row per entry in items, so every bind starts from an empty container. Each row shows an image or
 * adult mark, a sold-out mark, either counsel text or a price line, an ad icon, and a click
 * handler that sends ad click logs and opens the product page. The whole bind runs in one try
 * block, so an exception stops the remaining rows and is only logged.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.ViewIds;
import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchHotProductCell {
    /**
     * Shows the ad icon and tags it with the adInfo object only when adInfo exists with a
     * non-empty adTitle; otherwise the icon is hidden. If the check throws, the error is logged
     * and the icon keeps its current state.
     */
    public static void bindAdIcon(View view, JSONObject data) {
        try {
            boolean hasimage = (data.has("adInfo") && !"".equals(data.optJSONObject("adInfo").optString("adTitle")));

            if (hasimage) {
                view.findViewById(ViewIds.ad_icon).setVisibility(View.VISIBLE);
                view.findViewById(ViewIds.ad_icon).setTag(data.optJSONObject("adInfo"));
            } else {
                view.findViewById(ViewIds.ad_icon).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("CellSearchHotProduct", e);
        }
    }

    /**
     * Inflates without a parent and binds nothing; the rows come only from updateListCell.
     */
    public static View createListCell(final Context context, final JSONObject cellData, CellCreator.CellClickListener clickListener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View cell = inflater.inflate(LayoutIds.cell_search_hot_product_b, null, false);
        return cell;
    }

    public static void updateListCell(final Context context, JSONObject cellData, View cellView, int pos) {
        try {
            JSONArray items = cellData.optJSONArray("items");
            LayoutInflater inflater = LayoutInflater.from(context);

            LinearLayout ll = (LinearLayout) cellView.findViewById(ViewIds.containerLayout);
            // An empty or missing bgColor falls back to white. A value that Color.parseColor
            // rejects throws into the outer catch, which ends the bind before removeAllViews runs.
            String background = cellData.optString("bgColor");
            if (!"".equals(background)) {
                ll.setBackgroundColor(Color.parseColor(background));
            } else {
                ll.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            ll.removeAllViews();
            if (items != null && items.length() > 0) {
                for (int idx = 0; idx < items.length(); idx++) {
                    // Rows are inflated without a parent, so the match-parent width and
                    // wrap-content height passed to addView are what size them.
                    LinearLayout hotProduct = (LinearLayout) inflater.inflate(LayoutIds.cell_search_hot_product_item_b, null);
                    ll.addView(hotProduct, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

                    final JSONObject shotData = items.optJSONObject(idx);
                    GlideImageView img = (GlideImageView) hotProduct.findViewById(ViewIds.img);
                    img.setImageUrl(shotData.optString("img1", ""));
                    img.setDefaultImageResId(DrawableIds.thum_default);
                    String prdNm = shotData.optString("prdNm");
                    if (StringUtil.isNotEmpty(prdNm)) {
                        img.setContentDescription(prdNm);
                    }
                    ProductGridCell3.applySoldOutVisibility(hotProduct, ViewIds.img_sold_out, shotData);
                    // Adult items hide the product image and show the adult mark instead, although
                    // their image URL is still set above.
                    if ("Y".equals(shotData.optString("adultProduct",""))) {
                        hotProduct.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
                        hotProduct.findViewById(ViewIds.img).setVisibility(View.GONE);
                    } else {
                        hotProduct.findViewById(ViewIds.img19).setVisibility(View.GONE);
                        hotProduct.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
                    }
                    View textLayout = hotProduct.findViewById(ViewIds.textLayout);
                    TextView counselTextView = hotProduct.findViewById(ViewIds.counselText);
                    // A counselInfo object replaces the price line with its title text. The inner
                    // try keeps a bad titleColor from ending the whole bind, and any text set
                    // before the failure stays.
                    if(shotData.has("counselInfo")) {
                        counselTextView.setVisibility(View.VISIBLE);
                        textLayout.setVisibility(View.GONE);
                        try {
                            JSONObject counselData = shotData.optJSONObject("counselInfo");
                            String counselTitle = counselData.optString("title");
                            String counselTitleColor = counselData.optString("titleColor");
                            counselTextView.setText(counselTitle);
                            counselTextView.setTextColor(Color.parseColor(counselTitleColor));
                        }catch (Exception e) {
                            AppLog.logException("CellSearchHotProduct", e);
                        }
                    } else {
                        counselTextView.setVisibility(View.GONE);
                        // Without counselInfo, an empty or missing finalPrc hides the price line.
                        // Otherwise the price, the unit (a fixed unit string when absent) and
                        // optPrcText are filled in.
                        String finalPrc = shotData.optString("finalPrc", "");
                        if ("".equals(finalPrc)) {
                            textLayout.setVisibility(View.GONE);
                        } else {
                            TextView priceText = (TextView) textLayout.findViewById(ViewIds.priceText);
                            textLayout.setVisibility(View.VISIBLE);
                            priceText.setText(finalPrc);
                            String unitTxt = shotData.optString("unitTxt", "원");
                            ((TextView) textLayout.findViewById(ViewIds.priceWon)).setText(unitTxt);
                            DisplayUtil.setTextById(shotData.optString("optPrcText"), textLayout, ViewIds.priceWonTilt);
                        }
                    }

                    // url and adClickUrl are read now and captured by the handler, so each click
                    // uses its own item's values; ad click logs are sent before the page opens.
                    final String url = shotData.optString("prdDtlUrl", "");
                    final JSONArray adClickUrl = shotData.optJSONArray("adClickTrcUrl");
                    hotProduct.setContentDescription(shotData.optString("alt"));
                    hotProduct.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                AccessLogger.getInstance().sendAdClickLogs(context, adClickUrl);
                                HbComponentManager.getInstance().openUrl(url);
                            } catch (Exception e) {
                                AppLog.logException("CellSearchHotProduct", e);
                            }
                        }
                    });

                    // bindAdIcon runs first, so the icon's visibility and adInfo tag are already
                    // set when its listeners are attached.
                    bindAdIcon(hotProduct, shotData);
                    SearchProductCellHelper.bindClickListeners(hotProduct.findViewById(ViewIds.ad_icon));
                }
            }
        } catch (Exception e) {
            AppLog.logException("CellSearchHotProduct", e);
        }
    }
}
