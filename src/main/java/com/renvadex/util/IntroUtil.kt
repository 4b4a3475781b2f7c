/*
 * Static helpers that the main Intro activity calls for login redirects, push-consent prompts,
 * system bar styling, media page handling and activity results, all sharing mutable flags in the
 * companion object. The login flow runs through init, handleLoginRedirect and handleAuthFinish,
 * which share loginInProgress, pendingLoginCheck, loginUrl and accessToken. Styling calls first
 * try tryApplyWebStyle, which only succeeds while the search main view is visible, and otherwise
 * fall back to systemBarCompat. Push consent either shows an agree dialog that posts the choice to
 * the server, or wires fashionSubject so that emitPushAgreeResult drives onPushStatusChecked on
 * the main thread.
 */
package com.renvadex.util

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.renvadex.R
import com.renvadex.ads.AdManager
import com.renvadex.data.DataManager
import com.renvadex.databinding.BenefitInfoDialogBinding
import com.renvadex.edgesheet.EdgeSheetView
import com.renvadex.edgesheet.SheetContent
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.fragment.MainWebViewFragment
import com.renvadex.gnb.GnbController
import com.renvadex.gnb.SubToolbarUtil
import com.renvadex.hybrid.util.ComponentUtil
import com.renvadex.hybrid.util.SchemeUtil
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.push.PushApi
import com.renvadex.push.PushPrefs
import com.renvadex.retrofit.ApiCalls
import com.renvadex.setting.AppLoginActivity
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.net.MalformedURLException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Apart from Callback2, every member lives in the companion object, so all state here is shared
 * process-wide rather than per instance.
 */
abstract class IntroUtil {
    /**
     * One-shot completion hook; requestPushAgree hands one to PushApi.showPushDialog and uses
     * onComplete to decide whether to show the benefit popup.
     */
    interface Callback2 {
        fun onComplete()
    }

    companion object {
        /** Block key of the product grid cell last clicked, per fragment identifier. */
        @JvmField val blockKeys = HashMap<String, String>()
        /**
         * True while the current page is treated as a play or shorts media page;
         * updateMediaGesture flips it and compares against it to skip redundant restyling.
         */
        @JvmField var mediaGestureBlocked = false
        @JvmField var keyboardTrackingEnabled = true
        /**
         * Text form of the web view's original media-gesture setting, captured on the first media
         * page so the non-media branch can restore it by comparing with "true".
         */
        var defaultMediaFlag: String? = null
        /**
         * Set while the login activity started by handleLoginRedirect is running; handleAuthFinish
         * and handleLoginRedirect clear it.
         */
        var loginInProgress = false
        var loginFlowPending = false
        /**
         * Asks the next handleLoginRedirect call to read loginUrl and start the login activity;
         * that call resets it.
         */
        @JvmStatic var pendingLoginCheck = false
        val settingsMap = HashMap<String, Any>()
        @JvmStatic
        val notificationLiveData = MutableLiveData<Any>()
        /**
         * A getter, so each read yields Dispatchers.IO rather than a stored dispatcher.
         */
        val ioDispatcher: CoroutineDispatcher get() = Dispatchers.IO
        /**
         * Subscription created in showPushAgreeOrNot; it must be non-null, together with
         * fashionSubject, for emitPushAgreeResult to emit.
         */
        var pushAgreeDisposable: Disposable? = null
        var fashionSubject: io.reactivex.subjects.BehaviorSubject<Boolean>? = null
        var fashionSheetEnabled = true
            @JvmStatic set
        var savedIntValue = -1
            @JvmStatic set
        var cachedIntValue = -1
        /**
         * URL whose accToken and loadurl query parameters handleLoginRedirect reads.
         */
        @JvmStatic var loginUrl = ""
        // Main activity lifecycle flags that Intro sets.
        @JvmStatic var mainCreated = false
        @JvmStatic var destroyed = false
        /**
         * Token taken from loginUrl; handleAuthFinish does nothing while it is empty and only
         * finishes the activity when the returned token equals it.
         */
        var accessToken = ""
        var pushAgreed = false
            @JvmStatic set
        /**
         * Fallback target for status and navigation bar styling whenever the search view cannot
         * take the style.
         */
        val systemBarCompat = SystemBarCompat()

        @JvmStatic
        fun clearPopup() {}

        /** A new main activity starts with no login flow running. */
        @JvmStatic
        fun init() {
            loginInProgress = false
            loginFlowPending = false
            pendingLoginCheck = false
        }

        /** With loginUrlCheck, whether the URL is a login page (the preload "login" URL or an /MW/Login/ page). */
        @JvmStatic
        fun isLoginUrl(url: String, loginUrlCheck: Boolean): Boolean =
            loginUrlCheck && (url.contains("/MW/Login/") || DataManager.getInstance().getUrl("login").let { it.isNotEmpty() && url.startsWith(it) })
        @JvmStatic
        fun logPermissionState(context: Context) { logNotificationPermission(context) }

        @JvmStatic
        fun showFashionBeautySheet(cookieStr: String?, imageUrl: String?) {
            // Null or whitespace-only cookie strings fail fast with the generic error toast and
            // send no request.
            if (cookieStr == null || cookieStr.isBlank()) {
                showErrorToast()
                return
            }
            
            // Tied to the Intro activity's lifecycle scope, so the coroutine is cancelled when
            // that activity is destroyed; the request itself is issued from the IO dispatcher.
            Intro.instance.lifecycleScope.launch {
                withContext(ioDispatcher) {
                    ApiCalls.requestText(cookieStr, 1, true, object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            showErrorToast()
                            AppLog.logger.logError("IntroUtil", "API call onFailure: ${t.message}")
                        }
                        
                        // Each failure case (no body, unparsable JSON, no list array) shows the
                        // same error toast and stops; only a response with a list array reaches
                        // the sheet.
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            val body = response.body()
                            if (body == null) {
                                showErrorToast()
                                return
                            }
                            
                            val json = try { JSONObject(body) } catch (e: Exception) {
                                showErrorToast()
                                AppLog.logger.logException("IntroUtil", e)
                                return
                            }
                            val listArray = json.optJSONArray("list")
                            if (listArray == null) {
                                showErrorToast()
                                return
                            }
                            
                            // A missing image URL becomes an empty string; the trailing lambda is
                            // an empty callback.
                            val content = SheetContent.FashionContent(json, imageUrl ?: "") {}
                            showEdgeSheet(content)
                        }
                    })
                }
            }
        }

        /**
         * Shows a fixed generic error message by opening a percent-encoded toastMessage app link
         * through HbComponentManager.
         */
        fun showErrorToast() {
            HbComponentManager.getInstance().openAppLink(
                "app://toastMessage/%7B%22message%22%3A%22%EC%9D%BC%EC%8B%9C%EC%A0%81%EC%9D%B8%20%EC%98%A4%EB%A5%98%EA%B0%80%20" +
                "%EB%B0%9C%EC%83%9D%ED%95%98%EC%98%80%EC%8A%B5%EB%8B%88%EB%8B%A4.%5Cn%EC%9E%A0%EC%8B%9C%20%ED%9B%84%20%EB%8B%A4%EC%8B%9C%20" +
                "%EC%8B%9C%EB%8F%84%ED%95%B4%20%EC%A3%BC%EC%84%B8%EC%9A%94.%22%7D"
            )
        }

        @JvmStatic
        fun emitPushAgreeResult(result: Boolean) {
            try {
                // Emits only once showPushAgreeOrNot has created both the subject and its
                // subscription; otherwise the result is dropped.
                if (pushAgreeDisposable != null && fashionSubject != null) {
                    fashionSubject?.onNext(result)
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        @JvmStatic
        fun handleAuthFinish(str: String) {
            try {
                loginInProgress = false
                val token = str.replace("app://appAuthFinish/accessToken=", "")
                // No stored token means no login is awaited, so nothing is finished.
                if (accessToken.length <= 0) return
                if (accessToken == token) {
                    try {
                        // A failure to close the login screen is logged but does not stop Intro
                        // from finishing.
                        if (AppLoginActivity.isOnScreen()) AppLoginActivity.instance.finish()
                    } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
                    Intro.instance.finishActivity()
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        @JvmStatic
        fun updateMediaGesture(url: String, allowForce: Boolean): Boolean {
            try {
                // A non-null count marks the URL as a media page even when its host matches
                // neither media host, and it also selects the edge style below.
                val mediaCount = DataManager.getInstance().getCount(url)
                val isMedia = isPlayOrShortsUrl(url) || mediaCount != null
                // Trace: with mediaGestureBlocked true and a plain URL, allowForce true returns
                // true and keeps the media state; allowForce false falls through and restores the
                // normal state.
                if (!isMedia && allowForce && mediaGestureBlocked) return true
                // Both false means the page is already in normal mode, so the restyle is skipped
                // and false is returned; a media URL always falls through and reapplies the media
                // setup.
                if (isMedia == mediaGestureBlocked && !isMedia) return isMedia

                mediaGestureBlocked = isMedia
                if (isMedia) {
                    // Posted on the main looper with a 500 ms delay, so the scheme call and button
                    // hiding run later on the main thread whatever thread called this.
                    Handler(Looper.getMainLooper()).postDelayed({ callSchemeAndHideButtons() }, 500L)
                    
                    val webView = HbComponentManager.getInstance().currentWebView
                    if (webView != null && ComponentUtil.isAvailable()) {
                        // Captured only once, so later media pages cannot overwrite the original
                        // value with the already-disabled false.
                        if (defaultMediaFlag == null) {
                            defaultMediaFlag = webView.getSettings().getMediaPlaybackRequiresUserGesture().toString()
                        }
                        webView.getSettings().setMediaPlaybackRequiresUserGesture(false)
                    }

                    // With a count the status bar stays unexpanded and receives the count; without
                    // one the status bar expands over a black navigation edge.
                    if (mediaCount != null) {
                        applyWebStyle(StatusBarArea.NotExpandEdge(mediaCount, true), EdgeArea.NotExpandColorEdge(), "IntroUtil")
                    } else {
                        applyWebStyle(StatusBarArea.ExpandEdge(true), EdgeArea.NotExpandColorEdge(Color.BLACK, true), "IntroUtil")
                    }
                    setNotificationState(false)
                } else {
                    // Restores only if an original value was captured; otherwise the web view
                    // setting is left untouched.
                    if (defaultMediaFlag != null) {
                        val webView = HbComponentManager.getInstance().currentWebView
                        if (webView != null && webView.getSettings() != null) {
                            webView.getSettings().setMediaPlaybackRequiresUserGesture(defaultMediaFlag.equals("true"))
                        }
                    }
                    applyWebStyle(StatusBarArea.NotExpandEdge(), EdgeArea.NotExpandColorEdge(), "IntroUtil")
                    setNotificationState(true)
                }
                return isMedia
            } catch (e: Exception) {
                // Any exception, including a MalformedURLException from isPlayOrShortsUrl, reports
                // the page as non-media without changing further state.
                AppLog.logger.logException("IntroUtil", e)
                return false
            }
        }

        @JvmStatic
        fun handleUrlScheme(scheme: String) {
            val statusState = StatusBarArea.NotExpandEdge()
            val edgeState = EdgeArea.NotExpandColorEdge()
            var needsRestore = false
            // The scheme is compared with the tags systemBarCompat holds for the status and
            // navigation bars; only a matching bar gets the unexpanded default style.
            val statusTag = scheme.equals(systemBarCompat.statusTag)
            val navTag = scheme.equals(systemBarCompat.navigationTag)
            
            // When the scheme matches neither tag, no branch runs and nothing is restored.
            if (statusTag && navTag) {
                if (!tryApplyWebStyle(statusState, scheme, edgeState, scheme)) needsRestore = true
            } else if (statusTag) {
                if (!tryApplyWebStyle(statusState, scheme, null, null)) needsRestore = true
            } else if (navTag) {
                if (!tryApplyWebStyle(null, null, edgeState, scheme)) needsRestore = true
            }

            // If the search view did not take the style, systemBarCompat restores the bar state it
            // keeps for this tag instead.
            if (needsRestore) systemBarCompat.restoreForTag(scheme)
        }

        /**
         * Returns true only when no login check is pending or a login is already in progress;
         * starting the login activity, an empty load URL and an exception all return false.
         */
        @JvmStatic
        fun handleLoginRedirect(): Boolean {
            try {
                // Cleared on every call, whatever the outcome.
                loginFlowPending = false
                if (pendingLoginCheck && !loginInProgress) {
                    pendingLoginCheck = false
                    val u = Uri.parse(loginUrl)
                    // A missing accToken leaves accessToken empty, which makes handleAuthFinish
                    // ignore later results.
                    accessToken = u.getQueryParameter("accToken") ?: ""
                    
                    // the load url carries a literal ${accessToken} placeholder
                    val loadUrl = (u.getQueryParameter("loadurl") ?: "").replace("\${accessToken}", accessToken)
                    // An empty load URL skips the launch and falls through to the final reset,
                    // which returns false.
                    if (loadUrl.length > 0) {
                        loginInProgress = true
                        val intent = Intent(Intro.instance, AppLoginActivity::class.java)
                        // CLEAR_TOP together with SINGLE_TOP reuses an existing login activity
                        // instead of stacking a second one.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        intent.putExtra("URL", loadUrl)
                        intent.putExtra("AUTH", true)
                        // The result comes back to Intro under request code 3332.
                        Intro.instance.startActivityForResult(intent, 3332)
                        return false
                    }
                } else {
                    loginInProgress = false
                    return true
                }
            } catch (e: Exception) {
                AppLog.logger.logException("IntroUtil", e)
                // On failure the Intro activity itself is finished instead of being left
                // mid-login.
                Intro.instance.finishActivity()
            }
            loginInProgress = false
            return false
        }

        @JvmStatic
        @Throws(MalformedURLException::class)
        fun isPlayUrl(url: String): Boolean {
            if (url.length == 0 || url.startsWith("app://")) return false
            val host = URL(url).getHost()
            return host.contains("play.shop.example")
        }

        /**
         * Runs from updateMediaGesture's delayed post on the main looper.
         */
        fun callSchemeAndHideButtons() {
            SchemeUtil.callAfterTalkLoad(SchemeUtil.schemeName)
            Intro.instance.hideMainBrowserButtons()
        }

        @JvmStatic
        fun showPushAgreeOrNot(activity: Activity) {
            // The dialog branch runs while PushPrefs reports no initial use; requestPushAgree sets
            // that flag, so after either button is pressed the next call takes the subscription
            // branch.
            if (!PushPrefs.isInitialUse(activity)) {
                val alert = AlertHelper(activity, R.string.message_push_init_allow1, false)
                alert.setTitleText("")
                alert.setTitleRes(R.string.message_push_init_allow2)
                alert.setDialogSize(5, 11)
                alert.setCanceledOnTouchOutside(true)
                alert.setNeutralButton(R.string.message_agree) { dialog, which ->
                    onPushAgreeYes(activity, dialog, which)
                }
                alert.setNegativeButton(R.string.message_noagree) { dialog, which ->
                    onPushAgreeNo(activity, dialog, which)
                }
                alert.show(activity)
            } else {
                // Each call replaces the subject; observeOn delivers every emitted result to
                // onPushStatusChecked on the main thread.
                fashionSubject = io.reactivex.subjects.BehaviorSubject.create()
                pushAgreeDisposable = fashionSubject?.observeOn(AndroidSchedulers.mainThread())
                    ?.subscribe { agreed -> onPushStatusChecked(agreed) }
                Intro.removeDisposable(pushAgreeDisposable)
                // Ads are initialised only on this branch, not when the consent dialog is shown.
                AdManager.getInstance().initAds(activity)
            }
        }

        /**
         * Both dialog buttons take the same path with opposite flags, then log a click event;
         * errors are only logged.
         */
        private fun onPushAgreeYes(activity: Activity, dialog: DialogInterface, which: Int) {
            try {
                requestPushAgree(activity, true)
                AnalyticsTracker.sendClick("push_agree_yes", "push_agree_yes")
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        private fun onPushAgreeNo(activity: Activity, dialog: DialogInterface, which: Int) {
            try {
                requestPushAgree(activity, false)
                AnalyticsTracker.sendClick("push_agree_no", "push_agree_no")
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        private fun onPushStatusChecked(mypageRefresh: Boolean?) {
            try {
                val hb = HbComponentManager.getInstance()
                // Acts only on the main screen, that is when neither a history item nor a browser
                // is open.
                if (hb.getCurrentHistoryItem() == null && hb.getCurrentBrowser() == null) {
                    if (!GnbController.shouldShowLogoDay()) {
                        // This runs on a Default-dispatcher thread, so drawGnbInfo is
                        // not called on the main thread.
                        CoroutineScope(Dispatchers.Default).launch {
                            val prefs = withContext(ioDispatcher) { UtilStorePreferences.getUserPreference() }
                            val maxDays = DataManager.getInstance().getMaxPushDays()
                            val todayDate = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date())
                            // Trace: if today's yyyyMMdd key is absent and maxDays is -1 or
                            // greater than the stored count, the draw is skipped; when today's key
                            // is present it always draws.
                            if (!prefs.contains(todayDate)) {
                                if (maxDays == -1 || prefs.size < maxDays) return@launch
                            }
                            GnbController.drawGnbInfo()
                        }
                    }
                    // The sub-toolbar flag is set on the main screen even when the logo-day check
                    // skips the coroutine.
                    SubToolbarUtil.delayedFunction.setFlag(true)
                }
                // An already-disposed subscription is passed to Intro.addDisposable and the
                // reference is dropped, which also stops emitPushAgreeResult from emitting.
                if (pushAgreeDisposable != null && pushAgreeDisposable!!.isDisposed) {
                    Intro.addDisposable(pushAgreeDisposable)
                    pushAgreeDisposable = null
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        /**
         * Returns true only when the search view exists and its search main is visible, after
         * passing the states to it, where a null state leaves that bar alone; any other case,
         * including an exception, returns false so callers apply their own fallback.
         */
        fun tryApplyWebStyle(statusState: StatusBarArea?, status: String?, edgeState: EdgeArea?, nav: String?): Boolean {
            try {
                val searchView = Intro.instance.getSearchView()
                if (searchView != null && searchView.isSearchMainVisible()) {
                    searchView.updateStatusBarArea(statusState, status, edgeState, nav)
                    return true
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
            return false
        }

        /**
         * Returns false when the activity has no edge sheet view, otherwise whatever show reports.
         */
        fun showEdgeSheet(content: SheetContent): Boolean {
            val sheetView = Intro.instance.findViewById<EdgeSheetView>(R.id.edge_sheet_view)
            return sheetView?.show(content) ?: false
        }

        /**
         * Cancelling by back press or an outside touch logs the close event before dismissing.
         */
        fun onBenefitCloseCancel(dialog: Dialog, d: DialogInterface) {
            Log20Tracker.trackCellSimple(TrackingLog("click.app_benefit_popup.close"))
            dialog.dismiss()
        }

        private fun showBenefitPopup(activity: Activity, data: JSONObject) {
            try {
                // The install referrer request starts every time the popup is built.
                InstallReferrerUtil.requestInstallReferrer(activity)
                val dialog = Dialog(activity, R.style.BenefitDlg)
                val layout = BenefitInfoDialogBinding.inflate(dialog.getLayoutInflater())
                
                // requestFeature must be called before content is added, so the window is set up
                // ahead of setContentView.
                dialog.getWindow()?.requestFeature(Window.FEATURE_NO_TITLE)
                dialog.getWindow()?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                dialog.setContentView(layout.getRoot())
                dialog.setCanceledOnTouchOutside(true)
                dialog.setCancelable(true)
                dialog.setOnCancelListener { d -> onBenefitCloseCancel(dialog, d) }
                
                layout.title.setText(data.optString("title"))
                layout.closeBtn.setOnClickListener { view -> onBenefitCloseClick(dialog, view) }
                
                val linkButton = layout.linkBtn
                linkButton.setText(data.optString("buttonText"))
                linkButton.setOnClickListener { view -> onBenefitLinkClick(dialog, data, view) }

                val infoLayout = layout.messageInfoLayout
                // Each entry of the optional message array becomes its own TextView; a missing
                // array leaves the layout with no message lines.
                val messageArray = data.optJSONArray("message")
                if (messageArray != null) {
                    val messageCount = messageArray.length()
                    for (i in 0 until messageCount) {
                        val textView = TextView(infoLayout.getContext())
                        // -2 is WRAP_CONTENT for both width and height.
                        textView.setLayoutParams(LinearLayout.LayoutParams(-2, -2))
                        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.g04))
                        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension, already resolved
                        // to pixels, is applied without further scaling.
                        textView.setTextSize(0, textView.getResources().getDimension(R.dimen.f_14))
                        textView.setIncludeFontPadding(false)
                        textView.setText(messageArray.optString(i))
                        infoLayout.addView(textView)
                    }
                }
                
                Log20Tracker.trackCellSimple(TrackingLog("impression.app_benefit_popup.btn", Log20BodyField.SEND_IMPRESSION, "Y"))
                // Not shown when the activity is already finishing.
                if (!activity.isFinishing) dialog.show()
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        private fun onBenefitLinkClick(dialog: Dialog, data: JSONObject, v: View) {
            try {
                ClickTracker.trackClick(v, TrackingLog("click.app_benefit_popup.btn", Log20BodyField.SEND_IMPRESSION, "Y"))
                dialog.dismiss()
                // A missing linkUrl gives an empty string from optString, which is still passed to
                // openAppLink.
                val url = data.optString("linkUrl")
                HbComponentManager.getInstance().openAppLink(url)
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        private fun onBenefitCloseClick(dialog: Dialog, v: View) {
            try {
                ClickTracker.trackClick(v, TrackingLog("click.app_benefit_popup.close"))
                dialog.dismiss()
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        fun requestPushAgree(activity: Activity, agree: Boolean) {
            // Marks initial use before the request, so showPushAgreeOrNot will not show the dialog
            // again even if the request fails.
            PushPrefs.setInitialUse(activity, true)
            // agree true produces changeAllOption=Y and isAgree=Y; false produces N for both.
            val flag = if (agree) "Y" else "N"
            var url = UrlRouter.getLocalizedUrl("set", activity) +
                "&changeAllOption=${flag}&isAgree=${flag}&osTypCd=02&mode=update"
            
            // Rewrites every occurrence of deviceID as deviceId across the whole URL, including
            // the localized base.
            url = Regex("deviceID").replace(url, "deviceId")
            AppLog.logger.logInfo("IntroUtil", "request get $url")

            ApiCalls.requestText(url, 0, true, object : Callback<String> {
                override fun onFailure(call: Call<String>, t: Throwable) {
                    AppLog.logger.logInfo("IntroUtil", "response ${t.message}")
                }
                
                override fun onResponse(call: Call<String>, response: Response<String>) {
                    try {
                        val body = response.body()
                        if (body != null) {
                            AppLog.logger.logInfo("IntroUtil", "response $body")
                            val responseJson = JSONObject(body)
                            val pushInfo = responseJson.optJSONObject("pushAgreeInfo")
                            if (pushInfo != null) {
                                // Only a response carrying a pushAgreeInfo object shows the result
                                // dialog; the label passed depends on the chosen flag.
                                PushApi().showPushDialog(activity, pushInfo, if (agree) "수신" else "수신거부", object : Callback2 {
                                    override fun onComplete() {
                                        try {
                                            // The benefit popup appears at most once: the
                                            // preference is written before showing, and only when
                                            // benefit info exists.
                                            if (!SharedPreferencesUtil.getBoolean(Intro.instance, "APP_BENEFIT_INFO_DLG", false)) {
                                                val benefitInfo = DataManager.getInstance().getBenefitInfo()
                                                if (benefitInfo != null) {
                                                    SharedPreferencesUtil.putBoolean(Intro.instance, "APP_BENEFIT_INFO_DLG", true)
                                                    showBenefitPopup(activity, benefitInfo)
                                                }
                                            }
                                        } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
                                    }
                                })
                            }
                        }
                    } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
                }
            })
        }

        @JvmStatic
        fun applySystemBarStyle(activity: AppCompatActivity, v: View) {
            // Installs the unexpanded status and navigation defaults on the given activity and
            // view.
            systemBarCompat.setup(activity, v, StatusBarArea.NotExpandEdge(), EdgeArea.NotExpandColorEdge())
        }

        @JvmStatic
        fun applyWebStyle(statusState: StatusBarArea, edgeState: EdgeArea, nav: String) {
            // Search view styling wins; only when it is not visible are the states stored as
            // systemBarCompat defaults under the nav tag.
            if (!tryApplyWebStyle(statusState, nav, edgeState, nav)) {
                systemBarCompat.setDefaultStates(statusState, edgeState, nav)
            }
        }

        @JvmStatic
        fun refreshPopupFragment() {
            try {
                val hb = HbComponentManager.getInstance()
                // Pausing applies only on the main screen; an open history item or browser returns
                // early.
                if (hb.getCurrentHistoryItem() != null || hb.getCurrentBrowser() != null) return
                
                val current = Intro.instance.getCurrentFragment()
                if (current is MainWebViewFragment) current.onAppPause()
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        /**
         * Mirror of refreshPopupFragment that resumes the main web view fragment instead of
         * pausing it.
         */
        @JvmStatic
        fun showPopupFragment() {
            try {
                val hb = HbComponentManager.getInstance()
                if (hb.getCurrentHistoryItem() != null || hb.getCurrentBrowser() != null) return
                
                val current = Intro.instance.getCurrentFragment()
                if (current is MainWebViewFragment) current.onAppResume()
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        /**
         * elapsed is compared in milliseconds against a limit set in seconds; for example a limit
         * of 600 triggers once elapsed exceeds 600000, and a limit of 0 or below disables the
         * check.
         */
        @JvmStatic
        fun checkIdleTimeout(elapsed: Long) {
            try {
                val limit = DataManager.getInstance().getTimeoutSeconds()
                if (limit > 0 && elapsed > (limit * 1000L)) {
                    val hb = HbComponentManager.getInstance()
                    val webView = hb.getCurrentWebView()
                    
                    // A visible browser whose web view has no URL and no history item counts as
                    // blank, so the app returns to main instead of refreshing.
                    if (webView != null && (webView.getUrl() == null || webView.getUrl()!!.length == 0)
                        && hb.getCurrentHistoryItem() == null && hb.isBrowserVisible()) {
                        hb.goMain()
                        return
                    }
                    
                    // Otherwise the current page is refreshed when there is a web view or a
                    // history item.
                    if (hb.getCurrentWebView() != null || hb.getCurrentHistoryItem() != null) {
                        hb.refreshCurrentPage(true)
                    }
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        @JvmStatic
        fun applyStyleToUrl(edge: EdgeArea, url: String) {
            if (!tryApplyWebStyle(null, null, edge, url)) {
                // Only the navigation bar is styled; the fallback sets the navigation state for
                // this URL on systemBarCompat.
                systemBarCompat.setNavigationState(edge, url)
            }
        }

        /**
         * Forwards the flag to systemBarCompat.setImeAware; updateMediaGesture passes false on
         * media pages and true otherwise.
         */
        fun setNotificationState(enabled: Boolean) { systemBarCompat.setImeAware(enabled) }

        @JvmStatic
        fun handleActivityResult(context: Context, data: Intent?, requestCode: Int, resultCode: Int, fallbackUrl: String?, callback: Intro.LoginResultListener?) {
            try {
                when {
                    requestCode == 4323 && resultCode == 2323 -> HbComponentManager.getInstance().refreshAfterResume()
                    requestCode == 79 || requestCode == 79 -> {
                        // Result 200: a listener takes priority, then a fallback link, and
                        // otherwise every main view is reloaded; the unread talk count refreshes
                        // in all three cases. Result 203 opens the fallback link or refreshes
                        // main; other result codes do nothing.
                        when (resultCode) {
                            200 -> {
                                if (callback != null) {
                                    callback.onResult(true)
                                } else if (fallbackUrl != null) {
                                    HbComponentManager.getInstance().openAppLink(fallbackUrl)
                                } else {
                                    MainWebViewFragment.restoreCache()
                                    MainNativeFragment.reloadNativeView()
                                    
                                    val web = HbComponentManager.getInstance().getCurrentWebView()
                                    if (web != null) web.reload()
                                    
                                    val item = HbComponentManager.getInstance().getCurrentHistoryItem()
                                    // The current history page reloads only when its item has a
                                    // fragment attached.
                                    if (item != null && item.fragment != null) {
                                        val url = item.url
                                        item.fragment.showLoading()
                                        item.fragment.loadPage(url, 1)
                                    }
                                }
                                TalkManager.refreshUnreadCount()
                            }
                            203 -> {
                                if (StringUtil.isNotEmpty(fallbackUrl)) {
                                    HbComponentManager.getInstance().openAppLink(fallbackUrl)
                                } else {
                                    HbComponentManager.getInstance().refreshMain()
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
        }

        @JvmStatic
        fun logNotificationPermission(context: Context, enabled: Boolean = NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            // Logs only once: the preference flag written after logging blocks every later call.
            if (!isNotificationLogged(context)) {
                Log20Tracker.trackCellSimple(TrackingLog("click.os_11st_app.notification", Log20BodyField.CHECK_VALUE, if (enabled) "on" else "off"))
                SharedPreferencesUtil.putBoolean(context, "IS_NOTIFICATION_PERMISSION_LOGGED", true)
            }
        }

        fun isNotificationLogged(context: Context): Boolean {
            return SharedPreferencesUtil.getBoolean(context, "IS_NOTIFICATION_PERMISSION_LOGGED", false)
        }

        @JvmStatic
        fun isInPipOrMultiWindow(activity: Activity): Boolean {
            try {
                // Any exception here is logged and treated as being in neither mode.
                if (activity.isInPictureInPictureMode() || activity.isInMultiWindowMode()) return true
            } catch (e: Exception) { AppLog.logger.logException("IntroUtil", e) }
            return false
        }

        @JvmStatic
        fun isPlayOrShortsUrl(url: String): Boolean {
            // Same guard as isPlayUrl, but it also matches the shorts host; malformed URLs throw
            // to the caller.
            if (url.length == 0 || url.startsWith("app://")) return false
            val host = URL(url).getHost()
            return host.contains("shorts.shop.example") || host.contains("play.shop.example")
        }
    }
}
