/*
 * Binds a single image banner cell that opens a link when tapped. createListCell inflates the
 * layout, wires a click handler that reads the CellTag stored by updateListCell, and sizes the
 * image to its aspect ratio once it loads. updateListCell stores that tag and sets the image URL
 * and content description.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * JBP 셀
 */
public abstract class JbpAloneCell {
	
	public static View createListCell(Context context, final JSONObject object, CellCreator.CellClickListener clickListener) {
		View view = null;
		
		view = LayoutInflater.from(context).inflate(LayoutIds.cell_jbp_alone, null, false);
		
		view.findViewById(ViewIds.layout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackClick(v);
				try {
					CellCreator.CellTag ct = (CellCreator.CellTag) v.getTag();
					String url = ct.data.optString("url");
					// For chat room links, the text after the prefix is URL-encoded JSON; it is
					// decoded, given "conciergeNew":"Y", and encoded again. For example, an empty
					// object payload %7B%7D becomes %7B%22conciergeNew%22%3A%22Y%22%7D.
					if (url.startsWith("app://11talk/openChatRoom/")) {
						String json = URLDecoder.decode(url.replace("app://11talk/openChatRoom/", ""), "utf-8");
						JSONObject jsonObject;
						jsonObject = new JSONObject(json);
						jsonObject.put("conciergeNew", "Y");
						url = "app://11talk/openChatRoom/" + URLEncoder.encode(jsonObject.toString(), "utf-8");
					}
					// URLs containing "executeApp.tmall" open their goUrl query parameter, which
					// Uri returns decoded; all other URLs open as they are.
					if (url.contains("executeApp.tmall")) {
						Uri uri = Uri.parse(url);
						String goUrl = uri.getQueryParameter("goUrl");
						HbComponentManager.getInstance().openAppLink(goUrl);
					} else {
						HbComponentManager.getInstance().openAppLink(url);
					}
					
				} catch (Exception e) {
					AppLog.logException("CellJBPAlone", e);
				}
			}
		});
		
		GlideImageView img = ((GlideImageView) view.findViewById(ViewIds.img));
		img.setDefaultImageResId(DrawableIds.thum_default);
		img.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
			@Override
			public void onComplete(GlideImageView view, int width, int height) {
				try {
					// Height follows the image aspect using integer math, for example a 720 px
					// wide view showing a 600x300 image gets 720*300/600 = 360. A zero image width
					// throws ArithmeticException, which is caught and logged.
					view.getLayoutParams().height = view.getWidth() * height / width;
					view.requestLayout();
				} catch (Exception e) {
					AppLog.logException("CellJBPAlone", e);
				}
			}
		});
		
		return view;
	}
	
	public static void updateListCell(Context context, final JSONObject object, View view, int position) {
		// The tag stores the list position, with -1 in the remaining positional fields.
		CellCreator.CellTag ct = new CellCreator.CellTag(view, object, position, -1, -1, -1, -1);
		view.findViewById(ViewIds.layout).setTag(ct);
		
		GlideImageView img = ((GlideImageView) view.findViewById(ViewIds.img));
		img.setImageUrl(object.optString("img"));
		img.setContentDescription(object.optString("alt"));
	}
	
}
