/*
 * Builds a list cell that shows the brands in the item's "items" array two per row, where tapping
 * a brand logs a click and opens its "url". createListCell only inflates the empty container.
 * updateListCell clears that container and inflates a fresh row for each pair of items on every
 * bind, so rows are never reused. Each brand's JSON object becomes its slot's tag and gets a
 * "subIndex" entry that the one shared click listener reads back.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RelatedBrandsCell {
    /**
     * The source JSON and the click listener are not used here; updateListCell adds all content
     * later.
     */
    public static View createListCell(Context context, JSONObject origin, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.cell_related_brands, null);
        return view;
    }

    public static void updateListCell(final android.content.Context context, JSONObject orgin, View view, int position) {
        final int p = position;
        // One listener serves every brand slot and tells them apart only by the JSON object in the
        // tag. The "subIndex" stored there as an int comes back through optString as decimal text
        // before parseInt. Any failure, such as a missing tag, is logged and no URL is opened.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject clickData = (JSONObject) v.getTag();

                    int subIndex = Integer.parseInt(clickData.optString("subIndex"));
                    ClickTracker.sendClickLog(v, new TrackingLog(clickData, p, subIndex));

                    HbComponentManager.getInstance().openUrl(clickData.optString("url"));
                } catch (Exception e) {
                    AppLog.error("CellRelatedBrands", e);
                }
            }
        };

        try {
            JSONArray itemList = orgin.optJSONArray("items");
            LinearLayout brandConatiner = (LinearLayout) view.findViewById(R.id.brandContainer);
            // Clearing first stops a rebound cell from stacking new rows under the old ones. If
            // "items" is missing, the container stays empty and the null array fails in the loop
            // condition, which the catch below logs.
            brandConatiner.removeAllViews();

            // each row shows two brands side by side
            for (int i = 0; i < itemList.length(); i += 2) {
                View rowView = LayoutInflater.from(context).inflate(R.layout.cell_related_brands_row, null);

                TouchEffectLinearLayout brand1Layout = (TouchEffectLinearLayout) rowView.findViewById(R.id.brand_layout1);
                TouchEffectLinearLayout brand2Layout = (TouchEffectLinearLayout) rowView.findViewById(R.id.brand_layout2);
                GlideImageView img1 = (GlideImageView) rowView.findViewById(R.id.img1);
                GlideImageView img2 = (GlideImageView) rowView.findViewById(R.id.img2);

                TextView brandName1 = (TextView) rowView.findViewById(R.id.text1);
                TextView brandName2 = (TextView) rowView.findViewById(R.id.text2);

                if(!("".equals(itemList.optJSONObject(i).optString("logo")))) {
                    img1.setDefaultImageResId(R.drawable.thum_default_small);
                    img1.setImageUrl(itemList.optJSONObject(i).optString("logo"));
                    img1.setVisibility(View.VISIBLE);
                } else {
                    img1.setVisibility(View.GONE);
                }

                brandName1.setText(itemList.optJSONObject(i).optString("name"));

                brand1Layout.setTag(itemList.optJSONObject(i));
                // This writes into the source item itself, so the tag, which is the same object,
                // sees the index.
                itemList.optJSONObject(i).put("subIndex", i);
                brand1Layout.setOnClickListener(listener);

                // With an odd count the last row has no right-hand item. For example, 5 items give
                // rows at 0, 2 and 4, and row 4 only disables its right slot.
                if((i + 1) < itemList.length()) {
                    if(!("".equals(itemList.optJSONObject(i + 1).optString("logo")))) {
                        img2.setDefaultImageResId(R.drawable.thum_default_small);
                        img2.setImageUrl(itemList.optJSONObject(i + 1).optString("logo"));
                        img2.setVisibility(View.VISIBLE);
                    } else {
                        img2.setVisibility(View.GONE);
                    }

                    brandName2.setText(itemList.optJSONObject(i + 1).optString("name"));

                    brand2Layout.setTag(itemList.optJSONObject(i + 1));
                    itemList.optJSONObject(i + 1).put("subIndex", i + 1);
                    brand2Layout.setOnClickListener(listener);
                } else {
                    brand2Layout.setEnabled(false);
                }

                // Only the last row drops its divider: with 5 items, row 4 has 6 >= 5; with 4
                // items, row 2 has 4 >= 4.
                if((i + 2) >= itemList.length()) {
                    View divider = rowView.findViewById(R.id.divider);
                    divider.setVisibility(View.GONE);
                }

                brandConatiner.addView(rowView);
            }
        } catch (Exception e) {
            AppLog.error("CellRelatedBrands", e);
        }
    }
}
