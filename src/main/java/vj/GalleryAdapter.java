/*
 * Each cell reads GalleryStore's shared cursor at its position: getItem gives the image's file
 * path (_data) and getItemId gives its MediaStore id (_id). getView loads that file into a 100 dp
 * square with Picasso and frames it when GalleryStore has the id picked. toggleSelection changes
 * GalleryStore first and then redraws only the tapped cell.
 */
package vj;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.skplanet.ec2sdk.util.DisplayUtils;
import com.skplanet.ec2sdk.util.ToastUtil;
import com.squareup.picasso.Picasso;

import java.io.File;

import xj.GalleryStore;

/**
 * The gallery grid: one square thumbnail per image of GalleryStore's cursor; a picked image is
 * framed in the accent colour. Both modes pick the same way.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final int cellSize;

    public GalleryAdapter(Context context, int mode) {
        this.context = context;
        this.cellSize = DisplayUtils.dpToPx(context, 100);
    }

    @Override
    public int getCount() {
        Cursor cursor = GalleryStore.getCursor();
        // With no cursor, or a closed one, the grid is empty, so no cell reads from it.
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public Object getItem(int position) {
        Cursor cursor = GalleryStore.getCursor();
        // The cursor is shared and other calls move it, so every read moves it to its position
        // first.
        cursor.moveToPosition(position);
        return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = GalleryStore.getCursor();
        cursor.moveToPosition(position);
        return cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell keeps its size and crop, so these are set only when a new view is made.
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Resizing to the cell size decodes only cell-sized pixels, not the whole photo.
        Picasso.with(context).load(new File((String) getItem(position))).resize(cellSize, cellSize).centerCrop().into(imageView);
        // Selection is looked up by MediaStore id, so it follows the image and not the grid slot.
        bindSelection(imageView, GalleryStore.isSelected(getItemId(position)));
        return imageView;
    }

    private void bindSelection(View view, boolean selected) {
        // The 4 dp padding leaves a ring of the background colour showing around the picture.
        int frame = selected ? DisplayUtils.dpToPx(context, 4) : 0;
        view.setPadding(frame, frame, frame, frame);
        view.setBackgroundColor(selected ? Color.rgb(0xF4, 0x31, 0x42) : Color.TRANSPARENT);
        view.setSelected(selected);
    }

    /** Picks or unpicks the tapped image; past the limit the image stays unpicked and a toast says so. */
    public void toggleSelection(View view, int position, long id) {
        // toggle fails only when an eleventh image would be picked; the toast then reads "10/10".
        if (!GalleryStore.toggle(id)) {
            ToastUtil.showToast(context, GalleryStore.MAX_SELECTION + "/" + GalleryStore.MAX_SELECTION);
            return;
        }
        bindSelection(view, GalleryStore.isSelected(id));
    }
}
