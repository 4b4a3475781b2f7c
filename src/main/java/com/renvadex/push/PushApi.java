/*
 * Talks to push and device-notice server endpoints and shows received push messages in an alert.
 * Most request methods start from RequestHelper's default parameters and add a mode, sometimes
 * with an FCM key or a JSON payload. They post these to a URL looked up by key in UrlRouter with
 * EUC-KR encoding and parse the reply as a JSONObject. postPushRequest and updatePushGroups log
 * failures and return null, while the login and device methods pass RequestException or
 * JSONException to the caller. sendPushOpenLog instead builds a URL with query parameters and
 * hands it to ApiCalls with a callback that only logs.
 */
package com.renvadex.push;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.renvadex.StringResources2;
import com.renvadex.easylogin.DeviceIdUtil;
import com.renvadex.lockscreen.LockScreenInstance;
import com.renvadex.network.RequestException;
import com.renvadex.network.RequestHelper;
import com.renvadex.preferences.UrlRouter;
import com.renvadex.push.domain.PushDeviceData;
import com.renvadex.push.domain.PushSettingRootData;
import com.renvadex.retrofit.ApiCalls;
import com.renvadex.util.AlertHelper;
import com.renvadex.util.AppLog;
import com.renvadex.util.IntroUtil;

import java.util.List;
import java.util.Map;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PushApi {
    /**
     * Log tag for every message this class writes.
     */
    public final String tag = "PushAPIUtil";

    public PushApi() {
    }

    /** 푸시 메시지 내용을 다이얼로그로 보여준다. 본문의 {{result}} 는 resultDesc 로 치환한다. */
    public final void showPushDialog(Activity activity, JSONObject pushMessage, String resultDesc, IntroUtil.Callback2 callback2) {
        String title = pushMessage.optString("title");
        String date = pushMessage.optString("date");
        // Collapses a doubled receive-time label into a single one; the pattern holds no regex
        // metacharacters, so it matches literally.
        date = new Regex("수신 일시: 수신일시 : ")
                .replace(date, "수신일시 : ");
        // trimIndent drops the blank first and last lines and the shared indentation, leaving
        // sender, date, text, an empty line and desc1 on separate lines.
        String message = StringsKt.trimIndent(
                "\n" +
                "             " + pushMessage.optString("sender") + "\n" +
                "             " + date + "\n" +
                "             " + pushMessage.optString("text") + "\n" +
                "             \n" +
                "             " + pushMessage.optString("desc1") + "\n" +
                "             "
        );
        // escapeReplacement keeps $ and backslashes in resultDesc literal; a null resultDesc
        // removes every {{result}} placeholder.
        message = new Regex("\\{\\{result\\}\\}")
                .replace(message, Regex.Companion.escapeReplacement(resultDesc != null ? resultDesc : ""));
        AlertHelper alertHelper = new AlertHelper(activity, title, message);
        alertHelper.setNeutralButton(StringResources2.message_ok, (dialog, which) -> onDialogConfirm(callback2, dialog, which));
        alertHelper.show(activity);
    }

    /**
     * Runs only from the OK button, and callback2 may be null.
     */
    private static void onDialogConfirm(IntroUtil.Callback2 callback2, DialogInterface dialog, int which) {
        if (callback2 != null) {
            callback2.onComplete();
        }
    }

    public final String buildPushOpenUrl(Context context, String type, String msgId, String appXsiteCd) {
        // The app id is fixed, and each argument is appended to the query string as given.
        String appId = "01";
        String pushOpenLogUrl = "http://m.shop.example/MW/App/updatePushLog.tmall"
                + "?deviceId=" + DeviceIdUtil.getDeviceId(context)
                + "&appId=" + appId
                + "&msgId=" + msgId
                + "&type=" + type
                + "&appXsiteCd=" + appXsiteCd;

        AppLog.instance.logTrace(tag, "PushOpenLogUrl=" + pushOpenLogUrl);

        return pushOpenLogUrl;
    }

    public final JSONObject requestPushData(Context context, String mode, String urlRouterKey) {
        // Same as requestPushDataWithKey with no FCM key, which in turn leaves cookies in place.
        return requestPushDataWithKey(context, mode, urlRouterKey, null);
    }

    public final JSONObject requestPushDataWithKey(Context context, String mode, String urlRouterKey, String fcmPushKey) {
        return postPushRequest(context, mode, urlRouterKey, fcmPushKey, false);
    }

    public final JSONObject postPushRequest(Context context, String mode, String urlRouterKey, String fcmPushKey, boolean clearCookiesAfterRequest) {
        try {
            Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
            params.put("mode", mode);
            // A null or empty key leaves fcmPushKey out of the request.
            if (fcmPushKey != null && fcmPushKey.length() != 0) {
                params.put("fcmPushKey", fcmPushKey);
            }
            String response = RequestHelper.requestUtil.sendRequest(context, UrlRouter.getConfiguredUrl(urlRouterKey), params, "EUC-KR", true);
            // Cookies are cleared only after the request returns; a failed send skips this and
            // goes straight to the catch.
            if (clearCookiesAfterRequest) {
                LockScreenInstance.getInstance().clearCookies();
            }
            // A non-JSON response throws here, and the catch turns it into a null result.
            return new JSONObject(response);
        } catch (Exception e) {
            AppLog.instance.logExceptionWithTag(tag, e);
            return null;
        }
    }

    /** 푸시 오픈 로그를 전송한다. */
    public final void sendPushOpenLog(Context context, String type, String msgId, String appXsiteCd) {
        try {
            String pushOpenLogUrl = buildPushOpenUrl(context, type, msgId, appXsiteCd);
            if (pushOpenLogUrl.length() > 0) {
                // The call is asynchronous: the method returns before any response, and the caller
                // gets no result either way.
                ApiCalls.startCall(pushOpenLogUrl, 0, false, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                        AppLog.instance.logErrorWithThrowable(tag, "Response failed", t);
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        AppLog.instance.logTrace(tag, "Response=" + response);
                    }
                });
                return;
            }
            AppLog.instance.logDebugMessage(tag, "Request PushOpenLog empty or null");
        } catch (Exception e) {
            AppLog.instance.logExceptionWithTag(tag, e);
        }
    }

    /** 푸시 수신 설정을 업데이트한다. allowedItemIds 가 있으면 그 itemId 들만 남겨서 보낸다. */
    public final JSONObject updatePushGroups(Context context, PushSettingRootData rootData, String fcmPushKey, List<String> allowedItemIds) {
        // A null root returns null without sending any request.
        if (rootData == null) {
            return null;
        }
        try {
            Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
            params.put("mode", "update");
            if (fcmPushKey != null && fcmPushKey.length() != 0) {
                params.put("fcmPushKey", fcmPushKey);
            }

            JSONArray filteredGroups = null;
            JSONArray groups = rootData.toJson().optJSONArray("groups");
            // A null list sends every group unchanged; an empty list filters out all groups and
            // sends an empty array.
            if (allowedItemIds == null) {
                filteredGroups = groups;
            } else {
                filteredGroups = new JSONArray();
                int groupIndex = 0;

                while (groups != null && groupIndex < groups.length()) {
                    JSONObject group = groups.optJSONObject(groupIndex);
                    // An entry that is not a JSON object gives null here and the next call throws,
                    // which the outer catch turns into a null result.
                    JSONArray items = group.optJSONArray("items");
                    JSONArray filteredItems = new JSONArray();

                    // 두 계층(items 및 items 의 subItems)에 대해 모두 필터링한다.
                    int itemIndex = 0;
                    while (items != null && itemIndex < items.length()) {
                        JSONObject item = items.optJSONObject(itemIndex);
                        // An allowed item is kept with all its subItems; otherwise its subItems
                        // are filtered and the item survives only if at least one remains.
                        // Example: with allowed ["B2"], an item A without subItems is dropped, and
                        // an item B holding B1 and B2 is kept with only B2.
                        if (allowedItemIds.indexOf(item.optString("itemId")) >= 0) {
                            filteredItems.put(item);
                        } else {
                            JSONArray subItems = item.optJSONArray("subItems");
                            JSONArray filteredSubItems = new JSONArray();

                            for (int subItemIndex = 0; subItems != null && subItemIndex < subItems.length(); ++subItemIndex) {
                                JSONObject subItem = subItems.optJSONObject(subItemIndex);
                                if (allowedItemIds.indexOf(subItem.optString("itemId")) >= 0) {
                                    filteredSubItems.put(subItem);
                                }
                            }

                            item.put("subItems", filteredSubItems);
                            if (filteredSubItems.length() > 0) {
                                filteredItems.put(item);
                            }
                        }
                        ++itemIndex;
                    }

                    // Groups are rewritten in place and kept only when at least one item remains.
                    group.put("items", filteredItems);
                    if (filteredItems.length() > 0) {
                        filteredGroups.put(group);
                    }
                    ++groupIndex;
                }
            }

            // The body comes from a second toJson call, and only its groups are replaced by the
            // filtered array; the whole body goes as one JSON string in the groups parameter.
            JSONObject pushSettingsBody = rootData.toJson();
            pushSettingsBody.put("groups", filteredGroups);
            params.put("groups", pushSettingsBody.toString());
            String response = RequestHelper.requestUtil.sendRequest(context, UrlRouter.getConfiguredUrl("set"), params, "EUC-KR", true);
            return new JSONObject(response);
        } catch (Exception e) {
            AppLog.instance.logExceptionWithTag(tag, e);
            return null;
        }
    }

    /** 로그인 정보 조회(loginInfo, mode=select). */
    public final JSONObject selectLoginInfo(Context context, String serviceVersion) throws RequestException, JSONException {
        AppLog.instance.logStep(tag, "Select login info.");
        // A null version throws before any parameters are built or any request is sent.
        if (serviceVersion == null) {
            throw new RequestException("serviceVersion is null.", null);
        } else {
            String result = null;
            Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
            params.put("mode", "select");
            params.put("serviceVersion", serviceVersion);

            // Unlike the other requests, this one goes through sendRequestBody.
            result = RequestHelper.requestUtil.sendRequestBody(context, UrlRouter.getConfiguredUrl("loginInfo"), params, "EUC-KR", true);
            return new JSONObject(result);
        }
    }

    /** 승인된 기기 정보 업데이트(noticeDevice, mode=update). */
    public final JSONObject updateApprovedDevice(Context context, PushDeviceData updatePushDevice) throws RequestException, JSONException {
        AppLog.instance.logStep(tag, "Update approved device.");
        if (updatePushDevice == null) {
            throw new RequestException("PushDeviceData is null.", null);
        } else {
            String result = null;
            // Wraps the single device as {"devices":[device]} and sends that whole object, not
            // just the array, as the devices parameter.
            JSONObject body = new JSONObject().put("devices", new JSONArray().put(updatePushDevice.toJson()));
            Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
            params.put("mode", "update");
            params.put("devices", body.toString());

            result = RequestHelper.requestUtil.sendRequest(context, UrlRouter.getConfiguredUrl("noticeDevice"), params, "EUC-KR", true);
            return new JSONObject(result);
        }
    }

    /** 승인된 기기 목록 조회(noticeDevice, mode=select). */
    public final JSONObject selectApprovedDevices(Context context) throws RequestException, JSONException {
        AppLog.instance.logStep(tag, "Select approved devices.");
        String result = null;
        Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
        params.put("mode", "select");
        params.put("isAll", "false");

        result = RequestHelper.requestUtil.sendRequest(context, UrlRouter.getConfiguredUrl("noticeDevice"), params, "EUC-KR", true);
        return new JSONObject(result);
    }

    /** 자동 로그인 요청(autologin). */
    public final JSONObject selectAutoLogin(Context context) throws RequestException, JSONException {
        String result = null;
        Map<String, String> params = RequestHelper.requestUtil.buildDefaultParams(context);
        // Sends only the default parameters, with no mode.
        result = RequestHelper.requestUtil.sendRequest(context, UrlRouter.getConfiguredUrl("autologin"), params, "EUC-KR", true);
        return new JSONObject(result);
    }
}
