/*
 * Shows one banner picked at random from randomBannerArea. createListCell inflates the layout and
 * sets a placeholder image and a click handler that opens the dispObjLnkUrl from the CellTag on
 * the inner layout. updateListCell picks an entry, binds its image and stores that entry as the
 * tag. A new pick is made on every update, so the same cell can show a different banner each time
 * it is bound, and a tap follows the banner on screen.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.LayoutIds;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RandomBannerCell {
    public static View createListCell(Context context, JSONObject object, CellCreator.CellClickListener listener) {
        View view = LayoutInflater.from(context).inflate(LayoutIds.cell_banner, null, false);

        view.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClickTracker.logClick(view);
                try{
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
                    // The tag data is the chosen lineBanner, so the link belongs to the shown
                    // banner; surrounding whitespace is trimmed before opening.
                    String url = cellTag.data.optString("dispObjLnkUrl");
                    String ac = cellTag.data.optString("ac", "");
                    if(url != null) {
                        url = url.trim();
                        HbComponentManager.getInstance().openUrl(url);
                    }
                }catch(Exception e){
                    // Any failure, such as a tap before updateListCell has set a tag, is logged
                    // and opens nothing.
                    AppLog.logException(e);
                }
            }
        });
        ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
        return view;
    }
    public static void updateListCell(Context context, JSONObject object, View view, int position) {
        View layout = view.findViewById(ViewIds.layout);
        JSONArray array = object.optJSONArray("randomBannerArea");
        if( array != null && array.length() > 0 ) {
            Random random = new Random();
            // nextInt(n) returns 0 to n-1; for example, a three-entry array gives 0, 1 or 2.
            int rand = random.nextInt(array.length());
            if (rand < 0) {
                rand = 0;
            }
            // Each array entry is expected to be an object, and an entry without a lineBanner
            // leaves the view as it was.
            JSONObject lineBanner = array.optJSONObject(rand)
                    .optJSONObject("lineBanner");
            if (lineBanner != null) {
                GlideImageView img = (GlideImageView) view.findViewById(ViewIds.img);
                img.setImageUrl(lineBanner.optString("lnkBnnrImgUrl"));
                // The banner is also kept on the image, keyed by the image's own id.
                img.setTag(img.getId(), lineBanner);
                // The tag goes on the inner layout, where the click listener reads it, and records
                // the list position.
                layout.setTag(new CellCreator.CellTag(view, lineBanner, position, -1, -1, -1, -1));

                // "extraText" carries the background colour. Any value containing "#" is parsed,
                // and anything else, including an empty string or an invalid colour, gives white.
                String bgColor = lineBanner.optString("extraText");
                if (bgColor != null) {
                    if (bgColor.contains("#")) {
                        try {
                            view.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(bgColor));
                        } catch (IllegalArgumentException e) {
                            view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                        }
                    } else {
                        view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                    }
                } else {
                    view.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                }
            }
        }
    }
}
