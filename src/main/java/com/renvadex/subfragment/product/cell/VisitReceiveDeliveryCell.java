/*
 * Builds the visit-pickup delivery option on a product page. It shows an icon, a title, a
 * description checkbox, an optional help popup and an optional location link, all chosen from the
 * item's prdDelivery data. createView shows the option only when prdVisitDlvYn is "Y".
 * getDeliveryInfo then maps the pickup type to display values, and bindDelivery applies them. The
 * selected state is kept in the item JSON under IS_BANGMUN, which the checkbox writes and bindView
 * reads back. Each change is reported to the cell click listener with code 101 for selected or 102
 * for cleared.
 */
package com.renvadex.subfragment.product.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvadex.DrawableIds;
import com.renvadex.LayoutIds;
import com.renvadex.ViewIds;
import com.renvadex.cell.CellCreator;
import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.tracker.AnalyticsTracker;
import com.renvadex.tracker.ClickTracker;
import com.renvadex.util.AppLog;
import com.renvadex.util.StringUtil;

import org.json.JSONObject;

public abstract class VisitReceiveDeliveryCell {

    /**
     * Holds the display values for one pickup type. When showCheckbox is false, the option is
     * forced on instead of being toggled.
     */
    public static class DeliveryInfo {
        public int iconRes;
        public String title;
        public String description;
        public String helpUrl;
        public String helpPopupTitle;
        public boolean showCheckbox;

        public DeliveryInfo(int iconRes, String title, String description, String helpUrl, String helpPopupTitle, boolean showCheckbox) {
            this.iconRes = iconRes;
            this.title = title;
            this.description = description;
            this.helpUrl = helpUrl;
            this.helpPopupTitle = helpPopupTitle;
            this.showCheckbox = showCheckbox;
        }
    }

    public static View createView(Context context, final JSONObject itemData, Object optionData, CellCreator.CellClickListener listener) {
        View cell = LayoutInflater.from(context).inflate(LayoutIds.pcell_cell_prd_visit_receive_delivery, null);

        final CellCreator.CellTag cellTag = new CellCreator.CellTag(cell, (JSONObject) optionData, 0, 0, 0, 0, 0);
        cell.setTag(cellTag);

        try {
            JSONObject prdDelivery = itemData.optJSONObject("prdDelivery");
            

            // A missing prdDelivery makes this throw, and the catch below hides the root layout.
            if ("Y".equals(prdDelivery.optString("prdVisitDlvYn"))) {
                cell.findViewById(ViewIds.checkVisitReceiveLayout).setVisibility(View.VISIBLE);

                bindDelivery(context, cell, itemData, cellTag, listener);
                setupLocationButton(cell, itemData, prdDelivery);
            } else {
                // This hides the whole root_layout, not just checkVisitReceiveLayout.
                cell.findViewById(ViewIds.root_layout).setVisibility(View.GONE);
            }

        } catch (final Exception e) {
            AppLog.logThrowable(e);
            cell.findViewById(ViewIds.root_layout).setVisibility(View.GONE);
        }
        return cell;
    }

    // JSON에서 방문수령 정보를 추출하는 공통 메서드
    public static DeliveryInfo getDeliveryInfo(JSONObject prdDelivery) {
        try {
            // The type is compared case-insensitively. The two named store types take their help
            // URL and popup title from the data. visitOnly gets empty values, so its help button
            // is hidden. Any other or missing type falls through to the default, which has a
            // checkbox.
            String visitDlvType = prdDelivery.optString("visitDlvType");

            if ("kyoboPickup".equalsIgnoreCase(visitDlvType)) {
                return new DeliveryInfo(
                        DrawableIds.ic_book,
                        "바로드림",
                        "교보문고에 방문하여 수령합니다",
                        prdDelivery.optString("visitDlvHelpUrl"),
                        prdDelivery.optString("visitDlvHelpPopupTitle"),
                        true
                );
            } else if ("CheongKwanJang".equalsIgnoreCase(visitDlvType)) {
                return new DeliveryInfo(
                        DrawableIds.ic_pickup,
                        "매장픽업",
                        "정관장 매장에 방문하여 수령합니다",
                        prdDelivery.optString("visitDlvHelpUrl"),
                        prdDelivery.optString("visitDlvHelpPopupTitle"),
                        true
                );
            } else if ("visitOnly".equalsIgnoreCase(visitDlvType)) {
                // visitOnly의 경우 체크박스 없이 helpUrl 관련 정보는 비움
                return new DeliveryInfo(
                        DrawableIds.ic_pickup,
                        "방문수령 전용상품",
                        "상품을 방문하여 수령합니다",
                        "",
                        "",
                        false
                );
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }

        // 기본값 (방문수령)
        return new DeliveryInfo(
                DrawableIds.ic_pickup,
                "방문수령",
                "상품을 방문하여 수령합니다",
                "",
                "",
                true
        );
    }

    public static void setupCheckbox(View cell, final JSONObject itemData, final CellCreator.CellTag cellTag, final CellCreator.CellClickListener listener) {
        View checkBox = cell.findViewById(ViewIds.checkbox);
        // 101: 방문수령 선택, 102: 선택 해제
        checkBox.setOnClickListener(v -> {
            ClickTracker.trackClickView(v);
            try {
                if (v.isSelected()) {
                    v.setSelected(false);
                    itemData.put("IS_BANGMUN", "N");
                    listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 102);
                } else {
                    v.setSelected(true);
                    itemData.put("IS_BANGMUN", "Y");
                    listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 101);
                }
            } catch (Exception e) {
                AppLog.logException("ProductCellVisitReceiveDelivery", e);
            }
        });
    }

    public static void bindDelivery(final Context context, final View cell, final JSONObject itemData, final CellCreator.CellTag cellTag, final CellCreator.CellClickListener listener) {
        try {
            JSONObject prdDelivery = itemData.optJSONObject("prdDelivery");

            // 공통 메서드를 사용하여 타입별 정보 가져오기
            DeliveryInfo deliveryInfo = getDeliveryInfo(prdDelivery);

            ImageView imgView = (ImageView) cell.findViewById(ViewIds.title_icon);
            imgView.setImageDrawable(context.getResources().getDrawable(deliveryInfo.iconRes));

            TextView title = (TextView) cell.findViewById(ViewIds.visit_receive_dlv_title);
            title.setText(deliveryInfo.title);

            TextView checkBox = (TextView) cell.findViewById(ViewIds.checkbox);
            checkBox.setText(deliveryInfo.description);

            if (deliveryInfo.showCheckbox) {
                setupCheckbox(cell, itemData, cellTag, listener);
            } else {
                // 체크박스 없을 때는 항상 선택 상태로 처리
                itemData.put("IS_BANGMUN", "Y");
                listener.onCellClick(cellTag, PCellType.PRD_DELIVERY.ordinal(), 101);
                checkBox.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }

            if (StringUtil.isNotEmpty(deliveryInfo.helpUrl)) {
                ImageButton help_button = (ImageButton) cell.findViewById(ViewIds.help_button);
                help_button.setVisibility(View.VISIBLE);
                help_button.setOnClickListener(v -> {
                    // The dialog is created with Intro.instance rather than the passed context.
                    // Its close callback logs the click and dismisses the dialog.
                    final WebViewDialog dialog = new WebViewDialog(Intro.instance);
                    dialog.showContent(deliveryInfo.helpPopupTitle, deliveryInfo.helpUrl, v1 -> {
                        try {
                            ClickTracker.trackClickView(v1);
                            dialog.dismiss();
                        } catch (Exception e) {
                            AppLog.logThrowable(e);
                        }
                    });
                    dialog.show();
                });
            } else {
                cell.findViewById(ViewIds.help_button).setVisibility(View.GONE);
            }
        } catch (Exception e) {
            AppLog.logThrowable(e);
        }
    }

    public static void setupLocationButton(View cell, final JSONObject itemData, JSONObject prdDelivery) {
        final String linkUrl = prdDelivery.optString("visitDlvLinkUrl");
        final String linkText = prdDelivery.optString("visitDlvLinkText");

        // Both a link text and a URL are needed; otherwise the location button is hidden.
        if (StringUtil.isNotEmpty(linkText) && StringUtil.isNotEmpty(linkUrl)) {
            View locationButton = cell.findViewById(ViewIds.locationButton);
            locationButton.setOnClickListener(v -> {
                ClickTracker.trackClickView(v);
                try {
                    AnalyticsTracker.sendClick("상품상세_배송방법_위치보기", itemData.optString("prdNo") + "_N");
                    // Every {{prdNo}} in the URL is replaced with the item's prdNo; for example,
                    // "a/{{prdNo}}/b" with prdNo 123 becomes "a/123/b". The JSON is appended
                    // exactly as built, with no URL encoding.
                    String strOpenUrl = "app://popupBrowser/open/" + "{\"url\":\"" + linkUrl.replace("{{prdNo}}", itemData.optString("prdNo")) + "\",\"title\":\"" + linkText + "\",\"showTitle\":true,\"controls\":\"\"}";
                    HbComponentManager.getInstance().openAppLink(strOpenUrl);
                } catch (Exception e) {
                    AppLog.logException("ProductCellVisitReceiveDelivery", e);
                }
            });
        } else {
            View locationButton = cell.findViewById(ViewIds.locationButton);
            locationButton.setVisibility(View.GONE);
        }
    }

    public static void bindView(Context context, JSONObject itemData, Object optionData, View cell, int position, CellCreator.CellClickListener listener) {
        CellCreator.CellTag cellTag = (CellCreator.CellTag) cell.getTag();
        // The checkbox listener writes IS_BANGMUN into the itemData captured at creation, while
        // the check below reads the newly bound itemData. The two agree only when the same JSON
        // object is bound again.
        cellTag.data = itemData;
        cellTag.position = position;

        // A missing IS_BANGMUN counts as not selected.
        if ("Y".equals(itemData.optString("IS_BANGMUN"))) {
            cell.findViewById(ViewIds.checkbox).setSelected(true);
        } else {
            cell.findViewById(ViewIds.checkbox).setSelected(false);
        }
    }
}
