/*
 * Loads a category page as JSON through ApiCalls, turns its "data" blocks into cells held by a
 * GridListAdapter in a ListView, and appends more pages as the user nears the end of the list.
 * onCreateView starts loadPage on first creation. loadPage stores the paging state in pageState
 * (loaded from isMore, subtitle from moreUrl, startPage from page), fills the adapter, installs
 * the scroll listener and copies the first sticky tab cell into topFloatingLayout. The scroll
 * listener drives loadNextPage, shows or hides the floating copy by comparing firstVisibleItem
 * with stickyPosition, and picks one video cell whose key is published through Intro's event
 * subject. VelocityTouchListener writes scrollVelocity, which onScroll reads to skip video checks
 * during fast scrolls, and cell clicks go through onItemClick, which works out a link per cell
 * type and opens it.
 */
package com.renvadex.subfragment;

import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.each.CategoryNaviGridCell;
import com.renvadex.cell.each.StyleCurationLeftCell;
import com.renvadex.cell.each.StyleCurationRightCell;
import com.renvadex.cell.each.TabsTextBarCell4;
import com.renvadex.fragment.MainNativeFragment;
import com.renvadex.gnb.GnbSub;
import com.renvadex.gnb.SubToolBarSub;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.hybrid.util.ProcessUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.manager.HybridConfigManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.PageIdMapper;
import com.renvadex.tracker.PageParamCache;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Meta Category 정보를 이용한 View 생성 Fragment
 *
 */
public class TabbedSubFragment extends NativeFragment {
    /** Cell Click Listener */
    public CellCreator.CellClickListener itemClickListener = (tag, position, btnId) -> onItemClick(tag, position, btnId);
    /** TabsTextbar Cell Floating Layout */
    public LinearLayout topFloatingLayout;
    /** topFloatingLayout에 표시한 tab Cell의 grid position */
    public int stickyPosition = -1;
    /** 진입시 첫 노출 처리 */
    public boolean firstLoad = true;
    /** scroll 속도 */
    public float scrollVelocity = 0;
    /**
     * Created and attached to the list only on the first onCreateView pass; it keeps
     * scrollVelocity current while the user drags.
     */
    public VelocityTouchListener touchListener;
    /**
     * Filled by saveSearchTabInfo from each page response; the same map instance is also stored in
     * pageState.params.
     */
    public Map searchTabInfo = null;
    /**
     * Query parameter name that loadPage looks for in the request URL to find a preselected video.
     */
    public final String movieNoKey = "movieNo";
    /**
     * Set by loadPage from the request URL; a non-empty value makes the page response handler
     * scroll to the block whose movie has this number.
     */
    public String movieNo = "";
    /**
     * Shared handler for the delayed impression tracking in the scroll listener;
     * removeCallbacksAndMessages(null) on it drops every pending task at once.
     */
    public final Handler handler = new Handler();
    /** 현재 노출 중인 영상 child의 key */
    public String visibleChildKey = null;

    /**
     * Walks the list's children from top to bottom and picks the first one that has a movie block
     * and whose product area is visible enough; that child's hashCode, as a string, becomes the
     * key. "nothing" is the key when no child qualifies. A key is published only when it differs
     * from visibleChildKey, except with forceClearVisible, which publishes "nothing" at once.
     */
    private void notifyVisibleChild(final AbsListView view, final boolean forceClearVisible) {
        String curVisibleKey = "nothing";
        if (forceClearVisible) {
            visibleChildKey = curVisibleKey;
            // The forced path publishes even when "nothing" was already the last key.
            Intro.getEventSubject().onNext(visibleChildKey);
            return;
        }
        int childCnt = view.getChildCount();
        Rect visibleRect = null;
        Rect prdRect = null;
        for (int i = 0; i < childCnt; i++) {
            View child = view.getChildAt(i);
            // A child without a tag gets an empty object, so isMovieMissing returns true for it
            // and the child is skipped.
            JSONObject block = child.getTag() != null ? ((CellCreator.CellTag) child.getTag()).data : new JSONObject();
            if (isMovieMissing(block)) {
                continue;
            }
            View videoLayout = child.findViewById(ViewIds.videoView);
            View prdLayout = child.findViewById(ViewIds.prd_layout);
            // Cells that lack either the video view or the product layout cannot play a video and
            // are passed over.
            if (videoLayout == null || prdLayout == null) {
                continue;
            }
            visibleRect = new Rect(0, 0, child.getWidth(), child.getHeight());
            // getChildVisibleRect shrinks prdRect to the part of the product layout that is
            // actually visible, so its height is the shown height.
            prdRect = new Rect(0, 0, prdLayout.getWidth(), prdLayout.getHeight());
            view.getChildVisibleRect(child, visibleRect, null);
            ((ViewGroup) child).getChildVisibleRect(prdLayout, prdRect, null);
            // 상품 영역의 노출 높이와 화면상 위치로 영상 노출 대상 child를 고른다
            int prdHeight = prdLayout.getHeight();
            int viewableVideoHeight = Math.abs(prdRect.height());
            int[] prdLocation = new int[2];
            prdLayout.getLocationOnScreen(prdLocation);
            int prdTop = prdLocation[1];
            // && binds before ||, so a child is skipped when its product area is almost fully
            // shown but its top is above the screen edge, or when under 60 px of it is visible.
            // For example, 40 visible px are skipped whatever the position.
            if (viewableVideoHeight + Mobile11stApplication.dp4 >= prdHeight && prdTop < 0 || viewableVideoHeight < 60) {
                continue;
            }
            // A product area whose top is in the band above dp36 needs more than 10% visible;
            // lower down it needs more than half. For a 400 px area that is over 40 px near the
            // top and over 200 px elsewhere.
            if (prdTop < Mobile11stApplication.dp36) {
                if (viewableVideoHeight <= prdHeight * 0.1F) {
                    continue;
                }
            } else {
                if (viewableVideoHeight <= prdHeight * 0.5F) {
                    continue;
                }
            }
            // The key comes from the View object, so a recycled view that now shows a different
            // row yields the same key.
            curVisibleKey = Integer.toString(child.hashCode());
            break;
        }
        // curVisibleKey is never empty here, so this is in effect a change check; repeated scroll
        // callbacks over the same video do not re-publish, and "nothing" goes out once when the
        // last video leaves.
        if (StringUtil.isNotEmpty(curVisibleKey) && !curVisibleKey.equals(visibleChildKey)) {
            visibleChildKey = curVisibleKey;
            Intro.getEventSubject().onNext(curVisibleKey);
        }
    }

    /**
     * 다음페이지 Loading
     *
     * @param nextDataUrl	다음 데이터 URL
     */
    private void loadNextPage(final String nextDataUrl) {
        // Only one page request runs at a time; later scroll callbacks return here until the flag
        // clears.
        if (loading) {
            return;
        }
        String loadUrl = nextDataUrl;
        boolean usePaging = false;
        // Template paging is used only when the previous response reported isMore as "Y".
        if (!StringUtil.isNotEmpty(nextDataUrl)) {
            if (!pageState.loaded) {
                return;
            }
            // With no next URL, the next page comes from the {{page}} placeholder in
            // pageState.subtitle (moreUrl). With startPage 2 the request goes to page=3.
            loadUrl = pageState.subtitle.replaceAll("\\{\\{page\\}\\}", Integer.toString(pageState.startPage + 1));
            usePaging = true;
        }
        showLoading();
        // Copied into a final local so the callback can see which mode started the request.
        final boolean paging = usePaging;
        ApiCalls.startCall(loadUrl, -1, true, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                hideLoading();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        JSONObject json = new JSONObject((String) response.body());
                        if (paging) {
                            // In template mode the page state comes from this response; startPage
                            // is kept one below the reported page and advanced after the append.
                            pageState.loaded = "Y".equals(json.optString("isMore"));
                            pageState.startPage = json.optInt("page", pageState.startPage + 1) - 1;
                        }

                        // The last adapter item decides how the new blocks are joined to the list.
                        int lastIndex = adapter.getCount() - 1;
                        JSONObject lastItem = (JSONObject) adapter.getData().get(lastIndex);
                        JSONArray blocks;
                        // A paging cell already triggered (pagingYn "Y") is dropped and the new
                        // blocks are built relative to the item before it; otherwise the new
                        // blocks are only filtered.
                        if (CellTypeEnum.PUI_FUNCTION_PAGING.getGroupName().equals(lastItem.optString("groupName")) && "Y".equals(lastItem.optString("pagingYn"))) {
                            //마지막 paging Cell을 제거하고 남은 마지막 Cell을 전달
                            adapter.getData().remove(lastIndex);
                            blocks = PuiUtil.buildBlockList(json.optJSONArray("data"), (JSONObject) adapter.getData().get(adapter.getCount() - 1));
                        } else {
                            blocks = PuiUtil.filterBlocks(json.optJSONArray("data"));
                        }
                        // The page id is resolved once and kept in pageState.message: first from
                        // the title URL mapping, then from logData.page_id, then "/meta_category"
                        // as the fallback, the same chain loadPage uses.
                        if (StringUtil.isEmpty(pageState.message)) {
                            String page_id = PageIdMapper.toPageId(pageState.title);
                            if ("unknown".equals(page_id) && json.has("logData")) {
                                page_id = json.optJSONObject("logData").optString("page_id", "unknown");
                            }
                            if ("unknown".equals(page_id)) {
                                page_id = "/meta_category";
                            }
                            pageState.message = page_id;
                        }
                        // Actions are built and applied before the append, so the new blocks enter
                        // the adapter in their final form.
                        JSONArray result = CellUtil.buildWithAction(pageState.message, blocks, null, adapter);
                        // action 적용 블럭 호출.
                        blocks = CellUtil.applyActions(adapter, result);
                        adapter.appendData(blocks);
                        CellUtil.applyStyles(adapter);
                        // 메타 데이터 append
                        adapter.notifyDataSetChanged();
                        // startPage moves forward only after a successful append. A response with
                        // page 3 sets it to 2, this step makes it 3, and the next template request
                        // asks for page 4.
                        if (paging) {
                            pageState.startPage += 1;
                        }
                        setNoNetworkVisible(false);
                    }
                } catch (JSONException e) {
                    AppLog.logException("MetaCategoryFragment", e);
                }
                hideLoading();
            }
        });
    }

    /**
     * 검색 탭 정보 저장
     *
     * @param data	페이지 응답 데이터
     */
    private void saveSearchTabInfo(JSONObject data) {
        // The map is created once and then cleared and refilled, so anyone holding it sees the
        // latest tab values.
        if (searchTabInfo == null) {
            searchTabInfo = new HashMap();
        }
        searchTabInfo.clear();
        searchTabInfo.put("searchTabName", data.optString("searchTabName"));
        searchTabInfo.put("searchTabNameColor", data.optString("searchTabNameColor"));
        searchTabInfo.put("searchTabNameGradColor", data.optString("searchTabNameGradColor"));
        searchTabInfo.put("searchTabUrl", data.optString("searchTabUrl"));
        searchTabInfo.put("searchLogPageId", data.optString("searchLogPageId"));
        searchTabInfo.put("searchTabText", data.optString("searchTabText"));
        searchTabInfo.put("searchAutoCompleteUrl", data.optString("searchAutoCompleteUrl"));
        if (pageState != null) {
            // pageState.params and searchTabInfo share the same map instance from here on.
            pageState.params = searchTabInfo;
        }
    }

    /**
     * 페이지 정보 load
     *
     * @param url 호출 URL
     * @param page 페이지 번호
     */
    @Override
    public void loadPage(String url, final int page) {
        // pageState.title keeps the URL without the page parameter; updateCategory and the page id
        // lookup read it.
        pageState.title = url;
        // Page 1 records the URL as startUrl; later pages add "&page=N", so ("...?a=1", 2) becomes
        // "...?a=1&page=2". The URL is expected to already have a query string.
        if (page > 1) {
            url = url + "&page=" + page;
        } else {
            startUrl = url;
        }
        // Debug builds add tabYN=Y unless the URL already carries it.
        if (Mobile11stApplication.debugEnabled && !url.contains("&tabYN=")) {
            url = url.concat("&tabYN=Y");
        }
        // The check is a plain substring test; Uri parsing then reads the actual parameter value.
        if (url.contains(movieNoKey)) {
            try {
                Uri uri = Uri.parse(url);
                movieNo = uri.getQueryParameter(movieNoKey);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }

        // Called before the request so tracking sees the new title at once; it runs again after
        // the response sets the title.
        updateCategory();

        ApiCalls.startCall(url, -1, true, new Callback() {
            @Override
            public void onFailure(Call call, Throwable t) {
                // A network failure shows the no-network view instead of an empty list.
                hideLoading();
                setNoNetworkVisible(true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (response.body() != null) {
                        JSONObject json = new JSONObject((String) response.body());
                        PageParamCache.storeParams(json.optJSONObject("logData"));
                        title = json.optString("pageTitle");
                        // The header gets the page title from the response together with the
                        // original start URL.
                        gnbSub.openPage(false, title, startUrl, json.optString("pageLinkUrl"));
                        updateCategory();
                        // Same page id chain as in loadNextPage, but here it is always recomputed
                        // for the new page.
                        String pageId = PageIdMapper.toPageId(pageState.title);
                        if ("unknown".equals(pageId) && json.has("logData")) {
                            pageId = json.optJSONObject("logData").optString("page_id", "unknown");
                        }
                        if ("unknown".equals(pageId)) {
                            pageId = "/meta_category";
                        }
                        pageState.message = pageId;
                        pageState.extras = json;
                        AnalyticsTracker.sendScreenViewFull(pageState.title, null, null, null, null, null, null, null, null, null, null, true, pageId, json);
                        trackListExposure(true);

                        // Footers are removed and the adapter re-attached before new data is set,
                        // so the list starts fresh for this page.
                        removeFooterViews(listView);
                        listView.setAdapter(adapter);
                        // These three values drive template paging: loaded allows it, subtitle
                        // holds the moreUrl template and startPage the current page (0 when
                        // missing).
                        pageState.loaded = "Y".equals(json.optString("isMore"));
                        pageState.subtitle = json.optString("moreUrl");
                        pageState.startPage = json.optInt("page");
                        JSONArray blocks = PuiUtil.filterBlocks(json.optJSONArray("data"));
                        blocks = CellUtil.buildFromSource(pageId, blocks);
                        adapter.setData(blocks);
                        CellUtil.applyStyles(adapter);
                        adapter.notifyDataSetChanged();
                        // The scroll listener is installed only after data exists, so paging and
                        // video checks start with real rows.
                        setScrollListener();
                        setNoNetworkVisible(false);
                        // The floating bar is rebuilt from the new blocks, which also resets
                        // stickyPosition.
                        addFloatingView(blocks);
                        updateCategory();
                        //영상이 선택된 상황에서는 해당 영상의 위치로 스크롤한다.
                        if (StringUtil.isNotEmpty(movieNo)) {
                            scrollToMovie(adapter.getData(), movieNo);
                        }
                        saveSearchTabInfo(json);
                    }
                } catch (Exception e) {
                    AppLog.logException("MetaCategoryFragment", e);
                }
                hideLoading();
                // The footer, hidden in onCreateView during the first load, becomes visible once
                // the load ends.
                if (loginFooterView != null) {
                    loginFooterView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * meta category 정보 전달
     */
    @Override
    public void updateCategory() {

        try {

            // Tracking data comes from the page URL stored in pageState.title.
            if(getPageState().title != null) {

                Uri uri = Uri.parse(getPageState().title);
                String query = uri.getQueryParameter("searchKeyword");
                if (query != null) {
                    // getQueryParameter already decodes once and two URLDecoder passes follow, so
                    // a raw value "a%25252B" becomes "a%252B", then "a%2B", then "a+". URLDecoder
                    // would turn a literal '+' into a space.
                    String decodeStr1 = URLDecoder.decode(query, "utf-8");
                    TrackerManager.getInstance().getLogData().searchKeyword = URLDecoder.decode(decodeStr1, "utf-8");
                    TrackerManager.getInstance().getLogData().searchKeyword = URLDecoder.decode(decodeStr1, "utf-8");
                }
                // Page URL and A/B test label are sent only when pageState.url is set.
                if (pageState.url != null) {

                    TrackerManager.getInstance().getLogData().setPageUrl(pageState.url);
                    AnalyticsTracker.setExperiment(HbComponentManager.getInstance().getAbTestLabel(pageState.url));
                }
            }
        } catch (Exception ex) {
            // Bad escapes in the keyword throw during decoding and end up here, leaving the
            // earlier tracking values unchanged.
            AppLog.logThrowable(ex);
        }

    }

    /**
     * ListView scroll change listener
     */
    public void setScrollListener() {
        // Each call installs a new listener, which replaces the previous one and starts its own
        // counters from zero.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Largest visible row count seen so far and the previous first visible row, used to
            // decide when the browser button appears.
            public int maxVisibleItemCount;
            public int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    // Any scroll state change sets resumed, which enables paging and video checks
                    // in onScroll.
                    resumed = true;
                    // When scrolling stops, impressions are tracked after 300 ms and the video
                    // choice is updated; any new scroll cancels the pending tracking, so rows
                    // passed during a fling are not counted.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                trackScrollExposure(view);
                            }
                        }, 300);
                        notifyVisibleChild(view, false);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch (Exception ex) {
                    AppLog.logThrowable(ex);
                }

            }

            public final void trackScrollExposure(AbsListView view) {
                ClickTracker.trackImpressions(view, adapter);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                try {
                    if(maxVisibleItemCount < visibleItemCount)
                        maxVisibleItemCount = visibleItemCount;

                    //  last cell visible listener
                    if (resumed && visibleItemCount + firstVisibleItem > adapter.getCount() - 2) {
                        try {
                            JSONObject json = (JSONObject) adapter.getData().get(adapter.getCount() - 1);
                            if (CellTypeEnum.PUI_FUNCTION_PAGING.getGroupName().equals(json.optString("groupName"))) {
                                String pagingYn = json.optString("pagingYn");
                                String nextDataUrl = json.optString("nextDataUrl");
                                // A paging cell with its own nextDataUrl is loaded once; setting
                                // pagingYn to "Y" first stops later callbacks from requesting it
                                // again.
                                if (!"Y".equals(pagingYn) && StringUtil.isNotEmpty(nextDataUrl)) {
                                    json.putOpt("pagingYn", "Y");
                                    loadNextPage(nextDataUrl);
                                }
                            }
                        } catch (Exception ex) {
                            AppLog.logException("MetaCategoryFragment", ex);
                        }
                        // Template paging is tried on every such callback too; loadNextPage
                        // returns at once while loading or when pageState.loaded is false.
                        reloadNextPage();
                    }

                    // The browser button appears once the list has scrolled past more rows than
                    // were ever visible at once. With a maximum of 6 and a previous first row of 7
                    // it is shown.
                    if (firstVisibleItem > 0 && lastFirstVisibleItem >= maxVisibleItemCount) {
                        Intro.instance.updateMainBrowserButton();
                    } else {
                        Intro.instance.hideMainBrowserButtons();
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                    updateFloatingVisibility(view, firstVisibleItem);
                    //scroll 중에는 video 관리를 하지 않음
                    if (resumed && Math.abs(scrollVelocity) < 5 ) {
                        notifyVisibleChild(view, false);
                    }

                } catch (Exception ex) {
                    AppLog.logException("MetaCategoryFragment", ex);
                }
            }

        });
    }

    /**
     * Template-mode paging with no explicit URL; see loadNextPage.
     */
    public void reloadNextPage() {
        loadNextPage(null);
    }

    /**
     * Records the vertical drag speed into scrollVelocity for the scroll listener's video check.
     */
    public class VelocityTouchListener implements View.OnTouchListener {
        public VelocityTracker velocityTracker;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            try {
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();
                }
                velocityTracker.addMovement(event);

                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Unit 1 means the velocity is in pixels per millisecond.
                        velocityTracker.computeCurrentVelocity(1);
                        scrollVelocity = velocityTracker.getYVelocity();
                        break;
                    case MotionEvent.ACTION_UP:
                        // The tracker is returned to the pool on lift and a new one is obtained on
                        // the next touch.
                        velocityTracker.recycle();
                        velocityTracker = null;
                        v.performClick();
                        break;
                }
            } catch (Exception ex) {
                AppLog.logException("MetaCategoryFragment", ex);
            }
            // Returning false leaves the ListView to handle the touch and its scrolling as usual.
            return false;
        }
    }

    /**
     * When the first visible row reaches stickyPosition, the floating copy of the tab cell is
     * shown; above that point it is hidden and reset per tab type. stickyPosition -1 means there
     * is no sticky cell, so only the hiding branch runs.
     */
    public final void updateFloatingVisibility(final AbsListView view, final int firstVisibleItem) {
        try {
            View firstView = topFloatingLayout.getChildAt(0);
            if (stickyPosition >= 0 && firstVisibleItem >= stickyPosition) {
                topFloatingLayout.setVisibility(View.VISIBLE);
                if (firstView != null) {
                    CellCreator.CellTag tag = (CellCreator.CellTag) firstView.getTag();
                    if (tag != null && CellTypeEnum.fromGroupName(tag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI) { // 카테고리 탭
                        // 세로로 펼쳐져있던 카테고리메뉴를 가로로 변경한다 (가로로 변경이 안되었을 때만)
                        if (tag.data != null && tag.data.optBoolean("isExpanded")) {
                            // bindScrollRow with -1 folds the floating category menu back into one
                            // horizontal row.
                            CategoryNaviGridCell.bindScrollRow(firstView, -1);
                        }
                        // 리스트의 카테고리 탭 스크롤 위치를 floating view에 맞춘다
                        for (int i = 0; i < view.getChildCount(); i++) {
                            View child = view.getChildAt(i);
                            CellCreator.CellTag childTag = (CellCreator.CellTag) child.getTag();
                            if (childTag != null && childTag.data != null && CellTypeEnum.fromGroupName(childTag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI) {
                                HorizontalScrollView listScrollView = childTag.view.findViewById(ViewIds.hScrollView);
                                HorizontalScrollView layerScrollView = firstView.findViewById(ViewIds.hScrollView);

                                // Posted so the list copy takes the floating copy's scroll offset
                                // after the current layout pass.
                                listScrollView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listScrollView.setScrollX(layerScrollView.getScrollX());
                                    }
                                });
                            }
                        }
                    }
                }
            } else if (firstView != null) {
                CellCreator.CellTag tag = (CellCreator.CellTag) firstView.getTag();
                if (tag != null) {
                    // 탭 타입에 따른 분기 처리
                    switch (CellTypeEnum.fromGroupName(tag.data.optString("groupName"))) {
                        // The tab-bar copy is reset to its first tab and made INVISIBLE, which
                        // keeps its space in the layout.
                        case PUI_TABS_TEXTBAR_OUTLET_COL5: // 탭바 타입의 탭
                            TabsTextBarCell4.selectTab(TabsTextBarCell4.fetchTabTexts().get(0), firstView);
                            topFloatingLayout.setVisibility(View.INVISIBLE);

                            break;
                        case PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI: // 카테고리 탭
                            // The category copy is removed from the layout and takes the list
                            // copy's scroll offset, the reverse of the sticky case.
                            topFloatingLayout.setVisibility(View.GONE);
                            // floating view의 스크롤 위치를 리스트의 카테고리 탭에 맞춘다
                            for (int i = 0; i < view.getChildCount(); i++) {
                                View child = view.getChildAt(i);
                                CellCreator.CellTag childTag = (CellCreator.CellTag) child.getTag();
                                if (childTag != null && childTag.data != null && CellTypeEnum.fromGroupName(childTag.data.optString("groupName")) == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI) {
                                    HorizontalScrollView listScrollView = childTag.view.findViewById(ViewIds.hScrollView);
                                    HorizontalScrollView layerScrollView = firstView.findViewById(ViewIds.hScrollView);

                                    layerScrollView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            layerScrollView.setScrollX(listScrollView.getScrollX());
                                        }
                                    });
                                }
                            }

                            break;
                        default: // 별다른 처리 없음
                            break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }

    }

    /**
     * Works out linkUrl from the clicked cell's data and type, then passes it to openUrl. The
     * FASHION_AGE_GROUP and LIFE_PLUS_CATEGORY_BEST_TAB cases only change the list and leave
     * linkUrl null.
     */
    public final void onItemClick(CellCreator.CellTag tag, int position, int btnId) {
        try {
            String linkUrl = null;
            String groupName = tag.data.optString("groupName");
            switch (CellTypeEnum.fromGroupName(groupName)) {

                // position picks the item array and btnId the index in it; position 2 with btnId 1
                // reads categoryItem3[1].linkUrl. Other positions leave linkUrl null.
                case CATEGORY:
                    if (position == 0) {
                        linkUrl = tag.data.optJSONArray("categoryItem1").optJSONObject(btnId).optString("linkUrl");
                    } else if (position == 1) {
                        linkUrl = tag.data.optJSONArray("categoryItem2").optJSONObject(btnId).optString("linkUrl");
                    } else if (position == 2) {
                        linkUrl = tag.data.optJSONArray("categoryItem3").optJSONObject(btnId).optString("linkUrl");
                    } else if (position == 3) {
                        linkUrl = tag.data.optJSONArray("categoryItem4").optJSONObject(btnId).optString("linkUrl");
                    } else if (position == 4) {
                        linkUrl = tag.data.optJSONArray("genderItems").optJSONObject(btnId).optString("linkUrl");
                    }
                    break;
                case SHOCKING_DEAL_APP_LINK:
                    HybridConfigManager configManager = HybridConfigManager.getInstance();
                    String[] fields = tag.data.optString("intentURI").split(";");
                    String packageName = "";
                    for (String field : fields) {
                        if (field.contains("package=")) {
                            int equal = field.indexOf('=');
                            packageName = field.substring(equal + 1);
                        }
                    }
                    // Installed app opens urlScheme; otherwise the store link is used when the
                    // config is enabled, else the raw intentURI.
                    if (ProcessUtil.isPackageInstalled(Intro.instance, packageName)) { // 설치된 경우
                        linkUrl = tag.data.optString("urlScheme");
                    } else if (configManager.getEnabled()) { // 설치 되지 않았음
                        // 스토어 이동처리
                        linkUrl = tag.data.optString("tstore");
                    } else {
                        linkUrl = tag.data.optString("intentURI");
                    }
                    break;
                case STYLE_RADIO:
                    JSONArray itemArray = tag.data.optJSONArray("genderRadioArea");
                    JSONObject item;
                    // The female button selects the first entry; any other id selects the second.
                    // The chosen id is also stored on both style curation cell classes.
                    if (btnId == ViewIds.rbtn_style_tab_female) {
                        item = itemArray.optJSONObject(0);
                    } else {
                        item = itemArray.optJSONObject(1);
                    }
                    StyleCurationLeftCell.defaultTabId = btnId;
                    StyleCurationRightCell.femaleTabButtonId = btnId;
                    linkUrl = item.optString("linkUrl");
                    // The {{gender}} placeholder is replaced with the chosen entry's gender value.
                    if (linkUrl.contains("{{gender}}")) {
                        linkUrl = linkUrl.replace("{{gender}}", item.optString("gender"));
                    }
                    break;
                case HOME_BILL_GROUP_BANNER:
                    linkUrl = tag.data.optJSONObject("billGroupBanner").optString("dispObjLnkUrl");
                    if (linkUrl != null) {
                        linkUrl = linkUrl.trim();
                    }
                    break;
                case HOME_BILL_GROUP_BUTTONS:
                    // Only the left and right button ids resolve a link; any other id leaves
                    // linkUrl null.
                    if (btnId == ViewIds.tv_home_billbanner_layer_btn_left) {
                        linkUrl = tag.data.optJSONArray("billGroupBannerButtonList").optJSONObject(0).optString("linkUrl");
                    } else if (btnId == ViewIds.tv_home_billbanner_layer_btn_right) {
                        linkUrl = tag.data.optJSONArray("billGroupBannerButtonList").optJSONObject(1).optString("linkUrl");
                    }
                    break;
                // Rebuilds the whole list: the clicked fashionAgeGroup block at its own position
                // is replaced by requestData's items, fashionProduct blocks are dropped and all
                // other blocks are kept in order.
                case FASHION_AGE_GROUP:
                    JSONArray requestData = tag.data.optJSONArray("data");

                    JSONArray data = adapter.getData();
                    int fashionAgeGroupPosition = tag.position;
                    if (data != null && requestData != null) {
                        JSONArray dataArray = new JSONArray();
                        for (int i = 0; i < data.length(); i++) {
                            JSONObject json = data.optJSONObject(i);
                            if ("fashionAgeGroup".equals(json.optString("groupName")) && fashionAgeGroupPosition == i) {
                                for (int p = 0; p < requestData.length(); p++) {
                                    // All requestData items are added when its first item is a
                                    // fashionAgeGroup block; otherwise none are.
                                    if ("fashionAgeGroup".equals(requestData.optJSONObject(0).optString("groupName"))) {
                                        dataArray.put(requestData.optJSONObject(p));
                                    } else {
                                        break;
                                    }
                                }
                            } else if ("fashionProduct".equals(json.optString("groupName"))) {
                                AppLog.logExceptionQuietly(null);
                            } else {
                                dataArray.put(data.optJSONObject(i));
                            }
                        }
                        CellUtil.buildFromSource(pageState.message, dataArray);
                        adapter.setData(dataArray);
                        CellUtil.applyStyles(adapter);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case CATEGORY_BEST:
                case SHOCKING_DEAL_TOP_TAB:
                case TAB:
                    // btnId is used as the index into the items array.
                    linkUrl = tag.data.optJSONArray("items").optJSONObject(btnId).optString("linkUrl");
                    break;
                // Reads the key of the clicked tab, then scrolls to each tab cell whose item with
                // that key is marked "on". The break only leaves the inner loop, so with several
                // matches the last one decides the final position.
                case LIFE_PLUS_CATEGORY_BEST_TAB:
                    JSONArray dataLive = adapter.getData();
                    JSONArray items = dataLive.optJSONObject(tag.position).optJSONObject("lifePlusCategoryBestTab").optJSONArray("items");
                    int targetKey = items.optJSONObject(position).optInt("key");
                    for (int i = 0; i < dataLive.length(); i++) {
                        JSONObject old = dataLive.optJSONObject(i);
                        if (CellTypeEnum.fromGroupName(old.optString("groupName")) == CellTypeEnum.LIFE_PLUS_CATEGORY_BEST_TAB) {
                            JSONArray curItems = old.optJSONObject("lifePlusCategoryBestTab").optJSONArray("items");
                            for (int p = 0; p < curItems.length(); p++) {
                                if (curItems.optJSONObject(p).optInt("key") == targetKey) {
                                    if ("on".equals(curItems.optJSONObject(p).optString("classNm"))) {
                                        listView.setSelectionFromTop(i, Mobile11stApplication.dp4);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                    break;
                default:
                    linkUrl = tag.data.optString("linkUrl");
            }
            HbComponentManager.getInstance().openUrl(linkUrl);
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // The start URL comes from the "ARG_STRING" argument when it was not set earlier.
            if (startUrl == null && getArguments() != null) {
                startUrl = getArguments().getString("ARG_STRING");
            }
            if (pageState.title == null) {
                pageState.title = startUrl;
            }
            // instantiate list adapter
            if (adapter == null) {
                // 8, 10 and 16 dp converted to pixels for the default and per-type grid margins.
                int medium = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Intro.instance.getApplicationContext().getResources().getDisplayMetrics());
                int dy = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getActivity().getApplicationContext().getResources().getDisplayMetrics());
                int smallMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, Intro.instance.getApplicationContext().getResources().getDisplayMetrics());
                adapter = new GridListAdapter(Intro.instance.getApplicationContext(), itemClickListener);
                adapter.setMargins(medium, 0, medium, 0, medium, 0);
                adapter.setTypeMargins(smallMargin, smallMargin, medium,  CellTypeEnum.PUI_CONTENTSGRID_IMGTEXT_COL2);
                adapter.setTypeMargins(smallMargin, smallMargin, medium,  CellTypeEnum.PUI_PRODUCTGRID_LONGIMG_STORE);
                adapter.setTypeMargins(0, 0, PuiUtil.dpToPx(1),  CellTypeEnum.PUI_PRODUCTGRID_MART);
                adapter.setTypeMargins(0, 0, 0,  CellTypeEnum.PUI_PRODUCT_GRID_STANDARD);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_PRODUCT_GRID_COMPACT);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_CONTENTS_GRID_DETAIL_BOX_COL2);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_CONTENTS_GRID_SERVICE_COL2);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_CONTENTS_GRID_COL2);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_PRODUCTGRID_BESTLIVE);
                adapter.setTypeMargins(dy, dy, 0,  CellTypeEnum.PUI_PRODUCTGRID_LIVE11);

                adapter.setTypeMargins(0, 0, PuiUtil.dpToPx(3),  CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC);
                adapter.setTypeMargins(0, 0, PuiUtil.dpToPx(3),  CellTypeEnum.PUI_PRODUCT_GRID_LUXURY_BASIC_AD);

            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; setContainer gets the root.
        View rootView = inflater.inflate(LayoutIds.fragment_pui_home, null);
        setContainer((ViewGroup) rootView);
        try {
            listView = (ListView) rootView.findViewById(ViewIds.listView);
            topFloatingLayout = (LinearLayout) rootView.findViewById(ViewIds.topFloating);
            gnbSub = (GnbSub) rootView.findViewById(ViewIds.gnbTop);
            toolBar = (SubToolBarSub) rootView.findViewById(ViewIds.subToolBar);
            toolBar.loadToolbar(startUrl);

            loginFooterView = null;
            // A fallback footer cell is added only when the list has none.
            if (listView.getFooterViewsCount() == 0) {
                loginFooterView = CellCreator.createFallbackCell(Intro.instance, null);
                listView.addFooterView(loginFooterView);
                CellCreator.updateFooterCell(getActivity(), loginFooterView, 0);
            }

            // The first creation loads page 1; later recreations reuse the adapter's existing data
            // without a new request.
            if (firstLoad) {
                firstLoad = false;

                // The footer stays hidden until loadPage's response handler shows it.
                if (loginFooterView != null) {
                    loginFooterView.setVisibility(View.GONE);
                }
                //  page load
                showLoading();
                loadPage(startUrl, 1);
                touchListener = new VelocityTouchListener();
                listView.setOnTouchListener(touchListener);
            } else { // 화면이 다시 생성된 경우..
                // Recreated view: title, footer, scroll listener, adapter and floating bar are
                // restored from the kept state.
                gnbSub.loadTitle(title, startUrl);
                if (loginFooterView != null) {
                    loginFooterView.setVisibility(View.VISIBLE);
                }
                addFooterViews(listView);
                this.setScrollListener();
                listView.setAdapter(adapter);
                addFloatingView(adapter.getData());
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Tracking values are sent again each time the fragment returns to the foreground.
            updateCategory();
            toolBar.refreshIcons();
        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /**
     * Clears the floating bar and stickyPosition, then copies the first qualifying block into the
     * bar as a separate cell and records its list position. A null array leaves the bar as it was.
     */
    public void addFloatingView(JSONArray blocks){
        if (blocks == null) {
            return;
        }
        try {
            stickyPosition = -1;
            topFloatingLayout.removeAllViews();
            topFloatingLayout.setVisibility(View.INVISIBLE);

            for (int i = 0; i < blocks.length(); i++) {

                JSONObject block = blocks.optJSONObject(i);
                CellTypeEnum cte = null;
                String groupName = block.optString("groupName");
                cte = CellTypeEnum.fromGroupName(groupName);
                // Blocks flagged by MainNativeFragment.isHiddenGroup are copied with their "more"
                // area and divider line hidden.
                if (MainNativeFragment.isHiddenGroup(block)) {
                    View floatingView = CellCreator.createListCell(null, getActivity(), block, itemClickListener);
                    floatingView.setPadding(0, 0, 0, 0);
                    View view = floatingView.findViewById(ViewIds.more_layout);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                    View line =  floatingView.findViewById(ViewIds.line);
                    if (line != null) {
                        line.setVisibility(View.GONE);
                    }
                    CellCreator.updateListCell(getActivity(), block, floatingView, i, adapter);
                    topFloatingLayout.addView(floatingView);
                    // adapter.getPosition converts the data index into the list position that
                    // onScroll's firstVisibleItem is compared with.
                    stickyPosition = adapter.getPosition(i);
                    break;
                }
                else if(cte == CellTypeEnum.LIFE_PLUS_CATEGORY_BEST_TAB
                || cte == CellTypeEnum.PUI_TABS_TEXTBAR_OUTLET_COL5
                || cte == CellTypeEnum.PUI_TABS_META_SCROLL
                || cte == CellTypeEnum.PUI_TABS_IMGTEXT_SCROLL_BRAND_STICKY) // Tabs cell 만 해당
                {
                    View floatingView = CellCreator.createListCell(null, getActivity(), block, itemClickListener);
                    floatingView.setPadding(0, 0, 0, 0);
                    CellCreator.updateListCell(getActivity(), block, floatingView, i, adapter);
                    topFloatingLayout.addView(floatingView);
                    stickyPosition = adapter.getPosition(i);
                    break;
                } else if(cte == CellTypeEnum.PUI_GRIDSCROLL_IMGTEXT_CTGRNAVI) {
                    View floatingView = CellCreator.createListCell(null, getActivity(), block, itemClickListener);
                    CellCreator.updateListCell(getActivity(), block, floatingView, i, adapter);
                    // 기본 패딩값 삭제
                    floatingView.setPadding(0, 0, 0, 0);
                    // The category copy shows its unexpanded underline, which the list cell may
                    // hide.
                    View unExpandUnderLineView = floatingView.findViewById(ViewIds.root_layout_unexpanded_underline);
                    if (unExpandUnderLineView != null) {
                        unExpandUnderLineView.setVisibility(View.VISIBLE);
                    }
                    topFloatingLayout.addView(floatingView);
                    stickyPosition = adapter.getPosition(i);
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }
    }

    /**
     * Returns this fragment's map, or else pageState.params, or null when neither is set.
     */
    public Map getSearchTabInfo() {
        if (searchTabInfo != null) {
            return searchTabInfo;
        } else if (pageState.params != null) {
            return pageState.params;
        }
        return searchTabInfo;
    }


    public LinearLayout getTopFloatingLayout() { return topFloatingLayout;}

    /**
     * True when any level of moviePopupInfo.productMovie.movie is missing.
     */
    public final boolean isMovieMissing(JSONObject block) {
        return block.optJSONObject("moviePopupInfo") == null
                || block.optJSONObject("moviePopupInfo").optJSONObject("productMovie") == null
                || block.optJSONObject("moviePopupInfo").optJSONObject("productMovie").optJSONObject("movie") == null;
    }

    /**
     * Takes a list position as is, with the item placed at the top edge.
     */
    public final void scrollToItem(final int adapterPosition) {
        try {
            listView.setSelectionFromTop(adapterPosition, 0);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Converts a data index to a list position and sets resumed so onScroll acts on the resulting
     * scroll.
     */
    public final void scrollToPositionWithOffset(final int adapterPosition, final int offset) {
        try {
            resumed = true;
            listView.setSelectionFromTop(adapter.getPosition(adapterPosition), offset);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public final void scrollToMovie(JSONArray data, String movieNo) {
        // measure(0, 0) uses unspecified size in both directions, giving the bar's natural height;
        // that height is the offset that puts the target below the floating bar.
        topFloatingLayout.measure(0, 0);
        int height = topFloatingLayout.getMeasuredHeight();
        findAndScrollToMovie(data, movieNo, height);
    }

    /**
     * Scrolls to the first block whose movie number equals movieNo, after 200 ms so the newly set
     * list has time to lay out. It passes the data index, which scrollToPositionWithOffset
     * converts.
     */
    public final void findAndScrollToMovie(JSONArray data, String movieNo, int barHeight) {
        try {
            if (movieNo != null && !"".equals(movieNo)) {
                final int dataSize = data.length();
                JSONObject json;
                for (int i = 0; i < dataSize; i++) {
                    json = data.optJSONObject(i);
                    if (json.has("moviePopupInfo") && json.optJSONObject("moviePopupInfo").has("productMovie")
                            && json.optJSONObject("moviePopupInfo").optJSONObject("productMovie").has("movie")
                            && json.optJSONObject("moviePopupInfo").optJSONObject("productMovie").optJSONObject("movie").optString("movieNo").equals(movieNo)) {
                        final int targetPosition = i;
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToPositionWithOffset(targetPosition, barHeight);
                            }
                        }, 200);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }
    }

    /**
     * Scrolls to the first block matching blockKey, with barHeight as the top offset.
     */
    public void scrollToBlockKey(String blockKey, int barHeight) {
        try {
            final JSONArray data = adapter.getData();
            if (blockKey != null && !"".equals(blockKey)) {
                final int dataSize = data.length();
                for (int i = 0; i < dataSize; i++) {
                    JSONObject json = data.optJSONObject(i);
                    char c = blockKey.charAt(0);
                    String key = json.optString("APP_CARRIER_KEY");
                    String appBlockKey = json.optString("APP_BLOCK_KEY");
                    boolean isNum = '0' <= c && c <= '9';
                    // A blockKey starting with a digit also matches APP_BLOCK_KEY read from the
                    // offset just after the first '_' in APP_CARRIER_KEY: key "A_x" and
                    // appBlockKey "Z_3_1" give offset 2, so "3" matches. Any blockKey also matches
                    // a carrier key starting with blockKey + "_", as "B" with "B_12".
                    if ((isNum && StringUtil.isNotEmpty(appBlockKey) && appBlockKey.startsWith(blockKey + "_", key.indexOf('_') + 1)) || key.startsWith(blockKey + "_")) {
                        listView.setSelectionFromTop(adapter.getPosition(i), barHeight);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }
    }

    /**
     * Looks for an exact APP_CARRIER_KEY match, converts it to a list position at once and scrolls
     * to it after 50 ms.
     */
    public void scrollToCarrierKey(String carrierKey) {
        try {
            if (carrierKey != null && !"".equals(carrierKey)) {
                final JSONArray data = adapter.getData();
                final int dataSize = data.length();
                for (int i = 0; i < dataSize; i++) {
                    JSONObject json = data.optJSONObject(i);
                    if (json.optString("APP_CARRIER_KEY").equals(carrierKey)) {
                        final int targetPosition = adapter.getPosition(i);
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scrollToItem(targetPosition);
                            }
                        }, 50);
                        break;
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("MetaCategoryFragment", e);
        }
    }
}
