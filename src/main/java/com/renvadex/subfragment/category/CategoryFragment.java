/*
 * Shows a category page as a scrolling list of server-defined cells. loadPage builds the request
 * URL with A/B test substitution and page and tablet parameters, fetches JSON and records page and
 * experiment tracking. showCategory then fills the shared adapter, footers and footer banners, and
 * buildCells works out which list rows hold best-seller title cells. The scroll listener uses
 * those rows to show and drive a floating copy of the best filter tab, hides the bottom banner,
 * reports impressions once scrolling settles and calls loadMore near the end of the list. loadMore
 * follows the next-page URL kept in pageState.subtitle, and loading2 keeps requests from
 * overlapping; the adapter is created once in onCreate and reused when the view is recreated.
 */
package com.renvadex.subfragment.category;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.cell.each.CategoryTreeCell;
import com.renvadex.cell.each.CellBestFilterFloat;
import com.renvadex.gnb.GnbSub;
import com.renvadex.gnb.SubToolBarSub;
import com.renvadex.grid.GridListAdapter;
import com.renvadex.intro.Intro;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.WindowSize;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.PageIdMapper;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.ScreenTracker;
import com.renvadex.util.StringUtil;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.builders.Actions;
import com.cysanix.abtest.AbTestManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment state is split between these fields and pageState: pageState.title holds the page URL,
 * url the A/B test label, subtitle the next-page URL, and loaded the isMore flag of the last full
 * response.
 */
public class CategoryFragment extends NativeFragment
{
    /**
     * Holds the floating copy of the best filter tab built by buildCells; onScroll shows it once
     * the first best title row reaches the top and treats its first child as that tab.
     */
    public LinearLayout topFloating;
    public FrameLayout bottomBanner;
    /**
     * List row indexes of best title cells, filled by buildCells in data order; the click listener
     * indexes it by the tapped tab and onScroll pairs neighbouring entries into sections.
     */
    public List<Integer> titlePositions = new ArrayList<>();
    /**
     * One listener is shared by the adapter, the floating tab and the footer cells; what viewType
     * and position mean depends on the cell group that fires it.
     */
    public CellCreator.CellClickListener cellListener = new CellCreator.CellClickListener()
    {
        @Override
        public void onCellClick(CellCreator.CellTag cellTag, int viewType, int position) {
            try {
                // An unknown group name falls to the default case, and any exception, including
                // one from a missing tag or data, is logged and the click ignored.
                CellTypeEnum name = CellTypeEnum.fromGroupName(cellTag.data.optString("groupName"));

                switch (name) {
                    case CATEGORY_TREE:
                        CategoryFragment.this.focusChildView(cellTag.view);
                        break;

                    case CTGR_BEST_FILTER_TAB:
                        try {
                            // Position 1 is the tab asking to expand, so the floating copy is made
                            // visible and expanded; any other value collapses it.
                            if (position == 1) {
                                CategoryFragment.this.topFloating.setVisibility(View.VISIBLE);
                                CellBestFilterFloat.setFilterExpanded(CategoryFragment.this.topFloating.getChildAt(0), true);
                            }
                            else {
                                CellBestFilterFloat.setFilterExpanded(CategoryFragment.this.topFloating.getChildAt(0), false);
                            }

                            // viewType is the tab index into titlePositions, and the row just
                            // before that title is selected, flush with the top for the first tab
                            // and 30dp down for later ones. Example: titlePositions [1, 4] and
                            // viewType 1 select row 3 placed 30dp below the top.
                            if (viewType == 0) {
                                ListView listView = CategoryFragment.this.listView;
                                listView.setSelectionFromTop(CategoryFragment.this.titlePositions.get(viewType) - 1, 0);
                            }
                            else {
                                ListView listView = CategoryFragment.this.listView;
                                listView.setSelectionFromTop(CategoryFragment.this.titlePositions.get(viewType) - 1, PuiUtil.dpToPx(30));
                            }
                        }
                        catch (Exception exception) {
                            AppLog.logException(CategoryFragment.TAG, exception);
                        }
                        break;

                    case CTGR_NAVIGATION:
                    case CTGR_ICON_BRAND_LIST:
                        // These cells carry their own list row in the tag, so the list jumps
                        // straight to it.
                        ListView listView = CategoryFragment.this.listView;
                        listView.setSelection(cellTag.position);
                        break;
                    case CTGR_FILTER:
                        // For the filter cell, position 1 and 2 act as start and finish signals
                        // that toggle the loading indicator; other values do nothing.
                        if (position == 1) {
                            CategoryFragment.this.showLoading();
                        }
                        else if (position == 2) {
                            CategoryFragment.this.hideLoading();
                        }
                        break;

                    default:
                        break;
                }
            }
            catch (Exception exception) {
                AppLog.logException(CategoryFragment.TAG, exception);
            }

            return;
        }
    };
    private static final String TAG = "CategoryFragment";
    /**
     * Product display tracking codes from the last page response that had them; markAccessLogSent
     * only checks them for null.
     */
    public JSONArray productDispTrackCodes = null;
    /**
     * Ad display tracking URLs from the last page response that had them, sent by sendAccessLog.
     */
    public JSONArray adDispTrackUrls = null;
    /**
     * True until the first onCreateView starts the network load; later view recreations rebuild
     * from the retained adapter instead.
     */
    public boolean firstLoad = true;
    /**
     * Created on the thread that builds the fragment; onScrollStateChanged posts and clears
     * delayed impression work on it.
     */
    public final Handler handler = new Handler();
    /**
     * Set while a next-page request is pending, and left set once the last page has arrived, so
     * loadMore ignores further calls.
     */
    public boolean loading2 = false;

    /**
     * Rebuilds the floating filter tab and titlePositions from the full item array, counting rows
     * the way the list shows them: grid cells add a fraction of a row, and title cells first round
     * up to a whole row. Example on a phone: [tab, title, grid, grid, grid, title] gives positions
     * 1, 2, 2.5, 3.0, 3.5, then the second title rounds 3.5 up to 4, so titlePositions is [1, 4].
     */
    private void buildCells(JSONArray items) {
        try {
            // Both are cleared first because this runs again after every full page load and every
            // view recreation.
            titlePositions.clear();
            topFloating.removeAllViews();
            float position = 0.0f;

            for (int i = 0; i < items.length(); i++) {
                // An item that throws is logged and skipped, and position does not advance for it.
                try {
                    JSONObject item = items.optJSONObject(i);

                    // The filter tab also counts as one row through the increment below, because
                    // its branch does not continue.
                    if (CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.CTGR_BEST_FILTER_TAB) {
                        View cell = CellBestFilterFloat.createListCell(getActivity(), item, cellListener);
                        cell.setPadding(0, 0, 0, 0);
                        CellBestFilterFloat.updateListCell(getActivity(), item, cell, i);
                        topFloating.addView(cell);
                    }
                    else if (CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.CTGR_BEST_TITLE) {
                        // Rounds up so a title that follows an odd number of grid cells starts on
                        // the next whole row.
                        position = (float)Math.ceil((double)position);
                        titlePositions.add((int)position);
                    }
                    else if (CellTypeEnum.fromGroupName(item.optString("groupName")) == CellTypeEnum.CTGR_BEST_GRID) {
                        // grid cells share a list row: four per row on tablets, two otherwise
                        position = (float)(Mobile11stApplication.isTablet ? (double)position + 0.25D : (double)position + 0.5D);
                        continue;
                    }

                    position += 1.0f;
                }
                catch (Exception exception) {
                    AppLog.logException(CategoryFragment.TAG, exception);
                }
            }

            // Shown unconditionally here; onScroll hides it again while the first title row is
            // below the top of the list.
            topFloating.setVisibility(View.VISIBLE);
        }
        catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return;
    }

    /**
     * Adds a closing divider cell only when pageState.loaded is false. The height is 20 after a
     * product grid or best product cell and 16 otherwise, and no divider follows an empty best
     * product cell. On an empty array lastItem is null, so the resulting exception is logged and
     * items stays unchanged.
     */
    public final void appendDividerTo(JSONArray items) {
        try {
            if (!pageState.loaded) {
                JSONObject divider = new JSONObject();
                divider.put("groupName", "cellDivider");

                JSONObject lastItem = items.optJSONObject(items.length() - 1);
                if ((CellTypeEnum.CTGR_PRODUCT_GRID == CellTypeEnum.fromGroupName(lastItem.optString("groupName"))) ||
                    (CellTypeEnum.CTGR_BEST_PRODUCT  == CellTypeEnum.fromGroupName(lastItem.optString("groupName")))) {
                    divider.put("height", "20");
                } else {
                    divider.put("height", "16");
                }

                if (CellTypeEnum.CTGR_BEST_PRODUCT_EMPTY != CellTypeEnum.fromGroupName(lastItem.optString("groupName"))) {
                    items.put(divider);
                }
            }
        } catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }
    }

    /**
     * Fills bottomBanner from footer entries whose group is adLineBanner and skips every other
     * group. Entries without a url render at once from their own data; entries with one are
     * fetched asynchronously and rendered only when the response succeeds.
     */
    public final void buildFooterBanners(JSONArray footerData) {
        if ((footerData != null) && (footerData.length() > 0)) {
            try
            {
                // Cleared once per call so that repeated page loads do not stack banners from
                // earlier calls.
                bottomBanner.removeAllViews();
                for (int index = 0; index < footerData.length(); index++) {
                    JSONObject item = footerData.optJSONObject(index);

                    if ("adLineBanner".equals(item.optString("groupName"))) {
                        if (item.has("url")) {
                            String url = item.optString("url");
                            // The callback captures this item and writes the fetched CONTENTS into
                            // it before the cell is built.
                            ApiCalls.startCall(url, 0, false, new Callback() {
                                @Override
                                public void onFailure(Call call, Throwable throwable) {
                                    AppLog.logWarning(CategoryFragment.TAG, throwable.getMessage());
                                }

                                @Override
                                public void onResponse(Call call, Response response) {
                                    boolean valid = false;
                                    boolean found = false;
                                    int position = 0;
                                    CellCreator.CellTag tag = null;
                                    try
                                    {
                                        JSONObject resp = new JSONObject((String)response.body());

                                        // Only a SUCCESS result that carries a CONTENTS object
                                        // counts as valid and puts the banner into bottomBanner.
                                        if (("SUCCESS".equals(resp.optString("rsCd"))) &&
                                            (resp.has("CONTENTS")) &&
                                            (resp.optJSONObject("CONTENTS") != null)) {
                                            item.put("CONTENTS", resp.optJSONObject("CONTENTS"));
                                            View view = CellCreator.createListCell(null, CategoryFragment.this.getActivity(), item, cellListener);
                                            CellCreator.updateListCell(CategoryFragment.this.getActivity(), item, view, 0, adapter);
                                            bottomBanner.addView(view);
                                            bottomBanner.setVisibility(View.VISIBLE);
                                            valid = true;
                                        }

                                        // Separately from bottomBanner, looks for the first footer
                                        // view whose tag belongs to an adLineBanner cell.
                                        for (int j = 0; j < footerViews.size(); j++) {
                                            if (((View)footerViews.get(j)).getTag() instanceof CellCreator.CellTag) {
                                                tag = (CellCreator.CellTag)((View)footerViews.get(j)).getTag();

                                                if ("adLineBanner".equals(tag.data.optString("groupName"))) {
                                                    position = j;
                                                    found = true;
                                                    break;
                                                }
                                            }
                                        }

                                        // no ad line banner among the footer views: nothing to update
                                        if (!found) {
                                            return;
                                        }

                                        // A valid response refreshes that footer cell with its tag
                                        // data; otherwise the footer row is taken out of both the
                                        // list and footerViews.
                                        if (valid) {
                                            CellCreator.updateListCell(CategoryFragment.this.getActivity(), tag.data, tag.view, position, adapter);
                                        }
                                        else {
                                            listView.removeFooterView((View)footerViews.get(position));
                                            footerViews.remove(position);
                                        }
                                    }
                                    catch (Exception exception) {
                                        AppLog.logException(CategoryFragment.TAG, exception);
                                    }

                                    return;
                                }
                            });
                        }
                        else {
                            // Inline banner data needs no request; bottomBanner visibility is left
                            // as the layout or earlier calls set it.
                            View view = CellCreator.createListCell(null, getActivity(), item, cellListener);
                            CellCreator.updateListCell(getActivity(), item, view, 0, adapter);
                            bottomBanner.addView(view);
                        }
                    }
                }
            }
            catch (Exception exception) {
                AppLog.logException(TAG, exception);
            }
        }

        return;
    }

    /**
     * Sends the ad display tracking URLs through the shared AccessLogger only when
     * WindowSize.visible is set and the array is non-empty; errors are logged.
     */
    public final void sendAccessLog(JSONArray urls) {
        try {
            if ((urls != null) && WindowSize.visible && (urls.length() > 0)) {
                AccessLogger.getSharedInstance().sendTrackingUrls(Intro.instance, urls);
            }
        }
        catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return;
    }

    /**
     * Hides the soft keyboard for the window holding view and resets the category tree search
     * state; a null view or context does neither.
     */
    public void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();

            if (context != null) {
                // "input_method" is the value of Context.INPUT_METHOD_SERVICE.
                InputMethodManager inputManager = (InputMethodManager)context.getSystemService("input_method");

                if (inputManager != null) {
                    inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }

                CategoryTreeCell.clearSearchVisible();
            }
        }
    }

    /**
     * Builds a Firebase App Indexing view action for the category from the page URL in
     * pageState.title. It returns null when the title is empty, when ctgrNo is present but empty,
     * or on any exception. Example: a page URL with ctgrNo=10 and dispCtgrNo=20 gives a view
     * action whose URL query holds both pairs.
     */
    public Action buildIndexAction() {
        try
        {
            if (TextUtils.isEmpty(title)) {
                return null;
            }

            // 카테고리 주소: 카테고리 타이틀 - 베스트
            Uri url = Uri.parse(getPageState().title);
            Map queryMap = new HashMap();

            if (url.getQueryParameter("ctgrNo") != null) {
                String ctgrNo = url.getQueryParameter("ctgrNo");
                if (!TextUtils.isEmpty(ctgrNo)) {
                    queryMap.put("ctgrNo", ctgrNo);
                }
                else {
                    return null;
                }
            }

            String dispCtgrNo = url.getQueryParameter("dispCtgrNo");

            // dispCtgrNo is copied whenever present, even when empty, unlike ctgrNo above.
            if (dispCtgrNo != null) {
                queryMap.put("dispCtgrNo", dispCtgrNo);
            }

            String appIndexUrl = "http://m.shop.example/MW/Ctgr/Page.tmall?" + this.buildQueryString(queryMap);

            // The action name is the page title followed by a fixed suffix; loadPage hands the
            // result to startViewAction.
            return Actions.newView(this.title + " - 예시몰 베스트", appIndexUrl);
        } catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return null;
    }

    /**
     * Joins entries as key=value separated by &, in the map's key iteration order, with values
     * inserted as given. Example: {ctgrNo=10} gives "ctgrNo=10", and an empty map gives an empty
     * string. A non-string key or value throws a ClassCastException, which is logged, and the text
     * joined so far is returned.
     */
    public final String buildQueryString(Map params) {
        String result = "";

        Object[] obj = params.keySet().toArray();

        if (obj != null) {
            try {
                int size = obj.length;

                for (int i = 0; i < size; i++) {
                    String key = (String)obj[i];
                    String value = (String)params.get(key);

                    if (!result.isEmpty()) {
                        result += "&";
                    }

                    result = result + key + "=" + value;
                }
            }
            catch (Exception exception) {
                AppLog.logException(TAG, exception);
            }
        }

        return result;
    }

    /**
     * Lets anonymous callbacks pass the fragment itself to AnalyticsTracker.
     */
    public final CategoryFragment getSelf() {
        return this;
    }

    /**
     * Reads the appListPos query parameter as the row to select after loading. A missing or empty
     * value returns 0, and so does a non-numeric one, after its exception is logged. Example: a
     * URL ending in appListPos=12 returns 12.
     */
    public final int parseListPosition(String startUrl) {
        try {
            Uri url = Uri.parse(startUrl);
            String appListPos = url.getQueryParameter("appListPos");

            if ((appListPos != null) && (appListPos.length() > 0)) {
                int value = Integer.parseInt(appListPos);
                return value;
            }
        }
        catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return 0;
    }

    /**
     * A non-null tracking array sets WindowSize.visible to true, but the codes themselves are not
     * sent here. sendTrackingData calls this after sendAccessLog, so the flag set here affects
     * later sends.
     */
    public final void markAccessLogSent(JSONArray trackingCodes) {
        if (trackingCodes == null) {
            return;
        }

        WindowSize.visible = true;
        return;
    }

    /**
     * Applies a full category response: title, footers and footer banners, paging state, list
     * data, initial selection and tracking, then rebuilds the floating tab. page is the row to
     * select, and a response appAnchorPos of zero or more overrides it.
     */
    public void showCategory(final JSONObject root, int page) {
        AppLog.logDebug(TAG, "<- Category json=" + root.toString());

        try
        {
            title = root.optString("pageTitle");
            gnbSub.loadTitle(title, startUrl);
            // Old footers come off before buildFooters adds new ones, and the footers are in place
            // before setAdapter, as ListView expects on older platform versions.
            removeFooterViews(listView);
            prepareListView(listView);
            loginFooterView = this.buildFooters(listView, root.optJSONArray("footerData"), cellListener);
            listView.setAdapter(adapter);
            buildFooterBanners(root.optJSONArray("footerData"));
            // isMore "Y" sets loaded, which stops appendDividerTo from adding the closing divider.
            pageState.loaded = "Y".equals(root.optString("isMore"));

            // subtitle holds the next-page URL, and moreLinkUrl wins over moreUrl when both are
            // present.
            if (root.has("moreLinkUrl")) {
                pageState.subtitle = root.optString("moreLinkUrl");
            }
            else {
                pageState.subtitle = root.optString("moreUrl");
            }

            pageState.startPage = root.optInt("page");

            JSONArray items = CellUtil.buildFromArray(root.optJSONArray("data"));

            // With no next-page URL this is the last page, so it gets a closing divider and
            // loading2 is left as it was; otherwise loading2 is cleared so scrolling can request
            // the next page.
            if ((pageState.subtitle == null) || "".equals(pageState.subtitle)) {
                appendDividerTo(items);
            } else {
                loading2 = false;
            }

            adapter.setData(items);
            CellUtil.applyStyles(adapter);
            adapter.notifyDataSetChanged();

            if (root.optInt("appAnchorPos", -1) >= 0) {
                page = root.optInt("appAnchorPos");
            }

            int size = items.length();

            // An out-of-range row falls back to the top. Example: page 12 with 10 items selects
            // row 0.
            if (page < size) {
                listView.setSelection(page);
            }
            else {
                listView.setSelection(0);
            }

            CellCreator.updateFooterCell(getActivity(), loginFooterView, 0);
            setScrollListener();
            setNoNetworkVisible(false);

            // Tracking arrays keep their previous values when a response leaves them out.
            if (root.has("productDispTrcCd")) {
                productDispTrackCodes = root.optJSONArray("productDispTrcCd");
            }

            if (root.has("adDispTrcUrl")) {
                adDispTrackUrls = root.optJSONArray("adDispTrcUrl");
            }

            sendTrackingData();
            // Reads the adapter's data back after setData and applyStyles, so row counting follows
            // what the adapter holds.
            buildCells(adapter.getData());
        }
        catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return;
    }

    /**
     * Loads the category at url, adding a page parameter for pages after the first. The original
     * url stays in pageState.title for tracking and indexing. The request may instead go to an A/B
     * test replacement URL, whose test name and group are kept in pageState.url.
     */
    @Override
    public void loadPage(String url, int page) {
        pageState.title = url;
        pageState.url = null;

        AbTestManager.UrlMatch match = AbTestManager.matchUrl(url);
        String requestUrl;

        if (match != null) {
            pageState.url = match.getName() + "_" + match.getGroup();
            requestUrl = match.getReplacedUrl();
        }
        else {
            pageState.url = null;
            requestUrl = url;
        }

        // A & is appended, so url is expected to already contain a query string.
        if (page > 1) {
            requestUrl = requestUrl + "&page=" + page;
        }

        // Tablets add tabYN=Y once; a URL that already carries tabYN is left alone.
        if (Mobile11stApplication.isTablet && !requestUrl.contains("&tabYN=")) {
            requestUrl = requestUrl + "&tabYN=" + "Y";
        }

        // Taken from the original url before any A/B replacement or added parameters.
        final int listPos = parseListPosition(url);

        AppLog.logDebug(TAG, "Invoke Category API=" + url);
        ApiCalls.startCall(requestUrl, 0, true, new Callback()
        {
            @Override
            public void onFailure(Call call, Throwable throwable) {
                CategoryFragment.this.hideLoading();
                CategoryFragment.this.setNoNetworkVisible(true);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // On success, page tracking is set up before showCategory runs; a failed or
                    // empty response, or any exception below, ends in the no-network state.
                    if (response.isSuccessful() && (response.body() != null)) {
                        JSONObject root = new JSONObject((String)response.body());
                        CategoryFragment.this.updateCategory();
                        // The page id falls back from PageIdMapper to logData.page_id, and to
                        // /displaycategory_1st when both give "unknown".
                        String id = PageIdMapper.toPageId(CategoryFragment.this.pageState.title);
                        if ("unknown".equals(id) && root.has("logData")) {
                            id = root.optJSONObject("logData").optString("page_id", "unknown");
                        }

                        String ctgrPageId;
                        if ("unknown".equals(id)) {
                            ctgrPageId = "/displaycategory_1st";
                        }
                        else {
                            ctgrPageId = id;
                        }

                        CategoryFragment.this.pageState.message = ctgrPageId;
                        CategoryFragment.this.pageState.extras = root;
                        AnalyticsTracker.sendScreenViewWithFragment(
                                CategoryFragment.this.pageState.title,
                                null, null, null, null, null, null, null, null, null, null, true,
                                CategoryFragment.this.pageState.message,
                                CategoryFragment.this.pageState.extras,
                                CategoryFragment.this.getSelf());
                        CategoryFragment.this.trackListExposure(true);

                        // A server-sent abTest key overrides the URL-based label: group A or B
                        // while isActive is false yields name_A or name_B, and any other outcome
                        // clears the label. Errors here are logged without stopping the load.
                        try {
                            String abTestKey = root.optString("abTest");
                            if (StringUtil.isNotEmpty(abTestKey)) {
                                String abTestVar = AbTestManager.resolveGroup(abTestKey, true);
                                boolean abActive = AbTestManager.isActive(abTestKey);
                                if ("B".equals(abTestVar) && !abActive) {
                                    CategoryFragment.this.pageState.url =
                                        AbTestManager.getVariationName(abTestKey) + "_B";
                                } else if ("A".equals(abTestVar) && !abActive) {
                                    CategoryFragment.this.pageState.url =
                                        AbTestManager.getVariationName(abTestKey) + "_A";
                                } else {
                                    CategoryFragment.this.pageState.url = null;
                                }
                            }
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }

                        // Called again so TrackerManager and AnalyticsTracker pick up the label
                        // set just above, since the first call used the URL-based one.
                        CategoryFragment.this.updateCategory();
                        CategoryFragment.this.showCategory(root, listPos);
                        CategoryFragment.this.hideLoading();
                        // buildIndexAction may return null, which is passed on as it is.
                        CategoryFragment.this.startViewAction(CategoryFragment.this.buildIndexAction());
                    }
                    else {
                        CategoryFragment.this.hideLoading();
                        CategoryFragment.this.setNoNetworkVisible(true);
                    }
                }
                catch (Exception exception) {
                    AppLog.logException(CategoryFragment.TAG, exception);
                    CategoryFragment.this.hideLoading();
                    CategoryFragment.this.setNoNetworkVisible(true);
                }

                return;
            }
        });
    }

    /**
     * Requests the next page from pageState.subtitle through ApiCalls.requestCached and appends it
     * to the adapter. Calls while loading2 is set return at once. When there is no next-page URL,
     * loading2 is set and stays set, so paging stops.
     */
    public void loadMore() {
        if (!loading2) {
            loading2 = true;

            if ((pageState.subtitle != null) && (!"".equals(pageState.subtitle))) {
                try {
                    ApiCalls.requestCached(pageState.subtitle, 0, false, new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable throwable) {
                            try {
                                CategoryFragment.this.loading2 = false;
                                CategoryFragment.this.hideLoading();
                            }
                            catch (Exception exception) {
                                AppLog.logException(CategoryFragment.TAG, exception);
                            }

                            return;
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.isSuccessful() && (response.body() != null)) {
                                    JSONObject root = new JSONObject((String)response.body());

                                    // The response carries the URL of the page after it, or none
                                    // on the last page.
                                    if (root.has("moreLinkUrl")) {
                                        CategoryFragment.this.pageState.subtitle =
                                            root.optString("moreLinkUrl");
                                    }
                                    else {
                                        CategoryFragment.this.pageState.subtitle =
                                            root.optString("moreUrl", "");
                                    }

                                    JSONArray items = CellUtil.buildFromArray(root.optJSONArray("data"));

                                    // Example: page 2 answers with an empty moreUrl, so a divider
                                    // closes the list and loading2 stays true, which blocks
                                    // further requests.
                                    if ((CategoryFragment.this.pageState.subtitle == null) ||
                                        "".equals(CategoryFragment.this.pageState.subtitle)) {
                                        CategoryFragment.this.appendDividerTo(items);
                                    }
                                    else {
                                        CategoryFragment.this.loading2 = false;
                                    }

                                    // appendData adds to the existing rows; titlePositions and the
                                    // floating tab are not rebuilt for appended pages.
                                    CategoryFragment.this.adapter.appendData(items);
                                    CellUtil.applyStyles(CategoryFragment.this.adapter);
                                    CategoryFragment.this.adapter.notifyDataSetChanged();
                                    CategoryFragment.this.setNoNetworkVisible(false);
                                }
                                else {
                                    // An unsuccessful response clears loading2, so the next scroll
                                    // near the end retries.
                                    CategoryFragment.this.loading2 = false;
                                }
                            }
                            catch (Exception exception) {
                                CategoryFragment.this.loading2 = false;
                                AppLog.logException(CategoryFragment.TAG, exception);
                            }

                            CategoryFragment.this.hideLoading();
                            return;
                        }
                    });
                }
                catch (Exception exception) {
                    loading2 = false;
                    AppLog.logException(TAG, exception);
                }
            }
        }

        return;
    }

    /**
     * Resets the category tree search state and the keyboard before a new page is shown.
     */
    public final void prepareListView(View view) {
        CategoryTreeCell.clearSearchVisible();
        hideKeyboard(view);
    }

    /**
     * Installs the list scroll listener, replacing any earlier one; showCategory and view
     * recreation both call this.
     */
    public void setScrollListener() {
        this.listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            // First visible row from the previous callback, and the largest visible row count seen
            // so far.
            public int prevFirst;
            public int maxVisible;

            // Reports cell impressions for whatever is on screen once scrolling has stopped.
            public final void scrollSettle(AbsListView view) {
                ClickTracker.trackImpressions(view, adapter);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                int totalItemCount)
            {
                try {
                    if (maxVisible < visibleItemCount) {
                        maxVisible = visibleItemCount;
                    }

                    // Compared with the previous callback's first row: once the list has moved
                    // past about one screen of rows the main browser button is updated, otherwise
                    // the buttons are hidden.
                    if (prevFirst >= maxVisible) {
                        Intro.instance.updateMainBrowserButton();
                    } else {
                        Intro.instance.hideMainBrowserButtons();
                    }

                    prevFirst = firstVisibleItem;
                    View firstChild = view.getChildAt(0);

                    if (firstChild == null) return;
                    // Pixels by which the first visible child is scrolled above the list top.
                    int top = -firstChild.getTop();

                    // The bottom banner is hidden as soon as the list leaves its very top, or when
                    // the visible rows reach the end of the data, and nothing in this listener
                    // shows it again.
                    if (top > 0 || firstVisibleItem > 0 ||
                        (firstVisibleItem + visibleItemCount) >= adapter.getData().length()) {
                        bottomBanner.setVisibility(View.GONE);
                    }

                    try {
                        // Leaving the top row takes focus away from the category tree's focused
                        // view.
                        if (firstVisibleItem > 0) {
                            if (CategoryTreeCell.focusedView != null) {
                                CategoryTreeCell.focusedView.clearFocus();
                            }
                        }
                    }
                    catch(Exception e) {
                        AppLog.logException(TAG, e);
                    }

                    try {
                        if (!titlePositions.isEmpty()) {
                            int firstTitlePos = titlePositions.get(0);

                            // titlePositions[0] is the first best title row; the floating tab
                            // shows once that row is at or above the second visible slot and hides
                            // while the list is above it.
                            if (firstTitlePos <= (firstVisibleItem + 1)) {
                                topFloating.setVisibility(View.VISIBLE);
                                final View floating = topFloating.getChildAt(0);

                                if ((floating.getTag() != null) &&
                                    (floating.getTag() instanceof CellCreator.CellTag) &&
                                    (CellTypeEnum.CTGR_BEST_FILTER_TAB == CellTypeEnum.fromGroupName(
                                        ((CellCreator.CellTag)floating.getTag()).data.optString("groupName"))))
                                {
                                    // Finds the section between two consecutive titles that holds
                                    // the first visible row and selects its filter icon. Near the
                                    // end of a section, the next icon is chosen once the rows left
                                    // before the next title are nearly scrolled away. Example:
                                    // titles [1, 4] and first visible row 3 give i = 0, and since
                                    // 3 + 2 >= 4 one child height is summed; if top + 71dp reaches
                                    // it, i becomes 1.
                                    for(int ii = 0; ii < (titlePositions.size() - 1); ii++) {
                                        final int start = titlePositions.get(ii);
                                        final int end = titlePositions.get(ii + 1);

                                        if ((firstVisibleItem >= start) &&
                                            (firstVisibleItem <= end)) {
                                            int i = ii;

                                            if ((firstVisibleItem + 2) >= end) {
                                                int listHeight = 0;

                                                // Sums the heights of visible children from the
                                                // first visible row up to, but not including, the
                                                // next title row.
                                                for(int index = 0; index < (end - firstVisibleItem); index++) {
                                                    listHeight += view.getChildAt(index).getHeight();
                                                }

                                                if ((top + PuiUtil.dpToPx(71)) >= listHeight) {
                                                    i++;
                                                }
                                            }

                                            HorizontalScrollView scrollView =
                                                (HorizontalScrollView)floating.findViewById(ViewIds.hScrollView);

                                            LinearLayout iconContainer =
                                                (LinearLayout)floating.findViewById(ViewIds.iconContainer);

                                            CellBestFilterFloat.highlightFilterIcon(i, iconContainer);

                                            // Scrolls the icon strip so that icon i sits at its
                                            // left edge, using the summed widths of the icons
                                            // before it.
                                            int currentScroll = 0;

                                            for(int index = 0; index < i; index++) {
                                                currentScroll += iconContainer.getChildAt(index).getWidth();
                                            }

                                            scrollView.scrollTo(currentScroll, 0);

                                            // Only the first matching section is used.
                                            break;
                                        }
                                    }
                                }
                            }
                            else {
                                topFloating.setVisibility(View.GONE);
                            }
                        }
                    }
                    catch (Exception exception) {
                        AppLog.logException(TAG, exception);
                    }

                    try {
                        // Requests the next page when the visible rows come within two of the
                        // adapter's count; loadMore guards against repeat requests.
                        if ((firstVisibleItem + visibleItemCount) >
                            (adapter.getCount() - 2)) {
                            loadMore();
                        }
                    } catch (Exception e) {
                        AppLog.logException(TAG, e);
                    }
                }
                catch (Exception e) {
                    AppLog.logException(TAG, e);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                try {
                    // After 300 ms of idle, impressions are tracked. Any other state cancels every
                    // pending callback on handler, so a scroll that resumes within that time
                    // reports nothing for the brief stop.
                    if (scrollState == SCROLL_STATE_IDLE) {
                        handler.postDelayed( () -> {
                                scrollSettle(view);
                            },
                            300L);
                    } else {
                        handler.removeCallbacksAndMessages(null);
                    }
                } catch(Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });
    }

    /**
     * Moves focus to a category tree child inside the list. For one Build.BRAND value the child
     * argument is passed as null; other devices pass the child as both arguments.
     */
    public final void focusChildView(View child) {
        if ("samsung".equalsIgnoreCase(Build.BRAND)) {
            listView.requestChildFocus(null, child);
        }
        else {
            listView.requestChildFocus(child, child);
        }
    }

    /**
     * Sends the ad display URLs, then sets the visibility flag from the product codes; called
     * after every full load and every view recreation.
     */
    public final void sendTrackingData() {
        try {
            sendAccessLog(adDispTrackUrls);
            markAccessLogSent(productDispTrackCodes);
        }
        catch (Exception exception) {
            AppLog.logException(TAG, exception);
        }

        return;
    }

    /**
     * Copies the category number (ctgrNo of the page URL in pageState.title) and any A/B test
     * label in pageState.url into TrackerManager's page info and AnalyticsTracker. An absent
     * ctgrNo clears the category number and an empty title leaves it untouched. A null label
     * leaves the experiment settings as they were.
     */
    @Override
    public void updateCategory() {
        try {
            if (StringUtil.isNotEmpty(getPageState().title)) {
                Uri url = Uri.parse(getPageState().title);

                if (url.getQueryParameter("ctgrNo") != null) {
                    String categoryId = url.getQueryParameter("ctgrNo");
                    TrackerManager.getInstance().getPageInfo().setCategoryNo(categoryId);
                }
                else {
                    TrackerManager.getInstance().getPageInfo().setCategoryNo(null);
                }
            }

            if (pageState.url != null) {
                TrackerManager.getInstance().getPageInfo().setAbTestKey(pageState.url);
                AnalyticsTracker.setExperiment(com.renvadex.manager.HbComponentManager.getInstance().getAbTestLabel(pageState.url));
            }
        }
        catch (Exception throwable) {
            AppLog.logThrowable(throwable);
        }

        return;
    }

    /**
     * Runs once per fragment instance. startUrl comes from the ARG_STRING argument when not
     * already set, and the page URL defaults to it. The adapter is created only if none exists, so
     * its data survives view recreation.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        if (startUrl == null) startUrl = getArguments().getString("ARG_STRING");
        if (pageState.title == null) pageState.title = startUrl;
        if (adapter == null) {
            adapter = new GridListAdapter(Intro.instance, cellListener);
            adapter.setMargins(Mobile11stApplication.dp8, 0, Mobile11stApplication.dp8, 0,
                Mobile11stApplication.dp8, 0);
        }
    }

    /**
     * Inflates the layout and binds the views; toolBar, gnbSub and bottomBanner are bound before
     * either the first load or the reuse path touches them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
        ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(LayoutIds.fragment_category, null);
        topFloating = (LinearLayout)view.findViewById(ViewIds.topFloating);
        setContainer((ViewGroup)view);
        listView = (ListView)view.findViewById(ViewIds.listView);
        gnbSub = (GnbSub)view.findViewById(ViewIds.gnbTop);
        toolBar = (SubToolBarSub)view.findViewById(ViewIds.subToolBar);
        toolBar.loadToolbar(startUrl);
        listView = (ListView)view.findViewById(ViewIds.listView);
        bottomBanner = (FrameLayout)view.findViewById(ViewIds.bottomBanner);

        // On the first view, shows loading and fetches page 1; later views rebuild the list from
        // the adapter's retained data without a request.
        if (firstLoad) {
            firstLoad = false;
            showLoading();
            loadPage(startUrl, 1);
        }
        else {
            gnbSub.loadTitle(title, startUrl);
            // Footers are re-added before setAdapter, as in showCategory.
            addFooterViews(listView);
            setScrollListener();
            listView.setAdapter(adapter);
            sendTrackingData();
            buildCells(adapter.getData());
        }

        return view;
    }

    /**
     * Hides the keyboard when the fragment leaves the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        hideKeyboard(listView);
    }

    /**
     * Refreshes tracker page info and toolbar icons each time the fragment returns, logging
     * errors, then records a screen view.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        try {
            updateCategory();
            toolBar.refreshIcons();
        } catch (Exception throwable) {
            AppLog.logThrowable(throwable);
        }

        ScreenTracker.Companion.logScreenView("CategoryFragment");
    }
}
