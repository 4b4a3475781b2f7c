/*
 * Implements a right-side search filter panel that draws every filter section from one JSON model
 * and turns each tap into a rewritten search app link. Data enters through setMetaData or
 * loadMetaData, which call mergeMenuData and then rebuildMenu; rebuildMenu binds the
 * selected-filter strips first and then each TAB_TYPE section through bindTab, bindQuickTab,
 * bindDistributorTabs or the attribute loop. Row, grid and chip views carry their JSON item as a
 * view tag, and their click handlers pass it to buildFilterUrl, buildParamUrl or
 * buildDistributorUrl. Those methods edit the decoded menuData filterUrl, and navigateTo opens the
 * result through HbComponentManager. Handlers write expanded, cached, selectedYN and TAB_KEY back
 * into menuData, so state survives the next rebuild. selectedCodes must be refreshed by
 * bindSelectedFilters before the tabs bind, because item views read it to show their selection.
 */
package com.renvadex.openmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellUtil;
import com.renvadex.cell.PuiUtil;
import com.renvadex.contact.ChosungUtil;
import com.renvadex.contact.IndexableListView;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Each of the three constructors inflates the layout at once, so every view id looked up later
 * through findViewById exists as soon as the object is built. Views are rebuilt from menuData on
 * each rebuildMenu rather than kept as the source of state.
 */
public class RightSearchMenuV4 extends FrameLayout {

    /**
     * 블록의 종류에 따라  탭 역할을 하느냐 더 이상 상세 페이지를 보여줄 것이 없어서 모달이 사라져야 하냐를 결정
     */
    public enum TAB_TYPE {
        /**
         * Constructor arguments in order are the menuData key, the section's root view id,
         * closeTab, isMultiSelect, closeMenu, the "type" value matched in selectedFilters, and the
         * label used in click.filter.<label>_open/close logs. The selected keyword often differs
         * from the key; for example DELIVER is stored under "deliver" but counted against
         * selectedFilters entries whose type is "SHIPPING".
         */
        SORT("sort", ViewIds.sortTab, true, false, true, "SORT", "sort"),
        QUICK("quick", ViewIds.quickTab, false, true, false, "QUICK", "quick"),
        BENEFIT("benefit", ViewIds.benefitTab, true, true, false, "BENEFIT", "benefit"),
        BRAND("brand", ViewIds.brandTab, true, true, false, "BRAND", "brand"),
        CATEGORY("category", ViewIds.categoryTab, true, false, false, "CATEGORY", "category"),
        ATTRIBUTE("attribute", ViewIds.attributeTab, false, false, false, "ATTRIBUTE", "attribute"),
        DELIVER("deliver", ViewIds.deliverTab, true, true, false, "SHIPPING", "shipping"),
        DISTRIBUTORS("distributors", ViewIds.distributorTab, true, true, false, "PARTNER", "partner_group"),
        AGE("agegender", ViewIds.ageTab, true, false, false, "SEG", "seg"),
        PRODUCT_TYPE("productType", ViewIds.productTypeTab, true, false, false, "PRD_TYPE", "prd_type"),
        TODAYSHOPPING("today_shopping", ViewIds.todayTab, true, true, false, "TODAY_SHOPPING", "mart"), //오늘배송 상품
        PRICE("price", ViewIds.priceTab, false, false, false, "PRICE", "price"),//가격검색
        IN_KEYWORD("inKeyword", ViewIds.inKeywordTab, false, false, false, "IN_KEYWORD", "in_keyword");

        private final String key;
        private final int tabResId;
        /**
         * closeTab decides whether collapseOtherTabs folds this section when another one opens;
         * QUICK, ATTRIBUTE, PRICE and IN_KEYWORD have it false and stay as they are.
         */
        private final boolean closeTab;
        private final boolean isMultiSelect;
        /**
         * closeMenu makes navigateTo hide all menus instead of showing the loading overlay; SORT
         * is the only constant with it set.
         */
        private final boolean closeMenu;
        private final String selectedKeyword;
        private final String logLabel;
        TAB_TYPE(String key, int tabResId, boolean closeTab, boolean isMultiSelect, boolean closeMenu, String selectedKeyword, String logLabel) {
            this.key = key;
            this.tabResId = tabResId;
            this.closeTab = closeTab;
            this.isMultiSelect = isMultiSelect;
            this.closeMenu = closeMenu;
            this.selectedKeyword = selectedKeyword;
            this.logLabel = logLabel;
        }

        /**
         * These accessors are static and take the constant as an argument; each dereferences it,
         * so a null type throws NullPointerException.
         */
        public static boolean closesMenu(TAB_TYPE type) {
            return type.closeMenu;
        }

        public static boolean closesTab(TAB_TYPE type) {
            return type.closeTab;
        }

        public static boolean isMultiSelect(TAB_TYPE type) {
            return type.isMultiSelect;
        }

        public static String getKey(TAB_TYPE type) {
            return type.key;
        }

        public static String getSelectedKeyword(TAB_TYPE type) {
            return type.selectedKeyword;
        }

        public String getKeyName() {
            return key;
        }

        public static int getTabResId(TAB_TYPE type) {
            return type.tabResId;
        }

        public static String getLogLabel(TAB_TYPE type) {
            return type.logLabel;
        }
    }

    /**
     * loadMetaData calls this at once when it decides no request is needed, or after a response
     * body was parsed and handled; a network failure, a null body or an exception while handling
     * skips it.
     */
    public interface OnCompleteListener {
        void onComplete();
    }

    /**
     * Slots for regular grid cells after the optional grid_item0 "all" cell; buildGridView maps
     * item i to gridItemIds[i - startN], so at most ten regular items can be bound.
     */
    public static final int[] gridItemIds = new int[] {
            ViewIds.grid_item1, ViewIds.grid_item2, ViewIds.grid_item3, ViewIds.grid_item4, ViewIds.grid_item5,
            ViewIds.grid_item6, ViewIds.grid_item7, ViewIds.grid_item8, ViewIds.grid_item9, ViewIds.grid_item10
    };

    /**
     * Never filled in this class; it is passed as the list argument to CellUtil.filterList when
     * the selected filters are bound.
     */
    public static final List noFilterList = new ArrayList<>();


    /**
     * Pairs an inflated row or grid view with the number of selected entries it holds;
     * createItemView sets 0 or 1, buildGridView counts selected cells, and bindAttributeTab sums
     * these counts for the group's badge.
     */
    public static class ItemViewHolder {

        public View view;
        public int count;

        public View getView() {
            return view;
        }

        public int getCount() {
            return count;
        }

        public void setView(View view) {
            this.view = view;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    public Context context;
    /**
     * Single mutable model: one section per TAB_TYPE key plus filterUrl, resetUrl,
     * selectedFilters, searchMetaUrl, cached, hideFilter and MENU_IMPRESSION. It is null until
     * mergeMenuData first runs and again after clearMenuData; most methods dereference it directly
     * and rely on their catch blocks when it is null.
     */
    public JSONObject menuData = null;

    /**
     * Assigned in inflateLayout; every scroll helper and onScrollChanged read it.
     */
    public ScrollView scrollView;

    /**
     * Set on ACTION_UP in the price and in-keyword fields; hideKeyboard uses its window token to
     * close the keyboard.
     */
    public EditText lastTouchedEditText = null;
    public String lastClickedTitle = "";
    /**
     * Sticky copy of the selected-filter strip, rebuilt in rebuildMenu; onScrollChanged shows it
     * past the sort tab, and its height is the offset for scrollToTab and attribute scrolling.
     */
    public LinearLayout topFloatingLayout;

    /**
     * Two radio buttons for the in-keyword options; bindTab fills them from the first two "tabs"
     * entries and applyInKeywordTemplate loops over this length.
     */
    public final int[] radioBtnIds = new int[] { ViewIds.radioBtn1,ViewIds.radioBtn2};

    /**
     * Codes of the filters already applied, rebuilt from scratch by bindSelectedFilters;
     * createItemView, the category views, bindDistributorTabs and the list adapter read it, so it
     * has to be refreshed before any tab binds.
     */
    public List selectedCodes = new ArrayList(); // 부모창에 이미 선택되어 있는 항목
    /**
     * Maps a child distributor code to its parent's value, the parent property named by the
     * parent's extraParamValue; it is filled only after distributor items load in loadTabItems, so
     * lookups before that return null.
     */
    public Map codeToParamValue = new HashMap<>();

    /**
     * One shared listener for all tab headers bound by bindTab and bindDistributorTabs.
     */
    public View.OnClickListener tabClickListener = this::onTabTitleClick;

    /**
     * All constructors store the context and inflate the same layout; the context field holds the
     * same object as getContext().
     */
    public RightSearchMenuV4(Context context) {
        super(context);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflateLayout(layoutInflater);
    }

    public RightSearchMenuV4(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflateLayout(layoutInflater);
    }

    public RightSearchMenuV4(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        inflateLayout(layoutInflater);
    }

    /**
     * Gives the app-link prefix that filter URLs carry; callers strip it before decoding and
     * editing the query and put it back in front of the re-encoded result. Every branch returns
     * the same prefix, so the result does not depend on menuData.
     */
    private String getCurrentAppSchemeAndCommand() {
        if (menuData != null) {
            if ("search".equals(menuData.optString("listingType"))) {
                return "app://gosearch/";
            } else {
                return "app://gosearch/";
            }
        }
        return "app://gosearch/";
    }

    /**
     * Fills the brand "all" list. It builds a consonant-sorted copy of the brand items, creates
     * the adapter on first use, shows either server order or the sorted copy depending on which
     * sort button is selected, and rebinds the click and sort listeners so they hold this call's
     * arrays. A missing brand section throws inside the try and is only logged.
     */
    private void setBrandAllData(JSONObject menuData){
        try{

            // Guarantees an items array so the code below never reads null, even before the full
            // brand list has loaded.
            if(!menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.BRAND)).has("items"))
                menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.BRAND)).put("items",new JSONArray());

            JSONArray items = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.BRAND)).optJSONArray("items");

            // sortByKorean returns a new array, so items keeps server (popularity) order for the
            // other sort mode.
            JSONArray chosungItems = sortByKorean(items);

            IndexableListView listview = (IndexableListView) findViewById(ViewIds.brand_all_listview);

            // The adapter is created once per list view and reused; later calls only swap its
            // data.
            if(listview.getAdapter() == null)
                listview.setAdapter(new SectionedJsonAdapter(TAB_TYPE.BRAND));

            SectionedJsonAdapter adapter = (SectionedJsonAdapter) listview.getAdapter();
            // A selected order button means popularity mode, where the section index is not
            // rebuilt; fast scrolling for that mode is turned off by selectBrandSort(false).
            if(findViewById(ViewIds.brand_btn_by_order).isSelected()) {
                adapter.setItems(items);
            }
            else
            {
                adapter.setItems(chosungItems);
                adapter.buildSectionIndex();
            }

            adapter.notifyDataSetChanged();

            // Rebound on every call because the lambda must use this call's adapter and data.
            listview.setOnItemClickListener((parent, view, position, id) -> onBrandItemClick(adapter,parent,view,position,id));

            // Scrolls to the top only while the panel is hidden, so a refresh while the user
            // browses keeps the position.
            if(isBrandAllVisible() == false)
                listview.setSelection(0);

            // The sort handlers capture chosungItems and items from this call, which is why they
            // are rebound here each time the data changes.
            findViewById(ViewIds.brand_btn_by_alphabet).setTag(menuData);
            findViewById(ViewIds.brand_btn_by_alphabet).setOnClickListener(view -> onBrandSortAlphabet(adapter,chosungItems,view));

            findViewById(ViewIds.brand_btn_by_order).setTag(menuData);
            findViewById(ViewIds.brand_btn_by_order).setOnClickListener(view -> onBrandSortOrder(adapter,items,view));

        }catch (Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * 카테고리 전체보기 바인딩
     *
     * @param item 카테고리 전체 JSONObject
     */
    private void setCategoryAllData(JSONObject item) {
        try {
            // item is the whole menu object passed by callers, not the category section, which is
            // read from its "category" key here; a missing section throws and is logged.
            JSONObject categoryJson = item.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.CATEGORY));

            findViewById(ViewIds.category_all_title).setOnClickListener(view -> onCategoryBack(view));

            // Adds an empty items array when absent so the loop below runs zero times instead of
            // failing.
            if (categoryJson.has("items") == false)
                categoryJson.put("items", new JSONArray());
            JSONArray items = categoryJson.optJSONArray("items");

            // optInt gives 0 when groupLevel is missing; bindCategoryHierarchy then shows only
            // levels below 0.
            int groupLevel = categoryJson.optInt("groupLevel");

            LinearLayout listView = findViewById(ViewIds.category_all_listview);
            // Old rows are removed first so rebinding never stacks a second copy of the list.
            listView.removeAllViews(); //기존 뷰필터 삭제

            bindCategoryHierarchy(categoryJson, groupLevel); //카테고리 depth

            //카테고리 전체 뷰바인더
            for (int i = 0; i < items.length(); i++) {
                JSONObject categoryJsonObj =  items.optJSONObject(i);

                View view = createCategoryItemView(categoryJsonObj);
                listView.addView(view);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Builds one category row: its name, a radio icon that is on when the code is in
     * selectedCodes, and a click handler reading the JSON tag. Inflating with a null root drops
     * the layout parameters of the XML root, so the parent LinearLayout supplies its defaults.
     */
    public final View createCategoryItemView(JSONObject item) {
        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_v4_select_item, null);
        try {
            TextView categoryName = view.findViewById(ViewIds.title);
            categoryName.setText(item.optString("name")); //카테고리명

            ImageView imageView = view.findViewById(ViewIds.image);
            //SelectedCodes : 선택된 필터 아이템들의 code 값
            if (selectedCodes.contains(item.optString("code"))) {
                //선택되었을 때 이미지 세팅
                imageView.setImageResource(DrawableIds.ico_search_filter_radio_on);
            } else {
                imageView.setImageResource(DrawableIds.ico_search_filter_radio_off);
            }

            view.setTag(item); //카테고리 item에 대한 JSONObject값 전달
            view.setOnClickListener(this::onCategoryItemClick);
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

        return view;
    }

    /**
     * 판매처 전체보기 바인딩
     * 자음별로 품목정보를 정렬 후 노출함.
     */

    private void setDistributorAllData(JSONObject menuData) {
        // Builds both views of the distributor "all" panel: a flat consonant-sorted list of every
        // child across all types, and a grouped list with one block per type. Both draw from the
        // same distributorItems objects in menuData.
        try {
            findViewById(ViewIds.distributor_all_back).setOnClickListener(view -> onDistributorBack(view));

            // 가나다별
            if(menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).has("distributorItems") == false)
                menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).put("distributorItems",new JSONArray());
            JSONArray distributorItems = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optJSONArray("distributorItems");

            // Flattens children across types in order; types [{items:[a,b]}, {items:[c]}] give
            // [a,b,c], and types without items add nothing.
            JSONArray items = new JSONArray();
            for(int i=0; i< distributorItems.length(); i++){
                JSONObject distributorItem = distributorItems.optJSONObject(i);
                if(distributorItem != null){
                    JSONArray distributorItemList = distributorItem.optJSONArray("items");
                    if(distributorItemList != null)
                    {
                        for(int j=0;j<distributorItemList.length();j++){
                            items.put(distributorItemList.optJSONObject(j));
                        }
                    }
                }
            }

            JSONArray chosungItems = sortByKorean(items);

            IndexableListView listview = findViewById(ViewIds.distributor_alphabet_listview);
            // The adapter and fast scroll are set up only the first time; later calls just replace
            // the data.
            if (listview.getAdapter() == null) {
                listview.setAdapter(new SectionedJsonAdapter(TAB_TYPE.DISTRIBUTORS));
                listview.enableFastScroll();
            }

            SectionedJsonAdapter adapter = (SectionedJsonAdapter) listview.getAdapter();
            // This list is always consonant-sorted with a rebuilt section index; distributors have
            // no popularity mode in the flat list.
            adapter.setItems(chosungItems);
            adapter.buildSectionIndex();
            adapter.notifyDataSetChanged();

            listview.setOnItemClickListener((parent, view, position, id) -> onDistributorItemClick(adapter,parent,view,position,id));

            // 타입별
            LinearLayout orderListView = findViewById(ViewIds.distributor_order_listview);
            orderListView.removeAllViews(); // 기존 뷰필터 삭제
            /**
             * 판매처 타입별 구성
             */
            for (int i = 0; i < distributorItems.length(); i++) {
                if(distributorItems.optJSONObject(i).has("items") == false)
                    continue;
                // Each block wrapper is created with Intro.instance as its context and filled by
                // bindDistributorTab.
                LinearLayout typeItem = new LinearLayout(Intro.instance);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                typeItem.setLayoutParams(params);
                typeItem.setOrientation(LinearLayout.VERTICAL);

                ViewGroup view = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_v4_item, null);
                typeItem.addView(view);
                bindDistributorTab(distributorItems.optJSONObject(i), view);

                orderListView.addView(typeItem);
            }

            findViewById(ViewIds.distributor_btn_by_alphabet).setTag(menuData);
            findViewById(ViewIds.distributor_btn_by_alphabet).setOnClickListener(this::onDistributorAlphabet);

            findViewById(ViewIds.distributor_btn_by_order).setTag(menuData);
            findViewById(ViewIds.distributor_btn_by_order).setOnClickListener(this::onDistributorOrder);

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * 판매처 항목의 선택 상태를 하위 항목까지 함께 토글
     */
    private void setDistributorSelected(JSONObject itemJson) {
        try {
            // Flips the item's selectedYN and forces every child to the same new value; a parent
            // "Y" with children [Y, N] ends as "N" with children [N, N].
            boolean selectedYN = "Y".equals(itemJson.optString("selectedYN"));
            JSONArray childItems = itemJson.optJSONArray("items");
            if (selectedYN) {
                itemJson.put("selectedYN", "N");
                if (childItems != null && childItems.length() > 0) {
                    for (int i = 0; i < childItems.length(); i++) {
                        JSONObject childItem = childItems.optJSONObject(i);
                        childItem.put("selectedYN", "N");
                    }
                }
            } else {
                itemJson.put("selectedYN", "Y");
                if (childItems != null && childItems.length() > 0) {
                    for (int i = 0; i < childItems.length(); i++) {
                        JSONObject childItem = childItems.optJSONObject(i);
                        childItem.put("selectedYN", "Y");
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Scrolls so the tab's top lands just under the sticky strip; a tab top of 900 px with a 120
     * px strip scrolls to 780.
     */
    public final void scrollToTab(View targetTab) {
        final int stickyTabsHeight = topFloatingLayout.getHeight();
        scrollView.smoothScrollTo(0, targetTab.getTop() - stickyTabsHeight);
    }

    /**
     * The badge is hidden first, so any path that finds no matches or fails leaves it hidden.
     */
    public final void updateSelectedCount(TAB_TYPE tabType, TextView countText) { // 선택한 아이템의 갯수를 뱃지로 표시
        if (countText == null) {
            return;
        }
        try {
            countText.setVisibility(View.GONE);
            // SORT, AGE는 라디오버튼이므로 선택갯수 계산할 필요 없음
            if(tabType == TAB_TYPE.SORT || tabType == TAB_TYPE.AGE )
            {
                // SORT and AGE entries are radio choices, so these tabs never show a badge.
                return;
            }

            int count = 0;
            // Counts selectedFilters entries whose type equals the tab's selected keyword; two
            // entries of type "BRAND" make the brand badge read 2.
            JSONArray selectedItems = menuData.optJSONArray("selectedFilters");
            //선택한 필터가 있으면 갯수카운트후 갯수만큼 뱃지 표시

            if (selectedItems != null && selectedItems.length() > 0) {
                for (int i = 0; i < selectedItems.length(); i++) {
                    JSONObject selectedItem = selectedItems.optJSONObject(i);
                    if (selectedItem != null && TAB_TYPE.getSelectedKeyword(tabType).equals(selectedItem.optString("type"))) {
                        count++;
                    }
                }
            }

            if (count > 0) {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.valueOf(count));
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    // 카테고리 전체에서 내가 선택한 카테고리를 기준으로 필터를 설정한다.
    public final void onCategoryItemClick(View view) {
        try{
            JSONObject item = (JSONObject) view.getTag();
            if (item != null) {
                logClick(view, item);

                //URL을 만들고 검색페이지로 이동
                String targetUrl = buildFilterUrl(item, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.CATEGORY)).optString("paramKey"), false, selectedCodes.contains(item.optString("code")));
                navigateTo(TAB_TYPE.CATEGORY, targetUrl);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * 선택된 필터 항목들로 필터 칩 뷰를 만들어 반환함
     *
     * @param view 선택 필터 스크롤 뷰를 담고 있는 레이아웃
     * @param selectedFilters 칩으로 만들 필터들의 베이스
     */
    public final View buildSelectedFilterChips(View view, JSONObject selectedFilters, TextView countText) {
        // Lays the chips out in rows by hand: measured widths add up in chipGap, and once the sum
        // passes the panel width minus 16 dp a new horizontal row starts with that chip. With a
        // 1000 px limit and chips of 400, 400 and 300 px, the third chip opens row two with
        // chipGap 300.
        LayoutInflater layoutInflater= LayoutInflater.from(getContext());
        View chipsView =  layoutInflater.inflate(LayoutIds.cell_right_search_menu_select_filter, null, false);

        try {
            LinearLayout parentLayout = (LinearLayout) chipsView.findViewById(ViewIds.container);

            LinearLayout childLayout = new LinearLayout(getContext());
            childLayout.setOrientation(LinearLayout.HORIZONTAL);
            childLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            parentLayout.addView(childLayout);

            // The limit is this view's current width, so the wrap point follows how the panel is
            // laid out at call time.
            int parentWidth = getWidth()-PuiUtil.dpToPx(16);
            int chipGap = 0;
            int filterCnt=0;
            int rowCnt = 1;

            JSONArray filterItems = selectedFilters.optJSONArray("items");
            int size = filterItems != null ? filterItems.length() : 0;

            for(int i=0; i < size; i++){ // 아이템의 개수만큼 필터 만들기
                try {
                    JSONObject filterItem = filterItems.optJSONObject(i); // optJSONObject
                    // Chips marked hideFilterList "Y" are neither shown nor counted in the badge.
                    if(filterItem != null && !"Y".equals(filterItem.optString("hideFilterList"))){ // 선택해제 불가능시 선택목록 삭제
                        View filterView = layoutInflater.inflate(LayoutIds.cell_right_search_menu_select_filter_item, null);
                        TextView title = (TextView) filterView.findViewById(ViewIds.title);

                        String extraText = filterItem.optString("extraText");
                        String itemTitle = filterItem.optString("title");

                        if(StringUtil.isNotEmpty(extraText)){
                            title.setText(extraText + "-" + itemTitle);
                        }else{
                            title.setText(itemTitle);
                        }

                        // Measures with an unspecified size so getMeasuredWidth returns the chip's
                        // natural width.
                        filterView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
                        int childWidth = filterView.getMeasuredWidth();
                        chipGap += childWidth;
                        if(chipGap > parentWidth){
                            childLayout = new LinearLayout(getContext());
                            childLayout.setOrientation(LinearLayout.HORIZONTAL);
                            childLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
                            parentLayout.addView(childLayout);
                            rowCnt++;
                            chipGap = childWidth;
                        }

                        childLayout.addView(filterView);
                        filterView.setTag(filterItem);
                        // Tapping a chip removes that filter; the chip's tag holds the item, whose
                        // apiUrl was filled in by bindSelectedFilters.
                        filterView.setOnClickListener(item -> onSelectedFilterRemove(selectedFilters, item));
                        filterCnt++;
                    }
                } catch (Exception e) {
                    AppLog.logException("RightSearchMenuV4", e);
                }
            }

            NestedScrollView selected_filters_scroll = (NestedScrollView) view.findViewById(ViewIds.selected_filters_scroll);
            // Past three rows the scroll area is held at 111 dp so the strip cannot grow without
            // limit; otherwise it wraps its content.
            if(rowCnt > 3){
                ViewGroup.LayoutParams params = selected_filters_scroll.getLayoutParams();
                params.height = PuiUtil.dpToPx(111);
                selected_filters_scroll.getLayoutParams().height=params.height;
            }else{
                ViewGroup.LayoutParams params = selected_filters_scroll.getLayoutParams();
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                selected_filters_scroll.setLayoutParams(params);
            }

            // The badge shows the number of chips actually drawn and hides at zero.
            if(filterCnt > 0){
                countText.setText(String.valueOf(filterCnt));
                countText.setVisibility(View.VISIBLE);
            }else{
                countText.setText(String.valueOf(0));
                countText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        return chipsView;
    }

    /*
     * 카테고리 계층 선택 - 카테고리 뎁스를 선택했을 때 호출
     *
     * @param view 카테고리 뎁스 데이터
     */
    public final void onCategoryHierarchyClick(View view) {
        try {
            JSONObject item = (JSONObject) view.getTag();
            logClick(view, item);

            // A hierarchy level is always applied as a new single selection, so its code replaces
            // whatever value the category parameter held.
            String targetUrl = buildFilterUrl(item, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.CATEGORY)).optString("paramKey"), false, false);
            navigateTo(TAB_TYPE.CATEGORY, targetUrl);
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Returns a new array; the input is read but not reordered. Hangul names come first, then
     * Latin letters, then anything else, and within a group names compare by their upper-cased
     * Korean-locale strings, so ["apple", "가방", "1st"] becomes ["가방", "apple", "1st"].
     */
    public final JSONArray sortByKorean(JSONArray items) {
        List arr = new ArrayList();
        try{
            for (int i = 0; i < items.length(); i++) {
                arr.add(items.optJSONObject(i));
            }
            // 가나다순 정렬을 위해 Collections 정렬 빌트인 함수 사용 (한글, 영문, 기타 순)
            Collections.sort(arr , (a, b) -> {
                // Names come from optString, so a missing name is the empty string.
                String akey = ((JSONObject) a).optString("name");
                String bkey = ((JSONObject) b).optString("name");
                if(akey == null || "".equals(bkey))
                {
                    return -1;
                }
                // A name counts as Hangul when ChosungUtil.getChosung gives a value for its first
                // character, and as Latin when that first character is a-z or A-Z.
                boolean aheadHangul = (ChosungUtil.getChosung(akey.charAt(0)) != null);
                boolean aheadEnglish = (ChosungUtil.getChosung(akey.charAt(0)) == null && "".equals(akey.substring(0, 1).replaceAll("[a-zA-Z]", "")));
                boolean aheadEetc = (aheadHangul == false && aheadEnglish == false);
                boolean bheadHangul = (ChosungUtil.getChosung(bkey.charAt(0)) != null);
                boolean bheadEnglish = (ChosungUtil.getChosung(bkey.charAt(0)) == null && "".equals(bkey.substring(0, 1).replaceAll("[a-zA-Z]", "")));
                boolean bheadEetc = (bheadHangul == false && bheadEnglish == false);
                // The group rules are checked before the string compare, so group order always
                // wins over alphabetical order.
                if((aheadHangul && bheadEnglish) || (aheadHangul && bheadEetc)) {
                    return -1;
                }
                if(aheadEnglish && bheadHangul){
                    return 1;
                }
                if(aheadEnglish && bheadEetc){
                    return -1;
                }
                if((aheadEetc && bheadHangul) || (aheadEetc && bheadEnglish)){
                    return 1;
                }
                // Reached when both names are in the same group.
                return akey.toUpperCase(Locale.KOREAN).compareTo(bkey.toUpperCase(Locale.KOREAN));
            });
        }catch(Exception e){
            // An exception from the comparator, such as charAt on an empty name, stops the sort;
            // it is logged and the array is still built from the list as it stands.
            AppLog.logThrowable(e);
        }
        return new JSONArray(arr);
    }

    //가격 or 상품명내검색 탭 처리
    public final void onPriceOrInKeywordClick(boolean multiSelect, TAB_TYPE tab_type, View view) {
        try {
            JSONObject item = (JSONObject) view.getTag();
            logClick(view, item);

            // In single-select mode tapping the already selected row only logs; otherwise the
            // row's standardUrl is preferred over url, and the link is opened as stored with no
            // query rewriting.
            if (multiSelect || !view.isSelected()) {
                String standardUrl = item.optString("standardUrl");
                String url = item.optString("url");
                if (StringUtil.isNotEmpty(standardUrl)) {
                    navigateTo(tab_type, standardUrl);
                } else if (StringUtil.isNotEmpty(url)) {
                    navigateTo(tab_type, url);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Shows the loading overlay, hides the failure view and starts the frame animation; if the
     * image's drawable is not an AnimationDrawable the cast fails after the visibility changes,
     * and the error is logged.
     */
    public final void showLoading() {
        try {
            View loadingLayout = findViewById(ViewIds.loadingLayout);
            loadingLayout.setVisibility(View.VISIBLE);
            findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.VISIBLE);
            findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
            ((AnimationDrawable) ((ImageView) findViewById(ViewIds.rightSearchMenuProgressBarNew)).getDrawable()).start();
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    //아이템 클릭 처리
    public final void onItemClick(boolean multiSelect, int event, TAB_TYPE tabType, View view) {
        try {
            JSONObject item = (JSONObject) view.getTag();
            logClick(view, item);

            // In single-select mode a tap on the already selected row only logs; multi-select rows
            // always toggle.
            if (multiSelect || !view.isSelected()) {
                switch (event) {
                    // event is the apiType given to createItemView: 1 for rows in the distributor
                    // type blocks, 2 for attribute rows, 0 for everything else.
                    case 1:
                        onDistributorItemSelected(item);
                        return;
                    case 2:
                        // Attribute groups each carry their own paramKey, found by matching the
                        // item's name2 to a group title.
                        String targetUrl = buildFilterUrl(item, findAttributeParamKey(item), true, view.isSelected());
                        navigateTo(tabType, targetUrl);
                        return;
                    default:
                        // A quick-filter item named like a distributor type toggles that type and
                        // its children in menuData, so the distributor grid shows the same state
                        // after the reload.
                        if (tabType == TAB_TYPE.QUICK) {
                            JSONObject distributorTab = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS));
                            if (distributorTab != null && distributorTab.optJSONArray("distributorItems") != null) {
                                JSONArray distributorItems = distributorTab.optJSONArray("distributorItems");
                                for (int i = 0; i < distributorItems.length(); i++) {
                                    JSONObject subItem = distributorItems.optJSONObject(i);
                                    if (subItem.optString("title").equals(item.optString("name"))) {
                                        setDistributorSelected(subItem);
                                    }
                                }
                            }
                        }

                        // The pre-click selection state decides whether buildFilterUrl adds or
                        // removes the code.
                        String navigationUrl = buildFilterUrl(item, menuData.optJSONObject(TAB_TYPE.getKey(tabType)).optString("paramKey"), multiSelect, view.isSelected());
                        navigateTo(tabType, navigationUrl);
                        break;
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Hides the overlay and progress image; the failure view is visible only when isSuccess is
     * false.
     */
    public void showLoadResult(boolean isSuccess) {
        try{

            View loadingLayout = findViewById(ViewIds.loadingLayout);
            loadingLayout.setVisibility(View.GONE); // 로딩 삭제
            findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.GONE);  // 프로그레스바 안보이게함

            if (isSuccess) {  // 성공실패 여부에 따라 실패화면 표시 안함
                findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
            } else {
                findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.VISIBLE);
            }

        }catch (Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * A header that is itself in the selected state calls OpenMenuManager.setMenuMode(11) instead
     * of toggling; any other header toggles with logging. The keyboard is closed in both cases.
     */
    public final void onTabTitleClick(View v) {
        try{
            if(v.isSelected()){
                OpenMenuManager.setMenuMode(11);
            }else{
                // 정상적으로 탭 토글
                toggleTab(v, false , true);
            }
            // 키보드 닫기
            hideKeyboard();
        }catch(Exception e){
            AppLog.logThrowable(e);
        }
    }

    /*
     * 브랜드 전체에서 정렬방법 선택했을때
     *
     * @parm isAlphabetOrder 정렬 상태 true:가나다순, false:인기순
     */
    public final void selectBrandSort(boolean isAlphabetOrder) {

        // Only moves the button states, scroll position and fast-scroll mode; callers swap the
        // adapter data. setBrandAllData reads the order button's state, so this must run before it
        // when the mode matters.
        try {
            IndexableListView alphabetList = (IndexableListView) findViewById(ViewIds.brand_all_listview);
            alphabetList.setSelection(0);
            View clickedView = findViewById(ViewIds.brand_btn_by_alphabet);
            View otherView = findViewById(ViewIds.brand_btn_by_order);

            // 가나다순 선택
            if (isAlphabetOrder) {
                clickedView.setSelected(true);
                otherView.setSelected(false);
                alphabetList.enableFastScroll();
                return;
            }

            // 인기순 선택
            clickedView.setSelected(false);
            otherView.setSelected(true);
            alphabetList.setFastScrollEnabled(false);

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * The floating strip appears once the scroll passes the sort tab's height; with a 135 px sort
     * tab, scrollY 140 shows it and scrollY 100 hides it.
     */
    public final void onScrollChanged() {

        try {
            int stickyHeight = findViewById(ViewIds.sortTab).getHeight();
            int scrollY = scrollView.getScrollY();
            if (scrollY > stickyHeight) {
                topFloatingLayout.setVisibility(View.VISIBLE);
            } else {
                topFloatingLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * 판매처 정렬방식이 바뀌며 보여지는 화면도 달라짐.
     *
     * @param isAlphabetOrder 정렬 상태 true:가나다순, false:판매처별
     * @param childPos 판매처별 목록에서 스크롤할 항목 위치
     */
    public final void selectDistributorSort(boolean isAlphabetOrder, int childPos) {

        // The alphabetical mode shows the flat list from its top; the grouped mode shows type
        // blocks and can jump to one.
        IndexableListView alphabetListView = findViewById(ViewIds.distributor_alphabet_listview);
        LinearLayout orderListView = findViewById(ViewIds.distributor_order_listview);
        View alphabetButton = findViewById(ViewIds.distributor_btn_by_alphabet);
        View orderButton = findViewById(ViewIds.distributor_btn_by_order);

        if (isAlphabetOrder) { // 가나다 선택
            alphabetButton.setSelected(true);
            orderButton.setSelected(false);
            alphabetListView.setVisibility(View.VISIBLE);
            orderListView.setVisibility(View.GONE);
            alphabetListView.setSelection(0);
            return;
        }

        alphabetButton.setSelected(false);
        orderButton.setSelected(true);
        orderListView.setVisibility(View.VISIBLE);
        alphabetListView.setVisibility(View.GONE);

        // The jump is posted because block tops are known only after the grouped list has been
        // laid out; a zero or negative position just resets the scroll.
        if (childPos > 0) {
            orderListView.post(() -> scrollDistributorTo(orderListView, childPos));
        } else {
            findViewById(ViewIds.distributor_order_scrollview).setScrollY(0);
        }
    }


    public final void onBrandAllBack(View view){

        // Logs the back tap and hides the brand panel; no data changes.
        ClickTracker.send(view, new TrackingLog("click.filter.brand_back"));

        hideBrandAll();
    }


    public final void navigateTo(TAB_TYPE type, String apiUrl) {
        try {
            if (StringUtil.isEmpty(apiUrl)) {
                return;
            }

            // Empty URLs are ignored. The fixed suffix "KEEP_LIST_POSITION/nopush" is appended to
            // every link opened here.
            HbComponentManager.getInstance().openAppLink(apiUrl + "KEEP_LIST_POSITION/nopush");
            // A null type or a tab without closeMenu keeps the panel open with the loading
            // overlay, waiting for the refreshed data; SORT hides all menus.
            if (type == null || !TAB_TYPE.closesMenu(type)) {
                showLoading();
            } else {
                OpenMenuManager.hideAllMenus();
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Targets group moveIdx inside the attribute container by assuming each collapsed header is 45
     * dp tall; at density 3, a container top of 1500 px, index 2 and offset 165 px give 1500 + 270
     * - 165 = 1605.
     */
    public final void scrollToChild(LinearLayout titleGroup, int moveIdx, int topFloatingBarOffset) {
        final int sortTabHeight = PuiUtil.dpToPx(45);
        scrollView.smoothScrollTo(0, titleGroup.getTop() + sortTabHeight * moveIdx - topFloatingBarOffset);
    }

    /**
     * rebuildMenu calls this twice, once for the inline filter_layout (floating false) and once
     * for a new floating copy (floating true); both calls build the same selectedCodes. Only
     * JSONException is caught here, so other failures such as a null menuData reach the caller's
     * catch.
     */
    public final void bindSelectedFilters(boolean floating, View selectedFilters) {
        try {
            // hideFilter "Y" hides the strip before selectedCodes is rebuilt, so the previous
            // codes stay in use.
            if("Y".equals(menuData.optString("hideFilter"))){

                selectedFilters.setVisibility(View.GONE);
                return;

            }else{

                selectedFilters.setVisibility(View.VISIBLE);
                selectedFilters.findViewById(ViewIds.rightSearchMenuCancel).setOnClickListener(view -> onResetClick(view)); // 초기화 버튼
                TextView countText = (TextView) selectedFilters.findViewById(ViewIds.count);
                FrameLayout itemContainer = (FrameLayout) selectedFilters.findViewById(ViewIds.selected_filter_container);
                itemContainer.removeAllViews();

                JSONArray items = menuData.optJSONArray("selectedFilters");
                // The list returned by CellUtil.filterList, called with the empty noFilterList, is
                // what gets shown and recorded below.
                items = CellUtil.filterList(items,noFilterList, true);
                // Replaced with a new list rather than cleared, so each bind starts from only the
                // current filters.
                selectedCodes = new ArrayList(); // 부모창에 이미 선택되어 있는 항목

                NestedScrollView selected_filters_scroll = (NestedScrollView) selectedFilters.findViewById(ViewIds.selected_filters_scroll);
                if(items != null && items.length() > 0){
                    selected_filters_scroll.setVisibility(View.VISIBLE);
                    for(int i=0; i < items.length(); i++){
                        JSONObject item = items.optJSONObject(i);
                        // Copies name into title and url into apiUrl on the menuData entries
                        // themselves, because the chips read title and onSelectedFilterRemove
                        // reads apiUrl.
                        item.put("title", item.optString("name"));
                        item.put("apiUrl",  item.optString("url"));

                        String code = item.optString("code");
                        selectedCodes.add(code); // 선택된 항목 코드를 selectedCodes 리스트에 추가
                    }
                    JSONObject selectedFiltersObj = new JSONObject();
                    selectedFiltersObj.put("items", items);

                    View selectedFilterContainer = buildSelectedFilterChips(selectedFilters, selectedFiltersObj, countText);
                    itemContainer.addView(selectedFilterContainer);
                    // Posted so the scroll happens after layout, leaving the newest row of chips
                    // in view.
                    selected_filters_scroll.post(()-> selected_filters_scroll.fullScroll(ScrollView.FOCUS_DOWN));
                    selectedFilters.findViewById(ViewIds.divider).setVisibility(View.VISIBLE);
                }else {
                    countText.setVisibility(View.GONE);
                    selected_filters_scroll.setVisibility(View.GONE);
                    // With no filters the divider is hidden only in the inline strip and only when
                    // a quick section exists.
                    if(!floating && menuData.has(TAB_TYPE.getKey(TAB_TYPE.QUICK)))
                        selectedFilters.findViewById(ViewIds.divider).setVisibility(View.GONE);
                }
            }
        } catch (JSONException e) {
            AppLog.logThrowable(e);
        }
    }

    public final void scrollToExpandedChild(LinearLayout titleGroup, int moveIdx, int topFloatingBarOffset) {
        final int sortTabHeight = PuiUtil.dpToPx(45);
        scrollView.smoothScrollTo(0, titleGroup.getTop() + sortTabHeight * moveIdx - topFloatingBarOffset);
    }

    /**
     * Attribute group views in the container and entries in menuData's attribute array are matched
     * by index j. The "expanded" flag is inverted: true, or missing, means collapsed so the next
     * tap opens; a first tap opens and stores false, a second tap closes and stores true.
     */
    public final void onAttributeTabClick(View view){
        try{
            JSONObject item = (JSONObject) view.getTag();

            LinearLayout titleGroup = (LinearLayout) findViewById(TAB_TYPE.getTabResId(TAB_TYPE.ATTRIBUTE));
            JSONArray attributes = menuData.optJSONArray(TAB_TYPE.getKey(TAB_TYPE.ATTRIBUTE));

            // Folds the other sections but leaves attribute groups to the loop below.
            collapseOtherTabs(titleGroup, false);
            String actionCode = "attribute_close";
            StringBuilder logName = null;

            // The clicked group is matched by code; every other group is folded and marked
            // collapsed.
            for (int j = 0; j < titleGroup.getChildCount(); j++) {
                View childTab = titleGroup.getChildAt(j);
                JSONObject attribute = attributes.optJSONObject(j);
                if (item.optString("code").equals(attribute.optString("code"))) {
                    lastClickedTitle = item.optString("title");

                    // Falls back to 55 dp while the floating strip has no height yet.
                    int offset = topFloatingLayout.getHeight() != 0 ?
                            topFloatingLayout.getHeight() : PuiUtil.dpToPx(55);

                    // A group with no items that was never fetched but has an itemsUrl loads its
                    // items first; loadTabItems binds it open and sends the open log, so no log is
                    // sent here.
                    if (!attribute.optBoolean("cached") &&
                            (!attribute.has("items") || attribute.optJSONArray("items").length() == 0) &&
                            !"".equals(attribute.optString("itemsUrl"))) {

                        String itemsUrl = attribute.optString("itemsUrl");
                        loadTabItems(TAB_TYPE.getKey(TAB_TYPE.ATTRIBUTE), j, itemsUrl);

                        int scrollIdx = j;
                        int scrollOffset = offset;
                        scrollView.postDelayed(() -> scrollToChild(titleGroup, scrollIdx, scrollOffset), 200);
                        // 항목을 불러오는 중에는 로그를 남기지 않음
                        actionCode = null;
                    } else {
                        boolean isExpanded = false;

                        // The 200 ms delay lets the expanded items lay out before scrolling so the
                        // target position is right.
                        if (attribute.optBoolean("expanded", true)) {
                            actionCode = "attribute_open";
                            int scrollIdx = j;
                            int scrollOffset = offset;
                            scrollView.postDelayed(() -> scrollToExpandedChild(titleGroup, scrollIdx, scrollOffset), 200);
                            isExpanded = true;
                        }

                        setTabExpanded(childTab, isExpanded);
                        // Stores the inverted flag: after opening it holds false, after closing
                        // true.
                        attribute.put("expanded", !isExpanded);

                        logName = buildItemNames(attribute);
                    }
                } else {
                    // Other groups are folded and flagged so that their next tap opens them.
                    setTabExpanded(childTab, false);
                    attribute.put("expanded", true);
                }
            }

            // A null actionCode means items are still loading.
            if (actionCode == null) {
                return;
            }

            TrackingLog log = new TrackingLog(
                    "click.filter." + actionCode,
                    Log20BodyField.BTN_NAME,
                    item.optString("title"));

            if (logName != null && logName.length() > 1) {
                log.putStringField(Log20BodyField.SEARCH_IMP_FILTER, logName.toString());
            }
            ClickTracker.send(RightSearchMenuV4.this, log);
        }catch(Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * The clicked brand is looked up by list position in the adapter; its current selection comes
     * from selectedCodes and it is toggled as a multi-select code.
     */
    public final void onBrandItemClick(SectionedJsonAdapter adapter, AdapterView<?> parent, View view, int position, long id) { //#### 브랜드 전체에서 특정 요소 클릭했을때
        try{
            JSONObject item = (JSONObject) adapter.getItem(position);
            logClick(view, item);

            //SelectedCodes : 선택된 필터 아이템들의 code 값, item.optString("code") : 클릭된 아이템의 code 값.
            boolean isSelected  = selectedCodes.contains(item.optString("code"));
            String targetUrl = buildFilterUrl(item, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.BRAND)).optString("paramKey"), true, isSelected);
            navigateTo(TAB_TYPE.BRAND, targetUrl);
        }catch (Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    //브랜드전체 가나다 순 버튼 클릭
    public final void onBrandSortAlphabet(SectionedJsonAdapter adapter, JSONArray chosungItems, View view){

        // Repeated taps on the active button do nothing; otherwise the adapter gets the
        // consonant-sorted array captured by setBrandAllData and a fresh section index.
        if(view.isSelected() == false) {
            ClickTracker.send(view, new TrackingLog("click.filter.brand_sort", Log20BodyField.BTN_NAME, "가나다순"));

            adapter.setItems(chosungItems);
            adapter.buildSectionIndex();
            adapter.notifyDataSetChanged();
            selectBrandSort(true);
        }
    }

    //브랜드전체 인기순 버튼 클릭
    public final void onBrandSortOrder(SectionedJsonAdapter adapter, JSONArray items, View view){

        // The popularity mode keeps server order and does not rebuild the section index;
        // selectBrandSort(false) turns fast scroll off.
        if(view.isSelected() == false) {
            ClickTracker.send(view, new TrackingLog("click.filter.brand_sort", Log20BodyField.BTN_NAME, "인기순"));

            adapter.setItems(items);
            adapter.notifyDataSetChanged();
            selectBrandSort(false);
        }
    }

    /**
     * Logs the back tap and hides the category panel.
     */
    public final void onCategoryBack(View view){

        ClickTracker.send(view, new TrackingLog("click.filter.category_back"));

        hideCategoryAll();
    }

    /**
     * Logs the back tap and hides the distributor panel.
     */
    public final void onDistributorBack(View view){

        ClickTracker.send(view, new TrackingLog("click.filter.partner_back"));

        hideDistributorAll();
    }

    /**
     * Positions with no JSON object are ignored; otherwise the distributor child is toggled
     * through onDistributorItemSelected.
     */
    public final void onDistributorItemClick(SectionedJsonAdapter adapter, AdapterView<?> parent, View view, int position, long id){

        JSONObject distributorItem = (JSONObject) adapter.getItem(position);
        if(distributorItem == null)
            return;

        logClick(view, distributorItem);
        onDistributorItemSelected(distributorItem);
    }

    /**
     * Repeated taps on the active button do nothing; switching shows the flat list from the top.
     */
    public final void onDistributorAlphabet(View view){
        if(view.isSelected() == false){

            ClickTracker.send(view, new TrackingLog("click.filter.partner_sort", Log20BodyField.BTN_NAME, "가나다순"));

            findViewById(ViewIds.distributor_btn_by_alphabet).setScrollY(0);
            selectDistributorSort(true, 0);

        }
    }

    /**
     * Repeated taps on the active button do nothing; switching resets the grouped list's scroll
     * and shows it.
     */
    public final void onDistributorOrder(View view){
        if(view.isSelected() == false){

            ClickTracker.send(view, new TrackingLog("click.filter.partner_sort", Log20BodyField.BTN_NAME, "유형별"));

            findViewById(ViewIds.distributor_order_scrollview).setScrollY(0);
            selectDistributorSort(false, 0);

        }
    }

    /**
     * Opens or closes one type block in the distributor panel. This state lives only in the views,
     * not in menuData; setDistributorAllData rebuilds every block with its up arrow showing.
     */
    public final void onPartnerGroupToggle(View view) {
        try {
            JSONObject jsonObject = (JSONObject) view.getTag();

            // The header sits two levels below the grouped list container, which is scanned to
            // find the block owning the tapped header.
            ViewGroup titleTabGroup = ((ViewGroup) view.getParent().getParent());

            for (int i = 0; i < titleTabGroup.getChildCount(); i++) {

                if (titleTabGroup.getChildAt(i).findViewById(ViewIds.tabTitle) == view) {
                    View tabTitleGroup = titleTabGroup.getChildAt(i);
                    // An up arrow that is visible means the block is open (see setTabExpanded), so
                    // its absence means the tap opens it.
                    boolean nextSelection = tabTitleGroup.findViewById(ViewIds.tabArrowUp).getVisibility() != View.VISIBLE;
                    String actionCode = nextSelection ? "open" : "close";

                    TrackingLog log = new TrackingLog(
                            "click.filter.partner_" + actionCode, Log20BodyField.BTN_NAME, jsonObject.optString("title"));

                    StringBuilder logName = buildItemNames(jsonObject);
                    if (logName != null && logName.length() > 1) {
                        log.putStringField(Log20BodyField.SEARCH_IMP_FILTER, logName.toString());
                    }

                    ClickTracker.send(view, log);
                    setTabExpanded(tabTitleGroup, nextSelection);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Handles cells built by buildGridView; AGE logs under its own label and every other type
     * under "partner_group".
     */
    public final void onGridItemClick(TAB_TYPE type, View view){
        try{
            JSONObject jsonObject = (JSONObject)view.getTag();
            if(jsonObject != null) {

                // bindDistributorTabs is the only shown caller that builds grids, and it passes
                // DISTRIBUTORS.
                String tabBtnTitlePage = TAB_TYPE.AGE == type ? TAB_TYPE.getLogLabel(type) : "partner_group";
                TrackingLog log =  new TrackingLog("click.filter." + tabBtnTitlePage,Log20BodyField.BTN_NAME, jsonObject.optString("title")); // 탭 버튼명 로그
                log.putStringField(Log20BodyField.CONTENT_NO, jsonObject.optString("code"));
                log.putStringField(Log20BodyField.CONTENT_TYPE,"TEXT");
                ClickTracker.send(view, log);

                // The state before the toggle is read first because buildFilterUrl needs it to
                // choose between adding and removing the code.
                boolean isItemSelected = "Y".equals(jsonObject.optString("selectedYN"));
                setDistributorSelected(jsonObject);

                String targetUrl =
                        buildFilterUrl(jsonObject, menuData.optJSONObject(TAB_TYPE.getKey(type)).optString("paramKey"),
                                true, isItemSelected);
                navigateTo(type, targetUrl);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Rebuilds the distributor panel, opens it in grouped mode and scrolls to the first selected
     * type.
     */
    public final void onPartnerAllClick(TAB_TYPE type, View view){

        ClickTracker.send(view, new TrackingLog("click.filter.partner_all"));

        setDistributorAllData(menuData);
        // Trace: types [empty code at 0, A at 1, B selected at 2] set -1 at index 0 and then -1 +
        // 2 = 1 at the selected entry, so an entry with an empty code before the selected one
        // shifts the target back by one.
        int selectedPosition = 0;
        if(type == TAB_TYPE.DISTRIBUTORS){
            JSONArray objs = menuData.optJSONObject(TAB_TYPE.getKey(type)).optJSONArray("distributorItems");
            if(objs != null){
                for(int i=0; i<objs.length();i++){
                    JSONObject distributorItem = objs.optJSONObject(i);
                    if(distributorItem == null)
                        continue;

                    if(StringUtil.isEmpty(distributorItem.optString("code")))
                        selectedPosition = -1;

                    if("Y".equals(distributorItem.optString("selectedYN"))){
                        selectedPosition += i;
                        break;
                    }

                }
            }
        }

        // A negative result, such as when nothing is selected after an empty-code entry, falls
        // back to the top.
        selectedPosition = selectedPosition < 0 ? 0 : selectedPosition;
        selectDistributorSort(false, selectedPosition);
        findViewById(ViewIds.distributor_all_layout).setVisibility(View.VISIBLE);

    }

    //브랜드 + 버튼 클릭
    public final void onBrandAllClick(JSONObject item, View view){

        ClickTracker.send(view, new TrackingLog("click.filter.brand_all"));

        // Puts the buttons in popularity mode before binding, so setBrandAllData chooses server
        // order.
        selectBrandSort(false);
        bindBrandAll(item);
    }

    //카테고리 + 버튼 클릭
    public final void onCategoryAllClick(JSONObject brandItems, JSONObject item, View view){

        ClickTracker.send(view, new TrackingLog("click.filter.category_all"));

        // bindTab passes the category section as brandItems and the whole menu as item. With an
        // itemsUrl the full list is fetched and loadTabItems opens the panel on success; otherwise
        // the panel is bound from the items already held and shown at once.
        String apiUrl = brandItems.optString("itemsUrl");
        if(StringUtil.isNotEmpty(apiUrl)) {
            loadTabItems(TAB_TYPE.getKey(TAB_TYPE.CATEGORY),0, apiUrl);
        }else {
            setCategoryAllData(item);
            findViewById(ViewIds.category_all_layout).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns false so the EditText still handles the touch itself, for focus and cursor
     * placement.
     */
    public final boolean onPriceTouch(View view, MotionEvent motionEvent){
        try{

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // RichSearch send LogBody
                ClickTracker.trackTouch(view);
                lastTouchedEditText = (EditText)view;
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return false;
    }

    /**
     * On the Done action the typed values are logged with commas removed, an empty minimum logged
     * as "0" and an empty maximum left out; inputPriceCheck then validates and navigates.
     */
    public final boolean onPriceEditorAction(View view, TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            try {
                EditText endPriceEdit = view.findViewById(ViewIds.max_cost);
                EditText startPriceEdit = view.findViewById(ViewIds.min_cost);
                String endPrice = endPriceEdit.getText().toString().replace(",", "");
                String startPrice = startPriceEdit.getText().toString().replace(",", "");

                startPrice = StringUtil.isEmpty(startPrice) ? "0" : startPrice;

                Map priceMap = new HashMap();

                if (!StringUtil.isEmpty(endPrice)) {
                    priceMap.put(Log20BodyField.SEARCH_MAX_PRICE, endPrice);
                }
                priceMap.put(Log20BodyField.SEARCH_MIN_PRICE, startPrice);

                ClickTracker.send(v, new TrackingLog("click.filter.price", priceMap));

                // inputPriceCheck reads both fields from the tab view passed in, not from the
                // field that fired the action.
                inputPriceCheck(view);
                endPriceEdit.clearFocus();

                // Returning true consumes Done so the keyboard's default action does not run as
                // well; other actions return false.
                return true;
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        }
        return false;
    }

    public final boolean onInKeywordEditorAction(View view, EditText editText, TextView v, int actionId, KeyEvent event) {

        // Only Done triggers the search; the field loses focus afterwards.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            onInKeywordSearch(view);
            editText.clearFocus();
            return true;
        }

        return false;
    }

    /**
     * Toggles one distributor child and keeps its parent type in step before building the link.
     * The parent is found by comparing the child's mapped value in codeToParamValue with each
     * type's own value; codeToParamValue is empty until distributor items have loaded.
     */
    public final void onDistributorItemSelected(JSONObject jsonObject){
        try {
            boolean isItemSelected = "Y".equals(jsonObject.optString("selectedYN"));
            String considerCode = (String) codeToParamValue.get(jsonObject.optString("code"));
            JSONObject resultJson;

            JSONArray distributorList = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optJSONArray("distributorItems");
            resultJson = new JSONObject();
            for (int i = 0; i < distributorList.length(); i++) {
                resultJson = distributorList.optJSONObject(i);
                if (considerCode != null && considerCode.equals(resultJson.optString(resultJson.optString("extraParamValue")))) {
                    break;
                }
            }

            // Deselecting clears the parent only when none of its children is still selected;
            // selecting always marks both.
            if (isItemSelected) {
                jsonObject.put("selectedYN", "N");
                JSONArray subItems = resultJson.optJSONArray("items");
                boolean hasSelectedItem = false;
                for (int i = 0; i < subItems.length(); i++) {
                    JSONObject subItem = subItems.optJSONObject(i);
                    if ("Y".equals(subItem.optString("selectedYN"))) {
                        hasSelectedItem = true;
                        break;
                    }
                }
                if (!hasSelectedItem) { // 0차원 레벨 unselect
                    resultJson.put("selectedYN", "N");
                }
            } else {
                jsonObject.put("selectedYN", "Y");
                resultJson.put("selectedYN", "Y");
            }

            // Runs after the JSON update, so buildDistributorUrl's scan of the siblings already
            // sees this child in its new state.
            String targetUrl = buildDistributorUrl(jsonObject, isItemSelected);
            navigateTo(TAB_TYPE.DISTRIBUTORS, targetUrl);

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Same as onPriceTouch for the in-keyword field: records the field for hideKeyboard and lets
     * the touch through.
     */
    public final boolean onInKeywordTouch(View view, MotionEvent motionEvent){
        try{

            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {

                // RichSearch send LogBody
                ClickTracker.trackTouch(view);
                lastTouchedEditText = (EditText)view;
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return false;
    }

    /**
     * v is a tab header tagged with its section JSON, which bind methods give a TAB_KEY; its
     * parent is the whole section view. Headers without a TAB_KEY map to no type and are ignored.
     */
    public final void toggleTab(View v, boolean open, boolean sendLog) {
        try{
            View tab = (View)v.getParent(); // 부모 View
            JSONObject object = (JSONObject) v.getTag(); // 눌러진 view의 tag객체
            // A section can toggle only when at least one arrow is showing; bindQuickTab hides
            // both, so the quick section never toggles.
            if(tab != null && object != null &&
                    // 화살표가 하나라도 표시되고 있을 때만 열거나 닫을 수 있다.
                    (tab.findViewById(ViewIds.tabArrowUp).getVisibility() != View.GONE || tab.findViewById(ViewIds.tabArrowDown).getVisibility() != View.GONE)) {

                View allBtn = tab.findViewById(ViewIds.itemTabFullButton); // 전체 버튼
                View scrullView = tab.findViewById(ViewIds.item_sv); // 탭의 상품 목록 영역을 담은 것이다.
                View pricePanel = tab.findViewById(ViewIds.priceContent); // 탭의 가격 영역
                View inKeywordPanel = tab.findViewById(ViewIds.inKeywordTabContent); // 탭의 상품명 내 검색 영역

                String tabKey = object.optString("TAB_KEY");
                TAB_TYPE actionType = findTabTypeByKey(tabKey);
                if(actionType == null)
                {
                    return;
                }
                String actionCode;
                // The inverted "expanded" flag being true (collapsed), or the open argument from
                // restoreTab, means open.
                if (menuData.optJSONObject(tabKey).optBoolean("expanded", true) || open) { //열어야 하는 상황

                    setTabExpanded(tab, true);

                    // The category and distributor "all" button shows when there are items or an
                    // itemsUrl to load them from.
                    if ((TAB_TYPE.CATEGORY == actionType || TAB_TYPE.DISTRIBUTORS == actionType) && allBtn != null &&( object.has("items") || StringUtil.isNotEmpty(object.optString("itemsUrl")))) {
                        allBtn.setVisibility(View.VISIBLE);
                    } else if (TAB_TYPE.BRAND == actionType && allBtn != null) {
                        if (object.has("items")) {
                            // The brand "all" button appears only for 12 or more items; 11 keeps
                            // it hidden.
                            if (object.optJSONArray("items").length() > 11)
                                allBtn.setVisibility(View.VISIBLE); // 리스트에서 12개 이상시 전체보기 열림
                        }
                    } else if (TAB_TYPE.PRICE == actionType) {
                        pricePanel.setVisibility(View.VISIBLE);
                    } else if (TAB_TYPE.IN_KEYWORD == actionType) {
                        // The in-keyword section swaps its item list for its input panel.
                        scrullView.setVisibility(View.GONE);
                        inKeywordPanel.setVisibility(View.VISIBLE);
                    } else { // 기타를 경우 닫음
                        pricePanel.setVisibility(View.GONE);
                        inKeywordPanel.setVisibility(View.GONE);
                    }
                    // Stores false, meaning open, so the next tap closes.
                    menuData.optJSONObject(tabKey).put("expanded", false);

                    // Opening one section folds every other closeTab section and all attribute
                    // groups.
                    collapseOtherTabs(tab, true);

                    int topFloatingLayoutHeight = topFloatingLayout.getHeight();

                    // Before the floating strip has a height, the inline filter layout's height is
                    // used as the offset; the 200 ms delay lets the expansion lay out first.
                    if(topFloatingLayoutHeight == 0){
                        scrollView.postDelayed(() -> scrollToFilterLayout(tab) , 200);

                    }else{
                        scrollView.postDelayed(() -> scrollToTab(tab) , 200);

                    }
                    actionCode = "open";
                } else { //닫아야 하는 상황

                    // Closing hides the extra parts the open branch may have shown for this type.
                    setTabExpanded(tab, false);

                    if ((TAB_TYPE.BRAND == actionType || TAB_TYPE.CATEGORY == actionType || TAB_TYPE.DISTRIBUTORS == actionType) && allBtn != null) {
                        allBtn.setVisibility(View.GONE);
                    } else if (TAB_TYPE.PRICE == actionType) {
                        pricePanel.setVisibility(View.GONE);
                    } else if (TAB_TYPE.IN_KEYWORD == actionType) {
                        inKeywordPanel.setVisibility(View.GONE);
                    } else {
                        pricePanel.setVisibility(View.GONE);
                        inKeywordPanel.setVisibility(View.GONE);
                    }
                    // Stores true, meaning collapsed, so the next tap opens.
                    menuData.optJSONObject(tabKey).put("expanded", true);
                    actionCode = "close";
                }

                // 로깅 처리
                if(sendLog){
                    // The event name is click.filter.<logLabel>_open or _close, and the section's
                    // item names go into the impression field when there are any.
                    TrackingLog log = new TrackingLog(String.format("click.filter.%s_%s", TAB_TYPE.getLogLabel(actionType), actionCode),Log20BodyField.BTN_NAME, object.optString("title"));
                    try{
                        StringBuilder itemNames = buildItemNames(menuData.optJSONObject(tabKey));
                        if (itemNames != null &&itemNames.length() > 1) {
                            log.putStringField(Log20BodyField.SEARCH_IMP_FILTER, itemNames.toString());
                        }
                    }catch (Exception e) {
                        AppLog.logException("RightSearchMenuV4", e);
                    }

                    ClickTracker.send(v, log);
                }
            }
        }catch(Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Runs after the meta load started by openMenu; when the search screen is showing it opens the
     * menu and forces the requested section open without logging.
     */
    public final void restoreTab(Activity activity, TAB_TYPE type) {
        try {
            if (HbComponentManager.getInstance().isSearchShown()) {
                OpenMenuManager.showMenu(activity);
                if (type != null) {
                    View tab = findViewById(TAB_TYPE.getTabResId(type));
                    toggleTab(tab.findViewById(ViewIds.tabTitle), true, false);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public void clearState() {
        try{
            // Removing MENU_IMPRESSION lets the next rebuildMenu send the impression log again.
            if(menuData != null && menuData.has("MENU_IMPRESSION")){
                menuData.remove("MENU_IMPRESSION");
            }
            hideCategoryAll();
            hideBrandAll();
            hideDistributorAll();
            hideKeyboard();
            // A null selected tab means no section is skipped, so every closeTab section and every
            // attribute group is folded.
            collapseOtherTabs(null, true);
        }catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * jsonObject is the wrapper built in bindSelectedFilters and v the chip tagged with one filter
     * item. The item's apiUrl, copied from url during binding, is reopened with the prefix put
     * back; the panel stays up with the loading overlay.
     */
    public final void onSelectedFilterRemove(JSONObject jsonObject, View v){
        try{

            JSONObject object = (JSONObject) v.getTag();
            if(object != null){
                logTrack(v, object,"keyword_remove");
                String apiUrl = object.optString("apiUrl");

                if(!StringUtil.isEmpty(apiUrl)){
                    // Decodes once with the prefix removed, then rewrites any "%2B" left after
                    // that decode to "%20", and re-encodes.
                    String url = URLDecoder.decode(apiUrl.replace(getCurrentAppSchemeAndCommand(), ""), "utf-8" ).replace("%2B", "%20");

                    url = getCurrentAppSchemeAndCommand() + URLEncoder.encode(url,"utf-8");
                    showLoading();

                    // Category filters take an extra step:
                    // RightSearchMenu.resetFiltersFor("1023_000") is called, and the dispCtgrNo
                    // from initUrl is merged into the link.
                    if(TAB_TYPE.getKey(TAB_TYPE.CATEGORY).equals(object.optString("type"))){
                        RightSearchMenu.resetFiltersFor("1023_000");

                        String initUrl = jsonObject.optString("initUrl");
                        if(initUrl != null && initUrl.length() > 0){
                            initUrl = initUrl.replaceAll(RightSearchMenu.getCurrentAppSchemeAndCommand(), "");
                            // initUrl has the prefix stripped and is decoded twice before its
                            // query is parsed.
                            initUrl = URLDecoder.decode(URLDecoder.decode(initUrl,"utf-8"),"utf-8");

                            Uri uri = Uri.parse(initUrl);
                            String dispCtgrNo = uri.getQueryParameter("dispCtgrNo");

                            // When the link text contains dispCtgrNo= the initial value is put
                            // before the existing value with a comma; otherwise
                            // &dispCtgrNo=<value> is added at the end.
                            if(url.contains("dispCtgrNo=")){ // 기존 dispCtgrNo 값 앞에 추가
                                url = url.replace("dispCtgrNo=", "dispCtgrNo=" + dispCtgrNo + ",");
                            }else{ // dispCtgrNo 파라미터를 뒤에 붙임
                                url = url + "&dispCtgrNo=" + dispCtgrNo;
                            }
                        }

                    }

                    // Uses the "/nopush" suffix only, without the suffix navigateTo adds.
                    HbComponentManager.getInstance().openAppLink(url + "/nopush");
                    lastClickedTitle = "";
                }
            }

        }catch (Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Folds every visible closeTab section except selectedTab, hiding its items and "all" button
     * and setting its inverted flag back to true (collapsed). Sections without closeTab are left
     * as they are.
     */
    public final void collapseOtherTabs(View selectedTab, boolean collapseAttributes) {
        try {
            for (TAB_TYPE tabType : TAB_TYPE.values()) {

                final View actionTab = findViewById(TAB_TYPE.getTabResId(tabType));
                // Hidden sections are skipped, so their stored flags stay as they were.
                if (actionTab == selectedTab || actionTab.getVisibility() != View.VISIBLE) {
                    continue;
                }

                // Only SORT, BENEFIT, BRAND, CATEGORY, DELIVER, DISTRIBUTORS, AGE, PRODUCT_TYPE
                // and TODAYSHOPPING reach this block.
                if (TAB_TYPE.closesTab(tabType)) {
                    View allBtn = actionTab.findViewById(ViewIds.itemTabFullButton); // 전체 버튼
                    setTabExpanded(actionTab, false);
                    if ((TAB_TYPE.BRAND == tabType) || (TAB_TYPE.CATEGORY == tabType) || (TAB_TYPE.DISTRIBUTORS == tabType)) {
                        if (allBtn != null) {
                            allBtn.setVisibility(View.GONE);
                        }
                    }
                    JSONObject json = (JSONObject) actionTab.findViewById(ViewIds.tabTitle).getTag();
                    if (json != null && menuData != null && menuData.optJSONObject(json.optString("TAB_KEY")) != null) {
                        // The section is found through its header tag's TAB_KEY, so headers that
                        // were never bound are skipped.
                        menuData.optJSONObject(json.optString("TAB_KEY")).put("expanded", true);
                    }
                }
            }

            // 속성 접어주기
            if (collapseAttributes) {
                LinearLayout titleGroup = (LinearLayout) findViewById(TAB_TYPE.getTabResId(TAB_TYPE.ATTRIBUTE));
                if (menuData != null) {
                    JSONArray attributes = menuData.optJSONArray(TAB_TYPE.getKey(TAB_TYPE.ATTRIBUTE));

                    if (attributes != null) {
                        // Attribute group views and JSON entries are paired by index, as in
                        // onAttributeTabClick.
                        for (int j = 0; j < titleGroup.getChildCount(); j++) {
                            View childTab = titleGroup.getChildAt(j);
                            JSONObject attribute = attributes.optJSONObject(j);
                            setTabExpanded(childTab, false);
                            attribute.put("expanded", true);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }


    /**
     * Scrolls the grouped distributor list so the block at selectedChildPos is at the top.
     */
    public final void scrollDistributorTo(LinearLayout listView, int selectedChildPos) {
        int count = listView.getChildCount();
        // A position past the end, or one with no child (ViewGroup.getChildAt returns null out of
        // range), leaves the scroll unchanged.
        if (count < selectedChildPos || listView.getChildAt(selectedChildPos) == null) {
            return;
        }

        findViewById(ViewIds.distributor_order_scrollview).setScrollY(listView.getChildAt(selectedChildPos).getTop());
    }


    public void hideBrandAll(){
        // Hides the brand panel without touching its adapter data.
        findViewById(ViewIds.brand_all_layout).setVisibility(View.GONE);
    }

    // 초기화 버튼 클릭
    public final void onResetClick(View view){

        // The log is sent before any reset work, so it goes out even if the reset fails.
        ClickTracker.send(view, new TrackingLog("click.filter.reset"));

        try {
            // resetState runs even when there is no resetUrl, so the view state is cleared either
            // way.
            resetState();
            if (menuData != null && !"".equals(menuData.optString("resetUrl",""))) {
                String targetUrl = menuData.optString("resetUrl");
                // The model is dropped completely, so the next mergeMenuData adopts the incoming
                // object as the new menuData.
                clearMenuData();
                navigateTo(null, targetUrl); //검색결과 페이지 이동
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public void hideCategoryAll(){
        // Hides the category panel without clearing its rows.
        findViewById(ViewIds.category_all_layout).setVisibility(View.GONE);
    }

    /**
     * Two paths. Items with an extraParamKey and a non-empty value under the key their
     * extraParamValue names build a base link from the extra parameter, then add or remove the
     * item code under paramKey; all other items go straight to buildParamUrl with their code.
     */
    public final String buildFilterUrl(JSONObject item, String paramKey, boolean isMultiSelect, boolean isSelected) {

        String rebuiltURL = "";
        try {
            String extraParamKey = item.optString("extraParamKey");
            // extraParamValue holds the name of another property of the item, and this reads that
            // property's value.
            String extraParamValue = item.optString(item.optString("extraParamValue"));
            String codePlaceholder = "&" + paramKey + "=";

            if (!StringUtil.isEmpty(extraParamKey) && !StringUtil.isEmpty(extraParamValue)) {
                rebuiltURL = buildParamUrl(extraParamValue,item.optString("extraParam"), extraParamKey, isMultiSelect, isSelected);
                String itemCode = item.optString("code");
                // An extra-param item without a code keeps the extra parameter change only.
                if(StringUtil.isEmpty(itemCode)){
                    return rebuiltURL;
                }
                // buildParamUrl returns the link prefixed and encoded, so it is decoded and
                // stripped again before editing.
                rebuiltURL = URLDecoder.decode(rebuiltURL, "utf-8");
                rebuiltURL = rebuiltURL.replace(getCurrentAppSchemeAndCommand(), "");
                // Removal deletes each comma-separated code, with its trailing comma when present,
                // and only when the query has an &paramKey= entry.
                if (isSelected) {
                    if (StringUtil.isNotEmpty(paramKey) && rebuiltURL.contains(codePlaceholder)) {
                        for (String str : item.optString("code").split(",")) {
                            if (rebuiltURL.contains(str)) {
                                if (rebuiltURL.contains(str + ",")) { // 뒤에 ,가 붙어 있으면 함께 삭제
                                    rebuiltURL = rebuiltURL.replace(str + ",", "");
                                } else {
                                    rebuiltURL = rebuiltURL.replace(str, "");
                                }
                            }
                        }
                    }
                } else {
                    if (StringUtil.isNotEmpty(paramKey)) {
                        if (isMultiSelect) {
                            // Multi-select adds "code," right after the last &paramKey=; for
                            // "a=1&brand=10&b=2" and code 20 this gives "a=1&brand=20,10&b=2".
                            // Without the key, &paramKey=code is appended.
                            if (rebuiltURL.contains(codePlaceholder)) {
                                StringBuilder stringBuilder = new StringBuilder(rebuiltURL);
                                int lastParamKeyIndex = rebuiltURL.lastIndexOf(codePlaceholder) + codePlaceholder.length();
                                rebuiltURL = stringBuilder.insert(lastParamKeyIndex, itemCode + ",").toString();
                            } else {
                                rebuiltURL = rebuiltURL + codePlaceholder + itemCode;
                            }
                        } else {
                            // Single-select cuts the text from the first paramKey match up to the
                            // next '&', then appends the new code, so any earlier value is
                            // replaced.
                            if (rebuiltURL.contains(paramKey)) {
                                int paramKeyIndex = rebuiltURL.indexOf(paramKey);
                                int ampersandIndex = rebuiltURL.indexOf('&', paramKeyIndex + 1);
                                String targetStr = rebuiltURL.substring(paramKeyIndex, ampersandIndex);
                                rebuiltURL = rebuiltURL.replace(targetStr, "");
                            }
                            rebuiltURL = rebuiltURL + codePlaceholder + itemCode;
                        }
                    }
                }
                rebuiltURL = getCurrentAppSchemeAndCommand() + URLEncoder.encode(rebuiltURL , "utf-8");
                return rebuiltURL;
            }

            // Plain items hand their code and extraParam straight to buildParamUrl.
            return buildParamUrl(item.optString("code"),item.optString("extraParam"),paramKey, isMultiSelect, isSelected);

        } catch (UnsupportedEncodingException e) {
            AppLog.logThrowable(e);
        }
        return rebuiltURL;
    }

    public void hideDistributorAll(){
        // Hides the distributor panel without clearing its lists.
        findViewById(ViewIds.distributor_all_layout).setVisibility(View.GONE);
    }

    /*
     * 필터 선택시 filterUrl 을 기반으로 새 url 만드는 부분.
     *
     * @param code 선택한 항목의 code
     * @param extraParam 선택한 뎁스의 extraParam
     * @param paramKey targetUrl의 시작점을 잡아줄 key
     * @param isMultiSelect 멀티선택 여부
     * @param isSelected 선택된 상태인지 아닌지
     *
     * @return String
     */
    public final String buildParamUrl(String code, String extraParam, String paramKey, boolean isMultiSelect, boolean isSelected) {
        // Edits a copy of menuData's filterUrl, decoded once and stripped of the prefix, and
        // returns it re-encoded with the prefix. An empty paramKey, or an empty result, gives the
        // empty string, which navigateTo ignores.
        String apiUrl = null;
        try {
            apiUrl =  menuData.optString("filterUrl");
            apiUrl = URLDecoder.decode(apiUrl, "utf-8");
            apiUrl = apiUrl.replace(getCurrentAppSchemeAndCommand(), "");

            if(StringUtil.isEmpty(paramKey))
                return "";

            paramKey += "=";

            // Codes containing Hangul are URL-encoded twice before any matching or insertion, so
            // the URL is searched for that twice-encoded text.
            if(code.matches(".*[ㄱ-ㅎㅏ-ㅣ가-힣]+.*"))
            {
                code = URLEncoder.encode(URLEncoder.encode(code,"utf-8"),"utf-8");
            }
            String paramCode = "&"+paramKey+code;
            String commaPlaceHolder =  "," + code;

            // 선택 해제해야 하는 경우
            if(isSelected) {

                // Removal is done only in multi-select mode; a single-select call with isSelected
                // true leaves the query as it was.
                if(isMultiSelect) {

                    // A code after a comma goes together with its comma: deselecting 20 from
                    // "x&brand=10,20" gives "x&brand=10".
                    if(apiUrl.contains(commaPlaceHolder)) {
                        apiUrl = apiUrl.replace(commaPlaceHolder, "");

                    }else if(apiUrl.contains(paramCode)) {

                        // A leading code followed by a comma drops "code,": deselecting 10 from
                        // "x&brand=10,20" gives "x&brand=20".
                        if(apiUrl.contains(paramCode+",")) {
                            apiUrl = apiUrl.replace(code+",", "");
                        }else {
                            apiUrl = apiUrl.replace(paramCode, "");
                        }
                    } else {
                        // Fallback for comma-joined codes: each part's "paramKey=part" text is
                        // removed wherever it appears.
                        String[] dupleCode = code.split(",");
                        for(String key : dupleCode) {
                            if(apiUrl.contains(key))
                            {
                                String dupleParamCode = paramKey+key;
                                if(apiUrl.contains(dupleParamCode))
                                {
                                    apiUrl = apiUrl.replace(dupleParamCode, "");
                                }
                            }
                        }
                    }
                    //extraParam 삭제
                    if(apiUrl.contains(extraParam)) {
                        // An empty extraParam is found in every string and replacing it changes
                        // nothing, so items without one leave the URL as is.
                        apiUrl = apiUrl.replace(extraParam, "");
                    }
                }

                // 선택되지 않은 경우
            }else {
                // Multi-select inserts "code," after the last "paramKey="; "x&brand=10" plus 20
                // becomes "x&brand=20,10", and a missing key appends "&brand=20".
                if(isMultiSelect){
                    if(apiUrl.contains(paramKey)) {
                        StringBuilder sb = new StringBuilder(apiUrl);
                        int insertIdx = apiUrl.lastIndexOf(paramKey) + paramKey.length();
                        apiUrl = sb.insert(insertIdx, code+",").toString();
                    }else {
                        apiUrl += paramCode;
                    }
                } else { // 필터 아이템의 selected 여부에 관계없이 apiUrl에서 index fetch하여 모두 지우고 apiUrl의 가장마지막에 selected item paramCode 부착시켜줌
                    // Single-select removes the old value up to the next '&' and appends the new
                    // one: "x&sort=A&y=1" with B becomes "x&&y=1&sort=B".
                    if(apiUrl.contains(paramKey))
                    {
                        int startingIdx = apiUrl.indexOf(paramKey);
                        int endIdx = apiUrl.indexOf('&', startingIdx + 1);
                        String target = apiUrl.substring(startingIdx, endIdx);
                        apiUrl = apiUrl.replace(target, "");
                    }
                    apiUrl += paramCode;
                }
                // extraParam 붙이기
                if(!apiUrl.contains(extraParam)) {
                    // The extra parameter is added only when the URL does not already contain it;
                    // an empty extraParam is never appended.
                    apiUrl += extraParam;
                }
            }

            // The edited query is encoded once as a whole after the prefix is stripped, so the
            // caller gets one complete app link.
            if(StringUtil.isNotEmpty(apiUrl)) {
                return getCurrentAppSchemeAndCommand() + URLEncoder.encode(apiUrl, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            AppLog.logThrowable(e);
        }
        return "";
    }

    /**
     * Does nothing until a price or in-keyword field has been touched; the soft keyboard is then
     * hidden using that field's window token.
     */
    public void hideKeyboard() {

        try {
            if ( lastTouchedEditText != null ) {
                Context context = lastTouchedEditText.getContext();
                if(context == null) return;

                InputMethodManager imm

                        = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);

                imm.hideSoftInputFromWindow(lastTouchedEditText.getWindowToken(), 0);
            }
        }
        catch (Exception ex) {
            AppLog.logException("RightSearchMenuV4", ex);
        }
    }

    // 새로 받은 메뉴 데이터를 기존 menuData 에 병합
    public final void mergeMenuData(JSONObject merge){
        // A null merge leaves the model unchanged.
        if(merge == null){
            return;
        }

        try {
            // The first merge adopts the incoming object itself as the model, so later edits to
            // menuData change that same object.
            if(menuData == null){
                menuData = merge;
                return;
            }

            // 백업 된 데이터와 신규 데이터의 키 값 비교
            try{
                // Only keys absent from the model are added here; existing sections are handled
                // per tab below.
                Iterator<String> fKeys = merge.keys();
                while(fKeys.hasNext()) {

                    String key = fKeys.next();
                    Object value = merge.opt(key); // 하위 키 값 가져옴

                    // For a tab new to the model this loop stores merge's own section, so in the
                    // per-tab loop the backup and the new section are the same object and keep
                    // their own expanded value.
                    if(menuData.opt(key) == null){
                        menuData.put(key , value);
                    }
                }
            }catch(Exception e){
                AppLog.logException("RightSearchMenuV4", e);
            }

            // 탭 하위 데이터 확인 merge menuDate
            for (TAB_TYPE tabType : TAB_TYPE.values()) {

                String tabKey = TAB_TYPE.getKey(tabType);
                JSONObject backupTabMenu;
                JSONObject newTabMenu = null;

                // 신규 메뉴 데이터 내 tabKey에 해당하는 구역 데이터가 있는 경우
                if(merge.has(tabKey)){

                    // The new category section replaces the old one but keeps the old rcmdItems
                    // and title, and the old expanded flag when the new section has none.
                    if(tabType == TAB_TYPE.CATEGORY){ // category 경우 예외처리
                        backupTabMenu = menuData.optJSONObject(tabKey);
                        newTabMenu = merge.optJSONObject(tabKey);

                        if(backupTabMenu != null && newTabMenu != null){
                            newTabMenu.put( "rcmdItems",backupTabMenu.optJSONArray( "rcmdItems")); // 추천상품 백업데이터 저장 > rcmdItems 키 유지
                            newTabMenu.put( "title",backupTabMenu.optString( "title"));
                            if(!newTabMenu.has("expanded"))
                                newTabMenu.put("expanded",backupTabMenu.optBoolean("expanded", true));
                        }

                        menuData.put(tabKey, newTabMenu);

                    } else if (tabType != TAB_TYPE.ATTRIBUTE) { // ATTRIBUTE 는 병합하지 않음
                        // Other tabs except ATTRIBUTE are replaced by the new section carrying
                        // over the old expanded flag, so an open section stays open after a
                        // refresh. Attribute groups already in the model are kept as they are.
                        newTabMenu = merge.optJSONObject(tabKey);
                        JSONObject tmpBackupTab = menuData.optJSONObject(tabKey);
                        newTabMenu.put( "expanded",tmpBackupTab.optBoolean("expanded", true)); // expanded의 경우 백업 데이터 input
                        menuData.put(tabKey, merge.optJSONObject(tabKey));
                    }
                }
            }   // end menuData tabKey 별 반복문

            // selected filter 백업 등록
            if(merge.has("selectedFilters")){
                // Applied filters are always taken from the new data; a merge without them clears
                // the old ones.
                menuData.put("selectedFilters" ,merge.optJSONArray("selectedFilters"));
            }else{
                menuData.remove("selectedFilters");
            }

            // The URLs are replaced only when the new value is non-empty, so an empty field keeps
            // the previous link.
            if(StringUtil.isNotEmpty(merge.optString("filterUrl"))){
                menuData.put("filterUrl" ,merge.optString("filterUrl"));
            }
            if(StringUtil.isNotEmpty(merge.optString("resetUrl"))){
                menuData.put("resetUrl" ,merge.optString("resetUrl"));
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * menuData 의 내용을 바탕으로 다시 Menu 를 그려주는 함수
     *
     */
    public final void rebuildMenu() {

        // Redraws the whole panel from menuData: it sends the impression log once, binds both
        // selected-filter strips, then binds or hides each section and refreshes any open "all"
        // panel.
        try {
            // When the panel is not open, the transient view state is reset before drawing.
            if (!OpenMenuManager.isCurrentViewOpen()) {
                this.resetState();
            }

            // The impression is logged only for data ready to show: metadata that was fetched and
            // cached, or data with neither a meta URL nor a cached flag. MENU_IMPRESSION then
            // blocks repeats until clearState removes it.
            if ((menuData.has("searchMetaUrl") && menuData.optBoolean("cached")) || (!menuData.has("searchMetaUrl") && !menuData.has("cached"))) {
                if (!menuData.has("MENU_IMPRESSION")) {

                    menuData.put("MENU_IMPRESSION", true);
                    TrackingLog trackingLog = new TrackingLog("impression.filter.list");
                    StringBuilder stringBuilder = new StringBuilder();
                    // Names are joined in TAB_TYPE order: quick item names, each attribute group's
                    // title and every other section's title, each followed by a comma.
                    for (TAB_TYPE tabType : TAB_TYPE.values()) {
                        if (menuData.has(TAB_TYPE.getKey(tabType))) {

                            if (tabType == TAB_TYPE.QUICK) {
                                JSONObject jsonObject = menuData.optJSONObject(TAB_TYPE.getKey(tabType));
                                if (jsonObject != null) {
                                    StringBuilder itemNames = buildItemNames(jsonObject);
                                    if (itemNames != null && itemNames.length() > 0) {
                                        stringBuilder.append(itemNames);
                                        stringBuilder.append(",");
                                    }
                                }
                                continue;
                            }
                            if (tabType == TAB_TYPE.ATTRIBUTE) {

                                JSONArray tabItems = menuData.optJSONArray(TAB_TYPE.getKey(tabType));
                                if (tabItems != null) {
                                    JSONObject tabItem;
                                    for (int i = 0; i < tabItems.length(); i++) {
                                        tabItem = tabItems.optJSONObject(i);
                                        if (tabItem != null) {
                                            stringBuilder.append(tabItem.optString("title"));
                                            stringBuilder.append(",");
                                        }
                                    }
                                }
                            } else {
                                JSONObject tabItem = menuData.optJSONObject(TAB_TYPE.getKey(tabType));
                                if (tabItem != null) {
                                    stringBuilder.append(tabItem.optString("title"));
                                    stringBuilder.append(",");
                                }
                            }
                        }
                    }
                    // The trailing comma is trimmed only when more than one character was
                    // collected.
                    if (stringBuilder.length() > 1) {
                        stringBuilder.setLength(stringBuilder.length() - 1);
                        trackingLog.putStringField(Log20BodyField.SEARCH_IMP_FILTER, stringBuilder.toString());
                    }
                    ClickTracker.send(this, trackingLog);
                }
            }

            //빌드 선택필터
            View selectedValueLayout = findViewById(ViewIds.filter_layout);
            // Must run before the sections bind, since item views read the selectedCodes it
            // rebuilds.
            bindSelectedFilters(false, selectedValueLayout);

            //상단 플로팅 영역 구성
            topFloatingLayout.removeAllViews();
            LayoutInflater layoutInflater = LayoutInflater.from(getContext());
            View filterLayout = layoutInflater.inflate(LayoutIds.layout_right_search_menu_v4_filter, null);
            // The floating strip is a freshly inflated copy bound the same way, replacing the
            // previous copy.
            bindSelectedFilters(true, filterLayout);
            topFloatingLayout.addView(filterLayout);

            for (TAB_TYPE tabType : TAB_TYPE.values()) {
                LinearLayout titleTabGroup;
                // Sections missing from the model are hidden and skipped.
                if (!menuData.has(TAB_TYPE.getKey(tabType))) {
                    View tabLayout = findViewById(TAB_TYPE.getTabResId(tabType));
                    tabLayout.setVisibility(View.GONE);
                    continue;
                }

                if (tabType == TAB_TYPE.DISTRIBUTORS) {
                    bindDistributorTabs(tabType, menuData);
                } else if (tabType == TAB_TYPE.QUICK) {
                    bindQuickTab(tabType, menuData);
                } else if (tabType != TAB_TYPE.ATTRIBUTE) {
                    bindTab(tabType, menuData);
                } else {
                    titleTabGroup = (LinearLayout) findViewById(TAB_TYPE.getTabResId(tabType));
                    // Attribute group views are recreated on every rebuild, one per JSON entry;
                    // rebuildMenu passes isMultiSelect(ATTRIBUTE), which is false, so a group
                    // opens only when its stored flag is false.
                    titleTabGroup.removeAllViews();
                    if (!menuData.has(TAB_TYPE.getKey(tabType))) {
                        continue;
                    }
                    titleTabGroup.setVisibility(View.VISIBLE);
                    JSONArray attributes = menuData.optJSONArray(TAB_TYPE.getKey(tabType));
                    for (int i = 0; i < attributes.length(); i++) {
                        View view = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_v4_item, null);
                        bindAttributeTab(attributes.optJSONObject(i), view, TAB_TYPE.isMultiSelect(tabType));
                        titleTabGroup.addView(view);
                    }
                }
                // An open "all" panel is refreshed so it matches the new data; category refetches
                // when it has an itemsUrl.
                if (tabType == TAB_TYPE.CATEGORY && isCategoryAllVisible()) {
                    final JSONObject brandObj = menuData.optJSONObject(TAB_TYPE.getKey(tabType));
                    if (brandObj != null) {
                        String apiUrl = brandObj.optString("itemsUrl");
                        if (StringUtil.isNotEmpty(apiUrl)) {
                            loadTabItems(TAB_TYPE.getKey(tabType), 0, apiUrl);
                        } else {
                            setCategoryAllData(menuData);
                        }
                    }
                } else if (tabType == TAB_TYPE.BRAND && isBrandAllVisible()) {
                    setBrandAllData(menuData);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public View inflateLayout(LayoutInflater inflater) {
        // resId starts as the _a layout and is replaced by the main layout; if that assignment
        // throws, the _a layout is inflated.
        int resId = LayoutIds.layout_right_search_menu_v4_a;
        try {
            resId = LayoutIds.layout_right_search_menu_v4;
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        // Inflated without a root, so the content is added with explicit MATCH_PARENT parameters.
        View view = inflater.inflate(resId, null);
        addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        topFloatingLayout = findViewById(ViewIds.topFloating);

        View closeButton = findViewById(ViewIds.close_btn);

        if (closeButton != null) {
            closeButton.setOnClickListener(v -> {
                try {
                    ClickTracker.send(v, new TrackingLog("click.filter.close"));
                    OpenMenuManager.hideAllMenus();
                } catch (Exception e) {
                    AppLog.logException("RightSearchMenuV4", e);
                }
            });
        }

        scrollView = view.findViewById(ViewIds.scrollView);
        // The tree observer reports scrolls anywhere in this window's view tree; onScrollChanged
        // reads scrollView's own offset each time.
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> onScrollChanged());

        scrollView.scrollTo(0, 0);
        return view;
    }

    /**
     * Reads both fields with commas removed; an empty field counts as 0. Non-numeric text makes
     * parseLong throw, which is logged, and nothing happens.
     */
    public final void inputPriceCheck(View view){
        long fromPrice = 0;
        long toPrice = 0;
        try {
            EditText endPriceEdit = view.findViewById(ViewIds.max_cost);
            EditText startPriceEdit = view.findViewById(ViewIds.min_cost);
            String endPrice = endPriceEdit.getText().toString().replace(",", "");
            String startPrice = startPriceEdit.getText().toString().replace(",", "");

            if(StringUtil.isNotEmpty(startPrice)) {
                fromPrice = Long.parseLong(startPrice);
            }
            if(StringUtil.isNotEmpty(endPrice)) {
                toPrice = Long.parseLong(endPrice);
            }

            // The order check applies only when both values are positive: minimum "10,000" with
            // maximum "5,000" shows an alert, while maximum "" (0) passes.
            if(toPrice > 0 && fromPrice > 0 && fromPrice > toPrice ) {

                AlertHelper m = new AlertHelper(Intro.instance, "최소가격은 최대가격보다 작아야 합니다");
                m.setNeutralButton(StringResources2.message_ok, (dialog, which) -> dialog.dismiss());
                m.show(Intro.instance);
            }else if( fromPrice > 2000000000 || toPrice > 2000000000){

                // Values above 2,000,000,000 in either field are rejected with an alert.
                AlertHelper m = new AlertHelper(Intro.instance, "검색 가격이 너무 큽니다.");
                m.setNeutralButton(StringResources2.message_ok, (dialog, which) -> dialog.dismiss());
                m.show(Intro.instance);
            } else {

                String apiUrl;

                apiUrl = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.PRICE)).optString("standardUrl");
                apiUrl = URLDecoder.decode(apiUrl, "utf-8");
                apiUrl = apiUrl.replace(getCurrentAppSchemeAndCommand(), "");

                // Fills the placeholders in the price section's standardUrl; an empty field
                // removes its placeholder, so minimum "1000" with an empty maximum keeps only the
                // lower bound.
                if (apiUrl.contains("{{fromPrice}}")) {

                    if(!"".equals(startPrice)) {
                        apiUrl = apiUrl.replace("{{fromPrice}}", startPrice);
                    }else {
                        apiUrl = apiUrl.replace("{{fromPrice}}", "");
                    }
                }

                if (apiUrl.contains("{{toPrice}}")) {
                    if(!"".equals(endPrice)) {
                        apiUrl = apiUrl.replace("{{toPrice}}", endPrice);
                    }else {
                        apiUrl = apiUrl.replace("{{toPrice}}", "");
                    }
                }

                // The edited query is encoded once and prefixed, then opened through navigateTo.
                apiUrl = getCurrentAppSchemeAndCommand() + URLEncoder.encode(apiUrl,"utf-8");

                navigateTo(TAB_TYPE.PRICE, apiUrl);

                hideKeyboard();
            }

        } catch (Exception ex) {
            AppLog.logThrowable(ex);
        }
    }

    /*
     * 브랜드 전체보기 바인딩
     *
     * @param item 브랜드리스트
     */
    public final void bindBrandAll(JSONObject item) {
        // item is the whole menu object; the panel opens only when it has a brand section, and the
        // data is read from menuData, not from item.
        findViewById(ViewIds.brand_all_back).setOnClickListener(view -> onBrandAllBack(view));

        // 브랜드 전체 데이터 바인딩
        if(item.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.BRAND)) != null){

            setBrandAllData(menuData);
            findViewById(ViewIds.brand_all_layout).setVisibility(View.VISIBLE);

        }
    }

    /**
     * 상품명내검색 실행
     *
     */
    public final void onInKeywordSearch(View view){
        try{
            EditText title = view.findViewById(ViewIds.inKeywordTabEditText);
            // Empty text only closes the keyboard; nothing is logged or opened.
            if(StringUtil.isEmpty(title.getText().toString())) {
                hideKeyboard();
                return;
            }

            String apiUrl = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.IN_KEYWORD)).optString("standardUrl");
            try {
                apiUrl = URLDecoder.decode(apiUrl, "utf-8");
                // The fixed prefix is stripped, and any "%2B" left after one decode becomes "%20".
                apiUrl = apiUrl.replace("app://gosearch/", "").replace("%2B", "%20");
                TrackingLog trackingLog = new TrackingLog("click.filter.in_keyword");

                Log20BodyField field = Log20BodyField.SEARCH_INCLUDE_KEYWORD;
                RadioGroup radioGroup = view.findViewById(ViewIds.inKeywordRadioGroup);
                // A visible radio group means at least two options exist; the checked radio's tag,
                // its index set in bindTab, picks the placeholder that gets the text, and a
                // nonzero index is logged as an exclusion keyword.
                if (radioGroup.getVisibility() == View.VISIBLE) {
                    View radioOption = view.findViewById(radioGroup.getCheckedRadioButtonId());
                    int tabIndex = ((Integer) radioOption.getTag()).intValue();
                    if (tabIndex != 0) {
                        field = Log20BodyField.SEARCH_EXCEPT_KEYWORD;
                    }
                    apiUrl = applyInKeywordTemplate(title, apiUrl, tabIndex);
                } else {
                    if (!"".equals(title.getText().toString())) {
                        // URLEncoder가 공백을 + 로 처리하므로 %20 으로 치환
                        String titleParam = URLEncoder.encode(title.getText().toString(), "utf-8");
                        // Encodes, turns '+' into %20, then encodes again: "red shoe" becomes
                        // "red+shoe", then "red%20shoe", then "red%2520shoe".
                        titleParam = titleParam.replaceAll("\\+", "%20");
                        titleParam = URLEncoder.encode(titleParam, "utf-8");
                        apiUrl = apiUrl.replace("{{inKeyword}}", titleParam);
                    } else {
                        apiUrl = apiUrl.replace("{{inKeyword}}", "");
                    }
                }
                trackingLog.putStringField(field, title.getText().toString());
                ClickTracker.send(title, trackingLog);
                // The whole URL is encoded once more and prefixed before it is opened.
                apiUrl = getCurrentAppSchemeAndCommand() + URLEncoder.encode(apiUrl, "utf-8");
                navigateTo(TAB_TYPE.IN_KEYWORD, apiUrl);
                hideKeyboard();
            } catch (UnsupportedEncodingException e) {
                AppLog.logThrowable(e);
            }

        }catch(Exception e){
            AppLog.logThrowable(e);
        }
    }

    /**
     * Fetches a section's full item list and merges it into menuData. groupIdx is the index of the
     * attribute group and is not used for the other keys. The request is skipped only when both
     * the URL and the key are empty.
     */
    public final void loadTabItems(final String tabKey, final int groupIdx, String apiUrl) {
        try{
            if(StringUtil.isEmpty(apiUrl) && StringUtil.isEmpty(tabKey)){
                return;
            }
            showLoading();

            // Both callbacks report the result through OpenMenuManager.setMenuActive.
            ApiCalls.requestCached(apiUrl, -1, true, new Callback() {

                @Override
                public void onFailure(Call call, Throwable t) {
                    try{
                        OpenMenuManager.setMenuActive(false);
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuV4", e);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // A null body or a model cleared in the meantime ends the call with
                        // setMenuActive(true) and no other change.
                        if ((null == response.body()) || (null == menuData)) {
                            OpenMenuManager.setMenuActive(true);
                            return;
                        }

                        JSONObject brandTab = new JSONObject((String)response.body());

                        // Attribute groups store the fetched items, are marked cached so the next
                        // tap only toggles, and are marked open (false) before being rebound.
                        if (TAB_TYPE.getKey(TAB_TYPE.ATTRIBUTE).equals(tabKey)) { // 속성 그룹의 항목을 받아오는 케이스
                            JSONObject data = brandTab.optJSONObject("data");
                            JSONArray attrArray = menuData.optJSONArray(tabKey);
                            LinearLayout titleGroup = (LinearLayout)findViewById(TAB_TYPE.getTabResId(TAB_TYPE.ATTRIBUTE));
                            if ((data != null) && (attrArray != null) && (attrArray.optJSONObject(groupIdx) != null)) {
                                JSONObject jsonObject = attrArray.optJSONObject(groupIdx);
                                jsonObject.put("items", data.optJSONArray("items"));
                                jsonObject.put("cached", true);
                                jsonObject.put("expanded", false);
                                // The group view is rebound from the response's data object with
                                // multiSelect true, so it is shown expanded.
                                bindAttributeTab(data , titleGroup.getChildAt(groupIdx), true);

                                TrackingLog log = new TrackingLog("click.filter.attribute_open", Log20BodyField.BTN_NAME, jsonObject.optString("title"));

                                StringBuilder logName = new StringBuilder();
                                JSONArray items = jsonObject.optJSONArray("items");

                                if (items != null) {
                                    for (int i = 0; i < items.length(); i++) {
                                        logName.append(items.optJSONObject(i).optString("name"));
                                        logName.append(",");
                                    }
                                    if (logName.length() > 1) {
                                        logName.setLength(logName.length() -1);
                                        log.putStringField(Log20BodyField.SEARCH_IMP_FILTER, logName.toString());
                                    }
                                }

                                ClickTracker.send(titleGroup.getChildAt(groupIdx), log);
                            }
                        } else if (TAB_TYPE.getKey(TAB_TYPE.CATEGORY).equals(tabKey)) { // 카테고리 전체 데이터를 가지고 오는 케이스
                            // The full category list replaces items, and the category panel is
                            // bound and shown.
                            menuData.optJSONObject(tabKey).put("items", brandTab.optJSONArray("items"));
                            setCategoryAllData(menuData);
                            findViewById(ViewIds.category_all_layout).setVisibility(View.VISIBLE);
                        } else if (TAB_TYPE.getKey(TAB_TYPE.BRAND).equals(tabKey)) { // 브랜드의 데이터를 전부 받아오는 케이스
                            // cached must be set before bindTab, because bindTab requests the
                            // brand list again for any brand section not marked cached.
                            menuData.optJSONObject(tabKey).put("items", brandTab.optJSONArray("items"));
                            menuData.optJSONObject(tabKey).put("cached", true);
                            bindTab(TAB_TYPE.BRAND, menuData);

                            // Calling the sort modes in this order leaves the buttons in
                            // popularity mode with fast scroll off before the panel data is bound.
                            selectBrandSort(true);
                            selectBrandSort(false);
                            setBrandAllData(menuData);
                        } else if (TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS).equals(tabKey)) {
                            try {
                                JSONArray typeArray = menuData.optJSONObject(tabKey).optJSONArray("distributorItems");
                                JSONArray itemArray = brandTab.optJSONArray("distributorItems");

                                // Fetched type entries are matched to the stored ones by index,
                                // and only entries that came back with items are replaced.
                                for (int i = 0; i < typeArray.length(); i++) {
                                    if (typeArray.optJSONObject(i) != null && itemArray.optJSONObject(i) != null && itemArray.optJSONObject(i).has("items")) {
                                        typeArray.optJSONObject(i).put("items", itemArray.optJSONObject(i).optJSONArray("items"));
                                    }
                                }

                                menuData.optJSONObject(tabKey).put("cached", true);
                                setDistributorAllData(menuData);

                                // Rebuilt after every load: a parent whose extraParamValue names a
                                // property holding G1, with children P1 and P2, yields P1 to G1
                                // and P2 to G1.
                                codeToParamValue = new HashMap();
                                JSONArray distributorList = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optJSONArray("distributorItems");

                                for (int i = 0; i < distributorList.length(); i++) {
                                    JSONObject distributorParentObj = distributorList.getJSONObject(i);
                                    String considerCode = distributorParentObj.optString(distributorParentObj.optString("extraParamValue"));
                                    JSONArray childArray = distributorParentObj.optJSONArray("items");
                                    if (childArray != null && childArray.length() > 0) {
                                        for (int j = 0; j < childArray.length(); j++) {
                                            JSONObject distributorChildObj = childArray.optJSONObject(j);
                                            String childCode = distributorChildObj.optString("code");
                                            codeToParamValue.put(childCode, considerCode);
                                        }
                                    }
                                }

                                findViewById(TAB_TYPE.getTabResId(TAB_TYPE.DISTRIBUTORS)).setVisibility(View.VISIBLE);
                            } catch (Exception e) {
                                findViewById(TAB_TYPE.getTabResId(TAB_TYPE.DISTRIBUTORS)).setVisibility(View.GONE);
                            }
                        }

                        OpenMenuManager.setMenuActive(true);
                    } catch (Exception e) {
                        OpenMenuManager.setMenuActive(false);
                        AppLog.logException("RightSearchMenuV4", e);
                    }

                }
            });
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

    }

    // 아이템의 name2 와 같은 제목을 가진 속성 그룹의 paramKey 조회
    public final String findAttributeParamKey(JSONObject item) {
        // Returns the paramKey of the attribute group whose title equals the item's name2; with no
        // match the empty object gives "", and in the plain path of buildFilterUrl that makes
        // buildParamUrl return "", so navigateTo does nothing.
        JSONObject attribute = new JSONObject();
        try {
            JSONArray attributes = menuData.optJSONArray(TAB_TYPE.getKey(TAB_TYPE.ATTRIBUTE));
            for (int i = 0; i < attributes.length(); i++) {
                String groupTitle = item.optString("name2");
                JSONObject candidate = attributes.optJSONObject(i);
                if (groupTitle.equals(candidate.optString("title"))) {
                    attribute = candidate;
                    break;
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        return attribute.optString("paramKey");
    }

    public void refreshMenu() {
        // Passes no listener and no force flag, so the request is made only when the panel is open
        // and the data is not cached.
        loadMetaData(null, false);
    }

    /**
     * Joins the names of a section's entries with commas, using title when name is missing:
     * [{name:"A"}, {title:"B"}] gives "A,B". It returns null on an error, such as a null entry.
     */
    public final StringBuilder buildItemNames(JSONObject tabItems) {
        try {
            JSONArray arr;
            JSONObject item;
            StringBuilder stringBuilder = new StringBuilder();
            // The source array is chosen in this order: rcmdItems, items, priceItems, then
            // distributorItems.
            if (tabItems.has("rcmdItems")) {
                arr = tabItems.optJSONArray("rcmdItems");
            } else if (tabItems.has("items")) {
                arr = tabItems.optJSONArray("items");
            } else {
                arr =  tabItems.has("priceItems") ? tabItems.optJSONArray("priceItems") : tabItems.optJSONArray("distributorItems");
            }

            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    item = arr.optJSONObject(i);
                    stringBuilder.append(item.optString("name", item.optString("title") ));
                    stringBuilder.append(",");
                }
                // The trailing comma is removed only when the text is longer than one character.
                if (stringBuilder.length() > 1) {
                    stringBuilder.setLength(stringBuilder.length() -1);
                }
            }
            return stringBuilder;
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
            return null;
        }
    }

    // metaData Api 호출하여 값을 갱신함.
    public final void loadMetaData(OnCompleteListener listener, boolean isForceRequest) {
        try {
            // No request is made when there is no model, the data is already cached, there is no
            // meta URL, or the panel is closed and the call is not forced; the listener is still
            // called at once.
            if ((menuData == null) ||
                    menuData.optBoolean("cached") ||
                    !menuData.has("searchMetaUrl") || (!OpenMenuManager.isCurrentViewOpen() && !isForceRequest)) {

                if(listener != null)
                    listener.onComplete();

                return;

            }

            // Loading is shown in this panel and, when the search screen is showing, in its
            // current fragment; both callbacks hide the fragment's loading.
            showLoading();

            if(HbComponentManager.getInstance().isSearchShown()){
                HbComponentManager.getInstance().getCurrentHistoryItem().fragment.showLoading();
            }

            ApiCalls.requestCached(menuData.optString("searchMetaUrl"), -1, true, new Callback() {

                @Override
                public void onFailure(Call call, Throwable t) {
                    try{
                        showLoadResult(false);
                        if(HbComponentManager.getInstance().isSearchShown()){
                            HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
                        }
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuV4", e);
                    }

                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        if (response.body() != null) {

                            JSONObject jsonObject = new JSONObject((String)response.body());

                            // Only a response with hasRsMsg and resultCode "200" is merged and
                            // marked cached, so later calls skip the request until the model is
                            // replaced. Any other parsed response calls refreshAllTabs, which
                            // clears and hides most sections.
                            if (jsonObject.optBoolean("hasRsMsg") && "200".equals(jsonObject.optString("resultCode"))) {
                                // 정상 응답인 경우 메뉴 데이터를 병합 후 메뉴를 다시 그림
                                mergeMenuData(jsonObject.optJSONObject("searchMeta"));
                                menuData.put("cached", true);

                                rebuildMenu();
                            } else {
                                // 그 외에는 탭들을 다시 그림
                                refreshAllTabs();
                            }
                            // The listener runs before the result view updates; openMenu uses it
                            // to restore the requested section.
                            if (listener != null) {
                                listener.onComplete();
                            }
                            showLoadResult(true);
                        } else {
                            showLoadResult(false);
                        }
                    } catch (Exception e) {
                        showLoadResult(false);
                        AppLog.logException("RightSearchMenuV4", e);
                    }

                    if(HbComponentManager.getInstance().isSearchShown()){
                        HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
                    }
                }

            });
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }


    /**
     * Each "tabs" entry names a placeholder {{paramKey}}; the entry at index tag gets the
     * twice-encoded text and the others are cleared. Empty text returns the URL unchanged, and an
     * exception returns it as edited so far.
     */
    public final String applyInKeywordTemplate(EditText title, String apiUrl, int tag) {
        try {
            if (!"".equals(title.getText().toString())) {
                String titleParam = URLEncoder.encode(title.getText().toString(), "utf-8");
                titleParam = titleParam.replaceAll("\\+", "%20");
                titleParam = URLEncoder.encode(titleParam, "utf-8");
                JSONArray tabsArray = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.IN_KEYWORD)).optJSONArray("tabs");
                String replaceTarget;
                // Loops over the two radio slots, which bindTab shows only when there are at least
                // two tabs.
                for (int i = 0; i < radioBtnIds.length; i++) {
                    replaceTarget = "{{" + tabsArray.optJSONObject(i).optString("paramKey") + "}}";
                    if (i == tag) {
                        apiUrl = apiUrl.replace(replaceTarget, titleParam);
                    } else {
                        apiUrl = apiUrl.replace(replaceTarget, "");
                    }
                }
            }
            return apiUrl;
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
            return apiUrl;
        }


    }

    /**
     * isChecked is the child's state before the tap. The parent type is found the same way as in
     * onDistributorItemSelected, after that method has already updated the JSON states.
     */
    public final String buildDistributorUrl(JSONObject jsonObject, boolean isChecked) {

        try {
            String codeKey = jsonObject.optString("code");
            String considerCode = (String) codeToParamValue.get(codeKey);
            JSONObject resultJson;

            JSONArray distributorList = menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optJSONArray("distributorItems");
            resultJson = null;
            for (int i = 0; i < distributorList.length(); i++) {
                resultJson = distributorList.optJSONObject(i);
                if (considerCode != null && considerCode.equals(resultJson.optString(resultJson.optString("extraParamValue")))) {
                    break;
                }
            }

            // Deselecting builds the removal URL; while any sibling under the parent is still
            // selected that URL is returned unchanged.
            if (isChecked) {
                String targetUrl = buildFilterUrl(jsonObject, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optString("paramKey"), true, true);

                if (resultJson != null) {
                    JSONArray childArray = resultJson.optJSONArray("items"); //0차원 레벨
                    for (int i = 0; i < childArray.length(); i++) {
                        JSONObject subItem = childArray.optJSONObject(i);
                        if ("Y".equals(subItem.optString("selectedYN"))) {
                            return targetUrl;
                        }
                    }
                }
                try{
                    if (resultJson != null){
                        try {
                            resultJson.put("selectedYN", "N");
                        } catch (JSONException e) {
                            AppLog.logThrowable(e);
                        }
                    }
                    // When no sibling stays selected, the parent is marked "N" and every
                    // occurrence of its value encoded three times is removed as well. A null
                    // considerCode throws here; the outer catch logs it and the last line rebuilds
                    // the removal URL without the parent step.
                    return targetUrl.replace(URLEncoder.encode(URLEncoder.encode(URLEncoder.encode(considerCode, "utf-8"), "utf-8"), "utf-8"), "");
                }catch(UnsupportedEncodingException e){
                    AppLog.logThrowable(e);
                }
                return targetUrl;
            } else {
                // Selecting marks the parent "Y" and builds the multi-select add URL.
                if (resultJson != null) {
                    try {
                        resultJson.put("selectedYN", "Y");
                    } catch (JSONException e) {
                        AppLog.logThrowable(e);
                    }
                }
                return buildFilterUrl(jsonObject, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optString("paramKey"), true, false);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

        return buildFilterUrl(jsonObject, menuData.optJSONObject(TAB_TYPE.getKey(TAB_TYPE.DISTRIBUTORS)).optString("paramKey"), true, isChecked);

    }

    /**
     * Linear search over the constants by key; an unknown or empty key gives null.
     */
    public final TAB_TYPE findTabTypeByKey(String tabKey) {
        try {
            for (TAB_TYPE type : TAB_TYPE.values()) {
                if (TAB_TYPE.getKey(type).equals(tabKey)) {
                    return type;
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        return null;
    }

    public final void logClick(View view, JSONObject jsonObject) {
        // Logs with no action name, which selects the two-argument TrackingLog constructor in
        // logTrack.
        logTrack(view, jsonObject, "");

    }


    /**
     *
     * @param view 선택한 아이템 view
     * @param jsonObject clicl시 로그발생가능한 title 정보를 가진 객채
     * @param actionName 사용자액션명 예를 들면 remove, click 이런
     */
    public final void logTrack(View view, JSONObject jsonObject, String actionName){

        // Nothing is logged without both a view and a JSON object.
        if(view == null || jsonObject == null){
            return;
        }

        try {
            TrackingLog trackingLog;
            // A non-empty action name is passed to TrackingLog prefixed with "*".
            if(StringUtil.isNotEmpty(actionName)){

                trackingLog =  new TrackingLog(jsonObject, ("*" + actionName), "logData");
            }else{
                trackingLog =  new TrackingLog(jsonObject, "logData");
            }

            // Fields from initLogBody are copied as they are; a missing field is passed as null.
            if(jsonObject.has("initLogBody")){
                JSONObject initLogBody = jsonObject.optJSONObject("initLogBody");

                trackingLog.putStringField(Log20BodyField.BTN_NAME, initLogBody.optString("btn_name", null));
                trackingLog.putStringField(Log20BodyField.CONTENT_NO, initLogBody.optString("content_no", null));
                trackingLog.putStringField(Log20BodyField.CONTENT_NAME, initLogBody.optString("content_name", null));
                trackingLog.putStringField(Log20BodyField.CONTENT_TYPE, initLogBody.optString("content_type", null));
            }

            // 가격일 경우 로깅
            if(jsonObject.has("maxPrice")){
                String maxPrice = jsonObject.optString("maxPrice");
                trackingLog.putStringField(Log20BodyField.SEARCH_MAX_PRICE, maxPrice);
            }
            if(jsonObject.has("minPrice")){
                String minPrice = jsonObject.optString("minPrice");
                trackingLog.putStringField(Log20BodyField.SEARCH_MIN_PRICE, minPrice);
            }

            ClickTracker.send(view, trackingLog);
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }


    /**
     * 카테고리 계층 뎁스 바인딩
     * <p>
     * 1번째 뎁스 : 카테고리 전체 , 2번째 뎁스 : 카테고리 계층
     *
     * @param categoryJson 카테고리 JSONObject, categoryGroupLevel 카테고리 깊이
     */
    public final void bindCategoryHierarchy(JSONObject categoryJson, int categoryGroupLevel) {
        // Up to four fixed slots show the category path: every slot is hidden first, then slot i
        // is filled for hierarchy entry i when its dispCtgrLevel is below the group level. With
        // group level 3 and levels [0, 1, 2, 3], slots 0 to 2 are shown.
        try {
            int[] hierarchyItem = new int[] { // depth 별
                    ViewIds.category_all_item_layout, ViewIds.category_depth1_item_layout, ViewIds.category_depth2_item_layout,
                    ViewIds.category_depth3_item_layout
            };

            // 계층 뷰 모두 숨김 처리
            for (int i = 0; i < hierarchyItem.length; i++) {
                View v = findViewById(hierarchyItem[i]);
                v.setVisibility(View.GONE);
            }


            // Without a hierarchy array all four slots stay hidden.
            JSONArray hierarchyArray = categoryJson.optJSONArray("hierarchy");
            if (hierarchyArray != null) {
                OnClickListener listener = this::onCategoryHierarchyClick;

                for (int i = 0; i < hierarchyArray.length(); i++) {

                    final JSONObject item = hierarchyArray.optJSONObject(i);

                    //카테고리 그룹 사이즈 이하로만 카테고리 계층 표시
                    if(item.optInt("dispCtgrLevel") < categoryGroupLevel){
                        // Slot i is paired with hierarchy entry i; entries past the fourth have no
                        // slot.
                        final View view = findViewById(hierarchyItem[i]);
                        if (view != null) {
                            TextView title = (TextView) view.findViewById(ViewIds.title);
                            title.setText(item.optString("name"));
                            ImageView imageView = view.findViewById(ViewIds.image);

                            // The first slot always shows the back icon; deeper slots show the
                            // selected radio when their code is in selectedCodes.
                            if(i ==0){ //계층 0번째 화살표 자리
                                imageView.setImageResource(DrawableIds.ic_left_search_all_back);
                            } else {
                                //selectedCodes : 선택된 필터 아이템들의 code 값
                                if (selectedCodes.contains(item.optString("code"))) {
                                    imageView.setImageResource(DrawableIds.ico_search_filter_radio_on);
                                }else {
                                    imageView.setImageResource(DrawableIds.ic_left_search_all_back);
                                }
                            }

                            view.setTag(item);//카테고리 item에 대한 JSONObject값 전달
                            view.setOnClickListener(listener); //카테고리 계층을 선택하였을때 리스너
                            view.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public final void bindAttributeTab(JSONObject jsonObject, View tabTitleGroup, boolean multiSelect) {
        try{
            ViewGroup itemLayout = tabTitleGroup.findViewById(ViewIds.item_sv);
            itemLayout.removeAllViews();

            // A null group hides the view after clearing its rows.
            if (jsonObject == null) {
                tabTitleGroup.setVisibility(View.GONE);
                return;
            }

            tabTitleGroup.setVisibility(View.VISIBLE);
            TextView tabTitleText = tabTitleGroup.findViewById(ViewIds.tabText);
            tabTitleText.setText(jsonObject.optString("title"));

            // The header carries the group JSON, which onAttributeTabClick matches by code.
            tabTitleGroup.findViewById(ViewIds.tabTitle).setOnClickListener(view -> onAttributeTabClick(view));

            tabTitleGroup.findViewById(ViewIds.tabTitle).setTag(jsonObject);
            JSONArray jsonArray = jsonObject.optJSONArray("items");

            // A group without items is shown collapsed; its items may still be fetched through
            // itemsUrl when it is tapped.
            if (jsonArray == null || jsonArray.length() == 0) {
                setTabExpanded(tabTitleGroup, false);
                return;
            }

            ItemViewHolder itemViewHolder;
            int count = 0;
            for (int i = 0; i < jsonArray.length(); i++) {
                // Rows are check-style (multi-select) with apiType 2, so taps go to the attribute
                // branch of onItemClick.
                itemViewHolder = createItemView(jsonArray.optJSONObject(i), true, TAB_TYPE.ATTRIBUTE,2);
                if (itemViewHolder != null) {
                    itemLayout.addView(itemViewHolder.getView());
                    count += itemViewHolder.getCount();
                }
            }
            TextView countText = (TextView) tabTitleGroup.findViewById(ViewIds.tabCount);
            if (countText != null) {
                if (count > 0) {
                    countText.setVisibility(View.VISIBLE);
                    countText.setText(String.valueOf(count));
                } else {
                    countText.setVisibility(View.GONE);
                }
            }

            // Shown open when multiSelect is true, as after loadTabItems, or when the inverted
            // flag is false.
            boolean expected = multiSelect || !jsonObject.optBoolean("expanded", true);
            setTabExpanded(tabTitleGroup, expected);

            tabTitleGroup.setTag(jsonObject);

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * 그리드 아이템 바인딩
     *
     * @param itemArray json 배열, 그리드 아이템 갯수
     * @return ItemViewHolder 뷰에 대한 holders
     */
    public final ItemViewHolder buildGridView(TAB_TYPE tabType, JSONArray itemArray) {
        // Hides all ten cells first, so cells left over from an earlier bind never show.
        ItemViewHolder holder = new ItemViewHolder();

        try {
            final LayoutInflater inflater = LayoutInflater.from(getContext());
            View contentView = inflater.inflate(LayoutIds.layout_right_search_menu_v4_grid_items, null /* root */);

            int glItemCnt = 0;

            // Only the ten regular cells are reset here; grid_item0 is set by the check below.
            for (int item : gridItemIds) {
                View view = contentView.findViewById(item);
                view.setVisibility(View.GONE);
            }

            int startN = 0;
            // An empty itemArray makes optJSONObject(0) null; the exception is logged and the
            // holder comes back without a view.
            String code = itemArray.optJSONObject(0).optString("code");
            TextView gridItem0 = contentView.findViewById(ViewIds.grid_item0);

            // A first item with an empty or "all" code goes into grid_item0 and the rest shift
            // down by one: [all, A, B] puts A in grid_item1 and B in grid_item2.
            if(StringUtil.isEmpty(code) || "all".equals(code)){ //code가 비어있거나 all일때 전체보기 항목 처리
                gridItem0.setVisibility(View.VISIBLE);
                bindGridCell(tabType, itemArray.optJSONObject(0), gridItem0);
                startN = 1;
            }else{
                gridItem0.setVisibility(View.GONE);
            }

            for (int i = startN; i < itemArray.length(); i++) {
                JSONObject item = itemArray.optJSONObject(i);
                if (item != null) {
                    // The count returned covers selected regular cells only; the "all" cell is not
                    // counted.
                    TextView gridItem = contentView.findViewById(gridItemIds[i - startN]);
                    if (bindGridCell(tabType , item, gridItem)) {
                        glItemCnt++;
                    }
                }
            }

            holder.setView(contentView);
            holder.setCount(glItemCnt);  // gridItem Count

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        return holder;
    }


    /**
     * Binds one type block in the distributor panel's grouped list. The view is hidden first and
     * shown only for a non-null type.
     */
    public final void bindDistributorTab(JSONObject jsonObject, View v) {
        try {
            LinearLayout itemLayout = v.findViewById(ViewIds.item_sv);
            itemLayout.removeAllViews();

            v.setVisibility(View.GONE);

            if (jsonObject != null) {

                v.setVisibility(View.VISIBLE);
                TextView tabTitleText = (TextView) v.findViewById(ViewIds.tabText);
                tabTitleText.setText(jsonObject.optString("title"));

                // 판매처 수 표시
                final TextView countText = (TextView) v.findViewById(ViewIds.tabCount);
                if (countText != null) {
                    // The type's count string is shown through CellCreator.addThousandsSeparators;
                    // an empty count hides the label.
                    String itemCount = jsonObject.optString("count");
                    if (StringUtil.isNotEmpty(itemCount)) {
                        countText.setVisibility(View.VISIBLE);
                        countText.setText(CellCreator.addThousandsSeparators(itemCount));
                    } else {
                        countText.setVisibility(View.GONE);
                    }
                }

                // The header toggles the block through onPartnerGroupToggle, and the up arrow
                // shows at first, which that handler reads as open.
                v.findViewById(ViewIds.tabTitle).setOnClickListener(view -> onPartnerGroupToggle(view));
                v.findViewById(ViewIds.tabTitle).setTag(jsonObject);
                v.findViewById(ViewIds.tabArrowUp).setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.tabArrowDown).setVisibility(View.GONE);

                JSONArray jsonArray = jsonObject.optJSONArray("items");
                if (jsonArray != null && jsonArray.length() > 0) {
                    //jsonArray 구성: items
                    ItemViewHolder iItemHolder;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Children become check rows with apiType 1, so taps go to
                        // onDistributorItemSelected.
                        iItemHolder = createItemView(jsonArray.optJSONObject(i), true, TAB_TYPE.DISTRIBUTORS, 1);
                        if (iItemHolder != null) {
                            itemLayout.addView(iItemHolder.getView());
                        }
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public void setHideFilter(String hideFilter) {
        try {
            // Stored only when a model exists; bindSelectedFilters and bindQuickTab read it on the
            // next rebuild.
            if (menuData != null) {
                menuData.put("hideFilter", hideFilter);
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public void setMetaData(JSONObject metaData) {
        try {
            // Merges first so the rebuild draws the combined model.
            mergeMenuData(metaData);
            rebuildMenu();
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /*
     * 필터아이템 관련 아이템 바인딩
     * @param jsonObject 아이템 항목 json 형태
     * @param multiSelect 멀티선택 관련값
     * @param tabType 탭 키값
     * @param apiType 클릭 처리 방식 (1: 판매처, 2: 속성)
     */
    public final ItemViewHolder createItemView(JSONObject jsonObject, boolean multiSelect, TAB_TYPE tabType, int apiType) {
        // Returns null for a null item, and callers skip it; otherwise the returned holder carries
        // the row view and a selected count of 0 or 1.
        if (jsonObject == null) {
            return null;
        }
        ItemViewHolder holder = new ItemViewHolder();

        try {
            // 멀티선택이면 체크 레이아웃, 아니면 라디오 레이아웃
            int resId = multiSelect ? LayoutIds.layout_right_search_item_check : LayoutIds.layout_right_search_item_radio;
            LayoutInflater inflater = LayoutInflater.from(getContext());

            // Multi-select sections get check rows and single-select sections get radio rows.
            View view = inflater.inflate(resId, null /* root */);
            view.findViewById(ViewIds.item_layout).setVisibility(View.VISIBLE);

            // extraText is a parent label; the depth mark shows only when that label is non-empty.
            TextView parentTitle = (TextView) view.findViewById(ViewIds.parent_title);
            if (parentTitle != null) {
                String extraText = jsonObject.optString("extraText");
                parentTitle.setText(extraText);
                View gapLine = view.findViewById(ViewIds.depthMark);
                if (gapLine != null) {
                    if (StringUtil.isNotEmpty(extraText)) {
                        // parentTitle 이 있을 경우에만 gapLine 을 보여줌
                        gapLine.setVisibility(View.VISIBLE);
                    } else {
                        gapLine.setVisibility(View.GONE);
                    }
                }
            }

            TextView title = (TextView) view.findViewById(ViewIds.title);
            title.setText(jsonObject.optString("name"));

            view.setTag(jsonObject);

            // Where a row's selection comes from depends on the tab: price, in-keyword,
            // distributor, sort and age read selectedYN; quick and the rest read selectedCodes.
            if (TAB_TYPE.IN_KEYWORD == tabType || TAB_TYPE.PRICE == tabType) {
                view.setSelected("Y".equals(jsonObject.optString("selectedYN")));
                view.setOnClickListener(v -> onPriceOrInKeywordClick(multiSelect, tabType, v));
            } else if (TAB_TYPE.DISTRIBUTORS == tabType || TAB_TYPE.SORT == tabType || TAB_TYPE.AGE == tabType) {
                view.setSelected("Y".equals(jsonObject.optString("selectedYN")));
                view.setOnClickListener(v -> onItemClick(multiSelect, apiType, tabType, v));
            } else if (TAB_TYPE.QUICK == tabType) {
                // A quick row is selected when its code or its name is in selectedCodes.
                view.setSelected(selectedCodes.contains(jsonObject.optString("code")) || selectedCodes.contains(jsonObject.optString("name")));
                if (!view.isSelected()) {
                    boolean isSelected = false;
                    JSONArray jsonArray = menuData.optJSONArray("selectedFilters");
                    JSONObject item;
                    if(jsonArray != null && jsonArray.length() >0){
                        for(int i = 0 ; i < jsonArray.length() ; i++){
                            item = jsonArray.optJSONObject(i);
                            // Otherwise a quick row whose type is "PARTNER" is selected when any
                            // applied filter has that same type.
                            if(item != null && TAB_TYPE.getSelectedKeyword(TAB_TYPE.DISTRIBUTORS).equals(jsonObject.optString("type")) && jsonObject.optString("type").equals(item.optString("type"))){
                                isSelected = true;
                                break;
                            }
                        }
                    }
                    view.setSelected(isSelected);
                }
                view.setOnClickListener(v -> onItemClick(multiSelect, apiType, tabType, v));
            } else {
                view.setSelected(selectedCodes.contains(jsonObject.optString("code")));
                view.setOnClickListener(v -> onItemClick(multiSelect, apiType, tabType, v));
            }

            // The icon shows only when iconUrl is non-empty.
            String iconUrl = jsonObject.optString("iconUrl");
            GlideImageView iconView = (GlideImageView)view.findViewById(ViewIds.icon);
            if (StringUtil.isNotEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                iconView.setImageUrl(iconUrl);
            } else {
                iconView.setVisibility(View.GONE);
            }

            View iconClick = view.findViewById(ViewIds.icon_click);
            ImageView infoIcon = view.findViewById(ViewIds.info_icon);
            // Rows with infoText get a tappable info icon that opens an alert with that text.
            if (jsonObject.has("infoText")) {
                iconClick.setVisibility(View.VISIBLE);
                iconClick.setOnClickListener(iconClickedView -> {
                    try {
                        AlertHelper m = new AlertHelper(Intro.instance,
                                jsonObject.optString("infoText"));
                        m.setNeutralButton(StringResources2.message_ok, (dialog, which) -> dialog.dismiss());
                        m.show(Intro.instance);
                    } catch (Exception e) {
                        AppLog.logException("RightSearchMenuV4", e);
                    }
                });

                infoIcon.setVisibility(View.VISIBLE);
            } else {
                iconClick.setVisibility(View.GONE);
                infoIcon.setVisibility(View.GONE);
            }

            // Selected rows count toward badges except in SORT, which has no badge.
            if (view.isSelected() && TAB_TYPE.SORT != tabType) {
                holder.setCount(1);
            } else {
                holder.setCount(0);
            }

            holder.setView(view);

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

        return holder;
    }


    /**
     * Binds every section with no data: sections clear and hide, DELIVER keeps a no-data message,
     * and bindQuickTab still reads hideFilter from menuData.
     */
    public final void refreshAllTabs() {
        try {
            for (TAB_TYPE type : TAB_TYPE.values()) {
                if (type == TAB_TYPE.DISTRIBUTORS) {
                    bindDistributorTabs(type, null);
                } else if (type == TAB_TYPE.QUICK) {
                    bindQuickTab(type, null);
                } else {
                    bindTab(type, null);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    public void clearMenuData() {
        // Later calls that read menuData fail inside their catch blocks or skip their work until
        // new data is merged.
        menuData = null;
    }

    /**
     * The up arrow and the item list show when expanded; the down arrow shows when collapsed. Only
     * views change here, and callers keep the JSON flag in step.
     */
    public final void setTabExpanded(View tabTitleGroup, boolean expanded) {
        tabTitleGroup.findViewById(ViewIds.tabArrowUp).setVisibility(expanded ? View.VISIBLE : View.GONE);
        tabTitleGroup.findViewById(ViewIds.tabArrowDown).setVisibility(expanded ? View.GONE : View.VISIBLE);
        tabTitleGroup.findViewById(ViewIds.item_sv).setVisibility(expanded ? View.VISIBLE : View.GONE);

        try {
            // The accessibility text joins the tab title, a fold or unfold word and a fixed
            // suffix; a non-String title makes the cast fail, and the text is left unchanged.
            String title = (String) ((TextView) tabTitleGroup.findViewById(ViewIds.tabText)).getText();
            String hintPrefix = expanded ? " 접기 " : " 펼치기 ";
            tabTitleGroup.findViewById(ViewIds.tabTitle).setContentDescription(title + hintPrefix + "버튼");
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

    }

    /**
     * Clears transient view state only: the panels, the keyboard, every "all" button and the
     * in-keyword text. menuData and section expansion stay as they are.
     */
    public final void resetState() {
        try{
            lastClickedTitle = "";
            hideCategoryAll();
            hideBrandAll();
            hideDistributorAll();
            hideKeyboard();

            TAB_TYPE[] tabTypes = TAB_TYPE.values();

            EditText inKeywordEdt;
            // Every section view is checked; those without an "all" button or an in-keyword field
            // are skipped.
            for(TAB_TYPE type : tabTypes){
                View tab = findViewById(TAB_TYPE.getTabResId(type));

                if(tab != null){

                    View allBtn = tab.findViewById(ViewIds.itemTabFullButton);
                    if(allBtn != null){
                        allBtn.setVisibility(View.GONE);
                    }

                    inKeywordEdt = (EditText) tab.findViewById(ViewIds.inKeywordTabEditText);
                    if (inKeywordEdt != null) {
                        inKeywordEdt.setText("");
                    }
                }
            }
        }catch(Exception e){
            AppLog.logException("RightSearchMenuV4", e);
        }
    }

    /**
     * Shows the cell with its name, or its title when name is missing; it returns true only for a
     * cell whose selectedYN is "Y".
     */
    public final boolean bindGridCell(TAB_TYPE type, final JSONObject jsonObject, TextView gridItem) {
        boolean isItem = false;

        if (gridItem == null) {
            return isItem;
        }

        try {
            gridItem.setVisibility(View.VISIBLE);
            gridItem.setText(jsonObject.optString("name", jsonObject.optString("title")));

            if ("Y".equals(jsonObject.optString("selectedYN"))) {
                isItem = true;
                gridItem.setSelected(true);
                // A selected cell is raised above its siblings in drawing order.
                gridItem.bringToFront();
            } else {
                gridItem.setSelected(false);
            }
            gridItem.setTag(jsonObject);

            gridItem.setOnClickListener(v -> onGridItemClick(type, v));

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }
        return isItem;
    }

    public boolean isBrandAllVisible(){
        return findViewById(ViewIds.brand_all_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * jsonObject is the whole model despite its name; rebuildMenu passes menuData and
     * refreshAllTabs passes null, which hides the section.
     */
    public final void bindDistributorTabs(TAB_TYPE type, JSONObject jsonObject) {
        try {
            View tabTitleGroup = findViewById(TAB_TYPE.getTabResId(type));
            LinearLayout itemLayout = (LinearLayout) tabTitleGroup.findViewById(ViewIds.item_sv);
            itemLayout.removeAllViews();
            View itemAllBtn = tabTitleGroup.findViewById(ViewIds.itemTabFullButton); // 모두보기 버튼

            if (jsonObject == null || jsonObject.optJSONObject(TAB_TYPE.getKey(type)) == null) {
                tabTitleGroup.setVisibility(View.GONE);
                return;
            }
            JSONObject tabMenuData = jsonObject.optJSONObject(TAB_TYPE.getKey(type));
            // The TAB_KEY written into the section is what toggleTab and collapseOtherTabs use to
            // find it again.
            tabMenuData.put("TAB_KEY", TAB_TYPE.getKey(type));

            JSONArray tabItems;
            if (type == TAB_TYPE.DISTRIBUTORS) {
                tabItems = tabMenuData.optJSONArray("distributorItems");
            } else {
                tabItems = tabMenuData.optJSONArray("items");
            }

            if (tabItems == null || tabItems.length() == 0) {
                tabTitleGroup.setVisibility(View.GONE);
                return;
            }

            tabTitleGroup.setVisibility(View.VISIBLE); // visible 처리
            TextView tabTitleText = (TextView) tabTitleGroup.findViewById(ViewIds.tabText);
            tabTitleText.setText(tabMenuData.optString("title"));

            // 선택된 코드에 없는 판매처 항목의 선택 상태 해제
            if (type == TAB_TYPE.DISTRIBUTORS) {
                // Brings stored selections in line with the applied filters. For a type marked "Y"
                // whose own value is not applied, children not in selectedCodes are reset; with
                // children P1 (applied) and P2 (not), P2 becomes "N" and the type stays "Y". A
                // type with no applied child is cleared.
                try {
                    for (int i = 0; i < tabItems.length(); i++) {// 타입
                        JSONObject itemType = tabItems.optJSONObject(i);
                        if ("Y".equals(itemType.optString("selectedYN")) &&
                                !this.selectedCodes.contains(itemType.optString(itemType.optString("extraParamValue")))) {
                            JSONArray items = itemType.optJSONArray("items");
                            boolean isExist = false;
                            if(items != null && items.length() >0){
                                for (int j = 0; j < items.length(); j++) { // 아이템
                                    JSONObject item = items.optJSONObject(j);
                                    if(this.selectedCodes.contains(item.optString("code"))){
                                        isExist = true;
                                    }else{
                                        items.optJSONObject(j).put("selectedYN", "N");
                                    }
                                }
                            }
                            if(!isExist){
                                itemType.put("selectedYN", "N");
                            }
                        }
                    }
                } catch (JSONException e) {
                    AppLog.logThrowable(e);
                }
            }

            ItemViewHolder iItemHolder;

            // The section shows a grid; its badge comes from updateSelectedCount, not from the
            // holder's count.
            iItemHolder = buildGridView(type, tabItems);
            if (iItemHolder != null) {
                itemLayout.addView(iItemHolder.getView());
                updateSelectedCount(type, (TextView) tabTitleGroup.findViewById(ViewIds.tabCount));
                // The inverted flag: a stored false means open.
                boolean isOpened = !tabMenuData.optBoolean("expanded", true);
                setTabExpanded(tabTitleGroup, isOpened);


                // The "all" button gets a handler only when the section has an itemsUrl.
                if (StringUtil.isNotEmpty(tabMenuData.optString("itemsUrl"))) {
                    itemAllBtn.setOnClickListener(buttonView -> onPartnerAllClick(type, buttonView));
                }

                tabTitleGroup.findViewById(ViewIds.tabTitle).setOnClickListener(tabClickListener);
                tabTitleGroup.findViewById(ViewIds.tabTitle).setTag(tabMenuData);

                if (type == TAB_TYPE.DISTRIBUTORS) {

                    TextView text = itemAllBtn.findViewById(ViewIds.layout_right_search_full_button_text);
                    text.setText("판매처 전체");

                    String apiUrl = tabMenuData.optString("itemsUrl");
                    // With cached data or no URL the panel is built now and marked cached;
                    // otherwise the items are fetched, and loadTabItems builds the panel and the
                    // code map.
                    if (tabMenuData.optBoolean("cached") || !StringUtil.isNotEmpty(apiUrl)) {
                        tabMenuData.put("cached", true);
                        setDistributorAllData(menuData);

                    } else {
                        loadTabItems(TAB_TYPE.getKey(type), 0, apiUrl);
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

    }





    public boolean isCategoryAllVisible(){
        return findViewById(ViewIds.category_all_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * 필터아이템항목 바인더
     *
     * @param type tab 타입
     * @param src 메뉴 데이터
     */
    public final void bindTab(final TAB_TYPE type, JSONObject src) {
        // Binds one generic section; it is hidden when the section is missing, except DELIVER,
        // which shows a no-data message instead.
        try {
            View tabTitleGroup = findViewById(TAB_TYPE.getTabResId(type));
            LinearLayout itemLayout = (LinearLayout) tabTitleGroup.findViewById(ViewIds.item_sv);
            itemLayout.removeAllViews();

            if (src != null && src.optJSONObject(TAB_TYPE.getKey(type)) != null) {

                JSONObject tabMenuData = src.optJSONObject(TAB_TYPE.getKey(type));
                tabMenuData.put("TAB_KEY", TAB_TYPE.getKey(type)); //TAB_KEY 의 객채 항목을 추가함

                // Sections keep their rows under different keys: brand and category use rcmdItems,
                // price uses priceItems, in-keyword uses tabs and the rest use items.
                JSONArray tabItems;
                if (type == TAB_TYPE.BRAND || type == TAB_TYPE.CATEGORY) {
                    tabItems = tabMenuData.optJSONArray("rcmdItems");
                } else if (type == TAB_TYPE.PRICE) {
                    tabItems = tabMenuData.optJSONArray("priceItems");
                } else if (type == TAB_TYPE.IN_KEYWORD) {
                    tabItems = tabMenuData.optJSONArray("tabs");
                } else {
                    tabItems = tabMenuData.optJSONArray("items"); //jsonArray 구성: items (백에서 items ,rcmdItems, tabs 구분됨)
                }

                // Price is exempt from the empty check because its content is the input fields.
                if (type != TAB_TYPE.PRICE && (tabItems == null || tabItems.length() == 0)) {
                    tabTitleGroup.setVisibility(View.GONE);
                    return;
                }

                // A brand section not yet marked cached triggers loading of the full list and
                // returns without showing anything; loadTabItems marks it cached and calls bindTab
                // again.
                if (type == TAB_TYPE.BRAND && (!tabMenuData.optBoolean("cached") || !tabMenuData.has("items") && tabMenuData.optJSONArray("items").length() == 0 && StringUtil.isNotEmpty(tabMenuData.optString("itemsUrl")))) {
                    loadTabItems(TAB_TYPE.getKey(TAB_TYPE.BRAND), 0, tabMenuData.optString("itemsUrl"));
                    return;
                }

                tabTitleGroup.setVisibility(View.VISIBLE); // visible 처리
                TextView tabTitleText = (TextView) tabTitleGroup.findViewById(ViewIds.tabText);
                tabTitleText.setText(tabMenuData.optString("title")); //탭 타이틀명 (가격, 브랜드, 배송 등)

                if (tabItems != null) {
                    ItemViewHolder iItemHolder;
                    for (int i = 0; i < tabItems.length(); i++) {
                        // Every row uses apiType 0, so taps go to the default branch of
                        // onItemClick.
                        iItemHolder = createItemView(tabItems.optJSONObject(i), TAB_TYPE.isMultiSelect(type), type, 0);
                        if (iItemHolder != null) {
                            itemLayout.addView(iItemHolder.getView());
                        }
                    }
                }

                // The header is tagged with the section JSON that toggleTab reads.
                updateSelectedCount(type, (TextView) tabTitleGroup.findViewById(ViewIds.tabCount));
                tabTitleGroup.findViewById(ViewIds.tabTitle).setOnClickListener(tabClickListener);
                tabTitleGroup.findViewById(ViewIds.tabTitle).setTag(tabMenuData);


                //레이아웃 빌더 부분
                if (type == TAB_TYPE.BRAND || type == TAB_TYPE.CATEGORY) { //브랜드 또는 카테고리일때 전체보기 버튼 처리

                    // Brand and category get an "all" button: brand opens the brand panel with the
                    // whole model, and category passes its section and the model to
                    // onCategoryAllClick.
                    View itemAllBtn = tabTitleGroup.findViewById(ViewIds.itemTabFullButton); // 모두보기 버튼
                    TextView text = (TextView) tabTitleGroup.findViewById(ViewIds.layout_right_search_full_button_text);
                    if (type == TAB_TYPE.BRAND) {
                        text.setText("브랜드 전체");
                        itemAllBtn.setOnClickListener(buttonView -> onBrandAllClick(src, buttonView));
                    } else {
                        text.setText("카테고리 전체");
                        itemAllBtn.setOnClickListener(buttonView -> onCategoryAllClick(tabMenuData,src, buttonView));
                    }
                } else if (type == TAB_TYPE.PRICE) {

                    final EditText minCost = (EditText) tabTitleGroup.findViewById(ViewIds.min_cost);
                    final EditText maxCost = (EditText) tabTitleGroup.findViewById(ViewIds.max_cost);

                    // Saved bounds are filled in with thousands separators only when positive;
                    // otherwise the field is cleared.
                    if(tabMenuData.has("fromPrice") && tabMenuData.optInt("fromPrice") >0 )
                        minCost.setText(CellCreator.addThousandsSeparators(String.valueOf(tabMenuData.optInt("fromPrice"))));
                    else
                        minCost.setText("");

                    if(tabMenuData.has("toPrice") && tabMenuData.optInt("toPrice") >0 )
                        maxCost.setText(CellCreator.addThousandsSeparators(String.valueOf(tabMenuData.optInt("toPrice"))));
                    else
                        maxCost.setText("");

                    // Both price fields share one touch listener and one editor listener bound to
                    // this section view, so Done in either field reads both.
                    OnTouchListener priceTouchListener = this::onPriceTouch;

                    TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> onPriceEditorAction(tabTitleGroup, v, actionId, event);

                    minCost.setOnTouchListener(priceTouchListener);
                    minCost.setOnEditorActionListener(onEditorActionListener);
                    minCost.setTag(menuData);

                    maxCost.setOnTouchListener(priceTouchListener);
                    maxCost.setOnEditorActionListener(onEditorActionListener);
                    maxCost.setTag(menuData);

                    // Stores false (open), so the price section is always shown expanded after a
                    // bind.
                    tabMenuData.put("expanded", false);
                } else if (type == TAB_TYPE.IN_KEYWORD) {
                    // The in-keyword rows from tabs are not listed; the options appear as radio
                    // buttons instead.
                    itemLayout.removeAllViews();

                    final RadioGroup radioGroup = tabTitleGroup.findViewById(ViewIds.inKeywordRadioGroup);

                    // 하위 옵션이 라디오 버튼 수 이상일 때만 라디오 그룹을 보여주도록 한다.
                    if(tabItems.length() >= radioBtnIds.length ){
                        // Radio slots are tagged with their index, which onInKeywordSearch reads
                        // to pick the placeholder.
                        for(int i=0; i< radioBtnIds.length; i++){
                            RadioButton titem = tabTitleGroup.findViewById(radioBtnIds[i]);
                            titem.setTag(i);
                            titem.setText(tabItems.optJSONObject(i).optString("title"));
                        }
                        DisplayUtil.showView(radioGroup);
                    }else{
                        DisplayUtil.hideView(radioGroup);
                    }

                    final EditText title = tabTitleGroup.findViewById(ViewIds.inKeywordTabEditText);

                    TextView.OnEditorActionListener onEditorActionListener = (v, actionId, event) -> onInKeywordEditorAction(tabTitleGroup, title, v, actionId, event);
                    title.setOnEditorActionListener(onEditorActionListener);
                    title.setOnTouchListener(this::onInKeywordTouch);
                    // Stores false (open), so the in-keyword section is always shown expanded
                    // after a bind.
                    tabMenuData.put("expanded", false);
                }

                // Applies the inverted flag; an open price or in-keyword section also shows its
                // input panel.
                if (tabMenuData.optBoolean("expanded", true)) {
                    setTabExpanded(tabTitleGroup, false);
                } else {
                    setTabExpanded(tabTitleGroup, true);

                    if (type == TAB_TYPE.PRICE) {

                        View pricePanel = tabTitleGroup.findViewById(ViewIds.priceContent);
                        pricePanel.setVisibility(View.VISIBLE);

                    } else if (type == TAB_TYPE.IN_KEYWORD) {

                        itemLayout.setVisibility(View.GONE);
                        View inKeywordPanel = tabTitleGroup.findViewById(ViewIds.inKeywordTabContent);
                        inKeywordPanel.setVisibility(View.VISIBLE);

                    }
                }

            } else {
                // Only DELIVER keeps its section with a no-data message when data is missing; its
                // visibility is left as it was.
                if(type == TAB_TYPE.DELIVER){
                    View noDataLayout = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_nodata, null);
                    TextView noDataText = noDataLayout.findViewById(ViewIds.nodata_text);
                    noDataText.setText("결과값이 없습니다.");
                    itemLayout.addView(noDataLayout);
                }else{
                    tabTitleGroup.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

    }


    public boolean isDistributorAllVisible(){
        return findViewById(ViewIds.distributor_all_layout).getVisibility() == View.VISIBLE;
    }

    /**
     * Resets the scroll, then forces a metadata load whose listener restores the requested
     * section; with cached data the listener runs at once.
     */
    public void openMenu(Activity activity, TAB_TYPE type) {
        scrollView.scrollTo(0, 0);
        loadMetaData(() -> restoreTab(activity, type), true);
    }

    /**
     * Used while the floating strip has no height yet; the inline filter layout's height is the
     * offset instead.
     */
    public final void scrollToFilterLayout(View targetTab) {
        final int stickyTabsHeight = findViewById(ViewIds.filter_layout).getHeight();
        scrollView.smoothScrollTo(0, targetTab.getTop() - stickyTabsHeight);
    }

    /**
     * 퀵 필터 탭 바인더
     *
     * @param type tab 타입
     * @param src 메뉴 데이터
     */
    public final void bindQuickTab(final TAB_TYPE type, JSONObject src) {
        // The quick section shows only a list of rows: no header, arrows, panels or "all" button,
        // so toggleTab never acts on it.
        try {
            View quick_tab = findViewById(TAB_TYPE.getTabResId(type));

            // hideFilter "Y" hides quick filters whatever data is present.
            if("Y".equals(menuData.optString("hideFilter"))){

                quick_tab.setVisibility(View.GONE);
                return;

            }else{

                quick_tab.setVisibility(View.VISIBLE);
                ViewGroup itemLayout = (LinearLayout) quick_tab.findViewById(ViewIds.item_sv);
                itemLayout.removeAllViews();
                // A missing section or items array hides it.
                if (src == null || src.optJSONObject(TAB_TYPE.getKey(type)) == null || src.optJSONObject(TAB_TYPE.getKey(type)).optJSONArray("items") == null) {
                    quick_tab.setVisibility(View.GONE);
                    return;
                }


                quick_tab.setVisibility(View.VISIBLE); // visible 처리

                JSONObject tabMenuData = src.optJSONObject(TAB_TYPE.getKey(type));
                tabMenuData.put("TAB_KEY", TAB_TYPE.getKey(type)); //TAB_KEY 의 객채 항목을 추가함

                quick_tab.findViewById(ViewIds.tabTitle).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.tabText).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.tabCount).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.tabArrowUp).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.tabArrowDown).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.priceContent).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.inKeywordTabContent).setVisibility(View.GONE);
                quick_tab.findViewById(ViewIds.itemTabFullButton).setVisibility(View.GONE);


                JSONArray tabItems = tabMenuData.optJSONArray("items"); //jsonArray 구성: items (백에서 items ,rcmdItems, tabs 구분됨)

                ItemViewHolder iItemHolder;
                for (int i = 0; i < tabItems.length(); i++) {
                    // Quick rows are always multi-select with apiType 0.
                    iItemHolder = createItemView(tabItems.optJSONObject(i), true, type, 0);
                    if (iItemHolder != null) {
                        itemLayout.addView(iItemHolder.getView());
                    }
                }
            }

        } catch (Exception e) {
            AppLog.logException("RightSearchMenuV4", e);
        }

    }

    /**
     * 초성/알파벳 섹션 인덱스를 제공하는 전체보기 리스트 어댑터
     */
    public class SectionedJsonAdapter extends BaseAdapter implements SectionIndexer {
        /**
         * Sections for the fast-scroll index: 14 Hangul initials, 26 Latin capitals and "#" for
         * anything else.
         */
        public String[] sections = {"ㄱ", "ㄴ", "ㄷ", "ㄹ", "ㅁ", "ㅂ", "ㅅ", "ㅇ", "ㅈ",
                "ㅊ", "ㅋ", "ㅌ", "ㅍ", "ㅎ", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
                "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
        /**
         * Replaced as a whole by setItems; positions passed to this adapter index into it.
         */
        public JSONArray items = new JSONArray();
        /**
         * Maps each section letter to the first list position using it, in the order the letters
         * are first met.
         */
        public LinkedHashMap<String, Integer> sectionIndex = new LinkedHashMap<>();
        public TAB_TYPE tabType;

        public SectionedJsonAdapter(TAB_TYPE tabType) {
            this.tabType = tabType;
        }

        // 섹션별 첫 항목 위치를 다시 계산
        public void buildSectionIndex() {
            // Records a position whenever the section letter changes from the row before, so the
            // items must already be grouped by section as sortByKorean leaves them. Names [apple,
            // avocado, banana, 1st] give {A:0, B:2, #:3}.
            try {
                sectionIndex.clear();
                String prevSection = "";
                for (int i = 0; i < items.length(); i++) {
                    String section = getSectionLetter(getItemName(i));
                    if (!prevSection.equals(section)) {
                        sectionIndex.put(section, i);
                        prevSection = section;
                    }
                }
            } catch (Exception e) {
                AppLog.logException("RightSearchMenuV4", e);
            }
        }

        /**
         * Missing rows read as an empty name.
         */
        public final String getItemName(int position) {
            JSONObject item = items.optJSONObject(position);
            if (item != null) {
                return item.optString("name");
            }
            return "";
        }

        /**
         * Hangul names use ChosungUtil.getChosung for their first character, Latin names their
         * upper-cased first letter, and anything else "#"; a null result becomes "".
         */
        public final String getSectionLetter(String name) {
            String section = "#";
            try {
                if (startsWithHangul(name)) {
                    section = ChosungUtil.getChosung(name.charAt(0));
                } else if (startsWithAlphabet(name)) {
                    section = Character.toString(name.charAt(0));
                    section = section.toUpperCase();
                }
            } catch (Exception e) {
                AppLog.logException("RightSearchMenuV4", e);
            }
            return section == null ? "" : section;
        }

        /**
         * The name is upper-cased first, so a to z also count; letters outside A to Z do not.
         */
        public final boolean startsWithAlphabet(String name) {
            if (name != null && !name.isEmpty()) {
                char first = name.toUpperCase(Locale.KOREAN).charAt(0);
                if ('A' <= first && first <= 'Z') {
                    return true;
                }
            }
            return false;
        }

        /**
         * A name counts as Hangul when ChosungUtil.getChosung gives a value for its first
         * character.
         */
        public final boolean startsWithHangul(String name) {
            return name != null && !name.isEmpty() && ChosungUtil.getChosung(name.charAt(0)) != null;
        }

        /**
         * A null array becomes an empty one, so getCount always has an array to measure.
         */
        public void setItems(JSONArray items) {
            this.items = items == null ? new JSONArray() : items;
        }

        @Override
        public int getCount() {
            return items.length();
        }

        @Override
        public Object getItem(int position) {
            return items.optJSONObject(position);
        }

        @Override
        public int getPositionForSection(int section) {
            // Searches forward from the requested section to the first one that has rows; with A,
            // B and D present, asking for C returns D's position. When none follows, the last
            // recorded position is returned.
            try {
                for (int i = section; i < sections.length; i++) {
                    Integer position = sectionIndex.get(sections[i]);
                    if (position != null) {
                        return position;
                    }
                }
            } catch (Exception e) {
                AppLog.logException("RightSearchMenuV4", e);
            }
            return (Integer) sectionIndex.values().toArray()[sectionIndex.size() - 1];
        }

        @Override
        public int getSectionForPosition(int position) {
            // Keeps the last start position in the index that is at or before position; with {A:0,
            // B:2, #:3}, position 2 gives 2.
            int result = 0;
            try {
                for (Map.Entry<String, Integer> entry : sectionIndex.entrySet()) {
                    Integer value = entry.getValue();
                    if (value != null && value <= position) {
                        result = value;
                    }
                }
                return result;
            } catch (Exception e) {
                AppLog.logException("RightSearchMenuV4", e);
                return result;
            }
        }

        @Override
        public Object[] getSections() {
            return sections;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycles the given row view and inflates a new one only when none is passed in.
            if (view == null) {
                view = LayoutInflater.from(RightSearchMenuV4.this.getContext())
                        .inflate(LayoutIds.layout_right_search_menu_all_item_check, null);
            }
            try {
                JSONObject item = items.optJSONObject(position);
                // Items without a code return null instead of a row.
                if (!item.has("code")) {
                    return null;
                }
                ((TextView) view.findViewById(ViewIds.title)).setText(item.optString("name"));
                view.findViewById(ViewIds.item_layout).setTag(item.optString("code"));
                // Brand rows show selection from selectedCodes; distributor rows use their own
                // selectedYN.
                if (tabType == TAB_TYPE.BRAND) {
                    view.findViewById(ViewIds.item_layout).setSelected(selectedCodes.contains(item.optString("code")));
                    return view;
                }
                if (tabType == TAB_TYPE.DISTRIBUTORS) {
                    view.findViewById(ViewIds.item_layout).setSelected("Y".equals(item.optString("selectedYN")));
                }
                return view;
            } catch (Exception e) {
                AppLog.logException("RightSearchMenuV4", e);
                return view;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
    }

}
