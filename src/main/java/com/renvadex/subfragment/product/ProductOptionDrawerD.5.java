package com.renvadex.subfragment.product;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import com.renvadex.ColorResources;
import com.renvadex.DrawableIds;
import com.renvadex.ViewIds;
import com.renvadex.drawer.HeightAnimation;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.subfragment.product.celloption.CellOptionUtil;
import com.renvadex.subfragment.product.celloption.ProductOptionAdapter;
import com.renvadex.subfragment.product.celloption.ProductOptionSelectAdapter;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.NumberFormatUtil;
import com.renvadex.util.StringUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductOptionDrawerD extends ProductOptionDrawer {
    public int handleHeight;
    public int animationStyle;

    public View drawerView;
    public View bottomBar;
    public View footerView;

    public ListView optionListView;
    public ListView optionListView2;
    public ProductOptionAdapter optionAdapter = null;
    public ProductOptionSelectAdapter dropdownAdapter = null;

    public JSONObject productInfo;
    public JSONObject couponInfo;
    public HashMap selectedOptions = new HashMap();

    public float dimAlpha = 0.9f;

    public int selectedPosition = 0;
    public int lastPosition = 0;

    public boolean dataLoaded = false;
    public boolean isAddOptionLoading = false;
    public String extraQuery = "";
    public String extraOptNm = "";

    public boolean hasPeriodProduct = false;

    public String logLabel = "";

    public OptionPickListener adapterListener = new OptionActionHandler(this);

    public List optionItems = new ArrayList();
    public List addOptionItems = new ArrayList();

    public interface LoadCallback {
        void onResult(final JSONObject product, final JSONObject data);
    }

    public interface CompleteListener {
        void onComplete();
    }

    public final void requestOptionInfo(final JSONObject product, final LoadCallback callback) {
        String mainURL = "http://" + UrlRouter.getHost2();
        String url = mainURL + "/MW/api/app/renvadex/product/getProductOptionInfo.tmall?prdNo=" + product.optString("prdNo");
        // extraQuery and extraOptNm are appended verbatim after prdNo, so each must carry its own
        // leading separator.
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
                        // Set before the options are parsed, so it stays set even if a later step
                        // throws.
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
                            // Per the comments below, "03" is the input type and "05" the
                            // calculated type. Every other code, including unknown ones, goes to
                            // originalOptList.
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
                            // Only the first single/combination group starts open; every later
                            // group gets isClosed "Y". For example, with three groups, index 0
                            // stays open and indexes 1 and 2 are closed.
                            if (i > 0) {
                                opt.put("isClosed", "Y");
                            }

                            //단일형 옵션 재고 처리
                            if ("02".equals(opt.optString("optClfCd"))) {
                                JSONArray optItemList = opt.optJSONArray("optItemList");
                                if(optItemList != null) {
                                    for (int j = 0; j < optItemList.length(); j++) {
                                        JSONObject optItem = optItemList.optJSONObject(j);
                                        // Every item of a "02" group has its server stock replaced
                                        // by the fixed string "9999". The synthetic noOption entry
                                        // below stores stckQty as a long instead.
                                        optItem.put("stckQty", "9999");
                                        optItem.put("KEY_PRD_NO", prdNo);
                                    }
                                }
                            }
                        }

                        // These keys replace what product held. After this, optList holds only the
                        // single/combination groups, not the raw server list.
                        product.put("inputList", inputList);
                        product.put("calList", calList);
                        product.put("optList", originalOptList);

                        //prdInfo 정보 설정
                        prdInfo = result.optJSONObject("prdInfo");
                        if (prdInfo != null) {
                            product.put("prdInfo", prdInfo);
                        }
                        // prdLogData comes from the drawer's productInfo, not from the response.
                        // If productInfo is null here, the throw skips the counts and noOption,
                        // but the callback still runs.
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
                            noOptionInfo.put("optQty", ProductOptionDrawerD.getLongValue(ProductOptionDrawerD.this, null));
                            // getPrice is parsed as a long. Non-numeric text throws, so noOption
                            // is not stored, although the callback still runs.
                            noOptionInfo.put("price", Long.parseLong(CellOptionUtil.getPrice(product)));

                            // memberPrice is stored only when it is positive, so its absence means
                            // there is no member price.
                            if (Long.parseLong(CellOptionUtil.getMemberPrice(product)) > 0) {
                                noOptionInfo.put("memberPrice", Long.parseLong(CellOptionUtil.getMemberPrice(product)));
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
                            // The inner catch keeps a failure here from skipping the put of
                            // noOption.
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
                // Reached after any caught exception, so product may be partly updated. result is
                // null when the body was null.
                callback.onResult(product, result);
            }

            @Override
            public void onFailure(Call arg0, Throwable arg1) {
                AppLog.logError("ProductOptionDrawerD", arg1.getMessage());
                if (callback != null) {
                    // A network failure reports null data with the untouched product.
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
            JSONObject obj = getSelectedOptionItem(optInfo, i);
            if (i < optInfo.length() - 1) {
                // If any earlier group has no selection yet, the combination is incomplete, so it
                // counts as new and no duplicate check is made.
                if (obj == null) {
                    return true;
                } else {
                    currentKey += (i > 0 ? "," : "") + obj.optString("optNo");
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

    public final void reset(boolean animationEnable) {
        try {
            dataLoaded = false;
            isAddOptionLoading = false;

            // The option adapter is created only once and afterwards reused with its data cleared.
            if (optionAdapter == null) {
                optionAdapter = new ProductOptionAdapter(getContext());
                optionAdapter.setDrawer(this);
                optionListView.setAdapter(optionAdapter);
            } else {
                optionAdapter.setData(null, null, null, optionEventListener);
                optionAdapter.notifyDataSetChanged();
            }

            // couponInfo is null after a reset. requestOptionInfo adds counts to it, so it must be
            // assigned again before a response lands.
            couponInfo = null;
            selectedOptions.clear();

            selectedPosition = 0;
            lastPosition = 0;
            drawerOpened = false;

            // When false, no views are touched. openDrawer relies on closeDrawer for that.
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
            // A new dropdown adapter on every reset discards the previous dropdown state and
            // search.
            dropdownAdapter = new ProductOptionSelectAdapter(getContext());
            dropdownAdapter.clearSearch();
            optionListView2.setAdapter(dropdownAdapter);
        } catch (Exception e) {
            AppLog.logException("ProductOptionDrawerD", e);
        }
    }

    /**
     * Acts only while the label reads exactly "구매하기", so repeated calls change and log once. No
     * impression is logged in periodMode.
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
     * Groups adapter rows per product for the log. View type 5 rows become their own entries keyed
     * by prdNo. Rows of type 4 and 6 add an option entry to the object keyed by their KEY_PRD_NO.
     * All other view types are skipped.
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
                        // A second add-on row with the same prdNo replaces the earlier entry.
                        productMap.put(addPrdInfo.optString("prdNo"), addData);
                    }
                } else {
                    String key = ((JSONObject) optionAdapter.getItemList().get(i)).optString("KEY_PRD_NO");
                    // selectedOptions must hold an entry for every KEY_PRD_NO on a type 4 or 6
                    // row. A missing one throws, and the catch drops the whole log.
                    JSONObject optionItem = (JSONObject) selectedOptions.get(key);
                    JSONObject tmpObject;
                    if(!productMap.containsKey(key)) {
                        JSONObject tmpProdLog = optionItem.optJSONObject("prdLogData");
                        if(tmpProdLog == null) {
                            tmpProdLog = new JSONObject();
                        }
                        // The copy is made through toString, so adding "options" leaves the stored
                        // prdLogData unchanged.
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
            // HashMap iteration order decides the product_object order, so it does not follow row
            // order.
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

            // The price defaults to "0". Commas are stripped, so "12,900" becomes "12900", and any
            // text that is still not numeric leaves "0".
            String price = "0";
            String priceText;
            if(findViewById(ViewIds.total_price_layer).getVisibility() == View.VISIBLE) {
                priceText = ((TextView)findViewById(ViewIds.option_txt_price)).getText().toString().replace(",", "");
                if (StringUtil.isNotEmpty(priceText) && NumberFormatUtil.isNumeric(priceText)) {
                    price = priceText;
                }
            } else {
                // When the total layer is hidden, the member or normal price is read depending on
                // which one is selected, and that choice is also logged as PRICE_TYPE.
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

    /**
     * Resets without animation and returns both packaging toggles to unselected grey before
     * finishing through closeDrawer.
     */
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

    public void hideDrawer() {
        closeDrawer(false, 0, null);
    }

    public void dismissDrawer(boolean animationEnable, long duration) {
        closeDrawer(animationEnable, duration, null);
    }

    /**
     * Restores the default buttons. Normal price is selected and member price unselected. 11Talk
     * shows only with productInfo and isTocAgreed. The period button is shown here only for period
     * products and is never hidden here.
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
        if(productInfo != null && isTocAgreed())
        {
            findViewById(ViewIds.btnLeft11Talk).setVisibility(View.VISIBLE);
        } else {
            findViewById(ViewIds.btnLeft11Talk).setVisibility(View.GONE);
        }
        if(productInfo != null && hasPeriodProduct) {
            findViewById(ViewIds.btnRightBg2).setVisibility(View.VISIBLE);
            ((TextView) findViewById(ViewIds.btnRight2)).setText("정기배송");
        }

        selectedPosition = 0;
        lastPosition = 0;

        // dropdownAdapter must already exist, which reset guarantees.
        dropdownAdapter.clearSearch();

        bottomBar.setSelected(false);
        drawerView.clearAnimation();
        // With animation, bottomBar is hidden and listener.onConfirm runs only when the animation
        // ends. Without animation, bottomBar is hidden at once and listener is never called.
        if (animationEnable) {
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
        if (openDrawerListener != null) {
            openDrawerListener.onDrawerOpened();
        }
        showDropdownListView();

        // These flags are cleared at once, before any animation finishes.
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
     * Marks the first item whose optNo matches. "selected" is cleared only among that item's own
     * group, and other groups stay untouched. With no match nothing changes. Every group must have
     * an optItemList.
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
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * IS_FREE_PACKAGE starts at defaultCode and is then overwritten by any selected type. Since
     * type2 is bound after type1, type2 wins when both are selected.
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

    public final void bindFreePackageOption(TextView textView, JSONObject freePackageTypes, String typeName) {
        try {
            if(freePackageTypes.has(typeName)) {
                textView.setText(freePackageTypes.optJSONObject(typeName).optString("title"));
                textView.setVisibility(View.VISIBLE);
                if (textView.isSelected()) {
                    // Falls back to getFreePackageCode(typeName) when the type has no "code".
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
        return getProductByNo(object.optString(!object.has("KEY_PRD_NO") ? "prdNo" : "KEY_PRD_NO"));
    }

    @Override
    public void hide() {
        setVisibility(View.GONE);
    }

}
