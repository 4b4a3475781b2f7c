/*
 * Lists stickers as thumbnails, drawing each sticker's bitmap as the row background and an on or
 * off frame over it according to the item's selection state.
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.R;

import java.util.ArrayList;

/**
 * 포토 후기 뷰 관련 스티커 리스트 어댑터.
 * 
 *
 */
public class PhotoReviewListAdapterSticker extends ArrayAdapter<PhotoReviewStickerData>{
	
	private Context mContext;
	private ArrayList<PhotoReviewStickerData> mListStickerData;
	
	/**
	 * items is also handed to ArrayAdapter, so the count and the rows come from one list.
	 */
	public PhotoReviewListAdapterSticker(Context context, int textViewResourceId,ArrayList<PhotoReviewStickerData> items) {
		super(context, textViewResourceId, items);
	
		mContext = context;
		mListStickerData = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		StickerThumbViewHolder holder;
		if (v == null)
		{
			holder = new StickerThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.photoreview_layout_listview_row_img,
					parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		}
		else
		{
			holder = (StickerThumbViewHolder) v.getTag();
		}
		
		PhotoReviewStickerData thumbinfo = mListStickerData.get(position);
		if (null != thumbinfo)
		{
			// The sticker goes in the background so the frame image set below draws on top of it.
			holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(thumbinfo.getThumbnail()));
			
			// The state lives on the data item, so callers change it there and then notify the
			// adapter to redraw.
			if( true == thumbinfo.getState() )
			{
				holder.imgThumb.setImageResource(R.drawable.photoreview_box_on);
			}
			else if( false == thumbinfo.getState() )
			{
				holder.imgThumb.setImageResource(R.drawable.photoreview_box_off);
			}
		}
		
		return v;
	}

	private static class StickerThumbViewHolder
	{
		ImageView imgThumb;
	}
}
