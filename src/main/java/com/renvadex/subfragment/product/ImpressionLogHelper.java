/*
 * Sends an impression log for a bound view holder. Its settings come from the holder's detail JSON
 * under appDetail, then impressionLog, then a key given by the title or, when none is given, the
 * tracking log's event name. A missing level at any step ends the call without logging.
 */
package com.renvadex.subfragment.product;

import com.renvadex.productDetail.adapter.BindingViewHolder;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.ExtensionsKt;

import org.json.JSONObject;

public abstract class ImpressionLogHelper {

	public static final void logImpression(BindingViewHolder $this$logImpression, TrackingLog trackingLog, String title) {

		JSONObject bindedItem = $this$logImpression.getDelegate().getDetailJson();
		if (bindedItem == null) {
			return;
		}

		JSONObject appDetail = bindedItem.optJSONObject("appDetail");
		if (appDetail == null) {
			return;
		}

		JSONObject obj = ExtensionsKt.getOrCreateJsonObject(appDetail, "impressionLog");
		if (obj == null) {
			return;
		}

		obj = ExtensionsKt.getOrCreateJsonObject(obj, title == null ? trackingLog.eventName : title);
		if (obj == null) {
			return;
		}

		ImpressionLogger.Companion.logImpression($this$logImpression.getBinding().getRoot().getContext(), obj, trackingLog);
	}

	public static void logImpression(BindingViewHolder $this$logImpression, TrackingLog trackingLog, String title, int mask, Object param) {
		// When bit 2 of mask is set, the passed title is discarded, so the event name becomes the
		// lookup key.
		if ((mask & 2) != 0) {
			title = null;
		}

		logImpression($this$logImpression, trackingLog, title);
	}
}
