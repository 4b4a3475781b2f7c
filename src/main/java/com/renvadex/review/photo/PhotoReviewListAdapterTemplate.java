/*
 * Feeds a list view with collage template thumbnails. Each is drawn in a selected or unselected
 * version, chosen from the shared PhotoReviewImageEffectManager template state list indexed by row
 * position. When templates.json exists in the template data folder, thumbnails are decoded from
 * files there; otherwise they are read from the app's assets at the template's thumbnail path. The
 * selected version is found by swapping the thumbnail's extension for _on.png.
 */
package com.renvadex.review.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.photoreviewlibrary.R;
import com.renvadex.photoreview.PhotoReviewUtils;
import com.obrara.imageframework.collage.TemplateInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * @ClassName     : PhotoReviewListAdapterTemplate
 * @Description   : Template Adapter
 */
public class PhotoReviewListAdapterTemplate extends ArrayAdapter<TemplateInfo> {
	private Context mContext;
	private ArrayList<TemplateInfo> mListFilterInfo;

	public PhotoReviewListAdapterTemplate(Context context, int textViewResourceId, ArrayList<TemplateInfo> items) {
		super(context, textViewResourceId, items);
		mContext = context;
		mListFilterInfo = items;

	}

	private static class TemplateThumbViewHolder {
		ImageView imgThumb;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		TemplateThumbViewHolder holder;
		if (v == null) {
			holder = new TemplateThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_img, parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		} else {
			holder = (TemplateThumbViewHolder) v.getTag();
		}

		TemplateInfo info = mListFilterInfo.get(position);
		if (info != null) {				

			// Downloaded template data takes precedence over the bundled assets
			File pFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"templates.json");
			if(true == pFile.exists()){
				// The shared state list must have at least as many entries as the adapter has
				// rows, or get throws for the higher positions.
				if(true == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position)){
					// If the file is missing or cannot be decoded, decodeFile returns null and the
					// row shows no image.
					Bitmap bmp = BitmapFactory.decodeFile(getSelectedThumbPath(PhotoReviewUtils.getFolderForTemplateData()+info.getThumbnail()));
					holder.imgThumb.setImageBitmap(bmp);

				} else if(false == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position)){
					Bitmap bmp = BitmapFactory.decodeFile(PhotoReviewUtils.getFolderForTemplateData()+info.getThumbnail());
					holder.imgThumb.setImageBitmap(bmp);
				}
			} else {
				if(true == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position)){
					try {
						// An asset that cannot be opened is only logged, and the recycled view
						// keeps whatever image it had.
						InputStream istr = mContext.getAssets().open(getSelectedThumbPath(info.getThumbnail()));

						Bitmap bmp = BitmapFactory.decodeStream(istr);
						holder.imgThumb.setImageBitmap(bmp);
					} catch (IOException e) {
						e.printStackTrace();
					}

				} else if(false == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position)){
					try {
						InputStream istr = mContext.getAssets().open(info.getThumbnail());

						Bitmap bmp = BitmapFactory.decodeStream(istr);
						holder.imgThumb.setImageBitmap(bmp);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}	
			}

		}
		return v;
	}

	// Replaces the 4-character extension with the "_on.png" suffix of the selected thumbnail
	private String getSelectedThumbPath(String path){
		// For example, "tpl01.png" becomes "tpl01_on.png". A path shorter than 4 characters makes
		// substring throw StringIndexOutOfBoundsException.
		String selectedPath = path.substring(0, path.length()-4);
		return selectedPath+"_on.png";
	}

}
