/*
 * Reads product-detail JSON to answer yes/no questions (time deal, same-day delivery, mart,
 * completion redirect) and merges separately fetched ad/recommendation JSON into the detail body.
 * Also binds small detail views, opens coupon and help popups, and configures the detail WebView.
 * setupWebView attaches the nested ProductWebViewClient, ProductWebChromeClient and, only when
 * zoom is on, ScrollTouchListener. Most methods catch every exception, log it through AppLog and
 * fall back to false, null or an empty string, so callers never see the failure. Several helpers
 * write into the JSONObject or header map they are given, and later calls read those written
 * values back.
 */
package com.renvadex.subfragment.product.util

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.InsetDrawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsResult
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2 as StringIds
import com.renvadex.ViewIds
import com.renvadex.browser.FileChooserChromeClient
import com.renvadex.browser.ProductDetailWebViewClient
import com.renvadex.data.DataManager
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.UserAgentManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.preferences.UrlRouter
import com.renvadex.subfragment.product.ProductFragment
import com.renvadex.subfragment.product.WebViewDialog
import com.renvadex.subfragment.product.cell.SnapshotWebViewCell
import com.renvadex.subfragment.product.view.MouseScrollEnableWebView
import com.renvadex.test.TestActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.view.text.TextViewWithImages
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import org.json.JSONException
import org.json.JSONObject

/**
 * 상품 상세용 json object 유틸리티
 *
 */
abstract class ProductUtil {
    companion object {
        /**
         * Uses the header map as a one-shot marker: any entry at all means the redirect was
         * already handled, so the call returns true without reading detailBody again.
         */
        @JvmStatic
        fun checkComplete(
            header: MutableMap<String, String>, detailBody: JSONObject): Boolean {
            try {
                // Only an empty header lets the status and webLinkUrl fields be checked; a status
                // object missing "code" gives optInt 0 and so falls through to false.
                if (header.isEmpty()) {
                    val complete = detailBody.optJSONObject("status")
                    if (complete != null) {
                        val webLinkUrl = detailBody.optString("webLinkUrl")
                        val completeCode = complete.optInt("code")
                        // A code of 201 or 205 with a non-blank webLinkUrl opens that URL and
                        // returns true; any other code, or a blank URL, returns false.
                        if (completeCode == 201 || completeCode == 205) {
                            if (!webLinkUrl.isBlank()){
                                HbComponentManager.getInstance().loadUrl3(Intro.instance, webLinkUrl, null)
                                // Writing this entry makes the next call with the same map return
                                // true at once, so the URL is loaded only once per map.
                                header["KEY_COMPLETE_DETAIL"] = "complete"

                                return true
                            }
                        }
                    }
                } else {
                    // A non-empty header short-circuits to true even if detailBody has no status
                    // object.
                    return true
                }
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
            return false
        }

        /**
         * Wraps the coupon URL in popup-browser JSON with the title hidden and controls empty,
         * then opens it directly or through an app link.
         */
        fun openCouponDownload(context: Context, couponDownload: JSONObject) {
            try {
                val couponDownloadUrl = couponDownload.optString("cupnDownloadUrl")
                val browserData = JSONObject()
                        .put("url", couponDownloadUrl)
                        .put("title", "쿠폰 받기")
                        .put("showTitle", false)
                        .put("controls", "")
                        .toString()
                val popupBrowserManager = PopupBrowserManager.getInstance()
                // When the popup browser is already on top it opens the page itself; otherwise the
                // JSON is URL-encoded into an app link so HbComponentManager routes it.
                if (popupBrowserManager.isTopVisible())
                    popupBrowserManager.openBrowser(context, browserData)
                else
                    HbComponentManager.getInstance().openAppLink("app://popupBrowser/open/" + URLEncoder.encode(browserData, "utf-8"))
                // Runs on both paths, so the popup container is raised whichever way the page was
                // opened.
                popupBrowserManager.bringContainerToFront()
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Returns true only when the flag is exactly "Y" and the end time parses to a moment after
         * now; a parse failure is logged and yields false.
         */
        fun isEndTimeFuture(timeDealProductYn: String, timeDealProductEndTime: String): Boolean {
            // The pattern needs exactly 14 digits, year through seconds, read in the device's
            // default time zone.
            @SuppressLint("SimpleDateFormat")
            val format = SimpleDateFormat("yyyyMMddHHmmss")
            // Any flag other than "Y", or an empty end time, returns false without parsing.
            if ("Y" == timeDealProductYn && timeDealProductEndTime.isNotEmpty()) {
                try {
                    val end = format.parse(timeDealProductEndTime)
                    if (end != null) {
                        // Example: an end time ten minutes ahead gives about 600000 ms remaining,
                        // which is positive, so the result is true; an end time equal to or before
                        // now gives false.
                        val remainTime = end.time - System.currentTimeMillis()
                        if (remainTime > 0) {
                            return true
                        }
                    }
                } catch (e: Exception) {
                    AppLog.error("ProductUtil", e)
                }
            }
            return false
        }

        /**
         * Swaps the "{{tab}}" placeholder for "reviewtab" when the current history item's fragment
         * is a ProductFragment on tab index 1, and for "review" in every other case.
         */
        @JvmStatic
        fun replaceReviewTab(s: String): String {
            try {
                val main = HbComponentManager.getInstance().currentHistoryItem
                val reviewTab = main?.fragment as? ProductFragment
                // Example: "list?t={{tab}}" with tabIndex 1 becomes "list?t=reviewtab"; with no
                // ProductFragment on top it becomes "list?t=review".
                val replace = if (reviewTab?.tabIndex == 1) "reviewtab" else "review"
                return s.replace("{{tab}}", replace)
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
            // Reached only after an exception, so callers get an empty string instead of the
            // input.
            return ""
        }

        /**
         * True when martInfo exists and either isMart or hideQNA is exactly "Y"; a missing
         * martInfo gives false.
         */
        @JvmStatic
        fun isMart(detailBody: JSONObject): Boolean {
            var isMart = false
            try {
                val martInfo = detailBody.optJSONObject("martInfo")
                if (martInfo != null)
                    isMart = "Y" == martInfo.optString("isMart") || "Y" == martInfo.optString("hideQNA")
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }

            return isMart
        }

        /**
         * Reads both time-deal fields with optString, so a missing field becomes "" and
         * isEndTimeFuture returns false.
         */
        @JvmStatic
        fun isTimeDeal(detailBody: JSONObject): Boolean {
            val timeDealProductYn = detailBody.optString("timeDealProductYn")
            val timeDealProductEndTime = detailBody.optString("timeDealProductEndTime")
            return isEndTimeFuture(timeDealProductYn, timeDealProductEndTime)
        }

        /**
         * put can throw JSONException, and this method does not catch it, unlike most helpers
         * here.
         */
        @Throws(JSONException::class)
        @JvmStatic
        fun isTodayDelivery(detailBody: JSONObject): Boolean {
            // A missing or false todayDeliveryProduct maps to "N" and returns false before any
            // time work.
            val todayDeliveryYn = if (detailBody.optBoolean("todayDeliveryProduct")) "Y" else "N"
            if (todayDeliveryYn == "N") {
                return false
            }

            var sTodayDeliveryEndTime: String
            // An end time already present in the body is used as given, including one written by
            // an earlier call.
            if (detailBody.has("todayDeliveryEndTime"))
                sTodayDeliveryEndTime = detailBody.optString("todayDeliveryEndTime")
            else {
                // In this pattern the digits 120000 are not format letters, so they are copied as
                // they are: the output is today's date followed by 120000, which is noon of the
                // current day.
                @SuppressLint("SimpleDateFormat")
                val todayDeliveryEndTime: String = SimpleDateFormat("yyyyMMdd120000").format(Date())
                sTodayDeliveryEndTime = todayDeliveryEndTime
                // Storing the default in detailBody means later calls on the same object take the
                // has() branch and reuse this value.
                detailBody.put("todayDeliveryEndTime", sTodayDeliveryEndTime)
            }
            return isEndTimeFuture(todayDeliveryYn, sTodayDeliveryEndTime)
        }

        /**
         * Parses the response as JSON and merges its recommendation blocks into detailBody's
         * adItems, returning the block picked by category; invalid JSON is logged and gives null.
         */
        @JvmStatic
        fun loadAdItems(detailBody: JSONObject, response: String, category: String?): JSONObject? {
            try {
                val adItems = JSONObject(response)
                val detailBodyAdItems = detailBody.optJSONObject("adItems")
                // Existing adItems are tried first; only a non-null result from them ends the call
                // here.
                if (detailBodyAdItems != null) {
                    val result = copyRecommendations(detailBodyAdItems, adItems, category)
                    if (result != null) return result
                }

                // Reached when adItems was absent or gave null; the new empty object replaces any
                // existing adItems, so only the keys copied next remain in it.
                val newAdItem = JSONObject()
                detailBody.put("adItems", newAdItem)

                return copyRecommendations(newAdItem, adItems, category)
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
            return null
        }

        /**
         * Copies up to five named recommendation blocks from fromItem into toItem and returns the
         * block chosen by category.
         */
        fun copyRecommendations(toItem: JSONObject, fromItem: JSONObject, category: String?): JSONObject? {
            try {
                var result: JSONObject? = null
                // "viewTogether" stores the whole fromItem under that key and returns fromItem
                // itself.
                if (category == "viewTogether") {
                    toItem.put("viewTogether", fromItem)
                    result = fromItem
                } else if (category != null) {
                    result = fromItem.optJSONObject(category)
                }

                // Each block is copied only when it is a JSON object, so a missing block leaves
                // any earlier value in toItem in place.
                val lookForRecommend = fromItem.optJSONObject("lookForRecommend")
                if (lookForRecommend != null) {
                    toItem.put("lookForRecommend", lookForRecommend)
                }

                val hotClickRecommend = fromItem.optJSONObject("hotClickRecommend")
                if (hotClickRecommend != null) {
                    toItem.put("hotClickRecommend", hotClickRecommend)
                }

                val shoppingRecommend = fromItem.optJSONObject("shoppingRecommend")
                if (shoppingRecommend != null) {
                    toItem.put("shoppingRecommend", shoppingRecommend)
                }

                val sellerInfo = fromItem.optJSONObject("sellerInfo")
                if (sellerInfo != null) {
                    toItem.put("sellerInfo", sellerInfo)
                }
                val topRecommend = fromItem.optJSONObject("topRecommend")
                if (topRecommend != null) {
                    toItem.put("topRecommend", topRecommend)
                }

                return result
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
            return null
        }

        /**
         * Sets a vertical linear layout with nested scrolling and a divider, and keeps any adapter
         * already set.
         */
        fun setupRecyclerView(recyclerView: RecyclerView) {
            try {
                recyclerView.isNestedScrollingEnabled = true
                recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)

                // The divider drawable is inset by dp16 on the left and right, so lines stop short
                // of both edges; if the drawable cannot be loaded, the decoration keeps its
                // default divider.
                val itemDecoration = DividerItemDecoration(recyclerView.context, DividerItemDecoration.VERTICAL)
                val drawable = ContextCompat.getDrawable(recyclerView.context, DrawableIds.item_divider)
                if (drawable != null) {
                    // The top and bottom insets are 0, so the divider's height is unchanged.
                    itemDecoration.setDrawable(InsetDrawable(drawable, Mobile11stApplication.dp16, 0, Mobile11stApplication.dp16, 0))
                }
                recyclerView.addItemDecoration(itemDecoration)
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Opens a WebViewDialog described by the JSONObject that bindDeliveryInfo stored in the
         * view's tag.
         */
        fun onHelpClick(view: View) {
            try {
                ClickTracker.trackClick(view)
                val tag = view.tag
                // A null tag does nothing; a tag that is not a JSONObject throws on the cast and
                // is logged.
                if (tag != null) {
                    val obj = tag as JSONObject
                    val dialog = WebViewDialog(Intro.instance!!)

                    // A missing helpTitle falls back to the fixed Korean title; helpLinkUrl is
                    // passed to showContent as the content, and may be "".
                    val dialogTitle = obj.optString("helpTitle", "희망일설치 안내")
                    val htmlData = obj.optString("helpLinkUrl")

                    dialog.showContent(dialogTitle, htmlData, View.OnClickListener { v ->
                        ClickTracker.trackClick(v)
                        dialog.dismiss()
                    })
                    dialog.show()
                }
                return
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Fills the title and date text views, then sets up the help button; every view lookup is
         * nullable, so a layout without one of them skips that step.
         */
        @JvmStatic
        fun bindDeliveryInfo(targetDate: JSONObject, itemView: View) {
            try {
                val titleView: TextView? = itemView.findViewById(ViewIds.specified_date_dlv_title)
                titleView?.text = targetDate.optString("title", "희망일설치")

                val dayView: TextView? = itemView.findViewById(ViewIds.text)
                dayView?.text = targetDate.optString("text")

                val helpButton = itemView.findViewById<View>(ViewIds.info_btn)
                // The button shows only when the helpLinkUrl key exists, even if its value is
                // empty.
                helpButton?.visibility = if (targetDate.has("helpLinkUrl")) View.VISIBLE else View.GONE
                helpButton?.contentDescription = targetDate.optString("helpTitle", "희망일설치 안내")
                // The tag carries the whole targetDate so onHelpClick can read helpTitle and
                // helpLinkUrl from it.
                helpButton?.tag = targetDate
                helpButton?.setOnClickListener { view -> onHelpClick(view) }
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Makes the view visible before setting the text, so an absent "text" key leaves a
         * visible, empty view.
         */
        fun bindText(context: Context, textView: TextViewWithImages, data: JSONObject) {
            try {
                textView.visibility = View.VISIBLE
                textView.text = data.optString("text")
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Applies the full detail WebView setup; call it before loading content, because the
         * clients and settings must be in place first.
         */
        @SuppressLint("SetJavaScriptEnabled")
        @JvmStatic
        fun setupWebView(webView: MouseScrollEnableWebView) {
            try {
                if (TestActivity.webContentsDebug)
                    WebView.setWebContentsDebuggingEnabled(true)

                // The user agent is set before the settings below and before configureHybridView,
                // which runs last on the already-configured view.
                UserAgentManager.instance.setUserAgentForApp(webView)
                val webSettings = webView.settings
                webSettings.javaScriptEnabled = true
                webSettings.setNeedInitialFocus(false)
                webSettings.setGeolocationEnabled(true)
                webSettings.defaultTextEncodingName = "EUC-KR"
                webSettings.pluginState = WebSettings.PluginState.ON
                webSettings.setSupportMultipleWindows(false)
                webSettings.javaScriptCanOpenWindowsAutomatically = false
                webSettings.loadsImagesAutomatically = true
                webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                webSettings.loadWithOverviewMode = true
                webSettings.useWideViewPort = true
                webSettings.allowFileAccess = true
                webSettings.domStorageEnabled = true
                webSettings.databaseEnabled = true
                webSettings.saveFormData = false
                webSettings.savePassword = false
                webSettings.databasePath = "/data/data/" + webView.context.packageName + "/database"
                webSettings.textZoom = 100
                // One stored flag drives both zoom settings and whether ScrollTouchListener is
                // attached below.
                val isWebviewZoomEnabled: Boolean = DataManager.getInstance().isWebViewZoomEnabled()
                webSettings.builtInZoomControls = isWebviewZoomEnabled
                webSettings.setSupportZoom(isWebviewZoomEnabled)
                // With built-in zoom on but controls hidden, zoom works by pinch only, with no
                // on-screen buttons.
                webSettings.displayZoomControls = false
                webView.isHorizontalScrollBarEnabled = true
                webView.isVerticalScrollBarEnabled = true
                webView.setHorizontalScrollbarOverlay(true)
                webView.setVerticalScrollbarOverlay(true)
                com.renvadex.browser.WebViewSettingManager.getOrCreate().configureHybridView(webView)

                // Kept in its own try so that a failure here is only logged and the WebView and
                // Chrome clients are still attached.
                try {
                    CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true)
                    webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
                } catch (se: java.lang.Exception) {
                    AppLog.printStackTrace(se)
                }
                // The label passed to withLabel is the same tag used in this file's log calls.
                webView.setWebViewClient(
                        ProductWebViewClient(
                                    webView
                                ).withLabel("ProductUtil"))
                webView.setWebChromeClient(ProductWebChromeClient(Intro.instance))
                // 줌 사용 시 터치 방향에 따라 부모 스크롤 가로채기를 제어
                if (isWebviewZoomEnabled) {
                    // Needed only with zoom, so a horizontal drag or a pinch is not taken over by
                    // a scrolling parent.
                    webView.setOnTouchListener(ScrollTouchListener())
                }
            } catch (e: Exception) {
                AppLog.error("ProductUtil", e)
            }
        }

        /**
         * Routes every link clicked in the detail WebView to an intent, a popup browser or an app
         * link, and loads only javascript: URLs through the superclass.
         */
        class ProductWebViewClient(private val webView: MouseScrollEnableWebView) : ProductDetailWebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            /**
             * Branch order matters: the first matching condition wins, so an http link ending in
             * .apk opens as a download before the video or popup checks run.
             */
            @SuppressLint("DefaultLocale")
            override fun shouldOverrideUrlLoading(
                    view: WebView, url: String
            ): Boolean {
                try {
                    when {
                        // Each startActivity branch hands the URL to another app; if none can
                        // handle it, the exception is caught by the outer try.
                        url.endsWith(".apk") -> {
                            Intro.instance.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }

                        url.startsWith("http") && UrlRouter.isVideoUrl(url) -> {
                            val videoIntent = Intent(Intent.ACTION_VIEW)
                            videoIntent.setDataAndType(Uri.parse(url), "video/*")
                            Intro.instance.startActivity(videoIntent)
                        }

                        url.startsWith("http://tsto.re") -> {
                            Intro.instance.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }

                        url.startsWith("tel:") -> {
                            Intro.instance.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        }

                        url.startsWith("mailto:") -> {
                            val recipient = arrayOf(url.replace("mailto:", ""))
                            val email = Intent(Intent.ACTION_SEND)
                            email.type = "text/plain"
                            email.putExtra(Intent.EXTRA_EMAIL, recipient)
                            Intro.instance.startActivity(email)
                        }

                        // Only this branch returns the superclass result; all other branches end
                        // by returning true, so the WebView itself never loads them.
                        url.startsWith("javascript") -> {
                            return super.shouldOverrideUrlLoading(view, url)
                        }

                        // Http links outside the current page go to a popup browser with its title
                        // bar shown. Example: on page P, the link P#top starts with P and falls
                        // through to openAppLink, while a link to another host opens the popup.
                        url.startsWith("http") && !url.startsWith(webView.url ?: "") -> {
                            try {
                                val browserData = JSONObject()
                                        .put("url", url)
                                        .put("title", "")
                                        .put("showTitle", true)
                                        .put("controls", "")
                                        .toString()

                                val openData = "app://popupBrowser/open/" + URLEncoder.encode(browserData, "utf-8")
                                HbComponentManager.getInstance().openAppLink(openData)
                            } catch (e: Exception) {
                                AppLog.printStackTrace(e)
                            }
                            // Returns here even if building or encoding the JSON failed.
                            return true
                        }

                        // Catches http links that stay within the current page, and app-scheme
                        // links, and hands both to HbComponentManager.
                        url.startsWith("http") || url.startsWith("app") -> {
                            HbComponentManager.getInstance().openAppLink(url)
                        }

                        else -> {
                            // Other schemes are parsed as intent URIs; a malformed URI throws and
                            // is caught by the outer try.
                            val intent = Intent.parseUri(url, 0)
                            val applications = Intro.instance.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                            if (applications.isNotEmpty()) // 프로그램이 존재함
                            {
                                Intro.instance.startActivity(intent)
                            } else // 프로그램이 없음
                            {
                                // With no matching activity, only an intent: URL is sent to the
                                // store page for its package; other unmatched schemes are ignored.
                                if(intent != null&&url.startsWith("intent:")){ // 실패시 마켓으로
                                    val strPackn: String? = intent.getPackage()
                                    try {
                                        Intro.instance.startActivity(Intent(Intent.ACTION_VIEW
                                                , Uri.parse("market://details?id=$strPackn")))
                                    }catch(e: ActivityNotFoundException ) {
                                        AppLog.error("ProductUtil", e)
                                        // When no market app exists, the Play Store web page for
                                        // the same package is opened through SnapshotWebViewCell
                                        // instead.
                                        SnapshotWebViewCell.startPaymentActivity(
                                                Intent(Intent.ACTION_VIEW
                                                        , Uri.parse("https://play.google.com/store/apps/details?id=$strPackn"))
                                        )
                                    }
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    AppLog.printStackTrace(e)
                }

                // Returning true tells the WebView the URL was handled here, so it does not
                // navigate to it.
                return true
            }
        }

        /**
         * Adds console logging and app-styled JavaScript alert and confirm dialogs to the
         * file-chooser Chrome client.
         */
        class ProductWebChromeClient(intro: Intro): FileChooserChromeClient(intro) {
            /**
             * 상세의 경우 console.log 추가
             *
             */
            override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
                // Writes the message, line and source to the debug log.
                AppLog.debug("ProductUtil", "console: " + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId())

                // Returning true marks the message as handled, so the WebView does not log it
                // again itself.
                return true
            }

            /** 자바스크립트 알림(alert)시 후처리 작업  */
            override fun onJsAlert(view: WebView, url: String, message: String,
                                   result: JsResult): Boolean {
                // Returning true from this method means the page stays blocked until result is
                // confirmed or cancelled, so both the button and the cancel path resolve it.
                val m = AlertHelper(Intro.instance, message)
                m.setOnCancelListener { dialog ->
                    try {
                        result.cancel()
                    } catch (e: Exception) {
                        AppLog.printStackTrace(e)
                    }
                }
                // The single neutral button confirms the alert; dismissing by back or outside
                // touch cancels it instead.
                m.setNeutralButton(android.R.string.yes
                ) { dialog, which -> result.confirm() }
                m.setCancelable2(true)
                m.show(Intro.instance)
                return true
            }

            /** 자바스크립트 확인(confirm)시 후처리 작업  */
            override fun onJsConfirm(view: WebView, url: String, message: String,
                                     result: JsResult): Boolean {
                val m = AlertHelper(Intro.instance, message)
                // Cancelling the dialog counts as a negative answer, so the page's confirm() sees
                // false.
                m.setOnCancelListener { dialog ->
                    try {
                        result.cancel()
                    } catch (e: Exception) {
                        AppLog.printStackTrace(e)
                    }
                }
                // OK resolves confirm() as true and Cancel resolves it as false; each call is
                // wrapped so a failure is only logged.
                m.setNeutralButton(StringIds.message_ok
                ) { dialog, which ->
                    try {
                        result.confirm()
                    } catch (e: Exception) {
                        AppLog.printStackTrace(e)
                    }
                }
                m.setNegativeButton(StringIds.message_cancel
                ) { dialog, which ->
                    try {
                        result.cancel()
                    } catch (e: Exception) {
                        AppLog.printStackTrace(e)
                    }
                }
                m.setCancelable2(true)
                m.show(Intro.instance)
                return true
            }

        }

        /**
         * Decides on each touch whether the parent may intercept it, based on finger count and
         * drag direction, so zoomed horizontal panning stays in the WebView.
         */
        class ScrollTouchListener : View.OnTouchListener {
            /**
             * Holds the last touch point; -1 means no ACTION_DOWN has been seen yet.
             */
            private var lastX = -1f
            private var lastY = -1f

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Clears focus on every touch event the listener receives.
                if (v.hasFocus()) {
                    v.clearFocus()
                }

                // A new gesture resets the reference point, so the first move is measured from
                // where the finger went down.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    lastX = event.x
                    lastY = event.y
                }

                // Lifting the finger always gives control back to the parent; two pointers keep
                // the parent out, whatever the action.
                if (event.action == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                } else if (event.pointerCount == 2) {
                    // 두 손가락 터치 중에는 부모 뷰가 이벤트를 가로채지 않도록 함
                    v.parent.requestDisallowInterceptTouchEvent(true)
                } else if (event.action == MotionEvent.ACTION_MOVE) {
                    val x = event.x
                    val y = event.y

                    // Example: a move of dx 30 and dy 10 is horizontal, so the parent is blocked;
                    // dx 10 and dy 30 lets the parent scroll vertically.
                    if (Math.abs(x - lastX) > Math.abs(y - lastY)) {
                        // 스크롤 방향이 가로일 때
                        v.parent.requestDisallowInterceptTouchEvent(true)

                    } else {
                        // 스크롤 방향이 세로일 때
                        v.parent.requestDisallowInterceptTouchEvent(false)
                    }
                    // The reference point updates after each move, so direction is judged step by
                    // step, not from the start of the gesture.
                    lastX = x
                    lastY = y
                } else {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
                // Returning false lets the WebView still handle every event, so scrolling and zoom
                // keep working.
                return false
            }
        }
    }
}
