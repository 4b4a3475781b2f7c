/*
 * Shows a shopping delivery address row with an address button and a delivery selector.
 * createListCell wires both clicks and sets an initial CellTag. updateListCell refreshes that tag,
 * attaches tracking, and passes the data and views to CellBinder.helpers.bindDeliveryInfo. The
 * click handlers read a JSONObject from the clicked child view's own tag, not from the root's
 * CellTag, and do nothing when that tag is null. The address button requires login before opening
 * buttonUrl. The selector scans deliveryItems, logs a title, and opens deliveryUrl with "/nopush"
 * appended.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellSearchMartAddressBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.CellBinder
import org.json.JSONArray
import org.json.JSONObject

/**
 * 장보기배송주소
 */
object SearchMartAddressCell {

    private const val CELL_NAME = "CellSearchMartAddress"

    @JvmStatic
    @SuppressLint("InflateParams")
    fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener): View {
        val binding = CellSearchMartAddressBinding.inflate(LayoutInflater.from(context))

        try {
            binding.addressButton.setOnClickListener {
                onMartClick(it)
            }

            binding.deliverySelect.root.setOnClickListener {
                onDeliveryClick(it)
            }
            // The initial CellTag holds the creation data and zeros, so the cast in updateListCell
            // succeeds on the first bind.
            binding.root.tag = CellCreator.CellTag(binding.root, data, 0, 0, 0, 0, 0)
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
        return binding.root
    }

    @JvmStatic
    fun updateListCell(context: Context, data: JSONObject, view: View, position: Int) {
        try {
            // Tag fields are overwritten on each bind, so the tag always reflects the current data
            // and position.
            val t = view.tag as CellCreator.CellTag
            t.view = view
            t.data = data
            t.position = position

            TrackingData.factory.build(data, data.optJSONObject("logData")).attachTo(view)

            val binding = CellSearchMartAddressBinding.bind(view)

            CellBinder.helpers.bindDeliveryInfo(data,
                                                binding.iconImage,binding.addressText, binding.addressButton,
                                                binding.deliverySelect.root, data)

        } catch (e: Exception) {
            AppLog.logError(CELL_NAME,e)
        }
    }

    private fun onMartClick(v: View) {
        try {
            // A null tag returns without tracking. A tag that is not a JSONObject throws on the
            // cast, and the catch logs it.
            val tag = v.tag ?: return
            ClickTracker.track(v, TrackingLog(tag as JSONObject, "logData"))
            // openButtonUrl runs as the requireLogin callback, and it opens nothing when loggedIn
            // is false.
            Intro.instance.requireLogin { loggedIn -> openButtonUrl(tag, loggedIn) }
        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }

    private fun openButtonUrl(tag: Any, loggedIn: Boolean) {
        if (!loggedIn) return
        val manager = HbComponentManager.getInstance()
        val url = (tag as JSONObject).optString("buttonUrl")
        manager.openAppLink(url)
    }

    private fun onDeliveryClick(v: View) {
        try {
            val tag = v.tag ?: return

            // A missing deliveryItems array returns without tracking or navigation.
            val deliveryItems: JSONArray = (tag as JSONObject).optJSONArray("deliveryItems") ?: return
            var selectedTitle = ""
            // Any item with isEnabled "N" stops the whole click, so nothing is logged or opened.
            // selectedTitle ends up as the title of the last item with isSelected "N"; for items B
            // (isSelected "N") then C (isSelected "Y"), it is B. Items with missing flags read as
            // "" and match neither check.
            for (i in 0 until deliveryItems.length()) {
                // Entries that are not objects are skipped.
                val deliveryItem = deliveryItems.optJSONObject(i) ?: continue
                if (deliveryItem.optString("isEnabled") == "N") {
                    return
                }
                if (deliveryItem.optString("isSelected") == "N") {
                    selectedTitle = deliveryItem.optString("title")
                }
            }

            val l = TrackingLog(tag as JSONObject, "*" + "mart", "logData")
            // The button name field is added only when a title was found.
            if (selectedTitle.isNotEmpty()) {
                l.putStringField(Log20BodyField.BTN_NAME, selectedTitle)
            }
            ClickTracker.track(v, l)
            val manager = HbComponentManager.getInstance()
            // "/nopush" is appended to whatever deliveryUrl holds; a missing URL yields just
            // "/nopush".
            val url = tag.optString("deliveryUrl") + "/nopush"
            manager.openAppLink(url)

        } catch (e: Exception) {
            AppLog.logError(CELL_NAME, e)
        }
    }
}
