/*
 * Feeds a list view with colour swatches. Each row's background is a 52x52 bitmap filled with the
 * item's colour and rounded with radius 10. A frame drawable over it shows whether that colour is
 * selected. A new swatch bitmap is built on every bind, since nothing is cached.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.photoreview.PhotoReviewUtils;

import java.util.ArrayList;

public class PhotoReviewListAdapterTextColor extends ArrayAdapter<PhotoReviewTextColorData> {
	private Context mContext;
	private ArrayList<PhotoReviewTextColorData> mListTalkColor;
	private static final int WIDTH = 52;
	private static final int HEIGHT = 52;

	public PhotoReviewListAdapterTextColor(Context context, int textViewResourceId, ArrayList<PhotoReviewTextColorData> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mListTalkColor = items;

	}

	private static class ColorThumbViewHolder {
		ImageView imgThumb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		ColorThumbViewHolder holder;
		if (v == null) {
			holder = new ColorThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_color, parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		} else {
			holder = (ColorThumbViewHolder) v.getTag();
		}

		PhotoReviewTextColorData data = mListTalkColor.get(position);
		// The colour string goes through Color.parseColor, so it must be a form that method
		// accepts, such as #RRGGBB or #AARRGGBB; otherwise it throws IllegalArgumentException.
		holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(PhotoReviewUtils.createRoundedCornerBitmap(PhotoReviewUtils.createColorBitmap(Color.parseColor(data.getColor()),WIDTH,HEIGHT),10)));

		// The frame is set on each bind, so recycled rows never keep a stale selection.
		if(true == data.getState()){
			holder.imgThumb.setImageResource(R.drawable.photo_movie_review_text_color_on);
		} else if(false == data.getState()){

			holder.imgThumb.setImageResource(R.drawable.photo_movie_review_text_color_box);

		}
		return v;
	}
}
