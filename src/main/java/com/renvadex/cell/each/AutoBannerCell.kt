/*
 * Renders a banner cell that either shows one banner or rotates through several. updateListCell
 * stores the cell JSON as the root view's tag and reads its "autoBannerArea" array from there.
 * With one entry it binds that entry once; with more it starts a slide loop. The loop's state
 * lives in a shared map from view hash code to BannerState: startAutoSlide creates or resets the
 * entry and posts its Runnable at once, and each tick shows the current entry, reposts after five
 * seconds and wraps the index. Attach and detach listeners restart the loop or tear it down, and a
 * click opens "dispObjLnkUrl" from the CellTag on the layout.
 */
package com.renvadex.cell.each

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.AutoBannerBinding
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.ClickTracker
import com.renvadex.util.AppLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Holds only static entry points, and each one delegates to the single AutoBannerHelper in
 * COMPANION, so every cell shares it and the state map.
 */
abstract class AutoBannerCell {
    companion object {
        val COMPANION = AutoBannerHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View = COMPANION.createListCell(context, json, listener)

        // Rolling state per cell view, keyed by the view's hash code
        private val bannerStates = hashMapOf<Int, BannerState>()

        /**
         * Returns the live map, not a copy, so helper code and callers change the same entries.
         */
        @JvmStatic
        fun getBannerStates(): HashMap<Int, BannerState> {
            return bannerStates
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) = COMPANION.updateListCell(context, json, view, position)
    }

    /**
     * index is the next "autoBannerArea" entry to show; callback is the Runnable posted on the
     * image view, kept so that exact Runnable can be removed later.
     */
    class BannerState(var index: Int, var callback: Runnable)

    class AutoBannerHelper {
        companion object {

            /**
             * Target of the posted Runnable; it routes each tick back to the shared helper
             * instance.
             */
            @JvmStatic
            fun tickBanner(v: View, binding: AutoBannerBinding) {
                COMPANION.advanceBanner(v, binding)
            }

            /**
             * The click is always tracked first; nothing opens if the layout tag is not a CellTag
             * or its data is null.
             */
            fun onBannerClick(view: View) {
                ClickTracker.trackClick(view)
                try {
                    var url = (view.tag as? CellCreator.CellTag)?.data?.optString("dispObjLnkUrl")
                    url?.run {
                        HbComponentManager.getInstance().openUrl(this)
                    }
                } catch (e: Exception) {
                    AppLog.logException("CellAutoBanner", e)
                }
            }
        }

        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = AutoBannerBinding.inflate(LayoutInflater.from(context), null, false)
            binding.layout.setOnClickListener { onBannerClick(it) }
            binding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Reads the JSON that updateListCell put on the root tag, so before any update
                    // the count is 0 and no loop starts; containsKey keeps a second loop from
                    // starting when one is already running.
                    val count = (v.tag as? JSONObject)?.optJSONArray("autoBannerArea")?.length() ?: 0
                    if (count > 1 && !getBannerStates().containsKey(v.hashCode())) {
                        startAutoSlide(v, binding)
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    // Dropping the state entry also makes any tick that is still queued return
                    // early, because advanceBanner finds no state.
                    getBannerStates().remove(v.hashCode())?.let { binding.image.removeCallbacks(it.callback) }
                }
            })
            return binding.root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            val data = json.optJSONArray("autoBannerArea")
            if (data != null) {
                val binding = AutoBannerBinding.bind(view)
                // Set before the loop starts, because advanceBanner and the attach listener read
                // the array from view.tag.
                view.tag = json
                // Two or more entries rotate, exactly one is bound once, and an empty array leaves
                // the view as it was.
                if (data.length() > 1) {
                    startAutoSlide(view, binding)
                } else if (data.length() == 1) {
                    bindSingleBanner(view, binding, data)
                }
            }
        }

        private fun bindSingleBanner(view: View, binding: AutoBannerBinding, data: JSONArray) {
            val lineBanner = data.optJSONObject(0)?.optJSONObject("lineBanner")
            // The tag is set even without a lineBanner, so a click still finds a CellTag, here
            // with empty data.
            binding.layout.tag = CellCreator.CellTag(view, lineBanner ?: JSONObject(), -1, -1, -1, -1, -1)
            if (lineBanner == null) {
                return
            }
            // extraText counts as a colour only if it contains "#"; a value that will not parse,
            // such as "#zz", falls back to white through runCatching.
            val color = lineBanner.optString("extraText").takeIf { it.contains("#") }
            if (color != null) {
                binding.layout.setBackgroundColor(runCatching { Color.parseColor(color) }.getOrDefault(Color.WHITE))
            } else {
                binding.layout.setBackgroundColor(Color.WHITE)
            }
            binding.image.setImageUrl(lineBanner.optString("lnkBnnrImgUrl"))
        }

        /**
         * Reusing an existing entry removes its pending Runnable, resets index to 0 and swaps in
         * the new Runnable, so a rebound view restarts from the first entry with one loop only;
         * the delay of 0 shows that entry on the next message-queue pass.
         */
        private fun startAutoSlide(view: View, binding: AutoBannerBinding) {
            val tickRunnable = Runnable {
                tickBanner(view, binding)
            }
            val key = view.hashCode()
            val state = getBannerStates()[key]
            if (state != null) {
                binding.image.removeCallbacks(state.callback)
                state.index = 0
                state.callback = tickRunnable
            }
            else {
                getBannerStates()[key] = BannerState(0, tickRunnable)
            }
            binding.image.postDelayed(tickRunnable, 0)
        }

        fun advanceBanner(view: View, binding: AutoBannerBinding) {
            try {
                val data = (view.tag as? JSONObject)?.optJSONArray("autoBannerArea")
                // Returning here posts nothing, so the loop stays stopped until startAutoSlide
                // runs again.
                if (data == null || Intro.instance.wasPaused) {
                    return
                }
                val key = view.hashCode()
                val state = getBannerStates()[key]
                if (state == null) {
                    return
                }
                // If the entry at index has no lineBanner, nothing is reposted and the loop ends
                // there. With 3 entries, index goes 0→1→2→3, and 3 ≥ 3 wraps it back to 0.
                data.optJSONObject(state.index)?.optJSONObject("lineBanner")?.let { lineBanner ->
                    bindLineBanner(view, binding, lineBanner)
                    // Reposts the same Runnable that is stored in the state, so detach or a
                    // restart can remove it.
                    binding.image.postDelayed(state.callback, 5 * 1000L)
                    state.index++
                    if (state.index >= data.length()) {
                        state.index = 0
                    }
                }
            } catch (e: Exception) {
                AppLog.logException("CellAutoBanner", e)
            }
        }

        private fun bindLineBanner(view: View, binding: AutoBannerBinding, lineBanner: JSONObject) {
            val tag = CellCreator.CellTag(view, lineBanner, -1, -1, -1, -1, -1)
            binding.layout.tag = tag
            binding.image.setImageUrl(lineBanner.optString("lnkBnnrImgUrl"))
            val color = lineBanner.optString("extraText")
            applyBackgroundColor(binding.layout, color)
        }

        /**
         * Uses the same rules as bindSingleBanner, but catches the parse failure with try/catch
         * and logs it before falling back to white.
         */
        private fun applyBackgroundColor(view: View, color: String) {
            try {
                if (color.contains("#")) {
                    view.setBackgroundColor(Color.parseColor(color))
                } else {
                    view.setBackgroundColor(Color.WHITE)
                }
            } catch (e: Exception) {
                AppLog.logException(e)
                view.setBackgroundColor(Color.WHITE)
            }
        }
    }
}
