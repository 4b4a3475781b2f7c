/*
 * Builds and refreshes a list cell that shows one banner image taken from the "lineBanner" object
 * of its JSON. createListCellLineBanner inflates the view once and installs the click and
 * image-complete listeners. updateListCellLineBanner must then run on every bind: it stores the
 * CellHolder that the click handler reads from the layout tag and the JSON that the completion
 * handler reads from the image's R.id.img tag, and then starts the image load. A click always
 * reports 0 for both numeric arguments to the shared listener.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONObject;

public class CellLineBanner {
	
	public static View createListCellLineBanner(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) {
		
		final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_banner, null, false);		
		
		View layout = convertView.findViewById(R.id.layout);
		layout.setOnClickListener(new View.OnClickListener() 
		{
			public void onClick(View v) 
			{
				CellCreator.CellHolder holder = (CellCreator.CellHolder) v.getTag();
				cellClickListener.onClick(holder, 0 , 0);
			}
		});
		
		NetworkImageView niv = (NetworkImageView) convertView.findViewById(R.id.img);
		niv.setDefaultImageResId(R.drawable.thum_default);
		// The background colour is applied only after the image finishes loading. It reads the opt
		// passed to the latest update. extraText must be a string
		// Color.parseColor accepts, such as "#ffffff".
		niv.setOnCompleteListener(new NetworkImageView.OnCompleteListener() 
		{			
			public void onComplete(NetworkImageView view, int wxpos, int hxpos) {
				
				// banner background takes the color given in extraText
				JSONObject data = (JSONObject) view.getTag(R.id.img);
				// If no update has stored data on the image yet, the opt captured when the cell
				// was created is used instead.
				if (data == null) data = opt;
				((View)convertView.findViewById(R.id.layout)).setBackgroundColor(Color.parseColor(data.optJSONObject("lineBanner").optString("extraText")));
			}
		});		
		
		return convertView;
		
	}

	public static void updateListCellLineBanner(Context context, JSONObject opt, View view, int position) 
	{
		View layout = view.findViewById(R.id.layout);
		// A new holder replaces the old one on every bind, so a click reports the data and
		// position that were passed to the latest update.
		layout.setTag(new CellCreator.CellHolder(view, opt, position, -1, -1, -1, -1));
		
		NetworkImageView niv = (NetworkImageView) view.findViewById(R.id.img);
		niv.setTag(R.id.img, opt);
		niv.setImageUrl(opt.optJSONObject("lineBanner").optString("lnkBnnrImgUrl"), VolleyInstance.getInstance().getImageLoader());
	}

}
