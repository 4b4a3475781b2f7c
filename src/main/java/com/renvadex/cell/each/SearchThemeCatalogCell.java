/*
 * Binds a themed catalog list. updateListCell binds the caption, removes all previous item views
 * and inflates one item view per entry in "items". Each item view gets its title, image, price
 * parts, colors, sold-out and adult states, badges and a click handler. createListCell only
 * inflates the outer layout, so item views are rebuilt on every update rather than reused. Each
 * click listener captures its item's link, tracking URLs and index when the item is bound.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCaptionBinder;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class SearchThemeCatalogCell {
	public static View createListCell(final Context context, JSONObject data, final CellCreator.CellClickListener listener) {
		View view = LayoutInflater.from(context).inflate(LayoutIds.cell_search_theme_catalogs, null, false);
		
		return view;
	}

	public static void updateListCell(Context context, JSONObject data, View view, int position) {
		final float width = 124.0f;
		// Titles wrap to a fixed 124 dp item width, converted to pixels for this display.
		final int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, context.getResources().getDisplayMetrics());
		
		JSONObject caption = data.optJSONObject("caption");
		CellCaptionBinder.bindCaption(view, caption, true);
		
		JSONArray items = data.optJSONArray("items");

	    LinearLayout containerLayout = (LinearLayout)view.findViewById(ViewIds.containerLayout);
	    // Clearing first means a missing or empty items array leaves the container with no item
	    // views.
	    containerLayout.removeAllViews();
	    
	    if (items != null && items.length() > 0) {
	        for(int i=0;i<items.length();i++) {
	            JSONObject item = items.optJSONObject(i);
	            
	            LinearLayout child = (LinearLayout) LayoutInflater.from(context).inflate(LayoutIds.cell_search_theme_catalogs_item, null);
	            containerLayout.addView(child, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)); 
	            
	            TextView title = (TextView) child.findViewById(ViewIds.title);
	            GlideImageView img = (GlideImageView) child.findViewById(ViewIds.img);
	            TextView price = (TextView) child.findViewById(ViewIds.price);
	            TextView priceWon = (TextView) child.findViewById(ViewIds.priceWon);
	            TextView prefix = (TextView) child.findViewById(ViewIds.pricePrefix);
	            TextView tiltPriceWon = (TextView) child.findViewById(ViewIds.priceWonTilt);


	            title.setText(item.optString("title"));
                DisplayUtil.wrapText(title, itemWidth);

	            img.setImageUrl(item.optString("imageUrl"));
	            img.setDefaultImageResId(DrawableIds.thum_default);
	            
	            // The prefix view is shown only for a non-empty pricePrefix.
	            if (!"".equals(item.optString("pricePrefix"))) {
	                prefix.setVisibility(View.VISIBLE);
	                prefix.setText(item.optString("pricePrefix"));
	            } else {
	                prefix.setVisibility(View.GONE);
	            }
	            
	            String priceValue = item.optString("finalPrc");
	            // Without finalPrc only the unit text is cleared, and price keeps the text from
	            // the freshly inflated layout; with a price, the unit falls back to a fixed string
	            // when unitTxt is absent.
	            if (!"".equals(priceValue)) {
	                String unitTxt = item.optString("unitTxt", "원");
	                price.setText(priceValue);
                    priceWon.setText(unitTxt);
	            } else {
	                priceWon.setText("");
	            }
	            
	            String prdTxt = item.optString("optPrcText");
	            DisplayUtil.setTextById(prdTxt, child, ViewIds.priceWonTilt);
	            
	            // All four price text views share one color: a highlight color for catalog-type
	            // items and black for every other type.
	            if ("catalog".equals(item.optString("type"))) {
                    prefix.setTextColor(Color.parseColor("#FF0038"));
                    price.setTextColor(Color.parseColor("#FF0038"));
                    priceWon.setTextColor(Color.parseColor("#FF0038"));
                    tiltPriceWon.setTextColor(Color.parseColor("#FF0038"));
	            } else {
                    prefix.setTextColor(Color.parseColor("#000000"));
                    price.setTextColor(Color.parseColor("#000000"));
                    priceWon.setTextColor(Color.parseColor("#000000"));
                    tiltPriceWon.setTextColor(Color.parseColor("#000000"));
	            }
	            
	            ProductGridCell3.applySoldOutVisibility(child, ViewIds.img_sold_out, item);
	            
	            // Adult products swap the normal image view for the restricted image view.
	            if("Y".equals(item.optString("adultProduct"))) {
	                child.findViewById(ViewIds.img19).setVisibility(View.VISIBLE);
	                child.findViewById(ViewIds.img).setVisibility(View.GONE);
	            } else {
                    child.findViewById(ViewIds.img19).setVisibility(View.GONE);
                    child.findViewById(ViewIds.img).setVisibility(View.VISIBLE);
	            }
	            
                // The accessibility description copies whatever text price holds at this point,
                // including the layout's text when finalPrc was empty.
                price.setContentDescription(price.getText());
	            
	            // linkUrl defaults to an empty string and clickUrls is null when the key is
	            // absent; both are captured with the loop index for this item's listener.
	            final String linkUrl = item.optString("linkUrl", "");	            
	            final JSONArray clickUrls = item.optJSONArray("clickTrcUrls");
	            final int position1 = i;
	            child.setOnClickListener(new View.OnClickListener() {
	                @Override
	                public void onClick(View view) {
	                    ClickTracker.trackClickAt(view, position1);
	                    try {
	                        AccessLogger.getInstance().sendTrackingUrls(context, clickUrls);
	                        HbComponentManager.getInstance().openAppLink(linkUrl);
	                    } catch (Exception e) {
	                        AppLog.logException("CellSearchThemeCatalogs", e);
	                    }
	                }               
	            });
                // Badges are bound last, onto the same freshly inflated item view.
                SearchProductCellHelper.bindBadges(child, item);
	        }
	        
	    }
	}
}
