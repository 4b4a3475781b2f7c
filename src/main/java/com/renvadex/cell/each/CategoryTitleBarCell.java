/*
 * Binds the shared title bar used by category cells. An empty title hides the whole bar. With a
 * title, a non-empty moreLinkUrl switches on the touch effect, shows the "more" indicator and
 * wires a click that logs and opens the link. Without one, the effect and the listener are
 * removed.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renvadex.cell.CellTypeEnum;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectRelativeLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;

import org.json.JSONObject;

public abstract class CategoryTitleBarCell {

	public static void bindTitleBar(Context context, final JSONObject obj, View cellItem) {
		TouchEffectRelativeLayout effectRemoval = null;

		try {
			if (obj.optString("title").length() <= 0) {
				cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout).setVisibility(View.GONE);

			} else {
				((TouchEffectRelativeLayout) cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout)).setVisibility(View.VISIBLE);
				((TextView) ((TouchEffectRelativeLayout) cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout)).findViewById(com.renvadex.ViewIds.tv_title))
						.setText(obj.optString("title"));

				// The bar has to be cleared as well as set, since a recycled row may still carry
				// the previous cell's listener and effect state.
				effectRemoval = (TouchEffectRelativeLayout)cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout);
				if (obj.optString("moreLinkUrl").length() > 0) {
					effectRemoval.touchEffect.effectOn = true;
					((TouchEffectRelativeLayout) cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout))
							.findViewById(com.renvadex.ViewIds.title_more).setVisibility(View.VISIBLE);
					// The data is stored as the tag and read back at click time, so the listener
					// acts on whatever JSON was bound last.
					effectRemoval.setTag(obj);
					effectRemoval.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							try {
								JSONObject o = (JSONObject)v.getTag();
								// The tracking name depends on whether groupName resolves to the
								// best-product list type; every other group logs as a brand list.
								if(CellTypeEnum.fromGroupName(o.optString("groupName")) == CellTypeEnum.CTGR_BEST_PRD_LIST) {
									ClickTracker.trackClickLog(v, new TrackingLog("click.productbillboard.more") );
								}else {
									ClickTracker.trackClickLog(v, new TrackingLog("click.brandlist.more") );
								}
								HbComponentManager.getInstance().openUrl(o.optString("moreLinkUrl"));
							}catch(Exception e) {
								AppLog.logError("CellCtgrTitleBar", e);
							}
						}
					});
				} else {
					effectRemoval.touchEffect.effectOn = false;
					((TouchEffectRelativeLayout) cellItem.findViewById(com.renvadex.ViewIds.title_bar_layout))
							.findViewById(com.renvadex.ViewIds.title_more).setVisibility(View.GONE);
					effectRemoval.setOnClickListener(null);
				}
			}
		} catch (Exception e) {
			AppLog.logError("CellCtgrTitleBar", e);
		}

	}

}
