/*
 * Renders a category breadcrumb from the cell's "items" array as one TextView. Each segment is a
 * dispCtgrNm, segments are joined by " > ", and tapping a segment opens its own url.
 * createListCell only inflates the layout; updateListCell rebuilds the text and spans on each
 * bind.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.URLSpanNoUnderline;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CategoryNaviCell
{
	public static View createListCell(Context context, JSONObject cellData, CellClickListener cellClickListener)
	{
		View new_view = LayoutInflater.from(context).inflate(R.layout.cell_category_navi, null);
		return new_view;
	}

	public static void updateListCell(Context context, JSONObject cellData, View cellView, int cellPosition)
	{
		// Offsets are recorded while the text grows. For items "Fashion" and "Shoes", the text is
		// "Fashion > Shoes", start is [0, 10] and end is [7, 15]. items must be present, because a
		// missing array makes optJSONArray return null and length() throw.
		List<Integer> start = new ArrayList<Integer>();
		List<Integer> end = new ArrayList<Integer>();
		List<Integer> start2 = new ArrayList<Integer>();
		List<Integer> end2 = new ArrayList<Integer>();
		JSONArray items = cellData.optJSONArray("items");
		
		String text = "";
		for (int ix = 0; ix < items.length(); ix++)
		{
			if (ix>0) 
			{ 
				start2.add(text.length()); text = text + " > "; end2.add(text.length()); 
			}
			start.add(text.length());
			text = text + items.optJSONObject(ix).optString("dispCtgrNm");
			end.add(text.length());
		}
		
		SpannableString ss = new SpannableString(text);
		for (int ix = 0; ix < items.length(); ix++)
		{
			// Each segment gets a click span that logs the click and opens its url, an
			// underline-free URL span, and a #555555 color; the last segment is also bold. The
			// LinkMovementMethod set at the end lets the click spans receive taps.
			final int fix = ix;
			final String url = items.optJSONObject(ix).optString("url");
			ss.setSpan(new ClickableSpan()
			{
				@Override
				public void onClick(View widget)
				{
					ClickTracker.sendClickLog(widget);
					
					HbComponentManager.getInstance().openUrl(url);
				}
			}, start.get(fix), end.get(fix),
					Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new URLSpanNoUnderline(text), start.get(fix), end.get(fix), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			ss.setSpan(new ForegroundColorSpan(Color.parseColor("#555555")), start.get(fix), end.get(fix), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (ix + 1 >= items.length()) { ss.setSpan(new StyleSpan(Typeface.BOLD), start.get(fix), end.get(fix), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); }
		}
		
		((TextView)cellView.findViewById(R.id.text)).setText(ss);
		((TextView)cellView.findViewById(R.id.text)).setMovementMethod(LinkMovementMethod.getInstance());
	}
}
