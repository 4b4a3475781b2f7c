/*
 * Renders the item's tagInfo as a titled set of clickable tag chips inside a FlexboxLayout. Each
 * chip is a TouchEffectTextView styled in code and added in list order. Tapping a chip logs a
 * click event and opens that tag's tagLinkUrl. The whole cell root is hidden when tagInfo is
 * missing or its tagList is empty. createView stores a CellTag that updatePosition later updates.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.google.android.flexbox.FlexboxLayout;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductTagInfoCell {
    public static View createView(final Context context, JSONObject item, Object data, CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_tag_info, null);
        CellTag cellTag = new CellTag(view, (JSONObject)data, 0, 0, 0, 0, 0);
        view.setTag(cellTag);

        // 11dp is converted to pixels with the device density, for example 33 px on a 3.0 density
        // screen. It is used as each chip's bottom margin so that wrapped rows keep a gap.
        int marginBottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 11, context.getResources().getDisplayMetrics());

        // The cell root, not the inflated view itself, is what gets hidden when there are no tags.
        View rootView = view.findViewById(ViewIds.cellRoot);

        try {
            JSONObject tagInfo = item.optJSONObject("tagInfo");
            if(tagInfo != null) {
                // 타이틀
                String title = tagInfo.optString("title");
                TextView titleTextView = (TextView) view.findViewById(ViewIds.title);

                JSONArray tagList = tagInfo.optJSONArray("tagList");

                // An empty title hides the title layout, but the tags can still show.
                if(StringUtil.isNotEmpty(title)) {
                    titleTextView.setText(title);
                    view.findViewById(ViewIds.title_layout).setVisibility(View.VISIBLE);
                } else {
                    view.findViewById(ViewIds.title_layout).setVisibility(View.GONE);
                }

                FlexboxLayout flxBoxLayout = (FlexboxLayout) view.findViewById(ViewIds.product_tag_list);

                // Only a non-empty tag list makes the root visible. Having a title alone is not
                // enough.
                if(tagList != null && tagList.length() > 0) {
                    rootView.setVisibility(View.VISIBLE);

                    int arraySize = tagList.length();

                    for (int i = 0; i < arraySize; i++) {
                        // Held as a final so the click listener below reads this chip's own link.
                        final JSONObject tagJson = tagList.optJSONObject(i);
                        final TouchEffectTextView tagView = new TouchEffectTextView(context);

                        FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                        // Right margin dp5 spaces chips along a row, and the bottom margin spaces
                        // wrapped rows. There are no left or top margins.
                        params.setMargins(0, 0, Mobile11stApplication.dp5, marginBottom);
                        tagView.setLayoutParams(params);
                        // Chip colours and text size are fixed in code, not taken from a style.
                        tagView.setBackgroundColor(Color.parseColor("#f9f9f9"));
                        tagView.setTextColor(Color.parseColor("#666666"));
                        tagView.setText(tagJson.optString("tagNmShop"));
                        tagView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                        // Horizontal padding only: dp4 on the left and dp2 on the right, with no
                        // vertical padding.
                        tagView.setPadding(Mobile11stApplication.dp4, 0, Mobile11stApplication.dp2, 0);
                        tagView.setClickable(true);

                        flxBoxLayout.addView(tagView);

                        // Each chip gets its own listener that captures its tagJson. An empty
                        // tagLinkUrl is still passed to openUrl.
                        tagView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Failures in tracking or URL opening are logged inside the click,
                                // so a bad link does not escape the handler.
                                try {
                                    ClickTracker.logClick(view, new TrackingLog("click.tag.tag"));

                                    HbComponentManager.getInstance().openUrl(tagJson.optString("tagLinkUrl"));
                                } catch (Exception e) {
                                    AppLog.logThrowable(e);
                                }
                            }
                        });
                    }
                } else {
                    // tagInfo exists but has no tags, so the whole cell is hidden.
                    rootView.setVisibility(View.GONE);
                }
            } else {
                rootView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // If an exception is thrown partway through, the chips added so far are kept.
            AppLog.logThrowable(e);
        }

        return view;
    }

    public static void updatePosition(final Context context, JSONObject item, final Object data, View view, int position, CellClickListener listener) {
        // Expects the CellTag that createView set on this view.
        CellTag cellTag = (CellTag)view.getTag();
        cellTag.position = position;
    }
}
