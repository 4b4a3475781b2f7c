/*
 * Renders a product grid cell from the "commonProduct" object of its JSON: image, rank, name,
 * final price, original price and at most one benefit tag. createListCellProductGrid inflates the
 * view and attaches a CellHolder to the root with position -1. updateListCellProductGrid reuses
 * that same holder and overwrites its view, data and position on every bind, so the root click
 * listener reports the row bound last. The three static arrays are parallel and are matched by
 * index.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.PreloadData;
import com.renvadex.volley.VolleyInstance;

import org.json.JSONObject;

public class CellProductGrid {

	/**
	 * Icon codes are compared case-insensitively against the first entry of "icons". A match at
	 * index i selects ICONS_TEXT[i], ICONS_COLOR[i] and a background in the switch below.
	 */
	public static final String[] ICONS = {"01", "freedlv", "100refund", "tMember", "mileage"};
	public static final String[] ICONS_TEXT = {"무료배송", "무료배송", "100%환불", "T멤버십", "마일리지"};
	public static final String[] ICONS_COLOR = {"#6989ff", "#6989ff", "#6989ff", "#ff411c", "#ff822f"};
	
    public static View createListCellProductGrid(Context context, JSONObject opt, CellCreator.OnCellClickListener cellClickListener) 
    {
        final View convertView = LayoutInflater.from(context).inflate(R.layout.cell_product_grid, null,
                false);
        
        convertView.setOnClickListener(new View.OnClickListener() 
        {

            public void onClick(View v) 
            {
                CellCreator.CellHolder holder = (CellCreator.CellHolder) v.getTag();
                cellClickListener.onClick(holder, 0, 0);
            }
        });
        
        ((NetworkImageView) convertView.findViewById(R.id.img)).setDefaultImageResId(R.drawable.thum_default);
        // Update casts view.getTag() to CellHolder and mutates it, so this tag must be set before
        // the first bind.
        convertView.setTag(	new CellCreator.CellHolder(convertView, opt, -1, -1, -1, -1, -1));

        return convertView;
    }

    public static void updateListCellProductGrid(Context context, JSONObject opt, View view, int position)
    {
    	CellCreator.CellHolder holder = (CellCreator.CellHolder) view.getTag();
        holder.convertView = view;
        holder.data = opt;
        holder.position = position;
        
        JSONObject ch = opt.optJSONObject("commonProduct");
        
        ((NetworkImageView) view.findViewById(R.id.img)).setImageUrl(PreloadData.getInstance().createImgUrl(ch.optString("prdImgUrl")), VolleyInstance.getInstance().getImageLoader());
        ((TextView) view.findViewById(R.id.rank)).setText(ch.optString("RANK"));
        ((TextView) view.findViewById(R.id.title)).setText(ch.optString("prdNm"));
        
        // original price is hidden when missing or equal to the final price
        if(ch.optString("selPrc").equals("")){
        	(view.findViewById(R.id.oprice)).setVisibility(View.INVISIBLE);
        }else{
        	// The comparison is textual, so both fields need the same formatting for the original
        	// price to be hidden.
        	if (ch.optString("finalDscPrc").equals(ch.optString("selPrc"))){
        		(view.findViewById(R.id.oprice)).setVisibility(View.INVISIBLE);
        	}else{
        		(view.findViewById(R.id.oprice)).setVisibility(View.VISIBLE);
        	}
        }
         
        
        // A price that already contains a comma is shown as given; otherwise it goes through
        // CellCreator.commaInEvery3Digit.
        if (ch.optString("finalDscPrc").contains(",")){
        	((TextView) view.findViewById(R.id.price)).setText(ch.optString("finalDscPrc"));        	
        }else{
        	((TextView) view.findViewById(R.id.price)).setText(CellCreator.commaInEvery3Digit(ch.optString("finalDscPrc")));   
        }
        
        // Same rule as for the final price, but here the currency suffix is appended in code.
        if (ch.optString("selPrc").contains(",")){
        	((TextView) view.findViewById(R.id.oprice)).setText(ch.optString("selPrc")+"원");
        }else{
        	((TextView) view.findViewById(R.id.oprice)).setText(CellCreator.commaInEvery3Digit(ch.optString("selPrc"))+"원");
        }
        
        if (ch.optJSONArray("icons") != null && ch.optJSONArray("icons").length() > 0)
        {
            // Only the first icon code is read; any later entries are ignored.
            String iconStr = ch.optJSONArray("icons").optString(0).toLowerCase();
            
            boolean ishasIcon = false;
            TextView icon = ((TextView) view.findViewById(R.id.tag_icon));
            
            for(int i = 0; i < ICONS.length; i++) {
            	if (ICONS[i].equalsIgnoreCase(iconStr))
            	{
            		ishasIcon = true;
            		
            		icon.setText(ICONS_TEXT[i]);
            		icon.setTextColor(Color.parseColor(ICONS_COLOR[i]));
            		
            		// Indices 0 to 2 share the first background, while 3 and 4 each have their
            		// own. For example, "FREEDLV" lowercases to "freedlv", matches i = 1 and gets
            		// ICONS_TEXT[1], colour "#6989ff" and background 1.
            		switch(i) {
            			case 0: case 1: case 2: 
            				icon.setBackgroundResource(R.drawable.cell_product_grid_tag_icon_bg_1);
                            break;
	            		case 3: 
	            			icon.setBackgroundResource(R.drawable.cell_product_grid_tag_icon_bg_2);
	            			break;
	            		case 4: 
	            			icon.setBackgroundResource(R.drawable.cell_product_grid_tag_icon_bg_3);
	            			break;
            		}
            	}
            }
            
        	// An unknown code hides the tag, so text left over from an earlier bind of this view
        	// stays hidden.
        	if(!ishasIcon) {
        		icon.setVisibility(View.GONE);
        		
        	} else {
        		icon.setVisibility(View.VISIBLE);
        		
        	}
        }
        else 
        {
            ((TextView) view.findViewById(R.id.tag_icon)).setVisibility(View.GONE);
        }
    }

   
}
