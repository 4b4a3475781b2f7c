/*
 * Feeds a list view with sticker thumbnails. Each row shows the sticker's bitmap as the ImageView
 * background, with an on or off box drawn over it according to the item's selected flag. Rows are
 * recycled through a holder kept in the view tag.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.photoreviewlibrary.R;

import java.util.ArrayList;

public class PhotoReviewListAdapterSticker extends ArrayAdapter<PhotoReviewStickerData> {
	private Context mContext;
	private ArrayList<PhotoReviewStickerData> mListStickerData;

	public PhotoReviewListAdapterSticker(Context context, int textViewResourceId, ArrayList<PhotoReviewStickerData> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mListStickerData = items;

	}

	private static class StickerThumbViewHolder {
		ImageView imgThumb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		StickerThumbViewHolder holder;
		if (v == null) {
			holder = new StickerThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_img, parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		} else {
			holder = (StickerThumbViewHolder) v.getTag();
		}

		final PhotoReviewStickerData data = mListStickerData.get(position);
		if (data != null) {
			holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(data.getThumbnail()));

			// The box is set on every bind, so a recycled row never keeps the previous sticker's
			// selection frame.
			if(true == data.getState()){
				holder.imgThumb.setImageResource(R.drawable.photoreview_box_on);
			} else if(false == data.getState()){
				holder.imgThumb.setImageResource(R.drawable.photoreview_box_off);
			}
		}
		return v;
	}
}
