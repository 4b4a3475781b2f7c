/*
 * Shows a hidden-banner image stretched to the full screen width and opens the banner's
 * "dispObjLnkUrl" through HbComponentManager when tapped. The create method sets up the click and
 * the image sizing. The update method tags the layout with a CellHolder for the click to read and
 * starts loading "lnkBnnrImgUrl" with the shared Volley image loader.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellHolder;
import com.renvadex.cell.CellCreator.OnCellClickListener;
import com.renvadex.global.util.FlexScreen;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONObject;

import com.renvadex.manager.HbComponentManager;

public class CellHiddenBanner {
	public static View createListCellHiddenBanner(Context context, JSONObject data, OnCellClickListener cellClickListener) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_hidden_banner, null, false);
		View layout = convertView.findViewById(R.id.layout);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CellHolder holder = (CellHolder)v.getTag();
	            String url = holder.data.optJSONObject("hiddenBanner").optString("dispObjLnkUrl");
	            HbComponentManager.getInstance().openUrl(url);
			}
		});
		
        NetworkImageView niv = (NetworkImageView)convertView.findViewById(R.id.img);
	    niv.setOnCompleteListener(new NetworkImageView.OnCompleteListener() {
			@Override
			public void onComplete(NetworkImageView view, int w, int h) {
		    	int newWidth = FlexScreen.getInstance().getScreenWidth();
		    	// The float cast stops integer division from cutting the ratio to 0. For example,
		    	// a 640x320 image on a 1080-pixel screen gives 0.5 * 1080 = 540.
		    	int newHeight = (int) ( (((float)h)/w) * newWidth);
		    	
		    	view.getLayoutParams().width = newWidth;
		    	view.getLayoutParams().height = newHeight;
		    	// Needed because the size changes after the image arrives, when the view may
		    	// already be laid out.
		    	view.requestLayout();
		    	// Stores the computed size in the image view's own tag, separate from the
		    	// CellHolder on the layout.
		    	view.setTag(new CellCreator.NetworkImageViewHolder(newWidth, newHeight));
			}
		});
	    niv.setDefaultImageResId(R.drawable.thum_default);
		return convertView;
	}

	public static void updateListCellHiddenBanner(Context context, JSONObject data, View convertView, int type) {
		View layout = convertView.findViewById(R.id.layout);
		layout.setTag(new CellHolder(convertView, data, type, -1, -1, -1, -1));
		NetworkImageView niv = (NetworkImageView)convertView.findViewById(R.id.img);
		niv.setImageUrl(data.optJSONObject("hiddenBanner").optString("lnkBnnrImgUrl"), VolleyInstance.getInstance().getImageLoader());
		
		
	}
}
