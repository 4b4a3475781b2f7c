/*
 * Turns a link description into navigation. parseLink decodes a JSONObject into a Link, and
 * navigate either opens the link at once or first asks for login. openLink picks how to show the
 * link from its landing type: a web view dialog, a popup browser, an in-app link, or a web view
 * bottom sheet owned by the current screen's fragment.
 */
package com.renvadex.productDetail.core.ui.util;

import android.view.View;

import com.renvadex.intro.Intro;
import com.renvadex.manager.HbComponentManager;
import com.renvadex.productDetail.core.data.model.LinkMapper;
import com.renvadex.productDetail.core.data.model.LinkResponse;
import com.renvadex.productDetail.core.domain.model.Link;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.LinkToSheetArgsKt;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetBridge;
import com.renvadex.productDetail.core.ui.webviewbottomsheet.WebViewBottomSheetOwnerKt;
import com.renvadex.productDetail.utils.ProductUtils;
import com.renvadex.subfragment.NativeFragment;
import com.renvadex.subfragment.product.WebViewDialog;
import com.renvadex.util.AppLog;
import com.renvadex.util.JsonConfigLenient;

import java.util.Objects;

import kotlin.ExceptionsKt;
import kotlin.NoWhenBranchMatchedException;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

import org.json.JSONObject;

public final class LinkNavigationKt {
    // Applies the default value of openAfterLogin when bit 0 of mask is set.
    public static void navigate$default(Link link, boolean openAfterLogin, int mask, Object marker) {
        if ((mask & 1) != 0) {
            openAfterLogin = false;
        }
        navigate(link, openAfterLogin);
    }

    /**
     * Login callback used by navigate. The link opens only when login succeeded and the caller
     * also passed openAfterLogin, so with openAfterLogin false a login prompt leads to no
     * navigation.
     */
    public static void navigateIfReady(boolean openAfterLogin, Link link, boolean loggedIn) {
        if (loggedIn && openAfterLogin) {
            openLink(link);
        }
    }

    /**
     * Close handler for the MODAL dialog; the clicked view is ignored.
     */
    public static void dismissDialog(WebViewDialog dialog, View view) {
        dialog.dismiss();
    }

    public static final void openLink(Link link) {
        Link.LandingType landingType = link.getLandingType();
        switch (landingType) {
            case MODAL: {
                // The dialog is built on Intro.instance, and requireNonNull throws a
                // NullPointerException if that is null instead of passing null on.
                final WebViewDialog webViewDialog = new WebViewDialog(Objects.requireNonNull(Intro.instance), 0);
                webViewDialog.showContent(link.getTitle(), link.getUrl(), view -> dismissDialog(webViewDialog, view));
                webViewDialog.show();
                return;
            }
            case POPUP: {
                // The title is shown only when there is one.
                String title = link.getTitle();
                ProductUtils.showPopupBrowser(link.getUrl(), title, title != null && !title.isEmpty(), null);
                return;
            }
            case PAGE:
                HbComponentManager.getInstance().openAppLink(link.getUrl());
                return;
            case BOTTOM_SHEET: {
                // The sheet is shown only if the current history item, its fragment and a bottom
                // sheet owner found from that fragment all exist; otherwise the link is dropped
                // without any message.
                HbComponentManager.HistoryItem historyItem = HbComponentManager.getInstance().getCurrentHistoryItem();
                if (historyItem != null) {
                    NativeFragment fragment = historyItem.fragment;
                    if (fragment != null) {
                        WebViewBottomSheetBridge bridge = WebViewBottomSheetOwnerKt.findWebViewBottomSheetOwner(fragment);
                        if (bridge != null) {
                            bridge.showSheet(LinkToSheetArgsKt.toSheetArgs(link));
                        }
                    }
                }
                return;
            }
            default:
                // Any landing type not handled above throws NoWhenBranchMatchedException.
                throw new NoWhenBranchMatchedException();
        }
    }

    /**
     * Returns null for an object with no keys, for text that fails to decode, and for a JSON null
     * result; otherwise the decoded LinkResponse is mapped to a Link through LinkMapper. The
     * object is serialized to a string and decoded again with lenient settings.
     */
    public static final Link parseLink(JSONObject jsonObject) {
        Object parsed = null;
        LinkResponse linkResponse;
        if (jsonObject.length() <= 0) {
            jsonObject = null;
        }
        if (jsonObject != null) {
            String string = jsonObject.toString();
            if (string != null) {
                // A new Json instance is built on each call from the default configuration plus
                // the lenient settings.
                Json json = JsonKt.Json(Json.Default, JsonConfigLenient.instance);
                String nonEmptyString = string.length() > 0 ? string : null;
                if (nonEmptyString != null) {
                    try {
                        json.getSerializersModule();
                        // Anything thrown while decoding is logged instead of escaping this
                        // method.
                        parsed = json.decodeFromString((DeserializationStrategy) BuiltinSerializersKt.getNullable(LinkResponse.Companion.serializer()),
                                nonEmptyString);
                    } catch (Throwable th) {
                        AppLog.Companion.d("Extensions", "toModel error : " + ExceptionsKt.stackTraceToString(th));
                        parsed = null;
                    }
                }
            }
        }
        linkResponse = (LinkResponse) parsed;
        if (linkResponse != null) {
            return LinkMapper.toDomain(linkResponse);
        }
        return null;
    }

    /**
     * Links that need login defer to requireLogin, and its callback goes through navigateIfReady;
     * other links open directly.
     */
    public static final void navigate(Link link, boolean openAfterLogin) {
        if (link.getNeedLogin()) {
            Intro.instance.requireLogin(loggedIn -> navigateIfReady(openAfterLogin, link, loggedIn));
        } else {
            openLink(link);
        }
    }
}
