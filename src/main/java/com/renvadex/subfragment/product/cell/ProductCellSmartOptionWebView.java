/*
 * Hosts a single web view owned by ProductAdapter in a product cell. createWebView builds and
 * configures such a view. createSmartOptionView detaches the adapter's view from any earlier
 * parent and inserts it first in the cell's rootLayout. bindSmartOptionView updates the position
 * and, when a DataManager flag is on, fits the web view's height to its content.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.data.DataManager;
import com.renvadex.subfragment.product.ProductAdapter;
import com.renvadex.subfragment.product.util.ProductUtil;
import com.renvadex.subfragment.product.util.WebViewHeightHelper;
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView;
import com.renvadex.util.AppLog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ProductCellSmartOptionWebView {
	
	/**
	 * putOpt skips a null url, leaving an empty JSONObject.
	 */
	public static JSONObject buildUrlJson(String url) {

		JSONObject jobj = new JSONObject();

		try {
			jobj.putOpt("url", url);
		} catch (JSONException e) {
			AppLog.logException("ProductCellSmartOptionWebView", e);
		}

		return jobj;
	}
	
	public static View createSmartOptionView(Context context, JSONObject module, Object component, CellClickListener listener, ProductAdapter pAdt) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_smartoption_webview, null); 

		try {
				CellTag tag = new CellTag(cell, (JSONObject)component, 0, 0, 0, 0, 0);
				cell.setTag(tag);
				View webView;
				webView = pAdt.getSmartOptionWebView();
				
				// A view can have only one parent, and addView throws if it already has one.
				// Detaching first lets the same web view move into a newly created cell.
				if (webView.getParent() != null) {
					((ViewGroup)webView.getParent()).removeView(webView);
				}	
				LinearLayout rootLayout = ((LinearLayout)cell.findViewById(ViewIds.rootLayout));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				// Index 0 puts the web view ahead of any other children of rootLayout, at full
				// width and content height.
				rootLayout.addView(webView, 0, params);
					
		} catch (Exception e) {
				AppLog.logException("ProductCellSmartOptionWebView", e);
		}
		return cell;
	}
	
	public static MouseScrollEnableWebView createWebView(Context context) {
		MouseScrollEnableWebView webview = new MouseScrollEnableWebView(context);
		ProductUtil.setupWebView(webview);

		return webview;
	}
	
	public static void bindSmartOptionView(Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
		CellTag tag = (CellTag)cell.getTag();
		tag.position = pos;
		
		// Looks at the cell view's own first child. The height is fitted only when the flag is on
		// and that child is a WebView.
		if (DataManager.getInstance().isWebViewHeightFixEnabled() && ((ViewGroup)cell).getChildCount() > 0) {
			if (((ViewGroup)cell).getChildAt(0) instanceof WebView) {
				WebView webView = (WebView)((ViewGroup)cell).getChildAt(0);			
				WebViewHeightHelper.INSTANCE.fitHeightToContent(webView);
			}
		}
	}
}
