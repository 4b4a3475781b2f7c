/*
 * Binds a row of two tab buttons whose targets come from the JSON. createListCell gives both tabs
 * one shared click listener that reads the URL back from the clicked view's tag, and
 * updateListCell stores each item's url in that tag and sets whether the tab is selected or
 * visible. Clicks are tracked only when the tag holds a String, so a tab that was never bound
 * neither tracks nor navigates.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.TopTabBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class SearchTopTabButtonsCell {

    companion object {

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = TopTabBinding.inflate(LayoutInflater.from(context))
            // 각 탭의 tag에 담긴 URL로 이동
            val tabClickListener = View.OnClickListener { v ->
                try {
                    // A non-String or null tag yields null, and the click is ignored.
                    val url = v.tag as? String
                    url?.let {
                        ClickTracker.trackClick(v)
                        HbComponentManager.getInstance().openUrl(it)
                    }
                } catch (e: Exception) {
                    AppLog.logError("CellSearchTopTab", e)
                }
            }
            binding.text1.setOnClickListener(tabClickListener)
            binding.text2.setOnClickListener(tabClickListener)
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                val binding = TopTabBinding.bind(view)
                val items = json.optJSONArray("items")
                // Without an items array both tabs keep whatever visibility, tag and selection an
                // earlier bind gave them.
                if (items != null) {
                    val item0 = items.optJSONObject(0)
                    if (item0 != null) {
                        binding.text1.tag = item0.optString("url")
                        val selected = item0.optString("selected")
                        // Selection matches "Y" exactly and case-sensitively, so "y" leaves the
                        // tab unselected.
                        binding.text1.isSelected = selected == "Y"
                        binding.text1.isVisible = true
                    } else {
                        // A missing first item hides only the first tab, and the second is still
                        // decided on its own.
                        binding.text1.isVisible = false
                    }

                    // Items past index 1 are ignored, since there are only two tab views.
                    val item1 = items.optJSONObject(1)
                    if (item1 != null) {
                        binding.text2.tag = item1.optString("url")
                        val selected = item1.optString("selected")
                        binding.text2.isSelected = selected == "Y"
                        binding.text2.isVisible = true
                    } else {
                        binding.text2.isVisible = false
                    }
                }
            } catch (e: Exception) {
                AppLog.logError("CellSearchTopTab", e)
            }
        }
    }
}
