/*
 * Builds the "basket-product" option controls on an OptionsView and sends the chosen count to the
 * item's link URL. The minus and plus handlers write the count into the selectBox JSON as
 * "currentCount", and the basket handler reads it back from there. The request goes through a
 * Retrofit callback that parses the body as JSON and branches on its "code" field. On 200 it
 * reports success, shows a floating layer and refreshes the cart count. On 401 and 402 it runs a
 * login check before showing the popup message, and on any other code it only shows the message.
 * The login screens and the error strings both go through Intro.activity.
 */
package com.renvadex.view.standard.optionsView

import android.content.Context
import android.content.Intent
import android.view.View
import com.renvadex.cart.CartCountManager
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.GlobalUtil
import com.renvadex.intro.Intro
import com.renvadex.StringRes
import com.renvadex.lockscreen.LockScreenManager
import com.renvadex.preferences.Preferences
import com.renvadex.retrofit.ApiClient
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.LogSender
import com.renvadex.tracker.TrackerEvent
import com.renvadex.view.BasketProductFloating
import com.renvadex.view.standard.OptionsView
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import skt.tmall.mobile.manager.UrlManager
import com.renvadex.util.Logger

abstract class BasketProductUtil {
    companion object {
        private fun handleResponse(res: JSONObject, callback: (success: Boolean) -> Unit) {
            // The server's popupMessage, or a generic network-failure string if it is absent, is
            // the text shown in every non-200 branch.
            val message = res.optString("popupMessage", Intro.activity.getString(StringRes.network_request_fail))
            when (res.optInt("code")) {
                200 -> {
                    // The success callback runs before the floating layer appears, so the stored
                    // count is reset first.
                    callback.invoke(true)
                    val floatingInfo = BasketProductFloating.Info(
                        res.optString("imageUrl"),
                        res.optString("layerTitle"),
                        res.optString("layerDesc"),
                        res.optString("linkUrl")
                    )
                    Intro.activity.showBasketProductFloating(floatingInfo)
                    CartCountManager.fetchCartCount()
                }
                // If the user is already logged in, the message shows at once; otherwise it shows
                // only after the login screen reports true and the login state is confirmed again.
                401 -> ensureLoginThenCallback { result -> if(result) PuiUtil.showMessage(message ,"") }
                // ensureLogin registers no result listener, so the message appears only when the
                // login and preference check passes immediately, not after the login screen
                // closes.
                402 -> ensureLogin { result -> if(result) PuiUtil.showMessage(message ,"")}
                else -> PuiUtil.showMessage(message, "")
            }
        }

        /**
         * A null body, a JSON parse error, or any exception thrown inside handleResponse all end
         * in the same generic failure message.
         */
        private class BasketProductResponseCallback(private val callback: (success: Boolean) -> Unit): Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val resBody = response.body()
                    if(resBody != null) {
                        handleResponse(JSONObject(resBody), callback)
                    } else {
                        PuiUtil.showMessage(Intro.activity.getString(StringRes.network_request_fail), "")
                    }
                } catch (e: Exception) {
                   Logger.error("BasketProductUtil", e)
                    PuiUtil.showMessage(Intro.activity.getString(StringRes.network_request_fail), "")
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                // A transport failure never reaches handleResponse, so the success callback is not
                // called.
                Logger.warn("BasketProductUtil", t.message)
                PuiUtil.showMessage(Intro.activity.getString(StringRes.network_request_fail), "")
            }
        }

        private fun fetchWithParam(context: Context, linkUrl:String, param: Int, countParamName: String, callback: (success: Boolean) -> Unit) {
            try {
                val newUrl = if(linkUrl.contains("?")) {
                    "$linkUrl&$countParamName=$param"
                } else "$linkUrl?$countParamName=$param"

                val resCb = BasketProductResponseCallback(callback)

                // Logged-in users go through requestWithCache, and everyone else through request,
                // with the same arguments.
                if(LockScreenManager.getInstance().isLoggedIn()) {
                    ApiClient.requestWithCache(newUrl, -1, true, resCb)
                } else {
                    ApiClient.request(newUrl, -1, true, resCb)
                }
            } catch(e: Exception){ Logger.error("BasketProductUtil", e) }
        }

        private fun ensureLoginThenCallback(callback: (success: Boolean) -> Unit) {
            try {
                if (LockScreenManager.getInstance().isLoggedIn()) {
                    callback.invoke(true)
                } else {
                    val loginUrl = DataManager.getInstance().getUrl("login")
                    val loginIntent = Intent(Intro.activity, AppLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("URL", loginUrl)
                    }
                    // The listener is set before the login activity starts, so its result is
                    // passed to onLoginResult with this callback.
                    Intro.activity.setLoginResultListener { result -> onLoginResult(callback, result) }
                    // Request code 79 is also used by ensureLogin, so both login launches return
                    // under the same code.
                    Intro.activity.startActivityForResult(loginIntent, 79)
                }
            } catch (e: Exception) {
                Logger.error("BasketProductUtil", e)
            }
        }

        private fun ensureLogin(callback: (success: Boolean) -> Unit) {
            try {
                // Both conditions must hold: being logged in and the TMALL_STATIC preference equal
                // to "Y".
                if (LockScreenManager.getInstance().isLoggedIn()
                    && GlobalUtil.getPreferenceValue(Preferences.get(), "TMALL_STATIC") == "Y") {
                    callback.invoke(true)
                } else {
                    val urlManager = UrlManager.getInstance()
                    // The common auth URL is given a goPage query that points back into the app.
                    val tmcUrl = "${urlManager.getUrl("URL_COMMON_AUTH")}?goPage=app://move/"
                    val intent = Intent(Intro.activity, AppLoginActivity::class.java).apply {
                        addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        putExtra("URL", tmcUrl)
                    }
                    Intro.activity.startActivityForResult(intent, 79)
                }
            } catch (e: Exception) {
                Logger.error("BasketProductUtil", e)
            }
        }

        private fun onLoginResult(callback: (success: Boolean) -> Unit, result: Boolean) {
            // A false result drops the callback, and even a true result calls it only if the
            // session really shows as logged in.
            if(result) {
                try {
                    if (LockScreenManager.getInstance().isLoggedIn()) {
                        callback.invoke(true)
                    }
                } catch (e: Exception) {
                    Logger.error("BasketProductUtil", e)
                }
            }
        }

        fun bindOptionViews(viewOptions: OptionsView, selectBox: JSONObject, opt: JSONObject, horizontalMargin: Float) {
            val basketProduct = selectBox
            // The "area" value from logData becomes part of the minus and plus click event names.
            val monitoringArea = opt.optJSONObject("logData").optString("area")

            val onMinus = fun(view: View) {
                LogSender.send(TrackerEvent("click.$monitoringArea.option_minus"))
                // The value returned by decreaseCount is stored so that a later basket tap sends
                // it.
                basketProduct.put("currentCount", viewOptions.decreaseCount())
            }

            val onPlus = fun(view: View) {
                LogSender.send(TrackerEvent("click.$monitoringArea.option_plus"))
                // The plus handler stores the count that OptionsView returns for this opt.
                basketProduct.put("currentCount", viewOptions.getCountFor(opt))
            }

            val onBasket = fun(view: View) {
                val trackData = TrackerEvent(opt, "*cart", "logData")
                trackData.setParam(64, "N")
                Tracker.track(view, trackData)

                // Restricted items must pass ensureLogin before the request is sent; if that opens
                // the login screen, this tap sends nothing.
                if(opt.optBoolean("isRestrictedRated")) {
                    ensureLogin(fun(logged: Boolean) {
                        if(!logged) return
                        fetchWithParam(
                            viewOptions.context,
                            basketProduct.optString("linkUrl"),
                            basketProduct.optInt("currentCount"),
                            basketProduct.optString("countParameterName")
                        ) { basketProduct.put("currentCount", viewOptions.getSelectedCount()) }
                    })
                } else {
                    fetchWithParam(
                        viewOptions.context,
                        basketProduct.optString("linkUrl"),
                        basketProduct.optInt("currentCount"),
                        basketProduct.optString("countParameterName")
                    ) { basketProduct.put("currentCount", viewOptions.getSelectedCount()) }
                }
            }

            // The handlers share basketProduct with setupOptions, so counts changed through the
            // buttons are the ones the basket request reads.
            viewOptions.setupOptions(basketProduct, onMinus, onPlus, onBasket, horizontalMargin)
        }

        fun setBasketProductView(viewOptions: OptionsView, opt: JSONObject, horizontalMargin: Float = 12.0f) {
            // Clearing first stops a reused view from keeping options from an earlier bind.
            viewOptions.clearOptions()

            val selectBox = opt.optJSONObject("selectBox")
            // Only a selectBox whose type is "basket-product" gets bound; a missing selectBox or
            // any other type hides the view.
            if(selectBox != null && selectBox.optString("type") == "basket-product") {
                bindOptionViews(viewOptions, selectBox, opt, horizontalMargin)
            } else viewOptions.hide()
        }
    }
}
