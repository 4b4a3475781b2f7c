/*
 * Builds a right-side panel that loads brand or department entries from a URL and shows them in
 * one of two list views. A request starts either in loadBrandUrl, which fills URL placeholders
 * from the current page's query parameters, or directly in loadBrandMore. loadBrandMore fetches
 * JSON, optionally renders up to two tabs from the first "data" entry, and hands the array to the
 * single shared adapter. showProgress and setProgressDone switch the loading and failed views
 * around each request. Row taps go through itemListener to DepartmentCellActions, and tab taps go
 * back through loadBrandUrl to reload the panel.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.cell.DepartmentCellActions;
import com.renvadex.contact.IndexableListView;
import com.renvadex.intro.Intro;
import com.renvadex.manager.AppManager;
import com.renvadex.retrofit.ApiClient;
import com.renvadex.subfragment.department.DepartmentAdapter;
import com.renvadex.tracker.Tracker;
import com.renvadex.util.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 우측 매뉴 - 브랜드/메이커 메뉴
 */
public class RightDepartmentMenu extends FrameLayout {

	/**
	 * Both list views share one adapter, and after each load only one of them is left visible,
	 * chosen by adapter.isDefaultList().
	 */
	public IndexableListView listView;
	public IndexableListView orderListView;
	
	public DepartmentAdapter adapter;

	/**
	 * Tab views in display order: applyTabs binds the i-th JSON tab to tabIds[i] and ignores any
	 * tab past this array's length.
	 */
	public static final int[] tabIds = { IdRes.tab_01, IdRes.tab_02 };

	/**
	 * Each constructor inflates the same layout; the null container and state arguments are not
	 * read by inflateLayout.
	 */
	public RightDepartmentMenu(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflateLayout(inflater, null, null);
	}

	public RightDepartmentMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflateLayout(inflater, null, null);
	}

	public RightDepartmentMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.inflateLayout(inflater, null, null);
	}

	public View inflateLayout(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflating with a null root drops the XML root's layout params, so the view is added
		// below with explicit MATCH_PARENT params instead.
		View view = inflater.inflate(LayoutRes.layout_depart_brand_menu, null);

		this.addView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		
		adapter = new DepartmentAdapter(Intro.instance);
		// The listener is set before either list is bound, so taps from both lists reach
		// itemListener.
		adapter.setItemListener(itemListener);		
		listView = (IndexableListView) this.findViewById(IdRes.listView);		
		listView.setAdapter(adapter);

        orderListView = (IndexableListView) this.findViewById(IdRes.listViewOrder);
        orderListView.setAdapter(adapter);
        // This initial fast-scroll setting is overridden by loadBrandMore according to the item
        // count.
        orderListView.setFastScrollEnabled(true);
		this.findViewById(IdRes.close).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Tracker.trackClick(v);
				// Closing failures are only logged, so a failed close cannot crash the click
				// handler.
				try {
					OpenMenuController.closeMenu();
				} catch(Exception e) {
					Logger.error("RightDepartmentMenu", e);
				}
			}
		});
		
		return view;
	}

	/**
	 * onUrlSelected is reached from tab clicks in applyTabs; onItemSelected is reached from
	 * adapter rows.
	 */
	public DepartmentAdapter.DepartmentItemListener itemListener = new DepartmentAdapter.DepartmentItemListener() {
		@Override
		public void onUrlSelected(final JSONObject json) {
			if(json!=null){
				// optString returns "" for a missing key, and loadBrandUrl ignores empty URLs, so
				// a tab without apiUrl does nothing.
				loadBrandUrl(json.optString("apiUrl"));
			}
		}

		@Override
		public void onItemSelected(final JSONObject json) {
			try{
				showProgress();
				if(json!=null){
					// rootYn is tested first, so an item with both rootYn and selectYn set to "Y"
					// is handled as a root click.
					if("Y".equalsIgnoreCase(json.optString("rootYn"))) {
						DepartmentCellActions.onRootItemClick(
								json.optString("id"), 
								json.optString("code"));
					} else if("Y".equalsIgnoreCase(json.optString("selectYn"))) {
						DepartmentCellActions.onSelectedItemClick(
								json.optString("id"), 
								json.optString("code"));
					} else {
                        DepartmentCellActions.onItemClick(
                                json.optString("id"),
                                json.optString("code"));
					}
				}
			}catch(Exception e){
				Logger.error("RightDepartmentMenu", e);
				// The failed view appears here only when the dispatch throws.
				setProgressDone(false);
			}
		}		
	};
	
	public void loadBrandMore(String url) {
		
		// A null or empty URL shows the failed view immediately and sends no request.
		if(url!=null && url.length()>0) {
			Logger.debug("RightDepartmentMenu", "BrandMore url="+url);
		} else {
			Logger.info("RightDepartmentMenu", "Request failed. invalid url");
			setProgressDone(false);
			return;
		}

		showProgress();
		ApiClient.request(url, 0, true, new Callback() {

			@Override
			public void onFailure(Call call, Throwable t) {
				setProgressDone(false);
				Logger.printStackTrace(t);
			}

			@Override
			public void onResponse(Call call,
					Response response) {
				try {
					if(response.isSuccessful()) {
						JSONObject json = new JSONObject((String)response.body());
						
						// Only the first element of "data" is checked for a tab group; if "data"
						// is missing or empty, the tab bar keeps whatever visibility it had
						// before.
						JSONArray tabs = json.optJSONArray("data");
						if(tabs!=null && tabs.length()>0){
							JSONObject tab = tabs.optJSONObject(0);
							if("brandTabList".equals(tab.optString("groupName"))) {
								findViewById(IdRes.tab_layout).setVisibility(View.VISIBLE);
								applyTabs(getContext(), tab, findViewById(IdRes.tab_layout));
							}else{
								findViewById(IdRes.tab_layout).setVisibility(View.GONE);
							}
						}
						
						// The whole "data" array, including any tab group entry, is given to the
						// adapter.
						adapter.setData(json.optJSONArray("data"));
						IndexableListView targetList = listView;
						if(adapter.isDefaultList()){
							listView.setVisibility(View.VISIBLE);
							orderListView.setVisibility(View.GONE);
						} else {
							listView.setVisibility(View.GONE);
							orderListView.setVisibility(View.VISIBLE);
							targetList = orderListView;
						}
						// An empty result is treated as a failure and shows the failed view.
						if(adapter.getCount()>0){
							adapter.notifyDataSetChanged();
							targetList.setSelection(0);
							if(!adapter.isDefaultList()){
								// Fast scroll is used only in the ordered list: 11 items enable it
								// and rebuild the index, while 10 items disable it.
								if(adapter.getCount()>10) {
									targetList.setFastScrollEnabled(true);
									targetList.refreshIndexer();
								} else {
									targetList.setFastScrollEnabled(false);
								}
							}
							
							setProgressDone(true);
						} else {
							setProgressDone(false);
						}
					} else {
						setProgressDone(false);
					}
				} catch(Exception e) {
					Logger.error("RightDepartmentMenu", e);
					setProgressDone(false);
				}
			}
			
		});
	}
	
	/**
	 * Shows the overlay and spinner, hides the failed message, and starts the spinner's background
	 * animation; if that background is not an AnimationDrawable, the cast error is caught and
	 * logged.
	 */
	public void showProgress() {
		try {
			this.findViewById(IdRes.departmentProgress).setVisibility(View.VISIBLE);
			this.findViewById(IdRes.departmentProgressBar).setVisibility(View.VISIBLE);
			this.findViewById(IdRes.departmentFailed).setVisibility(View.GONE); 
			((AnimationDrawable)((ImageView)findViewById(IdRes.departmentProgressBar)).getBackground()).start();
		} catch(Exception e) {
			Logger.error("RightDepartmentMenu", e);
		}
	}
	
	/**
	 * Always hides the overlay and spinner; success decides whether the failed message is shown.
	 */
	public void setProgressDone(boolean success) {
		try {		
			this.findViewById(IdRes.departmentProgress).setVisibility(View.GONE);
			this.findViewById(IdRes.departmentProgressBar).setVisibility(View.GONE);
			
			if(success){
				this.findViewById(IdRes.departmentFailed).setVisibility(View.GONE);
			} else {
				this.findViewById(IdRes.departmentFailed).setVisibility(View.VISIBLE);
			}
		} catch(Exception e) {
			Logger.error("RightDepartmentMenu", e);
		}
	}
	
	/**
	 * Example: with a current page "p?category=100&brand=AB", the template
	 * "x?c={{dispCtgrNo}}&b={{brandCd}}&s={{sellerNos}}&t={{selectType}}" becomes
	 * "x?c=100&b=AB&s={{sellerNos}}&t=brand", because placeholders with no matching parameter stay
	 * literal.
	 */
	public void loadBrandUrl(String url) {
		
		try {
			if(url!=null && url.length()>0) {
				// With no current page, the method returns without any request or progress change.
				if(AppManager.getInstance().getPageManager().currentPage==null) {
					return;
				}
				
				final Uri uri = Uri.parse(AppManager.getInstance().getPageManager().currentPage.getPageInfo().url);		
				String categoryNo = uri.getQueryParameter("category");
				String brandNo = uri.getQueryParameter("brand");
				
				String department = uri.getQueryParameter("department");
				
				if(categoryNo!=null) {
					url=url.replace("{{dispCtgrNo}}", categoryNo);
				}
				
				if(brandNo!=null) {
					url=url.replace("{{brandCd}}", brandNo);
				}
				if(department!=null) {
					url=url.replace("{{sellerNos}}", department);
				}
				url=url.replace("{{selectType}}", "brand");				
				loadBrandMore(url);				
			}
		} catch(Exception e) {
			Logger.error("RightDepartmentMenu", e);
		}
	}
	
	public final void applyTabs(Context context, JSONObject items, View view) {
		try {
			// The tab array is read from the key named by the item's own groupName, for example
			// "brandTabList".
			final JSONArray tabs = items.optJSONArray(items.optString("groupName"));
			if(tabs!=null && tabs.length()>0){
				for(int i = 0 ; i < tabs.length(); i++){
					if(i<tabIds.length){
						JSONObject item = tabs.optJSONObject(i);
						TextView text = (TextView)view.findViewById(tabIds[i]).findViewById(IdRes.title);
						text.setText(item.optString("tabNm"));
						
						// Only tab slots with data are made visible here, and slots past the tab
						// count keep their earlier visibility.
						view.findViewById(tabIds[i]).setVisibility(View.VISIBLE);
						// A selected tab shows its image with blue text on white; the others hide
						// the image and use grey text on a light grey background.
						if("Y".equalsIgnoreCase(item.optString("selectYn"))) {
							view.findViewById(tabIds[i]).findViewById(IdRes.img).setVisibility(View.VISIBLE);
							((TextView)view.findViewById(tabIds[i]).findViewById(IdRes.title)).setTextColor(Color.parseColor("#5472e0"));
							view.findViewById(tabIds[i]).setBackgroundColor(Color.parseColor("#ffffff"));
						} else {
							view.findViewById(tabIds[i]).findViewById(IdRes.img).setVisibility(View.GONE);
							((TextView)view.findViewById(tabIds[i]).findViewById(IdRes.title)).setTextColor(Color.parseColor("#666666"));
							view.findViewById(tabIds[i]).setBackgroundColor(Color.parseColor("#f4f4f4"));							
						}
						// The tag holds the tab's JSON, so the click handler passes that tab's
						// apiUrl to onUrlSelected and reloads the panel.
						view.findViewById(tabIds[i]).setTag(item);
						view.findViewById(tabIds[i]).setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								Tracker.trackClick(v);
				                JSONObject item = (JSONObject) v.getTag();
				                if(itemListener!=null) {
				                	itemListener.onUrlSelected(item);
				                }
							}});
					}					
				}
			}			
		} catch(Exception e) {
			Logger.error("RightDepartmentMenu", e);
		}
	}
}
