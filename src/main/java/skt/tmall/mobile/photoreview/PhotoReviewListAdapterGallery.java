/*
 * Shows gallery thumbnails one image per row, loading each item's thumbnail path through the
 * shared Universal Image Loader instance into a recycled row.
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.LinkedList;

/**
 * 포토 후기 카메라 갤러리 리스트 어댑터.
 * 
 *
 */
public class PhotoReviewListAdapterGallery extends ArrayAdapter<PhotoReviewGalleryImgData>{
	
	private Context mContext;
	private LinkedList<PhotoReviewGalleryImgData> mListGalleryData;
	
	private ImageLoader mImageLoader;
	
	public PhotoReviewListAdapterGallery(Context context, int textViewResourceId, LinkedList<PhotoReviewGalleryImgData> items) {
		// The same list backs the ArrayAdapter, so its count and this getView index one list.
		super(context, textViewResourceId, items);
	
		mContext = context;
		mListGalleryData = items;
		mImageLoader = ImageLoader.getInstance();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		GalleryThumbViewHolder holder;
		if (v == null)
		{
			holder = new GalleryThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.photoreview_layout_listview_row_img,
					parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
			// The placeholder is set only when a row is first inflated, not on every reuse.
			holder.imgThumb.setImageResource(R.drawable.photoreview_box_off);
		}
		else
		{
			holder = (GalleryThumbViewHolder) v.getTag();
		}
		
		PhotoReviewGalleryImgData thumbinfo = mListGalleryData.get(position);
		if (null != thumbinfo)
		{
			// The loader fetches the path asynchronously and binds the result to this ImageView; a
			// null entry leaves the row as it was.
			mImageLoader.displayImage(thumbinfo.getmThumbnainPath(), holder.imgThumb);
		}
		
		return v;
	}

	private static class GalleryThumbViewHolder
	{
		ImageView imgThumb;
	}
}
