/*
 * Fills a category navigation cell from three JSON arrays in cellData. categoryItem1 becomes rows
 * of icon-and-title items, categoryItem2 becomes one text tab per entry in container2, and
 * categoryItem3 becomes rows of two text tabs in container3. createListCell only inflates the
 * layout; updateListCell clears and rebuilds each container on every bind, hiding the second and
 * third sections when their array is missing or empty. Icons come from an item's iconUrl when
 * present, otherwise from bundled drawables picked through categoryIndexByName. Clicking an item
 * opens its linkUrl through HbComponentManager when that URL is non-empty.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CellCategory {
	
	/**
	 * This array runs parallel to pressedIconResIds: both hold 13 drawables, and every index
	 * stored in categoryIndexByName (0 to 12) is valid in each.
	 */
	public static final int[] normalIconResIds = new int[] {DrawableIds.img_meta_01, DrawableIds.img_meta_02, DrawableIds.img_meta_03, 
		DrawableIds.img_meta_04, DrawableIds.img_meta_05, DrawableIds.img_meta_06, DrawableIds.img_meta_07, DrawableIds.img_meta_08,
		DrawableIds.img_meta_09, DrawableIds.img_meta_10, DrawableIds.img_meta_11, DrawableIds.img_meta_12, DrawableIds.img_meta_13};
	public static final int[] pressedIconResIds = new int[] {DrawableIds.img_meta_01_press, DrawableIds.img_meta_02_press, DrawableIds.img_meta_03_press, 
		DrawableIds.img_meta_04_press, DrawableIds.img_meta_05_press, DrawableIds.img_meta_06_press, DrawableIds.img_meta_07_press, DrawableIds.img_meta_08_press,
		DrawableIds.img_meta_09_press, DrawableIds.img_meta_10_press, DrawableIds.img_meta_11_press, DrawableIds.img_meta_12_press, DrawableIds.img_meta_13_press};
	// Maps a category key or name to an index into the icon arrays.
	public static final HashMap<String, Integer> categoryIndexByName = new HashMap<String, Integer>() {{
		// Both category keys and display titles map to the same index, so either field of an item
		// can select the icon; index 0 is also the fallback in bindCategoryIcon.
		put("0", 0);	put("전체", 0); put("추가기획전", 0);
		put("브랜드패션", 1); put("128333", 1); put("153490", 1);
		put("의류", 2); put("128341", 2); put("153496", 2);
		put("식품", 3); put("식품/유아동", 3); put("128354", 3); put("153501", 3);
		put("잡화", 4); put("128347", 4); put("153497", 4);
		put("뷰티", 5); put("잡화/뷰티", 5); put("128351", 5); put("153499", 5);
		put("유아동", 6); put("128359", 6); put("153503", 6);
		put("가구/생활", 7); put("리빙/건강", 7); put("128365", 7); put ("생활+", 7);
		put("레저/자동차", 8); put("128374", 8); put("153507", 8);
		put("디지털/가전", 9); put("128383", 9); put("153509", 9);
		put("도서/여행/취미", 10); put("도서/취미", 10); put("128394", 10); put("153510", 10);
		put("가구", 11); put("153504", 11);
		put("생활용품", 12); put("153506", 12);
	}};
	
    public static View createListCell(final Context context, JSONObject cellData, CellCreator.CellClickListener listener) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// This only inflates; every view inside is filled in by updateListCell.
		return inflater.inflate(LayoutIds.cell_category_b, null, false);
    }

    public static void updateListCell(final Context context, JSONObject cellData, View cellView, int position) {
		JSONArray item1_arr = cellData.optJSONArray("categoryItem1");
		JSONArray item2_arr = cellData.optJSONArray("categoryItem2");
		JSONArray item3_arr = cellData.optJSONArray("categoryItem3");

		// Items per icon row: 9 when debugEnabled, otherwise 5.
		int n = Mobile11stApplication.debugEnabled ? 9 : 5;
		// Each icon item gets an equal share of screen width by integer division, e.g. 1080 px / 5
		// = 216 px or 1080 / 9 = 120 px, with any remainder left unused.
		int wPx = ScreenInfo.shared().getWidthPx() / n;
		// Every icon row is 64 dp tall, converted to pixels with the current display metrics (192
		// px at a density of 3).
		int hPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, context.getResources().getDisplayMetrics());

		LinearLayout layout1;
		LayoutInflater inflater = LayoutInflater.from(context);
		ViewGroup container = (ViewGroup)cellView.findViewById(ViewIds.container1);
		// The container is cleared first because the cell may be rebound with different data.
		container.removeAllViews();
		// Each outer pass builds one row starting at index i. With 12 items and n = 5, rows start
		// at 0, 5 and 10, and the last row holds 2 items.
		for (int i=0; item1_arr != null && i<item1_arr.length(); i+=n) {
			layout1 = new LinearLayout(context);
			layout1.setOrientation(LinearLayout.HORIZONTAL);
			layout1.setGravity(Gravity.CENTER_VERTICAL);
			
			View divider = new View(context);
			divider.setBackgroundColor(Color.parseColor("#f4f4f4"));
			container.addView(layout1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, hPx));
			// Every row is followed by a divider whose height is Mobile11stApplication.dp1.
			container.addView(divider, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, Mobile11stApplication.dp1));

			LinearLayout item1_layout = null;
			JSONObject jobj = null;
			for (int j=0; j<n; j++) {
				try {
					int k = i + j;
					// A missing or non-object entry ends the current row only; the outer loop
					// still starts the next row at i + n.
					if ((jobj = item1_arr.optJSONObject(k)) == null)
						break;
					
					item1_layout = (LinearLayout)inflater.inflate(LayoutIds.cell_category_item1_n, null);
					layout1.addView(item1_layout, new LinearLayout.LayoutParams(wPx, LayoutParams.WRAP_CONTENT));
	
					TextView t = (TextView)item1_layout.findViewById(ViewIds.text);
					t.setText(jobj.optString("title"));
					boolean selected = "Y".equals(jobj.optString("selected"));
					// With an iconUrl, the remote image is loaded and selection is shown by
					// applySelectedState. Without one, a bundled icon is chosen from the key or
					// text.
					if (jobj.optString("iconUrl").length() > 0)
					{
						GlideImageView imageView = (GlideImageView)item1_layout.findViewById(ViewIds.img);
						imageView.setImageUrl(jobj.optString("iconUrl"));
						applySelectedState(item1_layout, selected);
					} else {
						bindCategoryIcon(item1_layout, selected, jobj.optString("key"), jobj.optString("text"));
					}
					
					// The item JSON is stored on the click area, so the listener reads it back
					// from the clicked view.
					item1_layout.findViewById(ViewIds.clickArea).setTag(jobj);

					item1_layout.findViewById(ViewIds.clickArea).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackAreaClick("hscroll_category", v);
							try {
								JSONObject jobj = (JSONObject)v.getTag();
								if (jobj.optString("linkUrl").length() > 0) {
									HbComponentManager.getInstance().openAppLink(jobj.optString("linkUrl"));
								}
							} catch (Exception e) {
								AppLog.logException("CellCategory", e);
							}
						}
					});
				} catch (Exception e) {
					// A failing item is logged and the row continues with the next index.
					AppLog.logException("CellCategory", e);
				}
			}
		}
		
		JSONObject jobj;

    	// The second section is shown only when categoryItem2 has entries, and it is rebuilt from
    	// scratch on each bind.
    	if (item2_arr != null && item2_arr.length() > 0) {
    		LinearLayout layout2;
    		ViewGroup container2 = (ViewGroup)cellView.findViewById(ViewIds.container2);
    		container2.removeAllViews();
    		cellView.findViewById(ViewIds.container2_sv).setVisibility(View.VISIBLE);
    		cellView.findViewById(ViewIds.container2_line).setVisibility(View.VISIBLE);
    		for (int i=0; i<item2_arr.length(); i++)
    		{
    			layout2 = (LinearLayout)inflater.inflate(LayoutIds.cell_category_item2, null);
    			container2.addView(layout2);

    			jobj = item2_arr.optJSONObject(i);
    			// This final copy lets the anonymous click listener capture the current entry.
    			final JSONObject linkItem = jobj;
    			TextView t = (TextView)layout2.findViewById(ViewIds.container2_item);
    			t.setText(jobj.optString("title"));
    			if ("Y".equals(jobj.optString("selected"))) {
    				t.setSelected(true);
    			} else {
    				t.setSelected(false);
    			}

				t.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						try {
							if (linkItem.optString("linkUrl").length() > 0) {
								HbComponentManager.getInstance().openAppLink(linkItem.optString("linkUrl"));
							}
						} catch (Exception e) {
							AppLog.logException("CellCategory", e);
						}
					}
				});
    		}
	    } else {
    		cellView.findViewById(ViewIds.container2_sv).setVisibility(View.GONE);
    		cellView.findViewById(ViewIds.container2_line).setVisibility(View.GONE);
    	}
		
		
    	if (item3_arr != null && item3_arr.length() > 0) {
    		LinearLayout layout3;
    		JSONObject item3a;
    		JSONObject item3b;
    		cellView.findViewById(ViewIds.container3).setVisibility(View.VISIBLE);
    		ViewGroup container3 = (ViewGroup)cellView.findViewById(ViewIds.container3);
    		container3.removeAllViews();
    		int len = item3_arr.length();
    		// Entries are laid out two per row, e.g. 5 entries give rows (0,1), (2,3) and (4,
    		// none).
    		for (int i=0; i<len; i+=2)
    		{
    			layout3 = (LinearLayout)inflater.inflate(LayoutIds.cell_category_item3, null);
    			container3.addView(layout3);

    			item3a = item3_arr.optJSONObject(i);

    			int next = i + 1;
    			if (next < len) {
    				item3b = item3_arr.optJSONObject(next);
    			} else {
    				// With an odd count, the last right slot gets null, which bindCategoryTab
    				// turns into an invisible tab.
    				item3b = null;
    			}
				bindCategoryTab((TextView)layout3.findViewById(ViewIds.container3_item_left), item3a);
				bindCategoryTab((TextView)layout3.findViewById(ViewIds.container3_item_right), item3b);
    		}
	    } else {
    		cellView.findViewById(ViewIds.container3).setVisibility(View.GONE);
    	}
    }
	
	/**
	 * A null item makes the tab INVISIBLE rather than GONE, so it still takes its space in the
	 * row; otherwise the title, selected state and click listener are bound.
	 */
	public static void bindCategoryTab(TextView textView, final JSONObject item)
	{
		try {
			if (item == null)
			{
				textView.setVisibility(View.INVISIBLE);
			} else {
				textView.setVisibility(View.VISIBLE);
				textView.setText(item.optString("title"));
				if ("Y".equals(item.optString("selected"))) {
					textView.setSelected(true);
				} else {
					textView.setSelected(false);
				}
				textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						ClickTracker.trackClick(v);
						try {
							if (item.optString("linkUrl").length() > 0) {
								HbComponentManager.getInstance().openAppLink(item.optString("linkUrl"));
							}
						} catch (Exception e) {
							AppLog.logException("CellCategory", e);
						}
					}
				});
				textView.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			AppLog.logException("CellCategory", e);
		}
	}
	
	public static void bindCategoryIcon(View view, boolean selected, String key, String text)
	{
		// The lookup tries key first, then text, and falls back to index 0. For example, key
		// "128341" gives 2, so img_meta_03 or img_meta_03_press is shown.
		int index = 0;
		if (categoryIndexByName.containsKey(key)) {
			index = categoryIndexByName.get(key);
		} else if (categoryIndexByName.containsKey(text)) {
			index = categoryIndexByName.get(text);
		}
			
		GlideImageView imageView = (GlideImageView)view.findViewById(ViewIds.img);
		TextView textView = (TextView)view.findViewById(ViewIds.text);
		textView.setSelected(selected);
		// Here the bundled drawable itself shows selection: the pressed variant at the same index
		// is used when selected.
		if (selected) {
			textView.setTextColor(Color.parseColor("#5472e0"));
			
			imageView.setDefaultImageResId(pressedIconResIds[index]);
		} else {
			textView.setTextColor(Color.parseColor("#666666"));
			imageView.setDefaultImageResId(normalIconResIds[index]);
		}
	}

	/**
	 * This is used for remote icons, where selection is shown through the text color and the image
	 * view's selected state instead of a separate drawable.
	 */
	public static void applySelectedState(View view, boolean selected)
	{
		GlideImageView imageView = (GlideImageView)view.findViewById(ViewIds.img);
		TextView textView = (TextView)view.findViewById(ViewIds.text);
		if (selected) {
			textView.setTextColor(Color.parseColor("#FF0038"));
			imageView.setSelected(true);
		} else {
			textView.setTextColor(Color.parseColor("#666666"));

			// The filter color has alpha 00, so it is fully transparent.
			imageView.setColorFilter(Color.parseColor("#00666666"));
			imageView.setSelected(false);
		}
	}
}
