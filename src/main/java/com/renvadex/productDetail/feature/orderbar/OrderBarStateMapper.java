/*
 * Maps the order bar's state into OrderBarUiState, which holds button visibility flags plus a
 * bundle of tracking logs. createOrderBarState decides the flags and calls createDrawTrackingSet.
 * That method builds impression and click logs under one page id and calls createDrawTracker for
 * the buy-now click. createDrawTracker enriches that log with fields from the product detail's log
 * JSON. A missing or non-orderable detail gives an all-false state with a default LogMeta.
 */
package com.renvadex.productDetail.feature.orderbar;

import com.renvadex.productDetail.core.common.ValueHolder;
import com.renvadex.productDetail.core.domain.model.AppDetail;
import com.renvadex.productDetail.core.domain.model.AppDetailData;
import com.renvadex.productDetail.utils.Log20ExtensionsKt;
import com.renvadex.tracker.Log20BodyField;
import com.renvadex.tracker.TrackingLog;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class OrderBarStateMapper {

    public static final OrderBarUiState createOrderBarState(OrderBarState orderBarState) {
        Intrinsics.checkNotNullParameter(orderBarState, "<this>");
        // With no detail data, or a group that cannot be ordered, every flag is false and no
        // tracking logs are built.
        if (orderBarState.getAppDetailData() == null || !orderBarState.getAppDetailData().isGroupOrderable()) {
            return new OrderBarUiState(false, false, false, false, false, false, new ValueHolder(new OrderBarUiState.LogMeta()));
        }
        AppDetail orderableOrderBarInfo = orderBarState.getAppDetailData().getAppDetail();

        // The first flag is true only on this path. Immediate purchase needs a non-null orderInfo
        // with the feature enabled. The options flag needs a non-null optionInfo with a non-empty
        // list. The Boolean.valueOf and booleanValue pairs only box and unbox the value.
        return new OrderBarUiState(
                true,
                orderableOrderBarInfo.getSendGift(),
                !orderBarState.getAppDetailData().isUnavailable(),
                Boolean.valueOf(orderableOrderBarInfo.getOrderInfo() != null && orderableOrderBarInfo.getOrderInfo().getEnableImmediatePurchase()).booleanValue(),
                orderBarState.getAppDetailData().isGroupDetail(),
                Boolean.valueOf(orderableOrderBarInfo.getOptionInfo() != null && !orderableOrderBarInfo.getOptionInfo().getOptions().isEmpty()).booleanValue(),
                new ValueHolder(createDrawTrackingSet(orderBarState))
        );
    }

    public static final OrderBarUiState.LogMeta createDrawTrackingSet(OrderBarState orderBarState) {
        String pageId;
        AppDetail orderableOrderBarInfo = null;
        AppDetailData appDetailData = orderBarState.getAppDetailData();
        if (appDetailData != null) {
            orderableOrderBarInfo = appDetailData.getAppDetail();
        }

        if (orderableOrderBarInfo != null) {
            // The page id depends on whether smart option mode is on.
            pageId = Log20ExtensionsKt.getPageIdOrSmartOption(orderableOrderBarInfo, orderBarState.getSmartOptionMode());
        } else {
            pageId = null;
        }
        // A missing page id becomes an empty string, so every TrackingLog below gets a non-null
        // id.
        if (pageId == null) {
            pageId = "";
        }
        // For a group detail, the gift, cart and buy impression logs are null while their click
        // logs remain. Buy-now keeps both its impression and its click log.
        if (orderBarState.getAppDetailData() != null && orderBarState.getAppDetailData().isGroupDetail()) {
            return new OrderBarUiState.LogMeta(
                    null,
                    new TrackingLog(pageId, "click.draw.gift"),
                    null,
                    new TrackingLog(pageId, "click.draw.cart_btn"),
                    null,
                    new TrackingLog(pageId, "click.draw.buy"),
                    new TrackingLog(pageId, "impression.draw.buy_now"),
                    createDrawTracker(orderBarState, "click.draw.buy_now")
            );
        }

        // Otherwise all four buttons get both an impression and a click log.
        return new OrderBarUiState.LogMeta(
                new TrackingLog(pageId, "impression.draw.gift"),
                new TrackingLog(pageId, "click.draw.gift"),
                new TrackingLog(pageId, "impression.draw.cart_btn"),
                new TrackingLog(pageId, "click.draw.cart_btn"),
                new TrackingLog(pageId, "impression.draw.buy"),
                new TrackingLog(pageId, "click.draw.buy"),
                new TrackingLog(pageId, "impression.draw.buy_now"),
                createDrawTracker(orderBarState, "click.draw.buy_now")
        );
    }



    /**
     * Both callers in this file pass "click.draw.buy_now" here, and the single-argument
     * TrackingLog constructor receives it.
     */
    public static final TrackingLog createDrawTracker(OrderBarState orderBarState, String pageId) {
        AppDetail orderableOrderBarInfo;
        TrackingLog trackingLog = new TrackingLog(pageId);
        AppDetailData appDetailData = orderBarState.getAppDetailData();
        // Without detail data, the log is returned bare, with no fields and no sourceId.
        if (appDetailData != null && (orderableOrderBarInfo = appDetailData.getAppDetail()) != null) {

            // Any exception while filling fields stops further filling. Fields already put stay on
            // the log, and execution continues to set sourceId.
            try {
                JSONObject logData = orderableOrderBarInfo.getLogData();

                JSONArray jsonArray = new JSONArray();
                // The detail's log JSON is wrapped as the single element of an array stored under
                // "product_object".
                jsonArray.put(logData);

                JSONObject json = new JSONObject();
                json.put("product_object", jsonArray);
                trackingLog.putJsonField(Log20BodyField.BUYNOW_DRAW_INFO, json);
                // optString gives an empty string, optInt gives 0, and optJSONObject gives null
                // when a key is absent.
                trackingLog.putStringField(Log20BodyField.MASTER_PRODUCT_NO, logData.optString("master_product_no"));
                trackingLog.putStringField(Log20BodyField.SIMILAR_PRODUCT_CODE, logData.optString("similar_product_code"));
                trackingLog.putIntField(Log20BodyField.CATALOG_NO, logData.optInt("catalog_no"));
                trackingLog.putIntField(Log20BodyField.BUNDLE_CATALOG_GROUP_NO, logData.optInt("bundle_catalog_group_no"));
                trackingLog.putJsonField(Log20BodyField.PRD_TYPE_VARS, logData.optJSONObject("prd_type_vars"));

            } catch (Exception e) { }

            // sourceId is set whenever the detail exists, even if filling fields failed.
            trackingLog.sourceId = Log20ExtensionsKt.getPageIdOrSmartOption(orderableOrderBarInfo, orderBarState.getSmartOptionMode());
        }
        return trackingLog;
    }
}
