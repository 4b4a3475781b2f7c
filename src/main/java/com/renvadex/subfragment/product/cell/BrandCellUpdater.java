/*
 * Builds and fills the brand row of the snapshot. createView inflates the row and wires its two
 * clicks. bindView fills the image, name, like count and heart from data.brandInfo, then puts a
 * single CellTag holding data and position on both the row root and the like icon. Both click
 * handlers read their data from that tag, so a row acts on whatever product was bound last.
 * updateCell simply rebinds the row.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

/**
 * Brand info row of the snapshot (data.brandInfo): brand image and name, which open the brand
 * shop, and the like count with a like button that the cell listener turns into a like request.
 */
public abstract class BrandCellUpdater {

    public static View createView(Context context, JSONObject data, Object userData, final CellCreator.CellClickListener listener) {
        // Inflated without a parent, so the list that receives the row supplies its layout params.
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_brand_info, null);
        ((GlideImageView) view.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default_small);
        view.findViewById(ViewIds.cellRoot).setOnClickListener(v -> {
            try {
                ClickTracker.trackClick(v);
                CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                // The link is read from the tag at tap time. A missing tag, brandInfo or URL key
                // throws, and the exception is caught and logged, so the tap does nothing.
                HbComponentManager.getInstance().openUrl(cellTag.data.optJSONObject("brandInfo").optString("brandShopLinkUrl"));
            } catch (Exception e) {
                AppLog.logException("BrandCellUpdater", e);
            }
        });
        view.findViewById(ViewIds.like_icon).setOnClickListener(v -> {
            try {
                ClickTracker.trackClick(v);
                // The like is only reported upward, typed by the SNAPSHOT_BRAND_INFO ordinal; the
                // listener makes the request and rebinds the row.
                listener.onCellClick((CellCreator.CellTag) v.getTag(), PCellType.SNAPSHOT_BRAND_INFO.ordinal(), 0);
            } catch (Exception e) {
                AppLog.logException("BrandCellUpdater", e);
            }
        });
        return view;
    }

    public static void bindView(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        try {
            // Without brandInfo this is null and the next line throws. The exception is logged,
            // and the row keeps its previous content and tags.
            JSONObject brandInfo = data.optJSONObject("brandInfo");
            ((GlideImageView) view.findViewById(ViewIds.img)).setImageUrl(brandInfo.optString("imgUrl"));
            ((TextView) view.findViewById(ViewIds.brand_text)).setText(brandInfo.optString("label"));
            ((TextView) view.findViewById(ViewIds.like_count)).setText(brandInfo.optString("brandShopLikeCntStr"));
            ((ImageView) view.findViewById(ViewIds.like_icon)).setImageResource("Y".equals(brandInfo.optString("brandShopLikeYn")) ? DrawableIds.heart_sel : DrawableIds.heart_nor);
            // A fresh tag is made on each bind, so recycled views never act on the previous
            // product.
            CellCreator.CellTag cellTag = new CellCreator.CellTag(view, data, position);
            view.findViewById(ViewIds.cellRoot).setTag(cellTag);
            view.findViewById(ViewIds.like_icon).setTag(cellTag);
        } catch (Exception e) {
            AppLog.logException("BrandCellUpdater", e);
        }
    }

    /**
     * A refresh after a like change goes through the full bind, so the count and the heart update
     * together.
     */
    public static void updateCell(Context context, JSONObject data, Object userData, View view, int position, CellCreator.CellClickListener listener) {
        bindView(context, data, userData, view, position, listener);
    }
}
