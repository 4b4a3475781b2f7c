/*
 * Shows two-level category navigation: a list of top-level categories beside a
 * FloatingExpandableListView of subcategories loaded from the selected entry's dataUrl. The
 * constructor reads the API URL and inflates the views, and the caller then triggers
 * loadCategories. That call fetches the items, picks the selected entry, loads its subcategories
 * and rebuilds a copy of the selected row pinned at the top. selectedPosition is shared by the
 * click handler, the scroll listener and the pinned copy. A single full-screen loading overlay
 * serves both the top-level request and the sub-list's own loads.
 */
package com.renvadex.subfragment.categorynavi;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvadex.AppDrawables;
import com.renvadex.IdRes;
import com.renvadex.LayoutRes;
import com.renvadex.data.DataStore;
import com.renvadex.intro.Intro;
import com.renvadex.manager.AppManager;
import com.renvadex.retrofit.ApiClient;
import com.renvadex.util.Logger;
import com.renvadex.view.FloatingExpandableListView;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 카테고리 레이어 custom view (메타(대분류) 카테고리 포함)
 */
public class CategoryNaviView extends LinearLayout {

    public Context context;
    public ViewGroup rootLayout;
    public String categoryApiUrl;
    public ListView metaListView;
    public MetaCategoryAdapter metaAdapter;
    /**
     * Adapter index of the highlighted top-level entry; the click handler uses it to clear the
     * previous "selectedYN" flag, and the pinned header redraws this row.
     */
    public int selectedPosition;
    public FrameLayout metaTopFloating;
    public FloatingExpandableListView subListView;

    public boolean enabled = true;

    /**
     * Delegates with null attributes, so both constructors share the same setup.
     */
    public CategoryNaviView(Context context) {
        this(context, null);
    }

    public CategoryNaviView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // The URL is read once here, so later changes in DataStore are not picked up by this
        // instance.
        this.categoryApiUrl = DataStore.getInstance().getString("categoryLayerApiUrl");

        initViews();
    }

    /**
     * 기본 레이아웃을 초기화 한다.
     */
    public void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this view as the root attaches the inflated children directly to the
        // LinearLayout.
        inflater.inflate(LayoutRes.category_navi_view, this);

        rootLayout = (ViewGroup) findViewById(IdRes.rootView);

        metaAdapter = new MetaCategoryAdapter(context);
        metaListView = (ListView) findViewById(IdRes.metaListView);
        metaListView.setAdapter(metaAdapter);
        metaListView.setOnItemClickListener(metaItemClickListener);

        metaTopFloating = (FrameLayout) findViewById(IdRes.metaTopFloating);
        subListView = (FloatingExpandableListView) findViewById(IdRes.subListView);

        // 하위 리스트 로딩 표시
        subListView.setIndicatorCallback(new FloatingExpandableListView.IndicatorCallback() {
            @Override
            public void onLoadStart() {
                showLoading();
            }

            @Override
            public void onLoadComplete() {
                hideLoading();
            }
        });

        metaListView.setOnScrollListener(metaScrollListener);
    }

    /**
     * 대분류 카테고리를 API 요청한다.
     */
    public void loadCategories() {
        String requestUrl = categoryApiUrl;
        Logger.debug("CategoryNaviView", "Invoke Category API=" + requestUrl);
        showLoading();
        ApiClient.request(requestUrl, 0, true, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideLoading();
                Logger.printStackTrace(t);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The overlay is hidden before the status is checked, so an unsuccessful
                    // response simply leaves the lists unchanged.
                    hideLoading();
                    if (response.isSuccessful()) {
                        String resultString = (String) response.body();
                        JSONObject json = new JSONObject(resultString);
                        JSONArray array = json.optJSONArray("items");
                        metaAdapter.setItems(array);
                        metaAdapter.notifyDataSetChanged();

                        // 선택된 카테고리 index
                        int selectedIndex = 0;
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.optJSONObject(i);
                            if ("Y".equals(item.optString("selectedYN"))) {
                                selectedIndex = i;
                                break;
                            }
                        }

                        selectedPosition = selectedIndex;
                        JSONObject item = (JSONObject) metaAdapter.getItem(selectedIndex);// 선택된 카테고리 bind
                        String dataUrl = item.optString("dataUrl");
                        subListView.loadCategories(dataUrl);
                        refreshMetaFloating();
                    }
                } catch (Exception e) {
                    Logger.printStackTrace(e);
                }
            }
        });
    }

    /**
     * Entries with a non-empty dataUrl become the selection and reload the sub list; other entries
     * open linkUrl1, if present, without changing the selection.
     */
    public AdapterView.OnItemClickListener metaItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                JSONObject item = (JSONObject) metaAdapter.getItem(position);
                String metaDataUrl = item.optString("dataUrl");// sub 카테고리 api url
                if (!"".equals(metaDataUrl)) {
                    // 이전 카테고리는 선택해제처리
                    JSONObject selectedItem = (JSONObject) metaAdapter.getItem(selectedPosition);
                    // The old flag is cleared before the new one is set, so clicking the current
                    // entry leaves it at "Y" and reloads its sub list.
                    selectedItem.put("selectedYN", "N");

                    // 선택된 카테고리 적용
                    item = (JSONObject) metaAdapter.getItem(position);
                    item.put("selectedYN", "Y");
                    metaAdapter.notifyDataSetChanged();

                    // This places the tapped row 30dp above the vertical centre; for example, an
                    // 800px list at density 2 gives d = 60 and an offset of 340px.
                    int h = metaListView.getHeight();
                    int d = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30, getResources().getDisplayMetrics());
                    metaListView.smoothScrollToPositionFromTop(position, (h / 2) - d);

                    selectedPosition = position;

                    subListView.loadCategories(metaDataUrl);
                } else {
                    // 링크 이동
                    String linkUrl = item.optString("linkUrl1");
                    if (!"".equals(linkUrl)) {
                        AppManager.getInstance().openUrl(linkUrl);
                    }
                }

                // Runs on both branches, so the pinned copy always matches selectedPosition.
                refreshMetaFloating();
            } catch (Exception e) {
                Logger.error("CategoryNaviView", e);
            }
        }
    };

    /*
     * 메타 리스트 ScrollListener,
     * 선택된 대분류 카테고리 위치에 따라서 top fixed 처리한다.
     */
    public AbsListView.OnScrollListener metaScrollListener = new AbsListView.OnScrollListener() {
        // Scroll state changes are only logged; the pinned header depends on onScroll alone.
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            Logger.info("CategoryNaviView", "category : main - onScrollStateChanged() = " + scrollState);
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING)
                Logger.info("CategoryNaviView", "category : main list fling");
        }

        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            setMetaFloatingVisible(firstVisibleItem);
        }
    };

    /**
     * The pinned copy shows once the selected row reaches the first visible position or scrolls
     * above it: with selected 3, a first visible row of 3 or 5 shows it and a first visible row of
     * 2 hides it.
     */
    private void setMetaFloatingVisible(int firstVisibleItem) {
        int selectedPosition = this.selectedPosition;
        if (selectedPosition <= firstVisibleItem)
            metaTopFloating.setVisibility(View.VISIBLE);
        else
            metaTopFloating.setVisibility(View.GONE);
    }

    /*
     * 메타 리스트 선택된 카테고리를 fixed 처리하기 위해 메타 카테고리 플로팅 레이블을 다시 그린다.
     */
    public void refreshMetaFloating() {
        try {
            metaTopFloating.removeAllViews();
            // A null convertView makes the adapter build a new row, so the view shown in the list
            // is not moved into the header.
            View view = metaAdapter.getView(selectedPosition, null, null);
            metaTopFloating.addView(view);
            setMetaFloatingVisible(metaListView.getFirstVisiblePosition());
        } catch (Exception e) {
            Logger.error("CategoryNaviView", e);
        }
    }

    /**
     * The overlay is built once on first use and reused; loading records whether it was last shown
     * or hidden.
     */
    public View loadingView = null;
    public boolean loading = false;

    /*
     * 전면 로딩 인디케이터
     */
    public void showLoading() {
        loading = true;
        if (loadingView == null) {
            // The spinner loops six 300ms frames, a 1.8s cycle, and is started only when the
            // overlay is first created.
            loadingView = LayoutInflater.from(Intro.instance).inflate(LayoutRes.layout_loading, null);
            ImageView spinner = (ImageView) loadingView.findViewById(IdRes.loadingIcon);
            AnimationDrawable rocketAnimation = new AnimationDrawable();
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading01), 300);
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading02), 300);
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading03), 300);
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading04), 300);
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading05), 300);
            rocketAnimation.addFrame(getResources().getDrawable(AppDrawables.ic_pageloading06), 300);
            rocketAnimation.setOneShot(false);
            spinner.setImageDrawable(rocketAnimation);
            rocketAnimation.start();
        }

        // The parent check lets repeated showLoading calls, from the top-level request and the sub
        // list, add the overlay only once; adding a view that already has a parent throws
        // IllegalStateException.
        if (loadingView.getParent() == null) {
            rootLayout.addView(loadingView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /*
     * 전면 로딩 종료
     */
    public void hideLoading() {
        // One call removes the overlay no matter how many showLoading calls came before it.
        loading = false;
        if (loadingView != null) {
            if (loadingView.getParent() != null)
                ((ViewGroup) loadingView.getParent()).removeView(loadingView);
        }
    }

    /**
     * Forwards the callback to the sub list that initViews created.
     */
    public void setCategoryNaviCallback(FloatingExpandableListView.CategoryNaviCallback callback) {
        if(subListView != null) {
            subListView.setCategoryNaviCallback(callback);
        }
    }
}
