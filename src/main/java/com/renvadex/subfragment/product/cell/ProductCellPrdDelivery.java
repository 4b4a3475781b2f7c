/*
 * Builds and rebinds the product-detail delivery cell from cellData and its prdDelivery object.
 * createView inflates the layout and fills the title, help list, carrier, visit-pickup,
 * reservation, mart-address and bundle-delivery parts. It wires click handlers that capture
 * cellData and the root view v; those handlers write SELECTED_ADDR_INDEX and IS_BANGMUN into
 * cellData, and AddressSettingClickListener, given the same cellData, adds SELECTED_MART_STR_NO.
 * Actions the cell does not finish itself go to the CellClickListener with PCellType.PRD_DELIVERY
 * and an action code. bindView must only get a view made by createView, since it reuses the
 * CellTag stored on it.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator.CellClickListener;
import com.renvadex.cell.CellCreator.CellTag;
import com.renvadex.cell.CellPopupDialog;
import com.renvadex.data.DataManager;
import com.renvadex.global.anim.MorphAnimation;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.intro.Intro;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.setting.AppLoginActivity;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.toucheffect.TouchEffectTextView;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;
import com.renvadex.view.GlideImageView;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Abstract, with only static members; callers use createView and bindView directly.
 */
public abstract class ProductCellPrdDelivery {

    /**
     * Returns v even when setup fails inside the try. An exception, such as one from a missing
     * prdDelivery object, stops the wiring partway, and the view keeps whatever was set before the
     * failure.
     */
    public static View createView(final Context c, final JSONObject cellData, Object model, final CellClickListener listener) {
        final View v = LayoutInflater.from(c)
                .inflate(LayoutIds.pcell_cell_prd_delivery_e, null);
        // The tag lets bindView, and handlers that read v.getTag(), reach the current data and
        // position. Its data starts as model, cast to JSONObject outside the try, and bindView
        // later replaces it with cellData.
        final CellTag cellTag = new CellTag(v, (JSONObject) model, 0, 0, 0, 0, 0);
        v.setTag(cellTag);
        // Hidden before the try so the mart panel starts closed even if setup fails.
        v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
        try {

            // One handler shared by all shown help icons. It reads the CellTag set on the tapped
            // icon, whose data is that dlvHelp entry, so the title and link come from the entry
            // rather than from the cell.
            View.OnClickListener listener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClickTracker.trackClick(v);
                    try {
                        CellTag cellTag = (CellTag)v.getTag();
                        final String title = cellTag.data.optString("helpTitle");
                        final WebViewDialog webViewDialog = new WebViewDialog(Intro.instance);
                        View.OnClickListener oc = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ClickTracker.trackClick(v);
                                webViewDialog.dismiss();
                            }
                        };
                        // showContent gets the entry's helpTitle and helpLinkUrl; the dialog's
                        // close control only dismisses it.
                        webViewDialog.showContent(title, cellTag.data.optString("helpLinkUrl"), oc);
                        webViewDialog.show();
                    }
                    catch(Exception ex) {
                        AppLog.logException("ProductCellPrdDelivery", ex);
                    }
                }
            };

            final JSONObject prdDelivery = cellData.optJSONObject("prdDelivery");
            final JSONArray prdDeliveryHelp = prdDelivery.optJSONArray("dlvHelp");
            // Adds an empty martInfo when the key is missing, so the later
            // optJSONObject("martInfo") calls here and in AddressSettingClickListener get an
            // object.
            if(!cellData.has("martInfo")) {
                cellData.put("martInfo", new JSONObject());
            }
            boolean isMart = "Y".equals(cellData.optJSONObject("martInfo").optString("isMart"));
            // showMartLayout selects the set-address prompt in the mart section. It starts true
            // for a mart product whose settedMartYn is not Y, and it only matters inside the mart
            // branch further down.
            boolean showMartLayout = isMart && !"Y".equals(prdDelivery.optString("settedMartYn"));
            // Otherwise, the first address with martAddrYn Y fills the address texts and its
            // position becomes SELECTED_ADDR_INDEX; for example, flags [N, Y, Y] store index 1.
            // With no such address, and no index left in cellData from an earlier pass, the prompt
            // is chosen. This search also runs for non-mart products.
            if (!showMartLayout) {
                try {
                    JSONArray dlvAddrList = prdDelivery.optJSONArray("dlvAddrList");

                    for (int i = 0; dlvAddrList != null && i < dlvAddrList.length(); i++) {
                        JSONObject addr = dlvAddrList.optJSONObject(i);
                        if("Y".equals(addr.optString("martAddrYn"))) {
                            TextView addr_select = (TextView) v.findViewById(ViewIds.addr_select);
                            addr_select.setText(addr.optString("addrNm"));
                            TextView input_address = (TextView) v.findViewById(ViewIds.input_address);
                            input_address.setText(addr.optString("baseAddr") + " " + addr.optString("dtlsAddr"));
                            cellData.put("SELECTED_ADDR_INDEX", i);
                            break;
                        }
                    }

                    if(!cellData.has("SELECTED_ADDR_INDEX")) {
                        showMartLayout = true;
                    }
                } catch (Exception e) {
                    // A failure in the search is logged, and setup continues with showMartLayout
                    // as it stood.
                    AppLog.logThrowable(e);
                }
            }

            // The title row's selected state is the open flag. Each tap flips it, shows or hides
            // title_layout_content to match, and then morphs that content. The listener is removed
            // further down when there is nothing to expand.
            v.findViewById(ViewIds.title_layout).setOnClickListener(new View.OnClickListener(){
                public void onClick(final View view) {
                    ClickTracker.trackClick(view);
                    try {
                        view.setSelected(!view.isSelected());
                        boolean showing = view.isSelected();
                        if (showing) {
                            v.findViewById(ViewIds.title_layout_content).setVisibility(View.VISIBLE);
                        } else {
                            v.findViewById(ViewIds.title_layout_content).setVisibility(View.GONE);
                        }
                        MorphAnimation.startMorphWithModeAndDuration(v.findViewById(ViewIds.title_layout_content), 2, 200);
                    }
                    catch (Exception e) {
                        AppLog.logException("ProductCellPrdDelivery", e);
                    }
                }
            });
            // Starts collapsed; only the title listener opens it.
            v.findViewById(ViewIds.title_layout_content).setVisibility(View.GONE);

            // Help rows are rebuilt from dlvHelp, and entries with empty text are skipped. The
            // help icon appears only when helpLinkUrl is non-empty, and it is tagged with a
            // CellTag holding the entry and its index j so listener2 can open it.
            if(prdDeliveryHelp!=null&&prdDeliveryHelp.length()>0) {
                LinearLayout location_container = (LinearLayout) v.findViewById(ViewIds.container);
                location_container.removeAllViews();
                // dlvHelp is looked up again on each pass; it is the same array as
                // prdDeliveryHelp.
                for (int j = 0; j < prdDelivery.optJSONArray("dlvHelp").length(); j++) {
                    JSONObject dlvHelpItem = prdDelivery.optJSONArray("dlvHelp").optJSONObject(j);
                    if ("".equals(dlvHelpItem.optString("text"))) {
                        continue;
                    }
                    View vv = LayoutInflater.from(c)
                            .inflate(LayoutIds.pcell_cell_prd_delivery_item_b, null);
                    ((TextView) vv.findViewById(ViewIds.text1)).setText(dlvHelpItem.optString("text"));
                    if (dlvHelpItem.has("helpLinkUrl") && !"".equals(dlvHelpItem.optString("helpLinkUrl"))) {
                        vv.findViewById(ViewIds.general_help_icon)
                                .setTag(new CellTag(v, dlvHelpItem, j, 0, 0, 0, 0));
                        vv.findViewById(ViewIds.general_help_icon).setOnClickListener(listener2);
                        vv.findViewById(ViewIds.general_help_icon).setVisibility(View.VISIBLE);
                        vv.findViewById(ViewIds.general_help_icon).setContentDescription(dlvHelpItem.optString("helpTitle"));
                    } else {
                        vv.findViewById(ViewIds.general_help_icon).setVisibility(View.GONE);
                    }
                    ((LinearLayout) v.findViewById(ViewIds.container)).addView(vv);
                }
            }


            // Icon and title have their own try, so a failure here is logged and the carrier and
            // later parts are still set up.
            try{
                GlideImageView imgView = (GlideImageView)v.findViewById(ViewIds.icon);
                // An empty or missing iconUrl hides the icon, since optString returns an empty
                // string for a missing key.
                if(prdDelivery.optString("iconUrl").length() > 0){
                    imgView.setVisibility(View.VISIBLE);
                    imgView.setImageUrl(prdDelivery.optString("iconUrl"));
                }else{
                    imgView.setVisibility(View.GONE);
                }

                TextView textView = (TextView)v.findViewById(ViewIds.dlvTitle);
                // Each non-empty part gets one trailing space, so empty parts add no gap; for
                // example, an empty abrdText with dlvText A and subText B gives "A B ".
                String abrdText = prdDelivery.optString("abrdText");
                if(StringUtil.isNotEmpty(abrdText))
                    abrdText = abrdText + " ";
                String dlvText = prdDelivery.optString("dlvText");
                if(StringUtil.isNotEmpty(dlvText))
                    dlvText = dlvText + " ";
                String subText = prdDelivery.optString("subText");
                if(StringUtil.isNotEmpty(subText))
                    subText = subText + " ";
                textView.setText(abrdText+dlvText+subText);
            }
            catch (Exception ex){
                AppLog.logException("ProductCellPrdDelivery", ex);
            }

            // Each carrier widget is hidden first and shown only when its data is present. The
            // help icon and the other-carrier link each need both a title and a URL to appear.
            try {
                v.findViewById(ViewIds.dispDlvCorpLayer).setVisibility(View.GONE);

                String dlvCorp = prdDelivery.optString("dlvCorp");
                if (StringUtil.isNotEmpty(dlvCorp)) {
                    v.findViewById(ViewIds.dispDlvCorpLayer).setVisibility(View.VISIBLE);

                    TextView dlvCorpTextView = (TextView) v.findViewById(ViewIds.dlvCorpText);
                    dlvCorpTextView.setText(dlvCorp);
                }

                //택배사 도움말 아이콘
                v.findViewById(ViewIds.dlvCorpHelp).setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(prdDelivery.optString("dlvCorpHelpTitle")) && StringUtil.isNotEmpty(prdDelivery.optString("dlvCorpHelpUrl"))) {

                    v.findViewById(ViewIds.dlvCorpHelp).setVisibility(View.VISIBLE);

                    // Opens a web dialog titled dlvCorpHelpTitle on dlvCorpHelpUrl; its close
                    // control only dismisses the dialog.
                    v.findViewById(ViewIds.dlvCorpHelp).setOnClickListener((View addrSettingBtn) -> {
                        ClickTracker.trackClick(addrSettingBtn);
                        try {
                            final String title = prdDelivery.optString("dlvCorpHelpTitle");
                            final WebViewDialog webViewDialog = new WebViewDialog(Intro.instance);
                            View.OnClickListener contentCancelClickListener = (View closeBtn) -> {
                                try {
                                    ClickTracker.trackClick(closeBtn);
                                    webViewDialog.dismiss();
                                } catch (Exception ex) {
                                    AppLog.logThrowable(ex);
                                }
                            };
                            webViewDialog.showContent(title, prdDelivery.optString("dlvCorpHelpUrl"), contentCancelClickListener);
                            webViewDialog.show();
                        }
                        catch(Exception ex) {
                            AppLog.logException("ProductCellPrdDelivery", ex);
                        }
                    });
                }

                //타사 풀 상품 이동 텍스트
                v.findViewById(ViewIds.dlvDiffCorpLink).setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(prdDelivery.optString("dlvDiffCorpPrdUrlTitle")) && StringUtil.isNotEmpty(prdDelivery.optString("dlvDiffCorpPrdUrl"))) {
                    v.findViewById(ViewIds.dlvDiffCorpLink).setVisibility(View.VISIBLE);

                    v.findViewById(ViewIds.dlvDiffCorpLink).setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            try {
                                // The click is logged with the carrier name before the link opens.
                                TrackingLog trackingLog = new TrackingLog("click.delivery_product.list");
                                trackingLog.putStringField(Log20BodyField.COMMON_INFO, prdDelivery.optString("dlvCorp"));
                                ClickTracker.trackClickWithLog(v, trackingLog);

                                String url = prdDelivery.optString("dlvDiffCorpPrdUrl");
                                String appLink = "app://popupBrowser/open/";
                                final String title = prdDelivery.optString("dlvDiffCorpPrdUrlTitle");
                                // The url, the title, showTitle true and an empty controls value
                                // are joined into a JSON string. That string is URL-encoded as
                                // UTF-8 and appended to the popup-browser app link that
                                // HbComponentManager opens.
                                String args =  "{\"url\":\"" + url + "\",\"title\":\"" + title + "\",\"showTitle\":" + true + ",\"controls\":\""+ "" + "\"}";
                                appLink += URLEncoder.encode(args,"utf-8");
                                HbComponentManager hbComponentManager = HbComponentManager.getInstance();
                                hbComponentManager.openAppLink(appLink);
                            }
                            catch(Exception ex) {
                                AppLog.logThrowable(ex);
                            }
                        }
                    });
                }

            } catch (Exception e) {
                AppLog.logThrowable(e);
            }

            // The visit-pickup layer appears only when prdVisitDlvYn is Y. When it is absent and
            // the help list is empty, the title row is made non-expandable below.
            boolean dispVisitDlv = "Y".equals(prdDelivery.optString("prdVisitDlvYn"));
            if(dispVisitDlv) {
                v.findViewById(ViewIds.dispVisitDlvYnLayer).setVisibility(View.VISIBLE);

                View.OnClickListener listener3 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            // checkbox2's selected state mirrors IS_BANGMUN in cellData.
                            // Deselecting writes N and reports action 102, and selecting writes Y
                            // and reports 101, both to the CellClickListener with the cell's tag.
                            // bindView restores the checkbox from the same key.
                            if (v.isSelected()) {
                                v.setSelected(false);
                                cellData.put("IS_BANGMUN", "N");
                                listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 102);
                            } else {
                                v.setSelected(true);
                                cellData.put("IS_BANGMUN", "Y");
                                listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 101);
                            }
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                };

                v.findViewById(ViewIds.checkbox2).setOnClickListener(listener3);

                TextView location = (TouchEffectTextView) v.findViewById(ViewIds.location);
                location.setPaintFlags(location.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                v.findViewById(ViewIds.location).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            AnalyticsTracker.sendClick("상품상세_배송방법_위치보기", cellData.optString("prdNo")+"_"+"N");
                            String link = prdDelivery.optString("visitDlvLinkUrl");
                            // visitDlvLinkUrl is a template in which every {{prdNo}} is replaced
                            // with the cell's prdNo, so a template ending in {{prdNo}} with prdNo
                            // 123 ends in 123. The result goes through the same popup-browser app
                            // link as the other-carrier link, under a fixed title.
                            link = link.replace("{{prdNo}}", cellData.optString("prdNo"));

                            String appLink = "app://popupBrowser/open/";
                            final String title = "위치 보기";
                            String args =  "{\"url\":\"" + link + "\",\"title\":\"" + title + "\",\"showTitle\":" + true + ",\"controls\":\""+ "" + "\"}";
                            appLink += URLEncoder.encode(args,"utf-8");

                            HbComponentManager hbComponentManager = HbComponentManager.getInstance();
                            hbComponentManager.openAppLink(appLink);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                });
            } else {
                v.findViewById(ViewIds.dispVisitDlvYnLayer).setVisibility(View.GONE);
            }

            //배송 도움말과 방문수령 정보가 모두 없으면 화살표를 숨기고 펼치기를 막음.
            if(!(prdDeliveryHelp!=null && prdDeliveryHelp.length()>0) && !dispVisitDlv) {
                // This must follow the title listener set above, since it removes that listener.
                // With no help entries and no visit pickup, the arrow is hidden and the title row
                // ignores taps.
                v.findViewById(ViewIds.dlvTitleArrow).setVisibility(View.GONE);
                v.findViewById(ViewIds.title_layout).setOnClickListener(null);
                v.findViewById(ViewIds.title_layout).setClickable(false);
            }


            // The divider starts hidden. It is shown by any of these: the reservation part, either
            // mart branch with isMart Y, the bundle-delivery link, or dealPrdYn Y.
            View divider = v.findViewById(ViewIds.dlvDivider);
            divider.setVisibility(View.GONE);
            //예약배송
            String selectWhsOutDy = prdDelivery.optString("planSelDy");
            String planSelDy = prdDelivery.optString("wrhsPlnDy");
            View reservationTitleLayout = v.findViewById(ViewIds.reservation_title_layout);
            final View reservationLayout = v.findViewById(ViewIds.reservation);
            reservationLayout.setVisibility(View.GONE);
            // The reservation title shows only when a period is present. Tapping it toggles the
            // reservation body, which starts hidden, using the title's selected state as the open
            // flag.
            if(selectWhsOutDy.length() > 0) {
                divider.setVisibility(View.VISIBLE);
                reservationTitleLayout.setVisibility(View.VISIBLE);
                String text = "예약판매 예약기간 "+selectWhsOutDy;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                // Colors the first five characters, the leading word and the space after it, gray,
                // and leaves the rest, ending in the period, in the default color.
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)reservationTitleLayout.findViewById(ViewIds.reservationTitle)).setText(spannableStringBuilder);
                reservationTitleLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(!v.isSelected()) {
                                v.setSelected(true);
                                reservationLayout.setVisibility(View.VISIBLE);
                            } else {
                                v.setSelected(false);
                                reservationLayout.setVisibility(View.GONE);
                            }
                            MorphAnimation.startMorphWithModeAndDuration(reservationLayout, 2, 200);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                });
            } else {
                reservationTitleLayout.setVisibility(View.GONE);
            }
            // The arrival text is set only when wrhsPlnDy is non-empty. It sits inside the
            // reservation body, which can only be opened when a period exists.
            if(planSelDy.length() > 0) {
                TextView reservation_content_text = (TextView) v.findViewById(ViewIds.reservation_content_text);
                reservation_content_text.setText("입고예정일 "+planSelDy);
            }

            // near_mart_layout stays hidden until a store search from AddressSettingClickListener
            // returns and MartStoreResponseCallback shows it. The mart section then takes one of
            // three forms. isMart Y with ensureLoaded true gets the full address and store
            // controls; isMart Y with ensureLoaded false gets a prompt that opens login; anything
            // else hides the mart controls.
            v.findViewById(ViewIds.near_mart_layout).setVisibility(View.GONE);
            if(cellData.has("martInfo")
                    && "Y".equals(cellData.optJSONObject("martInfo").optString("isMart"))
                    && LockScreenInstance.getInstance().ensureLoaded()) {
                // mart_open's selected state is the open flag for mart_popup_layout. Each tap
                // flips it, swaps the arrow between the more and less drawables, and shows or
                // hides the panel.
                v.findViewById(ViewIds.mart_open).setSelected(false);
                v.findViewById(ViewIds.mart_open).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ClickTracker.trackClick(view);
                            if (view.isSelected()) {
                                view.setSelected(false);
                                ((ImageView)v.findViewById(ViewIds.mart_arrow)).setImageResource(DrawableIds.expand_more_large_bl);
                                v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                            } else {
                                view.setSelected(true);
                                ((ImageView)v.findViewById(ViewIds.mart_arrow)).setImageResource(DrawableIds.expand_less_large_bl);
                                v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.VISIBLE);
                            }
                            MorphAnimation.startMorphWithModeAndDuration(v.findViewById(ViewIds.mart_popup_layout), 2, 200);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                });

                final JSONArray dlvAddrList = prdDelivery.optJSONArray("dlvAddrList");

                v.findViewById(ViewIds.address_add_btn2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        CellTag cellTag = (CellTag) v.getTag();
                        // Action code 0 goes to the CellClickListener with the tag currently on v,
                        // so a tag updated by bindView carries the current data and position.
                        listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 0);
                    }
                });

                v.findViewById(ViewIds.address_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ClickTracker.trackClick(view);
                            // Closes the whole mart area: mart_open is deselected, the arrow is
                            // reset, and both the store result area and the panel are hidden.
                            v.findViewById(ViewIds.mart_open).setSelected(false);
                            ((ImageView)v.findViewById(ViewIds.mart_arrow)).setImageResource(DrawableIds.expand_more_large_bl);
                            v.findViewById(ViewIds.near_mart_layout).setVisibility(View.GONE);
                            v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                            MorphAnimation.startMorphWithModeAndDuration(v.findViewById(ViewIds.mart_popup_layout), 2, 200);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                });

                // Given cellData itself, so the store search reads this cell's martInfo, copies
                // its SELECTED_ADDR_INDEX, and writes SELECTED_MART_STR_NO into the same object.
                v.findViewById(ViewIds.address_setting).setOnClickListener(new AddressSettingClickListener(cellData, v, c));

                v.findViewById(ViewIds.near_mart_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ClickTracker.trackClick(view);
                        try {
                            CellTag cellTag = (CellTag) v.getTag();
                            // Action code 1, using the same tag lookup as the add button.
                            listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 1);
                        } catch (Exception e) {
                            AppLog.logException("ProductCellPrdDelivery", e);
                        }
                    }
                });

                // Repeats the martAddrYn search for every mart cell, including when settedMartYn
                // is Y and the earlier search was skipped, so the address texts and
                // SELECTED_ADDR_INDEX are filled here too. The address popup is wired only when
                // the list has entries.
                if(dlvAddrList != null && dlvAddrList.length() > 0) {
                    for(int i = 0; i < dlvAddrList.length(); i++) {
                        JSONObject addr = dlvAddrList.optJSONObject(i);
                        if("Y".equals(addr.optString("martAddrYn"))) {
                            TextView addr_select = (TextView) v.findViewById(ViewIds.addr_select);
                            addr_select.setText(addr.optString("addrNm"));
                            TextView input_address = (TextView) v.findViewById(ViewIds.input_address);
                            input_address.setText(addr.optString("baseAddr")+" "+addr.optString("dtlsAddr"));
                            cellData.put("SELECTED_ADDR_INDEX", i);
                            break;
                        }
                    }

                    v.findViewById(ViewIds.addr_select_layer).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            try {
                                // Opens a popup as wide as the tapped row, listing every address
                                // by addrNm. The row at SELECTED_ADDR_INDEX is marked and its name
                                // replaces the list heading; optInt yields 0 when no index is
                                // stored, so the first row is marked in that case.
                                final CellPopupDialog popup = new CellPopupDialog(Intro.instance, LayoutIds.pcell_cell_address_popup);
                                final int[] leftTopCoord = new int[2];
                                view.getLocationInWindow(leftTopCoord);
                                View popLayer = popup.findViewById(ViewIds.popContainer);
                                popLayer.getLayoutParams().width = view.getWidth();
                                ViewGroup popupContainer = (LinearLayout) popup.findViewById(ViewIds.sorting_popup_item_container)
                                        .findViewById(ViewIds.sorting_popup_item_container);
                                TextView selectedText = (TextView) popup.findViewById(ViewIds.selected);
                                selectedText.setText("배송지 목록");

                                for (int i = 0; i < dlvAddrList.length(); i++) {
                                    final JSONObject addr = dlvAddrList.optJSONObject(i);
                                    View itemView = LayoutInflater.from(c).inflate(LayoutIds.cell_search_sorting_popup_item, null, true);
                                    popupContainer.addView(itemView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    TextView textView = ((TextView) itemView.findViewById(ViewIds.popupselect1));
                                    textView.setText(addr.optString("addrNm"));
                                    if(cellData.optInt("SELECTED_ADDR_INDEX")==i) {
                                        ((TextView) popup.findViewById(ViewIds.selected)).setText(addr.optString("addrNm"));
                                        itemView.findViewById(ViewIds.popupselect1).setSelected(true);
                                    }
                                    // The loop index is copied into a final local so each row's
                                    // handler stores its own position.
                                    final int index = i;
                                    itemView.findViewById(ViewIds.popupselect1).setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            ClickTracker.trackClick(view);
                                            try {
                                                // Choosing a row stores its index and rewrites the
                                                // name and address texts shown in the cell.
                                                cellData.put("SELECTED_ADDR_INDEX", index);
                                                TextView addr_select = (TextView) v.findViewById(ViewIds.addr_select);
                                                addr_select.setText(addr.optString("addrNm"));
                                                TextView input_address = (TextView) v.findViewById(ViewIds.input_address);
                                                input_address.setText(addr.optString("baseAddr")+" "+addr.optString("dtlsAddr"));
                                                popup.dismiss();
                                            } catch (Exception e) {
                                                AppLog.logException("ProductCellPrdDelivery", e);
                                            }
                                        }
                                    });
                                }

                                // Positioned at the tapped row's window coordinates with the
                                // status bar height taken off the y value, as in
                                // MartStoreResponseCallback.showMartPopup.
                                popup.bindPadding(leftTopCoord[0], leftTopCoord[1] - ScreenInfo.shared().getStatusBarHeight());
                                popup.show();
                            } catch (Exception e) {
                                AppLog.logException("ProductCellPrdDelivery", e);
                            }
                        }
                    });
                }

                // In the prompt form, the set-address title gets a gray prefix and mart_open is
                // hidden. Taps on the prompt itself open or close mart_popup_layout while keeping
                // mart_open's selected state and the arrow in step.
                if(showMartLayout) {
                    String text = "배송지 "+"설정 후 주문이 가능합니다.";
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    // The span from 0 to 4 grays the three-character prefix and its space.
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)v.findViewById(ViewIds.no_address_title)).setText(spannableStringBuilder);

                    v.findViewById(ViewIds.no_address_layout).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ClickTracker.trackClick(view);
                            try {
                                view.setSelected(!view.isSelected());
                                boolean showing = view.isSelected();
                                if (showing) {
                                    v.findViewById(ViewIds.mart_open).setSelected(true);
                                    ((ImageView) v.findViewById(ViewIds.mart_arrow)).setImageResource(DrawableIds.expand_less_large_bl);
                                    v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.VISIBLE);
                                } else {
                                    v.findViewById(ViewIds.mart_open).setSelected(false);
                                    ((ImageView) v.findViewById(ViewIds.mart_arrow)).setImageResource(DrawableIds.expand_more_large_bl);
                                    v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                                }
                                MorphAnimation.startMorphWithModeAndDuration(v.findViewById(ViewIds.mart_popup_layout), 2, 200);
                            } catch (Exception e) {
                                AppLog.logException("ProductCellPrdDelivery", e);
                            }
                        }
                    });
                    v.findViewById(ViewIds.mart_open).setVisibility(View.GONE);
                } else {
                    v.findViewById(ViewIds.no_address_layout).setVisibility(View.GONE);
                    v.findViewById(ViewIds.mart_open).setVisibility(View.VISIBLE);
                    // In the selected-address form, the first dlvTitle entry supplies the text
                    // after the gray prefix. A missing or empty dlvTitle throws, and the outer
                    // catch logs it, skipping the rest of the setup, including the bundle link.
                    final JSONObject helpObj = prdDelivery.optJSONArray("dlvTitle").optJSONObject(0);
                    String text = "배송지 "+helpObj.optString("text");
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ((TextView)v.findViewById(ViewIds.selectedAddr)).setText(spannableStringBuilder);
                    // The help icon shows whenever helpLinkUrl is present as a key, even with an
                    // empty value. Its handler is set either way and opens the link in a web
                    // dialog under a fixed title.
                    if(helpObj.has("helpLinkUrl")) {
                        v.findViewById(ViewIds.selectedAddrHelp).setVisibility(View.VISIBLE);
                    } else {
                        v.findViewById(ViewIds.selectedAddrHelp).setVisibility(View.GONE);
                    }

                    v.findViewById(ViewIds.selectedAddrHelp).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ClickTracker.trackClick(v);
                            try {
                                final WebViewDialog webViewDialog = new WebViewDialog(Intro.instance);
                                View.OnClickListener oc = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ClickTracker.trackClick(v);
                                        webViewDialog.dismiss();
                                    }
                                };
                                webViewDialog.showContent("지점정보", helpObj.optString("helpLinkUrl"), oc);
                                webViewDialog.show();
                            } catch (Exception ex) {
                                AppLog.logThrowable(ex);
                            }
                        }
                    });
                }
                // The panel is closed again at the end of this branch, whichever form was chosen.
                v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            } else if("Y".equals(cellData.optJSONObject("martInfo").optString("isMart")) && !LockScreenInstance.getInstance().ensureLoaded()) {
                v.findViewById(ViewIds.mart_open).setVisibility(View.GONE);
                v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                v.findViewById(ViewIds.no_address_layout).setVisibility(View.VISIBLE);

                String text = "배송지 "+"설정 후 주문이 가능합니다.";
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ((TextView)v.findViewById(ViewIds.no_address_title)).setText(spannableStringBuilder);

                v.findViewById(ViewIds.no_address_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClickTracker.trackClick(v);
                        try {
                            final String url = DataManager.getInstance().getUrl("login");
                            final Intent intent = new Intent(Intro.instance, AppLoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            intent.putExtra("URL", url);
                            Intro.instance.startActivityForResult(intent, 79);
                        } catch (Exception ex) {
                            AppLog.logThrowable(ex);
                        }
                    }
                });

                divider.setVisibility(View.VISIBLE);
            } else {
                v.findViewById(ViewIds.mart_open).setVisibility(View.GONE);
                v.findViewById(ViewIds.mart_popup_layout).setVisibility(View.GONE);
                v.findViewById(ViewIds.no_address_layout).setVisibility(View.GONE);
            }

            // The bundle-delivery button and its two dividers show only when bundleDlvMoreUrl is
            // non-empty. A tap logs the click and opens that value directly as an app link.
            if(cellData.optString("bundleDlvMoreUrl").length() > 0) {
                divider.setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.bundle_dlv_more_btn_divider).setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.bundle_dlv_more_btn_divider2).setVisibility(View.VISIBLE);
                v.findViewById(ViewIds.bundle_dlv_more_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            TrackingLog trackingLog = new TrackingLog("click.atf.store_delivery", Log20BodyField.BTN_NAME, "묶음배송상품더보기");
                            ClickTracker.trackClickWithLog(v, trackingLog);
                            HbComponentManager hbComponentManager = HbComponentManager.getInstance();
                            hbComponentManager.openAppLink(cellData.optString("bundleDlvMoreUrl"));
                        } catch (Exception ex) {
                            AppLog.logThrowable(ex);
                        }
                    }
                });
            } else {
                v.findViewById(ViewIds.bundle_dlv_more_btn).setVisibility(View.GONE);
                v.findViewById(ViewIds.bundle_dlv_more_btn_divider).setVisibility(View.GONE);
                v.findViewById(ViewIds.bundle_dlv_more_btn_divider2).setVisibility(View.GONE);
            }

            // Deal products show the divider even when no other part did.
            if("Y".equals(cellData.optString("dealPrdYn"))) {
                divider.setVisibility(View.VISIBLE);
            }
        } catch(Exception e) {
            // Any exception not caught by an inner try lands here; it is logged and v is returned
            // partly set up.
            AppLog.logException("ProductCellPrdDelivery", e);
        }
        return v;
    }

    /**
     * Rebinds a view made by createView to new cellData and a new position. Only the shared
     * CellTag and checkbox2 change; handlers built in createView keep the cellData they captured,
     * so they still read and write that earlier object.
     */
    public static void bindView(Context c, final JSONObject cellData, Object model, final View v, int position, CellClickListener listener) {
        CellTag cellTag = (CellTag)v.getTag();
        cellTag.data = cellData;
        cellTag.position = position;
        // Any value other than Y, including a missing key, unchecks the visit-pickup box.
        if(!"Y".equals(cellData.optString("IS_BANGMUN"))){
            v.findViewById(ViewIds.checkbox2).setSelected(false);
        }else{
            v.findViewById(ViewIds.checkbox2).setSelected(true);
        }
    }
}
