/*
 * Builds and binds a line banner cell: an image strip on a background color that, depending on its
 * data, can stay hidden once tapped. createListCell sets the tap handler once, and that handler
 * reads the current item's data from a CellTag that updateListCell stores on the layout at each
 * bind. A view therefore has to be bound before a tap does more than tracking. Dismissal lives in
 * private shared preferences under a single key that holds only the last dismissed dispObjNo, so
 * dismissing a second banner lets the first one show again.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.LineBannerBinding
import com.renvadex.fragment.MainNativeFragment
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AccessibilityUtil
import com.renvadex.util.AppLog
import com.renvadex.util.getColorOrNull
import org.json.JSONObject

abstract class PuiLineBannerCell {

    companion object {
        private const val prefsName = "CellPuiLineBannerKey"
        private const val idKey = "CellPuiLineBannerId"

        fun isDismissed(context: Context, dispObjNo: String): Boolean {
            // A banner counts as dismissed only while its dispObjNo equals the single stored id.
            return dispObjNo == context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(idKey, "")
        }

        fun saveDismissed(context: Context, dispObjNo: String) {
            context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).apply {
                val prefsEditor = edit()
                prefsEditor.putString(idKey, dispObjNo)
                // apply writes to disk asynchronously but updates the in-memory preferences at
                // once, so isDismissed sees the new id on the very next bind.
                prefsEditor.apply()
            }
        }

        private fun onCellClick(context: Context, binding: LineBannerBinding, view: View) {
            try {
                ClickTracker.trackClickFromTag(view)

                // An unbound view has no CellTag, so the tap is tracked and nothing else happens.
                val cellTag = view.tag as? CellCreator.CellTag
                if (cellTag != null) {
                    if ("Y" == cellTag.data.optString("noDisplayAfterClick")) {
                        saveDismissed(context, cellTag.data.optString("dispObjNo"))
                        // The layout is hidden immediately as well as remembered, so the banner
                        // disappears without waiting for a rebind.
                        binding.layout.visibility = View.GONE
                    }

                    if (cellTag.data.has("linkUrl2")) {
                        val url = cellTag.data.optString("linkUrl2")
                        if (url.startsWith("app://")) {
                            HbComponentManager.getInstance().openAppLink(cellTag.data.optString("linkUrl2"))
                            return
                        }
                    }

                    val url = cellTag.data.optString("linkUrl1")
                    // A linkUrl1 without the #anchor= prefix is opened as a link. For example,
                    // "#anchor=best" instead scrolls the current main fragment to the tab menu id
                    // "best" at offset 0.
                    if (!url.startsWith("#anchor=")) {
                        HbComponentManager.getInstance().openAppLink(url)
                        return
                    }

                    val tabMenuId = url.replace("#anchor=", "")
                    // When there is no Intro instance, or the current fragment is not a
                    // MainNativeFragment, the anchor tap does nothing.
                    Intro.instance?.getCurrentFragment().run {
                        if (this is MainNativeFragment) {
                            scrollToAnchor(tabMenuId, 0)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.e("CellPuiLineBanner", e)
            }
        }

        @JvmStatic
        fun createListCell(context: Context, data: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = LineBannerBinding.inflate(LayoutInflater.from(context))
            // The listener captures this binding, so the handler hides the same layout instance
            // that belongs to this view.
            binding.layout.setOnClickListener { view -> onCellClick(context, binding, view) }
            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, data: JSONObject, itemView: View, position: Int) {
            PuiUtil.bindLayoutMargins(context, itemView, data)
            val binding = LineBannerBinding.bind(itemView)

            // Only items flagged noDisplayAfterClick Y consult the dismissal store; other items
            // always go on to be shown.
            if ("Y" == data.optString("noDisplayAfterClick")) {
                if ("Y" != data.optString("noDisplayAfterClick")) {
                    binding.layout.visibility = View.GONE
                    return
                }
                val dispObjNo = data.optString("dispObjNo")
                if (isDismissed(context, dispObjNo)) {
                    binding.layout.visibility = View.GONE
                    return
                }
            }

            // blockHeight defaults to 60 dp and is clamped to 40..300, so 20 becomes 40 and 500
            // becomes 300.
            val heightDp = data.optInt("blockHeight", 60).coerceIn(40, 300)
            if (heightDp > 0) {
                binding.img.layoutParams?.run {
                    val newHeight = PuiUtil.dpToPx(heightDp)
                    // The layout params are reassigned only when the pixel height actually
                    // changes, which avoids requesting a layout on every rebind of a recycled
                    // view.
                    if (height != newHeight) {
                        height = newHeight
                        binding.img.layoutParams = this
                    }
                }
            }

            // The tag carries this item's data and position, and onCellClick reads it at tap time.
            binding.layout.tag = CellCreator.CellTag(itemView, data, position, -1, -1, -1, -1)
            binding.img.setImageUrl(data.optString("imageUrl1"))
            AccessibilityUtil.setDescriptionParts(binding.img, data.optString("title1"), "버튼")
            // title2 is read as a color, and the background falls back to white when
            // getColorOrNull yields null.
            binding.layout.setBackgroundColor(data.getColorOrNull("title2") ?: Color.WHITE)
            // Visibility is reset on every bind because a recycled view may have been hidden by an
            // earlier dismissed or dismissable item.
            binding.layout.visibility = View.VISIBLE
        }
    }
}
