package com.renvadex.manager

import android.app.Activity
import android.view.View
import com.renvadex.manager.scheme.SchemeHandlerRegistry
import skt.tmall.mobile.manager.HBSchemeManager

/**
 * The app:// router. A command is first offered to the handlers of SchemeHandlerRegistry (by its
 * first path segment); the commands they don't serve go to HBSchemeManager, which holds the older
 * command set (browser, redirect, popupBrowser, user, gopage, ...). renvadex:// is the same prefix.
 */
class SchemeManager private constructor() {
    fun handleScheme(view: View?, url: String?, activity: Activity?): Boolean {
        if (url == null) return false
        if (SchemeHandlerRegistry.instance.dispatch(view, url, activity)) return true
        val appUrl = if (url.startsWith("renvadex://")) "app://" + url.removePrefix("renvadex://") else url
        return HBSchemeManager.getInstance().openHybridScheme(view, appUrl, activity)
    }
    fun handleUrl(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openUrl(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openScheme(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openScheme(url: String?, activity: Activity?) = handleScheme(null, url, activity)
    fun open(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun handle(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)

    /** history/back|reload|refresh on the given or current browser. */
    fun handleHistory(view: View?, action: String, activity: Activity) = HBSchemeManager.getInstance().history(view, action, activity)

    /** A popupBrowser command ("open/{json}", "close") without the app:// prefix. */
    fun executeCommand(action: String, activity: Activity?) = HBSchemeManager.getInstance().popupBrowser(action, activity)

    companion object {
        @JvmField val instance = SchemeManager()
        @JvmStatic fun getInstance() = instance
    }
}
