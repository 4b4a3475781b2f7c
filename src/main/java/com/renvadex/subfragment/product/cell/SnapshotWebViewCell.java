/*
 * Shows a product-description web page in a cell. The page address is read from allData's
 * "prdDescImage.webViewUrl", loaded when the view is created, and reloaded in bindView only when
 * the WebView's current URL differs. When the URL is unchanged and business membership is enabled,
 * bindView instead asks WebViewHeightHelper to fit the view's height to its content.
 * createWebViewUrlData builds a JSON object holding a URL under the same "webViewUrl" key.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.hybrid.service.PaymentService;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.subfragment.product.util.WebViewHeightHelper;
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView;
import com.renvadex.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SnapshotWebViewCell {
	public static JSONObject createWebViewUrlData(String webViewUrl) {
		JSONObject data = new JSONObject();
		try {
			// putOpt skips a null value, so a null URL returns an empty object.
			data.putOpt("webViewUrl", webViewUrl);
		} catch (JSONException e) {
			AppLog.logException("ProductCellSnapshotWebView", e);
		}
		return data;
	}

	public static View createView(Context ctx, JSONObject allData, Object tag, CellClickListener clickListener) {
		View view = LayoutInflater.from(ctx).inflate(LayoutIds.pcell_cell_snapshot_webview, null);
		
		try {
			// Any failure here, including a tag that is not a JSONObject, is logged and the
			// inflated view is still returned.
			view.setTag(new CellTag(view, (JSONObject) tag, 0, 0, 0, 0, 0));

			MouseScrollEnableWebView webView = (MouseScrollEnableWebView) view.findViewById(ViewIds.webview);
			// The WebView is set up before loadUrl, so its settings apply to the first load.
			ProductUtil.setupWebView(webView);
			
			JSONObject prdDescImage = allData.optJSONObject("prdDescImage");
			if(prdDescImage != null){
				webView.loadUrl(prdDescImage.optString("webViewUrl"));
			}
		} catch (Exception e) {
			AppLog.logException("ProductCellSnapshotWebView", e);
		}
		
		return view;
	}
	

    /**
     * Stops PaymentService through ProcessUtil, then starts the given intent from the static Intro
     * instance rather than from a passed context.
     */
    public static void startPaymentActivity(Intent intent) {
        ProcessUtil.stopServiceChecked(Intro.instance, PaymentService.class);
        Intro.instance.startActivity(intent);
    }

	
	 public static void bindView(Context ctx, JSONObject allData, Object tag, View view, int pos, CellClickListener clickListener) {
		CellTag ct = (CellTag) view.getTag();
        ct.position = pos;

		WebView webView = (WebView)view.findViewById(ViewIds.webview);

		JSONObject prdDescImage = allData.optJSONObject("prdDescImage");
		if(prdDescImage != null){
			String webViewUrl = prdDescImage.optString("webViewUrl");
			
			// Reloading only on a changed URL avoids restarting the page on every rebind. Before
			// any load getUrl can be null, which makes the comparison fail and triggers a load.
			if(!webViewUrl.equals(webView.getUrl())){
				webView.loadUrl(webViewUrl);
			} else {
				// The height fit runs only on the unchanged-URL path and only for business
				// members.
				if (DataManager.getInstance().isBizMemberEnabled()) {
					WebViewHeightHelper.INSTANCE.fitHeightToContent(webView);
				}
			}
		}
     }
}
