/*
 * Builds a full-screen search panel inside a FrameLayout: it inflates the board layout and wires
 * the keyword box, the buttons and the autocomplete list. Depending on the mode string, it shows a
 * paged board of recent, rising and popular searches, a tour web view, a last-search panel, or
 * only the input. loadSearchData is the entry point: it calls initViews, then sends two network
 * requests whose callbacks fill risingData and popularData, and showContentIfReady builds the
 * ViewPager only after both have arrived. Typing feeds a debounced Handler that calls
 * loadRecommend, and updateRecommend renders the response into the list and its header. configure
 * must run before loadSearchData, because initViews reads mode, reuseTourView and tourUrl and then
 * clears the last two.
 */
package com.renvadex.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.x;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.d_2;
import com.renvadex.Mobile11stApplication;
import com.renvadex.R;
import com.renvadex.analytics.AdClickTracker;
import com.renvadex.config.AppConfig;
import com.renvadex.intro.Intro;
import com.renvadex.settings.ConfigStore;
import com.renvadex.logging.ClickLogger;
import com.renvadex.logging.EventLogger;
import com.renvadex.network.ApiRequest;
import com.renvadex.network.ImageLoaderProvider;
import com.renvadex.subfragment.imagesearch.CameraSupport;
import com.renvadex.subfragment.imagesearch.ImageSearchCameraActivity;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import skt.tmall.mobile.navigation.UrlNavigator;
import skt.tmall.mobile.hybrid.web.view.TourWebView;
import com.renvadex.util.AppLog;
import skt.tmall.mobile.util.MessageDialog;
import skt.tmall.mobile.view.CustomEditText;

/**
 * Every constructor stores the new instance in the static activeInstance, so getActiveInstance
 * returns whichever board was constructed most recently, not necessarily the one on screen.
 */
public class SearchBoardControl extends FrameLayout {
	/**
	 * Root of the inflated board layout; it is null until initViews runs, so any method that looks
	 * views up through it must not be called before loadSearchData.
	 */
	View searchBoardView;

	/**
	 * Parsed responses of the two requests sent in loadSearchData; in brand11 mode risingData
	 * holds the response of the popular-brand URL instead. Both are read by setupViewPager and
	 * exposed to the page fragments through the getters near the end.
	 */
	JSONObject risingData, popularData;

	/**
	 * Number of ten-item rising pages, computed in setupViewPager from risingData's totalCount and
	 * used by SearchPagerAdapter.getItem to decide which relative positions are rising pages.
	 */
	int risingPageCount;

	/**
	 * Tab strip bound to the ViewPager; it stays null until setupViewPager has run, which happens
	 * only after both requests have succeeded.
	 */
	SearchPagerSlidingTabStrip tabs;

	/**
	 * Created once by showLastSearch and then reused; later calls only toggle the container's
	 * visibility.
	 */
	LastSearchFragment lastSearchFragment;

	/**
	 * Looked up in setupViewPager, so showSwipeButtons and hideSwipeButtons dereference null if
	 * they are called before the pager has been built.
	 */
	View swipeLeftButton, swipeRightButton;

	/**
	 * Static reference kept to the latest constructed board, which lets other classes reach it
	 * without holding a reference of their own.
	 */
	static SearchBoardControl activeInstance = null;

	/**
	 * Set by initViews; loadRecommend, updateRecommend and submitSearch check it for null or
	 * finishing before touching the UI.
	 */
	private FragmentActivity activity = null;

	private ListView recommendListView;
	private RecommendAdapter recommendAdapter;
	private View recommendHeaderView;

	/**
	 * Keyword input; many listeners guard on it being non-null because it is assigned only in
	 * initViews.
	 */
	private CustomEditText inputEdit = null;

	private ImageButton
			deleteButton = null,
			searchButton = null,
			closeButton = null;

	/**
	 * Each flag is set by its own request callback, and showContentIfReady proceeds only when both
	 * are true, so the pager is built at most once per load and only after both responses are
	 * parsed.
	 */
	boolean
			risingLoaded = false,
			popularLoaded = false;

	private String mode = "1"; // "1" is the default search mode
	
	/**
	 * Read only in the tour branch of initViews; configure is called again at the end of initViews
	 * with false, so the flag affects a single build of the board.
	 */
	private boolean reuseTourView = false;
	/**
	 * Optional page address for the tour web view; when null, the tourSearchCondition value from
	 * AppConfig is loaded instead. initViews clears it at the end through configure.
	 */
	private String tourUrl = null;
	
	/**
	 * Static, so the tour web view can outlive one board and be re-attached to the next one when
	 * reuseTourView is true. It is shared by all instances.
	 */
	static TourWebView tourWebView = null;


	/**
	 * Category icons indexed by the metaNo field of an autocomplete category, offset by one:
	 * metaNo 1 maps to index 0 and metaNo 8 to index 7. Values outside 1..8 get no icon.
	 */
	private final int[] metaIconIds = new int[] {
			R.drawable.meta_ic_01			
			,R.drawable.meta_ic_02			
			,R.drawable.meta_ic_03			
			,R.drawable.meta_ic_04			
			,R.drawable.meta_ic_05			
			,R.drawable.meta_ic_06			
			,R.drawable.meta_ic_07			
			,R.drawable.meta_ic_08			
	};

	public static SearchBoardControl getActiveInstance() {
		return activeInstance;
	}

	public SearchBoardControl(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		activeInstance = this;
	}

	public SearchBoardControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		activeInstance = this;
	}

	public SearchBoardControl(Context context) {
		super(context);
		activeInstance = this;
	}

	/**
	 * initViews must run first, because both callbacks below call showContentIfReady or showError,
	 * which look up views in the inflated layout. The two requests go out together and can finish
	 * in either order.
	 */
	public void loadSearchData(FragmentActivity act, String setText) {
		initViews(act, setText);

		// brand11 mode swaps the first request to the popular-brand URL, but its result is still
		// stored as risingData and paged as rising content.
		String url = ConfigStore.getValue("URL_SEARCH_RISING", getContext());
		if ("brand11".equals(mode)) {
			url = ConfigStore.getValue("URL_SEARCH_POPULAR_BRAND", getContext());
		}
		ApiRequest apiRequest = new ApiRequest(getContext(), url,
				"utf-8",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							// A parse failure here is caught and reported through showError, so
							// malformed JSON never leaves the flag set.
							risingData = new JSONObject(response);
							risingLoaded = true;
							showContentIfReady();
						} catch (Exception e) {
							AppLog.error(e);
							showError();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						try {
							showError();
						} catch (Exception e) {
							AppLog.error(e);
							showError();
						}
					}
				});

		// Queued on the shared Volley queue owned by ImageLoaderProvider; the callbacks run on the
		// main thread, which is why they can touch views directly.
		ImageLoaderProvider.getInstance().getRequestQueue().add(apiRequest);

		url = ConfigStore.getValue("URL_SEARCH_POPULAR", getContext());
		apiRequest = new ApiRequest(getContext(), url,
				"utf-8",
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						try {
							popularData = new JSONObject(response);
							popularLoaded = true;
							showContentIfReady();
						} catch (JSONException e) {
							AppLog.error(e);
							showError();
						}
					}
				},
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						showError();
					}
				});

		// This request is sent for every mode, including modes that hide the pager; setupViewPager
		// still runs when both succeed and then hides the swipe buttons for those modes.
		ImageLoaderProvider.getInstance().getRequestQueue().add(apiRequest);

	}

	/**
	 * Does nothing when the board has been detached from its parent, since the callbacks can
	 * arrive after it has closed. The error message is shown only in the default mode "1"; other
	 * modes keep their current views.
	 */
	public void showError() {
		if (getParent() == null)
			return;
		
		if (mode.equalsIgnoreCase("1")) {
			findViewById(R.id.progress).setVisibility(View.GONE);
			findViewById(R.id.errorMsg).setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Both flags must be true, so the second response to arrive triggers the build. A detached
	 * board is skipped, and exceptions from building the pager are logged, not rethrown.
	 */
	public void showContentIfReady() {
		try {
			if (risingLoaded && popularLoaded && getParent() != null) {
				findViewById(R.id.progress).setVisibility(View.GONE);
				setupViewPager();
			}
		} catch (Exception e) {
			AppLog.error("11st-SearchBoardControl", e);
		}
	}


	/**
	 * Detaches the shared tour web view from whatever container holds it and clears the static
	 * reference, so the next tour build creates a fresh one.
	 */
	public void removeTourView() {
		if (tourWebView != null && tourWebView.getView().getParent() != null) {
			((ViewGroup)tourWebView.getView().getParent()).removeView(tourWebView.getView());
		}
		tourWebView = null;		
	}

	/**
	 * Inflates and attaches the board layout, then applies per-mode visibility and backgrounds.
	 * mart and nowDlv hide the pager and tabs and set their own hints; tour embeds the web view;
	 * shopTalk shows the last-search panel. Every other mode, including brand11, shows the
	 * progress view, tabs and pager. It ends by resetting the mode through configure, which clears
	 * reuseTourView and tourUrl.
	 */
	protected void initViews(final FragmentActivity act, String setText) {
		this.activity = act;
		searchBoardView = ((LayoutInflater)act.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_hybrid_searchboard, null);
		// The inflated layout is added to this FrameLayout, so every later findViewById call on
		// this view also finds its children.
		addView(searchBoardView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

		inputEdit = (CustomEditText) searchBoardView.findViewById(R.id.searchboard_input_edit);
		deleteButton = (ImageButton) searchBoardView.findViewById(R.id.searchboard_btn_delete);
		searchButton = (ImageButton) searchBoardView.findViewById(R.id.searchboard_btn_search);
		closeButton = (ImageButton) searchBoardView.findViewById(R.id.searchboard_btn_close);

		if (mode.equalsIgnoreCase("mart")) {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeLeft).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeRight).setVisibility(View.GONE);
			((EditText)searchBoardView.findViewById(R.id.searchboard_input_edit)).setHint(getResources().getString(R.string.search_hint_mart));
			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_2_search_box_mart_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_2_search_box_mart_right);
		}
		else if (mode.equalsIgnoreCase("nowDlv")) {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeLeft).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeRight).setVisibility(View.GONE);
			((EditText)searchBoardView.findViewById(R.id.searchboard_input_edit)).setHint(getResources().getString(R.string.search_hint_nowdlv));
			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_2_search_box_mart_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_2_search_box_mart_right);
		}
		else if (mode.equalsIgnoreCase("brand11")) {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.VISIBLE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.VISIBLE);	
			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_2_search_box_brand_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_2_search_box_brand_right);
		} else if (mode.equalsIgnoreCase("tour")) {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeLeft).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeRight).setVisibility(View.GONE);
			FrameLayout webViewContainer = (FrameLayout)searchBoardView.findViewById(R.id.webViewContainer);
			boolean loadPage = true;
			// When reuse is off, any previous web view is dropped, so a new one is created below
			// and its page is loaded.
			if (!reuseTourView) {
				removeTourView();					
			}
			
			// loadPage is false only when an existing web view is kept because reuse is on; in
			// that case it keeps its current page and is merely moved into this board's container.
			if (tourWebView == null) {
				tourWebView = new TourWebView(act);
				tourWebView.initialize(act);
				loadPage = true;
			}
			else {
				if (reuseTourView) {
					loadPage = false;
				}
			}
			// A view can have only one parent, so the shared web view is detached from the
			// previous board's container before it is added here.
			if (tourWebView.getView().getParent() != null) {
				((ViewGroup)tourWebView.getView().getParent()).removeView(tourWebView.getView());
			}
			webViewContainer.addView(tourWebView.getView(), new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			webViewContainer.setVisibility(View.VISIBLE);

			// tourUrl wins over the configured default when one was passed to configure.
			String urlString = AppConfig.getInstance().getString("tourSearchCondition");
			if (tourUrl != null) {
				urlString = tourUrl;
			}
			if (loadPage) {
				tourWebView.getWebView().loadUrl(urlString);
			}

			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_2_search_box_tour_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_2_search_box_tour_right);
		}
		else if (mode.equalsIgnoreCase("shopTalk") || mode.equalsIgnoreCase("shopTalkSearchResult")) {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeLeft).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchBtnSwipeRight).setVisibility(View.GONE);
			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_corner_search_box_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_corner_search_box_right);
			showLastSearch();
		}
		else {
			searchBoardView.findViewById(R.id.progress).setVisibility(View.VISIBLE);
			searchBoardView.findViewById(R.id.tabs).setVisibility(View.VISIBLE);
			searchBoardView.findViewById(R.id.viewPagerForSearch).setVisibility(View.VISIBLE);	
			searchBoardView.findViewById(R.id.searchboard_left).setBackgroundResource(R.drawable.gnb_2_search_box_left);
			searchBoardView.findViewById(R.id.searchboard_right).setBackgroundResource(R.drawable.gnb_2_search_box_right);
		}

		// The header view must be added before setAdapter so that ListView accepts it; it holds
		// the category and vertical-gate rows that updateCategories and updateVerticalGate fill.
		recommendListView = (ListView) searchBoardView.findViewById(R.id.search_recommend_listview);
		recommendAdapter = new RecommendAdapter(act);
		recommendHeaderView = LayoutInflater.from(act).inflate(R.layout.layout_search_recommend_header, null);
		recommendListView.addHeaderView(recommendHeaderView);
		recommendListView.setAdapter(recommendAdapter);
		recommendAdapter.setListener(recommendListener);

		// Closing sends a null keyword, so closeSearchBoard hides the keyboard and clears
		// SearchSession without recording anything.
		closeButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickLogger.logClick(v);
				AppLog.info("11st-SearchBoardControl", "btnKeyboardCancel onClick");
				closeSearchBoard(null);
				if (mode.equalsIgnoreCase("brand11")) {
					AdClickTracker.getInstance().trackClick(activity, "MABRANDC02");
				}
			}
		});

		initPlaceholder();

		bindListeners(act, setText);

		// Re-applies the current mode unchanged but resets reuseTourView to false and tourUrl to
		// null, so a later board build won't reuse the web view unless configure is called again.
		configure(mode, false, null);


	}

	public SearchPagerSlidingTabStrip getTabs() {
		return tabs;
	}

	/**
	 * Works out the page count from risingData, then starts the pager at a large middle position
	 * so swiping looks endless. Example: totalCount 25 gives risingPageCount 2 + 1 = 3 and
	 * realPageCount 1 + 3 + 1 = 5, or 4 in brand11 mode, which has no trailing popular page. The
	 * start position is 5 * 1000 = 5000, and 5000 % 5 = 0 selects the recent-search page.
	 */
	public void setupViewPager() {
		final ViewPager viewPager = (ViewPager) searchBoardView.findViewById(R.id.viewPagerForSearch);

		int totalCount = risingData.optInt("totalCount");
		// A missing or zero totalCount still reserves one rising page, so realPageCount is never
		// smaller than 3, or 2 in brand11 mode.
		if (totalCount == 0) {
			totalCount = 1; // Dummy page
		}

		risingPageCount = (totalCount / 10) + (totalCount % 10 > 0 ? 1 : 0);
		int realPageCount = 1 + risingPageCount + 1;
		if ("brand11".equals(mode)) {
			realPageCount = 1 + risingPageCount;
		}
		// The adapter reports pageCount * 2000 items, so starting at pageCount * 1000 leaves the
		// same number of pages on either side; a multiple of pageCount always lands on relative
		// position 0.
		int previousPosition = realPageCount * 1000;

		viewPager.setOffscreenPageLimit(1);
		// The fragments are managed by the activity's support fragment manager; activity must
		// already have been set by initViews.
		viewPager.setAdapter(new SearchPagerAdapter(activity.getSupportFragmentManager(), realPageCount));
		viewPager.setCurrentItem(previousPosition, false);

		tabs = (SearchPagerSlidingTabStrip) searchBoardView.findViewById(R.id.tabs);
		tabs.setTabCount(3);
		if ("brand11".equals(mode)) {
			tabs.setTabCount(2);
		}
		tabs.setPreviousPosition(previousPosition);
		tabs.setRealViewPagerCount(realPageCount);
		tabs.setSearchBoardControl(this);
		tabs.setRisingCount(risingPageCount);
		tabs.setViewPager(viewPager);
		if ("brand11".equals(mode)) {
			tabs.setTextColor(Color.argb(255, 153, 153, 153));
			tabs.setTabBgColor(Color.parseColor("#fafafa"));
			tabs.setTabBgSelectedColor(Color.parseColor("#a59c97"));
			tabs.setTabLineColor(Color.parseColor("#eeeeee"));
			tabs.setTabLineSelectedColor(Color.parseColor("#eeeeee"));			
		}
		else {
			tabs.setTextColor(Color.argb(255, 149, 150, 152));
			tabs.setTabBgColor(Color.parseColor("#e2e3e7"));
			tabs.setTabBgSelectedColor(Color.parseColor("#8f95af"));
			tabs.setTabLineColor(Color.parseColor("#d4d5d9"));
			tabs.setTabLineSelectedColor(Color.parseColor("#878ba6"));
		}

		swipeLeftButton = searchBoardView.findViewById(R.id.searchBtnSwipeLeft);
		swipeRightButton = searchBoardView.findViewById(R.id.searchBtnSwipeRight);

		// These modes hide the pager in initViews, but this method can still be reached once both
		// requests succeed, so the swipe buttons are hidden again here.
		if (mode.equalsIgnoreCase("mart") || mode.equalsIgnoreCase("nowDlv") || 
				mode.equalsIgnoreCase("tour") || mode.equalsIgnoreCase("shopTalk") || mode.equalsIgnoreCase("shopTalkSearchResult")) {
			hideSwipeButtons();			
		}
		else {
			showSwipeButtons();
		}

		// Each swipe button moves the pager by one position in the virtual range; the left one
		// never reaches 0 in practice, because the range starts far from the ends.
		swipeLeftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
				AdClickTracker.getInstance().trackClick(getContext(), "ASRB10");
			}
		});
		swipeRightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				AdClickTracker.getInstance().trackClick(getContext(), "ASRB10");
			}
		});
	}

	/**
	 * Detaches the focus listener so that no keyboard logic runs while the board is torn down; the
	 * adapter is removed in a posted runnable, so it happens after the current message on the UI
	 * thread.
	 */
	public void clearViewPager() {

		inputEdit.setOnFocusChangeListener(null);

		final ViewPager viewPager = (ViewPager) searchBoardView.findViewById(R.id.viewPagerForSearch);
		viewPager.post(new Runnable() {
			@Override
			public void run() {
				viewPager.setAdapter(null);
			}
		});
	}

	/**
	 * Wires every input behaviour: delete, search, IME search action, back key, focus, text
	 * changes, touch and the image-search button. setText is applied after the TextWatcher is
	 * installed, so prefilled text immediately starts an autocomplete request.
	 */
	protected void bindListeners(final Activity act, String setText) {
		deleteButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickLogger.logClick(v);
				AppLog.info("11st-SearchBoardControl", "onClick delete");
				// Clearing the text fires afterTextChanged, which hides the delete button and the
				// recommendation list.
				inputEdit.setText("");
				if (!inputEdit.isFocused()) {
					inputEdit.requestFocus();
				}
				AdClickTracker.getInstance().trackClick(activity, "ASRB07");
			}
		});

		searchButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ClickLogger.logClick(v);
				if (inputEdit != null){
					submitSearch(v, inputEdit.getText().toString());
					if (mode.equalsIgnoreCase("brand11")) {
						AdClickTracker.getInstance().trackClick(activity, "MABRANDC01");
					}
					else if (mode.equalsIgnoreCase("shopTalk") || mode.equalsIgnoreCase("shopTalkSearchResult")) {
						AdClickTracker.getInstance().trackClick(activity, "MATKA0303");
					}
					else {
						AdClickTracker.getInstance().trackClick(activity, "ASRB08");
					}						
				}
			}
		});
		searchButton.setContentDescription(act.getString(R.string.acessibility_search_btn));

		// IME_ACTION_SEARCH is the action that the editor-action listener below reacts to;
		// IME_FLAG_NO_EXTRACT_UI keeps the keyboard from switching to a full-screen edit view in
		// landscape.
		inputEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					submitSearch(v, inputEdit.getText().toString());
					return true;
				}
				return false;
			}

		});

		// The back key clears focus instead of closing the board, which runs the focus listener's
		// loss branch.
		inputEdit.setListener(new CustomEditText.BackKeyListener(){
			@Override
			public void onBackKey(CustomEditText createdListener) {
				AppLog.info("11st-SearchBoardControl", "onBackKeyPreIme");
				createdListener.clearFocus();
			}

		});

		inputEdit.setOnFocusChangeListener(new OnFocusChangeListener() {

			// Per-listener flag: the keyboard is opened programmatically only on the first focus
			// gain. Later gains only show the cursor and rely on the system to open the keyboard.
			boolean shown = false;

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					inputEdit.setCursorVisible(false);
					// Only tour mode hides the keyboard on focus loss, and through hideKeyboard
					// that also hides the last-search panel.
					if (mode.equalsIgnoreCase("tour")) {
						hideKeyboard(v);							
					}					
				} else {
					inputEdit.setCursorVisible(true);
					if (!shown) {
						shown = true;
						showKeyboard(v);
					}
				}
			}
		});

		inputEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (inputEdit != null) {

					// The trimmed keyword drives everything below: an empty or blank input hides
					// the delete button and the recommendation list, and no request is sent.
					String keyword = inputEdit.getText().toString().trim();
					if (deleteButton != null) { 
						deleteButton.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.GONE);
					}
					if("".equals(keyword)) {
						recommendListView.setVisibility(View.GONE);
					} else {
						// Both shopTalk modes never show autocomplete; the list is kept hidden and
						// no request is sent.
						if ("shopTalk".equals(mode) || "shopTalkSearchResult".equals(mode)) {
							recommendListView.setVisibility(View.GONE);
						}
						else {
							// Debounce the autocomplete request while typing
							try {
								// Debounce: each keystroke cancels the pending what=0 message and
								// schedules a new one 200 ms later, so loadRecommend runs once
								// typing has paused for 200 ms, with the newest keyword.
								if (messageHandler.hasMessages(0)) {
									messageHandler.removeMessages(0);
								}
								Message msg = messageHandler.obtainMessage(0, keyword);
								msg.what = 0;
								msg.obj = keyword;
								messageHandler.sendMessageDelayed(msg, 200L);
							} catch (Exception e) {
								AppLog.error("11st-SearchBoardControl", e);
								// If scheduling fails, the request is sent right away instead, so
								// autocomplete still works without the debounce.
								loadRecommend(keyword);
							}
						}
					}

					EventLogger.logInput(keyword);
				}
			}
		});

		if (setText != null && !"".equals(setText)) {
			inputEdit.setText(setText);
		}

		inputEdit.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning false leaves the touch to EditText's own handling; on release the
				// field is focused and, in tour mode, the last-search panel is shown.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					AppLog.info("11st-SearchBoardControl", "onTouch ACTION_UP");
					if (!inputEdit.isFocused()) {
						inputEdit.requestFocus();
					}
					if ("tour".equals(mode)) {				
						showLastSearch();
					}
				}
				return false;
			}
		});
		
		// tour and nowDlv hide the image-search button and pull the right-hand views in by 4 dp
		// each. Example: at density 2.0 each rightMargin drops by 8 px, and the float result is
		// narrowed back to int by the compound assignment.
		if ("tour".equals(mode) || "nowDlv".equals(mode)) {
			findViewById(R.id.searchboard_btn_image_search).setVisibility(View.GONE);
			((FrameLayout.LayoutParams)findViewById(R.id.searchboard_left).getLayoutParams()).rightMargin -= 4 * Mobile11stApplication.displayDensity;
			((FrameLayout.LayoutParams)findViewById(R.id.searchboard_input_edit).getLayoutParams()).rightMargin -= 4 * Mobile11stApplication.displayDensity;
			((FrameLayout.LayoutParams)findViewById(R.id.searchboard_btn_delete).getLayoutParams()).rightMargin -= 4 * Mobile11stApplication.displayDensity;
			((FrameLayout.LayoutParams)findViewById(R.id.searchboard_right).getLayoutParams()).rightMargin -= 4 * Mobile11stApplication.displayDensity;
			((FrameLayout.LayoutParams)findViewById(R.id.searchboard_btn_search).getLayoutParams()).rightMargin -= 4 * Mobile11stApplication.displayDensity;
		}
		
		// The camera activity is started only when all three checks pass (API 14 or later, image
		// search enabled in AppConfig, camera available); each failed check shows its own dialog.
		// The result goes back to Intro.instance with request code 223, not to this view.
		findViewById(R.id.searchboard_btn_image_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickLogger.logClick(v);
				try {
					if (Build.VERSION.SDK_INT >= 14) {
						if (AppConfig.getInstance().isImageSearchEnabled()) {							
							if (CameraSupport.isCameraAvailable(getContext())) {
								Intent intent = new Intent(Intro.instance, ImageSearchCameraActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP|Intent.FLAG_ACTIVITY_SINGLE_TOP);
								Intro.instance.startActivityForResult(intent, 223);
							} 
							else {
								new MessageDialog(getContext(), "카메라가 지원되지 않는 디바이스입니다.")
								.show(Intro.instance);
							}						
						}
						else {
							new MessageDialog(getContext(), "현재 점검으로 인해 잠시 사용할 수 없습니다.")
							.show(Intro.instance);
						}
					}
					else {
						new MessageDialog(getContext(), "현재 버전에서 지원하지 않는 기능입니다.")
						.show(Intro.instance);
					}	
				}
				catch (Exception e) {
					AppLog.error("11st-SearchBoardControl", e);
				}					
			}
		});
	}

	/**
	 * The fragment is created and committed only on the first call; later calls only make the
	 * container visible, so the same fragment instance is reused.
	 */
	public void showLastSearch() {
		if (lastSearchFragment == null) {
			lastSearchFragment = LastSearchFragment.newInstance(String.valueOf(0), 0);
			FragmentTransaction tx = Intro.instance.getSupportFragmentManager().beginTransaction();
			tx.b(R.id.lastSearchContainer, lastSearchFragment);		
			tx.b();			
		}
		findViewById(R.id.lastSearchContainer).setVisibility(View.VISIBLE);
	}

	public void hideLastSearch() {
		findViewById(R.id.lastSearchContainer).setVisibility(View.GONE);
	}

	/**
	 * Moves the cursor to the end after replacing the text. setText also fires the TextWatcher, so
	 * a picked keyword starts a fresh autocomplete request.
	 */
	public void setSearchText(String text) {
		if (inputEdit != null) {
			inputEdit.setText(text);
			inputEdit.setSelection(inputEdit.getText().length());
			inputEdit.requestFocus();
		}
	}
	
	/**
	 * Tour mode never takes focus here, so its keyboard and last-search panel open only when the
	 * user touches the field.
	 */
	public void requestInputFocus() {
		if (!mode.equalsIgnoreCase("tour")) {
			if (inputEdit != null){
				if (!inputEdit.isFocused()) {
					inputEdit.requestFocus();
				}
		 	}
		}
	}

	/**
	 * Hides the keyboard first, then records the keyword only when one is given. SearchSession is
	 * cleared in every case, so a null keyword (the close button) just resets the session.
	 */
	public synchronized void closeSearchBoard(String keyword) {
		AppLog.debug("11st-SearchBoardControl", "closeSearchBoard");
		inputEdit.clearFocus();
		hideKeyboard(inputEdit);

        // The input type is always taken from SearchInputType.TEXT and converted back with
        // valueOf, so every search recorded here is tagged as typed text.
        String searchInputType = SearchInputType.TEXT.getKey();
		String currentMode = mode;

		if (searchInputType != null && keyword != null) {
			EventLogger.logKeyword(keyword);

            SearchInputType inputType = SearchInputType.valueOf(searchInputType);
			SearchSession.getInstance().record(activity, inputType, keyword, currentMode);
		}
		SearchSession.getInstance().clear();
	}

	private void initPlaceholder() {



	}

	/**
	 * Created with the no-argument constructor, so it uses the looper of the thread that builds
	 * this view, and loadRecommend runs on that thread. Only what=0 messages carrying a String are
	 * acted on.
	 */
	private Handler messageHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			try {
				if (msg != null && msg.what == 0) {
					if (msg.obj instanceof String) {
						loadRecommend((String)msg.obj);
					}
				}
			} catch (Exception e) {
				AppLog.error("11st-SearchBoardControl", e);
			}
		}
	};

	/**
	 * Picks the autocomplete URL by mode (mart, brand11, tour, or the default) and appends the
	 * keyword, URL-encoded twice. Example: "a b" becomes "a+b" after the first encoding and
	 * "a%2Bb" after the second. Blank keywords and a missing or finishing activity end the method
	 * with only a log line.
	 */
	public void loadRecommend(String keyword) {
		if (activity == null || activity.isFinishing()) {
			AppLog.error("11st-SearchBoardControl", "Cancel refresh recommend view. activity: " + activity);
			return;
		}
		if (keyword != null && keyword.trim().length() > 0) {
			AppLog.info("11st-SearchBoardControl", "recommend valid keyword: " + keyword);
			try {
				String baseUrl = null;
				if (mode.equalsIgnoreCase("mart")) {
					baseUrl = ConfigStore.getValue("URL_AUTO_COMPLETE_MART", getContext());
				}
				else if (mode.equalsIgnoreCase("brand11")) {
					baseUrl = ConfigStore.getValue("URL_AUTO_COMPLETE_BRAND11", getContext());
				}
				else if (mode.equalsIgnoreCase("tour")) {
					baseUrl = ConfigStore.getValue("URL_AUTO_COMPLETE_TOUR", getContext());
				}
				else {
					baseUrl = ConfigStore.getValue("URL_AUTO_COMPLETE", getContext());
				}			
				String url = baseUrl + "&getAutoCompleteKey=" +  URLEncoder.encode(URLEncoder.encode(keyword, "utf-8"), "utf-8");
				// The response is shown only if the field is still non-empty when it arrives, and
				// updateRecommend is given the current text from getKeyword rather than the
				// keyword that was sent, so a late response is labelled with what is typed now.
				ApiRequest apiRequest = new ApiRequest(getContext(), url,
						"utf-8",
						new d_2(2000),
						new Response.Listener<String>() {
							@Override
							public void onResponse(String response) {
								try {
									if (inputEdit == null || !"".equals(inputEdit.getText().toString().trim())) {
										recommendListView.setVisibility(View.VISIBLE);
										updateRecommend(getKeyword(), response);
									}
								} catch (Exception e) {
									AppLog.error("11st-SearchBoardControl", e);
								}
							}
						},
						new Response.ErrorListener() {
							@Override
							public void onErrorResponse(VolleyError error) {
								AppLog.error("11st-SearchBoardControl", error);
							}
						});
	
				ImageLoaderProvider.getInstance().getRequestQueue().add(apiRequest);
			} catch (Exception e) {
				AppLog.error(e);
			}
		}
		else {
			AppLog.info("11st-SearchBoardControl", "recommend invalid  keyword: " + keyword);
		}
	}	
	
	/**
	 * Parses the response, feeds the same JSONObject to the adapter, the category header and the
	 * vertical-gate header, then shows the header's bottom line only if at least one of the two
	 * header sections is visible.
	 */
	private void updateRecommend(String keyword, String result) {
		if (activity == null || activity.isFinishing()) {
			AppLog.error("11st-SearchBoardControl", "Cancel update recommend keywords. activity: " + activity);
			return;
		}
		try {
			JSONObject list = new JSONObject(result);
			// Both shopTalk modes overwrite CTGRList with an empty array, so updateCategories
			// always hides the category section for them.
			if ("shopTalk".equals(mode) || "shopTalkSearchResult".equals(mode)) {
				JSONArray emptyArray = new JSONArray();
				list.put("CTGRList", emptyArray);
			}
			if (recommendAdapter != null) {
				recommendAdapter.setKeyword(keyword);
				recommendAdapter.setData(list);
				updateCategories(keyword, list);
				updateVerticalGate(keyword, list);
				if (recommendHeaderView.findViewById(R.id.ll_search_recommend_header_root).getVisibility() == View.GONE
					&& recommendHeaderView.findViewById(R.id.ll_search_recommend_header_vertical_gate).getVisibility() == View.GONE) {
					recommendHeaderView.findViewById(R.id.bottomLine).setVisibility(View.GONE);
				}
				else {
					recommendHeaderView.findViewById(R.id.bottomLine).setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			AppLog.error(e);
		}
	}
	
	/**
	 * Hidden first, then shown only when VerticalGateInfo has a non-empty keyword; optString gives
	 * "" for missing keys, so absent fields count as empty. Without a url the row is shown but not
	 * clickable.
	 */
	private void updateVerticalGate(String keyword, JSONObject list) {
		View verticalGateView = recommendHeaderView.findViewById(R.id.ll_search_recommend_header_vertical_gate);
		JSONObject verticalGate = list.optJSONObject("VerticalGateInfo");
		verticalGateView.setVisibility(View.GONE);
		if (verticalGate != null) {
			String vertical = verticalGate.optString("vertical");
			String cateKeyword = verticalGate.optString("keyword");
			String urlString = verticalGate.optString("url");
			if (!"".equals(cateKeyword)) {
				TextView textView = (TextView)verticalGateView.findViewById(R.id.tv_keyword);
				textView.setText(cateKeyword);
				TextView textView1 = (TextView)verticalGateView.findViewById(R.id.tv_vertical);
				if (!"".equals(vertical)) {
					textView1.setText(vertical);
					textView1.setVisibility(View.VISIBLE);
				}
				else {
					textView1.setVisibility(View.GONE);
				}
				JSONObject displayCodeInfo = verticalGate.optJSONObject("displayCodeInfo");
				AdClickTracker.getInstance().trackCodeInfo(verticalGateView.getContext(), displayCodeInfo);
				if (!"".equals(urlString)) {
					// The gate JSON is stored as the tag, so the click handler reads the url and
					// tracking data from the view instead of capturing this response.
					verticalGateView.setTag(verticalGate);
					verticalGateView.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							ClickLogger.logClick(v);
							JSONObject cateInfo = (JSONObject)v.getTag();
							JSONObject clickCodeInfo = cateInfo.optJSONObject("clickCodeInfo");
							AdClickTracker.getInstance().trackCodeInfo(v.getContext(), clickCodeInfo);
							AdClickTracker.getInstance().trackLog(v.getContext(), cateInfo.optString("logUrl"));
							UrlNavigator.getInstance().open(cateInfo.optString("url"));
							hideKeyboard(v);
							SearchSession.getInstance().clear();
						}
					});
				}
				else {
					verticalGateView.setTag(null);
					verticalGateView.setOnClickListener(null);
					verticalGateView.setClickable(false);
				}
				verticalGateView.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Hides the category section when the list, CTGRList or its entries are missing or empty;
	 * otherwise it rebuilds one inflated row per category. Old rows are removed first, so repeated
	 * responses don't pile up.
	 */
	private void updateCategories(String keyword, JSONObject list) {
		if (list == null) {
			recommendHeaderView.findViewById(R.id.ll_search_recommend_header_root).setVisibility(View.GONE);
			return;
		}
		JSONArray categories = list.optJSONArray("CTGRList");
		if (categories == null) {
			recommendHeaderView.findViewById(R.id.ll_search_recommend_header_root).setVisibility(View.GONE);
			return;
		}
		if (categories.length() < 1) {
			recommendHeaderView.findViewById(R.id.ll_search_recommend_header_root).setVisibility(View.GONE);
			return;
		}
		else {
			recommendHeaderView.findViewById(R.id.ll_search_recommend_header_root).setVisibility(View.VISIBLE);
			((TextView)recommendHeaderView.findViewById(R.id.tv_search_recommend_header_title)).setText(keyword + " 카테고리");
		}
		LinearLayout contentParent = (LinearLayout)recommendHeaderView.findViewById(R.id.ll_search_recommend_header_ctgr_root);
		if (contentParent.getChildCount() > 0) {
			contentParent.removeAllViews();
		}
		for (int i = 0 ; i < categories.length() ; i++) {
			JSONObject category = categories.optJSONObject(i);
			// Null entries are skipped, but index still counts them, so a later row keeps its
			// original position in the tracking code.
			if (category == null) {
				continue;
			}
			TextView textView = (TextView)LayoutInflater.from(getContext()).inflate(R.layout.tv_search_recommend_header_ctgr_item, contentParent, false);
			textView.setText(category.optString("ctgrNm"));
			textView.setTag(category);
			try {
				// A missing or non-numeric metaNo raises NumberFormatException, which is caught,
				// and the row is shown without an icon.
				int metaNo = Integer.parseInt(category.optString("metaNo"));
				if (metaNo > 0 && metaNo <= metaIconIds.length) {
					textView.setCompoundDrawablesWithIntrinsicBounds(metaIconIds[metaNo - 1],0, 0, 0);
				}
			} catch (NumberFormatException e) {
			}
			final int index = i;
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
                    ClickLogger.logClick(v);
					try {
						JSONObject obj = (JSONObject) v.getTag();
						if (obj != null) {
							String url = obj.optString("url");
							// The tracking code is built by string concatenation: index 0 gives
							// "ASRB14", index 5 gives "ASRB19", and index 6 gives "ASRB110".
							AdClickTracker.getInstance().trackClick(v.getContext(), "ASRB1" + (4 + index));
							AdClickTracker.getInstance().trackLog(v.getContext(), obj.optString("logUrl"));
							UrlNavigator.getInstance().openInApp(url);
							hideKeyboard(v);
							SearchSession.getInstance().clear();
						}
					} catch (Exception e) {				
						AppLog.error(e);
					}	
				}				
			});
			contentParent.addView(textView);
		}
	}

	/**
	 * Two adapter callbacks: picking a keyword only fills the input box, while searching trims it
	 * and submits it when it is non-empty, then tracks a mode-specific click code.
	 */
	private RecommendAdapter.Listener recommendListener = new RecommendAdapter.Listener() {
		@Override
		public void onKeywordPicked(String keyword){
			setSearchText(keyword);
		}

		@Override
		public void onSearch(String keyword) {
			keyword = keyword.trim();
			if (keyword.length() > 0) {
				submitSearch(null, keyword);
				if (mode.equalsIgnoreCase("brand11")) {
					AdClickTracker.getInstance().trackClick(activity, "MABRANDC03");
				}
				else {
					AdClickTracker.getInstance().trackClick(activity, "ASRB01");
				}
			}
		}
	};

	/**
	 * A non-empty trimmed keyword closes the board through closeSearchBoard; null or blank input
	 * shows a dialog, and it does so only while the activity is alive.
	 */
	protected void submitSearch(View v, String keyword) {

		AppLog.debug("11st-SearchBoardControl", "search keyword: " + keyword + " view: " + v);

		if (keyword != null) {
			keyword = keyword.trim();
		}
		if (keyword != null && keyword.length() > 0) {
			closeSearchBoard(keyword);
		} else {
			if (activity == null || activity.isFinishing()) {
				return;
			}
			MessageDialog dialog = new MessageDialog(activity, R.string.message_no_search_data);
			dialog.addButton(R.string.message_ok, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			dialog.show(activity);
		}
	}

	/**
	 * A null view falls back to inputEdit, since the window token of any attached view hides the
	 * keyboard. In tour mode the last-search panel is hidden together with the keyboard.
	 */
	public void hideKeyboard(View v) {
		View target = v;
		if (target == null) {
			target = inputEdit;
		}
		if (target != null) {
			Context ctx = target.getContext();
			if (ctx != null) {
				InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(target.getWindowToken(), 0);
			}
		}
		if ("tour".equals(mode)) {				
			hideLastSearch();
		}
	}

	/**
	 * v supplies only the Context; the keyboard is always requested for inputEdit, with
	 * SHOW_IMPLICIT. In tour mode the last-search panel is opened as well.
	 */
	public void showKeyboard(View v) {
		if (v != null) {
			Context ctx = v.getContext();
			if (ctx != null) {
				InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(inputEdit, InputMethodManager.SHOW_IMPLICIT, createResultReceiver(v));
			}
		}
		if ("tour".equals(mode)) {				
			showLastSearch();
		}
	}

	public SoftInputResultReceiver createResultReceiver(View v) {
		return (new SoftInputResultReceiver());
	}

	/**
	 * Passes inputEdit's Handler to ResultReceiver, so the keyboard result is delivered on the
	 * thread that handler runs on; onReceiveResult only logs the result code.
	 */
	public class SoftInputResultReceiver extends ResultReceiver {

		public SoftInputResultReceiver() {
			super(inputEdit.getHandler());
		}

		@Override
		protected void onReceiveResult(int resultCode, Bundle resultData) {
			AppLog.error("11st-SearchBoardControl", "keyborad onReceiveResult resultCode:" + resultCode);
			super.onReceiveResult(resultCode, resultData);
			switch (resultCode) {
			case InputMethodManager.RESULT_SHOWN:
			case InputMethodManager.RESULT_UNCHANGED_SHOWN:
			}
		}
	}

	public JSONObject getSearchDataPopular() {
		return popularData;
	}

	public JSONObject getSearchDataRising() {
		return risingData;
	}

	/**
	 * Pages over a large virtual range and maps each position back to one real page with position
	 * % pageCount. Relative 0 is recent searches, 1 through risingPageCount are rising pages, and
	 * anything above that is the popular page.
	 */
	public class SearchPagerAdapter extends x {
		int pageCount = 0;

		public SearchPagerAdapter(FragmentManager fm, int pageCount) {
			super(fm);
			this.pageCount = pageCount;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Titles depend on the raw position, not on the relative one, so only positions 0 and
			// 1 get their own titles, and every other position returns the third string.
			if ("brand11".equals(mode)) {
				if (position == 0) {
					return "최근검색어";
				}
				else {
					if (position == 1) {
						return "인기브랜드";
					}
					else {
						return "인기검색어";
					}
				}
			}
			else {
				if (position == 0) {
					return "최근검색어";
				}
				else {
					if (position == 1) {
						return "급상승";
					}
					else {
						return "인기";
					}
				}
			}
		}

		@Override
		public int getCount() {
			// With pageCount 5 this reports 10000 items; setupViewPager starts at 5000, which
			// leaves 5000 pages of room on each side.
			return pageCount*2000;	// 임의로 큰 값을 리턴.		
		}

		@Override
		public Fragment getItem(int position) {

			// 실제 페이지 내 위치: 최근검색, 급상승, 인기.
			int relativePosition = position % pageCount;


			// Positions below 10 get an empty placeholder Fragment; the pager starts at pageCount
			// * 1000, so these are reached only after many swipes to the left.
			if (position < 10) {
				return new Fragment();
			} else {
				if (relativePosition == 0) {	// 최근검색
					return RecentSearchFragment.newInstance(String.valueOf(position), relativePosition);					
				} 
				else if (relativePosition < 1 + risingPageCount) {	// 급상승
					// Each rising page shows ten items from its own offset. Example: relative 1
					// starts at offset 0 and relative 3 at offset 20.
					int offset = (relativePosition - 1) * 10;
					return RisingFragment.newInstance(String.valueOf(position), relativePosition, offset, 10);
				}		
				else {	// 인기
					return PopularFragment.newInstance(String.valueOf(position), relativePosition);
				}
			}
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			try {
				// Exceptions from the fragment adapter's destroyItem are logged and swallowed, so
				// tearing pages down can't crash the pager.
				super.destroyItem(container, position, object);
			} catch (Exception e) {
				AppLog.error("11st-SearchBoardControl", e);
			}
		}
	}

	public void showSwipeButtons() {
		swipeLeftButton.setVisibility(View.VISIBLE);
		swipeRightButton.setVisibility(View.VISIBLE);
	}

	public void hideSwipeButtons() {
		swipeLeftButton.setVisibility(View.GONE);
		swipeRightButton.setVisibility(View.GONE);
	}

	public String getKeyword() {
		// Returns the raw untrimmed text and throws if called before initViews has assigned
		// inputEdit.
		return inputEdit.getText().toString();
	}
	
	/**
	 * Must be called before loadSearchData: a null or empty mode falls back to "1", the default
	 * search mode. initViews calls it again at its end, which clears the tour reuse flag and URL.
	 */
	public void configure(String searchMode, boolean shouldReuseTourView, String urlString) {
		if (searchMode == null || "".equalsIgnoreCase(searchMode))
			this.mode = "1"; 
		else
			this.mode = searchMode;	
		
		this.reuseTourView = shouldReuseTourView;
		this.tourUrl = urlString;
	}
	
	public String getMode() {
		return mode;
	}

}
