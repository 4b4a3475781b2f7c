/*
 * Operations for showing, resizing and closing a web view bottom sheet, mostly driven by JSON
 * objects.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet;

import org.json.JSONObject;

public interface WebViewBottomSheetBridge {
    void closeAndOpenUrls(JSONObject logData);

    void setHeight(JSONObject logData);

    void showFromJson(JSONObject logData);

    void showSheet(WebViewBottomSheetArgs args);
}
