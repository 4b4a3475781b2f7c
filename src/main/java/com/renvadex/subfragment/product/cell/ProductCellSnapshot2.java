/*
 * Shows one product description image per cell, with the image URL string passed as the component.
 * createSnapshotView only inflates the layout and sets no tag. bindSnapshotView sets the margins
 * from the URL, resolves the final URL through DataManager and loads it as a flexible-height
 * image.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.data.DataManager;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import org.json.JSONObject;

public abstract class ProductCellSnapshot2 {
	
	public static View createSnapshotView(Context context, JSONObject module, Object component, CellClickListener listener) {
		View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_snaphot, null);
		return cell;
	}
	
	public static void bindSnapshotView(final Context context, JSONObject module, Object component, View cell, int pos, CellClickListener listener) {
		// The component must be a String; any other type fails this cast.
		String strImgUrl = ((String)component);
		GlideImageView img = (GlideImageView)cell.findViewById(ViewIds.img);
		
		// 이미지 소스에 marginYn=Y가 포함된 경우 이미지 주변으로 여백을 둠
		try {
			// Margins change only when the layout params support them; otherwise they stay as
			// inflated.
			if(img.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
				ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams)img.getLayoutParams();
				
				if(strImgUrl.contains("marginYn=Y")) {
					lp.setMargins(Mobile11stApplication.dp16, Mobile11stApplication.dp16, Mobile11stApplication.dp16, Mobile11stApplication.dp16);
				} else {
					// URLs without the marker reset the margins to zero, so a reused view does not
					// keep an earlier image's margins.
					lp.setMargins(0, 0, 0, 0);
				}
				
				img.requestLayout();
			} 
		} catch(Exception e) {
			AppLog.logThrowable(e);
		}	
		
		// The raw URL is checked for marginYn before DataManager resolves it into the URL that is
		// loaded.
		final String tempImgUrl = DataManager.getInstance().getImageUrl(strImgUrl);
		img.setDefaultImageResId(DrawableIds.thum_default);
		img.setOnCompleteListener(new GlideImageView.OnCompleteListener() {
			
			@Override
			public void onComplete(GlideImageView img, int width, int height) {
				try{
					// After the load completes, a view still at zero height is asked to lay out
					// again so it measures against the loaded image.
					if(img.getHeight() == 0){
						img.requestLayout();
					}
				} catch(Exception e){
					AppLog.logException("ProductCellSnapshot", e);
				}
			}
		});
		img.setFlexibleHeightView(tempImgUrl);
		img.setContentDescription("상품설명 이미지입니다.");
	}
}
