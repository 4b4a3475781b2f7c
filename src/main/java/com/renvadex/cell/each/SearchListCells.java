/*
 * Builds and rebinds the search-results toolbar cell. The cell has a header row with the product
 * count, a sort selector, a view-type toggle, a filter button and an optional gender/age selector,
 * and below it rows for quick filters, selected filters and check boxes. createListCell inflates
 * the layout for the data's version and attaches click handlers that read their data through one
 * shared CellCreator.CellTag; updateListCell later swaps that tag's view and data and refreshes
 * texts, icons and selection states. Nearly every choice navigates by handing a server-supplied
 * URL, usually with a position-keeping suffix, to HbComponentManager.openUrl. The vertical filter
 * list is fetched on first use and cached in the cell data, and the static selectedFilters list is
 * shared by every cell built here.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellUtil;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.search.dialog.OptionDialog;
import com.renvadex.search.dialog.SearchOptionItem;
import com.renvadex.subfragment.product.SelectorDialog;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tooltip.Tooltip;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves only as a holder of static helpers; being abstract, it cannot be instantiated directly.
 */
public abstract class SearchListCells  {

    /**
     * This list is passed, together with each cell's selectedFilters array, to CellUtil.filterList
     * when the selected-filter row is built. It is emptied whenever a cell arrives with
     * selectFilterYn set to N. Being static, its contents outlive any single cell and are shared
     * by all of them.
     */
    public static List selectedFilters = new ArrayList();

    /**
     * Called once the vertical filter data has been fetched; it only shows the dialog, so the data
     * must already sit under verticalFilterData or nothing appears.
     */
    public static void showVerticalFilter(final CellCreator.CellTag cellTag) {
        showVerticalFilterDialog(cellTag);
    }

    /**
     * Returns the index of the first element whose selected or selectedYN field is exactly "Y",
     * checking selected first for each element, or -1 when none matches. For example,
     * [{selected:N}, {selectedYN:Y}, {selected:Y}] gives 1. The -1 result is passed straight to
     * the dialogs as their initial selection.
     */
    public static int findSelectedIndex(JSONArray jsonArray) {


        for(int i = 0 ; i < jsonArray.length() ; i++) {
            JSONObject item = jsonArray.optJSONObject(i);

            if("Y".equals(item.optString("selected"))) {
                return i;
            }else if("Y".equals(item.optString("selectedYN"))) {
                return i;
            }

        }
        return -1;
    }

    /**
     * Builds the content view for the one-time gender/age tooltip: white 13dp text on a blue
     * rounded shape.
     */
    public static TextView createTooltipView(Context context, String tooltipText) {

        final GradientDrawable shape = new GradientDrawable();
        shape.setColor(Color.parseColor("#43beff"));
        // The radius is given in pixels, not dp, so the curve has the same pixel size on every
        // screen density.
        shape.setCornerRadius(100);

        TextView view = new TextView(context);
        view.setText(tooltipText);

        // Converts dp to pixels using the screen density; at density 2.0, 14dp becomes 28 px
        // horizontally and 8dp becomes 16 px vertically. The int cast drops any fraction.
        int padding_in_dp_w = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());
        int padding_in_dp_h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, context.getResources().getDisplayMetrics());
        view.setPadding(padding_in_dp_w, padding_in_dp_h, padding_in_dp_w, padding_in_dp_h);


        // Using DIP rather than SP keeps the text size fixed regardless of the user's font-scale
        // setting.
        view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        view.setTextColor(Color.parseColor("#ffffff"));
        view.setBackgroundColor(Color.parseColor("#43beff"));
        // The shape replaces the plain background colour set just above, so the visible fill comes
        // from the GradientDrawable.
        view.setBackground(shape);

        return view;
    }

    /**
     * Inflates the toolbar cell, wires every click handler, and fills the rows below the toolbar
     * from data. Handlers are bound once here and fetch their data through the view tag at click
     * time, so updateListCell can rebind data without registering listeners again. The sort label,
     * count text and view-type icon are not filled here but by updateListCell.
     */
    public static View createListCell(Context context, final JSONObject data, final CellCreator.CellClickListener clickListener) {

        // A missing or unparsable version falls back to 1; only the value 2 selects the v2 layout,
        // and any other value uses the original layout.
        int version = data.optInt("version", 1);
        View view;

        if(version == 2) {
            view = LayoutInflater.from(context).inflate(R.layout.cell_search_sorting_v2, null, false);
        }else {
            view = LayoutInflater.from(context).inflate(R.layout.cell_search_sorting, null, false);
        }

        // Each of these views may be absent from a given layout, which is why every one is
        // null-checked before use.
        final View productCount = view.findViewById(R.id.ll_productCount);
        View select1Touch = view.findViewById(R.id.select1Touch);
        View select2Touch = view.findViewById(R.id.select2Touch);
        View selectTouch3 = view.findViewById(R.id.select_filter_img);
        View sex_age = view.findViewById(R.id.ll_sex_age);
        // One CellTag is shared by the root and the sub-views below. updateListCell mutates this
        // same object, so listeners reading v.getTag() see the latest data.
        final CellCreator.CellTag cellTag = new CellCreator.CellTag(view, data, 0, -1, -1, -1, -1);
        view.setTag(cellTag);
        if(productCount!=null) {
            productCount.setTag(cellTag);
            productCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.productfilter"));

                    try {
                        // If data has neither verticalFilterData nor a verticalFilter object, the
                        // resulting exception is logged here and the tap has no effect.
                        loadVerticalFilter((CellCreator.CellTag) v.getTag());
                    } catch (Exception e) {
                        AppLog.error("CellSearchSorting", e);
                    }
                }
            });
        }
        if(select1Touch != null) {
            select1Touch.setTag(cellTag);
            select1Touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.sort"));

                    try {
                        // Copies the text, isNew and description of each sortItems entry into
                        // parallel arrays indexed like sortItems, so the index a dialog returns
                        // maps back to the same entry's url.
                        final CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                        int count = tag.data.optJSONArray("sortItems").length();
                        String[] items = new String[count];
                        String[] isNew = new String[count];
                        JSONObject[] desList = new JSONObject[count];
                        for(int i=0;i<count;i++) {
                            items[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optString("text");
                            isNew[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optString("isNew");
                            desList[i] = tag.data.optJSONArray("sortItems").optJSONObject(i).optJSONObject("description");
                        }

                        int selectedIndex = findSelectedIndex(tag.data.optJSONArray("sortItems"));
                        // The dialog type follows the version captured when the cell was created,
                        // matching the inflated layout, even if later rebinding brings data with
                        // another version.
                        if(version == 2) {
                            new OptionDialog(Intro.instance, "정렬", items, selectedIndex, desList, "click.sort.close", tag.data.optJSONArray("sortItems"), new OptionDialog.IndexSelectionCallback() {
                                @Override
                                public void onIndexSelected(int index) {
                                    try {
                                        String url = tag.data.optJSONArray("sortItems").optJSONObject(index).optString("url");
                                        // The suffix is concatenated with no separator added: a
                                        // url ending in a slash gets KEEP_LIST_POSITION/nopush
                                        // directly after that slash.
                                        HbComponentManager.getInstance().openUrl(url + "KEEP_LIST_POSITION/nopush");
                                    } catch (Exception e) {
                                        AppLog.printStackTrace(e);
                                    }
                                }
                            }).show();
                        }else {
                            // The v1 dialog also receives the isNew flags; both dialogs get the
                            // raw sortItems array and a close-event log name.
                            new SelectorDialog(Intro.instance, "정렬", items, selectedIndex, isNew, desList, "click.sort.close", tag.data.optJSONArray("sortItems"), new SelectorDialog.ItemSelectListener() {
                                @Override
                                public void onSelected(int index) {
                                    try {
                                        String url = tag.data.optJSONArray("sortItems").optJSONObject(index).optString("url");
                                        HbComponentManager.getInstance().openUrl(url + "KEEP_LIST_POSITION/nopush");
                                    } catch (Exception e) {
                                        AppLog.printStackTrace(e);
                                    }
                                }
                            }).show();
                        }
                    } catch (Exception e) {
                        AppLog.error("CellSearchSorting", e);
                    }
                }
            });
        }
        if(select2Touch != null) {
            select2Touch.setTag(cellTag);
            select2Touch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        JSONObject boundData = ((CellCreator.CellTag) v.getTag()).data;
                        JSONArray ja = boundData.optJSONArray("checkBoxes");
                        // The view-type toggle does nothing while any entry in checkBoxes is
                        // selected, which matches the off icon updateListCell shows in that state.
                        boolean hasSelected = false;
                        // checkBoxes and viewItems below both come from the tag, which
                        // updateListCell rebinds to newer data.
                        for (int i = 0; boundData.has("checkBoxes") && i < ja.length(); i++) {
                            if ("Y".equals(ja.optJSONObject(i).optString("selectedYN")))
                                hasSelected = true;
                        }
                        if (!hasSelected) {
                            CellCreator.CellTag tag = (CellCreator.CellTag) v.getTag();

                            JSONArray items = tag.data.optJSONArray("viewItems");
                            // updateListCell hides this button when viewItems is missing, so a tap
                            // normally finds the array present.
                            for (int i = 0; i < items.length(); i++) {

                                if ("Y".equals(items.optJSONObject(i).optString("selected"))) {

                                    // Switch to the next view type, wrapping around to the first
                                    String url = "";
                                    String text = "";
                                    // With three items and index 2 selected, i + 1 equals 3, so
                                    // item 0 is chosen; with index 0 selected, item 1 is chosen.
                                    if (i + 1 < items.length()) {
                                        url = items.optJSONObject(i + 1).optString("url");
                                        text = items.optJSONObject(i + 1).optString("text");
                                    } else {
                                        url = items.optJSONObject(0).optString("url");
                                        text = items.optJSONObject(0).optString("text");
                                    }

                                    // Only these two texts are mapped to the log names grid and
                                    // list; any other view-type text is logged as it is.
                                    if("이미지형".equals(text)) {
                                        text = "grid";
                                    }else if("리스트형".equals(text)) {
                                        text = "list";
                                    }

                                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.view", Log20BodyField.BTN_NAME, text));

                                    // An empty next url still sends the click log but opens
                                    // nothing.
                                    if (url != null && !"".equals(url)) {
                                        HbComponentManager.getInstance().openUrl(url + "KEEP_LIST_POSITION/nopush");
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        AppLog.error("CellSearchSorting", e);
                    }
                }
            });
        }
        // This handler needs no tag because it opens the same in-app category search menu URL on
        // every tap.
        if(selectTouch3 != null) {
            selectTouch3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.searchfilter"));

                    try {
                        String nextUrl = "app://opensearchmenu/category";
                        HbComponentManager.getInstance().openUrl(nextUrl);
                    } catch (Exception e) {
                        AppLog.printStackTrace(e);
                    }
                }
            });
        }
        // Visibility and the listener are decided from the creation-time data; later rebinding
        // only changes the data the listener reads and the title text.
        if(sex_age != null) {
            if(cellTag.data.has("customSearchFilter")) {
                JSONObject customSearchFilter = cellTag.data.optJSONObject("customSearchFilter");
                // The row is shown only when items is a JSON object with at least one key;
                // otherwise it is hidden.
                if(customSearchFilter.has("items") && customSearchFilter.optJSONObject("items").length() > 0) {
                    sex_age.setVisibility(View.VISIBLE);
                    sex_age.setTag(cellTag);
                    sex_age.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.sendClickLog(v, new TrackingLog("click.toolbar.sexage"));

                            try {
                                final CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                                JSONObject customSearchFilter = tag.data.optJSONObject("customSearchFilter");



                                // Missing all, group1 or group2 keys fall back to an empty object
                                // or array, giving an option with empty text or an empty group
                                // list rather than a failure.
                                JSONObject allJson = new JSONObject();
                                JSONArray g1 = new JSONArray();
                                JSONArray g2 = new JSONArray();
                                JSONObject items = customSearchFilter.optJSONObject("items");

                                if( items.has("all") ){
                                    allJson = items.optJSONObject("all");
                                }
                                if( items.has("group1") ){
                                    g1 = items.optJSONArray("group1");
                                }
                                if( items.has("group2") ){
                                    g2 = items.optJSONArray("group2");
                                }
                                // Each option carries its source JSON object; the selection
                                // callback below reads url, logData and linkType from the
                                // JSONObject it receives.
                                SearchOptionItem allItem = new SearchOptionItem(allJson.optString("text"), "Y".equals(allJson.optString("selectedYN")), allJson);
                                List<SearchOptionItem> g1List = new ArrayList<>();
                                List<SearchOptionItem> g2List = new ArrayList<>();

                                for( int i = 0 ; i < g1.length() ; i++){
                                    JSONObject jsonObject = g1.optJSONObject(i);
                                    String text = jsonObject.optString("text");
                                    g1List.add(new SearchOptionItem(text, "Y".equals(jsonObject.optString("selectedYN")), jsonObject));
                                }

                                for( int i = 0 ; i < g2.length() ; i++){
                                    JSONObject jsonObject = g2.optJSONObject(i);
                                    String text = jsonObject.optString("text");
                                    g2List.add(new SearchOptionItem(text, "Y".equals(jsonObject.optString("selectedYN")), jsonObject));
                                }


                                new OptionDialog(Intro.instance, allItem, g1List, g2List, "click.sexage.close", new OptionDialog.SelectionCallback() {
                                    @Override
                                    public void onSelected(Object object) {
                                        try {
                                        // A null or non-JSONObject result is ignored and nothing
                                        // opens.
                                        if(object != null && object instanceof JSONObject) {

                                            JSONObject selectedJson = (JSONObject) object;

                                            // KEEP_LIST_POSITION is appended here without /nopush,
                                            // which is added only for linkType refresh; any other
                                            // link type opens the url with just the position
                                            // suffix.
                                            String nextUrl = selectedJson.optString("url")+"KEEP_LIST_POSITION";

                                            if(selectedJson.has("logData")) {
                                                // The log is sent before openUrl, so it goes out
                                                // even when openUrl throws.
                                                Log20Tracker.sendLog(new TrackingLog(selectedJson, "logData"));
                                            }
                                          
                                            if(selectedJson.has("linkType")) {
                                                if("refresh".equals(selectedJson.optString("linkType"))){
                                                    nextUrl += "/nopush";
                                                }
                                            }

                                            HbComponentManager.getInstance().openUrl(nextUrl);

                                        }
                                        }catch (Exception e){
                                            AppLog.printStackTrace(e);
                                        }
                                    }
                                }).show();
                            } catch (Exception e) {
                                AppLog.error("CellSearchSorting", e);
                            }
                        }
                    });


                }else {
                    sex_age.setVisibility(View.GONE);
                }
            }else {
                sex_age.setVisibility(View.GONE);
            }
        }
        // When IS_TOP_FLOATING is Y, the gender/age row and both check boxes are hidden and the
        // method returns early. None of the quick filters, the selected-filter row, the tooltip or
        // the selectedFilters clearing below applies in that case.
        if ("Y".equals(data.optString("IS_TOP_FLOATING"))){
            view.findViewById(R.id.age_layout).setVisibility(View.GONE);
            view.findViewById(R.id.same_product).setVisibility(View.GONE);
            view.findViewById(R.id.same_product2).setVisibility(View.GONE);
            return view;
        }else {
            try {

                // Shared by the gender and age buttons. Each button's tag is its own JSON entry,
                // and a tap opens that entry's url with the position-keeping suffix, or nothing
                // when url is empty.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.sendViewClickLog(view);
                        try {
                            JSONObject jsonObject = (JSONObject) view.getTag();

                            if (!"".equals(jsonObject.optString("url"))) {
                                HbComponentManager.getInstance().openUrl(jsonObject.optString("url") + "KEEP_LIST_POSITION/nopush");
                            }

                        } catch (Exception e) {
                            AppLog.error("CellSearchFilterNew", e);
                        }
                    }
                };

                // segSortInfo is expected to carry both ages and sex.man. Clearing the row's own
                // listener leaves taps on its background without a handler.
                if (data.has("segSortInfo")) {
                    view.findViewById(R.id.age_layout).setVisibility(View.VISIBLE);
                    view.findViewById(R.id.age_layout).setOnClickListener(null);

                    JSONArray age = data.optJSONObject("segSortInfo").optJSONArray("ages");
                    JSONObject sex = data.optJSONObject("segSortInfo").optJSONObject("sex");

                    view.findViewById(R.id.male).setTag(sex.optJSONObject("man"));
                    view.findViewById(R.id.male).setOnClickListener(listener);

                    view.findViewById(R.id.female).setTag(sex.optJSONObject("woman"));
                    view.findViewById(R.id.female).setOnClickListener(listener);

                    // Only man.selectedYN is read, case-insensitively; female is shown selected
                    // whenever male is not, so exactly one of the two appears selected.
                    boolean isSelectedMale = "Y".equalsIgnoreCase(sex.optJSONObject("man").optString("selectedYN"));

                    view.findViewById(R.id.male).setSelected(isSelectedMale);
                    view.findViewById(R.id.female).setSelected(!isSelectedMale);

                    // At most four age entries are shown, one per fixed TextView. With six entries
                    // only the first four are used, and an entry with empty age text leaves its
                    // TextView untouched.
                    int[] ageIds = new int[]{R.id.tv_age_01, R.id.tv_age_02, R.id.tv_age_03, R.id.tv_age_04};
                    for (int i = 0; i < age.length() && i < ageIds.length; i++) {

                        if (!"".equals(age.optJSONObject(i).optString("age"))) {
                            TextView tv = ((TextView) view.findViewById(ageIds[i]));
                            tv.setVisibility(View.VISIBLE);
                            tv.setTag(age.optJSONObject(i));
                            tv.setOnClickListener(listener);
                            tv.setText(age.optJSONObject(i).optString("age"));
                            // The selected age is drawn bold in the darker grey; the others use
                            // the lighter grey at normal weight.
                            if ("Y".equalsIgnoreCase(age.optJSONObject(i).optString("selectedYN"))) {
                                tv.setTextColor(Color.parseColor("#111111"));
                                tv.setTypeface(null, Typeface.BOLD);
                            } else {
                                tv.setTextColor(Color.parseColor("#777777"));
                                tv.setTypeface(null, Typeface.NORMAL);
                            }
                        }
                    }

                } else {
                    view.findViewById(R.id.age_layout).setVisibility(View.GONE);
                }

                // Toggles only the selected state. It is attached to the first check box but is
                // replaced below by a url-opening listener whenever checkBoxes has at least one
                // entry.
                final View.OnClickListener checkBoxListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.sendViewClickLog(view);
                        if (view.isSelected()) {
                            view.setSelected(false);
                        } else {
                            view.setSelected(true);
                        }
                    }
                };

                view.findViewById(R.id.same_product).setOnClickListener(checkBoxListener);
                // Both check boxes start hidden and are revealed only for the checkBoxes entries
                // that exist.
                view.findViewById(R.id.same_product).setVisibility(View.GONE);
                view.findViewById(R.id.same_product2).setVisibility(View.GONE);

                if (data.has("checkBoxes")) {
                    JSONArray jsonArray = data.optJSONArray("checkBoxes");

                    // Entry 0 binds to same_product and entry 1 to same_product2; any further
                    // entries are ignored.
                    for (int i = 0; i < jsonArray.length() && i < 2; i++) {
                        TextView checkBox = (TextView) view.findViewById(R.id.same_product);
                        if (i > 0) {
                            checkBox = (TextView) view.findViewById(R.id.same_product2);
                        }
                        checkBox.setVisibility(View.VISIBLE);
                        JSONObject jo = jsonArray.optJSONObject(i);
                        boolean isSelected = "Y".equals(jo.optString("selectedYN"));
                        if (isSelected) {

                            checkBox.setSelected(true);
                        } else {
                            checkBox.setSelected(false);
                        }
                        checkBox.setText(jo.optString("text"));
                        // The url is copied into a final local so each check box's listener keeps
                        // the url from this binding, and updateListCell does not refresh it.
                        // Unlike the other handlers, this one appends only /nopush, not
                        // KEEP_LIST_POSITION.
                        final String url = jo.optString("url");
                        checkBox.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.sendViewClickLog(v);
                                try {
                                    HbComponentManager.getInstance().openUrl(url + "/nopush");
                                } catch (Exception e) {
                                    AppLog.error("CellSearchFilterNew", e);
                                }
                            }
                        });
                    }
                }

                // A failure in any quick filter is logged and skips the remaining quick filters,
                // but the selected-filter row and the tooltip still run.
                try {
                    if (data.has("searchQuickFilter")) {

                        // Each quick-filter container is emptied before its row is added, and the
                        // row's padding is zeroed so it sits flush in the container.
                        final FrameLayout f = (FrameLayout) view.findViewById(R.id.quickFilter);
                        f.removeAllViews();

                        final JSONObject quickFilter = data.optJSONObject("searchQuickFilter");
                        final View temp = QuickFilterCells.createListCell(context, quickFilter, clickListener);
                        temp.setPadding(0, 0, 0, 0);
                        f.addView(temp);
                    }

                    if (data.has("searchOptionQuickFilter")) {

                        final FrameLayout f = (FrameLayout) view.findViewById(R.id.optionQuickFilter);
                        f.removeAllViews();

                        final JSONObject quickFilter = data.optJSONObject("searchOptionQuickFilter");
                        final View temp = OptionQuickFilterCells.createListCell(context, quickFilter, clickListener);
                        temp.setPadding(0, 0, 0, 0);
                        f.addView(temp);
                    }
                    // This uses the same optionQuickFilter container as the option quick filter,
                    // so when both keys are present the category row replaces the option row.
                    if (data.has("searchCategoryQuickFilter")) {

                        final FrameLayout f = (FrameLayout) view.findViewById(R.id.optionQuickFilter);
                        f.removeAllViews();

                        final JSONObject quickFilter = data.optJSONObject("searchCategoryQuickFilter");

                        final View temp = CategoryQuickFilterCell.createListCell(context, quickFilter, clickListener);
                        temp.setPadding(0, 0, 0, 0);
                        f.addView(temp);
                    }
                } catch (Exception e) {
                    AppLog.error("CellSearchFilterNew", e);
                }

                try {
                    // A missing selectFilterYn reads as an empty string and counts as enabled.
                    // Only N, in any case, disables the row and clears the shared selectedFilters
                    // list.
                    if (!"N".equalsIgnoreCase(data.optString("selectFilterYn"))) {


                        final FrameLayout selectFilterContainer = (FrameLayout) view.findViewById(R.id.select_filter_container);
                        selectFilterContainer.removeAllViews();

                        // The list returned here decides whether the row appears at all: null or
                        // empty leaves the container empty.
                        JSONArray items = CellUtil.filterList(data.optJSONArray("selectedFilters"), selectedFilters);


                        if(items != null && items.length() > 0) {

                            // Copies name to title and url to apiUrl on each entry. put writes
                            // into the very objects the array holds.
                            for (int i = 0; i < items.length(); i++) {
                                JSONObject item = items.optJSONObject(i);
                                item.put("title", item.optString("name"));
                                item.put("apiUrl", item.optString("url"));
                            }


                            // Wraps the entries with initUrl taken from resetUrl and, when
                            // filterBtn exists, its count, in the object passed to
                            // SelectFilterCells.
                            JSONObject selectFilterJo = new JSONObject();
                            selectFilterJo.put("items", items);
                            selectFilterJo.put("initUrl", data.optString("resetUrl"));
                            JSONObject filterBtn = data.optJSONObject("filterBtn");
                            if(filterBtn != null) {
                                selectFilterJo.put("count", filterBtn.optString("count"));
                            }


                            View selectFilter = SelectFilterCells.createListCell(context, selectFilterJo, clickListener);
                            selectFilter.setPadding(0, 0, 0, 0);
                            // The row is bound with index 0 right after creation and before it is
                            // attached to the container.
                            SelectFilterCells.updateListCell(context, selectFilterJo, selectFilter, 0);
                            selectFilterContainer.addView(selectFilter);
                        }
                    }else {
                        selectedFilters.clear();
                    }
                } catch (Exception e) {
                    AppLog.error("CellSearchFilterNew", e);
                }

                if(sex_age != null) {
                    if (cellTag.data.has("customSearchFilter")) {
                        JSONObject customSearchFilter = cellTag.data.optJSONObject("customSearchFilter");
                        // The preference defaults to true, so the tooltip appears on the first
                        // build whose customSearchFilter has non-empty toolTip text.
                        boolean shouldShowTooltip = SharedPreferencesUtil.getBoolean(context, "BOOLEAN_SEARCH_TOOLTIP_SHOW", true);
                        String tp = customSearchFilter.optString("toolTip", "");
                        if (StringUtil.isNotEmpty(tp) && shouldShowTooltip) {
                            // The tooltip is shown only once
                            SharedPreferencesUtil.putBoolean(context, "BOOLEAN_SEARCH_TOOLTIP_SHOW", false);

                            // padding is a scale factor of 1.0 applied to the margin, inner
                            // padding and arrow sizes, so it leaves them unchanged.
                            float padding = 1.0F;
                            int padding_in_dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, context.getResources().getDisplayMetrics());

                            // The tooltip is anchored under the gender/age title, is modal,
                            // ignores taps inside itself and closes on taps outside.
                            final Tooltip tooltip = new Tooltip.Builder(context)
                                    .anchorView(sex_age.findViewById(R.id.sexAgeTitle))
                                    .contentView(createTooltipView(context, tp))
                                    .text(tp)
                                    .textColor(Color.parseColor("#ffffff"))
                                    .lineWidth(padding)
                                    .margin(Mobile11stApplication.dp8 * padding)
                                    .padding(padding_in_dp * padding)
                                    .gravity(Gravity.BOTTOM)
                                    .dismissOnInsideTouch(false)
                                    .dismissOnOutsideTouch(true)
                                    .modal(true)
                                    .showArrow(true)
                                    .arrowHeight(Mobile11stApplication.dp10 * padding)
                                    .arrowWidth(Mobile11stApplication.dp8 * padding)
                                    .backgroundColor(Color.parseColor("#43beff"))
                                    .transparentOverlay(false).build();

                            tooltip.show();

                            // After 3000 ms the tooltip is dismissed if it is still showing; any
                            // exception there is only logged.
                            sex_age.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (tooltip.isShowing()) {
                                            tooltip.dismiss();
                                        }
                                    } catch (Exception e) {
                                        AppLog.printStackTrace(e);
                                    }
                                }
                            }, 3000);
                        }
                    }
                }
            } catch (Exception e) {
                // An exception not caught by the inner blocks abandons the rest of this branch,
                // but the inflated view is still returned.
                AppLog.error("CellSearchFilterNew", e);
            }
        }
        return view;
    }

    /**
     * Shows the vertical filter dialog, fetching its data on first use. The result is cached as
     * verticalFilterData inside the cell's data object, so later taps skip the network. Because
     * updateListCell replaces that data object, a rebind with fresh data leads to a new fetch.
     */
    public static void loadVerticalFilter(final CellCreator.CellTag cellTag) {
        JSONObject verticalFilter = cellTag.data.optJSONObject("verticalFilter");

        if(!cellTag.data.has("verticalFilterData")) {

            String url = verticalFilter.optString("url");
            // An empty url means no request and no dialog.
            if(!"".equals(url)) {
                ApiCalls.requestString(url, 0, true, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        // On a network failure the user sees a service-error toast, using
                        // Intro.instance as the context.
                        Toast.makeText(Intro.instance, R.string.message_service_error, Toast.LENGTH_SHORT).show();
                        AppLog.printStackTrace(t);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            // A non-successful HTTP response is ignored with no cache entry, no
                            // toast and no dialog.
                            if (response.isSuccessful()) {
                                // Only the data member of the response body is cached. If it is
                                // absent, putting null removes the key, so the next tap fetches
                                // again and showVerticalFilterDialog shows nothing.
                                JSONObject data = new JSONObject((String) response.body()).optJSONObject("data");

                                cellTag.data.put("verticalFilterData", data);
                                showVerticalFilter(cellTag);
                            }
                        } catch (Exception e) {
                            AppLog.error("CellSearchFilterNew", e);
                        }
                    }
                });
            }
        }else {
            showVerticalFilterDialog(cellTag);
        }
    }

    /**
     * Shows a single-choice list built from verticalFilterData.items, labelling each entry as its
     * title plus its count in parentheses; title Shoes with count 12 gives Shoes (12). Nothing
     * happens when verticalFilterData is absent.
     */
    public static void showVerticalFilterDialog(final CellCreator.CellTag cellTag) {
        final JSONObject verticalFilterData = cellTag.data.optJSONObject("verticalFilterData");

        if(verticalFilterData != null) {

            final JSONArray items = verticalFilterData.optJSONArray("items");
            int count = items.length();
            String[] itemNames = new String[count];

            int selectedIndex = findSelectedIndex(items);

            for (int i = 0; i < count; i++) {
                itemNames[i] = items.optJSONObject(i).optString("title") + " (" + items.optJSONObject(i).optString("count") + ")";
            }

            // This dialog gets no isNew or description arrays. Picking an entry opens its url with
            // the position-keeping suffix.
            new SelectorDialog(Intro.instance, verticalFilterData.optString("title"), itemNames, selectedIndex, null, null, "click.prdtypefilter.close", items, new SelectorDialog.ItemSelectListener() {
                @Override
                public void onSelected(int index) {
                    try {
                        String url = items.optJSONObject(index).optString("url");
                        HbComponentManager.getInstance().openUrl(url + "KEEP_LIST_POSITION/nopush");
                    } catch (Exception e) {
                        AppLog.error("CellSearchFilterNew", e);
                    }
                }
            }).show();
        }
    }

    /**
     * Rebinds a recycled cell to new data. It mutates the shared CellTag in place so existing
     * listeners follow the new data, then refreshes the count, view-type icon, filter button
     * state, sort label and gender/age title. The visibility of the gender/age row, the check
     * boxes and the lower rows stays as createListCell left it.
     */
    public static void updateListCell(Context context,final JSONObject data, View view, int index) {
        final CellCreator.CellTag cellTag = (CellCreator.CellTag) view.getTag();
        // Mutating the tag rather than replacing it matters, because sex_age and the other views
        // still hold this same object from createListCell.
        cellTag.view = view; cellTag.data = data;

        final View productCount = view.findViewById(R.id.ll_productCount);
        final View select1 = view.findViewById(R.id.select1Touch);
        final View select2 = view.findViewById(R.id.select2Touch);
        final View select3 = view.findViewById(R.id.select_filter_img);
        view.findViewById(R.id.ll_sex_age);

        // The tags set here are the same object that is already attached; select3 has none because
        // its handler never reads one.
        if(productCount != null) {
            productCount.setTag(cellTag);
        }
        if(select1 != null) {
            select1.setTag(cellTag);
        }
        if(select2 != null) {
            select2.setTag(cellTag);
        }

        int version = data.optInt("version", 1);

        // Only the first position loses its padding; other positions keep whatever padding the
        // view already has.
        if(index == 0) {
            view.setPadding(0,0,0,0);
        }

        if (productCount != null) {
            // Only a TouchEffectLinearLayout count view is updated; any other view type is left
            // untouched.
            if (productCount instanceof TouchEffectLinearLayout) {
                TouchEffectLinearLayout temp = (TouchEffectLinearLayout) productCount;
                // A verticalFilter with a non-empty count turns the count into a tappable header
                // with an arrow and touch effect. Otherwise totalCount is shown plainly with no
                // arrow or effect.
                if (data.has("verticalFilter") && !"".equals(data.optJSONObject("verticalFilter").optString("count"))) {
                    JSONObject verticalFilter = data.optJSONObject("verticalFilter");
                    ((TextView) productCount.findViewById(R.id.productTitle)).setText((verticalFilter.optString("header")));
                    ((TextView) productCount.findViewById(R.id.productCountText)).setText(verticalFilter.optString("count"));
                    productCount.findViewById(R.id.arrow).setVisibility(View.VISIBLE);
                    temp.touchEffect.effectOn = true;
                } else {
                    ((TextView) productCount.findViewById(R.id.productCountText)).setText(data.optString("totalCount"));
                    productCount.findViewById(R.id.arrow).setVisibility(View.GONE);
                    temp.touchEffect.effectOn = false;
                }
            }
        }

        JSONArray ja = data.optJSONArray("viewItems");
        if(select2 != null) {
            if(ja != null) {
                select2.setVisibility(View.VISIBLE);
                for (int i = 0; i < ja.length(); i++) {
                    JSONObject item = ja.optJSONObject(i);

                    // The icon follows the selected viewItems entry, but any selected check box
                    // overrides it with the off icon. For the list, image and dynamic texts the
                    // drawable also depends on version; the slide text uses one drawable for both
                    // versions.
                    if ("Y".equals(item.optString("selected"))) {

                        boolean hasSelected = false;
                        JSONArray ja2 = data.optJSONArray("checkBoxes");
                        for (int q = 0; data.has("checkBoxes") && q < ja2.length(); q++) {
                            if ("Y".equals(ja2.optJSONObject(q).optString("selectedYN")))
                                hasSelected = true;
                        }
                        if(hasSelected) {
                            ((ImageView)select2.findViewById(R.id.select2)).setImageResource(R.drawable.ic_view_list_off);
                        }else if("슬라이드형".equals(item.optString("text"))){
                            ((ImageView)select2.findViewById(R.id.select2)).setImageResource(R.drawable.ic_view__gallery_b);
                        }else if("리스트형".equals(item.optString("text"))) {
                            if(version == 2) {
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.view_list);
                            }else {
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.ic_view_list);
                            }
                        }else if("이미지형".equals(item.optString("text"))) {
                            if(version == 2) {
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.view_gallery);
                            }else {
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.ic_view_gallery_s);
                            }
                        }else if("다이나믹형".equals(item.optString("text"))) {
                            if(version == 2) {
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.view_gallery);
                            }else{
                                ((ImageView) select2.findViewById(R.id.select2)).setImageResource(R.drawable.ic_view_gallery_s);
                            }
                        }
                    }
                }
            }else {
                // Without viewItems there is no view-type toggle.
                select2.setVisibility(View.GONE);
            }
        }

        if(select3 != null) {
            if(data.has("filterBtn")) {
                select3.setVisibility(View.VISIBLE);

                JSONObject filterBtn = data.optJSONObject("filterBtn");

                // The filter icon shows as selected when selectedFilters is non-empty or
                // filterBtn.selectedYN is Y. For example, an empty selectedFilters with selectedYN
                // Y still shows it selected.
                if((data.has("selectedFilters") && data.optJSONArray("selectedFilters").length() > 0)
                        || (filterBtn != null && "Y".equals(filterBtn.optString("selectedYN")))
                ) {
                    select3.setSelected(true);
                }else {
                    select3.setSelected(false);
                }
            }else {
                select3.setVisibility(View.GONE);
            }
        }
        // If several sort items are marked selected, the last one's text wins; if none is, the
        // label keeps its previous text.
        if(select1 != null) {
            JSONArray items = data.optJSONArray("sortItems");
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.optJSONObject(i);

                if ("Y".equals(item.optString("selected"))) {
                    ((TextView) view.findViewById(R.id.select1Text)).setText(item.optString("text"));
                }
            }
        }

        if(select1 != null) {
            // The title falls back to the default text when customSearchFilter has no title;
            // without customSearchFilter the title keeps its previous text.
            if(data.has("customSearchFilter")) {
                JSONObject customSearchFilter = data.optJSONObject("customSearchFilter");

                ((TextView) view.findViewById(R.id.sexAgeTitle)).setText(customSearchFilter.optString("title","전체 인기"));
            }

        }

    }
}
