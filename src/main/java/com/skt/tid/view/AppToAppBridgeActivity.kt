/*
 * Receives login results delivered to the app as a URI, routes them and closes itself. The
 * intent's host picks the route: appreturn passes the decoded callback value to the custom tab
 * interface. The hosts login, callback, android and tidauth either pass the decoded full URI there
 * or, when the intent carries extras, forward the data and extras to TidCustomTabActivity. Intents
 * without a Uri, or with any other host, only produce log output.
 */
package com.skt.tid.view

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.skt.tid.TidSingleton
import com.skt.tid.utils.Debug
import com.skt.tid.utils.extension.StringUtils2
import com.skt.tid.view.customtab.CustomTabInterfaces
import com.skt.tid.view.customtab.TidCustomTabActivity
import com.skt.tid.view.vo.WebProcessResult
import com.skt.tid.view.webview.WebViewJsBridge

class AppToAppBridgeActivity : AppCompatActivity() {
    private fun handlerIntent(intent: Intent?) {
        // finish() only schedules closing; the routing below still runs, and the activity never
        // stays on screen.
        finish()
        intent.let {
            Debug.d("handlerIntent ::: "+it)
        }

        Debug.d(
            if (intent == null) "Intent is Null" else {
                if (intent?.data is Uri) {
                    "handlerIntent data ::::: "+intent?.data
                } else {
                    "Intent is Null"
                }
            }
        )
        intent.let {
            if (it?.data is Uri) {
                val uri = it.data
                val host = uri?.host
                Debug.d(">>> App To App Result : ${uri}")
                if (TidSingleton.instance == null) {
                    TidSingleton.instance = TidSingleton()
                }
                val schemePath = TidSingleton.instance
                when (host) {
                    "appreturn" -> {
                        val callbackKey = "callback"
                        // If callback is present but blank, the whole query string is used
                        // instead, e.g. ?callback=&code=1 yields callback=&code=1; if callback is
                        // absent the value stays null.
                        var urlResult = uri?.getQueryParameter(callbackKey)
                        if (urlResult != null && urlResult.isBlank()) {
                            urlResult = uri.query
                        }

                        // When no custom tab interface is found for this context, the result is
                        // dropped.
                        CustomTabInterfaces.getCustomTabInterface(this)?.let {
                            it.onResult(
                                WebProcessResult(
                                    WebViewJsBridge.WebViewEvent.WEBVIEW_MAIN_APP_TO_APP_LOGIN_RESULT,
                                    StringUtils2.decodeUrl(urlResult)
                                )
                            )
                        }
                    }
                    "login","callback", "android", "tidauth" -> {
                        // Reads getIntent(), the activity's current intent; with no extras the
                        // whole URI is decoded and sent as a login result event.
                        if (getIntent().extras == null) {
                            CustomTabInterfaces.getCustomTabInterface(this)?.let {
                                it.onResult(
                                    WebProcessResult(
                                        WebViewJsBridge.WebViewEvent.APPVIEW_MAIN_LOGIN_RESULT,
                                        StringUtils2.decodeUrl(
                                            getIntent().data.toString()
                                        )
                                    )
                                )
                            }
                        } else {
                            val mIntent = Intent(this, TidCustomTabActivity::class.java)
                            mIntent.data = getIntent().data
                            getIntent().extras?.let {
                                mIntent.putExtras(it)
                            }
                            // CLEAR_TOP with SINGLE_TOP brings an existing TidCustomTabActivity in
                            // the task to the front and delivers this intent to its onNewIntent
                            // instead of stacking a new instance.
                            mIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(mIntent)
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        // System bar background drawing must be enabled for the transparent statusBarColor below
        // to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT;
        handlerIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        Debug.d("onNewIntent ::: "+intent)
        // Logs the delivered intent, then runs the routing on the intent returned by getIntent().
        handlerIntent(getIntent())
    }
}
