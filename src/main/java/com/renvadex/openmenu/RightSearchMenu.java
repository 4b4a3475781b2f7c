/*
 * Turns a search result JSON into a tabbed filter panel and turns taps on it back into a new
 * search URL. updateSearchResult stores the result in the static searchResult and calls
 * renderTabs, which builds the category, brand, partner, benefit, price/keyword, attribute and
 * option sections, relabels the tabs and reopens the group named by selectedTitle. A tap on a
 * filter row flips that item's selectedYN in the shared JSON and clears the dependent caches
 * through resetFilterCache. It then calls reloadSearch, which rebuilds the page URL from
 * getSearchParameter and opens it as an app link, and then updateTabLabels. The static result,
 * counters and caches are shared by every instance, and getFilterCount sums the counters that
 * updateTabLabels last wrote.
 */
package com.renvadex.openmenu;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.each.SearchFilterCells;
import com.renvadex.contact.ChosungUtil;
import com.renvadex.contact.IndexableListView;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.KeyValuePair;
import com.renvadex.util.Logger;
import com.renvadex.util.URLSpanNoUnderline;
import com.renvadex.util.UrlUtil;
import com.renvadex.view.GlideImageView;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A FrameLayout that inflates its own layout in every constructor. Most state lives in static
 * fields, so menus built at different times read and write the same result, counters and caches.
 */
public class RightSearchMenu extends FrameLayout {

	/**
	 * Only the single-argument constructor assigns this field. getInstance returns null until a
	 * menu has been built that way, and each such menu replaces the one stored before it.
	 */
	public static RightSearchMenu instance;
	/**
	 * Query keys that carry filter state. reloadSearch and getResetUrl drop every page-URL
	 * parameter whose key is in this list before appending fresh values. Each builder's key
	 * (brandCd, sellerNos, benefits, toPrice, fromPrice, previousKwd, inKeyword, attributes,
	 * options) appears here; a builder key missing from this list would show up twice in the
	 * rebuilt URL.
	 */
	public static final String[] paramNames = { "reSearchYN", "benefits", "attributes", "inKeyword", "brandCd", "sellerNos", "custBenefit",
        "dlvType", "toPrice", "fromPrice", "previousKwd", "myWay", "coupon", "options" };
	
	public static RightSearchMenu getInstance() {
		return instance;
	}

	/**
	 * Maps each paramNames entry to itself. Callers only test whether a lookup is non-null, so any
	 * non-null value marks a key to drop; getResetUrl relies on this when it adds dispCtgrNo with
	 * an empty value.
	 */
	public static Map buildParamKeyMap() {
		Map<String, String> keyMap = new HashMap<String, String>();
		for (String name : paramNames) {
			keyMap.put(name, name);
		}
		return keyMap;
	}
	
	public ScrollView scrollView = null;
	/**
	 * The last price or keyword field that got ACTION_UP. hideKeyboard uses its window token, so
	 * it stays null until setDetail's touch listeners have fired once.
	 */
	public EditText focusedEdit = null;
	/**
	 * priceSection and keywordSection are the scroll targets of setDetail's touch listeners; they
	 * are looked up once in inflateView.
	 */
	public View priceSection = null;
	public View keywordSection = null;
	
	/**
	 * Title of the open attribute or option group. renderTabs compares it with the new result's
	 * group titles to reopen that group after a reload; an empty string means no group is open.
	 */
	public String selectedTitle = "";

	/**
	 * Shared by every instance; instance methods write it through this.searchResult. Its
	 * selectedYN flags are both the on-screen selection state and the only input that
	 * getSearchParameter reads.
	 */
	public static JSONObject searchResult = null;

	/**
	 * 1 when the current page URL contains dispCtgrNo=, otherwise 0; updateTabLabels writes it.
	 */
	public static int categoryFiltered = 0;
	
	/**
	 * One Integer per attribute group (and, in optionCounts, per option group), in result order,
	 * counting the selected items. updateTabLabels rebuilds both lists from scratch and
	 * getFilterCount sums them.
	 */
	public static List attributeCounts = new ArrayList();
	public static List optionCounts = new ArrayList();
	public static int brandSelectedCount = 0;
	public static int partnerSelectedCount = 0;
	public static int priceSelectedCount = 0;
	public static int benefitSelectedCount = 0;
	public static int keywordSelectedCount = 0;
	
	/**
	 * Compared with the key passed to updateSearchResult. While this is null, every result is
	 * accepted.
	 */
	public static String lastSearchKey = null;
	
	/**
	 * Gives the app-link prefix that goes in front of an encoded page URL before
	 * HbComponentManager opens it. getResetUrl strips the same prefix from the history item's URL
	 * to recover the inner link.
	 */
	public static String getCurrentAppSchemeAndCommand() {
		String result = "";

		if (searchResult != null && "search".equals(searchResult.optString("listingType"))) {
			result = "app://gosearch/";
		} else {
			result = "app://gosearch/";
		}

		return result;
	}

	/**
	 * Counts active filters from the counters that updateTabLabels last wrote, plus one for a
	 * category. Example: category set, attributeCounts [2, 0], one brand and both price fields
	 * filled give 1 + 2 + 0 + 1 + 2 = 6. The sum is stale until updateTabLabels has run after the
	 * latest change.
	 */
	public static int getFilterCount() {
		int result = 0;
		result += categoryFiltered;
		Iterator it = attributeCounts.iterator();
		while (it.hasNext()) {
			Integer num = (Integer)it.next();
			result += num.intValue();
		}
		it = optionCounts.iterator();
		while (it.hasNext()) {
			Integer num = (Integer)it.next();
			result += num.intValue();
		}
		result += brandSelectedCount;
		result += partnerSelectedCount;
		result += priceSelectedCount;
		result += benefitSelectedCount;
		result += keywordSelectedCount;
		return result;
	}
	
	public static String getResetUrl() throws Exception {
		String result = "";
		
		if (HbComponentManager.getInstance().getCurrentHistoryItem().fragment == null) {
			return "";
		}
		
		String web_real_url = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getPageState().url;

		URI uri = new URI(web_real_url);

		// Rebuilds scheme, host, optional port and path. getPort() is -1 when the URL names no
		// port, and then no colon is written. The query is rebuilt below from the parsed pairs.
		result = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : (":" + uri.getPort())) + uri.getPath();

		List<KeyValuePair> queryParams = UrlUtil.getQueryParams(uri);
		
		Map<String, String> keyMap = buildParamKeyMap();
		
		// 키워드, 서칭 등
		keyMap.put("dispCtgrNo", "");
		// These keys are dropped as well, together with dispCtgrNo above. Its empty value is still
		// non-null, so the category number is removed at this stage and only re-added below for
		// pages without a keyword.
		keyMap.put("bubbles", "bubbles");
		keyMap.put("bubbleKeywords", "bubbleKeywords");
		keyMap.put("touchedData", "touchedData");

		// Starts true because the rebuilt base carries no query. It turns false after the first
		// kept pair, so every later pair is joined with &.
		boolean _firstParam = (result.indexOf('?') < 0);

		for (int i = 0; i < queryParams.size(); i++) {
			KeyValuePair kv = queryParams.get(i);

			// A pair is copied only when its key is non-empty, its value is non-null, and its key
			// is not in the drop map.
			if (kv.getKey() != null && !"".equals(kv.getKey()) && kv.getValue() != null) {
		    	if (keyMap.get(kv.getKey()) == null && !"".equals(kv.getKey())) {
		    		if (_firstParam) {
		    			result += "?";
		    			_firstParam = false;
		    		} else {
		    			result += "&";
		    		}
			    	result += kv.getKey() + "=" + URLEncoder.encode(kv.getValue(), "utf-8");
		    	}
			}
		}
		
		// With no searchKeyword in the page URL, the category number is taken from the history
		// item's app-link URL: the link prefix is removed, the rest is URL-decoded and parsed, and
		// its dispCtgrNo is appended with ? or & depending on whether a query already exists.
		if (!web_real_url.contains("searchKeyword=")) {
			String appLinkUrl = HbComponentManager.getInstance().getCurrentHistoryItem().url.replaceAll(RightSearchMenu.getCurrentAppSchemeAndCommand(), "");
			
			appLinkUrl = URLDecoder.decode(appLinkUrl, "utf-8");
			
			Uri appLinkUri = Uri.parse(appLinkUrl);
			
			if (result.indexOf('?') >= 0) {
				result += "&dispCtgrNo=" + appLinkUri.getQueryParameter("dispCtgrNo");
			} else {
				result += "?dispCtgrNo=" + appLinkUri.getQueryParameter("dispCtgrNo");
			}
		}

		return result;
	}
	
	public static JSONObject getSearchResult() {
		return searchResult;
	}
	
	/**
	 * Treats every code as an attribute code (isAttribute true). Option rows call resetFilterCache
	 * directly with false.
	 */
	public static void resetFiltersFor(String code) {
		resetFilterCache(code, true);
	}
	
	/**
	 * Clears the count and selection caches that a change to the given filter makes stale and
	 * keeps only the cache of the filter being changed. Empty, null, category and detail clear
	 * everything; brand, partner and benefit keep only their own selection cache. Any other code
	 * is an item id: every selection cache is cleared, and only the group named before the first _
	 * keeps its count map. Example: A7_3 with isAttribute true keeps attributeCountCache entry A7
	 * and empties optionCountCache.
	 */
	public static void resetFilterCache(String code, boolean isAttribute) {
		if ("".equals(code) || code == null || "category".equals(code) || "detail".equals(code)) {
			// 카테고리, 재검색, 검색 결과값 내 검색
			attributeCountCache.clear();
			optionCountCache.clear();
			brandSelectionCache.clear();
			partnerSelectionCache.clear();
			benefitSelectionCache.clear();
		} else if ("brand".equals(code)) {
			attributeCountCache.clear();
			optionCountCache.clear();
			partnerSelectionCache.clear();
			benefitSelectionCache.clear();
		} else if ("partner".equals(code)) {
			attributeCountCache.clear();
			optionCountCache.clear();
			brandSelectionCache.clear();
			benefitSelectionCache.clear();
		} else if ("benefit".equals(code)) {
			attributeCountCache.clear();
			optionCountCache.clear();
			brandSelectionCache.clear();
			partnerSelectionCache.clear();
		} else {
			brandSelectionCache.clear();
			partnerSelectionCache.clear();
			benefitSelectionCache.clear();
			try {
				// For a non-null code, split returns at least one element; a code without _ is
				// used whole as the group key.
				code = code.split("_")[0];
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
			if (isAttribute) {
				optionCountCache.clear();
				Map codeMap = (Map)attributeCountCache.get(code);
				attributeCountCache.clear();
				if (codeMap != null) {
					attributeCountCache.put(code, codeMap);
				}
			} else {
				attributeCountCache.clear();
				Map codeMap = (Map)optionCountCache.get(code);
				optionCountCache.clear();
				if (codeMap != null) {
					optionCountCache.put(code, codeMap);
				}
			}
		}
	}
	
	/**
	 * Maps a group code to a map of item code to the first count recorded for that item;
	 * cacheAttributeCount and cacheOptionCount fill these maps, and resetFilterCache prunes them.
	 */
	public static Map attributeCountCache = new HashMap();
	public static Map optionCountCache = new HashMap();
	
	/**
	 * Keys (brandCd, sellerNos) of items the user has tapped. updateSearchResult keeps brand and
	 * partner entries whose key is here even when their count is zero. Every put stores the string
	 * 1; only whether the key is present matters.
	 */
	public static Map brandSelectionCache = new HashMap();
	public static Map partnerSelectionCache = new HashMap();
	public static Map benefitSelectionCache = new HashMap();
	
	/**
	 * Returns the count first recorded for this attribute item since its group was last cleared,
	 * and stores count when nothing is recorded yet. The id must contain _, because the text after
	 * it is read as the item code. Example: the first call with A7_3 and 12 stores and returns 12;
	 * a later call with 0 still returns 12 until resetFilterCache drops group A7.
	 */
	public static int cacheAttributeCount(String id, int count) {
		String code = id.split("_")[0];
		String itemCode = id.split("_")[1];

		Map codeMap = (Map)attributeCountCache.get(code);
		
		if (codeMap == null) {
			codeMap = new HashMap();
			attributeCountCache.put(code, codeMap);
		}
		
		// Counts are stored as boxed Integers through autoboxing, which is why the cast in the
		// else branch matches.
		if (codeMap.get(itemCode) == null) {
			codeMap.put(itemCode, count);
			return count;
		} else {
			return ((Integer)codeMap.get(itemCode)).intValue();
		}
	}
	
	/**
	 * Same lookup-or-store rule as cacheAttributeCount, applied to optionCountCache for option
	 * rows.
	 */
	public static int cacheOptionCount(String id, int count) {
		String code = id.split("_")[0];
		String itemCode = id.split("_")[1];

		Map codeMap = (Map)optionCountCache.get(code);
		
		if (codeMap == null) {
			codeMap = new HashMap();
			optionCountCache.put(code, codeMap);
		}
		
		if (codeMap.get(itemCode) == null) {
			codeMap.put(itemCode, count);
			return count;
		} else {
			return ((Integer)codeMap.get(itemCode)).intValue();
		}
	}

	/**
	 * Inflates the layout and publishes this view as the static instance. The other two
	 * constructors inflate the layout too but leave instance unchanged.
	 */
	public RightSearchMenu(Context context) {		
		super(context);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater, null, null);
		instance = this;
	}

	public RightSearchMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater, null, null);
	}

	public RightSearchMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflateView(inflater, null, null);
	}
	
	/**
	 * Acts on clearBottomView: when it is true, the price and keyword fields, their stored values
	 * and the previous-keyword list are emptied. setDetail must have looked up the edit fields
	 * first, or setText fails on null.
	 */
	public final void clearInputFields(boolean clearCategory, boolean clearOthers, boolean clearBottomView) {
		if (clearBottomView) {
			minPriceEdit.setText("");
			maxPriceEdit.setText("");
			searchEdit.setText("");
			minPrice = "";
			maxPrice = "";
			
			// The list is created when absent, so getSearchDetailParameter can iterate it
			// afterwards.
			if (this.previousKeywords == null) {
				this.previousKeywords = new ArrayList();
			} else {
				this.previousKeywords.clear();
			}
		}
	}
	
	public EditText minPriceEdit = null;
	public EditText maxPriceEdit = null;
	public EditText searchEdit = null;

	/**
	 * keyword is the pending in-result keyword read from searchEdit, and previousKeywords holds
	 * the keywords of the chips already applied. minPrice and maxPrice hold the digits read by
	 * readPriceInputs or setDetail.
	 */
	public String keyword = null;
	public ArrayList previousKeywords = null;
	public String minPrice = null;
	public String maxPrice = null;
	
	/**
	 * Inflates the menu layout into this FrameLayout, attaches tabClickListener to the six section
	 * tabs and the floating tab, and wires the confirm, close, reset and in-section search
	 * buttons. The parent and savedInstanceState arguments are not read.
	 */
	public View inflateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		
		View view = inflater.inflate(LayoutIds.layout_right_search_menu, null);
		
		addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		view.findViewById(ViewIds.tab1).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab2).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab3).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab4).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab5).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab6).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.floating_tab).setOnClickListener(tabClickListener);
		
		// The ScrollView and the price and keyword content views are kept in fields for the scroll
		// helpers and for setDetail's touch listeners.
		scrollView = (ScrollView)view.findViewById(ViewIds.scrollView);
		priceSection = view.findViewById(ViewIds.tab4Content);
		keywordSection = view.findViewById(ViewIds.tab6Content);

		// Registered once per inflation, so the floating tab label follows every scroll of this
		// ScrollView.
		addFloatingTabScrollListener(view, scrollView);
		
		View.OnClickListener rightSearchMenuOkListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				// Confirm submits the open section: price when tab4 is selected, keyword when tab6
				// is. Every other section already reloads on each row tap, so for those only a log
				// is sent.
				if (RightSearchMenu.this.findViewById(ViewIds.tab4).isSelected()) {
					ClickTracker.sendLog(v, new TrackingLog("click.filter.confirm", Log20BodyField.SEARCH_MIN_PRICE, minPriceEdit.getText().toString(), Log20BodyField.SEARCH_MAX_PRICE, maxPriceEdit.getText().toString(), Log20BodyField.FIND_TYPE, "price"));
					submitPrice();
				} else if (RightSearchMenu.this.findViewById(ViewIds.tab6).isSelected()) {
					ClickTracker.sendLog(v, new TrackingLog("click.filter.confirm", Log20BodyField.SEARCH_INCLUDE_KEYWORD, searchEdit.getText().toString(), Log20BodyField.FIND_TYPE, "research"));
					submitKeyword();
				}  else {
					ClickTracker.sendLog(v, new TrackingLog("click.filter.confirm", Log20BodyField.FIND_TYPE, "etc"));
				}
				// The fields are cleared only after submitPrice or submitKeyword has read them and
				// started the reload synchronously; clearing them earlier would send empty values.
				OpenMenuManager.hideAllMenus();
				
				((TextView)findViewById(ViewIds.min_cost)).setText("");
				((TextView)findViewById(ViewIds.max_cost)).setText("");
				((TextView)findViewById(ViewIds.search_et)).setText("");
			}
		};

		View.OnClickListener rightSearchMenuCloseListener = new View.OnClickListener()
		{

			@Override
			public void onClick(View v) {
				try{
					// Close hides the menus without submitting, so typed prices and keywords are
					// discarded.
					ClickTracker.sendClick(v);
					OpenMenuManager.hideAllMenus();
					
					((TextView)findViewById(ViewIds.min_cost)).setText("");
					((TextView)findViewById(ViewIds.max_cost)).setText("");
					((TextView)findViewById(ViewIds.search_et)).setText("");
				}catch(Exception e){
					Logger.logException("RightSearchMenu", e);
				}
			}
		};
		
		findViewById(ViewIds.rightSearchMenuOk).setOnClickListener(rightSearchMenuOkListener);

		findViewById(ViewIds.rightSearchMenuClose).setOnClickListener(rightSearchMenuCloseListener);
		
		findViewById(ViewIds.rightSearchMenuCancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickTracker.sendClick(v);
				// 모바일 웹 검색조건 리셋하기 
				try {
					// Shows progress, then opens getResetUrl behind the app-link prefix with the
					// whole URL encoded once; an exception from URI parsing or encoding is logged.
					showProgress();
					
					String resetUrl = getResetUrl();
					
					HbComponentManager.getInstance().openAppLink(RightSearchMenu.getCurrentAppSchemeAndCommand() + URLEncoder.encode(resetUrl, "utf-8"));
				} catch (Exception e) {
					Logger.logException("RightSearchMenu", e);
				}
			}
		});
		
		// The price and keyword sections each have a search button that submits without closing
		// the menu, unlike the confirm button.
		view.findViewById(ViewIds.btn_price_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickTracker.sendLog(v, new TrackingLog("click.filter.price", Log20BodyField.SEARCH_MIN_PRICE, minPriceEdit.getText().toString(), Log20BodyField.SEARCH_MAX_PRICE, maxPriceEdit.getText().toString(), Log20BodyField.FIND_TYPE, "price"));
			
				submitPrice();
			}
		});
		
		view.findViewById(ViewIds.btn_detail_search).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ClickTracker.sendLog(v, new TrackingLog("click.filter.in_keyword", Log20BodyField.SEARCH_INCLUDE_KEYWORD, searchEdit.getText().toString(), Log20BodyField.FIND_TYPE, "research"));
				submitKeyword();
			}
		});
		
		return view;
	}

	/**
	 * Handles taps on the six fixed tabs, the floating tab, and the attribute and option group
	 * headers that renderTabs creates. Tapping a tab that is already selected, or the floating
	 * tab, collapses every section. Any other tap stores the mode and selectedTitle and opens that
	 * section. Every tap ends by logging with the group title (null for fixed tabs) and hiding the
	 * keyboard.
	 */
	public View.OnClickListener tabClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			String logGroup = null;
			try {
				// selectTab(0, 0) matches no branch in selectTabContent, so it only deselects and
				// hides everything.
				if (view.isSelected()) {
					OpenMenuManager.setMenuMode(1);
					selectedTitle = "";
					selectTab(0, 0);
				} else {
					if (view.getId() == ViewIds.tabAttrTouch) {
						int selectedIndex = -1;
						// A header sits in a per-group wrapper inside the tabAttr container, so
						// two getParent calls reach the container. The child index found here
						// equals the group's index in the attribute array, because renderTabs adds
						// one wrapper per group in array order.
						ViewGroup attributeTabParent = (ViewGroup)(view.getParent().getParent());
						for (int i = 0; i < attributeTabParent.getChildCount(); i++) {
							if (attributeTabParent.getChildAt(i).findViewById(ViewIds.tabAttrTouch) == view) {
								logGroup = RightSearchMenu.getSearchResult().optJSONArray("attribute").optJSONObject(i).optString("title");
								// Stored so that renderTabs can reopen this group by its title
								// after the search reloads.
								selectedTitle = RightSearchMenu.getSearchResult().optJSONArray("attribute").optJSONObject(i).optString("title");
								selectedIndex = i;
								break;
							}
						}
						
						// Attribute headers record NORMAL_TAB2, the same mode value the category
						// tab uses.
						setMode(NORMAL_TAB2);

						selectTab(ViewIds.tabAttrTouch, selectedIndex);
					} else if (view.getId() == ViewIds.tabOptionTouch) {
						int selectedIndex = -1;
						ViewGroup optionTabParent = (ViewGroup)(view.getParent().getParent());
						for (int i = 0; i < optionTabParent.getChildCount(); i++) {
							if (optionTabParent.getChildAt(i).findViewById(ViewIds.tabOptionTouch) == view) {
								logGroup = RightSearchMenu.getSearchResult().optJSONArray("options").optJSONObject(i).optString("title");
								selectedTitle = RightSearchMenu.getSearchResult().optJSONArray("options").optJSONObject(i).optString("title");
								selectedIndex = i;
								break;
							}
						}
						
						setMode(NORMAL_TAB10);

						selectTab(ViewIds.tabOptionTouch, selectedIndex);
					} else if (view.getId() == ViewIds.tab1) {
						// Mode values run one ahead of the tab numbers: tab1 is NORMAL_TAB2, tab2
						// is NORMAL_TAB3, tab3 is NORMAL_TAB4, tab4 is NORMAL_TAB5, tab5 is
						// NORMAL_TAB6 and tab6 is NORMAL_TAB11. setModeAndSelect maps the first
						// three back to their tabs.
						setMode(NORMAL_TAB2);
						// selectTabContent sets selectedTitle to an empty string for fixed tabs.
						// The value written here therefore lasts only when it is assigned after
						// selectTab, as in the tab4 to tab6 branches.
						selectedTitle = "tab1";
						selectTab(ViewIds.tab1, 0);
					} else if (view.getId() == ViewIds.tab2) {
						setMode(NORMAL_TAB3);
						selectedTitle = "tab2";
						selectTab(ViewIds.tab2, 0);
					} else if (view.getId() == ViewIds.tab3) {
						setMode(NORMAL_TAB4);
						selectedTitle = "tab3";
						selectTab(ViewIds.tab3, 0);
					} else if (view.getId() == ViewIds.tab4) {
						selectTab(ViewIds.tab4, 0);
						selectedTitle = "tab4";
						setMode(NORMAL_TAB5);
					} else if (view.getId() == ViewIds.tab5) {
						selectTab(ViewIds.tab5, 0);
						selectedTitle = "tab5";
						setMode(NORMAL_TAB6);
					} else if (view.getId() == ViewIds.tab6) {
						selectTab(ViewIds.tab6, 0);
						selectedTitle = "tab6";
						setMode(NORMAL_TAB11);
					} else if (view.getId() == ViewIds.floating_tab) {
						OpenMenuManager.setMenuMode(1);
						selectedTitle = "";
						selectTab(0, 0);
					}
				}
				ClickTracker.sendClickWithGroup(view, logGroup);
				hideKeyboard();
			} catch (Exception e) {
				Logger.logThrowable(e);
			}
		}
	};
	
	public View.OnClickListener itemClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			ClickTracker.sendClick(view);
			String url = (String)view.getTag();
			
			openUrl(url);
			
			showProgress();
		}
	};
	
	/**
	 * Opens a section with its animation and scroll. renderTabs calls selectTabContent directly
	 * with inflating true to skip both.
	 */
	public void selectTab(final int tabIndex, final int itemIndex) {
		selectTabContent(tabIndex, itemIndex, false);
	}
	
	
	/**
	 * First deselects every fixed tab and group header and hides every content view. It then shows
	 * the one section that tabIndex names: a fixed tab id, or tabAttrTouch/tabOptionTouch with
	 * itemIndex choosing the group. Unless inflating is true, it starts a MorphAnimation and, when
	 * that ends, smooth-scrolls so the section row reaches the top. Any other tabIndex, such as 0,
	 * leaves everything collapsed.
	 */
	public void selectTabContent(final int tabIndex, final int itemIndex, final boolean inflating) {
		final ScrollView scrollView = (ScrollView)findViewById(ViewIds.scrollView);
		
		// 첫번째 속성탭 
		final LinearLayout attributeTabParent = (LinearLayout)findViewById(ViewIds.tabAttr);
 
		for (int i = 0; i < attributeTabParent.getChildCount(); i++) {
			View v = attributeTabParent.getChildAt(i);
			v.findViewById(ViewIds.tabAttrTouch).setSelected(false);
			v.findViewById(ViewIds.tabAttrValue).setVisibility(View.GONE);
		}
		
		findViewById(ViewIds.tab1).setSelected(false);
		findViewById(ViewIds.tab2).setSelected(false);
		findViewById(ViewIds.tab3).setSelected(false);
		findViewById(ViewIds.tab4).setSelected(false);
		findViewById(ViewIds.tab5).setSelected(false);
		findViewById(ViewIds.tab6).setSelected(false);

		
		// 두번째 속성탭 
		final LinearLayout optionTabParent = (LinearLayout)findViewById(ViewIds.tabOption);

		for (int i = 0; i < optionTabParent.getChildCount(); i++) {
			View v = optionTabParent.getChildAt(i);
			v.findViewById(ViewIds.tabOptionTouch).setSelected(false);
			v.findViewById(ViewIds.tabOptionValue).setVisibility(View.GONE);
		}
		
		findViewById(ViewIds.tab1).setSelected(false);
		findViewById(ViewIds.tab2).setSelected(false);
		findViewById(ViewIds.tab3).setSelected(false);
		findViewById(ViewIds.tab4).setSelected(false);
		findViewById(ViewIds.tab5).setSelected(false);
		findViewById(ViewIds.tab6).setSelected(false);
		
		findViewById(ViewIds.tab1Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab2Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab3Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab4Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab5Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab6Content).setVisibility(View.GONE);
		
		// itemIndex must be below the number of attribute groups; callers pass an index found in
		// this same container or matched against the same attribute array.
		if (tabIndex == ViewIds.tabAttrTouch) {
			if (attributeTabParent.getChildCount() > 0) {
				attributeTabParent.getChildAt(itemIndex).findViewById(ViewIds.tabAttrTouch).setSelected(true);
				attributeTabParent.getChildAt(itemIndex).findViewById(ViewIds.tabAttrValue).setVisibility(View.VISIBLE);
			} else {
				return;
			}
			
			
			if (!inflating) {
				MorphAnimation.startMorph(attributeTabParent.getChildAt(itemIndex)).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							// The scroll target is measured in the end listener, after the morph.
							// A child top is relative to its container, so the container top is
							// added. Example: a container at 400 px with the group at 120 px
							// inside it scrolls to 520.
							int tab4Bottom = attributeTabParent.getTop() + attributeTabParent.getChildAt(itemIndex).getTop();
							scrollView.smoothScrollTo(0, tab4Bottom);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
			
		} else if (tabIndex == ViewIds.tabOptionTouch) {
			// When itemIndex has no option group, nothing is selected and the method returns with
			// every section collapsed.
			if (optionTabParent.getChildCount() > itemIndex) {
				optionTabParent.getChildAt(itemIndex).findViewById(ViewIds.tabOptionTouch).setSelected(true);
				optionTabParent.getChildAt(itemIndex).findViewById(ViewIds.tabOptionValue).setVisibility(View.VISIBLE);
			} else {
				return;
			}
			
			if (!inflating) {
				MorphAnimation.startMorph(optionTabParent.getChildAt(itemIndex)).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab4Bottom = optionTabParent.getTop() + optionTabParent.getChildAt(itemIndex).getTop();
							scrollView.smoothScrollTo(0, tab4Bottom);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab1) {
			// Fixed tabs clear selectedTitle, so the next renderTabs reopens no attribute or
			// option group.
			selectedTitle = "";
			
			findViewById(ViewIds.tab1).setSelected(true);
			findViewById(ViewIds.tab1Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				// The tab's parent row is both animated and used as the scroll target, so the
				// header row, not only its content, lands at the top.
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab1Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab1Top = ((View)findViewById(ViewIds.tab1Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab1Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab2) {
			selectedTitle = "";
			
			findViewById(ViewIds.tab2).setSelected(true);
			findViewById(ViewIds.tab2Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab2Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab2Top = ((View)findViewById(ViewIds.tab2Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab2Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab3) {
			selectedTitle = "";
			
			findViewById(ViewIds.tab3).setSelected(true);
			findViewById(ViewIds.tab3Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab3Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab3Top = ((View)findViewById(ViewIds.tab3Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab3Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab4) {
			selectedTitle = "";
			
			findViewById(ViewIds.tab4).setSelected(true);
			findViewById(ViewIds.tab4Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab4Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab4Top = ((View)findViewById(ViewIds.tab4Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab4Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab5) {
			selectedTitle = "";
			
			findViewById(ViewIds.tab5).setSelected(true);
			findViewById(ViewIds.tab5Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab5Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab5Top = ((View)findViewById(ViewIds.tab5Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab5Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} else if (tabIndex == ViewIds.tab6) {
			selectedTitle = "";
			
			findViewById(ViewIds.tab6).setSelected(true);
			findViewById(ViewIds.tab6Content).setVisibility(View.VISIBLE);
			
			if (!inflating) {
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab6Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
					
					@Override
					public void onFinished() {
						try {
							int tab6Top = ((View)findViewById(ViewIds.tab6Content).getParent()).getTop();
							scrollView.smoothScrollTo(0, tab6Top);
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		}
	}

	/**
	 * Fills one attribute group's list (attr_sv inside view) with a row per item and makes each
	 * row toggle its item. Rows are built through ItemListAdapter.getView, which also records each
	 * item's count in attributeCountCache. A tap ignores items whose cached count is zero unless
	 * they are selected; otherwise it flips selectedYN in the result JSON, updates filter history,
	 * clears dependent caches, reloads and relabels the tabs.
	 */
	public void setupAttributeItems(final JSONObject obj, View view) {
		try {
			final JSONArray items = obj.optJSONArray("items");

			final ViewGroup container = (LinearLayout) view.findViewById(ViewIds.attr_sv);
			container.removeAllViews();

			final ItemListAdapter adapter = new ItemListAdapter(LayoutIds.layout_right_search_attribute_item);
			adapter.setItems(items);
			for (int i = 0; i < adapter.getCount(); i++) {
				final View v = adapter.getView(i, null, null);
				container.addView(v);
				
				final int idx = i;
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try {
							ClickTracker.sendClick(view);
							String countStr = items.optJSONObject(idx).optString("count");
							// Counts arrive as text with thousands separators; 1,204 becomes 1204.
							// A count that is not numeric throws, and the tap is only logged.
							int count = Integer.parseInt(countStr.replaceAll(",", ""));

							// Uses the count cached when the group was first drawn, so an item
							// that had results then stays tappable after a reload that reports
							// zero for it.
							int cachedCount = RightSearchMenu.cacheAttributeCount(items.optJSONObject(idx).optString("code"), count);

							if (cachedCount == 0 && !"Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								return;
							}
							
							if ("Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								items.optJSONObject(idx).put("selectedYN", "N");
								
								view.setSelected(false);
								
								SearchFilterCells.removeFilterHistory(items.optJSONObject(idx).optString("code"), "attr");
							} else {
								items.optJSONObject(idx).put("selectedYN", "Y");
								view.setSelected(true);
								
								SearchFilterCells.addFilterHistory(items.optJSONObject(idx).optString("code"), "attr");
							}
							
							// Caches are cleared before the reload, so the next render records
							// fresh counts for other groups while this group keeps the counts it
							// showed before.
							RightSearchMenu.resetFiltersFor(items.optJSONObject(idx).optString("code"));
							
							// reloadSearch reads selectedYN from searchResult, so the flag has to
							// be flipped before this call.
							reloadSearch(false);
							
							updateTabLabels();
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}
	}

	
	/**
	 * Returns the vertical list for the category section and, as a side effect, fills the total
	 * header or the breadcrumb outside that list. A null obj gives a zero-category header and a
	 * no-data row. Otherwise it adds a row per hierarchy entry, skipping a root named 전체 and
	 * hiding a leaf, then a row per child category indented by depth. Errors are logged, and
	 * whatever rows were added are returned.
	 */
	public View buildCategoryView(JSONObject obj) {

		final LinearLayout container = new LinearLayout(getContext());
		container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.setOrientation(LinearLayout.VERTICAL);
		
		if (obj == null) {
			SpannableString span = new SpannableString("전체 (0개 카테고리)");
			// The header text starts with four characters, 전체 and a space and a parenthesis, so
			// bold covers index 4 to 5, the digit 0.
			span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 4 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			((TextView)findViewById(ViewIds.category_total)).setText(span);
			
			View v = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_nodata, null);
			

			((TextView)v.findViewById(ViewIds.nodata_text)).setText("카테고리 결과값이 없습니다.");

			container.addView(v);
			
			return container;
		}

		final JSONArray items;
		final JSONArray paths;
		int pathCount = 0;
		try {
			items = obj.optJSONObject("category").optJSONArray("items");
			paths = obj.optJSONObject("category").optJSONArray("hierarchy");
			// A result without category or hierarchy throws here, and the catch returns an empty
			// container.
			pathCount = paths.length();
			
			String current_url = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getPageState().url;
			
			// 카테고리[item갯수] > 카테고리[item갯수].... 
			if (pathCount > 0 && current_url.contains("searchKeyword=")) {
				findViewById(ViewIds.all_category).setVisibility(View.VISIBLE);
				findViewById(ViewIds.all_category).setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						ClickTracker.sendClick(view);
						try {
							showProgress();
							
							String appLinkUrl = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getPageState().url;
							
							Uri uri = Uri.parse(appLinkUrl);
							String dispCtgrNo = uri.getQueryParameter("dispCtgrNo");
							
							appLinkUrl = SearchFilterCells.removeUrlParam(uri, "dispCtgrNo", dispCtgrNo);
							
							RightSearchMenu.resetFiltersFor("category");
							
							// This link appends only /nopush, while openUrl and reloadSearch
							// append KEEP_LIST_POSITION/nopush.
							HbComponentManager.getInstance().openAppLink(RightSearchMenu.getCurrentAppSchemeAndCommand() + URLEncoder.encode(appLinkUrl, "utf-8") + "/nopush");
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			} else {
				findViewById(ViewIds.all_category).setVisibility(View.GONE);
			}

			
			// A single root entry means no category is chosen, so the total header replaces the
			// breadcrumb. Example: 12 child items put 12 at indices 4 to 6, and that span is bold.
			if (pathCount == 1 && "전체".equals(paths.optJSONObject(0).optString("dispCtgrNm"))) {
				findViewById(ViewIds.category_total_layout).setVisibility(View.VISIBLE);
				findViewById(ViewIds.category_depth_layout).setVisibility(View.GONE);
				
				// 아이템별 리스트 크기
				String itemCount = "0";
				if (items != null) {
					itemCount = Integer.toString(items.length());
				}
				
				SpannableString span = new SpannableString("전체 (" + itemCount + "개 카테고리)");
				span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 4, 4 + itemCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				((TextView)findViewById(ViewIds.category_total)).setText(span);
			} else {
				findViewById(ViewIds.category_total_layout).setVisibility(View.GONE);
				findViewById(ViewIds.category_depth_layout).setVisibility(View.VISIBLE);
				
				List<Integer> starts = new ArrayList<Integer>();
				List<Integer> ends = new ArrayList<Integer>();
				List<Integer> arrowStarts = new ArrayList<Integer>();
				List<Integer> arrowEnds = new ArrayList<Integer>();

				String text = "";

				// Builds the breadcrumb text and records each segment's range and each arrow's
				// range. Every segment except the last is cut to two characters plus ... when
				// longer than two. Example: All, Furniture, Bed give Al... > Fu... > Bed, with
				// segments at 0-5, 8-13 and 16-19 and arrows at 5-8 and 13-16.
				for (int i = 0; i < paths.length(); i++) {
					if (i > 0) {
						arrowStarts.add(text.length());
						text += " > ";
						arrowEnds.add(text.length());
					}
					starts.add(text.length());
					if (i + 1 < paths.length() && paths.optJSONObject(i).optString("dispCtgrNm").length() > 2) {
						text += paths.optJSONObject(i).optString("dispCtgrNm").substring(0, 2) + "...";
					} else {
						text += paths.optJSONObject(i).optString("dispCtgrNm");
					}
					ends.add(text.length());
				}

				// 전체 > 가구 > 안방가구 > 드레스룸가구
				SpannableString span = new SpannableString(text);
				
				for (int i = 0; i < paths.length(); i++) {
					final String url = paths.optJSONObject(i).optString("url");			
					// Each segment opens its own hierarchy URL and shows progress. ClickableSpan
					// receives taps only because LinkMovementMethod is set on the TextView below.
					span.setSpan(new ClickableSpan() {
						
						@Override
						public void onClick(View view) {
							openUrl(url);
							
							showProgress();
						}
					}, starts.get(i), ends.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					// 화살표
					if (i > 0) {
						// The arrow lists have one entry fewer than paths, so the arrow before
						// segment i is entry i - 1.
						span.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), arrowStarts.get(i - 1), arrowEnds.get(i - 1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}
					
					// 밑줄
					span.setSpan(new URLSpanNoUnderline(text), starts.get(i), ends.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					// 색 (#333333)
					span.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), starts.get(i), ends.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}

				span.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				((TextView)findViewById(ViewIds.category_navi_text)).setText(span);
				((TextView)findViewById(ViewIds.category_navi_text)).setMovementMethod(LinkMovementMethod.getInstance());
			}
			
			
			
			// allDepth becomes 1 when a root named 전체 is met. That root gets no row, and the row
			// right after it is drawn without the first margin.
			int allDepth = 0;
			
			for (int i = 0; i < paths.length(); i++) {
				if ("전체".equals(paths.optJSONObject(i).optString("dispCtgrNm"))) {
					allDepth = 1;
				} else {
					View v = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_category_item, null);

					TextView tv = (TextView) v.findViewById(ViewIds.title);

					tv.setText(paths.optJSONObject(i).optString("dispCtgrNm"));
					v.setTag(paths.optJSONObject(i).optString("url"));
					
					final String dispCtgrNo = paths.optJSONObject(i).optString("dispCtgrNo");
					
					v.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View view) {
							ClickTracker.sendClick(view);
							try {
								RightSearchMenu.resetFiltersFor("category");
								
								String url = (String)view.getTag();
								
								openUrl(url);
								
								showProgress();
								
								SearchFilterCells.addFilterHistory(dispCtgrNo, "category");
							} catch (Exception e) {
								Logger.logThrowable(e);
							}
						}
					});

					if (i <= allDepth) {
						v.findViewById(ViewIds.margin_one).setVisibility(View.GONE);
					} else {
						v.findViewById(ViewIds.margin_one).setVisibility(View.VISIBLE);
					}

					// A hierarchy entry at level 3 gets the depth marker.
					if ("3".equals(paths.optJSONObject(i).optString("dispCtgrLevel"))) {
						v.findViewById(ViewIds.depthMark).setVisibility(View.VISIBLE);
					} else {
						v.findViewById(ViewIds.depthMark).setVisibility(View.GONE);
					}

					tv.setTextColor(Color.parseColor("#6782dd"));

					if ("Y".equalsIgnoreCase(paths.optJSONObject(i).optString("selectedYN"))) {
						v.setSelected(true);
						v.findViewById(ViewIds.check).setVisibility(View.VISIBLE);
					} else {
						v.setSelected(false);
						v.findViewById(ViewIds.check).setVisibility(View.GONE);
					}
					// 마지막 경로가 리프 카테고리이면 숨기고 깊이를 하나 줄인다.
					if (i + 1 == pathCount) {
						// When the last hierarchy entry is a leaf category, its row is hidden and
						// pathCount drops by one. The lower pathCount then sets the indentation of
						// the child rows below; for example, a three-entry path that ends in a
						// leaf indents its children as for two entries.
						if ("Y".equalsIgnoreCase(obj.optJSONObject("category").optString("leafCtgrYN"))) {
							v.setVisibility(View.GONE);
							pathCount--;
						}
					} 
					container.addView(v);
				}
			}

			// An empty child list still returns the hierarchy rows, followed by one no-data row.
			if (items == null || items.length() == 0) {
				View v = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_nodata, null);
				
				
				((TextView)v.findViewById(ViewIds.nodata_text)).setText("카테고리 결과값이 없습니다.");
				
				container.addView(v);
				return container;
			}
			
			for (int k = 0; k < items.length(); k++) {
				View v = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_category_item, null);

				TextView tv = (TextView) v.findViewById(ViewIds.title);

				final String name = items.optJSONObject(k).optString("dispCtgrNm");
				String count = items.optJSONObject(k).optString("prdCount");
				
				SpannableString ss = null;
				// Recommended categories show only the name, next to a recommendation label. Other
				// categories add two spaces and the product count in parentheses.
				if (!"Y".equals(items.optJSONObject(k).optString("recommYn"))) {
					ss = new SpannableString(name + "  (" + count + ")");
				}
				
				if ("Y".equals(items.optJSONObject(k).optString("recommYn"))) {
					// 추천 카테고리 (Y) 
					v.findViewById(ViewIds.recommendText).setVisibility(View.VISIBLE);
					
					ss = new SpannableString(name);
					
					ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ss.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(DimenResources.f_14)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					
					v.setSelected(false);
					v.findViewById(ViewIds.check).setVisibility(View.GONE);
				} else {
					// 추천 카테고리 (N) 
					if ("Y".equalsIgnoreCase(items.optJSONObject(k).optString("selectedYN"))) {
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6782dd")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						// The count suffix is two spaces, the parentheses and the digits, so it
						// spans count.length() + 4 characters. Example: name Sofa with count 35
						// gives Sofa  (35); the name span is 0-4 and the suffix span is 4-10.
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#6782dd")), name.length(), name.length() + 2 + count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new RelativeSizeSpan(0.8f), name.length(), name.length() + 2 + count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						v.setSelected(true);
						v.findViewById(ViewIds.check).setVisibility(View.VISIBLE);
					} else {
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), name.length(), name.length() + 2 + count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						ss.setSpan(new RelativeSizeSpan(0.8f), name.length(), name.length() + 2 + count.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						v.setSelected(false);
						v.findViewById(ViewIds.check).setVisibility(View.GONE);
					}
				}
				
				// The row tag carries the category URL that the click handler opens.
				v.setTag(items.optJSONObject(k).optString("url"));
				tv.setText(ss);

				final String dispCtgrNo = items.optJSONObject(k).optString("dispCtgrNo");
				
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						// resetFiltersFor("category") clears every count and selection cache
						// before the new category page opens.
						ClickTracker.sendClickWithGroup(view, name);
						try {
							RightSearchMenu.resetFiltersFor("category");
							
							String url = (String)view.getTag();
							
							openUrl(url);
							
							showProgress();
							
							SearchFilterCells.addFilterHistory(dispCtgrNo, "category");
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});

				// pathCount, already reduced for a hidden leaf, selects the indentation: exactly 2
				// adds the depth marker, more than 2 adds the second margin, and 1 or more adds
				// the first margin.
				if (pathCount == 2) {
					v.findViewById(ViewIds.depthMark).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(ViewIds.depthMark).setVisibility(View.GONE);
				}

				if (pathCount > 2) {
					v.findViewById(ViewIds.margin_two).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(ViewIds.margin_two).setVisibility(View.GONE);
				}

				if (pathCount >= 1) {
					v.findViewById(ViewIds.margin_one).setVisibility(View.VISIBLE);
				} else {
					v.findViewById(ViewIds.margin_one).setVisibility(View.GONE);
				}

				if (k == items.length() - 1) {
					v.findViewById(ViewIds.divider).setBackgroundColor(Color.parseColor("#dcdcdc"));
				} else {
					v.findViewById(ViewIds.divider).setBackgroundColor(Color.parseColor("#f4f4f4"));
				}

				container.addView(v);
			}
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}
		return container;
	}

	/**
	 * Accepts a new result when forceUpdate is set, when key is null, when no key has been
	 * recorded, or when key equals lastSearchKey; otherwise the call does nothing. A non-empty
	 * result becomes the shared searchResult after its brand and partner lists are pruned, and
	 * renderTabs rebuilds the panel. An empty result clears the caches, inputs and views. In both
	 * cases the total count label is refreshed; query is not read.
	 */
	public void updateSearchResult(JSONObject searchResult, String query, String key, boolean forceUpdate) {
		try {
			if (forceUpdate || key == null || key.equals(lastSearchKey) || lastSearchKey == null) {
				if (searchResult != null && searchResult.length() > 0) {
					// Writes the static field, so every instance and every static helper sees this
					// result from now on.
					this.searchResult = searchResult;
					
					if (searchResult.has("brand")) {
						JSONArray items = this.searchResult.optJSONObject("brand").optJSONArray("items");
											
						JSONArray _items = new JSONArray();
						
						for (int i = 0; i < items.length(); i++) {
							JSONObject _item = items.optJSONObject(i);
							
							// A brand is kept when its count, with commas removed (2,310 becomes
							// 2310), is positive, when its brandCd is in brandSelectionCache, or
							// when it is selected. A brand the user just tapped therefore stays
							// listed even if its count has fallen to zero.
							if ( Integer.parseInt(_item.optString("count").replaceAll(",", "")) > 0 ) {
								_items.put(_item);
							} else {
								if (brandSelectionCache.get(_item.optString("brandCd")) != null) {
									_items.put(_item);
								} else if ("Y".equals(_item.optString("selectedYN"))) {
									_items.put(_item);
								}
							}
						}
						
						// The pruned array replaces items, so the brand list, the brand-all
						// overlay and getSearchBrandParameter all see only the kept entries.
						this.searchResult.optJSONObject("brand").remove("items");
						this.searchResult.optJSONObject("brand").put("items",  _items);
					}
					
					if (searchResult.has("partner")) {
						JSONArray items = this.searchResult.optJSONObject("partner").optJSONArray("items");
									
						
						JSONArray _items = new JSONArray();
						
						for (int i = 0; i < items.length(); i++) {
							JSONObject _item = items.optJSONObject(i);

							// Partners follow the same keep rule, keyed by sellerNos in
							// partnerSelectionCache.
							if ( Integer.parseInt(_item.optString("count").replaceAll(",", "")) > 0 ) {
								_items.put(_item);
							} else {
								if (partnerSelectionCache.get(_item.optString("sellerNos")) != null) {
									_items.put(_item);
								} else if ("Y".equals(_item.optString("selectedYN"))) {
									_items.put(_item);
								}
							}
						}
						
						this.searchResult.optJSONObject("partner").remove("items");
						this.searchResult.optJSONObject("partner").put("items",  _items);
					}
					
					renderTabs();
				} else {
					// An empty result resets counts and inputs, then resetView clears every
					// section.
					if (searchResult.length() <= 0) {
						this.searchResult = searchResult;
						attributeCountCache.clear();
						optionCountCache.clear();
						selectedTitle = "";
						clearInputFields(true, true, true);
						resetView();
					}
				}
				
				((TextView)findViewById(ViewIds.count)).setText(this.searchResult.optString("searchTotalCount"));
			}
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}
		
		
		
	}

	/**
	 * The option counterpart of setupAttributeItems. Rows go into option_sv and counts into
	 * optionCountCache. A tap calls resetFilterCache with isAttribute false, so only this option
	 * group keeps its counts.
	 */
	public void setupOptionItems(final JSONObject obj, View view) {
		try {
			final JSONArray items = obj.optJSONArray("items");

			final ViewGroup container = (LinearLayout) view.findViewById(ViewIds.option_sv);
			container.removeAllViews();

			final ItemListAdapter adapter = new ItemListAdapter(LayoutIds.layout_right_search_option_item);
			adapter.setItems(items);
			for (int i = 0; i < adapter.getCount(); i++) {
				final View v = adapter.getView(i, null, null);
				container.addView(v);
				
				final int idx = i;
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try {
							ClickTracker.sendClick(view);
							String countStr = items.optJSONObject(idx).optString("count");
							int count = Integer.parseInt(countStr.replaceAll(",", ""));
							
							int cachedCount = RightSearchMenu.cacheOptionCount(items.optJSONObject(idx).optString("code"), count);

							if (cachedCount == 0 && !"Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								return;
							}
							
							if ("Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								items.optJSONObject(idx).put("selectedYN", "N");
								
								view.setSelected(false);
								
								SearchFilterCells.removeFilterHistory(items.optJSONObject(idx).optString("code"), "option");
							} else {
								items.optJSONObject(idx).put("selectedYN", "Y");
								view.setSelected(true);
								
								SearchFilterCells.addFilterHistory(items.optJSONObject(idx).optString("code"), "option");
							}
							
							RightSearchMenu.resetFilterCache(items.optJSONObject(idx).optString("code"), false);
							
							reloadSearch(false);
							
							updateTabLabels();
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}
	}

	/**
	 * Reads the pending keyword from searchEdit and rebuilds previousKeywords from the text of
	 * every chip now in keyword_layout. It has to run before reloadSearch so that
	 * getSearchDetailParameter sees the current chips. An empty field leaves keyword as an empty
	 * string, which adds no inKeyword parameter.
	 */
	public void collectKeywords() {
		keyword = "";
		if (this.previousKeywords == null) {
			this.previousKeywords = new ArrayList();
		} else {
			this.previousKeywords.clear();
		}
		
		if (!"".equals(searchEdit.getText().toString())) {
			keyword = searchEdit.getText().toString();
		}

		ViewGroup keywordContainer = (LinearLayout) findViewById(ViewIds.keyword_layout);

		for (int i = 0; i < keywordContainer.getChildCount(); i++) {
			previousKeywords.add(((TouchEffectTextView) keywordContainer.getChildAt(i).findViewById(ViewIds.inkey_text)).getText().toString());
		}
	}

	/**
	 * Empties the panel after an empty result. It clears the inputs and keyword chips, rebuilds
	 * the category list in its no-data form, and clears the brand, partner and benefit containers
	 * before calling their setters with null. Finally it removes the compound drawables from the
	 * six tab labels.
	 */
	public void resetView() {
		clearSearchInputs();
		((LinearLayout) findViewById(ViewIds.keyword_layout)).removeAllViews();
		
		((FrameLayout) findViewById(ViewIds.category_sv)).removeAllViews();
		((FrameLayout) findViewById(ViewIds.category_sv)).addView(buildCategoryView(null));

		((LinearLayout) findViewById(ViewIds.brand_sv)).removeAllViews();
		setBrand(null);
		
		((LinearLayout) findViewById(ViewIds.partners_sv)).removeAllViews();
		setPartners(null);
		
		((LinearLayout) findViewById(ViewIds.benefit_sv)).removeAllViews();
		setBenefits(null);

		((TextView)findViewById(ViewIds.tab1Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab2Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab3Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab4Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab5Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab6Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	
	public String getSearchCategoryParameter(){
		return null;
	}
	
	/**
	 * Joins the brandCd of every selected brand with commas and returns &brandCd= followed by the
	 * URL-encoded list, or an empty string when none is selected. Example: brands 12 and 40 give
	 * &brandCd=12%2C40, because URLEncoder encodes the comma.
	 */
	public String getSearchBrandParameter(){
		String resultStr = "";
		try{
			JSONObject brandObj = null;
			String brandCdStr = "";
			
			if( this.searchResult.has("brand") ){
				brandObj = this.searchResult.optJSONObject("brand");
				JSONArray items = brandObj.optJSONArray("items");
				if (items != null) {
					for(int i=0;items!=null&&i<items.length();i++){
						JSONObject obj = items.optJSONObject(i);
						if("Y".equals(obj.optString("selectedYN"))){
							if(!"".equals(brandCdStr)){
								brandCdStr += ",";
							}
							brandCdStr += obj.optString("brandCd");
						}
					}
				}
			}
	
			if("".equals(brandCdStr)){
				return resultStr;
			}
			
			resultStr += "brandCd="+URLEncoder.encode(brandCdStr, "utf-8");
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
		
		return "&".concat(resultStr);
	}
	
	/**
	 * Same pattern for partners: the sellerNos of selected entries are joined with commas into
	 * &sellerNos=, or an empty string when none is selected.
	 */
	public String getSearchPartnersParameter(){
		String resultStr = "";
		try{
			JSONObject brandObj = null;
			String sellerNosStr = "";
			
			if( this.searchResult.has("partner") ){
				brandObj = this.searchResult.optJSONObject("partner");
				JSONArray items = brandObj.optJSONArray("items");
				
				for(int i=0;items!=null&&i<items.length();i++){
					JSONObject obj = items.optJSONObject(i);
					if("Y".equals(obj.optString("selectedYN"))){
						if(!"".equals(sellerNosStr)){
							sellerNosStr += ",";
						}
						sellerNosStr += obj.optString("sellerNos");
					}
				}
			}
				
			if("".equals(sellerNosStr)){
				return resultStr;
			}
			
			resultStr += "sellerNos="+URLEncoder.encode(sellerNosStr, "utf-8");
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}

		return "&".concat(resultStr);
	}
	
	/**
	 * Collects the codes of selected items across every attribute group, in group order and then
	 * item order, into one attributes parameter. Example: A7_3 in the first group and B2_1 in the
	 * second give &attributes=A7_3%2CB2_1.
	 */
	public String getSearchAttributeParameter(){
		String resultStr = "";
		try{
			JSONArray attributes = this.searchResult.optJSONArray("attribute");
			
			String attributeStr = "";

			for(int i=0;attributes!=null&&i<attributes.length();i++){
				JSONArray items = attributes.optJSONObject(i).optJSONArray("items");
				for(int j=0;j<items.length();j++){
					if("Y".equals(items.optJSONObject(j).optString("selectedYN"))){
						if(!"".equals(attributeStr)){
							attributeStr += ",";
						}
						attributeStr += items.optJSONObject(j).optString("code");
					}
				}
			}
			
			if("".equals(attributeStr)){
				return resultStr;
			}
			
			resultStr += "attributes="+URLEncoder.encode(attributeStr, "utf-8");
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
		
		return "&".concat(resultStr);
	}
	
	/**
	 * Same as the attribute builder, over the options array, producing &options=.
	 */
	public String getSearchOptionParameter(){
		String resultStr = "";
		try{
			JSONArray options = this.searchResult.optJSONArray("options");
			
			String optionStr = "";

			for(int i=0;options!=null&&i<options.length();i++){
				JSONArray items = options.optJSONObject(i).optJSONArray("items");
				for(int j=0;j<items.length();j++){
					if("Y".equals(items.optJSONObject(j).optString("selectedYN"))){
						if(!"".equals(optionStr)){
							optionStr += ",";
						}
						optionStr += items.optJSONObject(j).optString("code");
					}
				}
			}
			
			if("".equals(optionStr)){
				return resultStr;
			}
			
			resultStr += "options="+URLEncoder.encode(optionStr, "utf-8");
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
		
		return "&".concat(resultStr);
	}
	
	/**
	 * Joins the value field of selected benefit items into &benefits=, or returns an empty string
	 * when none is selected.
	 */
	public String getSearchBenefitParameter(){
		String resultStr = "";
		try{
			JSONObject brandObj = null;
			String benefitStr = "";
			
			if( this.searchResult.has("benefit") ){
				brandObj = this.searchResult.optJSONObject("benefit");
				JSONArray items = brandObj.optJSONArray("items");
				
				for(int i=0;items!=null&&i<items.length();i++){
					JSONObject obj = items.optJSONObject(i);
					if("Y".equals(obj.optString("selectedYN"))){
						if(!"".equals(benefitStr)){
							benefitStr += ",";
						}
						benefitStr += obj.optString("value");
					}
				}
			}
				
			if("".equals(benefitStr)){
				return resultStr;
			}
			
			resultStr += "benefits="+URLEncoder.encode(benefitStr, "utf-8");
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}

		return "&".concat(resultStr);
	}
	
	/**
	 * Builds toPrice, fromPrice, previousKwd (from the chips) and inKeyword (the pending keyword).
	 * Each part is added only when non-empty, and the whole string gets a leading &. Keywords are
	 * URL-encoded twice: a b becomes a+b and then a%2Bb. reloadSearch encodes the full URL once
	 * more for the app link. previousKeywords must exist; setDetail and collectKeywords create it.
	 */
	public String getSearchDetailParameter() {
		String resultStr = "";
		try {
			// The assignment inside the test writes the comma-free value back, so maxPrice stays
			// normalised after the call. Example: 50,000 becomes toPrice=50000.
			if (maxPrice != null && !"".equals((maxPrice = maxPrice.replaceAll(",", "")))) {
				resultStr += "toPrice=" + maxPrice;
			}

			if (minPrice != null && !"".equals((minPrice = minPrice.replaceAll(",", "")))) {
				if (!"".equals(resultStr)) {
					resultStr += "&";
				}
				resultStr += "fromPrice=" + minPrice;
			}

			// Chips are joined with commas before encoding. Example: chips red and wool give
			// red,wool, which the double encoding turns into red%252Cwool.
			StringBuffer previousKeywordsBuf = new StringBuffer();
			for (int i = 0; i < previousKeywords.size(); i++) {
				previousKeywordsBuf.append(previousKeywords.get(i));
				if (i + 1 < previousKeywords.size()) {
					previousKeywordsBuf.append(",");
				}
			}
			if (previousKeywordsBuf.length() > 0) {
				if (!"".equals(resultStr)) {
					resultStr += "&";
				}
				resultStr += "previousKwd=" + URLEncoder.encode(URLEncoder.encode(previousKeywordsBuf.toString(), "utf-8"), "utf-8");
			}

			if (!"".equals(keyword)) {
				if (!"".equals(resultStr)) {
					resultStr += "&";
				}
				resultStr += "inKeyword=" + URLEncoder.encode(URLEncoder.encode(keyword, "utf-8"), "utf-8");
			}
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}

		if ("".equals(resultStr)) {
			return "";
		}
		return "&".concat(resultStr);
	}
	
	/**
	 * Copies the price fields into minPrice and maxPrice with commas removed. An empty field
	 * leaves the value empty, so no price parameter is produced for it.
	 */
	public void readPriceInputs() {
		minPrice = "";
		maxPrice = "";
		if (!"".equals(minPriceEdit.getText().toString())) {
			minPrice = minPriceEdit.getText().toString().replace(",", "");
		}
		if (!"".equals(maxPriceEdit.getText().toString())) {
			maxPrice = maxPriceEdit.getText().toString().replace(",", "");
		}
	}

	/*****************************************************************************
	 * 
	 * 현재 검색값(searchResult) 분석하여 url 변경
	 * 
	 * ****************************************************************************/
	public void reloadSearch(boolean research) {
		try {
			// Progress is shown before navigation starts; any failure below is only logged.
			showProgress();
			String appLinkUrl = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getPageState().url;

			// A page URL that contains the {{searchParameter}} placeholder gets the filter string
			// inserted in place. Otherwise every paramNames key is stripped from the query and
			// fresh values are appended at the end. Unlike getResetUrl, dispCtgrNo is not in this
			// key map, so the category survives.
			if (appLinkUrl.contains("{{searchParameter}}")) {
				appLinkUrl = appLinkUrl.replace("{{searchParameter}}", getSearchParameter());
			} else {

				URI uri = new URI(appLinkUrl);

				String url = uri.getScheme() + "://" + uri.getHost() + (uri.getPort() == -1 ? "" : (":" + uri.getPort())) + uri.getPath();

				List<KeyValuePair> queryParams = UrlUtil.getQueryParams(uri);

				// 키워드, 서칭 등
				Map<String, String> keyMap = buildParamKeyMap();

				for (int i = 0; i < queryParams.size(); i++) {
					KeyValuePair kv = queryParams.get(i);

					if (kv.getKey() != null && !"".equals(kv.getKey()) && kv.getValue() != null) {
				    	// Recomputed for each pair from the URL built so far, so the first kept
				    	// pair is joined with ? and later pairs with &.
				    	boolean firstParam = (url.indexOf('?') < 0);
				    	
				    	if (keyMap.get(kv.getKey()) == null) {
				    		if (firstParam) {
				    			url += "?";
				    		} else {
				    			url += "&";
				    		}
				    		url += kv.getKey() + "=" + URLEncoder.encode(kv.getValue(), "utf-8");
				    	}
					}
				}

				url = url.concat(getSearchParameter());

				appLinkUrl = url;
			}

			// The whole URL is encoded once more so it can travel inside the app link, and
			// KEEP_LIST_POSITION/nopush is appended after the encoded part.
			HbComponentManager.getInstance().openAppLink(RightSearchMenu.getCurrentAppSchemeAndCommand() + URLEncoder.encode(appLinkUrl, "utf-8") + "KEEP_LIST_POSITION/nopush");
			
		} catch (Exception e) {
			Logger.logException("RightSearchMenu", e);
		}
	}
	
	/**
	 * Concatenates the builders only for sections present in the result, in this order: brand,
	 * partner, benefit, detail, attribute, options. It returns an empty string when no result is
	 * loaded.
	 */
	public String getSearchParameter() {
		String resultStr = "";
		if (searchResult == null) {
			return "";
		}
		if (searchResult.has("brand")) {
			resultStr += getSearchBrandParameter();
		}
		if (searchResult.has("partner")) {
			resultStr += getSearchPartnersParameter();
		}
		if (searchResult.has("benefit")) {
			resultStr += getSearchBenefitParameter();
		}
		if (searchResult.has("detail")) {
			resultStr += getSearchDetailParameter();
		}
		if (searchResult.has("attribute")) {
			resultStr += getSearchAttributeParameter();
		}
		if (searchResult.has("options")) {
			resultStr += getSearchOptionParameter();
		}
		return resultStr;
	}

	/**
	 * Recomputes every filter counter and rewrites each tab label as its title plus a second,
	 * smaller gray line that lists the current selections. The counters it resets and refills are
	 * the ones getFilterCount sums. It reads the result's category, attribute, options, brand,
	 * partner and benefit data, the price fields and the keyword chips, and expects renderTabs to
	 * have built one header per attribute and option group.
	 */
	public void updateTabLabels() {
		attributeCounts.clear();
		optionCounts.clear();
		brandSelectedCount = 0;
		partnerSelectedCount = 0;
		priceSelectedCount = 0;
		benefitSelectedCount = 0;
		keywordSelectedCount = 0;
		
		String web_real_url = HbComponentManager.getInstance().getCurrentHistoryItem().fragment.getPageState().url;

		// Any dispCtgrNo in the page URL counts as one category filter.
		if (web_real_url.contains("dispCtgrNo=")) {
			categoryFiltered = 1;
		} else {
			categoryFiltered = 0;
		}
		
		// A result without category or hierarchy throws here, before any label changes; every
		// caller wraps the call in a try block that logs the exception.
		JSONArray paths = this.searchResult.optJSONObject("category").optJSONArray("hierarchy");
		
		int pathCount = paths.length();
		
		String pathStr = "\n" + (pathCount > 0 ? paths.optJSONObject(paths.length() - 1).optString("dispCtgrNm") : "");
		
		pathStr = ("카테고리" + (categoryFiltered == 0 ? "" : pathStr));
		
		SpannableString tab1Str = new SpannableString(pathStr); 
		// The category title is four characters long, so the gray, smaller span starts at 4 and
		// covers the newline and the last hierarchy name. Without a category filter the span is
		// empty.
		tab1Str.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 4, pathStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tab1Str.setSpan(new RelativeSizeSpan(0.8f), 4, pathStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		((TextView)findViewById(ViewIds.tab1Text)).setText(tab1Str);
		((TextView)findViewById(ViewIds.tab1Text)).setMaxLines(3);
	
		View attributeTab = null;
		
		
		final ViewGroup attributeTabViewGroup = (ViewGroup)findViewById(ViewIds.tabAttr);
		for (int i = 0; i < attributeTabViewGroup.getChildCount(); i++) {
			((TextView)((ViewGroup)attributeTabViewGroup.getChildAt(i)).findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		JSONArray attributes = this.searchResult.optJSONArray("attribute");
		
		List<String> _attributes = new ArrayList<String>();

		// For each attribute group, joins the text of its selected items with commas and counts
		// them. Both lists stay index-aligned with the attribute array and with the header views.
		for(int i=0;attributes!=null&&i<attributes.length();i++){
			JSONArray items = attributes.optJSONObject(i).optJSONArray("items");
			int attributeCount = 0;
			String attributeValue = "";
			for(int j=0;j<items.length();j++){
				if("Y".equals(items.optJSONObject(j).optString("selectedYN"))){
					if(attributeCount > 0){
						attributeValue += ", ";
					}
					attributeValue += items.optJSONObject(j).optString("text");
					attributeCount++;
				}
			}
			_attributes.add(attributeValue);
			attributeCounts.add(attributeCount);
		}
		
		if(this.searchResult.has("attribute")){
			JSONArray attribute = this.searchResult.optJSONArray("attribute");
			for(int i=0;i<attribute.length();i++){
				attributeTab = attributeTabViewGroup.getChildAt(i);
				String title = attribute.optJSONObject(i).optString("title");
				// Titles are cut to their first 10 characters. The selection line is added only
				// when the group has a selected item.
				if (title.length() > 10) {
					title = title.substring(0, 10);
				}
				String tabAttrValueText = "\n" + _attributes.get(i);
				if (((Integer)attributeCounts.get(i)).intValue() == 0) {
					tabAttrValueText = "";
				}
				
				SpannableString tabAttrString = new SpannableString(title + tabAttrValueText);

				tabAttrString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), title.length(), title.length() + tabAttrValueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tabAttrString.setSpan(new RelativeSizeSpan(0.8f), title.length(), title.length() + tabAttrValueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				((TextView)attributeTab.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).setText(tabAttrString);
				((TextView)attributeTab.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).setMaxLines(3);
			}
		}
		
		// 추가된 하위 카테고리 속성 목록 리스트
		View optionTab = null;
		
		final ViewGroup optionTabViewGroup = (ViewGroup)findViewById(ViewIds.tabOption);
		for (int i = 0; i < optionTabViewGroup.getChildCount(); i++) {
			((TextView)((ViewGroup)optionTabViewGroup.getChildAt(i)).findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
		
		JSONArray options = this.searchResult.optJSONArray("options");
		
		List<String> _options = new ArrayList<String>();

		for(int i=0;options!=null&&i<options.length();i++){
			JSONArray items = options.optJSONObject(i).optJSONArray("items");
			int attributeCount = 0;
			String attributeValue = "";
			for(int j=0;j<items.length();j++){
				if("Y".equals(items.optJSONObject(j).optString("selectedYN"))){
					if(attributeCount > 0){
						attributeValue += ", ";
					}
					attributeValue += items.optJSONObject(j).optString("text");
					attributeCount++;
				}
			}
			_options.add(attributeValue);
			optionCounts.add(attributeCount);
		}
		
		if(this.searchResult.has("options")){
			JSONArray _optionObj = this.searchResult.optJSONArray("options");
			for(int i=0;i<_optionObj.length();i++){
				optionTab = optionTabViewGroup.getChildAt(i);
				String title = _optionObj.optJSONObject(i).optString("title");
				if (title.length() > 10) {
					title = title.substring(0, 10);
				}
				String tabOptionValueText = "\n" + _options.get(i);
				if (((Integer)optionCounts.get(i)).intValue() == 0) {
					tabOptionValueText = "";
				}
				
				SpannableString tabOptionString = new SpannableString(title + tabOptionValueText);
				
				tabOptionString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), title.length(), title.length() + tabOptionValueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				tabOptionString.setSpan(new RelativeSizeSpan(0.8f), title.length(), title.length() + tabOptionValueText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

				((TextView)optionTab.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).setText(tabOptionString);
				((TextView)optionTab.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).setMaxLines(3);
			}
		}
		
		// 브랜드
		String brandStr = "";
		if(this.searchResult.has("brand")){
			JSONObject brandObj = null;
			brandObj = this.searchResult.optJSONObject("brand");
			JSONArray items = brandObj.optJSONArray("items");
			
			// Builds the brand selection line and brandSelectedCount from the text of every
			// selected brand.
			for(int i=0;items!=null&&i<items.length();i++){
				JSONObject obj = items.optJSONObject(i);
				if("Y".equals(obj.optString("selectedYN"))){
					if(brandSelectedCount > 0){
						brandStr += ", ";
					}
					brandStr += items.optJSONObject(i).optString("text");
					brandSelectedCount++;
				}
			}
		}
		
		TextView tab2Text = ((TextView)findViewById(ViewIds.tab2Text));
		
		// The brand title is three characters long, hence the span from 3. The same styled text is
		// reused as the brand-all overlay title.
		String tab2Label = "브랜드" + (brandSelectedCount == 0 ? "" : ("\n" + brandStr));
		final SpannableString brandTabString = new SpannableString(tab2Label);
		brandTabString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 3, tab2Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		brandTabString.setSpan(new RelativeSizeSpan(0.8f), 3, tab2Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		tab2Text.setText(brandTabString);
		tab2Text.setMaxLines(3);
		
		((TextView)findViewById(ViewIds.brand_all_title)).setText(brandTabString);
		((TextView)findViewById(ViewIds.brand_all_title)).setMaxLines(3);
		
		String partnerStr = "";
		if(this.searchResult.has("partner")){
			JSONObject brandObj = null;
			brandObj = this.searchResult.optJSONObject("partner");
			JSONArray items = brandObj.optJSONArray("items");
			
			for(int i=0;items!=null&&i<items.length();i++){
				JSONObject obj = items.optJSONObject(i);
				if("Y".equals(obj.optString("selectedYN"))){
					if(partnerSelectedCount > 0){
						partnerStr += ", ";
					}
					partnerStr += items.optJSONObject(i).optString("dispObjNm");
					partnerSelectedCount++;
				}
			}
		}
		
		TextView tab3Text = ((TextView)findViewById(ViewIds.tab3Text));
		if(this.searchResult.has("partner")){
			JSONObject brandObj = null;
			brandObj = this.searchResult.optJSONObject("partner");
			String title = brandObj.optString("title");
			
			// Partners use the title supplied in the result, so the span starts at that title's
			// length instead of a fixed offset.
			String tab3Label = title + (partnerSelectedCount == 0 ? "" : ("\n" + partnerStr));
			
			SpannableString partnerTabString = new SpannableString(tab3Label);
			partnerTabString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), title.length(), tab3Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			partnerTabString.setSpan(new RelativeSizeSpan(0.8f), title.length(), tab3Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			tab3Text.setText(partnerTabString);
			tab3Text.setMaxLines(3);
		}

		// priceSelectedCount counts the filled price fields, 0 to 2. When both are filled, the two
		// phrases are joined by ~.
		String tab4Str = "";
		if(minPriceEdit != null && !"".equals(minPriceEdit.getText().toString())){
			priceSelectedCount++;
			tab4Str = CellCreator.addThousandsSeparators(minPriceEdit.getText().toString()) + "원 이상";
		}
		if(maxPriceEdit != null && !"".equals(maxPriceEdit.getText().toString())){
			if(priceSelectedCount > 0){
				tab4Str += "~";
			}
			tab4Str += CellCreator.addThousandsSeparators(maxPriceEdit.getText().toString()) + "원 미만";
			priceSelectedCount++;
		}
		
		String tab4Label = ("가격" + (priceSelectedCount == 0 ? "" : ("\n" + tab4Str)));
		
		SpannableString priceTabString = new SpannableString(tab4Label);
		// The gray span offsets match the fixed titles: 2 for the price title, 5 for the benefit
		// title and 7 for the keyword title.
		priceTabString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, tab4Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceTabString.setSpan(new RelativeSizeSpan(0.8f), 2, tab4Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		((TextView)findViewById(ViewIds.tab4Text)).setText(priceTabString);

		((TextView)findViewById(ViewIds.tab4Text)).setMaxLines(3);
		
		String benefitStr = "";
		if(this.searchResult.has("benefit")){
			JSONObject benefitObj = null;
			benefitObj = this.searchResult.optJSONObject("benefit");
			JSONArray items = benefitObj.optJSONArray("items");

			
			for(int i=0;items!=null&&i<items.length();i++){
				JSONObject obj = items.optJSONObject(i);
				if("Y".equals(obj.optString("selectedYN"))){
					if(benefitSelectedCount > 0){
						benefitStr += ", ";
					}
					benefitStr += items.optJSONObject(i).optString("title");
					benefitSelectedCount++;
				}
			}
		}
		
		
		String tab5Label = ("혜택/배송" + (benefitSelectedCount == 0 ? "" : ("\n" + benefitStr)));
		
		SpannableString benefitTabString = new SpannableString(tab5Label);
		benefitTabString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 5, tab5Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		benefitTabString.setSpan(new RelativeSizeSpan(0.8f), 5, tab5Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		((TextView)findViewById(ViewIds.tab5Text)).setText(benefitTabString);

		((TextView)findViewById(ViewIds.tab5Text)).setMaxLines(3);
		
		// 결과 내 검색
		String keywordStr = "";
		
		ViewGroup keywordContainer = (LinearLayout) findViewById(ViewIds.keyword_layout);
		// Every chip in keyword_layout counts as one keyword selection, and its text is added to
		// the label.
		for (int i = 0; i < keywordContainer.getChildCount(); i++) {
			
			if(keywordSelectedCount > 0){
				keywordStr += ", ";
			}
			
			keywordStr += ((TouchEffectTextView) keywordContainer.getChildAt(i).findViewById(ViewIds.inkey_text)).getText().toString();
			keywordSelectedCount++;
		}
		
		String tab6Label = ("결과 내 검색" + (keywordSelectedCount == 0 ? "" : ("\n" + keywordStr)));
		
		SpannableString keywordTabString = new SpannableString(tab6Label);
		keywordTabString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 7, tab6Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		keywordTabString.setSpan(new RelativeSizeSpan(0.8f), 7, tab6Label.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		((TextView)findViewById(ViewIds.tab6Text)).setText(keywordTabString);

		((TextView)findViewById(ViewIds.tab6Text)).setMaxLines(3);
	}

	/**
	 * Empties the three fields and the values derived from them. It needs the edit field
	 * references that setDetail assigns.
	 */
	public void clearSearchInputs() {
		minPriceEdit.setText("");
		maxPriceEdit.setText("");
		searchEdit.setText("");
		keyword = "";
		minPrice = "";
		maxPrice = "";
	}

	/**
	 * Fills the brand section with at most previewCount rows (10 when the result gives none) and
	 * shows the see-all button when more brands exist. The no-data banner appears when every count
	 * is the literal string 0; its bottom view is shown only for an empty list. A row tap records
	 * the brand in brandSelectionCache, then, unless the brand has zero results and is not
	 * selected, toggles it and reloads as attribute rows do.
	 */
	public void setBrand(final JSONObject obj){
		try{
			final JSONArray items = obj.optJSONObject("brand").optJSONArray("items");

			final ViewGroup container = (LinearLayout) findViewById(ViewIds.brand_sv);
			boolean isNoData = true;
			for (int i = 0; i < items.length(); i++) {
				if (!"0".equals(items.optJSONObject(i).optString("count"))) {
					isNoData = false;
					break;
				}
			}

			container.removeAllViews();
			final ItemListAdapter adapter = new ItemListAdapter(LayoutIds.layout_right_search_menu_brand_item);
			adapter.setItems(items);
			
			// isNoData is also true for an empty list, because the loop above never runs.
			if (isNoData) {
				findViewById(ViewIds.brand_nodata).setVisibility(View.VISIBLE);
				if (adapter.getCount() == 0) {
					findViewById(ViewIds.brand_nodata).findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
				} else {
					findViewById(ViewIds.brand_nodata).findViewById(ViewIds.bottomView).setVisibility(View.GONE);
				}
			} else {
				findViewById(ViewIds.brand_nodata).setVisibility(View.GONE);
			}
			
			int previewCount = obj.optJSONObject("brand").optInt("previewCount", 10); 
			
			if (adapter.getCount() > previewCount) {
				findViewById(ViewIds.brand_all).setVisibility(View.VISIBLE);
			} else {
				findViewById(ViewIds.brand_all).setVisibility(View.GONE);
			}
			
			for (int i = 0; i < adapter.getCount(); i++) {
				if (i >= previewCount) {
					break;
				}
				final View v = adapter.getView(i, null, null);
				container.addView(v);
				
				final int idx = i;
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try {
							ClickTracker.sendClick(view);
							int count = Integer.parseInt(CellCreator.addThousandsSeparators(items.optJSONObject(idx).optString("count")).replace(",", ""));
							// Recorded before the zero-count check, so even a tap that is then
							// ignored keeps the brand listed by updateSearchResult.
							brandSelectionCache.put(items.optJSONObject(idx).optString("brandCd"), "1");
							if (count == 0 && !"Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								return;
							}

							if ("Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								items.optJSONObject(idx).put("selectedYN", "N");
								view.setSelected(false);

								SearchFilterCells.removeFilterHistory(items.optJSONObject(idx).optString("brandCd"), "brand");
							} else {
								items.optJSONObject(idx).put("selectedYN", "Y");
								view.setSelected(true);

								SearchFilterCells.addFilterHistory(items.optJSONObject(idx).optString("brandCd"), "brand");
							}
							
							RightSearchMenu.resetFiltersFor("brand");
														
							reloadSearch(false);
							
							updateTabLabels();
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
			
			findViewById(ViewIds.brand_all).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					try {
						ClickTracker.sendClick(view);
						
						// obj is the result this section was built from; showBrandAll fills the
						// overlay from it.
						showBrandAll(obj);
					} catch (Exception e) {
						Logger.logThrowable(e);
					}
				}
			});
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
	}

	/**
	 * Switches the radio look of the two sort buttons and scrolls the list to the top. Fast
	 * scroll, which uses the adapter's section index, is turned on only for alphabetical order.
	 */
	public void setBrandSortMode(boolean alphabetSort) {
		IndexableListView listview = (IndexableListView) findViewById(ViewIds.brand_all_listview);
		TextView alphabet = (TextView) findViewById(ViewIds.btn_by_alphabet);
		TextView order = (TextView) findViewById(ViewIds.btn_by_order);

		if (alphabetSort) {
			// 가나다 소팅
			alphabet.setSelected(true);
			alphabet.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_on, 0, 0, 0);
			order.setSelected(false);
			order.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_off, 0, 0, 0);
			listview.scrollTo(0, 0);

			listview.setFastScrollEnabled(true);
		} else {
			// 기본 소팅
			alphabet.setSelected(false);
			alphabet.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_off, 0, 0, 0);
			order.setSelected(true);
			order.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_on, 0, 0, 0);
			listview.scrollTo(0, 0);
			listview.setFastScrollEnabled(false);
		}
	}

	/**
	 * Rebuilds the price and in-result keyword sections from the result's detail object. It looks
	 * up and clears the edit fields, fills the prices from fromPrice and toPrice, and adds a
	 * removable chip for each non-empty previousKwd entry. It also attaches touch listeners that
	 * remember the touched field and scroll its section into view. clearSearchInputs and
	 * clearInputFields depend on the field references assigned here.
	 */
	public void setDetail(JSONObject searchObj){
		// 재검색 영역
		try{
			JSONObject detailObj = searchObj.optJSONObject("detail");
			
			if (previousKeywords == null) {
				previousKeywords = new ArrayList();
			} else {
				previousKeywords.clear();
			}
			
			((LinearLayout) findViewById(ViewIds.keyword_layout)).removeAllViews();
			
			minPriceEdit = (EditText) findViewById(ViewIds.min_cost);
			maxPriceEdit = (EditText) findViewById(ViewIds.max_cost);
			searchEdit = (EditText) findViewById(ViewIds.search_et);
			
			clearSearchInputs();
			
			View.OnTouchListener priceEditOnTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					try {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// 가격 입력 영역으로 스크롤
							ClickTracker.sendClick(v);
							focusedEdit = (EditText) v;
							// 200 ms after the touch, scrolls so the top of the price section sits
							// at the top of the ScrollView; both views are checked for null first.
							scrollView.postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										if (scrollView != null && priceSection != null) {
											scrollView.scrollTo(0, priceSection.getTop());
										}
									} catch (Exception e) {
										Logger.logThrowable(e);
									}
								}
							}, 200);
						}
					} catch (Exception e) {
						Logger.logThrowable(e);
					}
					
					// Returning false lets the EditText also handle the touch itself, so it still
					// takes focus.
					return false;
				}
			};
			
			View.OnTouchListener detailEditOnTouchListener = new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					try {
						if (event.getAction() == MotionEvent.ACTION_UP) {
							// 결과 내 검색창 포커스가 변경된 포커스 변경후 입력창 위로 스크롤
							ClickTracker.sendClick(v);
							focusedEdit = (EditText) v;

							scrollView.postDelayed(new Runnable() {

								@Override
								public void run() {
									try {
										if (scrollView != null && keywordSection != null) {
											scrollView.scrollTo(0, keywordSection.getTop());
										}
									} catch (Exception e) {
										Logger.logThrowable(e);
									}
								}
							}, 200);
						}
					} catch (Exception e) {
						Logger.logThrowable(e);
					}

					return false;
				}
			};
			
			// 결과 내 검색창 이동
			searchEdit.setOnTouchListener(detailEditOnTouchListener);
			
			// 금액 EditText 이동
			maxPriceEdit.setOnTouchListener(priceEditOnTouchListener);
			minPriceEdit.setOnTouchListener(priceEditOnTouchListener);

			// 결과 내 검색창 포커스가 변경 될 경우
			View.OnFocusChangeListener onFocusChange = new View.OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (!v.hasFocus()) {
						v.clearFocus();
					}
				}
			};

			// 가격 min 값이 있을경우
			if (detailObj.has("fromPrice")) {
				// optInt yields plain digits such as 10000, which readPriceInputs and
				// getSearchDetailParameter accept unchanged.
				minPriceEdit.setText(String.valueOf(detailObj.optInt("fromPrice")));
				minPrice = String.valueOf(detailObj.optInt("fromPrice"));
			}

			// 가격 max 값이 있을경우
			if (detailObj.has("toPrice")) {
				maxPriceEdit.setText(String.valueOf(detailObj.optInt("toPrice")));
				maxPrice = String.valueOf(detailObj.optInt("toPrice"));
			}

			// A missing previousKwd array throws here, and the catch skips chip creation.
			for (int i = 0; i < detailObj.optJSONArray("previousKwd").length(); i++) {
				if (!"".equals(detailObj.optJSONArray("previousKwd").optString(i))) {
					this.previousKeywords.add(detailObj.optJSONArray("previousKwd").optString(i));
				}
			}
			
			for (int i = 0; i < this.previousKeywords.size(); i++) {
				View keywordView = LayoutInflater.from(getContext()).inflate(LayoutIds.right_search_menu_detail_inkey, null);

				// Each chip's text view keeps its own row in its tag, so a tap can remove exactly
				// that row.
				if (!"".equals(this.previousKeywords.get(i))) {
					((TouchEffectTextView) keywordView.findViewById(ViewIds.inkey_text)).setText((String) this.previousKeywords.get(i));
					((TouchEffectTextView) keywordView.findViewById(ViewIds.inkey_text)).setTag(keywordView);

					((TouchEffectTextView) keywordView.findViewById(ViewIds.inkey_text)).setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View view) {
							// The chip is removed before collectKeywords rebuilds previousKeywords
							// from the remaining chips, so the dropped keyword is left out of
							// previousKwd in the reloaded URL.
							ClickTracker.sendClick(view);
							try {
								SearchFilterCells.removeFilterHistory(((TextView)view).getText().toString(), "inKeyword");
								
								View v = (View) view.getTag();
								((LinearLayout) findViewById(ViewIds.keyword_layout)).removeView(v);
								
								RightSearchMenu.resetFiltersFor("detail");
								
								updateTabLabels();
								collectKeywords();
								reloadSearch(true);
							} catch (Exception e) {
								Logger.logException("RightSearchMenu", e);
							}
						}
					});
					((LinearLayout) findViewById(ViewIds.keyword_layout)).addView(keywordView);
				}
			}
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
	}

	/**
	 * Fills the benefit list with every item; the no-data banner shows when the list is empty. A
	 * tap ignores zero-count items that are not selected; otherwise it toggles the benefit's
	 * value, clears the other sections' caches and reloads.
	 */
	public void setBenefits(JSONObject obj){
		try{
			final JSONArray items = obj.optJSONObject("benefit").optJSONArray("items");
	
			final ViewGroup container = (LinearLayout) findViewById(ViewIds.benefit_sv);
			if (items.length() <= 0) {
				findViewById(ViewIds.benefit_nodata).setVisibility(View.VISIBLE);
			} else {
				findViewById(ViewIds.benefit_nodata).setVisibility(View.GONE);
			}
			container.removeAllViews();
			final ItemListAdapter adapter = new ItemListAdapter(LayoutIds.layout_right_search_menu_benefit_item);
			adapter.setItems(items);
			for (int i = 0; i < adapter.getCount(); i++) {
				final View v = adapter.getView(i, null, null);
				container.addView(v);
				
				final int idx = i;
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try {
							ClickTracker.sendClick(view);
							String countStr = CellCreator.addThousandsSeparators(items.optJSONObject(idx).optString("count"));
							int count = Integer.parseInt(countStr.replace(",", ""));
							
							// Only an unselected item with a zero count is ignored, so a selected
							// item can always be turned off.
							if (count == 0) {
								if (!"Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
									return;
								}
							}
							
							benefitSelectionCache.put(items.optJSONObject(idx).optString("sellerNos"), "1");
							
							if ("Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								items.optJSONObject(idx).put("selectedYN", "N");
								view.setSelected(false);							
							
								SearchFilterCells.removeFilterHistory(items.optJSONObject(idx).optString("value"), "benefits");
							} else {
								items.optJSONObject(idx).put("selectedYN", "Y");
								view.setSelected(true);								
								SearchFilterCells.addFilterHistory(items.optJSONObject(idx).optString("value"), "benefits");
							}
							
							RightSearchMenu.resetFiltersFor("benefit");
							
							reloadSearch(false);
							
							updateTabLabels();
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
	}

	/**
	 * Same structure as setBrand but for partners, with no preview limit. It also sets the partner
	 * tab label to the result's partner title.
	 */
	public void setPartners(JSONObject obj){
		try{
			final JSONArray items = obj.optJSONObject("partner").optJSONArray("items");
			((TextView)findViewById(ViewIds.tab3Text)).setText(obj.optJSONObject("partner").optString("title"));

			final ViewGroup container = (LinearLayout) findViewById(ViewIds.partners_sv);
			boolean isNoData = true;
			for (int i = 0; i < items.length(); i++) {
				if (!"0".equals(items.optJSONObject(i).optString("count"))) {
					isNoData = false;
					break;
				}
			}

			container.removeAllViews();
			final ItemListAdapter adapter = new ItemListAdapter(LayoutIds.layout_right_search_menu_partner_item);
			adapter.setItems(items);
			
			if (isNoData) {
				findViewById(ViewIds.partner_nodata).setVisibility(View.VISIBLE);
				if (adapter.getCount() == 0) {
					findViewById(ViewIds.partner_nodata).findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
				} else {
					findViewById(ViewIds.partner_nodata).findViewById(ViewIds.bottomView).setVisibility(View.GONE);
				}
			} else {
				findViewById(ViewIds.partner_nodata).setVisibility(View.GONE);
			}
			
			for (int i = 0; i < adapter.getCount(); i++) {
				final View v = adapter.getView(i, null, null);
				container.addView(v);
				
				final int idx = i;
				v.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						try {
							ClickTracker.sendClick(view);
							int count = Integer.parseInt(CellCreator.addThousandsSeparators(items.optJSONObject(idx).optString("count")).replace(",", ""));
							// Recorded before the zero-count check, as for brands, so a tapped
							// partner stays listed.
							partnerSelectionCache.put(items.optJSONObject(idx).optString("sellerNos"), "1");
							if (count == 0 && !"Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								return;
							}

							if ("Y".equals(items.optJSONObject(idx).optString("selectedYN"))) {
								items.optJSONObject(idx).put("selectedYN", "N");
								view.setSelected(false);

								SearchFilterCells.removeFilterHistory(items.optJSONObject(idx).optString("sellerNos"), "partner");
							} else {
								items.optJSONObject(idx).put("selectedYN", "Y");
								view.setSelected(true);

								SearchFilterCells.addFilterHistory(items.optJSONObject(idx).optString("sellerNos"), "partner");
							}
							
							RightSearchMenu.resetFiltersFor("partner");
							
							reloadSearch(false);
							
							updateTabLabels();
						} catch (Exception e) {
							Logger.logException("RightSearchMenu", e);
						}
					}
				});
			}
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
	}

	/**
	 * Returns a new array of the items sorted by the class of the first character of text. Hangul
	 * comes first (a non-null ChosungUtil.getChosung), then Latin letters, then everything else;
	 * within one class, items compare by uppercase text in the Korean locale. buildSections
	 * expects exactly this order when it maps index labels to positions.
	 */
	public JSONArray sortItemsByName(JSONArray items) {
		List<JSONObject> list = new ArrayList<JSONObject>();

		try {
			for (int i = 0; i < items.length(); i++) {
				list.add(items.optJSONObject(i));
			}

			Collections.sort(list, new Comparator<JSONObject>() {
	
				@Override
				public int compare(JSONObject o1, JSONObject o2) {
					String s1 = o1.optString("text");
					String s2 = o2.optString("text");
	
					if (s1 == null || "".equals(s2)) {
						return -1;
					}

					boolean s1IsKorean = ChosungUtil.getChosung(s1.charAt(0)) != null;
					
					boolean s1IsEng = ChosungUtil.getChosung(s1.charAt(0)) == null && "".equals(s1.substring(0, 1).replaceAll("[a-zA-Z]", ""));
					
					boolean s1IsEtc = !s1IsKorean && !s1IsEng;
					
					boolean s2IsKorean = ChosungUtil.getChosung(s2.charAt(0)) != null;
					
					boolean s2IsEng = ChosungUtil.getChosung(s2.charAt(0)) == null && "".equals(s2.substring(0, 1).replaceAll("[a-zA-Z]", ""));
					
					boolean s2IsEtc = !s2IsKorean && !s2IsEng;
					
					// Pairs from different classes are settled by these returns: Hangul before
					// Latin, Latin before other, Hangul before other.
					if (s1IsKorean && s2IsEng) return -1;
					if (s1IsKorean && s2IsEtc) return -1;
					
					if (s1IsEng && s2IsKorean) return 1;
					if (s1IsEng && s2IsEtc) return -1;
					
					if (s1IsEtc && s2IsKorean) return 1;
					if (s1IsEtc && s2IsEng) return 1;
					
					// Within one class, comparing uppercase text orders Latin names without regard
					// to case.
					return s1.toUpperCase(Locale.KOREAN).compareTo(s2.toUpperCase(Locale.KOREAN));
				}
			});
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
		
		return new JSONArray(list);
	}

	/**
	 * Adapter over a JSONArray of filter items that binds the single row layout chosen at
	 * construction: brand, partner, attribute, benefit or option. It builds rows one at a time for
	 * the LinearLayout sections and also serves as the brand overlay's IndexableListView adapter,
	 * where SectionIndexer supplies the fast-scroll index.
	 */
	public class ItemListAdapter extends BaseAdapter implements SectionIndexer {
		
		/**
		 * 41 index labels: the 14 Hangul initial consonants, the 26 Latin capitals, and # for
		 * everything else. buildSections stores one start position per label in this order.
		 */
		public String[] mSections = { 
				"ㄱ", 
				"ㄴ", 
				"ㄷ", 
				"ㄹ", 
				"ㅁ", 
				"ㅂ", 
				"ㅅ", 
				"ㅇ", 
				"ㅈ", 
				"ㅊ", 
				"ㅋ", 
				"ㅌ", 
				"ㅍ", 
				"ㅎ",
				"A",
				"B",
				"C",
				"D",
				"E",
				"F",
				"G",
				"H",
				"I",
				"J",
				"K",
				"L",
				"M",
				"N",
				"O",
				"P",
				"Q",
				"R",
				"S",
				"T",
				"U",
				"V",
				"W",
				"X",
				"Y",
				"Z",
				"#" };
		
	    /**
	     * Start position of each section, filled by buildSections. It is empty until then, so
	     * getPositionForSection needs buildSections to have run.
	     */
	    public List<Integer> mPositionForSection;

		public int layoutRes;

		public JSONArray items = new JSONArray();

		public ItemListAdapter(int layoutRes) {
			this.layoutRes = layoutRes;
		
			mPositionForSection = new ArrayList<Integer>();
			
		}
		
	    /**
	     * Walks the items once, in the order sortItemsByName produces. For each label it records
	     * where that label's run begins and advances past the items that belong to it. A label
	     * with no items records the same index as the next label; once the end is reached, every
	     * remaining label records getCount. Example: a Hangul run ending at index 2 followed by
	     * Apple, Avon and Box makes A record 2, B record 4, and C through Z record 5.
	     */
	    public void buildSections() {
	        mPositionForSection.clear();

	        int i = 0;
	        
	        for (int section = 0; section < mSections.length; ++section) {
	            mPositionForSection.add(i);
	            
                if (i >= getCount())
                {
                	continue;
                }
                                    
                boolean isKorean = ChosungUtil.isConsonant(mSections[section].charAt(0));
                
                boolean isEnglish = "".equals(new String(mSections[section]).replaceAll("[a-zA-Z]", "")) && !ChosungUtil.isConsonant(mSections[section].charAt(0));
                
                boolean isElse = !isKorean && !isEnglish;
                
                
            	if (isKorean) {
	                String section_string = mSections[section];
	
	                // 같은 초성으로 시작하는 항목을 건너뛴다
	                for(; i < getCount(); i++) {
	                	// The name read depends on the layout: text for attribute and brand rows,
	                	// dispObjNm for partner rows, title for benefit rows, and an empty string
	                	// otherwise.
	                	String chosung = ChosungUtil.getChosung((layoutRes == LayoutIds.layout_right_search_attribute_item ? items.optJSONObject(i).optString("text") : layoutRes == LayoutIds.layout_right_search_menu_brand_item ? items.optJSONObject(i).optString("text") : layoutRes == LayoutIds.layout_right_search_menu_partner_item ? items.optJSONObject(i).optString("dispObjNm") : layoutRes == LayoutIds.layout_right_search_menu_benefit_item ? items.optJSONObject(i).optString("title") : "").charAt(0));
		                if(!section_string.equals(chosung)) {
		                	break;
		                }
	                }
            	} 

            	if (isEnglish) {
	                char section_char = mSections[section].charAt(0);
	                
	                // The upper bound is the next label's letter. For Z the next label is #, which
	                // is not a letter, so the bound becomes Z itself.
	                char next_section_char = (section + 1) < mSections.length ? mSections[section + 1].charAt(0) : 'Z';
	                
	                if (!"".equals(String.valueOf(next_section_char).replaceAll("[a-zA-Z]", ""))) {
	                	next_section_char = 'Z';
	                }
	                
	                for(; i < getCount(); i++) {
	                	String filter_string =  String.valueOf(
                				layoutRes == LayoutIds.layout_right_search_attribute_item ? items.optJSONObject(i).optString("text") : 
                				layoutRes == LayoutIds.layout_right_search_menu_brand_item ? items.optJSONObject(i).optString("text") : 
                				layoutRes == LayoutIds.layout_right_search_menu_partner_item ? items.optJSONObject(i).optString("dispObjNm") : 
                				layoutRes == LayoutIds.layout_right_search_menu_benefit_item ? items.optJSONObject(i).optString("title") : 
                				"")
                				.toUpperCase(Locale.KOREAN);
		                if(section_char > filter_string.charAt(0) || filter_string.charAt(0) >= next_section_char) {
		                	break;
		                }
	                }	                
            	} 
            	
            	// The # section takes every remaining item.
            	if (isElse) {
            		while (i < getCount()) {
            			i++;
            		}	
            	}
	        }
	    }
		
		/**
		 * A null array becomes an empty one, so getCount returns 0. A non-null array is stored by
		 * reference, so a selectedYN change made elsewhere shows on the next getView.
		 */
		public void setItems(JSONArray items) {
			if (items == null) {
				this.items = new JSONArray();
			} else {
				this.items = items;
			}
		}

		@Override
		public int getCount() {
			return items.length();
		}

		@Override
		public Object getItem(int item) {
			return items.optJSONObject(item);
		}

		@Override
		public long getItemId(int id) {
			return id;
		}
		
		/**
		 * Inflates the row layout when no view is passed in and shades the bottom divider darker
		 * on the last row. It then binds the row for its layout: image or text, a count in
		 * parentheses, gray colors for zero counts, highlight colors for selected items, and the
		 * item's key as the tag. Binding errors are logged, and the partly bound view is returned.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View v = convertView;
			
			if (layoutRes == LayoutIds.layout_right_search_menu_partner_item) {
				if (v == null) {
					v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
				}
			} else if (layoutRes == LayoutIds.layout_right_search_attribute_item) {
				if (v == null) {
					v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
				}
			} else if (layoutRes == LayoutIds.layout_right_search_menu_brand_item) {
				if (v == null) {
					v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
				}
			} else if (layoutRes == LayoutIds.layout_right_search_menu_benefit_item) {
				if (v == null) {
					v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
				}
			} else if (layoutRes == LayoutIds.layout_right_search_option_item) {
				if (v == null) {
					v = LayoutInflater.from(getContext()).inflate(layoutRes, null);
				}
			}
			
			if (v.findViewById(ViewIds.bottomView) != null){
				if( position ==  getCount() - 1){
					v.findViewById(ViewIds.bottomView).setBackgroundColor(Color.parseColor("#dcdcdc"));
				}else{
					v.findViewById(ViewIds.bottomView).setBackgroundColor(Color.parseColor("#f4f4f4"));
				}
			}
						
			try{
				if (layoutRes == LayoutIds.layout_right_search_menu_brand_item) {
					GlideImageView brand = ((GlideImageView)v.findViewById(ViewIds.brand_img));
					brand.setDefaultImageResId(DrawableIds.thum_default_small);
					// A brand shows its image only when img is present and non-empty; otherwise
					// the text name is shown.
					if (items.optJSONObject(position).has("img") && !"".equals(items.optJSONObject(position).optString("img"))) {
						brand.setImageUrl(items.optJSONObject(position).optString("img"));
						brand.setVisibility(View.VISIBLE);
						v.findViewById(ViewIds.brand_text).setVisibility(View.GONE);
						v.findViewById(ViewIds.brand_gap).setVisibility(View.VISIBLE);
					} else {
						brand.setVisibility(View.GONE);					
						v.findViewById(ViewIds.brand_text).setVisibility(View.VISIBLE);
						v.findViewById(ViewIds.brand_gap).setVisibility(View.VISIBLE);
					}
					
					// The count is formatted through CellCreator.addThousandsSeparators for
					// display, and commas are stripped again for the zero test.
					String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
					
					int cnt = Integer.parseInt(count.replace(",", ""));
					
					if (cnt == 0) {
						((TextView)v.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#dddddd"));
						((TextView)v.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#dddddd"));
						// A zero-count brand image is faded to 20 percent opacity.
						brand.setAlpha(0.2f);
					} else {
						if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
							((TextView)v.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#6782dc"));
							((TextView)v.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#6782dc"));
						} else {
							((TextView)v.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#666666"));
							((TextView)v.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#999999"));
						}
					}
					((TextView)v.findViewById(ViewIds.brand_count)).setText("(" + count + ")");
					((TextView)v.findViewById(ViewIds.brand_text)).setText(items.optJSONObject(position).optString("text"));
					v.findViewById(ViewIds.brand_item_layout).setTag(items.optJSONObject(position).optString("brandCd"));
					
					if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
						v.findViewById(ViewIds.brand_item_layout).setSelected(true);
					} else {
						v.findViewById(ViewIds.brand_item_layout).setSelected(false);						
					}
				} else if (layoutRes == LayoutIds.layout_right_search_menu_partner_item) {
					GlideImageView partner = ((GlideImageView)v.findViewById(ViewIds.partner_img));
					partner.setDefaultImageResId(DrawableIds.thum_default_small);
					// Partner rows always load sellerImg2 and show extraText as their name.
					partner.setImageUrl(items.optJSONObject(position).optString("sellerImg2"));
					String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
					
					int cnt = Integer.parseInt(count.replace(",", ""));
					
					if (cnt == 0) {
						((TextView)v.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#dddddd"));
						((TextView)v.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#dddddd"));
						partner.setAlpha(0.2f);
					} else {
						if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
							((TextView)v.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#6782dc"));
							((TextView)v.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#6782dc"));
						} else {
							((TextView)v.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#999999"));						
							((TextView)v.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#666666"));
						}
						// Non-zero partners get full opacity back, undoing the fade from a
						// zero-count binding.
						partner.setAlpha(1.0f);
					}
					((TextView)v.findViewById(ViewIds.partner_count)).setText("(" + count + ")");
					((TextView)v.findViewById(ViewIds.partner_text)).setText(items.optJSONObject(position).optString("extraText"));
					v.findViewById(ViewIds.partner_item_layout).setTag(items.optJSONObject(position).optString("sellerNos"));
										
					if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
						v.findViewById(ViewIds.partner_item_layout).setSelected(true);
					} else {
						v.findViewById(ViewIds.partner_item_layout).setSelected(false);
					}
				} else if (layoutRes == LayoutIds.layout_right_search_attribute_item) {
					JSONObject obj = items.optJSONObject(position);
					
					final GlideImageView attribute = ((GlideImageView)v.findViewById(ViewIds.attribute_img));
					attribute.setDefaultImageResId(DrawableIds.thum_default_small);
					
					// Attribute rows show an image whenever img exists, even if it is empty, and
					// hide the text name in that case.
					if (items.optJSONObject(position).has("img")) {
						attribute.setImageUrl(items.optJSONObject(position).optString("img"));
						attribute.setVisibility(View.VISIBLE);
						v.findViewById(ViewIds.attribute_text).setVisibility(View.GONE);
					} else {
						attribute.setVisibility(View.GONE);
						v.findViewById(ViewIds.attribute_text).setVisibility(View.VISIBLE);
					}
					
					((TextView)v.findViewById(ViewIds.attribute_text)).setText(obj.optString("text"));
					
					String countStr = obj.optString("count");

					int count = Integer.parseInt(countStr.replaceAll(",", ""));
					
					// Attribute rows show the cached count, not the fresh one, and binding a row
					// records its count in attributeCountCache when none is cached yet.
					int cachedCount = RightSearchMenu.cacheAttributeCount(obj.optString("code"), count);
					
					
					if (cachedCount == 0) {
						((TextView)v.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#dddddd"));
						((TextView)v.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#dddddd"));
					} else {
						if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
							((TextView)v.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#6782dc"));
							((TextView)v.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#6782dc"));
						} else {
							((TextView)v.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#666666"));
							((TextView)v.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#999999"));
						}
					}

					((TextView)v.findViewById(ViewIds.attribute_count)).setText("(" + CellCreator.addThousandsSeparators(Integer.toString(cachedCount)) + ")");
					v.findViewById(ViewIds.attribute_layout).setTag(obj.optString("code"));
					
					if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
						v.findViewById(ViewIds.attribute_layout).setSelected(true);
					} else {
						v.findViewById(ViewIds.attribute_layout).setSelected(false);
					}

				} else if (layoutRes == LayoutIds.layout_right_search_menu_benefit_item) {
					// Benefit counts are formatted and parsed in the same way as brand counts, and
					// zero greys out both texts.
					String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
					int cnt = Integer.parseInt(count.replace(",", ""));
					
					if (cnt == 0) {
						((TextView)v.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#dddddd"));
						((TextView)v.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#dddddd"));
					} else {					
						if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
							((TextView)v.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#6782dc"));
							((TextView)v.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#6782dc"));
						} else {
							((TextView)v.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#999999"));
							((TextView)v.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#666666"));
						}
					}
					
					((TextView)v.findViewById(ViewIds.benefit_count)).setText("(" + count + ")");
					((TextView)v.findViewById(ViewIds.benefit_text)).setText(items.optJSONObject(position).optString("title"));
					
					v.findViewById(ViewIds.benefit_item_layout).setTag(items.optJSONObject(position).optString("value"));
					
					if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
						v.findViewById(ViewIds.benefit_item_layout).setSelected(true);
					} else {
						v.findViewById(ViewIds.benefit_item_layout).setSelected(false);
					}

				} else if (layoutRes == LayoutIds.layout_right_search_option_item) {
					JSONObject obj = items.optJSONObject(position);
					
					final GlideImageView option = ((GlideImageView)v.findViewById(ViewIds.option_img));
					option.setDefaultImageResId(DrawableIds.thum_default_small);
					
					if (items.optJSONObject(position).has("img")) {
						option.setImageUrl(items.optJSONObject(position).optString("img"));
						option.setVisibility(View.VISIBLE);
						v.findViewById(ViewIds.option_text).setVisibility(View.GONE);
					} else {
						option.setVisibility(View.GONE);
						v.findViewById(ViewIds.option_text).setVisibility(View.VISIBLE);
					}
					
					((TextView)v.findViewById(ViewIds.option_text)).setText(obj.optString("text"));
					
					String countStr = obj.optString("count");
					
					int count = Integer.parseInt(countStr.replaceAll(",", ""));
					
					// Option rows record and show counts through optionCountCache, just as
					// attribute rows do through attributeCountCache.
					int cachedCount = RightSearchMenu.cacheOptionCount(obj.optString("code"), count);
					
					
					if (cachedCount == 0) {
						((TextView)v.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#dddddd"));
						((TextView)v.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#dddddd"));
					} else {
						if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
							((TextView)v.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#6782dc"));
							((TextView)v.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#6782dc"));
						} else {
							((TextView)v.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#666666"));
							((TextView)v.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#999999"));
						}
					}
					
					((TextView)v.findViewById(ViewIds.option_count)).setText("(" + CellCreator.addThousandsSeparators(Integer.toString(cachedCount)) + ")");
					v.findViewById(ViewIds.option_layout).setTag(obj.optString("code"));
					
					if ("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))) {
						v.findViewById(ViewIds.option_layout).setSelected(true);
					} else {
						v.findViewById(ViewIds.option_layout).setSelected(false);
					}
					
				}
			}catch(Exception e){
				Logger.logException("RightSearchMenu", e);
			}
			
			return v;
		}


        @Override
        public Object[] getSections() {
            return mSections;
        }

        /**
         * section comes from the fast scroller and must be one of the 41 label indices.
         */
        @Override
        public int getPositionForSection(int section) {
            return mPositionForSection.get(section);
        }
		
        
        @Override
        public int getSectionForPosition(int position) {
        	for (int i = 0; i < mPositionForSection.size(); i++) {
        		if (position > mPositionForSection.get(i)) {
        			if (i == 0) {
        				return 0;
        			}
        			return mPositionForSection.get(i - 1);
        		}
        	}
        	return mPositionForSection.size() - 1;
        }
        
	}
		
	/**
	 * Stores mode and opens the matching section: NORMAL_TAB2 opens tab1, NORMAL_TAB3 opens tab2,
	 * NORMAL_TAB4 opens tab3, and NORMAL_TAB10 opens the first option group. Any other mode is
	 * only stored.
	 */
	public void setModeAndSelect(int mode) {
		this.mode = mode;
		if (mode == NORMAL_TAB2) {
			selectTab(ViewIds.tab1, 0);
		} else if (mode == NORMAL_TAB3) {
			selectTab(ViewIds.tab2, 0);
		} else if (mode == NORMAL_TAB4) {
			selectTab(ViewIds.tab3, 0);
		} else if (mode == NORMAL_TAB10) {
			selectTab(ViewIds.tabOptionTouch, 0);
		}
	}
	
	/**
	 * The last mode set by a tab tap or by setModeAndSelect; values are the NORMAL_TAB constants
	 * below.
	 */
	public int mode = NORMAL_TAB2;
	public static final int NORMAL_TAB2 = 2;
	public static final int NORMAL_TAB3 = 3;
	public static final int NORMAL_TAB4 = 4;
	public static final int NORMAL_TAB5 = 5;
	public static final int NORMAL_TAB6 = 6;
	public static final int NORMAL_TAB10 = 10;
	public static final int NORMAL_TAB11 = 11;
	
	
	public void setMode(int mode) {
		this.mode = mode;
	}
	
	public int getMode() {
		return this.mode;
	}
	
	/**
	 * Rebuilds the panel from searchResult. It hides the six tabs and recreates the attribute and
	 * option wrappers, each a header above a hidden item list. It shows each tab whose section key
	 * exists, fills the category, brand, partner, benefit and detail sections, and relabels the
	 * tabs. Finally it reopens the group whose title equals selectedTitle. searchResult must be
	 * non-null; updateSearchResult calls this only for a non-empty result.
	 */
	public final void renderTabs() {
		findViewById(ViewIds.tab1).setVisibility(View.GONE);
		findViewById(ViewIds.tab2).setVisibility(View.GONE);
		findViewById(ViewIds.tab3).setVisibility(View.GONE);
		findViewById(ViewIds.tab4).setVisibility(View.GONE);
		findViewById(ViewIds.tab5).setVisibility(View.GONE);
		findViewById(ViewIds.tab6).setVisibility(View.GONE);
		
		final ViewGroup container = (LinearLayout) findViewById(ViewIds.tabAttr);
		container.removeAllViews();

		if (this.searchResult.has("attribute")) {
			JSONArray attribute = this.searchResult.optJSONArray("attribute");
			
			for (int i = 0; i < attribute.length(); i++) {
				// Each wrapper holds the header at index 0 and the item list after it;
				// tabClickListener and selectTabContent find headers through this nesting.
				LinearLayout tabContent = new LinearLayout(Intro.instance);
				tabContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tabContent.setOrientation(LinearLayout.VERTICAL);

				final ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_attr_tab_item, null);

				String title = attribute.optJSONObject(i).optString("title");

				((TextView)v.findViewById(ViewIds.tabAttrText)).setText(title);
				
				// Headers share tabClickListener with the fixed tabs, which tells them apart by
				// view id.
				v.setOnClickListener(tabClickListener);

				tabContent.addView(v);
				
				final View attributeView = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_attribute, null);
				
				attributeView.setVisibility(View.GONE);
				
				tabContent.addView(attributeView);
				
				setupAttributeItems(attribute.optJSONObject(i), attributeView);

				// 속성 리스트 탭 노출 여부					
				container.addView(tabContent);
			}
		}

		final ViewGroup optionContainer = (LinearLayout) findViewById(ViewIds.tabOption);
		optionContainer.removeAllViews();
		
		if (this.searchResult.has("options")) {
			JSONArray _optionObj = this.searchResult.optJSONArray("options");
			
			for (int i = 0; i < _optionObj.length(); i++) {
				LinearLayout tabContent = new LinearLayout(Intro.instance);
				tabContent.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				tabContent.setOrientation(LinearLayout.VERTICAL);

				final ViewGroup v = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_option_tab_item, null);

				String title = _optionObj.optJSONObject(i).optString("title");

				((TextView)v.findViewById(ViewIds.tabOptionText)).setText(title);
				
				v.setOnClickListener(tabClickListener);

				tabContent.addView(v);
				
				final View optionView = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_option, null);
				
				optionView.setVisibility(View.GONE);
				
				tabContent.addView(optionView);
				
				setupOptionItems(_optionObj.optJSONObject(i), optionView);
				
				optionContainer.addView(tabContent);
			}
		}
		
		// 카테고리
		if (this.searchResult.has("category")) {
			findViewById(ViewIds.tab1).setVisibility(View.VISIBLE);
		}

		// 브랜드 리스트 탭
		if (this.searchResult.has("brand")) {
			findViewById(ViewIds.tab2).setVisibility(View.VISIBLE);
		}

		// 제휴사 리스트 탭
		if (this.searchResult.has("partner")) {
			findViewById(ViewIds.tab3).setVisibility(View.VISIBLE);
		}

		// 카테고리 영역
		if (this.searchResult.has("category")) {
			((FrameLayout) findViewById(ViewIds.category_sv)).removeAllViews();
			((FrameLayout) findViewById(ViewIds.category_sv)).addView(buildCategoryView(this.searchResult));
			
			((FrameLayout) findViewById(ViewIds.category_sv)).scrollTo(0, 0);
		}

		// 브랜드 영역
		if (this.searchResult.has("brand")) {
			// setBrandAllData refreshes the overlay list as well, so an open brand-all view shows
			// the new result.
			setBrand(this.searchResult);
			
			setBrandAllData(this.searchResult);
		}

		// 제휴사 영역
		if (this.searchResult.has("partner")) {
			setPartners(this.searchResult);
		} else {
			((LinearLayout)findViewById(ViewIds.partners_sv)).removeAllViews();
		}
		
		// 혜택/배송 영역
		if (this.searchResult.has("benefit")) {
			setBenefits(this.searchResult);
			findViewById(ViewIds.tab5).setVisibility(View.VISIBLE);
		}
		
		// 재검색 영역
		if (this.searchResult.has("detail")) {
			// tab4 (price) and tab6 (in-result keyword) both depend on the detail object, so they
			// are shown or hidden together.
			setDetail(this.searchResult);
			findViewById(ViewIds.tab4).setVisibility(View.VISIBLE);
			findViewById(ViewIds.tab6).setVisibility(View.VISIBLE);
		} else {
			findViewById(ViewIds.tab4).setVisibility(View.GONE);
			findViewById(ViewIds.tab6).setVisibility(View.GONE);
			
			findViewById(ViewIds.tab4Content).setVisibility(View.GONE);
			findViewById(ViewIds.tab6Content).setVisibility(View.GONE);
		}
		
		// 탭에 해당 지표가 보이도록 라벨 업데이트
		updateTabLabels();
		
		// Reopens an attribute group, then an option group, by exact title and without animation;
		// a group whose title has changed stays closed.
		boolean isAttributeSelected = false;
		JSONArray _attributes = this.searchResult.optJSONArray("attribute");
		
		for(int i = 0;_attributes != null && i < _attributes.length(); i++) {
			if (_attributes.optJSONObject(i).optString("title").equals(selectedTitle)) {
				selectTabContent(ViewIds.tabAttrTouch, i, true);
				isAttributeSelected = true;
				break;
			}
		}
		
		boolean isOptionSelected = false;
		JSONArray _options = this.searchResult.optJSONArray("options");
		
		for(int i = 0;_options != null && i < _options.length(); i++) {
			if (_options.optJSONObject(i).optString("title").equals(selectedTitle)) {
				selectTabContent(ViewIds.tabOptionTouch, i, true);
				isOptionSelected = true;
				break;
			}
		}
		
		
		// Fixed tabs keep their selected state across rebuilds because their views are not
		// recreated. When neither a group nor a fixed tab is selected, everything is collapsed
		// explicitly.
		if (!isAttributeSelected && !isOptionSelected && !findViewById(ViewIds.tab1).isSelected() && !findViewById(ViewIds.tab2).isSelected() && !findViewById(ViewIds.tab3).isSelected() && !findViewById(ViewIds.tab4).isSelected() && !findViewById(ViewIds.tab5).isSelected() && !findViewById(ViewIds.tab6).isSelected()) {
			selectTabContent(0, 0, true);
		}
	}
	
	/**
	 * setBrandSortMode runs before setBrandAllData, so the data step finds the order button
	 * unselected and loads the alphabetical list.
	 */
	public void showBrandAll(JSONObject obj){
		findViewById(ViewIds.brand_all_layout).setVisibility(View.VISIBLE);
		
		setBrandSortMode(true);
		setBrandAllData(obj);	

	}
	
	public boolean isBrandAllShowing() {
		return findViewById(ViewIds.brand_all_layout).getVisibility() == View.VISIBLE;
	}
	
	public void hideBrandAll() {
		findViewById(ViewIds.brand_all_layout).setVisibility(View.GONE);
	}

	/**
	 * Loads the brand overlay list: reuses or creates its adapter, feeds it the brands in default
	 * or alphabetical order according to the selected sort button, rebuilds the section index, and
	 * rebinds the back, item and sort listeners. Both orders are prepared before the listeners are
	 * set, so the sort buttons only switch arrays.
	 */
	public void setBrandAllData(JSONObject obj){
		try{
			findViewById(ViewIds.brand_all_back).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					ClickTracker.sendClick(view);
					hideBrandAll();
				}
			});
			
			final TextView sortByAlphabet = (TextView) findViewById(ViewIds.btn_by_alphabet);
			final TextView sortByOrder = (TextView) findViewById(ViewIds.btn_by_order);
						
			final JSONArray items = obj.optJSONObject("brand").optJSONArray("items");
			final JSONArray sortedItems = sortItemsByName(items);
			
			IndexableListView listview = (IndexableListView) findViewById(ViewIds.brand_all_listview);
			
			if (listview.getAdapter() == null) {
				listview.setAdapter(new ItemListAdapter(LayoutIds.layout_right_search_menu_brand_item));
			}
			
			// The adapter created on the first call is reused for later results. The listeners are
			// replaced on every call so that they capture the current arrays.
			final ItemListAdapter adapter = (ItemListAdapter)listview.getAdapter();

			if (sortByOrder.isSelected()) {
				adapter.setItems(items);
			} else {
				adapter.setItems(sortedItems);
			}
			
			adapter.buildSections();
			
			adapter.notifyDataSetChanged();
			
			// 브랜드 리스트에서 해당 브랜드 클릭
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView parent, View view, int position,
				        long id) {

					try {
						// Items come from the adapter's current order, so position matches the sorted
						// or the default list as shown.
						JSONObject itemObj = (JSONObject) adapter.getItem(position);
						
						ClickTracker.sendClick(view);
						int count = Integer.parseInt(CellCreator.addThousandsSeparators(itemObj.optString("count")).replace(",", ""));
						
						// As in setBrand, the tap is recorded in brandSelectionCache before a
						// zero-count, unselected brand is ignored.
						brandSelectionCache.put(itemObj.optString("brandCd"), "1");
						
						if (count == 0) {
							if (!"Y".equals(itemObj.optString("selectedYN"))) {
								return;
							}
						}

						if ("Y".equals(itemObj.optString("selectedYN"))) {
							itemObj.put("selectedYN", "N");
							
							
							SearchFilterCells.removeFilterHistory(itemObj.optString("brandCd"), "brand");
						} else {
							itemObj.put("selectedYN", "Y");
							
							SearchFilterCells.addFilterHistory(itemObj.optString("brandCd"), "brand");
						}
						
						RightSearchMenu.resetFiltersFor("brand");
						
						reloadSearch(false);
						
						((ItemListAdapter)parent.getAdapter()).notifyDataSetChanged();

						updateTabLabels();
					} catch (Exception e) {
						Logger.logException("RightSearchMenu", e);
					}

				}
			});			
			
			// 가나다순
			sortByAlphabet.setOnClickListener(new View.OnClickListener() {
			
				@Override
                public void onClick(View view) {
					// Acts only when the button is not already selected, so a repeated tap does
					// not reload the list.
					if (!view.isSelected()) {
						ClickTracker.sendClick(view);
						setBrandSortMode(true);				
						adapter.setItems(sortedItems);
						adapter.notifyDataSetChanged();
					}
                }
			});
			// 기본순
			sortByOrder.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					if (!view.isSelected()) {
						ClickTracker.sendClick(view);
						setBrandSortMode(false);
						adapter.setItems(items);
						adapter.notifyDataSetChanged();
					}
				}
			});
		}catch(Exception e){
			Logger.logException("RightSearchMenu", e);
		}
	}
	
	/**
	 * Builds a new looping six-frame animation on every call, 300 ms per frame or 1.8 s per cycle,
	 * and hides the failure view; showLoadResult hides the animation again.
	 */
	public void showProgress() {
		findViewById(ViewIds.rightSearchMenuProgressBar).setVisibility(View.VISIBLE);
		findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
		
		ImageView loadImage = ((ImageView)findViewById(ViewIds.rightSearchMenuProgressBar));
		AnimationDrawable loadingAnim = new AnimationDrawable();
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01), 300);
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02), 300);
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03), 300);
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04), 300);
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05), 300);
		loadingAnim.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06), 300);
		loadingAnim.setOneShot(false);
		loadImage.setImageDrawable(loadingAnim);
		
		loadingAnim.start();
	}
	
	/**
	 * Hides the progress image, and shows the failure view only when result is false.
	 */
	public void showLoadResult(boolean result) {
		findViewById(ViewIds.rightSearchMenuProgressBar).setVisibility(View.GONE);
		
		if (result) {
			findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
		} else {
			findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Opens url as an app link with KEEP_LIST_POSITION/nopush appended directly, without encoding
	 * it.
	 */
	public void openUrl(String url) {
		HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
	}
	
	// 스크롤 변경 시 탭 라벨 이동
	public final void addFloatingTabScrollListener(final View view, final ScrollView scrollView) {

		// On every scroll, shows the floating tab with the label of the selected section once the
		// scroll offset passes that section row's top. It checks the fixed tabs first, then
		// attribute headers, then option headers, and hides the floating tab otherwise. Example:
		// with tab2 selected and its row at 600 px, the brand label appears once scrollY exceeds
		// 600.
		scrollView.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
	
			@Override
			public void onScrollChanged() {
				int y = scrollView.getScrollY();
				View floating_tab = view.findViewById(ViewIds.floating_tab);
				TextView floating_tab_text = (TextView)floating_tab.findViewById(ViewIds.floating_tab_text);
				
				if (view.findViewById(ViewIds.tab1).isSelected() && y > ((View)view.findViewById(ViewIds.tab1).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab1).findViewById(ViewIds.tab1Text)).getText());
				} else if (view.findViewById(ViewIds.tab2).isSelected() && y > ((View)view.findViewById(ViewIds.tab2).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab2).findViewById(ViewIds.tab2Text)).getText());
				} else if (view.findViewById(ViewIds.tab3).isSelected() && y > ((View)view.findViewById(ViewIds.tab3).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab3).findViewById(ViewIds.tab3Text)).getText());
				} else if (view.findViewById(ViewIds.tab4).isSelected() && y > ((View)view.findViewById(ViewIds.tab4).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab4).findViewById(ViewIds.tab4Text)).getText());
				} else if (view.findViewById(ViewIds.tab5).isSelected() && y > ((View)view.findViewById(ViewIds.tab5).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab5).findViewById(ViewIds.tab5Text)).getText());
				} else if (view.findViewById(ViewIds.tab6).isSelected() && y > ((View)view.findViewById(ViewIds.tab6).getParent()).getTop()) {
					floating_tab.setVisibility(View.VISIBLE);
					floating_tab_text.setText(((TextView)view.findViewById(ViewIds.tab6).findViewById(ViewIds.tab6Text)).getText());
				} else {
					final ViewGroup container = (ViewGroup) view.findViewById(ViewIds.tabAttr);
					
					boolean tab = false;
					
					if (container != null) {
						for (int i = 0; i < container.getChildCount(); i++) {
							ViewGroup v = (ViewGroup)container.getChildAt(i);
							
							// A header's top is relative to its container, so the container top is
							// added before comparing it with scrollY.
							if (v.findViewById(ViewIds.tabAttrTouch).isSelected() && y > container.getTop() + v.getTop()) {
								floating_tab.setVisibility(View.VISIBLE);
								floating_tab_text.setText(((TextView)v.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).getText());
								tab = true;
								break;
							}
						}
					}
					
					boolean optionTab = false;
					
					ViewGroup optionContainer = (ViewGroup) view.findViewById(ViewIds.tabOption);

					if (!tab && optionContainer != null) {
						for (int i = 0; i < optionContainer.getChildCount(); i++) {
							View v = optionContainer.getChildAt(i);
							
							if (v.findViewById(ViewIds.tabOptionTouch).isSelected() && y > optionContainer.getTop() + v.getTop()) {
								floating_tab.setVisibility(View.VISIBLE);
								floating_tab_text.setText(((TextView)v.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).getText());
								optionTab = true;
								break;
							}
						}
					}
					
					if (!tab && !optionTab) {
						floating_tab.setVisibility(View.GONE);
					}
				}
			}
		});
	

	}
	
	// 키보드 내리기
	public void hideKeyboard() {
		// Does nothing until a price or keyword field has been touched, because only setDetail's
		// touch listeners set focusedEdit.
		if (focusedEdit != null) {
			Context context = focusedEdit.getContext();
			
			if (context != null) {
				InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputMethodManager.hideSoftInputFromWindow(focusedEdit.getWindowToken(), 0);
			}
		}
	}
	
	/**
	 * Validates and then applies the price range. When both fields are filled and the minimum
	 * exceeds the maximum, for example 50000 and 10000, an alert is shown and nothing is sent.
	 * Otherwise it records filter history, copies the fields into minPrice and maxPrice, clears
	 * dependent caches and reloads. With both fields filled, text that Long.parseLong cannot read,
	 * such as 10,000, throws and is only logged.
	 */
	public final void submitPrice() {
		try {
			if (minPriceEdit.length() > 0 && maxPriceEdit.length() > 0 && Long.parseLong(minPriceEdit.getText().toString()) > Long.parseLong(maxPriceEdit.getText().toString())) {
				
				AlertHelper dialog = new AlertHelper(Intro.instance, "최소가격은 최대가격보다 작아야 합니다");
				
				dialog.setNeutralButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
				
				dialog.show(Intro.instance);
			} else {
				if (minPriceEdit.length() > 0) {
					SearchFilterCells.addFilterHistory(minPriceEdit.getText().toString(), "price_from");
				}
				
				if (maxPriceEdit.length() > 0) {
					SearchFilterCells.addFilterHistory(maxPriceEdit.getText().toString(), "price_to");
				}
				
				readPriceInputs();
				RightSearchMenu.resetFiltersFor("detail");
				reloadSearch(true);
				hideKeyboard();
			}
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}
	
	/**
	 * Records the typed keyword in filter history, then gathers it and the existing chips through
	 * collectKeywords before clearing caches and reloading. The keyword travels as inKeyword and
	 * the chips as previousKwd.
	 */
	public final void submitKeyword() {
		try {
			SearchFilterCells.addFilterHistory(searchEdit.getText().toString(), "inKeyword");
			
			collectKeywords();
			
			RightSearchMenu.resetFiltersFor("detail");
			
			reloadSearch(true);
			hideKeyboard();
		} catch (Exception e) {
			Logger.logThrowable(e);
		}
	}
	
	/**
	 * Static entry points that submit through the given menu; that menu must already have run
	 * setDetail.
	 */
	public static void submitPriceFilter(RightSearchMenu instance) {
		instance.submitPrice();
	}
	
	public static void submitKeywordFilter(RightSearchMenu instance) {
		instance.submitKeyword();
	}
}
