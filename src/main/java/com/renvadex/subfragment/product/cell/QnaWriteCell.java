/*
 * Builds the product Q&A cell. It has a button for writing a question, an optional second button,
 * and a seller notice area. Both buttons share one CellTag and report clicks through the cell
 * click listener with different PCellType ordinals. bindView refreshes the tag's position and
 * fills the notice. hasQnaNotice checks the data first; bindSellerNotice then sets the title,
 * date, border and description. After layout, it decides whether to show a more link that opens
 * the full notice in a popup browser.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.Mobile11stApplication;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.data.DataManager;
import com.renvadex.global.util.ScreenInfo;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.HighlightTextFormatter;
import com.renvadex.toucheffect.TouchEffectFrameLayout;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.Log20Tracker;
import com.renvadex.tracker.TrackingLog;
import com.renvadex.util.AppLog;
import com.renvadex.util.DisplayUtil;
import com.renvadex.util.StringUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class QnaWriteCell {
    public static View createView(Context context, final JSONObject itemData, Object optionData, CellCreator.CellClickListener cellClickListener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_qna_write, null);
        // One tag object is shared by the cell and both touch views, so bindView's position update
        // reaches all three.
        final CellCreator.CellTag cellTag = new CellCreator.CellTag(cell, (JSONObject) optionData, 0, 0, 0, 0, 0);
        cell.setTag(cellTag);

        final TouchEffectFrameLayout touchView = (TouchEffectFrameLayout) cell.findViewById(ViewIds.touchView);

        final TouchEffectFrameLayout touchTocView = (TouchEffectFrameLayout) cell.findViewById(ViewIds.touchTocView);

        touchView.setTag(cellTag);
        touchView.setOnClickListener(v -> {
            ClickTracker.trackClick(v, new TrackingLog("click.qna.product_qna"));
            try {
                CellCreator.CellTag cellTag1 = (CellCreator.CellTag) v.getTag();
                // The tag is read at click time rather than captured, so the listener sees
                // whatever bindView last attached. Failures inside the listener are only logged.
                cellClickListener.onCellClick(cellTag1, PCellType.QNA_WRITE.ordinal(), 0);
            } catch (Exception e) {
                AppLog.logThrowable(e);
            }
        });

        // The second button appears only when the user is logged in and tocAgreeYn is present and
        // not "N". A missing key defaults to "N" and hides the button. This is decided once, at
        // creation.
        if (DataManager.getInstance().isLoggedIn() && !"N".equals(itemData.optString("tocAgreeYn", "N"))) {
            touchTocView.setVisibility(View.VISIBLE);
            touchTocView.setTag(cellTag);
            touchTocView.setOnClickListener(v -> {
                ClickTracker.trackClick(v, new TrackingLog("click.qna.11talk"));
                try {
                    CellCreator.CellTag cellTag12 = (CellCreator.CellTag) v.getTag();
                    cellClickListener.onCellClick(cellTag12, PCellType.QNA_TOC.ordinal(), 0);
                } catch (Exception e) {
                    AppLog.logThrowable(e);
                }
            });
        } else {
            touchTocView.setVisibility(View.GONE);
            // When the second button is gone, the first button gets a bordered, rounded background
            // in its place.
            touchView.setBackground(context.getDrawable(DrawableIds.bg_ffffff_border_cccccc_radius_4));
        }

        return cell;
    }

    public static void bindView(Context context, JSONObject itemData, Object optionData, View cell, int position, CellCreator.CellClickListener cellClickListener) {
        try {
            CellCreator.CellTag cellTag = (CellCreator.CellTag) cell.getTag();
            // A view without a tag skips the tag refresh but still binds the notice area.
            if (null != cellTag) {
                cellTag.position = position;
                cell.findViewById(ViewIds.touchView).setTag(cellTag);
                cell.findViewById(ViewIds.touchTocView).setTag(cellTag);
            }
            bindNoticeArea(cell, itemData);
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    /**
     * 판매자 공지 영역 바인딩
     * @param cell
     * @param itemData
     */
    public static void bindNoticeArea(View cell, JSONObject itemData) {
        try {
            // When hasQnaNotice is false, nothing in the notice area is changed here.
            if (hasQnaNotice(itemData)) {
                JSONObject qnaNotiArea = itemData.optJSONObject("prdQna").optJSONObject("qnaNotiArea");
                bindSellerNotice(cell, qnaNotiArea);
            }
        }  catch (Exception e) {
            AppLog.logThrowable(e);
            // Any failure while binding the notice hides the whole notice area.
            cell.findViewById(ViewIds.area_seller_notice).setVisibility(View.GONE);
        }
    }

    /**
     * 판매자 공지 영역에 공지 내용 바인딩
     * @param notiArea
     */
    public static void bindSellerNotice(final View cell, final JSONObject notiArea) {
        try {
            SpannableStringBuilder noticeTitle = HighlightTextFormatter.buildSpannable(notiArea, "#111111");
            // A missing subItem makes this throw, and the outer catch below logs it.
            String noticeDesc = notiArea.optJSONObject("subItem").optString("text");

            // Both the title and the description must be non-empty; otherwise the area is left as
            // it was.
            if (StringUtil.isNotEmpty(noticeTitle) && StringUtil.isNotEmpty(noticeDesc)) {
                cell.findViewById(ViewIds.area_seller_notice).setVisibility(View.VISIBLE);

                final View vendorNotice = cell.findViewById(ViewIds.layout_seller_notice);

                final TextView noticeTitleView = (TextView)vendorNotice.findViewById(ViewIds.seller_notice_title_text);
                noticeTitleView.setText(noticeTitle);

                final View vendorNoticeDesc = vendorNotice.findViewById(ViewIds.layout_seller_notice_desc);
                final TextView noticeDescView = (TextView)vendorNoticeDesc.findViewById(ViewIds.seller_notice_desc_text);
                final JSONObject extraItem = notiArea.optJSONObject("extraItem");
                try {
                    // The date and the border come only from extraItem. A failure in either is
                    // logged without stopping the description from being set.
                    if(extraItem != null) {
                        bindCreateDate(vendorNotice, extraItem);
                        bindTitleBorder(noticeTitleView, extraItem);
                    }
                }catch(Exception e){
                    AppLog.logThrowable(e);
                }
                noticeDescView.setText(HighlightTextFormatter.buildSpannable(notiArea.optJSONObject("subItem"), "#111111"));
                // The line check runs in a posted Runnable because getLineCount only reflects the
                // text once the view has been laid out.
                noticeDescView.setMaxLines(2);
                noticeDescView.post(new Runnable() {
                    @Override
                    public void run() {
                        // The more link is considered only when the description lays out to more
                        // than two lines and linkUrl is non-empty.
                        if (noticeDescView.getLineCount() > 2) {
                            final String NOTICE_MORE_LINK_URL = notiArea.optString("linkUrl");

                            if (StringUtil.isNotEmpty(NOTICE_MORE_LINK_URL)) {
                                try {
                                    //이전에 로그 보내지 않았을 경우
                                    if (!"Y".equals(notiArea.optString("KEY_QNA_NOTICE_ALREADY_LOG_SENT"))) {
                                        TrackingLog tracking = new TrackingLog("impression.qna.notice_more");
                                        tracking.putStringField(Log20BodyField.SEND_IMPRESSION, "Y");
                                        Log20Tracker.trackCellSimple(tracking);
                                        //로그 발송 했음을 마킹
                                        notiArea.put("KEY_QNA_NOTICE_ALREADY_LOG_SENT","Y");
                                    }
                                } catch (JSONException e) {
                                    AppLog.logThrowable(e);
                                }

                                vendorNoticeDesc.findViewById(ViewIds.more_layout).setVisibility(View.VISIBLE);
                                vendorNotice.setClickable(true);

                                // The width given to wrapText is the screen width in pixels minus
                                // the dp48 constant.
                                int layoutWidth = ScreenInfo.shared().getWidthPx() - Mobile11stApplication.dp48;

                                DisplayUtil.wrapText(noticeDescView, layoutWidth);
                                vendorNotice.setOnClickListener(v -> {
                                    try {
                                        // The popup title defaults to a fixed Korean string and is
                                        // replaced by a non-empty extraItem.popupTitle. The logged
                                        // button name is that title followed by a fixed suffix.
                                        String popupTitle = "공지사항";
                                        if(extraItem != null) {
                                            String qnaPopupTitle = extraItem.optString("popupTitle");
                                            if (StringUtil.isNotEmpty(qnaPopupTitle)) {
                                                popupTitle = qnaPopupTitle;
                                            }
                                        }
                                        TrackingLog tracking = new TrackingLog("click.qna.notice_more");
                                        tracking.putStringField(Log20BodyField.SEND_IMPRESSION,"Y");
                                        tracking.putStringField(Log20BodyField.BTN_NAME,popupTitle + " 더보기");
                                        ClickTracker.trackClick(v, tracking);
                                        // The link and the title are inserted raw into the JSON.
                                        // The whole JSON is then URL-encoded as UTF-8 before it is
                                        // appended to the app link.
                                        String strOpenUrl = "app://popupBrowser/open/" + URLEncoder.encode("{\"url\":\"" + NOTICE_MORE_LINK_URL + "\",\"title\":\"" + popupTitle + "\",\"showTitle\":true,\"controls\":\"\"}", "utf-8");
                                        HbComponentManager.getInstance().openAppLink(strOpenUrl);
                                    } catch (Exception e) {
                                        AppLog.logThrowable(e);
                                    }
                                });
                            } else {
                                vendorNoticeDesc.findViewById(ViewIds.more_layout).setVisibility(View.GONE);
                            }
                        } else {
                            vendorNoticeDesc.findViewById(ViewIds.more_layout).setVisibility(View.GONE);
                        }
                    }
                });
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void bindCreateDate(View vendorNotice, JSONObject sellerAreaNotice) {
        TextView noticeCreateDate = (TextView) vendorNotice.findViewById(ViewIds.text_create_date);
        // The createDt text is shown exactly as received; an empty or missing value hides the date
        // view.
        if (null != sellerAreaNotice && StringUtil.isNotEmpty(sellerAreaNotice.optString("createDt"))) {
            noticeCreateDate.setVisibility(View.VISIBLE);
            noticeCreateDate.setText(sellerAreaNotice.optString("createDt"));
        } else {
            noticeCreateDate.setVisibility(View.GONE);
        }
    }

    public static void bindTitleBorder(View titleView, JSONObject noticeInfo) {
        // View.findViewById returns the view itself when the id matches, so titleView may be the
        // title text view. Its background must be a LayerDrawable with a GradientDrawable layer of
        // this id. Otherwise the cast throws out of this method, into bindSellerNotice's inner
        // catch.
        LayerDrawable layerDrawable = (LayerDrawable) titleView.findViewById(ViewIds.seller_notice_title_text).getBackground();
        GradientDrawable drawable = (GradientDrawable) layerDrawable.findDrawableByLayerId(ViewIds.seller_notice_title_background_drawable);

        try {
            String borderColor = noticeInfo.optString("bgLineColor");
            // Color.parseColor throws on an empty or malformed string. For example, a missing
            // bgLineColor gives "", and the stroke falls back to the fixed colour. The width is
            // the dp14 constant in both cases.
            drawable.setStroke(Mobile11stApplication.dp14, Color.parseColor(borderColor));
        } catch (Exception e) {
            AppLog.logThrowable(e);
            drawable.setStroke(Mobile11stApplication.dp14, Color.parseColor("#ffecee"));
        }
    }

    public static boolean hasQnaNotice(JSONObject itemData) {
        try {
            // If prdQna exists but is not an object, optJSONObject returns null and the has() call
            // throws. The catch then logs it and the method returns false.
            if (itemData.has("prdQna") && itemData.optJSONObject("prdQna").has("qnaNotiArea")) {
                JSONObject notiArea = itemData.optJSONObject("prdQna").optJSONObject("qnaNotiArea");
                if (notiArea != null) {
                    JSONObject subItem = notiArea.optJSONObject("subItem");
                    if (subItem != null) {
                        String title = notiArea.optString("text");
                        String subTitle = subItem.optString("text");

                        // Example: a notiArea with text "Notice" and subItem.text "Details"
                        // returns true. If either is empty, or subItem is absent, it returns
                        // false.
                        if (StringUtil.isNotEmpty(title) && StringUtil.isNotEmpty(subTitle)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
        return false;
    }
}
