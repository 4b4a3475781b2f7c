/*
 * Builds and fills one banner-product list cell from JSON. createListCellBannerProduct inflates
 * the layout, wires three click areas and the image sizing, and stores a CellHolder in the root
 * view's tag. updateListCellBannerProduct must run after it for each item, because it reuses that
 * holder, hands it to the click areas, and fills the image, title, discount, prices, icons and
 * sales count. Values come from the "bannerProduct" object through optString, so a missing key
 * reads as an empty string.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellCreator.CellHolder;
import com.renvadex.cell.CellCreator.OnCellClickListener;
import com.renvadex.data.PreloadData;
import com.renvadex.volley.VolleyInstance;

import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class CellBannerProduct {
	public static View createListCellBannerProduct(Context context, JSONObject data, OnCellClickListener cellClickListener) {
		View convertView = LayoutInflater.from(context).inflate(R.layout.cell_banner_product, null, false);
		View productLayout = convertView.findViewById(R.id.productLayout);
    	View movieLayout = convertView.findViewById(R.id.movie);
    	View relationProductLayout = convertView.findViewById(R.id.relation_product_layout);
    	// Each click area reads the CellHolder that the update method puts in its tag and passes
    	// it on. The third argument tells the areas apart: 0 for the product, 1 for the movie and
    	// 2 for the related product.
    	productLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        		CellHolder holder = (CellHolder)v.getTag();
                cellClickListener.onClick(holder, 0, 0);
            }
        });
    	movieLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        		CellHolder holder = (CellHolder)v.getTag();
                cellClickListener.onClick(holder, 0, 1);
            }
        });
    	relationProductLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
        		CellHolder holder = (CellHolder)v.getTag();
                cellClickListener.onClick(holder, 0, 2);
            }
        });
    	NetworkImageView niv = (NetworkImageView) convertView.findViewById(R.id.img);
    	niv.setDefaultImageResId(R.drawable.thum_default);
    	niv.setOnCompleteListener(new NetworkImageView.OnCompleteListener() {
			@Override
			public void onComplete(NetworkImageView view, int w, int h) {
				// Keeps the loaded image's aspect ratio at the view's current width; a 600x300
				// image in a 720-pixel-wide view gets a height of 720 * 300 / 600 = 360.
				view.getLayoutParams().height = view.getWidth() * h / w;
			}
		});
        // The -1 values are placeholders; the update method overwrites the holder's view, data and
        // position on every bind.
        convertView.setTag(new CellHolder(convertView, data, -1, -1, -1, -1, -1));
		return convertView;
	}
	public static void updateListCellBannerProduct(Context context, JSONObject data, View convertView, int type) {
		View productLayout = convertView.findViewById(R.id.productLayout);
    	View movieLayout = convertView.findViewById(R.id.movie);
    	View relationProductLayout = convertView.findViewById(R.id.relation_product_layout);
    	// The holder is reused and changed in place rather than replaced, and all three click
    	// areas share it, so they report the most recently bound data and position.
    	CellHolder holder = (CellHolder)convertView.getTag();
        holder.convertView = convertView;
        holder.data = data;
        holder.position = type;
        productLayout.setTag(holder);
        movieLayout.setTag(holder);
        relationProductLayout.setTag(holder);
    	JSONObject json = data.optJSONObject("bannerProduct");
    	((NetworkImageView) convertView.findViewById(R.id.img)).setImageUrl(PreloadData.getInstance().createImgUrl(json.optString("lnkBnnrImgUrl")), VolleyInstance.getInstance().getImageLoader());
    	((TextView) convertView.findViewById(R.id.title)).setText(json.optString("extraText"));
    	// Only "Y", in any letter case, shows the movie area; anything else, including a missing
    	// key, hides it.
    	if(json.optString("movieYn").equalsIgnoreCase("Y")){
    		movieLayout.setVisibility(View.VISIBLE);
    	}else{
    		movieLayout.setVisibility(View.GONE);
    	}
    	String discountRate = json.optString("discountRate");
    	// Only a string of one or more digits counts as a numeric rate and goes to the discount
    	// layout. An empty value, or text such as "10%", goes to the special-text layout instead,
    	// and exactly one of the two layouts ends up visible.
    	if(Pattern.matches("^[0-9]+$", discountRate)){
    		((TextView) convertView.findViewById(R.id.discount_text)).setText(json.optString("discountRate"));
    		convertView.findViewById(R.id.discount_text_layout).setVisibility(View.VISIBLE);
    		convertView.findViewById(R.id.special_text_layout).setVisibility(View.GONE);
    	}else{
    		((TextView) convertView.findViewById(R.id.special_text)).setText(json.optString("discountRate"));
    		convertView.findViewById(R.id.special_text_layout).setVisibility(View.VISIBLE);
    		convertView.findViewById(R.id.discount_text_layout).setVisibility(View.GONE);
    	}
    	// INVISIBLE rather than GONE keeps the original-price slot's space. The original price is
    	// hidden when it is missing or equals the final price. The check compares strings, so
    	// "10,000" and "10000" count as different and the original price is shown.
    	if(json.optString("selPrc").equals("")){
    		convertView.findViewById(R.id.oprice).setVisibility(View.INVISIBLE);
    	} else if(json.optString("finalDscPrc").equals(json.optString("selPrc"))){
    		convertView.findViewById(R.id.oprice).setVisibility(View.INVISIBLE);
    	}else{
    		SpannableString ss;
    		// A value that already contains a comma is taken as already formatted; otherwise it
    		// goes through commaInEvery3Digit first.
    		if(json.optString("selPrc").contains(",")){
    			ss = new SpannableString(json.optString("selPrc") +"원");
    		}else{
    			ss = new SpannableString(CellCreator.commaInEvery3Digit(json.optString("selPrc")) +"원");
    		}
    		
    		int textSize10 = context.getResources().getDimensionPixelSize(R.dimen.f_10);
    		// Shrinks only the final character, the unit suffix, to the f_10 size.
    		ss.setSpan(new AbsoluteSizeSpan(textSize10), ss.length() - 1, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		((TextView) convertView.findViewById(R.id.oprice)).setText(ss);
    		convertView.findViewById(R.id.oprice).setVisibility(View.VISIBLE);
    	}
    	String tmp;
    	if(json.optString("finalDscPrc").contains(",")){
    		((TextView) convertView.findViewById(R.id.price)).setText(json.optString("finalDscPrc"));
    	}else{
    		((TextView) convertView.findViewById(R.id.price)).setText(CellCreator.commaInEvery3Digit(json.optString("finalDscPrc")));
    	}
    	
    	JSONArray icon = json.optJSONArray("icons");
    	// All five icons are hidden first so a recycled cell drops icons left from its previous
    	// data. The loop then shows each icon whose name matches case-insensitively, ignores
    	// unknown names, and does not run when "icons" is absent.
    	convertView.findViewById(R.id.t_icon).setVisibility(View.GONE);
		convertView.findViewById(R.id.mileage_icon).setVisibility(View.GONE);
		convertView.findViewById(R.id.free_icon).setVisibility(View.GONE);
		convertView.findViewById(R.id.ic_me).setVisibility(View.GONE);
		convertView.findViewById(R.id.ic_card).setVisibility(View.GONE);
    	for(int i=0;icon != null && i<icon.length();i++){
    		if(icon.optString(i).equalsIgnoreCase("tMember")){
    			convertView.findViewById(R.id.t_icon).setVisibility(View.VISIBLE);
    		}else if(icon.optString(i).equalsIgnoreCase("mileage")){
    			convertView.findViewById(R.id.mileage_icon).setVisibility(View.VISIBLE);
    		}else if(icon.optString(i).equalsIgnoreCase("freeDlv")){
    			convertView.findViewById(R.id.free_icon).setVisibility(View.VISIBLE);
    		}else if(icon.optString(i).equalsIgnoreCase("myWay")){
    			convertView.findViewById(R.id.ic_me).setVisibility(View.VISIBLE);
    		}else if(icon.optString(i).equalsIgnoreCase("discountCard")){
    			convertView.findViewById(R.id.ic_card).setVisibility(View.VISIBLE);
    		}
     	}
		// Same comma rule as the prices, applied to the sales count.
		if(json.optString("selQty").contains(",")){
			tmp = json.optString("selQty");
		}else{
			tmp = CellCreator.commaInEvery3Digit(json.optString("selQty"));
		}
    	SpannableString ss = new SpannableString(tmp +"개 구매");
		int textSize14 = context.getResources().getDimensionPixelSize(R.dimen.f_14);
		// The f_14 span covers only the count, commas included, so the suffix after it keeps the
		// TextView's own size.
		ss.setSpan(new AbsoluteSizeSpan(textSize14), 0, tmp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView) convertView.findViewById(R.id.sel_text)).setText(ss);
    }
}
