package com.renvadex.subfragment.product;

import android.content.Intent;
import android.os.Build;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.StringResources2;
import com.renvadex.ViewIds;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.popupbrowser.PopupBrowserManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.celloption.CellOption;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.subfragment.talk.manager.TalkManager;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {

    private static final String LOG_TAG = "ProductOptionDrawerD";

	public GestureDetector gestureDetector;
	public String prdNo;
	public View optionDrawerRoot;
	public View drawerView;
	public View bottomBar;
	public View dropdownHeader;
	public CompleteListener completeListener;
	public View footerView;
	public View bottomRoot;
	public View tooltipView;
	public ListView optionListView;
	public ListView optionListView2;
	public JSONObject productInfo;
	public JSONObject couponInfo;
	public int animationStyle;
	public int dragStartY;
	public int expandedOffset;
	public int defaultOpenHeight;
	public int handleHeight;
	public int maxHeight;
	public ProductOptionAdapter optionAdapter = null;
	public ProductOptionSelectAdapter dropdownAdapter = null;
	public HashMap selectedOptions = new HashMap<>();
	public float dimAlpha = 0.9F;
	public boolean dragEnabled = false;
	public int selectedPosition = 0;
	public int lastPosition = 0;
	public View.OnClickListener clickListener = null;
	public boolean initialized = false;
	public boolean dataLoaded = false;
	public boolean pendingUpdate = false;
	public boolean featureEnabled = true;
	public boolean expandRequested = false;
	public String pendingMessage = null;
	public int pendingIndex = -1;
	public String logLabel = "";
	public ProductOptionDrawer.OptionPickListener adapterListener = new OptionActionHandler(this);
	public List pendingItems = new ArrayList<>();

	public interface LoadCallback {
		void onResult(JSONObject optionList, JSONObject deliveryMap);
	}

	public interface SuccessCallback {
		void onSuccess();
	}

	public interface CompleteListener {
		void onComplete();
	}

	public void initViews() {

		// This runs before the initialized guard, so the A/B flag is re-read on every call even
		// though the views are inflated only once.
		featureEnabled = !ProductFragment.isAbTestEnabled("상품상세_쿠폰적용가비노출_180227");

		if (initialized) return;
		initialized = true;

		LayoutInflater.from(getContext()).inflate(LayoutIds.product_option_drawer_d, this);

		optionDrawerRoot = findViewById(ViewIds.option_drawer_root);
		drawerView = findViewById(ViewIds.drawer_handle);
		bottomBar = findViewById(ViewIds.drawer_handle_icon);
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

		// These are dp-to-px conversions. At density 2.0, handleHeight is 128px and maxHeight is
		// 50px, so animationStyle is 178px, the same as the 89dp expandedOffset.
		handleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 64, getContext().getResources().getDisplayMetrics());

		maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 25, getContext().getResources().getDisplayMetrics());
		animationStyle = maxHeight + handleHeight;
		expandedOffset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 89, getContext().getResources().getDisplayMetrics());
		dragStartY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getContext().getResources().getDisplayMetrics());
		// This is 90% of the screen height. On a 2000px screen that gives 1800px.
		defaultOpenHeight = (int) (ScreenInfo.shared().getHeightPx() * dimAlpha);

		tooltipView = findViewById(ViewIds.tooltip_view);
		if (selectedPosition == 0) {
			hideDrawer();
		}

		gestureDetector = new GestureDetector(getContext(), new DrawerGestureListener());
		// When touch exploration is on, the handle closes the drawer with a plain click, because
		// drag gestures are not available to screen reader users.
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
			setOnTouchListener(
					new OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							// The gesture detector sees every event first. On release or cancel
							// while the handle is visible, the drag state is reset. If the
							// detector did not consume the event and the drawer is shorter than
							// 100dp, the drawer closes. The release is then consumed.
							boolean handled = gestureDetector.onTouchEvent(event);
							if (bottomBar.getVisibility() == View.VISIBLE) {
								if (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP) {
									dragEnabled = false;
									bottomBar.setPressed(false);
									if (!handled) {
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

			bottomBar.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (bottomBar.getVisibility() == View.VISIBLE) {
						// A drag can only start in the middle band of the screen width. On a
						// 1080px screen that is x between 378 and 702.
						if (event.getAction() == MotionEvent.ACTION_DOWN
								&& (ScreenInfo.shared().getWidthPx() * 0.35f) < event.getX()
								&& (ScreenInfo.shared().getWidthPx() * 0.65f) > event.getX()) {
							dragEnabled = true;
							bottomBar.setPressed(true);
						}
					}
					// Returning false lets the event continue to the drawer's own touch listener
					// and its gesture detector.
					return false;
				}
			});
		}


		findViewById(ViewIds.btnLeft).setOnClickListener(new OnClickListener() {
			// 장바구니
			@Override
			public void onClick(View view) {
				try {
					// In the lite version these buttons do nothing.
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						ClickTracker.track(view);
						if (!isOpen()) {
							if (PopupBrowserManager.getInstance().getTopBrowser() != null) {
								// The page script call is wrapped in a JS try/catch, so pages
								// without setOptionDrawer do not raise a script error.
								PopupBrowserManager.getInstance().getTopBrowser().loadUrl("javascript:try{setOptionDrawer();}catch(e){}");
							}
						} else {
							logOptionClick(ProductOptionDrawerD.this, "click.draw.cart", Log20BodyField.CART_DRAW_INFO);
						}
						if (validateOptions()) {
							resetState(ProductOptionDrawerD.this);
						}
					}
				} catch (Exception e) {
					AppLog.c(LOG_TAG, e);
				}
			}
		});

		findViewById(ViewIds.btnLeft11Talk).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
			try {
					ClickTracker.track(view, new TrackingLog("click.11talk.talk"));
					if (productInfo.has("tocAgreeYn") && isSelectable(ProductOptionDrawerD.this)) {
						TalkManager.openChatIfPossible(view.getContext(), productInfo);
					}
			} catch (Exception e) {
					AppLog.f(e);
				}
			}
		});

		clickListener = new OnClickListener() {
			// 정기배송
			@Override
			public void onClick(View view) {
				try {
					if (!"Y".equalsIgnoreCase(productInfo.optString("isLiteVersion"))) {
						ClickTracker.track(view);
						AppLog.b(LOG_TAG, "OptionBox button action ('period') period=" + drawerOpened);
						if (PopupBrowserManager.getInstance().getTopBrowser() != null) {
							PopupBrowserManager.getInstance().getTopBrowser().loadUrl("javascript:try{setOptionDrawer();}catch(e){}");
						}
						if ("Y".equals(productInfo.optString("IS_BANGMUN"))) {
							new AlertHelper(Intro.instance, "방문수령을 선택한 상품은 정기배송을 할 수 없습니다.").show(Intro.instance);
						} else {
							drawerOpened = true;
							updateBuyState(false, true);
						}
					}
				} catch (Exception e) {
					AppLog.c(LOG_TAG, e);
				}
			}
		};

		findViewById(ViewIds.btnRightBg2).setOnClickListener(clickListener);
		findViewById(ViewIds.btnRightBg).setOnClickListener(new OnClickListener() {
			// 구매
			@Override
			public void onClick(final View view) {
				try {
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
						if (!isOpen() && PopupBrowserManager.getInstance().getTopBrowser() != null) {
							if (dataLoaded) {
								PopupBrowserManager.getInstance().getTopBrowser().loadUrl("javascript:try{setOptionDrawer();}catch(e){}");
							} else {
								// Before the options are loaded, the script call is delayed by
								// 300ms. The top browser is looked up again when the runnable
								// runs, and any exception there is only logged.
								postDelayed(new Runnable() {
									@Override
									public void run() {
										try {
											PopupBrowserManager.getInstance().getTopBrowser().loadUrl("javascript:try{setOptionDrawer();}catch(e){}");
										} catch (Exception e) {
											AppLog.f(e);
										}
									}
								}, 300);
							}
						}
						AppLog.b(LOG_TAG, "OptionBox button action ('purchase') period=" + drawerOpened);
						updateBuyState(false, drawerOpened);
					}
				} catch (Exception e) {
					AppLog.c(LOG_TAG, e);
				}
			}
		});
		findViewById(ViewIds.btnGift).setOnClickListener(new OnClickListener() {
			// 선물하기
			@Override
			public void onClick(View view) {
				try {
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
						AppLog.b(LOG_TAG, "OptionBox button action ('OneClick') period=" + drawerOpened);
						periodMode = true;
						updateBuyState(true, false);

					}
				} catch (Exception e) {
					AppLog.c(LOG_TAG, e);
				}
			}
		});

		findViewById(ViewIds.option_coupon_btn).setOnClickListener(new OnClickListener() {
			// 쿠폰적용가
			@Override
			public void onClick(View view) {
				try {
					ClickTracker.track(view, new TrackingLog("click.draw.change_coupon"));
					// A special option must be chosen and the options must be ready before the
					// coupon price can be applied. If the user is not logged in, the login screen
					// opens instead.
					if (!hasSpecialOption()) {
						new AlertHelper(getContext(), "옵션을 선택해주세요.").show(Intro.instance);
						return;
					}
					if (!isOptionReady(ProductOptionDrawerD.this)) {
						return;
					}
					if (LockScreenInstance.getInstance().ensureLoaded()) {
						updateView(ProductOptionDrawerD.this);
					} else {
						String accessTokenRequestURL;
						accessTokenRequestURL = DataManager.getInstance().getUrl("login");
						Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						intent.putExtra("URL", accessTokenRequestURL);
						// 79 is the request code that the activity result is matched against.
						Intro.instance.startActivityForResult(intent, 79);
					}
				} catch (Exception e) {
					AppLog.c(LOG_TAG, e);
				}
			}
		});

		TextView freePackageRequestText = (TextView) findViewById(ViewIds.free_package_request_text);
		TextView packagingEncloseText = (TextView) findViewById(ViewIds.packaging_material_enclose_text);

		freePackageRequestText.setOnClickListener(view -> onType1Click(freePackageRequestText, packagingEncloseText, view));
		packagingEncloseText.setOnClickListener(view -> onType2Click(packagingEncloseText, freePackageRequestText, view));
	}

	public final void loadProductOptions() {
		// This returns early once the options have been loaded successfully.
		if (dataLoaded) return;

		((TextView) findViewById(ViewIds.option_txt_price)).setText("0");
		if (isGroupBuying()) {// 공동구매 예약 상품이면
			((TextView) findViewById(ViewIds.option_txt_won)).setText(getGroupBuyingProductUnitStr());
		}
		showLoading();

		// Coupon data and selections are reset before each request, so a retry starts from an
		// empty state.
		couponInfo = new JSONObject();
		selectedOptions.clear();

		LoadCallback responseCallback = new LoadCallback() {
			@Override
			public void onResult(JSONObject requestInfo, JSONObject response) {
				try {
					hideLoadingView();
					// On a null response an error message is shown and both lists and the dropdown
					// header are hidden.
					if (response == null) {
						((TextView) findViewById(ViewIds.statusText)).setText(StringResources2.message_service_error);
						findViewById(ViewIds.statusText).setVisibility(View.VISIBLE);
						optionListView.setVisibility(View.GONE);
						optionListView2.setVisibility(View.GONE);
						findViewById(ViewIds.option_dropdown_listview_header).setVisibility(View.GONE);
						return;
					}
					findViewById(ViewIds.statusText).setVisibility(View.GONE);
					// dataLoaded is set only after a non-null response. A failed or null load
					// leaves it false, so loadProductOptions can run the request again.
					dataLoaded = true;
					optionListView.setVisibility(View.VISIBLE);
					optionAdapter.addPendingItems();

					couponInfo.put("prdNo", prdNo);

					optionAdapter.setData(productInfo, couponInfo, selectedOptions, optionEventListener);
					optionAdapter.notifyDataSetChanged();
					onOptionsUpdated();
					// 옵션정보가 완료되면 completeListener에 정의된 onComplete호출
					if (completeListener != null) {
						completeListener.onComplete();
						completeListener = null;
						return;
					}
					// 옵션 선택 이벤트를 바로 전달
					try {
						// With no special option to choose, a pick event with view type 3 is sent
						// right away, so the product counts as selected without user input.
						if (!hasSpecialOption()) {
							if (optionEventListener != null)
								optionEventListener.onOptionPicked(new CellOption(3, -1, -1, null, requestInfo));
						}
					} catch (Exception e) {
						AppLog.f(e);
					}
					clearOptions();
				} catch (Exception e) {
					AppLog.f(e);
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
			// JSONArray.put stores the productInfo reference itself, so KEY_PRD_NO, which is added
			// on the next line, also appears inside KEY_PRD_GRP_LIST.
			jsonArray.put(productInfo);

			productInfo.put("KEY_PRD_NO", prdNo);
			couponInfo.put("KEY_PRD_GRP_LIST", jsonArray);

			// Selections are keyed by product number, starting with the main product.
			selectedOptions.put(prdNo, productInfo);

			requestOptionInfo(productInfo, responseCallback);

		} catch (Exception e) {
			AppLog.f(e);
		}
	}

	public final void addOption(JSONObject prdOptionInfo) {
		try {
			String prdNo = prdOptionInfo.optString("KEY_PRD_NO");
			// 동일한 상품의 중복 옵션 선택 금지
			if (containsOption(prdNo, 6)) {
				new AlertHelper(getContext(), "이미 선택되어 있는 옵션입니다.").show(Intro.instance);
				return;
			}

			// 첫 추가 옵션 셀(4, 5, 6) 위치를 찾음
			int index = -1;
			int position = 0;
			// The loop stops at the first cell of view type 4, 5 or 6, so index is that cell's
			// position. If there is no such cell, index ends at the list size and the new option
			// is appended.
			while (position < optionAdapter.getViewTypes().size()
					&& ((Integer) optionAdapter.getViewTypes().get(position)) != 4
					&& ((Integer) optionAdapter.getViewTypes().get(position)) != 5
					&& ((Integer) optionAdapter.getViewTypes().get(position)) != 6) {
				position++;
				index = position;
			}

			onSelectionChanged(true, "insert_no_option");
			// A newly added option starts at the minimum order quantity.
			prdOptionInfo.put("optQty", getMinOrderQty(null));
			prdOptionInfo.put("animationYN", "Y");

			// View types and items are parallel lists indexed the same way. Both inserts must use
			// the same index, or types and rows drift apart.
			optionAdapter.getViewTypes().add(index, 6);
			optionAdapter.getItemList().add(index, prdOptionInfo);
			optionAdapter.notifyDataSetChanged();

			showDropdownListView();
			onOptionsUpdated();

			clearOptions();
		} catch (Exception e) {
			AppLog.c(LOG_TAG, e);
		}
	}

	/**
	 * Only cells of the given view type are compared, by their KEY_PRD_NO. On any exception the
	 * error is logged and the result is false.
	 */
	public final boolean containsOption(String prdNo, int viewType) {
		try {
			for (int p = 0; p < optionAdapter.getViewTypes().size(); ++p) {
				if (((Integer) optionAdapter.getViewTypes().get(p)) == viewType) {
					JSONObject option = (JSONObject) optionAdapter.getItemList().get(p);
					if (option.optString("KEY_PRD_NO").equals(prdNo)) return true;
				}
			}
		} catch (Exception e) {
			AppLog.f(e);
		}
		return false;
	}

	/**
	 * The check runs only when KEY_CAL_OPT_CNT > 0 and covers cells of type 4 and 6 that carry
	 * calText. An entry is invalid if any value is blank after trimming or there are fewer than 2
	 * values. For example, ["3", " "] and ["5"] both fail. The first invalid cell raises an alert
	 * and stops the check.
	 */
	public final boolean validateCalOptions() {
		int calOptCnt = couponInfo.optInt("KEY_CAL_OPT_CNT");
		if (calOptCnt > 0) {
			for (int j = 0; j < optionAdapter.getViewTypes().size(); ++j) {
				if (((Integer) optionAdapter.getViewTypes().get(j)) == 4 ||
						((Integer) optionAdapter.getViewTypes().get(j)) == 6) {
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

	public final boolean hasFreePackage() {
		// This is null-safe and returns false when product info has not been set.
		return productInfo != null && productInfo.has("freePackageType");
	}

	public final boolean isGroupBuying() {
		return productInfo != null && productInfo.optJSONObject("reservationPrdInfo") != null && "Y".equals(productInfo.optJSONObject("reservationPrdInfo").optString("groupBuyingYn"));
	}

	public boolean isTouchOnHandle(MotionEvent event) {
		if (bottomBar.getVisibility() == View.VISIBLE) {
			int[] location = new int[2];
			// When the app is in multi-window mode on SDK above 24, screen coordinates are used so
			// they match getRawY. Otherwise window coordinates are used.
			if (Build.VERSION.SDK_INT > 24 && Intro.instance.isInMultiWindowMode()) {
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

	public boolean isTouchOnPurchase(MotionEvent event) {
		int[] location = new int[2];
		// A hidden purchase button never counts as touched.
		if (findViewById(ViewIds.btnRightBg2).getVisibility() == View.VISIBLE) {
			findViewById(ViewIds.btnRightBg2).getLocationInWindow(location);
			int locationX = location[0];
			int width = findViewById(ViewIds.btnRightBg2).getWidth();
			int height = findViewById(ViewIds.btnRightBg2).getHeight();
			// The window y is shifted up by the status bar height so the button bounds can be
			// compared with event.getY().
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

}
