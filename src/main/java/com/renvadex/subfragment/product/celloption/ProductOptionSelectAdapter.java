/*
 * Feeds the rows of a product option drawer. rebuildItems turns the product, option, add-on or
 * input JSON chosen by mode into two parallel lists, one of row type codes and one of JSON rows.
 * It also inflates a caption bar, and in some modes a search bar, straight into the container
 * layout. Every notifyDataSetChanged call on this adapter repeats that whole rebuild, while
 * filterItems narrows the stored full list by search text and sold-out setting and only notifies
 * the base adapter. getView binds each row by its type code and reports taps to the drawer's
 * OptionPickListener as CellOption objects. The search text and sold-out switch live in static
 * CellOptionUtil fields, so they survive rebuilds, and user entries are written back into the
 * shared JSON objects.
 */
package com.renvadex.subfragment.product.celloption;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvadex.R;
import com.renvadex.cell.CellCreator;
import com.renvadex.contact.ChosungUtil;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.keypad.KeyPadManager;
import com.renvadex.subfragment.product.ProductOptionDrawer;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.CustomEditText;
import com.renvadex.view.GlideImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseAdapter whose view type for a row is the integer code stored in itemTypes at the same index.
 * setup or setupWithFilters must run before the first notify, because rebuildItems uses container
 * and the mode's JSON without null checks.
 */
public class ProductOptionSelectAdapter extends BaseAdapter {
    public Context context;
    /**
     * Selects the JSON source in rebuildItems: 0 basic options, 1 add-on products, 2 input
     * options, 3 calculated options, 4 product choice. Any other value yields only the caption
     * bar.
     */
    public int mode = 0;
    /**
     * Receives the caption and search views directly. rebuildItems empties it first, and
     * clearSearch and the check-state restore look up views inside it.
     */
    public LinearLayout container;

    /**
     * Row type codes currently shown, index-aligned with itemData. getCount and getItemViewType
     * read this list, and filterItems refills it from filteredTypes.
     */
    public List itemTypes = new ArrayList();
    public List itemData = new ArrayList();
    /**
     * Complete, unfiltered row list copied at the end of rebuildItems. filterItems reads only
     * these two lists, so rows left out by one query come back when the query changes.
     */
    public List filteredTypes = new ArrayList();
    public List filteredData = new ArrayList();

    /**
     * Option JSON for modes 0 to 3, read there and in submitInput without null checks. setup
     * passes null, so modes 0 to 3 need setupWithFilters.
     */
    public JSONObject optionInfo = null;
    /**
     * Saved user entries. rebuildItems reads its calText array in mode 3 and its inputText array
     * in mode 2, and submitInput replaces the inputText array.
     */
    public JSONObject inputInfo = null;
    /**
     * Product JSON; only getPriceText reads it, for prdPrice.optPrcText.
     */
    public JSONObject productInfo;
    /**
     * When true, row bindings replace the text5 price suffix with getPriceText(); changing it does
     * not rebuild anything.
     */
    public boolean showPrice = false;
    /**
     * Group JSON; mode 4 reads its KEY_PRD_GRP_LIST array.
     */
    public JSONObject groupInfo;
    public ProductOptionDrawer.OptionPickListener optionListener;
    /**
     * Drawer hosting this list, used for per-product option arrays, height animation, open-state
     * checks and clearing options.
     */
    public ProductOptionDrawer optionDrawer;
    /**
     * Lower-cased query that getView uses to highlight names. rebuildItems resets it, and
     * filterItems sets it when it reaches a searchable row.
     */
    public String searchKeyword = "";
    /**
     * A single span object reused for every highlighted name.
     */
    public ForegroundColorSpan mHighlightSpan = new ForegroundColorSpan(Color.parseColor("#4957e3"));
    public ProductOptionSelectAdapter(Context context) {
        this.context = context;
    }

    /**
     * Shortcut for setupWithFilters with no input JSON and no option JSON.
     */
    public void setup(JSONObject groupInfo, JSONObject productInfo, ProductOptionDrawer.OptionPickListener optionListener, LinearLayout container, ProductOptionDrawer optionDrawer, int mode) {
        setupWithFilters(groupInfo, productInfo, optionListener, container, optionDrawer, mode, null, null);
    }

    /**
     * Stores every argument before notifying, because the overridden notifyDataSetChanged
     * immediately rebuilds rows and header views from these fields.
     */
    public void setupWithFilters(JSONObject groupInfo, JSONObject productInfo, ProductOptionDrawer.OptionPickListener optionListener, LinearLayout container, ProductOptionDrawer optionDrawer, int mode, JSONObject inputInfo, JSONObject optionInfo) {

        this.groupInfo = groupInfo;
        this.productInfo = productInfo;
        this.optionListener = optionListener;
        this.optionDrawer = optionDrawer;
        this.container = container;
        this.mode = mode;
        this.inputInfo  = inputInfo;
        this.optionInfo = optionInfo;

        notifyDataSetChanged();
    }

    public void setShowPrice(boolean show) {
        showPrice = show;
    }

    /**
     * Overridden so any notify, from inside or outside this class, discards the rows and header
     * views and rebuilds them from the JSON. A failure during the rebuild is logged, and the base
     * notification still fires with whatever the lists hold at that point.
     */
    @Override
    public void notifyDataSetChanged() {
        try{
            rebuildItems();

        }catch (Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);
        }
        super.notifyDataSetChanged();
    }

    /**
     * Turns the mode's JSON into rows, adds the caption and the optional search bar to container,
     * snapshots the full list, then applies the saved search and sold-out filter. Several branches
     * also write into the source JSON (selectedOptionName, isClosed, IS_LEAF, IS_FIRST,
     * KEY_PRD_NO, calText, calResult, inputText), and getView and filterItems later read those
     * keys.
     */
    public void rebuildItems() throws JSONException {
        this.itemTypes.clear();
        this.itemData.clear();
        this.filteredTypes.clear();
        this.filteredData.clear();
        this.searchKeyword = "";
        // The caption and search bar are inflated again below on every rebuild, so earlier copies
        // must be removed here or they would stack up.
        this.container.removeAllViews();

        boolean hasSearchBar = true;
        String caption = "";
        // Product choice: one type 10 header, then one type 11 row per entry of KEY_PRD_GRP_LIST.
        if (mode == 4) { // 상품 선택
            JSONObject headitem = new JSONObject();
            headitem.put("label", "상품명");
            headitem.put("prdNm", "");
            String isClosed = headitem.optString("isClosed", "N");

            itemTypes.add(10);
            itemData.add(headitem);

            // KEY_PRD_GRP_LIST must exist in groupInfo. If it is missing, length() throws,
            // notifyDataSetChanged logs the exception, and the lists keep only the header added
            // above.
            JSONArray jsonArray = groupInfo.optJSONArray("KEY_PRD_GRP_LIST");
            for(int i = 0; i < jsonArray.length(); i++){

                JSONObject item = jsonArray.optJSONObject(i);
                itemTypes.add(11);
                itemData.add(jsonArray.optJSONObject(i));
                try {
                    // Strips the selected flag from every option item the drawer holds for this
                    // product, so each product starts with no option chosen. A failure for one
                    // product is logged and the loop moves on to the next.
                    JSONArray ja = optionDrawer.getOptionArray(item.optString("prdNo"), "optList");
                    for(int n = 0 ; n < ja.length(); n++){
                        JSONObject op = ja.optJSONObject(n);
                        JSONArray jaa = op.optJSONArray("optItemList");
                        if(jaa != null){
                            for(int j = 0 ; j < jaa.length(); j++){
                                JSONObject o = jaa.optJSONObject(j);
                                o.remove("selected");
                            }
                        }
                    }
                }catch (Exception e){
                    AppLog.logException("ProductOptionSelectAdapterD", e);
                }

            }
        } else if (mode == 3) { // 계산형 옵션
            // Calculated options: one type 9 row per calList entry, with a caption and no search
            // bar.
            caption = "옵션(계산형)을 입력해주세요";
            hasSearchBar = false;

            JSONArray jsonArray = this.optionInfo.optJSONArray("calList");
            for(int i = 0; i < jsonArray.length(); i++){
                this.itemTypes.add(9);
                this.itemData.add(jsonArray.optJSONObject(i));
            }

            // Each entry's list must hold at least two objects. With no saved calText, both fields
            // start at their calcOptMinVal and calResult is computed. That result is 0, because
            // the inputs equal the minimums: mins 10 and 20 give 200 minus 200. Otherwise the
            // saved texts are copied into the list by index.
            JSONArray ja = this.inputInfo.optJSONArray("calText");
            for(int i = 0; i < jsonArray.length(); i++){
                if(ja == null || ja.length() == 0){
                    long result1 = jsonArray.optJSONObject(i).optJSONObject("calcOptInfo").optJSONArray("list").optJSONObject(0).optLong("calcOptMinVal");
                    long result2 = jsonArray.optJSONObject(i).optJSONObject("calcOptInfo").optJSONArray("list").optJSONObject(1).optLong("calcOptMinVal");
                    jsonArray.optJSONObject(i).optJSONObject("calcOptInfo").optJSONArray("list").optJSONObject(0).put("calText", Long.toString(result1));
                    jsonArray.optJSONObject(i).optJSONObject("calcOptInfo").optJSONArray("list").optJSONObject(1).put("calText", Long.toString(result2));
                    jsonArray.optJSONObject(i).optJSONObject("calcOptInfo").put("calResult", "" + calcPrice(jsonArray.optJSONObject(i) ));
                }else{
                    JSONObject item = jsonArray.optJSONObject(i);
                    JSONArray jaa = item.optJSONObject("calcOptInfo").optJSONArray("list");
                    // The same saved array fills every calList entry, so its order must match each
                    // entry's list order.
                    for(int j = 0; j < ja.length(); j++){
                        jaa.optJSONObject(j).put("calText", ja.optString(j));
                    }
                    item.optJSONObject("calcOptInfo").put("calResult", "" + calcPrice(item ));
                }
            }
        } else if (mode == 2) { // 입력형 옵션
            // Input options: one type 8 row per inputList entry, each with its text restored by
            // index from inputInfo. With no saved array, every field starts empty.
            caption = "옵션을 입력해주세요";
            hasSearchBar = false;

            JSONArray inputList = this.optionInfo.optJSONArray("inputList");
            for(int i = 0; i < inputList.length(); i++){
                this.itemTypes.add(8);
                this.itemData.add(inputList.optJSONObject(i));
            }

            JSONArray inputText = this.inputInfo.optJSONArray("inputText");

            for(int i = 0; i < inputList.length(); i++){
                if(inputText == null){
                    inputList.optJSONObject(i).put("inputText", "");
                }else{
                    // optString returns an empty string for an index past the end of the saved
                    // array, so inputList entries beyond it start blank.
                    inputList.optJSONObject(i).put("inputText", inputText.optString(i) );
                }
            }
        } else if (mode == 1) { // 추가상품
            // Add-on products: a type 7 header per addPrdList group, followed by the group's
            // prdList items as type 1 rows only while the group is open.
            hasSearchBar = false;

            JSONArray jsonArray = this.optionInfo.optJSONArray("addPrdList");
            for(int i = 0; i < jsonArray.length(); i++){
                // Only the last group is a leaf; with three groups, only i = 2 gives 3 >= 3.
                // getView uses IS_LEAF to decide whether zero stock shows as sold out.
                boolean IS_LEAF = false;
                if((i+1) >= jsonArray.length()){
                    IS_LEAF = true;
                }
                JSONObject item = jsonArray.optJSONObject(i);
                // Cleared here and recomputed below from the items' selected flags. If several
                // items are selected, the last one's prdNm wins.
                item.remove("selectedOptionName");
                this.itemTypes.add(7);
                this.itemData.add(item);

                JSONArray optItemList = item.optJSONArray("prdList");
                // Groups start closed. An isClosed value already in the JSON is kept, so the open
                // or closed state survives rebuilds.
                if(!item.has("isClosed")){
                    item.put("isClosed", "Y");
                }
                boolean isClosed = "Y".equals(item.optString("isClosed"));

                for(int j = 0 ; optItemList !=null && j < optItemList.length(); j++){
                    JSONObject ooo = optItemList.optJSONObject(j);
                    if("Y".equals(ooo.optString("selected"))){
                        item.put("selectedOptionName", ooo.optString("prdNm"));
                    }
                    if(!isClosed){
                        this.itemTypes.add(1);
                        this.itemData.add(ooo);
                    }
                    if(IS_LEAF){
                        ooo.put("IS_LEAF", "Y");
                    }
                }
            }
        } else if (mode == 0) { // 기본 옵션

            // Basic options: a type 3 header per optList group. An open group lists all its items
            // as type 2 rows; a closed group lists only its selected item.
            JSONArray jsonArray = this.optionInfo.optJSONArray("optList");
            for(int i = 0; i < jsonArray.length(); i++){
                // The first group's items get IS_FIRST and the last group's items get IS_LEAF;
                // with a single group both are set. getView uses these flags to choose how the
                // price is shown.
                boolean IS_FIRST = false;
                boolean IS_LEAF = false;
                if(i == 0){
                    IS_FIRST = true;
                }
                if((i+1) >= jsonArray.length()){
                    IS_LEAF = true;
                }
                JSONObject item = jsonArray.optJSONObject(i);
                item.remove("selectedOptionName");
                this.itemTypes.add(3);
                this.itemData.add(item);

                JSONArray optItemList = item.optJSONArray("optItemList");
                boolean isClosed = "Y".equals(item.optString("isClosed"));

                for(int j = 0 ; optItemList !=null && j < optItemList.length(); j++){
                    JSONObject ooo = optItemList.optJSONObject(j);
                    // Every item gets the product number from optionInfo, written before any
                    // filtering.
                    ooo.put("KEY_PRD_NO", optionInfo.optString("prdNo"));


                    // A selected item in a closed group is added here. In an open group it is
                    // added once, by the branch below, so no item appears twice.
                    if("Y".equals( ooo.optString("selected") ) ) {
                        item.put("selectedOptionName", ooo.optString("dtlOptNm"));
                        if(isClosed) {
                            this.itemTypes.add(2);
                            this.itemData.add(ooo);
                        }
                    }
                    if(!isClosed){
                        this.itemTypes.add(2);
                        this.itemData.add(ooo);
                    }
                    if(IS_LEAF){
                        ooo.put("IS_LEAF", "Y");
                    }
                    if(IS_FIRST){
                        ooo.put("IS_FIRST", "Y");
                    }
                }
            }

            // The search bar is dropped when dateOptYn is Y and shown otherwise.
            hasSearchBar = ! "Y".equals(optionInfo.optString("dateOptYn"));

            // calList must be a non-null array here. Only its first entry is used: a synthetic
            // type 3 header built on each rebuild, followed by the entry itself as a type 9 row
            // while the entry's isClosed is not Y. isClosed defaults to Y.
            JSONArray calList = this.optionInfo.optJSONArray("calList");
            if(calList.length() > 0){
                JSONObject calo = calList.optJSONObject(0);

                this.itemTypes.add(3);
                JSONObject capItem = new JSONObject();
                capItem.put("KEY_PRD_NO", optionInfo.optString("prdNo"));
                capItem.put("optItemNm", calo.optString("optItemNm"));
                // The header's closed state is read from the calList entry and copied onto this
                // new object. Only a value stored on the entry carries over to the next rebuild.
                capItem.put("isClosed", calo.optString("isClosed", "Y"));
                capItem.put("selectedOptionName", "");
                this.itemData.add(capItem);

                if(!"Y".equals(capItem.optString("isClosed"))){
                    this.itemTypes.add(9);
                    this.itemData.add(calo);
                }

            }

        } else {
            // Unknown modes produce no rows and no search bar.
            hasSearchBar = false;
        }
//              헤더 구성
        View captionView = LayoutInflater.from(this.context).inflate(R.layout.option_cell_dropdown_caption_c, null);
        ((TextView) captionView.findViewById(R.id.text)).setText(caption);
        // Modes 0, 1 and 4 leave caption empty, so the text view is hidden for them.
        if(StringUtil.isEmpty(caption)){
            captionView.findViewById(R.id.text).setVisibility(View.GONE);
        }else{
            captionView.findViewById(R.id.text).setVisibility(View.VISIBLE);
        }

        // Sold-out toggle: selected means sold-out rows are hidden. The flag lives in the static
        // CellOptionUtil.enabled, so it persists across rebuilds. The refilter passes true so a
        // toast reports how many rows were dropped. The listener then gets a CellOption whose
        // second argument is 0 when hiding and 1 when showing.
        captionView.findViewById(R.id.check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    v.setSelected(v.isSelected() ? false : true);
                    if(v.isSelected()) {
                        CellOptionUtil.enabled = false;
                        filterItems(CellOptionUtil.emptyText, CellOptionUtil.enabled, true);
                        optionListener.onOptionPicked(new CellOption(0, 0, 0, null));
                    }else{
                        CellOptionUtil.enabled = true;
                        filterItems(CellOptionUtil.emptyText, CellOptionUtil.enabled, true);
                        optionListener.onOptionPicked(new CellOption(0, 1, 0, null));
                    }

                }catch(Exception e){
                    AppLog.logThrowable(e);
                }
            }
        });
        // Close sends a CellOption whose second argument is 2, then has the drawer clear its
        // options.
        captionView.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    optionListener.onOptionPicked(new CellOption(0, 2, 0, null));
                    optionDrawer.clearOptions();
                }catch(Exception e){
                    AppLog.logException("ProductOptionSelectAdapterD", e);

                }
            }
        });
        // submitInput returns normally even after showing its missing-value alert, so clearOptions
        // runs in that case too. Only an exception from submitInput skips it.
        captionView.findViewById(R.id.btn_text_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    submitInput(v);
                    optionDrawer.clearOptions();
                }catch(Exception e){
                    AppLog.logThrowable(e);
                }
            }
        });

        // Cancel sends the same CellOption as the close button and clears the drawer's options.
        captionView.findViewById(R.id.btn_text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackClick(v);
                try {
                    optionListener.onOptionPicked(new CellOption(0, 2, 0, null));
                    optionDrawer.clearOptions();
                }catch(Exception e){
                    AppLog.logException("ProductOptionSelectAdapterD", e);

                }
            }
        });

        View bottomLine = captionView.findViewById(R.id.bottomLine);

        // The sold-out check is shown only in modes 4 and 0, and mode 0 hides it when calculated
        // options exist.
        try{
            if(mode != 4 && mode != 0){
                captionView.findViewById(R.id.check).setVisibility(View.GONE);
            }else if(optionInfo != null && optionInfo.has("calList") && optionInfo.optJSONArray("calList").length() > 0){
                captionView.findViewById(R.id.check).setVisibility(View.GONE);
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);

        }
        // Modes 2 and 3 swap the close button for confirm and cancel buttons.
        if(mode == 2 || mode == 3){
            captionView.findViewById(R.id.btn_close).setVisibility(View.GONE);

            captionView.findViewById(R.id.btn_text_ok).setVisibility(View.VISIBLE);
            captionView.findViewById(R.id.btn_text_cancel).setVisibility(View.VISIBLE);
        }else{
            captionView.findViewById(R.id.btn_close).setVisibility(View.VISIBLE);

            captionView.findViewById(R.id.btn_text_ok).setVisibility(View.GONE);
            captionView.findViewById(R.id.btn_text_cancel).setVisibility(View.GONE);
        }
        container.addView(captionView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The search bar is added after the caption, and the caption's bottom line is hidden.
        if(hasSearchBar) {
            bottomLine.setVisibility(View.GONE);
            final View searchView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_search_keyword_c, null);

            View btn = searchView.findViewById(R.id.searchBtn);
            btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    hideKeyboard(searchView.findViewById(R.id.searchBtn));
                }
            });
            // EditText
            ((CustomEditText)searchView.findViewById(R.id.keyword)).setHint("옵션명으로 검색해 주세요.");
            container.addView(searchView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The saved query is restored before the TextWatcher is attached, so this setText does
            // not start a filter pass. The rebuild applies the query itself at its end.
            final CustomEditText text = searchView.findViewById(R.id.keyword);
            text.setText(CellOptionUtil.emptyText);

            final View deleteBtn = searchView.findViewById(R.id.btn_delete);

            // The clear button is visible only when a query was restored.
            if( CellOptionUtil.emptyText != null && !"".equals(CellOptionUtil.emptyText)){
                deleteBtn.setVisibility(View.VISIBLE);
            }else{
                deleteBtn.setVisibility(View.INVISIBLE);
            }
            // Clearing the text fires the watcher, which stores the empty query and refilters.
            deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    if(text != null) {
                        text.setText("");
                    }
                    hideKeyboard(searchView.findViewById(R.id.searchBtn));
                }
            });


            // IME_FLAG_NO_EXTRACT_UI prevents the full-screen landscape editor, and the action key
            // is DONE, which is handled below.
            text.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI|EditorInfo.IME_ACTION_DONE);
            text.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                @Override
                public void afterTextChanged(Editable s) {
                    // Each edit saves the query to CellOptionUtil.emptyText, so it survives the
                    // next rebuild. It then refilters without the sold-out toast; an empty query
                    // hides the clear button with GONE.
                    try {
                        String keyword = text.getText().toString();
                        deleteBtn.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
                        CellOptionUtil.emptyText = keyword;
                        applyFilter(keyword, CellOptionUtil.enabled);
                    }catch(Exception e){
                        AppLog.logException("ProductOptionSelectAdapterD", e);
                    }
                }

            });

            // DONE only drops focus. The focus listener below then hides the keyboard and restores
            // the drawer height.
            text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        try {
                            text.clearFocus();
                            return true;
                        }catch(Exception e){
                            AppLog.logException("ProductOptionSelectAdapterD", e);
                            return false;
                        }
                    }
                    return false;
                }
            });
            // When the keyboard is dismissed, the field loses focus, which runs the same restore
            // path.
            text.setListener(new CustomEditText.OnImeHiddenListener() {
                @Override
                public void onImeHidden(CustomEditText editText) {
                    AppLog.logVerbose("ProductOptionSelectAdapterD", "onBackKeyPreIme");

                    if(text != null)
                        text.clearFocus();
                }
            });
            // Shrinks the drawer while the field has focus and restores it afterwards. With a 2000
            // px screen the target is 800 px. A drawer at 1200 px animates to 800, and 1200 is
            // saved. A drawer at 700 px is left alone, and -1 is saved, so the blur path skips the
            // restore. The restore also requires the drawer to still be open.
            text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                // Kept per search view; a rebuild creates a new view whose listener starts again
                // at -1.
                private int savedHeight = -1; // 포커스 해제 시 되돌릴 높이
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    try {
                        EditText et = text;
                        if (!hasFocus) {
                            et.setCursorVisible(false);
                            hideKeyboard(v);

                            if (savedHeight != -1) {
                                if (optionDrawer.isOpen()) {
                                    optionDrawer.animateToHeight(savedHeight, 0L);
                                }
                            }
                        } else {
                            et.setCursorVisible(true);

                            int currentHeight = optionDrawer.getOpeningHeight();
                            int desiredHeight = (int) (ScreenInfo.shared().getHeightPx() / 2.5f); // 전체화면 2.5분의 1에 해당하는,
                            if (currentHeight > desiredHeight) {// 현재 높이가 기대높이보다 더 큰 경우에만.
                                optionDrawer.animateToHeight(desiredHeight, 0L);
                                savedHeight = currentHeight;
                            } else {
                                savedHeight = -1;
                            }
                        }
                    }catch(Exception e){
                        AppLog.logException("ProductOptionSelectAdapterD", e);
                    }
                }
            });
        }

        // Snapshot of every row before filtering. filterItems always rebuilds the visible lists
        // from this copy.
        filteredTypes.addAll(this.itemTypes);
        filteredData.addAll(this.itemData);

        // Restores the check mark from the static flag, because the caption view is new after each
        // rebuild.
        if( container.findViewById(R.id.check).getVisibility() == View.VISIBLE && CellOptionUtil.enabled == false){
            container.findViewById(R.id.check).setSelected(true);
        }

        applyFilter(CellOptionUtil.emptyText, CellOptionUtil.enabled);
    }

    /**
     * Resets the query both in this adapter and in CellOptionUtil. setText on the search field
     * fires its watcher, which refilters with the empty query, and clearFocus starts the drawer
     * height restore. When no search bar exists, only the two fields are reset.
     */
    public void clearSearch(){
        try{
            searchKeyword = "";
            CellOptionUtil.emptyText = "";
            if( container != null ) {
                CustomEditText text = container.findViewById(R.id.keyword);
                if (text != null) {
                    text.setText("");
                    text.clearFocus();
                }
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);
        }
    }

    /**
     * Shows tv, preceded by "[prefix] " when prefix is non-empty, with the first case-insensitive
     * match of upquery coloured. For "Red Shirt" and "shirt", first is 4 and last is 9. With
     * prefix "A", the span moves by the 4 characters of "[A] " to 8..13. An empty query gives
     * first 0 and last 0, so plain text is shown. Plain text is also shown when there is no direct
     * substring match, including rows that filterItems matched only through the ChosungUtil form.
     */
    public void setHighlightedText(String prefix, String tv, String upquery, TextView textView) {
        try {
            String in = tv.toLowerCase(Locale.KOREAN);
            int first = in.indexOf(upquery.toLowerCase(Locale.KOREAN));
            int last = upquery.length() + first;

            if( StringUtil.isEmpty(prefix)){
                prefix = "";
            }else{
                prefix = "[" + prefix + "] ";
            }
            // last is also checked against the length of tv, because lower-casing can change a
            // string's length, and the span must stay inside the text.
            if (first < 0 || last > tv.length() || last <= 0) {
                textView.setText(prefix + tv);
            } else {
                AppLog.logDebug("ProductOptionSelectAdapterD","OPTION-SPAN_EXCLUSIVE_EXCLUSIVE first=" + first + ", end=" + last);
                SpannableStringBuilder ssb = new SpannableStringBuilder(prefix + tv);
                ssb.setSpan(mHighlightSpan, prefix.length() + first, prefix.length() + last, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(ssb);
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);
        }
    }
    /**
     * Highlights the name without a prefix.
     */
    public void setNameText(String tv, String upquery, TextView textView) {
        setHighlightedText(null, tv, upquery, textView);
    }

    @Override
    public int getCount() {
        return itemTypes.size();
    }

    /**
     * Returns the row's type code, not its JSON; the data comes from getItemData.
     */
    @Override
    public Object getItem(int position) {
        return itemTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Upper bound for view types. Every code in itemTypes must be below 100, and the codes
        // used here are at most 11.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        return (Integer) itemTypes.get(position);
    }

    /**
     * Binds a row by its type code. A convertView passed in comes from a row of the same type, so
     * each case inflates only when it is null and then rebinds text, state and listeners. The
     * position is stored in a view tag, so click handlers read the current row even after
     * recycling. Any exception is logged, and the partly bound view, or a fallback, is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View returnView = convertView;
        try {
            switch (getItemViewType(position)) {
                // Option group header. The arrow image, its description and the bottom line colour
                // follow isClosed.
                case 3: // 옵션 헤더
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_select_caption_c, null);

                    }
                    returnView.setTag(position);

                    JSONObject data = (JSONObject) itemData.get(position);
                    ((TextView) returnView.findViewById(R.id.text)).setText(data.optString("optItemNm"));
                    ((TextView) returnView.findViewById(R.id.text2)).setText(data.optString("selectedOptionName"));

                    if( "Y".equals(data.optString("isClosed")) ){
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_more_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼치기 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#ececec"));
                    }else{
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_less_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼쳐짐 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#999999"));
                    }

                    // Header taps pass the group JSON with the row position, then clear the search
                    // text.
                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                optionListener.onOptionPicked(new CellOption(3, -1, position, (JSONObject) itemData.get(position)));
                                clearSearch();
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);

                            }
                        }
                    });
                    break;
                // Add-on group header. It uses the option header layout, titled by addPrdGrpNm,
                // and its tap does not clear the search.
                case 7: // 추가상품 헤더
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_select_caption_c, null);

                    }
                    returnView.setTag(position);

                    JSONObject dataO = (JSONObject) itemData.get(position);
                    ((TextView) returnView.findViewById(R.id.text)).setText(dataO.optString("addPrdGrpNm"));
                    ((TextView) returnView.findViewById(R.id.text2)).setText(dataO.optString("selectedOptionName"));

                    if( "Y".equals(dataO.optString("isClosed")) ){
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_more_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼치기 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#ececec"));
                    }else{
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_less_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼쳐짐 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#999999"));
                    }

                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                optionListener.onOptionPicked(new CellOption(7, -1, position, (JSONObject) itemData.get(position)));
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);

                            }
                        }
                    });
                    break;

                // Add-on item row. The image frame and the text4 label are always hidden for it.
                case 1: // 추가상품 항목
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_select_row_c, null);

                    }
                    returnView.setTag(position);

                    JSONObject addItem = (JSONObject) itemData.get(position);

                    TextView ap_text = ((TextView) returnView.findViewById(R.id.text));
                    TextView ap_text2 = ((TextView) returnView.findViewById(R.id.text2));
                    TextView ap_text3 = ((TextView) returnView.findViewById(R.id.text3));//매진임박 1개
                    TextView ap_text4 = ((TextView) returnView.findViewById(R.id.text4));
                    TextView ap_text5 = ((TextView) returnView.findViewById(R.id.text5));//원
                    // With showPrice, the suffix becomes "원" followed by optPrcText.
                    if(showPrice) ap_text5.setText(getPriceText());

                    returnView.findViewById(R.id.imgFrame).setVisibility(View.GONE);
                    ap_text4.setVisibility(View.GONE);

                    setNameText(addItem.optString("prdNm"), searchKeyword, ap_text);
                    ap_text2.setText(CellCreator.addThousandsSeparators(Long.toString(addItem.optLong("addCompPrc"))));

                    // The row is re-enabled first, because a recycled view may carry a sold-out
                    // state. Zero stock counts as sold out only on rows marked IS_LEAF, which are
                    // the items of the last add-on group.
                    returnView.findViewById(R.id.body).setEnabled(true);
                    //품절처리
                    if (addItem.optLong("stckQty") == 0 && "Y".equals(addItem.optString("IS_LEAF"))) {
                        returnView.findViewById(R.id.body).setSelected(false);
                        returnView.findViewById(R.id.body).setEnabled(false);

                        ap_text3.setVisibility(View.VISIBLE);
                        ap_text3.setText("일시품절");

                        ap_text.setTextColor(Color.parseColor("#c8c8c8"));
                        ap_text.setTypeface(Typeface.DEFAULT);
                        ap_text2.setTextColor(Color.parseColor("#c8c8c8"));
                        ap_text5.setTextColor(Color.parseColor("#c8c8c8"));
                        ap_text4.setTextColor(Color.parseColor("#c8c8c8"));
                    } else {

                        // Otherwise the low-stock label shows the stock count when impdSoldoutYn
                        // is Y.
                        if("Y".equals(addItem.optString("impdSoldoutYn"))){
                            ap_text3.setVisibility(View.VISIBLE);
                            ap_text3.setText("매진임박 " + addItem.optLong("stckQty") + "개");
                        }else{
                            ap_text3.setVisibility(View.GONE);
                        }

                        ap_text.setTextColor(Color.parseColor("#333333"));
                        ap_text2.setTextColor(Color.parseColor("#111111"));
                        ap_text5.setTextColor(Color.parseColor("#111111"));
                        ap_text4.setTextColor(Color.parseColor("#878787"));
                        //선택 처리
                        if ("Y".equals(addItem.optString("selected"))) {
                            returnView.findViewById(R.id.body).setSelected(true);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        } else {
                            returnView.findViewById(R.id.body).setSelected(false);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        }
                    }

                    // Taps reach the listener only when stckQty is above zero.
                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                JSONObject dataJ = (JSONObject) itemData.get(position);
                                if (dataJ.optLong("stckQty") > 0) {
                                    optionListener.onOptionPicked(new CellOption(1, -1, position, dataJ));
                                }
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);
                            }
                        }
                    });
                    AccessibilityUtil.prependDescription(ap_text2, "금액");
                    break;

                // Option item row. Its price display depends on the IS_FIRST and IS_LEAF flags
                // stored by rebuildItems.
                case 2: // 옵션 항목
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_select_row_c, null);

                    }
                    returnView.setTag(position);

                    TextView cp_text = ((TextView) returnView.findViewById(R.id.text));
                    TextView cp_text2 = ((TextView) returnView.findViewById(R.id.text2));
                    TextView cp_text3 = ((TextView) returnView.findViewById(R.id.text3));//매진임박 1개

                    TextView cp_text4 = ((TextView) returnView.findViewById(R.id.text4));//옵션 라벨
                    View price_layout = returnView.findViewById(R.id.price_layout);

                    TextView cp_text5 = ((TextView) returnView.findViewById(R.id.text5));//원
                    if(showPrice) cp_text5.setText(getPriceText());

                    JSONObject dataOO = (JSONObject) itemData.get(position);

                    if (dataOO.optString("optionLabel").length() > 0) {
                        cp_text4.setVisibility(View.VISIBLE);
                        cp_text4.setText(dataOO.optString("optionLabel"));
                    } else {
                        cp_text4.setVisibility(View.GONE);
                    }

                    setNameText(dataOO.optString("dtlOptNm"), searchKeyword, cp_text);

                    // The base price must parse as a long. Otherwise the exception ends binding,
                    // and the catch below returns the view as bound so far.
                    long basePrice = Long.parseLong( CellOptionUtil.getFinalDiscountPrice(optionInfo) );
                    long addPrice = dataOO.optLong("addPrc");
                    long finalPrice = Long.parseLong( CellOptionUtil.getFinalDiscountPrice(optionInfo) ) + addPrice;

                    boolean IS_FIRST = "Y".equals(dataOO.optString("IS_FIRST"));
                    boolean IS_END = "Y".equals(dataOO.optString("IS_LEAF"));

                    // Rows of the first or last group always show a price. A row not in the last
                    // group shows the base plus its min-to-max add range. For example, base 10000
                    // with minAddPrc 0 and maxAddPrc 3000 gives "10,000 ~ 13,000" and the suffix
                    // "원". When min and max are equal, it shows base plus addPrc plus maxAddPrc. A
                    // last-group row shows base plus addPrc: 10000 + 500 gives "10,500".
                    if(IS_FIRST || IS_END){
                        price_layout.setVisibility(View.VISIBLE);
                        cp_text2.setVisibility(View.VISIBLE);
                        cp_text5.setVisibility(View.VISIBLE);

                        if(!IS_END) {
                            long addMinPrice = dataOO.optLong("minAddPrc", 0);
                            long addMaxPrice = dataOO.optLong("maxAddPrc", 0);

                            if(addMinPrice == addMaxPrice){
                                cp_text2.setText(CellCreator.addThousandsSeparators(Long.toString(  (basePrice + addPrice) + addMaxPrice)));
                            }else{
                                cp_text2.setText(CellCreator.addThousandsSeparators(Long.toString(addMinPrice + basePrice)) + " ~ " + CellCreator.addThousandsSeparators(Long.toString(addMaxPrice + basePrice)) );
                                cp_text5.setText("원");
                            }
                        }else{
                            cp_text2.setText(CellCreator.addThousandsSeparators(Long.toString(finalPrice)));

                        }
                    }else {
                        // Rows of middle groups hide the price for zero stock and otherwise follow
                        // the same range rule.
                        if (dataOO.optLong("stckQty") == 0) {
                            price_layout.setVisibility(View.VISIBLE); cp_text2.setVisibility(View.INVISIBLE); cp_text5.setVisibility(View.INVISIBLE);
                        } else {
                            price_layout.setVisibility(View.VISIBLE);cp_text2.setVisibility(View.VISIBLE); cp_text5.setVisibility(View.VISIBLE);
                            //가격정보
                            long addMinPrice = dataOO.optLong("minAddPrc", 0);
                            long addMaxPrice = dataOO.optLong("maxAddPrc", 0);

                            if(addMinPrice == addMaxPrice){
                                cp_text2.setText(CellCreator.addThousandsSeparators(Long.toString(  (basePrice + addPrice)+  addMaxPrice)));
                            }else{
                                cp_text2.setText(CellCreator.addThousandsSeparators(Long.toString( addMinPrice + basePrice)) + " ~ " + CellCreator.addThousandsSeparators(Long.toString( addMaxPrice + basePrice)) );
                                cp_text5.setText("원");
                            }
                        }
                    }


                    // Here zero stock means sold out in every group. The sold-out branch hides the
                    // price text even where it was just set above.
                    returnView.findViewById(R.id.body).setEnabled(true);
                    //품절처리
                    if (dataOO.optLong("stckQty") == 0) {
                        returnView.findViewById(R.id.body).setSelected(false);
                        returnView.findViewById(R.id.body).setEnabled(false);

                        cp_text3.setVisibility(View.VISIBLE);
                        cp_text3.setText("일시품절");
                        cp_text2.setVisibility(View.GONE);
                        cp_text5.setVisibility(View.GONE);

                        cp_text.setTextColor(Color.parseColor("#c8c8c8"));
                        cp_text.setTypeface(Typeface.DEFAULT);
                        cp_text2.setTextColor(Color.parseColor("#c8c8c8"));
                        cp_text5.setTextColor(Color.parseColor("#c8c8c8"));
                        cp_text4.setTextColor(Color.parseColor("#c8c8c8"));
                    } else {

                        if("Y".equals(dataOO.optString("impdSoldoutYn"))){
                            cp_text3.setVisibility(View.VISIBLE);
                            cp_text3.setText("매진임박 " + dataOO.optLong("stckQty") + "개");
                        }else{
                            cp_text3.setVisibility(View.GONE);
                        }

                        cp_text.setTextColor(Color.parseColor("#333333"));
                        cp_text2.setTextColor(Color.parseColor("#111111"));
                        cp_text5.setTextColor(Color.parseColor("#111111"));
                        cp_text4.setTextColor(Color.parseColor("#878787"));
                        //선택 처리
                        if ("Y".equals(dataOO.optString("selected"))) {
                            returnView.findViewById(R.id.body).setSelected(true);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        } else {
                            returnView.findViewById(R.id.body).setSelected(false);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        }
                    }

                    // The image frame appears only when optionImg is non-empty, with a default
                    // image resource set before the URL.
                    if( dataOO.optString("optionImg").length() > 0){
                        returnView.findViewById(R.id.imgFrame).setVisibility(View.VISIBLE);
                        GlideImageView img = (GlideImageView) returnView.findViewById(R.id.img);
                        img.setDefaultImageResId(R.drawable.thum_default);
                        img.setImageUrl(dataOO.optString("optionImg"));
                    }else{
                        returnView.findViewById(R.id.imgFrame).setVisibility(View.GONE);
                    }

                    // Stock above zero is required, and the search is cleared before the listener
                    // runs.
                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                JSONObject dataJ = (JSONObject) itemData.get(position);
                                if (dataJ.optLong("stckQty") > 0) {
                                    clearSearch();
                                    optionListener.onOptionPicked(new CellOption(2, -1, position, dataJ));
                                }
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);
                            }
                        }
                    });
                    AccessibilityUtil.prependDescription(cp_text2, "금액");
                    break;
                // Product header. Its CellOption carries the row JSON as the fifth argument, with
                // null as the fourth.
                case 10: // 상품 헤더
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_product_select_caption_d, null);

                    }
                    returnView.setTag(position);

                    JSONObject phead = (JSONObject) itemData.get(position);
                    ((TextView) returnView.findViewById(R.id.text)).setText(phead.optString("label", "상품명"));
                    ((TextView) returnView.findViewById(R.id.text2)).setText(phead.optString("prdNm"));

                    if( "Y".equals(phead.optString("isClosed")) ){
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_more_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼치기 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#ececec"));
                    }else{
                        ((ImageView)returnView.findViewById(R.id.arrow)).setImageResource(R.drawable.expand_less_large_bl);
                        ((ImageView)returnView.findViewById(R.id.arrow)).setContentDescription("펼쳐짐 버튼");
                        returnView.findViewById(R.id.bottomLine).setBackgroundColor(Color.parseColor("#999999"));
                    }
                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                optionListener.onOptionPicked(new CellOption(10, -1, position, null, (JSONObject) itemData.get(position)));
                                clearSearch();
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);

                            }
                        }
                    });
                    break;
                // Product row, priced by getFinalDiscountPrice on the product JSON itself.
                case 11: // 상품 항목
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_product_select_row_d, null);

                    }
                    returnView.setTag(position);
                    TextView pp_text = ((TextView) returnView.findViewById(R.id.text));
                    TextView pp_text2 = ((TextView) returnView.findViewById(R.id.text2));
                    TextView pp_text3 = ((TextView) returnView.findViewById(R.id.text3));//매진임박 1개
                    // The low-stock label is hidden first, because the in-stock branch below can
                    // only show it.
                    pp_text3.setVisibility(View.GONE);

                    TextView pp_text4 = ((TextView) returnView.findViewById(R.id.text4));//정보
                    TextView pp_text5 = ((TextView) returnView.findViewById(R.id.text5));//원
                    if(showPrice) pp_text5.setText(getPriceText());

                    JSONObject dataQQ = (JSONObject) itemData.get(position);

                    //정보
                    pp_text4.setVisibility(View.VISIBLE);
                    pp_text4.setText(dataQQ.optString("prdOptNm"));

                    setNameText(dataQQ.optString("prdNm"), searchKeyword, pp_text);

                    long basePPrice = Long.parseLong( CellOptionUtil.getFinalDiscountPrice(dataQQ) );
                    returnView.findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
                    returnView.findViewById(R.id.price_layout).setVisibility(View.VISIBLE);
                    pp_text2.setVisibility(View.VISIBLE);
                    pp_text5.setVisibility(View.VISIBLE);

                    pp_text2.setText( CellCreator.addThousandsSeparators(Long.toString(basePPrice))  );

                    // A product without stckQty gets 100 written into its JSON, so it never shows
                    // as sold out. filterItems also never drops type 11 rows for stock.
                    if( ! dataQQ.has("stckQty") ) dataQQ.put("stckQty", 100L);

                    returnView.findViewById(R.id.body).setEnabled(true);
                    //품절처리
                    if (dataQQ.optLong("stckQty") == 0) {
                        returnView.findViewById(R.id.body).setSelected(false);
                        returnView.findViewById(R.id.body).setEnabled(false);

                        pp_text3.setVisibility(View.VISIBLE);
                        pp_text3.setText("일시품절");

                        pp_text.setTextColor(Color.parseColor("#c8c8c8"));
                        pp_text.setTypeface(Typeface.DEFAULT);
                        pp_text2.setTextColor(Color.parseColor("#c8c8c8"));
                        pp_text5.setTextColor(Color.parseColor("#c8c8c8"));
                        pp_text4.setTextColor(Color.parseColor("#c8c8c8"));
                    } else {
                        if( "Y".equals( dataQQ.optString("impdSoldoutYn") ) ) {
                            pp_text3.setVisibility(View.VISIBLE);
                            pp_text3.setText("매진임박 " + dataQQ.optLong("stckQty") + "개" );
                        }

                        pp_text.setTextColor(Color.parseColor("#333333"));
                        pp_text2.setTextColor(Color.parseColor("#111111"));
                        pp_text5.setTextColor(Color.parseColor("#111111"));
                        pp_text4.setTextColor(Color.parseColor("#878787"));
                        //선택 처리
                        if ("Y".equals(dataQQ.optString("selected"))) {
                            returnView.findViewById(R.id.body).setSelected(true);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        } else {
                            returnView.findViewById(R.id.body).setSelected(false);
                            returnView.findViewById(R.id.body).setEnabled(true);
                        }
                    }

                    if( dataQQ.optString("imgUrl").length() > 0){
                        returnView.findViewById(R.id.imgFrame).setVisibility(View.VISIBLE);
                        GlideImageView img = (GlideImageView) returnView.findViewById(R.id.img);
                        img.setDefaultImageResId(R.drawable.thum_default);
                        img.setImageUrl(dataQQ.optString("imgUrl"));
                    }else{
                        returnView.findViewById(R.id.imgFrame).setVisibility(View.GONE);
                    }

                    // Product taps always reach the listener, after the search is cleared.
                    returnView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                int position = (Integer) v.getTag();
                                JSONObject dataJ = (JSONObject) itemData.get(position);
                                clearSearch();
                                optionListener.onOptionPicked(new CellOption(11, -1, position, null, dataJ));
                            }catch(Exception e){
                                AppLog.logException("ProductOptionSelectAdapterD", e);
                            }
                        }
                    });
                    AccessibilityUtil.prependDescription(pp_text2, "금액");
                    break;
                // Calculated option row with two numeric fields and a result, read from entries 0
                // and 1 of calcOptInfo.list.
                case 9: // 계산형 옵션
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_cal_c, null);

                    }

                    EditText cal1_et = (EditText) returnView.findViewById(R.id.cal1_et);
                    EditText cal2_et = (EditText) returnView.findViewById(R.id.cal2_et);
                    // cal3_et is a TextView that shows the computed price.
                    TextView cal3_et = (TextView) returnView.findViewById(R.id.cal3_et);
                    TextView cal1_text = (TextView) returnView.findViewById(R.id.cal1_text);
                    TextView cal2_text = (TextView) returnView.findViewById(R.id.cal2_text);

                    // The field tags hold the position, so the keypad handlers read the current
                    // row after recycling.
                    cal1_et.setTag(position);
                    cal2_et.setTag(position);
                    JSONObject calOption = (JSONObject) itemData.get(position);
                    JSONObject calcOptInfo = calOption.optJSONObject("calcOptInfo");

                    String unitText = calOption.optJSONObject("calcOptInfo").optString("calcOptUnit");//계산용 단위문구
                    JSONArray tJsonArray = calOption.optJSONObject("calcOptInfo").optJSONArray("list");
                    long minValue1 = tJsonArray.optJSONObject(0).optLong("calcOptMinVal");
                    long minValue2 = tJsonArray.optJSONObject(1).optLong("calcOptMinVal");

                    cal1_et.setHint(Long.toString(minValue1));
                    cal2_et.setHint(Long.toString(minValue2));

                    cal1_text.setText(tJsonArray.optJSONObject(0).optString("optionNm") + " " + unitText);//계산용
                    cal2_text.setText(tJsonArray.optJSONObject(1).optString("optionNm") + " " + unitText);//계산용

                    cal1_et.setText( tJsonArray.optJSONObject(0).optString("calText") );
                    cal2_et.setText( tJsonArray.optJSONObject(1).optString("calText") );

                    // calResult is stored as a plain number string and shown with thousands
                    // separators and "원".
                    if(calcOptInfo.has("calResult")){
                        cal3_et.setText(CellCreator.addThousandsSeparators(calcOptInfo.optString("calResult")) + "원");
                    }else{
                        cal3_et.setText("0원");
                    }

                    // Captured so the touch handlers can point the keypad at this row's own
                    // fields.
                    final View calView = returnView;
                    // Every touch event is consumed, so the EditText's own touch handling never
                    // runs. On ACTION_UP the app's keypad opens for this field. The keypad's
                    // confirm button and its editor action are rebound on every touch, replacing
                    // any earlier handler, so the value goes to the field touched last.
                    cal1_et.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View touchedView, MotionEvent event) {
                            if(event.getAction() == MotionEvent.ACTION_UP) {
                                final int position = (Integer) touchedView.getTag();
                                KeyPadManager.getInstance().showKeypad((EditText)calView.findViewById(R.id.cal1_et), KeyPadManager.MODE_INPUT.CAL_OPTION, 0);
                                Button keypad_btn_confirm = (Button) Intro.instance.findViewById(R.id.option_keypad_btn_confirm);
                                View.OnClickListener confirmListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickTracker.trackClick(v);
                                        try {
                                            KeyPadManager.getInstance().hideKeypad();

                                            EditText text = (EditText) Intro.instance.findViewById(R.id.option_keypad_edit);

                                            JSONObject calOption = (JSONObject) itemData.get(position);
                                            JSONArray tJsonArray = calOption.optJSONObject("calcOptInfo").optJSONArray("list");
                                            long minValue1 = tJsonArray.optJSONObject(0).optLong("calcOptMinVal");
                                            long maxValue1 = tJsonArray.optJSONObject(0).optLong("calcOptMaxVal");

                                            long optionUnit = calOption.optJSONObject("calcOptInfo").optLong("calcOptSelUnit");

                                            // The keypad text must parse as a long; empty or
                                            // non-numeric text throws, the exception is logged,
                                            // and the field stays unchanged. Example: with a range
                                            // of 100 to 1000 and calcOptSelUnit 10, 255 gets an
                                            // alert for not being a multiple, while 250 is stored
                                            // as calText.
                                            long _result = Long.parseLong(text.getText().toString().trim());
                                            if( _result >= minValue1 && maxValue1 >= _result ){
                                                // A calcOptSelUnit of 0 makes this modulo throw; the
                                                // exception is caught and logged, and nothing is
                                                // stored.
                                                if( _result % optionUnit != 0 ){
                                                    new AlertHelper(context, "" + optionUnit + "의 배수만 입력가능합니다.").show(Intro.instance);
                                                    return;
                                                }
                                                tJsonArray.optJSONObject(0).put("calText", text.getText().toString().trim());
                                                // The result is recomputed only once the other field
                                                // has text, because calcPrice parses both values.
                                                if( cal2_et.getText().toString().length() > 0 ){
                                                    calOption.optJSONObject("calcOptInfo").put("calResult", "" + calcPrice(calOption));
                                                    cal3_et.setText(CellCreator.addThousandsSeparators(calOption.optJSONObject("calcOptInfo").optString("calResult"))+ "원");

                                                }
                                            }else{
                                                // Out-of-range input shows an alert naming the
                                                // allowed range and keeps the previous value.
                                                new AlertHelper(context, "" + minValue1 + "부터 " + maxValue1 + "까지 입력가능합니다.").show(Intro.instance);
                                                return;
                                            }
                                            ((EditText) touchedView).setText(text.getText().toString());

                                        }catch(Exception e){
                                            AppLog.logException("ProductOptionSelectAdapterD", e);
                                        }
                                    }
                                };
                                // Replaces whatever handler the shared keypad button had from an
                                // earlier field.
                                keypad_btn_confirm.setOnClickListener(confirmListener);

                                ((skt.tmall.mobile.view.CustomEditText)Intro.instance.findViewById(R.id.option_keypad_edit)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                                            confirmListener.onClick(keypad_btn_confirm);
                                            return true;
                                        }
                                        return false;
                                    }
                                });

                            }
                            return true;
                        }
                    });
                    // Same flow for the second field, checked against the range of list entry 1.
                    cal2_et.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View touchedView, MotionEvent event) {
                            if(event.getAction() == MotionEvent.ACTION_UP) {
                                final int position = (Integer) touchedView.getTag();
                                KeyPadManager.getInstance().showKeypad((EditText)calView.findViewById(R.id.cal2_et), KeyPadManager.MODE_INPUT.CAL_OPTION, 0);
                                Button keypad_btn_confirm = (Button) Intro.instance.findViewById(R.id.option_keypad_btn_confirm);
                                View.OnClickListener confirmListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickTracker.trackClick(v);
                                        try {
                                            KeyPadManager.getInstance().hideKeypad();

                                            EditText text = (EditText) Intro.instance.findViewById(R.id.option_keypad_edit);

                                            JSONObject calOption = (JSONObject) itemData.get(position);
                                            JSONArray tJsonArray = calOption.optJSONObject("calcOptInfo").optJSONArray("list");
                                            long minValue1 = tJsonArray.optJSONObject(0).optLong("calcOptMinVal");
                                            long maxValue1 = tJsonArray.optJSONObject(0).optLong("calcOptMaxVal");

                                            long minValue2 = tJsonArray.optJSONObject(1).optLong("calcOptMinVal");
                                            long maxValue2 = tJsonArray.optJSONObject(1).optLong("calcOptMaxVal");

                                            long optionUnit = calOption.optJSONObject("calcOptInfo").optLong("calcOptSelUnit");

                                            long _result = Long.parseLong(text.getText().toString().trim());
                                            if( _result >= minValue2 && maxValue2 >= _result ){
                                                if( _result % optionUnit != 0 ){
                                                    new AlertHelper(context, "" + optionUnit + "의 배수만 입력가능합니다.").show(Intro.instance);
                                                    return;
                                                }
                                                tJsonArray.optJSONObject(1).put("calText", text.getText().toString().trim());
                                                if( cal1_et.getText().toString().length() > 0 ){
                                                    calOption.optJSONObject("calcOptInfo").put("calResult", "" + calcPrice(calOption));
                                                    cal3_et.setText(CellCreator.addThousandsSeparators(calOption.optJSONObject("calcOptInfo").optString("calResult")) + "원");

                                                }
                                            }else{
                                                new AlertHelper(context, "" + minValue2 + "부터 " + maxValue2 + "까지 입력가능합니다.").show(Intro.instance);
                                                return;
                                            }
                                            ((EditText) touchedView).setText(text.getText().toString());

                                        }catch(Exception e){
                                            AppLog.logException("ProductOptionSelectAdapterD", e);
                                        }
                                    }
                                };
                                keypad_btn_confirm.setOnClickListener(confirmListener);

                                ((skt.tmall.mobile.view.CustomEditText)Intro.instance.findViewById(R.id.option_keypad_edit)).setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                    @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                        if (actionId == EditorInfo.IME_ACTION_DONE) {
                                            confirmListener.onClick(keypad_btn_confirm);
                                            return true;
                                        }
                                        return false;
                                    }
                                });

                            }
                            return true;
                        }
                    });

                    // The row's own complete button runs the same submitInput as the caption's
                    // confirm button, but does not clear the drawer's options.
                    returnView.findViewById(R.id.btn_cal_complete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                submitInput(v);
                            }catch(Exception e){
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                    break;
                // Free-text input row. The delete button's tag holds the EditText it clears.
                case 8: // 입력형 옵션
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_input, null);

                    }
                    returnView.findViewById(R.id.input).setTag(position);

                    JSONObject data2 = (JSONObject) itemData.get(position);

                    if( data2.optString("optItemNm").length() > 0){
                        returnView.findViewById(R.id.text).setVisibility(View.VISIBLE);
                        ((TextView) returnView.findViewById(R.id.text)).setText(data2.optString("optItemNm"));
                    }else{
                        returnView.findViewById(R.id.text).setVisibility(View.GONE);
                    }

                    ((EditText) returnView.findViewById(R.id.input)).setHint("입력해주세요");
                    ((EditText) returnView.findViewById(R.id.input)).setText(data2.optString("inputText"));

                    // Lets the delete handler reach the field without another lookup.
                    returnView.findViewById(R.id.btn_delete).setTag(returnView.findViewById(R.id.input));

                    final View inputView = returnView;
                    returnView.findViewById(R.id.input).setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View view, MotionEvent event) {
                            // On ACTION_UP the drawer shrinks the same way it does for the search
                            // field. The saved height travels in the keypad confirm button's tag
                            // so the confirm handler can restore it.
                            if( event.getAction() == MotionEvent.ACTION_UP){
                            int savedHeight = -1;
                            int currentHeight = optionDrawer.getOpeningHeight();
                            int desiredHeight = (int) (ScreenInfo.shared().getHeightPx() / 2.5f); // 전체화면 2.5분의 1에 해당하는,
                            if (currentHeight > desiredHeight) {// 현재 높이가 기대높이보다 더 큰 경우에만.
                                optionDrawer.animateToHeight(desiredHeight, 0L);
                                savedHeight = currentHeight;
                            } else {
                                savedHeight = -1;
                            }
                            final int position = (Integer) view.getTag();

                            KeyPadManager.getInstance().showKeypad((EditText)inputView.findViewById(R.id.input), KeyPadManager.MODE_INPUT.ADD_PRODUCT, 0);
                            final EditText text = (EditText) Intro.instance.findViewById(R.id.option_keypad_edit);
                            final Button keypad_btn_confirm = (Button) Intro.instance.findViewById(R.id.option_keypad_btn_confirm);

                            keypad_btn_confirm.setTag(savedHeight);
                            keypad_btn_confirm.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ClickTracker.trackClick(v);
                                    try {
                                        KeyPadManager.getInstance().hideKeypad();

                                        // Restores the height saved at touch time. It then writes
                                        // the trimmed keypad text into the row JSON, where
                                        // submitInput later collects it.
                                        int savedHeight = (Integer)v.getTag();
                                        if (savedHeight != -1) {
                                            if (optionDrawer.isOpen()) {
                                                optionDrawer.animateToHeight(savedHeight, 0L);
                                            }
                                        }

                                        ((JSONObject)itemData.get(position)).put("inputText", text.getText().toString().trim());

                                        ((EditText) view).setText(text.getText().toString());
                                        // The CellOption's second argument is the view id of the
                                        // confirm button.
                                        optionListener.onOptionPicked(new CellOption(8, v.getId(), position, (JSONObject)itemData.get(position)));
                                    }catch(Exception e){
                                        AppLog.logException("ProductOptionSelectAdapterD", e);
                                    }
                                }
                            });
                            }
                            // Every touch is consumed, so the EditText's own touch handling never
                            // runs.
                            return true;
                        }
                    });
                    // The position used here is the one from this view's latest bind, because the
                    // listener is replaced on every bind.
                    returnView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                ((EditText) v.getTag()).setText("");
                                ((JSONObject) itemData.get(position)).put("inputText", "");
                            }catch(Exception e){
                                AppLog.logThrowable(e);
                            }
                        }
                    });
                    break;

                // Search row type: only the hint is set; the live search bar is built in
                // rebuildItems.
                case 4: // 검색창
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_option_search_keyword_c, null);
                    }
                    ((CustomEditText)returnView.findViewById(R.id.keyword)).setHint("옵션명으로 검색해 주세요.");
                    break;
                // No-results row inserted by filterItems.
                case 6: // 결과 없음
                    if (returnView == null) {
                        returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_no_data, null);
                    }
                    break;
            }
            return returnView;
        }catch(Exception e){
            AppLog.logThrowable(e);
            // Falls back to a plain caption layout only when no view exists yet.
            if (returnView == null) {
                returnView = LayoutInflater.from(context).inflate(R.layout.option_cell_caption, null);
            }
            return returnView;
        }
    }

    /**
     * Refilters without the sold-out toast.
     */
    public void applyFilter(String searchKeyword, boolean enableSoldout){
        filterItems(searchKeyword, enableSoldout, false);
    }

    /**
     * Rebuilds itemTypes and itemData from the full snapshot. Rows of types 2, 1 and 11 are kept
     * when the query matches; every other row is always kept. Calls the base notify directly,
     * because this class's override would rebuild the lists and discard the result.
     */
    public void filterItems(String searchKeyword, boolean enableSoldout, boolean showSoldOutToast){
        try {
            itemTypes.clear();
            itemData.clear();

            boolean isAllSoldOutGroup = true;
            boolean isSoldOutMessageAdded = false;
            int filteredOutCount = 0;

            for (int i = 0; i < filteredTypes.size(); i++) {

                if( (Integer) filteredTypes.get(i) == 2 || (Integer) filteredTypes.get(i) == 1 ||  (Integer) filteredTypes.get(i) == 11){
                    // The lower-cased query is stored in this.searchKeyword only once a searchable
                    // row is reached; getView uses it for highlighting.
                    String upquery = searchKeyword.toLowerCase(Locale.KOREAN);
                    this.searchKeyword = upquery;

                    String keyword ;
                    if ( (Integer) filteredTypes.get(i) == 2 ){
                        keyword = ((JSONObject) filteredData.get(i)).optString("dtlOptNm");
                    }else {
                        keyword = ((JSONObject) filteredData.get(i)).optString("prdNm");
                    }

                    keyword = keyword.toLowerCase(Locale.KOREAN);
                    // The lower-cased name (dtlOptNm for type 2, prdNm otherwise) is also passed
                    // through ChosungUtil.toChosungString. A row matches when either form contains
                    // the query, so an empty query matches every row.
                    String chosungKeyword = ChosungUtil.toChosungString(keyword);

                    boolean mathedKey = false;

                    if (keyword.contains(upquery) || chosungKeyword.contains(upquery)) {
                        mathedKey = true;
                    }

                    // While sold-out rows are hidden, rows of types 2 and 1 with zero stock are
                    // dropped even when they match, and each one is counted for the toast.
                    if (enableSoldout == false) {
                        if (((JSONObject) filteredData.get(i)).optLong("stckQty") == 0 && (Integer) filteredTypes.get(i) != 11) {
                            mathedKey = false;
                            filteredOutCount++;
                        }
                    }

                    if (mathedKey) {
                        itemTypes.add((Integer) filteredTypes.get(i));
                        itemData.add(filteredData.get(i));
                        isAllSoldOutGroup = false;
                    }

                    // A type 6 row is added where a run of searchable rows ends, only while no
                    // searchable row anywhere earlier has matched, and at most once. For rows [3,
                    // 2 unmatched, 2 unmatched, 3, 2 matched], the no-results row goes after index
                    // 2, and none is added later.
                    if ((i + 1 == filteredTypes.size()
                                || !((Integer) filteredTypes.get(i + 1) == 2
                                    || (Integer) filteredTypes.get(i + 1) == 1
                                    || (Integer) filteredTypes.get(i + 1) == 11)
                            )
                            && isAllSoldOutGroup
                            && !isSoldOutMessageAdded
                    ) {
                        itemTypes.add(6);
                        itemData.add("");
                        isSoldOutMessageAdded = true;
                    }

                }else{
                    itemTypes.add((Integer) filteredTypes.get(i));
                    itemData.add(filteredData.get(i));
                }
            }


            // The toast needs both the flag passed by the check button and at least one dropped
            // row.
            if( ! enableSoldout && showSoldOutToast) {
                if (filteredOutCount > 0) {

                    Toast.makeText(Intro.instance, filteredOutCount + "개의 품절 옵션이 제외되었습니다.", Toast.LENGTH_LONG).show();
                }
            }

            // Base notify only; calling this class's notifyDataSetChanged would rebuild from the
            // JSON and undo the filter.
            super.notifyDataSetChanged();
        }catch(Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);
        }
    }


    /**
     * Price suffix: "원" plus prdPrice.optPrcText. A missing productInfo or prdPrice leaves just
     * "원".
     */
    public final String getPriceText() {
        String priceStr = "원";
        try{
            JSONObject priceInfo = productInfo.optJSONObject("prdPrice");
            String optPrcText = priceInfo.optString("optPrcText");
            priceStr += optPrcText;
        }catch (Exception e) {

        }

        return priceStr;
    }

    /**
     * Switches the activity window to pan mode with the keyboard kept hidden. It then hides the
     * keyboard for this view's window and clears the view's focus. A null view is ignored.
     */
    public void hideKeyboard(View view) {
        if(view == null) return;
        try {
            Context context = view.getContext();

            if(context != null){
                Intro.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                view.clearFocus();
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionSelectAdapterD", e);

        }
    }

    /**
     * Returns the visible list object itself, which the next filter or rebuild overwrites.
     */
    public List getItemData() {
        return itemData;
    }

    public List getItemTypes() {
        return itemTypes;
    }

    /**
     * Completes the calculated or input options. The calculated path runs in mode 3, or whenever
     * optionInfo has calculated options. It stops with an alert if any visible type 9 row lacks
     * either value. Otherwise it hands the last visible row to the listener; rebuildItems makes
     * that the calculated row whenever one is listed. Mode 2 collects the text of each visible
     * input row, in order, into a new inputInfo.inputText array, which the next rebuild restores
     * by index.
     */
    public void submitInput(View view) throws JSONException {

        // Outside mode 3, optionInfo must be non-null, because the second test reads its calList.
        if(mode == 3 || optionInfo.optJSONArray("calList").length() > 0){
            for(int i = 0; i < getItemTypes().size(); i++){
                if( (Integer)getItemTypes().get(i) == 9){

                    JSONObject calOption = (JSONObject) getItemData().get(i);
                    JSONArray tJsonArray = calOption.optJSONObject("calcOptInfo").optJSONArray("list");
                    if("".equals(tJsonArray.optJSONObject(0).optString("calText")) || "".equals(tJsonArray.optJSONObject(1).optString("calText"))){
                        new AlertHelper(context, "계산형 옵션을 입력해주세요.").show(Intro.instance);
                        return;
                    }
                }
            }
            // The id of the pressed button is passed as the second CellOption argument.
            optionListener.onOptionPicked(new CellOption(9, view.getId(), 0, (JSONObject) itemData.get( itemData.size() - 1 )));
        }else if( mode == 2) {
            JSONObject inputInfo = this.inputInfo;
            JSONArray ja = new JSONArray();
            inputInfo.put("inputText", ja);

            for (int i = 0; i < getItemTypes().size(); i++) {
                if ((Integer) getItemTypes().get(i) == 8) {
                    JSONObject inputOption = (JSONObject) getItemData().get(i);
                    String s = inputOption.optString("inputText");
                    ja.put(s);
                }
            }
            // After saving, the listener gets the same CellOption the close button sends.
            optionListener.onOptionPicked(new CellOption(0, 2, 0, null));

        }
    }
    /**
     * Returns (v1 × v2 − min1 × min2) × calcOptUnitPrc, cut to a whole number and rounded to the
     * nearest 10, as a string. With unit price 1.5, inputs 20 and 30 and minimums 10 and 10: 900 −
     * 150 = 750, giving "750". A difference of 754.9 becomes 754, and 75.4 rounds to 75, giving
     * 750; a difference of 755 gives 75.5, which rounds up to 76, giving 760. Non-numeric calText
     * or unit price throws NumberFormatException to the caller.
     */
    public String calcPrice(JSONObject calOption) {
        // ((입력값1*입력값2) - (최소값1*최소값2)) * 단위가격을 10 단위로 반올림
        JSONObject calcOptInfo = calOption.optJSONObject("calcOptInfo");
        JSONArray tJsonArray = calcOptInfo.optJSONArray("list");

        double d_CalcOptUnitPrc = Double.parseDouble( calcOptInfo.optString("calcOptUnitPrc") );

        // d_CalcOptUnitPrc 계산용단위가격
        double d1 = Double.parseDouble( tJsonArray.optJSONObject(0).optString("calText") );
        double d2 = Double.parseDouble( tJsonArray.optJSONObject(1).optString("calText") );

        double d3 = Double.parseDouble( tJsonArray.optJSONObject(0).optString("calcOptMinVal") );
        double d4 = Double.parseDouble( tJsonArray.optJSONObject(1).optString("calcOptMinVal") );

        double result = (d1 * d2) * d_CalcOptUnitPrc;
        double result1 = (d3 * d4) * d_CalcOptUnitPrc;
        // The cast applies before the division, so the fraction is dropped first and only then is
        // the tens digit rounded.
        long result2 = Math.round((long) (result - result1) / 10.0) * 10L;

        return Long.toString(result2);
    }

}
