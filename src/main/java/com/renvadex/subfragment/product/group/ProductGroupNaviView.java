/*
 * A horizontal strip of numbered product thumbnails from which the user picks one product of a
 * group. bindProducts builds one item per entry of the response's "products" array, marks the
 * chosen index and makes the view visible. A tap goes through setListSelection, which updates the
 * title and tag texts, moves the selected state and posts a runnable that centers the chosen item
 * in the scroll view. The product array and selected index are shared by the click handlers, the
 * impression callback and that runnable. Impressions, clicks and the close button are reported
 * through sendProductTrack, and the listener receives close and selection events.
 */
package com.renvadex.subfragment.product.group;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.AppDrawables;
import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.global.util.DisplayUtil;
import com.renvadex.tracker.ImpressionTracker;
import com.renvadex.tracker.Tracker;
import com.renvadex.tracker.TrackingEvent;
import com.renvadex.util.Logger;
import com.renvadex.view.FixedHorizontalScrollView;
import com.renvadex.view.GlideImageView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductGroupNaviView extends LinearLayout {

	private ProductGroupNaviListener listener;
	private FixedHorizontalScrollView horizontalScrollView;
	private LinearLayout container;

	
	/**
	 * Array from the last bindProducts call; null until then, and every item position indexes into
	 * it.
	 */
	private JSONArray products;
	/**
	 * Highlighted position, updated by setListSelection and read by the close button's tracking
	 * and by the centering runnable.
	 */
	private int selectedIndex;

	void initView(Context context) {
		try{
			LayoutInflater.from(context).inflate(LayoutRes.layout_product_grp_navi, this,true);
			
			this.setBackgroundColor(Color.parseColor("#ffffff"));
			this.setOrientation(LinearLayout.VERTICAL);
			horizontalScrollView = (FixedHorizontalScrollView)findViewById(IdRes.hScrollView);
			container = (LinearLayout)findViewById(IdRes.container);
			
			horizontalScrollView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

			
			findViewById(IdRes.btnCancel).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Tracking uses the product selected at the moment of closing, and it runs
					// before the listener is told.
					sendProductTrack(v, selectedIndex, "click.titlebar.close");
					if(listener != null){
						listener.onClose();
					}
				}
			});
			
			
			// Hidden until bindProducts fills the strip and makes it visible.
			this.setVisibility(View.INVISIBLE);
		}
		catch(Exception e){
			Logger.log("ProductGroupNaviView",e);
		}
	}
	
	public ProductGroupNaviView(Context context) {
		super(context);
		initView(context);
	}

	public ProductGroupNaviView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * Returns 0 before any products are bound.
	 */
	public int getListLength() {
		if(products == null) {
			return 0;
		}
		return products.length();
	}
	
	/**
	 * Builds an event for the product at prdIndex and sends it; nothing is sent when the array is
	 * empty or that index holds no object. Ids starting with "impression" go to ImpressionTracker,
	 * all others go to Tracker with the view. Slot 19 gets the 1-based position, so index 2 is
	 * sent as 3.
	 */
	private void sendProductTrack(View v, int prdIndex, String itemId) {
		try {
			if(products != null && products.length() > 0) {
				JSONObject prdInfo = products.optJSONObject(prdIndex);
				if(prdInfo != null) {
					TrackingEvent track = new TrackingEvent(itemId);
					track.putInt(19, prdIndex + 1);
					track.putString(1, prdInfo.optString("prdNo"));
					track.putString(2, "PRODUCT");
					track.putString(3, prdInfo.optString("prdNm"));
					// Commas are removed, so "12,900" is sent as "12900".
					track.putString(9, prdInfo.optString("finalDscPrc").replace(",", ""));
					if(itemId.startsWith("impression")) {
						ImpressionTracker.send(track);
					} else {
						Tracker.track(v, track);
					}
				}
			}
		} catch (Exception ex) {
			Logger.log(ex);
		}
		
	}
	
	/**
	 * Old children are removed first, so repeated calls replace the items rather than stacking
	 * them.
	 */
	public void bindProducts(JSONObject response, int selectedIndex){
		try{
			products = response.optJSONArray("products");
			this.selectedIndex = selectedIndex;
	
			container.removeAllViews();
			
			for(int i = 0; i < products.length(); i++){
				ProductGroupNaviItemView itemView = (ProductGroupNaviItemView)LayoutInflater.from(getContext()).inflate(LayoutRes.layout_product_grp_navi_item, null,false);
				
				JSONObject product = products.optJSONObject(i);
				
				GlideImageView imageView = (GlideImageView)itemView.findViewById(IdRes.img);
				imageView.setDefaultImageResId(AppDrawables.thum_default_small);
				imageView.setImageUrl(product.optString("imgUrl"));
				
				TextView textIndex = (TextView)itemView.findViewById(IdRes.img_index_text);
				textIndex.setText(String.valueOf(i+1));
				
				if(this.selectedIndex == i){
					itemView.setSelected(true);
				}
				else{
					itemView.setSelected(false);
				}
				
				// Each item reports an impression for its own index when drawn; the index given
				// here comes back as the callback's tag.
				itemView.setDrawCallback(new ProductGroupNaviItemView.DrawCallback() {
					@Override
					public void onItemDrawn(View view, Object tag) {
						int position = (Integer)tag;
						sendProductTrack(view, position, "impression.navigation.product");
					}
				}, i);
				
				// The tag holds the item's position so the shared click handler can tell which
				// product was tapped.
				itemView.setTag(i);
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						
						try{
							int position = (Integer)v.getTag();
							
							sendProductTrack(v, position, "click.navigation.product");
	
							// The selection is applied before the listener is called, so the
							// title, tag and highlight already show the new product.
							setListSelection(position);
							
							if(listener != null){
								listener.onProductSelected(products.optJSONObject(position),position);
							}
							
							v.setSelected(true);
						}
						catch(Exception e){
							Logger.log("ProductGroupNaviView", e);
							return;
						}
					}
				});
				container.addView(itemView);
			}
			
			
			// Sets the title and tag for the initial selection and schedules centering after the
			// new items are added.
			setListSelection(selectedIndex);
			this.setVisibility(View.VISIBLE);
		}
		catch(Exception e){
			Logger.log("ProductGroupNaviView", e);
			return;
		}
	}

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
		try {
			// Drops a pending centering pass so it does not run after the view has left the
			// window.
			removeCallbacks(scrollToSelectedRunnable);
		} catch (Exception ex) {
			Logger.log(ex);
		}
    }
	
	/**
	 * Moves the highlight from the previous index to position and sets the tag to a fixed prefix
	 * plus the 1-based position. Any pending centering post is removed before a new one is queued,
	 * so only the latest selection scrolls. With no products bound it does nothing.
	 */
	public void setListSelection(int position){
		try{
			if(products == null){
				return;
			}
			
			JSONObject product = products.optJSONObject(position);
			
			int previousIndex = selectedIndex;
			selectedIndex = position;
			
			((TextView)findViewById(IdRes.title)).setText(product.optString("prdNm"));
			((TextView)findViewById(IdRes.tag)).setText("상품"+String.valueOf(position+1));
			
			container.getChildAt(previousIndex).setSelected(false);
			container.getChildAt(selectedIndex).setSelected(true);
			
			removeCallbacks(scrollToSelectedRunnable);
			post(scrollToSelectedRunnable);  
		}
		catch(Exception e){
			Logger.log(e);
		}
	}
	
	// Scrolls so that the selected item is centered on screen
	private Runnable scrollToSelectedRunnable = new Runnable() {
		@Override
		public void run() {
			try{
				int screenWidth = DisplayUtil.getInstance().getWidth();
				int childCount = container.getChildCount();
				int scrollPos = 0;;

				for(int i = 0; i < childCount; i++){
					View child =  container.getChildAt(i);
					if(selectedIndex == i){
						// Example: with a screen width of 1080, a child left of 900 and a width of
						// 200, this gives 900 − 540 + 100 = 460, which puts the child's center at
						// the screen's center. If no child matches, scrollPos stays 0 and the
						// strip scrolls back to its start.
						scrollPos = (child.getLeft() - (screenWidth / 2)) + (child.getWidth()/2);
					}
				}

				horizontalScrollView.smoothScrollTo(scrollPos, 0);
			}
			catch(Exception e){
				Logger.log("ProductGroupNaviView",e);
			}
		}
	};
	
	public void setListener(ProductGroupNaviListener listener) {
		this.listener = listener;
	}

	public static interface ProductGroupNaviListener{
		public void onClose();
		public void onProductSelected(JSONObject product, int position);
	}
}
