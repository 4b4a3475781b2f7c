/*
 * Drives a review-option picker: a search box placed in a separate container, above a ListView of
 * the options from optionData's "list" array, with live filtering and a keyword-search row.
 * setData stores the data and container, then setupView builds the search header, wires its
 * listeners and fills the all/visible list pairs with every option as a type-3 row. Each text
 * change runs filterOptions, which rebuilds the visible pair from the full pair and calls
 * notifyDataSetChanged so getView redraws with matches highlighted. Choosing an option or running
 * a search reports back through OptionSelectListener, with the option's list position or -1
 * respectively.
 */
package com.renvadex.subfragment.product.celloption;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.contact.ChosungUtil;
import com.renvadex.intro.Intro;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.Logger;
import com.renvadex.util.StringUtil;
import com.renvadex.view.CustomEditText;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReviewOptionAdapter extends BaseAdapter {

    /**
     * setupView writes selectedYn and LIST_POS into each item of its "list" in place, and the
     * search actions rewrite its apiUrl in place too.
     */
    public JSONObject optionData;
    public LinearLayout container;
    public Context context;
    /**
     * Parallel lists: visibleTypes[i] is the row type and visibleItems[i] the JSON item, or an
     * empty string for the type-4 row, shown at position i.
     */
    public List visibleTypes = new ArrayList();
    public List visibleItems = new ArrayList();
    /**
     * Unfiltered copies made at the end of setupView; filterOptions rebuilds the visible lists
     * from these on every call.
     */
    public List allTypes = new ArrayList();
    public List allItems = new ArrayList();
    /**
     * Lowercased filter text, set by filterOptions and used by getView to highlight matches;
     * currentKeyword keeps the raw text as typed.
     */
    public String filterKeyword = "";
    public String currentKeyword = "";
    public ListView listView;
    public JSONObject selectedOption;
    /**
     * Index into optionData's list of the selected option: it comes from the constructor,
     * setupView applies it, and a tap replaces it with the tapped item's LIST_POS.
     */
    public int selectedIndex = 0;

    public CustomEditText keywordEdit;
    /**
     * One span instance shared by every highlighted row.
     */
    public ForegroundColorSpan highlightSpan = new ForegroundColorSpan(Color.parseColor("#4957e3"));

    // 리스너 인터페이스 정의
    public interface OptionSelectListener {
        /**
         * index is the chosen option's LIST_POS, or -1 for a keyword search, in which case
         * optionData carries the rewritten apiUrl.
         */
        void onOptionSelected(JSONObject optionData, int index);
    }

    public OptionSelectListener listener;

    /**
     * Only stores references; nothing is built until setData is called.
     */
    public ReviewOptionAdapter(Context context, ListView listView, int index, OptionSelectListener listener) {
        this.context = context;
        this.listener = listener;
        selectedIndex = index;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        return visibleTypes.size();
    }

    /**
     * Besides hiding the IME, switches the Intro activity's window to always-hidden soft input
     * with pan adjustment, then clears focus from v. Null v or context does nothing, and any
     * exception is logged and swallowed.
     */
    public void hideKeyboard(View v) {
        try {
            if (v != null) {
                Context context = v.getContext();
                if (context != null) {
                    Intro.instance.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    v.clearFocus();
                }
            }
        } catch (Exception e) {
            Logger.logException("ProductReviewOptionSelectAdapter", e);
        }
    }

    @Override
    public Object getItem(int position) {
        return visibleTypes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView requires every value from getItemViewType to lie in 0 to count-1; the types
        // this class adds are 3 and 4.
        return 100;
    }

    @Override
    public int getItemViewType(int position) {
        // The row type is the Integer stored at the same position in visibleTypes.
        return (Integer) visibleTypes.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            int type = getItemViewType(position);
            switch (type) {
                case 1:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.review_option_cell_option_search_keyword_b, null);
                    }
                    convertView.setTag(position);
                    break;
                case 2:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.review_option_cell_no_data, null);
                    }
                    convertView.setTag(position);
                    break;
                case 3: {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_review_filter_b_option_item, null);
                    }
                    // Tag, selection state and click listener are reassigned on every bind,
                    // because ListView recycles row views of the same type.
                    convertView.setTag(position);

                    JSONObject data = (JSONObject) visibleItems.get(position);
                    // Strips the [" and "] wrappers from the name, e.g. ["Red / L"] becomes Red /
                    // L, just as filterOptions does before matching.
                    String text = data.optString("name").replace("[\"", "").replace("\"]", "");

                    TextView title = convertView.findViewById(ViewIds.option_text);
                    highlightMatch(text, filterKeyword, title);

                    if ("Y".equals(data.optString("selectedYn"))) {
                        convertView.findViewById(ViewIds.select1Touch).setSelected(true);
                    } else {
                        convertView.findViewById(ViewIds.select1Touch).setSelected(false);
                    }

                    // Forces the touch area height to the app-wide dp48 value on every bind.
                    convertView.findViewById(ViewIds.select1Touch).getLayoutParams().height = Mobile11stApplication.dp48;

                    convertView.findViewById(ViewIds.select1Touch).setTag(data);
                    convertView.findViewById(ViewIds.select1Touch).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClick(v, new TrackingLog("click.review_per_option_tab.selection"));
                                // Unmarks the previously selected item and marks the tapped one.
                                // It then records the tapped item's LIST_POS, which is its index
                                // in the full list, not its position in the filtered view.
                                if (getSelectedOption(ReviewOptionAdapter.this) != null) {
                                    getSelectedOption(ReviewOptionAdapter.this).put("selectedYn", "N");
                                }
                                JSONObject o = (JSONObject) v.getTag();
                                o.put("selectedYn", "Y");
                                setSelectedOption(ReviewOptionAdapter.this, o);
                                setSelectedIndex(ReviewOptionAdapter.this, o.optInt("LIST_POS"));
                                getListener(ReviewOptionAdapter.this).onOptionSelected(getSelectedOption(ReviewOptionAdapter.this), getSelectedIndex(ReviewOptionAdapter.this));
                                hideKeyboard(getKeywordEdit(ReviewOptionAdapter.this));
                            } catch (Exception e) {
                                Logger.logException("ProductReviewOptionSelectAdapter", e);
                            }
                        }
                    });
                }
                break;
                case 4: {
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.review_option_cell_keyword, null);
                    }
                    // The label is the trimmed text plus a space, e.g. "red " followed by "검색결과
                    // 보기". searchKeyword is captured at bind time, and every text change calls
                    // notifyDataSetChanged, so the row is rebound with the current text.
                    String title = getKeywordEdit(ReviewOptionAdapter.this).getText().toString().trim();
                    if (StringUtil.isNotEmpty(title)) {
                        title += " ";
                    }
                    String searchKeyword = getKeywordEdit(ReviewOptionAdapter.this).getText().toString().trim();
                    ((TextView) convertView.findViewById(ViewIds.review_option_keyword)).setText(title + "검색결과 보기");
                    CellCreator.CellTag cellTag = new CellCreator.CellTag(convertView, optionData, position, 0, 0, 0, 0);
                    convertView.findViewById(ViewIds.review_option_keyword_btn).setTag(cellTag);
                    convertView.findViewById(ViewIds.review_option_keyword_btn).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackSimpleClick(v);
                                CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                                if (StringUtil.isNotEmpty(searchKeyword)) {
                                    try {
                                        String url = cellTag.data.optString("apiUrl");
                                        // Everything after the first searchKwd= in apiUrl is
                                        // replaced by the EUC-KR URL encoding of the keyword, e.g.
                                        // ...&searchKwd=old with red shoes becomes
                                        // ...&searchKwd=red+shoes. The listener is still called if
                                        // this rewrite fails.
                                        url = url.substring(0, url.indexOf("searchKwd=") + "searchKwd=".length()) + URLEncoder.encode(searchKeyword, "euc-kr");
                                        cellTag.data.putOpt("apiUrl", url);
                                    } catch (Exception e2) {
                                        Logger.logException("ProductReviewOptionSelectAdapter", e2);
                                    }
                                    // -1 marks a keyword search rather than an option position.
                                    getListener(ReviewOptionAdapter.this).onOptionSelected(cellTag.data, -1);
                                }
                                hideKeyboard(getKeywordEdit(ReviewOptionAdapter.this));
                            } catch (Exception e) {
                                Logger.logException("ProductReviewOptionSelectAdapter", e);
                            }
                        }
                    });
                }
                break;
                // Any type outside 1 to 4 is logged and rendered as an untagged caption view,
                // reusing convertView if one was given.
                default:
                    /*
                     * 알 수 없는 타입이면 caption 뷰를 임시로 만들어 넣어 준다.
                     */
                    Logger.logError("ProductReviewOptionSelectAdapter", "Unknown type=" + type);
                    if (convertView == null) {
                        convertView = LayoutInflater.from(context).inflate(LayoutIds.option_cell_caption, null);
                    }
            }
        } catch (Exception e) {
            // A failure while binding still returns a view: a caption view if none existed,
            // otherwise the partly bound convertView.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutIds.option_cell_caption, null);
            }
            Logger.logException("ProductReviewOptionSelectAdapter", e);
        }
        return convertView;
    }

    /**
     * Must run after optionData and container are set, as setData does. Rebuilds from scratch:
     * clears all four lists and the filter and replaces the container's views with a freshly
     * inflated header, so each call attaches its listeners to a new edit box and they do not pile
     * up. A missing "list" array or a null entry throws out of here after the header is already
     * added, leaving the list empty.
     */
    public void setupView() throws JSONException {
        visibleTypes.clear();
        visibleItems.clear();
        allTypes.clear();
        allItems.clear();
        filterKeyword = "";
        container.removeAllViews();
        final View convertView = LayoutInflater.from(context).inflate(LayoutIds.review_option_cell_option_search_keyword_b, null);
        // The tag wraps optionData itself, so the search actions below change optionData's apiUrl
        // directly.
        CellCreator.CellTag cellTag = new CellCreator.CellTag(convertView, optionData, 0, 0, 0, 0, 0);
        keywordEdit = convertView.findViewById(ViewIds.keyword);
        convertView.setTag(cellTag);
        convertView.findViewById(ViewIds.searchBtn_area).setTag(cellTag);
        convertView.findViewById(ViewIds.searchBtn_area).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CellCreator.CellTag cellTag = (CellCreator.CellTag) v.getTag();
                String searchKeyword = getKeywordEdit(ReviewOptionAdapter.this).getText().toString().trim();
                // Blank input does nothing. Otherwise it logs the keyword for tracking and
                // rewrites apiUrl after searchKwd= as the type-4 row does. It calls the listener
                // with -1 even if encoding fails.
                if (StringUtil.isNotEmpty(searchKeyword)) {
                    try {
                        //tracking
                        TrackingLog optionSearchLog = new TrackingLog("click.review_per_option.option_search");
                        optionSearchLog.putStringField(Log20BodyField.SEARCH_KEYWORD, searchKeyword);
                        ClickTracker.trackClick(v, optionSearchLog);
                        //tracking end
                        String url = cellTag.data.optString("apiUrl");
                        url = url.substring(0, url.indexOf("searchKwd=") + "searchKwd=".length()) + URLEncoder.encode(searchKeyword, "euc-kr");
                        cellTag.data.putOpt("apiUrl", url);
                    } catch (Exception e2) {
                        Logger.logException("ProductReviewOptionSelectAdapter", e2);
                    }
                    getListener(ReviewOptionAdapter.this).onOptionSelected(cellTag.data, -1);
                    hideKeyboard(convertView.findViewById(ViewIds.searchBtn));
                }
            }
        });
        container.addView(convertView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        String holdString=optionData.optString("placeholder").toString();
        // optString gives an empty string for a missing placeholder, so the hint is set and the
        // text cleared only when one is given.
        if (!"".equals(holdString)) {
            keywordEdit.setHint(optionData.optString("placeholder").toString());
            keywordEdit.setText(null);
        }
        // Shows a Done action key and stops the full-screen extract editor in landscape.
        keywordEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_DONE);

        final View deleteButtonArea = convertView.findViewById(ViewIds.deleteBtn_area);

        String filteredYn ="";
        String keywordYn="";
        try {
            if (cellTag.data.has("filteredYn")) {
                filteredYn = cellTag.data.optString("filteredYn");
            }
            if (cellTag.data.has("keywordYn")) {
                keywordYn = cellTag.data.optString("keywordYn");
            }
            // Here name holds the earlier search keyword, EUC-KR URL-encoded. This local shadows
            // the filterKeyword field, which stays empty.
            String filterKeyword = URLDecoder.decode(cellTag.data.optString("name"), "euc-kr");
            // Prefills and focuses the box with the cursor at the end. The text watcher is
            // attached further down, so this prefill does not filter the list.
            if ("Y".equals(keywordYn) &&  StringUtil.isNotEmpty(filterKeyword)) {
                keywordEdit.requestFocus();
                keywordEdit.setText(filterKeyword);
                keywordEdit.setSelection(filterKeyword.length());
                keywordEdit.setCursorVisible(true);
                deleteButtonArea.setVisibility(View.VISIBLE);
            } else {
                keywordEdit.clearFocus();
                keywordEdit.setCursorVisible(false);
            }
        } catch (Exception e) {
            Logger.logException("ProductReviewOptionSelectAdapter", e);
        }
        deleteButtonArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickTracker.trackSimpleClick(v);
                getKeywordEdit(ReviewOptionAdapter.this).setText("");
                hideKeyboard(convertView.findViewById(ViewIds.searchBtn_area));
            }
        });

        boolean noFilterResult = false;
        // has() is checked first, so getString cannot throw for a missing key.
        if (cellTag.data.has("hasNoFilterResult") && "Y".equals(cellTag.data.getString("hasNoFilterResult"))) {
            noFilterResult = true;
        }
        // 키보드 처리
        if ("Y".equals(filteredYn) && ("Y".equals(keywordYn) || noFilterResult)) {
            try {
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        showKeyboard(getKeywordEdit(ReviewOptionAdapter.this));
                    }
                }, 300);
            } catch (Exception e) {
                Logger.logException("ProductReviewOptionSelectAdapter", e);
            }
        }

        /*****************************************************************************************
         * Event Listener 등록
         ****************************************************************************************/

        keywordEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                String filterText = getKeywordEdit(ReviewOptionAdapter.this).getText().toString();
                deleteButtonArea.setVisibility(filterText.length() > 0 ? View.VISIBLE : View.GONE);
                currentKeyword = filterText;
                filterOptions(filterText);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        keywordEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done with text acts like tapping the search button; Done with empty text only
                // hides the keyboard. Returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    if (StringUtil.isNotEmpty(getKeywordEdit(ReviewOptionAdapter.this).getText().toString())) {
                        convertView.findViewById(ViewIds.searchBtn_area).performClick();
                    } else {
                        hideKeyboard(v);
                    }

                    return true;
                }
                return false;
            }
        });
        // When the keyboard is dismissed, focus is dropped so that the cursor hides.
        keywordEdit.setListener(new CustomEditText.OnImeHiddenListener() {
            @Override
            public void onImeHidden(CustomEditText editText) {
                Logger.logVerbose("ProductReviewOptionSelectAdapter", "onBackKeyPreIme");
                getKeywordEdit(ReviewOptionAdapter.this).clearFocus();
            }
        });
        keywordEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the cursor and keyboard; gaining focus logs a tracking click
                // and shows the cursor.
                if (!hasFocus) {
                    getKeywordEdit(ReviewOptionAdapter.this).setCursorVisible(false);
                    hideKeyboard(v);
                } else {
                    ClickTracker.trackClick(v, new TrackingLog("click.review_per_option_tab.review_per_option"));
                    getKeywordEdit(ReviewOptionAdapter.this).setCursorVisible(true);
                }
            }
        });
        keywordEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each touch release toggles focus; returning false lets the EditText handle the
                // touch as usual too.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!getKeywordEdit(ReviewOptionAdapter.this).isFocused()) {
                        getKeywordEdit(ReviewOptionAdapter.this).requestFocus();
                    } else {
                        getKeywordEdit(ReviewOptionAdapter.this).clearFocus();
                    }
                }
                return false;
            }
        });


        // Reset here, so a selectedIndex out of range, e.g. 5 for a 3-item list, leaves no option
        // selected.
        selectedOption = null;
        /*****************************************************************************************
         * 옵션 데이터 세팅
         ****************************************************************************************/
        JSONArray o = optionData.optJSONArray("list");
        for (int index = 0; index < o.length(); index++) {
            JSONObject data = o.optJSONObject(index);

            // Marks the selection and stores LIST_POS on the shared JSON objects, so each item
            // keeps its original index through filtering. Every option becomes a type-3 row.
            if (getSelectedIndex(ReviewOptionAdapter.this) == index) {
                selectedOption = data;
                data.put("selectedYn", "Y");
            } else {
                data.put("selectedYn", "N");
            }
            data.put("LIST_POS", index);

            visibleTypes.add(3);
            visibleItems.add(data);
        }
        // Snapshot of the full list for filterOptions.
        allTypes.addAll(visibleTypes);
        allItems.addAll(visibleItems);
    }

    /**
     * Asks the IME to show for v; a null view or context does nothing.
     */
    public void showKeyboard(View v) {
        if (v != null) {
            Context context = v.getContext();
            if (context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(v, 0);
            }
        }
    }

    /**
     * Rebuilds the visible lists from the full ones. An option stays if its lowercased name, with
     * [" and "] removed, or the string ChosungUtil.toChosungString makes from that name, contains
     * the lowercased filter. Non-empty filter text adds one type-4 search row after the last item,
     * even when no option matched. An empty filter keeps every option and adds no row. Example:
     * filter "Bl" over Black, Blue and Red leaves Black, Blue and a search row.
     */
    public void filterOptions(String filterText) {
        visibleTypes.clear();
        visibleItems.clear();

        for (int index = 0; index < allTypes.size(); index++) {
            if (((Integer) allTypes.get(index)) == 3) {
                // Set only when at least one option exists; getView highlights with this
                // lowercased value.
                filterKeyword = filterText.toLowerCase(Locale.KOREAN);
                JSONObject next = (JSONObject) allItems.get(index);
                String optionName = next.optString("name").replaceAll("(\\[\"|\"\\])", "").toLowerCase(Locale.KOREAN);
                String cho = ChosungUtil.toChosungString(optionName);
                if (optionName.contains(filterText.toLowerCase(Locale.KOREAN)) || cho.contains(filterText.toLowerCase(Locale.KOREAN))) {
                    visibleTypes.add((Integer) allTypes.get(index));
                    visibleItems.add(allItems.get(index));
                }
                if (index + 1 == allTypes.size() && StringUtil.isNotEmpty(filterText)) {
                    visibleTypes.add(4);
                    visibleItems.add("");
                }
            }
        }
        // Makes the ListView call getView again for the new lists.
        notifyDataSetChanged();
    }

    /**
     * Entry point: stores the data and container, then builds the view. Any exception from
     * setupView is logged, not thrown.
     */
    public void setData(JSONObject optionData, LinearLayout container) {
        this.optionData = optionData;
        this.container = container;
        try {
            setupView();
        } catch (Exception e) {
            Logger.logException("ProductReviewOptionSelectAdapter", e);
        }
    }

    /**
     * Colors the first case-insensitive match of keyword. Example: "Red Shoes" with "shoes" gives
     * start 4 and end 9, so "Shoes" is colored. When the option matched only through ChosungUtil,
     * indexOf returns -1 and the plain text is shown. An empty keyword gives a zero-length span,
     * so nothing is colored.
     */
    public void highlightMatch(String fullText, String keyword, TextView textView) {
        int start = fullText.toLowerCase(Locale.KOREAN).indexOf(keyword.toLowerCase(Locale.KOREAN));
        int end = start + keyword.length();

        if (start >= 0 && end <= fullText.length()) {
            SpannableStringBuilder spannable = new SpannableStringBuilder(fullText);
            spannable.setSpan(highlightSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannable);
        } else {
            textView.setText(fullText); // 키워드 못 찾으면 원본 써야 함
        }
    }

    /**
     * Static accessors for the adapter's fields, used by the anonymous listeners in this class.
     */
    public static OptionSelectListener getListener(ReviewOptionAdapter adapter) {
        return adapter.listener;
    }


    public static CustomEditText getKeywordEdit(ReviewOptionAdapter adapter) {
        return adapter.keywordEdit;
    }

    public static JSONObject getSelectedOption(ReviewOptionAdapter adapter) {
        return adapter.selectedOption;
    }

    public static int getSelectedIndex(ReviewOptionAdapter adapter) {
        return adapter.selectedIndex;
    }

    public static void setSelectedOption(ReviewOptionAdapter adapter, JSONObject selectedOption) {
        adapter.selectedOption = selectedOption;
    }

    public static void setSelectedIndex(ReviewOptionAdapter adapter, int selectedIndex) {
        adapter.selectedIndex = selectedIndex;
    }

}
