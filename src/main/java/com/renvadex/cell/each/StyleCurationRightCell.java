/*
 * Lays out a curation grid of nine image slots in three rows, with the first row twice as tall as
 * the other two. Each slot is bound from the "curationRightGroup" array and, when tapped, opens a
 * popup URL built by StyleCurationLeftCell.buildPopupUrl. Row heights are fixed once at inflation
 * from the screen width; images and links are bound on every update.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StyleCurationRightCell {
    /**
     * Entry i of the group array binds to slot i here, so the JSON order decides where each image
     * goes.
     */
    public static int[] curationImageIds = new int[]{
            com.renvadex.ViewIds.niv_curation_right_big,
            com.renvadex.ViewIds.niv_curation_right_1_1,
            com.renvadex.ViewIds.niv_curation_right_1_2,
            com.renvadex.ViewIds.niv_curation_right_2_1,
            com.renvadex.ViewIds.niv_curation_right_2_2,
            com.renvadex.ViewIds.niv_curation_right_2_3,
            com.renvadex.ViewIds.niv_curation_right_3_1,
            com.renvadex.ViewIds.niv_curation_right_3_2,
            com.renvadex.ViewIds.niv_curation_right_3_3
    };

    public static int femaleTabButtonId = com.renvadex.ViewIds.rbtn_style_tab_female;
    public static View createListCell(Context context, final JSONObject value, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(com.renvadex.LayoutIds.cell_style_curation_right, null, false);
        Resources r = context.getResources();
        // 20 dp converted to pixels for the current display density.
        final int curationMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,20,r.getDisplayMetrics());
        // One third of the screen width after the 20 dp margin. On a 1080 px screen at 3 px per
        // dp: (1080 - 60) / 3 = 340 px. The top row then gets 680 px and the other two rows 340 px
        // each.
        final int viewHeight = (ScreenInfo.shared().getWidthPx() - curationMargin) / 3;

        LinearLayout topRow = (LinearLayout) view.findViewById(com.renvadex.ViewIds.ll_curation_right_1_row);
        topRow.getLayoutParams().height = viewHeight * 2;
        LinearLayout middleRow = (LinearLayout) view.findViewById(com.renvadex.ViewIds.ll_curation_right_2_row);
        middleRow.getLayoutParams().height = viewHeight;
        LinearLayout bottomRow = (LinearLayout) view.findViewById(com.renvadex.ViewIds.ll_curation_right_3_row);
        bottomRow.getLayoutParams().height = viewHeight;
        return view;
    }

    public static void updateListCell(Context context, final JSONObject value, View child, int position) {

        JSONArray groups = value.optJSONArray("curationRightGroup");
        if (groups != null) {
            for (int i = 0; i < groups.length(); i++) {
                JSONObject group =  groups.optJSONObject(i);
                // A non-object entry leaves that slot as it was.
                if (group != null) {
                    GlideImageView niv = child.findViewById(curationImageIds[i]);
                    niv.setImageUrl(group.optString("lnkBnnrImgUrl"));
                    // Stored under the view's own id as the key rather than as the plain tag; the
                    // listener reads it back with the same key.
                    niv.setTag(niv.getId(), group.optString("openPopupUrl"));
                    niv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            // The raw URL is passed through buildPopupUrl before it is opened.
                            String url = (String)v.getTag(v.getId());
                            if (url != null) {
                                HbComponentManager.getInstance().openUrl(StyleCurationLeftCell.buildPopupUrl(url));
                            }
                        }
                    });
                }
            }
        }

    }
}
