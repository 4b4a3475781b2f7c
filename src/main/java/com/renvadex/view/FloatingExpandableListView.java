/*
 * Wraps an ExpandableListView driven by CategoryNaviAdapter and overlays a FrameLayout that shows
 * a group view built by the adapter for the expanded group while that group is at the top.
 * loadCategories fetches JSON through ApiClient and hands the array under itemsKey to the adapter,
 * calling IndicatorCallback at the start and the end. A click reads the JSONObject in the row's
 * tag and opens its link through AppManager. Expanding a group rebuilds the overlay after a delay,
 * and each scroll event moves or hides it through setSubFloatingVisible.
 */
package com.renvadex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renvadex.R;
import com.renvadex.ViewIds;
import com.renvadex.manager.AppManager;
import com.renvadex.retrofit.ApiClient;
import com.renvadex.subfragment.categorynavi.CategoryNaviAdapter;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FloatingExpandableListView extends LinearLayout {
	public ExpandableListView listView;
	public FrameLayout topFloatingView;
	public Context context;
	public CategoryNaviAdapter categoryAdapter;

	/**
	 * childLinkUrlKey is read on group clicks and groupLinkUrlKey on child clicks; both default to
	 * "linkUrl1". itemsKey names the response array.
	 */
	public String childLinkUrlKey = "linkUrl1";
	public String groupLinkUrlKey = "linkUrl1";
	public String itemsKey = "items";
	/**
	 * Optional; every use checks it for null first.
	 */
	public IndicatorCallback indicatorCallback;

	public FloatingExpandableListView(Context context) {
		this(context, null);
	}

	public FloatingExpandableListView(Context context, AttributeSet attrs){
		super(context, attrs);
		this.indicatorCallback = null;
		// context must be set before initViews, which uses it to get the inflater and build the
		// adapter.
		this.context = context;

		initViews();
	}

	/**
	 * onRequestStarted runs before the request, and onRequestFinished runs on both success and
	 * failure, so the two calls come in pairs.
	 */
	public interface IndicatorCallback {
		public void onRequestStarted();
		public void onRequestFinished();
	}

	public interface CategoryNaviCallback {
	}

	/**
	 * The overlay's tag stores the expanded group index, which setSubFloatingVisible compares
	 * against; any exception is logged and the overlay stays as it was at that point.
	 */
	public void refreshFloatingGroup() {
		try {
			topFloatingView.removeAllViews();
			View groupView = categoryAdapter.getGroupView(categoryAdapter.getExpandedGroupPosition(), true, null, null);
			topFloatingView.addView(groupView);
			topFloatingView.setTag(categoryAdapter.getExpandedGroupPosition());
			topFloatingView.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// Reads the expanded position when clicked, not when the listener was set.
					listView.collapseGroup(categoryAdapter.getExpandedGroupPosition());
				}
			});

			// Applies position and visibility right away instead of waiting for a scroll.
			setSubFloatingVisible(listView.getFirstVisiblePosition());
		} catch(Exception e) {
			Logger.error("FloatingExpandableListView", e);
		}
	}

	/**
	 * Converts a flat list position to its group index through the packed position.
	 */
	public int getGroupForPosition(int position) {
		long upos = listView.getExpandableListPosition(position);
		int pos = ExpandableListView.getPackedPositionGroup(upos);
		return pos;
	}

	public void initViews() {
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.floating_expandable_listview, this);
		listView = (ExpandableListView)findViewById(ViewIds.listView);
		topFloatingView = (FrameLayout)findViewById(ViewIds.topFloating);
		categoryAdapter = new CategoryNaviAdapter(context, listView);
		listView.setAdapter(categoryAdapter);
		setListeners();
	}

	public void setIndicatorCallback(IndicatorCallback callback) {
		this.indicatorCallback = callback;
	}

	public void setCategoryNaviCallback(CategoryNaviCallback callback) {
	}

	/**
	 * An empty URL returns before onRequestStarted, so neither callback fires.
	 */
	public void loadCategories(String url) {
		try {
			if (StringUtils.isEmpty(url)) {
				return;
			}
			if (this.indicatorCallback != null) {
				this.indicatorCallback.onRequestStarted();
			}

			ApiClient.request(url, 0, true, new Callback() {
				@Override
				public void onFailure(Call call, Throwable t) {
					if (indicatorCallback != null) {
						indicatorCallback.onRequestFinished();
					}
				}

				@Override
				public void onResponse(Call call, Response response) {
					try {
						if (indicatorCallback != null) {
							indicatorCallback.onRequestFinished();
						}
						if (response.body() != null) {
							JSONObject basicInfo = new JSONObject((String) response.body());
							// data is null when itemsKey is missing or not an array, and it is
							// passed on as is.
							JSONArray data = basicInfo.optJSONArray(itemsKey);
							listView.setAdapter(categoryAdapter);
							categoryAdapter.setData(data);
							categoryAdapter.notifyDataSetInvalidated();
						}
					} catch (Exception ex) {
						Logger.error("FloatingExpandableListView", ex);
					}
				}
			});
		} catch (Exception ex) {
			Logger.error("FloatingExpandableListView", ex);
		}
	}

	public final void setListeners() {
		listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView parent, View view, final int groupPosition, long id) {
				Logger.debug("FloatingExpandableListView", "category : onGroupClick");
				try {
					JSONObject groupData = (JSONObject)view.getTag();

					// Only a group with no children opens a link; returning false leaves the
					// list's own expand and collapse handling in place.
					if ( categoryAdapter.getChildrenCount(groupPosition) == 0 ) {
						AppManager.getInstance().openUrl(groupData.getString(childLinkUrlKey));
					}
				} catch(Exception e) {
					Logger.error("FloatingExpandableListView", e);
				}
				return false;
			}
		});

		listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View view, int groups, int children, long id) {
				try {
					JSONObject childData = (JSONObject)view.getTag();
					AppManager.getInstance().openUrl(childData.getString(groupLinkUrlKey));
				} catch(Exception e) {
					Logger.error("FloatingExpandableListView", e);
				}
				return false;
			}
		});

		listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			public void onGroupCollapse(int groupPosition) {
				Logger.debug("FloatingExpandableListView", "category : onGroupCollapse");
				listView.smoothScrollToPosition(groupPosition);
			}
		});

		listView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			public void onGroupExpand(final int groupPosition) {
				Logger.debug("FloatingExpandableListView", "category : onGroupExpand");
				// Runs 100 ms later on the list's queue, then scrolls and rebuilds the overlay.
				listView.postDelayed(new Runnable() {
					@Override
					public void run() {
						listView.smoothScrollToPosition(groupPosition);
						refreshFloatingGroup();
					}
				}, 100);
			}
		});

		listView.setOnScrollListener(scrollListener);
	}

	// sub scroll listener
	public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			setSubFloatingVisible(firstVisibleItem);
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) {
			Logger.debug("FloatingExpandableListView", "category : sub - onScrollStateChanged() = " + scrollState);
			if (scrollState == SCROLL_STATE_FLING) {
				Logger.debug("FloatingExpandableListView", "category : sub list fling");
			}
		}
	};


	/**
	 * The overlay shows only when the first visible row, the expanded group and the overlay's tag
	 * (null counts as -1) all agree. If the next row starts the following group, the overlay's top
	 * margin follows the first row's top, so a top of -30 shifts it up 30 px as the group scrolls
	 * out; otherwise it is pinned at 0.
	 */
	private void setSubFloatingVisible(int firstVisibleItem) {
		final int firstVisibleGroup = getGroupForPosition(firstVisibleItem);
		final int expandedGroup = categoryAdapter.getExpandedGroupPosition();
		final int topGroup = topFloatingView.getTag() != null ? (Integer)topFloatingView.getTag() : -1;

		if (firstVisibleGroup == expandedGroup && expandedGroup == topGroup) {
			if (firstVisibleGroup + 1 == getGroupForPosition(firstVisibleItem+1)) {
				final View childView = listView.getChildAt(0);
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topFloatingView.getLayoutParams();
				params.topMargin = childView.getTop();
				topFloatingView.setLayoutParams(params);
			} else {
				FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) topFloatingView.getLayoutParams();
				params.topMargin = 0;
				topFloatingView.setLayoutParams(params);
			}
			topFloatingView.setVisibility(View.VISIBLE);
		} else {
			topFloatingView.setVisibility(View.GONE);
		}
	}
}
