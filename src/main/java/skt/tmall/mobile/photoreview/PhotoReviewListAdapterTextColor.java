/*
 * Lists text colors as rounded swatches. It builds a 52 by 52 bitmap of each item's color on every
 * getView call and lays an on or off frame drawable over it according to the item's state.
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

import com.renvadex.R;

import java.util.ArrayList;

/**
 * 포토 후기 뷰 관련 글자 색 리스트 어댑터.
 * 
 *
 */
public class PhotoReviewListAdapterTextColor extends ArrayAdapter<PhotoReviewTextColorData>{
	
	/**
	 * Swatch size in pixels passed to createColorBitmap.
	 */
	private static final int WIDTH = 52;
	private static final int HEIGHT = 52;
	
	private ArrayList<PhotoReviewTextColorData> mListTalkColor;
	private Context mContext;
	
	public PhotoReviewListAdapterTextColor(Context context, int resource,ArrayList<PhotoReviewTextColorData> items) {
		super(context, resource, items);
	
		mContext = context;
		mListTalkColor = items;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View v = convertView;
		
		ColorThumbViewHolder holder;
		if (v == null)
		{
			holder = new ColorThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(
					R.layout.photoreview_layout_listview_row_color,
					parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		}
		else
		{
			holder = (ColorThumbViewHolder) v.getTag();
		}
		
		// 색상 비트맵을 만들어 모서리를 둥글게 한다.
		PhotoReviewTextColorData thumbinfo = mListTalkColor.get(position);
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as
		// one without a leading '#' or of the wrong length.
		Bitmap bmp = PhotoReviewUtils.createColorBitmap(Color.parseColor(thumbinfo.getColor()), WIDTH, HEIGHT);
		// Radius 10 rounds the fresh swatch, and the rounded copy replaces bmp.
		bmp = PhotoReviewUtils.createRoundedCornerBitmap(bmp, 10);
		holder.imgThumb.setBackgroundDrawable(new BitmapDrawable(bmp));
		
		// The frame sits in the image layer, above the swatch set as background.
		if( true == thumbinfo.getState() )
		{
			holder.imgThumb.setImageResource(R.drawable.text_color_on);
		}
		else if( false == thumbinfo.getState() )
		{
			holder.imgThumb.setImageResource(R.drawable.text_color_box);
		}
		
		return v;
	}
	
	private static class ColorThumbViewHolder
	{
		ImageView imgThumb;
	}
}
