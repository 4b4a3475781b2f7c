/*
 * Builds and binds a billboard cell that shows the entries of the JSON "list" as an auto-sliding,
 * looping image pager with an "NN/total" index label. createListCell inflates the layout and wires
 * the label to open "moreLinkUrl". updateListCell then replaces the pager on every bind, restores
 * or picks the start page from the data's "itemIndex", and writes the chosen page back into the
 * data so later binds resume there. Each page change refreshes the label, records impression
 * tracking and fires ad impression URLs for "DSAD" items. Taps, or cell clicks under touch
 * exploration, open the current item's link through BillboardAllCell.openCurrentLink.
 */
package com.renvadex.cell.each

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.renvadex.Mobile11stApplication
import com.renvadex.R
import com.renvadex.accesslog.AccessLogger
import com.renvadex.cell.CellCreator
import com.renvadex.cell.PuiUtil
import com.renvadex.global.util.ScreenInfo
import com.renvadex.intro.Intro
import com.renvadex.manager.HbComponentManager
import com.renvadex.tracker.TrackingLog
import com.renvadex.tracker.TrackingUtil
import com.renvadex.util.AppLog
import com.renvadex.util.StringUtil
import com.renvadex.view.GlideImageView
import com.renvadex.view.pager.AutoSlideViewPager
import com.renvadex.view.pager.LoopPagerAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.security.SecureRandom

abstract class BillBoardAllCell {
    companion object {

        /**
         * Used only to pick a random start page when the stored "itemIndex" is negative.
         */
        private val random = SecureRandom()

        @JvmStatic
        @SuppressLint("InflateParams")
        fun createListCell(context: Context, data: JSONObject?, listener: CellCreator.CellClickListener?): View {
            val convertView = LayoutInflater.from(context).inflate(R.layout.cell_pui_billboard_all_240, null, false)
            try {
                // openMoreLink casts the label's tag to CellTag, and updateListCell copies that
                // tag onto the label, so a click before the first update fails the cast and is
                // only logged.
                convertView.findViewById<View>(R.id.img_index_text).setOnClickListener { v -> onMoreClick(v) }
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

            return convertView
        }

        @JvmStatic
        @SuppressLint("ClickableViewAccessibility")
        fun updateListCell(context: Context, data: JSONObject, convertView: View, position: Int) {
            try {
                // Margins come from the cell data before anything else is bound.
                PuiUtil.bindLayoutMargins(context, convertView, data)

                val tvIndexText = convertView.findViewById<TextView>(R.id.img_index_text)
                // The label carries the cell's own tag so openMoreLink can read the cell data and
                // position from the clicked view.
                tvIndexText.tag = convertView.tag
                // The plus drawable appears only when "moreLinkUrl" is non-empty, marking the
                // label as tappable.
                tvIndexText.setCompoundDrawablesWithIntrinsicBounds(null, null, if (TextUtils.isEmpty(data.optString("moreLinkUrl"))) null else ContextCompat.getDrawable(context, R.drawable.combined_plus), null)

                val items = data.optJSONArray("list")
                // Without a non-empty list no pager is built, which also keeps the later modulo by
                // itemCount from dividing by zero.
                if (items != null && items.length() > 0) {
                    val adapter = BillBoardPagerAdapter(context, items)
                    val loopAdapter = LoopPagerAdapter(adapter)

                    val autoSlideContainer = convertView.findViewById<LinearLayout>(R.id.autoslide_container)
                    val autoSlideViewPager = AutoSlideViewPager(context)

                    autoSlideViewPager.setScrollTime(2500)
                    autoSlideViewPager.adapter = loopAdapter
                    autoSlideViewPager.setScrollDurationFactor(5)

                    val itemCount = items.length()
                    // A missing "itemIndex" means page 0; only a negative value asks for a fresh
                    // pick below.
                    var itemIndex = data.optInt("itemIndex", 0)
                    if (itemIndex < 0) {
                        var dsadIdx = -1
                        if (loopAdapter.count > 0) {
                            // Finds the first item whose "title2" is exactly "DSAD"
                            // (case-sensitive here, while sendAdImpression ignores case).
                            for (i in 0 until itemCount) {
                                val item = items.optJSONObject(i)
                                if ("DSAD" == item.optString("title2")) {
                                    dsadIdx = i
                                    break
                                }
                            }
                            if (dsadIdx != -1) {
                                // A draw that lands before the DSAD item falls back to 0. For
                                // example, with 5 items and DSAD at 2, draws 0 and 1 give page 0
                                // and draws 2 to 4 are kept, so page 0 comes up 2 times in 5.
                                itemIndex = random.nextInt(items.length())
                                if (itemIndex < dsadIdx) {
                                    itemIndex = 0
                                }
                            } else {
                                itemIndex = 0
                            }
                        } else {
                            itemIndex = 0
                        }
                        // Storing the pick means later binds of the same data skip the random
                        // choice and reopen the same page.
                        data.put("itemIndex", itemIndex)
                    }

                    // The container is emptied first so each bind holds only the newly built
                    // pager.
                    autoSlideContainer.removeAllViews()
                    autoSlideContainer.addView(autoSlideViewPager)
                    autoSlideViewPager.currentItem = itemIndex
                    try {
                        // itemIndex may be a raw pager position stored by onPageChanged, so it is
                        // reduced modulo itemCount. For example, 4 items and index 6 show "03/4".
                        // A failed CellTag cast is caught here so the rest of the setup still
                        // runs.
                        updateIndexText(convertView, itemIndex % itemCount + 1, items.length())
                        TrackingUtil.impressTrackingOnce(convertView.tag as CellCreator.CellTag, itemIndex)
                    } catch (e: Exception) {
                        AppLog.e(e)
                    }

                    // The height is 240/360 of the screen width, with the multiply done first in
                    // integer math. For example, 1080 px gives 259200 / 360 = 720 px.
                    autoSlideViewPager.getLayoutParams().height = 240 * ScreenInfo.shared().widthPx / 360
                    // Keeps the label, tracking, stored index and ad impressions in step with
                    // every page change.
                    autoSlideViewPager.setOnPageChangeCb { idx, isUserClick -> onPageChanged(convertView, items, data, idx, isUserClick) }
                    autoSlideViewPager.setPageTransformer(false, ParallaxPageTransformer())

                    // The detector reports only confirmed single taps, so a swipe never opens a
                    // link.
                    val gestureDetector = GestureDetector(context, SlideTapListener(items, autoSlideViewPager))
                    autoSlideViewPager.setOnTouchListener { v, event -> onPagerTouch(gestureDetector, v, event) }

                    // Under touch exploration the whole cell opens the current link and
                    // auto-scrolling stops. The adapter then also reports a single page.
                    if (Mobile11stApplication.touchExplorationEnabled) {
                        convertView.setOnClickListener { v -> onPagerClick(autoSlideViewPager, items, v) }
                        autoSlideViewPager.autoScrolling = false
                    }
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

        }

        private fun onMoreClick(v: View) {
            openMoreLink(v)
        }

        private fun onPagerClick(autoSlideViewPager: AutoSlideViewPager, items: JSONArray, v: View) {
            BillboardAllCell.openCurrentLink(autoSlideViewPager, items)
        }

        /**
         * Returns false so the pager still receives the events and can be swiped; the detector
         * only watches for taps.
         */
        fun onPagerTouch(gestureDetector: GestureDetector, v: View, event: MotionEvent?): Boolean {
            if (event != null) {
                gestureDetector.onTouchEvent(event)
            }
            return false
        }

        /**
         * idx is reduced modulo size for the label, tracking and ad lookup. The raw idx goes into
         * "itemIndex", which updateListCell later hands back to currentItem.
         */
        private fun onPageChanged(convertView: View, items: JSONArray, data: JSONObject, idx: Int, isUserClick: Boolean) {
            try {
                val size = items.length()
                updateIndexText(convertView, idx % size + 1, size)
                TrackingUtil.impressTrackingOnce(convertView.tag as CellCreator.CellTag, idx % size)
                data.put("itemIndex", idx)
                sendAdImpression(idx % size, items)
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

        }

        /**
         * Sends the item's logData.dataBody.ad_imp_tag URL for items whose "title2" is "DSAD" in
         * any case. This method has no once-only guard, so the URL goes out each time the page is
         * shown.
         */
        fun sendAdImpression(idx: Int, items: JSONArray) {
            try {
                val item = items.optJSONObject(idx)
                if (item != null && "DSAD".equals(item.optString("title2"), ignoreCase = true)) {
                    val logData = item.optJSONObject("logData")
                    val dataBody = logData?.optJSONObject("dataBody")

                    val imTag = dataBody?.optString("ad_imp_tag")
                    // Only a non-empty tag is sent, using Intro.instance as the context.
                    if (!StringUtil.isEmpty(imTag)) {
                        AccessLogger.getInstance().sendTrackingUrl(Intro.instance, imTag)
                    }
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

        }

        fun updateIndexText(convertView: View, currentIdx: Int, memberSize: Int) {
            try {
                val tvIndexText = convertView.findViewById<TextView>(R.id.img_index_text)
                // Zero-pads the current number to two digits, so page 3 of 12 reads "03/12".
                val text = String.format("%02d/%s", currentIdx, memberSize.toString())

                val spannableString = SpannableStringBuilder(text)
                val color = Color.parseColor("#ffffff")
                // Only the first two characters turn white, which is the whole current number for
                // pages 1 to 99.
                spannableString.setSpan(ForegroundColorSpan(color), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                tvIndexText.text = spannableString
                // Screen readers hear this fixed text instead of the visible count.
                tvIndexText.contentDescription = "전체보기"
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

        }

        /**
         * Tracking is sent with the "_more" suffix and -1 before the URL is checked, so a click is
         * tracked even when no link opens.
         */
        fun openMoreLink(v: View) {
            try {
                val cellTag = v.tag as CellCreator.CellTag
                TrackingUtil.sendTracking(v, TrackingLog(cellTag.data, "_more", cellTag.position, -1))

                val termlinkUrl = cellTag.data.optString("moreLinkUrl")
                if (StringUtil.isNotEmpty(termlinkUrl)) {
                    HbComponentManager.getInstance().openAppLink(termlinkUrl)
                }
            } catch (e: Exception) {
                AppLog.error("CellPuiBillBoardAll240", e)
            }

        }

        /**
         * Builds one page view per list entry. It does not wrap the list itself; updateListCell
         * wraps it in LoopPagerAdapter.
         */
        private class BillBoardPagerAdapter(private val context: Context, private val data: JSONArray) : PagerAdapter() {

            /**
             * Under touch exploration only the first entry is exposed as a page.
             */
            override fun getCount(): Int = if (Mobile11stApplication.touchExplorationEnabled) 1 else data.length()

            override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

            /**
             * The view is always returned but is added to the container only when the entry
             * exists. isViewFromObject matches by identity, so the same object must come back in
             * destroyItem.
             */
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val itemView = LayoutInflater.from(context).inflate(R.layout.cell_pui_billboard_all_240_item, null)

                try {
                    val item = data.optJSONObject(position)
                    if (item != null) {
                        (itemView.findViewById<View>(R.id.niv_billbanner_item_img) as GlideImageView).setImageUrl(item.optString("imageUrl1"))
                        (itemView.findViewById<View>(R.id.tv_bottom_text) as TextView).text = item.optString("text")
                        itemView.contentDescription = item.optString("title1") + " 버튼"
                        itemView.tag = "billboard_all_$position"
                        container.addView(itemView)
                    }
                } catch (e: Exception) {
                    AppLog.error("CellPuiBillBoardAll240", e)
                }

                return itemView
            }

            override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
                try {
                    container.removeView(`object` as View)
                } catch (e: Exception) {
                    AppLog.error("CellPuiBillBoardAll240", e)
                }

            }
        }


        class ParallaxPageTransformer : ViewPager.PageTransformer {
            /**
             * For pages within one width of the centre, the image moves against the page. For
             * example, at position 0.5 on a 1000 px page it gets translationX -500, so it lags
             * behind the sliding frame.
             */
            override fun transformPage(view: View, position: Float) {
                try {
                    if (Math.abs(position) <= 1f) {
                        view.findViewById<View>(R.id.niv_billbanner_item_img).translationX = -position * view.width // parallax
                    }
                } catch (e: Exception) {
                    AppLog.error("CellPuiBillBoardAll240", e)
                }

            }
        }

        /**
         * Opens the current item's link on a confirmed single tap, and returns true to mark the
         * tap handled.
         */
        class SlideTapListener(private val items: JSONArray, private val autoSlideViewPager: AutoSlideViewPager) : GestureDetector.SimpleOnGestureListener() {

            override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
                BillboardAllCell.openCurrentLink(autoSlideViewPager, items)
                return true
            }
        }
    }
}
