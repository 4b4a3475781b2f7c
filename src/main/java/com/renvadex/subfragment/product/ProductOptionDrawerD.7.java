package com.renvadex.subfragment.product;

import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ListView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.data.DataManager;
import com.renvadex.drawer.HeightAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.celloption.CellOption;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AccessibilityUtil;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {
    public GestureDetector gestureDetector; //터치 제스쳐 제어용
    public View drawerView; //슬라이드뷰 자체
    public View bottomBar;
    public CompleteListener completeListener;
    public ListView optionListView;
    public JSONObject productInfo; //상품 데이터
    public JSONObject couponInfo; //상품 쿠폰 정보
    public int defaultOpenHeight;
    public int handleHeight;
    public ProductOptionAdapter optionAdapter = null;
    public ProductOptionSelectAdapter dropdownAdapter = null;
    public HashMap selectedOptions = new HashMap<>();
    public float dimAlpha = 0.9F;
    public boolean dragEnabled = false;
    /**
     * 0 until animateToHeight first opens the drawer, then 1.
     */
    public int selectedPosition = 0;
    public int lastPosition = 0;
    public View.OnClickListener clickListener = null;
    public boolean dataLoaded = false;
    public boolean featureEnabled = true;
    public boolean hasFreePackage = false;
    public ProductOptionDrawer.OptionPickListener innerListener = new OptionActionHandler(this);
    public List extraItems = new ArrayList<>();

    public interface LoadCallback {
        void onResult(JSONObject productInfo, JSONObject option);
    }

    public interface CompleteListener {
        void onComplete();
    }

    /**
     * Builds one calcOptionName/calcOptionText pair for each entry of a type 4 or 6 row's calc
     * list, URL-encoded as EUC-KR. It returns "" when there are no such rows.
     */
    public String getCalParameter() throws UnsupportedEncodingException {
        String param = "";
        for (int j = 0; j < optionAdapter.getViewTypes().size(); j++) {
            if (((Integer) optionAdapter.getViewTypes().get(j)).intValue() == 4
                    || ((Integer) optionAdapter.getViewTypes().get(j)).intValue() == 6) {
                JSONObject option = (JSONObject) optionAdapter.getItemList().get(j);
                JSONArray calList = getCalListOf(option);
                for (int i = 0; i < calList.length(); i++) {
                    JSONObject selectedItem = calList.optJSONObject(i);
                    JSONArray calcOptTextList = option.optJSONArray("calText");
                    String name = CellOptionUtil.buildOptionTitle(calList, calcOptTextList);
                    param += "&calcOptionName=" + URLEncoder.encode(name, "euc-kr");

                    JSONArray selectedOptionItems = selectedItem.optJSONObject("calcOptInfo").optJSONArray("list");
                    String optionItemList = "";
                    // Items are joined with "|" as itemNo:text, and the k-th item is paired with
                    // the k-th calText. For example, items 10 and 11 with texts A and B give
                    // "10:A|11:B".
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

    /**
     * Returns the inherited optionEventListener, not innerListener.
     */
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
            // Logging is guarded separately, so a logging failure never stops requestValidOrder.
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

    public final void toggleFreePackage(TextView toggleBtn, TextView minusBtn, String str) {
        try {
            if (hasFreePackage()) {
                JSONObject optionJSON = buildOptionJson(productInfo);
                JSONObject freePackageTypeJSON = productInfo.optJSONObject("freePackageType");
                // Deselecting restores defaultCode, or "01" if it is missing. Selecting clears the
                // minus button, so at most one of the two is selected.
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
                    // The code is written only when freePackageType has an entry for str. That
                    // entry's code wins over getFreePackageCode.
                    if (freePackageTypeJSON.has(str)) {
                        JSONObject p = freePackageTypeJSON.optJSONObject(str);
                        optionJSON.put("IS_FREE_PACKAGE", p.optString("code", getFreePackageCode(str)));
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

    /**
     * The calc, input and option lists are all looked up by the row's KEY_PRD_NO.
     */
    public final JSONArray getCalListOf(JSONObject option) {
        return getCalOptionList(option.optString("KEY_PRD_NO"));
    }

    /**
     * Both the case-insensitive "Y" flag and a logged-in user are required.
     */
    public final boolean needsTocAgreement() {
        return "Y".equalsIgnoreCase(productInfo.optString("tocAgreeYn")) && DataManager.getInstance().isLoggedIn();
    }

    @Override
    public void animateToHeight(int height, long duration) {
        // Captured before initViews and loadProductOptions run, so the rest of the setup only
        // happens when the data was already loaded before this call. The first call on unloaded
        // data only starts loading and returns.
        boolean loaded = dataLoaded;
        // A negative height, or touch exploration being on, always opens to defaultOpenHeight.
        if (height < 0 || Mobile11stApplication.touchExplorationEnabled) {
            height = defaultOpenHeight;
        }

        initViews();
        loadProductOptions();

        if (!loaded) return;

        findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
        findViewById(ViewIds.tooltip_view).setVisibility(View.GONE);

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
        // The instant-buy button shows only when neither drawerOpened nor periodMode is set.
        findViewById(ViewIds.btnRightBg).setVisibility((!drawerOpened && !periodMode) ? View.VISIBLE : View.GONE);
        changeToInstantBuy();
        // The option button is disabled in period mode, when drawerOpened is set, or when bcktExYn
        // is "Y".
        setOptionEnabled(!periodMode && !drawerOpened && !"Y".equals(productInfo.optString("bcktExYn")));

        // The option coupon layer is hidden once either drawerOpened or optionChanged is set.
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
        if (this.openDrawerListener != null && isOpening) {
            openDrawerListener.onOptionReset();
        }

        if (isOpening) {
            bottomBar.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            AccessibilityUtil.sendFocusEventDelayed(bottomBar, 100L);
        }

        // A refresh failure is logged so the open animation that already started is not
        // interrupted.
        try {
            refresh();
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * "type1" maps to "02" and "type2" to "03". Any other value, including null, maps to "01".
     */
    public final String getFreePackageCode(String str) {
        if ("type1".equals(str)) {
            return "02";
        } else if ("type2".equals(str)) {
            return "03";
        }
        return "01";
    }

    /**
     * With a null option, the product data is used. selMinLimitQty takes priority over
     * optCountUnit, and values ≤ 0 or missing fall through to 1. For example, 0 and 3 give 3.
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
            // optDrawerYn "N" blocks every pick, and nothing is loaded in that case.
            if ("N".equals(productInfo.optString("optDrawerYn"))) {
                AlertHelper alertHelper = new AlertHelper(getContext(), "해당 옵션은 품절등의 사유로 선택이 불가합니다");
                alertHelper.show(Intro.instance);
                return;
            }
            // The listener is stored in completeListener before loading starts, so it is still
            // reachable after loadProductOptions. Here it runs directly only when data is already
            // loaded, and the field is cleared right after that run.
            CompleteListener listener = completeListener = new CompleteListener() {
                @Override
                public void onComplete() {
                    try {
                        JSONArray optionList = ProductOptionDrawerD.getArrayByName(ProductOptionDrawerD.this, optNo);
                        // With more than one option group, or stckNo "0", the item is matched by
                        // display name dtlOptNm in the first group. Otherwise it is matched by
                        // stock number. Only the first match is used.
                        if (optionList.length() > 1 || "0".equals(stckNo)) {
                            JSONArray optionItemList = optionList.optJSONObject(0).optJSONArray("optItemList");
                            for (int i = 0; i < optionItemList.length(); i++) {
                                JSONObject optionItem = optionItemList.optJSONObject(i);
                                if (optionItem.optString("dtlOptNm").equals(optNm)) {
                                    // When hasArrayValuePair is false, the option counts as
                                    // already selected. The user gets an alert and the drawer is
                                    // not resized.
                                    if (!ProductOptionDrawerD.hasArrayValuePair(ProductOptionDrawerD.this, optionList,
                                            optionItem.optString("optNo"), optionItem.optString("KEY_PRD_NO"))) {
                                        AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), "이미 선택되어 있는 옵션입니다.");
                                        alertHelper.show(Intro.instance);
                                        return;
                                    }
                                    // Type 3 goes to optionEventListener and type 2 to the inner
                                    // listener, in that order. The stock-number branch below sends
                                    // only type 2.
                                    optionEventListener.onOptionPicked(new CellOption(3, -1, -1, optionItem, productInfo));
                                    ProductOptionDrawerD.getInnerListener(ProductOptionDrawerD.this)
                                            .onOptionPicked(new CellOption(2, -1, -1, optionItem, productInfo));
                                    break;
                                }
                            }
                        } else if (optionList.length() > 0) {
                            JSONArray optionItemList = optionList.optJSONObject(0).optJSONArray("optItemList");
                            for (int i = 0; i < optionItemList.length(); i++) {
                                JSONObject optionItem = optionItemList.optJSONObject(i);
                                if (stckNo.equals(optionItem.optString("stckNo"))) {
                                    if (!ProductOptionDrawerD.hasArrayValuePair(ProductOptionDrawerD.this, optionList,
                                            optionItem.optString("optNo"), optionItem.optString("KEY_PRD_NO"))) {
                                        AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), "이미 선택되어 있는 옵션입니다.");
                                        alertHelper.show(Intro.instance);
                                        return;
                                    }
                                    ProductOptionDrawerD.getInnerListener(ProductOptionDrawerD.this)
                                            .onOptionPicked(new CellOption(2, -1, 0, optionItem, productInfo));
                                    break;
                                }
                            }
                        }
                        // Runs whether or not a matching item was found, so the drawer always
                        // opens to the default height after a pick attempt.
                        animateToHeight(defaultOpenHeight, 300L);
                    } catch (Exception e) {
                        AppLog.logException("ProductOptionDrawerD", e);
                    }
                }
            };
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
     * Returns the index of the first group whose items contain searchKey as optNo, or -1 when none
     * does.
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
            if (((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 4
                    || ((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 6) {
                JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
                if (prdNo.equals(obj.optString("KEY_PRD_NO"))) {
                    // A coupon number of "0" does not count as selected. The field is removed from
                    // every matching row either way.
                    if (obj.has("SELECTED_DLV_ISS_CUPN_NO") && !"0".equals(obj.optString("SELECTED_DLV_ISS_CUPN_NO"))) {
                        hadCoupon = true;
                    }
                    obj.remove("SELECTED_DLV_ISS_CUPN_NO");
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
            if (featureEnabled) {
                // Taken before the per-row coupon fields are cleared. Only its issueCupnExptCd is
                // read, and only for the request below.
                JSONObject selectedPrices = buildOptionJson(productInfo);

                for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                    if (((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 4
                            || ((Integer) optionAdapter.getViewTypes().get(i)).intValue() == 6) {
                        JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
                        // All coupon fields are removed before refreshOptionViews, so rows show no
                        // discount until a new server result is applied.
                        obj.remove("SELECTED_COUPON_NO");
                        obj.remove("SELECTED_COUPON_DISCOUNT");
                        obj.remove("SELECTED_COUPON_BONUS_NO");
                        obj.remove("SELECTED_COUPON_BONUS_DISCOUNT");
                        obj.remove("SELECTED_DLV_ISS_CUPN_NO");
                        obj.remove("SELECTED_COUPON_TOTAL_AMT");
                        obj.remove("MEMBER_SUM_DSC_PRC");
                        obj.remove("MEMBER_SELECTED_COUPON_TOTAL_AMT");
                    }
                }

                refreshOptionViews();

                // The coupon price request is sent only when ensureLoaded passes and drawerOpened
                // is false. Otherwise the rows keep the cleared values.
                if (LockScreenInstance.getInstance().ensureLoaded() && !drawerOpened) {
                    String url = "http://" + UrlRouter.getApiHost() + "/products/v1/om/my-coupon-price";
                    JSONObject jRequest = new JSONObject();
                    JSONArray jRequestCouponPriceParams = new JSONArray();

                    if (selectedPrices != null) {
                        jRequest.put("issueCupnExptCd", selectedPrices.optString("issueCupnExptCd"));
                    }
                    jRequest.put("channel", "APP");

                    boolean availableCoupon = false;
                    for (int i = 0; i < optionAdapter.getViewTypes().size(); i++) {
                        int viewType = (Integer) optionAdapter.getViewTypes().get(i);
                        if (viewType == 4) {
                            JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("stockNo", obj.optString("prdStckNo"));
                            jsonObject.put("soCupnAmt", obj.optLong("soDscAmt"));
                            jsonObject.put("moCupnAmt", obj.optLong("moDscAmt"));
                            if (obj.has("memberMoDscAmt")) {
                                jsonObject.put("memberMoCupnAmt", obj.optLong("memberMoDscAmt"));
                            }

                            // selPrc is sent only when selectedOptions has an entry for this
                            // KEY_PRD_NO. It prefers prdInfo.selPrc and falls back to the row's
                            // price.
                            String key = obj.optString("KEY_PRD_NO");
                            if (StringUtil.isNotEmpty(key)) {
                                JSONObject selectedOption = (JSONObject) selectedOptions.get(key);
                                if (selectedOption != null) {
                                    JSONObject prdInfo = selectedOption.optJSONObject("prdInfo");
                                    if (prdInfo != null) {
                                        jsonObject.put("selPrc", prdInfo.optLong("selPrc"));
                                    } else {
                                        jsonObject.put("selPrc", obj.optLong("price"));
                                    }
                                }
                            }

                            // The option surcharge includes the calculated-option result. For
                            // example, originalAddPrc 1000 and calResult 500 send 1500.
                            jsonObject.put("optionAddPrc", obj.optLong("originalAddPrc") + obj.optLong("calResult"));
                            jsonObject.put("orderQty", obj.optLong("optQty"));
                            jRequestCouponPriceParams.put(jsonObject);
                        } else {
                            // Type 6 rows use totPrdStckNo and their own selPrc, with no option
                            // surcharge. Any type other than 4 or 6 is skipped.
                            if (viewType != 6) {
                                continue;
                            }
                            JSONObject obj = (JSONObject) optionAdapter.getItemList().get(i);
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("stockNo", obj.optString("totPrdStckNo"));
                            jsonObject.put("soCupnAmt", obj.optLong("soDscAmt"));
                            jsonObject.put("moCupnAmt", obj.optLong("moDscAmt"));
                            if (obj.has("memberMoDscAmt")) {
                                jsonObject.put("memberMoCupnAmt", obj.optLong("memberMoDscAmt"));
                            }
                            jsonObject.put("selPrc", obj.optLong("selPrc"));
                            jsonObject.put("optionAddPrc", 0);
                            jsonObject.put("orderQty", obj.optLong("optQty"));
                            jRequestCouponPriceParams.put(jsonObject);
                        }
                        availableCoupon = true;
                    }

                    jRequest.put("couponPriceParameters", jRequestCouponPriceParams);

                    // With no type 4 or 6 rows there is nothing to price. The loading view is
                    // hidden and no request is made.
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
                                    JSONObject obj = new JSONObject((String) response.body());
                                    // Only resultCode 200 applies the result. Any other code shows
                                    // status.d_message when a status object is present.
                                    if (obj.has("resultCode") && obj.optInt("resultCode") == 200) {
                                        ProductOptionDrawerD.this.applyOptionResult(obj);
                                    } else {
                                        JSONObject status = obj.optJSONObject("status");
                                        if (status != null) {
                                            AlertHelper alertHelper = new AlertHelper(ProductOptionDrawerD.this.getContext(), status.optString("d_message"));
                                            alertHelper.show(Intro.instance);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                AppLog.logException("ProductOptionDrawerD", e);
                            }
                            // Runs after success, error status or a parse failure, so the loading
                            // view is always dismissed once a response arrives.
                            ProductOptionDrawerD.this.hideLoadingView();
                        }
                    });
                }
            }
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    public final JSONArray getInputListOf(JSONObject option) {
        return getInputOptionListByKey(option.optString("KEY_PRD_NO"));
    }

    @Override
    public void closeDrawer() {
        closeDrawer(true);
    }

    /**
     * 바로 다음 dep의 옵션 아이템을 가져온다.
     */
    public final JSONObject findNextOptionGroup(JSONArray optionList, String optNo) {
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
        // Only a down event on the handle while the bottom bar is visible is intercepted. The
        // detector gets that down event, and the bar shows as pressed.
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
            if (ScreenInfo.getInstance().getScreenHeight() + ScreenInfo.getInstance().getStatusBarHeight()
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
                // The impression log is sent every time the gift button is made visible here.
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
}
