/*
 * Builds this app's login callback URI and launches URIs or intents from a Context. The callback
 * URI joins the library's client ID with a normalized package name. openScheme reports a failed
 * launch through an optional AuthFailResult instead of throwing.
 */
package com.skt.tid.utils.extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.skt.tid.TidAuthLib
import com.skt.tid.network.response.ErrorResponse
import com.skt.tid.utils.Debug
import com.skt.tid.view.AuthFailResult

fun Context.buildCallbackUri(postfix: String = ""): String {
    val clientId = TidAuthLib.getInstance(this).clientId
    var packageName = packageName
    // One exact package name, matched case-sensitively, is swapped for a fixed spelling before
    // normalization.
    if (packageName == "Com.sktelecom.minit") {
        packageName = "c-om.sktelecom.minit"
    }

    packageName = packageName.lowercase().replace("[^a-zA-Z\\d+.]".toRegex(), "-")
    var value = "tid${clientId}.${packageName}://tidauth/callback"
    value += postfix
    return value
}
/**
 * 현재 컨텍스트를 Activity로 캐스팅하여 Activity가 맞는 경우에만 새 액티비티 시작
 */
fun Context.startActivityFromContext(intent: Intent) {
    // Non-Activity contexts are ignored, so the intent is dropped with no error.
    when(this) {
        is Activity -> {
            this.startActivity(intent)
        }

        else -> {
        }
    }
}

fun Context.openScheme(scheme: String, result: AuthFailResult? = null) {
    try {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(scheme))
        // NEW_TASK lets this start from any Context, not only an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (exception: Exception) {
        // Any launch exception, such as no app handling the scheme, is logged, and it is reported
        // as NOT_FOUND_SCHEME only when a result callback is given.
        Debug.e("OIDC_TID", "Start Scheme Exception : " + exception.message)
        result?.onFailure(ErrorResponse.Code.NOT_FOUND_SCHEME.errorResponse)
    }
}
