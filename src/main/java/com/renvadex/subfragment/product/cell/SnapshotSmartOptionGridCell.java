/*
 * Builds a two-column row of option images. createView wires both images and their overlay tap
 * areas to one shared CellTag; bindView swaps in each item's data, loads the left image and shows
 * or hides the right column. When an image finishes loading, its height is scaled to keep the
 * source aspect ratio and cached in the item data as nHeightLeft or nHeightRight. Later binds of
 * that item apply the cached height before the image loads again. Taps report index 0 for the left
 * column and 1 for the right.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.util.Logger;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class SnapshotSmartOptionGridCell {

    private static final String LOG_TAG = "ProductCellSnapshotSmartOptionGrid";
    public static View createView(final Context context, JSONObject cellTemplate, Object cellData, final CellCreator.CellClickListener listener) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(LayoutIds.pcell_cell_snapshot_smart_option_grid, null);
        final GlideImageView imageViewLeft = rootView.findViewById(ViewIds.img1);
        final GlideImageView imageViewRight = rootView.findViewById(ViewIds.img2);
        final View putLeft = rootView.findViewById(ViewIds.put1);
        final View putRight = rootView.findViewById(ViewIds.put2);
        // One tag object serves the root, both images and both tap areas, so updating its data in
        // bindView points every handler at the current item.
        CellTag tag = new CellTag(rootView, (JSONObject) cellData, 0, 0, 0, 0, 0);
        rootView.setTag(tag);
        imageViewLeft.setTag(tag);
        imageViewRight.setTag(tag);
        putLeft.setTag(tag);
        putRight.setTag(tag);
        imageViewLeft.setDefaultImageResId(DrawableIds.thum_default);
        imageViewRight.setDefaultImageResId(DrawableIds.thum_default);
        imageViewLeft.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
            @Override
            public void onComplete(GlideImageView imageView, int originWidth, int originHeight) {
                try{
                    CellTag cellTag = (CellTag)imageView.getTag();
                    // The height is computed once per item; later loads of the same item keep the
                    // cached value.
                    if (!cellTag.data.has("nHeightLeft")) {
                        // Width times source height over source width, in integer division; a 540
                        // px view showing an 800 x 1000 image gets 540 * 1000 / 800 = 675 px. A
                        // zero source width throws, and the exception is only logged.
                        int nHeight = imageView.getWidth() * originHeight / originWidth;
                        cellTag.data.put("nHeightLeft", nHeight);
                        imageView.getLayoutParams().height = nHeight;}
                } catch (Exception e) {
                    Logger.logException(LOG_TAG, e);}
            }
        });
        imageViewRight.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
            @Override
            public void onComplete(GlideImageView imageView, int originWidth, int originHeight) {
            }
        });


        // Same height caching as the left image, under its own key so the two columns can differ.
        imageViewRight.setOnCompleteListener(new GlideImageView.OnCompleteListener() {@Override
        public void onComplete(GlideImageView imageView,int originWidth, int originHeight){
            try {
                CellTag cellTag = (CellTag) imageView.getTag();
                if (!cellTag.data.has("nHeightRight")) {
                    int nHeight = imageView.getWidth() * originHeight / originWidth;
                    cellTag.data.put("nHeightRight", nHeight);
                    imageView.getLayoutParams().height = nHeight;
                }
            } catch (Exception e) {
                Logger.logException(LOG_TAG, e);}
        }
        });
        putLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try {
                    CellTag cellTag = (CellTag) v.getTag();
                    // Index 0 marks the left option.
                    listener.onCellClick(cellTag, PCellType.SNAPSHOT_SMART_OPTION_GRID.ordinal(), 0);
                } catch (Exception e) {
                    Logger.logException(LOG_TAG, e);
                }
            }
        });
        putRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.renvadex.tracker.ClickTracker.trackClick(v);
                    try {
                        CellTag cellTag = (CellTag)v.getTag();
                        // Index 1 marks the right option.
                        listener.onCellClick(cellTag, PCellType.SNAPSHOT_SMART_OPTION_GRID.ordinal(), 1);
                    } catch (Exception e) {
                        Logger.logException(LOG_TAG, e);
                    }
                }
        });

        return rootView;}

public static void bindView(Context context, JSONObject cellTemplate, Object cellData, View cellView, int position, CellCreator.CellClickListener listener) {
    CellTag tag = (CellTag)cellView.getTag();
    tag.position = position;
    tag.data = (JSONObject)cellData;
    final GlideImageView imageViewLeft = (GlideImageView) cellView.findViewById(ViewIds.img1);
    final GlideImageView imageViewRight = (GlideImageView) cellView.findViewById(ViewIds.img2);

    // Restores heights measured on an earlier load of this item, so the row keeps its size while
    // the image reloads.
    if(tag.data.has("nHeightLeft")) {
        int height = tag.data.optInt("nHeightLeft");
        imageViewLeft.getLayoutParams().height = height;
    }
    if(tag.data.has("nHeightRight")) {
        int height = tag.data.optInt("nHeightRight");
        imageViewRight.getLayoutParams().height = height;
    }
    // The item must carry a left object; only the right one is optional.
    JSONObject left =  tag.data.optJSONObject("left");
    imageViewLeft.setImageUrl(left.optString("optionImg"));
    // Without a right entry the right column is hidden and its image is left untouched.
    if(tag.data.has("right")) {
        cellView.findViewById(ViewIds.right_layout).setVisibility(View.VISIBLE);
        JSONObject right = tag.data.optJSONObject("right");
        imageViewRight.setImageUrl(right.optString("optionImg"));
    }else {
        cellView.findViewById(ViewIds.right_layout).setVisibility(View.GONE);
    }
}
}
