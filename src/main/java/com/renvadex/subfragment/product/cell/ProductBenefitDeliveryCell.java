/*
 * Builds and binds the benefit-and-delivery cell of a product screen from a product JSON map.
 * createView inflates the layout and fills the benefit area, the delivery-fee title, the mart
 * delivery address section and the bundle-delivery button. It then hands the prdDelivery object to
 * bindDeliveryInfo for the start, delay and courier lines. The same data map is shared with
 * AddressPopupListener, AddressItemListener and loadNearMartStores, which keep UI selections in it
 * under SELECTED_ADDR_INDEX, SELECTED_ADDR_INDEX2 and SELECTED_MART_STR_NO. Changes that need the
 * host are reported through onCellClick with PRD_DELIVERY as the type and 0 or 1 as the last
 * argument.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.data.DataManager;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.ProductFragment;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.global.util.ScreenInfo;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class is declared abstract and has only static members, so callers use it without creating
 * an instance.
 */
public abstract class ProductBenefitDeliveryCell {

    /**
     * Returns the inflated cell even when binding fails, because each section sits in its own try
     * block that only logs. The benefit block and the delivery block are independent: an exception
     * in the first still lets the mart popup be hidden and the delivery section be bound. param
     * must be a JSONObject or null, because it is cast for the tag.
     */
    public static View createView(final Context context, final JSONObject data, Object param, final CellCreator.CellClickListener listener) {
        final View rootView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_benefit_delivery, null);
        // The tag installed here is the one setTagData later updates and the one the onCellClick
        // calls below pass back to the host.
        rootView.setTag(new CellCreator.CellTag(rootView, (JSONObject)param, 0, 0, 0, 0, 0));
        try {


            // Divider rule: it is hidden (GONE) when an additional discount label is present.
            // Otherwise it is INVISIBLE when coupon download info exists and VISIBLE when not. An
            // active reservation deal then forces INVISIBLE, whatever was chosen.
            JSONObject prdAddPrice = data.optJSONObject("prdAddPrice");
            if(prdAddPrice != null && StringUtil.isNotEmpty(prdAddPrice.optString("addDscPrcLabel"))) {
                rootView.findViewById(ViewIds.benefit_divider).setVisibility(View.GONE);

            }else {
                if(data.has("cupnDownloadInfo")) {
                    rootView.findViewById(ViewIds.benefit_divider).setVisibility(View.INVISIBLE);
                }else {
                    rootView.findViewById(ViewIds.benefit_divider).setVisibility(View.VISIBLE);
                }
            }

            // This runs after the branch above, so this override wins.
            if(ProductReservationDealCell.isReservationActive(data)){
                rootView.findViewById(ViewIds.benefit_divider).setVisibility(View.INVISIBLE);
            }

            final View bnLayer = rootView.findViewById(ViewIds.benefit_layout);
            // With no benefitInfoArea, both the benefit layout and the detail arrow are hidden.
            // With it, the arrow is shown but only becomes clickable when benefitAreaLinkUrl is
            // non-empty.
            if(data.has("benefitInfoArea")) {
                bnLayer.setVisibility(View.VISIBLE);

                final JSONObject benefitInfo = data.optJSONObject("benefitInfoArea");
                TextView benefitAreaText = (TextView) bnLayer.findViewById(ViewIds.text);

                benefitAreaText.setText(benefitInfo.optString("benefitAreaText"));

                rootView.findViewById(ViewIds.benefitDetailArrow).setVisibility(View.VISIBLE);

                if(StringUtil.isNotEmpty(benefitInfo.optString("benefitAreaLinkUrl"))) {
                    rootView.findViewById(ViewIds.benefitDetailArrow).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                ClickTracker.trackClickLog(v, new TrackingLog("click.atf.benefit_more"));

                                // Builds a JSON object by string concatenation from the link, the
                                // fixed title "Check all discounts/benefits!" and showTitle true.
                                // It URL-encodes the object as UTF-8 and appends it to the
                                // popupBrowser app link that HbComponentManager opens.
                                String url = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + benefitInfo.optString("benefitAreaLinkUrl") + "\",\"title\":\"" + "모든 할인/혜택을 확인하세요!" + "\",\"showTitle\":true,\"controls\":\"\"}", "utf-8");
                                HbComponentManager.getInstance().openAppLink(url);
                            } catch (Exception e) {
                                AppLog.logException("ProductCellPrdBenefitDelivery", e);
                            }

                        }
                    });
                }

                // This is called only when benefitInfoArea exists; it returns without touching the
                // view when the nested pay-benefit object is missing.
                setElevenPayBenefit(rootView, benefitInfo);

            }else {
                bnLayer.setVisibility(View.GONE);

                rootView.findViewById(ViewIds.benefitDetailArrow).setVisibility(View.GONE);
            }



        }catch (Exception e) {
            AppLog.logException("ProductCellPrdBenefitDelivery", e);
        }
        // Placed between the two try blocks so the mart popup starts hidden even if benefit
        // binding threw.
        rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);

        try {
            JSONObject prdDelivery = data.optJSONObject("prdDelivery");
            // also fails early when prdDelivery is missing
            prdDelivery.optJSONArray("dlvHelp");

            boolean isMart = false;
            // Inserting an empty martInfo makes the later optJSONObject("martInfo") calls in the
            // mart checks return an object instead of null; this mutates the caller's data map.
            if(!data.has("martInfo")) {
                data.put("martInfo", new JSONObject());
            }

            // isMart is true only when martInfo.isMart is "Y" and prdDelivery.settedMartYn is not
            // "Y". For example, isMart "Y" with settedMartYn "N" or missing gives true.
            if("Y".equals(data.optJSONObject("martInfo").optString("isMart"))
                    && !"Y".equals(prdDelivery.optString("settedMartYn"))
            ) {
                isMart = true;
            } else {
                isMart = false;
            }

            // true when no mart delivery address is set yet
            boolean noAddress = isMart;
            try {
                // The address scan runs only when isMart is false. noAddress is then recomputed
                // from whether SELECTED_ADDR_INDEX ends up in data, which also counts an index
                // stored by an earlier binding or selection.
                if(!isMart) {
                    JSONArray dlvAddrList = prdDelivery.optJSONArray("dlvAddrList");
                    for(int i=0; dlvAddrList != null && i < dlvAddrList.length(); i++) {
                        JSONObject addrData = dlvAddrList.optJSONObject(i);

                        // The first entry flagged martAddrYn "Y" becomes the shown address and its
                        // position is stored; because of the break, later flagged entries are
                        // ignored.
                        if("Y".equals(addrData.optString("martAddrYn"))) {

                            SpannableStringBuilder ssb = new SpannableStringBuilder("배송지 " + addrData.optString("addrNm"));
                            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) rootView.findViewById(ViewIds.addr_select)).setText(ssb);
                            ((TextView) rootView.findViewById(ViewIds.input_address)).setText(addrData.optString("baseAddr") + " " + addrData.optString("dtlsAddr"));

                            data.put("SELECTED_ADDR_INDEX", i);

                            break;
                        }
                    }
                    noAddress = data.has("SELECTED_ADDR_INDEX") == false;

                }
            }catch(Exception e) {
                // A failure here is logged but does not stop the rest of the delivery binding.
                AppLog.logThrowable(e);
            }


            try {
                TextView dlvTitleText = (TextView)rootView.findViewById(ViewIds.dlvTitle);
                String dlvText = prdDelivery.optString("dlvText");
                // A non-empty dlvText is prefixed with "배송비 " (shipping fee) unless it is exactly
                // "무료배송" (free shipping), and each non-empty part gets a trailing space. For
                // example, dlvText "3,000원" and subText "X" give "배송비 3,000원 X "; an empty dlvText
                // leaves only the subText.
                if(StringUtil.isNotEmpty(dlvText)) {
                    if("무료배송".equals(dlvText)) {
                    }else {
                        dlvText = "배송비 "+dlvText;
                    }
                    dlvText += " ";
                }
                String subText = prdDelivery.optString("subText");
                if(StringUtil.isNotEmpty(subText))
                    subText += " ";
                dlvTitleText.setText(dlvText + subText);
            }catch(Exception e) {
                AppLog.logException("ProductCellPrdBenefitDelivery", e);
            }

            // Three mutually exclusive branches handle martInfo.isMart "Y". When ensureLoaded
            // returns true, the full mart address UI is wired. When it returns false, only the
            // no-address prompt leading to login is shown. Otherwise every mart view is hidden.
            if(data.has("martInfo") && "Y".equals(data.optJSONObject("martInfo").optString("isMart"))
                    && LockScreenInstance.getInstance().ensureLoaded()) {
                // mart_open's selected state records whether the mart popup is expanded; it starts
                // collapsed here.
                rootView.findViewById(ViewIds.mart_open).setSelected(false);
                rootView.findViewById(ViewIds.mart_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try{
                            ClickTracker.trackClick(v);

                            // Collapsing restores the grey "변경" (change) button style and hides
                            // the popup. Expanding switches to the blue "접기" (collapse) style and
                            // shows it. The style updates sit in their own try blocks, so a
                            // failure there still lets the popup visibility change.
                            if(v.isSelected()) {
                                v.setSelected(false);
                                try {
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setCompoundDrawablesWithIntrinsicBounds(0,  0,  DrawableIds.pdp_bk_middle_btn, 0);
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setTextColor(Color.parseColor("#333333"));
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setText("변경");
                                    rootView.findViewById(ViewIds.selectedAddrBtn).setBackgroundResource(DrawableIds.border_color_dedede_r2);
                                }catch(Exception e) {
                                    AppLog.logException("ProductCellPrdBenefitDelivery", e);
                                }
                                rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                            }else {
                                v.setSelected(true);
                                try {
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setCompoundDrawablesWithIntrinsicBounds(0,  0,  DrawableIds.pdp_blue_mid_btn, 0);
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setTextColor(Color.parseColor("#2cb1f8"));
                                    ((TextView)rootView.findViewById(ViewIds.selectedAddrBtn)).setText("접기");
                                    rootView.findViewById(ViewIds.selectedAddrBtn).setBackgroundResource(DrawableIds.border_color_2cb1f8_r2);
                                }catch(Exception e) {
                                    AppLog.logException("ProductCellPrdBenefitDelivery", e);
                                }
                                rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.VISIBLE);
                            }
                            // Animates mart_popup_layout after its new visibility is set, using
                            // the same mode and duration arguments as the other toggles in this
                            // class.
                            MorphAnimation.startMorphWithModeAndDuration(rootView.findViewById(ViewIds.mart_popup_layout), 2, 200);
                        }catch(Exception e) {
                            AppLog.logException("ProductCellPrdBenefitDelivery", e);
                        }
                    }
                });

                JSONArray dlvAddrList = prdDelivery.optJSONArray("dlvAddrList");
                rootView.findViewById(ViewIds.address_add_btn2).setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        final CellCreator.CellTag tag = (CellCreator.CellTag)rootView.getTag();
                        // Reports a tap on address_add_btn2 with 0 as the last argument. Store
                        // selection in loadNearMartStores reports 1 with the same cell type, so
                        // the host can tell the two apart.
                        listener.onCellClick(tag, PCellType.PRD_DELIVERY.ordinal(), 0);
                    }

                });
                if(dlvAddrList != null && dlvAddrList.length() > 0) {

                    // Repeats the martAddrYn scan without the isMart condition, so the header and
                    // SELECTED_ADDR_INDEX are also set for an isMart cell when a flagged entry
                    // exists. noAddress, already computed, is not updated.
                    for(int i=0; i < dlvAddrList.length(); i++) {
                        JSONObject addrData = dlvAddrList.optJSONObject(i);
                        if("Y".equals(addrData.optString("martAddrYn"))) {

                            SpannableStringBuilder ssb = new SpannableStringBuilder("배송지 " + addrData.optString("addrNm"));
                            ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            ((TextView) rootView.findViewById(ViewIds.addr_select)).setText(ssb);
                            ((TextView) rootView.findViewById(ViewIds.input_address)).setText(addrData.optString("baseAddr") + " " + addrData.optString("dtlsAddr"));

                            data.put("SELECTED_ADDR_INDEX", i);
                            break;
                        }
                    }

                    View addrSelectLayer = rootView.findViewById(ViewIds.addr_select_layer);
                    // The dropdown is attached only when the list has entries; an empty or missing
                    // list leaves addr_select_layer without a listener.
                    addrSelectLayer.setOnClickListener(new AddressPopupListener(dlvAddrList, context, data, rootView, listener));
                }

                // With no address, this shows the prompt "설정 후 주문이 가능합니다." (ordering is possible
                // after setting it) and hides the address line and mart_open. no_address_layout
                // itself then toggles the mart popup and copies its selected state onto the hidden
                // mart_open.
                if(noAddress) {
                    ((TextView)rootView.findViewById(ViewIds.no_address_title)).setText("설정 후 주문이 가능합니다.");

                    rootView.findViewById(ViewIds.no_address_layout).setVisibility(View.VISIBLE);

                    rootView.findViewById(ViewIds.input_address_layer).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.no_address_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            try{
                                // The view's own selected flag holds the expand state here,
                                // because mart_open is hidden in this branch.
                                view.setSelected(!view.isSelected());
                                if(view.isSelected()) {

                                    rootView.findViewById(ViewIds.mart_open).setSelected(true);
                                    rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.VISIBLE);
                                }else {
                                    rootView.findViewById(ViewIds.mart_open).setSelected(false);
                                    rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                                }
                                MorphAnimation.startMorphWithModeAndDuration(rootView.findViewById(ViewIds.mart_popup_layout), 2, 200);
                            }catch(Exception e) {
                                AppLog.logException("ProductCellPrdBenefitDelivery", e);
                            }
                        }
                    });

                    rootView.findViewById(ViewIds.mart_open).setVisibility(View.GONE);

                }else {
                    rootView.findViewById(ViewIds.no_address_layout).setVisibility(View.GONE);
                    rootView.findViewById(ViewIds.mart_open).setVisibility(View.VISIBLE);
                    rootView.findViewById(ViewIds.input_address_layer).setVisibility(View.VISIBLE);

                    JSONArray dlvTitle = prdDelivery.optJSONArray("dlvTitle");
                    // optJSONArray and optJSONObject(0) return null when dlvTitle is missing or
                    // empty. The dereference below then throws into the outer catch, which skips
                    // the bundle button and bindDeliveryInfo.
                    final JSONObject dlvTitleInfo = dlvTitle.optJSONObject(0);

                    String dlvTitleText = dlvTitleInfo.optString("text") + " 에서";
                    // Branch names longer than 16 characters push "당일배송" (same-day delivery) onto
                    // a new line. For example, text "ABC" gives "ABC 에서 당일배송", with blue over
                    // indices 0 to 2, which covers only the branch name.
                    if(dlvTitleInfo.optString("text").length() > 16) {
                        dlvTitleText += "\n";
                    }else {
                        dlvTitleText += " ";
                    }
                    dlvTitleText += "당일배송";
                    SpannableStringBuilder contentFormat = new SpannableStringBuilder( dlvTitleText );
                    contentFormat.setSpan(new ForegroundColorSpan(Color.parseColor("#2cb1f8")), 0, dlvTitleInfo.optString("text").length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)rootView.findViewById(ViewIds.selectedAddr)).setText(contentFormat);
                    // The help icon shows only when helpLinkUrl is present, but its listener is
                    // set either way.
                    if(dlvTitleInfo.has("helpLinkUrl")) {
                        rootView.findViewById(ViewIds.selectedAddrHelp).setVisibility(View.VISIBLE);
                    }else {
                        rootView.findViewById(ViewIds.selectedAddrHelp).setVisibility(View.GONE);
                    }

                    rootView.findViewById(ViewIds.selectedAddrHelp).setOnClickListener(new View.OnClickListener() {

                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            try{
                                WebViewDialog dlg = new WebViewDialog(Intro.instance);
                                // Opens the help link in a WebViewDialog titled "지점정보" (branch
                                // info); the close callback only dismisses the dialog.
                                dlg.showContent("지점정보", dlvTitleInfo.optString("helpLinkUrl"), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dlg.dismiss();
                                    }
                                });
                                dlg.show();
                            }catch(Exception e) {
                                AppLog.logThrowable(e);
                            }
                        }
                    });

                }
                // Whichever branch ran above, the mart popup ends collapsed; the toggles reveal it
                // later.
                rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
            }else if("Y".equals(data.optJSONObject("martInfo").optString("isMart")) && !LockScreenInstance.getInstance().ensureLoaded()) {
                rootView.findViewById(ViewIds.mart_open).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.no_address_layout).setVisibility(View.VISIBLE);
                ((TextView)rootView.findViewById(ViewIds.no_address_title)).setText("설정 후 주문이 가능합니다.");

                rootView.findViewById(ViewIds.no_address_layout).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try{
                            final String loginUrl = DataManager.getInstance().getUrl("login");
                            final Intent appLoginIntent = new Intent(Intro.instance, AppLoginActivity.class);
                            appLoginIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            appLoginIntent.putExtra("URL", loginUrl);
                            // CLEAR_TOP with SINGLE_TOP brings back an existing AppLoginActivity
                            // in the task instead of stacking another one. The result returns to
                            // Intro.instance's onActivityResult with request code 79.
                            Intro.instance.startActivityForResult(appLoginIntent, 79);
                        }catch(Exception e) {
                            AppLog.logThrowable(e);
                        }
                    }
                });

            }else {
                rootView.findViewById(ViewIds.mart_open).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.no_address_layout).setVisibility(View.GONE);
            }

            // The bundle-delivery button appears only when bundleDlvMoreUrl is non-empty, and a
            // tap opens that URL as an app link.
            if(data.optString("bundleDlvMoreUrl").length() > 0) {
                rootView.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.bundle_dlv_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {

                            ClickTracker.trackClickLog(v, new TrackingLog("click.atf.store_delivery", Log20BodyField.BTN_NAME, "묶음배송상품더보기"));
                            HbComponentManager.getInstance().openAppLink(data.optString("bundleDlvMoreUrl"));
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }

                    }
                });
            }else {
                rootView.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.GONE);
            }


            // Runs last and receives prdDelivery, not the whole data map, so startDlvInfo, dlvCorp
            // and the diffDlvCorp fields are read from the delivery object.
            bindDeliveryInfo(context, rootView, prdDelivery);

        }catch(Exception e) {
            AppLog.logException("ProductCellPrdBenefitDelivery", e);
        }

        return rootView;

    }

    /**
     * Falls back to "#333333" when Color.parseColor rejects the string (for example "#zz", an
     * empty string or null), so a bad server color does not abort span building.
     */
    public static int parseColorSafe(String color) {
        try {
            return Color.parseColor(color);
        } catch (Exception e) {
            AppLog.logThrowable(e);
            return Color.parseColor("#333333");
        }
    }

    /**
     * Queries the stores that can deliver to the selected address and updates the near-mart
     * section asynchronously. It first hides near_mart_layout and copies SELECTED_ADDR_INDEX into
     * SELECTED_ADDR_INDEX2. It then builds the request from the selected address's addrSeq,
     * martInfo.martNo and a fixed multiMartYn=N. Callers must store SELECTED_ADDR_INDEX first, as
     * AddressItemListener does.
     */
    public static void loadNearMartStores(final JSONObject data, final Context context, final View rootView, final CellCreator.CellClickListener listener) {
        try {
            rootView.findViewById(ViewIds.near_mart_layout).setVisibility(View.GONE);
            // optInt gives 0 when no index was stored.
            data.put("SELECTED_ADDR_INDEX2", data.optInt("SELECTED_ADDR_INDEX"));
            String url = "https://m.shop.example/MW/Product/Detail/martDeliveryStoreSearchAjax.tmall?";
            JSONObject jsonSelectedAddress = ProductFragment.findSelectedAddress(data);
            url += "&addrSeq=" + jsonSelectedAddress.optString("addrSeq");
            JSONObject martInfo = data.optJSONObject("martInfo");
            url += "&martNo=" + martInfo.optString("martNo");
            url += "&multiMartYn=N";

            ApiCalls.startCall(url, 0, false, new Callback() {

                @Override
                public void onFailure(Call call, Throwable throwable) {
                    // A failed request is only logged, and near_mart_layout stays hidden from the
                    // start of this method.
                    AppLog.logWarning("ProductCellPrdBenefitDelivery", throwable.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        JSONObject responseJSON = new JSONObject((String)response.body());
                        JSONArray mdaList = responseJSON.optJSONArray("mdaList");
                        // If mdaList is empty, or its first entry has a missing or empty strNm, an
                        // alert says no branch is available for this address. Exactly one entry is
                        // chosen automatically, and two or more show the selector. A missing
                        // mdaList throws here and is logged by the catch below.
                        if(mdaList.length() == 0 || !mdaList.optJSONObject(0).has("strNm") || "".equals(mdaList.optJSONObject(0).optString("strNm"))) {
                            rootView.findViewById(ViewIds.near_mart_layout).setVisibility(View.GONE);

                            // The alert asks the user to pick another address; its positive button
                            // handler is empty.
                            final AlertHelper alert = new AlertHelper(Intro.instance, "해당 배송지 주소로 이용 가능한 지점이 없습니다. 다른 주소를 선택해 주세요");
                            alert.setPositiveButton("확인", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });
                            alert.show(Intro.instance);

                        }else if(mdaList.length() == 1) {
                            rootView.findViewById(ViewIds.near_mart_layout).setVisibility(View.GONE);
                            final JSONObject mda = mdaList.optJSONObject(0);
                            // With a single store, the choice is stored and reported at once with
                            // last argument 1, without showing the selector.
                            data.put("SELECTED_MART_STR_NO", mda.optString("strNo"));

                            final CellCreator.CellTag tag = (CellCreator.CellTag)rootView.getTag();
                            listener.onCellClick(tag, PCellType.PRD_DELIVERY.ordinal(), 1);
                        }else {
                            rootView.findViewById(ViewIds.near_mart_layout).setVisibility(View.VISIBLE);

                            // Preselects the store whose strNo equals martInfo.strNo and bolds the
                            // "martNm strNm" part before "에서 배송" (delivered from). If none
                            // matches, SELECTED_MART_STR_NO keeps any earlier value.
                            if(data.has("martInfo") && StringUtil.isNotEmpty(data.optJSONObject("martInfo").optString("strNo"))) {
                                String strNo = data.optJSONObject("martInfo").optString("strNo");
                                for(int i=0; i<mdaList.length(); i++) {
                                    final JSONObject mda = mdaList.optJSONObject(i);
                                    if(mda.optString("strNo").equals(strNo)) {
                                        String text = mda.optString("martNm") + " " + mda.optString("strNm");
                                        SpannableStringBuilder ssb = new SpannableStringBuilder(text + "에서 배송");
                                        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        ((TextView) rootView.findViewById(ViewIds.near_mart_text_select)).setText(ssb);

                                        data.put("SELECTED_MART_STR_NO", mda.optString("strNo"));
                                        break;
                                    }
                                }

                            }
                            // With no stored store, the selector shows the prompt "배송받을 지점을 선택해
                            // 주세요." (please choose a branch to deliver from).
                            if(!data.has("SELECTED_MART_STR_NO") || StringUtil.isEmpty(data.optString("SELECTED_MART_STR_NO"))) {
                                ((TextView) rootView.findViewById(ViewIds.near_mart_text_select)).setText("배송받을 지점을 선택해 주세요.");
                            }

                            // The selector text is made visible in both the preselected case and
                            // the prompt case.
                            rootView.findViewById(ViewIds.near_mart_text_select).setVisibility(View.VISIBLE);

                            // The store dropdown reuses the address popup layout and the sizing
                            // steps of AddressPopupListener, listing "martNm strNm" for each
                            // store.
                            rootView.findViewById(ViewIds.near_mart_select_layer).setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    ClickTracker.trackClick(v);
                                    try{
                                        final CellPopupDialog mProcessDialog = new CellPopupDialog(Intro.instance, LayoutIds.pcell_cell_address_popup);
                                        int[] locations = new int[2];
                                        v.getLocationInWindow(locations);

                                        View popupContainer = mProcessDialog.findViewById(ViewIds.popContainer);
                                        ViewGroup.LayoutParams params1 = popupContainer.getLayoutParams();
                                        params1.width = v.getWidth();

                                        LinearLayout popContainer = (LinearLayout)mProcessDialog.findViewById(ViewIds.sorting_popup_item_container);
                                        LinearLayout sortingListContainer = (LinearLayout)popContainer.findViewById(ViewIds.sorting_popup_item_container);

                                        // strNo2 is read once when the dropdown opens, so the row
                                        // marked selected is the store stored at that moment; null
                                        // means no row is marked.
                                        String strNo2 = null;
                                        if(data.has("SELECTED_MART_STR_NO")) {
                                            strNo2 = data.optString("SELECTED_MART_STR_NO");
                                        }

                                        for(int i=0; i<mdaList.length(); i++) {
                                            final JSONObject mda = mdaList.optJSONObject(i);

                                            final View mAddrView = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_address_popup_item, null, true);
                                            sortingListContainer.addView(mAddrView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

                                            ((TextView)mAddrView.findViewById(ViewIds.popupselect1)).setText(mda.optString("martNm") + " "  + mda.optString("strNm"));

                                            // For the matching row, the dialog header shows the
                                            // store followed by "에서 배송", and the row is marked
                                            // selected.
                                            if(strNo2 != null && mda.optString("strNo").equals(strNo2)) {
                                                ((TextView)mProcessDialog.findViewById(ViewIds.selected)).setText(mda.optString("martNm") + " "  + mda.optString("strNm") + "에서 배송");
                                                mAddrView.findViewById(ViewIds.popupselect1).setSelected(true);
                                                data.put("SELECTED_MART_STR_NO", mda.optString("strNo"));
                                            }

                                            mAddrView.findViewById(ViewIds.popupselect1).setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    ClickTracker.trackClick(v);
                                                    try{
                                                        // Choosing a row stores its strNo, updates the cell
                                                        // text with the bold store name, closes the dialog
                                                        // and reports last argument 1 to the host.
                                                        data.put("SELECTED_MART_STR_NO", mda.optString("strNo"));
                                                        String text = mda.optString("martNm") + " "  + mda.optString("strNm");
                                                        SpannableStringBuilder ssb = new SpannableStringBuilder(text + "에서 배송");
                                                        ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                                        ((TextView) rootView.findViewById(ViewIds.near_mart_text_select)).setText(ssb);

                                                        mProcessDialog.dismiss();
                                                        final CellCreator.CellTag tag = (CellCreator.CellTag)rootView.getTag();
                                                        listener.onCellClick(tag, PCellType.PRD_DELIVERY.ordinal(), 1);

                                                    }catch(Exception e) {
                                                        AppLog.logException("ProductCellPrdBenefitDelivery", e);
                                                    }
                                                }
                                            });
                                        }

                                        // Uses the same placement as the address dropdown: window
                                        // y minus the status bar height.
                                        mProcessDialog.bindPadding(locations[0], locations[1] - ScreenInfo.shared().getStatusBarHeight());
                                        mProcessDialog.show();

                                    }catch(Exception e) {
                                        AppLog.logException("ProductCellPrdBenefitDelivery", e);
                                    }
                                }
                            });
                        }

                        // Runs after every outcome above, including the no-store alert.
                        MorphAnimation.startMorphWithModeAndDuration(rootView.findViewById(ViewIds.mart_popup_layout), 2, 200);
                    } catch (Exception e) {
                        AppLog.logException("ProductCellPrdBenefitDelivery", e);
                    }
                }
            });


        }catch(Exception e) {
            AppLog.logException("ProductCellPrdBenefitDelivery", e);
        }
    }

    /**
     * Renders the optional pay-benefit line from the benefit object nested in benefitInfo; with no
     * nested object it returns, and the text view keeps its layout visibility.
     */
    public static void setElevenPayBenefit(View rootView, JSONObject benefitInfo) {

        try {
            JSONObject elevenPayBenefitInfo = benefitInfo.optJSONObject("11payBenefitInfoArea");
            if (elevenPayBenefitInfo == null ) {
                return;
            }

            TextView text = (TextView) rootView.findViewById(ViewIds.elevenpay_benefit_text);
            String mText = elevenPayBenefitInfo.optString("text");
            String strChange = elevenPayBenefitInfo.optString("highlightText");
            String strColor = elevenPayBenefitInfo.optString("highlightColor");

            if (StringUtil.isNotEmpty(mText)) {
                rootView.findViewById(ViewIds.elevenpay_benefit_text).setVisibility(View.VISIBLE);

                SpannableStringBuilder ssb = new SpannableStringBuilder(mText);
                // For text that starts with the checked six-character prefix, indices 0 and 1 get
                // one fixed color and indices 2 to 4 get another.
                if(mText.startsWith("11Pay ")) {
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0038")), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#32c2db")), 2, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The highlight span needs both highlightText and highlightColor. For example,
                // text "Get 5% back" with highlight "5%" gives start 4 and end 6; a highlight that
                // is not found gives -1 and no span.
                if(StringUtil.isNotEmpty(strChange) && StringUtil.isNotEmpty(strColor)) {

                    int start = mText.indexOf(strChange);
                    int end = start + strChange.length();

                    if(start != -1) {
                        // parseColorSafe keeps a malformed server color from throwing away the
                        // whole line.
                        ssb.setSpan(new ForegroundColorSpan(parseColorSafe(strColor)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                text.setText(ssb);

                text.setVisibility(View.VISIBLE);

            } else {
                rootView.findViewById(ViewIds.elevenpay_benefit_text).setVisibility(View.GONE);
            }
        } catch(Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Bolds and colors every non-overlapping occurrence of keywordValue in span, mutating and
     * returning the same span. Returns null when span is null or keywordValue is empty. A null
     * keywordValue passes the guard and makes indexOf throw, and the catch returns the span
     * unchanged.
     */
    public static SpannableString highlightText(SpannableString span, String keywordValue) {
        if(span != null && !"".equals(keywordValue)){
            try {
                /*-----------
                 * 검색어에 해당되는 단어의 위치정보를 배열로 저장
                 */
                List<Integer> textIndexList = new ArrayList<Integer>();
                int lastbegin = 0;
                int begin = 0;
                // Collects match starts, with each search resuming after the previous match, until
                // indexOf returns -1; that -1 is kept as the last list element. For example,
                // "abcab" with "ab" gives [0, 3, -1], and "aaa" with "aa" gives [0, -1] because
                // the search resumes at index 2.
                do {
                    begin = span.toString().indexOf(keywordValue, lastbegin);
                    textIndexList.add(begin);
                    lastbegin = textIndexList.get( textIndexList.size() -1 ) + keywordValue.length();

                } while(textIndexList.get( textIndexList.size() -1 ) != -1);

                /*-----------
                 * 검색어에 해당되는 단어만 굵고 파란색으로 강조
                 */
                for(int i=0; i<textIndexList.size(); i++){
                    // Skips the -1 sentinel; each match gets a bold span and a blue span, both the
                    // keyword's length.
                    if(textIndexList.get(i) != -1){
                        span.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), textIndexList.get(i), textIndexList.get(i) + keywordValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        span.setSpan(new ForegroundColorSpan(Color.parseColor("#2cb1f8")), textIndexList.get(i), textIndexList.get(i) + keywordValue.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                return span;
            }catch(Exception e) {
                AppLog.logException("ProductCellPrdBenefitDelivery", e);
                return span;
            }
        }
        return null;
    }

    /**
     * Binds three optional lines from the delivery object: start-of-delivery text, delay text and
     * courier name. dlvLayout is hidden first and made visible by any section with content, so it
     * stays hidden only when all three are empty. The sections run in this order because each
     * margin reads the visibility set by the section before it.
     */
    public static void bindDeliveryInfo(Context context, View rootView, JSONObject data) {
        try {

            final View dlvLayout = rootView.findViewById(ViewIds.dlvLayout);
            dlvLayout.setVisibility(View.GONE);

            final JSONObject startDlvInfo = data.optJSONObject("startDlvInfo");
            // The info button needs helpTitle; helpLinkUrl is passed as read, even when it is
            // empty.
            if (startDlvInfo != null && StringUtil.isNotEmpty(startDlvInfo.optString("helpTitle"))) {
                rootView.findViewById(ViewIds.info_btn).setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.info_btn).setOnClickListener(v -> {
                    ClickTracker.trackClick(v);
                    try {
                        final WebViewDialog dlg = new WebViewDialog(Intro.instance);
                        dlg.showContent(startDlvInfo.optString("helpTitle"), startDlvInfo.optString("helpLinkUrl"), view -> {
                            try {
                                ClickTracker.trackClick(view);
                                dlg.dismiss();
                            } catch (Exception e) {
                                AppLog.logThrowable(e);
                            }
                        });
                        dlg.show();
                    } catch (Exception e) {
                        AppLog.logThrowable(e);
                    }
                });
            } else {
                rootView.findViewById(ViewIds.info_btn).setVisibility(View.GONE);
            }

            // startDlvText is shown as plain text unless startDlvBoldTextList has entries.
            if (startDlvInfo != null && StringUtil.isNotEmpty(startDlvInfo.optString("startDlvText"))) {
                dlvLayout.setVisibility(View.VISIBLE);
                String startDlvText = startDlvInfo.optString("startDlvText");
                TextView textView = (TextView) rootView.findViewById(ViewIds.startDlvText);
                textView.setVisibility(View.VISIBLE);
                JSONArray highlight = startDlvInfo.optJSONArray("startDlvBoldTextList");

                // Each non-empty entry of startDlvBoldTextList is highlighted in turn on the same
                // SpannableString, so several phrases can be bold and blue at once.
                if(highlight != null && highlight.length() > 0) {
                    SpannableString ssb = new SpannableString(startDlvText);
                    for(int i=0; i<highlight.length(); i++) {
                        String value = highlight.optString(i);
                        if(StringUtil.isNotEmpty(value)) {
                            ssb = highlightText(ssb, value);
                        }
                    }
                    textView.setText(ssb);
                }else {
                    textView.setText(startDlvText);
                }
            } else {
                rootView.findViewById(ViewIds.startDlvText).setVisibility(View.GONE);
            }

            if(startDlvInfo != null && StringUtil.isNotEmpty(startDlvInfo.optString("dlvDelayText"))) {
                dlvLayout.setVisibility(View.VISIBLE);
                String dlvDelayText = startDlvInfo.optString("dlvDelayText");
                TextView textView = (TextView) rootView.findViewById(ViewIds.dlvDelayText);
                textView.setVisibility(View.VISIBLE);
                textView.setText(dlvDelayText);

                View  margin =  rootView.findViewById(ViewIds.startDlvTextMargin);
                // startDlvTextMargin shows only when both the start text and this delay text are
                // visible.
                if(rootView.findViewById(ViewIds.startDlvText).getVisibility() == View.VISIBLE) {

                    margin.setVisibility(View.VISIBLE);
                }else {
                    margin.setVisibility(View.GONE);
                }

            } else {
                rootView.findViewById(ViewIds.dlvDelayText).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.startDlvTextMargin).setVisibility(View.GONE);
            }

            String dlvCorp = data.optString("dlvCorp");
            if(StringUtil.isNotEmpty(dlvCorp)) {
                dlvLayout.setVisibility(View.VISIBLE);
                rootView.findViewById(ViewIds.dispDlvCorpLayer).setVisibility(View.VISIBLE);
                ((TextView) rootView.findViewById(ViewIds.dlvCorpText)).setText(dlvCorp);
                // The other-courier link starts hidden and is revealed only after the API named by
                // diffDlvCorpPrdIsEmptyApi answers isEmpty "N" (case-insensitive). All three
                // diffDlvCorp fields must be non-empty for the call to be made.
                rootView.findViewById(ViewIds.dlvDiffCorpLink).setVisibility(View.GONE);
                if(StringUtil.isNotEmpty(data.optString("diffDlvCorpPrdUrlTitle"))
                        && StringUtil.isNotEmpty(data.optString("diffDlvCorpPrdUrl"))
                        && StringUtil.isNotEmpty(data.optString("diffDlvCorpPrdIsEmptyApi")))
                {
                    ApiCalls.startCall(data.optString("diffDlvCorpPrdIsEmptyApi"), 0, false, new Callback() {

                        @Override
                        public void onFailure(Call call, Throwable throwable) {
                            AppLog.logWarning("ProductCellPrdBenefitDelivery", throwable.getMessage());
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                JSONObject responseJSON = null;
                                responseJSON = new JSONObject((String)response.body());
                                // A missing isEmpty key, or any value other than "N", keeps the
                                // link hidden.
                                if(responseJSON.has("isEmpty") && "N".equalsIgnoreCase(responseJSON.optString("isEmpty"))) {
                                    rootView.findViewById(ViewIds.dlvDiffCorpLink).setVisibility(View.VISIBLE);
                                    rootView.findViewById(ViewIds.dlvDiffCorpLink).setOnClickListener(v -> {
                                        try{
                                            TrackingLog trackingLog = new TrackingLog("click.delivery_product.list");
                                            trackingLog.putStringField(Log20BodyField.COMMON_INFO, data.optString("dlvCorp"));
                                            ClickTracker.trackClickLog( v, trackingLog);

                                            AnalyticsTracker.sendClick("experiment_click", "다른택배사더보기");

                                            final CellCreator.CellTag tag = (CellCreator.CellTag)v.getTag();
                                            String title = data.optString("diffDlvCorpPrdUrlTitle");
                                            // Builds the popupBrowser link the same way as the
                                            // benefit arrow, here with diffDlvCorpPrdUrl and
                                            // diffDlvCorpPrdUrlTitle.
                                            String url = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + data.optString("diffDlvCorpPrdUrl") + "\",\"title\":\"" + title + "\",\"showTitle\":true,\"controls\":\"\"}", "utf-8");
                                            HbComponentManager.getInstance().openAppLink(url);
                                        }catch(Exception e) {
                                            AppLog.logThrowable(e);
                                        }
                                    });
                                }else {
                                    rootView.findViewById(ViewIds.dlvDiffCorpLink).setVisibility(View.GONE);
                                }
                            }catch(Exception e) {
                                AppLog.logException("ProductCellPrdBenefitDelivery", e);
                            }
                        }
                    });
                }

                View dlvDelayTextMargin = rootView.findViewById(ViewIds.dlvDelayTextMargin);
                // dlvDelayTextMargin is shown only when the courier line and the delay line are
                // both visible.
                if(rootView.findViewById(ViewIds.dlvDelayText).getVisibility() == View.VISIBLE) {
                    dlvDelayTextMargin.setVisibility(View.VISIBLE);
                }else {
                    dlvDelayTextMargin.setVisibility(View.GONE);
                }

            }else {
                rootView.findViewById(ViewIds.dispDlvCorpLayer).setVisibility(View.GONE);
                rootView.findViewById(ViewIds.dlvDelayTextMargin).setVisibility(View.GONE);
            }

        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * Rebinds a view made by createView by updating its CellTag's data and position in place. The
     * view must carry the CellTag set in createView, or the cast or the field write throws.
     * Listeners wired in createView still hold the data map they captured then.
     */
    public static void setTagData(Context context, JSONObject data, Object param, View rootView, int position, CellCreator.CellClickListener listener) {
        final CellCreator.CellTag tag = (CellCreator.CellTag)rootView.getTag();
        tag.data = data;
        tag.position = position;
    }
}
