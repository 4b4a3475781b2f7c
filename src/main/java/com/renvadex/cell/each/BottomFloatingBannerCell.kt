/*
 * Builds a floating banner image cell whose content comes either from the CONTENTS object in the
 * cell JSON or, when that is absent, from a request to the JSON's "url". The shared actionInfos
 * map links each container view to the CONTENTS object it currently shows. The click handler later
 * reads LURL1 from that entry. createListCell wires the click once, and updateListCell runs on
 * every bind and may start an asynchronous request whose callback writes back into the same
 * binding.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.renvadex.cell.CellCreator
import com.renvadex.databinding.ImageFrameBinding
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.WeakHashMap

/**
 * CellBottomFloatingBanner 셀 팩토리
 */
abstract class BottomFloatingBannerCell {

    class BottomFloatingBannerCellFactory {

        /**
         * Callback tied to one cell's binding: a SUCCESS response stores CONTENTS in actionInfos
         * and shows IMG1, and other outcomes hide the image.
         */
        private class BannerCallback(private val binding: ImageFrameBinding) : Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                try {
                    val responseBody = response.body()
                    // Null or blank bodies and bodies that fail to parse as JSON do nothing, so
                    // the image stays hidden as updateListCell left it.
                    responseBody?.takeIf { it.isNotBlank() }?.let {
                        val json = runCatching { JSONObject(it) }.getOrNull()
                        json?.let { resJson ->
                            if (resJson.optString("rsCd") == "SUCCESS") {
                                resJson.optJSONObject("CONTENTS")?.let { contents ->
                                    actionInfos[binding.containerView] = contents
                                    binding.img.apply {
                                        visibility = View.VISIBLE
                                        setImageUrl(contents.optString("IMG1"))
                                    }
                                } ?: { hideBanner(binding) }
                            } else {
                                // Any rsCd other than exactly "SUCCESS", including a missing one
                                // (optString gives an empty string), hides the image.
                                binding.img.visibility = View.GONE
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Failures while reading the JSON or loading the image also hide the banner.
                    binding.img.visibility = View.GONE
                    AppLog.logError("CellBottomFloatingBanner", e)
                }
            }

            /**
             * A network or conversion failure hides the image and logs only the throwable's
             * message.
             */
            override fun onFailure(call: Call<String>, throwable: Throwable) {
               binding.img.visibility = View.GONE
                AppLog.logMessage("CellBottomFloatingBanner", throwable.message)
            }

            private fun hideBanner(binding: ImageFrameBinding) {
                binding.img.visibility = View.GONE
            }
        }

        /**
         * Sends a click log from the CellTag on the view, opens LURL1 from this view's actionInfos
         * entry if one exists, then notifies the listener. A tag that is not a CellTag throws, so
         * nothing is opened and the listener is not called.
         */
        private fun onBannerClick(json: JSONObject, listener: CellCreator.CellClickListener?, v: View) {
            try {
                val cellTag = v.tag as CellCreator.CellTag
                ClickTracker.sendClickLog(v, TrackingLog(cellTag.data, cellTag.position, -1))
                actionInfos[v]?.let {
                    HbComponentManager.getInstance().openAppLink(it.optString("LURL1"))
                }
                listener?.onCellClick(cellTag, 0, 0)
            } catch (e: Exception) {
                AppLog.logError("CellBottomFloatingBanner", e)
                return
            }
        }

        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            val binding = ImageFrameBinding.inflate(LayoutInflater.from(context))
            // The tag and actionInfos are read at click time, so a click always uses whatever the
            // latest bind stored.
            binding.containerView.setOnClickListener { v -> onBannerClick(json, listener, v) }
            return binding.root
        }

        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            val binding = ImageFrameBinding.bind(view)
            // CONTENTS가 없으면 url로 배너 정보를 요청
            if(null==json.optJSONObject("CONTENTS")){
                // The image is hidden and the old entry removed before the request, so a reused
                // view neither shows nor links to its previous banner while the response is
                // pending.
                binding.img.visibility = View.GONE
                actionInfos.remove(binding.containerView)
                ApiCalls.request(json.optString("url"), -1, false, BannerCallback(binding))
            }else{
                json.optJSONObject("CONTENTS")?.let {
                    // Storing the object here is what lets onBannerClick find LURL1 for this view.
                    actionInfos[binding.containerView] = it
                    binding.img.apply {
                        visibility = View.VISIBLE
                        setImageUrl(it.optString("IMG1"))
                    }
                }

            }

        }

    }

    companion object {
        /**
         * Weak keys let an entry disappear once its container view is garbage collected. The map
         * is shared by every banner cell.
         */
        private val actionInfos = WeakHashMap<View, JSONObject>()
        private val factory = BottomFloatingBannerCellFactory()

        /**
         * JvmStatic lets Java callers call these as static methods on BottomFloatingBannerCell.
         */
        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, listener: CellCreator.CellClickListener?): View {
            return factory.createListCell(context, json, listener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            factory.updateListCell(context, json, view, position)
        }
    }
}
