/*
 * Shows a single tappable image banner described by JSON. createListCell inflates the view, stores
 * a CellTag holding the data on it and opens the tag's url on tap. updateListCell then rewrites
 * that same tag and applies the image, its size, alignment and background. The click reads the tag
 * at tap time, so a recycled view opens the url of the data it was last bound to. updateListCell
 * depends on createListCell having set the tag first.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.PuiUtil;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class JbpCommonCell {

    private static final String TAG = "CellJBPCommon";

    public static View createListCell(Context context, JSONObject data, CellCreator.CellClickListener listener) {
        View cellView = LayoutInflater.from(context).inflate(LayoutIds.cell_jbp_common, null, false);

        try {
            cellView.setOnClickListener(v -> {
                try {
                    ClickTracker.logClick(v);
                    CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                    // Any failure here, such as a missing tag, is logged and no url is opened.
                    String url = cellTag.data.optString("url");
                    HbComponentManager.getInstance().openUrl(url);
                } catch (Exception e) {
                    AppLog.logError(TAG, e);
                }

            });

            cellView.setTag(new CellCreator.CellTag(cellView, data, -1, -1, -1, -1, -1));

        } catch (Exception e) {
            AppLog.logError(TAG, e);
        }

        return cellView;
    }

    public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
        try {
            // The tag is changed in place rather than replaced, so the listener attached at
            // creation sees the new data and position.
            CellCreator.CellTag cellTag = (CellCreator.CellTag) cellView.getTag();
            cellTag.view = cellView;
            cellTag.data = data;
            cellTag.position = position;

            GlideImageView img = cellView.findViewById(ViewIds.img);
            img.setImageUrl(data.optString("img"));

            if (data.has("alt")) {
                img.setContentDescription(data.optString("alt"));
            }

            if (data.has("imageSize")) {
                try {
                    String imageSize = data.optString("imageSize");
                    // imageSize is read as "{w,h}" in dp. For example, "{320,50}" becomes "320"
                    // and "50", and each goes through dpToPx. Any other piece count leaves the
                    // size unchanged, and a piece that is not an integer throws, is logged, and
                    // stops the resize at that point.
                    imageSize = imageSize.replace("{", "").replace("}", "");
                    String[] imageSizeArr = imageSize.split(",");

                    if (imageSizeArr.length == 2) {
                        img.getLayoutParams().width = PuiUtil.dpToPx(Integer.parseInt(imageSizeArr[0]));
                        img.getLayoutParams().height = PuiUtil.dpToPx(Integer.parseInt(imageSizeArr[1]));
                    }

                } catch (Exception e) {
                    AppLog.logError(TAG, e);
                }
            }

            // version 2 hides the arrow and centres the image; any other value, or a missing key
            // (default 1), shows the arrow and aligns the image left and vertically centred.
            if (data.optInt("version", 1) == 2) {
                cellView.findViewById(ViewIds.arrow).setVisibility(View.GONE);
                // The cast expects the image's parent to be a FrameLayout.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
                layoutParams.gravity = Gravity.CENTER;
                img.setLayoutParams(layoutParams);
            } else {
                cellView.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) img.getLayoutParams();
                layoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                img.setLayoutParams(layoutParams);
            }

            // An unparseable bgColor, or a missing one, falls back to white, so a recycled view
            // does not keep an earlier colour.
            if (data.has("bgColor")) {
                try {
                    cellView.findViewById(ViewIds.layout).setBackgroundColor(Color.parseColor(data.optString("bgColor")));
                } catch (Exception e) {
                    cellView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
                    AppLog.logError(TAG, e);
                }
            } else {
                cellView.findViewById(ViewIds.layout).setBackgroundColor(Color.WHITE);
            }

        } catch (Exception e) {
            AppLog.logError(TAG, e);
        }
    }
}
