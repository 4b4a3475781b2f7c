/*
 * Shows a horizontal list of recommended products. createListCell inflates the layout and stores
 * it in the static recopickCellView. bindRecopickView installs an adapter and an item-click
 * handler over "recopickProductList" only when the data's "dirty" flag is "Y", then sets that flag
 * to "N", so later binds of the same data only refresh the existing adapter. A click sends the
 * item's tracking URLs and opens either its "linkUrl" or a built product-detail app link, with
 * ranking parameters appended.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;
import com.renvadex.view.HorizontalListView;

import java.net.URLEncoder;

import org.json.JSONObject;

public abstract class RecopickCell{
 
   /**
    * Holds the most recently inflated cell; each createListCell call replaces it.
    */
   public static View recopickCellView;
    
    public static View createListCell(Context context, JSONObject data, CellClickListener cellClickListener) {
		recopickCellView = LayoutInflater.from(context).inflate(R.layout.cell_home_recopick, null, false);
		return recopickCellView;		
    }

    public static void updateListCell(Context context, JSONObject data, View cellView, int position) {
    	bindRecopickView(context, data, cellView, position);
    }
    
    public static void bindRecopickView(final Context context, final JSONObject recopickData, View ArgCellView, int position) {

	// Setting "dirty" to "N" in the shared JSON sends the next bind of this data to the else
	// branch, so data must carry "dirty" = "Y" to get a new adapter, click handler and title.
	if("Y".equals(recopickData.optString("dirty"))) {
	    
	    try {
		recopickData.put("dirty", "N");     
	    } catch(Exception e) {
		AppLog.logThrowable(e);
	    }
    	
	    
	    HorizontalListView recopickListview = (HorizontalListView)ArgCellView.findViewById(R.id.hListView);
	    recopickListview.setAdapter(new BaseAdapter() {
		
		@Override
		public View getView(int position, View view,
			ViewGroup parent) {

			try {
			    // A row is inflated only when no recycled view is passed in, so its default image
			    // is set only once.
			    if(view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.cell_home_recopick_item, null);
					GlideImageView img = (GlideImageView)view.findViewById(R.id.img);
					img.setDefaultImageResId(R.drawable.thum_default);
	    		}
			
			    // The list is read from recopickData on every call, which lets
			    // notifyDataSetChanged show in-place changes to the data.
			    JSONObject obj = recopickData.optJSONArray("recopickProductList").optJSONObject(position);
	
	            TextView titleText = (TextView)view.findViewById(R.id.title_text);
	            titleText.setText(obj.optString("prdNm", ""));
	            // Wraps the title to a 136dp width, converted to pixels for the screen density.
	            DisplayUtil.wrapText(titleText, (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 136, context.getResources().getDisplayMetrics()));
	            
	            GlideImageView img = (GlideImageView)view.findViewById(R.id.img);
	            ((TextView)view.findViewById(R.id.price_text)).setText(obj.optString("finalDscPrc", ""));
				((TextView)view.findViewById(R.id.priceWon)).setText(obj.optString("unitTxt", "원"));

				DisplayUtil.setTextById(obj.optString("optPrcText", ""), view , R.id.priceWonTilt);
	
	            img.setImageUrl(obj.optString("imgUrl", ""));
	
				String itemUrl = ("http://"+UrlRouter.getHost2()+"/MW/api/app/shop/product/getProductDetail.tmall?prdNo="+obj.optString("prdNo", ""));
	      	String url = URLEncoder.encode(itemUrl, "utf-8");
			} catch(Exception e) {
				AppLog.logThrowable(e);
			}
			return view;
		}
		
		@Override
		public long getItemId(int position) {
			long ret = 0;
			try {
				ret = recopickData.optJSONArray("recopickProductList").length();
			} catch(Exception e) {
				AppLog.logThrowable(e);
			}
			return ret;
		}
		
		@Override
		public Object getItem(int position) {
			Object ret = null;
			try {
				ret = recopickData.optJSONArray("recopickProductList").length();
			} catch(Exception e) {
				AppLog.logThrowable(e);
			}
			return ret;
		}
		
		@Override
		public int getCount() {
			int ret = 0;
			try {
				// If the list is missing, optJSONArray returns null and length() throws; the error
				// is logged and the count stays 0.
				ret = recopickData.optJSONArray("recopickProductList").length();
			} catch(Exception e) {
				AppLog.logThrowable(e);
			}
			return ret;
		}
	    });
		
	    recopickListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	    	
	    	@Override
	    	public void onItemClick(AdapterView adapterView,
	    		View view, int position, long id) {
		    try{
    
			JSONObject obj = recopickData.optJSONArray("recopickProductList").optJSONObject(position);
    	  	    
			if(obj.has("clickLogUrls")) {
				AccessLogger.getInstance()
				.sendTrackingUrls(context, obj.optJSONArray("clickLogUrls"));
			}
	   	    	   
			String itemUrl =  obj.optString("linkUrl");
	    	    	   
			// Each present key adds one parameter; e.g. dispSpceRank 2 and rakeTrTypeCd A, with no
			// dispSpceId, give "&dispSpceRank=2&rakeTrTypeCd=A".
			String param = "";
			if(obj.has("dispSpceRank")){
        		param = "&dispSpceRank="+obj.optString("dispSpceRank");
			}
			if(obj.has("dispSpceId")){
				param += "&dispSpceId="+obj.optString("dispSpceId");
        	}
			if(obj.has("rakeTrTypeCd")){
				param += "&rakeTrTypeCd="+obj.optString("rakeTrTypeCd");
			}
			
			if(StringUtil.isEmpty(itemUrl)) {
				String url = ("http://"+UrlRouter.getHost2()+"/MW/api/app/shop/product/getProductDetail.tmall?prdNo="+obj.optString("prdNo", ""));
				itemUrl = "app://goproduct/"+URLEncoder.encode(url + param, "utf-8");
			}else{
				itemUrl += param;
			}
	    
			HbComponentManager hbManager = HbComponentManager.getInstance();
			hbManager.openAppLink(itemUrl);
    	 	    	   
		    } catch(Exception e) {
			AppLog.logThrowable(e);
		    }
	    	}
    	    });
    	
    	
	    
	    // Hides the whole cell when the product list is missing or empty.
	    if(recopickData.optJSONArray("recopickProductList") != null && recopickData.optJSONArray("recopickProductList").length() > 0) {
			ArgCellView.findViewById(R.id.cellRoot).setVisibility(View.VISIBLE);
	    } else {
	    	ArgCellView.findViewById(R.id.cellRoot).setVisibility(View.GONE);
	    }
    	
	    String recopickTitle = recopickData.optString("recopickTitle");
	    if(StringUtil.isEmpty(recopickTitle)) {
	    	// Uses a fixed default title when "recopickTitle" is missing or empty.
	    	recopickTitle = "내게 맞는 상품 추천";
	    }
	    TextView tv = (TextView)ArgCellView.findViewById(R.id.tv_title);
	    tv.setText(recopickTitle);
	} else {
		HorizontalListView recopickListview = (HorizontalListView)ArgCellView.findViewById(R.id.hListView);
    	
		// Until a dirty bind has set an adapter, getAdapter returns null and nothing is refreshed.
		if(recopickListview.getAdapter() != null)
			((BaseAdapter)recopickListview.getAdapter()).notifyDataSetChanged();
	}
    }
}
