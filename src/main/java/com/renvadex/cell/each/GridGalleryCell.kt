/*
 * Binds a gallery row of five image cards laid out in one of four templates chosen by the JSON
 * type field. updateListCell hides the row unless there are at least five items, then shows the
 * matching template. bindItems fills each card's image, brand label, titles and click handler, and
 * only the fifth card plays a looping video. trackItems then stamps each item with its row and
 * 1-based slot numbers and attaches tracking data to the row view. createListCell only inflates
 * the layout, and all data binding happens on update.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.children
import androidx.media3.common.Player
import com.renvadex.Mobile11stApplication
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiContentsGridGalleryBinding
import com.renvadex.databinding.ReplayCardBinding
import com.renvadex.global.util.ScreenInfo
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.DisplayUtil
import com.renvadex.util.ObjectUtils
import com.renvadex.util.getColorOrParsedDefault
import com.renvadex.video.VideoDisplayUtil
import org.json.JSONArray
import org.json.JSONObject

abstract class GridGalleryCell {
    companion object {
        /**
         * View ids of the five card slots, indexed by item position; each template's cards are
         * looked up with these same ids.
         */
        private val photoItemIds = intArrayOf(
            ViewIds.photo_item1, ViewIds.photo_item2, ViewIds.photo_item3,
            ViewIds.photo_item4, ViewIds.photo_item5
        )

        /**
         * Records the click with the item's logData before opening its linkUrl; a failure in
         * either step is only logged.
         */
        private fun openLink(obj: JSONObject, v: View) {
            try {
                ClickTracker.trackClick(v, TrackingLog(obj, "logData"))
                HbComponentManager.getInstance().openAppLink(obj.optString("linkUrl"))
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridGallery", e)
            }
        }

        /**
         * Writes PL2 (the row value) and PL3 (slot number 1 to 5) into each item's JSON, which
         * changes the objects held in the row data. Item 0 is attached to the view together with a
         * list that later iterations fill with the built data of the other four items. A missing
         * or non-object entry throws inside the loop and is only logged, so the items after it are
         * not tracked.
         */
        private fun trackItems(view: View, jsonArray: JSONArray, pl2: Int) {
            try {
                val jsonList: MutableList<TrackingData> = ArrayList()
                val allItemCount = 5
                var item: JSONObject
                var logData: JSONObject?
                for (i in 0 until allItemCount) {
                    item = jsonArray.optJSONObject(i)
                    item.put("PL2", pl2)
                    item.put("PL3", i + 1)
                    logData = item.optJSONObject("logData")
                    if (i == 0) {
                        // The first item is sent with the list that the other items are added to
                        TrackingData.factory.create(item, logData).setItems(jsonList).attach(view)
                    } else {
                        jsonList.add(TrackingData.factory.create(item, logData).build())
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(e)
            }
        }

        /**
         * cellWidth is the width used to wrap text, and the brand label gets dp10 less than the
         * titles. Entries that are not JSON objects are skipped, so that slot keeps whatever it
         * showed before.
         */
        private fun bindItems(
            context: Context,
            jsonArray: JSONArray,
            root: View,
            cellWidth: Int,
            view: View
        ) {
            val itemIds = photoItemIds
            val allItemCount = 5
            // Fallback colours used when an item has no bgColor or textColor.
            val defaultBrandTextBgColor = "#DEFF58"
            val defaultBrandTextColor = "#111111"
            for (i in 0 until allItemCount) {
                val item = jsonArray.optJSONObject(i) ?: continue
                val binding: ReplayCardBinding =
                    ReplayCardBinding.bind(root.findViewById<View>(itemIds[i]))
                        ?: continue
                binding.root.setOnClickListener { v -> openLink(item, v) }
                binding.image.setImageUrl(item.optString("imageUrl"))
                // The brand check uses isNotEmpty while the titles use isNotBlank, so a brand made
                // only of spaces still shows its label.
                item.optString("brandNm").also { brandNm ->
                    if (brandNm.isNotEmpty()) {
                        binding.brandText.text = brandNm
                        // Rounded 4 dp badge filled with the item's bgColor.
                        val brandNameTextBackground =
                            GradientDrawable().also { gradientDrawable: GradientDrawable ->
                                gradientDrawable.shape = GradientDrawable.RECTANGLE
                                gradientDrawable.cornerRadius =
                                    PuiUtil.dpToPx(4).toFloat()
                                gradientDrawable.setColor(
                                    item.getColorOrParsedDefault(
                                        "bgColor",
                                        defaultBrandTextBgColor
                                    )
                                )
                            }

                        binding.brandText.background = brandNameTextBackground
                        binding.brandText.setTextColor(
                            item.getColorOrParsedDefault(
                                "textColor",
                                defaultBrandTextColor
                            )
                        )
                        DisplayUtil.wrapTextLines(
                            binding.brandText,
                            cellWidth - Mobile11stApplication.dp10,
                            true
                        )
                        binding.brandText.visibility = View.VISIBLE
                    } else {
                        binding.brandText.visibility = View.GONE
                    }
                }
                // Each title is shown only when it has visible characters, and its view is hidden
                // otherwise so text from a reused card does not linger.
                var hasTitle1Text = false
                item.optString("title1").takeIf { it.isNotBlank() }?.also { title1 ->
                    binding.title1.text = title1
                    DisplayUtil.wrapTextLines(
                        binding.title1,
                        cellWidth,
                        true
                    )
                    hasTitle1Text = true
                }
                binding.title1.visibility = if (hasTitle1Text) View.VISIBLE else View.GONE
                var hasTitle2Text = false
                item.optString("title2").takeIf { it.isNotBlank() }?.also { title2 ->
                    binding.title2.text = title2
                    DisplayUtil.wrapTextLines(
                        binding.title2,
                        cellWidth,
                        true
                    )
                    hasTitle2Text = true
                }
                binding.title2.visibility = if (hasTitle2Text) View.VISIBLE else View.GONE
                // The bottom gradient is kept only when ObjectUtils.anyVisible reports one of the
                // three text views.
                binding.gradationBottom.visibility =
                    if (ObjectUtils.anyVisible(binding.title1, binding.title2, binding.brandText)
                    ) View.VISIBLE else View.GONE
                // Only the last item plays a video
                if (i == 4) {
                    // Repeat mode is set after binding, and only if bindVideo has left a player on
                    // the view.
                    VideoDisplayUtil.getInstance().bindVideo(context, view, item, false, null, true, false,
                        binding.videoView
                    )
                    binding.videoView.player?.repeatMode = Player.REPEAT_MODE_ALL
                } else {
                    // Slots 0 to 3 hide the video view, so only the image shows.
                    binding.videoView.visibility = View.GONE
                }
            }
        }

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(
            context: Context,
            obj: JSONObject,
            listener: CellCreator.CellClickListener?
        ): View {
            // Inflated without a parent, which is why the InflateParams lint warning is
            // suppressed.
            val root = CellPuiContentsGridGalleryBinding.inflate(
                LayoutInflater.from(context)
            ).root
            return root
        }

        @JvmStatic
        fun updateListCell(context: Context, obj: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, obj)
                val b = CellPuiContentsGridGalleryBinding.bind(view)
                val dataArray = obj.optJSONArray("items")
                // A missing items array, or one with fewer than five entries, hides the whole row,
                // so bindItems and trackItems are only reached when indexes 0 to 4 exist.
                if (dataArray == null) {
                    b.prdLayout.visibility = View.GONE
                    return
                }
                if (dataArray.length() < 5) {
                    b.prdLayout.visibility = View.GONE
                    return
                }
                b.prdLayout.visibility = View.VISIBLE
                // A missing or non-numeric type stays at 1. Visibility shows only the child at
                // index type-1, while binding uses type2 to type4 for those values and type1 for
                // any other.
                var itemType: Int = 1
                try {
                    itemType = obj.optString("type").toInt()
                } catch (_: Exception) { //ignore
                }
                b.prdLayout.children.forEachIndexed { index, child ->
                    child.visibility = if (index == itemType - 1) View.VISIBLE else View.GONE
                }
                val root = when (itemType) {
                    2 -> b.type2
                    3 -> b.type3
                    4 -> b.type4
                    else -> b.type1
                }.root

                // Card width is half the screen width minus dp3 and dp32; on a 1080 px wide screen
                // that is 540 px less those two offsets.
                bindItems(
                    context, dataArray,
                    root, ScreenInfo.shared().widthPx / 2 - Mobile11stApplication.dp3 -
                            Mobile11stApplication.dp32,
                    view
                )
                // Tracking runs after binding and reads PL2 from the row object, which gives 0
                // when the field is absent.
                trackItems(view, dataArray, obj.optInt("PL2"))
            } catch (e: Exception) {
                AppLog.logError("CellPuiContentsGridGallery", e)
            }
        }
    }
}
