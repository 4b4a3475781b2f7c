/*
 * Shows a display ad in an embedded WebView whose height is half the screen width. Any link the
 * page opens is sent to the app's link handler. createListCell sets WEBVIEWLOADING to N in the
 * JSON. updateListCell configures the WebView and loads the page only while that flag is not Y,
 * then sets it to Y. Rebinding the same JSON therefore does not reload the page. The flag is
 * stored in the JSON object, not in the view.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import com.renvadex.browser.ProductDetailWebViewClient
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.DisplayAdItemBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.network.UserAgentManager
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import org.json.JSONObject

abstract class DisplayAdWebCell {
    companion object {
        class DisplayAdWebViewClient :
            ProductDetailWebViewClient() {
             /**
              * A request with a URL goes to openAppLink and is reported as handled, so the WebView
              * does not navigate itself. If openAppLink throws, the parent client decides instead.
              * A request without a URL returns false and loads normally.
              */
             override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val uri = request.url
                uri?.let {
                    val url = uri.toString()
                    try {
                        HbComponentManager.getInstance().openAppLink(url)
                        return true
                    } catch (e: Exception) {
                        AppLog.e("CellPuiProductScroll_DisplayAD", e)
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                return false
            }
        }

        fun setupWebView(webView: WebView) {

            try {
                val webSettings: WebSettings = webView.settings
                webSettings.javaScriptEnabled = true
                // EUC-KR is the fallback encoding for pages that do not declare one.
                webSettings.defaultTextEncodingName = "EUC-KR"
                webSettings.allowFileAccess = false
                webSettings.setGeolocationEnabled(true)
                webSettings.loadsImagesAutomatically = true
                webSettings.databaseEnabled = true
                webSettings.domStorageEnabled = true
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW  // https, http 모두 보이게

                webSettings.setSupportMultipleWindows(false) // 자식뷰 생성 안함

                webSettings.javaScriptCanOpenWindowsAutomatically = true    // 자바스크립트가 윈도우 창을 열게함
                webSettings.setLoadWithOverviewMode(true) // 오버뷰모드로 웹페이지 화면을 표현.
                // The cache is not used, so each load fetches the ad page from the network.
                webSettings.cacheMode = WebSettings.LOAD_NO_CACHE
                UserAgentManager.instance.setUserAgentForApp(webView)
                webView.webViewClient = DisplayAdWebViewClient().withLabel("CellPuiProductScroll_DisplayAD")
                webView.requestFocus()
            } catch (exception: Exception) {
                AppLog.e("CellPuiProductScroll_DisplayAD", exception)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding : DisplayAdItemBinding = DisplayAdItemBinding.inflate(LayoutInflater.from(context), null, false)
            try {
                // For example, a 1080 px wide screen gives a 540 px tall WebView.
                binding.browserWebview.layoutParams.height = ScreenInfo.shared().widthPx / 2
                json.put("WEBVIEWLOADING", "N")
            } catch (exception: Exception) {
                AppLog.e("CellPuiProductScroll_DisplayAD", exception)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = DisplayAdItemBinding.bind(view)
                PuiUtil.bindLayoutMargins(context, view, json)

                if (json.optString("WEBVIEWLOADING") != "Y") {
                    val webview = binding.browserWebview
                    setupWebView(webview)
                    val url = json.optString("linkUrl1")
                    if(StringUtil.isNotEmpty(url)) {
                        // The request URL is linkUrl1 followed directly by "android", then
                        // test=true or false from AppLog.debugEnabled, then position_l1 taken from
                        // PL1.
                        val isTest = if (AppLog.debugEnabled) "true" else "false"
                        binding.browserWebview.loadUrl(
                            url + "android" + "&" + "test=" + isTest + "&" +
                                    "position_l1=" + json.optString("PL1")
                        )
                        // The flag is set only after a load starts, so an empty linkUrl1 leaves it
                        // unset and a later bind tries again.
                        json.put("WEBVIEWLOADING", "Y")
                    }
                }
            } catch (exception: Exception) {
                AppLog.e("CellPuiProductScroll_DisplayAD", exception)
            }
        }
    }
}
