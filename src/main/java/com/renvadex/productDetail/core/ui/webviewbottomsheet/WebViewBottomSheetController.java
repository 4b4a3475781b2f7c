/*
 * Implements the bottom sheet bridge for one host fragment, which holds the sheet as a child
 * fragment. Resizing and closing find the sheet through findBottomSheet and do nothing to it when
 * none is found. Showing creates a new sheet, either from prepared arguments or from JSON decoded
 * into those arguments. Closing also reads URLs from the JSON and opens them after the dismiss
 * call.
 */
package com.renvadex.productDetail.core.ui.webviewbottomsheet;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.renvadex.manager.HbComponentManager;
import com.renvadex.util.AppLog;
import com.renvadex.util.JsonConfigLenient;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.Iterator;
import java.util.List;

import kotlin.ExceptionsKt;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.CountFormatter;

public final class WebViewBottomSheetController implements WebViewBottomSheetBridge {
    public final Fragment fragment;

    public WebViewBottomSheetController(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the first child fragment that is a WebViewBottomSheetFragment. Checking isAdded
     * first avoids calling getChildFragmentManager on a detached fragment, which throws
     * IllegalStateException.
     */
    public final WebViewBottomSheetFragment findBottomSheet() {
        if (!this.fragment.isAdded()) {
            return null;
        }
        List<Fragment> fragments = this.fragment.getChildFragmentManager().getFragments();
        Iterator<Fragment> it = fragments.iterator();
        Fragment found = null;
        while (it.hasNext()) {
            Fragment candidate = it.next();
            if (candidate instanceof WebViewBottomSheetFragment) {
                found = candidate;
                break;
            }
        }
        if (found instanceof WebViewBottomSheetFragment) {
            return (WebViewBottomSheetFragment) found;
        }
        return null;
    }

    /**
     * Opens each string of the "urls" array as an app link, in array order. A null object, a
     * missing array or a null result from the list conversion opens nothing.
     */
    public static void openUrls(JSONObject logData) {
        JSONArray urlArray;
        Iterable urls;
        if (logData == null || (urlArray = logData.optJSONArray("urls")) == null || (urls = CountFormatter.toStringList(urlArray)) == null) {
            return;
        }
        HbComponentManager manager = HbComponentManager.getInstance();
        Iterator it = urls.iterator();
        while (it.hasNext()) {
            manager.openAppLink((String) it.next());
        }
    }

    @Override
    public void closeAndOpenUrls(final JSONObject logData) {
        BottomSheetDialogFragment bottomSheet = findBottomSheet();
        if (bottomSheet != null) {
            bottomSheet.dismiss();
        }
        View view = this.fragment.getView();
        if (view == null) {
            return;
        }
        // Opening is posted to the host view so it runs on a later main-thread pass after the
        // dismiss call. If the host has no view, the URLs are never opened, although the sheet was
        // still dismissed.
        view.post(new Runnable() {
            @Override
            public final void run() {
                WebViewBottomSheetController.openUrls(logData);
            }
        });
    }

    @Override
    public void setHeight(JSONObject logData) {
        // A missing or non-numeric height reads as 0 and is still passed on to the sheet.
        int height = logData.optInt("height");
        WebViewBottomSheetFragment bottomSheet = findBottomSheet();
        if (bottomSheet != null) {
            bottomSheet.updateWebViewHeight(height);
        }
    }

    @Override
    public void showSheet(WebViewBottomSheetArgs args) {
        // The sheet is shown only while the host is added; each call creates a new sheet instance
        // and shows it without a tag.
        if (!this.fragment.isAdded()) {
            return;
        }
        WebViewBottomSheetFragment.Companion.newInstance(args).show(this.fragment.getChildFragmentManager(), (String) null);
    }

    @Override
    public void showFromJson(JSONObject logData) {
        Object parsed = null;
        // Follows the same decode path as LinkNavigationKt.parseLink: an object with no keys, a
        // decode error (which is logged) or a JSON null shows no sheet.
        if (logData.length() <= 0) {
            logData = null;
        }
        if (logData != null) {
            String string = logData.toString();
            if (string != null) {
                Json json = JsonKt.Json(Json.Default, JsonConfigLenient.instance);
                if (string.length() <= 0) {
                    string = null;
                }
                if (string != null) {
                    try {
                        json.getSerializersModule();
                        parsed = json.decodeFromString((DeserializationStrategy) BuiltinSerializersKt.getNullable(WebViewBottomSheetArgs.Companion.serializer()),
                                string);
                    } catch (Throwable th) {
                        AppLog.Companion.d("Extensions", "toModel error : " + ExceptionsKt.stackTraceToString(th));
                        parsed = null;
                    }
                    WebViewBottomSheetArgs webViewBottomSheetArgs = (WebViewBottomSheetArgs) parsed;
                    if (webViewBottomSheetArgs != null) {
                        showSheet(webViewBottomSheetArgs);
                    }
                }
            }
        }
    }
}
