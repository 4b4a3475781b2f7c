/*
 * Feeds a list of image filters, each row showing the filter title, a selection marker and a
 * thumbnail of the current source bitmap with that filter applied. setFilteringImg supplies the
 * source and clears the shared thumbnail cache. getView then serves thumbnails from the cache,
 * keyed by filter id, or asks FilterManager to render them asynchronously. Selection state is read
 * by position from PhotoReviewImageEffectManager's filter state list, so that list must line up
 * with the filter array.
 */
package skt.tmall.mobile.photoreview;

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

import com.renvadex.R;
import com.obrara.imageframework.filter.FilterInfo;
import com.obrara.imageframework.filter.FilterManager;
import com.obrara.imageframework.util.FilteredThumbnailCache;

import java.util.ArrayList;

/**
 * 포토 후기 뷰 관련 팔터 리스트 어댑터.
 * 
 *
 */
public class PhotoReviewListAdapterFilter extends ArrayAdapter<FilterInfo>{
	
	/**
	 * Holds the row's child views in the row's tag, so recycled rows skip findViewById.
	 */
	private static class FilterViewHolder
	{
		TextView tvName;
		ImageView imgThumb;
		ImageView imgSelector;
	}
	
	// 필터가 적용된 썸네일 캐시.
	private FilteredThumbnailCache mCache = FilteredThumbnailCache.getInstance();
	
	private Context mContext;
	/**
	 * Backing list for getCount and getView; the superclass was built without items, so its own
	 * list stays empty.
	 */
	private ArrayList<FilterInfo> mListFilterInfo;
	
	/**
	 * Bitmap that every thumbnail is rendered from; while it is null, rows show only the
	 * placeholder.
	 */
	private Bitmap mBmpFilterSource;
	
	public PhotoReviewListAdapterFilter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
	
		mContext = context;
		mListFilterInfo = new ArrayList<FilterInfo>();
		mListFilterInfo = FilterManager.getInstance(mContext.getApplicationContext()).getFilterArray();
	}

	/**
	 * Cached thumbnails were rendered from the previous source, so the cache is cleared before the
	 * list redraws; the changed reference also makes callbacks still pending for the old source
	 * discard their results.
	 */
	public void setFilteringImg(Bitmap bmp)
	{
		mBmpFilterSource = bmp;
		
		mCache.clear();
		notifyDataSetChanged();
	}
	
	/**
	 * Refills the list from FilterManager's current filter array, then redraws.
	 */
	public void reloadData()
	{
		mListFilterInfo.clear();
		
		ArrayList<FilterInfo> listfilter = FilterManager.getInstance(mContext.getApplicationContext()).getFilterArray();
		for (FilterInfo filterinfo : listfilter)
		{
			mListFilterInfo.add(filterinfo);
		}
		
		notifyDataSetChanged();
	}
	
	/**
	 * Counts from mListFilterInfo because the ArrayAdapter's own item list is never filled.
	 */
	@Override
	public int getCount() {
		return mListFilterInfo.size();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		FilterViewHolder holder;
		if (v == null)
		{
			holder = new FilterViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.photoreview_layout_listview_row_img_text,
					parent, false);
			holder.tvName = (TextView) v.findViewById(R.id.tv_listview_text_filter_name);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_text_pic_thumb);
			holder.imgSelector = (ImageView) v.findViewById(R.id.img_listview_text_pic_thumb_select);
			v.setTag(holder);
		}
		else
		{
			holder = (FilterViewHolder) v.getTag();
		}
		
		FilterInfo filterinfo = mListFilterInfo.get(position);
		if (null != filterinfo)
		{
			holder.tvName.setText(filterinfo.getFilterTitle());
			
			// A recycled row may still carry another filter's thumbnail in its background.
			holder.imgThumb.setBackgroundDrawable(null); // 이미 이전에 적용된것 지움

			// 먼저 사진 이미지에 empty 이미지 셋팅을 해주고
			holder.imgThumb.setImageResource(R.drawable.photoreview_box_text_off);
			
			// 사진을 선택하면 selecter 이미지를 셋팅해준다.
			if(PhotoReviewImageEffectManager.getInstance().getFilterStateList().size() > 0 )
			{
				// When the state list is empty, the selector and text color keep whatever the
				// recycled row last had.
				if( true == PhotoReviewImageEffectManager.getInstance().getFilterStateList().get(position) )
				{
					holder.imgSelector.setVisibility(View.VISIBLE);
					holder.tvName.setTextColor(Color.parseColor("#26AAE0"));
				}
				else if( false == PhotoReviewImageEffectManager.getInstance().getFilterStateList().get(position) )
				{
					holder.imgSelector.setVisibility(View.GONE);
					holder.tvName.setTextColor(Color.parseColor("#C1CFD9"));
				}
			}
			
			// The tag lets the async callback check that this ImageView still shows the same
			// filter when the result arrives.
			holder.imgThumb.setTag(filterinfo);
			
			// thumbnail을 적용시킨다.
			if (null != mBmpFilterSource)
			{
				// A cache hit paints the thumbnail at once, with no filter work.
				Bitmap cacheBmp	= mCache.get(filterinfo.getFilterId());
				if (null != cacheBmp)
				{
					holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(cacheBmp));
					holder.imgThumb.invalidate();
				}
				else
				{
					// Captured so the callback can tell whether the source changed while the
					// filter ran.
					final Bitmap requestSource = mBmpFilterSource;
					FilterManager.FilterProcessListener listener = new FilterManager.FilterProcessListener() {
						
						@Override
						public void onCompleteFilterProcess(Bitmap image, String filePath, int filterId, Object userInfo) {
							// A result rendered from an earlier source image is dropped.
							if (requestSource != mBmpFilterSource)
							{
								return;
							}
							// Rounded with radius 9 before caching, so later cache hits get the
							// same rounded bitmap.
							Bitmap tmpImage = PhotoReviewUtils.createRoundedCornerBitmap(image, 9);
							mCache.put(filterId, tmpImage);
							
							// 뷰가 재사용되어 다른 필터를 가리키면 적용하지 않는다.
							if (((FilterInfo) ((ImageView) userInfo).getTag()).getFilterId() == filterId)
							{
								((ImageView) userInfo).setBackgroundDrawable(new BitmapDrawable(tmpImage));
								((ImageView) userInfo).invalidate();
							}
						}

						// A failure leaves the placeholder and caches nothing, so the next getView
						// for this filter requests it again.
						@Override
						public void onFailureFilterProcess(int filterId, Object userInfo) {}
					};
					// The ImageView passed as userInfo comes back in the callback as the row to
					// paint.
					FilterManager.getInstance(mContext.getApplicationContext()).applyFilterImage(mBmpFilterSource, filterinfo.getFilterId(), listener, holder.imgThumb);
				}
			}
		}
		
		return v;
	}
}
