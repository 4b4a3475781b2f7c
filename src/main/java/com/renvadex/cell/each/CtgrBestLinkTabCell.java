/*
 * Builds and binds a list cell that shows a single link tab. createListCell inflates the layout
 * and attaches a CellTag. updateListCell later reuses that tag, sets the title from the
 * "ctgrBestLinkTab" object, and shows the link area with a click handler only when that object has
 * a non-empty "linkUrl". updateListCell depends on createListCell having set the tag first, and
 * any exception is logged and leaves the view partly bound.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CtgrBestLinkTabCell {

	public static View createListCell(Context context, JSONObject data, CellClickListener cellClickListener) {
		View cellView = LayoutInflater.from(context).inflate(R.layout.cell_ctgr_best_link_tab, null, false);
		try {
    		// updateListCell overwrites the tag's view, data and position each time the cell is
    		// rebound.
    		cellView.setTag(new CellTag(cellView, data, 0, 0, 0, 0, 0));
		} catch(Exception e) {
		    AppLog.logException("CellCtgrBestLinkTab", e);
    	}
		return cellView;
	}

	public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
		try {
			CellTag tag = (CellTag)cellView.getTag();
			tag.view = cellView;
			tag.data = data;
			tag.position = position;
			
			// If "ctgrBestLinkTab" is missing, optJSONObject returns null and the has() call
			// throws; the catch below logs it and nothing is rebound.
			final JSONObject linkTab = data.optJSONObject("ctgrBestLinkTab");
			// Without "linkText", the title and the link area keep whatever the previous binding
			// gave them.
			if(linkTab.has("linkText")) {
				TextView tv = (TextView)cellView.findViewById(R.id.tv_best_link_tab_title);
				tv.setText(linkTab.optString("linkText"));
				tv.setContentDescription(linkTab.optString("linkText"));
			
				TouchEffectRelativeLayout linkView = (TouchEffectRelativeLayout)cellView.findViewById(R.id.te_best_view_link);
				// The default of "" makes a missing URL and an empty URL act the same, so both
				// hide the link area.
				if(!"".equals(linkTab.optString("linkUrl", ""))) {
					linkView.setOnClickListener(new View.OnClickListener() {
							@Override
                            public void onClick(View v) {
								try{
                                    ClickTracker.trackClick(v);
									HbComponentManager hbManager =  HbComponentManager.getInstance();
									// linkTab is captured when the listener is set, so a click
									// opens the URL of that binding; each rebind with a URL
									// installs a new listener.
									hbManager.openUrl(linkTab.optString("linkUrl"));
								}catch (Exception e) {
									AppLog.logException("CellCtgrBestLinkTab", e);
								}
							}
					});
					linkView.setVisibility(View.VISIBLE);
				}else{
					linkView.setVisibility(View.GONE);
				}
			}
		} catch(Exception e) {
    		AppLog.logException("CellCtgrBestLinkTab", e);
    	}
	}
}
