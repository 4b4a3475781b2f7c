/*
 * Intercepts page navigation for the game WebView and turns app-scheme URLs into native actions.
 * shouldOverrideUrlLoading splits each URL with urlPattern into scheme, category and remainder.
 * App-scheme remainders go to handleBridgeCommand, which acts on the first slash-separated
 * segment: reload, vibration, sharing, screen navigation, mission scripts or back-key control.
 * Remainders it does not recognise fall back to ad commands chosen by the category. Other URLs
 * load through the host, while blank URLs and the shop domain get the default WebView handling.
 */
package com.renvadex.game.ui.webview

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.os.VibrationEffect
import android.os.Vibrator
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renvadex.game.activity.ExAdActivity
import com.renvadex.game.provider.GameNavigator
import com.renvadex.game.util.SessionInfo
import com.renvadex.game.util.TraceHolder

import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.regex.Pattern

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class GameWebViewClient(
    val gameInterface: WebViewHost,
    val provider: GameNavigator,
    val tokenStore: SessionInfo
) : WebViewClient() {
    /**
     * Compared with the first regex group to decide whether a URL is a bridge command.
     */
    val bridgeScheme = "app"
    val urlPattern: Pattern = Pattern.compile("([a-zA-Z]+)://([^/]+)/(.+)$")

    @Throws(JSONException::class)
    fun sendMission(mission: String?) {
        if (mission != null) {
            // The mission must be JSON object text; otherwise JSONException reaches the caller and
            // is logged in shouldOverrideUrlLoading.
            val missionObj = JSONObject(mission)
            val currUrl = gameInterface.currentUrl
            // returnUrl is added only when the host reports a non-empty current URL.
            if (currUrl.length > 0) missionObj.put("returnUrl", currUrl)
            gameInterface.evaluateScript(missionObj.toString())
        }
    }

    fun shareText(text: String?) {
        if (text != null) {
            try {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_TEXT, text)
                val title = "게임 공유" // Korean for "game share"
                // Wraps the send intent in a chooser, and any failure to start it is logged rather
                // than thrown.
                gameInterface.startActivity(Intent.createChooser(intent, title))
            } catch (e: Exception) {
                TraceHolder.trace.error("GameWebViewClient", e)
            }
        }
    }

    @Throws(JSONException::class)
    fun openGoUrl(objGoUrl: JSONObject) {
        val currUrl = gameInterface.currentUrl
        if (currUrl.isNotEmpty()) {
            objGoUrl.put("returnUrl", currUrl)
        }
        // A missing isGameActive counts as false, which disables zoom on the host.
        val isGameActive = objGoUrl.optBoolean("isGameActive", false)
        gameInterface.setZoomEnabled(isGameActive)
        // The JSON, including any returnUrl, travels as the "GO_URL_SCHEME" extra. With CLEAR_TOP
        // and SINGLE_TOP an existing instance of the target is reused, and the !! throws if the
        // host has no activity.
        provider.startActivityWithExtras(
            gameInterface.activity!!, Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP,
            "GO_URL_SCHEME" to objGoUrl.toString()
        )
    }

    @Throws(UnsupportedEncodingException::class, JSONException::class)
    fun handleBridgeCommand(type: String?): Boolean {
        // For example, "goUrl/%7B%22a%22%3A1%7D" splits into ["goUrl", "%7B%22a%22%3A1%7D"].
        // Segment 1 is URL-decoded as UTF-8 to {"a":1}.
        val commandList = type?.split("/")
        if (commandList == null) {
            // A null command is treated as handled, so nothing further is tried.
            return true
        } else {
            when (commandList[0]) {
                "close" -> {
                    gameInterface.reload()
                    return true
                }

                "vibration" -> {
                    vibrate(gameInterface.activity)
                    return true
                }

                "share" -> {
                    shareText(URLDecoder.decode(commandList[1], "utf-8"))
                    return true
                }

                "goUrl" -> {
                    // goUrl/json
                    openGoUrl(JSONObject(URLDecoder.decode(commandList[1], "utf-8")))
                    return true
                }

                "mission" -> {
                    sendMission(URLDecoder.decode(commandList[1], "utf-8"))
                    return true
                }

                "enableBackKey" -> {
                    gameInterface.setBackEnabled(true)
                    return true
                }

                "disableBackKey" -> {
                    gameInterface.setBackEnabled(false)
                    return true
                }
            }
            // false means the first segment is not a known command, and the caller then tries the
            // ad categories.
            return false
        }
    }

    fun vibrate(context: Context?) {
        try {
            // Both services are cast as nullable, so a missing service skips vibration instead of
            // throwing.
            val vibrator = context!!.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            val audio = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            if (vibrator != null && audio != null && vibrator.hasVibrator()) {
                // Vibrates only when the ringer is not silent, so vibrate mode still vibrates.
                if (audio.ringerMode != AudioManager.RINGER_MODE_SILENT) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // On API 26 and later this is a 300 ms pulse at amplitude 50 out of 1–255.
                        // Older devices get 300 ms at default strength.
                        vibrator.vibrate(VibrationEffect.createOneShot(300, 50))
                    } else {
                        @Suppress("DEPRECATION")
                        vibrator.vibrate(300L)
                    }
                }
            }
        } catch (e: Exception) {
            TraceHolder.trace.error("GameWebViewClient", e)
        }
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        // Resends the form data without asking the user.
        resend?.sendToTarget()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return try {
            TraceHolder.trace.debug(
                "GameWebViewClient",
                "Game shouldOverrideUrlLoading url: " + URLDecoder.decode(url, "utf-8")
            )
            if (url != null && !url.isBlank()) {
                val m = urlPattern.matcher(url)
                val uri = Uri.parse(url)
                // Any host containing this domain gets the default WebView decision instead of the
                // bridge or host loading.
                if (uri.host != null
                    && uri.host!!.contains("kitten.shop.example")
                ) return super.shouldOverrideUrlLoading(view, url)
                if (m.find()) {
                    val scheme = m.group(1)
                    val type = m.group(3)
                    if (bridgeScheme == scheme) {
                        // app:// bridge command
                        val processed = handleBridgeCommand(type)
                        if (!processed) {
                            val category = m.group(2)
                            if ("exAdOpen" == category) {
                                try {
                                    val decodedJson = URLDecoder.decode(type, "utf-8")
                                    val exAdObject = JSONObject(decodedJson)
                                    ExAdActivity.startAdActivity(gameInterface.activity!!, exAdObject)
                                } catch (e: Exception) {
                                    TraceHolder.trace.error("GameWebViewClient", e)
                                }
                            } else if ("exAdPreLoad" == category) {
                                try {
                                    val decodedJson = URLDecoder.decode(type, "utf-8")
                                    val exAdArray = JSONArray(decodedJson)
                                    ExAdActivity.preloadAds(gameInterface.activity!!, exAdArray)
                                } catch (e: Exception) {
                                    TraceHolder.trace.error("GameWebViewClient", e)
                                }
                            }
                        }
                    } else {
                        // A matched URL with another scheme, such as https, is loaded through the
                        // host instead of by this WebView directly.
                        gameInterface.loadUrl(url)
                    }
                } else {
                    gameInterface.loadUrl(url)
                }
                // true stops WebView's own load, because the host or a bridge command has already
                // dealt with the URL.
                true
            } else {
                super.shouldOverrideUrlLoading(view, url)
            }
        } catch (e: Exception) {
            TraceHolder.trace.error("GameWebViewClient", e)
            // Any exception in the steps above is logged and then handled by the default
            // WebViewClient decision.
            super.shouldOverrideUrlLoading(view, url)
        }
    }

}
