/*
 * Implements a bottom drawer for choosing product options: it fetches a product's option groups
 * over HTTP, lets the user pick options into rows of a list adapter, totals prices and coupon
 * discounts, and turns the chosen rows into the query string used to validate an order or add to
 * the cart. setData stores the product JSON. A later animateToHeight or drag calls
 * loadProductOptions, whose requestOptionInfo response splits the groups into regular, input and
 * calculated lists and binds the adapter. Picks go through optionEventListener to the dropdown
 * adapter, and selectOption checks stock before it inserts a row. show3 then recomputes totals,
 * and refresh asks for coupon prices that applyOptionResult writes back onto the rows. State is
 * shared through the adapter's parallel view-type and item lists (types 4, 5 and 6 are chosen
 * rows), the selectedOptions map keyed by product number, couponInfo, and selectedPosition, which
 * is 0 when collapsed and 1 when open.
 */
package com.renvadex.subfragment.product;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import com.renvadex.ViewIds;
import com.renvadex.subfragment.product.celloption.CellOption;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.util.Logger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.TextView;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import org.json.JSONArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import com.renvadex.accesslog.AccessLogger;
import com.renvadex.cell.CellTypeEnum;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.netf.QuavifenManager;
import com.renvadex.network.NetworkUtils;
import com.renvadex.productDetail.core.common.quavifen.QuaviFenLauncher;
import com.renvadex.productDetail.core.common.quavifen.QuaviFenUiTest;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.GALastStamp;
import com.renvadex.tracker.TrackerManager;
import com.renvadex.util.SharedPreferencesUtil;
import com.renvadex.util.StringUtil;
import com.renvadex.DrawableIds;
import com.cysanix.abtest.AbTestManager;
import com.cysanix.abtest.MdealBannerTracker;
import com.quavifen.api.Quavifen;
import java.net.URLEncoder;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import android.graphics.Color;
import android.view.animation.Animation;
import androidx.core.content.ContextCompat;
import com.renvadex.ColorResources;
import com.renvadex.drawer.HeightAnimation;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.util.NumberFormatUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Iterator;
import android.view.Gravity;
import android.widget.FrameLayout;
import lombok.Lombok;
import com.renvadex.util.AccessibilityUtil;
import java.io.UnsupportedEncodingException;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.Toast;
import com.renvadex.cell.CellCreator;
import com.renvadex.view.GlideImageView;
import static java.lang.Math.abs;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageButton;
import com.renvadex.cell.PuiUtil;

/**
 * Drawer that is collapsed to a short handle bar and can be dragged, flung or tapped open to show
 * the option list. Many methods read the adapter's two lists by index, so every insert or removal
 * in this class touches both lists at the same index to keep them in step.
 */
public class ProductOptionDrawerD extends ProductOptionDrawer {

    /**
     * Product number set through setPrdNo; used as the key under which productInfo is stored in
     * selectedOptions, as couponInfo's prdNo, and as the stamp key in goToOrder.
     */
    public String prdNo;
    /**
     * Tracking label sent with the price-radio and join clicks; the buy button sets it to "om" and
     * the gift button to "gift" when they are pressed while the drawer is closed.
     */
    public String logLabel = "";
    /**
     * Main list adapter whose getViewTypes and getItemList are index-aligned; rows of type 4
     * (picked option combinations), 6 (products added whole) and 5 (rows carrying prdCompNo) count
     * as chosen rows throughout this class.
     */
    public ProductOptionAdapter optionAdapter = null;
    /**
     * Backs optionListView2, the dropdown for picking option values; reset replaces it with a
     * fresh instance, so other code must not hold on to an old one.
     */
    public ProductOptionSelectAdapter dropdownAdapter = null;

    /**
     * Open state: 0 means collapsed, 1 means open; isOpen tests for 1, animateToHeight and a drag
     * set 1, and closeDrawer and reset set 0.
     */
    public int selectedPosition = 0;
    public int lastPosition = 0;
    public String selectedOptionNo = null;
    /**
     * Loading overlay inflated once by showLoading and then only attached to and detached from
     * option_drawer_root.
     */
    public View anchorView = null;

    /**
     * Product JSON passed to setData; loadProductOptions and requestOptionInfo also write keys
     * into it, such as KEY_PRD_NO, inputList, calList, optList and prdInfo.
     */
    public JSONObject productInfo;
    public boolean loading = false;
    /**
     * Set true by the gift button and cleared by closeDrawer; while true the buy and cart buttons
     * hide, the gift button turns red, and buy params and the coupon popup URL carry sendGiftYn=Y.
     */
    public boolean periodMode = false;
    /**
     * Option data for the current load: loadProductOptions creates it with KEY_PRD_GRP_LIST and
     * prdNo, requestOptionInfo adds to its KEY_CAL_OPT_CNT and KEY_INPUT_OPT_CNT counters, and
     * reset nulls it, which makes hasSpecialOption return false.
     */
    public JSONObject couponInfo;

    /**
     * Collapsed drawer height in pixels, the 25dp of maxHeight plus the 64dp of handleHeight, so
     * 89dp in all; at density 3 that is 75 + 192 = 267px.
     */
    public int animationStyle;
    /**
     * Lowest height clampHeight lets a drag reach, 89dp, the same dp total as the collapsed height
     * in animationStyle.
     */
    public int expandedOffset;
    /**
     * Only used as one part of animationStyle.
     */
    public int maxHeight;
    /**
     * Height used when animateToHeight gets a negative height or touch exploration is on, 90% of
     * the screen; a 2400px screen gives 2160px.
     */
    public int defaultOpenHeight;
    /**
     * Fraction of screen height that is the tallest the drawer may be, used by defaultOpenHeight,
     * clampHeight and the fling targets.
     */
    public float dimAlpha = 0.9f;
    /**
     * True while a press that began on the handle is active; onDown returns it, so the gesture
     * detector only follows drags that started on the handle.
     */
    public boolean dragEnabled = false;
    /**
     * Release threshold of 100dp: when a touch ends without the detector consuming it and the
     * drawer is shorter than this, the drawer collapses.
     */
    public int dragStartY;
    public GestureDetector gestureDetector;
    /**
     * Height of the handle area, 64dp, added into animationStyle.
     */
    public int handleHeight;

    /**
     * View whose height is animated or set to open, drag and collapse the drawer; its current
     * height drives the fling and release logic.
     */
    public View drawerView;
    public View bottomRoot;
    public View footerView;
    /**
     * Handle icon; it is VISIBLE only while the drawer is open, and most touch code checks its
     * visibility before acting.
     */
    public View bottomBar;
    /**
     * Tooltip over the buy button, filled by setBuyButtonTooltipVisible and hidden by closeLayer
     * or when the drawer opens.
     */
    public View tooltipView;

    /**
     * Main list of chosen rows, backed by optionAdapter.
     */
    public ListView optionListView;
    /**
     * Dropdown list for picking option values; showOptionDropdown and showDropdownListView swap it
     * with optionListView.
     */
    public ListView optionListView2;
    public View optionDrawerRoot;
    /**
     * Price layer; it is shown only when chosen rows exist and the dropdown list is hidden.
     */
    public View dropdownHeader;

    /**
     * One-shot action run once option data finishes loading; the load callback calls it, clears
     * it, and skips its usual auto-open of the dropdown.
     */
    public CompleteListener completeListener;

    /**
     * Handler of the periodic-delivery button; onSingleTapUp also calls it directly when a tap
     * lands on that button while the drawer is closed.
     */
    public View.OnClickListener clickListener = null;

    /**
     * Guards initViews so the layout is inflated once, even though the constructors, closeDrawer
     * and animateToHeight all call it.
     */
    public boolean initialized = false;
    /**
     * True after option data has been bound to the adapter; loadProductOptions returns at once
     * while it is set, and reset clears it.
     */
    public boolean dataLoaded = false;
    public boolean isAddOptionLoading = false;

    /**
     * Raw map from product number to product JSON; sendOptionLog and refresh look rows up in it by
     * their KEY_PRD_NO.
     */
    public HashMap selectedOptions = new HashMap<>();

    public boolean hasCoupon = false;
    /**
     * Extra query text "&prdDtlTypCd=..." that setData builds, appended to the option-info and
     * stock request URLs.
     */
    public String extraQuery = "";
    /**
     * Raw optionParameter text from the product, appended as-is to the same URLs when it is not
     * empty.
     */
    public String extraOptNm = "";
    /**
     * Evaluated on every initViews call as the inverse of the A/B flag; when false, refresh does
     * nothing and show3 strips coupon fields from the rows.
     */
    public boolean featureEnabled = true;

    /**
     * Held true only around the show3 call in applyOptionResult, so that show3 keeps the coupon
     * fields just written even when featureEnabled is false.
     */
    public boolean applyingCoupons = false;
    /**
     * Set by applyOptionResult; show3 shows the coupon-released toast once and clears it when the
     * discount has dropped to zero under the A/B flag.
     */
    public boolean couponChanged = false;
    /**
     * True when the product's periodicalOrderYn is Y; it decides whether the periodic-delivery
     * button appears. The hasFreePackage() method checks freePackageType instead and is separate
     * from this field.
     */
    public boolean hasFreePackage = false;

    /**
     * Appended as the smartOptionYn parameter of the coupon popup URL.
     */
    public String smartOptionYn = null;

    /**
     * requestOptionInfo calls onResult with the product JSON it filled and the parsed response, or
     * null for the response on failure.
     */
    public interface LoadCallback {
        void onResult(JSONObject optionInfo, JSONObject couponInfo);
    }

    /**
     * Highest number of type 4 rows allowed, set through setMaxSelectOptionCount; values of 0 or
     * below, including the default -1, mean no limit.
     */
    public int lastSelectedIndex = -1;

    public interface CompleteListener {
        public void onComplete();
    }

    /**
     * Layout-inflation constructor; views are built at once.
     */
    public ProductOptionDrawerD(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Handler the dropdown adapter calls back into when the user picks a value.
     */
    public ProductOptionDrawer.OptionPickListener adapterListener = new OptionActionHandler(this);

    /**
     * Dispatches row and button events from both adapters on CellOption.optionType; sortOrder
     * carries the tapped view id and optionCount the row position.
     */
    public ProductOptionDrawer.OptionPickListener optionEventListener = new ProductOptionDrawer.OptionPickListener() {
        @Override
        public void onOptionPicked(CellOption option) {
            try {
                int nType = option.optionType;
                int nId = option.sortOrder;
                int position = option.optionCount;

                JSONObject anchor;
                // Types 2 and 3 and the input/calculation buttons open the dropdown in different
                // setup modes (1, 0, 2 and 3); the delete buttons remove a row; type 9 clears all
                // product selections.
                switch (nType) {
                    case 2:
                        // Anchor row is taken from the adapter copy at the event's position, so
                        // the position must be a valid row index.
                        anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                        dropdownAdapter.setupWithFilters(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 1, anchor, buildOptionJson(anchor));
                        showOptionDropdown();
                        break;
                    case 3:
                        // A negative position, as in the automatic open after loading, keeps the
                        // JSON carried in the event as the anchor.
                        anchor = option.optionInfo;
                        if (position >= 0) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                        }
                        dropdownAdapter.setupWithFilters(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 0, null, anchor);
                        showOptionDropdown();
                        break;
                    case 4:
                    case 6:
                        if (nId == ViewIds.btnInput) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                            dropdownAdapter.setupWithFilters(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 2, anchor, buildOptionJson(anchor));
                            showOptionDropdown();
                        } else if (nId == ViewIds.btnCal) {
                            anchor = (JSONObject) optionAdapter.getItemsCopy().get(position);
                            dropdownAdapter.setupWithFilters(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 3, anchor, buildOptionJson(anchor));
                            showOptionDropdown();
                        } else if (nId == ViewIds.option_delete) {
                            optionAdapter.getViewTypesCopy().remove(position);
                            optionAdapter.getItemsCopy().remove(position);

                            // Looks for any remaining type 4 or 5 row before deciding whether to
                            // strip the type 8 rows.
                            boolean hasRemainingOption = false;
                            for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                if (optionAdapter.getViewTypesCopy().get(i) == 4 || optionAdapter.getViewTypesCopy().get(i) == 5) {
                                    hasRemainingOption = true;
                                    break;
                                }
                            }

                            // No selected option rows are left, so the type 8 rows go as well.
                            if (!hasRemainingOption) {
                                for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                    if (optionAdapter.getViewTypesCopy().get(i) == 8) {
                                        optionAdapter.getViewTypesCopy().remove(i);
                                        optionAdapter.getItemsCopy().remove(i);
                                    }
                                }
                            }
                        }
                        // Shared by all type 4/6 branches: redraw, recompute totals with show3,
                        // then refresh to ask for coupon prices again.
                        optionAdapter.notifyDataSetChanged();
                        show3();
                        refresh();
                        // While the dropdown is showing, the price layer stays hidden even if
                        // chosen rows exist.
                        if (hasSpecialOption() && optionListView2.getVisibility() == View.GONE) {
                            dropdownHeader.setVisibility(View.VISIBLE);
                        } else {
                            dropdownHeader.setVisibility(View.GONE);
                        }
                        break;
                    case 5:
                        // Same removal rules as the type 4/6 delete, for type 5 rows.
                        if (nId == ViewIds.option_delete) {
                            optionAdapter.getViewTypesCopy().remove(position);
                            optionAdapter.getItemsCopy().remove(position);

                            boolean hasRemainingOption = false;
                            for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                if (optionAdapter.getViewTypesCopy().get(i) == 5 || optionAdapter.getViewTypesCopy().get(i) == 4) {
                                    hasRemainingOption = true;
                                    break;
                                }
                            }

                            if (!hasRemainingOption) {
                                for (int i = 0; i < optionAdapter.getViewTypesCopy().size(); i++) {
                                    if (optionAdapter.getViewTypesCopy().get(i) == 8) {
                                        optionAdapter.getViewTypesCopy().remove(i);
                                        optionAdapter.getItemsCopy().remove(i);
                                    }
                                }
                            }
                        }
                        optionAdapter.notifyDataSetChanged();
                        show3();
                        refresh();
                        if (hasSpecialOption() && optionListView2.getVisibility() == View.GONE) {
                            dropdownHeader.setVisibility(View.VISIBLE);
                        } else {
                            dropdownHeader.setVisibility(View.GONE);
                        }
                        break;
                    case 9:
                        // Marks every product in selectedOptions as not selected before reopening
                        // the dropdown in mode 4.
                        for (Object entry : selectedOptions.entrySet()) {
                            Map.Entry<Object, JSONObject> e = (Map.Entry<Object, JSONObject>) entry;
                            e.getValue().put("selected", "N");
                        }
                        dropdownAdapter.setup(optionAdapter.getData(), productInfo, adapterListener, (LinearLayout) findViewById(ViewIds.option_dropdown_listview_header), ProductOptionDrawerD.this, 4);
                        // -1000 resets the selection without opening the dropdown
                        if (nId != -1000) {
                            showOptionDropdown();
                        }
                        break;
                }
            } catch (Exception e) {
                Logger.logException("ProductOptionDrawerD", e);
            }
        }
    };

    /**
     * Scrolls the dropdown to its first row; showOptionDropdown posts it so it runs after the list
     * has been laid out with new data.
     */
    public Runnable scrollToTopTask = new Runnable() {
        @Override
        public void run() {
            try {
                optionListView2.setSelection(0);
            } catch (Exception e) {
                Logger.logThrowable(e);
            }
        }
    };

    /**
     * Builds the unit text from "원" plus prdPrice.optPrcText; if prdPrice is missing the exception
     * is swallowed and just "원" is returned.
     */
    private String getGroupBuyingProductUnitStr() {
        String unitStr = "원";
        try {
            unitStr += productInfo.optJSONObject("prdPrice").optString("optPrcText");
        } catch (Exception e) {
        }
        return unitStr;
    }

    /**
     * These six lists are cleared by buildBuyParams and get one entry per type 4 or 6 row, in row
     * order; handleOrderResponse passes them to the add-to-cart analytics call.
     */
    public List optionItems = new ArrayList<>();
    public List addOptionItems = new ArrayList<>();
    public List deletedItems = new ArrayList<>();
    public List addedItems = new ArrayList<>();
    public List cellItems = new ArrayList<>();
    public List extraItems = new ArrayList<>();

    /**
     * Counts only type 4 rows, so type 5 and 6 rows do not count toward the lastSelectedIndex
     * limit.
     */
    private int getSelectedOptionCount() {
        int selCount = 0;
        try {
            if (optionAdapter != null) {
                for (Integer viewType : optionAdapter.getViewTypes()) {
                    if (viewType == 4) {
                        selCount++;
                    }
                }
            }
        } catch (Exception e) {
            Logger.logThrowable(e);
        }
        return selCount;
    }


    private static final String LOG_TAG = "ProductOptionDrawerD";
	public boolean pendingUpdate = false;
	public boolean expandRequested = false;
	public String pendingMessage = null;
	public int pendingIndex = -1;
	public List pendingItems = new ArrayList<>();

	public interface SuccessCallback {
		void onSuccess();
	}

	/**
	 * Inflates the layout, wires adapters, computes dp sizes, and attaches every touch and click
	 * handler; repeat calls do nothing past the featureEnabled update.
	 */
	public void initViews() {

		// Placed before the guard so the A/B flag is read again on each call.
		featureEnabled = !ProductFragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227");

		if (initialized) return;
		// Set before any work so the hideDrawer call below, which calls closeDrawer and so
		// initViews again, returns at once.
		initialized = true;

		// Inflates into this view itself, so findViewById works on the drawer's own children from
		// here on.
		LayoutInflater.from(getContext()).inflate(LayoutIds.product_option_drawer_d, this);

		optionDrawerRoot = findViewById(ViewIds.option_drawer_root);
		drawerView = findViewById(ViewIds.drawer_handle);
		bottomBar = findViewById(ViewIds.drawer_handle_icon);
		// Hidden handle bar marks the collapsed state for all touch handling.
		bottomBar.setVisibility(View.INVISIBLE);

		dropdownHeader = findViewById(ViewIds.priceLayer);
		footerView = findViewById(ViewIds.free_package_root);

		optionListView = (ListView) findViewById(ViewIds.option_listview);
		optionListView2 = (ListView) findViewById(ViewIds.option_dropdown_listview);
		bottomRoot = findViewById(ViewIds.bottomRoot);

		optionAdapter = new ProductOptionAdapter(getContext());
		optionAdapter.setDrawer(this);

		dropdownAdapter = new ProductOptionSelectAdapter(getContext());
		optionListView.setAdapter(optionAdapter);
		optionListView2.setAdapter(dropdownAdapter);

		// dp values are converted with the display density, e.g. 64dp is 192px at density 3.
		handleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getContext().getResources().getDisplayMetrics());

		maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getContext().getResources().getDisplayMetrics());
		animationStyle = maxHeight + handleHeight;
		expandedOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 89, getContext().getResources().getDisplayMetrics());
		dragStartY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
		// Computed once; a later screen-size change does not update it.
		defaultOpenHeight = (int) (ScreenInfo.shared().getHeightPx() * dimAlpha);

		tooltipView = findViewById(ViewIds.tooltip_view);
		// A new drawer starts collapsed at animationStyle height.
		if (selectedPosition == 0) {
			hideDrawer();
		}

		gestureDetector = new GestureDetector(getContext(), new DrawerGestureListener());
		// With touch exploration on, dragging is replaced by a single click on the handle that
		// collapses the open drawer.
		if (Mobile11stApplication.touchExplorationEnabled) {
			bottomBar.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (view.getVisibility() == View.VISIBLE) {
						hideDrawerAnimated(true, 300L);
					}
				}
			});
		} else {
			// Root touch listener: every event goes to the gesture detector; on UP or CANCEL while
			// open it ends the drag, and if the detector did not consume the event it collapses a
			// drawer shorter than dragStartY and consumes the event.
			setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							boolean handled = gestureDetector.onTouchEvent(event);
							if (bottomBar.getVisibility() == View.VISIBLE) {
								if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
									dragEnabled = false;
									bottomBar.setPressed(false);
									if (!handled) {
										// At density 3 dragStartY is 300px, so letting go at 280px
										// collapses the drawer and letting go at 320px leaves it
										// open.
										if (drawerView.getHeight() < dragStartY) {
											hideDrawerAnimated(true, 300L);
										}
										return true;
									}
								}
							}
							return handled;
						}
					});

			// Arms dragging only for a DOWN in the middle band of the screen width, 35% to 65%
			// (378 to 702px on a 1080px screen); it returns false so the event still reaches other
			// listeners.
			bottomBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (bottomBar.getVisibility() == View.VISIBLE) {
						if (event.getAction() == MotionEvent.ACTION_DOWN
								&& (ScreenInfo.shared().getWidthPx() * 0.35f) < event.getX()
								&& (ScreenInfo.shared().getWidthPx() * 0.65f) > event.getX()) {
							dragEnabled = true;
							bottomBar.setPressed(true);
						}
					}
					return false;
				}
			});
		}


		// Cart button: lite-version products ignore it; when closed it calls the page script and
		// validateOptions opens the drawer and returns false; when open it logs, validates and
		// sends the cart request.
		findViewById(ViewIds.btnLeft).setOnClickListener(new OnClickListener() {
			// 장바구니
			@Override
			public void onClick(View view) {
				try {
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						ClickTracker.track(view);
						if (!isOpen()) {
							if (PopupBrowserManager.getInstance().getTopBrowser() != null) {
								// Script is wrapped in try/catch inside the page, so a page
								// without setOptionDrawer does not raise an error.
								PopupBrowserManager.getInstance().getTopBrowser().loadUrl4("javascript:try{setOptionDrawer();}catch(e){}");
							}
						} else {
							sendOptionLog("click.draw.cart", Log20BodyField.CART_DRAW_INFO);
						}
						// validateOptions both checks and, when closed, opens the drawer;
						// validateOrder only runs on a true result.
						if (validateOptions()) {
							validateOrder();
						}
					}
				} catch (Exception e) {
					AppLog.logException(LOG_TAG, e);
				}
			}
		});

		findViewById(ViewIds.btnLeft11Talk).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			try {
					ClickTracker.track(view, new TrackingLog("click.11talk.talk"));
					// Chat opens only when tocAgreeYn is present and Y and the user is logged in.
					if (productInfo.has("tocAgreeYn") && needsTocAgreement()) {
						TalkManager.openChatIfPossible(view.getContext(), productInfo);
					}
			} catch (Exception e) {
					AppLog.logThrowable(e);
				}
			}
		});

		clickListener = new OnClickListener() {
			// 정기배송
			@Override
			public void onClick(View view) {
				try {
					// Periodic-delivery button; the lite-version check matches the other buttons.
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						ClickTracker.track(view);
						AppLog.logDebug(LOG_TAG, "OptionBox button action ('period') period=" + drawerOpened);
						if (PopupBrowserManager.getInstance().getTopBrowser() != null) {
							PopupBrowserManager.getInstance().getTopBrowser().loadUrl4("javascript:try{setOptionDrawer();}catch(e){}");
						}
						// Products with IS_BANGMUN=Y get an alert instead of periodic delivery.
						if ("Y".equals(productInfo.optString("IS_BANGMUN"))) {
							new AlertHelper(Intro.instance, "방문수령을 선택한 상품은 정기배송을 할 수 없습니다.").show(Intro.instance);
						} else {
							// drawerOpened marks periodic mode; updateBuyState then validates with
							// isPeriod true, which hides the coupon layer and cart button.
							drawerOpened = true;
							updateBuyState(false, true);
						}
					}
				} catch (Exception e) {
					AppLog.logException(LOG_TAG, e);
				}
			}
		};

		findViewById(ViewIds.btnRightBg2).setOnClickListener(clickListener);
		findViewById(ViewIds.btnRightBg).setOnClickListener(new OnClickListener() {
			// 구매
			@Override
			public void onClick(final View view) {
				try {
					// Buy button: when closed it logs a draw-buy event with price data and sets
					// logLabel to "om"; it then validates the order in the current periodic mode.
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						final JSONObject prdLogData = productInfo.optJSONObject("prdLogData");
						if (isOpen()) {
							ClickTracker.track(view);
						} else {
							TrackingLog log = new TrackingLog("click.draw.buy");
							if (prdLogData != null) {
								log.putStringField(Log20BodyField.PRODUCT_PRICE, prdLogData.optString("product_price"));
								log.putJsonField(Log20BodyField.PRD_TYPE_VARS, prdLogData.optJSONObject("prd_type_vars"));
							}
							ClickTracker.track(view, log);
							logLabel = "om";
						}
						// When the option data has not loaded yet, the page script call is delayed
						// 300ms.
						if (!isOpen() && PopupBrowserManager.getInstance().getTopBrowser() != null) {
							if (dataLoaded) {
								PopupBrowserManager.getInstance().getTopBrowser().loadUrl4("javascript:try{setOptionDrawer();}catch(e){}");
							} else {
								postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											PopupBrowserManager.getInstance().getTopBrowser().loadUrl4("javascript:try{setOptionDrawer();}catch(e){}");
										} catch (Exception e) {
											AppLog.logThrowable(e);
										}
									}
								}, 300);
							}
						}
						AppLog.logDebug(LOG_TAG, "OptionBox button action ('purchase') period=" + drawerOpened);
						// Passes drawerOpened as the period flag, so the same button orders
						// periodically once periodic mode is on.
						updateBuyState(false, drawerOpened);
					}
				} catch (Exception e) {
					AppLog.logException(LOG_TAG, e);
				}
			}
		});
		findViewById(ViewIds.btnGift).setOnClickListener(new OnClickListener() {
			// 선물하기
			@Override
			public void onClick(View view) {
				try {
					// Gift button: it logs like the buy button with label "gift", turns on
					// periodMode, and validates with giftYn true.
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						if (isOpen()) {
							ClickTracker.track(view);
						} else {
							final JSONObject prdLogData = productInfo.optJSONObject("prdLogData");
							TrackingLog log = new TrackingLog("click.draw.gift", Log20BodyField.SEND_IMPRESSION, "Y");
							if (prdLogData != null) {
								log.putStringField(Log20BodyField.PRODUCT_PRICE, prdLogData.optString("product_price"));
								log.putJsonField(Log20BodyField.PRD_TYPE_VARS, prdLogData.optJSONObject("prd_type_vars"));
							}
							ClickTracker.track(view, log);
							logLabel = "gift";
						}
						AppLog.logDebug(LOG_TAG, "OptionBox button action ('OneClick') period=" + drawerOpened);
						periodMode = true;
						updateBuyState(true, false);

					}
				} catch (Exception e) {
					AppLog.logException(LOG_TAG, e);
				}
			}
		});

		// Coupon button: needs chosen rows and valid options; logged-in users get the coupon
		// popup, others the login screen with request code 79.
		findViewById(ViewIds.option_coupon_btn).setOnClickListener(new OnClickListener() {
			// 쿠폰적용가
			@Override
			public void onClick(View view) {
				try {
					ClickTracker.track(view, new TrackingLog("click.draw.change_coupon"));
					if (!hasSpecialOption()) {
						new AlertHelper(getContext(), "옵션을 선택해주세요.").show(Intro.instance);
						return;
					}
					if (!validateOptions()) {
						return;
					}
					// When ensureLoaded() is false the login activity is launched instead of the
					// popup.
					if (LockScreenInstance.getInstance().ensureLoaded()) {
						openOptionPopup();
					} else {
						String accessTokenRequestURL;
						accessTokenRequestURL = DataManager.getInstance().getUrl("login");
						Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("URL", accessTokenRequestURL);
						Intro.instance.startActivityForResult(intent, 79);
					}
				} catch (Exception e) {
					AppLog.logException(LOG_TAG, e);
				}
			}
		});

		TextView freePackageRequestText = (TextView) findViewById(ViewIds.free_package_request_text);
		TextView packagingEncloseText = (TextView) findViewById(ViewIds.packaging_material_enclose_text);

		// Each free-package toggle passes the other text view so that selecting one deselects the
		// other.
		freePackageRequestText.setOnClickListener(view -> onType1Click(freePackageRequestText, packagingEncloseText, view));
		packagingEncloseText.setOnClickListener(view -> onType2Click(packagingEncloseText, freePackageRequestText, view));
	}

	/**
	 * Starts the one-time load of option data; while dataLoaded is true it returns at once, so
	 * later calls are cheap.
	 */
	public final void loadProductOptions() {
		if (dataLoaded) return;

		((TextView) findViewById(ViewIds.option_txt_price)).setText("0");
		if (isGroupBuying()) {// 공동구매 예약 상품이면
			((TextView) findViewById(ViewIds.option_txt_won)).setText(getGroupBuyingProductUnitStr());
		}
		showLoading();

		// A fresh couponInfo and an empty selectedOptions drop any data left from an earlier
		// product.
		couponInfo = new JSONObject();
		selectedOptions.clear();

		// Runs on the response: a null response shows the service-error text in place of both
		// lists; otherwise it binds the adapter, runs any pending completeListener, or opens the
		// dropdown when nothing is chosen.
		LoadCallback responseCallback = new LoadCallback() {
			@Override
			public void onResult(JSONObject requestInfo, JSONObject response) {
				try {
					hideLoadingView();
					if (response == null) {
						((TextView) findViewById(ViewIds.statusText)).setText(StringResources2.message_service_error);
						findViewById(ViewIds.statusText).setVisibility(View.VISIBLE);
						optionListView.setVisibility(View.GONE);
						optionListView2.setVisibility(View.GONE);
						findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.GONE);
						return;
					}
					findViewById(ViewIds.statusText).setVisibility(View.GONE);
					// Set only on success, so a failed load can be retried by the next
					// loadProductOptions call.
					dataLoaded = true;
					optionListView.setVisibility(View.VISIBLE);
					// Adds the adapter's pending rows before setData binds the product.
					optionAdapter.addPendingItems();

					couponInfo.put("prdNo", prdNo);

					optionAdapter.setData(productInfo, couponInfo, selectedOptions, optionEventListener);
					optionAdapter.notifyDataSetChanged();
					show3();
					// 옵션정보가 완료되면 completeListener에 정의된 onComplete호출
					if (completeListener != null) {
						completeListener.onComplete();
						completeListener = null;
						return;
					}
					// 옵션 선택 이벤트를 바로 전달
					try {
						// With no chosen rows, a type 3 event opens the dropdown right away.
						if (!hasSpecialOption()) {
							if (optionEventListener != null)
								optionEventListener.onOptionPicked(new CellOption(3, -1, -1, null, requestInfo));
						}
					} catch (Exception e) {
						AppLog.logThrowable(e);
					}
					// Clears the dropdown search text.
					clearOptions();
				} catch (Exception e) {
					AppLog.logThrowable(e);
					((TextView) findViewById(ViewIds.statusText)).setText(StringResources2.message_service_error);
					findViewById(ViewIds.statusText).setVisibility(View.VISIBLE);
					optionListView.setVisibility(View.GONE);
					optionListView2.setVisibility(View.GONE);
					findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.GONE);
				}
			}
		};

		try {
			JSONArray jsonArray = new JSONArray();
			// The product is wrapped in a one-item array as the group list that couponInfo
			// carries.
			jsonArray.put(productInfo);

			productInfo.put("KEY_PRD_NO", prdNo);
			couponInfo.put("KEY_PRD_GRP_LIST", jsonArray);

			// Registers the product before the request so that lookups by prdNo work during the
			// callback.
			selectedOptions.put(prdNo, productInfo);

			requestOptionInfo(productInfo, responseCallback);

		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
	}

	/**
	 * Adds a whole-product row of type 6 built from prdOptionInfo, placed before the first chosen
	 * row.
	 */
	public final void addOption(JSONObject prdOptionInfo) {
		try {
			String prdNo = prdOptionInfo.optString("KEY_PRD_NO");
			// 동일한 상품의 중복 옵션 선택 금지
			if (containsOption(prdNo, 6)) {
				new AlertHelper(getContext(), "이미 선택되어 있는 옵션입니다.").show(Intro.instance);
				return;
			}

			// 첫 추가 옵션 셀(4, 5, 6) 위치를 찾음
			int index = 0;
			int position = 0;
			while (position < optionAdapter.getViewTypes().size()
					&& optionAdapter.getViewTypes().get(position) != 4
					&& optionAdapter.getViewTypes().get(position) != 5
					&& optionAdapter.getViewTypes().get(position) != 6) {
				position++;
				index = position;
			}

			onSelectionChanged(true, "insert_no_option");
			// Quantity starts at the product's minimum order quantity, at least 1.
			prdOptionInfo.put("optQty", getMinOrderQty(null));
			prdOptionInfo.put("animationYN", "Y");

			// Same index in both lists keeps them aligned.
			optionAdapter.getViewTypes().add(index, 6);
			optionAdapter.getItemList().add(index, prdOptionInfo);
			optionAdapter.notifyDataSetChanged();

			showDropdownListView();
			show3();

			clearOptions();
		} catch (Exception e) {
			AppLog.logException(LOG_TAG, e);
		}
	}

	/**
	 * True when a row of the given view type has this KEY_PRD_NO; exceptions are logged and give
	 * false.
	 */
	public final boolean containsOption(String prdNo, int viewType) {
		try {
			for (int p = 0; p < optionAdapter.getViewTypes().size(); ++p) {
				if (optionAdapter.getViewTypes().get(p) == viewType) {
					JSONObject option = (JSONObject) optionAdapter.getItemList().get(p);
					if (option.optString("KEY_PRD_NO").equals(prdNo)) return true;
				}
			}
		} catch (Exception e) {
			AppLog.logThrowable(e);
		}
		return false;
	}

	/**
	 * When the product has calculated options, each type 4 or 6 row with calText needs at least
	 * two non-blank entries: ["3","4"] passes, ["3",""] and ["5"] fail with an alert naming the
	 * row.
	 */
	public final boolean validateCalOptions() {
		int calOptCnt = couponInfo.optInt("KEY_CAL_OPT_CNT");
		if (calOptCnt > 0) {
			for (int j = 0; j < optionAdapter.getViewTypes().size(); ++j) {
				if (optionAdapter.getViewTypes().get(j) == 4 ||
						optionAdapter.getViewTypes().get(j) == 6) {
					JSONObject option = (JSONObject) optionAdapter.getItemList().get(j);
					JSONArray calText = option.optJSONArray("calText");
					if (calText != null) {
						boolean isValid = true;
						for (int i = 0; i < calText.length(); i++) {
							String calTextValue = calText.optString(i).trim();
							if ("".equals(calTextValue)) {
								isValid = false;
								break;
							}
						}
						if (calText.length() < 2) {
							isValid = false;
						}
						if (!isValid) {
							new AlertHelper(getContext(), option.optString("optDispName") + "를(을) 먼저 입력해주세요.").show(Intro.instance);
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when the product JSON has a freePackageType entry, which drives the free-package
	 * footer.
	 */
	public final boolean hasFreePackage() {
		return productInfo != null && productInfo.has("freePackageType");
	}

	/**
	 * True only when reservationPrdInfo exists and its groupBuyingYn is exactly "Y".
	 */
	public final boolean isGroupBuying() {
		return productInfo != null && productInfo.optJSONObject("reservationPrdInfo") != null && "Y".equals(productInfo.optJSONObject("reservationPrdInfo").optString("groupBuyingYn"));
	}

	/**
	 * Tests whether a touch is on the visible handle: x in the middle 35–65% of the screen width
	 * and raw y within the handle's vertical bounds.
	 */
	public boolean isTouchOnHandle(MotionEvent event) {
		if (bottomBar.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			// In multi-window mode the handle is located in screen coordinates to match getRawY;
			// otherwise its window position is used.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N && Intro.instance.isInMultiWindowMode()) {
				bottomBar.getLocationOnScreen(location);
			}
			else {
				bottomBar.getLocationInWindow(location);
			}
			if ((ScreenInfo.shared().getWidthPx() * 0.35f) < event.getX() &&
					(ScreenInfo.shared().getWidthPx() * 0.65f) > event.getX() &&
					event.getRawY() > location[1] &&
					event.getRawY() < location[1] + bottomBar.getHeight()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Tests whether the event point lies within the periodic-delivery button; the button's window
	 * y is shifted up by the status bar height before comparing it with the event coordinates.
	 */
	public boolean isTouchOnPurchase(MotionEvent event) {
		int[] location = new int[2];
		if (findViewById(ViewIds.btnRightBg2).getVisibility() == View.VISIBLE) {
			findViewById(ViewIds.btnRightBg2).getLocationInWindow(location);
			int locationX = location[0];
			int width = findViewById(ViewIds.btnRightBg2).getWidth();
			int height = findViewById(ViewIds.btnRightBg2).getHeight();
			int locationY = location[1] - ScreenInfo.shared().getStatusBarHeight();

			if (locationX < event.getX() &&
					locationY < event.getY() &&
					locationX + width > event.getX() &&
					locationY + height > event.getY()) {
				return true;
			}
		}
		return false;
	}
	public View extraView = null;

	public boolean isListVisible() {
		return optionListView2.getVisibility() == View.VISIBLE;
	}

	/**
	 * Returns whether optionNo is an item of the last group: with groups [color, size], a size
	 * item gives true, a color item false, and a number found in no group also gives true.
	 */
	public final boolean isLastOptionNo(JSONArray optionGroupList, String optionNo) {
		for (int i = 0; i < optionGroupList.length(); i++) {
			JSONArray optItemList = optionGroupList.optJSONObject(i).optJSONArray("optItemList");
			for (int j = 0; j < optItemList.length(); j++) {
				if (optionNo.equals(optItemList.optJSONObject(j).optString("optNo"))) {
					if( i == optionGroupList.length() - 1) {
						return true;
					} else {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * True when any row is of type 4, 5 or 6; always false when couponInfo is null, as after
	 * reset, even if rows remain.
	 */
	public boolean hasSpecialOption() {

		if(couponInfo == null) return false;

		// view types 4, 5 and 6 are rows of chosen options
		for(int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if(optionAdapter.getViewTypes().get(i).intValue() == 4
					|| optionAdapter.getViewTypes().get(i).intValue() == 5
					|| optionAdapter.getViewTypes().get(i).intValue() == 6) {
				return true;
			}
		}

		return false;
	}

	/**
	 * The type1 toggle writes free-package code "02" when no code is configured for it.
	 */
	public final void onType1Click(TextView normalPriceView, TextView memberPriceView, View view) {
		toggleFreePackage(normalPriceView, memberPriceView, "type1");
	}

	/**
	 * The type2 toggle writes free-package code "03" when no code is configured for it.
	 */
	public final void onType2Click(TextView normalPriceView, TextView memberPriceView, View view) {
		toggleFreePackage(normalPriceView, memberPriceView, "type2");
	}

	/**
	 * Logs the close when the tooltip JSON has logData, then stores the current time under
	 * storageName so setBuyButtonTooltipVisible hides this tooltip type for 15 days.
	 */
	public final void closeLayer(JSONObject clickLog, String storageName, View view) {

		if( clickLog.has("logData")) {
			ClickTracker.sendClickLog(view, new TrackingLog(clickLog, "*close","logData"));
		}

		SharedPreferencesUtil.putLong( getContext(), storageName, System.currentTimeMillis());
		tooltipView.setVisibility(View.GONE);

	}

	/**
	 * Selects the normal-price radio: swaps the selected states and icons, shows the normal coupon
	 * text and hides the join button.
	 */
	public final void showNormalPrice(View view) {
		try {
			ClickTracker.sendClickLog(view, new TrackingLog("click.draw.om_price", Log20BodyField.label_type, logLabel));

			findViewById(ViewIds.normal_price).setSelected(true);
			findViewById(ViewIds.member_price).setSelected(false);
			findViewById(ViewIds.member_option_coupon_text).setVisibility(View.GONE);
			findViewById(ViewIds.option_coupon_text).setVisibility(View.VISIBLE);

			((ImageView) findViewById(ViewIds.normal_icon)).setImageResource(DrawableIds.ic_drawer_radio_selected);
			((ImageView) findViewById(ViewIds.member_icon)).setImageResource(DrawableIds.ic_drawer_radio_unselected);

			findViewById(ViewIds.member_button_layout).setVisibility(View.GONE);

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Selects the member-price radio; unless the user is a logged-in paid FAMILY_OWNER, it also
	 * shows the join button and logs its impression.
	 */
	public final void showMemberPrice(JSONObject optionValues, View view) {
		try {

			Log20BodyField label_type;
			// label_type is assigned inside the call so the same field can be reused in the
			// impression log below.
			ClickTracker.sendClickLog(view, new TrackingLog("click.draw.universe_price", 
					label_type = Log20BodyField.label_type, logLabel));

			findViewById(ViewIds.normal_price).setSelected(false);
			findViewById(ViewIds.member_price).setSelected(true);
			findViewById(ViewIds.member_option_coupon_text).setVisibility(View.VISIBLE);
			findViewById(ViewIds.option_coupon_text).setVisibility(View.GONE);

			((ImageView) findViewById(ViewIds.normal_icon)).setImageResource(DrawableIds.ic_drawer_radio_unselected);
			((ImageView) findViewById(ViewIds.member_icon)).setImageResource(DrawableIds.ic_drawer_radio_selected);
			
			// Stays "NONE" when no membership info is passed, so the join button is shown.
			String universeMemberType = "NONE";
			if (optionValues != null) {
				universeMemberType = optionValues.optString("universeMemberType");
			}

			if (LockScreenInstance.getInstance().ensureLoaded()
					&& productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER")) {
				return;
			}

			findViewById(ViewIds.member_button_layout).setVisibility(View.VISIBLE);

			ImpressionLogger.Companion.logImpression(getContext(), optionValues,
					new TrackingLog( "impression.draw.universe_join",
							label_type, logLabel,
							Log20BodyField.SEND_IMPRESSION, "Y"));

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Opens the linkUrl of the JSON stored as the button's tag, which show3 sets to the product's
	 * drawerInfo.
	 */
	public final void onJoinClick(View view) {
		try {

			ClickTracker.sendClickLog( view, new TrackingLog( "click.draw.universe_join", 
					Log20BodyField.label_type, logLabel,
					Log20BodyField.SEND_IMPRESSION, "Y"));

			JSONObject o = (JSONObject) view.getTag();

			if( o != null ) {
				HbComponentManager.getInstance().openAppLink(o.optString("linkUrl"));
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Builds the order URL from periodicalOrderUrl or quaviFenId.buyUrl plus the buy params; a
	 * user who is not logged in is sent to login with this URL kept as the return target.
	 */
	public void goToOrder(boolean isMembershipCoupon, boolean isPeriod, String fullBuyParams) {
		if(PopupBrowserManager.getInstance().isTopVisible()) {
			PopupBrowserManager.getInstance().closeTop(null);
		}
		String url;
		if (isPeriod) {
			url = productInfo.optString("periodicalOrderUrl") + "?" + fullBuyParams;
		} else {
			url = productInfo.optJSONObject("quaviFenId").optString("buyUrl") + "?" + fullBuyParams;
		}

		if (!LockScreenInstance.getInstance().ensureLoaded()) {

			Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra( "URL", DataManager.getInstance().getUrl("login"));
			// The login screen returns to the order URL after login.
			Intro.instance.setLoginReturnUrl(url);
			Intro.instance.startActivityForResult(intent, 79);

			return;
		}

		AnalyticsTracker.sendEvent("conversion", "구매시도", "기본");

		try {

			GALastStamp galast = TrackerManager.getInstance().getLastStamp(prdNo);
			String datasetName = "";

			// Extra purchase-attempt analytics only for visits whose last stamp came from keyword
			// search.
			if("검색>키워드".equals(galast.getFromContent())) {

				CellTypeEnum type = CellTypeEnum.fromValue(galast.getFromCell());

				if (type == CellTypeEnum.SEARCH_PRODUCT ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID ||
						type == CellTypeEnum.SEARCH_PRODUCT_BANNER ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V2 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V3 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_V4 ||
						type == CellTypeEnum.SEARCH_PRODUCT_V2 ||
						type == CellTypeEnum.SEARCH_PRODUCT_V3 ||
						type == CellTypeEnum.SEARCH_PRODUCT_GRID_SIMPLE ||
						type == CellTypeEnum.SEARCH_ORDERED_PRODUCT) {
					// PLUS and COMMON map to the first dataset name and TOP, HOT, POWER and FOCUS
					// to the second; any other value leaves the name empty, giving a plan key of
					// just "구매시도_".
					String logtype = galast.getAddInfo1();
					if ("PLUS".equals(logtype) || "COMMON".equals(logtype)) {
						datasetName = "검색상품";
					} else if ("TOP".equals(logtype) || "HOT".equals(logtype) || "POWER".equals(logtype) || "FOCUS".equals(logtype)) {
						datasetName = "광고상품";
					}

				} else if (type == CellTypeEnum.SEARCH_HOT_PRODUCT) {
					datasetName = "광고상품";
				}

				List abIdList = new ArrayList();

				if (galast.getAbTest() != null) {
					// Only the part before the first "//" is kept, e.g. "A1//B2" gives "A1".
					abIdList.add(galast.getAbTest().split("//")[0]);
				}

				if (galast.getAbTest2() != null) {
					abIdList.add(galast.getAbTest2().split("//")[0]);
				}

				if (galast.getAbTest3() != null) {
					abIdList.add(galast.getAbTest3().split("//")[0]);
				}

				if (galast.getAbTest4() != null) {
					abIdList.add(galast.getAbTest4().split("//")[0]);
				}

				if (galast.getAbTest5() != null) {
					abIdList.add(galast.getAbTest5().split("//")[0]);
				}

				JSONObject event = MdealBannerTracker.toJson(null, galast);
				AbTestManager.applyPlan("구매시도_" + datasetName, abIdList, event);
			}

			// Visit-pickup products also send a delivery-method click with the product number plus
			// "_N".
			if("Y".equalsIgnoreCase(productInfo.optString("IS_BANGMUN")) ) {
				String addInfo = productInfo.optString("prdNo") + "_N";
				AnalyticsTracker.sendClick("상품상세_배송방법_구매하기", addInfo);
			}
		} catch (Exception e) {
			AppLog.logThrowable( e);
		}

		HbComponentManager.getInstance().openAppLink(url);

		// Fires after the order link is opened, whatever the analytics outcome.
		openDrawerListener.onDrawerClosed();
	}

	/**
	 * Runs callback.onSuccess after an optional queue step; there are three paths, tried in order,
	 * for the UI-test launcher, the quavifenYn=N bypass and the real Quavifen queue.
	 */
	public void checkQuavifen(final String url, final String serviceKey, final SuccessCallback callback) {

		// The UI test launcher takes precedence over the quavifenYn flag and the real queue.
		if(Intro.instance!=null && !Intro.instance.isFinishing() && QuaviFenUiTest.INSTANCE.isUiTestEnabled(Intro.instance)) {
			QuaviFenLauncher.startPolling(Intro.instance, callback::onSuccess);
			return;
		}

		// A quavifenYn of "N" calls the callback at once on the caller's thread, with no queue
		// step.
		if ("N".equals(productInfo.optString("quavifenYn"))) {
			callback.onSuccess();
			return;
		}

		// Runs on the main looper, so the callback always runs on the main thread. When
		// evnetCode.b() is true the message is ignored with no release; otherwise the funnel is
		// released, the callback runs only if e() or c() is true, and Quavifen.c() follows either
		// way.
		Quavifen.a( url, serviceKey, QuavifenManager.getProperty(Intro.instance),
				new Handler(Looper.getMainLooper()) {

					@Override
					public void handleMessage(Message msg) {

						try {

							Quavifen.EvnetCode evnetCode = Quavifen.EvnetCode.g(msg.what);

							if( evnetCode.b() ) return;

							QuavifenManager.release();

							if(evnetCode.e() || evnetCode.c()) {
								callback.onSuccess();
							}

							Quavifen.c();

						} catch( Exception e ) {
							AppLog.logException("ProductOptionDrawerD", e);
						}
					}

				} );
	}

	/**
	 * Sends the order pixel: if ad11stPrdLogUrl is non-empty, its {{actionType}} and {{logTime}}
	 * placeholders are filled with "order" and the current time in milliseconds.
	 */
	public void sendOrderLog(JSONObject optionValues) {

		try {

			if( optionValues.has("ad11stPrdLogUrl") && !"".equals(optionValues.optString("ad11stPrdLogUrl"))){
				String url = optionValues.optString("ad11stPrdLogUrl");
				url = url.replace( "{{actionType}}", "order");
				url = url.replace( "{{logTime}}", String.valueOf(System.currentTimeMillis()));

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Validates the picks and sends the order check; isPeriod hides the cart button and coupon
	 * layer first, and OptionCheckCallback receives both flags and the URL.
	 */
	public final void requestValidOrder(boolean isMembershipCoupon, boolean isPeriod) {

		try {


			// The coupon layer is hidden whenever optionChanged is set.
			if(optionChanged) {
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.GONE);
			} else {
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.VISIBLE);
			}


			if (isPeriod) {
				setOptionEnabled(false);
				findViewById(ViewIds.option_coupon_layer).setVisibility(View.GONE);
			}
			

			// Nothing is sent when validateOptions fails; that call also opens a closed drawer.
			if( validateOptions() ) {
				sendOrderLog(productInfo);
				showLoading();

				// Built before the URL because buildBuyParams also refills the six analytics
				// lists.
				String buyParams = buildBuyParams();

				String url = "http://m.shop.example/products/v1/app/valid/order?" + buyParams;

				AppLog.logDebug( "ProductOptionDrawerD", "ProductOption url=" + url+ ", method=GET, param len=" + (buyParams != null ? buyParams.length() : 0));

				ApiCalls.startCall(url, -1, true, new OptionCheckCallback(this, isMembershipCoupon, isPeriod, url));
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Sends cart pixels and analytics; quantities and totals come from type 4 and 6 rows, e.g.
	 * rows (qty 2, price 1000) and (qty 1, price 500) give count 3 and total 2500.
	 */
	public void sendBasketLogs(JSONObject optionValues) {

		try {

			if("Y".equalsIgnoreCase(optionValues.optString("IS_BANGMUN"))) {
				String addInfo = optionValues.optString("prdNo") + "_N";
				AnalyticsTracker.sendClick("상품상세_배송방법_장바구니", addInfo);
			}

			long totalQuantity = 0;
			long totalPrice = 0;
			JSONArray optionArray = new JSONArray();

			for(int k=0;k<optionAdapter.getViewTypes().size();k++)
			{
				int viewType = optionAdapter.getViewTypes().get(k);

				// Type 5 rows are left out of both the totals and the option list.
				if (viewType == 4 || viewType == 6)
				{
					JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(k);

					// 카운트 계산
					totalQuantity += optionItem.optLong("optQty");
					// 금액 계산
					totalPrice += optionItem.optLong("price") * optionItem.optLong("optQty");


					JSONObject option = new JSONObject();
					option.put( "stck_no", optionItem.optString("prdStckNo"));
					option.put( "opt_no", optionItem.optString("mixOptNo"));
					option.put( "name", optionItem.optString("optDispName"));
					option.put( "qty", optionItem.optString("optQty"));
					optionArray.put(option);
				}
			}

			// Recopick Pixel
			if( optionValues.has("recopickLogUrl") && !"".equals(optionValues.optString("recopickLogUrl"))){
				String url = optionValues.optString("recopickLogUrl");
				url = url.replace( "{{actionType}}", "basket");
				url = url.replace( "{{count}}", String.valueOf(totalQuantity));
				// The option list is UTF-8 URL-encoded JSON, or empty when there are no rows.
				String optionInfo = optionArray.length() > 0 ? URLEncoder.encode( optionArray.toString(), "utf-8") : "";
				url = url.replace( "{{optionInfo}}", optionInfo);

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// Syrup Pixel
			if( optionValues.has("syrupAdLogUrl") && !"".equals(optionValues.optString("syrupAdLogUrl"))){
				String url = optionValues.optString("syrupAdLogUrl");
				url = url.replace( "{{action}}", "basket");
				url = url.replace( "{{count}}", String.valueOf(totalQuantity));
				url = url.replace( "{{total_sales}}", String.valueOf(totalPrice));
				// The device id placeholder is always filled with an empty string.
				url = url.replace( "{{deviceUId}}", "");
				url = url.replace( "{{device_model}}", Build.MODEL);
				url = url.replace( "{{device_manufacturer}}", Build.MANUFACTURER);

				String operatorName = NetworkUtils.getOperatorName(Intro.instance);
				// The operator name is upper-cased, or left blank when there is none.
				if(StringUtil.isNotEmpty(operatorName))	url = url.replace( "{{telecom_name}}", operatorName.toUpperCase());
				else url = url.replace( "{{telecom_name}}", "");

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// 전환로그(장바구니)
			if( optionValues.has("ad11stPrdLogUrl") && !"".equals(optionValues.optString("ad11stPrdLogUrl"))){
				String url = optionValues.optString("ad11stPrdLogUrl");
				url = url.replace( "{{actionType}}", "basket");
				url = url.replace( "{{logTime}}", String.valueOf(System.currentTimeMillis()));

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

			// hotclickpairing
			if( optionValues.has("hotClickPairingLogUrl") && !"".equals(optionValues.optString("hotClickPairingLogUrl"))){
				String url = optionValues.optString("hotClickPairingLogUrl");
				url = url.replace( "{{method}}", "cart");

				AccessLogger.getSharedInstance().logUrl( Intro.instance, url);
			}

		} catch( Exception e ) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

	/**
	 * Builds the coupon-change popup URL from the product and each chosen row, then opens it in
	 * the popup browser.
	 */
	public final void openOptionPopup() {

		try {

			// Starts with "?" and each parameter adds "&", so the query begins "?&prdNo=".
			String couponPopupUrl = productInfo.optString("productDetailCupnPopUrl", "http://m.shop.example/MW/Product/productDetailCupnPop.tmall") + "?";
			couponPopupUrl += "&prdNo=" + prdNo;
			couponPopupUrl += "&smartOptionYn=" + smartOptionYn;

			if ("Y".equals(productInfo.optString("IS_CHAKBUL")))
			{ // 착불
				// IS_CHAKBUL=Y sends "02", anything else "01".
				couponPopupUrl += "&prdDlvCstStlTyp=" + "02";
			}
			else
			{
				couponPopupUrl += "&prdDlvCstStlTyp=" + "01";
			}
			couponPopupUrl += "&visitDlvYn=" + ("Y".equals(productInfo.optString("IS_BANGMUN")) ? "Y" : "N");

			if(productInfo.has("martInfo")){
				couponPopupUrl += "&strNo=" + productInfo.optJSONObject("martInfo").optString("strNo");
			}

			long addPrdAmtSum = 0;

			for(int i=0; i < optionAdapter.getViewTypes().size(); i++ ) {

				// Type 4 rows send their own stock number and an EUC-KR encoded display name.
				if (optionAdapter.getViewTypes().get(i).intValue() == 4) {

					JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
					couponPopupUrl += "&optionStckNo=" + optionItem.optString("prdStckNo");
					couponPopupUrl += "&optionStock=" + optionItem.optString("optQty");
					couponPopupUrl += "&optionNm=" + URLEncoder.encode(optionItem.optString("optDispName"), "euc-kr");

					couponPopupUrl += "&cupnIssNo1=" + ((optionItem.has("SELECTED_COUPON_NO")) ? optionItem.optString("SELECTED_COUPON_NO") : "");
					couponPopupUrl += "&cupnIssNo2=" + ((optionItem.has("SELECTED_COUPON_BONUS_NO")) ? optionItem.optString("SELECTED_COUPON_BONUS_NO") : "");
					couponPopupUrl += "&dlvCupnIssNo=" + ((optionItem.has("SELECTED_DLV_ISS_CUPN_NO")) ? optionItem.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					couponPopupUrl += "&plusDscAmt=" + ((optionItem.has("SO_SELECTED_COUPON_PLUS_DSC_AMT")) ? optionItem.optString("SO_SELECTED_COUPON_PLUS_DSC_AMT") : "0");

				} else if (optionAdapter.getViewTypes().get(i).intValue() == 6) {

					// Type 6 rows send the product's total stock number and an empty name.
					JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
					couponPopupUrl += "&optionStckNo=" + getTotalStockNo(buildOptionJson(optionItem));
					couponPopupUrl += "&optionStock=" + optionItem.optString("optQty");
					couponPopupUrl += "&optionNm=" + URLEncoder.encode("", "euc-kr");
					couponPopupUrl += "&cupnIssNo1=" + ((optionItem.has("SELECTED_COUPON_NO")) ? optionItem.optString("SELECTED_COUPON_NO") : "");
					couponPopupUrl += "&cupnIssNo2=" + ((optionItem.has("SELECTED_COUPON_BONUS_NO")) ? optionItem.optString("SELECTED_COUPON_BONUS_NO") : "");
					couponPopupUrl += "&dlvCupnIssNo=" + ((optionItem.has("SELECTED_DLV_ISS_CUPN_NO")) ? optionItem.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					couponPopupUrl += "&plusDscAmt=" + ((optionItem.has("SO_SELECTED_COUPON_PLUS_DSC_AMT")) ? optionItem.optString("SO_SELECTED_COUPON_PLUS_DSC_AMT") : "0");

				} else if( optionAdapter.getViewTypes().get(i).intValue() == 5) {

					// Type 5 rows only add qty × price to addPrdAmtSum, e.g. 2 × 3000 adds 6000.
					JSONObject optionItem= (JSONObject) optionAdapter.getItemList().get(i);
					long optionQty = optionItem.optLong("optQty");
					long price = optionItem.optLong("price");
					addPrdAmtSum += optionQty * price;
				}
			}

			// getCalParameter can throw UnsupportedEncodingException, which the catch below logs.
			couponPopupUrl += getCalParameter();

			couponPopupUrl += "&addPrdAmtSum=" + addPrdAmtSum;
			couponPopupUrl += "&sendGiftYn=";
			if( periodMode ) {
				couponPopupUrl += "Y";
			} else {
				couponPopupUrl += "N";
			}

			// Launch options are JSON built by string concatenation, so the URL is placed inside
			// quotes as it is.
			String launchUrl = "{"
					+ "\"url\":\"" + couponPopupUrl + "\","
					+ "\"title\":\"쿠폰 변경\","
					+ "\"showTitle\":false,"
					+ "\"controls\":\"\""
					+ "}";

			if( PopupBrowserManager.getInstance().isTopVisible() ) {

				PopupBrowserManager.getInstance().openBrowser(getContext(), launchUrl);

			} else {
				launchUrl = "app://popupBrowser/open/" + URLEncoder.encode( launchUrl, "utf-8");

				HbComponentManager.getInstance().openAppLink(launchUrl);
			}

			PopupBrowserManager.getInstance().bringContainerToFront();

		} catch (Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
	}

    /**
     * Value of the last coupon result's changeCupnYN, or null when it had none; buildBuyParams
     * appends it only when non-null.
     */
    public String changeCouponYn = null;
    /**
     * Keeps a drag height between expandedOffset and 90% of the screen: on a 2400px screen at
     * density 3, 200 becomes 267 and 2300 becomes 2160.
     */
    public int clampHeight(int height){
        if(height < expandedOffset){
            return expandedOffset;
        }else if( height > 	(int)(ScreenInfo.shared().getHeightPx() * dimAlpha) ){
            return (int)(ScreenInfo.shared().getHeightPx() * dimAlpha);
        }

        return height;
    }

    /**
     * 옵션팝업의 오른쪽 버튼을 클릭한다
     */
    public void clickRightButton(){
        // Runs the buy button's click handler as if the user tapped it.
        try{
            findViewById(ViewIds.btnRightBg).performClick();
        }catch (Exception e){
            AppLog.logThrowable(e);
        }
    }

    /**
     * Checks that the order can go ahead; when closed it opens the drawer and returns false, so
     * the first buy tap only shows the options.
     */
    public boolean validateOptions(){
        try{
            // 필수 입력옵션이 있는지 체크(validate)
            if(couponInfo != null && couponInfo.optInt("KEY_INPUT_OPT_CNT") > 0){
                for(int i=0; i < optionAdapter.getViewTypes().size(); i++){
                    if(optionAdapter.getViewTypes().get(i) == 4){
                        JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                        // index ends at the first blank input; when all inputs are filled it goes
                        // back to 0 so the message names the first field.
                        int index = 0;
                        boolean success = true;
                        //array입력 안되었다면
                        JSONArray array = option.optJSONArray("inputText");
                        for( index=0; index < array.length(); index++){
                            if("".equals(array.optString(index).trim())){
                                success = false;
                                break;
                            }
                        }
                        // 모두 입력된 경우 첫번째 옵션을 기준으로 안내한다
                        if(success){
                            index = 0;
                        }
                        // 'for' 루프를 다 완료 했는데 입력갯수가 기본옵션갯수와 다르다면 아직도 입력이 안되었다고 판단
                        if(array.length() != getInputListOf(option).length()){
                            success = false;
                        }
                        // This alert and early return only happen when open; when closed the code
                        // goes on and the closed-drawer branch below returns false.
                        if(!success && isOpen()){
                            String optItemNm = getInputListOf(option).optJSONObject(index).optString("optItemNm");
                            new AlertHelper(getContext(), "옵션(" + optItemNm + ")을 입력해주세요.").show(Intro.instance);
                            return false;
                        }
                    }
                }
            }

            // 필수 계산형옵션이 있는지 체크(validate)
            if(couponInfo != null && couponInfo.optInt("KEY_CAL_OPT_CNT") > 0){
                for(int i=0; i < optionAdapter.getViewTypes().size(); i++){
                    if(optionAdapter.getViewTypes().get(i) == 4){
                        JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                        int index = 0;
                        boolean success = true;

                        // A type 4 row without calText throws here; the catch logs it and skips
                        // the remaining checks in this block.
                        JSONArray array = option.optJSONArray("calText");

                        for( index=0; index < array.length(); index++){
                            if("".equals(array.optString(index).trim())){
                                success = false;
                                break;
                            }
                        }
                        // 2개의 값을 다 check했는지 확인
                        if(array.length() < 2){
                            success = false;
                        }

                        if(!success){
                            new AlertHelper(getContext(), option.optString("optDispName") + "를(을) 먼저 입력해주세요.").show(Intro.instance);
                            return false;
                        }
                    }
                }
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }

        // Closed drawer: with nothing chosen and data loaded, the dropdown is opened first, then
        // the drawer animates to 1.6th of the screen height.
        if( !isOpen() ){
            try {
                if(!hasSpecialOption() && optionEventListener != null && dataLoaded){
                    optionEventListener.onOptionPicked(new com.renvadex.subfragment.product.celloption.CellOption(3, -1, -1, null, productInfo));
                }
            }catch (Exception e){
                AppLog.logThrowable(e);
            }

            animateToHeight( getProperHeightByListViewSize() ,  300);
            return false;
        }

        // The else branch cannot be taken, because a closed drawer has already returned above.
        if( ! hasSpecialOption() ){
            if( isOpen() ){
                new AlertHelper(getContext(), "옵션을 선택해주세요." ).show(Intro.instance);
            }else{
                AppLog.logDebug("ProductOptionDrawerD", "ProductOptionDrawer open because isOptionSelected is not." );
                animateToHeight( getProperHeightByListViewSize() ,  300);
            }
            return false;
        }

        // 몰 제약 유저의 배송지 변경 체크
        try{
            JSONObject delivery = productInfo.optJSONObject("prdDelivery");

            // Mart products need a delivery address set; settedMartYn=N blocks the order.
            if( delivery != null &&
                "Y".equals( productInfo.optJSONObject("martInfo").optString("isMart") ) &&
                "N".equals( delivery.optString("settedMartYn") )){
                new AlertHelper(getContext(),
                        "배송지 설정 후 주문이 가능합니다.").show(Intro.instance);
                return false;
            }

            // A product with a promotion needs SELECTED_DUM_INDEX chosen first.
            if( productInfo.has("prdPromotion") && !productInfo.has("SELECTED_DUM_INDEX") ){
                new AlertHelper(getContext(),
                        productInfo.optJSONObject("prdPromotion").optString("label") + "상품을 선택해주세요.").show(Intro.instance);
                return false;
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }

        return true;
    }

    /**
     * Returns false when a type 5 row already has this prdCompNo; the selectedOption argument is
     * not read.
     */
    public final boolean isNotDuplicateComp(JSONArray selectedOption, String prdCompNo){
        boolean result = true;
        for(int i=0; i < optionAdapter.getViewTypes().size(); i++){

            if(optionAdapter.getViewTypes().get(i) == 5){//세트구성형옵션인경우.
                JSONObject option =  (JSONObject)optionAdapter.getItemList().get(i);
                if ( prdCompNo.equals( option.optString("prdCompNo") ) ) {
                    result =  false;
                    break;
                }
            }
        }

        return result;
    }


    /**
     * Handles a tapped final option value: checks limits and stock, asks the server for stock data
     * on the full combination, then inserts a new type 4 row and resets the option tree for the
     * next pick.
     */
    public void selectOption(final JSONObject selectedOption , final boolean isKeepDepth2 ) {
        try {
            com.renvadex.tracker.TrackingLog trackingLog = new com.renvadex.tracker.TrackingLog("click.draw.option");
            trackingLog.putStringField( Log20BodyField.STOCK_NO , selectedOption.optString("stckNo" ));
            com.renvadex.tracker.ClickTracker.sendClickLog(optionDrawerRoot, trackingLog);

            // With a limit of 3 and three type 4 rows, the fourth pick shows the limit alert.
            if( lastSelectedIndex > 0 && getSelectedOptionCount() >= lastSelectedIndex ){
                // it's limited.
                new AlertHelper(getContext(), String.format("1회 주문시, %d개의 옵션 상품만 주문 가능합니다.", lastSelectedIndex)).show(Intro.instance);
                return;
            }

            // Sold-out values, or products with optDrawerYn=N, cannot be picked.
            if ( selectedOption.optLong("stckQty") == 0 || "N".equals( productInfo.optString("optDrawerYn"))) {
                new AlertHelper(getContext(), "해당 옵션은 품절등의 사유로 선택이 불가합니다").show(Intro.instance);
                return;
            }

            String query = "http://"+ com.renvadex.preferences.UrlRouter.getHost2() +"/MW/api/app/renvadex/product/getStockInfoByOptNos.tmall?prdNo=" + selectedOption.optString("KEY_PRD_NO");

            // 쿼리에 기본 매개변수 추가.
            JSONArray optItemNms = getOptionListOf(selectedOption);

            String optNmList = "";
            String optNoList = "";
            String optDtlNmList = "";

            // Each depth uses the item marked selected, except the last, which uses the tapped
            // value; an earlier depth with nothing selected aborts with an alert.
            for( int i = 0; i < optItemNms.length(); i ++){
                JSONObject optGroup = optItemNms.optJSONObject(i);
                JSONObject optItem = getSelectedOptionItem(optItemNms, i);

                // 마지막 depth 에서는 선택된 optItem 을 사용한다
                if( (i+1) == optItemNms.length()){
                    optItem = selectedOption;
                }

                if(optItem != null){
                    optNmList += (i > 0 ? "," : "")+ URLEncoder.encode(optGroup.optString("optItemNm"), "euc-kr");
                    // With depth 1 selected as optNo 11 and tapped optNo 21, optNoList becomes
                    // "11,21", which later becomes the row's mixOptNo.
                    optNoList += (i > 0 ? "," : "")+optItem.optString("optNo");
                    optDtlNmList += (i > 0 ? "," : "")+ URLEncoder.encode(optItem.optString("dtlOptNm"), "euc-kr");
                }else{
                    new AlertHelper(getContext(), "이전 단계의 옵션을 먼저 선택해주세요.").show(Intro.instance);
                    return;
                }
            }

            query += "&optNmList=" + optNmList;
            query += "&mixOptNo=" + optNoList;
            query += "&mixOptNm=" + optDtlNmList;
            // selOptTyp comes from the optClfCd of the group holding the tapped value.
            JSONObject optGroup = findOptionGroupByNo(optItemNms, selectedOption.optString("optNo") );

            query += "&selOptCnt=" + optItemNms.length();
            query += "&selOptTyp=" + optGroup.optString("optClfCd");
            query += extraQuery;

            if( StringUtil.isNotEmpty( extraOptNm ) ){
                query += extraOptNm;
            }

            // 계산형 가격
            JSONArray calArray = getCalListOf(selectedOption);
            if(calArray!= null && calArray.length()>0) {
                JSONObject calObj = calArray.optJSONObject(0);
                if(calObj != null ){
                    JSONObject calPrdInfoObj = calObj.optJSONObject("calcOptInfo");
                    if(calPrdInfoObj != null){
                        query += "&calcOptionPrice="+ calPrdInfoObj.optString("calResult");
                    }
                }
            }

            showLoading();
            // Copied into a final local so the callback can store it as mixOptNo.
            final String fmixOptNo = optNoList;
            com.renvadex.retrofit.ApiCalls.requestCached(query, 0, true, new retrofit2.Callback() {
                @Override
                public void onFailure(retrofit2.Call call, Throwable t) {
                    // Both callbacks remove the loading overlay.
                    ProductOptionDrawerD.this.hideLoadingView();
                    AppLog.logThrowable(t);
                }

                @Override
                public void onResponse(retrofit2.Call call, retrofit2.Response response) {
                    try{
                        JSONObject resultObj = new JSONObject((String)response.body());

                        JSONObject status = resultObj.optJSONObject("status");
                        // A response without status is dropped after the overlay is removed.
                        if(status == null){
                            ProductOptionDrawerD.this.hideLoadingView();
                            return;
                        }

                        if( status.optInt("code") == 200){
                            String optionImg = "";
                            String optDispName = "";

                            JSONArray selectedOptionArray = getOptionListOf(selectedOption);

                            // Marks the tapped value as the selected item of its group before the
                            // names are read.
                            selectOption(selectedOptionArray, selectedOption.optString("optNo") );

                            JSONObject calcObj = new JSONObject();
                            JSONArray inputObjAr = new JSONArray();
                            calcObj.put("inputText",inputObjAr);

                            long addPrc = 0;
                            long memberAddPrc = 0;
                            boolean isSetedMemberAddPrc = false;
                            // Builds the display name from every depth joined by " / ", e.g. "Red
                            // / L"; addPrc and memberAddPrc come from the last depth and the image
                            // from the first.
                            for(int i=0; i < selectedOptionArray.length(); i++){
                                JSONObject depthOption = getSelectedOptionItem(selectedOptionArray, i);
                                if(depthOption != null){
                                    optDispName += (i > 0 ? " / " : "")+ depthOption.optString("dtlOptNm");

                                    if ( i+1 == selectedOptionArray.length() ){
                                        // An empty or non-numeric addPrc throws; the outer catch
                                        // logs it and no row is added.
                                        addPrc = Long.parseLong(depthOption.optString("addPrc"));
                                        if( StringUtil.isNotEmpty( depthOption.optString("memberAddPrc") )){
                                            memberAddPrc = Long.parseLong(depthOption.optString("memberAddPrc"));
                                            isSetedMemberAddPrc = true;
                                        }
                                    }

                                    optionImg = ( i==0 ? depthOption.optString("optionImg") : optionImg );
                                }
                            }

                            calcObj.put("optDispName", optDispName);
                            calcObj.put("optNo", selectedOption.optString("optNo"));

                            calcObj.put("mixOptNo", fmixOptNo);
                            long optQty = getMinOrderQty((JSONObject)null);
                            calcObj.put("optQty", optQty);

                            // Stock number, quantity and discount amounts come from the stock
                            // response's optInfo when present.
                            JSONObject optInfoObj =resultObj.optJSONObject("optInfo");
                            if( optInfoObj!=null){
                                calcObj.put("prdStckNo", optInfoObj.optString("prdStckNo"));
                                calcObj.put("stckQty", optInfoObj.optString("stckQty"));
                                calcObj.put("soDscAmt", optInfoObj.optLong("soDscAmt"));
                                calcObj.put("moDscAmt", optInfoObj.optLong("moDscAmt"));
                                calcObj.put("originalAddPrc", optInfoObj.optLong("originalAddPrc"));
                                if( optInfoObj.has("memberMoDscAmt") )
                                    calcObj.put("memberMoDscAmt", optInfoObj.optLong("memberMoDscAmt"));

                                calcObj.put("optPrdNo",optInfoObj.optLong("optPrdNo"));
                            }

                            calcObj.put("addPrc",selectedOption.optString("addPrc"));
                            calcObj.put("memberAddPrc",selectedOption.optString("memberAddPrc"));
                            calcObj.put("optionImg",optionImg);

                            calcObj.put("KEY_PRD_NO", selectedOption.optString("KEY_PRD_NO"));
                            // Row price is the product's final discounted price plus the option's
                            // extra price, e.g. 10000 + 2000 = 12000.
                            calcObj.put("price", Long.parseLong(CellOptionUtil.getFinalDiscountPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption) )) + addPrc );
                            // A member price is stored only when the member final price is above
                            // zero and the last depth had memberAddPrc.
                            if ( Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption))) > 0 && isSetedMemberAddPrc) {
                                calcObj.put("memberPrice", Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(ProductOptionDrawerD.this.buildOptionJson(selectedOption)))+ memberAddPrc );
                            }
                            try {
                                // visit delivery check
                                calcObj.put("prdVisitDlvYn", buildOptionJson(selectedOption).optJSONObject("prdInfo").optString("prdVisitDlvYn"));

                            } catch (Exception e) {
                                AppLog.logException("ProductOptionDrawerD", e);
                            }
                            int nedAddIndex = 0;

                            // 첫번째 선택옵션(4, 5, 6) 행 앞에 추가할 위치를 찾는다
                            for(int i=0; i < optionAdapter.getViewTypes().size(); i = nedAddIndex){
                                if(optionAdapter.getViewTypes().get(i) == 4){
                                    break;
                                }else if(optionAdapter.getViewTypes().get(i) == 6){
                                    break;
                                }else if(optionAdapter.getViewTypes().get(i) == 5){//세트구성형옵션인경우.
                                    break;
                                }
                                nedAddIndex = i + 1;
                            }

                            JSONArray optionArray = ProductOptionDrawerD.this.getCalListOf(selectedOption);
                            JSONArray calText = new JSONArray();
                            calcObj.put("calText", calText);

                            // The row keeps the first two typed calculation values and the result;
                            // the input fields are cleared further down.
                            if(optionArray.length() > 0 ){
                                JSONObject optionObj = optionArray.optJSONObject(0);
                                JSONObject calcObj2 = optionObj.optJSONObject("calcOptInfo");

                                optionObj.optJSONObject("calcOptInfo").optString("calcOptUnit");

                                JSONArray actCalInfos = optionObj.optJSONObject("calcOptInfo").optJSONArray("list");
                                calText.put(actCalInfos.optJSONObject(0).optString("calText"));
                                calText.put(actCalInfos.optJSONObject(1).optString("calText"));
                                calcObj.put("calResult", calcObj2.optString("calResult"));
                            }

                            // Same index in both lists keeps them aligned.
                            optionAdapter.getViewTypes().add(nedAddIndex,4);
                            optionAdapter.getItemList().add(nedAddIndex, calcObj);

                            optionAdapter.notifyDataSetChanged();

                            // 이하 관련 값 초기화 시킬 것.
                            for(int i=0; i < selectedOptionArray.length(); i++){
                                JSONArray array = selectedOptionArray.optJSONObject(i).optJSONArray("optItemList");
                                for(int j=0; j < array.length(); j++){
                                    array.optJSONObject(j).remove("selected");
                                }

                                // 후순위 것 까지 닫을것.
                                if( i > 0 ){
                                    selectedOptionArray.optJSONObject(i).put("isClosed","Y");
                                    if(!isKeepDepth2)selectedOptionArray.optJSONObject(i).put("optItemList",new JSONArray());
                                }else{
                                    // 첫번째 것 까지 열것.
                                    selectedOptionArray.optJSONObject(i).put("isClosed","N");
                                }

                                // [계산형 옵션의 반복 열기/닫기처리]
                                if( optionArray.length() > 0 ){
                                    JSONObject optionObj = optionArray.optJSONObject(0);

                                    JSONObject calcObj2 = optionObj.optJSONObject("calcOptInfo");

                                    optionArray.optJSONObject(0).put("isClosed","Y");

                                    optionObj.optJSONObject("calcOptInfo").optString("calcOptUnit");

                                    // 계산형 선택될때 input text 값 삭제.
                                    JSONArray actCalInfos = optionObj.optJSONObject("calcOptInfo").optJSONArray("list");
                                    actCalInfos.optJSONObject(0).remove("calText");
                                    actCalInfos.optJSONObject(1).remove("calText");
                                    calcObj2.remove("calResult");
                                }

                            }

                            onSelectionChanged(true, "optionSelected");
                            show3();

                            showDropdownListView();

                            calcObj.put("animationYN","Y");
                            // Static flags in CellOptionUtil, shared by every drawer instance.
                            CellOptionUtil.enabled= true;
                            CellOptionUtil.emptyText = "";

                            clearOptions();

                        }else{
                            // alert() 띄어서 해당 에러값 표시.
                            String errorMessage = status.optString("d_message");
                            if( StringUtil.isEmpty(errorMessage)){
                                errorMessage = status.optString("message");
                            }

                            new AlertHelper(ProductOptionDrawerD.this.getContext(), errorMessage).show(Intro.instance);
                        }
                    }catch(Exception e){
                        AppLog.logException("ProductOptionDrawerD", e);
                    }

                    ProductOptionDrawerD.this.hideLoadingView();
                }
            });
        } catch (Throwable thrown) {
            // Rethrows checked exceptions such as UnsupportedEncodingException from URLEncoder
            // without declaring them.
            throw Lombok.sneakyThrow(thrown);
        }
    }

    public boolean hasPeriodProduct = false;

    /**
     * Fetches option data for a product and reshapes it into the product JSON before calling back;
     * the callback gets null only when the body is null, fails to parse, or the call fails.
     */
    public final void requestOptionInfo(final JSONObject product, final LoadCallback callback) {
        String mainURL = "http://" + UrlRouter.getHost2();
        String url = mainURL + "/MW/api/app/renvadex/product/getProductOptionInfo.tmall?prdNo=" + product.optString("prdNo");
        url = url + extraQuery;
        if (StringUtil.isNotEmpty(extraOptNm)) {
            url = url + extraOptNm;
        }
        ApiCalls.startCall(url, -1, true, new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                JSONObject result = null;
                try {
                    if (response.body() != null) {
                        result = new JSONObject((String) response.body());
                        product.put("KEY_JSON_IS_INIT_REQ", true);
                        JSONObject prdInfo = null;
                        String prdNo = product.optString("prdNo");
                        JSONArray optList = result.optJSONArray("optList");
                        JSONArray inputList = new JSONArray();
                        JSONArray calList = new JSONArray();
                        JSONArray originalOptList = new JSONArray();

                        // 그룹별 옵션 아이템 분리.
                        for (int i = 0; optList != null && i < optList.length(); i++) {
                            JSONObject option = optList.optJSONObject(i);
                            option.put("KEY_PRD_NO", prdNo);
                            if ("03".equals(option.optString("optClfCd"))) {
                                //입력형 옵션
                                inputList.put(option);
                            } else if ("05".equals(option.optString("optClfCd"))) {
                                //계산형 옵션
                                calList.put(option);
                            } else {
                                // 단일/조합형 옵션
                                originalOptList.put(option);
                            }
                        }

                        //기본값 세팅
                        for (int i = 0; i < originalOptList.length(); i++) {
                            JSONObject opt = originalOptList.optJSONObject(i);
                            opt.put("KEY_PRD_NO", prdNo);
                            // Only the first regular group starts open.
                            if (i > 0) {
                                opt.put("isClosed", "Y");
                            }

                            //단일형 옵션 재고 처리
                            if ("02".equals(opt.optString("optClfCd"))) {
                                JSONArray optItemList = opt.optJSONArray("optItemList");
                                if(optItemList != null) {
                                    for (int j = 0; j < optItemList.length(); j++) {
                                        JSONObject optItem = optItemList.optJSONObject(j);
                                        optItem.put("stckQty", "9999");
                                        optItem.put("KEY_PRD_NO", prdNo);
                                    }
                                }
                            }
                        }

                        product.put("inputList", inputList);
                        product.put("calList", calList);
                        product.put("optList", originalOptList);

                        //prdInfo 정보 설정
                        prdInfo = result.optJSONObject("prdInfo");
                        if (prdInfo != null) {
                            product.put("prdInfo", prdInfo);
                        }
                        // prdLogData is copied from the productInfo field, not from the product
                        // argument.
                        JSONObject prdLogData = productInfo.optJSONObject("prdLogData");
                        if (prdLogData != null) {
                            product.put("prdLogData", prdLogData);
                        }

                        //추구구성품 정보 설정
                        if (result.has("addPrdList")) {
                            product.put("addPrdList", result.optJSONArray("addPrdList"));
                        }

                        //통계
                        couponInfo.put("KEY_CAL_OPT_CNT" , couponInfo.optInt("KEY_CAL_OPT_CNT") + calList.length());
                        couponInfo.put("KEY_INPUT_OPT_CNT" , couponInfo.optInt("KEY_INPUT_OPT_CNT") + inputList.length());

                        //original 옵션 없는 경우 추가
                        if (originalOptList.length() == 0) {
                            JSONObject noOptionInfo = new JSONObject();
                            noOptionInfo.put("optDispName", ((prdInfo == null || prdInfo.optString("prdNm").isEmpty()) ? "단일 옵션" : prdInfo.optString("prdNm")));
                            noOptionInfo.put("optNo", "");
                            noOptionInfo.put("mixOptNo", "");
                            noOptionInfo.put("prdStckNo", (prdInfo == null ? "" : prdInfo.optString("totPrdStckNo")));
                            noOptionInfo.put("optQty", getMinOrderQty(null));
                            // The final discounted price must parse as a long; a parse failure is
                            // caught below and the callback still runs.
                            noOptionInfo.put("price", Long.parseLong(CellOptionUtil.getFinalDiscountPrice(product)));

                            if (Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(product)) > 0) {
                                noOptionInfo.put("memberPrice", Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(product)));
                            }

                            if (prdInfo != null) {
                                noOptionInfo.put("totPrdStckNo", prdInfo.optString("totPrdStckNo"));
                                noOptionInfo.put("soDscAmt", prdInfo.optString("soDscAmt"));
                                noOptionInfo.put("moDscAmt", prdInfo.optString("moDscAmt"));
                                noOptionInfo.put("selPrc", prdInfo.optString("selPrc"));
                                if (prdInfo.has("memberMoDscAmt")) {
                                    noOptionInfo.put("memberMoDscAmt", prdInfo.optLong("memberMoDscAmt"));
                                }
                            }
                            noOptionInfo.put("impdSoldoutYn", product.optString("impdSoldoutYn"));
                            noOptionInfo.put("stckQty", product.optLong("totStock"));
                            noOptionInfo.put("KEY_PRD_NO", product.optString("prdNo"));
                            try {
                                noOptionInfo.put("prdVisitDlvYn", (prdInfo == null ? "N" : prdInfo.optString("prdVisitDlvYn")));
                            } catch (Exception e) {
                                AppLog.logException("ProductOptionDrawerD", e);
                            }
                            product.put("noOption", noOptionInfo);
                        }
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductOptionDrawerD", e);
                }
                // Called after every response, even when parsing failed part-way.
                callback.onResult(product, result);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                AppLog.logError("ProductOptionDrawerD", t.getMessage());
                if (callback != null) {
                    callback.onResult(product, null);
                }
            }
        });
    }


    /**
     * 옵션 키값이 추가되더라도 변형형 파라미터에 동일한 키값여부를 검사
     */
    public final boolean isNewOption(JSONArray optInfo, String newKey, String prdNo) {
        String currentKey = "";
        for (int i = 0; i < optInfo.length(); i++){
            JSONObject selectedOption = getSelectedOptionItem(optInfo, i);
            if (i < optInfo.length() - 1) {
                // An earlier depth with nothing selected counts as a new option.
                if (selectedOption == null) {
                    return true;
                } else {
                    currentKey += (i > 0 ? "," : "") + selectedOption.optString("optNo");
                }
            } else {
                currentKey += (i > 0 ? "," : "") + newKey;
            }
        }

        for(int i=0; i<optionAdapter.getViewTypes().size(); i++) {
            int viewType = (int) optionAdapter.getViewTypes().get(i);
            // 4: 선택된 옵션 셀
            if(viewType == 4) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);

                if(prdNo.equals(option.optString("KEY_PRD_NO")) && currentKey.equals(option.optString("mixOptNo"))) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Clears load state, adapter data, couponInfo and selectedOptions; with animationEnable it
     * also restores the collapsed look and default buttons; a fresh dropdown adapter is always
     * installed.
     */
    public final void reset(boolean animationEnable) {
        try {
            dataLoaded = false;
            isAddOptionLoading = false;

            if (optionAdapter == null) {
                optionAdapter = new ProductOptionAdapter(getContext());
                optionAdapter.setDrawer(this);
                optionListView.setAdapter(optionAdapter);
            } else {
                // Null data empties the list but keeps the event listener.
                optionAdapter.setData(null, null, null, optionEventListener);
                optionAdapter.notifyDataSetChanged();
            }

            couponInfo = null;
            selectedOptions.clear();

            selectedPosition = 0;
            lastPosition = 0;
            drawerOpened = false;

            // openDrawer(…) calls this with false, so the button layout is left for closeDrawer to
            // restore.
            if (animationEnable) {
                bottomBar.setSelected(false);
                bottomBar.setVisibility(View.INVISIBLE);
                drawerView.clearAnimation();
                HeightAnimation.setViewHeight(drawerView, animationStyle);
                showDropdownListView();
                this.findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
                this.findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
                ((TextView) this.findViewById(ViewIds.btnRight2)).setText("정기배송");
                this.findViewById(ViewIds.member_button_layout).setVisibility(View.GONE);
            }
            dropdownAdapter = new ProductOptionSelectAdapter(getContext());
            dropdownAdapter.clearSearch();
            optionListView2.setAdapter(dropdownAdapter);
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * Relabels the buy button only while it reads "구매하기", the text setBtnBuyString sets by
     * default; it also logs an impression unless in gift mode.
     */
    public final void changeToInstantBuy() {
        try {
            if("구매하기".equals(((TextView) this.findViewById(ViewIds.btnRight)).getText().toString())) {
                TextView textView = (TextView) this.findViewById(ViewIds.btnRight);
                textView.setText("바로구매");
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                if(!periodMode) {
                    sendOptionLog("impression.draw.buy_now", Log20BodyField.BUYNOW_DRAW_INFO);
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Logs the chosen rows grouped by product: each type 5 row is its own entry keyed by prdNo,
     * and type 4 and 6 rows are added to an options array on a copy of their product's prdLogData.
     */
    public final void sendOptionLog(String accessTrgtNm, Log20BodyField cellCode) {
        HashMap productMap = new HashMap();
        try {
            for(int i=0; i<optionAdapter.getViewTypes().size(); i++) {
                // 4, 6: 옵션 셀 / 5: 추가구성품 셀
                if((int) optionAdapter.getViewTypes().get(i) != 4 && (int) optionAdapter.getViewTypes().get(i) != 6) {
                    if((int) optionAdapter.getViewTypes().get(i) == 5) {
                        JSONObject addPrdInfo = (JSONObject) optionAdapter.getItemList().get(i);
                        JSONObject addData = new JSONObject();
                        addData.put("product_no", addPrdInfo.optString("prdNo"));
                        addData.put("product_name", addPrdInfo.optString("optDispName"));
                        addData.put("product_price", addPrdInfo.optString("addCompPrc"));
                        addData.put("product_quantity", String.valueOf(addPrdInfo.optLong("optQty", 0)));
                        addData.put("add_product_yn", "Y");
                        addData.put("add_product_no", addPrdInfo.optString("prdCompNo"));
                        addData.put("main_product_no", productInfo.optString("prdNo"));
                        addData.put("stock_no", addPrdInfo.optString("prdStckNo"));
                        productMap.put(addPrdInfo.optString("prdNo"), addData);
                    }
                } else {
                    String key = ((JSONObject) optionAdapter.getItemList().get(i)).optString("KEY_PRD_NO");
                    JSONObject optionItem = (JSONObject) selectedOptions.get(key);
                    JSONObject tmpObject;
                    if(!productMap.containsKey(key)) {
                        JSONObject tmpProdLog = optionItem.optJSONObject("prdLogData");
                        if(tmpProdLog == null) {
                            tmpProdLog = new JSONObject();
                        }
                        // A copy made through toString, so adding "options" does not change the
                        // stored prdLogData.
                        tmpObject = new JSONObject(tmpProdLog.toString());
                        tmpObject.put("options", new JSONArray());
                        productMap.put(key, tmpObject);
                    } else {
                        tmpObject = (JSONObject) productMap.get(key);
                    }
                    if((int) optionAdapter.getViewTypes().get(i) == 4 || (int) optionAdapter.getViewTypes().get(i) == 6) {
                        JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                        JSONObject optionData = new JSONObject();
                        optionData.put("stock_no", option.optString("prdStckNo"));
                        optionData.put("option_no", option.optString("mixOptNo"));
                        optionData.put("option_name", option.optString("optDispName"));
                        optionData.put("option_quantity", option.optString("optQty"));
                        optionData.put("product_opt_no", option.optString("optPrdNo"));
                        JSONArray options = tmpObject.optJSONArray("options");
                        options.put(optionData);
                    }
                }
            }
            JSONObject productObject = new JSONObject();
            JSONArray productObjectArray = new JSONArray();
            Iterator<Map.Entry<String, JSONObject>> iterator = productMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, JSONObject> entry = iterator.next();
                productObjectArray.put(entry.getValue());
            }
            productObject.put("product_object", productObjectArray);

            TrackingLog trackingLog = new TrackingLog(accessTrgtNm);
            JSONObject prdLogData = productInfo.optJSONObject("prdLogData");
            if(prdLogData != null) {
                trackingLog.putIntField(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, prdLogData.optInt("bundle_catalog_group_no"));
                trackingLog.putJsonField(Log20BodyField.PRD_TYPE_VARS, prdLogData.optJSONObject("prd_type_vars"));
            }

            String price = "0";
            String priceText;
            // Price comes from the visible total: "12,000" becomes "12000", and non-numeric text
            // leaves "0".
            if(findViewById(ViewIds.total_price_layer).getVisibility() == View.VISIBLE) {
                priceText = ((TextView)findViewById(ViewIds.option_txt_price)).getText().toString().replace(",", "");
                if (StringUtil.isNotEmpty(priceText) && NumberFormatUtil.isNumeric(priceText)) {
                    price = priceText;
                }
            } else {
                // When the member layer is showing, the selected radio decides which price and
                // price type are logged.
                if(findViewById(ViewIds.member_price).isSelected()) {
                    trackingLog.putStringField(Log20BodyField.PRICE_TYPE, "우주패스 회원가");
                    priceText = ((TextView)findViewById(ViewIds.member_option_txt_price)).getText().toString().replace(",", "");
                } else {
                    trackingLog.putStringField(Log20BodyField.PRICE_TYPE, "일반 판매가");
                    priceText = ((TextView)findViewById(ViewIds.normal_option_txt_price)).getText().toString().replace(",", "");
                }

                if (StringUtil.isNotEmpty(priceText) && NumberFormatUtil.isNumeric(priceText)) {
                    price = priceText;
                }
            }

            if(StringUtil.isNotEmpty(price)) {
                trackingLog.putStringField(Log20BodyField.PRODUCT_PRICE, price);
            }

            trackingLog.putJsonField(cellCode, productObject);
            Log20Tracker.trackCellSimple(trackingLog);

            productMap.clear();
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void openDrawer(boolean animationEnable, long duration, final DrawerCallback listener) {
        try {
            reset(false);

            TextView freePackageText = (TextView)this.findViewById(ViewIds.free_package_request_text);
            freePackageText.setSelected(false);
            freePackageText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bt_unselected, 0, 0, 0);
            freePackageText.setTextColor(Color.parseColor("#666666"));

            TextView packingMaterialText = (TextView)this.findViewById(ViewIds.packaging_material_enclose_text);
            packingMaterialText.setSelected(false);
            packingMaterialText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bt_unselected, 0, 0, 0);
            packingMaterialText.setTextColor(Color.parseColor("#666666"));
            show3();

            closeDrawer(animationEnable, duration, listener);
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * Collapses at once with no animation and no callback.
     */
    public void hideDrawer() {
        closeDrawer(false, 0, null);
    }

    public void hideDrawerAnimated(boolean animationEnable, long duration) {
        closeDrawer(animationEnable, duration, null);
    }

    /**
     * Collapses the drawer to animationStyle height and restores the default buttons, price radio
     * and colors; periodic and gift modes are cleared at the end.
     */
    public void closeDrawer(boolean animationEnable, long duration, final DrawerCallback listener) {
        initViews();
        findViewById(ViewIds.member_button_layout).setVisibility(View.GONE);
        findViewById(ViewIds.normal_price).setSelected(true);
        findViewById(ViewIds.member_price).setSelected(false);
        ((ImageView)findViewById(ViewIds.normal_icon)).setImageResource(DrawableIds.ic_drawer_radio_selected);
        ((ImageView)findViewById(ViewIds.member_icon)).setImageResource(DrawableIds.ic_drawer_radio_unselected);
        findViewById(ViewIds.btnRightBg).setVisibility(View.VISIBLE);
        findViewById(ViewIds.btnGift).setBackgroundResource(DrawableIds.pdp_option_drawer_btn_l03);
        ((TextView)findViewById(ViewIds.btnGiftText)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.renvadex_red));
        findViewById(ViewIds.btnRightBg2).setBackgroundResource(DrawableIds.pdp_option_drawer_btn_l03);
        ((TextView)findViewById(ViewIds.btnRight2)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.renvadex_red));
        // The talk button shows only when the product exists and needsTocAgreement is true.
        if(productInfo != null && needsTocAgreement())
        {
            findViewById(ViewIds.btnLeft11Talk).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
        }
        // The periodic button is re-shown only when the product exists and hasPeriodProduct is
        // set.
        if(productInfo != null && hasPeriodProduct) {
            findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.btnRight2)).setText("정기배송");
        }

        selectedPosition = 0;
        lastPosition = 0;

        dropdownAdapter.clearSearch();

        bottomBar.setSelected(false);
        drawerView.clearAnimation();
        if (animationEnable) {
            // When animated, the handle is hidden and listener.onConfirm runs only after the
            // animation ends.
            HeightAnimation.animateViewHeight(drawerView, animationStyle, new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    try {
                        bottomBar.setVisibility(View.INVISIBLE);
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    } catch (Exception e) {
                        AppLog.logException("ProductOptionDrawerD", e);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            }, duration);
        } else {
            HeightAnimation.setViewHeight(drawerView, animationStyle);
            bottomBar.setVisibility(View.INVISIBLE);
        }
        // Calls onDrawerOpened on the listener here as well.
        if (openDrawerListener != null) {
            openDrawerListener.onDrawerOpened();
        }
        showDropdownListView();

        drawerOpened = false;
        periodMode = false;
    }

    @Override
    public boolean isValid() {
        if(isListVisible()) {
            showDropdownListView();
            clearOptions();
            return true;
        } else if(selectedPosition == 1){
            hideDrawer();
            return true;
        }
        return false;
    }

    /**
     * Marks optItemNo as the only selected item of the first group that contains it; items of
     * other groups are left as they are.
     */
    public void selectOption(JSONArray optJsonArray, String optItemNo) {
        try {
            for (int i = 0; i < optJsonArray.length(); i++) {
                JSONArray itemList = optJsonArray.optJSONObject(i).optJSONArray("optItemList");
                for (int j = 0; j < itemList.length(); j++) {
                    JSONObject optItem = itemList.optJSONObject(j);
                    if (optItemNo.equals(optItem.optString("optNo"))) {
                        for (int k = 0; k < itemList.length(); ++k) {
                            itemList.optJSONObject(k).remove("selected");
                        }
                        optItem.put("selected", "Y");
                        return;
                    }
                }
            }
        } catch (Throwable undeclared) {
            throw Lombok.sneakyThrow(undeclared);
        }
    }

    /**
     * Writes the default free-package code, then lets each selected toggle replace it with its own
     * code.
     */
    public void updateFreePackage() {
        try {
            if (hasFreePackage()) {
                JSONObject freePackageTypes = productInfo.optJSONObject("freePackageType");
                productInfo.put("IS_FREE_PACKAGE", freePackageTypes.optString("defaultCode"));
                ((TextView)footerView.findViewById(ViewIds.option_free_package_text)).setText(freePackageTypes.optString("title"));
                bindFreePackageOption((TextView)footerView.findViewById(ViewIds.free_package_request_text), freePackageTypes, "type1");
                bindFreePackageOption((TextView)footerView.findViewById(ViewIds.packaging_material_enclose_text), freePackageTypes, "type2");
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Shows the toggle when freePackageTypes has typeName; a selected toggle writes its configured
     * code, or getFreePackageCode when none is configured.
     */
    public final void bindFreePackageOption(TextView textView, JSONObject freePackageTypes, String typeName) {
        try {
            if(freePackageTypes.has(typeName)) {
                textView.setText(freePackageTypes.optJSONObject(typeName).optString("title"));
                textView.setVisibility(View.VISIBLE);
                if (textView.isSelected()) {
                    productInfo.put("IS_FREE_PACKAGE", freePackageTypes.optJSONObject(typeName).optString("code", getFreePackageCode(typeName)));
                }
            } else {
                textView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public JSONArray getProductJsonArray(String prdNo, String key) {
        JSONArray array = null;
        try {
            if (selectedOptions.containsKey(prdNo)) {
                array = ((JSONObject) selectedOptions.get(prdNo)).optJSONArray(key);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return array == null ? new JSONArray() : array;
    }

    @Override
    public JSONObject findProduct(JSONObject object) {
        return getOptionByKey(object.optString(!object.has("KEY_PRD_NO") ? "prdNo" : "KEY_PRD_NO"));
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }
	/**
	 * Value added to optionItems once for each type 4 or 6 row in buildBuyParams.
	 */
	public String itemCode;
    
	/**
	 * Builds the order query string from the product and all chosen rows, and refills the six
	 * analytics lists as a side effect.
	 */
	public String buildBuyParams() {
		try {
		int i;
		
		// The local productInfo hides the field of the same name for the rest of this method.
		JSONObject productInfo = buildOptionJson(this.productInfo);
		String params = "";
		
		params += "prdNo=" + productInfo.optString("prdNo");
		
		String optQtys = "";
		String optPrices = "";
		String optionParams = "";
		
		this.optionItems.clear();
		this.addOptionItems.clear();
		this.deletedItems.clear();
		this.addedItems.clear();
		this.cellItems.clear();
		this.extraItems.clear();
		
		// The member price is used only while the member radio is selected.
		boolean isMember = findViewById(ViewIds.member_price).isSelected(); 
		
		for (i=0 ; i<optionAdapter.getViewTypes().size() ; i++) {
			
			
			// 옵션상품
			if (optionAdapter.getViewTypes().get(i).intValue() == 4) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				// Quantities are each followed by ":=:", e.g. "2:=:1:=:".
				optQtys += data.optString("optQty") + ":=:";
				
			
				String optMemPrice = data.optString("memberPrice");
				// Member buyers send memberAddPrc, or "0" when it is missing, as the option price.
				if(isMember && StringUtil.isNotEmpty(optMemPrice)){					
					optPrices += data.optString("memberAddPrc", "0") + ":=:";
					optionParams += "&optionPrc=" + data.optString("memberAddPrc","0");
					// Analytics price is the option extra plus the final discounted price, e.g.
					// 2000 + 10000 = "12000".
					this.deletedItems.add(Long.toString(data.optLong("memberAddPrc") + Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(productInfo))));					
				} else {
					optPrices += data.optString("addPrc") + ":=:";
					optionParams += "&optionPrc=" + data.optString("addPrc");
					this.deletedItems.add(Long.toString(data.optLong("addPrc") + Long.parseLong(CellOptionUtil.getFinalDiscountPrice(productInfo))));
				}
				optionParams += "&optionStock=" + data.optString("optQty");
				optionParams += "&optionStckNo=" + data.optString("prdStckNo");
				optionParams += "&optionStockHid=" + data.optString("stckQty");
				String mixOpt = "";
                // Each comma part of mixOptNo is split on ':' into two fields, so "x:y" becomes
                // "0_x!=!y_%20@=@"; optNo and "," follow, and the result is EUC-KR encoded.
                for (String option : data.optString("mixOptNo").split(",")) {
                    mixOpt += "0_" + option.split(":")[0] + "!=!";
                    mixOpt += option.split(":")[1] + "_%20@=@";
                }
                mixOpt += data.optString("optNo") + ",";
                optionParams += "&optArr=" + URLEncoder.encode(mixOpt, "euc-kr");

                optionItems.add(itemCode);
                addOptionItems.add(productInfo.optString("prdNm"));
                addedItems.add(productInfo.optString("cpnSelMnbdNo"));
                cellItems.add(data.optString("optQty"));
                extraItems.add(data.optString("optDispName"));								
			} 
			
			// 선택옵션
			else if (optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				optQtys += data.optString("optQty") + ":=:";
				
				String selectMemPrice = data.optString("memberPrice");
				if(isMember && StringUtil.isNotEmpty(selectMemPrice)){
					optPrices += selectMemPrice + ":=:";
					optionParams += "&optionPrc=" +selectMemPrice;
					this.deletedItems.add(Long.toString(Long.parseLong(CellOptionUtil.getMemberFinalDiscountPrice(productInfo))));		
				} else {
					optPrices += data.optString("price") + ":=:";
					optionParams += "&optionPrc=" + data.optString("price");
					this.deletedItems.add(Long.toString(Long.parseLong(CellOptionUtil.getFinalDiscountPrice(productInfo))));
				}
				optionParams += "&optionStock=" + data.optString("optQty");
				optionParams += "&optionStckNo=" + this.getTotalStockNo(this.buildOptionJson(data));
				optionParams += "&optionStockHid=" + productInfo.optString("totStock");
                optionItems.add(itemCode);
                addOptionItems.add(productInfo.optString("prdNm"));
                addedItems.add(productInfo.optString("cpnSelMnbdNo"));
                cellItems.add(productInfo.optString("optQty"));
                extraItems.add(data.optString("optDispName"));
            } 
		}
		
		params += "&optQtyString=" + URLEncoder.encode(optQtys, "euc-kr");
		params += "&optPrcString=" + URLEncoder.encode(optPrices, "euc-kr");

		String optString = "";
		
		String squareOpt = "";
		
		for (i=0 ; i<optionAdapter.getViewTypes().size() ; i++) {
			
			// 옵션상품
			if (optionAdapter.getViewTypes().get(i).intValue() == 4) {
						
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				for (String option : data.optString("mixOptNo").split(",")) {
					optString += "0_" + option.split(":")[0] + "!=!";
					optString += option.split(":")[1] + "_%20@=@";
				}
				

				JSONArray inputList = this.getInputListOf(data);
				// The j-th typed text pairs with the j-th input definition.
				for (int j=0 ; j<inputList.length() ; j++) {
					JSONObject inputData = inputList.optJSONObject(j);
					JSONArray texts = data.optJSONArray("inputText");
					
					
					optString += "1_" + inputData.optString("optItemNo");
					optString += "_" + URLEncoder.encode(texts.optString(j), "euc-kr") + "@=@";
					squareOpt += "&optionText=" + URLEncoder.encode(texts.optString(j), "euc-kr");
					squareOpt += "&optionName=" + URLEncoder.encode(inputData.optString("optItemNm"), "euc-kr");
					squareOpt += "&optionNo=" + URLEncoder.encode(inputData.optString("optItemNo"), "euc-kr");
				}
				
				JSONArray calList = this.getCalListOf(data);
				for (int j=0 ; j<calList.length() ; j++) {
					JSONObject calData = calList.optJSONObject(j);
					JSONArray texts = data.optJSONArray("calText");
					
					optString += "2_" + calData.optString("optItemNo");
					optString += "_" + CellOptionUtil.buildOptionTitle(calList, texts);					
					optString += "\u22a5";
					JSONArray list = calData.optJSONObject("calcOptInfo").optJSONArray("list");
					for(int k=0;k<list.length();k++) {
						if(k>0) {
							optString += "|";
						}
						optString += list.optJSONObject(k).optString("calcOptItemNo") + ":" + texts.optString(k);
					}
					optString += "@=@";
				}
				
				optString += ":=:";
				
			} 
			
			// 선택형옵션 가져오기
			else if (optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				boolean hasInputList = false;


				// Type 6 rows read the text from each input definition's own inputText, and add
				// ":=:" only when there are inputs.
				JSONArray inputList = this.getInputListOf(data);
				for (int j=0 ; j<inputList.length() ; j++) {
					JSONObject inputData = inputList.optJSONObject(j);
					
					optString += "1_" + inputData.optString("optItemNo");
					optString += "_" + URLEncoder.encode(inputData.optString("inputText"), "euc-kr") + "@=@";
					
					squareOpt += "&optionText=" + URLEncoder.encode(inputData.optString("inputText"), "euc-kr");
					squareOpt += "&optionName=" + URLEncoder.encode(inputData.optString("optItemNm"), "euc-kr");
					squareOpt += "&optionNo=" + URLEncoder.encode(inputData.optString("optItemNo"), "euc-kr");
					
					hasInputList = true;
				}
				
				if (inputList.length() > 0) {
					if (!hasInputList) {
						optString += "1_";
					}
					optString += ":=:";
				}
				
				JSONArray calList = this.getCalListOf(data);
				for (int j=0 ; j<calList.length() ; j++) {
					JSONObject calData = calList.optJSONObject(j);
					JSONArray texts = data.optJSONArray("calText");
					
					// The calculated part of a type 6 row has no item number, giving "2__" before
					// the title.
					optString += "2_";
					optString += "_" + CellOptionUtil.buildOptionTitle(calList, texts);					
					optString += "\u22a5";
					JSONArray list = calData.optJSONObject("calcOptInfo").optJSONArray("list");
					for(int k=0;k<list.length();k++) {
						if(k>0) {
							optString += "|";
						}
						optString += list.optJSONObject(k).optString("calcOptItemNo") + ":" + texts.optString(k);
					}
				}
			}			
		}
		
		params += getCalParameter();
		
		params += "&optString=" + URLEncoder.encode(optString, "euc-kr");
		params += squareOpt;

		String detailAddOpts = "";
		String addPrdParams = "";

		// Each type 5 row adds "prdNo:compNo:qty:stockNo_" plus separate quantity and stock
		// parameters.
		for (i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if (optionAdapter.getViewTypes().get(i).intValue() == 5) {	
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);
				
				detailAddOpts += data.optString("prdNo") + ":" + data.optString("prdCompNo") + ":";
                detailAddOpts += data.optString("optQty") + ":" + data.optString("prdStckNo") + "_";

                addPrdParams += "&addPrdQty=" + data.optString("optQty");
                addPrdParams += "&addPrdStckNo=" + data.optString("prdStckNo");
                // 추가구성품
                addPrdParams += "&addCurrStokQty=" + data.optString("stckQty");
            }
		}
		
		params += "&addArrPrdNoString=" + detailAddOpts;
		params += addPrdParams;
		params += optionParams;

		// selPrc comes from prdPrice when the product has it, otherwise from the product's top
		// level.
		params += "&selPrc=" + (productInfo.has("prdPrice") ? productInfo
				.optJSONObject("prdPrice").optString("selPrc") : productInfo
				.optString("selPrc"));
		
		// With one input and two regular groups: optCnt=3, insOptCnt=1, selOptCnt=2.
		params += "&optCnt=" + ((productInfo.has("inputList") ? productInfo
				.optJSONArray("inputList").length() : 0) + (productInfo
				.optJSONArray("optList").length() > 0 ? productInfo
				.optJSONArray("optList").length() : 0))
		+ "&insOptCnt=" + (productInfo.has("inputList") ? productInfo
				.optJSONArray("inputList").length() : 0)
		+ "&selOptCnt=" + (productInfo.optJSONArray("optList").length() > 0 ? productInfo
				.optJSONArray("optList").length() : 0);


		params += "&incommingCode=" + productInfo.optString("incommingCode");
		
		if ("Y".equals(productInfo.optString("IS_CHAKBUL"))) {
			params += "&prdDlvCstStlTyp=02";
		} else {
			params += "&prdDlvCstStlTyp=01";
		}
		params += "&iscpn=N";
		params += "&lDispCtgrNo=" + productInfo.optString("lDispCtgrNo");
		params += "&dispCtgrNo=" + productInfo.optString("dispCtgrNo");
		
		if ("Y".equals(productInfo.optString("IS_BANGMUN"))) {
			params += "&prdVisitDlvYn=Y";
		} else {
			params += "&prdVisitDlvYn=N";
		}
		
		params += "&selMthdCd=" + productInfo.optString("selMthdCd");
		
		String gift=productInfo.optString("IS_FREE_PACKAGE");
		if(StringUtil.isNotEmpty(gift)){
			params += "&freePackageType="+gift;
		}
		params += "&prdAppmtDbDlvCd=01";
		// Mart products add store and address numbers, plus the promotion at SELECTED_DUM_INDEX
		// when one is chosen.
		if("Y".equalsIgnoreCase(productInfo.optString("martPrdYn"))){
			params+="&isMart=Y";
			JSONObject martInfo=productInfo.optJSONObject("martInfo");
			params += "&strNo=" + martInfo.optString("strNo");	
			params += "&mailNo=" + martInfo.optString("mailNo");	
			params += "&mailNoSeq=" + martInfo.optString("mailNoSeq");
			//할인정보가 있을경우
			JSONObject promotionInfo=productInfo.optJSONObject("prdPromotion");			
			if(promotionInfo!=null){
				int selectDumIndex=-1;
				if(productInfo.has("SELECTED_DUM_INDEX")) {
					selectDumIndex = productInfo.optInt("SELECTED_DUM_INDEX"); 
				}
				JSONArray promotionArray = promotionInfo.optJSONArray("promotionLayer");
				
				for(int promotionIndex=0;promotionArray!=null && promotionIndex<promotionArray.length();promotionIndex++) {
					if(promotionIndex==selectDumIndex) {
						JSONObject selectPromotion=promotionArray.optJSONObject(promotionIndex);
						params += "&martPrmtSeq=" + selectPromotion.optString("martPrmtSeq");	
						params += "&martPrmtNm=" + URLEncoder.encode(selectPromotion.optString("martPrmtNm"), "euc-kr");
						params += "&martPrmtCd=" + selectPromotion.optString("martPrmtCd");
						break;
					}
				}
			}	
		}		

		// Total of qty × price over rows 4, 5 and 6, using memberPrice for member buyers when
		// above zero, e.g. 2×1000 + 1×500 = 2500.
		long sum = 0;
		for(int row=0 ; row<optionAdapter.getViewTypes().size() ; row++) {
			if (optionAdapter.getViewTypes().get(row).intValue() == 4 
					|| optionAdapter.getViewTypes().get(row).intValue() == 6 || optionAdapter.getViewTypes().get(row).intValue() == 5) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(row);
				long cnt = 0;
				long addPrc = 0;
				if(isMember && data.optLong("memberPrice")>0) {
					cnt = data.optLong("optQty");
					addPrc = data.optLong("memberPrice");				
				} else {
					cnt = data.optLong("optQty");
					addPrc = data.optLong("price");
				}
				sum += cnt*addPrc;
			}
		}			
		params += "&addAllSelPrc=" + sum;
		
		//정회원 할인이 있을경우
		boolean isPaidMemberType=false;
		try {
			// A logged-in paid FAMILY_OWNER with the member layer showing and the member radio
			// selected counts as paid member.
			boolean isMemberPrice = findViewById(ViewIds.member_total_price_layer).getVisibility()==View.VISIBLE && findViewById(ViewIds.member_price).isSelected();
			
			//무료회원 대상 할인 쿠폰 사용 제외처리
			if(isMemberPrice){
				JSONObject universeMembershipInfo=this.productInfo.optJSONObject("paidMembershipInfo");
				String universeMemberType="NONE";
				if(universeMembershipInfo != null) {
					universeMemberType=universeMembershipInfo.optString("universeMemberType");
				}
				isPaidMemberType=LockScreenInstance.getInstance().ensureLoaded() && this.productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER");
			}
		} catch(Exception e) {
			AppLog.logException("ProductOptionDrawerD", e);
		}
		
		boolean visitDlvSelExistYn = false;
		
		for (i = 0; i < optionAdapter.getViewTypes().size(); i++) {
			if (optionAdapter.getViewTypes().get(i).intValue() == 4
					|| optionAdapter.getViewTypes().get(i).intValue() == 6) {
				JSONObject data = (JSONObject) optionAdapter.getItemList().get(i);	
				
				//무료회원 대상 할인 쿠폰 사용 제외처리
				if(isPaidMemberType && data.optLong("MEMBER_SUM_DSC_PRC") > 0) {
					
				}else {
					params += "&cupnIssNo1=" + (data.has("SELECTED_COUPON_NO") ? data.optString("SELECTED_COUPON_NO") : "");
				}
				params += "&cupnIssNo2=" + (data.has("SELECTED_COUPON_BONUS_NO") ? data.optString("SELECTED_COUPON_BONUS_NO") : "");
				
				// Only the first type 4 or 6 row's delivery coupon is sent.
				if (!visitDlvSelExistYn) {
					params += "&dlvCupnIssNo=" + (data.has("SELECTED_DLV_ISS_CUPN_NO") ? data.optString("SELECTED_DLV_ISS_CUPN_NO") : "0");
					visitDlvSelExistYn = true;
				}
				
			}
		}

		if(productInfo.has("buyParameter")){
			// buyParameter is appended as-is, so it must begin with its own "&".
			params = params+ productInfo.optString("buyParameter");
		}	
		
		// 쿠폰 변경 여부
		if(changeCouponYn != null) {
			params += "&changeCupnYN=" + changeCouponYn;
		}
		
		//모바일상품권 선물하기
		if(periodMode) {
			params += "&sendGiftYn=Y";
		} else {
			params += "&sendGiftYn=N";
		}
		
		return params;
		} catch (Throwable thrown) {
			throw Lombok.sneakyThrow(thrown);
		}
	}
	
	public void setFooterVisible(boolean visible) {
		if(visible) {
			footerView.setVisibility(View.VISIBLE);			
		} else {
			footerView.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void bindOptionData(JSONObject data) {
		couponInfo = data;
		
		JSONArray prdGrpList = data != null ? data.optJSONArray("KEY_PRD_GRP_LIST") : null;
		if(prdGrpList!=null) {
			for(int i=0;i<prdGrpList.length();i++) {
				JSONObject item = prdGrpList.optJSONObject(i);
				if(item.has("optData")) {
					selectedOptions.put(item.optString("prdNo"), item);
				}
			}
		}	
		
		optionListView.setVisibility(View.VISIBLE);
		optionAdapter.setListener(optionEventListener);
		
		dataLoaded = false;
		// dataLoaded ends true only when both data and adapter data exist.
		if(data!=null && optionAdapter.getData()!=null) {
			if(!optionAdapter.getData().optString("prdNo").equals(productInfo.optString("prdNo"))) {
				optionAdapter.setData(productInfo, data, selectedOptions, optionEventListener);			
				optionAdapter.notifyDataSetChanged();			
			}
			dataLoaded = true;
		}
		
		if(data != null) {
			try {
				this.show3();
				this.refresh();				
			} catch(Exception e) {
				AppLog.logException("ProductOptionDrawerD",e);
			}
		}
	}	

    public final JSONArray getAddPrdList(String prdNo) {
        return this.getOptionArray(prdNo, "addPrdList");
    }
	
	public final JSONArray getAddPrdListByPrdNo(JSONObject data) {
        return this.getAddPrdList(data.optString("KEY_PRD_NO"));
    }

	
	/**
	 * Shows the dropdown in place of the main list and hides the footer, price layer, bottom area
	 * and pay notice.
	 */
	public void showOptionDropdown() {		
		findViewById(ViewIds.option_dropdown).setVisibility(View.VISIBLE);
		findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.VISIBLE);
		optionListView2.setVisibility(View.VISIBLE);
		dropdownAdapter.clearSearch();
		CellOptionUtil.enabled = true;
		optionListView.setVisibility(View.GONE);
		setFooterVisible(false);
		dropdownHeader.setVisibility(View.GONE);
		bottomRoot.setVisibility(View.GONE);
		dropdownAdapter.notifyDataSetChanged();
		
		// Removes any queued scroll so only one runs after the new data.
		optionListView2.removeCallbacks(scrollToTopTask);
		optionListView2.post(scrollToTopTask);

    	TextView view = (TextView)findViewById(ViewIds.payNotice);
    	if (view != null) {
    		view.setVisibility(View.GONE);
    	}
    
	}
	
	@Override
	public boolean isOpen() {		
		return selectedPosition == 1;
	}
	
	/**
	 * Shows the shared overlay; the parent check stops it from being added twice, since addView of
	 * a child that already has a parent throws.
	 */
	public void showLoading() {

		loading = true;
		
		if(anchorView==null) {
			anchorView = LayoutInflater.from(Intro.instance).inflate(LayoutIds.layout_loading_frame, null);
		}
		
		if(anchorView.getParent()==null) {
			((FrameLayout)findViewById(ViewIds.option_drawer_root)).addView(anchorView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		}
	}
    public ProductOptionDrawer.OptionPickListener innerListener = new OptionActionHandler(this);

    /**
     * For each type 4 or 6 row with calculated options, adds an EUC-KR encoded name and text pair;
     * two items numbered 7 and 8 with texts "3" and "4" give the text "7:3|8:4".
     */
    public String getCalParameter() throws UnsupportedEncodingException {
        String param = "";
        for (int j = 0; j < optionAdapter.getViewTypes().size(); j++) {
            if (optionAdapter.getViewTypes().get(j).intValue() == 4
                    || optionAdapter.getViewTypes().get(j).intValue() == 6) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(j);
                JSONArray calList = getCalListOf(option);
                for (int i = 0; i < calList.length(); i++) {
                    JSONObject selectedItem = calList.optJSONObject(i);
                    JSONArray calcOptTextList = option.optJSONArray("calText");
                    String name = CellOptionUtil.buildOptionTitle(calList, calcOptTextList);
                    param += "&calcOptionName=" + URLEncoder.encode(name, "euc-kr");

                    JSONArray selectedOptionItems = selectedItem.optJSONObject("calcOptInfo").optJSONArray("list");
                    String optionItemList = "";
                    for (int k = 0; k < selectedOptionItems.length(); k++) {
                        if (k > 0) {
                            optionItemList = optionItemList.concat("|");
                        }
                        optionItemList = optionItemList + selectedOptionItems.optJSONObject(k).optString("calcOptItemNo")
                                + ":" + calcOptTextList.optString(k);
                    }
                    param += "&calcOptionText=" + URLEncoder.encode(optionItemList, "euc-kr");
                }
            }
        }
        return param;
    }

    public ProductOptionDrawer.OptionPickListener getOnCellClickListener() {
        return optionEventListener;
    }

    @Override
    public int getOpeningHeight() {
        return drawerView.getHeight();
    }

    @Override
    public JSONObject getOptData() {
        return couponInfo;
    }

    @Override
    public int getProperHeightByListViewSize() {
        return getWidthByRatio(1.6F);
    }

    @Override
    public void updateBuyState(boolean giftYn, boolean freePackageBoolean) {
        try {
            if (isOpen()) {
                sendOptionLog(giftYn ? "click.draw.gift_now" : "click.draw.buy_now", Log20BodyField.BUYNOW_DRAW_INFO);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        requestValidOrder(giftYn, freePackageBoolean);
    }

    public final JSONArray getCalOptionList(String optNo) {
        return getOptionArray(optNo, "calList");
    }

    /**
     * Toggles one free-package option: deselecting writes defaultCode or "01", and selecting
     * deselects the other and writes its configured code.
     */
    public final void toggleFreePackage(TextView toggleBtn, TextView minusBtn, String typeName) {
        try {
            if (hasFreePackage()) {
                // The code is written to the JSON returned by buildOptionJson(productInfo).
                JSONObject optionJSON = buildOptionJson(productInfo);
                JSONObject freePackageTypeJSON = productInfo.optJSONObject("freePackageType");
                if (toggleBtn.isSelected()) {
                    toggleBtn.setSelected(false);
                    toggleBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bt_unselected, 0, 0, 0);
                    toggleBtn.setTextColor(Color.parseColor("#666666"));
                    optionJSON.put("IS_FREE_PACKAGE", freePackageTypeJSON.optString("defaultCode", "01"));
                } else {
                    toggleBtn.setSelected(true);
                    minusBtn.setSelected(false);
                    toggleBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bt_selected, 0, 0, 0);
                    toggleBtn.setTextColor(Color.parseColor("#FF0038"));
                    minusBtn.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.bt_unselected, 0, 0, 0);
                    minusBtn.setTextColor(Color.parseColor("#666666"));
                    // The code is written only when freePackageType has an entry for typeName.
                    // That entry's code wins over getFreePackageCode.
                    if (freePackageTypeJSON.has(typeName)) {
                        JSONObject p = freePackageTypeJSON.optJSONObject(typeName);
                        optionJSON.put("IS_FREE_PACKAGE", p.optString("code", getFreePackageCode(typeName)));
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void openDrawer() {
        animateToHeight(getProperHeightByListViewSize(), 300L);
    }

    public final JSONArray getCalListOf(JSONObject option) {
        return getCalOptionList(option.optString("KEY_PRD_NO"));
    }

    public final boolean needsTocAgreement() {
        return "Y".equalsIgnoreCase(productInfo.optString("tocAgreeYn")) && DataManager.getInstance().isLoggedIn();
    }

    @Override
    public void animateToHeight(int height, long duration) {
        boolean loaded = dataLoaded;
        // A negative height or touch exploration opens to defaultOpenHeight.
        if (height < 0 || Mobile11stApplication.touchExplorationEnabled) {
            height = defaultOpenHeight;
        }

        initViews();
        loadProductOptions();

        if (!loaded) return;

        findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
        findViewById(ViewIds.tooltip_view).setVisibility(View.GONE);

        // In periodic mode on a periodic product, the periodic button turns into a red apply
        // button.
        if (drawerOpened && hasFreePackage) {
            findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
            findViewById(ViewIds.btnRightBg2).setBackgroundResource(DrawableIds.pdp_option_drawer_btn_red_bg);
            TextView tv = (TextView) findViewById(ViewIds.btnRight2);
            tv.setText("정기배송 신청");
            tv.setTextColor(Color.parseColor("#ffffff"));
        } else {
            findViewById(ViewIds.btnRightBg2).setVisibility(View.GONE);
        }

        // 선물하기
        if (periodMode && productInfo.optBoolean("sendGift")) {
            findViewById(ViewIds.btnGift).setVisibility(View.VISIBLE);
            findViewById(ViewIds.btnGift).setBackgroundResource(DrawableIds.pdp_option_drawer_btn_red_bg);
            TextView tv = (TextView) findViewById(ViewIds.btnGiftText);
            tv.setTextColor(Color.parseColor("#ffffff"));

            sendOptionLog("impression.draw.gift_now", Log20BodyField.BUYNOW_DRAW_INFO);
        } else {
            findViewById(ViewIds.btnGift).setVisibility(View.GONE);
        }
        // The buy button shows only when neither periodic nor gift mode is on.
        findViewById(ViewIds.btnRightBg).setVisibility((!drawerOpened && !periodMode) ? View.VISIBLE : View.GONE);
        changeToInstantBuy();
        // The cart button also hides for products with bcktExYn=Y.
        setOptionEnabled(!periodMode && !drawerOpened && !"Y".equals(productInfo.optString("bcktExYn")));

        if (drawerOpened || optionChanged) {
            findViewById(ViewIds.option_coupon_layer).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.option_coupon_layer).setVisibility(View.VISIBLE);
        }
        lastPosition = 0;
        // state 0 means the drawer has not been opened yet
        boolean isOpening = selectedPosition == 0;
        selectedPosition = 1;
        bottomBar.setVisibility(View.VISIBLE);
        bottomBar.setSelected(true);
        drawerView.clearAnimation();
        HeightAnimation.animateViewHeight(drawerView, height, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        }, duration);
        // The reset callback fires only on the step from collapsed to open.
        if (this.openDrawerListener != null && isOpening) {
            openDrawerListener.onOptionReset();
        }

        // On first open, accessibility focus moves to the handle after 100ms.
        if (isOpening) {
            bottomBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AccessibilityUtil.sendFocusEventDelayed(bottomBar, 100L);
        }

        // Asks for coupon prices for the current rows.
        try {
            refresh();
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * type1 maps to "02", type2 to "03", anything else to "01".
     */
    public final String getFreePackageCode(String typeName) {
        if ("type1".equals(typeName)) {
            return "02";
        } else if ("type2".equals(typeName)) {
            return "03";
        }
        return "01";
    }

    /**
     * Takes selMinLimitQty if above zero, else optCountUnit if above zero, else 1: values (0, 5)
     * give 5 and (0, 0) give 1.
     */
    public final long getMinOrderQty(JSONObject option) {
        try {
            if (option == null) {
                option = productInfo;
            }
            long selMinLimitQty = option.optLong("selMinLimitQty");
            long optCountUnit = option.optLong("optCountUnit");
            if (selMinLimitQty > 0L) {
                return selMinLimitQty;
            }
            if (optCountUnit > 0L) {
                return optCountUnit;
            }
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
        return 1L;
    }

    @Override
    public void addOption(final String optNo, final String stckNo, final String optNm) {
        try {
            if ("N".equals(productInfo.optString("optDrawerYn"))) {
                AlertHelper alertHelper = new AlertHelper(getContext(), "해당 옵션은 품절등의 사유로 선택이 불가합니다");
                alertHelper.show(Intro.instance);
                return;
            }
            CompleteListener listener = completeListener = new CompleteListener() {
                @Override
                public void onComplete() {
                    try {
                        JSONArray optionList = getOptionItemList(optNo);
                        // With several groups, or stock number "0", the value is matched by name
                        // in the first group and sent as a type 3 event, then a type 2 event.
                        if (optionList.length() > 1 || "0".equals(stckNo)) {
                            JSONArray optionItemList = optionList.optJSONObject(0).optJSONArray("optItemList");
                            for (int i = 0; i < optionItemList.length(); i++) {
                                JSONObject optionItem = optionItemList.optJSONObject(i);
                                if (optionItem.optString("dtlOptNm").equals(optNm)) {
                                    if (!isNewOption(optionList,
                                            optionItem.optString("optNo"), optionItem.optString("KEY_PRD_NO"))) {
                                        AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), "이미 선택되어 있는 옵션입니다.");
                                        alertHelper.show(Intro.instance);
                                        return;
                                    }
                                    optionEventListener.onOptionPicked(new CellOption(3, -1, -1, optionItem, productInfo));
                                    getOnCellClickListener()
                                            .onOptionPicked(new CellOption(2, -1, -1, optionItem, productInfo));
                                    break;
                                }
                            }
                        } else if (optionList.length() > 0) {
                            // With one group, the value is matched by stock number and sent as a
                            // type 2 event with position 0.
                            JSONArray optionItemList = optionList.optJSONObject(0).optJSONArray("optItemList");
                            for (int i = 0; i < optionItemList.length(); i++) {
                                JSONObject optionItem = optionItemList.optJSONObject(i);
                                if (stckNo.equals(optionItem.optString("stckNo"))) {
                                    if (!isNewOption(optionList,
                                            optionItem.optString("optNo"), optionItem.optString("KEY_PRD_NO"))) {
                                        AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), "이미 선택되어 있는 옵션입니다.");
                                        alertHelper.show(Intro.instance);
                                        return;
                                    }
                                    getOnCellClickListener()
                                            .onOptionPicked(new CellOption(2, -1, 0, optionItem, productInfo));
                                    break;
                                }
                            }
                        }
                        animateToHeight(defaultOpenHeight, 300L);
                    } catch (Exception e) {
                        AppLog.logException("ProductOptionDrawerD", e);
                    }
                }
            };
            // Before loading, the listener waits and the load callback runs it.
            if (!dataLoaded) {
                loadProductOptions();
                return;
            }
            listener.onComplete();
            completeListener = null;
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Index of the group holding searchKey, or -1.
     */
    public final int findOptionGroupIndex(JSONArray optionList, String searchKey) {
        for (int i = 0; i < optionList.length(); i++) {
            JSONArray items = optionList.optJSONObject(i).optJSONArray("optItemList");
            for (int j = 0; j < items.length(); j++) {
                if (searchKey.equals(items.optJSONObject(j).optString("optNo"))) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 해당 상품의 옵션들에서 선택된 배송비 쿠폰을 지우고, 선택되어 있었는지 돌려준다.
     */
    @Override
    public boolean clearDeliveryCoupon(String prdNo) {
        boolean hadCoupon = false;
        for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
            if (optionAdapter.getViewTypes().get(i).intValue() == 4
                    || optionAdapter.getViewTypes().get(i).intValue() == 6) {
                JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
                if (prdNo.equals(optionItem.optString("KEY_PRD_NO"))) {
                    // A delivery coupon number of "0" does not count as selected.
                    if (optionItem.has("SELECTED_DLV_ISS_CUPN_NO") && !"0".equals(optionItem.optString("SELECTED_DLV_ISS_CUPN_NO"))) {
                        hadCoupon = true;
                    }
                    optionItem.remove("SELECTED_DLV_ISS_CUPN_NO");
                }
            }
        }
        return hadCoupon;
    }

    public final JSONArray getInputOptionListByKey(String key) {
        return getOptionArray(key, "inputList");
    }

    /**
     * refresh시 모든 옵션 JSONObject에서 coupon 관련 데이터 지운 후 새로운 데이터로 갱신
     */
    @Override
    public void refresh() {
        try {
            // Does nothing while featureEnabled is false.
            if (featureEnabled) {
                JSONObject selectedPrices = buildOptionJson(productInfo);

                for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                    if (optionAdapter.getViewTypes().get(i).intValue() == 4
                            || optionAdapter.getViewTypes().get(i).intValue() == 6) {
                        JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
                        optionItem.remove("SELECTED_COUPON_NO");
                        optionItem.remove("SELECTED_COUPON_DISCOUNT");
                        optionItem.remove("SELECTED_COUPON_BONUS_NO");
                        optionItem.remove("SELECTED_COUPON_BONUS_DISCOUNT");
                        optionItem.remove("SELECTED_DLV_ISS_CUPN_NO");
                        optionItem.remove("SELECTED_COUPON_TOTAL_AMT");
                        optionItem.remove("MEMBER_SUM_DSC_PRC");
                        optionItem.remove("MEMBER_SELECTED_COUPON_TOTAL_AMT");
                    }
                }

                notifyDataChanged();

                // The coupon price request goes out only when ensureLoaded() is true and periodic
                // mode is off.
                if (LockScreenInstance.getInstance().ensureLoaded() && !drawerOpened) {
                    String url = "http://" + UrlRouter.getHost2() + "/products/v1/om/my-coupon-price";
                    JSONObject jRequest = new JSONObject();
                    JSONArray jRequestCouponPriceParams = new JSONArray();

                    if (selectedPrices != null) {
                        jRequest.put("issueCupnExptCd", selectedPrices.optString("issueCupnExptCd"));
                    }
                    jRequest.put("channel", "APP");

                    boolean availableCoupon = false;
                    for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                        int viewType = optionAdapter.getViewTypes().get(i);
                        // Type 4 rows send their own stock number and list price and an extra
                        // price of originalAddPrc + calResult, e.g. 2000 + 500 = 2500.
                        if (viewType == 4) {
                            JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("stockNo", optionItem.optString("prdStckNo"));
                            jsonObject.put("soCupnAmt", optionItem.optLong("soDscAmt"));
                            jsonObject.put("moCupnAmt", optionItem.optLong("moDscAmt"));
                            if (optionItem.has("memberMoDscAmt")) {
                                jsonObject.put("memberMoCupnAmt", optionItem.optLong("memberMoDscAmt"));
                            }

                            String key = optionItem.optString("KEY_PRD_NO");
                            if (StringUtil.isNotEmpty(key)) {
                                JSONObject selectedOption = (JSONObject) selectedOptions.get(key);
                                if (selectedOption != null) {
                                    JSONObject prdInfo = selectedOption.optJSONObject("prdInfo");
                                    if (prdInfo != null) {
                                        jsonObject.put("selPrc", prdInfo.optLong("selPrc"));
                                    } else {
                                        jsonObject.put("selPrc", optionItem.optLong("price"));
                                    }
                                }
                            }

                            jsonObject.put("optionAddPrc", optionItem.optLong("originalAddPrc") + optionItem.optLong("calResult"));
                            jsonObject.put("orderQty", optionItem.optLong("optQty"));
                            jRequestCouponPriceParams.put(jsonObject);
                        } else {
                            // Type 6 rows send the total stock number, their own selPrc and an
                            // extra price of 0; all other types are skipped.
                            if (viewType != 6) {
                                continue;
                            }
                            JSONObject optionItem = (JSONObject) optionAdapter.getItemList().get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("stockNo", optionItem.optString("totPrdStckNo"));
                            jsonObject.put("soCupnAmt", optionItem.optLong("soDscAmt"));
                            jsonObject.put("moCupnAmt", optionItem.optLong("moDscAmt"));
                            if (optionItem.has("memberMoDscAmt")) {
                                jsonObject.put("memberMoCupnAmt", optionItem.optLong("memberMoDscAmt"));
                            }
                            jsonObject.put("selPrc", optionItem.optLong("selPrc"));
                            jsonObject.put("optionAddPrc", 0);
                            jsonObject.put("orderQty", optionItem.optLong("optQty"));
                            jRequestCouponPriceParams.put(jsonObject);
                        }
                        availableCoupon = true;
                    }

                    jRequest.put("couponPriceParameters", jRequestCouponPriceParams);

                    // With no eligible rows nothing is sent, and only the overlay is removed.
                    if (!availableCoupon) {
                        hideLoadingView();
                        return;
                    }

                    ApiCalls.requestJson(url, -1, true, jRequest.toString(), new Callback() {
                        @Override
                        public void onFailure(Call call, Throwable t) {
                            AppLog.logError("ProductOptionDrawerD", t.getMessage());
                            ProductOptionDrawerD.this.hideLoadingView();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.body() != null) {
                                    JSONObject resultJson = new JSONObject((String) response.body());
                                    // Only resultCode 200 applies coupons; any other result shows
                                    // status.d_message when there is one.
                                    if (resultJson.has("resultCode") && resultJson.optInt("resultCode") == 200) {
                                        ProductOptionDrawerD.this.applyOptionResult(resultJson);
                                    } else {
                                        JSONObject status = resultJson.optJSONObject("status");
                                        if (status != null) {
                                            AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), status.optString("d_message"));
                                            alertHelper.show(Intro.instance);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.logException("ProductOptionDrawerD", e);
                            }
                            ProductOptionDrawerD.this.hideLoadingView();
                        }
                    });
                }
            }
        } catch (Throwable thrown) {
            throw Lombok.sneakyThrow(thrown);
        }
    }

    public final JSONArray getInputListOf(JSONObject option) {
        return getInputOptionListByKey(option.optString("KEY_PRD_NO"));
    }

    @Override
    public void closeDrawer() {
        hideDrawerAnimated(true, 300L);
    }

    /**
     * 바로 다음 dep의 옵션 아이템을 가져온다.
     */
    public final JSONObject findNextOptionGroup(JSONArray optionList, String optNo) {
        // Returns the group after the one holding optNo, or null when optNo is in the last group
        // or nowhere.
        for (int i = 0; i < optionList.length(); i++) {
            JSONArray items = optionList.optJSONObject(i).optJSONArray("optItemList");
            for (int j = 0; j < items.length(); j++) {
                if (optNo.equals(items.optJSONObject(j).optString("optNo"))) {
                    int next = i + 1;
                    if (next < optionList.length()) {
                        return optionList.optJSONObject(next);
                    }
                }
            }
        }
        return null;
    }

    @Override
    public void onSelectionChanged(boolean refresh, String optNo) {
    }

    public final JSONArray getOptionItemList(String key) {
        return getOptionArray(key, "optList");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (bottomBar.getVisibility() == View.VISIBLE && event.getAction() == MotionEvent.ACTION_DOWN && isTouchOnHandle(event)) {
            gestureDetector.onTouchEvent(event);
            dragEnabled = true;
            bottomBar.setPressed(true);
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            // consume touches that fall inside the drawer area
            if (ScreenInfo.shared().getHeightPx() + ScreenInfo.shared().getStatusBarHeight()
                    - drawerView.getHeight() < event.getY()) {
                return true;
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return false;
    }

    @Override
    public void setOptionEnabled(boolean enabled) {
        if (enabled) {
            findViewById(ViewIds.btnLeft).setVisibility(View.VISIBLE);
            return;
        }
        findViewById(ViewIds.btnLeft).setVisibility(View.GONE);
    }

    public final JSONArray getOptionListOf(JSONObject option) {
        return getOptionItemList(option.optString("KEY_PRD_NO"));
    }

    @Override
    public void setSelectable(boolean selectable) {
        try {
            if (selectable) {
                findViewById(ViewIds.btnGift).setVisibility(View.VISIBLE);
                Log20Tracker.trackCellSimple(new TrackingLog("impression.draw.gift", Log20BodyField.SEND_IMPRESSION, "Y"));
                return;
            }
            findViewById(ViewIds.btnGift).setVisibility(View.GONE);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 특정한 옵션그룹아이템 가져오기.
     */
    public JSONObject findOptionGroupByNo(JSONArray optionList, String searchKey) {
        for (int i = 0; i < optionList.length(); i++) {
            JSONArray items = optionList.optJSONObject(i).optJSONArray("optItemList");
            for (int j = 0; j < items.length(); j++) {
                if (searchKey.equals(items.optJSONObject(j).optString("optNo"))) {
                    return optionList.optJSONObject(i);
                }
            }
        }
        return null;
    }
    public JSONObject optionData;
    public int drawerMode;

    public interface OptionResultListener {
        void onResult(JSONObject first, JSONObject second);
    }

    @Override
    public void applyOptionResult(JSONObject result){

        try {
            JSONArray jsonArray = result.optJSONArray("result");
            for(int k = 0; k < jsonArray.length(); k++){
                // select된 option에 coupon결과 반영함
                JSONObject tempResult = jsonArray.optJSONObject(k);
                long SO_SELECTED_COUPON_DISCOUNT = tempResult.optLong("SO_DSC_AMT");
                long SELECTED_COUPON_DISCOUNT = tempResult.optLong("ADD_DSC_AMT");
                long SELECTED_COUPON_BONUS_DISCOUNT = tempResult.optLong("BONUS_DSC_AMT");
                long SO_SELECTED_COUPON_PLUS_DSC_AMT = tempResult.optLong("PLUS_DSC_AMT");
                long MEMBER_SUM_DSC_PRC = tempResult.optLong("MEMBER_SUM_DSC_PRC");

                for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                    if (optionAdapter.getViewTypes().get(i) == 4) {
                        JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                        if(option.optString("prdStckNo").equals(tempResult.optString("STOCK_NO"))){
                            option.put("SELECTED_COUPON_NO", tempResult.optString("ADD_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_BONUS_NO", tempResult.optString("BONUS_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_DISCOUNT", SELECTED_COUPON_DISCOUNT);
                            option.put("SO_SELECTED_COUPON_DISCOUNT", SO_SELECTED_COUPON_DISCOUNT);
                            option.put("SO_SELECTED_COUPON_PLUS_DSC_AMT", SO_SELECTED_COUPON_PLUS_DSC_AMT);
                            option.put("SELECTED_COUPON_BONUS_DISCOUNT", SELECTED_COUPON_BONUS_DISCOUNT);
                            option.put("SELECTED_DLV_ISS_CUPN_NO", tempResult.optString("DLV_ISS_CUPN_NO"));
                            option.put("SELECTED_COUPON_TOTAL_AMT", tempResult.optString("TOTAL_AMT"));

                            option.put("MEMBER_SUM_DSC_PRC",MEMBER_SUM_DSC_PRC);
                            option.put("MEMBER_SELECTED_COUPON_TOTAL_AMT",tempResult.optString("MEMBER_TOTAL_AMT"));
                        }
                    } else if (optionAdapter.getViewTypes().get(i) == 6) {
                        JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                        option.put("SELECTED_COUPON_NO", tempResult.optString("ADD_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_BONUS_NO", tempResult.optString("BONUS_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_DISCOUNT", SELECTED_COUPON_DISCOUNT);
                        option.put("SO_SELECTED_COUPON_DISCOUNT", SO_SELECTED_COUPON_DISCOUNT);
                        option.put("SO_SELECTED_COUPON_PLUS_DSC_AMT", SO_SELECTED_COUPON_PLUS_DSC_AMT);
                        option.put("SELECTED_COUPON_BONUS_DISCOUNT", SELECTED_COUPON_BONUS_DISCOUNT);
                        option.put("SELECTED_DLV_ISS_CUPN_NO", tempResult.optString("DLV_ISS_CUPN_NO"));
                        option.put("SELECTED_COUPON_TOTAL_AMT", tempResult.optString("TOTAL_AMT"));

                        option.put("MEMBER_SUM_DSC_PRC",MEMBER_SUM_DSC_PRC);
                        option.put("MEMBER_SELECTED_COUPON_TOTAL_AMT",tempResult.optString("MEMBER_TOTAL_AMT"));
                    }

                    // changeCouponYn is reset for each row visited, so the response's value holds
                    // once any row exists.
                    if(result.has("changeCupnYN")){
                        changeCouponYn = result.optString("changeCupnYN");
                    } else {
                        changeCouponYn = null;
                    }
                }
            }

            // applyingCoupons stays true just for this show3 call so the new fields are kept.
            applyingCoupons = true;
            couponChanged = true;
            show3();
            applyingCoupons = false;

        } catch(Throwable thrown){
            throw Lombok.sneakyThrow(thrown);
        }
    }

    public JSONObject getOptionByKey(String key){
        if(selectedOptions != null){
            return (JSONObject)selectedOptions.get(key);
        }
        return null;
    }

    @Override
    public void show3() {
        // With the feature off, coupon fields are stripped unless applyOptionResult is running.
        if(!featureEnabled && !applyingCoupons){
            for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                if ((optionAdapter.getViewTypes().get(i) == 4)
                        || (optionAdapter.getViewTypes().get(i) == 6)) {
                    JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                    if (option.has("SELECTED_COUPON_TOTAL_AMT")) {
                        option.remove("SELECTED_COUPON_NO");
                        option.remove("SELECTED_COUPON_DISCOUNT");
                        option.remove("SELECTED_COUPON_BONUS_NO");
                        option.remove("SELECTED_COUPON_BONUS_DISCOUNT");
                        option.remove("SELECTED_DLV_ISS_CUPN_NO");
                        option.remove("SELECTED_COUPON_TOTAL_AMT");

                        option.remove("MEMBER_SUM_DSC_PRC");
                        option.remove("MEMBER_SELECTED_COUPON_TOTAL_AMT");

                    }
                }
            }
            hasCoupon = false;
        }

        long totalCount          = 0;
        long totalPrice          = 0;
        long totalDiscountPlus   = 0;
        long totalDiscount       = 0;
        long totalMemberPrice    = 0;
        long totalMemberDiscount = 0;

        for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
            if ((optionAdapter.getViewTypes().get(i) == 4)
                    || (optionAdapter.getViewTypes().get(i) == 6)) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                totalCount += option.optLong("optQty");
                if (option.has("SELECTED_COUPON_TOTAL_AMT")) {
                    // With coupons, the discount is SO + add + bonus discount and the price is the
                    // server's total, e.g. 1000 + 500 + 0 = 1500 off against a total of 18500.
                    totalDiscount += (option.optLong("SO_SELECTED_COUPON_DISCOUNT")
                            + option.optLong("SELECTED_COUPON_DISCOUNT")
                            + option.optLong("SELECTED_COUPON_BONUS_DISCOUNT"));
                    totalDiscountPlus += option.optLong("SO_SELECTED_COUPON_PLUS_DSC_AMT");
                    totalPrice += option.optLong("SELECTED_COUPON_TOTAL_AMT");
                    totalMemberDiscount += option.optLong("MEMBER_SUM_DSC_PRC");
                    // Member total falls back to the normal coupon total when the member total is
                    // 0.
                    totalMemberPrice += option.optLong("MEMBER_SELECTED_COUPON_TOTAL_AMT") != 0 ? option.optLong("MEMBER_SELECTED_COUPON_TOTAL_AMT") : option.optLong("SELECTED_COUPON_TOTAL_AMT");
                } else {
                    // Without coupons, the price is price × qty, plus calResult × qty for rows
                    // with calculated options.
                    totalPrice += option.optLong("price") * option.optLong("optQty");
                    totalMemberPrice += option.optLong("memberPrice") != 0 ? option.optLong("memberPrice") * option.optLong("optQty") : option.optLong("price") * option.optLong("optQty");
                    if(getCalListOf(option).length() > 0)
                    {
                        totalPrice += option.optLong("calResult") *  option.optLong("optQty");
                        totalMemberPrice += option.optLong("calResult") *  option.optLong("optQty");
                    }
                }
            } else if (optionAdapter.getViewTypes().get(i) == 5) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(i);
                totalPrice += option.optLong("price") * option.optLong("optQty");
                totalMemberPrice += option.optLong("memberPrice") != 0 ? option.optLong("memberPrice") * option.optLong("optQty") : option.optLong("price") * option.optLong("optQty");
                totalCount += option.optLong("optQty");
            }
        }

        // 복수구매 텍스트
        String duplicateOrderText = "";
        // Multi-buy discounts become a text like "3,000원 복수구매".
        if(totalDiscountPlus > 0){
            duplicateOrderText = CellCreator.addThousandsSeparators(Long.toString(totalDiscountPlus)) + "원 복수구매";
        }

        if(totalDiscount == 0){
            ((TextView)findViewById(ViewIds.option_coupon_text)).setText(duplicateOrderText); // 일반가
            ((TextView)findViewById(ViewIds.member_option_coupon_text)).setText(duplicateOrderText); // 멤버가


            // 쿠폰 적용 후 다른옵션 선택시 토스트 1회 만 노출하도록 처리
            if(couponChanged && ProductFragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227")){
                // Cleared so the toast shows once per coupon change.
                couponChanged = false;
                Toast.makeText(Intro.instance, "상품 및 수량이 변경되어 쿠폰이 해제되었습니다", Toast.LENGTH_SHORT).show();
            }
        }else{
            if(!"".equals(duplicateOrderText)) duplicateOrderText += " / ";

            String couponPriceStr = duplicateOrderText + CellCreator.addThousandsSeparators(Long.toString(totalDiscount)); // 쿠폰가
            String memberCouponPriceStr = duplicateOrderText + CellCreator.addThousandsSeparators(Long.toString(totalMemberDiscount)); // 멤버 쿠폰가

            if(ProductFragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227")){
                couponPriceStr += "원 쿠폰 적용";
                memberCouponPriceStr += "원 쿠폰 적용";
            } else {
                couponPriceStr += "원 쿠폰 자동적용";
                memberCouponPriceStr += "원 쿠폰 자동적용";
            }
            ((TextView)findViewById(ViewIds.option_coupon_text)).setText(couponPriceStr); // 일반가
            ((TextView)findViewById(ViewIds.member_option_coupon_text)).setText(memberCouponPriceStr); // 멤버가
        }

        SpannableStringBuilder countText = new SpannableStringBuilder("총 수량 " + totalCount + "개");
        // Bold runs from index 5, just after the 5-character prefix "총 수량 ", to the end of the
        // number: count 12 bolds "12".
        countText.setSpan(new StyleSpan(Typeface.BOLD), 5, ("총 수량 " + totalCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        ((TextView)findViewById(ViewIds.option_txt_count)).setText(countText); // 일반가
        ((TextView)findViewById(ViewIds.option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalPrice-totalDiscountPlus))); //일반가

        ((TextView)findViewById(ViewIds.member_option_txt_count)).setText(countText); // 멤버가
        ((TextView)findViewById(ViewIds.normal_option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalPrice-totalDiscountPlus))); //일반가
        ((TextView)findViewById(ViewIds.member_option_txt_price)).setText(CellCreator.addThousandsSeparators(Long.toString(totalMemberPrice-totalDiscountPlus))); // 멤버가

        if(isGroupBuying()){
            ((TextView)findViewById(ViewIds.option_txt_won)).setText(getGroupBuyingProductUnitStr());
            ((TextView)findViewById(ViewIds.normal_option_txt_won)).setText(getGroupBuyingProductUnitStr());
            ((TextView)findViewById(ViewIds.member_option_txt_won)).setText(getGroupBuyingProductUnitStr());
        }

        findViewById(ViewIds.member_option_coupon_text).setVisibility(View.GONE);
        findViewById(ViewIds.option_coupon_text).setVisibility(View.VISIBLE);

        // 멤버 , 일반 가격이 다를때 처리
        JSONObject object = productInfo.optJSONObject("drawerInfo");
        JSONObject paidMembershipInfo = productInfo.optJSONObject("paidMembershipInfo");

        String universeMemberType = "NONE";
        if(paidMembershipInfo != null){
            universeMemberType = paidMembershipInfo.optString("universeMemberType");
        }

        String isMart = "N";
        JSONObject martInfo = productInfo.optJSONObject("martInfo");
        if(martInfo != null){
            isMart = martInfo.optString("isMart");
        }

        boolean dualPrice = false;
        JSONObject flagsObj = productInfo.optJSONObject("flags");
        if(flagsObj != null){
            dualPrice = flagsObj.optBoolean("dualPrice");
        }

        // 멤버 가격이 일반 가격보다 낮을 때만 멤버 가격 영역 노출
        if((totalMemberPrice >= totalPrice) || universeMemberType.equals("FAMILY_MEMBER") || isMart.equals("Y") || !dualPrice) {
            // 일반 가격 영역 노출
            findViewById(ViewIds.total_price_layer).setVisibility(View.VISIBLE);
            findViewById(ViewIds.member_total_price_layer).setVisibility(View.GONE);
        } else {
            findViewById(ViewIds.total_price_layer).setVisibility(View.GONE);
            findViewById(ViewIds.member_total_price_layer).setVisibility(View.VISIBLE);

            // 유료 멤버십 FAMILY_OWNER 처리
            if(LockScreenInstance.getInstance().ensureLoaded() && productInfo.optBoolean("paidMembership") && universeMemberType.equals("FAMILY_OWNER") ){
                findViewById(ViewIds.normal_price).setSelected(false);
                findViewById(ViewIds.member_price).setSelected(true);
                ImageView imageView = findViewById(ViewIds.normal_icon);
                imageView.setImageResource(DrawableIds.ic_drawer_radio_disabled);
                ImageView memberImageView = findViewById(ViewIds.member_icon);
                memberImageView.setImageResource(DrawableIds.ic_drawer_radio_selected);
                ((TextView)findViewById(ViewIds.normal_info)).setTextColor(Color.parseColor("#999999"));
                ((TextView)findViewById(ViewIds.normal_option_txt_price)).setTextColor(Color.parseColor("#bbbbbb"));
                ((TextView)findViewById(ViewIds.normal_option_txt_won)).setTextColor(Color.parseColor("#bbbbbb"));
                findViewById(ViewIds.member_option_coupon_text).setVisibility(View.VISIBLE);
                findViewById(ViewIds.option_coupon_text).setVisibility(View.GONE);
                findViewById(ViewIds.member_info_area).setVisibility(View.GONE);
                findViewById(ViewIds.normal_price).setOnClickListener(null);
                findViewById(ViewIds.member_price).setOnClickListener(null);
            } else if(object != null){

                findViewById(ViewIds.normal_price).setSelected(true);
                findViewById(ViewIds.normal_price).setOnClickListener(this::showNormalPrice);

                findViewById(ViewIds.normal_price).setSelected(false);
                findViewById(ViewIds.member_price).setOnClickListener(v -> showMemberPrice(paidMembershipInfo, v));

                findViewById(ViewIds.member_info_area).setVisibility(View.VISIBLE);
                ((TextView)findViewById(ViewIds.normal_info)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));
                ((TextView)findViewById(ViewIds.normal_option_txt_price)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));
                ((TextView)findViewById(ViewIds.normal_option_txt_won)).setTextColor(ContextCompat.getColor(getContext(), ColorResources.g03));

                String icon = object.optString("iconUrl");
                GlideImageView thumbView = (GlideImageView) findViewById(ViewIds.membership_image);
                if (StringUtil.isNotEmpty(icon)) {
                    thumbView.setVisibility(View.VISIBLE);
                    thumbView.setImageUrl(icon);
                } else {
                    thumbView.setVisibility(View.GONE);
                }

                findViewById(ViewIds.btnMember).setOnClickListener(this::onJoinClick);
                findViewById(ViewIds.btnMember).setTag(object);
                ((TextView)findViewById(ViewIds.membership_text)).setText(HighlightTextFormatter.buildSpannable(object, "#3617ce"));
            } else {
                findViewById(ViewIds.member_info_area).setVisibility(View.GONE);
            }
        }

        optionAdapter.notifyDataSetChanged();

    }

    /**
     * Reads totPrdStckNo; gives "" when it is missing.
     */
    public final String getTotalStockNo(JSONObject options)
    {
        return options.optString("totPrdStckNo");
    }

    /**
     * 주구매 버튼 문구 세팅
     * - 예약구매, 공동구매일 경우 문구 및 아이콘 수정
     */
    @Override
    public void setBtnBuyString(final String buyType) {
        // "다운로드" is shown as-is, reservation and group buying get a pay icon with their own text,
        // and anything else resets to "구매하기".
        try {
            TextView btnRightText = findViewById(ViewIds.btnRight);

            if ("다운로드".equals(buyType)) {
                btnRightText.setText(buyType);
                return;
            }

            // 예약 선구매 문구 처리
            if ("예약하기".equals(buyType)) {
                btnRightText.setText("로 예약구매 신청하기");
                btnRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_11pay, 0, 0, 0);
                return;
            }

            // 공동구매 문구 처리
            if ("공동구매".equals(buyType)) {
                btnRightText.setText("로 공동구매 신청하기");
                btnRightText.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_11pay, 0, 0, 0);
                return;
            }

            btnRightText.setText("구매하기");
        } catch (Exception e) {
            AppLog.logException(ProductOptionDrawerD.class.getSimpleName(), e);
        }
    }
    public int closeHeight;                   //구매하기 버튼위 툴팁 가이드 뷰

    /**
     * Kept so that showDropdownListView can show the notice again after the dropdown closes.
     */
    public String payNotice = null;


    public int getWidthByRatio(float widthRatio) {
        // Divides the screen height, not the width, by the ratio.
        return (int)(ScreenInfo.shared().getHeightPx() / widthRatio);
    }

    /*
    결제 시 유의사항 설정
     */
    @Override
    public void setPayNotice(String notice) {
        // Non-empty text shows the notice; empty or null hides it.
        try{
            payNotice = notice;
            TextView payNoticeTextView = findViewById(ViewIds.payNotice);
            if(StringUtil.isNotEmpty(notice)){
                payNoticeTextView.setVisibility(View.VISIBLE);
                payNoticeTextView.setText(notice);
            }else{
                payNoticeTextView.setVisibility(View.GONE);
            }
        }catch(Exception e){
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    @Override
    public void setPeriodMode(boolean periodMode) {
        this.drawerOpened = periodMode;
    }

    @Override
    public void setPrdNo(String prdNo) {
        this.prdNo = prdNo;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    /**
     * Builds no views; the first closeDrawer or animateToHeight inflates them through initViews.
     */
    public ProductOptionDrawerD(Context context ) {
        super( context );
    }


    public ProductOptionDrawerD(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    @Override
    public void setBuyButtonTooltipVisible(JSONObject jsonObject) {
        try {
            if (jsonObject != null) {
                //닫기 선택시 15일간 다시 안보여주기위해 타입값과 만료일 체크
                String buyButtonNotificationUserCloseDateKey = "KEY_PREFIX_BUY_BUTTON_NOTIFICATION_USER_CLOSE_DATE_" + jsonObject.optString("type");
                long tooltipCloseDate = SharedPreferencesUtil.getLong(getContext(), buyButtonNotificationUserCloseDateKey, 0);
                long afterClosedTime = System.currentTimeMillis() - tooltipCloseDate;
                // 24 × 3600 × 1000 × 15 = 1,296,000,000 ms, 15 days, which still fits in an int.
                long inTime = (24 * 3600) * 1000 * 15;

                if (afterClosedTime < inTime) {
                    tooltipView.setVisibility(View.GONE);
                    return;
                }

                //텍스트
                TextView textView = tooltipView.findViewById(ViewIds.tooltip_text);
                View tooltipBody = tooltipView.findViewById(ViewIds.tooltip_body);
                if (!StringUtil.isNotEmpty(jsonObject.optString("text"))) {
                    tooltipView.setVisibility(View.GONE);
                    return;
                }
                CharSequence spannable = HighlightTextFormatter.buildSpannable(jsonObject, "#ffffff");

                textView.setText(spannable);
                //배경색
                try {
                    // bgColor defaults to #CC000000; a bad color string throws, and the tail and
                    // text colors are then skipped.
                    int color = Color.parseColor(jsonObject.optString("bgColor", "#CC000000"));
                    Drawable tooltipDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.product_detail_tooltip_body);

                    if (tooltipDrawable != null) {
                        tooltipDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        tooltipBody.setBackground(tooltipDrawable);
                    }

                    //글자색
                    textView.setTextColor(Color.parseColor(jsonObject.optString("textColor", "#ffffff")));

                    //꼬리
                    ImageView tooltipTail = tooltipView.findViewById(ViewIds.tooltip_tail);
                    Drawable tailDrawable = ContextCompat.getDrawable(getContext(), DrawableIds.product_detail_tooltip_tail);
                    if (tailDrawable != null) {
                        tailDrawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
                        tooltipTail.setImageDrawable(tailDrawable);
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductOptionDrawerD", e);
                }

                String iconType = jsonObject.optString("iconType");
                ImageView tooltipIcon = tooltipView.findViewById(ViewIds.tooltip_icon);
                tooltipIcon.setVisibility(View.GONE);

                // Only iconType "kakao" shows an icon.
                if (StringUtil.isNotEmpty(iconType) && "kakao".equalsIgnoreCase(iconType)) {
                    tooltipIcon.setImageDrawable(this.getContext().getResources().getDrawable(DrawableIds.ic_kakao));
                    tooltipIcon.setVisibility(View.VISIBLE);
                }

                //닫기버튼
                try {
                    boolean useCloseBtn = jsonObject.optBoolean("useCloseBtn", false);
                    if (useCloseBtn) {
                        // Closing stores the time under a key that includes the type, so each
                        // tooltip type is hidden on its own.
                        tooltipView.findViewById(ViewIds.close_btn).setOnClickListener(view -> closeLayer(jsonObject, buyButtonNotificationUserCloseDateKey, view));

                        String closeBtnColor = jsonObject.optString("closeBtnColor", "#ffffff");
                        Drawable closeBtnDrawable = ContextCompat.getDrawable(this.getContext(), DrawableIds.tooltip_btn_close);
                        if (closeBtnDrawable != null) {
                            closeBtnDrawable.setColorFilter(Color.parseColor(closeBtnColor), PorterDuff.Mode.MULTIPLY);
                            ((ImageButton) tooltipView.findViewById(ViewIds.close_btn)).setImageDrawable(closeBtnDrawable);
                        }
                        tooltipView.findViewById(ViewIds.close_btn).setVisibility(View.VISIBLE);

                        ImpressionLogger.Companion.logImpression(this.getContext(), jsonObject, "logData", tooltipView, null);
                    } else {
                        tooltipView.findViewById(ViewIds.close_btn).setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    AppLog.logException("ProductOptionDrawerD", e);
                }

                //정렬
                String infoAlign = jsonObject.optString("infoAlign", "left");
                if (StringUtil.isNotEmpty(infoAlign)) {
                    FrameLayout.LayoutParams tooltipViewLayoutParams = (FrameLayout.LayoutParams) tooltipView.getLayoutParams();
                    View tooltipTail = tooltipView.findViewById(ViewIds.tooltip_tail);
                    LinearLayout.LayoutParams tooltipTailLayoutParams = (LinearLayout.LayoutParams) tooltipTail.getLayoutParams();
                    if ("right".equalsIgnoreCase(infoAlign)) {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
                        tooltipTailLayoutParams.gravity = Gravity.RIGHT;
                    } else if ("left".equalsIgnoreCase(infoAlign)) {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
                        tooltipTailLayoutParams.gravity = Gravity.LEFT;

                        if (productInfo != null && needsTocAgreement()) {
                            // 11톡 버튼이 노출될 때
                            tooltipViewLayoutParams.setMargins(PuiUtil.dpToPx(56), 0, PuiUtil.dpToPx(8), PuiUtil.dpToPx(61));
                        } else {
                            tooltipViewLayoutParams.setMargins(PuiUtil.dpToPx(8), 0, PuiUtil.dpToPx(8), PuiUtil.dpToPx(61));
                        }

                    } else {
                        tooltipViewLayoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                        tooltipTailLayoutParams.gravity = Gravity.CENTER;
                    }
                }

                tooltipView.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    @Override
    public void setData(JSONObject product) {

        try {

            this.productInfo = product;
            hasFreePackage = "Y".equalsIgnoreCase(product.optString("periodicalOrderYn"));

            // When open, periodic mode shows only the periodic button; otherwise the buy button
            // shows.
            if(isOpen()){
                if(drawerOpened){
                    findViewById(ViewIds.btnLeft).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
                }else{
                    findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
                    findViewById(ViewIds.btnRightBg).setVisibility(View.VISIBLE);
                    findViewById(ViewIds.btnRightBg2).setVisibility(View.GONE);
                }
            }else{
                // When closed, the talk button follows needsTocAgreement and the periodic button
                // follows hasFreePackage.
                boolean visibilityKitButton = needsTocAgreement();
                findViewById(ViewIds.btnLeft11Talk).setVisibility(visibilityKitButton ? View.VISIBLE : View.GONE);
                findViewById(ViewIds.btnLeft).setVisibility(View.GONE);
                findViewById(ViewIds.btnRightBg).setVisibility(View.VISIBLE);
                findViewById(ViewIds.btnRightBg2).setVisibility(hasFreePackage ? View.VISIBLE : View.GONE);
            }


            // prdDtlTypCd is added to later option and stock requests.
            if (product.has("prdDescImage") && product.optJSONObject("prdDescImage").has("prdDtlTypCd")) {
                String prdDtlTypCd = product.optJSONObject("prdDescImage").optString("prdDtlTypCd");
                extraQuery = "&prdDtlTypCd=" + prdDtlTypCd;
            } else {
                extraQuery = "";
            }

            extraOptNm = product.optString("optionParameter");

            //쿠폰변경 버튼
            TextView couponBtn = findViewById(ViewIds.option_coupon_btn);
            couponBtn.setText("쿠폰변경");
            couponBtn.setTextColor(Color.parseColor("#111111"));
            couponBtn.setBackgroundResource(DrawableIds.border_color_ffffff_cccccc_r2);

            JSONObject martInfo = product.optJSONObject("martInfo");
            String isMart = (martInfo != null) ? martInfo.optString("isMart") : "N";
            JSONObject prdPrice = product.optJSONObject("prdPrice");
            int memberDcPrice = (prdPrice != null) ? prdPrice.optInt("memberFinalDscPrc") : 0;

            // The coupon button shows for mart products, or when there is no member discount
            // price.
            if(!isMart.equals("N") || memberDcPrice <= 0){
                couponBtn.setVisibility(View.VISIBLE);
            } else {
                couponBtn.setVisibility(View.GONE);
            }

            if(isGroupBuying()) {
                if(optionAdapter != null) {
                    optionAdapter.setShowWon(true);
                }
                if(dropdownAdapter != null) {
                    dropdownAdapter.setShowPrice(true);
                }
            }

            if(hasFreePackage()){
                setFooterVisible(true);

                updateFreePackage();
            }


        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    //옵션 최대 선택 갯수
    @Override
    public void setMaxSelectOptionCount(int maxSelectOptionCount) {
        this.lastSelectedIndex = maxSelectOptionCount;
    }

    /**
     * Turns drags and flings on the handle into drawer height changes; its fields hold the height
     * and y at the start of the current gesture.
     */
    public class DrawerGestureListener extends GestureDetector.SimpleOnGestureListener {
        public int dragStartHeight;
        /**
         * Hides the outer dragStartY; this one is the y of the DOWN event.
         */
        public int dragStartY;
        /**
         * First scroll of a gesture sends analytics and starts loading.
         */
        public boolean firstScroll = true;

        @Override
        public boolean onDown(MotionEvent e) {
            if(bottomBar.getVisibility()==View.VISIBLE) {
                dragStartHeight = drawerView.getHeight();
                dragStartY = (int) e.getY();
                firstScroll = true;
                // Only gestures begun while dragEnabled is true are followed.
                return dragEnabled;
            }else{
                return false;
            }

        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if(bottomBar.getVisibility()==View.GONE) {
                return false;
            }

            // Flings slower than one screen height per second are ignored, e.g. under 2400 px/s on
            // a 2400px screen.
            if(abs(velocityY) < ScreenInfo.shared().getHeightPx())
                return false; // Ignore fling events with small velocity

            int currentHeight = drawerView.getHeight();
            // Duration is twice the distance over the speed, at most 300ms: from 1500 to 267 at
            // 3000 px/s gives 411 × 2 = 822, which is capped at 300.
            long duration = (long) abs((currentHeight - animationStyle) * 1000 / velocityY) * 2;
            if(duration > 300) duration = 300;
            if (velocityY > 0) {
                // 스크롤 다운 -> 닫힘
                hideDrawerAnimated(true, duration);
            } else {
                // 스크롤 업 -> 한번 펼침
                duration = (long) abs((currentHeight -getProperHeightByListViewSize()) * 1000 / velocityY) * 2;
                if(duration > 300) duration = 300;

                // Flinging up opens to screen/1.6 first, and to 90% of the screen once already
                // that tall.
                if(drawerView.getHeight()<getProperHeightByListViewSize()) {
                    animateToHeight(getProperHeightByListViewSize(), duration);
                }else{
                    duration = (long) abs((currentHeight - (int)(ScreenInfo.shared().getHeightPx() * dimAlpha)) * 1000 / velocityY) * 2;
                    if(duration > 300) duration = 300;
                    animateToHeight((int)(ScreenInfo.shared().getHeightPx() * dimAlpha), duration);
                }
            }

            return true;
        }



        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            try {

                if(bottomBar.getVisibility()!=View.VISIBLE) {
                    return true;
                }

                // Height grows by the upward finger distance: start 267, down y 2000, now 1700
                // gives 567 before clamping.
                int newHeight = (int) (dragStartHeight + (dragStartY - e2.getY()));
                newHeight = clampHeight(newHeight);

                if (firstScroll) {
                    AnalyticsTracker.sendClick("option_drag", "옵션 드래그");
                    firstScroll = false;
                    loadProductOptions();
                }

                // The first scroll from collapsed notifies the listener and asks for coupon
                // prices.
                if (selectedPosition == 0 && openDrawerListener != null) {
                    openDrawerListener.onDrawerHeightChanged();
                    try{

                        refresh();

                    } catch (Exception e) {
                        AppLog.logException("ProductOptionDrawerD", e);
                    }

                }

                boolean isReset = (selectedPosition == 0);
                // Scrolling counts as open from its first step.
                selectedPosition = 1;

                if (openDrawerListener != null && isReset) {
                    openDrawerListener.onOptionReset();
                }

                bottomBar.setSelected(true);

                // Height is set directly as the finger moves, with no animation.
                HeightAnimation.setViewHeight(drawerView, newHeight);
                lastPosition = selectedPosition;

            } catch (Exception e) {
                AppLog.logException("ProductOptionDrawerD", e);
            }
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            try {

                // 꺼져있을때는 반응하지 않음
                if(bottomBar.getVisibility()==View.GONE || bottomBar.getVisibility()==View.INVISIBLE){
                    return false;
                }else if(!isTouchOnHandle(e)){
                    return false;
                }else if(isTouchOnPurchase(e) && !isOpen()){
                    clickListener.onClick(findViewById(ViewIds.btnRightBg2));
                    return false;
                }
                AnalyticsTracker.sendClick("option", "옵션 탭");

                boolean isCollapsed = (selectedPosition == 0);
                if (isCollapsed) {
                    if(PopupBrowserManager.getInstance().getTopBrowser()!=null){
                        PopupBrowserManager.getInstance().getTopBrowser().loadUrl4("javascript:try{setOptionDrawer();}catch(e){}");
                    }
                    clearOptions();
                } else {
                    hideDrawerAnimated(true, 300L);
                }
            } catch (Exception ex) {
                AppLog.logException("ProductOptionDrawerD", ex);
            }


            return true;
        }
    }

    /**
     * Removes the overlay from whatever parent it has.
     */
    public void hideLoadingView() {
        loading = false;
        if(anchorView != null && anchorView.getParent()!=null) {
            ViewGroup anchorParent = (ViewGroup) anchorView.getParent();
            anchorParent.removeView(anchorView);
        }
    }


    public void requestQuaviFen(final boolean setCart, final boolean moveOrder) {
        // Shows the overlay; OemSuccessHandler receives both flags when the queue step succeeds.
        showLoading();

        // Precondition: setData has run and the product contains a quaviFenId object; otherwise
        // jo is null here.
        JSONObject jo = productInfo.optJSONObject("quaviFenId");
        checkQuavifen(jo.optString("serviceId"), jo.optString("orderId"), new OemSuccessHandler(this, setCart, moveOrder));
    }


    /**
     * Cart path: builds params, which refills the analytics lists, and sends a validate call whose
     * CartRequestCallback carries the params.
     */
    public final void validateOrder() {
        try {
            String query = buildBuyParams();
            String params = query;
            String url = "https://" + UrlRouter.getHost2() + "/products/v1/app/valid/order" + '?' + query;
            ApiCalls.startCall(url, -1, true, new CartRequestCallback(this, params));
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }

    }

    /**
     * Handles the validate response: code 200 adds to cart or goes on to the queue step, 401 opens
     * login, and other codes show the error.
     */
    public final void handleOrderResponse(boolean setCart, String query, String body, boolean setCart2, boolean moveOrder) {
        try {
            JSONObject responseBody = new JSONObject(body);
            JSONObject status = responseBody.optJSONObject("status");

            if (status == null) {
                openDrawerListener.onOptionSelected(null);
                return;
            }
            if (status.optInt("code") == 200) {
                // The add-to-cart analytics reads the lists from the last buildBuyParams run.
                if (setCart) {
                    AnalyticsTracker.sendAddToCart(optionItems
                            , addOptionItems
                            , deletedItems
                            , addedItems
                            , cellItems
                            , extraItems
                            , productInfo.optString("lDispCtgrNo"));
                    this.openDrawerListener.onOptionSelected(responseBody);

                    sendBasketLogs(productInfo);
                } else {
                    requestQuaviFen(setCart2, moveOrder);
                }
            } else if (status.optInt("code") == 401) {
                hideLoadingView();
                Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("URL", DataManager.getInstance().getUrl("login"));
                Intro.instance.startActivityForResult(intent, 79);
            } else {
                hideLoadingView();
                if (setCart) {
                    // Cart errors prefer d_message; order errors use message.
                    String message = status.optString("d_message", status.optString("message"));
                    new AlertHelper(this.getContext(), message).show(Intro.instance);
                } else {
                    new AlertHelper(this.getContext(), status.optString("message")).show(Intro.instance);
                }
            }
        } catch (Exception error) {
            hideLoadingView();
            AppLog.logException("ProductOptionDrawerD", error);
        }
    }

    /**
     * Item marked "Y" at that depth, or null.
     */
    public final JSONObject getSelectedOptionItem(JSONArray optionArray, int level){
        JSONArray list = optionArray.optJSONObject(level).optJSONArray("optItemList");
        for(int i = 0; i < list.length(); i++){
            String selected = list.optJSONObject(i).optString("selected");
            if(("Y").equals(selected)){
                return list.optJSONObject(i);
            }
        }
        return null;
    }

    /**
     * Hides the dropdown and shows the main list; the price layer and free-package footer show
     * only when rows are chosen.
     */
    public void showDropdownListView(){
        //레이아웃 표시 처리
        findViewById(ViewIds.option_dropdown).setVisibility(View.GONE);
        findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.GONE);
        optionListView2.setVisibility(View.GONE);
        optionListView.setVisibility(View.VISIBLE);
        if (hasSpecialOption()) {
            dropdownHeader.setVisibility(View.VISIBLE);
            if(hasFreePackage()){
                setFooterVisible(true);
            }
        }
        bottomRoot.setVisibility(View.VISIBLE);

        //결제 시 유의사항 노출
        TextView payNoticeTextView = findViewById(ViewIds.payNotice);
        if(payNoticeTextView != null){
            if(StringUtil.isNotEmpty(payNotice)){
                payNoticeTextView.setVisibility(View.VISIBLE);
            }else{
                payNoticeTextView.setVisibility(View.GONE);
            }
        }

    }

    public interface QuaviFenListener {
        void onSuccess();
    }

    @Override
    public boolean isOptionSelected(String prdNo) {
        return selectedOptions.containsKey(prdNo);
    }

    @Override
    public void showDrawer() {
        openDrawer();
    }

    /** Clears the search text of the option dropdown. */
    @Override
    public void clearOptions() {
        dropdownAdapter.clearSearch();
    }

    @Override
    public void notifyDataChanged() {
        optionAdapter.notifyDataSetChanged();
    }

    @Override
    public void reset() {
        reset(true);
    }
}
