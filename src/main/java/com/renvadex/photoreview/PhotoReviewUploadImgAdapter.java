/*
 * Adapter that shows the upload bitmaps as equal squares across the parent's width, each with a
 * delete button on its top-right corner. A delete removes the image from both this adapter's list
 * and PhotoReviewDataManager's upload list. It then resets the parent's height to one square and,
 * when a single image is left, calls the activity's initUploadImageLayout.
 */
package com.renvadex.photoreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.renvadex.R;

import java.util.ArrayList;

import com.renvadex.review.photo.PhotoReviewDataManager;

public class PhotoReviewUploadImgAdapter extends ArrayAdapter<Bitmap> {
    private final static String TAG = "11st-" + PhotoReviewUploadImgAdapter.class.getSimpleName();
    private PhotoReviewActivity mActivity;
    /**
     * The same list object is handed to the superclass, so removing from it and calling
     * notifyDataSetChanged updates what the adapter shows.
     */
    private ArrayList<Bitmap> mListItems;
    private Context mContext;

    public PhotoReviewUploadImgAdapter(PhotoReviewActivity activity, int textViewResourceId,  ArrayList<Bitmap> objects) {
        super(activity.getApplicationContext(), textViewResourceId, objects);
        mActivity = activity;
        mContext = activity.getApplicationContext();
        mListItems = objects;
    }

    private static class UploadImageViewHolder {
        ImageView imgThumb;
        ImageView imgBtnDelete;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        UploadImageViewHolder holder;

        // The square side is the parent width divided by the image count. Example: 720 px and 2
        // images give 360 px squares. A parent that is not laid out yet has width 0, which gives
        // 0-sized squares.
        int size = parent.getWidth() / mListItems.size();

        if (v == null) {
            holder = new UploadImageViewHolder();
            v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_2img_over_upload_item, parent, false);
            holder.imgThumb = (ImageView) v.findViewById(R.id.img_photoreview_2img_over_upload_thumbnail);
            holder.imgBtnDelete= (ImageView) v.findViewById(R.id.imgbtn_photoreview_2img_over_upload_del);
            holder.imgBtnDelete.setTag(position);
            v.setTag(holder);
        }else{
            holder = (UploadImageViewHolder) v.getTag();
        }
        // Set on every bind because a recycled view may have belonged to another position. The
        // click handler reads the index from this tag.
        holder.imgBtnDelete.setTag(position);

        ViewGroup.LayoutParams lp = new RelativeLayout.LayoutParams(size, size);

        Bitmap bitmap = mListItems.get(position);
        // 해제된(recycled) 이미지가 표시되지 않도록 예외처리
        if (!bitmap.isRecycled()) {
            holder.imgThumb.setImageBitmap(mListItems.get(position));
        }
        holder.imgThumb.setLayoutParams(lp);

        ViewGroup.LayoutParams lp1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // measure(0,0) measures unconstrained, giving the button's natural width before layout.
        // The left margin that follows is size + 1 dp - button width, so the button's right edge
        // sits 1 dp past the square. Example: 360 + 3 - 40 = 323 px.
        holder.imgBtnDelete.measure(0,0);

        ((RelativeLayout.LayoutParams)lp1).leftMargin = size + (int)PhotoReviewUtils.convertDpToPixel(mContext, 1) - holder.imgBtnDelete.getMeasuredWidth();

        // The final copy lets the click listener resize the parent later.
        final ViewGroup tmpViewGroup = parent;

        holder.imgBtnDelete.setLayoutParams(lp1);
        holder.imgBtnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer index = (Integer) v.getTag();

                // ArrayIndexOutOfBoundsException 방지 처리
                if (index < PhotoReviewDataManager.getInstance().getListUploadImage().size()) {
                    mListItems.remove((int) index);
                    notifyDataSetChanged();
                    PhotoReviewDataManager.getInstance().getListUploadImage().remove(index);

                    // The parent's height becomes width divided by the remaining count, with a 10
                    // dp bottom margin. Example: 720 px and 2 images left give 360 px.
                    ViewGroup.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tmpViewGroup.getWidth() / PhotoReviewDataManager.getInstance().getListUploadImage().size());
                    ((LinearLayout.LayoutParams) lp).bottomMargin = (int) PhotoReviewUtils.convertDpToPixel(mContext, 10);
                    tmpViewGroup.setLayoutParams(lp);

                    if (PhotoReviewDataManager.getInstance().getListUploadImage().size() == 1) {
                        mActivity.initUploadImageLayout();
                    }
                }
            }
        });

        return v;
    }
}
