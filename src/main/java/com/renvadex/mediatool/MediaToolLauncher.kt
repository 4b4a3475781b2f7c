/*
 * Opens the media tool screen when the intro screen passes an open command. openMediaTool
 * URL-decodes the second argument as JSON and reads apiUrl, playNo and entryPoint from it. It then
 * starts MediaToolActivity with those values, the user agent and a tracking logger. Any exception
 * is logged rather than thrown.
 */
package com.renvadex.mediatool

import android.app.Activity
import android.content.Intent
import com.renvadex.intro.Intro
import com.renvadex.mediatool.presentation.MediaToolActivity
import com.renvadex.mediatool.util.LogSink
import com.renvadex.network.UserAgentManager
import com.renvadex.util.AppLog
import java.net.URLDecoder
import org.json.JSONObject

/**
 * 미디어툴 진입점.
 */
object MediaToolLauncher {

    /**
     * The page id depends on playNo: "" gives /shortform/registration, while "12" gives
     * /shortform/change.
     */
    fun createLogger(playNo: String): LogSink =
        TrackingLogger(if (playNo.isEmpty()) "/shortform/registration" else "/shortform/change")

    @JvmStatic
    fun openMediaTool(activity: Activity, args: Array<String>?) {
        try {
            // Only Intro with a first argument of open goes on; if the second argument is missing,
            // the read throws and the catch below logs it.
            if (activity is Intro && !args.isNullOrEmpty() && "open" == args[0]) {
                val data = JSONObject(URLDecoder.decode(args[1], "utf-8"))
                val apiUrl = data.optString("apiUrl")
                val playNo = data.optString("playNo")
                val entryPoint = data.optString("entryPoint")

                if (apiUrl.isNotEmpty()) {
                    val intent = Intent(Intro.instance, MediaToolActivity::class.java)
                    intent.putExtra("USERAGENT", UserAgentManager.instance.getUserAgent())
                    intent.putExtra("apiUrl", apiUrl)
                    intent.putExtra("playNo", playNo)
                    intent.putExtra("entryPoint", entryPoint)
                    MediaToolActivity.start(activity, intent, createLogger(playNo))
                }
            }
        } catch (e: Exception) {
            AppLog.logException("ESPlayMediaToolUtil", e)
        }
    }
}
