/*
 * Builds a grid of tappable text links from the "homeDirectBottomArea" array, all at creation
 * time. Items are laid out colCount per row, each row inflated from a layout with four slots. The
 * selected item is highlighted and gets no click listener, and the last item gets an arrow icon. A
 * tapped slot opens its item's linkUrl, using the item index stored in the slot's
 * CellCreator.CellTag. updateDirectServiceCell does nothing, so the grid keeps its creation data.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SpecialServiceCell {
    public static View createDirectServiceCell(Context context, JSONObject data, CellCreator.CellClickListener cellClickListener)
    {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_special, null, false);

        JSONArray directItems = data.optJSONArray("homeDirectBottomArea");

        ViewGroup homeDirectLine = (ViewGroup)view.findViewById(ViewIds.cell_special_container);


        // Shared by every clickable slot; the tag's position is the item index used to look up
        // linkUrl.
        View.OnClickListener clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);

                CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
                JSONObject item = cellTag.data.optJSONArray("homeDirectBottomArea").optJSONObject(cellTag.position);
                String linkUrl = item.optString("linkUrl");

                HbComponentManager.getInstance().openUrl(linkUrl);
            }
        };

        // A missing or zero columnCount falls back to three columns.
        int colCount = data.optInt("columnCount");
        if (colCount == 0) {
            colCount = 3;
        }

        int selIdx = CellCreator.findSelectedIndex(directItems, -1);

        // itemIdx steps by whole rows: 7 items with 3 columns give rows starting at 0, 3 and 6.
        for(int itemIdx = 0; itemIdx < directItems.length(); itemIdx += colCount)
        {
            // Each row layout offers four slots, so the column loop below indexes at most four
            // entries.
            TextView[] textViews = new TextView[4];
            View[] layouts = new View[4];

            View rowView = LayoutInflater.from(context).inflate(LayoutIds.cell_home_direct_service_twin_row, null);
            homeDirectLine.addView(rowView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            textViews[0] = (TextView)rowView.findViewById(ViewIds.text1);
            textViews[1] = (TextView)rowView.findViewById(ViewIds.text2);
            textViews[2] = (TextView)rowView.findViewById(ViewIds.text3);
            textViews[3] = (TextView)rowView.findViewById(ViewIds.text4);

            layouts[0] = rowView.findViewById(ViewIds.layout1);
            layouts[1] = rowView.findViewById(ViewIds.layout2);
            layouts[2] = rowView.findViewById(ViewIds.layout3);
            layouts[3] = rowView.findViewById(ViewIds.layout4);

            for(int c = 0; c < colCount; c++)
            {
                if (itemIdx + c < directItems.length())
                {
                    textViews[c].setText(directItems.optJSONObject(itemIdx + c).optString("text"));

                    // The selected item gets its highlight, and the else branch is skipped, so it
                    // gets no tag or click listener.
                    if (itemIdx + c == selIdx)
                    {
                        textViews[c].setTextColor(Color.parseColor("#5d5fd6"));
                        textViews[c].setTypeface(null, Typeface.BOLD);
                        textViews[c].setBackgroundDrawable(context.getResources().getDrawable(DrawableIds.cell_bg_white_click));
                    }
                    else
                    {
                        layouts[c].setTag(new CellCreator.CellTag(view, data, itemIdx + c, 0, 0, 0, 0));
                        layouts[c].setOnClickListener(clickListener);
                    }

                    // The last item gets the arrow icon, and its text color replaces the highlight
                    // color even when it is also selected.
                    if (itemIdx + c == directItems.length() - 1)
                    {
                        textViews[c].setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.bt_home_arrow_contents, 0);
                        textViews[c].setTextColor(Color.parseColor("#311b92"));
                    }
                    else
                    {
                        textViews[c].setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    // Bold is applied to every filled slot, whether or not it is selected.
                    textViews[c].setTypeface(null, Typeface.BOLD);
                    textViews[c].setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13.0F);
                    layouts[c].setVisibility(View.VISIBLE);
                }
                else
                {
                    // INVISIBLE, not GONE, keeps the empty slot's space so a short last row stays
                    // aligned with full rows; 7 items in 3 columns leave slots 1 and 2 of the last
                    // row blank.
                    layouts[c].setVisibility(View.INVISIBLE);
                }
            }

            if (colCount == 4)
            {
                rowView.findViewById(ViewIds.layout4_divider).setVisibility(View.VISIBLE);
            }

            // Only the last row satisfies this: with 7 items and 3 columns, 6 + 3 >= 7 hides the
            // bottom line there and nowhere else.
            if (itemIdx + colCount >= directItems.length())
            {
                rowView.findViewById(ViewIds.bottomLine).setVisibility(View.GONE);
            }
        }


        return view;
    }

    /**
     * Left empty, because the grid is fully built in createDirectServiceCell.
     */
    public static void updateDirectServiceCell(Context context, JSONObject data, View view, int position)
    {
    }


}
