/*
 * Builds and rebinds a square product cell. A tap either toggles an isSelected flag or opens the
 * item's link, depending on the static editMode flag of FavoriteAndRecentViewedProductFragment.
 * createListCell inflates the layout, stores the JSON in a CellCreator.CellTag on the root view
 * and sends clicks to toggleSelection, which edits that same JSON in place. updateListCell redraws
 * a possibly recycled view from JSON, so the check icon and image size it sets must match what
 * toggleSelection sets for the same isSelected value.
 */
package com.renvadex.cell.each

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridCheckerboardBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.subfragment.home.FavoriteAndRecentViewedProductFragment
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.util.AppLog
import org.json.JSONObject

abstract class CheckerBoardCellKt {
    companion object {
        /**
         * These pixel sizes are computed once, when the companion is first used, from
         * Intro.instance display metrics, so that instance must already exist by then.
         */
        private val largeSizeDp =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                120f, Intro.instance.getResources().getDisplayMetrics()
            ).toInt()

        private val baseWidthDp =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                360f, Intro.instance.getResources().getDisplayMetrics()
            ).toInt()

        private val smallSizeDp =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                96f, Intro.instance.getResources().getDisplayMetrics()
            ).toInt()

        /**
         * In edit mode this flips isSelected between Y and N; any value other than Y counts as
         * unselected. It swaps the check icon, resizes prdImg (selected is the smaller size) and
         * reports the cell with 1 when selecting and 0 when deselecting. Outside edit mode it
         * opens linkUrl1 through openAppLink. Any exception, such as a root tag that is not a
         * CellTag, is logged and the tap is dropped.
         */
        private fun toggleSelection(
            binding: ProductGridCheckerboardBinding,
            clickListener: CellCreator.CellClickListener?,
            v: View
        ) {
            try {
                ClickTracker.trackClick(v)
                val cellTag = binding.root.tag as CellCreator.CellTag
                val data = cellTag.data
                if (FavoriteAndRecentViewedProductFragment.editMode) {
                    if ("Y" == data.optString("isSelected")) {
                        data.put("isSelected", "N")
                        binding.check.setImageResource(DrawableIds.ic_check_unselected)
                        val rootLayoutParams = binding.prdImg.layoutParams
                        rootLayoutParams.width = scaleLargeSize()
                        rootLayoutParams.height = scaleLargeSize()
                        // requestLayout is needed because the existing params object is edited in
                        // place rather than reassigned to the view.
                        binding.prdImg.requestLayout()
                        clickListener?.onCellClick(cellTag, 0, 0)
                    } else {
                        data.put("isSelected", "Y")
                        binding.check.setImageResource(DrawableIds.ic_check_selected)
                        val rootLayoutParams = binding.prdImg.layoutParams
                        rootLayoutParams.width = scaleSmallSize()
                        rootLayoutParams.height = scaleSmallSize()
                        binding.prdImg.requestLayout()
                        clickListener?.onCellClick(cellTag, 0, 1)
                    }
                    cellTag.data = data
                } else {
                    HbComponentManager.getInstance().openAppLink(data.optString("linkUrl1"))
                }
            } catch (e: java.lang.Exception) {
                (AppLog.logger.e(e))
            }
        }

        // Sizes are scaled to the screen width relative to a 360dp baseline.
        fun scaleSmallSize(): Int {
            // Multiplying before dividing keeps integer precision. At density 3, smallSizeDp is
            // 288 and baseWidthDp is 1080, so a 1080px-wide screen gives 1080 * 288 / 1080 = 288px
            // and a 1440px screen gives 384px.
            return ScreenInfo.shared().widthPx * smallSizeDp / baseWidthDp
        }

        fun scaleLargeSize(): Int {
            // The same scaling applied to 120dp: at density 3 on a 1080px screen, 1080 * 360 /
            // 1080 = 360px.
            return ScreenInfo.shared().widthPx * largeSizeDp / baseWidthDp
        }

        @JvmStatic
        fun createListCell(
            context: Context,
            json: JSONObject,
            clickListener: CellCreator.CellClickListener?
        ): View {
            val binding = ProductGridCheckerboardBinding.inflate(LayoutInflater.from(context))
            val tag = CellCreator.CellTag(binding.root, json, 0, -1, -1, -1, -1)
            tag.data = json
            tag.sectionName = "#ffffff"
            binding.root.tag = tag
            // The lambda captures this binding, and toggleSelection finds the cell's JSON through
            // the root tag set just above, so the tag must be in place before any click.
            binding.root.setOnClickListener { v -> toggleSelection(binding, clickListener, v) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(
            context: Context,
            json: JSONObject,
            view: View,
            position: Int
        ) {
            val binding = ProductGridCheckerboardBinding.bind(view)

            // Only the last of the three try blocks does not end the method on failure. An error
            // here leaves the check icon and image size as they were from the view's previous use.
            try {
                TrackingData.factory.create(json, json.optJSONObject("logData")).attachTo(binding.root)
                PuiUtil.bindLayoutMargins(context, binding.root, json)
                PuiUtil.bindProductImage(context, binding.root, json)
                // The touch area always gets the large size, whatever the selection state.
                val rootLayoutParams = binding.rootViewTouch.layoutParams
                rootLayoutParams.width = scaleLargeSize()
                binding.rootViewTouch.layoutParams.height = scaleLargeSize()
            } catch (e: java.lang.Exception) {
                (AppLog.logger.error("CellPuiProductGrid_CheckerBoard", e))
                return
            }
            // The edit flag is read at bind time, so check icons only appear or disappear after
            // the list is rebound.
            val editMode = FavoriteAndRecentViewedProductFragment.editMode
            var isSelected = false
            try {
                if (editMode) {
                    binding.check.setVisibility(View.VISIBLE)
                } else {
                    binding.check.setVisibility(View.GONE)
                }
                isSelected = "Y" == json.optString("isSelected")
            } catch (e: java.lang.Exception) {
                (AppLog.logger.error("CellPuiProductGrid_CheckerBoard", e))
                return
            }
            try {
                // This mirrors toggleSelection, so a recycled view looks the same as one that was
                // just tapped.
                if (isSelected) {
                    binding.check.setImageResource(DrawableIds.ic_check_selected)
                    binding.prdImg.layoutParams.width = scaleSmallSize()
                    binding.prdImg.layoutParams.height = scaleSmallSize()
                } else {
                    binding.check.setImageResource(DrawableIds.ic_check_unselected)
                    binding.prdImg.layoutParams.width = scaleLargeSize()
                    binding.prdImg.layoutParams.height = scaleLargeSize()
                }
                binding.prdImg.requestLayout()
            } catch (e: java.lang.Exception) {
                (AppLog.logger.error("CellPuiProductGrid_CheckerBoard", e))
            }
        }
    }
}
