/*
 * Builds a curation cell of up to nine banner images in three rows, filled from the
 * "curationLeftGroup" array. createListCell sets the row heights from screen width. updateListCell
 * loads each array entry into the slot with the same index in curationImageIds. A click on an
 * image opens that entry's "openPopupUrl" through the popup browser address made by buildPopupUrl.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class StyleCurationLeftCell {
    /**
     * Index order matters: array entry i goes to slot i, with the big image first, then the slots
     * of rows two and three.
     */
    public static int[] curationImageIds = {ViewIds.niv_curation_left_big,
            ViewIds.niv_curation_left_1_1,
            ViewIds.niv_curation_left_1_2,
            ViewIds.niv_curation_left_2_1,
            ViewIds.niv_curation_left_2_2,
            ViewIds.niv_curation_left_2_3,
            ViewIds.niv_curation_left_3_1,
            ViewIds.niv_curation_left_3_2,
            ViewIds.niv_curation_left_3_3};
    public static int defaultTabId = ViewIds.rbtn_style_tab_female;

    public static View createListCell(Context context
            , JSONObject json
            , CellCreator.CellClickListener clickListener
    ) {
        View convertView = LayoutInflater.from(context).inflate(LayoutIds.cell_style_curation_left, null, false);

        Resources r = context.getResources();
        // One unit is a third of getWidthPx minus 20dp. Row 1 gets two units, rows 2 and 3 one
        // each. Example: 1080 px at density 3 gives (1080 - 60) / 3 = 340, so rows are 680, 340
        // and 340.
        int itemHeight = (ScreenInfo.shared().getWidthPx() - ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, r.getDisplayMetrics()))) / 3;
        convertView.findViewById(ViewIds.ll_curation_left_1_row).getLayoutParams().height = itemHeight * 2;
        convertView.findViewById(ViewIds.ll_curation_left_2_row).getLayoutParams().height = itemHeight * 1;
        convertView.findViewById(ViewIds.ll_curation_left_3_row).getLayoutParams().height = itemHeight * 1;

        return convertView;
    }

    public static void updateListCell(Context context,
                                      JSONObject json,
                                      View convertView,
                                      int position) {
        JSONArray curationLeftGroup = json.optJSONArray("curationLeftGroup");
        if (curationLeftGroup != null) {
            for (int i = 0; i < curationLeftGroup.length(); i++) {
                JSONObject obj = curationLeftGroup.optJSONObject(i);
                // A null entry is skipped but still uses up its index, so later entries keep their
                // own slots and the skipped slot keeps whatever it showed before.
                if (obj == null)
                    continue;
                GlideImageView image = (GlideImageView) convertView.findViewById(curationImageIds[i]);
                image.setImageUrl(obj.optString("lnkBnnrImgUrl"));
                // The URL is stored as a keyed tag under the view's own id, and the listener reads
                // it back with the same key. optString stores an empty string, not null, when
                // "openPopupUrl" is absent.
                image.setTag(image.getId(), obj.optString("openPopupUrl"));
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);

                        String url = (String)v.getTag(v.getId());
                        if (url != null) {
                            HbComponentManager.getInstance().openUrl(buildPopupUrl(url));
                        }
                    }
                });
            }
        }

    }

    public static String buildPopupUrl(String url) {
        try {
            JSONObject json = new JSONObject();
            json.put("url", url);
            // The title comes from the Intro instance's resources; if that call throws, the catch
            // below returns the bare URL.
            json.put("title", Intro.instance.getString(StringResources2.style_curation_detail_view));
            json.put("showTitle", true);
            json.put("controls", "");

            return "app://popupBrowser/open/" + json.toString();
        } catch (Exception e) {
            AppLog.logThrowable(e);
            return url;
        }
    }
}
