/*
 * Binds a row of up to three text tabs, an optional sort label and an optional bottom line from a
 * JSON block. The static updateListCell rebinds a recycled cell through a shared SubTabsCell
 * instance, and the tab and sort-label click handlers run in the companion. A tab click is ignored
 * when the tab is already selected, and it routes to login when the lock-screen data is not loaded
 * and the tab needs auth. Otherwise the click is tracked, then either opens linkUrl1 or reloads
 * this block through replaceUrl. The sort label shows the selected sub-item of the selected tab,
 * and its click follows the same link/replace routing without those checks.
 */
package com.renvadex.cell.each

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.renvadex.ColorResources
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.data.DataManager
import com.renvadex.databinding.CellPuiCapTitleSortingBinding2
import com.renvadex.intro.Intro
import com.renvadex.lockscreen.LockScreenInstance
import com.renvadex.manager.HbComponentManager
import com.renvadex.setting.AppLoginActivity
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.StringUtil
import org.json.JSONObject

class SubTabsCell {
    companion object {
        /**
         * One shared instance serves every cell; its methods keep no fields, so sharing it carries
         * no per-cell state.
         */
        private val instance: SubTabsCell = SubTabsCell()

        @JvmStatic
        fun createListCell(context: Context, jsonObject: JSONObject, clickListener: CellCreator.CellClickListener): View {
            // Default fonts are applied once at creation, not on each rebind.
            val binding: CellPuiCapTitleSortingBinding2 = CellPuiCapTitleSortingBinding2.inflate(LayoutInflater.from(context))
            DisplayUtil.applyDefaultFontToAll(
                binding.tab1,
                binding.tab2,
                binding.tab3
            )
            return binding.getRoot()
        }
        @JvmStatic
        fun updateListCell(context: Context, jsonObject: JSONObject, cell: View, position: Int) {
            try {
                // The binding is rebuilt from the recycled cell's views on every update.
                var binding: CellPuiCapTitleSortingBinding2 = CellPuiCapTitleSortingBinding2.bind(cell)
                PuiUtil.bindLayoutMargins(context, cell, jsonObject)
                instance.bindTabs(context, binding, jsonObject)
                instance.updateBottomLine(binding, jsonObject)
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
        private fun onItemClick(item: JSONObject, context: Context, binding: CellPuiCapTitleSortingBinding2, view: View){
            try {
                // Tapping the already-selected tab does nothing: no log and no navigation.
                if ("Y" == item.optString("selectedYn")) { return }
                // Login is launched only when the lock-screen data fails to load and the tab is
                // marked as needing auth; otherwise the click proceeds.
                if (!LockScreenInstance.getInstance().ensureLoaded() && ("Y" == item.optString("needAuthYn"))) {
                    // 로그인 필요
                    instance.launchLogin()
                    return
                }

                // The tracking data is attached to the view before the click log is sent, so the
                // log reads it from that view.
                TrackingData.create(item, item.optJSONObject("logData")).attachTo(view)
                ClickTracker.sendViewClickLog(view)
                // linkUrl1 takes priority; replaceUrl is used only when linkUrl1 is empty, and
                // with neither set the click only logs.
                if (StringUtil.isNotEmpty(item.optString("linkUrl1"))) {
                    HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
                } else if (StringUtil.isNotEmpty(item.optString("replaceUrl"))) {
                    // The root's tag must be a CellCreator.CellTag to supply the grid option;
                    // otherwise the cast throws and the exception is logged quietly.
                    val binding_cellTag = binding.getRoot().getTag() as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(context, binding_cellTag.gridOption,binding.getRoot(), item,false)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
        /**
         * Uses the same routing as onItemClick but without the selected and auth checks, so a
         * sort-label tap always logs.
         */
        private fun onLinkClick(item: JSONObject, context: Context, binding: CellPuiCapTitleSortingBinding2, view: View){
            try {
                TrackingData.create(item, item.optJSONObject("logData")).attachTo(view)
                ClickTracker.sendViewClickLog(view)
                if (StringUtil.isNotEmpty(item.optString("linkUrl1"))) {
                    HbComponentManager.getInstance().openAppLink(item.optString("linkUrl1"))
                } else if (StringUtil.isNotEmpty(item.optString("replaceUrl"))) {
                    val binding_cellTag = binding.getRoot().getTag() as CellCreator.CellTag
                    PuiUtil.bindAjaxBlock(context, binding_cellTag.gridOption, binding.getRoot(), item, false)
                }
            } catch (e: Exception) {
                AppLog.logExceptionQuietly(e)
            }
        }
    }

    fun updateBottomLine(binding: CellPuiCapTitleSortingBinding2, jSONObject: JSONObject){
        // The line is hidden first, so only an explicit "Y" shows it on a recycled cell.
        binding.bottomLine.visibility = View.GONE
        if ("Y" == jSONObject.optString("bottomLineYn")) {
            binding.bottomLine.visibility = View.VISIBLE
        }
    }

    fun bindTabs(context: Context, binding: CellPuiCapTitleSortingBinding2, jSONObject: JSONObject) {
        val items = jSONObject.optJSONArray("items")
        if (items != null) {
            val tabViews_cap2 = arrayOf(
                binding.tab1,
                binding.tab2,
                binding.tab3
            )
            // All three tabs and their new icons are reset before binding, so tabs missing from
            // this data stay hidden.
            for (i in 0 until 3) {
                tabViews_cap2[i].visibility = View.GONE
            }

            val isNewTabs_cap2 = arrayOf(
                binding.tab1IsNewIcon,
                binding.tab2IsNewIcon,
                binding.tab3IsNewIcon
            )
            for (i in 0 until 3) {
                isNewTabs_cap2[i].visibility = View.GONE
            }
            // Each entry maps to the tab at the same index, so the array is expected to hold at
            // most three entries.
            for (i in 0 until items.length()) {
                val serverItem = items.optJSONObject(i)
                val tabView_cap2 = tabViews_cap2[i]
                val isNewTab_cap2 = isNewTabs_cap2[i]
                tabView_cap2.visibility = View.VISIBLE
                tabView_cap2.text = serverItem.optString("title1")
                if ("Y" == serverItem.optString("selectedYn")) {
                    tabView_cap2.setTextColor(ContextCompat.getColor(context, ColorResources.renvadex_red))
                    // The sort label's visibility is set only while binding a selected tab; if no
                    // tab is selected, it keeps its state from the previous bind.
                    if (serverItem.has("items")) {
                        binding.sortText.visibility = View.VISIBLE
                        bindSubItems(context, binding, serverItem)
                    } else {
                        binding.sortText.visibility = View.GONE
                    }
                } else {
                    tabView_cap2.setTextColor(ContextCompat.getColor(context, ColorResources.g07))
                }
                if ("Y" == serverItem.optString("isNewYn")) {
                    isNewTab_cap2.visibility = View.VISIBLE
                } else {
                    isNewTab_cap2.visibility = View.GONE
                }
                // Each listener captures its own tab's JSON, context and binding.
                tabView_cap2.setOnClickListener { view -> onItemClick(serverItem, context, binding, view) }
            }
        }
    }

    // 선택된 하위 항목의 제목을 sortText에 표시하고 클릭 동작을 연결
    fun bindSubItems(context: Context, binding: CellPuiCapTitleSortingBinding2, jSONObject: JSONObject) {
        val items = jSONObject.optJSONArray("items")
        if (items != null) {
            for (i in 0 until items.length()) {
                val optJSONObject = items.optJSONObject(i)
                // With several selected sub-items, the last one wins the label text and the click
                // listener.
                if ("Y" == optJSONObject.optString("selectedYn")) {
                    binding.sortText.text = optJSONObject.optString("title1")
                    binding.sortText.setOnClickListener { view -> onLinkClick(optJSONObject, context, binding, view) }
                }
            }
        }
    }

    fun launchLogin() {
        val token = DataManager.getInstance().getUrl("login")
        val intent = Intent(Intro.instance, AppLoginActivity::class.java)
        // CLEAR_TOP with SINGLE_TOP reuses an existing login activity instance on the stack
        // instead of stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("URL", token)
        // Started from Intro.instance, so the result goes to that activity rather than to this
        // cell.
        Intro.instance.startActivityForResult(intent, 79)
    }

}
