/*
 * Drives the main sub toolbar layout obtained from Intro, through static calls only. Toolbar data
 * comes from three places: the per-tab toolbarInfo in the app settings item list, an entry found
 * for a URL key in SubToolbarUtil's shared data, or the default toolbar. loadToolbar picks one
 * source, and SubToolbarUtil.buildIconBar fills icon_container from it. showToolbar is the full
 * entry point: it makes the layout visible, loads the toolbar, sets the back and recent icons,
 * then refreshes talk counts and recent images. The other calls update icons already in the
 * container by child position, so they only have an effect after a toolbar is built.
 */
package com.renvadex.gnb

import android.content.pm.PackageManager
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.global.util.CookieReader
import com.renvadex.gnb.icons.RecentIconView
import com.renvadex.gnb.icons.SubToolbarIconCustom
import com.renvadex.gnb.icons.TalkIconView
import com.renvadex.intro.Intro
import com.renvadex.subfragment.talk.manager.TalkManager
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

abstract class SubToolbarMain {
    companion object {
        /**
         * subToolbar이벤트 메시지를 수신하여 selectedItem을 수신하고 업데이트 처리하는 메서드
         *
         * @param gjson json(subToolbar 이벤트를 받기위해 보내준 json)
         */
        fun selectIcon(gjson: JSONObject) {
            try {
                // A missing selectedItem gives -1, which matches no child, so every icon is
                // deselected.
                val selectedItem = gjson.optInt("selectedItem", -1)

                val layout = Intro.instance.getSubtoolbarLayout()
                var icon: View? = null
                val subtoolbarLayout = layout.findViewById<LinearLayout>(com.renvadex.ViewIds.icon_container)
                val bound = subtoolbarLayout.childCount
                // i counts every child of the container, including views that are not
                // SubToolbarIconCustom, so selectedItem and itemIndex refer to child positions,
                // not icon positions.
                for (i in 0 until bound) {
                    icon = subtoolbarLayout.getChildAt(i)
                    if (icon !is SubToolbarIconCustom) continue
                    if (i == selectedItem) {
                        icon.setIconSelected(true)
                    } else {
                        icon.setIconSelected(false)
                    }
                }
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        /**
         * subToolbar이벤트 메시지를 수신하여 imageUrl 데이터를 수신하고 업데이트 처리하는 메서드
         *
         * @param gjson json(subToolbar 이벤트를 받기위해 보내준 json)
         */
        fun updateIconImage(gjson: JSONObject) {
            try {
                val itemIndex = gjson.optInt("itemIndex", -1)
                // org.json's optString returns an empty string when imageUrl is absent, and that
                // empty string is passed on as is.
                val imageUrl = gjson.optString("imageUrl")

                val layout = Intro.instance.getSubtoolbarLayout()
                var icon: View? = null
                val subtoolbarLayout = layout.findViewById<LinearLayout>(com.renvadex.ViewIds.icon_container)
                val bound = subtoolbarLayout.childCount
                for (i in 0 until bound) {
                    icon = subtoolbarLayout.getChildAt(i)
                    if (icon !is SubToolbarIconCustom) continue
                    // Only the one child at itemIndex changes; the loop stops there.
                    if (i == itemIndex) {
                        icon.setImageSelected(imageUrl)
                        break
                    }
                }
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        @JvmStatic
        fun getToolbarWidth(): Int = PuiUtil.dpToPx(66)

        @JvmStatic
        fun getToolbarHeight(): Int {
            // 백 버튼이 아직 배치되지 않았으면 58dp 를 사용한다
            val intro = Intro.instance
            val backBtn = intro?.getSubtoolbarLayout()?.findViewById<View>(com.renvadex.ViewIds.back_layout)
            // The height is 0 until the back button has been laid out, and the value is null when
            // Intro or the view is missing; both cases fall back to 58 dp.
            val actualHeight = backBtn?.height ?: 0

            return if (actualHeight > 0) { actualHeight } else { PuiUtil.dpToPx(58) }
        }

        // The names callers give the members here: the bottom margin of content is the toolbar's
        // height, and a page selection or start index loads that tab's toolbar.
        @JvmStatic fun getBottomMargin() = getToolbarHeight()
        @JvmStatic fun showToolbarWithKey(show: Boolean, urlKey: String?) = showToolbar(show, urlKey)
        @JvmStatic fun update(show: Boolean, urlKey: String?) = showToolbar(show, urlKey)
        /**
         * A negative index skips the settings lookup in loadToolbar and loads the default toolbar.
         */
        @JvmStatic fun setStartIndex(index: Int) = loadToolbar(index)
        // The pager passes its looping position: the tab index is that position modulo the tab count.
        @JvmStatic fun onPageSelected(position: Int, gjson: JSONObject?) = loadToolbar(position % DataManager.getInstance().getPageCount(), gjson)

        @JvmStatic
        fun hide() {
            // Hides the whole layout and the main browser buttons together; showToolbar makes the
            // layout visible again.
            try {
                val layout = Intro.instance.getSubtoolbarLayout()
                layout.visibility = View.GONE
                Intro.instance.hideMainBrowserButtons()
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        /**
         * 툴바 아이템 정보를 파싱하여 아이콘 바를 구성하는 메서드
         *
         * @param index 탭 index (음수이면 gjson 또는 기본 툴바 정보를 사용)
         * @param gjson json(backColor, items 를 포함한 toolbar 정보)
         */
        @JvmStatic
        @JvmOverloads
        fun loadToolbar(index: Int, gjson: JSONObject? = null) {
            try {
                var toolbarItems: JSONArray? = null
                var backColor = "#ffffff"

                // Source order: a non-negative index reads that tab's toolbarInfo, a negative
                // index with gjson uses gjson, and anything else uses the default toolbar's items
                // on a white background.
                if (index >= 0) {
                    val settings = DataManager.appSettings
                    val item = settings.accessor.itemList.optJSONObject(index)
                    var hasItemInfo = false
                    if (item != null) {
                        val toolbarInfo = item.optJSONObject("toolbarInfo")
                        if (toolbarInfo != null) {
                            // backColor is read before items are checked, so a toolbarInfo with a
                            // colour but no items keeps its colour while the default toolbar's
                            // items are used.
                            backColor = toolbarInfo.optString("backColor").takeIf { it.isNotBlank() } ?: "#ffffff"
                            val items = toolbarInfo.optJSONArray("items")
                            if (items != null) {
                                toolbarItems = items
                                hasItemInfo = true
                            }
                        }
                    }
                    if (!hasItemInfo) {
                        toolbarItems = settings.accessor.getDefaultToolbar()?.optJSONArray("items")
                    }
                } else if (gjson != null) {
                    backColor = gjson.optString("backColor").takeIf { it.isNotBlank() } ?: "#ffffff"
                    toolbarItems = gjson.optJSONArray("items")
                } else {
                    toolbarItems = DataManager.appSettings.accessor.getDefaultToolbar()?.optJSONArray("items")
                }

                val layout = Intro.instance.getSubtoolbarLayout()

                // index is passed through unchanged, so -1 reaches buildIconBar for URL-key and
                // default toolbars.
                SubToolbarUtil.buildIconBar(layout, index, toolbarItems, backColor)

                //앱 상세 정보 텍스트 추가
                val infoView = Intro.instance.getSubtoolbarLayout()
                infoView?.let {
                    val appDetailsView = it.findViewById<TextView>(com.renvadex.ViewIds.app_detail_info)
                    if (appDetailsView != null) {
                        // The detail text shows only in debug mode. For example, with no TZONE
                        // cookie the text is just the environment and version, because trim
                        // removes the trailing space the empty zone leaves.
                        if (AppLog.isDebugMode) {
                            appDetailsView.visibility = View.VISIBLE
                            val versionName = try {
                                val pi = appDetailsView.context.packageManager.getPackageInfo(appDetailsView.context.packageName, 0)
                                // A fixed suffix is appended to the installed version name; if the
                                // package lookup fails, Unknown.Version is shown instead.
                                pi.versionName + ".202609210353"
                            } catch (e: PackageManager.NameNotFoundException) {
                                "Unknown.Version"
                            }
                            val tzone = CookieReader.readCookie("shop.example", "TZONE")
                            val tzoneStr = if (tzone != null) "($tzone)" else ""
                            val envStr = "prod"
                            appDetailsView.text = "$envStr $versionName $tzoneStr".trim()
                        } else {
                            appDetailsView.visibility = View.GONE
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        fun refreshIcons() {
            try {
                val layout = Intro.instance.getSubtoolbarLayout()
                val icon = layout.findViewById<LinearLayout>(com.renvadex.ViewIds.icon_container)
                // Only direct children of icon_container are checked, so a RecentIconView nested
                // deeper is not refreshed.
                val bound = icon.childCount
                for (i in 0 until bound) {
                    val view = icon.getChildAt(i)
                    if (view is RecentIconView) {
                        view.refreshRecentImage()
                    }
                }
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        fun setTalkCount2(count: Int) {
            try {
                val subtoolbar = Intro.instance.getSubtoolbarLayout()
                // Each TalkIconView in the container gets the same count; if the layout or
                // container is missing, nothing changes.
                val icon = subtoolbar?.findViewById<LinearLayout>(com.renvadex.ViewIds.icon_container)
                icon?.let {
                    val len = it.childCount
                    for (i in 0 until len) {
                        val talk = it.getChildAt(i)
                        if (talk is TalkIconView) {
                            talk.setTalkCount(count)
                        }
                    }
                }

            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }

        /**
         * subToolbar 를 보여주고 아이템을 구성하는 메서드
         * show 가 true 이면 urlKey 에 해당하는 toolbar 정보를, false 이면 현재 탭의 toolbar 정보를 사용한다
         *
         * @param show true or false
         * @param urlKey url key
         */
        @JvmStatic
        @JvmOverloads
        fun showToolbar(show: Boolean, urlKey: String? = null) {
            try {
                val layout = Intro.instance.getSubtoolbarLayout()
                var isRequestToolBar = false

                // The layout is shown before loading in every case, including when show is false.
                layout.visibility = View.VISIBLE
                Intro.instance.onPageSelectedNoop(0)

                // When show is true, a null urlKey loads the default toolbar; otherwise the key is
                // looked up in the shared data, and the default toolbar loads if there is no data
                // or no entry matches. When show is false, the current tab's toolbar loads by
                // index.
                if (show) {
                    if (urlKey == null) {
                        loadToolbar(-1)
                    } else {
                        //전체 toolbar 응답 json 데이터를 가져온다
                        val gjson = SubToolbarUtil.toolbarInfo
                        val dataArray = gjson?.optJSONArray("data")
                        if (dataArray != null) {
                            //data 중 urlKey 에 해당하는 toolbar 정보를 찾는다
                            val toolbarRequest = SubToolbarUtil.findToolbarInfoForPath(urlKey, dataArray)
                            if (toolbarRequest != null) {
                                isRequestToolBar = true
                                loadToolbar(-1, toolbarRequest)
                            }
                        }

                        if (!isRequestToolBar) loadToolbar(-1)
                    }
                }
                else {
                    loadToolbar(Intro.instance.getCurrentTabIndex())
                }

                val icon = layout.findViewById<LinearLayout>(com.renvadex.ViewIds.icon_container)
                // isRequestToolBar is true only when a URL key matched an entry, and it is passed
                // to toggleBackAndRecent together with show.
                SubToolbarUtil.toggleBackAndRecent(layout.context, icon, isRequestToolBar, show)
                //Talk Unread count  reload...
                TalkManager.refreshUnreadCount()
                // Runs after the icon bar is built, so the recent icons then in the container get
                // their images refreshed.
                refreshIcons()
            } catch (e: Exception) {
                AppLog.e("SubToolbarMain", e)
            }
        }
    }

}
