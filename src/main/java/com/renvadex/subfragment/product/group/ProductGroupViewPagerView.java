/*
 * A page that loads one product's detail from its "detailApiUrl" and shows it in a zoomable list,
 * with a looping loading animation and a retry panel. loadData shows loading and requests the URL,
 * adding detailViewType=webviewReady when that parameter is absent. On success it stores the
 * response's "appDetail" object on productInfo under "APP_DETAIL_RES" and calls setupAdapter; on
 * failure it hides loading and shows retry, whose button calls loadData again with the same
 * arguments. Cell actions open the review page or set the option drawer's pickup flag. The scroll
 * listener toggles zoom around snapshot cells and forwards scroll state to the listener.
 */
package com.renvadex.subfragment.product.group;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.renvadex.AppDrawables;
import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.cell.PriceFormatter;
import com.renvadex.global.util.DisplayUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.AppManager;
import com.renvadex.retrofit.ApiClient;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.ProductOptionDrawer;
import com.renvadex.subfragment.product.cell.PCellType;
import com.renvadex.tracker.Tracker;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtils;
import com.renvadex.util.UrlUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ProductGroupViewPagerView extends FrameLayout {

	private ZoomPageAdapter adapter;
	private ProductGroupZoomListView listView;
	private ProductGroupViewPagerListener listener;
	/**
	 * Set only when the current page is a ProductFragment with a root view; otherwise it stays
	 * null.
	 */
	private ProductOptionDrawer optionDrawer;
	
	/**
	 * Object passed to setupAdapter; the delivery cell actions read its "prdNo".
	 */
	private JSONObject productInfo;
	
	private void initView(Context context) {
		try{
			LayoutInflater.from(context).inflate(LayoutRes.layout_product_grp_viewpager_view, this, true);
	
			this.setBackgroundColor(Color.parseColor("#ffffff"));
			
			listView = (ProductGroupZoomListView)findViewById(IdRes.listView);

			listView.setZoomEnabled(true);
			// Both height limits are set to the screen width.
			listView.setHeightLimits(DisplayUtil.getInstance().getWidth(),DisplayUtil.getInstance().getWidth());
			
			AppManager.PageInfo pageInfo = AppManager.getInstance().getCurrentPage();
			if(pageInfo != null && pageInfo.fragment instanceof ProductFragment && pageInfo.fragment.getRootView() != null){
				optionDrawer = (ProductOptionDrawer) Intro.instance.findViewById(IdRes.product_option_root);
			}
	
			ImageView loadingView = (ImageView)findViewById(IdRes.loadingIcon);
			// Six frames of 300 ms each, looped, so one cycle lasts 1.8 s.
			AnimationDrawable mAnimation = new AnimationDrawable();
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading01), 300);
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading02), 300);
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading03), 300);
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading04), 300);
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading05), 300);
			mAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading06), 300);
			mAnimation.setOneShot(false);
			loadingView.setImageDrawable(mAnimation);
			mAnimation.start();
			showLoading();
		}
		catch(Exception e){
			Logger.log("ProductGroupView", e);
		}
	}
	
	
	public ProductGroupViewPagerView(Context context) {
		super(context);
		initView(context);
	}

	public ProductGroupViewPagerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}
	
	/**
	 * productInfo is changed in place: a successful response adds "APP_DETAIL_RES" to it.
	 */
	public void loadData(final JSONObject productInfo, final ProductGroupViewPagerListener listener) {
		try{

			showLoading();
			
			String url = productInfo.optString("detailApiUrl");
			
			// The parameter is added only when the URL is non-empty and lacks it, so a
			// detailViewType already given by the caller is kept.
			if(StringUtils.isNotEmpty(url) && !url.contains("detailViewType")) {
				url = UrlUtils.addParam(url, "detailViewType", "webviewReady");
			}
			
			ApiClient.request(url, 0, true, new Callback() {
				@Override
				public void onFailure(Call call, Throwable t) {
					Logger.log("ProductGroupView", "Response failed", t);
					
					try{
						hideLoading();
						showRetry(productInfo, listener);
					}
					catch(Exception e){
						Logger.log("ProductGroupView",e);
					}
				}
		        
				@Override
		        public void onResponse(Call call, Response response) {
					try{
						// The list is shown before parsing. With a null or unparsable body, the
						// loading indicator is hidden and the retry button is shown.
						showList();
						if(response.body() != null) {
							// The body is parsed as a JSON string, and its "appDetail" object is
							// stored on productInfo for setupAdapter to read.
							JSONObject detailInfo = new JSONObject((String)response.body());
							productInfo.put("APP_DETAIL_RES", detailInfo.optJSONObject("appDetail"));
							setupAdapter(productInfo, listener);
							hideLoading();
						}
						else {
							hideLoading();
							showRetry(productInfo, listener);
						}
					}
					catch(Exception e){
						Logger.log("ProductGroupView",e);
						hideLoading();
						showRetry(productInfo, listener);
					}
		        } 
		    });
		}
		catch(Exception e){
			// If building the request throws, loading is hidden but no retry panel is shown.
			Logger.log("ProductGroupView",e);
			hideLoading();
		}
	}

	/**
	 * Creates a new adapter on each call and stores productInfo and listener for the cell and
	 * scroll handlers. The listener gets the detail object before the adapter is cleared and
	 * filled with it.
	 */
	public void setupAdapter(JSONObject productInfo, ProductGroupViewPagerListener listener){
		adapter =  new ZoomPageAdapter(getContext(), cellListener);
		this.productInfo = productInfo;
		this.listener = listener;
		listView.setAdapter(adapter);
		listView.setOnScrollListener(scrollListener);
		
		if(listener != null){
			listener.onDetailLoaded(productInfo.optJSONObject("APP_DETAIL_RES"));
		}
		
		adapter.clear();
		adapter.setDetail(productInfo.optJSONObject("APP_DETAIL_RES"));
		adapter.notifyDataSetChanged();
	}
	
	public void showLoading(){
		findViewById(IdRes.loadingIconFrame).setVisibility(View.VISIBLE);;
	}
	
	public void showList(){
		findViewById(IdRes.no_network).setVisibility(View.GONE);;
		findViewById(IdRes.listView).setVisibility(View.VISIBLE);;
	}
	
	public void hideLoading(){
		findViewById(IdRes.loadingIconFrame).setVisibility(View.GONE);;
	}
	private PriceFormatter.CellListener cellListener = new PriceFormatter.CellListener() {
		@Override
		public void onCellAction(PriceFormatter.CellHolder cellHolder, int cellType, int action) {
			
			try{
				// cellType is used as an index into PCellType's constants, so it must be a valid
				// ordinal.
				PCellType type = PCellType.values()[cellType];
				
				switch(type){
					case PRD_SATISFY:
						String ratingUrl;
						
						// Action 1 on the satisfaction cell opens the review URL, and only when
						// that URL is non-empty.
						if(action == 1){
							ratingUrl =  adapter.getDetail().optString("prdReviewWebUrl");
							if(StringUtils.isNotEmpty(ratingUrl)){
								AppManager.getInstance().openUrl(ratingUrl);
							}
						}
						break;
					case PRD_DELIVERY:
						// 101 selects pickup in person, 102 deselects it
						if(action == 101){
							// The pickup flag is written into the drawer's option info for this
							// product; if the drawer then reports the product as not allowed, an
							// alert is shown.
							optionDrawer.getOptionInfo(productInfo.optString("prdNo")).put("IS_BANGMUN", "Y");
							if(optionDrawer.isNotAllowed(productInfo.optString("prdNo"))){
								new AlertHelper(Intro.instance, "방문수령 선택시, 배송비쿠폰은 사용 불가하므로 자동 해제됩니다.").show(Intro.instance);
							}
						}
						else if(action == 102){
							optionDrawer.getOptionInfo(productInfo.optString("prdNo")).put("IS_BANGMUN", "N");
						}
						break;
					default:
						break;
				}

			}
			catch(Exception e){
				Logger.log("ProductGroupView", e);
			}
		}
	};
	
	private  AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		// Ordinals of the four snapshot cell types, compared with the adapter's per-row cell
		// types.
		int[] snapshotCellTypes = new int[]{
			PCellType.SNAPSHOT_TIP.ordinal(), 
			PCellType.SNAPSHOT.ordinal(), 
			PCellType.SNAPSHOT_SMART_OPTION.ordinal(), 
			PCellType.SNAPSHOT_MORE.ordinal()};
		
		private boolean isSnapshotCellType(int type){
			for(int i = 0; i < snapshotCellTypes.length; i++){
				if(snapshotCellTypes[i] == type){
					return true;
				}
			}
			return false;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			if(listener != null){
				listener.onScrollStateChanged(view, scrollState);
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
			try{
				// With no laid-out child yet there is nothing to check.
				if (view.getChildAt(0) == null) {
					return;
				}
		 
				// Zoom stays marked while either the first visible row or the row just past the
				// visible range is a snapshot cell, and the bound check keeps that second index
				// inside the adapter. Example: first 3 and visible 4 with 10 rows checks rows 3
				// and 7; with only 7 rows, zoom is reset.
				if(visibleItemCount + firstVisibleItem < adapter.getCount() && (isSnapshotCellType(adapter.getCellTypes().get(firstVisibleItem)) || isSnapshotCellType(adapter.getCellTypes().get(visibleItemCount + firstVisibleItem)))){
					listView.markZoomed();
				}
				else{
					listView.resetZoom();
				}
			}
			catch(Exception e){
				Logger.log("ProductGroupView",e);
			};
		}
	};

	
	public static interface ProductGroupViewPagerListener{
		public void onDetailLoaded(JSONObject detailInfo);
		public void onScrollStateChanged(AbsListView view, int scrollState);
	}
	
	/**
	 * The retry panel replaces the list, and each call sets a new click listener that reloads with
	 * the given productInfo and listener.
	 */
	public void showRetry(final JSONObject productInfo, final ProductGroupViewPagerListener listener){
		findViewById(IdRes.no_network).setVisibility(View.VISIBLE);
		findViewById(IdRes.listView).setVisibility(View.GONE);
		findViewById(IdRes.retry).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					Tracker.trackClick(v);
					loadData(productInfo, listener);
				}
				catch(Exception e){
					Logger.log(e);
				}
			}
		});
	}
	
}
