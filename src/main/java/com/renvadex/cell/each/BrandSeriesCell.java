/*
 * Renders a list cell that shows a series of linked text items in two ways: a collapsed single
 * line where all item texts are joined with commas and each is tappable, and an expanded grid with
 * two items per row. updateListCell stores the JSON data and position on the view's CellTag,
 * rebuilds the spanned short text when needed, wires the arrow to switch states, and resets to
 * collapsed whenever it rebuilds. expand builds the grid from the data held in that CellTag, so
 * updateListCell must have stored data before the arrow is tapped. The arrow's Boolean tag is the
 * open/closed state shared by collapse, expand and the arrow listener.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.URLSpanNoUnderline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BrandSeriesCell {

	/**
	 * Switches to the collapsed state; the false arrow tag is what the arrow listener reads to
	 * decide that the next tap expands.
	 */
	public static void collapse(final View view) {
		TextView textShort = (TextView)view.findViewById(ViewIds.text);
		LinearLayout textContainer = (LinearLayout)view.findViewById(ViewIds.textContainer);
		ImageView arrow = (ImageView)view.findViewById(ViewIds.arrow);
		
		textShort.setVisibility(View.VISIBLE);
		textContainer.setVisibility(View.GONE);
		
		arrow.setTag(false);
		arrow.setImageResource(DrawableIds.bt_brand_open);
	}
	
	/**
	 * Fills the grid from the items stored on the view's CellTag, reusing rows and text views left
	 * from earlier expansions and creating only the ones missing.
	 */
	public static void expand(final View view, Context context) {
		TextView textShort = (TextView)view.findViewById(ViewIds.text);
		LinearLayout textContainer = (LinearLayout)view.findViewById(ViewIds.textContainer);
		ImageView arrow = (ImageView)view.findViewById(ViewIds.arrow);

		CellTag tag = (CellTag)view.getTag();
        JSONObject data = tag.data;
		JSONArray items = data.optJSONArray("items");
		
		// Padding of 2dp converted to pixels for the current display density.
		int m = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());

		int i =0;
		for(i=0; i<items.length(); i++) {
			JSONObject item = items.optJSONObject(i);
			
			// Two items per row: item i goes to row i/2, column i%2, so item 3 lands in row 1,
			// second column.
			final int rowIdx = i/2;
			
			LinearLayout row = (LinearLayout)textContainer.getChildAt(rowIdx);
			if(row == null) {
				row = new LinearLayout(context);
				textContainer.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			
			TextView textItem = (TextView)row.getChildAt(i%2);
			if(textItem == null) {
				// Created once per slot; the listener opens whatever URL string is in the view's
				// tag, so a reused view picks up the new item's URL from the setTag call below
				// without needing a new listener.
				textItem = new TouchEffectTextView(context);
				textItem.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						HbComponentManager.getInstance().openUrl((String)v.getTag());
					}});
				textItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				textItem.setTextColor(Color.parseColor("#6e86af"));
				textItem.setPadding(m, m, m, m);
				textItem.setGravity(Gravity.CENTER_VERTICAL);
				textItem.setSingleLine();
				textItem.setEllipsize(TextUtils.TruncateAt.END);
				// Weight 1 on each column lets the two items of a row share its width.
				row.addView(textItem, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			}
			
			textItem.setVisibility(View.VISIBLE);
			textItem.setText(item.optString("text"));
			textItem.setTag(item.optString("url"));
		}
		// clear
		for(i=i; i<100; i++) {
			// Continues from the first unused index and hides views left over from an earlier,
			// longer list, stopping at the first slot never created; after 5 items and then 3,
			// slots 3 and 4 are hidden and slot 5 ends the loop.
			LinearLayout row = (LinearLayout)textContainer.getChildAt(i/2);
			if(row == null) break;
			TextView textItem = (TextView)row.getChildAt(i%2);
			if(textItem == null) break;
			textItem.setVisibility(View.GONE);
		}
		
		textShort.setVisibility(View.GONE);
		textContainer.setVisibility(View.VISIBLE);
		
		// True tells the arrow listener that the next tap collapses.
		arrow.setTag(true);
		arrow.setImageResource(DrawableIds.bt_brand_close);
	}
	
	/**
	 * Only inflates the layout and attaches a CellTag holding the data; all visible content is
	 * filled in by updateListCell.
	 */
	public static View createListCell(final Context context, JSONObject data, CellClickListener listener) {
		
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_brand_series, null, false);
		view.setTag(new CellTag(view, data, -1, -1, -1, -1, -1));
		
		return view;
	}
	
    public static void updateListCell(final Context context, JSONObject data, final View view, int position) {

        CellTag tag = (CellTag) view.getTag();
        JSONObject olddata = tag.data;
        tag.data = data;//cell태그(ViewHolder)에도 데이터 담아두기
        tag.position = position;

        String newText = "";
        boolean isEqualsData = false;
        
    	if(olddata != null) {//기존 정보와 비교하여 개수와 텍스트가 같으면 동일데이터 처리
    		JSONArray items = data.optJSONArray("items");
    		JSONArray olditems = olddata.optJSONArray("items");
    		// The lists count as equal only when they have the same non-zero length and every item
    		// text matches; URLs are not compared, so a URL-only change leaves the old spans in
    		// place when the rebuild is skipped.
    		if(items.length() == olditems.length()) {
	    		int i = 0;
	    		for(i=0; i<items.length(); i++) {
	    			JSONObject item = items.optJSONObject(i);
	    			JSONObject olditem = olditems.optJSONObject(i);
	    			
	    			if(!item.optString("text").equals(olditem.optString("text"))) {
	    				break;
	    			}
	    		}
	    		// i equals the length only when the loop ran to the end without a mismatch; the
	    		// length check makes two empty lists count as different.
	    		if(items.length() > 0 && i == items.length()) {
	    			isEqualsData = true;
	    		}
    		}
    	}
        
    	LinearLayout textContainer = (LinearLayout)view.findViewById(ViewIds.textContainer);
    	// textContainer only gains children in expand, so a cell that was never expanded is
    	// rebuilt even for equal data, and a skipped rebuild keeps the current expanded or
    	// collapsed state.
    	if(!isEqualsData || textContainer.getChildCount() == 0) { // 이전 데이터랑 다를 경우에만 처리함.

			TextView textShort = (TextView)view.findViewById(ViewIds.text);
			ImageView arrow = (ImageView)view.findViewById(ViewIds.arrow);

			List<Integer> starts = new ArrayList<Integer>();
			List<Integer> ends = new ArrayList<Integer>();
			
			JSONArray items = data.optJSONArray("items");
			// Builds the joined text and records each item's character range; texts "A" and "BC"
			// give "A, BC" with ranges 0–1 and 3–5, which leave out the separators.
			for(int i=0; i<items.length(); i++) {
				if(i > 0) {
					newText = newText.concat(", ");
				}
				
				starts.add(newText.length());
				
				final JSONObject item = items.optJSONObject(i);
				String txtItem = item.optString("text");
				
				newText += txtItem;
				
				ends.add(newText.length());
				
			}
			
			final SpannableString s = new SpannableString(newText);
			for(int i=0; i<items.length(); i++) {
				final JSONObject item = items.optJSONObject(i);
				String url = item.optString("url");
				// Each span captures its own item and URL, so a tap on a range opens that item's
				// app link, while the separators carry no clickable span.
				ClickableSpan clickableSpan = new ClickableSpan() { 
		          @Override 
		        	  public void onClick(View widget) { 
		        		  ClickTracker.trackClickWithText(widget, item.optString("text"));
		        		  HbComponentManager.getInstance().openAppLink(url); 
		        	  } 
		          }; 
				s.setSpan(clickableSpan, starts.get(i), ends.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				s.setSpan(new URLSpanNoUnderline(newText), starts.get(i), ends.get(i), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
						
			// This whole-text colour span is added after the per-item spans and covers the separators
			// too.
			s.setSpan(new ForegroundColorSpan(Color.parseColor("#6e86af")), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// More than four items gives the short text weight 1 in its parent, otherwise weight
			// 0; this is the same threshold that shows the arrow below.
			if(items.length() > 4)
				params.weight = 1f;
			else
				params.weight = 0;
			textShort.setLayoutParams(params);
			textShort.setText(s);
			// LinkMovementMethod is needed for taps on the ClickableSpans to reach their onClick.
			textShort.setMovementMethod(LinkMovementMethod.getInstance());
			
			arrow.setTag(false);
			arrow.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					ClickTracker.trackClick(v);
					
					boolean open;
					try {
						// A tag that is not a Boolean is logged and the tap is ignored.
						open = (Boolean)v.getTag();
					} catch(Exception e) {
						AppLog.logException("CellBrandSeries", e);
						return;
					}
					
					try {
						if(!open) {
							expand(view, context);
						} else {
							collapse(view);
						}
					} catch(Exception e) {
						AppLog.logException("CellBrandSeries", e);
					}
				}
			});
			
			// Every rebuild starts collapsed, and collapse also resets the arrow tag and icon.
			collapse(view);
    	}
		
		// Runs on every update, including when the rebuild was skipped, so the arrow shows only
		// for lists of more than four items.
		if(data.optJSONArray("items").length() > 4) {
			view.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(ViewIds.arrow).setVisibility(View.GONE);
		}
	}
}
