/*
 * Lists collage templates as thumbnail images, choosing per row between a normal and a selected
 * variant. Thumbnails are decoded from the template data folder when that folder holds
 * templates.json, otherwise from the app's assets. Selection is read by position from
 * PhotoReviewImageEffectManager's template state list. Each bitmap is decoded again on every
 * getView call, with no cache.
 */
package skt.tmall.mobile.photoreview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.renvadex.R;
import com.obrara.imageframework.collage.TemplateInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 포토 후기 뷰 관련 템플릿 리스트 어댑터.
 * 
 *
 */
public class PhotoReviewListAdapterTemplate extends ArrayAdapter<TemplateInfo>{
	
	private Context mContext;
	/**
	 * Holds TemplateInfo items despite its name; it is the same list given to the superclass.
	 */
	private ArrayList<TemplateInfo> mListFilterInfo;
	
	public PhotoReviewListAdapterTemplate(Context context, final int textViewResourceId,ArrayList<TemplateInfo> items) {
		super(context, textViewResourceId, items);
	
		mContext = context;
		mListFilterInfo = items;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View v = convertView;
		TemplateThumbViewHolder holder;
		if( v == null )
		{
			holder = new TemplateThumbViewHolder();
			v = LayoutInflater.from(mContext).inflate(R.layout.photoreview_layout_listview_row_img,parent, false);
			holder.imgThumb = (ImageView) v.findViewById(R.id.img_listview_pic_thumb);
			v.setTag(holder);
		}
		else
		{
			holder = (TemplateThumbViewHolder) v.getTag();
		}
		
		TemplateInfo templateinfo = mListFilterInfo.get(position);
		if (null != templateinfo)
		{
			// 템플릿 폴더에 templates.json 이 있으면 폴더의 파일을, 없으면 Asset 의 파일을 사용한다.
			File pFile = new File(PhotoReviewUtils.getFolderForTemplateData()+"templates.json");
			// Checked for every row; when present, files in the folder are used instead of the
			// bundled assets.
			if( true == pFile.exists() )
			{
				if( true == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position) )
				{
					// 선택된 항목에는 선택용 썸네일을 사용한다.
					String path = getSelectedThumbPath(PhotoReviewUtils.getFolderForTemplateData()+templateinfo.getThumbnail());
					// BitmapFactory.decodeFile returns null for a missing or unreadable file,
					// which leaves the ImageView empty.
					Bitmap bmp = BitmapFactory.decodeFile(path);
					holder.imgThumb.setImageBitmap(bmp);
				}
				else if( false == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position) )
				{
					Bitmap bmp = BitmapFactory.decodeFile(PhotoReviewUtils.getFolderForTemplateData()+templateinfo.getThumbnail() );
					holder.imgThumb.setImageBitmap(bmp);
				}
			}
			else
			{
				if( true == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position) )
				{
					try
					{
						String path = getSelectedThumbPath(templateinfo.getThumbnail());
						// The thumbnail name is opened as a path relative to the assets root; a
						// missing asset throws IOException, which is logged and leaves the row's
						// previous image.
						Bitmap bmp = BitmapFactory.decodeStream(mContext.getAssets().open(path));
						holder.imgThumb.setImageBitmap(bmp);

					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
				else if( false == PhotoReviewImageEffectManager.getInstance().getTemplateStateList().get(position) )
				{
					try
					{
						Bitmap bmp = BitmapFactory.decodeStream(mContext.getAssets().open(templateinfo.getThumbnail()) );
						holder.imgThumb.setImageBitmap(bmp);

					} catch (IOException e)
					{
						e.printStackTrace();
					}
				}
			}
		}
		
		return v;
	}

	// 선택했을 경우에 해당 이미지의 다른 이름 적용.
	private String getSelectedThumbPath(String path)
	{
		// Drops the last four characters, taken to be ".png", and appends "_on.png", so
		// "tpl/a.png" becomes "tpl/a_on.png".
		String nstr = path.substring(0, path.length()-4); // .png  제거
		nstr = nstr + "_on.png";
		return nstr;
	}
	
	private static class TemplateThumbViewHolder
	{
		ImageView imgThumb;
	}
}
