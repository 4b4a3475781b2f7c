/*
 * Builds a right-side filter menu for search results as a FrameLayout, driven by one static JSON
 * object, searchMeta. New metadata arrives through setSearchData or fetchSearchMeta, and
 * rebuildTabs then shows one fixed tab for each key that is present, rebuilds the attribute and
 * option rows, fills every section through the set and fill methods and buildCategoryView, and
 * restyles the labels in bindTabTexts. applyTabSelection opens at most one section at a time; it
 * calls loadItems first when a section's items are empty but an itemsUrl is given. Every choice
 * flips selectedYN on the item's JSON and goes through navigateTo, which opens the item's app link
 * and shows the loading overlay. The price and keyword EditText fields are bound lazily and must
 * be bound before anything clears them.
 */
package com.renvadex.openmenu;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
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
import android.widget.ScrollView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Priority;
import com.renvadex.cell.CellCreator;
import com.renvadex.contact.ChosungUtil;
import com.renvadex.contact.IndexableListView;
import com.renvadex.DimenResources;
import com.renvadex.DrawableIds;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.ViewIds;
import com.renvadex.intro.Intro;
import com.renvadex.LayoutIds;
import com.renvadex.StringResources2;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.URLSpanNoUnderline;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.view.GlideImageView;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RightSearchMenuNew extends FrameLayout {
	// 통검 메타 데이터
	public static JSONObject searchMeta;
	
	/**
	 * Holds the view made by the one-argument constructor, and getInstance returns it; the two
	 * constructors that take an AttributeSet leave it untouched.
	 */
	public static RightSearchMenuNew instance;
	public static String lastCommand;
	
	/**
	 * Bound from min_cost and max_cost by setPrice, by rebuildTabs when there is no price section,
	 * or on demand by applyPriceFilter and the OK handler; clearPriceInputs and resetInputs use
	 * both fields without a null check.
	 */
	public EditText minCostEdit;
	public EditText maxCostEdit;
	/**
	 * Bound from search_et by setInKeyword, resetInputs or the OK handler; clearKeywordInput and
	 * the detail search button use it without a check.
	 */
	public EditText keywordEdit;
	/**
	 * The price or keyword field on which the user last lifted a finger; hideKeyboard uses its
	 * window token and does nothing while it is still null.
	 */
	public EditText lastTouchedEdit;
	/**
	 * Assigned once in inflateView and passed to attachScrollListener; the touch listeners on the
	 * price and keyword fields post delayed scrolls on it.
	 */
	public ScrollView scrollView;
	/**
	 * priceContent and inKeywordContent are the tab4 and tab6 content views; the delayed runnables
	 * in setPrice and setInKeyword scroll to their getTop().
	 */
	public View priceContent;
	public View inKeywordContent;
	
	// 선택된 탭 타이틀
	public String selectedTabTitle = "";
	
	/**
	 * Mode from showWithMode, where 3, 4, 10 and 12 each pick a section to open, or from setMode;
	 * tapping an attribute header sets it back to 2.
	 */
	public int mode = 2;
	/**
	 * Extra arguments from showWithMode; when index 1 is "showall", opening the brand tab also
	 * opens the full brand list, and then this is cleared. setMode clears it too.
	 */
	public String[] pendingArgs = null;

	public Context context;
	
	public static RightSearchMenuNew getInstance(){
		return instance;
	}
	
	/**
	 * Inflates the layout and wires all listeners before assigning instance, so instance is set
	 * only once the view is fully wired.
	 */
	public RightSearchMenuNew(Context context) {
		super(context);
		this.context = context;
		inflateView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);
		RightSearchMenuNew.instance = this;
	}

	/**
	 * Inflates the same layout as the one-argument constructor but does not assign instance.
	 */
	public RightSearchMenuNew(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflateView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);
	}

	public RightSearchMenuNew(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		inflateView((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), null, null);
	}

	/**
	 * applyPriceFilter and applyKeywordFilter put this prefix in front of their URL-encoded query;
	 * both return paths give the same scheme and command, so listingType does not change the
	 * result.
	 */
	public static String getCurrentAppSchemeAndCommand() {
		if(searchMeta != null && "search".equals(searchMeta.optString("listingType"))){
			return "app://gosearch/";
		}
		return "app://gosearch/";
	}

	/**
	 * Returns the menu to an empty state. It clears the price and keyword text, which needs all
	 * three EditText fields bound, drops the keyword chips, and swaps the category area for the
	 * placeholder that buildCategoryView makes for null metadata. It then passes null to each
	 * section builder and strips compound drawables from all seven tab labels. setSearchData calls
	 * it when the server sends an empty metadata object.
	 */
	public void resetMenu() {
		// 입력값 초기화
		clearInputs();
		
		// 키워드 초기화
		((LinearLayout)findViewById(ViewIds.keyword_layout)).removeAllViews();
		
		// 카테고리 초기화
		((FrameLayout)findViewById(ViewIds.category_sv)).removeAllViews();
		((FrameLayout)findViewById(ViewIds.category_sv)).addView(buildCategoryView(null));
		
		// brand, partner, benefit, productType 초기화
		setBrand(null);
		setPartners(null);
		setBenefits(null);
		setProductType(null);
		
		((TextView)findViewById(ViewIds.tab0Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab1Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab2Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab3Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab4Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab5Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		((TextView)findViewById(ViewIds.tab6Text)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	
	/**
	 * There are three cases. A non-empty object replaces searchMeta and rebuilds every tab. An
	 * empty object replaces it, forgets the selected tab title, empties the text inputs and resets
	 * the menu. Null keeps the previous searchMeta. In every case the count label is refreshed
	 * from searchTotalCount with thousands separators, and any exception is logged, not thrown.
	 */
	public void setSearchData(JSONObject searchMeta_param, String keywordName, String keywordId, boolean resetInputs) {
		try{
			if(searchMeta_param != null && searchMeta_param.length() > 0){
				// searchMeta is static, so the new metadata is shared with every instance and with
				// getCurrentAppSchemeAndCommand.
				searchMeta = searchMeta_param;
				
				rebuildTabs();
			} else if(searchMeta_param != null && searchMeta_param.length() <= 0){
				searchMeta = searchMeta_param;
				
				selectedTabTitle = "";
				// With resetTexts true this empties the min, max and keyword text; minCostEdit and
				// maxCostEdit must already be bound.
				resetInputs(true, true, true);
				
				// 메뉴 리셋
				resetMenu();
			}
			
			((TextView)findViewById(ViewIds.count)).setText(CellCreator.addThousandsSeparators(searchMeta.optString("searchTotalCount")));
		} catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}

	/**
	 * Stores the mode and arguments, then makes sure metadata is present before opening the menu.
	 * forceLoad true fetches even when the menu is closed. The callback may run at once when
	 * nothing needs fetching, or later from the network callback, and it does nothing unless the
	 * search screen is shown.
	 */
	public void showWithMode(final Activity activity, final int mode, String[] args){
		this.mode = mode;
		this.pendingArgs = args;
		this.fetchSearchMeta(new OnCompleteCallback() {
			@Override
			public void onComplete() {
				try{
					if(HbComponentManager.getInstance().isSearchShown()){
						// The menu opens first, then a section is chosen without animation: mode 3
						// opens tab2, mode 4 opens tab3, mode 10 the first option row and mode 12
						// the first attribute row. Any other mode opens the menu with its
						// selection unchanged.
						OpenMenuManager.showMenu(activity);
						
						if(mode == 3){
							applyTabSelection(ViewIds.tab2, 0, true);
						} else if(mode == 4){
							applyTabSelection(ViewIds.tab3, 0, true);
						} else if(mode == 10){
							applyTabSelection(ViewIds.tabOptionTouch, 0, true);
						} else if(mode == 12){
							applyTabSelection(ViewIds.tabAttrTouch, 0, true);
						}
					}
				} catch(Exception e){
					AppLog.logException("RightSearchMenuNew",e);
				}
			}
		}, true);
	}

	/**
	 * Empties both price fields and the keyword field; all three EditText fields must be bound
	 * first.
	 */
	public void clearInputs() {
		clearPriceInputs();
		clearKeywordInput();
	}

	/**
	 * Rebuilds the visible menu from searchMeta, which must not be null. It hides all seven fixed
	 * tabs and recreates the attribute and option rows from scratch. It then reveals each fixed
	 * tab whose key exists, refills each section and restyles the labels. Last, it reselects the
	 * attribute or option row whose title matches selectedTabTitle, or collapses everything when
	 * no tab is left selected.
	 */
	public final void rebuildTabs() {
		// 모든 탭 안보이게 해둠
        findViewById(ViewIds.tab0).setVisibility(View.GONE);
        findViewById(ViewIds.tab1).setVisibility(View.GONE);
        findViewById(ViewIds.tab2).setVisibility(View.GONE);
        findViewById(ViewIds.tab3).setVisibility(View.GONE);
        findViewById(ViewIds.tab4).setVisibility(View.GONE);
        findViewById(ViewIds.tab5).setVisibility(View.GONE);
        findViewById(ViewIds.tab6).setVisibility(View.GONE);
			
		if (!OpenMenuManager.isCurrentViewOpen()){
        	// Id 0 matches none of applyTabSelection's branches, so this call only deselects every
        	// tab and hides every content area. It runs only while the menu view is closed, so an
        	// open menu keeps its expanded section across rebuilds.
        	applyTabSelection(0, 0, true);
        }
		
        // 각 탭 컨테이너에 들어갈 뷰 모두 지움
        ViewGroup tabAttrGroup = (LinearLayout) findViewById(ViewIds.tabAttr);
        // The rows are recreated on every rebuild, so each row's index equals its position in the
        // attribute array; tabClickListener, bindTabTexts and loadItems all depend on that
        // one-to-one order.
        tabAttrGroup.removeAllViews();
        
        // 기타필터 옵션 처리
        if (searchMeta.has("attribute")) {
        	JSONArray attribute = searchMeta.optJSONArray("attribute");
        	// Each row is a vertical LinearLayout whose first child is the clickable header and
        	// whose second child is the hidden item content.
        	for (int k = 0; k < attribute.length(); k++) {
    			LinearLayout layout = new LinearLayout(Intro.instance);
    			layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    			layout.setOrientation(LinearLayout.VERTICAL);
    			
    			ViewGroup tabAttrItem1 = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_attr_tab_item, null);
    			String title = attribute.optJSONObject(k).optString("title", "");
    			((TextView) tabAttrItem1.findViewById(ViewIds.tabAttrText)).setText(title);
    			// When this header is clicked, tabClickListener acts on it only if its id is
    			// tabAttrTouch. It then goes two parents up, to the row and then the tabAttr
    			// group, to find the row's index, so the header must stay a direct child of the
    			// row layout.
    			tabAttrItem1.setOnClickListener(tabClickListener);
    			layout.addView(tabAttrItem1);
    			
    			final ViewGroup content1 = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_attribute, null);
    			// The item content starts hidden; applyTabSelection changes only the header's
    			// selected state and the row's tabAttrValue view.
    			content1.setVisibility(View.GONE);
    			layout.addView(content1);
    			
    			// Fills attr_sv inside this content from the entry's items, and first adds an
    			// empty items array to the entry if it has none.
    			fillAttributeItems(attribute.optJSONObject(k), content1);
    			
    			tabAttrGroup.addView(layout);
    		}
        }
        
        // tabOption의 기타필터들을 모두 지움
        ViewGroup tabOptionGroup = (LinearLayout) findViewById(ViewIds.tabOption);
        // Option rows are rebuilt the same way as attribute rows, and their indexes match the
        // options array.
        tabOptionGroup.removeAllViews();
        
        if(searchMeta.has("options")){
            JSONArray itemInfoElement = searchMeta.optJSONArray("options");
            //기타필터
            for(int k=0; k<itemInfoElement.length(); k++){
                LinearLayout layout = new LinearLayout(Intro.instance);
                layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                layout.setOrientation(LinearLayout.VERTICAL);
                
                ViewGroup tabOptionItem1 = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_option_tab_item, null);
                String title = itemInfoElement.optJSONObject(k).optString("title", "");
                ((TextView) tabOptionItem1.findViewById(ViewIds.tabOptionText)).setText(title);
                tabOptionItem1.setOnClickListener(tabClickListener);
                layout.addView(tabOptionItem1);
                
                final ViewGroup content1 = (ViewGroup) LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_option, null);
                content1.setVisibility(View.GONE);
                layout.addView(content1);
                
                fillOptionItems(itemInfoElement.optJSONObject(k), content1);
                
                tabOptionGroup.addView(layout);
            }
        }
		
		if(searchMeta.has("productType")){
            // Only the product-type tab also has a container view made visible here.
            findViewById(ViewIds.tab0).setVisibility(View.VISIBLE);
            findViewById(ViewIds.tab0container).setVisibility(View.VISIBLE);
        }
        
        if(searchMeta.has("category")){
            findViewById(ViewIds.tab1).setVisibility(View.VISIBLE);
        }
        
        if(searchMeta.has("brand")){
            findViewById(ViewIds.tab2).setVisibility(View.VISIBLE);
        }
        
        if(searchMeta.has("partner")){
            findViewById(ViewIds.tab3).setVisibility(View.VISIBLE);
        }
		
		// 카테고리 추가
		if(searchMeta.has("category")){
			// 카테고리 탭부터 초기화
			((FrameLayout)findViewById(ViewIds.category_sv)).removeAllViews();
			((FrameLayout)findViewById(ViewIds.category_sv)).addView(buildCategoryView(searchMeta));
			((FrameLayout)findViewById(ViewIds.category_sv)).scrollTo(0, 0);
		}
		
		// With no productType section, the old product-type rows are removed so nothing stale
		// stays under the hidden tab.
		if (searchMeta.has("productType")){
            setProductType(searchMeta);
        } else {
            ((LinearLayout)findViewById(ViewIds.product_type_sv)).removeAllViews();
        }
        
        // setBrand fills the preview rows, and setBrandAllData prepares the full sortable list
        // behind the brand_all button.
        if(searchMeta.has("brand")){
            setBrand(searchMeta);
            setBrandAllData(searchMeta);
        }
        
        if(searchMeta.has("partner")){
            // With no partner section, the partner rows are removed in the same way as the
            // product-type rows.
            setPartners(searchMeta);
        } else {
            ((LinearLayout)findViewById(ViewIds.partners_sv)).removeAllViews();
        }
		
        // The benefit tab becomes visible only here, after its rows exist.
        if(searchMeta.has("benefit")){
            setBenefits(searchMeta);
            findViewById(ViewIds.tab5).setVisibility(View.VISIBLE);
        }   
        
        // Keeps the keyword content open when tab6 is still the selected tab; without an inKeyword
        // section both the tab and its content are hidden.
        if(searchMeta.has("inKeyword")){
            setInKeyword(searchMeta);
            findViewById(ViewIds.tab6).setVisibility(View.VISIBLE);
            if(findViewById(ViewIds.tab6).isSelected()){
                findViewById(ViewIds.tab6Content).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(ViewIds.tab6).setVisibility(View.GONE);
            findViewById(ViewIds.tab6Content).setVisibility(View.GONE);
        }
        
        if(searchMeta.has("price")){
            // When tab4 is still selected, the price content stays open after its fields are
            // refilled.
            setPrice(searchMeta);
            findViewById(ViewIds.tab4).setVisibility(View.VISIBLE);
            if(findViewById(ViewIds.tab4).isSelected()){
                findViewById(ViewIds.tab4Content).setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(ViewIds.tab4).setVisibility(View.GONE);
            findViewById(ViewIds.tab4Content).setVisibility(View.GONE);
            // Binds the price fields even when there is no price section, so clearPriceInputs and,
            // later, clearInputs have views to clear.
            minCostEdit = (EditText) findViewById(ViewIds.min_cost);
            maxCostEdit = (EditText)findViewById(ViewIds.max_cost);
            clearPriceInputs();
        }
        
        // Runs after all rows exist, because it reaches the attribute and option rows by the same
        // index k as the JSON arrays.
        bindTabTexts();
        
        // 이전에 선택된 타이틀과 같은 기타필터 탭을 다시 선택
        boolean isSelected = false;
        // Fixed tabs store labels such as "tab2", or an empty string, in selectedTabTitle, so
        // normally only an attribute or option title matches here. The first match reopens that
        // row without animation, and this can also start loadItems for a row whose items have not
        // been loaded.
        JSONArray attribute = searchMeta.optJSONArray("attribute");
        if(attribute != null) {
             for (int k = 0; k < attribute.length(); k++) {
            	 String tabItemTitle = attribute.optJSONObject(k).optString("title", "");
            	 if(tabItemTitle.equals(selectedTabTitle)) {
            		 	isSelected = true;
            			applyTabSelection(ViewIds.tabAttrTouch, k, true);
            			break;
            	 }
            }
        }

        boolean isSelectedOption = false;
        JSONArray options = searchMeta.optJSONArray("options");
        if(options != null) {
             for(int k = 0; k < options.length(); k++){
                 String tabItemTitle = options.optJSONObject(k).optString("title", "");
                 if(tabItemTitle.equals(selectedTabTitle)) {
                    isSelectedOption = true;
                     applyTabSelection(ViewIds.tabOptionTouch, k, true);
                     break;
                 }
            }
        }
        
		// When no row matched and none of the seven fixed tabs is still selected, the call with id
		// 0 leaves every section closed.
		if (isSelected == false && isSelectedOption == false && findViewById(ViewIds.tab0).isSelected() == false 
				&& findViewById(ViewIds.tab1).isSelected() == false 
				&& findViewById(ViewIds.tab2).isSelected() == false
				&& findViewById(ViewIds.tab3).isSelected() == false
				&& findViewById(ViewIds.tab4).isSelected() == false
				&& findViewById(ViewIds.tab5).isSelected() == false
				&& findViewById(ViewIds.tab6).isSelected() == false){ // 어떤 것도 선택 상태 아닐때  
				applyTabSelection(0, 0, true);
		     }
	}

	/**
	 * Checks and submits the price range. When both fields are filled and the minimum is above the
	 * maximum, for example 50000 and 10000, it shows an alert and does not navigate. Otherwise it
	 * fills the price.standardUrl template and navigates to it. When both fields are filled, text
	 * that Long.parseLong cannot read, such as "1,000", throws before either path and is only
	 * logged.
	 */
	public final void applyPriceFilter() {
		try{
			if(minCostEdit == null) minCostEdit = (EditText) findViewById(ViewIds.min_cost);
			if(maxCostEdit == null) maxCostEdit = (EditText) findViewById(ViewIds.max_cost);
			
			if(minCostEdit.length() > 0 && maxCostEdit.length() > 0 && Long.parseLong(minCostEdit.getText().toString()) > Long.parseLong(maxCostEdit.getText().toString())){
				AlertHelper alertHelper = new AlertHelper(Intro.instance, "최소가격은 최대가격보다 작아야 합니다");
				alertHelper.setNeutralButton(StringResources2.message_ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				alertHelper.show(Intro.instance);
			} else {
				// The template is decoded and its scheme prefix removed so the placeholders can be
				// replaced in plain text; the whole remainder is then encoded as one piece and put
				// after the prefix.
				String url = URLDecoder.decode(searchMeta.optJSONObject("price").optString("standardUrl"), "utf-8").replace("app://gosearch/", "");
				
				// Example: the decoded template "q?min={{fromPrice}}&max={{toPrice}}" with min
				// "1000" and an empty max becomes "q?min=1000&max=". Commas are removed from typed
				// values, and an empty field replaces its placeholder with nothing.
				if(url.contains("{{fromPrice}}")){
					if(!"".equals(minCostEdit.getText().toString())){
						url = url.replace("{{fromPrice}}", minCostEdit.getText().toString().replace(",", ""));
					} else {
						url = url.replace("{{fromPrice}}", "");
					}
				}
				if(url.contains("{{toPrice}}")){
					if(!"".equals(maxCostEdit.getText().toString())){
						url = url.replace("{{toPrice}}", maxCostEdit.getText().toString().replace(",", ""));
					} else {
						url = url.replace("{{toPrice}}", "");
					}
				}
				
				// navigateTo adds its fixed suffix and shows the loading overlay; hiding the
				// keyboard afterwards uses lastTouchedEdit.
				navigateTo( getCurrentAppSchemeAndCommand() + URLEncoder.encode(url, "utf-8"));
				hideKeyboard();
			}
		} catch(Exception e){
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Submits the in-result keyword using the inKeyword.standardUrl template; keywordEdit must be
	 * bound. An empty field removes the {{inKeyword}} placeholder.
	 */
	public final void applyKeywordFilter() {
		try{
			String url = URLDecoder.decode(searchMeta.optJSONObject("inKeyword").optString("standardUrl"), "utf-8").replace("app://gosearch/", "");
			
			if(url.contains("{{inKeyword}}")){
				if(!"".equals(keywordEdit.getText().toString())){
					// The keyword is encoded, its plus signs turned into %20, and the result
					// encoded again, and then the whole URL is encoded once more below. For "red
					// shoe" this inserts "red%2520shoe".
					url = url.replace("{{inKeyword}}", URLEncoder.encode(URLEncoder.encode(keywordEdit.getText().toString(), "utf-8").replaceAll("\\+", "%20"), "utf-8"));
				} else {
					url = url.replace("{{inKeyword}}", "");
				}
			}
			
			navigateTo( getCurrentAppSchemeAndCommand() + URLEncoder.encode(url, "utf-8"));
			hideKeyboard();
		} catch(Exception e){
			AppLog.logThrowable(e);
		}
	}
	
	/**
	 * Adds a scroll watcher that shows floating_tab with the selected section's label once scrollY
	 * passes that section's top, and hides it otherwise. It tests the fixed tabs tab1 to tab6 in
	 * order, then the attribute rows, then the option rows, and the first selected one past its
	 * top is used.
	 */
	public final void attachScrollListener(final View root, final ScrollView scroll) {
        // 스크롤 이벤트를 검사해가며 플로팅 탭 제어해줌
        scroll.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int pos = scroll.getScrollY();

                // 플로팅탭 찾아주고
                View floating_tab = root.findViewById(ViewIds.floating_tab);

                // floating_tab안에 있는 text뷰도 찾아주고
                TextView floating_tab_textView = (TextView) floating_tab.findViewById(ViewIds.floating_tab_text);
                
                // Example: with tab2 selected and its parent at top 400, scrolling to 450 shows
                // tab2Text in the floating tab. Scrolling back to 300 reaches the else branch,
                // which finds no selected row past its top and hides it.
                if(root.findViewById(ViewIds.tab1).isSelected() && pos > ((View)root.findViewById(ViewIds.tab1).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab1).findViewById(ViewIds.tab1Text)).getText());
                } else if(root.findViewById(ViewIds.tab2).isSelected() && pos > ((View)root.findViewById(ViewIds.tab2).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab2).findViewById(ViewIds.tab2Text)).getText());
                } else if(root.findViewById(ViewIds.tab3).isSelected() && pos > ((View)root.findViewById(ViewIds.tab3).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab3).findViewById(ViewIds.tab3Text)).getText());
                } else if(root.findViewById(ViewIds.tab4).isSelected() && pos > ((View)root.findViewById(ViewIds.tab4).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab4).findViewById(ViewIds.tab4Text)).getText());
                } else if(root.findViewById(ViewIds.tab5).isSelected() && pos > ((View)root.findViewById(ViewIds.tab5).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab5).findViewById(ViewIds.tab5Text)).getText());
                } else if(root.findViewById(ViewIds.tab6).isSelected() && pos > ((View)root.findViewById(ViewIds.tab6).getParent()).getTop()){
                    floating_tab.setVisibility(View.VISIBLE);
                    floating_tab_textView.setText(((TextView)root.findViewById(ViewIds.tab6).findViewById(ViewIds.tab6Text)).getText());
                } else {
                    boolean isAnyChecked = false;
                    
                    // 기타필터 처리
                    ViewGroup tabAttrGroup = (ViewGroup) root.findViewById(ViewIds.tabAttr);
                    if (tabAttrGroup != null) {
                    	for (int k = 0; k < tabAttrGroup.getChildCount(); k++) {
                            ViewGroup view = (ViewGroup)tabAttrGroup.getChildAt(k);
                            // A row's offset in the scroll content is the group's top plus the
                            // row's top within the group, the same sum applyTabSelection scrolls
                            // to.
                            if (view.findViewById(ViewIds.tabAttrTouch).isSelected() && pos > tabAttrGroup.getTop() + view.getTop()) {
                                floating_tab.setVisibility(View.VISIBLE);
                                floating_tab_textView.setText(((TextView)view.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).getText());
                                isAnyChecked = true;
                                break;
                            }
                        }
                    }
                    
                    // 기타필터 처리
                    ViewGroup tabOptionGroup = (ViewGroup) root.findViewById(ViewIds.tabOption);
                    // Option rows are checked only when no attribute row qualified.
                    if(!isAnyChecked && tabOptionGroup != null){
                        for(int k = 0; k < tabOptionGroup.getChildCount(); k++){
                            View view = tabOptionGroup.getChildAt(k);
                            if (view.findViewById(ViewIds.tabOptionTouch).isSelected() && pos > tabOptionGroup.getTop() + view.getTop()) {
                                floating_tab.setVisibility(View.VISIBLE);
                                floating_tab_textView.setText(((TextView)view.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).getText());
                                isAnyChecked = true;
                                break;
                            }
                        }
                    }

                    if (!isAnyChecked) {
                        floating_tab.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

	
	public boolean isBrandAllShown() {
		return findViewById(ViewIds.brand_all_layout).getVisibility() == View.VISIBLE;
	}

	/**
	 * Inflates the menu layout and adds it to this frame before wiring anything, so the later
	 * calls to this.findViewById can reach the inflated views; it returns the inflated root.
	 */
	public View inflateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.layout_right_search_menu, null);
		addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		view.findViewById(ViewIds.tab0).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab1).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab2).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab3).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab4).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab5).setOnClickListener(tabClickListener);
		view.findViewById(ViewIds.tab6).setOnClickListener(tabClickListener);
		// The floating tab shares tabClickListener, and its click clears the title and collapses
		// every section.
		view.findViewById(ViewIds.floating_tab).setOnClickListener(tabClickListener);
		
		scrollView = (ScrollView) view.findViewById(ViewIds.scrollView);
		// The scroll watcher is added once per inflation.
		attachScrollListener(view, scrollView);
		priceContent = view.findViewById(ViewIds.tab4Content);
		inKeywordContent = view.findViewById(ViewIds.tab6Content);
		
		// 확인 버튼
		OnClickListener okListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					if(findViewById(ViewIds.tab4).isSelected()){
						// The fields are bound here if no section builder has bound them yet,
						// because the tracking call reads their text.
						if(minCostEdit == null) minCostEdit = (EditText) findViewById(ViewIds.min_cost);
						if(maxCostEdit == null) maxCostEdit = (EditText) findViewById(ViewIds.max_cost);
						ClickTracker.trackEvent(v,
								new TrackingLog(
										"click.filter.confirm",
										Log20BodyField.SEARCH_MIN_PRICE, minCostEdit.getText().toString(),
										Log20BodyField.SEARCH_MAX_PRICE, maxCostEdit.getText().toString(),
										Log20BodyField.FIND_TYPE, "price"));
						applyPriceFilter();
					} else if(findViewById(ViewIds.tab6).isSelected()){
						if(keywordEdit == null) keywordEdit = (EditText) findViewById(ViewIds.search_et);
						ClickTracker.trackEvent(v,
								new TrackingLog(
										"click.filter.confirm",
										Log20BodyField.SEARCH_INCLUDE_KEYWORD, keywordEdit.getText().toString(),
										Log20BodyField.FIND_TYPE, "research"));
						applyKeywordFilter();
					} else {
						ClickTracker.trackEvent(v, new TrackingLog("click.filter.confirm", Log20BodyField.FIND_TYPE, "etc"));
					}
					OpenMenuManager.hideAllMenus();
					
					((TextView)findViewById(ViewIds.min_cost)).setText("");
					((TextView)findViewById(ViewIds.max_cost)).setText("");
					((TextView)findViewById(ViewIds.search_et)).setText("");
				} catch(Exception e){
					AppLog.logException("RightSearchMenuNew",e);
				}
			}
		};
		
		// 닫기 버튼
		OnClickListener closeListener = new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	try{
	        		ClickTracker.trackClick(v);
	        		OpenMenuManager.hideAllMenus();
	        		
	        		((TextView)findViewById(ViewIds.min_cost)).setText("");
	                ((TextView)findViewById(ViewIds.max_cost)).setText("");
	                ((TextView)findViewById(ViewIds.search_et)).setText("");
					
	        	} catch(Exception e){
		           AppLog.logException("RightSearchMenuNew",e);
		        }
	        }
		};
		
		findViewById(ViewIds.rightSearchMenuOk).setOnClickListener(okListener);
		findViewById(ViewIds.rightSearchMenuClose).setOnClickListener(closeListener);
		
		// 검색 조건 모두 초기화
		findViewById(ViewIds.rightSearchMenuCancel).setOnClickListener(new OnClickListener() {
	        @Override
	        public void onClick(View v) {
	        	ClickTracker.trackEvent(v, new TrackingLog("click.filter.reset"));
	        	try{
	        		showLoading();
	        		
	        		// 모든 탭 컨텐츠 숨기고
		            findViewById(ViewIds.tab0Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab1Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab2Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab3Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab4Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab5Content).setVisibility(View.GONE);
		            findViewById(ViewIds.tab6Content).setVisibility(View.GONE);
		            
		            // 모든 탭버튼을 선택 해제 시켜주고
		            findViewById(ViewIds.tab0).setSelected(false);
		            findViewById(ViewIds.tab1).setSelected(false);
		            findViewById(ViewIds.tab2).setSelected(false);
		            findViewById(ViewIds.tab3).setSelected(false);
		            findViewById(ViewIds.tab4).setSelected(false);
		            findViewById(ViewIds.tab5).setSelected(false);
		            findViewById(ViewIds.tab6).setSelected(false);
		            
		            // 서버에서 내려준 리셋 url로 검색 새로 요청
		            if(searchMeta != null && !"".equals(searchMeta.optString("resetUrl", ""))){
		            	String command = searchMeta.optString("resetUrl");
		            	navigateTo(command);
		            }
	        	} catch(Exception e){
	 	           AppLog.logException("RightSearchMenuNew",e);
	 	        }
	        }
		});
		
		// The price search button logs the click and submits. It reads minCostEdit and maxCostEdit
		// directly, so setPrice or rebuildTabs must have bound them; otherwise the catch logs the
		// failure.
		view.findViewById(ViewIds.btn_price_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					ClickTracker.trackEvent(v,
							new TrackingLog(
									"click.filter.price",
									Log20BodyField.SEARCH_MIN_PRICE, minCostEdit.getText().toString(),
									Log20BodyField.SEARCH_MAX_PRICE, maxCostEdit.getText().toString(),
									Log20BodyField.FIND_TYPE, "price"));
					applyPriceFilter();
				} catch(Exception e){
					AppLog.logThrowable(e);
				}
			}
		});
		
		// Has no try block of its own; keywordEdit must already be bound by setInKeyword, and
		// applyKeywordFilter catches its own errors.
		view.findViewById(ViewIds.btn_detail_search).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ClickTracker.trackEvent(v,
						new TrackingLog(
								"click.filter.in_keyword",
								Log20BodyField.SEARCH_INCLUDE_KEYWORD, keywordEdit.getText().toString(),
								Log20BodyField.FIND_TYPE, "research"));
				applyKeywordFilter();
			}
		});
		
		return view;
	}

	/**
	 * Handles clicks on every tab header. Tapping a header that is already selected sets menu mode
	 * 11 and collapses every section. Otherwise it opens the tapped section and records
	 * selectedTabTitle, so rebuildTabs can restore an attribute or option row by its title. Only
	 * attribute and option headers send a label with the click event; for fixed tabs it stays
	 * null.
	 */
	public OnClickListener tabClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			try{
				String label = null;
				if(v.isSelected()){
					// 선택된 뷰를 클릭하면 선택취소 기능
					OpenMenuManager.setMenuMode(11);
					selectedTabTitle = "";
					selectTab(0, 0);
				} else {
					if(v.getId() == ViewIds.tabAttrTouch){
						// v's parent is the row layout and that row's parent is the tabAttr group
						// built in rebuildTabs, so scanning the group's children finds the row
						// index k, which is the entry's position in searchMeta.attribute.
						ViewGroup tabLayout = (ViewGroup)v.getParent().getParent();
						int position = -1;
						for(int k = 0; k < tabLayout.getChildCount(); k++){
	                        View view = tabLayout.getChildAt(k);
	                        if(view.findViewById(ViewIds.tabAttrTouch) == v){
	                        	label = searchMeta.optJSONArray("attribute").optJSONObject(k).optString("title");
	                        	selectedTabTitle = searchMeta.optJSONArray("attribute").optJSONObject(k).optString("title");
	                        	position = k;
	                            break;
	                        }
	                    }
						// 기타필터의 탭 클릭하면
						setMode(2);
						selectTab(ViewIds.tabAttrTouch, position);
					} else if(v.getId() == ViewIds.tabOptionTouch){
						// 기타필터의 탭 클릭하면
                        ViewGroup tabLayout = (ViewGroup)v.getParent().getParent();
                        int position = -1;
                        for(int k = 0; k < tabLayout.getChildCount(); k++){
                            View view = tabLayout.getChildAt(k);
                            if(view.findViewById(ViewIds.tabOptionTouch) == v){
                                label = searchMeta.optJSONArray("options").optJSONObject(k).optString("title");
                                selectedTabTitle = searchMeta.optJSONArray("options").optJSONObject(k).optString("title");
                                position = k;
                                break;
                            }
                        }
						selectTab(ViewIds.tabOptionTouch, position);
					} else if(v.getId() == ViewIds.tab0){
						// For tab0 to tab3 the title is set before selectTab, and
						// applyTabSelection clears it again when it opens the tab without loading.
						// For tab4 to tab6 it is set after the call and keeps its "tabN" label.
						selectedTabTitle = "tab0";
						selectTab(ViewIds.tab0, 0);
					} else if(v.getId() == ViewIds.tab1){
						selectedTabTitle = "tab1";
						selectTab(ViewIds.tab1, 0);
					} else if(v.getId() == ViewIds.tab2){
						selectedTabTitle = "tab2";
						selectTab(ViewIds.tab2, 0);
					} else if(v.getId() == ViewIds.tab3){
						selectedTabTitle = "tab3";
						selectTab(ViewIds.tab3, 0);
					} else if(v.getId() == ViewIds.tab4){
						selectTab(ViewIds.tab4, 0);
						selectedTabTitle = "tab4";
					} else if(v.getId() == ViewIds.tab5){
						selectTab(ViewIds.tab5, 0);
						selectedTabTitle = "tab5";
					} else if(v.getId() == ViewIds.tab6){
						selectTab(ViewIds.tab6, 0);
						selectedTabTitle = "tab6";
					} else if(v.getId() == ViewIds.floating_tab){
						selectedTabTitle = "";
						selectTab(0, 0);
					}
				}
				ClickTracker.trackClickWithLabel(v, label);
				
				hideKeyboard();
			} catch(Exception e){
				AppLog.logThrowable(e);
			}
		}
	};

	/**
	 * Returns a new JSONArray of the brands ordered by the first character of "name". Names whose
	 * first character gets a chosung from ChosungUtil come first, then names that start with an
	 * ASCII letter, then all others. The input array keeps its original order.
	 */
	public JSONArray sortBrands(JSONArray brands) {
		List<JSONObject> list = new ArrayList<>();
		try{
			for(int i=0;i<brands.length();i++) {
				list.add(brands.optJSONObject(i));
			}
			Collections.sort(list, new Comparator() {
				@Override
				public int compare(Object o1, Object o2) {
					String s1 = ((JSONObject)o1).optString("name");
					String s2 = ((JSONObject)o2).optString("name");
					// optString returns "" rather than null for a missing name, so the null test
					// on s1 always passes. An empty second name makes the comparator return -1 at
					// once. An empty first name makes charAt throw, and the outer catch logs it.
					if(s1 != null && !"".equals(s2)) {
						
						boolean s1_is_chosung = ChosungUtil.getChosung(s1.charAt(0)) != null ? true : false;
						boolean s1_is_alphabet = (ChosungUtil.getChosung(s1.charAt(0)) == null && "".equals(s1.substring(0, 1).replaceAll("[a-zA-Z]", "")));
						boolean s1_is_etc = s1_is_chosung == false && s1_is_alphabet == false ? true : false;

						boolean s2_is_chosung = ChosungUtil.getChosung(s2.charAt(0)) != null ? true : false;
						boolean s2_is_alphabet = (ChosungUtil.getChosung(s2.charAt(0)) == null && "".equals(s2.substring(0, 1).replaceAll("[a-zA-Z]", "")));
						boolean s2_is_etc = s2_is_chosung == false && s2_is_alphabet == false ? true : false;
						
						// The six explicit pairs set the order between groups; two names from the
						// same group fall through to the text comparison.
						if(s1_is_chosung && s2_is_alphabet) return -1; // 한글이 앞섬
						if(s1_is_chosung && s2_is_etc) return -1; // 한글이 앞섬
						if(s1_is_alphabet && s2_is_chosung) return 1; // 한글이 앞섬
						if(s1_is_alphabet && s2_is_etc) return -1; // 알파벳이 앞섬
						if(s1_is_etc && s2_is_chosung) return 1; // 한글이 앞섬
						if(s1_is_etc && s2_is_alphabet) return 1; // 알파벳이 앞섬
						
						// Example: "apple" and "Banana", both starting with an ASCII letter,
						// compare as "APPLE" and "BANANA", so apple comes first whatever its case.
						return s1.toUpperCase(Locale.KOREAN).compareTo(s2.toUpperCase(Locale.KOREAN));
					} else {
						return -1;
					}
				}
			});
		} catch(Exception e){
			AppLog.logThrowable(e);
		}
		return new JSONArray(list);
	}
	
	/**
	 * Navigates to the String stored as the clicked view's tag. navigateTo already shows the
	 * overlay, so the second showLoading builds and starts a new animation.
	 */
	public OnClickListener tagClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			ClickTracker.trackClick(v);
			String href = (String)v.getTag();
			navigateTo(href);
			showLoading();
		}
	};

	/**
	 * Shows the loading layer and hides the failure view. Each call builds a new looping six-frame
	 * animation at 300 ms per frame, so one cycle lasts 1.8 seconds.
	 */
	public void showLoading(){
	    findViewById(ViewIds.loadingLayout).setVisibility(View.VISIBLE);
		findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.VISIBLE);
		findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
		ImageView loaderImageView = (ImageView)findViewById(ViewIds.rightSearchMenuProgressBarNew);
		AnimationDrawable animationDrawable = new AnimationDrawable();
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading01),300);
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading02),300);
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading03),300);
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading04),300);
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading05),300);
		animationDrawable.addFrame(getResources().getDrawable(DrawableIds.ic_pageloading06),300);
		animationDrawable.setOneShot(false);
		loaderImageView.setImageDrawable(animationDrawable);
		animationDrawable.start();
	}
	
	/**
	 * Hides the loading layer; the failure view appears only when success is false.
	 */
	public void showLoadResult(boolean success){
		try{
			findViewById(ViewIds.loadingLayout).setVisibility(View.GONE);
			findViewById(ViewIds.rightSearchMenuProgressBarNew).setVisibility(View.GONE);
			if(success){
				findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.rightSearchMenuFailed).setVisibility(View.VISIBLE);
			}
		} catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}

	/**
	 * Clearing pendingArgs means a later brand-tab expansion will not open the full brand list
	 * that showWithMode asked for.
	 */
	public void setMode(int mode) {
		this.mode = mode;
		this.pendingArgs = null;
	}
	
	public int getMode() {
		return mode;
	}

	/**
	 * Only switches the two radio buttons, scrolls the brand list to the top and turns fast scroll
	 * on or off. Callers swap the adapter data themselves: the alphabetic list with a section
	 * index for true, the raw order for false.
	 */
	public void setBrandSortMode(boolean isSet) {
		// 리스트뷰
		final IndexableListView listView = (IndexableListView)findViewById(ViewIds.brand_all_listview);
		
		TextView byAlphabet = (TextView)findViewById(ViewIds.btn_by_alphabet);
		TextView byProduct = (TextView)findViewById(ViewIds.btn_by_order);
		
		if(isSet){
			byAlphabet.setSelected(true);
			byAlphabet.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_on,0,0,0);
			byProduct.setSelected(false);
			byProduct.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_off,0,0,0);
			listView.scrollTo(0, 0);
			listView.setFastScrollEnabled(true);
		} else {
			byAlphabet.setSelected(false);
			byAlphabet.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_off,0,0,0);
			byProduct.setSelected(true);
			byProduct.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.radio_on,0,0,0);
			listView.scrollTo(0, 0);
			listView.setFastScrollEnabled(false);
		}
	}
	
	public void navigateTo(String url){
		HbComponentManager.getInstance().openAppLink(url + "KEEP_LIST_POSITION/nopush");
		showLoading();
	}
	
	/**
	 * Writes each tab label as its title, plus a newline and the subtitle when the subtitle is not
	 * empty, with the subtitle part grey and at 80% size. Example: title "Brand" with subtitle
	 * "Nike" gives "Brand\nNike", with the span covering indexes 5 to 10, newline included; with
	 * no subtitle the span range is empty. searchMeta must not be null, and the attribute and
	 * option rows must already match their arrays.
	 */
	public void bindTabTexts(){
		
	    if(searchMeta.has("productType")){
			TextView tab0Text = ((TextView)findViewById(ViewIds.tab0Text));
			String mainTitle = searchMeta.optJSONObject("productType").optString("title", "");
			String mainTitle2 = searchMeta.optJSONObject("productType").optString("subtitle", "");
			String tab0StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
			
			SpannableString styledString = new SpannableString(tab0StrValue);
			styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab0StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab0StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		
    		tab0Text.setText(styledString);
    		((TextView)findViewById(ViewIds.tab0Text)).setMaxLines(3);
		}
		
    	if(searchMeta.has("category")){
    		String mainTitle = searchMeta.optJSONObject("category").optString("title", "");
    		String mainTitle2 = searchMeta.optJSONObject("category").optString("subtitle", "");
    		String tab1StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
        	
        	SpannableString styledString = new SpannableString(tab1StrValue);
    		styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab1StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab1StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    		
        	((TextView)findViewById(ViewIds.tab1Text)).setText(styledString);
        	((TextView)findViewById(ViewIds.tab1Text)).setMaxLines(3);
        }
    	
    	// Compound drawables are removed from every attribute and option header before the labels
    	// are rewritten.
    	ViewGroup tabAttrGroup = (LinearLayout)findViewById(ViewIds.tabAttr);
    	for (int k = 0; k < tabAttrGroup.getChildCount(); k++) {
            ViewGroup viewGroup = (ViewGroup) tabAttrGroup.getChildAt(k);
            View view = viewGroup.findViewById(ViewIds.tabAttrTouch);
            TextView textView = (TextView)view.findViewById(ViewIds.tabAttrText);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    	
    	if(searchMeta.has("attribute")) {
            JSONArray attribute = searchMeta.optJSONArray("attribute");
            for (int k = 0; k < attribute.length(); k++) {
            	View child = tabAttrGroup.getChildAt(k);
        		String mainTitle = attribute.optJSONObject(k).optString("title", "");
        		String subTitle = attribute.optJSONObject(k).optString("subtitle", "");
        		// Attribute and option titles are cut to their first 10 characters before the
        		// subtitle is added, so "ABCDEFGHIJKL" shows as "ABCDEFGHIJ" and the grey span
        		// starts at index 10.
        		if(mainTitle.length() > 10) mainTitle = mainTitle.substring(0, 10); // 10글자로 자름..
        		subTitle = "".equals(subTitle) ? subTitle : "\n"+subTitle;
        		String tabItemStrValue = mainTitle + subTitle;
            	
            	SpannableString styledString = new SpannableString(tabItemStrValue);
        		styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tabItemStrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tabItemStrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        		
        		((TextView)child.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).setText(styledString);
            	((TextView)child.findViewById(ViewIds.tabAttrTouch).findViewById(ViewIds.tabAttrText)).setMaxLines(3);
    		}
        }
    	
    	ViewGroup tabOptionGroup = (LinearLayout)findViewById(ViewIds.tabOption);
        for (int k = 0; k < tabOptionGroup.getChildCount(); k++) {
            ViewGroup viewGroup = (ViewGroup) tabOptionGroup.getChildAt(k);
            View view = viewGroup.findViewById(ViewIds.tabOptionTouch);
            TextView textView = (TextView)view.findViewById(ViewIds.tabOptionText);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    	
    	if(searchMeta.has("options")) {
            JSONArray options = searchMeta.optJSONArray("options");
            for (int k = 0; k < options.length(); k++) {
                View child = tabOptionGroup.getChildAt(k);
                String mainTitle = options.optJSONObject(k).optString("title", "");
                String subTitle = options.optJSONObject(k).optString("subtitle", "");
                if(mainTitle.length() > 10) mainTitle = mainTitle.substring(0, 10);
                subTitle = "".equals(subTitle) ? subTitle : "\n"+subTitle;
                String tabItemStrValue = mainTitle + subTitle;
                
                SpannableString styledString = new SpannableString(tabItemStrValue);
                styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tabItemStrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tabItemStrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                
                ((TextView)child.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).setText(styledString);
                ((TextView)child.findViewById(ViewIds.tabOptionTouch).findViewById(ViewIds.tabOptionText)).setMaxLines(3);
            }
        }
        
        
        if(searchMeta.has("brand")) {
        	TextView tab2Text = ((TextView)findViewById(ViewIds.tab2Text));
            String mainTitle = searchMeta.optJSONObject("brand").optString("title", "");
            String mainTitle2 = searchMeta.optJSONObject("brand").optString("subtitle", "");
            String tab2StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
            
            SpannableString styledString = new SpannableString(tab2StrValue);
        	styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab2StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab2StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	
        	tab2Text.setText(styledString);
        	tab2Text.setMaxLines(3);
        	((TextView)findViewById(ViewIds.brand_all_title)).setText(styledString);
        	((TextView)findViewById(ViewIds.brand_all_title)).setMaxLines(3);
        }
        if(searchMeta.has("partner")) {
        	TextView tab3Text = ((TextView)findViewById(ViewIds.tab3Text));
	        String mainTitle = searchMeta.optJSONObject("partner").optString("title", "");
	        String mainTitle2 = searchMeta.optJSONObject("partner").optString("subtitle", "");
	        String tab3StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
	        
	        SpannableString styledString = new SpannableString(tab3StrValue);
	    	styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab3StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab3StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
	    	
        	tab3Text.setText(styledString);
        	tab3Text.setMaxLines(3);
        }
        
        if(searchMeta.has("price")) {
        	TextView tab4Text = ((TextView)findViewById(ViewIds.tab4Text));
            String mainTitle = searchMeta.optJSONObject("price").optString("title", "");
            String mainTitle2 = searchMeta.optJSONObject("price").optString("subtitle", "");
            String tab4StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
            
            SpannableString styledString = new SpannableString(tab4StrValue);
        	styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab4StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab4StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	
	        tab4Text.setText(styledString);
	        tab4Text.setMaxLines(3);
        }

        if(searchMeta.has("benefit")) {
        	TextView tab5Text = ((TextView)findViewById(ViewIds.tab5Text));
            String mainTitle = searchMeta.optJSONObject("benefit").optString("title", "");
            String mainTitle2 = searchMeta.optJSONObject("benefit").optString("subtitle", "");
            String tab5StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
            
            SpannableString styledString = new SpannableString(tab5StrValue);
        	styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab5StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab5StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	
	        tab5Text.setText(styledString);
	        ((TextView)findViewById(ViewIds.tab5Text)).setMaxLines(3);
        }
        
        if(searchMeta.has("inKeyword")) {
        	TextView tab6Text = ((TextView)findViewById(ViewIds.tab6Text));
            String mainTitle = searchMeta.optJSONObject("inKeyword").optString("title", "");
            String mainTitle2 = searchMeta.optJSONObject("inKeyword").optString("subtitle", "");
            String tab6StrValue = mainTitle + (!"".equals(mainTitle2) ? "\n" + mainTitle2 : mainTitle2);
            
            SpannableString styledString = new SpannableString(tab6StrValue);
        	styledString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), mainTitle.length(), tab6StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	styledString.setSpan(new RelativeSizeSpan(0.8f), mainTitle.length(), tab6StrValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        	
	        tab6Text.setText(styledString);
	        tab6Text.setMaxLines(3);
        }
	}
	
	public void hideBrandAll(){
		findViewById(ViewIds.brand_all_layout).setVisibility(View.GONE);
	}
		
	/**
	 * The animated form of applyTabSelection, used for taps.
	 */
	public void selectTab(int id, int position){
		applyTabSelection(id, position, false);
	}
	
	/**
	 * Opens at most one section. It first deselects every header and hides every content area. For
	 * the requested id it then either starts loadItems and returns, or marks that header selected,
	 * shows its content and scrolls to it, after a morph animation unless noAnim is set. An id
	 * that matches no branch, such as 0, leaves everything collapsed.
	 */
	public void applyTabSelection(final int id, final int position, final boolean noAnim) {
		final ScrollView scrollView = (ScrollView)findViewById(ViewIds.scrollView);
		
		// 기타필터 모든 탭버튼에서 선택상태 해제
		final LinearLayout tabAttrGroup = (LinearLayout)findViewById(ViewIds.tabAttr);
		for (int k = 0; k < tabAttrGroup.getChildCount(); k++) {
    		tabAttrGroup.getChildAt(k).findViewById(ViewIds.tabAttrTouch).setSelected(false);
    		tabAttrGroup.getChildAt(k).findViewById(ViewIds.tabAttrValue).setVisibility(View.GONE);
    	}
		findViewById(ViewIds.tab0).setSelected(false);
		findViewById(ViewIds.tab1).setSelected(false);
		findViewById(ViewIds.tab2).setSelected(false);
		findViewById(ViewIds.tab3).setSelected(false);
		findViewById(ViewIds.tab4).setSelected(false);
		findViewById(ViewIds.tab5).setSelected(false);
		findViewById(ViewIds.tab6).setSelected(false);
		
		// tabOption 탭버튼들에서 선택상태 해제
	    final LinearLayout tabOptionGroup = (LinearLayout)findViewById(ViewIds.tabOption);
	    for (int k = 0; k < tabOptionGroup.getChildCount(); k++) {
	        tabOptionGroup.getChildAt(k).findViewById(ViewIds.tabOptionTouch).setSelected(false);
	        tabOptionGroup.getChildAt(k).findViewById(ViewIds.tabOptionValue).setVisibility(View.GONE);
	    }
		findViewById(ViewIds.tab0).setSelected(false);
		findViewById(ViewIds.tab1).setSelected(false);
		findViewById(ViewIds.tab2).setSelected(false);
		findViewById(ViewIds.tab3).setSelected(false);
		findViewById(ViewIds.tab4).setSelected(false);
		findViewById(ViewIds.tab5).setSelected(false);
		findViewById(ViewIds.tab6).setSelected(false);
		
		// 모든 탭 컨텐츠 숨기고
		findViewById(ViewIds.tab0Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab1Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab2Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab3Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab4Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab5Content).setVisibility(View.GONE);
		findViewById(ViewIds.tab6Content).setVisibility(View.GONE);
		
		// A section is fetched only when it is not cached, its items key holds an empty array, and
		// it gives a non-empty itemsUrl. Example: {"items": [], "itemsUrl": "/attr?id=7"} starts
		// loadItems, which stores the fetched items, sets cached to true and calls back here; the
		// test then fails and the row opens. A section with no items key is opened without
		// loading.
		if(id == ViewIds.tabAttrTouch){
			// 탭이 기타필터 일때
			if(!searchMeta.optJSONArray("attribute").optJSONObject(position).optBoolean("cached", false) 
					&& searchMeta.optJSONArray("attribute").optJSONObject(position).has("items") && searchMeta.optJSONArray("attribute").optJSONObject(position).optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONArray("attribute").optJSONObject(position).optString("itemsUrl", ""))){
				loadItems(id, position, noAnim, searchMeta.optJSONArray("attribute").optJSONObject(position).optString("itemsUrl"));
				return;
			} else {
				if(tabAttrGroup.getChildCount() > 0){
					tabAttrGroup.getChildAt(position).findViewById(ViewIds.tabAttrTouch).setSelected(true);
			    	tabAttrGroup.getChildAt(position).findViewById(ViewIds.tabAttrValue).setVisibility(View.VISIBLE);
			    	if(!noAnim){
						// The scroll runs in the morph's end listener and reads the row's top once
						// the animation is over; with noAnim the same scroll happens at once.
						MorphAnimation.startMorph(tabAttrGroup.getChildAt(position)).setEndListener(new MorphAnimation.MorphEndListener() {
	                        @Override
	                        public void onFinished() {
	                            try{
	                                // Row top plus group top gives the row's offset in the scroll
	                                // content, and smoothScrollTo brings that offset to the top of
	                                // the viewport.
	                                int scrollY = tabAttrGroup.getTop() + tabAttrGroup.getChildAt(position).getTop();
	                                scrollView.smoothScrollTo(0, scrollY);
	                            }catch(Exception e){
	                                AppLog.logException("RightSearchMenuNew",e);
	                            }
	                        }
	                    });
					} else {
					    try{
					        int scrollY = tabAttrGroup.getTop() +  tabAttrGroup.getChildAt(position).getTop();
					        scrollView.smoothScrollTo(0, scrollY);
	                    }catch(Exception e){
                            AppLog.logException("RightSearchMenuNew",e);
                        }
	                }
			    	return;
			    }
			}
		} else if(id == ViewIds.tabOptionTouch){
            if (!searchMeta.optJSONArray("options").optJSONObject(position).optBoolean("cached", false)
                    && searchMeta.optJSONArray("options").optJSONObject(position).has("items")
                    && searchMeta.optJSONArray("options").optJSONObject(position).optJSONArray("items").length() == 0
                    && !"".equals(searchMeta.optJSONArray("options").optJSONObject(position).optString("itemsUrl", ""))){
                loadItems(id, position, noAnim, searchMeta.optJSONArray("options").optJSONObject(position).optString("itemsUrl"));
                return;
            } else {
                // The option branch checks that a row exists at this position before opening it.
                if (tabOptionGroup.getChildCount() > position){
                    tabOptionGroup.getChildAt(position).findViewById(ViewIds.tabOptionTouch).setSelected(true);
		            tabOptionGroup.getChildAt(position).findViewById(ViewIds.tabOptionValue).setVisibility(View.VISIBLE);
		            if(!noAnim){
	                    MorphAnimation.startMorph(tabOptionGroup.getChildAt(position)).setEndListener(new MorphAnimation.MorphEndListener() {
	                        @Override
	                        public void onFinished() {
	                            try{
	                                int scrollY = tabOptionGroup.getTop() + tabOptionGroup.getChildAt(position).getTop();
	                                scrollView.smoothScrollTo(0, scrollY);
	                            }catch(Exception e){
	                                AppLog.logException("RightSearchMenuNew",e);
	                            }
	                        }
	                    });
	                } else {
	                    try{
	                        int scrollY = tabOptionGroup.getTop() +  tabOptionGroup.getChildAt(position).getTop();
	                        scrollView.smoothScrollTo(0, scrollY);
	                    }catch(Exception e){
	                        AppLog.logException("RightSearchMenuNew",e);
	                    }
	                }
		            return;
                }
            }
	    } else if(id == ViewIds.tab0) {
			if (!searchMeta.optJSONObject("productType").optBoolean("cached", false) 
					&& searchMeta.optJSONObject("productType").has("items") && searchMeta.optJSONObject("productType").optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONObject("productType").optString("itemsUrl", ""))){
	            loadItems(id, position, noAnim, searchMeta.optJSONObject("productType").optString("itemsUrl"));
				return;
			} else {
				// 선택된 타이틀 비워줌
	            selectedTabTitle = "";
	            
	            findViewById(ViewIds.tab0).setSelected(true);
				findViewById(ViewIds.tab0Content).setVisibility(View.VISIBLE);

				if(!noAnim){
					MorphAnimation.startMorph((View)findViewById(ViewIds.tab0Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                        @Override
                        public void onFinished() {
                            try{
                                // For fixed tabs the scroll target is the top of the content's
                                // parent view, not of the content itself.
                                int scrollY = ((View)findViewById(ViewIds.tab0Content).getParent()).getTop();
                                scrollView.smoothScrollTo(0, scrollY);
                            }catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
				} else {
				    try{
                        int scrollY = ((View)findViewById(ViewIds.tab0Content).getParent()).getTop();
                        scrollView.smoothScrollTo(0, scrollY);
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuNew",e);
                    }
				}
				return;
			}
		} else if(id == ViewIds.tab1) {
			if (!searchMeta.optJSONObject("category").optBoolean("cached", false) 
					&& searchMeta.optJSONObject("category").has("items") && searchMeta.optJSONObject("category").optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONObject("category").optString("itemsUrl", ""))){
				loadItems(id, position, noAnim, searchMeta.optJSONObject("category").optString("itemsUrl"));
				return;
			} else {
				selectedTabTitle = "";
				
				findViewById(ViewIds.tab1).setSelected(true);
				findViewById(ViewIds.tab1Content).setVisibility(View.VISIBLE);
				
				if(!noAnim){
					MorphAnimation.startMorph((View)findViewById(ViewIds.tab1Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                        @Override
                        public void onFinished() {
                            try{
                                int scrollY = ((View)findViewById(ViewIds.tab1Content).getParent()).getTop();
                                scrollView.smoothScrollTo(0, scrollY);
                            }catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
				} else {
				    try{
                        int scrollY = ((View)findViewById(ViewIds.tab1Content).getParent()).getTop();
                        scrollView.smoothScrollTo(0, scrollY);
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuNew",e);
                    }
				}
				return;
			}
		} else if(id == ViewIds.tab2) {
			if (!searchMeta.optJSONObject("brand").optBoolean("cached", false) 
					&& searchMeta.optJSONObject("brand").has("items") && searchMeta.optJSONObject("brand").optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONObject("brand").optString("itemsUrl", ""))){
				loadItems(id, position, noAnim, searchMeta.optJSONObject("brand").optString("itemsUrl"));
				return;
			} else {
				selectedTabTitle = "";
				
				findViewById(ViewIds.tab2).setSelected(true);
				findViewById(ViewIds.tab2Content).setVisibility(View.VISIBLE);
				if(!noAnim){
					MorphAnimation.startMorph((View)findViewById(ViewIds.tab2Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                        @Override
                        public void onFinished() {
                            try{
                                int scrollY = ((View)findViewById(ViewIds.tab2Content).getParent()).getTop();
                                scrollView.smoothScrollTo(0, scrollY);
                                // After the animated expansion, pendingArgs with "showall" at
                                // index 1 opens the full brand list once and is then cleared, so
                                // later expansions do not open it again.
                                if(searchMeta != null && pendingArgs != null && pendingArgs.length > 1 && "showall".equals(pendingArgs[1])) {
                                    showBrandAll(searchMeta);
                                    pendingArgs = null;
                                }
                            }catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
				} else {
				    try{
                        // Without animation, the full brand list opens in place of the scroll.
                        if(searchMeta != null && pendingArgs != null && pendingArgs.length > 1 && "showall".equals(pendingArgs[1])) {
                            showBrandAll(searchMeta);
                            pendingArgs = null;
                        } else {
                            int scrollY = ((View)findViewById(ViewIds.tab2Content).getParent()).getTop();
                            scrollView.smoothScrollTo(0, scrollY);
                        }
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuNew",e);
                    }
				}
				return;
			}
		} else if(id == ViewIds.tab3) {
			if (!searchMeta.optJSONObject("partner").optBoolean("cached", false) 
					&& searchMeta.optJSONObject("partner").has("items") && searchMeta.optJSONObject("partner").optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONObject("partner").optString("itemsUrl", ""))){
				loadItems(id, position, noAnim, searchMeta.optJSONObject("partner").optString("itemsUrl"));
				return;
			} else {
				selectedTabTitle = "";
				findViewById(ViewIds.tab3).setSelected(true);
				findViewById(ViewIds.tab3Content).setVisibility(View.VISIBLE);
				if(!noAnim){
					MorphAnimation.startMorph((View)findViewById(ViewIds.tab3Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                        @Override
                        public void onFinished() {
                            try{
                                int scrollY = ((View)findViewById(ViewIds.tab3Content).getParent()).getTop();
                                scrollView.smoothScrollTo(0, scrollY);
                            }catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
				} else {
				    try{
                        int scrollY = ((View)findViewById(ViewIds.tab3Content).getParent()).getTop();
                        scrollView.smoothScrollTo(0, scrollY);
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuNew",e);
                    }
				}
				return;
			}
		} else if(id == ViewIds.tab4) {
		    // The price tab has no lazy load and always opens at once.
		    selectedTabTitle = "";
			findViewById(ViewIds.tab4).setSelected(true);
			findViewById(ViewIds.tab4Content).setVisibility(View.VISIBLE);
			if(!noAnim){
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab4Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                    @Override
                    public void onFinished() {
                        try{
                            int scrollY = ((View)findViewById(ViewIds.tab4Content).getParent()).getTop();
                            scrollView.smoothScrollTo(0, scrollY);
                        }catch(Exception e){
                            AppLog.logException("RightSearchMenuNew",e);
                        }
                    }
                });
			} else {
			    try{
                    int scrollY = ((View)findViewById(ViewIds.tab4Content).getParent()).getTop();
                    scrollView.smoothScrollTo(0, scrollY);
                }catch(Exception e){
                    AppLog.logException("RightSearchMenuNew",e);
                }
			}
			return;
		} else if(id == ViewIds.tab5) {
			if (!searchMeta.optJSONObject("benefit").optBoolean("cached", false) 
					&& searchMeta.optJSONObject("benefit").has("items") && searchMeta.optJSONObject("benefit").optJSONArray("items").length()==0 
					&& !"".equals(searchMeta.optJSONObject("benefit").optString("itemsUrl", ""))){
				loadItems(id, position, noAnim, searchMeta.optJSONObject("benefit").optString("itemsUrl"));
				return;
			} else {
				selectedTabTitle = "";
				findViewById(ViewIds.tab5).setSelected(true);
				findViewById(ViewIds.tab5Content).setVisibility(View.VISIBLE);
				if(!noAnim){
					MorphAnimation.startMorph((View)findViewById(ViewIds.tab5Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                        @Override
                        public void onFinished() {
                            try{
                                int scrollY = ((View)findViewById(ViewIds.tab5Content).getParent()).getTop();
                                scrollView.smoothScrollTo(0, scrollY);
                            }catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
				} else {
				    try{
                        int scrollY = ((View)findViewById(ViewIds.tab5Content).getParent()).getTop();
                        scrollView.smoothScrollTo(0, scrollY);
                    }catch(Exception e){
                        AppLog.logException("RightSearchMenuNew",e);
                    }
				}
				return;
			}
		} else if(id == ViewIds.tab6) {
            // Like the price tab, the keyword tab has no lazy load.
            selectedTabTitle = "";
			findViewById(ViewIds.tab6).setSelected(true);
			findViewById(ViewIds.tab6Content).setVisibility(View.VISIBLE);
			if(!noAnim){
				MorphAnimation.startMorph((View)findViewById(ViewIds.tab6Content).getParent()).setEndListener(new MorphAnimation.MorphEndListener() {
                    @Override
                    public void onFinished() {
                        try{
                            int scrollY = ((View)findViewById(ViewIds.tab6Content).getParent()).getTop();
                            scrollView.smoothScrollTo(0, scrollY);
                        }catch(Exception e){
                            AppLog.logException("RightSearchMenuNew",e);
                        }
                    }
                });
			} else {
			    try{
                    int scrollY = ((View)findViewById(ViewIds.tab6Content).getParent()).getTop();
                    scrollView.smoothScrollTo(0, scrollY);
                }catch(Exception e){
                    AppLog.logException("RightSearchMenuNew",e);
                }
			}
			return;
		}
	}
	
	/**
	 * This fetches one section's items on demand. On a response with resultCode "200", data.items
	 * is stored into the matching searchMeta entry, cached is set, that section's views are
	 * rebuilt, and the tab is reselected with the caller's animation flag. Any other response
	 * shows the failure view. onFailure only marks the menu inactive.
	 */
	public final void loadItems(final int id, final int position, final boolean noAnim, String url){
		showLoading();
		// requestCached gets the section's itemsUrl; the response body is read as a String and
		// parsed as JSON.
		ApiCalls.requestCached(url, 0, true, new Callback() {
			@Override
			public void onFailure(Call call, Throwable t) {
				OpenMenuManager.setMenuActive(false);
			}

			@Override
			public void onResponse(Call call, Response response) {
				try{
					if(response.isSuccessful() && response.body() != null){
						String resultStr = (String) response.body();
						JSONObject result = new JSONObject(resultStr);
						String resultCode = result.optString("resultCode");
						// Only resultCode "200" fills the section. Any other code, or an HTTP
						// response that is not successful, shows the failure view and leaves the
						// section uncached, so the next expansion requests it again.
						if("200".equals(resultCode)){
							JSONObject jObject = result.optJSONObject("data");
							// 어떤 아이템이 속해있는지 확인해서 해당 아이템에 items 넣어줘야함.
							if(id == ViewIds.tabAttrTouch){
								ViewGroup tabAttrGroup = (LinearLayout) findViewById(ViewIds.tabAttr);
								// The fetched items array is put into the searchMeta entry at the
								// same position, and the same array object reaches
								// fillAttributeItems through jObject, so the selectedYN changes
								// its click handlers make also land in searchMeta.
								searchMeta.optJSONArray("attribute").optJSONObject(position).put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONArray("attribute").optJSONObject(position).put("cached", true);
								fillAttributeItems(jObject, tabAttrGroup.getChildAt(position));
							} else if(id == ViewIds.tabOptionTouch){
								ViewGroup tabOptionGroup = (LinearLayout) findViewById(ViewIds.tabOption);
								searchMeta.optJSONArray("options").optJSONObject(position).put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONArray("options").optJSONObject(position).put("cached", true);
								fillOptionItems(jObject, tabOptionGroup.getChildAt(position));
							} else if(id == ViewIds.tab0){
								searchMeta.optJSONObject("productType").put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONObject("productType").put("cached", true);
								// Fixed sections are rebuilt by their set method from searchMeta;
								// the category section instead gets a newly built category view.
								setProductType(searchMeta);
							} else if(id == ViewIds.tab1){
								searchMeta.optJSONObject("category").put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONObject("category").put("cached", true);
								((FrameLayout)findViewById(ViewIds.category_sv)).removeAllViews();
								((FrameLayout)findViewById(ViewIds.category_sv)).addView(buildCategoryView(searchMeta));
							} else if(id == ViewIds.tab2){
								searchMeta.optJSONObject("brand").put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONObject("brand").put("cached", true);
								setBrand(searchMeta);
							} else if(id == ViewIds.tab3){
								searchMeta.optJSONObject("partner").put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONObject("partner").put("cached", true);
								setPartners(searchMeta);
							} else if(id == ViewIds.tab5){
								searchMeta.optJSONObject("benefit").put("items", jObject.optJSONArray("items"));
								searchMeta.optJSONObject("benefit").put("cached", true);
								setBenefits(searchMeta);
							}
							// Calls applyTabSelection again with the caller's position and noAnim;
							// the section is now cached, so this call opens it instead of loading
							// again.
							applyTabSelection(id, position, noAnim);
						} else {
							showLoadResult(false);
						}
					} else {
						showLoadResult(false);
					}
					// The menu is marked active after any handled response, successful or not; a
					// parsing exception marks it inactive instead.
					OpenMenuManager.setMenuActive(true);
				}catch(Exception e){
					OpenMenuManager.setMenuActive(false);
					AppLog.logException("RightSearchMenuNew",e);
				}
			}
		});
	}

	public void preloadSearchMeta() {
		// With forceLoad false, fetchSearchMeta requests metadata only while the current view is
		// open and otherwise returns at once.
		fetchSearchMeta(null, false);
	}

    /**
     * Replaces the item views under attr_sv with one adapter-built view per item. All views are
     * created up front and not recycled. Each view gets a click handler that logs the choice and
     * then toggles it.
     */
    public void fillAttributeItems(final JSONObject attribute, View child) {
		try{

			if(!attribute.has("items")){
				attribute.put("items", new JSONArray());
			}
			
			final JSONArray items = attribute.optJSONArray("items");
			ViewGroup attrSv = (LinearLayout) child.findViewById(ViewIds.attr_sv);
			attrSv.removeAllViews();
			ItemAdapter adapter = new ItemAdapter(LayoutIds.layout_right_search_attribute_item);
			adapter.setItems(items);
			for (int i = 0; i < adapter.getCount(); i++) {
				View view = adapter.getView(i, null, null);
				attrSv.addView(view);
				final int position = i;
				view.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							// The content number is the second part of the code split on
							// underscores, so "ATTR_123" logs "123". A code without an underscore
							// throws here, and the separate try below still applies the choice.
							ClickTracker.trackEvent(v,
									attribute.optString("title")+"_"+items.optJSONObject(position).optString("name"),
									new TrackingLog(
											"click.filter.attribute",
											Log20BodyField.CONTENT_NO, items.optJSONObject(position).optString("code").split("_")[1],
											Log20BodyField.CONTENT_TYPE, "ATTRIBUTE",
											Log20BodyField.CONTENT_NAME, items.optJSONObject(position).optString("name"),
											Log20BodyField.PARENT_NO, attribute.optString("code"),
											Log20BodyField.PARENT_TYPE, "ATTRIBUTE",
											Log20BodyField.PARENT_NAME, attribute.optString("title")));
						}catch(Exception e){
							AppLog.logThrowable(e);
						}
						try{
							// An item with count 0 ignores taps unless it is already selected, so
							// a selected item can always be cleared. Otherwise selectedYN flips
							// between "Y" and "N" on the shared JSON, the view's selected state
							// follows, and the item's url is opened.
							if(items.optJSONObject(position).optInt("count")==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
								return;
							} else {
								if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
									items.optJSONObject(position).put("selectedYN", "N");
									v.setSelected(false);
								} else {
									items.optJSONObject(position).put("selectedYN", "Y");
									v.setSelected(true);
								}
								navigateTo(items.optJSONObject(position).optString("url"));
							}
						}catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			}
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}
    
    /**
     * Works like fillAttributeItems for option rows under option_sv, but logs a plain click
     * instead of the attribute event.
     */
    public void fillOptionItems(final JSONObject attribute, View child) {
        try{

            if(!attribute.has("items")){
                attribute.put("items", new JSONArray());
            }
            
            final JSONArray items = attribute.optJSONArray("items");
            ViewGroup optionSv = (LinearLayout) child.findViewById(ViewIds.option_sv);
            optionSv.removeAllViews();
            ItemAdapter adapter = new ItemAdapter(LayoutIds.layout_right_search_option_item);
            adapter.setItems(items);
            for (int i = 0; i < adapter.getCount(); i++) {
                View view = adapter.getView(i, null, null);
                optionSv.addView(view);
                final int position = i;
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                        	ClickTracker.trackClick(v);
                            if(items.optJSONObject(position).optInt("count")==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
                                return;
                            } else {
                                if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
                                    items.optJSONObject(position).put("selectedYN", "N");
                                    v.setSelected(false);
                                } else {
                                    items.optJSONObject(position).put("selectedYN", "Y");
                                    v.setSelected(true);
                                }
                                navigateTo(items.optJSONObject(position).optString("url"));
                            }
                        }catch(Exception e){
                            AppLog.logException("RightSearchMenuNew",e);
                        }
                    }
                });
            }
        }catch(Exception e){
            AppLog.logException("RightSearchMenuNew",e);
        }
    }
	
	/**
	 * Binds the two price fields, empties them, puts a touch listener on both, and fills them from
	 * price.fromPrice and price.toPrice when those are above 0. A missing price object throws on
	 * first use, and the throw is logged.
	 */
	public void setPrice(JSONObject data){
		try{
			final JSONObject price = data.optJSONObject("price");

			minCostEdit = (EditText) findViewById(ViewIds.min_cost);
	        maxCostEdit = (EditText) findViewById(ViewIds.max_cost);
	        
	        clearPriceInputs();
	        
	        View.OnTouchListener costListener = new View.OnTouchListener() {
	             @Override
	             public boolean onTouch(View view, MotionEvent motionEvent) {
	                 try{
	                     // When the finger lifts, the field is stored for hideKeyboard, and 200 ms
	                     // later the scroll view jumps so the price content starts at the top. The
	                     // listener returns false, so the EditText still gets the touch and
	                     // handles focus and the cursor itself.
	                     if(motionEvent.getAction() == MotionEvent.ACTION_UP){
	                    	 ClickTracker.trackClick(view);
	                         lastTouchedEdit = (EditText) view;
	                         scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        if(scrollView != null && priceContent != null){
                                            scrollView.scrollTo(0, priceContent.getTop());
                                        }
                                    }catch(Exception e){
                                        AppLog.logThrowable(e);
                                    }
                                }
                            }, 200);
	                     }
                     } catch(Exception e){
                         AppLog.logThrowable(e);
                     }
	              
					return false;
	             }
	        };
	        
	        maxCostEdit.setOnTouchListener(costListener);
	        minCostEdit.setOnTouchListener(costListener);

	        // optInt converts numeric strings, so "15000" fills in 15000; 0, negative values and
	        // non-numbers leave the field empty.
	        if(price.has("fromPrice") && price.optInt("fromPrice")>0){
	        	minCostEdit.setText(String.valueOf(price.optInt("fromPrice")));
	        }
	        
	        if(price.has("toPrice") && price.optInt("toPrice")>0){
	        	maxCostEdit.setText(String.valueOf(price.optInt("toPrice")));
	        }
	        
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}
	
	/**
	 * Both fields must be bound; setPrice, rebuildTabs and applyPriceFilter bind them.
	 */
	public void clearPriceInputs(){
		minCostEdit.setText("");
		maxCostEdit.setText("");
	}
	
	/**
	 * Prepares the full brand list. It binds the back button, builds an alphabetic copy with
	 * sortBrands, and keeps one ItemAdapter on the IndexableListView across calls. It loads the
	 * raw or the alphabetic list depending on which sort button is selected. The item and sort
	 * listeners are replaced on every call, so they always use the latest arrays.
	 */
	public void setBrandAllData(final JSONObject data) {
		try{
		   
		    findViewById(ViewIds.brand_all_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	ClickTracker.trackClick(view);
                    hideBrandAll();
                }
            });
            
            if(!data.optJSONObject("brand").has("items")){
                data.optJSONObject("brand").put("items", new JSONArray());
            }
            
            final TextView byAlphabet = (TextView)findViewById(ViewIds.btn_by_alphabet);
            final TextView byProduct = (TextView)findViewById(ViewIds.btn_by_order);
            
            final JSONArray rawItems = data.optJSONObject("brand").optJSONArray("items");
            final JSONArray alphabet_items = sortBrands(rawItems);
			
			// 리스트뷰
			final IndexableListView listView = (IndexableListView)findViewById(ViewIds.brand_all_listview);
			if(listView.getAdapter() == null){
				listView.setAdapter(new ItemAdapter(LayoutIds.layout_right_search_menu_brand_item));
			}
			final ItemAdapter adapter = (ItemAdapter)listView.getAdapter();
			
			// 정렬 버튼 선택 상태에 따라 리스트뷰 세팅
			if(byProduct.isSelected()){
			    adapter.setItems(rawItems);
			} else {
			    adapter.setItems(alphabet_items);
                adapter.buildSectionIndex();
			}
			adapter.notifyDataSetChanged();
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try{
					    final JSONObject item = (JSONObject)adapter.getItem(position);
					    
					    hlogClick(view, item);
					    
					    // The count is formatted and then stripped of commas, so "1234" becomes
					    // "1,234" and then "1234" again before parsing; an empty count fails
					    // parseInt and is logged.
					    String count = CellCreator.addThousandsSeparators( item.optString("count")).replace(",", "");
	                    // As with the preview rows, a brand with count 0 ignores taps unless it is
	                    // already selected. After selectedYN is toggled and the link opened, the
	                    // list is redrawn so its colours follow the new flag.
	                    if(Integer.parseInt(count)==0 && !"Y".equals(item.optString("selectedYN"))){
	                        return;
	                    }
	                    if("Y".equals(item.optString("selectedYN"))){
	                        item.put("selectedYN", "N");
	                    } else {
	                        item.put("selectedYN", "Y");
	                    }
	                    navigateTo(item.optString("url"));
	                    
	                    ((ItemAdapter)parent.getAdapter()).notifyDataSetChanged();
					}catch(Exception e){
						AppLog.logException("RightSearchMenuNew",e);
					}
				}
			});
			
			byAlphabet.setOnClickListener(new ImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
				    // A sort button acts only when it is not already selected, so repeated taps do
				    // not rebuild the list or its index.
				    if(!v.isSelected()){
				        ClickTracker.trackEvent(v, new TrackingLog("click.filter.brand_sort", Log20BodyField.BTN_NAME, ClickTracker.getClickLabel(v)));
    			        setBrandSortMode(true);
    			     
    			        adapter.setItems(alphabet_items);
    		            adapter.buildSectionIndex();
    		            
    	                adapter.notifyDataSetChanged();
				    }
				}
			});
			
			byProduct.setOnClickListener(new ImageView.OnClickListener() {
				@Override
				public void onClick(View v) {
				    if(!v.isSelected()){
				        ClickTracker.trackEvent(v, new TrackingLog("click.filter.brand_sort", Log20BodyField.BTN_NAME, ClickTracker.getClickLabel(v)));
    			        setBrandSortMode(false);
    			       
    			        adapter.setItems(rawItems);
    		            
    	                adapter.notifyDataSetChanged();
				    }
				}
			});
			
			// The label of the product-order button comes from brand.sortType, with a fixed
			// fallback when that key is missing.
			byProduct.setText(data.optJSONObject("brand").optString("sortType", "상품많은순"));
			
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}

    /**
     * Logs a click only when the item has a logData object. The event name is "click." + area +
     * "." + label, each defaulting to "unknown", so area "filter" and label "ctgr" give
     * "click.filter.ctgr". Fields from initLogBody are added, null for missing keys, along with
     * minPrice and maxPrice when present. Any error is logged.
     */
    public final void hlogClick(View view, final JSONObject obj) {
        if(view==null||obj==null){
            return;
        }
        
        try{
            JSONObject logData = obj.optJSONObject("logData");
            if(logData==null){
                return;
            }
            
            Map<Log20BodyField, String> logMap = new HashMap<Log20BodyField, String>();
            String ctype = logData.optString("area", "unknown");
            String pos = logData.optString("label", "unknown");
         
            if(obj.has("initLogBody")) {
                JSONObject initLogBody = obj.optJSONObject("initLogBody");
                logMap.put(Log20BodyField.BTN_NAME, initLogBody.optString("btn_name", null));
                logMap.put(Log20BodyField.CONTENT_NO, initLogBody.optString("content_no", null));
                logMap.put(Log20BodyField.CONTENT_NAME, initLogBody.optString("content_name", null));
                logMap.put(Log20BodyField.CONTENT_TYPE, initLogBody.optString("content_type", null));
            }
            
            if(obj.has("maxPrice")) {
                String maxPrice = obj.optString("maxPrice");
                logMap.put(Log20BodyField.SEARCH_MAX_PRICE, maxPrice);
            }
            
            if(obj.has("minPrice")) {
                String minPrice = obj.optString("minPrice");
                logMap.put(Log20BodyField.SEARCH_MIN_PRICE, minPrice);
            }
            
            ClickTracker.trackEvent(view, new TrackingLog("click."+ctype+"."+pos, logMap));
        } catch(Exception e){
            AppLog.logException("RightSearchMenuNew",e);
        }
    }
	
	/**
	 * Adapter over a JSONArray of items that draws one of six row layouts, chosen by
	 * itemLayoutRes. The full brand list uses it as a real ListView adapter with a section index.
	 * The section builders only call getView with a null parent, to make rows for LinearLayouts.
	 */
	public class ItemAdapter extends BaseAdapter implements SectionIndexer {
		/**
		 * Holds 41 section labels in this order: the 14 Hangul initial consonants, A to Z, then
		 * "#". buildSectionIndex records one start position per label in the same order, and
		 * getSections gives this array to the fast scroller.
		 */
		public String[] sectionLabels = new String[] {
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
				"#"
		   };
		public JSONArray items = new JSONArray();
		/**
		 * Integer start positions, one per label once buildSectionIndex has run; empty until then.
		 */
		public List sectionPositions = new ArrayList();
		/**
		 * Layout fixed at construction; getView and buildSectionIndex branch on it, and only the
		 * six layouts named in getView produce a view.
		 */
		public int itemLayoutRes;

		public ItemAdapter(int itemLayoutRes) {
			this.itemLayoutRes = itemLayoutRes;
		}
		
		/**
		 * Walks the labels once with a shared cursor, count, over the item list, which must be
		 * sorted in label order as sortBrands returns it. Each label records the cursor before it
		 * consumes its items, so a label with no items gets the same start as the next one. After
		 * the call the list always has 41 entries.
		 */
		public void buildSectionIndex() {
		    sectionPositions.clear();
		    int count = 0;
		    for (int i = 0; i < sectionLabels.length; i++) {
		        sectionPositions.add(count);
		        if(count < getCount()){
		            boolean isConsonant = ChosungUtil.isConsonant(sectionLabels[i].charAt(0));
		            String lettersRemoved = new String(sectionLabels[i]).replaceAll("[a-zA-Z]", "");
                    boolean isNum = !isConsonant && "".equals(lettersRemoved);
                    boolean isAlpha = !isConsonant && !isNum;
                    
		            // For a consonant label the cursor moves on while an item's name has that
		            // chosung. If the first two names have ㄱ and the third has ㄴ, ㄱ records 0 and
		            // ㄴ records 2.
		            if(isConsonant){
		                String value = sectionLabels[i];
		                for(;count<getCount();count++){
		                    String item = itemLayoutRes==LayoutIds.layout_right_search_attribute_item ? 
		                            items.optJSONObject(count).optString("name"):itemLayoutRes==LayoutIds.layout_right_search_menu_brand_item ? 
		                                    items.optJSONObject(count).optString("name") : itemLayoutRes==LayoutIds.layout_right_search_menu_partner_item ? 
		                                            items.optJSONObject(count).optString("name") : itemLayoutRes==LayoutIds.layout_right_search_menu_benefit_item ? 
		                                                    items.optJSONObject(count).optString("name") : "";
		                    if(!value.equals(ChosungUtil.getChosung(item.charAt(0)))){
		                        break;
		                    }
		                }
		            }
		            
		            // isNum is true for the A to Z labels. The cursor moves on while the
		            // upper-cased first character is at or after this label and before the next
		            // label, or before 'Z' when the next label is not a letter. Example: at cursor
		            // 3 with "Apple", "apricot", "Box", label A takes indexes 3 and 4, and B
		            // records 5.
		            if(isNum){
		                char sectionChar = sectionLabels[i].charAt(0);
		                int index = i+1;
		                char nextChar = index < sectionLabels.length ? sectionLabels[index].charAt(0) : 'Z';
		                char symbol = 'Z';
		                if("".equals(String.valueOf(nextChar).replaceAll("[a-zA-Z]", ""))){
		                    symbol = nextChar;
		                }
		                for(;count<getCount();count++){
		                    String item = itemLayoutRes==LayoutIds.layout_right_search_attribute_item ? 
                                    items.optJSONObject(count).optString("name"):itemLayoutRes==LayoutIds.layout_right_search_menu_brand_item ? 
                                            items.optJSONObject(count).optString("name") : itemLayoutRes==LayoutIds.layout_right_search_menu_partner_item ? 
                                                    items.optJSONObject(count).optString("name") : itemLayoutRes==LayoutIds.layout_right_search_menu_benefit_item ? 
                                                            items.optJSONObject(count).optString("name") : "";
                            char itemChar = item.toUpperCase(Locale.KOREAN).charAt(0);
                            if(sectionChar > itemChar || itemChar >= symbol){
                                break;
                            }
		                }
		            }
		            
		            // The last label, "#", moves the cursor to the end of the list, so every
		            // remaining item falls into it.
		            if(isAlpha){
		                for(;count<getCount();count++){
		                    
		                }
		            }
		        }
		    }
		}
		
		public void setItems(JSONArray items_param){
			// null becomes an empty array, so getCount returns 0 instead of failing.
			items = items_param == null ? new JSONArray() : items_param;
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
			// Returns the recorded start for a label index; buildSectionIndex must have run,
			// because the list is empty before that.
			return ((Integer)sectionPositions.get(section)).intValue();
		}

		@Override
		public int getSectionForPosition(int position) {
			// Looks for the first recorded start below position: at index 0 it returns 0,
			// otherwise it returns the start stored one entry earlier, and when no start is below
			// position it returns the size minus one.
			for (int i = 0; i < sectionPositions.size(); i++) {
				if (position > ((Integer) sectionPositions.get(i)).intValue()) {
					if(i==0){
						return 0;
					}
					else {
						return (((Integer) sectionPositions.get(i-1)).intValue());
					}
				}
			}
			return sectionPositions.size() - 1;
		}

		@Override
		public Object[] getSections() {
		        return sectionLabels;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates only when no view is passed in, for the six known layouts, then fills the
			// view by layout type. Counts go through addThousandsSeparators and back through comma
			// removal before parseInt. A count of 0 greys the row; "Y" in selectedYN, in any case,
			// paints it blue and marks its item layout selected. Binding errors are logged and the
			// partly filled view is still returned.
			View view = convertView;
			if(convertView==null){
				if(itemLayoutRes==LayoutIds.layout_right_search_menu_partner_item){
					view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
				} else if(itemLayoutRes==LayoutIds.layout_right_search_attribute_item){
				    view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
				} else if(itemLayoutRes==LayoutIds.layout_right_search_menu_brand_item){
					view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
				} else if(itemLayoutRes==LayoutIds.layout_right_search_menu_benefit_item){
				    view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
                } else if(itemLayoutRes==LayoutIds.layout_right_search_option_item){
                    view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
                } else if(itemLayoutRes==LayoutIds.layout_right_search_menu_product_type_item){
                    view = LayoutInflater.from(getContext()).inflate(itemLayoutRes, null);
                }
			}
			
			// Only the last row gets the darker bottom line, which closes the list visually.
			if(view.findViewById(ViewIds.bottomView) != null){
				if(position==getCount()-1){
                    view.findViewById(ViewIds.bottomView).setBackgroundColor(Color.parseColor("#dcdcdc"));
                } else {
                    view.findViewById(ViewIds.bottomView).setBackgroundColor(Color.parseColor("#f4f4f4"));
                }
			}
			
			
			try{
                if(itemLayoutRes==LayoutIds.layout_right_search_menu_brand_item){
                    GlideImageView iconImg = (GlideImageView)view.findViewById(ViewIds.brand_img);
                    iconImg.setDefaultImageResId(DrawableIds.thum_default_small);
                    
                    // Brand and partner rows show an image only when img is not empty, loading it
                    // through Glide with disk caching off; otherwise the text name is shown.
                    if(items.optJSONObject(position).has("img") && !"".equals(items.optJSONObject(position).optString("img"))){
                        iconImg.loadUrl(items.optJSONObject(position).optString("img"), false, Priority.NORMAL, com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                        iconImg.setVisibility(View.VISIBLE);
                        view.findViewById(ViewIds.brand_text).setVisibility(View.GONE);
                        view.findViewById(ViewIds.brand_gap).setVisibility(View.VISIBLE);
                    } else {
                        iconImg.setVisibility(View.GONE);
                        view.findViewById(ViewIds.brand_text).setVisibility(View.VISIBLE);
                        view.findViewById(ViewIds.brand_gap).setVisibility(View.VISIBLE);
                    }
                    
                    // For "1234" the label reads "(1,234)" and the content description is "1,234"
                    // followed by a Korean counter suffix.
                    String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
                    if(Integer.parseInt(count.replace(",", ""))==0){
                        ((TextView)view.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView)view.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#dddddd"));
                        iconImg.setAlpha(0.2f);
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView)view.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView)view.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView)view.findViewById(ViewIds.brand_text)).setTextColor(Color.parseColor("#666666"));
                            ((TextView)view.findViewById(ViewIds.brand_count)).setTextColor(Color.parseColor("#999999"));
                        }
                    }
                    ((TextView)view.findViewById(ViewIds.brand_count)).setText("("+count+")");
                    view.findViewById(ViewIds.brand_count).setContentDescription(count+"개");
                    ((TextView)view.findViewById(ViewIds.brand_text)).setText(items.optJSONObject(position).optString("name"));
                    // The item code is stored as the tag of the row's item layout.
                    view.findViewById(ViewIds.brand_item_layout).setTag(items.optJSONObject(position).optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.brand_item_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.brand_item_layout).setSelected(false);
                    }
                }
                
                else if(itemLayoutRes==LayoutIds.layout_right_search_menu_partner_item){
                    GlideImageView img = (GlideImageView)view.findViewById(ViewIds.partner_img);
                    img.setDefaultImageResId(DrawableIds.thum_default_small);
                    
                    if(items.optJSONObject(position).has("img") && !"".equals(items.optJSONObject(position).optString("img"))){
                        img.loadUrl(items.optJSONObject(position).optString("img"), false, Priority.NORMAL, com.bumptech.glide.load.engine.DiskCacheStrategy.NONE);
                        img.setVisibility(View.VISIBLE);
                        img.setContentDescription(items.optJSONObject(position).optString("name"));
                        view.findViewById(ViewIds.partner_text).setVisibility(View.GONE);
                    } else {
                        img.setVisibility(View.GONE);
                        view.findViewById(ViewIds.partner_text).setVisibility(View.VISIBLE);
                    }
                    
                    String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
                    if(Integer.parseInt(count.replace(",", ""))==0){
                        ((TextView) view.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView) view.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView) view.findViewById(ViewIds.partner_extra_text)).setTextColor(Color.parseColor("#dddddd"));
                        img.setAlpha(0.2f);
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView) view.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView) view.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView) view.findViewById(ViewIds.partner_extra_text)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView) view.findViewById(ViewIds.partner_count)).setTextColor(Color.parseColor("#999999"));
                            ((TextView) view.findViewById(ViewIds.partner_text)).setTextColor(Color.parseColor("#666666"));
                            ((TextView) view.findViewById(ViewIds.partner_extra_text)).setTextColor(Color.parseColor("#666666"));
                        }
                        img.setAlpha(1f);
                    }
                    ((TextView) view.findViewById(ViewIds.partner_count)).setText("("+count+")");
                    ((TextView) view.findViewById(ViewIds.partner_count)).setContentDescription(count+"개");
                    ((TextView) view.findViewById(ViewIds.partner_text)).setText(items.optJSONObject(position).optString("name"));

                    if(!"".equals(items.optJSONObject(position).optString("extraText", ""))){
                        ((TextView) view.findViewById(ViewIds.partner_extra_text)).setText(items.optJSONObject(position).optString("extraText"));
                        view.findViewById(ViewIds.partner_extra_text).setVisibility(View.VISIBLE);
                    } else {
                        view.findViewById(ViewIds.partner_extra_text).setVisibility(View.GONE);
                    }

                    view.findViewById(ViewIds.partner_item_layout).setTag(items.optJSONObject(position).optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.partner_item_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.partner_item_layout).setSelected(false);
                    }
                }
                
                else if(itemLayoutRes==LayoutIds.layout_right_search_attribute_item){
                    JSONObject data = items.optJSONObject(position);
                    
                    GlideImageView attributeImg = (GlideImageView)view.findViewById(ViewIds.attribute_img);
                    attributeImg.setDefaultImageResId(DrawableIds.thum_default_small);
                    
                    // Attribute and option rows show the image whenever an img key exists, even
                    // when it is empty, and then hide the text label.
                    if(items.optJSONObject(position).has("img")){
                        attributeImg.setImageUrl(items.optJSONObject(position).optString("img"));
                        attributeImg.setVisibility(View.VISIBLE);
                        view.findViewById(ViewIds.attribute_text).setVisibility(View.GONE);
                    } else {
                        attributeImg.setVisibility(View.GONE);
                        view.findViewById(ViewIds.attribute_text).setVisibility(View.VISIBLE);
                    }
                    
                    ((TextView)view.findViewById(ViewIds.attribute_text)).setText(data.optString("name"));
                    
                    String count_some = CellCreator.addThousandsSeparators(data.optString("count"));
                    // The count is parsed once, formatted again for the visible label, and kept in
                    // its formatted form for the content description.
                    int count = Integer.parseInt(count_some.replace(",", ""));
                    if(count==0){
                        ((TextView) view.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView) view.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#dddddd"));
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView) view.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView) view.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView) view.findViewById(ViewIds.attribute_text)).setTextColor(Color.parseColor("#666666"));
                            ((TextView) view.findViewById(ViewIds.attribute_count)).setTextColor(Color.parseColor("#999999"));
                        }
                    }
                    ((TextView) view.findViewById(ViewIds.attribute_count)).setText("("+CellCreator.addThousandsSeparators( Integer.toString(count) )+")");
                    view.findViewById(ViewIds.attribute_count).setContentDescription(count_some+"개");
                    
                    
                    view.findViewById(ViewIds.attribute_layout).setTag(data.optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.attribute_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.attribute_layout).setSelected(false);
                    }
                } 
                
                else if(itemLayoutRes==LayoutIds.layout_right_search_menu_benefit_item){
                    String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
                    if(Integer.parseInt(count.replace(",", ""))==0){
                        ((TextView)view.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView)view.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#dddddd"));
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView)view.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView)view.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView)view.findViewById(ViewIds.benefit_count)).setTextColor(Color.parseColor("#999999"));
                            ((TextView)view.findViewById(ViewIds.benefit_text)).setTextColor(Color.parseColor("#666666"));
                        }
                    }
                    ((TextView)view.findViewById(ViewIds.benefit_count)).setText("("+count+")");
                    view.findViewById(ViewIds.benefit_count).setContentDescription(count+"개");
                    
                    ((TextView)view.findViewById(ViewIds.benefit_text)).setText(items.optJSONObject(position).optString("name"));
                    view.findViewById(ViewIds.benefit_item_layout).setTag(items.optJSONObject(position).optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.benefit_item_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.benefit_item_layout).setSelected(false);
                    }
                } else if(itemLayoutRes==LayoutIds.layout_right_search_option_item){
                    JSONObject data = items.optJSONObject(position);
                    
                    GlideImageView optionImg = (GlideImageView)view.findViewById(ViewIds.option_img);
                    optionImg.setDefaultImageResId(DrawableIds.thum_default_small);
                    
                    if(items.optJSONObject(position).has("img")){
                        optionImg.setImageUrl(items.optJSONObject(position).optString("img"));
                        optionImg.setVisibility(View.VISIBLE);
                        view.findViewById(ViewIds.option_text).setVisibility(View.GONE);
                    } else {
                        optionImg.setVisibility(View.GONE);
                        view.findViewById(ViewIds.option_text).setVisibility(View.VISIBLE);
                    }
                    
                    ((TextView)view.findViewById(ViewIds.option_text)).setText(data.optString("name"));
                    
                    String count_some = CellCreator.addThousandsSeparators(data.optString("count"));
                    int count = Integer.parseInt(count_some.replace(",", ""));
                    if(count==0){
                        ((TextView) view.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView) view.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#dddddd"));
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView) view.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView) view.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView) view.findViewById(ViewIds.option_text)).setTextColor(Color.parseColor("#666666"));
                            ((TextView) view.findViewById(ViewIds.option_count)).setTextColor(Color.parseColor("#999999"));
                        }
                    }
                    ((TextView) view.findViewById(ViewIds.option_count)).setText("("+CellCreator.addThousandsSeparators( Integer.toString(count) )+")");
                    view.findViewById(ViewIds.option_count).setContentDescription(count_some+"개");
                    
                    
                    view.findViewById(ViewIds.option_layout).setTag(data.optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.option_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.option_layout).setSelected(false);
                    }
                } else if(itemLayoutRes==LayoutIds.layout_right_search_menu_product_type_item){
                    // productType
                    String count = CellCreator.addThousandsSeparators(items.optJSONObject(position).optString("count"));
                    if(Integer.parseInt(count.replace(",", ""))==0){
                        ((TextView)view.findViewById(ViewIds.product_type_count)).setTextColor(Color.parseColor("#dddddd"));
                        ((TextView)view.findViewById(ViewIds.product_type_text)).setTextColor(Color.parseColor("#dddddd"));
                    } else {
                        if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                            ((TextView)view.findViewById(ViewIds.product_type_count)).setTextColor(Color.parseColor("#6782dc"));
                            ((TextView)view.findViewById(ViewIds.product_type_text)).setTextColor(Color.parseColor("#6782dc"));
                        } else {
                            ((TextView)view.findViewById(ViewIds.product_type_count)).setTextColor(Color.parseColor("#999999"));
                            ((TextView)view.findViewById(ViewIds.product_type_text)).setTextColor(Color.parseColor("#666666"));
                        }
                    }
                    ((TextView)view.findViewById(ViewIds.product_type_count)).setText("("+count+")");
                    view.findViewById(ViewIds.product_type_count).setContentDescription(count+"개");
                    
                    ((TextView)view.findViewById(ViewIds.product_type_text)).setText(items.optJSONObject(position).optString("name"));
                    view.findViewById(ViewIds.product_type_item_layout).setTag(items.optJSONObject(position).optString("code"));
                    if("Y".equalsIgnoreCase(items.optJSONObject(position).optString("selectedYN"))){
                        view.findViewById(ViewIds.product_type_item_layout).setSelected(true);
                    } else {
                        view.findViewById(ViewIds.product_type_item_layout).setSelected(false);
                    }
                }
			}catch(Exception e){
				AppLog.logException("RightSearchMenuNew",e);
			}
			return view;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
	
	/**
	 * Rebuilds the product-type rows from productType.items and adds an empty array when there is
	 * none. isAllItemEmpty is true when the list is empty or every count string is exactly "0". In
	 * that case the no-data view shows, with its bottom divider only when the list has no items at
	 * all.
	 */
	public void setProductType(final JSONObject data) {
		try{
			JSONObject productType = data.optJSONObject("productType");
            if(!productType.has("items")){
                productType.put("items", new JSONArray());
            }
            final JSONArray items = productType.optJSONArray("items");
            ViewGroup contentSv = (LinearLayout) findViewById(ViewIds.product_type_sv);
            
            boolean isAllItemEmpty = true;
			for(int j=0; j<items.length(); j++){
				// Example: counts ["0", "3"] stop the scan at the second item and hide the no-data
				// view; counts ["0"] keep it visible next to the single grey row.
				if(!"0".equals(items.optJSONObject(j).optString("count"))){
					isAllItemEmpty = false;
					break;
				}
			}
			
			contentSv.removeAllViews();
			ItemAdapter itemAdapter = new ItemAdapter(LayoutIds.layout_right_search_menu_product_type_item);
			itemAdapter.setItems(items);
			
			if(isAllItemEmpty){
				findViewById(ViewIds.product_type_nodata).setVisibility(View.VISIBLE);
				
				if(itemAdapter.getCount()==0){
					findViewById(ViewIds.product_type_nodata).findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
				} else {
					findViewById(ViewIds.product_type_nodata).findViewById(ViewIds.bottomView).setVisibility(View.GONE);	
				}
			} else {
				findViewById(ViewIds.product_type_nodata).setVisibility(View.GONE);
			}
			
			for(int i=0;i<itemAdapter.getCount();i++){
				View child = itemAdapter.getView(i, null, null);
				contentSv.addView(child);
				final int position = i;
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							ClickTracker.trackEvent(v, 
								new TrackingLog(
									"click.filter.prd_type",
									Log20BodyField.BTN_NAME, items.optJSONObject(position).optString("name"),
									Log20BodyField.CONTENT_TYPE, "TEXT",
									Log20BodyField.CONTENT_NAME,  items.optJSONObject(position).optString("code")));
							// Zero-count items ignore taps unless they are selected. Otherwise
							// selectedYN flips and the item's url is opened, and this handler does
							// not change the row view's selected state.
							String count = CellCreator.addThousandsSeparators( items.optJSONObject(position).optString("count")).replace(",", "");
							if(Integer.parseInt(count)==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
								return;
							} else {
								if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
									items.optJSONObject(position).put("selectedYN", "N");
								} else {
	                                items.optJSONObject(position).put("selectedYN", "Y");
	                            }
								navigateTo(items.optJSONObject(position).optString("url"));
							}
						}
						catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			}
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}
	
	/**
	 * Follows the same steps as setProductType for partners and also writes the plain partner
	 * title into tab3Text. Within rebuildTabs, bindTabTexts runs later and restyles that label.
	 */
	public void setPartners(final JSONObject data) {
		try{
			JSONObject partner = data.optJSONObject("partner");
            if(!partner.has("items")){
                partner.put("items", new JSONArray());
            }
            final JSONArray items = partner.optJSONArray("items");
            ((TextView)findViewById(ViewIds.tab3Text)).setText(data.optJSONObject("partner").optString("title"));
            ViewGroup partnerSv = (LinearLayout) findViewById(ViewIds.partners_sv);
            
            boolean isAllItemEmpty = true;
			for(int j=0; j<items.length(); j++){
				if(!"0".equals(items.optJSONObject(j).optString("count"))){
					isAllItemEmpty = false;
					break;
				}
			}
			
			partnerSv.removeAllViews();
			ItemAdapter itemAdapter = new ItemAdapter(LayoutIds.layout_right_search_menu_partner_item);
			itemAdapter.setItems(items);
			
			if(isAllItemEmpty){
				findViewById(ViewIds.partner_nodata).setVisibility(View.VISIBLE);
				
				if(itemAdapter.getCount()==0){
					findViewById(ViewIds.partner_nodata).findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
				} else {
					findViewById(ViewIds.partner_nodata).findViewById(ViewIds.bottomView).setVisibility(View.GONE);	
				}
			} else {
				findViewById(ViewIds.partner_nodata).setVisibility(View.GONE);
			}
			
			for(int i=0;i<itemAdapter.getCount();i++){
				View child = itemAdapter.getView(i, null, null);
				partnerSv.addView(child);
				final int position = i;
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							ClickTracker.trackEvent(v, 
								new TrackingLog(
									"click.filter.partner",
									Log20BodyField.CONTENT_NO, items.optJSONObject(position).optString("code"),
									Log20BodyField.CONTENT_TYPE, "SELLER",
									Log20BodyField.CONTENT_NAME, items.optJSONObject(position).optString("name")));
							String count = CellCreator.addThousandsSeparators( items.optJSONObject(position).optString("count")).replace(",", "");
							if(Integer.parseInt(count)==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
								return;
							} else {
								if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
									items.optJSONObject(position).put("selectedYN", "N");
									v.setSelected(false);
								} else {
	                                items.optJSONObject(position).put("selectedYN", "Y");
	                                v.setSelected(true);
	                            }
								navigateTo(items.optJSONObject(position).optString("url"));
							}
						}
						catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			}
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}
	
	/**
	 * Shows at most previewCount brand rows, 10 by default, and shows the brand_all button only
	 * when there are more. With 14 brands and the default, that gives 10 rows and the button.
	 * Zero-count and selection rules match the other sections.
	 */
	public void setBrand(final JSONObject data) {
		try{
			JSONObject brand = data.optJSONObject("brand");
            if(!brand.has("items")){
                brand.put("items", new JSONArray());
            }
            final JSONArray items = brand.optJSONArray("items");
            ViewGroup brandSv = (LinearLayout) findViewById(ViewIds.brand_sv);
            
            boolean isAllItemEmpty = true;
			for(int j=0; j<items.length(); j++){
				if(!"0".equals(items.optJSONObject(j).optString("count"))){
					isAllItemEmpty = false;
					break;
				}
			}
			
			brandSv.removeAllViews();
			ItemAdapter itemAdapter = new ItemAdapter(LayoutIds.layout_right_search_menu_brand_item);
			itemAdapter.setItems(items);
			
			if(isAllItemEmpty){
				findViewById(ViewIds.brand_nodata).setVisibility(View.VISIBLE);
				
				if(itemAdapter.getCount()==0){
					findViewById(ViewIds.brand_nodata).findViewById(ViewIds.bottomView).setVisibility(View.VISIBLE);
				} else {
					findViewById(ViewIds.brand_nodata).findViewById(ViewIds.bottomView).setVisibility(View.GONE);	
				}
			} else {
				findViewById(ViewIds.brand_nodata).setVisibility(View.GONE);
			}
			
			final int previewCount = data.optJSONObject("brand").optInt("previewCount", 10);
			
			if(itemAdapter.getCount() > previewCount){
				findViewById(ViewIds.brand_all).setVisibility(View.VISIBLE);
			} else {
				findViewById(ViewIds.brand_all).setVisibility(View.GONE);	
			}
			
			
			for(int i=0;i<itemAdapter.getCount() && i<previewCount;i++){
				View child = itemAdapter.getView(i, null, null);
				brandSv.addView(child);
				final int position = i;
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							ClickTracker.trackEvent(v, 
								new TrackingLog(
									"click.filter.brand",
									Log20BodyField.CONTENT_NO, items.optJSONObject(position).optString("code"),
									Log20BodyField.CONTENT_TYPE, "BRAND",
									Log20BodyField.CONTENT_NAME, items.optJSONObject(position).optString("name")));
							String count = CellCreator.addThousandsSeparators( items.optJSONObject(position).optString("count")).replace(",", "");
							
							if(Integer.parseInt(count)==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
								return;
							} else {
								if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
									items.optJSONObject(position).put("selectedYN", "N");
									v.setSelected(false);
								} else {
	                                items.optJSONObject(position).put("selectedYN", "Y");
	                                v.setSelected(true);
	                            }
								navigateTo(items.optJSONObject(position).optString("url"));
							}
						}
						catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			}
			
			// The brand_all handler keeps the data passed in here and opens the full list from
			// that same object.
			findViewById(ViewIds.brand_all).setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					try{
						ClickTracker.trackEvent(v, new TrackingLog("click.filter.brand_more"));
						showBrandAll(data);
					}catch(Exception e){
						AppLog.logThrowable(e);
					}
				}
			});
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}
	
    /**
     * Unlike the other sections, the no-data view here depends only on whether the list is empty,
     * not on the counts.
     */
    public void setBenefits(final JSONObject data) {
		try{
			JSONObject benefit = data.optJSONObject("benefit");
            if(!benefit.has("items")){
                benefit.put("items", new JSONArray());
            }
            
            final JSONArray items = benefit.optJSONArray("items");
            ViewGroup benefitSv = (LinearLayout) findViewById(ViewIds.benefit_sv);
            
            if(items.length() <= 0){
            	findViewById(ViewIds.benefit_nodata).setVisibility(View.VISIBLE);
            } else {
            	findViewById(ViewIds.benefit_nodata).setVisibility(View.GONE);
            }

			benefitSv.removeAllViews();
			ItemAdapter itemAdapter = new ItemAdapter(LayoutIds.layout_right_search_menu_benefit_item);
			itemAdapter.setItems(items);
			
			for(int i=0;i<itemAdapter.getCount();i++){
				View child = itemAdapter.getView(i, null, null);
				benefitSv.addView(child);
				final int position = i;
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							ClickTracker.trackEvent(v, 
									new TrackingLog(
                                 "click.filter.benefit",
                                 Log20BodyField.BTN_NAME, items.optJSONObject(position).optString("name"),
                                 Log20BodyField.CONTENT_TYPE, "TEXT",
                                 Log20BodyField.CONTENT_NAME, items.optJSONObject(position).optString("code")));
							String count = CellCreator.addThousandsSeparators( items.optJSONObject(position).optString("count")).replace(",", "");

							if(Integer.parseInt(count)==0 && !"Y".equals(items.optJSONObject(position).optString("selectedYN"))){
								return;
							} else {
								if("Y".equals(items.optJSONObject(position).optString("selectedYN"))){
									items.optJSONObject(position).put("selectedYN", "N");
									v.setSelected(false);
								} else {
	                                items.optJSONObject(position).put("selectedYN", "Y");
	                                v.setSelected(true);
	                            }
								navigateTo(items.optJSONObject(position).optString("url"));
							}
						}
						catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			}
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	} 
	
	/**
	 * Builds and returns a new vertical container for the category area and updates the header
	 * views around it. Null metadata gives a no-results row and a total of 0. Otherwise it shows
	 * either a total line or a clickable breadcrumb, then one row per hierarchy entry and one row
	 * per child category in items.
	 */
	public View buildCategoryView(JSONObject searchMeta) {
		LinearLayout pl = new LinearLayout( getContext());
        pl.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        pl.setOrientation(LinearLayout.VERTICAL);
        
        if(searchMeta == null){
            SpannableString spannablestring = new SpannableString("전체 (0개 카테고리)");
            // The bold span covers index 4 to 5, the single digit 0.
            spannablestring.setSpan(new StyleSpan(Typeface.BOLD), 4, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)findViewById(ViewIds.category_total)).setText(spannablestring);
            
            View child = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_nodata, null);
            ((TextView)child.findViewById(ViewIds.nodata_text)).setText("카테고리 결과값이 없습니다.");
            pl.addView(child);
            return pl;
        }
        
        try{
            JSONArray items = searchMeta.optJSONObject("category").optJSONArray("items");
            JSONArray hierarchy = searchMeta.optJSONObject("category").optJSONArray("hierarchy");
            
            // The category container is hidden only when both arrays are missing, or both are
            // present and empty; when one is missing and the other present, it stays visible.
            if(items!=null||hierarchy!=null){
                if(items!=null&&hierarchy!=null){
                    if(items.length()==0 && hierarchy.length()==0){
                        findViewById(ViewIds.categoryContainer).setVisibility(View.GONE);
                    } else {
                        findViewById(ViewIds.categoryContainer).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(ViewIds.categoryContainer).setVisibility(View.VISIBLE);
                }
            }
            else {
                findViewById(ViewIds.categoryContainer).setVisibility(View.GONE);
            }
            
            if(hierarchy==null){
                hierarchy = new JSONArray();
            }
            
            int itemCount = hierarchy.length();
            
            findViewById(ViewIds.all_category).setVisibility(View.GONE);
            // A single hierarchy entry whose name equals the fixed total label switches to the
            // total line; any other hierarchy shows the breadcrumb.
            if(itemCount==1 && "전체".equals( hierarchy.optJSONObject(0).optString("name", "") ) ){
                findViewById(ViewIds.category_total_layout).setVisibility(View.VISIBLE);
                findViewById(ViewIds.category_depth_layout).setVisibility(View.GONE);

                String tempTotalCount = "0";
                
                if(items != null){
                    tempTotalCount = Integer.toString(items.length());
                }
                
                SpannableString spannablestring = new SpannableString("전체 ("+tempTotalCount+"개 카테고리)");
                // With 12 items the count digits sit at indexes 4 and 5, so the bold span runs
                // from 4 to 6.
                spannablestring.setSpan(new StyleSpan(Typeface.BOLD), 4, tempTotalCount.length()+4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)findViewById(ViewIds.category_total)).setText(spannablestring);
                
            } else {
                findViewById(ViewIds.category_total_layout).setVisibility(View.GONE);
                findViewById(ViewIds.category_depth_layout).setVisibility(View.VISIBLE);
                
                // 카테고리 경로 텍스트 (각 단계는 클릭 가능)
                List<Integer> gap_one_index = new ArrayList<>();
                List<Integer> gap_two_index = new ArrayList<>();
                
                List<Integer> url_index = new ArrayList<>();
                List<Integer> url_index_next = new ArrayList<>();
                
                String categories_string = "";
                
                // Builds the breadcrumb text and its index lists. Every entry except the last is
                // cut to its first two characters plus "..." when it is longer than two. Example:
                // Fashion, Shoes, Sneakers give "Fa... > Sh... > Sneakers", with link ranges 0-5,
                // 8-13 and 16-24 and grey separator ranges 5-8 and 13-16.
                for(int i=0; i<hierarchy.length(); i++){
                    if(i > 0){
                        gap_one_index.add(categories_string.length());
                        categories_string += " > ";
                        gap_two_index.add(categories_string.length());
                    }
                    
                    url_index.add(categories_string.length());
                    
                    JSONObject item = hierarchy.optJSONObject(i);
                    
                    String itemName = "";
                    if((i+1) < hierarchy.length() && item.optString("name", "").length() > 2){
                        itemName = item.optString("name", "").substring(0, 2) + "...";
                    } else {
                        itemName = item.optString("name", "");
                    }
                    
                    categories_string += itemName;
                    url_index_next.add(categories_string.length());
                }
                
                SpannableString spannablestring_category = new SpannableString(categories_string);

                for(int i=0; i<hierarchy.length(); i++){
                    JSONObject jObject = hierarchy.optJSONObject(i);
                    final String url = jObject.optString("url");
                    // Each breadcrumb step gets its own ClickableSpan tied to that entry's url;
                    // the LinkMovementMethod set below is what lets the TextView pass taps to
                    // these spans.
                    ClickableSpan clickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(View textView) {
                            navigateTo(url);
                            showLoading();
                        }
                    };

                    spannablestring_category.setSpan(clickableSpan, url_index.get(i), url_index_next.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    if(i > 0){
                        spannablestring_category.setSpan(new ForegroundColorSpan(Color.parseColor("#AAAAAA")), gap_one_index.get(i-1), gap_two_index.get(i-1), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannablestring_category.setSpan(new URLSpanNoUnderline(categories_string), url_index.get(i), url_index_next.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannablestring_category.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), url_index.get(i), url_index_next.get(i), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // A white background span covers the whole breadcrumb, behind the link and
                // separator colours.
                spannablestring_category.setSpan(new BackgroundColorSpan(Color.parseColor("#ffffff")), 0, categories_string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                ((TextView)findViewById(ViewIds.category_navi_text)).setText(spannablestring_category);
                ((TextView)findViewById(ViewIds.category_navi_text)).setMovementMethod(LinkMovementMethod.getInstance());
            }
            
            // isAllItemSelected becomes true at the first hierarchy entry with a fixed name and
            // stays true; from then on, margin_one appears only after index 1 instead of after
            // index 0.
            boolean isAllItemSelected = false;
            // 맨 윗 계층부터 주욱 쌓기
            for(int i=0;i<hierarchy.length();i++){
                // 선택된 아이템이 전체 인지 알고 있어야함.
                if("전체카테고리".equals(hierarchy.optJSONObject(i).optString("name", ""))){
                    isAllItemSelected = true;
                }

                View child = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_category_item, null);
                TextView title = (TextView)child.findViewById(ViewIds.title);
                title.setText(hierarchy.optJSONObject(i).optString("name"));
                child.setTag(hierarchy.optJSONObject(i));
                child.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try{
                            JSONObject menu = (JSONObject) v.getTag();
                            hlogClick(v, menu);
                            navigateTo(menu.optString("url"));
                            showLoading();
                        } catch(Exception e){
                            AppLog.logThrowable(e);
                        }
                    }
                });
                
                // Example: with that entry at index 0, rows 0 and 1 get no margin and row 2 gets
                // one; without that entry, only row 0 has no margin.
                if(i > (isAllItemSelected ? 1 : 0)){
                    child.findViewById(ViewIds.margin_one).setVisibility(View.VISIBLE);
                } else {
                    child.findViewById(ViewIds.margin_one).setVisibility(View.GONE);
                }
                
                // dispCtgrLevel is compared as a string, and optString turns a numeric 3 into "3";
                // a missing level defaults to "1" and shows no mark.
                if("3".equals(hierarchy.optJSONObject(i).optString("dispCtgrLevel","1"))){
                    child.findViewById(ViewIds.depthMark).setVisibility(View.VISIBLE);
                } else {
                    child.findViewById(ViewIds.depthMark).setVisibility(View.GONE);
                }
                
                if("전체카테고리".equals(hierarchy.optJSONObject(i).optString("name", ""))){
                    title.setTextColor(Color.parseColor("#666666"));
                } else {
                    title.setTextColor(Color.parseColor("#6782dd"));
                }
                
                // A hierarchy row with selectedYN "Y", in any case, is marked selected and shows
                // the check mark.
                if("Y".equalsIgnoreCase(hierarchy.optJSONObject(i).optString("selectedYN"))){
                    child.setSelected(true);
                    child.findViewById(ViewIds.check).setVisibility(View.VISIBLE);
                } else {
                    child.setSelected(false);
                    child.findViewById(ViewIds.check).setVisibility(View.GONE);
                }
                
                // For a leaf category the last hierarchy row is still added but hidden, and
                // itemCount drops by one. A hierarchy with one leaf entry leaves itemCount at 0,
                // which turns off depthMark and margin_one for every child row below.
                if( (i+1)==itemCount && "Y".equalsIgnoreCase(searchMeta.optJSONObject("category").optString("leafCtgrYN")) ){
                    child.setVisibility(View.GONE);
                    itemCount--;
                }
                
                pl.addView(child);
            }
            
            if(items!=null && items.length()!=0){
                // 그 다음 계층들
                for(int i=0;i<items.length();i++){
                    View child = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_category_item, null);
                    TextView title = (TextView)child.findViewById(ViewIds.title);
                    
                    String itemTitle = items.optJSONObject(i).optString("name", "");
                    String count = CellCreator.addThousandsSeparators(items.optJSONObject(i).optString("count"));
                    SpannableString spannablestring = null;
                    // Recommended items show only the name with a recommend badge, and no count or
                    // selection mark.
                    if("Y".equals(items.optJSONObject(i).optString("recommendYN"))){
                        child.findViewById(ViewIds.recommendText).setVisibility(View.VISIBLE);
                        spannablestring = new SpannableString(itemTitle);
                        spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, itemTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        spannablestring.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(DimenResources.f_14)), 0, itemTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        
                        child.setSelected(false);
                        child.findViewById(ViewIds.check).setVisibility(View.GONE);
                    } else {
                        // Example: "Shoes" with count "1,234" gives "Shoes  (1,234)". The count
                        // span runs from 5 to 5+2+5+2 = 14 and covers the two spaces, the brackets
                        // and the number.
                        spannablestring = new SpannableString(itemTitle+"  ("+count+")");
                        if("Y".equalsIgnoreCase(items.optJSONObject(i).optString("selectedYN"))){
                            spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#6782dd")), 0, itemTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#6782dd")), itemTitle.length(), itemTitle.length()+2+count.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannablestring.setSpan(new RelativeSizeSpan(0.8f), itemTitle.length(), itemTitle.length()+2+count.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            
                            child.setSelected(true);
                            child.findViewById(ViewIds.check).setVisibility(View.VISIBLE);
                        } else {
                            spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#666666")), 0, itemTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannablestring.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), itemTitle.length(), itemTitle.length()+2+count.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannablestring.setSpan(new RelativeSizeSpan(0.8f), itemTitle.length(), itemTitle.length()+2+count.length()+2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            
                            child.setSelected(false);
                            child.findViewById(ViewIds.check).setVisibility(View.GONE);
                        }
                    }
                    
                    child.setTag(items.optJSONObject(i));
                    title.setText(spannablestring);
                    child.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try{
                                JSONObject menu = (JSONObject) v.getTag();
                                hlogClick(v, menu);
                                navigateTo(menu.optString("url"));
                                showLoading();
                            } catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
                    
                    // Child rows read dispCtgrLevel as an int here, unlike the hierarchy rows, so
                    // level 3 shows depthMark and any level of 1 or more shows margin_one, as long
                    // as itemCount is still above 0.
                    if( itemCount>0 && items.optJSONObject(i).optInt("dispCtgrLevel", 0)==3 ){
                        child.findViewById(ViewIds.depthMark).setVisibility(View.VISIBLE);
                    } else {
                        child.findViewById(ViewIds.depthMark).setVisibility(View.GONE);
                    }
                    
                    if( itemCount>0 && items.optJSONObject(i).optInt("dispCtgrLevel", 0)>=1 ){
                        child.findViewById(ViewIds.margin_one).setVisibility(View.VISIBLE);
                    } else {
                        child.findViewById(ViewIds.margin_one).setVisibility(View.GONE);
                    }
                    
                    // Only the last child row gets the darker divider.
                    if(i==items.length()-1){
                        child.findViewById(ViewIds.divider).setBackgroundColor(Color.parseColor("#dcdcdc"));
                    } else {
                        child.findViewById(ViewIds.divider).setBackgroundColor(Color.parseColor("#f4f4f4"));
                    }
                    
                    pl.addView(child);
                }
            }
            else
            {
                // When items is missing or empty, a no-results row is added after whatever
                // hierarchy rows were built.
                View child = LayoutInflater.from(getContext()).inflate(LayoutIds.layout_right_search_menu_nodata, null);
                ((TextView)child.findViewById(ViewIds.nodata_text)).setText("카테고리 결과값이 없습니다.");
                pl.addView(child);
            }
        } catch(Exception e){
            AppLog.logException("RightSearchMenuNew",e);
        }
        
        return pl;
	}

    
	public void hideKeyboard(){
		// Hides the soft keyboard for the last price or keyword field the user touched; before any
		// such touch it does nothing.
		if(lastTouchedEdit != null){
			Context c = lastTouchedEdit.getContext ();
			if (c != null) {
				InputMethodManager inputManager = (InputMethodManager) c.getSystemService (Context.INPUT_METHOD_SERVICE);
				inputManager.hideSoftInputFromWindow(lastTouchedEdit.getWindowToken(), 0);
			}
		}
	}
	
	///////////////// 키워드 내검색 시작 /////////////////

	public void setInKeyword(JSONObject data){
        // Binds and empties keywordEdit, and adds the same delayed-scroll touch listener as the
        // price fields, aimed at the keyword content. It rebuilds the keyword chips from
        // inKeyword.items and skips items with an empty name. Each chip's text view has its own
        // row as tag, so a tap removes that chip from keyword_layout and then opens the item's
        // url.
        try{
            JSONObject inKeyword = data.optJSONObject("inKeyword");
            ((LinearLayout)findViewById(ViewIds.keyword_layout)).removeAllViews();

            keywordEdit = (EditText) findViewById(ViewIds.search_et);
            clearKeywordInput();

            View.OnTouchListener keywordTouchListener = new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try{
                        if(motionEvent.getAction() == MotionEvent.ACTION_UP){
                            ClickTracker.trackClick(view);
                            lastTouchedEdit = (EditText) view;
                            scrollView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        if(scrollView != null && inKeywordContent != null){
                                            scrollView.scrollTo(0, inKeywordContent.getTop());
                                        }
                                    }catch(Exception e){
                                        AppLog.logThrowable(e);
                                    }
                                }
                            }, 200);
                        }
                    } catch(Exception e){
                        AppLog.logThrowable(e);
                    }
              
                return false;
                }
            };
            
            keywordEdit.setOnTouchListener(keywordTouchListener);

            if(inKeyword.has("items")){
                for(int i=0; i<inKeyword.optJSONArray("items").length(); i++){
                    final JSONObject item = inKeyword.optJSONArray("items").optJSONObject(i);
                    
                    if("".equals( item.optString("name", "") )){
                        continue;
                    }

                    View inkeyItem = LayoutInflater.from(getContext()).inflate(LayoutIds.right_search_menu_detail_inkey, null);
                    ((TouchEffectTextView)inkeyItem.findViewById(ViewIds.inkey_text)).setText(item.optString("name"));
                    ((TouchEffectTextView)inkeyItem.findViewById(ViewIds.inkey_text)).setTag(inkeyItem);
                    ((TouchEffectTextView)inkeyItem.findViewById(ViewIds.inkey_text)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        	ClickTracker.trackClick(view);
                            try{
                                View tag = (View)view.getTag();
                                ((LinearLayout)findViewById(ViewIds.keyword_layout)).removeView(tag);
                                navigateTo(item.optString("url"));
                            } catch(Exception e){
                                AppLog.logException("RightSearchMenuNew",e);
                            }
                        }
                    });
                    
                    ((LinearLayout)findViewById(ViewIds.keyword_layout)).addView(inkeyItem);
                }
            } 
        } catch(Exception e){
            AppLog.logException("RightSearchMenuNew",e);
        }
    }

	public void clearKeywordInput() {
		// keywordEdit must be bound first, by setInKeyword or resetInputs.
		keywordEdit.setText("");
	}

	///////////////// 키워드 내검색 종료 /////////////////

	///////////////// 브랜드 전체보기 시작 /////////////////
	public void showBrandAll(final JSONObject data){
		// 브랜드 All
		findViewById(ViewIds.brand_all_layout).setVisibility(View.VISIBLE);
		// Calling setBrandSortMode with true and then false leaves the product-order button
		// selected, fast scroll off and the list at the top, so setBrandAllData then loads the
		// raw, unsorted order.
		setBrandSortMode(true);
		setBrandSortMode(false);
		
		setBrandAllData(data);
	}
	///////////////// 브랜드 전체보기 종료 /////////////////

    public interface OnCompleteCallback {
		/**
		 * Runs at most once per fetchSearchMeta call: at once when no fetch is needed or the fetch
		 * is skipped, or after a successful HTTP response. It never runs after a network failure
		 * or a response that is not successful.
		 */
		void onComplete();
	}
	
	// 통검 메타만 미리 로딩해두기
	public void fetchSearchMeta(final OnCompleteCallback onCompleteCallback, final boolean forceLoad) {
		try{
			// Fetches only when metadata exists, is not cached yet and gives a searchMetaUrl; in
			// every other case the callback runs at once. Without forceLoad, a closed menu also
			// completes at once without fetching.
			if(searchMeta != null && !searchMeta.optBoolean("cached", false) && searchMeta.has("searchMetaUrl")){
				if(!forceLoad && !OpenMenuManager.isCurrentViewOpen()){
					if (onCompleteCallback != null) onCompleteCallback.onComplete();
					return;
				}
				showLoading();
				// The menu and, while the search screen is shown, the current fragment both show
				// loading; each response path below hides the fragment's loading again while the
				// search screen is shown.
				if(HbComponentManager.getInstance().isSearchShown()){
					HbComponentManager.getInstance().getCurrentHistoryItem().fragment.showLoading();
				}
				ApiCalls.requestCached(searchMeta.optString("searchMetaUrl"), 0, true, new Callback() {
	
					@Override
					public void onResponse(Call call, Response response) {
						try{
							if(response.isSuccessful() && response.body() != null){
								String resultStr = (String) response.body();
								JSONObject result = new JSONObject(resultStr);

								// The new metadata replaces the old only when hasRsMsg is true and
								// resultCode is "200". It is then marked cached so later calls
								// skip the request, and rebuildTabs redraws before the callback
								// runs. A successful HTTP response with any other code keeps the
								// old metadata but still calls the callback and reports success.
								if(result.optBoolean("hasRsMsg") && "200".equals(result.optString("resultCode"))){
									searchMeta = result.optJSONObject("searchMeta");
									searchMeta.put("cached", true);
		
									rebuildTabs();
								}
								
								if (onCompleteCallback != null) onCompleteCallback.onComplete();
								
								showLoadResult(true);
							} else {
								showLoadResult(false);
							}
							
							if(HbComponentManager.getInstance().isSearchShown()){
								HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
							}
						} catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
							showLoadResult(false);
							if(HbComponentManager.getInstance().isSearchShown()){
								HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
							}
						}
					}
					
					@Override
					public void onFailure(Call call, Throwable t) {
						try{
							showLoadResult(false);
							if(HbComponentManager.getInstance().isSearchShown()){
								HbComponentManager.getInstance().getCurrentHistoryItem().fragment.hideLoading();
							}
						}catch(Exception e){
							AppLog.logException("RightSearchMenuNew",e);
						}
					}
				});
			} else {
				if (onCompleteCallback != null) onCompleteCallback.onComplete();
			}
		}catch(Exception e){
			AppLog.logException("RightSearchMenuNew",e);
		}
	}

	/**
	 * When resetTexts is set, the price and keyword text is cleared. The price edits must already
	 * be bound.
	 */
	public final void resetInputs(boolean resetTabs, boolean resetSelections, boolean resetTexts) {
		// keywordEdit is bound from the layout here when needed; the price fields get no such
		// binding.
		if(keywordEdit == null) keywordEdit = (EditText) findViewById(ViewIds.search_et);
		if(resetTexts){
			minCostEdit.setText("");
			maxCostEdit.setText("");
			keywordEdit.setText("");
		}
	}
}
