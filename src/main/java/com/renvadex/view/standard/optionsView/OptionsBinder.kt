/*
 * Wires an OptionsView to its JSON so its minus, plus and basket actions update a count and add
 * the item to the cart. The click handlers write the view's current count back into the shared
 * selectBox JSON, and the basket action reads that count to build its request. fetchWithCount
 * sends the request. ResponseCallback and handleBasketResponse then turn the reply into a floating
 * layer, a login or auth prompt, or an alert.
 */
package com.renvadex.view.standard.optionsView

import android.content.Context
import android.content.Intent
import android.view.View
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.cart.CartCountManager
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.CookieReader
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.UrlPropertiesManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.view.BasketProductFloating
import com.renvadex.view.standard.OptionsView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class OptionsBinder {
    companion object {
        fun bindOptions(
            optionsView: OptionsView,
            optionsJson: JSONObject,
            margin: Float = 12f
        ) {
            // Item info is set before the branch, so it applies to both the select-box layout and
            // the plain layout.
            optionsView.setItemInfo()

            // selectBox.type == "basket-product" 이면 cart 상태
            val selectBox = optionsJson.optJSONObject("selectBox")

            // Only a selectBox whose type matches exactly gets the count controls. A missing
            // object or any other type falls back to setSelectBoxLayout.
            if (selectBox != null && selectBox.optString("type") == "basket-product") {
                bindSelectBox(optionsView, selectBox, optionsJson, margin)
            } else {
                optionsView.setSelectBoxLayout()
            }
        }
        fun bindSelectBox(
            optionsView: OptionsView,
            selectBox: JSONObject,
            optionsJson: JSONObject,
            margin: Float
        ) {
            // A missing "logData" object gives an empty area; area forms the plus and minus click
            // log names.
            val area = optionsJson.optJSONObject("logData")?.optString("area") ?: ""

            // The lambdas capture selectBox and optionsJson, so every click reads and updates the
            // same JSON objects bound here.
            optionsView.bind(
                selectBox,
                { view -> onMinusClick(area, selectBox, optionsView, view) },
                { view -> onPlusClick(area, selectBox, optionsView, optionsJson, view) },
                { view -> onBasketClick(optionsJson, optionsView, selectBox, view) },
                margin
            )
        }

        private fun onBasketClick(
            optionsJson: JSONObject,
            optionsView: OptionsView,
            selectBox: JSONObject,
            view: View
        ) {
            // The cart click is logged with impression sending turned off, before any auth check.
            // It is therefore recorded even when no request is sent.
            val trackingLog = TrackingLog(optionsJson, "*cart", "logData").apply {
                putStringField(Log20BodyField.SEND_IMPRESSION, "N")
            }
            ClickTracker.trackClick(view, trackingLog)

            // Restricted items need the extra auth first. If it is not already granted,
            // requireTmallAuth opens the login screen and the fetch does not run on this click.
            if (optionsJson.optBoolean("isRestrictedRated")) {
                requireTmallAuth { success ->
                    if (success) {
                        fetchWithCount(
                            optionsView.context,
                            url = selectBox.optString("linkUrl"),
                            count = selectBox.optInt("currentCount"),
                            countParamName = selectBox.optString("countParameterName")
                        ) { success ->
                            selectBox.put("currentCount", optionsView.resetCount())
                        }
                    }
                }
            } else {
                // The count sent is the one stored by the plus and minus handlers. The count is
                // reset and stored again only when the response code is 200, because only that
                // path calls this callback.
                fetchWithCount(
                    optionsView.context,
                    url = selectBox.optString("linkUrl"),
                    count = selectBox.optInt("currentCount"),
                    countParamName = selectBox.optString("countParameterName")
                ) { success ->
                    selectBox.put("currentCount", optionsView.resetCount())
                }
            }
        }

        private fun onPlusClick(
            area: String,
            selectBox: JSONObject,
            optionsView: OptionsView,
            optionsJson: JSONObject,
            view: View
        ) {
            val trackingLog = TrackingLog("click.$area.option_plus")
            Log20Tracker.trackCellSimple(trackingLog)
            // Storing the count the view returns keeps selectBox in step, so the basket request
            // and any rebind use the new value.
            selectBox.put("currentCount", optionsView.increaseCount(optionsJson))
        }

        private fun onMinusClick(
            area: String,
            selectBox: JSONObject,
            optionsView: OptionsView,
            view: View
        ) {
            val trackingLog = TrackingLog("click.$area.option_minus")
            Log20Tracker.trackCellSimple(trackingLog)
            selectBox.put("currentCount", optionsView.decreaseCount())
        }

        fun fetchWithCount(
            context: Context,
            url: String,
            count: Int,
            countParamName: String,
            onSuccess: (Boolean) -> Unit
        ) {
            try {
                // Appends the count as a query parameter. With name qty and count 2, "cart/add"
                // gives "cart/add?qty=2" and "cart/add?x=1" gives "cart/add?x=1&qty=2". Neither
                // the name nor the URL is encoded.
                val separator = if (url.contains("?")) "&" else "?"
                val fullUrl = "${url}${separator}${countParamName}=$count"
                val responseCallback = ResponseCallback(onSuccess)
                // ensureLoaded decides between the authenticated and unauthenticated request.
                // Either way the same callback handles the reply.
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    ApiCalls.requestAuthenticated(fullUrl, -1, true, responseCallback)
                } else {
                    ApiCalls.requestUnauthenticated(fullUrl, -1, true, responseCallback)
                }
            } catch (e: Exception) {
                // Errors while building or sending the request are only logged. No alert is shown
                // and onSuccess is not called.
                AppLog.logException("BasketProductUtil",e)
            }
        }

        /**
         * Adapts Retrofit's string callback. A body that parses goes to handleBasketResponse. A
         * null body, a parse or handling error, or a network failure each show the generic
         * request-failure alert.
         */
        private class ResponseCallback(private val onSuccess: (Boolean) -> Unit) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val body = response.body()
                    if (body != null) {
                        handleBasketResponse(JSONObject(body), onSuccess)
                    } else {
                        PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                    }
                } catch (e: Exception) {
                    AppLog.logException("BasketProductUtil",e)
                    PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logDebug("BasketProductUtil",t.message)
                PuiUtil.showAlert(Intro.instance.getString(StringResources2.network_request_fail), "")
            }
        }

        private fun handleBasketResponse(json: JSONObject, onSuccess: (Boolean) -> Unit) {
            // The failure text is used only when popupMessage is absent from the reply.
            val popupMessage = json.optString("popupMessage", Intro.instance.getString(StringResources2.network_request_fail))
            // optInt gives 0 for a missing or non-numeric code. That falls to the else branch,
            // which shows popupMessage.
            when (json.optInt("code")) {
                200 -> {
                    // The caller's callback runs before the floating layer is shown, so the count
                    // is reset even if the view lookup or the cast then throws. onResponse catches
                    // that and shows the failure alert.
                    onSuccess(true)
                    val floatingData = BasketProductFloating.FloatingData(
                        json.optString("imageUrl"),
                        json.optString("layerTitle"),
                        json.optString("layerDesc"),
                        json.optString("linkUrl")
                    )
                    (Intro.instance.findViewById(ViewIds.product_floating_view) as BasketProductFloating).bindAndShow(floatingData)
                    CartCountManager.fetchCartCount()
                }
                401 -> {
                    // After a login that succeeds, the server's message is shown. The request
                    // itself is not sent again.
                    requireLogin { success -> showErrorMessage(popupMessage, success) }
                }
                402 -> {
                    // Works the same for the extra auth. requireTmallAuth reports success only
                    // when the auth was already in place, so the message appears only then.
                    requireTmallAuth { success -> showRestrictedMessage(popupMessage, success) }
                }
                else -> {
                    PuiUtil.showAlert(popupMessage, "")
                }
            }
        }

        /**
         * Both message helpers show the alert only on success. A false result shows nothing.
         */
        private fun showErrorMessage(message: String, isSuccess: Boolean) {
            if (isSuccess) {
                PuiUtil.showAlert(message,"")
            }
        }

        private fun showRestrictedMessage(message: String, isSuccess: Boolean) {
            if (isSuccess) {
                PuiUtil.showAlert(message,"")
            }
        }

        /**
         * Calls back at once when ensureLoaded is true. Otherwise it opens the login activity, and
         * the callback fires later only through runIfLoggedIn.
         */
        fun requireLogin(onLoginSuccess: (Boolean) -> Unit) {
            try {
                if (LockScreenInstance.getInstance().ensureLoaded()) {
                    onLoginSuccess(true)
                } else {
                    val loginUrl = DataManager.getInstance().getUrl("login")
                    Intent(Intro.instance, AppLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("URL", loginUrl)
                        // Registered before the activity starts, so it is in place when the login
                        // result arrives.
                        Intro.instance.setLoginCallback { isSuccess ->
                            runIfLoggedIn(onLoginSuccess, isSuccess)
                        }
                        Intro.instance.startActivityForResult(this, 79)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("BasketProductUtil", e)
            }
        }

        fun requireTmallAuth(onAuthSuccess: (Boolean) -> Unit) {
            try {
                // Passes only when ensureLoaded is true and the TMALL_STATIC cookie for the host
                // is exactly "Y".
                if (LockScreenInstance.getInstance().ensureLoaded() &&
                    CookieReader.readCookie(UrlRouter.getHost2(), "TMALL_STATIC") == "Y") {
                    onAuthSuccess(true)
                } else {
                    // Otherwise opens the auth page with a goPage parameter appended.
                    // onAuthSuccess is not passed on, so it runs only in the branch where auth is
                    // already granted.
                    val tmallAuthUrl = UrlPropertiesManager.getInstance().getUrl("URL_COMMON_AUTH") + "?goPage=app://move/"

                    Intent(Intro.instance, AppLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("URL", tmallAuthUrl)
                        Intro.instance.startActivityForResult(this, 79)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("BasketProductUtil", e)
            }
        }

        private fun runIfLoggedIn(onLoginSuccess: (Boolean) -> Unit, isSuccess: Boolean) {
            try {
                // Rechecks ensureLoaded after the login result, so a reported success without a
                // loaded session calls nothing. Only true is ever passed on.
                if (isSuccess && LockScreenInstance.getInstance().ensureLoaded()) {
                    onLoginSuccess(true)
                }
            } catch (e: Exception) {
                AppLog.logException("BasketProductUtil", e)
            }
        }
    }
}
