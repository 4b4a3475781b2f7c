/*
 * Shows one line-banner image whose tap opens an app link and whose layout background color comes
 * from the data. createListCell wires a click listener and an image-completion listener. Both
 * read, at the moment they run, the CellTag that updateListCell places on the layout view, so they
 * act on the data of the most recent bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ListingLineBannerCell {

    public static View createListCell(final Context context, final JSONObject data, CellCreator.CellClickListener cellClickListener) {
        final View cell;

        cell = LayoutInflater.from(context).inflate(LayoutIds.cell_listing_line_banner, null, false);

        cell.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                // Any failure here is logged rather than thrown, including a tap before
                // updateListCell has set the tag, where the cast yields null and reading its data
                // fails.
                try {
                    CellTag cellTag = (CellTag) v.getTag();
                    JSONObject jsonObject = cellTag.data.optJSONObject("listingLineBanner");
                    String lnkUrl = jsonObject.optString("dispObjLnkUrl");
                    HbComponentManager.getInstance().openAppLink(lnkUrl);
                } catch(Exception e) {
                    AppLog.logException("listingLineBanner", e);
                }
            }
        });
        ((GlideImageView)cell.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default);
        ((GlideImageView)cell.findViewById(ViewIds.img)).setOnCompleteListener(
                new GlideImageView.OnCompleteListener() {
                    // The background color is applied only after the image load completes. It is
                    // read from the CellTag set by the latest updateListCell.
                    @Override
                    public void onComplete(GlideImageView niv, int resourceWidth, int resourceHeight) {
                        try {
                            JSONObject jsonObject = ((CellTag) cell.findViewById(ViewIds.layout).getTag()).data.optJSONObject("listingLineBanner");
                            String color = jsonObject.optString("extraText");
                            if (color == null) {
                                cell.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                                return;
                            }
                            // Only values containing '#' are parsed. For example, "#FFEECC" sets
                            // that color, while a value without '#' falls back to white. A
                            // malformed value such as "#12" makes parseColor throw, and the catch
                            // below also sets white.
                            if (color.contains("#")) {
                                cell.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(color));
                            } else {
                                cell.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                            }

                        } catch (Exception t) {
                            AppLog.logThrowable(t);
                            cell.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                        }
                    }
                }
        );

        return cell;
    }

    public static void updateListCell(final Context context, final JSONObject data, View cell, int position) {
        // The tag is set before the image URL, so the completion callback that runs once the load
        // finishes finds this bind's data. The four -1 arguments fill CellTag fields this cell
        // never reads.
        cell.findViewById(ViewIds.layout).setTag(new CellTag(cell, data, position, -1, -1, -1, -1));
        ((GlideImageView)cell.findViewById(ViewIds.img)).setImageUrl(data.optJSONObject("listingLineBanner").optString("lnkBnnrImgUrl"));
    }


}
