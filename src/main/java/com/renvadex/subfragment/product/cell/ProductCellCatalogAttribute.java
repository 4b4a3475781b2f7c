/*
 * Builds a product-attribute cell from a JSON object, with a title, a row of up to four icon
 * slots, and title/text rows. The first three rows always show and the rest go into a collapsible
 * second container. createView does all the binding once, and the expand control's selected state
 * serves as the expanded flag. setPosition only writes into the CellTag that createView attached,
 * so it must run after createView.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ProductCellCatalogAttribute {
	public static View createView(Context c, JSONObject cellObject, Object data, CellClickListener listener) {
		View v = LayoutInflater.from(c).inflate(LayoutIds.pcell_cell_catalog_attribute, null);
		v.setTag(new CellTag(v, (JSONObject)data, 0, 0, 0, 0, 0));
		
		v.findViewById(ViewIds.more_layout).setVisibility(View.VISIBLE);
		v.findViewById(ViewIds.more_layout).setSelected(false);
		// Unselected means collapsed. A click while unselected shows container2 with the collapse
		// label, and a click while selected hides it with the expand label. The flag is then
		// flipped to match.
		v.findViewById(ViewIds.more_layout).setOnClickListener(new OnClickListener() {
			public void onClick(View eventView) {
				ClickTracker.trackView(eventView);
				try {
					CellTag tag = (CellTag) v.getTag();
					LinearLayout container2 = (LinearLayout) v.findViewById(ViewIds.container2);
					
					if(eventView.isSelected() == false) {
						container2.setVisibility(View.VISIBLE);
						((TextView)eventView.findViewById(ViewIds.more_textview)).setText("상품 상세정보 접기");
					} else {
						container2.setVisibility(View.GONE);
						((TextView)eventView.findViewById(ViewIds.more_textview)).setText("상품 상세정보 더보기");
					}
					
					eventView.setSelected(!eventView.isSelected());
				} catch (Exception e) {
					AppLog.logException("ProductCellCatalogAttribute", e);
				}
			}
		});
		
		((TextView)v.findViewById(ViewIds.title)).setText(((JSONObject)data).optString("title"));
		
		JSONArray icons = ((JSONObject)data).optJSONArray("icons");
		View icon_items_layout = v.findViewById(ViewIds.icon_items_layout);
		// A missing or empty "icons" array hides the whole icon row.
		if(icons != null && icons.length() > 0) {
			icon_items_layout.setVisibility(View.VISIBLE);
			// Only the four iconIds slots are filled, so icons past the fourth are ignored. A slot
			// with no object at its index becomes INVISIBLE rather than GONE, so the other slots
			// keep their positions.
			for(int i=0;i<iconIds.length;i++) {
				View icon = icon_items_layout.findViewById(iconIds[i]);
				
				JSONObject icon_obj = icons.optJSONObject(i);
				if(icon_obj != null) {
					icon.setVisibility(View.VISIBLE);
					
					((GlideImageView)icon.findViewById(ViewIds.img)).setDefaultImageResId(DrawableIds.thum_default_small);
					((GlideImageView)icon.findViewById(ViewIds.img)).setImageUrl(icon_obj.optString("imgUrl"));
					
					((TextView)icon.findViewById(ViewIds.text)).setText(icon_obj.optString("text"));
				}else {
					icon.setVisibility(View.INVISIBLE);
				}
				
			}
		}else {
			icon_items_layout.setVisibility(View.GONE);
		}
		
		
		
		JSONArray text_items = ((JSONObject)data).optJSONArray("items");
		// With no text rows the section is hidden and the view is returned early, skipping the
		// container setup below.
		if(text_items == null || text_items.length() <= 0) {
			v.findViewById(ViewIds.text_items_layout).setVisibility(View.GONE);
			
			return v;
		}
		v.findViewById(ViewIds.text_items_layout).setVisibility(View.VISIBLE);
		LinearLayout container = (LinearLayout) v.findViewById(ViewIds.container);
		LinearLayout container2 = (LinearLayout) v.findViewById(ViewIds.container2);
		container2.setVisibility(View.GONE);
		for(int i=0;i<text_items.length();i++) {
			JSONObject item = text_items.optJSONObject(i);
			
			View item_view = LayoutInflater.from(v.getContext()).inflate(LayoutIds.pcell_cell_category_attribute_items, null, false);
			((TextView)item_view.findViewById(ViewIds.title)).setText(item.optString("title"));
			((TextView)item_view.findViewById(ViewIds.text)).setText(item.optString("text"));
			
			// Rows 0 to 2 go into the always-visible container and the rest into container2. For
			// example, 5 items give 3 visible rows and 2 collapsed ones.
			if(i < 3) container.addView(item_view);
			else container2.addView(item_view);
			
			// The last row drops its divider only when there are three or fewer rows, because then
			// it ends the visible list; with more rows it sits inside container2.
			if(i == text_items.length() - 1 && text_items.length() <= 3) {
				item_view.findViewById(ViewIds.divider).setVisibility(View.GONE);
			}
		}
		// The expand control is shown only when container2 received rows.
		if(text_items.length() > 3) {
			v.findViewById(ViewIds.more_layout).setVisibility(View.VISIBLE);
		}else {
			v.findViewById(ViewIds.more_layout).setVisibility(View.GONE);
		}
		
		return v;
	}
	
	public static void setPosition(Context c, JSONObject cellObject, Object data, View cell, int position, CellClickListener listener) {
		CellTag tag = (CellTag) cell.getTag();
		tag.position = position;
	}
	
	/**
	 * Icon slot ids in display order; icon i of the JSON array goes into slot i.
	 */
	public static final int[] iconIds = {ViewIds.icon_item_1, ViewIds.icon_item_2, ViewIds.icon_item_3, ViewIds.icon_item_4};
}
