/*
 * Keeps a single set of slide-in side menus for the activity and picks which one to drive from
 * menuMode. Each mode has an OpenMenuView container, built lazily by a create method that first
 * calls ensureMotherView. The container is added to a shared mother view, which sits in the
 * activity's openMenuContainer FrameLayout, with a left margin of one screen width so it starts
 * past the right edge. OpenMenuAnimation is given 1.0f to open a container and 0.0f to hide it.
 * metaData and metaName, stored by openWithMetaData, are handed to content views as they are
 * created, so an open call may come before or after the menu is built.
 */
package com.renvadex.openmenu

import android.app.Activity
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import com.renvadex.DrawableIds
import com.renvadex.ViewIds
import com.renvadex.cell.each.CategoryTreeCell
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.util.AppLog
import org.json.JSONObject

object OpenMenuManager {
    /**
     * Mode value that routes showMenu, currentView and isCurrentViewOpen to the pair of
     * mainMenuView and webMenu; the other modes are compared as plain literals.
     */
    private const val DEFAULT_MODE = 8
    @JvmField
    var mainMenuView: OpenMenuView? = null
    /**
     * Parent of every OpenMenuView container; once it is set, ensureMotherView does not build
     * another until releaseAllViews or reset clears it.
     */
    @JvmField
    var motherView: OpenMenuMotherView? = null
    /**
     * Container for the classic searchMenu: a shadow strip, then the menu itself.
     */
    @JvmField
    var searchMenuView: OpenMenuView? = null
    @JvmField
    var newSearchMenuView: OpenMenuView? = null
    @JvmField
    var fullFilterView: OpenMenuView? = null
    /**
     * Built by createV4MenuView with only a shadow strip; its menu content comes later through
     * setV4Menu.
     */
    @JvmField
    var v4MenuView: OpenMenuView? = null
    @JvmField
    var webMenu: RightWebMenu? = null
    /**
     * Read only through isEnabled and written only through setEnabled; no method in this object
     * checks it before it opens or hides a menu.
     */
    @JvmField
    var enabled = false
    /**
     * The last JSON passed to openWithMetaData. It stays set across reset and is given to the
     * classic, new and full-filter menus when they are first built.
     */
    @JvmField
    var metaData: JSONObject? = null
    @JvmField
    var searchMenu: RightSearchMenu? = null
    @JvmField
    var newSearchMenu: RightSearchMenuNew? = null
    @JvmField
    var fullFilterMenu: RightSearchMenuFullFilter? = null
    @JvmField
    var v4SearchMenu: RightSearchMenuV4? = null
    @JvmField
    var metaName: String? = null

    // 8: web menu, 11: new search menu, 12: full filter, 13: V4 search menu, any other value: classic search menu
    @JvmField
    var menuMode = 1

    /**
     * Clears only the content references, so the containers stay in motherView. Because each
     * create method checks only its container for null, a later create call will not rebuild the
     * content; calling reset rebuilds both.
     */
    @JvmStatic
    fun releaseMenus() {
        this.webMenu = null
        this.searchMenu = null
        this.newSearchMenu = null
        this.fullFilterMenu = null
        this.v4SearchMenu = null
    }

    /**
     * Only hides the search keyboard through CategoryTreeCell; showMenu calls it after opening the
     * web menu.
     */
    fun refreshCache() {
        CategoryTreeCell.hideSearchKeyboard()
    }

    /**
     * Returns true when a back press was used up by closing an expanded "all" panel in the active
     * menu. Modes 8 and 12 always return false. The classic menu is checked only when menuMode is
     * exactly 1, not for the other values that showMenu treats as classic.
     */
    @JvmStatic
    fun handleBackPressed(): Boolean {
        if (menuMode == 1 && searchMenu != null) {
            val rightSearchMenu = searchMenu
            if (rightSearchMenu != null) {
                if (rightSearchMenu != null && rightSearchMenu.isBrandAllShowing()) {
                    rightSearchMenu?.hideBrandAll()
                    return true
                }
            }
        }
        if (menuMode == 11 && newSearchMenu != null) {
            val rightSearchMenuNew = newSearchMenu
            if (rightSearchMenuNew != null) {
                if (rightSearchMenuNew != null && rightSearchMenuNew.isBrandAllShown) {
                    rightSearchMenuNew?.hideBrandAll()
                    return true
                }
            }
        }
        // All three V4 panel states are read before anything is hidden, so one back press closes
        // every open panel and still returns true. When v4SearchMenu is null each state stays
        // null, which is not equal to true.
        if (menuMode == 13 && v4SearchMenu != null) {
            var categoryAllVisible: Boolean? = null
            if (v4SearchMenu != null) {
                categoryAllVisible = v4SearchMenu?.isCategoryAllVisible()
            }
            var brandAllVisible: Boolean? = null
            if (v4SearchMenu != null) {
                brandAllVisible = v4SearchMenu?.isBrandAllVisible()
            }
            var distributorVisible: Boolean? = null
            if (v4SearchMenu != null) {
                distributorVisible = v4SearchMenu?.isDistributorAllVisible()
            }
            if (categoryAllVisible == true || brandAllVisible == true || distributorVisible == true) {
                if (categoryAllVisible == true) {
                    v4SearchMenu?.hideCategoryAll()
                }
                if (brandAllVisible == true) {
                    v4SearchMenu?.hideBrandAll()
                }
                if (distributorVisible == true) {
                    v4SearchMenu?.hideDistributorAll()
                }
                return true
            }
        }
        return false
    }

    /**
     * Only drops references. Detaching from parents is left to reset, which does it before calling
     * this.
     */
    @JvmStatic
    fun releaseAllViews() {
        motherView = null
        mainMenuView = null
        webMenu = null
        searchMenuView = null
        newSearchMenuView = null
        v4MenuView = null
        v4SearchMenu = null
        searchMenu = null
        newSearchMenu = null
        fullFilterView = null
        fullFilterMenu = null
    }

    /**
     * Children are detached before the references are dropped, and the V4 menu is also removed
     * from its own container so it can be attached somewhere else. metaData, metaName, menuMode
     * and enabled are kept, and a fresh mother view is attached to Intro.instance.
     */
    @JvmStatic
    fun reset() {
        if (motherView != null) {
            motherView?.removeAllViews()
        }
        v4SearchMenu?.let {
            v4MenuView?.removeView(it)
        }
        releaseAllViews()
        ensureMotherView(Intro.instance)
    }

    @JvmStatic
    fun isEnabled(): Boolean {
        return enabled
    }

    /**
     * The returned menu is not attached to anything; it is shown only after being passed to
     * setV4Menu.
     */
    @JvmStatic
    fun createV4Menu(activity: Activity): RightSearchMenuV4 {
        return RightSearchMenuV4(activity.applicationContext)
    }

    /**
     * Null unless the active mode's container reports open. For example, with menuMode 11 and an
     * open newSearchMenuView it returns newSearchMenuView, and any mode outside 8, 11, 12 and 13
     * maps to searchMenuView.
     */
    @JvmStatic
    val currentView: OpenMenuView?
        get() {
            if (!isCurrentViewOpen) {
                return null
            }
            return when (menuMode) {
                DEFAULT_MODE -> {
                    mainMenuView
                }

                11 -> {
                    newSearchMenuView
                }

                12 -> {
                    fullFilterView
                }

                13 -> {
                    v4MenuView
                }

                else -> {
                    searchMenuView
                }
            }
        }

    @JvmStatic
    fun getMetaData(): JSONObject? {
        return metaData
    }

    /**
     * Every container that exists is animated to 0.0f, whatever the current mode, and per-menu
     * state is cleared. The classic menu's brand panel and keyboard are keyed on searchMenu rather
     * than its container. An exception is logged and skips the remaining steps.
     */
    @JvmStatic
    fun hideAllMenus() {
        try {
            if (mainMenuView != null) {
                OpenMenuAnimation.startOpenAnimation(motherView, mainMenuView, 0.0f)
            }
            if (v4MenuView != null) {
                OpenMenuAnimation.startOpenAnimation(motherView, v4MenuView, 0.0f)
                v4SearchMenu?.clearState()
            }
            if (newSearchMenuView != null) {
                OpenMenuAnimation.startOpenAnimation(motherView, newSearchMenuView, 0.0f)
                newSearchMenu?.hideBrandAll()
                newSearchMenu?.hideKeyboard()
            }
            if (fullFilterView != null) {
                OpenMenuAnimation.startOpenAnimation(motherView, fullFilterView, 0.0f)
            }
            if (searchMenuView != null) {
                OpenMenuAnimation.startOpenAnimation(motherView, searchMenuView, 0.0f)
            }
            if (searchMenu != null) {
                searchMenu?.hideBrandAll()
                searchMenu?.hideKeyboard()
            }
        } catch (e: Exception) {
            AppLog.logException("OpenMenuManager", e)
        }
    }

    /**
     * A no-op while motherView is non-null. If the container id is missing or is not a
     * FrameLayout, motherView is still assigned but stays unattached, and later calls do not retry
     * because the null check fails.
     */
    @JvmStatic
    fun ensureMotherView(activity: Activity) {
        try {
            if (motherView == null) {
                motherView = OpenMenuMotherView(activity.applicationContext)
                var view = activity.findViewById<View>(ViewIds.openMenuContainer)
                // A failed cast becomes null here, so the addView below is skipped instead of
                // throwing.
                if (view !is FrameLayout) {
                    view = null
                }
                val frameLayout = view as FrameLayout?
                frameLayout?.addView(
                    motherView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        Gravity.TOP or Gravity.LEFT
                    )
                )
            }
        } catch (exception: Exception) {
            AppLog.logException("OpenMenuManager", exception)
        }
    }

    /**
     * A null container counts as closed. The mode-to-container mapping must stay in step with
     * currentView and showMenu.
     */
    @JvmStatic
    val isCurrentViewOpen: Boolean
        get() = if (menuMode == DEFAULT_MODE) {
            mainMenuView != null && mainMenuView?.isOpen() == true
        } else if (menuMode == 11) {
            newSearchMenuView != null && newSearchMenuView?.isOpen() == true
        } else if (menuMode == 13) {
            v4MenuView != null && v4MenuView?.isOpen() == true
        } else if (menuMode == 12) {
            fullFilterView != null && fullFilterView?.isOpen() == true
        } else {
            searchMenuView != null && searchMenuView?.isOpen() == true
        }

    /** The older entry the skt scheme manager uses: the right (side) menu is the one showMenu opens. */
    @JvmStatic
    fun getInstance() = this
    fun openRightMenu(activity: Activity) = showMenu(activity)

    /**
     * Builds the active mode's container if needed before animating it, since the animation is
     * handed the container reference. It then refreshes the content. In mode 13, v4SearchMenu is
     * null until setV4Menu has run, so refreshMenu is skipped.
     */
    @JvmStatic
    fun showMenu(activity: Activity) {
        when (menuMode) {
            DEFAULT_MODE -> {
                createWebMenu(activity)
                OpenMenuAnimation.startOpenAnimation(motherView, mainMenuView, 1.0f)
                webMenu?.reload()
                refreshCache()
            }

            12 -> {
                createFullFilterMenu(activity)
                OpenMenuAnimation.startOpenAnimation(motherView, fullFilterView, 1.0f)
                fullFilterMenu?.reload()
            }

            11 -> {
                createNewSearchMenu(activity)
                OpenMenuAnimation.startOpenAnimation(motherView, newSearchMenuView, 1.0f)
                // Unlike openWithMetaData, opening here only preloads; it does not push new search
                // data.
                newSearchMenu?.preloadSearchMeta()
            }

            13 -> {
                createV4MenuView(activity)
                OpenMenuAnimation.startOpenAnimation(motherView, v4MenuView, 1.0f)
                v4SearchMenu?.refreshMenu()
            }

            else -> {
                createSearchMenu(activity)
                OpenMenuAnimation.startOpenAnimation(motherView, searchMenuView, 1.0f)
            }
        }
    }

    @JvmStatic
    fun setEnabled(enable: Boolean) {
        enabled = enable
    }

    /**
     * Same as openWithMetaData with change set to false.
     */
    @JvmStatic
    fun open(jsonOpenMeta: JSONObject?, jsonMetaName: String?, jsonOpenParam: String?) {
        openWithMetaData(jsonOpenMeta, jsonMetaName, jsonOpenParam, false)
    }

    /**
     * The metadata is stored before any menu is built, so a create method building a fresh menu
     * sees it. The data is then pushed again with jsonOpenParam. Menus are built on
     * Intro.instance, not a passed activity. Modes 8 and 1 both take the classic branch. Any
     * exception is logged and not rethrown.
     */
    @JvmStatic
    fun openWithMetaData(jsonOpenMeta: JSONObject?, jsonMetaName: String?, jsonOpenParam: String?, change: Boolean) {
        try {
            metaData = jsonOpenMeta
            metaName = jsonMetaName
            if (menuMode == 11) {
                createNewSearchMenu(Intro.instance)
                if (newSearchMenu != null) {
                    newSearchMenu?.setSearchData(metaData, metaName, jsonOpenParam, change)
                    newSearchMenu?.preloadSearchMeta()
                    return
                }
                return
            }
            if (menuMode == 13) {
                createV4MenuView(Intro.instance)
                if (v4SearchMenu != null) {
                    v4SearchMenu?.setMetaData(metaData)
                    v4SearchMenu?.refreshMenu()
                    return
                }
                return
            }
            // A classic menu built just now already received the data with a null param in
            // createSearchMenu, so it gets a second update here with the real param.
            if (menuMode != 12) {
                createSearchMenu(Intro.instance)
                if (searchMenuView == null || searchMenu == null) {
                    return
                }
                searchMenu?.updateSearchResult(metaData, metaName, jsonOpenParam, false)
                return
            }
            createFullFilterMenu(Intro.instance)
            if (fullFilterView == null || fullFilterMenu == null) {
                return
            }
            fullFilterMenu?.setFilterData(metaData, metaName, jsonOpenParam, false)
            fullFilterMenu?.reload()
        } catch (exception: Exception) {
            AppLog.logException("OpenMenuManager", exception)
        }
    }

    /**
     * The previous mode's menu is neither hidden nor released. Only mode 1 has a side effect: it
     * selects tab 0 with sub-index 0 on the shared RightSearchMenu instance.
     */
    @JvmStatic
    fun setMenuMode(mode: Int) {
        menuMode = mode
        if (menuMode == 1 && RightSearchMenu.instance != null) {
            RightSearchMenu.instance?.selectTabContent(0, 0, false)
        }
    }

    /**
     * Passes isActive to the active menu's loading call; the full filter menu uses hideLoading
     * instead of showLoadResult. Mode 8 and other unlisted modes reach the classic branch, which
     * needs searchMenuView.
     */
    @JvmStatic
    fun setMenuActive(isActive: Boolean) {
        if (menuMode == 12) {
            if (fullFilterView == null || fullFilterMenu == null) {
                return
            }
            val rightSearchMenuFullFilter = fullFilterMenu
            if (rightSearchMenuFullFilter != null) {
                rightSearchMenuFullFilter?.hideLoading(isActive)
            }
        } else if (menuMode == 11) {
            if (newSearchMenuView != null) {
                val rightSearchMenuNew = newSearchMenu
                if (rightSearchMenuNew != null) {
                    rightSearchMenuNew?.showLoadResult(isActive)
                }
            }
        } else if (menuMode == 13) {
            if (v4MenuView == null || v4SearchMenu == null) {
                return
            }
            val rightSearchMenuV4 = v4SearchMenu
            if (rightSearchMenuV4 != null) {
                rightSearchMenuV4?.showLoadResult(isActive)
            }
        } else if (searchMenuView != null) {
            val rightSearchMenu = searchMenu
            if (rightSearchMenu != null) {
                rightSearchMenu?.showLoadResult(isActive)
            }
        }
    }

    /**
     * Reads only the classic search menu, whatever the current mode. It returns an empty string
     * when the container or menu is missing or when the menu gives null.
     */
    @JvmStatic
    fun getSearchParameter(): String {
        if (searchMenuView != null) {
            val rightSearchMenu = searchMenu
            if (rightSearchMenu != null) {
                var searchParameter: String? = null
                if (rightSearchMenu != null) {
                    searchParameter = rightSearchMenu.getSearchParameter()
                }
                if (searchParameter != null) {
                    return searchParameter
                }
            }
        }
        return ""
    }

    /**
     * The container is built on Intro.instance. The activity argument is used only for its display
     * density. A null menu, or the one already attached, returns early, so setting the same menu
     * again does not detach and reattach it.
     */
    @JvmStatic
    fun setV4Menu(activity: Activity, newMenu: RightSearchMenuV4?) {
        val intro = Intro.instance
        createV4MenuView(intro)
        if (newMenu == null || newMenu == v4SearchMenu) {
            return
        }
        // At density 3.0 on a 1080 px screen, the menu is 756 px wide
        // with a 12 px left margin, next to the 12 px shadow strip.
        val dp4 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, activity.resources.displayMetrics)
        // 70% of the screen width, matching the width createV4MenuView allowed next to the 4dp
        // shadow.
        val width = (ScreenInfo.shared().widthPx * 0.7).toInt()
        val params = FrameLayout.LayoutParams(width, FrameLayout.LayoutParams.MATCH_PARENT)
        // The 4dp margin places the menu just right of the shadow strip, which is also 4dp wide.
        params.leftMargin = dp4.toInt()
        params.gravity = Gravity.TOP or Gravity.LEFT
        // The old menu is detached before the reference is replaced, so only one menu content sits
        // in the V4 container.
        v4SearchMenu?.let {
            v4MenuView?.removeView(it)
        }
        v4SearchMenu = newMenu
        v4MenuView?.addView(newMenu, params)
        v4SearchMenu?.isClickable = true
    }

    /**
     * The container is exactly one screen width and has no shadow strip. The filter menu is added
     * without params, so FrameLayout's default of match_parent in both directions fills it. The
     * margin value holds that width.
     */
    fun createFullFilterMenu(activity: Activity) {
        ensureMotherView(activity)
        if (fullFilterView == null) {
            val margin = ScreenInfo.shared().widthPx
            fullFilterView = OpenMenuView(activity.applicationContext)
            motherView?.addView(
                fullFilterView,
                FrameLayout.LayoutParams(margin, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.TOP or Gravity.LEFT)
            )
            (fullFilterView!!.getLayoutParams() as FrameLayout.LayoutParams).leftMargin = ScreenInfo.shared().widthPx
            fullFilterMenu = RightSearchMenuFullFilter(activity.applicationContext)
            fullFilterView?.addView(fullFilterMenu)
            fullFilterMenu?.isClickable = true
            // Built with the stored metadata and a null open param; openWithMetaData pushes the
            // real param afterwards.
            fullFilterMenu?.setFilterData(metaData, metaName, null, false)
        }
    }

    /**
     * The container width is a 4dp shadow plus 75% of the screen. At density 3.0 on a 1080 px
     * screen, topLeftMargin is 12 and marginLeft is 810, so the container is 822 px. The shadow
     * fills x 0 to 12 and the menu starts at leftMargin 12 with width 810. Both values are
     * truncated by toInt.
     */
    fun createSearchMenu(activity: Activity) {
        ensureMotherView(activity)
        if (searchMenuView == null) {
            val topLeftMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, activity.resources.displayMetrics).toInt()
            val marginLeft = (ScreenInfo.shared().widthPx * 0.75).toInt()
            val rightSearchMenuWidth = topLeftMargin + marginLeft
            searchMenuView = OpenMenuView(activity.applicationContext)
            motherView?.addView(
                searchMenuView, FrameLayout.LayoutParams(
                    rightSearchMenuWidth,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            (searchMenuView!!.layoutParams as FrameLayout.LayoutParams).leftMargin = ScreenInfo.shared().widthPx
            val shadowImage = View(activity)
            shadowImage.setBackgroundResource(DrawableIds.right_shadow)
            searchMenuView!!.addView(
                shadowImage, FrameLayout.LayoutParams(
                    topLeftMargin,
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            val menuWindowParams = FrameLayout.LayoutParams(
                marginLeft,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP or Gravity.LEFT
            )
            menuWindowParams.leftMargin = topLeftMargin
            // The classic menu is built with the stored metadata and a null open param, so a menu
            // built before any open call starts with null data.
            searchMenu = RightSearchMenu(activity.applicationContext)
            searchMenuView!!.addView(searchMenu, menuWindowParams)
            searchMenu!!.isClickable = true
            searchMenu!!.updateSearchResult(metaData, metaName, null, false)
        }
    }

    /**
     * Uses the same layout as createSearchMenu. Here topLeftMargin stays a float and is truncated
     * at each use, so the shadow width and the menu's left margin always agree.
     */
    fun createNewSearchMenu(activity: Activity) {
        ensureMotherView(activity)
        if (newSearchMenuView == null) {
            val topLeftMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, activity.resources.displayMetrics)
            val rightSearchMenuWidth = topLeftMargin.toInt() + (ScreenInfo.shared().widthPx * 0.75).toInt()
            newSearchMenuView = OpenMenuView(activity.applicationContext)
            motherView?.addView(
                newSearchMenuView, FrameLayout.LayoutParams(
                    rightSearchMenuWidth, FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            (newSearchMenuView!!.layoutParams as FrameLayout.LayoutParams).leftMargin =
                ScreenInfo.shared().widthPx
            val shadowImage = View(activity)
            shadowImage.setBackgroundResource(DrawableIds.right_shadow)
            newSearchMenuView!!.addView(
                shadowImage,
                FrameLayout.LayoutParams(
                    topLeftMargin.toInt(),
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            val menuWindowParams = FrameLayout.LayoutParams(
                (ScreenInfo.shared().widthPx * 0.75).toInt(),
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP or Gravity.LEFT
            )
            menuWindowParams.leftMargin = topLeftMargin.toInt()
            newSearchMenu = RightSearchMenuNew(activity.applicationContext)
            newSearchMenuView!!.addView(newSearchMenu, menuWindowParams)
            newSearchMenu!!.isClickable = true
            newSearchMenu!!.setSearchData(metaData, metaName, null, false)
        }
    }

    /**
     * The container width is 4dp plus 70% of the screen. At density 2.0 on a 1080 px screen that
     * is 8 + 756 = 764 px. Only the V4 shadow strip is added; the menu content is attached by
     * setV4Menu.
     */
    fun createV4MenuView(activity: Activity) {
        ensureMotherView(activity)
        if (v4MenuView == null) {
            val topLeftMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, activity.resources.displayMetrics).toInt()
            v4MenuView = OpenMenuView(activity.applicationContext)
            motherView?.addView(
                v4MenuView, FrameLayout.LayoutParams(
                    topLeftMargin + (ScreenInfo.shared().widthPx * 0.7).toInt(),
                    MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            (v4MenuView!!.layoutParams as FrameLayout.LayoutParams).leftMargin =
                ScreenInfo.shared().widthPx
            val shadowImage = View(activity)
            shadowImage.setBackgroundResource(DrawableIds.right_shadow_v4)
            v4MenuView!!.addView(
                shadowImage, FrameLayout.LayoutParams(
                    topLeftMargin,
                    MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
        }
    }

    /**
     * Unlike the search menus, the web menu has a fixed width of 304dp instead of a share of the
     * screen. At density 3.0 the container is 12 + 912 = 924 px, with the menu at leftMargin 12.
     * webMenu gets no metadata; showMenu reloads it after opening.
     */
    fun createWebMenu(activity: Activity) {
        ensureMotherView(activity)
        if (mainMenuView == null) {
            val topLeftMargin =
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4.0f, activity.resources.displayMetrics).toInt()
            val rightSearchMenuWidth =
                topLeftMargin + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 304.0f, activity.resources.displayMetrics)
                    .toInt()
            mainMenuView = OpenMenuView(activity.applicationContext)
            motherView?.addView(
                mainMenuView, FrameLayout.LayoutParams(
                    rightSearchMenuWidth,
                    MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            (mainMenuView!!.layoutParams as FrameLayout.LayoutParams).leftMargin =
                ScreenInfo.shared().widthPx
            val shadowImage = View(activity)
            shadowImage.setBackgroundResource(DrawableIds.right_shadow)
            mainMenuView!!.addView(
                shadowImage,
                FrameLayout.LayoutParams(
                    topLeftMargin,
                    MATCH_PARENT,
                    Gravity.TOP or Gravity.LEFT
                )
            )
            val menuWindowParams = FrameLayout.LayoutParams(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 304.0f, activity.resources.displayMetrics).toInt(),
                MATCH_PARENT,
                Gravity.TOP or Gravity.LEFT
            )
            menuWindowParams.leftMargin = topLeftMargin
            webMenu = RightWebMenu(activity.applicationContext)
            mainMenuView!!.addView(webMenu, menuWindowParams)
            webMenu!!.isClickable = true
        }
    }
}
