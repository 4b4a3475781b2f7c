/*
 * Runs a full-screen search drawer over the app: the layout is inflated once, each open is driven
 * by a JSON tab description passed to applyTabConfig, and it closes through closeSearchView or
 * hideSearchMain. Typed text goes to a SuggestHandler that waits 200 ms before fetchAutoComplete,
 * whose reply fills the recommendation list. Submitting goes through startSearch, then
 * submitSearch, then performSearch, which builds a result URL from the current tab state, opens it
 * through HbComponentManager and closes the drawer. Tab state is written by applyTabConfig, setTab
 * and the vertical label click, and is read by URL building, hints, colors and tracking. Recent
 * keywords, a personalized ad block and a ranking block sit in companion-held views, and system
 * bar state is saved on open and restored on close.
 */
package com.renvadex.search

import android.content.Context
import android.content.DialogInterface
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.toColorInt
import com.renvadex.AnimationResources
import com.renvadex.ColorResources
import com.renvadex.DrawableIds
import com.renvadex.FontResources
import com.renvadex.LayoutIds
import com.renvadex.Mobile11stApplication
import com.renvadex.StringResources2
import com.renvadex.ViewIds
import com.renvadex.data.DataManager
import com.renvadex.drawer.HeightAnimation
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.hybrid.components.impl.BrowserComponent
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.manager.UrlPropertiesManager
import com.renvadex.network.RequestHelper
import com.renvadex.preferences.UrlRouter
import com.renvadex.productDetail.ProductDetailFragment
import com.renvadex.retrofit.ApiCalls
import com.renvadex.search.recentkeyword.RecentSearchManager
import com.renvadex.search.recentkeyword.RecentSearchVO
import com.renvadex.search.recommend.SearchRecommendView
import com.renvadex.search.view.PersonalizedAdProductView
import com.renvadex.search.view.RankingSearchView
import com.renvadex.search.view.RecentSearchKeywordView
import com.renvadex.subfragment.TabbedSubFragment
import com.renvadex.subfragment.search.SearchFragment
import com.renvadex.tracker.AnalyticsTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.Log20Tracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AlertHelper
import com.renvadex.util.AppLog
import com.renvadex.util.EdgeArea
import com.renvadex.util.IntroUtil
import com.renvadex.util.RestoreSystemBar
import com.renvadex.util.SharedPreferencesUtil
import com.renvadex.util.StatusBarArea
import com.renvadex.view.CustomEditText
import org.json.JSONException
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.net.URLEncoder
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

/**
 * All three constructors call initView, so the inflated layout and the view references exist
 * whichever constructor the framework or the caller uses.
 */
class SearchView : FrameLayout {
    /**
     * True only while applyTabConfig has found a tab name, tab URL and tab path;
     * onVerticalTextClick clears it. Hints, URL choice, autocomplete gating and section layout all
     * branch on it.
     */
    private var isTabSearch = false
    /**
     * Set when the opener passes a url with tabSearchMode "Y" and a non-blank infoText; getHintStr
     * then prefers mHint over the tab-based hint.
     */
    private var isInfoText = false
    private var searchMainLayout: View? = null
    private var searchInput: CustomEditText? = null
    private var editCancelView: View? = null
    private var dividerView: View? = null
    private var searchAllView: View? = null
    private var searchVerticalText: TextView? = null
    private var webViewContainer: FrameLayout? = null
    private var hybridBrowser: BrowserComponent? = null
    private var defaultLayout: View? = null
    private var popupButton: View? = null
    private var popupLayout: View? = null
    private var rankingView: View? = null
    private var topDividerView: View? = null
    private var touchAreaView: View? = null
    private var recommendListView: ListView? = null
    /**
     * Created lazily on the first non-empty text change and reused afterwards, so pending debounce
     * messages can be cancelled through this single instance.
     */
    private var suggestHandler: SuggestHandler? = null
    private var recommendView: SearchRecommendView? = null
    /**
     * Copied from tabConfig.id at the end of applyTabConfig. "1" is the default input page;
     * submitSearch uses this value when no mode is given, and refreshPage uses it to pick a
     * section layout.
     */
    private var tabMode: String = "1"
    /**
     * Page id sent with click tracking; applyTabConfig takes it from page_id, the tab path or
     * tabConfig.pageId.
     */
    private var currentPageId: String = "/search_input"
    private var infoText: String = ""
    /**
     * Guards closeSearchView against running twice. applyTabConfig resets it, which also tells a
     * pending close animation not to hide the ad.
     */
    private var closing = false
    var searchKeyword: String? = null
        private set
    private var drawerHandle: View? = null
    private var topHandle: View? = null
    private var mGestureDetector: GestureDetector? = null
    /**
     * Written by onScroll: true when the last drag step moved down or stayed put. On release or
     * fling, true closes the drawer and false snaps it back to full height.
     */
    private var mExpand = false
    /**
     * Lower bound in pixels for the dragged drawer height, computed from 89dp on each open.
     */
    private var drawerMinOffset = 0
    private var dragging = false
    /**
     * Result URL template supplied by the opener. While non-null, performSearch builds from it
     * instead of the tab defaults; clearSearchUrl and onVerticalTextClick drop it.
     */
    private var searchUrl: String? = null
    private var searchTabName: String = ""
    private var searchTabNameColor: String = ""
    private var searchtabNameGradColor: String = ""
    private var searchTabPath: String = ""
    private var searchTabUrl: String = ""
    private var mHint: String = ""
    private var mLabel: String = ""
    /**
     * From encode1More; adds one more URL-encoding pass to both keyword forms in performSearch.
     */
    private var mIsEncodeTwice = false
    private var currentTab: String = ""
    private var restoreSystemBar: RestoreSystemBar? = null
    /**
     * The status bar state applied on open. restoreStatusBar compares it by identity with the
     * current state to tell whether anything replaced it in the meantime.
     */
    private var previousBackground: StatusBarArea.NotExpandEdge =
        StatusBarArea.NotExpandEdge(
            resources.getColor(
                ColorResources.popup_background,
                context.theme
            ), false
        )
    private var addParam: String? = null
    private var tabId: String? = null
    /**
     * Starts with the same values that setTab("1") produces, so hints and URL building work before
     * the first open.
     */
    private var tabConfig: SearchTabConfig = SearchTabConfig(
        id = "1", searchMode = false, pageId = "/search_input", logPage = "검색입력>기본"
    )

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Picks the input hint by precedence: tab search or info-text mode use mHint or a fixed
     * fallback. Otherwise the tab name comes from tabConfig, or, for "addCtgr" without a name, the
     * first space-separated word of infoText; "kkuk" gets its own fixed text; a named tab gets
     * "<name> 상품검색"; then mHint, then infoText, then a fixed default. For example, addCtgr with
     * infoText "Shoes Men" yields "Shoes 상품검색". In tab search it also shows the vertical label
     * with the tab name as a side effect.
     */
    private fun getHintStr(): String {
        try {
            if (isTabSearch) {
                searchVerticalText?.text = searchTabName
                searchVerticalText?.visibility = View.VISIBLE
                return if (mHint.isBlank()) "검색어 입력" else mHint
            }
            if (isInfoText) {
                return if (mHint.isBlank()) "검색어 입력" else mHint
            }
            val tabName = if (tabConfig.tabName.isNotBlank()) {
                tabConfig.tabName
            } else if (tabConfig.id == "addCtgr") {
                // split always returns at least one element, so an empty infoText gives "" and
                // falls through to the later rules.
                val parts = infoText.split(" ")
                if (parts.isNotEmpty()) parts[0] else ""
            } else {
                ""
            }
            if (tabConfig.id == "kkuk") return "꾹꾹 동영상 리뷰 검색"
            if (tabName.isNotBlank()) return "$tabName 상품검색"
            if (mHint.isNotEmpty()) return mHint
            if (infoText.isNotEmpty()) return infoText
            return "검색어를 입력해주세요"
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
            return "검색어를 입력해주세요"
        }
    }

    private fun getKeyword(): String {
        return searchInput?.text.toString()
    }

    private fun getSearchTabName(): String {
        return searchTabName
    }

    /**
     * Focuses the input and raises the keyboard, then shows either the hint or the given keyword.
     * If the main layout has not finished a layout pass yet, focusing is deferred to the next
     * layout change, because showing the keyboard for an unlaid view may do nothing.
     */
    fun setSearchText(keyword: String) {
        try {
            searchMainLayout?.let { mainLayout ->
                if (mainLayout.isLaidOut && !mainLayout.isLayoutRequested) {
                    try {
                        searchInput?.requestFocus()
                        showKeyboard()
                    } catch (e: Exception) {
                        AppLog.logException("SearchView", e)
                    }
                } else {
                    mainLayout.addOnLayoutChangeListener(object : OnLayoutChangeListener {
                        override fun onLayoutChange(
                            v: View, left: Int, top: Int, right: Int, bottom: Int,
                            oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                        ) {
                            // Removes itself before doing any work, so the deferred focus runs
                            // exactly once even when later layout changes happen.
                            v.removeOnLayoutChangeListener(this)
                            try {
                                searchInput?.requestFocus()
                                showKeyboard()
                            } catch (e: Exception) {
                                AppLog.logException("SearchView", e)
                            }
                        }
                    })
                }
            }
            // For a blank keyword the clear button and recommendation list are hidden and the
            // computed hint is restored; nothing is written into the input.
            if (keyword.isBlank()) {
                editCancelView?.visibility = View.GONE
                searchInput?.hint = getHintStr()
                recommendListView?.visibility = View.GONE
                return
            }
            editCancelView?.visibility = View.VISIBLE
            searchInput?.hint = ""
            // setText fires the text watcher bound in bindEditListeners, so a non-blank keyword
            // also schedules an autocomplete request; the cursor is then placed at the end.
            searchInput?.setText(keyword)
            searchInput?.setSelection(keyword.length)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Copies the search parameters of the screen underneath into obj. When HbComponentManager has
     * no top history item, the source is the current Intro fragment, but only if it is a
     * MainNativeFragment. Otherwise the source is the top history fragment, if it is a tabbed,
     * search or product detail fragment. Any other fragment leaves the map empty, so obj is
     * unchanged. Keys from the map overwrite mode or keyword already put by requestSearchTab, and
     * org.json removes a key whose value is null.
     */
    @Throws(JSONException::class)
    private fun setTabSearchValue(obj: JSONObject) {
        var map: Map<String, Any?>? = emptyMap()
        if (HbComponentManager.getInstance().getTopHistoryItem() == null) {
            if (Intro.instance.getCurrentFragment() is MainNativeFragment) {
                val fragment = Intro.instance.getCurrentFragment()
                map = (fragment as MainNativeFragment).getSearchTabParams() as Map<String, Any?>?
            }
        } else {
            val fragment = HbComponentManager.getInstance().getTopHistoryItem().fragment
            if (fragment is TabbedSubFragment) {
                map = fragment.getSearchTabInfo() as Map<String, Any?>?
            } else if (fragment is SearchFragment) {
                map = fragment.getSearchParams()
            } else if (fragment is ProductDetailFragment) {
                map = fragment.getSearchParams()
            }
        }
        if (map != null) {
            for (key in map.keys) {
                obj.put(key, map[key])
            }
        }
    }

    /**
     * Builds the result URL and opens it. The keyword is trimmed and encoded, saved as a recent
     * search for some modes, inserted into a template chosen by priority (rising search, tab
     * search, opener URL, then tab defaults), and then decorated with the save flag, tab id, extra
     * params and sort param. A null keyword only logs a warning and returns.
     */
    fun performSearch(
        mKeyword: String?,
        searchMode: String?,
        searchAddParam: String?,
        searchTabIdParam: String = "",
        sortCdParam: String? = "",
        isRising: Boolean = false
    ) {
        if (mKeyword == null) {
            AppLog.logWarning("SearchView", "invalid parameters")
            return
        }
        this.searchKeyword = mKeyword
        // Trims characters with code 32 or below from both ends, the same rule String.trim uses.
        // For example, "  shoe " gives startIndex 2 and endIndex 5, so the result is "shoe"; an
        // all-space keyword leaves startIndex past endIndex and gives "".
        var startIndex = 0
        var endIndex = mKeyword.length - 1
        var trimStart = false
        while (startIndex <= endIndex) {
            val index = if (trimStart) endIndex else startIndex
            val matches = mKeyword[index].code <= 32
            if (!trimStart) {
                if (matches) startIndex++ else trimStart = true
            } else {
                if (matches) endIndex-- else break
            }
        }
        val trimmedKeyword = mKeyword.subSequence(startIndex, endIndex + 1).toString()
        try {
            // Only the default mode "1", "tour" or a missing mode records the keyword in recent
            // searches; tab-specific modes do not.
            if ("1" == searchMode || "tour" == searchMode || searchMode == null) {
                val recentSearch = RecentSearchVO()
                recentSearch.searchDate = Date()
                recentSearch.keyword = trimmedKeyword
                RecentSearchManager.getInstance().addRecentSearch(Intro.instance, recentSearch)
            }
            // keyword2 feeds the {{keyword}} and {{searchText}} placeholders. For "a b": encode
            // gives "a+b", the plus becomes "%20" giving "a%20b", and one more pass gives
            // "a%2520b"; with mIsEncodeTwice there are two more passes, giving "a%252520b".
            val encodedOnce = URLEncoder.encode(trimmedKeyword, "utf-8")
            val keyword1 = Regex("\\+").replace(encodedOnce, "%20")
            val keyword2 = if (mIsEncodeTwice) {
                URLEncoder.encode(URLEncoder.encode(keyword1, "utf-8"), "utf-8")
            } else {
                URLEncoder.encode(keyword1, "utf-8")
            }
            // preKeyword feeds {{decSearchKeyword}} and skips the plus-to-%20 step. "a b" becomes
            // "a+b", or "a%252Bb" when encoded twice more.
            val preKeyword = if (mIsEncodeTwice) {
                URLEncoder.encode(URLEncoder.encode(trimmedKeyword, "utf-8"), "utf-8")
            } else {
                URLEncoder.encode(trimmedKeyword, "utf-8")
            }
            var url: String
            // Rising searches always use the general search web URL: the "search_web_v873"
            // property when it is non-blank, otherwise the URL_SEARCH_WEB entry. currentTab takes
            // the given tab id, which is appended only when non-blank.
            if (isRising) {
                val webUrl = DataManager.getInstance().getProperty("search_web_v873")
                    ?.takeIf { it.isNotBlank() }
                    ?: UrlPropertiesManager.getInstance().getUrl("URL_SEARCH_WEB")
                url = replaceKeywordPlaceholders(webUrl, keyword2, preKeyword)
                currentTab = searchTabIdParam
                if (searchTabIdParam.isNotBlank()) {
                    url += String.format("&tabId=%s", currentTab)
                }
            } else if (isTabSearch && (searchAddParam == null || searchAddParam.isBlank())) {
                url = replaceKeywordPlaceholders(searchTabUrl, keyword2, preKeyword)
            } else if (searchUrl != null) {
                // For modes other than "searchAll" and "1", the mode is appended as mallType
                // unless the template already carries one. For example, mode "deal" on "...?kwd=x"
                // gives "...?kwd=x&mallType=deal".
                if ("searchAll" != searchMode && "1" != searchMode) {
                    val url5 = replaceKeywordPlaceholders(searchUrl!!, keyword2, preKeyword)
                    url = if (!url5.contains("mallType")) {
                        "$url5&mallType=$searchMode"
                    } else {
                        url5
                    }
                } else {
                    url = replaceKeywordPlaceholders(searchUrl!!, keyword2, preKeyword)
                }
            } else {
                // Without any opener URL, a differing non-blank mode switches tabConfig first, so
                // the tab-specific branch below sees the new tab.
                if (searchMode != null && searchMode.isNotBlank() && tabConfig.id != searchMode) {
                    setTab(searchMode)
                }
                url = ""
                // The six tabs listed here build from their own URL settings; every other tab id
                // uses the general search web URL.
                if (tabConfig.id != "deal" && tabConfig.id != "roadShop" &&
                    tabConfig.id != "outlet" && tabConfig.id != "phoneShop" &&
                    tabConfig.id != "ticket" && tabConfig.id != "kkuk"
                ) {
                    var webUrl = DataManager.getInstance().getProperty("search_web_v873")
                    if (webUrl == null || "" == webUrl) {
                        webUrl = UrlPropertiesManager.getInstance().getUrl("URL_SEARCH_WEB")
                    }
                    url = replaceKeywordPlaceholders(webUrl, keyword2, preKeyword)
                } else {
                    // The property named by urlProperty is tried first, then the URL entry named
                    // by urlKey. mallType is appended with the tab id whenever the result lacks
                    // it.
                    if (tabConfig.urlProperty.isNotBlank()) {
                        url = DataManager.getInstance().getProperty(tabConfig.urlProperty)
                    }
                    if (url.isBlank() && tabConfig.urlKey.isNotBlank()) {
                        url = UrlPropertiesManager.getInstance().getUrl(tabConfig.urlKey)
                    }
                    if (url.isNotBlank()) {
                        url = replaceKeywordPlaceholders(url, keyword2, preKeyword)
                    }
                    if (!url.contains("mallType")) {
                        url = url + "&mallType=" + tabConfig.id
                    }
                }
            }
            var finalUrl = insertBeforeHash(
                removeParam(removeParam(url, "&isSaveKeyword=Y"), "&isSaveKeyword=N"),
                if (!isAutoSaveEnabled()) "&isSaveKeyword=N" else "&isSaveKeyword=Y"
            )
            // Templates may carry a {{tabId}} slot; it takes currentTab, which can be empty.
            if (finalUrl.contains("{{tabId}}")) {
                finalUrl = finalUrl.replace("{{tabId}}", currentTab)
            }
            // Extra params and sort params are appended to the end of the URL, each after its own
            // "&".
            if (!searchAddParam.isNullOrEmpty()) finalUrl += "&$searchAddParam"
            if (!sortCdParam.isNullOrEmpty()) finalUrl += "&$sortCdParam"

            // Existing tabId values are rewritten in place, keeping their "?" or "&" separator
            // through appendTabId. Without one, the parameter is added with "&" if a query exists
            // and with "?" otherwise.
            if (!tabId.isNullOrEmpty()) {
                val tabIdRegex = Regex("([?&])tabId=[^&#]*")
                finalUrl = if (tabIdRegex.containsMatchIn(finalUrl)) {
                    tabIdRegex.replace(finalUrl) { match -> appendTabId(match) }
                } else if (finalUrl.contains("?")) {
                    "$finalUrl&tabId=$tabId"
                } else {
                    "$finalUrl?tabId=$tabId"
                }
            }
            // Opening is delegated to HbComponentManager. Any exception while building the URL is
            // logged, and nothing is opened.
            HbComponentManager.getInstance().openAppLink(finalUrl)
        } catch (e: Exception) {
            AppLog.logErrorWithThrowable("SearchView", "Fail to searchKeyword. " + e.message, e)
        }
    }

    /**
     * Merges the stored addParam with the caller's. Both present gives "stored&caller", only the
     * stored one gives stored, only the caller's gives the caller's value, and neither gives null.
     * The mode is passed as null, so submitSearch falls back to tabMode.
     */
    fun searchKeyword(keyword: String?, addParam: String? = null) {
        var combinedAddParam = addParam
        if (!this.addParam.isNullOrEmpty() && !addParam.isNullOrEmpty()) {
            combinedAddParam = this.addParam + "&" + addParam
        } else if (!this.addParam.isNullOrEmpty()) {
            combinedAddParam = this.addParam
        } else if (addParam.isNullOrEmpty()) {
            combinedAddParam = null
        }
        startSearch(null, keyword, combinedAddParam)
    }

    /**
     * Validates a keyword before searching. The keyboard is hidden first; the keyword is trimmed
     * of control characters and spaces. A keyword longer than 40 characters (41 or more) only
     * shows a length alert. A null or blank one shows the no-data alert unless the activity is
     * finishing.
     */
    fun startSearch(searchMode: String?, mKeyword: String?, searchAddParam: String?) {
        try {
            hideKeyboard()
            val keyword = mKeyword?.trim { it <= ' ' }
            if (!keyword.isNullOrBlank()) {
                if (keyword.length > 40) {
                    AlertHelper(
                        Intro.instance,
                        "검색어가 너무 깁니다. 좀 더 짧은 검색어로 다시 시도해주세요."
                    ).show(Intro.instance)
                    return
                }
                submitSearch(keyword, searchMode, searchAddParam)
                return
            }
            if (!Intro.instance.isFinishing) {
                val alert = AlertHelper(Intro.instance, StringResources2.message_no_search_data)
                alert.setNeutralButton(StringResources2.message_ok) { dialog, _ -> dialog.dismiss() }
                alert.show(Intro.instance)
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Wires the recent-search settings popup for the current list. Tapping the popup backdrop
     * closes it and the button toggles it. Delete-all is enabled only when auto-save is on and the
     * list is non-empty. The auto-save label and handler are set only when the delete-all view
     * exists, because that lookup is nested inside the delete-all check.
     */
    fun bindRecentPopup(isAutoSaveOn: Boolean, rsVOList: List<RecentSearchVO>) {
        try {
            val popup = popupLayout
            if (popup != null) {
                popup.setOnClickListener { onPopupClose() }
                popupButton?.setOnClickListener { onPopupButtonClick(popup) }
                val deleteAll = popup.findViewById<TextView>(ViewIds.delete_all)
                if (deleteAll != null) {
                    setDeleteAllEnabled(isAutoSaveOn && rsVOList.isNotEmpty())
                    deleteAll.setOnClickListener { onDeleteAllClick() }
                    val autoSave = popup.findViewById<TextView>(ViewIds.auto_save)
                    if (autoSave != null) {
                        autoSave.text = autoSaveLabel(isAutoSaveOn)
                        autoSave.setOnClickListener { onAutoSaveClick(autoSave) }
                    }
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    private fun onPopupClose() {
        try {
            hidePopup()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Logs the click, then toggles between GONE and VISIBLE; INVISIBLE counts as not GONE and
     * becomes GONE.
     */
    private fun onPopupButtonClick(popup: View) {
        try {
            Log20Tracker.trackBodyOnly(
                "/search_input",
                TrackingLog(
                    "click.recent.setting", Log20BodyField.label_type,
                    Intro.instance.getSearchView().getLogSearchTabName()
                )
            )
            popup.visibility = if (popup.visibility == View.GONE) View.VISIBLE else View.GONE
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Asks for confirmation before clearing history. The popup is hidden right after the dialog is
     * shown, without waiting for the answer; only the confirm button calls onDeleteAllConfirm.
     */
    private fun onDeleteAllClick() {
        try {
            Log20Tracker.trackBodyOnly(
                "/search_input",
                TrackingLog(
                    "click.recent.all_delete", Log20BodyField.label_type,
                    Intro.instance.getSearchView().getLogSearchTabName()
                )
            )
            val alert =
                AlertHelper(Intro.instance, StringResources2.setting_search_group_delete_history_alert)
            alert.setNeutralButton(
                StringResources2.message_ok
            ) { dialog, _ -> onDeleteAllConfirm(dialog) }
            alert.setNegativeButton(
                StringResources2.message_cancel
            ) { dialog, _ ->
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    AppLog.logException("SearchView", e)
                }
            }
            alert.setCancelable2(true)
            alert.show(Intro.instance)
            hidePopup()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Clears stored searches, disables delete-all and empties the list. The empty-state view is
     * refreshed with the current auto-save setting, so it can show the matching message.
     */
    private fun onDeleteAllConfirm(dialog: DialogInterface) {
        try {
            dialog.dismiss()
            RecentSearchManager.getInstance().clearRecentSearches(Intro.instance)
            setDeleteAllEnabled(false)
            recentSearchKeywordView.clearAdapter()
            recentSearchKeywordView.updateEmptyState(isAutoSaveEnabled())
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * autoSaveOn holds the old value and enabled holds the new one. Delete-all ends up enabled
     * only when auto-save was off (now on) and history is non-empty. For example, turning
     * auto-save off always disables it, and the label switches to the text for the new state.
     */
    private fun onAutoSaveClick(autoSaveView: TextView) {
        try {
            val autoSaveOn = isAutoSaveEnabled()
            val enabled = !autoSaveOn
            Log20Tracker.trackBodyOnly(
                "/search_input",
                TrackingLog(
                    "click.recent.autosave", Log20BodyField.label_type,
                    Intro.instance.getSearchView().getLogSearchTabName(),
                    Log20BodyField.CHECK_VALUE, if (!autoSaveOn) "on" else "off"
                )
            )
            setAutoSaveEnabled(enabled)
            recentSearchKeywordView.updateEmptyState(isAutoSaveEnabled())
            hidePopup()
            val list = RecentSearchManager.getInstance().loadRecentSearches(Intro.instance)
            val empty = list.isEmpty()
            setDeleteAllEnabled(!autoSaveOn && !empty)
            autoSaveView.text = autoSaveLabel(enabled)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Attaches the input's handlers: IME search action without extract UI, editor action, focus,
     * clear listener, text watcher and touch. refreshPage calls it on every open.
     */
    fun bindEditListeners() {
        try {
            searchInput?.let { editText ->
                editText.imeOptions =
                    EditorInfo.IME_ACTION_SEARCH or EditorInfo.IME_FLAG_NO_EXTRACT_UI
                editText.setOnEditorActionListener { v, actionId, event ->
                    onEditorAction(v, actionId, event)
                }
                editText.onFocusChangeListener =
                    OnFocusChangeListener { v, hasFocus -> onFocusChanged(v, hasFocus) }
                editText.setListener(EditTextClearListener())
                // Drives the debounced autocomplete: each non-empty change removes any pending
                // message 0 and posts a new one 200 ms later. Typing "a" then "b" within 200 ms
                // cancels the request for "a", so only "ab" reaches fetchAutoComplete.
                editText.addTextChangedListener(object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                        try {
                            if (searchInput == null) return
                            val trimmed = getKeyword().trim { it <= ' ' }
                            val hasKeyword = trimmed.isNotEmpty()
                            // In a tab search without an autocomplete URL, the default section is
                            // hidden while text is present; in the default tab it stays visible.
                            if (isTabSearch && mLabel.isBlank()) {
                                defaultLayout?.visibility = if (hasKeyword) View.GONE else View.VISIBLE
                            } else if (tabMode == "1") {
                                defaultLayout?.visibility = View.VISIBLE
                            }
                            if (hasKeyword) {
                                editCancelView?.visibility = View.VISIBLE
                                searchInput?.hint = ""
                                try {
                                    if (suggestHandler == null) {
                                        suggestHandler = SuggestHandler(Intro.instance)
                                    }
                                    if (suggestHandler!!.hasMessages(0)) {
                                        suggestHandler!!.removeMessages(0)
                                    }
                                    val msg = suggestHandler!!.obtainMessage(0, trimmed)
                                    msg.what = 0
                                    msg.obj = trimmed
                                    suggestHandler!!.sendMessageDelayed(msg, 200L)
                                } catch (e: Exception) {
                                    // If the handler cannot be used, the request is made at once
                                    // instead of being dropped.
                                    AppLog.logException("SearchView", e)
                                    fetchAutoComplete(trimmed)
                                }
                            } else {
                                // Empty input clears the recommendation banner tag, hides the
                                // clear button and the list, and restores the hint.
                                recommendView?.clearBannerTag()
                                editCancelView?.visibility = View.GONE
                                searchInput?.hint = getHintStr()
                                recommendListView!!.visibility = View.GONE
                            }
                            // The tracker referrer follows every change, including the empty
                            // string after clearing.
                            AnalyticsTracker.setReferrer(trimmed)
                        } catch (e: Exception) {
                            AppLog.logException("SearchView", e)
                        }
                    }

                    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
                })
                editText.setOnTouchListener { v, event -> onEditTouch(v, event) }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Only the IME search action is handled; returning false for anything else leaves it to the
     * default behaviour. The action name differs between the default tab and other tabs, and the
     * tab label is "통합검색" outside tab search.
     */
    private fun onEditorAction(view: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) return false
        val action =
            if ("1" == tabMode) "click.searchbox_module.input" else "click.searchbox.input"
        val tabName = if (isTabSearch) getSearchTabName().ifBlank { "" } else "통합검색"
        Log20Tracker.trackBodyOnly(
            currentPageId,
            TrackingLog(
                action, Log20BodyField.BTN_NAME, tabName,
                Log20BodyField.SEARCH_KEYWORD, getKeyword(),
                Log20BodyField.label_type, getLogSearchTabName()
            )
        )
        searchKeyword(getKeyword())
        return true
    }

    /**
     * Ties the cursor and keyboard to focus, so leaving the field also hides the keyboard.
     */
    private fun onFocusChanged(v: View?, hasFocus: Boolean) {
        if (hasFocus) {
            searchInput?.isCursorVisible = true
            showKeyboard()
        } else {
            searchInput?.isCursorVisible = false
            hideKeyboard()
        }
    }

    /**
     * On finger up it only requests focus when missing. It returns false so the EditText still
     * handles the touch itself, for example to place the cursor.
     */
    private fun onEditTouch(v: View?, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            AppLog.logDebug("SearchView", "onTouch ACTION_UP")
            if (!searchInput!!.isFocused) searchInput!!.requestFocus()
        }
        return false
    }

    /**
     * Tints the top divider, the tab label and the cursor from "#RRGGBB" strings. A valid main
     * color yields two translucent variants by prefixing an alpha byte: "#3366ff" gives light
     * "#0a3366ff" and border "#1a3366ff". A gradient is used only when the second color is also
     * seven characters, starts with '#' and differs from the first. An invalid main color falls
     * back to the default red drawable and color.
     */
    fun applyTabColors(verticalColor: String, verticalGradColor: String = verticalColor) {
        try {
            // Default colors (red)
            var mainColor = "#ff0038"
            var colorLight = "#0aff0038" // 4% opacity
            var colorBorder = "#1aff0038" // 10% opacity

            val isGradient = verticalGradColor.isNotEmpty() &&
                verticalGradColor.startsWith('#') &&
                verticalGradColor.length == 7 &&
                verticalGradColor != verticalColor

            // Top divider background and translucent variants of the main color
            if (verticalColor.isNotEmpty() && verticalColor.startsWith('#') && verticalColor.length == 7) {
                val hex = verticalColor.substring(1)
                colorLight = "#0a$hex"
                colorBorder = "#1a$hex"

                if (isGradient) {
                    val background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        intArrayOf(verticalColor.toColorInt(), verticalGradColor.toColorInt())
                    )
                    topDividerView?.background = background
                } else {
                    topDividerView?.setBackgroundColor(verticalColor.toColorInt())
                }
                mainColor = verticalColor
            } else {
                topDividerView?.background =
                    ContextCompat.getDrawable(context, DrawableIds.bg_renvadex_red_gradient)
            }

            // Tab label background, border and text color
            searchVerticalText?.let { textView ->
                if (isGradient) {
                    // The label background fades from the light main color to a light version of
                    // the gradient color. The text shader runs from x=0 to the text's measured
                    // width, so the text shows both colors; CLAMP keeps the end color beyond that
                    // width.
                    val transparentEndColor = "#0a" + verticalGradColor.substring(1)
                    val buttonBg = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(
                            colorLight.toColorInt(),
                            transparentEndColor.toColorInt()
                        )
                    )
                    // The new drawable keeps the corner radius of the label's existing background
                    // when that is a GradientDrawable.
                    buttonBg.cornerRadius =
                        (textView.background as? GradientDrawable)?.cornerRadius ?: 0f
                    buttonBg.setStroke(Mobile11stApplication.dp1, colorBorder.toColorInt(), 0f, 0f)
                    textView.background = buttonBg

                    textView.setTextColor(mainColor.toColorInt())
                    textView.paint.shader = LinearGradient(
                        0f, 0f,
                        textView.paint.measureText(textView.text.toString()), 0f,
                        verticalColor.toColorInt(), verticalGradColor.toColorInt(),
                        Shader.TileMode.CLAMP
                    )
                } else {
                    // Without a gradient, the label's existing background is restyled in place,
                    // and the shader from an earlier gradient call is cleared so plain text color
                    // shows again.
                    val background = textView.background as GradientDrawable
                    background.setStroke(Mobile11stApplication.dp1, colorBorder.toColorInt())
                    background.setColor(colorLight.toColorInt())
                    textView.paint.shader = null
                    textView.setTextColor(mainColor.toColorInt())
                }
            }

            // Cursor color
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchInput?.let {
                    (it.textCursorDrawable as GradientDrawable).setColor(mainColor.toColorInt())
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Applies six visibilities in a fixed order: divider, search-all button, vertical label, web
     * container, default layout, touch area. The vertical label is forced to GONE when it has no
     * text or no tab search is active. An impression is logged whenever it ends up visible; the
     * label type is then overwritten with the value from the search view held by Intro.
     */
    fun setSectionVisibility(
        visibleDivider: Int,
        visibleSearchAll: Int,
        visibleSearchVerticalText: Int,
        visibleWebViewContainer: Int,
        visibleDefaultLayout: Int,
        visibleTouchArea: Int
    ) {
        dividerView?.visibility = visibleDivider
        searchAllView?.visibility = visibleSearchAll
        searchVerticalText?.visibility = visibleSearchVerticalText
        searchVerticalText?.let { textView ->
            textView.visibility = if (textView.text.length <= 0 || !isTabSearch) {
                View.GONE
            } else {
                visibleSearchVerticalText
            }
            if (textView.visibility == View.VISIBLE) {
                val trackingLog = TrackingLog(
                    "impression.searchbox.vertical", Log20BodyField.BTN_NAME, searchTabName,
                    Log20BodyField.SEND_IMPRESSION, "Y", Log20BodyField.label_type,
                    getLogSearchTabName()
                )
                trackingLog.putStringField(
                    Log20BodyField.label_type,
                    Intro.instance.getSearchView().getLogSearchTabName()
                )
                Log20Tracker.trackBodyOnly("/search_input", trackingLog)
            }
        }
        webViewContainer?.visibility = visibleWebViewContainer
        defaultLayout?.visibility = visibleDefaultLayout
        touchAreaView?.visibility = visibleTouchArea
    }

    /**
     * True for a tab search or the default tab; refreshAd shows the personalized ad only in these
     * cases.
     */
    fun hasSearchInTabMode(): Boolean {
        try {
            return isTabSearch || tabMode == "1"
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
            return false
        }
    }

    fun openSearch(searchMode: String?, searchKeyword: String?) = requestSearchTab(searchMode, searchKeyword)

    /**
     * Builds the open request with mode defaulting to "1" and the given keyword. Only an explicit
     * mode merges in the params of the screen underneath, which may overwrite both values before
     * applyTabConfig runs.
     */
    fun requestSearchTab(searchMode: String?, searchKeyword: String?) {
        try {
            val tabJson = JSONObject()
            tabJson.put("mode", searchMode ?: "1")
            tabJson.put("keyword", searchKeyword)
            if (searchMode != null) {
                setTabSearchValue(tabJson)
            }
            applyTabConfig(tabJson)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Resets all tab state from data and opens the drawer. Missing keys read as "" through
     * optString, tabSearchMode defaults to "N", and the hint prefers searchTabText over hintText.
     * The search path is always "/search_input" here.
     */
    fun applyTabConfig(data: JSONObject) {
        try {
            setTab(data.optString("mode"))
            val tabUrl = data.optString("url")
            val infoTextValue = data.optString("infoText")
            val tabSearchMode = data.optString("tabSearchMode", "N")
            searchTabName = data.optString("searchTabName")
            searchTabNameColor = data.optString("searchTabNameColor")
            searchtabNameGradColor = data.optString("searchTabNameGradColor")
            searchTabUrl = data.optString("searchTabUrl")
            searchTabPath = "/search_input"
            mHint = data.optString("searchTabText", data.optString("hintText"))
            mLabel = data.optString("searchAutoCompleteUrl")
            mIsEncodeTwice = data.optBoolean("encode1More", false)
            currentTab = data.optString("currentTab")
            val addParamValue = data.optString("addParam")
            addParam = if (addParamValue.isBlank()) null else addParamValue
            // tabId is cleared on every open, so a value from an earlier session does not reach
            // performSearch.
            tabId = null

            // Info-text mode needs a url, tabSearchMode "Y" and a non-blank infoText. The info
            // text then becomes the tab name and the url becomes the tab URL, which usually makes
            // the next check enable tab search.
            isInfoText = false
            if (tabUrl.isNotBlank() && "Y" == tabSearchMode) {
                if (infoTextValue.isNotBlank()) {
                    isInfoText = true
                    searchTabName = infoTextValue
                    searchTabUrl = tabUrl
                }
            }
            // Tab search needs a name, URL and path. Because the path is always set above, the
            // name and URL decide it, and the tab config is reset to "1".
            isTabSearch = false
            if (searchTabName.isNotBlank() && searchTabUrl.isNotBlank() && searchTabPath.isNotBlank()) {
                isTabSearch = true
                searchVerticalText?.text = searchTabName
                setTab("1")
            }
            // Tabs whose config has searchMode false fall back to "1" when no url was given. For
            // example, "mart" opened without a url ends with tabMode "1", while "deal" keeps its
            // own config.
            if (!tabConfig.searchMode && tabUrl.isEmpty()) {
                setTab("1")
            }
            applyTabColors(searchTabNameColor, searchtabNameGradColor)
            tabMode = tabConfig.id
            infoText = if (infoTextValue.isBlank()) "" else infoTextValue
            // A blank url leaves searchUrl null, so performSearch builds from the tab defaults.
            searchUrl = if (tabUrl.isBlank()) null else tabUrl
            closing = false
            refreshAd()
            searchMainLayout?.visibility = View.VISIBLE
            searchVerticalText?.visibility = View.GONE
            (drawerHandle?.layoutParams as FrameLayout.LayoutParams).height =
                FrameLayout.LayoutParams.MATCH_PARENT
            val animation = AnimationUtils.loadAnimation(
                Intro.instance,
                AnimationResources.slide_in_from_bottom_fast
            )
            drawerHandle?.startAnimation(animation)
            drawerHandle?.visibility = View.VISIBLE
            topHandle?.visibility = View.VISIBLE
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    refreshPage(data)
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            // page_id from data wins; otherwise a tab search reports its path; otherwise the tab's
            // log page is sent and its page id kept for clicks.
            if (data.has("page_id")) {
                val pageId = data.optString("page_id")
                currentPageId = pageId
                AnalyticsTracker.sendScreenViewWithReferrer(pageId, pageId)
            } else if (isTabSearch) {
                val pageId = searchTabPath
                currentPageId = pageId
                AnalyticsTracker.sendScreenViewWithReferrer(pageId, pageId)
            } else {
                val logPage = tabConfig.logPage
                currentPageId = tabConfig.pageId
                AnalyticsTracker.sendScreenView(logPage)
            }
            // 89dp in pixels for the current density; for example, at density 3.0 this is 267 px.
            drawerMinOffset = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 89f, context.resources.displayMetrics
            ).toInt()
            // A new gesture listener is created on each open, so its start values and its captured
            // maxHeight begin fresh.
            mGestureDetector = GestureDetector(context, DrawerGestureListener())
            topHandle?.setOnTouchListener { v, event -> onDrawerTouch(v, event) }
            IntroUtil.refreshPopupFragment()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
        // This second block runs even when the first failed. System bar state is saved only when
        // the drawer is visible. The status bar takes the popup background blended by
        // systemBarCompat, skipped when the blend returns 0, and the navigation bar gets a plain
        // colored edge.
        try {
            val mainLayout = searchMainLayout
            if (mainLayout != null && mainLayout.visibility == View.VISIBLE) {
                val systemBar = IntroUtil.systemBarCompat.saveState()
                restoreSystemBar = systemBar
                if (systemBar != null) {
                    IntroUtil.setNotificationState(false)
                    val backgroundColor = IntroUtil.systemBarCompat.blendColor(
                        resources.getColor(ColorResources.popup_background, context.theme)
                    )
                    if (backgroundColor != 0) {
                        previousBackground = StatusBarArea.NotExpandEdge(backgroundColor, false)
                        IntroUtil.systemBarCompat
                            .setStatusState(previousBackground, systemBar.statusBarAreaTag)
                    }
                    IntroUtil.systemBarCompat
                        .setNavigationState(EdgeArea.NotExpandColorEdge(), systemBar.navigationAreaTag)
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * The detector sees the event first. On finger up or cancel the handle is released. If the
     * detector did not consume the release, which is the case for a slow drag without a fling, the
     * last drag direction decides: moving down closes the drawer, otherwise the drawer snaps back
     * to full height.
     */
    private fun onDrawerTouch(v: View, event: MotionEvent): Boolean {
        // Let the gesture detector handle drags and flings first
        val gestureHandled = mGestureDetector!!.onTouchEvent(event)

        if (topHandle!!.visibility == View.VISIBLE &&
            (event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP)
        ) {
            dragging = false
            topHandle!!.isPressed = false
            if (!gestureHandled) {
                if (mExpand) {
                    closeSearchView()
                    return true
                }
                // Expand the drawer back to full height
                drawerHandle!!.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                drawerHandle!!.requestLayout()
                return true
            }
        }
        return gestureHandled
    }

    /**
     * Toggles delete-all while keeping it clickable; the color state list picks its text color
     * from the enabled state.
     */
    fun setDeleteAllEnabled(available: Boolean) {
        try {
            val popup = popupLayout
            if (popup != null) {
                val deleteAll = popup.findViewById<TextView>(ViewIds.delete_all)
                if (deleteAll != null) {
                    deleteAll.isEnabled = available
                    deleteAll.isClickable = true
                    deleteAll.setTextColor(
                        ContextCompat.getColorStateList(
                            context,
                            ColorResources.searchboard_recent_keyword
                        )
                    )
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Updates the state restored on close. All four values replace it outright. Only a status
     * pair, or only a navigation pair, updates just those fields of the saved state, and does
     * nothing when none is saved. Any other combination changes nothing.
     */
    fun updateStatusBarArea(
        statusBarArea: StatusBarArea?,
        statusBarAreaTag: String?,
        navigationArea: EdgeArea?,
        navigationAreaTag: String?
    ) {
        if (statusBarArea != null && statusBarAreaTag != null && navigationArea != null && navigationAreaTag != null) {
            restoreSystemBar =
                RestoreSystemBar(statusBarArea, statusBarAreaTag, navigationArea, navigationAreaTag)
            return
        }
        if (statusBarArea != null && statusBarAreaTag != null) {
            restoreSystemBar = restoreSystemBar?.copy(
                statusBarArea = statusBarArea,
                statusBarAreaTag = statusBarAreaTag
            )
            return
        }
        if (navigationArea != null && navigationAreaTag != null) {
            restoreSystemBar = restoreSystemBar?.copy(
                navigationArea = navigationArea,
                navigationAreaTag = navigationAreaTag
            )
        }
    }

    /**
     * Inserts param before the first '#', or appends it when there is none. For example,
     * ("a?x=1#f", "&y=2") gives "a?x=1&y=2#f".
     */
    fun insertBeforeHash(url: String, param: String): String {
        val hashIndex = url.indexOf('#')
        return if (hashIndex != -1) {
            url.substring(0, hashIndex) + param + url.substring(hashIndex)
        } else {
            url + param
        }
    }

    fun refreshPersonalizedAd() {
        try {
            personalizedAdProductView.reset()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Drops any pending debounced autocomplete and hides the keyboard.
     */
    fun release() {
        suggestHandler?.removeMessages(0)
        hideKeyboard()
    }

    fun clearSearchUrl() {
        this.searchUrl = null
    }

    /**
     * Hiding uses the input's window token with flags 0, so it applies to whichever keyboard is
     * attached to that window.
     */
    fun hideKeyboard() {
        try {
            val imm =
                Intro.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            searchInput?.let { editText ->
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Synchronized on the view. A blank mode falls back to tabMode, and the drawer is closed after
     * performSearch even if building the URL failed inside it.
     */
    @Synchronized
    fun submitSearch(keyword: String?, mSearchMode: String?, searchAddParam: String?) {
        try {
            var searchMode = mSearchMode
            if (searchMode == null || searchMode.isBlank()) {
                searchMode = tabMode
            }
            AnalyticsTracker.pushUrl(keyword)
            performSearch(keyword, searchMode, searchAddParam)
            closeSearchView()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Fills the opened drawer: autocomplete for the initial keyword, input handlers, then a
     * section layout by mode. Tab search and mode "1" show the default layout with recent
     * keywords. "ticket" shows divider, search-all and a web container. "searchAll" and "kkuk"
     * show only the touch area. Other modes show divider, search-all and touch area.
     */
    fun refreshPage(obj: JSONObject) {
        try {
            val keyword = obj.optString("keyword")
            fetchAutoComplete(keyword)
            bindEditListeners()
            if (isTabSearch) {
                setSectionVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE)
                loadRecentKeywords(searchInput)
            } else {
                when (tabMode) {
                    "ticket" -> {
                        // The browser is reused while it exists and is recreated after resetSearch
                        // destroys it; the container is emptied first so its root view is added
                        // only once, then the ticket search page from the properties is loaded.
                        webViewContainer?.removeAllViews()
                        if (hybridBrowser == null) {
                            val browser = BrowserComponent(Intro.instance, true)
                            hybridBrowser = browser
                            browser.attach(Intro.instance)
                        }
                        webViewContainer?.addView(hybridBrowser?.getRootView())
                        hybridBrowser?.getWebView()
                            ?.loadUrl(DataManager.getInstance().getProperty("ticketSearchPageUrl"))
                        setSectionVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.VISIBLE, View.GONE, View.GONE)
                    }

                    "1" -> {
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE, View.GONE)
                        loadRecentKeywords(searchInput)
                    }

                    "searchAll", "kkuk" ->
                        setSectionVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE)

                    else ->
                        setSectionVisibility(View.VISIBLE, View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
                }
            }
            // Text and focus are set last, after the sections are visible, and the manager is then
            // told the search view is showing.
            setSearchText(keyword)
            HbComponentManager.getInstance().setSearchViewVisible(true)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * A finger-down outside both the popup and its button closes the popup and consumes the event,
     * so that tap does not also reach the views underneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        try {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                val popup = popupLayout
                if (popup != null && popup.visibility == View.VISIBLE &&
                    !isTouchInside(popupLayout, ev) && !isTouchInside(popupButton, ev)
                ) {
                    hidePopup()
                    return true
                }
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Loads stored recent searches into the list, keeping only non-blank keywords and removing
     * blank entries from storage by their position. The same focus callback is shared by the
     * recent list, the ad view and the ranking block. The ranking block takes the tabId query
     * value of the tab URL, or "" when there is none.
     */
    fun loadRecentKeywords(editView: View?) {
        try {
            val callback = SearchViewFocusCallback(editView, this)
            val recentList = ArrayList<RecentSearchVO>()
            for ((index, vo) in RecentSearchManager.getInstance()
                .loadRecentSearches(Intro.instance).withIndex()) {
                if (vo.keyword.isNotBlank()) {
                    recentList.add(vo)
                } else {
                    RecentSearchManager.getInstance().removeRecentSearch(Intro.instance, index)
                }
            }
            val isAutoSave = isAutoSaveEnabled()
            recentSearchKeywordView.setRecentKeywords(recentList, isAutoSave, callback)
            bindRecentPopup(isAutoSave, recentList)
            personalizedAdProductView.setTouchListener(callback)
            rankingView?.let {
                val tabIdParam = Uri.parse(searchTabUrl).getQueryParameter("tabId") ?: ""
                rankingSearchView.attach(context, it, tabIdParam, addParam, callback)
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Slides the drawer out and resets the search at once, without waiting for the animation. The
     * closing flag makes repeat calls no-ops until the next open. When the animation ends, the
     * status bar is restored and the main layout hidden; the ad is hidden only if no new open has
     * cleared the flag by then.
     */
    fun closeSearchView() {
        try {
            if (closing) return
            closing = true
            drawerHandle?.clearAnimation()
            val animation = AnimationUtils.loadAnimation(
                Intro.instance,
                AnimationResources.slide_out_to_bottom_fast
            )
            drawerHandle?.startAnimation(animation)
            drawerHandle?.visibility = View.GONE
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    try {
                        restoreStatusBar()
                        searchMainLayout?.visibility = View.GONE
                        if (closing) {
                            hideAd()
                        }
                    } catch (e: Exception) {
                        AppLog.logException("SearchView", e)
                    }
                }

                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
            })
            resetSearch()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Closes immediately with no animation, restoring the status bar first; the closing flag is
     * left unchanged.
     */
    fun hideSearchMain() {
        restoreStatusBar()
        try {
            searchMainLayout?.visibility = View.GONE
            resetSearch()
            hideAd()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    fun getHBBrowser(): BrowserComponent? = hybridBrowser

    /**
     * Label type for tracking: the tab name, or "통합검색" outside a named tab.
     */
    fun getLogSearchTabName(): String {
        return if (searchTabName.isBlank()) "통합검색" else searchTabName
    }

    /**
     * Marks the view hidden to the manager, pauses and destroys the ticket browser, and clears the
     * input, which triggers the text watcher to hide the list. It then resets the hint, keyboard,
     * popup, ad and tracked URLs.
     */
    fun resetSearch() {
        try {
            HbComponentManager.getInstance().setSearchViewVisible(false)
            hybridBrowser?.getBrowserWebView()?.onPause()
            hybridBrowser?.destroy()
            hybridBrowser = null
            editCancelView?.visibility = View.GONE
            searchInput?.setText("")
            searchInput?.hint =
                if (isTabSearch) {
                    if (mHint.isBlank()) "검색어 입력" else mHint
                } else {
                    "검색어를 입력해주세요"
                }
            hideKeyboard()
            hidePopup()
            refreshPersonalizedAd()
            AnalyticsTracker.clearUrls()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Label for the action the button performs: turning auto-save off when it is on, and on when
     * it is off.
     */
    fun autoSaveLabel(isAutoSaveOn: Boolean): String {
        return if (isAutoSaveOn) "자동저장 끄기" else "자동저장 켜기"
    }

    fun hidePopup() {
        try {
            popupLayout?.visibility = View.GONE
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Inflates the layout without a parent and adds it with MATCH_PARENT params, because a null
     * parent drops the root's XML layout params. The main layout starts GONE and the handles
     * INVISIBLE. setOnClickListener(null) still makes these views clickable, so taps on them do
     * not fall through. Each new instance reassigns the companion-held views.
     */
    fun initView(context: Context) {
        try {
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(LayoutIds.search_view, null)
            this.addView(view, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
            searchMainLayout = view.findViewById(ViewIds.search_main)
            searchMainLayout?.let {
                it.visibility = View.GONE
                it.setOnClickListener(null)
            }
            drawerHandle = view.findViewById(ViewIds.drawer_handle)
            drawerHandle?.let {
                it.visibility = View.INVISIBLE
                it.setOnClickListener(null)
            }
            topHandle = view.findViewById(ViewIds.top_handle)
            topHandle?.let {
                it.visibility = View.INVISIBLE
                it.setOnClickListener(null)
            }
            val searchCancelView = view.findViewById<View>(ViewIds.search_cancel)
            searchInput = view.findViewById(ViewIds.search_input)
            editCancelView = view.findViewById(ViewIds.edit_cancel)
            val searchIcon = view.findViewById<View>(ViewIds.icon_search)
            dividerView = view.findViewById(ViewIds.search_divider)
            searchAllView = view.findViewById(ViewIds.search_all)
            searchVerticalText = view.findViewById(ViewIds.searchVerticalText)
            searchVerticalText?.let { textView ->
                textView.visibility = View.GONE
                textView.typeface =
                    ResourcesCompat.getFont(context, FontResources.renvadex_gothic)
                textView.setOnClickListener {
                    onVerticalTextClick(textView, context, it)
                }
            }
            webViewContainer = view.findViewById(ViewIds.webViewContainer)
            defaultLayout = view.findViewById(ViewIds.default_layout)
            recentSearchKeywordView = view.findViewById(ViewIds.recent_keyword)
            personalizedAdProductView = view.findViewById(ViewIds.personalized_ad)
            popupButton = view.findViewById(ViewIds.popup_btn)
            popupLayout = view.findViewById(ViewIds.popup_layout)
            rankingView = view.findViewById(ViewIds.ranking)
            topDividerView = view.findViewById(ViewIds.top_divider)
            touchAreaView = view.findViewById(ViewIds.touch_area)
            // Swallow touches on the dimmed area
            touchAreaView?.setOnTouchListener { _, _ -> true }
            webViewContainer?.let {
                it.visibility = View.GONE
                it.removeAllViews()
            }
            recommendListView = view.findViewById(ViewIds.search_recommend_listview)
            if (recommendListView != null) {
                // The recommendation helper is created only when the list view exists; later uses
                // go through safe calls.
                this.recommendView = SearchRecommendView(context, recommendListView!!)
            }
            searchCancelView.setOnClickListener { onBackClick() }
            editCancelView?.setOnClickListener { onDeleteClick() }
            searchIcon.setOnClickListener { onSearchClick() }
            searchAllView?.setOnClickListener { onSearchAllClick() }
            // The ranking helper is assigned only when the ranking view exists; loadRecentKeywords
            // uses it under the same condition.
            rankingView?.let { rankingSearchView = RankingSearchView().bindView(it) }

            Intro.instance.releaseTabStrip()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Same tracking as the IME search action, then searches the raw input through searchKeyword.
     */
    private fun onSearchClick() {
        try {
            val keyword = getKeyword()
            val action =
                if ("1" == tabMode) "click.searchbox_module.input" else "click.searchbox.input"
            val tabName = if (isTabSearch) getSearchTabName().ifBlank { "" } else "통합검색"
            Log20Tracker.trackBodyOnly(
                currentPageId,
                TrackingLog(
                    action, Log20BodyField.BTN_NAME, tabName,
                    Log20BodyField.SEARCH_KEYWORD, keyword,
                    Log20BodyField.label_type, getLogSearchTabName()
                )
            )
            searchKeyword(keyword)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    private fun onBackClick() {
        try {
            Log20Tracker.trackBodyOnly(
                currentPageId,
                TrackingLog(
                    "click.searchbox.back", Log20BodyField.BTN_NAME, "뒤로가기 버튼 클릭",
                    Log20BodyField.label_type, getLogSearchTabName()
                )
            )
            closeSearchView()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Clearing the text goes through the text watcher, which hides the clear button and list and
     * restores the hint.
     */
    private fun onDeleteClick() {
        try {
            Log20Tracker.trackBodyOnly(
                currentPageId,
                TrackingLog(
                    "click.searchbox_module.delete", Log20BodyField.BTN_NAME, "검색창모듈>X버튼클릭",
                    Log20BodyField.label_type, getLogSearchTabName()
                )
            )
            searchInput?.setText("")
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Drops the opener URL and searches in mode "1" with no extra params, calling startSearch
     * directly so the stored addParam is not merged in.
     */
    private fun onSearchAllClick() {
        try {
            val keyword = getKeyword()
            clearSearchUrl()
            Log20Tracker.trackBodyOnly(
                currentPageId,
                TrackingLog(
                    "click.searchbox.search_all", Log20BodyField.BTN_NAME, "통합검색 버튼 클릭",
                    Log20BodyField.SEARCH_KEYWORD, keyword,
                    Log20BodyField.label_type, getLogSearchTabName()
                )
            )
            startSearch("1", keyword, null)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Leaves tab search and returns to general search. isTabSearch is cleared before getHintStr
     * runs, so the hint comes from the non-tab rules. The tab fields are emptied, and autocomplete
     * switches to the localized default URL. An opener URL is kept only when it has a {{tabId}}
     * slot. The text is set again so the watcher re-runs under the new mode, and the colors go
     * back to the default.
     */
    private fun onVerticalTextClick(textView: TextView, context: Context, clickedView: View) {
        Log20Tracker.trackBodyOnly(
            "/search_input",
            TrackingLog(
                "click.searchbox.vertical", Log20BodyField.BTN_NAME, searchTabName,
                Log20BodyField.SEND_IMPRESSION, "Y",
                Log20BodyField.label_type, getLogSearchTabName()
            )
        )
        isTabSearch = false
        clickedView.visibility = View.GONE
        textView.text = ""
        searchInput?.hint = getHintStr()
        searchTabName = ""
        searchTabNameColor = ""
        searchtabNameGradColor = ""
        searchTabUrl = ""
        mLabel = UrlRouter.getLocalizedUrl("URL_AUTO_COMPLETE", context)
        searchTabPath = ""
        currentTab = ""
        val url = searchUrl
        if (url != null && !url.contains("{{tabId}}")) {
            clearSearchUrl()
        }
        val text = searchInput?.text
        searchInput?.setText(text)
        applyTabColors("")
    }

    /**
     * Compares raw screen coordinates with the view's on-screen bounds, inclusive at the left and
     * top and exclusive at the right and bottom. A null or non-visible view never counts as hit.
     */
    fun isTouchInside(view: View?, ev: MotionEvent): Boolean {
        try {
            if (view != null && view.visibility == View.VISIBLE) {
                val location = IntArray(2)
                view.getLocationOnScreen(location)
                val rawX = ev.rawX
                val rawY = ev.rawY
                return rawX >= location[0]
                        && rawX < (location[0] + view.width)
                        && rawY >= location[1]
                        && rawY < (location[1] + view.height)
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
        return false
    }

    fun isValidKeyword(keyword: String?): Boolean {
        try {
            if (keyword != null && keyword.isNotBlank()) {
                val cleaned =
                    Regex("[^\uac00-\ud7af\u1100-\u11ff\u3130-\u318fa-zA-Z0-9]+").replace(keyword, " ")
                val compact = Regex("\\p{Space}").replace(cleaned, "")
                val key = compact.lowercase(Locale.KOREAN)
                Pattern.matches(
                    "[\u3131\u3132\u3134\u3137\u3138\u3139\u3141\u3142\u3143\u3145\u3146\u3147\u3148\u3149\u314a\u314b\u314c\u314d\u314e]",
                    key
                )
                return true
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
        return false
    }

    /**
     * Besides reporting visibility, each call sets a click listener on the main layout that hides
     * it immediately.
     */
    fun isSearchMainVisible(): Boolean {
        searchMainLayout?.setOnClickListener { hideSearchMain() }
        return searchMainLayout?.visibility == View.VISIBLE
    }

    /**
     * Auto-save defaults to on when the preference was never written.
     */
    fun isAutoSaveEnabled(): Boolean {
        return SharedPreferencesUtil.getBoolean(
            Intro.instance,
            "BOOLEAN_RECENT_SEARCH_AUTO_SAVE_SETTING",
            true
        )
    }

    /**
     * Reads storage on every access and skips blank keywords; a failure yields an empty list.
     */
    val recentKeywordList: List<String>
        get() {
            return try {
                RecentSearchManager
                    .getInstance()
                    .loadRecentSearches(Intro.instance)
                    .map { vo -> vo.keyword.takeIf { it.isNotBlank() } }
                    .filterNotNull()
            } catch (e: Exception) {
                AppLog.logException("SearchView", e)
                emptyList()
            }
        }

    /**
     * Maps a tab id to its config. searchMode true keeps the tab in applyTabConfig without a url.
     * For six of the tabs, urlProperty and urlKey supply the result URL in performSearch. An
     * unknown id keeps its id with the default page settings, so tabMode still reflects it.
     */
    fun setTab(tabId: String) {
        this.tabConfig = when (tabId) {
            "addCtgr" -> SearchTabConfig(id = "addCtgr", searchMode = true)
            "nowDlv" -> SearchTabConfig(
                id = "nowDlv", searchMode = false, pageId = "",
                logPage = "검색입력>NOW배송", urlProperty = "", urlKey = "", tabName = "NOW배송"
            )

            "phoneShop" -> SearchTabConfig(
                id = "phoneShop", searchMode = true,
                pageId = "/cellphone_shop/search_input", logPage = "검색입력>휴대폰샵",
                urlProperty = "phoneSearch", urlKey = "URL_SEARCH_PHONESHOP", tabName = "휴대폰샵"
            )

            "outlet" -> SearchTabConfig(
                id = "outlet", searchMode = true, pageId = "/outlet/search_input",
                logPage = "검색입력>아울렛", urlProperty = "outletSearch", urlKey = "URL_SEARCH_OUTLET",
                tabName = "아울렛"
            )

            "ticket" -> SearchTabConfig(
                id = "ticket", searchMode = true, pageId = "/ticket11/search_input",
                logPage = "검색입력>티켓", urlProperty = "ticketSearchKeywordUrl",
                urlKey = "URL_SEARCH_TICKET", tabName = ""
            )

            "roadShop" -> SearchTabConfig(
                id = "roadShop", searchMode = true, pageId = "/roadshop/search_input",
                logPage = "검색입력>로드샵", urlProperty = "roadShopSearch", urlKey = "URL_SEARCH_ROADSHOP",
                tabName = "로드#"
            )

            "1" -> SearchTabConfig(id = "1", searchMode = false, pageId = "/search_input", logPage = "검색입력>기본")
            "deal" -> SearchTabConfig(
                id = "deal", searchMode = true,
                pageId = "/shockingdeal/search_input", logPage = "검색입력>쇼킹딜",
                urlProperty = "shockingDealSearch", urlKey = "URL_SEARCH_SHOCKINGDEAL", tabName = "쇼킹딜"
            )

            "kkuk" -> SearchTabConfig(
                id = "kkuk", searchMode = true, pageId = "/11seconds/search_input",
                logPage = "검색입력>꾹꾹", urlProperty = "kkukSearch", urlKey = "URL_SEARCH_KKUK",
                tabName = "꾹꾹"
            )

            "mart" -> SearchTabConfig(
                id = "mart", searchMode = false, pageId = "", logPage = "검색입력>마트",
                urlProperty = "", urlKey = "", tabName = "마트"
            )

            "searchResult" -> SearchTabConfig(
                id = "searchResult", searchMode = false,
                pageId = "/search_input", logPage = "검색입력>기본"
            )

            "brand11" -> SearchTabConfig(
                id = "brand11", searchMode = false, pageId = "", logPage = "검색입력>브랜드",
                urlProperty = "", urlKey = "", tabName = "브랜드"
            )

            "lifeplus" -> SearchTabConfig(id = "lifeplus", searchMode = false, pageId = "", logPage = "검색입력>생활플러스")
            "searchAll" -> SearchTabConfig(
                id = "searchAll", searchMode = true,
                pageId = "/search_input", logPage = "검색입력>기본"
            )

            else -> SearchTabConfig(
                id = tabId,
                searchMode = false,
                pageId = "/search_input",
                logPage = "검색입력>기본"
            )
        }
    }

    /**
     * Flag value 1 is InputMethodManager.SHOW_IMPLICIT, so the keyboard is requested as an
     * implicit show for the input.
     */
    fun showKeyboard() {
        try {
            val imm =
                Intro.instance.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            searchInput?.let { editText ->
                imm.showSoftInput(editText, 1)
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * In a tab search or the default tab, the ad view is opened with the current recent keywords;
     * otherwise, and after any failure, it is hidden.
     */
    fun refreshAd() {
        try {
            if (hasSearchInTabMode()) {
                personalizedAdProductView.openWithKeywords(recentKeywordList)
                return
            }
            personalizedAdProductView.hideAll()
        } catch (localException: Exception) {
            AppLog.logException("SearchView", localException)
            try {
                personalizedAdProductView.hideAll()
            } catch (localException2: Exception) {
                AppLog.logException("SearchView", localException2)
            }
        }
    }

    /**
     * Requests autocomplete suggestions unless the activity is finishing, or a tab search has no
     * autocomplete URL, or the keyword is null or blank. The ticket tab uses its property or
     * localized URL with one encoding pass in {{key}}. A tab autocomplete URL gets
     * getAutoCompleteKey encoded twice, so "a b" becomes "a%2Bb". The default URL fills {{key}} or
     * appends the same parameter.
     */
    fun fetchAutoComplete(keyword: String?) {
        try {
            if (!Intro.instance.isFinishing && (!isTabSearch || mLabel.isNotBlank()) && keyword != null) {
                if (keyword.trim { it <= ' ' }.isEmpty()) return
                val target: String
                if (tabMode.equals("ticket", ignoreCase = true)) {
                    var url = DataManager.getInstance().getProperty("ticketAutoCompleteKeywordUrl")
                    if (url == null || url.isBlank()) {
                        url = UrlRouter.getLocalizedUrl("URL_AUTO_COMPLETE_TICKET", context)
                    }
                    target = Regex("\\{\\{key\\}\\}").replace(url, URLEncoder.encode(keyword, "utf-8"))
                } else if (mLabel.isNotBlank()) {
                    target = RequestHelper.requestUtil.appendQueryParams(
                        mLabel,
                        mapOf(
                            "getAutoCompleteKey" to URLEncoder.encode(
                                URLEncoder.encode(keyword, "utf-8"),
                                "utf-8"
                            )
                        )
                    )
                } else {
                    val autoCompleteUrl = UrlRouter.getLocalizedUrl("URL_AUTO_COMPLETE", context)
                    target = if (autoCompleteUrl.contains("{{key}}")) {
                        Regex("\\{\\{key\\}\\}").replace(
                            autoCompleteUrl,
                            URLEncoder.encode(URLEncoder.encode(keyword, "utf-8"), "utf-8")
                        )
                    } else {
                        autoCompleteUrl + "&getAutoCompleteKey=" + URLEncoder.encode(
                            URLEncoder.encode(keyword, "utf-8"), "utf-8"
                        )
                    }
                }
                // The call uses a 2000 ms timeout value; a failure is only logged, so stale
                // suggestions stay on screen.
                ApiCalls.Companion().startCall(
                    target, 1, false, 2000L,
                    object : Callback<String> {
                        override fun onFailure(call: Call<String>, t: Throwable) {
                            AppLog.logWarning("SearchView", t.message)
                        }

                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                // The input is checked again when the reply arrives, because it
                                // may have been cleared meanwhile; an empty input hides the list
                                // instead of binding the reply.
                                if (searchInput?.text.toString().isBlank()) {
                                    recommendListView?.visibility = View.GONE
                                } else {
                                    recommendListView?.visibility = View.VISIBLE
                                    recommendView?.bind(
                                        tabMode, keyword,
                                        response.body(), getLogSearchTabName(),
                                        searchTabNameColor, RecommendSearchCallback(this@SearchView)
                                    )
                                }
                            } catch (e: Exception) {
                                AppLog.logException("SearchView", e)
                            }
                        }
                    })
            }
        } catch (e: Exception) {
            AppLog.logThrowable(e)
        }
    }

    /**
     * Removes every literal occurrence of param, not just the first.
     */
    fun removeParam(url: String, param: String): String {
        if (url.contains(param)) {
            return url.replace(param, "")
        }
        return url
    }

    /**
     * Fills keyword placeholders in a URL template. "&preKwd={{keyword}}" is removed first so that
     * parameter is never filled; {{keyword}} and {{searchText}} get the first value and
     * {{decSearchKeyword}} the second. For example,
     * "s?k={{keyword}}&preKwd={{keyword}}&d={{decSearchKeyword}}" becomes "s?k=K&d=P". On an
     * exception the partly replaced URL is returned.
     */
    fun replaceKeywordPlaceholders(
        url: String,
        encodedKeyword: String,
        encodedKeyword2: String
    ): String {
        var result = url
        try {
            result = result.replace(Regex("&preKwd=\\{\\{keyword\\}\\}"), "")
            result = result.replace(Regex("\\{\\{keyword\\}\\}"), encodedKeyword)
            result = result.replace(Regex("\\{\\{searchText\\}\\}"), encodedKeyword)
            return result.replace(Regex("\\{\\{decSearchKeyword\\}\\}"), encodedKeyword2)
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
            return result
        }
    }

    fun hideAd() {
        try {
            personalizedAdProductView.hideAll()
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Re-enables notifications and restores the saved system bar state once, then forgets it, so
     * later calls skip that step. If the status bar still holds the exact object set on open, it
     * is replaced with a default edge tagged "SearchView".
     */
    fun restoreStatusBar() {
        try {
            IntroUtil.setNotificationState(true)
            restoreSystemBar?.let {
                IntroUtil.systemBarCompat.restoreState(it)
                restoreSystemBar = null
            }
            if (previousBackground === IntroUtil.systemBarCompat.statusBarState) {
                IntroUtil.systemBarCompat
                    .setStatusState(StatusBarArea.NotExpandEdge(), "SearchView")
            }
        } catch (e: Exception) {
            AppLog.logException("SearchView", e)
        }
    }

    /**
     * Writes the same key that isAutoSaveEnabled reads.
     */
    fun setAutoSaveEnabled(isOn: Boolean) {
        SharedPreferencesUtil.putBoolean(
            Intro.instance,
            "BOOLEAN_RECENT_SEARCH_AUTO_SAVE_SETTING",
            isOn
        )
    }

    /**
     * Searches with the current mode and stored extra params without the length check,
     * recent-keyword trimming rules of startSearch, or closing the drawer.
     */
    fun searchWithCurrentMode(mKeyword: String?) {
        performSearch(mKeyword, tabMode, addParam)
    }

    /**
     * Keeps the captured "?" or "&" and sets the value, so "&tabId=9" becomes "&tabId=" followed
     * by the current tabId.
     */
    private fun appendTabId(matchResult: MatchResult): CharSequence {
        return matchResult.groupValues[1] + "tabId=" + tabId
    }

    interface SearchViewCallback {
        fun onOpen()

        fun onClose()

        fun onReset()
    }

    interface SearchViewListener {
        fun onOpen()

        fun onClose()

        fun onSearch()
    }

    /**
     * Tracks one vertical drag of the top handle and resizes the drawer to follow it. startHeight
     * and startY are captured on each down event. maxHeight is the drawer height at the first down
     * event of this listener and then stays fixed.
     */
    inner class DrawerGestureListener : GestureDetector.SimpleOnGestureListener() {
        var startHeight: Int = 0
        var startY: Float = 0f
        var lastY: Float = 0f
        var maxHeight: Int = 0

        /**
         * Keeps the drawer between drawerMinOffset and maxHeight. With 267 and 2000, a height of
         * 100 gives 267, 2500 gives 2000 and 1500 stays.
         */
        fun clampHeight(height: Int): Int {
            if (height < drawerMinOffset) {
                return drawerMinOffset
            }
            if (height > maxHeight) {
                return maxHeight
            }
            return height
        }

        /**
         * Records the starting height and finger position only while the top handle is visible,
         * and returns the current dragging flag.
         */
        override fun onDown(e: MotionEvent): Boolean {
            try {
                val handle = topHandle
                if (handle != null && handle.visibility == View.VISIBLE) {
                    startHeight = drawerHandle!!.height
                    if (maxHeight == 0) {
                        maxHeight = startHeight
                    }
                    startY = e.rawY
                    return dragging
                }
            } catch (ex: Exception) {
                AppLog.logException("SearchView", ex)
            }
            return false
        }

        /**
         * A fling in either direction finishes the gesture: a last downward step closes the
         * drawer, otherwise it expands to full height.
         */
        override fun onFling(
            e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float
        ): Boolean {
            return try {
                if (mExpand) {
                    closeSearchView()
                } else {
                    // Expand the drawer to full height
                    drawerHandle?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
                    drawerHandle?.requestLayout()
                }
                true
            } catch (e: Exception) {
                AppLog.logException("SearchView", e)
                true
            }
        }

        /**
         * Height follows the finger: dragDistance is positive when moving up. For example,
         * startHeight 1800, startY 500 and current y 700 give distance -200 and height 1600,
         * before clamping.
         */
        override fun onScroll(
            e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
        ): Boolean {
            try {
                val handle = topHandle
                if (handle != null && handle.visibility == View.VISIBLE) {
                    val currentY = e2.rawY
                    val dragDistance = startY - currentY
                    // Moving down means the drawer should close on release
                    mExpand = lastY <= currentY
                    lastY = currentY
                    val newHeight = clampHeight((startHeight + dragDistance).toInt())
                    topHandle!!.isSelected = true
                    HeightAnimation.setViewHeight(drawerHandle, newHeight)
                }
            } catch (e: Exception) {
                AppLog.logException("SearchView", e)
            }
            return true
        }
    }

    /**
     * Runs on the main looper, so fetchAutoComplete and the view updates it triggers stay on the
     * UI thread. It holds the context weakly and handles only what 0 with a String payload.
     */
    inner class SuggestHandler(context: Context) : Handler(Looper.getMainLooper()) {
        val contextRef = WeakReference<Context>(context)

        override fun handleMessage(msg: Message) {
            try {
                if (contextRef.get() != null && msg.what == 0) {
                    val obj = msg.obj
                    if (obj is String) {
                        fetchAutoComplete(obj)
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("SearchView", e)
            }
        }
    }

    /**
     * Per-tab settings: the id doubles as tabMode and mallType, pageId and logPage feed tracking,
     * urlProperty and urlKey locate the result URL, and tabName feeds the hint.
     */
    data class SearchTabConfig(
        val id: String = "1",
        val searchMode: Boolean = false,
        val pageId: String = "",
        val logPage: String = "",
        val urlProperty: String = "",
        val urlKey: String = "",
        val tabName: String = ""
    )

    /**
     * Shared by every instance and assigned in initView; reading one before it is assigned throws
     * UninitializedPropertyAccessException, which the try blocks around most uses turn into a log
     * entry.
     */
    companion object {
        lateinit var recentSearchKeywordView: RecentSearchKeywordView
        lateinit var personalizedAdProductView: PersonalizedAdProductView
        lateinit var rankingSearchView: RankingSearchView
    }
}
