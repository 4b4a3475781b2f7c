/*
 * Shows the empty state used when a product has no reviews. createItemData builds the item JSON
 * with text, subText, linkUrl and showImg. createView inflates the layout and attaches a CellTag.
 * bindView then stores the given data in that tag and fills the two texts and an optional link
 * button, so bindView depends on createView having set the tag.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

/**
 * 전체 후기 목록 0건 상황
 */
public abstract class SnapshotReviewNothingCell {
    /**
     * putOpt skips null values, so a null text, subText or linkUrl leaves that key absent.
     * bindView then reads it as an empty string.
     */
    public static JSONObject createItemData(String text, String subText, String linkUrl, boolean showImg) {
        JSONObject jobj = new JSONObject();
        try {
            jobj.putOpt("text", text);
            jobj.putOpt("subText", subText);
            jobj.putOpt("linkUrl", linkUrl);
            jobj.putOpt("showImg", showImg);
        } catch (Exception e) {
            // If building the JSON throws, the object is still returned with whatever keys were
            // added.
            AppLog.logThrowable(e);
        }

        return jobj;
    }

    public static View createView(final Context context, final JSONObject item, Object data, final CellClickListener listener) {
        // No text is set here, because all content is filled in bindView.
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_review_nothing, null);
        try {
            final JSONObject v = (JSONObject)data;
            final CellTag cellTag = new CellTag(view, v, 0, 0, 0, 0, 0);

            view.setTag(cellTag);
        } catch (Exception e) {
            AppLog.logException("ProductCellSnapshotReviewNothing", e);
        }

        return view;
    }

    /**
     * The view must come from createView, since the CellTag is read from it.
     */
    public static void bindView(final Context context, final JSONObject item, final Object data, View view, int position, CellClickListener listener) {
        CellTag cellTag = (CellTag)view.getTag();
        cellTag.position = position;
        // The tag's data is replaced on every bind, so a reused view always shows the latest item.
        cellTag.data = (JSONObject)data;

        try {
            ((TextView) view.findViewById(ViewIds.review_nothing_text)).setText(String.valueOf(cellTag.data.optString("text")));
            ((TextView) view.findViewById(ViewIds.review_nothing_subText)).setText(String.valueOf(cellTag.data.optString("subText")));

            // An empty or missing linkUrl hides the button. Otherwise the button is shown and
            // opens that URL.
            final String linkUrl = cellTag.data.optString("linkUrl");
            if (StringUtil.isNotEmpty(linkUrl)) {
                view.findViewById(ViewIds.btn_experience).setVisibility(View.VISIBLE);
                // The listener is set again on each bind and captures this bind's linkUrl, so a
                // reused view does not open an earlier link.
                view.findViewById(ViewIds.btn_experience).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.logViewClick(view);

                        HbComponentManager.getInstance().openUrl(linkUrl);
                    }
                });
            } else {
                view.findViewById(ViewIds.btn_experience).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Errors are logged. Whatever was bound before the error stays on the view.
            AppLog.logException("ProductCellSnapshotReviewNothing", e);
        }
    }
}
