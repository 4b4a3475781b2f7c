/*
 * Builds a horizontally scrolling row of popular tags, adding one inflated item per entry at
 * creation time. Each item shows text and an image and opens its URL as an app link when tapped.
 * updateListCell does nothing, so a reused view keeps the items it was created with.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PopTagsCell
{
	public static View createListCell(Context context, JSONObject object, CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_pop_tags, null, false);

		// Items are built only when groupName is exactly "popTags"; otherwise the bare inflated
		// layout is returned.
		if ("popTags".equals(object.optString("groupName"))) {
			((TextView) view.findViewById(ViewIds.tv_title1)).setText(object.optString("title", ""));

			JSONArray itemsArray = object.optJSONArray("items");

			LinearLayout containerLayout = (LinearLayout)view.findViewById(ViewIds.containerLayout);

			if ((itemsArray != null) && (itemsArray.length() > 0)) {
				for (int i = 0; i < itemsArray.length(); i++) {
					// Each item gets its own row, added with width -1 (MATCH_PARENT) and height -2
					// (WRAP_CONTENT).
					LinearLayout rowList = (LinearLayout)LayoutInflater.from(context).inflate(LayoutIds.cell_pop_tags_item, null);

					LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(-1, -2);

					containerLayout.addView(rowList, param);

					final JSONObject itemObject = itemsArray.optJSONObject(i);

					TextView tv_text = (TextView)rowList.findViewById(ViewIds.text);
					// Text is set only when non-empty, so an item without text keeps the layout's
					// default text.
					if (!"".equals(itemObject.optString("text", ""))) {
						tv_text.setText(itemObject.optString("text", ""));
					}

					GlideImageView img = ((GlideImageView)rowList.findViewById(ViewIds.img));
					img.setImageUrl(itemObject.optString("img", ""));
					img.setDefaultImageResId(DrawableIds.thum_default);

                    // The URL is read once at creation and captured by the listener. An item
                    // without a URL opens "".
                    final String url = itemObject.optString("url", "");
                    final JSONObject clickCodeInfo = itemObject.optJSONObject("clickCodeInfo");
                    rowList.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickTracker.trackClick(v);
							try {
								HbComponentManager.getInstance().openAppLink(url);
							} catch (Exception e) {
								AppLog.logException("CellPopTags", e);
							}
						}
					});
				}
			}

			((FixedHorizontalScrollView) view.findViewById(ViewIds.fhScrollView)).setDisallowIntercept(true);
		}
		return view;
	}

	public static void updateListCell(Context context, JSONObject object, View view, int position)
	{
	}
}
