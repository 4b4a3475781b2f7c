/*
 * Builds and fills a product grid cell from a JSON object through two static entry points:
 * createListCell inflates the view once, sizes the image from the screen width and wires two click
 * handlers, and updateListCell binds JSON data into that view each time it is reused. Both
 * handlers read the CellCreator.CellTag held in the clicked view's tag and open a different link
 * field of its JSON, returning without opening anything when no tag is there. updateListCell sets
 * that tag only on the department layout, whose click opens linkUrl2.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.renvadex.DrawableIds
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.ProductGridDepartmentBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import org.json.JSONObject

abstract class DepartmentGridCell {

    companion object {
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ProductGridDepartmentBinding.inflate(
                LayoutInflater.from(context),
                null,
                false
            )

            binding.prdImg.setDefaultImageResId(DrawableIds.thum_default)

            // Both handlers take their JSON from the clicked view's tag rather than from the json
            // passed here, so a reused view follows its latest bind.
            binding.root.setOnClickListener { v -> onLinkOneClick(v) }
            binding.puiRelatesA0401Layout.setOnClickListener { v -> onLinkTwoClick(v) }

            // Image height is a fixed fraction of the screen width: on a 1080 px wide screen it is
            // 1080 × 0.44444445 ≈ 480 px, or about 240 px when isDebugEnabled is true.
            binding.prdImg.layoutParams.height = (ScreenInfo.shared().widthPx * (if (Mobile11stApplication.isDebugEnabled) 0.22222222f else 0.44444445f)).toInt()

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            // Any exception while binding is logged and swallowed, leaving the view partly bound
            // instead of propagating to the caller.
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val binding = ProductGridDepartmentBinding.bind(view)
                // This tag carries the current json to onLinkTwoClick; without it that handler
                // returns without opening a link.
                binding.puiRelatesA0401Layout.tag = CellCreator.CellTag(view, json, 0, 0, 0, 0, 0)

                PuiUtil.bindProductImage(context, view, json)
                PuiUtil.bindRelatesWithIcons(context, view, json)

                (view.findViewById<View>(ViewIds.title) as? TextView)?.let { tv ->
                    val screenWidth = ScreenInfo.shared().widthPx
                    // Wrap width follows the column layout: on a 1080 px screen at 3x density,
                    // (1080 − 72) / 2 = 504 px, less 48 px gives 456 px; with isDebugEnabled,
                    // (1080 − 120) / 4 = 240 px, less 48 gives 192 px.
                    val containerWidth = if (Mobile11stApplication.isDebugEnabled) (screenWidth - PuiUtil.dpToPx(40)) / 4 else (screenWidth - PuiUtil.dpToPx(24)) / 2
                    DisplayUtil.wrapTextLines(tv, containerWidth - PuiUtil.dpToPx(16))
                }

                (view.findViewById<View>(ViewIds.pui_relates_a_01_text2) as? TextView)?.let { tv ->
                    tv.text = json.optString("brandNm")
                    // The brand view is made visible whether or not brandNm is present in the
                    // JSON.
                    tv.visibility = View.VISIBLE
                }

                val departmentNm = json.optString("departmentNm")
                // The department strip shows only when departmentNm is non-empty and its text view
                // exists; otherwise it is hidden so a reused view does not keep an earlier row's
                // department.
                if (departmentNm.length > 0 && view.findViewById<View>(ViewIds.pui_relates_a_04_01_text1) != null) {
                    (view.findViewById<View>(ViewIds.pui_relates_a_04_01_text1) as TextView).text = departmentNm
                    binding.puiRelatesA0401Layout.visibility = View.VISIBLE
                } else {
                    binding.puiRelatesA0401Layout.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.logger.logWithTag("CellPuiProductGridDepartment", e)
            }
        }

        private fun onLinkOneClick(v: View) {
            try {
                // ClickTracker.attach runs before the tag check, so it is called even when no link
                // is opened.
                ClickTracker.attach(v)
                val tag = v.tag
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                if (cellTag == null) return

                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl1"))
            } catch (e: Exception) {
                AppLog.logger.logWithTag("CellPuiProductGridDepartment", e)
            }
        }

        private fun onLinkTwoClick(v: View) {
            try {
                ClickTracker.attachWithIndex(v, -2)
                val tag = v.tag
                val cellTag = if (tag is CellCreator.CellTag) tag else null
                if (cellTag == null) return

                HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl2"))
            } catch (e: Exception) {
                AppLog.logger.logWithTag("CellPuiProductGridDepartment", e)
            }
        }
    }
}
