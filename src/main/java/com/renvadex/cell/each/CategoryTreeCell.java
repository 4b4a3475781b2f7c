/*
 * Builds a category-tree view from a JSON payload. Each hierarchy entry becomes a breadcrumb row,
 * and each group in items can add a title row and one row per category. Every link opens its URL
 * through HbComponentManager. The last breadcrumb row also holds an inline search field, and
 * searchKeyword turns its text into a search URL using the inSearchUrl template of the most recent
 * payload. All state lives in static fields shared by every tree built: the click listener, the
 * current search field, the last payload, the search-visible flag and the focus index. The
 * keyboard helpers call the stored listener, so createListCell must have run first.
 */
package com.renvadex.cell.each;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.subfragment.WindowSize;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.Logger;
import com.renvadex.view.CustomEditText;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only static members, so the most recently built tree decides which search field, listener
 * and payload every helper below works on.
 */
public abstract class CategoryTreeCell {

    /**
     * Set only when the selected, last breadcrumb row is built, so each rebuild replaces it with
     * that tree's field.
     */
    public static CustomEditText searchEdit;
    public static View focusedView;
    /**
     * Read on each rebuild to decide whether the last row opens with its search bar shown; click
     * handlers reset it to false after navigating.
     */
    public static boolean searchVisible;
    public static CellCreator.CellClickListener listener;
    /**
     * Number of hierarchy entries in the last tree built; also copied into WindowSize.width.
     */
    public static int itemCount;
    /**
     * Payload of the last fillCategoryTree call; searchKeyword reads its ctgrInfo for the search
     * template, and updateListCell compares against it.
     */
    public static JSONObject lastCellData;
    /**
     * Runs the delayed focus re-request posted by the search field's focus listener.
     */
    public static Handler handler = new Handler();
    /**
     * Position of the cell whose search field claimed focus, or -1 when none holds it; the focus
     * listener sets and clears it.
     */
    public static int focusedIndex = -1;

    public static CustomEditText getSearchEdit() {
        return searchEdit;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getFocusedIndex() {
        return focusedIndex;
    }

    /**
     * Inflates a fresh cell, hides its meta spacer and fills its container with position -1. This
     * is also where the shared listener is stored, which the keyboard helpers later call.
     */
    public static View createListCell(final Context context, final JSONObject data, final CellCreator.CellClickListener cellClickListener){
        View convertView = LayoutInflater.from(context).inflate(R.layout.cell_meta_category_tree, null, false);
        View metaSpace = convertView.findViewById(R.id.meta_space);
        metaSpace.setVisibility(View.GONE);
        LinearLayout container = (LinearLayout) convertView.findViewById(R.id.container);
        // Stored statically so hideKeyboard, showKeyboard and the icon handler can notify it
        // without a reference to this cell.
        listener = cellClickListener;
        fillCategoryTree(context, data, container, -1);
        return convertView;
    }

    public static CellCreator.CellClickListener getListener() {
        return listener;
    }

    public static void setSearchVisible(boolean visible) {
        searchVisible = visible;
    }

    public static void setFocusedIndex(int index) {
        focusedIndex = index;
    }

    /**
     * Hides the soft keyboard for the shared search field, tells the listener using the CellTag
     * set on that field, then drops focus. Does nothing when no tree has built a search field yet.
     */
    public static void hideSearchKeyboard() {
        if (searchEdit != null) {
            final Context context = searchEdit.getContext();
            if (context != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                // Reports the field's own CellTag with zeros, so the host hears of the keyboard
                // closing as a click on the search cell.
                listener.onCellClick((CellCreator.CellTag) searchEdit.getTag(), 0, 0);
                searchEdit.clearFocus();
                focusedView = null;
            }
        }
    }

    /**
     * Hides the keyboard for the given view's window. The listener call and clearFocus then act on
     * the shared search field, so a non-null searchEdit and listener are needed whenever view is
     * non-null.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            if (context != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
                listener.onCellClick((CellCreator.CellTag) searchEdit.getTag(), 0, 0);
                searchEdit.clearFocus();
                focusedView = null;
            }
        }

    }

    /**
     * Appends the breadcrumb rows and then the category rows to view, which must be a
     * LinearLayout. Because optJSONObject and optJSONArray return null for missing keys, data must
     * carry ctgrInfo with a hierarchy array and an items array. The position argument is only used
     * by the search field's focus handling.
     */
    public static View fillCategoryTree(final Context context, final JSONObject data, View view, final int position) {
        LinearLayout container = (LinearLayout) view;
        // Stored before any view is built, so a search run from this tree uses this payload's
        // template.
        lastCellData = data;
        JSONObject ctgrInfo = data.optJSONObject("ctgrInfo");
        JSONArray hierarchy = ctgrInfo.optJSONArray("hierarchy");

        final View.OnClickListener selectedItemLayoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try{
                    String url = (String)v.getTag();
                    if(url.startsWith("app://gocategory/")){
                        url = url.concat("/nopush");
                        WindowSize.visible = false;
                    }
                    com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                    CategoryTreeCell.setSearchVisible(false);
                    CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                }catch (Exception e){
                    Logger.logException("CellCategoryTree", e);
                }
            }
        };

        final View.OnClickListener selectedBrandLayoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try{
                    String url = (String)v.getTag();
                    if(url.startsWith("app://gocategory/")){
                        url = url.concat("/nopush");
                        WindowSize.visible = false;
                    }
                    com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                    CategoryTreeCell.setSearchVisible(false);
                    CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                }catch (Exception e){
                    Logger.logException("CellCategoryTree", e);
                }
            }
        };

        // Used for the first breadcrumb row. Unlike the selected-layout handlers, it hides the
        // keyboard before clearing searchVisible.
        final View.OnClickListener tabItemLayoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try{
                    String url = (String)v.getTag();
                    if(url.startsWith("app://gocategory/")){
                        url = url.concat("/nopush");
                        WindowSize.visible = false;
                    }
                    com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                    CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());

                    CategoryTreeCell.setSearchVisible(false);
                }catch (Exception e){
                    Logger.logException("CellCategoryTree", e);
                }
            }
        };

        // Used for the second breadcrumb row, and by the icon handler when position 1 is tapped.
        final View.OnClickListener tabBrandLayoutClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.renvadex.tracker.ClickTracker.trackClick(v);
                try{
                    String url = (String)v.getTag();
                    if(url.startsWith("app://gocategory/")){
                        url = url.concat("/nopush");
                        WindowSize.visible = false;
                    }
                    com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                    CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                    CategoryTreeCell.setSearchVisible(false);
                }catch (Exception e){
                    Logger.logException("CellCategoryTree", e);
                }
            }
        };

        // hasTab can only become true when hasBrand is, so the item/brand switch below is shown
        // only for trees with a brand category.
        boolean hasBrand = false;
        boolean hasTab = false;
        if(ctgrInfo.has("hasBrandCategory") && ctgrInfo.optBoolean("hasBrandCategory")){
            hasBrand = true;
            if("ITEM".equalsIgnoreCase(ctgrInfo.optString("tabId"))){
                hasTab = true;
            }
        }
        boolean searchShow = false;
        if("Y".equalsIgnoreCase(ctgrInfo.optString("searchButtonYN"))){
            searchShow = true;
        }
        // Chained assignment: both the shared item count and WindowSize.width take the number of
        // breadcrumb entries.
        WindowSize.width = itemCount = hierarchy.length();
        for (int i = 0; i < hierarchy.length(); i++) {
            // Each row's title carries its own URL as its tag, but only rows 0 and 1 get a click
            // handler, and only when they are not the last row.
            View ctgrItem = LayoutInflater.from(context).inflate(R.layout.cell_category_info_item, null);
            TextView title = (TextView) ctgrItem.findViewById(R.id.title);
            ImageView icon = (ImageView) ctgrItem.findViewById(R.id.icon);
            title.setText(hierarchy.optJSONObject(i).optString("dispCtgrNm"));
            title.setTag(hierarchy.optJSONObject(i).optString("url"));
            // Only the last hierarchy entry is marked selected. setSelected on a ViewGroup reaches
            // its children, so its icon reads as selected too.
            if(i + 1 == hierarchy.length()){
                ctgrItem.setSelected(true);

                // Restores the search bar's open state across rebuilds: open shows the close icon
                // and asks for focus, closed shows the search icon.
                if(searchVisible){
                    ctgrItem.findViewById(R.id.category_search_layout).setVisibility(View.VISIBLE);
                    icon.setImageResource(R.drawable.bt_view_close);
                    View editText = ctgrItem.findViewById(R.id.search_edit);
                    editText.requestFocus();
                    focusedView = ctgrItem.findViewById(R.id.search_edit);
                } else {
                    ctgrItem.findViewById(R.id.category_search_layout).setVisibility(View.GONE);
                    icon.setImageResource(R.drawable.ic_c_search);
                }

                // A payload without searchButtonYN=Y overrides the above. It hides both the bar
                // and the icon and resets the shared flag, so the next rebuild starts closed.
                if(!searchShow){
                    ctgrItem.findViewById(R.id.category_search_layout).setVisibility(View.GONE);
                    ctgrItem.findViewById(R.id.icon_layout).setVisibility(View.INVISIBLE);
                    searchVisible = false;
                } else {
                    ctgrItem.findViewById(R.id.icon_layout).setVisibility(View.VISIBLE);
                }
            } else {
                ctgrItem.setSelected(false);
                ctgrItem.findViewById(R.id.category_search_layout).setVisibility(View.GONE);
                ctgrItem.findViewById(R.id.category_brand_layout).setVisibility(View.GONE);
                if (i == 0) {
                    title.setOnClickListener(tabItemLayoutClickListener);
                } else if (i == 1) {
                    title.setOnClickListener(tabBrandLayoutClickListener);
                }
            }

            // Copies into final locals so the anonymous icon handler can capture them.
            final boolean finalSearchShow = searchShow;
            final View.OnClickListener finalTabItemLayoutClickListener = tabItemLayoutClickListener;
            final View.OnClickListener finalTabBrandLayoutClickListener = tabBrandLayoutClickListener;
            ((ImageView)ctgrItem.findViewById(R.id.icon)).setTag(new CellCreator.CellTag(ctgrItem, ctgrInfo, i, -1, -1, -1, -1));
            ((ImageView)ctgrItem.findViewById(R.id.icon)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.renvadex.tracker.ClickTracker.trackClick(v);
                    try{
                        // The first branch runs on the selected last row when search is enabled.
                        // The else-if can only be reached when the icon is not selected or search
                        // is off; with search on it must be unselected, so it runs exactly for
                        // unselected rows.
                        if(v.isSelected() && finalSearchShow) {
                            CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
                            View linearLayout = cellTag.view.findViewById(R.id.category_search_layout);
                            // An open bar closes: flag off, keyboard hidden, search icon restored,
                            // any typed text cleared.
                            if(linearLayout.getVisibility() == View.VISIBLE){
                                linearLayout.setVisibility(View.GONE);
                                CategoryTreeCell.setSearchVisible(false);
                                CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                                ((ImageView)v).setImageResource(R.drawable.ic_c_search);
                                if(CategoryTreeCell.getSearchEdit().length() > 0){
                                    CategoryTreeCell.getSearchEdit().setText(null);
                                }
                            } else {
                                // A closed bar opens. clearFocus before requestFocus makes the
                                // field gain focus again even if it already had it, which fires
                                // the delayed focus logic. The listener is then told, and typed
                                // text is cleared.
                                CategoryTreeCell.setSearchVisible(true);
                                linearLayout.setVisibility(View.VISIBLE);
                                CategoryTreeCell.getSearchEdit().clearFocus();
                                CategoryTreeCell.getSearchEdit().requestFocus();
                                focusedView = CategoryTreeCell.getSearchEdit();
                                showKeyboard(CategoryTreeCell.getSearchEdit());
                                CategoryTreeCell.getListener().onCellClick(new CellCreator.CellTag(CategoryTreeCell.getSearchEdit(), data, 0, 0, 0, 0, 0), 0, 0);
                                ((ImageView)v).setImageResource(R.drawable.bt_view_close);
                                if(CategoryTreeCell.getSearchEdit().length() > 0){
                                    CategoryTreeCell.getSearchEdit().setText(null);
                                }
                            }
                        } else if (!v.isSelected() || finalSearchShow){
                            // The tab listeners read a String tag, so the row's URL is swapped in
                            // for the call and the CellTag restored afterwards. Rows past index 1
                            // do nothing.
                            CellCreator.CellTag cellTag = (CellCreator.CellTag)v.getTag();
                            String addressUrl = cellTag.data.optJSONArray("hierarchy").optJSONObject(cellTag.position).optString("url");
                            v.setTag(addressUrl);
                            if (cellTag.position == 0) {
                                finalTabItemLayoutClickListener.onClick(v);
                            } else if (cellTag.position == 1) {
                                finalTabBrandLayoutClickListener.onClick(v);
                            }
                            v.setTag(cellTag);
                        }
                    }catch (Exception e){
                        Logger.logException("CellCategoryTree", e);
                    }
                }
            });


            // Only the last row is selected, so exactly one search field per tree is wired up and
            // published as the shared searchEdit.
            if (ctgrItem.isSelected()) {
                searchEdit = ((CustomEditText) ctgrItem.findViewById(R.id.search_edit));
                searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
                searchEdit.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
                // Both hideKeyboard and showKeyboard pass this tag to the listener, so it must be
                // set before either is called.
                searchEdit.setTag(new CellCreator.CellTag(searchEdit, data, 0, 0, 0, 0, 0));
                searchEdit.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        Logger.debug("CellCategoryTree", "onKey keyCode: " + keyCode);
                        // Acting only on ACTION_UP runs the search once per key press; returning
                        // true consumes both events.
                        if (keyCode == KeyEvent.KEYCODE_SEARCH || keyCode == KeyEvent.KEYCODE_ENTER) {
                            if (event.getAction() == KeyEvent.ACTION_UP) {
                                CategoryTreeCell.searchKeyword(CategoryTreeCell.getSearchEdit().getText().toString());
                                return true;
                            }
                        }
                        return false;
                    }
                });

                searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(final View v, final boolean hasFocus) {
                        // The delayed re-request claims focus only if no cell holds it or this
                        // same position does. Example: with focusedIndex 3, a cell at position 5
                        // leaves focus alone after 200 ms.
                        if(hasFocus) {
                            final Handler handler = CategoryTreeCell.getHandler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Re-applies focus after a short delay unless another cell holds it
                                    if(CategoryTreeCell.getFocusedIndex() == -1 || CategoryTreeCell.getFocusedIndex() == position) {
                                        CategoryTreeCell.setFocusedIndex(position);
                                        v.requestFocus();
                                        focusedView = v;
                                    }
                                }
                            }, 200);
                        } else {
                            // Losing focus releases the claim so any cell may take it next.
                            CategoryTreeCell.setFocusedIndex(-1);
                        }
                    }
                });

                // Called when the keyboard is dismissed from the field itself; it drops focus
                // without notifying the listener.
                searchEdit.setListener(new CustomEditText.OnImeHiddenListener() {
                    @Override
                    public void onImeHidden(CustomEditText customEditText) {
                        Logger.debug("CellCategoryTree", "onBackKeyPreIme");
                        customEditText.clearFocus();
                        focusedView = null;
                    }
                });

                final View convertView = ctgrItem;
                searchEdit.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // count is the number of characters inserted by this edit, not the field
                        // length. A deletion shows the empty icon even if text remains.
                        if(count > 0){
                            ((ImageButton)convertView.findViewById(R.id.search_btn)).setImageResource(R.drawable.ic_c_search_03);
                        } else {
                            ((ImageButton)convertView.findViewById(R.id.search_btn)).setImageResource(R.drawable.ic_c_search_02);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                convertView.findViewById(R.id.search_btn).setTag(ctgrInfo.optString("dispCtgrSearchUrl"));
                // Runs the same keyword search as the Enter and Search keys.
                convertView.findViewById(R.id.search_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        com.renvadex.tracker.ClickTracker.trackClick(v);
                        CategoryTreeCell.searchKeyword(CategoryTreeCell.getSearchEdit().getText().toString());
                    }
                });
            }

            // Every row tags its item and brand buttons with itemUrl and brandUrl. Only the first
            // row of a brand tree makes that layout visible below.
            try{
                ctgrItem.findViewById(R.id.selected_item_layout_item).setTag(ctgrInfo.optString("itemUrl"));
                ctgrItem.findViewById(R.id.selected_brand_layout_item).setTag(ctgrInfo.optString("itemUrl"));
                ctgrItem.findViewById(R.id.selected_item_layout_brand).setTag(ctgrInfo.optString("brandUrl"));
                ctgrItem.findViewById(R.id.selected_brand_layout_brand).setTag(ctgrInfo.optString("brandUrl"));
                ctgrItem.findViewById(R.id.selected_item_layout_item).setOnClickListener(selectedItemLayoutClickListener);
                ctgrItem.findViewById(R.id.selected_brand_layout_item).setOnClickListener(selectedItemLayoutClickListener);
                ctgrItem.findViewById(R.id.selected_item_layout_brand).setOnClickListener(selectedBrandLayoutClickListener);
                ctgrItem.findViewById(R.id.selected_brand_layout_brand).setOnClickListener(selectedBrandLayoutClickListener);
            }catch (Exception e){
                Logger.logException("CellCategoryTree", e);
            }

            // On the first row of a brand tree, the brand bar shows the item-selected layout when
            // tabId is ITEM, else the brand-selected one.
            if (i == 0 && hasBrand) {
                ctgrItem.findViewById(R.id.category_brand_layout).setVisibility(View.VISIBLE);
                if (hasTab) {
                    ctgrItem.findViewById(R.id.selected_item_layout).setVisibility(View.VISIBLE);
                    ctgrItem.findViewById(R.id.selected_brand_layout).setVisibility(View.GONE);

                } else {
                    ctgrItem.findViewById(R.id.selected_item_layout).setVisibility(View.GONE);
                    ctgrItem.findViewById(R.id.selected_brand_layout).setVisibility(View.VISIBLE);
                }
            } else {
                ctgrItem.findViewById(R.id.category_brand_layout).setVisibility(View.GONE);
            }

            // Shading depends on distance from the end. With three entries, i=0 meets i+3<=3, i=1
            // meets i+2==3, and i=2 is the last; with more entries, every row before the last two
            // takes the first branch.
            if (i + 3 <= hierarchy.length()) {
                if (i == 0 && hasBrand) {
                    ctgrItem.findViewById(R.id.selected_item_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_03);
                    ctgrItem.findViewById(R.id.selected_brand_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_03);
                    ctgrItem.findViewById(R.id.brand_divider).setBackgroundColor(Color.parseColor("#8790ba"));
                    ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#9fa3bc"));
                } else {

                    ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#8790ba"));
                }

                ctgrItem.setBackgroundColor(Color.parseColor("#b1b5cd"));
            } else if (i + 2 == hierarchy.length()) {
                if (i == 0 && hasBrand) {
                    ctgrItem.findViewById(R.id.selected_item_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_02);
                    ctgrItem.findViewById(R.id.selected_brand_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_02);
                    ctgrItem.findViewById(R.id.brand_divider).setBackgroundColor(Color.parseColor("#6075df"));
                    ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#838aad"));

                } else {
                    ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#6075df"));
                }

                ctgrItem.setBackgroundColor(Color.parseColor("#8e97c2"));
            } else if (i + 1 == hierarchy.length()) {
                if (i == 0 && hasBrand) {
                    ctgrItem.findViewById(R.id.selected_item_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_01);
                    ctgrItem.findViewById(R.id.selected_brand_layout_track).setBackgroundResource(R.drawable.bt_c_select_bg_01);
                    ctgrItem.findViewById(R.id.brand_divider).setBackgroundColor(Color.parseColor("#5462eb"));
                    ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#5e74e0"));
                }
                ctgrItem.findViewById(R.id.title_divider).setBackgroundColor(Color.parseColor("#5e74e0"));
                ctgrItem.setBackgroundColor(Color.parseColor("#6c81ea"));
            }

            container.addView(ctgrItem);
        }

        // Groups whose items array is missing still add their title row when titleYN is Y, then
        // skip to the next group.
        JSONArray items = data.optJSONArray("items");

        for (int i = 0; i < items.length(); i++) {
            JSONArray list_item = items.optJSONObject(i).optJSONArray("items");
            if("Y".equalsIgnoreCase(items.optJSONObject(i).optString("titleYN"))) {
                View view1 = LayoutInflater.from(context).inflate(R.layout.cell_category_tree_title, null);
                TextView category = (TextView) view1.findViewById(R.id.title);
                category.setText(items.optJSONObject(i).optString("title"));
                container.addView(view1);
            }
            if (list_item == null) {
                continue;
            } else {
                for (int j = 0; j < list_item.length(); j++) {
                    JSONObject list_item_info = list_item.optJSONObject(j);
                    View view2 = LayoutInflater.from(context).inflate(R.layout.cell_category_tree_item, null);
                    TextView category = (TextView) view2.findViewById(R.id.title);
                    LinearLayout title_layout = (LinearLayout) view2.findViewById(R.id.title_layout);
                    category.setText(list_item_info.optString("dispCtgrNm"));
                    // Rows with a positive tMemRate show the rate as a badge, e.g. 15 becomes
                    // ~15%; a missing key or zero hides the badge.
                    if(list_item_info.has("tMemRate") && list_item_info.optInt("tMemRate") > 0 ){
                        view2.findViewById(R.id.t_layout).setVisibility(View.VISIBLE);
                        ((TextView) view2.findViewById(R.id.discount_text)).setText("~" + String.valueOf(list_item_info.optInt("tMemRate")) + "%");
                    }else{
                        view2.findViewById(R.id.t_layout).setVisibility(View.GONE);
                    }
                    // Leaf categories drop the more icon and open their searchUrl; others keep the
                    // icon and open their url to go one level deeper.
                    if ("Y".equalsIgnoreCase(list_item_info.optString("leafCategoryYN"))) {
                        view2.findViewById(R.id.more_icon).setVisibility(View.GONE);
                        title_layout.setTag(list_item_info.optString("searchUrl"));
                    } else {
                        view2.findViewById(R.id.more_icon).setVisibility(View.VISIBLE);
                        title_layout.setTag(list_item_info.optString("url"));
                    }

                    title_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.renvadex.tracker.ClickTracker.trackClick(v);
                            try{
                                String url = (String)v.getTag();

                                if(url.startsWith("app://gocategory/")){
                                    url = url.concat("/nopush");
                                    WindowSize.visible = false;
                                }

                                com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                                CategoryTreeCell.setSearchVisible(false);
                                CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                            }catch (Exception e){
                                Logger.logException("CellCategoryTree", e);
                            }
                        }
                    });

                    // The product icon always opens searchUrl, even on non-leaf rows.
                    view2.findViewById(R.id.product_icon).setTag(list_item_info.optString("searchUrl"));
                    view2.findViewById(R.id.product_icon).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            com.renvadex.tracker.ClickTracker.trackClick(v);
                            try{
                                String url = (String)v.getTag();
                                if(url.startsWith("app://gocategory/")){
                                    url = url.concat("/nopush");
                                    WindowSize.visible = false;
                                }
                                com.renvadex.manager.HbComponentManager.getInstance().openUrl(url);

                                CategoryTreeCell.setSearchVisible(false);
                                CategoryTreeCell.hideKeyboard(CategoryTreeCell.getSearchEdit());
                            }catch (Exception e){
                                Logger.logException("CellCategoryTree", e);
                            }
                        }
                    });


                    // Only the final row of the final group gets a different divider color,
                    // marking the bottom of the list.
                    int listItemIndex = j + 1;
                    if (listItemIndex == list_item.length() && i+1 == items.length()) {
                        view2.findViewById(R.id.meta_divider).setBackgroundColor(Color.parseColor("#c5c5ce"));
                    }

                    container.addView(view2);
                }
            }
        }
        return container;
    }

    /**
     * Requests the soft keyboard for view, then notifies the listener with the shared search
     * field's tag, so the same listener and field preconditions as hideKeyboard apply.
     */
    public static void showKeyboard(View view) {
        if (view != null) {
            final Context context = view.getContext();
            if (context != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
                listener.onCellClick((CellCreator.CellTag) searchEdit.getTag(), 0, 0);
            }
        }
    }

    /**
     * Trims the keyword; an empty or null one shows a no-data dialog, and anything else opens a
     * search built from the last payload's template.
     */
    public static void searchKeyword(String keyword){
        if(keyword != null) keyword = keyword.trim();
        if(keyword != null && keyword.length() > 0){
            try{
                com.renvadex.manager.HbComponentManager hbManager = com.renvadex.manager.HbComponentManager.getInstance();
                // Encoded twice, so a space becomes + and then %2B. Encoder output holds no $ or
                // backslash, so replaceAll cannot read it as a group reference.
                keyword = URLEncoder.encode(keyword, "utf-8");
                keyword = URLEncoder.encode(keyword, "utf-8");

                // Uses the template of the most recently filled tree, not necessarily the tree the
                // field belongs to.
                JSONObject ctgrInfo = lastCellData.optJSONObject("ctgrInfo");

                String url = URLDecoder.decode(ctgrInfo.optString("inSearchUrl"),"utf-8")
                        .replaceAll("\\{\\{keyword\\}\\}", keyword).replaceAll("app://gosearch/", "");

                // The resolved search URL is encoded once more before it is passed on
                url = URLEncoder.encode(url, "utf-8");

                hbManager.openUrl("app://gosearch/" + url);
                // Closing the keyboard also notifies the listener. Clearing the flag keeps the bar
                // closed on the next rebuild.
                hideKeyboard(CategoryTreeCell.searchEdit);
                searchVisible = false;
            }catch(Exception e){
                Logger.error("CellCategoryTree", "Fail to searchKeyword. " + e.getMessage(), e);
            }
        }else{
            // The dialog needs a live Intro instance as its host; without one, an empty keyword is
            // silently ignored.
            if(Intro.instance != null){
                AlertHelper noDataDialog = new AlertHelper(Intro.instance, R.string.message_no_search_data);
                noDataDialog.setPositiveButton(R.string.message_ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                noDataDialog.show(Intro.instance);
            }
        }
    }

    public static void clearSearchVisible() {
        searchVisible = false;
    }

    /**
     * Rebuilds in place only when the payload differs from the last one filled, per
     * JSONObject.equals. Otherwise the existing rows, listeners and search field are kept.
     */
    public static void updateListCell(Context context, JSONObject data, View convertView, int position) {
        if(!data.equals(lastCellData)){
            LinearLayout container = (LinearLayout) convertView.findViewById(R.id.container);
            // Old rows are removed first because fillCategoryTree only appends.
            container.removeAllViews();
            fillCategoryTree(context, data, container, position);
        }
    }
}
