/*
 * Builds a list cell that shows one brand shop's image and label. Tapping the cell logs a click
 * and opens the shop's link. createView inflates the layout once and installs a click listener on
 * the cell root. bindView fills the image and text from the item's brandShop object and stores
 * that object as the root's CellTag. The listener reads the tag when the tap happens, so a
 * recycled view opens the shop last bound to it, not the one it was created for.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class BrandSnapshotCell {

    public static View createView(Context context, final JSONObject itemData, Object optionData, CellCreator.CellClickListener listener) {
        // Inflating with a null parent means the XML root's layout params are not applied until
        // the caller attaches the view to a parent.
        View view = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snapshot_brand_b, null);

        GlideImageView img = (GlideImageView)view.findViewById(ViewIds.img);
        // Only the default image is set here; bindView changes just the URL on each bind.
        img.setDefaultImageResId(DrawableIds.thum_default_small);


        // Taken from createView's data and used for the tracking fields only until bindView sets
        // the tag. The URL that gets opened comes from the tag set in bindView.
        final JSONObject brandShop = itemData.optJSONObject("brandShop");

        view.findViewById(ViewIds.cellRoot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    TrackingLog tracking = new TrackingLog("click.brandshop.brandshop_go");
                    CellCreator.CellTag boundTag = (CellCreator.CellTag)v.getTag();
                    // A bound tag takes precedence. The brandShop captured at creation is only a
                    // fallback for the tracking fields when no tag has been set yet.
                    JSONObject currentShop = null!=boundTag ? boundTag.data : brandShop;
                    if(null!=currentShop) {
                        // Example: a shop {"brandCd":"B1","label":"Shoes"} logs content number B1,
                        // type BRAND and name Shoes. A missing key logs an empty string, because
                        // optString defaults to "".
                        tracking.putStringField(Log20BodyField.CONTENT_NO,currentShop.optString("brandCd"));
                        tracking.putStringField(Log20BodyField.CONTENT_TYPE,"BRAND");
                        tracking.putStringField(Log20BodyField.CONTENT_NAME,currentShop.optString("label"));
                    }
                    ClickTracker.trackClick(v,tracking);
                    // The link has no fallback. With no tag the cast yields null, the dereference
                    // throws, the catch only logs, and nothing opens.
                    CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
                    String brandShopLinkUrl = cellTag.data.optString("brandShopLinkUrl");
                    HbComponentManager.getInstance().openUrl(brandShopLinkUrl);
                } catch (Exception e) {
                    AppLog.logException("ProductCellSnapshotBrand", e);
                }
            }
        });
        return view;
    }

    public static void bindView(Context context, final JSONObject itemData, Object optionData, View view, int position, CellCreator.CellClickListener listener) {
        try {
            JSONObject brandShop = itemData.optJSONObject("brandShop");

            GlideImageView img = (GlideImageView)view.findViewById(ViewIds.img);
            // If itemData has no brandShop object, optJSONObject returns null and this throws. The
            // catch then logs, and the views keep their previous image, text and tag.
            img.setImageUrl(brandShop.optString("imgUrl"));

            TextView brandText = (TextView)view.findViewById(ViewIds.brand_text);
            brandText.setText(brandShop.optString("label"));

            // The tag goes on the cell root, which is the view whose click listener reads
            // v.getTag(). Its data is brandShop, so tracking and the opened link both follow the
            // most recent bind.
            view.findViewById(ViewIds.cellRoot).setTag(new CellCreator.CellTag(view, brandShop, 0, 0, 0, 0, 0));

        } catch (Exception e) {
            AppLog.logException("ProductCellSnapshotBrand", e);
        }
    }
}
