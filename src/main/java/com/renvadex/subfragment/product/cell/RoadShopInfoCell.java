/*
 * Builds a cell that lists a road-shop seller's tags as tappable chips in a wrapping flex layout.
 * Each chip opens its own link. All chips are created once in createView from the creation-time
 * data, and bindView only updates the tag's position. The cell root is hidden unless the item is
 * flagged as a road-shop seller and has at least one tag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RoadShopInfoCell {
    public static View createView(Context context, JSONObject itemData, Object optionData, CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_roadshop_info, null);
        cell.setTag(new CellCreator.CellTag(cell, (JSONObject)optionData, 0, 0, 0, 0, 0));

        // 11dp converted to pixels for the current screen density. For example, this gives 33px at
        // density 3.0.
        final int rightmargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());

        View cellRoot = cell.findViewById(ViewIds.cellRoot);

        try {
            JSONObject roadShopInfo = itemData.optJSONObject("roadShopInfo");

            // The seller flag is compared case-insensitively, so "y" and "Y" both pass. A missing
            // roadShopInfo object hides the cell.
            if (null!=roadShopInfo &&  "Y".equalsIgnoreCase(itemData.optString("roadShopSellerYn"))) {
                FlexboxLayout tagList = cell.findViewById(ViewIds.product_tag_list);
                JSONArray tagInfo = roadShopInfo.optJSONArray("tagInfo");
                if (null != tagInfo && tagInfo.length() > 0) {
                    cellRoot.setVisibility(View.VISIBLE);
                    int tagInfoLength = tagInfo.length();
                    for (int i = 0; i < tagInfoLength; i++) {
                        // A non-object entry gives null here, and the optString call below throws.
                        // The outer catch logs it and skips the remaining tags, but keeps the
                        // chips already added.
                        final JSONObject tagObject = tagInfo.optJSONObject(i);
                        TouchEffectTextView aTag = new TouchEffectTextView(context);
                        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);

                        // Whatever its name, rightmargin is applied as the bottom margin; the
                        // right-hand gap is the dp5 constant.
                        lp.setMargins(0, 0, Mobile11stApplication.dp5, rightmargin);

                        aTag.setLayoutParams(lp);
                        aTag.setBackgroundColor(Color.parseColor("#f9f9f9"));
                        aTag.setTextColor(Color.parseColor("#666666"));
                        aTag.setText(tagObject.optString("tagNmShop"));
                        aTag.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        aTag.setPadding(Mobile11stApplication.dp4, 0, Mobile11stApplication.dp2, 0);
                        aTag.setClickable(true);
                        // Chips are appended in array order, and the flexbox wraps them onto new
                        // rows as needed.
                        tagList.addView(aTag);

                        aTag.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    ClickTracker.trackClick(view, new TrackingLog("click.tag.tag"));
                                    // Each listener captures its own tagObject, so each chip opens
                                    // its own tagLinkUrl.
                                    HbComponentManager.getInstance().openUrl(tagObject.optString("tagLinkUrl"));
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });
                    }
                }else cellRoot.setVisibility(View.GONE);
            } else {
                cellRoot.setVisibility(View.GONE);;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        return cell;
    }

    public static void bindView(Context context, JSONObject itemData, Object optionData, View cell, int position, CellCreator.CellClickListener listener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag)cell.getTag();
        // Requires the CellTag set in createView; only the position changes on rebind.
        cellTag.position = position;
    }

}
