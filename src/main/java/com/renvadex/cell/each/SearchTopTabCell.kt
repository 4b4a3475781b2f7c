/*
 * Binds a four-tab search header with tabs for category, brand, partner and detail, each with its
 * divider. createListCell sets fixed app URLs on the tabs no matter what the JSON says, so the
 * JSON only controls which tabs show and which are selected. updateListCell matches items to tabs
 * by position and checks the key expected there. Every tab click goes through openUrl, which
 * records the click before it navigates.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.SearchCategoryBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class SearchTopTabCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = SearchCategoryBinding.inflate(LayoutInflater.from(context))
            try {
                binding.text1.setOnClickListener { view -> openUrl("app://opensearchmenu/category", view) }
                binding.text2.setOnClickListener { view -> openUrl("app://opensearchmenu/brand", view) }
                binding.text3.setOnClickListener { view -> openUrl("app://opensearchmenu/partner", view) }
                binding.text4.setOnClickListener { view -> openUrl("app://opensearchmenu/detail", view) }
            } catch (e: Exception) {
                AppLog.logError("CellSearchTopTab", e)
            }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = SearchCategoryBinding.bind(view)
                val headerTabs = arrayOf(binding.text1, binding.text2, binding.text3, binding.text4)
                val headerDividers = arrayOf(binding.divider0, binding.divider1, binding.divider2, binding.divider3)
                // The position of each key must line up with headerTabs and with the URLs set in
                // createListCell.
                val headerKeys = arrayOf("category", "brand", "partner", "detail")

                val items = json.optJSONArray("items")
                // With no items array the header keeps its state from the previous bind.
                items?.let { jsonArray ->
                    for (i in 0..3) {
                        val tabView = headerTabs[i]
                        val item = jsonArray.optJSONObject(i)
                        if (item != null) {
                            val key = item.optString("key")
                            // The key must match the tab at the same index; for items
                            // [{key:"category"},{key:"partner"}], tab 0 shows, tab 1 hides because
                            // it expects "brand", and tabs 2 and 3 hide because they have no
                            // entry.
                            if (key == headerKeys[i]) {
                                tabView.isVisible = true
                                headerDividers[i].isVisible = true
                                val selected = item.optString("selected")
                                // Unlike SearchTopTabButtonsCell, selection here ignores case, so
                                // "y" also selects.
                                tabView.isSelected = "Y".equals(selected, ignoreCase = true)
                            } else {
                                tabView.isVisible = false
                                headerDividers[i].isVisible = false
                            }
                        } else {
                            tabView.isVisible = false
                            headerDividers[i].isVisible = false
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellSearchTopTab", e)
            }
        }

        private fun openUrl(url: String, view: View) {
            try {
                // The click is recorded before navigation, so it is logged even if opening the URL
                // fails.
                ClickTracker.trackClick(view)
                HbComponentManager.getInstance().openUrl(url)
            } catch (e: Exception) {
                AppLog.logError("CellSearchTopTab", e)
            }
        }
    }
}
