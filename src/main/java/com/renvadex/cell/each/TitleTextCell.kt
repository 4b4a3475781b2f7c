/*
 * Shows a header cell with up to two titles and a refresh control. Tapping the second title or the
 * refresh control logs the click, refreshes the current main fragment if one is showing, and binds
 * the cell again through PuiUtil.bindAjaxBlock. createListCell inflates the binding, stores a
 * CellTag on the root and wires both click targets. updateListCell then writes the view, latest
 * data and position into that same tag, attaches tracking data, and shows each title and the
 * refresh control only when its text is present. The root must come from createListCell, because
 * updateListCell and handleClick both cast its tag without a check.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator.CellClickListener
import com.renvadex.cell.CellCreator.CellTag
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CapBoxRealtimeBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class TitleTextCell {
    companion object {
        private val TAG = TitleTextCell::class.simpleName

        @JvmStatic
        fun createListCell(context: Context, gridOption: JSONObject, cellClickListener: CellClickListener): View {
            val binding = CapBoxRealtimeBinding.inflate(LayoutInflater.from(context))
            // This is the single tag that updateListCell updates in place and handleClick reads
            // later.
            val cellTag = CellTag(binding.root, gridOption, 0, 0, 0, 0, 0)
            binding.root.tag = cellTag

            gridOption.optString("replaceUrl")
            val onClickListener = View.OnClickListener { v ->
                handleClick(binding, context, v)
            }
            DisplayUtil.wrapText(binding.title1)
            // Only title2 and the refresh control react to taps, and title1 has no listener.
            binding.title2.setOnClickListener(onClickListener)
            binding.refresh.setOnClickListener(onClickListener)

            return binding.root
        }

        private fun handleClick(binding: CapBoxRealtimeBinding, context: Context?, v: View) {
            try {
                ClickTracker.logClick(binding.root)

                // The fragment refresh happens only when the current fragment is a
                // MainNativeFragment. Otherwise just the cell block is bound again.
                val currentFragment = Intro.instance.currentFragment
                if (currentFragment is MainNativeFragment) {
                    currentFragment.onRefresh()
                }

                val gridOption = (binding.root.tag as CellTag).gridOption
                // Uses the tag's data, which updateListCell set to the most recent grid option.
                PuiUtil.bindAjaxBlock(context, gridOption, binding.root, (binding.root.tag as CellTag).data, false)
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        @JvmStatic
        fun updateListCell(context: Context?, gridOption:JSONObject, cellRoot: View, index: Int) {
            // The tag cast has no check, so a root not created by createListCell makes this throw.
            val binding = CapBoxRealtimeBinding.bind(cellRoot)
            (cellRoot.tag as CellTag).view = cellRoot
            (cellRoot.tag as CellTag).data = gridOption
            (cellRoot.tag as CellTag).position = index
            // This and the tag updates above run outside the try, so a failure in them reaches the
            // caller.
            TrackingData
                    .fromJson(gridOption, gridOption.optJSONObject("logData"))
                    .attachTo(cellRoot)

            try {
                PuiUtil.bindLayoutMargins(context, cellRoot, gridOption)

                val title1 = gridOption.optString("title1")
                // A missing key gives "", and that or whitespace-only text hides the title.
                if (title1.isNotBlank()) {
                    binding.title1.text = title1
                    binding.title1.visibility = View.VISIBLE
                } else {
                    binding.title1.visibility = View.GONE
                }
                val title2 = gridOption.optString("title2")
                if (title2.isNotBlank()) {
                    binding.title2.text = title2
                    binding.title2.visibility = View.VISIBLE
                } else {
                    binding.title2.visibility = View.GONE
                }

                // The refresh control is shown only when "replaceUrl" has non-blank text, though
                // handleClick itself never reads it.
                binding.refresh.visibility = if (gridOption.optString("replaceUrl").isNotBlank()) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }

        }
    }
}
