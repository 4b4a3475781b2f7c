/*
 * Builds and rebinds the sort and filter header cell shown above search results, and turns the
 * current search URL into a list of removable filter chips. createListCell inflates the cell and
 * wires its click handlers. Those handlers read the CellCreator.CellTag set on each view at click
 * time, so updateListCell can later swap in new JSON without rewiring. buildFilterItems parses the
 * page URL's query parameters into chip objects, each carrying an app link whose embedded URL
 * lacks that one filter. It then resolves their titles from OpenMenuManager metadata and orders
 * them by the static filterHistory map, which addFilterHistory and removeFilterHistory maintain
 * per history item. Vertical filter data is fetched once per cell and cached in the tag's JSON
 * before its selection dialog opens.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.openmenu.OpenMenuManager;
import com.renvadex.openmenu.RightSearchMenu;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.SelectorDialog;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.toucheffect.TouchEffectLinearLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Used only through static members. The two static fields are shared by every cell: filterHistory
 * separates its entries by history item, while lastSearchUrl is a single value for all of them.
 */
public abstract class SearchFilterCells {

    /**
     * Read by updateListCell when the filter button is shown; nothing in this class assigns it.
     */
    public static String lastSearchUrl;

    /**
     * Called once loadVerticalFilter has stored fetched data in the tag, so the dialog finds it;
     * it adds nothing beyond showVerticalFilterDialog.
     */
    public static void refreshVerticalFilter(final CellCreator.CellTag cellTag) {
        showVerticalFilterDialog(cellTag);
    }

    /**
     * Maps a history item's toString() to a list of JSON objects holding only code and type,
     * newest first. buildFilterItems reads this order to arrange chips, and entries for one
     * history item never affect another.
     */
    public static Map filterHistory = new HashMap();

    /**
     * Moves a filter to the front of the current history item's list. The earlier entry for the
     * same code and type is removed first, so the pair appears once. For a category,
     * removeFilterHistory drops whichever category was stored, so entries added here keep at most
     * one category per history item.
     */
    public static void addFilterHistory(String code, String type) throws JSONException {

        removeFilterHistory(code, type);
        HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();
        JSONObject target = new JSONObject();
        target.put("code", code);
        target.put("type", type);

        // The list is created lazily when the first filter is recorded for this history item.
        if (filterHistory.get(historyItem.toString()) == null) {
            filterHistory.put(historyItem.toString(), new ArrayList());
        }
        ((List) filterHistory.get(historyItem.toString())).add(0, target);

    }

    /**
     * Builds the chip object that SelectFilterCells renders. buildFilterItems first passes the raw
     * code as title and replaces it once metadata resolves a readable one.
     */
    public static JSONObject createFilterItem(String code, String type, String title, String apiUrl) throws JSONException {
        JSONObject target = new JSONObject();
        target.put("code", code);
        target.put("type", type);
        target.put("title", title);
        target.put("apiUrl", apiUrl);
        return target;
    }

    /**
     * Inflates the header cell and attaches every click handler before any data is bound. Each
     * handler reads its CellTag from the clicked view, so rebinding through updateListCell changes
     * what it acts on. The segment row, checkbox labels, quick filters and selected-filter chips
     * are filled only when IS_TOP_FLOATING is not Y.
     */
    public static View createListCell(Context mContext, final JSONObject data, final CellCreator.CellClickListener cellClickListener) {
        View targetView = LayoutInflater.from(mContext).inflate(LayoutIds.cell_search_sorting, null, false);

        // Opens the vertical filter selector; the first tap fetches its data and later taps reuse
        // the cached copy.
        targetView.findViewById(ViewIds.ll_productCount).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v);
                try {
                    final CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                    loadVerticalFilter(cellTag);
                } catch (Exception e) {
                    AppLog.logException("CellSearchSorting", e);
                }

            }
        });

        targetView.findViewById(ViewIds.select1Touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v);
                try {
                    final CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();

                    // Sort options are read straight from the bound JSON on every tap. A missing
                    // sortItems array throws, is only logged, and no dialog opens.
                    int length = cellTag.data.optJSONArray("sortItems").length();
                    String[] items = new String[length];
                    String[] isNew = new String[length];
                    View[] descViews = new View[length];
                    final JSONObject[] popupDescs = new JSONObject[length];

                    for (int i = 0; i < length; i++) {
                        items[i] = cellTag.data.optJSONArray("sortItems").optJSONObject(i).optString("text");

                        isNew[i] = cellTag.data.optJSONArray("sortItems").optJSONObject(i).optString("isNew");

                        popupDescs[i] = cellTag.data.optJSONArray("sortItems").optJSONObject(i).optJSONObject("description");
                    }

                    JSONObject sortInfo = cellTag.data.optJSONObject("sortInfo");
                    if (null != sortInfo) {
                        descViews[0] = LayoutInflater.from(mContext).inflate(LayoutIds.selector_view_popup_desc_item, null, false);
                        TextView descTv = (TextView) descViews[0].findViewById(ViewIds.title);
                        descTv.setText(sortInfo.optString("desc"));
                        if (sortInfo.has("subDesc1")) {
                            descViews[0].findViewById(ViewIds.text1_layout).setVisibility(View.VISIBLE);
                            TextView text1 = (TextView) descViews[0].findViewById(ViewIds.text1);
                            text1.setText(sortInfo.optString("subDesc1"));
                        }
                        if (sortInfo.has("subDesc2")) {
                            descViews[0].findViewById(ViewIds.text2_layout).setVisibility(View.VISIBLE);
                            TextView text2 = (TextView) descViews[0].findViewById(ViewIds.text2);
                            text2.setText(sortInfo.optString("subDesc2"));
                        }

                        if (sortInfo.has("subDesc3")) {
                            descViews[0].findViewById(ViewIds.text3_layout).setVisibility(View.VISIBLE);
                            TextView text3 = (TextView) descViews[0].findViewById(ViewIds.text3);
                            text3.setText(sortInfo.optString("subDesc3"));
                        }
                    }


                    // Gives -1 when no sort item is marked Y.
                    int position = findSelectedIndex(cellTag.data.optJSONArray("sortItems"));

                    SelectorDialog sd = new SelectorDialog(Intro.instance, "정렬",
                            items, position, isNew, popupDescs,
                            "click.sort.close", cellTag.data.optJSONArray("sortItems"),
                            new SelectorDialog.ItemSelectListener() {
                                @Override
                                public void onSelected(int position) {
                                    try {
                                        // The chosen item's url gets the KEEP_LIST_POSITION/nopush
                                        // suffix before opening. Every list-changing link in this
                                        // class uses that suffix except the checkbox labels, which
                                        // append /nopush only.
                                        String url = cellTag.data.optJSONArray("sortItems").optJSONObject(position).optString("url");

                                        HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");

                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                }
                            });

                    sd.show();

                } catch (Exception e) {
                    AppLog.logException("CellSearchSorting", e);
                }
            }
        });
        targetView.findViewById(ViewIds.select2Touch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v);
                try {
                    JSONObject boundData = ((CellCreator.CellTag) v.getTag()).data;
                    JSONArray checkBoxes = boundData.optJSONArray("checkBoxes");

                    // A selected checkbox disables view switching entirely: the tap is tracked but
                    // no link opens. updateListCell shows the list-off icon in the same state.
                    boolean selected = false;

                    // The has() check guards the loop, so a cell without checkBoxes counts as
                    // nothing selected.
                    for (int i = 0; boundData.has("checkBoxes") && i < checkBoxes.length(); i++) {
                        if ("Y".equals(checkBoxes.optJSONObject(i).optString("selectedYN"))) {
                            selected = true;
                        }
                    }

                    if (!selected) {
                        final CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                        JSONArray viewItems = cellTag.data.optJSONArray("viewItems");
                        // Cycles to the next view mode: the item after the selected one, wrapping
                        // to the first. With three items and index 2 selected, i + 1 = 3 is not
                        // below 3, so item 0's url opens. If no item is marked Y nothing opens. A
                        // missing viewItems array throws and is logged.
                        for (int i = 0; i < viewItems.length(); i++) {
                            if ("Y".equals(viewItems.optJSONObject(i).optString("selected"))) {
                                String url = "";
                                if (i + 1 < viewItems.length()) {
                                    url = viewItems.optJSONObject(i + 1).optString("url");
                                } else {
                                    url = viewItems.optJSONObject(0).optString("url");
                                }

                                if (url != null && !"".equals(url)) {
                                    HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
                                }
                            }
                        }
                    }


                } catch (Exception e) {
                    AppLog.logException("CellSearchSorting", e);
                }
            }
        });


        targetView.findViewById(ViewIds.select_filter_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.sendClickLog(v);
                try {
                    HbComponentManager.getInstance().openAppLink("app://opensearchmenu/category");
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            }
        });

        // One tag object is shared by the root and the three touch views. updateListCell mutates
        // its view and data fields in place and sets it again, so all handlers see the same data.
        CellCreator.CellTag cellTag = new CellCreator.CellTag(targetView, data, 0, -1, -1, -1, -1);

        targetView.setTag(cellTag);
        targetView.findViewById(ViewIds.ll_productCount).setTag(cellTag);
        targetView.findViewById(ViewIds.select1Touch).setTag(cellTag);
        targetView.findViewById(ViewIds.select2Touch).setTag(cellTag);

        // A top-floating copy skips the age and sex row, the checkbox labels, the quick filters
        // and the selected-filter chips. Only the sort, view, count and filter-button handlers
        // wired above stay active there.
        if (!"Y".equals(data.optString("IS_TOP_FLOATING"))) {

            final JSONObject jsonObj = data;
            try {
                // Shared by the sex and age labels. Each label's tag is its own JSON entry, and an
                // empty url makes the tap a no-op. The local data here shadows the method
                // parameter.
                final View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.sendClickLog(v);
                        try {
                            JSONObject data = (JSONObject) v.getTag();
                            if (!"".equals((data.optString("url")))) {
                                HbComponentManager.getInstance().openAppLink(data.optString("url") + "KEEP_LIST_POSITION/nopush");
                            }
                        } catch (Exception e) {
                            AppLog.logException("CellSearchFilter", e);
                        }
                    }
                };

                if (jsonObj.has("segSortInfo")) {
                    targetView.findViewById(ViewIds.age_layout).setVisibility(View.VISIBLE);

                    targetView.findViewById(ViewIds.age_layout).setOnClickListener(null);

                    JSONArray ageArray = jsonObj.optJSONObject("segSortInfo").optJSONArray("ages");

                    JSONObject sexObj = jsonObj.optJSONObject("segSortInfo").optJSONObject("sex");

                    // The male and female views are tagged with the man and woman objects, so one
                    // listener opens whichever object's url belongs to the tapped view.
                    targetView.findViewById(ViewIds.male).setTag(sexObj.optJSONObject("man"));
                    targetView.findViewById(ViewIds.male).setOnClickListener(onClickListener);

                    targetView.findViewById(ViewIds.female).setTag(sexObj.optJSONObject("woman"));
                    targetView.findViewById(ViewIds.female).setOnClickListener(onClickListener);

                    // male only holds the flag Y. It is reused below as the selected marker for
                    // ages, not as a sex value.
                    String male = "Y";
                    boolean sexSelected = false;
                    if (male.equalsIgnoreCase(sexObj.optJSONObject("man").optString("selectedYN"))) {
                        sexSelected = true;
                    }

                    // Exactly one sex shows as selected: female is marked whenever man is not Y,
                    // including when neither entry is Y.
                    targetView.findViewById(ViewIds.male).setSelected(sexSelected);
                    targetView.findViewById(ViewIds.female).setSelected(!sexSelected);

                    int[] ageFilters = {
                            ViewIds.tv_age_01
                            , ViewIds.tv_age_02
                            , ViewIds.tv_age_03
                            , ViewIds.tv_age_04
                    };

                    // At most four age labels are filled, one slot per index, and extra ages are
                    // ignored. An entry with an empty age leaves its slot in whatever state the
                    // layout gave it.
                    for (int i = 0; i < ageArray.length() && i < ageFilters.length; i++) {

                        if (!"".equals(ageArray.optJSONObject(i).optString("age"))) {
                            TextView target = (TextView) targetView.findViewById(ageFilters[i]);
                            target.setVisibility(View.VISIBLE);
                            target.setTag(ageArray.optJSONObject(i));
                            target.setOnClickListener(onClickListener);
                            target.setText(ageArray.optJSONObject(i).optString("age"));
                            // Selected ages (selectedYN equal to Y in any case) render bold in the
                            // darker color; the others render normal in grey.
                            if (male.equalsIgnoreCase(ageArray.optJSONObject(i).optString("selectedYN"))) {
                                target.setTextColor(Color.parseColor("#111111"));
                                target.setTypeface(null, Typeface.BOLD);
                            } else {
                                target.setTextColor(Color.parseColor("#777777"));
                                target.setTypeface(null, Typeface.NORMAL);
                            }
                        }
                    }


                } else {
                    targetView.findViewById(ViewIds.age_layout).setVisibility(View.GONE);
                }

                // This listener only flips the selected state. When checkBoxes supplies a first
                // entry, the loop below replaces it with a link-opening listener.
                targetView.findViewById(ViewIds.same_product).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.sendClickLog(v);
                        if (v.isSelected()) {
                            v.setSelected(false);
                        } else {
                            v.setSelected(true);
                        }
                    }
                });

                // Both checkbox labels start hidden, so the second one appears only when the array
                // has at least two entries.
                targetView.findViewById(ViewIds.same_product).setVisibility(View.GONE);
                targetView.findViewById(ViewIds.same_product2).setVisibility(View.GONE);
                if (jsonObj.has("checkBoxes")) {
                    JSONArray array = jsonObj.optJSONArray("checkBoxes");
                    // Index 0 fills same_product and index 1 fills same_product2; further entries
                    // are ignored.
                    for (int i = 0; i < array.length() && i < 2; i++) {
                        TextView sameProduct = (TextView) targetView.findViewById(ViewIds.same_product);

                        if (i > 0) {
                            sameProduct = (TextView) targetView.findViewById(ViewIds.same_product2);
                        }

                        sameProduct.setVisibility(View.VISIBLE);
                        JSONObject obj = array.optJSONObject(i);

                        if ("Y".equals(obj.optString("selectedYN"))) {
                            sameProduct.setSelected(true);
                        } else {
                            sameProduct.setSelected(false);
                        }

                        String text = obj.optString("text");

                        sameProduct.setText(text);

                        final String url = obj.optString("url");
                        sameProduct.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.sendClickLog(v);
                                try {
                                    // Appends /nopush only, unlike the other links, and calls
                                    // RightSearchMenu.resetFiltersFor with an empty string after
                                    // opening. The url is captured per entry as a final local.
                                    HbComponentManager.getInstance().openAppLink(url + "/nopush");
                                    RightSearchMenu.resetFiltersFor("");
                                } catch (Exception e) {
                                    AppLog.logException("CellSearchFilter", e);
                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
                // Any failure in the segment or checkbox setup returns at once, so quick filters
                // and selected-filter chips are not built for this cell.
                AppLog.logException("CellSearchFilter", e);
                return targetView;
            }

            try {
                // Each nested filter container is cleared before adding, so a re-created cell
                // never shows two copies. The nested cell's padding is zeroed so it sits flush in
                // the header.
                if (jsonObj.has("searchQuickFilter")) {
                    FrameLayout searchQuickFilter = (FrameLayout) targetView.findViewById(ViewIds.quickFilter);
                    searchQuickFilter.removeAllViews();
                    View filter = QuickFilterCells.createListCell(mContext, jsonObj.optJSONObject("searchQuickFilter"), cellClickListener);
                    filter.setPadding(0, 0, 0, 0);
                    searchQuickFilter.addView(filter);
                }
                if (jsonObj.has("searchOptionQuickFilter")) {
                    FrameLayout searchOptionQuickFilter = (FrameLayout) targetView.findViewById(ViewIds.optionQuickFilter);
                    searchOptionQuickFilter.removeAllViews();
                    View filter = OptionQuickFilterCells.createListCell(mContext, jsonObj.optJSONObject("searchOptionQuickFilter"), cellClickListener);
                    filter.setPadding(0, 0, 0, 0);
                    searchOptionQuickFilter.addView(filter);
                }
            } catch (Exception e) {
                AppLog.logException("CellSearchFilter", e);
            }

            try {
                // Shown unless selectFilterYn is N in any case. A missing key reads as an empty
                // string and therefore shows the chips.
                if (!"N".equalsIgnoreCase(jsonObj.optString("selectFilterYn"))) {

                    HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();

                    // Chips come from the url stored in the current history item's page state, not
                    // from lastSearchUrl.
                    JSONArray array = buildFilterItems(
                            historyItem.fragment.getPageState().url, jsonObj);

                    FrameLayout searchOptionQuickFilter = (FrameLayout) targetView.findViewById(ViewIds.select_filter_container);
                    searchOptionQuickFilter.removeAllViews();


                    // The container is cleared even when no chips result, so an empty array
                    // removes earlier chips. SelectFilterCells receives the chips wrapped under an
                    // items key and is bound at position 0 right after creation.
                    if (array != null && array.length() > 0) {
                        JSONObject target = new JSONObject();
                        target.put("items", array);
                        View filter = SelectFilterCells.createListCell(mContext, target, cellClickListener);
                        filter.setPadding(0, 0, 0, 0);
                        SelectFilterCells.updateListCell(mContext, target, filter, 0);
                        searchOptionQuickFilter.addView(filter);
                    }


                }
            } catch (Exception e) {
                AppLog.logException("CellSearchFilter", e);
            }
        } else {
            targetView.findViewById(ViewIds.age_layout).setVisibility(View.GONE);
            targetView.findViewById(ViewIds.same_product).setVisibility(View.GONE);
            targetView.findViewById(ViewIds.same_product2).setVisibility(View.GONE);
        }


        return targetView;
    }

    /**
     * Searches every attribute group's items for a matching code and returns its text. The first
     * match wins, and null comes back when nothing matches. Each group needs an items array,
     * because the inner loop reads its length without a null check.
     */
    public static String findAttributeText(String code, JSONObject meta) {
        JSONArray categoryArray = meta.optJSONArray("attribute");
        for (int i = 0; null != categoryArray && i < categoryArray.length(); i++) {

            JSONArray subCategoryArray = categoryArray.optJSONObject(i).optJSONArray("items");
            for (int j = 0; j < subCategoryArray.length(); j++) {
                if (subCategoryArray.optJSONObject(j).optString("code").equals(code)) {
                    return subCategoryArray.optJSONObject(j).optString("text");
                }
            }
        }

        return null;
    }

    /**
     * The same two-level search as findAttributeText, run over the options groups.
     */
    public static String findOptionText(String code, JSONObject meta) {
        JSONArray categoryArray = meta.optJSONArray("options");
        for (int i = 0; null != categoryArray && i < categoryArray.length(); i++) {

            JSONArray subCategoryArray = categoryArray.optJSONObject(i).optJSONArray("items");
            for (int j = 0; j < subCategoryArray.length(); j++) {
                if (subCategoryArray.optJSONObject(j).optString("code").equals(code)) {
                    return subCategoryArray.optJSONObject(j).optString("text");
                }
            }
        }

        return null;
    }

    /**
     * Matches the code against each benefit item's value field and returns its title. A missing
     * benefit object, a missing items array or no match gives null.
     */
    public static String findBenefitTitle(String code, JSONObject meta) {
        if (null != meta.optJSONObject("benefit")) {
            JSONArray subCategoryArray = meta.optJSONObject("benefit").optJSONArray("items");
            for (int j = 0; null != subCategoryArray && j < subCategoryArray.length(); j++) {
                if (subCategoryArray.optJSONObject(j).optString("value").equals(code)) {
                    return subCategoryArray.optJSONObject(j).optString("title");
                }
            }

        }

        return null;
    }

    /**
     * Brand items are matched on brandCd and return text. The result is null when the brand block
     * or its items array is missing, or when nothing matches.
     */
    public static String findBrandText(String code, JSONObject meta) {
        if (null != meta.optJSONObject("brand")) {
            JSONArray subCategoryArray = meta.optJSONObject("brand").optJSONArray("items");
            for (int j = 0; null != subCategoryArray && j < subCategoryArray.length(); j++) {
                if (subCategoryArray.optJSONObject(j).optString("brandCd").equals(code)) {
                    return subCategoryArray.optJSONObject(j).optString("text");
                }
            }

        }

        return null;
    }

    /**
     * Looks first in the category items, then in the hierarchy list, and returns the dispCtgrNm of
     * the first dispCtgrNo match. meta must hold a category object with both arrays, because
     * neither is checked for null.
     */
    public static String findCategoryName(String code, JSONObject meta) {
        JSONArray categoryArray = meta.optJSONObject("category").optJSONArray("items");

        JSONArray hierarchyCategoryArray = meta.optJSONObject("category").optJSONArray("hierarchy");

        for (int i = 0; i < categoryArray.length(); i++) {
            if (categoryArray.optJSONObject(i).optString("dispCtgrNo").equals(code)) {
                return categoryArray.optJSONObject(i).optString("dispCtgrNm");
            }
        }

        for (int i = 0; i < hierarchyCategoryArray.length(); i++) {
            if (hierarchyCategoryArray.optJSONObject(i).optString("dispCtgrNo").equals(code)) {
                return hierarchyCategoryArray.optJSONObject(i).optString("dispCtgrNm");
            }
        }

        return null;
    }

    /**
     * Returns the first index whose selected field is exactly Y, or -1 when there is none; for N,
     * Y, Y the result is 1.
     */
    public static int findSelectedIndex(JSONArray array) {
        for (int i = 0; i < array.length(); i++) {
            if ("Y".equals(array.optJSONObject(i).optString("selected"))) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Produces one chip per active filter value in the URL. Each chip's apiUrl is
     * RightSearchMenu's app scheme and command followed by the URL-encoded search URL with that
     * value removed, so opening it reruns the search without that filter. A second pass sets
     * titles and drops chips it cannot title. The survivors are then ordered by filterHistory,
     * with the two price bounds combined.
     */
    public static JSONArray buildFilterItems(String currentSearchUrl, JSONObject jsonObj) throws UnsupportedEncodingException, JSONException {

        // Strips the marker that this class appends when opening links, so it is not carried into
        // the parsed query or the rebuilt chip links.
        currentSearchUrl = currentSearchUrl.replace("KEEP_LIST_POSITION", "");

        final List filterItems = new ArrayList();

        Uri filterUri = Uri.parse(currentSearchUrl);
        // A category is a single value, so it yields one chip. removeUrlParam also drops the
        // attributes parameter whenever dispCtgrNo is removed.
        if (filterUri.getQueryParameter("dispCtgrNo") != null) {

            String code = filterUri.getQueryParameter("dispCtgrNo");
            String trimmedUrl = removeUrlParam(filterUri, "dispCtgrNo", code);

            String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
            String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

            // Keyword searches always get the category chip. Otherwise the category in the history
            // item's pushFlag is the base. The chip appears only when the current category differs
            // from it, and its link points back to the base category rather than to none.
            if (currentSearchUrl.contains("searchKeyword=")) {
                filterItems.add(createFilterItem(code, "category", filterUri.getQueryParameter("dispCtgrNo"), apiUrl));
            } else {

                HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();

                // pushFlag is treated as the scheme and command prefix followed by an encoded URL.
                // Removing the prefix and decoding gives a URL whose dispCtgrNo is compared below.
                Uri historyUri = Uri.parse(
                        URLDecoder.decode(historyItem.pushFlag.replaceAll(
                                RightSearchMenu.getCurrentAppSchemeAndCommand(), ""), "utf-8"));


                if (!code.equals(historyUri.getQueryParameter("dispCtgrNo"))) {
                    // The parameter is appended unencoded after the already encoded URL. The ?
                    // form is chosen only when the search URL itself has no query.
                    if (currentSearchUrl.indexOf('?') >= 0) {
                        apiUrl = apiUrl + "&dispCtgrNo=" + historyUri.getQueryParameter("dispCtgrNo");
                    } else {
                        apiUrl = apiUrl + "?dispCtgrNo=" + historyUri.getQueryParameter("dispCtgrNo");
                    }

                    filterItems.add(createFilterItem(code, "category", filterUri.getQueryParameter("dispCtgrNo"), apiUrl));
                }
            }
        }

        if (filterUri.getQueryParameter("brandCd") != null) {
            // Multi-valued parameters are comma lists, with one chip per value. For brandCd=A,B
            // the chip for A points at a URL still holding B, and the chip for B at one still
            // holding A. The title is the raw code until metadata replaces it.
            String[] codes = filterUri.getQueryParameter("brandCd").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];
                String trimmedUrl = removeUrlParam(filterUri, "brandCd", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "brand", code, apiUrl));
            }
        }
        // Seller numbers become partner chips. Numbers that belong to one grouped partner entry
        // are collapsed in the second pass.
        if (filterUri.getQueryParameter("sellerNos") != null) {
            String[] codes = filterUri.getQueryParameter("sellerNos").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "sellerNos", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "partner", code, apiUrl));
            }
        }

        if (filterUri.getQueryParameter("attributes") != null) {
            String[] codes = filterUri.getQueryParameter("attributes").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "attributes", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "attr", code, apiUrl));
            }
        }
        if (filterUri.getQueryParameter("options") != null) {
            String[] codes = filterUri.getQueryParameter("options").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "options", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "option", code, apiUrl));
            }
        }
        if (filterUri.getQueryParameter("benefits") != null) {
            String[] codes = filterUri.getQueryParameter("benefits").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "benefits", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "benefits", code, apiUrl));
            }
        }
        // Price bounds reuse the same comma split. Their titles are formatted from the numeric
        // code in the second pass.
        if (filterUri.getQueryParameter("fromPrice") != null) {
            String[] codes = filterUri.getQueryParameter("fromPrice").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "fromPrice", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "price_from", code, apiUrl));
            }
        }
        if (filterUri.getQueryParameter("toPrice") != null) {
            String[] codes = filterUri.getQueryParameter("toPrice").split(",");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeUrlParam(filterUri, "toPrice", code);

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(code, "price_to", code, apiUrl));
            }
        }
        if (filterUri.getQueryParameter("inKeyword") != null) {
            // getQueryParameter decodes the value once, so a separator stored as %252C in the URL
            // appears here as the literal %2C that splits the keywords.
            String[] codes = filterUri.getQueryParameter("inKeyword").split("%2C");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                // The segment is encoded again before removal because the URL string holds
                // keywords in encoded form. The chip's code and title are the decoded keyword.
                String trimmedUrl = removeEncodedUrlParam(filterUri, "inKeyword", URLEncoder.encode(code, "utf-8"));

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(URLDecoder.decode(code, "utf-8"), "inKeyword", URLDecoder.decode(code, "utf-8"), apiUrl));
            }
        }
        // previousKwd values are also typed inKeyword, so they get titles and history matching
        // exactly like in-keyword chips.
        if (filterUri.getQueryParameter("previousKwd") != null) {
            String[] codes = filterUri.getQueryParameter("previousKwd").split("%2C");

            for (int i = 0; i < codes.length; i++) {
                String code = codes[i];

                String trimmedUrl = removeEncodedUrlParam(filterUri, "previousKwd", URLEncoder.encode(code, "utf-8"));

                String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");

                filterItems.add(createFilterItem(URLDecoder.decode(code, "utf-8"), "inKeyword", URLDecoder.decode(code, "utf-8"), apiUrl));
            }
        }

        // Second pass: sets each chip's display title and keeps only the chips it can title; a
        // chip of an unknown type is dropped as well.
        List tempItems = new ArrayList();
        for (int i = 0; i < filterItems.size(); i++) {

            if (((JSONObject) filterItems.get(i)).optString("type").equals("price_from")) {

                // optInt turns the code into a number, so 15000 becomes 15,000 followed by the
                // lower-bound suffix. A non-numeric code reads as 0.
                String text = CellCreator.addThousandsSeparators("" + ((JSONObject) filterItems.get(i)).optInt("code")) + "원 이상";

                ((JSONObject) filterItems.get(i)).put("title", text);

                tempItems.add((JSONObject) filterItems.get(i));
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("price_to")) {

                String text = CellCreator.addThousandsSeparators("" + ((JSONObject) filterItems.get(i)).optInt("code")) + "원 미만";

                ((JSONObject) filterItems.get(i)).put("title", text);

                tempItems.add((JSONObject) filterItems.get(i));
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("category")) {

                // Each metadata lookup returns null for a code the menu metadata does not know,
                // and that chip is discarded.
                String text = findCategoryName(((JSONObject) filterItems.get(i)).optString("code"), OpenMenuManager.getMetaData());

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("benefits")) {

                String text = findBenefitTitle(((JSONObject) filterItems.get(i)).optString("code"), OpenMenuManager.getMetaData());

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("brand")) {

                String text = findBrandText(((JSONObject) filterItems.get(i)).optString("code"), OpenMenuManager.getMetaData());

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("partner")) {

                // Partner chips are resolved inline against the partner items in the metadata. A
                // direct sellerNos match takes dispObjNm as the title. A chip gets no title at all
                // when the metadata has no partner block.
                String code = ((JSONObject) filterItems.get(i)).optString("code");
                String title = null;

                JSONObject meta = OpenMenuManager.getMetaData();

                if (null != meta.optJSONObject("partner")) {
                    JSONArray subCategoryArray = meta.optJSONObject("partner").optJSONArray("items");
                    boolean multiFilter = false;
                    for (int j = 0; null != subCategoryArray && j < subCategoryArray.length(); j++) {
                        if (subCategoryArray.optJSONObject(j).optString("sellerNos").equals(code)) { // filter 명이 sellerNos 경우
                            title = subCategoryArray.optJSONObject(j).optString("dispObjNm");
                        } else if (subCategoryArray.optJSONObject(j).optString("sellerNos").contains(",")) {
                            String sellerNos = subCategoryArray.optJSONObject(j).optString("sellerNos");
                            String[] sellerCode = sellerNos.split(",");
                            for (int k = 0; k < sellerCode.length; k++) {
                                if (sellerCode[k].equals(code)) {
                                    title = subCategoryArray.optJSONObject(j).optString("dispObjNm");
                                    if(k > 0) {
                                        multiFilter = true;
                                    }
                                    String trimmedUrl = removeUrlParam(filterUri, "sellerNos", sellerNos);

                                    String currentAppScheme = RightSearchMenu.getCurrentAppSchemeAndCommand();
                                    String apiUrl = currentAppScheme + URLEncoder.encode(trimmedUrl, "utf-8");
                                    ((JSONObject) filterItems.get(i)).put("apiUrl", apiUrl);
                                }
                            }
                        }
                    }

                    // A partner with no metadata title, or any non-first member of a group, gets
                    // no chip.
                    if (null != title && !multiFilter) {
                        ((JSONObject) filterItems.get(i)).put("title", title);

                        tempItems.add((JSONObject) filterItems.get(i));
                    }
                }


            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("attr")) {

                String text = findAttributeText(((JSONObject) filterItems.get(i)).optString("code"), OpenMenuManager.getMetaData());

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("option")) {

                String text = findOptionText(((JSONObject) filterItems.get(i)).optString("code"), OpenMenuManager.getMetaData());

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            } else if (((JSONObject) filterItems.get(i)).optString("type").equals("inKeyword")) {

                // Keyword chips need no lookup: the decoded keyword is its own title. optString
                // never returns null, so each keyword chip is kept.
                String text = ((JSONObject) filterItems.get(i)).optString("code");

                if (null != text) {
                    ((JSONObject) filterItems.get(i)).put("title", text);

                    tempItems.add((JSONObject) filterItems.get(i));
                }
            }

        }

        HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();

        // Items already in the filter history keep their selection order; price ranges are merged into one item
        JSONArray finalArray = new JSONArray();
        // Walks the history newest first. Each history entry claims at most one chip of the same
        // type whose code matches, or whose code is the prefix of a comma-joined history code.
        // Chips the user chose more recently therefore come first.
        if (filterHistory.get(historyItem.toString()) != null) {

            List ts = (List) filterHistory.get(historyItem.toString());

            int index = -1;
            for (int i = 0; i < ts.size(); i++) {

                boolean isExist = false;
                int curIndex = 0;
                for (int j = 0; j < tempItems.size(); j++) {
                    boolean sameType = false;
                    boolean sameCode = false;

                    if (((JSONObject) tempItems.get(j)).optString("type").equals(((JSONObject) ts.get(i)).optString("type"))) {
                        sameType = true;
                    }

                    if (((JSONObject) tempItems.get(j)).optString("code").equals(((JSONObject) ts.get(i)).optString("code"))) {
                        sameCode = true;
                    } else {
                        // History can hold a grouped seller code such as 101,202 while the chip
                        // carries only 101; the startsWith test links them.
                        if (((JSONObject) ts.get(i)).optString("code").contains(",")) {
                            if (((JSONObject) ts.get(i)).optString("code").startsWith(((JSONObject) tempItems.get(j)).optString("code"))) {
                                sameCode = true;
                            }
                        }
                    }

                    if (sameType && sameCode) {
                        isExist = true;
                        curIndex = j;
                        break;
                    }
                }

                if (isExist) {
                    // A lower price bound found after an upper one is folded into it. Say
                    // toPrice=50000 landed first at index 0 and fromPrice=10000 comes next. That
                    // entry's title becomes the lower title, a tilde, then the upper title, and
                    // its apiUrl also loses the encoded fromPrice=10000, so one tap clears both
                    // bounds. If the lower bound comes first in history, it stays a separate chip.
                    if (((JSONObject) tempItems.get(curIndex)).optString("type").equals("price_from") && index > -1) {
                        JSONObject source = (JSONObject) tempItems.get(curIndex);
                        JSONObject target = finalArray.optJSONObject(index);

                        target.put("title", source.optString("title") + "~" + target.optString("title"));
                        target.put("apiUrl", target.optString("apiUrl").replace(URLEncoder.encode("fromPrice=" + source.optString("code"), "utf-8"), ""));

                        finalArray.put(index, target);
                    } else {

                        if (((JSONObject) tempItems.get(curIndex)).optString("type").equals("price_to")) {
                            // Remembers where the upper bound landed so a later lower bound can
                            // merge into it.
                            index = finalArray.length();
                        }

                        finalArray.put(tempItems.get(curIndex));
                    }

                    // Removing the match stops it from being claimed by another history entry or
                    // appended a second time below.
                    tempItems.remove(curIndex);
                }
            }

        }

        // Chips with no history entry follow in parameter order: category, brand, partner,
        // attribute, option, benefit, the two price bounds, then keywords.
        for (int i = 0; i < tempItems.size(); i++) {
            finalArray.put(tempItems.get(i));
        }

        return finalArray;
    }

    /**
     * Removes at most one entry of the given type: the first whose code matches or, for category,
     * the first category entry whatever its code. A history item with no list is left alone.
     */
    public static void removeFilterHistory(String code, String type) {
        HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();

        List ts = (List) filterHistory.get(historyItem.toString());
        if (ts != null) {
            for (int i = 0; i < ts.size(); i++) {
                if (((JSONObject) ts.get(i)).optString("type").equals(type)) {
                    if (((JSONObject) ts.get(i)).optString("code").equals(code)) {
                        ts.remove(i);
                        break;
                    } else if (((JSONObject) ts.get(i)).optString("type").equals("category")) {
                        ts.remove(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Returns the URL string with one value of key removed, by text replacement rather than by
     * rebuilding the query. Example: brandCd=A%2CB with name A becomes brandCd=B, and with name B
     * it becomes brandCd=A. When the key is absent, the URL comes back unchanged.
     */
    public static String removeUrlParam(Uri uri, String key, String name) {
        String previousAttributes = "";
        // Removing a category also removes the attributes parameter, matched as attributes=
        // followed by the attribute list passed through Uri.encode.
        if ("dispCtgrNo".equals(key)) {
            String attributes = uri.getQueryParameter("attributes");
            attributes = Uri.encode(attributes, "euc-kr");
            previousAttributes = "attributes" + "=" + attributes;
        }

        if (uri.getQueryParameter(key) == null) {
            return uri.toString();
        } else {
            String trimmedUrl = uri.toString();

            // Commas in both the value and the URL are turned into %2C first, so grouped values
            // and separators match in a single form.
            if (name.contains(",")) {
                name = name.replaceAll(",", "%2C");
            }
            if (trimmedUrl.contains(",")) {
                trimmedUrl = trimmedUrl.replaceAll(",", "%2C");
            }
            // The separator forms are tried first so that a middle or last value also loses its
            // comma; key=value then covers a sole value or one already stripped of its separator.
            trimmedUrl = trimmedUrl.replace("%2C" + name, "");
            trimmedUrl = trimmedUrl.replace(name + "%2C", "");
            trimmedUrl = trimmedUrl.replace(key + "=" + name, "");

            if (!"".equals(previousAttributes)) {
                trimmedUrl = trimmedUrl.replace(previousAttributes, "");
            }

            return trimmedUrl;
        }


    }

    /**
     * Variant for keyword parameters whose values stay percent-encoded in the URL string. There
     * the separators appear as %252C, and the caller passes the value already encoded. The value
     * is cut together with a separator first, then as key=value.
     */
    public static String removeEncodedUrlParam(Uri uri, String key, String name) {

        if (uri.getQueryParameter(key) == null) {
            return uri.toString();
        } else {
            String trimmedUrl = uri.toString();

            if (name.contains(",")) {
                name = name.replaceAll(",", "%252C");
            }
            trimmedUrl = trimmedUrl.replace("%252C" + name, "");
            trimmedUrl = trimmedUrl.replace(name + "%252C", "");
            trimmedUrl = trimmedUrl.replace(key + "=" + name, "");

            return trimmedUrl;
        }


    }

    /**
     * Fetches the vertical filter list once and stores the parsed data object in the cell's JSON
     * under verticalFilterData. Later taps, and later binds that reuse that JSON, open the dialog
     * without a request. An empty url skips the request silently. A failed call shows a toast and
     * logs, and a non-success response does nothing.
     */
    public static void loadVerticalFilter(final CellCreator.CellTag cellTag) {

        JSONObject verticalFilter = cellTag.data.optJSONObject("verticalFilter");

        if (!cellTag.data.has("verticalFilterData")) {
            String url = verticalFilter.optString("url");

            if (!"".equals(url)) {
                ApiCalls.requestCached(url, 0, true, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        Toast.makeText(Intro.instance, StringResources2.message_service_error,
                                Toast.LENGTH_SHORT).show();
                        AppLog.logThrowable(t);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        try {
                            if (response.isSuccessful()) {
                                String body = (String) response.body();
                                JSONObject json = new JSONObject(body);


                                JSONObject data = json.optJSONObject("data");
                                // Stored before refreshing so the dialog can find it. If the
                                // response has no data object, put with a null value removes the
                                // key, so the next tap requests again and no dialog opens.
                                cellTag.data.put("verticalFilterData", data);

                                refreshVerticalFilter(cellTag);
                            }
                        } catch (Exception e) {
                            AppLog.logException("CellSearchFilter", e);
                        }
                    }
                });
            }
        } else {
            showVerticalFilterDialog(cellTag);
        }
    }

    /**
     * Opens only when data is cached. Each row reads title (count), and the preselected row is the
     * first item marked Y. Choosing a row logs its title as the click label and opens its url with
     * the usual suffix.
     */
    public static void showVerticalFilterDialog(final CellCreator.CellTag cellTag) {
        JSONObject verticalFilterData = cellTag.data.optJSONObject("verticalFilterData");
        if (null != verticalFilterData) {
            final JSONArray items = verticalFilterData.optJSONArray("items");
            int length = items.length();
            String[] itemtexts = new String[length];

            int selectedIndex = findSelectedIndex(items);

            for (int i = 0; i < length; i++) {
                itemtexts[i] = items.optJSONObject(i).optString("title") + " ("
                        + items.optJSONObject(i).optString("count") + ")";
            }

            SelectorDialog sd = new SelectorDialog(Intro.instance, verticalFilterData.optString("title"),
                    itemtexts, selectedIndex, null, null,
                    "click.prdtypefilter.close", items, new SelectorDialog.ItemSelectListener() {
                        @Override
                        public void onSelected(int position) {

                            try {
                                ClickTracker.sendClickLogWithLabel(cellTag.view, items.optJSONObject(position).optString("title"));
                                String url = items.optJSONObject(position).optString("url");

                                HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");

                            } catch (Exception e) {
                                AppLog.logException("CellSearchFilter", e);
                            }
                        }
                    });

            sd.show();
        }
    }

    /**
     * Rebinds an existing cell to new JSON by mutating its shared tag, so the handlers from
     * createListCell act on the new data. It expects a view built by createListCell whose tag is a
     * CellTag.
     */
    public static void updateListCell(final Context mContext, final JSONObject data, View cellData, int position) {
        final CellCreator.CellTag cellTag = (CellCreator.CellTag) cellData.getTag();
        cellTag.view = cellData;
        cellTag.data = data;

        cellData.findViewById(ViewIds.ll_productCount).setTag(cellTag);
        cellData.findViewById(ViewIds.select1Touch).setTag(cellTag);
        cellData.findViewById(ViewIds.select2Touch).setTag(cellTag);

        // Only position 0 has its padding zeroed; other positions keep the padding from the layout
        // or from an earlier bind.
        if (position == 0) {
            cellData.setPadding(0, 0, 0, 0);
        }

        TouchEffectLinearLayout ll_productCount = (TouchEffectLinearLayout) cellData.findViewById(ViewIds.ll_productCount);

        // A verticalFilter with a non-empty count makes the count area a tappable selector with a
        // header, an arrow and a touch effect. Otherwise the area shows totalCount as plain text
        // with no arrow or effect.
        if (data.has("verticalFilter") && !"".equals(data.optJSONObject("verticalFilter").optString("count"))) {

            JSONObject verticalFilter = data.optJSONObject("verticalFilter");
            TextView productTitle = (TextView) cellData.findViewById(ViewIds.productTitle);
            productTitle.setText(verticalFilter.optString("header"));

            TextView productCountText = (TextView) cellData.findViewById(ViewIds.productCountText);
            productCountText.setText(verticalFilter.optString("count"));

            cellData.findViewById(ViewIds.arrow).setVisibility(View.VISIBLE);
            ll_productCount.touchEffect.effectOn = true;


        } else {
            TextView productCountText = (TextView) cellData.findViewById(ViewIds.productCountText);
            productCountText.setText(data.optString("totalCount"));

            cellData.findViewById(ViewIds.arrow).setVisibility(View.GONE);
            ll_productCount.touchEffect.effectOn = false;
        }

        JSONArray viewItems = data.optJSONArray("viewItems");

        if (null != viewItems) {
            cellData.findViewById(ViewIds.select2Touch).setVisibility(View.VISIBLE);

            // The icon follows the selected view item's text among three fixed labels. Any
            // selected checkbox overrides it with the list-off icon, matching the tap handler that
            // then ignores taps. A selected text outside those labels leaves the icon as it was.
            for (int i = 0; i < viewItems.length(); i++) {
                JSONObject viewItem = viewItems.optJSONObject(i);
                if ("Y".equals(viewItem.optString("selected"))) {

                    JSONArray checkBoxes = data.optJSONArray("checkBoxes");

                    boolean selected = false;

                    for (int j = 0; data.has("checkBoxes") && j < checkBoxes.length(); j++) {
                        if ("Y".equals(checkBoxes.optJSONObject(j).optString("selectedYN"))) {
                            selected = true;
                        }
                    }

                    if (selected) {
                        ImageView imageView = (ImageView) cellData.findViewById(ViewIds.select2);
                        imageView.setImageResource(DrawableIds.ic_view_list_off);
                    } else {

                        if ("슬라이드형".equals(viewItem.optString("text"))) {
                            ImageView imageView = (ImageView) cellData.findViewById(ViewIds.select2);
                            imageView.setImageResource(DrawableIds.ic_view__gallery_b);
                        } else if ("리스트형".equals(viewItem.optString("text"))) {
                            ImageView imageView = (ImageView) cellData.findViewById(ViewIds.select2);
                            imageView.setImageResource(DrawableIds.ic_view_list);
                        } else if ("이미지형".equals(viewItem.optString("text"))) {
                            ImageView imageView = (ImageView) cellData.findViewById(ViewIds.select2);
                            imageView.setImageResource(DrawableIds.ic_view_gallery_s);
                        }

                    }
                }
            }
        } else {
            cellData.findViewById(ViewIds.select2Touch).setVisibility(View.GONE);
        }


        TouchEffectFrameLayout select_filter_img = (TouchEffectFrameLayout) cellData.findViewById(ViewIds.select_filter_img);
        // The filter button is shown whenever filterBtn is present, whatever its value.
        if (data.has("filterBtn")) {
            select_filter_img.setVisibility(View.VISIBLE);

            String curSearchUrl = lastSearchUrl;
            if (null != curSearchUrl) {
                Uri filterUri = Uri.parse(curSearchUrl);
                if (filterUri.getQueryParameter("dispCtgrNo") == null && filterUri.getQueryParameter("brandCd") == null
                        && filterUri.getQueryParameter("coupon") == null && filterUri.getQueryParameter("toPrice") == null
                        && filterUri.getQueryParameter("fromPrice") == null && filterUri.getQueryParameter("inKeyword") == null) {
                    filterUri.getQueryParameter("sellerNos");
                }
            }


        } else {
            select_filter_img.setVisibility(View.GONE);
        }

        // Its selected state mirrors whether the right-side menu reports any active filter; it
        // does not depend on the chips built in createListCell.
        if (RightSearchMenu.getFilterCount() > 0) {
            cellData.findViewById(ViewIds.select_filter_img).setSelected(true);
        } else {
            cellData.findViewById(ViewIds.select_filter_img).setSelected(false);
        }


        // The sort label shows the text of the last item marked Y, since the loop does not stop at
        // the first match. With none marked, the label keeps its previous text.
        JSONArray sortItems = data.optJSONArray("sortItems");

        if (null != sortItems) {
            for (int i = 0; i < sortItems.length(); i++) {
                JSONObject sortItem = sortItems.optJSONObject(i);
                if ("Y".equals(sortItem.optString("selected"))) {
                    TextView select1Text = (TextView) cellData.findViewById(ViewIds.select1Text);
                    select1Text.setText(sortItem.optString("text"));
                }
            }
        }
    }
}
