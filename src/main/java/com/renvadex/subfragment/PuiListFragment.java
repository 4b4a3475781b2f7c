/*
 * Shows a server-built list page. It requests a JSON page for a URL, turns its data into grid
 * cells for the adapter and its footerData into list footers, and tracks which cells are seen. The
 * first onCreateView starts the request, while later view recreations reuse the adapter and the
 * stored footers instead of requesting again. The current URL lives in pageState.title, which
 * retry, window size changes and category tracking all read.
 */
package com.renvadex.subfragment;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.data.DataManager;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PuiListFragment extends NativeFragment {
	/**
	 * Cell taps are ignored here; the same listener is given to the adapter and to the footers.
	 */
	public CellCreator.CellClickListener cellCallback = new CellCreator.CellClickListener() {

		@Override
		public void onCellClick(CellCreator.CellTag tag, int x, int y) {
		}

	};

	/**
	 * Created in the constructor on the constructing thread's looper. It only carries delayed
	 * exposure tracking, so clearing all its messages drops only pending tracking.
	 */
	public final Handler handler;

	public boolean firstLoad = true;

    public PuiListFragment() {
        super();
        handler = new Handler();
    }

    @Override
	public void loadPage(String url, int overridePage){

		// The URL is stored before the page and tablet parameters are added, so reloads from
		// pageState.title start from the base URL.
		pageState.title = url;
		updateCategory();

		// Example: loadPage("u?a=1", 3) requests "u?a=1&page=3", and page 1 or less adds nothing.
		// On a tablet "&tabYN=Y" follows unless the URL already has it.
		if(overridePage > 1){
			//page 가 없을때는 추가하지 않는다.
			url += "&page=" + overridePage;
		}


		if(Mobile11stApplication.isTablet && !url.contains("&tabYN=")) {
			url += "&tabYN=Y";
		}


		ApiCalls.requestCached(url, 0, true, new Callback() {
			@Override
			public void onFailure(Call call, Throwable t) {
				// A failed request shows the no-network view, whose retry reloads pageState.title.
				hideLoading();
				setNoNetworkVisible(true);
				AppLog.logThrowable(t);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try {
					// An unsuccessful response only hides the loading frame.
					if(response.isSuccessful()) {
						JSONObject jo = new JSONObject((String)response.body());

                        // Old footers are removed before new ones are built, and all footers are
                        // added before setAdapter.
                        removeFooterViews(listView);
						loginFooterView = buildFooters(listView, jo.optJSONArray("footerData"), cellCallback);

						listView.setAdapter(adapter);

						//페이지의 데이터를 업데이트 합니다.
						pageState.loaded = "Y".equals(jo.optString("isMore"));
						// isMore, moreUrl and page from the response are kept in pageState for
						// later paging.
						pageState.subtitle = jo.optString("moreUrl");

						pageState.startPage = jo.optInt("page");
						JSONObject logData = jo.optJSONObject("logData");

						// Blocks are filtered, then regrouped into grid lines using the page_id
						// from logData, or null when logData is absent.
						JSONArray pageData = PuiUtil.filterBlocks(jo.optJSONArray("data"));

						//건데이터를 기반으로 gridLine 으로분리
						String pageId = logData != null ? logData.optString("page_id") : null;
						pageData = CellUtil.buildFromSource(pageId, pageData);
						// A search page hands its filter meta to the search menus before its cells read it.
						if (jo.has("searchMeta")) OpenMenuManager.open(jo.optJSONObject("searchMeta"), null, pageState.title);
						adapter.setData(pageData);
						// Styles are applied after the data is set, and the list is refreshed
						// afterwards.
						CellUtil.applyStyles(adapter);

						adapter.notifyDataSetChanged();

						CellCreator.updateFooterCell(getActivity(), loginFooterView, 0);

						// The scroll listener is bound again on each response.
						bindScrollListener();
						setNoNetworkVisible(false);

						// 설정의 gnbTextAppScheme 호출
                        JSONObject config = DataManager.getInstance().getConfig();
						openScheme(config.optString("gnbTextAppScheme"));
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}
				// Runs after success, non-success and caught exceptions alike.
				hideLoading();
			}
		});
	}

	@Override
	public void updateCategory() {
		try{
			Uri uri = Uri.parse(getPageState().title);
			// Tracks the ctgrNo query value of the current URL, or clears it when absent; for
			// example, "...?ctgrNo=12" sets "12".
			if (uri.getQueryParameter("ctgrNo") != null) {
				TrackerManager.getInstance().getPageInfo().setCategoryNo(uri.getQueryParameter("ctgrNo"));
			} else {
				TrackerManager.getInstance().getPageInfo().setCategoryNo(null);
			}

		}catch (Exception e) {
			AppLog.logThrowable(e);
		}

	}

	public void bindScrollListener(){
		listView.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					// When scrolling stops, exposure is tracked after 300 ms. Any other scroll
					// state removes every pending message on handler, so a scroll that resumes
					// within 300 ms records nothing.
					if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								//리프레쉬 노출 기록
								ClickTracker.trackExposure(view, adapter);
							}
						}, 300);
					} else {
						handler.removeCallbacksAndMessages(null);
					}
				} catch (Exception e) {
					AppLog.logThrowable(e);
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments must be present unless startUrl was set beforehand; the URL comes from
		// ARG_STRING.
		if(startUrl == null)
			startUrl = getArguments().getString("ARG_STRING");

		// pageState.title starts as startUrl unless a URL was already stored.
		if(pageState.title == null)
			pageState.title = startUrl;

		// The adapter is built once with the application context and zero margins, and it survives
		// view recreation.
		if(adapter == null) {
			adapter = new GridListAdapter(getActivity().getApplicationContext(), cellCallback);
			adapter.setMargins(0, 0, 0, 0, 0, 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View viewGroupView = inflater.inflate(LayoutIds.fragment_pui, null);
		// The inflated root becomes container, so the loading and no-network views attach inside
		// this layout.
		this.setContainer((ViewGroup)viewGroupView);

		listView = (ListView) viewGroupView.findViewById(ViewIds.listView);

		// Content starts dp56 below the top, and with clipping off the rows scroll through that
		// padded strip.
		listView.setPadding(0, Mobile11stApplication.dp56, 0, 0);
		listView.setClipToPadding(false);

		// Only the first view creation requests data; later ones re-add the stored footers and
		// rebind before setAdapter.
		if(firstLoad) {
			firstLoad = false;
			showLoading();
			loadPage(startUrl, 1);
		}

		else
		{
            addFooterViews(listView);

			bindScrollListener();
			listView.setAdapter(adapter);
		}

		return viewGroupView;
	}

	@Override
	public void onResume() {
		super.onResume();
		try{
			// Restores the tracker category for this fragment's URL when the fragment resumes.
			updateCategory();
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}




}
