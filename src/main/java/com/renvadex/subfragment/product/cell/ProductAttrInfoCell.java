/*
 * Builds the product attribute block from the item's productAttrInfo object: it sets the block
 * title, then inflates one row per list entry into the item container. Each row shows an entry's
 * title and desc. An entry is left out when either text is empty. The view is fully built in
 * createView, and updatePosition does nothing.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.util.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductAttrInfoCell {
    public static View createView(final Context context, JSONObject item, Object data, CellClickListener listener) {
        // Inflated without a parent, so the caller decides the layout params when it attaches the
        // view.
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_product_attr_info, null);
        JSONObject attrInfoJson = item.optJSONObject("productAttrInfo");
        String title = attrInfoJson.optString("title");
        JSONArray list = attrInfoJson.optJSONArray("list");

        TextView titleTextView = (TextView) view.findViewById(ViewIds.title);

        titleTextView.setText(title);

        // A missing or empty list leaves only the title, with no rows in the container.
        if(list != null && list.length() > 0) {
            ViewGroup viewGroupWrapper = view.findViewById(ViewIds.item_container);

            int size = list.length();

            for(int i=0; i<size; i++) {
                JSONObject itemJsonObj = list.optJSONObject(i);
                String title1 = itemJsonObj.optString("title");
                String title2 = itemJsonObj.optString("desc");
                // Both texts must be non-empty. An entry with only a title or only a desc adds no
                // row.
                if(StringUtil.isNotEmpty(title1) && StringUtil.isNotEmpty(title2)) {
                    View child = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_product_attr_info_item, viewGroupWrapper, false);

                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    viewGroupWrapper.addView(child, new ViewGroup.LayoutParams(-1, -2));

                    TextView titleTextView1 = child.findViewById(ViewIds.text1);
                    TextView titleTextView2 = child.findViewById(ViewIds.text2);

                    titleTextView1.setText(title1);
                    titleTextView2.setText(title2);

                    // Only the entry at index 0 hides its top divider, so there is no line above
                    // the first row.
                    if(i == 0) {
                        child.findViewById(ViewIds.topDivider).setVisibility(View.GONE);
                    }
                }
            }
        }

        return view;
    }

    /**
     * Nothing is rebound on position changes, because every row is built once in createView.
     */
    public static void updatePosition(final Context context, JSONObject item, final Object data, View view, int position, CellClickListener listener) {
    }
}
