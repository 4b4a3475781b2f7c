/*
 * Builds and binds a recommendation cell from the recommendContents object, which holds a header,
 * up to four image tiles, up to four list rows and two lines of popular keywords. updateListCell
 * fills each section and hides it when its array or object is absent or empty. Tiles and rows
 * share one click listener that reads the item JSON stored as the view's tag. A subIndex counter
 * runs through the tiles and then the rows and is written into each item, so the click log carries
 * that item's overall position. Each keyword line is built by bindKeywordSpans, which keeps only
 * the keywords that fit on one line and makes each kept keyword tappable.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.URLSpanNoUnderline;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class KeywordTagBinder
{
	/**
	 * Tile slots are filled in array order from imgContents, so the four ids allow at most four
	 * image contents.
	 */
	public static final int[] itemLayoutIds = new int[] {
		ViewIds.layout_item1, ViewIds.layout_item2,
		ViewIds.layout_item3, ViewIds.layout_item4
	};

	/**
	 * Row slots are filled in array order from listContents, so entry i maps to rowIds[i].
	 */
	public static final int[] rowIds = new int[] {
		ViewIds.row1, ViewIds.row2, ViewIds.row3, ViewIds.row4
	};

	public static abstract class ClickSpan extends ClickableSpan {
		@Override
		public void updateDrawState(TextPaint ds) {
			super.updateDrawState(ds);
		}
	};
	
	/**
	 * Inflates the cell layout with no parent and without attaching it; updateListCell fills in
	 * the content later.
	 */
	public static View createListCell(Context context, JSONObject data, CellClickListener clickListener)
	{
		final View view = LayoutInflater.from(context).inflate(LayoutIds.cell_recommend_contents, null, false);
		
		return view;
	}

	/**
	 * Writes "#keyword" entries separated by four spaces into tvTags and makes each kept entry a
	 * link span. Width is measured with a Paint at the f_15 size, so the cut matches the TextView
	 * only if the view uses that size. With a non-null logTag, a tap logs through the container's
	 * CellTag. Otherwise it logs from the item's logData, or as a fixed talk-tag click. Every tap
	 * then opens the item's url.
	 */
	public static void bindKeywordSpans(final View containerView, float maxWidth, Context context, TextView tvTags, JSONArray keywords, final String logTag) {
		final Paint p = new Paint();
		p.setTextSize(context.getResources().getDimensionPixelSize(DimenResources.f_15));
		
		// These lists run in parallel: starts.get(j) and ends.get(j) bound keyword j inside the
		// fitted text.
		final List<Integer> starts = new ArrayList<>();
		final List<Integer> ends = new ArrayList<>();
		StringBuilder builder = new StringBuilder();
		// text made of the keywords that still fit into maxWidth
		String fitted = "";
		int filled = 0;
		// Example with the keywords "a" and "bc": the first pass gives "#a" with start 0 and end
		// 2, and the second gives "#a    #bc" with start 2 and end 9. Each start is the previous
		// fitted length, so every span after the first also covers its four-space separator.
		for (int i = 0, length = keywords.length(); i < length; i++) {
			final JSONObject item = keywords.optJSONObject(i);
			if (i > 0) {
				builder.append("    ");
			}
			builder.append("#").append(item.optString("keyword"));
			// The loop stops at the first overflow, so later shorter keywords are never tried. If
			// the first keyword alone overflows, fitted stays empty and no spans are set.
			if (p.measureText(builder.toString()) > maxWidth) {
				break;
			} else {
				starts.add(fitted.length());
				filled = filled + 1;
				ends.add(builder.length());
				fitted = builder.toString();
			}
		}
		final String allKeywords = fitted;
		SpannableString styledText = new SpannableString(allKeywords);
		for (int j = 0; j < filled; j++) {
			final JSONObject item = keywords.optJSONObject(j);
			final int position = j;
			styledText.setSpan(new ClickSpan() {
				@Override
				public void onClick(View view) {
					// Logging always comes before opening the url. Any exception, such as from a
					// missing CellTag or logData, is logged and the tap is dropped.
					try {
						if (logTag != null) {
							CellTag tag = (CellTag)containerView.getTag();
							TrackingLog trk = new TrackingLog(item, tag.position, position);
							trk.putStringField(Log20BodyField.SEARCH_INPUT_KEYWORD, item.optString("keyword"));
							ClickTracker.sendClickLog(view, trk);
						} else if( item.has("logData") ){
							JSONObject logData = item.optJSONObject("logData");
							String area = logData.optString("area", "unknown");
							String label = logData.optString("label", "unknown");
							// Example: area "main" and label "tag" give "click.main.tag"; a
							// missing field becomes "unknown".
							String lid = "click." + area + "." + label;
							ClickTracker.sendClickLog(view, new TrackingLog(lid, Log20BodyField.BTN_NAME, item.optString("keyword")));
						}else {
							Map<Log20BodyField, String> property_map = new HashMap<Log20BodyField, String>();
							property_map.put(Log20BodyField.BTN_NAME, item.optString("keyword"));
							ClickTracker.sendClickLog(view, new TrackingLog("click.best_talk.talk_tag", property_map));
						}
						HbComponentManager.getInstance().openUrl(item.optString("url"));
					}catch (Exception e) {
						AppLog.logThrowable(e);
					}
				}
			}, starts.get(j), ends.get(j), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			// All three spans share the same bounds, so the tap area and the color cover the same
			// characters.
			styledText.setSpan(new URLSpanNoUnderline(allKeywords), starts.get(j), ends.get(j), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#8195b9")), starts.get(j), ends.get(j), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		tvTags.setText(styledText);
		// Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
		tvTags.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static void updateListCell(Context context, JSONObject data, View cell, int position)
	{
		// data must carry a recommendContents object. titleColor is read once and reused for the
		// header and for every list row.
		final JSONObject recommendContents = data.optJSONObject("recommendContents");
		String titleColor = recommendContents.optString("titleColor","");
		//타이틀
		final JSONObject recommendTitle = recommendContents.optJSONObject("recommendTitle");
		if(recommendTitle != null){
			TextView tvTitle = cell.findViewById(ViewIds.tv_title);
			tvTitle.setText(recommendTitle.optString("title",""));

			// Color.parseColor throws on a malformed value, so any value containing "#" must be a
			// valid color string. The same color also fills titleLine.
			if(titleColor.contains("#")){
				View titleLine = cell.findViewById(ViewIds.titleLine);
				tvTitle.setTextColor(Color.parseColor(titleColor));
				titleLine.setBackgroundColor(Color.parseColor(titleColor));
			}

			TextView tvSubTitle = cell.findViewById(ViewIds.tv_sub_title);
			tvSubTitle.setText(recommendTitle.optString("subTitle",""));
		}

		final LinearLayout container = cell.findViewById(ViewIds.cell_container);
		// The tile height keeps the 360 by 95 design ratio against the screen width. The density
		// factor cancels out, so a screen 1080 px wide gives 95 * 1080 / 360 = 285 px.
		float designWidthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 360, context.getResources().getDisplayMetrics());
		float designHeightPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 95, context.getResources().getDisplayMetrics());
		View.OnClickListener cl = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					JSONObject data = (JSONObject) v.getTag();
					ClickTracker.sendClickLogWithIndex(v, data.optInt("subIndex"));
					String url = data.optString("url");
					HbComponentManager.getInstance().openUrl(url);
				} catch(Exception e) {
					AppLog.logException("CellRecommendContents", e);
				}
			}
			
		};

		final JSONArray imgContents = recommendContents.optJSONArray("imgContents");
		int subIndex = 0;
		if(imgContents != null && imgContents.length()>0){
			int height = (int) (designHeightPx*ScreenInfo.shared().getWidthPx() / designWidthPx);
			int i = 0;
			for(; i < imgContents.length(); i++){
				JSONObject item = imgContents.optJSONObject(i);
				View itemLayout = cell.findViewById(itemLayoutIds[i]);
				GlideImageView image = (GlideImageView)itemLayout.findViewById(ViewIds.iv_icon);
				image.setDefaultImageResId(DrawableIds.thum_default_small);
				TextView title = itemLayout.findViewById(ViewIds.tv_title);
				image.setImageUrl(item.optString("img"));
				image.getLayoutParams().height = height;
				title.setText(item.optString("text"));
				itemLayout.setTag(item);
				// JSONObject.put changes the bound data, so the index stays with the item for the
				// click listener. Example: two tiles take 0 and 1, and the first list row takes 2.
				try {
					item.put("subIndex", subIndex++);
				} catch(Exception e) {
					AppLog.logThrowable(e);
				}
				itemLayout.setOnClickListener(cl);
				cell.findViewById(itemLayoutIds[i]).setVisibility(View.VISIBLE);
			}

			// After the loop, i equals the tile count. One or two tiles show only the first
			// container; three or four show both.
			if(i<3) {
				cell.findViewById(ViewIds.cell_container1).setVisibility(View.VISIBLE);
				cell.findViewById(ViewIds.cell_container2).setVisibility(View.GONE);
			}else{
				cell.findViewById(ViewIds.cell_container1).setVisibility(View.VISIBLE);
				cell.findViewById(ViewIds.cell_container2).setVisibility(View.VISIBLE);
			}

			// Unfilled tiles are set INVISIBLE, not GONE, so they still take up their space in the
			// layout.
			for(; i < 4; i++) {
				cell.findViewById(itemLayoutIds[i]).setVisibility(View.INVISIBLE);
			}
			cell.findViewById(ViewIds.cell_container).setVisibility(View.VISIBLE);
		}else {
			cell.findViewById(ViewIds.cell_container).setVisibility(View.GONE);
		}

		JSONArray listContents = recommendContents.optJSONArray("listContents");
		if(listContents != null && listContents.length() > 0){
			int i = 0;
			for(; i < listContents.length(); i++){
				JSONObject item = listContents.optJSONObject(i);
				View itemLayout = cell.findViewById(rowIds[i]);
				GlideImageView image = (GlideImageView)itemLayout.findViewById(ViewIds.iv_icon);
				image.setDefaultImageResId(DrawableIds.thum_default_small);
				TextView title = itemLayout.findViewById(ViewIds.tv_title);
				// As with the title, only a value containing "#" recolors the row title. Otherwise
				// the layout's color stays.
				if(titleColor.contains("#")){
					title.setTextColor(Color.parseColor(titleColor));
				}
				TextView subTitle = itemLayout.findViewById(ViewIds.tv_sub_title);
				image.setImageUrl(item.optString("img"));
				title.setText(item.optString("text"));
				subTitle.setText(item.optString("extraText"));
				itemLayout.setTag(item);
				try {
					item.put("subIndex", subIndex++);
				} catch(Exception e) {
					AppLog.logThrowable(e);
				}
				itemLayout.setOnClickListener(cl);
				cell.findViewById(rowIds[i]).setVisibility(View.VISIBLE);
				// Only when the application's debugEnabled flag is set, each row is sized to half
				// of the screen width minus two dp10 margins and placed in a grid relative to the
				// first row.
				if(Mobile11stApplication.debugEnabled) {
					RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemLayout.getLayoutParams();
					int singleItemWidth = (ScreenInfo.shared().getWidthPx() - (Mobile11stApplication.dp10 * 2)) / 2;
					layoutParams.width = singleItemWidth;
					if (i == 1) {
						layoutParams.addRule(RelativeLayout.BELOW);
						layoutParams.addRule(RelativeLayout.RIGHT_OF, KeywordTagBinder.rowIds[0]);
					} else if (i == 2) {
						layoutParams.addRule(RelativeLayout.BELOW, KeywordTagBinder.rowIds[0]);
						layoutParams.addRule(RelativeLayout.RIGHT_OF);
					} else if (i == 3) {
						layoutParams.addRule(RelativeLayout.BELOW, KeywordTagBinder.rowIds[0]);
						layoutParams.addRule(RelativeLayout.RIGHT_OF, KeywordTagBinder.rowIds[0]);
					}
				}
			}
			// Unused rows are GONE, unlike unused tiles, so they leave no empty space.
			for(; i < 4; i++) {
				cell.findViewById(rowIds[i]).setVisibility(View.GONE);
			}
			cell.findViewById(ViewIds.list_layout).setVisibility(View.VISIBLE);
		}else{
			cell.findViewById(ViewIds.list_layout).setVisibility(View.GONE);
		}

		JSONObject popKeyword = recommendContents.optJSONObject("popKeyword");
		if(popKeyword != null) {
			final TextView word1 = cell.findViewById(ViewIds.word1);
			final TextView word2 = cell.findViewById(ViewIds.word2);
			JSONArray items1 = popKeyword.optJSONArray("items1");
			JSONArray items2 = popKeyword.optJSONArray("items2");
			// Both keyword lines use the same limit: the screen width less four dp10 insets.
			float maxWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp10 * 4;
			if (items1 == null) {
				word1.setVisibility(View.GONE);
			} else {
				// logTag is null, so taps log from each keyword's logData or as the fixed talk-tag
				// click, never through the CellTag.
				bindKeywordSpans(cell, maxWidth, context, word1, items1, null);
				word1.setVisibility(View.VISIBLE);
			}
			if (items2 == null) {
				word2.setVisibility(View.GONE);
			} else {
				bindKeywordSpans(cell, maxWidth, context, word2, items2, null);
				word2.setVisibility(View.VISIBLE);
			}
			cell.findViewById(ViewIds.keyword_layout).setVisibility(View.VISIBLE);
		}else{
			cell.findViewById(ViewIds.keyword_layout).setVisibility(View.GONE);
		}
	}	
}
