/*
 * Binds a looping, auto-playing billboard pager into a list cell from JSON. updateListCell takes
 * the first entry of "list", builds a BillboardPagerAdapter over its itemList, wraps it in a
 * LoopPagerAdapter and attaches a BillboardPageChangeListener. The adapter inflates one tagged
 * page per item and handles banner clicks; the listener later finds a tagged page to animate its
 * texts in, updates the page counter and sends an impression. A "view all" button, shown only when
 * viewAllUrl is set, logs a click and fetches that URL, whose JSON response opens an edge sheet.
 */
package com.renvadex.cell.each

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.AnimationResources
import com.renvadex.ViewIds
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.databinding.CellPuiBillboardSquareBinding
import com.renvadex.databinding.CellPuiBillboardSquareBinding2
import com.renvadex.edgesheet.SheetContent
import com.renvadex.manager.HbComponentManager
import com.renvadex.retrofit.ApiCalls
import com.renvadex.tracker.ClickTracker
import com.renvadex.tracker.Log20BodyField
import com.renvadex.tracker.TrackingData
import com.renvadex.tracker.TrackingLog
import com.renvadex.util.AppLog
import com.renvadex.util.IntroUtil
import com.renvadex.video.shareplayer.ShareExoPlayerUtil
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.WeakHashMap

abstract class BillboardSquareCell {
    class BillboardSquareCellHelper {

        /**
         * Remembers the listener last attached to each pager, so a rebind can remove it before
         * adding a new one and each pager keeps one listener. Keys and values are both weak, so
         * the map does not keep a recycled view or its listener alive; the pager itself holds the
         * listener strongly.
         */
        private val pageListeners = WeakHashMap<View, WeakReference<ViewPager.OnPageChangeListener>>()

        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            val binding = CellPuiBillboardSquareBinding.inflate(LayoutInflater.from(context))
            return binding.root
        }

        /**
         * Rebinds a new or recycled cell view. Nothing is bound unless "list" has a first object
         * with an "itemList" array. Any exception is logged, which can leave the view partly
         * bound.
         */
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            try {
                PuiUtil.bindLayoutMargins(context, view, json)

                val binding = CellPuiBillboardSquareBinding.bind(view)
                val list = json.optJSONArray("list")

                if(list != null) {
                    list.optJSONObject(0)?.optJSONArray("itemList").also { itemList ->
                        if(itemList != null) {
                            val adapter = BillboardPagerAdapter(context, itemList, view, binding, json)
                            // The first item shows its texts right away, without the page-change animation
                            itemList.optJSONObject(0)?.put("isFirst", true)

                            // Reads the same first list object again. A missing object or key
                            // gives an empty viewAllUrl, which hides the button.
                            val listObject = json.optJSONArray("list")?.optJSONObject(0)
                            val viewAllUrl: String = listObject?.optString("viewAllUrl") ?: ""
                            if(viewAllUrl.isNotEmpty()) {
                                binding.viewAll.visibility = View.VISIBLE
                                // The counter starts at page one and is zero-padded to two digits.
                                // For example, 7 items show 01 and 07, and 12 items show 01 and
                                // 12.
                                binding.currentText.text = String.format(Locale.getDefault(),"01")
                                binding.totalText.text = String.format(Locale.getDefault(),"%02d", itemList.length())
                                binding.viewAll.setOnClickListener { v ->
                                    trackBillboardClick(listObject, viewAllUrl, v)
                                }
                            } else {
                                binding.viewAll.visibility = View.GONE
                            }

                            binding.pageContainer.startAutoPlay(5_000L, json.optString("PAGE_ID"))
                            binding.pageContainer.setScrollDuration(1000)
                            binding.pageContainer.adapter = LoopPagerAdapter(adapter)
                            binding.pageContainer.clipToPadding = false
                            // Remove the listener from an earlier bind of this same pager first.
                            // Without this, each rebind would add another listener, and one page
                            // change would animate and log impressions several times.
                            pageListeners[binding.pageContainer]?.get()?.let { binding.pageContainer.removeOnPageChangeListener(it) }
                            val pageListener = BillboardPageChangeListener(itemList, binding, context)
                            binding.pageContainer.addOnPageChangeListener(pageListener)
                            pageListeners[binding.pageContainer] = WeakReference(pageListener)
                            // The first item's impression is sent here because the listener reacts
                            // only to a change away from page 0.
                            trackImpression(itemList, 0, binding.root)
                        }
                    }
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * The click log is sent only when the list object has logData, but the URL request runs
         * either way.
         */
        private fun trackBillboardClick(listObject: JSONObject?, viewAllUrl: String, v: View) {
            try {
                if (listObject?.optJSONObject("logData") != null) {
                    ClickTracker.sendClick(v, TrackingLog(listObject))
                }
                requestLog(viewAllUrl)
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Supplies one page per item. backgroundView and binding are passed to the video helper
         * for items that carry a movie object. json is the whole cell object and is used only for
         * the PL1 click field.
         */
        private class BillboardPagerAdapter(
                private val context: Context,
                private val array: JSONArray,
                private val backgroundView: View,
                private val binding: CellPuiBillboardSquareBinding,
                private val json: JSONObject) : PagerAdapter() {

            override fun getCount(): Int {
                return array.length()
            }

            /**
             * Each page gets a freshly inflated binding. If the item at this position is null, the
             * view is returned without being added to the container.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val view = CellPuiBillboardSquareBinding2.inflate(LayoutInflater.from(context))

                try {
                    val json = array.optJSONObject(position)

                    if (json != null) {
                        view.image.setImageUrl(json.optString("imageUrl"))
                        if(json.optJSONObject("movie") != null) {
                            ShareExoPlayerUtil.playVideoAtIndex(context, backgroundView, binding.pageContainer, position, view.movie, json, true, false, false, false)
                        }
                        view.movie.visibility = View.GONE

                        val isFirst = json.optBoolean("isFirst", false)

                        if(isFirst) {
                            view.tagText.visibility = View.VISIBLE
                            view.title.visibility = View.VISIBLE
                            json.put("ifFirst", false)
                        }

                        view.tagText.text = json.optString("extraText")
                        view.title.text = json.optString("title")

                        // An empty subText becomes null, so the subtitle is neither filled nor
                        // made visible here. The page-change listener also skips animating it
                        // while its text is empty.
                        val subText = json.optString("subText").let {
                            if(it.isEmpty()) null else it
                        }

                        if(subText != null) {
                            if(isFirst) {
                                view.subTitle.visibility = View.VISIBLE
                            }
                            view.subTitle.text = subText
                        }

                        view.clickArea.setOnClickListener { v: View ->
                            onBannerClick(json, this.json, position, v)
                        }

                        // BillboardPageChangeListener finds the selected page through this tag, so
                        // it must match the "billboard_" plus index pattern used there.
                        view.root.tag = "billboard_$position"
                        container.addView(view.root)
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }

                return view.root
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    (container as ViewPager).removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            /**
             * Sends the click with the cell's PL1 as the level-one position and a one-based item
             * position, so item 0 logs 1. It then opens the item's linkUrl.
             */
            private fun onBannerClick(itemJson: JSONObject, logJson: JSONObject, position: Int, v: View) {
                try {
                    val log = TrackingLog(itemJson)
                    log.putStringField(Log20BodyField.POSITION_L1, logJson.optString("PL1"))
                    log.putIntField(Log20BodyField.POSITION_L2, position + 1)
                    ClickTracker.sendClick(v, log)
                    HbComponentManager.getInstance().openAppLink(itemJson.optString("linkUrl"))
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }
        }

        /**
         * Reacts to page selections. currentPage starts at 0, so only a move to a different page
         * triggers the text animations, the counter update and an impression.
         */
        private class BillboardPageChangeListener(
                private val array: JSONArray,
                private val binding: CellPuiBillboardSquareBinding,
                private val context: Context) : ViewPager.OnPageChangeListener {

            private var currentPage = 0

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                try {
                    if(currentPage != position) {
                        currentPage = position

                        // The modulo folds any pager position back into the item range, matching
                        // the page tags. For example, with 4 items, position 6 gives index 2, tag
                        // billboard_2 and counter 03.
                        val currentPosition = position % array.length()
                        val selected = binding.pageContainer.findViewWithTag<View>("billboard_$currentPosition")

                        selected?.let {
                            // The tag text, title and subtitle each get their own animation
                            // resource. Each one animates and becomes visible only when it holds
                            // text.
                            var anim = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_right_in_360)
                            it.findViewById<TextView>(ViewIds.tag_text).apply {
                                if(this.text.isNotEmpty()) {
                                    startAnimation(anim)
                                    visibility = View.VISIBLE
                                }
                            }

                            anim = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_right_in_400)
                            it.findViewById<TextView>(ViewIds.title).apply {
                                if(this.text.isNotEmpty()) {
                                    startAnimation(anim)
                                    visibility = View.VISIBLE
                                }
                            }

                            anim = AnimationUtils.loadAnimation(context, AnimationResources.alpha_move_right_in_440)
                            it.findViewById<TextView>(ViewIds.sub_title).apply {
                                if(this.text.isNotEmpty()) {
                                    startAnimation(anim)
                                    visibility = View.VISIBLE
                                }
                            }
                        }

                        binding.currentText.text = String.format(Locale.getDefault(),"%02d", currentPosition + 1)
                        // Uses the companion's shared helper to send the impression for the folded
                        // index.
                        helper.trackImpression(array, currentPosition, binding.root)
                    }
                } catch (e: Exception) {
                    AppLog.logException(TAG, e)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        }

        /**
         * Builds an impression event with a one-based position, a count of 1 and an empty data
         * list. It sends the event with the CellTag from the root view's tag, then marks the item
         * with GAIMPRESSED = "Y". A null item sends nothing, and a tag of another type throws an
         * exception that is only logged.
         */
        private fun trackImpression(array: JSONArray, position: Int, view: View) {
            try {
                val json = array.optJSONObject(position)
                json?.let {
                    val event = TrackingData.factory.create(it, json.optJSONObject("logData")).setPosition(position + 1).setCount(1).setDataList(ArrayList<Any>()).build()
                    ClickTracker.sendImpression(view.tag as CellCreator.CellTag, position, event)
                    json.put("GAIMPRESSED", "Y")
                }
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Fetches the view-all URL; BillboardResponseCallback handles the result.
         */
        private fun requestLog(url: String) {
            try {
                ApiCalls.request(url, 1, true, BillboardResponseCallback())
            } catch (e: Exception) {
                AppLog.logException(TAG, e)
            }
        }

        /**
         * Parses the response body as JSON and shows it in an edge sheet. A null body does
         * nothing, a body that is not JSON is logged, and a failed call only logs its message.
         */
        private class BillboardResponseCallback: Callback<String> {
            override fun onResponse(call: Call<String>, response: Response<String>) {
                response.body()?.let {
                    try {
                        val fashionJson = JSONObject(it as String)
                        IntroUtil.showEdgeSheet(SheetContent.FashionContent(fashionJson, "", this::acceptResult))
                    } catch (e: Exception) {
                        AppLog.logException(TAG, e)
                    }
                }
            }

            override fun onFailure(call: Call<String>, t: Throwable) {
                AppLog.logError(TAG, t.message)
            }

            private fun acceptResult(result: String) {
                // The sheet result is ignored
            }
        }
    }

    /**
     * This single helper serves every billboard cell, so the static entry points share its
     * pageListeners map.
     */
    companion object {
        private val TAG = "CellPuiBillboardSquare"
        private val helper: BillboardSquareCellHelper = BillboardSquareCellHelper()

        @JvmStatic
        fun createListCell(context: Context, json: JSONObject, clickListener: CellCreator.CellClickListener): View {
            return helper.createListCell(context, json, clickListener)
        }

        @JvmStatic
        fun updateListCell(context: Context, json: JSONObject, view: View, position: Int) {
            helper.updateListCell(context, json, view, position)
        }
    }
}
