package com.renvadex.manager

import android.app.Activity
import android.content.Intent
import android.view.View
import java.net.URLDecoder
import com.renvadex.data.DataManager
import com.renvadex.deals.moviepopup.MoviePopupDialog
import com.renvadex.game.manager.RenvadexGameManager
import com.renvadex.intro.Intro
import com.renvadex.manager.scheme.SchemeHandlerRegistry
import com.renvadex.openmenu.OpenMenuManager
import com.renvadex.popupbrowser.PopupBrowserManager
import com.renvadex.openmenu.RightSearchMenuV4
import com.renvadex.shortcut.ShortcutUtil
import com.renvadex.subfragment.live11.Live11Manager
import com.renvadex.subfragment.product.CartIconDialog
import com.skplanet.ec2sdk.activity.CommMainActivity
import com.skplanet.ec2sdk.data.InteractionData.TocData
import org.json.JSONObject
import skt.tmall.mobile.manager.HBSchemeManager
import skt.tmall.mobile.popupbrowser.SPopupBrowserManager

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
        // Commands that no handler class serves go to the code of the running app that does their work.
        val manager = HbComponentManager.getInstance()
        when {
            // app://game/start/<encoded game URL> (UrlRouter.toAppLink) opens the game screen.
            appUrl.startsWith("app://game/start/") && activity != null ->
                RenvadexGameManager.requireInstance()?.openGame(activity, URLDecoder.decode(appUrl.removePrefix("app://game/start/"), "utf-8"))
            // The open native page, or else the current tab, loads again.
            appUrl == "app://reload/current" ->
                if (manager.currentHistoryItem != null) manager.refreshCurrentPage(true) else Intro.instance.refreshCurrentPage()
            // The notification permission is asked for as at the start (Intro.onPushTokenReceived).
            appUrl == "app://requestPushPermission/show" ->
                Intro.instance.requestPermissionsIfNeeded(arrayOf("android.permission.POST_NOTIFICATIONS")) { Intro.instance.onPermissionsGranted(it) }
            // app://11talk/openChatRoom/<encoded JSON launch parcel> (JbpAloneCell) opens the chat SDK's main screen.
            appUrl.startsWith("app://11talk/openChatRoom/") && activity != null -> activity.startActivity(
                Intent(activity, CommMainActivity::class.java).putExtra("data",
                    TocData.fromJson(JSONObject(URLDecoder.decode(appUrl.removePrefix("app://11talk/openChatRoom/"), "utf-8")))))
            // The talk icon's link opens the talk page (TalkManager's "talkUrl") as the talkWeb native page.
            appUrl == "app://11talk/open" -> manager.pushView("talkWeb", DataManager.getInstance().getUrl("talkUrl"), appUrl)
            // The search shortcut opens the search view on its default tab.
            appUrl.startsWith("app://gosearchpopup/") -> Intro.instance.searchView.openSearch(null, null)
            // A search banner's popup JSON (mode, url, infoText, page_id, searchAutoCompleteUrl) opens the search view.
            appUrl.startsWith("app://opensearch/") -> Intro.instance.searchView.applyTabConfig(JSONObject(URLDecoder.decode(appUrl.removePrefix("app://opensearch/"), "utf-8")))
            // Log in first (UrlRouter sends logged-out game links here), then open the game.
            appUrl.startsWith("app://game/login/") && activity != null -> {
                val gameUrl = URLDecoder.decode(appUrl.removePrefix("app://game/login/"), "utf-8")
                Intro.instance.requireLogin { if (it) RenvadexGameManager.requireInstance()?.openGame(activity, gameUrl) }
            }
            // Live gate links play a live broadcast, live-view VOD links a VOD, in the live swipe screen.
            appUrl == "app://live11/reload" -> Live11Manager.refreshSwipeFragment()
            appUrl.startsWith("app://live11/") -> Live11Manager.getOrCreate().setMessageUrl(URLDecoder.decode(appUrl.removePrefix("app://live11/"), "utf-8"))
            appUrl.startsWith("app://liveVod/") -> Live11Manager.getOrCreate().hideMessageUrl(URLDecoder.decode(appUrl.removePrefix("app://liveVod/"), "utf-8"))
            // The search filter menu opens on the tab named (brand and partner have their modes; brand/showall lists all).
            appUrl.startsWith("app://opensearchmenu/") && activity != null -> {
                val args = appUrl.removePrefix("app://opensearchmenu/").split("/").toTypedArray()
                val mode = when (args[0]) { "brand" -> 3; "partner" -> 4; else -> 2 }
                if (OpenMenuManager.menuMode == 11) {
                    OpenMenuManager.createNewSearchMenu(activity)
                    OpenMenuManager.newSearchMenu?.showWithMode(activity, mode, args)
                } else {
                    OpenMenuManager.showMenu(activity)
                    OpenMenuManager.searchMenu?.setModeAndSelect(mode)
                }
            }
            // The V4 filter menu, on the tab named (e.g. sort) once its data is in.
            appUrl.startsWith("app://opensearchmenuV4/") && activity != null -> {
                OpenMenuManager.setMenuMode(13)
                if (OpenMenuManager.v4SearchMenu == null) OpenMenuManager.setV4Menu(activity, OpenMenuManager.createV4Menu(activity))
                val tab = appUrl.removePrefix("app://opensearchmenuV4/")
                OpenMenuManager.v4SearchMenu?.openMenu(activity, RightSearchMenuV4.TAB_TYPE.values().firstOrNull { it.keyName == tab })
            }
            appUrl == "app://opensearchfullfilter" && activity != null -> {
                OpenMenuManager.createFullFilterMenu(activity)
                OpenMenuManager.fullFilterMenu?.setModeAndOpenSelect(activity)
            }
            // A page's movie JSON (a product with its movie) plays in the movie popup, after the carrier check; the popup counts the play.
            appUrl.startsWith("app://moviepopup/show/") && activity != null ->
                MoviePopupDialog.playMovieData(activity, JSONObject(URLDecoder.decode(appUrl.removePrefix("app://moviepopup/show/"), "utf-8")), true)
            // A cell's cart add plays the cart icon's animation: a check replaces the arrow, then the icon flies to the cart button.
            appUrl == "app://showAnimation/addBasket" && activity != null -> CartIconDialog(activity, null).apply { setAnimateCheck(true) }.show()
            // A page's shortcut JSON (Url, IconName, imgUrl; URL-encoded) pins a launcher shortcut to that page.
            appUrl.startsWith("app://shortcut/") && activity != null -> ShortcutUtil.parseShortcutJson(appUrl.removePrefix("app://shortcut/"), activity)
            // A popup goes on the app's popup stack, which its close button, the back key and the cells act on.
            appUrl.startsWith("app://popupBrowser/open/") && activity != null -> PopupBrowserManager.getInstance().openAppUrl(activity, appUrl)
            appUrl.startsWith("app://popupBrowser/close") -> PopupBrowserManager.getInstance().closeTop(
                appUrl.removePrefix("app://popupBrowser/close").removePrefix("/").ifEmpty { null }?.let { URLDecoder.decode(it, "utf-8") })
            else -> return HBSchemeManager.getInstance().openHybridScheme(view, appUrl, activity)
        }
        return true
    }
    fun handleUrl(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openUrl(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openScheme(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun openScheme(url: String?, activity: Activity?) = handleScheme(null, url, activity)
    fun open(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)
    fun handle(view: View?, url: String?, activity: Activity?) = handleScheme(view, url, activity)

    /**
     * history/back|reload|refresh: the pages of the running app (native items, browsers) step through
     * HbComponentManager; a shown popup steps itself; the older popup browser and a tab's own web view through HBSchemeManager.
     */
    fun handleHistory(view: View?, action: String, activity: Activity) {
        val manager = HbComponentManager.getInstance()
        val popup = PopupBrowserManager.getInstance().takeIf { it.isTopVisible }?.topBrowser
        if (popup != null) { if (action == "back") popup.goBack() else popup.webView.reload() }
        else if (SPopupBrowserManager.getInstance().isShowing || (manager.currentHistoryItem == null && manager.currentBrowser == null))
            HBSchemeManager.getInstance().history(view, action, activity)
        else if (action == "back") manager.popFragmentOrBack()
        else manager.refreshCurrentPage(true)
    }

    /** A popupBrowser command ("open/{json}", "close") without the app:// prefix. */
    fun executeCommand(action: String, activity: Activity?) = handleScheme(null, "app://popupBrowser/$action", activity)

    companion object {
        @JvmField val instance = SchemeManager()
        @JvmStatic fun getInstance() = instance
    }
}
