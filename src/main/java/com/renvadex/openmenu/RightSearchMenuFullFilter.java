/*
 * A search filter side panel that shows filter metadata held in a static JSON object shared by
 * every instance, and reloads the search by opening app links when filters are tapped.
 * setFilterData stores new metadata and puts the result count on the confirm button. fetchMeta or
 * reload downloads fresh metadata from its searchMetaUrl, marks it cached and calls
 * bindFilterData. bindFilterData fills the type and grade grids through populateRows and
 * bindItemView, and builds the selected-filter tags. Tapping a filter opens a link and shows the
 * loading overlay, and fetchMeta hides the overlay, showing an error alert when the request fails.
 */
package com.renvadex.openmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.cell.CellUtil;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.LayoutIds;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.ViewIds;
import com.renvadex.DrawableIds;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.TrackingLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RightSearchMenuFullFilter extends FrameLayout {
    public Context context;
    /**
     * Passed to CellUtil.filterList together with the server's selectedFilters array when building
     * the tag strip; this class only reads it.
     */
    public static List selectedFilters = new ArrayList<>();
    /**
     * Set only by the Context-only constructor, so getInstance returns the last panel built that
     * way, or null if none was; the attribute constructors leave it unchanged.
     */
    public static RightSearchMenuFullFilter instance;
    /**
     * Shared across instances. A "cached" flag set on fetched metadata stops fetchMeta from
     * fetching again until setFilterData installs another object.
     */
    public static JSONObject filterData;

    /**
     * fetchMeta calls this after any successful HTTP response, even when resultCode is not "200",
     * or at once when no fetch is needed; HTTP errors, failures and exceptions skip it.
     */
    public interface CompleteCallback {
        public void onComplete();
    }

    public static RightSearchMenuFullFilter getInstance() {
        return instance;
    }

    public RightSearchMenuFullFilter(Context context){
        super(context);
        this.context = context;
        createView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);

        instance = this;
    }

    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no root, so the layout params come from the explicit addView call that
        // follows.
        View view = inflater.inflate(LayoutIds.layout_right_search_full_filter, null);
        this.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 확인버튼
        OnClickListener buttonClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v, new TrackingLog("click.filter.confirm"));
                OpenMenuManager.hideAllMenus();
            }
        };


        // 닫기
        OnClickListener topClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v, new TrackingLog("click.filter.close"));
                try{
                    ClickTracker.trackView(v);
                    OpenMenuManager.hideAllMenus();
                }catch (Exception e){
                    AppLog.logException("RightSearchMenuFullFilter", e);
                }
            }
        };

        // These lookups work only because the inflated view was already added to this FrameLayout;
        // before addView they would return null.
        findViewById(ViewIds.rightSearchMenuOk).setOnClickListener(buttonClickListener);
        findViewById(ViewIds.rightSearchMenuClose).setOnClickListener(topClickListener);
        // The reset button shows loading before deciding, so every branch must end in hideLoading
        // or a link open; a missing resetUrl ends in hideLoading(false), which also shows the
        // error alert.
        findViewById(ViewIds.rightSearchMenuCancel).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v, new TrackingLog("click.selected_filter.refresh"));
                try {
                    showLoading();
                    // optString with a "" default sends both a missing key and an empty value to
                    // the else branch.
                    if(filterData != null && !"".equals(filterData.optString("resetUrl", ""))) {
                        String url = filterData.optString("resetUrl");
                        loadUrlKeepPosition(url);
                    } else {
                        hideLoading(false);
                    }
                } catch (Exception ex) {
                    AppLog.logException("RightSearchMenuFullFilter", ex);
                    hideLoading(false);
                }
            }
        });

        return view;
    }

    /**
     * Not forced, so the fetch runs only while the menu is open, and no callback is given.
     */
    public void reload() {
        fetchMeta(null, false);
    }

    public void fetchMeta(final CompleteCallback callback, final boolean forceLoad) {
        try {
            // A fetch needs all of these: metadata present, not yet cached, a non-empty
            // searchMetaUrl, and either forceLoad or an open menu. After one successful fetch,
            // cached is true, so later calls skip the network and just run the callback.
            if (filterData != null && !filterData.optBoolean("cached") && filterData.has("searchMetaUrl") && !TextUtils.isEmpty(filterData.optString("searchMetaUrl")) && (forceLoad || OpenMenuManager.isCurrentViewOpen())) {
                showLoading();

                // The search page's loading is shown before the request and hidden on every way
                // the request can end: success, HTTP error, exception or failure.
                if (HbComponentManager.getInstance().isSearchShown()) {
                    HbComponentManager.getInstance().getCurrentHistoryItem().fragment.showLoading();
                }

                ApiCalls.requestCached(filterData.optString("searchMetaUrl"), 0, true, new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful() && response.body() != null) {
                                // The body is cast to String and parsed; a parse error jumps to
                                // the catch, which hides loading with an alert and skips the
                                // callback.
                                JSONObject json = new JSONObject((String)response.body());

                                // Only a response with hasRsMsg true and resultCode "200" replaces
                                // filterData; any other reply keeps the old data but still runs
                                // the callback and hides loading without an alert.
                                if (json.optBoolean("hasRsMsg") && "200".equals(json.optString("resultCode"))) {
                                    filterData = json.optJSONObject("searchMeta");
                                    // Marking the new object stops the next fetchMeta from
                                    // downloading again. If searchMeta is absent, put on null
                                    // throws, and the catch below handles it as a failure.
                                    filterData.put("cached", true);
                                    bindFilterData();
                                }
                                if (callback != null) {
                                    callback.onComplete();
                                }
                                // done=true hides the overlay without the error alert.
                                hideLoading(true);
                            } else {
                                // HTTP error: the error body is logged, the alert is shown through
                                // hideLoading(false), and the callback is not run.
                                if (response.errorBody() != null) {
                                    AppLog.logError("RightSearchMenuFullFilter", response.errorBody().string());
                                }
                                hideLoading(false);
                            }

                            // The search page's loading is hidden on both branches, after the
                            // panel's own overlay.
                            if (HbComponentManager.getInstance().isSearchShown()) {
                                HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
                            }
                        } catch (Exception ex) {
                            AppLog.logException("RightSearchMenuFullFilter", ex);
                            hideLoading(false);

                            if (HbComponentManager.getInstance().isSearchShown()) {
                                HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        try {
                            hideLoading(false);

                            if (HbComponentManager.getInstance().isSearchShown()) {
                                HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
                            }
                        } catch (Exception ex) {
                            AppLog.logException("RightSearchMenuFullFilter", ex);
                        }
                    }
                });
            } else {
                if (callback != null) {
                    callback.onComplete();
                }
            }
        } catch (Exception ex) {
            AppLog.logException("RightSearchMenuFullFilter", ex);
        }
    }

    public RightSearchMenuFullFilter(Context context, AttributeSet attrs){
        super(context, attrs);
        this.context = context;
        createView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);
    }

    public RightSearchMenuFullFilter(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        this.context = context;
        createView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);
    }

    /**
     * Fills one grid cell. The item's JSON object is stored as the tag, so the click listener
     * toggles the same object that lives inside filterData.
     */
    public final void bindItemView(View parent, final JSONObject object, int id) {
        TextView tv = parent.findViewById(id);
        tv.setText(object.optString("name"));
        if ("Y".equalsIgnoreCase(object.optString("selectedYN"))) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }

        tv.setTag(object);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    JSONObject data = (JSONObject) v.getTag();

                    // 클릭 로그
                    JSONObject clickbody = data.optJSONObject("logData");
                    // The item's logBody is attached to its logData as dataBody before the log is
                    // sent. An item with no logData throws here and the catch ends the tap with no
                    // toggle or reload.
                    clickbody.putOpt("dataBody", data.optJSONObject("logBody"));
                    ClickTracker.sendClickLog(v, new TrackingLog(data, "logData"));

                    // With a total count of "0", taps on unselected items are ignored, while
                    // selected items can still be turned off. Example: count "0" and selectedYN
                    // "N" returns before any change.
                    if ("0".equals(filterData.optString("searchTotalCount")) && !"Y".equals(data.optString("selectedYN"))) {
                        return;
                    }

                    // The flag is flipped in the shared JSON and on the view so both agree until
                    // the next fetch replaces filterData; the item's url then reloads the search.
                    if ("Y".equals(data.optString("selectedYN"))) {
                        data.put("selectedYN", "N");
                        v.setSelected(false);
                    } else {
                        data.put("selectedYN", "Y");
                        v.setSelected(true);
                    }

                    String url = data.optString("url");
                    loadUrlKeepPosition(url);
                } catch (Exception e) {
                    AppLog.logException("RightSearchMenuFullFilter", e);
                }
            }
        });
    }

    /**
     * Replaces the shared metadata even with null. Non-empty metadata puts the thousands-separated
     * count on the confirm button; an empty object shows the error alert; null changes nothing
     * else.
     */
    public void setFilterData(JSONObject meta, String title, String subTitle, boolean isSearchMeta) {
        try {
            filterData = meta;

            if (meta != null && meta.length() > 0) {
                String count = CellCreator.addThousandsSeparators(meta.optString("searchTotalCount"));
                SpannableString ss = new SpannableString("총 " + count + "개 상품 확인");
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
                // The text starts with two characters before the count, so the span runs from 2 to
                // 3 plus the count length, making the count and the one character after it bold.
                // Example: "1,234" (5 chars) gives a span of 2 to 8.
                ss.setSpan(boldSpan, 2, 3 + count.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                TextView btn = findViewById(ViewIds.rightSearchMenuOk);
                btn.setText(ss);
            } else if (meta != null && meta.length() <= 0) {
                new AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance);
            }
        } catch (Exception ex) {
            AppLog.logException("RightSearchMenuFullFilter", ex);
        }
    }

    /**
     * Clears the container, fills full rows of column cells, then one partial row. Example: 8
     * items with 3 columns gives 2 full rows (items 0 to 5), then a row binding items 6 and 7 and
     * blanking the third cell. column must be between 1 and the length of itemIds.
     */
    public final void populateRows(ViewGroup container, JSONArray data, int layoutId, int column) {
        container.removeAllViews();

        if (data != null) {
            int rows = data.length() / column;

            for (int i=0; i<rows; i++) {
                View row = LayoutInflater.from(getContext()).inflate(layoutId, null);
                for (int j=0; j<column; j++) {
                    bindItemView(row, data.optJSONObject(i * column + j), itemIds[j]);
                    // The row is added once its last cell is bound, which means once per row.
                    if (j == column-1) container.addView(row);
                }
            }

            int remain = data.length() % column;
            if (remain > 0) {
                View row = LayoutInflater.from(getContext()).inflate(layoutId, null);
                // Walks the slots from last to first. Slots past remain get empty text and no tag
                // or listener; the others bind item rows*column + j-1.
                for (int j=column; j>0; j--) {
                    if (j > remain) {
                        TextView tv = row.findViewById(itemIds[j-1]);
                        tv.setText("");
                    } else {
                        bindItemView(row, data.optJSONObject(rows * column + j-1), itemIds[j-1]);
                    }
                }
                container.addView(row);
            }
        }
    }

    /**
     * Cell view ids in slot order for the row layouts; their count limits how many columns
     * populateRows can use.
     */
    public static final int[] itemIds = {ViewIds.item0, ViewIds.item1, ViewIds.item2, ViewIds.item3, ViewIds.item4, ViewIds.item5};

    /**
     * Each of the three sections has its own try, so a failure hides or skips only that section.
     * Types use the 3-column row layout and grades the 6-column one.
     */
    public final void bindFilterData() {
        try {
            if (filterData.has("types")) {
                JSONObject data = filterData.optJSONObject("types");
                String title = data.optString("title", "");
                TextView titleView = findViewById(ViewIds.tab0Text);
                titleView.setText(title);

                String subtitle = data.optString("subtitle", "");
                TextView subtitleView = findViewById(ViewIds.tab0SubText);
                subtitleView.setText(subtitle);

                // getJSONArray throws when items is missing, and the catch then hides the whole
                // types section.
                JSONArray items = data.getJSONArray("items");
                LinearLayout layout = findViewById(ViewIds.tab0Content);
                populateRows(layout, items, LayoutIds.layout_right_search_full_filter_row_col3, 3);
                findViewById(ViewIds.tab0container).setVisibility(View.VISIBLE);
            } else {
                findViewById(ViewIds.tab0container).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            findViewById(ViewIds.tab0container).setVisibility(View.GONE);
            AppLog.logException("RightSearchMenuFullFilter", ex);
        }

        try {
            if (filterData.has("grades")) {
                JSONObject data = filterData.optJSONObject("grades");
                String title = data.optString("title", "");
                TextView titleView = findViewById(ViewIds.tab1Text);
                titleView.setText(title);

                String subtitle = data.optString("subtitle", "");
                TextView subtitleView = findViewById(ViewIds.tab1SubText);
                subtitleView.setText(subtitle);

                JSONArray items = data.getJSONArray("items");
                LinearLayout layout = findViewById(ViewIds.tab1Content);
                populateRows(layout, items, LayoutIds.layout_right_search_full_filter_row_col6, 6);
                findViewById(ViewIds.tab1container).setVisibility(View.VISIBLE);
            } else {
                findViewById(ViewIds.tab1container).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            findViewById(ViewIds.tab1container).setVisibility(View.GONE);
            AppLog.logException("RightSearchMenuFullFilter", ex);
        }

        try {
            if (filterData.has("selectedFilters")) {
                findViewById(ViewIds.selected_filters_view).setVisibility(View.VISIBLE);

                LinearLayout filterTagContainer = findViewById(ViewIds.selected_filters_container);
                filterTagContainer.removeAllViews();

                JSONArray filters = CellUtil.filterList(filterData.optJSONArray("selectedFilters"), selectedFilters);
                int count = 0;

                // A null result from filterList counts as zero tags, which leaves the strip
                // visible but empty.
                if (filters != null) {
                    count = filters.length();
                }

                LayoutInflater inflater = LayoutInflater.from(context);
                // 8dp converted to pixels for the current display, used as the left margin of
                // every tag after the first.
                int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // At most 50 tags are built, however many filters are returned.
                for (int i=0; i<count && i<50; i++) {
                    try {
                        JSONObject data = filters.optJSONObject(i);
                        if (data != null) {
                            LinearLayout layout = (LinearLayout)inflater.inflate(LayoutIds.cell_select_hotel_filter_item, null);
                            params.leftMargin = i == 0 ? 0 : margin;
                            filterTagContainer.addView(layout, params);

                            TextView tv = layout.findViewById(ViewIds.title);
                            tv.setText(data.optString("name"));
                            layout.setTag(data);

                            layout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    try {
                                        JSONObject item = (JSONObject) v.getTag();
                                        JSONObject clickbody = item.optJSONObject("logData");
                                        clickbody.putOpt("dataBody", item.optJSONObject("logBody"));
                                        ClickTracker.sendClickLog(v, new TrackingLog(item, "logData"));

                                        String url = item.optString("url");
                                        // Tag taps add only "/nopush", so unlike grid taps the
                                        // list position marker is not added.
                                        HbComponentManager.getInstance().openAppLink(url + "/nopush");
                                        showLoading();
                                    } catch (Exception e) {
                                        AppLog.logException("RightSearchMenuFullFilter", e);
                                    }
                                }
                            });
                        }
                    } catch (Exception ex) {
                        // A failing tag hides the whole selected-filter strip, but the loop goes
                        // on building later tags.
                        findViewById(ViewIds.selected_filters_view).setVisibility(View.GONE);
                        AppLog.logException("RightSearchMenuFullFilter", ex);
                    }
                }
            } else {
                findViewById(ViewIds.selected_filters_view).setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            AppLog.logException("RightSearchMenuFullFilter", ex);
        }
    }

    /**
     * Each call builds a new looping six-frame animation at 300ms per frame, a 1.8-second cycle,
     * and starts it on the progress image.
     */
    public void showLoading() {
        findViewById(ViewIds.loadingLayout).setVisibility(View.VISIBLE);
        findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.VISIBLE);
        ImageView progress = findViewById(ViewIds.rightSearchMenuProgressBarNew);
        AnimationDrawable animationDrawable = new AnimationDrawable();
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
        animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
        animationDrawable.setOneShot(false);
        progress.setImageDrawable(animationDrawable);
        animationDrawable.start();
    }

    /**
     * done=false hides the overlay and shows the temporary-error alert through Intro.instance;
     * every failure path in this class passes false.
     */
    public void hideLoading(boolean done) {
        findViewById(ViewIds.loadingLayout).setVisibility(View.GONE);
        findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.GONE);

        if (!done) {
            new AlertHelper(Intro.instance, "일시적 오류로 정보를 불러오지 못하였습니다.").show(Intro.instance);
        }
    }

    public final void loadUrlKeepPosition(String url) {
        // The suffix is appended straight to url with no separator added.
        HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
        showLoading();
    }

    /**
     * Forces the fetch, so it does not depend on the menu being open. The menu opens only if the
     * search page is still showing when the fetch completes, and it never opens after an HTTP
     * error or failure, because those skip the callback.
     */
    public void setModeAndOpenSelect(final Activity currentActivity) {
        OpenMenuManager.setMenuMode(12);
        fetchMeta(new CompleteCallback() {
            @Override
            public void onComplete() {
                try {
                    if (HbComponentManager.getInstance().isSearchShown()) {
                        OpenMenuManager.showMenu(currentActivity);
                    }
                } catch (Exception e) {
                    AppLog.logException("RightSearchMenuFullFilter", e);
                }
            }
        }, true);
    }
}
