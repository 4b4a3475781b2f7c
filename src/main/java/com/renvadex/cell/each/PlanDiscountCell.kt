/*
 * Renders a monthly plan row with a plan area and a discount-type area, each shown and clickable
 * only when its link field is non-blank. createListCell attaches the click listeners once, and
 * they read their data from each group's tag. updateListCell sets that tag to the current
 * JSONObject on every bind, so the handlers always act on the latest data. The "flag" value "R"
 * marks a recommended row. It switches which button is shown, and it makes the plan link open
 * directly with "/nopush" appended instead of going through the popup browser route. Exceptions
 * while creating or binding are logged under tagName.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.DrawableIds
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.PhoneMonthlyPlanBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import java.net.URLEncoder

abstract class PlanDiscountCell {
    companion object {
        /**
         * The class's simple name, used as the log tag for errors in this cell.
         */
        val tagName: String = PlanDiscountCell::class.java.simpleName

        @JvmStatic fun createListCell(context: Context, obj: JSONObject, listener: CellCreator.CellClickListener): View {
            val binding = PhoneMonthlyPlanBinding.inflate(LayoutInflater.from(context))
            try {
                binding.planGroup.setOnClickListener { onPlanClick(it) }
                binding.discountGroup.setOnClickListener { onDiscountClick(it) }
                // The root keeps a CellTag built from the creation-time object; the click handlers
                // do not use it and read the group tags instead.
                binding.root.tag = CellCreator.CellTag(binding.root, obj, 0, 0, 0, 0, 0)
            } catch (e: Exception) {
                AppLog.error(tagName, e)
            }
            return binding.root
        }

        @JvmStatic fun updateListCell(context: Context?, obj: JSONObject, view: View, position: Int) {
            try {
                val binding = PhoneMonthlyPlanBinding.bind(view)
                TrackingData.factory.create(obj, obj.optJSONObject("logData")).attachTo(view)
                binding.planText.text = obj.optString("planInfo")
                binding.discountTypeValue.text = obj.optString("discountType")
                // The image is set on every bind but shown only for recommended rows.
                binding.imgTitle1.setImageResource(DrawableIds.phone_plan_recommend)
                val isRecommend = "R" == obj.optString("flag")
                if (isRecommend) {
                    binding.imgTitle1.visibility = View.VISIBLE
                    // INVISIBLE keeps the hidden button's space, so the two states lay out at the
                    // same size, unlike GONE used for the title image.
                    binding.btnModify.visibility = View.INVISIBLE
                    binding.btnApply.visibility = View.VISIBLE
                } else {
                    binding.imgTitle1.visibility = View.GONE
                    binding.btnModify.visibility = View.VISIBLE
                    binding.btnApply.visibility = View.INVISIBLE
                }
                val planLink = obj.optString("planLink")
                val planGroup = binding.planGroup
                if (planLink.isNotBlank()) {
                    planGroup.visibility = View.VISIBLE
                    // The tag carries the JSONObject to onPlanClick. When the link is blank, the
                    // group is hidden but any earlier tag is left in place.
                    planGroup.tag = obj
                } else planGroup.visibility = View.GONE
                val discountTypeLink = obj.optString("discountTypeLink")
                val discountGroup = binding.discountGroup
                if (discountTypeLink.isNotBlank()) {
                    discountGroup.visibility = View.VISIBLE
                    binding.discountTypeIcon.visibility = View.VISIBLE
                    discountGroup.tag = obj
                } else {
                    discountGroup.visibility = View.GONE
                    binding.discountTypeIcon.visibility = View.GONE
                }
            } catch (e: Exception) {
                AppLog.error(tagName, e)
            }
        }

        private fun onPlanClick(view: View) {
            // A group with no tag, because no bind has set it yet, ignores the click.
            val objTag = view.tag ?: return
            val obj = objTag as JSONObject
            ClickTracker.sendClickLog(view, TrackingLog(obj, "*call_plan", "logData"))
            val planLink = obj.optString("planLink")
            if (planLink.isBlank()) return
            if ("R" == obj.optString("flag")) {
                HbComponentManager.getInstance().openAppLink("$planLink/nopush")
                return
            }
            if (!planLink.startsWith("app://")) {
                val openParam = "{\"url\":\"$planLink\",\"title\":\"\",\"showTitle\":false,\"controls\":\"\"}"
                val url = "app://popupBrowser/open/" + URLEncoder.encode(openParam, "utf-8")
                HbComponentManager.getInstance().openAppLink(url)
            } else {
                HbComponentManager.getInstance().openAppLink(planLink)
            }
        }

        private fun onDiscountClick(view: View) {
            val objTag = view.tag ?: return
            val obj = objTag as JSONObject
            ClickTracker.sendClickLog(view, TrackingLog(obj, "*discount_type", "logData"))
            val discountTypeLink = obj.optString("discountTypeLink")
            if (discountTypeLink.isNotBlank()) {
                // The discount link always gets "/nopush" appended, whatever the flag value.
                HbComponentManager.getInstance().openAppLink("$discountTypeLink/nopush")
            }
        }
    }
}
