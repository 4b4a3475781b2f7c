/*
 * Feeds a list view with one row per filter from FilterManager. Each row shows the filter title, a
 * selection marker taken from the shared PhotoReviewImageEffectManager state list, and a thumbnail
 * of the current source bitmap run through that filter. No thumbnails are requested until
 * setFilteringImg supplies a source. FilterManager renders each thumbnail asynchronously; the
 * result is rounded and cached by filter id. It is then drawn only into an ImageView whose tag
 * still names the same filter, because recycled rows may have been rebound in the meantime.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.photoreview.PhotoReviewUtils;
import com.obrara.imageframework.filter.FilterInfo;
import com.obrara.imageframework.filter.FilterManager;
import com.obrara.imageframework.util.FilteredThumbnailCache;

import java.util.ArrayList;

/**
 * @ClassName     : PhotoReviewListAdapterFilter
 * @Description   : Filter Adapter
 */
public class PhotoReviewListAdapterFilter extends ArrayAdapter<FilterInfo> {
	private Context mContext;
	private ArrayList<FilterInfo> mListFilterInfo;
	private Bitmap mBmpFilterSource;
	/**
	 * Singleton cache keyed by filter id. It holds thumbnails of one source image at a time, which
	 * is why setFilteringImg clears it.
	 */
	private FilteredThumbnailCache mCache = FilteredThumbnailCache.getInstance();
	
	public PhotoReviewListAdapterFilter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		mContext = context;
		mListFilterInfo = new ArrayList<FilterInfo>();
		mListFilterInfo = FilterManager.getInstance(mContext.getApplicationContext()).getFilterArray();

	}

	/**
	 * Clearing the cache stops thumbnails of the previous image from being reused. The redraw
	 * makes getView request new ones from this bitmap.
	 */
	public void setFilteringImg(Bitmap bmp) {
		mBmpFilterSource = bmp;
		mCache.clear();
		this.notifyDataSetChanged();
	}
	
	public void reloadData(){
		mListFilterInfo.clear();
		for(FilterInfo filter : FilterManager.getInstance(mContext.getApplicationContext()).getFilterArray()){
			mListFilterInfo.add(filter);
		}
		this.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mListFilterInfo.size();
	}

	private static class FilterViewHolder {
		TextView tvName;
		ImageView imgThumb;
		ImageView imgSelector;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View v = convertView;
		FilterViewHolder holder;
		if (v == null) {
			holder = new FilterViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_img_text, parent, false);
			holder.tvName = (TextView) v.findViewById(R.id.tv_listview_text_filter_name);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_text_pic_thumb);
			holder.imgSelector = (ImageView) v.findViewById(R.id.img_listview_text_pic_thumb_select);
			v.setTag(holder);
		} else {
			holder = (FilterViewHolder) v.getTag();
		}

		final FilterInfo info = mListFilterInfo.get(position);
		if (info != null) {
			holder.tvName.setText(info.getFilterTitle());
			// The background is reset because a recycled row may still show another filter's
			// thumbnail. The box placeholder stays until a rendered thumbnail arrives.
			holder.imgThumb.setBackgroundDrawable(null);
			holder.imgThumb.setImageResource(R.drawable.photoreview_box_text_off);

			// The state list is indexed by row position, so when it is non-empty it must have an
			// entry for every row, in filter-array order.
			if(PhotoReviewImageEffectManager.getInstance().getFilterStateList().size() > 0){

				// Selected rows show the marker and blue title text; unselected rows hide the
				// marker and use grey text.
				if(true == PhotoReviewImageEffectManager.getInstance().getFilterStateList().get(position)){

					holder.imgSelector.setVisibility(View.VISIBLE);
					holder.tvName.setTextColor(Color.parseColor("#26AAE0"));
					
				} else if(false ==  PhotoReviewImageEffectManager.getInstance().getFilterStateList().get(position)){

					holder.imgSelector.setVisibility(View.GONE);
					holder.tvName.setTextColor(Color.parseColor("#C1CFD9"));
				}
			}


			// The filter tag lets the async callback tell whether this view was recycled for
			// another filter before the result came back.
			holder.imgThumb.setTag(info);
			if (mBmpFilterSource != null) {

				Bitmap bitmap = mCache.get(info.getFilterId());

				if (bitmap != null) {
					holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(bitmap));
					holder.imgThumb.invalidate();
				} else {
					// Remembered so that a result for an image replaced since the request is
					// dropped instead of being cached under the new image.
					final Bitmap requestSource = mBmpFilterSource;
					FilterManager.getInstance(mContext.getApplicationContext()).applyFilterImage(mBmpFilterSource, info.getFilterId(), new FilterManager.FilterProcessListener() {
						
						// Failures are ignored. Nothing is cached, so the row keeps the
						// placeholder and the next getView for it asks again.
						@Override
						public void onFailureFilterProcess(int filterId, Object userInfo) {
						}
						
						@Override
						public void onCompleteFilterProcess(Bitmap image, String filePath,int filterId, Object userInfo) {

							if (requestSource != mBmpFilterSource) {
								return;
							}
							// Rounded with radius 9 before caching, so cache hits in getView are
							// already rounded.
							Bitmap tmpImage = PhotoReviewUtils.createRoundedCornerBitmap(image, 9);
							mCache.put(filterId, tmpImage );
							// userInfo is the holder.imgThumb passed as the last argument of
							// applyFilterImage. The thumbnail is cached either way, so a row that
							// comes back later finds it.
							if(((FilterInfo) ((ImageView) userInfo).getTag()).getFilterId() == filterId) {
								((ImageView) userInfo).setBackgroundDrawable(new BitmapDrawable(tmpImage));
								((ImageView) userInfo).invalidate();
							}
						}
					}, holder.imgThumb);	
				}
			}
		}
		return v;
	}
}
