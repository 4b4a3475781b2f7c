/*
 * Feeds a list view with gallery thumbnails, loading each item's thumbnail path through the
 * Universal Image Loader singleton into a recycled ImageView. When a load completes, the bitmap is
 * rotated by the item's orientation before it is shown. The unrotated source is then recycled.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.review.Trace;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;

public class PhotoReviewListAdapterGallery extends ArrayAdapter<PhotoReviewGalleryImgData> {
	private static String TAG = "PhotoReviewListAdapterGallery";
	private Context mContext;
	private LinkedList<PhotoReviewGalleryImgData> mListGalleryData;
	private ImageLoader mImageLoader;
	
	public PhotoReviewListAdapterGallery(Context context, int textViewResourceId, LinkedList<PhotoReviewGalleryImgData> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mListGalleryData = items;
		mImageLoader = ImageLoader.getInstance();
	}

	private static class GalleryThumbViewHolder {
		ImageView imgThumb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		GalleryThumbViewHolder holder;
		if (v == null) {
			holder = new GalleryThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_img, parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
			// The placeholder is set only when a row is first inflated; recycled rows are not
			// reset here.
			holder.imgThumb.setImageResource(R.drawable.photoreview_box_off);
		} else {
			holder = (GalleryThumbViewHolder) v.getTag();
		}

		final PhotoReviewGalleryImgData data = mListGalleryData.get(position);
		if (data != null) {
			mImageLoader.displayImage(data.getmThumbnainPath(), holder.imgThumb, new ImageLoadingListener() {
				
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}
				
				@Override
				public void onLoadingFailed(String imageUri, View view,FailReason failReason) {					
						
				}
				
				@Override
				public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {					

					// The orientation is in degrees for Matrix.setRotate, pivoting about the
					// centre. For example, 90 on a 640x480 thumbnail pivots at (320,240) and
					// yields a 480x640 bitmap.
					int rotate = data.getOrientation();
					if(rotate != 0 && loadedImage != null) {
						Matrix m = new Matrix();
						m.setRotate(rotate, (float) loadedImage.getWidth()/2, (float) loadedImage.getHeight()/2);
						try {
							Bitmap b2 = Bitmap.createBitmap(loadedImage, 0, 0, loadedImage.getWidth(), loadedImage.getHeight(), m, true);
							// createBitmap can hand back the same instance. The source is recycled
							// only when a distinct bitmap came back, so the bitmap being displayed
							// is never recycled.
							if (loadedImage != b2) {
								loadedImage.recycle();
								loadedImage = b2;
							}
						} catch (Exception e) {
							// If rotation throws, the unrotated bitmap is still displayed below.
							Trace.e(TAG, e);
						}
					}
					
					((ImageView) view).setImageBitmap(loadedImage);
				}
				
				@Override
				public void onLoadingCancelled(String imageUri, View view) {					

				}
			});
		}

		return v;
	}
}
