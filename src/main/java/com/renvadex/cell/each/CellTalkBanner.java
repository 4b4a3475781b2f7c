/*
 * Shows a banner from the "talkBanner" object: an image, a coloured title followed by a display
 * name, a date, view, like and comment counts, and a line of clickable hashtags.
 * createListCellTalkBanner only installs a click handler on the layout. updateListCellTalkBanner
 * stores the bound JSON on that layout as a CellHolder, and the handler reads it back to open
 * "dispObjLnkUrl". Each hashtag opens its own "tagLink" through a CustomClickableSpan.
 * resizeBitmapImage is a standalone helper that scales a bitmap so its longer side matches a given
 * size.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.view.CustomClickableSpan;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONArray;
import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;

public class CellTalkBanner {

	public static View createListCellTalkBanner(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) {
		
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_talk_banner, null, false);		
		
		View layout = convertView.findViewById(R.id.layout);
		layout.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {

				CellCreator.CellHolder holder = (CellCreator.CellHolder) v.getTag();
				
				// Without a "talkBanner" object, a click does nothing.
				if (holder.data.has("talkBanner")) {
					final String uri = holder.data.optJSONObject("talkBanner").optString("dispObjLnkUrl");
					HbComponentManager.getInstance().openUrl(uri);
				}

				
			}
		});
		
		
		return convertView;
		
	}
	
	public static void updateListCellTalkBanner(Context context, JSONObject opt, View view, int position) {
		
		View layout = view.findViewById(R.id.layout);
		layout.setTag(new CellCreator.CellHolder(view, opt, position, -1, -1, -1, -1));
			
		JSONObject talkBanner = opt.optJSONObject("talkBanner");
		// When talkBanner is missing, no field is rewritten, so the view keeps whatever an earlier
		// bind set.
		if (talkBanner != null) 
		{
			// TagList 셋팅 
			final TextView tagList = ((TextView)layout.findViewById(R.id.tv_talk_bnr_tag_list));
			
			// If "tagList" is absent, the tag line's visibility is left as it was.
			if (talkBanner.has("tagList")) 
			{
				final JSONArray arrTagList = talkBanner.optJSONArray("tagList");
				int tagCount = arrTagList.length();
				
				if(tagCount > 0)
				{
					StringBuffer tag = new StringBuffer();
					for(int i=0; i < tagCount; i++)
					{
						if(arrTagList.optJSONObject(i) != null)
						{
							// Each non-null entry adds "#name " to the text. For example, names A
							// and BC give "#A #BC ".
							tag.append("#" + arrTagList.optJSONObject(i).optString("tagNm") + " ");
						}
					}
	
					// Spans can only be placed on the finished text, so the links are attached in
					// a second pass over the same entries. Entries with an empty name appear in
					// the text but get no link.
					final SpannableString tags = new SpannableString(tag);
					
					for(int i=0; i < tagCount; i++)
					{
						if(arrTagList.optJSONObject(i) == null)
							continue;
						final String tagNm = arrTagList.optJSONObject(i).optString("tagNm");
						final String tagLink = arrTagList.optJSONObject(i).optString("tagLink");
						
						if(tagNm == null || tagNm.length() < 1)
							continue;
						
						CustomClickableSpan clickableSpan = new CustomClickableSpan(tagNm);
						clickableSpan.setOnClickListener(new CustomClickableSpan.OnClickListener() {
							
							@Override
							public void onClick(View v, String pClickedString) {
								HbComponentManager.getInstance().openUrl(tagLink);
							}
						});
						
						// span covers "#" plus the tag name
						int start = tag.indexOf( "#" + tagNm, 0);                    
		                // With the text "#A #BC ", tag BC starts at index 3 and ends at 6,
		                // exclusive.
		                int end = start + ("#" + tagNm).length();
				        tags.setSpan( clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
	
					tagList.setVisibility(View.VISIBLE);
					tagList.setText(tags);
					// LinkMovementMethod is what lets the TextView pass touches on to the
					// clickable spans.
					tagList.setMovementMethod(LinkMovementMethod.getInstance());
				}
				else
					tagList.setVisibility(View.GONE);
			}
			
			// 대표이미지
			NetworkImageView niv = (NetworkImageView)view.findViewById(R.id.niv_cell_talk_img);
			niv.setImageUrl(talkBanner.optString("lnkBnnrImgUrl"), VolleyInstance.getInstance().getImageLoader());
			
			// 게시글 제목
			TextView tvTitle = ((TextView)view.findViewById(R.id.tv_cell_talk_title)); 
			String title = talkBanner.optString("title");
			String dispObjNm = talkBanner.optString("dispObjNm");
			SpannableStringBuilder sp = new SpannableStringBuilder(title + dispObjNm);
			// Only the first title.length() characters are coloured, so the display name appended
			// after the title keeps the default colour. For example, title "Hi" with name "Bob"
			// colours indices 0 and 1.
			sp.setSpan(new ForegroundColorSpan(Color.parseColor("#5f7fe4")), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tvTitle.setText(sp);
			
			// 게시글 날짜
			TextView tvDate = ((TextView)view.findViewById(R.id.tv_cell_talk_date));
			tvDate.setText(talkBanner.optString("dispObjBgnDy"));
			
			// 조회수
			TextView tvViewCount = ((TextView)view.findViewById(R.id.tv_cell_talk_view_count));
			tvViewCount.setText(talkBanner.optString("clickCnt"));
			
			// 좋아요수
			TextView tvLikeCount = ((TextView)view.findViewById(R.id.tv_cell_talk_like_count));
			tvLikeCount.setText(talkBanner.optString("likeCnt"));
			
			// 댓글수
			TextView tvReviewCount = ((TextView)view.findViewById(R.id.tv_cell_talk_review_count));
			tvReviewCount.setText(talkBanner.optString("brdCnt"));
		}	
	}
	
	/**
	 * Scales the bitmap so its longer side becomes maxResolution, and scales the other side by the
	 * same rate, truncated to int. A square image takes the height branch. For example, 800x400
	 * with a limit of 400 gives a rate of 0.5 and a result of 400x200. A smaller image is enlarged
	 * the same way. If the longer side already equals maxResolution, the size stays unchanged.
	 */
	public static Bitmap resizeBitmapImage(Bitmap source, int maxResolution) {
        int width = source.getWidth();
        int height = source.getHeight();
        int newWidth = width;
        int newHeight = height;
        float rate = 0.0f;

        if (width > height) {
            if (maxResolution != width) {
                rate = maxResolution / (float) width;
                newHeight = (int) (height * rate);
                newWidth = maxResolution;
            }
        } else {
            if (maxResolution != height) {
                rate = maxResolution / (float) height;
                newWidth = (int) (width * rate);
                newHeight = maxResolution;
            }
        }

        // Any exception from scaling is swallowed, and the unscaled source is returned.
        try {
        	source = Bitmap.createScaledBitmap(source, newWidth, newHeight, true);
		} catch (Exception e) {
		}
        return source;
    }
}
