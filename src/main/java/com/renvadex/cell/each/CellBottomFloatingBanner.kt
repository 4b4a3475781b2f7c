/*
 * Builds and fills a list cell that shows a floating banner image and opens a link when tapped.
 * createListCell inflates the layout and sets up the click handler, and updateListCell binds a
 * reused view to one row's JSON. A shared map links each click area to the CONTENTS object last
 * bound to it, and the click handler looks up the link there. When a row has no inline CONTENTS,
 * the banner is hidden and loaded from the row's "url", then shown when the response arrives.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.CellBottomFloatingBannerBinding
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.Tracker
import com.renvadex.tracker.TrackerEvent
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import com.renvadex.manager.HbComponentManager
import com.renvadex.util.Logger
import java.util.WeakHashMap

abstract class CellBottomFloatingBanner {
    companion object {
        /**
         * Weak keys let an entry go away once its view is no longer referenced; each key holds
         * only the most recently bound contents.
         */
        private val actionInfos = WeakHashMap<View, JSONObject>()

        @JvmStatic
        fun createListCell(context: Context, opt: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = CellBottomFloatingBannerBinding.inflate(LayoutInflater.from(context))

            binding.clickArea.setOnClickListener {
                try {
                    // The click area's tag is expected to be a CellHolder. Any other tag makes the
                    // cast throw, which is caught and logged, so tracking, the link and the
                    // listener are all skipped.
                    val holder = it.tag as CellCreator.CellHolder
                    Tracker.track(it, TrackerEvent(holder.data, holder.position, -1))
                    // No link opens until updateListCell has bound contents to this click area.
                    actionInfos[it]?.also{ actionInfo ->
                        HbComponentManager.getInstance().openUrl(actionInfo.optString("LURL1"))
                    }
                    // The safe cast passes null when the root's tag is not a CellTag, and the
                    // listener is still called.
                    listener?.onCellClick(binding.root.tag as? CellCreator.CellTag, 0, 0)
                } catch (e: Exception) {
                    Logger.error("CellBottomFloatingBanner", e)
                }
            }

            return binding.root
        }

        @JvmStatic
        fun updateListCell(context: Context, opt: JSONObject, convertView: View, position: Int) {
            val binding = CellBottomFloatingBannerBinding.bind(convertView)
            // Inline CONTENTS shows the banner right away, and no request is made.
            opt.optJSONObject("CONTENTS")?.also {
                actionInfos[binding.clickArea] = it
                binding.bannerImage.visibility = View.VISIBLE
                binding.bannerImage.setImageUrl(it.optString("IMG1"))
            } ?: run {
                binding.bannerImage.visibility = View.GONE
                // Clears the contents left by the row this view showed before, so a tap while the
                // request is loading opens nothing.
                actionInfos.remove(binding.clickArea)
                ApiCalls.request(
                    opt.optString("url"),
                    -1,
                    false,
                    object : Callback<String> {
                        override fun onResponse(call: Call<String>, response: Response<String>) {
                            try {
                                response.body()
                                    ?.takeIf { it.isNotBlank() }
                                    ?.runCatching { JSONObject(this) }
                                    ?.getOrNull()?.also {
                                        // Only an rsCd of "SUCCESS" can show the banner; any other
                                        // value hides it.
                                        if (it.optString("rsCd") == "SUCCESS") {
                                            it.optJSONObject("CONTENTS")?.also {
                                                // Binds the fetched contents to the click area that
                                                // was cleared before the request, so taps from now
                                                // on open the fetched LURL1.
                                                actionInfos[binding.clickArea] = it
                                                binding.bannerImage.visibility = View.VISIBLE
                                                binding.bannerImage.setImageUrl(it.optString("IMG1"))
                                            } ?: {
                                                // This lambda is never invoked.
                                                binding.bannerImage.visibility = View.GONE
                                            }
                                        } else {
                                            binding.bannerImage.visibility = View.GONE
                                        }
                                    }
                            } catch (e: Exception) {
                                binding.bannerImage.visibility = View.GONE
                                Logger.error("CellBottomFloatingBanner", e)
                            }
                        }

                        override fun onFailure(call: Call<String>, t: Throwable) {
                            // A network failure keeps the banner hidden and only logs the message.
                            binding.bannerImage.visibility = View.GONE
                            Logger.warn("CellBottomFloatingBanner", t.message)
                        }
                    })
            }
        }
    }
}
